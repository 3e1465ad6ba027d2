/*
 * Holds sixteen scalar and string fields as one Jce struct. writeTo emits them in declaration
 * order under tags 0 through 15, and readFrom reads the same tags in the same order, so a field's
 * tag is its position: msgId is 0, title 5, content 8 and level 15. A new field needs the next
 * free tag, 16, in writeTo, readFrom and equals, with the existing numbers left as they are.
 * Numeric fields default to 0 and the two strings to "".
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushMessageInfo extends JceStruct
  implements Cloneable
{
  private static final boolean $assertionsDisabled = true;
  public long msgId = 0L;
  public long pushId = 0L;
  public byte type = 0;
  public byte status = 0;
  public byte flag = 0;
  public String title = "";
  public long expireTime = 0L;
  public int retryCount = 0;
  public String content = "";
  public long startTime = 0L;
  public long endTime = 0L;
  public long createTime = 0L;
  public long updateTime = 0L;
  public long lastSendTime = 0L;
  public long sequence = 0L;
  public byte level = 0;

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
    // Each tag here must match its counterpart in readFrom; a mismatch would put a value into the
    // wrong field on read.
    stream.write(this.msgId, 0);
    stream.write(this.pushId, 1);
    stream.write(this.type, 2);
    stream.write(this.status, 3);
    stream.write(this.flag, 4);
    stream.write(this.title, 5);
    stream.write(this.expireTime, 6);
    stream.write(this.retryCount, 7);
    stream.write(this.content, 8);
    stream.write(this.startTime, 9);
    stream.write(this.endTime, 10);
    stream.write(this.createTime, 11);
    stream.write(this.updateTime, 12);
    stream.write(this.lastSendTime, 13);
    stream.write(this.sequence, 14);
    stream.write(this.level, 15);
  }

  public void readFrom(JceInputStream stream)
  {
    this.msgId = stream.read(this.msgId, 0, false);
    this.pushId = stream.read(this.pushId, 1, false);
    this.type = stream.read(this.type, 2, false);
    this.status = stream.read(this.status, 3, false);
    this.flag = stream.read(this.flag, 4, false);
    // The strings at tags 5 and 8 use readString, while every numeric field passes its current
    // value in as the default.
    this.title = stream.readString(5, false);
    this.expireTime = stream.read(this.expireTime, 6, false);
    this.retryCount = stream.read(this.retryCount, 7, false);
    this.content = stream.readString(8, false);
    this.startTime = stream.read(this.startTime, 9, false);
    this.endTime = stream.read(this.endTime, 10, false);
    this.createTime = stream.read(this.createTime, 11, false);
    this.updateTime = stream.read(this.updateTime, 12, false);
    this.lastSendTime = stream.read(this.lastSendTime, 13, false);
    this.sequence = stream.read(this.sequence, 14, false);
    this.level = stream.read(this.level, 15, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    // Compares all sixteen fields in tag order and stops at the first mismatch, so two messages
    // with the same msgId but a different level are not equal.
    PushMessageInfo other = (PushMessageInfo)obj;
    return (
      (JceUtil.equals(this.msgId, other.msgId)) && (JceUtil.equals(this.pushId, other.pushId)) && (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.status, other.status)) && (JceUtil.equals(this.flag, other.flag)) && (JceUtil.equals(this.title, other.title)) && (JceUtil.equals(this.expireTime, other.expireTime)) && (JceUtil.equals(this.retryCount, other.retryCount)) && (JceUtil.equals(this.content, other.content)) && (JceUtil.equals(this.startTime, other.startTime)) && (JceUtil.equals(this.endTime, other.endTime)) && (JceUtil.equals(this.createTime, other.createTime)) && (JceUtil.equals(this.updateTime, other.updateTime)) && (JceUtil.equals(this.lastSendTime, other.lastSendTime)) && (JceUtil.equals(this.sequence, other.sequence)) && (JceUtil.equals(this.level, other.level)));
  }

  /**
   * Shallow copy; the two String fields are shared references, and Strings are immutable.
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
