package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Only referenced as a Commonality slot. No member of it is read anywhere in the tree, so it has none.
 */
public class BookCommentBean implements Serializable {
}
