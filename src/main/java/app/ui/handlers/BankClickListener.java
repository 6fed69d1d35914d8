/*
 * Handles clicks on the bank screen, with the id given at construction choosing the action. Id 0
 * shows a message over the root layout, 1 toggles the bank chart and stores the choice, 2 closes
 * the activity, and any other id opens a colour picker dialog. Every branch except 2 reads the
 * activity's binding b, and branch 1 also reads prefs, so these must be initialised before a
 * click; otherwise an UninitializedPropertyAccessException is thrown. The colour path seeds the
 * picker from the text in colorInput through the BankColor preference key, then hands the
 * confirmed colour to BankColorSelectedListener.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager;
import com.skydoves.colorpickerview.ColorPickerDialog;

import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartView;
import com.kb404.money.ui.BankActivity;
import com.skydoves.colorpickerview.ColorPickerView;

import app.util.CurrencyHelper;
import bindings.BankBinding;

import kotlin.jvm.internal.Intrinsics;

public final class BankClickListener implements View.OnClickListener {
    // Selects which click action runs.
    public final int id;
    public final BankActivity activity;

    public BankClickListener(BankActivity activity, int clickListenerId) {
        this.id = clickListenerId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BankActivity activity = this.activity;
        switch (this.id) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BankBinding rootBinding = activity.b;
                if (rootBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                LinearLayout root = (LinearLayout) rootBinding.root;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                // The root LinearLayout serves as the anchor view for the message; the resource id
                // and flag are passed to showMessage as they stand.
                CurrencyHelper.showMessage(root, 2131755061, true);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BankBinding rootBinding2 = activity.b;
                if (rootBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                AAChartView aaChartView = (AAChartView) rootBinding2.bankChart;
                Intrinsics.checkNotNullExpressionValue(aaChartView, "bankChart");
                // Only VISIBLE counts as shown, so INVISIBLE and GONE both lead to the show
                // branch, and a click on a hidden chart reveals it.
                boolean isShown = false;
                if (aaChartView.getVisibility() == View.VISIBLE) {
                    isShown = true;
                }
                if (isShown) {
                    BankBinding rootBinding3 = activity.b;
                    if (rootBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Hides the chart first, then swaps the toggle label, then stores false under
                    // showBankChart, keeping the view and the stored flag in step.
                    rootBinding3.bankChart.setVisibility(View.GONE);
                    BankBinding rootBinding4 = activity.b;
                    if (rootBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String chartText2 = activity.getString(2131755437);
                    rootBinding4.chartToggleText.setText(chartText2);
                    SharedPreferences sharedPreferences = activity.prefs;
                    if (sharedPreferences != null) {
                        // apply() writes the edit asynchronously, so the click handler does not
                        // wait on disk.
                        sharedPreferences.edit().putBoolean("showBankChart", false).apply();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                } else {
                    BankBinding rootBinding5 = activity.b;
                    if (rootBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // This mirrors the hide branch: it shows the chart, sets the other label and
                    // stores true under the same key.
                    rootBinding5.bankChart.setVisibility(View.VISIBLE);
                    BankBinding rootBinding6 = activity.b;
                    if (rootBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String chartText1 = activity.getString(2131755209);
                    rootBinding6.chartToggleText.setText(chartText1);
                    SharedPreferences sharedPreferences2 = activity.prefs;
                    if (sharedPreferences2 != null) {
                        sharedPreferences2.edit().putBoolean("showBankChart", true).apply();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only ends the activity; nothing is written to preferences on this path.
                activity.finish();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // getInstance returns the picker library's shared preference manager, so a colour
                // set here under BankColor is visible to any picker bound to that name.
                ColorPickerPreferenceManager sharedPrefs = ColorPickerPreferenceManager.getInstance(activity);
                BankBinding rootBinding7 = activity.b;
                if (rootBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Color.parseColor accepts forms such as "#FF0000" or a colour name such as "red".
                // Text it rejects, including an empty field (which raises
                // StringIndexOutOfBoundsException), makes the method return before any dialog is
                // built.
                try {
                    sharedPrefs.setColor("BankColor", Color.parseColor(rootBinding7.colorInput.getText().toString()));
                } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                    return;
                }
                ColorPickerDialog.Builder colorDialogBuilder = new ColorPickerDialog.Builder(activity);
                ColorPickerView colorPickerView = colorDialogBuilder.getColorPickerView();
                colorDialogBuilder.setTitle(activity.getString(
                        2131755419));
                // Binding the view to the BankColor preference name makes it start from the colour
                // stored just above under the same key.
                if (colorPickerView != null) {
                    colorPickerView.setPreferenceName("BankColor");
                }
                // Confirming hands the picked colour to BankColorSelectedListener with kind 0 and
                // this activity, while cancelling goes to DismissClickListener with kind 0.
                colorDialogBuilder.setPositiveButton(activity.getString(
                        2131755122),
                        new BankColorSelectedListener(0, activity));
                colorDialogBuilder.setNegativeButton(
                        activity.getString(2131755087),
                        new DismissClickListener(0));
                // Only a brightness slider is attached; there is no alpha slider.
                colorDialogBuilder.attachAlphaSlideBar(false);
                colorDialogBuilder.attachBrightnessSlideBar(true);
                colorPickerView.setFlagView(
                        new FlagRenderer(activity));
                colorDialogBuilder.create().show();
                return;
            }
        }
    }
}
