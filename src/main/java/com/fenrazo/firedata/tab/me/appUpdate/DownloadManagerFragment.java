/*
 * Shows one row for the update APK in the download folder, with a button whose label and effect
 * follow the download state passed in the bundle. When that state is idle, no service is involved,
 * and a finished download just turns the state into downloaded. Otherwise the fragment binds to
 * DownloadService; once connected, it either ends the session or subscribes actionListener to the
 * service's events. Taps send pause or resume through setDownloadState and lock the button until
 * the service acknowledges. Service events update the label and, on completion, release the
 * binding.
 */
package com.fenrazo.firedata.tab.me.appUpdate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.fragment.BaseFragment;
import com.fenrazo.firedata.common.utils.AppConfig;
import com.fenrazo.firedata.common.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the downloaded update file with one action button. States as used here: STATE_IDLE none,
 * STATE_DOWNLOADED ready to install, STATE_DOWNLOADING (button pauses), STATE_DOWNLOAD_PAUSED
 * (button resumes).
 */
public class DownloadManagerFragment extends BaseFragment {

    @BindView(R.id.lv_download)
    ListView mlistView;
    SimpleAdapter mlistAdapter;
    DownloadService mDownloadService;
    List<Map<String, Object>> mDatas = new ArrayList<>();
    /**
     * Stays STATE_IDLE when no bundle arrives. A bundle without a "state" key gives 0 from getInt.
     */
    private int mnDownloadState = DownloadService.STATE_IDLE;                //进入本界面前的下载状态
    /**
     * Starts true so the first tap goes through.
     */
    private boolean mbCmdSuccess = true;                //按钮操作标志
    /**
     * Set only when a connected service is in a state other than error or downloaded. Until then,
     * pause and resume taps are refused with "请稍后2".
     */
    private boolean mbBindSuccess = false;                //服务绑定标志
    /**
     * True from justBindService until releaseConnection, so unbinding happens once per binding.
     */
    private boolean mbBindRequested = false;
    private String mDownloadDir = AppConfig.APP_DOWNLOAD_FILE_PATH;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_manager;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        if (bundle != null) {
            mnDownloadState = bundle.getInt("state");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A finished file found here makes the row offer install without binding the service.
        if (mnDownloadState == DownloadService.STATE_IDLE){
            boolean bIsdownloaded = DownloadService.checkIsDownloaded();
            if (bIsdownloaded){
                mnDownloadState = DownloadService.STATE_DOWNLOADED;
            }
        }else{
            // Binding completes later in connection, after the list below is already built.
            DownloadService.justBindService(getActivity(), connection);
            mbBindRequested = true;
        }
        // With state still STATE_IDLE, no adapter is created and the list stays empty.
        if (mnDownloadState != DownloadService.STATE_IDLE){
            initListData();
            createAdapter();
            mlistView.setAdapter(mlistAdapter);
        }


    }

    /**
     * 由传入状态确定显示内容
     *
     * */
    private void initListData() {

        File root = new File(mDownloadDir);
        if (!root.exists()){
            root.mkdirs();
            // A freshly created directory holds no files, so no row is added and the list stays
            // empty.
            return;
        }

        File[] pathfiles = root.listFiles();
        if (null != pathfiles){
            for(File file : pathfiles) {
                if (file.isDirectory()){        //这里忽略所有目录
                    continue;
                }
                Log.d("MINA", "initListData: " + file);
                String name = "Cloud";
                // The row shows this file's size but takes its name from
                // DownloadService.apkFullName, not from the file itself.
                String strSize = FileUtil.formatFileSize(file.length());
                int nLen = DownloadService.apkFullName.length();
                // Example: an apkFullName of "app.apk" (7 chars) gives "app". Names of 4 chars or
                // fewer leave "Cloud".
                if (nLen > 4){                  //去掉末尾4个字符
                    name = DownloadService.apkFullName.substring(0, nLen - 4);
                }

                addData(name, strSize);

                // Only the first plain file found makes a row.
                break;
            }
        }

    }

    private void addData(String name, String size) {
        // Each row is a map keyed by the names the adapter maps to tv_apk_name, tv_size and
        // tv_action.
        Map<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("size", size);
        String strAction = "继续";
        // The label is the next action the button performs. Any state other than downloaded or
        // downloading falls back to "继续".
        if (mnDownloadState != DownloadService.STATE_DOWNLOAD_PAUSED){
            if (mnDownloadState == DownloadService.STATE_DOWNLOADED){
                strAction = "安装";
            } else if (mnDownloadState == DownloadService.STATE_DOWNLOADING) {
                strAction = "暂停";
            }
        }

        data.put("action", strAction);
        mDatas.add(data);
    }

    private void updateData(String action){
        // Only the first row is relabelled, as the list holds at most one.
        if (mDatas != null && mDatas.size() > 0){
            mDatas.get(0).put("action", action);
        }
        // mlistAdapter must already exist. Every caller here runs after initData created it for a
        // non-idle state.
        mlistAdapter.notifyDataSetChanged();
        showToast("updateData");
    }

