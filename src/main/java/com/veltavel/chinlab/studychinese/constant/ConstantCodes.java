package com.veltavel.chinlab.studychinese.constant;

/**
 * 状态码常量
 */
public class ConstantCodes {
    /**
     * Codes are strings, so compare them with equals, not ==. They are compile-time constants, so
     * they can also label the cases of a switch on a state.
     */
    public static final String codeZero = "0";
    public static final String code10004 = "10004";
    public static final String code10021 = "10021";
    public static final String code10099 = "10099";
    public static final String code10100 = "10100";
    public static final String code10028 = "10028";
    public static final String code9001 = "9001";

    public static final String code10010 = "10010";

    public static final String code10047 = "10047";
    public static final String code10044 = "10044";

    public static final String courseCode = "10036";
    /**
     * Holds the same value as courseCode.
     */
    public static final String courseAltCode = "10036";


   public static final String code10037 = "10037";

    public static final String code10058 = "10058";

    /**
     * Answer of the e-mail check before binding: the account is not registered.
     */
    public static final String code10045 = "10045";




}
