/*
 * Pairs a long id with a String name as a Jce struct under tags 0 and 1, read back in the same
 * order.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongStringPair extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  public long id = 0L;
  public String name = "";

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
    stream.write(this.id, 0);
    stream.write(this.name, 1);
  }

  public void readFrom(JceInputStream stream)
  {
    this.id = stream.read(this.id, 0, false);
    // The string is read with readString, which, unlike the numeric read above, takes no current
    // value as a default.
    this.name = stream.readString(1, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    LongStringPair other = (LongStringPair)obj;
    // Compares id first and checks name only when the ids match, because of the short-circuit &&.
    return ((JceUtil.equals(this.id, other.id)) && (JceUtil.equals(this.name, other.name)));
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
