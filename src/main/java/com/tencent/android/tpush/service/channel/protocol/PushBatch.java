/*
 * Bundles a raw ArrayList, records, with a long timestamp as a Jce struct, using tags 0 and 1 in
 * both directions. records starts null and timestamp starts at 0.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PushBatch extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  public ArrayList records = null;
  public long timestamp = 0L;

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
    stream.write(this.records, 0);
    stream.write(this.timestamp, 1);
  }

  public void readFrom(JceInputStream stream)
  {
    // The list comes back cast to ArrayList, with the current records value passed as the read
    // template.
    this.records = (ArrayList) stream.read(this.records, 0, false);
    this.timestamp = stream.read(this.timestamp, 1, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    PushBatch other = (PushBatch)obj;
    // Equal only when records compare equal through JceUtil and the timestamps match; null gives
    // false.
    return ((JceUtil.equals(this.records, other.records)) && (JceUtil.equals(this.timestamp, other.timestamp)));
  }

  /**
   * The copy is shallow, so the clone shares the same records list object with this instance.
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
