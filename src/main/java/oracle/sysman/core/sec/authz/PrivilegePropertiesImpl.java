package oracle.sysman.core.sec.authz;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;

/**
 * This class defines the privilege object.
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
public class PrivilegePropertiesImpl implements PrivilegeProperties
{
	private String privName;
	private String privDisplayName;
	private String privNlsedName;
	private String displayNameNlsID;
	private String privDescription;
	private String privNlsedDescription;
	private Locale privNlsedDescLocale;
	private String privDescNlsID;
	private int privScope;
	private String[] includedPrivs;
	private int isViewPrivilege;
	private int isGrantedToSU;
	private int isActive;
	private String securityClass;
	private String privCreator;
	private String privRequiredToGrant;
	private String privCategory;
	private String privNotion;
	private String resourceBundle;
	private String[] applicableSubTypes;
	private String[] includeInPrivs;
	private String[] directIncludeInPrivs;
	private String uiSortOrder;
	private String securityClassDiaplayName;
	private String securityClassDescription;
	private Boolean isDefault = Boolean.FALSE;
	private Boolean isDefaultToSuperUser = Boolean.FALSE;

	/**
	 * @return the privName
	 */
	@XmlElement(name = "name")
	public String getPrivName()
	{
		return privName;
	}

	/**
	 * @param privName the privName to set
	 */
	public void setPrivName(String privName)
	{
		this.privName = privName;
	}

	/**
	 * @return the privDisplayName
	 */
	@XmlElement(name = "displayName")
	public String getPrivDisplayName()
	{
		// A null or empty display name falls back to the internal privilege name, so this getter
		// returns null only when the name is null too.
		if(privDisplayName != null && ! privDisplayName.equals(""))
			return privDisplayName;
		else
		{
			return getPrivName();
		}
	}
	
	/**
	 * This method is deprecated. Use {@link 
	 * oracle.sysman.core.sec.authz.PrivilegePropertiesImpl#getPrivDisplayName(Locale)} 
	 * instead
	 * @param request HttpServletRequest
	 * @return String
	 */
	@Deprecated		
	public String getPrivDisplayName(HttpServletRequest request)
	{
		return getPrivDisplayName(request.getLocale());
	}
	
	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties#getPrivDisplayName(java.util.Locale)
	 */	
	public String getPrivDisplayName(Locale locale)
	{
		try
		{
			// A missing or blank bundle name is resolved once and stored on this object. The
			// privilege's security class bundle is tried first, then the admin bundle. Later calls
			// reuse the stored name, even if the security class changes afterward.
			if (getResourceBundle() == null || getResourceBundle().trim().equals(""))
			{
				SecClassProperties secProps = 
					EMSecurityContext.getSecClassManager().getSecurityClass(getSecurityClass());
				// A security class that is found but has no bundle name is treated the same as no
				// security class at all.
				if(secProps != null && secProps.getResourceBundle() != null)
				{
					this.setResourceBundle(secProps.getResourceBundle());
				}
				else
				{
					this.setResourceBundle(AdminResourceBundle.class.getName());
				}
			}
			
			ResourceBundle rb = NLSUtil.getBundle(locale, getResourceBundle());
			// The fallback value is the unlocalized display name, which is itself either the
			// display name or the privilege name.
			String tempName = getStringFromResourceBundle(rb, getDisplayNameNlsID(), getPrivDisplayName());
			// The localized name is cached as a side effect, but this method never reads that
			// cache back, so it looks up the bundle on every call.
			setPrivNlsedName(tempName);
			return tempName;
		}
		catch(Exception e)
		{
			// Any failure, including a failed security class lookup, is printed and answered with
			// the unlocalized display name. This method does not throw.
			e.printStackTrace();
			return getPrivDisplayName();
		}
	}
	
	/**
	 * @param privDisplayName the privDisplayName to set
	 */
	public void setPrivDisplayName(String privDisplayName)
	{
		this.privDisplayName = privDisplayName;
	}

	/**
	 * @return the displayNameNlsID
	 */
	public String getDisplayNameNlsID()
	{
		return displayNameNlsID;
	}

	/**
	 * @param displayNameNlsID the displayNameNlsID to set
	 */
	public void setDisplayNameNlsID(String displayNameNlsID)
	{
		this.displayNameNlsID = displayNameNlsID;
	}

	/**
	 * @return the privDescription
	 */
	@XmlElement(name = "description")
	public String getPrivDescription()
	{
		return privDescription;
	}
	
	/**
	 * This method is deprecated. Use {@link 
	 * oracle.sysman.core.sec.authz.PrivilegePropertiesImpl#getPrivDescription(Locale)} 
	 * instead
	 * @param request HttpServletRequest
	 * @return String
	 */
	@Deprecated		
	public String getPrivDescription(HttpServletRequest request)
	{
		return getPrivDescription(request.getLocale());
	}
	
	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties#getPrivDescription(java.util.Locale)
	 */	
	public String getPrivDescription(Locale locale)
	{
		try
		{
			// Unlike the display name, the description is cached: a non-blank cached value is
			// returned only when it was localized for the same locale as the current call.
			if(getPrivNlsedDescription() == null || getPrivNlsedDescription().trim().equals("")
				|| (locale == null ? privNlsedDescLocale != null : !locale.equals(privNlsedDescLocale)))
			{
				// This resolves the bundle name the same way as getPrivDisplayName(Locale).
				// Whichever method runs first fixes the bundle for both.
				if (getResourceBundle() == null || getResourceBundle().trim().equals(""))
				{
					SecClassProperties secProps = 
						EMSecurityContext.getSecClassManager().getSecurityClass(getSecurityClass());
					if(secProps != null && secProps.getResourceBundle() != null)
					{
						this.setResourceBundle(secProps.getResourceBundle());
					}
					else
					{
						this.setResourceBundle(AdminResourceBundle.class.getName());
					}
				}
				ResourceBundle rb = NLSUtil.getBundle(locale, getResourceBundle());
				// The fallback is the raw description, which may be null. In that case the cache
				// stays empty and the next call repeats the lookup.
				String tempDescription = getStringFromResourceBundle(rb, getPrivDescNlsID(), getPrivDescription());
				setPrivNlsedDescription(tempDescription);
				privNlsedDescLocale = locale;
				return tempDescription;
			}
			else
				return getPrivNlsedDescription();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return getPrivDescription();
		}
	}

	/**
	 * @param privDescription the privDescription to set
	 */
	public void setPrivDescription(String privDescription)
	{
		this.privDescription = privDescription;
	}

	/**
	 * @return the privDescNlsID
	 */
	public String getPrivDescNlsID()
	{
		return privDescNlsID;
	}

	/**
	 * @param privDescNlsID the privDescNlsID to set
	 */
	public void setPrivDescNlsID(String privDescNlsID)
	{
		this.privDescNlsID = privDescNlsID;
	}

	/**
	 * @return the privScope
	 */
	public int getPrivScope()
	{
		return privScope;
	}

	/**
	 * @return PrivScope string
	 */
	@XmlElement
	public String getScope()
	{
		// Scope 0 and any unlisted value give a single space, not an empty string. Scopes 2, 3 and
		// 4 all map to the same label.
		String privScopeStr = " ";
		switch(privScope)
		{
			case 0:	break;
			case 1: privScopeStr = "Resource"; break;
			case 2: privScopeStr = "Resource Type"; break;
			case 3: privScopeStr = "Resource Type"; break;
			case 4: privScopeStr = "Resource Type"; break;
		}

		return privScopeStr;
	}

	/**
	 * @param privScope the privScope to set
	 */
	public void setPrivScope(int privScope)
	{
		this.privScope = privScope;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties#getIncludedPrivs()
	 */
	public String[] getIncludedPrivs()
	{
		return includedPrivs;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties#setIncludedPrivs(java.lang.String[])
	 */
	public void setIncludedPrivs(String[] includedPrivs)
	{
		this.includedPrivs = includedPrivs;
	}

	/**
	 * @return the isViewPrivilege
	 */
	public int getIsViewPrivilege()
	{
		return isViewPrivilege;
	}

	/**
	 * @param isViewPrivilege the isViewPrivilege to set
	 */
	public void setIsViewPrivilege(int isViewPrivilege)
	{
		this.isViewPrivilege = isViewPrivilege;
	}

	/**
	 * @return the isGrantedToSU
	 */
	@XmlElement(name = "isGrantedToSuperUser")
	public boolean isGrantedToSU()
	{
		// Any nonzero value counts as granted, so 1, -1 and 2 all read as true.
		return (isGrantedToSU != 0);
	}
	
	/**
	 * @return the isGrantedToSU
	 */
	public int getIsGrantedToSU()
	{
		return isGrantedToSU;
	}

	/**
	 * @param isGrantedToSU the isGrantedToSU to set
	 */
	public void setIsGrantedToSU(int isGrantedToSU)
	{
		this.isGrantedToSU = isGrantedToSU;
	}

	/**
	 * @return the isActive
	 */
	public int getIsActive()
	{
		return isActive;
	}

	/**
	 * @param isActive the isActive to set
	 */
	public void setIsActive(int isActive)
	{
		this.isActive = isActive;
	}

	/**
	 * @return the securityClass
	 */
	@XmlElement(name = "resourceType")
	public String getSecurityClass()
	{
		return securityClass;
	}
	
	/**
	 * @param securityClass the securityClass to set
	 */
	public void setSecurityClass(String securityClass)
	{
		this.securityClass = securityClass;
	}

	/**
	 * @return the privCreator
	 */
	public String getPrivCreator()
	{
		return privCreator;
	}

	/**
	 * @param privCreator the privCreator to set
	 */
	public void setPrivCreator(String privCreator)
	{
		this.privCreator = privCreator;
	}

	/**
	 * @return the privRequiredToGrant
	 */
	@XmlElement(name = "privRequiredToGrant")
	public String getPrivRequiredToGrant()
	{
		return privRequiredToGrant;
	}

	/**
	 * @param privRequiredToGrant the privRequiredToGrant to set
	 */
	public void setPrivRequiredToGrant(String privRequiredToGrant)
	{
		this.privRequiredToGrant = privRequiredToGrant;
	}

	/**
	 * @return the privCategory
	 */
	public String getPrivCategory()
	{
		return privCategory;
	}

	/**
	 * @param privCategory the privCategory to set
	 */
	public void setPrivCategory(String privCategory)
	{
		this.privCategory = privCategory;
	}

	/**
	 * @return the privNotion
	 */
	public String getPrivNotion()
	{
		return privNotion;
	}

	/**
	 * @param privNotion the privNotion to set
	 */
	public void setPrivNotion(String privNotion)
	{
		this.privNotion = privNotion;
	}
	
	/**
	 * @return the Applicable Sub Types
	 */
	@XmlElement(name = "applicableTypes")
	public String[] getApplicableSubTypes() {
		return applicableSubTypes;
	}

	/**
	 * @param applicableSubTypes the Applicable Sub Types to set
	 */
	public void setApplicableSubTypes(String[] applicableSubTypes) {
		this.applicableSubTypes = applicableSubTypes;
	}
	
	/**
	 * @return the original included in privileges
	 */
	public String[] getIncludeInPrivs() {
		return includeInPrivs;
	}

	/**
	 * @param includeInPrivs privileges that directly include this privilege
	 */
	public void setIncludeInPrivs(String[] includeInPrivs) {
		this.includeInPrivs = includeInPrivs;
	}
	
	/**
	 * @return sort order of privilege as defined in UI
	 */
	public String getUiSortOrder()	{
		return uiSortOrder;
	}
	
	/**
	 * @param uiSortOrder defines sort order of privilege as defined in UI
	 */
	public void setUiSortOrder(String uiSortOrder) {
		this.uiSortOrder = uiSortOrder;
	}

	/**
	 * @param resourceBundle the resourceBundle to set
	 */
	public void setResourceBundle(String resourceBundle)
	{
		this.resourceBundle = resourceBundle;
	}

	/**
	 * @return the resourceBundle
	 */
	public String getResourceBundle()
	{
		return resourceBundle;
	}
	
	/**
	 * @param privNlsedName the privNlsedName to set
	 */
	public void setPrivNlsedName(String privNlsedName)
	{
		this.privNlsedName = privNlsedName;
	}

	/**
	 * @return the privNlsedName
	 */
	public String getPrivNlsedName()
	{
		return privNlsedName;
	}	
	
	/**
	 * @param privNlsedDescription the privNlsedDescription to set
	 */
	public void setPrivNlsedDescription(String privNlsedDescription)
	{
		this.privNlsedDescription = privNlsedDescription;
	}

	/**
	 * @return the privNlsedDescription
	 */
	public String getPrivNlsedDescription()
	{
		return privNlsedDescription;
	}	

	/**
	 * This method attempts to retrieve the string from current ResourceBundle. 
	 * 
	 * @param rb Resource bundle to be read
	 * @param nlsId ID of the text to be read.
	 *
	 * @return The nls-ized text.If text can not be nls-ized, the default value is returned.
	 */
	public static String getStringFromResourceBundle(ResourceBundle rb, String nlsId, String defValue)
	{
		// A null starting value means a null bundle gives defValue through the null check below.
		String dispLabel = null;
		try
		{
			if(rb != null)
			{
				// A null nlsId or a missing key throws here, and the catch below turns that into
				// defValue.
				dispLabel = rb.getString(nlsId);
			}

			if(dispLabel == null)
				dispLabel = defValue;
		}
		catch(Exception e)
		{
			// This prints a stack trace for every missing key, which also covers the expected case
			// where no NLS ID is set.
			e.printStackTrace();
			dispLabel = defValue;
		}

		return dispLabel;
	}

	public void setDirectIncludeInPrivs(String[] directIncludeInPrivs) {
		this.directIncludeInPrivs = directIncludeInPrivs;
	}
	
	/**
	 * @return the directIncludeInPrivs
	 */
	@XmlElement(name = "includedPrivileges")
	public String[] getDirectIncludeInPrivs() {
		return directIncludeInPrivs;
	}
	
	
	/**
	 * @return the Security Class Display Name
	 */
	@XmlElement(name = "resourceTypeDisplayName")
	public String getSecurityClassDiplayName() {
		// Only null falls back to the security class name. An empty display name is returned as
		// is, unlike getPrivDisplayName().
		return securityClassDiaplayName != null ? securityClassDiaplayName : this.securityClass;
	}

	
	/**
	 * @param securityClassDiaplayName the Security Class Display Name to set
	 */
	public void setSecurityClassDiplayName(String securityClassDiaplayName) {
		this.securityClassDiaplayName = securityClassDiaplayName;
	}
	
	/**
	 * @return securityClassDescription the Security Class Description
	 */
	@XmlElement(name = "resourceDescription")
	public String getSecurityClassDescription() {
		return securityClassDescription;
	}

	/**
	 * @param securityClassDescription the Security Class Description to set
	 */
	public void setSecurityClassDescription(String securityClassDescription) {
		this.securityClassDescription = securityClassDescription;
	}
	
	/**
	 * @return isDefault the is Default Privilege
	 */
	@XmlElement(name = "isDefault")
	public Boolean isDefault() {
		return isDefault;
	}

	/**
	 * @param isDefault the is Default flag value to set
	 */
	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}
	
	/**
	 * @return isDefaultToSuperUser is needs to grant this privilege to Super User
	 */
	@XmlElement(name = "isDefaultToSuperUser")
	public Boolean isDefaultToSuperUser() {
		return isDefaultToSuperUser;
	}

	/**
	 * @param isDefaultToSuperUser is needs to grant this privilege to Super User
	 */
	public void setIsDefaultToSuperUser(Boolean isDefaultToSuperUser) {
		this.isDefaultToSuperUser = isDefaultToSuperUser;
	}
}//PrivilegePropertiesImpl
