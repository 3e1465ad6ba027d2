/*
 * Request struct for command 5 in CommandMapper, which is id 5. It holds an optional nested
 * SessionPacket at tag 0 and a short port at tag 1.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConnectPacket extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    /**
     * Shared template passed to the reader as the struct type to decode at tag 0.
     */
    private static final SessionPacket cache_session = new SessionPacket();
    public SessionPacket session;
    public short port;

    /**
     * session starts null, and port starts at 0.
     */
    public ConnectPacket() {
        session = null;
        port = 0;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(session, 0);
        _os.write(port, 1);
    }

    /**
     * Both tags are optional, so a payload without the session still reads. A missing port tag
     * keeps port's current value.
     */
    public void readFrom(JceInputStream _is) {
        session = (SessionPacket) _is.read(cache_session, 0, false);
        port = _is.read(port, 1, false);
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
     * Compares the nested session through JceUtil.equals. That reaches SessionPacket.equals, so
     * the sessions are compared by their fields, including the account.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        ConnectPacket _o1 = (ConnectPacket) _o;
        return JceUtil.equals(session, _o1.session) && JceUtil.equals(port, _o1.port);
    }

    /**
     * Shallow copy: the nested SessionPacket object is shared, not duplicated. With __validate
     * true, failure gives null.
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
