/*
 * Holds one wallet entry with an id, an amount, and nullable source, reference, note and
 * timestamp.
 */
package com.peldanix.mobile.data.model

data class WalletTransaction(
    val id: Int,
    val amount: Double,
    val source: String?,
    val reference_id: String?,
    val note: String?,
    val created_at: String?
)
