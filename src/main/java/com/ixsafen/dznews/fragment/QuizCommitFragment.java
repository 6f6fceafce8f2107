/*
 * A question-submission form with two single-choice grids, field and type, plus a required name
 * input. Each selection or edit updates one of three flags and calls changeNextButtonRes, which
 * tells the host QuizActivity to show its button as enabled or disabled. handleDepModelsById and
 * handleModelsByDatatype fill parallel label and id lists, where the same index refers to the same
 * entry. checkCommitData toasts the first missing input, getCommitContent passes the chosen ids
 * and the name to the activity, and setCommitItem clears the grid selections.
 */
package com.ixsafen.dznews.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.QuizActivity;
import com.ixsafen.dznews.adapter.QuizCommitListAdapter;
import com.ixsafen.dznews.viewholder.CantScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.ToastUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.ui.DepQuizTypeResult;
import mobile.xinhuamm.model.ui.DepQuizTypeResultList;
import mobile.xinhuamm.model.ui.SubDepResult;
import mobile.xinhuamm.model.ui.SubDepResultList;

/**
 * 问政中心第二个Fragment
 * 填写问题，提交问题
 */

public class QuizCommitFragment extends Fragment {
    private Context mContext;
    private RecyclerView mFieldList;
    private RecyclerView mTypeList;
    private QuizCommitListAdapter mFeildAdapter;
    private QuizCommitListAdapter mTypeAdapter;
    private String appColor;
    private View vField;
    private View vType;
    private QuizActivity quizActivity;
    /**
     * Each label list is passed to its adapter and is always refilled in place, never replaced,
     * and it is kept index-aligned with the matching id list below.
     */
    private List<String> list_field = new ArrayList<>();
    private List<String> list_type = new ArrayList<>();
    private List<Long> list_fieldId = new ArrayList<>();
    private List<String> list_typeId = new ArrayList<>();

    private TextView textView_name;
    private EditText editText_name;

    /**
     * The button is shown as enabled only when all three flags are true.
     */
    private boolean haveField = false;
    private boolean haveType = false;
    private boolean haveName = false;

    private boolean isFirst = true;
    /**
     * Id of the chosen field; together with ClassId it stays 0 or null until an item is tapped.
     */
    private long FieldId;
    private String ClassId;

