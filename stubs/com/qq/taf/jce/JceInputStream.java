/* Stand-in for JceInputStream (Tencent TAF/JCE runtime, com.qq.taf.jce), which no registry serves: only what this app uses, written from its callers. */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads fields written by {@link JceOutputStream}. Fields are read in ascending tag order: each
 * read skips the fields before its tag and stops at the end of the current struct. A field that
 * is absent keeps the value passed in (readString and a struct read give null), unless it is
 * required, when the read fails. A field of the wrong type or a short buffer fails too; failures
 * are IllegalArgumentExceptions.
 *
 * <p>The value passed to {@link #read(Object, int, boolean)} and {@link #read(JceStruct, int,
 * boolean)} is the prototype of the result: a struct is read into a new instance of its class, a
 * list's or map's first entry gives the types of all entries. Without one, numbers, strings, byte
 * arrays, lists and maps come back by their encoded type (Byte, Short, Integer, Long, Float,
 * Double, String, byte[], ArrayList, HashMap); a struct needs its prototype.
 */
public class JceInputStream {

    private final byte[] data;
    private int position;
    private String encoding = "UTF-8";
    /** Type of the field whose head was read last. */
    private int type;

    public JceInputStream(byte[] data) {
        this.data = data;
    }

    /**
     * The charset strings are read in; UTF-8 unless set.
     */
    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    public byte read(byte value, int tag, boolean isRequire) {
        return findTag(tag, isRequire) ? (byte) readInteger(JceStruct.INT1, tag) : value;
    }

    public short read(short value, int tag, boolean isRequire) {
        return findTag(tag, isRequire) ? (short) readInteger(JceStruct.INT2, tag) : value;
    }

    public int read(int value, int tag, boolean isRequire) {
        return findTag(tag, isRequire) ? (int) readInteger(JceStruct.INT4, tag) : value;
    }

    public long read(long value, int tag, boolean isRequire) {
        return findTag(tag, isRequire) ? readInteger(JceStruct.INT8, tag) : value;
    }

    public String readString(int tag, boolean isRequire) {
        return findTag(tag, isRequire) ? readStringValue(tag) : null;
    }

    /**
     * A new struct of the prototype's class read from the tag, or null when the tag is absent.
     */
    public JceStruct read(JceStruct value, int tag, boolean isRequire) {
        return findTag(tag, isRequire) ? readStruct(value, tag) : null;
    }

    /**
     * The value at the tag, of the prototype's type (see above), or the prototype itself when the
     * tag is absent.
     */
    public Object read(Object value, int tag, boolean isRequire) {
        return findTag(tag, isRequire) ? readValue(value, tag) : value;
    }

    /**
     * Moves to the field with the tag and reads its head. False, leaving the position at the next
     * field, when the tag is absent from the current struct.
     */
    private boolean findTag(int tag, boolean isRequire) {
        while (position < data.length) {
            int start = position;
            int fieldTag = readHead();
            if (type == JceStruct.STRUCT_END || fieldTag > tag) {
                position = start;
                break;
            }
            if (fieldTag == tag) {
                return true;
            }
            skipField();
        }
        if (isRequire) {
            throw new IllegalArgumentException("required tag " + tag + " is missing");
        }
        return false;
    }

    /** Reads a head; sets {@link #type} and returns the tag. */
    private int readHead() {
        int head = readByte() & 0xFF;
        type = head & 0x0F;
        int tag = head >> 4;
        return tag == 15 ? readByte() & 0xFF : tag;
    }

