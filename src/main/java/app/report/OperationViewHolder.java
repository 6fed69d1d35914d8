/*
 * Holds direct references to the fifteen child views of one operation row, so the adapter can fill
 * them on every bind without looking them up again. The constructor resolves each view once from
 * the inflated row by id and casts it to its widget type. All fields are public and final, and
 * OperationsAdapter writes into them from onBindViewHolder.
 */
package app.report;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kb404.money.R;

import kotlin.jvm.internal.Intrinsics;

public final class OperationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shows the operation's own sum; balance further down shows the wallet-side sum, and the
     * adapter formats both the same way.
     */
    public final TextView amount;
    public final TextView category;
    public final TextView date;
    public final TextView title;
    public final TextView account;
    /**
     * The adapter fills currency and targetCurrency with the operation's and the wallet's
     * currency. Each shows a one-character symbol when the entry has one, and the code when the
     * symbol is a space.
     */
    public final TextView currency;
    public final TextView note;
    /**
     * Coloured by the sign of the sum for past rows; its background is cleared for rows the
     * adapter treats as future.
     */
    public final LinearLayout indicator;
    /**
     * Made visible only when the adapter has actions enabled and a listener; menuButton inside it
     * then gets the row's menu listener.
     */
    public final LinearLayout actions;
    public final ImageButton menuButton;
    public final TextView balance;
    public final TextView targetCurrency;
    /**
     * memoLayout, memo and memoBadge are used only when the operation's currency differs from the
     * account's; in that case they replace note.
     */
    public final LinearLayout memoLayout;
    public final TextView memo;
    public final LinearLayout memoBadge;

    /**
     * Each lookup is followed by a not-null check, so a row layout that lacks any of these ids
     * throws here, at creation, instead of later at bind time. Each cast throws if the view with
     * that id is a different widget type.
     */
    public OperationViewHolder(View itemView) {
        super(itemView);
        View amountView = itemView.findViewById(R.id.sumOfOperation);
        Intrinsics.checkNotNullExpressionValue(amountView, "findViewById(...)");
        this.amount = (TextView) amountView;
        View categoryView = itemView.findViewById(R.id.opCategory);
        Intrinsics.checkNotNullExpressionValue(categoryView, "findViewById(...)");
        this.category = (TextView) categoryView;
        View dateView = itemView.findViewById(R.id.opDate);
        Intrinsics.checkNotNullExpressionValue(dateView, "findViewById(...)");
        this.date = (TextView) dateView;
        View titleView = itemView.findViewById(R.id.opShop);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View accountView = itemView.findViewById(R.id.opAccount);
        Intrinsics.checkNotNullExpressionValue(accountView, "findViewById(...)");
        this.account = (TextView) accountView;
        View currencyView = itemView.findViewById(R.id.currencyCode);
        Intrinsics.checkNotNullExpressionValue(currencyView, "findViewById(...)");
        this.currency = (TextView) currencyView;
        View noteView = itemView.findViewById(R.id.opNote);
        Intrinsics.checkNotNullExpressionValue(noteView, "findViewById(...)");
        this.note = (TextView) noteView;
        View indicatorView = itemView.findViewById(R.id.rowIndicator);
        Intrinsics.checkNotNullExpressionValue(indicatorView, "findViewById(...)");
        this.indicator = (LinearLayout) indicatorView;
        View actionsView = itemView.findViewById(R.id.opActions);
        Intrinsics.checkNotNullExpressionValue(actionsView, "findViewById(...)");
        this.actions = (LinearLayout) actionsView;
        View menuButton = itemView.findViewById(R.id.btnOperationMenu);
        Intrinsics.checkNotNullExpressionValue(menuButton, "findViewById(...)");
        this.menuButton = (ImageButton) menuButton;
        View balanceView = itemView.findViewById(R.id.currencyBalance);
        Intrinsics.checkNotNullExpressionValue(balanceView, "findViewById(...)");
        this.balance = (TextView) balanceView;
        View targetCurrencyView = itemView.findViewById(R.id.targetCurrency);
        Intrinsics.checkNotNullExpressionValue(targetCurrencyView, "findViewById(...)");
        this.targetCurrency = (TextView) targetCurrencyView;
        View memoLayout = itemView.findViewById(R.id.memoLayout);
        Intrinsics.checkNotNullExpressionValue(memoLayout, "findViewById(...)");
        this.memoLayout = (LinearLayout) memoLayout;
        View memoView = itemView.findViewById(R.id.opMemo);
        Intrinsics.checkNotNullExpressionValue(memoView, "findViewById(...)");
        this.memo = (TextView) memoView;
        View memoBadgeView = itemView.findViewById(R.id.memoAsterisk);
        Intrinsics.checkNotNullExpressionValue(memoBadgeView, "findViewById(...)");
        this.memoBadge = (LinearLayout) memoBadgeView;
    }
}
