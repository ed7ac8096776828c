package oracle.sysman.core.sec.authz.targetPrivJaxb;

/**
 * A Java content interface.
 */
public interface PrivilegeType
{

	// ----------------------------------------------------------------------------
	/**
	 * Set the nlsid attribute.
	 *
	 * @param nlsid the nlsid attribute.
	 */
	void setNlsid(String nlsid);

	// ----------------------------------------------------------------------------
	/**
	 * Get the nlsid attribute.
	 *
	 * @return   the nlsid attribute.
	 */
	String getNlsid();

	// ----------------------------------------------------------------------------
	/**
	 * Set the notion attribute.
	 *
	 * @param notion the notion attribute.
	 */
	void setNotion(String notion);

	// ----------------------------------------------------------------------------
	/**
	 * Get the notion attribute.
	 *
	 * @return   the notion attribute.
	 */
	String getNotion();

	// ----------------------------------------------------------------------------
	/**
	 * Set the uiSortOrder attribute.
	 *
	 * @param uiSortOrder the uiSortOrder attribute.
	 */
	void setUiSortOrder(String uiSortOrder);

	// ----------------------------------------------------------------------------
	/**
	 * Get the uiSortOrder attribute.
	 *
	 * @return   the uiSortOrder attribute.
	 */
	String getUiSortOrder();

	// ----------------------------------------------------------------------------
	/**
	 * Set the resourceBundle attribute.
	 *
	 * @param resourceBundle the resourceBundle attribute.
	 */
	void setResourceBundle(String resourceBundle);

	// ----------------------------------------------------------------------------
	/**
	 * Get the resourceBundle attribute.
	 *
	 * @return   the resourceBundle attribute.
	 */
	String getResourceBundle();

	// ----------------------------------------------------------------------------
	/**
	 * Set the displayName attribute.
	 *
	 * @param displayName the displayName attribute.
	 */
	void setDisplayName(String displayName);

	// ----------------------------------------------------------------------------
	/**
	 * Get the displayName attribute.
	 *
	 * @return   the displayName attribute.
	 */
	String getDisplayName();

	// ----------------------------------------------------------------------------
	/**
	 * Set the scope attribute.
	 *
	 * @param scope the scope attribute.
	 */
	void setScope(String scope);

	// ----------------------------------------------------------------------------
	/**
	 * Get the scope attribute.
	 *
	 * @return   the scope attribute.
	 */
	String getScope();

	// ----------------------------------------------------------------------------
	/**
	 * Set the name attribute.
	 *
	 * @param name the name attribute.
	 */
	void setName(String name);

	// ----------------------------------------------------------------------------
	/**
	 * Get the name attribute.
	 *
	 * @return   the name attribute.
	 */
	String getName();

	// ----------------------------------------------------------------------------
	/**
	 * Set the isActive attribute.
	 *
	 * @param isActive the isActive attribute.
	 */
	void setIsActive(String isActive);

	// ----------------------------------------------------------------------------
	/**
	 * Get the isActive attribute.
	 *
	 * @return   the isActive attribute.
	 */
	String getIsActive();

	// ----------------------------------------------------------------------------
	/**
	 * Set the Description property.
	 *
	 * @param description the Description object to set.
	 */
	void setDescription(DescriptionType description);

	// ----------------------------------------------------------------------------
	/**
	 * Get the Description property.
	 *
	 * @return   a Description object.
	 */
	DescriptionType getDescription();

	// ----------------------------------------------------------------------------
	/**
	 * Set the ApplicableSubType property.
	 *
	 * @param applicableSubType the ApplicableSubType object to set.
	 */
	void setApplicableSubType(ApplicableSubTypeType applicableSubType);

	// ----------------------------------------------------------------------------
	/**
	 * Get the ApplicableSubType property.
	 *
	 * @return   a ApplicableSubType object.
	 */
	ApplicableSubTypeType getApplicableSubType();

	// ----------------------------------------------------------------------------
	/**
	 * Set the GrantConstraints property.
	 *
	 * @param grantConstraints the GrantConstraints object to set.
	 */
	void setGrantConstraints(GrantConstraintsType grantConstraints);

	// ----------------------------------------------------------------------------
	/**
	 * Get the GrantConstraints property.
	 *
	 * @return   a GrantConstraints object.
	 */
	GrantConstraintsType getGrantConstraints();

	// ----------------------------------------------------------------------------
	/**
	 * Set the IncludeInPrivileges property.
	 *
	 * @param includeInPrivileges the IncludeInPrivileges object to set.
	 */
	void setIncludeInPrivileges(IncludeInPrivilegesType includeInPrivileges);

	// ----------------------------------------------------------------------------
	/**
	 * Get the IncludeInPrivileges property.
	 *
	 * @return   a IncludeInPrivileges object.
	 */
	IncludeInPrivilegesType getIncludeInPrivileges();

	// ----------------------------------------------------------------------------
	/**
	 * Set the IncludedPrivileges property.
	 *
	 * @param includedPrivileges the IncludedPrivileges object to set.
	 */
	void setIncludedPrivileges(IncludedPrivilegesType includedPrivileges);

	// ----------------------------------------------------------------------------
	/**
	 * Get the IncludedPrivileges property.
	 *
	 * @return   a IncludedPrivileges object.
	 */
	IncludedPrivilegesType getIncludedPrivileges();
}
