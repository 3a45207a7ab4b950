/*
 * Builds a JavaScript snippet that injects the bundled bridge script, read from app assets, into
 * the current page's head element.
 */
package com.vellator.lovehealth.common.webview;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 *
 * JS辅助
 *
 */
public class JSHelper {

    public static String createJSFuctionString(Context context) {

        // The asset text is placed inside a double-quoted JS string literal, so it must contain no
        // unescaped double quotes or line breaks for the snippet to parse.
        String str = "var script = document.createElement('script');"
                + "script.type = 'text/javascript';" +
                "script.text = \" "
                + readJsFlie(context) +
                " \"; " +
                " document.getElementsByTagName('head')[0].appendChild(script);";

        return str;
    }

    private static String readJsFlie(Context context) {
        String assetsData = "";
        try {
            // Read JavaScript file
            InputStream inputStream = context.getResources().getAssets()
                    .open("jsnativebridge/JsNativeBridge.js");
            // available() is taken as the whole file size and one read fills the buffer; on
            // IOException the empty string is returned, giving an empty script.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            assetsData = EncodingUtils.getString(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetsData;
    }
}
