/*
 * Keeps the main screen's wallet picker in step with a list delivered through LiveData. Each
 * delivery copies the full list into walletSource and at most limit leading entries into
 * walletItems, then tells the ArrayAdapter to redraw. On a first start with nothing to show, it
 * also queues default data through the view model.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import com.kb404.money.ui.MainActivity;
import app.money.dao.InsertDefaultsTask;
import app.money.dao.MoneyViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class RecentListUpdater implements Function1, Observer {
    public final MainActivity activity;
    public final ArrayAdapter adapter;
    /**
     * Cap on how many entries reach walletItems; the full list always goes to walletSource.
     */
    public final int limit;

    public RecentListUpdater(int limit, ArrayAdapter adapter, MainActivity mainActivity) {
        this.activity = mainActivity;
        this.limit = limit;
        this.adapter = adapter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        ArrayAdapter arrayAdapter = this.adapter;
        // A null or empty list on the first start queues InsertDefaultsTask once and then clears the
        // first_start flag so it does not run again.
        if (list == null || list.isEmpty()) {
            SharedPreferences sharedPreferences = mainActivity.prefs;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            } else if (sharedPreferences.getBoolean("first_start", true)) {
                MoneyViewModel moneyViewModel = mainActivity.moneyViewModel;
                if (moneyViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                    throw null;
                }
                moneyViewModel.launchTask(new InsertDefaultsTask(moneyViewModel, null));
                SharedPreferences sharedPreferences2 = mainActivity.prefs;
                if (sharedPreferences2 != null) {
                    // The flag is cleared right after the task is launched, so a second empty
                    // delivery does not queue the defaults again.
                    sharedPreferences2.edit().putBoolean("first_start", false).apply();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            }
        }
        // An empty list that is not null still reaches this block, which clears both lists and
        // redraws an empty picker. A null list leaves both lists as they were.
        if (list != null) {
            ArrayList arrayList = mainActivity.walletSource;
            arrayList.clear();
            arrayList.addAll(list);
            ArrayList arrayList2 = mainActivity.walletItems;
            arrayList2.clear();
            // With limit 5, an 8-entry list keeps entries 0 to 4 and a 3-entry list keeps all 3. A
            // list of exactly limit entries takes the subList path and still keeps all of its
            // entries.
            if (arrayList.size() < this.limit) {
                arrayList2.addAll(list);
            } else {
                arrayList2.addAll(arrayList.subList(0, this.limit));
            }
            arrayAdapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }

    /**
     * MainActivity hands this updater to LiveData.observe directly, so it is its own Observer.
     */
    @Override
    public final void onChanged(Object value) {
        invoke(value);
    }
}
