/*
 * Carries the subject, category and message for a new support request; all three are required.
 */
package com.peldanix.mobile.data.model

data class SupportCreateRequest(
    val subject: String,
    val category: String,
    val message: String
)