    private Object readValue(Object prototype, int tag) {
        if (prototype == null) {
            return readAnyValue(tag);
        } else if (prototype instanceof Byte) {
            return (byte) readInteger(JceStruct.INT1, tag);
        } else if (prototype instanceof Short) {
            return (short) readInteger(JceStruct.INT2, tag);
        } else if (prototype instanceof Integer) {
            return (int) readInteger(JceStruct.INT4, tag);
        } else if (prototype instanceof Long) {
            return readInteger(JceStruct.INT8, tag);
        } else if (prototype instanceof Float) {
            expectType(type == JceStruct.ZERO || type == JceStruct.FLOAT, tag);
            return type == JceStruct.ZERO ? 0f : Float.intBitsToFloat((int) readBigEndian(4));
        } else if (prototype instanceof Double) {
            expectType(type == JceStruct.ZERO || type == JceStruct.FLOAT || type == JceStruct.DOUBLE, tag);
            return type == JceStruct.ZERO ? 0d : type == JceStruct.FLOAT
                    ? (double) Float.intBitsToFloat((int) readBigEndian(4))
                    : Double.longBitsToDouble(readBigEndian(8));
        } else if (prototype instanceof String) {
            return readStringValue(tag);
        } else if (prototype instanceof byte[]) {
            return readBytes(tag);
        } else if (prototype instanceof JceStruct) {
            return readStruct((JceStruct) prototype, tag);
        } else if (prototype instanceof List) {
            List<?> list = (List<?>) prototype;
            return readList(list.isEmpty() ? null : list.get(0), tag);
        } else if (prototype instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) prototype;
            if (map.isEmpty()) {
                return readMap(null, null, tag);
            }
            Map.Entry<?, ?> first = map.entrySet().iterator().next();
            return readMap(first.getKey(), first.getValue(), tag);
        }
        throw new IllegalArgumentException("cannot read a " + prototype.getClass().getName() + " at tag " + tag);
    }

    /** A value by its encoded type alone. */
    private Object readAnyValue(int tag) {
        switch (type) {
            case JceStruct.ZERO:
            case JceStruct.INT1:
                return (byte) readInteger(JceStruct.INT1, tag);
            case JceStruct.INT2:
                return (short) readInteger(JceStruct.INT2, tag);
            case JceStruct.INT4:
                return (int) readInteger(JceStruct.INT4, tag);
            case JceStruct.INT8:
                return readInteger(JceStruct.INT8, tag);
            case JceStruct.FLOAT:
                return Float.intBitsToFloat((int) readBigEndian(4));
            case JceStruct.DOUBLE:
                return Double.longBitsToDouble(readBigEndian(8));
            case JceStruct.STRING1:
            case JceStruct.STRING4:
                return readStringValue(tag);
            case JceStruct.SIMPLE_LIST:
                return readBytes(tag);
            case JceStruct.LIST:
                return readList(null, tag);
            case JceStruct.MAP:
                return readMap(null, null, tag);
            case JceStruct.STRUCT_BEGIN:
                throw new IllegalArgumentException("the struct at tag " + tag + " has no prototype to read it into");
            default:
                throw new IllegalArgumentException("unknown type " + type + " at tag " + tag);
        }
    }

    /** An integer whose encoded type is at most maxType wide. */
    private long readInteger(int maxType, int tag) {
        if (type == JceStruct.ZERO) {
            return 0;
        }
        expectType(type <= maxType, tag);
        switch (type) {
            case JceStruct.INT1:
                return readByte();
            case JceStruct.INT2:
                return (short) readBigEndian(2);
            case JceStruct.INT4:
                return (int) readBigEndian(4);
            default:
                return readBigEndian(8);
        }
    }

    private String readStringValue(int tag) {
        expectType(type == JceStruct.STRING1 || type == JceStruct.STRING4, tag);
        int length = type == JceStruct.STRING1 ? readByte() & 0xFF : (int) readBigEndian(4);
        need(length, tag);
        try {
            String value = new String(data, position, length, encoding);
            position += length;
            return value;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private byte[] readBytes(int tag) {
        expectType(type == JceStruct.SIMPLE_LIST, tag);
        readHead();
        expectType(type == JceStruct.INT1, tag);
        int length = read(0, 0, true);
        need(length, tag);
        byte[] bytes = new byte[length];
        System.arraycopy(data, position, bytes, 0, length);
        position += length;
        return bytes;
    }

    private JceStruct readStruct(JceStruct prototype, int tag) {
        expectType(type == JceStruct.STRUCT_BEGIN, tag);
        if (prototype == null) {
            throw new IllegalArgumentException("the struct at tag " + tag + " has no prototype to read it into");
        }
        JceStruct struct;
        try {
            struct = prototype.getClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        struct.readFrom(this);
        skipToStructEnd();
        return struct;
    }

    private ArrayList<Object> readList(Object elementPrototype, int tag) {
        expectType(type == JceStruct.LIST, tag);
        int size = readSize(tag);
        ArrayList<Object> list = new ArrayList<Object>(size);
        for (int i = 0; i < size; i++) {
            findTag(0, true);
            list.add(readValue(elementPrototype, 0));
        }
        return list;
    }

    private HashMap<Object, Object> readMap(Object keyPrototype, Object valuePrototype, int tag) {
        expectType(type == JceStruct.MAP, tag);
        int size = readSize(tag);
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        for (int i = 0; i < size; i++) {
            findTag(0, true);
            Object key = readValue(keyPrototype, 0);
            findTag(1, true);
            map.put(key, readValue(valuePrototype, 1));
        }
        return map;
    }

    private int readSize(int tag) {
        int size = read(0, 0, true);
        if (size < 0) {
            throw new IllegalArgumentException("negative size " + size + " at tag " + tag);
        }
        return size;
    }

    /** Skips the field whose head was just read. */
    private void skipField() {
        switch (type) {
            case JceStruct.ZERO:
            case JceStruct.STRUCT_END:
                break;
            case JceStruct.INT1:
                skip(1);
                break;
            case JceStruct.INT2:
                skip(2);
                break;
            case JceStruct.INT4:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.INT8:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(readByte() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip((int) readBigEndian(4));
                break;
            case JceStruct.SIMPLE_LIST:
                readHead();
                skip(read(0, 0, true));
                break;
            case JceStruct.LIST:
                skipFields(readSize(-1));
                break;
            case JceStruct.MAP:
                skipFields(2 * readSize(-1));
                break;
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            default:
                throw new IllegalArgumentException("unknown type " + type);
        }
    }

    private void skipFields(int count) {
        for (int i = 0; i < count; i++) {
            readHead();
            skipField();
        }
    }

    /** Skips what is left of the current struct, its end head included. */
    private void skipToStructEnd() {
        while (true) {
            readHead();
            if (type == JceStruct.STRUCT_END) {
                return;
            }
            skipField();
        }
    }

    private void expectType(boolean matches, int tag) {
        if (!matches) {
            throw new IllegalArgumentException("unexpected type " + type + " at tag " + tag);
        }
    }

    private byte readByte() {
        need(1, -1);
        return data[position++];
    }

    private long readBigEndian(int bytes) {
        need(bytes, -1);
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | (data[position++] & 0xFF);
        }
        return value;
    }

    private void skip(int bytes) {
        need(bytes, -1);
        position += bytes;
    }

    private void need(int bytes, int tag) {
        if (bytes < 0 || position + bytes > data.length) {
            throw new IllegalArgumentException("the data ends early" + (tag >= 0 ? " at tag " + tag : ""));
        }
    }
}
