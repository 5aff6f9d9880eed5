/*
 * Keeps one MINA TCP client connection alive and reports its state through EventBus. init must run
 * first: it builds the connector with IoEventFilter at the head of the filter chain and the codec
 * at the tail. connect then loops with a growing sleep until a session opens, sends a subscribe
 * message and posts an online event. When a session closes, IoEventFilter starts a
 * ReconnectThread, which posts an offline event and retries every 10 s. The volatile flag
 * userOnLining is the shared stop switch for both retry loops.
 */
package com.fenrazo.firedata.mina.base;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.fenrazo.firedata.mina.bean.BaseJsonProtocol;
import com.fenrazo.firedata.mina.fiter.coder.DIYProtocolCodecFactory;
import com.fenrazo.firedata.mina.protocol.CommMsg;

import java.net.InetSocketAddress;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.greenrobot.eventbus.EventBus;

public class MNBaseHelper
{
  /**
   * 初始状态,未连接,未进行任何连接操作
   */
  public static final int STATE_IDEL = 0;
  /**
   * connected
   */
  public static final int STATE_CONNECTED = 1;
  /**
   * connecting
   */
  public static final int STATE_CONNECTING = 2;
  /**
   * no connect, except socket exception or disconnect proactively
   */
  public static final int STATE_DISCONNED = 3;
  public static final String TAG = "IMJService";
  /**
   * 重连间隔
   */
  public static final int RECONNECTED_INTERVAL = 10000;
  /**
   * Static, so every instance shares the back-off step; it runs from 1 to 5.
   */
  static int count = 1;
  /**
   * 当前连接状态
   */
  public volatile int mStateConn = STATE_DISCONNED;
  /**
   * Replaced on every session close; a thread that was already running keeps running.
   */
  private Thread reconThread;
  private IoHandler ioHandler;
  private NioSocketConnector ioService;
  private InetSocketAddress remoteAddr;
  private volatile IoSession session;
  private volatile boolean bConnected = false;
  /**
   * Both retry loops read this flag before each attempt; userExit clears it, and
   * MNThreadHelper.init sets it again.
   */
  public volatile boolean userOnLining = true;
  String src;
  private String topic;
  private String remoteIp;
  private int remotePort;

  public MNBaseHelper(String src, String topic)
  {
    this.src = src;
    this.topic = topic;
  }

  public boolean isConnect()
  {
    return bConnected;
  }

  /**
   * Only disposes the connector; it neither clears userOnLining nor closes the session.
   */
  public void free()
  {
    if (ioService != null)
    {
      ioService.dispose();
    }
  }

  /**
   * Back-off in ms: count 1 gives 2000, then 4000, 6000 and 8000; once count reaches 5 it stays
   * there, so each later call returns 10000.
   */
  private int reconnectedInterval()
  {
    int interval = count * 2 * 1000;
    if (count < 5)
    {
      count++;
    }
    return interval;
  }

  /**
   * The flag is cleared before the close so the ReconnectThread started by
   * IoEventFilter.sessionClosed sees false and does not retry.
   */
  public void userExit()
  {
    userOnLining = false;
    count = 1;
    closeSession();
  }

  public void closeSession()
  {
    Log.d(TAG, "session.close: myTid over:" + Process.myTid());
    if ((session != null) && (session.isActive()))
    {
      session.closeNow();
    }
  }

  /**
   * The address is built only once, so a later init with a different host or port keeps the first
   * address.
   */
  public void setAddr()
  {
    if (remoteAddr == null)
    {
      remoteAddr = new InetSocketAddress(remoteIp, remotePort);
    }
  }

  /**
   * A connect attempt gives up after 20 s, which bounds awaitUninterruptibly in both retry loops.
   */
  public void init(String h_ip, int h_port)
  {
    mStateConn = STATE_IDEL;
    remoteIp = h_ip;
    remotePort = h_port;

    /**
     * 设置监听回调
     */
    ioHandler = new MNIoHandler();
    ioService = new NioSocketConnector();
    ioService.setConnectTimeoutMillis(20000L);

    /*掉线重连回调*/
    IoFilter ioEventFilter = new MNBaseHelper.IoEventFilter();
    /*编译码处理器*/
    IoFilter codecFilter = new ProtocolCodecFilter(new DIYProtocolCodecFactory());

    ioService.getFilterChain().addFirst("reconnection", ioEventFilter);
    ioService.getFilterChain().addLast("codec", codecFilter);
    ioService.setHandler(ioHandler);
  }

  private void diySleep(String tip)
  {
    int interval = reconnectedInterval();
    SystemClock.sleep(interval);
    Log.d(TAG, "sleep " + interval + "s then " + tip);
  }

  private void sleepXs(String tip)
          throws InterruptedException
  {

    int interval = RECONNECTED_INTERVAL;
    Thread.sleep(interval);
    Log.d(TAG, "sleep " + interval + "s then " + tip);
  }

