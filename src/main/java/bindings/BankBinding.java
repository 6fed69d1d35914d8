/*
 * Wraps the activity_bank layout in typed fields. bind looks up each view by id with
 * Views.required and passes them to the private constructor, and both inflate overloads finish
 * through bind. Each field is final and set once, so the binding always points at the view tree it
 * was built from.
 */
package bindings;

import static binding.Views.required;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.kb404.money.R;

/**
 * View binding of activity_bank (BankActivity). The handlers know some views under two names
 * (chart and bankChart); both fields hold the same view.
 */
public final class BankBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText titleInput;
    public final EditText colorInput;
    public final ImageButton helpButton;
    public final SwitchMaterial archiveSwitch;
    public final Button cancelButton;
    public final Button deleteButton;
    public final Button saveButton;
    public final LinearLayout chartToggle;
    public final TextView chartToggleText;
    public final AAChartView chart;
    /**
     * Set from the same constructor argument as chart, so configuring the chart through either
     * name acts on the one AAChartView.
     */
    public final AAChartView bankChart;
    public final RecyclerView walletsList;

    /**
     * Arguments arrive in bind's order; three Button parameters share a type, so swapping two of
     * their ids would compile and wire the wrong buttons.
     */
    private BankBinding(LinearLayout root, EditText titleInput, EditText colorInput, ImageButton helpButton,
                        SwitchMaterial archiveSwitch, Button cancelButton, Button deleteButton, Button saveButton,
                        LinearLayout chartToggle, TextView chartToggleText, AAChartView chart, RecyclerView walletsList) {
        this.root = root;
        this.titleInput = titleInput;
        this.colorInput = colorInput;
        this.helpButton = helpButton;
        this.archiveSwitch = archiveSwitch;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
        this.chartToggle = chartToggle;
        this.chartToggleText = chartToggleText;
        this.chart = chart;
        this.bankChart = chart;
        this.walletsList = walletsList;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static BankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's root rather than the parent; the optional attach is
        // then done by addView, which needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_bank, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BankBinding bind(View view) {
        // Throws ClassCastException if the root is not a LinearLayout, and NullPointerException
        // naming the id of any view the layout lacks.
        return new BankBinding((LinearLayout) view, required(view, R.id.bank_title_input),
                required(view, R.id.bank_color_input), required(view, R.id.bank_help),
                required(view, R.id.bank_archive), required(view, R.id.btn_cancel), required(view, R.id.btn_delete),
                required(view, R.id.btn_save), required(view, R.id.bank_chart_toggle_row),
                required(view, R.id.bank_chart_toggle), required(view, R.id.bank_chart), required(view, R.id.bank_wallets));
    }
}
