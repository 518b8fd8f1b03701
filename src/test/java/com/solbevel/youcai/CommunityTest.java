package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.WeiboDetailActivity;
import com.solbevel.youcai.activity.WeiboEditActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 材料圈 (posts), its 小组 tab (groups and articles), questions and answers. */
public class CommunityTest extends CommunityBase {
    static final String POSTS = "{\"status\":1,\"ds\":["
            + "{\"id\":\"101\",\"type\":1,\"content\":\"钢价今天涨了\",\"comment_count\":2,\"user\":{\"id\":\"31\",\"name\":\"张三\"},\"albums\":[]},"
            + "{\"id\":\"102\",\"type\":1,\"content\":\"铝价平稳\",\"user\":{\"id\":\"32\",\"name\":\"李四\"},\"albums\":[]}]}";

    /** The 发现 tab's 材料圈 entry opens WeiboMainActivity on its feed. */
    private WeiboMainActivity weiboMain() throws Exception {
        server.reply("GetWeiboArticles", POSTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_three).performClick();
        tapRow(main, "材料圈");
        return next(main, WeiboMainActivity.class);
    }

    @Test
    public void aPostsTextOpensItsDetailAndItsRepostSendsTheTypedWords() throws Exception {
        WeiboMainActivity weibo = weiboMain();
        TextView text = waitText(weibo, "铝价平稳");
        View row = rowOf(text);

        ((View) text.getParent()).performClick();
        Intent detail = shadowOf(weibo).getNextStartedActivity();
        assertEquals(WeiboDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("keyId"));

        row.findViewById(R.id.rl_zhuanfa).performClick();
        Activity edit = next(weibo, WeiboEditActivity.class);
        assertEquals("铝价平稳", ((TextView) edit.findViewById(R.id.tv_reweet_content)).getText().toString());
        type(edit, R.id.et_content, "转给大家");
        server.reply("AddWeibo", "{\"status\":1,\"msg\":\"转发成功\"}");
        edit.findViewById(R.id.nav_right_text).performClick();
        ServerRule.waitFor(edit::isFinishing);
        assertEquals("102", sent("AddWeibo", "forward_id"));
        assertEquals("转给大家", sent("AddWeibo", "content"));
    }

    @Test
    public void aPostWithPicturesSendsTheUploadedPaths() throws Exception {
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        AlbumFile chosen = new AlbumFile();
        chosen.setPath(picture.getPath());
        ArrayList<AlbumFile> list = new ArrayList<>();
        list.add(chosen);
        server.reply("UpLoadFile", "{\"status\":1,\"path\":\"/up/a.jpg\"}");
        server.reply("AddWeibo", "{\"status\":1,\"msg\":\"发布成功\"}");
        // As ContactGroupJionedDetailActivity.startChoosePic opens it with the album's result.
        Activity edit = open(WeiboEditActivity.class, new Intent().putExtra("keyId", "61")
                .putExtra("title", "图片").putExtra("keyImgList", list));
        type(edit, R.id.et_content, "看图");

        edit.findViewById(R.id.nav_right_text).performClick();
        ServerRule.waitFor(edit::isFinishing);
        assertTrue(sent("AddWeibo", "img_url").endsWith("/up/a.jpg,"));
        assertEquals("61", sent("AddWeibo", "group_id"));
        assertEquals("看图", sent("AddWeibo", "content"));
    }
}
