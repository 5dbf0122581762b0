package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Target of readBookDetail (d[0]). No member is read, so it has none.
 */
public class ReadBookDetailBean implements Serializable {
}
