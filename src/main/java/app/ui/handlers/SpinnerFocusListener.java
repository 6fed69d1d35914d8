/*
 * Moves keyboard focus on the main screen after a spinner selection. If the amount field is empty
 * it receives focus; otherwise the name field does. Both kinds run the same steps, so kind does
 * not change the outcome, and clearing the selection does nothing.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import ui.MainBinding;
import com.kb404.money.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SpinnerFocusListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;
    public final int kind;

    public SpinnerFocusListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    private final void resetAdapterFocus(AdapterView<?> adapterView) {
    }

    private final void resetAdapterState(AdapterView<?> adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                MainBinding mainBinding = mainActivity.binding;
                if (mainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                CharSequence text = mainBinding.amountInput.getText();
                Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                // An empty text has length 0 and keeps focus on the amount field. Any typed
                // character, even a space, moves focus to the name field.
                if (text.length() == 0) {
                    MainBinding mainBinding2 = mainActivity.binding;
                    if (mainBinding2 != null) {
                        mainBinding2.amountInput.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                } else {
                    MainBinding mainBinding3 = mainActivity.binding;
                    if (mainBinding3 != null) {
                        mainBinding3.nameInput.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                }
            default:
                MainBinding mainBinding4 = mainActivity.binding;
                if (mainBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                CharSequence text2 = mainBinding4.amountInput.getText();
                Intrinsics.checkNotNullExpressionValue(text2, "getText(...)");
                if (text2.length() == 0) {
                    MainBinding mainBinding5 = mainActivity.binding;
                    if (mainBinding5 != null) {
                        mainBinding5.amountInput.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                } else {
                    MainBinding mainBinding6 = mainActivity.binding;
                    if (mainBinding6 != null) {
                        mainBinding6.nameInput.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
