/*
 * Pairs a point balance with one page of wallet transactions.
 */
package com.peldanix.mobile.data.model

data class WalletResponse(
    val balance_points: Double,
    val transactions: WalletData
)
