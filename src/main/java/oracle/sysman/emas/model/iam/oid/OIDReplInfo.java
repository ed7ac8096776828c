/*
 * Holds one replication agreement for the replication table: the supplier name, the agreement type
 * and queue counts, all kept as strings, with an ordering by replica name.
 */
package oracle.sysman.emas.model.iam.oid;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class OIDReplInfo implements Comparable {
	
	  private static final LoggerWrapper s_log =
	        LoggerWrapper.getLogger(OIDReplInfo.class);
	
	private String m_replicaName;
	private String m_replicaType;
	private String m_newQueueLog;
	private String m_retryQueueLog;
	private String m_HIQLog;

	public void setReplicaName(String replicaName) {
		m_replicaName = replicaName;
	}

	public String getReplicaName() {
		  // Logs the name at info level on every call, including each call made by compareTo and
		  // by the matching loop in OIDHomeModel.
		  s_log.info(m_replicaName);
		return m_replicaName;
	}


	
	
	public void setReplicaType(String replicaType) {
		m_replicaType = replicaType;
	}

	public String getReplicaType() {
	
		return m_replicaType;
	}
	
	public void setNewQueueLog(String newQueueLog) {
		m_newQueueLog = newQueueLog;
	}

	public String getNewQueueLog() {
	
		return m_newQueueLog;
	}
	
	public void setRetryQueueLog(String retryQueueLog) {
		m_retryQueueLog = retryQueueLog;
	}

	public String getRetryQueueLog() {
	
		return m_retryQueueLog;
	}
	
	public void setHIQLog(String hIQLog) {
		m_HIQLog = hIQLog;
	}

	public String getHIQLog() {
	
		return m_HIQLog;
	}
  /**
   * Orders by String.compareTo on replica names, so "Alpha" sorts before "alpha" and "b". An
   * argument that is not an OIDReplInfo throws ClassCastException, and a null name on this side
   * throws NullPointerException.
   */
  public int compareTo(Object v) {
	  OIDReplInfo t = (OIDReplInfo) v; 
    return getReplicaName().compareTo(t.getReplicaName());
  
  }

	
}
