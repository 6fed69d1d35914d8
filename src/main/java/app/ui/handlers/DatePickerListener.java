/*
 * Copies a date chosen in a date picker into the calendar of one of four screens and refreshes
 * that screen's date display. The kind picks the screen: 0 is export, 1 is main, 2 is operation
 * editing, and anything else is wallet. Calendar fields other than year, month and day, such as
 * the time of day, keep their earlier values.
 */
package app.ui.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.kb404.money.ui.ExportActivity;
import com.kb404.money.ui.MainActivity;
import com.kb404.money.ui.OpActivity;
import com.kb404.money.ui.WalletActivity;

import app.util.CurrencyHelper;
import app.money.dao.MoneyViewModel;
import databinding.ExportActivityBinding;
import ui.MainBinding;
import ui.OpBinding;
import databinding.WalletBinding;
import csv.DateFormats;

import java.util.Calendar;
import java.util.Date;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    /**
     * Cast to the activity matching kind on each call, so a mismatched pair throws
     * ClassCastException.
     */
    public final AppCompatActivity target;

    public DatePickerListener(int kind, AppCompatActivity target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        AppCompatActivity target = this.target;
        switch (kind) {
            case 0: {
                ExportActivity activity = (ExportActivity) target;
                Calendar calendar = activity.currentDate;
                // The month arrives
                // zero-based from the picker, as Calendar expects, so it is stored unchanged.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                ExportActivityBinding binding = activity.binding;
                String text = DateFormats.dateFormat.format(calendar.getTime());
                binding.dateText.setText(text);
                // Picking a date also turns on both the date checkbox and the date switch, with no
                // further tap needed.
                activity.binding.dateCheck.setChecked(true);
                activity.binding.dateSwitch.setChecked(true);
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) target;
                // The main screen keeps its date in the view model's calendar rather than in the
                // activity.
                activity.moneyViewModel.calendar.set(Calendar.YEAR, year);
                activity.moneyViewModel.calendar.set(Calendar.MONTH, month);
                activity.moneyViewModel.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The calendar goes through CurrencyHelper.clampToToday before it is read, so
                // lastUpdate takes whatever date that call leaves.
                CurrencyHelper.clampToToday(activity.moneyViewModel.calendar);
                MoneyViewModel moneyViewModel = activity.moneyViewModel;
                Date date = moneyViewModel.calendar.getTime();
                moneyViewModel.lastUpdate = date;
                MainBinding binding = activity.binding;
                // Only the day number is shown, taken from the picker, so picking 7 March shows 7.
                binding.dayText.setText(String.valueOf(dayOfMonth));
                return;
            }
            case 2: {
                OpActivity activity = (OpActivity) target;
                Calendar calendar = activity.calendar;
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Operation dates go through the same clamp as the main screen before they are
                // formatted.
                CurrencyHelper.clampToToday(calendar);
                OpBinding binding = activity.binding;
                String text = DateFormats.dateFormat.format(calendar.getTime());
                binding.dateText.setText(text);
                return;
            }
            // The wallet date is stored and shown without the clamp.
            default: {
                WalletActivity activity = (WalletActivity) target;
                Calendar calendar = activity.calendar;
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                WalletBinding binding = activity.binding;
                String text = DateFormats.dateFormat.format(calendar.getTime());
                binding.dateText.setText(text);
                return;
            }
        }
    }
}
