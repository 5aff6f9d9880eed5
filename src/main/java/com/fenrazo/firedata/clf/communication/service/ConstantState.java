package com.fenrazo.firedata.clf.communication.service;

public interface ConstantState {
    //器件的动态状态
    int STATE_IDEL = -1;//空闲状态
    int STATE_PROCESSING = 1;//开始发送或者接收消息
    int STATE_SUCCESS = 2;//发送成功,或者接收数据完毕
    int STATE_FAILED = 3;//接送数据完毕,失败或者停止使用
}
