/*
 * Decides whether the current user holds an EM privilege or a target permission or role, one check
 * at a time or in bulk. EM-policy checks go first to two LRU caches held by the instance, and on a
 * miss run MGMT_USER.CHECK_PRIV, or MGMT_USER.BULK_CHECK_PRIV for a whole batch, on a repository
 * connection. Target-policy checks resolve the page's target to its secure name and type and pass
 * to EMTargetAuthService. Static entry points build PermissionDescriptors and reach the session's
 * instance through EMSecurityContext.getSecurityContext(). A bulk call splits descriptors by
 * policy type, answers cache hits first and sends all misses in one round trip. The results are
 * merged into one map keyed by descriptor.
 */
package oracle.sysman.emSDK.sec.authz;

import java.math.BigDecimal;
import java.security.AccessControlException;
import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.authz.AccessControlManager;
import oracle.sysman.core.sec.authz.SecClassUtils;
import oracle.sysman.core.sec.stats.EMPerfStats;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthService;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.TargetPermissionDescription;
import oracle.sysman.emSDK.sec.targetauth.TargetRoleDescription;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emdrep.util.LRUCache;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Description:
 * <p>
 *  EMSecurityContext contains this instance.
 */
public class EMAuthzService
{

    /**
     * Most debug messages are built only inside isDebugEnabled guards, so string concatenation
     * costs nothing when debug logging is off.
     */
    private static final Log4jLogger s_log =
        Log4jLogger.getLogger(EMAuthzService.class);

    /* Session Cache size = if permname="SUPER_USER" go into this cache */
    public static final String EM_PERM_SESSION_CACHE_SIZE =
        "oracle.sysman.emperms.session.cachesize";

    /* Request Cache size for Permnames other than SUPER_USER */
    public static final String EM_PERM_REQUEST_CACHE_SIZE =
        "oracle.sysman.emperms.request.cachesize";

    /* Default cache size */
    public static final int EM_PERM_CACHE_SIZE_DEFAULT_VALUE = 50;

    /**
     * Parameter 1 is a numeric out value, parameter 2 the privilege name, and parameter 3 the
     * resource id as a hex string that HEXTORAW turns into a raw value;
     * checkEMPermission(Connection, EMPermission) treats a status above zero as granted.
     */
    private static final String s_privCheck =
            "BEGIN ? := MGMT_USER.CHECK_PRIV(?, HEXTORAW(?)); END;";

    /**
     * The single in parameter is a MGMT_PRIV_ARRAY of (privilege, resource id) structs; the result
     * is a MGMT_INTEGER_ARRAY that doBulkCheckEMPermissions reads by position, in the same order
     * as the input.
     */
    private static final String s_privCheckBulk =
            "BEGIN ? := MGMT_USER.BULK_CHECK_PRIV(?); END;";
  

    /**
     * Maps an EMPermission to its Boolean result; saveCache puts an entry here only when its
     * privilege name is in s_permNameToBeCached, and checkCache reads this cache first.
     */
    private LRUCache m_sessionPermCache = null;
    /**
     * Holds the results for every privilege name not listed in s_permNameToBeCached; checkCache
     * reads it only when the session cache has no entry.
     */
    private LRUCache m_requestPermCache = null;

    /**
     * Static, so one count is shared by every instance: each single repository check adds one and
     * each bulk call adds its number of cache misses, counted before the call runs, so failed
     * calls are counted too.
     */
    private static int m_backendCallCount = 0;

    /* Contains all the permNames which need to be cached in the Session
       Cache. Default is only "SUPER_USER".
    */
    private static Vector<String> s_permNameToBeCached;

    static
    {
        // Lookups use Vector.contains, which compares names with equals, so the match is exact and
        // case-sensitive.
        s_permNameToBeCached = new Vector<String>();
        // With only this entry, a SUPER_USER result is kept in the session cache and every other
        // privilege goes to the request cache.
        s_permNameToBeCached.addElement("SUPER_USER");
        
    }


    /**
     * Both caches are stored as given and are never created or sized here; checkCache, saveCache
     * and the clear and count methods all dereference them, so both must be non-null.
     */
    public EMAuthzService(LRUCache p_sessionCache, LRUCache p_requestCache)
    {
        m_sessionPermCache = p_sessionCache;
        m_requestPermCache = p_requestCache;
    }

    /**
     * False here covers denial, a repository error and repositoryless mode alike, since
     * checkEMPermission folds all three into false.
     */
    public boolean checkEMFunctionalPermission(EMPermission perm)
    {

        return checkEMPermission(perm);
    }

