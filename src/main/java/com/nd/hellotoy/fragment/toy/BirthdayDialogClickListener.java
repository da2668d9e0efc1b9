/*
 * Writes the date chosen in the birthday dialog into the child info's birth label.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.DialogInterface;
import android.widget.DatePicker;

class BirthdayDialogClickListener implements DialogInterface.OnClickListener {

    final DatePicker picker;
    final FragChildInfo info;

    BirthdayDialogClickListener(FragChildInfo info, DatePicker picker){
        this.info = info;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        int year = picker.getYear();
        // DatePicker months run 0 to 11, so one is added; picking March 5, 2015 gives month 2 and
        // shows 2015-3-5, with no zero padding.
        int month = picker.getMonth() + 1;
        int day = picker.getDayOfMonth();
        info.birthText.setText(year + "-" + month + "-" + day);
    }
}
