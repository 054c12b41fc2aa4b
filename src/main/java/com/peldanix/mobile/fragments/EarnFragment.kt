package com.peldanix.mobile.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.peldanix.mobile.R
import com.peldanix.mobile.data.api.ApiClient
import com.peldanix.mobile.data.model.KiwiOffer
import com.peldanix.mobile.data.model.OfferwallItem
import com.peldanix.mobile.databinding.FragmentEarnBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * A button per offerwall platform and a card per KiwiWall offer, each opening its link in the
 * browser.
 */
class EarnFragment : Fragment() {
    private var _binding: FragmentEarnBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEarnBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadOfferwalls()
    }

    private fun loadOfferwalls() {
        binding.progressBar.visibility = View.VISIBLE
        binding.platformsContainer.removeAllViews()
        binding.kiwiOffersContainer.removeAllViews()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = ApiClient.create(requireContext())
                val response = api.getEarn()
                binding.progressBar.visibility = View.GONE
                if (response.isSuccessful && response.body() != null) {
                    renderPlatforms(response.body()!!.platforms)
                    renderKiwiOffers(response.body()!!.kiwiwall_offers)
                } else {
                    Toast.makeText(requireContext(), R.string.failed_load_offerwalls, Toast.LENGTH_SHORT).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                binding.progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), R.string.failed_load_offerwalls, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun renderPlatforms(platforms: List<OfferwallItem>) {
        if (platforms.isEmpty()) {
            binding.platformsContainer.addView(TextView(requireContext()).apply { setText(R.string.no_offerwalls_available) })
            return
        }
        platforms.forEach { platform ->
            binding.platformsContainer.addView(Button(requireContext()).apply {
                text = platform.name.ifBlank { getString(R.string.offerwall_default_name) }
                setOnClickListener { openLink(platform.url, R.string.offerwall_link_not_available) }
            })
        }
    }

    private fun renderKiwiOffers(offers: List<KiwiOffer>) {
        // Without offers the whole section, title included, is hidden.
        binding.kiwiSection.visibility = if (offers.isEmpty()) View.GONE else View.VISIBLE
        offers.forEach { offer ->
            val name = offer.name ?: getString(R.string.kiwiwall_offer_default_name)
            binding.kiwiOffersContainer.addView(card(getString(R.string.offer_format, name, (offer.amount ?: 0.0).toString())).apply {
                setOnClickListener { openLink(offer.link, R.string.offer_link_not_available) }
            })
        }
    }

    private fun openLink(url: String?, missingMessage: Int) {
        if (url.isNullOrBlank()) {
            Toast.makeText(requireContext(), missingMessage, Toast.LENGTH_SHORT).show()
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
