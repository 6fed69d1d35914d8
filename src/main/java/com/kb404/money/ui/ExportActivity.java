/*
 * Writes the app's money data to a document the user picks, either as one operations CSV file or
 * as a ZIP archive holding seven CSV files, and shows when the last such export finished. onCreate
 * builds the view binding, gets the shared MoneyViewModel and preferences, subscribes one observer
 * per live list, wires the screen's listeners and registers one result launcher per format. When a
 * launched activity returns, onExportResult opens the chosen document, hands the stream to
 * writeCsv or writeZip, then stores today's date in the preferences. The charset field, refreshed
 * on each resume, is the one encoding both writers use, and the list fields are read as they stand
 * at the moment of writing.
 */
package com.kb404.money.ui;

import app.ui.handlers.DatePickerListener;
import app.ui.handlers.ExportClickListener;
import app.ui.handlers.ExportListObserver;
import app.ui.handlers.ExportResultCallback;
import app.ui.handlers.ObserverWrapper;
import app.ui.handlers.RadioCheckListener;
import app.ui.handlers.ViewClickListener;
import androidx.lifecycle.ViewModelProvider;

import csv.CsvRow;
import csv.DateFormats;

import util.Analytics;

import androidx.lifecycle.ViewModelStore;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;


import androidx.appcompat.app.AppCompatActivity;

import androidx.viewbinding.ViewBindings;

import app.money.dao.Bank;
import app.money.dao.CurrencyEntry;
import app.money.dao.Category;
import app.money.dao.MoneyViewModel;
import app.money.dao.OperationCsvRow;
import app.money.dao.RateEntry;
import app.money.dao.StockCsvRow;
import app.money.dao.WalletCsvRow;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.util.CurrencyHelper;


import databinding.ExportActivityBinding;

/**
 * The binding, view model, preferences and launchers stay null until onCreate assigns them, and
 * every method that reads binding or prefs throws through Intrinsics while they are null, so none
 * of those methods may run before onCreate has finished.
 */
public final class ExportActivity extends AppCompatActivity {
    /**
     * Set once in onCreate, only after every required view has been found; the null checks against
     * it report the property name "b".
     */
    public ExportActivityBinding binding;
    /**
     * Obtained from this activity's ViewModelStore in onCreate, so it is the same instance across
     * configuration changes; its seven live lists each get their own observer.
     */
    public MoneyViewModel moneyViewModel;
    /**
     * The "money_settings" preferences; they hold the "backupLastDate" string that saveBackupDate
     * writes and refreshBackupDate reads.
     */
    public SharedPreferences prefs;
    /**
     * Registered in onCreate; its results go to an ExportResultCallback built with this activity
     * and index 0.
     */
    public ActivityResultLauncher<Intent> csvLauncher;
    /**
     * Registered in onCreate right after csvLauncher; its results go to an ExportResultCallback
     * built with index 1.
     */
    public ActivityResultLauncher<Intent> zipLauncher;
    // The handlers' names of binding, csvLauncher, zipLauncher and pickerCalendar (the picked
    // "since" date), assigned together with them.
    public ExportActivityBinding b;
    /**
     * Same launcher object as csvLauncher, assigned right after it is registered.
     */
    public ActivityResultLauncher<Intent> selectExportFileCsv;
    /**
     * Same launcher object as zipLauncher, assigned right after it is registered.
     */
    public ActivityResultLauncher<Intent> selectExportFileZip;
    /**
     * Refers to the very same Calendar object as pickerCalendar, so a change made through either
     * name shows through the other.
     */
    public final Calendar currentDate;
    public final ArrayList<OperationCsvRow> selectedItems = new ArrayList<>();
    /**
     * Operation rows, the only list the CSV writer emits and the first entry of the ZIP. The field
     * is not final, so it may be replaced, and writeCsv and writeZip read whatever list it holds
     * when they run; elements must be OperationCsvRow for writeCsv and CsvRow for writeZipEntry,
     * or a ClassCastException is thrown partway through the write.
     */
    public ArrayList operations = new ArrayList<>();
    /**
     * Time at construction; onCreate formats it into the to-date field.
     */
    public final Calendar calendar;
    /**
     * A second Calendar from its own getInstance call, so it starts at about the same moment as
     * calendar but is a separate object that can change on its own.
     */
    public final Calendar pickerCalendar;
    /**
     * Only the ZIP writer reads these six lists, turning each into its own entry and casting every
     * element to CsvRow; the CSV export ignores them, and an empty list still yields an entry with
     * just its header line.
     */
    public final ArrayList banks = new ArrayList<>();
    public final ArrayList currencies = new ArrayList<>();
    public final ArrayList categories = new ArrayList<>();
    public final ArrayList wallets = new ArrayList<>();
    public final ArrayList rates = new ArrayList<>();
    public final ArrayList stock = new ArrayList<>();
    /**
     * Taken when the activity is constructed and again in onResume, so the bytes are written in the
     * encoding whose name the screen shows.
     */
    public Charset charset;

