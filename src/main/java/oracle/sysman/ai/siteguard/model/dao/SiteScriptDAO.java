/*
 * Reads script definitions from the "Site2Script1" view object and turns each row into a Script
 * carrying its paths, types, flags, credential details and, for some callers, its hosts and
 * credential parameters; it also links scripts to sites through the "SiteScript1" view object. For
 * the per-operation load, hosts come from the site's members for the script's credential type, are
 * narrowed to the hosts that belong to the Site object, and are narrowed again to the script's own
 * host guids unless AllHost allows every host. Host lists are cached in uniqueHostHash by site
 * name and credential type, so later rows and later calls on the same instance reuse the first
 * lookup. Each read on a view object here follows the same order: getApplicationModule,
 * findViewObject, createViewCriteria, then executeQuery before walking the rows.
 */
package oracle.sysman.ai.siteguard.model.dao;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.targets.Host;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Relies on BaseDAO for getApplicationModule, findViewObject, createViewCriteria and
 * getTransaction; the other DAOs it uses are created anew for each lookup.
 */
public class SiteScriptDAO extends BaseDAO {

	private static Logger LOGGER = Logger.getLogger(SiteScriptDAO.class);
	/**
	 * Host lists per site name and credential type value, filled on first use by getSiteHostList and kept for
	 * the life of this DAO instance.
	 */
	private Hashtable<String,List<Host>> uniqueHostHash = new Hashtable<String, List<Host>>();

	/**
	 * Runs the Site-based overload three times on one Site object, switching its site type to
	 * PRIMARY, then STANDBY, then VALIDATE_STANDBY before each pass; each pass adds only the
	 * scripts of the type set at that moment, so the returned Site holds scripts of all three
	 * types and is left with VALIDATE_STANDBY as its site type.
	 */
	public Site getSiteScriptsForOperation(String siteName,
			OperationType operationType) throws Exception  {
		Site site = new Site();
		site.setSiteName(siteName);

		site.setSiteType(SiteType.PRIMARY);
		// The overload returns the same Site it was given, so reassigning keeps the scripts
		// gathered so far.
		site = getSiteScriptsForOperation(site, operationType);

		site.setSiteType(SiteType.STANDBY);
		site = getSiteScriptsForOperation(site, operationType);

		site.setSiteType(SiteType.VALIDATE_STANDBY);
		site = getSiteScriptsForOperation(site, operationType);

		return site;
	}

