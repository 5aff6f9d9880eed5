/*
 * Wraps a single topic string that can only be read.
 */
package com.fenrazo.firedata.common.bean;

public class Topic {
    private String topic;

    public String getTopic() {
        return topic;
    }
}
