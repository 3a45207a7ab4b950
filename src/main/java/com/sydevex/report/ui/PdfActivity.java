/*
 * Displays a report PDF chosen by the launching intent. In normal mode it asks RptGeneDetailsLogic
 * for the report details and continues in the observer callback; in web-PDF mode it builds the
 * details itself from the intent's URL. Both paths meet in downAndShowPdf, which opens a cached
 * non-empty file or downloads one. A PDFViewPager (Lollipop and later) or a PDFView (older
 * releases) then shows the file, and a shared counter tracks the page. The title-right button
 * either opens a popup for sharing the file to WeChat or, in web-PDF mode, mails the download link
 * from a background thread.
 */
package com.sydevex.report.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.controller.DownloadLogic;
import com.sydevex.baseframework.entity.RptGeneDetailEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.FileUtils;
import com.sydevex.baseframework.util.http.DownloadListener;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogInputInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.controller.RptGeneDetailsLogic;
import com.sydevex.report.observer.RptGeneDetailObserver;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter;

import java.io.File;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Implements two page-change listeners: ViewPager's, used by the PDFViewPager path through
 * onPageSelected, and the pdfviewer library's, used by the PDFView path through onPageChanged.
 * Both write the same "current/total" text into the page view.
 */
public class PdfActivity extends BaseForegroundAdActivity
        implements View.OnClickListener, RptGeneDetailObserver, DownloadListener, ViewPager.OnPageChangeListener, OnPageChangeListener {

    private PDFView pdfView;
    private LinearLayout ll;
    private RelativeLayout view;
    private LinearLayout bottomBar;
    private ImageView close;
    private Button checkReport;
    private Button askNow;
    private TextView page;
    /**
     * Folder in which the cached PDF is looked up. onCreate may switch its root, and
     * downAndShowPdf replaces it with LoveHealthConstant.FILE_PATH + "reports/" in web-PDF mode.
     */
    private String pdfPath = Environment.getExternalStorageDirectory() + "/vellator/pdf/";
    private TextView btnRight;
    private PDFViewPager pdfViewPager;
    /**
     * Set by openPdf from the adapter's page count and read by onPageSelected. It stays 0 on the
     * PDFView path, which gets its total from onPageChanged instead.
     */
    private int pageCount;
    /**
     * Created anew by each sharePopWindow call. The share icon that dismisses it lives inside the
     * popup, so that click cannot happen before pw exists.
     */
    private PopupWindow pw = null;

    private String mTitle;
    private String mId;
    private int mType;
    private int mChildType;
    /**
     * Set either by the cache check in downAndShowPdf or by onDownloadComplete. openPdf and
     * openPdfOld dereference it, and the share click does nothing while it is null.
     */
    private File mFile;
    private String mVideoUrl;
    private String mServiceId;
    private TextView back;
    private TextView share;
    private TextView title;
    private String mFileName;


    /**
     * Starts normal mode. onCreate passes id, type and childType to
     * RptGeneDetailsLogic.getHealthReport and waits for the observer callback before anything is
     * downloaded.
     */
    public static void action2PdfActivity(Context context, String titile, String id, int type, int childType) {
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("title", titile);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("childType", childType);
        context.startActivity(intent);
    }
    
    // pdf直接显示结构化报告
    private boolean isRptWebPdfFlag;//需要下载、通过发送邮箱发送链接
    private String downPdfUrl;
    private String rptDate;

    /**
     * Starts web-PDF mode. The URL and report date travel in the intent, and type and childType
     * keep their default 0 because no detail request is made.
     */
    public static void actionReportWebPdf(Context context, String title, String rptDate, String id, String url) {
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("rptDate", rptDate);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("isReportWebPdfFlag", true);// 结构化报告PDF不用身份验证请求报告详情接口,及是否需要下载、通过发送邮箱发送链接

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        RptGeneDetailsLogic.getInstance().addObserver(this);

        Intent intent = this.getIntent();
        if (null != intent) {
            mTitle = intent.getStringExtra("title");
            mId = intent.getStringExtra("id");
            isRptWebPdfFlag = intent.getBooleanExtra("isReportWebPdfFlag",false);
            mType = intent.getIntExtra("type", 0);
            mChildType = intent.getIntExtra("childType", 0);
        }
        HaloToast.showNewWaitDialog(this, true, getResources().getString(R.string.please_wait));

        initData();

        // On the variant selected by this AppUtil check, cached PDFs sit under a different root
        // folder. In web-PDF mode downAndShowPdf overrides pdfPath again.
        if (AppUtil.isBeiDa(this)) {
            pdfPath = Environment.getExternalStorageDirectory() + "/bdh/pdf/";
        }

        if (isRptWebPdfFlag){
            // btnRight and share are the same title-right view. Here only its label and visibility
            // change, and onClick picks its action from isRptWebPdfFlag.
            btnRight  = (TextView) findViewById(R.id.btn_title_right);
            btnRight.setText("发送邮箱");
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setOnClickListener(this);

            downPdfUrl = intent.getStringExtra("url");
            rptDate = intent.getStringExtra("rptDate");

            // Builds a detail entity locally so the direct URL takes the same downAndShowPdf path
            // as a server reply. RptGeneDetailData is an inner class and needs an enclosing
            // instance, hence the "entity.new" form. Only the file name and URL are set, so the
            // video and service buttons stay hidden.
            RptGeneDetailEntity webPdfDetailEntity = new RptGeneDetailEntity();
            webPdfDetailEntity.setData(webPdfDetailEntity. new RptGeneDetailData());
            webPdfDetailEntity.getData().setFileName(mTitle);
            webPdfDetailEntity.getData().setUrl(downPdfUrl);
            downAndShowPdf(webPdfDetailEntity.getData());
        }else {
            RptGeneDetailsLogic.getInstance().getHealthReport(mId, mType, mChildType);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "pdf阅读页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RptGeneDetailsLogic.getInstance().removeObserver(this);

        // Only the Lollipop path creates pdfViewPager; closing its adapter releases the opened
        // document along with the activity.
        if (pdfViewPager != null) {
            ((BasePDFPagerAdapter) pdfViewPager.getAdapter()).close();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // PDFView reports a zero-based page, so page 0 of 12 is shown as "1/12".
        this.page.setText((page + 1) + "/" + pageCount);
    }

    /**
     * Finds the views and picks the viewer. On Lollipop and later, openPdf adds a PDFViewPager
     * into ll, so ll is shown and pdfView hidden; older releases draw straight into pdfView.
     */
    private void initData() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        ll = (LinearLayout) findViewById(R.id.ll);

        view = (RelativeLayout) findViewById(R.id.view);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_Bar);
        close = (ImageView) findViewById(R.id.close);

        title = (TextView) findViewById(R.id.text_title_center);

        checkReport = (Button) findViewById(R.id.check_report);
        askNow = (Button) findViewById(R.id.ask_now);

        page = (TextView) findViewById(R.id.page);

        back = (TextView) findViewById(R.id.btn_title_left);
        share = (TextView) findViewById(R.id.btn_title_right);
        if(HealthApplication.getSourceApp().equals("1")) {
            share.setBackgroundResource(R.drawable.share_normal);
        }

        title.setText(mTitle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pdfView.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        } else {
            pdfView.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }

        askNow.setOnClickListener(this);
        close.setOnClickListener(this);
        checkReport.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // R.id.share is the icon inside the popup, not the title bar. Its click shares the file,
        // dismisses the popup and restores full window alpha.
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_title_right) {
            if (isRptWebPdfFlag){
                showEditEmailView();
            }else {
                sharePopWindow();
                // Dims the activity window to 30% while the popup is open; the popup's dismiss
                // listener sets it back to 1.
                backgroundAlpha(this, 0.3f);
            }
        } else if (id == R.id.share) {
            if (mFile != null) {
                ShareFileToWeiXin();
                pw.dismiss();
                backgroundAlpha(this, 1f);
            }
        } else if (id == R.id.check_report) {
            // Acts only after downAndShowPdf has stored a non-empty video URL; before that the
            // button is also hidden.
            if (!TextUtils.isEmpty(mVideoUrl)) {
                RTCModuleTool.launchNormal(PdfActivity.this, "/application/vellator_mall", mVideoUrl);
            }
        } else if (id == R.id.ask_now) {
            askBtnOnClicked();
        } else if (id == R.id.close) {
            view.setVisibility(View.GONE);
        }

    }
    private boolean matchEmail(String email){
        if (TextUtils.isEmpty(email)) return false;

        Pattern regex = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = regex.matcher(email);
        Pattern regexc = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher matcherc = regexc.matcher(email);
        boolean bb = matcherc.find();

        return matcher.matches() && !bb;
    }

    // 弹出输入关注人邮箱
    private void showEditEmailView(){
        // On an invalid address the dialog stays open so the user can correct it. It is dismissed
        // only after validation passes, or on cancel.
        HaloToast.showVipDialog(PdfActivity.this, "发送", "取消", new DialogInputInterface() {
            @Override
            public void onDialogListener(AlertDialog dialog, String inputStr) {
                if (!matchEmail(inputStr)) {
                    showToast(getResources().getString(R.string.email_format_err));
                    return;
                }
                dialog.dismiss();

                showToast("发送中...");

                sendRptToEmail(inputStr);
            }

            @Override
            public void onDialogCancelListener(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    // 发送邮件
    private void sendRptToEmail(String recvEmail) {
        // Mails only the download link and the report date, not the file itself; both downPdfUrl
        // and rptDate come from the intent in web-PDF mode.
        sendTextEmail("report-sender@mail.example", "YOUR_EMAIL_PASSWORD", recvEmail,  "北大健康体检报告："+ rptDate,
                "感谢您对北大健康的信赖，我们将竭诚为您服务。\n祝愿您身体健康,家庭幸福！"+
                        "\n\n请点击下面链接，下载体检报告PDF文件：\n"+downPdfUrl+" \n" +
                        "\n本链接有效时间1小时。");
    }

    /**
     *  以纯文本的形式发送邮箱
     * @param fromEmail     发送者邮箱
     * @param fromPwd       发送者邮箱密码
     * @param toEmail       收件人地址
     * @param emailTitle    邮箱主题
     * @param emailContent  邮箱内容
     */
    public void sendTextEmail(final String fromEmail, final String fromPwd, final String toEmail, final String emailTitle, final String emailContent){
        /**连接邮件服务器的参数配置*/
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on a new thread because Transport.send blocks on network I/O, which
                    // Android does not allow on the main thread. System.getProperties returns the
                    // live system properties, so the SMTP settings below are written process-wide.
                    Properties props = System.getProperties();

                    /**设置发送邮件的协议*/
                    props.put("mail.smtp.host", "smtp.163.com");
                    props.put("mail.smtp.port", "25");
                    props.put("mail.smtp.auth", "true");
                    // With STARTTLS both enabled and required, the send fails instead of
                    // continuing in plain text when the server offers no TLS upgrade.
                    props.put("mail.smtp.starttls.enable", "true");
                    props.put("mail.smtp.starttls.required", "true");
                    props.put("mail.smtp.ssl.checkserveridentity", "true");

                    /**根据邮件会话属性和密码验证器构造一个发送邮件的session*/
                    Session session = Session.getDefaultInstance(props, new Authenticator() {
                        protected PasswordAuthentication getPasswordAuthentication() {
                            return new PasswordAuthentication(fromEmail, fromPwd);  // 发件人邮件用户名、密码
                        }
                    });

                    /**创建邮件message*/
                    MimeMessage message = new MimeMessage(session);
                    try {
                        message.setFrom(new InternetAddress(fromEmail));  //设置发件人

                        /**设置邮件接收方的地址*/
                        InternetAddress to = new InternetAddress(toEmail);
                        message.setRecipient(Message.RecipientType.TO, to);

                        message.setSubject(emailTitle);              // 设置邮件标题
                        message.setSentDate(new Date());             // 设置邮件的发送时间,默认立即发送
                        message.setText(emailContent);                  // 设置邮件内容

                        // Transport.send connects, authenticates through the session's
                        // Authenticator, sends, and closes in a single call.
                        Transport.send(message);     // 发邮件
                        showToast("发送成功，请及时查收邮件！");
                    } catch (AddressException e) {
                        e.printStackTrace();
                        // Both failure kinds end in the same retry toast; the cause is only
                        // printed as a stack trace.
                        showToast("发送失败，请重试！");
                    } catch (MessagingException e) {
                        e.printStackTrace();
                        showToast("发送失败，请重试！");
                    }

                }
            }).start();
    }
    
    /**
     * Anchors the popup at the bottom centre of the screen. The transparent background drawable
     * together with setOutsideTouchable lets a tap outside close it, which fires the dismiss
     * listener that restores window alpha.
     */
    private void sharePopWindow() {
        LayoutInflater inflate = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v1 = inflate.inflate(R.layout.layout_pdf_popwindow, null);

        ImageView share = (ImageView) v1.findViewById(R.id.share);

        share.setOnClickListener(this);

        pw = new PopupWindow();
        pw.setContentView(v1);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(PdfActivity.this, 1f);
                pw.dismiss();
            }
        });
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pw.setBackgroundDrawable(dw);
        pw.showAtLocation(v1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Setting alpha on the window's own attributes fades the whole activity. Passing 1f
        // restores full opacity.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Sends the cached PDF to a WeChat chat (WXSceneSession) as a file message. The path is
     * rebuilt from pdfPath, the person id and mId rather than taken from mFile. The SDK limit is
     * 10 * 1024 * 1024 = 10,485,760 bytes, and the current time serves as the request's
     * transaction tag.
     */
    private void ShareFileToWeiXin() {
        WXFileObject wxFile = new WXFileObject();
        wxFile.setContentLengthLimit(10 * 1024 * 1024);
        wxFile.setFilePath(pdfPath + HealthApplication.mUserCache.getPersonId() + mId + ".pdf");

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxFile;
        msg.title = mFileName;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(this, HealthApplication.getWx_app_id());
        api.sendReq(req);
    }

    /**
     * Shows the bottom bar and its check and ask buttons only for the fields present, then
     * resolves the cache file name and either opens the file or downloads it. A null argument
     * returns at once with no change.
     */
    private void downAndShowPdf(RptGeneDetailEntity.RptGeneDetailData data) {
        if (null == data) {
            return;
        }

        if (!TextUtils.isEmpty(data.getVideoUrl())) {
            mVideoUrl = data.getVideoUrl();
            bottomBar.setVisibility(View.VISIBLE);
            checkReport.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(data.getServiceId())) {
            mServiceId = data.getServiceId();
            bottomBar.setVisibility(View.VISIBLE);
            askNow.setVisibility(View.VISIBLE);
        }

        // Adds 20dp of horizontal padding on each side when at most one of the two buttons is
        // shown. With both present, the bar keeps its layout padding.
        if (TextUtils.isEmpty(data.getVideoUrl()) || TextUtils.isEmpty(data.getServiceId())) {
            bottomBar.setPadding(DensityUtil.dip2px(this, 20), 0, DensityUtil.dip2px(this, 20), 0);
        }

        if (!TextUtils.isEmpty(data.getFileName())) {
            mFileName = data.getFileName();
        }

        if (!TextUtils.isEmpty(data.getUrl())) {
            // Example: person id "123" and mId "45" give "12345.pdf" in pdfPath. In web-PDF mode,
            // title "Annual" and rptDate "R1" give "AnnualR1.pdf" in the reports folder.
            String fileNameTmp = HealthApplication.mUserCache.getPersonId() + mId;
            
            if (isRptWebPdfFlag){
                pdfPath = LoveHealthConstant.FILE_PATH + "reports/";
                fileNameTmp = mTitle + rptDate;
            }
            
            boolean isExist = FileUtil.isFileExists(pdfPath + fileNameTmp + ".pdf");
            // A file that exists but has zero length counts as missing, so an empty leftover is
            // downloaded again rather than opened.
            if (isExist) {
                mFile = new File(pdfPath + fileNameTmp + ".pdf");
                if (null != mFile && mFile.length() > 0) {
                    isExist = true;
                } else {
                    isExist = false;
                }
            }

            if (!isExist) {
                // FileUtils.createFile supplies the download target. DownloadLogic reports back
                // through this activity's DownloadListener methods, where onDownloadComplete
                // stores the saved file in mFile before opening it.
                File pdfFile = FileUtils.createFile("pdf", fileNameTmp, data.getUrl());
                DownloadLogic.getInstance().onDownloadFile(data.getUrl(), pdfFile, this);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    openPdf();
                } else {
                    openPdfOld();
                }
            }
        }
    }

    @Override
    public void onGetRptGeneDetailSuccess(RptGeneDetailEntity rptGeneDetailEntity) {
        // Server reply for normal mode; it hands the inner data to the same downAndShowPdf path
        // that web-PDF mode uses.
        if (null == rptGeneDetailEntity) {
            return;
        }

        downAndShowPdf(rptGeneDetailEntity.getData());
    }

    @Override
    public void onGetRptGeneDetailFail(int failType, String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
        HaloToast.dismissWaitDialog();
    }

    @Override
    public void onDownloadBegin() {

    }

    @Override
    public void onDownloadComplete(File saveFile) {
        this.mFile = saveFile;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            openPdf();
        } else {
            openPdfOld();
        }
    }

    @Override
    public void onDownloadError(String errorMsg) {
        // In web-PDF mode the message also suggests sending the report by email, since that mode
        // offers the email button. The error text is appended in brackets. With an empty error no
        // toast is shown, but the dialog is still closed.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, (isRptWebPdfFlag ? "文件过大或网络状态不稳定，请退出重试"+"或者发送至邮箱查看" : "文件过大或网络状态不稳定，请退出重试")+"（" + errorMsg + "）", Toast.LENGTH_LONG).show();
        }
        HaloToast.dismissWaitDialog();
    }

    @Override
    public void progress(int progress) {

    }

    private void openPdf() {
        // Sets the file's modification time to now before FileUtil.deleteFile runs below. The
        // pager is then built, the counter starts at "1/total", and the pager is added into ll.
        mFile.setLastModified(System.currentTimeMillis());
        pdfViewPager = new PDFViewPager(this, mFile.getAbsolutePath());
        pageCount = pdfViewPager.getAdapter().getCount();
        page.setText("1/" + pageCount);
        pdfViewPager.addOnPageChangeListener(this);
        pdfViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            private static final float MIN_SCALE = 0.95f;

            @SuppressLint("NewApi")
            @Override
            public void transformPage(View view, float position) {
                // Shrinks pages that are partly off screen, with a floor of MIN_SCALE. At position
                // 0 the scale is 1, at 0.03 it is 0.97, and from 0.05 outward it stays at 0.95.
                // Positions above 1 are left untouched.
                if (position <= 1) { // [-Infinity,1]先判断是否在屏幕内
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                }
            }
        });

        ll.addView(pdfViewPager);

        FileUtil.deleteFile();
        // The Handler is created on the calling thread's looper and closes the wait dialog 100 ms
        // after the pager has been added.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HaloToast.dismissWaitDialog();
            }
        }, 100);
    }

    private void openPdfOld() {
        // Same modification-time update as openPdf. The viewer swipes horizontally, supports
        // double-tap zoom, renders annotations and starts at page 0, and onPageChange routes page
        // changes to onPageChanged to keep the counter current.
        mFile.setLastModified(System.currentTimeMillis());
        pdfView.fromFile(mFile)
                .enableSwipe(true)
                .swipeHorizontal(true)
                .enableDoubletap(true)
                .defaultPage(0)
                .onPageChange(PdfActivity.this)
                .enableAnnotationRendering(true)
                .password(null)
                .scrollHandle(null)
                .load();

        FileUtil.deleteFile();

        // Unlike openPdf, the dialog is closed immediately once load() has been called.
        HaloToast.dismissWaitDialog();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions are zero-based and pageCount comes from openPdf, so position 2 of 10
        // shows "3/10".
        page.setText((position + 1) + "/" + pageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
