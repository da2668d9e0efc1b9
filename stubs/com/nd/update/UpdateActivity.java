// Stand-in for the maker's updater (not served): the new-version dialog; both buttons close it.
package com.nd.update;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.famlink.R;

public class UpdateActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lib_updater_hint);
        setContentView(R.layout.lib_updater_update_dialog);
        findViewById(R.id.update_id_ok).setOnClickListener(this);
        findViewById(R.id.update_id_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
