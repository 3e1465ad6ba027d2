/*
 * Holds ten fields as a Jce struct: four strings, two shorts, three raw ArrayLists and one nested
 * AppInfo. They are written under tags 0 through 9 in declaration order and read back from the
 * same tags. The lists and config start null, the strings "" and the shorts 0, and config is read
 * through a static template rather than its own current value.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PushRegisterInfo extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  /**
   * Static AppInfo shared by all instances and passed to the stream as the template when tag 5 is
   * read.
   */
  private static final AppInfo cache_config = new AppInfo();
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
    stream.write(this.token, 0);
    stream.write(this.account, 1);
    stream.write(this.platform, 2);
    stream.write(this.tags, 3);
    stream.write(this.devices, 4);
    stream.write(this.config, 5);
    stream.write(this.version, 6);
    stream.write(this.events, 7);
    stream.write(this.packageName, 8);
    stream.write(this.sdkVersion, 9);
  }

  public void readFrom(JceInputStream stream)
  {
    this.token = stream.readString(0, false);
    this.account = stream.readString(1, false);
    this.platform = stream.read(this.platform, 2, false);
    // Each of the three lists, at tags 3, 4 and 7, is read with its current value as the template
    // and cast to ArrayList; the element type is not checked.
    this.tags = (ArrayList) stream.read(this.tags, 3, false);
    this.devices = (ArrayList) stream.read(this.devices, 4, false);
    this.config = (AppInfo) stream.read(cache_config, 5, false);
    this.version = stream.read(this.version, 6, false);
    this.events = (ArrayList) stream.read(this.events, 7, false);
    this.packageName = stream.readString(8, false);
    this.sdkVersion = stream.readString(9, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    PushRegisterInfo other = (PushRegisterInfo)obj;
    // Compares fields in tag order with short-circuit &&, so a token mismatch returns false before
    // any list or config is compared.
    return (
      (JceUtil.equals(this.token, other.token)) && (JceUtil.equals(this.account, other.account)) && (JceUtil.equals(this.platform, other.platform)) && (JceUtil.equals(this.tags, other.tags)) && (JceUtil.equals(this.devices, other.devices)) && (JceUtil.equals(this.config, other.config)) && (JceUtil.equals(this.version, other.version)) && (JceUtil.equals(this.events, other.events)) && (JceUtil.equals(this.packageName, other.packageName)) && (JceUtil.equals(this.sdkVersion, other.sdkVersion)));
  }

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
