/*
 * Drives a PIN screen in one of three modes read from the "ARG_FLOW" argument: setting a new PIN,
 * entering the current one, or confirming it before a change. The fragment listens to its own pin
 * pad and pin entry views. handlePin decides what a completed PIN does in each mode, and wrong
 * PINs go through showPinError. firstPinEntered and firstPin carry the two-step new-PIN entry
 * between calls. handlePin uses the binding, so it must run between onViewCreated and
 * onDestroyView.
 */
package com.pp.checklist.ui.pin

import analytics.EventName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pp.checklist.R
import com.pp.checklist.util.EventLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layouts.PinFragmentBinding
import listeners.PinEntryListener
import listeners.PinPadListener
import pinflow.Flow
import repositories.UsersRepository
import utils.ContextUtils

@AndroidEntryPoint
class PinFragment : Hilt_PinFragment(), PinEntryListener, PinPadListener {
    @Inject
    lateinit var usersRepository: UsersRepository

    var binding: PinFragmentBinding? = null
    var firstPinEntered = false
    var firstPin = ""
    var flow = Flow.ENTER_PIN

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PinFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        flow = requireArguments().getSerializable("ARG_FLOW") as Flow

        if (flow == Flow.NEW_PIN) {
            EventLogger.logEvent(EventName.NEW_PIN)
        }
        binding!!.apply {
            pinPad.setListener(this@PinFragment)
            pinEntry.setListener(this@PinFragment)
        }
    }

    fun handlePin(pin: String) {
        when (flow) {
            Flow.NEW_PIN -> {
                // The first call stores the PIN and later calls compare with it: "1234" then
                // "1234" saves it on an IO coroutine, while "1234" then "1111" shows an error and
                // keeps "1234" as the first PIN.
                if (firstPinEntered) {
                    if (firstPin == pin) {
                        if (pin.isNotEmpty()) {
                            CoroutineScope(Dispatchers.IO).launch {
                                saveNewPin(pin)
                            }
                        }
                    } else {
                        showPinError()
                    }
                } else {
                    firstPin = pin
                }
                firstPinEntered = true
                binding!!.apply {
                    message.text = getString(R.string.title_pin_reenter)
                    pinEntry.pinData.value = ""
                }
            }

            Flow.ENTER_PIN -> {
                // A missing current user gives null, which never equals the entered string, so it
                // counts as a wrong PIN.
                if (usersRepository.currentUser?.pin == pin) {
                    requireActivity().supportFragmentManager.c0(Bundle(), "pin")
                } else {
                    showPinError()
                }
            }

            Flow.CHANGE_PIN -> {
                // This mode requires a current user; the !! throws otherwise.
                val currentUser = usersRepository.currentUser!!
                if (pin != currentUser.pin) {
                    showPinError()
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        completePinChange()
                    }
                }
            }
        }
    }

    fun showPinError() {
        ContextUtils.showToast(this, getString(R.string.ui_commons_invalidPin))
        binding!!.pinEntry.pinData.value = ""
    }
}
