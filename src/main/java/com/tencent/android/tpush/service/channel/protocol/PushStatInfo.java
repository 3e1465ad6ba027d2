/*
 * Holds twelve fields as a Jce struct: seven longs, four strings and one int. They are written
 * under tags 0 through 11 in declaration order and read back from the same tags. writeTo, readFrom
 * and equals each list the fields in that order, so a new field has to be added to all three with
 * tag 12. Numbers start at 0 and strings at "".
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushStatInfo extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  public long msgId = 0L;
  public long pushId = 0L;
  public long taskId = 0L;
  public String title = "";
  public String content = "";
  public long startTime = 0L;
  public String url = "";
  public long endTime = 0L;
  public long createTime = 0L;
  public String extra = "";
  public long sequence = 0L;
  public int status = 0;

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
    // The numbers here are the wire tags; for example, url goes out under 6 and extra under 9, and
    // readFrom must use the same numbers to land them in those fields.
    stream.write(this.msgId, 0);
    stream.write(this.pushId, 1);
    stream.write(this.taskId, 2);
    stream.write(this.title, 3);
    stream.write(this.content, 4);
    stream.write(this.startTime, 5);
    stream.write(this.url, 6);
    stream.write(this.endTime, 7);
    stream.write(this.createTime, 8);
    stream.write(this.extra, 9);
    stream.write(this.sequence, 10);
    stream.write(this.status, 11);
  }

  public void readFrom(JceInputStream stream)
  {
    this.msgId = stream.read(this.msgId, 0, false);
    this.pushId = stream.read(this.pushId, 1, false);
    this.taskId = stream.read(this.taskId, 2, false);
    // The four strings, at tags 3, 4, 6 and 9, use readString, which takes no default; the numeric
    // reads pass the current field value instead.
    this.title = stream.readString(3, false);
    this.content = stream.readString(4, false);
    this.startTime = stream.read(this.startTime, 5, false);
    this.url = stream.readString(6, false);
    this.endTime = stream.read(this.endTime, 7, false);
    this.createTime = stream.read(this.createTime, 8, false);
    this.extra = stream.readString(9, false);
    this.sequence = stream.read(this.sequence, 10, false);
    this.status = stream.read(this.status, 11, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    PushStatInfo other = (PushStatInfo)obj;
    // Equality requires all twelve fields to match, checked in tag order.
    return (
      (JceUtil.equals(this.msgId, other.msgId)) && (JceUtil.equals(this.pushId, other.pushId)) && (JceUtil.equals(this.taskId, other.taskId)) && (JceUtil.equals(this.title, other.title)) && (JceUtil.equals(this.content, other.content)) && (JceUtil.equals(this.startTime, other.startTime)) && (JceUtil.equals(this.url, other.url)) && (JceUtil.equals(this.endTime, other.endTime)) && (JceUtil.equals(this.createTime, other.createTime)) && (JceUtil.equals(this.extra, other.extra)) && (JceUtil.equals(this.sequence, other.sequence)) && (JceUtil.equals(this.status, other.status)));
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
