/*
 * Shows one category, chosen by the launching intent's "category_id" extra (default 1), as a
 * screen with a list of operations, a chart and period totals. onCreate inflates the layout and
 * checks that each required view is present before building CategoryBinding, and throws with the
 * first missing view's name if one is absent. It then gets the shared MoneyViewModel and reads the
 * "money_settings" preferences. It attaches LiveData observers and click listeners, all of which
 * are handler classes that receive this activity and use its public fields. One OperationsAdapter
 * instance is shared by the list, the operations observer and every filter listener. The remaining
 * methods are entry points those handlers call back into: updateAllFilterLabel, isNameAvailable
 * and the two choice dialogs.
 */
package com.kb404.money.ui;

import app.ui.handlers.AccountFilterCallback;
import app.ui.handlers.ActivityDataObserver;
import app.ui.handlers.CategoryStatsCallback;
import app.ui.handlers.CategoryClickListener;
import app.ui.handlers.CategoryActionClickListener;
import app.ui.handlers.CategoryFilterClickListener;
import app.ui.handlers.CategoryFilterDialogListener;
import app.ui.handlers.CategoryOpLongClickListener;
import app.ui.handlers.ChoiceDialogFragment;
import app.ui.handlers.ChoiceLabelFormatter;
import app.ui.handlers.ObserverWrapper;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelProvider.Factory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStore;
import kotlin.collections.ArraysKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.kb404.money.R;
import com.kb404.money.data.MoneyDatabase_Impl;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.viewbinding.ViewBindings;

import app.report.OperationsAdapter;

import app.money.dao.Category;
import app.money.dao.CurrencyEntry;
import app.money.dao.MoneyEntityDao;
import app.money.dao.MoneyViewModel;
import app.money.dao.OperationQuery;

import bindings.CategoryBinding;

import app.util.CurrencyHelper;

/**
 * Keeps its state in public fields so the handler classes built in onCreate can read and write it.
 * Most fields stay null until onCreate assigns them, and each access to binding, viewModel, prefs
 * or allFilters first checks for null and throws an UninitializedPropertyAccessException naming
 * the property. Any code path that runs before onCreate finishes therefore fails loudly instead of
 * acting on a missing view.
 */
public final class CategoryActivity extends AppCompatActivity {

    /**
     * Assigned once in onCreate, only after every required view has been found, and never
     * reassigned. Until then it is null, and methods such as updateAllFilterLabel and
     * onOptionsItemSelected throw naming "b" if called that early.
     */
    public CategoryBinding binding;
    /** The same binding as binding: the handlers read it under both names. */
    public CategoryBinding b;
    /**
     * The five filter labels: the left and right choice filters plus week, month and year.
     * onCreate builds the set after the binding exists. updateAllFilterLabel scans it to decide
     * the indicator text, so a filter label left out of this set never affects the indicator.
     */
    public Set<TextView> allFilters;
    /**
     * Only the week, month and year labels. It is built from the same TextView objects that are in
     * allFilters, so a label's typeface change is seen through both sets.
     */
    public Set<TextView> primaryFilters;
    /** The same set as primaryFilters (the date filters), under the handlers' name. */
    public Set<TextView> dateFilters;
    /**
     * Obtained in onCreate from this activity's ViewModelStore under the provider's default key
     * for MoneyViewModel. Any other code that asks this store for MoneyViewModel in the same way
     * gets the same instance, and the instance outlives configuration changes of the activity as
     * the ViewModel library provides.
     */
    public MoneyViewModel viewModel;
    /** The same view model as viewModel, under the handlers' name. */
    public MoneyViewModel moneyViewModel;
    /**
     * Opened in onCreate on the "money_settings" file. This class reads only the
     * "showCategoryChart" flag from it. The field is public, so other code holding the activity
     * can read or write the same file.
     */
    public SharedPreferences prefs;
    /**
     * Not assigned anywhere in this class. It is only meaningful once some other code holding the
     * activity stores a value here.
     */
    public CurrencyEntry currencyEntry;
    /** The first active currency (its series is drawn in the highlight colour), set by CategoryStatsCallback. */
    public CurrencyEntry highlightCurrency;

    /**
     * Built in the constructor with two ChoiceLabelFormatter entries, given -1 and 1 in that
     * order. onCreate hands the list to the type spinner's adapter, so spinner position 0 holds
     * the -1 entry and position 1 holds the 1 entry. Reordering the list changes which entry each
     * position selects.
     */
    public final ArrayList<ChoiceLabelFormatter> filterOptions;

