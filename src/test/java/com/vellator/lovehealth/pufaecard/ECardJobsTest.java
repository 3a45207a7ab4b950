package com.vellator.lovehealth.pufaecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.entity.OpenECardAccountData;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.Launch;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.OpenEcardLogic;
import com.vellator.lovehealth.pufaecard.controller.UpLoadIDCardLogic;
import com.vellator.lovehealth.pufaecard.ui.ECardUpdateEntranceActivity;
import com.vellator.lovehealth.pufaecard.ui.GiftSelectActivity;
import com.vellator.lovehealth.pufaecard.ui.MyPufaAccountActivity;
import com.vellator.lovehealth.pufaecard.ui.OpenECardAccountInfoActivity;
import com.vellator.lovehealth.pufaecard.ui.OpenECardBindCardActivity;
import com.vellator.lovehealth.pufaecard.ui.OpenECardSetPwdActivity;
import com.vellator.lovehealth.pufaecard.ui.OpenECardSuccessActivity;
import com.vellator.lovehealth.pufaecard.ui.OpenECardUploadIDCardActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaEcardPayActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaRechargeActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaSignActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaWithdrawActivity;
import com.vellator.lovehealth.pufaecard.ui.TransactionInfoActivity;
import com.vellator.lovehealth.pufaecard.ui.TransactionRecordActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;

import chihane.jdaddressselector.BottomDialog;
import stub.backend.BackendServer;