    /**
     * 
     * @param perm
     * @throws AccessControlException if the user does not have the permission
     */
    public void checkEMFunctionalPermissionEx(EMPermission perm) throws AccessControlException
    {
        try
        {
            // The cache-aware check throws on denial; a normal return means the permission is
            // granted.
            checkEMPermissionEx(perm);
        }
        catch (AccessControlException ace)
        {
            // Rethrows the same exception object, so callers see the message and permission set by
            // checkEMPermissionEx.
            throw (ace);
        }

    }

    /**
     * Pairs a security class name with a privilege name as input to the static bulk
     * checkEMPermission; a null or empty class name marks a target permission.
     */
    public static class SecClassPrivName
    {  
       String secClassName; 
       String privName;
       public  SecClassPrivName(String secClassName, String privName)
       {
       this.secClassName = secClassName;
       this.privName = privName;
       }
        public String getSecClassName() {
            return secClassName;
        }
        public void setSecClassName(String secClassName) {
            this.secClassName = secClassName;
        }

        public String getPrivName() {
            return privName;
        }
        public void setPrivName(String privName) {
            this.privName = privName;
        }
    }
    
    /**
     * Resolves each pair to a permission class and a descriptor, then runs the instance bulk check
     * of the current security context. For example, ("", "P") gets the TargetPermission class, and
     * ("C", "P"), where class C's metadata gives no permission class, gets EMPermission. The
     * returned map is keyed by the created descriptors, in input order.
     */
    public static HashMap<PermissionDescriptor, Boolean> checkEMPermission(SecClassPrivName[] privs)
    {
       HashMap<PermissionDescriptor, Boolean> result = new HashMap<PermissionDescriptor, Boolean>();
       String defaultPermClass = "oracle.sysman.emSDK.sec.authz.perms.EMPermission";
       String targetPermClass = "oracle.sysman.emSDK.sec.authz.perms.TargetPermission";
       String serviceName = "EL Permission check"; 
                 
       // A null or empty array returns an empty map before any security-context or metadata
       // lookup.
       if (privs == null || privs.length == 0)
           return result;
       
       SecurityClassMetadataManager scManager = EMSecurityContext.getSecClassManager();       
           
       PermissionDescriptor[] pds = new PermissionDescriptor[privs.length];
       for (int i=0;i< privs.length;i++)
       {
           String privName = privs[i].getPrivName();
           String secClassName = privs[i].getSecClassName();
           String permClass;
           // With no class name, no metadata lookup is made.
           if (secClassName == null || secClassName.equals(""))
           {
               permClass = targetPermClass;
           }                 
           else
           {  
               SecClassProperties secClassProps = scManager.getSecurityClass(secClassName);

               permClass = secClassProps.getPermissionClass();
               // Metadata that names no permission class falls back to the generic EMPermission
               // class.
               if (permClass == null || permClass.equals(""))
               {
                   permClass = defaultPermClass;
               }
           }
              
           PermissionDescriptor pd = PermissionDescriptor.createPermissionDescriptor("EM", permClass, privName , serviceName);
           pds[i] = pd;
       }
       
       // Uses the service instance of the current thread's security context, so cached results of
       // that session are read and written.
       EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
       EMAuthzService authzService = securityContext.getEMAuthzService();
       result = authzService.checkPermission(pds);
       return result;
    }

    /**
     * Null object name and type make checkPermission take the target from the current page context
     * when there is one.
     */
    public static boolean checkEMTargetPermission(String privName)
    {
        return checkEMTargetPermission(privName, null, null);
    }

    /**
     * Any exception from descriptor creation or the check becomes false and is logged only at
     * debug level, so callers cannot tell an error from a denial.
     */
    public static boolean checkEMTargetPermission(String privName, String objectName, String objectType)
    {

        boolean result = false;

        try
        {
          String permClass = "oracle.sysman.emSDK.sec.authz.perms.TargetPermission";
          result = checkEMPermissionInternal(permClass, privName, objectName, objectType);         
        }
        catch(Exception e)
        {
            result = false;
            if(s_log.isDebugEnabled())
            {
                s_log.debug(e);
            }
        }
        return result;
    }

