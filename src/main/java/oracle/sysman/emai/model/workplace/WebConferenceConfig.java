/*
 * Holds the settings of one web conference connection as strings, on top of the shared fields of
 * ConfigDTOBase. Besides plain accessors, it packs site id, site name, partner id and state into
 * one text value and unpacks it again, so these four can travel together as a single parameter.
 */
package oracle.sysman.emai.model.workplace;

import java.util.StringTokenizer;

public class WebConferenceConfig extends ConfigDTOBase {
	// private member variables
	private String adapterName = "Webex";
	private String cacheExpirationTimeInMin;
	private String connectionTimeoutInSec;
	private String siteBaseUrl;
	private String webServiceUrl;
	private String mPartnerId;
	private String mSiteName;
	private String mSiteId;
	private String mState;
	
	/**
	 * Entry separator and key prefixes of the packed string; each entry is a prefix followed
	 * directly by its value.
	 */
	private static final String ROW_SEP = ";;";
	private static final String SITE_ID = "siteId::";
	private static final String SITE_NAME = "siteName::";
	private static final String PARTNER_ID = "partnerId::";
	/**
	 * The state value is written under this key, and unpacking looks for the same key to fill the
	 * state.
	 */
	private static final String STATE = "disabled::";

	/**
	 * @param adapterName
	 *            the adapterName to set
	 */
	public void setAdapterName(String adapterName) {
		this.adapterName = adapterName;
	}

	/**
	 * @return the adapterName
	 */
	public String getAdapterName() {
		return adapterName;
	}

	/**
	 * @param cacheExpirationTimeInMin
	 *            the cacheExpirationTimeInMin to set
	 */
	public void setCacheExpirationTimeInMin(String cacheExpirationTimeInMin) {
		this.cacheExpirationTimeInMin = cacheExpirationTimeInMin;
	}

	/**
	 * @return the cacheExpirationTimeInMin
	 */
	public String getCacheExpirationTimeInMin() {
		return cacheExpirationTimeInMin;
	}

	/**
	 * @param connectionTimeoutInSec
	 *            the connectionTimeoutInSec to set
	 */
	public void setConnectionTimeoutInSec(String connectionTimeoutInSec) {
		this.connectionTimeoutInSec = connectionTimeoutInSec;
	}

	/**
	 * @return the connectionTimeoutInSec
	 */
	public String getConnectionTimeoutInSec() {
		return connectionTimeoutInSec;
	}

	/**
	 * @param siteBaseUrl
	 *            the siteBaseUrl to set
	 */
	public void setSiteBaseUrl(String siteBaseUrl) {
		this.siteBaseUrl = siteBaseUrl;
	}

	/**
	 * @return the siteBaseUrl
	 */
	public String getSiteBaseUrl() {
		return siteBaseUrl;
	}

	/**
	 * @param webServiceUrl
	 *            the webServiceUrl to set
	 */
	public void setWebServiceUrl(String webServiceUrl) {
		this.webServiceUrl = webServiceUrl;
	}

	/**
	 * @return the webServiceUrl
	 */
	public String getWebServiceUrl() {
		return webServiceUrl;
	}

	public void setPartnerId(String partnerId) {
		this.mPartnerId = partnerId;
	}

	public String getPartnerId() {
		return mPartnerId;
	}

	public void setSiteName(String siteName) {
		this.mSiteName = siteName;
	}

	public String getSiteName() {
		return mSiteName;
	}

	public void setSiteId(String siteId) {
		this.mSiteId = siteId;
	}

	public String getSiteId() {
		return mSiteId;
	}

	public void setState(String state) {
		this.mState = state;
	}

	public String getState() {
		return mState;
	}
	
	/**
	 * Builds the packed string in a fixed order (id, name, partner, state), skipping null or empty
	 * fields. Every kept entry ends with the separator, so id "7" and state "true" give
	 * "siteId::7;;disabled::true;;". If all four are empty the result is "".
	 */
	public String getAdditionalParam() {
		StringBuilder param = new StringBuilder();

		if (mSiteId != null && mSiteId.length() > 0)
			param.append(SITE_ID).append(mSiteId).append(ROW_SEP);

		if (mSiteName != null && mSiteName.length() > 0)
			param.append(SITE_NAME).append(mSiteName).append(ROW_SEP);

		if (mPartnerId != null && mPartnerId.length() > 0)
			param.append(PARTNER_ID).append(mPartnerId).append(ROW_SEP);

		if (mState != null && mState.length() > 0)
			param.append(STATE).append(mState).append(ROW_SEP);

		param.lastIndexOf(ROW_SEP);

		return param.toString();
	}
	
	/**
	 * Splits the string and sets the matching field for each entry; a field with no entry keeps
	 * its current value. StringTokenizer treats each ';' as a delimiter, so ";;" and longer runs
	 * of ';' split alike, and a value containing ';' is cut at that point. Keys are tested in the
	 * order id, name, partner, state, and the first match wins. The value is taken from just past
	 * the prefix length.
	 */
	public void setAdditionalParam(String param) {

		StringTokenizer stk = new StringTokenizer(param, ROW_SEP, false);
		String token = "";

		while (stk.hasMoreTokens()) {
			token = stk.nextToken();

			if (token.contains(SITE_ID))
				setSiteId(token.substring(SITE_ID.length()));

			else if (token.contains(SITE_NAME))
				setSiteName(token.substring(SITE_NAME.length()));

			else if (token.contains(PARTNER_ID))
				setPartnerId(token.substring(PARTNER_ID.length()));

			else if (token.contains(STATE))
				setState(token.substring(STATE.length()));

		}
	}
}
