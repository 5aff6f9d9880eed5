/*
 * Holds string codes for the build modes and the HTTP and socket host and port pairs for the
 * debug, beta, publish and TANGSHAN setups. The codes are Strings, so they must be compared with
 * equals rather than ==.
 */
package com.fenrazo.firedata.mina.base;

public interface Constant
{
  /**
   * Each APK_PACK_ value is a separate code; they are not ordered by stage, since beta is "0" and
   * debug is "1".
   */
  final static String APK_PACK_DEBUG = "1";
  final static String APK_PACK_BETA = "0";
  final static String APK_PACK_PUBLISH = "2";


  final static String APK_PACK_PUBLISH_TANGSHAN = "3";


  /**
   * 1.服务器环境状态
   */
  /**
   * 调试服务器环境配置
   */
  final static String DEBUG_HOSTNAME = "192.168.20.18";
  final static String DEBUG_HTTP_HOSTNAME = "192.168.20.209";
  final static String HTTP_DEBUG_HOST = "192.168.20.16";
  final static int HTTP_DEBUG_PORT = 8080;
  final static String SOCKET_DEBUG_HOST = "192.168.20.18";
  final static int SOCKET_DEBUG_PORT = 41235;


  /**
   * 服务测试服务器环境配置
   */
  final static String HTTP_BETA_HOST = "203.0.113.10";
  final static int HTTP_BETA_PORT = 8088;
  final static String SOCKET_BETA_HOST = "203.0.113.11";
  final static int SOCKET_BETA_PORT = 41236;


    final static String HTTP_PUBLISH_HOST = "www.vendor.example";


  final static String HTTP_PUBLISH_HOST_TANGSAN = "203.0.113.7";


  final static int HTTP_PUBLISH_PORT = 80;


  final static int HTTP_PUBLISH_PORT_TANGSAN = 8008;


  final static String PUBLISH_HOSTNAME = "home.vendor.example";


  final static String SOCKET_PUBLISH_HOST = "tr.vendor.example";


  final static String SOCKET_PUBLISH_HOST_TANGSAN = "203.0.113.7";


  final static int SOCKET_PUBLISH_PORT = 41235;


  final static int SOCKET_PUBLISH_PORT_TANGSAN = 41235;


  /**
   * These two ports belong to none of the named setups above.
   */
  final static int HTTP_PORT = 3962;
  final static int SOCKET_PORT = 41235;
}
