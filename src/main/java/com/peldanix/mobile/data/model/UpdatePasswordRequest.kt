/*
 * Carries the current password plus the new password and its confirmation, all as non-null
 * strings.
 */
package com.peldanix.mobile.data.model

data class UpdatePasswordRequest(
    val current_password: String,
    val password: String,
    val password_confirmation: String
)
