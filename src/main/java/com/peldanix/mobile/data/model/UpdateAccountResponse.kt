/*
 * Pairs a message string with the updated user, held as an AccountUser.
 */
package com.peldanix.mobile.data.model

data class UpdateAccountResponse(
    val message: String,
    val user: AccountUser
)
