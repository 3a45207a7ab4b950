package com.sydevex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.HealthReportDownloadEntity;
import com.sydevex.report.adapter.PersonalityCustomizationAdapter;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.observer.HealthReportDownloadLogic;
import com.sydevex.report.observer.HealthReportDownloadObserver;
import com.sydevex.report.ui.ChooseImageActivity;
import com.sydevex.report.ui.HealthReportActivity;
import com.sydevex.report.ui.NewDocumentReportActivity;
import com.sydevex.report.ui.NewPictureReportActivity;
import com.sydevex.report.ui.PictureReportDetailActivity;
import com.sydevex.report.ui.PdfActivity;
import com.sydevex.report.ui.PersonalityCustomizationHealthReportActivity;
import com.sydevex.report.ui.PictureReportModifyActivity;
import com.sydevex.report.ui.RecheckSuggestActivity;
import com.sydevex.report.ui.ReportAnalysisActivity;
import com.sydevex.report.ui.ReportIntroduceActivity;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** The report jobs, each through its screen as the app opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = ReportHost.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void reportListShowsTheUsersReports() throws Exception {
        HealthReportActivity activity = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_report);
        ReportHost.await(() -> list.getAdapter().getCount() > 0);
        CheckReportEntity.Data.Report report = (CheckReportEntity.Data.Report) list.getAdapter().getItem(0);
        assertEquals("2024年度体检", report.name);
        assertEquals("2024", report.year);
    }

    @Test
    public void examinationReportPdfIsShownPageByPage() throws Exception {
        // what the H5 report's screen asks for its PDF, and how it opens it
        final String[] url = new String[1];
        HealthReportDownloadLogic.getInstance().addObserver(new HealthReportDownloadObserver() {
            @Override
            public void onGetHealthReportUrlSuccess(HealthReportDownloadEntity result) {
                url[0] = result.data.downUrl;
            }

            @Override
            public void onGetHealthReportUrlFail(int retCode, String retMsg) {
            }
        });
        HealthReportDownloadLogic.getInstance().getHealthReport("8001");
        ReportHost.await(() -> url[0] != null);
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        PdfActivity.actionReportWebPdf(web, "2024年度体检", "2024-02-20", "8001", url[0]);
        final PdfActivity pdf = next(web, PdfActivity.class);
        ReportHost.await(() -> "1/1".equals(((TextView) pdf.findViewById(R.id.page)).getText().toString()));
        assertEquals(1, ((ViewGroup) pdf.findViewById(R.id.ll)).getChildCount());
    }

    @Test
    public void photoReportUploadsTheChosenPictures() throws Exception {
        ReportHost.album(ReportHost.file("p1.jpg"), ReportHost.file("p2.jpg"));

        NewPictureReportActivity screen = Robolectric.buildActivity(NewPictureReportActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_report_company)).setText("浦江体检医院");
        screen.findViewById(R.id.rl_report_type).performClick();
        popup().getContentView().findViewById(R.id.numberpicker_done).performClick();
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        ((ListView) popup().getContentView().findViewById(R.id.listviewpicker_list)).performItemClick(null, 1, 1);

        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseImageActivity chooser = Robolectric.buildActivity(ChooseImageActivity.class, pick).setup().get();
        final GridView photos = chooser.findViewById(R.id.gridView);
        ReportHost.await(() -> photos.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            photos.getAdapter().getView(i, null, photos).findViewById(R.id.ll_choose_image).performClick();
        }
        chooser.findViewById(R.id.btn_title_right).performClick();
        shadowOf(screen).receiveResult(pick, 100, shadowOf(chooser).getResultIntent());
        screen.findViewById(R.id.btn_title_right).performClick();

        ReportHost.runStartedUploadService();
        final List<JsonObject> reports = server.store().user(ReportHost.MOBILE).list("reports");
        ReportHost.await(() -> ReportHelper.getInstance().getAllReportId().isEmpty());
        assertEquals("浦江体检医院", reports.get(0).get("medCorpName").getAsString());
        assertEquals("1", reports.get(0).get("reportType").getAsString());
        assertEquals(2, reports.get(0).getAsJsonArray("images").size());
    }

    @Test
    public void aFailedUploadStaysQueuedAndGoesOnAtTheNextStart() throws Exception {
        int id = ReportHost.queuedReport("p1.jpg");
        HealthApplication.setHostURL("http://127.0.0.1:9/VellatorService"); // no network
        Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        ReportHost.await(() -> status(id) == 4);
        assertEquals(2, ReportHelper.getInstance().getReportById(id).getStatus());
        assertEquals(1, PictureHelper.getInstance().getPicturesById(id).size());

        // the next start: SplashActivity queues every report left in the table and starts the service
        HealthApplication.setHostURL(server.getUrl());
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        for (int left : ReportHelper.getInstance().getAllReportId()) {
            ReportTaskManager.getInstance().addReport(left);
        }
        Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        ReportHost.await(() -> status(id) == 4);
        assertTrue(ReportHelper.getInstance().getAllReportId().isEmpty());
        assertTrue(PictureHelper.getInstance().getPicturesById(id).isEmpty());
        JsonObject uploaded = server.store().user(ReportHost.MOBILE).list("reports").get(0);
        assertEquals(1, uploaded.getAsJsonArray("images").size());
    }

    @Test
    public void pictureReportIsViewedEditedAndDeleted() throws Exception {
        int id = ReportHost.uploadedReport("p1.jpg", "p2.jpg");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PictureReportDetailActivity.class);
        open.putExtra("reportid", String.valueOf(id));
        PictureReportDetailActivity detail = Robolectric.buildActivity(PictureReportDetailActivity.class, open).setup().get();
        final GridView shown = detail.findViewById(R.id.gridView);
        ReportHost.await(() -> shown.getAdapter().getCount() == 2);
        assertEquals("浦江体检医院", ((TextView) detail.findViewById(R.id.tv_report_company)).getText().toString());

        detail.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        final PictureReportModifyActivity modify = Robolectric.buildActivity(PictureReportModifyActivity.class, edit).setup().get();
        GridView photos = modify.findViewById(R.id.gridView);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.clear).performClick();
        modify.findViewById(R.id.btn_title_right).performClick();
        final JsonObject report = server.store().user(ReportHost.MOBILE).list("reports").get(0);
        ReportHost.await(() -> report.getAsJsonArray("images").size() == 1 && modify.isFinishing());

        Robolectric.buildActivity(PictureReportModifyActivity.class, edit).setup().get()
                .findViewById(R.id.btn_report_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick(); // worded 确定
        ReportHost.await(() -> server.store().user(ReportHost.MOBILE).list("reports").isEmpty());
    }

    @Test
    public void documentOpenedWithTheAppBecomesAReport() throws Exception {
        File pdf = new File(Environment.getExternalStorageDirectory(), "血常规.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes("UTF-8"));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf))
                .setClass(RuntimeEnvironment.getApplication(), NewDocumentReportActivity.class);
        NewDocumentReportActivity screen = Robolectric.buildActivity(NewDocumentReportActivity.class, view).setup().get();
        ((EditText) screen.findViewById(R.id.et_report_company)).setText("浦江体检医院");
        screen.findViewById(R.id.btn_report_laboratory).performClick();
        screen.findViewById(R.id.btn_report_save).performClick();

        ReportHost.runStartedUploadService();
        ReportHost.await(() -> ReportHelper.getInstance().getAllReportId().isEmpty());
        JsonObject report = server.store().user(ReportHost.MOBILE).list("reports").get(0);
        assertEquals("2", report.get("reportType").getAsString());
        assertEquals(3, report.get("format").getAsInt());
        JsonObject document = report.getAsJsonArray("images").get(0).getAsJsonObject();
        assertEquals("血常规.pdf", document.get("imageName").getAsString());
        assertEquals(pdf.length(), document.get("fileSize").getAsLong());
    }

    @Test
    public void personalisedAnalysisLeadsToTheRecheckPlan() throws Exception {
        ReportIntroduceActivity intro = Robolectric.buildActivity(ReportIntroduceActivity.class).setup().get();
        intro.findViewById(R.id.btn_select).performClick();
        PersonalityCustomizationHealthReportActivity choose = next(intro, PersonalityCustomizationHealthReportActivity.class);
        RecyclerView reports = choose.findViewById(R.id.recyclerview);
        row(reports, 0).findViewById(R.id.bg).performClick();
        choose.findViewById(R.id.select_report).performClick();

        ReportAnalysisActivity analysis = next(choose, ReportAnalysisActivity.class);
        RecyclerView items = analysis.findViewById(R.id.recyclerView);
        final PersonalityCustomizationAdapter cards = (PersonalityCustomizationAdapter) items.getAdapter();
        ReportHost.await(() -> cards.getItem(0) != null);
        assertEquals(3, cards.getItem(0).type); // the risk items first
        int recheck = 0;
        while (cards.getItem(recheck).type != 4) {
            recheck++;
        }
        row(items, recheck).performClick();

        RecheckSuggestActivity suggest = next(analysis, RecheckSuggestActivity.class);
        RecyclerView rows = suggest.findViewById(R.id.recyclerview);
        row(rows, 0).findViewById(R.id.recheck).performClick();
        ReportHost.await(() -> "设置成功！请在[我的计划]中查看".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows.getAdapter().getItemCount()); // 总胆固醇 and 甘油三酯 under their header
    }

    /** the screen the app opened from this one, once it has started */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** the list's row, once the screen's request has filled it */
    private static View row(final RecyclerView list, final int position) throws Exception {
        ReportHost.await(() -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** the last upload state broadcast for the report */
    private static int status(int reportId) {
        int status = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (i.getIntExtra("reportid", 0) == reportId) {
                status = i.getIntExtra("status", 0);
            }
        }
        return status;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
