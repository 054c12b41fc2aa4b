/*
 * Wraps a list of support ticket summaries; the list itself is non-null.
 */
package com.peldanix.mobile.data.model

data class SupportListResponse(
    val tickets: List<SupportTicket>
)
