/*
 * Holds sixteen fields as one Jce struct, written under tags 0 through 15 in declaration order and
 * read back from the same tags. Most are strings and small integers. Two are nested structs,
 * action as a ClientInfo at tag 8 and device as an AppInfo at tag 12; they start null and are read
 * through static templates. Strings start as "" and numbers at 0.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushTaskInfo extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  /**
   * Static templates shared across all instances: cache_action for tag 8 and cache_device for tag
   * 12. readFrom never passes the instance's own action or device.
   */
  private static final ClientInfo cache_action = new ClientInfo();
  private static final AppInfo cache_device = new AppInfo();
  public long msgId = 0L;
  public String title = "";
  public String content = "";
  public String url = "";
  public String summary = "";
  public String extra = "";
  public short type = 0;
  public short flags = 0;
  public ClientInfo action = null;
  public String ticket = "";
  public short level = 0;
  public byte mode = 0;
  public AppInfo device = null;
  public short version = 0;
  public String clientIp = "";
  public String packageName = "";

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.msgId, 0);
    stream.write(this.title, 1);
    stream.write(this.content, 2);
    stream.write(this.url, 3);
    stream.write(this.summary, 4);
    stream.write(this.extra, 5);
    stream.write(this.type, 6);
    stream.write(this.flags, 7);
    // Nested structs are written in place between the scalar fields, and their tags, 8 and 12,
    // have to match readFrom.
    stream.write(this.action, 8);
    stream.write(this.ticket, 9);
    stream.write(this.level, 10);
    stream.write(this.mode, 11);
    stream.write(this.device, 12);
    stream.write(this.version, 13);
    stream.write(this.clientIp, 14);
    stream.write(this.packageName, 15);
  }

  public void readFrom(JceInputStream stream)
  {
    this.msgId = stream.read(this.msgId, 0, false);
    this.title = stream.readString(1, false);
    this.content = stream.readString(2, false);
    this.url = stream.readString(3, false);
    this.summary = stream.readString(4, false);
    this.extra = stream.readString(5, false);
    this.type = stream.read(this.type, 6, false);
    this.flags = stream.read(this.flags, 7, false);
    // The value returned for tag 8 is cast to ClientInfo, and the one for tag 12 to AppInfo,
    // matching the static templates passed in.
    this.action = (ClientInfo) stream.read(cache_action, 8, false);
    this.ticket = stream.readString(9, false);
    this.level = stream.read(this.level, 10, false);
    this.mode = stream.read(this.mode, 11, false);
    this.device = (AppInfo) stream.read(cache_device, 12, false);
    this.version = stream.read(this.version, 13, false);
    this.clientIp = stream.readString(14, false);
    this.packageName = stream.readString(15, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    PushTaskInfo other = (PushTaskInfo)obj;
    // All sixteen fields must match, compared in tag order with short-circuit &&; action and
    // device are compared through JceUtil.
    return (
      (JceUtil.equals(this.msgId, other.msgId)) && (JceUtil.equals(this.title, other.title)) && (JceUtil.equals(this.content, other.content)) && (JceUtil.equals(this.url, other.url)) && (JceUtil.equals(this.summary, other.summary)) && (JceUtil.equals(this.extra, other.extra)) && (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.flags, other.flags)) && (JceUtil.equals(this.action, other.action)) && (JceUtil.equals(this.ticket, other.ticket)) && (JceUtil.equals(this.level, other.level)) && (JceUtil.equals(this.mode, other.mode)) && (JceUtil.equals(this.device, other.device)) && (JceUtil.equals(this.version, other.version)) && (JceUtil.equals(this.clientIp, other.clientIp)) && (JceUtil.equals(this.packageName, other.packageName)));
  }

  /**
   * Shallow copy, so action and device are shared between the clone and this instance rather than
   * duplicated.
   */
  public Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      if (!$assertionsDisabled)
        throw new AssertionError();
    }
    return null;
  }
}
