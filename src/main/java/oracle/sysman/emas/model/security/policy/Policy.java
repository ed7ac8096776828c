/*
 * Models one policy grant: a type, application, stripe and codebase, lists of permissions and
 * principals, and comma-joined display strings and counts derived from those lists.
 * addPermissionInfo and addPrincipal append to a list and extend the matching string and count
 * together. setPermissions and setPrincipals swap in a whole list and rebuild them. The rebuilt
 * permission string holds class names only, while the appended form also carries target and
 * actions. setPolicyType turns the enum into a localized label from a resource bundle that the
 * constructor loads for each instance.
 */
package oracle.sysman.emas.model.security.policy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

public class Policy
{
	public enum PolicyType { ALL, USER, CODEBASE, ENT_ROLE, APP_ROLE, WLS_GROUP, CUSTOM, PRINCIPAL }
	/**
	 * Defaults to USER, but policyTypeDesc stays empty until setPolicyType is called, because only
	 * that method fills the label.
	 */
	private PolicyType policyType = PolicyType.USER;
	private String policyTypeDesc = "";

	private String appName = "";
	private String appStripeName = "";
	private String description = "";
	private String codebase = "";
	/**
	 * getPermissions and getPrincipals return these lists directly, so adding to a returned list
	 * bypasses permissionList, principalList and both counts.
	 */
	private List<PermissionInfo> permissions;
	private List<Principal> principals;
	/**
	 * The add and set methods keep these display strings in step with the lists; the plain setters
	 * further down overwrite them without touching the lists.
	 */
	private String permissionList = "";
	private String principalList = "";
	private String principalTypeList = "";
	/**
	 * This count moves with addPermissionInfo and is reset to permissions.size() by
	 * setPermissions.
	 */
	private int sizePermissionList = 0;
	/**
	 * Grows by one for each addPrincipal call. setPrincipals resets it to principals.size().
	 */
	private int sizePrincipalList;

	private ResourceBundle rb;

	public Policy()
	{
		this.permissions = new ArrayList();
		this.principals = new ArrayList();
		sizePermissionList = 0;

		// The bundle is resolved once, with the client locale current at construction, and every
		// label that setPolicyType sets later comes from it.
		rb = ResourceBundle.getBundle(oracle.sysman.emas.rsc.security.SecurityMsg.class.getName(), oracle.sysman.emSDK.view.util.AdfUtil.getClientLocale());
	}

	public String toString()
	{
		// Prints the enum constant name, not the localized policyTypeDesc, alongside the two
		// cached summary strings.
		return String.format("Type: %s, Principals: %s, Permissoins: %s",policyType.name(),principalList,permissionList);
	}

	public void addPermissionInfo(final PermissionInfo pInfo)
	{
		// A null argument is ignored, leaving the list, string and count as they were.
		if(pInfo != null)
		{
			this.permissions.add(pInfo);
			// A separator goes in only after the first entry. Example: class
			// java.io.FilePermission with target /tmp and actions read gives
			// java.io.FilePermission(/tmp read); a second entry follows after a comma and space.
			if(!permissionList.equals(""))
				permissionList += ", ";
			permissionList += pInfo.getPermissionClass();
			permissionList += "(";
			permissionList += pInfo.getTargetUrl();
			permissionList += " ";
			permissionList += pInfo.getActions();
			permissionList += ")";
			// Equals permissions.size() only while every change goes through this method or
			// setPermissions.
			sizePermissionList++;
		}
	}

	public void addPrincipal(final Principal pInfo)
	{
		if(pInfo != null)
		{
			this.principals.add(pInfo);
			// Both strings get their separator together, keyed on principalList being non-empty,
			// so the two stay aligned entry for entry.
			if(!principalList.equals(""))
			{
				principalList += ", ";
				principalTypeList += ", ";
			}
			principalList += pInfo.getPrincipalName();
			// Each typed entry is the name, a space, the label in parentheses and a trailing
			// space, e.g. alice (label) , bob (label) ; generatePrincipalTypeList builds the same
			// shape.
			principalTypeList += pInfo.getPrincipalName();
			principalTypeList += " (";
			principalTypeList += pInfo.getPrincipalTypeDesc();
			principalTypeList += ") ";
			sizePrincipalList++;
		}
	}

	/**
	 * Overloads rather than overrides equals(Object), so collections that call equals(Object)
	 * still compare by identity. Two policies match when appName and codebase match, whatever
	 * their type, permissions or principals. A null argument, or a null appName on this policy,
	 * throws NullPointerException.
	 */
	public boolean equals(Policy po)
	{
		if(appName.equals(po.getAppName()) && codebase.equals(po.getCodebase()))
		{
			return true;
		}
		return false;
	}

	private String generatePermissionList()
	{
		// Joins only getPermissionClass of each entry with a comma and space; an empty list yields
		// an empty string.
		String result="";
		Iterator iter = permissions.iterator();
		while(iter.hasNext())
		{
			PermissionInfo pinfo = (PermissionInfo)iter.next();
			if(!result.equals(""))
				result += ", ";
			result += pinfo.getPermissionClass();
		}
		return result;
	}

