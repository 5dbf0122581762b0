package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Only used as a list element type (MessageSelect_Activity). No member is read, so it has none.
 */
public class CircleRoleBean implements Serializable {
}
