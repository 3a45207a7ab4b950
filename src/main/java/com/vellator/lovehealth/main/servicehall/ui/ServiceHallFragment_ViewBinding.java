/*
 * Connects each view field of ServiceHallFragment to the view with the matching id under a given
 * root, and nulls those fields again when unbound. The constructor resolves every field in a fixed
 * order, and each one is required. unbind clears exactly the same set. Only the constructor taking
 * an explicit source view exists, so the caller must supply the fragment's inflated root. A new
 * bound field in the fragment needs a matching line in both methods here.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.vellator.lovehealth.view.UnScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceHallFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private ServiceHallFragment target;

  /**
   * Must run on the UI thread, and source must be the root that contains every id below.
   */
  @UiThread
  public ServiceHallFragment_ViewBinding(ServiceHallFragment target, View source) {
    // The target is stored first so unbind can reach it. If any later lookup throws, fields
    // assigned before it stay set and later ones keep their old values.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is missing under source or the view cannot be cast to the requested class.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.id_container = Utils.findRequiredViewAsType(source, R.id.id_container, "field 'id_container'", FrameLayout.class);
    target.iv_hmo_about = Utils.findRequiredViewAsType(source, R.id.iv_hmo_about, "field 'iv_hmo_about'", ImageView.class);
    target.iv_hmo_logo = Utils.findRequiredViewAsType(source, R.id.iv_hmo_logo, "field 'iv_hmo_logo'", ImageView.class);
    // Several views come in pairs, such as tv_title_center and tv_title_center1. Each id is
    // resolved separately, so both copies must exist in the layout.
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_title_center1 = Utils.findRequiredViewAsType(source, R.id.tv_title_center1, "field 'tv_title_center1'", TextView.class);
    target.tv_hmo_address_distance = Utils.findRequiredViewAsType(source, R.id.tv_hmo_address_distance, "field 'tv_hmo_address_distance'", TextView.class);
    target.ll_hmo_scanner = Utils.findRequiredViewAsType(source, R.id.ll_hmo_scanner, "field 'll_hmo_scanner'", LinearLayout.class);
    target.ll_hmo_scanner1 = Utils.findRequiredViewAsType(source, R.id.ll_hmo_scanner1, "field 'll_hmo_scanner1'", LinearLayout.class);
    // The cast follows the class argument, not the name prefix: rl_hmo_helper and rl_hmo_helper1
    // are checked as LinearLayout, so the layout must declare that type.
    target.rl_hmo_helper = Utils.findRequiredViewAsType(source, R.id.rl_hmo_helper, "field 'rl_hmo_helper'", LinearLayout.class);
    target.rl_hmo_helper1 = Utils.findRequiredViewAsType(source, R.id.rl_hmo_helper1, "field 'rl_hmo_helper1'", LinearLayout.class);
    target.ll_hmo_tel = Utils.findRequiredViewAsType(source, R.id.ll_hmo_tel, "field 'll_hmo_tel'", LinearLayout.class);
    target.ll_hmo_tel1 = Utils.findRequiredViewAsType(source, R.id.ll_hmo_tel1, "field 'll_hmo_tel1'", LinearLayout.class);
    target.rl_not_login = Utils.findRequiredViewAsType(source, R.id.rl_not_login, "field 'rl_not_login'", RelativeLayout.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    // Custom view classes are cast the same way, so the layout entries must be these exact classes
    // or their subclasses.
    target.listenableScrollView = Utils.findRequiredViewAsType(source, R.id.listenableScrollView, "field 'listenableScrollView'", ListenableScrollView.class);
    target.ll_health_cards = Utils.findRequiredViewAsType(source, R.id.ll_health_cards, "field 'll_health_cards'", LinearLayout.class);
    target.tv_health_cards_more = Utils.findRequiredViewAsType(source, R.id.tv_health_cards_more, "field 'tv_health_cards_more'", TextView.class);
    // Both RecyclerView fields are only looked up here; adapters and layout managers are not set
    // by this class.
    target.recyclerView_health_cards = Utils.findRequiredViewAsType(source, R.id.recyclerView_health_cards, "field 'recyclerView_health_cards'", RecyclerView.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'll_goods'", LinearLayout.class);
    target.tv_goods_more = Utils.findRequiredViewAsType(source, R.id.tv_goods_more, "field 'tv_goods_more'", TextView.class);
    target.gv_goods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'gv_goods'", UnScrollGridView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.rl_main_report = Utils.findRequiredViewAsType(source, R.id.rl_main_report, "field 'rl_main_report'", RelativeLayout.class);
    target.rl_main_record = Utils.findRequiredViewAsType(source, R.id.rl_main_record, "field 'rl_main_record'", RelativeLayout.class);
    target.rl_main_my_eva = Utils.findRequiredViewAsType(source, R.id.rl_main_my_eva, "field 'rl_main_my_eva'", RelativeLayout.class);
    // findRequiredView skips the cast, so title_bar accepts any View subclass; the same holds for
    // mPopBg.
    target.title_bar = Utils.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.service_item = Utils.findRequiredViewAsType(source, R.id.service_item, "field 'service_item'", RelativeLayout.class);
    target.pt_service_hall = Utils.findRequiredViewAsType(source, R.id.pt_service_hall, "field 'pt_service_hall'", SmartRefreshLayout.class);
    target.mPopBg = Utils.findRequiredView(source, R.id.pop_bg, "field 'mPopBg'");
    target.fl_hmo = Utils.findRequiredViewAsType(source, R.id.fl_hmo, "field 'fl_hmo'", FrameLayout.class);
    // Each image, text and layout group is fetched by one id per field, and this class attaches no
    // listeners.
    target.rl_pufa = Utils.findRequiredViewAsType(source, R.id.rl_pufa, "field 'rl_pufa'", RelativeLayout.class);
    target.iv_pufa_account = Utils.findRequiredViewAsType(source, R.id.iv_pufa_account, "field 'iv_pufa_account'", ImageView.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    // Renaming an id means updating the R.id reference here; the quoted field name only appears in
    // error messages.
    target.service_item_recyclerview = Utils.findRequiredViewAsType(source, R.id.service_item_recyclerview, "field 'service_item_recyclerview'", RecyclerView.class);
    target.common_service_recyclerview = Utils.findRequiredViewAsType(source, R.id.common_service_recyclerview, "field 'common_service_recyclerview'", RecyclerView.class);
    target.rl_commomn_service = Utils.findRequiredViewAsType(source, R.id.rl_commomn_service, "field 'rl_commomn_service'", RelativeLayout.class);
    target.iv_main_my_eva = Utils.findRequiredViewAsType(source, R.id.iv_main_my_eva, "field 'iv_main_my_eva'", ImageView.class);
    target.tv_eva = Utils.findRequiredViewAsType(source, R.id.tv_eva, "field 'tv_eva'", TextView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.iv_main_record = Utils.findRequiredViewAsType(source, R.id.iv_main_record, "field 'iv_main_record'", ImageView.class);
    target.tv_main_record = Utils.findRequiredViewAsType(source, R.id.tv_main_record, "field 'tv_main_record'", TextView.class);
    target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_title3'", TextView.class);
    target.tv_title4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tv_title4'", TextView.class);
    target.iv_main_report = Utils.findRequiredViewAsType(source, R.id.iv_main_report, "field 'iv_main_report'", ImageView.class);
    target.tv_main_report = Utils.findRequiredViewAsType(source, R.id.tv_main_report, "field 'tv_main_report'", TextView.class);
    target.tv_title5 = Utils.findRequiredViewAsType(source, R.id.tv_title5, "field 'tv_title5'", TextView.class);
    target.tv_title6 = Utils.findRequiredViewAsType(source, R.id.tv_title6, "field 'tv_title6'", TextView.class);
    target.tv_goods_title = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tv_goods_title'", TextView.class);
    // This is the last lookup. Once the constructor returns, every field listed holds a non-null
    // view.
    target.rl_header_top = Utils.findRequiredViewAsType(source, R.id.rl_header_top, "field 'rl_header_top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceHallFragment target = this.target;
    // Reading target into a local before clearing it lets the fields still be nulled after
    // this.target is reset; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code touching these fields throws NullPointerException, so view
    // work must be guarded once unbound.
    target.mMultiStateView = null;
    target.id_container = null;
    target.iv_hmo_about = null;
    target.iv_hmo_logo = null;
    target.tv_title_center = null;
    target.tv_title_center1 = null;
    target.tv_hmo_address_distance = null;
    target.ll_hmo_scanner = null;
    target.ll_hmo_scanner1 = null;
    target.rl_hmo_helper = null;
    target.rl_hmo_helper1 = null;
    target.ll_hmo_tel = null;
    target.ll_hmo_tel1 = null;
    target.rl_not_login = null;
    target.btn_login = null;
    target.listenableScrollView = null;
    target.ll_health_cards = null;
    target.tv_health_cards_more = null;
    target.recyclerView_health_cards = null;
    target.ll_goods = null;
    target.tv_goods_more = null;
    target.gv_goods = null;
    target.titlebar = null;
    target.rl_main_report = null;
    target.rl_main_record = null;
    target.rl_main_my_eva = null;
    target.title_bar = null;
    target.service_item = null;
    target.pt_service_hall = null;
    target.mPopBg = null;
    target.fl_hmo = null;
    target.rl_pufa = null;
    target.iv_pufa_account = null;
    target.ll_header = null;
    target.service_item_recyclerview = null;
    target.common_service_recyclerview = null;
    target.rl_commomn_service = null;
    target.iv_main_my_eva = null;
    target.tv_eva = null;
    target.tv_title1 = null;
    target.tv_title2 = null;
    target.iv_main_record = null;
    target.tv_main_record = null;
    target.tv_title3 = null;
    target.tv_title4 = null;
    target.iv_main_report = null;
    target.tv_main_report = null;
    target.tv_title5 = null;
    target.tv_title6 = null;
    target.tv_goods_title = null;
    // The cleared list mirrors the constructor's list one for one; a field left out here would
    // keep its view reachable from the fragment.
    target.rl_header_top = null;
  }
}
