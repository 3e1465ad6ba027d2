/*
 * Carries a user's account fields as a JCE struct: writeTo emits them under tags 0 to 3, and
 * readFrom reads the same tags back. SessionPacket nests it and compares it through equals, which
 * delegates to fieldsEqual.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AccountInfo extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    /**
     * Tags follow declaration order: userId 0, deviceToken 1, channel 2, platform 3. The same
     * numbers are used for writing and reading, so they must change together.
     */
    public long userId;
    public String deviceToken;
    public String channel;
    public byte platform;

    public AccountInfo() {
        userId = 0L;
        deviceToken = "";
        channel = "";
        platform = 0;
    }

    /**
     * The defaults are set first and then replaced by the arguments, so the result matches the
     * parameters.
     */
    public AccountInfo(long userId, String deviceToken, String channel, byte platform) {
        this.userId = 0L;
        this.deviceToken = "";
        this.channel = "";
        this.platform = 0;
        this.userId = userId;
        this.deviceToken = deviceToken;
        this.channel = channel;
        this.platform = platform;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(userId, 0);
        _os.write(deviceToken, 1);
        _os.write(channel, 2);
        _os.write(platform, 3);
    }

    /**
     * deviceToken and channel are required, and the read fails if either tag is absent. If userId
     * or platform is missing, the field keeps its current value, which the no-arg constructor set
     * to 0.
     */
    public void readFrom(JceInputStream _is) {
        userId = _is.read(userId, 0, false);
        deviceToken = _is.readString(1, true);
        channel = _is.readString(2, true);
        platform = _is.read(platform, 3, false);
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
     * Compares all four fields with JceUtil.equals. A null argument gives false, and an object of
     * another type makes the cast throw ClassCastException.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        AccountInfo _o1 = (AccountInfo) _o;
        return JceUtil.equals(userId, _o1.userId) && JceUtil.equals(deviceToken, _o1.deviceToken) && JceUtil.equals(channel, _o1.channel) && JceUtil.equals(platform, _o1.platform);
    }

    /** As fieldsEqual, so that the structs nesting this one compare it by its fields. */
    public boolean equals(Object _o) {
        return fieldsEqual(_o);
    }

    /** As keyHashCode, which agrees with equals. */
    public int hashCode() {
        return keyHashCode();
    }

    /**
     * super.clone copies the fields shallowly, so the strings are shared with the original.
     * Because __validate is true, a CloneNotSupportedException skips the AssertionError and null
     * is returned.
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
