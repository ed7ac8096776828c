package oracle.sysman.emai.model.sca.share.bpel;

/**
 * A plain name and value pair; the accessor names keep the field prefix, so property-based binding
 * has to use m_name and m_value.
 */
public class Property {
	private String m_name;
    private String m_value;
	/**
	 * @return the m_name
	 */
	public String getM_name() {
		return m_name;
	}
	/**
	 * @param name the m_name to set
	 */
	public void setM_name(String name) {
		m_name = name;
	}
	/**
	 * @return the m_value
	 */
	public String getM_value() {
		return m_value;
	}
	/**
	 * @param value the m_value to set
	 */
	public void setM_value(String value) {
		m_value = value;
	}
    
    
}
