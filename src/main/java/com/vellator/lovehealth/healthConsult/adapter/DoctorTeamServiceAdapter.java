/*
 * Lists the services a doctor team offers, one row each with icon, title, description, price,
 * price unit and billing period. A row is dimmed when its service has state 2. The mode passed to
 * the constructor decides, for the whole adapter, whether the price texts and the arrow appear.
 * add appends a batch and refesh replaces everything, both notifying the list. getView reuses rows
 * through a ButterKnife-bound ViewHolder kept as the view's tag.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.vellator.lovehealth.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DoctorTeamServiceAdapter extends BaseAdapter {
    /**
     * Any value other than 1 hides the price, both units and the arrow in every row.
     */
    private int openMode = 1;//1：显示价格和箭头
    private ArrayList<DoctorGroupIntroduceEntity.Service> items = new ArrayList<>();
    private Context context;

    public DoctorTeamServiceAdapter(Context context,int mode) {
        this.context = context;
        this.openMode = mode;
    }

    /**
     * Appends after the existing services; a null list throws from addAll.
     */
    public void add(ArrayList<DoctorGroupIntroduceEntity.Service> items){
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Clears and refills, so passing an empty list empties the view.
     */
    public void refesh(ArrayList<DoctorGroupIntroduceEntity.Service> items){
        if (this.items.size() > 0){
            this.items.clear();
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DoctorGroupIntroduceEntity.Service getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_group_service, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        DoctorGroupIntroduceEntity.Service service = items.get(position);
        vh.tvServiceName.setText(service.title);
        vh.tvServiceIntroduce.setText(service.serviceDesc);
        //服务价格
        String priceUnit = "";
        // The period defaults to per use and is then chosen from chargeWay: 1 per use, 2 per week,
        // 3 per month, 4 per durationLimit minutes. For example, chargeWay 4 with durationLimit 30
        // gives a slash, 30 and the minutes unit; any other chargeWay keeps the per-use default.
        String priceUnitPriod = "/次";
        // payType 1 shows price with the yuan unit and payType 2 shows point with the points unit;
        // for any other payType the unit text stays empty.
        if (service.payType == 1){
            priceUnit = "元";
            vh.tvServicePrice.setText(String.valueOf(service.price));
        }
        if (service.payType == 2){
            vh.tvServicePrice.setText(String.valueOf(service.point));
            priceUnit = "积分";
        }
        //计费
        priceUnitPriod = service.chargeWay == 1 ? "/次" : priceUnitPriod;
        priceUnitPriod = service.chargeWay == 2 ? "/周" : priceUnitPriod;
        priceUnitPriod = service.chargeWay == 3 ? "/月" : priceUnitPriod;
        priceUnitPriod = service.chargeWay == 4 ? "/"+service.durationLimit+"分钟" : priceUnitPriod;

        vh.tvServicePriceUnit.setText(priceUnit);
        vh.tvServicePriceUnitPriord.setText(priceUnitPriod);
        // An empty icon URL falls back to a bundled drawable.
        if(TextUtils.isEmpty(service.icon)) {
            Picasso.get()
                    .load(R.drawable.icon_group_doctor_week)
                    .into(vh.ivService);
        }else {
            Picasso.get()
                    .load(service.icon)
                    .into(vh.ivService);
        }
        // State 2 dims the whole row to 40% opacity. Every other state restores full opacity,
        // which a recycled row needs.
        if (service.state == 2){
            vh.layout.setAlpha(0.4f);
        }else {
            vh.layout.setAlpha(1f);
        }
        // openMode is fixed at construction, so every row of one adapter gets the same choice.
        if (openMode == 1){
            vh.ivRight.setVisibility(View.VISIBLE);
            vh.tvServicePriceUnit.setVisibility(View.VISIBLE);
            vh.tvServicePrice.setVisibility(View.VISIBLE);
            vh.tvServicePriceUnitPriord .setVisibility(View.VISIBLE);
        }else {
            vh.tvServicePrice.setVisibility(View.GONE);
            vh.ivRight.setVisibility(View.GONE);
            vh.tvServicePriceUnit.setVisibility(View.GONE);
            vh.tvServicePriceUnitPriord .setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_service_name)
        TextView tvServiceName;
        @BindView(R.id.iv_service)
        ImageView ivService;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        @BindView(R.id.tv_service_introduce)
        TextView tvServiceIntroduce;
        @BindView(R.id.tv_service_price)
        TextView tvServicePrice;
        @BindView(R.id.tv_service_price_unit)
        TextView tvServicePriceUnit;
        @BindView(R.id.tv_service_price_unit_priord)
        TextView tvServicePriceUnitPriord;
        @BindView(R.id.layout)
        LinearLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
