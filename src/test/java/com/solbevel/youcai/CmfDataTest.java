package com.solbevel.youcai;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.activity.AddProductSuccessActivity;
import com.solbevel.youcai.activity.CailiaoDashujuPingtaiActivity;
import com.solbevel.youcai.activity.CommonLinkUrlWebViewActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.EditCMFActivity;
import com.solbevel.youcai.activity.EnterpriseDetailActivity;
import com.solbevel.youcai.activity.EnterpriseDetailActivityForClg;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.fragment.CommonWebViewFragment;
import com.solbevel.youcai.utils.AESUtil;
import com.solbevel.youcai.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CMF (its library, cases and data, publishing a material), the data platform, 大数据's entries and the material hall. */
@Config(qualifiers = "w360dp-h2000dp")
public class CmfDataTest extends JobSteps {
    @Before
    public void loggedIn() throws Exception {
        login(0);
    }

    private static final String MATERIALS = "{\"status\":1,\"ds\":["
            + "{\"id\":31,\"title\":\"金属拉丝面板\",\"img_url\":\"/m1.png\",\"img_width\":100,\"img_height\":80,\"m_type\":1},"
            + "{\"id\":32,\"title\":\"皮纹注塑件\",\"img_url\":\"/m2.png\",\"img_width\":100,\"img_height\":80,\"m_type\":2}]}";
    private static final String COMPANIES = "{\"status\":1,\"ds\":["
            + "{\"company_id\":91,\"company_name\":\"丁材料有限公司\",\"company_type\":\"化工\",\"main_pic\":\"/c1.png\"},"
            + "{\"company_id\":92,\"company_name\":\"戊科技公司\",\"company_type\":\"电子\",\"main_pic\":\"/c2.png\"}]}";

