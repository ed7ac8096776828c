/*
 * Backs the select-database page of the upgrade flow. initializeData must run first, because it
 * alone sets the model object the fetch methods query. setPlatformList picks a default platform,
 * then fetchVersionsList sorts that platform's versions oldest first, picks a default version and
 * works out the allowed upgrade targets. After that, fetchDatabaseList builds the database table
 * rows for that platform and version. SQL errors from the model become EMSystemException, except
 * in getUpgradeToListValue, which logs and returns null. The class also builds console links and
 * table sizing values for the page.
 */
package oracle.sysman.db.provupgrade.ui.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeSelectDbModel;
import oracle.sysman.db.provupgrade.model.beans.DbModelData;
import oracle.sysman.db.provupgrade.model.states.SelectDatabaseState;
import oracle.sysman.db.provupgrade.ui.beans.DatabaseDetailBean;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonVersionUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

public class DbUpgradeSelDbPageModel extends EMObject {

	private String version = null;
	private String platform = null;
	private String platformId = null;
	private List<DatabaseDetailBean> dbDetailsBeanList = null;
	Map<String, String> platformMap = null;
	private List<DatabaseDetailBean> masterDatabaseList = null;
	private List<DatabaseDetailBean> databaseDetailsList = null;
	private List<String> versionList = null;
	private String queryCriterion = "DBUPG_SELDB_DB_CRITERION";
	private List<String> selectedDatabases = null;
	private String destDatabaseVersion = null;
	private List<String> supportedMoveToVersionList = null;
	private List<String> destDatabaseVersionList = null;
	DbUpgradeSelectDbModel dbSelDbModel = null;
	Connection conn = null;
	Locale locale = null;
	List<String> dbNameList = null;
	private boolean selDbLocked = false;
	private boolean upgPathLocked = false;
	private boolean platformLocked = false;
	private boolean versionLocked = false;
	private boolean allSelected = false;
	/**
	 * Starts at 10 and is exposed only through getBackUpDate; no method here changes it.
	 */
	private oracle.jbo.domain.Number backUpDate = new oracle.jbo.domain.Number(10);
	private SelectDatabaseState selectDbState = null;

	private static final Logger m_logger = Logger.getLogger(DbUpgradeSelDbPageModel.class);

	public DbUpgradeSelDbPageModel() {
		super();
		setState();
	}

	@Override
	public void initializeData() {
		// Every fetch method goes through dbSelDbModel, so calling one before this method has run
		// would dereference null.
		dbSelDbModel = (DbUpgradeSelectDbModel) DbProvCommonUIUtil.getEMObject("db_upgrade_seldb_model", true);
		conn = getConnection();
		locale = getLocale();
		// Starts each page load with an empty, non-null selection list.
		selectedDatabases = new ArrayList<String>();
	}

	private void setState() {
		DbUpgradeTrainPageModelBean trainBean = (DbUpgradeTrainPageModelBean) DbProvCommonUIUtil.getEMObject("trainBean", true);
		try {
			// A lookup failure is only logged, leaving selectDbState null for getSelectDbState.
			selectDbState =
					(SelectDatabaseState) trainBean.getFlowList().getProvisioningStatePool()
							.getProvisioningState("STATE_DBUPGRADE_SELECT_DATABASE");
		}
		catch (InvalidProvisioningStateException e) {
			m_logger.severe("Exception occurred while fetching SELECT_DATABASE state object from state pool." +
					e.getMessage(), e);
		}
	}

	/**
	 * Methods adds the VENDOR_PLATFORM (Platform) for the drop-down list of Platforms.
	 */
	public void setPlatformList() {
		// Get the list of platform from the model
		try {
			platformMap = dbSelDbModel.getPlatformList();
			if (!(platformMap == null || platformMap.isEmpty())) {
				String defValue = dbSelDbModel.getDefaultValue("DEFAULT_PLATFORM_ID");
				// The default platform id is used when the map has it; otherwise the map's first
				// key in iteration order is taken.
				platformId = (platformMap.containsKey(defValue)) ? defValue : platformMap.keySet().iterator().next();
				if (!DbProvCommonUtil.isNullOrEmpty(platformId)) {
					platform = (platformMap.get(platformId));
				}
				// Versions must be loaded before databases, because fetchDatabaseList filters by
				// the version this call chooses.
				fetchVersionsList();
				fetchDatabaseList();
			}
			else {
				// With no platforms, only platform and platformId are cleared. Version lists and
				// database lists keep their earlier values.
				platform = null;
				platformId = null;
			}
		}
		catch (SQLException e) {
			LocalizedMessage conciseMsg = new LocalizedMessage(
					"Error occured while fetching the database version list.");
			LocalizedMessage detailMsg = new LocalizedMessage(e.getMessage());
			throw new EMSystemException(MessageType.ERROR, conciseMsg, detailMsg);
		}
	}

