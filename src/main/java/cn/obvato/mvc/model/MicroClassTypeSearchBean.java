package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Rows of the searchclassname reply (d[]). No member is read, so it has none.
 */
public class MicroClassTypeSearchBean implements Serializable {
}
