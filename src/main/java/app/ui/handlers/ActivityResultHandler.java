/*
 * Handles results that come back to several screens, and also acts as a database helper factory
 * and an input-method content receiver; one int and one owner object select the behavior. As an
 * activity result callback it turns a picked document into an import on the first-run or import
 * screen, or reacts to a notification permission answer on the settings screen. As a factory it
 * opens a framework SQLite helper with the owner as Context. commitContent forwards
 * keyboard-supplied content to the owner as a View. Which methods work depends on the owner's
 * runtime type, since each one casts it differently.
 */
package app.ui.handlers;

import android.app.Activity;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kb404.money.ui.FirstActivity;
import com.kb404.money.ui.ImportActivity;
import com.kb404.money.ui.SettingsActivity;

import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import com.google.android.material.snackbar.Snackbar;
import kotlin.Lazy;
import android.view.View;
import app.util.CurrencyHelper;
import core.ActivityFirstBinding;
import core.ActivitySettingsBinding;
import app.money.dao.MoneyViewModel;
import databinding.ActivityImportBinding;
import app.errors.ImportException;

public final class ActivityResultHandler implements ActivityResultCallback, SupportSQLiteOpenHelper.Factory {
    /**
     * Chooses the onActivityResult branch: 0 for the first-run screen, 1 for the import screen,
     * and any other value for the settings screen's notification permission answer.
     */
    public final int kind;
    /**
     * Cast without checks to Context in create, to the activity matching kind in onActivityResult,
     * and to View in commitContent, so a mismatched owner fails with ClassCastException.
     */
    public final Object owner;

