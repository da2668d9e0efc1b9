// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): an adapter whose rows have action views (child views) that report clicks.
package com.cy.widgetlibrary.base;

import android.view.View;

public interface ActionAdapter {

    interface OnItemActionListener {
        /** itemView: the row; actionView: the clicked child; actionId: its view id; data: the row's item. */
        void onItemAction(View itemView, View actionView, Integer actionId, Object data);
    }

    /** Reports clicks on the child view with that id in every row. */
    void setOnViewClickListener(int viewId, OnItemActionListener listener);
}
