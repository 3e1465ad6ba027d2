/*
 * Request struct for command 2, which is id 2. It wraps a required VersionInfo at tag 0.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WrapperPacket extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    /**
     * Template passed to read so that tag 0 is decoded as a VersionInfo.
     */
    private static final VersionInfo cache_payload = new VersionInfo();
    public VersionInfo payload;

    public WrapperPacket() {
        payload = null;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(payload, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The tag is required: a payload without it fails the read, and decode reports that as a
        // CommandMappingException.
        payload = (VersionInfo) _is.read(cache_payload, 0, true);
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
     * Compares the payloads through VersionInfo.equals, so two wrappers match when their nested
     * fields match. A null argument gives false.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        WrapperPacket _o1 = (WrapperPacket) _o;
        return JceUtil.equals(payload, _o1.payload);
    }

    /**
     * Shallow copy: the nested VersionInfo object is shared, not duplicated. Null is returned when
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
