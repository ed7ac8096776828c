package oracle.sysman.core.sec.authz.ui;

import java.util.ArrayList;

import oracle.sysman.core.sec.authz.SecurityClassMetadataManagerImpl;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;

/**
 * Pairs one secure resource with the privilege names granted on it; the privilege list holds plain
 * strings.
 */
public class SecureResourcePermission
{
	
	/** This is a secure object. It has a name(objectTypeName), type(objectType) and each object has a guid */
	SecureResource secureResource;
	
	/** list of operations for resource e.g. VIEW EDIT.... etc. */
	private ArrayList objectPrivileges = new ArrayList();
	
	/** Object privilege applied to a secureObject. Available values are view/edit...etc */
	private String defSelectedPriv;

	public SecureResourcePermission()
	{
	}
	
	/**
	 * Seeds the list with the single default privilege for the resource's security class. With a
	 * null resource nothing is set and the list stays empty.
	 */
	public SecureResourcePermission(SecureResource secObject, int type)
	{
		if(secObject != null) {
			setSecureResource(secObject);
			// Must follow setSecureResource, since the lookup reads the security class from
			// this.secureResource.
			String privString = getDefSelectedPriv(type);
			ArrayList defList = new ArrayList();
			defList.add(privString);
			setObjectPrivileges(defList);
		}
	}

	public SecureResourcePermission(SecureResource secObject, String privString)
	{
		if(secObject != null) {
			setSecureResource(secObject);
			ArrayList defList = new ArrayList();
			defList.add(privString);
			setObjectPrivileges(defList);
		}
	}

	/**
	 * Unlike the other constructors this accepts a null resource and keeps the caller's list
	 * itself, so later changes through either reference are shared.
	 */
	public SecureResourcePermission(SecureResource secObject, ArrayList objPrivs)
	{
		this.secureResource = secObject;
		this.objectPrivileges = objPrivs;		
	}
	
	public void setObjectPrivileges(ArrayList objectPrivileges) 
	{
		this.objectPrivileges = objectPrivileges;
	}
	
	public ArrayList getObjectPrivileges() 
	{
		return objectPrivileges;
	}
	
	public void setSecureResource(SecureResource secureResource) 
	{
		this.secureResource = secureResource;
	}
	public SecureResource getSecureResource()
	{
		return secureResource;
	}
	
	public void setDefSelectedPriv(String defSelectedPriv) 
	{
		this.defSelectedPriv = defSelectedPriv;
	}
	
	/**
	 * Needs the secure resource to be set first; it is dereferenced without a null check.
	 */
	public String getDefSelectedPriv(int type) 
	{
		String secClassName = this.secureResource.getSecurityClassName();
		return getDefSelectedPriv(secClassName, type);		
	}
	
	public void addPrivilege(String privilege)
	{
		if(this.objectPrivileges == null)
		{
			this.objectPrivileges = new ArrayList();
		}
		this.objectPrivileges.add(privilege);
	}
	
	public void removebjectPrivilege(String privilege)
	{
		if(this.objectPrivileges != null)
		{
			this.objectPrivileges.remove(privilege);
		}
	}

	public void removeAllObjectPrivileges()
	{
		if(this.objectPrivileges != null)
		{
			this.objectPrivileges.clear();
		}
	}

	/**
	 * This method returns the displayable privilege for the given security class.
	 * This is the privilege that is most minimal privilege, which
	 * provides view(read) permission. This is extracted from the security class metadata
	 */
	public String getDefSelectedPriv(String secClassName, int type) 
	{
		// get scope specific privileges
		SecurityClassMetadataManagerImpl secManager = SecurityClassMetadataManagerImpl.getInstance();
		PrivilegeProperties[] privProps = secManager.getObjectScopePrivilegesForUI(secClassName, type);
		// Starting at 100 means only privileges with a UI sort order below 100 can win the minimum
		// search.
		int minUiSortOrderIndex = 100;
		// Stays empty when no scope-1 privilege is found, and that empty label is stored and
		// returned.
		String dispLabel ="";
		// The loop stops at the first null entry, so privileges after a null slot are ignored.
		for(int i = 0;  privProps != null && i< privProps.length && privProps[i] != null; i++ )
		{
			// Only privileges with scope 1 are considered; all others are skipped.
			if(privProps[i].getPrivScope() == 1)
			{
				// check isViewPrivelege.
				if((privProps[i].getPrivNotion() != null				
						&& privProps[i].getPrivNotion().equalsIgnoreCase("view"))				 
						|| privProps[i].getIsViewPrivilege() == 1)
				{
					// A view privilege wins at once, even if an earlier entry already set a lower
					// sort order.
					dispLabel = privProps[i].getPrivName(); 
				    // NO further fetch should required, return from here
					break;
				}
				else  
				{
				 // get the least value of sort id, which is more minimal privilege.
				 if(	privProps[i].getUiSortOrder() != null && Integer.parseInt(privProps[i].getUiSortOrder()) < minUiSortOrderIndex )
				 {
				 	// Integer.parseInt throws NumberFormatException on a non-numeric sort order,
				 	// which aborts the whole lookup.
				 	minUiSortOrderIndex = Integer.parseInt(privProps[i].getUiSortOrder());
				 	dispLabel = privProps[i].getPrivName(); 
				 }
				}				
			}	
		}
		// Side effect: the result is also cached in defSelectedPriv.
		this.setDefSelectedPriv(dispLabel);
		return this.defSelectedPriv;		
	}

	/**
	 * Returns true if secResource and privileges are same.
	 * Here it has been is ensured that in the given object, but single privilege exist.
	 * @param 	object		SecureResourcePermission whose first privilege is checked.
	 * @return 	boolean
	 */
	public boolean isEqual(SecureResourcePermission object)
	{
		// Throws NullPointerException if this object has no secure resource.
		if(getSecureResource().isEqual(object.getSecureResource()))
		{
			String privName = "";
			if(object.getObjectPrivileges() != null )
			{
				// Only the first privilege of the other object is compared; an empty list throws
				// IndexOutOfBoundsException.
				privName = (String) object.getObjectPrivileges().get(0);
			}			
			if(doContain(privName)){
				return true;
			}else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns true, if this object array of privileges has a  given privilege
	 * @param 	privName
	 * @return 	boolean 
	 */
	public boolean doContain(String privName)
	{
		boolean status = false;
		ArrayList aList = getObjectPrivileges();
		for(int i = 0; aList != null && i<aList.size(); i++ )
		{
			String aPrivName = (String) aList.get(i);
			// Comparison is case-sensitive, and a null entry in the list throws
			// NullPointerException.
			if(aPrivName.equals(privName))
			{
				status = true;
				break;
			}
		}
		if(!status)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * The privilege list gets new storage, but the strings are shared; the resource is copied
	 * through its own copyOf.
	 */
	public SecureResourcePermission copyOf()
	{
		SecureResourcePermission permObject = new SecureResourcePermission();
		SecureResource secResource = getSecureResource().copyOf();
		ArrayList aList  = new ArrayList();
		for(int i=0; getObjectPrivileges() != null && i<getObjectPrivileges().size(); i++){
			aList.add(getObjectPrivileges().get(i));
		}
		permObject.setSecureResource(secResource);
		permObject.setObjectPrivileges(aList);		
		return permObject;
	}
	
}
