/*
 * Carries a method string, a whole number of points and account text for a new withdrawal.
 */
package com.peldanix.mobile.data.model

data class WithdrawCreateRequest(
    val method: String,
    val points: Int,
    val account: String
)
