package app.menu;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener implements ActionProvider.VisibilityListener {

    public final FullRecord menuItem;
    public final ActionProvider provider;
    public MoneyStore presenter;

    public ActionProviderVisibilityListener(FullRecord menuItemImpl, ActionProvider actionProvider) {
        this.menuItem = menuItemImpl;
        this.provider = actionProvider;
    }

    @Override // android.view.ActionProvider.VisibilityListener
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        // Until a presenter is set, visibility changes are ignored.
        MoneyStore store = this.presenter;
        if (store != null) {
            MenuBuilder menuBuilder = ((MenuItemData) store.target).menu;
            // The item list is marked stale so that the visible items are worked out again when
            // the menu refreshes.
            menuBuilder.visibleItemsStale = true;
            menuBuilder.onItemsChanged(true);
        }
    }
}
