/*
 * Account identity of numeric id, name and email, none of them nullable.
 */
package com.peldanix.mobile.data.model

data class AccountUser(
    val id: Int,
    val name: String,
    val email: String
)
