package oracle.sysman.emSDK.sec.authz.perms;

import java.security.Permission;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * This class represents all of the required permissions that an entity must-have to perform 
 * a privileged task within Enterprise Manager. The principal may be either a 
 * user or an application with one or more roles. 
 * <p>
 * This class has a target or resource and a privilege as index. This is analogous to
 * grants and roles in DBMS. The resource maps to target or entity in EM.
 * </p>
 * <p>
 * This implementation contains the following predicates - resource (target or entity), privilege.
 * </p>  
 * <p>
 * Notes:<br>
 * 1. By convention, resource, is mapped to the <code>getName()</code> method.<br>
 * 2. By convention, privilege, is mapped to the <code>getActions()</code> method.<br>
 * </p> 
 *  
 */

public class EMPermission extends Permission 
{	
    /**
     * Placeholder resource used when a target's GUID can't be resolved, so a permission always has
     * a non-null name.
     */
    public static final String NO_GUID =  "0000000000000000";

	private String[] 		m_actions 		= {};
	private String 		m_privilege 	= new String();
	
	/**
	 * Constructor using the current user's tenant id as resource.
	 * 
	 * @param privilege
	 */
	public EMPermission(String privilege) {
		// Reads the tenant id from the current security context, so this constructor depends on
		// the thread that builds the permission.
		this(EMSecurityContext.getSecurityContext().getUserTenantId(), privilege);									       
	}
	
    /**
     * Constructor to be used by subclasses to pass custom values
     * @param resourceID
     * @param privilege
     */
    public EMPermission(String resourceID, String privilege) 
    {
        // The resource id becomes the Permission name, which getName, equals, hashCode and
        // toString all read.
        super(resourceID);
        
        this.m_privilege = privilege;        
    }

    /**
	 * @return - resource string
	 */
	public String getResourceID()
	{
		return getName();
	}
	
	/**
	 * @return - privilege string
	 */
	public String getPrivilege()
	{
		return m_privilege;
	}
	
	@Override
	public String getActions()
	{
		return m_privilege;
	}
	
	/**
	 * Always false: no permission implies another, not even an equal one, so any decision rests on
	 * other code.
	 */
	@Override
	public boolean implies(Permission permission)
	{
		return false;
	}
	
	
	/**
	 *  Checks two EMPermission objects for equality. The objects are considered to be the same iff
     *  <br>- both belong to the same class 
     *  <br>- both have same resource string
     *  <br>- both have same privilege
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Perform identity check, return early if equal
        if( obj == this ) 
        {
            return true;
        }
        
        // object not of the same class, thus, return false
        if ( obj == null ||
        	(obj.getClass() != this.getClass()) )
        {
            return false;
        }
        
        EMPermission ep = (EMPermission) obj;

        // does the resource matches with this object
        // and does the privilege matches with this object
        if(  this.getName().equals(ep.getName()) && 
        	 this.getPrivilege().equals(ep.getPrivilege()) )
		{
        	return true;
		}
        
        
        return false;
	}
	
	/** 
	 * @return hashcode
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() 
	{
		// Sum of the two string hashes. It is consistent with equals because equal objects share
		// both strings.
		int rVal = getName().hashCode() +
	               getPrivilege().hashCode();
		return rVal;
	}

	/** 
	 * @return String
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Prints as "resource:privilege", for example "0000000000000000:VIEW_TARGET".
		return (getName() + ":" + getPrivilege());
	}
	
}
