package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.List;

public class WorkList extends ConfigDTOBase {

	// bpel SOAP url
	private String mURL = "";

	// Recipient Alias
	private String mRecipientAlias = "";

	// SSO link URL
	private String mSsoLink;

	// SAML Policy URI
	private String mPolicyURI = "oracle/wss10_saml_token_client_policy";

	// is task management selected
	private boolean mTasksSelected = false;

	// is web center selected
	private boolean mWebCenterSelected = false;

	// List of selected services
	private List<String> mServicesSelected = new ArrayList<String>();

	/**
	 * @param pUrl
	 *            the bpel SOAP url to set; null is stored as empty
	 */
	public void setBpelSOAPURL(final String pUrl) {
		// Null is stored as "", so getBpelSOAPURL never returns null.
		mURL = (pUrl == null) ? "" : pUrl;
	}

	/**
	 * @return the bpel SOAP url
	 */
	public String getBpelSOAPURL() {
		return mURL;
	}

	/**
	 * @param pRecipientAlias
	 *            the mRecipientAlias to set
	 */
	public void setRecipientAlias(String pRecipientAlias) {
		this.mRecipientAlias = pRecipientAlias;
	}

	/**
	 * @return the mRecipientAlias
	 */
	public String getRecipientAlias() {
		return mRecipientAlias;
	}

	/**
	 * @param mSsoLink
	 *            the mSsoLink to set
	 */
	public void setSsoLink(String mSsoLink) {
		this.mSsoLink = mSsoLink;
	}

	/**
	 * @return the mSsoLink
	 */
	public String getSsoLink() {
		return mSsoLink;
	}

	/**
	 * @param pPolicyURI
	 *            the mPolicyURI to set
	 */
	public void setPolicyURI(String pPolicyURI) {
		this.mPolicyURI = pPolicyURI;
	}

	/**
	 * @return the mPolicyURI
	 */
	public String getPolicyURI() {
		return mPolicyURI;
	}

	/**
	 * @param pSelected
	 *            the mTasksSelected to set
	 */
	public void setTasksSelected(boolean pSelected) {
		this.mTasksSelected = pSelected;
	}

	/**
	 * @return the mTasksSelected
	 */
	public boolean isTasksSelected() {
		return mTasksSelected;
	}

	/**
	 * @param pSelected
	 *            the mWebCenterSelected to set
	 */
	public void setWebCenterSelected(boolean pSelected) {
		this.mWebCenterSelected = pSelected;
	}

	/**
	 * @return the mWebCenterSelected
	 */
	public boolean isWebCenterSelected() {
		return mWebCenterSelected;
	}

	/**
	 * @param pServicesSelected
	 *            the mServicesSelected to set
	 */
	public void setServicesSelected(List<String> pServicesSelected) {
		// The list is stored by reference and can be set to null; later changes the caller makes
		// to the list are visible here.
		this.mServicesSelected = pServicesSelected;
	}

	/**
	 * @return the mServicesSelected
	 */
	public List<String> getServicesSelected() {
		return mServicesSelected;
	}
}