	/**
	 * Method adds the VERSION for the drop-down list of Versions.
	 * @param version
	 */
	public void fetchVersionsList(String version) {
		// Get the list of Version from the model
		try {
			versionList = dbSelDbModel.getVersionList(getPlatformId());
			if (versionList != null && versionList.size() > 0) {
				VersionComparatorAscending vercomp = new VersionComparatorAscending();
				// Sorted oldest first, so index 0 below is the lowest version, used when the
				// default is not in the list.
				Collections.sort(versionList, vercomp);
				// The parameter only decides whether to choose a default. A non-empty value is
				// never copied into this.version, and the current field value is used as is.
				if (DbProvCommonUtil.isNullOrEmpty(version)){
					String defValue = dbSelDbModel.getDefaultValue("BASE_SUPPORT_VERSION");
					this.version = (versionList.contains(defValue)) ? defValue : versionList.get(0);
				}
				// Target versions are worked out only when the platform has at least one version.
				// Otherwise the earlier destination lists stay.
				setUpgradePathVersion();
			}
		}
		catch (SQLException e) {
			LocalizedMessage conciseMsg = new LocalizedMessage(
					"Error occured while fetching the database version list.");
			LocalizedMessage detailMsg = new LocalizedMessage(e.getMessage());
			throw new EMSystemException(MessageType.ERROR, conciseMsg, detailMsg);
		}
	}

	/**
	 * Method adds the VERSION for the drop-down list of Versions.
	 */
	public void fetchVersionsList() {
		fetchVersionsList(null);
	}

	/**
	 * Method adds the DATABASE TARGET for the table of Databases.
	 */
	public void fetchDatabaseList() {
		try {
			List<DbModelData> modelDbList = dbSelDbModel.getDatabaseList(getPlatformId(), getVersion());
			if (modelDbList != null && modelDbList.size() > 0) {
				// Both lists are fresh each time and hold the same bean objects, all unselected.
				// Changing a bean through one list shows in the other.
				masterDatabaseList = new ArrayList<DatabaseDetailBean>(modelDbList.size());
   			databaseDetailsList = new ArrayList<DatabaseDetailBean>(modelDbList.size());
				for (DbModelData modelData : modelDbList) {
					DatabaseDetailBean dbBean = new DatabaseDetailBean(modelData);
					dbBean.setDbRowSelected(false);
					masterDatabaseList.add(dbBean);
					databaseDetailsList.add(dbBean);
				}
			}
			else {
				// clear the list
				if (databaseDetailsList != null)
					databaseDetailsList.clear();
			}
		}
		catch (SQLException e) {
			LocalizedMessage conciseMsg = new LocalizedMessage("Error occured while fetching the list of database.");
			LocalizedMessage detailMsg = new LocalizedMessage(e.getMessage());
			throw new EMSystemException(MessageType.ERROR, conciseMsg, detailMsg);
		}
	}

	/**
	 * Method clears the DATABASE TARGET for the table of Databases.
	 */
	public void clearDatabaseData() {
		// Leaves the displayed list null until the next fetchDatabaseList that finds rows.
		databaseDetailsList = null;
	}

	private void setUpgradePathVersion() {
		// Stores the unsorted result. updateDestVersionList then computes the same list again and
		// sorts that second copy for the drop-down.
		supportedMoveToVersionList = getUpgradeToListValue("SUPPORTED_VERSIONS_SIDB");
		if (supportedMoveToVersionList != null) {
			updateDestVersionList();
		}
	}

	/**
	 * Returns null when no version is set or the model query fails, and an empty list when no
	 * supported version qualifies. Otherwise it keeps each supported version strictly later than
	 * the current one and, when a discontinued-from version exists, strictly earlier than it.
	 * Example: current 11.2, supported [11.2, 12.1, 19.0], discontinued from 19.0 keeps only 12.1.
	 */
	public List<String> getUpgradeToListValue(String key) {
		List<String> baseUpgradeToListValue = null;
		List<String> destDatabaseVersionList = null;
		try {
			String version = getVersion();
			if (!DbProvCommonUtil.isNullOrEmpty(version)) {
				String versNotSupported = dbSelDbModel.upgradeSupportDiscontinuedFrom(version);
				baseUpgradeToListValue = ProvCommonVersionUtil.getSupportGridVersions();
				OiiiVersion currentVers = new OiiiVersion(version);
				OiiiVersion versNotSupp = new OiiiVersion(versNotSupported);
				destDatabaseVersionList = new ArrayList<String>();
				for (String base : baseUpgradeToListValue) {
					OiiiVersion vers = new OiiiVersion(base);
					if (vers.laterThan(currentVers)) {
						if (versNotSupported == null)
							destDatabaseVersionList.add(base);
						else if (versNotSupp.laterThan(vers))
							destDatabaseVersionList.add(base);
					}
				}
			}
		}
		catch (SQLException e) {
			m_logger.severe("Error occured while fetching destination version list. " + e.getMessage(), e);
		}

		return destDatabaseVersionList;
	}

