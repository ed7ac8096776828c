/*
 * A mutable bean holding one servlet's name, its count of processed requests and its request rate
 * per minute; each field starts null until its setter is called.
 */
package oracle.sysman.as.weblogic.uimodel;

/**
 * Class to bean Most Requested Servlets information
 */
public class MostRequestedServletInfo {

	private String m_name;
	/**
	 * Boxed types let each statistic stay null when no value was set.
	 */
	private Integer m_nRequestsProcessed;
	private Float m_requestsPerMinute;

	public MostRequestedServletInfo() {
		super();
	}

	public void setName(String name) {
		m_name = name;		
	}
	
	public String getName() {
		return m_name;
	}
	
	public void setRequestsProcessed(Integer nRequestsProcessed) {
		m_nRequestsProcessed = nRequestsProcessed;
	}
	
	public Integer getRequestsProcessed() {
		return m_nRequestsProcessed;
	}

	public void setRequestsPerMinute(Float nRequestsPerMinute) {
		m_requestsPerMinute = nRequestsPerMinute;
	}
	
	public Float getRequestsPerMinute() {
		return m_requestsPerMinute;
	}	
}
