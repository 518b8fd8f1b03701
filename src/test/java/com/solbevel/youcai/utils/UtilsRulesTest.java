package com.solbevel.youcai.utils;

import com.solbevel.youcai.base.NewMaterialApplication;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The rules with real branches in utils that screens rest on: side bar letters, the region lists,
 * size of picked images, date conversions of the news lists, server addresses and phone checks.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sideBarLettersArePinyinInitials() {
        CharacterParser parser = CharacterParser.getInstance();
        // One character for every entry of the initial table, in table order.
        assertEquals("ABCDEFGHJKLMNOPQRSTWXYZ", parser.getSelling("安白陈丁鄂冯高胡金孔李马宁欧彭钱任孙唐王徐杨赵"));
        // Both sides of some starts: 啊 first of A, 怖/擦 B to C, 诺/哦 N to O, 沤/啪 O to P, 孕/匝 Y to Z,
        // 座 the last level-1 character.
        assertEquals("ABCNOOPYZZ", parser.getSelling("啊怖擦诺哦沤啪孕匝座"));
        // Latin letters are upper-cased, other ASCII, level-2 characters (亍) and others are kept.
        assertEquals("ZS", parser.getSelling("张三"));
        assertEquals("ABCGS", parser.getSelling("abc公司"));
        assertEquals("1_亍€", parser.getSelling("1_亍€"));
        assertEquals("", parser.getSelling(null));
    }

    @Test
    public void regionListsComeFromTheProvinceAsset() {
        Citys citys = new Citys();
        String[] provinces = citys.getProvice();
        assertEquals(34, provinces.length);
        assertEquals("北京市", provinces[0]);
        assertEquals("河北省", provinces[2]);

        JSONArray hebei = citys.getCitys("河北省");
        assertEquals(11, hebei.length());
        assertEquals("石家庄市", hebei.optString(0));
        assertEquals("衡水市", hebei.optString(10));
        assertEquals("北京市", citys.getCitys("北京市").optString(0));
        assertEquals(0, citys.getCitys("火星").length());
    }

    @Test
    public void fileSizesByUnitAndOverDirectories() throws Exception {
        File image = folder.newFile("a.jpg");
        Files.write(image.toPath(), new byte[1536]);
        String path = image.getAbsolutePath();
        assertEquals(1536.0, FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_B), 0);
        assertEquals(1.5, FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_KB), 0);
        assertEquals(0.0, FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_MB), 0);
        assertEquals(0.0, FileSizeUtil.getFileOrFilesSize(path, 9), 0);

        // A directory counts every file below it, subdirectories included.
        File dir = folder.newFolder("d");
        File sub = new File(dir, "sub");
        assertTrue(sub.mkdir());
        Files.write(new File(dir, "x").toPath(), new byte[1024]);
        Files.write(new File(sub, "y").toPath(), new byte[2048 * 1024]);
        assertEquals(2049.0, FileSizeUtil.getFileOrFilesSize(dir.getAbsolutePath(), FileSizeUtil.SIZETYPE_KB), 0);
        assertEquals(2.0, FileSizeUtil.getFileOrFilesSize(dir.getAbsolutePath(), FileSizeUtil.SIZETYPE_MB), 0);

        // A missing file counts as empty.
        assertEquals(0.0, FileSizeUtil.getFileOrFilesSize(new File(dir, "none").getAbsolutePath(),
                FileSizeUtil.SIZETYPE_KB), 0);
    }

    @Test
    public void dateConversionsOfTheNewsLists() throws Exception {
        // The next page's end date is the day after the last cached list date, at midnight.
        long last = DateUtils.dateToStamp("2023/12/31", "yyyy/MM/dd");
        assertEquals("2024/01/01 00:00:00", DateUtils.addOneDate(last, "yyyy/MM/dd HH:mm:ss"));
        assertEquals("2024/02/29", DateUtils.addOneDate(DateUtils.dateToStamp("2024/02/28", "yyyy/MM/dd"), "yyyy/MM/dd"));
        assertEquals("03-05 12:30", DateUtils.stampToDate(
                DateUtils.dateToStamp("2024/03/05 12:30:00", "yyyy/MM/dd HH:mm:ss"), "MM-dd HH:mm"));
        try {
            DateUtils.dateToStamp("2024-03-05", "yyyy/MM/dd");
            fail("a date in another pattern must not parse");
        } catch (ParseException expected) {
        }

        // Buy times lose their clock part; text that is no date is shown as is.
        assertEquals("2024-03-05", StringUtil.formatDateLongToShort("2024-03-05 12:30:00"));
        assertEquals("昨天", StringUtil.formatDateLongToShort("昨天"));
    }

    @Test
    public void serverAddressesAndEmptyValues() {
        String server = NewMaterialApplication.getInstance().getServerPre();
        assertEquals(server + "/upload/a.jpg", StringUtil.addPrestrIf("/upload/a.jpg"));
        assertEquals("http://x.cn/a.jpg", StringUtil.addPrestrIf("http://x.cn/a.jpg"));
        assertEquals("https://x.cn/a.jpg", StringUtil.addPrestrIf("https://x.cn/a.jpg"));
        // The server sends "null" for missing values: empty, so no address is made of it.
        assertEquals("null", StringUtil.addPrestrIf("null"));
        assertNull(StringUtil.addPrestrIf(null));
        assertTrue(StringUtil.isEmpty("null"));
        assertTrue(StringUtil.isEmpty(""));
        assertFalse(StringUtil.isEmpty(" "));
        assertTrue(StringUtil.isBlank(" "));
    }

    @Test
    public void phoneNumbersOfTheAccountForms() {
        assertTrue(RegexUtils.isPhoneNumber("13812345678"));
        assertTrue(RegexUtils.isPhoneNumber("18812345678"));
        assertFalse(RegexUtils.isPhoneNumber("12812345678"));
        assertFalse(RegexUtils.isPhoneNumber("1381234567"));
        assertFalse(RegexUtils.isPhoneNumber("138123456789"));
        assertFalse(RegexUtils.isPhoneNumber("1381234567a"));
        assertFalse(RegexUtils.isPhoneNumber(""));
        assertFalse(RegexUtils.isPhoneNumber(null));
    }

    @Test
    public void wholeQuotientsCountAsWholePages() {
        // The CMF and case lists show total / pageSize as pages: 40 / 20.0 is 2 pages, 45 / 20.0 is 3.
        assertTrue(StringUtil.isInteger(String.valueOf(40 / 20.0)));
        assertFalse(StringUtil.isInteger(String.valueOf(45 / 20.0)));
        assertTrue(StringUtil.isInteger("12"));
    }
}
