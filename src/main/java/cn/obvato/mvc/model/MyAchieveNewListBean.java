package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Rows of getMedalList / getMedalListByType / getMedalDetail (d[]). No member is read, so it has none.
 */
public class MyAchieveNewListBean implements Serializable {
}
