/*
 * Static registry of Endpoint objects, each built once when the class loads from a method string
 * and a URL prefix. Fields declared with no prefix go through the one-argument helper, which
 * supplies /v1/talk. Account actions use /v1/account, and album/add alone uses /v1/talk/user. An
 * ApiRequest is constructed around an Endpoint such as these, so these constants are what a caller
 * picks when it sends a request.
 */
package com.nd.toy.api.net;

import cn.nd.httpcloud.async.Endpoint;

/**
 * Holds only static final fields and private helpers, and the helpers read no static state, so the
 * order of field declarations does not affect initialization.
 */
public final class ApiEndpoints {

    // 资源信息
    public static final Endpoint albumInfo = createEndpoint("album/info");
    /**
     * Like albumInfo above, this passes no prefix, so it resolves to /v1/talk through the
     * one-argument helper.
     */
    public static final Endpoint mediaInfo = createEndpoint("media/info");

    // 消息
    public static final Endpoint systemMarkAllReply = createEndpoint("system/markAllReply");
    /**
     * The message entries mix system/ and user/ method strings, but each takes the default
     * /v1/talk prefix from the one-argument helper.
     */
    public static final Endpoint systemCheckReply = createEndpoint("system/checkReply");
    /**
     * These push-log entries share the user/ namespace with the user/ entries further down that
     * pass /v1/talk explicitly, so both styles reach the same prefix.
     */
    public static final Endpoint userGetPushLog = createEndpoint("user/getPushLog");
    public static final Endpoint userReadPushLog = createEndpoint("user/readPushLog");
    public static final Endpoint userPageSubPushLog = createEndpoint("user/pageSubPushLog");

    // 获取玩具统计信息
    public static final Endpoint toyStat = createEndpoint("toy/stat");

    /**
     * The field is named login3rd, but the string handed to Endpoint is 3rdLogin. It uses
     * /v1/account, like the six account entries that follow, all of which have bare method names
     * with no slash.
     */
    public static final Endpoint login3rd = createEndpoint("3rdLogin", "/v1/account");

    public static final Endpoint connect = createEndpoint("connect", "/v1/account");

    public static final Endpoint ackMsg = createEndpoint("ackMsg", "/v1/account");

    public static final Endpoint wsLogin = createEndpoint("wsLogin", "/v1/account");

    public static final Endpoint authCode = createEndpoint("authCode", "/v1/account");

    public static final Endpoint phoneRegister = createEndpoint("phoneRegister", "/v1/account");

    /**
     * The trailing 2 belongs to the method string itself; the prefix stays /v1/account like its
     * neighbours.
     */
    public static final Endpoint updatePassword2 = createEndpoint("updatePassword2", "/v1/account");

    /**
     * 设置极光推送ID
     */
    public static final Endpoint userSetJPushId = createEndpoint("user/setJPushId", "/v1/talk");

    /**
     * 清除极光推送ID
     */
    public static final Endpoint userClearJPushId = createEndpoint("user/clearJPushId", "/v1/talk");

    /**
     * From here on /v1/talk is passed explicitly, which is the same value the one-argument helper
     * would supply.
     */
    public static final Endpoint userDetail = createEndpoint("user/detail", "/v1/talk");

    public static final Endpoint userUpdate = createEndpoint("user/update", "/v1/talk");

    public static final Endpoint userCollect = createEndpoint("user/collect", "/v1/talk");

    public static final Endpoint toyDetail = createEndpoint("toy/detail", "/v1/talk");

    public static final Endpoint toyFind = createEndpoint("toy/find", "/v1/talk");

    /**
     * 更新玩具信息
     */
    public static final Endpoint toyUpdate = createEndpoint("toy/update", "/v1/talk");

    public static final Endpoint toyDelete = createEndpoint("toy/delete", "/v1/talk");

    /**
     * notifyDownload and queryDownload sit under toy/, separate from the download/add and
     * download/query pair further down.
     */
    public static final Endpoint toyNotifyDownload = createEndpoint("toy/notifyDownload", "/v1/talk");

    public static final Endpoint toyQueryDownload = createEndpoint("toy/queryDownload", "/v1/talk");

    public static final Endpoint toyPlayMedia = createEndpoint("toy/playMedia", "/v1/talk");

    public static final Endpoint toyChangeAlbum = createEndpoint("toy/changeAlbum", "/v1/talk");

    public static final Endpoint toyVersion = createEndpoint("toy/version", "/v1/talk");

