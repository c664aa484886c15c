package com.duowan.rtquiz.store;

/**
 * Shows or hides the badge of the main menu item whose view id is menuId (MainActivity).
 */
public class MenuBadgeEvent {
    public int menuId;
    public int height;
    public boolean visible;
}
