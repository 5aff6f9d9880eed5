/*
 * Holds one system entry with a code, a name and an optional alarm-system object, and marks it as
 * either real data or a placeholder. beanType starts as TYPE_DATA, and isPlaceholder tests it
 * against TYPE_PLACEHOLDER.
 */
package com.fenrazo.firedata.common.bean;

import com.fenrazo.firedata.tab.home.model.alarm.AlarmSys;

import java.io.Serializable;

public class SystemSubBean implements Serializable {
    public static int TYPE_PLACEHOLDER = 0;
    public static int TYPE_DATA = 1; //数据类型
    private int code;
    private String name;
    private int beanType = TYPE_DATA; // 0:占位类型   1：数据类型

    public AlarmSys getAlarmSys() {
        return alarmSys;
    }

    public void setAlarmSys(AlarmSys alarmSys) {
        this.alarmSys = alarmSys;
    }

    AlarmSys alarmSys;


    /**
     * Copies the code, name and type from another bean but leaves alarmSys as it was.
     */
    public void updateBean(SystemSubBean bean){
        this.code = bean.getCode();
        this.name = bean.getName();
        this.beanType = bean.getBeanType();
    }
    public int getCode() {
        return code;
    }

    public int getBeanType() {
        return beanType;
    }

    public boolean isPlaceholder(){
        return beanType == TYPE_PLACEHOLDER;
    }
    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
