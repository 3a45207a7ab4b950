/*
 * Lays out one list of health cards in three sections, framed by four fixed rows: a title, the
 * in-service cards, a title, the pending cards, an input row for activating a card by number, a
 * title, and the expired cards. Three lists hold the cards, and getType, getItem and getItemCount
 * each derive positions from their sizes in the same way, so any change to the section order has
 * to be made in all three together. refresh or addOverdueData fill the lists and notify, and
 * convert then binds each row by its type. The input row passes its typed text to its button
 * through the content field, and the button checks the host activity's flag before sending an
 * activation request.
 */
package com.vellator.lovehealth.healthCard.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sydevex.baseframework.entity.HealthCardListEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.HealthCardListActivity;
import com.vellator.lovehealth.healthCard.controller.HealthCardActivationLogic;
import com.vellator.lovehealth.util.OnMultiClickListener;
import com.vellator.lovehealth.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HealthCardListAdapter extends BaseRecyclerViewAdapter<HealthCardListEntity.Data.Card, BaseRecyclerViewViewHolder> {

    /**
     * View type codes returned by getType; getLayoutId maps all three title codes to one layout,
     * and onCreateViewHolder sizes only CONTENT rows.
     */
    private static final int CONTENT = 0x03;
    private static final int TITLE_ACTIVATION = 0x0b;
    private static final int TITLE_SERVICE = 0x0c;
    private static final int TITLE_OVERDUE = 0x0d;
    private static final int ACTIVATION = 0x02;

    /**
     * Layout id set and returned by getLayoutId; it starts at 0.
     */
    private int type = 0;

    /**
     * Text of the activation input row, written by its TextWatcher while the field has text and
     * read by the activation button's click handler.
     */
    String content = "";

    /**
     * A shared filter for all rows, applied to the logo and banner of cards in state 2 or 3.
     */
    private final ColorMatrixColorFilter grayColorFilter;

    public HealthCardListAdapter(Context context) {
        super(context);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrix cmA = new ColorMatrix();
        cmA.setScale(1, 1, 1, 0.5f);
        // cmGS applies cm first and cmA second, so colors are turned gray before alpha is scaled
        // by 0.5; for example, a pixel with alpha 255 ends at about 128.
        ColorMatrix cmGS = new ColorMatrix();
        cmGS.postConcat(cm);
        cmGS.postConcat(cmA);
        grayColorFilter = new ColorMatrixColorFilter(cmGS);
    }

    /**
     * Section lists for pending, expired and in-service cards; only refresh and addOverdueData
     * fill them, and their sizes drive every position calculation.
     */
    private ArrayList<HealthCardListEntity.Data.Card> wait2activationData = new ArrayList<>();
    private ArrayList<HealthCardListEntity.Data.Card> overdueData = new ArrayList<>();
    private ArrayList<HealthCardListEntity.Data.Card> serviceingData = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so changes made through it show only after a
     * notify call.
     */
    public ArrayList<HealthCardListEntity.Data.Card> getWait2activationData() {
        return wait2activationData;
    }

    public ArrayList<HealthCardListEntity.Data.Card> getOverdueData() {
        return overdueData;
    }

    public ArrayList<HealthCardListEntity.Data.Card> getServiceingData() {
        return serviceingData;
    }

    /**
     * With s in-service, w pending and o expired cards, and for example s=2, w=1, o=3: row 0 is a
     * title, 1-2 are in service, 3 is the pending title, 4 is the pending card, 5 is the input
     * row, 6 is the expired title and 7-9 are expired cards, ten rows in all.
     */
    @Override
    public int getType(int position) {
        if (position == 0) {
            return TITLE_SERVICE;
        } else if (position == serviceingData.size() + 2 + (wait2activationData.size())) {
            return ACTIVATION;
        } else if (position == serviceingData.size() + 1) {
            return TITLE_ACTIVATION;
        } else if (position == serviceingData.size() + wait2activationData.size() + 3) {
            return TITLE_OVERDUE;
        }
        return CONTENT;
    }

    @Override
    public int getItemCount() {
        // The three titles and the input row are always counted, so the list has at least four
        // rows even when every section is empty.
        return serviceingData.size() + wait2activationData.size() + overdueData.size() + 4;
    }

    /**
     * Returns s+1, the position getType maps to TITLE_ACTIVATION.
     */
    public int getActivationLocation() {
        return serviceingData.size() + 1;
    }

    /**
     * Returns s+2, the first row after the pending title: the first pending card, or the input row
     * when no card is pending.
     */
    public int getActivationTitleLocation() {
        return serviceingData.size() + 2;
    }

    /**
     * Uses the same formula getType uses for TITLE_OVERDUE.
     */
    public int getOverdueTitleLocation() {
        return serviceingData.size() + wait2activationData.size() + 3;
    }

    @Override
    public int getLayoutId(int viewType) {
        // The three title types share one layout; convert tells them apart with getType and sets
        // their text.
        switch (viewType) {
            case CONTENT:
                type = R.layout.item_health_card_list_adapter_content;
                break;
            case ACTIVATION:
                type = R.layout.item_health_card_list_adapter_activation;
                break;
            case TITLE_ACTIVATION:
            case TITLE_SERVICE:
            case TITLE_OVERDUE:
                type = R.layout.item_health_card_list_adapter_title;
                break;
        }
        return type;
    }

    @Override
    public HealthCardListEntity.Data.Card getItem(int position) {
        if (position == 0) {
            return null;
        }
        if (position == serviceingData.size() + 1) {
            return null;
        }
        if (position == serviceingData.size() + 2 + (wait2activationData.size())) {
            return null;
        }
        if (position == serviceingData.size() + wait2activationData.size() + 3) {
            return null;
        }
        // Runs after the fixed-row checks, so positions 1 to s map to in-service indexes 0 to s-1.
        if (position <= serviceingData.size()) {
            return serviceingData.get(position - 1);
        }
        // Positions s+2 up to s+w+1 map to pending indexes 0 to w-1.
        if (position < serviceingData.size() + wait2activationData.size() + 2) {
            return wait2activationData.get(position - 2 - serviceingData.size());
        }
        // With s=2 and w=1, position 7 gives 7-4-2-1 = 0, the first expired card.
        return overdueData.get(position - 4 - serviceingData.size() - wait2activationData.size());
    }

    /**
     * A null data leaves all three lists as they were but still notifies; otherwise each list is
     * replaced, and a null section (or a null expiredCards.cards) leaves that section empty.
     */
    public void refresh(HealthCardListEntity.Data data) {
        if (data != null) {
            wait2activationData.clear();
            overdueData.clear();
            serviceingData.clear();
            if (data.preActivationCards != null) {
                wait2activationData.addAll(data.preActivationCards);
            }
            if (data.expiredCards != null && data.expiredCards.cards != null) {
                overdueData.addAll(data.expiredCards.cards);
            }
            if (data.activationCards != null) {
                serviceingData.addAll(data.activationCards);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the expired section only; list must not be null, because ArrayList.addAll throws
     * NullPointerException on null.
     */
    public void addOverdueData(ArrayList<HealthCardListEntity.Data.Card> list) {
        overdueData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, HealthCardListEntity.Data.Card item, int position) {
        // Branches on the type for this position, so the binding always agrees with what getItem
        // returned for that position.
        switch (getType(position)) {
            case CONTENT:
                holder.getTextView(R.id.date).setText(item.cardTime);
                holder.getTextView(R.id.service_count).setText("共计" + item.serviceCount + "项服务");
                holder.getTextView(R.id.price).setText(item.price);
                holder.getTextView(R.id.hospital_name).setText(item.orgName);
                holder.getTextView(R.id.card_name).setText(item.cardName);

                Picasso.get().load(item.orgLogo).placeholder(R.drawable.hmo_logo).into(holder.getImageView(R.id.img));
                Picasso.get().load(item.banner).into(holder.getImageView(R.id.bg));

                // States 0 and 1 clear both filters because a recycled holder may still carry the
                // gray filter from a state 2 or 3 card.
                switch (item.state) {
                    case 0:
                        holder.getImageView(R.id.bg).setColorFilter(null);
                        holder.getImageView(R.id.img).setColorFilter(null);
                        holder.getTextView(R.id.service_status).setText("待激活");
                        break;
                    case 1:
                        holder.getImageView(R.id.bg).setColorFilter(null);
                        holder.getImageView(R.id.img).setColorFilter(null);
                        holder.getTextView(R.id.service_status).setText("服务中");
                        break;
                    case 2:
                        ((CircleImageView) holder.getView(R.id.img)).setColorFilter(grayColorFilter);
                        holder.getImageView(R.id.bg).setColorFilter(grayColorFilter);
                        holder.getTextView(R.id.service_status).setText("已结束");
                        break;
                    case 3:
                        ((CircleImageView) holder.getView(R.id.img)).setColorFilter(grayColorFilter);
                        holder.getImageView(R.id.bg).setColorFilter(grayColorFilter);
                        holder.getTextView(R.id.service_status).setText("已过期");
                        break;

                }
                break;
            case ACTIVATION:
                EditText input = (EditText) holder.getView(R.id.input);
                Button activation = holder.getButton(R.id.activation);
                // While the field has text, the watcher stores it in content and gives the button
                // its green background; an empty field switches the button back to its plain
                // background.
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!TextUtils.isEmpty(s)) {
                            content = s.toString();
                            activation.setBackgroundResource(R.drawable.shape_activation_button_green_bg);
                        } else {
                            activation.setBackgroundResource(R.drawable.shape_activation_button_bg);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                activation.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Empty content shows the input_correct_number message; otherwise the
                        // request goes out only while the host activity's isActivation() returns
                        // true, and the flag is set to false right after that. context must be a
                        // HealthCardListActivity, or the cast throws ClassCastException.
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(context, context.getString(R.string.input_correct_number), Toast.LENGTH_SHORT).show();
                        } else if (((HealthCardListActivity) context).isActivation()) {
                            HealthCardActivationLogic.getInstance().getHealthCardActivation(content);
                            ((HealthCardListActivity) context).setActivation(false);
                        }
                    }
                });
                break;
            case TITLE_ACTIVATION:
                // The pending and in-service titles show their list size in parentheses; the
                // expired title shows no count.
                holder.getTextView(R.id.name).setText("待激活的健康卡(" + wait2activationData.size() + ")");
                break;
            case TITLE_SERVICE:
                holder.getTextView(R.id.name).setText("使用中的健康卡(" + serviceingData.size() + ")");
                break;
            case TITLE_OVERDUE:
                holder.getTextView(R.id.name).setText("已失效的健康卡");
                break;
        }
    }

    @Override
    public BaseRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Only card rows get a fixed height; titles and the input row keep the height from their
        // layout.
        if (viewType == CONTENT) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Height is the screen width from DensityUtil times 0.4492753623188406, plus 20; a
            // width of 1080 gives 485 + 20 = 505. context must be an Activity for the cast.
            layoutParams.height = (int) (DensityUtil.getScreenWidth((Activity) context) * 0.4492753623188406) + 20;
            holder.itemView.setLayoutParams(layoutParams);
        }
        return holder;
    }
}