    @Test
    public void theCmfLibraryOpensAMaterialAndACase() throws Exception {
        server.reply("get_clg_materials_list", MATERIALS);
        server.reply("get_article_tags_first", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"title\":\"汽车\"}]}");
        server.reply("get_anli_list", "{\"status\":1,\"ds\":[{\"id\":41,\"title\":\"手机后盖案例\",\"img_url\":\"/a1.png\"},"
                + "{\"id\":42,\"title\":\"家电面板案例\",\"img_url\":\"/a2.png\"}]}");
        server.reply("GetField", "{\"status\":1,\"items\":[{\"title\":\"汽车\",\"value\":\"1\"}]}");
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[]}");
        Activity cmf = menuIcon(228);
        shown(cmf, "皮纹注塑件");
        Intent material = shadowOf(tap(cmf, "金属拉丝面板")).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), material.getComponent().getClassName());
        assertEquals("材料详情", material.getStringExtra("title"));
        assertEquals("31", material.getStringExtra("keyId"));

        ((TabLayout) cmf.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shown(cmf, "家电面板案例");
        Intent anli = shadowOf(tap(cmf, "手机后盖案例")).getNextStartedActivity();
        assertEquals("案例详情", anli.getStringExtra("title"));
        assertEquals("41", anli.getStringExtra("keyId"));
    }

    @Test
    public void cmfDataListsMaterialsThatOpenTheirDetail() throws Exception {
        server.reply("get_clg_materials_list", MATERIALS);
        server.reply("get_article_tags_first", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"title\":\"汽车\"}]}");
        Activity data = menuIcon(234);
        shown(data, "金属拉丝面板");
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(tap(data, "皮纹注塑件")).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", server.server.last("get_clg_materials_list").param("pageindex"));
    }

    @Test
    public void aCmfMaterialIsPublishedWithItsTitleAndDescription() throws Exception {
        server.reply("get_clg_materials_list", MATERIALS);
        server.reply("get_article_tags_first", "{\"status\":1,\"ds\":[]}");
        server.reply("GetPcUrl", "{\"status\":1,\"ds\":{\"link_url\":\"\"}}");
        server.reply("edit_cmf", "{\"status\":1,\"msg\":\"ok\"}");
        server.reply("get_company_list", COMPANIES); // pages that reload on the publish event ask for it
        Activity cmf = menuIcon(228);
        cmf.findViewById(R.id.publishCmfTv).performClick();
        Activity editor = next(cmf, EditCMFActivity.class);
        ((EditText) editor.findViewById(R.id.titleEt)).setText("拉丝铝");
        editor.findViewById(R.id.nav_right_text).performClick();
        assertEquals("简介不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(server.server.last("edit_cmf"));

        editor.findViewById(R.id.jianjieRl).performClick();
        Intent jianjie = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(jianjie, Activity.RESULT_OK, new Intent().putExtra("keyContent", "铝合金拉丝"));
        editor.findViewById(R.id.nav_right_text).performClick();
        ServerRule.waitFor(() -> editor.isFinishing());
        assertEquals("拉丝铝", server.server.last("edit_cmf").param("title"));
        assertEquals("铝合金拉丝", server.server.last("edit_cmf").param("description"));
        assertEquals("1", server.server.last("edit_cmf").param("mat_category"));
        assertEquals(AddProductSuccessActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** 发布材料应用案例 (kind 55): a picture from the album goes to the crop app with leave to write the cropped file. */
    @Test
    public void aCasePictureFromTheAlbumIsCroppedIntoAFileTheCropAppMayWrite() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity publish = jump(main(), 55, 0);
        GridView pictures = publish.findViewById(R.id.gridView);
        pictures.performItemClick(null, 0, 0); // the "add" tile
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册获取图片"));
        Intent album = started(publish);
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));

        Intent crop = started(publish);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra("output");
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        assertNotNull(crop.getClipData());
        assertEquals(output, crop.getClipData().getItemAt(0).getUri());
    }

    @Test
    public void theDataPlatformShowsTheCompanyAndMaterialPages() throws Exception {
        Activity platform = menuIcon(232);
        assertTrue(platform instanceof CailiaoDashujuPingtaiActivity);
        ServerRule.waitFor(() -> ((FragmentActivity) platform).getSupportFragmentManager().getFragments().size() == 2);
        StringBuilder pages = new StringBuilder();
        for (Object page : ((FragmentActivity) platform).getSupportFragmentManager().getFragments()) {
            pages.append(shadowOf((WebView) ((CommonWebViewFragment) page).getWebView()).getLastLoadedUrl()).append(' ');
        }
        assertTrue(pages.toString(), pages.toString().contains("/app/bigdata/bigdata_company.aspx "));
        assertTrue(pages.toString(), pages.toString().contains("/app/bigdata/bigdata_material.aspx "));
    }

    @Test
    public void bigDataTabOpensTheIndustryChainAndCompanyTrees() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_four).performClick();
        shown(main, "产业链");
        find(main, "产业链").performClick();
        Activity chain = next(main, CommonLinkUrlWebViewActivity.class);
        String url = shadowOf((WebView) chain.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("tree.aspx?root_id=793"));
        find(main, "企业").performClick();
        Activity companies = next(main, CommonLinkUrlWebViewActivity.class);
        url = shadowOf((WebView) companies.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("tree.aspx?root_id=794"));
    }

    @Test
    public void theMaterialHallOpensAnEnterprisePage() throws Exception {
        server.reply("get_company_list", COMPANIES);
        server.reply("get_clg_materials_list", MATERIALS);
        server.reply("get_company_page_type", "{\"status\":1,\"ds\":{\"free_page\":0}}");
        Activity hall = menuIcon(227);
        shown(hall, "戊科技公司");
        Activity page = next(tap(hall, "戊科技公司"), EnterpriseDetailActivityForClg.class);
        ServerRule.waitFor(() -> ((FragmentActivity) page).getSupportFragmentManager().getFragments().size() == 2);
        assertEquals("92", server.server.last("get_company_page_type").param("id"));
        CommonWebViewFragment detail = (CommonWebViewFragment) ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0);
        Uri url = Uri.parse(shadowOf((WebView) detail.getWebView()).getLastLoadedUrl());
        assertEquals("/app/youcaicom/company/detail.aspx", url.getPath());
        assertTrue(AESUtil.getInstance().decrypt(url.getQueryParameter("param")).contains("\"id\":\"92\""));
    }

    @Test
    public void enterpriseSearchListsCompaniesThatOpenTheirPage() throws Exception {
        server.reply("get_company_list", COMPANIES);
        server.reply("get_company_page_type", "{\"status\":1,\"ds\":{\"free_page\":0}}");
        Activity search = menuIcon(235);
        shown(search, "戊科技公司");
        server.waitFor("get_company_list", "list_type", "0"); // the main screen behind asks for companies too
        next(tap(search, "丁材料有限公司"), EnterpriseDetailActivityForClg.class);
        ServerRule.waitFor(() -> server.server.last("get_company_page_type") != null);
        assertEquals("91", server.server.last("get_company_page_type").param("id"));
    }

    @Test
    public void aDirectoryCompanyPageShowsItsIntroduction() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUtils.doPageJump(main, new Gson().fromJson("{\"title\":\"t\",\"type\":186,\"article_id\":5,\"place\":70}", HomeBanner.class));
        Activity page = next(main, EnterpriseDetailActivity.class);
        ServerRule.waitFor(() -> ((FragmentActivity) page).getSupportFragmentManager().getFragments().size() == 2);
        CommonWebViewFragment intro = (CommonWebViewFragment) ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0);
        Uri url = Uri.parse(shadowOf((WebView) intro.getWebView()).getLastLoadedUrl());
        assertEquals("/app/enterprise/default.aspx", url.getPath());
        assertTrue(AESUtil.getInstance().decrypt(url.getQueryParameter("param")).contains("\"enterprise_id\":\"5\""));
    }

    @Test
    public void theEnterpriseHomeListsCompanies() throws Exception {
        server.reply("get_company_list", COMPANIES);
        server.reply("GetField", "{\"status\":1,\"items\":[{\"title\":\"化工\",\"value\":\"1\"}]}");
        Activity home = menuIcon(238);
        shown(home, "戊科技公司");
        assertNotNull(find(home, "丁材料有限公司"));
    }
}
