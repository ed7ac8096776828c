package oracle.sysman.emas.model.weblogicGroup;

/**
 * Holds the three criteria of one target search: type, name and status. Every field is a plain
 * reference; the no-argument constructor leaves all three null, and neither constructor nor
 * setters check or copy their input.
 */
public class MWSearchData {

	// default constructor
	public MWSearchData() {
	}

	private String m_searchTargetType;
	private String m_searchTargetName;
	private String m_searchTargetStatus;

	/**
	 * Arguments are taken in the order type, name, status, all Strings, so swapping two of them
	 * compiles without warning.
	 */
	public MWSearchData(String targetType, String targetName,
			String targetStatus) {
		this.m_searchTargetType = targetType;
		this.m_searchTargetName = targetName;
		this.m_searchTargetStatus = targetStatus;
	}

	/**
	 * @param searchTargetType
	 *            the m_searchTargetType to set
	 */
	public void setSearchTargetType(String searchTargetType) {
		m_searchTargetType = searchTargetType;
	}

	/**
	 * @return the m_searchTargetType
	 */
	public String getSearchTargetType() {
		return m_searchTargetType;
	}

	/**
	 * @param searchTargetName
	 *            the m_searchTargetName to set
	 */
	public void setSearchTargetName(String searchTargetName) {
		m_searchTargetName = searchTargetName;
	}

	/**
	 * @return the m_searchTargetName
	 */
	public String getSearchTargetName() {
		return m_searchTargetName;
	}

	/**
	 * @param searchTargetStatus
	 *            the m_searchTargetStatus to set
	 */
	public void setSearchTargetStatus(String searchTargetStatus) {
		m_searchTargetStatus = searchTargetStatus;
	}

	/**
	 * @return the m_searchTargetStatus
	 */
	public String getSearchTargetStatus() {
		return m_searchTargetStatus;
	}

}
