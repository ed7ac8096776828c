/*
 * Holds the state of a secure-resource selection list: the security class, the list of
 * SecureResource entries, the go-to, sort and sorted values, and an array of excluded guids.
 * getSecureResource finds an entry in the list by name and type, or by guid.
 */
package oracle.sysman.core.sec.authz.ui;

import java.util.ArrayList;

public class SelectSecureResourceBean
{

	String securityClassName;

	/**
	 * Starts at "0"; sortValue and sortState start empty and sorted starts true.
	 */
	String goToValue = "0";

	String sortValue = "";

	String sortState = "";

	Boolean sorted = true;

	ArrayList secureResourcesList = new ArrayList();

	String[] excludedGuids;

	public void setSecurityClassName(String securityClassName)
	{
		this.securityClassName = securityClassName;
	}

	public String getSecurityClassName()
	{
		return this.securityClassName;
	}

	public void setSecureResourcesList(ArrayList secureResourcesList)
	{
		this.secureResourcesList = secureResourcesList;
	}

	public ArrayList getSecureResourcesList()
	{
		return this.secureResourcesList;
	}

	/**
	 * Scans the list from the start and returns the first entry whose name and type both match, or
	 * whose guid matches. It returns null for a null or empty list or when nothing matches. Each
	 * entry must be a SecureResource with non-null name, type and guid, since all three are
	 * dereferenced. Example: an entry ("db1","host","G1") is found by ("db1","host",anything) or
	 * by (anything,anything,"G1").
	 */
	public SecureResource getSecureResource(String secClassName, String objName, String objType, String objGuid)
	{
		ArrayList aList = this.secureResourcesList;
		SecureResource sc = null;
		for (int i = 0; aList != null && i < aList.size(); i++)
		{
			sc = (SecureResource) aList.get(i);
			if ((sc.getObjectName().equals(objName) && sc.getObjectType().equals(objType))
					|| sc.getObjectGuid().equals(objGuid))
				break;
			else
				sc = null;
		}
		return sc;
	}

	public void setGoToValue(String goToValue)
	{
		this.goToValue = goToValue;
	}

	public String getGoToValue()
	{
		return this.goToValue;
	}

	public void setSortValue(String sortValue)
	{
		this.sortValue = sortValue;
	}

	public String getSortValue()
	{
		return this.sortValue;
	}

	public void setSortState(String sortState)
	{
		this.sortState = sortState;
	}

	public String getSortState()
	{
		return this.sortState;
	}

	public void setSorted(Boolean sorted)
	{
		this.sorted = sorted;
	}

	public Boolean getSorted()
	{
		return this.sorted;
	}

	public void setExcludedGuids(String[] excludedGuids)
	{
		this.excludedGuids = excludedGuids;
	}

	public String[] getExcludedGuids()
	{
		return this.excludedGuids;
	}

}
