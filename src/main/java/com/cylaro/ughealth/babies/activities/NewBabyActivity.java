/*
 * Collects a baby's profile (name, sex, birthday, birth height, birth weight and photo) and saves
 * it to the server. It creates a new record, or updates the existing one when opened with the
 * modify flag and a Baby. Each picker writes its choice straight into a TextView, and those labels
 * are the only form state: getBabyData parses them back, so their unit suffixes and date pattern
 * must stay in step. The photo goes from the camera or album result to a square crop, then
 * compression, EXIF rotation and upload, and the returned URL is kept in imgUrl for the next save.
 * A successful insert or update hands the server's Baby back to the caller as a "babyinfo" extra
 * with RESULT_OK and closes the screen.
 */
package com.cylaro.ughealth.babies.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.InformationActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.entities.Baby;
import com.cylaro.ughealth.baseview.CircleImageView;
import com.cylaro.ughealth.bean.HeaderBean;
import com.cylaro.ughealth.dialog.CameraDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CameraUtil;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.FileUtil;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class NewBabyActivity extends BabyOperatorActivity {
  private CircleImageView babypic;
  private EditText babynametext;
  private TextView sextext;
  private TextView birthdaytext;
  private TextView heighttext;
  private TextView weighttext;
  private TextView save;
  /**
   * Baby passed in through the "babyinfo" extra; it is only used to prefill the form and to supply
   * the ID for updates.
   */
  private Baby curBabyInfo;
  private boolean isModifyBabyInfo = false;//是否是网络获取的数据修改的

  /**
   * Server URL of the uploaded photo; it stays null until an upload answers with status 0 and at
   * least one URL, so a save made before then sends no ImgUrl.
   */
  private String imgUrl;

  /**
   * User key read once when the activity object is constructed, falling back to an empty string
   * when the preference is missing; it is sent with both insert and update calls.
   */
  private String userkey;

  {
    userkey = MyApp.preferences.getString("userKey", "");
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_baby_layout);
    // The extras are read before the views are set up, because setListenner decides whether to
    // prefill from isModifyBabyInfo and curBabyInfo.
    if (getIntent() != null) {
      isModifyBabyInfo = getIntent().getBooleanExtra("modifyBabyinfo", false);
      curBabyInfo = (Baby) getIntent().getSerializableExtra("babyinfo");
    }
    init();
    setListenner();
  }

  /**
   * Binds the views, routes every clickable row to this activity, and in modify mode fills the
   * form from curBabyInfo.
   */
  private void setListenner() {
    babypic = (CircleImageView) findViewById(R.id.babypic);
    babynametext = (EditText) findViewById(R.id.babynametext);
    sextext = (TextView) findViewById(R.id.sextext);
    birthdaytext = (TextView) findViewById(R.id.birthdaytext);
    heighttext = (TextView) findViewById(R.id.heighttext);
    weighttext = (TextView) findViewById(R.id.weighttext);
    save = (TextView) findViewById(R.id.save);
    save.setOnClickListener(this);
    babypic.setOnClickListener(this);
    findViewById(R.id.sexlayout).setOnClickListener(this);
    findViewById(R.id.birthdaylayout).setOnClickListener(this);
    findViewById(R.id.heightlayout).setOnClickListener(this);
    findViewById(R.id.weightlayout).setOnClickListener(this);

    // Prefill runs only when both the flag and the Baby are present; otherwise the form starts
    // empty and the button keeps its create label.
    if (isModifyBabyInfo && curBabyInfo != null) {
      if (!TextUtils.isEmpty(curBabyInfo.getImgUrl())) {
        String imgurl = curBabyInfo.getImgUrl();
        // Absolute http URLs are shown as they are; any other value is treated as a path relative
        // to the server host and gets the host prefixed.
        if (imgurl.startsWith("http")) {
          ImageLoader.getInstance().displayImage(imgurl, babypic, MyApp.getApp().getRoundOptions());
        } else {
          ImageLoader.getInstance().displayImage(NetworkRequest.url("http://app-server.example") + imgurl, babypic, MyApp.getApp().getRoundOptions());
        }
      }
      if (!TextUtils.isEmpty(curBabyInfo.getNAME())) {
        babynametext.setText(curBabyInfo.getNAME());
      }
      // Sex code 1 maps to the male label and 2 to the female label; any other code leaves the
      // field empty, so saving stops at validation until the user picks one.
      if (curBabyInfo.getSex() == 1) {
        sextext.setText("男");
      } else if (curBabyInfo.getSex() == 2) {
        sextext.setText("女");
      }
      if (!TextUtils.isEmpty(curBabyInfo.getBirthday())) {
        // Converts the stored yyyy-MM-dd date into the on-screen yyyy年MM月dd日 label, which is the
        // pattern getBabyData parses back.
        birthdaytext.setText(CalendarUtils.formatByPattern(curBabyInfo.getBirthday(), "yyyy-MM-dd", "yyyy年MM月dd日"));
      }

      if (!TextUtils.isEmpty(curBabyInfo.getBirthHeight())) {
        // The unit is appended because getBabyData strips exactly the last two characters of each
        // label; e.g. stored "52" shows as "52cm" and is sent back as "52".
        heighttext.setText(curBabyInfo.getBirthHeight() + "cm");
      }

      if (!TextUtils.isEmpty(curBabyInfo.getBirthWeight())) {
        weighttext.setText(curBabyInfo.getBirthWeight() + "kg");
      }
      save.setText("修改");
    }

  }

  @Override
  protected String getHeaderTitle(boolean isModify) {
    return isModifyBabyInfo ? "宝贝信息" : "添加信息";
  }


  @Override
  public void performClick(View v) {
    // Dispatches clicks by view id. The picker rows hide the soft keyboard first, so the picker is
    // not covered while the name field still has focus.
    int id = v.getId();
    InputMethodManager imm = (InputMethodManager) getSystemService(NewBabyActivity.this.INPUT_METHOD_SERVICE);
    switch (id) {
      case R.id.save:
        // Fields are checked in screen order, and the first empty one stops the save with its own
        // message; labels are trimmed, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(babynametext.getText().toString().trim())) {
          ToastUtils.showToastShort("宝宝小名不能为空");
          break;
        }
        if (TextUtils.isEmpty(sextext.getText().toString().trim())) {
          ToastUtils.showToastShort("性别不能为空");
          break;
        }
        if (TextUtils.isEmpty(birthdaytext.getText().toString().trim())) {
          ToastUtils.showToastShort("生日不能为空");
          break;
        }
        if (TextUtils.isEmpty(heighttext.getText().toString().trim())) {
          ToastUtils.showToastShort("出生身高不能为空");
          break;
        }
        if (TextUtils.isEmpty(weighttext.getText().toString().trim())) {
          ToastUtils.showToastShort("出生体重不能为空");
          break;
        }
        String data = getBabyData();
        // An update needs the modify flag, a Baby and a non-null ID. A modify screen whose Baby
        // has no ID reports an error and sends nothing, while a missing Baby falls through to
        // creating a new record.
        if (isModifyBabyInfo && curBabyInfo != null && curBabyInfo.getBabyID() != null) {
          updateBabyInfo(data, curBabyInfo.getBabyID() + "");
        } else if (isModifyBabyInfo && curBabyInfo != null && curBabyInfo.getBabyID() == null) {
          ToastUtils.showToastShort("获取婴幼儿信息失败");
        } else {
          insertBabyInfo(data);
        }
        break;
      case R.id.babypic:
        // Request code 101 is the camera and 105 the album; onActivityResult branches on the same
        // numbers, so they must change together.
        final CameraDialog cameraDialog = new CameraDialog(this, getWindowManager());
        cameraDialog.show();
        cameraDialog.setClickListener(new CameraDialog.ClickListenerInterface() {
          @Override
          public void doCamera() {
            Intent cameraIntent = CameraUtil.getCameraIntent();
            startActivityForResult(cameraIntent, 101);
            cameraDialog.dismiss();
          }
        });
        cameraDialog.setAlbumListener(new CameraDialog.AlbumListenerInterface() {
          @Override
          public void doAlbum() {
            Intent albumIntent = CameraUtil.getAlbumIntent();
            startActivityForResult(albumIntent, 105);
            cameraDialog.dismiss();
          }
        });
        break;
      case R.id.sexlayout:
        if (imm != null) {
          imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        showSexPicker();
        break;
      case R.id.birthdaylayout:
        if (imm != null) {
          imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        initTimePicker();
        break;
      case R.id.heightlayout:
        if (imm != null) {
          imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        showHeightPicker();
        break;
      case R.id.weightlayout:
        if (imm != null) {
          imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        showWeightPicker();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Each image source shows a preview and then starts a crop; the crop result comes back under
    // Crop.REQUEST_CROP, and that is where the upload starts.
    switch (requestCode) {
      case Crop.REQUEST_PICK:
        beginCrop(data.getData());
        break;
      case 101:
        // The image is read back from the file path CameraUtil keeps, not from the returned
        // Intent.
        String path = CameraUtil.getRealFilePath();
        File file = new File(path);
        if (file.exists()) {
          Log.i("=========", "=====imagePath=====" + path);
          Bitmap bitmap = null;
          try {
            bitmap = InformationActivity.revitionImageSize(path);
            int degree = CommonUtils.getExifOrientation(path);
            Log.i("ceshi", "getExifOrientation:" + degree);
            // The preview is rotated by the EXIF angle so a sideways photo shows upright; the
            // cropped file is checked and rotated again before upload in updateFile.
            if (degree != 0) {
              bitmap = CommonUtils.rotate(bitmap, degree);
            }
            babypic.setImageBitmap(bitmap);
          } catch (IOException e) {
            e.printStackTrace();
          }
          String mPath = CameraUtil.getRealFilePath();
          if (mPath != null && !mPath.isEmpty()) {
            beginCrop(Uri.fromFile(new File(mPath)));
          }
        } else {

          // A missing file shows a toast and starts no crop, so the displayed photo source and
          // imgUrl stay unchanged.
          ToastUtils.showToastShort("找不到图片");
        }
        break;

      case Crop.REQUEST_CROP:
        handleCrop(resultCode, data);
        break;
      case 105:
        // The album result is resolved to a file path; an empty path does nothing and shows no
        // message.
        String pickPath = CameraUtil.resolvePhotoFromIntent(this, data);
        if (!TextUtils.isEmpty(pickPath)) {
          File file2 = new File(pickPath);
          if (file2.exists()) {
            try {
              Bitmap bitmap2 = InformationActivity.revitionImageSize(pickPath);
              babypic.setImageBitmap(bitmap2);
            } catch (IOException e) {
              e.printStackTrace();
            }
            if (pickPath != null && !pickPath.isEmpty()) {
              beginCrop(Uri.fromFile(new File(pickPath)));
            }
          } else {

            ToastUtils.showToastShort("找不到图片");
          }
        }
        break;
    }
  }

  /**
   * 裁剪
   */
  private void beginCrop(Uri source) {
    // Every crop writes to the same file in the cache dir, so each one overwrites the last.
    Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped.jpg"));
    Crop.of(source, destination).asSquare().start(this);
  }

  /**
   * 处理裁剪的返回结果
   */
  private void handleCrop(int resultCode, Intent result) {
    // Only RESULT_OK leads to an upload; a result that is neither OK nor Crop.RESULT_ERROR matches
    // no branch and is ignored.
    if (resultCode == RESULT_OK) {
      final Uri uri = Crop.getOutput(result);
      if (uri != null) {
        String path = uri.getPath();
        Log.e("============", "====path======" + path);
        File file = new File(path);
        Log.e("============", "====length======" + file.length());
        // The cropped file is compressed to a new path, and that path, not the crop output, is
        // what gets rotated and uploaded.
        String mPath = FileUtil.compressFileImage(path);
        File mFile = new File(mPath);
        Log.e("============", "===mFile=length======" + mFile.length());
        updateFile(MyApp.getApp().getAccesstoken(), mPath);
      }
    } else if (resultCode == Crop.RESULT_ERROR) {
      ToastUtils.showToastShort(Crop.getError(result).getMessage());
    }
  }

  /**
   * Rotates the file on disk by its EXIF angle when needed, then uploads it with the access token;
   * on status 0 the first returned URL becomes imgUrl. If reading or rotating fails, the exception
   * is logged and the file is uploaded as it is.
   */
  private void updateFile(String accesstoken, String path) {
    //上传图片之前，调整图片方向
    try {
      Bitmap bitmap2 = InformationActivity.revitionImageSize(path);
      int degree = CommonUtils.getExifOrientation(path);
      Log.i("ceshi", "getExifOrientation:" + degree);
      if (degree != 0) {
        bitmap2 = CommonUtils.rotate(bitmap2, degree);
        // The file is overwritten only when a rotation was applied, so an upright image is sent
        // unchanged.
        saveBmpToPath(bitmap2, path);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    RequestBody body1 = RequestBody.create(MediaType.parse("image/*"), new File(path));
    Call<BaseObjectModel<HeaderBean>> call = NetworkRequest.getInstance().header(accesstoken, body1);
    NetUtils<BaseObjectModel<HeaderBean>> netUtils = new NetUtils<>(this);
    netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<HeaderBean>>() {
      @Override
      public void onResponseCallback(BaseObjectModel<HeaderBean> headerBeanBaseObjectModel) {
        if (headerBeanBaseObjectModel == null) {
          ToastUtils.showToastShort("访问数据为空");
        } else {
          int status = headerBeanBaseObjectModel.status;
          Log.e("==========", "====status=file====" + status);
          if (status == 0) {
            HeaderBean data = headerBeanBaseObjectModel.data;
            List<String> urls = data.getUrls();
            // An empty or null URL list leaves imgUrl as it was.
            if (urls != null && urls.size() > 0) {
              imgUrl = urls.get(0);
            }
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
   * Writes the bitmap as JPEG at quality 100 over filePath. Returns false for a null bitmap or
   * path, or when opening or writing fails; the stream is closed in every case.
   */
  public boolean saveBmpToPath(Bitmap bmp, String filePath) {
    if (bmp == null || filePath == null) {
      return false;
    }
    File file = new File(filePath);
    OutputStream outputStream = null;
    boolean result = false;
    try {
      outputStream = new FileOutputStream(file);
      result = bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return result;
  }

  /**
   * 显示性别选择器
   */
  private void showSexPicker() {
    OptionsPickerView pvOptions = new OptionsPickerView(this);
    final ArrayList<String> list = new ArrayList<>();
    list.add("男");
    list.add("女");
    pvOptions.setPicker(list);
    // Preselects the second entry when the field already holds the female label and the first
    // otherwise, so an empty field opens on male.
    pvOptions.setSelectOptions(TextUtils.equals(sextext.getText().toString(), "女") ? 1 : 0);
    pvOptions.setTitle("性别");
    pvOptions.setCyclic(false, false, false);
    pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

      @Override
      public void onOptionsSelect(int options1, int option2, int options3) {
        // The label is written as is; getBabyData turns the male label into 1 and every other
        // value into 2.
        String s = list.get(options1);
        sextext.setText(s);
      }
    });
    pvOptions.show();
  }

  /**
   * 显示生日选择器
   */
  private void initTimePicker() {
    TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
    // Years are limited to the range from 2005 to the current year, and the picker opens on the
    // date in the current label.
    pvTime.setRange(2005, Calendar.getInstance().get(Calendar.YEAR));
    pvTime.setTime(InformationActivity.parseTime(birthdaytext.getText().toString()));
    pvTime.setCyclic(false);
    pvTime.setCancelable(true);
    pvTime.setTitle("日期");

    pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date) {
        long time = date.getTime();
        Log.e("=========", "=========" + time);
        Date date1 = new Date();
        Long mTime = date1.getTime();
        // A date later than now is refused with a toast and the label stays unchanged; the check
        // compares epoch milliseconds, so it also catches later days in the current year.
        if (time > mTime) {
          ToastUtils.showToastShort("您选择的出生日期超出限制");
        } else {
          // getBabyData parses this label with the yyyy年MM月dd日 pattern, so the text written here
          // has to follow it.
          birthdaytext.setText(InformationActivity.getTime(date));
        }
      }
    });
    pvTime.show();
  }

  /**
   * 显示身高选择器
   */
  private void showHeightPicker() {
    OptionsPickerView pvOptions = new OptionsPickerView(this);
    String defaultText = heighttext.getText().toString();
    // An empty field opens the picker on 50cm.
    if (TextUtils.isEmpty(defaultText)) {
      defaultText = "50cm";
    }
    int position = 0;
    final ArrayList<String> list = new ArrayList<>();
    // Builds 141 entries from 10cm to 150cm and remembers the index matching the current text;
    // e.g. "50cm" sits at index 40. A value not in the list leaves the index at 0.
    for (int i = 10; i <= 150; i++) {
      String temp = i + "cm";
      list.add(temp);
      if (TextUtils.equals(temp, defaultText)) {
        position = list.size() - 1;
      }
    }
    pvOptions.setPicker(list);
    pvOptions.setSelectOptions(position);
    pvOptions.setTitle("身高");
    pvOptions.setCyclic(false, false, false);
    pvOptions.setCancelable(true);
    pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

      @Override
      public void onOptionsSelect(int options1, int option2, int options3) {
        String s = list.get(options1);
        heighttext.setText(s);
      }
    });
    pvOptions.show();
  }

  /**
   * 显示体重选择器
   */
  private void showWeightPicker() {
    OptionsPickerView pvOptions = new OptionsPickerView(this);
    String defaultText = weighttext.getText().toString();
    // Defaults to 3.0kg. An existing label is split at its first dot into the whole part and the
    // rest with its unit; e.g. "3.5kg" gives "3" and ".5kg". A label without a dot keeps the
    // defaults.
    String int_weight = "3";
    String decimal_weight = ".0kg";
    if (!TextUtils.isEmpty(defaultText) && defaultText.indexOf(".") != -1) {
      int_weight = defaultText.substring(0, defaultText.indexOf("."));
      decimal_weight = defaultText.substring(defaultText.indexOf("."));
    }
    int int_index = 0;
    final ArrayList<String> int_list = new ArrayList<>();
    // Whole kilograms from 1 to 50; e.g. "3" maps to index 2.
    for (int i = 1; i <= 50; i++) {
      String temp = i + "";
      int_list.add(temp);
      if (TextUtils.equals(temp, int_weight)) {
        int_index = int_list.size() - 1;
      }
    }

    int decimal_index = 0;
    final ArrayList<String> decimal_list = new ArrayList<>();
    // Tenths from .0kg to .9kg; e.g. ".5kg" maps to index 5.
    for (int i = 0; i < 10; i++) {
      String temp = "." + i + "kg";
      decimal_list.add(temp);
      if (TextUtils.equals(temp, decimal_weight)) {
        decimal_index = decimal_list.size() - 1;
      }
    }
    // The tenths list is added only once and linkage is turned off, so the same tenths column
    // applies to every whole value.
    ArrayList<ArrayList<String>> s = new ArrayList();
    s.add(decimal_list);
    pvOptions.setPicker(int_list, s, false);
    pvOptions.setTitle("体重");
    pvOptions.setCyclic(false, false, false);
    pvOptions.setCancelable(true);
    pvOptions.setSelectOptions(int_index, decimal_index, 0);
    pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3) {
        String int_s = int_list.get(options1);
        String decimal_s = decimal_list.get(option2);
        // Joins the two parts, e.g. "3" and ".5kg" into "3.5kg", which getBabyData later cuts back
        // to "3.5".
        weighttext.setText(int_s + decimal_s);
      }
    });
    pvOptions.show();
  }

  /**
   * 增加宝贝信息接口
   *
   * @param babydata 宝贝信息
   */
  private void insertBabyInfo(String babydata) {
    // Sends the access token, the user key, the JSON payload and today's date formatted by
    // CalendarUtils.
    Call<BaseObjectModel<Baby>> call = NetworkRequest.getInstance().insertBabyInfo(MyApp.getApp().getAccesstoken(),
      userkey, babydata, CalendarUtils.formatTodayByDefault());
    NetUtils<BaseObjectModel<Baby>> netUtils = new NetUtils<>(this);
    netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<Baby>>() {
      @Override
      public void onResponseCallback(BaseObjectModel<Baby> babyinfo) {
        if (babyinfo == null) {
          ToastUtils.showToastShort("访问数据为空");
        } else {
          int status = babyinfo.status;
          Log.e("==========", "====status=file====" + status);
          // Status 0 means success; any other status is shown as its number, and the screen stays
          // open for another try.
          if (status == 0) {
            ToastUtils.showToastShort("添加成功");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The Baby returned by the server, not the form data, goes back to the caller under
            // "babyinfo".
            bundle.putSerializable("babyinfo", babyinfo.data);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
          } else {
            ToastUtils.showToastShort(status + "错误");
          }
        }
      }

      @Override
      public void onFailureCallback() {
        ToastUtils.showToastShort("保存失败");
      }
    });
  }


  /**
   * 修改宝贝信息接口
   *
   * @param babydata 宝贝信息json
   * @param babyid   宝贝id
   */
  private void updateBabyInfo(String babydata, String babyid) {
    // The baby ID travels as a separate argument; the JSON body built by getBabyData carries no
    // ID.
    Call<BaseObjectModel<Baby>> call = NetworkRequest.getInstance().updateBabyInfo(MyApp.getApp().getAccesstoken(),
      userkey, babydata, babyid);
    NetUtils<BaseObjectModel<Baby>> netUtils = new NetUtils<>(this);
    netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<Baby>>() {
      @Override
      public void onResponseCallback(BaseObjectModel<Baby> babyinfo) {
        if (babyinfo == null) {
          ToastUtils.showToastShort("访问数据为空");
        } else {
          int status = babyinfo.status;
          Log.e("==========", "====status=file====" + status);
          if (status == 0) {
            ToastUtils.showToastShort("修改成功");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("babyinfo", babyinfo.data);
            intent.putExtras(bundle);
            // Same hand-back as the insert path, so the caller can treat both results alike.
            setResult(RESULT_OK, intent);
            finish();
          } else {
            ToastUtils.showToastShort(status + "错误");
          }
        }
      }

      @Override
      public void onFailureCallback() {
        ToastUtils.showToastShort("保存失败");
      }
    });
  }

  private String getBabyData() {
    // Builds the JSON body from the on-screen labels and relies on the format the pickers wrote.
    // The birthday label is converted to yyyyMMdd, and the height and weight labels lose their
    // last two characters. Any exception is logged, and whatever keys were put so far are still
    // returned.
    JSONObject data = new JSONObject();
    try {
      String birthday = CalendarUtils.formatByPattern(birthdaytext.getText().toString().trim(), "yyyy年MM月dd日", "yyyyMMdd");
      String height = String.valueOf(heighttext.getText());
      String weight = String.valueOf(weighttext.getText());
      String mHeight = height.substring(0, height.length() - 2);
      String mWeight = weight.substring(0, weight.length() - 2);
      data.put("Birthday", birthday);
      data.put("Height", mHeight);
      // The ImgUrl key is present only after a successful upload in this screen.
      if (!TextUtils.isEmpty(imgUrl)) {
        data.put("ImgUrl", imgUrl);
      }
      data.put("Name", String.valueOf(babynametext.getText()));
      int sex;
      // Any label other than the male one, including an unexpected value, is sent as 2.
      if (TextUtils.equals(String.valueOf(sextext.getText()), "男")) {
        sex = 1;
      } else {
        sex = 2;
      }
      // Sex is sent as a number, while height and weight stay strings.
      data.put("Sex", sex);
      data.put("Weight", mWeight);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return data.toString();
  }
}
