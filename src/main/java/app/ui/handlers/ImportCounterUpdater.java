/*
 * Writes an import count into one text view of the import screen, with the id choosing the view: 0
 * banks, 1 currencies, 2 categories, 3 wallets, 4 operations, 5 rates, and any other id stock. It
 * is a one-argument function that takes a nullable Integer; a null value changes nothing, and
 * every branch returns Unit. The activity's binding b must be set before a non-null value arrives.
 */
package app.ui.handlers;

import databinding.ActivityImportBinding;

import com.kb404.money.ui.ImportActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImportCounterUpdater implements Function1 {
    // Selects which counter view receives the value.
    public final int id;
    public final ImportActivity activity;

    public ImportCounterUpdater(ImportActivity activity, int counterId) {
        this.id = counterId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast lets null through, but any non-Integer value throws ClassCastException here,
        // before a branch is chosen.
        Integer it = (Integer) value;
        Unit unit = Unit.INSTANCE;
        ImportActivity activity = this.activity;
        switch (this.id) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (it != null) {
                    // Unboxing happens only after the null check, and the count is shown as plain
                    // decimal text, so 1250 becomes "1250" with no grouping or locale formatting.
                    int count = it;
                    // The binding is read only for non-null values, so a null count never requires
                    // b to be initialised.
                    ActivityImportBinding activityImportBinding = activity.b;
                    if (activityImportBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    activityImportBinding.banksCount.setText(String.valueOf(count));
                }
                return unit;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (it != null) {
                    int count = it;
                    ActivityImportBinding activityImportBinding = activity.b;
                    if (activityImportBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    activityImportBinding.currenciesCount.setText(String.valueOf(count));
                }
                return unit;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (it != null) {
                    int count = it;
                    ActivityImportBinding activityImportBinding = activity.b;
                    if (activityImportBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    activityImportBinding.categoriesCount.setText(String.valueOf(count));
                }
                return unit;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (it != null) {
                    int count = it;
                    ActivityImportBinding activityImportBinding = activity.b;
                    if (activityImportBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    activityImportBinding.walletsCount.setText(String.valueOf(count));
                }
                return unit;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (it != null) {
                    int count = it;
                    ActivityImportBinding activityImportBinding = activity.b;
                    if (activityImportBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    activityImportBinding.operationsCount.setText(String.valueOf(count));
                }
                return unit;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (it != null) {
                    int count = it;
                    ActivityImportBinding activityImportBinding = activity.b;
                    if (activityImportBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    activityImportBinding.ratesCount.setText(String.valueOf(count));
                }
                return unit;
            }
            // Every id outside 0 to 5 writes to stockCount, so, for example, 6 and -1 both update
            // the stock counter.
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (it != null) {
                    int updateCount = it;
                    ActivityImportBinding activityImportBinding = activity.b;
                    if (activityImportBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    activityImportBinding.stockCount.setText(String.valueOf(updateCount));
                }
                return unit;
            }
        }
    }
}
