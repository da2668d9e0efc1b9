/*
 * Carries an alarm between screens inside a Bundle as Gson JSON, next to an edit flag, and makes
 * the copy sent when adding one. putAlarm writes both keys; isEditMode and getAlarm read them
 * back, giving false or null when the bundle or the alarm key is missing.
 */
package com.nd.hellotoy.utils.alarm;

import android.os.Bundle;

import com.google.gson.Gson;
import com.nd.toy.api.MsgEntity;

/**
 * Passes an alarm to the alarm editor in its arguments, and shapes a new alarm for the add call.
 */
public class AlarmArgs {

    private static final String KEY_EDIT = "alarm_edit";
    private static final String KEY_ALARM = "alarm";
    private static final Gson gson = new Gson();

    public static void putAlarm(Bundle bundle, boolean editMode, MsgEntity.Alarm alarm) {
        bundle.putBoolean(KEY_EDIT, editMode);
        if (alarm != null) {
            // A null alarm leaves the key unset, so getAlarm later returns null.
            bundle.putString(KEY_ALARM, gson.toJson(alarm));
        }
    }

    public static boolean isEditMode(Bundle bundle) {
        return bundle != null && bundle.getBoolean(KEY_EDIT, false);
    }

    public static MsgEntity.Alarm getAlarm(Bundle bundle) {
        String json = bundle == null ? null : bundle.getString(KEY_ALARM);
        return json == null ? null : gson.fromJson(json, MsgEntity.Alarm.class);
    }

    /** The alarm as the add call takes it: a copy without an id, which the server gives. */
    public static MsgEntity.Alarm toRequest(MsgEntity.Alarm alarm) {
        // The JSON round trip yields a separate object, so zeroing its id leaves the caller's
        // alarm untouched.
        MsgEntity.Alarm request = gson.fromJson(gson.toJson(alarm), MsgEntity.Alarm.class);
        request.id = 0;
        return request;
    }
}
