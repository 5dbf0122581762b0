package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Only referenced as a Commonality slot. No member is read, so it has none.
 */
public class VersionModel implements Serializable {
}
