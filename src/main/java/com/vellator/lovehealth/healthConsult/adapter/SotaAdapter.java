/*
 * Drives a chat-style RecyclerView of SotaEntity messages and adds one footer row after them
 * whenever any message exists. getType gives the footer type 0 and every other row its message's
 * type, getLayoutId maps that type to a layout, and convert fills the row. The append methods
 * announce the exact inserted positions and then store the whole list as JSON in the application
 * cache. Text and text-with-image messages bound for the first time show an indicator for one
 * second before their content, and the item's flag records that this has happened.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.SotaEntity;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.sydevex.report.util.BitmapUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.ui.SotaActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class SotaAdapter extends BaseRecyclerViewAdapter<SotaEntity.Data.Msgs, BaseRecyclerViewViewHolder> {

	/**
	 * Holds the layout id last picked in getLayoutId; a view type outside the switch gets that
	 * previous id, or 0 before any pick.
	 */
	private int type = 0;

	/**
	 * Values of a message's type field that choose its layout and binding; 0 is kept for the
	 * footer row.
	 */
	private static final int sotaText      = 1;
	private static final int sotaTextImg   = 2;
	private static final int sotaImg       = 3;
	private static final int answer        = 99;
	private static final int personMsg     = 10;
	private static final int other	 	   = 11;


	public SotaAdapter(Context context) {
		super(context);
	}

	@Override
	public int getType(int position) {
		// The last position is the footer, so it is checked before reading mDatas: with 3
		// messages, positions 0 to 2 are messages and 3 is type 0.
		if(position == getItemCount()-1){
			return 0;
		}else{
			return mDatas.get(position).type;
		}
	}

	@Override
	public int getItemCount() {
		// Adds one for the footer; with no messages there is no footer either, so an empty list
		// shows nothing.
		if(mDatas != null && mDatas.size() > 0) {
			return mDatas.size() + 1;
		}else{
			return 0;
		}
	}

	@Override
	public int getLayoutId(int viewType) {
		switch (viewType){
			case 0:
				type = R.layout.item_sota_adapter_doctor_textandimage;
				break;
			case sotaText:
				type = R.layout.item_sota_adapter_doctor_text;
				break;
			case sotaTextImg:
			case sotaImg:
			case other:
				type = R.layout.item_sota_adapter_doctor_textandimage;
				break;
			case answer:
				type = R.layout.item_sota_adapter_usertext;
				break;
			case personMsg:
				type = R.layout.item_person_msg_sota_adapter;
				break;
		}
		return type;
	}

	@Override
	public void loadMoreData(List<SotaEntity.Data.Msgs> data) {
		// With 5 messages and the footer at 5, two new ones are announced at 5 and 6 and the
		// footer moves to 7; from empty, three items go to 0 to 2 and the footer is announced at
		// 3.
		if(data != null && data.size() > 0) {
			int size = data.size();
			int oldSize = mDatas.size();
			// Each appended item is announced at its own index after the old items, so the
			// inserted positions are contiguous. The footer row comes with the first items.
			for (int i = 0; i < size; i++) {
				mDatas.add(data.get(i));
				notifyItemInserted(i + oldSize);
			}
			if (oldSize == 0) {
				notifyItemInserted(size);
			}
			setSotaCacheData();
		}
	}

	/**
	 * Does the same as addItem. The first message makes the size 1 and inserts positions 0 and 1;
	 * a later one that makes the size 4 inserts only position 3.
	 */
	public void loadMoreData(SotaEntity.Data.Msgs data) {
		mDatas.add(data);
		// The message takes the footer's row; the first message brings the footer row too.
		notifyItemRangeInserted(mDatas.size() - 1, mDatas.size() == 1 ? 2 : 1);
		setSotaCacheData();
	}

	public void addItem(SotaEntity.Data.Msgs data) {
		mDatas.add(data);
		// The message takes the footer's row; the first message brings the footer row too.
		notifyItemRangeInserted(mDatas.size() - 1, mDatas.size() == 1 ? 2 : 1);
		setSotaCacheData();
	}

	/*
	 * 缓存数据
	 */
	public void setSotaCacheData(){
		// Serializes the entire current list on every call, so the cache matches all messages so
		// far; the cast needs mDatas to be an ArrayList at run time.
		SotaEntity data = new SotaEntity();
		data.data = data.new Data();
		data.data.msgs = new ArrayList<>();
		data.data.msgs = (ArrayList<SotaEntity.Data.Msgs>) mDatas;
		HealthApplication.mAPPCache.setSotaCacheData(JsonUtil.toJson(data));
	}

	@Override
	protected void convert(final BaseRecyclerViewViewHolder viewHoder, final SotaEntity.Data.Msgs item, int position) {
		// The type comes from getType, so the footer position always binds as case 0.
		int type = getType(position);
		switch (type){
			case 0:
				// The footer keeps 200 px of bottom padding but stays invisible, leaving blank
				// space under the last message.
				viewHoder.getLinearLayout(R.id.layout).setPadding(0,0,0,200);
				viewHoder.getLinearLayout(R.id.layout).setVisibility(View.INVISIBLE);
				break;
			case sotaText:
				// flag is set on the UI thread right after the thread starts, so any later bind of
				// this message takes the else branch and shows the text at once.
				if(!item.flag) {
					viewHoder.getTextView(R.id.text_content).setText("");
					// The background thread only sleeps; both view changes are posted back to the
					// UI thread, which needs context to be a SotaActivity.
					new Thread(new Runnable() {
						@Override
						public void run() {
							((SotaActivity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Skipped when the row has since been given to another message.
									if (viewHoder.getAdapterPosition() != position) {
										return;
									}
									viewHoder.getImageView(R.id.img).setVisibility(View.VISIBLE);
									viewHoder.getTextView(R.id.text_content).setVisibility(View.GONE);
								}
							});
							// One-second pause between showing the img indicator and showing the
							// HTML-rendered text.
							SystemClock.sleep(1 * 1000);
							((SotaActivity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (viewHoder.getAdapterPosition() != position) {
										return;
									}
									viewHoder.getImageView(R.id.img).setVisibility(View.GONE);
									viewHoder.getTextView(R.id.text_content).setVisibility(View.VISIBLE);
									viewHoder.getTextView(R.id.text_content).setText(Html.fromHtml(item.msg));
								}
							});
						}
					}).start();
					item.flag = true;
				} else{
					viewHoder.getImageView(R.id.img).setVisibility(View.GONE);
					viewHoder.getTextView(R.id.text_content).setVisibility(View.VISIBLE);
					viewHoder.getTextView(R.id.text_content).setText(Html.fromHtml(item.msg));
				}
				break;
			case sotaTextImg:
				// Same one-second sequence as text messages: hide layout_img and show img, then
				// swap them back and fill in the text and the picture.
				if(!item.flag) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							((SotaActivity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Skipped when the row has since been given to another message.
									if (viewHoder.getAdapterPosition() != position) {
										return;
									}
									viewHoder.getLinearLayout(R.id.layout_img).setVisibility(View.GONE);
									viewHoder.getImageView(R.id.img).setVisibility(View.VISIBLE);
								}
							});
							SystemClock.sleep(1 * 1000);
							((SotaActivity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (viewHoder.getAdapterPosition() != position) {
										return;
									}
									viewHoder.getLinearLayout(R.id.layout_img).setVisibility(View.VISIBLE);
									viewHoder.getImageView(R.id.img).setVisibility(View.GONE);

									viewHoder.getTextView(R.id.text_content).setText(Html.fromHtml(item.msg));
									if(!TextUtils.isEmpty(item.img)) {
										// The picture is fetched as a bitmap and fitted into
										// content_img by BitmapUtils; on failure or cancellation
										// the view is left unchanged.
										ImageLoader.getInstance().loadImage(item.img, new ImageLoadingListener() {
											@Override
											public void onLoadingStarted(String s, View view) {

											}

											@Override
											public void onLoadingFailed(String s, View view, FailReason failReason) {

											}

											@Override
											public void onLoadingComplete(String s, View view, Bitmap bitmap) {
												BitmapUtils.setImageViewMathParent(((SotaActivity) context), viewHoder.getImageView(R.id.content_img), bitmap);

											}

											@Override
											public void onLoadingCancelled(String s, View view) {

											}
										});
									}
								}
							});
						}
					}).start();
					item.flag = true;
				}else{
					viewHoder.getLinearLayout(R.id.layout_img).setVisibility(View.VISIBLE);
					viewHoder.getImageView(R.id.img).setVisibility(View.GONE);
					if(!TextUtils.isEmpty(item.img)) {
						ImageLoader.getInstance().loadImage(item.img, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String s, View view) {

							}

							@Override
							public void onLoadingFailed(String s, View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String s, View view, Bitmap bitmap) {
								BitmapUtils.setImageViewMathParent(((SotaActivity) context), viewHoder.getImageView(R.id.content_img), bitmap);

							}

							@Override
							public void onLoadingCancelled(String s, View view) {

							}
						});
					}
					viewHoder.getTextView(R.id.text_content).setText(Html.fromHtml(item.msg));
				}
				break;
			case sotaImg:

				break;
			case personMsg:
				viewHoder.getLinearLayout(R.id.layout).setVisibility(View.VISIBLE);
				// msg holds height and weight split at its last '|', so "170|65" shows 170CM and
				// 65Kg; a msg without '|' makes substring(0, -1) throw.
				viewHoder.getTextView(R.id.height_value).setText(item.msg.substring(0,item.msg.lastIndexOf("|"))+"CM");
				viewHoder.getTextView(R.id.weight_value).setText(item.msg.substring(item.msg.lastIndexOf("|")+1)+"Kg");
				break;
			case answer:
				// User answers are rendered from HTML at once, with no delay.
				viewHoder.getTextView(R.id.text_content).setText(Html.fromHtml(item.msg));
				break;
			case other:

				break;
		}
	}
}
