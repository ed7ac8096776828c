/*
 * Holds the connection settings of one remote site: its identity, web-service base URI,
 * credentials, certificate and release version. The full constructor sorts its single credential
 * argument by auth type. The password and producer-name getters then hide whichever credential
 * does not match the current type, so a later setAuthType changes what they return. A site is
 * never a group, and toString masks the password.
 */
package oracle.sysman.emfed.emcon;

import java.net.URI;
import java.security.cert.X509Certificate;

public class EMSiteInfo implements EMBaseAccInfo
{
	private int emSiteID;
	private String siteName;
	private String siteDesc;
	// base URI of the site's web services
	private URI baseWSUri;
	private String authType;
	private String userName;
	private String password;
	private String producerName;
	private String pemContent;
	private String emSite_GUID;

	/**
	 * Only the exact, case-sensitive strings "Basic" and "AuthN" are recognised by the type checks
	 * below.
	 */
	public static final String BASIC_AUTH = "Basic";
	public static final String AUTHN_AUTH = "AuthN";

	public EMSiteInfo()
	{
	}

	public EMSiteInfo (int Id, String name, String desc,
			URI baseWSUri, String authType, String userName, String credential, String emSite_GUID)
	{
		this.emSiteID = Id;
		this.siteName = name;
		this.siteDesc = desc;
		this.baseWSUri = baseWSUri;
		this.userName = userName;

		// Only an exact "AuthN" keeps that type and stores the credential as the producer name.
		// Any other value, including null or "basic", is forced to Basic and the credential
		// becomes the password.
		if (AUTHN_AUTH.equals(authType)) {
			this.producerName = credential;
			this.authType = authType;
		} else {
			this.authType = BASIC_AUTH;
			this.password = credential;
		}
		this.emSite_GUID = emSite_GUID;
	}

	@Override
	public URI getBaseWSUri()
	{
		return this.baseWSUri;
	}

	public void setBaseWSUri( URI baseWSUri)
	{
		this.baseWSUri = baseWSUri;
	}

	public String getAuthType() {
		return authType;
	}

	public boolean isBasicAuthType() {
		return BASIC_AUTH.equals(authType);
	}

	public boolean isAuthnAuthType() {
		return AUTHN_AUTH.equals(authType);
	}

	/**
	 * The value is not normalised, so anything other than the two constants makes both getPassword
	 * and getProducerName return "".
	 */
	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getUserName()
	{
		return this.userName;
	}

	public String getProducerName()
	{
		// Returns "" rather than the stored value when the type is not AuthN; for example, a Basic
		// site that has a producer name set still yields "".
		return isAuthnAuthType() ? this.producerName : "";
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public void setProducerName(String producerName)
	{
		this.producerName = producerName;
	}

	public String getPassword()
	{
		// This uses the same masking as getProducerName, so only a Basic site exposes its
		// password.
		return isBasicAuthType() ? this.password : "";
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setPemContent(String pemContent)
	{
		this.pemContent = pemContent;
	}

	public String getPemContent()
	{
		return this.pemContent;
	}

	@Override
	public String getName()
	{
		return this.siteName;
	}

	public void setName(String siteName)
	{
		this.siteName = siteName;
	}

	@Override
	public String getDesc()
	{
		return this.siteDesc;
	}

	public void setDesc( String siteDesc )
	{
		this.siteDesc = siteDesc;
	}

	public void setEmSite_GUID ( String emSite_GUID ) {
		this.emSite_GUID = emSite_GUID;
	}

	public String getEmSite_GUID () {
		return this.emSite_GUID;
	}

	@Override
	public int getId()
	{
		return emSiteID;
	}

	public void setId(int emSiteID)
	{
		this.emSiteID = emSiteID;
	}

	@Override
	public boolean isGroup()
	{
		// Always false for a single site, whatever setIsGroupEnabled was given.
		return false;
	}

	public void setCertificate(X509Certificate cert) {
		this.cert = cert;
	}

	public X509Certificate getCertificate () {
		return this.cert;
	}

	public void setProductReleaseVersion(String productReleaseVersion) {
		this.productReleaseVersion = productReleaseVersion;
	}

	public String getProductReleaseVersion() {
		return this.productReleaseVersion;
	}

	public void setIsGroupEnabled(boolean isGroupEnabled) {
		this.isGroupEnabled = isGroupEnabled;
	}

	public boolean getIsGroupEnabled() {
		return this.isGroupEnabled;
	}

	@Override
	public String toString()
	{
		// The credential slot prints the producer name for AuthN sites and a fixed placeholder
		// otherwise, so the password never appears in the string.
		return String.format("emSiteID=%d, siteName=%s, siteDesc=%s, baseWSUri=%s, authType=%s, userName=%s, %s, emSite_GUID=%s, "
					+ "release=%s", emSiteID, siteName, siteDesc, baseWSUri, authType, userName, isAuthnAuthType() ?
					("producer_name=" + producerName) : "pwd=hidden password", emSite_GUID, productReleaseVersion);
	}

	/**
	 * These fields start as null, null and false until their setters run.
	 */
	private X509Certificate cert = null;
	private String productReleaseVersion;
	private boolean isGroupEnabled = false;
}