    /**
     * Runs before onCreate, so it sets only fields that need no views or context; the two
     * getInstance calls give two distinct Calendar objects.
     */
    public ExportActivity() {
        Calendar now = Calendar.getInstance();
        // Throws at once if getInstance ever yields null, so calendar is non-null from here on.
        Intrinsics.checkNotNullExpressionValue(now, "getInstance(...)");

        this.calendar = now;
        this.pickerCalendar = Calendar.getInstance();
        this.currentDate = this.pickerCalendar;

        // Read from the static helper here and again in onResume; both the CSV writer and the ZIP writer encode with
        // this value.
        this.charset = CurrencyHelper.getEncoding();
    }

    /**
     * Shows the stored last-export date in its label. It needs both binding and prefs, so it can
     * run only after onCreate has set them; onCreate calls it last, and saveBackupDate calls it
     * after each new date is stored.
     */
    public final void refreshBackupDate() {
        ExportActivityBinding viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            // Never reached, because the call above always throws; it only lets the method's flow
            // end on this branch without falling through to the null value.
            throw null;
        }
        SharedPreferences preferences = this.prefs;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // When nothing has been stored under "backupLastDate" yet, the text of a string resource
        // is shown instead of a date.
        String lastDate = preferences.getString("backupLastDate", getString(2131755351));
        viewBinding.backupLastDateText.setText(lastDate);
    }

    /**
     * Records the moment of a finished export: formats the current time, stores it under
     * "backupLastDate", logs it, refreshes the label and then calls Analytics.scheduleBackup;
     * onExportResult calls it only after a write that did not throw.
     */
    public final void saveBackupDate() {
        // DateFormats.date is the same formatter onCreate uses for the to-date field, so the
        // stored text and the field share one format.
        String today = DateFormats.date.format(Long.valueOf(System.currentTimeMillis()));
        SharedPreferences preferences = this.prefs;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // apply() updates the in-memory preferences before it returns and writes to disk later, so
        // the refreshBackupDate call below already reads the new value.
        preferences.edit().putString("backupLastDate", today).apply();
        Log.d("MoneyTag", "Backup last date - " + today);
        refreshBackupDate();
        // Hands this activity and the tag "export" to Analytics.scheduleBackup, only after the
        // date has been stored and shown.
        Analytics.scheduleBackup(this, "export");
    }

    /**
     * Builds the screen in a fixed order: binds the views, fetches the view model and preferences,
     * fills the to-date field, subscribes to the seven lists, installs listeners, registers both
     * launchers, then shows the stored date. The binding must exist before any listener or
     * visibility call, prefs must exist before refreshBackupDate, and both launchers must be
     * registered here, before the activity is started, as registerForActivityResult requires.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated without a parent; the root itself becomes the content view once every lookup
        // below has succeeded.
        View inflatedView = getLayoutInflater().inflate(2131427363, null, false);

        // Each lookup first stores its ID here, so when a lookup returns null the exception after
        // the nested ifs names exactly that view; for example, if the first two views are found
        // and the third is missing, id holds the third ID when the nesting is left.
        int id = 2131230998;

        TextView tvBackupLastDate = (TextView) ViewBindings.findChildViewById(inflatedView, 2131230998);
        if (tvBackupLastDate != null) {
            id = 2131231009;
            TextView tvDayRate = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231009);
            if (tvDayRate != null) {
                id = 2131231010;
                TextView tvEncoding = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231010);
                if (tvEncoding != null) {
                    id = 2131231012;
                    TextView tvFooterShadow = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231012);
                    if (tvFooterShadow != null) {
                        id = 2131231013;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231013);
                        if (textView != null) {
                            id = 2131231014;
                            TextView tvImportCategories = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231014);
                            if (tvImportCategories != null) {
                                id = 2131231015;
                                TextView tvImportOperations = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231015);
                                if (tvImportOperations != null) {
                                    id = 2131231016;
                                    TextView tvImportRates = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231016);
                                    if (tvImportRates != null) {
                                        id = 2131231017;
                                        TextView tvImportStock = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231017);
                                        if (tvImportStock != null) {
                                            id = 2131231018;
                                            TextView tvImportWallets = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231018);
                                            if (tvImportWallets != null) {
                                                id = 2131231019;
                                                TextView tvIncludeAll = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231019);
                                                if (tvIncludeAll != null) {
                                                    id = 2131231020;
                                                    TextView tvInBetween = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231020);
                                                    if (tvInBetween != null) {
                                                        id = 2131231021;
                                                        TextView tvInBetweenLink = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231021);
                                                        if (tvInBetweenLink != null) {
                                                            id = 2131231022;
                                                            TextView tvIncludeSelectedTitle = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231022);
                                                            if (tvIncludeSelectedTitle != null) {
                                                                id = 2131231026;
                                                                RadioButton rbFileExport = (RadioButton) ViewBindings.findChildViewById(inflatedView, 2131231026);
                                                                if (rbFileExport != null) {
                                                                    id = 2131231027;
                                                                    Button btnExport = (Button) ViewBindings.findChildViewById(inflatedView, 2131231027);
                                                                    if (btnExport != null) {
                                                                        id = 2131231028;
                                                                        EditText etToDate = (EditText) ViewBindings.findChildViewById(inflatedView, 2131231028);
                                                                        if (etToDate != null) {
                                                                            id = 2131231030;
                                                                            RadioGroup rgExportType = (RadioGroup) ViewBindings.findChildViewById(inflatedView, 2131231030);
                                                                            if (rgExportType != null) {
                                                                                id = 2131231031;
                                                                                RadioButton rbServerExport = (RadioButton) ViewBindings.findChildViewById(inflatedView, 2131231031);
                                                                                if (rbServerExport != null) {
                                                                                    id = 2131231300;
                                                                                    TextView lastBackupLabel = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231300);
                                                                                    if (lastBackupLabel != null) {
                                                                                        id = 2131231400;
                                                                                        TextView tvSelectedTitle = (TextView) ViewBindings.findChildViewById(inflatedView, 2131231400);
                                                                                        if (tvSelectedTitle != null) {
                                                                                            id = 2131231559;
                                                                                            CheckBox cbTrustSelectedSingle = (CheckBox) ViewBindings.findChildViewById(inflatedView, 2131231559);
                                                                                            if (cbTrustSelectedSingle != null) {
                                                                                                // The layout's root must be a LinearLayout, or this
                                                                                                // cast throws.
                                                                                                LinearLayout root = (LinearLayout) inflatedView;

                                                                                                // The binding receives every view found above in a
                                                                                                // fixed order that must match
                                                                                                // ExportActivityBinding's constructor; a swapped
                                                                                                // pair of same-typed views would compile but bind
                                                                                                // the wrong view.
                                                                                                this.binding = new ExportActivityBinding(root, tvBackupLastDate, tvDayRate, tvEncoding,
                                                                                                        tvFooterShadow, textView, tvImportCategories, tvImportOperations,
                                                                                                        tvImportRates, tvImportStock, tvImportWallets, tvIncludeAll,
                                                                                                        tvInBetween, tvInBetweenLink, tvIncludeSelectedTitle, rbFileExport,
                                                                                                        btnExport, etToDate, rgExportType, rbServerExport,
                                                                                                        lastBackupLabel, tvSelectedTitle, cbTrustSelectedSingle);
                                                                                                // b now refers to the same binding object as
                                                                                                // binding.
                                                                                                this.b = this.binding;

                                                                                                setContentView(root);

                                                                                                // Obtain the shared view model for this activity.
                                                                                                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                                                                                                ViewModelStore store = getViewModelStore();
                                                                                                ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                                                                                                // The qualified class name builds the provider key;
                                                                                                // getQualifiedName is null only for local or
                                                                                                // anonymous classes, which are rejected here.
                                                                                                KClass moneyVmClass = Reflection.getOrCreateKotlinClass(MoneyViewModel.class);
                                                                                                String canonicalName = moneyVmClass.getQualifiedName();
                                                                                                if (canonicalName == null) {
                                                                                                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                                                                }
                                                                                                // The key prefix plus the qualified name means every
                                                                                                // lookup of MoneyViewModel in this store returns one
                                                                                                // shared instance, created by the default factory on
                                                                                                // first use.
                                                                                                this.moneyViewModel = (MoneyViewModel) provider.get(
                                                                                                        "androidx.lifecycle.ViewModelProvider.DefaultKey:"
                                                                                                                .concat(canonicalName), MoneyViewModel.class);
                                                                                                // The same "money_settings"
                                                                                                // file is opened by FirstActivity.
                                                                                                this.prefs = getSharedPreferences("money_settings", MODE_PRIVATE);

                                                                                                ExportActivityBinding binding1 = this.binding;
                                                                                                if (binding1 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                    throw null;
                                                                                                }

                                                                                                // Prefills the to-date field with the
                                                                                                // construction-time date; a date picked later
                                                                                                // replaces this text through the listener set below.
                                                                                                String generatedDate = DateFormats.date.format(this.calendar.getTime());
                                                                                                binding1.toDateEdit.setText(generatedDate);

                                                                                                MoneyViewModel viewModel = this.moneyViewModel;
                                                                                                if (viewModel == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                    throw null;
                                                                                                }
                                                                                                // Each of the seven live lists gets its own
                                                                                                // ExportListObserver, told apart by the index passed
                                                                                                // with this activity: operations 0, rates 1, stock
                                                                                                // 2, banks 3, currencies 4, categories 5, wallets 6;
                                                                                                // every wrapper takes 4 as its first argument. With
                                                                                                // this activity as owner, updates arrive only while
                                                                                                // it is at least started and stop when it is
                                                                                                // destroyed.
                                                                                                ObserverWrapper wrapper = new ObserverWrapper(4,
                                                                                                        new ExportListObserver(this, 0));
                                                                                                viewModel.operations.observe(this, wrapper);

                                                                                                MoneyViewModel viewModel2 = this.moneyViewModel;
                                                                                                if (viewModel2 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                    throw null;
                                                                                                }
                                                                                                ObserverWrapper wrapper2 = new ObserverWrapper(4,
                                                                                                        new ExportListObserver(this, 3));
                                                                                                viewModel2.banks.observe(this, wrapper2);

                                                                                                MoneyViewModel viewModel3 = this.moneyViewModel;
                                                                                                if (viewModel3 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                    throw null;
                                                                                                }
                                                                                                ObserverWrapper wrapper3 = new ObserverWrapper(4,
                                                                                                        new ExportListObserver(this, 4));
                                                                                                viewModel3.currencies.observe(this, wrapper3);

                                                                                                MoneyViewModel viewModel4 = this.moneyViewModel;
                                                                                                if (viewModel4 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                    throw null;
                                                                                                }
                                                                                                ObserverWrapper wrapper4 = new ObserverWrapper(4,
                                                                                                        new ExportListObserver(this, 5));
                                                                                                viewModel4.categories.observe(this, wrapper4);

                                                                                                MoneyViewModel viewModel5 = this.moneyViewModel;
                                                                                                if (viewModel5 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                    throw null;
                                                                                                }
                                                                                                ObserverWrapper wrapper5 = new ObserverWrapper(4,
                                                                                                        new ExportListObserver(this, 6));
                                                                                                viewModel5.wallets.observe(this, wrapper5);

                                                                                                MoneyViewModel viewModel6 = this.moneyViewModel;
                                                                                                if (viewModel6 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                    throw null;
                                                                                                }
                                                                                                ObserverWrapper wrapper6 = new ObserverWrapper(4,
                                                                                                        new ExportListObserver(this, 1));
                                                                                                viewModel6.rates.observe(this, wrapper6);

                                                                                                MoneyViewModel viewModel7 = this.moneyViewModel;
                                                                                                if (viewModel7 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                    throw null;
                                                                                                }
                                                                                                ObserverWrapper wrapper7 = new ObserverWrapper(4,
                                                                                                        new ExportListObserver(this, 2));
                                                                                                viewModel7.stock.observe(this, wrapper7);

                                                                                                ExportActivityBinding binding2 = this.binding;
                                                                                                if (binding2 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                    throw null;
                                                                                                }

                                                                                                // Index 0 of ExportClickListener serves the export
                                                                                                // button; indices 1 and 2 are used below for the
                                                                                                // details checkbox and the encoding label.
                                                                                                binding2.exportButton.setOnClickListener(new ExportClickListener(this, 0));

                                                                                                // One DatePickerListener is created here and handed
                                                                                                // to the click listener of the to-date field, so
                                                                                                // taps on the field lead to it.
                                                                                                DatePickerListener datePickerListener = new DatePickerListener(0, this);

                                                                                                ExportActivityBinding binding3 = this.binding;
                                                                                                if (binding3 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                    throw null;
                                                                                                }

                                                                                                binding3.toDateEdit.setOnClickListener(
                                                                                                        new ViewClickListener(this, 1, datePickerListener));

                                                                                                ExportActivityBinding binding4 = this.binding;
                                                                                                if (binding4 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                    throw null;
                                                                                                }

                                                                                                // Changes of the export-type radio group go to a
                                                                                                // RadioCheckListener made with 4 and this activity.
                                                                                                binding4.exportTypeGroup.setOnCheckedChangeListener(new RadioCheckListener(4, this));

                                                                                                ExportActivityBinding binding5 = this.binding;
                                                                                                if (binding5 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                    throw null;
                                                                                                }

                                                                                                // Initial section visibility must follow the
                                                                                                // checkbox state, because a restored checked state
                                                                                                // would not fire the click listener.
                                                                                                if (binding5.detailsCheck.isChecked()) {
                                                                                                    setSectionsVisibility(View.VISIBLE);
                                                                                                } else {
                                                                                                    setSectionsVisibility(View.GONE);
                                                                                                }

                                                                                                ExportActivityBinding binding6 = this.binding;
                                                                                                if (binding6 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                    throw null;
                                                                                                }

                                                                                                ExportClickListener includeAllListener = new ExportClickListener(this,
                                                                                                        1);
                                                                                                // This listener sees every later toggle of the
                                                                                                // checkbox; the branch above already covered the
                                                                                                // state it had at creation.
                                                                                                binding6.detailsCheck.setOnClickListener(includeAllListener);

                                                                                                ExportActivityBinding binding7 = this.binding;
                                                                                                if (binding7 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                    throw null;
                                                                                                }

                                                                                                binding7.encodingText.setOnClickListener(
                                                                                                        new ExportClickListener(this, 2));

                                                                                                StartActivityForResult csvContract = new StartActivityForResult();
                                                                                                // CSV results go to an ExportResultCallback with
                                                                                                // index 0 and ZIP results, below, to one with index
                                                                                                // 1, so one activity serves both formats without a
                                                                                                // request code.
                                                                                                this.csvLauncher = registerForActivityResult(csvContract, new ExportResultCallback(this, 0));
                                                                                                this.selectExportFileCsv = this.csvLauncher;

                                                                                                StartActivityForResult zipContract = new StartActivityForResult();
                                                                                                this.zipLauncher = registerForActivityResult(zipContract, new ExportResultCallback(this, 1));
                                                                                                this.selectExportFileZip = this.zipLauncher;

                                                                                                // Runs last, when binding and prefs are both set, so
                                                                                                // the label shows the stored date from the first
                                                                                                // frame.
                                                                                                refreshBackupDate();
                                                                                                return;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the ID left in id
        // into the view's resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(id)));
    }

    /**
     * Runs after onCreate on every start and on every return to the screen, so the label and the
     * writers pick up an encoding chosen elsewhere without recreating the activity.
     */
    @Override
    public final void onResume() {
        super.onResume();

        ExportActivityBinding viewBinding = this.binding;

        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }


        // The name shown and the charset used are both read from CurrencyHelper in this one call,
        // so the label and the bytes written agree.
        String enc = CurrencyHelper.getEncodingName();
        // Back from the settings that the encoding label opens: the file is written in the encoding shown.
        this.charset = CurrencyHelper.getEncoding();
        viewBinding.encodingText.setText(enc);
    }

    /**
     * Adds one CSV file to an open archive: starts an entry named fileName, writes the header,
     * then each row's toCsvLine(version), every line ending in "\n" and encoded with the current
     * charset. Example: header "H" and rows giving "r1" and "r2" yield the entry text
     * "H\nr1\nr2\n"; an empty list yields just "H\n". The entry is left open, and the next
     * putNextEntry or the archive's close ends it. Every element must be a CsvRow, and version
     * must match the header's version.
     */
    public final void writeZipEntry(ZipOutputStream zipStream, String fileName, String header,
                                    ArrayList rows, int version) throws Exception {
        // putNextEntry also closes any entry still open from the previous call, so entries can be
        // added one after another.
        zipStream.putNextEntry(new ZipEntry(fileName));

        String headerValue = header.concat("\n");
        // Copied once, so all lines of this entry share one encoding.
        Charset charset = this.charset;
        byte[] headerBytes = headerValue.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(headerBytes, "getBytes(...)");
        zipStream.write(headerBytes, 0, headerBytes.length);
        Iterator iterator = rows.iterator();
        while (iterator.hasNext()) {
            // Each row is encoded and written on its own, so a row that throws leaves the lines
            // before it already in the entry.
            byte[] rowBytes = (((CsvRow) iterator.next()).toCsvLine(version) + "\n").getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(rowBytes, "getBytes(...)");
            zipStream.write(rowBytes, 0, rowBytes.length);
        }
    }

    /**
     * Shows or hides the label and value pair of each optional section together; pass View.VISIBLE
     * or View.GONE.
     */
    public final void setSectionsVisibility(int visibility) {
        // Six pairs are switched in this order: wallets, categories, currencies, banks, rates,
        // stock; only these twelve views change, and the rest of the screen keeps its visibility.
        ExportActivityBinding binding1 = this.binding;

        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding1.walletsValue.setVisibility(visibility);

        ExportActivityBinding binding2 = this.binding;

        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding2.walletsLabel.setVisibility(visibility);

        ExportActivityBinding binding3 = this.binding;

        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding3.categoriesValue.setVisibility(visibility);

        ExportActivityBinding binding4 = this.binding;

        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding4.categoriesLabel.setVisibility(visibility);

        ExportActivityBinding binding5 = this.binding;

        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding5.currenciesValue.setVisibility(visibility);

        ExportActivityBinding binding6 = this.binding;

        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding6.currenciesLabel.setVisibility(visibility);

        ExportActivityBinding binding7 = this.binding;

        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding7.banksValue.setVisibility(visibility);

        ExportActivityBinding binding8 = this.binding;

        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding8.banksLabel.setVisibility(visibility);

        ExportActivityBinding binding9 = this.binding;

        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding9.ratesValue.setVisibility(visibility);

        ExportActivityBinding binding10 = this.binding;

        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding10.ratesLabel.setVisibility(visibility);

        ExportActivityBinding binding11 = this.binding;

        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding11.stockValue.setVisibility(visibility);

        ExportActivityBinding binding12 = this.binding;

        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        binding12.stockLabel.setVisibility(visibility);
    }

    /**
     * Writes the operations list alone as CSV text: the header line, then each row's version 1
     * line, every line ending in "\n", encoded with the current charset. Example: header "H" and
     * two operations give three lines; an empty list gives the header line only.
     */
    public final void writeCsv(OutputStream outputStream, String header) {
        // The writer is closed, and the stream with it, also when writing fails.
        try (OutputStreamWriter outputWriter = new OutputStreamWriter(outputStream, this.charset)) {
            // Text is held in this buffer until it is closed below; closing the outer
            // OutputStreamWriter alone would not pass it on.
            BufferedWriter bufferedWriter = new BufferedWriter(outputWriter);
            Log.d("MoneyTag", "CSV export encoding: " + outputWriter.getEncoding());
            // The checkNotNull calls only guard against a null return from append and change
            // nothing in the output.
            Appendable headerLine = bufferedWriter.append(header);
            Intrinsics.checkNotNullExpressionValue(headerLine, "append(...)");
            Intrinsics.checkNotNullExpressionValue(headerLine.append('\n'), "append(...)");
            // The cast is unchecked, so an element of another type throws ClassCastException here,
            // after the header is already buffered.
            for (OperationCsvRow row : (ArrayList<OperationCsvRow>) this.operations) {
                Appendable rowLine = bufferedWriter.append(row.toCsvLine(1));
                Intrinsics.checkNotNullExpressionValue(rowLine, "append(...)");
                Intrinsics.checkNotNullExpressionValue(rowLine.append('\n'), "append(...)");
            }
            // Flushes the buffered text into outputWriter and closes it; if an earlier line
            // throws, this is skipped and any text still in the buffer is not written.
            bufferedWriter.close();
        } catch (Throwable error) {
            // Any failure, checked or not, leaves unchanged through sneakyThrow, so
            // onExportResult's catch of Exception still receives an IOException from the write.
            throw sneakyThrow(error);
        }
    }

    /**
     * Builds the full backup archive: seven entries in fixed order (operations, banks, currencies,
     * categories, wallets, rates, stock), each from its list with a header looked up by version.
     * Operations, banks, categories, rates and stock use version 1, currencies and wallets version
     * 2, and each header is fetched with the same version that is passed to writeZipEntry, so its
     * columns fit the rows.
     */
    public final void writeZip(OutputStream outputStream, String operationsHeader) {
        // The archive is closed, its deflater ended and the stream closed, also when writing fails.
        try (ZipOutputStream zipOutput = new ZipOutputStream(new BufferedOutputStream(outputStream))) {
            Log.d("MoneyTag", "ZIP export encoding: " + this.charset);
            writeZipEntry(zipOutput, "operations.csv", operationsHeader, this.operations, 1);
            // A missing header stops the export with an exception before its entry is begun;
            // entries already written stay in the archive, which the try block still closes.
            String bankHeader = (String) Bank.columnNames.get(1);

            if (bankHeader == null) {
                throw new Exception("Header version 1 not supported");
            }

            writeZipEntry(zipOutput, "banks.csv", bankHeader, this.banks, 1);
            // Currencies are written with version 2, so the header looked up here is the version 2
            // one as well.
            String currencyHeader = (String) ((Map) CurrencyEntry.typeNames).get(2);

            if (currencyHeader == null) {
                throw new Exception("Header version 2 not supported");
            }

            writeZipEntry(zipOutput, "currencies.csv", currencyHeader, this.currencies, 2);
            String categoryHeader = (String) Category.headers.get(1);

            if (categoryHeader == null) {
                throw new Exception("Header version 1 not supported");
            }

            writeZipEntry(zipOutput, "categories.csv", categoryHeader, this.categories, 1);
            // Wallets, like currencies, use version 2 for both the header and the rows.
            String walletHeader = (String) ((Map) WalletCsvRow.labels).get(2);

            if (walletHeader == null) {
                throw new Exception("Header version 2 not supported");
            }

            writeZipEntry(zipOutput, "wallets.csv", walletHeader, this.wallets, 2);
            String rateHeader = (String) RateEntry.labels.get(1);

            if (rateHeader == null) {
                throw new Exception("Header version 1 not supported");
            }

            writeZipEntry(zipOutput, "rates.csv", rateHeader, this.rates, 1);
            String stockHeader = (String) StockCsvRow.titles.get(1);

            if (stockHeader == null) {
                throw new Exception("Header version 1 not supported");
            }

            writeZipEntry(zipOutput, "stock.csv", stockHeader, this.stock, 1);
            // Closing finishes the archive by writing its central directory; without it the file
            // is not a readable ZIP.
            zipOutput.close();
        } catch (Throwable error) {
            // As in writeCsv, the failure is rethrown as is for onExportResult to report.
            throw sneakyThrow(error);
        }
    }

    /**
     * Finishes an export when a launched activity returns its result: on RESULT_OK with a document
     * URI it opens that document, picks the writer by MIME type, closes the stream, shows a
     * success message and stores today's date. Any Exception on the way, such as a missing header
     * or a write error, is shown as text in the status view instead, and the stored date is left
     * as it was.
     */
    public final void onExportResult(String mimeType, ActivityResult result) {
        try {
            // A cancel or missing URI returns silently with no status change.
            if (result.getResultCode() == RESULT_OK) {
                Intent resultIntent = result.getData();
                if (resultIntent != null) {
                    Uri documentUri = resultIntent.getData();
                    if (documentUri != null) {
                        // The operations header is fetched before the document is opened, so an
                        // unsupported version fails without touching the file; both formats share
                        // this one header.
                        String operationsHeader = (String) OperationCsvRow.headers.get(1);
                        if (operationsHeader == null) {
                            throw new Exception("Header version 1 not supported");
                        }

                        // Mode "w" opens the document for writing; a null stream ends the method
                        // with no message at all.
                        OutputStream outputStream = this.getContentResolver().openOutputStream(documentUri, "w");
                        if (outputStream != null) {
                            // Only these two MIME strings choose a writer; any other value is
                            // logged and the method still goes on to the closing and status steps
                            // below.
                            if (mimeType.equals("text/comma-separated-values")) {
                                this.writeCsv(outputStream, operationsHeader);
                            } else if (mimeType.equals("application/zip")) {
                                this.writeZip(outputStream, operationsHeader);
                            } else {
                                Log.e("MoneyTag", "Unknown export MIME type: ".concat(mimeType));
                            }

                            outputStream.flush();
                            outputStream.close();

                            ExportActivityBinding binding1 = this.binding;
                            if (binding1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }

                            // The status view shows a resource string on success and the exception
                            // text on failure; both branches make it visible.
                            binding1.statusText.setText(this.getString(2131755174));

                            ExportActivityBinding binding2 = this.binding;

                            if (binding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }

                            binding2.statusText.setVisibility(View.VISIBLE);

                            // Only a write that did not throw reaches this line, so the stored
                            // date marks the last export that completed.
                            this.saveBackupDate();
                        }
                    }
                }
            }
        } catch (Exception exception) {
            ExportActivityBinding viewBinding = this.binding;

            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }

            // String.valueOf gives the exception's class name with its message, e.g. a missing
            // header shows as "java.lang.Exception: Header version 1 not supported".
            String errorMessage = String.valueOf(exception);
            viewBinding.statusText.setText(errorMessage);

            ExportActivityBinding binding3 = this.binding;

            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }

            binding3.statusText.setVisibility(View.VISIBLE);

            Log.e("MoneyTag", "Error: " + exception);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it checks nothing and the original throwable, e.g. an
        // IOException, is thrown unchanged; the method never returns, and its RuntimeException
        // return type lets callers write throw before the call.
        throw (T) thrown;
    }
}
