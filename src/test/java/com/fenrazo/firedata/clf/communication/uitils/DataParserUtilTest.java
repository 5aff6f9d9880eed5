/*
 * Runs DataParserUtil.parseProtocol on a JSON message and records each callback into one string,
 * so a test checks the calls and their order in a single assertion.
 */
package com.fenrazo.firedata.clf.communication.uitils;

import static org.junit.Assert.assertEquals;

import com.fenrazo.firedata.service.GsonMsgBean;
import com.fenrazo.firedata.service.ResultProtocolBean;

import org.junit.Test;

public class DataParserUtilTest {

    /** The callbacks a message makes, in order. */
    static String parse(String json) {
        final StringBuilder calls = new StringBuilder();
        DataParserUtil.parseProtocol(json, new DataParserUtil.ParseCallBack() {
            @Override
            public void onStart() {
                calls.append("start ");
            }

            @Override
            public void onComplete(Object data) {
                ResultProtocolBean<?> bean = (ResultProtocolBean<?>) data;
                calls.append("complete:").append(bean.getStatus());
                // msg is null when the JSON has none, as in the status -1 messages, so only the
                // status is recorded; otherwise the first element's stat follows.
                if (bean.getMsg() != null) {
                    calls.append(":").append(((GsonMsgBean) bean.getMsg().get(0)).getStat());
                }
            }

            @Override
            public void onCommand(int command) {
                calls.append("command:").append(command).append(" ");
            }
        });
        return calls.toString();
    }

    @Test
    public void anAlarmIsAcknowledgedAndHandedOn() {
        assertEquals("start complete:2:火警", parse("{\"status\":2,\"type\":1,\"msg\":[{\"stat\":\"火警\"}]}"));
    }

    @Test
    public void aLoginElsewhereAlsoGivesTheRemoteLoginCommand() {
        // Only info 1 adds command 0, and it comes between start and complete.
        assertEquals("start command:0 complete:-1", parse("{\"status\":-1,\"info\":1}"));
        assertEquals("start complete:-1", parse("{\"status\":-1,\"info\":1101}"));
    }

    @Test
    public void anAcknowledgementOrABrokenMessageMakesNoCall() {
        // Neither a status 3 message nor truncated JSON reaches even onStart, and neither one
        // throws.
        assertEquals("", parse("{\"status\":3}"));
        assertEquals("", parse("{\"status\":2,"));
    }
}
