/*
 * Loads the user's basic profile from the server, lets the user edit it through picker dialogs,
 * and sends the edited values back. The on-screen TextViews are the only store of the edited
 * values: downloadBaseData fills them with unit suffixes, each picker reads the current text to
 * preselect an option and writes the choice back, and the confirm button strips the suffixes and
 * maps sex to a code before calling updateData. The portrait runs as a chain: the camera or
 * gallery result goes to beginCrop, then handleCrop, then updateFile uploads the image, then
 * updateHead saves the returned URL. Each step starts only after the previous one succeeds. Both
 * successful saves write a value to shared preferences and send a broadcast.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.BasicBean;
import com.cylaro.ughealth.bean.HeaderBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.dialog.CameraDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CameraUtil;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.FileUtil;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;
import com.utils.multi_image_selector.MultiImageSelectorActivity;
import com.zhy.autolayout.AutoLayoutActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 基本资料
 */

public class InformationActivity extends AutoLayoutActivity implements View.OnClickListener {
    private Button sureButton;//确定按钮
    private RelativeLayout sexRelativeLayout;//性别布局
    private RelativeLayout birthRelativeLayout;//出生日期
    private RelativeLayout heightRelativeLayout;//身高
    private RelativeLayout weightRelativeLayout;//体重
    private RelativeLayout sleepRelativeLayout;//睡眠质量
    private RelativeLayout exerciseRelativeLayout;//锻炼频率
    private ImageView backImageView;
    private OptionsPickerView pvOptions;
    private TimePickerView timePickerView;
    private TextView titleTextView;
    private TextView sexTextView;//性别
    private TextView birthTextView;//出生
    private TextView heightTextView;//身高
    private TextView weightTextView;//体重
    private TextView areaTextView;//地区
    private TextView exerciseTextView;//锻炼
    private TextView sleepTextView;//睡眠
    private CircleImageView portraitimageView;//头像
    private ArrayList<String> list;
    /**
     * Read once in achieveProgress. It is used by the initial download, by the profile update and,
     * from inside the upload callback, by updateHead.
     */
    private String userKey;
    /**
     * Set only when the confirm button passes validation: "1" when the sex text is 男, otherwise
     * "2".
     */
    private String mSex; //上传服务器用1为男,2为女
    /**
     * Request code for the image selector. onActivityResult matches it to read the "select_result"
     * path list.
     */
    public static final int REQUEST_IMAGE = 1000;

    /**
     * The views must be looked up before achieveProgress runs, because that method sets the title
     * and registers click listeners on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        initFindView();
        achieveProgress();
    }

    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        sexTextView = (TextView) findViewById(R.id.sex_TextView);
        birthTextView = (TextView) findViewById(R.id.birth_TextView);
        heightTextView = (TextView) findViewById(R.id.height_TextView);
        weightTextView = (TextView) findViewById(R.id.weight_TextView);
        sleepTextView = (TextView) findViewById(R.id.sleep_TextView);
        areaTextView = (TextView) findViewById(R.id.area_TextView);
        exerciseTextView = (TextView) findViewById(R.id.exercise_TextView);
        sureButton = (Button) findViewById(R.id.sure_Button);
        portraitimageView = (CircleImageView) findViewById(R.id.portrait_ImageView);
        sexRelativeLayout = (RelativeLayout) findViewById(R.id.sex_RelativeLayout);
        birthRelativeLayout = (RelativeLayout) findViewById(R.id.birth_RelativeLayout);
        heightRelativeLayout = (RelativeLayout) findViewById(R.id.height_RelativeLayout);
        weightRelativeLayout = (RelativeLayout) findViewById(R.id.weight_RelativeLayout);
        sleepRelativeLayout = (RelativeLayout) findViewById(R.id.sleep_RelativeLayout);
        exerciseRelativeLayout = (RelativeLayout) findViewById(R.id.exercise_RelativeLayout);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
    }

    /**
     * Starts the profile download and then registers the click listeners. The download is
     * asynchronous, so the user can open a picker before data arrives; the picker then falls back
     * to its built-in default.
     */
    private void achieveProgress() {
        titleTextView.setText("基本资料");
        // An empty string is used when no key is stored, and it is passed on unchanged.
        userKey = MyApp.preferences.getString("userKey", "");
        MyApp app = MyApp.getApp();
        downloadBaseData(app.getAccesstoken(), userKey);
        sexRelativeLayout.setOnClickListener(this);
        birthRelativeLayout.setOnClickListener(this);
        heightRelativeLayout.setOnClickListener(this);
        weightRelativeLayout.setOnClickListener(this);
        sleepRelativeLayout.setOnClickListener(this);
        exerciseRelativeLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        portraitimageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
    }

