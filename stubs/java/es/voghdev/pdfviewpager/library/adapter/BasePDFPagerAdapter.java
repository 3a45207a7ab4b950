package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the unserved PdfViewPager library (es.voghdev.pdfviewpager): one page of the PDF per
 * item, drawn by Android's PdfRenderer. Where the renderer can't open the file (Robolectric has no
 * PDF engine), the pages are counted from the file's page objects and each shows a plain page with
 * its number.
 */
public class BasePDFPagerAdapter extends PagerAdapter {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final Context context;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int count;

    public BasePDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        try {
            descriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            count = renderer.getPageCount();
        } catch (Throwable e) {
            close();
            // Unlike the library, which takes the count from PdfRenderer alone, the count here
            // comes from the page objects in the raw bytes. /Pages nodes are not counted, and an
            // unreadable file gives 0 pages.
            count = countPages(pdfPath);
        }
    }

    private static int countPages(String pdfPath) {
        File file = new File(pdfPath);
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        } catch (IOException e) {
            return 0;
        }
        Matcher matcher = PAGE.matcher(new String(data, Charset.forName("ISO-8859-1")));
        int pages = 0;
        while (matcher.find()) {
            pages++;
        }
        return pages;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        if (renderer != null) {
            PdfRenderer.Page pdfPage = renderer.openPage(position);
            Bitmap bitmap = Bitmap.createBitmap(pdfPage.getWidth() * 2, pdfPage.getHeight() * 2, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pdfPage.close();
            ImageView image = new ImageView(context);
            image.setImageBitmap(bitmap);
            page = image;
        } else {
            TextView plain = new TextView(context);
            plain.setGravity(Gravity.CENTER);
            plain.setText((position + 1) + " / " + count);
            page = plain;
        }
        page.setBackgroundColor(Color.WHITE);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Releases the renderer and the open file. */
    public void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
        }
        descriptor = null;
    }
}