    private CantScrollGridLayoutManager gridLayoutManager_feild;
    private CantScrollGridLayoutManager gridLayoutManager_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_commit, container, false);
        mContext = getContext();
        // The host must be a QuizActivity or this cast throws ClassCastException.
        quizActivity = (QuizActivity) getActivity();
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        }
    }

    private void init(View view) {
        vField = view.findViewById(R.id.quiz_commit_v1);
        vType = view.findViewById(R.id.quiz_commit_v2);
        appColor = DataManager.getInstance(mContext).getGlobalCache().AppColor;
        // Uses the configured color when one is set, and otherwise falls back to the app_color
        // resource.
        if (!TextUtils.isEmpty(appColor)) {
            vField.setBackgroundColor(Color.parseColor(appColor));
            vType.setBackgroundColor(Color.parseColor(appColor));
        } else {
            vField.setBackgroundResource(R.color.app_color);
            vType.setBackgroundResource(R.color.app_color);
        }

        textView_name = (TextView) view.findViewById(R.id.quiz_commit_name_txt);
        // The red asterisk marks the name as a required field.
        textView_name.setText(Html.fromHtml("<font color='#FF0000'>*</font> 真实姓名："));

        mFieldList = (RecyclerView) view.findViewById(R.id.quiz_commit_field);
        mTypeList = (RecyclerView) view.findViewById(R.id.quiz_commit_type);
        editText_name = (EditText) view.findViewById(R.id.quiz_commit_name);
        editText_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                int length = charSequence.length();
                // Any non-empty text counts as a name, including text made only of spaces.
                haveName = length != 0;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged runs after onTextChanged, so the flag is already updated when
                // the button state is recomputed.
                changeNextButtonRes();
            }
        });
        // Four columns with scrolling turned off, so each grid lays out all of its cells inside
        // the surrounding page.
        gridLayoutManager_feild = new CantScrollGridLayoutManager(mContext, 4);
        gridLayoutManager_feild.setScrollEnabled(false);
        gridLayoutManager_type = new CantScrollGridLayoutManager(mContext, 4);
        gridLayoutManager_type.setScrollEnabled(false);
        mFieldList.setLayoutManager(gridLayoutManager_feild);
        mTypeList.setLayoutManager(gridLayoutManager_type);
        mFeildAdapter = new QuizCommitListAdapter(mContext, list_field);
        mFeildAdapter.setOnItemClickListener(new QuizCommitListAdapter.OnItemClickListener() {
            @Override
            public void OnClick(View v, int position) {
                // Stores the tapped position as the highlighted item and then rebinds every cell,
                // which moves the highlight away from the old cell.
                mFeildAdapter.currentCommitItem = position;
                // The position indexes the parallel id list, so it relies on both lists having the
                // same length.
                FieldId = list_fieldId.get(position);
                mFeildAdapter.notifyDataSetChanged();
                haveField = true;
                changeNextButtonRes();
            }
        });
        mFieldList.setAdapter(mFeildAdapter);
        mTypeAdapter = new QuizCommitListAdapter(mContext, list_type);
        mTypeAdapter.setOnItemClickListener(new QuizCommitListAdapter.OnItemClickListener() {
            @Override
            public void OnClick(View v, int position) {
                mTypeAdapter.currentCommitItem = position;
                ClassId = list_typeId.get(position);
                mTypeAdapter.notifyDataSetChanged();
                haveType = true;
                changeNextButtonRes();
            }
        });
        mTypeList.setAdapter(mTypeAdapter);
        mFieldList.setNestedScrollingEnabled(false);
        mTypeList.setNestedScrollingEnabled(false);
    }


    /**
     * Checks field, then type, then name, and shows a toast only for the first one missing;
     * nothing happens when all three are present.
     */
    public void checkCommitData() {
        if (!haveField) {
            ToastUtils.showShort(mContext, "请选择问题领域");
        } else if (!haveType) {
            ToastUtils.showShort(mContext, "请选择问题类型");
        } else if (!haveName){
            ToastUtils.showShort(mContext, "请填写真实姓名");
        }
    }

    public void changeNextButtonRes() {
        // For example, with a name typed and a field chosen but no type, the button is shown as
        // not clickable.
        if (haveName && haveField && haveType) {
            quizActivity.setButtonBackgroundNormal();
        } else {
            quizActivity.setButtonBackgroundNonClick();
        }
    }

    public void handleDepModelsById(SubDepResultList ret) {
        // Null Data empties both lists, and the adapter is notified only if there were items to
        // remove.
        if (ret.Data != null) {
            list_field.clear();
            list_fieldId.clear();
            for (SubDepResult subDepResult : ret.Data) {
                list_field.add(subDepResult.Title);
                list_fieldId.add(subDepResult.Id);
                mFeildAdapter.notifyDataSetChanged();
            }
        } else {
            if (!list_field.isEmpty()) {
                list_field.clear();
                list_fieldId.clear();
                mFeildAdapter.notifyDataSetChanged();
            }
        }

    }

    public void handleModelsByDatatype(DepQuizTypeResultList ret) {
        // Each entry's DataKey is shown as the label and its DataValue is kept as the id that
        // becomes ClassId.
        if (ret.Data != null) {
            list_type.clear();
            list_typeId.clear();
            for (DepQuizTypeResult depQuizTypeResult : ret.Data) {
                list_type.add(depQuizTypeResult.DataKey);
                list_typeId.add(depQuizTypeResult.DataValue);
                mTypeAdapter.notifyDataSetChanged();
            }
        } else {
            if (!list_type.isEmpty()) {
                list_type.clear();
                list_typeId.clear();
                mTypeAdapter.notifyDataSetChanged();
            }
        }

    }

    public void getCommitContent() {
        // Appending "" turns the Editable into a String, and the ids sent are whichever ones were
        // last tapped.
        quizActivity.setCommitContent(FieldId, ClassId, editText_name.getText() + "");
    }

    /**
     * Clears the field and type flags and sets both highlights to -1, meaning none; the name flag
     * and the stored ids are left unchanged.
     */
    public void setCommitItem() {
        haveField = false;
        haveType = false;
        mFeildAdapter.currentCommitItem = -1;
        mTypeAdapter.currentCommitItem = -1;
    }
}
