/*
 * Shows the disease knowledge library as two linked lists: disease types, and the diseases of the
 * selected type. onCreate registers with the DiseaseListLogic singleton and asks for the list
 * using the cached last time. onGetDiseaseSucc then either parses the local cache file or starts a
 * download, and a finished download is unzipped so that unZipFinish can parse the extracted JSON.
 * Each path that yields data or a download/unzip error posts message 0 or 1 to MyHandler, and
 * doHandleMessage updates the views. diseaseLibraryEntity, index and currentItems are the shared
 * state that notifyDataSet and updateItems rebuild both lists from.
 */
package com.vellator.lovehealth.healthdict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.ZipUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.DownloadLogic;
import com.sydevex.baseframework.entity.DiseaseEntity;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.FileUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.http.DownloadListener;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.DiseaseItemAdapter;
import com.vellator.lovehealth.healthdict.adapter.DiseaseTypeAdapter;
import com.vellator.lovehealth.healthdict.callback.UnzipListener;
import com.vellator.lovehealth.healthdict.controller.DiseaseListLogic;
import com.vellator.lovehealth.healthdict.entity.DiseaseItemEntity;
import com.vellator.lovehealth.healthdict.entity.DiseaseLibraryEntity;
import com.vellator.lovehealth.healthdict.entity.DiseaseTypeEntity;
import com.vellator.lovehealth.healthdict.observer.DiseaseListObserver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 疾病知识库
 */

public class DiseaseLibraryActivity extends BaseForegroundAdActivity implements View.OnClickListener, DiseaseListObserver, DownloadListener, UnzipListener {

    private Context context;

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;

    @BindView(R.id.lv_type)
    ListView lvType;
    @BindView(R.id.lv_item)
    ListView lvItem;

    @BindView(R.id.ll_disease_content)
    LinearLayout llDiseaseContent;
    @BindView(R.id.hint_image)
    ImageView hintImage;

    @BindView(R.id.hint_txt)
    TextView hintTxt;

    @BindView(R.id.after_loding_hint_layout)
    LinearLayout afterLodingHintLayout;

    /**
     * Parsed library holding types and diseases. It stays null until either the cache file or an
     * unzipped download has been parsed, and notifyDataSet and updateItems do nothing while it is
     * null or has no types.
     */
    private DiseaseLibraryEntity diseaseLibraryEntity;

    /**
     * Read from the app cache in onCreate, sent with the list request, compared with the server's
     * lasttime and used as the cache file name; it is not reassigned when the cache is updated.
     */
    private long lastTime;

    private DiseaseTypeAdapter typeAdapter;
    private DiseaseItemAdapter itemAdapter;
    /**
     * Diseases of the selected type only. This same list instance is given to itemAdapter, so
     * updateItems refills it in place and the item click handler reads positions from it.
     */
    private ArrayList<DiseaseItemEntity> currentItems;

