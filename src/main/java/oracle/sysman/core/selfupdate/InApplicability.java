/*
 * Pairs an Applicable with a reason string, both given to the constructor and returned by the two
 * getters.
 */
package oracle.sysman.core.selfupdate;

public class InApplicability {

	Applicable m_inapplicable = null;
	String m_reason = null;

	public InApplicability(Applicable inApplicable, String reason) {
		m_inapplicable = inApplicable;
		m_reason = reason;

	}

	public Applicable getInapplicable(){
		return m_inapplicable;
	}

	public String getReason(){
		return m_reason;
	}
     
}
