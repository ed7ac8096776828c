package oracle.sysman.emSDK.swb.drivers.core;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.da.model.EmSwbUtils;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.BaseDriver;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagErrCode;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagActivityLogEntry;
import oracle.sysman.emSDK.swb.IDiagCheckerManager;
import oracle.sysman.emSDK.swb.IDiagFileInfo;
import oracle.sysman.emSDK.swb.IDiagIncidentManager;
import oracle.sysman.emSDK.swb.IDiagPackageManager;
import oracle.sysman.emSDK.swb.IDiagPredicate;
import oracle.sysman.emSDK.swb.IDiagProblemManager;
import oracle.sysman.emSDK.swb.IDiagSettings;
import oracle.sysman.emSDK.swb.IDiagSummary;
import oracle.sysman.emSDK.swb.IDiagUserActionManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.oms.HAUtil;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.framework.cache.AdrCacheManager;
import oracle.sysman.eml.swb.framework.util.CSVUtil;
import oracle.sysman.eml.swb.framework.util.PathUtil;

/**
 * The generic ADR based driver implementation.
 */
public class CoreDriver extends BaseDriver
{
	/**
	 * The UtilityClass to be used for logging messages
	 */
	private static Logger s_logger = Logger.getLogger(CoreDriver.class);

	/** Driver state */
	private Map<String, Object> m_state;

	/** Driver handler to access diagnostic interfaces. */
	private IADRViewer m_adrViewer;

	private AdrCacheManager m_cacheManager;

	/** Problem and Incident managers */
	private CoreProblemManager m_problemManager;
	private CoreIncidentManager m_incidentManager;
	private CorePackageManager m_packageManager;
	private CoreCheckerManager m_checkerManager;
	private CoreUserActionManager m_userActionManager;

	/** Write access */
	private Boolean m_hasWriteAccess = null;

	/** Properties for getDARunOnTargetMenu */
	private String m_daMenuName;
	private String m_daMenu;
	private String m_targetIniFile;
	private List<String> m_runOnTargetGuids;

	// Constants used for get menu
	public static final String TARGET_PROP_DA_MENU = "daMenuName";
	public static final String MENU_STR			= "menu";
	public static final String CONFIG_STR		= "config";
	public static final String XSD_STR			= "xsd";
	public static final String FS				= System.getProperty("file.separator");
	protected static final String ADR_BASE_MAP = "adrbase_target_mapping.xml";

	private static final String TARGET_PROP_ADR_BASE = "AdrBase";
	private static final String TARGET_PROP_ADR_HOME = "AdrHome";

	private static final int BATCH_IDS_THRESOLD = 10;

	@Override
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public void setContext(DiagDriverContext driverContext, Connection dummy,
			Map<String, Object> state) throws DiagException {
		// The state map is kept only for getState; the connection argument is not used, since
		// connections come from EMSecurityContext.
		m_state = state;
		setContext(driverContext);
	}

	@Override
	public void setContext(DiagDriverContext driverContext)
			throws DiagException {
		// The base context must be set first: the cache manager is keyed by its target type and
		// name, and ADRViewer is built from this driver.
		super.setContext(driverContext);

		m_cacheManager = AdrCacheManager.getCacheManager(
				driverContext.getTargetType(), driverContext.getTargetName());

		m_adrViewer = new ADRViewer(this);
	}

	@Override
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public boolean isSupported(Connection connection, String targetType,
			String targetName) throws DiagException {
		boolean isSupported = false;

		try {
			TargetManager targetManager = TargetManager.getInstance();
			TargetInstance targetInstance = targetManager.getTargetInstance(
					targetName, targetType, connection);

			String adrBase = targetInstance.getProperty(TARGET_PROP_ADR_BASE);
			String adrHome = targetInstance.getProperty(TARGET_PROP_ADR_HOME);

			// Supported only when both AdrBase and AdrHome are present and non-empty; a missing
			// property yields false rather than an error.
			isSupported = (adrBase != null && adrBase.length() > 0
					&& adrHome != null && adrHome.length() > 0);

		} catch (TargetException te) {
			// Target lookup failures surface as I_TARGET_TYPE so callers see one exception type.
			throw new DiagException(DiagErrCode.I_TARGET_TYPE, te.getMessage(),
					te);
		}

		return isSupported;
	}

	@Override
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public void onEndRequest(Map<String, Object> state) {
	}

