package oracle.sysman.emas.model.iam.oim;

/**
 * Operations status
 */
public class OperationsStatus {

    private String m_activeOps = "";
    private String m_completedOps = "";
    private String m_pendingOps = "";
    private String m_compensatedOps = "";
    private String m_cancelledOps = "";
    private String m_failedOps = "" ;
    
    /**
     * sets Active operations
     * @param m_activeOps
     */
	public void setActiveOps(String m_activeOps) {
		this.m_activeOps = m_activeOps;
	}

	/**
	 * get Active operations
	 * @return
	 */
	public String getActiveOps() {
		return m_activeOps;
	}

	/**
	 * set completed operations
	 * @param m_completedOps
	 */
	public void setCompletedOps(String m_completedOps) {
		this.m_completedOps = m_completedOps;
	}

	/**
	 * get completed operations
	 * @return
	 */
	public String getCompletedOps() {
		return m_completedOps;
	}

	/**
	 * set pending operations
	 * @param m_pendingOps
	 */
	public void setPendingOps(String m_pendingOps) {
		this.m_pendingOps = m_pendingOps;
	}

	/**
	 * get pending operations
	 * @return
	 */
	public String getPendingOps() {
		return m_pendingOps;
	}

	/**
	 * set compensated operations
	 * @param m_compensatedOps
	 */
	public void setCompensatedOps(String m_compensatedOps) {
		this.m_compensatedOps = m_compensatedOps;
	}

	/**
	 * get compensated operations
	 * @return
	 */
	public String getCompensatedOps() {
		return m_compensatedOps;
	}

	/**
	 * set cancelled operations
	 * @param m_cancelledOps
	 */
	public void setCancelledOps(String m_cancelledOps) {
		this.m_cancelledOps = m_cancelledOps;
	}

	/**
	 * get cancelled operations
	 * @return
	 */
	public String getCancelledOps() {
		return m_cancelledOps;
	}

	/**
	 * set failed operations
	 * @param m_failedOps
	 */
	public void setFailedOps(String m_failedOps) {
		this.m_failedOps = m_failedOps;
	}

	/**
	 * get failed operations
	 * @return
	 */
	public String getFailedOps() {
		return m_failedOps;
	}
    
    
    
}