	/**
	 * The Site must have its site type set before this call, because that type picks the
	 * SiteTypeId used as a query filter. When the view object, the operation, the site or its name
	 * is missing, it only logs and returns the site unchanged.
	 */
	public Site getSiteScriptsForOperation(Site site,
			OperationType operationType) throws Exception  {

		String scriptType = null;
		String siteType = null;
		String path = null;
		String componentPath = null;
		String credentialTypeStr = null;
		Object credentialGuidObj = null;
		boolean runtimeScript = false;
		List<Host> hostList = null;
		Script script = null;
		String siteName = null;
		ApplicationModule am = null;

		am = getApplicationModule();
		ViewObject vo = findViewObject(am, "Site2Script1");

		if (vo != null && operationType != null && site != null
				&& StringUtil.isNotEmpty(site.getSiteName())) {
			siteName = site.getSiteName();

			// The site type enum is turned into its numeric key through SiteTypeDAO, and all three
			// criteria values are passed as strings.
			long siteTypeIdentifier = getSiteTypeId(site.getSiteType());
			String[] param = { "SiteName", "OperationType", "SiteTypeId" };
			String[] value = { siteName, operationType.value(), String.valueOf(siteTypeIdentifier) };
			vo = createViewCriteria(vo, param, value);
			vo.executeQuery();

			while (vo.hasNext()) {
				Row row = vo.next();
				// Path, SiteId, ScriptId, ScriptType, SiteType, AllHost and CredentialType are
				// read with toString directly, so these columns must be non-null; only
				// ComponentPath, CredentialGuid, AnyHost and RuntimeScript are checked for null.
				path = row.getAttribute("Path").toString();
				path = StringUtil.removeExtraSpaces(path);
				Object compPathObj = row.getAttribute("ComponentPath");
				// Resetting on each row stops a null ComponentPath from keeping the value of the
				// previous row.
				componentPath = null;

				if (compPathObj != null) {
					componentPath = compPathObj.toString();
				}

				credentialGuidObj = row.getAttribute("CredentialGuid");
				String siteId = row.getAttribute("SiteId").toString();
				String scriptId = row.getAttribute("ScriptId").toString();
				scriptType = row.getAttribute("ScriptType").toString();

				siteType = row.getAttribute("SiteType").toString();
				String allHost = row.getAttribute("AllHost").toString();
				credentialTypeStr = row.getAttribute("CredentialType")
						.toString();
				Object anyHostTemp = row.getAttribute("AnyHost");
				// Rows without an AnyHost value default to "N".
                String anyHost = (anyHostTemp == null ? "N" : anyHostTemp
                                .toString());
				Object runtimeScriptTemp = row.getAttribute("RuntimeScript");

                // RuntimeScript counts as true only for an exact "Y"; unlike AnyHost and AllHost,
                // which are compared ignoring case, a value of "y" gives false here.
                if (runtimeScriptTemp == null) {
                    runtimeScript = false;
                } else {
                      String runtimeScriptStr = runtimeScriptTemp.toString();
                      runtimeScript =  (runtimeScriptStr != null && runtimeScriptStr
                                .equals("Y"));
				}

				LOGGER.info(siteId + " " + scriptId + " " + scriptType + " "
						+ operationType + " " + allHost + " " + runtimeScript
						+ " " + credentialTypeStr + " " + path + " "
						+ componentPath	+ " " + siteType + " " + anyHost);

				script = new Script();
				script.setSiteName(siteName);
				script.setOperationType(operationType);
				script.setScriptType(ScriptType.fromValue(scriptType));
				script.setPath(path);
				script.setSiteType(SiteType.fromValue(siteType));
				script.setComponentPath(componentPath);
				// SiteId and ScriptId must hold decimal digits, or Long.parseLong throws
				// NumberFormatException and the whole load stops.
				script.setScriptId(Long.parseLong(scriptId));
				script.setRuntimeScript(runtimeScript);

				CredentialType credentialType = CredentialType
						.fromValue(credentialTypeStr);
				script.setCredentialType(credentialType);
				script.setSiteId(Long.parseLong(siteId));

				//list of hosts affected by this script
				List<Host> allHostList = null;	
				
				//host custom scripts keep their credential guid and take the normal-credential host list
				if (credentialType.equals(CredentialType.HOSTCUSTOM)
						&& credentialGuidObj != null) {
					script.setCredentialGuid(credentialGuidObj.toString());
					script.setCredentialName(CredentialUtil
							.getCredName(credentialGuidObj.toString()));
					// A HOSTCUSTOM row with a null CredentialGuid takes the else branch instead:
					// it gets an empty guid and name and asks for hosts under HOSTCUSTOM itself.
					allHostList = getSiteHostList(siteName, CredentialType.HOSTNORMAL);
				} else {
					script.setCredentialGuid("");
					script.setCredentialName("");
					allHostList = getSiteHostList(siteName, credentialType);
				}

				//do actual host filtering in two steps

				//filter hosts based on current site membership targets
				hostList = filterHostListBasedOnSiteTargets(site, allHostList);
				
				//if its not a "all hosts" script, then filter hosts based on configured hosts for the script
				if ("N".equalsIgnoreCase(allHost)) {
					// Keeps only the hosts whose guid is listed for this script. Example: hosts
					// h1, h2 and h3 remain after the site filter and the script lists only the
					// guid of h2, so the script gets [h2].
					hostList = getSiteSelectiveHostList(hostList,
							script.getScriptId());
				}

				script.setHosts(hostList);
				// AnyHost "Y" or "y" gives true; a null column became "N" above and gives false.
				script.setAnyHost("Y".equalsIgnoreCase(anyHost));

				// Credential parameters are looked up once per row, so each script costs one more
				// query.
				List<Credential> credentialParams = getCredentialParams(script
						.getScriptId());
				script.setCredentialParams(credentialParams);

				// The rows are already filtered by SiteTypeId, and this check also compares the
				// row's textual SiteType with the site's type; a row is added only when both
				// match, and no script is added for any other site type.
				if (site.getSiteType().equals(SiteType.PRIMARY)) {
					if (script.getSiteType().equals(SiteType.PRIMARY)) {
						site.addScript(script);
					}
				} else if (site.getSiteType().equals(SiteType.STANDBY)) {
					if (script.getSiteType().equals(SiteType.STANDBY)) {
						site.addScript(script);
					}
				} else if (site.getSiteType().equals(SiteType.VALIDATE_STANDBY)) {
					if (script.getSiteType().equals(SiteType.VALIDATE_STANDBY)) {
						site.addScript(script);
					}
				}
			}
		} else {
			LOGGER.info("Make sure SiteGuard entities exist in the repository and Site object and site.getSiteName() is not null");
		}

		return site;
	}

