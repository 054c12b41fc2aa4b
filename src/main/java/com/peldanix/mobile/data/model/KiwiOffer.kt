/*
 * Offer record where every field is nullable, so readers must handle any missing value.
 */
package com.peldanix.mobile.data.model

data class KiwiOffer(
    val id: Int?,
    val name: String?,
    val amount: Double?,
    val category: String?,
    val os: String?,
    val logo: String?,
    val instructions: String?,
    val link: String?
)
