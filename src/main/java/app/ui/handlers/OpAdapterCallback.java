/*
 * Refills one of four lists on the operation screen when its data arrives, chosen by branch: 0 and
 * 1 the lists behind the primary and secondary inputs, 2 the categories, and any other value the
 * currencies. Each case clears the activity's list, copies in the new items and notifies the
 * adapter given at construction before anything else uses it. Cases 0 and 1 then attach that
 * adapter to their input, while case 2 and the default case select the category or currency of the
 * activity's operation when one is present. A null list leaves everything as it was.
 */
package app.ui.handlers;

import android.widget.ArrayAdapter;

import com.kb404.money.ui.OpActivity;

import app.money.dao.OperationCsvRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ui.OpBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills one of the operation screen's lists and refreshes its adapter; {@code branch} picks the list.
 */
public final class OpAdapterCallback implements Function1 {
    /**
     * 0 for the primary input, 1 for the secondary input, 2 for categories; any other value is
     * treated as currencies.
     */
    public final int branch;
    public final OpActivity activity;
    /**
     * Notified after the chosen list is refilled, and in cases 0 and 1 also attached to the
     * matching input.
     */
    public final ArrayAdapter adapter;

    public OpAdapterCallback(OpActivity activity, ArrayAdapter adapter, int branch) {
        this.branch = branch;
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        ArrayAdapter adapter = this.adapter;
        OpActivity activity = this.activity;
        int branch = this.branch;
        List list = (List) value;
        switch (branch) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (list != null) {
                    ArrayList items = activity.primaryItems;
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                    OpBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The adapter is set on the input only after its data is in place.
                    binding.primaryInput.setAdapter(adapter);
                }
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (list != null) {
                    ArrayList items = activity.secondaryItems;
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                    OpBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding.secondaryInput.setAdapter(adapter);
                }
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (list != null) {
                    ArrayList items = activity.categories;
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                    OperationCsvRow operation = activity.operation;
                    // Without an operation on the activity, no category is selected; otherwise
                    // selection runs against the freshly replaced categories.
                    if (operation != null) {
                        activity.selectCategory(operation.category.id);
                    }
                }
                return unit;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (list != null) {
                    ArrayList items = activity.currencies;
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                    OperationCsvRow operation = activity.operation;
                    if (operation != null) {
                        // Selects by currency code only after the currencies are replaced, in the
                        // same order as the category case.
                        activity.selectCurrency(operation.currency.code);
                    }
                }
                return unit;
        }
    }
}
