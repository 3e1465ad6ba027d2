/*
 * Couples an AccountInfo with a type byte and an expiry time as a JCE struct at tags 0 to 2.
 * ConnectPacket nests it at its own tag 0. Its equals delegates to fieldsEqual, which compares the
 * nested account by value through AccountInfo.equals.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SessionPacket extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    /**
     * Template passed to read so that tag 0 is decoded as an AccountInfo.
     */
    private static final AccountInfo cache_account = new AccountInfo();
    public AccountInfo account;
    public byte type;
    public long expireTime;

    public SessionPacket() {
        account = null;
        type = 0;
        expireTime = 0L;
    }

    /**
     * The defaults are written first, then replaced by the arguments.
     */
    public SessionPacket(AccountInfo account, byte type, long expireTime) {
        this.account = null;
        this.type = 0;
        this.expireTime = 0L;
        this.account = account;
        this.type = type;
        this.expireTime = expireTime;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(account, 0);
        _os.write(type, 1);
        _os.write(expireTime, 2);
    }

    /**
     * The account at tag 0 is required, and the read fails without it. type and expireTime are
     * optional and keep their current values when their tags are missing.
     */
    public void readFrom(JceInputStream _is) {
        account = (AccountInfo) _is.read(cache_account, 0, true);
        type = _is.read(type, 1, false);
        expireTime = _is.read(expireTime, 2, false);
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
     * Compares the account with AccountInfo's field equality, then the type and expiry. A null
     * argument gives false.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        SessionPacket _o1 = (SessionPacket) _o;
        return JceUtil.equals(account, _o1.account) && JceUtil.equals(type, _o1.type) && JceUtil.equals(expireTime, _o1.expireTime);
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
     * Shallow copy: the AccountInfo object is shared with the original. Null is returned if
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
