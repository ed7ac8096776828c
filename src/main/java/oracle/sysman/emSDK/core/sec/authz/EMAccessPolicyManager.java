package oracle.sysman.emSDK.core.sec.authz;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.sec.authz.EMAccessPolicyUtility;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

  public class EMAccessPolicyManager 
  {
  	
	private static final Category m_log = Category.getInstance(EMAccessPolicyManager.class);
    
      
	/**
	 * Get a list of all access policies for an object, excluding the super administrators' policies.
	 * @param secClassName The object's security class. This is determined from the object's class. 
	 * @param objectID The object's globally unique device identifier 
	 * @return An array of EMAccessPolicy objects.
	 */
	static public EMAccessPolicy[] getPoliciesForObject(String secClassName,
	        String objectID)   
	{
     
		// This overload always excludes super administrators' rows by passing true.
		EMAccessPolicy[] accessPolicyList =  null;
    // Exclude SUPER ADMINISTRATOR's rows from the policy table
    
    accessPolicyList = EMAccessPolicyUtility.getPoliciesForObject(secClassName, objectID, true);  
		
		return accessPolicyList;
		
	}//getPoliciesForObject
  
  static public EMAccessPolicy[] getPoliciesForObject(String secClassName,
      String objectID,
      boolean isExcludeSuperAdmins)   
  {
   
    EMAccessPolicy[] accessPolicyList =  null;
    accessPolicyList = EMAccessPolicyUtility.getPoliciesForObject(secClassName, objectID, isExcludeSuperAdmins);  
    
    return accessPolicyList;    
  }//getPoliciesForObject
	


	/**
	 * Get a list of all access policies for a grantee. The grantee must be
	 * a user or role.
	 * @param grantee The user or role's name.
	 * @return An array of EMAccessPolicy objects.
	 */
	static public EMAccessPolicy[] getPoliciesForGrantee(String grantee)   
	{
		EMAccessPolicy[] accessPolicyList =  null;
		
		accessPolicyList = EMAccessPolicyUtility.getPoliciesForGrantee(grantee);
		
		return accessPolicyList;
	}//getPoliciesForGrantee
	

	/**
	 * Get a list of all access policies for a grantee for the given desired locale. The grantee must be
	 * a user or role.
	 * @return A List of EMAccessPolicy objects.
	 */
	static public List<EMAccessPolicy> getAllPoliciesForGrantee(String grantee,Locale locale)
	{
		return EMAccessPolicyUtility.getAllPoliciesForGrantee(grantee,locale);
	}//getAllPoliciesForGrantee

	/**
	 * Get a list of all access policies for a grantee for the default desired locale. The grantee must be
	 * a user or role.
	 * @return A List of EMAccessPolicy objects.
	 */
	static public List<EMAccessPolicy> getAllPoliciesForGrantee(String grantee)
	{
		// A null locale asks the utility for the default locale.
		return EMAccessPolicyUtility.getAllPoliciesForGrantee(grantee, null);
	}//getAllPoliciesForGrantee	
	
	
	/**
	 * Insert or delete policies.
	 * @param securityClassName The object's security class. This is obtained from the object's class.
	 * @param objectId The object's unique identifier.
	 * @param policies An array of EMAccessPolicy objects. This list should represent the desired policies 
	 *                 for the object. New policies are inserted or missing policies removed as necessary.
	 * @return 1 indicates the policy is updated successfully.
	 */
	static public int updatePolicies(String securityClassName,
	                                 String objectId,
	                                 EMAccessPolicy[] policies) throws EMAccessPolicyException
	                                 
	{
		int status =0;
		Connection conn = null ;
    try
    {
      // The returned context is discarded; the call comes before taking the connection from
      // EMSecurityContext.
      EMSecurityContext.getSecurityContext();
      conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
      status = updatePolicies(securityClassName, objectId, conn, policies);
      // Commits only after a successful save; on status 0 nothing is committed and the connection
      // is not closed or rolled back here.
      if(status==1)
      {
         conn.commit();
      }
    }
    catch(EMAccessPolicyException ex)
    {
      ex.printStackTrace();
      // Policy exceptions propagate to the caller, while any other exception is only logged and
      // reported as status 0.
      throw ex;
	    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      m_log.error("Error in updatePolicies " + ex.getMessage() ,ex);
	    }

		return status;
	}//updatePolicies


     
	/**
	 * Reads the current policies for the object, excluding super administrators, and saves the
	 * difference on the given connection. It does not commit, so the caller owns the transaction.
	 */
	static public int updatePolicies(String securityClassName,
	                                    String objectId,
	                                    Connection conn,
	                                    EMAccessPolicy[] policies) throws EMAccessPolicyException
	{
		int status=0;

    try
    {
      EMAccessPolicy[] oldPolicies = null;
      // The current policies are read through a separate lookup, not through conn, so changes not
      // yet committed on conn may not be seen.
      oldPolicies = getPoliciesForObject(securityClassName, objectId);
      
      EMAccessPolicyUtility.save(conn, oldPolicies, policies);
      status=1;  
  	}
    catch(EMAccessPolicyException ex)
    {
      ex.printStackTrace();
      throw ex;    	
	  }
    catch (Exception ex)
	  {
	    ex.printStackTrace();
	    m_log.error("Error in updatePolicies " + ex.getMessage() ,ex);
	  }
							
		return status;
	}//updatePolicies

	/**
	 * Uses the caller's snapshot of old policies instead of reading them again. As with the other
	 * overloads, only EMAccessPolicyException propagates and other failures return 0.
	 */
	static public int updatePolicies(String securityClassName,
		        String objectId,
		        Connection conn,
		        EMAccessPolicy[] policies,
				EMAccessPolicy[] oldpolicies) throws EMAccessPolicyException
	{
		int status=0;

		try
		{
			EMAccessPolicyUtility.save(conn, oldpolicies, policies);
			status=1;
		}
		catch(EMAccessPolicyException ex)
	    {
	      ex.printStackTrace();
	      throw ex;
		  }
	    catch (Exception ex)
	    {
	      ex.printStackTrace();
	      m_log.error("Error in updatePolicies " + ex.getMessage() ,ex);
	    }

		return status;
	}//updatePolicies
}//class
