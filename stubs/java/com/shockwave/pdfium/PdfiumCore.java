package com.shockwave.pdfium;

import android.content.Context;

/**
 * Stand-in for the unserved pdfium-android library (a native PDF engine) that the served
 * android-pdf-viewer's PDFView creates when it is inflated. PdfActivity draws its pages with
 * PDFView only below Android 5, where no PDF engine of Android's is there to hand on to; from
 * Android 5 on it uses PDFViewPager, so the engine is never asked to open a document and only
 * the constructor is here.
 */
public class PdfiumCore {

    public PdfiumCore(Context ctx) {
    }
}
