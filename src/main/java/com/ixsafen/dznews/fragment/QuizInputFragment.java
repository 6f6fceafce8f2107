/*
 * Collects a title, a body text and one picture for a submission, and keeps the host
 * QuizActivity's next button in its non-clickable look until all three are present. The two
 * TextWatchers and the picture add and delete handlers set the noTitle, noContent and noImg flags,
 * and each change ends in changeNextButtonRes, which asks the activity to switch the button's
 * background. The picker is started on the activity, so its result arrives there, and
 * handleImgData is the entry point for passing the chosen media back in. The activity also calls
 * checkInputData and getInputContent to warn about gaps and to take the values.
 */
package com.ixsafen.dznews.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dravator.xinhuasdk.bilibili.boxing.Boxing;
import com.dravator.xinhuasdk.bilibili.boxing.model.config.BoxingConfig;
import com.dravator.xinhuasdk.bilibili.boxing.model.entity.BaseMedia;
import com.dravator.xinhuasdk.bilibili.boxing_impl.ui.BoxingActivity;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.PhotoBrowActivity;
import com.ixsafen.dznews.activity.QuizActivity;

import java.io.File;
import java.util.ArrayList;

import mobile.xinhuamm.common.util.ToastUtils;
import mobile.xinhuamm.datamanager.DataManager;

public class QuizInputFragment extends Fragment implements View.OnClickListener{
    private Context mContext;
    /**
     * Passed with the picker start on the activity, so the activity's result handling sees the
     * picked media under this code.
     */
    private static final int REQUEST_CODE = 1025;                  //请求码

    private ImageView imageView_img,imageView_del;                              //添加图片按钮
    private EditText editText_title,editText_content;              //填写标题和内容的框框
    private TextView textView_titleNumTips,textView_contentNumTips;//分别是标题和内容的还能输入字数提示
    private QuizActivity quizActivity;
    /**
     * Holds the chosen media. It is handed to the picker as the current selection, emptied on
     * delete and replaced wholesale by handleImgData.
     */
    private ArrayList<BaseMedia> imgStr = new ArrayList<BaseMedia>();           //保存图片的地址
    private final int MAX_TITLE = 30;//标题允许输入的最大字符数
    private final int MAX_CONTEXT = 200;//内容允许输入的最大字符数
    /**
     * A true flag means that part is still missing, and all three must be false before
     * changeNextButtonRes enables the button.
     */
    private boolean noImg=true,noTitle=true,noContent=true;       //分别控制图片标题和内容的按钮显示状态

