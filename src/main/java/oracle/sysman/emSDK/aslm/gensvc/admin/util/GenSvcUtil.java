package oracle.sysman.emSDK.aslm.gensvc.admin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.UINode;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.events.classes.rsc.services.ServiceEventsMsg;
import oracle.sysman.emInternalSDK.core.common.events.CallerContext;
import oracle.sysman.emInternalSDK.core.common.events.Event;
import oracle.sysman.emInternalSDK.core.common.events.EventFactory;
import oracle.sysman.emInternalSDK.core.common.events.EventReceiver;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.OperationFailedException;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.agent.client.TMApplicationMetadataFile;
import oracle.sysman.emSDK.agent.client.TMApplicationMetadataFileSpec;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.aslm.chronos.admin.MetaDataUtil;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Beacon;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Metric;
import oracle.sysman.emSDK.aslm.gensvc.test.data.ValidationErrorTable;
import oracle.sysman.emSDK.aslm.gensvc.test.util.ValidationException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.Reference;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.testMetadata.TestMetadata;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.testMetadata.TestMetadataUtil;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.tgt.svc.ServiceConfigManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.chronos.admin.MetaDataException;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.data.TMClientHelper;
import oracle.sysman.eml.gensvc.admin.data.TargetData;
import oracle.sysman.eml.gensvc.admin.data.ui.GeneralPageViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.PageData;
import oracle.sysman.eml.gensvc.admin.data.ui.PageViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.SwlibUtil;
import oracle.sysman.eml.gensvc.admin.data.ui.WizardNavigationData;
import oracle.sysman.eml.gensvc.util.NamedStringComparator;
import oracle.sysman.eml.gensvc.util.ServiceUIPageDetail;
import oracle.sysman.eml.metrics.template.ApplyNavigationData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;
import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class GenSvcUtil
{
	/**
	 * Log4j category shared by all methods; debug output is wrapped in isDebugEnabled checks so
	 * that messages and exception dumps are only built when that level is on.
	 */
	private static final Category m_log = Category.getInstance("oms.core.gensvc.admin");

	/**
	 * Logical key of the cached service being edited; it is never used as the cache name directly
	 * but always passes through getSessionKeyPrefix, which adds the target type and, outside
	 * wizard mode, the target name, so each service gets its own entry.
	 */
	public static final String BACKEND_DATA_CACHE_NAME = "BACKEND_DATA_CACHE_NAME";

	public static final String SELECTED_INDEX = "SELECTED_INDEX";

	public static final String BEACONS_DATA = "BEACONS_DATA";

	public static final String METRIC_DATA = "METRIC_DATA";

	public static final String BEACON_DATA = "BEACON_DATA";

	public static final String TESTS_DATA = "TESTS_DATA";

	public static final String TEST_DATA = "TEST_DATA";

	public static final String RETURN_URL = "RETURN_URL";

	public static final String RETURN_PARAMS = "RETURN_PARAMS";

	public static final String PAGE_MODE = "PAGE_MODE";

	public static final String OPERATION = "OPERATION";

	public static final String WIZARD_NAVIGATION_CACHE = "WIZARD_NAVIGATION_CACHE";

	public static final String EDIT = "EDIT";

	public static final String PLUS = "PLUS";

	/**
	 * Prefix of page segment reference ids; instantiatePageSegmentContexts appends an underscore
	 * and the segment's position counted from 1, giving SERVICE_CONTENT_ID_1, SERVICE_CONTENT_ID_2
	 * and so on.
	 */
	public static final String SERVICE_CONTENT_ID = "SERVICE_CONTENT_ID";

	/**
	 * Prefix of the cache keys of saved page view beans: getPageViewBean, setPageViewBean and
	 * clearPageViewBean build SAVED_PAGE_VIEW_BEANS_<id>, which then goes through
	 * getSessionKeyPrefix like every other session key.
	 */
	private static final String SAVED_PAGE_VIEW_BEANS = "SAVED_PAGE_VIEW_BEANS";

	/**
	 * Key in the per-type page map under which populateCreatePageDetails stores the ordered
	 * PageData array of the create wizard, with the REVIEW_PAGE step last; it shares the map with
	 * page-path keys, so no page path may use this text.
	 */
	private static final String WIZARD_STEPS = "WIZARD_STEPS";

	/**
	 * Path that getAdfReturnPage forwards to; after a successful finish it gets query parameters
	 * describing the outcome.
	 */
	private static final String SERVICE_REGION = "/faces/core-services-allServicesHome";

	/**
	 * Type property whose comma-separated value limits which service types may be members;
	 * getApplicableMemberServiceTypes falls back to every service type when it is blank.
	 */
	private static final String ALLOWED_MEMBER_TYPES = "allowed_member_types";

	/**
	 * Type property name that, with value '1', marks a target type as a service in the member-type
	 * queries.
	 */
	private static final String IS_SERVICE = "is_service";

	/**
	 * Event name used by updateSeleniumFiles: raised with CRITICAL severity when a file transfer
	 * fails and with CLEAR severity after a successful push when isClearEventRequired finds the
	 * test's latest job in status 4.
	 */
	public static final String BEACON_OUT_OF_SPACE = "beaconOutOfSpace";

	/**
	 * ConfigManager property holding a comma-separated list of disabled test types;
	 * addDisableServiceTestType appends lower-cased entries and getDisabledServiceTestTypeList
	 * splits it back into a set.
	 */
	public static final String DISABLE_TEST_TYPES = "oracle.sysman.core.aslm.disabled_test_type";

	/**
	 * Timeout passed to TMClientHelper.pushFiles for ordinary collection updates; being public and
	 * not final, a change made at run time applies to every later push from any caller.
	 */
	public static int PUSH_FILE_TIMEOUT = 4 * 60 * 60; // 4 hours

	// Timeout used when pushing files for a verify test
    public static int PUSH_FILE_TIMEOUT_VERIFY_TEST = 10 * 60; // 10 Minutes 
    
	/**
	 * Public, non-final int codes 0 to 4; because they are not final they are not compile-time
	 * constants and cannot serve as case labels in a switch.
	 */
	public static int TEST_ACTION_REMOVE_COLLECTION = 0;

	public static int TEST_ACTION_ADD_COLLECTION = 1;

	public static int TEST_ACTION_UPDATE_COLLECTION = 2;

	public static int TEST_ACTION_UPDATE_COLLECTION_AND_TEST_FILE = 3;

	public static int TEST_ACTION_UPDATE_COLLECTION_AND_PARAM_FILE = 4;

	// Create wizard page paths, indexed like the wizard steps.
	private static String[] CREATE_WIZARD_PAGES = {
			"gensvc/admin/gensvcCreateServiceStep1",
			"gensvc/admin/gensvcCreateServiceStep3",
			"gensvc/admin/gensvcCreateServiceStep4" };

	/**
	 * Used both as a request attribute name and as an event value: setRefreshTrue and
	 * setRefreshFalse write it together with REFRESHDATA, checkRefresh reads it, and
	 * isRefreshEvent compares the event parameter with it.
	 */
	public static final String REFRESH = "Refresh";

	/**
	 * Second flag written alongside REFRESH; getRefresh reads this one rather than REFRESH and
	 * returns null, not false, when it was never set.
	 */
	public static final String REFRESHDATA = "RefreshData";

	public static final String SEPARATOR_SEMICOLON = ";";

	public static final String SEPARATOR_COLON = ":";

	/**
	 * Joins and splits the DISABLE_TEST_TYPES list; changing it would make lists already stored in
	 * the configuration split into a single entry.
	 */
	public static final String SEPARATOR_COMMA = ",";

	public static final String SEPARATOR_UNDERSCORE = "_";

	private void setRefreshDataTrue(HttpServletRequest request)
	{
		request.setAttribute(REFRESHDATA, Boolean.TRUE);
	}

	private void setRefreshDataFalse(HttpServletRequest request)
	{
		request.setAttribute(REFRESHDATA, Boolean.FALSE);
	}

	/**
	 * Sets both flags so that checkRefresh and getRefresh agree afterwards; handleTableEvent calls
	 * the matching setRefreshFalse after every table event.
	 */
	public static void setRefreshTrue(HttpServletRequest request)
	{
		request.setAttribute(REFRESH, Boolean.TRUE);
		request.setAttribute(REFRESHDATA, Boolean.TRUE);
	}

	public static void setRefreshFalse(HttpServletRequest request)
	{
		request.setAttribute(REFRESH, Boolean.FALSE);
		request.setAttribute(REFRESHDATA, Boolean.FALSE);
	}

	/**
	 * Returns null when the attribute is absent or holds anything other than a Boolean, so callers
	 * can tell a flag never set in this request from an explicit false.
	 */
	public static Boolean getRefresh(HttpServletRequest request)
	{
		Boolean res = null;
		Object obj = request.getAttribute(REFRESHDATA);
		if (obj instanceof Boolean)
		{
			res = (Boolean) obj;
		}
		return res;
	}

	/**
	 * A null request or an unset attribute both count as false; a non-Boolean value stored under
	 * REFRESH would make the cast throw ClassCastException.
	 */
	public static boolean checkRefresh(HttpServletRequest request)
	{
		if (request == null)
		{
			return false;
		}
		Boolean res = (Boolean) request.getAttribute(REFRESH);
		if (res == null)
		{
			return false;
		}
		return res.booleanValue();
	}

	/**
	 * Looks at the submitted event parameter, not at a request attribute, and matches only the
	 * exact text Refresh, case included.
	 */
	public static boolean isRefreshEvent(HttpServletRequest request)
	{
		if (request == null)
			return false;
		return REFRESH.equals(request.getParameter("event"));
	}

   /**
    * Null when the PageInfo has no property map or the map has no entry for the key; the PageInfo
    * itself must not be null.
    */
   public static Object getPropertyFromPageInfo(String prop_key, PageInfo pageInfo)
	   {
		   Map props = pageInfo.getProperties();
		   Object retThis = null;
		   if(props != null)
			   retThis = props.get(prop_key);
		   return retThis;
	   }
   
   /*
			* Helper method to retrieve any query parameter found in the  
			* PageInfo object. 	
			*/		   
   public static Object getQueryParamFromPageInfo(String param_key, PageInfo pageInfo)
   {
	   // Same lookup as getPropertyFromPageInfo but over the query parameters; null when there are
	   // none or the key is absent.
	   Map params = pageInfo.getQueryParams();
	   Object retThis = null;
	   if(params != null)
		   retThis = params.get(param_key);
	   return retThis;
   }

	/**
	 * Request-attribute key for a target's cached time zone, the name and type joined with a TZ
	 * suffix; for example target db1 of type host gives db1hostTZ.
	 */
	private static String tzKey(String tgtName, String tgtType)
	{
		return tgtName + tgtType + "TZ";
	}

	/**
	 * Resolves the target from the target and type request parameters and delegates to the
	 * three-argument form.
	 */
	public static String getTargetTZ(HttpServletRequest request)
	{
		String targetName = getTargetName(request);
		String targetType = getTargetType(request);
		return getTargetTZ(request, targetName, targetType);
	}

	public static String getTargetTZ(
			HttpServletRequest request,
			String targetName,
			String targetType)
	{
		// A zone looked up earlier in the same request is reused without a query; only zones that
		// were found are cached, so an unknown target is queried again on each call.
		String tz = (String) request.getAttribute(tzKey(targetName, targetType));
		if (tz != null)
		{
			return tz;
		}

		// Only the first matching row is used; its timezone_region is returned and stored under
		// tzKey for the rest of the request.
		String sql = "SELECT timezone_region "
				+ " FROM MGMT_TARGETS "
				+ " WHERE target_name = ? AND target_type = ?";
		PreparedStatement stmt = null;
		OracleConnection conn = null;
		ResultSet rs = null;
		try
		{
			// The connection comes from getConnection and is closed together with the statement
			// and result set in the finally block.
			conn = getConnection(request);

			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				tz = rs.getString(1);
				request.setAttribute(tzKey(targetName, targetType), tz);
				return tz;
			}
		}
		catch (GenSvcException e)
		{
			// Connection and SQL failures give null, the same result as a target with no row, and
			// are neither logged nor shown to the user.
			return null;
		}
		catch (SQLException e)
		{
			return null;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, rs);
		}
		return null;
	}

	public static String getTimestampInTargetTZ(HttpServletRequest request, String tz)
	{
		return getTimestampInTargetTZ(request, tz, null);
	}

	public static String getTimestampInTargetTZ(
			HttpServletRequest request,
			String tz,
			Date timestamp)
	{
		// A null timestamp means the current time, and a null zone means the zone of the request's
		// target, looked up through getTargetTZ and therefore null when that lookup fails.
		if (null == timestamp)
		{
			timestamp = new Date();
		}

		if (null == tz)
		{
			tz = getTargetTZ(request);
		}

		return NLSUtil
				.getFormattedDateWithTZ(NLSUtil.getClientLocale(request), timestamp, tz);
	}

	/**
	 * Builds a destination that keeps the current target, type and ctxType; additionalProps is
	 * applied last, so its entries override those three keys when they share a name.
	 */
	public static String getLink(
			String pageName,
			HttpServletRequest request,
			Map additionalProps)
	{
		String targetName = getTargetName(request);
		String targetType = getTargetType(request);
		String ctxType = request.getParameter("ctxType");
		Map props = new HashMap();
		if (null != targetName)
		{
			props.put("target", targetName);
		}
		if (null != targetType)
		{
			props.put("type", targetType);
		}
		if (null != ctxType)
		{
			props.put("ctxType", ctxType);
		}
		if (null != additionalProps)
		{
			props.putAll(additionalProps);
		}
		return HomeUtil.getDestination(request, pageName, null, props);
	}

	/**
	 * Static cache of page definitions per target type, filled by getPageInfo while holding the
	 * class lock; this class only adds entries, so a type's map, once built, is reused for the
	 * life of the class.
	 */
	protected static HashMap tgtTypePageInfoMap = new HashMap();

	/**
	 * Finds the ServiceConfigManager among the services registered in the servlet context;
	 * getSession() creates a session when the request has none.
	 */
	public static ServiceConfigManager getServiceConfigManager(HttpServletRequest request)
	{
		ServletContext context = request.getSession().getServletContext();
		ServiceConfigManager svcCfgMgr = (ServiceConfigManager) ServiceUtil.getService(
				context,
				ServiceConfigManager.class.getName());
		return svcCfgMgr;
	}

	/**
	 * Builds a fresh page map for the type on every call and never reads or writes
	 * tgtTypePageInfoMap, so getPageData sees the current UI configuration; its contents are the
	 * same as those getPageInfo caches.
	 */
	private static HashMap getPageInfoForWizard(
			HttpServletRequest request,
			String targetType)
	{
		if (null == targetType)
		{
			return null;
		}

		HashMap tgtTypePageInfo = new HashMap();

		ServiceConfigManager svcCfgMgr = getServiceConfigManager(request);
		ArrayList createUIConfig = svcCfgMgr.getTypeCreateUIConfig(targetType);

		// Populate create page details from the service UI config.
		populateCreatePageDetails(tgtTypePageInfo, createUIConfig);

		HashMap editUIConfig = svcCfgMgr.getTypeEditUIConfig(targetType);

		// Populate edit page details from the service UI config.
		populateEditPageDetails(tgtTypePageInfo, editUIConfig);

		// Add the additional pages which do not come from the UI config.
		PageData pageData = null;
		String resourceBundle = GensvcResourceBundle.class.getName();

		// Define system metric pages.
		pageData = new PageData(
				resourceBundle,
				"ADD_METRIC_SOURCE_PAGE_HEADER",
				new String[] { "gensvc/admin/segments/systemBasedMetric" });
		// The metric source pages are keyed by page path like the create and edit pages, so
		// getPageData finds them with the path of the requested page.
		tgtTypePageInfo.put("gensvc/admin/gensvcSystemBasedMetric", pageData);

		pageData = new PageData(
				resourceBundle,
				"EDIT_METRIC_SOURCE_PAGE_HEADER",
				new String[] { "gensvc/admin/segments/systemBasedMetric" });
		tgtTypePageInfo.put("gensvc/admin/gensvcEditSystemBasedMetric", pageData);

		// Define test metric pages.
		pageData = new PageData(
				resourceBundle,
				"ADD_METRIC_SOURCE_PAGE_HEADER",
				new String[] { "gensvc/admin/segments/testBasedMetric" });
		tgtTypePageInfo.put("gensvc/admin/gensvcTestBasedMetric", pageData);

		pageData = new PageData(
				resourceBundle,
				"EDIT_METRIC_SOURCE_PAGE_HEADER",
				new String[] { "gensvc/admin/segments/testBasedMetric" });
		tgtTypePageInfo.put("gensvc/admin/gensvcEditTestBasedMetric", pageData);

		return tgtTypePageInfo;
	}

	/**
	 * Synchronized on the class so that two requests for the same new type cannot both build and
	 * store a map; the lock is held across the configuration reads as well.
	 */
	private static synchronized HashMap getPageInfo(HttpServletRequest request, String targetType)
	{
		if (null == targetType)
		{
			return null;
		}

		// Page definitions are cached per target type; a copy of the cached
		// map is returned. If not cached yet, they are read from the config.
		HashMap tgtTypePageInfo = (HashMap) tgtTypePageInfoMap.get(targetType);

		if (null != tgtTypePageInfo)
		{
			// A shallow copy: callers may add or remove keys without changing the cache, but the
			// PageData objects and the WIZARD_STEPS array inside are shared with it.
			return new HashMap(tgtTypePageInfo);
		}

		tgtTypePageInfo = new HashMap();

		ServiceConfigManager svcCfgMgr = getServiceConfigManager(request);
		ArrayList createUIConfig = svcCfgMgr.getTypeCreateUIConfig(targetType);

		// Populate create page details from the service UI config.
		populateCreatePageDetails(tgtTypePageInfo, createUIConfig);

		HashMap editUIConfig = svcCfgMgr.getTypeEditUIConfig(targetType);

		// Populate edit page details from the service UI config.
		populateEditPageDetails(tgtTypePageInfo, editUIConfig);

		// Add the additional pages which do not come from the UI config.
		PageData pageData = null;
		String resourceBundle = GensvcResourceBundle.class.getName();

		// Define system metric pages.
		pageData = new PageData(
				resourceBundle,
				"ADD_METRIC_SOURCE_PAGE_HEADER",
				new String[] { "gensvc/admin/segments/systemBasedMetric" });
		tgtTypePageInfo.put("gensvc/admin/gensvcSystemBasedMetric", pageData);

		pageData = new PageData(
				resourceBundle,
				"EDIT_METRIC_SOURCE_PAGE_HEADER",
				new String[] { "gensvc/admin/segments/systemBasedMetric" });
		tgtTypePageInfo.put("gensvc/admin/gensvcEditSystemBasedMetric", pageData);

		// Define test metric pages.
		pageData = new PageData(
				resourceBundle,
				"ADD_METRIC_SOURCE_PAGE_HEADER",
				new String[] { "gensvc/admin/segments/testBasedMetric" });
		tgtTypePageInfo.put("gensvc/admin/gensvcTestBasedMetric", pageData);

		pageData = new PageData(
				resourceBundle,
				"EDIT_METRIC_SOURCE_PAGE_HEADER",
				new String[] { "gensvc/admin/segments/testBasedMetric" });
		tgtTypePageInfo.put("gensvc/admin/gensvcEditTestBasedMetric", pageData);

		// The map is cached before the copy is made, so both carry the WIZARD_STEPS entry and the
		// four metric source pages built above.
		tgtTypePageInfoMap.put(targetType, tgtTypePageInfo);

		HashMap newPageInfo = new HashMap(tgtTypePageInfo);

		return newPageInfo;
	}

	/**
	 * Turns the ordered create configuration into PageData entries keyed by page path and appends
	 * a REVIEW_PAGE step that collects the segment types of the earlier pages; the steps array has
	 * one slot more than the configuration, so three configured pages give four steps with
	 * REVIEW_PAGE at index 3.
	 */
	private static void populateCreatePageDetails(HashMap pageInfo, ArrayList createUIConfig)
	{
		// With no configuration nothing is added, not even WIZARD_STEPS, and
		// createWizardNavigationData then returns null for the type.
		if (createUIConfig == null || createUIConfig.size() == 0 || pageInfo == null)
		{
			return;
		}

		PageData pageData = null;
		PageData[] wizardSteps = new PageData[createUIConfig.size() + 1];

		ArrayList allPgSegTypes = new ArrayList();

		int i;

		for (i = 0; i < createUIConfig.size(); i++)
		{

			// Each configured page is wrapped once; the same PageData object goes into the path
			// map and into the steps array.
			pageData = new PageData((ServiceUIPageDetail) createUIConfig.get(i));
			// Store the page data into the page info map against page path.
			String path = mapPageIdToPagePath(pageData.getPageId());

			pageInfo.put(path, pageData);

			pageData.getNumberOfPageSegments();
			for (int j = 0; j < pageData.getNumberOfPageSegments(); j++)
			{
				// Index i walks CREATE_WIZARD_PAGES in step with the configuration, so the i-th
				// configured page is compared with the i-th wizard path; the comparison by
				// reference holds because both sides are interned string literals.
				if (CREATE_WIZARD_PAGES[i] == "gensvc/admin/gensvcCreateServiceStep2")
				{
					allPgSegTypes.add(pageData.getPageSegmentType(0));
					break;
				}
				// The page at the Step3 position adds only its segment types 0 and 1, once,
				// whatever its segment count; other pages add all their segment types in order.
				// Example: pages with 2, 3 and 1 segments give five REVIEW_PAGE types: both of
				// page 0, the first two of page 1, the one of page 2.
				if (CREATE_WIZARD_PAGES[i] == "gensvc/admin/gensvcCreateServiceStep3")
				{
					allPgSegTypes.add(pageData.getPageSegmentType(0));
					allPgSegTypes.add(pageData.getPageSegmentType(1));
					break;
				}
				allPgSegTypes.add(pageData.getPageSegmentType(j));
			}
			wizardSteps[i] = pageData;
		}

		// Create a review page segment type array combining segment types from all the pages.
		String[] pgTypes = new String[allPgSegTypes.size()];
		pgTypes = (String[]) allPgSegTypes.toArray(pgTypes);

		// Populate the data of the review page.
		String resourceBundle = GensvcResourceBundle.class.getName();
		// The REVIEW_PAGE id lets createWizardNavigationData map this step back to the
		// gensvcCreateServiceReview path.
		PageData reviewPageData = new PageData("REVIEW_PAGE", resourceBundle, "REVIEW", pgTypes);
		pageInfo.put("gensvc/admin/gensvcCreateServiceReview", reviewPageData);

		// After the loop i equals the configuration size, which is the spare last slot of the
		// steps array.
		wizardSteps[i] = reviewPageData;
		pageInfo.put(WIZARD_STEPS, wizardSteps);
	}

	/**
	 * Edit pages are looked up by fixed ids; an id absent from the configuration leaves its path
	 * unmapped, and the test page is stored under its id TEST_PAGE rather than under a page path.
	 */
	private static void populateEditPageDetails(HashMap pageInfo, HashMap editUIConfig)
	{
		if (editUIConfig == null || editUIConfig.size() == 0 || pageInfo == null)
		{
			return;
		}

		PageData pageData = null;

		// Populate attributes of the general page.
		ServiceUIPageDetail pageDetail = (ServiceUIPageDetail) editUIConfig
				.get("GENERAL_PAGE");

		if (pageDetail != null)
		{
			pageData = new PageData(pageDetail);
			pageInfo.put("gensvc/admin/gensvcEditServiceStep1", pageData);
		}

		// Populate attributes of the test page.
		pageDetail = (ServiceUIPageDetail) editUIConfig.get("TEST_PAGE");

		if (pageDetail != null)
		{
			pageData = new PageData(pageDetail);
			pageInfo.put("TEST_PAGE", pageData);
		}

		// Populate attributes of the performance page.
		pageDetail = (ServiceUIPageDetail) editUIConfig.get("PERFORMANCE_PAGE");

		if (pageDetail != null)
		{
			pageData = new PageData(pageDetail);
			pageInfo.put("gensvc/admin/gensvcEditServiceStep5", pageData);
		}

		// Populate attributes of the usage page.
		pageDetail = (ServiceUIPageDetail) editUIConfig.get("USAGE_PAGE");

		if (pageDetail != null)
		{
			pageData = new PageData(pageDetail);
			pageInfo.put("gensvc/admin/gensvcEditServiceStep6", pageData);
		}

		// Populate attributes of the business metric page.
		pageDetail = (ServiceUIPageDetail) editUIConfig.get("BUSINESS_PAGE");

		if (pageDetail != null)
		{
			pageData = new PageData(pageDetail);
			pageInfo.put("gensvc/admin/gensvcEditBusMetrics", pageData);
		}
	}

	/*
	 * This method instantiates the page segment contexts for the page
	 * segments defined in the PageData.
	 * It appends the instantiated page segment contexts to the passed
	 * array and returns the newly created array.
	 */
	public static PageSegmentContext[] instantiatePageSegmentContexts(
			String path,
			HttpServletRequest request,
			HttpServletResponse response,
			PageSegmentContext[] pgSegCtx)
	{
		// The PageData comes from getPageInfoForWizard, so it follows the type request parameter;
		// when the path has no PageData the given array is returned unchanged, null included.
		PageData pageData = getPageData(request, path);

		if (pageData != null)
		{

			PageSegmentContext[] pgSegCtxs = null;
			int i, offset, extraSpace;

			// The result holds the given contexts followed by one new context per segment.
			// Example: 2 given contexts and a page of 3 segments give an array of 5, with the new
			// contexts at indexes 2 to 4.
			extraSpace = pageData.getNumberOfPageSegments();

			if (pgSegCtx != null)
			{
				pgSegCtxs = new PageSegmentContext[pgSegCtx.length + extraSpace];
				for (i = 0; i < pgSegCtx.length; i++)
					pgSegCtxs[i] = pgSegCtx[i];
				offset = pgSegCtx.length;
			}
			else
			{
				pgSegCtxs = new PageSegmentContext[extraSpace];
				offset = 0;
			}

			for (i = 0; i < pageData.getNumberOfPageSegments(); i++)
			{
				String pageType = pageData.getPageSegmentType(i);
				PageSegmentContext psc = new PageSegmentContext(
						request,
						response,
						pageType,
						null);
				// Reference ids are numbered from 1 within this call, independent of how many
				// contexts were passed in.
				psc.setRefID(GenSvcUtil.SERVICE_CONTENT_ID + "_" + (i + 1));

				pgSegCtxs[offset++] = psc;
			}
			return pgSegCtxs;
		}
		return pgSegCtx;
	}

	/**
	 * Builds the page map afresh on each call through getPageInfoForWizard, so several calls in
	 * one request repeat the configuration reads.
	 */
	public static PageData getPageData(HttpServletRequest request, String pagePath)
	{
		HashMap pageInfo = getPageInfoForWizard(request, getTargetType(request));

		if (pageInfo != null)
			return (PageData) pageInfo.get(pagePath);

		return null;
	}

	/**
	 * Only the four create-wizard ids are known; any other id, null included, gives an empty path.
	 */
	private static String mapPageIdToPagePath(String pageId)
	{
		String path = "";
		if ("GENERAL_PAGE".equals(pageId))
		{
			path = "gensvc/admin/gensvcCreateServiceStep1";
		}
		else if ("TEST_PAGE".equals(pageId))
		{
			path = "gensvc/admin/gensvcCreateServiceStep3";
		}
		else if ("BEACONS_PAGE".equals(pageId))
		{
			path = "gensvc/admin/gensvcCreateServiceStep4";
		}
		else if ("REVIEW_PAGE".equals(pageId))
		{
			path = "gensvc/admin/gensvcCreateServiceReview";
		}
		return path;
	}

	/**
	 * Assembles a create wizard for the type request parameter: steps and paths from the cached
	 * page map, a general-page bean over a new service of that type with no name, and the test
	 * list for the type's newest metadata version. Returns null when the type is missing or has no
	 * create configuration.
	 */
	public static WizardNavigationData createWizardNavigationData(HttpServletRequest request)
	{
		String targetType = getTargetType(request);
		HashMap pageInfo = getPageInfo(request, getTargetType(request));
		if (pageInfo == null)
		{
			return null;
		}

		PageData[] pageDataObjs = (PageData[]) pageInfo.get(WIZARD_STEPS);
		if (pageDataObjs == null)
		{
			return null;
		}

		// Each step's path is derived back from its page id, so the REVIEW_PAGE step gets the
		// gensvcCreateServiceReview path.
		String[] pagePaths = new String[pageDataObjs.length];
		for (int i = 0; i < pageDataObjs.length; i++)
		{
			String pageId = pageDataObjs[i].getPageId();
			pagePaths[i] = mapPageIdToPagePath(pageId);
		}

		WizardNavigationData wizard = new WizardNavigationData();
		wizard.setWizardSteps(targetType, pageDataObjs, pagePaths, pageInfo);

		wizard.setPageMode(0, "createMode");

		// Initialize the backend data.
		GenServiceTargetConfigData temp = new GenServiceTargetConfigData(
				null,
				targetType);

		// Set the general page view bean in the wizard.
		wizard.setPageViewBean(
				0,
				0,
				new GeneralPageViewBean(temp));

		String returnURL = request.getParameter("returnUrl");

		OracleConnection conn = null;
		try
		{
			conn = getConnection(request);
			// The service takes the highest type metadata version in the repository, and the test
			// list is read for that same version so the two agree.
			Version version = TargetData.readMaxTypeMetaVer(targetType, conn);
			temp.setTypeMetaVer(version);
			TestMetadata[] testMetadatas = TestMetadataUtil.readTestList(
					targetType,
					version,
					null,
					null,
					null,
					null,
					null,
					conn);
			wizard.setTestMetadatas(testMetadatas);
		}
		catch (GenSvcException ex)
		{
			// Failures become an error message on the request, and the wizard is still returned,
			// without test metadata and possibly without a metadata version.
			GenSvcUtil.handleException(request, ex);
		}
		catch (SQLException ex)
		{
			GenSvcUtil.handleException(request, new GenSvcException(ex));
		}
		catch (TestMetadataException ex)
		{
			GenSvcUtil.handleException(request, new GenSvcException(ex));
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		wizard.setReturnURL(returnURL);

		return wizard;
	}

	public static void updateWizardNavigationData(
			HttpServletRequest request,
			WizardNavigationData wizard)
	{
		// do not initialize it if already done, e.g., user has already
		// filled in some data and tries to re-visit the general page.
		GenServiceTargetConfigData data = wizard.getServiceData();

		// On first use the general page's service object becomes the wizard's service data and is
		// cached under BACKEND_DATA_CACHE_NAME; the page view beans are initialized after the
		// service data is set, in that order.
		if (data == null)
		{
			GeneralPageViewBean gBean = wizard.getGeneralPageViewBean();
			GenServiceTargetConfigData temp = gBean.getTargetData();

			wizard.setServiceData(temp);

			wizard.initializePageViewBeans();
			GenSvcUtil.setServiceData(request, temp);
		}
	}

	/**
	 * Reads the parameter <tableId>:selected; -1 when it is missing, empty or not an integer.
	 * Example: tableId tests with tests:selected=2 gives 2.
	 */
	public static int getSingleSelectionIndex(
			HttpServletRequest request,
			String tableId)
	{
		String selected = request.getParameter(tableId + ":selected");
		int selectedIndex = -1;

		if (selected != null && !selected.equals(""))
		{
			try
			{
				selectedIndex = Integer.parseInt(selected);
			}
			catch (Exception ex)
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug(ex);
				}
			}
		}

		return selectedIndex;
	}

	/**
	 * Throws GenSvcException code 9, which getErrorMessage shows as INVALID_CONNECTION_ERR, when
	 * the service hands back no connection; SQL failures are wrapped. The caller owns the
	 * connection and must close it.
	 */
	public static OracleConnection getConnection(HttpServletRequest request) throws GenSvcException
	{
		try
		{
			ServletContext context = request.getSession().getServletContext();
			ConnectionService connServ = (ConnectionService) ServiceUtil.getService(
					context,
					ConnectionService.class.getName());

			OracleConnection connection = (OracleConnection) connServ
					.getConnection(request);
			if (connection == null)
			{
				throw new GenSvcException(9);
			}

			return connection;
		}
		catch (SQLException ex)
		{
			throw new GenSvcException(ex);
		}
	}

	/**
	 * The target's identity always comes from the target and type request parameters, the same
	 * names prepareDefaultProperties writes into links and forwards, so pages reached through
	 * those links see the same target.
	 */
	public static String getTargetName(HttpServletRequest request)
	{
		return request.getParameter("target");
	}

	public static String getTargetType(HttpServletRequest request)
	{
		return request.getParameter("type");
	}

	public static String getMetricName(HttpServletRequest request)
	{
		return request.getParameter("metricName");
	}

	public static String getCtxType(HttpServletRequest request)
	{
		return request.getParameter("ctxType");
	}

	/** 
	 *        This takes care of processing sort and goto events generated from gendata table.
	 *        @param tableId id of the table that raised the event
	 *        @param tableData data of the table
	 **/
	public static void handleTableEvent(
			HttpServletRequest request,
			String tableId,
			GenDataObjectList tableData)
	{
		// Events from other tables are ignored apart from the reset of the refresh flags at the
		// end. A sort event whose state is ascending sorts descending, flipping the current order,
		// and any other state sorts ascending; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		String value = request.getParameter("value");
		String event = request.getParameter("event");
		String source = request.getParameter("source");
		if (tableId.equals(source))
		{
			if ("sort".equals(event))
			{
				String state = request.getParameter("state");
				boolean ascending = true;
				if ("ascending".equals(state))
				{
					ascending = false;
				}
				int columnIndex = Integer.parseInt(value);
				if (columnIndex >= 0)
				{
					tableData.sort(columnIndex, ascending);
					tableData.setStart(0); // reset paging
				}
			}
			else if ("goto".equals(event))
			{
				// The goto value counts from 1: value 11 sets the start to row index 10, and
				// values of 0 or less are ignored.
				int startValue = Integer.parseInt(value);
				if (startValue > 0)
				{
					tableData.setStart(startValue - 1);
				}
			}
		}
		setRefreshFalse(request); // reset 'refresh' flag

	}

	/**
	 * Uses the same source and event tests that handleTableEvent uses to decide whether it acts.
	 */
	public static boolean isTableEvent(HttpServletRequest request, String tableId)
	{

		String event = request.getParameter("event");
		String source = request.getParameter("source");
		if (tableId.equals(source)
				&& ("sort".equals(event) || "goto".equals(event)))
		{
			return true;
		}
		return false;
	}

	/**
	 * The pageForwarded attribute is set by setForwardedPage earlier in the same request.
	 */
	public static boolean isForwardedPage(HttpServletRequest request)
	{
		Boolean b = (Boolean) request.getAttribute("pageForwarded");
		if (b == null)
		{
			return false;
		}
		return b.booleanValue();
	}

	public static void setForwardedPage(HttpServletRequest request)
	{
		request.setAttribute("pageForwarded", Boolean.TRUE);
	}

	/**
	 * True on cancel or cancelDetails events, or when the page was reached by an internal forward.
	 */
	public static boolean updateFormRequired(HttpServletRequest request)
	{
		String event = request.getParameter("event");
		if ("cancelDetails".equals(event) || "cancel".equals(event))
		{
			return true;
		}
		return isForwardedPage(request);
	}

	/**
	 * The first error message wins: showError, showValidationError and the info, confirmation and
	 * warning methods all test this before writing the message attributes.
	 */
	public static boolean hasError(HttpServletRequest request)
	{
		return "showError".equals(request.getAttribute("showMessage"));
	}

	/**
	 * Does nothing once an error is already shown. Validation failures become an error table;
	 * everything else gets a localized message. A GenSvcException with code 20500 is not logged at
	 * all, other codes and other exceptions are logged only at debug level.
	 */
	public static void handleException(HttpServletRequest request, Exception ex)
	{
		if (!hasError(request))
		{
			if (ex instanceof ValidationException)
			{
				showValidationError(request, (ValidationException) ex);
			}
			else
			{
				if (ex instanceof GenSvcException)
				{
					//check for the error code ORA-20500 and then log it as debug.
					if (20500 != ((GenSvcException) ex)
							.getErrorCode())
					{
						if (m_log.isDebugEnabled())
						{
							m_log.debug(ex);
						}
					}
				}
				else if (m_log.isDebugEnabled())
				{
					m_log.debug(ex);
				}
				String errMsg = getErrorMessage(request, ex);
				showError(request, errMsg);
			}
		}
	}

	/**
	 * Sets the error flag, the exception's short message and the UINode of a table listing the
	 * validation errors.
	 */
	private static void showValidationError(
			HttpServletRequest request,
			ValidationException ex)
	{
		if (!hasError(request))
		{
			ValidationErrorTable table = new ValidationErrorTable(ex, request);
			UINode errorTableBean = table.getTableBean();
			request.setAttribute("showMessage", "showError");
			request.setAttribute("message", ex.getShortMessage(request));
			request.setAttribute("validationErrorTableBean", errorTableBean);
		}
	}

	/**
	 * Info, confirmation and warning messages are also dropped once an error is shown, but they
	 * can replace one another and can be replaced by a later error.
	 */
	public static void showInfo(HttpServletRequest request, String message)
	{
		if (!hasError(request))
		{
			request.setAttribute("showMessage", "showInfo");
			request.setAttribute("message", message);
		}
	}

	public static void showError(HttpServletRequest request, String message)
	{
		// We only show the first error message.
		if (!hasError(request))
		{
			request.setAttribute("showMessage", "showError");
			request.setAttribute("message", message);
		}
	}

	public static void showConfirmation(HttpServletRequest request, String message)
	{
		if (!hasError(request))
		{
			request.setAttribute("showMessage", "showConfirmation");
			request.setAttribute("message", message);
		}
	}

	public static void showWarning(HttpServletRequest request, String message)
	{
		if (!hasError(request))
		{
			request.setAttribute("showMessage", "showWarning");
			request.setAttribute("message", message);
		}
	}

	/**
	 * The segment context takes no part; this delegates to handleException(request, ex).
	 */
	public static void handleException(
			HttpServletRequest request,
			PageSegmentContext psc,
			Exception ex)
	{
		handleException(request, ex);
	}

	/**
	 * Uses the client locale of the request for the message.
	 */
	public static String getErrorMessage(HttpServletRequest request, Exception ex)
	{
		return getErrorMessage(NLSUtil.getClientLocale(request), ex);
	}

	/**
	 * A GenSvcException code picks a GensvcResourceBundle key: the outer switch holds application
	 * codes and a few repository codes, the inner switch the remaining repository error numbers,
	 * several of them parsing details out of the exception message. Unknown codes fall back to the
	 * exception's own message and then to toString; other exceptions use getLocalizedMessage or
	 * toString.
	 */
	public static String getErrorMessage(Locale locale, Exception ex)
	{
		String errMsg = null;
		if (ex instanceof GenSvcException)
		{
			GenSvcException gensvcEx = (GenSvcException) ex;
			int errCode = gensvcEx.getErrorCode();
			// getString throws MissingResourceException when a key is absent from the bundle for
			// this locale and its parents.
			ResourceBundle rb = ResourceBundle.getBundle(
					GensvcResourceBundle.class.getName(),
					locale);
			// Application error codes first
			switch (errCode)
			{
			case 14:
				errMsg = rb.getString("NO_DEPENDENCY_TARGETS_ERR");
				break;
			case 15:
				errMsg = rb.getString("TARGET_TYPE_MISMATCH_ERR");
				break;
			case 9:
				errMsg = rb.getString("INVALID_CONNECTION_ERR");
				break;
			case 2:
				errMsg = rb.getString("INVALID_TARGET_NAME_ERR");
				break;
			case 3:
				errMsg = rb.getString("INVALID_TARGET_TYPE_ERR");
				break;
			case 20903:
				errMsg = rb.getString("INVALID_TEST_DEFINITION_ERR");
				break;
			case 22:
				errMsg = rb.getString("INVALID_TEST_NAME_ERR");
				break;
			case 19:
				errMsg = rb.getString("INVALID_BEACON_GUID_ERR");
				break;
			case 21:
				errMsg = rb.getString("INVALID_TARGET_ERR");
				break;
			case 6:
				errMsg = rb.getString("INVALID_METRIC_COLUMN_ERR");
				break;
			case 5:
				errMsg = rb.getString("INVALID_METRIC_NAME_ERR");
				break;
			case 16:
				errMsg = rb.getString("TEST_METADATA_ERR");
				break;
			case 44:
				// The fixed value 256 is formatted into the message as its first argument;
				// repository code 20001 below does the same.
				errMsg = rb.getString("TARGET_NAME_TOO_LONG_ERR");
				errMsg = MessageFormat.format(
						errMsg,
						new Integer[] { new Integer(256) });
				break;
			case 10:
				errMsg = rb.getString("NO_SYSTEM_ASSOCIATED_ERR");
				break;
			case 23:
				errMsg = rb.getString("INVALID_TEST_TYPE_ERR");
				break;
			case 24:
				errMsg = rb.getString("INVALID_TRANSACTION_ID_ERR");
				break;
			case 11:
				errMsg = rb.getString("SESSION_EXPIRED_ERR");
				break;
			case 1403:
			case 6502:
				errMsg = rb.getString("INTERNAL_ERR");
				break;
			case 25:
				errMsg = rb.getString("INVALID_TEST_METADATA_READER_ERR");
				break;
			case 20901:
				errMsg = rb.getString("INVALID_CRIT_COMPONENTS_ERR");
				break;
			case 27:
				errMsg = rb.getString("SERVICE_TEST_AVAILABILITY_REQUIRE_KEY_BEACON_ERR");
				break;
			case 26:
				errMsg = rb.getString("SERVICE_TEST_AVAILABILITY_REQUIRE_KEY_TEST_ERR");
				break;
			case 28:
				errMsg = rb.getString("SYSTEM_AVAILABILITY_REQUIRE_KEY_COMPONENT_ERR");
				break;
			case 8:
				errMsg = rb.getString("NO_KEY_COMPONENTS_ERR");
				break;
			case 29:
				errMsg = rb.getString("INTERACTIVE_TEST_EXEC_ERR");
				// Codes 29 and 13 append the exception's own message after a colon, giving text
				// like <bundle text>:<detail>.
				errMsg += ":" + gensvcEx.getMessage();
				break;
			case 13:
				errMsg = rb.getString("DUPLICATE_ENTRY_FOUND_ERR");
				errMsg += ":" + gensvcEx.getMessage();
				break;
			case 33:
				errMsg = rb.getString("SYSTEM_UNDEFINED_FOR_TIMEZONE_SELECTION_ERR");
				break;
			case 32:
				errMsg = rb.getString("NO_BCNS_ERR_MSG");
				break;
			case 34:
				errMsg = rb.getString("INVALID_AGENT_ERR_MSG");
				break;
			case 36:
				// Code 36 is only valid on a ValidationException, whose getMessage(locale)
				// supplies the whole text.
				errMsg = ((ValidationException) ex).getMessage(locale);
				break;
			case 39:
				errMsg = rb.getString("SYSTEM_METRIC_PROMOTION_MULTI_DEP_ERR");
				break;
			case 40:
				errMsg = rb.getString("SYSTEM_METRIC_PROMOTION_EMPTY_KEY_VALUE_ERR");
				break;
			case 41:
				errMsg = rb.getString("SYSTEM_METRIC_PROMOTION_MULTI_KEY_VALUE_ERR");
				break;
			case 78:
				// Codes 78 and 61 fill the bundle pattern with the parameters carried by the
				// exception.
				errMsg = MessageFormat.format(
						rb.getString("INVALID_BEACON_POOL"),
						gensvcEx.getParameters());
				break;
			case 42:
				errMsg = rb.getString("AGENT_UNREACHABLE_ERR");
				break;
			case 37:
				errMsg = rb.getString("HTTP_TEST_BASIC_URL_NOT_DEFINED_ERR");
				break;
			case 38:
				errMsg = rb.getString("HTTP_TEST_NOT_RECORDED_ERR");
				break;
			case 45:
				errMsg = rb.getString("INVALID_HOMEPAGE_URL_ERR");
				break;
			case 46:
				errMsg = rb.getString("SYNC_BEACON_ERR");
				break;
			case 48:
				errMsg = rb.getString("CREATE_BEACON_WHEN_AGENT_IS_NOT_UP");
				break;
			case 47:
				Object[] params = gensvcEx.getParameters();
				// Without parameters both placeholders of the message are filled with a question
				// mark.
				if (null != params)
				{
					errMsg = MessageFormat.format(rb
							.getString("MIN_BEACON_VERSION_NOT_SUPPORTED"),
							params);
				}
				else
				{
					errMsg = MessageFormat.format(
							rb.getString("MIN_BEACON_VERSION_NOT_SUPPORTED"),
							"?",
							"?");
				}
				break;
			case 49:
				errMsg = rb.getString("FILE_UPLOADED_ZERO_SIZE_ERR");
				break;
			case 50:
				errMsg = rb.getString("FILE_UPLOADED_TOO_LARGE_ERR");
				break;
			case 51:
				errMsg = rb.getString("INVALID_ZIPFILE_ERR");
				break;
			case 52:
				errMsg = rb.getString("INVALID_FILE_PROPERTY_ERR");
				break;
			case 54:
				errMsg = rb.getString("CSV_FILE_HAS_NO_RECORDS_ERR");
				break;
			case 55:
				errMsg = rb.getString("INEXISTENT_CSV_FILE_IN_ZIP_ERR");
				break;
			case 53:
				errMsg = rb.getString("INVALID_CSV_FILE_FORMAT");
				break;
			case 56:
				errMsg = rb.getString("SCRIPT_XML_PARSE_ERR");
				break;
			case 57:
				errMsg = rb.getString("MODULES_PARSE_ERR");
				break;
			case 58:
				errMsg = rb.getString("STEPS_PARSE_ERR");
				break;
			case 59:
				errMsg = rb.getString("DATABANK_PARSE_ERR");
				break;
			case 60:
				errMsg = rb.getString("VERSION_PARSE_ERR");
				break;
			case 61:
				errMsg = MessageFormat.format(
						rb.getString("NAME_WITH_INVALID_CHAR"),
						gensvcEx.getParameters());
				break;
			case 69:
				errMsg = rb.getString("KEY_BEACON_REQUIRED_FOR_ENABLED_TESTS");
				break;
			case 76:
				errMsg = rb.getString("INVALID_PARAM_FILE");
				break;
			case 63:
				errMsg = rb.getString("TEST_TEMPLATE_APPLY_MSG1");
				break;
			case 64:
				errMsg = rb.getString("TEST_TEMPLATE_APPLY_MSG2");
				break;
			case 62:
				errMsg = rb.getString("TMCLIENT_EXCEP_ERRORMSG");
				break;
			case 65:
				errMsg = rb.getString("DUP_BCN_DUP_AGENT_ERROR");
				break;
			case 66:
				errMsg = rb.getString("SERVICE_AVAIL_BASEDON_SYSTEM_ERROR");
				break;
			case 67:
				errMsg = rb.getString("NO_SYSTEM_FOR_SERVICE");
				break;
			case 68:
				errMsg = rb.getString("SYSTEM_UNDEFINED_FOR_METRIC_PROMOTION_ERR");
				break;
			case 70:
				errMsg = rb.getString("DUPLICATE_STEP_NAME_ERR_MSG");
				break;
			case 71:
				errMsg = rb.getString("EXECUTION_TIMED_OUT");
				break;
			case 72:
				errMsg = rb.getString("SELENIUM_PARAM_FINDER_ERR");
				break;
			case 73:
				errMsg = rb.getString("SYSTEM_SAME_AS_SERVICE_ERR");
				break;
			case 74:
				errMsg = rb.getString("SELENIUM_INVALID_TEST_ERR");
				break;
			case 75:
				errMsg = rb.getString("SELENIUM_BOTH_TESTNG_JUNIT_PRESENT_ERR");
				break;
			case 79:
				errMsg = rb.getString("TMCLIENT_ERR");
				break;
			case 77:
				// Bundle text, a space, then the exception message.
				errMsg = rb.getString("METRICS_INUSE") + " " + gensvcEx.getMessage();
				break;
			default:
				{
					// HANDLE PL/SQL USER DEFINED ERRORS
					switch (errCode)
					{
					// Repository codes are handled here; several cases read details out of the
					// first line of the message through getUIMessage.
					case 20001: // TARGET_NAME_TOO_LONG_ERR 
						errMsg = rb.getString("TARGET_NAME_TOO_LONG_ERR");
						errMsg = MessageFormat
								.format(
										errMsg,
										new Integer[] { new Integer(256) });
						break;
					case 20206: // TARGET_DOES_NOT_EXIST_ERR 
						errMsg = rb.getString("TARGET_DOES_NOT_EXIST_ERR");
						break;
					case 20221: // INSUFFICIENT_PRIVILEGES_ERR
						errMsg = rb.getString("INSUFFICIENT_PRIVILEGES_ERR");
						break;
					case 20233: // INVALID_PARAMS_ERR 
						errMsg = rb.getString("INVALID_PARAMS_ERR");
						errMsg += ":" + gensvcEx.getMessage();
						break;
					case 20405: // SQL_EXECUTION_ERR 
						errMsg = rb.getString("SQL_EXECUTION_ERR");
						errMsg += ":" + gensvcEx.getMessage();
						break;
					case 20500: // TARGET_ALREADY_EXISTS_ERR
						errMsg = rb.getString("TARGET_ALREADY_EXISTS_ERR");
						break;
					case 20501: // METRIC_RULE_FILTER_NULL_MSG
						errMsg = rb.getString("METRIC_RULE_FILTER_NULL_MSG");
						break;
					case 20502: // METRIC_RULE_VALIDATION_FILTER_MSG
						errMsg = rb.getString("METRIC_RULE_VALIDATION_FILTER_MSG");
						break;
					case 20503: // METRIC_RULE_FILTER_OBJ_ERR_MSG
						errMsg = rb.getString("METRIC_RULE_FILTER_OBJ_ERR_MSG");
						break;
					case 20504: // METRIC_RULE_NO_MATCHES
						errMsg = rb.getString("METRIC_RULE_NO_MATCHES");
						break;
					case 20505: // METRIC_RULE_OBJECT_MULTIPLE_VALUES
						errMsg = rb.getString("METRIC_RULE_OBJECT_MULTIPLE_VALUES");
						break;
					case 20507: //METRIC_NAME_MAX_LENGTH_ERR
						errMsg = rb.getString("METRIC_NAME_MAX_LENGTH_ERR");
						break;
					case 20625: // LOOP_IN_MEMBER_ASSOC_ERR
						errMsg = rb.getString("LOOP_IN_MEMBER_ASSOC_ERR");
						break;
					case 20806: // BEACON_PART_OF_POOL_MSG
						// getParameters matches the regular expression against the first message
						// line and passes every capture of group 1 as an argument; it returns null
						// when nothing matches.
						errMsg = MessageFormat.format(
								rb.getString("BEACON_PART_OF_POOL_MSG"),
								(Object[]) getParameters(
										gensvcEx,
										"Beacons (.*) are part of pool and hence can be added only thorugh their respective beacon pools"));
						break;
					case 20906: // INVALID_METRIC_DEP_ERR
						// Keeps the second space-separated token of the message's first line after
						// the ORA prefix and uses it for both arguments. Example: ORA-20906:
						// Metric CPU invalid gives detail ' Metric CPU invalid', tokens Metric and
						// CPU, so msg is CPU; with a single token msg is that token.
						String msg = getUIMessage(gensvcEx.getMessage(), "ORA-20906:");
						StringTokenizer st = new StringTokenizer(msg.trim(), " ");
						{
							int i = 0;
							while (st.hasMoreTokens())
							{
								i++;
								msg = st.nextToken();
								if (i == 2)
									break;
							}
						}
						errMsg = MessageFormat.format(
								rb.getString("INVALID_METRIC_DEP_ERR"),
								new String[] { msg, msg });
						break;
					case 20911: // LOOP_CONTAINMENT_ERR
						errMsg = getUIMessage(gensvcEx.getMessage(), "ORA-20911:");
						String svcDetls = null;
						String sysDetls = null;
						// Splits on single spaces, trimming each piece, and takes pieces 18 and 21
						// counted from 0 as the service and system details; the repository message
						// must have at least 22 pieces.
						String detailsArr[] = explodeString(errMsg.trim(), " ");
						svcDetls = detailsArr[18];
						sysDetls = detailsArr[21];

						errMsg = MessageFormat.format(
								rb.getString("LOOP_CONTAINMENT_ERR"),
								new String[] { svcDetls, sysDetls });
						break;
					case 20912:
						errMsg = rb.getString("SELENIUM_TRANSACTION_UPLOAD_FILE");

						break;
					case 20913:
						// The exception's message is shown as it comes, with no bundle text.
						errMsg = gensvcEx.getMessage();
						break;
					case 20914: // KEY_ALREADY_EXISTS_ERR
						// The text after the ORA prefix fills the single argument of the message.
						String key = getUIMessage(gensvcEx.getMessage(), "ORA-20914:");
						errMsg = MessageFormat.format(
								rb.getString("KEY_ALREADY_EXISTS_ERR"),
								new String[] { key });
						break;
					case 20915:
						errMsg = rb.getString("SELENIUM_TRANSACTION_UPLOAD_FILE");
						break;
					case 20933: // BCN_NOT_READY_ERR
						String bcnMsg = getUIMessage(gensvcEx.getMessage(), "ORA-20933:");
						// Keeps the text after the first colon of the detail when there is one
						// that is not its last character. Example: ORA-20933: b1:busy gives detail
						// ' b1:busy' and then busy.
						int idx = bcnMsg.indexOf(":");
						if (idx >= 0 && idx < bcnMsg.length() - 1)
						{
							bcnMsg = bcnMsg.substring(idx + 1);
						}
						errMsg = MessageFormat.format(
								rb.getString("BCN_NOT_READY_ERR"),
								new String[] { bcnMsg });
						break;
					default: // default message contained in the exception.
						errMsg = gensvcEx.getMessage();
					}
				}
			}
			// A null message, such as one from an exception without a message in the default case,
			// falls back to toString.
			if (errMsg == null)
			{
				errMsg = ex.toString();
			}
		}
		else
		{
			errMsg = ex.getLocalizedMessage();
			if (errMsg == null)
			{
				errMsg = ex.toString();
			}
		}
		return errMsg;
	}

	/**
	 * Takes the first line of the detail and, when it contains the given ORA code, drops
	 * everything up to and including the first colon. Example: ORA-20914: key1 followed by a
	 * newline and more text, with ORA-20914:, gives ' key1' with its leading space. The detail
	 * must contain a non-newline character.
	 */
	private static String getUIMessage(String detailMsg, String oraErrorCode)
	{
		String exMsg = null;
		StringTokenizer st = new StringTokenizer(detailMsg, "\n");
		if (st.hasMoreTokens())
		{
			exMsg = st.nextToken();
		}
		int index = exMsg.indexOf(":");
		if (exMsg.indexOf(oraErrorCode) != -1)
		{
			exMsg = exMsg.substring(index + 1, exMsg.length());
		}
		return exMsg;
	}

	/**
	 * Copies the vector's elements in order into a new String array; each element must be a
	 * String.
	 */
	private static String[] vect2sarr(Vector vect)
	{
		int numElems = vect.size();
		String[] sarr = new String[numElems];
		for (int i = 0; i < numElems; i++)
		{
			sarr[i] = (String) vect.elementAt(i);
		}
		return sarr;
	}

	/**
	   Split a string into substrings separated by the given delimiter.
	   
	   @param String  str     The string to be split
	   @param String  sDele   The delimiter
	   @return        String[]
	 */
	private static String[] explodeString(String str, String sDele)
	{
		//NULL or empty strings are invalid
		String v_sDelim = sDele != null && !sDele.equals("") ? sDele : " ";
		//Precompute delimiter length
		int v_iDelimLen = v_sDelim.length();
		// Pieces are trimmed and kept even when empty. Example: 'a  b' split on a space gives a,
		// an empty piece and b; a trailing delimiter adds nothing because the loop stops once the
		// rest is empty, and null input gives an empty array.
		Vector v = new Vector();
		String v_str = null != str ? str : "";
		int index = -1;
		while (0 < v_str.length())
		{
			index = v_str.indexOf(v_sDelim, 0);
			String sOne = (-1 == index) ? v_str : v_str.substring(0, index);
			sOne = sOne.trim();
			v.addElement(sOne);
			v_str = (-1 == index) ? "" : v_str.substring(index + v_iDelimLen);
		}
		return vect2sarr(v);
	}

	/**
	 * With wizardMode true the key is identifier and type only; otherwise it is identifier, target
	 * name and type. Example: BACKEND_DATA_CACHE_NAME for target s1 of type generic_service gives
	 * BACKEND_DATA_CACHE_NAME_s1_generic_service. A value stored in wizard mode is not found under
	 * the same identifier outside it, or the other way round.
	 */
	protected static String getSessionKeyPrefix(HttpServletRequest request, String identifier)
	{

		String wizardMode = request.getParameter("wizardMode");
		String sessionKey = identifier;
		String targetType = getTargetType(request);

		if ("true".equals(wizardMode))
		{
			sessionKey = sessionKey + "_" + targetType;
		}
		else
		{
			String targetName = getTargetName(request);
			sessionKey = sessionKey + "_" + targetName + "_" + targetType;
		}
		return sessionKey;
	}

	/**
	 * Returns the cached service for this target; with createIfNull a missing entry becomes a new
	 * service that is cached at once. A missing target name or type is reported through
	 * handleException with code 2 or 3 and null is returned.
	 */
	public static GenServiceTargetConfigData getServiceData(
			HttpServletRequest request,
			boolean createIfNull)
	{
		GenServiceTargetConfigData serviceData = (GenServiceTargetConfigData) GenSvcUtil
				.getPropertyFromSession(request, BACKEND_DATA_CACHE_NAME);

		if (serviceData == null && createIfNull)
		{
			String targetName = getTargetName(request);
			String targetType = getTargetType(request);
			try
			{
				if (null == targetName)
					throw new GenSvcException(2);

				if (null == targetType)
					throw new GenSvcException(3);

				serviceData = new GenServiceTargetConfigData(targetName, targetType);
				setServiceData(request, serviceData);
			}
			catch (GenSvcException ex)
			{
				GenSvcUtil.handleException(request, ex);
			}
		}
		return serviceData;
	}

	public static void setServiceData(
			HttpServletRequest request,
			GenServiceTargetConfigData serviceData)
	{
		GenSvcUtil.setPropertyFromSession(request, BACKEND_DATA_CACHE_NAME, serviceData);
	}

	public static void clearServiceData(HttpServletRequest request)
	{
		GenSvcUtil.clearPropertyFromSession(request, BACKEND_DATA_CACHE_NAME);
	}

	/**
	 * Only sets the cleanPageSegmentBean request attribute; nothing in the session is removed
	 * here.
	 */
	public static void clearPageViewBeans(HttpServletRequest request)
	{
		request.setAttribute("cleanPageSegmentBean", Boolean.TRUE);
	}

	/**
	 * View beans are keyed by id and pass through getSessionKeyPrefix, so they are kept per target
	 * as well.
	 */
	public static PageViewBean getPageViewBean(HttpServletRequest request, String id)
	{
		String key = SAVED_PAGE_VIEW_BEANS + "_" + id;
		return (PageViewBean) getPropertyFromSession(request, key);
	}

	public static void setPageViewBean(
			HttpServletRequest request,
			String id,
			PageViewBean b)
	{
		String key = SAVED_PAGE_VIEW_BEANS + "_" + id;
		setPropertyFromSession(request, key, b);
	}

	public static void clearPageViewBean(HttpServletRequest request, String id)
	{
		String key = SAVED_PAGE_VIEW_BEANS + "_" + id;
		clearPropertyFromSession(request, key);
	}

	/**
	 * The get, set and clear session helpers all derive the cache name through
	 * getSessionKeyPrefix, so they depend on the wizardMode, target and type parameters of the
	 * current request.
	 */
	public static Object getPropertyFromSession(HttpServletRequest request, String key)
	{
		String cacheName = getSessionKeyPrefix(request, key);
		ServletContext context = request.getSession().getServletContext();
		return CacheHelper.getCachedObject(context, request, cacheName);
	}

	public static void setPropertyFromSession(
			HttpServletRequest request,
			String key,
			Object data)
	{
		String cacheName = getSessionKeyPrefix(request, key);
		ServletContext context = request.getSession().getServletContext();
		CacheHelper.setCachedObject(context, request, cacheName, data);
	}

	public static void clearPropertyFromSession(HttpServletRequest request, String key)
	{
		String cacheName = getSessionKeyPrefix(request, key);
		ServletContext context = request.getSession().getServletContext();
		CacheHelper.cleanCache(context, request, cacheName);
	}

	public static void handleBackendChangedEvent(
			HttpServletRequest request,
			String event)
	{

		request.getParameter("wizardMode");

		// The service data cache is retained; nothing is cleared here.
	}

	/**
	 * In wizard mode the nodes and state cached under wizardNodes_<type> and wizardState_<type>
	 * are copied into request attributes, null when never cached; otherwise only wizardMode false
	 * is set.
	 */
	public static void prepareCreateWizardTrain(
			HttpServletRequest request,
			String wizardMode)
	{
		if ("true".equals(wizardMode))
		{
			String targetType = getTargetType(request);
			ServletContext context = request.getSession().getServletContext();
			String nodesCacheName = "wizardNodes_" + targetType;
			Object wizardNodes = CacheHelper.getCachedObject(
					context,
					request,
					nodesCacheName);

			String stateCacheName = "wizardState_" + targetType;
			Object wizardState = CacheHelper.getCachedObject(
					context,
					request,
					stateCacheName);

			request.setAttribute("wizardMode", "true");
			request.setAttribute("wizardNodes", wizardNodes);
			request.setAttribute("wizardState", wizardState);
		}
		else
		{
			request.setAttribute("wizardMode", "false");
		}
	}

	/**
	 * Creates the URL for the given path, properties and query.
	 */
	public static String getURL(HttpServletRequest request, String path, Map properties, Map query)
	{
		// The request takes no part; a null path gives null.
		if (null == path)
		{
			return null;
		}
		return URLUtil.getURL(path, properties, query);
	}

	/**
	 * Rebuilds the current page's URL with returnUrl, target, type, ctxType, wizardMode and the
	 * event, so coming back restores the context. The given map is written into, not copied. The
	 * leading slash of the path info is dropped, so /gensvc/x becomes gensvc/x, and the request
	 * must have path info.
	 */
	public static String getReturnURL(HttpServletRequest request, Map properties)
	{
		String currentReturnURL = request.getParameter("returnUrl");
		String wizardMode = request.getParameter("wizardMode");

		if (properties == null)
		{
			properties = new HashMap();
		}

		if (null != currentReturnURL && currentReturnURL.length() > 0)
		{
			properties.put("returnUrl", currentReturnURL);
		}

		prepareDefaultProperties(request, properties);

		if (null != wizardMode && wizardMode.length() > 0)
		{
			properties.put("wizardMode", wizardMode);
		}

		// Record the current event in the return URL.
		String event = (String) request.getAttribute("event");
		if (null != event && event.length() > 0)
		{
			properties.put("event", event);
		}

		String newReturnURL = URLUtil.getURL(
				request.getPathInfo().substring(1),
				properties,
				null);

		return newReturnURL;
	}

	public static String getReturnURL(HttpServletRequest request)
	{
		return getReturnURL(request, null);
	}

	/**
	 * Copies target, type and ctxType from the link's properties into props, skipping null values;
	 * a null link or map changes nothing.
	 */
	public static void prepareDefaultProperties(Link link, Map props)
	{
		if (null == link || null == props)
		{
			return;
		}

		String tgtName = link.getProperty("target");
		String tgtType = link.getProperty("type");
		String ctxType = link.getProperty("ctxType");
		if (null != tgtName)
		{
			props.put("target", tgtName);
		}
		if (null != tgtType)
		{
			props.put("type", tgtType);
		}
		if (null != ctxType)
		{
			props.put("ctxType", ctxType);
		}
	}

	/**
	 * Gives the forward a property map first when it has none, then reads the map back so the
	 * defaults go into whatever map the forward holds.
	 */
	public static void prepareDefaultProperties(
			HttpServletRequest request,
			PageForward pageForward)
	{
		if (null != pageForward)
		{
			Map props = pageForward.getForwardProperties();
			if (null == props)
			{
				props = new HashMap(7);
				pageForward.setForwardProperties(props);
				props = pageForward.getForwardProperties();
			}
			prepareDefaultProperties(request, props);
		}
	}

	/**
	 * Only non-empty values are written, so link properties already set stay when the request
	 * lacks that parameter.
	 */
	public static void prepareDefaultProperties(HttpServletRequest request, Link link)
	{
		if (link == null)
		{
			return;
		}

		String targetName = getTargetName(request);
		if (targetName != null && targetName.length() > 0)
		{
			link.setProperty("target", targetName);
		}

		String targetType = getTargetType(request);
		if (targetType != null && targetType.length() > 0)
		{
			link.setProperty("type", targetType);
		}

		String ctxType = getCtxType(request);
		if (ctxType != null && ctxType.length() > 0)
		{
			link.setProperty("ctxType", ctxType);
		}
	}

	/**
	 * Same rule as the Link variant: empty or missing parameters leave existing map entries
	 * untouched.
	 */
	public static void prepareDefaultProperties(HttpServletRequest request, Map props)
	{
		if (props == null)
		{
			return;
		}

		String targetName = getTargetName(request);
		if (targetName != null && targetName.length() > 0)
		{
			props.put("target", targetName);
		}

		String targetType = getTargetType(request);
		if (targetType != null && targetType.length() > 0)
		{
			props.put("type", targetType);
		}

		String ctxType = getCtxType(request);
		if (ctxType != null && ctxType.length() > 0)
		{
			props.put("ctxType", ctxType);
		}
	}

	/**
	 * Points returnUrl at the current page and adds the target context, so the next page can
	 * return here.
	 */
	public static void prepareReturnURL(
			HttpServletRequest request,
			PageForward pageForward)
	{
		if (null != pageForward)
		{
			String newReturnURL = getReturnURL(request);
			if (null != newReturnURL && newReturnURL.length() > 0)
			{
				pageForward.setForwardProperty("returnUrl", newReturnURL);
			}
			prepareDefaultProperties(request, pageForward);
		}
	}

	/**
	 * Only sets returnUrl; the target context is not added to the map.
	 */
	public static void prepareReturnURL(HttpServletRequest request, Map props)
	{
		if (props == null)
		{
			return;
		}

		String newReturnURL = getReturnURL(request);

		if (null != newReturnURL && newReturnURL.length() > 0)
		{
			props.put("returnUrl", newReturnURL);
		}
	}

	/**
	 * The returnUrl parameter must be present, since getReturnPage(request, String) calls
	 * startsWith on it.
	 */
	public static PageForward getReturnPage(HttpServletRequest request)
	{
		String returnURL = request.getParameter("returnUrl");
		return getReturnPage(request, returnURL);
	}

	public static PageForward getAdfReturnPage(
			String opResult,
			String message,
			String event)
	{
		// Goes to the services page; only an update that succeeded with event finish adds the
		// updateResult, updateSucceededMessage and servicesEvent query parameters, and that whole
		// path is passed through URLUtil.encode.
		PageForward pageForward = new PageForward(SERVICE_REGION, true);
		if (opResult != null && opResult.equals("updateSucceeded"))
		{
			if ("finish".equals(event))
			{
				String outcome = "updateResult=updateSucceeded";
				message = "updateSucceededMessage=" + message;
				event = "servicesEvent=" + event;
				String urlPath = SERVICE_REGION + "?" + outcome + "&" + message
						+ "&" + event;
				pageForward = new PageForward(URLUtil.encode(urlPath), true);
			}
		}
		return pageForward;
	}

	public static PageForward getReturnPage(HttpServletRequest request, String returnUrl)
	{

		ServletContext context = request.getSession().getServletContext();
		// Paths that start with a single slash, and not with two slashes or slash-backslash, are
		// used as given; anything else is placed under the console servlet path, so gensvc/x
		// becomes <console path>/gensvc/x.
		if (returnUrl.startsWith("/") && !returnUrl.startsWith("//") && !returnUrl.startsWith("/\\"))
		{
			return new PageForward(returnUrl, true);
		}
		else
		{
			return new PageForward(EMServletUtil.getConsoleServletPath(context)
					+ "/" + returnUrl, true);
		}
	}

	/**
	 * The event is appended to the URL first and then an inter-page message carrying the body is
	 * attached through the MessageManager, so both travel with the redirect.
	 */
	public static PageForward getReturnPage(
			HttpServletRequest request,
			String event,
			Object message,
			String returnUrl)
	{
		if (event != null)
		{
			returnUrl = URLUtil.appendEvent(returnUrl, event);
		}

		if (message != null)
		{
			InterPageMessage ipm = new InterPageMessage();
			MessageManager mm = MessageManager.getInstance(request.getSession());
			ipm.setBody(message);
			returnUrl = mm.appendToURL(returnUrl, ipm);
		}

		return getReturnPage(request, returnUrl);
	}

	/**
	 * Console servlet path, a slash, then the URL built from the path and both maps.
	 */
	public static String getPageURL(
			HttpServletRequest request,
			String path,
			Map properties,
			Map queryParams)
	{
		return EMServletUtil.getConsoleServletPath(request.getSession()
				.getServletContext())
				+ "/" + URLUtil.getURL(path, properties, queryParams);
	}

	/**
	 * A client redirect gets the full console URL with properties and query built in; a server
	 * forward keeps the path and the two maps separate on the PageForward. A null path gives null.
	 */
	public static PageForward getPageForward(
			HttpServletRequest request,
			String path,
			Map properties,
			Map queryParams,
			boolean clientRedirect)
	{
		if (null == path)
		{
			return null;
		}

		if (clientRedirect)
		{
			ServletContext context = request.getSession().getServletContext();
			return new PageForward(EMServletUtil.getConsoleServletPath(context)
					+ "/" + URLUtil.getURL(path, properties, queryParams), true);
		}

		PageForward newPage = new PageForward(path);
		if (properties != null)
		{
			newPage.setForwardProperties(properties);
		}
		if (queryParams != null)
		{
			newPage.setForwardQueryParams(queryParams);
		}
		return newPage;

	}

	/**
	 * A returnUrl page property takes precedence over the request parameter; the request attribute
	 * is set only when one of them is found.
	 */
	public static void prepareReturnURL(PageInfo pageInfo)
	{
		String returnURL = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		Map properties = pageInfo.getProperties();
		if (null != properties)
		{
			returnURL = (String) properties.get("returnUrl");
		}

		if (null == returnURL)
		{
			returnURL = request.getParameter("returnUrl");
		}

		if (null != returnURL)
		{
			request.setAttribute("returnUrl", returnURL);
		}
	}

	/**
	 * Returns the default when the id or bundle name is null or the key is missing; other failures
	 * of the bundle lookup propagate.
	 */
	public static String getLocalizedString(
			HttpServletRequest request,
			String nlsId,
			String rscBundle,
			String defValue)
	{
		if (nlsId == null || rscBundle == null)
		{
			return defValue;
		}
		else
		{
			String localizedStr = defValue;
			try
			{
				ResourceBundle rsc = NLSUtil.getBundle(rscBundle, request);
				localizedStr = rsc.getString(nlsId);
				if (localizedStr == null)
				{
					localizedStr = defValue;
				}
			}
			catch (MissingResourceException ex)
			{
				localizedStr = defValue;
			}
			return localizedStr;
		}
	}

	/**
	* Simple utility for storing the current PageInfo in the HttpServletRequest
	* 
	* @param PageInfo
	* @param HttpServletRequest
	* */
	public static void setPageInfo(HttpServletRequest request, PageInfo pageInfo)
	{
		request.setAttribute("currentPageInfo", pageInfo);
	}

	/**
	* Simple utility for retrieving the current PageInfo from the HttpServletRequest
	*
	* @param HttpServletRequest
	* */
	public static PageInfo getPageInfo(HttpServletRequest request)
	{
		// Null when setPageInfo has not stored a PageInfo in this request.
		PageInfo res = null;
		Object obj = request.getAttribute("currentPageInfo");
		if (obj instanceof PageInfo)
		{
			res = (PageInfo) obj;
		}
		return res;
	}

	public static PageForward getConfirmationPage(
			PageInfo pageInfo,
			String questionText,
			String source,
			Object message)
	{

		// Stores the confirmation data on the request and forwards to the confirmation page. Its
		// yes and no events are the source followed by confirmationYes or confirmationNo, so
		// source delete gives deleteconfirmationYes, and it returns to the current page path with
		// the current properties.
		HttpServletRequest request = pageInfo.getServletRequest();

		ConfirmationPageData cpData = new ConfirmationPageData();
		cpData.setQuestionText(questionText);
		String returnUrl = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext())
				+ "/" + URLUtil.getURL(pageInfo.getPath(), pageInfo.getProperties());

		cpData.setReturnURL(returnUrl);
		cpData.setObject(message);
		cpData.storeData(request);
		cpData.setSelectedGlobalTabOrButton("targets");
		String ctxType = request.getParameter("ctxType");
		if (null != ctxType)
		{
			cpData.setSelectedGlobalHeader(ctxType);
		}
		else
		{
			cpData.setSelectedGlobalHeader("");
		}
		cpData.setYesEventName(source + "confirmationYes");
		cpData.setNoEventName(source + "confirmationNo");
		return ConfirmationPageUtils.getPageForward(request, cpData);
	}

	/**
	 * Reports a session expiry and forwards to the error page.
	 */
	public static PageForward getCacheExpiredPage(
			HttpServletRequest request,
			String defaultPage)
	{
		// Code 11 is shown as SESSION_EXPIRED_ERR by getErrorMessage.
		handleException(request, new GenSvcException(11));

		String returnUrl = request.getParameter("returnUrl");
		if (m_log.isDebugEnabled())
		{
			m_log.debug("returnUrl is " + returnUrl);
		}
		// The destination is chosen in this order: the returnUrl parameter, the given default
		// page, the type's homepage from IntegrationManager, then the all-metrics page, each of
		// the last three carrying target, type and ctxType.
		if (null == returnUrl || returnUrl.trim().length() == 0)
		{
			Map defaultReturnPageParams = new HashMap();
			prepareDefaultProperties(request, defaultReturnPageParams);

			if (null == defaultPage)
			{
				String targetType = getTargetType(request);
				returnUrl = IntegrationManager.getTargetHomepageURL(
						request.getSession().getServletContext(),
						request,
						targetType,
						defaultReturnPageParams);
				if (null == returnUrl || returnUrl.trim().length() == 0)
				{
					returnUrl = URLUtil.getURL(
							"/em/faces/core-metric-allMetrics",
							defaultReturnPageParams);
				}
			}
			else
			{
				returnUrl = URLUtil.getURL(defaultPage, defaultReturnPageParams);
			}
		}
		ServletContext context = request.getSession().getServletContext();
		String destination = EMServletUtil.getConsoleServletPath(context) + "/"
				+ returnUrl;
		// The error page receives the full destination through the gensvcErrorDestination request
		// attribute.
		request.setAttribute("gensvcErrorDestination", destination);

		Map props = new HashMap();
		prepareDefaultProperties(request, props);

		PageForward errorPage = new PageForward("gensvc/gensvcError");
		errorPage.setForwardProperties(props);
		return errorPage;
	}

	/**
	 * Unlike getCacheExpiredPage, the given returnUrl is used as it is, with no fallback, and the
	 * message is shown only if no error is shown yet.
	 */
	public static PageForward getErrorPage(
			HttpServletRequest request,
			String returnUrl,
			String message)
	{
		if (message != null)
		{
			showError(request, message);
		}

		ServletContext context = request.getSession().getServletContext();
		String destination = EMServletUtil.getConsoleServletPath(context) + "/"
				+ returnUrl;
		request.setAttribute("gensvcErrorDestination", destination);

		Map props = new HashMap();
		prepareDefaultProperties(request, props);

		PageForward errorPage = new PageForward("gensvc/gensvcError");
		errorPage.setForwardProperties(props);
		return errorPage;
	}

	/**
	 * Example: page p, settings class a.B, target t of type x gives p:a.B:t:x.
	 */
	public static String getCachedPageSettingsKey(
			Class pageSettings,
			String pageName,
			String targetName,
			String targetType)
	{

		return pageName + ":" + pageSettings.getName() + ":" + targetName + ":" + targetType;
	}

	/**
	 * Page Settings methods
	 */
	public static Object loadCachedPageProperties(PageSegmentContext ctx, Class settings)
	{
		// Keyed by the segment's instance name; returns null when nothing is cached, unlike the
		// PageInfo variant.
		HttpServletRequest req = ctx.getHttpServletRequest();
		ServletContext context = req.getSession().getServletContext();

		String targetName = req.getParameter("target");
		String targetType = req.getParameter("type");
		Object pageSettings = CacheHelper.getCachedObject(
				context,
				req,
				getCachedPageSettingsKey(
						settings,
						ctx.getPageSegmentInstanceName(),
						targetName,
						targetType));
		return pageSettings;
	}

	/**
	 * The key uses the runtime class of the settings object, so loading must pass that same class
	 * to find it.
	 */
	public static void saveCachedPageProperties(PageSegmentContext ctx, Object pageSettings)
	{
		HttpServletRequest req = ctx.getHttpServletRequest();
		ServletContext context = req.getSession().getServletContext();

		String targetName = req.getParameter("target");
		String targetType = req.getParameter("type");
		CacheHelper.setCachedObject(
				context,
				req,
				getCachedPageSettingsKey(
						pageSettings.getClass(),
						ctx.getPageSegmentInstanceName(),
						targetName,
						targetType),
				pageSettings,
				3600000L); // lives for 1 hour in the session.
	}

	/**
	 * On a cache miss a new instance of the settings class is made, which needs an accessible
	 * no-argument constructor; it is not cached, and any failure there gives null.
	 */
	public static Object loadCachedPageProperties(PageInfo ctx, Class settings)
	{
		HttpServletRequest req = ctx.getServletRequest();
		ServletContext context = ctx.getServletContext();

		String targetName = req.getParameter("target");
		String targetType = req.getParameter("type");
		Object pageSettings = CacheHelper.getCachedObject(
				context,
				req,
				getCachedPageSettingsKey(
						settings,
						ctx.getFileName(),
						targetName,
						targetType));

		if (pageSettings == null)
		{
			try
			{
				return settings.newInstance();
			}
			catch (Exception e)
			{
				return null;
			}
		}

		return pageSettings;
	}

	public static void saveCachedPageProperties(PageInfo ctx, Object pageSettings)
	{
		HttpServletRequest req = ctx.getServletRequest();
		ServletContext context = ctx.getServletContext();

		String targetName = req.getParameter("target");
		String targetType = req.getParameter("type");
		CacheHelper.setCachedObject(
				context,
				req,
				getCachedPageSettingsKey(
						pageSettings.getClass(),
						ctx.getFileName(),
						targetName,
						targetType),
				pageSettings,
				3600000L); // lives for 1 hour in the session.
	}

	public static PageForward handleShowMessageEvent(HttpServletRequest request)
	{
		// Consumes a pending inter-page message and shows it as confirmation, info or warning, as
		// the event parameter says; a Map body names a bundle under RSC_BUND_NAME and a key under
		// SUM_MSG_KEY. Other events consume the message without showing it, and the method always
		// returns null.
		String event = request.getParameter("event");
		String messageToBeShown = null;

		if (MessageManager.peekMessage(request) != null) // If there is a message in the MM, proceed.
		{
			InterPageMessage ipm = MessageManager.consumeMessage(request);
			if (ipm != null)
			{
				// Get the message to be shown from the IPM
				Object body = ipm.getBody();
				if (body instanceof String)
				{
					// body is the message to be shown
					messageToBeShown = (String) body;
				}
				else if (body instanceof Map)
				{
					// the body of the IPM is key-value pairs
					Map ipmbMap = (Map) body;
					String resourceBundleName = (String) ipmbMap.get("RSC_BUND_NAME");
					String msgKey = (String) ipmbMap.get("SUM_MSG_KEY");
					Locale locale = NLSUtil.getClientLocale(request);
					ResourceBundle rb = ResourceBundle.getBundle(resourceBundleName, locale);
					if (rb == null)
					{
						return null;
					}
					if (msgKey != null)
					{
						messageToBeShown = rb.getString(msgKey);
					}
				}
				if (messageToBeShown != null)
				{
					if ("showConfirmation".equals(event))
					{
						showConfirmation(request, messageToBeShown);
					}
					else if ("showInfo".equals(event))
					{
						showInfo(request, messageToBeShown);
					}
					else if ("showWarning".equals(event))
					{
						showWarning(request, messageToBeShown);
					}
				}
			}
		}

		// No page forwards
		return null;
	}

	public static boolean isShowMessageEvent(HttpServletRequest request)
	{
		// Matches the same three events that handleShowMessageEvent acts on.
		String event = request.getParameter("event");
		if ("showInfo".equals(event) || "showConfirmation".equals(event)
				|| "showWarning".equals(event))
		{
			return true;
		}
		return false;
	}

	/**
	 * UI specific privilege check.
	 * 
	 * NULL -> User Has required  Privilege.
	 * Appropriate Error Message -> User lacks required privilege.
	 */
	public static String checkUserPrivs(
			HttpServletRequest request,
			String targetName,
			String targetType,
			int funcType,
			OracleConnection conn)
			throws MetaDataException
	{

		StringBuffer errMsg = new StringBuffer();
		// A non-zero result from getHasPrivilege means the privilege is missing; errMsg collects
		// the detail, used only for function type 4.
		int result = MetaDataUtil.getHasPrivilege(
				targetName,
				targetType,
				funcType,
				conn,
				errMsg);

		if (result != 0)
			return getNoPrivsError(request, funcType, errMsg.toString());

		return null;
	}

	/**
	  * Check for operator privilege.
	  */
	public static boolean hasOperatorPrivilege(
			String targetName,
			String targetType,
			OracleConnection conn)
	{
		// Checks function type 3, the type getNoPrivsError maps to OPERATOR_PRIV_REQ_MSG; a
		// metadata failure counts as no privilege.
		try
		{
			StringBuffer errMsg = new StringBuffer();
			int result = MetaDataUtil.getHasPrivilege(
					targetName,
					targetType,
					3,
					conn,
					errMsg);
			return (result == 0);
		}
		catch (MetaDataException e)
		{
			return false;
		}
	}

	private static String getNoPrivsError(
			HttpServletRequest request,
			int funcType,
			String errMsg)
	{
		// Function types 3 and 16 give the operator message, 6 the view message, and 4 the
		// beacon-list message with errMsg as its argument, or the operator message when errMsg is
		// empty or the text null; other types give null, the same value checkUserPrivs returns
		// when the privilege is held.
		ResourceBundle rb = NLSUtil.getBundle(
				WebsiteResourceBundle.class.getName(),
				request);
		if (funcType == 3)
		{
			return rb.getString("OPERATOR_PRIV_REQ_MSG");
		}
		else if (funcType == 4)
		{
			if (null == errMsg || "".equals(errMsg) || "null".equals(errMsg))
			{
				return rb.getString("OPERATOR_PRIV_REQ_MSG");
			}

			String msg = rb.getString("USE_BCN_PRIV_REQ_BCN_LIST_MSG");
			return MessageFormat.format(msg, errMsg);
		}
		else if (funcType == 6)
		{
			return rb.getString("VIEW_PRIV_REQ_MSG");
		}
		else if (funcType == 16)
		{
			return rb.getString("OPERATOR_PRIV_REQ_MSG");
		}

		return null;
	}

	public static String getTxnHomePageUrl(
			HttpServletRequest request,
			String txnName,
			String txnId)
	{

		// Builds the test home page URL from the target context plus txnId and txnName, each only
		// when non-empty.
		Map properties = new HashMap(5);
		prepareDefaultProperties(request, properties);

		if (txnId != null && txnId.length() > 0)
		{
			properties.put("txnId", txnId);
		}

		if (txnName != null && txnName.length() > 0)
		{
			properties.put("txnName", txnName);
		}

		request.getSession().getServletContext();
		String testUrl = URLUtil.getURL("monitoring/website/txn/txnHomepage", properties);
		return testUrl;
	}

	public static void addRelatedLink(
			HttpServletRequest request,
			String name,
			String desc,
			String dest,
			ArrayList links)
	{
		// Each link is a map with name, desc and link keys; prepareRelatedLinks sorts the list by
		// name in the client locale before storing it.
		Map linkData = new HashMap(3);
		linkData.put("name", name);
		linkData.put("desc", desc);
		linkData.put("link", dest);
		links.add(linkData);
	}

	public static void prepareRelatedLinks(HttpServletRequest request, ArrayList links)
	{
		Collections.sort(links, new NamedStringComparator("name", NLSUtil
				.getClientLocale(request)));

		request.setAttribute("relatedLinks", links);
	}

	// Number Formatting Utilities for the Locale Sensitive UI Work.
	public static String formatNumber(Locale locale, Number value, boolean groupingUsed)
	{
		// Each call builds its own NumberFormat, so concurrent calls to these static methods share
		// no formatter state.
		NumberFormat nf = NumberFormat.getNumberInstance(locale);
		nf.setGroupingUsed(groupingUsed);
		return nf.format(value);
	}

	public static String formatNumber(Locale locale, double value, boolean groupingUsed)
	{
		NumberFormat nf = NumberFormat.getNumberInstance(locale);
		nf.setGroupingUsed(groupingUsed);
		return nf.format(value);
	}

	public static String formatInteger(Locale locale, Number value, boolean groupingUsed)
	{
		NumberFormat nf = NumberFormat.getIntegerInstance(locale);
		nf.setGroupingUsed(groupingUsed);
		return nf.format(value);
	}

	public static String formatInteger(Locale locale, int value, boolean groupingUsed)
	{
		NumberFormat nf = NumberFormat.getIntegerInstance(locale);
		nf.setGroupingUsed(groupingUsed);
		return nf.format(value);
	}

	public static Number parseNumber(Locale locale, String source) throws ParseException
	{
		// Grouping is off, so in an English locale '1,000' stops at the comma and parse throws.
		NumberFormat nf = NumberFormat.getNumberInstance(locale);
		nf.setGroupingUsed(false);
		return parse(nf, source);
	}

	public static Integer parseInteger(Locale locale, String source) throws ParseException
	{
		// The integer instance parses integer values only, so '12.5' stops at the decimal point
		// and throws; a Long result such as 3000000000 is narrowed by intValue and wraps to
		// -1294967296.
		NumberFormat nf = NumberFormat.getIntegerInstance(locale);
		nf.setGroupingUsed(false);
		Number result = parse(nf, source);
		if (result instanceof Integer)
		{
			return (Integer) result;
		}
		return new Integer(result.intValue());
	}

	private static Number parse(NumberFormat nf, String source) throws ParseException
	{
		// The whole string must be consumed: '12abc' throws with error offset 2, and input where
		// nothing parses throws with the format's error index.
		ParsePosition parsePosition = new ParsePosition(0);
		Number result = nf.parse(source, parsePosition);
		if (parsePosition.getIndex() == 0)
		{
			throw new ParseException(
					"Unparseable number: \"" + source + "\"",
					parsePosition.getErrorIndex());
		}
		if (parsePosition.getIndex() != source.length())
		{
			throw new ParseException(
					"Unparseable number: \"" + source + "\"",
					parsePosition.getIndex());
		}
		return result;
	}

	public static void prepareApplyWizardTrain(HttpServletRequest request)
	{
		request.getParameter("target");
		request.getParameter("type");

		// Puts on the request a three-step apply navigation standing at step 2 and not final, plus
		// a view bean whose showNavigation is true.
		Map viewBean = new HashMap(); // To pass the showNavigation property to the page
		viewBean.put("showNavigation", Boolean.TRUE);

		ApplyNavigationData navData = new ApplyNavigationData(request);
		navData.setNumberOfSteps(3);
		navData.setCurrentStep(2);
		navData.setIsFinalStep(Boolean.FALSE);
		request.setAttribute("viewBean", viewBean);
		request.setAttribute("navData", navData);
	}

	/**
	 * Determines from the inter page message parameters whether the page was
	 * reached from a menu.
	 * 
	 * @return true if reached from a menu
	 */
	public static boolean isOutcomeFromMenu()
	{
		// Outcome: an exception while getting the bean gives true; a null bean gives false; a
		// missing or empty parameter map gives true; activity type REMOVE gives false; any other
		// or missing activity type gives true.
		boolean fromMenu = false;
		InterPageMessageBean ipmbean = null;
		try
		{
			ipmbean = InterPageMessageBean.getCurrentInstance();
		}
		catch (Exception e)
		{
			// Without an InterPageMessageBean the origin cannot be determined.
			fromMenu = true;
			// log the exception 
			m_log.warn("Exception Occured while trying to get IPM Bean, Possible reason: Originating pg is UIX"
					+ e.getMessage());
		}
		Map map = null;

		if (ipmbean != null)
		{
			map = ipmbean.getParams();

			if (map != null && map.size() != 0 && !map.isEmpty())
			{
				String val = (String) map.get("sdk_navi_param_activity_type");

				if ("REMOVE".equals(val))
				{
					fromMenu = false;
				}
				else
				{
					fromMenu = true;
				}
			}
			else
			{
				fromMenu = true;
			}
		}

		return fromMenu;
	}

	// Service Framework related.
	public static boolean verifySysHasAvail(
			OracleConnection conn,
			String systemName,
			String systemType) throws GenSvcException, SQLException
	{
		// Null name or type fails with code 2 or 3 before any database call. The output flag of
		// CHECK_SYS_AVAIL_EXISTS decides: N gives false and any other value gives true.
		if (null == systemName)
		{
			throw new GenSvcException(2);
		}
		if (null == systemType)
		{
			throw new GenSvcException(3);
		}
		OracleCallableStatement stmt = null;
		String procedure = "BEGIN MGMT_SERVICE.CHECK_SYS_AVAIL_EXISTS(?, ?, ?); END;";
		boolean exists = false;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(procedure);
			stmt.clearParameters(); // clear bind parameters
			int iBind = 1;
			stmt.setString(iBind++, systemName);
			stmt.setString(iBind++, systemType);
			int iFirstOut = iBind;
			stmt.registerOutParameter(iBind++, Types.VARCHAR);
			stmt.execute();
			// Capture output;
			String sysAvailExists = stmt.getString(iFirstOut);
			if (sysAvailExists.equals("N"))
			{
				exists = false;
			}
			else
			{
				exists = true;
			}

		}
		catch (SQLException ex)
		{
			throw new GenSvcException(ex);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return exists;
	}

	/*
	 * Returns whether the service has a non-blank "system_avail_is_included" property.
	 */
	public static boolean verifySysAvailIncluded(
			OracleConnection conn,
			String svcName,
			String svcType) throws GenSvcException, SQLException
	{

		if (null == svcName)
		{
			throw new GenSvcException(2);
		}
		if (null == svcType)
		{
			throw new GenSvcException(3);
		}
		PreparedStatement pstmt = null;
		String procedure = "select property_value from mgmt_target_properties where target_guid = hextoraw(?) "
				+ "and property_name = ?";
		ResultSet rs = null;
		boolean isSysIncluded = false;
		try
		{
			pstmt = conn.prepareStatement(procedure);
			pstmt.clearParameters(); // clear bind parameters
			// The service GUID is found first through getTargetGUID; an unknown service binds
			// null, matches no row and so gives false.
			pstmt.setString(1, getTargetGUID(conn, svcName, svcType));
			pstmt.setString(2, "system_avail_is_included");

			rs = pstmt.executeQuery();
			while (rs.next())
			{
				String propertyVal = rs.getString(1);
				// With several rows the last one decides; null, a single space or empty counts as
				// not included, while other whitespace, such as two spaces, counts as included.
				if (!(null == propertyVal || propertyVal.equals(" ") || propertyVal
						.length() == 0))
				{
					isSysIncluded = true;
				}
				else
				{
					isSysIncluded = false;
				}
			}
		}
		catch (SQLException ex)
		{
			throw new GenSvcException(ex);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return isSysIncluded;
	}

	public static String getTargetGUID(OracleConnection conn, String svcName, String svcType)
			throws GenSvcException, SQLException
	{
		// Returns the GUID of the last row read, or null when no target has that name and type.
		if (null == svcName)
		{
			throw new GenSvcException(2);
		}
		if (null == svcType)
		{
			throw new GenSvcException(3);
		}

		PreparedStatement pstmt = null;
		String procedure = "select target_guid from mgmt_targets where target_name = ? and target_type = ?";
		ResultSet rs = null;
		String targetGuid = null;
		try
		{
			pstmt = conn.prepareStatement(procedure);
			pstmt.clearParameters(); // clear bind parameters
			pstmt.setString(1, svcName);
			pstmt.setString(2, svcType);

			rs = pstmt.executeQuery();
			while (rs.next())
			{
				targetGuid = rs.getString(1);
			}
		}
		catch (SQLException ex)
		{
			throw new GenSvcException(ex);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return targetGuid;
	}

	public static boolean verifyIsBeaconMonOthrTgts(
			HttpServletRequest request,
			ServletContext context,
			String targetName)
	{
		// True when the named beacon takes part in the availability of at least one target other
		// than itself; the outer joins to targets and templates do not affect the answer, only
		// whether any row exists. On failure it returns what was found so far.
		OracleConnection conn = null;
		PreparedStatement pStmt = null;
		ResultSet result = null;
		boolean isMonitoringTgts = false;
		// Check if this beacon is monitoring other system/service than the one it is participating in.
		try
		{
			conn = getConnection(request);
			pStmt = conn
					.prepareStatement(
							"WITH avail_tgts AS ( "
							+ "   SELECT avail.target_guid target_guid "
							+ "     FROM mgmt_bcn_target avail "
							+ "     WHERE participates_avail = 'Y' "
							+ "       AND beacon_target_guid != target_guid "
							+ "       AND beacon_target_guid = "
							+ "           ( "
							+ "            SELECT target_guid "
							+ "              FROM mgmt_targets "
							+ "              WHERE target_name = ? "
							+ "                AND target_type = 'oracle_beacon' "
							+ "          ) "
							+ ") "
							+ "SELECT avail.target_guid, "
							+ "       NVL(tgt.target_name, tem.template_name), "
							+ "       NVL(tgt.target_type, tem.target_type), "
							+ "       NVL2(tgt.target_name, 'IS_TARGET', "
							+ "       NVL2(tem.template_name, 'IS_TEMPLATE', 'USER_PRIV_REQ')) "
							+ "  FROM avail_tgts avail, mgmt_targets tgt, mgmt_templates tem "
							+ " WHERE avail.target_guid = tgt.target_guid (+) "
							+ "   AND avail.target_guid = tem.template_guid(+) ");
			pStmt.setString(1, targetName);
			result = pStmt.executeQuery();

			while (result.next())
			{
				isMonitoringTgts = true;
			}
		}
		catch (GenSvcException e)
		{
			return isMonitoringTgts;
		}
		catch (SQLException e)
		{
			return isMonitoringTgts;
		}
		finally
		{
			JDBCUtil.close(pStmt, result);
			JDBCUtil.close(conn);
		}

		return isMonitoringTgts;
	}

	public static boolean hasPromotedMetricDep(HttpServletRequest request, String targetGuid)
	{
		// Asks GET_PROMOTED_TGT_MET for the metrics promoted from the target, with no GUID filter,
		// and returns true at the first one with a non-blank key value, outside the Response
		// metric group and from another target. Failures are reported through handleException and
		// give false.
		boolean hasMetricDep = false;
		String SQL = "BEGIN EM_METRIC.GET_PROMOTED_TGT_MET( ?, ?, ?); END;";
		OracleCallableStatement stmt = null;
		Array depListArray = null;
		OracleConnection conn = null;
		ResultSet result = null;
		try
		{
			conn = getConnection(request);
			stmt = (OracleCallableStatement) conn.prepareCall(SQL);
			stmt.clearParameters();

			stmt.setString(1, targetGuid);
			stmt.setNull(2, Types.ARRAY, "MGMT_TARGET_GUID_ARRAY");
			stmt.registerOutParameter(3, Types.ARRAY, "EM_MET_INFO_ARR");

			stmt.execute();
			depListArray = stmt.getARRAY(3);

			if (depListArray != null)
			{
				Object[] metArr = (Object[]) ((oracle.sql.ARRAY) depListArray)
						.getArray();
				for (int i = 0; i < metArr.length; i++)
				{
					STRUCT metrics = (STRUCT) metArr[i];
					Object[] fields = metrics.getAttributes();

					String keyValue = (String) fields[0];
					byte[] deptargetguid = (byte[]) fields[2];
					// The dependency GUID arrives as raw bytes and is turned into a string with
					// RAW.stringValue, so targetGuid must be in that same string form for the
					// comparison to match.
					String dep_target_guid = (new RAW(deptargetguid)).stringValue();
					String metricGroupName = (String) fields[3];

					// A dependency counts when it has a non-blank key value, is not a
					// "Response" metric and belongs to a different target.
					if (isNotNullNotEmptyNotWhiteSpaceOnly(keyValue)
							&& !metricGroupName.equals("Response")
							&& !isGuidMatches(dep_target_guid, targetGuid))
					{
						hasMetricDep = true;
						return hasMetricDep;
					}
				}
			}
		}
		catch (GenSvcException ex)
		{
			GenSvcUtil.handleException(request, ex);
		}
		catch (SQLException e)
		{
			GenSvcUtil.handleException(request, e);
		}
		finally
		{
			JDBCUtil.close(result);
			JDBCUtil.close(conn, stmt);
		}
		return hasMetricDep;
	}

	private static boolean isGuidMatches(String dep_target_guid, String targetGuid)
	{
		// A null or blank dependency GUID never matches, so such a metric counts as coming from
		// another target.
		boolean guidMatches = false;
		if (isNotNullNotEmptyNotWhiteSpaceOnly(dep_target_guid))
		{
			if (dep_target_guid.equals(targetGuid))
			{
				guidMatches = true;
			}
			else
			{
				guidMatches = false;
			}
		}
		return guidMatches;
	}

	private static boolean isNotNullNotEmptyNotWhiteSpaceOnly(String string)
	{
		// trim removes every character up to and including the space, so tabs and newlines alone
		// also count as blank.
		return string != null && !string.isEmpty() && !string.trim().isEmpty();
	}

	public static int getCountOfEnabledTestsForService(
			OracleConnection connection,
			String targetName,
			String targetType) throws SQLException
	{
		PreparedStatement pst = null;
		ResultSet rs = null;

		// Counts test definitions in state M for the named target, 0 when no target matches; the
		// caller keeps and closes the connection.
		String sql = "select count(bcn_test.Target_Guid) from  "
				+ " mgmt_bcn_txn_defn bcn_test "
				+ "     join mgmt_targets mt on (bcn_test.Target_Guid = mt.Target_Guid) "
				+ "    where mt.target_name=? and mt.target_type=? and bcn_test.State = 'M' ";

		int count = 0;
		try
		{
			pst = connection.prepareStatement(sql);
			pst.setString(1, targetName);
			pst.setString(2, targetType);
			rs = pst.executeQuery();
			if (rs.next())
			{
				count = rs.getInt(1);
			}
		}
		finally
		{
			JDBCUtil.close(pst, rs);
		}
		return count;
	}

	public static ArrayList getServiceTargetDetails(
			OracleConnection conn,
			String svcName,
			String svcType) throws GenSvcException, SQLException
	{
		// Returns the type metadata version and then a Boolean for the system availability
		// property, using the same blank rule as verifySysAvailIncluded, or an empty list when the
		// service is not found; callers read the values by position.
		ArrayList data = new ArrayList();
		if (null == svcName)
		{
			throw new GenSvcException(2);
		}
		if (null == svcType)
		{
			throw new GenSvcException(3);
		}

		PreparedStatement pstmt = null;
		String procedure = "select t.type_meta_ver, "
				+ "(select tp.property_value from mgmt_target_properties tp "
				+ "where tp.target_guid = t.target_guid and tp.property_name = ? "
				+ "and rownum = 1) as prop_value from mgmt_targets t "
				+ "where t.target_name = ? and t.target_type = ? ";

		ResultSet rs = null;
		boolean isSysIncluded = false;
		try
		{
			pstmt = conn.prepareStatement(procedure);
			pstmt.clearParameters(); // clear bind parameters
			pstmt.setString(1, "system_avail_is_included");
			pstmt.setString(2, svcName);
			pstmt.setString(3, svcType);

			rs = pstmt.executeQuery();
			if (rs.next())
			{
				data.add(rs.getString(1));

				String propertyVal = rs.getString(2);
				if (!(null == propertyVal || propertyVal.equals(" ") || propertyVal
						.length() == 0))
				{
					isSysIncluded = true;
				}
				else
				{
					isSysIncluded = false;
				}
				data.add(new Boolean(isSysIncluded));
			}
		}
		catch (SQLException ex)
		{
			throw new GenSvcException(ex);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return data;
	}

	/**
	 * Checks whether beacons share an agent: with no beacon name, whether two of the
	 * given beacons are on the same agent; otherwise whether the named beacon's agent
	 * already hosts one of the given beacons.
	 * 
	 * @param bcnname
	 * @param beacons
	 * @param conn
	 * @return true if a duplicate agent exists
	 * @throws GenSvcException
	 */
	public static boolean validateForBeaconOnSameAgent(
			String bcnname,
			ArrayList beacons,
			OracleConnection conn) throws GenSvcException
	{
		boolean dupExists = false;
		try
		{
			// With no beacon name a duplicate means two beacons map to the same agent: agents a1,
			// a2, a1 make a set of 2 against a list of 3, giving true.
			ArrayList agentNames = getBcnAgentNames(beacons, conn);

			if (bcnname == null)
			{
				Set inputSet = new HashSet(agentNames);
				if (inputSet.size() < agentNames.size())
				{
					dupExists = true;
				}
			}
			else
			{
				// With a name, that beacon's own agent is looked up and sought in the list; when
				// the agent is unknown the lookup gives null, which matches only a null entry in
				// the list.
				String agent = getAgentName(bcnname, conn);
				if (agentNames.contains(agent))
				{
					dupExists = true;
				}
			}
		}
		catch (GenSvcException ex)
		{
			// Failures are rethrown with code 20405, which getErrorMessage shows as
			// SQL_EXECUTION_ERR followed by the detail.
			throw new GenSvcException(ex.getLocalizedMessage(), 20405);
		}
		return dupExists;
	}

	private static String getAgentName(String bcnname, OracleConnection conn)
			throws GenSvcException
	{
		// Finds the agent target that shares the beacon's emd_url; the first row, or null when
		// none matches.
		PreparedStatement pstmt = null;
		String procedure = "select t2.target_name FROM mgmt_targets t1, mgmt_targets t2 "
				+ "where t1.emd_url = t2.emd_url AND t1.target_type = ? AND t2.target_type = ? AND "
				+ "t1.target_name = ? ";
		ResultSet rs = null;
		String agentName = null;
		try
		{
			pstmt = conn.prepareStatement(procedure);
			pstmt.clearParameters(); // clear bind parameters
			pstmt.setString(1, "oracle_beacon");
			pstmt.setString(2, "oracle_emd");
			pstmt.setString(3, bcnname);

			rs = pstmt.executeQuery();
			if (rs.next())
			{
				agentName = rs.getString(1);
			}
		}
		catch (SQLException ex)
		{
			throw new GenSvcException(ex);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return agentName;
	}

	/**
	 * Returns the agent names of the given beacons.
	 * 
	 * @param beacons
	 * @param conn
	 * @return list of agent names
	 * @throws GenSvcException
	 */
	private static ArrayList getBcnAgentNames(ArrayList beacons, OracleConnection conn)
			throws GenSvcException
	{

		// A null list entry leaves a null id in the array sent to GET_BEACONS_AGENT_LIST. Agent
		// names come back one per cursor row, and validateForBeaconOnSameAgent depends on
		// duplicate names being kept in the list.
		String[] beaconIds = new String[beacons.size()];
		for (int i = 0; i < beacons.size(); i++)
		{
			Beacon beacon = (Beacon) beacons.get(i);
			if (beacon != null)
			{
				beaconIds[i] = beacon.getGuid();
			}
		}
		OracleCallableStatement stmt = null;
		ResultSet cursor = null;
		ArrayList agentNames = new ArrayList();

		String GET_BEACONS_AGENT_LIST = "begin MGMT_BCN_TXN_VIEW." + "GET_BEACONS_AGENT_LIST(?,?); end;";

		final String SMP_EMD_STRING_ARRAY = "SMP_EMD_STRING_ARRAY";

		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(GET_BEACONS_AGENT_LIST);
			ARRAY beaconArray = JDBCUtil.getArray(conn, SMP_EMD_STRING_ARRAY, beaconIds);

			int index = 1;

			stmt.setARRAY(index++, beaconArray);

			stmt.registerOutParameter(index++, OracleTypes.CURSOR);

			stmt.execute();
			// index is 3 after the two bindings; stepping back gives 2, the position of the cursor
			// out parameter.
			index--;
			cursor = stmt.getCursor(index);

			if (cursor != null)
			{
				while (cursor.next())
				{
					String agentName = cursor.getString(1);
					agentNames.add(agentName);
				}
			}
		}
		catch (SQLException ex)
		{
			throw new GenSvcException(ex);
		}
		finally
		{
			JDBCUtil.close(cursor);
			JDBCUtil.close(stmt);
		}
		return agentNames;
	}

	public static boolean isTargetOfTypeService(
			Connection conn,
			String strtTargetType) throws SQLException
	{
		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		try
		{
			// True when the type has an is_service property, its name compared case-insensitively,
			// with value '1'; SQL failures propagate after the statement is closed.
			int recordCount = 0;
			stmt = (OracleCallableStatement) conn
					.prepareCall("select 1 from mgmt_type_properties "
							+ "where target_type=? and upper"
							+ "(PROPERTY_NAME)  = upper('is_service') and "
							+ "PROPERTY_VALUE = '1'");
			stmt.clearParameters();
			stmt.setString(1, strtTargetType);
			rs = stmt.executeQuery();
			if (!rs.next())
			{
				return false;
			}
			return true;
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * This Method is used for getting the Applicable Member Service TypesList
	 * 
	 * Steps needed: 
	 * I.	If the "allowed_member_types" type property is not empty,
	 *		use it to get the list of all applicable member service types
	 * 
	 *    OR
	 *  
	 * II.	If "allowed_member_types" is empty, get all service types as a Applicable List
	 * 
	 * @param target_type
	 * @return applicableMemberServiceTypes
	 * @throws SQLException
	 */

	public static List<String> getApplicableMemberServiceTypes(String target_type) throws SQLException
	{
		List<String> applicableMemberServiceTypes = new ArrayList<String>();
		String allowed_member_types = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		try
		{
			// Get the result set into this rs variable
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OracleCallableStatement) conn
					.prepareCall("SELECT PROPERTY_VALUE FROM MGMT_TYPE_PROPERTIES WHERE TARGET_TYPE=? AND upper(PROPERTY_NAME) =upper(?)");
			stmt.clearParameters();
			stmt.setString(1, target_type);
			stmt.setString(2, ALLOWED_MEMBER_TYPES);
			rs = stmt.executeQuery();
			if (rs.next())
				allowed_member_types = rs.getString(1);

			// A blank or whitespace-only property counts as absent, and then every service type
			// that has targets is returned.
			if (allowed_member_types != null && !allowed_member_types.trim().equals(""))
			{
				applicableMemberServiceTypes = getAllowedMembersOfTypeService(
						conn,
						allowed_member_types);
			}
			else
			{
				applicableMemberServiceTypes = getAllTargetTypesOfTypeService(conn);
			}
		}
		catch (SQLException e)
		{
			m_log.error("SQL Exception occured during retrieval of target types", e);
			throw e;
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(conn, stmt, rs);
		}

		return applicableMemberServiceTypes;
	}

	private static List<String> getAllowedMembersOfTypeService(
			Connection conn,
			String allowed_member_types) throws SQLException
	{
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		// Returns the listed types that are services and have at least one target. The list is
		// split on commas without trimming, so 'a, b' passes ' b' with its leading space and that
		// entry matches no type.
		List<String> applicableMemberServiceTypes = new ArrayList<String>();

		try
		{
			stmt = (OracleCallableStatement) conn
					.prepareCall("SELECT DISTINCT mtp.target_type "
							+ "FROM mgmt_type_properties mtp "
							+ "WHERE EXISTS (select 1 from mgmt_targets mt where mt.target_type = mtp.target_type) "
							+ "AND upper(mtp.property_name) = upper(?) "
							+ "AND mtp.property_value = '1' "
							+ "AND mtp.target_type in ("
							+ "SELECT * FROM TABLE( "
							+ "CAST( ? AS SMP_EMD_STRING_ARRAY)))");

			stmt.clearParameters();
			stmt.setString(1, IS_SERVICE);

			// Parsing of allowed_member_types String based on Comma delimiter
			String[] allowed_member_typesArr = allowed_member_types.split(",");
			ARRAY allowed_member_typesDBArr = JDBCUtil.getArray(
					conn,
					"SMP_EMD_STRING_ARRAY",
					allowed_member_typesArr);
			stmt.setARRAY(2, allowed_member_typesDBArr);

			rs = stmt.executeQuery();
			while (rs.next())
			{
				applicableMemberServiceTypes.add(rs.getString(1));
			}
		}
		catch (SQLException e)
		{
			m_log.error(
					"SQL Exception occured while executing getAllowedMembersOfTypeService",
					e);
			throw e;
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
		}
		return applicableMemberServiceTypes;
	}

	private static List<String> getAllTargetTypesOfTypeService(Connection conn)
			throws SQLException
	{
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		// Same query without the list filter; here the property name is compared exactly, not
		// case-insensitively.
		List<String> applicableMemberServiceTypes = new ArrayList<String>();

		try
		{
			stmt = (OracleCallableStatement) conn
					.prepareCall("SELECT DISTINCT mtp.target_type "
							+ "FROM mgmt_type_properties mtp "
							+ "WHERE EXISTS (select 1 from mgmt_targets mt where mt.target_type = mtp.target_type) "
							+ "AND mtp.property_name = ? "
							+ "AND mtp.property_value = '1' ");

			stmt.clearParameters();
			stmt.setString(1, IS_SERVICE);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				applicableMemberServiceTypes.add(rs.getString(1));
			}
		}
		catch (SQLException e)
		{
			m_log.error(
					"SQL Exception occured while executing getAllTargetTypesOfTypeService",
					e);
			throw e;
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
		}
		return applicableMemberServiceTypes;
	}

	public static boolean isValid(String inputOption, String inputValue)
	{
		// Each option accepts a display form and a code form, both case-insensitively: option
		// testAvailType accepts test or TESTS in any case. An unknown option or value gives false.
		boolean res = false;

		if ("testAvailType".equals(inputOption)
				&& ("test".equalsIgnoreCase(inputValue) || "TESTS"
						.equalsIgnoreCase(inputValue)))
			return true;

		if ("subsvcAvailType".equals(inputOption)
				&& ("subservice".equalsIgnoreCase(inputValue) || "SUB_SERVICE"
						.equalsIgnoreCase(inputValue)))
			return true;

		if ("systemAvailType".equals(inputOption)
				&& ("system".equalsIgnoreCase(inputValue) || "SYSTEM"
						.equalsIgnoreCase(inputValue)))
			return true;

		if ((("sysdirectAvailType").equals(inputOption))
				&& ("system target directly".equalsIgnoreCase(inputValue) || ("SYSTEM_TARGET_DIRECTLY")
						.equalsIgnoreCase(inputValue)))
			return true;

		if ((("syskeycompAvailType").equals(inputOption))
				&& ("selected components of a system".equalsIgnoreCase(inputValue) || ("SELECTED_COMPONENTS_OF_A_SYSTEM")
						.equalsIgnoreCase(inputValue)))
			return true;

		return res;
	}

	public static void updateSeleniumFiles(
			String targetGuid,
			oracle.sysman.eml.beacon.data.Beacon bcn,
			List<TransactionData> addSeleniumTransactionList,
			List<TransactionData> rmSeleniumTransactionList,
			Connection conn,
			boolean fromVerifyTest) throws RemoteOperationException
	{
		EMDClient.createRemoteEMDClient(bcn.getEmdUrl());

		// Selects the remote TMClient implementation before asking the factory for the beacon's
		// client.
		TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
		TMClient tmClient = null;

		List<TMApplicationMetadataFile> tmPushList = null;
		List<TMApplicationMetadataFileSpec> tmRemoveList = null;

		// Verify-test files get the VT_ prefix and the shorter verify timeout, so their names
		// differ from those of the deployed test's files.
		String testPrefix = "";
		if (fromVerifyTest)
		{
			testPrefix = "VT_";
		}

		String fileTypeSuffix = ".class";
		TransactionData transData = null;

		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle bundle = NLSUtil.getBundle(
				locale,
				ServiceEventsMsg.class.getName());

		try
		{
			tmClient = TMClientFactory.getTMClient(bcn.getEmdUrl());
			// The transfer runs under the execution name beaconJob_<beacon>_<current millis>.
			tmClient.getClientTerminus().setExecutionName(
					"beaconJob_" + bcn.getName() + "_" + System.currentTimeMillis());

			//Remove - Files
			if (null != rmSeleniumTransactionList && rmSeleniumTransactionList.size() > 0)
			{

				tmRemoveList = new LinkedList(); // empty List                

				for (TransactionData txnData : rmSeleniumTransactionList)
				{
					// File names are <prefix><txnId>_<beaconId>.class; for example test T1 on
					// beacon B2 outside a verify test gives T1_B2.class.
					String fileNameKey = txnData.getId() + "_" + bcn.getId();
					String fileName = new StringBuffer(testPrefix).append(fileNameKey).append(
							fileTypeSuffix).toString();
					tmRemoveList.add(new TMClientHelper.RemoveFile(fileName, false));

				}
			}

			//Add - Files

			if (null != addSeleniumTransactionList && addSeleniumTransactionList.size() > 0)
			{
				tmPushList = new LinkedList(); // Empty List                 

				for (TransactionData txnData : addSeleniumTransactionList)
				{
					// transData ends as the last test of the list; the events raised after the
					// push name that test's service, name and type.
					transData = txnData;
					String fileNameKey = txnData.getId() + "_" + bcn.getId();

					// The test file is sent only when marked updated, or always for a verify test;
					// a script property that is neither a Blob nor a byte array sends nothing.
					if (txnData.isTestFileUpdated() || fromVerifyTest)
					{
						String fileName = null;
						byte[] byteData = null;
						Blob blobData = null;
						Object scriptData = txnData.getProperty("SeleniumTestFile");
						if (scriptData instanceof Blob)
						{
							blobData = (Blob) scriptData;
						}
						else if (scriptData instanceof byte[])
						{
							byteData = (byte[]) scriptData;
						}

						fileName = new StringBuffer(testPrefix).append(fileNameKey).append(
								fileTypeSuffix).toString();

						if (blobData != null)
						{
							tmPushList.add(TMClientHelper.createBinaryFile(
									fileName,
									blobData.getBinaryStream()));
						}
						else if (byteData != null)
						{
							ByteArrayInputStream stream = new ByteArrayInputStream(
									byteData);
							tmPushList.add(TMClientHelper.createBinaryFile(
									fileName,
									stream));
						}
					}

					if (txnData.isTestParamFileUpdated() || fromVerifyTest)
					{
						Object paramFileContent = txnData.getProperty("selPropParamFileContent");
						String paramFileName = (String) txnData.getProperty("selPropParamFileName");
						String paramFileUploadedName = null;
						byte[] paramFilebyteData = null;
						Blob paramFileBlobData = null;

						if (null != paramFileContent)
						{
							// Param files are named <prefix>PARAMFILE_<txnId>_<beaconId>_<uploaded
							// name>; nothing is sent when the content property is missing.
							paramFileUploadedName = new StringBuffer(testPrefix).append(
									"PARAMFILE_").append(fileNameKey).append("_").append(
									paramFileName).toString();

							if (paramFileContent instanceof Blob)
							{
								paramFileBlobData = (Blob) paramFileContent;
								tmPushList.add(TMClientHelper.createBinaryFile(
										paramFileUploadedName,
										paramFileBlobData.getBinaryStream()));
							}
							else if (paramFileContent instanceof byte[])
							{
								paramFilebyteData = (byte[]) paramFileContent;
								ByteArrayInputStream tempInStream = new ByteArrayInputStream(
										paramFilebyteData);
								tmPushList.add(TMClientHelper.createBinaryFile(
										paramFileUploadedName,
										tempInStream));
							}
						}
					}

					if (txnData.isTestFileUpdated() || fromVerifyTest)
					{
						// check if any swlib object is present

						String entityURN = (String) txnData.getProperty("swlibURN");

						if (null != entityURN && entityURN.trim().length() > 0)
						{
							// Push all files from the swlib entity

							HashMap<String, ByteArrayInputStream> swlibEntityFiles = getSwlibEntityNonMainFiles(entityURN);

							// Push all the files
							Set<Map.Entry<String, ByteArrayInputStream>> filesStr = swlibEntityFiles.entrySet();
							Iterator<Map.Entry<String, ByteArrayInputStream>> itr = filesStr.iterator();

							while (itr.hasNext())
							{
								Map.Entry<String, ByteArrayInputStream> ent = itr.next();
								tmPushList.add(TMClientHelper.createBinaryFile(
										testPrefix + fileNameKey + "_" + ent.getKey(),
										ent.getValue()));
							}

							//push all the files from referenced entities

							Map<String, Map<String, ByteArrayInputStream>> swlibEntityRefFiles = getSwlibEntityRefFiles(entityURN);
							Set<String> refEntitiesSet = swlibEntityRefFiles.keySet();

							Iterator<String> refEntitiesItr = refEntitiesSet.iterator();

							while (refEntitiesItr.hasNext())
							{
								String refEntUrn = refEntitiesItr.next();
								Map<String, ByteArrayInputStream> files = swlibEntityRefFiles.get(refEntUrn);

								String modRefEntUrn = refEntUrn
										.replaceAll(":", "_");
								Iterator<String> fileNames = files.keySet()
										.iterator();

								while (fileNames.hasNext())
								{

									String refFileName = fileNames.next();
									tmPushList.add(TMClientHelper.createBinaryFile(
											testPrefix + modRefEntUrn + "_"
													+ refFileName,
											files.get(refFileName)));
								}
							}

						}
					}
				}

				int timeout;
				if (fromVerifyTest)
				{
					timeout = PUSH_FILE_TIMEOUT_VERIFY_TEST;
				}
				else
				{
					timeout = PUSH_FILE_TIMEOUT;
				}

				// Nothing is pushed when no file was collected, for example when no test changed;
				// the clear-event check below still runs in that case.
				if (!tmPushList.isEmpty())
					TMClientHelper.pushFiles(tmPushList, tmClient, timeout);

				if (m_log.isDebugEnabled())
				{
					m_log.debug("Successfully Pushed files to Beacon:" + bcn.getName());
				}

				if (!fromVerifyTest)
				{
					// After a successful push a CLEAR event is raised for the last test when its
					// latest job on this beacon has status 4.
					boolean clearEventRequired = isClearEventRequired(transData, conn);
					if (clearEventRequired)
					{
						String clearEvtMessage = MessageFormat.format(bundle
								.getString("CLEAR_QUOTA_EXCEED_EVENT"), new String[] {
								bcn.getName(),
								transData.getTargetName() });
						raiseSvcInfraEvent(
								BEACON_OUT_OF_SPACE,
								targetGuid,
								transData.getTargetName(),
								transData.getTargetType(),
								bcn.getName(),
								transData.getName(),
								transData.getType(),
								SeverityCode.CLEAR,
								clearEvtMessage);
					}
				}
			}
		}
		catch (TMExchangeException e)
		{
			// A transfer failure raises a CRITICAL event for the last test, except for verify
			// tests, and is rethrown as RemoteOperationException; any other failure is only logged
			// and rethrown the same way.
			m_log.error("Cannot transfer files with TMClient", e);
			m_log.error("Failed Pushing files to Beacon:" + bcn.getName());
			if (!fromVerifyTest)
			{
				String evtMessage = MessageFormat.format(bundle.getString("QUOTA_EXCEED_EVENT"), new String[] {
						bcn.getName(),
						transData.getTargetName() });
				raiseSvcInfraEvent(
						BEACON_OUT_OF_SPACE,
						targetGuid,
						transData.getTargetName(),
						transData.getTargetType(),
						bcn.getName(),
						transData.getName(),
						transData.getType(),
						SeverityCode.CRITICAL,
						evtMessage);
			}
			throw new RemoteOperationException(
					"Cannot transfer files with TMClient. Check above for detail trace");
		}
		catch (Exception e)
		{
			m_log.error("Cannot transfer Selenium files with TMClient", e);
			m_log.error("Failed Pushing files to Beacon:" + bcn.getName());
			throw new RemoteOperationException(
					"Cannot transfer files with TMClient. Check logs  for detail trace");
		}
	}

	/**
	 * Defines the bytes in a throwaway class loader only to read the class name they declare;
	 * defineClass with a null name accepts whatever name the bytes contain and throws
	 * ClassFormatError for bytes that are not a valid class.
	 */
	public static String getFullyQualifiedNameFromBytes(byte[] classBytes)
	{
		class TempClassLoader extends ClassLoader
		{

			TempClassLoader(ClassLoader parent)
			{
				super(parent);
			} // constructor

			public Class loadClass(byte[] classBytes, String name)
			{

				return (defineClass(null, classBytes, 0, classBytes.length));

			} // load

		} // TempClassLoader
		TempClassLoader tClassLoader = new TempClassLoader(TempClassLoader.class
				.getClassLoader());
		Class tClass = tClassLoader.loadClass(classBytes, null);
		String fullyQName = null;
		if (null != tClass)
		{
			fullyQName = tClass.getName();
		}
		tClass = null;
		tClassLoader = null;
		return fullyQName;
	}

	public static void raiseSvcInfraEvent(
			String eventName,
			String targetGuid,
			String targetName,
			String targetType,
			String beaconName,
			String testName,
			String testType,
			SeverityCode severity,
			String message)
	{
		Connection con = null;
		try
		{
			// Publishes an auto-closing svc_infra_alert event for the target GUID with service,
			// test and beacon attributes, on a connection from EMSecurityContext. The test type
			// doubles as its NLS id. An OperationFailedException with NLS id EVEM_SEV_SAME_AS_PREV
			// is dropped silently; other operation and SQL failures are logged and not rethrown.
			con = EMSecurityContext.getConnection();
			EventSource evtSrc = EventFactory.createEventSource(targetGuid);
			Message evtMsg = EventFactory.createEventMsg(message, null, null, null);

			Event evt = EventFactory.createEvent(
					"svc_infra_alert",
					eventName,
					new java.util.Date(),
					evtSrc,
					evtMsg,
					severity);

			evt.setClassSpecificStrAttrib(
					"service_name",
					targetName);
			evt.setClassSpecificStrAttrib(
					"service_type",
					targetType);
			evt.setClassSpecificStrAttrib(
					"test_name",
					testName);
			evt.setClassSpecificStrAttrib(
					"test_type",
					testType);
			evt.setClassSpecificStrAttrib(
					"test_type_nlsid",
					testType);
			evt.setClassSpecificStrAttrib(
					"test_type_nlsparams",
					"");
			evt
					.setClassSpecificStrAttrib(
							"test_type_resbundle",
							"oracle.sysman.core.common.events.classes.rsc.services.ServiceEventsMsg");
			evt.setClassSpecificStrAttrib(
					"beacon_name",
					beaconName);
			evt.addCategory("Configuration");
			evt.setAutoClose(true); // automatically get closed on publish.

			CallerContext callerCtxt = EventFactory.createCallerContext(con);
			EventReceiver.publishEvent(callerCtxt, evt);
			// Commits the work done on this connection while publishing, and the connection is
			// closed in finally.
			con.commit();

		}
		catch (OperationFailedException e)
		{
			if (!e.getExceptionMessage().getNLSID().equals(
					"EVEM_SEV_SAME_AS_PREV"))
				m_log
						.error(
								"UpdateBeaconCollections - unable to create event for failed file tarnsfer for target="
										+ targetName
										+ ":"
										+ targetType
										+ " ,test="
										+ testName
										+ ":"
										+ testType
										+ " ,Beacon=" + beaconName, e);
			return;
		}
		catch (java.sql.SQLException sqlex)
		{
			m_log
					.error(
							"UpdateBeaconCollections - unable to create event for failed file tarnsfer for target="
									+ targetName
									+ ":"
									+ targetType
									+ " ,test="
									+ testName
									+ ":"
									+ testType
									+ " ,Beacon=" + beaconName, sqlex);
			return;
		}
		finally
		{
			JDBCUtil.close(con);
		}
	}

	public static HashMap<String, ByteArrayInputStream> getSwlibEntityNonMainFiles(String swlibEntityURN) throws Exception
	{
		// Reads every non-main file of the entity fully into memory, keyed by file name, so a
		// later file with the same name replaces an earlier one. The library context is set for
		// the lookup and cleared in finally, even when the lookup fails.
		try
		{
			HashMap<String, ByteArrayInputStream> fileDetails = new HashMap<String, ByteArrayInputStream>();
			SwlibUtil.setSwlibContext();
			ComponentManager c_mgr = ComponentManagerFactory.getInstance()
					.getComponentManager();

			Component component = c_mgr.getComponent(URN.fromString(swlibEntityURN));

			FileSet fS = component.getFileSet();
			if (null != fS)
			{
				Iterable<FileEntry> fileEntries = fS.getFileEntries();
				Iterator<FileEntry> fileItr = fileEntries.iterator();

				while (fileItr.hasNext())
				{

					FileEntry next = fileItr.next();
					if (!next.isMainFile())
					{
						// Each entry's stream is closed by try-with-resources as soon as it has
						// been copied into memory.
						try (InputStream entryIns = next.getInputStream())
						{
							fileDetails.put(next.getFileName(), new ByteArrayInputStream(
									GenSvcUtil.getFileStreamAsByteArray(entryIns)));
						}
					}
				}
			}

			return fileDetails;
		}
		finally
		{
			SwlibUtil.clearServiceProvisionContext();
		}
	}

	/**
	 * This method returns a map of referenced swlib object URN and associated files.
	 */
	public static Map<String, Map<String, ByteArrayInputStream>> getSwlibEntityRefFiles(String swlibEntityURN) throws Exception
	{
		// Maps each referenced component's URN to its jar and zip files held in memory; a
		// reference without a file set maps to an empty map, and the context is cleared in finally
		// as above.
		try
		{
			HashMap<String, Map<String, ByteArrayInputStream>> refFiles = new HashMap<String, Map<String, ByteArrayInputStream>>();

			SwlibUtil.setSwlibContext();
			ComponentManager c_mgr = ComponentManagerFactory.getInstance()
					.getComponentManager();

			Component component = c_mgr.getComponent(URN.fromString(swlibEntityURN));
			Reference[] refList = component.getReferences();

			for (Reference refEnt : refList)
			{
				Component ent = refEnt.getReferencedItem();
				String refEntUrn = ent.getUrn().toString();
				FileSet fS = ent.getFileSet();
				Map<String, ByteArrayInputStream> files = new HashMap<String, ByteArrayInputStream>();

				if (null != fS)
				{
					Iterable<FileEntry> fileEntries = fS.getFileEntries();
					Iterator<FileEntry> fileItr = fileEntries.iterator();

					while (fileItr.hasNext())
					{

						FileEntry next = fileItr.next();
						// Filter for Valid File Name
						String fName = next.getFileName();
						if (isValidSwlibFileByExtn(fName))
						{
							try (InputStream entryIns = next.getInputStream())
							{
								files.put(
										fName,
										new ByteArrayInputStream(GenSvcUtil
												.getFileStreamAsByteArray(entryIns)));
							}
						}
					}
				}
				refFiles.put(refEntUrn, files);
			}
			return refFiles;
		}
		finally
		{
			SwlibUtil.clearServiceProvisionContext();
		}
	}

	public static byte[] generateClassFromJava(
			String fileName,
			String additionalClassPath,
			String workDirPath) throws GenSvcException
	{
		File classFile = null;
		String javaFilePath = null;

		InputStream classFileIns = null;

		try
		{

			// Compiles workDirPath plus fileName with javac from JAVA_HOME, the Selenium jars
			// under ORACLE_HOME and any extra class path, waiting up to 90 seconds, and returns
			// the class bytes. Any output on javac's error stream counts as failure. workDirPath
			// is joined by plain concatenation, so it must end with a separator, and fileName must
			// contain .java.
			javaFilePath = workDirPath + fileName;

			if (m_log.isDebugEnabled())
			{
				m_log.debug("GenSvcUtil.generateClassFromJava(). workDirPath:"
						+ workDirPath + ":" + javaFilePath);
			}

			// The single-string command is built only for the debug log; the process itself is
			// started from the argument array.
			String javacCmd = prepareJavacCmd(javaFilePath, additionalClassPath);

			if (m_log.isDebugEnabled())
			{
				m_log.debug("GenSvcUtil.generateClassFromJava(). Javac details:"
						+ javacCmd);
			}

			// Compile the java file. 90 seconds timeout.
			String[] processMsgs = runProcessInThread(
					prepareJavacArgs(javaFilePath, additionalClassPath),
					90000);

			// processMsgs holds the status, the error output and the standard output, in that
			// order.
			String compFailureMsg = processMsgs[1];
			String compSuccMsg = processMsgs[2];

			if (compFailureMsg.length() > 0)
			{
				m_log.error("GenSvcUtil.generateClassFromJava(). Javac Failure:"
						+ compFailureMsg);
				throw new GenSvcException(compFailureMsg);
			}

			if (m_log.isDebugEnabled())
			{
				m_log.debug("GenSvcUtil.generateClassFromJava(). Javac Success");
			}

			// Stream the compiled class file.
			String classFileNm = fileName.substring(0, fileName.lastIndexOf(".java"))
					+ ".class";

			// Foo.java gives Foo.class in the same work directory; the class file is deleted in
			// finally, while the source file is left in place.
			classFile = new File(workDirPath + classFileNm);
			classFileIns = new FileInputStream(classFile);

			return getFileStreamAsByteArray(classFileIns);

		}
		catch (GenSvcException e)
		{
			m_log.error(e);
			throw e;
		}
		catch (Exception e)
		{
			m_log.error(e);
			throw new GenSvcException(e.getMessage());
		}
		finally
		{
			try
			{
				if (null != classFileIns)
				{
					classFileIns.close();
				}
			}
			catch (Exception e)
			{
			}

			try
			{
				if (null != classFile)
				{
					classFile.delete();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void closeFile(Closeable... streams)
	{
		// Closes each non-null stream and ignores IOException, so one failing stream does not stop
		// the rest from being closed.
		for (Closeable stream : streams)
		{
			try
			{
				if (null != stream)
				{
					stream.close();
				}
			}
			catch (IOException e)
			{

			}
		}
	}

	public static boolean copyFile(InputStream fromFile, OutputStream toFile)
			throws IOException
	{

		// Copies in chunks of 4000 bytes and returns false when nothing was read, meaning the
		// source was empty; neither stream is closed here.
		byte fisarr[] = new byte[4000];
		int rd = 0;
		boolean fileZeroSize = true;
		while ((rd = fromFile.read(fisarr)) != -1)
		{
			fileZeroSize = false;
			toFile.write(fisarr, 0, rd);
		}
		return !fileZeroSize;
	}

	/**
	 * 
	 * @param javaFilePath
	 * @param additionalClassPath
	 * @return the javac command line
	 * @throws IOException
	 */
	private static String prepareJavacCmd(String javaFilePath, String additionalClassPath)
			throws IOException
	{
		String omsOHHome = System.getProperty("ORACLE_HOME");
		String javaHome = System.getenv("JAVA_HOME");
		String classPathSep = System.getProperty("path.separator");

		StringBuffer classpathJars = new StringBuffer(omsOHHome);
		classpathJars.append(File.separator).append("thirdparty") // Directory
				.append(File.separator).append("selenium") // Selenium
				.append(File.separator).append("*").append(classPathSep);

		if (null != additionalClassPath && additionalClassPath.trim().length() > 0)
		{
			// The additional class path is appended as given.
			classpathJars = classpathJars.append(additionalClassPath).append(
					classPathSep);
		}

		StringBuffer javacCmd = new StringBuffer(javaHome);

		javacCmd.append(File.separator).append("bin").append(File.separator).append(
				"javac -classpath ").append(classpathJars).append("  ").append(
				javaFilePath);
		return javacCmd.toString();
	}

	private static String[] prepareJavacArgs(String javaFilePath, String additionalClassPath)
	{
		// Builds the same class path as prepareJavacCmd, but as separate process arguments, so a
		// path with spaces stays one argument; the source path is made absolute.
		String omsOHHome = System.getProperty("ORACLE_HOME");
		String javaHome = System.getenv("JAVA_HOME");
		String classPathSep = System.getProperty("path.separator");

		StringBuffer classpathJars = new StringBuffer(omsOHHome);
		classpathJars.append(File.separator).append("thirdparty")
				.append(File.separator).append("selenium")
				.append(File.separator).append("*").append(classPathSep);

		if (null != additionalClassPath && additionalClassPath.trim().length() > 0)
		{
			classpathJars.append(additionalClassPath).append(classPathSep);
		}

		String javac = javaHome + File.separator + "bin" + File.separator + "javac";
		return new String[] { javac, "-classpath", classpathJars.toString(),
				new File(javaFilePath).getAbsolutePath() };
	}

	public static byte[] getFileStreamAsByteArray(InputStream ins) throws IOException
	{
		// Reads the stream to its end in chunks of 4000 bytes and returns all the bytes; the input
		// stream is left open for the caller to close.
		try (ByteArrayOutputStream fileOutStream = new ByteArrayOutputStream())
		{
			byte[] fileByteArr = new byte[4000];

			int rd = 0;

			while ((rd = ins.read(fileByteArr)) != -1)
			{
				fileOutStream.write(fileByteArr, 0, rd);
			}
			fileOutStream.flush();

			if (m_log.isDebugEnabled())
			{
				m_log.debug("GenSvcUtil.getFileStreamAsByteArray(). Done reading.");
			}

			return fileOutStream.toByteArray();
		}
	}

	public static String readProcessStream(InputStream ins) throws IOException
	{
		// Reads until end of stream, decoding each chunk with the platform default charset; it
		// blocks until the process closes that stream.
		int rd = 0;
		byte[] byteArr = new byte[4000];
		StringBuffer msg = new StringBuffer();

		while ((rd = ins.read(byteArr)) != -1)
		{
			msg.append(new String(byteArr, 0, rd));
		}
		return msg.toString();
	}

	/**
	 * Runs the given command in a separate thread.
	 * 
	 * @param cmd
	 * @param timeout
	 * @return status, error output and standard output of the process
	 * @throws GenSvcException
	 */
	public static String[] runProcessInThread(String cmd, long timeout)
			throws GenSvcException
	{
		// The command is split on whitespace with no quoting, so an argument containing spaces
		// becomes several; a null command passes a null array on.
		String[] cmdArray = null;
		if (null != cmd)
		{
			StringTokenizer st = new StringTokenizer(cmd);
			cmdArray = new String[st.countTokens()];
			for (int i = 0; st.hasMoreTokens(); i++)
			{
				cmdArray[i] = st.nextToken();
			}
		}
		return runProcessInThread(cmdArray, timeout);
	}

	private static String[] runProcessInThread(String[] cmd, long timeout)
			throws GenSvcException
	{

		// Runs the command in a helper thread and waits up to twice the timeout; a process that
		// has not finished, or that failed to start, becomes GenSvcException code 71, shown as
		// EXECUTION_TIMED_OUT. A timeout of zero or less becomes 60000 ms.
		if (timeout <= 0)
		{
			timeout = 1 * 60 * 1000;
		}

		class ProcessRunner implements Runnable
		{

			String[] cmd = null;
			long timeout;
			Process process = null;
			Exception processException = null;
			String errorMsg = null;
			String inputMsg = null;
			String processStatus = null;
			boolean processFinished = false;

			ProcessRunner(String[] cmd, long timeout)
			{
				this.cmd = cmd;
				this.timeout = timeout;
			}

			/**
			 * The error output is read to its end first and the standard output after it; only
			 * then is the exit status polled, giving Success for exit value 0 and Fail otherwise.
			 */
			public void run()
			{
				try
				{
					process = Runtime.getRuntime().exec(cmd);
					errorMsg = GenSvcUtil.readProcessStream(process.getErrorStream());
					inputMsg = GenSvcUtil.readProcessStream(process.getInputStream());

					// Example: a 90000 ms timeout polls every 4500 ms, at most 20 times, before
					// giving up.
					long sleepDur = timeout / 20;
					long timeTaken = 0;
					while (!processFinished && (timeTaken < timeout))
					{
						try
						{
							if (0 == process.exitValue())
							{
								processStatus = "Success";
							}
							else
							{
								processStatus = "Fail";
							}
							processFinished = true;

						}
						catch (IllegalThreadStateException itse)
						{
							Thread.sleep(sleepDur);
							timeTaken = timeTaken + sleepDur;
						}
					}
					// The process is destroyed whether it finished or not.
					process.destroy();
					process = null;
				}
				catch (Exception e)
				{
					processException = e;
				}
			}

			public Exception getProcessException()
			{
				return processException;
			}

			public void destroyProcess()
			{
				if (null != process)
				{
					process.destroy();
				}
			}

			public boolean getProcessFinished()
			{
				return processFinished;
			}

			public String[] getProcessMsg()
			{
				return new String[]{ processStatus, errorMsg, inputMsg };
			}
		}

		// Main Block
		ProcessRunner processRunner = null;
		Thread processRunnerThd = null;

		try
		{
			processRunner = new ProcessRunner(cmd, timeout);
			processRunnerThd = new Thread(processRunner);

			// Start the process runner.
			processRunnerThd.start();

			// Wait for the execution.
			processRunnerThd.join(timeout * 2);

			// Finished covers both statuses: a Fail status is returned rather than thrown, and
			// callers judge the result from the messages.
			if (!processRunner.getProcessFinished())
			{
				if (null != processRunner.getProcessException())
				{
					throw new GenSvcException(processRunner.getProcessException()
							.getMessage(), 71);
				}
				else
				{
					throw new GenSvcException(71);
				}
			}

			return processRunner.getProcessMsg();

		}
		catch (InterruptedException ie)
		{
			m_log.error(ie);
			throw new GenSvcException(71);
		}
		finally
		{
			// The process is destroyed and the thread interrupted in every case, so a runner still
			// sleeping after the join stops polling.
			processRunner.destroyProcess();

			try
			{
				processRunnerThd.interrupt();
			}
			catch (Exception e1)
			{
			}
		}
	}

	public static boolean isClearEventRequired(TransactionData txnData, Connection conn)
	{

		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		try
		{
			// Reads the execution status of the most recent job detail, by last update, for the
			// beacon and test, binding the transaction's target id as the beacon GUID and its id
			// as the test GUID; true only for status 4, and no row or an SQL failure gives false.
			stmt = (OracleCallableStatement) conn
					.prepareCall("select * from (select jobdetails.execution_status from mgmt_gensvc_jobs_details jobdetails,mgmt_gensvc_updbcn_job  job,mgmt_gensvc_updbcn_job_tests jobtests where jobdetails.target_guid=job.target_guid and jobdetails.target_guid=jobtests.target_guid and jobdetails.operation_guid=job.operation_guid and jobdetails.operation_guid=jobtests.operation_guid and job.beacon_target_guid=? AND  jobtests.test_guid=? order by jobdetails.last_updated_timestamp desc) where rownum=1 ");

			stmt.clearParameters();
			stmt.setString(1, txnData.getTargetId());
			stmt.setString(2, txnData.getId());
			rs = stmt.executeQuery();
			if (!rs.next())
			{
				return false;
			}
			int jobStatus = rs.getInt(1);
			if (jobStatus != 4)
				return false;

			return true;
		}
		catch (SQLException e)
		{
			m_log.error("SQL Exception occured while executing getAllTargetTypesOfTypeService", e);
			return false;
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
		}
	}

	public static void validateSystemForService(String serviceName, String serviceType, String systemName, String systemType) throws GenSvcException
	{
		// Throws code 73, SYSTEM_SAME_AS_SERVICE_ERR, when both name and type are equal; a null
		// service name or type never matches.
		if (serviceName != null && serviceName.equals(systemName) && serviceType != null && serviceType.equals(systemType))
		{
			throw new GenSvcException(73);
		}
	}

	public static String truncateEndPatternFromString(String value, String pattern)
	{
		// Drops one trailing copy of the pattern: 'a,b,' with ',' gives 'a,b'. A value of length 1
		// is kept even when it equals the pattern, and an empty pattern leaves the value
		// unchanged.
		String var = value;

		if (null != value && value.length() > 1 && value.endsWith(pattern))
		{
			var = value.substring(0, value.length() - pattern.length());
		}
		return var;
	}

	public static boolean isValidSwlibFileByExtn(String fileName)
	{
		// Accepts names ending in .jar or .zip, case-sensitively; null gives false.
		if (null != fileName)
		{
			return (fileName.endsWith(".jar") || fileName.endsWith(".zip"));
		}

		return false;
	}

	public static String getAgentStateDir(String beaconGuid, Connection conn)
			throws SQLException
	{
		// Returns column 2 of the last cursor row for the single beacon, or null when there is
		// none; SQL failures propagate after the cursor and statement are closed.
		String stateDir = null;
		String query = "BEGIN MGMT_BCN_TXN_VIEW.GET_BEACONS_AGENT_STATE_DIR(?, ?); END;";
		String SMP_EMD_STRING_ARRAY = "SMP_EMD_STRING_ARRAY";
		OracleCallableStatement stmt = null;
		ResultSet cursor = null;

		try
		{
			stmt = (OracleCallableStatement) conn
					.prepareCall("BEGIN MGMT_BCN_TXN_VIEW.GET_BEACONS_AGENT_STATE_DIR(?, ?); END;");

			String beaconIds[] = new String[1];
			beaconIds[0] = beaconGuid;
			ARRAY beaconArray = oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(
					conn,
					SMP_EMD_STRING_ARRAY,
					beaconIds);

			int index = 1;

			stmt.setARRAY(index++, beaconArray);

			stmt.registerOutParameter(index++, OracleTypes.CURSOR);

			stmt.execute();
			index--;
			cursor = stmt.getCursor(index);
			if (cursor != null)
			{
				while (cursor.next())
				{
					// the state directory is the second column
					stateDir = cursor.getString(2);

				}
			}
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(cursor);
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
		}
		return stateDir;
	}

	/**
	 * Looks up the test by service name and type, test name and test type, and sets
	 * its GUID on the given transaction data when found.
	 */
	public static TransactionData validateSvcInputWithDB(
			TransactionData txnData,
			Connection repConn) throws SQLException
	{
		String txnDataSql = "SELECT rawtohex(txn_guid) FROM mgmt_bcn_txn_defn "
				+ " WHERE target_guid=(SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type=?) "
				+ "AND name = ? AND txn_type = ? ";

		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		try
		{
			stmt = repConn.prepareStatement(txnDataSql);
			stmt.clearParameters();
			stmt.setString(1, txnData.getTargetName());
			stmt.setString(2, txnData.getTargetType());
			stmt.setString(3, txnData.getName());
			stmt.setString(4, txnData.getType());

			resultSet = stmt.executeQuery();

			// When no test matches, the id is left as it was; the same object is returned in both
			// cases.
			if (resultSet.next())
			{
				txnData.setId(resultSet.getString(1));
			}
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}

		return txnData;
	}

	/**
	 * Returns the type of the named test of the given target, or null if not found.
	 * @param conn
	 * @param testName
	 * @param targetGuid
	 * @throws SQLException
	 */
	public static String getTestType(Connection conn, String testName, String targetGuid)
			throws SQLException
	{

		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		String testType = null;

		try
		{
			stmt = (OracleCallableStatement) conn
					.prepareCall("select txn_type from mgmt_bcn_txn_defn where name= ? and target_guid= ?");
			stmt.clearParameters();
			stmt.setString(1, testName);
			stmt.setString(2, targetGuid);
			rs = stmt.executeQuery();
			if (rs.next())
				testType = rs.getString(1);
			return testType;
		}
		catch (SQLException e)
		{
			throw e;

		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
		}
	}

	public static boolean isValidDataBankFileName(String fileName)
	{
		// The extension is the text after the last occurrence of character 46, which must not be
		// at index 0; it must be one of properties, xml, txt or csv, compared case-sensitively,
		// and a blank name gives false.
		List<String> validExtList = Arrays.asList(new String[]{ "properties", "xml", "txt", "csv" });
		if (isNotNullNotEmptyNotWhiteSpaceOnly(fileName))
		{
			int extnIndex = fileName.lastIndexOf(46);
			if (extnIndex > 0)
			{
				String strExtn = fileName.substring(extnIndex + 1);
				if (isNotNullNotEmptyNotWhiteSpaceOnly(strExtn)
						&& validExtList.contains(strExtn))
				{
					return true;
				}
			}
		}
		return false;
	}

	public static ArrayList<Metric> checkPromotedMetricsUsed(
			OracleConnection conn,
			ArrayList promotedMetrics) throws SQLException
	{
		String sqlProc = "BEGIN ?:= GENSVC.DEP_METRIC_USEDBY_TARGETS(?); end;";
		// Sends the metric instances to DEP_METRIC_USEDBY_TARGETS and turns each returned instance
		// into a Metric over a new TargetData built from its name and type; null or empty input
		// skips the call and gives an empty list. The list elements must be what
		// GenSvcDBUtil.getDBArray accepts for MGMT_METRIC_INSTANCE.
		ArrayList<Metric> metricUsedByTgtMet = new ArrayList<Metric>();

		if (null != promotedMetrics && promotedMetrics.size() > 0)
		{
			OracleCallableStatement stmt = null;
			try
			{
				stmt = (OracleCallableStatement) conn.prepareCall(sqlProc);
				stmt.clearParameters();

				ARRAY promotedMetricsArray = GenSvcDBUtil.getDBArray(
						"MGMT_METRIC_INSTANCE_ARRAY",
						"MGMT_METRIC_INSTANCE",
						promotedMetrics,
						conn);

				stmt.registerOutParameter(
						1,
						Types.ARRAY,
						"MGMT_METRIC_INSTANCE_ARRAY");
				stmt.setARRAY(2, promotedMetricsArray);
				stmt.execute();

				ARRAY metricUsedByTgtMetArr = (oracle.sql.ARRAY) stmt.getARRAY(1);
				if (metricUsedByTgtMetArr != null)
				{
					Object[] metArr = (Object[]) metricUsedByTgtMetArr
							.getArray();
					for (int i = 0; i < metArr.length; i++)
					{
						STRUCT metrics = (STRUCT) metArr[i];
						Object[] fields = metrics.getAttributes();
						String tgtName = (String) fields[0];
						String tgtType = (String) fields[1];
						String metName = (String) fields[2];
						String metCol = (String) fields[3];
						String keyVal = (String) fields[4];

						Metric met = new Metric(
								new TargetData(tgtName, tgtType),
								metName,
								metCol,
								keyVal,
								null);
						metricUsedByTgtMet.add(met);
					}
				}
				return metricUsedByTgtMet;
			}
			finally
			{
				oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
			}
		}
		return metricUsedByTgtMet;
	}

	public static String getDelimiterSepString(HashSet set, String delimiter)
	{
		// Joins in the set's iteration order, which a HashSet does not fix, so {a, b} with ';'
		// gives a;b or b;a; an empty set gives an empty string.
		StringBuffer msg = new StringBuffer();
		Iterator itr = set.iterator();
		while (itr.hasNext())
		{
			msg.append((itr.next()).toString()).append(delimiter);
		}

		//Truncate the last delimiter
		return truncateEndPatternFromString(msg.toString(), delimiter);
	}

	/** 
	 * Returns, for each test with push status 1, 2 or 6, the list of beacons
	 * with that status.
	 **/
	public static HashMap<String, ArrayList<String>> getTestPushStatuses(
			String targetName,
			String targetType,
			OracleConnection conn) throws SQLException
	{
		HashMap<String, ArrayList<String>> testPushStatuses = new HashMap<String, ArrayList<String>>();

		OracleCallableStatement pendingChgStmt = null;
		ResultSet pendingChgCursor = null;

		try
		{
			pendingChgStmt = (OracleCallableStatement) conn
					.prepareCall("BEGIN GENSVC.GET_TEST_PUSH_STATUS(?,?,?,?); END;");

			pendingChgStmt.clearParameters();

			pendingChgStmt.setString(1, targetName);
			pendingChgStmt.setString(2, targetType);
			// Status codes 1, 2 and 6 are passed as a MGMT_INTEGER_ARRAY and select which push
			// statuses the procedure returns.
			Object[] pushStatusCodes = new Object[]{ new Integer(1),
			new Integer(2),
			new Integer(6)
			};
			ArrayDescriptor MGMT_INTEGER_ARRAY_DESC = ArrayDescriptor
					.createDescriptor("MGMT_INTEGER_ARRAY", conn);
			pendingChgStmt.setArray(3, new ARRAY(
					MGMT_INTEGER_ARRAY_DESC,
					conn,
					pushStatusCodes));
			pendingChgStmt.registerOutParameter(4, OracleTypes.CURSOR);

			pendingChgStmt.execute();
			pendingChgCursor = (ResultSet) pendingChgStmt.getCursor(4);

			if (null != pendingChgCursor)
			{
				ArrayList<String> bcns = null;
				// Cursor column 2 is the test and column 1 the beacon; each row adds its beacon to
				// the test's list, so a beacon appearing in two rows for one test is listed twice.
				while (pendingChgCursor.next())
				{
					String test = pendingChgCursor.getString(2);
					String bcn = pendingChgCursor.getString(1);
					bcns = testPushStatuses.get(test);
					if (null == bcns)
					{
						bcns = new ArrayList<String>();
					}
					bcns.add(bcn);
					testPushStatuses.put(test, bcns);
				}
			}
		}
		finally
		{
			JDBCUtil.close(pendingChgCursor);
			JDBCUtil.close(pendingChgStmt);
		}
		return testPushStatuses;
	}

	// Bulk Validation: Invalid Beacons for Targets
	public static HashMap<String, ArrayList<String>> getInvalidBcnsForTargets(Connection conn, HashMap<String, Set<String>> tgtLists)
			throws SQLException{

		// Builds one TGT_BCN_OBJ per target GUID holding the GUID, an empty name/value array and
		// that target's beacon GUIDs, the shape getBeaconsForTargets returns; the result maps each
		// target GUID the procedure reports, converted with RAW.stringValue, to the names of its
		// rejected beacons.
		OracleCallableStatement stmt = null;		
		HashMap<String, ArrayList<String>> invBcns = new HashMap<String, ArrayList<String>>();
		
		try{
			
			String sql = "BEGIN GENSVC.GET_INVALID_BCNS_BULK(?,?); END;";
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
		
			stmt.clearParameters();
			
			Object[] collObj = new STRUCT[tgtLists.size()];
			
			Iterator<String> tgtGuids = tgtLists.keySet().iterator();
			
			int i=0;
		
			while(tgtGuids.hasNext()){
				
				Object[] smMetricObj = new Object[3];
				
				String guid = tgtGuids.next();
				smMetricObj[0] = guid;

				smMetricObj[1] = JDBCUtil.getArray(conn, "SMP_EMD_NVPAIR_ARRAY", (Object[][])null);
				
				ArrayDescriptor tgtGuidArray = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
				
				String[] s = new String[1];
				// toArray with a one-element array fills that array itself when the set holds one
				// GUID and returns a new array for larger sets.
				smMetricObj[2] = (new ARRAY(tgtGuidArray, conn, (tgtLists.get(guid)).toArray(s)));
				
				collObj[i++] = JDBCUtil.getStruct(conn, "TGT_BCN_OBJ", smMetricObj);
	       }	
						
			JDBCUtil.setArray(conn, stmt, 1, "TGT_BCN_OBJ_ARRAY", collObj);
			stmt.registerOutParameter(2, Types.ARRAY, "TGT_BCN_OBJ_ARRAY");		
			stmt.execute();
			
			oracle.sql.ARRAY invBcnsList = (oracle.sql.ARRAY) stmt.getARRAY(2);
			Object[] invBcnsArray = (Object[]) invBcnsList.getArray();
	     	for (i = 0; i < invBcnsArray.length; i++){
	     		STRUCT invTgtBcn = (STRUCT) invBcnsArray[i];
				Object[] invTgtBcnObj = invTgtBcn.getAttributes();	
				
				RAW r = new RAW((byte[]) invTgtBcnObj[0]);			
				String tgtGuid = r.stringValue();
			
				oracle.sql.ARRAY invBcnNames = (oracle.sql.ARRAY) invTgtBcnObj[1];
				oracle.sql.ARRAY invBcnGuids = (oracle.sql.ARRAY) invTgtBcnObj[2];
				
				Object[] invBcnNameArray = (Object[]) invBcnNames.getArray();
				ArrayList<String> bcnNames = new ArrayList<String>();
				
				for (int j = 0; j < invBcnNameArray.length; j++){
					STRUCT invBcn = (STRUCT) invBcnNameArray[j];
					Object[] invBcnObj = invBcn.getAttributes();	
					
					String bcnName = (String) invBcnObj[0];			
					bcnNames.add(bcnName);				
				}
	     		
				invBcns.put(tgtGuid, bcnNames);
	     	}

			return invBcns;		
		}
		finally{
			JDBCUtil.close(stmt);
		}
		
	}
	
	public static HashMap<String, Set<String>> getBeaconsForTargets(
			List<String> guids, Connection conn) throws SQLException
	{
		// Maps each service GUID to the set of its beacon GUIDs; services without beacons are
		// absent from the map rather than mapped to an empty set.
		HashMap<String, Set<String>> tgtWithBcns = new HashMap<String, Set<String>>();
		Set<String> bcns = new HashSet<String>();

		ResultSet rs = null;
		OracleCallableStatement stmt = null;
		String[] svcTgtGuids = new String[0];

		svcTgtGuids = guids.toArray(svcTgtGuids);

		try
		{
			stmt = (OracleCallableStatement) conn
					.prepareCall("BEGIN GENSVC.GET_TGT_BEACONS_BULK(?, ?); END; ");
			stmt.clearParameters();

			ArrayDescriptor MGMT_TARGET_GUID_ARRAY = ArrayDescriptor.createDescriptor(
					"MGMT_TARGET_GUID_ARRAY",
					conn);
			stmt.setArray(1, new ARRAY(MGMT_TARGET_GUID_ARRAY, conn, svcTgtGuids));
			stmt.registerOutParameter(2, OracleTypes.CURSOR);

			stmt.execute();

			rs = (ResultSet) stmt.getCursor(2);

			if (null != rs)
			{
				while (rs.next())
				{
					String svcTgtGuid = rs.getString("svc_tgt_guid");
					String bcnTgtGuid = rs.getString("bcn_tgt_guid");
					bcns = tgtWithBcns.get(svcTgtGuid);
					if (null == bcns)
					{
						bcns = new HashSet<String>();
						tgtWithBcns.put(svcTgtGuid, bcns);
					}
					bcns.add(bcnTgtGuid);
				}
			}
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
		}
		return tgtWithBcns;
	}

	public static String[] getParameters(oracle.sysman.emSDK.aslm.gensvc.GenSvcException e, String pattern)
	{
		List<String> paramList = new ArrayList<String>();
		String[] params = null;
		// Rebuilds the ORA-<code>: prefix from the error code, keeps the first message line after
		// it and collects group 1 of every match, so the pattern needs a capturing group. Example:
		// 'Beacons (.*) are part' over ' Beacons b1,b2 are part of pool' gives one parameter,
		// b1,b2; no match gives null.
		String errorPrefix = new StringBuffer("ORA-")
				.append(e.getErrorCode())
				.append(":")
				.toString();
		String userMsg = getUIMessage(e.getMessage(), errorPrefix);

		Pattern regex = Pattern.compile(pattern);
		Matcher regexMatcher = regex.matcher(userMsg);
		while (regexMatcher.find())
		{
			String str = regexMatcher.group(1);
			paramList.add(str);
		}
		if (null != paramList && (paramList.size() > 0))
		{
			params = paramList.toArray(new String[paramList
					.size()]);
		}

		return params;
	}

	public static String getTargetTypesWhosMetricsArePromoted(
			String svcName,
			String targetType,
			String metricName,
			Connection conn) throws SQLException
	{

		// Returns the type of the first dependency target whose key value equals metricName, or
		// null when there is none; with several rows the database's row order decides.
		String sql = " Select    tgt2.target_type target_type "
				+ "        from mgmt_targets tgt1, "
				+ "             mgmt_metric_dependency_details mmdd, "
				+ "             mgmt_targets tgt2  "
				+ "         where tgt1.target_name = ? and tgt1.target_type = ? "
				+ "         and tgt1.target_guid = mmdd.target_guid and mmdd.key_value = ? "
				+ "         and tgt2.target_guid = mmdd.dep_target_guid ";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String dependentTargetType = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, svcName);
			stmt.setString(2, targetType);
			stmt.setString(3, metricName);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				dependentTargetType = rs.getString("target_type");
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return dependentTargetType;
	}

	public static void addDisableServiceTestType(List<String> serviceTestTypesList)
	{
		// Appends the types, trimmed and lower-cased, to the stored list: stored a plus input ' B
		// ' and c gives a,b,c, and with nothing stored the leading comma is cut, giving b,c.
		// Duplicates are kept, and null or empty input changes nothing.
		if (serviceTestTypesList == null || serviceTestTypesList.size() == 0)
		{
			return;
		}

		StringBuilder disableTestTypesBuilder = new StringBuilder();
		for (String str : serviceTestTypesList)
		{
			disableTestTypesBuilder.append(SEPARATOR_COMMA).append(str.trim().toLowerCase());
		}

		String disableTestTypes = ConfigManager.getInstance().getProperty(
				DISABLE_TEST_TYPES);

		if ((disableTestTypes != null) && (disableTestTypes.trim().length() > 0))
		{
			disableTestTypes = disableTestTypes + disableTestTypesBuilder.toString();
		}
		else
		{
			String str = disableTestTypesBuilder.toString();
			str = str.substring(1);
			disableTestTypes = str;
		}

		ConfigManager.getInstance().setProperty(
				GenSvcUtil.DISABLE_TEST_TYPES,
				disableTestTypes);
	}

	public static Set<String> getDisabledServiceTestTypeList()
	{
		// Splits the stored value on commas without trimming; an unset property gives an empty
		// set, and entries added by addDisableServiceTestType match only lower-cased type names.
		String disableTestTypes = ConfigManager.getInstance().getProperty(
				DISABLE_TEST_TYPES);

		Set<String> disabledTestSet = new HashSet<String>();

		if (disableTestTypes != null)
		{
			disabledTestSet = new HashSet<String>(Arrays.asList(disableTestTypes
					.split(SEPARATOR_COMMA)));
		}
		return disabledTestSet;
	}

}
