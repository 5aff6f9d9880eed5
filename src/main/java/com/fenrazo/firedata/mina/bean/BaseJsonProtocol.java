/*
 * Carries one raw message string as an EventBus event; only newInstance sets it, and no parsing
 * happens here.
 */
package com.fenrazo.firedata.mina.bean;

public class BaseJsonProtocol
{
  private String jsonString;

  public static BaseJsonProtocol newInstance(String jsonString)
  {
    BaseJsonProtocol protocol = new BaseJsonProtocol();
    protocol.jsonString = jsonString;
    return protocol;
  }

  public String getJsonString()
  {
    return jsonString;
  }
}
