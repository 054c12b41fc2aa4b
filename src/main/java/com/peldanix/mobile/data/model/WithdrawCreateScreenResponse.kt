/*
 * Bundles one withdrawal method, its allowed whole-point amounts and the available points as a
 * Double.
 */
package com.peldanix.mobile.data.model

data class WithdrawCreateScreenResponse(
    val method: WithdrawMethod,
    val allowed_points: List<Int>,
    val available_points: Double
)
