/*
 * Wraps one nested BatchPacket, key, as a Jce struct under tag 0. writeTo writes the nested
 * struct, and readFrom reads it back through a shared template.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeyInfo extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  /**
   * Static BatchPacket handed to the stream as the type template when tag 0 is read; every KeyInfo
   * shares it.
   */
  private static final BatchPacket cache_key = new BatchPacket();
  public BatchPacket key = null;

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
    stream.write(this.key, 0);
  }

  public void readFrom(JceInputStream stream)
  {
    // The static cache_key is passed as the template rather than key itself, so this read does not
    // depend on key being non-null.
    this.key = (BatchPacket) stream.read(cache_key, 0, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    KeyInfo other = (KeyInfo)obj;
    return (JceUtil.equals(this.key, other.key));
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
