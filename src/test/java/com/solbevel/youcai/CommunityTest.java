package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solbevel.youcai.activity.CommonWeiboActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.PublishQuestionActivity;
import com.solbevel.youcai.activity.QuestionActivity;
import com.solbevel.youcai.activity.QuestionDetailActivity;
import com.solbevel.youcai.activity.TopicArticleDetailActivity;
import com.solbevel.youcai.activity.TopicGroupArticleEditeActivity;
import com.solbevel.youcai.activity.TopicGroupCreateActivity;
import com.solbevel.youcai.activity.TopicGroupDetialActivity;
import com.solbevel.youcai.activity.WeiboBigVMainActivity;
import com.solbevel.youcai.activity.WeiboDetailActivity;
import com.solbevel.youcai.activity.WeiboEditActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.activity.ZanActivity;
import com.solbevel.youcai.fragment.WeiboFoucesFragment;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 材料圈 (posts), its 小组 tab (groups and articles), questions and answers. */
@Config(qualifiers = "w360dp-h2000dp")
public class CommunityTest extends JobSteps {
    @Before
    public void loggedIn() throws Exception {
        login(0);
        emptyDiscoverLists();
    }

    static final String POSTS = "{\"status\":1,\"ds\":["
            + "{\"id\":\"101\",\"type\":1,\"content\":\"钢价今天涨了\",\"comment_count\":2,\"user\":{\"id\":\"31\",\"name\":\"张三\"},\"albums\":[]},"
            + "{\"id\":\"102\",\"type\":1,\"content\":\"铝价平稳\",\"user\":{\"id\":\"32\",\"name\":\"李四\"},\"albums\":[]}]}";

