/*
 * Identifies a withdrawal method by numeric id, code and name.
 */
package com.peldanix.mobile.data.model

data class WithdrawMethod(
    val id: Int,
    val code: String,
    val name: String
)