/**
 * The e-card jobs from their screens against the backend stand-in. The account-opening
 * screens, the withdrawal and the pay screen load the bank's native PIN library (PFPassGuard) with their
 * class: on the JVM Robolectric's instrumentation (robolectric.properties) answers that load and the
 * library's calls with defaults, and the PIN keyboard's licence check still refuses, so the keyboard gives
 * no ciphertext and the bank refuses the step. The steps that need it go on behind that check through
 * the controllers, to the screens that wait for the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardJobsTest {
    private static final String PHONE = "13900000007";
    private BackendServer server;

    @Before
    public void start() throws Exception {
        Launch.installProviders();
        server = AppHost.startSignedIn(AppHost.MOBILE);
        // the app is in front already: its start-up ad has been shown
        HealthApplication.mAPPCache.setActive(true);
    }

    @After
    public void stop() {
        AppHost.closeOpened();
        server.stop();
    }

    /** Bank, details, ID photos, bank card, phone and code; without the keyboard's ciphertext the bank refuses, with it the account opens */
    @Test
    public void openAccountFromTheScreens() throws Exception {
        OpenECardSupportedBankListActivity banks = AppHost.open(OpenECardSupportedBankListActivity.class, null);
        final ListView list = banks.findViewById(com.sydevex.pufa.R.id.lv_bank_list);
        AppHost.await(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        final OpenECardAccountInfoActivity info = AppHost.open(OpenECardAccountInfoActivity.class, next(banks));
        ((EditText) info.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) info.findViewById(R.id.et_address)).setText("北京市东城区一号");
        ((EditText) info.findViewById(R.id.et_zip_code)).setText("100010");
        AppHost.await(() -> {
            info.findViewById(R.id.rl_job).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.numberpicker_done).performClick();
        ((CheckBox) info.findViewById(R.id.cb_hide_name)).setChecked(true);
        info.findViewById(R.id.btn_next).performClick();
        OpenECardUploadIDCardActivity upload = AppHost.open(OpenECardUploadIDCardActivity.class, next(info));
        photo(upload, R.id.iv_card_1);
        photo(upload, R.id.iv_card_2);
        upload.findViewById(R.id.btn_next).performClick();
        AppHost.await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        OpenECardBindCardActivity bind = AppHost.open(OpenECardBindCardActivity.class, next(upload));
        ((EditText) bind.findViewById(R.id.et_card_id)).setText("6222 0202 0000 1234");
        bind.findViewById(R.id.btn_next).performClick();
        OpenECardSetPwdActivity pwd = AppHost.open(OpenECardSetPwdActivity.class, next(bind));
        ((EditText) pwd.findViewById(R.id.et_phone)).setText(PHONE);
        pwd.findViewById(R.id.tv_get_code).performClick();
        AppHost.await(() -> server.sms().codeFor(PHONE) != null);
        ((EditText) pwd.findViewById(R.id.ev_input_code)).setText(server.sms().codeFor(PHONE));
        // the screen compares the two PINs by the keyboard's digests, which the refused licence withholds:
        // its request goes on here with the keyboard's ciphertext, which is none
        OpenECardAccountData data = OpenEcardLogic.getInstance().getRequestData();
        assertEquals("3", data.occupationCode);
        assertEquals("BANK01", data.bankNameCode);
        assertEquals("6222020200001234", data.bankCardNum);
        data.phoneNum = PHONE;
        data.verificationCode = server.sms().codeFor(PHONE);
        OpenEcardLogic.getInstance().openEcard(data);
        AppHost.await(() -> "请设置交易密码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OpenECardSetPwdActivity.class.getName(), next(pwd).getComponent().getClassName());
        data.eCardSecret = "cipher-135792";
        OpenEcardLogic.getInstance().openEcard(data);
        AppHost.await(() -> shadowOf(pwd).peekNextStartedActivity() != null);
        OpenECardSuccessActivity done = AppHost.open(OpenECardSuccessActivity.class, next(pwd));
        assertTrue(((TextView) done.findViewById(R.id.tv_card)).getText().toString().startsWith("6225"));
    }

    /** Recharge from my account raises the balance; the withdrawal's PIN pad gives no ciphertext and the bank refuses, the trade password withdraws */
    @Test
    public void rechargeThenWithdraw() throws Exception {
        openAccount();
        MyPufaAccountActivity mine = account();
        mine.findViewById(R.id.rl_recharge).performClick();
        PufaRechargeActivity recharge = AppHost.open(PufaRechargeActivity.class, next(mine));
        ((EditText) recharge.findViewById(R.id.et_amount)).setText("150");
        recharge.findViewById(R.id.btn_next).performClick();
        AppHost.await(recharge::isFinishing);
        assertEquals("+150", next(recharge).getStringExtra("amount"));
        mine = account();
        mine.findViewById(R.id.rl_withdraw).performClick();
        PufaWithdrawActivity withdraw = AppHost.open(PufaWithdrawActivity.class, next(mine));
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("100");
        withdraw.findViewById(R.id.btn_next).performClick();
        AlertDialog pad = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pad.findViewById(R.id.et_card_pwd)).setText("135792");
        AppHost.await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ECardOperateLogic.getInstance().addObserver(withdraw);
        ECardOperateLogic.getInstance().eCardOperate("Pufa", 2, "", "cipher-135792", "100", "");
        AppHost.await(withdraw::isFinishing);
        assertEquals("-100", next(withdraw).getStringExtra("amount"));
        mine = account();
        mine.findViewById(R.id.iv_closed_eye).performClick();
        assertEquals("50.00", ((TextView) mine.findViewById(R.id.tv_balance)).getText().toString());
    }

    /** My account offers signing an account opened but not signed; the code texted to the account's phone confirms it, a wrong code is refused */
    @Test
    public void signWithTheTextedCode() throws Exception {
        openAccount();
        MyPufaAccountActivity mine = account();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_sign).getVisibility());
        mine.findViewById(R.id.rl_sign).performClick();
        PufaSignActivity sign = AppHost.open(PufaSignActivity.class, next(mine));
        sign.findViewById(R.id.tv_get_code).performClick();
        AppHost.await(() -> server.sms().codeFor(PHONE) != null);
        String code = server.sms().codeFor(PHONE);
        ((EditText) sign.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        sign.findViewById(R.id.btn_next).performClick();
        AppHost.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sign.findViewById(R.id.et_code)).setText(code);
        sign.findViewById(R.id.btn_next).performClick();
        AppHost.await(sign::isFinishing);
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, account().findViewById(R.id.rl_sign).getVisibility());
    }

    /** Upgrading the account: the upload screen sends both ID photos, then the upgrade that names them */
    @Test
    public void upgradeSendsTheIdPhotos() throws Exception {
        openAccount();
        OpenECardUploadIDCardActivity upload = AppHost.open(OpenECardUploadIDCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenECardUploadIDCardActivity.class)
                        .putExtra("eCardType", 2).putExtra("name", "王小明"));
        photo(upload, R.id.iv_card_1);
        photo(upload, R.id.iv_card_2);
        upload.findViewById(R.id.btn_next).performClick();
        AppHost.await(upload::isFinishing);
        assertEquals(2, server.received().stream().filter("ImgUp"::equals).count());
        assertTrue(server.received().contains("ECardOperate"));
    }

    /** Upgrading from my account: the area row opens the picker of the regions level by level, the one picked shows; with an occupation Next goes on to the ID photos with their codes */
    @Test
    public void upgradeTakesTheAreaAndOccupation() throws Exception {
        openAccount();
        MyPufaAccountActivity mine = account();
        mine.findViewById(R.id.rl_update).performClick();
        ECardUpdateEntranceActivity upgrade = AppHost.open(ECardUpdateEntranceActivity.class, next(mine));
        View row = upgrade.findViewById(R.id.rl_address);
        AppHost.await(() -> row.getHeight() > 0);
        row.performClick();
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof BottomDialog);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ListView areas = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        assertEquals(4, areas.getAdapter().getCount());
        areas.performItemClick(null, 2, 2);
        areas.performItemClick(null, 0, 0);
        areas.performItemClick(null, 0, 0);
        assertEquals("浙江省杭州市上城区", AppHost.text(upgrade, R.id.tv_address_selected));
        AppHost.await(() -> {
            upgrade.findViewById(R.id.rl_job).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.numberpicker_wheelview)).setCurrentItem(1);
        picker.findViewById(R.id.numberpicker_done).performClick();
        assertEquals("教师", AppHost.text(upgrade, R.id.tv_lable_job_selected));
        upgrade.findViewById(R.id.btn_next).performClick();
        Intent upload = next(upgrade);
        assertEquals(OpenECardUploadIDCardActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(2, upload.getIntExtra("eCardType", 0));
        JSONObject codes = new JSONObject(UpLoadIDCardLogic.getInstance().getExtra());
        assertEquals("33 3301 330102 2", codes.getInt("provCode") + " " + codes.getInt("cityCd") + " "
                + codes.getInt("cntyCode") + " " + codes.getInt("ocpCode"));
    }

    /** The pay screen hands the promotions the amount reaches to the gift screen, the texted code pays; then the payment in the history and its detail */
    @Test
    public void payWithPromotionThenSeeItInTheHistory() throws Exception {
        GiftSelectActivity gifts = payWithTheFirstPromotionUpToTheCode();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_card_pwd)).setText(server.sms().codeFor(PHONE));
        dialog.findViewById(R.id.btn_next).performClick();
        AppHost.await(gifts::isFinishing);
        assertEquals("-290.00", next(gifts).getStringExtra("amount"));

        TransactionRecordActivity history = AppHost.open(TransactionRecordActivity.class, null);
        final ListView rows = history.findViewById(R.id.lv_transaction_record_history);
        AppHost.await(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 0, 0);
        TransactionInfoActivity detail = AppHost.open(TransactionInfoActivity.class, next(history));
        final TextView amount = detail.findViewById(R.id.tv_amount);
        AppHost.await(() -> "290.00".contentEquals(amount.getText()));
        assertEquals("支付", ((TextView) detail.findViewById(R.id.tv_tips)).getText().toString());
    }

    /** My account for a user who has no e-card yet: the screen takes the answer and offers no signing */
    @Test
    public void accountWithoutECardOffersNoSigning() throws Exception {
        MyPufaAccountActivity mine = AppHost.open(MyPufaAccountActivity.class, null);
        View sign = mine.findViewById(R.id.rl_sign);
        AppHost.await(() -> sign.getVisibility() == View.GONE);
    }

    /** A lone decimal point as the amount to recharge, withdraw or pay is refused with the screen's prompt */
    @Test
    public void aLoneDecimalPointIsRefusedAsAnAmount() throws Exception {
        openAccount();
        MyPufaAccountActivity mine = account();
        mine.findViewById(R.id.rl_recharge).performClick();
        refuseALoneDecimalPoint(AppHost.open(PufaRechargeActivity.class, next(mine)), "最低金额100元");
        mine.findViewById(R.id.rl_withdraw).performClick();
        refuseALoneDecimalPoint(AppHost.open(PufaWithdrawActivity.class, next(mine)), "请输入提现金额");
        refuseALoneDecimalPoint(AppHost.open(PufaEcardPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PufaEcardPayActivity.class).putExtra("referral", "")), "请输入金额");
    }

    private static void refuseALoneDecimalPoint(Activity screen, String prompt) throws Exception {
        ((EditText) screen.findViewById(R.id.et_amount)).setText(".");
        screen.findViewById(R.id.btn_next).performClick();
        AppHost.await(() -> prompt.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A code sent again in the code dialog still pays with the promotion picked */
    @Test
    public void aResentCodeKeepsThePromotion() throws Exception {
        GiftSelectActivity gifts = payWithTheFirstPromotionUpToTheCode();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        final TextView resend = dialog.findViewById(R.id.tv_get_code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        final String first = server.sms().codeFor(PHONE);
        resend.performClick();
        AppHost.await(() -> !first.equals(server.sms().codeFor(PHONE)) && !resend.getText().toString().equals(gifts.getString(R.string.get_code_ing)));
        ((EditText) dialog.findViewById(R.id.et_card_pwd)).setText(server.sms().codeFor(PHONE));
        dialog.findViewById(R.id.btn_next).performClick();
        AppHost.await(gifts::isFinishing);
        assertEquals("-290.00", next(gifts).getStringExtra("amount"));
    }

    /** 300 paid with the first promotion picked, up to the dialog that takes the texted code */
    private GiftSelectActivity payWithTheFirstPromotionUpToTheCode() throws Exception {
        openAccount();
        ProtocolImpl.getInstance().eCardOperate("Pufa", 1, "", "", "500", "");
        PufaEcardPayActivity pay = AppHost.open(PufaEcardPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PufaEcardPayActivity.class).putExtra("referral", ""));
        ((EditText) pay.findViewById(R.id.et_amount)).setText("300");
        pay.findViewById(R.id.btn_next).performClick();
        AppHost.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        GiftSelectActivity gifts = AppHost.open(GiftSelectActivity.class, next(pay));
        ((ExpandableListView) gifts.findViewById(R.id.lv_gift)).getChildAt(0).findViewById(R.id.rl_header).performClick();
        gifts.findViewById(R.id.btn_next).performClick();
        AppHost.await(() -> server.sms().codeFor(PHONE) != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        return gifts;
    }

    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** the ID card camera's answer for the side tapped: a photo file */
    private static void photo(Activity screen, int side) throws Exception {
        screen.findViewById(side).performClick();
        File f = File.createTempFile("idcard", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(next(screen), 18, new Intent().putExtra("image_path", f.getPath()));
    }

    private MyPufaAccountActivity account() throws Exception {
        MyPufaAccountActivity mine = AppHost.open(MyPufaAccountActivity.class, null);
        final TextView name = mine.findViewById(R.id.tv_card_name);
        AppHost.await(() -> "电子账户".contentEquals(name.getText()));
        return mine;
    }

    /** an account opened with the trade password's ciphertext, which the refused licence withholds from the screens */
    private void openAccount() {
        ThirdPartyVerificationCodeRequestData code = new ThirdPartyVerificationCodeRequestData();
        code.phoneNum = PHONE;
        code.thirdParty = "Pufa";
        ProtocolImpl.getInstance().getThirdPartyVerificationCode(code);
        OpenECardAccountData data = new OpenECardAccountData();
        data.eCardSecret = "cipher-135792";
        data.phoneNum = PHONE;
        data.verificationCode = server.sms().codeFor(PHONE);
        ProtocolImpl.getInstance().openEcard(data);
    }
}
