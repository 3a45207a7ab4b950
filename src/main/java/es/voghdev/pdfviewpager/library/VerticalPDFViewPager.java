/*
 * Declares a vertical page-swiping view under the PDF pager name by forwarding both constructors
 * to VerticalViewPager and adding no behavior.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import es.voghdev.pdfviewpager.library.view.VerticalViewPager;

public class VerticalPDFViewPager extends VerticalViewPager {

    public VerticalPDFViewPager(Context context) {
        super(context);
    }

    public VerticalPDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