    /**
     * Starts empty and nothing in this class adds to it. isNameAvailable compares against whatever
     * other code holding the activity puts here.
     */
    public final ArrayList<Category> selectedItems = new ArrayList<>();

    /**
     * Fills filterOptions at construction time, before onCreate, so the spinner adapter created in
     * onCreate already has both entries. Each formatter receives this activity.
     */
    public CategoryActivity() {
        ArrayList<ChoiceLabelFormatter> options = new ArrayList<>();
        options.add(new ChoiceLabelFormatter(-1, this));
        options.add(new ChoiceLabelFormatter(1, this));
        filterOptions = options;
    }

    /**
     * Reads one Calendar field of the current moment in the default time zone and locale. The
     * activity argument is not used. For example, Calendar.YEAR returns the four-digit current
     * year. Calendar.MONTH is zero-based, so January returns 0, which is why periodCount's doc
     * adds 1 to get a count of months.
     */
    public static int getCalendarField(CategoryActivity activity, int field) {
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance(...)");
        // Sets the calendar to the millisecond value read just above. Every field returned
        // afterwards therefore describes that single instant.
        calendar.setTime(new Date(currentTime));
        return calendar.get(field);
    }

    /** The handlers' name of getCalendarField: e.g. periodCount(activity, Calendar.MONTH) + 1 months of this year. */
    public static int periodCount(CategoryActivity activity, int field) {
        return getCalendarField(activity, field);
    }

