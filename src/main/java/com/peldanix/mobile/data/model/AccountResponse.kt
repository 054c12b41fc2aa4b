/*
 * Response holding just one nested AccountUser under the user field.
 */
package com.peldanix.mobile.data.model

data class AccountResponse(
    val user: AccountUser
)
