/*
 * Writes a color picked in a color picker into a bank color field. kind 0 targets the single-bank
 * screen and any other kind targets the banks list screen. For each selection it shows the hex
 * code, minus its first two characters, through a formatted string resource, and it paints the
 * same field's background with the picked color. Both branches perform the same steps on different
 * binding types.
 */
package app.ui.handlers;

import com.kb404.money.R;
import com.kb404.money.ui.BankActivity;
import com.kb404.money.ui.BanksActivity;
import androidx.appcompat.app.AppCompatActivity;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import bindings.BankBinding;
import views.BanksBinding;

public final class BankColorSelectedListener implements ColorEnvelopeListener {
    public final AppCompatActivity activity;
    public final int kind;

    /**
     * kind must match the activity's class: 0 needs a BankActivity and any other value needs a
     * BanksActivity, otherwise the cast in onColorSelected throws.
     */
    public BankColorSelectedListener(int kind, AppCompatActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
        String rgbHex;
        AppCompatActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                BankActivity bankActivity = (BankActivity) activity;
                Intrinsics.checkNotNullParameter(bankActivity, "this$0");
                String hexCode = envelope.getHexCode();
                // When the envelope has no hex code, the fallback "FAFAFA" is used instead.
                if (hexCode != null) {
                    // drop(..., 2) removes the first two characters. For an ARGB code such as
                    // FF1E88E5 this leaves the six RGB digits 1E88E5; a code shorter than two
                    // characters gives an empty string.
                    rgbHex = StringsKt.drop(hexCode, 2);
                } else {
                    rgbHex = "FAFAFA";
                }
                BankBinding bankBinding = bankActivity.binding;
                if (bankBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // The text goes through the bank_color_format string resource, with the stripped
                // code as its single argument.
                bankBinding.colorInput.setText(bankActivity.getString(R.string.bank_color_format, rgbHex));
                BankBinding bankBinding2 = bankActivity.binding;
                if (bankBinding2 != null) {
                    // The background uses the envelope's integer color directly, alpha included,
                    // rather than parsing the text just shown.
                    bankBinding2.colorInput.setBackgroundColor(envelope.getColor());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            default:
                BanksActivity banksActivity = (BanksActivity) activity;
                Intrinsics.checkNotNullParameter(banksActivity, "this$0");
                String hexCode2 = envelope.getHexCode();
                if (hexCode2 != null) {
                    // Uses the same stripping and fallback as the bank branch above.
                    rgbHex = StringsKt.drop(hexCode2, 2);
                } else {
                    rgbHex = "FAFAFA";
                }
                BanksBinding banksBinding = banksActivity.binding;
                if (banksBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                banksBinding.colorInput.setText(banksActivity.getString(R.string.bank_color_format, rgbHex));
                BanksBinding banksBinding2 = banksActivity.binding;
                if (banksBinding2 != null) {
                    banksBinding2.colorInput.setBackgroundColor(envelope.getColor());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
        }
    }
}
