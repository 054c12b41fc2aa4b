/*
 * One transaction where id and amount are required and every other field may be null.
 */
package com.peldanix.mobile.data.model

data class DashboardTransaction(
    val id: Int,
    val amount: Double,
    val source: String?,
    val reference_id: String?,
    val note: String?,
    val created_at: String?
)
