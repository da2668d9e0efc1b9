// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): a popup menu (popup_menu, one popup_menuitem per entry) shown under an anchor view.
package com.cy.widgetlibrary.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.famlink.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopupMenuView {

    public interface OnItemClickListener {
        void onItemClick(MenuItem item);
    }

    private final Context context;
    private final boolean dismissOnClick;
    private final List<MenuItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    PopupWindow window;

    public PopupMenuView(Context context) {
        this(context, true);
    }

    /** dismissOnClick: the menu closes when an entry is chosen. */
    public PopupMenuView(Context context, boolean dismissOnClick) {
        this.context = context;
        this.dismissOnClick = dismissOnClick;
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }

    public void setItems(MenuItem[] items) {
        this.items.clear();
        this.items.addAll(Arrays.asList(items));
    }

    public void setOnMenuItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.popup_menu, null);
        LinearLayout list = (LinearLayout) content.findViewById(R.id.listview);
        for (MenuItem item : items) {
            View row = inflater.inflate(R.layout.popup_menuitem, list, false);
            TextView text = (TextView) row.findViewById(R.id.tv);
            text.setText(item.text);
            ImageView icon = (ImageView) row.findViewById(R.id.iv);
            if (item.icon != 0) {
                icon.setImageResource(item.icon);
            } else {
                icon.setVisibility(View.GONE);
            }
            row.findViewById(R.id.hint_seperator).setVisibility(item.divider ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new ItemClickListener(this, item));
            list.addView(row);
        }
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    final void onItemClick(MenuItem item) {
        if (dismissOnClick) {
            dismiss();
        }
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    static final class ItemClickListener implements View.OnClickListener {
        final PopupMenuView owner;
        final MenuItem item;

        ItemClickListener(PopupMenuView owner, MenuItem item) {
            this.owner = owner;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            owner.onItemClick(item);
        }
    }
}
