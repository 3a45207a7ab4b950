/*
 * Shows the user's bound body-weight devices as a list of toggles and changes which one is the
 * default data source. A tap in onClick saves the row index, puts the toggle back to its old state
 * and opens a confirmation dialog. The dialog callback sets mIsChange and sends the request
 * through SetDataSourceLogic. The adapter registers itself as an observer before that request and
 * removes itself in either result callback. On success, the local database row and the in-memory
 * isDataSource flags are updated, so the toggles change only after the server accepts the request.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceObserver;

import java.util.ArrayList;

public class DefaultDeviceAdapter extends BaseRecyclerViewAdapter<DeviceListEntity.DeviceEntity, BaseRecyclerViewViewHolder> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, SetDataSourceObserver {
    /**
     * Index of the row tapped last, read from the toggle's tag in onClick; the success path later
     * uses it to find the device.
     */
    private int mPosition;
    /**
     * Marks which request is pending. True means "make this device the default" and false means
     * "turn it off". It is set in the dialog callback just before the request and read in
     * onSetDataSourceSuccess.
     */
    private boolean mIsChange;

    public DefaultDeviceAdapter(Context context) {
        super(context);
    }

    /**
     * A null or empty list leaves the current rows in place. The adapter is still notified, so the
     * rows are simply redrawn.
     */
    public void refresh(ArrayList<DeviceListEntity.DeviceEntity> datas) {
        if (datas != null && datas.size() > 0) {
            clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_default_device_adapter;
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, DeviceListEntity.DeviceEntity item, int position) {
        holder.getTextView(R.id.device_name).setText(item.deviceName);
        ToggleButton box = (ToggleButton) holder.getView(R.id.switch_device);
        // Only the value 1 shows the toggle as on; every other value, including the 9 written by
        // closeDevice, shows it as off.
        if(item.isDataSource == 1){
            box.setChecked(true);
        }else{
            box.setChecked(false);
        }
        // The position stored as the tag is how onClick finds the row, since the same click
        // listener serves every row.
        box.setTag(position);
        box.setOnClickListener(this);
    }

    /**
     * 关闭对话框
     */
    private void closeDialog(final DeviceListEntity.DeviceEntity item) {
         HaloToast.showNewDialog(context, "关闭默认设备", "是否确定关闭体重默认设备？", context.getResources().getString(R.string.str_cancel),
                context.getResources().getString(R.string.str_ok),new DialogOKInterface() {
                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        mIsChange = false;
                        // This request is sent only from onDialogCancelListener; the other
                        // callback just dismisses the dialog. The final "9" matches the
                        // isDataSource value that closeDevice writes locally once the request
                        // succeeds.
                        SetDataSourceLogic.getInstance().setUpDataSource(item.sn,item.companyCode, 4,"BC", "9");
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                       dialog.dismiss();
                    }
                });
    }

    /**
     * 切换对话框
     */
    private void changeDialog(final DeviceListEntity.DeviceEntity item) {
        HaloToast.showNewDialog(context, "切换默认设备", "是否确定将体重默认设备更换为 [" + item.deviceName + "]？", context.getResources().getString(R.string.str_cancel),
                context.getResources().getString(R.string.str_ok),new DialogOKInterface() {
                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        mIsChange = true;
                        // The final "1" matches the isDataSource value that changeDevice gives the
                        // chosen row on success.
                        SetDataSourceLogic.getInstance().setUpDataSource(item.sn,item.companyCode, 4, "BC", "1");
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 关闭设备
     */
    public void closeDevice() {
        // Only the tapped row is marked 9; other rows keep their flags.
        getItem(mPosition).isDataSource = 9;
        notifyDataSetChanged();
    }

    /**
     * 切换设备
     */
    public void changeDevice() {
        // Keeps a single default: for example, with three rows and mPosition 1, rows 0 and 2
        // become 9 and row 1 becomes 1.
        for( int i = 0 ; i <  getItemCount() ; i++ ){
            if(i == mPosition){
                getItem(mPosition).isDataSource = 1;
            }else{
                getItem(i).isDataSource = 9;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Left empty because convert attaches onClick to the toggles, not this listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {
        SetDataSourceLogic.getInstance().addObserver(this);
        final ToggleButton buttonView = (ToggleButton) v;
        boolean isChecked = buttonView.isChecked();
        // When a ToggleButton is clicked, its checked state has already flipped. isChecked
        // therefore holds the state the user asked for, and this line restores the old state until
        // the server confirms the change.
        buttonView.setChecked(!isChecked);
        mPosition = (int) buttonView.getTag();
        // If the user asked for off, the close dialog opens; if the user asked for on, the switch
        // dialog opens.
        if (!isChecked) {
            closeDialog(getItem(mPosition));
        } else {
            changeDialog(getItem(mPosition));
        }
    }

    @Override
    public void onSetDataSourceFail(int retcode, String message) {
        // The observer is removed on failure as well, so a later tap registers it again from a
        // clean state.
        SetDataSourceLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSetDataSourceSuccess(BaseEntity baseEntity) {
        SetDataSourceLogic.getInstance().removeObserver(this);
        // After a switch, both the database row and every in-memory flag are updated. A "lexin"
        // device (case-insensitive) then opens the dedicated guide screen.
        if(mIsChange){
            DeviceDataSourceDbHelper.getInstance().updateDeviceStateByQrCode(getItem(mPosition).sn, 1 , 1);
            changeDevice();
            if("lexin".equalsIgnoreCase(getItem(mPosition).companyCode)){
                DefaultLexinDeviceActivity.acttion2DefaultLexinDeviceActivity(context);
            }
        }else{
            DeviceDataSourceDbHelper.getInstance().updateDeviceStateByQrCode(getItem(mPosition).sn, 1 , 9);
            closeDevice();
        }
    }
}