	/**
	 * Loads every script of the named site across all operations and site types and sorts them
	 * into the two lists the caller passes in, which must be non-null. Nothing is returned, and a
	 * missing view object or an empty name only logs.
	 */
	public void getSiteScriptsForInit(String siteName,
			List<Script> prePostScripts, List<Script> storageScripts)
			throws Exception {

		String scriptType = null;
		String siteType = null;
		String path = null;
		String componentPath = null;
		String credentialTypeStr = null;
		Object credentialGuidObj = null;
		boolean runtimeScript = false;
		List<Host> hostList = null;
		Script script = null;
		ApplicationModule am = null;

		am = getApplicationModule();
		ViewObject vo = findViewObject(am, "Site2Script1");

		OperationType operationType = null;
		if (vo != null && siteName != null && !siteName.isEmpty()) {
			String[] param = { "SiteName" };
			String[] value = { siteName };
			vo = createViewCriteria(vo, param, value);
			vo.executeQuery();
			

			while (vo.hasNext()) {
				Row row = vo.next();
				// The operation type comes from each row here, because the query is filtered by
				// site name alone.
				operationType = OperationType
						.fromValue(row.getAttribute("OperationType").toString());
				row.getAttribute("SiteTypeId").toString();

				path = row.getAttribute("Path").toString();
				path = StringUtil.removeExtraSpaces(path);
				Object compPathObj = row.getAttribute("ComponentPath");
				componentPath = null;

				if (compPathObj != null) {
					componentPath = compPathObj.toString();
				}

				credentialGuidObj = row.getAttribute("CredentialGuid");
				String siteId = row.getAttribute("SiteId").toString();
				String scriptId = row.getAttribute("ScriptId").toString();
				scriptType = row.getAttribute("ScriptType").toString();

				siteType = row.getAttribute("SiteType").toString();
				String allHost = row.getAttribute("AllHost").toString();

				credentialTypeStr = row.getAttribute("CredentialType")
						.toString();
				Object anyHostTemp = row.getAttribute("AnyHost");

                // Rows without an AnyHost value default to "N".
                String anyHost = (anyHostTemp == null ? "N"
                      : anyHostTemp.toString());
				Object runtimeScriptTemp = row.getAttribute("RuntimeScript");

                if (runtimeScriptTemp == null) {
                    runtimeScript = false;
                } else {
                      String runtimeScriptStr = runtimeScriptTemp.toString();
                      runtimeScript =  (runtimeScriptStr != null && runtimeScriptStr
                                .equals("Y"));
                }

				LOGGER.info(siteId + " " + scriptId + " " + scriptType + " "
						+ operationType + " " + allHost + " " + runtimeScript
						+ " " + credentialTypeStr + " " + path + " "
						+ componentPath + " " + siteType + " " + anyHost);

				script = new Script();
				script.setSiteName(siteName);
				script.setOperationType(operationType);
                script.setScriptType(ScriptType.fromValue(scriptType));
				script.setPath(path);
				script.setSiteType(SiteType.fromValue(siteType));
				script.setComponentPath(componentPath);
				script.setScriptId(Long.parseLong(scriptId));
				script.setRuntimeScript(runtimeScript);

				CredentialType credentialType = CredentialType
						.fromValue(credentialTypeStr);
				script.setCredentialType(credentialType);
				script.setSiteId(Long.parseLong(siteId));

				// The host list starts empty, so getSiteSelectiveHostList has nothing to keep, and
				// every script built here ends with an empty host list whatever its AllHost value.
				hostList = new ArrayList<Host>();

				if ("N".equalsIgnoreCase(allHost)) {
					hostList = getSiteSelectiveHostList(hostList,
							script.getScriptId());
				}

				script.setHosts(hostList);
				script.setAnyHost("Y"
						.equalsIgnoreCase(anyHost));

				List<Credential> credentialParams = getCredentialParams(script
						.getScriptId());
				script.setCredentialParams(credentialParams);

                // Five pre, post and precheck kinds go to prePostScripts and six mount, unmount
                // and storage kinds go to storageScripts; a script of any other type is logged as
                // severe and is not added to either list.
                switch (ScriptType.fromValue(scriptType)) {
				case PRECHECK_SCRIPT:
				case PRE_SCRIPT:
				case POST_SCRIPT:
                case GLOBAL_PRE_SCRIPT: 
                case GLOBAL_POST_SCRIPT:
					prePostScripts.add(script);
					break;
                case MOUNT:
                case UNMOUNT:
                case STORAGE_SWITCHOVER:
                case STORAGE_FAILOVER:
                case STORAGE_CREATECLONE: 
                case STORAGE_DELETECLONE:
					storageScripts.add(script);
					break;
                default:
                    LOGGER.severe("Something is wrong! Got unknown script type",
                          script.getScriptType());
                    break;
				}
			}

		} else {
			LOGGER.info("Make sure SiteGuard entities exist in the repository and Site object and site.getSiteName() is not null");
		}
	}

