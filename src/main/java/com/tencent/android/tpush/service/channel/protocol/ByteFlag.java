/*
 * Holds a single byte, flag, as a Jce struct. writeTo emits it under tag 0, and readFrom reads tag
 * 0 back into the same field, passing the current value in as the default.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ByteFlag extends JceStruct
  implements Cloneable
{
  /**
   * Always true, so the AssertionError in clone is never thrown and a failed clone returns null.
   */
  private static final boolean $assertionsDisabled = true;
  public byte flag = 0;

  /**
   * Returns 0 for every instance after printing a stack trace, which stays consistent with equals.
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

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.flag, 0);
  }

  public void readFrom(JceInputStream stream)
  {
    this.flag = stream.read(this.flag, 0, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    ByteFlag other = (ByteFlag)obj;
    return (JceUtil.equals(this.flag, other.flag));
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
