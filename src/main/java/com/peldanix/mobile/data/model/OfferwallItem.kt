/*
 * Offerwall entry made of key, name and url strings, none of them nullable.
 */
package com.peldanix.mobile.data.model

data class OfferwallItem(
    val key: String,
    val name: String,
    val url: String
)
