/*
 * Banner slide view that inflates an image layout into itself. It loads the banner's image through
 * a Glide RequestManager passed in by the caller and keeps the Banner it shows.
 */
package com.fenrazo.firedata.clf.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.clf.bean.Banner;
import com.bumptech.glide.RequestManager;

public class ViewNewsBanner extends RelativeLayout implements View.OnClickListener {

    private Banner mbanner;
    ImageView iv_banner;

    public ViewNewsBanner(Context context) {
        // Only this constructor exists, and it passes null attributes, so the view is built in
        // code rather than inflated from XML.
        super(context,null);
        init(context);
    }

    private void init(Context cxt) {
        LayoutInflater.from(cxt).inflate(R.layout.view_news_banner,this,true);
        iv_banner = findViewById(R.id.iv_banner);
    }

    public void initData(RequestManager requestManager, Banner banner) {
        this.mbanner = banner;
        // Glide loads the image asynchronously into iv_banner, and the request follows the
        // lifecycle of the given RequestManager.
        requestManager.load(banner.getImg()).into(iv_banner);
    }


    @Override
    public void onClick(View view) {
    }
}
