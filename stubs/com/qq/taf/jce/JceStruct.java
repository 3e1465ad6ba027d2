/* Stand-in for JceStruct (Tencent TAF/JCE runtime, com.qq.taf.jce), which no registry serves: only what this app uses, written from its callers. */
package com.qq.taf.jce;

/**
 * A struct of the JCE tag-and-type encoding: each subclass writes its fields under their tags in
 * {@link #writeTo} and reads them back in {@link #readFrom}, in ascending tag order. Subclasses
 * make their own copies with {@code super.clone()}.
 */
public abstract class JceStruct {

    // The type in the low four bits of a field's head byte.
    static final int INT1 = 0;
    static final int INT2 = 1;
    static final int INT4 = 2;
    static final int INT8 = 3;
    static final int FLOAT = 4;
    static final int DOUBLE = 5;
    static final int STRING1 = 6;
    static final int STRING4 = 7;
    static final int MAP = 8;
    static final int LIST = 9;
    static final int STRUCT_BEGIN = 10;
    static final int STRUCT_END = 11;
    static final int ZERO = 12;
    static final int SIMPLE_LIST = 13;

    /** Writes the struct's fields. */
    public abstract void writeTo(JceOutputStream os);

    /** Reads the struct's fields. */
    public abstract void readFrom(JceInputStream is);
}
