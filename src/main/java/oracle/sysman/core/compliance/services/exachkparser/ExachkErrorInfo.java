/*
 * Carries the four text parts of one exachk check's error information as plain fields, each with a
 * getter and setter that store and return the value as given, with no checks or conversion.
 */
package oracle.sysman.core.compliance.services.exachkparser;

/**
 * The ErrorInfo of an exachk check, as read: its fail message, benefit, risk and recommendation.
 */
public class ExachkErrorInfo {

	/**
	 * All four fields stay null until their setter is called.
	 */
	private String failMessage;
	private String benefit;
	private String risk;
	private String recommendation;

	public String getFailMessage() {
		return failMessage;
	}

	public void setFailMessage(String failMessage) {
		this.failMessage = failMessage;
	}

	public String getBenefit() {
		return benefit;
	}

	public void setBenefit(String benefit) {
		this.benefit = benefit;
	}

	public String getRisk() {
		return risk;
	}

	public void setRisk(String risk) {
		this.risk = risk;
	}

	public String getRecommendation() {
		return recommendation;
	}

	public void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}

}
