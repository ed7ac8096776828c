/*
 * Holds one grantee's row in an access table: its name, type, a private copy of resource
 * privileges, an initial and a current access level, and a new flag. The initial level is the
 * baseline that isChanged compares the current level against. Rows convert to and from
 * EMAccessPolicy objects of kind "CA", mapping the type strings ADMIN, SUPER and ROLE to 0, 1 and
 * 2, and the access level to a list of at most one entry.
 */
package oracle.sysman.eml.jobs.create;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class AccessRow
{
	private String      m_name; 
	private String      m_type; 
	private Set<String> m_resourcePrivileges; 
	private String      m_initialAccessLevel; 
	private String      m_accessLevel;
	private boolean     m_isChanged = false;
	private boolean     m_isNew   = false;

	public AccessRow()
	{
		m_name              = null; 
		m_type              = null; 
		m_initialAccessLevel = "";
		m_accessLevel        = null;
	}

	public void setName(String name) 
	{
		m_name = name; 
	}

	public String getName() 
	{
		return m_name; 
	}

	public void setType(String type)
	{
		m_type = type; 
	}

	public String getType()
	{
		return m_type; 
	}

	public void setInitialAccessLevel(String initialAccessLevel)
	{
		m_initialAccessLevel = initialAccessLevel; 
	}

	public void setAccessLevel(String accessLevel)
	{
		m_accessLevel = accessLevel; 
	}

	/**
	 * Falls back to the initial level while no current level is set, so a freshly built row
	 * reports "".
	 */
	public String getAccessLevel()
	{
		if (m_accessLevel != null)
		{ return m_accessLevel; }
		return m_initialAccessLevel; 
	}

	public boolean isChanged()
	{
		// changed when the current level differs from the initial one
		String current = getAccessLevel();
		// For example, initial "" with current VIEW_JOB counts as changed, while a row whose
		// current level was never set compares its initial level with itself and is unchanged.
		return m_initialAccessLevel == null ? current != null : !m_initialAccessLevel.equals(current); 
	}

	public void setNew(boolean isNew)
	{
		m_isNew = isNew;
	}

	public boolean isNew()
	{
		return m_isNew;
	}

	public void setResourcePrivileges(Set<String> resourcePrivileges)
	{
		// Copies the set, so later edits to the caller's set do not reach this row.
		m_resourcePrivileges = resourcePrivileges != null ? new HashSet<String>(resourcePrivileges) : null; 
	}

	public Set<String> getResourcePrivileges()
	{
		return m_resourcePrivileges; 
	}

	/**
	 * Empty or unrecognised types give -1, which setTypeInt does not map back.
	 */
	private int getTypeInt() 
	{
		int type  = -1;

		if (LangUtil.isEmpty(m_type))
		{
			type = -1;
		}
		else if (m_type.equals("ADMIN"))
		{
			type = 0;
		}
		else if (m_type.equals("SUPER"))
		{
			type = 1;
		}
		else if (m_type.equals("ROLE"))
		{
			type = 2;
		}
		return type;
	}

	public EMAccessPolicy getEMAccessPolicy(String jobId)
	{
		ArrayList tempList = getAccessLevelList();
		EMAccessPolicy access = new EMAccessPolicy(
				"CA", this.getName(), getTypeInt(), tempList, jobId);
		return access;
	}

	public static EMAccessPolicy getEMAccessPolicy(String jobId, AccessRow row)
	{
		ArrayList tempList = row.getAccessLevelList();
		int type = row.getTypeInt();
		EMAccessPolicy access = new EMAccessPolicy(
				"CA", row.getName(), type, tempList, jobId);
		return access;
	}

	/**
	 * The new row keeps the default initial level "" and is not marked new.
	 */
	public static AccessRow getAccessRow(EMAccessPolicy policy)
	{
		AccessRow row = new AccessRow();
		row.setName(policy.getGrantee());
		row.setTypeInt(policy.getGranteeType());
		row.setAccessLevelList(policy.getPrivilegesList());
		return row;
	}

	/**
	 * Values other than 0, 1 and 2 leave the current type as it was.
	 */
	public void setTypeInt(int type) 
	{
		if (type == 0)
		{
			m_type = "ADMIN";
		}
		else if (type == 1)
		{
			m_type = "SUPER";
		}
		else if (type == 2)
		{
			m_type = "ROLE";
		}
	}

	/**
	 * Returns a one-element list, or an empty list when LangUtil treats the level as empty.
	 */
	public ArrayList getAccessLevelList()
	{
		ArrayList tempList = new ArrayList(); 
		if (!LangUtil.isEmpty(this.getAccessLevel()))
		{
			tempList.add(this.getAccessLevel());
		} 
		return tempList;
	}

	/**
	 * Only the first element is used; an empty list leaves the level unchanged.
	 */
	public void setAccessLevelList(List arrayList)
	{
		if (!LangUtil.isEmpty(arrayList))
		{this.setAccessLevel((String)arrayList.get(0));}
	}
}
