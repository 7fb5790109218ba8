package com.cylaro.ughealth.pay.fragment;

import android.support.v4.app.Fragment;

/**
 * 积分兑换：积分页 ScoreTabAdapter 的第二个标签页（第一个是任务列表 TaskFragment）。
 */
public class ExchangeFragment extends Fragment {
}
