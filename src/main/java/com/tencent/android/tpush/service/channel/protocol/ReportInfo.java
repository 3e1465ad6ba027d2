/*
 * Records one report as eighteen JCE fields: ids and type codes, a batch size, several timestamps,
 * status bytes, title and content text, a data size, a ttl, a url and a path. writeTo and readFrom
 * use tags 0 to 17 in declaration order. The first ten tags are required on read and the rest are
 * optional, so a payload may leave out only the trailing fields.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportInfo extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public int reportId;
    public byte reportType;
    public int batchSize;
    public long createTime;
    public byte status;
    public byte level;
    public byte source;
    public long sendTime;
    public byte retryFlag;
    public long expireTime;
    public String title;
    public String content;
    public long beginTime;
    public long finishTime;
    public long dataSize;
    public long ttl;
    public String url;
    public String path;

    /**
     * Numbers default to 0 and strings to empty.
     */
    public ReportInfo() {
        reportId = 0;
        reportType = 0;
        batchSize = 0;
        createTime = 0L;
        status = 0;
        level = 0;
        source = 0;
        sendTime = 0L;
        retryFlag = 0;
        expireTime = 0L;
        title = "";
        content = "";
        beginTime = 0L;
        finishTime = 0L;
        dataSize = 0L;
        ttl = 0L;
        url = "";
        path = "";
    }

    /**
     * Every field is written, the optional ones included, so a written report always carries all
     * eighteen tags.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(reportId, 0);
        _os.write(reportType, 1);
        _os.write(batchSize, 2);
        _os.write(createTime, 3);
        _os.write(status, 4);
        _os.write(level, 5);
        _os.write(source, 6);
        _os.write(sendTime, 7);
        _os.write(retryFlag, 8);
        _os.write(expireTime, 9);
        _os.write(title, 10);
        _os.write(content, 11);
        _os.write(beginTime, 12);
        _os.write(finishTime, 13);
        _os.write(dataSize, 14);
        _os.write(ttl, 15);
        _os.write(url, 16);
        _os.write(path, 17);
    }

    /**
     * Tags 0 to 9, from reportId through expireTime, are required. If any one of them is absent,
     * the read fails and decode turns that into a CommandMappingException.
     */
    public void readFrom(JceInputStream _is) {
        reportId = _is.read(reportId, 0, true);
        reportType = _is.read(reportType, 1, true);
        batchSize = _is.read(batchSize, 2, true);
        createTime = _is.read(createTime, 3, true);
        status = _is.read(status, 4, true);
        level = _is.read(level, 5, true);
        source = _is.read(source, 6, true);
        sendTime = _is.read(sendTime, 7, true);
        retryFlag = _is.read(retryFlag, 8, true);
        expireTime = _is.read(expireTime, 9, true);
        // From tag 10 on, the fields are optional. A missing numeric tag keeps the field's current
        // value, which is 0 for a new instance.
        title = _is.readString(10, false);
        content = _is.readString(11, false);
        beginTime = _is.read(beginTime, 12, false);
        finishTime = _is.read(finishTime, 13, false);
        dataSize = _is.read(dataSize, 14, false);
        ttl = _is.read(ttl, 15, false);
        url = _is.readString(16, false);
        path = _is.readString(17, false);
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
     * throws ClassCastException at the cast.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        ReportInfo _o1 = (ReportInfo) _o;
        return JceUtil.equals(reportId, _o1.reportId) && JceUtil.equals(reportType, _o1.reportType) && JceUtil.equals(batchSize, _o1.batchSize) && JceUtil.equals(createTime, _o1.createTime) && JceUtil.equals(status, _o1.status) && JceUtil.equals(level, _o1.level) && JceUtil.equals(source, _o1.source) && JceUtil.equals(sendTime, _o1.sendTime) && JceUtil.equals(retryFlag, _o1.retryFlag) && JceUtil.equals(expireTime, _o1.expireTime) && JceUtil.equals(title, _o1.title) && JceUtil.equals(content, _o1.content) && JceUtil.equals(beginTime, _o1.beginTime) && JceUtil.equals(finishTime, _o1.finishTime) && JceUtil.equals(dataSize, _o1.dataSize) && JceUtil.equals(ttl, _o1.ttl) && JceUtil.equals(url, _o1.url) && JceUtil.equals(path, _o1.path);
    }

    /**
     * Shallow copy: the strings are shared. With __validate true, a CloneNotSupportedException
     * results in null rather than an AssertionError.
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