    public static final Endpoint toyUpgrade = createEndpoint("toy/upgrade", "/v1/talk");

    public static final Endpoint toyChangeMode = createEndpoint("toy/changeMode", "/v1/talk");

    public static final Endpoint toyChangeTheme = createEndpoint("toy/changeTheme", "/v1/talk");

    public static final Endpoint toyTheme = createEndpoint("toy/theme", "/v1/talk");

    public static final Endpoint toyThemeList = createEndpoint("toy/themeList", "/v1/talk");

    public static final Endpoint toyChangeSetting = createEndpoint("toy/changeSetting", "/v1/talk");

    public static final Endpoint toySetting = createEndpoint("toy/setting", "/v1/talk");

    /**
     * The method string is all lower case (querydata) although the field is camel case; the
     * string, not the field name, is what goes to Endpoint.
     */
    public static final Endpoint toyQueryData = createEndpoint("toy/querydata", "/v1/talk");

    public static final Endpoint toyControlPlay = createEndpoint("toy/controlPlay", "/v1/talk");

    public static final Endpoint toyElectricity = createEndpoint("toy/electricity", "/v1/talk");

    public static final Endpoint downloadAdd = createEndpoint("download/add", "/v1/talk");

    public static final Endpoint downloadQuery = createEndpoint("download/query", "/v1/talk");

    /**
     * In each group/ entry through inviteCode, the field name is group followed by the method name
     * with its first letter capitalised.
     */
    public static final Endpoint groupAdd = createEndpoint("group/add", "/v1/talk");

    public static final Endpoint groupDetail = createEndpoint("group/detail", "/v1/talk");

    public static final Endpoint groupSearch = createEndpoint("group/search", "/v1/talk");

    public static final Endpoint groupUpdate = createEndpoint("group/update", "/v1/talk");

    public static final Endpoint groupDismiss = createEndpoint("group/dismiss", "/v1/talk");

    public static final Endpoint groupAddToy = createEndpoint("group/addToy", "/v1/talk");

    public static final Endpoint groupKickout = createEndpoint("group/kickout", "/v1/talk");

    public static final Endpoint groupApplyJoin = createEndpoint("group/applyJoin", "/v1/talk");

    public static final Endpoint groupQueryApply = createEndpoint("group/queryApply", "/v1/talk");

    public static final Endpoint groupProcessApply = createEndpoint("group/processApply", "/v1/talk");

    public static final Endpoint groupQuit = createEndpoint("group/quit", "/v1/talk");

    public static final Endpoint groupInviteCode = createEndpoint("group/inviteCode", "/v1/talk");

    public static final Endpoint mailQuery = createEndpoint("mail/query", "/v1/talk");

    public static final Endpoint mailMark = createEndpoint("mail/mark", "/v1/talk");

    public static final Endpoint mailSend = createEndpoint("mail/send", "/v1/talk");

    /**
     * Two favourite strings abbreviate the field name: favupd for mailFavUpdate and favdel for
     * mailFavDelete. favadd, favpage and favget match their fields apart from case.
     */
    public static final Endpoint mailFavAdd = createEndpoint("mail/favadd", "/v1/talk");

    public static final Endpoint mailFavUpdate = createEndpoint("mail/favupd", "/v1/talk");

    public static final Endpoint mailFavDelete = createEndpoint("mail/favdel", "/v1/talk");

    public static final Endpoint mailFavPage = createEndpoint("mail/favpage", "/v1/talk");

    public static final Endpoint mailFavGet = createEndpoint("mail/favget", "/v1/talk");

    /**
     * The method string unreadcnt abbreviates the field's UnreadCount.
     */
    public static final Endpoint mailUnreadCount = createEndpoint("mail/unreadcnt", "/v1/talk");

    public static final Endpoint mediaAdd = createEndpoint("media/add", "/v1/talk");

    public static final Endpoint mediaDelete = createEndpoint("media/delete", "/v1/talk");

    public static final Endpoint mediaQuery = createEndpoint("media/query", "/v1/talk");

    public static final Endpoint bannerQuery = createEndpoint("banner/query", "/v1/talk");

    /**
     * This is the only entry with the prefix /v1/talk/user. The album/ entries below and albumInfo
     * above use /v1/talk, so copying this line as a template for a new album endpoint brings the
     * different prefix with it.
     */
    public static final Endpoint albumAdd = createEndpoint("album/add", "/v1/talk/user");

    public static final Endpoint albumDelete = createEndpoint("album/delete", "/v1/talk");

    public static final Endpoint albumUpdate = createEndpoint("album/update", "/v1/talk");

