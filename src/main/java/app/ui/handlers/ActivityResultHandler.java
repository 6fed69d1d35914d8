package app.ui.handlers;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kb404.money.App;
import com.kb404.money.ui.FirstActivity;
import com.kb404.money.ui.ImportActivity;
import com.kb404.money.ui.SettingsActivity;

import B1.H_2;
import app.util.CurrencyHelper;
import core.ActivityFirstBinding;
import core.ActivitySettingsBinding;
import app.money.dao.MoneyViewModel;
import databinding.ActivityImportBinding;
import util.ImportException;

/**
 * Shared result handler: kind 0 is the first-run import pick, 1 the import screen pick, any other
 * kind the notification permission result; owner must match kind.
 */
public final class ActivityResultHandler implements e.b_2, p0.c_2 {
    public final int kind;
    public final Object owner;

    public ActivityResultHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public p0.d_2 a(p0.b_2 configuration) {
        Context context = (Context) owner;
        com.google.android.material.datepicker.p_2 callback = configuration.c;
        String name = configuration.b;
        // An empty name is rejected as well as null, because the database file needs a real name.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new q0.h_2(context, name, callback, true, true);
    }

    @Override
    public void b(Object obj) {
        Object owner = this.owner;
        switch (this.kind) {
            case 0: {
                e.a_2 result = (e.a_2) obj;
                FirstActivity activity = (FirstActivity) owner;
                int resultCode = result.b;
                try {
                    // -1 is RESULT_OK and 0 is RESULT_CANCELED; cancelling returns quietly, any
                    // other code is shown as an error.
                    if (resultCode == -1) {
                        Intent intent = result.c;
                        // An OK result with no intent is ignored rather than treated as an error.
                        if (intent != null) {
                            Uri data = intent.getData();
                            if (data == null) {
                                String string = activity.getString(2131755089);
                                throw new ImportException(string);
                            }
                            // Progress is shown at 0 before the import starts so the screen reacts
                            // at once.
                            activity.showImportProgress(0);
                            MoneyViewModel moneyViewModel = activity.moneyViewModel;
                            moneyViewModel.startImport(data);
                            return;
                        }
                        return;
                    } else if (resultCode != 0) {
                        String string = activity.getString(2131755475);
                        throw new ImportException(string);
                    } else {
                        return;
                    }
                } catch (ImportException exception) {
                    Log.e("MoneyTag", "resultCode: " + resultCode + ", Error: " + exception);
                    CurrencyHelper currencyHelper = App.Companion;
                    ActivityFirstBinding binding = activity.binding;
                    ConstraintLayout root = (ConstraintLayout) binding.root;
                    CurrencyHelper.showMessage(root, String.valueOf(exception.getMessage()));
                    return;
                } catch (Exception exception) {
                    Log.e("MoneyTag", "resultCode: " + resultCode + ", Error: " + exception);
                    return;
                }
            }
            case 1: {
                e.a_2 result = (e.a_2) obj;
                ImportActivity activity = (ImportActivity) owner;
                int resultCode = result.b;
                try {
                    if (resultCode == -1) {
                        Intent intent = result.c;
                        if (intent != null) {
                            Uri data = intent.getData();
                            if (data == null) {
                                String string = activity.getString(2131755089);
                                throw new ImportException(string);
                            }
                            activity.showImportProgress(0);
                            MoneyViewModel moneyViewModel = activity.moneyViewModel;
                            moneyViewModel.startImport(data);
                            return;
                        }
                        return;
                    } else if (resultCode != 0) {
                        String string = activity.getString(2131755475);
                        throw new ImportException(string);
                    } else {
                        return;
                    }
                } catch (ImportException exception) {
                    Log.e("MoneyTag", "resultCode: " + resultCode + ", Error: " + exception);
                    CurrencyHelper currencyHelper = App.Companion;
                    ActivityImportBinding binding = activity.binding;
                    LinearLayout root = binding.root;
                    CurrencyHelper.showMessage(root, String.valueOf(exception.getMessage()));
                    return;
                } catch (Exception exception) {
                    Log.e("MoneyTag", "resultCode: " + resultCode + ", Error: " + exception);
                    return;
                }
            }
            default: {
                // The callback value is the permission grant flag.
                boolean granted = (Boolean) obj;
                SettingsActivity activity = (SettingsActivity) owner;
                K1.g_2 delegate = activity.delegate;
                Log.d("MoneyTag",
                        "NOTIFICATIONS: "
                        .concat(((NotificationManager) delegate.a()).areNotificationsEnabled() ? "TRUE" : "FALSE"));
                // The status text follows the system setting, which can differ from the grant
                // result.
                if (((NotificationManager) delegate.a()).areNotificationsEnabled()) {
                    ActivitySettingsBinding binding = activity.binding;
                    String string = activity.getString(2131755367);
                    ((TextView) binding.notificationsStatus).setText(string);
                } else {
                    ActivitySettingsBinding binding = activity.binding;
                    String string = activity.getString(2131755366);
                    ((TextView) binding.notificationsStatus).setText(string);
                }
                // When denied, a message is shown and the radio group is moved back to the switch
                // option so the UI does not claim notifications are on.
                if (!granted) {
                    h1.j.f(activity.findViewById(android.R.id.content).getRootView(), activity.getText(2131755365),
                            0).g();
                    ActivitySettingsBinding binding = activity.binding;
                    ((RadioGroup) binding.notificationsGroup).check(com.kb404.money.R.id.s_switch_notifications);
                }
                return;
            }
        }
    }

    /**
     * Returns true only when the receiving view accepted the content, that is when the hand-off
     * returns null.
     */
    public boolean commitContent(H_2 inputContentInfo, int flags, Bundle opts) {
        int sdk = Build.VERSION.SDK_INT;
        boolean committed = false;
        // Flag 1 asks for a read permission grant on the content URI.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                ((R.g_2) inputContentInfo.c).b();
            } catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                // If the permission request fails, nothing is inserted and false is returned.
                return committed;
            }
            Parcelable parcelable = (Parcelable) ((R.g_2) inputContentInfo.c).d();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // A copy is made so the caller's Bundle is not changed by the extra put below.
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        R.g_2 contentInfo;
        ClipData clipData = new ClipData(((R.g_2) inputContentInfo.c).a(), new ClipData.Item((contentInfo = (R.g_2) inputContentInfo.c).e()));
        P.c_2 builder;
        // API 31 and up uses the platform builder; older versions fill the compat builder fields
        // directly, both with source 2.
        if (sdk >= 31) {
            builder = new H_2(clipData, 2);
        } else {
            P.d_2 legacyBuilder = new P.d_2();
            builder = legacyBuilder;
            legacyBuilder.c = clipData;
            legacyBuilder.d = 2;
        }
        builder.b(contentInfo.c());
        builder.a(opts);
        P.f payload = builder.f();
        if (P.K.h((p.t_2) owner, payload) == null) {
            committed = true;
        }
        return committed;
    }
}
