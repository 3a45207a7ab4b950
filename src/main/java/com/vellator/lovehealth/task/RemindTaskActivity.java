/*
 * Displays a reminder's time and content from the launching intent and lets the user mark the task
 * finished. Tapping the finish button checks the network, shows a wait dialog and calls
 * getTaskFinish on a new thread with the intent's task and exam ids. The result comes back to the
 * main thread as a message through MyHandler. doHandleMessage then closes the dialog, shows the
 * server message and closes the screen only when retcode is 0. The title's left button also closes
 * the screen.
 */
package com.vellator.lovehealth.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;

import java.lang.ref.WeakReference;

public class RemindTaskActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    /**
     * Created in onCreate on the main thread, so its messages are handled there.
     */
    private MyHandler handler;
    private int taskid;
    private int examid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_task);
        handler = new MyHandler(this);
        Button taskfulfil= (Button) findViewById(R.id.remind_task_fulfil);
        TextView center= (TextView) findViewById(R.id.text_title_center);
        center.setText(getString(R.string.remind_task));
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        TextView tv_taskcontent= (TextView) findViewById(R.id.remind_task_taskcontent);
        TextView tv_time= (TextView) findViewById(R.id.remind_task_time);
        Intent intent = getIntent();
        String time = intent.getStringExtra("time");
        String conent= intent.getStringExtra("content");
        // Both ids default to 0 when the intent lacks them, and that 0 is sent to the server
        // unchanged.
        taskid = intent.getIntExtra("taskid",0);
        examid = intent.getIntExtra("examid",0);

        Log.d("intent", time+"=="+conent+"=="+taskid+"=="+examid);
        tv_taskcontent.setText(conent);
        tv_time.setText(time);
        taskfulfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network only a toast appears; no dialog is shown and no request is
                // made.
                if (NetUtil.isNetworkAvailable(RemindTaskActivity.this)) {

                    HaloToast.showNewWaitDialog(RemindTaskActivity.this, true, getString(R.string.upload_data));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final BaseEntity entity = ProtocolImpl.getInstance().getTaskFinish(taskid,examid);
                            // Message.what stays 0, and MyHandler routes it to doHandleMessage
                            // through its default branch.
                            Message msg = new Message();
                            msg.obj = entity;
                            handler.sendMessage(msg);
                        }
                    }).start();


                }
                else {
                    Toast.makeText(RemindTaskActivity.this, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

        }
    }

    private void doHandleMessage(Message msg) {
        // A null result from getTaskFinish only closes the wait dialog.
        BaseEntity entity= (BaseEntity) msg.obj;
        if (entity == null) {
            HaloToast.dismissWaitDialog();
            return;
        }
        // On failure the screen stays open, so the user can tap finish again.
        if(entity.getRetcode()==0){
            // The wait dialog is dismissed on both success and failure before the toast shows.
            HaloToast.dismissWaitDialog();
            Toast.makeText(RemindTaskActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();

            finish();

        }
        else {
            HaloToast.dismissWaitDialog();
            Toast.makeText(RemindTaskActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }






    @Override
    protected String getBaiduCountPageName() {
        return "提醒任务界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }


    /**********
     * 服务线程回调更新UI
     *********/
    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while a request is still running. A
         * message that arrives after that, or while the activity is finishing, is dropped.
         */
        private WeakReference<RemindTaskActivity> mInstance;
        public MyHandler(RemindTaskActivity baseActivity) {
            mInstance = new WeakReference<RemindTaskActivity>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RemindTaskActivity inst = null;
            if (mInstance == null) {
                inst = null;
            } else {
                inst = mInstance.get();
            }
            if (inst == null || inst.isFinishing()) {
                return;
            }
            // Every message goes to doHandleMessage, whatever its what value.
            switch (msg.what) {
                default:
                    inst.doHandleMessage(msg);
                    break;
            }

        }

    }
}
