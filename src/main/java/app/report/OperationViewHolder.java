package app.report;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Caches every child view of one operation row so binding never repeats the lookup. Every view
 * here is required: a layout without one of these ids fails at construction, not later during
 * binding.
 */
public final class OperationViewHolder extends RecyclerView.ViewHolder {
    public final TextView amount;
    public final TextView category;
    public final TextView date;
    public final TextView title;
    public final TextView account;
    public final TextView currency;
    public final TextView note;
    public final LinearLayout indicator;
    public final LinearLayout actions;
    public final ImageButton menuButton;
    public final TextView balance;
    public final TextView targetCurrency;
    public final LinearLayout memoLayout;
    public final TextView memo;
    public final LinearLayout memoBadge;

    public OperationViewHolder(View itemView) {
        super(itemView);
        // The null check below throws at once if the id is missing. The cast after it throws if
        // the view has another type than the field expects.
        View findViewById = itemView.findViewById(R.id.sumOfOperation);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.amount = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.opCategory);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.category = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.opDate);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.date = (TextView) findViewById3;
        // The row's title text comes from the view with the opShop id, and the adapter fills it
        // with the shop field.
        View findViewById4 = itemView.findViewById(R.id.opShop);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.title = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.opAccount);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.account = (TextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.currencyCode);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.currency = (TextView) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.opNote);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.note = (TextView) findViewById7;
        View findViewById8 = itemView.findViewById(R.id.rowIndicator);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.indicator = (LinearLayout) findViewById8;
        View findViewById9 = itemView.findViewById(R.id.opActions);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.actions = (LinearLayout) findViewById9;
        View findViewById10 = itemView.findViewById(R.id.btnOperationMenu);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.menuButton = (ImageButton) findViewById10;
        View findViewById11 = itemView.findViewById(R.id.currencyBalance);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.balance = (TextView) findViewById11;
        View findViewById12 = itemView.findViewById(R.id.targetCurrency);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.targetCurrency = (TextView) findViewById12;
        View findViewById13 = itemView.findViewById(R.id.memoLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        this.memoLayout = (LinearLayout) findViewById13;
        View findViewById14 = itemView.findViewById(R.id.opMemo);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(...)");
        this.memo = (TextView) findViewById14;
        // The memo badge is a LinearLayout, not a TextView. The adapter only toggles its
        // visibility.
        View findViewById15 = itemView.findViewById(R.id.memoAsterisk);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(...)");
        this.memoBadge = (LinearLayout) findViewById15;
    }
}
