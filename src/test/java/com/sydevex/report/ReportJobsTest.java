package com.sydevex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.report.adapter.PersonalityCustomizationAdapter;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.ui.ChooseImageActivity;
import com.sydevex.report.ui.DocumentReportDetailActivity;
import com.sydevex.report.ui.ExaminationDetailItemActivity2;
import com.sydevex.report.ui.ExaminationDetailItemListActivity;
import com.sydevex.report.ui.ExaminationPhotoDescription;
import com.sydevex.report.ui.ExaminationReportDetailActivity;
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
import com.vellator.lovehealth.common.webview.ReportImportWebViewActivity;
import com.vellator.lovehealth.common.webview.ReportWebActivity;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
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

    /** A report from the list opens its H5 page through the route; in the flavour that downloads, its button opens the PDF */
    @Test
    public void examinationReportPageAndItsPdf() throws Exception {
        HealthReportActivity list = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        final ListView rows = list.findViewById(R.id.lv_report);
        ReportHost.await(() -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(null, 0, 0);
        Intent route = shadowOf(list).getNextStartedActivity();
        ReportWebActivity web = Robolectric.buildActivity(ReportWebActivity.class, route).setup().get();
        CheckReportEntity.Data.Report report = (CheckReportEntity.Data.Report) rows.getAdapter().getItem(0);
        assertEquals(report.url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // the list of the 北大 flavour (AppUtil.isBeiDa) opens the same page with isDownload
        route.putExtra("mParameter", route.getStringExtra("mParameter").replace("\"isDownload\":false", "\"isDownload\":true"));
        final ReportWebActivity download = Robolectric.buildActivity(ReportWebActivity.class, route).setup().get();
        final File kept = new File(LoveHealthConstant.FILE_PATH + "reports/report" + report.exec_date + ".pdf");
        ReportHost.await(() -> kept.length() > 0);
        download.findViewById(R.id.btn_consult).performClick();
        final PdfActivity pdf = next(download, PdfActivity.class);
        ReportHost.await(() -> "1/1".equals(((TextView) pdf.findViewById(R.id.page)).getText().toString()));
        assertEquals(1, ((ViewGroup) pdf.findViewById(R.id.ll)).getChildCount());
    }

    /** A gene report from the list opens its PDF, with the hospital's consult button; share offers WeChat */
    @Test
    public void geneReportPdfFromTheList() throws Exception {
        HealthReportActivity list = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        final ListView rows = list.findViewById(R.id.lv_report);
        ReportHost.await(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 1, 1);
        final PdfActivity pdf = next(list, PdfActivity.class);
        ReportHost.await(() -> "1/1".equals(((TextView) pdf.findViewById(R.id.page)).getText().toString()));
        assertEquals("基因检测报告", ((TextView) pdf.findViewById(R.id.text_title_center)).getText().toString());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.ask_now).getVisibility());
        pdf.findViewById(R.id.btn_title_right).performClick();
        assertTrue(popup().getContentView().findViewById(R.id.share).performClick());
    }

    /** The list's import opens the partner's H5 import page through its route */
    @Test
    public void importFromAPartnerOpensItsPage() throws Exception {
        ParameterLogic30.getInstance().getParameterEntity30(); // as signing in does
        ReportHost.await(() -> ParameterUtil.getImportReprotUrl() != null);
        HealthReportActivity list = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        list.findViewById(R.id.rl_import_report).performClick();
        ReportImportWebViewActivity page = next(list, ReportImportWebViewActivity.class);
        assertEquals(ParameterUtil.getImportReprotUrl(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The structured report, which nothing opens (the test starts on it): its tabs, then an item's history */
    @Test
    public void structuredReportOpensAnItemsHistory() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExaminationReportDetailActivity.class)
                .putExtra("reportid", "8001").putExtra("title", "2024年度体检").putExtra("mType", 1);
        ExaminationReportDetailActivity detail = Robolectric.buildActivity(ExaminationReportDetailActivity.class, open).setup().get();
        final ExpandableListView all = detail.fragments.get(2).getView().findViewById(R.id.list_excessive);
        final ListView over = detail.fragments.get(1).getView().findViewById(R.id.list_excessive);
        ReportHost.await(() -> over.getAdapter().getCount() == 2);
        assertEquals(1, all.getExpandableListAdapter().getGroupCount());
        assertEquals(3, all.getExpandableListAdapter().getChildrenCount(0));

        over.performItemClick(null, 0, 0); // 总胆固醇
        // the item screen lays its picture out again before every frame: frames come with the clock, as on a device
        ShadowChoreographer.setPaused(true);
        final ExaminationDetailItemActivity2 item = next(detail, ExaminationDetailItemActivity2.class);
        ReportHost.await(() -> ((ViewGroup) item.findViewById(R.id.shape_layout)).getChildCount() > 0);
        item.findViewById(R.id.rl_history).performClick();
        ExaminationDetailItemListActivity history = next(item, ExaminationDetailItemListActivity.class);
        ListView rows = history.findViewById(R.id.lv_ecg);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("2024", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_ecg_year)).getText().toString());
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
        modify.findViewById(R.id.ll_report_time).performClick(); // the report is of 2024: only its day changes
        ((WheelView) popup().getContentView().findViewById(R.id.wheelview_day)).setCurrentItem(4);
        popup().getContentView().findViewById(R.id.numberpicker_done).performClick();
        modify.findViewById(R.id.btn_title_right).performClick();
        final JsonObject report = server.store().user(ReportHost.MOBILE).list("reports").get(0);
        ReportHost.await(() -> report.getAsJsonArray("images").size() == 1 && modify.isFinishing());
        assertEquals("2024-03-05", report.get("medDateString").getAsString());

        Robolectric.buildActivity(PictureReportModifyActivity.class, edit).setup().get()
                .findViewById(R.id.btn_report_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick(); // worded 确定
        ReportHost.await(() -> server.store().user(ReportHost.MOBILE).list("reports").isEmpty());
    }

    /** a report photo whose cached copy the phone has cleared fails to save, and the next view loads it again */
    @Test
    public void photoWhoseCacheWasClearedIsLoadedAgainAfterAFailedSave() throws Exception {
        int id = ReportHost.uploadedReport("p1.jpg");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PictureReportDetailActivity.class).putExtra("reportid", String.valueOf(id));
        PictureReportDetailActivity detail = Robolectric.buildActivity(PictureReportDetailActivity.class, open).setup().get();
        final GridView shown = detail.findViewById(R.id.gridView);
        ReportHost.await(() -> shown.getAdapter().getCount() == 1);
        shown.performItemClick(null, 0, 0);
        Intent view = shadowOf(detail).getNextStartedActivity();
        final ExaminationPhotoDescription photo = Robolectric.buildActivity(ExaminationPhotoDescription.class, view).setup().get();
        ReportHost.await(() -> photo.findViewById(R.id.progress).getVisibility() != View.VISIBLE); // downloaded
        String url = server.store().user(ReportHost.MOBILE).list("reports").get(0).getAsJsonArray("images").get(0).getAsJsonObject().get("imageUrl").getAsString();
        final File cached = new File(photo.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
        assertTrue(cached.delete());
        photo.findViewById(R.id.save).performClick();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(ExaminationPhotoDescription.class, view).setup();
        ReportHost.await(() -> cached.isFile());
    }

    /** From the report list, a PDF opened with the app is saved as a document report and uploaded; back in the list its row opens the document */
    @Test
    public void documentOpenedWithTheAppBecomesAReport() throws Exception {
        ActivityController<HealthReportActivity> list = Robolectric.buildActivity(HealthReportActivity.class).setup();
        final ListView rows = list.get().findViewById(R.id.lv_report);
        ReportHost.await(() -> rows.getAdapter().getCount() > 0);
        final int reports = rows.getAdapter().getCount();
        list.pause().stop();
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

        list.start().resume();
        ReportHost.await(() -> rows.getAdapter().getCount() > reports);
        rows.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(DocumentReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(report.get("id").getAsString(), detail.getStringExtra("reportid"));
    }

    /** a report detail that fails to load shows only its hint; once the server answers, tapping the hint loads it */
    @Test
    public void failedReportDetailLoadsOnTheHintsTap() throws Exception {
        int id = ReportHost.uploadedReport("血常规.pdf");
        HealthApplication.setHostURL("http://127.0.0.1:9/VellatorService"); // no network
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DocumentReportDetailActivity.class).putExtra("reportid", String.valueOf(id));
        DocumentReportDetailActivity detail = Robolectric.buildActivity(DocumentReportDetailActivity.class, open).setup().get();
        final View content = detail.findViewById(R.id.rl_content);
        TextView hint = detail.findViewById(R.id.tv_detail_hint);
        ReportHost.await(() -> !content.isShown());
        assertTrue(hint.isShown() && !detail.findViewById(R.id.btn_edit).isShown());
        assertEquals(detail.getString(R.string.req_fail_click_refresh), hint.getText().toString());

        HealthApplication.setHostURL(server.getUrl());
        detail.findViewById(R.id.iv_detail_hint).performClick();
        ReportHost.await(() -> content.isShown());
        assertFalse(hint.isShown());
        assertEquals("浦江体检医院", ((TextView) detail.findViewById(R.id.tv_report_company)).getText().toString());
        assertEquals("血常规.pdf", ((TextView) detail.findViewById(R.id.tv_download_name)).getText().toString());
    }

    /** a document the server no longer has is told as a failed download, not kept as the report's file */
    @Test
    public void documentMissingOnTheServerFailsToDownload() throws Exception {
        int id = ReportHost.uploadedReport("血常规.pdf");
        JsonObject document = server.store().user(ReportHost.MOBILE).list("reports").get(0).getAsJsonArray("images").get(0).getAsJsonObject();
        document.addProperty("imageUrl", document.get("imageUrl").getAsString() + ".gone");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DocumentReportDetailActivity.class).putExtra("reportid", String.valueOf(id));
        DocumentReportDetailActivity detail = Robolectric.buildActivity(DocumentReportDetailActivity.class, open).setup().get();
        final TextView name = detail.findViewById(R.id.tv_download_name);
        ReportHost.await(() -> "血常规.pdf".equals(name.getText().toString()));
        detail.findViewById(R.id.rl_download).performClick();
        ReportHost.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalisedAnalysisLeadsToTheRecheckPlan() throws Exception {
        ReportIntroduceActivity intro = Robolectric.buildActivity(ReportIntroduceActivity.class).setup().get();
        intro.findViewById(R.id.btn_select).performClick();
        PersonalityCustomizationHealthReportActivity choose = next(intro, PersonalityCustomizationHealthReportActivity.class);
        RecyclerView reports = choose.findViewById(R.id.recyclerview);
        row(reports, 0);
        reports.getAdapter().notifyItemChanged(0); // drawn again, as on scrolling back to it: still not chosen
        assertEquals(R.drawable.bg_item_report_normal, shadowOf(row(reports, 0).findViewById(R.id.bg).getBackground()).getCreatedFromResId());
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

        // a second tap on the card opens the screen again, and its answer reaches this one too
        row(items, recheck).performClick();
        final RecyclerView again = next(analysis, RecheckSuggestActivity.class).findViewById(R.id.recyclerview);
        ReportHost.await(() -> again.getAdapter().getItemCount() > 0);
        row(rows, 2);
        assertEquals(3, rows.getAdapter().getItemCount());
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