  private void debugSleep()
          throws InterruptedException
  {
    Thread.sleep(5000L);
  }

  /**
   * Blocks the calling thread. It returns on success, on user exit or on interrupt, and throws
   * IllegalStateException if the session is still connected. A failed attempt sleeps twice, before
   * and after, so each failure moves the back-off two steps.
   */
  public void connect()
          throws InterruptedException
  {
    setAddr();
    if ((session == null) || (!session.isConnected()))
    {
      Log.d(TAG, "connected: myTid:" + Process.myTid());
      mStateConn = STATE_CONNECTING;
      bConnected = false;
      while (userOnLining)
      {
        try
        {
          // SystemClock.sleep does not throw on interrupt but keeps the thread's interrupt flag,
          // so the check below still sees it.
          diySleep("1reconnect socket");
          // An interrupted worker has been replaced by a new one.
          if (!userOnLining || Thread.currentThread().isInterrupted())
          {
            Log.d(TAG, "用户已退出 不执行connect: myTid:" + Process.myTid());
            return;
          }
          ConnectFuture future = ioService.connect(remoteAddr);
          future.awaitUninterruptibly();
          if (!future.isConnected())
          {
            diySleep("2reconnect socket");
          }
          else
          {
            // session must be set before startGoLogin, which writes through it.
            session = future.getSession();
            if (session != null)
            {
              mStateConn = STATE_CONNECTED;
              bConnected = true;
              startGoLogin();
              return;
            }
          }
        }
        catch (RuntimeIoException ex)
        {
          ex.printStackTrace();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();

          Log.d(TAG, "connecting exception : myTid:" + Process.myTid());
        }

      }
    }
    else
    {
      throw new IllegalStateException("session already connected ");
    }
  }

  private void restartReconnectThread()
  {
    reconThread = new ReconnectThread();
    reconThread.start();
  }

  /**
   * The subscribe message goes out first, so the server has it before EventBus subscribers are
   * told the link is online.
   */
  private void startGoLogin()
  {
    String _src = "M" + src;
    String welcome = CommMsg.msgSubscribe(_src, topic);
    session.write(welcome);

    BaseJsonProtocol event = BaseJsonProtocol.newInstance(CommMsg.msgOnline());
    EventBus.getDefault().post(event);
  }

  private void updateTopic(String newTopic)
  {
    String _src = "M" + src;
    String welcome = CommMsg.msgUpdateSubscribe(_src, newTopic);
    session.write(welcome);

    BaseJsonProtocol event = BaseJsonProtocol.newInstance(CommMsg.msgOnline());
    EventBus.getDefault().post(event);
  }

  /**
   * Needs a successful connect first; session stays null until then.
   */
  public void send_msg(String message)
  {
    session.write(message);


  }

  public void test_msg(String message)
  {
    session.write(message);

  }

  /**
   * Waits 10 s, posts an offline event with code 1102 only if the user is still online, then
   * retries at a fixed 10 s without the back-off. It does not check for an interrupt.
   */
  private class ReconnectThread
          extends Thread
  {
    private ReconnectThread()
    {
    }

    public void run()
    {
      SystemClock.sleep(10000L);
      if (userOnLining)
      {
        Log.d(TAG, "开始断线重连: myTid:" + Process.myTid());
        BaseJsonProtocol event = BaseJsonProtocol.newInstance(CommMsg.msgOffline(1102));
        EventBus.getDefault().post(event);
      }
      else
      {
        Log.d(TAG, "用户已退出 不执行断线重连: myTid:" + Process.myTid());
      }

      while (userOnLining)
      {
        try
        {
          // An InterruptedException thrown here is caught by the Exception handler below, and the
          // loop goes on.
          sleepXs("断线reconnect socket");
          ConnectFuture future = ioService.connect(remoteAddr);
          future.awaitUninterruptibly();
          if (future.isConnected())
          {
            session = future.getSession();
            if (session != null)
            {
              mStateConn = STATE_CONNECTED;
              bConnected = true;
              startGoLogin();
              return;
            }
          }
        }
        catch (RuntimeIoException ex)
        {
          ex.printStackTrace();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          Log.d(TAG, "connecting exception : myTid:" + Process.myTid());
        }

      }
    }
  }

  /**
   * An inner class, so it can set the outer state fields. It fires on every close, including one
   * caused by userExit.
   */
  public class IoEventFilter extends org.apache.mina.core.filterchain.IoFilterAdapter
  {
    public static final String TAG = "IMJService";

    public IoEventFilter()
    {
    }

    public void sessionClosed(IoFilter.NextFilter nextFilter, IoSession session)
    {
      Log.d(TAG, "sessionClosed: IoEventFiter");
      mStateConn = STATE_CONNECTING;
      bConnected = false;
      restartReconnectThread();
      // Passing the event on lets MNIoHandler.sessionClosed still run after the reconnect thread
      // has been started.
      nextFilter.sessionClosed(session);
    }
  }
}
