/*
 * Shows the user's support tickets and lets them file a new one. Once the view exists, the send
 * button is wired to createTicket and loadTickets fetches the list. A successful create clears the
 * form and calls loadTickets again, so the new ticket appears. Both requests run in coroutines
 * tied to the view's lifecycle and are cancelled when the view goes away.
 */
package com.peldanix.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.peldanix.mobile.data.api.ApiClient
import com.peldanix.mobile.data.model.SupportCreateRequest
import com.peldanix.mobile.databinding.FragmentSupportBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class SupportFragment : Fragment() {
    private var _binding: FragmentSupportBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every use must fall inside the
     * view's lifetime.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnSendTicket.setOnClickListener { createTicket() }
        loadTickets()
    }

    private fun loadTickets() {
        binding.progressBar.visibility = View.VISIBLE
        // The coroutine is scoped to viewLifecycleOwner rather than the fragment, so destroying
        // the view cancels the request.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = ApiClient.create(requireContext())
                val response = api.getSupportTickets()
                binding.progressBar.visibility = View.GONE
                if (response.isSuccessful && response.body() != null) {
                    val tickets = response.body()!!.tickets
                    binding.tvTickets.text = if (tickets.isEmpty()) {
                        "No tickets yet"
                    } else {
                        // Entries are separated by a blank line: two tickets give the ID, Subject,
                        // Status and Date lines for the first, an empty line, then the same four
                        // lines for the second.
                        tickets.joinToString("\n\n") { ticket ->
                            "ID: ${ticket.id}\nSubject: ${ticket.subject}\nStatus: ${ticket.status}\nDate: ${ticket.created_at}"
                        }
                    }
                } else {
                    Toast.makeText(requireContext(), "Failed to load tickets", Toast.LENGTH_SHORT).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                binding.progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), e.message ?: "Network error", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun createTicket() {
        val subject = binding.etSubject.text.toString().trim()
        val category = binding.etCategory.text.toString().trim()
        val message = binding.etMessage.text.toString().trim()
        // Validation runs on the trimmed text, so a field holding only spaces counts as empty and
        // no request is sent.
        if (subject.isEmpty() || category.isEmpty() || message.isEmpty()) {
            Toast.makeText(requireContext(), "All fields are required", Toast.LENGTH_SHORT).show()
            return
        }

        binding.progressBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = ApiClient.create(requireContext())
                val response = api.createSupportTicket(SupportCreateRequest(subject, category, message))
                binding.progressBar.visibility = View.GONE
                if (response.isSuccessful && response.body() != null) {
                    Toast.makeText(requireContext(), response.body()!!.message, Toast.LENGTH_SHORT).show()
                    binding.etSubject.setText("")
                    // Category is reset to "general" rather than cleared, so the next ticket
                    // starts with that value.
                    binding.etCategory.setText("general")
                    binding.etMessage.setText("")
                    // Reloading shows the progress bar again until the refreshed list arrives.
                    loadTickets()
                } else {
                    Toast.makeText(requireContext(), "Failed to create ticket", Toast.LENGTH_SHORT).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                binding.progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), e.message ?: "Network error", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
