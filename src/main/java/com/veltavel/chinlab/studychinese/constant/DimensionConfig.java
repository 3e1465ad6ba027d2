/*
 * Holds one shared default dimension, 50, which any code may reassign at run time.
 */
package com.veltavel.chinlab.studychinese.constant;

/**
 * @title: 尺寸常量
 */

public class DimensionConfig {
    public static float defaultDimension = 50f;
}
