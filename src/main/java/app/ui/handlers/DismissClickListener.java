package app.ui.handlers;

import android.content.DialogInterface;

import com.kb404.money.ui.BankActivity;
import com.kb404.money.ui.BanksActivity;

/**
 * Both kinds only dismiss the dialog; the kind does nothing else here.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                int i2 = BankActivity.DEFAULT_MODE;
                dialogInterface.dismiss();
                return;
            default:
                int i3 = BanksActivity.DEFAULT_MODE;
                dialogInterface.dismiss();
                return;
        }
    }
}