	/**
	 * Returns one Script for each Site2Script1 row that uses the given credential guid, taking the
	 * site name and operation type from the row. These scripts get no hosts and no credential
	 * parameters. An empty guid or a missing view object gives an empty list.
	 */
	public List<Script> getScriptsByCredentialGuid(String credentialGuid)
            throws Exception {

        List<Script> scripts = new ArrayList<Script>();
		String scriptType = null;
		String siteType = null;
		String path = null;
		String componentPath = null;
		String credentialTypeStr = null;
		String operationTypeStr = null;
		Object credentialGuidObj = null;
		boolean runtimeScript = false;
		Script script = null;
		String siteName=null;
		ApplicationModule am = null;
		am = getApplicationModule();
		ViewObject vo = findViewObject(am, "Site2Script1");
        
		if (vo != null && !StringUtil.isEmpty(credentialGuid)) {
			String[] param = { "CredentialGuid"};
			String[] value = { credentialGuid };
			vo = createViewCriteria(vo, param, value);
			vo.executeQuery();
						
			while (vo.hasNext()) {
				Row row = vo.next();
				path = row.getAttribute("Path").toString();
				path = StringUtil.removeExtraSpaces(path);
				Object compPathObj = row.getAttribute("ComponentPath"); 
				componentPath = null;
					
				if (compPathObj != null) {
					componentPath = compPathObj.toString();
				}
				
				credentialGuidObj = row.getAttribute("CredentialGuid");
				String siteId = row.getAttribute("SiteId").toString();
				String scriptId = row.getAttribute("ScriptId").toString();
				scriptType = row.getAttribute("ScriptType").toString();
				siteType = row.getAttribute("SiteType").toString();
				String allHost = row.getAttribute("AllHost").toString();
				credentialTypeStr = row.getAttribute("CredentialType")
						.toString();
				operationTypeStr = row.getAttribute("OperationType")
						.toString();
				// SiteName is read with toString as well, so it must be non-null in every matching
				// row.
				siteName = row.getAttribute("SiteName").toString();
				Object anyHostTemp = row.getAttribute("AnyHost");
                // Rows without an AnyHost value default to "N".
				String anyHost = (anyHostTemp == null ? "N"
						: anyHostTemp.toString());
				
				Object runtimeScriptTemp = row.getAttribute("RuntimeScript");

				if (runtimeScriptTemp == null) {
					runtimeScript = false;
				} else {
					String runtimeScriptStr = runtimeScriptTemp.toString();
					runtimeScript = (runtimeScriptStr != null && runtimeScriptStr
							.equals("Y"));
				}

				LOGGER.info(siteId + " " + scriptId + " " + scriptType + " "
						+ operationTypeStr + " " + allHost + " "
						+ runtimeScript + " " + credentialTypeStr + " " + path + " "
						+ componentPath + " " + siteType + " " + anyHost);

				script = new Script();
				script.setSiteName(siteName);
				script.setOperationType(OperationType.fromValue(operationTypeStr));
				script.setScriptType(ScriptType.fromValue(scriptType));
				script.setSiteType(SiteType.fromValue(siteType));
				script.setPath(path);
				script.setComponentPath(componentPath);
				script.setScriptId(Long.parseLong(scriptId));
				script.setRuntimeScript(runtimeScript);

				CredentialType credentialType = CredentialType
						.fromValue(credentialTypeStr);
				script.setCredentialType(credentialType);				
				script.setSiteId(Long.parseLong(siteId));

				if (credentialType.equals(CredentialType.HOSTCUSTOM)
						&& credentialGuidObj != null) {
					script.setCredentialGuid(credentialGuidObj.toString());
					script.setCredentialName(CredentialUtil
							.getCredName(credentialGuidObj.toString()));
				} else {
					script.setCredentialGuid("");
					script.setCredentialName("");
				}

				script.setAnyHost("Y".equalsIgnoreCase(anyHost));
                scripts.add(script);
			}
       
            // Both branches return the same list, which stays empty when no row matched.
            return scripts;
        } else {
			return scripts;
		}
                    
	}
	
