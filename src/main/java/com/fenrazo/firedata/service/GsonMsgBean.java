/*
 * Carries one device record, made of int address codes and string fields such as stat, descr and
 * time, across Android Parcels, and formats its location as an alarm title. The Parcel constructor
 * and writeToParcel walk the fields in the same mixed int and string order, so any change must be
 * made to both. getAlarmTitle reads only getters and chooses a format from the address-code type,
 * the system address, the device address and the channel.
 */
package com.fenrazo.firedata.service;

import android.os.Parcel;
import android.os.Parcelable;

public class GsonMsgBean implements Parcelable {
    public int getStatType() {
        return statType;
    }



    public int getDevAddrCodeType() {
        return devAddrCodeType;
    }

    public int getDevTypeCode() {
        return devTypeCode;
    }

    public int getDevAddr() {
        return devAddr;
    }

    public int getSysAddr() {
        return sysAddr;
    }

    public int getLoopNo() {
        return loopNo;
    }

    public int getCodeNo() {
        return codeNo;
    }

    public int getChannel() {
        return channel;
    }

    public String getStat() {
        return stat;
    }

    public String getDescr() {
        return descr;
    }

    public String getTime() {
        return time;
    }

    /**
     * Fields are assigned only from a Parcel. analogType, analogValue, nalogThreshold, treatType
     * and sysTypeCode have no getter.
     */
    private int statType; // 状态

    private String analogType;
    private String nalogThreshold;
    private int loopNo;
    private String analogValue;
    private int devAddr;
    private String stat;
    private String treatType;
    private int devTypeCode;
    private int codeNo;
    private int devAddrCodeType;
    private int sysAddr;
    private String time;

    private int sysTypeCode;

    private String descr;
    private int channel;

    /**
     * The order is sysTypeCode, sysAddr, statType, then stat, descr, treatType and time, then
     * devTypeCode, devAddr, loopNo, codeNo and channel, then the three analog strings, with
     * devAddrCodeType last.
     */
    protected GsonMsgBean(Parcel in) {
        sysTypeCode = in.readInt();
        sysAddr = in.readInt();
        statType = in.readInt();
        stat = in.readString();
        descr = in.readString();
        treatType = in.readString();
        time = in.readString();

        devTypeCode = in.readInt();

        devAddr = in.readInt();
        loopNo = in.readInt();
        codeNo = in.readInt();
        channel = in.readInt();

        analogType = in.readString();
        analogValue = in.readString();
        nalogThreshold =  in.readString();
        devAddrCodeType = in.readInt();
    }

    public static final Creator<GsonMsgBean> CREATOR = new Creator<GsonMsgBean>() {
        @Override
        public GsonMsgBean createFromParcel(Parcel in) {
            return new GsonMsgBean(in);
        }

        @Override
        public GsonMsgBean[] newArray(int size) {
            return new GsonMsgBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sysTypeCode);
        parcel.writeInt(sysAddr);
        parcel.writeInt(statType);
        parcel.writeString(stat);
        parcel.writeString(descr);
        parcel.writeString(treatType);
        parcel.writeString(time);

        parcel.writeInt(devTypeCode);

        parcel.writeInt(devAddr);
        parcel.writeInt(loopNo);
        parcel.writeInt(codeNo);
        parcel.writeInt(channel);

        parcel.writeString(analogType);
        parcel.writeString(analogValue);
        parcel.writeString(nalogThreshold);
        parcel.writeInt(devAddrCodeType);
    }

    /**
     * 获取报警信息标题
     */
    public static String getAlarmTitle(GsonMsgBean item) {
        // The title stays empty for any address-code type other than 0 or 1, and a null item
        // throws NullPointerException.
        String title = "";

        int code_type = item.getDevAddrCodeType();
        int sysaddr = item.getSysAddr();
        // Type 0 shows loop-code pairs: with sysAddr 0, loop 2 and code 15 give "2-15 " with a
        // trailing space, or "2-15 3通道" on channel 3.
        if (code_type == 0) {
            int channel = item.getChannel();
            if (sysaddr == 0) {
                if(channel == 0) {
                    title = String.format("%d-%d ", item.getLoopNo(), item.getCodeNo());
                } else {
                    title = String.format("%d-%d %d通道", item.getLoopNo(), item.getCodeNo(), item.getChannel());
                }
            } else {
                // With a system address, a zero devAddr gives only the system, e.g. "1机".
                // Otherwise sysAddr 1, loop 2 and code 15 give "1机 2-15", plus " 3通道" on channel
                // 3, and devAddr itself is not printed.
                int dev_add = item.getDevAddr();
                if (dev_add != 0) {
                    if(channel == 0) {
                        title = String.format("%d机 %d-%d", item.getSysAddr(), item.getLoopNo(), item.getCodeNo());
                    } else {
                        title = String.format("%d机 %d-%d %d通道", item.getSysAddr(), item.getLoopNo(), item.getCodeNo(), item.getChannel());
                    }
                } else {
                    title = String.format("%d机", item.getSysAddr());
                }
            }
        } else if (code_type == 1) {
            // Type 1 prints devAddr directly: 7, or "1机 7" when sysAddr is 1.
            if (sysaddr == 0) {	//no-subsystem
                title = String.format("%d", item.getDevAddr());
            } else {
                title = String.format("%d机 %d", item.getSysAddr(), item.getDevAddr());
            }
        }

        return title;
    }
}
