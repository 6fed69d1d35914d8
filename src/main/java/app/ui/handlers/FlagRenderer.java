package app.ui.handlers;

import android.content.Context;
import android.widget.TextView;

import com.kb404.money.R;
import com.skydoves.colorpickerview.AlphaTileView;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

/**
 * The flag that the bank colour pickers (BankClickListener, BankInputListener) put over the picker:
 * it follows the selector and shows the colour under it with its hex code.
 */
public final class FlagRenderer extends FlagView {
    private final AlphaTileView colorTile;
    private final TextView colorCode;

    public FlagRenderer(Context context) {
        // flag_renderer must contain both ids; otherwise findViewById returns null and onRefresh
        // throws.
        super(context, R.layout.flag_renderer);
        colorTile = findViewById(R.id.flag_color_tile);
        colorCode = findViewById(R.id.flag_color_code);
    }

    @Override
    public void onRefresh(ColorEnvelope colorEnvelope) {
        colorTile.setPaintColor(colorEnvelope.getColor());
        colorCode.setText("#" + colorEnvelope.getHexCode());
    }

    @Override
    public void onFlipped(Boolean isFlipped) {
        // When the flag flips below the selector, the text is turned so it stays readable.
        colorCode.setRotation(Boolean.TRUE.equals(isFlipped) ? 180f : 0f);
    }
}
