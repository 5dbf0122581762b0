/*
 * Carries a result made of resultJson text, a score kept as a String, a pass flag and a
 * resultType. Each has a setter that returns this, so all four can be filled in one chain.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MicroClassCePingResult implements Serializable{

	private String resultJson;
	
	private String score;
	
	/**
	 * A boolean defaults to false, so a result never marked with setPassed(true) reads as not
	 * passed.
	 */
	private boolean isPassed;
	private String resultType;

	
	public String getResultType() {
		return resultType;
	}

	public MicroClassCePingResult setResultType(String resultType) {
		this.resultType = resultType;
		return this;
	}

	public boolean isPassed() {
		return isPassed;
	}

	public MicroClassCePingResult setPassed(boolean isPassed) {
		this.isPassed = isPassed;
		return this;
	}

	public String getResultJson() {
		return resultJson;
	}

	public MicroClassCePingResult setResultJson(String resultJson) {
		this.resultJson = resultJson;
		return this;
	}

	public String getScore() {
		return score;
	}

	public MicroClassCePingResult setScore(String score) {
		this.score = score;
		return this;
	}
}
