package com.peldanix.mobile.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.peldanix.mobile.R
import com.peldanix.mobile.data.api.ApiClient
import com.peldanix.mobile.data.local.TokenManager
import com.peldanix.mobile.data.model.DashboardTransaction
import com.peldanix.mobile.databinding.FragmentDashboardBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Greets the user and shows the balance in points and USD with the recent transactions. */
class DashboardFragment : Fragment() {
    private var _binding: FragmentDashboardBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = TokenManager(requireContext()).getUserName()
        binding.tvWelcome.text = if (name.isNullOrBlank()) {
            getString(R.string.welcome_default)
        } else {
            getString(R.string.welcome_user, name)
        }
        binding.btnTelegram.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.telegram))))
        }
        loadDashboard()
    }

    private fun loadDashboard() {
        binding.progressBar.visibility = View.VISIBLE
        binding.historyContainer.removeAllViews()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = ApiClient.create(requireContext())
                val response = api.getDashboard()
                binding.progressBar.visibility = View.GONE
                if (response.isSuccessful && response.body() != null) {
                    val data = response.body()!!
                    binding.tvPoints.text = getString(R.string.points_format, data.balance_points.toString())
                    binding.tvUsd.text = getString(R.string.usd_balance_label, data.balance_usd.toString())
                    if (data.recent_transactions.isEmpty()) {
                        binding.historyContainer.addView(TextView(requireContext()).apply { setText(R.string.no_history_yet) })
                    } else {
                        data.recent_transactions.forEach { binding.historyContainer.addView(transactionCard(it)) }
                    }
                } else {
                    Toast.makeText(requireContext(), R.string.failed_load_dashboard, Toast.LENGTH_SHORT).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                binding.progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), R.string.failed_load_dashboard, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun transactionCard(item: DashboardTransaction): TextView {
        val amount = getString(
            if (item.amount < 0) R.string.amount_points_negative else R.string.amount_points_positive,
            item.amount.toString()
        )
        return card(amount, getString(R.string.platform_format, item.source ?: "-"), getString(R.string.date_format, item.created_at ?: "-"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

/** A card of text lines on the card background, as the Dashboard and Earn lists show them. */
internal fun Fragment.card(vararg lines: String) = TextView(requireContext()).apply {
    text = lines.joinToString("\n")
    setBackgroundResource(R.drawable.dashboard_card_background)
    setPadding(24, 24, 24, 24)
    layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply { bottomMargin = 20 }
}
