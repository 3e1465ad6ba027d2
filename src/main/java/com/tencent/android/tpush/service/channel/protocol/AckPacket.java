/*
 * Holds a sequence number, a message and a code under JCE tags 0, 1 and 2. CommandMapper registers
 * it as the request struct for command 15, which is id 15.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AckPacket extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public long sequence;
    public String message;
    public int code;

    public AckPacket() {
        sequence = 0L;
        message = "";
        code = 0;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(sequence, 0);
        _os.write(message, 1);
        _os.write(code, 2);
    }

    /**
     * All three tags are required. A payload that lacks any of them makes the read fail, and
     * CommandMapper.decode reports that as a CommandMappingException.
     */
    public void readFrom(JceInputStream _is) {
        sequence = _is.read(sequence, 0, true);
        message = _is.readString(1, true);
        code = _is.read(code, 2, true);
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
     * Compares the fields one by one in tag order. A null argument gives false, and a
     * non-AckPacket throws ClassCastException at the cast.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        AckPacket _o1 = (AckPacket) _o;
        return JceUtil.equals(sequence, _o1.sequence) && JceUtil.equals(message, _o1.message) && JceUtil.equals(code, _o1.code);
    }

    /**
     * Shallow copy, so the message string is shared. With __validate true, a
     * CloneNotSupportedException leads to a null result rather than an AssertionError.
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
