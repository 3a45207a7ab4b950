/*
 * Shows the medicine library as two lists: drug types on one side and the drugs of the chosen type
 * on the other. onCreate reads the cached timestamp, asks MedicineDetailLogic for the list info
 * and shows a wait dialog. onGetMedicineListSucc then either parses the local cache file or starts
 * a download, and the download and unzip callbacks parse the unzipped text into
 * mMedicineDetailEntity. Each loading path that ends posts message 0 or 1 to MyHandler, which runs
 * doHandleMessage to show the lists or an error hint. The error text travels in the message field,
 * written just before message 1 is sent.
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
import com.vellator.lovehealth.healthdict.adapter.MedicineItemAdapter;
import com.vellator.lovehealth.healthdict.adapter.MedicineTypeAdapter;
import com.vellator.lovehealth.healthdict.callback.UnzipListener;
import com.vellator.lovehealth.healthdict.controller.MedicineDetailLogic;
import com.vellator.lovehealth.healthdict.entity.MedicineDetailEntity;
import com.vellator.lovehealth.healthdict.observer.MedicineListObserver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class MedicineLibraryActivity extends BaseForegroundAdActivity implements View.OnClickListener, MedicineListObserver, DownloadListener, UnzipListener {
    /**
     * Holds this activity so anonymous listeners can use it as the context.
     */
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

    private ArrayList<MedicineDetailEntity.Drug> currentItems;
    private MedicineTypeAdapter typeAdapter;
    private MedicineItemAdapter itemAdapter;
    /**
     * Null until it is parsed from the cache file or from the unzipped download.
     */
    private MedicineDetailEntity mMedicineDetailEntity;

    /**
     * Position of the selected type in lvType; it starts at 0, so the first type is shown after
     * loading.
     */
    private int index = 0;
    /**
     * Timestamp of the cached data, read in onCreate; it is compared with the server's timestamp
     * and also names the file returned by createFile.
     */
    private long lastTime;

    private MyHandler handler;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_disease_library);
        ButterKnife.bind(this);
        context = this;
        // The observer, timestamp and handler are set up before the request below, since its
        // callbacks compare against lastTime and post to handler.
        MedicineDetailLogic.getInstance().addObserver(this);
        lastTime = HealthApplication.mAPPCache.getMedicineastTime();
        handler = new MyHandler(this);
        initView();
        MedicineDetailLogic.getInstance().getMedicineDetail(lastTime);
        // The dialog stays up until one of the result paths calls HaloToast.dismissWaitDialog.
        HaloToast.showNewWaitDialog(this, true,"");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the MedicineDetailLogic singleton from calling back into a destroyed
        // activity.
        MedicineDetailLogic.getInstance().removeObserver(this);
    }

    private void initView() {
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnTitleRight.setBackgroundResource(R.drawable.icon_dict_search_black);
        textTitleCenter.setText(getString(R.string.title_dict_medicine));

        // This list is refilled in place and never reassigned, so it stays the object given to
        // itemAdapter and read by item clicks.
        currentItems = new ArrayList<MedicineDetailEntity.Drug>();
        typeAdapter = new MedicineTypeAdapter(context, new ArrayList<MedicineDetailEntity.Type>());
        lvType.setAdapter(typeAdapter);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the tapped type position, then refreshes both lists for it.
                index = i;
                notifyDataSet();
            }
        });
        itemAdapter = new MedicineItemAdapter(context, currentItems);
        lvItem.setAdapter(itemAdapter);
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes currentItems, which holds only the drugs of the chosen
                // type, not the full drug list.
                MedicineDetailEntity.Drug drug = currentItems.get(i);
                // Integer.valueOf throws NumberFormatException if drug.id is not a number.
                DictDetailActivity.action2DictDetail(Integer.valueOf(drug.id), 3, drug.name, context);
            }
        });
    }

    public static void action2MedicineLibraryActivity(Context context) {
        Intent intent = new Intent(context, MedicineLibraryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                DictSearchActivity.actionToDictSearchActivity(context, "", 4);
                break;
        }
    }

    public String getFileName() {
        // Formats the current time with the pattern yyyy-MM-dd-HH:mm:ss, so two calls within the
        // same second give the same name.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        Date datenow = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(datenow);
        return date.format(cal.getTime());
    }

    @Override
    public void onDownloadComplete(File path) {
        // Passes the downloaded archive path and a .txt name to ZipUtil, with this activity as the
        // listener for unZipFinish or unZipError.
        ZipUtil.unzipSingleFileHereWithFileName(path.getAbsolutePath(), FileUtils.getFileName() + ".txt", this);
    }

    @Override
    public void onDownloadError(String retMsg) {
        // The text goes into a field before posting, because an empty message carries no payload
        // and doHandleMessage reads the text from there.
        message = this.getString(R.string.dict_download_fail);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void startUnZip() {

    }

    @Override
    public void unZipError(String retMsg) {
        message = this.getString(R.string.dict_unzip_fail);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void unZipFinish(String filePath) {
        // Parses the unzipped text into the data model; the lists change only after message 0
        // reaches the handler.
        mMedicineDetailEntity = JsonUtil.parse(FileUtil.readFileToText(filePath), MedicineDetailEntity.class);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void unZipH5Finish(String filePath) {

    }

    /**
     * Created in onCreate on the main thread, so the no-argument Handler constructor ties it to
     * the main looper. The weak reference keeps pending messages from holding the activity alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MedicineLibraryActivity> mInstance;

        public MyHandler(MedicineLibraryActivity instance) {
            mInstance = new WeakReference<MedicineLibraryActivity>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MedicineLibraryActivity baseActi = null;
            if (mInstance != null) {
                baseActi = mInstance.get();
            }
            // Drops messages that arrive after the activity is collected or finishing, so no views
            // of a closing screen are touched.
            if (baseActi == null || baseActi.isFinishing()) {
                return;
            }

            baseActi.doHandleMessage(msg);
        }
    }

    private String message;
    /**
     * What 0 means the data is ready and the lists are shown; what 1 means loading failed and the
     * hint shows the text in message.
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
                showPromptView(message,1);
                break;
        }
    }
    @Override
    public void onDownloadBegin() {

    }

    @Override
    public void progress(int progress) {

    }

    void notifyDataSet() {
        // Marks the selected type in the type list, then rebuilds the drug list for it.
        typeAdapter.refresh(mMedicineDetailEntity.types, index);
        updateItems();
    }

    void updateItems() {
        // With no model or no types there is nothing to filter, and the drug list is left as it
        // was.
        if (mMedicineDetailEntity == null || mMedicineDetailEntity.types == null || mMedicineDetailEntity.types.size() == 0)
            return;
        MedicineDetailEntity.Type type = mMedicineDetailEntity.types.get(index);
        // Sorts the full drug list in place by Drug's natural ordering, so the filtered list keeps
        // that order.
        Collections.sort(mMedicineDetailEntity.drug);
        currentItems.clear();
        for (MedicineDetailEntity.Drug drug : mMedicineDetailEntity.drug) {
            // The type string is split into its numeric ids, and each id must equal the chosen
            // type id as a whole. For example, type id 1 does not match a drug whose type is "12".
            if (Arrays.asList(drug.type.split("\\D+")).contains(String.valueOf(type.id)))
                currentItems.add(drug);
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * @param url
     * @return
     * @Title: getSuffix
     * @Description: 获取文件后缀名
     */
    public String getSuffix(String url) {
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole
        // string is returned: "abc.zip" gives "zip" and "abc" gives "abc".
        return url.substring(url.lastIndexOf(".") + 1);
    }

    /**
     * @return
     * @Title: createFile
     * @Description: 创建文件夹和文件
     */
    public File createFile(String url) {
        // Makes the root and medicine folders if needed and returns the file named after lastTime
        // plus .txt; both the cache read and the download target use this path.
        FileUtils.createRootDir();
        String dirFile = FileUtils.createDir("medicine");
        return FileUtils.createFile(dirFile, lastTime + ".txt");
    }

    /**
     * @param msg
     * @Title: showPromptView
     * @Description: 加载提醒
     */
    public void showPromptView(String msg, int type) {
        // Type 1 shows the no-data image and type 2 the refresh image; any other value only makes
        // the hint layout visible.
        afterLodingHintLayout.setVisibility(View.VISIBLE);
        if (type == 1) {
            hintImage.setClickable(false);
            hintImage.setImageResource(R.drawable.drawable_no_data);
            hintTxt.setText(msg);
        } else if (type == 2) {
            hintImage.setImageResource(R.drawable.click_refresh_selector);
            hintTxt.setText(msg);
            hintImage.setClickable(false);
        }
    }
    @Override
    public void onGetMedicineListSucc(DiseaseEntity entity) {
        HaloToast.dismissWaitDialog();
        // A reply with no data hides the lists and shows the hint layout without setting its text.
        if (entity == null || entity.getData() == null) {
            llDiseaseContent.setVisibility(View.GONE);
            afterLodingHintLayout.setVisibility(View.VISIBLE);
        } else {
            // Reads the local cache so it can be compared with the server timestamp.
            String localTxt = FileUtil.readFileToText(createFile(entity.getData().getUrl()).getAbsolutePath());

            // Uses the cache only if the server data is no newer and the cache is non-empty. For
            // example, cached 100 with server 100 reads the file, while server 120 stores 120 and
            // downloads.
            if (entity.getData().getLasttime() <= lastTime && localTxt.length() != 0) {
                mMedicineDetailEntity = JsonUtil.parse(localTxt, MedicineDetailEntity.class);
                handler.sendEmptyMessage(0);
            } else {
                // The new timestamp is saved before the download runs, but the lastTime field
                // keeps the old value, so createFile still names the file after it.
                HealthApplication.mAPPCache.setMedicineLastTime(entity.getData().getLasttime());
                DownloadLogic.getInstance().onDownloadFile(entity.getData().getUrl(), createFile(entity.getData().getUrl()), this);
            }
        }
    }

    @Override
    public void onGetMedicineListFail(int type, String retMsg) {
        HaloToast.dismissWaitDialog();
        llDiseaseContent.setVisibility(View.GONE);
        // Type -1 shows a network error with the refresh image, and any other type shows the
        // no-data image; a non-empty retMsg replaces the default text in both.
        if (type == -1) {
            showPromptView(TextUtils.isEmpty(retMsg) ? getString(R.string.str_network_error_msg) : retMsg, 2);
        } else {
            showPromptView(TextUtils.isEmpty(retMsg) ? getString(R.string.temp_no_data_dict) : retMsg, 1);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page name returned to the base class's page-name hook.
        return "药品知识库页面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Asks the base class to show its foreground ad on this screen.
        return true;
    }
}
