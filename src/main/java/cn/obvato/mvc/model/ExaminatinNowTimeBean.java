package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Target of the getCurDate reply (whole body). No member of it is read anywhere in the tree, so it has none.
 */
public class ExaminatinNowTimeBean implements Serializable {
}
