/*
 * Turns PDP setting data into row lists for the credential UI pages, and reads that data from the
 * repository database. Two formatters take PdpSettingTemplate or SearchApplySettingsModel lists
 * and build GenDataObjectList rows of DictionaryData with labels localized from the PrefCredsMsg
 * bundle, then attach column headers and sort; paginateListData later sets the start row or
 * show-all on such a list. getPdpSettingInfo runs a PL/SQL call, groups its rows per host target
 * and marks through doBulkCheckPriv which targets the current user may edit; getAllHostUIData
 * renders that result. Session-scoped page cache helpers and a connection lookup go through
 * services found in the servlet context.
 */
package oracle.sysman.eml.creds.pdp.create;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.sec.credstore.PdpSettingValue;
import oracle.sysman.emSDK.creds.PdpMetadataParam;
import oracle.sysman.emSDK.creds.PdpMetadataSetting;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.creds.pdp.PdpSettingImpl;
import oracle.sysman.eml.creds.pdp.PdpSettingTemplate;
import oracle.sysman.eml.creds.pdp.PdpSettingValueImpl;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * The PdpUIUtil class provides methods for Searching, Transform data  
 * */
public class PdpUIUtil implements PdpUIConstants
{

	/**
	 * Shared logger for all the static methods here; debug messages are built only after
	 * isDebugEnabled, so their string concatenation is skipped when debug is off.
	 */
	private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, ViewPdpPageHandler.class);

	/**
	 * Builds one row per PdpSettingTemplate for the main PDP page, and returns null rather than an
	 * empty list when the input is null or empty. The setting must be a PdpSettingImpl and its
	 * values PdpSettingValueImpl, or the casts throw ClassCastException; a missing NLS key makes
	 * getString throw MissingResourceException.
	 */
	public static GenDataObjectList getFormatedDataForPdpMainPage(List inputList, String searchPagePath, Locale locale)
	{
		// The bundle is looked up before the empty check, so even a null input needs the
		// PrefCredsMsg bundle to resolve for this locale.
		ResourceBundle credsBundle = ResourceBundle.getBundle(PrefCredsMsg.class.getName(), locale);

		if (inputList == null || inputList.size() == 0) {
			return null;
		}

		GenDataObjectList outList = new GenDataObjectList();

		for (int i = 0; i < inputList.size(); i++) {
			DictionaryData elem = new DictionaryData();
			PdpSettingTemplate setting = (PdpSettingTemplate) inputList.get(i);

			elem.put("PDP_NAME", setting.getPdpTemplateName());
			elem.put("PDP_TYPE", setting.getPdpSetting().getPdpType());
			// PDP_TYPE_NLS holds the localized label, while PDP_TYPE_NLS_ID keeps the raw key
			// beside it.
			elem.put("PDP_TYPE_NLS", credsBundle.getString(((PdpSettingImpl) setting.getPdpSetting()).getPdpTypeNlsId()));
			elem.put("PDP_TYPE_NLS_ID", ((PdpSettingImpl) setting.getPdpSetting()).getPdpTypeNlsId());
			elem.put("PDP_MODIFIED_BY", setting.getCreatedBy());
			// The formatted date is for display; PDP_MODIFIED_TIME_TS keeps the unformatted value
			// alongside it.
			elem.put("PDP_MODIFIED_TIME", NLSUtil.getFormattedDate(locale, setting.getLastModified()));
			elem.put("PDP_MODIFIED_TIME_TS", setting.getLastModified());
			elem.put("PDP_APPLY_PENDING_COUNT", Integer.toString(setting.getApplyPendingCount()));

			// Query parameters for the pending-operations link: the search page opens with
			// PENDING_OPERATIONS selected and filtered to this setting's type and name. The URL is
			// stored under PDP_PENDING_APPLY_COUNT, while the count text itself sits under
			// PDP_APPLY_PENDING_COUNT.
			Hashtable pageProperties = new Hashtable();
			pageProperties.put("selectedOpType", "PENDING_OPERATIONS");
			pageProperties.put("pdpType", setting.getPdpSetting().getPdpType());
			pageProperties.put("settingName", setting.getPdpTemplateName());
			String url = URLUtil.getURL(searchPagePath, pageProperties, null);

			elem.put("PDP_PENDING_APPLY_COUNT", url);
			elem.put("PDP_SETTING_GUID", setting.getPdpTemplateGuid());

			boolean showAll = false;

			List settingDetails = new ArrayList();
			Map detailsElems = null;

			// The details list starts with an empty map ahead of the per-value maps, so a setting
			// with three values yields four entries.
			detailsElems = new HashMap();
			settingDetails.add(detailsElems);

			// One details map per setting value, in the order getPdpSettingValues returns them,
			// with localized name and hint plus the required flag taken from the value's metadata.
			for (int k = 0; k < setting.getPdpSetting().getPdpSettingValues().size(); k++) {
				detailsElems = new HashMap();
				PdpSettingValue settingValue = (PdpSettingValue) setting.getPdpSetting().getPdpSettingValues().get(k);

				PdpMetadataSetting settingMeta = ((PdpSettingValueImpl) settingValue).getPdpMetadataSetting();
				detailsElems.put("PDP_SETTING_NAME_NLS", credsBundle.getString(settingMeta.getDisplayNlsId()));
				detailsElems.put("PDP_SETTING_VALUE_NAME", settingValue.getSettingValue());
				detailsElems.put("PDP_SETTING_VALUE_HINT", credsBundle.getString(settingMeta.getHintNlsId()));
				detailsElems.put("PDP_SETTING_VALUE_REQUIRED", new Boolean(settingMeta.isRequired()));
				settingDetails.add(detailsElems);
			}

			elem.put("PDP_SETTING_DETAILS", settingDetails);
			outList.addItem(elem);

			if (m_log.isDebugEnabled()) {
				m_log.debug("Pdptype $" + setting.getPdpSetting().getPdpType() + "$ Created By $" + setting.getCreatedBy() + "$ last modified $" + setting.getLastModified() + "$ pending Count $" + setting.getApplyPendingCount());
			}
		}

		// Column headers come from the view bean for the same locale and are attached before the
		// list is sorted with sort(0) and returned.
		outList.setColumnInfo(PdpShowPageViewBean.getPdpViewPageColumnHeaderData(locale));

		outList.sort(0);
		return outList;
	}

	// Add the required filtering criteria to the gendatalist
	public static void paginateListData(GenDataObjectList viewList, String value)
	{

		// Applies the page selector: "all" turns on show-all, and a positive number is a 1-based
		// start row turned into the list's 0-based start with piecemeal paging, so "11" gives
		// setStart(10). Null, zero, negative or non-numeric values, and a null list, leave the
		// list unchanged.
		int start = 0;
		boolean showAll = false;

		if (value != null && value.equals("all")) {
			showAll = true;
		}
		else {
			try {
				// Integer.parseInt also throws NumberFormatException for null, so a missing value
				// falls through to start 0 and nothing is set.
				start = Integer.parseInt(value);
			}
			catch (NumberFormatException e) {
				start = 0;
			}
		}

		// Set the remaining filtering particulars.
		if ((viewList != null && start > 0) || (viewList != null && showAll)) {
			if (start > 0) {
				// Subtracting one maps the 1-based request value onto the list's zero-based start.
				viewList.setStart(start - 1);
				viewList.setPieceMeal(true);
			}
			else if (showAll) {
				viewList.setShowAll(true);
			}
		}
	}

	// search apply settings page
	public static GenDataObjectList getFormatedDataForPdpSearchPage(List inputList, Locale locale)
	{
		// Builds one row per SearchApplySettingsModel for the apply-settings search page,
		// returning null for null or empty input. Applied time and error message are put only when
		// non-null, so those keys can be absent from a row; the same casts and bundle lookups as
		// the main-page formatter apply.
		ResourceBundle credsBundle = ResourceBundle.getBundle(PrefCredsMsg.class.getName(), locale);

		if (inputList == null || inputList.size() == 0) {
			return null;
		}

		GenDataObjectList outList = new GenDataObjectList();

		for (int i = 0; i < inputList.size(); i++) {
			DictionaryData elem = new DictionaryData();
			SearchApplySettingsModel settingModel = (SearchApplySettingsModel) inputList.get(i);
			PdpSettingTemplate setting = settingModel.getPdpSetting();

			elem.put("PDP_NAME", setting.getPdpTemplateName());
			elem.put("PDP_TYPE", setting.getPdpSetting().getPdpType());
			elem.put("PDP_TYPE_NLS", credsBundle.getString(((PdpSettingImpl) setting.getPdpSetting()).getPdpTypeNlsId()));
			elem.put("PDP_TYPE_NLS_ID", ((PdpSettingImpl) setting.getPdpSetting()).getPdpTypeNlsId());
			elem.put("PDP_APPLIED_BY", settingModel.getAppliedByUser());
			if (settingModel.getAppliedOn() != null) {
				elem.put("PDP_APPLIED_TIME", NLSUtil.getFormattedDate(locale, settingModel.getAppliedOn()));
			}
			elem.put("PDP_EXECUTION_ID", settingModel.getExecutionID());
			elem.put("PDP_OPERATION_GUID", settingModel.getOperationGuid());
			elem.put("selected", new Boolean(settingModel.getSelected()));
			if (settingModel.getErrorMessage() != null) {
				elem.put("PDP_ERROR_MESSAGE", settingModel.getErrorMessage());
			}
			elem.put("PDP_HOST_NAME", settingModel.getHostName());
			// The status code is turned into its localized text by SchedulableEntity for the given
			// locale.
			elem.put("PDP_SETTING_STATUS", SchedulableEntity.getNLSStatus(locale, settingModel.getStatus()));
			outList.addItem(elem);

			if (m_log.isDebugEnabled()) {
				m_log.debug("Pdptype $" + setting.getPdpSetting().getPdpType() + "$ Created By $" + setting.getCreatedBy() + "$ last modified $" + setting.getLastModified() + "$ pending Count $" + setting.getApplyPendingCount());
			}
		}

		outList.setColumnInfo(SearchPdpPageViewBean.getPdpSearchPageColumnHeaderData(locale));

		outList.sort(0);
		return outList;
	}

	/*
	 * getConnection :
	 * to get an Enterprise Manager Connction
	 * @Param request httpservletRequest
	 */
	public static final Connection getConnection(HttpServletRequest request) throws SQLException
	{
		// The ConnectionService is found by class name in the servlet context, and the connection
		// comes from that service for this request; any SQLException it raises goes to the caller.
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(request.getSession().getServletContext(), ConnectionService.class.getName());
		Connection connection = null;
		// Now get the connection instance now ...
		connection = connSrv.getConnection(request);
		return connection;
	}

	/**
	 * Returns one map per metadata parameter of the setting, with the parameter name under
	 * propertyName and its localized description under propertyDisplayName; the setting must be a
	 * PdpSettingImpl, and no parameters gives an empty list.
	 */
	public static List getPdpSettingProperties(ResourceBundle credsBundle, PdpSetting pdpSetting)
	{
		List list = new ArrayList();

		List props = ((PdpSettingImpl) pdpSetting).getPdpMetadataParamList();

		for (int i = 0; i < props.size(); i++) {
			PdpMetadataParam param = (PdpMetadataParam) props.get(i);

			Map map = new HashMap();
			map.put("propertyName", param.getPdpParamName());
			map.put("propertyDisplayName", credsBundle.getString(param.getDescriptionNlsId()));

			list.add(map);
		}

		return list;
	}

	/*
	 * getPageCache
	 * @Param request HttpServletRequest
	 * @Param cacheName name of teh cache to get
	 */
	public static Object getPageCache(HttpServletRequest request, String cacheName)
	{
		// Cached objects are scoped to the HTTP session and keyed by cacheName; the result is
		// whatever CacheManager holds for that pair, and callers cast it themselves.
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(request.getSession().getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		HttpSession session = request.getSession();
		Object cachedObj = cacheManager.getCachedObject(session, cacheName);
		return cachedObj;
	}

	// Add the required object to the cache
	public static void savePageCache(HttpServletRequest request, Object object, String cacheName)
	{
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(request.getSession().getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		cacheManager.setCachedObject(request.getSession(), cacheName, object, 5 * 60 * 1000);// this will be removed in 5 mins
	}

	/**
	 * Drops the session's entry under cacheName through the same CacheManager used by getPageCache
	 * and savePageCache.
	 */
	public static void removePageCache(HttpServletRequest request, String cacheName)
	{
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(request.getSession().getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		cacheManager.removeCachedObject(request.getSession(), cacheName);
	}

	/**
	 * Key under which each option map from getPdpTemplatesList stores the setting GUID;
	 * PDP_SETTING_NAME_OPT below is the key for its name.
	 */
	public static String PDP_SETTING_GUID_OPT = "optSettingGuid";

	public static String PDP_SETTING_NAME_OPT = "optSettingName";

	/**
	 * Reads every row of MGMT_PDP_SETTINGS ordered by SETTING_NAME into maps keyed by the two
	 * option keys above. SQL errors propagate to the caller; no rows gives an empty list, not
	 * null.
	 */
	public static final List getPdpTemplatesList(Connection conn) throws SQLException
	{

		if (m_log.isDebugEnabled()) {
			m_log.debug("PdpUIUtil getPdpTemplatesList IN ");
		}

		List settingNames = new ArrayList();
		Map option = null;

		OracleStatement stmt = null;
		ResultSet result = null;
		try {
		stmt = (OracleStatement) conn.createStatement();

		result = stmt.executeQuery("SELECT SETTING_GUID, SETTING_NAME FROM MGMT_PDP_SETTINGS ORDER BY SETTING_NAME");
		// Column positions are resolved once by name so the loop reads each row by index.
		int settingGuidIdx = result.findColumn("SETTING_GUID");
		int settingNameIdx = result.findColumn("SETTING_NAME");

		while (result.next()) {
			option = new HashMap();
			String settingGuid = result.getString(settingGuidIdx);
			String settingName = result.getString(settingNameIdx);

			if (m_log.isDebugEnabled()) {
				m_log.debug("PdpUIUtil getPdpTemplatesList Adding PDP Template " + settingName);
			}

			option.put(PDP_SETTING_GUID_OPT, settingGuid);
			option.put(PDP_SETTING_NAME_OPT, settingName);
			settingNames.add(option);
		}

		}
		finally {
			// Runs on success or failure, so the statement and result set are closed even when the
			// query throws.
			JDBCUtil.close(stmt, result);
		}

		if (m_log.isDebugEnabled()) {
			m_log.debug("PdpUIUtil getPdpTemplatesList OUT ");
		}

		return settingNames;
	}

	/**
	 * Search method which searches all host pdp settings with filters
	 * @param Connection conn - database Connection
	 * @param AllHostPdpPageSearchFields - filter criteria
	 * @return List of target pdp information
	 */
	public static final List getPdpSettingInfo(Connection conn, AllHostPdpPageSearchFields searCri)
	{

		if (m_log.isDebugEnabled()) {
			m_log.debug("PdpUIUtil getPdpSettingInfo IN ");
		}

		// The cursor returns one row per setting value, so a host can appear on several rows:
		// uniqueEntries groups them by target GUID, and orderedEntries keeps each GUID in
		// first-seen order because the HashMap has none. Rows for A, B, A give two HostPdpSetting
		// objects returned as A then B.
		Map uniqueEntries = new HashMap();
		List orderedEntries = new ArrayList();
		OracleCallableStatement cstmt = null;
		ResultSet result = null;

		long startTime = System.currentTimeMillis();

		try {
			cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN MGMT_CREDENTIALS_UI.GET_ALL_HOST_PDP_SETTINGS(?,?,?); END;");

			cstmt.clearParameters();
			String searchPdpType = "ALL";
			// With no criteria the type filter is ALL and the host parameter is bound as SQL NULL;
			// otherwise the criteria's type and formatted host name are bound.
			if (searCri == null) {

				cstmt.setString(1, searchPdpType);
				cstmt.setNull(2, Types.NULL);
			}
			else {

				searchPdpType = searCri.getPdpType();
				cstmt.setString(1, searchPdpType);
				String hostName = SearchSegmentBean.formatParameter(searCri.getHostName(), true);
				cstmt.setString(2, hostName);
			}

			// The third parameter is an OUT REF CURSOR, read back with getCursor once execute
			// returns.
			cstmt.registerOutParameter(3, OracleTypes.CURSOR);
			cstmt.execute();

			result = (ResultSet) cstmt.getCursor(3);
			int tgtGuidIdx = result.findColumn("TARGET_GUID");
			int tgtNameIdx = result.findColumn("TARGET_NAME");
			int tgtTypeIdx = result.findColumn("TARGET_TYPE");
			int targetStatusIdx = result.findColumn("TARGET_STATUS");
			int pdpTypeIdx = result.findColumn("PDP_TYPE");
			int settingNameIdx = result.findColumn("PDP_SETTING_NAME");
			int settingValueIdx = result.findColumn("PDP_SETTING_VALUE");
			int osIdx = result.findColumn("OS");
			int applicableIdx = result.findColumn("is_applicable");

			while (result.next()) {
				// fetch the query result
				String targetGuid = result.getString(tgtGuidIdx);
				String targetName = result.getString(tgtNameIdx);
				String targetType = result.getString(tgtTypeIdx);
				int targetStatus = result.getInt(targetStatusIdx);
				String pdpType = result.getString(pdpTypeIdx);
				String valueName = result.getString(settingNameIdx);
				String value = result.getString(settingValueIdx);
				String os = result.getString(osIdx);
				int isApplicable = result.getInt(applicableIdx);

				// now create a HostPdpSetting object for each targetGuid
				PdpSetting setting = null;
				HostPdpSetting hostPdpSetting = null;

				// Target fields such as name, status, OS and applicability come only from the
				// first row for a GUID; later rows for it only add setting values.
				if (uniqueEntries.get(targetGuid) == null) {
					hostPdpSetting = new HostPdpSetting();
					// populate the HostPdpSetting
					hostPdpSetting.setTargetGuid(targetGuid);
					hostPdpSetting.setTargetName(targetName);
					hostPdpSetting.setTargetType(targetType);
					hostPdpSetting.setTargetStatus(targetStatus);
					hostPdpSetting.setPdpType(pdpType);
					hostPdpSetting.setIsPdpApplicable(isApplicable);
					hostPdpSetting.setOperatingSystem(os);

					// A new setting object of the row's PDP type is created by the factory and
					// held by this HostPdpSetting for the values that follow.
					setting = EMCredentialObjectFactory.createPdpSetting(pdpType, null);
					hostPdpSetting.setPdpSetting(setting);
					uniqueEntries.put(targetGuid, hostPdpSetting);
					orderedEntries.add(targetGuid);
				}
				else {
					// Later rows for a known GUID reuse its setting object, so all of a host's
					// name and value pairs collect on one PdpSetting.
					hostPdpSetting = (HostPdpSetting) uniqueEntries.get(targetGuid);
					// get the setting
					setting = hostPdpSetting.getPdpSetting();
					// add to the setting object
					setting.setPdpSettingValue(valueName, value);
				}
				// add to the setting object
				setting.setPdpSettingValue(valueName, value);
			} // while loop

			// now do bulk check priv
			doBulkCheckPriv(conn, orderedEntries, uniqueEntries);
			// now we must return the Ordered List
			List orderedListToreturn = new ArrayList();
			// Privileges are checked just before this copy, so canUserEditPdp is already set on
			// the objects returned here in first-seen order.
			for (int i = 0; i < orderedEntries.size(); i++) {
				String row = (String) orderedEntries.get(i);
				orderedListToreturn.add(uniqueEntries.get(row));
			}
			return orderedListToreturn;

		} //try
		catch (SQLException e) {
			// A SQLException from the query or from doBulkCheckPriv ends as a logged message and a
			// null result; getAllHostUIData passes that null on.
			m_log.error(e.getMessage());
			return null;
		}
		finally {
			// Closing and timing sit in finally, so the elapsed time is logged at debug even after
			// a failure.
			JDBCUtil.close(cstmt, result);
			long endTime = System.currentTimeMillis();
			if (m_log.isDebugEnabled()) {
				m_log.debug("Time taken:" + (endTime - startTime));
			}
		}

	}

	// bulk check priv
	private static void doBulkCheckPriv(Connection conn, List list, Map entries) throws SQLException
	{
		// Asks MGMT_USER.HAS_PRIV which of the collected target GUIDs the current EM user holds
		// FULL_TARGET on; the function returns a cursor of GUIDs, and each one found in entries
		// gets canUserEditPdp set to true. Targets not returned are left unchanged, and SQL errors
		// propagate.
		OracleCallableStatement cstmt = null;
		ResultSet result = null;
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		String curuser = sc.getEMUser();
		String privToCheck = "FULL_TARGET";

		long startTime = System.currentTimeMillis();

		try {
			cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN ? := MGMT_USER.HAS_PRIV(?,?,?); END;");

			cstmt.clearParameters();

			cstmt.registerOutParameter(1, OracleTypes.CURSOR);
			cstmt.setString(2, curuser);
			cstmt.setString(3, privToCheck);

			// ARRAY descriptior
			ArrayDescriptor shortStringARrayDesc = ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", conn);
			Object[] guidobj = null;
			// final array guidArray; stays null when there are no targets
			ARRAY guidArray = null;
			// The GUIDs are copied in list order into an Object array for the MGMT_USER_GUID_ARRAY
			// collection type; with a null or empty list the array parameter is bound as null.
			if (list != null && list.size() != 0) {
				guidobj = new Object[list.size()];
				int i = 0;
				for (Iterator it = list.iterator(); it.hasNext();) {
					guidobj[i++] = (String) it.next();
				}

				guidArray = new ARRAY(shortStringARrayDesc, conn, guidobj);
			}
			cstmt.setARRAY(4, guidArray);

			cstmt.execute();

			// The function result bound as parameter 1 is the cursor, and its first column is the
			// target GUID.
			result = (ResultSet) cstmt.getCursor(1);

			while (result.next()) {
				// fetch the query result
				String targetguid = result.getString(1);
				HostPdpSetting hostPdpSetting = (HostPdpSetting) entries.get(targetguid);
				// GUIDs returned by the function but absent from entries are skipped.
				if (hostPdpSetting != null) {
					hostPdpSetting.setCanUserEditPdp(true);
				}

			} // while loop

		} //try
		finally {
			JDBCUtil.close(cstmt, result);
			long endTime = System.currentTimeMillis();
			if (m_log.isDebugEnabled()) {
				m_log.debug("Time taken:" + (endTime - startTime));
			}
		}

	}

	/**
	 * Renders the grouped host results as page rows, returning null only when pdpData is null; an
	 * empty list gives an empty GenDataObjectList. Each row carries target identity, status image
	 * key, localized PDP type, OS, the host home page URL and a details list.
	 */
	public static GenDataObjectList getAllHostUIData(HttpServletRequest request, List pdpData)
	{
		if (pdpData == null) {
			return null;
		}

		ResourceBundle credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request);

		GenDataObjectList uiData = new GenDataObjectList();
		DictionaryData elem = null;
		for (int i = 0; i < pdpData.size(); i++) {

			HostPdpSetting hs = (HostPdpSetting) pdpData.get(i);
			elem = new DictionaryData();

			PdpSetting setting = hs.getPdpSetting();

			elem.put("targetName", hs.getTargetName());
			elem.put("PDP_TARGET_GUID", hs.getTargetGuid());
			elem.put("PDP_TARGET_NAME", hs.getTargetName());
			elem.put("PDP_TARGET_TYPE", hs.getTargetType());
			elem.put("CURRENT_STATUS_IMG_KEY", hs.getTargetStatusImg());

			String pdpTypeNls = null;
			// The NONE type uses a fixed bundle key; any other type, null included, uses the NLS
			// id of its PdpSettingImpl.
			if ("NONE".equals(setting.getPdpType())) {
				pdpTypeNls = credsBundle.getString("PDP_TYPE_NONE");
			}
			else {
				pdpTypeNls = credsBundle.getString( ( (PdpSettingImpl) setting).getPdpTypeNlsId());
			}
			elem.put("PDP_TYPE", pdpTypeNls);

			elem.put("OS", hs.getOperatingSystem());

			Map map = new HashMap();
			map.put("target", hs.getTargetName());
			map.put("type", "host");
			// The target home page link is resolved through IntegrationManager from the host type
			// and target name.
			String targetPageUrl = IntegrationManager.getTargetHomepageURL(request.getSession().getServletContext(), request, "host", map);
			elem.put("TARGET_HOME_PAGE_URL", targetPageUrl);

			List settingDetails = new ArrayList();
			HashMap detailsElems = null;

			boolean addChangeLink = false;
			// Three detail layouts: one not-applicable message row, one row per setting value for
			// a real type, or one no-setting message for NONE. A null type on an applicable host
			// leaves the details list empty.
			if (!hs.isPdpApplicable()) {
				detailsElems = new HashMap();
				detailsElems.put("PDP_SETTING_NAME_NLS", credsBundle.getString("PDP_NOT_APPLICABLE_MSG"));
				detailsElems.put("PDP_SETTING_VALUE_NAME", "");
				settingDetails.add(detailsElems);

				// Non-applicable hosts get EDIT_PDP_DISABLED false but no PDP_CHANGE_SETTING URL
				// and no EDIT_IMG_KEY.
				elem.put("EDIT_PDP_DISABLED", false);
			}
			else {
				// Edit enablement follows the flag set by doBulkCheckPriv; only editable rows get
				// the update icon key.
				if (hs.canUserEditPdp()) {
					elem.put("EDIT_PDP_DISABLED", false);
					elem.put("EDIT_IMG_KEY", "/em/images/updateicon_enabled.gif");
				}
				else {
					elem.put("EDIT_PDP_DISABLED", true);
				}

				// Every applicable host gets a change-setting link, whether or not it is editable.
				elem.put("PDP_CHANGE_SETTING", getHostPdpPageUrl(request, hs));
				addChangeLink = true;

				if (setting.getPdpType() != null && !setting.getPdpType().equals("NONE")) {
					for (int k = 0; k < setting.getPdpSettingValues().size(); k++) {
						detailsElems = new HashMap();
						PdpSettingValue settingValue = (PdpSettingValue) setting.getPdpSettingValues().get(k);

						PdpMetadataSetting settingMeta = ((PdpSettingValueImpl) settingValue).getPdpMetadataSetting();
						detailsElems.put("PDP_SETTING_NAME_NLS", credsBundle.getString(settingMeta.getDisplayNlsId()));
						detailsElems.put("PDP_SETTING_VALUE_NAME", settingValue.getSettingValue());
						settingDetails.add(detailsElems);
					}
				}
				else if (setting.getPdpType() != null && setting.getPdpType().equals("NONE")) {
					detailsElems = new HashMap();
					detailsElems.put("PDP_SETTING_NAME_NLS", credsBundle.getString("PDP_NO_SETTING_ON_TARGET"));
					detailsElems.put("PDP_SETTING_VALUE_NAME", "");
					settingDetails.add(detailsElems);
				}
			}

			elem.put("PDP_SETTING_DETAILS", settingDetails);

			uiData.addItem(elem);
		}

		return uiData;
	}

	/**
	 * Builds the hostPdp page URL under the servlet context path with the target name, type host
	 * and fromPage set to allHostPdp.
	 */
	private static String getHostPdpPageUrl(HttpServletRequest request, HostPdpSetting hs)
	{
		String targetName = hs.getTargetName();
		String targetType = "host";
		Hashtable table = new Hashtable();
		table.put("target", targetName);
		table.put("type", targetType);
		table.put("fromPage", "allHostPdp");
		String destPage = ServletUtil.getServletContextPath(request, "creds/pdp/hostPdp");
		destPage = URLUtil.getURL(destPage, table, null);
		return destPage;
	}

}
