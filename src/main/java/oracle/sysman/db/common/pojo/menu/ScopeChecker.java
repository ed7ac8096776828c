/*
 * Decides whether a menu item should render for the current page's target by testing that target's
 * name and type against the optional keys of a render-criteria map. Check reads each known key in
 * a fixed order and returns false as soon as one criterion rejects the target. For the boolean
 * scope keys, a value of "true" or "false" (any case) must agree with the matching predicate, and
 * any other value rejects nothing. The predicates work from the page's target type, a cached menu
 * data map keyed by target name plus type, repository queries over a connection, or attributes
 * kept in the HTTP session.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.Connection;
import java.util.Map;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.DatabaseType;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacDbConfigType;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.ha.HAUtil;

public class ScopeChecker extends Checker

{
    /**
     * Only the repository lookup in isRacInstance writes to this logger, when that lookup throws.
     */
    private static final Log4jLogger s_log = Log4jLogger
            .getInstance("em.db.menu");
    
    /**
     * Returns true unless a present criterion rejects the target. Keys are tested in order and the
     * first rejection wins, so predicates for later keys are never called after an earlier key
     * fails. DBRole and isDBRegWithCluster are different: each returns its own result directly, so
     * keys after them in the order are skipped whenever they are present.
     */
    public boolean Check(EMContext emContext, Map renderCriteriaMap)
    {
        String targetName = emContext.getPageContext().getName();
        String targetType = emContext.getPageContext().getType();
        String parentName = ClusterUtil.getParentType(targetType);
        
        // This runs before the null check, so menu item properties are populated for the target
        // even when the item has no render criteria.
        DBUtil.populateDBMenuItemProperties(targetName, targetType, parentName);
 
        // no check needed, return true;
        if (renderCriteriaMap == null)
            return true;
        
        //instance check
        String instanceScope = (String) renderCriteriaMap.get("InstScope");
        // For example, InstScope="true" on a rac_database page makes isInstance false and hides
        // the item, and InstScope="false" on an oracle_database page also hides it.
        if (instanceScope != null)
        {
            boolean bIsInstance = isInstance(emContext);
            if ((!bIsInstance && instanceScope.equalsIgnoreCase("true"))||
                (bIsInstance && instanceScope.equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        
        // Rac DB Check
        String racDbScope = (String) renderCriteriaMap.get("RacDbScope");
        if (racDbScope != null)
        {
            boolean bIsRacDB = isRacDB(emContext);
            if ((!bIsRacDB && racDbScope.equalsIgnoreCase("true"))||
                (bIsRacDB && racDbScope.equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        
        // DB Check
        String dbScope = (String) renderCriteriaMap.get("DbScope");
        if (dbScope != null)
        {
            // isDB is true for rac_database and for any target that isRacInstance does not flag,
            // so DbScope="true" hides the item only on RAC instance pages.
            boolean bIsDB = isDB(emContext);
            if ((!bIsDB && dbScope.equalsIgnoreCase("true"))||
                (bIsDB && dbScope.equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        
        // SIDB check
        String sidbScope = (String) renderCriteriaMap.get("SIDbScope");
        if (sidbScope != null)
        {
            // SIDbScope accepts targets that pass isDB and are not of type rac_database, which
            // means neither RAC databases nor RAC instances.
            boolean bIsSIDB = isSIDB(emContext);
            if ((!bIsSIDB && sidbScope.equalsIgnoreCase("true"))||
                (bIsSIDB && sidbScope.equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        
        // Rac Instance Check
        String racInstScope = (String) renderCriteriaMap.get("RacInstScope");
        if (racInstScope != null)
        {
            boolean bIsRacInst = isRacInstance(emContext);
            if ((!bIsRacInst && racInstScope.equalsIgnoreCase("true"))||
                (bIsRacInst && racInstScope.equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        
        // DG PDB Check
        String dgPDBScope = (String) renderCriteriaMap.get("DgPDBScope");
        if (dgPDBScope != null)
        {
            // Matches only when the DataGuardStatus property is DGPDB_PRIMARY.
            boolean bIsDgPDB = isDGPDBdatabase(emContext);
            if ((!bIsDgPDB && dgPDBScope.equalsIgnoreCase("true"))||
                (bIsDgPDB && dgPDBScope.equalsIgnoreCase("false")))
            {
                return false; 
            }
        }
        
        // DG DB Check
        String dgScope = (String) renderCriteriaMap.get("DgDbScope");
        if (dgScope != null)
        {
            // Any DataGuardStatus other than empty, DBLRA_PROTECTED or None counts as a Data Guard
            // database here.
            boolean bIsDgDB = isDGdatabase(emContext);
            if ((!bIsDgDB && dgScope.equalsIgnoreCase("true"))||
                (bIsDgDB && dgScope.equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        
       // DG Status Check 
        String dgStatus = (String) renderCriteriaMap.get("DGStatus");
        if (dgStatus != null)
        {
            // DGStatus is a comma-separated list of accepted statuses, each compared
            // case-insensitively with the repository value. For example, "Primary,Physical
            // Standby" passes for "physical standby". Tokens are not trimmed, so "Primary,
            // Physical Standby" yields " Physical Standby", which does not match. A null
            // repository status equals no token, so the item is hidden.
            String actualDGStatusFromRepos = MenuUtil
                    .getDatabaseDGStatus(emContext);
            StringTokenizer dgStatusTokenizer = new StringTokenizer(dgStatus, ",");
            boolean dgStatusMatched = false;
            while (dgStatusTokenizer.hasMoreTokens())
            {
                if (dgStatusTokenizer.nextToken()
                        .equalsIgnoreCase(actualDGStatusFromRepos))
                {
                    dgStatusMatched = true;
                    break;
                }
            }
            if(!dgStatusMatched)
                return false;
        }
        
        // DG DB Role Primary, Standby
        
        String dbRole = (String) renderCriteriaMap.get("DBRole");
        if (dbRole != null)
        {
            // The role comes from the same MenuUtil DG status lookup that DGStatus uses. It is
            // trimmed, and null becomes "" so that the emptiness test below catches it.
            String actualDbRoleFromRepos = MenuUtil
                    .getDatabaseDGStatus(emContext);

            actualDbRoleFromRepos = (actualDbRoleFromRepos != null) ? actualDbRoleFromRepos
                    .trim() : "";

            // Workaround for a Dataguard node addition issue.
            // Certain Dataguard status information are not pushed to repository
            // from agent correctly ( Primary, Standby etc.). This results in
            // incorrect
            // evaluation of various menu entries that depend on the role of the
            // database and menu entries are either not rendered properly or
            // disabled.
            // Workaround is to return true (enabling the menu entry all the
            // time)(Menu ENtry in
            // incorrect state is better than Missing Menu Entry)

            if (HAUtil.checkEmpty(actualDbRoleFromRepos)
                    && !(dbRole.equalsIgnoreCase("Physical Standby")))
            {
                return true;
            }

            // A non-empty role comes down to one case-insensitive comparison. An empty role
            // combined with DBRole "Physical Standby" also reaches this line, compares against ""
            // and yields false.
            return dbRole.equalsIgnoreCase(actualDbRoleFromRepos);
        }

        // CRS check
        String crsScope = (String) renderCriteriaMap.get("CRSScope");
        if (crsScope != null)
        {
            // True only when the page's target type is exactly "cluster".
            boolean bIsCluster = isCluster(emContext);
            if ((!bIsCluster && crsScope.equalsIgnoreCase("true"))||
                (bIsCluster && crsScope.equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        
        // HAS Check
        String hasScope = (String) renderCriteriaMap.get("HASScope");
        if (hasScope != null)
        {
            // True only when the page's target type is exactly "HAS".
            boolean bIsHAS = isHAS(emContext);
            if ((!bIsHAS && hasScope.equalsIgnoreCase("true"))||
                (bIsHAS && hasScope.equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        // Rac Policy Managed Database Check
        String racPolicyDbScope = (String) renderCriteriaMap.get("RacPolicyDbScope");
        if (racPolicyDbScope != null)
        {
            // May open an HTTP session and query the RAC configuration type; see
            // isRACPolicyManagedDB.
            boolean bIsRACPolicyDb = isRACPolicyManagedDB(emContext);
            if ((!bIsRACPolicyDb && racPolicyDbScope.equalsIgnoreCase("true"))||
                (bIsRACPolicyDb && racPolicyDbScope.equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        
        // Rac 1 Node Database Check
        String racOneNodeDbScope = (String) renderCriteriaMap.get("RacOneNodeDbScope");
        if (racOneNodeDbScope != null)
        {
            // Prefers the cached database type and otherwise asks RacDatabaseUtil with the
            // session.
            boolean bIsRACOneNodeDb = isRACOneNodeDB(emContext);
            if ((!bIsRACOneNodeDb && racOneNodeDbScope.equalsIgnoreCase("true"))||
                (bIsRACOneNodeDb && racOneNodeDbScope.equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        
        //DB Part Of Cluster Check
        String dBOnCluster = (String) renderCriteriaMap.get("DBPartOfCluster");
        // Unlike the other scope keys, only "true" can reject here; a value of "false" never hides
        // the item.
        if (dBOnCluster != null) {
            boolean bisDBOnCluster = ConfigUtil
                    .isDBPartOfCluster(emContext);
            if (!bisDBOnCluster && dBOnCluster.equalsIgnoreCase("true")) {
                return false;
            }
        }
        
        //Consolidated DB Check
        String consolidatedDB = (String) renderCriteriaMap.get("ConsolidatedDB");
        if (consolidatedDB != null)
        {
            // The value comes from TargetUtils.isContainerType; any exception inside the helper
            // counts as false.
            boolean bIsConsolidatedDB = isConsolidatedDB(emContext);
            if ((!bIsConsolidatedDB && consolidatedDB.equalsIgnoreCase("true"))
                    || (bIsConsolidatedDB && consolidatedDB
                            .equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        
        //Container DB Check
        String containerDB = (String) renderCriteriaMap.get("ContainerDB");
        if (containerDB != null)
        {
            // The value comes from TargetUtils.isConsolidatedDB; any exception inside the helper
            // counts as false.
            boolean bIsContainerDB = isContainerDB(emContext);
            if ((!bIsContainerDB && containerDB.equalsIgnoreCase("true")) ||
                (bIsContainerDB && containerDB.equalsIgnoreCase("false")))
            {
                return false;
                        }
        }
        // Check if DB is Registered/Added with cluster target
        String isDBRegisteredWithCluster = (String) renderCriteriaMap
                .get("isDBRegWithCluster");
        // The registration result is returned as is, whatever the key's value, even "false", and
        // isServerlessADB is never reached when this key is present.
        if (isDBRegisteredWithCluster != null) {
            boolean bDBRegisteredWithCluster = isDBRegisteredWithCluster(emContext);
            return bDBRegisteredWithCluster;
        }
        //Check if Autonomous Database is in Serverless Deployment
        String isServerlessADBMapValue = (String) renderCriteriaMap
                .get("isServerlessADB");
        if (isServerlessADBMapValue != null) {
            // A target with no IsDedicated property counts as serverless, so "true" passes for it.
            boolean bisServerlessADB = isADBServerless(emContext);
            if ((!bisServerlessADB && isServerlessADBMapValue.equalsIgnoreCase("true")) ||
                (bisServerlessADB && isServerlessADBMapValue.
                                                equalsIgnoreCase("false")))
            {
                return false;
            }
        }
        // Reached only when no present key rejected the target and neither DBRole nor
        // isDBRegWithCluster was present.
        return true;
    }

    /**
     * Reads the "Version" target property of the current page's target through MenuUtil and
     * returns that lookup's result unchanged.
     */
    protected String getDatabaseVersion(EMContext emContext) 
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();

        String dbVersion = null;
        dbVersion = MenuUtil.getTargetProperty(emContext , targetType , 
                                                                targetName , "Version");

        return dbVersion;
    }
    
    
    /**
     * The comparison is case-sensitive, and a null type gives false.
     */
    private boolean isCluster(EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        if ((targetType!= null)&& targetType.equals("cluster"))
            return true;
        else
            return false;
    }
    
    private boolean isHAS(EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        if ((targetType!= null)&& targetType.equals("HAS"))
            return true;
        else
            return false;
    }
    
    /**
     * Counts oracle_database, oracle_cloud_atp and oracle_cloud_adw as instances; rac_database and
     * every other type give false.
     */
    private boolean isInstance(EMContext emContext)
    {
      
        String targetType = emContext.getPageContext().getType();
        if ((targetType != null)&& 
            (targetType.equals("oracle_database") || "oracle_cloud_atp".equals(targetType)
             || "oracle_cloud_adw".equals(targetType)))
        {
            return true;
        }
        else
        {
            return false;
        }
         
        
    }
    
    private boolean isRacDB(EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        if ((targetType!= null)&& targetType.equals("rac_database"))
            return true;
        else
            return false;
    }
    
    /**
     * Only rac_database short-circuits. Every other type, including a null type, falls through to
     * isRacInstance, which may query the repository.
     */
    private boolean isDB(EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        
        if ((targetType!= null) && targetType.equals("rac_database"))
            return true;
        else
        {
            return !isRacInstance(emContext);
        }
    }
    
    /**
     * isDB runs first, so a non-RAC type may trigger the repository lookup in isRacInstance before
     * isRacDB is checked.
     */
    private boolean isSIDB(EMContext emContext)
    {
        return isDB(emContext)&&!isRacDB(emContext);
    }
    
    /**
     * Tries the cached menu data first and then the repository. A valid composite target name in
     * the cached map means a RAC instance with no query. Otherwise RacTargetUtil.isRacInstance is
     * called over a fresh connection, and a valid returned string means true. Any exception is
     * logged and yields false.
     */
    protected static boolean isRacInstance(EMContext emContext)
    {
        /*
         * We need to check retrieve the cluster target corresponding to the current target and if the value is not null , then its
         * a RAC instance. 
         */
        boolean isRacInstance = false;
        String clusterName = "";
        
        Connection conn = null;
        
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
  		Map<String, String>menu_items_data_map = null;
  		// Name and type are joined with no separator: target "db1" of type "oracle_database" gives
  		// "db1oracle_databaseMENU_ITEMS_DATA_MAP".
  		String menu_items_data_map_key =  targetName + targetType + "MENU_ITEMS_DATA_MAP";
  		String db_composite_target_name_key =  targetName + targetType + "M_DB_COMPOSITE_TARGET_NAME";
        if(cacheManager != null)
  		   menu_items_data_map = (Map<String, String>)cacheManager.getCachedObject(menu_items_data_map_key);
        if(menu_items_data_map != null)
            clusterName = menu_items_data_map.get(db_composite_target_name_key);

        // Without a cache manager, cached map or usable cached value, the repository lookup below
        // runs.
        if (Utils.isValidStringValue(clusterName))
        {
        	isRacInstance = true;
        	return isRacInstance;
        }

        try
        {
        	conn = EMSecurityContext.getConnection();
        	if (Utils.isValidStringValue(RacTargetUtil
					.isRacInstance(conn, targetName, targetType)))
        	{
        		isRacInstance = true;
        	}
        } catch (Exception e)
        {
        	s_log.severe("Error evaluating RacInstScope", e);
        } finally
        {
        	// The connection is closed in finally, whether the lookup succeeded or threw.
        	JDBCUtil.close(conn);
        }
        return isRacInstance;
    }
    
    /**
     * Returns false when DataGuardStatus is empty according to HAUtil.checkEmpty, equals
     * "DBLRA_PROTECTED" in any case, or equals "None" exactly (case-sensitive). Every other value
     * means a Data Guard database.
     */
    private boolean isDGdatabase(EMContext emContext)
    {

        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        
        String dgStatus =
            MenuUtil.getTargetProperty(emContext , targetType, targetName, "DataGuardStatus");
        
        if( HAUtil.checkEmpty(dgStatus)|| 
                (dgStatus.equalsIgnoreCase("DBLRA_PROTECTED")) ||
                (dgStatus.equals("None")))
        {
            return false;
        }
        return true;
    }

    private boolean isDGPDBdatabase(EMContext emContext)
    {

        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        String primary =
            MenuUtil.getTargetProperty(emContext , targetType, targetName, "DataGuardStatus");

        // The emptiness check comes first, so a null status never reaches equalsIgnoreCase. The
        // match on DGPDB_PRIMARY ignores case.
        if (!HAUtil.checkEmpty(primary) && primary.equalsIgnoreCase("DGPDB_PRIMARY"))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Looks for the RAC configuration type in three places in turn: the cached menu data map under
     * name+type+"M_CONFIG_TYPE", then a session attribute, and finally
     * RacDatabaseUtil.getConfigurationType. The result of that last call is stored in the session
     * attribute. Only POLICY_MANAGED gives true, and any exception inside the try gives false.
     */
    private boolean isRACPolicyManagedDB(EMContext emContext)
    {
    	boolean isRACPolicyDB = false;
    	String config_type = null;
        FacesContext context = FacesContext.getCurrentInstance();
        // getSession(true) creates a session if none exists. This call sits before the try, so
        // exceptions here are not turned into false.
        HttpSession session = (HttpSession)context.getExternalContext().getSession(true);
    	try
    	{
            String targetName = emContext.getPageContext().getName();
            String targetType = emContext.getPageContext().getType();
            CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
      		Map<String, String>menu_items_data_map = null;
      		String menu_items_data_map_key =  targetName + targetType + "MENU_ITEMS_DATA_MAP";
      		String config_type_key =  targetName + targetType + "M_CONFIG_TYPE";
            if(cacheManager != null)
      		   menu_items_data_map = (Map<String, String>)cacheManager.getCachedObject(menu_items_data_map_key);
            if(menu_items_data_map != null)
                config_type = menu_items_data_map.get(config_type_key);

            // The cached string is compared with POLICY_MANAGED's toString form. Any other
            // non-null cached value means false, and neither the session nor the repository is
            // consulted.
            if (config_type != null)
            {
            	if (config_type.equals(RacDbConfigType.POLICY_MANAGED.toString())) isRACPolicyDB = true;
            }
            else
            {
		        // A null name or type becomes "", so name "db1" and type "rac_database" give
		        // "RacConfigType@@db1:rac_database".
		        String configAttrKey = "RacConfigType@@" + 
		            ((targetName != null) ? targetName : "") +
		            ":" + ((targetType != null) ? targetType : "");
		    
		        if(session.getAttribute(configAttrKey) != null)
		        {
		            RacDbConfigType configType = (RacDbConfigType)session.getAttribute(configAttrKey) ;
		            if(configType == RacDbConfigType.POLICY_MANAGED) isRACPolicyDB = true;
		        }
		        else
		        {
                	RacDbConfigType configType = RacDatabaseUtil.getConfigurationType(targetName);
                                    	   
					// Later calls for this target in the same session read the type from this
					// attribute. A null type is not kept, because setAttribute with null removes
					// the attribute, so the lookup repeats.
					session.setAttribute(configAttrKey, configType);
                	if(configType == RacDbConfigType.POLICY_MANAGED) isRACPolicyDB = true;
		        }
            }
    	}catch(Exception e)
    	{
    	    isRACPolicyDB = false;
    	}

        return isRACPolicyDB;
    }

    
    /**
     * A valid cached value under name+type+"M_DATABASE_TYPE" decides the answer alone: true only
     * when it equals RACONENODE's toString form. Without a usable cached value, the answer comes
     * from RacDatabaseUtil.isRACOneNodeDB with the session, which getSession(true) creates if
     * absent.
     */
    private boolean isRACOneNodeDB(EMContext emContext)
    {
    	boolean isRACOne = false;

        FacesContext context = FacesContext.getCurrentInstance();
		HttpSession session = (HttpSession)context.getExternalContext().getSession(true);
		String targetName = emContext.getPageContext().getName();
        String targetType = emContext.getPageContext().getType();
        String db_type = null;
        
        CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
  		Map<String, String>menu_items_data_map = null;
  		String menu_items_data_map_key =  targetName + targetType + "MENU_ITEMS_DATA_MAP";
  		String database_type_key =  targetName + targetType + "M_DATABASE_TYPE";
        if(cacheManager != null)
  		   menu_items_data_map = (Map<String, String>)cacheManager.getCachedObject(menu_items_data_map_key);
        if(menu_items_data_map != null)
            db_type = menu_items_data_map.get(database_type_key);

        if (Utils.isValidStringValue(db_type))
        {
        	if (db_type.equals(DatabaseType.RACONENODE.toString()))
        	{
        		isRACOne = true;
        	}
        return isRACOne;
        }
    	
        isRACOne = RacDatabaseUtil.isRACOneNodeDB(session,targetName, targetType);
        
        return isRACOne;
    }

    /**
	 * Check whether a target is a consolidated database or not
	 */
	public static boolean isConsolidatedDB(EMContext emContext)
	{
		// Passes the page's target name, type and request session to TargetUtils.isContainerType.
		// Any exception while reading the context or inside that call yields false.
		boolean isConsolidatedDB = false;
		try
		{
			String targetType = emContext.getPageContext().getType();
			String targetName = emContext.getPageContext().getName();
			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest) context
					.getExternalContext().getRequest();
			// getSession() with no argument creates a session when none exists.
			HttpSession session = request.getSession();			
			isConsolidatedDB = TargetUtils.isContainerType(targetName,
					targetType, session);
		} 
		catch (Exception e)
		{
			isConsolidatedDB = false;
		}
	
		return isConsolidatedDB;
	}
	
	/**
	 * Check whether a target is a consolidated database or not
	 */
	public static boolean isContainerDB(EMContext emContext)
	{
		// Passes the page's target name, type and request session to TargetUtils.isConsolidatedDB.
		// Check's ContainerDB key reflects that call, and exceptions yield false.
		boolean isContainerDB = false;
		try
		{
			String targetType = emContext.getPageContext().getType();
			String targetName = emContext.getPageContext().getName();
			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request =
					(HttpServletRequest) context.getExternalContext()
							.getRequest();
			HttpSession session = request.getSession();			
			isContainerDB =
					TargetUtils.isConsolidatedDB(targetName, targetType,
							session);
		} 
		catch (Exception e)
		{
			isContainerDB = false;
		}
	
		return isContainerDB;
	}
    
	/**
	 * Checks whether the Autonomous Database is in a serverless deployment
	 * (not dedicated) or not
	 **/
    public static boolean isADBServerless(EMContext emContext)
    {
        // Serverless when the IsDedicated property is null or equals "false" in any case. Any
        // other value, such as "TRUE", counts as dedicated.
        boolean isServerlessADB = false;
        
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        
        String propValue =
            MenuUtil.getTargetProperty(emContext, targetType, targetName,
                                        "IsDedicated");
        if (null == propValue || "false".equalsIgnoreCase(propValue))
        {
            isServerlessADB=true;
        }
        return isServerlessADB;
    }
    
    /**
     * Check whether database is registered with cluster or not.
	 * @return boolean flag, if true database is registered with cluster, else not.
	 **/
    public boolean isDBRegisteredWithCluster(EMContext emContext)
    {
        // A rac_database always counts as registered. For other targets, a valid cached cluster
        // target name under name+type+"M_CLUSTER_TARGET_NAME" gives true with no query. Otherwise
        // ClusterUtil.isSIDBRegisteredWithCluster is asked over a new connection, using the target
        // name alone. Exceptions give false, and the finally block closes the connection on every
        // path, including the early return.
        boolean bDBRegWithCluster = false;

        Connection conn = null;

        try
        {
            // if target is rac database, we get cluster name. But
            // if target is single instance database, then check if database is registered with
            // cluster target
            if (!isRacDB(emContext))
            {
                String targetName = emContext.getPageContext().getName();
                String targetType = emContext.getPageContext().getType();
                String cluster_target_name = "";
                CacheManager cacheManager =
                    Utils.getCacheManagerForAdfContext();
                Map<String, String> menu_items_data_map = null;
                String menu_items_data_map_key =
                    targetName + targetType +
                    "MENU_ITEMS_DATA_MAP";
                String cluster_target_name_key =
                    targetName + targetType +
                    "M_CLUSTER_TARGET_NAME";
                if (cacheManager != null)
                    menu_items_data_map =
                            (Map<String, String>) cacheManager.getCachedObject(menu_items_data_map_key);
                if (menu_items_data_map != null)
                    cluster_target_name =
                            menu_items_data_map.get(cluster_target_name_key);

                if (Utils.isValidStringValue(cluster_target_name))
                {
                    bDBRegWithCluster = true;
                    return bDBRegWithCluster;
                }

                conn = EMSecurityContext.getConnection();
                bDBRegWithCluster =
                        ClusterUtil.isSIDBRegisteredWithCluster(conn, targetName);
            }
            else
            {
                bDBRegWithCluster = true;
            }
        }
        catch(Exception e)
        {
            bDBRegWithCluster = false;
        }
        finally
        {
            JDBCUtil.close(conn);
        }
        return bDBRegWithCluster;
    }
}
