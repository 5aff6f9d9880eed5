/*
 * Builds the JSON request strings for subscription, subscription update or reload, the online-list
 * query, online status and acknowledgement. Arguments are concatenated in verbatim, so they must
 * not contain quotes or backslashes if the text is to stay valid JSON.
 */
package com.fenrazo.firedata.mina.protocol;

public class CommMsg {
    //订阅主题消息
    public static String msgSubscribe(String fire_phone, String sub_topic) {
        return "{\"status\":0, \"net\":\"" + fire_phone +
                "\", \"info\":\"subscribe\", \"topic\":\"" + sub_topic + "\"}";
    }

    // 申请查询当前在线设备列表
    // status 取值：
    //  STATUS_APP_ONLINE_STATUS = -1,
    public static String msgOnline() {
        return "{\"status\":-1, \"info\":1101}";
    }

    // 在线状态消息，info 由调用方指定
    // status 取值：
    //  STATUS_APP_ONLINE_STATUS = -1,
    public static String msgOffline(int info) {
        // For example, msgOffline(1102) yields {"status":-1, "info":1102}.
        return String.format("{\"status\":-1, \"info\":%d}", info);
    }

    /**
     * 更新订阅
     *
     * @param fire_phone net标识
     * @param sub_topic  订阅主题
     */
    public static String msgUpdateSubscribe(String fire_phone, String sub_topic) {
        return "{\"status\":0, \"net\":\"" + fire_phone +
                "\", \"info\":\"update_subscribe\", \"topic\":\"" + sub_topic + "\"}";
    }

    public static String msgReloadSubscribe(String fire_phone, String cn) {
        // Unlike the other subscription messages, this one uses status 132 and carries the target
        // in dest and the action in descr.
        return "{\"status\":132, \"net\":\"" + fire_phone +
                "\",\"dest\":\"" + cn + "\", \"descr\":\"reload_subscribe\"}";
    }

    //确认消息
    public static String msgCertain() {
        return "{\"status\":3}";
    }
}
