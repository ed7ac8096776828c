package oracle.sysman.csp.common;

/**
 * Id of a resource constructed by combining facility name with
 * message id.
 * 
 *
 */
public class ResourceID {
	private String	m_facility = null;
	private String	m_name = null;
	
	/**
	 * toString joins the parts with a colon, as in "common:E1".
	 */
	public ResourceID(String facility,String name) {
		m_facility = facility;
		m_name = name;
	}
	
	@Override
	public String toString() {
		return m_facility + ":" + m_name;
	}
	
	/**
	 * Returns the facility name, which serves as the bundle name.
	 */
	public String getBundle() {
		return m_facility;
	}
	
	public String getName() {
		return m_name;
	}
}
