/*
 * Holds the full profile shown for one professor: work and education history, several counts and
 * text fields for company, position, title, research field and patents. getImg_url is the only
 * getter that changes what it returns.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.Serializable;

public class ProfessorDetail implements Serializable{
    /**
     * The history fields are plain strings as delivered and are not split or parsed here.
     */
    private String gongzuojingli;
    private String jiaoyujingli;
    /**
     * zan_num is a String while click, fans and yuetan are ints, so a caller that compares or adds
     * them must parse zan_num first; nothing here converts it.
     */
    private String zan_num;
    /**
     * The id here is an int, whereas Professor keeps its id as a String, so matching a summary to
     * its detail needs a conversion.
     */
    private int id;
    private String title;
    private String qiye;
    private String zhiwei;
    private String zhicheng;
    private String yanjiu_lingyu;
    private String zhuanli;
    private int click;
    private int fans;
    private int yuetan;
    private String img_url;
    private String shiqu;

    public String getShiqu() {
        return shiqu;
    }

    public void setShiqu(String shiqu) {
        this.shiqu = shiqu;
    }

    /**
     * Only a null check guards the prefix. Any non-null path that does not begin with "http" gets
     * the server prefix in front, and the result is stored back in the field. This includes an
     * empty path, which becomes the prefix alone; later calls test the stored result.
     */
    public String getImg_url() {
        if (img_url != null && !img_url.startsWith("http")) {
            img_url = NewMaterialApplication.getInstance().getServerPre()
                    + img_url;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getGongzuojingli() {
        return gongzuojingli;
    }

    public void setGongzuojingli(String gongzuojingli) {
        this.gongzuojingli = gongzuojingli;
    }

    public String getJiaoyujingli() {
        return jiaoyujingli;
    }

    public void setJiaoyujingli(String jiaoyujingli) {
        this.jiaoyujingli = jiaoyujingli;
    }

    public void setZan_num(String zan_num){
        this.zan_num = zan_num;
    }
    public String getZan_num(){
        return this.zan_num;
    }
    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }
    public void setQiye(String qiye){
        this.qiye = qiye;
    }
    public String getQiye(){
        return this.qiye;
    }
    public void setZhiwei(String zhiwei){
        this.zhiwei = zhiwei;
    }
    public String getZhiwei(){
        return this.zhiwei;
    }
    public void setZhicheng(String zhicheng){
        this.zhicheng = zhicheng;
    }
    public String getZhicheng(){
        return this.zhicheng;
    }
    public void setYanjiu_lingyu(String yanjiu_lingyu){
        this.yanjiu_lingyu = yanjiu_lingyu;
    }
    public String getYanjiu_lingyu(){
        return this.yanjiu_lingyu;
    }
    public void setZhuanli(String zhuanli){
        this.zhuanli = zhuanli;
    }
    public String getZhuanli(){
        return this.zhuanli;
    }
    public void setClick(int click){
        this.click = click;
    }
    public int getClick(){
        return this.click;
    }
    public void setFans(int fans){
        this.fans = fans;
    }
    public int getFans(){
        return this.fans;
    }
    public void setYuetan(int yuetan){
        this.yuetan = yuetan;
    }
    public int getYuetan(){
        return this.yuetan;
    }
}