    /**
     * 身高选择器
     */
    private void showHeightPicker() {
        // Offers 100 to 220 cm, which is 121 entries. It preselects the entry whose text equals
        // the current field, so "172cm" selects index 72. Text that matches no entry leaves index
        // 0, which is 100cm.
        OptionsPickerView pvHeight = new OptionsPickerView(this);
        String defaultText = heightTextView.getText().toString();
        if (TextUtils.isEmpty(defaultText)) {
            // An empty field preselects 165cm, which is index 65.
            defaultText = "165cm";
        }

        //  选项1
        final ArrayList<String> list = new ArrayList<>();
        int defaultIndex = 0;
        for (int i = 100; i <= 220; i++) {
            String temp = i + "cm";
            list.add(temp);
            if (TextUtils.equals(temp, defaultText)) {
                defaultIndex = list.size() - 1;
            }
        }
        pvHeight.setPicker(list);
        //设置默认选项
        pvHeight.setSelectOptions(defaultIndex);
        //  设置标题
        pvHeight.setTitle("身高");
        //  是否循环
        pvHeight.setCyclic(false, false, false);
        //  是否取消
        pvHeight.setCancelable(true);
        pvHeight.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The result is always one of the generated "Ncm" strings. The confirm handler
                // relies on this two-character suffix when it strips the unit.
                String s = list.get(options1);
                heightTextView.setText(s);
            }
        });
        pvHeight.show();
    }

    /**
     * Index 0 is 男 and index 1 is 女. Any text other than 女, including an empty field, preselects
     * 男.
     */
    private void showSexPicker() {
        OptionsPickerView pvSex = new OptionsPickerView(this);
        final ArrayList<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        pvSex.setPicker(list);
        String text = sexTextView.getText().toString();
        pvSex.setSelectOptions(TextUtils.equals(text, "女") ? 1 : 0);
        // 标题
        pvSex.setTitle("性别");
        pvSex.setCyclic(false, false, false);
        pvSex.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String s = list.get(options1);
                sexTextView.setText(s);
            }
        });
        pvSex.show();
    }

    /**
     * Builds a two-column picker: whole kilograms from 30 to 150, and tenths from ".0kg" to
     * ".9kg". The current text is split at its first dot, so "62.5kg" gives "62" and ".5kg", which
     * select indexes 32 and 5. Text without a dot keeps the defaults "60" and ".0kg", which select
     * indexes 30 and 0.
     */
    private void showWeightPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView(this);

        String defaultText = weightTextView.getText().toString();

        String int_weight = "60";
        String decimal_weight = ".0kg";
        if (!TextUtils.isEmpty(defaultText)) {
            if (defaultText.indexOf(".") != -1) {
                int_weight = defaultText.substring(0, defaultText.indexOf("."));
                decimal_weight = defaultText.substring(defaultText.indexOf("."));
            }
        }


        int int_index = 0;
        int decimal_index = 0;

        //选项1
        final ArrayList<String> int_weight_list = new ArrayList<>();
        for (int i = 30; i <= 150; i++) {
            String temp = i + "";
            int_weight_list.add(temp);
            if (TextUtils.equals(temp, int_weight)) {
                int_index = int_weight_list.size() - 1;
            }
        }
        //选项2
        final ArrayList<String> decimal_weight_list = new ArrayList<>();
        for (int j = 0; j < 10; j++) {
            String temp = "." + j + "kg";
            decimal_weight_list.add(temp);
            if (TextUtils.equals(temp, decimal_weight)) {
                decimal_index = decimal_weight_list.size() - 1;
            }
        }

        // The single inner list supplies the options of the second column.
        final ArrayList<ArrayList<String>> s = new ArrayList<>();
        s.add(decimal_weight_list);
        pvOptions.setPicker(int_weight_list, s, false);
        // 标题
        pvOptions.setTitle("体重");
        pvOptions.setCyclic(false, false, false);
        //是否取消
        pvOptions.setCancelable(true);
        pvOptions.setSelectOptions(int_index, decimal_index, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Both indexes point into the lists built above, so the text is always
                // "<whole>.<digit>kg", for example "62.5kg". The confirm handler turns that into
                // "62.5".
                String int_s = int_weight_list.get(options1);
                String decimal_s = decimal_weight_list.get(option2);
                weightTextView.setText(int_s + decimal_s);
            }
        });
        pvOptions.show();
    }


    /**
     * 锻炼频率
     */
    private void showExercisePicker() {
        // Offers 1 to 10. An empty field preselects "5", which is index 4. A downloaded value
        // outside 1 to 10 matches nothing and leaves index 0.
        OptionsPickerView pvExercise = new OptionsPickerView(this);
        String defaultText = exerciseTextView.getText().toString();
        if (TextUtils.isEmpty(defaultText)) {
            defaultText = "5";
        }

        //  选项
        final ArrayList<String> list = new ArrayList<>();
        int defaultIndex = 0;
        for (int i = 1; i <= 10; i++) {
            list.add(i + "");
            if (TextUtils.equals(defaultText, i + "")) {
                defaultIndex = list.size() - 1;
            }
        }
        pvExercise.setPicker(list);
        //  标题
        pvExercise.setTitle("锻炼频率");
        pvExercise.setCyclic(false, false, false);
        pvExercise.setCancelable(true);
        pvExercise.setSelectOptions(defaultIndex);
        pvExercise.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String s = list.get(options1);
                exerciseTextView.setText(s);
            }
        });
        pvExercise.show();
    }

    /**
     * 睡眠质量
     */
    private void showSleepPicker() {
        // Works the same way as the exercise picker: values 1 to 10, a default of "5" at index 4,
        // and index 0 when the current text matches no entry.
        OptionsPickerView pvSleep = new OptionsPickerView(this);
        String defaultText = sleepTextView.getText().toString();
        if (TextUtils.isEmpty(defaultText)) {
            defaultText = "5";
        }

        //  选项
        final ArrayList<String> list = new ArrayList<>();
        int defaultIndex = 0;
        for (int i = 1; i <= 10; i++) {
            list.add(i + "");
            if (TextUtils.equals(defaultText, i + "")) {
                defaultIndex = list.size() - 1;
            }
        }
        pvSleep.setPicker(list);
        pvSleep.setTitle("睡眠质量");
        pvSleep.setCyclic(false, false, false);
        pvSleep.setCancelable(true);//是否能取消
        pvSleep.setSelectOptions(defaultIndex);
        pvSleep.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String s = list.get(options1);
                sleepTextView.setText(s);
            }
        });
        pvSleep.show();
    }

    /**
     * Dispatches every registered view by its id. Each picker case opens a fresh dialog that reads
     * the current field text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portrait_ImageView://头像
                // The dialog offers camera or album. Each callback launches its activity and then
                // dismisses the dialog.
                final CameraDialog cameraDialog = new CameraDialog(this, getWindowManager());
                cameraDialog.show();
                cameraDialog.setClickListener(new CameraDialog.ClickListenerInterface() {
                    @Override
                    public void doCamera() {
                        // Request code 101 is matched in onActivityResult, which reads the photo
                        // from CameraUtil.getRealFilePath() rather than from the returned intent.
                        startActivityForResult(CameraUtil.getCameraIntent(), 101);
                        cameraDialog.dismiss();
                    }
                });

                cameraDialog.setAlbumListener(new CameraDialog.AlbumListenerInterface() {
                    @Override
                    public void doAlbum() {
                        launchPhotograph();
                        cameraDialog.dismiss();
                    }
                });
                break;
            case R.id.sure_Button://确定
                String sex = String.valueOf(sexTextView.getText()); //性别
                String birth = String.valueOf(birthTextView.getText());//生日
                String height = String.valueOf(heightTextView.getText());//身高
                String weight = String.valueOf(weightTextView.getText());//体重
                String sleep = String.valueOf(sleepTextView.getText());//睡眠
                String exercise = String.valueOf(exerciseTextView.getText());//锻炼

                // All six edited fields must be non-empty; the area field is not checked. After a
                // failed date conversion during download, birth stays empty, so saving is refused
                // until a date is picked.
                if (TextUtils.isEmpty(sex) || TextUtils.isEmpty(birth) || TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)
                        || TextUtils.isEmpty(sleep) || TextUtils.isEmpty(exercise)) {
                    AlertDialog alertDialog = new AlertDialog(this, "您的资料未完成");
                    alertDialog.show();
                } else {
                    // Drops the last two characters: "172cm" becomes "172" and "62.5kg" becomes
                    // "62.5". This holds only for the "cm" and "kg" suffixes that the pickers and
                    // the download append.
                    String mHeight = height.substring(0, height.length() - 2);
                    String mWeight = weight.substring(0, weight.length() - 2);

                    if (sex.equals("男")) {
                        mSex = "1";
                    } else {
                        mSex = "2";
                    }
                    MyApp app = MyApp.getApp();
                    // Birth is still in the display pattern here; updateData converts it to the
                    // server pattern.
                    updateData(app.getAccesstoken(), userKey, mSex, birth, mHeight, mWeight, sleep, exercise);
                }
                break;
            case R.id.sex_RelativeLayout://性别
                showSexPicker();
                break;
            case R.id.birth_RelativeLayout://生日
                initTimePicker();
                break;
            case R.id.height_RelativeLayout://身高
                showHeightPicker();
                break;
            case R.id.weight_RelativeLayout://体重
                showWeightPicker();
                break;
            case R.id.sleep_RelativeLayout://睡眠质量
                showSleepPicker();
                break;
            case R.id.exercise_RelativeLayout://锻炼频率
                showExercisePicker();
                break;
            case R.id.back_ImageView:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the multi-image selector limited to one image, with a camera entry. The result returns
     * under REQUEST_IMAGE.
     */
    public void launchPhotograph() {
        Intent intent = new Intent(InformationActivity.this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 1);
        // select mode
        intent.putExtra("select_count_mode", 1);

        startActivityForResult(intent, REQUEST_IMAGE);
    }


    /**
     * Routes four request codes: the library's pick and crop codes, 101 for the camera, and
     * REQUEST_IMAGE for the selector. Every image path ends in beginCrop, and only a finished crop
     * leads to an upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Crop.REQUEST_PICK:
                beginCrop(data.getData());
                break;
            case Crop.REQUEST_CROP:
                handleCrop(resultCode, data);
                break;

            case 101:
                // The resultCode is not checked for the camera. Whether the file exists at the
                // stored path decides whether a preview and crop follow.
                String path = CameraUtil.getRealFilePath();
                File imageFile = new File(path);
                if (imageFile.exists()) {
                    Log.i("=========", "=====imagePath=====" + path);
                    Bitmap bitmap = null;
                    try {
                        // The preview is decoded at reduced size and rotated by the EXIF angle.
                        // The crop below still starts from the full-size file at the same path.
                        bitmap = revitionImageSize(path);
                        int angel = CommonUtils.getExifOrientation(path); //获取orientation值
                        Log.i("ceshi", "getExifOrientation:" + angel);
                        if (angel != 0) {
                            bitmap = CommonUtils.rotate(bitmap, angel); //通过angel值，旋转图片
                        }
                        portraitimageView.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    String mPath = CameraUtil.getRealFilePath();
                    if (mPath != null && !mPath.isEmpty()) {
                        beginCrop(Uri.fromFile(new File(mPath)));
                    }
                } else {
                    ToastUtils.showToastShort("找不到图片");
                }
                break;
            case REQUEST_IMAGE:
                // Only a successful selection with at least one path continues, and only the first
                // path is used.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> path_file_result = data.getStringArrayListExtra("select_result");
                    if (path_file_result != null && !path_file_result.isEmpty()) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = revitionImageSize(path_file_result.get(0));
                            portraitimageView.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The crop starts even when the preview decode threw, because it sits
                        // outside the try.
                        beginCrop(Uri.fromFile(new File(path_file_result.get(0))));
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * The crop output always goes to the same cache file, cropped.jpg, which each crop overwrites.
     * asSquare forces a 1:1 crop, and the result comes back under Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped.jpg"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * On success the cropped file is compressed by FileUtil and the compressed copy is uploaded.
     * On Crop.RESULT_ERROR the error message is shown as a toast. Any other result code, such as a
     * cancel, does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            if (uri != null) {
                String path = uri.getPath();
                Log.e("============", "====path======" + path);
                File file = new File(path);
                Log.e("============", "====length======" + file.length());
                // mPath, not the crop output path, is what updateFile rotates and uploads.
                String mPath = FileUtil.compressFileImage(path);
                File mFile = new File(mPath);
                Log.e("============", "===mFile=length======" + mFile.length());
                MyApp app = MyApp.getApp();
                updateFile(app.getAccesstoken(), mPath);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtils.showToastShort(Crop.getError(result).getMessage());
        }
    }


    /**
     * Decodes in two passes. The first pass reads only the image bounds. The second decodes with
     * inSampleSize set to the smallest power of two that brings both sides to 1000 or less. For a
     * 4000×3000 image, i=0 and i=1 fail on the width (4000, 2000); i=2 gives 1000 and 750, so the
     * sample size is 4 and the result is about 1000×750.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        // 按2的幂缩小，直到宽高都不超过1000
        while (true) {
            if ((options.outWidth >> i <= 1000)
                    && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;


            }
            i += 1;
        }
        return bitmap;
    }

    /**
     * Years run from 1900 to the current year, and the initial date is parsed from the field text.
     * Because that range still includes later days of this year, a selection after the current
     * moment is rejected with a toast instead of being shown.
     */
    private void initTimePicker() {
        //选择日期
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(1900, calendar.get(Calendar.YEAR));
        // parseTime never returns null; an empty or unreadable field starts the picker at today.
        pvTime.setTime(parseTime(birthTextView.getText().toString()));
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("日期");
        //时间选择回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                long time = date.getTime();
                Log.e("=========", "=========" + time);
                Date dt = new Date();
                Long mTime = dt.getTime();
                if (time > mTime) {
                    ToastUtils.showToastShort("您选择的出生日期超出限制");
                } else {
                    birthTextView.setText(getTime(date));
                }
            }
        });
        pvTime.show();
    }

    /**
     * Uses the same pattern as parseTime and updateData, so displayed dates parse back without
     * loss.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * On a ParseException, such as for an empty field, it returns the current time instead of
     * null.
     */
    public static Date parseTime(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date1 = null;
        try {
            date1 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            Calendar calendar = Calendar.getInstance();
            date1 = calendar.getTime();
        }
        return date1;
    }

    /**
     * 下载基本资料数据
     */

    private void downloadBaseData(String accessToken, String userKey) {
        // Runs asynchronously. A null body, a non-zero status and a network failure each show only
        // a toast and leave the fields empty. Status 0 fills the fields.
        Call<BaseObjectModel<BasicBean>> call = NetworkRequest.getInstance().baseInfo(accessToken, userKey);
        NetUtils<BaseObjectModel<BasicBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<BasicBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<BasicBean> basicBeanBaseObjectModel) {
                if (basicBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = basicBeanBaseObjectModel.status;
                    Log.e("==========", "====status=====" + status);
                    switch (status) {
                        case 0:
                            BasicBean basicBean = basicBeanBaseObjectModel.data;
                            // Gender 1 shows 男; any other value, including one never set, shows 女.
                            int gender = basicBean.getGender();
                            String bornDate = basicBean.getBornDate();
                            String height = basicBean.getHeight();
                            String weight = basicBean.getWeight();
                            String sleepVal = basicBean.getSleepVal();
                            String exerciseRate = basicBean.getExerciseRate();
                            String head = basicBean.getHead();
                            String provinceArea = basicBean.getUserProvince() + "-" + basicBean.getUserArea();

                            // 加载图片

                            if (head != null) {
                                // A head value that does not start with "http" is treated as a
                                // path relative to the API host and is prefixed before loading.
                                if (head.startsWith("http")) {
                                    ImageLoader.getInstance().displayImage(head, portraitimageView, MyApp.getApp().getRoundOptions());
                                } else {
                                    ImageLoader.getInstance().displayImage(NetworkRequest.url("http://api.example").concat(head), portraitimageView, MyApp.getApp().getRoundOptions());
                                }
                            }
                            if (gender == 1) {
                                sexTextView.setText("男");
                            } else {
                                sexTextView.setText("女");
                            }
                            if (!TextUtils.isEmpty(bornDate)) {
                                // The server sends dates as yyyy.MM.dd, and they are shown in the
                                // display pattern. If parsing fails the field stays empty, so the
                                // confirm button will refuse to save.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日");
                                try {
                                    birthTextView.setText(simpleDateFormat1.format(simpleDateFormat.parse(bornDate)));
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            if (!TextUtils.isEmpty(height)) {
                                // The unit suffixes are added here so that the pickers can match
                                // their entries and the confirm handler's two-character strip
                                // gives back the bare number.
                                heightTextView.setText(height + "cm");
                            }
                            if (!TextUtils.isEmpty(weight)) {
                                weightTextView.setText(weight + "kg");
                            }
                            if (!TextUtils.isEmpty(provinceArea)) {
                                areaTextView.setText(provinceArea);
                            }
                            if (!TextUtils.isEmpty(sleepVal)) {
                                sleepTextView.setText(sleepVal);
                            }
                            if (!TextUtils.isEmpty(exerciseRate)) {
                                exerciseTextView.setText(exerciseRate);
                            }
                            break;

                        default:
                            ToastUtils.showToastShort("其他错误" + status);
                            break;
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * 更新数据
     */

    private void updateData(String accessToken, String userKey, final String gender, String bornDate, String height, String weight, String sleepVal, String exerciseRate) {
        // Converts the display date back to yyyy.MM.dd before the request. If parsing fails, temp
        // stays null and is passed in that state. On status 0 it broadcasts, stores the gender
        // code and closes the activity.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        String temp = null;
        try {
            Date date = sdf.parse(bornDate);
            temp = sdf2.format(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        Call<BaseObjectModel> call = NetworkRequest.getInstance().updateInfo(accessToken, userKey, gender, temp, height, weight, sleepVal, exerciseRate);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = baseObjectModel.status;
                    Log.e("==========", "====status=====" + status);
                    switch (status) {
                        case 0:
                            Intent intentMine = new Intent();
                            intentMine.setAction("com.magicBeans.mine");
                            intentMine.putExtra("FROM", "Mine");
                            sendBroadcast(intentMine);

                            SharedPreferences.Editor editor = MyApp.preferences.edit();
                            // Stores the code "1" or "2", not the display text.
                            editor.putInt("gender", Integer.parseInt(gender));
                            editor.commit();
                            ToastUtils.showToastShort("修改信息成功");
                            // The activity closes only on status 0. On any other result the user
                            // stays on the form with the edits intact.
                            finish();
                            break;

                        default:
                            ToastUtils.showToastShort("其他错误" + status);
                            break;
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * 上传文件
     *
     * @param accessToken
     * @param path
     */
    private void updateFile(String accessToken, String path) {
        /**
         *  旋转头像
         */
        try {
            // Before uploading, the file is rotated according to its EXIF angle and written back
            // as JPEG at the same path. A zero angle leaves the file untouched. An IOException
            // skips only the rotation; the upload below still runs.
            Bitmap bitmap = revitionImageSize(path);
            int angel = CommonUtils.getExifOrientation(path); //获取orientation值
            Log.i("ceshi", "getExifOrientation:" + angel);
            if (angel != 0) {
                bitmap = CommonUtils.rotate(bitmap, angel); //通过angel值，旋转图片
                saveBmpToPath(bitmap, path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        RequestBody body2 = RequestBody.create(MediaType.parse("image/*"), new File(path));
        Call<BaseObjectModel<HeaderBean>> call = NetworkRequest.getInstance().header(accessToken, body2);
        NetUtils<BaseObjectModel<HeaderBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<HeaderBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<HeaderBean> headerBeanBaseObjectModel) {
                if (headerBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = headerBeanBaseObjectModel.status;
                    Log.e("==========", "====status=file====" + status);
                    switch (status) {
                        case 0:
                            HeaderBean data = headerBeanBaseObjectModel.data;
                            List<String> urls = data.getUrls();
                            // Only the first returned URL is used. A null or empty list ends the
                            // chain without a message.
                            if (urls != null && urls.size() > 0) {
                                String head = urls.get(0);

                                MyApp app = MyApp.getApp();
                                updateHead(app.getAccesstoken(), userKey, head);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("上传失败");
            }
        });
    }

    /**
     * Records the uploaded image's URL on the profile. On status 0 it stores the URL under "url"
     * and broadcasts. Unlike updateData, it leaves the activity open.
     */
    private void updateHead(String accessToken, String userKey, final String head) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().updateHead(accessToken, userKey, head);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = baseObjectModel.status;
                    Log.e("==========", "====status=file====" + status);
                    switch (status) {
                        case 0:
                            ToastUtils.showToastShort("上传成功");
                            SharedPreferences.Editor editor = MyApp.preferences.edit();
                            editor.putString("url", head);
                            editor.commit();
                            Intent intentMine = new Intent();
                            intentMine.setAction("com.magicBeans.mine");
                            intentMine.putExtra("FROM", "Mine");
                            sendBroadcast(intentMine);
                            break;
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("上传失败");
            }
        });
    }

    //保存bitmap至path目录
    public boolean saveBmpToPath(Bitmap bitmap, String filePath) {
        // Returns false for a null bitmap or path. Otherwise it writes JPEG at quality 100 and
        // returns compress's result. An exception while opening or compressing is logged and
        // leaves the result false.
        boolean result = false;
        if (bitmap == null || filePath == null) {
            return false;
        }
        //注意压缩格式必须与文件名后缀名一致
        File file = new File(filePath);
        OutputStream os = null;
        try {
            try {
                os = new FileOutputStream(file);
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // The stream is closed in finally whether or not compress succeeded, and a failing
            // close is only logged.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
