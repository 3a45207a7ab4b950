/*
 * Shows one day's food grid of seven rows by four portion columns. Each grid cell holds text
 * "left/right", and every total compares the sum of the left numbers with the sum of the right
 * numbers. initView binds the cells and registers this pager as their click listener. initData
 * resets the grid, fills it from a TodayFoodEntity, then recomputes the row totals, the column
 * totals and the grand total. Tapping a cell opens a NumberPicker that replaces the cell's left
 * number, and its onDone reruns the totals through click. Saving walks the 28 cells in list order
 * and sends their left numbers on a worker thread; the response message appears in a toast through
 * the handler.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DateEntity;
import com.sydevex.baseframework.entity.SaveTodayFoodEntity;
import com.sydevex.baseframework.entity.TodayFoodEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for every grid cell, header, label and the save button. The
 * AdapterView item callback it also implements has an empty body.
 */
public class TodayFoodPager extends BasePager implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private View view;
	/**
	 * Save button. initData picks its background from timeState, and onClick returns without
	 * saving while timeState is 1.
	 */
	private Button save;
	/**
	 * These views receive the status word that addRow writes as its sixth argument, not a number.
	 * The row's numeric sum goes into that row's _five cell instead.
	 */
	private TextView oneRowTotal;
	private TextView twoRowTotal;
	private TextView threeRowTotal;
	private TextView fourRowTotal;
	private TextView fiveRowTotal;
	private TextView sixRowTotal;
	private TextView eightRowTotal;
	/**
	 * Status word for the grand total. Only addColumn writes it, and only when its target cell is
	 * seven_row_five.
	 */
	private TextView columnStatus;
	/**
	 * Underlined in initData. Its listener opens the entity's foodWebUrl in
	 * ConsultServiceItemsWebActivity with the food_num title.
	 */
	private TextView click;
	/**
	 * Its listener, attached in initData, calls askBtnOnClicked.
	 */
	private TextView ask;

	/**
	 * Row containers that addRow recolors to match each row's status: one color for over, white
	 * for under and another for equal.
	 */
	private LinearLayout oneRowLayout;
	private LinearLayout twoRowLayout;
	private LinearLayout threeRowLayout;
	private LinearLayout fourRowLayout;
	private LinearLayout fiveRowLayout;
	private LinearLayout sixRowLayout;
	private LinearLayout eightRowLayout;
	/**
	 * Container of the grand-total row. The eight-argument addColumn colors this field directly,
	 * and the nine-argument overload colors whatever layout it is given, which every caller passes
	 * as this field.
	 */
	private LinearLayout columnLayout;

	/**
	 * Owning activity. Its date adapter position picks the selected DateEntity in both initData
	 * and saveData, so both must see the same selection.
	 */
	private TodayFoodActivity foodFragment;
	/**
	 * Server response from the last save. The worker thread assigns it before posting to the
	 * handler, and the handler's toast reads its message.
	 */
	private BaseEntity saveFoodNum;

	public static final int REQUEST_CODE = 111;
	public static final int RESPONSE_CODE = 112;

	private String time;
	/**
	 * Date string of the selected day, set in initData. It is the prefix of the dialog text shown
	 * when timeState is 1.
	 */
	private String selectTime;

	/**
	 * Label views that are added to lists after the 28 cells, at indexes 28 to 34. onClick has no
	 * case for their ids, so a tap on them falls to the default branch.
	 */
	private TextView one;
	private TextView two;
	private TextView three;
	private TextView four;
	private TextView five;
	private TextView six;
	private TextView eight;
	/**
	 * Opens the enjoin dialog with entity.data.charge. It sits at index 35 of lists.
	 */
	private TextView charge;

	/**
	 * Row headers. Tapping one opens FoodTypeDescriptionActivity with the URL stored under that
	 * row's diet id in urls: one1 uses 3, up to eight1 using 9.
	 */
	private LinearLayout one1;
	private LinearLayout two1;
	private LinearLayout three1;
	private LinearLayout four1;
	private LinearLayout five1;
	private LinearLayout six1;
	private LinearLayout eight1;

	/**
	 * The current date as "yyyy-MM-dd", fixed when the pager is constructed. initData compares the
	 * selected date against it to set timeState.
	 */
	private String today;
	/**
	 * Cells in a fixed order: indexes 0 to 27 are the 28 editable cells row by row, then the
	 * labels and charge. saveData and initData both rely on that order to map index i to diet id 3
	 * + i / 4 and type i % 4 + 1.
	 */
	private List<TextView> lists;

	/**
	 * Grid cells of the form "left/right". The _one to _four cells per row are editable, and the
	 * _five cell receives the row sum from addRow.
	 */
	private TextView one_row_one;
	private TextView one_row_two;
	private TextView one_row_three;
	private TextView one_row_four;
	private TextView one_row_five;

	private TextView two_row_one;
	private TextView two_row_two;
	private TextView two_row_three;
	private TextView two_row_four;
	private TextView two_row_five;

	private TextView three_row_one;
	private TextView three_row_two;
	private TextView three_row_three;
	private TextView three_row_four;
	private TextView three_row_five;

	private TextView four_row_one;
	private TextView four_row_two;
	private TextView four_row_three;
	private TextView four_row_four;
	private TextView four_row_five;

	private TextView five_row_one;
	private TextView five_row_two;
	private TextView five_row_three;
	private TextView five_row_four;
	private TextView five_row_five;

	private TextView six_row_one;
	private TextView six_row_two;
	private TextView six_row_three;
	private TextView six_row_four;
	private TextView six_row_five;

	private TextView eight_row_one;
	private TextView eight_row_two;
	private TextView eight_row_three;
	private TextView eight_row_four;
	private TextView eight_row_five;

	/**
	 * Totals row. seven_row_one to seven_row_four hold the column sums, and seven_row_five holds
	 * the sum of the _five cells, which is the grand total.
	 */
	private TextView seven_row_one;
	private TextView seven_row_two;
	private TextView seven_row_three;
	private TextView seven_row_four;
	private TextView seven_row_five;

	/**
	 * Plan id from the constructor, copied into every save request.
	 */
	private String mPlanId;
	/**
	 * Entity from the last initData call. The enjoin tap reads its data.charge, so that tap needs
	 * initData to have run first.
	 */
	private TodayFoodEntity entity;

	/**
	 * Last value picked in changeFoodNum, stored as a Double before it is formatted into the cell.
	 */
	Double total = 0D;

	/**
	 * Header URLs keyed by diet id 3 to 9, built in initData as foodWebUrl with the id appended.
	 * It is null until initData runs, so a header tap before then fails at urls.get.
	 */
	private SparseArray urls;


	/**
	 * Stores the owning activity and plan id and captures today's date once. A pager that stays
	 * alive past midnight keeps the earlier date in today.
	 */
	public TodayFoodPager(Context ct, TodayFoodActivity foodFragment,
			String planId) {
		super(ct);
		this.foodFragment = foodFragment;
		mPlanId = planId;
		// The formatter uses the device's default time zone, and the pattern must match the
		// "yyyy-MM-dd" pattern that initData passes to compareStringDate.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		today = formatter.format(curDate);
	}

	@Override
	public View initView() {

		// Inflated with no parent, so the caller that receives the returned view is responsible
		// for attaching it.
		View view = View.inflate(ct, R.layout.today_food_pager, null);

		// A new list is created on each initView call, so every later index lookup refers to the
		// views bound here.
		lists = new ArrayList<TextView>();
		save = (Button) view.findViewById(R.id.save);

		// Row status views, one per grid row. The view behind columnStatus is looked up among them
		// because it plays the same role for the totals row.
		oneRowTotal = (TextView) view.findViewById(R.id.a);
		twoRowTotal = (TextView) view.findViewById(R.id.b);
		threeRowTotal = (TextView) view.findViewById(R.id.c);
		fourRowTotal = (TextView) view.findViewById(R.id.d);
		fiveRowTotal = (TextView) view.findViewById(R.id.e);
		sixRowTotal = (TextView) view.findViewById(R.id.f);
		columnStatus = (TextView) view.findViewById(R.id.g);
		eightRowTotal = (TextView) view.findViewById(R.id.h);
		click = (TextView) view.findViewById(R.id.top);
		ask = (TextView) view.findViewById(R.id.ask);


		// Cells one to four of each row, which are the editable ones. Each row's _five cell is
		// bound further down because it only receives computed sums.
		one_row_one = (TextView) view.findViewById(R.id.one_row_one);
		one_row_two = (TextView) view.findViewById(R.id.one_row_two);
		one_row_three = (TextView) view.findViewById(R.id.one_row_three);
		one_row_four = (TextView) view.findViewById(R.id.one_row_four);

		two_row_one = (TextView) view.findViewById(R.id.two_row_one);
		two_row_two = (TextView) view.findViewById(R.id.two_row_two);
		two_row_three = (TextView) view.findViewById(R.id.two_row_three);
		two_row_four = (TextView) view.findViewById(R.id.two_row_four);

		three_row_one = (TextView) view.findViewById(R.id.three_row_one);
		three_row_two = (TextView) view.findViewById(R.id.three_row_two);
		three_row_three = (TextView) view.findViewById(R.id.three_row_three);
		three_row_four = (TextView) view.findViewById(R.id.three_row_four);

		four_row_one = (TextView) view.findViewById(R.id.four_row_one);
		four_row_two = (TextView) view.findViewById(R.id.four_row_two);
		four_row_three = (TextView) view.findViewById(R.id.four_row_three);
		four_row_four = (TextView) view.findViewById(R.id.four_row_four);

		five_row_one = (TextView) view.findViewById(R.id.five_row_one);
		five_row_two = (TextView) view.findViewById(R.id.five_row_two);
		five_row_three = (TextView) view.findViewById(R.id.five_row_three);
		five_row_four = (TextView) view.findViewById(R.id.five_row_four);

		six_row_one = (TextView) view.findViewById(R.id.six_row_one);
		six_row_two = (TextView) view.findViewById(R.id.six_row_two);
		six_row_three = (TextView) view.findViewById(R.id.six_row_three);
		six_row_four = (TextView) view.findViewById(R.id.six_row_four);

		seven_row_one = (TextView) view.findViewById(R.id.seven_row_one);
		seven_row_two = (TextView) view.findViewById(R.id.seven_row_two);
		seven_row_three = (TextView) view.findViewById(R.id.seven_row_three);
		seven_row_four = (TextView) view.findViewById(R.id.seven_row_four);
		seven_row_five = (TextView) view.findViewById(R.id.seven_row_five);

		// Row-sum cells. They are never added to lists, so they get no click listener and saveData
		// never reads them.
		one_row_five = (TextView) view.findViewById(R.id.one_row_five);
		two_row_five = (TextView) view.findViewById(R.id.two_row_five);
		three_row_five = (TextView) view.findViewById(R.id.three_row_five);
		four_row_five = (TextView) view.findViewById(R.id.four_row_five);
		five_row_five = (TextView) view.findViewById(R.id.five_row_five);
		six_row_five = (TextView) view.findViewById(R.id.six_row_five);

		eight_row_one = (TextView) view.findViewById(R.id.eight_row_one);
		eight_row_two = (TextView) view.findViewById(R.id.eight_row_two);
		eight_row_three = (TextView) view.findViewById(R.id.eight_row_three);
		eight_row_four = (TextView) view.findViewById(R.id.eight_row_four);
		eight_row_five = (TextView) view.findViewById(R.id.eight_row_five);

		// Header containers that open description pages through the one1 to eight1 cases in
		// onClick.
		one1 = (LinearLayout) view.findViewById(R.id.one1);
		two1 = (LinearLayout) view.findViewById(R.id.two1);
		three1 = (LinearLayout) view.findViewById(R.id.three1);
		four1 = (LinearLayout) view.findViewById(R.id.four1);
		five1 = (LinearLayout) view.findViewById(R.id.five1);
		six1 = (LinearLayout) view.findViewById(R.id.six1);
		eight1 = (LinearLayout) view.findViewById(R.id.eight1);

		// Row containers that addRow colors. columnLayout is the container of the totals row.
		oneRowLayout = (LinearLayout) view.findViewById(R.id.aa);
		twoRowLayout = (LinearLayout) view.findViewById(R.id.bb);
		threeRowLayout = (LinearLayout) view.findViewById(R.id.cc);
		fourRowLayout = (LinearLayout) view.findViewById(R.id.dd);
		fiveRowLayout = (LinearLayout) view.findViewById(R.id.ee);
		sixRowLayout = (LinearLayout) view.findViewById(R.id.ff);
		columnLayout = (LinearLayout) view.findViewById(R.id.gg);
		eightRowLayout = (LinearLayout) view.findViewById(R.id.hh);

		// Only the header containers get a listener here. The cells and labels get theirs in the
		// loop over lists below.
		one1.setOnClickListener(this);
		two1.setOnClickListener(this);
		three1.setOnClickListener(this);
		four1.setOnClickListener(this);
		five1.setOnClickListener(this);
		six1.setOnClickListener(this);
		eight1.setOnClickListener(this);

		one = (TextView) view.findViewById(R.id.one);
		two = (TextView) view.findViewById(R.id.two);
		three = (TextView) view.findViewById(R.id.three);
		four = (TextView) view.findViewById(R.id.four);
		five = (TextView) view.findViewById(R.id.five);
		six = (TextView) view.findViewById(R.id.six);
		six = (TextView) view.findViewById(R.id.six);
		eight = (TextView) view.findViewById(R.id.eight);
		// The charge view uses the enjoin id, and that id is what onClick switches on.
		charge = (TextView) view.findViewById(R.id.enjoin);
		save.setOnClickListener(this);

		// The order of these adds defines the index mapping that initData and saveData both use.
		// Moving a cell here breaks both the load and the save.
		lists.add(one_row_one);
		lists.add(one_row_two);
		lists.add(one_row_three);
		lists.add(one_row_four);

		lists.add(two_row_one);
		lists.add(two_row_two);
		lists.add(two_row_three);
		lists.add(two_row_four);

		lists.add(three_row_one);
		lists.add(three_row_two);
		lists.add(three_row_three);
		lists.add(three_row_four);

		lists.add(four_row_one);
		lists.add(four_row_two);
		lists.add(four_row_three);
		lists.add(four_row_four);

		lists.add(five_row_one);
		lists.add(five_row_two);
		lists.add(five_row_three);
		lists.add(five_row_four);

		lists.add(six_row_one);
		lists.add(six_row_two);
		lists.add(six_row_three);
		lists.add(six_row_four);

		lists.add(eight_row_one);
		lists.add(eight_row_two);
		lists.add(eight_row_three);
		lists.add(eight_row_four);

		// Labels and charge come after the 28 cells, so saveData's loop over indexes 0 to 27 never
		// reaches them.
		lists.add(one);
		lists.add(two);
		lists.add(three);
		lists.add(four);
		lists.add(five);
		lists.add(six);
		lists.add(eight);
		lists.add(charge);

		// Registers this pager on all 36 views in lists: the 28 cells, the seven labels and
		// charge.
		for (int i = 0; i < lists.size(); i++) {
			lists.get(i).setOnClickListener(this);
		}

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Routes taps by view id. Cell taps follow the same steps for all 28 cells, header taps open a
	 * description page, enjoin shows the charge text, and save uploads. Any other id falls through
	 * to default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eight_row_four:
			// When compareStringDate returned 1 for the selected date, the cell is not editable
			// and only an info dialog appears. Every cell case starts with this same check.
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			// changeFoodNum only opens the picker and returns at once. The addRow and addColumn
			// calls below therefore run on the cell's old text, and click(t) repeats them after a
			// value is picked.
			changeFoodNum(eight_row_four);
			addRow(eight_row_one, eight_row_two, eight_row_three,
					eight_row_four, eight_row_five, eightRowTotal,
					eightRowLayout);
			// Recomputes the column that contains the tapped cell. Here it is column four, and the
			// sum is written to seven_row_four.
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			// Recomputes the grand total from the _five cells. It must run after addRow so that it
			// sums the row total just rewritten.
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.eight_row_three:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(eight_row_three);
			addRow(eight_row_one, eight_row_two, eight_row_three,
					eight_row_four, eight_row_five, eightRowTotal,
					eightRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			}
			break;

		case R.id.eight_row_two:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(eight_row_two);
			addRow(eight_row_one, eight_row_two, eight_row_three,
					eight_row_four, eight_row_five, eightRowTotal,
					eightRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.eight_row_one:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(eight_row_one);
			addRow(eight_row_one, eight_row_two, eight_row_three,
					eight_row_four, eight_row_five, eightRowTotal,
					eightRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		// Row five follows the same pattern as the other rows. Its row sum goes to five_row_five,
		// and its status word goes to the row's status view.
		case R.id.five_row_one:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(five_row_one);
			addRow(five_row_one, five_row_two, five_row_three, five_row_four,
					five_row_five, fiveRowTotal, fiveRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.five_row_three:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(five_row_three);
			addRow(five_row_one, five_row_two, five_row_three, five_row_four,
					five_row_five, fiveRowTotal, fiveRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			}
			break;

		case R.id.five_row_two:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(five_row_two);
			addRow(five_row_one, five_row_two, five_row_three, five_row_four,
					five_row_five, fiveRowTotal, fiveRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.five_row_four:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(five_row_four);
			addRow(five_row_one, five_row_two, five_row_three, five_row_four,
					five_row_five, fiveRowTotal, fiveRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		// Row four follows the same pattern, so only the row arguments and the column index change
		// from case to case.
		case R.id.four_row_four:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(four_row_four);
			addRow(four_row_one, four_row_two, four_row_three, four_row_four,
					four_row_five, fourRowTotal, fourRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.four_row_three:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(four_row_three);
			addRow(four_row_one, four_row_two, four_row_three, four_row_four,
					four_row_five, fourRowTotal, fourRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			}
			break;

		case R.id.four_row_two:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(four_row_two);
			addRow(four_row_one, four_row_two, four_row_three, four_row_four,
					four_row_five, fourRowTotal, fourRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.four_row_one:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(four_row_one);
			addRow(four_row_one, four_row_two, four_row_three, four_row_four,
					four_row_five, fourRowTotal, fourRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		// A tap in row one, column one updates row one, column one and then the grand total, in
		// that order.
		case R.id.one_row_one:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(one_row_one);
			addRow(one_row_one, one_row_two, one_row_three, one_row_four,
					one_row_five, oneRowTotal, oneRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.one_row_two:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(one_row_two);
			addRow(one_row_one, one_row_two, one_row_three, one_row_four,
					one_row_five, oneRowTotal, oneRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.one_row_three:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(one_row_three);
			addRow(one_row_one, one_row_two, one_row_three, one_row_four,
					one_row_five, oneRowTotal, oneRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			}
			break;

		case R.id.one_row_four:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(one_row_four);
			addRow(one_row_one, one_row_two, one_row_three, one_row_four,
					one_row_five, oneRowTotal, oneRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		// Row six follows the same pattern as the other rows.
		case R.id.six_row_four:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(six_row_four);
			addRow(six_row_one, six_row_two, six_row_three, six_row_four,
					six_row_five, sixRowTotal, sixRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		// Row three follows the same pattern as the other rows.
		case R.id.three_row_one:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(three_row_one);
			addRow(three_row_one, three_row_two, three_row_three,
					three_row_four, three_row_five, threeRowTotal,
					threeRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.three_row_two:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(three_row_two);
			addRow(three_row_one, three_row_two, three_row_three,
					three_row_four, three_row_five, threeRowTotal,
					threeRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.three_row_three:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(three_row_three);
			addRow(three_row_one, three_row_two, three_row_three,
					three_row_four, three_row_five, threeRowTotal,
					threeRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			}
			break;

		case R.id.six_row_two:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(six_row_two);
			addRow(six_row_one, six_row_two, six_row_three, six_row_four,
					six_row_five, sixRowTotal, sixRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.six_row_three:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(six_row_three);
			addRow(six_row_one, six_row_two, six_row_three, six_row_four,
					six_row_five, sixRowTotal, sixRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			}
			break;

		case R.id.three_row_four:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(three_row_four);
			addRow(three_row_one, three_row_two, three_row_three,
					three_row_four, three_row_five, threeRowTotal,
					threeRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.six_row_one:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(six_row_one);
			addRow(six_row_one, six_row_two, six_row_three, six_row_four,
					six_row_five, sixRowTotal, sixRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		// Header for diet id 6. urls.get returns the URL that initData built for that id.
		case R.id.four1:
			String url3=(String)urls.get(6);
			FoodTypeDescriptionActivity.actionToFoodTypeDescriptionActivity(ct,url3);
			break;

		case R.id.five1:
			String url4=(String)urls.get(7);
			FoodTypeDescriptionActivity.actionToFoodTypeDescriptionActivity(ct,url4);
			break;

		case R.id.six1:
			String url5=(String)urls.get(8);
			FoodTypeDescriptionActivity.actionToFoodTypeDescriptionActivity(ct,url5);
			break;

		case R.id.eight1:
			String url6=(String)urls.get(9);
			FoodTypeDescriptionActivity.actionToFoodTypeDescriptionActivity(ct,url6);
			break;

		// The dialog title is a fixed string, and the body comes from the entity stored by
		// initData.
		case R.id.enjoin:
			HaloToast.showEnjoinDialog(ct, "特别嘱咐",
					entity.data.charge);
			break;

		// Row two follows the same pattern as the other rows.
		case R.id.two_row_one:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(two_row_one);
			addRow(two_row_one, two_row_two, two_row_three, two_row_four,
					two_row_five, twoRowTotal, twoRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.two_row_two:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(two_row_two);
			addRow(two_row_one, two_row_two, two_row_three, two_row_four,
					two_row_five, twoRowTotal, twoRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		case R.id.two_row_three:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(two_row_three);
			addRow(two_row_one, two_row_two, two_row_three, two_row_four,
					two_row_five, twoRowTotal, twoRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			}
			break;

		case R.id.two_row_four:
			if(timeState==1){
				HaloToast.showInfoDialog(ct, ct.getString(R.string.no_net_title),selectTime+ct.getString(R.string.write_record_on_time), ct.getString(R.string.str_ok), null, true);
			}
			else{
			changeFoodNum(two_row_four);
			addRow(two_row_one, two_row_two, two_row_three, two_row_four,
					two_row_five, twoRowTotal, twoRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			}
			break;

		// Header for diet id 5. The one1 and two1 cases below use ids 3 and 4.
		case R.id.three1:
			String url2=(String)urls.get(5);
			FoodTypeDescriptionActivity.actionToFoodTypeDescriptionActivity(ct,url2);
			break;

		case R.id.two1:
			String url1=(String)urls.get(4);
			FoodTypeDescriptionActivity.actionToFoodTypeDescriptionActivity(ct,url1);
			break;

		case R.id.one1:
			String url0=(String)urls.get(3);
			FoodTypeDescriptionActivity.actionToFoodTypeDescriptionActivity(ct, url0);
			break;

		// While timeState is 1 the save is dropped silently, unlike cell taps, which show a
		// dialog.
		case R.id.save:
			if(timeState==1){
				return;
			}
			else{
			saveData();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * No-argument Handler, bound to the looper of the thread that constructs the pager. It ignores
	 * the message content and always toasts the current saveFoodNum message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(ct, saveFoodNum.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Result of comparing selectTime with today, set in initData. The value 1 blocks cell edits
	 * and saving.
	 */
	private int timeState;
	
	/**
	 * Recomputes totals for a cell without the timeState check or the picker. Its cases mirror the
	 * cell cases of onClick: addRow for the row, addColumn for the cell's column, then the
	 * grand-total addColumn. onDone calls it after writing the new text.
	 */
	public void click(View v){
		switch (v.getId()) {
		case R.id.eight_row_four:
			addRow(eight_row_one, eight_row_two, eight_row_three,
					eight_row_four, eight_row_five, eightRowTotal,
					eightRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.eight_row_three:
			addRow(eight_row_one, eight_row_two, eight_row_three,
					eight_row_four, eight_row_five, eightRowTotal,
					eightRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			break;

		case R.id.eight_row_two:
			addRow(eight_row_one, eight_row_two, eight_row_three,
					eight_row_four, eight_row_five, eightRowTotal,
					eightRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.eight_row_one:
			addRow(eight_row_one, eight_row_two, eight_row_three,
					eight_row_four, eight_row_five, eightRowTotal,
					eightRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.five_row_one:
			addRow(five_row_one, five_row_two, five_row_three, five_row_four,
					five_row_five, fiveRowTotal, fiveRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.five_row_three:
			addRow(five_row_one, five_row_two, five_row_three, five_row_four,
					five_row_five, fiveRowTotal, fiveRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			break;

		case R.id.five_row_two:
			addRow(five_row_one, five_row_two, five_row_three, five_row_four,
					five_row_five, fiveRowTotal, fiveRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.five_row_four:
			addRow(five_row_one, five_row_two, five_row_three, five_row_four,
					five_row_five, fiveRowTotal, fiveRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.four_row_four:
			addRow(four_row_one, four_row_two, four_row_three, four_row_four,
					four_row_five, fourRowTotal, fourRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.four_row_three:
			addRow(four_row_one, four_row_two, four_row_three, four_row_four,
					four_row_five, fourRowTotal, fourRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			break;

		case R.id.four_row_two:
			addRow(four_row_one, four_row_two, four_row_three, four_row_four,
					four_row_five, fourRowTotal, fourRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.four_row_one:
			addRow(four_row_one, four_row_two, four_row_three, four_row_four,
					four_row_five, fourRowTotal, fourRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.one_row_one:
			addRow(one_row_one, one_row_two, one_row_three, one_row_four,
					one_row_five, oneRowTotal, oneRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.one_row_two:
			addRow(one_row_one, one_row_two, one_row_three, one_row_four,
					one_row_five, oneRowTotal, oneRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.one_row_three:
			addRow(one_row_one, one_row_two, one_row_three, one_row_four,
					one_row_five, oneRowTotal, oneRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			break;

		case R.id.one_row_four:
			addRow(one_row_one, one_row_two, one_row_three, one_row_four,
					one_row_five, oneRowTotal, oneRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.six_row_four:
			addRow(six_row_one, six_row_two, six_row_three, six_row_four,
					six_row_five, sixRowTotal, sixRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.three_row_one:
			addRow(three_row_one, three_row_two, three_row_three,
					three_row_four, three_row_five, threeRowTotal,
					threeRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.three_row_two:
			addRow(three_row_one, three_row_two, three_row_three,
					three_row_four, three_row_five, threeRowTotal,
					threeRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.three_row_three:
			addRow(three_row_one, three_row_two, three_row_three,
					three_row_four, three_row_five, threeRowTotal,
					threeRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			break;

		case R.id.six_row_two:
			addRow(six_row_one, six_row_two, six_row_three, six_row_four,
					six_row_five, sixRowTotal, sixRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.six_row_three:
			addRow(six_row_one, six_row_two, six_row_three, six_row_four,
					six_row_five, sixRowTotal, sixRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			break;

		case R.id.three_row_four:
			addRow(three_row_one, three_row_two, three_row_three,
					three_row_four, three_row_five, threeRowTotal,
					threeRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.six_row_one:
			addRow(six_row_one, six_row_two, six_row_three, six_row_four,
					six_row_five, sixRowTotal, sixRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.two_row_one:
			addRow(two_row_one, two_row_two, two_row_three, two_row_four,
					two_row_five, twoRowTotal, twoRowLayout);
			addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
					five_row_one, six_row_one, eight_row_one, seven_row_one);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.two_row_two:
			addRow(two_row_one, two_row_two, two_row_three, two_row_four,
					two_row_five, twoRowTotal, twoRowLayout);
			addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
					five_row_two, six_row_two, eight_row_two, seven_row_two);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;

		case R.id.two_row_three:
			addRow(two_row_one, two_row_two, two_row_three, two_row_four,
					two_row_five, twoRowTotal, twoRowLayout);
			addColumn(one_row_three, two_row_three, three_row_three,
					four_row_three, five_row_three, six_row_three,
					eight_row_three, seven_row_three);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five,
					seven_row_five, columnLayout);
			break;

		case R.id.two_row_four:
			addRow(two_row_one, two_row_two, two_row_three, two_row_four,
					two_row_five, twoRowTotal, twoRowLayout);
			addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
					five_row_four, six_row_four, eight_row_four, seven_row_four);
			addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
					five_row_five, six_row_five, eight_row_five, seven_row_five,
					columnLayout);
			break;
		// Ids that are not grid cells leave every total unchanged.
		default:
			break;
		}
	}

	/**
	 * Opens a NumberPicker for one cell and, on Done, replaces the cell's left number while
	 * keeping the right part. For example, "1/2" with "2.0" picked becomes "2/2", and picking "0"
	 * turns "1.5/3" into "0/3".
	 */
	private void changeFoodNum(final TextView t) {
		final String text1 = t.getText().toString();
		final String t1;
		// Everything after the last "/". onDone puts it back unchanged, so only the left number is
		// edited.
		t1 = text1.substring(text1.lastIndexOf("/")+1,text1.length());
		// Fifteen choices from 0 to 7 in steps of 0.5. Because these sums are exact in binary
		// doubles, the equality branches in addRow and addColumn compare them exactly.
		final String[] num={"0","0.5","1.0","1.5","2.0","2.5","3.0","3.5","4.0","4.5","5.0","5.5","6.0","6.5","7.0"};
		NumberPicker numberPicker = new NumberPicker(ct,num, new NumberPicker.OnPickListener() {
			
			// These fields are evaluated when the listener is created. A cell whose left part is
			// not a number throws NumberFormatException before the picker ever opens.
			String t11=text1.substring(0, text1.lastIndexOf("/"));
			Double i11 = Double.valueOf(t11);
			
			@Override
			public void onDone(int whichOne) {
				// whichOne indexes num, so it must lie in 0 to 14. Double.valueOf("0") gives 0.0,
				// which then formats as "0".
				total =Double.valueOf(num[whichOne]);
				String s = total.toString();
				// Drops the trailing ".0" that Double.toString adds to whole values, so "3.0"
				// becomes "3" while "3.5" is kept.
				if(s.endsWith(".0")){
					s = s.substring(0, s.indexOf("."));
				}
				t.setText(s+"/"+t1);
				// Needed because onClick computed the totals on the old text before this callback
				// ran.
				click(t);
			}
			
			@Override
			public void onCancle() {
			}
		});
		WheelView wv = numberPicker.getWheelView();
		// Five rows are visible and the wheel wraps, so scrolling down past 7.0 comes back to 0.
		wv.setVisibleItems(5);
		wv.setCyclic(true);
		numberPicker.setTitle("选择分量");
		// Starts on index 3, which is 1.5, whatever value the cell currently holds.
		wv.setCurrentItem(3);
		numberPicker.show();
	}

	/**
	 * Sums the four cells of one row on each side of the "/". It writes "sumA/sumB" into the row's
	 * fifth cell, which addColumn sums, and marks the row in its status view by comparing the two
	 * sums. For example, "1/2","0.5/1","0/0","1/1" gives 2.5/4, so the row is marked "不足".
	 */
	private void addRow(TextView eight_row_one2, TextView eight_row_two2,
			TextView eight_row_three2, TextView eight_row_four2,
			TextView eightRowTotal2, TextView eight_row_five2,
			LinearLayout eightRowLayout2) {
		// Each cell must contain a "/". Without one, lastIndexOf returns -1 and substring(0, -1)
		// throws StringIndexOutOfBoundsException. A non-numeric side throws NumberFormatException.
		String a8 = eight_row_one2.getText().toString();
		String b8 = a8.substring(0, a8.lastIndexOf("/"));
		String c8 = a8.substring(a8.lastIndexOf("/") + 1, a8.length());
		Double doubleB8 = Double.valueOf(b8);
		Double doubleC8 = Double.valueOf(c8);
		String a81 = eight_row_two2.getText().toString();
		String b81 = a81.substring(0, a81.lastIndexOf("/"));
		String c81 = a81.substring(a81.lastIndexOf("/") + 1, a81.length());
		Double doubleB81 = Double.valueOf(b81);
		Double doubleC81 = Double.valueOf(c81);
		String a82 = eight_row_three2.getText().toString();
		String b82 = a82.substring(0, a82.lastIndexOf("/"));
		String c82 = a82.substring(a82.lastIndexOf("/") + 1, a82.length());
		Double doubleB82 = Double.valueOf(b82);
		Double doubleC82 = Double.valueOf(c82);
		String a83 = eight_row_four2.getText().toString();
		String b83 = a83.substring(0, a83.lastIndexOf("/"));
		String c83 = a83.substring(a83.lastIndexOf("/") + 1, a83.length());
		Double doubleB83 = Double.valueOf(b83);
		Double doubleC83 = Double.valueOf(c83);
		// The left sums and the right sums are added separately and never mixed, so the row reads
		// as left total over right total.
		Double ONE1 = doubleB8 + doubleB81 + doubleB82 + doubleB83;
		Double TWO1 = doubleC8 + doubleC81 + doubleC82 + doubleC83;
		String ONE = ONE1.toString();
		String TWO = TWO1.toString();
		// Same trimming as onDone: a sum of 4.0 is shown as "4", and 2.5 keeps its decimals.
		if (ONE.endsWith(".0")) {
			ONE = ONE.substring(0, ONE.indexOf("."));
		}
		if (TWO.endsWith(".0")) {
			TWO = TWO.substring(0, TWO.indexOf("."));
		}
		eightRowTotal2.setText(ONE + "/" + TWO);
		// The left total decides the branch. It is over when the left total is larger than the
		// right total, under when smaller, and equal only when both sums match exactly.
		if (ONE1 > TWO1) {
			eightRowLayout2.setBackgroundColor(0xFFFF807E);
			eight_row_five2.setText("超量");
			eight_row_five2.setTextColor(0xFFFFFFFF);
			eightRowTotal2.setTextColor(0xFFFFFFFF);
		} else if (ONE1 < TWO1) {
			eightRowLayout2.setBackgroundColor(0xFFFFFFFF);
			eight_row_five2.setText("不足");
			eight_row_five2.setTextColor(0xFF888888);
			eightRowTotal2.setTextColor(0xFF000000);
		} else {
			// Equal sums include an untouched "0/0" row, so a reset row shows the equal state.
			eightRowLayout2.setBackgroundColor(0xFFA4C784);
			eight_row_five2.setText("合适");
			eight_row_five2.setTextColor(0xFFFFFFFF);
			eightRowTotal2.setTextColor(0xFFFFFFFF);
		}
	}

	/**
	 * Sums one column over the seven grid rows, in the order one, two, three, four, five, six,
	 * eight, and writes "left/right" into the eighth argument. For example,
	 * "1/1","0.5/1","0/0","0/0","1/0.5","0/0","0/0" gives "2.5/2.5".
	 */
	private void addColumn(TextView eight_row_four2, TextView eight_row_four3,
			TextView eight_row_four4, TextView eight_row_four5,
			TextView eight_row_four6, TextView eight_row_four7,
			TextView eight_row_four8, TextView seven_row_four2) {
		// The same cell format rule as addRow applies to all seven inputs. Any cell without a "/"
		// or with a non-numeric side stops the whole update with an exception.
		String a8 = eight_row_four2.getText().toString();
		String b8 = a8.substring(0, a8.lastIndexOf("/"));
		String c8 = a8.substring(a8.lastIndexOf("/") + 1, a8.length());
		Double doubleB8 = Double.valueOf(b8);
		Double doubleC8 = Double.valueOf(c8);
		String a81 = eight_row_four3.getText().toString();
		String b81 = a81.substring(0, a81.lastIndexOf("/"));
		String c81 = a81.substring(a81.lastIndexOf("/") + 1, a81.length());
		Double doubleB81 = Double.valueOf(b81);
		Double doubleC81 = Double.valueOf(c81);
		String a82 = eight_row_four4.getText().toString();
		String b82 = a82.substring(0, a82.lastIndexOf("/"));
		String c82 = a82.substring(a82.lastIndexOf("/") + 1, a82.length());
		Double doubleB82 = Double.valueOf(b82);
		Double doubleC82 = Double.valueOf(c82);
		String a83 = eight_row_four5.getText().toString();
		String b83 = a83.substring(0, a83.lastIndexOf("/"));
		String c83 = a83.substring(a83.lastIndexOf("/") + 1, a83.length());
		Double doubleB83 = Double.valueOf(b83);
		Double doubleC83 = Double.valueOf(c83);
		String a84 = eight_row_four6.getText().toString();
		String b84 = a84.substring(0, a84.lastIndexOf("/"));
		String c84 = a84.substring(a84.lastIndexOf("/") + 1, a84.length());
		Double doubleB84 = Double.valueOf(b84);
		Double doubleC84 = Double.valueOf(c84);
		String a85 = eight_row_four7.getText().toString();
		String b85 = a85.substring(0, a85.lastIndexOf("/"));
		String c85 = a85.substring(a85.lastIndexOf("/") + 1, a85.length());
		Double doubleB85 = Double.valueOf(b85);
		Double doubleC85 = Double.valueOf(c85);
		String a86 = eight_row_four8.getText().toString();
		String b86 = a86.substring(0, a86.lastIndexOf("/"));
		String c86 = a86.substring(a86.lastIndexOf("/") + 1, a86.length());
		Double doubleB86 = Double.valueOf(b86);
		Double doubleC86 = Double.valueOf(c86);
		Double ONE1 = doubleB8 + doubleB81 + doubleB82 + doubleB83
				+ doubleB84 + doubleB85 + doubleB86;
		Double TWO1 = doubleC8 + doubleC81 + doubleC82 + doubleC83
				+ doubleC84 + doubleC85 + doubleC86;
		String ONE = ONE1.toString();
		String TWO = TWO1.toString();
		if (ONE.endsWith(".0")) {
			ONE = ONE.substring(0, ONE.indexOf("."));
		}
		if (TWO.endsWith(".0")) {
			TWO = TWO.substring(0, TWO.indexOf("."));
		}
		// The sum is written before the status check, so the totals row always shows numbers even
		// when no status applies.
		seven_row_four2.setText(ONE + "/" + TWO);
		// The status word and background change only when the target is the grand-total cell.
		// Column totals one to four get text but no coloring.
		if (seven_row_four2.getId() == R.id.seven_row_five) {
			if (ONE1 > TWO1) {
				columnStatus.setText("超量");
				seven_row_four2.setTextColor(0xFFFFFFFF);
				columnStatus.setTextColor(0xFFFFFFFF);
				columnLayout.setBackgroundColor(0xFFFF807E);
			} else if (ONE1 < TWO1) {
				columnStatus.setText("不足");
				columnStatus.setTextColor(0xFF888888);
				seven_row_four2.setTextColor(0xFF000000);
				// The under state restores a drawable background rather than a plain color, unlike
				// the other two states.
				columnLayout.setBackgroundResource(R.drawable.today_food_bottom);
			} else {
				columnStatus.setText("合适");
				seven_row_four2.setTextColor(0xFFFFFFFF);
				columnStatus.setTextColor(0xFFFFFFFF);
				columnLayout.setBackgroundColor(0xFFA4C784);
			}
		}

	}

	/**
	 * Same sums and rules as the eight-argument version, but it colors the layout passed in.
	 * onClick, click and initData call it with seven_row_five as the target and columnLayout as
	 * that layout, so the status branch applies.
	 */
	private void addColumn(TextView eight_row_four2, TextView eight_row_four3,
			TextView eight_row_four4, TextView eight_row_four5,
			TextView eight_row_four6, TextView eight_row_four7,
			TextView eight_row_four8, TextView seven_row_four2,
			final LinearLayout columnLayout2) {
		String a8 = eight_row_four2.getText().toString();
		String b8 = a8.substring(0, a8.lastIndexOf("/"));
		String c8 = a8.substring(a8.lastIndexOf("/") + 1, a8.length());
		Double doubleB8 = Double.valueOf(b8);
		Double doubleC8 = Double.valueOf(c8);
		String a81 = eight_row_four3.getText().toString();
		String b81 = a81.substring(0, a81.lastIndexOf("/"));
		String c81 = a81.substring(a81.lastIndexOf("/") + 1, a81.length());
		Double doubleB81 = Double.valueOf(b81);
		Double doubleC81 = Double.valueOf(c81);
		String a82 = eight_row_four4.getText().toString();
		String b82 = a82.substring(0, a82.lastIndexOf("/"));
		String c82 = a82.substring(a82.lastIndexOf("/") + 1, a82.length());
		Double doubleB82 = Double.valueOf(b82);
		Double doubleC82 = Double.valueOf(c82);
		String a83 = eight_row_four5.getText().toString();
		String b83 = a83.substring(0, a83.lastIndexOf("/"));
		String c83 = a83.substring(a83.lastIndexOf("/") + 1, a83.length());
		Double doubleB83 = Double.valueOf(b83);
		Double doubleC83 = Double.valueOf(c83);
		String a84 = eight_row_four6.getText().toString();
		String b84 = a84.substring(0, a84.lastIndexOf("/"));
		String c84 = a84.substring(a84.lastIndexOf("/") + 1, a84.length());
		Double doubleB84 = Double.valueOf(b84);
		Double doubleC84 = Double.valueOf(c84);
		String a85 = eight_row_four7.getText().toString();
		String b85 = a85.substring(0, a85.lastIndexOf("/"));
		String c85 = a85.substring(a85.lastIndexOf("/") + 1, a85.length());
		Double doubleB85 = Double.valueOf(b85);
		Double doubleC85 = Double.valueOf(c85);
		String a86 = eight_row_four8.getText().toString();
		String b86 = a86.substring(0, a86.lastIndexOf("/"));
		String c86 = a86.substring(a86.lastIndexOf("/") + 1, a86.length());
		Double doubleB86 = Double.valueOf(b86);
		Double doubleC86 = Double.valueOf(c86);
		Double ONE1 = doubleB8 + doubleB81 + doubleB82 + doubleB83
				+ doubleB84 + doubleB85 + doubleB86;
		Double TWO1 = doubleC8 + doubleC81 + doubleC82 + doubleC83
				+ doubleC84 + doubleC85 + doubleC86;
		String ONE = ONE1.toString();
		String TWO = TWO1.toString();
		if (ONE.endsWith(".0")) {
			ONE = ONE.substring(0, ONE.indexOf("."));
		}
		if (TWO.endsWith(".0")) {
			TWO = TWO.substring(0, TWO.indexOf("."));
		}
		seven_row_four2.setText(ONE + "/" + TWO);
		if (seven_row_four2.getId() == R.id.seven_row_five) {
			if (ONE1 > TWO1) {
				columnStatus.setText("超量");
				seven_row_four2.setTextColor(0xFFFFFFFF);
				columnStatus.setTextColor(0xFFFFFFFF);
				columnLayout2.setBackgroundColor(0xFFFF807E);
			} else if (ONE1 < TWO1) {
				columnStatus.setText("不足");
				columnStatus.setTextColor(0xFF888888);
				seven_row_four2.setTextColor(0xFF000000);
				// Uses the same drawable as the eight-argument version, so both overloads leave
				// the totals row looking the same in the under state.
				columnLayout2.setBackgroundResource(R.drawable.today_food_bottom);
			} else {
				columnStatus.setText("合适");
				seven_row_four2.setTextColor(0xFFFFFFFF);
				columnStatus.setTextColor(0xFFFFFFFF);
				columnLayout2.setBackgroundColor(0xFFA4C784);
			}
		}

	}

	/**
	 * Builds the save request from the 28 editable cells. Every four consecutive cells form one
	 * DietData with ids 3 to 9, each holding four Data entries with types 1 to 4. Only each cell's
	 * left number is sent.
	 */
	private void saveData() {
		SaveTodayFoodEntity entity = new SaveTodayFoodEntity();
		SaveTodayFoodEntity.DietData diet = null;
		SaveTodayFoodEntity.Data data;
		entity.planid = mPlanId;
		// Reads the same selected position as initData. If the selection changed without another
		// initData, the request carries the new date with the grid still showing the old day.
		int position = foodFragment.getDateAdapter().getPosition();
		DateEntity dateEntity = foodFragment.getDateEntity().get(position);
		entity.deittime = dateEntity.date;
		int num = 0;
		int id = 3;// 从id3开始
		entity.diet = new ArrayList<SaveTodayFoodEntity.DietData>();// 七大项
		// Index i maps to diet id 3 + i / 4 and type i % 4 + 1. For example, i = 5 becomes id 4,
		// type 2, which is two_row_two; this is the inverse of the mapping in initData.
		for (int i = 0; i < 28; i++) {
			String trim = lists.get(i).getText().toString();
			num = i % 4;
			// A new DietData is started at the first cell of each group of four, and id then moves
			// on to the next diet.
			if (num == 0) {
				diet = entity.new DietData();// 每个id的data集合
				diet.data = new ArrayList<SaveTodayFoodEntity.Data>();
				diet.id = id + "";
				id++; // 每四个量加一
			}
			// 添加四个量
			data = entity.new Data();
			data.type = num + 1;// type，分量
			// The text before the last "/", for example "1.5" from "1.5/2", is sent as recoamo.
			// The right part is not included.
			String recoamo = trim.substring(0, trim.lastIndexOf("/"));;
			data.recoamo = recoamo;
			diet.data.add(data);
			// The group is appended only after its fourth cell, so every DietData in the request
			// has exactly four entries.
			if(num==3){
				entity.diet.add(diet);
			}
		}
		uploadData(entity);
	}

	/**
	 * Sends the request on a new thread and hands the result back through the handler. Each save
	 * starts its own thread, and the field saveFoodNum holds whichever response arrived last.
	 */
	private void uploadData(final SaveTodayFoodEntity entity) {
		new Thread() {
			@Override
			public void run() {
				// The response is stored in a field rather than passed in the message. The handler
				// then reads it after the empty message arrives.
				saveFoodNum = ProtocolImpl.getInstance().saveFoodNum(entity);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	/**
	 * Resets the 28 editable cells to "0/0", so cells missing from the server data do not keep the
	 * previous day's values. The _five cells and the totals row are not reset here; initData
	 * recomputes them afterwards.
	 */
	public void defaultData(){
		one_row_one.setText("0/0");
		one_row_two.setText("0/0");
		one_row_three.setText("0/0");
		one_row_four.setText("0/0");
		two_row_one.setText("0/0");
		two_row_two.setText("0/0");
		two_row_three.setText("0/0");
		two_row_four.setText("0/0");
		three_row_one.setText("0/0");
		three_row_two.setText("0/0");
		three_row_three.setText("0/0");
		three_row_four.setText("0/0");
		four_row_one.setText("0/0");
		four_row_two.setText("0/0");
		four_row_three.setText("0/0");
		four_row_four.setText("0/0");
		five_row_one.setText("0/0");
		five_row_two.setText("0/0");
		five_row_three.setText("0/0");
		five_row_four.setText("0/0");
		six_row_one.setText("0/0");
		six_row_two.setText("0/0");
		six_row_three.setText("0/0");
		six_row_four.setText("0/0");
		eight_row_one.setText("0/0");
		eight_row_two.setText("0/0");
		eight_row_three.setText("0/0");
		eight_row_four.setText("0/0");
		
	}

	/**
	 * Loads one day into the grid. It resets the cells, records the entity, derives timeState and
	 * the save button's look, wires the link and ask views, builds urls, copies each diet entry
	 * into its cell, then recomputes all totals. The dietTemplate argument is not read.
	 */
	@Override
	public void initData(final TodayFoodEntity entity1, String dietTemplate) {
		// Must run first so that the entries below overwrite zeros rather than values from an
		// earlier load.
		defaultData();
		this.entity = entity1;
		int position = foodFragment.getDateAdapter().getPosition();
		DateEntity date = foodFragment.getDateEntity().get(position);
		selectTime = date.date;
		// The same pattern as the constructor's formatter. The result is stored and later checked
		// against 1 by the cell and save cases.
		timeState = DateUtils.compareStringDate(selectTime, today, "yyyy-MM-dd");
		if(timeState==1){
			save.setBackgroundResource(R.drawable.btn_not_click);
		}
		else{
			save.setBackgroundResource(R.drawable.record_solid_btn_selector);
		}
		click.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(ct,
						entity1.data.foodWebUrl,
						ct.getString(R.string.food_num), true);
			}
		});

		ask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				askBtnOnClicked();
			}
		});
		List<TodayFoodEntity.TodayFoodItem.Diet> d = entity1.data.diet;
		// Keys 3 to 9 match the diet ids and the header cases in onClick. Each value is foodWebUrl
		// with the id appended, for example foodWebUrl followed by "5".
		urls = new SparseArray<String>();
		for(int i=3;i<=9;i++){
			urls.put(i, entity1.data.foodWebUrl+i);
		}
		// Diet ids outside 3 to 9 and types outside 1 to 4 are skipped. If an id and type pair
		// repeats, the later entry overwrites the earlier one in the cell.
		for (int i = 0; i < d.size(); i++) {
			int id = d.get(i).id;
			List<TodayFoodEntity.TodayFoodItem.TodayFoodData> data = d.get(i).data;
			// Each case writes into lists at (id - 3) * 4 + (type - 1). For example, id 5 with
			// type 3 lands at index 10, which is three_row_three.
			switch (d.get(i).id) {
			case 3:
				for (int k = 0; k < data.size(); k++) {
					int type = data.get(k).type;
					String recoamo = data.get(k).recoamo;
					String actualamo = data.get(k).actualamo;
					switch (type) {
					case 1:
						// String concatenation turns a null field into the text "null". The addRow
						// call below would then throw NumberFormatException on that side.
						lists.get(0).setText(recoamo + "/" + actualamo);
						break;
					case 2:
						lists.get(1).setText(recoamo + "/" + actualamo);
						break;
					case 3:
						lists.get(2).setText(recoamo + "/" + actualamo);
						break;
					case 4:
						lists.get(3).setText(recoamo + "/" + actualamo);
						break;
					default:
						break;
					}
				}
				break;
			case 4:
				for (int k = 0; k < data.size(); k++) {
					int type = data.get(k).type;
					String recoamo = data.get(k).recoamo;
					String actualamo = data.get(k).actualamo;
					switch (type) {
					case 1:
						lists.get(4).setText(recoamo + "/" + actualamo);
						break;
					case 2:
						lists.get(5).setText(recoamo + "/" + actualamo);
						break;
					case 3:
						lists.get(6).setText(recoamo + "/" + actualamo);
						break;
					case 4:
						lists.get(7).setText(recoamo + "/" + actualamo);
						break;
					default:
						break;
					}
				}
				break;
			case 5:
				for (int k = 0; k < data.size(); k++) {
					int type = data.get(k).type;
					String recoamo = data.get(k).recoamo;
					String actualamo = data.get(k).actualamo;
					switch (type) {
					case 1:
						lists.get(8).setText(recoamo + "/" + actualamo);
						break;
					case 2:
						lists.get(9).setText(recoamo + "/" + actualamo);
						break;
					case 3:
						lists.get(10).setText(recoamo + "/" + actualamo);
						break;
					case 4:
						lists.get(11).setText(recoamo + "/" + actualamo);
						break;
					default:
						break;
					}
				}
				break;
			case 6:
				for (int k = 0; k < data.size(); k++) {
					int type = data.get(k).type;
					String recoamo = data.get(k).recoamo;
					String actualamo = data.get(k).actualamo;
					switch (type) {
					case 1:
						lists.get(12).setText(recoamo + "/" + actualamo);
						break;
					case 2:
						lists.get(13).setText(recoamo + "/" + actualamo);
						break;
					case 3:
						lists.get(14).setText(recoamo + "/" + actualamo);
						break;
					case 4:
						lists.get(15).setText(recoamo + "/" + actualamo);
						break;
					default:
						break;
					}
				}
				break;
			case 7:
				for (int k = 0; k < data.size(); k++) {
					int type = data.get(k).type;
					String recoamo = data.get(k).recoamo;
					String actualamo = data.get(k).actualamo;
					switch (type) {
					case 1:
						lists.get(16).setText(recoamo + "/" + actualamo);
						break;
					case 2:
						lists.get(17).setText(recoamo + "/" + actualamo);
						break;
					case 3:
						lists.get(18).setText(recoamo + "/" + actualamo);
						break;
					case 4:
						lists.get(19).setText(recoamo + "/" + actualamo);
						break;
					default:
						break;
					}
				}
				break;
			case 8:
				for (int k = 0; k < data.size(); k++) {
					int type = data.get(k).type;
					String recoamo = data.get(k).recoamo;
					String actualamo = data.get(k).actualamo;
					switch (type) {
					case 1:
						lists.get(20).setText(recoamo + "/" + actualamo);
						break;
					case 2:
						lists.get(21).setText(recoamo + "/" + actualamo);
						break;
					case 3:
						lists.get(22).setText(recoamo + "/" + actualamo);
						break;
					case 4:
						lists.get(23).setText(recoamo + "/" + actualamo);
						break;
					default:
						break;
					}
				}
				break;
			case 9:
				for (int k = 0; k < data.size(); k++) {
					int type = data.get(k).type;
					String recoamo = data.get(k).recoamo;
					String actualamo = data.get(k).actualamo;
					switch (type) {
					case 1:
						lists.get(24).setText(recoamo + "/" + actualamo);
						break;
					case 2:
						lists.get(25).setText(recoamo + "/" + actualamo);
						break;
					case 3:
						lists.get(26).setText(recoamo + "/" + actualamo);
						break;
					case 4:
						lists.get(27).setText(recoamo + "/" + actualamo);
						break;
					default:
						break;
					}
				}
				break;

			default:
				break;
			}
		}
		// Row sums must be computed before the grand-total addColumn, because that call sums the
		// _five cells these calls write.
		addRow(one_row_one, one_row_two, one_row_three, one_row_four,
				one_row_five, oneRowTotal, oneRowLayout);
		addRow(two_row_one, two_row_two, two_row_three, two_row_four,
				two_row_five, twoRowTotal, twoRowLayout);
		addRow(three_row_one, three_row_two, three_row_three, three_row_four,
				three_row_five, threeRowTotal, threeRowLayout);
		addRow(four_row_one, four_row_two, four_row_three, four_row_four,
				four_row_five, fourRowTotal, fourRowLayout);
		addRow(five_row_one, five_row_two, five_row_three, five_row_four,
				five_row_five, fiveRowTotal, fiveRowLayout);
		addRow(six_row_one, six_row_two, six_row_three, six_row_four,
				six_row_five, sixRowTotal, sixRowLayout);
		addRow(eight_row_one, eight_row_two, eight_row_three, eight_row_four,
				eight_row_five, eightRowTotal, eightRowLayout);
		// Column totals one to four. The eight-argument overload only writes their text, and the
		// grand-total call below sets the status.
		addColumn(one_row_one, two_row_one, three_row_one, four_row_one,
				five_row_one, six_row_one, eight_row_one, seven_row_one);
		addColumn(one_row_two, two_row_two, three_row_two, four_row_two,
				five_row_two, six_row_two, eight_row_two, seven_row_two);
		addColumn(one_row_three, two_row_three, three_row_three, four_row_three,
				five_row_three, six_row_three, eight_row_three, seven_row_three);
		addColumn(one_row_four, two_row_four, three_row_four, four_row_four,
				five_row_four, six_row_four, eight_row_four, seven_row_four);
		// Like the click handlers, this call passes eight_row_five as the seventh operand. That
		// cell must therefore already hold "number/number" text.
		addColumn(one_row_five, two_row_five, three_row_five, four_row_five,
				five_row_five, six_row_five, eight_row_five, seven_row_five,
				columnLayout);
	}

}
