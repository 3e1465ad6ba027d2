/*
 * Holds seven long values as JCE tags 0 to 6: send, receive, ack and fail counts, start and end
 * times, and a duration. Every tag is optional on read, and a missing one leaves its field at the
 * current value, which is 0 for a new instance. No relation between the values is computed or
 * checked here.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatisticsInfo extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public long sendCount;
    public long receiveCount;
    public long ackCount;
    public long failCount;
    public long startTime;
    public long endTime;
    public long duration;

    /**
     * Every counter and time starts at 0.
     */
    public StatisticsInfo() {
        sendCount = 0L;
        receiveCount = 0L;
        ackCount = 0L;
        failCount = 0L;
        startTime = 0L;
        endTime = 0L;
        duration = 0L;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(sendCount, 0);
        _os.write(receiveCount, 1);
        _os.write(ackCount, 2);
        _os.write(failCount, 3);
        _os.write(startTime, 4);
        _os.write(endTime, 5);
        _os.write(duration, 6);
    }

    /**
     * Reading into an instance that already holds values keeps those values for any tag the
     * payload omits.
     */
    public void readFrom(JceInputStream _is) {
        sendCount = _is.read(sendCount, 0, false);
        receiveCount = _is.read(receiveCount, 1, false);
        ackCount = _is.read(ackCount, 2, false);
        failCount = _is.read(failCount, 3, false);
        startTime = _is.read(startTime, 4, false);
        endTime = _is.read(endTime, 5, false);
        duration = _is.read(duration, 6, false);
    }

    public int keyHashCode() {
        // No key fields are defined, so the error is only reported.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception _ex) {
            _ex.printStackTrace();
        }
        return 0;
    }

    /**
     * True only when all seven values match. A null argument gives false.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        StatisticsInfo _o1 = (StatisticsInfo) _o;
        return JceUtil.equals(sendCount, _o1.sendCount) && JceUtil.equals(receiveCount, _o1.receiveCount) && JceUtil.equals(ackCount, _o1.ackCount) && JceUtil.equals(failCount, _o1.failCount) && JceUtil.equals(startTime, _o1.startTime) && JceUtil.equals(endTime, _o1.endTime) && JceUtil.equals(duration, _o1.duration);
    }

    /**
     * Field copy via super.clone, which is enough here because every field is a primitive long.
     * Null is returned when cloning throws.
     */
    public Object copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (!__validate) {
                throw new AssertionError();
            }
        }
        return null;
    }
}
