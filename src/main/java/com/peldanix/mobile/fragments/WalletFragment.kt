/*
 * Loads the user's point balance and transaction history and draws each transaction as a card
 * built in code. loadWallet clears the history container, fetches the wallet and sets the balance
 * text. It then either adds a single placeholder line or hands the list to renderHistoryItems,
 * which calls formatAmount and formatSource for each card's text. The sign of the amount decides
 * the styling: a negative amount is shown as a withdrawal, anything else as a reward. The request
 * runs in a coroutine bound to the view's lifecycle.
 */
package com.peldanix.mobile.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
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
import com.peldanix.mobile.data.model.WalletTransaction
import com.peldanix.mobile.databinding.FragmentWalletBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class WalletFragment : Fragment() {
    private var _binding: FragmentWalletBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadWallet()
    }

    private fun loadWallet() {
        binding.progressBar.visibility = View.VISIBLE
        // Clearing before the request keeps a repeated call from stacking a second copy of the
        // cards under the first.
        binding.historyContainer.removeAllViews()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = ApiClient.create(requireContext())
                val response = api.getWallet()
                binding.progressBar.visibility = View.GONE
                // An unsuccessful response or a null body leaves the balance as it was and the
                // history empty, with a message shown.
                if (response.isSuccessful && response.body() != null) {
                    val data = response.body()!!
                    binding.tvBalancePoints.text = getString(R.string.total_balance_points_format, data.balance_points)

                    // An empty transaction list gets one bold line of text instead of any cards.
                    if (data.transactions.data.isEmpty()) {
                        val emptyTextView = TextView(requireContext()).apply {
                            text = getString(R.string.no_history_yet)
                            textSize = 16f
                            setTextColor(Color.WHITE)
                            setTypeface(typeface, Typeface.BOLD)
                        }
                        binding.historyContainer.addView(emptyTextView)
                    } else {
                        renderHistoryItems(data.transactions.data)
                    }
                } else {
                    Toast.makeText(requireContext(), R.string.failed_load_history, Toast.LENGTH_SHORT).show()
                }
            } catch (e: CancellationException) {
                // Rethrown so that leaving the screen mid-request does not fall into the handler
                // below and show a failure toast.
                throw e
            } catch (_: Exception) {
                // Any thrown error hides the progress bar and says so, and the history stays empty.
                binding.progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), R.string.failed_load_history, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Appends one card per transaction to historyContainer in list order without clearing it
     * first, since loadWallet does the clearing. Each card stacks a header row holding the type
     * label and the amount, then a thin divider, the source line and the date line.
     */
    private fun renderHistoryItems(items: List<WalletTransaction>) {
        items.forEach { item ->
            val isWithdrawal = item.amount < 0

            val card = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundResource(R.drawable.dashboard_card_background)
                // These padding and margin values, and the ones below, are plain pixel counts, so
                // their physical size varies with screen density.
                setPadding(24, 24, 24, 24)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.bottomMargin = 20
                layoutParams = lp
            }

            // Header row
            val headerRow = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

            // Type label (Reward / Withdrawal) — على اليسار
            val txTypeTv = TextView(requireContext()).apply {
                // A zero amount is not below zero, so it is labelled and colored as a reward.
                setText(if (isWithdrawal) R.string.withdrawal_type else R.string.reward_type)
                textSize = 15f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(
                    if (isWithdrawal) Color.parseColor("#FF6B6B")
                    else Color.parseColor("#4CAF50")
                )
            }

            // Amount — على اليمين
            val amountTv = TextView(requireContext()).apply {
                text = formatAmount(item.amount)
                textSize = 20f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(
                    if (isWithdrawal) Color.parseColor("#FF6B6B")
                    else Color.parseColor("#FFD54F")
                )
                gravity = Gravity.END
                // Zero width with weight 1 makes the amount take all the space left after the type
                // label, and END gravity pushes its text to the row's right edge.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
            }

            // Divider
            val divider = View(requireContext()).apply {
                // One pixel tall and full width, this view forms the separator line between the
                // header row and the details.
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1
                )
                lp.topMargin = 10
                lp.bottomMargin = 6
                layoutParams = lp
                setBackgroundColor(Color.parseColor("#33FFFFFF"))
            }

            // Source
            val sourceTv = TextView(requireContext()).apply {
                // The source name goes through formatSource, so a missing source prints as "-".
                text = getString(R.string.platform_format, formatSource(item.source))
                textSize = 16f
                setTextColor(Color.BLACK)
                setTypeface(typeface, Typeface.BOLD)
                setPadding(0, 14, 0, 0)
            }

            // Date
            val dateTv = TextView(requireContext()).apply {
                // A null created_at prints as "-"; a present value is shown unchanged.
                text = getString(R.string.date_format, item.created_at ?: "-")
                textSize = 14f
                setTextColor(Color.parseColor("#DDFFFFFF"))
                setTypeface(typeface, Typeface.BOLD)
                setPadding(0, 10, 0, 0)
                gravity = Gravity.START
            }

            headerRow.addView(txTypeTv)
            headerRow.addView(amountTv)
            card.addView(headerRow)
            card.addView(divider)
            card.addView(sourceTv)
            card.addView(dateTv)

            binding.historyContainer.addView(card)
        }
    }

    /**
     * Both branches pass the Double's own toString, so whole numbers keep a decimal part: -5.0
     * becomes "-5.0" in the negative format and 12.0 becomes "12.0" in the positive one. Zero uses
     * the positive format.
     */
    private fun formatAmount(amount: Double): String {
        return if (amount < 0) {
            getString(R.string.amount_points_negative, amount.toString())
        } else {
            getString(R.string.amount_points_positive, amount.toString())
        }
    }

    /**
     * Matches the source case-insensitively against a fixed set of lowercase keys and returns a
     * display name. For example, "TEST" and "test" both give "Test", and withdrawal_approved comes
     * from a string resource. An unknown source is returned unchanged in its original case, and
     * null gives "-".
     */
    private fun formatSource(source: String?): String {
        return when (source?.lowercase()) {
            "adlexy" -> "Adlexy"
            "offery" -> "Offery"
            "offerwallme" -> "Offerwall.me"
            "offerwallmedia" -> "OfferwallMedia"
            "kiwiwall" -> "KiwiWall"
            "flexwall" -> "FlexWall"
            "taskwall" -> "Taskwall"
            "bagirawall" -> "BagiraWall"
            "upwall" -> "Upwall"
            "revtoo" -> "Revtoo"
            "ovnix" -> "Ovnix"
            "test" -> "Test"
            "withdrawal_approved" -> getString(R.string.withdrawal_approved)
            else -> source ?: "-"
        }
    }

    /**
     * Dropping the binding lets the detached view hierarchy be released while the fragment itself
     * may still exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
