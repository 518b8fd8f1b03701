package com.solbevel.youcai;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.AppBigDataActivity;
import com.solbevel.youcai.activity.BigDataArticleListActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a screen shows: a list lays out every row of its reply, and a clickable entry has a label that opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScreensTest {
    @Rule
    public ServerRule server = new ServerRule();

    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 大数据 → 应用大数据 → a category's articles, pulled to refresh (a pull-to-refresh list kept the height it first had). */
    @Test
    public void aPullToRefreshListLaysOutEveryRowOfItsReply() throws Exception {
        NewMaterialApplication.getInstance().initAll();
        BigDataArticleListActivity screen = Robolectric.buildActivity(BigDataArticleListActivity.class,
                new Intent().putExtra("keyId", "5").putExtra("title", "新能源")).setup().get();
        PullToRefreshAutoLoadListView list = (PullToRefreshAutoLoadListView) screen.findViewById(R.id.listView);
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return server.server.last("BigdataYingyongList") != null;
        });
        assertEquals("5", server.server.last("BigdataYingyongList").param("category_id"));
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        String[] titles = {"石墨烯电池", "碳纤维车身", "陶瓷基板", "高温合金", "钛合金骨钉", "气凝胶毡"};
        StringBuilder reply = new StringBuilder("{\"status\":1,\"ds\":[");
        for (int i = 0; i < titles.length; i++) {
            reply.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"title\":\"").append(titles[i]).append("\"}");
        }
        server.reply("BigdataYingyongList", reply.append("]}").toString());
        pullDown(list);
        ListView rows = list.getRefreshableView();
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(rows, "石墨烯电池") != null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (String title : titles) {
            TextView row = find(rows, title);
            assertNotNull(title + " not laid out", row);
            assertTrue(title + " has no height", row.getHeight() > 0);
        }
    }

    /** The user's pull: down from the list's top by half the screen, and release. */
    static void pullDown(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 400; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** The 大数据 tab's header entries are labelled; 材料应用大数据 opens the application big data screen. */
    @Test
    public void aLabelledEntryOfTheBigDataTabOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getWindow().getDecorView();
        assertNotNull(find(tab, "产业链"));
        TextView entry = find(tab, "材料应用大数据");
        assertNotNull(entry);
        entry.performClick();
        assertEquals(AppBigDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
