/*
 * Turns a three-way code into a localised label through toString, so any view or adapter that
 * renders objects with toString shows the label directly.
 */
package app.ui.handlers;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChoiceLabelFormatter {
    public final int code;
    public final AppCompatActivity context;

    public ChoiceLabelFormatter(int code, AppCompatActivity context) {
        this.code = code;
        this.context = context;
    }

    @Override
    public final String toString() {
        String string;
        Context context = this.context;
        int code = this.code;
        // -1 and 1 each have their own string, and every other code, 0 included, falls into the
        // middle branch.
        if (code == -1) {
            string = context.getString(2131755442);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (code != 1) {
            string = context.getString(2131755473);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else {
            string = context.getString(2131755226);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        return string;
    }
}
