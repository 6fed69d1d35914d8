/*
 * Filters the list screen chosen by kind as the search text changes: 0 banks, 1 categories, 2
 * currencies, 3 operations on the main screen, anything else wallets. Each keystroke and each
 * submit stores the query as the adapter filter's name and reruns that adapter's filtering, so
 * both callbacks give the same result. For operations, the list is then scrolled to its last
 * matching row.
 */
package app.ui.handlers;

import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;

import ui.MainBinding;
import app.filter.FilterState;
import app.report.ItemAdapter;
import app.report.OperationsAdapter;

import com.kb404.money.ui.BanksActivity;
import com.kb404.money.ui.CategoriesActivity;
import com.kb404.money.ui.CurrenciesActivity;
import com.kb404.money.ui.MainActivity;
import com.kb404.money.ui.WalletsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class QueryListener implements SearchView.OnQueryTextListener {
    /**
     * Decides which activity host is cast to; a host of another class throws ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity host;

    public QueryListener(int kind, AppCompatActivity host) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Returns true on every path, including a null query, telling the SearchView the change was
     * handled.
     */
    @Override
    public final boolean onQueryTextChange(String query) {
        switch (this.kind) {
            case 0:
                // A null query leaves the current filter untouched.
                if (query != null) {
                    ItemAdapter banksAdapter = ((BanksActivity) this.host).banksAdapter;
                    if (banksAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("banksAdapter");
                        throw null;
                    }
                    // The name is stored before filterBanks runs, so the refiltering uses the new
                    // text; the other kinds keep the same order.
                    banksAdapter.filter.setName(query);
                    banksAdapter.filterBanks();
                }
                return true;
            case 1:
                if (query != null) {
                    ItemAdapter categoriesAdapter = ((CategoriesActivity) this.host).categoriesAdapter;
                    if (categoriesAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("categoriesAdapter");
                        throw null;
                    }
                    categoriesAdapter.filter.setName(query);
                    categoriesAdapter.filterCategories();
                }
                return true;
            case 2:
                if (query != null) {
                    ItemAdapter currenciesAdapter = ((CurrenciesActivity) this.host).currenciesAdapter;
                    if (currenciesAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currenciesAdapter");
                        throw null;
                    }
                    currenciesAdapter.filter.setName(query);
                    currenciesAdapter.filterCurrencies();
                }
                return true;
            // Operations use OperationsAdapter, whose filter field is filters and whose rerun is
            // applyFilters.
            case 3:
                if (query != null) {
                    MainActivity mainActivity = (MainActivity) this.host;
                    OperationsAdapter operationsAdapter = mainActivity.opAdapter;
                    if (operationsAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                        throw null;
                    }
                    operationsAdapter.filters.setName(query);
                    operationsAdapter.applyFilters();
                    // opAdapter is read from the activity again after applyFilters, and each read
                    // throws if it is still null.
                    OperationsAdapter filteredAdapter = mainActivity.opAdapter;
                    if (filteredAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                        throw null;
                    }
                    // Scrolls only when something matched. With 6 filtered items the list moves to
                    // index 5; with none there is no position to move to.
                    if (filteredAdapter.filteredItems.size() > 0) {
                        MainBinding binding = mainActivity.b;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        OperationsAdapter scrollAdapter = mainActivity.opAdapter;
                        if (scrollAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                            throw null;
                        }
                        binding.operationsList.scrollToPosition(scrollAdapter.filteredItems.size() - 1);
                    }
                }
                return true;
            default:
                if (query != null) {
                    ItemAdapter walletsAdapter = ((WalletsActivity) this.host).walletsAdapter;
                    if (walletsAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("walletsAdapter");
                        throw null;
                    }
                    walletsAdapter.filter.setName(query);
                    walletsAdapter.filterWallets();
                }
                return true;
        }
    }

    /**
     * Submitting does exactly what a text change does for the same kind. Returning true tells the
     * SearchView the query was handled, so it skips its default submit action.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        switch (this.kind) {
            case 0:
                if (query != null) {
                    ItemAdapter banksAdapter = ((BanksActivity) this.host).banksAdapter;
                    if (banksAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("banksAdapter");
                        throw null;
                    }
                    banksAdapter.filter.setName(query);
                    banksAdapter.filterBanks();
                }
                return true;
            case 1:
                if (query != null) {
                    ItemAdapter categoriesAdapter = ((CategoriesActivity) this.host).categoriesAdapter;
                    if (categoriesAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("categoriesAdapter");
                        throw null;
                    }
                    categoriesAdapter.filter.setName(query);
                    categoriesAdapter.filterCategories();
                }
                return true;
            case 2:
                if (query != null) {
                    ItemAdapter currenciesAdapter = ((CurrenciesActivity) this.host).currenciesAdapter;
                    if (currenciesAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currenciesAdapter");
                        throw null;
                    }
                    currenciesAdapter.filter.setName(query);
                    currenciesAdapter.filterCurrencies();
                }
                return true;
            // Operations again store the name, rerun the filters and jump to the last matching row
            // when there is one.
            case 3:
                if (query != null) {
                    MainActivity mainActivity = (MainActivity) this.host;
                    OperationsAdapter operationsAdapter = mainActivity.opAdapter;
                    if (operationsAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                        throw null;
                    }
                    operationsAdapter.filters.setName(query);
                    operationsAdapter.applyFilters();
                    OperationsAdapter filteredAdapter = mainActivity.opAdapter;
                    if (filteredAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                        throw null;
                    }
                    if (filteredAdapter.filteredItems.size() > 0) {
                        MainBinding binding = mainActivity.b;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        OperationsAdapter scrollAdapter = mainActivity.opAdapter;
                        if (scrollAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                            throw null;
                        }
                        binding.operationsList.scrollToPosition(scrollAdapter.filteredItems.size() - 1);
                    }
                }
                return true;
            default:
                // The wallet case checks the adapter before using it rather than after, but ends
                // the same way as in onQueryTextChange.
                if (query != null) {
                    ItemAdapter walletsAdapter = ((WalletsActivity) this.host).walletsAdapter;
                    if (walletsAdapter != null) {
                        walletsAdapter.filter.setName(query);
                        walletsAdapter.filterWallets();
                        return true;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("walletsAdapter");
                    throw null;
                }
                return true;
        }
    }
}
