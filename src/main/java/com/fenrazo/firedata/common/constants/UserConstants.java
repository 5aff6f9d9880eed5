/*
 * Groups string keys named for username, password, account, cookie and guide values, plus a log
 * tag. Interface fields are implicitly public, static and final.
 */
package com.fenrazo.firedata.common.constants;

public interface UserConstants {
    String HOLD_USERNAME_KEY = "holdUsernameKey";
    String HOLD_USERPWD_KEY = "holdUserpwdKey";
    String HOLD_ACCOUNT = "hold_account";
    String COOKIE_ACCOUNT = "cookie_acount";
    String HOLD_IS_SHOW_GUIDE = "hold_first_apk";
    String PRE_SHOW_GUIDES_V2 = "PRE_SHOW_GUIDES_V2";
    String TAG = "cloudAndroidTag";
}
