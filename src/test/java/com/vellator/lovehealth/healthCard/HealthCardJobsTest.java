package com.vellator.lovehealth.healthCard;

import static com.vellator.lovehealth.AppHost.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.adapter.HealthCardListAdapter;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stub.backend.BackendServer;

/** The health-card jobs from the screens their user starts on; the seed gives the user a card to activate and an ended one. */
@RunWith(RobolectricTestRunner.class)
public class HealthCardJobsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        // the user has scanned the hospital's code: its cards are on sale to them
        ProtocolImpl.getInstance().onScannerResult(1, "H101", "");
        HealthApplication.mUserCache.setAttentionHmoId("101");
    }

    @After
    public void stop() {
        // Pages opened through AppHost.open are closed before the server behind them is stopped.
        AppHost.closeOpened();
        server.stop();
    }

    private static Intent card(String cardId) {
        return new Intent(RuntimeEnvironment.getApplication(), HealthCardActivity.class).putExtra("cardId", cardId);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Holders exist only for rows that are laid out, so callers wait for the position
        // (scrolling to it if needed) before reading.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** taps a service group of the card page, whose groups are all expanded */
    private static void tapGroup(Activity activity, int group) {
        ExpandableListView services = activity.findViewById(R.id.expandableListView);
        // performItemClick takes a flat position, which counts the child rows of every expanded
        // group above. For example, if group 0 has 2 children, group 1 sits at flat position 3.
        services.performItemClick(null, services.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
    }

    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void cardListActivatesAWaitingCardByItsNumberAndOpensIt() throws Exception {
        HealthCardListActivity activity = open(HealthCardListActivity.class, new Intent());
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        // service title, waiting title, waiting card, activation row, ended title, ended card
        AppHost.await(() -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("待激活", text(list, 2, R.id.service_status));
        assertEquals("共计4项服务", text(list, 2, R.id.service_count));
        // The activation row may be off screen; scrolling binds it so its holder can be found.
        list.scrollToPosition(3);
        AppHost.await(() -> list.findViewHolderForAdapterPosition(3) != null);
        ((EditText) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.input)).setText("HC20240001");
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.activation).performClick();
        // An earlier dialog may still be the latest one, so the wait is for a dialog that has an
        // OK button.
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        assertEquals("激活成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // now in service: service title, the card, waiting title, activation row, ended title, ended card
        AppHost.await(() -> ((HealthCardListAdapter) list.getAdapter()).getServiceingData().size() == 1);
        list.scrollToPosition(0);
        AppHost.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("服务中", text(list, 1, R.id.service_status));
        click(list, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthCardActivity.class.getName(), next.getComponent().getClassName());
        // The card opened is the one just activated, the seed's waiting card "uc1".
        assertEquals("uc1", next.getStringExtra("cardId"));
        // The title's right button leads to the cards on sale.
        activity.findViewById(R.id.btn_title_right).performClick();
        assertEquals(MoreHealthCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** the detail of a waiting card: its services counted as in the list, the date its activation code runs to (180 days from when it was given); activated there */
    @Test
    public void cardIsActivatedFromItsDetail() throws Exception {
        HealthCardActivity activity = open(HealthCardActivity.class, card("uc1"));
        final TextView status = activity.findViewById(R.id.service_status);
        AppHost.await(() -> "待激活".equals(status.getText().toString()));
        assertEquals("共计4项服务", AppHost.text(activity, R.id.service_count));
        // The expected date is computed from the test's own clock in the default time zone, 180
        // days ahead, and is formatted the way the page shows it, followed by " 前".
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.DAY_OF_MONTH, 180);
        assertEquals("激活码有效期：" + new SimpleDateFormat("yyyy-MM-dd").format(limit.getTime()) + " 前", AppHost.text(activity, R.id.limitdate));
        activity.findViewById(R.id.activation_state).performClick();
        AppHost.await(() -> "服务中".equals(status.getText().toString()));
        assertEquals("已激活", ((TextView) activity.findViewById(R.id.activation_state)).getText().toString());
        // The activation must reach the store: the user's first card has state 1 afterwards.
        assertEquals(1, server.store().user(AppHost.MOBILE).list("userCards").get(0).get("state").getAsInt());
    }

    @Test
    public void moreCardsOpensTheCardsShopPage() throws Exception {
        MoreHealthCardActivity activity = open(MoreHealthCardActivity.class, new Intent());
        final RecyclerView list = activity.findViewById(R.id.recyclerView_health_cards);
        AppHost.await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        click(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VellatorMallWebviewActivity.class.getName(), next.getComponent().getClassName());
        // The shop link is the server address with its service segment swapped:
        // ".../VellatorService" becomes ".../h5/card/c1".
        assertEquals(server.getUrl().replace("VellatorService", "h5/card/c1"), next.getStringExtra("url"));
    }

    @Test
    public void activationPageShowsTheCardHistoryAndADetail() throws Exception {
        // nothing in the app opens the activation page: the test starts on it
        HealthCardActivationActivity activation = open(HealthCardActivationActivity.class, new Intent());
        activation.findViewById(R.id.history_card).performClick();
        HistoryHealthCardActivity history = open(HistoryHealthCardActivity.class, shadowOf(activation).getNextStartedActivity());
        final RecyclerView list = history.findViewById(R.id.recyclerView);
        AppHost.await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        click(list, 0);
        HistoryHealthCardDetailActivity detail = open(HistoryHealthCardDetailActivity.class, shadowOf(history).getNextStartedActivity());
        final TextView number = detail.findViewById(R.id.expiration);
        // The detail fills in after its request returns, so the card number is waited for before
        // anything is compared.
        AppHost.await(() -> number.getText().length() > 0);
        assertEquals("No.HC20230001", number.getText().toString());
        assertEquals("共计 4 项服务", ((TextView) detail.findViewById(R.id.item_num)).getText().toString());
    }

    @Test
    public void quickDoctorServiceOfAnActiveCardOpensTheTeamsChat() throws Exception {
        // The card is activated through the protocol before the page opens, so the page shows it
        // in service; activating through the UI is covered above.
        ProtocolImpl.getInstance().getHealthCardActivation("HC20240001");
        HealthCardActivity activity = open(HealthCardActivity.class, card("uc1"));
        final TextView status = activity.findViewById(R.id.service_status);
        AppHost.await(() -> "服务中".equals(status.getText().toString()));
        // Group 1 of the card page leads to the quick doctor service.
        tapGroup(activity, 1);
        QuickDoctorServiceActivity quick = open(QuickDoctorServiceActivity.class, shadowOf(activity).getNextStartedActivity());
        final RecyclerView list = quick.findViewById(R.id.recyclerView);
        AppHost.await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        click(list, 0);
        Intent next = shadowOf(quick).getNextStartedActivity();
        assertEquals(NewHealthConsultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("serviceId"));
    }

    @Test
    public void examAndHealthRoomServicesOfAnActiveCardOpenTheirPages() throws Exception {
        ProtocolImpl.getInstance().getHealthCardActivation("HC20240001");
        HealthCardActivity activity = open(HealthCardActivity.class, card("uc1"));
        final TextView status = activity.findViewById(R.id.service_status);
        AppHost.await(() -> "服务中".equals(status.getText().toString()));
        // Group 2 leads to the exam organisations, group 3 to the health rooms.
        tapGroup(activity, 2);
        OrganListActivity organs = open(OrganListActivity.class, shadowOf(activity).getNextStartedActivity());
        final RecyclerView organList = organs.findViewById(R.id.recyclerView);
        // Waiting for row 1 makes sure the list has at least two rows before the first one is
        // tapped.
        AppHost.await(() -> organList.findViewHolderForAdapterPosition(1) != null);
        click(organList, 0);
        PhysicalExaminationActivity packages = open(PhysicalExaminationActivity.class, shadowOf(organs).getNextStartedActivity());
        final RecyclerView packageList = packages.findViewById(R.id.recyclerView);
        AppHost.await(() -> packageList.findViewHolderForAdapterPosition(1) != null);
        // The second package's page is expected, ".../h5/pe/2".
        click(packageList, 1);
        assertEquals(server.getUrl().replace("VellatorService", "h5/pe/2"), shadowOf(packages).getNextStartedActivity().getStringExtra("url"));
        // The card page stays open under the pages started from it, so its next group can still be
        // tapped.
        tapGroup(activity, 3);
        HealthRoomActivity room = open(HealthRoomActivity.class, shadowOf(activity).getNextStartedActivity());
        final RecyclerView rooms = room.findViewById(R.id.recyclerView);
        AppHost.await(() -> rooms.findViewHolderForAdapterPosition(1) != null);
        click(rooms, 1);
        assertEquals(server.getUrl().replace("VellatorService", "h5/room/2"), shadowOf(room).getNextStartedActivity().getStringExtra("url"));
    }
}
