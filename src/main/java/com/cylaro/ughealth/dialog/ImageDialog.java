/*
 * Shows one remote image full width in a zoomable PhotoView, loaded through the shared image
 * loader with the app's rounded display options. A back button closes the dialog. A delete button
 * forwards its click to a callback set by setonDelete, which also makes that button visible.
 */
package com.cylaro.ughealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class ImageDialog extends Dialog {
	private View mContentView;
	private String imgUrl;
	 private TextView imgdelete;
	public ImageDialog(Context context, String imageurl) {
		super(context, R.style.dialogTheme_fullWidth);
		imgUrl = imageurl;
		mContentView = getLayoutInflater().inflate(
				R.layout.report_t25_image_layout, null);
		setContentView(mContentView);
		initimg();
	}

	private void initimg() {
		PhotoView image = (PhotoView) mContentView.findViewById(R.id.image);
		ImageLoader loader = ImageLoader.getInstance();
		// The stored relative image path is appended to the base address that NetworkRequest.url
		// returns.
		String imageuri = com.cylaro.ughealth.net.NetworkRequest.url("http://api.example").concat(imgUrl);
		loader.displayImage(imageuri, image,
				MyApp.getApp().getRoundOptions());
		findViewById(R.id.back_image).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		imgdelete = (TextView) findViewById(R.id.imgdelete);
		imgdelete.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no callback set, tapping delete does nothing.
				if (callBack!=null) {
					callBack.onClick();
				}
			}
		});
	}

	OnCallBack callBack = null;

	public interface OnCallBack {
		public abstract void onClick();
	}

	/**
	 * imgdelete is assigned in the constructor through initimg, so this setter can be called any
	 * time after construction.
	 */
	public void setonDelete(OnCallBack cBack) {
		imgdelete.setVisibility(View.VISIBLE);
		this.callBack = cBack;
	}
}
