/*
 * Reacts to two MainActivity LiveData streams. Id 0 receives the operation list, pushes it into
 * opAdapter and scrolls the list; any other id receives a recurring-operations count and updates
 * the badge. For the list, the operation with the largest id is found. If a refresh is pending and
 * that operation's category name differs from one resource string, the list scrolls to it and
 * clears pendingRefresh; otherwise it scrolls to the last row. The badge is shown or hidden
 * according to the count and the showRecurBadge preference.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import ui.MainBinding;
import app.money.dao.OperationCsvRow;
import app.report.OperationsAdapter;

import com.kb404.money.ui.MainActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MainObserver implements Function1, Observer {
    // Selects which observer branch handles the value.
    public final int id;
    public final MainActivity activity;

    public MainObserver(MainActivity activity, int observerId) {
        this.id = observerId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (this.id) {
            case 0: {
                List<? extends OperationCsvRow> it = (List<? extends OperationCsvRow>) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (it != null) {
                    OperationsAdapter opAdapter = activity.opAdapter;
                    if (opAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("opAdapter");
                        throw null;
                    }
                    opAdapter.setOperations(it);
                    // Lists of zero or one operation are handed to the adapter but never scrolled.
                    if (it.size() > 1) {
                        // A linear scan for the largest operation id, where the strict < keeps the
                        // earliest of equal ids. For ids 5, 9, 9, 2 the result is the row at
                        // position 1, not position 2.
                        Iterator<? extends OperationCsvRow> iterator = it.iterator();
                        OperationCsvRow first = null;
                        if (!iterator.hasNext()) {
                            first = null;
                        } else {
                            first = iterator.next();
                            if (iterator.hasNext()) {
                                long firstMax = first.operation.id;
                                do {
                                    Object item = iterator.next();
                                    OperationCsvRow op = (OperationCsvRow) item;
                                    long itOp = op.operation.id;
                                    if (firstMax < itOp) {
                                        first = op;
                                        firstMax = itOp;
                                    }
                                } while (iterator.hasNext());
                            }
                        }
                        OperationCsvRow operation = first;
                        // pendingRefresh is cleared only on this path, so the jump to the newest
                        // operation happens once per request. If that operation's category matches
                        // the excluded name, the flag stays set and the list scrolls to the end
                        // instead.
                        if (operation != null && activity.pendingRefresh && !Intrinsics.areEqual(operation.category.name, activity.getString(2131755102))) {
                            // indexOf returns the first position whose row equals the one found by
                            // the scan.
                            int operationPosition = it.indexOf(operation);
                            MainBinding mainBinding = activity.b;
                            if (mainBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            mainBinding.opList.scrollToPosition(operationPosition);
                            activity.pendingRefresh = false;
                        } else {
                            MainBinding mainBinding = activity.b;
                            if (mainBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            // For example, 10 operations scroll to position 9, the last row.
                            int lastPosition = it.size() - 1;
                            mainBinding.opList.scrollToPosition(lastPosition);
                        }
                    }
                }
                return unit;
            }
            default: {
                Integer it = (Integer) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (it != null) {
                    int counter = it;
                    SharedPreferences sharedPreferences = activity.prefs;
                    if (sharedPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // A missing preference counts as true, so the badge is enabled by default.
                    if (sharedPreferences.getBoolean("showRecurBadge", true)) {
                        TextView textView = activity.badgeView;
                        // A null badgeView skips the view update, but the count is still logged.
                        if (textView != null) {
                            // A count of 0 hides the badge, and visibility is changed only when it
                            // differs from the target.
                            if (counter == 0) {
                                int visibility = textView.getVisibility();
                                if (visibility != View.GONE) {
                                    textView.setVisibility(View.GONE);
                                }
                            } else {
                                // Counts above 99 are capped, so 150 shows "99", while a negative
                                // count is shown as it is.
                                String str = String.valueOf(counter > 99 ? 99 : counter);
                                textView.setText(str);
                                if (textView.getVisibility() != View.VISIBLE) {
                                    textView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        Log.d("MoneyTag", "Badge counter: " + it);
                    } else {
                        // With the preference off, the badge view is not touched, so it keeps
                        // whatever state it already had.
                        Log.d(
                                "MoneyTag",
                                "Badge counter: " + it + " - ignore because of settings");
                    }
                }
                return unit;
            }
        }
    }

    /**
     * MainActivity hands this observer to LiveData.observe directly, so it is its own Observer.
     */
    @Override
    public final void onChanged(Object value) {
        invoke(value);
    }
}
