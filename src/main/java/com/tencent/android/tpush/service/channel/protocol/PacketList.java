/*
 * Request struct for command 9, which is id 9. It wraps one raw list at tag 0.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PacketList extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public ArrayList packets;

    /**
     * The list stays null until a caller assigns it.
     */
    public PacketList() {
        packets = null;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(packets, 0);
    }

    /**
     * Passes the current list as the template for the decoded list type, then casts the result to
     * ArrayList. The tag is optional.
     */
    public void readFrom(JceInputStream _is) {
        packets = (ArrayList) _is.read(packets, 0, false);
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
     * Compares the lists through JceUtil.equals. A null argument gives false.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        PacketList _o1 = (PacketList) _o;
        return JceUtil.equals(packets, _o1.packets);
    }

    /**
     * Shallow copy: the list object itself is shared with the original. Null is returned when
     * cloning throws.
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
