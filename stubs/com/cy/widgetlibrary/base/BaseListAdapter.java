// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): a list adapter over a List<T>; subclasses build each row in getItemView.
package com.cy.widgetlibrary.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter implements ActionAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected List<T> items;
    /** The marked row, -1 for none. */
    protected int selectedPosition = -1;
    private final SparseArray<OnItemActionListener> actionListeners = new SparseArray<>();

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent, T item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return position < items.size() ? items.get(position) : null; // a row past the data (FragToyList's "add toy" row) has none
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(position, convertView, parent, getItem(position));
        for (int i = 0; i < actionListeners.size(); i++) {
            View actionView = view.findViewById(actionListeners.keyAt(i));
            if (actionView != null) {
                actionView.setOnClickListener(new ActionClickListener(this, view, position, actionListeners.keyAt(i)));
            }
        }
        return view;
    }

    public List<T> getList() {
        return items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void setOnViewClickListener(int viewId, OnItemActionListener listener) {
        actionListeners.put(viewId, listener);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findChild(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    static final class ActionClickListener implements View.OnClickListener {
        final BaseListAdapter<?> owner;
        final View itemView;
        final int position;
        final int viewId;

        ActionClickListener(BaseListAdapter<?> owner, View itemView, int position, int viewId) {
            this.owner = owner;
            this.itemView = itemView;
            this.position = position;
            this.viewId = viewId;
        }

        @Override
        public void onClick(View v) {
            owner.actionListeners.get(viewId).onItemAction(itemView, v, viewId, owner.getItem(position));
        }
    }
}
