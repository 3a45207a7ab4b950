/*
 * A WebView fragment that shows an HTML string, taken either from the "sources" argument when the
 * view is created or from a later call to setData. setData does nothing until onCreateView has
 * assigned the WebView.
 */
package com.sydevex.report.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.report.R;

/**
 * 健管分析报告界面,报告分析webview
 */
public class ReportAnalysisFragment extends BaseNetFragment {

    private WebView mWebView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_analysis, null);
        mWebView = (WebView) view.findViewById(R.id.webview);

        // The page is only loaded here when a non-null "sources" argument was supplied.
        if (getArguments() != null && getArguments().getString("sources") != null) {
            setData(getArguments().getString("sources"));
        }

        return view;
    }

    public void setData(String source) {
        if (mWebView != null) {
            mWebView.getSettings().setDefaultTextEncodingName("GB2312");
            // A null base URL is used, and the string is loaded as HTML data with a UTF-8 charset.
            mWebView.loadDataWithBaseURL(null, source, "text/html; charset=UTF-8", "UTF-8", null);
        }
    }


}
