/*
 * Holds one secure resource type: its security class name, type, plain display name and,
 * optionally, an NLS id and resource bundle name. It turns these into a display name for a given
 * locale. The request overload passes the request's locale to the Locale overload. That overload
 * looks the NLS id up in the named bundle. When no bundle name is set, no id is set, or the lookup
 * throws, it returns the stored plain display name instead, and it logs the failure in the last
 * case.
 */
package oracle.sysman.core.sec.authz.ui;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SecureResourceTypeInfo
{

	/**
	 * Security class name.
	 */
	private String securityClassName;

	/**
	 * Secure resource type
	 */
	private String objectType;

	/**
	 * Display name of the secure resource type
	 */
	private String objectTypeDisplayName;

	/**
	 * NLS id of the display name
	 */
	private String objectTypeDisplayNLSId;

	/**
	 * Resource bundle holding the NLSed display name
	 */
	private String objectTypeResourceBundle;

	public SecureResourceTypeInfo()
	{

	}

	public SecureResourceTypeInfo(String secClassName, String objType, String objTypeDisplayName)
	{
		setSecurityClassName(secClassName);
		setObjectType(objType);
		setObjectTypeDisplayName(objTypeDisplayName);
	}

	public SecureResourceTypeInfo(String secClassName, String objType, String objTypeDisplayName, String objTypeDisplayNLSId, String objTypeResourceBundle)
	{
		setSecurityClassName(secClassName);
		setObjectType(objType);
		setObjectTypeDisplayName(objTypeDisplayName);
		setObjectTypeDisplayNLSId(objTypeDisplayNLSId);
		setObjectTypeResourceBundle(objTypeResourceBundle);

	}

	public void setSecurityClassName(String securityClassName)
	{
		this.securityClassName = securityClassName;
	}

	public String getSecurityClassName()
	{
		return this.securityClassName;
	}

	public void setObjectType(String objectType)
	{
		// A null type is stored as an empty string, so callers of getObjectType get "" rather than
		// null once this setter has run; with the no-argument constructor the field stays null
		// until then.
		if(objectType != null)
		{
			this.objectType = objectType;
		} else {
			this.objectType = "";
		}
	}

	public String getObjectType()
	{
		return this.objectType;
	}

	public void setObjectTypeDisplayName(String objectTypeDisplayName)
	{
		this.objectTypeDisplayName = objectTypeDisplayName;
	}

	public String getObjectTypeDisplayName()
	{
		return this.objectTypeDisplayName;
	}

	public void setObjectTypeDisplayNLSId(String objectTypeDisplayNLSId)
	{
		this.objectTypeDisplayNLSId = objectTypeDisplayNLSId;
	}

	public String getObjectTypeDisplayNLSId()
	{
		return this.objectTypeDisplayNLSId;
	}

	public void setObjectTypeResourceBundle(String objectTypeResourceBundle)
	{
		this.objectTypeResourceBundle = objectTypeResourceBundle;
	}

	public String getObjectTypeResourceBundle()
	{
		return this.objectTypeResourceBundle;
	}

	/**
	 * Return the NLSed displayName
	 * @param request servlet request
	 */
	public String getObjectTypeNlsedDisplayName(HttpServletRequest request) {
		// The request must be non-null; its preferred locale picks the bundle variant.
		return getObjectTypeNlsedDisplayName(request.getLocale());
	}

	/**
	 * Return the NLSed displayName
	 * @param locale
	 */
	public String getObjectTypeNlsedDisplayName(Locale locale) {
		String tempObjectTypeResourceBundle = this.getObjectTypeResourceBundle();
		String tempObjectNlsId = this.getObjectTypeDisplayNLSId();
		String tempObjectDispType = this.getObjectTypeDisplayName();

		// Without a bundle name no lookup is tried and the plain display name is returned, even
		// when an NLS id is set.
		if (tempObjectTypeResourceBundle != null) {
			try {
				// The bundle is loaded before the id is checked, so a bundle that fails to load is
				// logged even when there is no id to look up.
				ResourceBundle rb = NLSUtil.getBundle(locale,tempObjectTypeResourceBundle);
				if(tempObjectNlsId == null) {
					tempObjectDispType = this.getObjectTypeDisplayName();
				} else {
					// ResourceBundle.getString throws MissingResourceException for an absent key,
					// which the catch below turns into the fallback.
					tempObjectDispType = rb.getString(tempObjectNlsId);
				}
			} catch (Exception e) {
				// Any failure, in loading the bundle or in finding the key, is logged at severe
				// level with the type, id and bundle name, and the plain display name is used; for
				// example, a bundle that lacks the id yields the stored display name.
				String errMsg = "Failure in finding displayType for Type: " + getObjectType() + ", NlsId="+tempObjectNlsId +", ResourceBundle="+tempObjectTypeResourceBundle+", Error="+e.getMessage();
				Logger.getLogger(SecureResourceTypeInfo.class).severe(errMsg);
				tempObjectDispType = this.getObjectTypeDisplayName();
			}
		}
		return tempObjectDispType;
	}
}