	public void updateDestVersionList() {
		// The setter sorts this same list in place newest first, so get(0) picks the highest
		// allowed version as the default target. An empty list leaves destDatabaseVersion
		// unchanged.
		List<String> destDatabaseVersionList = getUpgradeToListValue("SUPPORTED_VERSIONS_SIDB");
		if (destDatabaseVersionList != null) {
			setDestDatabaseVersionList(destDatabaseVersionList);
			if (destDatabaseVersionList.size() > 0) {
				setDestDatabaseVersion(destDatabaseVersionList.get(0));
			}
		}
	}

	public static String getConsolePath() {
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request =
				(HttpServletRequest) context.getExternalContext().getRequest();
		return getConsolePath(request);
	}

	public static String getConsolePath(HttpServletRequest request) {
		String contextPath = request.getContextPath();
		// Uses the application context path, e.g. "/em" gives "/em/console/".
		String cPath = contextPath + "/console/";
		return cPath;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPlatform() {
		return platform;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setDbDetailsBeanList(List<DatabaseDetailBean> dbDetailsBeanList) {
		this.dbDetailsBeanList = dbDetailsBeanList;
	}

	public List<DatabaseDetailBean> getDbDetailsBeanList() {
		return dbDetailsBeanList;
	}

	public void setDestDatabaseVersion(String destDatabaseVersion) {
		this.destDatabaseVersion = destDatabaseVersion;
	}

	public String getDestDatabaseVersion() {
		return destDatabaseVersion;
	}

	public void setDestDatabaseVersionList(List<String> destDatabaseVersionList) {
		this.destDatabaseVersionList = sortDestList(destDatabaseVersionList);
	}

	public List<String> getDestDatabaseVersionList() {
		return destDatabaseVersionList;
	}


	/**
	 * Sorts the passed list in place and returns that same list, so callers holding it see the new
	 * order.
	 */
	private List<String> sortDestList(List<String> destDatabaseVersionList) {
		if (destDatabaseVersionList != null && destDatabaseVersionList.size() > 0) {
			VersionComparator vercomp = new VersionComparator();
			Collections.sort(destDatabaseVersionList, vercomp);
		}
		return destDatabaseVersionList;
	}

	public boolean isSelDbLocked() {
		return selDbLocked;
	}


	public oracle.jbo.domain.Number getBackUpDate() {
		return backUpDate;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public String getHostUrl() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ctxType", "Hosts");
		params.put("type", "host");
		String hostUrl =
				URLUtil
						.appendQueryParams("/faces/core-host-home", params);
		// The URL ends with an empty target parameter so the page can append the target name
		// directly. The three URL getters below end the same way.
		hostUrl = hostUrl + "&target=";
		return hostUrl;
	}

	public String getBackUpUrl() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("event", "start");
		params.put("type", "oracle_database");
		String backUpUrl =
				URLUtil
						.appendQueryParams("/console/database/rec/backup", params);
		backUpUrl = backUpUrl + "&target=";
		return backUpUrl;
	}

	public String getDbUrl() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ctxType", "Databases");
		params.put("event", "doLoad");
		params.put("type", "oracle_database");
		String dbUrl =
				URLUtil
						.appendQueryParams("/console/database/instance/sitemap", params);
		dbUrl = dbUrl + "&target=";
		return dbUrl;
	}