    private void createAdapter() {
        mlistAdapter = new SimpleAdapter(mContext, mDatas, R.layout.download_item_list_item,
                new String[]{"name", "size", "action"},
                new int[]{R.id.tv_apk_name, R.id.tv_size, R.id.tv_action}){
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // The click listener is rebuilt on every getView and reads mnDownloadState
                        // when tapped, not when the row is built.
                        View view = super.getView(position, convertView, parent);
                        TextView tv = (TextView)view.findViewById(R.id.tv_action);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Blocks repeat taps until the service reports STATE_RECEIVED_CMD.
                                if (!mbCmdSuccess){
                                    showToast("请稍后");
                                    return;
                                }
                                if (mnDownloadState == DownloadService.STATE_DOWNLOADED){
                                    // Installing needs no service binding, so it also works after
                                    // the idle-to-downloaded switch in initData.
                                    boolean res = DownloadService.installApp(getActivity());
                                    if (!res){
                                        showToast("安装文件出错，请重新下载！");
                                    }
                                }else {
                                    if (!mbBindSuccess){
                                        showToast("请稍后2");
                                        return;
                                    }

                                    // Cleared before the state change; only actionListener's
                                    // STATE_RECEIVED_CMD sets it back.
                                    mbCmdSuccess = false;
                                    if (mnDownloadState == DownloadService.STATE_DOWNLOAD_PAUSED){
                                        // The local state changes first, then the service is told.
                                        // The label shows the action the next tap will take.
                                        mnDownloadState = DownloadService.STATE_DOWNLOADING;
                                        mDownloadService.setDownloadState(mnDownloadState);
                                        updateData("暂停");
                                    }else if (mnDownloadState == DownloadService.STATE_DOWNLOADING) {
                                        mnDownloadState = DownloadService.STATE_DOWNLOAD_PAUSED;
                                        mDownloadService.setDownloadState(mnDownloadState);
                                        updateData("继续");
                                    }
                                }
                            }
                        });

                        return view;
                    }
        };
    }

    /**
     * The flag lets this run more than once, and unbinds a binding not yet connected. It is called
     * from onDestroy, after STATE_ERROR and STATE_DOWNLOADED on connect, and after the action
     * STATE_DOWNLOADED.
     */
    private void releaseConnection(){
        if (mbBindRequested) {
            // The listener is removed before unbinding so the service stops calling back into this
            // fragment.
            if (mDownloadService != null) mDownloadService.removeAction(actionListener);
            if(connection!=null) {
                getActivity().unbindService(connection);
            }
            mDownloadService = null;
            mbBindRequested = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseConnection();
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to DownloadBinder, so this connection expects DownloadService's
            // own binder.
            mDownloadService = ((DownloadService.DownloadBinder) service).getService();
            if (mDownloadService != null) {
                // STATE_ERROR and STATE_DOWNLOADED end the session: the row is cleared and the
                // binding released.
                // Any other state keeps the binding, subscribes to events and enables the button.
                switch (mDownloadService.mDownloadState){
                    case DownloadService.STATE_ERROR:    //这里处理直接取消关闭界面
                        break;

                    case DownloadService.STATE_DOWNLOADED:
                        mnDownloadState = DownloadService.STATE_DOWNLOADED;
                        updateData("安装");
                        break;

                    default:
                        mDownloadService.setAction(actionListener);
                        mbBindSuccess = true;
                        // return skips the clearing and release below.
                        return;
                }
                mDatas.clear();
                mlistAdapter.notifyDataSetChanged();
                releaseConnection();//关闭之
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mbBindRequested stays true, so releaseConnection still unbinds later.
            mbBindSuccess = false;
        }
    };


    /**
     * Called by the service for each event once setAction has registered it. Cmd values not listed
     * are ignored.
     */
    DownloadService.ActionInterface actionListener = new DownloadService.ActionInterface() {
        @Override
        public void action(int cmd) {
            switch (cmd) {
                case DownloadService.STATE_EXCEED_MAX_TIME:   // 下载异常
                    // A timed-out download is shown as paused, so the next tap sends a resume.
                    mnDownloadState = DownloadService.STATE_DOWNLOAD_PAUSED;
                    updateData("继续");
                    showToast("超过最大次数 继续");
                    break;

                case DownloadService.STATE_DOWNLOADED:   //准备好了
                    mnDownloadState = DownloadService.STATE_DOWNLOADED;
                    updateData("安装");
                    // After completion only install remains, and install needs no service.
                    releaseConnection();
                    break;
                case DownloadService.STATE_RECEIVED_CMD:      //按钮失能专用
                    // Re-enables the button once the service has taken the last pause or resume.
                    mbCmdSuccess = true;
                    break;
            }
        }
    };
}
