/*
 * Pairs a long id with an int code as a Jce struct, written under tags 0 and 1 and read back from
 * the same tags; both start at 0.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongIntPair extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  public long id = 0L;
  public int code = 0;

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
    stream.write(this.code, 1);
  }

  public void readFrom(JceInputStream stream)
  {
    this.id = stream.read(this.id, 0, false);
    // Reads code after id, matching the tag order that writeTo uses.
    this.code = stream.read(this.code, 1, false);
  }

  /**
   * Equality needs both id and code to match, so (5, 1) and (5, 2) differ; null gives false.
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    LongIntPair other = (LongIntPair)obj;
    return ((JceUtil.equals(this.id, other.id)) && (JceUtil.equals(this.code, other.code)));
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
