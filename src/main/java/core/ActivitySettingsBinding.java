package core;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.kb404.money.R;

/**
 * Binding of activity_settings (0x7f0b002b): the radio groups of the main and stock wallet counts, the
 * file encoding and the backup reminder (= notificationsGroup), the notification status, the button to
 * the app's system settings and the recurrent-badge switch.
 */
public final class ActivitySettingsBinding implements ViewBinding {
    public final ScrollView root;
    public final RadioGroup mainWalletCountGroup, stockWalletCountGroup, encodingGroup;
    public final RadioGroup notificationsGroup;
    public final TextView notificationsStatus;
    public final Button notificationsSettingsButton;
    public final SwitchMaterial showRecurBadgeSwitch;

    /**
     * Each lookup searches only this root and yields null if the layout has no view with that id.
     */
    private ActivitySettingsBinding(ScrollView root) {
        this.root = root;
        mainWalletCountGroup = root.findViewById(R.id.mainWalletCountGroup);
        stockWalletCountGroup = root.findViewById(R.id.stockWalletCountGroup);
        encodingGroup = root.findViewById(R.id.encodingGroup);
        // The field is named notificationsGroup, but it holds the backup reminder frequency group.
        notificationsGroup = root.findViewById(R.id.backupNotificationFreqGroup);
        notificationsStatus = root.findViewById(R.id.notificationsStatus);
        notificationsSettingsButton = root.findViewById(R.id.notificationsSettingsButton);
        showRecurBadgeSwitch = root.findViewById(R.id.showRecurBadgeSwitch);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached. The cast needs the root of activity_settings
        // to be a ScrollView.
        return new ActivitySettingsBinding((ScrollView) inflater.inflate(R.layout.activity_settings, (ViewGroup) null, false));
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
