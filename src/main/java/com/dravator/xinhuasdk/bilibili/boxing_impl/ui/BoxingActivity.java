/*
 * Lets the user pick one image from the device's MediaStore, grouped by bucket, or take a new
 * photo when the config asks for a camera cell. Once storage permission is held, loadMedias
 * queries on a worker thread, builds a folder map and hands it to the main thread, which fills
 * mFolders and shows the aggregate folder through showFolder. showFolder copies one folder's list
 * into mMedias, which MediaAdapter renders behind an optional camera cell, while FolderAdapter
 * lists mFolders and switches folders. Tapping an image, or a successful capture, ends the
 * activity with a one-element list under Boxing.EXTRA_RESULT.
 */
package com.dravator.xinhuasdk.bilibili.boxing_impl.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dravator.xinhuasdk.bilibili.boxing.Boxing;
import com.dravator.xinhuasdk.bilibili.boxing.model.config.BoxingConfig;
import com.dravator.xinhuasdk.bilibili.boxing.model.entity.BaseMedia;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixsafen.dznews.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选图页：按相册列出设备里的图片（MediaStore），配置要求时第一格拍照；选中一张即返回给调用者（Boxing.getResult）。
 */
public class BoxingActivity extends Activity {
    /**
     * Request code checked in onActivityResult; results carrying any other code are ignored.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult does not compare it and re-reads
     * the storage permission instead.
     */
    private static final int REQUEST_PERMISSION = 2;
    /**
     * Key of the aggregate folder; loadMedias inserts it before any bucket, so it is the first
     * folder row and the folder shown after loading.
     */
    private static final String ALL = "所有图片";

