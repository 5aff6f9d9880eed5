/*
 * Lists the pages that can be opened by number. Each page ties an int value to a title string
 * resource and the fragment class to show. getPageByValue turns a stored number back into its
 * page.
 */
package com.fenrazo.firedata.common.bean;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.tab.me.AboutusFragment;
import com.fenrazo.firedata.tab.me.SettingsFragment;
import com.fenrazo.firedata.tab.me.appUpdate.DownloadManagerFragment;
import com.fenrazo.firedata.tab.workplace.transOnline.AllTransmissionOnlineFragment;

public enum SimpleBackPage {
    ABOUT_US(1,R.string.about_us, AboutusFragment.class),
    SETTING(2,R.string.title_setting, SettingsFragment.class),
    DOWNLOAD_MANAGER(3,R.string.manager_download, DownloadManagerFragment.class),
    ALL_TRANSMISSION_ONLINE_STATE(4,R.string.sub_title_status_net_online, AllTransmissionOnlineFragment.class);
  
    private int value;
    private int mTitle;
    private Class<?> clz;

    public int getmTitle() {
        return mTitle;
    }

    public void setmTitle(int mTitle) {
        this.mTitle = mTitle;
    }

    public int getValue() {
        return value;
    }

    /**
     * The setters change the enum constant itself, so any change is seen by every user of that
     * page for the rest of the process.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    private SimpleBackPage(int value, int title, Class<?> clz) {
        this.mTitle= title;
        this.value = value;
        this.clz = clz;
    }

    public static SimpleBackPage getPageByValue(int val) {
        for (SimpleBackPage page : values()) {
            if (page.getValue() == val)
                return page;
        }
        // No page matched the value, for example 5, so the caller gets null.
        return null;
    }
}
