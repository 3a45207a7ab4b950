/*
 * Shows the network-request prompt layout with its loading hint made visible, as a placeholder
 * page; when ct is null, initView returns a null view.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.view.View;

import com.vellator.lovehealth.R;

public class EmptyPager extends BasePager{
        public EmptyPager(Context context) {
            super(context);
    }

    private View view;
	public View initView() {
		if(ct==null){
		}
		else {
			view=View.inflate(ct, R.layout.net_request_prompt, null);
			view.findViewById(R.id.loding_hint).setVisibility(View.VISIBLE);
		}
		return view;
	}

}
