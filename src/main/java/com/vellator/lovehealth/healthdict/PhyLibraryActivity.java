/*
 * Loads a library of departments, organs and items, keeps it cached as a text file, and shows it
 * as two linked lists. onCreate registers with PhyListLogic and requests the list using the cached
 * last-update time. onGetPhySucc either parses the cached file or downloads an archive, which is
 * then unzipped and parsed. Parse results and errors go to MyHandler, which applies them through
 * doHandleMessage on the thread that created it, here the main thread. Choosing a department
 * filters organs into currentOrgans; choosing an organ filters items and opens PhyItemActivity.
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
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.FileUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.http.DownloadListener;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.PhyDeptAdapter;
import com.vellator.lovehealth.healthdict.adapter.PhyOrganAdapter;
import com.vellator.lovehealth.healthdict.callback.UnzipListener;
import com.vellator.lovehealth.healthdict.controller.PhyListLogic;
import com.vellator.lovehealth.healthdict.entity.PhyDeptEntity;
import com.vellator.lovehealth.healthdict.entity.PhyItemEntity;
import com.vellator.lovehealth.healthdict.entity.PhyLibraryEntity;
import com.vellator.lovehealth.healthdict.entity.PhyOrganEntity;
import com.vellator.lovehealth.healthdict.observer.PhyListObserver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PhyLibraryActivity extends BaseForegroundAdActivity implements View.OnClickListener, PhyListObserver, DownloadListener, UnzipListener {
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

    private Context context;

    private PhyDeptAdapter deptAdapter;
    private PhyOrganAdapter organAdapter;
    /**
     * Position of the selected department; it starts at 0, so the first department is shown once
     * data arrives.
     */
    private int index;
    /**
     * Last-update time read from the application cache in onCreate. It also names the cache file
     * in createFile, and this class never changes it afterwards.
     */
    private long lastTime;
    /**
     * Parsed library; null until a cached file or a downloaded archive has been parsed.
     */
    private PhyLibraryEntity phyLibraryEntity;
    /**
     * Error text set by the download and unzip callbacks just before they send message 1, which
     * doHandleMessage then displays.
     */
    private String message;

    private MyHandler handler;
    /**
     * Organs of the selected department. The organ adapter holds this same list, so it is edited
     * in place and never replaced.
     */
    private ArrayList<PhyOrganEntity> currentOrgans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_library);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        context = this;
        // Registration comes before the request below so the result callbacks reach this activity;
        // onDestroy removes it.
        PhyListLogic.getInstance().addObserver(this);

        lastTime = HealthApplication.mAPPCache.getPhyLastTime();

        initView();
        PhyListLogic.getInstance().getPhyList(lastTime);
        // Every success, failure and handler path dismisses this dialog.
        HaloToast.showNewWaitDialog(this, true, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PhyListLogic.getInstance().removeObserver(this);

    }

    private void initView() {
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnTitleRight.setBackgroundResource(R.drawable.icon_dict_search_black);
        textTitleCenter.setText(getString(R.string.title_dict_phy));
        currentOrgans = new ArrayList<>();
        // The departments start empty; notifyDataSet fills them once the library has been parsed.
        deptAdapter = new PhyDeptAdapter(context, new ArrayList<PhyDeptEntity>());
        lvType.setAdapter(deptAdapter);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                notifyDataSet();
            }
        });
        organAdapter = new PhyOrganAdapter(context, currentOrgans);
        lvItem.setAdapter(organAdapter);
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes currentOrgans, the same list the organ adapter is showing, so
                // the items and the title come from the tapped organ.
                ArrayList<PhyItemEntity> items = updateItems(position);
                PhyItemActivity.action2PhyItem(context, items, currentOrgans.get(position).getName());
            }
        });
    }


    public static void action2PhyLibrary(Context context) {
        Intent intent = new Intent(context, PhyLibraryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // The right title button opens search with the arguments "" and 1.
                DictSearchActivity.actionToDictSearchActivity(context, "", 1);
                break;
        }
    }

    @Override
    public void onGetPhySucc(DiseaseEntity entity) {
        HaloToast.dismissWaitDialog();
        if (entity != null && entity.getData() != null) {
            // createFile ignores the URL and returns the file named after lastTime; what that file
            // holds decides between reuse and download.
            String content = FileUtil.readFileToText(createFile(entity.getData().getUrl()).getAbsolutePath());
            // Downloads when the server time is newer or nothing is cached. Example: cached 100,
            // server 120 stores 120 and downloads; server 100 with a non-empty file parses that
            // file instead. The download still targets the name built from the unchanged lastTime
            // field.
            if (entity.getData().getLasttime() > lastTime || content.length() == 0) {
                HealthApplication.mAPPCache.setPhyLastTime(entity.getData().getLasttime());
                DownloadLogic.getInstance().onDownloadFile(entity.getData().getUrl(), createFile(entity.getData().getUrl()), this);
            } else {
                phyLibraryEntity = JsonUtil.parse(content, PhyLibraryEntity.class);
                handler.sendEmptyMessage(0);
            }
        }else {
            llDiseaseContent.setVisibility(View.GONE);
            afterLodingHintLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetPhyFail(int statusCode, String msg) {
        HaloToast.dismissWaitDialog();
        llDiseaseContent.setVisibility(View.GONE);
        // A status of -1 is shown as a network failure with the refresh image (type 2); any other
        // code gets the no-data image (type 1). A non-empty server message replaces the default
        // text.
        if (statusCode == -1) {
            showPromptView(TextUtils.isEmpty(msg)?getString(R.string.str_network_error_msg):msg, 2);
        }else{
            showPromptView(TextUtils.isEmpty(msg)?getString(R.string.temp_no_data_dict):msg, 1);
        }
    }

    /**
     * Formats the current local time with the pattern below; the Calendar step yields the same
     * instant as date.
     */
    public String getFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return format.format(c.getTime());
    }

    @Override
    public void onDownloadComplete(File file) {
        // Extracts a single entry named FileUtils.getFileName() plus ".txt"; the result comes back
        // through unZipFinish or unZipError on this listener.
        ZipUtil.unzipSingleFileHereWithFileName(file.getAbsolutePath(), FileUtils.getFileName() + ".txt", this);
    }

    @Override
    public void onDownloadError(String error) {
        // message must be set before the send because the handler reads it only when it processes
        // message 1.
        message = getString(R.string.dict_download_fail);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void startUnZip() {
    }

    @Override
    public void unZipError(String e) {
        message = getString(R.string.dict_unzip_fail);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void unZipFinish(String filePath) {
        // The content is parsed in this callback, then displayed through the handler so the view
        // changes run on the handler's thread.
        String content = FileUtil.readFileToText(filePath);
        CLog.log("phy", content);
        phyLibraryEntity = JsonUtil.parse(content, PhyLibraryEntity.class);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void unZipH5Finish(String filePath) {
    }

    @Override
    public void onDownloadBegin() {
    }

    @Override
    public void progress(int progress) {
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a destroyed activity
     * alive; messages for a finishing or collected activity are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<PhyLibraryActivity> mInstance;

        public MyHandler(PhyLibraryActivity activity) {
            mInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhyLibraryActivity activity = (null == mInstance ? null : mInstance.get());
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.doHandleMessage(msg);
        }
    }

    /**
     * what 0 shows the parsed library; what 1 hides it and shows the text held in message with the
     * no-data image.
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

    /**
     * Refreshes the department list with the selected index, then recomputes that department's
     * organs. It needs phyLibraryEntity to be parsed first.
     */
    void notifyDataSet() {
        deptAdapter.refresh(phyLibraryEntity.getDepts(), index);
        updateOrgans();
    }

    void updateOrgans() {
        // With no departments there is nothing to filter, and currentOrgans keeps its previous
        // contents.
        if (phyLibraryEntity == null || phyLibraryEntity.getDepts() == null || phyLibraryEntity.getDepts().size() == 0) {
            return;
        }
        // Example: index 1 pointing at a department with id 7 keeps only organs whose deptid is 7.
        PhyDeptEntity dept = phyLibraryEntity.getDepts().get(index);
        currentOrgans.clear();
        for (PhyOrganEntity organ : phyLibraryEntity.getOrgs()) {
            if (organ.getDeptid() == dept.getId()) {
                currentOrgans.add(organ);
            }
        }
        organAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list on each tap, holding the items whose orgid equals the tapped organ's id;
     * the list goes to PhyItemActivity and is not reused here.
     */
    ArrayList<PhyItemEntity> updateItems(int position) {
        ArrayList<PhyItemEntity> currentItems = new ArrayList<>();
        PhyOrganEntity organ = currentOrgans.get(position);
        currentItems.clear();
        for (PhyItemEntity entity : phyLibraryEntity.getItems()) {
            if (entity.getOrgid() == organ.getId()) {
                currentItems.add(entity);
            }
        }
        return currentItems;
    }

    /**
     * Returns the text after the last dot, so "a/b.zip" gives "zip"; with no dot, lastIndexOf
     * gives -1 and the whole string comes back.
     */
    public String getSuffix(String fileUrl) {
        return fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
    }

    /**
     * Ensures the root and "phy" directories exist, then returns a file named by lastTime, e.g.
     * lastTime 0 gives "0.txt" in that directory.
     */
    public File createFile(String fileUrl) {
        FileUtils.createRootDir();
        String dir = FileUtils.createDir("phy");
        return FileUtils.createFile(dir, lastTime + ".txt");
    }

    /**
     * type 1 shows the no-data image and type 2 the refresh image, and both leave the image
     * unclickable; any other value only reveals the layout.
     */
    public void showPromptView(String msg, int type) {
        afterLodingHintLayout.setVisibility(View.VISIBLE);
        if (type == 1) {
            hintImage.setClickable(false);
            hintImage.setImageResource(R.drawable.drawable_no_data);
            hintTxt.setText(msg);
        } else if(type==2){
            hintImage.setImageResource(R.drawable.click_refresh_selector);
            hintTxt.setText(msg);
            hintImage.setClickable(false);
        }

    }

    //百度页面统计--页面名称
    @Override
    protected String getBaiduCountPageName() {
        return "\u4f53\u68c0\u77e5\u8bc6\u5e93\u9875\u9762";
    }
}
