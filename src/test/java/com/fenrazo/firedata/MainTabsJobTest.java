package com.fenrazo.firedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fenrazo.firedata.clf.TabBarController.TabFragment;
import com.fenrazo.firedata.tab.home.HomeFragment;
import com.fenrazo.firedata.tab.me.appUpdate.UpdateActivity;
import com.fenrazo.firedata.tab.workplace.WorkplaceFragment;

import org.junit.Test;

/**
 * The tabs keep their fragments, the current tab is only reselected, a tab is selected by its
 * index, back goes home.
 */
public class MainTabsJobTest extends JobTest {

    @Test
    public void tabsKeepTheirFragmentsAndBackLeavesTheAppRunning() {
        MainActivity main = logIn();
        assertTrue("the silent update check offered the update", host.opened.contains(UpdateActivity.class));
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment home = fragments.findFragmentByTag(HomeFragment.class.getName());

        host.click("工作台");
        host.waitFor("workplace", () -> host.screenText().contains("在线状态"));
        assertTrue(home.isDetached());
        Fragment workplace = fragments.findFragmentByTag(WorkplaceFragment.class.getName());

        host.click("首页");
        host.waitFor("home", () -> !home.isDetached());
        assertSame(home, fragments.findFragmentByTag(HomeFragment.class.getName()));
        assertTrue(workplace.isDetached());
        int count = fragments.getFragments().size();
        host.click("首页");
        assertEquals(count, fragments.getFragments().size());
        assertFalse(home.isDetached());
        ((TabFragment) fragments.findFragmentById(R.id.fag_nav)).select(1);
        host.waitFor("workplace selected by its index", () -> !workplace.isDetached());

        host.back();
        host.run(200);
        assertSame(main, host.top());
        assertFalse(main.isFinishing());
    }
}
