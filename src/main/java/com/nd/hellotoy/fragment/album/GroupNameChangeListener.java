/*
 * Takes the name confirmed in the input dialog and sends it to the server with the current group's
 * id and existing picture URL. GroupNameChangeCallback then gets the session's detail object and
 * the new name.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.view.content.NameInputDialog;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

class GroupNameChangeListener implements NameInputDialog.InputListener{
    final FragGroupSetting setting;

    GroupNameChangeListener(FragGroupSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onNameConfirmed(String newName) {
        MsgEntity.GroupDetial groupDetial = UserSession.getGroupDetail();
        // With no group detail in the session, the typed name is dropped and nothing is sent.
        if (groupDetial != null){
            ToyApi.group.updateGroup(groupDetial.groupId,newName,groupDetial.url,
                    new GroupNameChangeCallback(this, groupDetial, newName));
        }
    }
}