	/**
	 * Returns null when the id is null, the view object is missing, or no row matches; when
	 * several rows match only the first is used. Like getScriptsByCredentialGuid, it attaches
	 * neither hosts nor credential parameters.
	 */
	public Script getScriptByScriptId(Long scriptId) throws Exception {
		if(null ==  scriptId) return null;
		String siteId = null;
		String scriptType = null;
		String path = null;
		String componentPath = null;
		String siteType = null;
		String credentialTypeStr = null;
		String operationTypeStr = null;
		Object credentialGuidObj = null;
		boolean runtimeScript = false;
		Script script = null;
		String siteName=null;
		ApplicationModule am = null;
		am = getApplicationModule();
		ViewObject vo = findViewObject(am, "Site2Script1");
		
		if(null == vo) return null;
				
			String[] param = { "ScriptId"};
			// Concatenating with an empty string turns the Long into its decimal text for the
			// criteria.
			String[] value = { scriptId + "" };
			vo = createViewCriteria(vo, param, value);
			vo.executeQuery();
						
			if(!vo.hasNext()){
				return null;
			}
			
			Row row = vo.next();
			path = row.getAttribute("Path").toString();
			path = StringUtil.removeExtraSpaces(path);
			Object compPathObj = row.getAttribute("ComponentPath"); 
			componentPath = null;
				
			if (compPathObj != null) {
				componentPath = compPathObj.toString();
			}
			
			credentialGuidObj = row.getAttribute("CredentialGuid");
			siteId = row.getAttribute("SiteId").toString();
			scriptType = row.getAttribute("ScriptType").toString();
			String allHost = row.getAttribute("AllHost").toString();
			siteType = row.getAttribute("SiteType").toString();
			credentialTypeStr = row.getAttribute("CredentialType")
					.toString();
			operationTypeStr = row.getAttribute("OperationType")
					.toString();
			siteName = row.getAttribute("SiteName").toString();
			Object anyHostTemp = row.getAttribute("AnyHost");
			// Rows without an AnyHost value default to "N".
			String anyHost = (anyHostTemp == null ? "N"
					: anyHostTemp.toString());
			
			Object runtimeScriptTemp = row.getAttribute("RuntimeScript");

			if (runtimeScriptTemp == null) {
				runtimeScript = false;
			} else {
				String runtimeScriptStr = runtimeScriptTemp.toString();
				runtimeScript = (runtimeScriptStr != null && runtimeScriptStr
						.equals("Y"));
			}

			LOGGER.info(siteId + " " + scriptId + " " + scriptType + " "
					+ operationTypeStr + " " + allHost + " "
					+ runtimeScript + " " + credentialTypeStr + " " + path + " "
					+ componentPath + " " + siteType + " " + anyHost);

			script = new Script();
			script.setSiteName(siteName);
			script.setOperationType(OperationType.fromValue(operationTypeStr));
			script.setScriptType(ScriptType.fromValue(scriptType));
			script.setSiteType(SiteType.fromValue(siteType));
			script.setPath(path);
			script.setComponentPath(componentPath);
			// The script id is taken from the argument rather than read from the row.
			script.setScriptId(scriptId);
			script.setRuntimeScript(runtimeScript);

			CredentialType credentialType = CredentialType
					.fromValue(credentialTypeStr);
			script.setCredentialType(credentialType);				
			script.setSiteId(Long.parseLong(siteId));

			if (credentialType.equals(CredentialType.HOSTCUSTOM)
					&& credentialGuidObj != null) {
				script.setCredentialGuid(credentialGuidObj.toString());
				script.setCredentialName(CredentialUtil
						.getCredName(credentialGuidObj.toString()));
			} else {
				script.setCredentialGuid("");
				script.setCredentialName("");
			}

			script.setAnyHost("Y".equalsIgnoreCase(anyHost));
      
            return script;
              
	}

