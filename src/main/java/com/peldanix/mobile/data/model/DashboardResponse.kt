/*
 * Dashboard payload of point and USD balances, the points_per_usd rate and recent transactions.
 */
package com.peldanix.mobile.data.model

data class DashboardResponse(
    val balance_points: Double,
    val balance_usd: Double,
    val points_per_usd: Int,
    val recent_transactions: List<DashboardTransaction>
)
