/*
 * Pairs a message string with the full details of the support ticket that was created.
 */
package com.peldanix.mobile.data.model

data class SupportCreateResponse(
    val message: String,
    val ticket: SupportTicketDetails
)
