/*
 * Shows a confirm dialog with a title, optional body text, a confirm button and an optional cancel
 * button with a divider. Each constructor inflates the layout at once, so the chainable setters
 * can change child views before the dialog is shown. onCreate then runs init, which sets that view
 * as content, fills in the title and body, sizes the window and sends both button clicks to
 * onClick. The cancel button and divider are shown by setCancelListener and setCancelText, or by
 * setCancelVisibility(true), and hidden by setCancelVisibility(false).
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

public class AlertDialog extends Dialog implements View.OnClickListener {
		
	private String Title;
	private String content;
	private View.OnClickListener mEnsureListener;
	private View.OnClickListener mCancelListener;
	private TextView sureTextView;
	private TextView cancelTextView;
	private TextView contentTv;
	private TextView TitleTextView;
	private Context context;
	private View line;
	private View view;
	public AlertDialog(Context context, String Title) {
		super(context, R.style.Dialog);
		view=LayoutInflater.from(context).inflate(R.layout.alert_diaog_layout, null);
		this.context=context;
		this.Title=Title;
	}
	/**
	 * Only this constructor looks up the body view and makes it visible. A non-null contentTv is
	 * what later tells init to fill in the body text.
	 */
	public AlertDialog(Context context, String Title,String content) {
		super(context, R.style.Dialog);
		view=LayoutInflater.from(context).inflate(R.layout.alert_diaog_layout, null);
		contentTv=(TextView) view.findViewById(R.id.content);
		contentTv.setVisibility(View.VISIBLE);
		this.context=context;
		this.Title=Title;
		this.content=content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	/**
	 * Runs from onCreate, after any setters, so it looks the child views up again from the same
	 * inflated view and only adds the title, body, width and click wiring.
	 */
	private void init() {
		setContentView(view);
		sureTextView=(TextView) view.findViewById(R.id.sure_TextView);
		cancelTextView=(TextView) view.findViewById(R.id.cancel_TextView);
		TitleTextView=(TextView) view.findViewById(R.id.title_TextView);
		line=(View) view.findViewById(R.id.line);
		TitleTextView.setText(Title);
		// With the two-argument constructor contentTv stays null, and the body view keeps whatever
		// state the layout gives it.
		if (contentTv != null) {
			contentTv.setText(content);
		}
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		// The width is 80% of the screen width in pixels, cut down to an int: on a 1080 px wide
		// screen the dialog is 864 px wide.
		lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的0.8
		dialogWindow.setAttributes(lp);
		cancelTextView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
	}
	/**
	 * 设置确定事件
	 * 
	 * @param Listener
	 * @return
	 */
	public AlertDialog setEnsureListener(View.OnClickListener Listener) {
		mEnsureListener = Listener;
		return this;
	}

	/**
	 * 设置取消事件
	 * 
	 * @param Listener
	 * @return
	 */
	public AlertDialog setCancelListener(View.OnClickListener Listener) {
		mCancelListener = Listener;
		// The view is looked up here because the setter may run before init has set the field.
		cancelTextView=(TextView) view.findViewById(R.id.cancel_TextView);
		line=(View) view.findViewById(R.id.line);
		cancelTextView.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		return this;
	}
	
	/**
	 * 设置确定文字
	 * 
	 * @param ensureText
	 * @return
	 */
	public AlertDialog setEnsureText(String ensureText) {
		sureTextView=(TextView) view.findViewById(R.id.sure_TextView);
		sureTextView.setText(ensureText);
		return this;
	}

	/**
	 * 设置取消文字
	 * 
	 * @param cancelText
	 * @return
	 */
	public AlertDialog setCancelText(String cancelText) {
		cancelTextView=(TextView) view.findViewById(R.id.cancel_TextView);
		cancelTextView.setText(cancelText);
		line=(View) view.findViewById(R.id.line);
		cancelTextView.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		return this;
	}
	/**
	 * 设置取消事件是否可见
	 * 
	 * @param iscancelVisibility
	 * @return
	 */
	public AlertDialog setCancelVisibility(boolean iscancelVisibility ) {
		cancelTextView=(TextView) view.findViewById(R.id.cancel_TextView);
		line=(View) view.findViewById(R.id.line);
		if (iscancelVisibility) {
			cancelTextView.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}else {
			cancelTextView.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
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
		// When a cancel listener is set, it replaces the default dismiss, so the dialog stays open
		// unless the listener closes it.
		case R.id.cancel_TextView:
			if (mCancelListener != null) {
				mCancelListener.onClick(v);
			}else {
				dismiss();
			}
			break;

		case R.id.sure_TextView:
			// The dialog is dismissed before the confirm listener runs, so the listener sees it
			// already closed.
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
