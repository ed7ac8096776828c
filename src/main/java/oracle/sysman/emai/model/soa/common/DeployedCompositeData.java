/*
 * Carries one deployed composite's identity together with its deploy time, default-revision flag,
 * mode and status, each a plain settable value with no checks or conversion.
 */
package oracle.sysman.emai.model.soa.common;

import oracle.sysman.emai.model.soa.common.faultmgmt.CompositeDN;

/**
 * Holds deployed composite data.
 */
public class DeployedCompositeData {
	private CompositeDN compositeDN;
	private String deployedTime;
	/**
	 * A boxed Boolean, so it stays null until set and isDefaultRevision then returns null rather
	 * than false; unboxing that result into a boolean throws NullPointerException.
	 */
	private Boolean defaultRevision;
	private String mode;
	private String status;

	public void setCompositeDN(CompositeDN compositeDN) {
		this.compositeDN = compositeDN;
	}

	public CompositeDN getCompositeDN() {
		return compositeDN;
	}

	public void setDeployedTime(String deployedTime) {
		this.deployedTime = deployedTime;
	}

	public String getDeployedTime() {
		return deployedTime;
	}

	public void setDefaultRevision(Boolean defaultRevision) {
		this.defaultRevision = defaultRevision;
	}

	public Boolean isDefaultRevision() {
		return defaultRevision;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

}
