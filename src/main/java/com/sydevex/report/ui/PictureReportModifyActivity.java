/*
 * Screen for editing an existing picture report: the report detail arrives as the "data" intent
 * extra, fills the form and the photo grid, and Save sends the edited fields through
 * CreateReportLogic. Each server reply arrives through an observer callback and starts the next
 * step: a successful save first deletes the image IDs the adapter reported as removed (if any),
 * and either outcome of that deletion then calls uploadImage. uploadImage records the locally
 * added photos in the ReportHelper and PictureHelper tables and starts UploadService. Observers
 * are added in onResume, and results from the camera and the picker come back through
 * onActivityResult and MyHandler.
 */
package com.sydevex.report.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.PhotoUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.adapter.ModifyPictureReportAdapter;
import com.sydevex.report.controller.CreateReportLogic;
import com.sydevex.report.controller.DeleteImageLogic;
import com.sydevex.report.controller.OnDeleteReportLogic;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.entity.ReportData;
import com.sydevex.report.observer.CreateReportObserver;
import com.sydevex.report.observer.DeleteImageObserver;
import com.sydevex.report.observer.OnDeleteReportObserver;
import com.sydevex.report.observer.RemoveImageListener;
import com.sydevex.report.util.BitmapUtils;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PictureReportModifyActivity extends BaseForegroundAdActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CreateReportObserver, DeleteImageObserver, RemoveImageListener,
		OnDeleteReportObserver {
	private TextView btnLeft;
	private TextView btnRight;
	private TextView btnDelete;
	private TextView titleCenter;

	private TextView photoNum;
	private NoSlideGridView photoView;
	private LinearLayout llDate;

	private EditText etCompName;

	private EditText etComments;

	private TextView tvDate;
	private TextView tvReportType;

	/**
	 * Backs the grid adapter; while it holds fewer than 20 entries, the last one is a placeholder
	 * with photoID -1 that opens the picture chooser.
	 */
	private List<PictureReportImageItem> photos;

	/**
	 * Detail read from the intent in onCreate; initData, save, back and delete all dereference it,
	 * so the extra must be present.
	 */
	private PictureReportDetailEntity result;

	private Context mContext;

	private ModifyPictureReportAdapter mAdapter;
	/**
	 * Calendar values of the report date, with the month kept 1-based (for example, Calendar's 2
	 * becomes 3); changeDate subtracts 1 again for the wheels.
	 */
	private int yearIndex;
	private int monthIndex;
	private int dayIndex;

	private final int SELECT_PIC_BY_TACK_PHOTO = 1111;
	private final int SELECT_PIC_BY_PICK_PHOTO = 2222;
	/**
	 * Target file for the next camera shot; onActivityResult checks this same path.
	 */
	private File tempFile;

	private MyHandler handler;

	private CreateReportEntity createReportEntity;

	/**
	 * IDs of images the adapter reported removed through onRemoveImage; they are sent to
	 * DeleteImageLogic only after a successful save. Duplicates are not filtered.
	 */
	private ArrayList<Integer> ids = new ArrayList<Integer>();

	private String[] typeStr = { "体检报告", "化验单", "医学影像", "其他检查", "门诊处方", "电子病历", "基因报告" };
	/**
	 * 1-based report type code sent on save; it stays -1 when the report carries no type and none
	 * has been picked.
	 */
	private int type = -1;

	private static final String URL = "http://www.report-help.example/staticpage/pdf-help/index.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_report);

		mContext = this;
		// Camera results arrive through the media-scan callback and are posted here so that the
		// grid is updated on the thread that created the handler.
		handler = new MyHandler(this);

		result = (PictureReportDetailEntity) getIntent().getSerializableExtra("data");

		init();
	}

	void init() {
		String photoFileName = getPhotoFileName();
		tempFile = new File(LoveHealthConstant.FILE_PATH, photoFileName);

		photoView = (NoSlideGridView) findViewById(R.id.gridView);
		llDate = (LinearLayout) findViewById(R.id.ll_report_time);
		tvDate = (TextView) findViewById(R.id.tv_report_time_value);
		etComments = (EditText) findViewById(R.id.sickness_desc);
		etCompName = (EditText) findViewById(R.id.et_report_company);

		btnLeft = (TextView) findViewById(R.id.btn_title_left);
		btnRight = (TextView) findViewById(R.id.btn_title_right);

		titleCenter = (TextView) findViewById(R.id.text_title_center);
		photoNum = (TextView) findViewById(R.id.photo_num);
		btnRight.setBackgroundResource(R.drawable.save_normal);
		titleCenter.setText(getString(R.string.report_modify));
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		llDate.setOnClickListener(this);

		tvReportType = (TextView) findViewById(R.id.tv_report_type_value);

		btnDelete = (TextView) findViewById(R.id.btn_report_delete);
		btnDelete.setOnClickListener(this);
		initData();
	}

	@SuppressLint("SimpleDateFormat")
	void initData() {

		Date date = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// A date that does not match yyyy-MM-dd is only printed, which leaves date null for
			// setTime below.
			date = formatter.parse(result.getData().getMedDateString());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		c.setTime(date);

		yearIndex = c.get(Calendar.YEAR);
		monthIndex = c.get(Calendar.MONTH) + 1;
		dayIndex = c.get(Calendar.DAY_OF_MONTH);

		etCompName.setText(result.getData().getMedCorpName());
		tvDate.setText(result.getData().getMedDateString());
		if (!TextUtils.isEmpty(result.getData().getComments())) {
			etComments.setText(result.getData().getComments());
		}

		if (result.getData().getReportType() != null) {
			// Only the first code of a comma-separated list such as "3,5" becomes type (3), while
			// the label shows every code in the list.
			type = Integer.parseInt(result.getData().getReportType().split(",")[0]);
			tvReportType.setText(getReportType(result.getData().getReportType()));
		}

		photos = result.getData().getItems();
		// Appends the add-photo placeholder before the adapter is created, so the grid shows it
		// from the start.
		addPhoto();
		mAdapter = new ModifyPictureReportAdapter(photos, mContext, photoNum,this);
		photoView.setAdapter(mAdapter);
		photoView.setOnItemClickListener(this);

	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so names look like IMG_ followed by the date, an
		// underscore and the time down to the second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_report_time) {
			changeDate();

		} else if (id == R.id.rl_report_type) {
			selectReportType();

		} else if (id == R.id.report_pdf_text) {

			RTCModuleTool.launchNormal(PictureReportModifyActivity.this, "/application/web_view_folk",
					"", 0, R.anim.push_up_in, R.anim.push_up_out, new NavigationCallback() {
						@Override
						public void onFound(Postcard postcard) {

						}

						@Override
						public void onLost(Postcard postcard) {

						}

						@Override
						public void onArrival(Postcard postcard) {

						}

						@Override
						public void onInterrupt(Postcard postcard) {

						}
					});

		} else if (id == R.id.btn_title_right) {
			save();

		} else if (id == R.id.btn_title_left) {
			back();
		} else if (id == R.id.btn_report_delete) {
			// The second callback starts the report deletion and shows a wait dialog; the first
			// only closes the dialog. The outcome arrives in onDeleteSuccess or onDeleteFailed.
			HaloToast.showExitDialog(mContext, getString(R.string.delete_report),
					getString(R.string.really_delete), getString(R.string.str_cancel),
					getString(R.string.str_ok), new DialogOKInterface() {
						@Override
						public void onDialogListener(AlertDialog exitDialog) {
							exitDialog.dismiss();

						}

						@Override
						public void onDialogCancelListener(AlertDialog exitDialog) {
							exitDialog.dismiss();
							OnDeleteReportLogic.getInstance()
									.getOnloadOkReport(result.getData().getId());
							HaloToast.showNewWaitDialog(mContext, false,
									getString(R.string.please_wait));
						}
					});
		}

	}

	void addPhoto() {
		// Caps the grid at 20 entries, placeholder included. With 19 entries a placeholder is
		// appended (20); at 20 none is added, so the add cell disappears.
		if (photos.size() < 20) {
			PictureReportImageItem item = new PictureReportImageItem();
			item.setPhotoID(-1);
			item.setPath("0");
			photos.add(item);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the placeholder cell reacts to taps; taps on real photos are left to the adapter.
		if (photos.get(position).getPhotoID() == -1) {
			selectPicture();
		}
	}

	private void selectPicture() {
		String[] photoArr = { "拍一张", "从图库选取" };

		final ListViewPicker picker = new ListViewPicker(photoArr, mContext);
		picker.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picker.dismiss();
			}
		});
		picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {

				// Position 0 is the first option, the camera; any other position opens the gallery
				// chooser.
				if (position == 0) {
					takePhoto();
				} else {
					pickPhoto();
				}
				picker.dismiss();
			}

		});
		picker.show();

	}



	private void doHandleMessage(Message msg) {

		switch (msg.what) {
		case 100:
			// The placeholder is always last, so it is removed, the new photo is appended, and
			// addPhoto puts the placeholder back if there is still room.
			PictureReportImageItem item = BitmapUtils.getPhotoByPath(mContext, (String) msg.obj);

			photos.remove(photos.size() - 1);
			photos.add(item);
			addPhoto();
			mAdapter.notifyDataSetChanged();
			break;

		}
	}

	private void updateGallery(final String filename) {

		// When the scan finishes, the callback posts message 100 with the file path.
		// doHandleMessage runs only while the activity is alive and not finishing.
		MediaScannerConnection.scanFile(mContext, new String[] { filename }, null,
				new MediaScannerConnection.OnScanCompletedListener() {

					@Override
					public void onScanCompleted(String path, Uri uri) {
						Message message = handler.obtainMessage(100);
						message.obj = filename;
						handler.sendMessage(message);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CLog.e("code", requestCode + "");
		switch (requestCode) {
		case 1111:
			// resultCode is not checked; whether the file decodes to a bitmap is what decides
			// whether a shot was taken. A cancelled capture leaves no readable image, so nothing
			// is added.
			Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
			if (bitmap != null)
				updateGallery(tempFile.toString());
			break;

		case SELECT_PIC_BY_PICK_PHOTO:
			if (data != null) {
				Bundle bundle = data.getExtras();
				// The chooser returns its selection as a serializable list under "items"; its size
				// was limited by the "size" extra that pickPhoto sent.
				@SuppressWarnings("unchecked")
				ArrayList<PictureReportImageItem> mList = (ArrayList<PictureReportImageItem>) bundle
						.getSerializable("items");

				for (int i = 0; i < mList.size(); i++) {
					CLog.e("BaseFragmentActivity", mList.get(i).getPath());
				}
				// Same placeholder swap as in doHandleMessage: drop the trailing add cell, append
				// the picks, then re-add the cell if fewer than 20 entries remain.
				photos.remove(photos.size() - 1);
				photos.addAll(mList);
				addPhoto();
				mAdapter.notifyDataSetChanged();
			}
		default:
			break;
		}

	}

	// 保存修改
	void save() {
		String compName = etCompName.getText().toString().trim();

		// The company name is the only field that blocks saving when it is empty; the date and
		// comment are sent as they are.
		if (TextUtils.isEmpty(compName)) {
			Toast.makeText(mContext, getString(R.string.comp_name), Toast.LENGTH_SHORT).show();
			return;
		}
		String reportDate = tvDate.getText().toString();

		String reportComment = etComments.getText().toString();

		String rt = tvReportType.getText().toString();
		String reportType = "";
		if (rt.length() > 0) {
			// The last character is trimmed from the label, and the result is only logged. The
			// value sent is String.valueOf(type), so a label showing several types still sends one
			// code.
			reportType = rt.substring(0, rt.length() - 1);
			CLog.e("reporttype",reportType);
			// The trailing argument 1 and the existing report ID go to the same call that creates
			// reports. The reply comes back through onCreateReportSuccess or onCreateReportFail.
			CreateReportLogic.getInstance().createReport(Integer.parseInt(result.getData().getId()), compName,
					reportDate, reportComment, String.valueOf(type), 1);
			HaloToast.showNewWaitDialog(mContext, false, getString(R.string.saveing));
		} else {
			Toast.makeText(mContext, getString(R.string.report_type), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onRemoveImage(int imageId) {
		ids.add(imageId);
	}

	@Override
	protected void onDestroy() {
		// Removes all three observers. onPause removes only two of them, so the delete-report
		// observer stays registered between onPause and onDestroy.
		CreateReportLogic.getInstance().removeObserver(this);
		DeleteImageLogic.getInstance().removeObserver(this);
		OnDeleteReportLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}

	private void changeDate() {
		// The wheels take zero-based indexes, so month and day are passed minus one. Month 3, day
		// 7 start the wheels at 2 and 6.
		DatePicker picker = new DatePicker(this, DatePicker.getYearArr(),
				DatePicker.getIndexOfTheYear(String.valueOf(yearIndex)), monthIndex - 1, dayIndex - 1,
				new DatePicker.OnDatePickListener() {

					@Override
					public void onDone(String year, String month, String day) {
						// The picked parts are joined with dashes. save sends this text as the
						// report date, and the fields are not updated, so a later picker opens at
						// the original date again.
						tvDate.setText(year + "-" + month + "-" + day);
					}

					@Override
					public void onCancle() {

					}
				});

		picker.setTitle(getString(R.string.select_time));
		WheelView wvYear = picker.getWvYear();
		WheelView wvMonth = picker.getWvMonth();
		WheelView wvDay = picker.getWvDay();

		wvYear.setLabel(getString(R.string.label_year));
		wvMonth.setLabel(getString(R.string.label_month));
		wvDay.setLabel(getString(R.string.label_day));

		wvYear.setVisibleItems(5);

		wvMonth.setCyclic(true);
		wvMonth.setVisibleItems(5);

		wvDay.setCyclic(true);
		wvDay.setVisibleItems(5);

		picker.show();
	}

	@Override
	public void onCreateReportSuccess(CreateReportEntity entity) {
		// Stored before anything else because uploadImage reads the ID the server returned from
		// this entity.
		createReportEntity = entity;
		HaloToast.dismissWaitDialog();
		CLog.e("BaseFragmentActivity", "新建成功");
		// Removed images are deleted on the server first; both the success and failure handlers of
		// that deletion continue with uploadImage.
		if (ids.size() > 0) {
			HaloToast.showNewWaitDialog(mContext, false, "删除图片");
			DeleteImageLogic.getInstance().deleteImage(ids);
		} else {
			uploadImage();
		}

	}

	@Override
	public void onCreateReportFail(int errCode, String failMsg) {
		HaloToast.dismissWaitDialog();
		Toast.makeText(mContext, failMsg, Toast.LENGTH_SHORT).show();
		CLog.e("BaseFragmentActivity", "新建失败");
	}

	void insertPicture(int id, ArrayList<PictureReportImageItem> photos) {

		ReportData reportData = new ReportData();
		reportData.setReportId(id);

		reportData.setReportId(id);
		// picNum leaves out a trailing placeholder. Four photos plus the add cell give 5 entries
		// and picNum 4.
		if (photos.get(photos.size() - 1).getPhotoID() == -1) {
			reportData.setPicNum(photos.size() - 1);
		} else {
			reportData.setPicNum(photos.size());
		}

		// The row is written and then read back by ID; a null read means the insert did not take,
		// and the user sees a failure toast instead.
		reportData.setStatus(2);

		ReportHelper.getInstance().insert(reportData);

		ReportData data = ReportHelper.getInstance().getReportById(id);
		if (data != null) {
			for (int i = 0; i < photos.size(); i++) {
				if (photos.get(i).getPhotoID() != -1) {
					// Placeholders are skipped, but i + 1 is still the 1-based position in the
					// whole list, so positions can skip numbers.
					PictureHelper.getInstance().insert(data.getReportId(), photos.get(i).getPath(), i + 1,
							photos.get(i).getName(), 1, 0L);
				}
			}
			ReportTaskManager.getInstance().addReport(data.getReportId());
			// UploadService starts 500 ms later through a new main-thread handler, while finish()
			// runs right away; the report was already queued in ReportTaskManager, so the service
			// can find it.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(PictureReportModifyActivity.this, UploadService.class);

					startService(intent);
				}
			}, 500);
			finish();
		} else {
			Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDeleteImageSuccess(BaseEntity result) {
		HaloToast.dismissWaitDialog();
		// Upload continues whether or not the image deletion succeeded, so a failed deletion does
		// not block saving new photos.
		uploadImage();
	}

	@Override
	public void onDeleteImageFail(int errCode, String failMsg) {
		HaloToast.dismissWaitDialog();
		uploadImage();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CLog.e("BaseFragmentActivity", "onpause");
		// Removing the observers here means a save reply that arrives while the screen is paused
		// is not delivered to this activity.
		CreateReportLogic.getInstance().removeObserver(this);
		DeleteImageLogic.getInstance().removeObserver(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		CLog.e("BaseFragmentActivity", "onresume");
		CreateReportLogic.getInstance().addObserver(this);
		OnDeleteReportLogic.getInstance().addObserver(this);
		DeleteImageLogic.getInstance().addObserver(this);
	}

	
	void uploadImage(){
		ArrayList<PictureReportImageItem> mList = new ArrayList<PictureReportImageItem>();
		for (int i = 0; i < photos.size(); i++) {
			// Only items not marked as coming from the internet, that is, photos added on this
			// screen, get stored and uploaded.
			if(!photos.get(i).isFromInternet()){
				mList.add(photos.get(i));
			}
		}
		CLog.e("BaseFragmentActivity---", mList.size() + "----");
		if (mList.size() > 0) {
			// The ID comes from the create reply, not from result, so this must run after
			// onCreateReportSuccess has set createReportEntity.
			insertPicture(createReportEntity.getData().getId(), mList);
		} else {
			// With no local photos there is nothing to upload, so the screen closes once the save
			// and any deletions have finished.
			finish();
		}
	}
	
	
	/**
	 * Holds the activity only through a weak reference, so pending messages do not keep a
	 * destroyed activity alive.
	 */
	private static class MyHandler extends Handler {

		private WeakReference<PictureReportModifyActivity> mInstance;

		public MyHandler(PictureReportModifyActivity activity) {
			mInstance = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PictureReportModifyActivity activity = mInstance == null ? null : mInstance.get();
			if (activity != null && !activity.isFinishing()) {
				activity.doHandleMessage(msg);
			}
		}
	}

	private void takePhoto() {
		// If an earlier shot already used this file, a fresh timestamped name is made so that the
		// new shot does not overwrite it.
		if (tempFile.exists()) {
			String name = getPhotoFileName();
			tempFile = new File(LoveHealthConstant.FILE_PATH, name);
		}

		PhotoUtils.takePictures(this, tempFile, SELECT_PIC_BY_TACK_PHOTO);
	}

	private void pickPhoto() {
		Intent intent = new Intent(mContext, ChooseImageActivity.class);
		// The 21 covers the trailing placeholder. With 5 photos plus the add cell (6 entries), up
		// to 15 may be picked, which gives 20 photos after the swap in onActivityResult.
		int len = 21 - photos.size();
		intent.putExtra("size", len);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// the confirmation dialog decides whether to leave
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void back() {
		HaloToast.showExitDialog(mContext, getString(R.string.quit_modify),
				getString(R.string.quit_modify_report_content), getString(R.string.str_cancel),
				getString(R.string.str_ok), new DialogOKInterface() {
					@Override
					public void onDialogListener(AlertDialog exitDialog) {
						exitDialog.dismiss();

					}

					@Override
					public void onDialogCancelListener(AlertDialog exitDialog) {
						exitDialog.dismiss();
						// Confirming opens the detail screen for the same report ID and closes
						// this one; the edits are dropped.
						Intent intent = new Intent(PictureReportModifyActivity.this, PictureReportDetailActivity.class);
						intent.putExtra("reportid", result.getData().getId());
						startActivity(intent);
						finish();
					}
				});
	}

	private void selectReportType() {
		final NumberPicker picker = new NumberPicker(this, typeStr, new NumberPicker.OnPickListener() {

			@Override
			public void onDone(int seletion) {
				tvReportType.setText(typeStr[seletion]);
				type = seletion + 1;
			}

			@Override
			public void onCancle() {
			}
		});

		WheelView wv = picker.getWheelView();
		wv.setVisibleItems(5);
		wv.setCyclic(false);
		wv.setCurrentItem(type > 0 ? type - 1 : 0);
		picker.show();
	}

	String getReportType(String str) {
		StringBuffer buffer = new StringBuffer();

		// Codes map to the labels in typeStr in the same order, with 1 as the first. Labels are
		// joined with no separator, codes outside 1 to 7 add nothing, and a non-numeric part
		// throws NumberFormatException.
		String[] reports = str.split(",");
		for (int i = 0; i < reports.length; i++) {
			switch (Integer.parseInt(reports[i])) {
			case 1:
				buffer.append("体检报告");
				break;
			case 2:
				buffer.append("化验单");
				break;
			case 3:
				buffer.append("医学影像");
				break;
			case 4:
				buffer.append("其他检查");
				break;
			case 5:
				buffer.append("门诊处方");
				break;
			case 6:
				buffer.append("电子病历");
				break;
			case 7:
				buffer.append("基因报告");
				break;

			}
		}
		return buffer.toString();
	}

	@Override
	public void onDeleteFailed(int errCode, String failMsg) {
		HaloToast.dismissWaitDialog();
		// The wait dialog is closed in every case, but the toast appears only when the server sent
		// a message.
		if (!TextUtils.isEmpty(failMsg)) {
			Toast.makeText(mContext, failMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDeleteSuccess(BaseEntity result) {
		HaloToast.dismissWaitDialog();
		Toast.makeText(mContext, "删除报告成功", Toast.LENGTH_SHORT).show();
		// The report no longer exists, so the screen closes instead of returning to the detail
		// view as back() does.
		finish();
	}

	@Override
	protected String getBaiduCountPageName() {
		return "报告修改页面";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}
}
