/*
 * Shows a three-slide intro built on AppIntro2, where each slide is a GuideBaseFragment showing
 * one background image. Skip and Done both take the same exit path. That path opens the login
 * screen, records under PRE_SHOW_GUIDES_V2 that the guide has been shown, and finishes this
 * activity so it leaves the back stack.
 */
package com.fenrazo.firedata.clf.guidePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.constants.UserConstants;
import com.fenrazo.firedata.common.helper.SharePreferenceHelper;
import com.fenrazo.firedata.common.helper.UIHelper;
import com.github.paolorotolo.appintro.AppIntro2;

/*
 * 引导页面
 */
public class GuideActivity extends AppIntro2 {

    public static void show(Context cxt) {
        Intent intent = new Intent(cxt, GuideActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides appear in the order they are added.
        addSlide(GuideBaseFragment.newInstance(R.drawable.guide1));
        addSlide(GuideBaseFragment.newInstance(R.drawable.guide2));
        addSlide(GuideBaseFragment.newInstance(R.drawable.guide3));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        gotoLoginActivity();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        gotoLoginActivity();
    }
    /**
     * The flag is set after login is launched, so a later check of PRE_SHOW_GUIDES_V2 sees that
     * the guide was completed or skipped.
     */
    private void gotoLoginActivity(){
        //jump to LoginActivity
        UIHelper.showLoginActivity(this);
        SharePreferenceHelper.setBooleanVal(this, UserConstants.PRE_SHOW_GUIDES_V2,true);
        finish();
    }
}
