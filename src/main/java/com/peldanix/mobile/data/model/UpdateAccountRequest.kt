/*
 * Carries the new name and email for an account update; both are required.
 */
package com.peldanix.mobile.data.model

data class UpdateAccountRequest(
    val name: String,
    val email: String
)
