/*
 * Holds a user's numeric id, name and email, none of which may be null.
 */
package com.peldanix.mobile.data.model

data class UserDto(
    val id: Int,
    val name: String,
    val email: String
)
