/*
 * Carries an integer flag and a text description as an Android Parcelable, so the event can be
 * placed in Intents or Bundles. Instances come from newInstance, or from CREATOR when read back
 * from a Parcel.
 */
package com.fenrazo.firedata.mina;

import android.os.Parcel;
import android.os.Parcelable;

public class EventWithIMService implements Parcelable {

    public static final int IM_EVENT_PROTOCOL = 0x000000a;

    public static EventWithIMService newInstance(int flag, String msg) {
        return new EventWithIMService(flag, msg);
    }

    private EventWithIMService(int flag, String msg) {
        this.flag = flag;
        descr = msg;
    }

    private int flag;
    private String descr;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * The Android framework uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<EventWithIMService> CREATOR = new Creator<EventWithIMService>() {
        @Override
        public EventWithIMService createFromParcel(Parcel in) {
            return new EventWithIMService(in);
        }

        @Override
        public EventWithIMService[] newArray(int size) {
            return new EventWithIMService[size];
        }
    };

    /**
     * Must read the fields in the same order writeToParcel writes them, flag then descr; changing
     * the order on either side breaks the round trip.
     */
    protected EventWithIMService(Parcel in) {
        flag = in.readInt();
        descr = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeString(descr);
    }
}
