/*
 * Holds a long id, a raw ArrayList details and a long count as a Jce struct under tags 0, 1 and 2,
 * read back in the same order; details starts null.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PushSyncBatch extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  public long id = 0L;
  public ArrayList details = null;
  /**
   * Nothing in this class ties count to the size of details; each is written and read as its own
   * field.
   */
  public long count = 0L;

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
    stream.write(this.details, 1);
    stream.write(this.count, 2);
  }

  public void readFrom(JceInputStream stream)
  {
    this.id = stream.read(this.id, 0, false);
    this.details = (ArrayList) stream.read(this.details, 1, false);
    this.count = stream.read(this.count, 2, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    PushSyncBatch other = (PushSyncBatch)obj;
    // Equal when id, details and count all match, with details compared through JceUtil.
    return ((JceUtil.equals(this.id, other.id)) && (JceUtil.equals(this.details, other.details)) && (JceUtil.equals(this.count, other.count)));
  }

  /**
   * Shallow copy, so the clone and this instance share the same details list.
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
