/*
 * Holds user profile values: username, real name, phone numbers, sex, jbfid, a topic and a role
 * id, all exposed only through getters, and implements Serializable.
 */
package com.fenrazo.firedata.common.bean;

import java.io.Serializable;

public class User  implements Serializable {

    /**
     * These fields are protected so subclasses can read or fill them; only topic is private.
     */
    protected String username;
    protected String realName;
    protected String phone;
    protected String sex;
    protected String cellphone;
    protected String jbfid;

    private String topic;
 
    public String getTopic() {
        return topic;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }


    public int getRoleId() {
        return roleId;
    }

    public String getSex() {
        return sex;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getJbfid() {
        return jbfid;
    }

    public String getUsername() {
        return username;
    }

    /*
     * 角色
     */                                             
    protected int roleId;

}
