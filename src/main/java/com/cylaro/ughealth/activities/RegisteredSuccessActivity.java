/*
 * Shows a health level passed in the "healthLevel" extra as one highlighted label out of four,
 * plus a matching image and caption. "1", "2" and "3" select the three best levels, and any other
 * value selects the poorest one. Every branch first resets all labels to gray with hideAll, so
 * only one stays orange. The know button, the back image and the hardware back key all call
 * ActivityClose.finishAll, closing every activity registered there, including this one.
 */
package com.cylaro.ughealth.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.utils.ActivityClose;
import com.zhy.autolayout.AutoLayoutActivity;

/**************************************************************************
 * ClassName: RegisteredSuccessActivity<br>
 * Description: 检测结果页面<br>
 **************************************************************************/
public class RegisteredSuccessActivity extends AutoLayoutActivity implements View.OnClickListener {
	private ImageView backImageView;		// 返回
	private TextView titleTextView;			// 标题
	private ImageView stateImageView;		// 健康状况
	private TextView stateTextView;			// 健康状况文字
	private TextView poorTextView;			// 欠佳
	private TextView preferablyTextView;	// 较好
	private TextView goodTextView;          // 好
	private TextView greatTextView;			// 非常好
	private Button knowButton;				// 知道了按钮
	private String healthLevel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered_success);
		initFindView();			// 初始化布局文件
		// Registered before achieveProgress, so the finishAll calls from the buttons and back key
		// include this screen.
		ActivityClose.addActivity(this);// 添加到栈
		achieveProgress();      // 初始化逻辑模块
	}
	
	/**初始化布局文件 */
	private void initFindView(){
		titleTextView=(TextView)findViewById(R.id.title_TextView);
		stateImageView=(ImageView)findViewById(R.id.state_ImageView);
		poorTextView=(TextView)findViewById(R.id.poor_TextView);
		preferablyTextView=(TextView)findViewById(R.id.preferably_TextView);
		goodTextView=(TextView)findViewById(R.id.good_TextView);
		greatTextView=(TextView)findViewById(R.id.great_TextView);
		stateTextView=(TextView)findViewById(R.id.state_TextView);
		knowButton=(Button)findViewById(R.id.know_Button);
		backImageView=(ImageView)findViewById(R.id.back_ImageView);
	}
	
	/**初始化组件绑定的监听  等*/
	private void achieveProgress(){
			// Read with no default, so the equals checks below rely on the caller always setting
			// this extra.
			healthLevel=getIntent().getStringExtra("healthLevel");
			titleTextView.setText("注册");
			knowButton.setOnClickListener(this);
			backImageView.setOnClickListener(this);
			
			if (healthLevel.equals("1")) {
				hideAll();
				this.greatTextView.setTextColor(Color.rgb(255, 87, 59));
				stateImageView.setImageResource(R.mipmap.verygood_registered);	
				stateTextView.setText("非常好");
			}else if(healthLevel.equals("2")){
				hideAll();
				this.goodTextView.setTextColor(Color.rgb(255, 87, 59));
				stateImageView.setImageResource(R.mipmap.good_registered);
				stateTextView.setText("好");
			}else if(healthLevel.equals("3")){
				hideAll();
				this.preferablyTextView.setTextColor(Color.rgb(255, 87, 59));
				stateImageView.setImageResource(R.mipmap.average_registered);
				stateTextView.setText("较好");
			}else{
				// Any value other than "1", "2" or "3", such as "4", shows the poor state.
				hideAll();
				this.poorTextView.setTextColor(Color.rgb(255, 87, 59));
				stateImageView.setImageResource(R.mipmap.bad_registered);
				stateTextView.setText("欠佳");
			}
	}
	
	/** 文字全部设置成默认色 */
	private void hideAll(){
		// Gray rgb(128, 128, 128) resets every label; the branch that calls this then sets one
		// label orange, rgb(255, 87, 59).
		this.poorTextView.setTextColor(Color.rgb(128, 128, 128));
		this.preferablyTextView.setTextColor(Color.rgb(128, 128, 128));
		this.goodTextView.setTextColor(Color.rgb(128, 128, 128));
		this.greatTextView.setTextColor(Color.rgb(128, 128, 128));
	}
	
	/**监听后退键*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finishAll runs first, then super still handles the back key in the usual way.
			ActivityClose.finishAll();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**点击事件的处理 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.know_Button:		    // 知道了
			ActivityClose.finishAll();
			break;
		case R.id.back_ImageView:		// 返回
			ActivityClose.finishAll();
			break;
		default:
			break;
		}
	}
}
