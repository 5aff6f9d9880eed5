package com.fenrazo.firedata.service;

import com.fenrazo.firedata.service.ResultProtocolBean;

// Binder between IMJService (push connection) and CoreService (protocol handling).
interface ICoreService {
    void pong();
    void addProtocolMsg(in ResultProtocolBean msg);
}
