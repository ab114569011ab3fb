/*
 * Builds the settings screen: each switch and row shows a stored preference value and gets a
 * listener that writes changes back. The view binding is the only shared state. It is created in
 * onCreateView, filled and wired in onViewCreated, and dropped in onDestroyView, so every
 * binding!! here depends on running between those two calls. The PIN row opens a PinFragment whose
 * flow is add or remove, chosen from whether the current user has a PIN.
 */
package com.pp.checklist.ui.settings

import helpers.PrefsHelper
import databinding.SettingsBinding
import prefs.Prefs
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pp.checklist.R
import com.pp.checklist.ui.MainActivity
import com.pp.checklist.ui.pin.PinFragment
import dagger.hilt.android.AndroidEntryPoint
import handlers.SettingsClickListener
import handlers.SettingsRowListener
import handlers.SettingsToggleListener
import handlers.SettingsViewModelFactory
import switches.SettingsSwitchListener
import actions.PinClickListener
import preferences.ColorPreference
import preferences.Preference
import utils.ContextUtils
import repositories.UsersRepository
import viewmodel.SettingsViewModel
import flows.PinFlow
import javax.inject.Inject

@AndroidEntryPoint
class SettingsFragment : Fragment() {

    /**
     * Created on first access, which is the lock-state read in onViewCreated.
     */
    private val viewModel: SettingsViewModel by lazy(SettingsViewModelFactory(1, this))

    @Inject
    lateinit var usersRepository: UsersRepository

