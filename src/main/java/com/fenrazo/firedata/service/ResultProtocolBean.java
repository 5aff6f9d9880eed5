/*
 * Extends BaseProtocolBean with a response envelope and an optional list of Parcelable message
 * items. The envelope holds status, topic, type, net, expire, dest, info and system type codes.
 * Parceling writes the base fields first, then the envelope, then the list, and the constructor
 * reads them back in that same order.
 */
package com.fenrazo.firedata.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultProtocolBean<T extends Parcelable> extends BaseProtocolBean implements Parcelable{
    /**
     * Status takes the constants below; CommMsg builds requests with -1 (online query and status)
     * and 3 (acknowledgement).
     */
    private  int status;
    static final String MSG_KEY = "MSG_KEY";

    //status 取值：上行、确认、在线状态
    public  static  final  int STATUS_UPLOAD = 2;
    public  static  final  int STATUS_ACK = 3;
    public  static  final  int STATUS_APP_ONLINE_STATUS= -1;

    private String net;

    private int type;

    private String dest;

    private int expire;
    //过期时间

    private String topic;

    private int sysTypeCode;
    public static final int SYS_TYPE_UNDEFINE = -1;
    private int otherSysTypeCode = SYS_TYPE_UNDEFINE;

    private int devAddrCodeType;
    private List<T> msg;

    public int info;

    protected ResultProtocolBean(Parcel in) {
        super(in);
        status = in.readInt();
        topic = in.readString();
        type = in.readInt();
        net = in.readString();
        expire = in.readInt();
        dest = in.readString();
        info = in.readInt();
        sysTypeCode = in.readInt();
        otherSysTypeCode = in.readInt();
        devAddrCodeType = in.readInt();
        // The list is preceded by its first element's class name, and that class's loader is used
        // for every element. An empty or null name leaves msg null.
        try {
            // 列表元素的类名，为空时表示没有msg列表
            String msgClxName = in.readString();
            if (!TextUtils.isEmpty(msgClxName)) {
                if (msg == null)
                    msg = new ArrayList<T>();
                in.readList(msg,  Class.forName(msgClxName).getClassLoader());
            }
        } catch (Exception ex) {
            // Any failure, such as an unknown class name, is printed, and the bean is still built,
            // with msg left null or holding whatever readList added before it failed.
            ex.printStackTrace();
        }

    }

    public int getDevAddrCodeType() {
        return devAddrCodeType;
    }

    public int getSysTypeCode() {
        return sysTypeCode;
    }

    public int getOtherSysTypeCode() {
        return otherSysTypeCode;
    }

    public static final Creator<ResultProtocolBean> CREATOR = new Creator<ResultProtocolBean>() {
        @Override
        public ResultProtocolBean createFromParcel(Parcel in) {
            return new ResultProtocolBean(in);
        }

        @Override
        public ResultProtocolBean[] newArray(int size) {
            return new ResultProtocolBean[size];
        }
    };

    public List<T> getMsg() {
        return msg;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(status);

        parcel.writeString(topic);

        parcel.writeInt(type);
        parcel.writeString(net);
        parcel.writeInt(expire);
        parcel.writeString(dest);
        parcel.writeInt(info);

        parcel.writeInt(sysTypeCode);
        parcel.writeInt(otherSysTypeCode);
        parcel.writeInt(devAddrCodeType);

        // A null or empty list writes only a null name, so after a round trip getMsg returns null,
        // not an empty list.
        if (msg != null && !msg.isEmpty()) {
            parcel.writeString(msg.get(0).getClass().getName());
            parcel.writeList(msg);
        } else {
            parcel.writeString(null);
        }
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getInfo() {return info;}

    @Override
    public int describeContents() {
        return 0;
    }
}
