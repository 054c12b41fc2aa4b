package com.peldanix.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.peldanix.mobile.R
import com.peldanix.mobile.data.api.ApiClient
import com.peldanix.mobile.data.model.WithdrawCreateRequest
import com.peldanix.mobile.data.model.WithdrawMethod
import com.peldanix.mobile.data.model.WithdrawRequestItem
import com.peldanix.mobile.databinding.FragmentWithdrawBinding
import com.peldanix.mobile.databinding.ItemWithdrawBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Shows the balance, reserved and available points, the payout methods with their allowed amounts,
 * and the user's withdrawal requests; sends new requests.
 */
class WithdrawFragment : Fragment() {
    private var _binding: FragmentWithdrawBinding? = null
    private val binding get() = _binding!!

    private var methods: List<WithdrawMethod> = emptyList()
    private var allowedPoints: List<Int> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWithdrawBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.spinnerMethod.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                allowedPoints = emptyList()
                binding.tvAllowedPoints.setText(R.string.allowed_points_default)
                // Position 0 is the "choose" prompt, so method i stands at position i + 1.
                if (position > 0) loadMethodLimits(methods[position - 1].code)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.btnCreateWithdraw.setOnClickListener { createWithdraw() }
        loadWithdrawals()
    }

    private fun loadWithdrawals() {
        binding.progressBar.visibility = View.VISIBLE
        binding.layoutWithdrawList.removeAllViews()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = ApiClient.create(requireContext())
                val response = api.getWithdrawals()
                binding.progressBar.visibility = View.GONE
                if (response.isSuccessful && response.body() != null) {
                    val data = response.body()!!
                    binding.tvWithdrawInfo.text = getString(
                        R.string.withdraw_info_format,
                        data.balance_points.toString(),
                        data.reserved_points.toString(),
                        data.available_points.toString(),
                        data.points_per_usd
                    )
                    methods = data.methods
                    binding.spinnerMethod.adapter = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        listOf(getString(R.string.choose_payout_method)) + methods.map { it.name }
                    )
                    renderRequests(data.requests)
                } else {
                    Toast.makeText(requireContext(), R.string.failed_load_withdrawals, Toast.LENGTH_SHORT).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                binding.progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), R.string.failed_load_withdrawals, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun renderRequests(requests: List<WithdrawRequestItem>) {
        if (requests.isEmpty()) {
            binding.layoutWithdrawList.addView(TextView(requireContext()).apply { setText(R.string.no_withdrawal_requests_yet) })
            return
        }
        requests.forEach { item ->
            val row = ItemWithdrawBinding.inflate(layoutInflater, binding.layoutWithdrawList, true)
            row.tvMethod.text = getString(R.string.method_format, item.method ?: "-")
            row.tvAmount.text = "${getString(R.string.points_format, item.points.toString())} = ${item.usd_amount} USD"
            row.tvStatus.text = when (item.status) {
                "pending" -> getString(R.string.status_pending)
                "approved" -> getString(R.string.status_approved)
                "rejected" -> getString(R.string.status_rejected)
                else -> item.status ?: "-"
            }
            row.tvDate.text = getString(R.string.date_format, item.created_at ?: "-")
        }
    }

    private fun loadMethodLimits(code: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = ApiClient.create(requireContext())
                val response = api.getWithdrawScreen(code)
                if (response.isSuccessful && response.body() != null) {
                    allowedPoints = response.body()!!.allowed_points
                    binding.tvAllowedPoints.text = getString(R.string.allowed_points_format, allowedPoints.joinToString(", "))
                } else {
                    Toast.makeText(requireContext(), R.string.failed_load_method_limits, Toast.LENGTH_SHORT).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                Toast.makeText(requireContext(), R.string.failed_load_method_limits, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun createWithdraw() {
        val position = binding.spinnerMethod.selectedItemPosition
        if (position <= 0) {
            Toast.makeText(requireContext(), R.string.please_choose_payout_method, Toast.LENGTH_SHORT).show()
            return
        }
        val pointsText = binding.etPoints.text.toString().trim()
        val account = binding.etAccount.text.toString().trim()
        if (pointsText.isEmpty() || account.isEmpty()) {
            Toast.makeText(requireContext(), R.string.all_fields_required, Toast.LENGTH_SHORT).show()
            return
        }
        val points = pointsText.toIntOrNull()
        if (points == null) {
            Toast.makeText(requireContext(), R.string.invalid_points_value, Toast.LENGTH_SHORT).show()
            return
        }
        if (points !in allowedPoints) {
            val message = getString(R.string.points_must_be_one_of, allowedPoints.joinToString(", "))
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            return
        }

        binding.progressBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = ApiClient.create(requireContext())
                val response = api.createWithdrawal(WithdrawCreateRequest(methods[position - 1].code, points, account))
                binding.progressBar.visibility = View.GONE
                if (response.isSuccessful && response.body() != null) {
                    Toast.makeText(requireContext(), response.body()!!["message"].toString(), Toast.LENGTH_SHORT).show()
                    binding.etPoints.setText("")
                    binding.etAccount.setText("")
                    loadWithdrawals()
                } else {
                    val message = ApiClient.errorMessage(response) ?: getString(R.string.failed_create_withdrawal)
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                binding.progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), e.message ?: getString(R.string.failed_create_withdrawal), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
