/*
 * Reads a toy status query result for the mode-switch screen. A null result or a request failure
 * shows a query error, while for an online toy the data items are scanned for the mode-change key
 * and the matching value is passed to applyStatus.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.request.toy.ToyStatusQuery;

import java.util.ArrayList;

class SwitchModeQueryCallback extends ApiCallback<ToyStatusQuery.Result> {

    final FragToySwitchMode mode;

    SwitchModeQueryCallback(FragToySwitchMode mode){
        super();
        this.mode = mode;
    }

    @Override
    public void onSuccess(ToyStatusQuery.Result res) {
        if(res == null){
            mode.showQueryError();
        }else{
            // The raw status is mapped to a ToyStatusOnline constant, which is then compared by
            // identity.
            MsgEntity.ToyStatusOnline online = MsgEntity.ToyStatusOnline.match(res.status);
            if(online == MsgEntity.ToyStatusOnline.ONLINE){
                try {
                    ArrayList<ToyStatusQuery.DataItem> data = res.data;
                    int size = data.size();
                    // An online toy with no data items returns quietly, with no error shown.
                    if (size == 0) {
                        return;
                    }
                    for (int i = 0; i < size; i++) {
                        ToyStatusQuery.DataItem item = data.get(i);
                        // Only the first item with the mode-change key is applied; a null key or a
                        // null data list throws into the catch below, which shows the query error.
                        if (item.key.equals(MsgEntity.ToyQueryDataKey.MODE_CHANGE.key)) {
                            mode.applyStatus(item.value);
                            break;
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    mode.showQueryError();
                }
            }else if(online == MsgEntity.ToyStatusOnline.OFFLINE){

            }else if(online == MsgEntity.ToyStatusOnline.SLEEP){

            }else{

            }
        }
    }

    @Override
    public void onFailure(int code) {
        mode.showQueryError();
    }
}
