package app.money.dao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kb404.money.data.MoneyDatabase_Impl;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

/**
 * Each constructor gives the six fields a different meaning, so the declared type is Object and
 * readers must know which constructor built the instance before casting.
 */
public final class LayoutBinding {
    public final Object root;
    public final Object insertAdapter;
    public final Object insertIgnoreAdapter;
    public final Object updateAdapter;
    public final Object deleteAllStatement;
    public final Object deleteByIdStatement;
    /** Bank DAO form: the database (also `db`) and the INSERT OR IGNORE list adapter the import uses; null otherwise. */
    public final MoneyDatabase_Impl database;
    public final MoneyDatabase_Impl db;
    public final InsertionAdapter insertionAdapter;

    /**
     * Fills the fields with database adapters rather than views; the field names fit this
     * constructor only.
     */
    public LayoutBinding(MoneyDatabase_Impl database) {
        this.root = database;
        this.database = database;
        this.db = database;
        this.insertAdapter = new InsertionAdapter(database, 7);
        this.insertIgnoreAdapter = new InsertionAdapter(database, 8);
        this.insertionAdapter = (InsertionAdapter) this.insertIgnoreAdapter;
        this.updateAdapter = new UpdateAdapter(database, 1);
        this.deleteAllStatement = new MoneyDeleteStatement(database, 20);
        this.deleteByIdStatement = new MoneyDeleteStatement(database, 21);
    }

    /**
     * Stores a form layout: root, one button, a container, two text inputs and a trailing view, in
     * argument order.
     */
    public LayoutBinding(ConstraintLayout constraintLayout, Button button, ViewGroup viewGroup, EditText editText, EditText editText2, View view) {
        this.database = null;
        this.db = null;
        this.insertionAdapter = null;
        this.root = constraintLayout;
        this.insertAdapter = button;
        this.insertIgnoreAdapter = viewGroup;
        this.updateAdapter = editText;
        this.deleteAllStatement = editText2;
        this.deleteByIdStatement = view;
    }

    /**
     * Stores a colour-picker layout. The order differs from the argument order: the first frame
     * goes to insertAdapter, the brightness bar to insertIgnoreAdapter, and the later frames and
     * the space follow.
     */
    public LayoutBinding(ScrollView scrollView, AlphaSlideBar alphaSlideBar, FrameLayout frameLayout, BrightnessSlideBar brightnessSlideBar, FrameLayout frameLayout2, ColorPickerView colorPickerView, FrameLayout frameLayout3, Space space) {
        this.database = null;
        this.db = null;
        this.insertionAdapter = null;
        this.root = scrollView;
        this.insertAdapter = frameLayout;
        this.insertIgnoreAdapter = brightnessSlideBar;
        this.updateAdapter = frameLayout2;
        this.deleteAllStatement = frameLayout3;
        this.deleteByIdStatement = space;
    }
}
