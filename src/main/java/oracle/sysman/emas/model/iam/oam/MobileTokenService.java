package oracle.sysman.emas.model.iam.oam;

/**
 * Row bean for one mobile token service type. Each count field has a matching Col field holding a
 * separate string value.
 */
public class MobileTokenService {
	private String m_type;
	private String m_metricName;
	private String m_createAccTok;
	private String m_createAccTokCol;
	private String m_createUserTok;
	private String m_createUserTokCol;
	private String m_createClientTok;
	private String m_createClientTokCol;
	private String m_getTok;
	private String m_getTokCol;
	private String m_terminateTok;
	private String m_terminateTokCol;

	/**
	 * Counts default to "0" and the type and metric name to empty text so a row shows without
	 * metric data. The Col fields get no default and stay null until set.
	 */
	public MobileTokenService() {
		m_type = "";
		m_createAccTok = "0";
		m_createUserTok = "0";
		m_createClientTok = "0";
		m_getTok = "0";
		m_terminateTok = "0";
		m_metricName = "";
	}

	public void setType(String m_type) {
		this.m_type = m_type;
	}

	public String getType() {
		return m_type;
	}

	/**
	 * @param m_metricName
	 *            the metricName to set
	 */
	public void setMetricName(String m_metricName) {
		this.m_metricName = m_metricName;
	}

	/**
	 * @return the metricName
	 */
	public String getMetricName() {
		return m_metricName;
	}

	/**
	 * @param m_createAccTok
	 *            the createAccTok to set
	 */
	public void setCreateAccTok(String m_createAccTok) {
		this.m_createAccTok = m_createAccTok;
	}

	/**
	 * @return the createAccTok
	 */
	public String getCreateAccTok() {
		return m_createAccTok;
	}

	/**
	 * @param m_createAccTokCol
	 *            the createAccTokCol to set
	 */
	public void setCreateAccTokCol(String m_createAccTokCol) {
		this.m_createAccTokCol = m_createAccTokCol;
	}

	/**
	 * @return the createAccTokCol
	 */
	public String getCreateAccTokCol() {
		return m_createAccTokCol;
	}

	/**
	 * @param m_createUserTok
	 *            the createUserTok to set
	 */
	public void setCreateUserTok(String m_createUserTok) {
		this.m_createUserTok = m_createUserTok;
	}

	/**
	 * @return the createUserTok
	 */
	public String getCreateUserTok() {
		return m_createUserTok;
	}

	/**
	 * @param m_createUserTokCol
	 *            the createUserTokCol to set
	 */
	public void setCreateUserTokCol(String m_createUserTokCol) {
		this.m_createUserTokCol = m_createUserTokCol;
	}

	/**
	 * @return the createUserTokCol
	 */
	public String getCreateUserTokCol() {
		return m_createUserTokCol;
	}

	/**
	 * @param m_createClientTok
	 *            the createClientTok to set
	 */
	public void setCreateClientTok(String m_createClientTok) {
		this.m_createClientTok = m_createClientTok;
	}

	/**
	 * @return the createClientTok
	 */
	public String getCreateClientTok() {
		return m_createClientTok;
	}

	/**
	 * @param m_createClientTokCol
	 *            the createClientTokCol to set
	 */
	public void setCreateClientTokCol(String m_createClientTokCol) {
		this.m_createClientTokCol = m_createClientTokCol;
	}

	/**
	 * @return the createClientTokCol
	 */
	public String getCreateClientTokCol() {
		return m_createClientTokCol;
	}

	/**
	 * @param m_getTok
	 *            the getTok to set
	 */
	public void setGetTok(String m_getTok) {
		this.m_getTok = m_getTok;
	}

	/**
	 * @return the getTok
	 */
	public String getGetTok() {
		return m_getTok;
	}

	/**
	 * @param m_getTokCol
	 *            the getTokCol to set
	 */
	public void setGetTokCol(String m_getTokCol) {
		this.m_getTokCol = m_getTokCol;
	}

	/**
	 * @return the getTokCol
	 */
	public String getGetTokCol() {
		return m_getTokCol;
	}

	/**
	 * @param m_terminateTok
	 *            the terminateTok to set
	 */
	public void setTerminateTok(String m_terminateTok) {
		this.m_terminateTok = m_terminateTok;
	}

	/**
	 * @return the terminateTok
	 */
	public String getTerminateTok() {
		return m_terminateTok;
	}

	/**
	 * @param m_terminateTokCol
	 *            the terminateTokCol to set
	 */
	public void setTerminateTokCol(String m_terminateTokCol) {
		this.m_terminateTokCol = m_terminateTokCol;
	}

	/**
	 * @return the terminateTokCol
	 */
	public String getTerminateTokCol() {
		return m_terminateTokCol;
	}
}
