// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): one entry of a PopupMenuView.
package com.cy.widgetlibrary.view;

public class MenuItem {

    private final int id;
    final String text;
    final int icon;
    boolean divider;

    /** icon 0 shows no icon. */
    public MenuItem(int id, String text, int icon) {
        this.id = id;
        this.text = text;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    /** Draws a line under this entry. */
    public void setDivider(boolean divider) {
        this.divider = divider;
    }
}
