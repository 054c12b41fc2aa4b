/*
 * Carries the name, email, password, password confirmation and device name for registering; all
 * five are non-null strings.
 */
package com.peldanix.mobile.data.model

data class RegisterRequest(
    val name: String,
    val email: String,
    val password: String,
    val password_confirmation: String,
    val device_name: String
)
