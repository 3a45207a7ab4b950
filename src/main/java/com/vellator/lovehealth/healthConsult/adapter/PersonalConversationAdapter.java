/*
 * Shows a chat-style list of consult messages. Each Consult item is mapped to a row type by its
 * withdraw flag, classType and createUserType. The matching layout is inflated once and its views
 * are cached in a ViewHolder, then filled from the item's fields on every bind. Touch, click and
 * long-click handlers share adapter state: onTouch sets isClick, which onItemClick checks before
 * playing a voice clip or opening an image, and viewanim holds the voice icon whose animation is
 * running. Row taps open different screens by row type, and tapping a failed-send icon re-uploads
 * the text, image or voice message through PersonalConversationOnloadLogic.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.xutil.task.BackForeTask;

import com.dravodor.android.util.StringUtil;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.common.webview.ReportWebActivity;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthConsult.controller.PersonalConversationOnloadLogic;
import com.vellator.lovehealth.healthConsult.ui.ConsultForPhoneApplyActivity;
import com.vellator.lovehealth.healthConsult.ui.CourseActivity;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;
import com.vellator.lovehealth.healthConsult.ui.PersonalConversationFragment;
import com.vellator.lovehealth.healthConsult.ui.PhotoImageViewActivity;
import com.vellator.lovehealth.healthConsult.util.MediaManager;
import com.vellator.lovehealth.healthTask.NewPlanDetailActivity;
import com.vellator.lovehealth.view.ConsultPopWindow;
import com.vellator.lovehealth.view.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements OnTouchListener so a touch on an image or voice view can be recorded before the
 * list's item click arrives. Implements OnClickListener for the failed-send icon. The codes below
 * are the row types that getItemViewType returns and that getView and onItemClick switch on.
 */
public class PersonalConversationAdapter extends BaseAdapter implements View.OnTouchListener, View.OnClickListener {
    /**
     * Row-type codes for user-sent and system rows. ListView uses them as indexes into its recycle
     * bins, so every code must stay below getViewTypeCount (100).
     */
    private static final int TEXT = 1;
    private static final int IMAGE = 2;
    private static final int VOICE = 3;
    private static final int REMIND = 4;
    private static final int SYSTEM_MSG = 5;
    private static final int PRODUCTION = 6;
    private static final int REPORT = 7;
    private static final int DOCTOR = 8;
    private static final int EVALUATION = 9;
    /**
     * Codes 10 and 11 are declared but getItemViewType never returns them; classType 10 and 11
     * both map to HEALTH_SERVICE instead.
     */
    private static final int READ_HEALTH_REPORT = 10;//健康报告提醒
    private static final int CUSTOM_HEALTH_REPORT_PLAN =11;//制定健康规划提醒

    private static final int APPLY_SERVICE_DOCUMENTARY = 12;//申请服务记录
    private static final int SERVICE_DOCUMENTARY_RESULT = 13;//服务结果记录
    private static final int VIDEO_MEETING_NUM = 14;//视频会议号
    private static final int SPECIAL_MANAGER_REPORT = 15;//特别项目管理报告
    private static final int LORE_LIBRARY =(short) 16;//养生资讯
    private static final int HEALTH_COURSE = 17;//健康课堂
    private static final int HEALTH_GROUP_MSG = 18;//建档消息提醒
    private static final int RECOMMEND_MEDICINES =19;//推荐用药
    private static final int RECOMMEND_DOCTOR =20;//推荐医生
    private static final int CONSULT_FOR_PHONE = 21;//电话咨询申请
    private static final int TRIAGE_MESSAGE = 22;//分诊消息
    
    /**
     * Doctor-side variants of text, image and voice. A message whose createUserType is 1 gets
     * codes 1 to 3, and any other sender gets 51 to 53, so each side inflates its own left or
     * right layout.
     */
    private static final int TEXT_DOCTOR = 51;
    private static final int IMAGE_DOCTOR = 52;
    private static final int VOICE_DOCTOR = 53;
    
    /**
     * Shared by classType 8, 10 and 11. These rows use the same layout, and onItemClick tells
     * classType 10 apart when a row is tapped.
     */
    private static final int HEALTH_SERVICE = 54;

    /**
     * Checked before classType, so a withdrawn message of any kind is drawn with the
     * withdrawn-message layout.
     */
    private static final int TYPE_REVERT =99;//撤回消息
    
    /**
     * Set to true by onTouch on an image or voice view and reset by onItemClick once it acts. A
     * row tap therefore plays audio or opens a photo only when it began with a touch on those
     * content views.
     */
    private boolean isClick = false;
    /**
     * Set to 1 in onItemClick when a clip sent by the user (createUserType 1) starts playing.
     */
    private int voiceAnimState = 0;
    /**
     * The voice icon view whose frame animation is running. Both getView and onItemClick stop that
     * animation and put back the static icon before another clip starts.
     */
    private View viewanim;
    
    /**
     * Backing list. The list index is the ListView position used everywhere: getItem, tags on
     * child views, changeRating and setRevertDataAt. The add methods append, addll prepends and
     * refesh replaces the contents.
     */
    private ArrayList<PersonalConversationEntity.Data.Consult> items = new ArrayList<PersonalConversationEntity.Data.Consult>();
    private Activity context;
    /**
     * Gives the adapter the service id and record id, handles the evaluation button, and marks
     * failed sends before they are retried.
     */
    private PersonalConversationFragment fragment;
    /**
     * Handed to every ConsultPopWindow created in longClick. It stays null until setPopCallBack is
     * called.
     */
    private ConsultPopWindow.PopMsgCallBack mPopCallBack;

    /**
     * Receives the withdrawn text when "re-edit" is tapped on a withdrawn row. The click handler
     * calls it directly, so it must be set before such a row can be tapped.
     */
    private OnReEditListener onReEditListener;
    
    /**
     * Passed unchanged, together with itemId, into every resend upload started from onClick.
     */
    private String recordId;
    private String itemId;

    public void setPopCallBack(ConsultPopWindow.PopMsgCallBack mPopCallBack) {
        this.mPopCallBack = mPopCallBack;
    }

    public void setOnReEditListener(OnReEditListener onReEditListener) {
        this.onReEditListener = onReEditListener;
    }

    /**
     * Keeps the activity for inflating layouts and for posting to the UI thread. Keeps the
     * fragment and the two ids for resend and navigation calls.
     */
    public PersonalConversationAdapter(Activity context, PersonalConversationFragment fragment, String recordId,String itemId) {
        this.context = context;
        this.fragment=fragment;
        this.recordId = recordId;
        this.itemId=itemId;
    }

    public ArrayList<PersonalConversationEntity.Data.Consult> getItems() {
        return items;
    }

    /**
     * Appends newer messages. It jumps to the end only when the old item count equals the list's
     * last visible position. For example, with 10 old items and 3 new ones, it selects position 13
     * only if getLastVisiblePosition returned 10. That position is read after
     * notifyDataSetChanged.
     */
    public void add(ArrayList<PersonalConversationEntity.Data.Consult> items, ListView listView) {
        this.listView = listView;
        this.items.addAll(items);
        notifyDataSetChanged();
        int visibleLast = listView.getLastVisiblePosition();
        if (this.items.size() - items.size() == visibleLast) {
            listView.setSelection(this.items.size());
        }
    }

