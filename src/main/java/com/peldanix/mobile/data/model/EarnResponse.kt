/*
 * Earn payload pairing a list of OfferwallItem platforms with a separate KiwiOffer list.
 */
package com.peldanix.mobile.data.model

data class EarnResponse(
    val platforms: List<OfferwallItem>,
    val kiwiwall_offers: List<KiwiOffer>
)
