package ui;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class MainBinding {
    public final Button actionButton;
    public final AutoCompleteTextView nameInput;
    public final Spinner categorySpinner;
    public final ConstraintLayout contentLayout;
    public final EditText emailInput;
    public final TextView footerView;
    public final TextView hintView;
    public final ImageButton closeButton;
    public final ConstraintLayout rootLayout;
    public final GridLayout gridLayout;
    public final GridView gridView;
    public final RecyclerView itemList;
    public final Spinner typeSpinner;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView statusView;
    public final TextView infoView;
    public final TextView labelView;
    public final TextView valueView;

    /**
     * Fields are set by argument position, not by parameter name. For example, the ImageButton
     * named itemList becomes closeButton, the RecyclerView named footerView becomes itemList, and
     * the TextView named typeSpinner becomes infoView. Callers must pass views in this positional
     * order.
     */
    public MainBinding(ConstraintLayout rootLayout, Button actionButton, TextView titleView, TextView subtitleView, TextView valueView, TextView labelView, ConstraintLayout contentLayout, Spinner categorySpinner, ImageButton itemList, TextView typeSpinner, AutoCompleteTextView titleView2, EditText subtitleView2, Spinner valueView2, TextView hintView, RecyclerView footerView, GridLayout statusView, TextView infoView, TextView nameInput, GridView emailInput) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.contentLayout = contentLayout;
        // The first Spinner argument goes to typeSpinner and the later one to categorySpinner.
        this.typeSpinner = categorySpinner;
        this.closeButton = itemList;
        this.infoView = typeSpinner;
        this.nameInput = titleView2;
        this.emailInput = subtitleView2;
        this.categorySpinner = valueView2;
        this.hintView = hintView;
        this.itemList = footerView;
        this.gridLayout = statusView;
        this.statusView = infoView;
        this.footerView = nameInput;
        this.gridView = emailInput;
    }
}
