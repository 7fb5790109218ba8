/*
 * Shows a one-button prompt dialog that has a title and a confirm button. The constructor inflates
 * its own layout at once, so setEnsureText can change the button before the dialog is shown.
 * onCreate sets the view as content, fills in the title, makes the window 80% of the screen width
 * and sends confirm clicks to onClick, which closes the dialog and then calls any listener that
 * was set.
 */
package com.cylaro.ughealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cylaro.ughealth.R;

/**
 * 提示对话框
 */
public class AlertDipDialog extends Dialog implements View.OnClickListener {
		
	private String Title;
	private View.OnClickListener mEnsureListener;
	private TextView sureTextView;
	private TextView TitleTextView;
	private View view;
	private Context context;
	public AlertDipDialog(Context context, String Title) {
		super(context, R.style.Dialog);
		// The layout is inflated here, not in onCreate, so setters called before show() find the
		// button.
		view=LayoutInflater.from(context).inflate(R.layout.alert_diaog_layout_dip, null);
		this.context=context;
		this.Title=Title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		setContentView(view);
		sureTextView=(TextView) view.findViewById(R.id.sure_TextView);
		TitleTextView=(TextView) view.findViewById(R.id.title_TextView);
		TitleTextView.setText(Title);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		// For example, a 720 px wide screen gives a window 576 px wide.
		lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的0.8
		dialogWindow.setAttributes(lp);
		sureTextView.setOnClickListener(this);
	}
	/**
	 * 设置确定事件
	 * 
	 * @param Listener
	 * @return
	 */
	public AlertDipDialog setEnsureListener(View.OnClickListener Listener) {
		mEnsureListener = Listener;
		return this;
	}

	
	/**
	 * 设置确定文字
	 * 
	 * @param ensureText
	 * @return
	 */
	public AlertDipDialog setEnsureText(String ensureText) {
		// Looked up here because this setter may be called before init has assigned sureTextView.
		sureTextView=(TextView) view.findViewById(R.id.sure_TextView);
		sureTextView.setText(ensureText);
		return this;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.sure_TextView:
			// The dialog closes before the confirm listener runs.
			dismiss();
			if (mEnsureListener != null) {
				mEnsureListener.onClick(v);
			}else {
				dismiss();
			}
			break;
			
		default:
			break;
		}
	}
}
