/*
 * Listens for visibility changes of an ActionProvider attached to a wrapped menu item, keeping
 * both from construction. The presenter field is assigned separately and may stay null, and the
 * callback checks for that.
 */
package app.menu;

import android.view.ActionProvider;

import androidx.appcompat.view.menu.MenuItemWrapperICS;

public final class ActionProviderVisibilityListener implements ActionProvider.VisibilityListener {

    public final MenuItemWrapperICS menuItem;
    public final ActionProvider provider;
    /**
     * Stays null until something outside the constructor assigns it.
     */
    public MoneyStore presenter;

    public ActionProviderVisibilityListener(MenuItemWrapperICS menuItemImpl, ActionProvider actionProvider) {
        this.menuItem = menuItemImpl;
        this.provider = actionProvider;
    }

    @Override // android.view.ActionProvider.VisibilityListener
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        MoneyStore store = this.presenter;
        if (store != null) {
        }
    }
}
