package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Rows of readBookPlanList (d[]). No member is read, so it has none.
 */
public class ReadBookPlanBean implements Serializable {
}
