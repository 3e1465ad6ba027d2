package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushTaskInfo extends JceStruct
  implements Cloneable
{
  /**
   * Sixteen fields take part in equality, including the nested action and device structs.
   */
  private static final boolean $assertionsDisabled = true;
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

  /**
   * Returns 0 for every instance after printing a stack trace, so every instance gets the same
   * hash.
   */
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

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    PushTaskInfo other = (PushTaskInfo)obj;
    // Compared in declaration order with a stop at the first mismatch; action and device are
    // compared through their own equals.
    return (
      (JceUtil.equals(this.msgId, other.msgId)) && (JceUtil.equals(this.title, other.title)) && (JceUtil.equals(this.content, other.content)) && (JceUtil.equals(this.url, other.url)) && (JceUtil.equals(this.summary, other.summary)) && (JceUtil.equals(this.extra, other.extra)) && (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.flags, other.flags)) && (JceUtil.equals(this.action, other.action)) && (JceUtil.equals(this.ticket, other.ticket)) && (JceUtil.equals(this.level, other.level)) && (JceUtil.equals(this.mode, other.mode)) && (JceUtil.equals(this.device, other.device)) && (JceUtil.equals(this.version, other.version)) && (JceUtil.equals(this.clientIp, other.clientIp)) && (JceUtil.equals(this.packageName, other.packageName)));
  }

  public Object clone()
  {
    try
    {
      // Shallow copy: the action and device objects are shared with the original.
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
