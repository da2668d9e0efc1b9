/*
 * Stores fetched group details in the user session and then redraws the settings screen with the
 * session's current toy.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class SettingDetailCallback extends ApiCallback<MsgEntity.GroupDetial> {

    final FragToySetting setting;

    SettingDetailCallback(FragToySetting setting){
        super();
        this.setting = setting;
    }

    @Override
    public void onSuccess(MsgEntity.GroupDetial data) {
        // A null result keeps the earlier session detail, yet showToy still runs with whatever toy
        // the session holds.
        if(data != null){
            UserSession.setGroupDetail(data);
        }
        setting.showToy(UserSession.getCurrentToy());
    }

    @Override
    public void onFailure(int code) {

    }
}
