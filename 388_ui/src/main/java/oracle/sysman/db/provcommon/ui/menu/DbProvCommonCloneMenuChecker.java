/*
 * Decides whether a clone-related menu item is shown for the database target on the current page
 * by matching render-criteria keys against properties of that target. Check loads a per-target
 * cache object from the CacheManager, keyed by the target GUID. It sends "oracle_pdb" targets
 * through uncached PDB rules and every other type through a chain of database rules, then writes
 * the cache back. The get*Prop helpers compute a property only when its cached string is "NA" and
 * store the result, so later checks and later menu items for the same target reuse it. Because
 * cacheObj is instance state, loadMenuCache must run before checkDatabaseTargets and saveMenuCache
 * after it.
 */
package oracle.sysman.db.provcommon.ui.menu;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.common.pojo.menu.Checker;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvCommonCloneMenuChecker extends Checker
{
	private static final Logger s_logger = Logger.getLogger(DbProvCommonCloneMenuChecker.class);
	/**
	 * Cached property strings for the target being checked. loadMenuCache replaces this on every
	 * Check call, and every database-path helper reads and writes it.
	 */
	private DbProvCommonCloneMenuCache cacheObj = null;
	/**
	 * Key prefix; the target GUID is appended after an underscore, so each target gets its own
	 * cache entry.
	 */
	private static final String CACHED_MENU_OBJ_STR = "DBPROV_MENU_CACHE_OBJ";
	/**
	 * 300000, passed as the expiry to setCachedObject on every save.
	 */
	private static final long CACHE_TIME = 5*60000; // Cache object for 5 minutes
	
	/**
	 * Returns true to show the item. Values computed during the checks go into cacheObj between
	 * the load and the save, so they carry over to later calls for the same GUID. Example: on a
	 * PDB page with cloneCategory "ClonePdbToCloud", a PaaS target makes this return false.
	 */
	@Override
	public boolean Check(EMContext emContext, Map renderCriteriaMap)
	{
		boolean displayMenuItem = true;
		// Returns before any page-context or GUID lookup, so nothing is loaded from or saved to
		// the cache.
		if (renderCriteriaMap == null)
			return displayMenuItem;
				
		String targetName = emContext.getPageContext().getName();
		String targetType = emContext.getPageContext().getType();
		String targetGuid = DbProvCommonUtil.getTargetGUID(targetName, targetType);
		
		loadMenuCache(targetGuid);
		
		// Only the exact type "oracle_pdb" takes the PDB rules; every other type goes through
		// checkDatabaseTargets.
		if ("oracle_pdb".equals(targetType))
			displayMenuItem = checkPdbTargets(renderCriteriaMap, targetName, targetType);
		else
			displayMenuItem = checkDatabaseTargets(renderCriteriaMap, targetName, targetType);
		
		// Saved whatever the result. The PDB branch never writes to cacheObj, so for PDBs this
		// only stores the object that was loaded or newly created.
		saveMenuCache(targetGuid);
		
		return displayMenuItem;
	}
	
	/**
	 * Checks the menu items associated to a PDB database target.
	 */
	private boolean checkPdbTargets(Map parameters, String targetName, String targetType)
	{
		// cloneCategory takes precedence: when it is present, toggleTM is ignored. When neither
		// key is present, the item is shown.
		String cloneCategory = (String)parameters.get("cloneCategory");
		
		if(!DbProvCommonUtil.isNullOrEmpty(cloneCategory))
			return checkPdbCloneCategory(targetName, targetType, cloneCategory);
		else{
			String toggleTM = (String)parameters.get("toggleTM");
			
			if(!DbProvCommonUtil.isNullOrEmpty(toggleTM))
				return checkTogglePdbTestMaster(targetName, targetType, toggleTM);										
		}
		
		return true;
	}

	/**
	 * Checks to enable or disable test master options for a PDB target menu item
	 */
	private boolean checkTogglePdbTestMaster(String targetName,	String targetType, String toggleTM) {
		String targetGUID = DbProvCommonUtil.getTargetGUID(targetName, targetType);
		boolean isPaasTarget = false;
		try
		{
			isPaasTarget = PaasApi.isPaasTarget(targetGUID, EMSecurityContext.getConnection());
		}
		catch (SQLException e)
		{
			s_logger.severe("Error while getting a connection to the EM repository: " + e.getMessage(), e);
		}
		boolean isTestMaster = DbProvCommonUtil.isTestMaster(targetName, targetType, targetGUID, null);
		// Sparse, ACFS and snapshot clones all count as one case. A null property list is passed
		// here, whereas the database path passes the cached list.
		boolean isSnapshotClone = DbProvCommonUtil.isSparseClone(targetName, targetType, targetGUID, null) || 
						DbProvCommonUtil.isAcfsClone(targetName, targetType, targetGUID) || 
						DbProvCommonUtil.isSnapshotClone(targetName, targetType, targetGUID);
		if ("enableTM".equalsIgnoreCase(toggleTM) && 
				(isPaasTarget || isTestMaster || isSnapshotClone))
			return false;
		if ("disableTM".equalsIgnoreCase(toggleTM) && 
				(isPaasTarget || !isTestMaster || isSnapshotClone))
			return false;

		return true;
	}

	/**
	 * Category names are matched case-sensitively. ClonePdbToCloud needs a non-PaaS, non-snapshot
	 * PDB. ClonePdbFromCloud needs a PaaS PDB that is not a snapshot clone. TestMasterPdb is
	 * hidden for PaaS targets, test masters and snapshot clones. SnapshotClonePdb needs a test
	 * master. Unknown categories show the item.
	 */
	private boolean checkPdbCloneCategory(String targetName, String targetType, String cloneCategory) {
		// Checks to see if this PDB is a sparse clone, a test master or an ACFS clone
		String targetGUID = DbProvCommonUtil.getTargetGUID(targetName, targetType);
		boolean isPaasTarget = false;
		try
		{
			isPaasTarget = PaasApi.isPaasTarget(targetGUID, EMSecurityContext.getConnection());
		}
		catch (SQLException e)
		{
			s_logger.severe("Error while getting a connection to the EM repository: " + e.getMessage(), e);
		}
		boolean isTestMaster = DbProvCommonUtil.isTestMaster(targetName, targetType, targetGUID, null);
		boolean isSnapshotClone = DbProvCommonUtil.isSparseClone(targetName, targetType, targetGUID, null) || 
						DbProvCommonUtil.isAcfsClone(targetName, targetType, targetGUID) || 
						DbProvCommonUtil.isSnapshotClone(targetName, targetType, targetGUID);
		if ("ClonePdbToCloud".equals(cloneCategory) && (isPaasTarget || isSnapshotClone))
			return false;
		if ("ClonePdbFromCloud".equals(cloneCategory) && (!isPaasTarget || isSnapshotClone))
			return false;
		if ("TestMasterPdb".equals(cloneCategory) && (isPaasTarget || isTestMaster || isSnapshotClone))
			return false;
		if ("SnapshotClonePdb".equals(cloneCategory) && !isTestMaster)
			return false;
		return true;
		
	}
	
	/**
	 * Runs the filters in order. The first one that fails returns false, and passing them all
	 * returns true. Any non-empty cloneCategory hides the item outright, because that key is used
	 * only by the PDB rules.
	 */
	private boolean checkDatabaseTargets(Map parameters, String targetName, String targetType)
	{
		String pdbCloneCategory = (String)parameters.get("cloneCategory");
		
		if(!DbProvCommonUtil.isNullOrEmpty(pdbCloneCategory))		
			return false;
		
		// loadMenuCache normally sets this already; the lookup is repeated only when the cached
		// GUID is null or empty.
		String targetGUID = cacheObj.getTargetGUID();		
		if (DbProvCommonUtil.isNullOrEmpty(targetGUID))
		{
			targetGUID = DbProvCommonUtil.getTargetGUID(targetName, targetType);
			cacheObj.setTargetGUID(targetGUID);
		}

		boolean isCdb = false;
		try
		{
			// "NA" means not yet computed. On SQLException, false is cached, so calls sharing this
			// cache object reuse false instead of retrying.
			if("NA".equalsIgnoreCase(cacheObj.getIsTargetCdb()))
			{
				isCdb = DbProvCommonUtil.isTargetCdb(targetName, targetType, targetGUID);
				cacheObj.setIsTargetCdb(String.valueOf(isCdb));
			}
			else
				isCdb = Boolean.valueOf(cacheObj.getIsTargetCdb());
		}
		catch (SQLException e)
		{
			s_logger.severe("Error while getting CDB details: " + e.getMessage(), e);
			// set boolean to false in the case of errors so we enable the menu item for the user
			isCdb = false;
			cacheObj.setIsTargetCdb(String.valueOf(isCdb));
		}
		
		String cdbValue = (String)parameters.get("isCDB");
		// isCDB "false" marks a non-CDB-only item, so a CDB hides it. "true" or any other value
		// has no effect here.
		if("false".equals(cdbValue) && isCdb)
			return false;
		
		// need this here for later when getting other target properties
		if (null == cacheObj.getTargetProperties()) {
			try {
				TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection());
				List<TMTargetProperty> targetProperties = testMasterManager.getTargetPropertiesByTargetGuid(targetGUID);
				if (null != targetProperties) {
					cacheObj.setTargetProperties(targetProperties);
				}
			} catch (SQLException e) {
				s_logger.severe("Error while getting target properties: " + e.getMessage(), e);
			}
		  }

		String oldpageLink = (String)parameters.get("oldpageLink");
		// "true" hides unconditionally. The value "false" is tested further down, against the
		// sparse-clone flag.
		if ("true".equalsIgnoreCase(oldpageLink)) return false;
		
		String cloneType = (String)parameters.get("cloneType");
		// Thin and clonedb cloning are hidden for PaaS targets.
		if (("thin".equalsIgnoreCase(cloneType) || "clonedb".equalsIgnoreCase(cloneType)) &&
				getPaasTargetProp(targetName, targetType, targetGUID))
			return false;
		
		// Sparse cloning needs a sparse-cloneable test master that is not itself a sparse clone. A
		// true sparse-cloneable result also caches test master as true, so getTestmasterProp then
		// just reads the cache.
		if ("sparse".equalsIgnoreCase(cloneType) && 
				(!getSparseCloneableProp(targetName, targetType, targetGUID) || 
				 getSparseCloneProp(targetName, targetType, targetGUID) || 
				 !getTestmasterProp(targetName, targetType, targetGUID)))
			return false;

		// clonedb is hidden when the target is sparse cloneable or is itself a sparse clone.
		if ("clonedb".equalsIgnoreCase(cloneType) && 
				(getSparseCloneableProp(targetName, targetType, targetGUID) || 
					getSparseCloneProp(targetName, targetType, targetGUID)))
			return false;

		// Thin cloning needs either thin provisioning enabled on the target or an existing
		// continuous-sync profile. Any exception from either check counts as not cloneable.
		if ("thin".equalsIgnoreCase(cloneType)) {
			boolean snapCloneable = false;
			try {
				DbThinProvAdapter thinProvAdapter = DbThinProvAdapter.getInstance();
				snapCloneable = thinProvAdapter.isTargetEnabledForThinProv(
						targetName, targetType, EMExecutionContext.getExecutionContext().getConnection());  
			} catch (Exception e) {
				snapCloneable = false;
			}
			if (!snapCloneable) {
				try {
					snapCloneable = getContSyncProfileExistProp(targetName, targetType, targetGUID);
				} catch (Exception e) {
					snapCloneable = false;
				}
			}
			if (!snapCloneable) return false;
		}

		// Uses a direct, uncached PaaS lookup. A failed lookup counts as non-PaaS, which leaves
		// the item visible.
		if ("clonetocloud".equalsIgnoreCase(cloneType))
		{
			boolean isPaasTarget = false;
			try
			{
				isPaasTarget = PaasApi.isPaasTarget(targetGUID, EMSecurityContext.getConnection());
			}
			catch (SQLException e)
			{
				s_logger.severe("Error while getting a connection to the EM repository: " + e.getMessage(), e);
			}
			if (isPaasTarget)
				return false;
		}
		
		// Requires a PaaS target. Because a failed lookup leaves isPaasTarget false, a repository
		// error hides these items.
		if ("clonefromcloud".equalsIgnoreCase(cloneType) || "clonewithincloud".equalsIgnoreCase(cloneType))
		{
			boolean isPaasTarget = false;
			try
			{
				isPaasTarget = PaasApi.isPaasTarget(targetGUID, EMSecurityContext.getConnection());
			}
			catch (SQLException e)
			{
				s_logger.severe("Error while getting a connection to the EM repository: " + e.getMessage(), e);
			}
			if (!isPaasTarget)
			// if not a cloud target, disable clone from/within cloud procedure
				return false;
		}
		
		String testMaster = (String)parameters.get("testMaster");
		
		// testMaster "false" marks items for ordinary databases, so test masters, sparse clones
		// and PaaS targets hide them.
		if("false".equalsIgnoreCase(testMaster) &&
				(getTestmasterProp(targetName, targetType, targetGUID) ||
				 getSparseCloneProp(targetName, targetType, targetGUID) ||
				 getPaasTargetProp(targetName, targetType, targetGUID))){
			return false;
		}
		
		String sparseClone = (String)parameters.get("sparseClone");
		
		if("false".equalsIgnoreCase(sparseClone) &&
				getSparseCloneProp(targetName, targetType, targetGUID))
			return false;
		
		if("false".equalsIgnoreCase(oldpageLink) &&
				getSparseCloneProp(targetName, targetType, targetGUID))
			return false;
		
		String enableTMLink = (String)parameters.get("enableTMLink");
		// Needs a test-master candidate on Exadata. Short-circuiting means the Exadata property is
		// computed only for candidates.
		if ("true".equalsIgnoreCase(enableTMLink) && 
				!(DbProvCommonUtil.isTestMasterCandidateDb(targetName, targetType, targetGUID,cacheObj.getTargetProperties()) && 
						getExadataTargetProp(targetName, targetType))) {
			return false;
		}
		
		String disableTMLink = (String)parameters.get("disableTMLink");
		// Needs an existing test master on Exadata. getTestmasterProp may already have been filled
		// in by getSparseCloneableProp.
		if ("true".equalsIgnoreCase(disableTMLink) && 
				!(getTestmasterProp(targetName, targetType, targetGUID) && 
						getExadataTargetProp(targetName, targetType))) {
			return false;
		}
		
		String createStorageTM = (String)parameters.get("createStorageTM");
		// Any non-empty value runs these gates in order: CDB, PaaS, standby database and missing
		// software library each hide the item. Only then is the profile flag consulted. A value
		// other than "true" or "false" falls through to the final true.
		if(!DbProvCommonUtil.isNullOrEmpty(createStorageTM)){
			boolean standbyDb = false;
			boolean swlibConfigured = false;
			boolean contSyncProfileExist = false;
			
			if (isCdb) return false;
			try {
				boolean isPaasTarget = false;
				try
				{
					isPaasTarget = PaasApi.isPaasTarget(targetGUID, EMSecurityContext.getConnection());
				}
				catch (SQLException e)
				{
					s_logger.severe("Error while getting a connection to the EM repository: " + e.getMessage(), e);
				}
				if (isPaasTarget) return false;

				standbyDb = getStandByDbProp(targetName, targetType, targetGUID);
				
				if (standbyDb)
					return false;
				
				// A SQLException from this call reaches the outer catch and hides the item.
				swlibConfigured = DbProvCommonUtil.isSwlibSetup(EMSecurityContext.getConnection());
				if (!swlibConfigured) return false;
				
				contSyncProfileExist = getContSyncProfileExistProp(targetName, targetType, targetGUID);
				
				// Example: createStorageTM "true" with no existing profile returns true; "false"
				// with no profile returns false.
				if ("true".equalsIgnoreCase(createStorageTM)) 
				{
					if (contSyncProfileExist) {
						// if there is a profile that has the target selected, do not enable the menu option
						return false;
					} else {
						return true;
					}
				}
				else if ("false".equalsIgnoreCase(createStorageTM))
				{
					if (contSyncProfileExist) {
						return true;
					} else {
						return false;
					}
				}
					
			} catch (SQLException e) {        
				s_logger.warning("Error during checks for Continuous sync menu items: " + e.getMessage(), e);
				return false;
			}
			
		}
		
		return true;  // indicates this menu item is to be shown
	}
	
	/**
	 * Needs a current FacesContext. getSession(true) creates a session if none exists. Stores the
	 * current cacheObj under the prefix-plus-GUID key with the fixed expiry.
	 */
	public void saveMenuCache(String targetGuid) {
		// save the cache object in the cache manager
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		HttpSession session = request.getSession(true);
		ServletContext servletContext = session.getServletContext();
		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
		cacheManager.setCachedObject(CACHED_MENU_OBJ_STR+"_"+targetGuid,this.cacheObj, CACHE_TIME);
	}
	
	/**
	 * Replaces cacheObj with the entry for this GUID. When there is no entry, it starts a new
	 * cache object seeded only with the GUID. The cast expects whatever is stored under this key
	 * to be a DbProvCommonCloneMenuCache.
	 */
	public void loadMenuCache(String targetGuid) {
		// load the cache object from the cache manager
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		HttpSession session = request.getSession(true);
		ServletContext servletContext = session.getServletContext();
		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
		this.cacheObj = (DbProvCommonCloneMenuCache) cacheManager.getCachedObject(CACHED_MENU_OBJ_STR+"_"+targetGuid);
		if (this.cacheObj == null)
		{
			this.cacheObj = new DbProvCommonCloneMenuCache();
			this.cacheObj.setTargetGUID(targetGuid);
		}
	}
	
	/**
	 * Example: an uncached target that turns out sparse cloneable caches "true" for this flag, for
	 * test master and for Exadata. Later getTestmasterProp and getExadataTargetProp calls then
	 * skip their lookups.
	 */
	private boolean getSparseCloneableProp(String targetName, String targetType, String targetGUID) {
		boolean isSparseCloneable = false;
		if("NA".equalsIgnoreCase(cacheObj.getIsSparseCloneable()))
		{
			isSparseCloneable = DbProvCommonUtil.isSparseCloneable(targetName, targetType, targetGUID, cacheObj.getTargetProperties());
			cacheObj.setIsSparseCloneable(String.valueOf(isSparseCloneable));
			// if sparse cloneable is true, it's a test master already, so set cache accordingly
			if (isSparseCloneable) {
				// if sparse cloneable is true, it's a test master already, so save cache now
				cacheObj.setIsTestMaster(String.valueOf(true));
				// an existing test master can only reside on an Exadata so set IsExadataTarget
				// true so we avoid computing it later
				cacheObj.setIsExadataTarget(String.valueOf(true));
			}
		}
		else
			isSparseCloneable = Boolean.valueOf(cacheObj.getIsSparseCloneable());
		return isSparseCloneable;
	}

	/**
	 * Passes the cached property list, which is null when loading it failed; whatever the util
	 * call returns is cached as a string.
	 */
	private boolean getSparseCloneProp(String targetName, String targetType, String targetGUID) {
		boolean isSparseClone = false;
		
		if("NA".equalsIgnoreCase(cacheObj.getIsSparseClone()))
		{
			isSparseClone = DbProvCommonUtil.isSparseClone(targetName, targetType, targetGUID, cacheObj.getTargetProperties());
			cacheObj.setIsSparseClone(String.valueOf(isSparseClone));
		}
		else
			isSparseClone = Boolean.valueOf(cacheObj.getIsSparseClone());
		return isSparseClone;
	}

	private boolean getTestmasterProp(String targetName, String targetType, String targetGUID) {
		boolean isTestMaster = false;
		if ("NA".equalsIgnoreCase(cacheObj.getIsTestMaster()))
		{
			isTestMaster = DbProvCommonUtil.isTestMaster(targetName, targetType, targetGUID,cacheObj.getTargetProperties());
			cacheObj.setIsTestMaster(String.valueOf(isTestMaster));
		}
		else
			isTestMaster = Boolean.valueOf(cacheObj.getIsTestMaster());
		return isTestMaster;
	}

	/**
	 * A SQLException is logged and false is cached, so the lookup is not retried for this cache
	 * object.
	 */
	private boolean getPaasTargetProp(String targetName, String targetType, String targetGUID) {
		boolean isPaasTarget = false;
		if ("NA".equalsIgnoreCase(cacheObj.getIsPaasTarget()))
		{
			try
			{
				isPaasTarget = PaasApi.isPaasTarget(targetGUID, EMSecurityContext.getConnection());
			}
			catch (SQLException e)
			{
				s_logger.severe("Error while getting a connection to the EM repository: " + e.getMessage(), e);
			}
			cacheObj.setIsPaasTarget(String.valueOf(isPaasTarget));
		}
		else
			isPaasTarget = Boolean.valueOf(cacheObj.getIsPaasTarget());
		return isPaasTarget;
	}

	/**
	 * Every exception type is logged and treated as no profile, and that false is cached like a
	 * real result.
	 */
	private boolean getContSyncProfileExistProp(String targetName, String targetType, String targetGUID) {
		boolean isContSyncProfileExist = false;
		if("NA".equalsIgnoreCase(cacheObj.getIsContSyncProfileExist()))
		{
			try {
				isContSyncProfileExist = DbProvCommonUtil.contSyncProfileExist(targetName, targetType, targetGUID);
			} catch (SQLException e) {        
				s_logger.warning("Error during checks for Continuous sync menu items: " + e.getMessage(), e);
				isContSyncProfileExist = false;
			} catch (ComponentException e) {
				s_logger.warning("Error checking if Continuous sync profiles exist: " + e.getMessage(), e);
				isContSyncProfileExist = false;
			} catch (EntitySearchException e) {
				s_logger.warning("Error checking if Continuous sync profiles exist: " + e.getMessage(), e);
				isContSyncProfileExist = false;
			} catch (InvalidEntityException e) {
				s_logger.warning("Error checking if Continuous sync profiles exist: " + e.getMessage(), e);
				isContSyncProfileExist = false;
			} catch (PropertyException e) {
				s_logger.warning("Error checking if Continuous sync profiles exist: " + e.getMessage(), e);
				isContSyncProfileExist = false;
			} catch (Exception e) {
			    s_logger.warning("Error checking if Continuous sync profiles exist: " + e.getMessage(), e);
			    isContSyncProfileExist = false;
			}
			cacheObj.setIsContSyncProfileExist(String.valueOf(isContSyncProfileExist));
		}
		else
			isContSyncProfileExist = Boolean.valueOf(cacheObj.getIsContSyncProfileExist());
		return isContSyncProfileExist;
	}

	/**
	 * A SQLException counts as not standby and is cached, which lets the storage test-master gate
	 * continue to the later checks.
	 */
	private boolean getStandByDbProp(String targetName, String targetType, String targetGUID) {
		boolean isTargetStandByDb = false;
		if ("NA".equalsIgnoreCase(cacheObj.getIsStandbyDb()))
		{
			try {
					isTargetStandByDb = DbProvCommonUtil.isTargetStandByDb(targetName, targetType, targetGUID);
				} catch (SQLException e) {
					s_logger.warning("Error during check for standby database: " + e.getMessage(), e);
					isTargetStandByDb = false;
				}				
				cacheObj.setIsStandbyDb(String.valueOf(isTargetStandByDb));
			}
		else
			isTargetStandByDb = Boolean.valueOf(cacheObj.getIsStandbyDb());
		return isTargetStandByDb;
	}
	

	/**
	 * May already hold "true" from getSparseCloneableProp. Otherwise it is computed from name and
	 * type alone, without the GUID.
	 */
	private boolean getExadataTargetProp(String targetName, String targetType) {
		boolean isExadataTarget = false;
		
		if ("NA".equalsIgnoreCase(cacheObj.getIsExadataTarget())) {
			isExadataTarget = DbProvCommonUtil.isExadataTarget(targetName, targetType);
			cacheObj.setIsExadataTarget(String.valueOf(isExadataTarget));
		}
		else 
			isExadataTarget = Boolean.valueOf(cacheObj.getIsExadataTarget());
		
		return isExadataTarget;
	}		
}
