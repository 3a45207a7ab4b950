/*
 * Lists past health cards, each with a grayed card image, service time and card number. When a
 * card has a goods link, its row also shows a button that opens that link in the mall web page.
 * The last row carries a footer message added to its own layout, and the footer's tag lets any
 * rebind find it and remove it. refresh replaces the data only when it is given a non-empty list.
 */
package com.vellator.lovehealth.healthCard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.HistoryHealthCardEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HistoryHealthCardAdapter extends BaseRecyclerViewAdapter<HistoryHealthCardEntity.Data.Card, BaseRecyclerViewViewHolder> {

    private static final String FOOTER_TAG = "historyCardFooter";

    public HistoryHealthCardAdapter(Context context) {
        super(context);
    }

    @Override
    public void refresh(List<HistoryHealthCardEntity.Data.Card> entities) {
        if (entities != null && entities.size() > 0) {
            clear();
            mDatas.addAll(entities);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, final HistoryHealthCardEntity.Data.Card item, int position) {
        // The gray filter is built on every bind and set on the image view before loading, so the
        // loaded logo shows without color.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        holder.getImageView(R.id.health_card).setColorFilter(grayColorFilter);

        Picasso.get().load(item.cardLogo).into(holder.getImageView(R.id.health_card));

        TextView buyOne = (TextView) holder.getView(R.id.buy_one);
        TextView time = (TextView) holder.getView(R.id.time);
        TextView expiration = (TextView) holder.getView(R.id.expiration);
        // INVISIBLE keeps the button's space so rows line up, and the other branch makes a
        // recycled row's button visible again.
        if (TextUtils.isEmpty(item.goodsUrl)) {
            buyOne.setVisibility(View.INVISIBLE);
        } else {
            buyOne.setVisibility(View.VISIBLE);
            // item is final so the listener can read it; each bind sets a new listener, which
            // replaces the one left from the row's previous card.
            buyOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(context, item.goodsUrl);
                }
            });
        }
        time.setText(item.serviceTime);
        expiration.setText("No." + item.cardNumber);

        // Any footer added earlier is removed from the holder's layout, and one is added when the
        // last position binds.
        LinearLayout footerParent = holder.getLinearLayout(R.id.view);
        // A recycled holder may still carry the footer from a row that was last before, so the
        // tagged footer is removed on every bind.
        View oldFooter = footerParent.findViewWithTag(FOOTER_TAG);
        if (oldFooter != null) {
            footerParent.removeView(oldFooter);
        }
        // With 5 cards, only position 4 meets 5 == 4 + 1 and gets the footer.
        if (getItemCount() == position + 1) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(DensityUtil.sp2px(12, 1));
            textView.setPadding(0, DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20));
            textView.setText(context.getString(R.string.nothing));
            textView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            // This tag is what findViewWithTag matches when the holder is bound again.
            textView.setTag(FOOTER_TAG);
            footerParent.addView(textView);
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_history_card_adapter;
    }

    @Override
    public int getType(int position) {
        // Every row has the same type and uses item_history_card_adapter.
        return 0;
    }
}