    /**
     * Looks up the permission class from the security class metadata, with EMPermission as the
     * fallback; a failed lookup or check gives false rather than an exception.
     */
    public static boolean checkEMPermission(String secClassName, String privName)
    {

        boolean result = false;
        String defaultPermClass = "oracle.sysman.emSDK.sec.authz.perms.EMPermission";

        try
        {
          SecurityClassMetadataManager scManager = EMSecurityContext.getSecClassManager();
          SecClassProperties secClassProps = scManager.getSecurityClass(secClassName);

          String permClass = secClassProps.getPermissionClass();

          if(permClass == null || permClass.equals(""))
          {
            permClass = defaultPermClass;
          }
          result = checkEMPermissionInternal(permClass, privName, null, null);
        }
        catch(Exception e)
        {
            result = false;
            if(s_log.isDebugEnabled())
            {
                s_log.debug(e);
            }
        }
        return result;
    }


    /**
     * Shared by the target and the security-class static checks: it builds an "EM" descriptor for
     * the class and privilege and calls the static checkPermission with the given object.
     */
    static boolean checkEMPermissionInternal(String permClass, String privName, String objectName, String objectType)
    {

        boolean result = false;

        String serviceName = "EL Permission check";

        // This placeholder is replaced by the factory result inside the try; if creation throws,
        // the result stays false.
        PermissionDescriptor pd = new PermissionDescriptor();

        try
        {
          pd = PermissionDescriptor.createPermissionDescriptor("EM", permClass, privName, serviceName);          
          result = checkPermission(pd, objectName, objectType);           
        }
        catch(Exception e)
        {
            result = false;
            if(s_log.isDebugEnabled())
            {
                s_log.debug(e);
            }
        }

        return result;
    }

    /**
     * 
     * @param perm
     * @return This returns true if permission exists
     *         or false either if permission does not exist or if db call fails 
     */
    public boolean checkEMPermission(EMPermission perm)
    {
        // Stays false unless the cache-aware check returns normally.
        boolean retVal = false;
        try
        {
        	
        	// In repositoryless mode no check runs and the method returns false.
        	if(!EMServletUtil.isEMRepositoryless())
        	{
        		// Reaching the next line means checkEMPermissionEx found no denial in the cache or
        		// the repository.
        		this.checkEMPermissionEx(perm);
        		retVal = true;
        	}
            
        }
        catch(AccessControlException ace)
        {
            // Not doing anything
            if(s_log.isDebugEnabled())
            {
            s_log.debug("AccessControlException caught. So the permission check failed");
            }
           
        }
        if(s_log.isDebugEnabled())
        {
        	// The user lookup runs only for the debug message and has no effect on the result.
        	EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    		String user = sc.getEMUser();    		
            	s_log.debug("User:" + user + " perm=" + perm + " ret=" + retVal );        	
        }
        
        return(retVal);
    }

    public void checkEMPermissionEx(EMPermission perm) throws AccessControlException
    {
         // Null means neither cache holds this permission; a cached false denies without a
         // repository call.
         Boolean retobj = checkCache(perm);

         if(retobj == null)
         {
             // Both outcomes are cached, so a denial is remembered as well. Since
             // checkEMPermissionExNoCache turns SQL errors into AccessControlException, a failed
             // repository call is also cached as false until the cache is cleared.
             try
             {
                  checkEMPermissionExNoCache(perm);
                  retobj = true;
             }
             catch(AccessControlException ex)
             {
                 retobj = false;
             }
             saveCache(perm, retobj);
         }
         if(!retobj)
         {
             // Thrown for a cached denial and a fresh one alike, with the requested permission
             // attached.
             throw new AccessControlException("User does not have the requested access",perm);
         }
    }