	public String getHomeUrl() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("event", "doLoad");
		params.put("type", "oracle_home");
		String homeUrl =
				URLUtil
						.appendQueryParams("/faces/core-ohinv-home", params);
		homeUrl = homeUrl + "&target=";
		return homeUrl;
	}

	public void setDbNameList(List<String> dbNameList) {
		this.dbNameList = dbNameList;
	}

	public List<String> getDbNameList() {
		return dbNameList;
	}

	public void setSelectedDatabases(List<String> selectedDatabases) {
		this.selectedDatabases = selectedDatabases;
	}

	public List<String> getSelectedDatabases() {
		return selectedDatabases;
	}

	public void setSelDbLocked(boolean selDbLocked) {
		this.selDbLocked = selDbLocked;
	}

	public void setUpgPathLocked(boolean upgPathLocked) {
		this.upgPathLocked = upgPathLocked;
	}

	public boolean isUpgPathLocked() {
		return upgPathLocked;
	}

	public List<String> getVersionList() {
		return versionList;
	}

	public List<DatabaseDetailBean> getDatabaseDetailsList() {
		return databaseDetailsList;
	}


	public void setQueryCriterion(String queryCriterion) {
		this.queryCriterion = queryCriterion;
	}

	public String getQueryCriterion() {
		return queryCriterion;
	}

	// Orders versions newest first
	class VersionComparator implements Comparator {
		@Override public int compare(Object o1, Object o2)
		{
			// Compares through OiiiVersion.laterThan rather than string order, so "12.1" sorts
			// ahead of "9.2" here even though it is lower as text.
			OiiiVersion ver1 = new OiiiVersion((String) o1);
			OiiiVersion ver2 = new OiiiVersion((String) o2);
			if (ver1.laterThan(ver2)) {
				return -1;
			}
			return 1;
		}
	}

	// Orders versions oldest first
	class VersionComparatorAscending implements Comparator {
		@Override public int compare(Object o1, Object o2)
		{
			OiiiVersion ver1 = new OiiiVersion((String) o1);
			OiiiVersion ver2 = new OiiiVersion((String) o2);
			// By the same version comparison, "9.2" sorts ahead of "12.1" in this ascending order.
			if (ver1.laterThan(ver2)) {
				return 1;
			}
			return -1;
		}
	}

	public List<DatabaseDetailBean> getMasterDatabaseList() {
		return masterDatabaseList;
	}

	public void setDatabaseDetailsList(List<DatabaseDetailBean> databaseDetailsList) {
		this.databaseDetailsList = databaseDetailsList;
	}

	public Map<String, String> getPlatformMap() {
		return platformMap;
	}

	public String getPlatformValue(String platformId) {
		String platformName = null;
		// Returns null for a missing or empty map, an empty id, or an id the map lacks.
		if (!(platformMap == null || platformMap.isEmpty()) && !DbProvCommonUtil.isNullOrEmpty(platformId))
			platformName = platformMap.get(platformId);
		return platformName;
	}

	public void setAllSelected(boolean allSelected) {
		this.allSelected = allSelected;
	}

	public boolean isAllSelected() {
		return allSelected;
	}

	public void setVersionLocked(boolean versionLocked) {
		this.versionLocked = versionLocked;
	}

	public boolean isVersionLocked() {
		return versionLocked;
	}

	public void setPlatformLocked(boolean platformLocked) {
		this.platformLocked = platformLocked;
	}

	public boolean isPlatformLocked() {
		return platformLocked;
	}

	public int getAutoHeightRowSize() {
		int val = -1;
		// Reads the rows from the page model registered under this name, not from this instance's
		// own field.
		DbUpgradeSelDbPageModel selDbPageModel =
				(DbUpgradeSelDbPageModel) DbProvCommonUIUtil.getEMObject("db_upgrade_seldb_pagemodel", true);
		List<DatabaseDetailBean> dbList = selDbPageModel.getDbDetailsBeanList();
		if (dbList != null && dbList.size() > 0) {
			// From 1 to 4 rows the table takes its height from the row count, for example 3 gives
			// 3. No rows or 5 and more give -1.
			val = (dbList.size() < 5 ? dbList.size() : -1);
		}
		return val;
	}

	public String getHeightInlineStyle() {
		String inlineStyle = "";
		DbUpgradeSelDbPageModel selDbPageModel =
				(DbUpgradeSelDbPageModel) DbProvCommonUIUtil.getEMObject("db_upgrade_seldb_pagemodel", true);
		List<DatabaseDetailBean> dbList = selDbPageModel.getDbDetailsBeanList();
		if (dbList != null && dbList.size() > 0) {
			// Pairs with getAutoHeightRowSize: from 5 rows the table gets a fixed 100px height,
			// below that no inline style.
			inlineStyle = (dbList.size() >= 5 ? "height:100px" : "");
		}
		return inlineStyle;
	}

	public List<String> getSupportedMoveToVersionList()
	{
	  return supportedMoveToVersionList;
	}

	public SelectDatabaseState getSelectDbState()
	{
		return selectDbState;
	}
}
