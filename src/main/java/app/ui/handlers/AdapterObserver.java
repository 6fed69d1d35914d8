/*
 * Refreshes an ArrayAdapter when an observed list of strings changes. The id chosen at
 * construction decides which list is refilled: 0 refills the activity's categories list, and any
 * other id refills its categoryNames list and rebinds the adapter to categoryView. The class works
 * both as a LiveData Observer and as a one-argument function, and both entry points run the same
 * invoke body. The activity's lists are cleared and refilled in place rather than replaced.
 */
package app.ui.handlers;

import android.widget.ArrayAdapter;

import ui.MainBinding;

import com.kb404.money.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AdapterObserver implements Function1, Observer {
    // Selects which list and adapter are refreshed.
    public final int id;
    public final MainActivity activity;
    public final ArrayAdapter adapter;

    public AdapterObserver(int id, ArrayAdapter arrayAdapter, MainActivity mainActivity) {
        this.id = id;
        this.activity = mainActivity;
        this.adapter = arrayAdapter;
    }

    // MainActivity hands this observer straight to LiveData.observe.
    @Override
    public final void onChanged(Object value) {
        // Passes the value to invoke so the observer and function paths share one body; the Unit
        // result is dropped.
        invoke(value);
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        ArrayAdapter adapter =
                this.adapter;
        MainActivity activity = this.activity;
        switch (this.id) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                List<String> it = (List<String>) value;
                // A null value leaves both the list and the adapter untouched, while an empty list
                // clears the list.
                if (it != null) {
                    // Clearing and then calling addAll keeps the same ArrayList object, so
                    // anything holding a reference to it sees the new contents.
                    ArrayList list = activity.categories;
                    list.clear();
                    list.addAll(it);
                    adapter.notifyDataSetChanged();
                }
                return unit;
            }
            // Any id other than 0 takes this branch, so ids such as 1 and 5 behave alike.
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                List<String> it2 = (List<String>) value;
                if (it2 != null) {
                    ArrayList list2 = activity.categoryNames;
                    list2.clear();
                    list2.addAll(it2);
                    // Once the title input has filtered, the adapter filters a copy of the list it was
                    // given: the copy is refilled too, so new titles are suggested.
                    adapter.clear();
                    adapter.addAll(it2);
                    adapter.notifyDataSetChanged();
                    // The binding b must be set before the first non-null value arrives, or an
                    // UninitializedPropertyAccessException is thrown after the lists have already
                    // been refilled.
                    MainBinding mainBinding = activity.b;
                    if (mainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    mainBinding.categoryView.setAdapter(adapter);
                }
                return unit;
            }
        }
    }
}
