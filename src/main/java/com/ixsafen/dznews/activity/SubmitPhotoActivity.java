/*
 * Posting form for a column. The user types a title and body and adds pictures one at a time
 * through the Boxing picker (camera included), each shown in a nine-cell grid. On commit, a new
 * thread scales every picked file, JPEG-encodes it at quality 80 and wraps it as a base64 data
 * URI. It then passes the column id, title, content and that list to the presenter's uploadByBase.
 * handleUploadByBase finishes the screen on success, or re-enables the commit button on failure.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.dravator.xinhuasdk.bilibili.boxing.Boxing;
import com.dravator.xinhuasdk.bilibili.boxing.model.config.BoxingConfig;
import com.dravator.xinhuasdk.bilibili.boxing.model.entity.BaseMedia;
import com.dravator.xinhuasdk.bilibili.boxing_impl.ui.BoxingActivity;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.NineGridlayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.BitmapUtils;
import mobile.xinhuamm.common.util.ToastUtils;
import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.extra.UploadContentItemPhoto;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;

/**
 * 发布爆料/问政帖子:标题、内容和至多9张图(逐张用Boxing选或拍),图片压缩后以Base64随内容提交到栏目(extra model)
 */
public class SubmitPhotoActivity extends BaseActivity implements ExtraWrapper.ViewModel, View.OnClickListener {
    /**
     * Request code that onActivityResult checks to recognise picker results.
     */
    private static final int REQUEST_CODE = 1025;
    /**
     * Once paths holds this many entries, the add button is hidden in onActivityResult.
     */
    private static final int MAX_PHOTOS = 9;
    private ExtraWrapper.Presenter mPresenter;
    private EditText etTitle, etContent;
    private NineGridlayout photoGrid;
    private View addPhoto, commit;
    private final List<UploadContentItemPhoto> photos = new ArrayList<>();
    /**
     * Raw filesystem paths of the same pictures, read by the commit thread when encoding.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Column id sent with the upload; 0 when no "model" extra was passed.
     */
    private long modilarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_photo);
        // mPresenter is assigned only in setPresenter, so this presenter must have registered
        // itself there before commit can upload.
        new ExtraPresenter(this, this);
        CarouselNews model = (CarouselNews) getIntent().getSerializableExtra("model");
        modilarId = model == null ? 0 : model.Id;
        setTitleBar(R.id.submit_title_bar, model == null ? "发布" : model.Title);
        etTitle = (EditText) findViewById(R.id.submit_title);
        etContent = (EditText) findViewById(R.id.submit_content);
        photoGrid = (NineGridlayout) findViewById(R.id.submit_photos);
        // 5dp converted to pixels for the screen density, e.g. 10px at density 2.
        photoGrid.setGap((int) UiUtils.dp2px(this, 5));
        // The grid gets the same list instance that onActivityResult appends to; that method calls
        // this again after adding.
        photoGrid.setImagesData(photos);
        addPhoto = findViewById(R.id.submit_add_photo);
        addPhoto.setOnClickListener(this);
        commit = findViewById(R.id.submit_commit);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(UiUtils.dp2px(this, 8));
        // appColor must be a string that Color.parseColor accepts, such as #RRGGBB; otherwise it
        // throws IllegalArgumentException.
        shape.setColor(Color.parseColor(appColor));
        commit.setBackgroundDrawable(shape);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the add button and the commit button use this listener, so any other click is
        // treated as commit.
        if (v == addPhoto) {
            // SINGLE_IMG mode with needCamera offers one picture per visit plus a camera entry;
            // the empty list means nothing is preselected.
            Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera())
                    .withIntent(this, BoxingActivity.class, Color.parseColor(appColor), new ArrayList<BaseMedia>())
                    .start(this, REQUEST_CODE);
            return;
        }
        // Disabled so repeated taps cannot start more uploads; only a failed result in
        // handleUploadByBase turns it back on.
        commit.setEnabled(false);
        final String title = etTitle.getText().toString().trim();
        final String content = etContent.getText().toString().trim();
        // A snapshot of paths, so pictures added while the thread runs are not picked up by it.
        final List<String> images = new ArrayList<>(paths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> encoded = new ArrayList<>();
                for (String path : images) {
                    Bitmap bitmap = BitmapUtils.getInstance().scaleBitmap(path, SubmitPhotoActivity.this);
                    // A file that scaleBitmap cannot turn into a bitmap is left out, so the upload
                    // can carry fewer images than the grid shows.
                    if (bitmap != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        // NO_WRAP keeps the base64 text free of line breaks, so each entry is one
                        // continuous data URI string.
                        encoded.add("data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                    }
                }
                // An empty list is sent when no pictures were added.
                mPresenter.uploadByBase(modilarId, title, content, encoded);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<BaseMedia> medias = Boxing.getResult(data);
        if (requestCode == REQUEST_CODE && medias != null) {
            for (BaseMedia media : medias) {
                UploadContentItemPhoto photo = new UploadContentItemPhoto();
                photo.src = "file://" + media.getPath();
                photos.add(photo);
                paths.add(media.getPath());
            }
            photoGrid.setImagesData(photos);
            // For example, after the ninth picture paths.size() is 9, which is not below
            // MAX_PHOTOS, so the add button is hidden.
            addPhoto.setVisibility(paths.size() < MAX_PHOTOS ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void handleUploadByBase(BaseResponse result) {
        // The server's message is shown on both success and failure.
        ToastUtils.showShort(this, result.Message);
        if (result.isSuccessful()) {
            finish();
        } else {
            commit.setEnabled(true);
        }
    }

    @Override
    public void setPresenter(ExtraWrapper.Presenter presenter) {
        // The only place mPresenter is assigned.
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }

    @Override
    public void handleGetUploadContent(GetUploadContentResult result) {
    }

    @Override
    public void handleGetUploadContentList(GetUploadContentListResult result) {
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult result) {
    }
}
