/*
 * Holds string details of a center, a fire unit and a network device, and moves them across
 * Android Parcels. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, grouped as center, then fire unit, then network. Any field added or reordered must
 * be changed identically in both methods. ResultProtocolBean calls the Parcel constructor first,
 * so these 22 strings come before its own data in the parcel.
 */
package com.fenrazo.firedata.service;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseProtocolBean implements Parcelable{
    /**
     * Recreates a bean from a parcel through the protected constructor, while newArray only
     * allocates an array filled with nulls.
     */
    public static final Creator<BaseProtocolBean> CREATOR = new Creator<BaseProtocolBean>() {
        @Override
        public BaseProtocolBean createFromParcel(Parcel in) {
            return new BaseProtocolBean(in);
        }

        @Override
        public BaseProtocolBean[] newArray(int size) {
            return new BaseProtocolBean[size];
        }
    };

    /**
     * All fields are strings, coordinates included, and they are assigned only in the Parcel
     * constructor. Only the fire unit id, name, latitude and longitude have getters.
     */
    private String fireUnitLatitude;
    private String fireUnitLongitude;
    private String fireUnitName;
    private String fireUnitPlan;

    private String netManufacture;
    private String netName;
    private String netOnline;
    public String getFireUnitId() {
        return fireUnitId;
    }

    public String getFireUnitName() {
        return fireUnitName;
    }

    public String getFireUnitLatitude() {
        return fireUnitLatitude;
    }

    public String getFireUnitLongitude() {
        return fireUnitLongitude;
    }

    private String fireUnitAddress;
    private String netModel;
    private String fireUnitProvince;
    private String fireUnitId;

    private String netLatitude;
    private String netLongitude;

    private String fireUnitContactPhone;
    private String fireUnitIsKeyUnit;

    private String centerArea;
    private String centerLatitude;
    private String centerId;
    private String centerName;

    private String centerLongitude;
    private String centerPhone;
    private String centerAgency;

    /**
     * readString gives back null where writeString wrote null, so absent values survive the round
     * trip.
     */
    protected BaseProtocolBean(Parcel in) {
        centerArea = in.readString();
        centerId = in.readString();
        centerLatitude = in.readString();
        centerLongitude = in.readString();
        centerName = in.readString();
        centerPhone = in.readString();
        centerAgency = in.readString();

        fireUnitAddress = in.readString();
        fireUnitProvince = in.readString();
        fireUnitContactPhone = in.readString();
        fireUnitId = in.readString();
        fireUnitIsKeyUnit = in.readString();
        fireUnitLatitude = in.readString();
        fireUnitLongitude = in.readString();
        fireUnitName = in.readString();
        fireUnitPlan = in.readString();

        netManufacture = in.readString();
        netName = in.readString();
        netOnline = in.readString();
        netModel = in.readString();
        netLatitude = in.readString();
        netLongitude = in.readString();
    }



    /**
     * Zero, meaning no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused; the strings go in center, fire unit, network order to match
     * the constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(centerArea);
        parcel.writeString(centerId);
        parcel.writeString(centerLatitude);
        parcel.writeString(centerLongitude);
        parcel.writeString(centerName);
        parcel.writeString(centerPhone);
        parcel.writeString(centerAgency);

        parcel.writeString(fireUnitAddress);
        parcel.writeString(fireUnitProvince);
        parcel.writeString(fireUnitContactPhone);
        parcel.writeString(fireUnitId);
        parcel.writeString(fireUnitIsKeyUnit);
        parcel.writeString(fireUnitLatitude);
        parcel.writeString(fireUnitLongitude);
        parcel.writeString(fireUnitName);
        parcel.writeString(fireUnitPlan);

        parcel.writeString(netManufacture);
        parcel.writeString(netName);
        parcel.writeString(netOnline);
        parcel.writeString(netModel);
        parcel.writeString(netLatitude);
        parcel.writeString(netLongitude);
    }
}
