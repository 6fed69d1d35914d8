/*
 * Listens to one of two seek bars on RecurrentOpsActivity: kind 0 means the months bar, and any
 * other value means the repeats bar. While the thumb moves, it logs the change and rewrites the
 * matching label. On release it clamps the value and copies it into the activity field and into
 * SharedPreferences. It then calls loadOperations so the operations list is rebuilt with the new
 * setting. Repeats are checked against the months value already held by the activity.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.SeekBar;

import com.kb404.money.ui.RecurrentOpsActivity;
import app.util.CurrencyHelper;
import ui.ActivityRecurrentOpsBinding;

public final class RecurrentOpsSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final ActivityRecurrentOpsBinding binding;
    public final RecurrentOpsActivity activity;

    public RecurrentOpsSeekListener(ActivityRecurrentOpsBinding binding, RecurrentOpsActivity activity, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean touchedByUser) {
        RecurrentOpsActivity activity = this.activity;
        ActivityRecurrentOpsBinding binding = this.binding;
        switch (kind) {
            case 0:
                StringBuilder monthsDebug = new StringBuilder()
                        .append("Seek Months changed: ")
                        .append(seekBar != null ? seekBar.getProgress() : -1)
                        .append(", ")
                        .append(progress)
                        .append(", ")
                        .append(touchedByUser);
                Log.d("MoneyTag", monthsDebug.toString());
                // This also runs when code calls setProgress, with touchedByUser false, so the
                // clamping on release refreshes the label as well.
                binding.monthsLabel.setText(activity.getString(2131755285, Integer.valueOf(progress)));
                break;
            default:
                StringBuilder repeatsDebug = new StringBuilder()
                        .append("Seek Repeats changed: ")
                        .append(seekBar != null ? seekBar.getProgress() : -1)
                        .append(", ")
                        .append(progress)
                        .append(", ")
                        .append(touchedByUser);
                Log.d("MoneyTag", repeatsDebug.toString());
                binding.repeatsLabel.setText(activity.getString(2131755407, Integer.valueOf(progress)));
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
                // Only logs here, with -1 when seekBar is null; the value is acted on once
                // tracking stops.
                StringBuilder start = new StringBuilder()
                        .append("Seek Months start: ")
                        .append(seekBar != null ? seekBar.getProgress() : -1);
                Log.d("MoneyTag", start.toString());
                break;
            default:
                StringBuilder startRepeats = new StringBuilder()
                        .append("Seek Repeats start: ")
                        .append(seekBar != null ? seekBar.getProgress() : -1);
                Log.d("MoneyTag", startRepeats.toString());
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        RecurrentOpsActivity activity = this.activity;
        ActivityRecurrentOpsBinding binding = this.binding;
        switch (kind) {
            case 0:
                StringBuilder end = new StringBuilder()
                        .append("Seek Months stop: ")
                        .append(seekBar != null ? seekBar.getProgress() : -1);
                Log.d("MoneyTag", end.toString());
                // With no seekBar nothing is clamped, saved or reloaded, and only the log line is
                // written.
                if (seekBar != null) {
                    // Values below 2 are raised to 2 and a toast is shown; for example, releasing
                    // at 0 stores 2.
                    if (seekBar.getProgress() < 2) {
                        seekBar.setProgress(2);
                        String message = activity.getString(2131755284, 2, 12);
                        CurrencyHelper.showToast(message);
                    }
                    // The value read back after clamping goes into the activity field, then into
                    // prefs under prefRecurMonths through apply(), which writes asynchronously,
                    // and then loadOperations rebuilds the list from it.
                    activity.recurMonths = seekBar.getProgress();
                    SharedPreferences preferences = activity.prefs;
                    preferences.edit().putInt("prefRecurMonths", activity.recurMonths).apply();
                    activity.loadOperations(binding);
                }
                break;
            default:
                StringBuilder endRepeats = new StringBuilder()
                        .append("Seek Repeats stop: ")
                        .append(seekBar != null ? seekBar.getProgress() : -1);
                Log.d("MoneyTag", endRepeats.toString());
                if (seekBar != null) {
                    if (seekBar.getProgress() < 2) {
                        seekBar.setProgress(2);
                        String message = activity.getString(2131755406, 2, 12);
                        CurrencyHelper.showToast(message);
                    } else if (seekBar.getProgress() > activity.recurMonths) {
                        seekBar.setProgress(activity.recurRepeats);
                        String message = activity.getString(2131755405);
                        CurrencyHelper.showToast(message);
                    }
                    // Saved the same way as months, under the key prefRecurRepeats, followed by a
                    // reload.
                    activity.recurRepeats = seekBar.getProgress();
                    SharedPreferences preferences2 = activity.prefs;
                    preferences2.edit().putInt("prefRecurRepeats", activity.recurRepeats).apply();
                    activity.loadOperations(binding);
                }
                break;
        }
    }
}
