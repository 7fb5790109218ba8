package com.cylaro.ughealth.fragment;

import com.cylaro.ughealth.base.BaseFragment;

/**
 * Base for form pages that must report unsaved input so the user can be asked to save.
 */
public abstract class SexKinectFragment extends BaseFragment {

	/**
	 * 是否有填写内容或者是否点击过项目
	 * 用于提示用户进行保存
	 * @return 有填写内容返回true ，没有填写的返回false
	 */
	public abstract boolean isWrite();
}
