package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Target of updateResultTime / updateSimulateResultTime / restartPractice (whole body). No member is read, so it has none.
 */
public class ExaminatinUpdateTimeBean implements Serializable {
}
