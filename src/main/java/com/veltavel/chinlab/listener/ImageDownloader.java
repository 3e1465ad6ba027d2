/*
 * Contract for loading the image at a URL string into an ImageView.
 */
package com.veltavel.chinlab.listener;

import android.widget.ImageView;

/**
 * 图片加载
 *
 */
public interface ImageDownloader {
		public void downloadImag(ImageView imgView, String url);
}
