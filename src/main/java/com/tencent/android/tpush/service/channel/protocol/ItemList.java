/*
 * Carries a raw ArrayList, items, as a Jce struct with one field under tag 0. It can be built
 * empty, which leaves items null, or around a given list.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ItemList extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  public ArrayList items = null;

  public ItemList()
  {
  }

  public ItemList(ArrayList items)
  {
    // Stores the caller's list reference itself, so later changes to that list show up in this
    // struct.
    this.items = items;
  }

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
    stream.write(this.items, 0);
  }

  public void readFrom(JceInputStream stream)
  {
    // The current items value goes in as the read template, and the result is cast to ArrayList;
    // the element type is not checked here.
    this.items = (ArrayList) stream.read(this.items, 0, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    ItemList other = (ItemList)obj;
    return (JceUtil.equals(this.items, other.items));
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
