/*
 * Summarises one support ticket: id and subject are required, while category, status and creation
 * time may be null.
 */
package com.peldanix.mobile.data.model

data class SupportTicket(
    val id: Int,
    val subject: String,
    val category: String?,
    val status: String?,
    val created_at: String?
)
