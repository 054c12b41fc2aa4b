/*
 * Describes one withdrawal request with its points and usd_amount, plus nullable method, account,
 * status, admin note and timestamp.
 */
package com.peldanix.mobile.data.model

data class WithdrawRequestItem(
    val id: Int,
    val method: String?,
    val account: String?,
    val points: Int,
    val usd_amount: Double,
    val status: String?,
    val admin_note: String?,
    val created_at: String?
)
