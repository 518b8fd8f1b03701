/*
 * Measures a file or a whole directory tree in bytes. It turns the total into either a number in a
 * chosen unit or a readable string with an automatically chosen unit. Both public methods take a
 * path, sum the directory recursively or measure the single file, and pass the byte count to one
 * of the two FormetFileSize overloads. A failure while measuring is logged and counted as 0 bytes.
 * Units step by 1024.
 */
package com.solbevel.youcai.utils;

import android.util.Log;

import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件大小工具类
 */
public class FileSizeUtil {
    /**
     * These selectors are for getFileOrFilesSize; any other value leaves the returned size at 0.
     */
    public final static int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public final static int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public final static int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public final static int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    /**
     * 获取指定文件大小
     * @param filePath 文件路径
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return double值的大小
     */
    public static double getFileOrFilesSize(String filePath,int sizeType){
        File file=new File(filePath);
        // Stays 0 if measuring throws, so the caller gets 0 rather than an exception.
        long blockSize=0;
        try {
            if(file.isDirectory()){
                blockSize = getFileSizes(file);
            }else{
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小","获取失败!");
        }
        return FormetFileSize(blockSize,sizeType);
    }

    /**
     * 自动获取文件大小
     * @param filePath 文件路径
     */
    public static String getAutoFileOrFilesSize(String filePath){
        File file = new File(filePath);
        long blockSize = 0;
        try{
            if (file.isDirectory()){
                blockSize = getFileSizes(file);
            }else{
                blockSize = getFileSize(file);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize);
    }

    /**
     * 获取指定文件大小
     */
    private static long getFileSize(File file) throws Exception
    {
        long size = 0;
        if (file.exists()){
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The number of bytes the stream reports as available without blocking is taken as
                // the file's size.
                size = fis.available();
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
        }
        else{
            // A missing path is created as an empty file and counted as 0 bytes.
            file.createNewFile();
            Log.e("获取文件大小","文件不存在!");
        }
        return size;
    }

    /**
     * 获取目录文件大小
     */
    private static long getFileSizes(File dir) throws Exception
    {
        long size = 0;
        File[] fileList = dir.listFiles();
        // Recurses into subdirectories, so the total covers every nested file.
        for (int i = 0; i < fileList.length; i++)
        {
            if (fileList[i].isDirectory()){
                size = size + getFileSizes(fileList[i]);
            }else{
                size = size + getFileSize(fileList[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    private static String FormetFileSize(long fileSize){
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Returns early because the "#.00" pattern would print 0 as ".00".
        if (fileSize == 0){
            return "0B";
        }
        // For example, 1536 bytes fails the first test and passes the second, giving 1536 / 1024 =
        // 1.5, shown as "1.50KB". This overload formats with the default locale's decimal
        // separator.
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }
    /**
     * 转换文件大小,指定转换的类型
     */
    private static double FormetFileSize(long fileSize,int sizeType){
        // Locale.US fixes the decimal separator to a dot so that Double.valueOf can parse the
        // formatted text back. The round trip rounds to two decimals: 1000 bytes as SIZETYPE_KB is
        // 0.9765625, formatted as ".98" and parsed to 0.98.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileSize));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1073741824));
                break;
        }
        Logger.e("原文件大小： " + fileSizeLong);
        return fileSizeLong;
    }
}
