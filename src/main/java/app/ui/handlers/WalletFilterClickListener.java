package app.ui.handlers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.OperationsAdapter;

import com.kb404.money.ui.WalletActivity;

import java.util.Date;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import databinding.WalletBinding;

/**
 * Click handler for the wallet screen's filter views, chosen by action: 0 currency, 1
 * reset/header, 2 from-date, 3 this month, 4 previous month, 5 period picker, default category.
 * Each branch throws if the binding or dateFilters is still null.
 */
public final class WalletFilterClickListener implements View.OnClickListener {
    // Selects which filter view this listener serves
    public final int action;
    public final WalletActivity activity;
    public final OperationsAdapter opAdapter;

    public WalletFilterClickListener(WalletActivity walletActivity, OperationsAdapter operationsAdapter, int i) {
        this.action = i;
        this.activity = walletActivity;
        this.opAdapter = operationsAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        OperationsAdapter operationsAdapter = this.opAdapter;
        WalletActivity walletActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = WalletActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                WalletBinding walletBinding = walletActivity.binding;
                if (walletBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // A currency label equal to its default string means no type filter is set, so the
                // options dialog opens; otherwise its text is re-applied through setCurrencyFilter.
                if (Intrinsics.areEqual(walletBinding.currencyFilter.getText().toString(), walletActivity.getString(2131755135))) {
                    walletActivity.showSecondOptionsDialog(operationsAdapter);
                } else {
                    WalletBinding walletBinding2 = walletActivity.binding;
                    if (walletBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView textView = walletBinding2.currencyFilter;
                    Intrinsics.checkNotNullExpressionValue(textView, "currencyFilter");
                    WalletBinding walletBinding3 = walletActivity.binding;
                    if (walletBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String charSequence = walletBinding3.currencyFilter.getText().toString();
                    WalletBinding walletBinding4 = walletActivity.binding;
                    if (walletBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView = walletBinding4.walletOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "walletOpsRv");
                    operationsAdapter.setCurrencyFilter(textView, charSequence, recyclerView, false);
                }
                walletActivity.updateFilterLabel();
                return;
            case 1:
                int i2 = WalletActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                WalletBinding walletBinding5 = walletActivity.binding;
                if (walletBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                String charSequence2 = walletBinding5.filtersButton.getText().toString();
                // The filters button resets everything only while its label equals this string;
                // otherwise the tap is forwarded to the filters header.
                if (Intrinsics.areEqual(charSequence2, walletActivity.getString(2131755119))) {
                    if (walletActivity.allFilters == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allFilters");
                        throw null;
                    }
                    // All chips go back to the plain typeface before the adapter clears filters,
                    // so no chip still looks selected.
                    for (TextView textView2 : walletActivity.allFilters) {
                        textView2.setTypeface(Typeface.DEFAULT);
                    }
                    WalletBinding walletBinding6 = walletActivity.binding;
                    if (walletBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView2 = walletBinding6.walletOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView2, "walletOpsRv");
                    operationsAdapter.resetFilters(recyclerView2);
                    WalletBinding walletBinding7 = walletActivity.binding;
                    if (walletBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Default labels restored here are the same strings cases 0 and the default
                    // branch compare against, so after a reset the next tap opens a chooser.
                    String string2 = walletActivity.getString(2131755108);
                    TextView textView3 = walletBinding7.categoryFilter;
                    textView3.setText(string2);
                    WalletBinding walletBinding8 = walletActivity.binding;
                    if (walletBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String string3 = walletActivity.getString(2131755135);
                    TextView textView4 = walletBinding8.currencyFilter;
                    textView4.setText(string3);
                    WalletBinding walletBinding9 = walletActivity.binding;
                    if (walletBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String string4 = walletActivity.getString(2131755209);
                    TextView textView5 = walletBinding9.filtersButton;
                    textView5.setText(string4);
                } else {
                    WalletBinding walletBinding10 = walletActivity.binding;
                    if (walletBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    walletBinding10.filtersHeader.callOnClick();
                }
                return;
            case 2:
                int i3 = WalletActivity.INITIAL_INDEX;
                // This branch reads the field directly instead of the local above and does not
                // null-check the adapter.
                OperationsAdapter operationsAdapter2 = this.opAdapter;
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                WalletBinding walletBinding11 = walletActivity.binding;
                if (walletBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView textView6 = walletBinding11.fromDateFilter;
                Set set = walletActivity.dateFilters;
                if (set == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                WalletBinding walletBinding12 = walletActivity.binding;
                if (walletBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView3 = walletBinding12.walletOpsRv;
                // The activity calendar gives the start date; startOfDay trims it so operations
                // earlier on that same day still match.
                Date time = walletActivity.calendar.getTime();
                Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
                // The flag is cleared before applyDateRange, so any deferred date refresh is
                // dropped in favor of this range.
                operationsAdapter2.pendingDateRefresh = false;
                // A null end date leaves the range open after the start day.
                operationsAdapter2.applyDateRange(textView6, OperationsAdapter.startOfDay(time), null, set, recyclerView3);
                walletActivity.updateFilterLabel();
                return;
            case 3:
                int i4 = WalletActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                WalletBinding walletBinding13 = walletActivity.binding;
                if (walletBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView textView7 = walletBinding13.currentMonthFilter;
                Intrinsics.checkNotNullExpressionValue(textView7, "currentMonthFilter");
                Set set2 = walletActivity.dateFilters;
                if (set2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                WalletBinding walletBinding14 = walletActivity.binding;
                if (walletBinding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView4 = walletBinding14.walletOpsRv;
                Intrinsics.checkNotNullExpressionValue(recyclerView4, "walletOpsRv");
                operationsAdapter.filterThisMonth(textView7, set2, recyclerView4);
                walletActivity.updateFilterLabel();
                return;
            case 4:
                int i5 = WalletActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                WalletBinding walletBinding15 = walletActivity.binding;
                if (walletBinding15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView textView8 = walletBinding15.previousMonthFilter;
                Intrinsics.checkNotNullExpressionValue(textView8, "previousMonthFilter");
                Set set3 = walletActivity.dateFilters;
                if (set3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                WalletBinding walletBinding16 = walletActivity.binding;
                if (walletBinding16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView5 = walletBinding16.walletOpsRv;
                Intrinsics.checkNotNullExpressionValue(recyclerView5, "walletOpsRv");
                operationsAdapter.filterPreviousMonth(textView8, set3, recyclerView5);
                walletActivity.updateFilterLabel();
                return;
            case 5:
                int i6 = WalletActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                WalletBinding walletBinding17 = walletActivity.binding;
                if (walletBinding17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView textView9 = walletBinding17.datePeriodFilter;
                Intrinsics.checkNotNullExpressionValue(textView9, "datePeriodFilter");
                Set set4 = walletActivity.dateFilters;
                if (set4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                WalletBinding walletBinding18 = walletActivity.binding;
                if (walletBinding18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView6 = walletBinding18.walletOpsRv;
                Intrinsics.checkNotNullExpressionValue(recyclerView6, "walletOpsRv");
                operationsAdapter.showDateRangePicker(walletActivity, textView9, set4, recyclerView6);
                // Runs right after the picker is shown, so it may run before a range is picked.
                walletActivity.updateFilterLabel();
                return;
            default:
                int i7 = WalletActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                Intrinsics.checkNotNullParameter(operationsAdapter, "$opAdapter");
                WalletBinding walletBinding19 = walletActivity.binding;
                if (walletBinding19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // A category label equal to its default string means no category filter, so the
                // first options dialog opens; otherwise the label text is re-applied through
                // setCategoryFilter.
                if (Intrinsics.areEqual(walletBinding19.categoryFilter.getText().toString(), walletActivity.getString(2131755108))) {
                    walletActivity.showFirstOptionsDialog(operationsAdapter);
                } else {
                    WalletBinding walletBinding20 = walletActivity.binding;
                    if (walletBinding20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView textView10 = walletBinding20.categoryFilter;
                    Intrinsics.checkNotNullExpressionValue(textView10, "categoryFilter");
                    WalletBinding walletBinding21 = walletActivity.binding;
                    if (walletBinding21 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String charSequence3 = walletBinding21.categoryFilter.getText().toString();
                    WalletBinding walletBinding22 = walletActivity.binding;
                    if (walletBinding22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView recyclerView7 = walletBinding22.walletOpsRv;
                    Intrinsics.checkNotNullExpressionValue(recyclerView7, "walletOpsRv");
                    operationsAdapter.setCategoryFilter(textView10, charSequence3, recyclerView7, false);
                }
                walletActivity.updateFilterLabel();
                return;
        }
    }

    /**
     * Mirrors the first constructor with adapter and activity swapped; both set the same fields.
     */
    public WalletFilterClickListener(OperationsAdapter operationsAdapter, WalletActivity walletActivity, int i) {
        this.action = i;
        this.opAdapter = operationsAdapter;
        this.activity = walletActivity;
    }
}
