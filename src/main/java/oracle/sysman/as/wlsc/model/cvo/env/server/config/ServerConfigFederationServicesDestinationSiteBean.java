/*
 * Holds the settings of a federation-services destination site as plain properties. These cover
 * assertion consumer URIs, an SSL requirement, a client identity alias with its pass phrase and
 * confirmation, two POST checks, and a used-assertion cache class and properties. Every String
 * field starts as an empty string, so a fresh bean returns "" rather than null from those getters,
 * though a setter can still store null. No method validates or compares values.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigFederationServicesDestinationSiteBean extends ConsoleValueObject {
	
	private boolean destinationSiteEnabled;
	/**
	 * All URIs share one String, and any splitting into separate entries is left to the caller.
	 */
	private String assertionConsumerUris = "";
	private boolean acsRequiresSsl;
	private String sslClientIdentityAlias = "";
	private String sslClientIdentityPassPhrase = "";
	/**
	 * Stored apart from sslClientIdentityPassPhrase and never compared with it here, so a caller
	 * that needs the two to match must check that itself.
	 */
	private String confirmSslClientIdentityPassPhrase = "";
	/**
	 * Both POST check flags start false until set.
	 */
	private boolean postRecipientCheckEnabled;
	private boolean postOneUseCheckEnabled;
	/**
	 * Only a class name string; this bean never loads or instantiates the named class.
	 */
	private String usedAssertionCacheClassName = "";
	/**
	 * Kept as one String that the class never parses into individual properties.
	 */
	private String usedAssertionCacheProperties = "";
	
	
	public boolean isDestinationSiteEnabled() {
		return destinationSiteEnabled;
	}
	
	public void setDestinationSiteEnabled(boolean destinationSiteEnabled) {
		this.destinationSiteEnabled = destinationSiteEnabled;
	}
	
	public String getAssertionConsumerUris() {
		return assertionConsumerUris;
	}
	
	public void setAssertionConsumerUris(String assertionConsumerUris) {
		this.assertionConsumerUris = assertionConsumerUris;
	}

	public boolean isAcsRequiresSsl() {
		return acsRequiresSsl;
	}

	public void setAcsRequiresSsl(boolean acsRequiresSsl) {
		this.acsRequiresSsl = acsRequiresSsl;
	}
	
	public String getSslClientIdentityAlias() {
		return sslClientIdentityAlias;
	}

	public void setSslClientIdentityAlias(String sslClientIdentityAlias) {
		this.sslClientIdentityAlias = sslClientIdentityAlias;
	}

	public String getSslClientIdentityPassPhrase() {
		return sslClientIdentityPassPhrase;
	}

	public void setSslClientIdentityPassPhrase(String sslClientIdentityPassPhrase) {
		this.sslClientIdentityPassPhrase = sslClientIdentityPassPhrase;
	}

	public String getConfirmSslClientIdentityPassPhrase() {
		return confirmSslClientIdentityPassPhrase;
	}

	public void setConfirmSslClientIdentityPassPhrase(
			String confirmSslClientIdentityPassPhrase) {
		this.confirmSslClientIdentityPassPhrase = confirmSslClientIdentityPassPhrase;
	}

	public boolean isPostRecipientCheckEnabled() {
		return postRecipientCheckEnabled;
	}
	
	public void setPostRecipientCheckEnabled(boolean postRecipientCheckEnabled) {
		this.postRecipientCheckEnabled = postRecipientCheckEnabled;
	}
	
	public boolean isPostOneUseCheckEnabled() {
		return postOneUseCheckEnabled;
	}
	
	public void setPostOneUseCheckEnabled(boolean postOneUseCheckEnabled) {
		this.postOneUseCheckEnabled = postOneUseCheckEnabled;
	}
	
	public String getUsedAssertionCacheClassName() {
		return usedAssertionCacheClassName;
	}
	
	public void setUsedAssertionCacheClassName(String usedAssertionCacheClassName) {
		this.usedAssertionCacheClassName = usedAssertionCacheClassName;
	}
	
	public String getUsedAssertionCacheProperties() {
		return usedAssertionCacheProperties;
	}
	
	public void setUsedAssertionCacheProperties(String usedAssertionCacheProperties) {
		this.usedAssertionCacheProperties = usedAssertionCacheProperties;
	}


}