    private BoxingConfig mConfig;
    /**
     * Images the caller already chose, compared by path only to draw the check mark; when null,
     * nothing is marked.
     */
    private List<BaseMedia> mSelected;
    // 相册名 → 图片，第一个是“所有图片”
    private final Map<String, List<BaseMedia>> mFolders = new LinkedHashMap<>();
    /**
     * Contents of the folder on screen; MediaAdapter reads it and showFolder replaces it
     * wholesale.
     */
    private final List<BaseMedia> mMedias = new ArrayList<>();
    private RecyclerView mGrid;
    private RecyclerView mFolderList;
    private TextView mFolderName;
    /**
     * MediaStore row created for a pending capture; it stays null until startCamera runs with
     * camera permission, and onActivityResult ignores results while it is null.
     */
    private Uri mCameraUri;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxing);
        // Callers must supply EXTRA_CONFIG, because mConfig is dereferenced below and in
        // MediaAdapter without a null check.
        mConfig = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        mSelected = (List<BaseMedia>) getIntent().getSerializableExtra(Boxing.EXTRA_SELECTED);
        // The title bar falls back to app_color when the caller passes no theme color.
        findViewById(R.id.boxing_title_bar).setBackgroundColor(getIntent().getIntExtra(Boxing.EXTRA_THEME_COLOR,
                ContextCompat.getColor(this, R.color.app_color)));
        findViewById(R.id.boxing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFolderName = (TextView) findViewById(R.id.boxing_folder_name);
        mFolderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the folder name toggles the folder list; showFolder hides it again once
                // a folder is chosen.
                mFolderList.setVisibility(mFolderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mGrid = (RecyclerView) findViewById(R.id.boxing_media_grid);
        // Three columns, matching the width / 3 used for cell height in onCreateViewHolder and for
        // decode size in showImage.
        mGrid.setLayoutManager(new GridLayoutManager(this, 3));
        mGrid.setAdapter(new MediaAdapter());
        mFolderList = (RecyclerView) findViewById(R.id.boxing_folder_list);
        mFolderList.setLayoutManager(new LinearLayoutManager(this));
        mFolderList.setAdapter(new FolderAdapter());
        // The camera permission is asked for only when the config wants the camera cell.
        String[] permissions = mConfig.isNeedCamera()
                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        // Loads at once when storage is granted and the camera is either not needed or granted;
        // otherwise every listed permission is requested, including one already held.
        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE) && (!mConfig.isNeedCamera() || granted(Manifest.permission.CAMERA))) {
            loadMedias();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only storage access decides here: a denied camera still lets images load, and tapping
        // the camera cell then just shows a toast. Without storage the picker closes.
        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadMedias();
        } else {
            finish();
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fills only a local map on the worker thread and publishes it on the main thread, so mFolders
     * and the adapters are touched from one thread. Example: rows (a.jpg, Camera), (b.jpg, Shots),
     * (c.jpg, Camera) give ALL=[a,b,c], Camera=[a,c], Shots=[b], with the same BaseMedia objects
     * shared between lists.
     */
    private void loadMedias() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, List<BaseMedia>> folders = new LinkedHashMap<>();
                List<BaseMedia> all = new ArrayList<>();
                folders.put(ALL, all);
                // Column 0 is the file path and column 1 the bucket name, which the getString
                // indexes below rely on; DATE_MODIFIED DESC puts the newest image first in every
                // list.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                        null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                // A null cursor leaves only the empty ALL folder.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        BaseMedia media = new BaseMedia(cursor.getString(0));
                        all.add(media);
                        String folder = cursor.getString(1);
                        if (!folders.containsKey(folder)) {
                            // Bucket lists are created on first use, so every folder except ALL
                            // holds at least one image.
                            folders.put(folder, new ArrayList<BaseMedia>());
                        }
                        folders.get(folder).add(media);
                    }
                    cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Merged into the shared map on the main thread before the folder list is
                        // refreshed.
                        mFolders.putAll(folders);
                        mFolderList.getAdapter().notifyDataSetChanged();
                        showFolder(ALL);
                    }
                });
            }
        }).start();
    }

    /**
     * name must be a key of mFolders; callers pass ALL or a key taken from the folder list.
     */
    private void showFolder(String name) {
        mMedias.clear();
        mMedias.addAll(mFolders.get(name));
        mFolderName.setText(name);
        mFolderList.setVisibility(View.GONE);
        mGrid.getAdapter().notifyDataSetChanged();
    }

    /**
     * Always returns exactly one image, whatever mSelected held.
     */
    private void finishWith(BaseMedia media) {
        ArrayList<BaseMedia> result = new ArrayList<>();
        result.add(media);
        setResult(RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, result));
        finish();
    }

    private void startCamera() {
        // Camera access can be missing when only storage was granted; no MediaStore row is created
        // in that case.
        if (!granted(Manifest.permission.CAMERA)) {
            Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // 先在媒体库里建一条记录，相机把照片写到它的文件里
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri),
                REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a result with no pending row, are ignored.
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // A cancelled or failed capture deletes the pre-created row, so no empty entry stays
            // in the media library.
            getContentResolver().delete(mCameraUri, null, null);
            return;
        }
        // Reads back the file path of the captured row; if the query yields no row, the picker
        // stays open.
        Cursor cursor = getContentResolver().query(mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                finishWith(new BaseMedia(cursor.getString(0)));
            }
            cursor.close();
        }
    }

    /**
     * Linear scan over mSelected by path string, run for every bound image cell.
     */
    private boolean isSelected(BaseMedia media) {
        if (mSelected != null) {
            for (BaseMedia selected : mSelected) {
                if (selected.getPath().equals(media.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showImage(SimpleDraweeView view, String path) {
        // Decodes square at one grid column's width. Example: a 1080 px wide screen gives a 360 x
        // 360 decode size.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        // Passing the old controller lets a recycled cell reuse it rather than build a fresh one.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                        .setResizeOptions(new ResizeOptions(size, size)).build())
                .build());
    }

    /**
     * Grid adapter whose positions are shifted by the optional camera cell. Example: with the
     * camera on, position 0 is the camera and position 5 binds mMedias.get(4); with it off,
     * position 5 binds mMedias.get(5).
     */
    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int cameraCount() {
            return mConfig.isNeedCamera() ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the layout resource itself, which onCreateViewHolder inflates directly as
            // viewType.
            return position < cameraCount() ? R.layout.item_list_cam : R.layout.item_list_image;
        }

        @Override
        public int getItemCount() {
            return cameraCount() + mMedias.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(viewType, parent, false);
            // Height is a third of the parent width, so cells come out roughly square in the
            // three-column grid.
            view.getLayoutParams().height = parent.getMeasuredWidth() / 3;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < cameraCount()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCamera();
                    }
                });
                // The camera cell has no image to bind.
                return;
            }
            final BaseMedia media = mMedias.get(position - cameraCount());
            showImage((SimpleDraweeView) holder.itemView.findViewById(R.id.item_list_image_img), media.getPath());
            holder.itemView.findViewById(R.id.item_list_image_checked).setVisibility(isSelected(media) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap returns this image at once; there is no multi-select.
                    finishWith(media);
                }
            });
        }
    }

    /**
     * Lists mFolders in insertion order, ALL first, with each row showing the name, the image
     * count and the first image as a cover.
     */
    private class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mFolders.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_list_folder, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Copies the key set to index it by position, relying on LinkedHashMap keeping
            // insertion order.
            final String name = new ArrayList<>(mFolders.keySet()).get(position);
            List<BaseMedia> medias = mFolders.get(name);
            ((TextView) holder.itemView.findViewById(R.id.item_list_folder_name)).setText(name);
            ((TextView) holder.itemView.findViewById(R.id.item_list_folder_count)).setText(medias.size() + "张");
            // Only ALL can be empty here, when the query returned no rows; its cover view is then
            // left untouched.
            if (!medias.isEmpty()) {
                showImage((SimpleDraweeView) holder.itemView.findViewById(R.id.item_list_folder_cover), medias.get(0).getPath());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFolder(name);
                }
            });
        }
    }
}