	/**
	 * Keeps the hosts whose name appears in the site's host names, in the order of hostList.
	 * Example: the site names hostA and hostB and hostList holds hostA and hostC, so the result is
	 * [hostA]. A site with no host names gives an empty list, not the full one, and hostList must
	 * be non-null when the site has names.
	 */
	private List<Host> filterHostListBasedOnSiteTargets(Site site, List<Host> hostList) {

		List<Host> siteHostList = new ArrayList<Host>();
		// Matching is by exact, case-sensitive host name through ArrayList.contains.
		ArrayList<String> siteHostNames = site.getAllHostNames(); 
		
		if(null != siteHostNames && siteHostNames.size() > 0){
			for (Host host : hostList) {
				String hostName = host.getName();
				
				if(siteHostNames.contains(hostName)){
					siteHostList.add(host);
				}
			}
		}

		return siteHostList;
	}
	
	/**
	 * Returns the cached list for the site and credential type, querying SiteMemberDAO only on the
	 * first request for that key.
	 */
	private List<Host> getSiteHostList(String siteName, CredentialType credentialType) throws DataAccessException {
		
		List<Host> hostList = null;
		SiteMemberDAO siteMemberDAO = new SiteMemberDAO();
		
		// The cache key combines the site name and the credential type, so each site queried
		// through the same DAO instance gets its own host list for that type.
		String hostKey = siteName + ":" + credentialType.value();
		// Hashtable rejects null values, so if getSiteHosts returned null the put would throw
		// NullPointerException. The cached list is handed out as-is to every caller; the filters
		// here build new lists and leave it unchanged.
		if(!uniqueHostHash.containsKey(hostKey)){
			hostList = siteMemberDAO.getSiteHosts(
					siteName, credentialType); 
			uniqueHostHash.put(hostKey, hostList);
		} else {
			LOGGER.info("Found it: ");
			hostList = uniqueHostHash.get(hostKey);
		}
		
		return hostList;
	}
	/**
	 * Matches hosts to the script's configured host guids from ScriptHostDAO, keeping the order of
	 * hostList. A null hostList or a null guid list gives an empty list.
	 */
	private List<Host> getSiteSelectiveHostList(List<Host> hostList,
			Long scriptId) throws DataAccessException {
		List<Host> selectiveHostList = new ArrayList<Host>();
		String hostGuid = null;
		ScriptHostDAO scriptHostDAO = new ScriptHostDAO();
		List<String> scriptHosts = scriptHostDAO.getHostGuids(scriptId);

		if(hostList !=null && scriptHosts != null) {
			for (Host host : hostList) {
				hostGuid = host.getGuid();
				if (scriptHosts.contains(hostGuid)) {
					selectiveHostList.add(host);
				}
			}
		}

		return selectiveHostList;
	}

