package com.vellator.lovehealth.healthdict;

import static com.vellator.lovehealth.AppHost.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sydevex.baseframework.entity.DictDetailItem;
import com.sydevex.baseframework.entity.DictSearchItem;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** The dictionary jobs from the screens their user starts on; the libraries arrive as zips the screens download and unzip. */
@RunWith(RobolectricTestRunner.class)
public class HealthDictJobsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
    }

    @After
    public void stop() {
        AppHost.closeOpened();
        server.stop();
    }

    /**
     * Opens a screen directly with an application-context intent; the caller adds any extras.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Takes the next intent the activity started and removes it from the queue; if nothing was
     * started, this fails with a NullPointerException.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void searchFindsEntriesAndOpensOne() throws Exception {
        // Opened with an empty keyword and type 0, so the result list fills only after the typed
        // search.
        DictSearchActivity search = open(DictSearchActivity.class, intent(DictSearchActivity.class).putExtra("keyword", "").putExtra("type", 0));
        EditText box = search.findViewById(R.id.et_search);
        box.setText("血压");
        // The search is fired the way the keyboard's search key fires it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = search.findViewById(R.id.lv_search);
        // Results arrive asynchronously, so the test waits for the count instead of reading the
        // adapter at once.
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        DictSearchItem hit = (DictSearchItem) list.getAdapter().getItem(0);
        assertEquals("高血压", hit.getTitle());
        list.performItemClick(null, 0, 0);
        assertEquals(DictWebActivity.class.getName(), started(search));
    }

    @Test
    public void dictionaryHomeSearchesAHotKeyword() throws Exception {
        // nothing in the app opens the dictionary home: the test starts on it
        HealthDictActivity home = open(HealthDictActivity.class, intent(HealthDictActivity.class));
        final ViewGroup keywords = home.findViewById(R.id.keyword_label);
        // The hot keywords come from the backend, and the second label is the one whose keyword is
        // checked below.
        AppHost.await(() -> keywords.getChildCount() == 2);
        keywords.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("糖尿病", next.getStringExtra("keyword"));
        // The search screen is opened with the intent the label started, so its keyword extra
        // drives the search.
        DictSearchActivity search = open(DictSearchActivity.class, next);
        final ListView list = search.findViewById(R.id.lv_search);
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("糖尿病", ((DictSearchItem) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void diseaseLibraryIsDownloadedAndOpensAnEntry() throws Exception {
        DiseaseLibraryActivity library = open(DiseaseLibraryActivity.class, intent(DiseaseLibraryActivity.class));
        final ListView types = library.findViewById(R.id.lv_type);
        final ListView items = library.findViewById(R.id.lv_item);
        // Both lists fill only after the library zip has been downloaded and unzipped, and the
        // first type's items show without a tap.
        AppHost.await(() -> types.getAdapter().getCount() == 2 && items.getAdapter().getCount() == 1);
        // Selecting the second type still lists one item.
        types.performItemClick(null, 1, 1);
        assertEquals(1, items.getAdapter().getCount());
        items.performItemClick(null, 0, 0);
        DictDetailActivity detail = open(DictDetailActivity.class, shadowOf(library).getNextStartedActivity());
        final ListView sections = detail.findViewById(R.id.lv_detail);
        AppHost.await(() -> sections.getAdapter().getCount() == 1);
        assertEquals("糖尿病需要长期管理血糖。", ((DictDetailItem) sections.getAdapter().getItem(0)).getContent());
    }

    @Test
    public void examLibraryIsDownloadedAndListsAnOrgansItems() throws Exception {
        PhyLibraryActivity library = open(PhyLibraryActivity.class, intent(PhyLibraryActivity.class));
        final ListView organs = library.findViewById(R.id.lv_item);
        AppHost.await(() -> organs.getAdapter().getCount() == 1);
        organs.performItemClick(null, 0, 0);
        PhyItemActivity organ = open(PhyItemActivity.class, shadowOf(library).getNextStartedActivity());
        ListView examItems = organ.findViewById(R.id.lv_item);
        assertEquals(1, examItems.getAdapter().getCount());
        examItems.performItemClick(null, 0, 0);
        // The exam item's id travels as the int extra "id", and 0 is the fallback when the extra
        // is absent.
        assertEquals(401, shadowOf(organ).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void expertLibraryOpensATagThenAQuestion() throws Exception {
        // Tag 0 with an empty title opens the root; the same activity, opened from a root row,
        // lists that tag's questions.
        ExpertLibraryActivity root = open(ExpertLibraryActivity.class, intent(ExpertLibraryActivity.class).putExtra("tagid", 0).putExtra("title", ""));
        final ListView tags = root.findViewById(R.id.lv_question);
        AppHost.await(() -> tags.getAdapter().getCount() == 1);
        tags.performItemClick(null, 0, 0);
        ExpertLibraryActivity tag = open(ExpertLibraryActivity.class, shadowOf(root).getNextStartedActivity());
        final ListView questions = tag.findViewById(R.id.lv_question);
        AppHost.await(() -> questions.getAdapter().getCount() == 1);
        questions.performItemClick(null, 0, 0);
        Intent next = shadowOf(tag).getNextStartedActivity();
        assertEquals(DictWebActivity.class.getName(), next.getComponent().getClassName());
        // The question page URL is the server URL with its service path segment replaced by the
        // page path.
        assertEquals(server.getUrl().replace("VellatorService", "h5/question/701"), next.getStringExtra("url"));
    }
}
