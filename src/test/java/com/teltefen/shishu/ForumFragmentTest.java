/*
 * Each test fills ANSWERS with canned bodies before launching the activity. The embedded
 * HttpServer replies from that map and logs each request URI in REQUESTS. The tests then read back
 * the rendered rows and toasts. Pulls are sent as raw touch events on the refresh layout.
 * Responses arrive off the main thread, so waitFor alternates real sleeps with idling the main
 * looper. All shared state is static and cleared in setUp.
 */
package com.teltefen.shishu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The forum jobs, run through the launcher activity against a local server. */
@RunWith(RobolectricTestRunner.class)
public class ForumFragmentTest {

    private static final String PAGES = "/uncle/forum/forumPages";
    /**
     * Keys must match the full request URI, so the page number is appended: PAGE + 2 matches
     * "...currentPage=2".
     */
    private static final String PAGE = "/uncle/forum/forumList_ByPage?currentPage=";
    /** The server's answers by path and query; a request with none gets a 500. */
    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    /**
     * Written on the server's thread while the test thread reads it, hence a copy-on-write list.
     */
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private MainActivity activity;

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the OS pick a free port; the chosen one is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // Logged before the lookup, so unanswered requests also show in REQUESTS.
            REQUESTS.add(x.getRequestURI().toString());
            String body = ANSWERS.get(x.getRequestURI().toString());
            byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
            // A length of -1 tells HttpServer there is no body, so a 500 goes out empty.
            x.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : bytes.length);
            x.getResponseBody().write(bytes);
            x.close();
        });
        server.start();
        System.setProperty("shishu.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Before
    public void setUp() {
        // Static maps outlive each test, so answers and logs from one test must not leak into the
        // next.
        ANSWERS.clear();
        REQUESTS.clear();
    }

    /** Starts the app; pages[i] lists the post ids of page i + 1. */
    private void start(String pageCount, int[]... pages) {
        // The page count is sent raw, so tests can try "1\n", "2" or a non-number like "busy".
        ANSWERS.put(PAGES, pageCount);
        for (int i = 0; i < pages.length; i++) {
            // pages[0] answers page 1. For example, start("2", {1,2}, {3}) makes currentPage=1
            // return posts 1 and 2, and currentPage=2 return post 3.
            answer(i + 1, pages[i]);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void answer(int page, int... ids) {
        List<String> posts = new ArrayList<>();
        for (int id : ids) {
            // Every field carries the id, so post 2 renders as the row text "t2d2c2" once rows()
            // joins title, date and content.
            posts.add(String.format("{\"fContent\":\"c%d\",\"fId\":\"%d\",\"fPublishdata\":\"d%d\",\"fTitle\":\"t%d\"}", id, id, id, id));
        }
        // List.toString gives "[a, b]", a valid JSON array; no ids gives "[]".
        ANSWERS.put(PAGE + page, posts.toString());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s, then it returns quietly; callers assert
        // afterwards, so a timeout shows up as a failed assert.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            // The sleep gives the network threads time, and idleFor runs the callbacks they post
            // to the main thread.
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Each shown row's texts, one string a row. */
    private List<String> rows() {
        ViewGroup rv = activity.findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Assumes each row is a ViewGroup whose children are all TextViews; only attached,
            // laid-out rows are counted.
            ViewGroup row = (ViewGroup) rv.getChildAt(i);
            String texts = "";
            for (int j = 0; j < row.getChildCount(); j++) {
                texts += ((TextView) row.getChildAt(j)).getText();
            }
            rows.add(texts);
        }
        return rows;
    }

    private void assertShows(String... rows) throws InterruptedException {
        waitFor(() -> rows().equals(Arrays.asList(rows)));
        // Asserted again after waiting so a failure prints the rows actually shown.
        assertEquals(Arrays.asList(rows), rows());
    }

    /** A user's pull on the refresh layout, by a third of its height: down for 1, up for -1. */
    private void pull(int direction) {
        View trl = activity.findViewById(R.id.trl);
        float y = trl.getHeight() / 2f;
        trl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A third of the height is well past the layout's one-eighth threshold; UP is sent at the
        // moved position, since the layout measures from DOWN.
        y += direction * trl.getHeight() / 3f;
        trl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        trl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Opens the forum with two pages and loads the second with a pull up. */
    private void openAndLoadPageTwo() throws InterruptedException {
        start("2", new int[] {1, 2}, new int[] {3});
        assertShows("t1d1c1", "t2d2c2");
        pull(-1);
        assertShows("t1d1c1", "t2d2c2", "t3d3c3");
    }

    @Test
    public void opensForumOnPageOne() throws Exception {
        // The trailing newline checks that the page count is read despite it.
        start("1\n", new int[] {1, 2, 3});
        assertShows("t1d1c1", "t2d2c2", "t3d3c3");
        // Exactly two requests, in order: the page count, then page 1.
        assertEquals(Arrays.asList(PAGES, PAGE + 1), REQUESTS);
    }

    @Test
    public void loadMoreAppendsNextPageUntilTheLast() throws Exception {
        openAndLoadPageTwo();
        REQUESTS.clear();
        pull(-1);
        assertEquals("没有更多信息了!", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to arrive, so an empty log proves no page 3 was asked for.
        Thread.sleep(200);
        assertTrue(REQUESTS.isEmpty());
    }

    @Test
    public void refreshLoadsPageOneAgain() throws Exception {
        openAndLoadPageTwo();
        // Page 1 now holds only post 4; a refresh must replace the rows, and the next pull up must
        // fetch page 2 again.
        answer(1, 4);
        pull(1);
        assertShows("t4d4c4");
        pull(-1);
        assertShows("t4d4c4", "t3d3c3");
    }

    @Test
    public void serverErrorShowsToastAndEndsRefreshOrLoadMore() throws Exception {
        // No page has an answer, so the first load gets a 500.
        start("2");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络错误或者服务器正在维修!", ShadowToast.getTextOfLatestToast());
        answer(1, 1);
        // This refresh succeeding shows the error also ended the first refresh.
        pull(1);
        assertShows("t1d1c1");
        pull(-1);
        // The unanswered page 2 gives a second toast; the later successful pull proves load-more
        // was ended too.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        answer(2, 2);
        pull(-1);
        assertShows("t1d1c1", "t2d2c2");
    }

    @Test
    public void badPageCountOrPostStillEndsRefresh() throws Exception {
        answer(1, 1);
        // Adds an empty object to page 1, and "busy" gives a non-numeric count; the valid post
        // still shows and refresh still works.
        ANSWERS.put(PAGE + 1, ANSWERS.get(PAGE + 1).replace("]", ",{}]"));
        start("busy");
        assertShows("t1d1c1");
        answer(1, 2);
        pull(1);
        assertShows("t2d2c2");
    }
}
