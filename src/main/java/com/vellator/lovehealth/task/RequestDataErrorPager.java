/*
 * Shows the not-network layout and, when its image is tapped, runs every registered
 * NotNetworkCallbackInterface in registration order.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

public class RequestDataErrorPager extends BasePager implements View.OnClickListener{

    /**
     * Initialized after BasePager's constructor has already called initView, which works because
     * initView does not touch this list. img has no initializer, so the value initView assigns is
     * kept.
     */
    private List<NotNetworkCallbackInterface> list = new ArrayList<NotNetworkCallbackInterface>();

	public RequestDataErrorPager(Context context) {
		super(context);
	}

    private ImageView img;

	@Override
	public View initView() {
		View view=View.inflate(ct, R.layout.fragment_not_network, null);
        img = (ImageView)view.findViewById(R.id.page_iv);
        img.setOnClickListener(RequestDataErrorPager.this);
		return view;
	}

    public void register(NotNetworkCallbackInterface nnci){
        list.add(nnci);
    }

    public void unregister(NotNetworkCallbackInterface nnci){
        list.remove(nnci);
    }

    @Override
    public void onClick(View v) {
        for (NotNetworkCallbackInterface nnci : list) {
            nnci.callback();
        }
    }
}