    /** The 发现 tab's 材料圈 entry opens WeiboMainActivity on its feed. */
    private WeiboMainActivity weiboMain() throws Exception {
        server.reply("GetWeiboArticles", POSTS);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.item_three).performClick();
        tap(main, "材料圈");
        return next(main, WeiboMainActivity.class);
    }

    @Test
    public void aPostsTextOpensItsDetailAndItsRepostSendsTheTypedWords() throws Exception {
        WeiboMainActivity weibo = weiboMain();
        TextView text = shown(weibo, "铝价平稳");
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

        weibo.findViewById(R.id.item_five).performClick();
        ServerRule.waitFor(() -> weibo.findViewById(R.id.ll_weibo) != null);
        weibo.findViewById(R.id.ll_weibo).performClick();
        Activity mine = next(weibo, CommonWeiboActivity.class);
        shown(mine, "铝价平稳");
        server.waitFor("GetWeiboArticles", "list_type", "2"); // the feed behind it asks for its own list as well
    }

    @Test
    public void aLikeOfAPostThatIsGoneLeavesTheLikesScreenOpenWhenTapped() throws Exception {
        server.reply("GetMessageList", "{\"status\":1,\"ds\":[{\"type\":2,\"content\":\"赞了你的动态\",\"user\":{\"id\":\"31\",\"name\":\"张三\"}}]}");
        server.reply("GetForumMessageList", "{\"status\":1,\"ds\":[]}");
        ZanActivity zan = open(ZanActivity.class, new Intent());
        tap(zan, "赞了你的动态");

        assertNull(shadowOf(zan).getNextStartedActivity());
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

    @Test
    public void theContactsTabsReadOnTheLightScreenAndTheOtherTabSwitchesThePage() throws Exception {
        WeiboMainActivity weibo = weiboMain();
        weibo.findViewById(R.id.item_two).performClick();
        SlidingTabLayout tabs = weibo.findViewById(R.id.slidingTabLayout);
        ViewPager pages = ((View) tabs.getParent()).findViewById(R.id.viewpager);
        int current = weibo.getColor(R.color.blue_theme), other = weibo.getColor(R.color.app_frame_textcolor);
        assertEquals("主页", tabs.getTitleView(0).getText().toString());
        assertEquals(current, tabs.getTitleView(0).getCurrentTextColor());
        assertEquals(other, tabs.getTitleView(1).getCurrentTextColor());
        assertEquals(current, tabs.getIndicatorColor());

        tap(tabs.getTitleView(1));
        assertEquals(1, pages.getCurrentItem());
        assertEquals(current, tabs.getTitleView(1).getCurrentTextColor());
        assertEquals(other, tabs.getTitleView(0).getCurrentTextColor());
    }

    /** The 材料圈 screen's 小组 tab, with two groups, two articles and two questions. */
    private WeiboMainActivity groupsTab() throws Exception {
        server.reply("GetForumGroupList", "{\"status\":1,\"ds\":[{\"id\":\"61\",\"title\":\"钢材交流组\",\"join_status\":1},"
                + "{\"id\":\"62\",\"title\":\"铝材交流组\",\"join_status\":0}]}");
        server.reply("GetForumArticleList", "{\"status\":1,\"ds\":[{\"id\":\"71\",\"title\":\"钢材行情讨论帖\",\"group_title\":\"钢材交流组\"},"
                + "{\"id\":\"72\",\"title\":\"铝价走势帖\",\"group_title\":\"铝材交流组\"}]}");
        server.reply("get_question_list", "{\"status\":1,\"ds\":[{\"id\":81,\"user\":{\"nick_name\":\"张三\"},\"content\":\"不锈钢怎么选型？\"},"
                + "{\"id\":82,\"user\":{\"nick_name\":\"李四\"},\"content\":\"铝合金焊接难吗？\"}]}");
        WeiboMainActivity weibo = weiboMain();
        weibo.findViewById(R.id.item_three).performClick();
        return weibo;
    }

    @Test
    public void aGroupArticleOpensFromTheGroupsTabAndTakesAComment() throws Exception {
        server.reply("GetForumArticleDetail", "{\"status\":1,\"obj\":{\"id\":\"72\",\"title\":\"铝价走势帖\",\"content\":\"铝价三连涨\","
                + "\"group\":{\"id\":\"62\",\"title\":\"铝材交流组\"}}}");
        server.reply("GetForumComment", "{\"status\":1,\"ds\":[{\"id\":\"91\",\"content\":\"支持\",\"user\":{\"name\":\"王五\"}},"
                + "{\"id\":\"92\",\"content\":\"反对\",\"user\":{\"name\":\"赵六\"}}]}");
        WeiboMainActivity weibo = groupsTab();
        tap(weibo, "铝价走势帖");
        Activity article = next(weibo, TopicArticleDetailActivity.class);
        View header = rowOf(shown(article, "铝价走势帖"));
        assertEquals("铝价三连涨", ((TextView) header.findViewById(R.id.contentTv)).getText().toString());
        shown(article, "反对");

        type(article, R.id.news_comment_et, "说得对");
        server.reply("ForumComment", "{\"status\":1,\"msg\":\"评论成功\"}");
        article.findViewById(R.id.tv_submit).performClick();
        ServerRule.waitFor(() -> server.server.last("ForumComment") != null);
        assertEquals("72", sent("ForumComment", "id"));
        assertEquals("说得对", sent("ForumComment", "content"));
    }

    @Test
    public void aGroupIsCreatedAndAnArticleWrittenInIt() throws Exception {
        WeiboMainActivity weibo = groupsTab();
        shown(weibo, "钢材交流组");
        weibo.findViewById(R.id.llTopicCreate).performClick();
        Activity create = next(weibo, TopicGroupCreateActivity.class);
        type(create, R.id.et_title, "不锈钢小组");
        type(create, R.id.et_content, "不锈钢同行");
        server.reply("AddForumGroup", "{\"status\":1,\"msg\":\"创建成功\"}");
        find(create.getWindow().getDecorView(), "完成").performClick();
        ServerRule.waitFor(create::isFinishing);
        assertEquals("不锈钢小组", sent("AddForumGroup", "title"));
        assertEquals("不锈钢同行", sent("AddForumGroup", "content"));

        server.reply("GetCompanyGroupList", "{\"status\":1,\"ds\":[]}");
        server.reply("GetForumGroupDetail", "{\"status\":1,\"obj\":{\"id\":\"61\",\"user_id\":\"31\",\"title\":\"钢材交流组\",\"join_status\":1}}");
        tap(weibo, "钢材交流组");
        Activity group = next(weibo, TopicGroupDetialActivity.class);
        ServerRule.waitFor(() -> group.findViewById(R.id.writeBtn) != null);
        group.findViewById(R.id.writeBtn).performClick();
        Activity write = next(group, TopicGroupArticleEditeActivity.class);
        type(write, R.id.et_title, "钢价讨论");
        type(write, R.id.et_content, "本周钢价怎么看");
        server.reply("AddForumArticle", "{\"status\":1,\"msg\":\"发布成功\"}");
        find(write.getWindow().getDecorView(), "发布").performClick();
        ServerRule.waitFor(write::isFinishing);
        assertEquals("61", sent("AddForumArticle", "group_id"));
        assertEquals("钢价讨论", sent("AddForumArticle", "title"));
    }

    @Test
    public void aQuestionShowsItsAnswersAndTakesOneAndANewQuestionIsAsked() throws Exception {
        // GetQuestionDetail carries the question at the top level of the reply, which is where the screen reads it.
        server.reply("GetQuestionDetail", "{\"status\":1,\"id\":\"82\",\"nick_name\":\"李四\",\"content\":\"铝合金焊接难吗？\",\"accept_id\":\"0\","
                + "\"all_answer_list\":[{\"user\":{\"nick_name\":\"王五\"},\"answer_list\":[{\"id\":\"1\",\"content\":\"看工艺\"}]},"
                + "{\"user\":{\"nick_name\":\"赵六\"},\"answer_list\":[{\"id\":\"2\",\"content\":\"不难\"}]}]}");
        WeiboMainActivity weibo = groupsTab();
        tap(weibo, "铝合金焊接难吗？");
        Activity question = next(weibo, QuestionDetailActivity.class);
        shown(question, "看工艺");
        shown(question, "不难");
        assertEquals("82", sent("GetQuestionDetail", "id"));

        question.findViewById(R.id.tv_toAnswer).performClick();
        type(question, R.id.et_input, "先预热");
        server.reply("Answer", "{\"status\":1,\"msg\":\"回答成功\"}");
        question.findViewById(R.id.tv_commit).performClick();
        ServerRule.waitFor(() -> server.server.last("Answer") != null);
        assertEquals("82", sent("Answer", "question_id"));
        assertEquals("先预热", sent("Answer", "content"));

        weibo.findViewById(R.id.moreTopicZhishiWenda).performClick();
        Activity questions = next(weibo, QuestionActivity.class);
        find(questions.getWindow().getDecorView(), "提问").performClick();
        Activity ask = next(questions, PublishQuestionActivity.class);
        type(ask, R.id.et_content, "钢板怎么切？");
        type(ask, R.id.et_reward, "5");
        server.reply("EditQuestion2", "{\"status\":1,\"msg\":\"发布成功\"}");
        find(ask.getWindow().getDecorView(), "发布").performClick();
        ServerRule.waitFor(ask::isFinishing);
        assertEquals("钢板怎么切？", sent("EditQuestion2", "content"));
        assertEquals("5", sent("EditQuestion2", "reward"));
    }

    @Test
    public void anAnswerWrittenAfterAReplyIsPostedAsAnAnswerOfItsOwn() throws Exception {
        server.reply("GetQuestionDetail", "{\"status\":1,\"id\":\"82\",\"nick_name\":\"李四\",\"content\":\"铝合金焊接难吗？\",\"accept_id\":\"0\","
                + "\"all_answer_list\":[{\"user\":{\"nick_name\":\"王五\"},\"answer_list\":[{\"id\":\"1\",\"content\":\"看工艺\"}]}]}");
        server.reply("Answer", "{\"status\":1,\"msg\":\"回答成功\"}");
        Activity question = open(QuestionDetailActivity.class, new Intent().putExtra("keyId", "82")); // a question row's tap
        rowOf(shown(question, "看工艺")).performClick(); // the answer's own click listener offers a reply
        type(question, R.id.et_input, "要预热");
        question.findViewById(R.id.tv_commit).performClick();
        assertEquals("1", server.waitFor("Answer", "content", "要预热").param("answer_id"));

        question.findViewById(R.id.tv_cancle).performClick();
        question.findViewById(R.id.tv_toAnswer).performClick();
        type(question, R.id.et_input, "控制热输入");
        question.findViewById(R.id.tv_commit).performClick();
        assertNull(server.waitFor("Answer", "content", "控制热输入").param("answer_id"));
    }

    @Test
    public void theContactsHomesChangeAfterAShortLastPageOfGroupsStartsAgainAtTheFirst() throws Exception {
        StringBuilder groups = new StringBuilder("{\"status\":1,\"ds\":[");
        for (int i = 1; i <= 7; i++) {
            groups.append(i > 1 ? "," : "").append("{\"id\":\"").append(60 + i).append("\",\"title\":\"推荐群").append(i).append("\"}");
        }
        server.reply("GetGroupList", groups.append("]}").toString()); // 7 of a page of 10: the last page
        WeiboMainActivity weibo = weiboMain();
        weibo.findViewById(R.id.item_two).performClick();
        ServerRule.waitFor(() -> weibo.findViewById(R.id.recyclerView_recomment) != null
                && ((RecyclerView) weibo.findViewById(R.id.recyclerView_recomment)).getAdapter().getItemCount() == 7);

        weibo.findViewById(R.id.refreshRl).performClick(); // 换一换
        ServerRule.waitFor(() -> server.server.requests().stream()
                .filter(r -> "GetGroupList".equals(r.action) && "3".equals(r.param("list_type"))).count() == 2);
        assertEquals("1", server.server.last("GetGroupList").param("pageindex"));
    }

    @Test
    public void theGroupsTabShowsItsArticlesWhenTheQuestionsAreRefused() throws Exception {
        server.reply("GetForumGroupList", "{\"status\":1,\"ds\":[]}");
        server.reply("GetForumArticleList", "{\"status\":1,\"ds\":[{\"id\":\"71\",\"title\":\"钢材行情讨论帖\",\"group_title\":\"钢材交流组\"}]}");
        server.reply("get_question_list", "{\"status\":0,\"msg\":\"暂无问答\"}");
        WeiboMainActivity weibo = weiboMain();
        weibo.findViewById(R.id.item_three).performClick();
        sent("get_question_list");
        long end = System.currentTimeMillis() + 500;
        ServerRule.waitFor(() -> System.currentTimeMillis() > end); // lets the refused reply arrive
        shown(weibo, "钢材行情讨论帖");
    }

    @Test
    public void aFailedLoadMoreOfTheFollowedFeedAsksForTheSamePageAgain() throws Exception {
        StringBuilder posts = new StringBuilder("{\"status\":1,\"ds\":[");
        for (int i = 1; i <= 40; i++) {
            posts.append(i > 1 ? "," : "").append("{\"id\":\"").append(200 + i).append("\",\"type\":1,\"content\":\"关注帖").append(i)
                    .append("\",\"user\":{\"id\":\"31\",\"name\":\"张三\"},\"albums\":[]}");
        }
        server.reply("GetWeiboArticles", posts.append("]}").toString()); // a full page of 40
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.item_three).performClick();
        tap(main, "材料圈");
        WeiboMainActivity weibo = next(main, WeiboMainActivity.class);
        tap(weibo, "关注");
        SmartRefreshLayout[] feed = new SmartRefreshLayout[1];
        ServerRule.waitFor(() -> {
            for (Fragment page : weibo.getSupportFragmentManager().getFragments()) {
                for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                    if (tab instanceof WeiboFoucesFragment && tab.getView() != null) {
                        feed[0] = tab.getView().findViewById(R.id.smartRefresh);
                    }
                }
            }
            return feed[0] != null && find(feed[0], "关注帖1") != null;
        });
        SmartRefreshLayout followed = feed[0];

        server.reply("GetWeiboArticles", "{\"status\":0,\"msg\":\"网络繁忙\"}");
        pullUpAtTheEnd(followed);
        ServerRule.waitFor(() -> followedPages().size() == 2 && !followed.isLoading());
        pullUpAtTheEnd(followed);
        ServerRule.waitFor(() -> followedPages().size() == 3);
        assertEquals(Arrays.asList("1", "2", "2"), followedPages());
    }

    /** The pages the followed feed (list_type 1) has asked for. */
    private List<String> followedPages() {
        return server.server.requests().stream().filter(r -> "GetWeiboArticles".equals(r.action) && "1".equals(r.param("list_type")))
                .map(r -> r.param("pageindex")).collect(Collectors.toList());
    }

    /** Scrolls the feed to its end and pulls it up past the footer, which loads more. */
    private static void pullUpAtTheEnd(SmartRefreshLayout layout) {
        layout.getChildAt(2).scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** The big-V home asks for the hot categories only. */
    @Test
    public void theBigVHomeAsksForTheHotCategories() throws Exception {
        server.reply("GetWeiboArticles", "{\"status\":1,\"ds\":[]}");
        open(WeiboBigVMainActivity.class, new Intent());
        assertEquals("1", sent("GetWeiboVList", "is_hot"));
    }

    @Test
    public void aReplyTheServerRefusesToDeleteStaysUnderItsComment() throws Exception {
        server.reply("GetWeiboArticles", POSTS);
        server.reply("GetWeiboComment", "{\"status\":1,\"ds\":[{\"id\":\"501\",\"content\":\"同感\",\"user\":{\"id\":\"31\",\"name\":\"张三\"},"
                + "\"reply_comment\":[{\"id\":\"502\",\"content\":\"我也这么看\",\"user\":{\"id\":\"7\",\"name\":\"小李\"}}]}]}");
        server.reply("DeleteWeiboComment", "{\"status\":0,\"msg\":\"删除失败\"}");
        Activity detail = open(WeiboDetailActivity.class, new Intent().putExtra("keyId", "101")); // a post's tap
        rowOf(shown(detail, "我也这么看")).performClick();
        ServerRule.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        tap(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除评论"));
        assertEquals("502", sent("DeleteWeiboComment", "id"));
        ServerRule.waitFor(() -> "删除失败".equals(toast()));
        shown(detail, "我也这么看");
    }
}
