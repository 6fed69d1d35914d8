/*
 * Saves a compound button's checked state according to a kind fixed at construction. Kind 0 casts
 * the host to SettingsActivity and stores the new state as the "showRecurBadge" preference. Any
 * other kind only casts the host to Chip and returns.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.kb404.money.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback host;

    public CheckChangeListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.host = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeyEvent.Callback callback = this.host;
        switch (this.kind) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) callback;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // If prefs is still null, an uninitialized-property exception is thrown instead of
                // the change being dropped.
                SharedPreferences sharedPreferences = settingsActivity.prefs;
                if (sharedPreferences != null) {
                    // apply() queues the write asynchronously, so the listener returns without
                    // waiting for the preference to reach storage.
                    sharedPreferences.edit().putBoolean("showRecurBadge", isChecked).apply();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            default:
                Chip chip = (Chip) callback;
                return;
        }
    }
}