    /**
     * Opens a connection from the security context, runs the single-privilege check and closes the
     * connection in finally. Both a denial and a SQLException end as AccessControlException, so
     * the caller sees only "granted" or "denied".
     */
    private void checkEMPermissionExNoCache(EMPermission perm) throws AccessControlException
    {
        Connection conn = null;
        boolean retVal = false;
        if(s_log.isDebugEnabled())
        {
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            String user = sc.getEMUser();
            s_log.debug("Checking permission " + perm + " for User " + user);            	
        }
        try
        {
            conn=EMSecurityContext.getConnection();        
            
            retVal = checkEMPermission(conn, perm);
            
            if(!retVal)
                throw new AccessControlException("User does not have the requested access", perm);
        }
        catch(SQLException sqle)
        {
            if(s_log.isDebugEnabled())
            {
                s_log.debug("Error",sqle);
            }
            throw new AccessControlException("User does not have the requested access", perm);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }

    /**
     * The caller owns the connection; only the statement is closed here. Elapsed time is added to
     * the repository and overall statistics only after a successful execute, because a
     * SQLException leaves the method before that code.
     */
    public static boolean checkEMPermission(Connection conn, EMPermission perm)            
    throws SQLException
    {
        boolean retVal = false;      
        
        OracleCallableStatement cStmt = null;
        long startTime = System.currentTimeMillis();
       
        try{
        		// Counted before the call, so attempts that fail still raise the shared count.
        		m_backendCallCount++;
                if(s_log.isDebugEnabled())
                {
                	s_log.debug("Checking the priv -" + perm.getPrivilege() + " res - " + perm.getResourceID());
                }
                // Parameter order follows s_privCheck: out status, privilege name, hex resource
                // id.
                cStmt = (OracleCallableStatement) conn.prepareCall(s_privCheck);            
                cStmt.registerOutParameter(1,java.sql.Types.NUMERIC);
                cStmt.setString(2,perm.getPrivilege());
                cStmt.setString(3, perm.getResourceID());
            
                cStmt.execute();
                long privStatus = cStmt.getLong(1);
                // Any positive status grants: 1 gives true, while 0 or a negative value leaves
                // false.
                if(privStatus>0L)
                    retVal = true;
            }
        finally
        {
            JDBCUtil.close(cStmt);
        }         
        
        long endTime = System.currentTimeMillis();
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		// One operation with the same elapsed time is added to both the repository-only and the
		// all-checks statistics.
		sc.addOneOperationTime(EMPerfStats.OperationName.CheckEMPermissionRepos,(endTime - startTime));
		sc.addOneOperationTime(EMPerfStats.OperationName.CheckEMPermissionAll,(endTime - startTime));
		if(s_log.isDebugEnabled())
        {
        	s_log.debug("Priv check for priv  -" + perm.getPrivilege() + " res - " + perm.getResourceID() + " is " + retVal + " Time taken:" + (endTime - startTime) + " ms");
        }
        return retVal;
    }



    /**
     * Like the five methods below, this returns true with no lookup of any kind.
     */
    public boolean checkAddTargetPermission()
    {
        return true;
    }

    public boolean checkAddRepoPermission()
    {
        return true;
    }

    public boolean checkDeployPluginPermission()
    {
        return true;
    }

    public boolean checkUndeployPluginPermission()
    {
        return true;
    }


    public boolean checkDeletePluginPermission()
    {
        return true;
    }


    public boolean checkRemoveTargetPermission()
    {
        return true;
    }

 

    /**
     * Passes null object name and type, so the target comes from the current page context when
     * there is one.
     */
    public static boolean checkPermission(PermissionDescriptor descriptor) throws
            InvalidPermissionDescriptorException
    {
        return checkPermission(descriptor, null, null);

    }
    
    /**
     * Routes a single descriptor by policy type: "TARGET" goes to EMTargetAuthService as a
     * permission or role check, "EM" goes to the cache-aware instance check, and any other type is
     * logged and returns false.
     */
    public static boolean checkPermission(PermissionDescriptor descriptor, String objectName, String objectType) throws
        InvalidPermissionDescriptorException
  {
        
        String policyType = descriptor.getPolicyType();
        String serviceName = descriptor.getServiceName();
        EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
        String objName = objectName;
        String objType = objectType;
        
        EMContext context = EMContext.getCurrentEMContext();
        // The page context is used only when no object name is given, and it replaces a caller's
        // object type too; with no EMContext, null name and type pass through.
        if(context != null && objectName == null)
        {
        ContextObject obj = context.getPageContext();
        objName = obj.getName();
        objType = obj.getType();
        }
        
       if(policyType.equals("TARGET"))
       {            
            Connection conn = null;
            try
            {
                // A failure to get a connection denies the target check outright.
                conn = EMSecurityContext.getConnection();
            }
            catch(SQLException e)
            {               
                return false;
            }            
            EMContext emcontext = EMContext.getCurrentEMContext();
            if(emcontext != null)
                emcontext.getPageContext();
            
             // Turns the object name and type into the secure target name and type that both
             // target-service calls use.
             EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(objName, objType, conn);            
            String checkType = descriptor.getCheckType();
            // Only the exact string "Permission" selects a permission check; any other check type
            // is treated as a role check using descriptor.getRole().
            if(checkType.equals("Permission"))
            {
                TargetPermissionDescription tps = new TargetPermissionDescription(descriptor.getPermissionClassname(),
                                                                                     descriptor.getAction(), objName, objType, serviceName);
                return EMTargetAuthService.checkTargetPermission(targetInfo.getSecureTargetName(), 
                                                                 targetInfo.getSecureTargetType(), tps, false);
            }
            else
            {
                 TargetRoleDescription  tps = new TargetRoleDescription(objName, objType,
                                                                     descriptor.getRole());
                return  EMTargetAuthService.checkTargetRole(targetInfo.getSecureTargetName(),
                                                            targetInfo.getSecureTargetType(), tps, false);
            } 
        }
        else if(policyType.equals("EM"))
        {
            // Goes through the instance method, so the result is cached and repositoryless mode
            // gives false.
            EMAuthzService authzService = securityContext.getEMAuthzService();
            EMPermission perm = null;            
            // A null target GUID is passed here, unlike the bulk path, which resolves one from the
            // target name and type.
            perm = EMPermissionFactory.getPermission(descriptor, objName, objType, null);            
            return authzService.checkEMPermission(perm);
        }
        else
        {
            // An unknown policy type denies rather than throws.
            s_log.error("Invalid permission type :" + policyType);
            return false;
        }
       
      
    }
    
    public HashMap<PermissionDescriptor, Boolean> checkPermission(PermissionDescriptor[] descriptor)
    {
    	// With no request, only the page context can supply the target for EM permissions.
    	return checkPermission(descriptor,null);    	
    }

    /**
     * Bulk checkPermission method.
     */
    public HashMap<PermissionDescriptor, Boolean> checkPermission(PermissionDescriptor[] descriptor, 
    															  HttpServletRequest request)
    {
        // Logs the descriptor count, then partitions and checks the descriptors.
        if (s_log.isDebugEnabled())
            s_log.debug("In Bulk checkPermission :" + descriptor.length);
        HashMap<PermissionDescriptor, Boolean> retMap = new HashMap<PermissionDescriptor, Boolean>();
        Vector<PermissionDescriptor> emPerms = new Vector<PermissionDescriptor>();
        Vector<PermissionDescriptor> targetPerms = new Vector<PermissionDescriptor>();
        // "EM".equals tolerates a null policy type, so a descriptor with no policy type goes to
        // the target group. EM descriptors get false directly in repositoryless mode; the rest are
        // queued for the bulk EM check.
        for (int i = 0; i < descriptor.length; i++)
        {
            if ("EM".equals(descriptor[i].getPolicyType()))
            {
            	if(EMServletUtil.isEMRepositoryless())
                {
            		retMap.put(descriptor[i], false);
                }
            	else
            	{
            		emPerms.addElement(descriptor[i]);
            	}
            }            	
            else
                targetPerms.addElement(descriptor[i]);
        }
        if (s_log.isDebugEnabled())
            s_log.debug("Em perm count=" + emPerms.size() + "; Target perm count=" + targetPerms.size());
        // Each group's check runs only if it has entries, and its results are merged into the one
        // returned map.
        if (emPerms.size() != 0)
        {
            HashMap<PermissionDescriptor, Boolean> emPermsResults = doBulkCheckEMPermissions(emPerms, request);
            if (s_log.isDebugEnabled())
                s_log.debug("EM Ret list=" + emPermsResults);
            retMap.putAll(emPermsResults);
        }
        if (targetPerms.size() != 0)
        {

            HashMap<PermissionDescriptor, Boolean> targetPermsResults = doBulkTargetChecks(targetPerms);

            retMap.putAll(targetPermsResults);
            if (s_log.isDebugEnabled())
                s_log.debug("Target Ret list=" + targetPermsResults);
        }
        if (s_log.isDebugEnabled())
            s_log.debug("Bulk checkPermission Ret list=" + retMap);
        return retMap;     
    }

    private HashMap<PermissionDescriptor, Boolean> doBulkCheckEMPermissions(Vector<PermissionDescriptor> emPerms, 
    																		HttpServletRequest request)
    {
        HashMap<EMPermission, PermissionDescriptor> emperm_pd_map = new HashMap<EMPermission, PermissionDescriptor>();
        HashMap<PermissionDescriptor, Boolean> retMap = new HashMap<PermissionDescriptor, Boolean>();
        Vector<EMPermission> permsNotInCache = new Vector<EMPermission>();
        long startTime = System.currentTimeMillis();
        
        // The target comes from the page context when there is one, otherwise from request
        // parameters.
        EMContext context = EMContext.getCurrentEMContext();
        String objectName = null;
        String objectType = null;
        String targetGuid = null;
        if(context != null)
        {
	        ContextObject obj = context.getPageContext();
	        objectName = obj.getName();
	        objectType = obj.getType();
	        targetGuid = SecClassUtils.getTargetGuid(objectName, objectType);
        }
        else if (request != null)
        {
        	// cmeTarget and cmeType win over target and type: a request with cmeTarget=a and
        	// target=b resolves to a, with its type from cmeType.
        	if(request.getParameter("cmeTarget")!=null)
        	{
        		objectName = request.getParameter("cmeTarget");
        		objectType = request.getParameter("cmeType");
        	}
        	else
        	{
        		objectName = request.getParameter("target");
        		objectType = request.getParameter("type");
        	}
        	targetGuid =  SecClassUtils.getTargetGuid(objectName, objectType);
        }
        
        
        // For each descriptor: a cache hit is used directly, a null permission from the factory
        // gives false, and a miss is queued, with emperm_pd_map linking it back to its descriptor.
        Enumeration e = emPerms.elements();
        while (e.hasMoreElements())
        {
            PermissionDescriptor pd = (PermissionDescriptor) e.nextElement();
            try
            {
                EMPermission perm = EMPermissionFactory.getPermission(pd, objectName, objectType, targetGuid);
                Boolean bo = checkCache(perm);
                if (bo == null && perm != null)
                {
                    permsNotInCache.addElement(perm);
                    emperm_pd_map.put(perm, pd);
                }
                else
                {
                    if (perm == null)
                        retMap.put(pd, false);
                    else
                        retMap.put(pd, bo);
                }
            }
            catch (InvalidPermissionDescriptorException exc)
            {
                s_log.error("Found invalid permission :" + pd, exc);
                // An invalid descriptor is answered false and does not stop the loop.
                retMap.put(pd, new Boolean(false));
            }
        }
        if (s_log.isDebugEnabled())
            s_log.debug("doBulkCheckEMPermissions: permsNotInCache size" + permsNotInCache.size());
        // All misses go to the repository in one call; nothing is opened when every descriptor was
        // answered from the cache.
        if (permsNotInCache.size() != 0)
        {         
           OracleCallableStatement cStmt = null;
           Connection conn = null;

           try
           {
                m_backendCallCount+=permsNotInCache.size();
                conn=EMSecurityContext.getConnection();
                cStmt = (OracleCallableStatement) conn.prepareCall(s_privCheckBulk);            
                cStmt.registerOutParameter(1, java.sql.Types.ARRAY,"MGMT_INTEGER_ARRAY");             
        
                // The struct array keeps the order of permsNotInCache, which is what lets index i
                // below pair each returned element with its permission.
                JDBCUtil.setArray(conn, cStmt,2, "MGMT_PRIV_ARRAY", getMgmtPrivArray(conn, permsNotInCache));            
                cStmt.execute();
                Array array = cStmt.getARRAY(1);          
                Object[] o = (Object[]) array.getArray();
                int i = 0;
                Enumeration e1 = permsNotInCache.elements();
                while (e1.hasMoreElements())
                {
                    EMPermission perm = (EMPermission) e1.nextElement();
                    PermissionDescriptor pd = emperm_pd_map.get(perm);
                    // Only the value 1 grants: a returned array [1, 0] marks the first miss true
                    // and the second false; each fresh result is also cached by saveCache.
                    BigDecimal bd = (BigDecimal) o[i];
                    boolean flag = false;
                    if (bd.intValue() == 1)
                        flag = true;
                    retMap.put(pd, flag);
                    i++;
                    saveCache(perm, flag);                  
                }
              }
              catch(Exception exc)
              {
            	// On any failure every miss is set to false in the result, even entries already
            	// filled before the failure; results already saved to the cache stay there.
            	s_log.error("Got exception in doBulkCheckEMPermissions", exc);
            	Enumeration e1 = permsNotInCache.elements();
                while(e1.hasMoreElements())
                {
                	PermissionDescriptor pd = emperm_pd_map.get(e1.nextElement());
                	retMap.put(pd,false);
                }              
              }
              finally
              {
                // Closes the statement and the connection on success and failure alike.
                JDBCUtil.close(conn,cStmt);              
              }              
            
           
        }
        
        long endTime = System.currentTimeMillis();
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();        
    	// The repository statistic counts only the misses, while the all-checks statistic counts
    	// every EM descriptor, both with the same elapsed time.
    	sc.addOperationTime(EMPerfStats.OperationName.CheckEMPermissionRepos,permsNotInCache.size(),(endTime - startTime));  
    	sc.addOperationTime(EMPerfStats.OperationName.CheckEMPermissionAll,emPerms.size(),(endTime - startTime));
        if(s_log.isDebugEnabled())
        {
        	s_log.debug("Bulk EM Priv check: Requested count:" + emPerms.size() + " Cache hit miss count:"  + 
            		permsNotInCache.size() + " Time taken:" + (System.currentTimeMillis() - startTime) + " ms");
        }        
        return retMap;
    }

    /**
     * Builds one MGMT_PRIV STRUCT for each permission, in the order the vector returns them.
     */
    private static Object[] getMgmtPrivArray(Connection conn, Vector<EMPermission> emPerms) throws SQLException,
            InvalidPermissionDescriptorException
    {
        Object[] mgmt_priv = new STRUCT[emPerms.size()];
        int i = 0;
        Enumeration e = emPerms.elements();
        while (e.hasMoreElements())
        {
            EMPermission perm = (EMPermission) e.nextElement();
            mgmt_priv[i] = JDBCUtil.getStruct(conn, "MGMT_PRIV", getMgmtPrivObj(perm));
            i++;
        }
        return mgmt_priv;
    }

    /**
     * Puts the privilege name first and the resource id second, as the two MGMT_PRIV attributes
     * passed to JDBCUtil.getStruct.
     */
    private static Object[] getMgmtPrivObj(EMPermission perm) throws InvalidPermissionDescriptorException
    {
        Object[] elements = new Object[2];
        elements[0] = perm.getPrivilege();
        elements[1] = perm.getResourceID();
        return elements;
    }

    /**
     * Checks target descriptors in at most two service calls, one for permissions and one for
     * roles. If no connection can be had, every descriptor maps to false.
     */
    private static HashMap<PermissionDescriptor, Boolean> doBulkTargetChecks(Vector<PermissionDescriptor> targetPerms)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("In doBulkTargetChecks:" + targetPerms);
        HashMap<PermissionDescriptor, Boolean> retMap = new HashMap<PermissionDescriptor, Boolean>();
        HashMap<TargetPermissionDescription, PermissionDescriptor> tpd_pd_map = new HashMap<TargetPermissionDescription, PermissionDescriptor>();
        HashMap<TargetRoleDescription, PermissionDescriptor> trd_pd_map = new HashMap<TargetRoleDescription, PermissionDescriptor>();
        Connection conn = null;
        try
        {
            conn = EMSecurityContext.getConnection();
        }
        catch (SQLException ex)
        {
            s_log.error("Got SQLException in doBulkTargetChecks", ex);
            Enumeration e = targetPerms.elements();
            while (e.hasMoreElements())
            {
                PermissionDescriptor pd = (PermissionDescriptor) e.nextElement();
                retMap.put(pd, false);
            }
            return retMap;
        }
        // The target always comes from the current page context here; the request and
        // per-descriptor objects play no part.
        EMContext emcontext = EMContext.getCurrentEMContext();
        ContextObject obj = emcontext.getPageContext();
        
        String target = obj.getName();
        String type = obj.getType();
        EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(target, type, conn);
        // The first pass only counts each kind so that both arrays can be sized exactly; the
        // second pass fills them.
        int tpd_count = 0;
        int trd_count = 0;
        Enumeration e = targetPerms.elements();
        while (e.hasMoreElements())
        {
            PermissionDescriptor pd = (PermissionDescriptor) e.nextElement();
            if (pd.getCheckType().equals("Permission"))
                tpd_count++;
            else
                trd_count++;
        }
         
        TargetPermissionDescription[] tpd = new TargetPermissionDescription[tpd_count];
        TargetRoleDescription[] trd = new TargetRoleDescription[trd_count];
      
        int i = 0;
        int j = 0;
        e = targetPerms.elements();
        while (e.hasMoreElements())
        {
            PermissionDescriptor pd = (PermissionDescriptor) e.nextElement();
            if (pd.getCheckType().equals("Permission"))
            {
                tpd[i] = new TargetPermissionDescription(pd.getPermissionClassname(), pd.getAction(), target, type,
                        pd.getServiceName());
                // Results come back keyed by description, so this map translates each key back to
                // the caller's descriptor.
                tpd_pd_map.put(tpd[i], pd);
                i++;
            }
            else
            {
                trd[j] = new TargetRoleDescription(target, type, pd.getRole());
                trd_pd_map.put(trd[j], pd);
                j++;
            }
        }
        if (tpd_count != 0)
        {
            // Each returned entry is copied into retMap under the descriptor that produced its
            // description.
            Map<TargetPermissionDescription, Boolean> targetPermRetMap = EMTargetAuthService.checkTargetPermission(targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType(),
                    tpd, false);
            if (s_log.isDebugEnabled())
                s_log.debug("Ret of target checkTargetPermission :" + targetPermRetMap);
            Iterator it = targetPermRetMap.keySet().iterator();
            while (it.hasNext())
            {
                TargetPermissionDescription p = (TargetPermissionDescription) it.next();
                Boolean p_result = targetPermRetMap.get(p);
                PermissionDescriptor pd = tpd_pd_map.get(p);
                retMap.put(pd, p_result);
            }
        }
        if (trd_count != 0)
        {
            // Role results are mapped back the same way through trd_pd_map.
            Map<TargetRoleDescription, Boolean> targetRoleRetMap = EMTargetAuthService.checkTargetRole(targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType(),
                    trd, false);
            if (s_log.isDebugEnabled())
                s_log.debug("Ret of target checkTargetRole :" + targetRoleRetMap);
            Iterator it = targetRoleRetMap.keySet().iterator();
            while (it.hasNext())
            {
                TargetRoleDescription p = (TargetRoleDescription) it.next();
                Boolean p_result = targetRoleRetMap.get(p);
                PermissionDescriptor pd = trd_pd_map.get(p);
                retMap.put(pd, p_result);
            }
        }
        return retMap;
    }
    
