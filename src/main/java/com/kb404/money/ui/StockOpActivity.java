/*
 * Edits one stock holding: its ticker, a whole-number quantity, and links to a sum operation and a
 * fee operation. onCreate builds the view binding, gets the MoneyViewModel, and observes the
 * currency list. When the launching intent carries a nonzero "sid", it also observes a live joined
 * query for that stock and hands each result to a StockDetailCallback. Buttons go to
 * StockOpClickHandler codes. search validates the ticker and quantity, then observes matching
 * operations through a StockOpListHandler. fillOp shows a chosen operation in the sum or fee
 * section, and changeQuantity steps the quantity field. All steps share the binding and viewModel
 * fields, which onCreate must set before any other method runs.
 */
package com.kb404.money.ui;

import app.ui.handlers.EditorDoneListener;
import app.ui.handlers.ListActionListener;
import app.ui.handlers.ObserverWrapper;
import app.ui.handlers.StockDetailCallback;
import app.ui.handlers.StockOpClickHandler;
import app.ui.handlers.StockOpListHandler;

import app.util.CurrencyHelper;

import kotlin.collections.CollectionsKt;

import csv.DateFormats;
import app.errors.ImportException;

import com.kb404.money.data.MoneyDatabase_Impl;

import databinding.StockOpBinding;

import app.money.dao.CsvRowParser;
import app.money.dao.CurrencyEntry;
import app.money.dao.CursorTask;
import app.money.dao.MoneyViewModel;
import app.money.dao.Operation;
import app.money.dao.OperationCsvRow;
import app.money.dao.StockCsvRow;
import app.money.dao.StockDao;
import app.money.dao.WalletCsvRow;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.report.OperationsAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

