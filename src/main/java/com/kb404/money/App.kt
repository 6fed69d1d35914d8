package com.kb404.money

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.work.Configuration
import app.util.CurrencyHelper

/**
 * The application: its companion is the app-wide helper that the code reaches as App.Companion and App.defaultHelper.
 * It also gives WorkManager its configuration, so WorkManager.getInstance works wherever the startup provider has not
 * initialized it yet (the view model and the import use it).
 */
class App : Application(), Configuration.Provider {
    /**
     * Supplying the configuration here lets WorkManager.getInstance initialize on demand with the
     * default settings.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Set before any other component runs; reading these lateinit properties earlier throws
        // UninitializedPropertyAccessException.
        context = applicationContext
        // The same preferences file that BankActivity opens.
        prefs = getSharedPreferences("money_settings", MODE_PRIVATE)
    }

    companion object : CurrencyHelper(0) {
        lateinit var context: Context
        lateinit var prefs: SharedPreferences
        /**
         * All three fields are the companion itself, so every name reaches the same CurrencyHelper
         * instance.
         */
        @JvmField val defaultHelper: App.Companion = this
        @JvmField val helper: App.Companion = this
        @JvmField val currencyHelper: App.Companion = this

        fun showSnackbar(view: View, resId: Int, isError: Boolean) = CurrencyHelper.showSnackbar(view, resId, isError)
        fun showMessage(view: View, message: String) = CurrencyHelper.showMessage(view, message)
        fun getAppColor(colorResId: Int) = CurrencyHelper.getAppColor(colorResId)
        fun getStringWithArg(resource: Int, arg: Any?) = CurrencyHelper.getStringWithArg(resource, arg)
        fun createFeedbackIntent() = sendFeedback()
    }
}