    public static final Endpoint albumQuery = createEndpoint("album/query", "/v1/talk");

    public static final Endpoint albumDetail = createEndpoint("album/detail", "/v1/talk");

    public static final Endpoint albumAddMedia = createEndpoint("album/addMedia", "/v1/talk");

    public static final Endpoint albumDelMedia = createEndpoint("album/delMedia", "/v1/talk");

    public static final Endpoint contactQuery = createEndpoint("contact/query", "/v1/talk");

    /**
     * vmail/ is a namespace separate from the mail/ entries above, with its own send and mark
     * methods.
     */
    public static final Endpoint vmailSend = createEndpoint("vmail/send", "/v1/talk");

    public static final Endpoint vmailHistory = createEndpoint("vmail/history", "/v1/talk");

    public static final Endpoint vmailMark = createEndpoint("vmail/mark", "/v1/talk");

    /**
     * contact/add and contact/del are declared apart from contactQuery, after the vmail entries;
     * where a field sits in the class has no effect on it.
     */
    public static final Endpoint contactAdd = createEndpoint("contact/add", "/v1/talk");

    public static final Endpoint contactDel = createEndpoint("contact/del", "/v1/talk");

    /**
     * The alarm entries pair plain operations (add, del, modify, query) with event operations that
     * carry an Event suffix, plus eventList.
     */
    public static final Endpoint alarmAdd = createEndpoint("alarm/add", "/v1/talk");

    public static final Endpoint alarmDel = createEndpoint("alarm/del", "/v1/talk");

    public static final Endpoint alarmModify = createEndpoint("alarm/modify", "/v1/talk");

    public static final Endpoint alarmQuery = createEndpoint("alarm/query", "/v1/talk");

    public static final Endpoint alarmEventList = createEndpoint("alarm/eventList", "/v1/talk");

    public static final Endpoint alarmAddEvent = createEndpoint("alarm/addEvent", "/v1/talk");

    public static final Endpoint alarmDelEvent = createEndpoint("alarm/delEvent", "/v1/talk");

    public static final Endpoint alarmModifyEvent = createEndpoint("alarm/modifyEvent", "/v1/talk");

    public static final Endpoint alarmQueryEvent = createEndpoint("alarm/queryEvent", "/v1/talk");

    /**
     * These system/ entries pass /v1/talk explicitly, while systemMarkAllReply and
     * systemCheckReply rely on the default; both give the same prefix.
     */
    public static final Endpoint systemAddSuggest = createEndpoint("system/addSuggest", "/v1/talk");

    public static final Endpoint systemQuerySuggest = createEndpoint("system/querySuggest", "/v1/talk");

    public static final Endpoint fmSubscribe = createEndpoint("fm/subscribe", "/v1/talk");

    public static final Endpoint fmCancel = createEndpoint("fm/cancel", "/v1/talk");

    public static final Endpoint fmQuery = createEndpoint("fm/query", "/v1/talk");

    public static final Endpoint fmQuerySub = createEndpoint("fm/querySub", "/v1/talk");

    /**
     * The string subCnt abbreviates Count and keeps a capital C.
     */
    public static final Endpoint fmSubCount = createEndpoint("fm/subCnt", "/v1/talk");

    public static final Endpoint fmDetail = createEndpoint("fm/detail", "/v1/talk");

    public static final Endpoint fmReply = createEndpoint("fm/reply", "/v1/talk");

    public static final Endpoint fmFav = createEndpoint("fm/fav", "/v1/talk");

    public static final Endpoint fmLike = createEndpoint("fm/like", "/v1/talk");

    /**
     * pagereply is all lower case, unlike the camel-case querySub above.
     */
    public static final Endpoint fmPageReply = createEndpoint("fm/pagereply", "/v1/talk");

    public static final Endpoint positionReport = createEndpoint("position/report", "/v1/talk");

    public static final Endpoint positionPageNearly = createEndpoint("position/pagenearly", "/v1/talk");

    /**
     * Passes both arguments straight to the Endpoint constructor; every field declared with an
     * explicit prefix is built here.
     */
    private static Endpoint createEndpoint(String method, String urlPrefix) {
        return new Endpoint(method, urlPrefix);
    }

    /**
     * Default-prefix overload used by the eight fields declared with one argument. Changing this
     * literal moves only those eight, leaving the explicit /v1/talk entries where they are.
     */
    private static Endpoint createEndpoint(String method) {
        return new Endpoint(method, "/v1/talk");
    }

}
