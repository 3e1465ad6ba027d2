/*
 * Holds two bytes, major and minor, as a Jce struct, writing them under tags 0 and 1 and reading
 * the same tags back. The tag numbers in writeTo and readFrom have to stay in step for data to
 * round-trip.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ByteFlagPair extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  public byte major = 0;
  public byte minor = 0;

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
    stream.write(this.major, 0);
    stream.write(this.minor, 1);
  }

  public void readFrom(JceInputStream stream)
  {
    this.major = stream.read(this.major, 0, false);
    this.minor = stream.read(this.minor, 1, false);
  }

  /**
   * Equal only when both major and minor match, so (1, 2) and (1, 3) differ; a null argument gives
   * false.
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    ByteFlagPair other = (ByteFlagPair)obj;
    return ((JceUtil.equals(this.major, other.major)) && (JceUtil.equals(this.minor, other.minor)));
  }

  /**
   * The class implements Cloneable, so super.clone returns a field-by-field copy and the catch
   * path that returns null is not reached.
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