    /** The handlers' name of updateAllFilterLabel. */
    public final void refreshFilters() {
        updateAllFilterLabel();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with a null parent and attachToRoot set to false, so the view tree is not
        // attached anywhere yet. It is only shown when setContentView is called with it after all
        // lookups succeed.
        View view = getLayoutInflater().inflate(2131427360, null, false);
        // Id of the view being looked up, reported if it is missing from the layout
        int missingId = 2131230857;
        // Every lookup below follows the same pattern: store the id in missingId, then look the
        // view up. A null result falls out of all the nested ifs to the throw at the end of the
        // method, and missingId names the first view that was absent.
        Button actionButton = (Button) ViewBindings.findChildViewById(view, 2131230857);
        if (actionButton != null) {
            missingId = 2131230858;
            Button categoryButton = (Button) ViewBindings.findChildViewById(view, 2131230858);
            if (categoryButton != null) {
                missingId = 2131230859;
                Button periodButton = (Button) ViewBindings.findChildViewById(view, 2131230859);
                if (periodButton != null) {
                    missingId = 2131230877;
                    TextView headerText = (TextView) ViewBindings.findChildViewById(view, 2131230877);
                    if (headerText != null) {
                        missingId = 2131230878;
                        TextView subHeaderText = (TextView) ViewBindings.findChildViewById(view, 2131230878);
                        if (subHeaderText != null) {
                            missingId = 2131230879;
                            TextView summaryText = (TextView) ViewBindings.findChildViewById(view, 2131230879);
                            if (summaryText != null) {
                                missingId = 2131230880;
                                TextView detailText = (TextView) ViewBindings.findChildViewById(view, 2131230880);
                                if (detailText != null) {
                                    missingId = 2131230884;
                                    SwitchMaterial chartSwitch = (SwitchMaterial) ViewBindings.findChildViewById(view, 2131230884);
                                    if (chartSwitch != null) {
                                        missingId = 2131230885;
                                        AAChartView chartView = (AAChartView) ViewBindings.findChildViewById(view, 2131230885);
                                        if (chartView != null) {
                                            missingId = 2131230888;
                                            Spinner typeSpinner = (Spinner) ViewBindings.findChildViewById(view, 2131230888);
                                            if (typeSpinner != null) {
                                                missingId = 2131230889;
                                                RecyclerView operationsList = (RecyclerView) ViewBindings.findChildViewById(view, 2131230889);
                                                if (operationsList != null) {
                                                    missingId = 2131230890;
                                                    EditText nameEdit = (EditText) ViewBindings.findChildViewById(view, 2131230890);
                                                    if (nameEdit != null) {
                                                        missingId = 2131230899;
                                                        // This view is only checked for presence. It is not
                                                        // kept or passed to CategoryBinding, but a layout
                                                        // without it still makes onCreate throw.
                                                        if ((TextView) ViewBindings.findChildViewById(view, 2131230899) != null) {
                                                            missingId = 2131230939;
                                                            TextView rightChoiceFilter = (TextView) ViewBindings.findChildViewById(view, 2131230939);
                                                            if (rightChoiceFilter != null) {
                                                                missingId = 2131230945;
                                                                TextView weekFilter = (TextView) ViewBindings.findChildViewById(view, 2131230945);
                                                                if (weekFilter != null) {
                                                                    missingId = 2131230953;
                                                                    TextView monthFilter = (TextView) ViewBindings.findChildViewById(view, 2131230953);
                                                                    if (monthFilter != null) {
                                                                        missingId = 2131231051;
                                                                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                                                                                2131231051);
                                                                        if (contentLayout != null) {
                                                                            missingId = 2131231272;
                                                                            TextView filterIndicator = (TextView) ViewBindings.findChildViewById(view,
                                                                                    2131231272);
                                                                            if (filterIndicator != null) {
                                                                                missingId = 2131231275;
                                                                                GridLayout filterGrid = (GridLayout) ViewBindings.findChildViewById(view,
                                                                                        2131231275);
                                                                                if (filterGrid != null) {
                                                                                    missingId = 2131231301;
                                                                                    TextView yearFilter = (TextView) ViewBindings.findChildViewById(view,
                                                                                            2131231301);
                                                                                    if (yearFilter != null) {
                                                                                        missingId = 2131231498;
                                                                                        TextView chartToggleLabel = (TextView) ViewBindings.findChildViewById(view,
                                                                                                2131231498);
                                                                                        if (chartToggleLabel != null) {
                                                                                            missingId = 2131231499;
                                                                                            GridLayout chartToggleGrid = (GridLayout) ViewBindings.findChildViewById(view,
                                                                                                    2131231499);
                                                                                            if (chartToggleGrid != null) {
                                                                                                missingId = 2131231537;
                                                                                                TextView leftChoiceFilter = (TextView) ViewBindings.findChildViewById(view,
                                                                                                        2131231537);
                                                                                                if (leftChoiceFilter != null) {
                                                                                                    // The inflated root is cast to ScrollView, so the
                                                                                                    // layout's top element must be a ScrollView or this
                                                                                                    // throws ClassCastException. The root is kept in the
                                                                                                    // binding, and showLeftChoices and showRightChoices
                                                                                                    // later anchor their messages to it.
                                                                                                    ScrollView root = (ScrollView) view;
                                                                                                    // The arguments are positional and must stay in the
                                                                                                    // order of CategoryBinding's constructor. Swapping
                                                                                                    // two views of the same type, such as two TextViews,
                                                                                                    // compiles but silently gives handlers the wrong
                                                                                                    // view.
                                                                                                    binding = new CategoryBinding(root, actionButton, categoryButton, periodButton,
                                                                                                            headerText, subHeaderText, summaryText, detailText, chartSwitch,
                                                                                                            chartView, typeSpinner, operationsList, nameEdit, rightChoiceFilter,
                                                                                                            weekFilter, monthFilter, contentLayout, filterIndicator, filterGrid,
                                                                                                            yearFilter, chartToggleLabel, chartToggleGrid, leftChoiceFilter);
                                                                                                    b = binding;
                                                                                                    // Runs after the binding exists and before any
                                                                                                    // listener or observer is attached. Views are on
                                                                                                    // screen by the time LiveData starts delivering
                                                                                                    // values to the observers registered below.
                                                                                                    setContentView(root);

                                                                                                    Factory factory = getDefaultViewModelProviderFactory();
                                                                                                    ViewModelStore store = getViewModelStore();
                                                                                                    // Uses this activity's store, its default factory
                                                                                                    // and its default creation extras, so the view model
                                                                                                    // is created on the first request and reused after
                                                                                                    // that for the same store.
                                                                                                    ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                                                                                                    KClass kClass = Reflection.getOrCreateKotlinClass(MoneyViewModel.class);
                                                                                                    String qualifiedName = kClass.getQualifiedName();
                                                                                                    // getQualifiedName returns null for local and
                                                                                                    // anonymous classes. Such classes cannot form the
                                                                                                    // store key, so this throws instead of building a
                                                                                                    // key from null.
                                                                                                    if (qualifiedName == null) {
                                                                                                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                                                                    }
                                                                                                    // The key is the provider's default-key prefix
                                                                                                    // joined with the class's qualified name. This is
                                                                                                    // the same key the provider builds when asked for
                                                                                                    // the class alone, so both ways of asking reach one
                                                                                                    // instance.
                                                                                                    viewModel = (MoneyViewModel) provider.get(
                                                                                                            "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), MoneyViewModel.class);
                                                                                                    moneyViewModel = viewModel;

                                                                                                    // MODE_PRIVATE: the file is readable
                                                                                                    // only by this app.
                                                                                                    this.prefs = getSharedPreferences("money_settings", MODE_PRIVATE);

                                                                                                    ArrayList<ChoiceLabelFormatter> options = filterOptions;
                                                                                                    // ArrayAdapter shows each ChoiceLabelFormatter
                                                                                                    // through its toString, because the items are not
                                                                                                    // CharSequences. The text each spinner row shows
                                                                                                    // therefore comes from that method.
                                                                                                    ArrayAdapter<ChoiceLabelFormatter> adapter = new ArrayAdapter<>(this,
                                                                                                            android.R.layout.simple_spinner_item, options);
                                                                                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                                                    CategoryBinding categoryBinding = binding;
                                                                                                    // binding was assigned above, so this branch does
                                                                                                    // not run here. The same null check is repeated
                                                                                                    // before each later use of binding and viewModel in
                                                                                                    // this method.
                                                                                                    if (categoryBinding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    categoryBinding.typeSpinner.setAdapter(adapter);

                                                                                                    // Falls back to 1 when the intent carries no
                                                                                                    // "category_id" extra. The same id feeds the
                                                                                                    // category observer, the operations observer, the
                                                                                                    // SQL query, both yearly totals and the two action
                                                                                                    // buttons.
                                                                                                    final long category_id = getIntent().getLongExtra("category_id", 1L);
                                                                                                    MoneyViewModel viewModel = this.viewModel;
                                                                                                    if (viewModel == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // Observing with this activity as the LifecycleOwner
                                                                                                    // means values are delivered only while the activity
                                                                                                    // is at least started, and the observer is removed
                                                                                                    // when the activity is destroyed.
                                                                                                    viewModel.categoryData.observe(this,
                                                                                                            new ObserverWrapper(2, new ActivityDataObserver(this, category_id, 1)));

                                                                                                    // A single adapter instance is created here. The
                                                                                                    // list displays it, the operations observer fills
                                                                                                    // it, and every filter listener and choice dialog
                                                                                                    // below acts on it, so filtering and data updates
                                                                                                    // always reach the same list.
                                                                                                    OperationsAdapter operationsAdapter = new OperationsAdapter(this, null, false, 6);
                                                                                                    CategoryBinding binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    binding.operationsList.setAdapter(operationsAdapter);
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // RecyclerView lays out nothing without a layout
                                                                                                    // manager, so the list stays empty until this call.
                                                                                                    // A LinearLayoutManager stacks rows vertically by
                                                                                                    // default.
                                                                                                    binding.operationsList.setLayoutManager(new LinearLayoutManager(this));
                                                                                                    viewModel = this.viewModel;
                                                                                                    if (viewModel == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // The operations observer receives the adapter and
                                                                                                    // the category id. Incoming operation data reaches
                                                                                                    // the list through this handler rather than through
                                                                                                    // the adapter directly.
                                                                                                    viewModel.operationData.observe(this, new ObserverWrapper(2,
                                                                                                            new AccountFilterCallback(operationsAdapter, this, category_id, 0)));
                                                                                                    viewModel = this.viewModel;
                                                                                                    if (viewModel == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // The same CategoryStatsCallback class handles four
                                                                                                    // sources in this method, told apart by its last
                                                                                                    // argument. 0 is chartData, 1 is the monthly query,
                                                                                                    // 2 is this year's total and 3 is last year's total.
                                                                                                    viewModel.chartData.observe(this, new ObserverWrapper(2, new CategoryStatsCallback(this, 0)));

                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // Tapping the chart toggle area is handled by
                                                                                                    // CategoryClickListener with mode 0. The visibility
                                                                                                    // and label set just below only cover the state at
                                                                                                    // start-up.
                                                                                                    binding.chartToggleGrid.setOnClickListener(new CategoryClickListener(this, 0));

                                                                                                    SharedPreferences prefs2 = this.prefs;
                                                                                                    if (prefs2 == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // Defaults to true when "showCategoryChart" has
                                                                                                    // never been written, so the chart is visible on
                                                                                                    // first launch.
                                                                                                    if (prefs2.getBoolean("showCategoryChart", true)) {
                                                                                                        binding = this.binding;
                                                                                                        if (binding == null) {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                            throw null;
                                                                                                        }
                                                                                                        binding.chartView.setVisibility(View.VISIBLE);
                                                                                                        binding = this.binding;
                                                                                                        if (binding == null) {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                            throw null;
                                                                                                        }
                                                                                                        // The toggle label is set together with the
                                                                                                        // visibility: week_string while the chart is shown
                                                                                                        // and chart_year_string while it is hidden.
                                                                                                        binding.chartToggleLabel.setText(getString(R.string.week_string));
                                                                                                    } else {
                                                                                                        binding = this.binding;
                                                                                                        if (binding == null) {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                            throw null;
                                                                                                        }
                                                                                                        // Gone, the chart also stops taking up
                                                                                                        // layout space.
                                                                                                        binding.chartView.setVisibility(View.GONE);
                                                                                                        binding = this.binding;
                                                                                                        if (binding == null) {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                            throw null;
                                                                                                        }
                                                                                                        binding.chartToggleLabel.setText(getString(R.string.chart_year_string));
                                                                                                    }

                                                                                                    viewModel = this.viewModel;
                                                                                                    if (viewModel == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // Monthly totals per currency for this category, newest month first
                                                                                                    MoneyEntityDao dao = viewModel.repository.database.moneyEntityDao();
                                                                                                    // date is read as milliseconds. Dividing by 1000
                                                                                                    // turns it into seconds for the 'unixepoch'
                                                                                                    // modifier, and strftime then formats the result as
                                                                                                    // a year and month in UTC. Zero-padded year-month
                                                                                                    // text sorts in time order, so ORDER BY month DESC
                                                                                                    // puts the latest month first. The final argument 1
                                                                                                    // is the number of bind parameters.
                                                                                                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                                                                                                            "SELECT strftime('%Y-%m', date / 1000, 'unixepoch') as month, currency, sum(sum) as report_sum FROM op_table WHERE category_id=? GROUP BY month, currency ORDER BY month DESC",
                                                                                                            1);
                                                                                                    // Binds the category id to the single placeholder.
                                                                                                    // Room bind indexes start at 1.
                                                                                                    query.bindLong(1, category_id);
                                                                                                    RoomDatabase db = (MoneyDatabase_Impl) dao.db;
                                                                                                    String[] tables = {"op_table"};
                                                                                                    OperationQuery callable = new OperationQuery(dao, query, 0);
                                                                                                    // Room's invalidation tracker re-runs the query
                                                                                                    // through the callable each time op_table changes
                                                                                                    // through Room and pushes the new rows to observers.
                                                                                                    // The false argument means the query is not run
                                                                                                    // inside a transaction.
                                                                                                    LiveData liveData = db.getInvalidationTracker().createLiveData(tables, false, callable);
                                                                                                    liveData.observe(this, new ObserverWrapper(2, new CategoryStatsCallback(this, 1)));

                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // Mode 1 of CategoryClickListener is used for the
                                                                                                    // action button. The chart toggle uses mode 0 and
                                                                                                    // the filter grid uses mode 2.
                                                                                                    binding.actionButton.setOnClickListener(new CategoryClickListener(this, 1));
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // Both buttons share CategoryActionClickListener and
                                                                                                    // get the category id. The last argument, 0 for the
                                                                                                    // period button and 1 for the category button, tells
                                                                                                    // the two apart. The options menu's period_btn item
                                                                                                    // triggers this same listener through callOnClick.
                                                                                                    binding.periodButton.setOnClickListener(new CategoryActionClickListener(this, category_id, 0));
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    binding.categoryButton.setOnClickListener(new CategoryActionClickListener(this, category_id, 1));

                                                                                                    // The value comes from the
                                                                                                    // current time in the default time zone.
                                                                                                    int currentYear = getCalendarField(this, Calendar.YEAR);
                                                                                                    viewModel = this.viewModel;
                                                                                                    if (viewModel == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // Asks the view model for this category's total for
                                                                                                    // the current year. The result arrives
                                                                                                    // asynchronously through the observer, with the
                                                                                                    // callback in mode 2.
                                                                                                    viewModel.sumByCategoryAndYear(currentYear, category_id)
                                                                                                            .observe(this, new ObserverWrapper(2, new CategoryStatsCallback(this, 2)));

                                                                                                    // For example, a currentYear of 2024 gives 2023. The
                                                                                                    // two year queries are told apart by the last
                                                                                                    // argument of CategoryStatsCallback, 2 for this
                                                                                                    // year and 3 for last year.
                                                                                                    int prevYear = currentYear - 1;
                                                                                                    viewModel = this.viewModel;
                                                                                                    if (viewModel == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    viewModel.sumByCategoryAndYear(prevYear, category_id)
                                                                                                            .observe(this, new ObserverWrapper(2, new CategoryStatsCallback(this, 3)));

                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // Holds the week, month and year labels. dateFilters
                                                                                                    // is pointed at the same set object, so handlers see
                                                                                                    // one collection under either name.
                                                                                                    this.primaryFilters = ArraysKt.toSet(new TextView[]{binding.weekFilter, binding.monthFilter,
                                                                                                            binding.yearFilter});
                                                                                                    this.dateFilters = this.primaryFilters;
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // Includes both choice filters as well as the three
                                                                                                    // period labels. Adding a new filter label to the
                                                                                                    // layout requires adding it here, or the indicator
                                                                                                    // will ignore it.
                                                                                                    this.allFilters = ArraysKt.toSet(new TextView[]{binding.leftChoiceFilter, binding.rightChoiceFilter,
                                                                                                            binding.weekFilter, binding.monthFilter, binding.yearFilter});
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // Tapping the filter grid area is handled by
                                                                                                    // CategoryClickListener with mode 2.
                                                                                                    binding.filterGrid.setOnClickListener(new CategoryClickListener(this, 2));
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // The CategoryFilterClickListener calls use two
                                                                                                    // argument orders, activity then adapter or adapter
                                                                                                    // then activity. Each call must match one of that
                                                                                                    // class's two constructors. The last argument tells
                                                                                                    // the filters apart: 0 indicator, 1 week, 2 year, 3
                                                                                                    // month, 4 left choice and 5 right choice.
                                                                                                    binding.filterIndicator.setOnClickListener(new CategoryFilterClickListener(this, operationsAdapter, 0));
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    binding.weekFilter.setOnClickListener(new CategoryFilterClickListener(operationsAdapter, this, 1));
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    binding.yearFilter.setOnClickListener(new CategoryFilterClickListener(operationsAdapter, this, 2));
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    binding.monthFilter.setOnClickListener(new CategoryFilterClickListener(operationsAdapter, this, 3));
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    binding.leftChoiceFilter.setOnClickListener(new CategoryFilterClickListener(this, operationsAdapter, 4));
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // The left and right choice filters also take long
                                                                                                    // clicks, through CategoryOpLongClickListener modes
                                                                                                    // 0 and 1 with the same shared adapter.
                                                                                                    binding.leftChoiceFilter.setOnLongClickListener(new CategoryOpLongClickListener(this, operationsAdapter, 0));
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    binding.rightChoiceFilter.setOnClickListener(new CategoryFilterClickListener(this, operationsAdapter, 5));
                                                                                                    binding = this.binding;
                                                                                                    if (binding == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    binding.rightChoiceFilter.setOnLongClickListener(new CategoryOpLongClickListener(this, operationsAdapter, 1));
                                                                                                    // Leaves onCreate after a complete setup. Only a
                                                                                                    // missing view reaches the code after the nested
                                                                                                    // ifs.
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
        }
        // missingId still holds the id of the first view whose lookup returned null.
        // getResourceName turns it into the resource's name, so the exception message says which
        // view the layout lacks. The thrown NullPointerException stops the activity from starting.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Throws if the framework passes a null menu, before any inflation.
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Adds the menu_report items, then returns whatever the superclass returns, which decides
        // whether the menu is displayed.
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The period_btn menu item reuses the on-screen period button's listener through
        // callOnClick, so both paths run the same handler. Returning true marks the item as
        // handled. Any other item goes to the superclass.
        if (item.getItemId() == R.id.period_btn) {
            CategoryBinding binding = this.binding;
            if (binding != null) {
                binding.periodButton.callOnClick();
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after onCreate has built allFilters, or it throws naming "allFilters". The typeface
     * comparison uses equality, not identity. For example, if only the month label carries a
     * typeface other than Typeface.DEFAULT, say a bold one, the scan stops at that label and the
     * indicator shows star_simble. With all five labels in the default typeface it shows
     * week_string. refreshFilters calls this same method.
     */
    public final void updateAllFilterLabel() {
        Set<TextView> set = this.allFilters;
        CategoryBinding binding;
        if (set == null) {
            Intrinsics.throwUninitializedPropertyAccessException("allFilters");
            throw null;
        } else {
            // A filter is active when its label is not drawn in the default typeface
            boolean anyMatch = false;
            // Stops at the first label found with a non-default typeface. One active filter is
            // enough to mark the indicator, and an empty set leaves anyMatch false.
            for (TextView tv : set) {
                if (!Intrinsics.areEqual(tv.getTypeface(), Typeface.DEFAULT)) {
                    anyMatch = true;
                    break;
                }
            }

            if (anyMatch) {
                binding = this.binding;
                if (binding != null) {
                    binding.filterIndicator.setText(getString(R.string.star_simble));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            } else {
                binding = this.binding;
                if (binding != null) {
                    binding.filterIndicator.setText(getString(R.string.week_string));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
        }
    }

    /**
     * Reports whether category's name differs from the names of all other entries in
     * selectedItems. Entries with the same id are skipped, so an item that is itself in the list
     * never clashes with its own name. For example, with selectedItems holding id 1 "Food" and id
     * 2 "Rent": id 1 named "Food" gives others = [Rent] and returns true, and id 3 named "Food"
     * returns false. Names are compared with String.equals, so the check is case-sensitive, and an
     * empty list always returns true.
     */
    public final boolean isNameAvailable(Category category) {
        ArrayList<String> array = new ArrayList<>();
        ArrayList<Category> others = new ArrayList<>();

        for (Category item : selectedItems) {
            // Ids are compared by value, so the exclusion is by id alone. A different object
            // carrying the same id is also excluded.
            if (item.id != category.id) {
                others.add(item);
            }
        }

        for (Category other : others) {
            array.add(other.name);
        }

        // contains uses equals, so a null name matches only another null name already in the list.
        return !array.contains(category.name);
    }

    /**
     * Lists the adapter's currency names in a choice dialog titled date_filter. If the adapter has
     * no names, it shows the empty_filter_list message on the root view and opens no dialog,
     * because an empty choice dialog would offer nothing to pick. The listener, in mode 0, is
     * given the same adapter and the same array the dialog shows.
     */
    public final void showLeftChoices(OperationsAdapter adapter) {
        String[] dateChoices = adapter.getCurrencyNames();
        CategoryBinding binding;
        if (dateChoices.length == 0) {
            binding = this.binding;
            if (binding != null) {
                ScrollView scrollView = binding.root;
                Intrinsics.checkNotNullExpressionValue(scrollView, "getRoot(...)");
                // The root ScrollView is the view the message is attached to. The false argument
                // is passed to CurrencyHelper.showMessage as given.
                CurrencyHelper.showMessage(scrollView, R.string.empty_filter_list, false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
        } else {
            String title = getString(R.string.date_filter);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            ChoiceDialogFragment fragment = new ChoiceDialogFragment(title, dateChoices,
                    new CategoryFilterDialogListener(adapter, this, dateChoices, 0));

            // Shows the dialog through the activity's support fragment manager. Both choice
            // methods use the tag "dialog".
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Works like showLeftChoices but lists the adapter's account names and passes mode 1 to
     * CategoryFilterDialogListener. An empty list again shows empty_filter_list instead of opening
     * the dialog.
     */
    public final void showRightChoices(OperationsAdapter adapter) {
        String[] dateChoices = adapter.getAccountNames();
        if (dateChoices.length == 0) {
            CategoryBinding binding = this.binding;
            if (binding != null) {
                ScrollView scrollView = binding.root;
                Intrinsics.checkNotNullExpressionValue(scrollView, "getRoot(...)");
                CurrencyHelper.showMessage(scrollView, R.string.empty_filter_list, false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
        } else {
            String title = getString(2131755429);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            // The listener gets the same array the dialog displays, together with the shared
            // adapter, and mode 1 tells it apart from the currency dialog.
            ChoiceDialogFragment fragment = new ChoiceDialogFragment(title, dateChoices,
                    new CategoryFilterDialogListener(adapter, this, dateChoices, 1));

            fragment.show(getSupportFragmentManager(), "dialog");
        }
    }
}
