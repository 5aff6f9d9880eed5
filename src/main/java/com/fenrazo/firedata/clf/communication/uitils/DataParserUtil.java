/*
 * Parses a JSON string into a ResultProtocolBean of GsonMsgBean and reports it through a
 * ParseCallBack in a fixed order: onStart, then at most one onCommand, then onComplete. An
 * acknowledgement, or input that parses to null, produces no callback at all. Any exception from
 * parsing or from a callback is printed and swallowed, so onComplete may never arrive.
 */
package com.fenrazo.firedata.clf.communication.uitils;

import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.fenrazo.firedata.service.GsonMsgBean;
import com.fenrazo.firedata.service.ResultProtocolBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DataParserUtil {
    public static final int COMMAND_LOGIN_REMOTE = 0;

    public static void parseProtocol(String dataJsonString, ParseCallBack callBack){
        try {
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
            // fills the message type parameter with GsonMsgBean.
            Type type = new TypeToken<ResultProtocolBean<GsonMsgBean>>(){}.getType();
            ResultProtocolBean<GsonMsgBean> data = GsonHelper.createGson().fromJson(dataJsonString, type);
            // an acknowledgement: nothing to dispatch
            if(data == null || data.getStatus() == ResultProtocolBean.STATUS_ACK)
                return;
            callBack.onStart();
            // For the online-status case, an info value of 1 fires onCommand(COMMAND_LOGIN_REMOTE)
            // before onComplete. Other info values, and all other statuses, go straight to
            // onComplete.
            switch (data.getStatus()){
                case ResultProtocolBean.STATUS_APP_ONLINE_STATUS:
                    // command message; info 1 is a remote login
                    switch (data.getInfo()){
                        case 1:
                            callBack.onCommand(COMMAND_LOGIN_REMOTE);
                            break;
                    }
                    callBack.onComplete(data);
                    break;
                default:
                    callBack.onComplete(data);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Per dispatched message, onStart comes first and onComplete comes last, receiving the parsed
     * bean.
     */
    public interface ParseCallBack{
        void onStart();
        void onComplete(Object data);
        void onCommand(int command);
    }
}
