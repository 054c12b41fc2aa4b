/*
 * Combines a points-per-USD rate, three point figures (balance, reserved, available), the
 * withdrawal methods and the existing withdrawal requests.
 */
package com.peldanix.mobile.data.model

data class WithdrawalsResponse(
    val points_per_usd: Int,
    val balance_points: Double,
    val reserved_points: Double,
    val available_points: Double,
    val methods: List<WithdrawMethod>,
    val requests: List<WithdrawRequestItem>
)
