/*
 * Shows the upgrade-to-pro screen. Cancel pops this fragment off the back stack. Buy starts the
 * purchase through the injected BillingManager and logs a click event. A long press on the image
 * copies the user id, and the price label is filled from BillingManager. The view binding lives
 * only between onCreateView and onDestroyView, and onDestroyView also hides the host activity's
 * toolbar.
 */
package com.pp.checklist.ui.pro

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.pp.checklist.MainActivity
import com.pp.checklist.data.auth.AuthManager
import com.pp.checklist.data.billing.BillingManager
import com.pp.checklist.databinding.FragmentProBinding
import com.pp.checklist.util.EventLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProFragment : Hilt_ProFragment() {

    private var _binding: FragmentProBinding? = null

    /**
     * Non-null accessor over _binding, usable only while the view exists, between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var billingManager: BillingManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentProBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.cancelButton.setOnClickListener{
            parentFragmentManager.popBackStack()

        }
        binding.buyButton.setOnClickListener {

            // BillingManager decides when this lambda runs; when it does, a toast confirms
            // activation and the screen pops itself.
            billingManager.launchBillingFlow(requireActivity()){
                Toast.makeText(requireContext(),"Pro Version Activated",Toast.LENGTH_SHORT).show()
                parentFragmentManager.popBackStack()
            }
            // Logged on every click, whatever the purchase outcome.
            EventLogger.logEvent(EventLogger.Event.CLICK_BUY_BUTTON)
        }

        // Long press copies the current user id to the clipboard
        binding.imageView3.setOnLongClickListener{
            val clipboard = ContextCompat.getSystemService(
                requireContext(),
                ClipboardManager::class.java
            )
            val clip = ClipData.newPlainText("label", AuthManager.getUserId())
            // getSystemService can return null, in which case nothing is copied but the toast
            // below still appears.
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(
                requireContext(),
                "user id copied",
                Toast.LENGTH_SHORT,
            ).show()
            // Returning true consumes the long press, so no ordinary click is delivered
            // afterwards.
            true
        }

        binding.price.text = billingManager.getProPrice()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy. The cast below requires the
        // host activity to be MainActivity.
        _binding = null
        (requireActivity() as MainActivity).hideToolbar()

    }
}
