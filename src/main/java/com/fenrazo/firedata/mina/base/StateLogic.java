/*
 * Connection state codes; their numbers differ from MNBaseHelper's STATE_ values.
 */
package com.fenrazo.firedata.mina.base;

public interface StateLogic
{
  public static final int CONNECT_CONNECTING = 0;
  public static final int CONNECT_CONNECTED = 1;
  public static final int CONNECT_STOP = 2;
}
