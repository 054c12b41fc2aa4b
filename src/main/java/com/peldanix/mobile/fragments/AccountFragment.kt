package com.peldanix.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.peldanix.mobile.R
import com.peldanix.mobile.auth.LoginActivity
import com.peldanix.mobile.data.api.ApiClient
import com.peldanix.mobile.data.local.TokenManager
import com.peldanix.mobile.data.model.UpdatePasswordRequest
import com.peldanix.mobile.databinding.FragmentAccountBinding
import com.peldanix.mobile.utils.LocaleHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** The user's name and email, password change, language, support and logout. */
class AccountFragment : Fragment() {
    private var _binding: FragmentAccountBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnChangePassword.setOnClickListener { changePassword() }
        binding.btnLogout.setOnClickListener { confirmLogout() }
        binding.btnSupport.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, SupportFragment())
                .commit()
        }
        LocaleHelper.setupLanguagePicker(requireActivity(), binding.spinnerLanguage, binding.btnApplyLanguage)
        loadAccount()
    }

    private fun loadAccount() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = ApiClient.create(requireContext())
                val response = api.getAccount()
                if (response.isSuccessful && response.body() != null) {
                    val user = response.body()!!.user
                    binding.tvName.text = user.name
                    binding.tvEmail.text = user.email
                } else {
                    Toast.makeText(requireContext(), R.string.failed_load_account, Toast.LENGTH_SHORT).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                Toast.makeText(requireContext(), R.string.failed_load_account, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun changePassword() {
        val current = binding.etCurrentPassword.text.toString().trim()
        val password = binding.etNewPassword.text.toString().trim()
        val confirmation = binding.etConfirmPassword.text.toString().trim()
        // Whether the current password is right and the new ones match is for the server to say.
        if (current.isEmpty() || password.isEmpty() || confirmation.isEmpty()) {
            Toast.makeText(requireContext(), R.string.all_password_fields_required, Toast.LENGTH_SHORT).show()
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = ApiClient.create(requireContext())
                val response = api.updatePassword(UpdatePasswordRequest(current, password, confirmation))
                if (response.isSuccessful && response.body() != null) {
                    Toast.makeText(requireContext(), response.body()!!["message"].toString(), Toast.LENGTH_SHORT).show()
                    binding.etCurrentPassword.setText("")
                    binding.etNewPassword.setText("")
                    binding.etConfirmPassword.setText("")
                } else {
                    val message = ApiClient.errorMessage(response) ?: getString(R.string.failed_change_password)
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Toast.makeText(requireContext(), e.message ?: getString(R.string.failed_change_password), Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun confirmLogout() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.logout_confirm_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                // Clears the token and the name; the task is cleared so Back can't return here.
                TokenManager(requireContext()).clear()
                startActivity(
                    Intent(requireContext(), LoginActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
