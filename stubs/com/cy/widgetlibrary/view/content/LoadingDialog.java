// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): a small modal dialog (dlg_loading) with a spinner and a message.
package com.cy.widgetlibrary.view.content;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.nd.famlink.R;

public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
        setContentView(R.layout.dlg_loading);
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.dlg_loading_txtContent);
    }

    public void show(String message) {
        messageView.setText(message);
        show();
    }

    public void show(int resId) {
        show(getContext().getString(resId));
    }

    public TextView getMessageView() {
        return messageView;
    }
}
