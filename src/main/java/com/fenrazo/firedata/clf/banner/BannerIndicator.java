package com.fenrazo.firedata.clf.banner;

/**
 * Indicator for a BannerView that listens to its page changes, binds to it and tracks the current
 * item.
 */
public interface BannerIndicator  extends BannerView.OnBannerChangeListener{
    void setCurrentItem(int index);

    void notifyDataSetChange();

    void bindBannerView(BannerView bannerView);

    void setOnViewChangeListener(BannerView.OnBannerChangeListener listener);
}
