package com.vellator.lovehealth.pufaecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.entity.OpenECardAccountData;
import com.sydevex.baseframework.entity.OpenECardEntity;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.observer.ECardOperateObserver;
import com.sydevex.baseframework.util.http.ProgressListener;
import com.sydevex.pufa.controller.PufaMyEcardInfoLogic;
import com.sydevex.pufa.observer.MyEcardInfoObserver;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.Launch;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.OpenEcardLogic;
import com.vellator.lovehealth.pufaecard.controller.ThirdPartyVerificationCodeLogic;
import com.vellator.lovehealth.pufaecard.controller.UpLoadIDCardLogic;
import com.vellator.lovehealth.pufaecard.observer.OpenECardAccountObserver;
import com.vellator.lovehealth.pufaecard.observer.ThirdPartyVerificationCodeObserver;
import com.vellator.lovehealth.pufaecard.observer.UpLoadImageObserver;
import com.vellator.lovehealth.pufaecard.ui.GiftSelectActivity;
import com.vellator.lovehealth.pufaecard.ui.MyPufaAccountActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaOperateResultActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaRechargeActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaSignActivity;
import com.vellator.lovehealth.pufaecard.ui.TransactionInfoActivity;
import com.vellator.lovehealth.pufaecard.ui.TransactionRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.backend.BackendServer;

