/*
 * Holds one process-wide connection client built on MNBaseHelper, choosing its host and port from
 * the build's APK_PACK_TYPE. getInstance creates it on first use. When not connected, connect
 * starts a fresh MNThreadHelper bound to the helper. sendMsg forwards text only while connected.
 * stopClient and close both ask the helper for a user exit.
 */
package com.fenrazo.firedata.mina;

import com.fenrazo.firedata.BuildConfig;
import com.fenrazo.firedata.mina.base.Constant;
import com.fenrazo.firedata.mina.base.MNBaseHelper;
import com.fenrazo.firedata.mina.base.MNThreadHelper;

public class MNClientHelper {

   private MNBaseHelper minaHelper;
   public MNThreadHelper threadHelper;
   private static MNClientHelper clientHelper;
    private String src;
    private String topic;

   /**
    * The src and topic from the first call are kept; later calls with other values get the same
    * instance unchanged.
    */
   public static synchronized MNClientHelper getInstance(String src,String topic) {
      if (clientHelper == null) {
          clientHelper = new MNClientHelper(src,topic);
          clientHelper.initUrl();
      }
      return clientHelper;
   }

   private MNClientHelper(String src,String topic) {
       this.src = src;
       this.topic = topic;
   }

   private void initUrl() {
      minaHelper = new MNBaseHelper(src,topic);
      // If APK_PACK_TYPE matches none of the three constants, init is not called on the helper.
      if(Constant.APK_PACK_BETA.equals(BuildConfig.APK_PACK_TYPE)) {
         minaHelper.init("203.0.113.10", Constant.SOCKET_BETA_PORT);
      } else if(Constant.APK_PACK_DEBUG.equals(BuildConfig.APK_PACK_TYPE)) {
         minaHelper.init(Constant.SOCKET_DEBUG_HOST, Constant.SOCKET_DEBUG_PORT);
      } else if(Constant.APK_PACK_PUBLISH.equals(BuildConfig.APK_PACK_TYPE)) {
         // Integer.getInteger returns SOCKET_PUBLISH_PORT when the property is missing or not a
         // valid number.
         minaHelper.init(System.getProperty("firedata.push.host", "mq.service.example"),
               Integer.getInteger("firedata.push.port", Constant.SOCKET_PUBLISH_PORT));
      }

   }

   /**
    * Builds a new MNThreadHelper on every reconnect and binds it to the shared minaHelper before
    * starting it.
    */
   private void restartThread() {
      this.threadHelper = new MNThreadHelper();
      this.threadHelper.init(this.minaHelper);
      this.threadHelper.start();
   }

   /**
    * Returns true when the helper reported a connection before sending; this does not confirm that
    * the message arrived.
    */
   public boolean sendMsg(String msg) {
      boolean result = false;
      if(this.minaHelper.isConnect()) {
         result = true;
         this.minaHelper.send_msg(msg);
      }
      return result;
   }

   /**
    * Does nothing when already connected. Otherwise it blocks the caller for 2000 ms after
    * starting the new thread.
    */
   public void connect() {
      if(!this.minaHelper.isConnect()) {
         try {
            // interrupt only requests a stop, so the old thread may still be finishing when the
            // new one starts.
            if(threadHelper!=null&&threadHelper.isAlive()) {
               threadHelper.interrupt();
            }
            restartThread();
            // Any exception, including an interrupt during the sleep, is printed and swallowed, so
            // the caller gets no error.
            Thread.sleep(2000);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

   }

   public boolean isConnect() {
      return clientHelper != null && minaHelper.isConnect();
   }

   public boolean isConnecting() {
      return clientHelper != null &&minaHelper.mStateConn == MNBaseHelper.STATE_CONNECTING;
   }

   private void free() {
      this.minaHelper.free();
   }

   /**
    * Neither stopClient nor close clears the singleton, so getInstance keeps returning this same
    * instance afterwards.
    */
   public void stopClient() {
       if(minaHelper!=null){
           minaHelper.userExit();
       }

   }

    public void close(){
        if (clientHelper!=null){
            minaHelper.userExit();
        }
    }
}
