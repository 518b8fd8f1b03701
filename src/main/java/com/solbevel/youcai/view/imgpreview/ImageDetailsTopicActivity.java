package com.solbevel.youcai.view.imgpreview;

import com.solbevel.youcai.bean.TopicGroupArticleDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture viewer of ImageDetailsActivity for a topic-group article: extra "keyImgList" is
 * the ArrayList of TopicGroupArticleDetailBean.Album, "keyPosition" the one to open at.
 */
public class ImageDetailsTopicActivity extends ImageDetailsActivity {

    @Override
    protected List<String> readImageUrls() {
        List<String> urls = new ArrayList<String>();
        Serializable extra = getIntent().getSerializableExtra("keyImgList");
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof TopicGroupArticleDetailBean.Album) {
                    TopicGroupArticleDetailBean.Album album = (TopicGroupArticleDetailBean.Album) item;
                    urls.add(pick(album.getOriginal_path(), album.getThumb_path()));
                }
            }
        }
        return urls;
    }
}
