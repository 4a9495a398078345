/*
 * Behaves exactly like a plain ImageView, and only the one-argument constructor is available.
 */
package com.telnotro.medicalapp.tools.photoimage;

import android.content.Context;
import android.widget.ImageView;

/**
 * 预览页里显示一张图片的视图 (PhotoView 库未发布为 jar, 这里只留代码用到的构造方法, 不带缩放手势)
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		super(context);
	}
}
