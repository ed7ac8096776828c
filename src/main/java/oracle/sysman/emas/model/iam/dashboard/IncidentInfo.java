/*
 * Holds four incident counts for one target, fatal, critical, warning and escalated, each starting
 * at zero and changed only through its setter.
 */
package oracle.sysman.emas.model.iam.dashboard;

/* Storing the details about status of the incidents per target */
public class IncidentInfo {
    /**
     * Zero is what the getters return until the matching setter is called.
     */
    private int     m_fatal     = 0;
    private int     m_critical  = 0;
    private int     m_warning   = 0;
    private int     m_escalated = 0;
    
    public void setFatal(int m_fatal) {
		this.m_fatal = m_fatal;
	}

	public int getFatal() {
		return m_fatal;
    }
	
	public void setCritical(int m_critical) {
		this.m_critical = m_critical;
	}
	
	public int getCritical() {
		return m_critical;
	}
	
	public void setWarning(int m_warning) {
		this.m_warning = m_warning;
	}
		
	public int getWarning() {
		return m_warning;
	}
	
	public void setEscalated(int m_escalated) {
		this.m_escalated = m_escalated;
	}
	
	public int getEscalated() {
		return m_escalated;
	}

}
