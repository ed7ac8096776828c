/*
 * Pairs a Target with the display text of a credential, and defines equality by their combined
 * text. equals and hashCode both go through toString, so all three stay consistent with one
 * another.
 */
package oracle.sysman.core.jobs.uimodel.create;

import oracle.sysman.emSDK.job.model.Target;

/**
 * Class representing a credential which should be set for a specific target
 */
public class TargetCredData {

	private Target m_target;
	private String m_credentialDisplay;

	public TargetCredData(Target target, String credentialDisplay){
		setTarget(target);
		setCredentialDisplay(credentialDisplay);
	}
	
	public Target getTarget() {
		return m_target;
	}

	public void setTarget(Target target) {
		m_target = target;
	}

	public String getCredentialDisplay() {
		return m_credentialDisplay;
	}

	public void setCredentialDisplay(String credentialDisplay) {
		m_credentialDisplay = credentialDisplay;
	}

	/**
	 * Two instances are equal when their target.toString() + ":" + credential display strings
	 * match; two null displays both print as "null". A null target makes toString throw
	 * NullPointerException.
	 */
	public boolean equals(Object o) {
		  if (o instanceof TargetCredData) {
		    return (this.toString().equals(o.toString()));
		  }
		  else {
		    return false;
		  }
	}
	
	public int hashCode() {
	  return this.toString().hashCode();
	}

	public String toString() {
	   return this.getTarget().toString() + ":" +this.getCredentialDisplay();
	}
}