	/**
	 * Inserts one link row with both ids as strings and commits the transaction. The commit runs
	 * even when the view object is not found, and in that case nothing is inserted.
	 */
	public void saveSiteScript(long scriptId, long siteId) throws Exception {
		ApplicationModule am = null;
		am = getApplicationModule();
		Transaction txn = getTransaction(am);

		NameValuePairs nm = new NameValuePairs();
		nm.setAttribute("ScriptId", String.valueOf(scriptId));
		nm.setAttribute("SiteId", String.valueOf(siteId));

		ViewObject vo = findViewObject(am, "SiteScript1");

		if (vo != null) {
			Row row = vo.createAndInitRow(nm);
			vo.insertRow(row);
		}
		txn.commit();
	}

	/**
	 * Returns the ids of the scripts linked to the site as strings, in query order; a missing view
	 * object or no links gives an empty list.
	 */
	public ArrayList<String> getScriptIds(long siteId) throws Exception {

		ArrayList<String> scriptIdList = new ArrayList<String>();
		ApplicationModule am = null;
		String[] param = { "SiteId" };
		String[] value = { String.valueOf(siteId) };
		am = getApplicationModule();
		ViewObject vo = findViewObject(am, "SiteScript1");

		if (null != vo) {
			vo = createViewCriteria(vo, param, value);
			vo.executeQuery();

			while (vo.hasNext()) {
				Row row = vo.next();
				String scriptId = row.getAttribute("ScriptId").toString();
				scriptIdList.add(scriptId);
			}
		}

		return scriptIdList;
	}

	/**
	 * Returns 0 when the view object is missing or no link exists; when several rows match, the
	 * last one read wins.
	 */
	public long getSiteId(long scriptId) throws Exception {
		long siteId = 0L;
		ApplicationModule am = null;
		String viewName = "SiteScript1";
		String[] param = { "ScriptId" };
		String[] value = { String.valueOf(scriptId) };
		am = getApplicationModule();
		ViewObject vo = findViewObject(am, viewName);

		if (null != vo) {
			vo = createViewCriteria(vo, param, value);
			vo.executeQuery();

			while (vo.hasNext()) {
				Row row = vo.next();
				String siteIdStr = row.getAttribute("SiteId").toString();
				siteId = Long.parseLong(siteIdStr);
			}
		}
		return siteId;
	}

	/**
	 * Turns the site type into its primary key through SiteTypeDAO, and any DataAccessException
	 * passes up to the caller.
	 */
	private long getSiteTypeId(SiteType siteType) throws DataAccessException {
		SiteTypeDAO siteTypeDAO = new SiteTypeDAO();
		long siteTypeId = siteTypeDAO.getPrimaryKey(siteType);

		return siteTypeId;
	}
	
	/**
	 * Gets the credential guids recorded for the script and resolves each one through
	 * CredentialUtil, keeping their order. A guid that resolves to null is skipped, so the list
	 * can be shorter than the guid list. Entry and exit are traced only when finer logging is on.
	 */
	public List<Credential> getCredentialParams(long scriptId) throws Exception {

		if(LOGGER.isFinerEnabled()) {
			LOGGER.entering("SiteScriptDAO", "getScriptCredentialParams", scriptId);
		}
		Credential credential = null;
		List<Credential> credentialList = new ArrayList<Credential>();
		ScriptCredentialParamDAO scriptCredentialDAO = new ScriptCredentialParamDAO();
		List<String> credentials = scriptCredentialDAO.getCredentialParamGuids(scriptId);

		for (String credGuid : credentials) {
			credential = CredentialUtil.getCredential(credGuid);
		
			if (null == credential)
				continue;
			
			credentialList.add(credential);
		}
		
		if(LOGGER.isFinerEnabled()) {
			LOGGER.exiting("SiteScriptDAO", "getScriptCredentialParams");
		}
		return credentialList;
	}
}
