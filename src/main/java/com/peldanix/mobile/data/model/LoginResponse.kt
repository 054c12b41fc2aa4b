/*
 * Login result with a message, the token string and a UserDto, none of them nullable.
 */
package com.peldanix.mobile.data.model

data class LoginResponse(
    val message: String,
    val token: String,
    val user: UserDto
)
