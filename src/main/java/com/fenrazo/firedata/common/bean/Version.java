/*
 * Carries version details for an update: id, numeric code, code name, download path, release time,
 * description and an int force value. It implements Serializable.
 */
package com.fenrazo.firedata.common.bean;

import java.io.Serializable;

public class Version implements Serializable {
    private int id;
    private int code;
    private String codeName;
    private String updateUrl; //下载路径
    private String releaseTime;
    private String descr;
    private int force;

    public int getCode() {
        return code;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getDescr() {
        return descr;
    }

    public int getForce() {
        return force;
    }
}
