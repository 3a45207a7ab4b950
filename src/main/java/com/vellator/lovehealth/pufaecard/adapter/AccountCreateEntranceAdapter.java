/*
 * Feeds a list view with card entries the user does not hold yet. Each row shows a title and a
 * full-width banner image kept at a fixed 375:142 aspect ratio. The adapter works directly on the
 * list passed to its constructor, so refresh, add and clear change the caller's list in place and
 * then ask the view to redraw. getView reuses recycled rows through a holder stored as the view
 * tag, and loads each banner asynchronously through the shared image loader.
 */
package com.vellator.lovehealth.pufaecard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AccountCreateEntranceAdapter extends BaseAdapter {

    /**
     * Stored by reference from the constructor, not copied, and every mutator edits it in place
     * before notifying.
     */
    private ArrayList<MyECardInfoEntity.MyECardInfoData.NoECard.EcardToHave> mAccountList;

    private Context mContext;

    public AccountCreateEntranceAdapter(Context context, ArrayList<MyECardInfoEntity.MyECardInfoData.NoECard.EcardToHave> accountList) {
        this.mAccountList = accountList;
        this.mContext = context;
    }

    /**
     * Clears and then appends, so the old contents are replaced rather than merged. Notifying
     * afterwards makes the list redraw with the new count.
     */
    public void refresh(ArrayList<MyECardInfoEntity.MyECardInfoData.NoECard.EcardToHave> accountList) {
        mAccountList.clear();
        mAccountList.addAll(accountList);
        notifyDataSetChanged();
    }

    public void add(ArrayList<MyECardInfoEntity.MyECardInfoData.NoECard.EcardToHave> accountList) {
        mAccountList.addAll(accountList);
        notifyDataSetChanged();
    }

    public void clear() {
        mAccountList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAccountList.size();
    }

    @Override
    public MyECardInfoEntity.MyECardInfoData.NoECard.EcardToHave getItem(int i) {
        return mAccountList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_account_create_entrance, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_account = convertView.findViewById(R.id.iv_account);
            viewHolder.tv_account_name = convertView.findViewById(R.id.tv_account_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyECardInfoEntity.MyECardInfoData.NoECard.EcardToHave item = getItem(position);
        viewHolder.tv_account_name.setText(item.eCardTitle);

        // The context is cast to Activity to read the screen width, so this adapter needs an
        // Activity context. A margin of zero dp is subtracted.
        int width = DensityUtil.getScreenWidth((Activity) mContext) - (DensityUtil.dip2px(mContext, 0));
        // Integer arithmetic keeps the 375:142 ratio and drops the fraction. For example, a 1080
        // px wide screen gives 1080 * 142 / 375 = 408 px high.
        int height = width * 142 / 375;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        viewHolder.iv_account.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(item.eCardImage, viewHolder.iv_account);
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_account;
        public TextView tv_account_name;
    }

}
