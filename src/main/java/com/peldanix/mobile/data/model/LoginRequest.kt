/*
 * Login body of email, password and device_name, all required non-null strings.
 */
package com.peldanix.mobile.data.model

data class LoginRequest(
    val email: String,
    val password: String,
    val device_name: String
)