    /**
     * Appends without changing the scroll position.
     */
    public void add2(ArrayList<PersonalConversationEntity.Data.Consult> items, ListView listView) {
        this.listView = listView;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Overwrites the last item in place, for example with the server copy of a message just sent
     * locally. The list must not be empty, because set(-1) throws IndexOutOfBoundsException.
     */
    public void updateLocaldata(PersonalConversationEntity.Data.Consult items) {
        this.items.set(getCount() - 1, items);
        notifyDataSetChanged();
    }

    /**
     * Appends from a concurrent snapshot and then selects the position equal to the new size, so
     * the list moves to its end whatever was visible before.
     */
    public void add1(CopyOnWriteArrayList<PersonalConversationEntity.Data.Consult> items, ListView listView) {
        this.listView = listView;
        this.items.addAll(items);
        notifyDataSetChanged();
        listView.setSelection(this.items.size());
    }

    /**
     * Prepends older history. It selects the parameter's size, which is the index the previous
     * first item has moved to, so the reader's place is kept. For example, 20 prepended items give
     * setSelection(20).
     */
    public void addll(ArrayList<PersonalConversationEntity.Data.Consult> items, ListView listView) {
        this.listView = listView;
        this.items.addAll(0, items);
        notifyDataSetChanged();
        listView.setSelection(items.size());
    }

    /**
     * Replaces the whole list with the given items and redraws.
     */
    public void refesh(ArrayList<PersonalConversationEntity.Data.Consult> items) {
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 评价完成后该条显示给出的星数（状态不为 1 时显示星数而不是评价按钮）
     */
    public void changeRating(int position, float num) {
        // Out-of-range positions are ignored. The float rating is truncated, so 3.5 stars are
        // stored as a score of 3.
        if (position < items.size()) {
            // Any state other than 1 makes getView draw the rating bar instead of the evaluate
            // button.
            items.get(position).evaluationState = 2;
            items.get(position).score = (int) num;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the caller must refresh the list
     * itself.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * The ListView passed to the most recent add, add1, add2 or addll call.
     */
    private ListView listView;

    @Override
    public int getViewTypeCount() {
        // Must be greater than the largest code getItemViewType can return. Codes run from 0 up to
        // TYPE_REVERT (99), so 100 bins cover them all.
        return 100;
    }

    @Override
    public int getItemViewType(int position) {
        // The withdrawn check comes first, so a withdrawn text message (withdrawFlag 1, classType
        // 1) returns 99, not TEXT or TEXT_DOCTOR.
        PersonalConversationEntity.Data.Consult consult = this.getItem(position);
        if(consult.withdrawFlag == 1){
          return TYPE_REVERT;
        }
        // The classType values map to row codes. Some class types share a layout: 4 and 18 both
        // give REMIND, and 8, 10 and 11 all give HEALTH_SERVICE. A classType that is not listed
        // falls through to 0.
        switch (consult.classType) {
            case 1:
                if (1 == consult.createUserType) {
                    return TEXT;
                } else {
                    return TEXT_DOCTOR;
                }
            case 2:
                if (1 == consult.createUserType) {
                    return IMAGE;
                } else {
                    return IMAGE_DOCTOR;
                }
            case 3:
                if (1 == consult.createUserType) {
                    return VOICE;
                } else {
                    return VOICE_DOCTOR;
                }
            case 4:
                return REMIND;
            case 5:
                return SYSTEM_MSG;
            case 6:
                return PRODUCTION;
            case 7:
                return REPORT;
            case 9:
                return EVALUATION;
            case 10:
                return HEALTH_SERVICE;
            case 8:
                return HEALTH_SERVICE;
            case 11:
                return HEALTH_SERVICE;
            case 12:
                return APPLY_SERVICE_DOCUMENTARY;
            case 13:
                return SERVICE_DOCUMENTARY_RESULT;
            case 14:
                return VIDEO_MEETING_NUM;
            case 15:
                return SPECIAL_MANAGER_REPORT;
            case 16:
                return LORE_LIBRARY;
            case 17:
                return HEALTH_COURSE;
            case 18:
                return REMIND;
            case 19:
                return RECOMMEND_MEDICINES;
            case 20:
                return RECOMMEND_DOCTOR;
            case 21:
            	return CONSULT_FOR_PHONE;
            case 22:
            	return TRIAGE_MESSAGE;
        }
        // An unknown class type maps to 0. It gets an empty placeholder view with no content.
        return 0;
    }

    @Override
    public int getCount() {
        // Returns 0 when the list reference is null, so ListView sees an empty adapter instead of
        // an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public PersonalConversationEntity.Data.Consult getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever addll prepends items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = this.getItemViewType(position);
        final PersonalConversationEntity.Data.Consult itemData = getItem(position);
        ViewHolder holder = null;
        // A recycled view carries the holder set when it was inflated. Views built by the
        // evaluation and video blocks below have no holder tag, so holder is null for them;
        // neither block uses the holder, and the bind switch does nothing for VIDEO_MEETING_NUM.
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            if(type != TYPE_REVERT){
            switch (type) {
                case VOICE:
                    // User-side layouts contain a failed-send icon. Doctor-side layouts leave
                    // send_message_fail null, and the bind phase checks for that.
                    convertView = View.inflate(context, R.layout.item_vellator_user_voice, null);
                    holder.send_message_fail = (ImageView) convertView.findViewById(R.id.send_message_fail);
                    holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                    holder.img_content = (ImageView) convertView.findViewById(R.id.img_voice);
                    // Routes touches to onTouch, which sets isClick so the following item click
                    // plays this clip.
                    holder.img_content.setOnTouchListener(this);
                    // This tag is only the position at inflation time. The bind phase sets it
                    // again, because a recycled row may now show another position.
                    holder.send_message_fail.setTag(position);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.message_bg = (LinearLayout) convertView.findViewById(R.id.message_bg);
                    holder.message_bg.setTag(position);
                    convertView.setTag(holder);
                    break;
                case VOICE_DOCTOR:
                    convertView = View.inflate(context, R.layout.item_vellator_doctor_voice, null);
                    holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                    holder.img_content = (ImageView) convertView.findViewById(R.id.img_voice);
                    holder.img_content.setOnTouchListener(this);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.message_bg = (LinearLayout) convertView.findViewById(R.id.message_bg);
                    holder.message_bg.setTag(position);
                    convertView.setTag(holder);
                    break;
                case IMAGE:
                    convertView = View.inflate(context, R.layout.item_vellator_user_image, null);
                    holder.send_message_fail = (ImageView) convertView.findViewById(R.id.send_message_fail);
                    holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                    holder.img_content1 = (RoundCornerImageView) convertView.findViewById(R.id.img_content_1);
                    // Same touch hook as for voice rows. In this case it lets onItemClick open the
                    // full-size photo.
                    holder.img_content1.setOnTouchListener(this);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.send_message_fail.setTag(position);
                    holder.message_bg = (LinearLayout) convertView.findViewById(R.id.message_bg);
                    holder.message_bg.setTag(position);
                    convertView.setTag(holder);
                    break;
                case IMAGE_DOCTOR:
                    convertView = View.inflate(context, R.layout.item_vellator_doctor_image, null);
                    holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                    holder.img_content1 = (RoundCornerImageView) convertView.findViewById(R.id.img_content_1);
                    holder.img_content1.setOnTouchListener(this);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.message_bg = (LinearLayout) convertView.findViewById(R.id.message_bg);
                    holder.message_bg.setTag(position);
                    convertView.setTag(holder);
                    break;
                case TEXT:
                    convertView = View.inflate(context, R.layout.item_vellator_user_text, null);
                    holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                    holder.send_message_fail = (ImageView) convertView.findViewById(R.id.send_message_fail);
                    holder.send_message_fail.setTag(position);
                    holder.text_content = (TextView) convertView.findViewById(R.id.text_content);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.message_bg = (LinearLayout) convertView.findViewById(R.id.message_bg);
                    holder.message_bg.setTag(position);
                    convertView.setTag(holder);
                    break;
                case TEXT_DOCTOR:
                    convertView = View.inflate(context, R.layout.item_vellator_doctor_text, null);
                    holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                    holder.text_content = (TextView) convertView.findViewById(R.id.text_content);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.message_bg = (LinearLayout) convertView.findViewById(R.id.message_bg);
                    holder.message_bg.setTag(position);
                    convertView.setTag(holder);
                    break;
                case REMIND:
                    // REMIND rows show a title, the content and a link label. The label, held in
                    // holder.title, is shown in the bind phase only when the item has a clickUrl.
                    convertView = View.inflate(context, R.layout.item_vellator_small_remind, null);
                    holder.remind = (TextView) convertView.findViewById(R.id.remind);
                    holder.remind_title = (TextView) convertView.findViewById(R.id.remind_title);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.title = (TextView) convertView.findViewById(R.id.tv);

                    convertView.setTag(holder);
                    break;
                case SYSTEM_MSG:
                    convertView = View.inflate(context, R.layout.item_vellator_system_remind, null);
                    // holder.img here is the optional system icon that the bind phase shows when
                    // icon equals 1.
                    holder.systemRemind = (TextView) convertView.findViewById(R.id.system_remind);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.img = (ImageView) convertView.findViewById(R.id.icon);
                    convertView.setTag(holder);
                    break;
                case PRODUCTION:
                // PRODUCTION, RECOMMEND_DOCTOR and TRIAGE_MESSAGE share one layout. The bind phase
                // writes a different fixed label into its title bar, which is held in
                // systemRemind.
                convertView = View.inflate(context, R.layout.item_vellator_health_store, null);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.systemRemind = (TextView) convertView.findViewById(R.id.titlebar);
                convertView.setTag(holder);
                break;
                case HEALTH_SERVICE:
                    // HEALTH_SERVICE and REPORT rows use the same four fields: time, picture,
                    // title and description.
                    convertView = View.inflate(context, R.layout.item_vellator_health_service, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.img = (ImageView) convertView.findViewById(R.id.img);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.content = (TextView) convertView.findViewById(R.id.content);
                    convertView.setTag(holder);
                    break;
                case REPORT:
                    convertView = View.inflate(context, R.layout.item_vellator_system_report, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.img = (ImageView) convertView.findViewById(R.id.img);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.content = (TextView) convertView.findViewById(R.id.content);
                    convertView.setTag(holder);
                    break;
                case APPLY_SERVICE_DOCUMENTARY:
                    // Picture-card layout with an avatar. CONSULT_FOR_PHONE inflates the same
                    // layout further down.
                    convertView = View.inflate(context, R.layout.item_personal_conversation_apply_service_documentary, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                    holder.img = (ImageView) convertView.findViewById(R.id.item_img);
                    holder.title = (TextView) convertView.findViewById(R.id.item_name);
                    holder.content = (TextView) convertView.findViewById(R.id.content);
                    convertView.setTag(holder);
                    break;
                case SERVICE_DOCUMENTARY_RESULT:
                    convertView = View.inflate(context, R.layout.item_personal_conversation_service_documentary_result, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                    holder.img = (ImageView) convertView.findViewById(R.id.item_img);
                    holder.title = (TextView) convertView.findViewById(R.id.item_name);
                    holder.content = (TextView) convertView.findViewById(R.id.content);
                    convertView.setTag(holder);
                    break;
                // Nothing is inflated here. The video-meeting block after this switch inflates a
                // new view on every bind.
                case VIDEO_MEETING_NUM:
                    break;
                case SPECIAL_MANAGER_REPORT:
                    // Maps title_name to title, item_name to content and deadline_time to remind;
                    // the bind phase fills them in that order.
                    convertView = View.inflate(context, R.layout.item_personal_conversation_special_manager_report, null);
                    holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                    holder.img = (ImageView) convertView.findViewById(R.id.item_img);
                    holder.title = (TextView) convertView.findViewById(R.id.title_name);
                    holder.content = (TextView) convertView.findViewById(R.id.item_name);
                    holder.remind = (TextView) convertView.findViewById(R.id.deadline_time);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    convertView.setTag(holder);
                    break;
                case LORE_LIBRARY:
                    convertView = View.inflate(context, R.layout.item_personal_conversation_lore_library, null);
                    // holder.remind here is the "from" label. In this row it shows the message
                    // title.
                    holder.remind = (TextView) convertView.findViewById(R.id.from);
                    holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                    holder.img = (ImageView) convertView.findViewById(R.id.item_img);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.title = (TextView) convertView.findViewById(R.id.item_name);
                    holder.content = (TextView) convertView.findViewById(R.id.desc);
                    convertView.setTag(holder);
                    break;
                case HEALTH_COURSE:
                    convertView = View.inflate(context, R.layout.item_personal_conversation_course, null);
                    // holder.remind is the read marker, which the bind phase hides when
                    // evaluationState is 1.
                    holder.remind = (TextView) convertView.findViewById(R.id.is_read);
                    holder.img = (ImageView) convertView.findViewById(R.id.item_img);
                    holder.text_content = (TextView) convertView.findViewById(R.id.item_name);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.title = (TextView) convertView.findViewById(R.id.title_name);
                    holder.content = (TextView) convertView.findViewById(R.id.desc);
                    convertView.setTag(holder);
                    break;
                case RECOMMEND_MEDICINES:
                    convertView = View.inflate(context, R.layout.item_personal_recommend_medicines, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.title = (TextView) convertView.findViewById(R.id.title);

                    // Three medicine rows. Their nine text views are stored in holder slots named
                    // for other row types. Names go to medicines_title, medicines and
                    // medicines_name. Specs go to systemRemind, content and text_content. Numbers
                    // go to evaluation_content, remind_title and remind.
                    holder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
                    holder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
                    holder.layout3 = (LinearLayout) convertView.findViewById(R.id.layout3);

                    holder.medicines_title = (TextView) convertView.findViewById(R.id.medicines_name1);
                    holder.medicines = (TextView) convertView.findViewById(R.id.medicines_name2);
                    holder.medicines_name = (TextView) convertView.findViewById(R.id.medicines_name3);
                    holder.systemRemind = (TextView) convertView.findViewById(R.id.medicines_des1);
                    holder.content = (TextView) convertView.findViewById(R.id.medicines_des2);
                    holder.text_content = (TextView) convertView.findViewById(R.id.medicines_des3);
                    holder.evaluation_content = (TextView) convertView.findViewById(R.id.medicines_num1);
                    holder.remind_title = (TextView) convertView.findViewById(R.id.medicines_num2);
                    holder.remind = (TextView) convertView.findViewById(R.id.medicines_num3);
                    
                    convertView.setTag(holder);
                    break;
                case RECOMMEND_DOCTOR:
                    convertView = View.inflate(context, R.layout.item_vellator_health_store, null);
                    holder.img = (ImageView) convertView.findViewById(R.id.img);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.systemRemind = (TextView) convertView.findViewById(R.id.titlebar);
                    holder.content = (TextView) convertView.findViewById(R.id.content);
                    convertView.setTag(holder);
                    break;
                case CONSULT_FOR_PHONE:
                	// Telephone-consult requests reuse the service-request card layout and fill it
                	// the same way.
                	convertView = View.inflate(context, R.layout.item_personal_conversation_apply_service_documentary, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                    holder.img = (ImageView) convertView.findViewById(R.id.item_img);
                    holder.title = (TextView) convertView.findViewById(R.id.item_name);
                    holder.content = (TextView) convertView.findViewById(R.id.content);
                    convertView.setTag(holder);
                    break;
			case TRIAGE_MESSAGE:
                    convertView = View.inflate(context, R.layout.item_vellator_health_store, null);
                    holder.img = (ImageView) convertView.findViewById(R.id.img);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.content = (TextView) convertView.findViewById(R.id.content);
                    holder.systemRemind = (TextView) convertView.findViewById(R.id.titlebar);
                    convertView.setTag(holder);
                    break;
				// Row code 0 (unknown classType) and EVALUATION end here. EVALUATION gets this
				// placeholder only to hold the tag; the block below returns its own view instead.
				default:
					convertView = new View(context);
					convertView.setTag(holder);
					break;
            }
          }else{
            	// Withdrawn rows show a notice and an optional re-edit link.
            	convertView = View.inflate(context, R.layout.item_vellator_revert_msg, null);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
                holder.tv_re_edit = (TextView) convertView.findViewById(R.id.tv_re_edit);
                holder.tv_re_edit.setTag(position);
                convertView.setTag(holder);
         }
        }

        // Evaluation rows are inflated again on each call and returned directly, so they are never
        // filled from a holder. State 1 shows the evaluate button. Any other state shows the
        // rating bar set to the score, which changeRating stores after an evaluation is done.
        if (type == EVALUATION) {
            View view = View.inflate(context, R.layout.item_vellator_evaluation, null);
            TextView evaluation_content = (TextView) view.findViewById(R.id.evaluation_content);
            RatingBar rating = (RatingBar) view.findViewById(R.id.rating);
            Button btn = (Button) view.findViewById(R.id.btn);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView hint = (TextView) view.findViewById(R.id.hint);
            btn.setTag(position);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position from the button tag. The fragment receives the whole list
                    // and that index, and can later call changeRating with the result.
                    int position1 = Integer.parseInt(v.getTag().toString());
                    fragment.btn(items, position1);
                }
            });
            final int state = itemData.evaluationState;
            time.setText(itemData.createTime);
            if (state == 1) {
                btn.setVisibility(View.VISIBLE);
                rating.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                evaluation_content.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.GONE);
                rating.setVisibility(View.VISIBLE);
                hint.setVisibility(View.VISIBLE);
                evaluation_content.setVisibility(View.GONE);
                rating.setRating(itemData.score);
            }
            return view;
        }
        if (type == VIDEO_MEETING_NUM) {
            // startTimer keeps each countdown Timer as the tag of the deadline TextView.
            // Cancelling the Timer of the view being replaced stops it from writing into a row
            // that now shows something else.
            View oldDeadline = convertView == null ? null : convertView.findViewById(R.id.deadline);
            if (oldDeadline != null && oldDeadline.getTag() instanceof Timer) {
                ((Timer) oldDeadline.getTag()).cancel();
            }
            // Inflated fresh on every bind and returned without a holder tag.
            convertView = View.inflate(context, R.layout.item_personal_conversation_video_meeting, null);

            ImageView headImg = (ImageView) convertView.findViewById(R.id.head_img);
            ImageView img = (ImageView) convertView.findViewById(R.id.item_img);

            TextView itemName = (TextView) convertView.findViewById(R.id.item_name);
            TextView titleName = (TextView) convertView.findViewById(R.id.title_name);
            TextView meetingNum = (TextView) convertView.findViewById(R.id.number);
            TextView desc = (TextView) convertView.findViewById(R.id.desc);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            TextView deadline = (TextView) convertView.findViewById(R.id.deadline);
            if (TextUtils.isEmpty(itemData.createUserPic)) {
                headImg.setBackgroundResource(R.drawable.hmo_logo);
            } else {
                ImageLoader.getInstance().displayImage(itemData.createUserPic, headImg);
            }

            time.setText(itemData.createTime);
            // The branches below treat index 2 as minutes and index 3 as seconds, since startTimer
            // multiplies index 2 by 60. A positive value at index 0 or 1 also counts as outside
            // the 15-minute window.
            long[] distanceTime = DateUtils.getDistanceTimes(new Date(), new Date(itemData.createTimeLong));

            // 已结束 = 2
            if (itemData.serviceState == 2) {
                itemName.setTextColor(0xffbbbbbb);
                meetingNum.setTextColor(0xff999999);
                deadline.setTextColor(0xff999999);
                desc.setTextColor(0xffbbbbbb);
                titleName.setTextColor(0xff999999);
                meetingNum.setText(itemData.relationObject.relationId);
                // The score field is passed as the format argument of the deadline string in all
                // three branches.
                desc.setText(context.getString(R.string.deadline, itemData.score));
                deadline.setText(context.getString(R.string.finish));
                deadline.setCompoundDrawables(null, null, null, null);
                img.setImageResource(R.drawable.video_finish);
            } else if ((distanceTime[0] > 0) || (distanceTime[1] > 0) || ((15 <= distanceTime[2]))) {
                itemName.setTextColor(0xffbbbbbb);
                meetingNum.setTextColor(0xff999999);
                deadline.setTextColor(0xff999999);
                desc.setTextColor(0xffbbbbbb);
                titleName.setTextColor(0xff999999);
                meetingNum.setText(itemData.relationObject.relationId);
                desc.setText(context.getString(R.string.deadline, itemData.score));
                deadline.setText(context.getString(R.string.overdue));
                deadline.setCompoundDrawables(null, null, null, null);
                img.setImageResource(R.drawable.video_finish);
            } else {
                // Still open: active colours, a waiting image, and a live countdown in the
                // deadline view.
                itemName.setTextColor(0xff666666);
                meetingNum.setTextColor(0xff333333);
                desc.setTextColor(0xff999999);
                titleName.setTextColor(0xff666666);
                deadline.setTextColor(0xffff6600);
                meetingNum.setText(itemData.relationObject.relationId);
                desc.setText(context.getString(R.string.deadline, itemData.score));
                img.setImageResource(R.drawable.video_waiting);
                // A new Timer is started on every bind of this row; the timer of the replaced view
                // is cancelled above. Each timer runs until its own count reaches zero.
                startTimer(distanceTime, deadline, itemName, meetingNum, desc, titleName, img, position);
            }
        }

        // Bind phase. Each case fills only the holder fields that its own layout's inflation set
        // up.
        if (type != TYPE_REVERT) {
            switch (type) {
                case IMAGE_DOCTOR:
                case IMAGE:
                    // Only user-side layouts have a failed-send icon. It is shown when isSendFail
                    // is true, and otherwise made INVISIBLE so the bubble keeps its place.
                    if (holder.send_message_fail != null) {
                        if (itemData.isSendFail) {
                            holder.send_message_fail.setVisibility(View.VISIBLE);
                        } else {
                            holder.send_message_fail.setVisibility(View.INVISIBLE);
                        }
                        // A tap on the icon goes to this adapter's onClick, which retries the
                        // upload for the position held in the tag.
                        holder.send_message_fail.setOnClickListener(PersonalConversationAdapter.this);
                        holder.send_message_fail.setTag(position);
                    }

                    // The placeholder is shown while loading and a small fallback on an empty URI
                    // or on failure. RGB_565 and IN_SAMPLE_INT keep chat thumbnails small in
                    // memory.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.imageloader)
                            .showImageForEmptyUri(R.drawable.load_before_small)
                            .showImageOnFail(R.drawable.load_before_small).bitmapConfig(Bitmap.Config.RGB_565)
                            .resetViewBeforeLoading(false).cacheInMemory(true).considerExifParams(true)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).build();
                    holder.time.setText(itemData.createTime);
                    // Without an avatar URL, user rows fall back to the user head drawable and
                    // doctor rows to the logo. The same rule is repeated in the text and voice
                    // cases.
                    if (TextUtils.isEmpty(itemData.createUserPic)) {
                        if (type == IMAGE) {
                            holder.head_img.setBackgroundResource(R.drawable.user_head);
                        } else {
                            holder.head_img.setBackgroundResource(R.drawable.hmo_logo);
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(itemData.createUserPic, holder.head_img);
                    }
                    ImageLoader.getInstance().displayImage(itemData.imgUrl, holder.img_content1, options);
                    // A long press hands the bubble and position to longClick, which decides
                    // whether to show the copy/withdraw popup.
                    holder.message_bg.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            longClick(v, position);
                            return true;
                        }
                    });
                    break;
                case TEXT:
                case TEXT_DOCTOR:
                    holder.time.setText(itemData.createTime);
                    if (holder.send_message_fail != null) {
                        if (itemData.isSendFail) {
                            holder.send_message_fail.setVisibility(View.VISIBLE);
                        } else {
                            holder.send_message_fail.setVisibility(View.INVISIBLE);
                        }
                        holder.send_message_fail.setOnClickListener(PersonalConversationAdapter.this);
                        holder.send_message_fail.setTag(position);
                    }
                    // Resolves each img src in the HTML content to the R.drawable field of the
                    // same name through getResourceId. An unknown name yields id 0, getDrawable
                    // then throws, the exception is caught, and null is returned for that image.
                    Html.ImageGetter imgGetter = new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable = null;
                            try {
                                drawable = context.getResources().getDrawable(getResourceId(source));
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                        drawable.getIntrinsicHeight());
                            } catch (Exception e) {
                            }
                            return drawable;

                        }
                    };
                    // The content is parsed as HTML, so inline image tags appear as drawables
                    // inside the text.
                    Spanned spanned = Html.fromHtml(itemData.content, imgGetter, null);
                    holder.text_content.setText(spanned);
                    if (TextUtils.isEmpty(itemData.createUserPic)) {
                        if (type == TEXT) {
                            holder.head_img.setBackgroundResource(R.drawable.user_head);
                        } else {
                            holder.head_img.setBackgroundResource(R.drawable.hmo_logo);
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(itemData.createUserPic, holder.head_img);
                    }

                    holder.message_bg.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            longClick(v, position);
                            return true;
                        }
                    });
                    break;
                case VOICE_DOCTOR:
                case VOICE:
                    if (holder.send_message_fail != null) {
                        if (itemData.isSendFail) {
                            holder.send_message_fail.setVisibility(View.VISIBLE);
                        } else {
                            holder.send_message_fail.setVisibility(View.INVISIBLE);
                        }
                        holder.send_message_fail.setOnClickListener(PersonalConversationAdapter.this);
                        holder.send_message_fail.setTag(position);
                    }
                    // Starts a background download of the clip when its local copy is missing.
                    // down returns early once the file exists, so binding the row again does not
                    // fetch it twice.
                    down(itemData.voiceUrl);
                    holder.time.setText(itemData.createTime);
                    if (TextUtils.isEmpty(itemData.createUserPic)) {
                        if (type == VOICE) {
                            holder.head_img.setBackgroundResource(R.drawable.user_head);
                        } else {
                            holder.head_img.setBackgroundResource(R.drawable.hmo_logo);
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(itemData.createUserPic, holder.head_img);
                    }
                    // Stops whichever voice animation is running whenever any voice row binds. The
                    // static icon it restores, right or left, follows the sender of the row being
                    // bound. Cast failures are swallowed.
                    if (null != viewanim) {
                        try {
                            AnimationDrawable animation = (AnimationDrawable) viewanim.getBackground();
                            animation.stop();
                            if (1 == itemData.createUserType) {
                                viewanim.setBackgroundResource(R.drawable.v_anim3);
                            } else {
                                viewanim.setBackgroundResource(R.drawable.v_anim3_left);
                            }
                        } catch (Exception e) {
                        }
                    }

                    holder.message_bg.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            longClick(v, position);
                            return true;
                        }
                    });
                    break;

                case REMIND:
                    holder.time.setText(itemData.createTime);
                    holder.remind.setText(StringUtil.toDBC(itemData.content));
                    holder.remind_title.setText(itemData.title);
                    // The link label appears only when a clickUrl exists. The same condition
                    // guards the REMIND case in onItemClick.
                    if (itemData.relationObject != null && itemData.relationObject.clickUrl != null) {
                        holder.title.setVisibility(View.VISIBLE);
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    break;

                case SYSTEM_MSG:
                    String text = null;
                    // When the content contains relationObject.desc, that substring is styled with
                    // text_style. Example: content "Tap here to view" and desc "here" give a span
                    // from 4 to 8. Otherwise the plain content is shown.
                    if (itemData.relationObject != null) {
                        if (itemData.content.contains(itemData.relationObject.desc)) {
                            int position_str = itemData.content.indexOf(itemData.relationObject.desc);
                            SpannableString style = new SpannableString(itemData.content);
                            style.setSpan(new TextAppearanceSpan(context, R.style.text_style), position_str, position_str + itemData.relationObject.desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.systemRemind.setText(style, TextView.BufferType.SPANNABLE);
                            holder.time.setText(itemData.createTime);
                        } else {
                            text = StringUtil.toDBC(itemData.content);
                            holder.systemRemind.setText(text);
                            holder.time.setText(itemData.createTime);
                        }

                    } else {
                        text = StringUtil.toDBC(itemData.content);
                        holder.systemRemind.setText(text);
                        holder.time.setText(itemData.createTime);
                    }

                    // An icon value of 1 shows the system icon. Any other value removes it from
                    // the layout.
                    if (itemData.icon == 1) {
                        holder.img.setVisibility(View.VISIBLE);
                        holder.img.setImageResource(R.drawable.drawable_system_remind_icon);
                    } else {
                        holder.img.setVisibility(View.GONE);
                    }
                    break;
                case PRODUCTION:
                    holder.time.setText(itemData.createTime);
                    // This case and most cases below read relationObject without a null check, so
                    // items of these types must carry one.
                    holder.title.setText(itemData.relationObject.title);
                    holder.content.setText(itemData.relationObject.desc);
                    holder.systemRemind.setText("健康商城");
                    ImageLoader.getInstance().displayImage(itemData.relationObject.picUrl, holder.img);
                    break;
                case REPORT:
                    holder.time.setText(itemData.createTime);
                    holder.title.setText(itemData.relationObject.title);
                    holder.content.setText(itemData.relationObject.desc);
                    ImageLoader.getInstance().displayImage(itemData.relationObject.picUrl, holder.img);
                    break;
                case APPLY_SERVICE_DOCUMENTARY:
                    if (TextUtils.isEmpty(itemData.createUserPic)) {
                        holder.head_img.setBackgroundResource(R.drawable.user_head);
                    } else {
                        ImageLoader.getInstance().displayImage(itemData.createUserPic, holder.head_img);
                    }

                    holder.time.setText(itemData.createTime);
                    holder.title.setText(itemData.relationObject.title);
                    holder.content.setText(itemData.relationObject.desc);
                    ImageLoader.getInstance().displayImage(itemData.relationObject.picUrl, holder.img);
                    break;
                case SERVICE_DOCUMENTARY_RESULT:
                    if (TextUtils.isEmpty(itemData.createUserPic)) {
                        holder.head_img.setBackgroundResource(R.drawable.hmo_logo);
                    } else {
                        ImageLoader.getInstance().displayImage(itemData.createUserPic, holder.head_img);
                    }

                    holder.time.setText(itemData.createTime);
                    holder.title.setText(itemData.relationObject.title);
                    holder.content.setText(itemData.relationObject.desc);
                    ImageLoader.getInstance().displayImage(itemData.relationObject.picUrl, holder.img);
                    break;
                case VIDEO_MEETING_NUM:
                    break;
                case SPECIAL_MANAGER_REPORT:
                    if (TextUtils.isEmpty(itemData.createUserPic)) {
                        holder.head_img.setBackgroundResource(R.drawable.hmo_logo);
                    } else {
                        ImageLoader.getInstance().displayImage(itemData.createUserPic, holder.head_img);
                    }

                    holder.time.setText(itemData.createTime);
                    ImageLoader.getInstance().displayImage(itemData.relationObject.picUrl, holder.img);
                    holder.title.setText(itemData.title);
                    holder.content.setText(itemData.relationObject.title);
                    holder.remind.setText(itemData.relationObject.desc);
                    break;
                case LORE_LIBRARY:
                    if (TextUtils.isEmpty(itemData.createUserPic)) {
                        holder.head_img.setBackgroundResource(R.drawable.hmo_logo);
                    } else {
                        ImageLoader.getInstance().displayImage(itemData.createUserPic, holder.head_img);
                    }

                    holder.time.setText(itemData.createTime);
                    // Without a picture the image view is removed and the description is optional.
                    // An empty description hides it, and a parse failure also hides it instead of
                    // breaking the row.
                    if (TextUtils.isEmpty(itemData.relationObject.picUrl)) {
                        holder.img.setVisibility(View.GONE);
                        holder.remind.setText(itemData.title);
                        holder.title.setText(itemData.relationObject.title);
                        try {
                            if (TextUtils.isEmpty(itemData.relationObject.desc)) {
                                holder.content.setVisibility(View.GONE);
                            } else {
                                holder.content.setVisibility(View.VISIBLE);
                                holder.content.setText(Html.fromHtml(StringUtil.toDBC(itemData.relationObject.desc)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.content.setVisibility(View.GONE);
                        }
                    } else {
                        holder.img.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(itemData.relationObject.picUrl, holder.img);
                        holder.remind.setText(itemData.title);
                        holder.title.setText(itemData.relationObject.title);
                        holder.content.setVisibility(View.VISIBLE);
                        holder.content.setText(Html.fromHtml(StringUtil.toDBC(itemData.relationObject.desc)));
                    }
                    break;
                case HEALTH_COURSE:
                    holder.time.setText(itemData.createTime);
                    if (TextUtils.isEmpty(itemData.relationObject.picUrl)) {
                        holder.img.setVisibility(View.GONE);
                    } else {
                        holder.img.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(itemData.relationObject.picUrl, holder.img);
                    }
                    // When evaluationState is 1 the read marker is hidden. Any other value shows
                    // it.
                    if (itemData.evaluationState == 1) {
                        holder.remind.setVisibility(View.GONE);
                    } else {
                        holder.remind.setVisibility(View.VISIBLE);
                    }
                    try {
                        holder.title.setText(itemData.title);
                        holder.text_content.setText(itemData.relationObject.title);
                        holder.content.setText(Html.fromHtml(itemData.relationObject.desc));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case HEALTH_GROUP_MSG:
                    break;
                case RECOMMEND_MEDICINES:
                	// Shows at most three medicines. One entry shows row 1 only, two entries show
                	// rows 1 and 2, and three or more show rows 1 to 3, so a fourth entry is not
                	// displayed. An empty or missing array leaves the recycled views as they were.
                	if(itemData != null && itemData.relationArray != null && itemData.relationArray.size()>0){
                		holder.time.setText(itemData.createTime);
                		holder.title.setText(itemData.title);
                		if(itemData.relationArray.size() == 1){
                			holder.layout1.setVisibility(View.VISIBLE);
                			holder.layout2.setVisibility(View.GONE);
                			holder.layout3.setVisibility(View.GONE);
                			
                			holder.medicines_title .setText("1、"+itemData.relationArray.get(0).name);
                			holder.systemRemind.setText(itemData.relationArray.get(0).spec);
                			holder.evaluation_content.setText(itemData.relationArray.get(0).number);
                		}else if(itemData.relationArray.size() == 2){
                			holder.layout1.setVisibility(View.VISIBLE);
                			holder.layout2.setVisibility(View.VISIBLE);
                			holder.layout3.setVisibility(View.GONE);
                			
                			holder.medicines_title.setText("1、"+itemData.relationArray.get(0).name);
                			holder.systemRemind.setText(itemData.relationArray.get(0).spec);
                			holder.evaluation_content.setText(itemData.relationArray.get(0).number);
                			holder.medicines.setText("2、"+itemData.relationArray.get(1).name);
                			holder.content.setText(itemData.relationArray.get(1).spec);
                			holder.remind_title.setText(itemData.relationArray.get(1).number);
                		}else if(itemData.relationArray.size() >= 3){
                			holder.layout1.setVisibility(View.VISIBLE);
                			holder.layout2.setVisibility(View.VISIBLE);
                			holder.layout3.setVisibility(View.VISIBLE);
                			
                			holder.medicines_title.setText("1、"+itemData.relationArray.get(0).name);
                			holder.systemRemind.setText(itemData.relationArray.get(0).spec);
                			holder.evaluation_content.setText(itemData.relationArray.get(0).number);
                			holder.medicines.setText("2、"+itemData.relationArray.get(1).name);
                			holder.content.setText(itemData.relationArray.get(1).spec);
                			holder.remind_title.setText(itemData.relationArray.get(1).number);
                			holder.medicines_name .setText("3、"+itemData.relationArray.get(2).name);
                			holder.text_content.setText(itemData.relationArray.get(2).spec);
                			holder.remind.setText(itemData.relationArray.get(2).number);
                		}
                	}
                	break;
                case RECOMMEND_DOCTOR:
                    // Falls back to the logo when the doctor has no picture.
                    if (TextUtils.isEmpty(itemData.relationObject.picUrl)) {
                        holder.img.setImageResource(R.drawable.hmo_logo);
                    } else {
                        ImageLoader.getInstance().displayImage(itemData.relationObject.picUrl, holder.img);
                    }

                    holder.time.setText(itemData.createTime);
                    holder.title.setText(itemData.relationObject.title);
                    holder.content.setText(itemData.relationObject.desc);
                    holder.systemRemind.setText("推荐医生");
                    break;
                case CONSULT_FOR_PHONE:
                	if (TextUtils.isEmpty(itemData.createUserPic)) {
                		holder.head_img.setBackgroundResource(R.drawable.user_head);
                	} else {
                		ImageLoader.getInstance().displayImage(itemData.createUserPic, holder.head_img);
                	}
                	holder.time.setText(itemData.createTime);
                	holder.title.setText(itemData.relationObject.title);
                	holder.content.setText(itemData.relationObject.desc);
                	ImageLoader.getInstance().displayImage(itemData.relationObject.picUrl, holder.img);
				    break;
				case TRIAGE_MESSAGE:
					holder.systemRemind.setText("分诊通知");
					holder.time.setText(itemData.createTime);
					holder.title.setText(itemData.relationObject.title);
					holder.content.setText(itemData.relationObject.desc);
					// Triage rows show the triage icon when the picture URL is empty or fails to
					// load.
					DisplayImageOptions options1 = new DisplayImageOptions.Builder()
				                .showImageForEmptyUri(R.drawable.im_triage)
				                .showImageOnFail(R.drawable.im_triage)
				                .bitmapConfig(Bitmap.Config.RGB_565)
				                .resetViewBeforeLoading(false)
				                .cacheInMemory(true)
				                .considerExifParams(true)
				                .displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				                .cacheOnDisk(true).build();
					ImageLoader.getInstance().displayImage(itemData.relationObject.picUrl, holder.img, options1);
					break;
                case HEALTH_SERVICE:
                    holder.time.setText(itemData.createTime);
                    holder.title.setText(itemData.relationObject.title);
                    holder.content.setText(itemData.relationObject.desc);
                    ImageLoader.getInstance().displayImage(itemData.relationObject.picUrl, holder.img);
                    break;
				default:
                    break;
            }
        } else {
            // A withdrawn row from createUserType 2 names its creator in the notice. Every other
            // sender gets the "you withdrew" text.
            holder.time.setText(itemData.createTime);
            if (itemData.createUserType == 2) {
                holder.tv_msg.setText(context.getString(R.string.revert_msg_doc,itemData.createUser));

            } else {
                holder.tv_msg.setText(context.getString(R.string.revert_msg_you));
            }
            // Re-edit is offered only for the user's own text message that was withdrawn with
            // withdrawEditFlag 1, which setRevertDataAt sets.
            if(itemData.withdrawEditFlag == 1 && itemData.classType == 1 && itemData.createUserType == 1) {
            	holder.tv_re_edit.setVisibility(View.VISIBLE);
            }else {
            	holder.tv_re_edit.setVisibility(View.GONE);
            }
            // The closure captures this bind's item, so a tap hands its original content back to
            // the input through onReEditListener.
            holder.tv_re_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReEditListener.reEdit(itemData.content);
                }
            });
        }
        return convertView;
    }

    /**
     * Computes the seconds left in a 15-minute window from elapsed minutes and seconds, shows them
     * as m:ss, and then ticks once per second. Example: index 2 = 3 and index 3 = 20 give 900 −
     * 200 = 700 seconds, shown as "11:40". The Timer is stored as the deadline view's tag so the
     * next bind of that view can cancel it.
     */
    private void startTimer(long[] distanceTime, final TextView time, final TextView itemName, final TextView meetingNum, final TextView desc,
                            final TextView titleName, final ImageView img, int position) {
        long second = 15 * 60 - (distanceTime[2] * 60 + distanceTime[3]);
        long minute = second / 60;
        long s = second % 60;
        if (s < 10) {
            time.setText(minute + ":0" + s);
        } else {
            time.setText(minute + ":" + s);
        }
        try {
            Timer timer = new Timer();
            time.setTag(timer);
            // Fires at once and then every 1000 ms. The first tick shows the same value already
            // written above.
            timer.schedule(new MyTask(second, time, itemName, meetingNum, desc, titleName, img, timer) {
            }, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A per-row countdown. Each tick posts to the UI thread, where it shows the remaining time and
     * decrements the counter. When the count reaches zero it switches the row to the overdue look
     * and cancels its own Timer. The counter is read and changed only inside runnables on the UI
     * thread.
     */
    class MyTask extends TimerTask {
        long second;
        TextView time = null;
        TextView itemName = null;
        TextView meetingNum = null;
        TextView desc = null;
        TextView titleName = null;
        ImageView img = null;
        Timer timer;

        public MyTask(long second, TextView time, TextView itemName, TextView meetingNum, TextView desc,
                      TextView titleName, ImageView img, Timer timer) {
            this.time = time;
            this.itemName = itemName;
            this.meetingNum = meetingNum;
            this.desc = desc;
            this.titleName = titleName;
            this.img = img;
            this.second = second;
            this.timer = timer;
        }

        @Override
        public void run() {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Pads the seconds to two digits. For example, 65 seconds show as "1:05" and
                    // 600 seconds as "10:00".
                    long minute = second / 60;
                    long s = second % 60;
                    if (s < 10) {
                        time.setText(minute + ":0" + s);
                    } else {
                        time.setText(minute + ":" + s);
                    }
                    // The overdue style is applied when the counter reaches 0, after "0:00" has
                    // been shown on the same tick. Cancelling the Timer ends further ticks.
                    if (second <= 0) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                itemName.setTextColor(0xffbbbbbb);
                                desc.setTextColor(0xffbbbbbb);
                                time.setTextColor(0xff999999);
                                time.setText(context.getString(R.string.overdue));
                                time.setCompoundDrawables(null, null, null, null);
                                img.setImageResource(R.drawable.video_finish);
                                meetingNum.setTextColor(0xff999999);
                                titleName.setTextColor(0xff999999);
                                timer.cancel();
                            }
                        });
                    }
                    // Decrements after displaying, so a start value of N shows N, N−1, down to 0.
                    second--;
                }
            });

        }

    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        fragment.setSendFail(v, items.get(position));
        v.setVisibility(View.INVISIBLE);
        switch (items.get(position).classType) {
            case 1:
                PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload(
                        items.get(position).content, null, UUID.randomUUID().toString() + (new Random().nextInt(1000)), 0, 0, fragment.getServiceId(), recordId,itemId);
                break;
            case 2:
                CLog.e("url", items.get(position).imgUrl.substring(7));
                PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload(
                        "", items.get(position).imgUrl.substring(7), UUID.randomUUID().toString() + (new Random().nextInt(1000)), 1, 0, fragment.getServiceId(), recordId,itemId);
                break;
            case 3:
                CLog.e("url", items.get(position).voiceUrl.substring(7));
                PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload(
                        "", items.get(position).voiceUrl.substring(7), UUID.randomUUID().toString() + (new Random().nextInt(1000)), 2, 0, fragment.getServiceId(), recordId,itemId);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the last item for the given one. On an empty list, remove(-1) throws before add and
     * the exception is caught, so nothing is added.
     */
    public void replace(PersonalConversationEntity.Data.Consult item, ListView listView) {
        try {
            items.remove(items.size() - 1);
            items.add(item);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a row tap by row type. Voice and image rows act only when isClick shows the tap
     * began on their content view. Other rows open a web page or activity using relationObject or
     * clickLink.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int type = getItemViewType(position);
        Intent intent = new Intent();
        PersonalConversationEntity.Data.Consult cosult = getItem(position);
        switch (type) {
            case VOICE_DOCTOR:
            case VOICE:
                if (isClick) {
                    // Stops and resets the previously playing icon before animating the tapped
                    // one, so only one voice icon animates at a time.
                    if (viewanim != null) {
                        try {
                            AnimationDrawable a = (AnimationDrawable) viewanim.getBackground();
                            a.stop();
                            if (1 == cosult.createUserType) {
                                viewanim.setBackgroundResource(R.drawable.v_anim3);
                            } else {
                                viewanim.setBackgroundResource(R.drawable.v_anim3_left);
                            }
                        } catch (Exception e) {
                        }
                        viewanim = null;
                    }
                    viewanim = view.findViewById(R.id.img_voice);
                    if (1 == cosult.createUserType) {
                        voiceAnimState = 1;
                        viewanim.setBackgroundResource(R.drawable.voice_anim_right);
                    } else {
                        viewanim.setBackgroundResource(R.drawable.voice_anim_left);
                    }
                    // Kept final so the completion listener can stop this animation when playback
                    // ends.
                    final AnimationDrawable animation = (AnimationDrawable) viewanim.getBackground();
                    animation.start();

                    // Prefers the local copy saved by down. It falls back to the remote URL when
                    // no local path is recorded, and uses the URL itself when it contains "data/".
                    String filePath = UserCache.getInstance().getVoicesFileName(cosult.voiceUrl);
                    if (TextUtils.isEmpty(filePath)) {
                        filePath = cosult.voiceUrl;
                    }
                    if (cosult.voiceUrl.contains("data/")) {
                        filePath = cosult.voiceUrl;
                    }
                    MediaManager.playSound(filePath,
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer arg0) {
                                    if (1 == cosult.createUserType) {
                                        viewanim.setBackgroundResource(R.drawable.v_anim3);
                                    } else {
                                        viewanim.setBackgroundResource(R.drawable.v_anim3_left);
                                    }
                                    animation.stop();
                                }
                            });
                    // Cleared after handling, so the next tap must again start with a touch on the
                    // content view.
                    isClick = false;
                }
                break;
            case TEXT:
                break;

            case IMAGE_DOCTOR:
            case IMAGE:
                if (isClick) {
                    PhotoImageViewActivity.actionToPhotoImageViewActivity(context, cosult.imgUrl, false);
                    isClick = false;
                }
                break;
            case REMIND:
                if (cosult.relationObject != null) {
                    if (cosult.relationObject.clickUrl != null) {
                        ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, cosult.relationObject.clickUrl, null, true);
                    }
                }
                break;
            case SYSTEM_MSG:
                if (cosult.relationObject != null) {
                    if (!TextUtils.isEmpty(cosult.relationObject.title)) {
                        ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, cosult.relationObject.clickUrl, cosult.relationObject.title, true);
                    } else {
                        ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, cosult.relationObject.clickUrl, null, false);
                    }
                }
                break;
            case PRODUCTION:
                String url1 = "";
                // Adds fromIMFlag=2 as a new query, or as an extra parameter when the URL already
                // has one. Example: "a?x=1" becomes "a?x=1&fromIMFlag=2".
                if (cosult.relationObject.clickUrl.contains("?")) {
                    url1 = cosult.relationObject.clickUrl + "&fromIMFlag=2";
                } else {
                    url1 = cosult.relationObject.clickUrl + "?fromIMFlag=2";
                }
                VellatorMallWebviewActivity.actionToVellatorMallActivity(context, url1);
                break;
            case REPORT:
                String url = "";
                if (cosult.relationObject.clickUrl.contains("?")) {
                    url = cosult.relationObject.clickUrl + "&fromIMFlag=2";
                } else {
                    url = cosult.relationObject.clickUrl + "?fromIMFlag=2";
                }
                EvaluationWebActivity.actionToEvaluationWeb(context, url, cosult.relationObject.title, false);
                break;
            case APPLY_SERVICE_DOCUMENTARY:
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, cosult.relationObject.clickUrl, null, true);
                break;
            case SERVICE_DOCUMENTARY_RESULT:
                // URLs starting with "locationFunction" open native screens. The id is the text
                // after the last colon, so "locationFunction:openExamRpt:42" opens the report
                // screen with reportId "42". Any other such URL opens the plan detail screen with
                // that suffix as planId.
                if (cosult.relationObject.clickUrl.startsWith("locationFunction")) {
                    if (cosult.relationObject.clickUrl.contains("openExamRpt")) {
                        String reportId = cosult.relationObject.clickUrl.substring(cosult.relationObject.clickUrl.lastIndexOf(":") + 1);
                        ReportWebActivity.actionToReportWebActivity(context, cosult.relationObject.webUrl, true, reportId, 1, 0, false);
                    } else {
                        String planId = cosult.relationObject.clickUrl.substring(cosult.relationObject.clickUrl.lastIndexOf(":") + 1);
                        NewPlanDetailActivity.action2PlanDetail(context, 5, planId, false, false);
                    }
                } else {
                    ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, cosult.relationObject.clickUrl, null, true);
                }
                break;
            case VIDEO_MEETING_NUM:
                break;
            case SPECIAL_MANAGER_REPORT:
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, cosult.relationObject.clickUrl, null, true);
                break;
            case LORE_LIBRARY:
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, cosult.relationObject.clickUrl, null, true);
                break;
            case HEALTH_COURSE:
                CourseActivity.action2CourseActivity(context, cosult);
                break;
            case HEALTH_GROUP_MSG:
                break;
            case RECOMMEND_MEDICINES:
            	// Medicine recommendations open the item's own clickLink rather than a
            	// relationObject URL.
            	ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, cosult.clickLink, null, true);
            	break;
            case RECOMMEND_DOCTOR:
                DoctorGroupIntroduceActivity.actionToDoctorGroupIntroduceActivity(context, 1, cosult.relationObject.relationId);
            	break;
            case CONSULT_FOR_PHONE:
                // Passes the consult id as a string together with the relation id and the
                // fragment's service and record ids.
                ConsultForPhoneApplyActivity.action2ConsultForPhoneApplyActivity(context , true, String.valueOf(cosult.consultId), cosult.relationObject.relationId, fragment.getServiceId(),fragment.getRecordId());            				
            	break;
		case TRIAGE_MESSAGE:
			NewHealthConsultActivity.actionToHealthConsultActivity(context, cosult.relationObject.relationId, 0);
			break;
            case HEALTH_SERVICE:
                // classType 10 opens the report-import page. Types 8 and 11 open the generic
                // service web page.
                if(10 == cosult.classType) {
                    ImportReportWebActivity.actionToImportReportWebActivity(context, cosult.relationObject.clickUrl);
                }else {
                    ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, cosult.relationObject.clickUrl, null, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Finds a drawable id by field name through reflection on R.drawable. For example, "smile"
     * returns R.drawable.smile if that field exists. Any failure, such as a missing field, returns
     * 0.
     */
    public int getResourceId(String iconName) {
        try {
            Class<?> res = R.drawable.class;
            Field field = res.getField(iconName);
            return Integer.parseInt(field.get(null).toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Makes sure a local copy of the voice clip exists. If UserCache has no path for the URL, it
     * creates a name in the cache "voices" folder from a timestamp plus a random number below
     * 10000 and stores the mapping before downloading. An existing file ends the call. Otherwise
     * an empty file is created and filled by the download in onBack.
     */
    private void down(String url) {
        String filePath = UserCache.getInstance().getVoicesFileName(url);
        String mSDCardPath = context.getCacheDir().getAbsolutePath()
                + "/voices";
        File file = new File(mSDCardPath);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String pFilePath = mSDCardPath + "/";
        String fileName = "";
        File createFile = null;
        if (!TextUtils.isEmpty(filePath)) {
            createFile = new File(filePath);
        } else {
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            int num = new Random().nextInt(10000);
            fileName = format.format(date) + num + ".amr";
            // The mapping is saved before the download. Later binds and onItemClick therefore find
            // the local path, and the file-exists check can stop repeat downloads.
            UserCache.getInstance().setVoicesFileName(url, pFilePath + fileName);
            createFile = new File(mSDCardPath, fileName);
        }
        if (createFile.exists()) {
            return;
        }
        try {
            createFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String voiceUrl = url;
        final File outputFile = createFile;
        new BackForeTask(true) {
            @Override
            public void onFore() {
            }

            @Override
            public void onBack() {
                try {
                    URL reqUrl = new URL(voiceUrl);
                    HttpURLConnection con = (HttpURLConnection) reqUrl.openConnection();
                    // Read and connect timeouts of 5 seconds each. A timeout throws into the catch
                    // block, which deletes the partial file.
                    con.setReadTimeout(5 * 1000);
                    con.setConnectTimeout(5 * 1000);
                    con.setRequestMethod("GET");
                    con.connect();
                    // The body is written only for HTTP 200. For other codes the empty file
                    // created above is deleted, so a later bind will try again.
                    if (con.getResponseCode() == 200) {
                        // 從返回的輸入流讀取字節數據
                        InputStream in = con.getInputStream();
                        FileOutputStream out = new FileOutputStream(outputFile);
                        // Copies the response into the file in chunks of 1 KB.
                        byte[] b = new byte[1024];
                        int len;
                        while ((len = in.read(b)) != -1) {
                            out.write(b, 0, len);
                        }
                        out.close();
                    } else {
                        outputFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    outputFile.delete();
                }
            }
        };
    }

    /**
     * One holder per inflated row. Only the fields for that row's type are assigned, and the rest
     * stay null. Several fields are reused under names that fit other row types, as in the
     * medicines rows.
     */
    class ViewHolder {
        ImageView head_img;
        ImageView img_content;
        RoundCornerImageView img_content1;
        TextView time;
        LinearLayout message_bg;
        ImageView send_message_fail;
        TextView text_content;
        TextView remind;
        TextView remind_title;
        TextView systemRemind;
        TextView content;
        TextView title;
        TextView evaluation_content;
        //评价详情
        RatingBar rating;
        Button btn;
        ImageView img;
        LinearLayout layout1;
        LinearLayout layout2;
        LinearLayout layout3;
        TextView medicines_title;
        TextView medicines;
        TextView medicines_name;
        TextView tv_msg;
        TextView tv_re_edit;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		isClick = true;
		return false;
	}
    public interface OnReEditListener{
        void reEdit(String content);
    }
    /**
     * Shows the long-press popup. Items with consultId 1111 and replyId 1 are skipped. Only text
     * messages supply content to the popup. The flag passed is true only for the user's own
     * message created less than two minutes (120000 ms) ago. Example: an image the user sent 90
     * seconds ago has no content but still gets the popup with the flag set, while a doctor's
     * image gets none.
     */
    private void longClick(View v,int position){
        PersonalConversationEntity.Data.Consult consult = getItem(position);
        if (consult.consultId == 1111 && consult.replyId == 1){
            return;
        }
        boolean isMinutes = consult.createTimeLong > (System.currentTimeMillis() - 1000*60*2);
        String content = consult.classType == 1 ? consult.content : "";
        boolean isSelf = (1 == consult.createUserType);
        if (TextUtils.isEmpty(content)){//为空的话也不弹窗或则不是自己发的消息
            // Without text content the popup only makes sense for a recent own message, so any
            // other case returns.
            if(! isSelf || !isMinutes){
                return;
            }
        }
        ConsultPopWindow pop = new ConsultPopWindow(v.getContext(),content,(isSelf && isMinutes),position,mPopCallBack);
        pop.show(v);

    }

    /**
     * Marks an item as withdrawn and re-editable. After the redraw, getItemViewType returns
     * TYPE_REVERT for it, and the re-edit link shows if it is the user's own text message.
     * Positions beyond the list end are ignored.
     */
    public void setRevertDataAt(int position) {
        if (position >= items.size()) {
            return;
        }
        PersonalConversationEntity.Data.Consult consult = items.get(position);
        consult.withdrawEditFlag = 1;
        consult.withdrawFlag = 1;
        items.set(position, consult);
        notifyDataSetChanged();
    }

}
