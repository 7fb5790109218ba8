/*
 * Shows an image-upload question as a row of thumbnails, one per answered option, plus one empty
 * slot for the next unanswered option. Tapping an empty slot records its option in currentImage
 * and opens a single-image picker with the camera enabled. A "com.upload" broadcast carrying a
 * "files" list is then handled by UploadReceiver, which hands the first path to updateFile.
 * updateFile rotates, rescales and uploads the image, stores the returned URL as that option's
 * answer and rebuilds the row. Tapping an existing thumbnail opens an ImageDialog that can clear
 * the answer, and rebuilding always starts from the shared url hash.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.InformationActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.HeaderBean;
import com.cylaro.ughealth.dialog.ImageDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.options.ImageOptions;
import com.cylaro.ughealth.questionnaire.options.Options;
import com.cylaro.ughealth.questionnaire.subjects.UploadImageSubject;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.FileUtil;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.utils.multi_image_selector.MultiImageSelectorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UploadSubjectView extends QuestionView<UploadImageSubject>{
    /**
     * Request code passed to startActivityForResult when the picker is launched.
     */
    public static final int REQUEST_IMAGE = 1000;
    private Context mContext;
    /**
     * Created once per view and registered or unregistered by the attach listener in
     * createOptions.
     */
    private UploadReceiver receiver = new UploadReceiver();
    private LinearLayout images;
    private List<Options> options;
    /**
     * Assigned in createOptions and read by addImage, updateViews and the upload callback.
     */
    private UploadImageSubject subject;
    /**
     * Set from a tapped slot's tag before the picker opens. The upload callback uses its position
     * to find which option receives the URL, so it must be set before updateFile runs.
     */
    private ImageOptions currentImage;

    public UploadSubjectView(String typeS,int position, UploadImageSubject subject, ViewGroup viewGroup) {
        super(typeS,position, subject, viewGroup);
    }

    @Override
    public View createOptions(Context context, UploadImageSubject uploadImageSubject) {
        subject = uploadImageSubject;
        mContext = context;
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.upload_question_layout, null, false);
        if (root == null || uploadImageSubject == null || !uploadImageSubject.check()) root = null;
        else{
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.upload");
            // Registered while the answer view is attached to a window, unregistered when detached.
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The exported-flag constant exists only from API 33 (TIRAMISU), so older
                    // versions use the two-argument registerReceiver.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getActivity().registerReceiver(receiver,filter,Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        getActivity().registerReceiver(receiver,filter);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    getActivity().unregisterReceiver(receiver);
                }
            });
            // The inflated root itself acts as the container for the thumbnails.
            images = (LinearLayout) root;

            options = uploadImageSubject.getOptions();
            if (options != null) updateViews(context);
        }
        return root;
    }

    /**
     * Rebuilds the thumbnail row from scratch: it clears the url hash and the child views, then
     * re-adds every answered option and one empty slot.
     */
    private void updateViews(Context context) {
        subject.getUrlHash().clear();
        images.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int index = 0;

        // Sorts by saved value in descending order. An empty string compares lower than any
        // non-empty one, so answered options move to the front. For example, saved values ["",
        // "b.jpg", "a.jpg"] become ["b.jpg", "a.jpg", ""].
        Collections.sort(options, new Comparator<Options>() {
            @Override
            public int compare(Options options, Options t1) {
                return t1.getSaveValue().compareTo(options.getSaveValue());
            }
        });

        for (int i = 0; i < options.size(); i++) {

            // Positions are recorded after sorting, so each stored position is an index into the
            // sorted list that the upload callback reads through currentImage.
            if (options.get(i).getAnswer() != null)
            options.get(i).setPosition(i);
            ImageOptions imageOptions = (ImageOptions) options.get(i);

            // index counts the thumbnails added. Because answered options sort first,
            // options.get(index) is normally the first option without an image.
            if (imageOptions.isChoice() && imageOptions.getAnswer() != null){
                addImage(layoutInflater, imageOptions,i);
                index++;
            }
        }

        // An empty slot is added only when at least one option is left. When every option has an
        // image, no slot for adding is shown.
        if (index < options.size())
        addImage(layoutInflater, (ImageOptions) options.get(index),index);
    }

    /**
     * Inflates one thumbnail cell with a fixed width and a 20-pixel right margin, then appends it
     * to the row.
     */
    private void addImage(LayoutInflater layoutInflater, final ImageOptions option, int position) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.upload_image_width),ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,20,0);
        RelativeLayout linearLayout = (RelativeLayout) layoutInflater.inflate(R.layout.upload_question_image_layout, null, false);
        final ImageView image = (ImageView) linearLayout.findViewById(R.id.image);
        ImageView delete = (ImageView) linearLayout.findViewById(R.id.delete);

        // The delete icon clears the option's answer and rebuilds the whole row; its visibility is
        // set only in the branches below.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option.saveAnswer("");
                updateViews(getActivity());
            }
        });
        boolean enable = false;
        if(option != null){
            // A URL already stored for this option's code in the hash takes priority over the
            // option's own saved value.
            if (!TextUtils.isEmpty(subject.getUrlHash().get(option.getCode()))){
                delete.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(NetworkRequest.url("http://api.questionnaire.example").concat(subject.getUrlHash().get(option.getCode())), image, MyApp.getApp().getRoundOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        try {
                            // The image is turned by the EXIF orientation read from the stored
                            // path. If that read or the rotation throws, the unrotated bitmap is
                            // shown instead.
                            int degree = CommonUtils.getExifOrientation(subject.getUrlHash().get(option.getCode()));
                            Bitmap bitmap = CommonUtils.rotate(loadedImage, degree);
                            image.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            image.setImageBitmap(loadedImage);
                        }
                    }
                });
                enable = true;
            }else if(option.isChoice() && option.getAnswer() != null){
                delete.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(NetworkRequest.url("http://api.questionnaire.example").concat(option.getSaveValue()), image, MyApp.getApp().getRoundOptions(), new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                        try {
                            int degree = CommonUtils.getExifOrientation(NetworkRequest.url("http://api.questionnaire.example").concat(option.getSaveValue()));
                            Bitmap bitmap = CommonUtils.rotate(loadedImage, degree);
                            image.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            image.setImageBitmap(loadedImage);
                        }
                    }
                });
                subject.getUrlHash().put(option.getCode(),option.getSaveValue());
                enable = true;
            }else {
                enable = false;
            }

            // The option is kept as the view's tag so the click handlers below can recover it.
            linearLayout.setTag(option);
            // A cell without an image starts the picker on tap. A cell with an image opens a
            // preview dialog whose delete action clears the answer, rebuilds the row and closes
            // the dialog.
            if (!enable){
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentImage = (ImageOptions) view.getTag();
                        launchPhotograph();
                    }
                });
            }else {
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ImageOptions tempOption = (ImageOptions) view.getTag();
                        final ImageDialog dialog = new ImageDialog(mContext, tempOption.getSaveValue());
                        dialog.show();
                        dialog.setonDelete(new ImageDialog.OnCallBack() {
                            @Override
                            public void onClick() {
                                tempOption.saveAnswer("");
                                updateViews(getActivity());
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }
        images.addView(linearLayout,layoutParams);
    }

    private class UploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<String> resultList = intent.getStringArrayListExtra("files");
            // Returns without doing anything when the broadcast has no "files" list or the list is
            // empty. Otherwise only the first path is uploaded, using the current access token.
            if (resultList == null || resultList.size() == 0) return;
            String accsess = MyApp.getApp().getAccesstoken();
            updateFile(accsess,resultList.get(0));

        }
    }

    /**
     * 跳转到拍照界面，进行拍照
     */
    public void launchPhotograph() {
        // Asks the picker to show the camera and allow one selection.
        Intent intentPhoto = new Intent(getActivity(), MultiImageSelectorActivity.class);
        intentPhoto.putExtra("show_camera", true);
        intentPhoto.putExtra("max_select_count", 1);
        intentPhoto.putExtra("select_count_mode", 1);

        getActivity().startActivityForResult(intentPhoto, REQUEST_IMAGE);
    }



    /**
     * The local file at url is turned into a JPEG, uploaded with the given token and, on success,
     * saved as the answer of the option at currentImage's position.
     */
    private void updateFile(String token,String url){

        Bitmap bitmap = null;
        boolean rotated = false;
        try {
            int degree;
            // The image is loaded scaled and then rotated by its EXIF angle. If the angle is 0 or
            // an IOException occurs, rotated stays false.
            bitmap = InformationActivity.revitionImageSize(url);
            degree = CommonUtils.getExifOrientation(url);
            if(degree!=0){
                bitmap=CommonUtils.rotate(bitmap,degree);//翻转图片;
                rotated = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The temporary upload copy gets a random name in external storage. It is deleted after
        // the request ends, whether it succeeds or fails.
        final File file = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID().toString() + ".jpg");
        // When no rotation was applied, the original file is decoded again at full size before
        // compressScale.
        Bitmap bitmapCompress = FileUtil.compressScale(rotated ? bitmap : BitmapFactory.decodeFile(url));
        OutputStream fileOut = null;
        boolean written = false;
        try {
            fileOut = new FileOutputStream(file);
            // written is true only when a bitmap exists and compress reports success. A failure
            // while closing the stream also clears it.
            written = bitmapCompress != null && bitmapCompress.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                written = false;
            }
        }
        // If nothing was written, the temporary file is removed, a short toast is shown and no
        // request is sent.
        if (!written) {
            file.delete();
            ToastUtils.showToastShort("上传失败");
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        Call<BaseObjectModel<HeaderBean>> headerCall = NetworkRequest.getInstance().header(token,requestBody);
        final NetUtils<BaseObjectModel<HeaderBean>> utils = new NetUtils<>(getActivity());
        utils.enqueue(headerCall, new ResponseCallBack<BaseObjectModel<HeaderBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<HeaderBean> baseObjectModelBaseObjectModel) {
                // The temporary file is removed as soon as any response arrives, before its
                // contents are checked.
                file.delete();

                if (baseObjectModelBaseObjectModel==null){
                    ToastUtils.showToastShort("访问数据为空");
                }else {
                    int status  = baseObjectModelBaseObjectModel.status;
                    Log.e("==========", "====status=file===="+status);
                    // Only status 0 with a non-empty URL list updates the answer, and only the
                    // first URL is used. The row is rebuilt for any non-null response.
                    if (status == 0){
                        HeaderBean headerBean = baseObjectModelBaseObjectModel.data;
                        List<String> shops = headerBean.getUrls();
                        if (shops !=null && shops.size()>0){
                            String imageUrl = shops.get(0);
                            // The URL is stored both in the hash and as the option's saved answer,
                            // under the option at the recorded position in the sorted list.
                            subject.getUrlHash().put(options.get(currentImage.getPosition()).getCode(),imageUrl);
                            saveInputOptions(options.get(currentImage.getPosition()),imageUrl);
                            LogUtil.i("inputSubject","head = "+imageUrl);
                            LogUtil.i("inputSubject","url = "+"http://api.questionnaire.example".concat(imageUrl));
                        }
                    }
                    updateViews(getActivity());
                }

            }

            @Override
            public void onFailureCallback() {
                file.delete();
                ToastUtils.showToastShort("上传失败");
            }
        });
    }


    /**
     * Writes bmp as a JPEG at quality 100 to imgPath. It returns false when either argument is
     * null, when compression fails or when an exception is thrown.
     */
    public boolean saveBmpToPath(Bitmap bmp,String imgPath)
    {
        boolean iscor = false;
        if(bmp!=null&&imgPath!=null)
        {
            File file=new File(imgPath);
            OutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                iscor=bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } catch (Exception e) {
                e.printStackTrace();
            }finally
            {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return iscor;
    }

}