    public QuizInputFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_quiz_input, container, false);
        mContext=getContext();
        // The cast throws a ClassCastException if the fragment is hosted by any other activity.
        quizActivity = (QuizActivity) getActivity();
        init(view);
        return view;
    }

    private void init(View view){
        //初始化控件
        editText_content=(EditText)view.findViewById(R.id.quiz_input_content);
        editText_title=(EditText)view.findViewById(R.id.quiz_input_title);
        textView_contentNumTips=(TextView)view.findViewById(R.id.quiz_input_contentNumTips);
        textView_titleNumTips=(TextView)view.findViewById(R.id.quiz_input_titleNumTips);
        imageView_del = (ImageView) view.findViewById(R.id.quiz_input_del);
        imageView_img = (ImageView) view.findViewById(R.id.quiz_input_img);
        //点击添加照片按钮监听
        imageView_img.setOnClickListener(this);
        //点击删除照片按钮监听
        imageView_del.setOnClickListener(this);

        //用于控制按钮可以跳转的条件
        editText_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Still counts as filled at or past the limit, but every change at that length
                // shows the toast again. For example, typing the 30th character shows the toast
                // and sets the tip to "30/30".
                int length=s.length();
                if (length==0){
                    noTitle=true;
                }
                else if(length > 0 && length < MAX_TITLE){
                    noTitle=false;
                }
                else if(length >= MAX_TITLE){
                    noTitle=false;
                    ToastUtils.showShort(mContext, "标题长度为"+MAX_TITLE);
                }
                textView_titleNumTips.setText(length+"/"+MAX_TITLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged has updated noTitle, so the button reflects the new
                // length.
                changeNextButtonRes();
            }
        });
        //用于控制按钮可以跳转的条件
        editText_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length=s.length();
                if (length==0){
                    noContent=true;
                }
                else if(length > 0 && length < MAX_CONTEXT){
                    noContent=false;
                }
                else if(length >= MAX_CONTEXT){
                    noContent=false;
                    ToastUtils.showShort(mContext, "内容长度为" + MAX_CONTEXT);
                }
                textView_contentNumTips.setText(length+"/"+MAX_CONTEXT);
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeNextButtonRes();
            }
        });
    }

    /**
     * 用于控制按钮显示状态
     */
    public void changeNextButtonRes(){
        /**
         * 当标题和内容都不为空,图片不为空，按钮可点击
         * 否则，不可点击
         */
        if(noImg || noTitle || noContent){
            // Any single missing part is enough to keep the button non-clickable.
            quizActivity.setButtonBackgroundNonClick();
        }
        else{
            quizActivity.setButtonBackgroundNormal();
        }
    }

    /**
     * 添加图片和删除图片事件监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.quiz_input_del:
                // Puts back the add-picture image, hides the delete icon and its label, and
                // empties the list. The button is disabled directly because a missing picture
                // alone forces that state.
                imageView_img.setImageResource(R.mipmap.report_pic_add_click);
                imageView_del.setVisibility(View.GONE);
                getView().findViewById(R.id.quiz_input_del_word).setVisibility(View.GONE);
                imgStr.clear();
                noImg=true;
                quizActivity.setButtonBackgroundNonClick();
                break;
            case R.id.quiz_input_img:
                // With no picture a tap opens the picker; once a picture is set, the same tap
                // opens a viewer for it instead.
                if (noImg) {
                    int mainColor = 0;
                    String AppColor = DataManager.getInstance(mContext).getGlobalCache().AppColor;
                    // The cached app color string is used if it parses; otherwise, for a malformed
                    // or null value, the app_color resource is used.
                    try {
                        mainColor = Color.parseColor(AppColor);
                    }catch (Exception ignor){
                        mainColor = getResources().getColor(R.color.app_color);
                        System.out.print(ignor);
                    }
                    BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                    boxingConfig.needCamera();
                    // Single-image mode with a camera option, tinted with mainColor. The current
                    // list is passed as the existing selection.
                    Boxing.of(boxingConfig).withIntent(mContext, BoxingActivity.class, mainColor, imgStr).start(quizActivity, REQUEST_CODE);
                }else{
                    // Builds the path array that PhotoBrowActivity expects. Index 0 opens the
                    // viewer on the first picture.
                    String[] imags = new String[imgStr.size()];
                    for (int i=0;i<imgStr.size();i++){
                        imags[i]=imgStr.get(i).getPath();
                    }
                    Intent intent = new Intent();
                    intent.setClass(mContext, PhotoBrowActivity.class);
                    intent.putExtra("imgArr", imags);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 用于处理选择图片页面返回来的数据，
     * @param imgList
     */
    public void handleImgData(ArrayList<BaseMedia> imgList){
        // A null list leaves the current picture and flags as they were. Only the first entry is
        // shown, as a 100 by 100 centre-cropped thumbnail.
        if(imgList!=null){
            imgStr.clear();
            imgStr.addAll(imgList);
            Picasso.with(mContext).load(new File(""+imgStr.get(0).getPath())).placeholder(R.drawable.img_default_bg).resize(100,100).centerCrop().into(imageView_img);
            imageView_del.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.quiz_input_del_word).setVisibility(View.VISIBLE);
            noImg=false;
            changeNextButtonRes();
        }
    }

    /**
     * Checks title, then content, then picture, and shows a toast for the first problem only. It
     * returns nothing and shows nothing when every check passes.
     */
    public void checkInputData(){
        String title = editText_title.getText() + "";
        String content = editText_content.getText() + "";
        if(TextUtils.isEmpty(title)){
            ToastUtils.showShort(mContext, "请填写标题");
        }
        else if (!(title.length() >=1 && title.length() <= MAX_TITLE)){
            ToastUtils.showShort(mContext, "标题长度为1到30个字");
        }
        else if (TextUtils.isEmpty(content)){
            ToastUtils.showShort(mContext, "请填写内容");
        }
        else if (!(content.length() >=1 && content.length() <= MAX_CONTEXT)){
            ToastUtils.showShort(mContext, "内容长度为1到200个字");
        }
        else if(imgStr == null || imgStr.size() < 1){
            ToastUtils.showShort(mContext, "请添加图片");
        }
    }

    public void getInputContent(){
        // Hands the raw text and this fragment's own picture list to the activity.
        quizActivity.setInputContent(editText_title.getText() + "", editText_content.getText() + "", imgStr);
    }

}
