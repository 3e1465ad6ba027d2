package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Lists and config start as null while the strings start empty, so code reading tags, devices,
 * events or config must allow for null.
 */
public final class PushRegisterInfo extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  public String token = "";
  public String account = "";
  public short platform = 0;
  public ArrayList tags = null;
  public ArrayList devices = null;
  public AppInfo config = null;
  public short version = 0;
  public ArrayList events = null;
  public String packageName = "";
  public String sdkVersion = "";

  /**
   * Always returns 0 after printing a stack trace.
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
    PushRegisterInfo other = (PushRegisterInfo)obj;
    return (
      (JceUtil.equals(this.token, other.token)) && (JceUtil.equals(this.account, other.account)) && (JceUtil.equals(this.platform, other.platform)) && (JceUtil.equals(this.tags, other.tags)) && (JceUtil.equals(this.devices, other.devices)) && (JceUtil.equals(this.config, other.config)) && (JceUtil.equals(this.version, other.version)) && (JceUtil.equals(this.events, other.events)) && (JceUtil.equals(this.packageName, other.packageName)) && (JceUtil.equals(this.sdkVersion, other.sdkVersion)));
  }

  public Object clone()
  {
    try
    {
      // Shallow copy: tags, devices, events and config are shared with the original.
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
