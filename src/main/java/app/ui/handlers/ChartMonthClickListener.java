/*
 * Moves the categories chart one month back or forward when an arrow is clicked. Each click shifts
 * the activity's chartMonth by one calendar month, stores it, and then calls showMonth and
 * updateArrows in that order.
 */
package app.ui.handlers;

import android.view.View;

import com.kb404.money.ui.CategoriesChartActivity;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves both arrows; the direction given at construction decides which way a click
 * moves.
 */
public final class ChartMonthClickListener implements View.OnClickListener {
    public final CategoriesChartActivity activity;
    // 0 moves the chart one month back, any other value one month forward
    public final int direction;

    public ChartMonthClickListener(CategoriesChartActivity categoriesChartActivity, int direction) {
        this.direction = direction;
        this.activity = categoriesChartActivity;
    }

    /**
     * Reading chartMonth before it has been set throws UninitializedPropertyAccessException rather
     * than moving from a null month.
     */
    @Override
    public final void onClick(View view) {
        CategoriesChartActivity categoriesChartActivity = this.activity;
        switch (this.direction) {
            case 0: {
                Intrinsics.checkNotNullParameter(categoriesChartActivity, "this$0");
                Date date = categoriesChartActivity.chartMonth;
                if (date != null) {
                    // Calendar.getInstance uses the default time zone and locale, so month
                    // boundaries are computed in local time.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar clamps the day when it overflows, so the
                    // 31st of March back one month lands on the last day of February.
                    calendar.add(Calendar.MONTH, -1);
                    // chartMonth is stored before showMonth and updateArrows run, so the activity
                    // already holds the new month. getTime returns a new Date on each call, so the
                    // stored and shown dates are equal but separate objects.
                    categoriesChartActivity.chartMonth = calendar.getTime();
                    Date time = calendar.getTime();
                    Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
                    categoriesChartActivity.showMonth(time);
                    categoriesChartActivity.updateArrows();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("chartMonth");
                throw null;
            }
            default: {
                Intrinsics.checkNotNullParameter(categoriesChartActivity, "this$0");
                Date date = categoriesChartActivity.chartMonth;
                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Forward moves clamp the same way: the 31st of January plus one month becomes
                    // the last day of February, and later moves keep that shorter day.
                    calendar.add(Calendar.MONTH, 1);
                    categoriesChartActivity.chartMonth = calendar.getTime();
                    Date time = calendar.getTime();
                    Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
                    categoriesChartActivity.showMonth(time);
                    categoriesChartActivity.updateArrows();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("chartMonth");
                throw null;
            }
        }
    }
}
