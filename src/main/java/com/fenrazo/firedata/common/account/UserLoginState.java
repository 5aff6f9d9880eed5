/*
 * Thin wrappers that read and write the login state through ConResolver; online is defined as the
 * exact negation of ConResolver.isLogOut.
 */
package com.fenrazo.firedata.common.account;

import android.content.Context;

import com.fenrazo.firedata.clf.communication.service.resolver.ConResolver;

public class UserLoginState {

    static public boolean isOnline(Context context){
        return !isLogOut(context);
    }

    static public boolean isLogOut(Context context){
        return ConResolver.isLogOut(context);
    }

    static public void updateLoginState(Context cxt, int state){
        ConResolver.saveLoginState(cxt,state);
    }

}
