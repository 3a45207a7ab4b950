package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.support.v4.view.ViewPager;

import es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter;

/**
 * Stand-in for the unserved PdfViewPager library (es.voghdev.pdfviewpager): a ViewPager that pages
 * through the PDF file at the given path.
 */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context, String pdfPath) {
        super(context);
        setAdapter(new BasePDFPagerAdapter(context, pdfPath));
    }
}
