package app.ui.handlers;

import android.widget.EditText;

import com.kb404.money.R;
import com.kb404.money.ui.BankActivity;
import com.kb404.money.ui.BanksActivity;
import i.i_2;
import kotlin.jvm.internal.Intrinsics;
import layout.BankBinding;
import views.BanksBinding;

/**
 * Reacts to a color pick on either the bank or banks screen, chosen by kind: 0 is BankActivity,
 * any other value is BanksActivity.
 */
public final class BankNameChangeListener implements H1.a_2 {
    public final i_2 activity;
    public final int kind;

    public BankNameChangeListener(int i, i_2 appCompatActivity) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void a(E1.b_2 textChangeEvent) {
        String str;
        i_2 appCompatActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = BankActivity.DEFAULT_MODE;
                BankActivity bankActivity = (BankActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(bankActivity, "this$0");
                String str2 = textChangeEvent.b;
                // When the event has no text, the fallback "FAFAFA" is used instead.
                if (str2 != null) {
                    str = f2.e_2.z0(str2);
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
                    ((EditText) bankBinding2.colorInput).setBackgroundColor(textChangeEvent.a);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            default:
                int i2 = BanksActivity.DEFAULT_MODE;
                BanksActivity banksActivity = (BanksActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(banksActivity, "this$0");
                String str3 = textChangeEvent.b;
                if (str3 != null) {
                    str = f2.e_2.z0(str3);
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
                    ((EditText) banksBinding2.colorInput).setBackgroundColor(textChangeEvent.a);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
        }
    }
}