    public ActivityResultHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Builds the open helper from the configuration's name and callback, using the owner as the
     * Context.
     */
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        Context context = (Context) owner;
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        String name = configuration.name;
        // Null and empty names are both rejected, so an in-memory database cannot be made through
        // this factory.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        // The first true asks for the database in the no-backup directory, which is why a file
        // name is required above.
        return new FrameworkSQLiteOpenHelper(context, name, callback, true, true);
    }

    /**
     * Kinds 0 and 1 expect an ActivityResult from a document picker; any other kind expects the
     * Boolean answer of a permission request.
     */
    @Override
    public void onActivityResult(Object obj) {
        Object owner = this.owner;
        switch (this.kind) {
            case 0: {
                ActivityResult result = (ActivityResult) obj;
                FirstActivity activity = (FirstActivity) owner;
                int resultCode = result.getResultCode();
                try {
                    // RESULT_CANCELED returns quietly, any
                    // other code is shown as an error.
                    if (resultCode == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        // An OK result with no Intent ends here with no message and no import.
                        if (intent != null) {
                            Uri data = intent.getData();
                            // An Intent without a URI becomes an ImportException, so the catch
                            // below logs it and shows its text on the screen.
                            if (data == null) {
                                String string = activity.getString(2131755089);
                                throw new ImportException(string);
                            }
                            // Progress is shown at 0 before the import starts; WorkInfoObserver
                            // later calls the same method with the worker's reported value.
                            activity.showImportProgress(0);
                            MoneyViewModel moneyViewModel = activity.moneyViewModel;
                            moneyViewModel.startImport(data);
                            return;
                        }
                        return;
                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        String string = activity.getString(2131755475);
                        throw new ImportException(string);
                    } else {
                        return;
                    }
                } catch (ImportException exception) {
                    // Expected failures are logged and shown; String.valueOf prints "null" if the
                    // exception carries no message.
                    Log.e("MoneyTag", "resultCode: " + resultCode + ", Error: " + exception);
                    ActivityFirstBinding binding = activity.binding;
                    ConstraintLayout root = (ConstraintLayout) binding.root;
                    CurrencyHelper.showMessage(root, String.valueOf(exception.getMessage()));
                    return;
                } catch (Exception exception) {
                    // Any other exception is only logged, so the user sees nothing.
                    Log.e("MoneyTag", "resultCode: " + resultCode + ", Error: " + exception);
                    return;
                }
            }
            // Same flow as kind 0, but errors go to the import screen, whose binding root is a
            // LinearLayout.
            case 1: {
                ActivityResult result = (ActivityResult) obj;
                ImportActivity activity = (ImportActivity) owner;
                int resultCode = result.getResultCode();
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Intent intent = result.getData();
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
                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        String string = activity.getString(2131755475);
                        throw new ImportException(string);
                    } else {
                        return;
                    }
                } catch (ImportException exception) {
                    Log.e("MoneyTag", "resultCode: " + resultCode + ", Error: " + exception);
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
                // The unboxed flag is the user's answer; the status text below follows the
                // system's current notification setting instead.
                boolean granted = (Boolean) obj;
                SettingsActivity activity = (SettingsActivity) owner;
                // The Lazy creates the NotificationManager on its first getValue call and returns
                // that same instance afterwards, so both reads below share it.
                Lazy delegate = activity.notificationManager;
                Log.d("MoneyTag",
                        "NOTIFICATIONS: "
                        .concat(((NotificationManager) delegate.getValue()).areNotificationsEnabled() ? "TRUE" : "FALSE"));
                if (((NotificationManager) delegate.getValue()).areNotificationsEnabled()) {
                    ActivitySettingsBinding binding = activity.binding;
                    String string = activity.getString(2131755367);
                    binding.notificationsStatus.setText(string);
                } else {
                    ActivitySettingsBinding binding = activity.binding;
                    String string = activity.getString(2131755366);
                    binding.notificationsStatus.setText(string);
                }
                // On denial a long Snackbar explains it and the notification group is set to its
                // none option, so no backup notification frequency stays chosen.
                if (!granted) {
                    Snackbar.make(activity.findViewById(android.R.id.content).getRootView(), activity.getText(2131755365),
                            Snackbar.LENGTH_LONG).show();
                    ActivitySettingsBinding binding = activity.binding;
                    binding.notificationsGroup.check(com.kb404.money.R.id.backupNotificationFreqNone);
                }
                return;
            }
        }
    }

    /**
     * Delivers content that an input method commits to the owner view, and returns true only when
     * that view consumes all of it.
     */
    public boolean commitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        int sdk = Build.VERSION.SDK_INT;
        boolean committed = false;
        // Flag 1 asks for a read permission grant on the content URI.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                // If the read grant cannot be obtained, nothing is delivered and false is
                // returned.
                return committed;
            }
            Parcelable parcelable = (Parcelable) inputContentInfo.unwrap();
            // The caller's Bundle is copied rather than changed, and a new one is made when none
            // was passed.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            // Stores the platform InputContentInfo under this key so a receiver can reach it from
            // the extras.
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoCompat contentInfo;
        // A single ClipData item holds the content URI, labelled with the input's description.
        ClipData clipData = new ClipData(inputContentInfo.getDescription(), new ClipData.Item((contentInfo = inputContentInfo).getContentUri()));
        ContentInfoCompat.Builder builder;
        // Both SDK paths build with source 2, which is ContentInfoCompat.SOURCE_INPUT_METHOD.
        if (sdk >= 31) {
            builder = new ContentInfoCompat.Builder(clipData, 2);
        } else {
            ContentInfoCompat.Builder legacyBuilder = new ContentInfoCompat.Builder(clipData, 2);
            builder = legacyBuilder;
        }
        builder.setLinkUri(contentInfo.getLinkUri());
        // When no permission grant was requested, opts is still whatever the caller passed,
        // possibly null.
        builder.setExtras(opts);
        ContentInfoCompat payload = builder.build();
        // performReceiveContent returns the part nobody consumed; null means the view took
        // everything, and only then is true returned.
        if (ViewCompat.performReceiveContent((View) owner, payload) == null) {
            committed = true;
        }
        return committed;
    }
}
