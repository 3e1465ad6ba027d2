/* Stand-in for JceOutputStream (Tencent TAF/JCE runtime, com.qq.taf.jce), which no registry serves: only what this app uses, written from its callers. */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

/**
 * Writes fields in the JCE encoding. Each field starts with a head: its tag in the high four bits
 * and its type in the low four of one byte (a tag of 15 or more goes in a second byte, the first
 * holding 15). Numbers are big-endian. A primitive is written in the fewest bytes that hold its
 * value (0 takes no bytes); a list or map holds its size as an int under tag 0, then its entries
 * (keys under tag 0, values under tag 1); a struct is framed by a begin and an end head; a byte
 * array is a simple list. Boxed numbers inside lists and maps keep their own width, so that a
 * reader with no prototype gets back the same types. A null field is left out.
 */
public class JceOutputStream {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /** The charset strings are written in, as CommandMapper reads them. */
    private final String encoding = "UTF-8";

    /** The bytes written so far. */
    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public void write(byte value, int tag) {
        write((long) value, tag);
    }

    public void write(short value, int tag) {
        write((long) value, tag);
    }

    public void write(int value, int tag) {
        write((long) value, tag);
    }

    public void write(long value, int tag) {
        if (value == 0) {
            writeHead(JceStruct.ZERO, tag);
        } else if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            writeHead(JceStruct.INT1, tag);
            out.write((int) value);
        } else if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
            writeHead(JceStruct.INT2, tag);
            writeBigEndian(value, 2);
        } else if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            writeHead(JceStruct.INT4, tag);
            writeBigEndian(value, 4);
        } else {
            writeHead(JceStruct.INT8, tag);
            writeBigEndian(value, 8);
        }
    }

    public void write(String value, int tag) {
        if (value == null) {
            return;
        }
        byte[] bytes;
        try {
            bytes = value.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        if (bytes.length <= 255) {
            writeHead(JceStruct.STRING1, tag);
            out.write(bytes.length);
        } else {
            writeHead(JceStruct.STRING4, tag);
            writeBigEndian(bytes.length, 4);
        }
        out.write(bytes, 0, bytes.length);
    }

    public void write(JceStruct value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        value.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    public void write(Map<?, ?> value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(JceStruct.MAP, tag);
        write(value.size(), 0);
        for (Map.Entry<?, ?> entry : value.entrySet()) {
            writeElement(entry.getKey(), 0);
            writeElement(entry.getValue(), 1);
        }
    }

    public void write(Collection<?> value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(JceStruct.LIST, tag);
        write(value.size(), 0);
        for (Object element : value) {
            writeElement(element, 0);
        }
    }

    /** One entry of a list or map, by its runtime type. */
    private void writeElement(Object value, int tag) {
        if (value instanceof Byte) {
            writeHead(JceStruct.INT1, tag);
            out.write((Byte) value);
        } else if (value instanceof Short) {
            writeHead(JceStruct.INT2, tag);
            writeBigEndian((Short) value, 2);
        } else if (value instanceof Integer) {
            writeHead(JceStruct.INT4, tag);
            writeBigEndian((Integer) value, 4);
        } else if (value instanceof Long) {
            writeHead(JceStruct.INT8, tag);
            writeBigEndian((Long) value, 8);
        } else if (value instanceof Float) {
            writeHead(JceStruct.FLOAT, tag);
            writeBigEndian(Float.floatToIntBits((Float) value), 4);
        } else if (value instanceof Double) {
            writeHead(JceStruct.DOUBLE, tag);
            writeBigEndian(Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            writeHead(JceStruct.SIMPLE_LIST, tag);
            writeHead(JceStruct.INT1, 0);
            write(bytes.length, 0);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else if (value instanceof Map) {
            write((Map<?, ?>) value, tag);
        } else if (value instanceof Collection) {
            write((Collection<?>) value, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + value + " under tag " + tag);
        }
    }

    private void writeHead(int type, int tag) {
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void writeBigEndian(long value, int bytes) {
        for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
            out.write((int) (value >>> shift));
        }
    }
}
