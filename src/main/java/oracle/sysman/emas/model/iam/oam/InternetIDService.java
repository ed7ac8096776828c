package oracle.sysman.emas.model.iam.oam;

/**
 * Row bean for one internet identity provider entry, keyed by protocol and provider.
 */
public class InternetIDService {
	private String m_protocol;
	private String m_provider;
	private String m_authn;
	private String m_metricName;
	private String m_compositeKey;

	/**
	 * Defaults give a displayable row: empty text and an authentication count of "0" when no
	 * metric value is set.
	 */
	public InternetIDService() {
		m_protocol = "";
		m_provider = "";
		m_authn = "0";
		m_metricName = "";
		m_compositeKey = "";
	}

	public void setProtocol(String m_protocol) {
		this.m_protocol = m_protocol;
	}

	public String getProtocol() {
		return m_protocol;
	}

	/**
 	 * @param m_provider the provider to set
 	 */
	public void setProvider(String m_provider) {
		this.m_provider = m_provider;
	}

	/**
 	 * @return the provider
 	 */
	public String getProvider() {
		return m_provider;
	}

	/**
 	 * @param m_authn the authn to set
 	 */
	public void setAuthn(String m_authn) {
		this.m_authn = m_authn;
	}

	/**
 	 * @return the authn
 	 */
	public String getAuthn() {
		return m_authn;
	}

	/**
 	 * @param m_metricName the metricName to set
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
 	 * @param m_compositeKey the compositeKey to set
 	 */
	public void setCompositeKey(String m_compositeKey) {
		this.m_compositeKey = m_compositeKey;
	}

	/**
 	 * @return the compositeKey
 	 */
	public String getCompositeKey() {
		return m_compositeKey;
	}
}
