/*
 * Runs a three-step form for posting a question: step 1 picks a department in chooseFragment, step
 * 2 takes a title, text and images in inputFragment, and step 3 takes the remaining details in
 * commitFragment. The `state` field tracks the step, and the single next button either advances
 * or, while greyed out, asks the current fragment to check its data. The values collected for
 * submission arrive through the public set*Content methods and the login data. On submit, a phone
 * dialog leads to doUpload, which uploads the images one at a time through OssUpload and then
 * passes an UpdateDepParam to the presenter. Presenter callbacks route list results to the
 * fragments and re-enable the dialogs on failure.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravator.xinhuasdk.bilibili.boxing.Boxing;
import com.dravator.xinhuasdk.bilibili.boxing.model.entity.BaseMedia;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.fragment.QuizChooseFragment;
import com.ixsafen.dznews.fragment.QuizCommitFragment;
import com.ixsafen.dznews.fragment.QuizInputFragment;
import com.ixsafen.dznews.view.QuizVerifyView;
import com.ixsafen.dznews.view.dialog.WarmDialog;
import com.ixsafen.dznews.view.dialog.WarmPhotoDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import mobile.xinhuamm.common.oss.OssUpload;
import mobile.xinhuamm.common.util.BitmapUtils;
import mobile.xinhuamm.common.util.FileUtils;
import mobile.xinhuamm.common.util.ToastUtils;
import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.ui.DepModilarList;
import mobile.xinhuamm.model.ui.DepQuizTypeResultList;
import mobile.xinhuamm.model.ui.SubDepResultList;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.UpdateDepParam;
import mobile.xinhuamm.presenter.wenzheng.WenZhengQuizPresenter;
import mobile.xinhuamm.presenter.wenzheng.WenZhengQuizWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class QuizActivity extends BaseActivity implements WenZhengQuizWrapper.ViewModel, View.OnClickListener {
    private WenZhengQuizWrapper.Presenter mPresenter;

    private Button next;
    /**
     * True while the button is drawn in the unfocused colour; a press then runs the current step's
     * validation instead of advancing. Only setButtonBackgroundNormal and
     * setButtonBackgroundNonClick write it, so flag and colour stay in step.
     */
    private boolean nonClick = true;
    /**
     * Current step: 1 choose, 2 input, 3 commit. onClick raises it only from 1 or 2 and
     * controlBackPressed lowers it only from 2 or 3, so it stays within 1..3.
     */
    private int state = 1;
    private QuizChooseFragment chooseFragment;
    private QuizInputFragment inputFragment;
    private QuizCommitFragment commitFragment;
    private FragmentManager fm;
    private int homeColor;

    private ImageView img_state;
    private WarmPhotoDialog warmPhotoDialog;
    private WarmDialog warmDialog;
    private QuizVerifyView verifyView;
    /**
     * Built by doUpload's success callbacks as "/" plus each object key, joined by "|"; keys a and
     * b give "/a|/b".
     */
    private String submitImgStr = "";
    /**
     * Selected images, refilled by setInputContent; doUpload walks it by index.
     */
    private ArrayList<BaseMedia> imgStr = new ArrayList<>();

    private String accessId;
    private String accessKey;
    private String uploadBucket;
    private String uploadRoot;

    /**
     * Submission fields below start empty or zero and are copied into the UpdateDepParam after the
     * last image upload succeeds.
     */
    private long DepId = 0;
    private long FieldId = 0;
    private long UserId = 0;
    private String Title = "";
    private String DepContent = "";
    private String UserName = "";
    private String UserPhone = "";
    private String ClassId = "";

    private long lastClick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // Built with this activity as both context and view model; setPresenter may later replace
        // it.
        mPresenter = new WenZhengQuizPresenter(this, this);
        verifyView = new QuizVerifyView(this, this);

        setSwipeBackEnable(false);

        GlobalCache globalCache = DataManager.getInstance(this).getGlobalCache();
        accessId = globalCache.AccessId;
        accessKey = globalCache.AccessKey;
        uploadBucket = globalCache.UploadBucket;
        uploadRoot = globalCache.UploadRoot;

        // Drops the first character only when the root is longer than one character; "/a/" becomes
        // "a/", while a one-character root is left as is.
        if (!TextUtils.isEmpty(uploadRoot) && uploadRoot.length()>1) {
            uploadRoot = uploadRoot.substring(1,uploadRoot.length());
        }

        // With no Data the phone stays empty and UserId stays 0; an empty phone makes step 3 open
        // the verification content as well.
        LoginUserDataResult loginUserDataResult = globalCache.getUserData();
        if (loginUserDataResult.Data != null){
            UserPhone = loginUserDataResult.Data.Mobile;
            UserId = loginUserDataResult.Data.Id;
        }

        // The OSS client is set up here, before any doUpload can run.
        OssUpload.init(this, accessId, accessKey);

        if (TextUtils.isEmpty(appColor)) {
            homeColor = ContextCompat.getColor(this, R.color.app_color);
        } else {
            homeColor = Color.parseColor(appColor);
        }

        TitleBar mTitleBar = (TitleBar) findViewById(R.id.quiz_title_bar);
        mTitleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        mTitleBar.setTitle("提问");
        mTitleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlBackPressed();
            }
        });
        mTitleBar.setTitleBackgroundRes(homeColor);

        next = (Button) findViewById(R.id.quiz_next);
        next.setOnClickListener(this);
        // Starts greyed out because step 1 has no department chosen yet.
        setButtonBackgroundNonClick();

        img_state = (ImageView) findViewById(R.id.quiz_img);

        findViewById(R.id.quiz_img_back).setBackgroundColor(homeColor);

        warmDialog = new WarmDialog(this);
        warmPhotoDialog = new WarmPhotoDialog(this);

        // All three fragments go into the same container in one transaction, with commit and input
        // hidden so only the chooser shows. Later steps just hide and show them, so each keeps its
        // entered data when the user goes back.
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        commitFragment = new QuizCommitFragment();
        ft.add(R.id.quiz_content, commitFragment);
        ft.hide(commitFragment);
        inputFragment = new QuizInputFragment();
        ft.add(R.id.quiz_content, inputFragment);
        ft.hide(inputFragment);
        chooseFragment = new QuizChooseFragment();
        ft.add(R.id.quiz_content, chooseFragment);
        ft.commit();
    }

    /**
     * Shared by the title bar button and the system back key. At step 1 it only asks to leave; at
     * steps 2 and 3 it returns one step and marks the button active, since the earlier step was
     * already valid. An empty transaction is still committed at step 1.
     */
    private void controlBackPressed() {
        FragmentTransaction ft = fm.beginTransaction();
        if (state == 1) {
            showWarmDialog();
        } else if (state == 2) {
            ft.hide(inputFragment);
            ft.show(chooseFragment);
            state--;
            setButtonBackgroundNormal();
            img_state.setImageResource(R.mipmap.bumen);
        } else if (state == 3) {
            ft.hide(commitFragment);
            ft.show(inputFragment);
            state--;
            setButtonBackgroundNormal();
            img_state.setImageResource(R.mipmap.tiwen);
            next.setText("下一步");
        }
        ft.commit();
    }

    private void showWarmDialog() {
        warmDialog.setDigViewTxt("确认退出发布？", "", "退出", "取消");
        warmDialog.setActionBtnClickListener(new WarmDialog.OnActionBtnClickListener() {
            @Override
            public void onSure() {
                finish();
            }

            @Override
            public void onCancel() {
                warmDialog.dismiss();
            }
        });
        warmDialog.show();
    }

    @Override
    public void onClick(View v) {
        // One transaction per click, committed at the end even when the click only validates or
        // opens a dialog.
        FragmentTransaction ft = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.quiz_next:
                // While greyed out, step 1 only shows a toast, and steps 2 and 3 delegate to the
                // fragment's check method.
                if (nonClick) {
                    if (state == 1) {
                        ToastUtils.showShort(this, "请选择部门");
                    } else if (state == 2) {
                        inputFragment.checkInputData();
                    } else if (state == 3){
                        commitFragment.checkCommitData();
                    }
                } else {
                    // Advancing hides the current fragment, shows the next one and greys the
                    // button again until the new step has valid data. The leaving fragment is then
                    // asked for its content.
                    if (state == 1) {
                        ft.hide(chooseFragment);
                        ft.show(inputFragment);
                        setButtonBackgroundNonClick();
                        state++;
                        img_state.setImageResource(R.mipmap.tiwen);
                        inputFragment.changeNextButtonRes();

                        getChooseContent();
                    } else if (state == 2) {
                        ft.hide(inputFragment);
                        ft.show(commitFragment);
                        setButtonBackgroundNonClick();
                        next.setText("提交");
                        state++;
                        img_state.setImageResource(R.mipmap.tijiao);
                        commitFragment.changeNextButtonRes();

                        getInputContent();
                    } else if (state == 3) {
                        // The confirmation dialog opens with the login phone; when that phone is
                        // empty, the same dialog instance is switched at once to the verification
                        // content. The commit content is requested right after the dialog shows,
                        // before the user answers it.
                        showPhotoDialog1();
                        if (TextUtils.isEmpty(UserPhone)){showPhotoDialog2();}

                        getCommitContent();
                    }
                }
                break;
            default:
                break;
        }
        ft.commit();
    }

    private void showPhotoDialog1() {
        warmPhotoDialog.setDigViewTxt("联系方式", "您使用的登陆手机号为：" + UserPhone + " 是否使用该手机号提问？",
                "(该手机号仅用于工作人员回访联系)", "提交", "更换手机号码");
        warmPhotoDialog.setDigViewImg(R.mipmap.del, R.mipmap.kat);

        warmPhotoDialog.setActionBtnClickListener(new WarmPhotoDialog.OnActionBtnClickListener() {
            @Override
            public void onSure() {
                // doUpload scales a bitmap and writes a file, so the chain starts on a new thread
                // instead of the UI thread.
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        doUpload(0);
                    }
                }).start();
            }

            @Override
            public void onCancel() {
                showPhotoDialog2();
            }

            @Override
            public void ivCancel() {

            }
        });
        warmPhotoDialog.show();
    }

    private void showPhotoDialog2() {
        // Reuses warmPhotoDialog, replacing its content with verifyView.
        warmPhotoDialog.setOtherContent(verifyView, "联系方式", "根据相关法律要求，并且为了更好的回访，请填写联系电话，联系电话仅工作人员可见。");
        warmPhotoDialog.show();
    }

    public void setButtonBackgroundNormal() {
        nonClick = false;
        next.setBackgroundDrawable(getNextButtonDrawable(homeColor));
    }

    public void setButtonBackgroundNonClick() {
        nonClick = true;
        next.setBackgroundDrawable(getNextButtonDrawable(ContextCompat.getColor(this, R.color.button_unfocus)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 1025 are read as Boxing picker media and handed to the input
        // fragment.
        if (requestCode == 1025) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            inputFragment.handleImgData(medias);
        }
    }

    @Override
    public void onBackPressed() {
        controlBackPressed();
    }

    @Override
    public void setPresenter(WenZhengQuizWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleDepModilarList(DepModilarList result) {
        if (result != null) {
            if (result.isSuccessful()) {
                chooseFragment.handleDepModilarList(result);
            }
        }
    }

    @Override
    public void handleDepModelsById(SubDepResultList result) {
        if (result != null) {
            if (result.isSuccessful()) {
                commitFragment.handleDepModelsById(result);
            }
        }
    }

    @Override
    public void handleModelsByDatatype(DepQuizTypeResultList result) {
        if (result != null) {
            if (result.isSuccessful()) {
                commitFragment.handleModelsByDatatype(result);
            }
        }
    }

    @Override
    public void handleCaptchaResult(CaptchaResult result) {//验证码发送结果
        if (result != null){
            if (result.isSuccessful()) {
                Toast.makeText(QuizActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(QuizActivity.this, result.Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handlerCheckCaptchaResult(BaseResponse result) {//验证码校验结果
        // Status is parsed as an int, and any positive value counts as success; a non-numeric
        // Status makes Integer.valueOf throw.
        int status = Integer.valueOf(result.Status);
        if (status > 0) {
            ToastUtils.showShort(this, "验证通过");
            verifyView.getPhone();
        } else {
            ToastUtils.showShort(this, result.Message);
            // Both views are re-enabled so the user can try another code.
            verifyView.enableView();
            warmPhotoDialog.enableView();
        }
    }

    @Override
    public void handlerSaveDepUpload(BaseResponse result) {
        // The same positive-status rule applies; success closes the dialog and the activity, while
        // failure re-enables both views for a retry.
        int status = Integer.valueOf(result.Status);
        if (status > 0) {
            ToastUtils.showShort(this, result.Message);
            warmPhotoDialog.dismiss();
            finish();
        } else {
            ToastUtils.showShort(this, result.Message);
            verifyView.enableView();
            warmPhotoDialog.enableView();
        }
    }

    public void getDepModilarList() {
        mPresenter.getDepModilarList();
    }

    public void getDepModelsById() {
        mPresenter.getDepModelsById(DepId);
    }

    public void getModelsByDatatype() {
        mPresenter.getModelsByDatatype("DepKey");
    }

    public void getCaptcha(String phone) {
        mPresenter.getCaptcha("86", phone);
    }

    public void checkCaptcha(String phone, String captcha) {
        mPresenter.checkCaptcha(phone, captcha);
    }

    /**
     * Stores the department and immediately requests the two lists that the commit step shows; the
     * results return through handleDepModelsById and handleModelsByDatatype.
     */
    public void setChooseContent(long DepId) {
        this.DepId = DepId;
        getDepModelsById();
        getModelsByDatatype();
    }

    public void setInputContent(String Title, String DepContent, ArrayList<BaseMedia> imgStr) {
        this.Title = Title;
        this.DepContent = DepContent;
        // Both branches leave this list holding exactly the new images; the same list instance is
        // kept.
        if (this.imgStr.isEmpty()) {
            this.imgStr.addAll(imgStr);
        } else {
            this.imgStr.clear();
            this.imgStr.addAll(imgStr);
        }
    }

    public void setCommitContent(long FieldId, String ClassId, String UserName) {
        this.FieldId = FieldId;
        this.ClassId = ClassId;
        this.UserName = UserName;
    }

    /**
     * A phone set here starts the upload chain from the first image.
     */
    public void setUserPhone(String phone) {
        this.UserPhone = phone;

        new Thread(new Runnable(){
            @Override
            public void run() {
                doUpload(0);
            }
        }).start();
    }

    public void setCommitItem() {
        commitFragment.setCommitItem();
    }

    private void getChooseContent() {
        chooseFragment.getChooseContent();
    }

    private void getInputContent() {
        inputFragment.getInputContent();
    }

    private void getCommitContent() {
        commitFragment.getCommitContent();
    }

    /**
     * Handles one image per call: scales it, writes it as a jpg under the SD card path and package
     * name, and uploads it to a dated path in the bucket. Each success starts the next index on a
     * new thread, so uploads run one at a time in list order and the save request is sent once. A
     * failure ends the chain and re-enables the dialog. A retry restarts from index 0, which
     * assigns submitImgStr instead of appending, so keys from an earlier attempt are not kept.
     */
    private void doUpload(int index){
        Log.e("photo", "upload file:" + index);
        String uploadPath = uploadRoot + "ClientUpload" + getDataPath();
        Bitmap tmp = BitmapUtils.getInstance().scaleBitmap(imgStr.get(index).getPath(),QuizActivity.this);
        // A random number from 0 to 999 seeded with the current time names the local file, e.g.
        // photo417.jpg.
        String tmpPath =  "photo" + new Random(System.currentTimeMillis()).nextInt(1000);
        String cachePath = "/diskcache_neimeng_ayouqi" + "/img";
        String packageName = DZApp.getInstance().getPackageInfo().packageName;

        FileUtils.createDirectory(cachePath);

        String newPath = FileUtils.getSDCardPath() + "/" + packageName + "/" + tmpPath + ".jpg";

        BitmapUtils.getInstance().resetBitmapQuality(tmp,newPath);

        OssUpload.getInstance().uploadFile(uploadBucket, uploadPath, newPath, new OssUpload.Callback(){

            @Override
            public void onProcess(String objectKey, long byteCount, long totalSize) {
                Log.e("photo", "uploading file:" + index + "   " + byteCount/totalSize);
            }

            @Override
            public void onSuccess(String objectKey) {
                System.out.println();
                if (index == 0) {
                    submitImgStr = "/" + objectKey;
                } else {
                    submitImgStr = submitImgStr + "|" + "/" + objectKey;
                }
                // With three images, indexes 0 and 1 start the next upload, and index 2 gives
                // perIndex 3, equal to the size, so the parameters are sent.
                final int perIndex = index + 1;
                if (perIndex == imgStr.size()) {
                    Log.e("photo", "submit content");
                    UpdateDepParam param = new UpdateDepParam();
                    param.Title = Title;
                    param.DepContent = DepContent;
                    param.DepId = DepId;
                    param.FieldId = FieldId;
                    param.ClassId = ClassId;
                    param.ImageFile = submitImgStr;
                    param.UserName = UserName;
                    param.UserId = UserId;
                    param.UserPhone = UserPhone;
                    mPresenter.saveDepUpload(param);
                } else {
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            doUpload(perIndex);
                        }
                    }).start();
                }
            }

            @Override
            public void onFailed(String objectKey) {
                Log.e("photo", "upload file failed:" + index);
                verifyView.enableView();
                warmPhotoDialog.enableView();
            }
        });
    }

    /**
     * Builds "/year/month/day/" plus year, month and day concatenated and a four-digit random
     * suffix, then ".jpg"; month and day are not zero-padded.
     */
    private String getDataPath(){
        Calendar calendar = Calendar.getInstance();
        String year = "" + calendar.get(Calendar.YEAR);
        String month = "" + (calendar.get(Calendar.MONTH) + 1);
        String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
        String groupFolder1 = year;
        String groupFolder2 = month;
        String groupFolder3 = day;
        String groupFolder4 = year + month + day;
        // The random value lies in [1000, 10000), so the int cast always adds exactly four digits
        // from 1000 to 9999.
        String groupFolder5 = groupFolder4 + (int) ((Math.random() * 9 + 1) * 1000);
        String groupFolder6 = groupFolder5 + ".jpg";
        String uploadPath = "/" + groupFolder1 + "/" + groupFolder2 + "/" + groupFolder3 + "/" + groupFolder6;

        return uploadPath;
    }

    /**
     * Returns a fresh rounded rectangle with an 8dp corner radius filled with the given colour,
     * used for both button looks.
     */
    private GradientDrawable getNextButtonDrawable(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(UiUtils.dp2px(this, 8));
        shape.setColor(color);
        return shape;
    }
}
