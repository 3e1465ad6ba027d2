/*
 * Describes the client device and app as eighteen JCE fields: app and SDK versions, OS and
 * hardware details, network type, a timestamp, and locale and channel identifiers. writeTo and
 * readFrom both walk tags 0 to 17 in declaration order. Only the first three strings are required
 * on read. equals and hashCode route through fieldsEqual and keyHashCode, so a struct that nests
 * this one can compare it by value.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ClientInfo extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public String appId;
    public String appVersion;
    public String sdkVersion;
    public String osVersion;
    public String model;
    public String brand;
    public String imei;
    public String imsi;
    public String macAddress;
    public String androidId;
    public String networkType;
    public long timestamp;
    public String carrier;
    public String country;
    public String language;
    public String region;
    public String packageName;
    public String channelId;

    /**
     * Every string starts empty rather than null, and the timestamp starts at 0.
     */
    public ClientInfo() {
        appId = "";
        appVersion = "";
        sdkVersion = "";
        osVersion = "";
        model = "";
        brand = "";
        imei = "";
        imsi = "";
        macAddress = "";
        androidId = "";
        networkType = "";
        timestamp = 0L;
        carrier = "";
        country = "";
        language = "";
        region = "";
        packageName = "";
        channelId = "";
    }

    /**
     * Each write pairs a field with its tag, and readFrom must use the same numbers. timestamp, at
     * tag 11, is the only numeric field.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(appId, 0);
        _os.write(appVersion, 1);
        _os.write(sdkVersion, 2);
        _os.write(osVersion, 3);
        _os.write(model, 4);
        _os.write(brand, 5);
        _os.write(imei, 6);
        _os.write(imsi, 7);
        _os.write(macAddress, 8);
        _os.write(androidId, 9);
        _os.write(networkType, 10);
        _os.write(timestamp, 11);
        _os.write(carrier, 12);
        _os.write(country, 13);
        _os.write(language, 14);
        _os.write(region, 15);
        _os.write(packageName, 16);
        _os.write(channelId, 17);
    }

    /**
     * appId, appVersion and sdkVersion (tags 0 to 2) are required, and a payload without any one
     * of them fails the read. Tags 3 to 17 are optional.
     */
    public void readFrom(JceInputStream _is) {
        appId = _is.readString(0, true);
        appVersion = _is.readString(1, true);
        sdkVersion = _is.readString(2, true);
        osVersion = _is.readString(3, false);
        model = _is.readString(4, false);
        brand = _is.readString(5, false);
        imei = _is.readString(6, false);
        imsi = _is.readString(7, false);
        macAddress = _is.readString(8, false);
        androidId = _is.readString(9, false);
        networkType = _is.readString(10, false);
        // A missing tag 11 keeps the timestamp's current value, which is 0 for a new instance.
        timestamp = _is.read(timestamp, 11, false);
        carrier = _is.readString(12, false);
        country = _is.readString(13, false);
        language = _is.readString(14, false);
        region = _is.readString(15, false);
        packageName = _is.readString(16, false);
        channelId = _is.readString(17, false);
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
     * True only when all eighteen fields match. A null argument gives false, and another type
     * throws ClassCastException.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        ClientInfo _o1 = (ClientInfo) _o;
        return JceUtil.equals(appId, _o1.appId) && JceUtil.equals(appVersion, _o1.appVersion) && JceUtil.equals(sdkVersion, _o1.sdkVersion) && JceUtil.equals(osVersion, _o1.osVersion) && JceUtil.equals(model, _o1.model) && JceUtil.equals(brand, _o1.brand) && JceUtil.equals(imei, _o1.imei) && JceUtil.equals(imsi, _o1.imsi) && JceUtil.equals(macAddress, _o1.macAddress) && JceUtil.equals(androidId, _o1.androidId) && JceUtil.equals(networkType, _o1.networkType) && JceUtil.equals(timestamp, _o1.timestamp) && JceUtil.equals(carrier, _o1.carrier) && JceUtil.equals(country, _o1.country) && JceUtil.equals(language, _o1.language) && JceUtil.equals(region, _o1.region) && JceUtil.equals(packageName, _o1.packageName) && JceUtil.equals(channelId, _o1.channelId);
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
     * Shallow copy: every string is shared with the original. Returns null if cloning throws,
     * because __validate is true.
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
