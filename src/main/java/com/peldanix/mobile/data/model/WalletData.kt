/*
 * Holds one page of wallet transactions with page numbers, page size and total count.
 */
package com.peldanix.mobile.data.model

data class WalletData(
    val current_page: Int,
    val data: List<WalletTransaction>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
)