	/**
	 * Rebuilds names only. principalTypeList is regenerated separately by
	 * generatePrincipalTypeList.
	 */
	private String generatePrincipalList()
	{
		String result="";
		Iterator iter = principals.iterator();
		while(iter.hasNext())
		{
			Principal pinfo = (Principal)iter.next();
			if(!result.equals(""))
				result += ", ";
			result += pinfo.getPrincipalName();
		}
		return result;
	}

	private String generatePrincipalTypeList()
	{
		// Uses the same name (label) format that addPrincipal appends, so a list set in one step
		// reads like one built entry by entry.
		String result="";
		for(Principal pinfo : principals)
		{
			if(!result.equals(""))
				result += ", ";
			result += pinfo.getPrincipalName() + " (" + pinfo.getPrincipalTypeDesc() + ") ";
		}
		return result;
	}

	public void setAppName(final String appName)
	{
		this.appName = appName;
	}
	public String getAppName()
	{
		return this.appName;
	}
	public void setDescription(final String description)
	{
		this.description = description;
	}
	public String getDescription()
	{
		return this.description;
	}
	/**
	 * Replaces the list by reference and rebuilds permissionList and sizePermissionList. A null
	 * list throws inside generatePermissionList.
	 */
	public void setPermissions(final List<PermissionInfo> permissions)
	{
		this.permissions = permissions;
		permissionList = generatePermissionList();
		sizePermissionList = permissions.size();
	}
	public List<PermissionInfo> getPermissions()
	{
		return this.permissions;
	}
	/**
	 * Replaces the list by reference and rebuilds principalList, principalTypeList and
	 * sizePrincipalList.
	 */
	public void setPrincipals(final List<Principal> principals)
	{
		this.principals = principals;
		principalList = generatePrincipalList();
		principalTypeList = generatePrincipalTypeList();
		sizePrincipalList = principals.size();
	}
	public List<Principal> getPrincipals()
	{
		return this.principals;
	}
	public void setPolicyType(final PolicyType pType)
	{
		policyType = pType;
		// ENT_ROLE shares the WLS_GROUP label, and ALL falls through to the default CODEBASE
		// label. A null pType is stored first and then makes the switch throw
		// NullPointerException. A key missing from the bundle makes getString throw
		// MissingResourceException.
		switch( policyType )
		{
			case USER:
				policyTypeDesc = rb.getString("USER");
				break;
			case ENT_ROLE:
			case WLS_GROUP:
				policyTypeDesc = rb.getString("WLS_GROUP");
				break;
			case APP_ROLE:
				policyTypeDesc = rb.getString("APPLICATION_ROLE");
				break;
			case CUSTOM:
				policyTypeDesc = rb.getString("CUSTOM_ROLE");
				break;
			case PRINCIPAL:
				policyTypeDesc = rb.getString("PRINCIPAL");
				break;
			case CODEBASE:
			default:
				policyTypeDesc = rb.getString("CODEBASE");
		}
	}
	public void setPolicyType(final String policyType)
	{
		// valueOf needs the exact constant name, e.g. "APP_ROLE". Any other text throws
		// IllegalArgumentException, and null throws NullPointerException.
		setPolicyType(PolicyType.valueOf(policyType));
	}
	public PolicyType getPolicyType()
	{
		return this.policyType;
	}
	public void setCodebase(final String codebase)
	{
		this.codebase = codebase;
	}
	public String getCodebase()
	{
		return this.codebase;
	}
	/**
	 * Overwrites only the summary; the permissions list and sizePermissionList stay unchanged, and
	 * the next addPermissionInfo appends to this text.
	 */
	public void setPermissionList(final String permissionList)
	{
		this.permissionList = permissionList;
	}
	public String getPermissionList()
	{
		return this.permissionList;
	}
	public void setPrincipalList(final String principalList)
	{
		this.principalList = principalList;
	}
	public String getPrincipalList()
	{
		return this.principalList;
	}
	public void setSizePermissionList(final int sizePermissionList)
	{
		this.sizePermissionList = sizePermissionList;
	}
	public int getSizePermissionList()
	{
		return this.sizePermissionList;
	}
	public void setSizePrincipalList(final int sizePrincipalList)
	{
		this.sizePrincipalList = sizePrincipalList;
	}
	public int getSizePrincipalList()
	{
		return this.sizePrincipalList;
	}
	public String getPrincipalTypeList()
	{
		return this.principalTypeList;
	}
	/**
	 * A label set here lasts until the next setPolicyType call replaces it.
	 */
	public void setPolicyTypeDesc(final String newpolicyTypeDesc)
	{
		this.policyTypeDesc = newpolicyTypeDesc;
	}
	public String getPolicyTypeDesc()
	{
		return this.policyTypeDesc;
	}
	public void setAppStripeName(final String newappStripeName)
	{
		this.appStripeName = newappStripeName;
	}
	public String getAppStripeName()
	{
		return this.appStripeName;
	}

}