public final class StockOpActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the activity's ViewModelStore. Each read checks it for null and
     * throws an uninitialized-property error under the name "moneyViewModel".
     */
    public MoneyViewModel viewModel;
    /**
     * Assigned in onCreate before setContentView. Every later access re-reads it and throws an
     * uninitialized-property error named "b" if it is null, which can only happen if a method runs
     * before onCreate.
     */
    public StockOpBinding binding;
    /**
     * Copied into stockOp at the start of each search, so a search's row handler sees the row that
     * was loaded at that moment.
     */
    public StockCsvRow op;
    /**
     * search builds its set of accepted tickers from the currency field of each entry here. While
     * this list is empty, every ticker is rejected as unknown.
     */
    public final ArrayList<CurrencyEntry> items = new ArrayList();
    public Long fromId;
    public Long toId;
    /**
     * Created in onCreate with a ListActionListener bound to this activity, and shared with the
     * handlers through opAdapter.
     */
    public OperationsAdapter adapter;
    /** Names the handlers use for the same objects: b = binding, moneyViewModel = viewModel, opAdapter = adapter. */
    public StockOpBinding b;
    public MoneyViewModel moneyViewModel;
    public OperationsAdapter opAdapter;
    /** The search list's row handler links the chosen operation into this row: the loaded row (op), set when a search starts. */
    public StockCsvRow stockOp;
    /** The results of the last search; a new search stops observing them. */
    private LiveData searchResults;

    /**
     * Shows an operation in one of two sections: stockAction 1 targets the sum views and 2 targets
     * the fee views. Both branches do the same steps. They reveal the section and its clear
     * button, hide that section's hint and search button plus the shared list hint, then write the
     * date, the amount, the currency and the wallet name. Any other stockAction only logs and
     * leaves the screen unchanged. Because it is static, it takes the activity as an argument.
     */
    public static final void fillOp(StockOpActivity activity, OperationCsvRow row, int stockAction) {
        WalletCsvRow wallet = row.wallet;
        Operation operation = row.operation;
        switch (stockAction) {
            case 1:
                StockOpBinding views = activity.binding;
                // Each view step re-reads binding and checks it again. Any one failing check stops
                // the method before later views change.
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                views.sumInfoLayout.setVisibility(View.VISIBLE);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                views.sumClearButton.setVisibility(View.VISIBLE);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                views.sumHintText.setVisibility(View.GONE);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                views.sumSearchButton.setVisibility(View.GONE);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                views.listHintText.setVisibility(View.GONE);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                // The shared DateFormats.dateFormat is used, so dates here look the same as
                // elsewhere that formatter is used.
                String dateStr = DateFormats.dateFormat.format(operation.date);
                views.sumDateText.setText(dateStr);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                // The amount goes through CsvRowParser.formatAmount with 2 as its second argument,
                // the same call the fee branch makes.
                String sumStr = CsvRowParser.formatAmount(operation.sum, 2);
                views.sumAmountText.setText(sumStr);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                String currency = operation.currency;
                views.sumCurrencyText.setText(currency);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                // The wallet name is reached through row.wallet.wallet.wallet, so the row must
                // carry its wallet object. A null at any step throws a NullPointerException after
                // the date, amount and currency are already shown.
                String walletName = wallet.wallet.wallet;
                views.sumWalletText.setText(walletName);
                break;
            case 2:
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                views.feeInfoLayout.setVisibility(View.VISIBLE);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                views.feeClearButton.setVisibility(View.VISIBLE);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                views.feeHintText.setVisibility(View.GONE);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                views.feeSearchButton.setVisibility(View.GONE);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                views.listHintText.setVisibility(View.GONE);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                String feeDateStr = DateFormats.dateFormat.format(operation.date);
                views.feeDateText.setText(feeDateStr);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                String feeSumStr = CsvRowParser.formatAmount(operation.sum, 2);
                views.feeAmountText.setText(feeSumStr);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                String feeCurrency = operation.currency;
                views.feeCurrencyText.setText(feeCurrency);
                views = activity.binding;
                if (views == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                }

                String feeWalletName = wallet.wallet.wallet;
                views.feeWalletText.setText(feeWalletName);
                break;
            default:
                // An unknown stockAction, for example 3, is only logged. No exception is raised,
                // so the caller gets no sign that nothing was shown.
                Log.d("MoneyTag", "Unknown stockAction " + stockAction + " (fillOp)");
        }
    }

    /** The row-click handler of the search list links an operation under this name: same as fillOp. */
    public static final void applyLinkedOp(StockOpActivity activity, OperationCsvRow row, int stockAction) {
        fillOp(activity, row, stockAction);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is stored in both binding and b before setContentView, so every later
        // listener and observer finds it set.
        StockOpBinding views = StockOpBinding.inflate(this.getLayoutInflater());
        this.binding = views;
        this.b = views;
        this.setContentView(views.getRoot());
        // Does the same lookup as the AndroidX viewModels delegate. The key is the default-key
        // prefix plus the class's qualified name. The instance lives in this activity's
        // ViewModelStore and so survives configuration changes.
        ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
        ViewModelStore store = this.getViewModelStore();
        KClass modelClass = Reflection.getOrCreateKotlinClass(MoneyViewModel.class);
        String modelName = modelClass.getQualifiedName();
        if (modelName != null) {
            ViewModelProvider provider = new ViewModelProvider(store, factory, this.getDefaultViewModelCreationExtras());
            this.viewModel = (MoneyViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelName, MoneyViewModel.class);
        } else {
            // getQualifiedName returns null only for local or anonymous classes, so for
            // MoneyViewModel this branch is not taken.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        this.moneyViewModel = this.viewModel;

        // A missing "sid" extra reads as 0L, which means a new stock. No query is started and the
        // form stays empty until the user fills it.
        long sid = this.getIntent().getLongExtra("sid", 0L);
        if (sid != 0L) {
            MoneyViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
            }

            // Loads the stock together with its sum and fee operations
            StockDao stockDao = model.repository.database.stockDao();
            // The LEFT JOINs keep the stock even when it has no sum or fee operation, no wallet,
            // or no rate. The inner JOIN on currency_table drops a stock whose ticker has no
            // currency row. The WHERE clause keeps rate rows whose to_currency equals the sum
            // operation's currency. It also accepts stocks whose ticker has no rate at all, or
            // that have no sum operation. Example: rates AAPL→USD and AAPL→EUR with a USD sum keep
            // only the USD row. With only an AAPL→EUR rate, a USD sum yields no row. LIMIT 1 keeps
            // the first row.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\nSELECT s.id \"sid\", s.currency \"ticker\", s.quantity \"quantity\", \nsum_op.sum \"sum\", sum_op.currency \"sum_currency\", sum_op.date \"date\", w.wallet \"wallet\",\nfee_op.sum \"fee\", fee_op.currency \"fee_currency\", fee_op.date \"fee_date\", fw.wallet \"fee_wallet\",\nr.from_digits \"from_digits\", r.to_digits \"to_digits\", r.verification_date \"verification_date\",\nsum_op.id \"sum_op_id\", fee_op.id \"fee_op_id\", cur.about \"cur_about\"\nFROM stock_table AS s \nLEFT JOIN op_table as sum_op ON s.sum_id = sum_op.id\nLEFT JOIN op_table as fee_op ON s.fee_id = fee_op.id\nJOIN currency_table as cur ON s.currency = cur.currency\nLEFT JOIN wallet_table as w ON sum_op.wallet_id = w.id\nLEFT JOIN wallet_table as fw ON fee_op.wallet_id = fw.id\nLEFT JOIN rate_table as r ON s.currency = r.from_currency\nWHERE (sum_op.currency == r.to_currency OR s.currency NOT IN (SELECT from_currency FROM rate_table) OR s.sum_id IS NULL) AND sid == ?\nLIMIT 1\n    ", 1);
            // Room's bind indices start at 1, matching the single "?" placeholder.
            query.bindLong(1, sid);
            RoomDatabase database = (MoneyDatabase_Impl) stockDao.database;
            // The invalidation tracker re-runs the query whenever any of these tables changes, so
            // the form refreshes after writes to operations, wallets or rates as well as stocks.
            // The true flag runs the query inside a transaction.
            String[] tables = {"stock_table", "op_table", "currency_table", "wallet_table", "rate_table"};
            CursorTask task = new CursorTask(stockDao, query, 2);
            LiveData stockData = database.getInvalidationTracker().createLiveData(tables, true, task);
            StockDetailCallback stockCallback = new StockDetailCallback(this, 0);
            // The observer is bound to this activity's lifecycle, so updates stop when the
            // activity is destroyed.
            stockData.observe(this, new ObserverWrapper(11, stockCallback));
        }

        MoneyViewModel moneyViewModel = this.viewModel;
        if (moneyViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
        }

        // The currencies are observed on every launch, new or existing, through the same callback
        // class with selector 1; the stock query uses selector 0.
        StockDetailCallback currenciesCallback = new StockDetailCallback(this, 1);
        LiveData currenciesData = moneyViewModel.currencies;
        currenciesData.observe(this, new ObserverWrapper(11, currenciesCallback));
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        // Each button gets its own StockOpClickHandler code: 5 cancel, 6 save, 7 delete, 8 clear
        // sum, 9 clear fee, and later 0 and 1 for the sum and fee searches, 2 minus, 3 plus, 4
        // ticker.
        StockOpClickHandler onClick = new StockOpClickHandler(this, 5);
        views.cancelButton.setOnClickListener(onClick);
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        onClick = new StockOpClickHandler(this, 6);
        views.saveButton.setOnClickListener(onClick);
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        onClick = new StockOpClickHandler(this, 7);
        views.deleteButton.setOnClickListener(onClick);
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        onClick = new StockOpClickHandler(this, 8);
        views.sumClearButton.setOnClickListener(onClick);
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        onClick = new StockOpClickHandler(this, 9);
        views.feeClearButton.setOnClickListener(onClick);
        this.adapter = new OperationsAdapter(this, new ListActionListener(2, this), false, 4);
        this.opAdapter = this.adapter;
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        RecyclerView opsList = views.opsList;
        // LinearLayoutManager with orientation 1 (VERTICAL) and no reverse layout. The divider
        // below also uses VERTICAL, so lines fall between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        opsList.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        views.opsList.addItemDecoration(divider);
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        onClick = new StockOpClickHandler(this, 0);
        views.sumSearchButton.setOnClickListener(onClick);
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        onClick = new StockOpClickHandler(this, 1);
        views.feeSearchButton.setOnClickListener(onClick);
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        onClick = new StockOpClickHandler(this, 2);
        views.minusButton.setOnClickListener(onClick);
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        onClick = new StockOpClickHandler(this, 3);
        views.plusButton.setOnClickListener(onClick);
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        onClick = new StockOpClickHandler(this, 4);
        views.tickerButton.setOnClickListener(onClick);
        views = this.binding;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        // The quantity field reacts to the keyboard's editor action through an EditorDoneListener
        // with code 5.
        EditorDoneListener onAction = new EditorDoneListener(5, this);
        views.quantityEdit.setOnEditorActionListener(onAction);
    }

    /**
     * stockAction is passed on to the list handler so that a picked operation lands in the
     * matching section. fromId is passed on to findStockOps unchanged. Validation failures never
     * escape: each one ends as a snackbar or a message on the root view.
     */
    public final void search(int stockAction, Long fromId) {
        this.stockOp = this.op;
        try {
            StockOpBinding views = this.binding;
            if (views == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            // The ticker is trimmed and upper-cased with Locale.ROOT, so " aapl " becomes "AAPL"
            // whatever the device language is. A locale-sensitive case change could alter letters
            // such as "i" under some languages.
            String currency = StringsKt.trim(views.tickerEdit.getText().toString()).toString();
            Locale locale = Locale.ROOT;
            String upper = currency.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
            currency = upper;
            // An empty ticker throws an ImportException built from a string resource. The general
            // catch below shows that exception's message.
            if (currency.length() == 0) {
                String message = this.getString(2131755233);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                throw new ImportException(message);
            } else {
                // Collects the known currencies to validate the entered ticker
                Set currencies = (Set) (new LinkedHashSet());
                Collection list = this.items;
                int initialSize = CollectionsKt.collectionSizeOrDefault((Iterable) list, 10);
                Collection destination = new ArrayList(initialSize);
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    CurrencyEntry entry = (CurrencyEntry) item;
                    Object added = currencies.add(entry.currency);
                    destination.add(added);
                }

                // The lookup is an exact, case-sensitive match, so only currency entries stored in
                // upper case can match the upper-cased ticker.
                if (!currencies.contains(currency)) {
                    String message = this.getString(2131755230);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    throw new ImportException(message);
                } else {
                    views = this.binding;
                    if (views == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                    }

                    // A blank or non-numeric quantity makes parseInt throw NumberFormatException,
                    // and a quantity of 0 is thrown as the same exception. Both reach the snackbar
                    // branch. Negative values such as "-3" pass.
                    int quantity = Integer.parseInt(StringsKt.trim(views.quantityEdit.getText().toString()).toString());
                    if (quantity == 0) {
                        throw new NumberFormatException();
                    } else {
                        MoneyViewModel model = this.viewModel;
                        if (model == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                        }

                        // The LiveData from findStockOps is observed through the handler, which
                        // receives the stockAction so that a picked operation fills the right
                        // section.
                        LiveData opsData = model.findStockOps(currency, quantity, fromId);
                        StockOpListHandler handler = new StockOpListHandler(this, stockAction);
                        // Only the last search's results stay shown: the search before no longer fires.
                        if (searchResults != null) searchResults.removeObservers(this);
                        searchResults = opsData;
                        opsData.observe(this, new ObserverWrapper(11, handler));
                    }
                }
            }
        } catch (NumberFormatException e) {
            StockOpBinding views = this.binding;
            if (views == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            View root = views.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            CurrencyHelper.showSnackbar(root, 2131755386, false);
        } catch (Exception e) {
            Log.e("MoneyTag", "Searching Stock Op error: " + e);
            StockOpBinding views = this.binding;
            if (views == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            View root = views.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            CurrencyHelper.showMessage(root, String.valueOf(e.getMessage()));
        }

    }

    /**
     * Adds delta to the number in the quantity field and writes it back. Example: "5" with delta
     * -1 becomes "4". There is no lower bound, so the field can reach 0 or a negative value.
     * search rejects 0 later. Integer addition wraps, so 2147483647 plus 1 becomes -2147483648.
     */
    public final void changeQuantity(int delta) {
        try {
            StockOpBinding views = this.binding;
            if (views == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            String text = StringsKt.trim(views.quantityEdit.getText().toString()).toString();
            int number = Integer.parseInt(text);
            views = this.binding;
            if (views == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            number += delta;
            views.quantityEdit.setText((CharSequence) String.valueOf(number));
        } catch (NumberFormatException e) {
            StockOpBinding views = this.binding;
            if (views == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            views.quantityEdit.setText((CharSequence) String.valueOf(delta));
        } catch (Exception e) {
            StockOpBinding views = this.binding;
            if (views == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            views.quantityEdit.setText((CharSequence) "0");
            views = this.binding;
            if (views == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            View root = views.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            CurrencyHelper.showMessage(root, String.valueOf(e));
        }

    }
}
