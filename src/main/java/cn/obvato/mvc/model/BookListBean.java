/*
 * Serializable entry in a book list holding id, image URL, description and title. Every setter
 * returns this so calls chain, for example new BookListBean().setId(a).setTitle(b).
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 书籍列表项
 */
public class BookListBean implements Serializable {
    /**
     * Id and ImgUrl start with a capital letter, so their setters assign without needing this.
     */
    private String Id;
    private String ImgUrl;
    private String desc;
    private String title;

    public String getTitle() {
        return title;
    }

    public BookListBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public BookListBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public BookListBean setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
        return this;
    }

    public String getId() {
        return Id;
    }

    public BookListBean setId(String id) {
        Id = id;
        return this;
    }
}
