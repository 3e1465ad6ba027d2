/*
 * Subclasses the support library FileProvider without adding or overriding anything.
 */
package com.veltavel.chinlab.studychinese.fileprovider;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