    private MyHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_library);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        context = this;
        // Registering before getDiseaseList lets the reply to that request reach this screen;
        // onDestroy unregisters it again.
        DiseaseListLogic.getInstance().addObserver(this);
        lastTime = HealthApplication.mAPPCache.getDiseaseLastTime();
        initView();
        DiseaseListLogic.getInstance().getDiseaseList(lastTime);
        // The wait dialog stays up until a failure callback, a null-data success or a handler
        // message dismisses it.
        HaloToast.showNewWaitDialog(this, true, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DiseaseListLogic.getInstance().removeObserver(this);
    }
    /**
     * Position of the selected type, 0 by default; it drives both the type highlight passed to
     * typeAdapter and the type looked up in updateItems.
     */
    private int index;

    /**
     * Holds the activity only through a weak reference, so a pending message does not keep a
     * closed screen in memory; messages that arrive after the activity is collected or while it is
     * finishing are dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<DiseaseLibraryActivity> mInstance;

        public MyHandler(DiseaseLibraryActivity activity) {
            mInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DiseaseLibraryActivity activity = mInstance == null ? null : mInstance.get();
            if (null == activity || activity.isFinishing()) {
                return;
            }
            // The handler is built in onCreate with the default constructor, so it runs on the
            // main thread's looper and doHandleMessage may touch views even when a download or
            // unzip callback posted the message.
            activity.doHandleMessage(msg);
        }
    }

    private void initView() {
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnTitleRight.setBackgroundResource(R.drawable.icon_dict_search_black);
        textTitleCenter.setText(getString(R.string.title_dict_disease));
        currentItems = new ArrayList<DiseaseItemEntity>();
        typeAdapter = new DiseaseTypeAdapter(context, new ArrayList<DiseaseTypeEntity>());
        lvType.setAdapter(typeAdapter);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a type reruns notifyDataSet, which moves the highlight and refills the
                // item list for the new index.
                index = position;
                notifyDataSet();
            }
        });
        itemAdapter = new DiseaseItemAdapter(context, currentItems);
        lvItem.setAdapter(itemAdapter);
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes currentItems because that list backs itemAdapter; code 2 is
                // the same value the search button passes.
                DiseaseItemEntity entity = currentItems.get(position);
                DictDetailActivity.action2DictDetail(entity.getId(), 2, entity.getName(), context);
            }
        });
    }

    public static void action2DiseaseLibrary(Context context) {
        Intent intent = new Intent(context, DiseaseLibraryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // Opens search with an empty query and type code 2.
                DictSearchActivity.actionToDictSearchActivity(context, "", 2);
                break;
        }
    }

    private String message;

    /**
     * Picks between the cached file and a fresh download by comparing the server's lasttime with
     * the cached one.
     */
    @Override
    public void onGetDiseaseSucc(DiseaseEntity entity) {
        HaloToast.dismissWaitDialog();
        if (entity != null && entity.getData() != null) {

            File file = createFile(entity.getData().getUrl());

            String content = FileUtil.readFileToText(file.getAbsolutePath());

            // Example: with cached lastTime 100, a server lasttime of 120 triggers a download; 100
            // with a non-empty file parses the cache. An empty file forces a download even when
            // the times match.
            if (entity.getData().getLasttime() > lastTime || content.length() == 0) {
                // The newer time is written to the app cache before the download starts, but the
                // field keeps the old value, so createFile below returns the same file that was
                // just read.
                HealthApplication.mAPPCache.setDiseaseLastTime(entity.getData().getLasttime());
                DownloadLogic.getInstance().onDownloadFile(entity.getData().getUrl(), createFile(entity.getData().getUrl()), this);
            } else {
                diseaseLibraryEntity = JsonUtil.parse(content, DiseaseLibraryEntity.class);
                // Message 0 shows the content through doHandleMessage.
                handler.sendEmptyMessage(0);
            }
        } else {
            // A null entity or null data shows the hint layout without setting its image or text.
            llDiseaseContent.setVisibility(View.GONE);
            afterLodingHintLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetDiseaseFail(int errorCode, String errorMsg) {
        HaloToast.dismissWaitDialog();
        llDiseaseContent.setVisibility(View.GONE);
        // Code -1 shows the network-error text with the refresh image (type 2); any other code
        // shows the no-data text (type 1). A non-empty server message replaces the default text in
        // both cases.
        if (errorCode == -1) {
            showPromptView(TextUtils.isEmpty(errorMsg) ? getString(R.string.str_network_error_msg) : errorMsg, 2);
        } else {
            showPromptView(TextUtils.isEmpty(errorMsg) ? getString(R.string.temp_no_data_dict) : errorMsg, 1);
        }
    }

    /**
     * Formats the current time with the pattern yyyy-MM-dd-HH:mm:ss in the default locale and time
     * zone.
     */
    public String getFileName() {
        String file = "yyyy-MM-dd-HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(file);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return format.format(calendar.getTime());
    }

    @Override
    public void onDownloadBegin() {

    }

    @Override
    public void onDownloadComplete(File f) {
        // Passes the archive path and an output name of FileUtils.getFileName() plus .txt; the
        // result comes back through unZipFinish or unZipError on this activity.
        ZipUtil.unzipSingleFileHereWithFileName(f.getAbsolutePath(), FileUtils.getFileName() + ".txt", this);
    }

    @Override
    public void onDownloadError(String error) {
        // The text is stored in the field before message 1 is sent, because doHandleMessage reads
        // it from there.
        message = getString(R.string.dict_download_fail);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void progress(int progress) {

    }

    @Override
    public void startUnZip() {

    }

    @Override
    public void unZipFinish(String filePath) {
        // Replaces any earlier parsed library with the extracted file's contents.
        diseaseLibraryEntity =
                JsonUtil.parse(FileUtil.readFileToText(filePath), DiseaseLibraryEntity.class);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void unZipH5Finish(String filePath) {
    }

    @Override
    public void unZipError(String error) {
        message = getString(R.string.dict_unzip_fail);
        handler.sendEmptyMessage(1);
    }

    /**
     * Message 0 dismisses the wait dialog and shows the lists. Message 1 dismisses it, hides the
     * lists and shows the stored message with the no-data image.
     */
    private void doHandleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                HaloToast.dismissWaitDialog();
                llDiseaseContent.setVisibility(View.VISIBLE);
                notifyDataSet();
                break;
            case 1:
                HaloToast.dismissWaitDialog();
                llDiseaseContent.setVisibility(View.GONE);
                showPromptView(message, 1);
                break;
        }
    }

    void notifyDataSet() {
        // Without at least one type there is nothing to highlight or filter, so both lists keep
        // their current contents.
        if (diseaseLibraryEntity == null || diseaseLibraryEntity.getTypes() == null || diseaseLibraryEntity.getTypes().size() == 0) {
            return;
        }
        typeAdapter.refresh(diseaseLibraryEntity.getTypes(), index);
        updateItems();
    }

    void updateItems() {
        if (diseaseLibraryEntity == null || diseaseLibraryEntity.getTypes() == null || diseaseLibraryEntity.getTypes().size() == 0) {
            return;
        }
        // The type at index is taken as the filter. For example, if that type's id is 5, only
        // diseases whose getType returns 5 are copied into currentItems.
        DiseaseTypeEntity entity = diseaseLibraryEntity.getTypes().get(index);
        currentItems.clear();
        for (DiseaseItemEntity item: diseaseLibraryEntity.getDisease()) {
            if (item.getType() == entity.getId()) {
                currentItems.add(item);
            }
        }
        // The adapter already holds currentItems, so notifying it is enough to redraw.
        itemAdapter.notifyDataSetChanged();
    }

    public String getSuffix(String url) {
        // Returns the text after the last dot, for example zip for a/b.zip; with no dot,
        // lastIndexOf gives -1 and the whole string is returned.
        return url.substring(url.lastIndexOf(".") + 1);
    }

    /**
     * The file name comes from lastTime rather than from url: with lastTime 0, the file is 0.txt
     * inside the disease directory. createRootDir is called before that subdirectory is requested.
     */
    public File createFile(String url) {
        FileUtils.createRootDir();
        return FileUtils.createFile(FileUtils.createDir("disease"), lastTime + ".txt");
    }

    /**
     * Type 1 shows the no-data image and type 2 the refresh image, both non-clickable; any other
     * type only makes the layout visible.
     */
    public void showPromptView(String title, int type) {
        afterLodingHintLayout.setVisibility(View.VISIBLE);
        if (type == 1) {
            hintImage.setClickable(false);
            hintImage.setImageResource(R.drawable.drawable_no_data);
            hintTxt.setText(title);
        } else if (type == 2) {
            hintImage.setImageResource(R.drawable.click_refresh_selector);
            hintTxt.setText(title);
            hintImage.setClickable(false);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "疾病知识库页面";
    }
}
