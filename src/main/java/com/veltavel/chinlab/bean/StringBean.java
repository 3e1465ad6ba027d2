/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.veltavel.chinlab.bean;

public class StringBean {
}