    @Deprecated
    public boolean checkURLPermission(String requestedUri)
    {
        // Checks the URI string through the AccessControlManager singleton; the result comes
        // straight from checkPrivilegeForURL.
        AccessControlManager acm = AccessControlManager.getInstance();
        return acm.checkPrivilegeForURL(requestedUri);
    }
    
    public boolean  checkURLPermission(HttpServletRequest request )
    {
        // Passes the whole request to the AccessControlManager singleton's checkPrivilegeForURL.
        AccessControlManager acm = AccessControlManager.getInstance();
        return acm.checkPrivilegeForURL(request);    
        
    }

    /**
     * Null means neither cache has the permission. Reads and writes are synchronized on this
     * instance, as are the clear and count methods.
     */
    private synchronized Boolean checkCache(EMPermission perm)
    {
       
        Boolean b = (Boolean)m_sessionPermCache.get(perm);
        if(b == null)
            b = (Boolean) m_requestPermCache.get(perm);
        return b;
    }

    /**
     * Only the privilege name picks the cache, whatever the resource id: a SUPER_USER check on any
     * resource goes to the session cache.
     */
    private synchronized void saveCache(EMPermission perm, Boolean obj)
    {
        //Get the permname from the Permission obj
        String privname = perm.getPrivilege();
        
        //If the permname is in the list of perms
        //to be cached in the sessionCache then
        //save it in the sessionCache else in the
        //request cache.
        if(s_permNameToBeCached.contains(privname))
        {
        //Save it in the sessionCache
        m_sessionPermCache.put(perm,obj);
        }
        else
        {
        //Save it in the requestCache
        m_requestPermCache.put(perm,obj);
        }
    }
       
