/*
 * Fetches share content for an access token through NetworkRequest and NetUtils, then opens a
 * OnekeyShare dialog filled with the returned title, text, icon and link. Error cases end in a
 * short toast through ToastUtils instead of the dialog.
 */
package com.cylaro.ughealth.utils;

import android.content.Context;

import com.cylaro.ughealth.bean.FindBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.onekeyshare.OnekeyShare;

import retrofit2.Call;

public class ShareUtil {


    public static void getShareInfo(final Context c, String accessToken) {
        Call<BaseObjectModel<FindBean.GroupContentBean>> call = NetworkRequest.getInstance().getShareInfo(accessToken);
        NetUtils<BaseObjectModel<FindBean.GroupContentBean>> netUtils = new NetUtils<>(c);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<FindBean.GroupContentBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<FindBean.GroupContentBean> shareBean) {
                // A null body shows an empty-data toast and stops; status 0 means success, and any
                // other status is shown in a toast with its code.
                if (shareBean == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = shareBean.status;
                if (status == 0) {
                    // On status 0, data is dereferenced without a check, so a successful reply
                    // must carry data.
                    showShare(c, shareBean.data.getContext(), shareBean.data.getIcon(), shareBean.data.getLinkUrl(), shareBean.data.getTitle());
                } else {
                    ToastUtils.showToastShort("其他错误=" + status);
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    public static void showShare(Context context, String content, String icon, String linkurl, String title) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(linkurl);
        // text是分享文本
        oks.setText(content);
        oks.setImageUrl(icon);
        // The link URL serves both as the title link and as the shared URL.
        oks.setUrl(linkurl);
        // 启动分享GUI
        oks.show(context);

    }
}