	@Override
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getTargetType() {
		return getContext().getTargetType();
	}

	@Override
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getTargetName() {
		return getContext().getTargetName();
	}

	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public DiagDriverContext getDriverContext() {
		return getContext();
	}

	AdrCacheManager getCacheManager() {
		return m_cacheManager;
	}

	public void clearCache(String entityName) {
		m_cacheManager.clearCache(entityName);
	}

	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public Connection getConnection() {
		try {
			return EMSecurityContext.getConnection();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public Map<String, Object> getState() {
		return m_state;
	}

	@Override
	public synchronized IDiagProblemManager getProblemManager() {
		// Managers are created lazily, once per driver; synchronized so concurrent callers share a
		// single instance.
		if (m_problemManager == null) {
			m_problemManager = new CoreProblemManager(this);
		}

		return m_problemManager;
	}

	@Override
	public synchronized IDiagIncidentManager getIncidentManager() {
		if (m_incidentManager == null) {
			m_incidentManager = new CoreIncidentManager(this);
		}

		return m_incidentManager;
	}

	@Override
	public synchronized IDiagPackageManager getPackageManager() {
		if (m_packageManager == null) {
			m_packageManager = new CorePackageManager(this);
		}

		return m_packageManager;
	}

	@Override
	public synchronized IDiagCheckerManager getCheckerManager() {
		if (m_checkerManager == null) {
			m_checkerManager = new CoreCheckerManager(this);
		}

		return m_checkerManager;
	}

	@Override
	public synchronized IDiagUserActionManager getUserActionManager() {
		if (m_userActionManager == null) {
			// Like the other managers, this one is created once and shared per driver.
			m_userActionManager = new CoreUserActionManager(this);
		}

		return m_userActionManager;
	}

	public IADRViewer getAdrViewer() throws DiagException {
		return m_adrViewer;
	}

	@Override
	public IDiagPredicate getPredicate() {
		return new CorePredicate();
	}

	/**
	 * @return whether write access is available for the current context
	 */
	@Override
	public boolean hasWriteAccess() {
		// The result is cached for the life of the driver, including a false result after a
		// failure; clearMenuSettings does not reset it.
		if (m_hasWriteAccess == null) {
			try {
				IDiagSettings settings = getSettings(false);
				if (settings == null) {
					m_hasWriteAccess = false;
					return m_hasWriteAccess;
				}
				// write back the retrieved settings
				setSettings(settings);
				m_hasWriteAccess = true;
			} catch (DiagException e) {
				s_logger.fine("ADR write access check failed: "
						+ e.getMessage());
				e.logFine();
				m_hasWriteAccess = false;
			}
		}
		return m_hasWriteAccess;
	}

	/**
	 * @return whether read access is available for the current context
	 */
	@Override
	public boolean hasReadAccess() {
		// Not cached: every call runs a getSettings round trip.
		try {
			IDiagSettings settings = getSettings(false);
			if (settings != null) {
				return true;
			}
		} catch (DiagException e) {
			s_logger.fine("ADR read access check failed: " + e.getMessage());
			e.logFine();
		}
		return false;
	}

	/**
	 * Gets summary information on the current state of the ADR
	 */
	@Override
	public IDiagSummary getSummary() throws DiagException {
		// A cache hit skips the access check entirely; on a miss the ADR is only queried when
		// write access is available.
		String result = m_cacheManager.getEntry("getSummary", new String[] { "" });
		// Without write access and without a cached entry, an empty CoreSummary is returned rather
		// than null or an error.
		CoreSummary summary = new CoreSummary(this);
		IADRResult adrResult;

		if(result != null){
			adrResult = new ADRResult(getContext(), result);
	     	summary = new CoreSummary(this,adrResult);

		} else {
			if (hasWriteAccess()) {
				//Call method
				adrResult = m_adrViewer
						.invokeADR("getSummary");
				//Set Summary
				summary = new CoreSummary(this, adrResult);
				//Cache result
				m_cacheManager.addEntry("getSummary", new String[] { "" },
						adrResult.getRowResult());
			}
		}
		return summary;
	}

	/**
	 * Creates a new ADR repository
	 */
	public final void createAdrRepository(String productType,
			String productName, String instanceId, String adrBase)
			throws DiagException {
		m_adrViewer.invokeADR("createAdrHome", productType, productName,
				instanceId, adrBase);
	}

	/**
	 * Gets menu for DA
	 * 
	 * @return menu
	 * @throws DiagException
	 */
	public final String getDaMenu() throws DiagException {

		// An empty string marks "no menu" so the lookup is not repeated; a found menu is returned
		// but never stored, so it is read again on each call.
		if (m_daMenu == null) {
			m_daMenuName = getDaMenuName();
			if (SwbUtil.isEmpty(m_daMenuName)) {
				m_daMenu = "";
			}
			else if (checkMenuExist(m_daMenuName))
				return getDaMenu(getDaMenuName());
			else {
				s_logger.severe("Expected menu file: " + m_daMenuName
						+ " does not exist on file system.");
				m_daMenu = "";
			}
		}

		return m_daMenu;
	}

	/**
	 * Gets menu for a given menu file name
	 * 
	 * @param menuName
	 *            Name of the menu file to get contents of.
	 * @return menu
	 * @throws DiagException
	 */
	public final String getDaMenu(String menuName) throws DiagException {
		return getDaFile(MENU_STR, menuName);
	}
	
	/**
	 * Purge data to the maximum allowed size as configured in settings
	 * 
	 * @throws DiagException 
	 */
	public void purgeData() throws DiagException
	{
		m_adrViewer.invokeADR("purgeData");
	}

	/**
	 * Gets DAFile for the given type and filename
	 * 
	 * @param fileType
	 *            Type of the file to read contents of. Can be "config"
	 *            or "menu" string
	 * @param fileName
	 *            Name of the file to get contents of. If fileType is menu, then
	 *            menuName of menu file should be given.
	 * @return contents of the file
	 * @throws DiagException
	 */
	public final String getDaFile(String fileType, String fileName)
			throws DiagException {
		IADRResult adrResult = null;
		adrResult = m_adrViewer.invokeADR("readDaFile", fileType, fileName);
		return adrResult.getRowResult();
	}

	/**
	 * Gets content of adrbase_target_mapping.xml for the current target
	 * 
	 * @return contents of the mapping file
	 * @throws DiagException
	 */
	public String getAdrBaseXml() throws DiagException {
		return getDaFile(CONFIG_STR, ADR_BASE_MAP);
	}

	/**
	 * Gets activity log entries based on type and parent id
	 */
	@Override
	public List<IDiagActivityLogEntry> getActivityLog(int parentType,
			long parentId) throws DiagException {
		// Both conditions use index 0 of the predicate, matching activity entries for one parent
		// type and id.
		CorePredicate predicate = new CorePredicate();
		predicate.set("parent_type", 0, parentType);
		predicate.and("parent_id", 0, parentId);

		IADRResult adrResult = m_adrViewer.query("em_user_activity",
				predicate.toString());

		List<IDiagActivityLogEntry> activityLog = new ArrayList<IDiagActivityLogEntry>();
		while (adrResult.next()) {
			IDiagActivityLogEntry logEntry = new CoreActivityLogEntry(this,
					adrResult);
			activityLog.add(logEntry);
		}
		return activityLog;
	}

	/**
	 * Gets activity log entries associated with given jobId
	 * 
	 * @return List of IDiagActivityLogEntry corresponding the given jobId
	 */
	@Override
	public List<IDiagActivityLogEntry> getActivityLog(String jobId)
			throws DiagException {
		CorePredicate predicate = new CorePredicate();
		predicate.set("job_id", 0, jobId);

		IADRResult adrResult = m_adrViewer.query("em_user_activity",
				predicate.toString());

		List<IDiagActivityLogEntry> activityLog = new ArrayList<IDiagActivityLogEntry>();
		while (adrResult.next()) {
			IDiagActivityLogEntry logEntry = new CoreActivityLogEntry(this,
					adrResult);
			activityLog.add(logEntry);
		}
		return activityLog;
	}

	/**
	 * Adds a log entry into the activity log
	 */
	@Override
	public IDiagActivityLogEntry addActivityLogEntry(int activityType,
			int parentType, long parentId, String detail) throws DiagException {
		//Clear Cache
		m_cacheManager.clearCache("em_user_activity");

		// Activity on parent type 0 or of activity type 1 also touches the problem or incident
		// file views, so those caches are dropped before the write.
		if (parentType == 0) {
			m_cacheManager.clearCache("vproblem");
		}
		if (activityType == 1) {
			m_cacheManager.clearCache("vincident_file");
		}

		//Call Method
		IADRResult adrResult = m_adrViewer.invokeADR("addActivityLog",
				activityType, parentType, parentId, detail,
				getContext().getUsername(), null);

		return new CoreActivityLogEntry(this, adrResult);
	}

	/**
	 * Sorts the given list of activity log entries
	 */
	@Override
	public void sortActivityLog(List<IDiagActivityLogEntry> activityLog,
			final String fieldName, final boolean ascSort) {
		// use JDK to sort the activity log
		Comparator<IDiagActivityLogEntry> comparator = new Comparator<IDiagActivityLogEntry>() {
			@Override
			public int compare(IDiagActivityLogEntry logEntry1,
					IDiagActivityLogEntry logEntry2) {
				int result = logEntry1.compare(logEntry2, fieldName);
				// Negating the comparison reverses the order for descending sorts.
				return ascSort ? result : -result;
			}
		};
		Collections.sort(activityLog, comparator);
	}

	/**
	 * Gets details about a file in the ADR
	 */
	@Override
	public IDiagFileInfo getFileInfo(String path) throws DiagException {
		// Call Method
		IADRResult adrResult = m_adrViewer.invokeADR("getFileInfo", path);
		if (adrResult == null) {
			// A null result means the file could not be read; column 1 is the size and column 2
			// the modification time.
			return null; // reading file failed
		}
		long fileSize = adrResult.getLong(1);
		Date fileTime = adrResult.getDate(2);
		return new CoreFileInfo(fileSize, fileTime);
	}

	/**
	 * Check if a file exists in the ADR
	 */
	@Override
	public boolean checkFileExist(String path) throws DiagException {

		// Call Method
		IADRResult adrResult = m_adrViewer.invokeADR("checkFileExist", path);
		return adrResult.getBoolean(0);
	}

	public boolean checkDirWritePermissions(String path)
			throws DiagException {
		// Call Method
		IADRResult adrResult = m_adrViewer.invokeADR(
				"checkDirWritePermissions", path);
		return adrResult.getBoolean(0);
	}

	//Check whether menu exists or not
	public boolean checkMenuExist(String menuName) throws DiagException {
		// Call Method
		IADRResult adrResult = m_adrViewer
				.invokeADR("checkMenuExist", menuName);
		return adrResult.getBoolean(0);
	}

	public String getUniqueTempFolder() throws DiagException {
		IADRResult adrResult = m_adrViewer.invokeADR("getTempFolder");
		return adrResult.getString(0);
	}

	public IADRResult removeTempFolder(String filePath) throws DiagException {
		return m_adrViewer.invokeADR("removeTempDirectory", filePath);
	}

	@Override
	public String getTraceMap(String fullPath) throws DiagException {
		String filePath = PathUtil.getFilePath(fullPath);
		String fileName = PathUtil.getFileName(fullPath);
		// call method
		IADRResult adrResult = m_adrViewer.invokeADR("showXMLTraceMap",
				filePath, fileName, "", -1);
		return adrResult.getRowResult();
	}

	@Override
	public String getTrace(String filepath, String position)
			throws DiagException {
		return m_adrViewer.getTrace(filepath, position);
	}

	/**
	 * @return ADR Settings, or null if none were returned
	 * @throws DiagException
	 */
	@Override
	public IDiagSettings getSettings(boolean getDefaultSettings)
			throws DiagException {
		IADRResult adrResult = m_adrViewer.invokeADR("getSettings",
				getDefaultSettings ? 1 : 0);
		// Only the first row is used; no row means no settings and null is returned.
		if (adrResult.next())
			return new CoreSettings(adrResult);
		return null;
	}

	/**
	 * Applies the given settings to the ADR
	 * 
	 * @return the boolean result of the setSettings command
	 * @throws DiagException
	 */
	@Override
	public boolean setSettings(IDiagSettings settings) throws DiagException {
		s_logger.log(Level.FINE, "Entry setSettings Method - CoreDriver.java");
		List<Object> values = getInputParam(settings);
		return invokeADR("setSettings", CSVUtil.fromList(values));
	}

	/**
	 * Returns the input parameters to setSettings as a List
	 */
	protected List<Object> getInputParam(IDiagSettings settings) {
		s_logger.log(Level.FINE, "getInputParam  Method - CoreDriver.java");
		// Positions are fixed by the setSettings argument order: unused slots are sent as null,
		// e.g. the first four and cArchTarget.
		List<Object> values = new ArrayList<Object>();
		values.add(null); // cName
		values.add(null); // cInc
		values.add(null); // cPkgs
		values.add(null); // cInPkg
		values.add(settings.getIncMetaRetention()); // cMetaRetention
		values.add(settings.getIncDataRetention()); // cDataRetention
		values.add(settings.getIpsCutOffAge()); // cCutOfftime
		values.add(settings.getIpsLeadingIncCount());
		values.add(settings.getIpsTrailingIncCount());
		values.add(settings.getIpsCorrTimeProximity());
		values.add(settings.getIpsPkgContainTimeProximity());
		values.add(null); // cArchTarget
		// The purge size policy is appended only when set, so the list has 12 or 13 entries.
		if (settings.getpurgeSizePolicy() != null)
			values.add(settings.getpurgeSizePolicy()); // cPurgeSizePolicy		
		return values;
	}

	/**
	 * Executes internal method <code>command</code> in the context of ADR with
	 * a list of values <code>valueList</code>.
	 * 
	 * @param command
	 *            Internal method name
	 * @param valueList
	 *            List of values to pass as arguments to <code> command </code>
	 * @return A boolean result for the <code>command</code>
	 * @throws DiagException
	 */
	protected boolean invokeADR(String command, List<Object> valueList)
			throws DiagException {
		return invokeADR(command, CSVUtil.fromList(valueList));
	}

	/**
	 * Executes internal method <code>command</code> with <code> values </code>
	 * parameter.
	 * 
	 * @param command
	 *            Internal method name
	 * @param values
	 *            CSV string to pass as arguments to <code> command
	 * @return A boolean result for the <code>command</code>
	 * @throws DiagException
	 */
	protected boolean invokeADR(String command, String values)
			throws DiagException {
		IADRResult adrResult = m_adrViewer.invokeADR(command, values);
		// An empty result counts as false.
		if (adrResult.next())
			return adrResult.getBoolean(0);
		return false;
	}

	/**
	 * Perform a batch query to the ADR
	 * 
	 * @param relationName
	 * @param idFieldName
	 * @param ids
	 * @return A list of ADR Results (will generally be of size 1)
	 * @throws DiagException
	 */
	public List<IADRResult> batchQuery(String relationName, String idFieldName,
			Collection<Long> ids) throws DiagException {
		// Ids are grouped into OR predicates of up to BATCH_IDS_THRESOLD; 25 ids give three
		// queries of 10, 10 and 5. An empty collection gives an empty list.
		List<IADRResult> adrResults = new ArrayList<IADRResult>();

		// Create the predicate
		int i = 0;
		IDiagPredicate predicate = null;
		for (Long id : ids) {
			// The full batch is flushed before the next id starts a new predicate.
			if (i >= BATCH_IDS_THRESOLD) {
				IADRResult adrResult = m_adrViewer.query(relationName,
						predicate.toString());
				adrResults.add(adrResult);
				i = 0;
			}

			if (i == 0) {
				predicate = new CorePredicate();
				predicate.set(idFieldName, 0, id);
			} else {
				predicate.or(idFieldName, 0, id);
			}
			i++;
		}

		// Run ADR Query on the remaining elements
		if (i > 0) {
			IADRResult adrResult = m_adrViewer.query(relationName,
					predicate.toString());
			adrResults.add(adrResult);
		}

		return adrResults;
	}

	/**
	 * Sets ADR properties
	 * 
	 * @param adrBase
	 * @param adrHome
	 * @throws DiagException
	 */
	public void setAdrProperties(String adrBase, String adrHome)
			throws DiagException {
		// The cast requires getAdrAccessMethod to return a BaseRemoteOpAdrAccessMethod; subclasses
		// overriding it must keep that type. The change applies only to the new instance returned.
		BaseRemoteOpAdrAccessMethod adrAccessMethod = (BaseRemoteOpAdrAccessMethod) (getAdrAccessMethod());
		adrAccessMethod.setAdrBase(adrBase);
		adrAccessMethod.setAdrHome(adrHome);
	}

	/**
	 * Perform a batch query to the ADR
	 * 
	 * @param relationName
	 * @param idFieldName
	 * @param ids
	 * @param colIndex
	 *            The index of the column to extract data from
	 * @return the values of the column for all matching rows
	 * @throws DiagException
	 */
	public List batchQueryColumn(String relationName, String idFieldName,
			List<Long> ids, int colIndex) throws DiagException {

		List result = new ArrayList();

		// Query the ids in batches of BATCH_IDS_THRESOLD
		int i = 0;
		while (i < ids.size()) {
			IDiagPredicate predicate = new CorePredicate();
	
			// i advances across batches while j counts within one, so 23 ids make batches of 10,
			// 10 and 3.
			for (int j = 0; j < BATCH_IDS_THRESOLD && i < ids.size(); j++, i++) {
				long id = ids.get(i);
				if (j == 0) {
					predicate.set(idFieldName, 0, id);
				} else {
					predicate.or(idFieldName, 0, id);
				}
			}
			result.addAll(m_adrViewer.queryColumn(relationName,
					predicate.toString(), colIndex));
		}

		return result;
	}

	protected AdrAccessMethod getAdrAccessMethod() throws DiagException {
		return new RemoteOpAdrAccessMethod(getContext());
	}

	/**
	 * Returns the DA run on targets which will be running diagnostics for the
	 * current target.
	 * 
	 * @return The DA run on targets
	 * @throws DiagException
	 */
	public final List<String> getDaRunOnTargets() throws DiagException {
		// When the agent check fails, initializeDa leaves this list null, so the method can return
		// null and repeats the check on each call.
		if (m_runOnTargetGuids == null)
			initializeDa();

		return m_runOnTargetGuids;
	}

	/**
	 * Returns the DA menu name which will be used for the current target.
	 * 
	 * @return The DA menu
	 * @throws DiagException
	 */
	public String getDaMenuName() throws DiagException {
		if (m_daMenuName == null)
			initializeDa();

		return m_daMenuName;
	}

	/**
	 * Initalizes DA properties
	 * 
	 * @throws DiagException
	 */
	private final void initializeDa() throws DiagException {
		// If the target is not on an 13.1 agent, then do not do menu logic
		if (!SwbUtil.isAgentVersionCompatible(getContext().getTargetType(),
				getContext().getTargetName())) {
			// Both names are set to empty so getDaMenu and getDaMenuName stop retrying.
			m_daMenuName = "";
			m_daMenu = "";
			s_logger.fine("Target not on a 13.1 agent, no menu to be used, setting DA menu name: "
					+ m_daMenuName);
			return;
		}

		// Get target guid for target
		String targetGuid = getTargetGuid();

		// Start with an empty list of run on targets
		m_runOnTargetGuids = new ArrayList<String>();

		// Get all system target types for the member target
		List<List<String>> systemTargets = SwbUtil
				.getSystemTargetTypes(targetGuid);

		// If no system types exist then return the default menu
		if (SwbUtil.isEmpty(systemTargets)) {
			m_daMenuName = getDefaultDaMenuName();
			s_logger.fine("No system members found, defaulting DA menu name: "
					+ m_daMenuName);
			return;
		}

		// Create hash table for all unique system targets
		HashMap<String, String> uniqueSystemTargets = new HashMap<String, String>();
		for (List<String> systemTarget : systemTargets) {
			// Only rows whose second column is this target's guid are kept, mapping column 2 to
			// column 3; duplicates collapse on the key.
			if (targetGuid.equals(systemTarget.get(1)))
				uniqueSystemTargets.put(systemTarget.get(2),
						systemTarget.get(3));
		}

		// Read ini file for DA diagnostic runon targets
		String foundTarget = EmSwbUtils
				.getDaRunOnTarget(getTargetIniFile(), uniqueSystemTargets);
		if (SwbUtil.isEmpty(foundTarget)) {
			m_daMenuName = getDefaultDaMenuName();
			s_logger.fine("No run on targets found, defaulting DA menu name: "
					+ m_daMenuName);
			return;
		}

		// Get menu name and run on target information
		List<String> runOnTargetCSV = CSVUtil.parseStr(foundTarget, ',');
		// The ini entry is read as "menu file, run on target type", for example
		// "mymenu.xml,typeA".
		String fullMenuName = runOnTargetCSV.get(0);
		String runOnTargetType = runOnTargetCSV.get(1);

		// Remove the .xml extension and determine if menu file exists
		m_daMenuName = fullMenuName.replace(".xml", "");
		if (!checkMenuExist(m_daMenuName)) {

			// Case the menu does not exist, return default menu name
			m_daMenuName = getDefaultDaMenuName();
			s_logger.fine("Run on targets found, but menu does not exist, defaulting DA menu name: "
					+ m_daMenuName);
			return;
		}
		s_logger.fine("Found DA run on target type: " + runOnTargetType
				+ " and DA menu: " + m_daMenuName);

		// Case the run on target is only a single system target
		if (!runOnTargetType.contains(".")) {

			// Default the run on target to the first system target
			if (!systemTargets.isEmpty()) {
				m_runOnTargetGuids.add(systemTargets.get(0).get(0));
			}
		}
		//Case the run on target is a pair
		else {
			String sourceTargetType = "";
			String targetTargetType = "";

			// A dotted type is a source and target pair, e.g. "a.b" splits into "a" and "b";
			// without two parts both stay empty.
			String[] typeParts = runOnTargetType.split("\\.");
			if (typeParts.length > 1) {
				sourceTargetType = typeParts[0];
				targetTargetType = typeParts[1];
			}

			// Reset systemTargets to only the pair found in MGMT tables
			systemTargets = SwbUtil.getSystemTargetTypesMenu(targetGuid,
					sourceTargetType, targetTargetType);

			// Find all system target members that match the run on target
			for (List<String> systemTarget : systemTargets) {
				String memberGuid = systemTarget.get(1);
				String systemMember = systemTarget.get(2);
				// Only members whose type equals the full dotted type are added, each guid once.
				if (systemMember.equals(runOnTargetType)) {

					// Add run on target if it is unique
					if (!m_runOnTargetGuids.contains(memberGuid)) {
						m_runOnTargetGuids.add(memberGuid);
					}
				}
			}
		}

		// If no run on targets can be found for a host, then
		// return the default menu
		if (SwbUtil.isEmpty(m_runOnTargetGuids)
				&& getTargetType().equals("host")) {
			m_daMenuName = getDefaultDaMenuName();
			s_logger.fine("No system targets found for the run on target: "
					+ runOnTargetType + " defaulting DA menu name: "
					+ m_daMenuName);
		}
	}

	// Return the default DA menu
	private final String getDefaultDaMenuName() throws DiagException {

		// The default menu is named after the target type, or empty if no such menu file exists.
		if (checkMenuExist(getTargetType())) {
			return getTargetType();
		}
		return "";
	}

	/**
	 * Gets the contents of the ini file that contains the mapping between DA
	 * menu and DA runOnTarget types
	 * 
	 * @return target_mapping.ini file contents
	 * @throws DiagException
	 */
	public final String getTargetIniFile() throws DiagException {
		// An empty cached value is treated as unset, so an empty file is fetched again on every
		// call.
		if (SwbUtil.isEmpty(m_targetIniFile)) {

			// by default use the original target mapping
			String targetIniString = "target_mapping.ini";

			try {
				// determine OMS version
				String omsVersion = HAUtil.getOMSVersion(System
						.getProperty("ORACLE_HOME"));
				String[] versionArray = omsVersion.split("\\.");
				String omsShortVersion = versionArray[0] + "."
						+ versionArray[1];

				// use the target mapping named after the OMS version
				targetIniString = "target_mapping_" + omsShortVersion + ".ini";

			} catch (Exception e) {
				s_logger.warning(
						"Could not find omsVersion, use default target_mapping.ini file",
						e);
				targetIniString = "target_mapping.ini";
			}
			m_targetIniFile = getDaFile(CONFIG_STR, targetIniString);
		}
		return m_targetIniFile;
	}

	/**
	 * Gets the environment variable value ( if exists) for a given variable
	 * name.
	 * 
	 * @param variableName
	 *            Environment variable name.
	 * @return value of the environment variable.
	 * @throws DiagException
	 *             is thrown if environment variable does not exist or throw an
	 *             error.
	 */
	public final String getEnvVariable(String variableName)
			throws DiagException {
		IADRResult adrResult = m_adrViewer.invokeADR("getEnvVariable",
				variableName);
		return adrResult.getRowResult();
	}

	/**
	 * Clear m_daMenu, m_daMenuName, m_targetIniFile and m_runOnTargetGuids.
	 */
	public final void clearMenuSettings() {
		// Resets the DA menu state so the next getDaMenu or getDaRunOnTargets reads it again;
		// write access stays cached.
		m_daMenuName = null;
		m_daMenu = null;
		m_targetIniFile = null;
		m_runOnTargetGuids = null;
	}
}
