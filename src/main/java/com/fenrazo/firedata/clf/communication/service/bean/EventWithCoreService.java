/*
 * Mutable holder for one integer flag, whose meanings are the constants below; newInstance is
 * shorthand for the int constructor.
 */
package com.fenrazo.firedata.clf.communication.service.bean;

public class EventWithCoreService {
    public static final int UI_EVENT_SUCC_LOGIN_REMOTE =7;
    public static final int UI_EVENT_FAILLED_LOGIN_REMOTE =8;
    public static final int UI_EVENT_OK=9;
    public static final int UI_EVENT_CREATED=10;
    public static final int UI_EVENT_BINDED_CORESERVICE=11;
    public static final int COMMAND_ACTION_IS_BIND = 12;
    public static final int UI_EVENT_UN_BIND_CORESERVICE = 13;
    public static final int UI_EVENT_LOGIN_NOLOCAL=14;

    private int flag;

    public static EventWithCoreService newInstance(int flag){
         return new EventWithCoreService(flag);
    }


    /**
     * Leaves flag at 0, which matches none of the constants.
     */
    public EventWithCoreService(){

    }


    public EventWithCoreService(int flag){
        this.flag = flag;
    }
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
