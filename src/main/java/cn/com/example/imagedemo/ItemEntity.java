package cn.com.example.imagedemo;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's pictures, as handed to the picture viewer (ImagePagerActivity, or a course's document
 * pages): who posted it, its title and text, and the picture addresses in order.
 */
public class ItemEntity {

    private final String avatar;
    private final String title;
    private final String content;
    private final ArrayList<String> imageUrls;

    public ItemEntity(String avatar, String title, String content, List<String> imageUrls) {
        this.avatar = avatar;
        this.title = title;
        this.content = content;
        this.imageUrls = imageUrls == null ? new ArrayList<String>() : new ArrayList<String>(imageUrls);
    }

    /** The picture addresses, as a list an Intent can carry ("image_urls"). */
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }
}
