/*
 * Blood sugar statistics list adapter that passes its context and StaticEntity list straight to
 * StaticsListAdapter and adds nothing of its own.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;

import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;

import java.util.ArrayList;

public class BloodSugarStaticsListAdapter extends StaticsListAdapter{
    public BloodSugarStaticsListAdapter(Context context, ArrayList<StaticEntity> mList) {
        super(context,mList);
    }


}
