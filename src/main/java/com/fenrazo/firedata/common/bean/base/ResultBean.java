package com.fenrazo.firedata.common.bean.base;

/**
 * The API's reply: code 200 with the data, or another code with a message saying why.
 */
public class ResultBean<T> {
    public static final int RESULT_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == RESULT_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
