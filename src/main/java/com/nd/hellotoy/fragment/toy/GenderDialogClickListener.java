/*
 * Applies the choice from the gender dialog to the child info.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.DialogInterface;

class GenderDialogClickListener implements DialogInterface.OnClickListener {

    final FragChildInfo info;

    GenderDialogClickListener(FragChildInfo info){
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int pos) {

        // Item 0 means male and every other index, including 1, means female; the stored gender
        // and the label always change together.
        if (pos == 0) {
            info.gender = FragChildInfo.GENDER_MALE;
            info.sexText.setText("男");
        } else {
            info.gender = FragChildInfo.GENDER_FEMALE;
            info.sexText.setText("女");
        }

    }
}
