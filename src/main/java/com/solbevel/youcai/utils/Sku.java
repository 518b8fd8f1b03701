/*
 * Expands SKU keys, each a ';'-separated list of option values, into a lookup that also holds
 * every proper sub-combination of those values, so a partial selection can be matched.
 * skuCollection splits each key, combInArray turns the 0/1 masks from getCombFlags into value
 * subsets, and add2SKUResult stores a copy under each subset before the full key itself is stored.
 */
package com.solbevel.youcai.utils;

import android.text.TextUtils;

import com.solbevel.youcai.bean.GoodOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Sku {

    /**
     * A subset shared by several keys keeps the copy from the first key reached; a full key maps
     * to the original object and replaces any copy already stored under the same string.
     */
    public static Map<String, GoodOption> skuCollection(Map<String, GoodOption> skuInfo){
        HashMap<String, GoodOption> skuResultCollection = new HashMap<>();

        for(String key : skuInfo.keySet()) {
            GoodOption temp = skuInfo.get(key);
            String[] keyArray = key.split(";");
            ArrayList<ArrayList<String>> keyArrays = combInArray(keyArray);
            for(int i=0;i<keyArrays.size();i++) {
                add2SKUResult(skuResultCollection, keyArrays.get(i), temp);
            }
            // split drops trailing empty parts, so "a;b;" is stored as "a;b".
            key = TextUtils.join(";" , keyArray);
            skuResultCollection.put(key ,temp);
        }
        return skuResultCollection;
    }

    /**
     * 从数组中选择N个元素的组合
     */
    private static ArrayList<ArrayList<String>> combInArray(String[] inputArray) {
        if(inputArray==null || inputArray.length<=0)
            return null;

        int len = inputArray.length;
        ArrayList<ArrayList<String>> result = new ArrayList<>();

        // 所有组合
        for(int n=1;n<len;n++) {
            // For ["a","b","c"] the outer loop yields [a],[b],[c],[a,b],[a,c],[b,c]; picked values
            // keep their input order so joined keys match, and the full set is left to the caller.
            ArrayList<Integer[]> flagArrayList = getCombFlags(len,n);
            // 遍历每一种组合N选M
            for(int i=0;i<flagArrayList.size();i++) {
                Integer[] flags = flagArrayList.get(i);
                ArrayList<String> tempArrayList = new ArrayList<>();

                for(int j=0;j<flags.length;j++) {
                    if(flags[j]==1)
                        tempArrayList.add(inputArray[j]);
                }
                result.add(tempArrayList);
            }
        }
        return result;
    }

    /**
     * 获取N选M的所有组合
     * 0: false(不取)
     * 1: true(取)
     */
    private static ArrayList<Integer[]> getCombFlags(int n, int m) {
        if(m<=0)
            return new ArrayList<>();

        ArrayList<Integer[]> resultFlagArrayList = new ArrayList<>();
        Integer[] flags = new Integer[n];
        for (int i = 0; i < n; i++) {
            flags[i] = i<m ? 1 : 0;
        }
        resultFlagArrayList.add(flags.clone());

        // data counts the 1s left of i; at the first "10" those 1s are packed to the left, the
        // pair becomes "01" and the scan restarts. For n=3, m=2 this gives 110, 101, 011, where
        // the 1s fill the right end and the loop stops.
        int data = 0;
        for(int i=0;i<flags.length-1;i++) {
            if(flags[i]==1 && flags[i+1]==0) {
                for (int j = 0; j < i; j++)
                    flags[j] = j < data ? 1 : 0;
                flags[i] = 0;
                flags[i+1] = 1;

                Integer[] tempFlags = flags.clone();
                resultFlagArrayList.add(tempFlags);
                // 判断是不是最后的分布,即全部的1已经移动到最右边
                if(!TextUtils.join("", tempFlags).substring(n-m).contains("0"))
                    break;

                // 前进一位，重新算data
                i=-1;
                data = 0;
                continue;
            }
            if(flags[i]==1) data++;
        }
        return resultFlagArrayList;
    }

    /**
     * 根据组合算法获得的数组把组合放到已有的集合
     */
    private static void add2SKUResult(HashMap<String, GoodOption> referenceHashMap, ArrayList<String> inputArrayList, GoodOption skuObject) {

        String key = TextUtils.join(";" ,inputArrayList);

        // Only the five listed fields go into the new GoodOption.
        if (!referenceHashMap.keySet().contains(key)) {
            GoodOption skuVal = new GoodOption();
            skuVal.setId(skuObject.getId());
            skuVal.setImg_url(skuObject.getImg_url());
            skuVal.setPrice(skuObject.getPrice());
            skuVal.setSku_key(skuObject.getSku_key());
            skuVal.setSku_title(skuObject.getSku_title());
            referenceHashMap.put(key, skuVal);
        }
    }
}
