/*
 * Holds search criteria for policies, principals or entitlements and tests candidate values
 * against them. The no-argument constructor and those that end in a policy type, directly or by
 * delegation, turn null text into empty strings, so checkAppStripeID and checkAppName then accept
 * any value. The principal-type and entitlement constructors store their arguments as given and
 * leave the other fields null. The permission, principal and code source checks pass the candidate
 * and the stored criterion to JpsOpenTypeUtil.searchKeyword.
 */
package oracle.sysman.emas.model.security.policy;

import oracle.sysman.emas.model.security.JpsOpenTypeUtil;

public class PolicyFilter
{
	private String appStripeID;
	private String appName;
	private String permission;
	private String principal;
	private Principal.PrincipalType principalType;
	private String entitlement;
	/**
	 * Package-private; only the principal and entitlement constructors or setSearchType set it,
	 * and no check method here reads it.
	 */
	SearchType searchType;
	private String codesource;
	private Policy.PolicyType policyType;

	public void setPrincipalType(Principal.PrincipalType principalType)
	{
		this.principalType = principalType;
	}

	public Principal.PrincipalType getPrincipalType()
	{
		return principalType;
	}

	public static enum SearchType
	{
		STARTS_WITH_STRING,
		INCLUDES_STRING;

		private SearchType()
		{
		}
	}
	public void setPolicyType(final Policy.PolicyType policyType)
	{
		this.policyType = policyType;
	}
	public Policy.PolicyType getPolicyType()
	{
		return this.policyType;
	}

	public void setAppStripeID(final String newappStripeID)
	{
		appStripeID = newappStripeID;
	}

	public String getAppStripeID()
	{
		return appStripeID;
	}

	public PolicyFilter()
	{
		this.appStripeID = "";
		this.appName = "";
		this.permission = "";
		this.principal = "";
		// ALL is the default type here; principalType, entitlement, codesource and searchType stay
		// null.
		policyType = Policy.PolicyType.ALL;
	}

	public PolicyFilter(String appStripeID, String appName, String permission, String grantee)
	{
		// Delegates with ALL, so null strings are still replaced by empty ones.
		this(appStripeID, appName, permission, grantee, Policy.PolicyType.ALL);
	}
	public PolicyFilter(String appStripeID, String appName, String permission, String grantee, String polType)
	{
		// valueOf throws IllegalArgumentException for an unknown name, and NullPointerException
		// for null, before any field is set.
		this(appStripeID, appName, permission, grantee, Policy.PolicyType.valueOf(polType));
	}
	public PolicyFilter(String appStripeID, String appName, String permission, String grantee, Policy.PolicyType polType)
	{
		this.appStripeID = appStripeID != null? appStripeID : "";
		this.appName = appName != null ? appName : "";
		this.permission = permission != null ? permission : "";
		this.principal = grantee != null ? grantee : "";
		// polType is kept as passed, so null stays null.
		policyType = polType;
	}

	public PolicyFilter(String appStripeID, String principal, Principal.PrincipalType principalType, SearchType searchType)
	{
		// No null replacement here. appName, permission and policyType are left null, so
		// checkAppName on a filter built this way throws NullPointerException.
		this.appStripeID = appStripeID;
		this.principal = principal;
		this.principalType = principalType;
		this.searchType = searchType;
	}

	public PolicyFilter(String appStripeID, String entitlement, SearchType searchType)
	{
		this.appStripeID = appStripeID;
		this.entitlement = entitlement;

		this.searchType = searchType;
	}

	public boolean checkAppStripeID(final String appStripeID)
	{
		// Substring match: a stored stripe "hr" accepts "hrApp", and an empty stored value accepts
		// any string. A null argument throws NullPointerException.
		return appStripeID.indexOf(this.appStripeID) != -1;
	}

	public boolean checkAppName(final String appName)
	{
		return appName.indexOf(this.appName) != -1;
	}
	public boolean checkPermission(String perm)
	{
		return JpsOpenTypeUtil.searchKeyword(perm, this.permission);
	}
	public boolean checkPrincipal(String prin)
	{
		return JpsOpenTypeUtil.searchKeyword(prin, this.principal);
	}
	/**
	 * codesource has no default in any constructor, so unless setCodesource was called the
	 * criterion passed on is null.
	 */
	public boolean checkCodeSource(String codesrc)
	{
		return JpsOpenTypeUtil.searchKeyword(codesrc, this.codesource);
	}

	public void setAppName(final String appName)
	{
		this.appName = appName != null ? appName : "";
	}

	public String getAppName()
	{
		return this.appName;
	}

	public void setPermission(final String permission)
	{
		this.permission = permission != null ? permission : "";
	}

	public String getPermission()
	{
		return this.permission;
	}

	public void setPrincipal(final String principal)
	{
		this.principal = principal != null ? principal : "";
	}

	public String getPrincipal()
	{
		return this.principal;
	}

	public void setCodesource(final String codesource)
	{
		// Unlike the other text setters, this one stores null as is.
		this.codesource = codesource;
	}

	public String getCodesource()
	{
		return this.codesource;
	}

	public void setSearchType(final SearchType searchType)
	{
		this.searchType = searchType;
	}

	public SearchType getSearchType()
	{
		return this.searchType;
	}
}
