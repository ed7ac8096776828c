/*
 * Carries security configuration settings: flags for external authentication, repository user
 * creation and user name mapping, plus an attribute mapping string.
 */
package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO class for security config properties
 */
public class SecurityConfigPropsModel
{
	/**
	 * Boxed flags can be null when not provided, and code that unboxes a null flag, for example if
	 * (getIsExternalAuthEnabled()), throws a NullPointerException.
	 */
	private Boolean isExternalAuthEnabled;
	private Boolean isReposUserCreationEnabled;
	private Boolean isUserNameMappingEnabled;
	/**
	 * Stored as one opaque string; nothing here parses the mappings it holds.
	 */
	private String ldapEmUserAttributeMappings;

	/**
	 * Empty constructor, so every setting starts null.
	 */
	public SecurityConfigPropsModel()
	{
	}

	public void setIsExternalAuthEnabled(Boolean isExternalAuthEnabled)
	{
		this.isExternalAuthEnabled = isExternalAuthEnabled;
	}

	public Boolean getIsExternalAuthEnabled()
	{
		return isExternalAuthEnabled;
	}

	public void setIsReposUserCreationEnabled(Boolean isReposUserCreationEnabled)
	{
		this.isReposUserCreationEnabled = isReposUserCreationEnabled;
	}

	public Boolean getIsReposUserCreationEnabled()
	{
		return isReposUserCreationEnabled;
	}

	public void setIsUserNameMappingEnabled(Boolean isUserNameMappingEnabled)
	{
		this.isUserNameMappingEnabled = isUserNameMappingEnabled;
	}

	public Boolean getIsUserNameMappingEnabled()
	{
		return isUserNameMappingEnabled;
	}

	public void setLdapEmUserAttributeMappings(String ldapEmUserAttributeMappings)
	{
		this.ldapEmUserAttributeMappings = ldapEmUserAttributeMappings;
	}

	public String getLdapEmUserAttributeMappings()
	{
		return ldapEmUserAttributeMappings;
	}
}
