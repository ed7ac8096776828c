/*
 * Collects the access policies granted on one secure resource type and sorts them into three lists
 * for display: class-level, object-level and the rest. The constructor looks the type up in the
 * security-class metadata manager for its localized name and description. Each addAccessPolicy
 * call classifies a policy by the scope of its first privilege. getResourceSummary then reports
 * the size of each list, or "-1" for a list whose panel the metadata says should be hidden.
 */
package oracle.sysman.core.security.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.sec.authz.ui.SecureResourceTypeInfo;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * This class wrapper for retrieving resource specific privileges
 */
public class ResourcePrivileges
{
	/**
	 * Privilege scope codes matched against the value of getPrivScope() when a policy is
	 * classified.
	 */
	public int										CLASS_SCOPE				= 2;
	public int										SET_SCOPE				= 4;
	public int										OBJECT_SCOPE			= 1;
	public int										SYSTEM_SCOPE			= 3;

	private final String							resourceName;

	/**
	 * Filled only by addAccessPolicy; each list starts empty, and the getters hand out these live
	 * lists rather than copies.
	 */
	private List<AccessPolicyProperties>	classScopePolicies;
	private List<AccessPolicyProperties>	objectScopePolicies;
	private List<AccessPolicyProperties>	objectOwnedPolicies;

	private String									resourceNameTranslated;

	private String									resourceDescTransalated;
	private Locale									m_locale;

	/**
	 * A null locale falls back to Locale.US, which is stored and used for every policy added
	 * later. If the metadata manager returns no security class for this name, the translated name
	 * and description stay null.
	 */
	public ResourcePrivileges(final String resourceName, Locale locale)
	{
		if (locale == null)
		{
			locale = Locale.US;
		}
		this.resourceName = resourceName;

		final SecClassProperties secClassProps = getMetadataManager().getSecurityClass(resourceName);

		if (secClassProps != null)
		{
			setResourceNameTranslated(secClassProps.getSecClassDisplayName(locale));
			setResourceDescTransalated(secClassProps.getSecClassDescription(locale));

		}
		classScopePolicies = new ArrayList<AccessPolicyProperties>();
		objectScopePolicies = new ArrayList<AccessPolicyProperties>();
		objectOwnedPolicies = new ArrayList<AccessPolicyProperties>();
		this.m_locale = locale;
	}

	private SecurityClassMetadataManager getMetadataManager()
	{
		return EMSecurityContext.getSecClassManager();
	}

	/**
	 * Class scope is tested first. A first privilege with class, set or system scope goes to the
	 * class list, object scope goes to the object list, and anything else goes to the owned list,
	 * including a privilege the metadata manager does not know. Only the class-scope entry is
	 * built without the resource type info map.
	 */
	public void addAccessPolicy(final EMAccessPolicy policy, Map<String, Map<String, SecureResourceTypeInfo>> resourceTypeInfo)
	{
		if (isPolicyClassScoped(policy))
		{
			this.classScopePolicies.add(new AccessPolicyProperties(policy, m_locale, null));
		}
		else if (isPolicyObjectScoped(policy))
		{
			this.objectScopePolicies.add(new AccessPolicyProperties(policy, m_locale, resourceTypeInfo, null));
		}
		else
		{
			this.objectOwnedPolicies.add(new AccessPolicyProperties(policy, m_locale, resourceTypeInfo, null));
		}
	}

	private boolean isPolicyObjectScoped(final EMAccessPolicy policy)
	{
		if (policy == null)
		{
			return false;
		}
		// Only the first privilege in the policy's list decides the scope of the whole policy.
		final String privName = (String) policy.getPrivilegesList().get(0);
		final PrivilegeProperties privProps = EMSecurityContext.getSecClassManager().getPrivilege(privName);
		if (privProps != null)
		{
			final int scope = privProps.getPrivScope();
			if (scope == OBJECT_SCOPE)
			{
				return true;
			}
		}
		return false;
	}

	private boolean isPolicyClassScoped(final EMAccessPolicy policy)
	{
		if (policy == null)
		{
			return false;
		}
		final String privName = (String) policy.getPrivilegesList().get(0);
		final PrivilegeProperties privProps = EMSecurityContext.getSecClassManager().getPrivilege(privName);
		if (privProps != null)
		{
			// Class, set and system scoped privileges are all shown as class scope
			final int scope = privProps.getPrivScope();
			if ((scope == CLASS_SCOPE || scope == SET_SCOPE || scope == SYSTEM_SCOPE))
			{

				return true;
			}

		}
		return false;
	}

	/**
	 * Should we show class scope panel
	 */
	public boolean isShowClassScopes()
	{
		// A null or empty array of class-scope privileges for this resource type hides the panel.
		final PrivilegeProperties[] props = getMetadataManager().getClassScopePrivileges(resourceName);
		return (props != null && props.length > 0);
	}

	/**
	 * Should we show object scope panel
	 */
	public boolean isShowObjectScopes()
	{
		final PrivilegeProperties[] props = getMetadataManager().getObjectScopePrivileges(resourceName);
		return (props != null && props.length > 0);
	}

	/**
	 * Should we show the object owned panel
	 */
	public boolean isShowObjectOwned()
	{
		// The object owned panel is shown whenever the object scope panel is
		return isShowObjectScopes();
	}

	/**
	 * @return Returns the resourceName.
	 */
	public String getResourceName()
	{
		return this.resourceName;
	}

	public void setResourceNameTranslated(final String resourceNameTranslated)
	{
		this.resourceNameTranslated = resourceNameTranslated;
	}

	public String getResourceNameTranslated()
	{
		return this.resourceNameTranslated;
	}

	public void setResourceDescTransalated(final String resourceDescTransalated)
	{
		this.resourceDescTransalated = resourceDescTransalated;
	}

	public String getResourceDescTransalated()
	{
		return this.resourceDescTransalated;
	}

	public SecureResourceSummary getResourceSummary()
	{
		final SecureResourceSummary summary = new SecureResourceSummary();
		summary.setResourceName(this.getResourceName());
		summary.setResourceDescTranslated(this.getResourceDescTransalated());
		summary.setResourceNameTranslated(this.getResourceNameTranslated());

		// Counts are strings, and "-1" marks a hidden panel, which is distinct from "0" for a
		// shown panel with no policies. For example, a type with no object-scope privileges
		// reports "-1" for both object counts even if policies were added to those lists.
		if (isShowClassScopes())
		{
			summary.setClassScopePrivsCount(String.valueOf(this.classScopePolicies.size()));
		}
		else
		{
			summary.setClassScopePrivsCount("-1");

		}

		if (isShowObjectScopes())
		{
			summary.setObjectScopePrivsCount(String.valueOf(this.objectScopePolicies.size()));
		}
		else
		{
			summary.setObjectScopePrivsCount("-1");
		}
		if (isShowObjectOwned())
		{
			summary.setObjectOwnedCount(String.valueOf(this.objectOwnedPolicies.size()));
		}
		else
		{
			summary.setObjectOwnedCount("-1");
		}

		return summary;
	}

	/**
	 * @return Returns the classScopePolicies.
	 */
	public List<AccessPolicyProperties> getClassScopePolicies()
	{
		return this.classScopePolicies;
	}

	/**
	 * @return Returns the objectScopePolicies.
	 */
	public List<AccessPolicyProperties> getObjectScopePolicies()
	{
		return this.objectScopePolicies;
	}

	/**
	 * @return Returns the objectOwnedPolicies.
	 */
	public List<AccessPolicyProperties> getObjectOwnedPolicies()
	{
		return this.objectOwnedPolicies;
	}

}
