// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): the title bar (view_title) with a left action, a centre title and a right action.
package com.cy.widgetlibrary.view.content;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.famlink.R;

public class CustomTitleView extends FrameLayout {

    private final TextView txtLeft;
    private final TextView txtCenter;
    private final TextView txtRight;
    private final LinearLayout centerContainer;

    public CustomTitleView(Context context) {
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        txtLeft = (TextView) findViewById(R.id.tvLeft);
        txtCenter = (TextView) findViewById(R.id.tvCenter);
        txtRight = (TextView) findViewById(R.id.tvRight);
        centerContainer = (LinearLayout) findViewById(R.id.llCenterContainer);
        // Until a screen sets its own, the left action goes back.
        txtLeft.setOnClickListener(new BackClickListener(this));
    }

    public void setTitle(String title) {
        txtCenter.setText(title);
    }

    public void setTitle(int resId) {
        txtCenter.setText(resId);
    }

    /** Replaces the centre title with the given view. */
    public void setCenterView(View view) {
        txtCenter.setVisibility(View.GONE);
        centerContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** resId 0 removes the icon. Like the right side's setters, it shows the left view. */
    public void setTxtLeftIcon(int resId) {
        txtLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        txtLeft.setVisibility(View.VISIBLE);
    }

    public void setTxtLeftText(String text) {
        txtLeft.setText(text);
        txtLeft.setVisibility(View.VISIBLE);
    }

    public void setTxtLeftText(int resId) {
        setTxtLeftText(getContext().getString(resId));
    }

    public void setTxtLeftClickListener(View.OnClickListener listener) {
        txtLeft.setOnClickListener(listener);
    }

    public void setTxtRightIcon(int resId) {
        txtRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        txtRight.setVisibility(View.VISIBLE);
    }

    public void setTxtRightText(String text) {
        txtRight.setText(text);
        txtRight.setVisibility(View.VISIBLE);
    }

    public void setTxtRightText(int resId) {
        setTxtRightText(getContext().getString(resId));
    }

    public void setTxtRightClickListener(View.OnClickListener listener) {
        txtRight.setOnClickListener(listener);
    }

    public TextView getTxtLeft() {
        return txtLeft;
    }

    public TextView getTxtCenter() {
        return txtCenter;
    }

    static final class BackClickListener implements View.OnClickListener {
        final CustomTitleView owner;

        BackClickListener(CustomTitleView owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            if (owner.getContext() instanceof Activity) {
                ((Activity) owner.getContext()).onBackPressed();
            }
        }
    }
}
