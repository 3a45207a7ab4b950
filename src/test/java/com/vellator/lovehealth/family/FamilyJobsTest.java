package com.vellator.lovehealth.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sydevex.baseframework.entity.MemberEntity;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.AddFamilyActivity;
import com.vellator.lovehealth.main.MyFamilyActiviy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    private static final String FATHER = "13900000009";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A relative added, their account linked by an SMS code, then their home page opened */
    @Test
    public void addLinkAndOpenRelative() throws Exception {
        ActivityController<AddFamilyActivity> family = Robolectric.buildActivity(AddFamilyActivity.class).setup();
        AddFamilyActivity list = family.get();
        ((EditText) list.findViewById(R.id.et_relate_name)).setText("父亲");
        ((EditText) list.findViewById(R.id.et_user_name)).setText("王大明");
        list.findViewById(R.id.btn_add_family).performClick();
        AppHost.await(() -> FamiliesInfoMindActivity.class.getName().equals(next(list)));

        family.pause().resume();
        final ListView members = list.findViewById(R.id.lv_family);
        AppHost.await(() -> member(members) != null);
        members.performItemClick(null, members.getCount() - 1, 0);
        final AttentionFamliyActivity link = Robolectric.buildActivity(AttentionFamliyActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) link.findViewById(R.id.user_phone)).setText(FATHER);
        link.findViewById(R.id.first_get_code).performClick();
        AppHost.await(() -> server.sms().codeFor(FATHER) != null);
        ((EditText) link.findViewById(R.id.first_code)).setText(server.sms().codeFor(FATHER));
        link.findViewById(R.id.btn_title_right).performClick();
        AppHost.await(() -> link.isFinishing());

        family.pause().resume();
        AppHost.await(() -> member(members) != null && FATHER.equals(member(members).mobile));
        members.performItemClick(null, members.getCount() - 1, 0);
        final MyFamilyActiviy home = Robolectric.buildActivity(MyFamilyActiviy.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        AppHost.await(() -> ((TextView) home.findViewById(R.id.tv_mine_risk_title)).getText().toString().contains("父亲"));
        // linked: no "link the account" prompt, and no readings yet
        assertEquals(View.GONE, home.findViewById(R.id.write_resource).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_mine_no_record).getVisibility());
    }

    /** the only relative removed on another phone leaves no row when the user comes back to the list */
    @Test
    public void aRelativeRemovedElsewhereLeavesNoRow() throws Exception {
        List<JsonObject> relatives = server.store().user(AppHost.MOBILE).list("family");
        JsonObject father = new JsonObject();
        father.addProperty("relateid", "1");
        father.addProperty("relateName", "父亲");
        relatives.add(father);
        ActivityController<AddFamilyActivity> family = Robolectric.buildActivity(AddFamilyActivity.class).setup();
        final ListView members = family.get().findViewById(R.id.lv_family);
        AppHost.await(() -> members.getCount() > 0);
        relatives.clear();
        family.pause().resume();
        AppHost.await(() -> members.getAdapter().getCount() == 0);
        assertEquals(0, members.getCount());
    }

    /** the relative's row, below the hint row the list may show first */
    private static MemberEntity member(ListView lv) {
        return lv.getCount() == 0 ? null : (MemberEntity) lv.getAdapter().getItem(lv.getCount() - 1);
    }

    private static String next(AddFamilyActivity a) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
