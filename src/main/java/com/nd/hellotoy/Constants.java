/*
 * Holds the app's shared constant values in two nested holders: numeric codes, limits and
 * intervals in NumberConstants, and string keys, prefixes and broadcast action names in
 * KeyConstants. Every member is a static final primitive or String initialised from a constant
 * expression, so Java inlines the value into each class that uses it; after changing a value,
 * recompile every user or it keeps the old one.
 */
package com.nd.hellotoy;

/**
 * Final with no instance members; it only namespaces the two nested constant classes.
 */
public final class Constants {
    /**
     * Numeric values; several carry their own value in the name, such as CODE_2 = 2, so a
     * different value would also need a new name.
     */
    public static final class NumberConstants {
        public static final int PAGE_SIZE = 20;

        /**
         * AtyMain passes this to FragReqCenter.buildArguments when it opens the request center for
         * a join application.
         */
        public static final int REQUEST_CENTER_SENDER = 1;

        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int RESULT_CODE_1001 = 1001;
        public static final int RESULT_CODE_1002 = 1002;
        public static final int LIMIT_100 = 100;
        public static final int CODE_1100 = 1100;

        /**
         * Worked value: 10 * 60 * 60 = 36000 seconds. AtyMain.checkUpdateDaily multiplies it by
         * 1000 to compare against millisecond timestamps.
         */
        public static final long INTERVAL_10_HOURS_SECONDS = 10 * 60 * 60;

        /**
         * 2 * 60 * 60 = 7200 seconds. It is in seconds, not milliseconds, so a comparison with
         * System.currentTimeMillis must scale it by 1000.
         */
        public static final long INTERVAL_2_HOURS_SECONDS = 2 * 60 * 60;
    }

    /**
     * String constants; their values, not the field names, are what any reader of stored or sent
     * data will see.
     */
    public static final class KeyConstants {
        public static final String NOTIFY_INFO_KEY = "notify_info";
        public static final String NOTIFY_ID_KEY = "notify_id";

        public static final String UPDATE_NAME_KEY = "update_name";
        public static final String CUR_NAME_KEY = "cur_name";
        /**
         * Unlike its snake_case neighbours, the value is display text in Chinese rather than an
         * identifier.
         */
        public static final String LOCALIZED_NAME_KEY = "我的收藏";
        public static final String CONTACT_KEY = "contact";
        public static final String TOY_INDEX_KEY = "toy_index";

        //闹钟
        public static final String REPEAT_TYPE_KEY = "repeat_type";
        public static final String REPEAT_DATA_KEY = "repeat_data";
        public static final String REPEAT_SHOW_KEY = "repeat_show";

        public static final String ALARM_OBJ_KEY = "alarm_obj";
        public static final String ALARM_ID_KEY = "alarm_id";
        public static final String ALARM_IS_UPDATE_KEY = "alarm_is_update";

        public static final String ALARM_EVENT_ID_KEY = "alarm_event_id";
        public static final String ALARM_EVENT_NAME_KEY = "alarm_event_name";
        public static final String ALARM_EVENT_TAG_KEY = "alarm_event_tag";
        public static final String ALARM_ENABLE_KEY = "alarm_enable";
        public static final String ALARM_SELF_URL_KEY = "alarm_self_url";

        public static final String NIGHT_MODE_KEY = "nightMode";
        public static final String NIGHT_MODE_TIME_KEY = "night_mode_time";
        public static final String WX_OPEN_ID_KEY = "wx_open_id";
        public static final String WX_TOKEN_KEY = "wx_token";

        public static final String GROUP_PREFIX = "group:";
        public static final String HTTP_PREFIX = "http:";
        public static final String HTTPS_PREFIX = "https:";

        //广播
        public static final String BIND_TOY_OK_ACTION = "broadcast_action_bind_toy_ok_notify";
        public static final String BIND_TOY_FAIL_ACTION = "broadcast_action_bind_toy_fail_notify";

        public static final String NEW_MAIL_ACTION = "broadcast_action_new_mail_notify";

        public static final String ENTER_GROUP_ACTION = "broadcast_action_enter_group_notify";

        public static final String QUIT_GROUP_ACTION = "broadcast_action_quit_group_notify";

        public static final String APPLY_JOIN_ACTION = "broadcast_action_apply_join_notify";

        public static final String WIFI_CONFIG_ACTION = "broadcast_action_wifi_config_notify";

        public static final String CONTACT_INVITE_ACTION = "broadcast_action_contact_invite_notify";

        public static final String ADD_CONTACT_SUCCESS_ACTION = "broadcast_action_add_contact_suc_notify";
        /**
         * The value is spelled "reflesh" while the name says REFRESH, as it is in the next line
         * and in REFRESH_ALBUM_LIST_ACTION. Use the constant rather than retyping the literal.
         */
        public static final String REFRESH_ICON_ACTION = "broadcast_action_reflesh_icon_notify";
        public static final String REFRESH_APPLY_MSG_ACTION = "broadcast_action_reflesh_apply_msg_notify";

        public static final String GROUP_NOT_EXIST_ACTION = "broadcast_action_not_exist_group_notify";

        public static final String WX_RESP_ACTION = "broadcast_action_on_wx_resp_cbk";
        public static final String TOY_LOW_ELECTRIC_ACTION = "broadcast_action_toy_low_electric";
        public static final String REFRESH_ALBUM_LIST_ACTION = "broadcast_action_reflesh_album_list";

        public static final String BIND_TOY_ID_KEY = "bind_toy_id";
        public static final String BIND_TOY_NAME_KEY = "bind_toy_name";
        public static final String CONFIG_TYPE_KEY = "config_type";
        public static final String CONFIG_TOY_WITH_UNBIND_KEY = "config_toy_with_unbind";
        public static final String CUR_TOY_ID_KEY = "cur_toy_id";
        public static final String CUR_ALBUM_ID_KEY = "cur_album_id";
        public static final String CUR_ALBUM_TYPE_KEY = "cur_album_type";
        public static final String CUR_ALBUM_NAME_KEY = "cur_album_name";
        public static final String CUR_HOUR_KEY = "cur_hour";
        public static final String CUR_MINUTE_KEY = "cur_minute";

        //推送开关
        public static final String IS_PUSH_KEY = "is_push";
    }
}