    /**
     * Nullable because the fragment can outlive its view; it is set on inflate and cleared on view
     * destruction so no views are kept after that.
     */
    private var binding: SettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The host activity must be a MainActivity, otherwise the casts below throw
     * ClassCastException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).setToolbarTitle(getString(R.string.title_settings))
        (activity as MainActivity).showBackButton()

        // Each listener's index selects the setting it writes back to.
        with(binding!!) {
            // Each switch gets its stored value before its listener is attached, so this first
            // assignment fires no callback and writes nothing back.
            switchTheme.isChecked = Prefs.themeSetting().value
            switchTheme.setOnCheckedChangeListener(SettingsToggleListener(0))

            // A default is set on the preference object before it is read. Only the auto-scroll,
            // word count and auto-fill-date switches are read this way with a default of true.
            switchAutoScroll.isChecked = PrefsHelper.read(Preference.get("preference_auto_scroll_on_add").apply { setDefault(true) }.preference)
            switchAutoScroll.setOnCheckedChangeListener(SettingsToggleListener(9))

            switchWordCount.isChecked = PrefsHelper.read(Preference.get("preferences_show_word_count").apply { setDefault(true) }.preference)
            switchWordCount.setOnCheckedChangeListener(SettingsToggleListener(10))

            switchNoteEditor.isChecked = PrefsHelper.read(Preference.get("preferences_use_note_editor").apply { setDefault(false) }.preference)
            switchNoteEditor.setOnCheckedChangeListener(SettingsToggleListener(11))

            switchChecklistEditor.isChecked = PrefsHelper.read(Preference.get("preferences_use_checklist_editor").apply { setDefault(false) }.preference)
            // The toggle indices are not in layout order: 0 through 11 are each used once, spread
            // over the twelve switches.
            switchChecklistEditor.setOnCheckedChangeListener(SettingsToggleListener(1))

            switchFirst.isChecked = Prefs.firstSetting().value
            switchFirst.setOnCheckedChangeListener(SettingsToggleListener(2))

            switchSecond.isChecked = Prefs.secondSetting().value
            switchSecond.setOnCheckedChangeListener(SettingsToggleListener(3))

            switchAutoFillDate.isChecked = PrefsHelper.read(Preference.get("auto_fill_title_with_date").apply { setDefault(true) }.preference)
            switchAutoFillDate.setOnCheckedChangeListener(SettingsToggleListener(4))

            switchThird.isChecked = Prefs.thirdSetting().value
            switchThird.setOnCheckedChangeListener(SettingsToggleListener(5))

            switchFourth.isChecked = Prefs.fourthSetting().value
            switchFourth.setOnCheckedChangeListener(SettingsToggleListener(6))

            switchAutoUpdate.isChecked = PrefsHelper.read(Preference.get("preference_auto_update").apply { setDefault(true) }.preference)
            switchAutoUpdate.setOnCheckedChangeListener(SettingsToggleListener(7))

            switchFifth.isChecked = Prefs.fifthSetting().value
            switchFifth.setOnCheckedChangeListener(SettingsToggleListener(8))
        }

        // Click-listener indices 0 to 3 are each used once, across the backup, font size, color
        // and background rows.
        binding!!.rowBackup.setOnClickListener(SettingsClickListener(3, this))
        with(binding!!) {
            languageText.text = ContextUtils.getLanguage(Prefs.languageSetting().value)
            // The row listener gets the binding as well as the fragment, with 0 for language here
            // and 1 for start screen below.
            rowLanguage.setOnClickListener(SettingsRowListener(this@SettingsFragment, binding!!, 0))

            startScreenText.text = ContextUtils.getStartScreen(Prefs.startScreenSetting().value)
            rowStartScreen.setOnClickListener(SettingsRowListener(this@SettingsFragment, binding!!, 1))

            switchLock.isChecked = viewModel.isLocked()
            switchLock.setOnCheckedChangeListener(SettingsSwitchListener(this@SettingsFragment, 2))
        }

        with(binding!!) {
            // The font size is shown as its plain toString, so a stored 16 displays as "16".
            fontSizeText.text = Prefs.fontSizeSetting().value.toString()
            rowFontSize.setOnClickListener(SettingsClickListener(1, this@SettingsFragment))
        }

        // The tint is applied only for a non-null, non-empty value. Otherwise the icon keeps its
        // layout tint. Color.parseColor accepts forms such as "#FF0000" and throws
        // IllegalArgumentException on anything it cannot parse.
        Prefs.colorSetting().value?.takeIf { it.isNotEmpty() }?.let {
            binding!!.colorIcon.imageTintList = ColorStateList.valueOf(Color.parseColor(it))
        }
        binding!!.rowColor.setOnClickListener(SettingsClickListener(0, this))

        // Without a stored color the icon falls back to the app's point color.
        ColorPreference.get("preference_widget_background_color").preference.apply {
            // The default is cleared to null before reset() and current(), so the shown tint
            // depends only on the stored value.
            defaultValue = null
            reset()
        }.current().let {
            // For example, "#00FF00" tints the icon green, while null or "" falls to point_color.
            val background = if (!it.isNullOrEmpty()) Color.parseColor(it) else ContextCompat.getColor(requireContext(), R.color.point_color)
            binding!!.backgroundColorIcon.imageTintList = ColorStateList.valueOf(background)
        }
        binding!!.rowBackground.setOnClickListener(SettingsClickListener(2, this))

        // A missing current user gives a null PIN, which is treated the same as having no PIN.
        val usersPin = usersRepository.currentUser?.pin

        // Both null and "" select add mode. Any other string selects remove mode.
        val showAddPinMode = usersPin.isNullOrEmpty()

        with(binding!!) {
            if (showAddPinMode) {
                pinText.text = "\uD83D\uDD12 ${getString(R.string.title_add_pin)}"
            } else {
                pinText.text = "\uD83D\uDD12 ${getString(R.string.title_contact)}"
            }
            // The flow argument is fixed when the view is created, not when the row is clicked. A
            // PIN added or removed meanwhile is reflected only after the view is rebuilt.
            val fragment = PinFragment().apply {
                arguments = Bundle().apply {
                    if (showAddPinMode) putSerializable("ARG_FLOW", PinFlow.NEW_PIN) else putSerializable("ARG_FLOW", PinFlow.REMOVE_PIN)
                }
            }
            pinText.setOnClickListener(PinClickListener(11, this@SettingsFragment, fragment))
        }
    }

}
