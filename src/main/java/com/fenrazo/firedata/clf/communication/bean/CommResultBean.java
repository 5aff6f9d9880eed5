/*
 * Generic envelope for a server reply: msg carries the list payload of type T, while info, status,
 * the home location strings and the other fields carry side data; apart from the public info
 * field, the private fields have no setters here and are only read through getters.
 */
package com.fenrazo.firedata.clf.communication.bean;

import java.util.List;

/**
 * 服务器结果响应
 */
public class CommResultBean<T> {
    private String dest;
    public int info;
    private String descr;
    private List<T> msg;//json array，用于请求显示
    public static final int STATUS_UPLOAD = 2;//上传指令
    public static final int STATUS_RELOAD_TOPIC = 132;//重新推送设备信息132
    /**
     * STATUS_SERVER_INITIATIVE_DISCONN and INFO_LOGINED_ON_DIFF_PLACE are both -1, so a -1 can
     * only be told apart by which field it was read from.
     */
    public static final int STATUS_SERVER_INITIATIVE_DISCONN = -1;   //服务器主动断开连接
    public static final int INFO_LOGINED_ON_DIFF_PLACE = -1;         //该用户已在别处登录 断开连接
    private int type;
    private String topic;
    private int expire;//过期时间
    private int status;
    private String homeProvince;
    private String homePosition;
    private String homeLongitude;
    private String homeLatitude;
    private String net;
    private String homeCity;
    private String homeArea;
    private String homeIsNetWork;
    private String homeOnline;

    /**
     * Success means only that msg is present: a reply carrying an empty array still counts as
     * success, and getData then returns that empty list.
     */
    public boolean isSuccess() {
        return msg != null;
    }

    public List<T> getData() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getDest() {
        return dest;
    }

    public String getDescr() {
        return descr;
    }

    public int getInfo() {
        return info;
    }

    public String getHomeProvince() {
        return homeProvince;
    }

    public String getHomePosition() {
        return homePosition;
    }

    public String getHomeLongitude() {
        return homeLongitude;
    }

    public String getHomeLatitude() {
        return homeLatitude;
    }

    public String getNet() {
        return net;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public String getHomeArea() {
        return homeArea;
    }
}
