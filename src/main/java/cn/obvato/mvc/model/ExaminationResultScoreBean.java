package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Target of getSimulateResulltscore (whole body). No member is read, so it has none.
 */
public class ExaminationResultScoreBean implements Serializable {
}