/**
 * The e-card jobs (jobs.md §5 L) against the backend stand-in. The account-opening screens, the
 * withdrawal and the pay screen load the bank's native PIN library (PFPassGuard) when their class
 * loads, which can't be had: what they send is sent here through their controllers, as they send it.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardJobsTest {
    private static final String PHONE = "13900000007";
    private BackendServer server;

    @Before
    public void start() throws Exception {
        Launch.newProcess();
        Launch.installProviders();
        server = AppHost.startSignedIn(AppHost.MOBILE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** job 78: the set-password screen's request; without the PIN keyboard's ciphertext the bank refuses, with it the account opens */
    @Test
    public void openAccount() throws Exception {
        OpenECardEntity refused = open("");
        assertEquals(3, refused.data.status);
        OpenECardEntity opened = open("cipher-135792");
        assertEquals(1, opened.data.status);
        assertTrue(opened.data.eCardNum.startsWith("6225"));
    }

    /** job 79: my account shows the card; recharge from the bound bank card raises the balance */
    @Test
    public void rechargeFromMyAccount() throws Exception {
        open("cipher-135792");
        MyPufaAccountActivity mine = account();
        mine.findViewById(R.id.rl_recharge).performClick();
        PufaRechargeActivity recharge = Robolectric.buildActivity(PufaRechargeActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) recharge.findViewById(R.id.et_amount)).setText("150");
        recharge.findViewById(R.id.btn_next).performClick();
        AppHost.await(recharge::isFinishing);
        Intent result = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PufaOperateResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("+150", result.getStringExtra("amount"));
        MyPufaAccountActivity again = account();
        again.findViewById(R.id.iv_closed_eye).performClick();
        assertEquals("150.00", ((TextView) again.findViewById(R.id.tv_balance)).getText().toString());
    }

    /** job 79: withdrawal (its screen needs the native library): a wrong trade password is refused, the right one withdraws */
    @Test
    public void withdrawChecksTheTradePassword() throws Exception {
        open("cipher-135792");
        assertEquals(0, operate(1, "", "300", "").getRetcode());
        assertEquals(3, operate(2, "cipher-000000", "100", "").getRetcode());
        assertEquals(0, operate(2, "cipher-135792", "100", "").getRetcode());
        MyPufaAccountActivity mine = account();
        mine.findViewById(R.id.iv_closed_eye).performClick();
        assertEquals("200.00", ((TextView) mine.findViewById(R.id.tv_balance)).getText().toString());
    }

    /** job 79: signing: the code texted to the account's phone confirms it; a wrong code is refused */
    @Test
    public void signWithTheTextedCode() throws Exception {
        open("cipher-135792");
        PufaSignActivity sign = Robolectric.buildActivity(PufaSignActivity.class).setup().get();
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
    }

    /** job 79: upgrading the account (its upload screen needs the native library): both ID photos are accepted, then the upgrade names them */
    @Test
    public void upgradeSendsTheIdPhotos() throws Exception {
        open("cipher-135792");
        List<PicPostEntity.PicPostRequestData> photos = new ArrayList<>();
        for (int side = 1; side <= 2; side++) {
            File f = File.createTempFile("idcard" + side, ".jpg");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            PicPostEntity.PicPostRequestData p = new PicPostEntity.PicPostRequestData();
            p.type = 28;
            p.id = 1;
            p.ordernum = side;
            p.fileType = 1;
            p.fileName = f.getName();
            p.filePath = f.getPath();
            photos.add(p);
        }
        final AtomicReference<PicPostEntity> sent = new AtomicReference<>();
        UpLoadIDCardLogic.getInstance().addObserver(new UpLoadImageObserver() {
            public void onGetUpImgSucc(PicPostEntity e) {
                sent.set(e);
            }

            public void onGetUpImgFailed(int code, String message) {
            }
        });
        UpLoadIDCardLogic.getInstance().creatImageQueue(photos);
        UpLoadIDCardLogic.getInstance().upImg(new ProgressListener() {
            public void setFileSize(long fileSize) {
            }

            public void transferred(long num) {
            }

            public void finish() {
            }
        }, UpLoadIDCardLogic.getInstance().getExtra());
        AppHost.await(() -> sent.get() != null);
        assertEquals("0", sent.get().getData().getId());
        assertEquals(0, operate(4, sent.get().getData().getUrl(), "", "").getRetcode());
        assertEquals(2, server.received().stream().filter("ImgUp"::equals).count());
    }

    /** jobs 80 and 81: paying with a chosen promotion (gift screen, texted code), then the payment in the history and its detail */
    @Test
    public void payWithPromotionThenSeeItInTheHistory() throws Exception {
        open("cipher-135792");
        operate(1, "", "500", "");
        final AtomicReference<MyECardInfoEntity> info = new AtomicReference<>();
        PufaMyEcardInfoLogic.getInstance().addObserver(new MyEcardInfoObserver() {
            public void onGetMyEcardInfoSucc(MyECardInfoEntity e) {
                info.set(e);
            }

            public void onGetMyEcardInfoFail(int code, String message) {
            }
        });
        PufaMyEcardInfoLogic.getInstance().getMyEcardInfo("Pufa", "");
        AppHost.await(() -> info.get() != null);
        // the pay screen (native library) hands the promotions the amount reaches to the gift screen
        Activity pay = Robolectric.buildActivity(Activity.class).setup().get();
        GiftSelectActivity.actionToGiftSelectActivity(pay, info.get().data.myECard.get(0).promotions, "300");
        GiftSelectActivity gifts = Robolectric.buildActivity(GiftSelectActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        ExpandableListView list = gifts.findViewById(R.id.lv_gift);
        list.getChildAt(0).findViewById(R.id.rl_header).performClick();
        gifts.findViewById(R.id.btn_next).performClick();
        AppHost.await(() -> server.sms().codeFor(PHONE) != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_card_pwd)).setText(server.sms().codeFor(PHONE));
        dialog.findViewById(R.id.btn_next).performClick();
        AppHost.await(gifts::isFinishing);
        assertEquals("-290.00", shadowOf(gifts).getNextStartedActivity().getStringExtra("amount"));

        TransactionRecordActivity history = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        final ListView rows = history.findViewById(R.id.lv_transaction_record_history);
        AppHost.await(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 0, 0);
        TransactionInfoActivity detail = Robolectric.buildActivity(TransactionInfoActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        final TextView amount = detail.findViewById(R.id.tv_amount);
        AppHost.await(() -> "290.00".contentEquals(amount.getText()));
        assertEquals("支付", ((TextView) detail.findViewById(R.id.tv_tips)).getText().toString());
    }

    private MyPufaAccountActivity account() throws Exception {
        MyPufaAccountActivity mine = Robolectric.buildActivity(MyPufaAccountActivity.class).setup().get();
        final TextView name = mine.findViewById(R.id.tv_card_name);
        AppHost.await(() -> "电子账户".contentEquals(name.getText()));
        return mine;
    }

    /** the set-password screen's request, its SMS code first, as that screen sends them */
    private OpenECardEntity open(String tradeCipher) throws Exception {
        ThirdPartyVerificationCodeRequestData code = new ThirdPartyVerificationCodeRequestData();
        code.phoneNum = PHONE;
        code.thirdParty = "Pufa";
        code.type = 2;
        final AtomicReference<ThirdPartyVerificationCodeEntity> sent = new AtomicReference<>();
        ThirdPartyVerificationCodeLogic.getInstance().addObserver(new ThirdPartyVerificationCodeObserver() {
            public void onThirdPartyVerificationCodeSucc(ThirdPartyVerificationCodeEntity e) {
                sent.set(e);
            }

            public void onThirdPartyVerificationCodeFail(int errorCode, String msg) {
            }
        });
        ThirdPartyVerificationCodeLogic.getInstance().getThirdPartyVerificationCode(code);
        AppHost.await(() -> sent.get() != null);
        OpenECardAccountData data = OpenEcardLogic.getInstance().getRequestData();
        data.thirdParty = "Pufa";
        data.realName = "王小明";
        data.eCardType = 2;
        data.identityCardNum = "110101198601010011";
        data.validDate = "20300101";
        data.bankCardNum = "6222020200001234";
        data.bankNameCode = "BANK01";
        data.cardSecret = tradeCipher;
        data.eCardSecret = tradeCipher;
        data.phoneNum = PHONE;
        data.verificationCode = server.sms().codeFor(PHONE);
        final AtomicReference<OpenECardEntity> answer = new AtomicReference<>();
        OpenEcardLogic.getInstance().addObserver(new OpenECardAccountObserver() {
            public void onOpenECardAccountSucc(OpenECardEntity e) {
                answer.set(e);
                OpenEcardLogic.getInstance().removeObserver(this);
            }

            public void onOpenECardAccountFail(int code, String msg) {
            }
        });
        OpenEcardLogic.getInstance().openEcard(data);
        AppHost.await(() -> answer.get() != null);
        return answer.get();
    }

    private ECardOperateEntity operate(int type, String secret, String amount, String transId) throws Exception {
        final AtomicReference<ECardOperateEntity> answer = new AtomicReference<>();
        ECardOperateLogic.getInstance().addObserver(new ECardOperateObserver() {
            public void onECardOperateSucc(ECardOperateEntity e) {
                answer.set(e);
                ECardOperateLogic.getInstance().removeObserver(this);
            }

            public void onECardOperateFail(int code, String msg) {
                ECardOperateEntity e = new ECardOperateEntity();
                e.setRetcode(code);
                answer.set(e);
                ECardOperateLogic.getInstance().removeObserver(this);
            }
        });
        ECardOperateLogic.getInstance().eCardOperate("Pufa", type, "", secret, amount, transId);
        AppHost.await(() -> answer.get() != null);
        return answer.get();
    }
}
