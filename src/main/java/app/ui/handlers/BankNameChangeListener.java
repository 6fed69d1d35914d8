package app.ui.handlers;

import android.widget.EditText;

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

/**
 * Reacts to a color pick on either the bank or banks screen, chosen by kind: 0 is BankActivity,
 * any other value is BanksActivity.
 */
public final class BankNameChangeListener implements ColorEnvelopeListener {
    public final AppCompatActivity activity;
    public final int kind;

    public BankNameChangeListener(int kind, AppCompatActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(ColorEnvelope textChangeEvent, boolean fromUser) {
        String str;
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = BankActivity.DEFAULT_MODE;
                BankActivity bankActivity = (BankActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(bankActivity, "this$0");
                String str2 = textChangeEvent.getHexCode();
                // When the event has no text, the fallback "FAFAFA" is used instead.
                if (str2 != null) {
                    str = StringsKt.drop(str2, 2);
                } else {
                    str = "FAFAFA";
                }
                BankBinding bankBinding = bankActivity.binding;
                if (bankBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                ((EditText) bankBinding.colorInput).setText(bankActivity.getString(R.string.bank_color_format, str));
                BankBinding bankBinding2 = bankActivity.binding;
                if (bankBinding2 != null) {
                    ((EditText) bankBinding2.colorInput).setBackgroundColor(textChangeEvent.getColor());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            default:
                int i2 = BanksActivity.DEFAULT_MODE;
                BanksActivity banksActivity = (BanksActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(banksActivity, "this$0");
                String str3 = textChangeEvent.getHexCode();
                if (str3 != null) {
                    str = StringsKt.drop(str3, 2);
                } else {
                    str = "FAFAFA";
                }
                BanksBinding banksBinding = banksActivity.binding;
                if (banksBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                ((EditText) banksBinding.colorInput).setText(banksActivity.getString(R.string.bank_color_format, str));
                BanksBinding banksBinding2 = banksActivity.binding;
                if (banksBinding2 != null) {
                    ((EditText) banksBinding2.colorInput).setBackgroundColor(textChangeEvent.getColor());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
        }
    }
}
