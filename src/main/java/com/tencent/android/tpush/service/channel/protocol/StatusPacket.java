/*
 * Response struct for command 15, whose id is 128 | 15 = 143. It holds one optional byte flag at
 * tag 0, laid out like FlagPacket but registered under a different id.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatusPacket extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public byte flag;

    public StatusPacket() {
        flag = 0;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(flag, 0);
    }

    public void readFrom(JceInputStream _is) {
        // If the tag is absent, the flag keeps its current value, which is 0 after construction.
        flag = _is.read(flag, 0, false);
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
     * Equal when the flag bytes match. A null argument gives false.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        StatusPacket _o1 = (StatusPacket) _o;
        return JceUtil.equals(flag, _o1.flag);
    }

    /**
     * Field copy via super.clone, or null if cloning throws, because __validate is true.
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
