/*
 * Holds one byte, value, as a Jce struct with a single field under tag 0. readFrom passes the
 * current value in as the default before overwriting it.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ByteValue extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  public byte value = 0;

  /**
   * Always hashes to 0 and prints a stack trace on each call, so any two instances share a hash
   * whether or not equals holds.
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
    stream.write(this.value, 0);
  }

  public void readFrom(JceInputStream stream)
  {
    this.value = stream.read(this.value, 0, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    ByteValue other = (ByteValue)obj;
    return (JceUtil.equals(this.value, other.value));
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
