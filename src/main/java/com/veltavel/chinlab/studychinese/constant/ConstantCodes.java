package com.veltavel.chinlab.studychinese.constant;

/**
 * 状态码常量
 */
public class ConstantCodes {
    /**
     * Codes are strings, so compare them with equals, not ==. Fields are not final, so any caller
     * can change them.
     */
    public static String codeZero = "0";
    public static String code10004 = "10004";
    public static String code10021 = "10021";
    public static String code10099 = "10099";
    public static String code10100 = "10100";
    public static String code10028 = "10028";
    public static String code9001 = "9001";

    public static String code10010 = "10010";

    public static String code10047 = "10047";
    public static String code10044 = "10044";

    public static String courseCode = "10036";
    /**
     * Holds the same value as courseCode.
     */
    public static String courseAltCode = "10036";


   public static String code10037 = "10037";

    public static String code10058 = "10058";




}
