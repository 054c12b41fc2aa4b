/*
 * Adds a nullable message body to the summary fields; only id and subject are non-null.
 */
package com.peldanix.mobile.data.model

data class SupportTicketDetails(
    val id: Int,
    val subject: String,
    val category: String?,
    val status: String?,
    val message: String?,
    val created_at: String?
)
