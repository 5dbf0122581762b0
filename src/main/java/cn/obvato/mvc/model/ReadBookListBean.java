package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Rows of readBookList (d[]). Callers only count the list, so it has no members.
 */
public class ReadBookListBean implements Serializable {
}
