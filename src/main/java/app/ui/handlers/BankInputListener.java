/*
 * Handles clicks on the bank screen, branching on variant: 0 validates the title and color inputs
 * and adds a new bank through the view model, and any other value opens a color picker seeded from
 * the color input. Both branches read the activity's lateinit binding, adapter and view model at
 * each use. A click must therefore come after the activity has set them, because reading an unset
 * one throws UninitializedPropertyAccessException. Input problems are logged under one tag and
 * reported on the binding root through CurrencyHelper.
 */
package app.ui.handlers;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.skydoves.colorpickerview.ColorPickerDialog;
import views.BanksBinding;
import app.money.dao.Bank;
import app.money.dao.MoneyViewModel;
import app.report.ItemAdapter;
import kotlin.text.StringsKt;
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager;
import app.util.CurrencyHelper;

import com.kb404.money.R;
import com.kb404.money.ui.BanksActivity;
import com.skydoves.colorpickerview.ColorPickerView;

import kotlin.jvm.internal.Intrinsics;

// Variant 0 adds a bank from the inputs, any other variant opens the bank color picker.
public final class BankInputListener implements View.OnClickListener {
    /**
     * Fixed by the constructor; picks the branch in onClick.
     */
    public final int variant;
    /**
     * Activity whose binding, adapter and view model both branches read.
     */
    public final BanksActivity activity;

    public BankInputListener(BanksActivity banksActivity, int variant) {
        this.variant = variant;
        this.activity = banksActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every path in case 0 returns or throws, so it never falls through into the color picker
        // branch.
        switch (this.variant) {
            case 0:
                BanksActivity banks = this.activity;
                // Kotlin's parameter check; a null activity fails here with an exception naming
                // the captured outer instance.
                Intrinsics.checkNotNullParameter(banks, "this$0");
                try {
                    BanksBinding banksBinding = banks.binding;
                    if (banksBinding == null) {
                        // The binding is lateinit, so reading it before it is set throws here, and
                        // the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Parsed only to validate, since the result is dropped: a malformed color such
                    // as "#12G456" throws before any bank is built or any title is checked.
                    Color.parseColor(StringsKt.trim(banksBinding.colorInput.getText().toString()).toString());
                    BanksBinding banksBinding2 = banks.binding;
                    if (banksBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String title = StringsKt.trim(banksBinding2.titleInput.getText().toString()).toString();
                    BanksBinding banksBinding3 = banks.binding;
                    if (banksBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The bank is built before the title checks so the duplicate check can read
                    // its trimmed title; the values 0, 0L and 25 are passed as they stand.
                    Bank bank = new Bank(title, StringsKt.trim(banksBinding3.colorInput.getText().toString()).toString(), 0, 0L, 25);
                    // A title made only of spaces, such as "   ", trims to empty and gets the same
                    // unique-title message as a duplicate.
                    if (title.equals("")) {
                        Log.e("MoneyTag", "Input unique bank title");
                        BanksBinding banksBinding4 = banks.binding;
                        if (banksBinding4 != null) {
                            CurrencyHelper.showSnackbar((ConstraintLayout) banksBinding4.root, R.string.error_unique_title, false);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                    }
                    ItemAdapter itemAdapter = banks.adapter;
                    if (itemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("banksAdapter");
                        throw null;
                    }
                    // Runs only after the empty check has passed, so an empty title never reaches
                    // hasTitle.
                    if (itemAdapter.hasTitle(bank.title)) {
                        Log.e("MoneyTag", "Input unique bank title");
                        BanksBinding banksBinding5 = banks.binding;
                        if (banksBinding5 != null) {
                            CurrencyHelper.showSnackbar((ConstraintLayout) banksBinding5.root, R.string.error_unique_title, false);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                    }
                    MoneyViewModel moneyViewModel = banks.viewModel;
                    if (moneyViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                        throw null;
                    }
                    // Afterwards only the title field is cleared; the color input keeps its text,
                    // so the next bank starts from the same color.
                    moneyViewModel.addBank(bank);
                    BanksBinding banksBinding6 = banks.binding;
                    if (banksBinding6 != null) {
                        banksBinding6.titleInput.setText("");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                } catch (NumberFormatException e2) {
                    // NumberFormatException extends IllegalArgumentException, so it has to be
                    // caught first; both handlers show the same message text.
                    Log.e("MoneyTag", "Wrong color format: " + e2);
                    BanksBinding banksBinding8 = banks.binding;
                    if (banksBinding8 != null) {
                        CurrencyHelper.showMessage((ConstraintLayout) banksBinding8.root, "Wrong color format: " + e2.getMessage());
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                } catch (IllegalArgumentException e) {
                    Log.e("MoneyTag", "Wrong color format: " + e);
                    BanksBinding banksBinding7 = banks.binding;
                    if (banksBinding7 != null) {
                        CurrencyHelper.showMessage((ConstraintLayout) banksBinding7.root, "Wrong color format: " + e.getMessage());
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                } catch (Exception e3) {
                    // Anything else thrown while adding, from the adapter or the view model, is
                    // shown as its toString.
                    Log.e("MoneyTag", "Adding new Bank Item error: " + e3);
                    BanksBinding banksBinding9 = banks.binding;
                    if (banksBinding9 != null) {
                        CurrencyHelper.showMessage((ConstraintLayout) banksBinding9.root, String.valueOf(e3));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                }
            default:
                BanksActivity colorHost = this.activity;
                Intrinsics.checkNotNullParameter(colorHost, "this$0");
                // Fallback color taken from resources, kept when the color input can't be parsed.
                int parseColor = Color.parseColor(colorHost.getString(R.string.default_bank_color));
                try {
                    BanksBinding banksBinding10 = colorHost.binding;
                    if (banksBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    parseColor = Color.parseColor(StringsKt.trim(banksBinding10.colorInput.getText().toString()).toString());
                } catch (Exception e4) {
                    // A parse failure is reported, but the dialog still opens, starting from the
                    // default color.
                    Log.e("MoneyTag", "Changing color error: " + e4);
                    BanksBinding banksBinding11 = colorHost.binding;
                    if (banksBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    CurrencyHelper.showMessage((ConstraintLayout) banksBinding11.root, String.valueOf(e4));
                }
                // Stored under the same preference name the picker view is given below, so the
                // picker opens at this color.
                ColorPickerPreferenceManager.getInstance(colorHost).setColor("BankColor", parseColor);
                ColorPickerDialog.Builder colorPickerDialogBuilder = new ColorPickerDialog.Builder(colorHost);
                colorPickerDialogBuilder.setTitle(colorHost.getString(R.string.change_color));
                ColorPickerView colorPickerView = colorPickerDialogBuilder.getColorPickerView();
                if (colorPickerView != null) {
                    colorPickerView.setPreferenceName("BankColor");
                }
                colorPickerDialogBuilder.setPositiveButton(colorHost.getString(R.string.change_color_ok), new BankColorSelectedListener(1, colorHost));
                colorPickerDialogBuilder.setNegativeButton(colorHost.getString(R.string.change_color_cancel), new DismissClickListener(1));
                colorPickerDialogBuilder.attachAlphaSlideBar(false);
                colorPickerDialogBuilder.attachBrightnessSlideBar(true);
                colorPickerView.setFlagView(new FlagRenderer(colorHost));
                // Builds and shows the dialog; the click returns at once without waiting for a
                // choice.
                colorPickerDialogBuilder.create().show();
                return;
        }
    }
}
