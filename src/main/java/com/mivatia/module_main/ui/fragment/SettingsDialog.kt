package com.mivatia.module_main.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.SettingsBinding
import app.binding2.SettingsDialogBinding
import app.input.content.CallbackAdapter
import app.main.ui.MainViewModel
import app.tasks.AppConfigViewModel
import coil.compose.showMaterialDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.mivatia.base.tools.extensions.toast
import com.mivatia.copymanga.R
import com.mivatia.mangax.copymanga.entity.AppConfig
import settings.RouteSettings
import settings.SettingContentEntity
import settings.SettingSwitchEntity
import settings.SettingTitleEntity
import config.AppConfig as AppSwitches

/**
 * The settings dialog (CallbackAdapter 28 over SettingsBinding), opened from the user sheet. Its
 * rows are Setting*Entity: the title; the API route, which opens the route dialog (CallbackAdapter's
 * default kind over SettingsDialogBinding) and is saved in the app config; the banner-caption switch,
 * saved by SavePreference ([MainViewModel.updateSetting]); the reset of the app config
 * ([AppConfigViewModel.resetConfig]). A saved or reset config is published again, as at start.
 */
class SettingsDialog(private val context: Context, private val viewModel: MainViewModel) {

    private var dialog: AlertDialog? = null

    fun show(): AlertDialog {
        val binding = SettingsBinding.inflate(LayoutInflater.from(context))
        val rows = listOf(
            SettingTitleEntity(TITLE, mTitle = context.getString(R.string.main_settings_title)),
            SettingContentEntity(ROUTE, null, routeText(), context.getString(R.string.main_settings_route)),
            SettingSwitchEntity(BRIEF, mContent = context.getString(R.string.main_settings_brief), mEnable = AppSwitches.briefUpdateEnabled),
            SettingContentEntity(RESET, null, context.getString(R.string.main_settings_reset)),
        )
        rows.forEach { binding.root.addView(rowView(it)) }
        // The dialog is not cancelable (CallbackAdapter 28): it closes by its button.
        binding.root.addView(MaterialButton(context).apply {
            setText(R.string.main_settings_close)
            setOnClickListener { dialog?.dismiss() }
        })
        return showMaterialDialog(context, CallbackAdapter(28, binding)).also { dialog = it }
    }

    private fun rowView(row: Any): View {
        val view = when (row) {
            is SettingTitleEntity -> TextView(context).apply {
                text = row.mTitle
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleLarge)
            }
            is SettingSwitchEntity -> MaterialSwitch(context).apply {
                text = row.mContent
                isChecked = row.mEnable
                setOnCheckedChangeListener { _, on -> onSwitch(row.mID, on) }
            }
            else -> TextView(context).apply {
                row as SettingContentEntity
                text = listOfNotNull(row.mTitle, row.mContent).joinToString("\n")
                row.mResource?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
                setOnClickListener { onContent(row, this) }
            }
        }
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding / 2, padding, padding / 2)
        return view
    }

    private fun onSwitch(id: Int, on: Boolean) {
        if (id == BRIEF) {
            AppSwitches.briefUpdateEnabled = on
            viewModel.updateSetting(AppSwitches.BRIEF_UPDATE_KEY, on)
        }
    }

    private fun onContent(row: SettingContentEntity, view: TextView) {
        when (row.mID) {
            ROUTE -> showRouteDialog { view.text = listOfNotNull(row.mTitle, routeText()).joinToString("\n") }
            RESET -> {
                AppConfigViewModel.resetConfig(viewModel)
                publish(AppConfig())
                dialog?.dismiss()
                toast(context.getString(R.string.main_settings_reset_done))
            }
        }
    }

    private fun routeText() = RouteSettings.route ?: context.getString(R.string.main_settings_route_default)

    /** The route dialog: the first radio button picks the default site, the second the route typed in the input. */
    private fun showRouteDialog(onSaved: () -> Unit) {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_settings_route, null) as ConstraintLayout
        val cancel = root.findViewById<MaterialButton>(R.id.settings_cancel)
        val binding = SettingsDialogBinding(
            root, cancel, root.findViewById(R.id.settings_switch_auto),
            root.findViewById(R.id.settings_first_radio), root.findViewById(R.id.settings_input),
            root.findViewById(R.id.settings_second_radio), root.findViewById<RadioGroup>(R.id.settings_radio_group),
            root.findViewById(R.id.settings_switch_reverse)
        )
        val current = RouteSettings.route
        if (current == null) binding.firstRadioButton.isChecked = true else binding.secondRadioButton.isChecked = true
        binding.inputEditText.setText(current)
        // Any kind other than 24-26 and 28 is the settings dialog's (CallbackAdapter's default).
        val routeDialog = showMaterialDialog(context, CallbackAdapter(ROUTE_DIALOG, binding))
        cancel.setOnClickListener { routeDialog.dismiss() }
        binding.firstRadioButton.setOnClickListener {
            saveRoute(null)
            routeDialog.dismiss()
            onSaved()
        }
        binding.secondRadioButton.setOnClickListener {
            val route = binding.inputEditText.text?.toString()?.trim().orEmpty()
            if (route.isEmpty()) {
                binding.inputEditText.error = context.getString(R.string.main_settings_route_empty)
            } else {
                saveRoute(route)
                routeDialog.dismiss()
                onSaved()
            }
        }
    }

    /** Saves [route] in the app config (SaveConfigTask) and publishes the config. */
    private fun saveRoute(route: String?) {
        val config = (viewModel.configState.value as AppConfig? ?: AppConfig()).copy(mAppFirstInit = false, mRoute = route)
        viewModel.saveConfig(config)
        publish(config)
    }

    /** Publishes [config] as LoadConfigTask does after a load: route first, then the config. */
    private fun publish(config: AppConfig) {
        RouteSettings.route = config.mRoute
        viewModel.configState.value = config
    }

    private companion object {
        const val TITLE = 0
        const val ROUTE = 1
        const val BRIEF = 2
        const val RESET = 3
        const val ROUTE_DIALOG = 27
    }
}