    /**
     * This clears the contents of the SessionCache and RequestCache.
     */
    public synchronized void clearCache()
    {
    // The nested synchronized calls take this instance's lock again, which Java's reentrant
    // monitors allow.
    clearSessionCache();
    clearRequestCache();
    }
    
    /**
     * This clears the contents of the SessionCache.
     */
    public synchronized void clearSessionCache()
    {
    m_sessionPermCache.clear();
    }
    
    /**
     * This clears the contents of the RequestCache.
     */
    public synchronized void clearRequestCache()
    {
    m_requestPermCache.clear();
    }
    
    public synchronized int getSessionCacheCount()
    {
        // Values come from the LRUCache itself and are read under the same lock as cache updates.
        return m_sessionPermCache.getCount();
    }
    
    public synchronized int getRequestCacheCount()
    {
        return m_requestPermCache.getCount();
    }
    
    public synchronized int getSessionCacheSize()
    {
        return m_sessionPermCache.getSize();
    }
    
    public synchronized int getRequestCacheSize()
    {
        return m_requestPermCache.getSize();
    }
    
    public int _getBackendCallCount()
    {    	
    	// Returns the static count shared by all instances, not a per-session figure.
    	return m_backendCallCount;
    }
    
    public void _setBackendCallCount(int s)
    {    	
    	// Sets the shared static count, so a reset here affects every instance.
    	m_backendCallCount = s ;
    }
  
}
