package com.sydevex.report;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.entity.ReportData;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;
import com.vellator.lovehealth.AppHost;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** The host's part for the report tests: the backend stand-in, a signed-in user, and waiting for the app's tasks. */
public final class ReportHost {

    /** the seed gives this number a health examination report */
    static final String MOBILE = AppHost.MOBILE;

    private ReportHost() {
    }

    /** starts the stand-in, points the app at it and signs the user in as the sign-in screen does */
    public static BackendServer start() throws Exception {
        return AppHost.startSignedIn(MOBILE);
    }

    /** runs the main looper, its clock going on, until the condition holds */
    public static void await(Callable<Boolean> condition) throws Exception {
        AppHost.await(condition);
    }

    /** a new report on the server, its pictures queued for upload as NewPictureReportActivity keeps them */
    static int queuedReport(String... photos) throws Exception {
        // The report is first created on the server, so its local row and pictures carry the
        // server's id.
        int id = ProtocolImpl.getInstance().createReport(0, "浦江体检医院", "2024-03-01", "", "2", 1).getData().getId();
        ReportData report = new ReportData();
        report.setReportId(id);
        report.setPicNum(photos.length);
        report.setStatus(2);
        ReportHelper.getInstance().insert(report);
        for (int i = 0; i < photos.length; i++) {
            // Picture order numbers start at 1.
            PictureHelper.getInstance().insert(id, file(photos[i]).getPath(), i + 1, photos[i], 1, 0L);
        }
        ReportTaskManager.getInstance().addReport(id);
        return id;
    }

    /** runs the upload service once the app has asked Android to start it */
    static void runStartedUploadService() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        await(() -> {
            // Each call takes the next started service off the queue. Others are skipped, and the
            // first UploadService intent is kept.
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(UploadService.class.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        // Flags 0, start id 1.
        Robolectric.buildService(UploadService.class, started[0]).create().startCommand(0, 1);
    }

    /** the queued report's pictures uploaded by the upload service */
    static int uploadedReport(String... photos) throws Exception {
        int id = queuedReport(photos);
        Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        // The service removes a report's row once its upload is done, so an empty table means all
        // uploads finished.
        await(() -> ReportHelper.getInstance().getAllReportId().isEmpty());
        return id;
    }

    /** a small file of the app's own, standing for a photo or document on the phone */
    static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // The file holds its own name, so it is never empty and each file differs.
        Files.write(f.toPath(), name.getBytes("UTF-8"));
        return f;
    }

    /** the phone's photo album (the media store) holding these pictures */
    static void album(File... photos) {
        final MatrixCursor rows = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "_size"});
        for (int i = 0; i < photos.length; i++) {
            rows.addRow(new Object[]{i + 1, photos[i].getPath(), photos[i].getName(), photos[i].length()});
        }
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        // query reads this static field on each call, so setting it after registration still takes
        // effect.
        Album.rows = rows;
    }

    public static class Album extends ContentProvider {
        static MatrixCursor rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only an unfiltered query of external images gets the rows; any other query gets
            // null.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && selection == null ? rows : null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
