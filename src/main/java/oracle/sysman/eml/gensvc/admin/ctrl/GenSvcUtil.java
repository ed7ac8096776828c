package oracle.sysman.eml.gensvc.admin.ctrl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.UINode;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.aslm.chronos.admin.MetaDataUtil;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.test.util.ValidationException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.testMetadata.TestMetadata;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.testMetadata.TestMetadataUtil;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.tgt.svc.ServiceConfigManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.chronos.admin.MetaDataException;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.data.TargetData;
import oracle.sysman.eml.gensvc.admin.data.ui.GeneralPageViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.PageData;
import oracle.sysman.eml.gensvc.admin.data.ui.PageViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.SystemAssocPageViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.WizardNavigationData;
import oracle.sysman.eml.gensvc.test.data.ui.ValidationErrorTable;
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
	 * Constants
	 */
	private static final Category m_log  = Category.getInstance("oms.core.gensvc.admin");

	/* The name of the property or 'key' used to store and retrieve the generic
     * service data cache
     */
    public static final 	   String BACKEND_DATA_CACHE_NAME	  = "BACKEND_DATA_CACHE_NAME";
    /* The name of the property or 'key' used to store and retrieve the selected
     * metric data index
     */
    public static final 	   String SELECTED_INDEX	      	  = "SELECTED_INDEX";
    /* The name of the property or 'key' used to store and retrieve the generic
     * service beacons data
     */
    public static final		   String BEACONS_DATA 			      = "BEACONS_DATA";
    /* The name of the property or 'key' used to store and retrieve the generic
     * service metric data
     */
    public static final		   String METRIC_DATA 			      = "METRIC_DATA";
    /* The name of the property or 'key' used to store and retrieve the generic
     * service beacon data
     */
    public static final		   String BEACON_DATA 			      = "BEACON_DATA";
    /* The name of the property or 'key' used to store and retrieve the generic
     * service tests data
     */
    public static final 	   String TESTS_DATA  			      = "TESTS_DATA";
    /* The name of the property or 'key' used to store and retrieve the generic
     * service test data
     */
    public static final 	   String TEST_DATA  				  = "TEST_DATA";
    
    /* The name of the property or 'key' used to store and retrieve the generic
     * service return URL
     */
    public static final		   String RETURN_URL 				  = "RETURN_URL";

    /* The name of the property or 'key' used to store page specific variables
     * e.g.,  The name of the property or 'key' used to store and retrieve the nlsid 
     * of the return URL
     */
    public static final		   String RETURN_PARAMS 			  = "RETURN_PARAMS";
    
    /* The name of the property or 'key' used to store generic service page mode
     * e.g., EDIT/CREATE
     */
	
    public static final		   String PAGE_MODE					   = "PAGE_MODE";

    /* The name of the property or 'key' used to store the operation id
     * e.g., EDIT/PLUS
     */
    public static final		   String OPERATION					   = "OPERATION";
    
    public static final		   String WIZARD_NAVIGATION_CACHE		= "WIZARD_NAVIGATION_CACHE";
    
    /* Default values for PAGE_MODE property
     */
    public static final 	   String EDIT						   = "EDIT";
    public static final		   String PLUS						   = "PLUS";
    
    /* The name of the property or 'key' used to store and retrieve the PageSegment
     * properties for a servicecontent page segment
     */
    public static final 		 String SERVICE_CONTENT_ID = "SERVICE_CONTENT_ID";
    
    /* Page data */
    private static final 	 String SAVED_PAGE_VIEW_BEANS   = "SAVED_PAGE_VIEW_BEANS";
    private static final 	 String WIZARD_STEPS   	   = "WIZARD_STEPS";
    
    private static String CREATE_WIZARD_PAGES [] = {
    			   "gensvc/admin/gensvcCreateServiceStep1",
    			   "gensvc/admin/gensvcCreateServiceStep2",
    			   "gensvc/admin/gensvcCreateServiceStep3",
    			   "gensvc/admin/gensvcCreateServiceStep4",
    			   "gensvc/admin/gensvcCreateServiceStep5",
    			   "gensvc/admin/gensvcCreateServiceStep6"
    				};
    
    /**
     * String identifying a boolean HttpServletRequest property which is used to
     * indicate that the page needs to updated using the data that is in the session 
     * cache.
     */
    public static final String  REFRESH = "Refresh";
    public static final String  REFRESHDATA = "RefreshData";
    
    private void setRefreshDataTrue( HttpServletRequest request )
    {
        request.setAttribute( REFRESHDATA, Boolean.TRUE );
    }

    private void setRefreshDataFalse( HttpServletRequest request )
    {
        request.setAttribute( REFRESHDATA, Boolean.FALSE );
    }
    
    /**
     * Marks that the given request contains no table modifications. When set to.
     * true the table data will be reset.
     */
    public static void setRefreshTrue(HttpServletRequest request)
    {
        // Both flags are set together, so getRefresh and checkRefresh agree after this call.
        request.setAttribute(REFRESH, Boolean.TRUE);
        request.setAttribute(REFRESHDATA, Boolean.TRUE);
    }

    public static void setRefreshFalse(HttpServletRequest request)
    {
        request.setAttribute(REFRESH, Boolean.FALSE);
        request.setAttribute(REFRESHDATA, Boolean.FALSE);
    }
    
    /**
     * Returns the 'RefreshData' attribute of the given request, or null if it
     * has not been set.
     */
    public static Boolean getRefresh(HttpServletRequest request)
    {
    	// Reads RefreshData, not Refresh. A non-Boolean value gives null.
    	Object obj = request.getAttribute(REFRESHDATA);
    	if (obj instanceof Boolean)
    		return (Boolean) obj;
    	else 
    		return(null);
    } 

    /**
     * Returns true if the 'Refresh' attribute has been set in the given request.
     * This 'attribute' is actually generated by the PageSegmentManager and indicates that no data has been changed
     * on a PageSegment and the page must be refreshed for consistency.  In order to
     * have consistent data between segments in the event of a back navigation, this event
     * indicates that all the PageSegment state variables will automatically be restored to
     * the last saved state.
     */
    public static boolean checkRefresh(HttpServletRequest request)
    {
        if (request == null)
            return false;

        // The Refresh attribute must be a Boolean if it is set at all.
        Boolean res = (Boolean) request.getAttribute(REFRESH);
        if (res == null)
            return false;
        else
            return (res.booleanValue());
    }

    /**
     * Returns true if the 'Refresh' event has been passed for the current request.
     * This 'event' is actually generated by the PageSegmentManager and indicates that no data has been changed
     * on a PageSegment and the page must be refreshed for consistency.  In order to
     * have consistent data between segments in the event of a back navigation, this event
     * indicates that all the PageSegment state variables will automatically be restored to
     * the last saved state.
     */
    public static boolean isRefreshEvent(HttpServletRequest request)
    {
        if (request == null)
            return false;

        return REFRESH.equals(request.getParameter("event")); 
    }
    
    /*
     * Utility functions
     */

    
    /**
     * Return the requested property from the pageInfo properties (if the properties exist)
     * @param prop_key	String
     * @param pageInfo	PageInfo
     * @return retThis	Object  (the value of pageInfo properties for this key)
     */
    public static Object getPropertyFromPageInfo(String prop_key, PageInfo pageInfo)
    {
    	Map props = pageInfo.getProperties();
    	Object retThis = null;
    	if(props != null)	
    		retThis = props.get(prop_key);
    	
    	return retThis;
    }
    
    /**
     * Return the requested query param from the pageInfo queryParams (if the params exist)
     * @param param_key	String
     * @param pageInfo	PageInfo
     * @return retThis	Object  (the value of query params for this key)
     */
    public static Object getQueryParamFromPageInfo(String param_key, PageInfo pageInfo)
    {
    	Map params = pageInfo.getQueryParams();
    	Object retThis = null;
    	if(params != null)	
    		retThis = params.get(param_key);
    	
    	return retThis;
    }
    
    /**
     * Returns the property for the request attribute whose is given by 
     * the key
     * @param request	HttpServletRequest
     * @param key 		String key to look for
     * @return String property
     */
    public static String getProperty( HttpServletRequest request, String key)
    {    	
    	String property = null;
    	if (request != null)
    	{
    		property = request.getParameter(key);
			if (property == null)
			{
				Object o = request.getAttribute(key);
				// A request parameter wins over an attribute with the same name. Boolean
				// attributes become "true" or "false", and attributes of any other type count as
				// absent.
				property = ((o instanceof String) || (o instanceof Boolean))? String.valueOf(o): null;
			}
    	}			
        return property; 
    }
    
    private static String tzKey(String tgtName, String tgtType) {
        return (tgtName + tgtType + "TZ");
    }

    /**
     * Gets the time zone for the target specified by the given request.
     * 
     * @param request HTTP request
     * @return the time zone
     */
    public static String getTargetTZ(HttpServletRequest request) {
        String targetName = getTargetName(request);
        String targetType = getTargetType(request);
        return getTargetTZ(request, targetName, targetType);
    }

    /**
     * Gets the time zone for the specified target. Targets with a zone of <code>null</code> specify no zone.
     * 
     * @param request HTTP request
     * @param targetName target name
     * @param targetType target type
     * @return the time zone
     */
    public static String getTargetTZ(HttpServletRequest request, String targetName, String targetType) {
        // The time zone is cached per request under name+type+"TZ". For example, target "svc1" of
        // type "t1" uses key "svc1t1TZ".
        String tz = (String) request.getAttribute(tzKey(targetName, targetType));
        if (tz != null) {
            return tz;
        }

        final String sql = "SELECT timezone_region FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ?";
        PreparedStatement stmt = null;
        OracleConnection conn = null;
        ResultSet rs = null;

        try {
            conn = getConnection(request);
            stmt = conn.prepareStatement(sql);
            // Fresh statement each call; clearing just makes sure only the two bindings below are
            // set.
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();

            // Only a found row is cached. A missing target or a null result is looked up again on
            // the next call.
            if (rs.next()) {
                tz = rs.getString(1);
                request.setAttribute(tzKey(targetName, targetType), tz);
                return tz;
            }
        } catch (GenSvcException e) {
            return (null);
        } catch (SQLException e) {
            return (null);
        } finally {
            // Runs on every exit path, including the early return of a found zone.
            JDBCUtil.close(conn, stmt, rs);
        }

        return null;
    }

    /**
     * Convert the current time to the local time zone of the specified target.
     * 
     * @param request HTTP request
     * @param tz time zone. If <code>null</code>, the target's timezone is used.
     * @return a formatted date/time with a timezone string
     */
    public static String getTimestampInTargetTZ(HttpServletRequest request, String tz) {
        return getTimestampInTargetTZ(request, tz, null);
    }

    /**
     * Convert some time to the specified target's time zone. The time zone is inserted after the date and time.
     * 
     * @param request HTTP request
     * @param tz time zone. If <code>null</code>, the target's timezone is used instead.
     * @param timestamp date/time. If <code>null</code>, current date/time is used.
     * @return a formatted date/time with a timezone string
     */
    public static String getTimestampInTargetTZ(HttpServletRequest request, String tz, Date timestamp) {
        if (timestamp == null) {
            timestamp = new Date();
        }
        if (tz == null) {
            tz = getTargetTZ(request);
        }
        return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(request), timestamp, tz);
    }
    
    /**
     *	Return an URL for the specified page name with default parameters (target,type,ctxType)
     */    
    public static String getLink(String pageName, HttpServletRequest request, Map additionalProps)
    {
    	String targetName = getTargetName(request);
    	String targetType = getTargetType(request);
    	String ctxType = request.getParameter("ctxType");
    	
    	Map props = new HashMap();
    	// Properties in additionalProps are applied last, so they override target, type and
    	// ctxType.
    	if (targetName != null) props.put("target", targetName);
    	if (targetType != null) props.put("type", targetType);
    	if (ctxType != null) props.put("ctxType", ctxType);
    	if (additionalProps != null) 
    		props.putAll(additionalProps);
    	
    	return HomeUtil.getDestination(request, pageName, null, props);
    	
    }
    

    
    /**
     * Shared by every request and session in this class loader, keyed by target type. Entries are
     * never removed here, so a type's page metadata is built once and then reused.
     */
    protected static HashMap tgtTypePageInfoMap = new HashMap();
	
	
	public static ServiceConfigManager getServiceConfigManager(HttpServletRequest request)
	{
		ServletContext context = request.getSession().getServletContext();
		ServiceConfigManager svcCfgMgr = (ServiceConfigManager) ServiceUtil.getService( context, ServiceConfigManager.class.getName( ) );
		return svcCfgMgr;
	}
		
	/**
	 * Returns the page metadata for the wizard pages for a given target type. 
	 * 
	 * @param request	HttpServletRequest has to obtain the session
	 * @param targetType	String has to support multiple target types
	 * @return HashMap service configuration
	 */
	private static HashMap getPageInfoForWizard(HttpServletRequest request, String targetType)
	{
		// Unlike getPageInfo, this builds a fresh map on each call and does not touch
		// tgtTypePageInfoMap. The backend configuration is therefore read again every time.
		if(targetType == null)	return null;
		
		/* Create the page info for this target type. page info holds page details page wise.
    	 * For e.g. ('path-name' as key, PageData as value)
    	 * 'tgrtTypePageInfo" holds 'page info' for a target type (including shared pages)
    	 */
		HashMap tgtTypePageInfo 		= new HashMap();
		
		/*
		 * 	== get 'base config' for the target type
		 */		
		ServiceConfigManager svcCfgMgr = getServiceConfigManager(request);		
		
		// Get the 'create page info' for this target type
		ArrayList createUIConfig 		= svcCfgMgr.getTypeCreateUIConfig(targetType);
		populateCreatePageDetails(tgtTypePageInfo, createUIConfig);

   		// Get the 'edit page info' for this target type.
		HashMap editUIConfig 			= svcCfgMgr.getTypeEditUIConfig(targetType);
		populateEditPageDetails(tgtTypePageInfo, editUIConfig);
		
		String resourceBundle = GensvcResourceBundle.class.getName();
		
		// add the shared page (Add/Edit from within the wizard)
		// i.e adding and editing system based metric from within the backend wizard
		PageData pageData = 
			new PageData(resourceBundle, "ADD_METRIC_SOURCE_PAGE_HEADER", new String[]{"gensvc/admin/segments/systemBasedMetric"});
		tgtTypePageInfo.put("gensvc/admin/gensvcSystemBasedMetric", pageData);
		
		pageData = 
			new PageData(resourceBundle, "EDIT_METRIC_SOURCE_PAGE_HEADER", new String[]{"gensvc/admin/segments/systemBasedMetric"});
		tgtTypePageInfo.put("gensvc/admin/gensvcEditSystemBasedMetric", pageData);			
		
		// add and edit test based metric page
		pageData = 
			new PageData(resourceBundle, "ADD_METRIC_SOURCE_PAGE_HEADER", new String[]{"gensvc/admin/segments/testBasedMetric"});
		tgtTypePageInfo.put("gensvc/admin/gensvcTestBasedMetric", pageData);
		
		pageData = 
			new PageData(resourceBundle, "EDIT_METRIC_SOURCE_PAGE_HEADER", new String[]{"gensvc/admin/segments/testBasedMetric"});
		tgtTypePageInfo.put("gensvc/admin/gensvcEditTestBasedMetric", pageData); 
		
		return tgtTypePageInfo;
	}
	
	/**
	 * Returns the page metadata for the wizard pages for a given target type.
	 * If the page metadata for this target type hasn't been initialized then
	 * initialize it. There can be more than one target type supported by a
	 * generic service.
	 * 
	 * @param request	HttpServletRequest information has to obtain session
	 * @param targetType	String type for which the page metadata is obtained
	 * @return HashMap required page metadata 
	 */
	private static synchronized HashMap getPageInfo(HttpServletRequest request, String targetType)
	{
		if(targetType == null)	return null;
		
		// Served from the class-wide cache once a type has been built. A shallow copy is returned,
		// so callers can add or remove keys without altering the cache, but the PageData objects
		// and the steps array are shared.
		HashMap tgtTypePageInfo = (HashMap) tgtTypePageInfoMap.get(targetType);
		if(tgtTypePageInfo != null) return (new HashMap(tgtTypePageInfo));
		
		/* Create the page info for this target type. page info holds page details page wise.
    	 * For e.g. ('path-name' as key, PageData as value)
    	 * 'tgrtTypePageInfo" holds 'page info' for a target type (including shared pages)
    	 */
		tgtTypePageInfo 		= new HashMap();
		
		/*
		 * 	== get 'base config' for the target type
		 */		
		ServiceConfigManager svcCfgMgr = getServiceConfigManager(request);		
		
		// Get the 'create page info' for this target type
		ArrayList createUIConfig 		= svcCfgMgr.getTypeCreateUIConfig(targetType);
		populateCreatePageDetails(tgtTypePageInfo, createUIConfig);

   		// Get the 'edit page info' for this target type.
		HashMap editUIConfig 			= svcCfgMgr.getTypeEditUIConfig(targetType);
		populateEditPageDetails(tgtTypePageInfo, editUIConfig);
		
		String resourceBundle = GensvcResourceBundle.class.getName();
		
		// add the shared page (Add/Edit from within the wizard)
		// i.e adding and editing system based metric from within the backend wizard
		PageData pageData = 
			new PageData(resourceBundle, "ADD_METRIC_SOURCE_PAGE_HEADER", new String[]{"gensvc/admin/segments/systemBasedMetric"});
		tgtTypePageInfo.put("gensvc/admin/gensvcSystemBasedMetric", pageData);
		
		pageData = 
			new PageData(resourceBundle, "EDIT_METRIC_SOURCE_PAGE_HEADER", new String[]{"gensvc/admin/segments/systemBasedMetric"});
		tgtTypePageInfo.put("gensvc/admin/gensvcEditSystemBasedMetric", pageData);			
		
		// add and edit test based metric page
		pageData = 
			new PageData(resourceBundle, "ADD_METRIC_SOURCE_PAGE_HEADER", new String[]{"gensvc/admin/segments/testBasedMetric"});
		tgtTypePageInfo.put("gensvc/admin/gensvcTestBasedMetric", pageData);
		
		pageData = 
			new PageData(resourceBundle, "EDIT_METRIC_SOURCE_PAGE_HEADER", new String[]{"gensvc/admin/segments/testBasedMetric"});
		tgtTypePageInfo.put("gensvc/admin/gensvcEditTestBasedMetric", pageData);
		
		/*
		 * 	Put the page info for this target type into the map for caching
		 */		
		
		tgtTypePageInfoMap.put(targetType, tgtTypePageInfo);
		
		// returns a copy of the page info for this target type
		HashMap newPageInfo = new HashMap(tgtTypePageInfo);
		
		return newPageInfo;
	}
	
	/**
	 * Generates page Meta data for 'create' backend page flow. This data is
	 * used in creating the page segments and in navigation. 
	 * 
	 * @param pageInfo	HashMap information to be saved for each page
	 * @param createUIConfig	ArrayList required 'create UI metadata' from the backend
	 */
	private static void populateCreatePageDetails(HashMap pageInfo, ArrayList createUIConfig)
	{
		// it should never be null, but one never knows
		if(createUIConfig == null || createUIConfig.size() == 0 || pageInfo == null)
			return;
		
		/* Partial initialization of PageData from backend (ServiceUIPageDetail)is done to optimize performance. 
		 * The remaining fields are read as needed 
		 */
		PageData pageData 	= null;
		
		/* This array will contain the ordered pages for the wizard. The page data record in this array also contains all the
		 * Page segment types for that page.
		 */
		PageData wizardSteps[] = new PageData[createUIConfig.size()+1];
		
		// allPgSegTypes will contain all the page Segment types contained on all the pages
		// i.e. serviceContent, performance.....
		ArrayList allPgSegTypes = new ArrayList();
		
		int i, j;
		// Entry i of createUIConfig is matched to CREATE_WIZARD_PAGES[i] by position. The backend
		// list order decides which entry is treated as step 2 or step 3, and there can be at most
		// six entries.
		for(i = 0; i < createUIConfig.size(); i++)
		{
			// Convert the ServiceUIPageDetail object (from backend) to PageData object
			pageData = new PageData((ServiceUIPageDetail)createUIConfig.get(i));
			
			// Map the page Id into a page path.
			String path = mapPageIdToPagePath(pageData.getPageId());
			
			// Flow pageInfo map. 
			pageInfo.put(path, pageData);
						
			// Collect only the type of the first metadata
			for(j = 0; j < pageData.getNumberOfPageSegments(); j++)
			{
				// the 2nd and 3rd page (additional fileter and signature page) are create multiple page segments
				if(CREATE_WIZARD_PAGES[i] == "gensvc/admin/gensvcCreateServiceStep2") 
				{
					allPgSegTypes.add(pageData.getPageSegmentType(0));
					break;
				}
				else if(CREATE_WIZARD_PAGES[i] == "gensvc/admin/gensvcCreateServiceStep3") 
				{ 
					allPgSegTypes.add(pageData.getPageSegmentType(0));
					allPgSegTypes.add(pageData.getPageSegmentType(1));
					break;
				}
				allPgSegTypes.add(pageData.getPageSegmentType(j));
			}

			// Build the map using these page Ids
			wizardSteps[i] = pageData;
		}

		// Convert the list into an array
		String[] pgTypes = new String[allPgSegTypes.size()];
		pgTypes          = (String[]) allPgSegTypes.toArray(pgTypes);
		
		// Instantiate the Review Page
		String resourceBundle = GensvcResourceBundle.class.getName();
		
		// The review page shows the segments gathered from every step, in wizard order.
		PageData reviewPageData = new PageData("REVIEW_PAGE",
											    resourceBundle,
											    "REVIEW",
											    pgTypes); 
		
		pageInfo.put("gensvc/admin/gensvcCreateServiceReview", reviewPageData);
								
		// Add the review page to the end of the train
		wizardSteps[i] = reviewPageData;


		// create a wizard step
		pageInfo.put(WIZARD_STEPS, wizardSteps);
	}
	
	/**
	 * Generates page Meta data for 'edit' backend page flow
	 * 
	 * @param pageInfo	HashMap meta data to be saved here
	 * @param editUIConfig HashMap used to define 'edit' page flows
	 */
	private static void populateEditPageDetails(HashMap pageInfo, HashMap editUIConfig)
	{
		// it should never be null, but one never knows
		if(editUIConfig == null || editUIConfig.size() == 0 || pageInfo == null)
			return;
		
		/* Partial initialization of PageData from backend (ServiceUIPageDetail)is done to optimize performance. 
		 * The remaining fields are read as needed 
		 */
		PageData pageData 	= null;
		
		/*
		 * 	edit page 1 (General)
		 */
		ServiceUIPageDetail pageDetail = (ServiceUIPageDetail) editUIConfig.get("GENERAL_PAGE");
		if(pageDetail != null)
		{
			pageData = new PageData(pageDetail);
			pageInfo.put("gensvc/admin/gensvcEditServiceStep1", pageData);
		}
		
		/*
		 * 	Wizard Page 3 (Test List)
		 */
		pageDetail = (ServiceUIPageDetail) editUIConfig.get("TEST_PAGE");
		if(pageDetail != null)
		{
			pageData = new PageData(pageDetail);
			pageInfo.put("TEST_PAGE", pageData);
		}
				
		/*
		 * 	edit page 5 (Performance)
		 */
		pageDetail = (ServiceUIPageDetail) editUIConfig.get("PERFORMANCE_PAGE");
		if(pageDetail != null)
		{
			pageData = new PageData(pageDetail);
			pageInfo.put("gensvc/admin/gensvcEditServiceStep5", pageData);
		}
		
		/*
		 * 	edit page 6 (Usage)
		 */
		pageDetail = (ServiceUIPageDetail) editUIConfig.get("USAGE_PAGE");
		if(pageDetail != null)
		{
			pageData = new PageData(pageDetail);
			pageInfo.put("gensvc/admin/gensvcEditServiceStep6", pageData);
		}
		
		
		/*
		 * 	edit page 7 (Business Metrics)
		 */
		pageDetail = (ServiceUIPageDetail) editUIConfig.get("BUSINESS_PAGE");
		if(pageDetail != null)
		{
			pageData = new PageData(pageDetail);
			pageInfo.put("gensvc/admin/gensvcEditBusMetrics", pageData);
		}

	}

	/**
	 * Instantiates and initialize the page segment context for the page 
	 * for which the pageInfo is provided
	 *  
	 * @param path		String path name of the page
	 * @param request	HttpServletRequest
	 * @param response	HttpServletResponse
	 * @param pgSegCtx  Mutable array of Page Segment context
	 * @return array of PageSegmentContext
	 */
	public static PageSegmentContext[] instantiatePageSegmentContexts(String path, HttpServletRequest request, HttpServletResponse response, PageSegmentContext[]  pgSegCtx)
	{
		// get the pageData for this path name
		PageData pageData = getPageData(request, path);
		
		if(pageData != null)
		{
			PageSegmentContext pgSegCtxs[] 		= null;
			int offset = 0;
			int extraSpace = pageData.getNumberOfPageSegments();
			
			// the incoming array of context can contain data. so copy the values
			if(pgSegCtx != null)
			{
				// Existing contexts keep their positions and this page's contexts are appended
				// after them. For example, 2 incoming contexts plus 3 segments gives an array of
				// 5, with the new ones at 2, 3 and 4.
				pgSegCtxs = new PageSegmentContext[pgSegCtx.length + extraSpace];
				int i = 0;
				for(i = 0; i < pgSegCtx.length; i++)
					pgSegCtxs[i] = pgSegCtx[i];
				offset =  pgSegCtx.length;
			}
			else
			{
				pgSegCtxs = new PageSegmentContext[extraSpace];
				offset =  0;
			}
			
			// create a page segment context for each segment on this page
			for(int i = 0; i < pageData.getNumberOfPageSegments(); i++)
			{
				String pageType = pageData.getPageSegmentType(i);
				PageSegmentContext psc =
					new PageSegmentContext(request, response, pageType, null);
				
				// Ref ids restart at SERVICE_CONTENT_ID_1 for each page, regardless of offset.
				// Contexts appended to an existing array can therefore share ids with earlier
				// ones.
				psc.setRefID(GenSvcUtil.SERVICE_CONTENT_ID+ "_"+ ( i + 1));
				pgSegCtxs[offset++] = psc;
			}
			return pgSegCtxs;
		}
		else
			return pgSegCtx;
	}

	/* Returns PageData info for the incoming path for the target type
	 * for the incoming request
	 * 
	 * @param request	HttpServletRequest needed for target type (session cache)
	 * @param pagePath	String path name for which the info is needed
	 * @return PageData containing the info. If no info found, the returned
	 * 			pageData is null. 
	 */
	public static PageData getPageData(HttpServletRequest request, String pagePath)
	{
		// Builds the page metadata for the request's "type" parameter. A missing type parameter
		// gives null.
		HashMap pageInfo = getPageInfoForWizard(request, getTargetType(request));
		if(pageInfo != null)
			return ((PageData) pageInfo.get(pagePath));
		else
			return (null);
	}
	/**
	 * Maps a page Id to path. Standard names have been defined for
	 * the page segment (they must have these Ids). 
	 * 
	 * @param pageId	String pageId (ServiceUIPageDetail)
	 * @return path     String path for this page Id.
	 */
	private static String mapPageIdToPagePath(String pageId)
	{
		String path = "";	
		
		// Ids not listed here map to the empty string. Such a page is stored under the "" key and
		// gets an empty path in the wizard.
		if("GENERAL_PAGE".equals(pageId))
			path =  "gensvc/admin/gensvcCreateServiceStep1";
		else if("AVAIL_SELECT_PAGE".equals(pageId))
			path = "gensvc/admin/gensvcCreateServiceStep2";
		else if("TEST_PAGE".equals(pageId))
			path = "gensvc/admin/gensvcCreateServiceStep3";
		else if("BEACONS_PAGE".equals(pageId))
			path = "gensvc/admin/gensvcCreateServiceStep4";
		else if("PERFORMANCE_PAGE".equals(pageId))
			path = "gensvc/admin/gensvcCreateServiceStep5";
		else if("USAGE_PAGE".equals(pageId))
			path = "gensvc/admin/gensvcCreateServiceStep6";
		else if("REVIEW_PAGE".equals(pageId))
			path = "gensvc/admin/gensvcCreateServiceReview";		
			
		return path;
	}
	
	/**
     * Create a WizardNavigationData object.
     */
    public static WizardNavigationData createWizardNavigationData(HttpServletRequest request)
    {
        // Get the target type we're working on.
    	String targetType  = getTargetType(request);
    	// Uses the cached metadata, so the steps array and PageData objects are shared with other
    	// wizards of the same type.
    	HashMap pageInfo   = getPageInfo(request, getTargetType(request));
    	
    	// no page info available
    	if(pageInfo == null) return null;
    	
    	// Get the page data array.
    	PageData pageDataObjs[] = (PageData[]) pageInfo.get(WIZARD_STEPS);
    	
    	// no page data
    	if(pageDataObjs == null) return null;
    	
    	// get the page path names from the page Data
    	String pagePaths[]      = new String[pageDataObjs.length]; 
		
		for(int i = 0; i < pageDataObjs.length; i++)
		{
			String pageId =  pageDataObjs[i].getPageId();
			pagePaths[i]  = mapPageIdToPagePath(pageId); 
		}
		
        WizardNavigationData wizard = new WizardNavigationData();
        
        // Initialize it with the page data objects and page paths, and the type of the target
    	wizard.setWizardSteps(targetType, pageDataObjs, pagePaths, pageInfo);
        
        // Set the page mode for the first page. Both page segments are in CREATE mode.    
        wizard.setPageMode(0, "createMode");
        
        // Initialize the page segments on the first page
        GenServiceTargetConfigData temp = new GenServiceTargetConfigData (null, targetType);
        wizard.setPageViewBean(0, 0, new GeneralPageViewBean(temp));
        wizard.setPageViewBean(0, 1, new SystemAssocPageViewBean(temp));
                
        String returnURL = request.getParameter("returnUrl");

        // Set the tests for the Availability Test Selection Page.
        
        OracleConnection conn = null;
        try {
        	conn = getConnection(request);
        	// The type metadata version must be set on temp before the test list is read for that
        	// version.
        	Version version = TargetData.readMaxTypeMetaVer(targetType, conn);
			temp.setTypeMetaVer(version);
			
			TestMetadata [] testMetadatas  = TestMetadataUtil.readTestList( targetType, 
																version,  
																null, // no filter
																null, // no filter
																null, // no filter 
																null, // no filter 
																null, // no filter 
																conn);
        	wizard.setTestMetadatas(testMetadatas);
        } catch(GenSvcException ex) {
           handleException(request, ex);
        } catch(SQLException ex) {
        	handleException(request, new GenSvcException(ex));
        } catch(TestMetadataException ex) {
        	handleException(request, new GenSvcException(ex));
        } finally {
        	JDBCUtil.close(conn);
        }
        
        wizard.setReturnURL(returnURL);
        return wizard;
    }
    
    /**
     * Update a WizardNavigationData object.
     */
    public static void updateWizardNavigationData(HttpServletRequest request, WizardNavigationData wizard)
    {
    	GenServiceTargetConfigData data = wizard.getServiceData();
        // Service data and view beans are set up only on the first call; later calls leave the
        // wizard unchanged.
        if (data == null) {
        	GeneralPageViewBean gBean = wizard.getGeneralPageViewBean();
        	GenServiceTargetConfigData temp = gBean.getTargetData();
            wizard.setServiceData(temp);
            wizard.initializePageViewBeans();
            // Set the target data in session cache
            setServiceData(request, temp);
        }
    }
    

    /**
     * Returns the selected index for a DHTML Table on a page segment.
     *
     * This value is only valid for pages that do NOT contain any other table
     * event handlers. Pages that have multiple DHTML tables and therefore table event handlers
     * should call handleTableEvent in their doBeforeRender() function.
     *
     * @param	request		the <code>HttpServletRequest</code> that holds the request data
     * @param	tableId		the id of the table
     * @return	the selected index for the table or -1 for no selection
     */
    public static int getSingleSelectionIndex(HttpServletRequest request, String tableId) 
    {                                                                                    
        // The selection arrives as the parameter "<tableId>:selected". Missing, empty or
        // non-integer values all give -1.
        String selected = request.getParameter(tableId + ":selected");                   
        int    selectedIndex = -1;                                                       
                                                                                         
        if ((selected != null) && !selected.equals("")) {                                
            try {                                                                        
                selectedIndex = Integer.parseInt(selected);                              
            }                                                                            
            catch (Exception ex) {                                                       
				if (m_log.isDebugEnabled())	m_log.debug(ex);	
            }                                                                            
        }                                                                                
                                                                                             
        // All is Good                                                                   
        return selectedIndex;                                                            
    }                                                                                   
    
    public static OracleConnection getConnection(HttpServletRequest request)
		throws GenSvcException
	{
		try
		{
			ServletContext context = request.getSession().getServletContext();
			ConnectionService connServ = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
			
			OracleConnection connection = (OracleConnection) connServ.getConnection(request);

			if(connection == null)
				throw new GenSvcException(9);
			
			return connection;
		}
		catch(SQLException ex)
		{
			throw(new GenSvcException(ex));
		}
	}
    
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
     * Updates the selected rows, sorting index, or goto page on data 
     * in the provided table if any sort, page index, or selected row 
     * events for designated table (tableId)
     * are represented on the provided request.
     * This function should be called in all page segments that have
     * table events. It should be called in doBeforeRender() function.
     * 
     * @param request the <code>HttpServletRequest</code> that holds the request data
     * @param tableId the id of the table
     * @param tableData the table data for this table
     */
    public static void handleTableEvent(HttpServletRequest request, String tableId, GenDataObjectList tableData)
    {
		String value = request.getParameter("value");
		String event = request.getParameter("event");
		String source = request.getParameter("source");
        
        if (tableId.equals(source))
        {
        	if ("sort".equals(event)) 
            {
            	String state = request.getParameter("state");
            	// A "sort" request whose state is "ascending" sorts descending; any other state
            	// sorts ascending. Each click on an already ascending column therefore flips it.
            	boolean ascending = true;   
            	if ("ascending".equals(state))
            		ascending = false;

		        // value must be a decimal integer. A non-numeric value throws
		        // NumberFormatException to the caller, and a negative index is ignored.
		        int columnIndex = Integer.parseInt(value);
            	if (columnIndex >= 0)
            	{
		            tableData.sort(columnIndex, ascending);
		            // Sorting goes back to the first row so the view does not point into the
		            // middle of reordered data.
		            tableData.setStart(0);
		        } 
            }
            
            else if ("goto" .equals(event)) 
            {
            	// "goto" values are 1-based, and setStart takes a 0-based row. For example, goto
            	// 11 starts at row 10. Values of 0 or less are ignored.
            	int startValue = Integer.parseInt(value);
	            if (startValue > 0) 
	            {
		            tableData.setStart(startValue - 1);
	            }
            }
		}
		    
        // Reset for every call, even when the event was for another table, so the segment does not
        // restore its saved state on this request.
        setRefreshFalse(request);
	}
    
    /**
     * Determines whether this event is caused user sorting the specified table or
     * changing page number
     * 
     * @param request the <code>HttpServletRequest</code> that holds the request data
     * @param tableId the id of the table
     */
	public static boolean isTableEvent(HttpServletRequest request, String tableId)
	{
		String event = request.getParameter("event");
		String source = request.getParameter("source");
        
        if (tableId.equals(source))
        {
        	if ("sort".equals(event) || "goto" .equals(event)) 
            {
            	return(true);
            }
		}
		
		return (false);	 
	}
	
	/**
     * Determines whether the page segments for this JSP have been initialized or not.  This is
     * done after any forwarding that takes place to another JSP.
     * @param request <code>HttpServletRequest</code>
     * @return Boolean  true if the page segments have been initialized.
     *
     */
    public static boolean isForwardedPage(HttpServletRequest request)
    {
    	Boolean b = (Boolean) request.getAttribute("pageForwarded");
    	if (b == null)
    		return(false);
    	else
    		return( b.booleanValue());
    }
    
    /**
     * Marks that the current page has been forwarded.
     * @param request <code>HttpServletRequest</code>
     */
    public static void setForwardedPage(HttpServletRequest request)
    {
    	request.setAttribute("pageForwarded", Boolean.TRUE);
    }

	/**
	 * Indicates whether the page needs to be deliberately listed.  This is the case
	 * where the state of the page has changed, but the event was one that indicated
	 * that no page re-load needs to occur (e.g., cancelDetails).  This MUST be
	 * called within the doBeforeRender() method so that the caller can suppress the
	 * page segment tag from outputting the event to stdout.
	 * @param request <code>HttpServletRequest</code>
	 * @return boolean  true if this page MUST be relisted.
	 */
	public static boolean updateFormRequired(HttpServletRequest request)
	{
		String event = request.getParameter("event");
		// A cancel always forces a relist, even if the page was not forwarded.
		if ("cancelDetails" .equals(event) || "cancel" .equals(event))
			return(true);
		else
			return(isForwardedPage(request));
	}

	/**
	 * Determine if we should display a message or error condition.
	 * Once set, no message or error will be displayed.  This is typically done
	 * to show a 'Validation' message or error before an unknown system or exception error
	 * condition.
	 * @param request <code>HttpServletRequest</code>
	 * @return boolean  true if there is a message to report.
	 */
	public static boolean hasError(HttpServletRequest request)
	{
		// Only an error blocks later messages. Info, confirmation and warning messages can still
		// be replaced by a later error or by another non-error message.
		return("showError" .equals(request.getAttribute("showMessage")));
	}

    /**
     * Handles a service exception, by using the httpRequest to respond
     * back an applicable error message
     *
     * @param httpRequest <code>HttpServletRequest</code>
     * @param ex Constempl exception to be processed
     */
    public static void handleException(HttpServletRequest httpRequest, Exception ex) 
    {
	    // Two-level guard against clashing or overwriting current error messages or pages.
	    // Note that such locks are for this page only <code>PageSegmentContext</code>
	    if (! hasError(httpRequest))
	    {
		    // Validation failures are shown as a table and are not logged. Every other exception
		    // is logged at error level before its message is shown.
		    if (ex instanceof ValidationException)
		    {
			    showValidationError(httpRequest, (ValidationException)ex);
		    }
		    else
		    {
			    m_log.error("GenSvcUtil.handleException", ex);
		        String errMsg = getErrorMessage(httpRequest, ex);
			    showError(httpRequest, errMsg);
			}
		}
    }
    
	/**
	 * Sets Page Segment show information to show the specified error message.
	 * @param request <code>HttpServletRequest</code>
	 * @param ex GenSvcException
	 */
	private static void showValidationError(HttpServletRequest request, ValidationException ex) 
 	{
 		// Two-level guard against clashing or overwriting current error messages or pages.
 		// Note that such locks are for this page only <code>PageSegmentContext</code>
 		if (! hasError(request))
 		{
			ValidationErrorTable table = new ValidationErrorTable(ex, request);
			UINode errorTableBean = table.getTableBean();
			// Sets showMessage to "showError" first, which makes hasError true and closes the
			// guard for everything after this.
			request.setAttribute("showMessage", "showError");
			request.setAttribute("message", ex.getShortMessage(request));
			request.setAttribute("validationErrorTableBean", errorTableBean);
		}
 	}

    /**
     * Sets Page Segment show information to show the specified information message.
     * @param request <code>HttpServletRequest</code>
     * @param message	Information message to display
     */
    public static void showInfo(HttpServletRequest request, String message)
    {
		// Two-level guard against clashing or overwriting current error messages or pages.
		// Note that such locks are for this page only <code>PageSegmentContext</code>
		if (! hasError(request))
		{
        request.setAttribute("showMessage", "showInfo");
        request.setAttribute("message", message);
		}
    }
 
    /**
     * Sets Page Segment show information to show the specified error message.
     * @param request <code>HttpServletRequest</code>
     * @param message Error Message to display
     */
    public static void showError(HttpServletRequest request, String message) 
	{
		// Two-level guard against clashing or overwriting current error messages or pages.
		// Note that such locks are for this page only <code>PageSegmentContext</code>
		if (! hasError(request))
		{
        	request.setAttribute("showMessage", "showError");
        	request.setAttribute("message", message);
		}
	}

    /**
     * Sets Page Segment show information to show the specified confirmation message.
     * @param request <code>HttpServletRequest</code>
     * @param message Confirmation Message to display
     */
	public static void showConfirmation(HttpServletRequest request, String message)
	{
		// Two-level guard against clashing or overwriting current error messages or pages.
		// Note that such locks are for this page only <code>PageSegmentContext</code>
		if (! hasError(request))
		{
        	request.setAttribute("showMessage", "showConfirmation");
        	request.setAttribute("message", message);
		}
	}

    /**
     * Sets Page Segment show information to show the specified warning message.
     * @param request <code>HttpServletRequest</code>
     * @param message Warning Message to display
     */
	public static void showWarning(HttpServletRequest request, String message)
	{
		// Two-level guard against clashing or overwriting current error messages or pages.
		// Note that such locks are for this page only <code>PageSegmentContext</code>
		if (! hasError(request))
		{
        	request.setAttribute("showMessage", "showWarning");
        	request.setAttribute("message", message);
		}
	}

    /**
     * Given an exception, this method updates the PageSegment's
     * message text and/or table.
     * @param httpRequest <code>HttpRequest</code> that holds the request data
     * @param psc <code>PageSegmentContext</code> that holds inter-request data
     * @param ex Constempl exception to be processed
     */
    public static void handleException(HttpServletRequest httpRequest, PageSegmentContext psc, Exception ex)
    {
 	    handleException(httpRequest, ex);
    }
    
    /**
     * Returns a customized error message for <code>GenSvcException</code>s.
     *
     * @param	request	the <code>HttpServletRequeust</code>
     * @param	ex		the <code>Exception</code> returned by the Main Controller
     * @return	a localized error message (or <code>null</code>)
     */
    public static String getErrorMessage(HttpServletRequest request, Exception ex) {
    	return getErrorMessage(NLSUtil.getClientLocale(request), ex);
    }

	/**
     * Returns a customized error message for <code>GenSvcException</code>s.
     *
     * @param	locale	the client's preferred locale
     * @param	ex		the <code>Exception</code> returned by the Main Controller
     * @return	a localized error message (or <code>null</code>)
     */
    public static String getErrorMessage(Locale locale, Exception ex) 
    {
		String errMsg = null;
		
		if (ex instanceof GenSvcException)
		{
			GenSvcException gensvcEx =  (GenSvcException) ex;
			int errCode = gensvcEx.getErrorCode();
			
			// Looked up for the caller's locale on every call. A missing key throws
			// MissingResourceException out of this method.
			ResourceBundle rb = ResourceBundle.getBundle(GensvcResourceBundle.class.getName(), locale);
			
			/*
			 * Navigate on the basis of error code
			 */
			StringTokenizer st1;

			switch(errCode)
			{
				/*
				 * Error codes
				 */
	            case 2            	 : errMsg = rb.getString("INVALID_TARGET_NAME_ERR");
                														   break;
	            case 3         		 : errMsg = rb.getString("INVALID_TARGET_TYPE_ERR");
			   															   break;
	            case 5				 : errMsg = rb.getString("INVALID_METRIC_NAME_ERR");
																		   break;
	            case 6  			 : errMsg = rb.getString("INVALID_METRIC_COLUMN_ERR");
																		   break;
	    		case 8  				 : errMsg = rb.getString("NO_KEY_COMPONENTS_ERR");
																		   break;
	            case 9  				 : errMsg = rb.getString("INVALID_CONNECTION_ERR");
																		   break;
	            case 10  				 : errMsg = rb.getString("NO_SYSTEM_ASSOCIATED_ERR");
																		   break;
	            case 11  					 : errMsg = rb.getString("SESSION_EXPIRED_ERR");
																		   break;
	            // Codes that append ":" plus getMessage() show the backend text after the
	            // localized prefix.
	            case 13  			 : errMsg = rb.getString("DUPLICATE_ENTRY_FOUND_ERR") + ":" + gensvcEx.getMessage();
																		   break;
	            case 14  			 : errMsg = rb.getString("NO_DEPENDENCY_TARGETS_ERR");
																		   break;
	            case 15               : errMsg = rb.getString("TARGET_TYPE_MISMATCH_ERR");
	                                                                       break;
	            case 16                      : errMsg = rb.getString("TEST_METADATA_ERR");
		                                                                   break;
	            case 19                : errMsg = rb.getString("INVALID_BEACON_GUID_ERR");
	                                                                       break;
	            case 21                     : errMsg = rb.getString("INVALID_TARGET_ERR");
	                                                                       break;
	            case 22                  : errMsg = rb.getString("INVALID_TEST_NAME_ERR");
	                                                                       break;
	            case 23                  : errMsg = rb.getString("INVALID_TEST_TYPE_ERR");
	                                                                       break;
				case 24  			 : errMsg = rb.getString("INVALID_TRANSACTION_ID_ERR");
																		   break;
				case 25  		 : errMsg = rb.getString("INVALID_TEST_METADATA_READER_ERR");
																		   break;
				case 26  : 
																		   errMsg = rb.getString("SERVICE_TEST_AVAILABILITY_REQUIRE_KEY_TEST_ERR");
																		   break;
				case 27: 
																		   errMsg = rb.getString("SERVICE_TEST_AVAILABILITY_REQUIRE_KEY_BEACON_ERR");
																		   break;
				case 28:
																		   errMsg = rb.getString("SYSTEM_AVAILABILITY_REQUIRE_KEY_COMPONENT_ERR");
																		   break;
				case 29			     : errMsg = rb.getString("INTERACTIVE_TEST_EXEC_ERR") + ":" + gensvcEx.getMessage();
	                                                                       break;
				case 32					         : errMsg = rb.getString("NO_BCNS_ERR_MSG");
	                                                                       break;
				case 33 : errMsg = rb.getString("SYSTEM_UNDEFINED_FOR_TIMEZONE_SELECTION_ERR");
                                                                                   break;
				case 34						 : errMsg = rb.getString("INVALID_AGENT_ERR_MSG"); 
																			  	   break;
				// Code 36 is handled on the assumption that the exception object is also a
				// ValidationException.
				case 36						     : errMsg = ((ValidationException) ex).getMessage(locale);
                                                                                   break;
				case 37     : errMsg = rb.getString("HTTP_TEST_BASIC_URL_NOT_DEFINED_ERR");
				                                                                   break;
				case 38               : errMsg = rb.getString("HTTP_TEST_NOT_RECORDED_ERR");
                                                                                   break;
				case 39    : errMsg = rb.getString("SYSTEM_METRIC_PROMOTION_MULTI_DEP_ERR");
                                                                                   break;
				case 40 : errMsg = rb.getString("SYSTEM_METRIC_PROMOTION_EMPTY_KEY_VALUE_ERR");
                                                                                   break;
				case 41 : errMsg = rb.getString("SYSTEM_METRIC_PROMOTION_MULTI_KEY_VALUE_ERR");
                                                                                   break;
				case 42                    : errMsg = rb.getString("AGENT_UNREACHABLE_ERR");
                                                                                   break;
				// The limit passed into the message is fixed at 256.
				case 44                 : errMsg = MessageFormat.format(rb.getString("TARGET_NAME_TOO_LONG_ERR"),new Integer[]{new Integer(256)});
																				   break;
				case 45                 : errMsg = rb.getString("INVALID_HOMEPAGE_URL_ERR");
                                                                                   break;
				case 46                          : errMsg = rb.getString("SYNC_BEACON_ERR");
                                                                                   break;
				case 47          :
					Object[] params = gensvcEx.getParameters();
                    // Without parameters, both placeholders of the pattern are filled with "?".
                    if(params != null)
					    errMsg = MessageFormat.format(rb.getString("MIN_BEACON_VERSION_NOT_SUPPORTED"), params);
                    else
                        errMsg = MessageFormat.format(rb.getString("MIN_BEACON_VERSION_NOT_SUPPORTED"), "?", "?");
                                                                                   break;
				case 48		  : errMsg = rb.getString("CREATE_BEACON_WHEN_AGENT_IS_NOT_UP");
                                                                                    break;
				case 49              : errMsg = MessageFormat.format(rb.getString("FILE_UPLOADED_ZERO_SIZE_ERR"), gensvcEx.getParameters());
                                                                                   break;
				case 50              : errMsg = MessageFormat.format(rb.getString("FILE_UPLOADED_TOO_LARGE_ERR"), gensvcEx.getParameters());
                                                                                   break;
				case 51                      : errMsg = MessageFormat.format(rb.getString("INVALID_ZIPFILE_ERR"), gensvcEx.getParameters());
                                                                                   break;
				case 52                : errMsg = MessageFormat.format(rb.getString("INVALID_FILE_PROPERTY_ERR"), gensvcEx.getParameters());
                                                                                   break;
				case 53                  : errMsg = MessageFormat.format(rb.getString("INVALID_CSV_FILE_FORMAT"), gensvcEx.getParameters());
                                                                                   break;
				case 54              : errMsg = MessageFormat.format(rb.getString("CSV_FILE_HAS_NO_RECORDS_ERR"), gensvcEx.getParameters());
                                                                                   break;
				case 55            : errMsg = MessageFormat.format(rb.getString("INEXISTENT_CSV_FILE_IN_ZIP_ERR"), gensvcEx.getParameters());
                                                                                   break;
				case 56                      : errMsg = MessageFormat.format(rb.getString("SCRIPT_XML_PARSE_ERR"), gensvcEx.getParameters());
                																   break;
				case 57						   : errMsg = MessageFormat.format(rb.getString("MODULES_PARSE_ERR"), gensvcEx.getParameters());
																				   break;
				case 58               		       : errMsg = MessageFormat.format(rb.getString("STEPS_PARSE_ERR"), gensvcEx.getParameters());
																				   break;																	
				case 59					       : errMsg = MessageFormat.format(rb.getString("DATABANK_PARSE_ERR"), gensvcEx.getParameters());
				                                                                   break;
				case 60						   : errMsg = MessageFormat.format(rb.getString("VERSION_PARSE_ERR"), gensvcEx.getParameters());
				                                                                   break;
				case 61				       : errMsg = MessageFormat.format(rb.getString("NAME_WITH_INVALID_CHAR"), gensvcEx.getParameters());
																				   break;
				case 70			 	   : errMsg = rb.getString("DUPLICATE_STEP_NAME_ERR_MSG");
                																   break;
				case 71					   : errMsg = rb.getString("EXECUTION_TIMED_OUT");
	            																   break;
				case 72    			   : errMsg = rb.getString("SELENIUM_PARAM_FINDER_ERR");
	            																   break;																	      
				case 74   			   : errMsg = rb.getString("SELENIUM_INVALID_TEST_ERR");
				                                                                   break;
				case 75    : errMsg = rb.getString("SELENIUM_BOTH_TESTNG_JUNIT_PRESENT_ERR");
				                                                                   break;
				case 76                    : errMsg = rb.getString("INVALID_PARAM_FILE");
				                                                                   break;
				
				/*
				 * Oracle exceptions
				 */
				case 1403  : // NO_DATA_FOUND
					errMsg = rb.getString("INTERNAL_ERR");
					break;
					
				case 6502  : // PLSQL ERROR
					errMsg = rb.getString("INTERNAL_ERR");
					break;
					
				/*
				 * Metadata Exception messages
				 */
				case 20206 : errMsg = rb.getString("TARGET_DOES_NOT_EXIST_ERR");
        							break;
					
				case 20221 : // ORA_20221 INSUFFICIENT_PRIVILEGES
					errMsg = rb.getString("INSUFFICIENT_PRIVILEGES_ERR");
					break;
					
				case 20233 : // ORA_20233 INVALID_PARAMS_ERR
					errMsg = rb.getString("INVALID_PARAMS_ERR") + ":" + gensvcEx.getMessage();
					break;
					
				case 20405 : // ORA_20405 SQL_EXECUTION_ERR
					errMsg = rb.getString("SQL_EXECUTION_ERR") + ":" + gensvcEx.getMessage();
					break;
					
					
				case 20500 : // ORA_20500 TARGET_ALREADY_EXISTS_ERR
					errMsg = rb.getString("TARGET_ALREADY_EXISTS_ERR");
					break;
					
				case 20507 : // ORA_20507 METRIC_NAME_MAX_LENGTH_ERR
					errMsg = rb.getString("METRIC_NAME_MAX_LENGTH_ERR");
					break;
					
				case 20625 : // ORA_20625 LOOP_IN_MEMBER_ASSOC_ERR
					errMsg = rb.getString("LOOP_IN_MEMBER_ASSOC_ERR");
					break;
					
				case 20901 : // ORA_20901 INVALID_CRIT_COMPONENTS_ERR
					errMsg = rb.getString("INVALID_CRIT_COMPONENTS_ERR");
					break;
					
				case 20903 : // ORA_20903 INVALID_TEST_DEFINITION_ERR
					errMsg = rb.getString("INVALID_TEST_DEFINITION_ERR");
					break;
					
				case 20906 : // ORA_20906 INVALID_METRIC_DEP_ERR
					// pick up the second token as that's the target name
					String msg = getUIMessage(gensvcEx.getMessage(), "ORA-20906:");
		            
					String name = msg;
		            // Takes the second space-separated token of the stripped message as the name.
		            // If the message has only one token, name ends as that token. If it has none,
		            // name keeps the whole message.
		            st1 = new StringTokenizer(msg.trim(), " ");
		            int i=0;
		            while (st1.hasMoreTokens()) 
		            {
		            	i++;
		            	name = st1.nextToken();
		            	if (i==2) break;
		            }
		                
					// The same name fills both placeholders of the INVALID_METRIC_DEP_ERR pattern.
					errMsg = MessageFormat.format(rb.getString("INVALID_METRIC_DEP_ERR"), new String[]{name, name});
					break;
					
				case 20911: // ORA_20911 LOOP_CONTAINMENT_ERR
	            	
					errMsg = getUIMessage(gensvcEx.getMessage(), "ORA-20911:");
	            	
	            	// fill in placeholders: service details and system details
	            	
	            	String svcDetls = null;
	            	String sysDetls = null;
	            	
	            	String detailsArr[] = explodeString(errMsg.trim(), " ");
	            	// The 19th and 22nd space-separated words (indexes 18 and 21) of the first
	            	// message line are taken as the service and system details. The message text
	            	// must keep that word layout. The array comes from explodeString, which keeps
	            	// an empty entry for each extra space, so a doubled space shifts both
	            	// positions.
	            	svcDetls = detailsArr[18];
	                sysDetls = detailsArr[21];
	                                    
	                errMsg = MessageFormat.format(rb.getString("LOOP_CONTAINMENT_ERR"), new String[]{svcDetls, sysDetls});       
	                break;
	                
	            // 20912 and 20915 fall through to the same message.
	            case 20912	: 	// ORA_209120 OATS_FILE
								// ORA_209120 BROKEN_SCRIPT_FILE
	            case 20915	: 	// ORA_209120 INVALID_OATS_FORMAT
	            					errMsg = rb.getString("SELENIUM_TRANSACTION_UPLOAD_FILE");
	            					break;
	            	
	            // Shown as raw backend text with no localization.
	            case 20913	:	// ORA_20913 CANNOT_PARSE_OATS_FILE 
	            					errMsg = gensvcEx.getMessage();
	            					break;
	                                                                                                            
	            case 20916	: 	// File type is not suppported 
	            					errMsg = rb.getString("OATS_TRANSACTION_UPLOAD_FILE");
	            					break;
	            					                      
	            case 20914	:  // ORA_20914 KEY_COMPONENTS_ALREADY_EXISTS
					
					// the message after the error code is the key
					msg = getUIMessage(gensvcEx.getMessage(), "ORA-20914:");
		            
		            String key = msg;
		                
					errMsg = MessageFormat.format(rb.getString("KEY_ALREADY_EXISTS_ERR"), new String[]{key});
					break;
                                                                                                                                                                         

				// Unmapped codes show the exception's own message.
				default :
					errMsg = gensvcEx.getMessage();
					break;
			}
			
			/*
			 * Fall back to the exception itself if no message was found.
			 */
			if(errMsg == null) errMsg = ex.toString();
		}
		else
		{
			// get the nested exception
			errMsg = ex.getLocalizedMessage();
			
			// Non-GenSvc exceptions use their localized message, falling back to toString, so the
			// result is never null.
			if(errMsg == null) errMsg = ex.toString();
		}
		return errMsg;
	}

    /**
     * Returns the first line of detailMsg. When that line contains oraErrorCode, everything up to
     * and including its first colon is dropped. For example, "ORA-20914: K1\nmore" with code
     * "ORA-20914:" gives " K1", leading space kept. A line without the code is returned whole.
     */
    private static String getUIMessage(String detailMsg, String oraErrorCode) {
    	
		String exMsg = null;
    	
		StringTokenizer st = new StringTokenizer(detailMsg, "\n");
    	if(st.hasMoreTokens())
    	{
    		exMsg = st.nextToken();
    	}
		
		// skip ORA-...: from the beginning of detailed message
		int index = exMsg.indexOf(":");
                                    
		// The cut uses the first colon in the line, even when the code itself appears later in
		// that line.
		if (exMsg.indexOf(oraErrorCode) != -1)
		{
			exMsg = exMsg.substring(index+1, exMsg.length());
		}
		
		return exMsg;
		
    }
    
    private static String[] vect2sarr(Vector vect) {
        int numElems = vect.size();
        String[] sarr = new String[numElems];

        for (int i = 0; i < numElems; i++) {
            sarr[i] = (String) vect.elementAt(i);
        }
        return sarr;
    } // vect2sarr

    /**
     * Splits str on an exact delimiter and trims each piece. A null or empty delimiter falls back
     * to a single space, and a null str gives an empty array. Adjacent delimiters yield empty
     * entries, but a trailing delimiter adds no trailing empty entry. For example, "a  b " on " "
     * gives ["a", "", "b"].
     */
    private static String[] explodeString(String str, String sDele) {
        String delimiter = sDele != null && ! sDele.equals("") ? sDele : " ";
        int delimiterLength = delimiter.length();
        Vector parts = new Vector();
        String sOne;
        int index = -1;
        String remaining = (null != str) ? str : "";

        // Each pass removes one piece plus its delimiter. The loop ends when nothing remains, so
        // an empty input produces no entries.
        while (0 < remaining.length()) {
            index = remaining.indexOf(delimiter, 0);
            sOne = (-1 == index) ? remaining : remaining.substring(0, index);
            sOne = sOne.trim();
            parts.addElement(sOne);
            remaining = (-1 == index) ? "" : remaining.substring(index + delimiterLength);
        } // while
        return vect2sarr(parts);
    } // explodeString
	    
	/**
	 * Since multiple backends can be loaded at the same time in the same session.
	 * We have to prefix all key based information with the current backendType.
	 *  
	 * @param HttpServletRequest for which this data exists
	 * @param identifier		 string identifier to be associated with the backend type of the request
	 * @return identifier with prefix
	 */
	protected static String getSessionKeyPrefix( HttpServletRequest request, String identifier )
	{
		// Session keys are scoped by target type, and outside wizard mode by target name as well.
		// For id "X", name "svc1" and type "t1", wizard mode gives "X_t1" and other pages give
		// "X_svc1_t1". A missing parameter appears as the text "null".
		String wizardMode = request.getParameter( "wizardMode" );
		String sessionKey = identifier;
		String targetType = GenSvcUtil.getTargetType( request );
		if ( "true".equals( wizardMode ) )
		{
			// Wizard mode key is not target specific
			sessionKey = sessionKey + "_" + targetType; 
		}   
		else
		{
			// Pages should just use the simple identifier
			String targetName	= GenSvcUtil.getTargetName(request);
			sessionKey = sessionKey + "_" + targetName + "_" + targetType;
		}
		
		return sessionKey;  
			
	}
		
	/**
	 * Returns the cached service configuration data from the session cache.
	 * This data contains information about the service that's being created or
	 * edited.  
	 * Note for each generic svcservice type, the information will be
	 * associated with its backend type. If such information does not
	 * exist, the method creates a new service config data for this target
	 * name and type
	 * 
	 * @param request	HttpServletRequest
	 * @return the service configuration data
	 */
	public static GenServiceTargetConfigData getServiceData(HttpServletRequest request, boolean createIfNull)
	{
		GenServiceTargetConfigData serviceData	=
			(GenServiceTargetConfigData) getPropertyFromSession( request, BACKEND_DATA_CACHE_NAME );
		
		// On a cache miss a new object is created and stored only if createIfNull is set. A
		// missing target name or type reports error 2 or 3 on the page and returns null.
		if( serviceData == null && createIfNull)
		{
			String targetName 	= GenSvcUtil.getTargetName(request);
			String targetType 	= GenSvcUtil.getTargetType(request);
	    	try
	        {
	    		if(targetName == null)
	    			throw new GenSvcException(2);
	    		
	    		if(targetType == null)
	    			throw new GenSvcException(3);
	    		
	    		serviceData = new GenServiceTargetConfigData(targetName, targetType);
	        	setServiceData(request, serviceData);
	        }
	        catch(GenSvcException ex)
	        {
				handleException(request, ex);                
	        }
		}
							      	
		return serviceData;
	}
		
	/**
	 * Sets the cached service configuration data into the session cache.
	 * This data contains information about the service that's being created or
	 * edited
	 * 
	 * @param serviceData	GenServiceTargetConfigData to be stored
	 * @param HttpServletRequest
	 */
	public static void setServiceData( HttpServletRequest request, GenServiceTargetConfigData serviceData )
	{			      	
		setPropertyFromSession( request, BACKEND_DATA_CACHE_NAME, serviceData );
	}
	
	/**
	 *  De-References Service Data
	 */
	public static void clearServiceData( HttpServletRequest request )
	{
		clearPropertyFromSession( request, BACKEND_DATA_CACHE_NAME );
	}
	
	/**
	 *  Cleanup all ViewBeans
	 */
	public static void clearPageViewBeans(HttpServletRequest request)
	{
		request.setAttribute("cleanPageSegmentBean", Boolean.TRUE);
	}

	/**
	 * Returns the page view bean cached under the given id.
	 * 
	 * @param request
	 * @param id
	 * @return the cached page view bean
	 */
	public static PageViewBean getPageViewBean(HttpServletRequest request, String id)
	{
		String key = SAVED_PAGE_VIEW_BEANS + "_" + id;
		return((PageViewBean) getPropertyFromSession(request, key));
	}
	
	public static void setPageViewBean(HttpServletRequest request, String id, PageViewBean b)
	{
		String key = SAVED_PAGE_VIEW_BEANS + "_" + id;
		setPropertyFromSession(request, key, b);
	}

	public static void clearPageViewBean(HttpServletRequest request, String id)
	{
		String key = SAVED_PAGE_VIEW_BEANS + "_" + id;
		clearPropertyFromSession(request, key);
	}

	/*
	 *  	Caching helper method
	 */
	
	
	protected static Object getPropertyFromSession( HttpServletRequest request, String key )
	{
		// Every session cache access goes through getSessionKeyPrefix. The same key therefore
		// reads different entries for different targets, or for wizard versus non-wizard requests.
		String cacheName     = getSessionKeyPrefix(request, key);
		ServletContext context = request.getSession().getServletContext();
		return ( CacheHelper.getCachedObject( context, request, cacheName ) );		
	}

	protected static void setPropertyFromSession( HttpServletRequest request, String key, Object data )
	{
		String cacheName     = getSessionKeyPrefix(request, key);
		ServletContext context = request.getSession().getServletContext();  
		CacheHelper.setCachedObject( context, request, cacheName, data );		
	}

	protected static void clearPropertyFromSession( HttpServletRequest request, String key )
	{
		String cacheName     = getSessionKeyPrefix(request, key);
		ServletContext context = request.getSession().getServletContext();  
		CacheHelper.cleanCache( context, request, cacheName );		
	}

	/**
	 * 
	 * @param HttpServletRequest request
	 * @param event
	 */
	public static void handleBackendChangedEvent(HttpServletRequest request, String event)
	{
		request.getParameter("wizardMode");
	}
	
	/**
	 * Prepare the refreshed wizard train
	 * 
	 * @param request
	 * @param String wizardMode
	 */
	public static void prepareCreateWizardTrain(HttpServletRequest request, String wizardMode)
	{
		// Compute the current navigation state and stick it in the train as a variable
		if ("true".equals(wizardMode))
		{
			String targetType = GenSvcUtil.getTargetType(request);
			ServletContext context = request.getSession().getServletContext();	  
			// Wizard train state is cached per target type only, matching the wizard-mode session
			// key scope.
			String nodesCacheName     = "wizardNodes" + "_" + targetType;
			Object wizardNodes	      = CacheHelper.getCachedObject( context, request, nodesCacheName ); 
			String stateCacheName     = "wizardState" + "_" + targetType;
			Object wizardState	      = CacheHelper.getCachedObject( context, request, stateCacheName );
			request.setAttribute("wizardMode", "true");
			request.setAttribute("wizardNodes", wizardNodes);
			request.setAttribute("wizardState", wizardState);
		}
		else
			request.setAttribute("wizardMode", "false");
			
	}
	
	/**
     * Gets the URL for this request, given a path, parameters, and a map of the query params 
     * @param request HTTP Request
     * @param path      Filename with the path
     * @param properties Map of properties
     * @param query Map query parameters
     * @return  URL
     */
    public static String getURL (HttpServletRequest request,
                             String  path,
                             Map properties,
                             Map query)
    {		
    	return( path == null ? null : URLUtil.getURL( path, properties, query));
    }
    
    public static String getReturnURL (HttpServletRequest request, Map properties)
    {
    	String currentReturnURL = request.getParameter("returnUrl");
    	String wizardMode	    = request.getParameter("wizardMode");
    	if (properties == null)
    		properties = new HashMap();
    	
    	if (currentReturnURL != null && currentReturnURL.length() > 0)
    		properties.put("returnUrl", currentReturnURL);
    	GenSvcUtil.prepareDefaultProperties(request, properties);
    	
    	if (wizardMode != null && wizardMode.length() > 0)
    		properties.put("wizardMode", wizardMode);

    	// Read from a request attribute, not from a parameter.
    	String event = (String)request.getAttribute("event");
		if (event != null && event.length() > 0)
			properties.put("event", event);

		// Assume a relative path &/ no query parameters
    	String newReturnURL = URLUtil.getURL( request.getPathInfo().substring(1), properties, null);

    	return( newReturnURL );
    }
    
    public static String getReturnURL (HttpServletRequest request)
    {
    	return( getReturnURL(request, null));
    }
    
    public static void prepareDefaultProperties(Link link, Map props)
    {
    	// Only target, type and ctxType are copied, and only when the link has them.
    	if (link == null || props == null)
    		return;
    		
		String tgtName = link.getProperty("target");
		String tgtType = link.getProperty("type");
		String ctxType = link.getProperty("ctxType");
		if (tgtName != null) props.put("target", tgtName);
    	if (tgtType != null)  props.put("type", tgtType);
		if (ctxType != null)  props.put("ctxType", ctxType);
    }
    
    public static void prepareDefaultProperties(HttpServletRequest request, PageForward pageForward)
    {
    	if (pageForward != null)
    	{
    		Map 	props = pageForward.getForwardProperties();
    		
    		if (props == null)
    		{
    			// Re-read after setting so the props filled in below are the ones the forward
    			// actually holds.
    			props = new HashMap(7);
    			pageForward.setForwardProperties(props);
    			props = pageForward.getForwardProperties();
    		}
    		prepareDefaultProperties(request, props);
    	}
    }
    
    public static void prepareDefaultProperties(HttpServletRequest request, Link link)
    {
    	if (link == null)
    		return;
    	
    	String targetName = GenSvcUtil.getTargetName(request);
    	if ( targetName != null && targetName.length() > 0 )
    		link.setProperty("target", targetName);
    	
    	String targetType = GenSvcUtil.getTargetType(request);
    	if ( targetType != null && targetType.length() > 0 )
	    	link.setProperty("type", targetType);
	    	
		String ctxType = GenSvcUtil.getCtxType(request);
		if ( ctxType != null && ctxType.length() > 0 )
			link.setProperty("ctxType", ctxType);	
    }
    
    public static void prepareDefaultProperties(HttpServletRequest request, Map props)
    {
    	if (props == null)
    		return;
    	
    	String targetName = GenSvcUtil.getTargetName(request);
    	if ( targetName != null && targetName.length() > 0 )
    		props.put("target", targetName);
    	
    	String targetType = GenSvcUtil.getTargetType(request);
    	if ( targetType != null && targetType.length() > 0 )
	    	props.put("type", targetType);
	    	
		String ctxType = GenSvcUtil.getCtxType(request);
		if ( ctxType != null && ctxType.length() > 0 )
			props.put("ctxType", ctxType);	
    }
    
    public static void prepareReturnURL(HttpServletRequest request, PageForward pageForward)
    {
    	if (pageForward != null)
    	{
    		String newReturnURL = GenSvcUtil.getReturnURL(request);
    		
    		if (newReturnURL != null && newReturnURL.length() > 0)
    			pageForward.setForwardProperty("returnUrl", newReturnURL);
    		GenSvcUtil.prepareDefaultProperties(request, pageForward);
    	}
    }
    
    public static void prepareReturnURL(HttpServletRequest request, Map props)
    {
    	if (props == null)
    		return;
    			
		String newReturnURL = GenSvcUtil.getReturnURL(request);
		if (newReturnURL != null && newReturnURL.length() > 0)
			props.put("returnUrl", newReturnURL);
    }
    
    public static PageForward getReturnPage(HttpServletRequest request)
    {
    	String returnURL = request.getParameter("returnUrl");
    	
    	return( getReturnPage(request, returnURL));
    }
    
    public static PageForward getReturnPage(HttpServletRequest request, String returnUrl)
    {
    	ServletContext context = request.getSession().getServletContext();
    	// The forward is a client redirect to the console servlet path plus returnUrl.
    	return(new  PageForward(EMServletUtil.getConsoleServletPath(context) + "/" + returnUrl, true ));
    }

    public static PageForward getReturnPage(HttpServletRequest request, String event, Object message, String returnUrl)
    {
    	// Append the event we will propagate
    	if (event != null)
    		returnUrl = URLUtil.appendEvent(returnUrl, event);
    	
    	// Append any messages we have in the queue
    	if (message != null)
    	{
			InterPageMessage ipm = new InterPageMessage();
			MessageManager   mm = MessageManager.getInstance(request.getSession());
			ipm.setBody(message);
			returnUrl = mm.appendToURL(returnUrl, ipm);
		}
    	return( getReturnPage(request, returnUrl));
    }
    
    /**
     * Gets the URL for this request, given a path, parameters, and a map of the query params 
     * @param request HTTP Request
     * @param path      Filename with the path
     * @param properties Map of properties
     * @param query Map query parameters
     * @return  URL
     */
    public static String getPageURL (HttpServletRequest request,
                             String  path,
                             Map properties,
                             Map queryParams)
    {		
    	return( EMServletUtil.getConsoleServletPath(request.getSession().getServletContext()) + "/" + URLUtil.getURL( path, properties, queryParams));
    }

    /**
     * Gets the URL for this request, given a path, parameters, and a map of the query params 
     * @param request HTTP Request
     * @param path      Filename with the path
     * @param properties Map of properties
     * @param query Map query parameters
     * @return  URL
     */
    public static PageForward getPageForward (HttpServletRequest request,
                                              String  path,
                                              Map properties,
                                              Map queryParams,
                                              boolean clientRedirect)
    {		
		if(path == null) return null; 
		
		// A redirect needs a full console URL. A server-side forward keeps the path and passes
		// properties and query parameters separately.
		if (clientRedirect)
		{
	    	ServletContext context = request.getSession().getServletContext();
    		return(new  PageForward(EMServletUtil.getConsoleServletPath(context) + "/" + URLUtil.getURL( path, properties, queryParams), true ));
		}
		else
		{
	    	PageForward newPage = new PageForward(path);
	    	
	    	if(properties != null)
	    		newPage.setForwardProperties(properties);
	    	if (queryParams != null)
	    		newPage.setForwardQueryParams(queryParams);
	    	
	    	return(newPage);
    	}
    }
   
    /**
     * Marshalls the return URL from the properties 
     * to the request so that it is available to the PageSegment
     * JSPs as a variable (${returnUrl}).
     * This should be called from the populate() method of a
     * <code>PageSegment</code>.
     * @param pageInfo <code>PageInfo</code>
     */
    public static void prepareReturnURL(PageInfo pageInfo) 
    {
        String returnURL = null;

    	HttpServletRequest request = pageInfo.getServletRequest();
        
		Map properties = pageInfo.getProperties();
		if (properties != null) 
		{
		    // The returnUrl in PageInfo properties takes precedence over the request parameter.
		    returnURL = (String) properties.get("returnUrl");
		}
        
        // Set this explicitly since we always want it available to the PageSegment's JSP
        if (returnURL == null)
           returnURL = request.getParameter("returnUrl");
        
        if (returnURL != null)
		  request.setAttribute("returnUrl", returnURL);
    }
    
    /**
     * Returns the localized string for a given key.
     * 
     * @param request HTTP request
     * @param nlsId the nlsid
     * @param rscBundle resource bundle from which to read
     * @param defValue defaut return value if the nlsid can not be found
     * @return Localized string for the message or the default value if there is no nlsid defined 
     */
    public static String getLocalizedString(HttpServletRequest request, String nlsId, String rscBundle, String defValue)
    {
        if (nlsId == null || rscBundle == null) 
        	return defValue;
        
        String localizedStr = defValue;
        try
        {
        	ResourceBundle rsc = NLSUtil.getBundle(rscBundle, request);
	        localizedStr = rsc.getString(nlsId);
	        if (localizedStr == null)
	        	localizedStr = defValue;
        }
        catch (MissingResourceException ex)
        {
        	// we don't have the l10n yet
	        localizedStr = defValue;
        }
        return( localizedStr);
    }
    
    /**
     * Set the incoming PageInfo into the specified httpRequest so that
     * RequestContext can get access to it later. 
     * @param request <code>HttpServletRequest<code>
     * @param pageInfo  PageInfo to be set to request
     */
    public static void setPageInfo(HttpServletRequest request, PageInfo pageInfo)
    {
       request.setAttribute("currentPageInfo", pageInfo);
    }
    
    /**
     * Get the PageInfo for current based on the <code>HttpServletRequest<code>
     * @param request <code>HttpServletRequest<code>
     */
    public static PageInfo getPageInfo(HttpServletRequest request)
    {
       Object obj = request.getAttribute("currentPageInfo");
       if (obj instanceof PageInfo)
          return (PageInfo)obj;
       else
          return null;          
    }
    
    /**
     *  This will return the ForwardPageInfo for forwarding to the confirmation page.
     *  The yes and no event names are prefixed with the given source.
     */
    public static PageForward getConfirmationPage(PageInfo pageInfo, String questionText, String source, Object message)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	
    	ConfirmationPageData cpData = new ConfirmationPageData();

    	cpData.setQuestionText(questionText);
    	String returnUrl = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/" + URLUtil.getURL( pageInfo.getPath(), pageInfo.getProperties());
    	cpData.setReturnURL(returnUrl);
    	cpData.setObject(message);
    	cpData.storeData(request);

    	// Specify the simplest case of a target related page
    	// so that we don't need to specify the path to the page
    	cpData.setSelectedGlobalTabOrButton("targets");
    	// Set the selected group header
    	String ctxType = request.getParameter("ctxType");
    	if (ctxType != null)
    		cpData.setSelectedGlobalHeader(ctxType);
    	else
    		cpData.setSelectedGlobalHeader("");

    	// Set the default values
    	cpData.setYesEventName(source + "confirmationYes");
    	cpData.setNoEventName(source + "confirmationNo");

    	
    	return( ConfirmationPageUtils.getPageForward(request, cpData));
    }

    /**
     *  Show the CacheExpired 
     */
    public static PageForward getCacheExpiredPage(HttpServletRequest request, String defaultPage)
    {
    	// Code 11 becomes SESSION_EXPIRED_ERR. Because of the hasError guard, it only shows when
    	// no earlier error was set.
    	GenSvcUtil.handleException(request, new GenSvcException(11));
    	String returnUrl = request.getParameter("returnUrl");
    	if (m_log.isDebugEnabled())
    		m_log.debug("returnUrl is " + returnUrl);
    	
    	// Dumb test, but simplifies calling routines
    	if (returnUrl == null || returnUrl.trim().length() == 0)
    	{
    		Map defaultReturnPageParams = new HashMap();
    		prepareDefaultProperties(request, defaultReturnPageParams);
    		returnUrl = URLUtil.getURL(defaultPage, defaultReturnPageParams);
    	}
    	ServletContext context;
        context = request.getSession().getServletContext();
        String destination    = EMServletUtil.getConsoleServletPath(context) + "/" + returnUrl;
        request.setAttribute("gensvcErrorDestination", destination);
        Map  props = new HashMap();
        prepareDefaultProperties(request, props);
        
        PageForward errorPage = new PageForward("gensvc/gensvcError");
        errorPage.setForwardProperties(props);
        
        return(errorPage);
    }
    
    /**
     * Show an errorPage
     */
    public static PageForward getErrorPage(HttpServletRequest request, String returnUrl, String message)
    {
    	ServletContext context;
        if (message != null)
        {
        	showError(request, message);
        }
        context = request.getSession().getServletContext();
        String destination    = EMServletUtil.getConsoleServletPath(context) + "/" + returnUrl;
        request.setAttribute("gensvcErrorDestination", destination);
        Map  props = new HashMap();
        prepareDefaultProperties(request, props);
        
        PageForward errorPage = new PageForward("gensvc/gensvcError");
        errorPage.setForwardProperties(props);
        
        return(errorPage);
    }
    

    /**
     *  Builds the cache key for the settings of a page for the given target.
     */
    public static String getCachedPageSettingsKey(Class pageSettings, String pageName, String targetName, String targetType)
    {
    	// For example, page "p", class a.B, target "svc1" and type "t1" give the key
    	// "p:a.B:svc1:t1".
    	return( pageName + ":" + pageSettings.getName() + ":" + targetName + ":" + targetType);
    }
        
    /**
     * Load caching properties for a PageSegment 
     * @param ctx <code>PageSegmentContext</code>
     * @param settings	<code>Class</code>
     * @return the cached properties.
     */
    public static Object loadCachedPageProperties(PageSegmentContext ctx, Class settings)
    {
     	HttpServletRequest req = ctx.getHttpServletRequest();
     	ServletContext  context = req.getSession().getServletContext();
    	String targetName = req.getParameter("target");
    	String targetType = req.getParameter("type");
    	Object pageSettings = CacheHelper.getCachedObject( context, req, getCachedPageSettingsKey(settings, ctx.getPageSegmentInstanceName(),targetName, targetType) );

    	return(pageSettings);
    }
    
    /**
     * Save PageSegment properties between requests
     * @param ctx <code>PageSegmentContext</code>
     * @param pageSettings <code>Object<
     */
    public static void saveCachedPageProperties(PageSegmentContext ctx, Object pageSettings)
    {
     	HttpServletRequest req = ctx.getHttpServletRequest();
     	ServletContext  context = req.getSession().getServletContext();
    	String targetName = req.getParameter("target");
    	String targetType = req.getParameter("type");
        // The last argument is 60*60*1000 = 3,600,000, which is one hour in milliseconds.
        CacheHelper.setCachedObject(context, req, getCachedPageSettingsKey(pageSettings.getClass(), ctx.getPageSegmentInstanceName(), targetName, targetType), pageSettings, 60* 60 * 1000);
    }

    /**
     * Load caching properties a Page
     * @param ctx <code>PageInfo</code>
     * @param settings	<code>Class</code>
     * @return the cached properties.
     */
    public static Object loadCachedPageProperties(PageInfo ctx, Class settings)
    {
     	HttpServletRequest req = ctx.getServletRequest();
     	ServletContext  context = ctx.getServletContext();
    	String targetName = req.getParameter("target");
    	String targetType = req.getParameter("type");
    	Object pageSettings = CacheHelper.getCachedObject( context, req, getCachedPageSettingsKey(settings, ctx.getFileName(),targetName, targetType) );
    	if (pageSettings == null)
    	{
    		try
    		{
    			// With nothing cached, a new instance is returned when the class has an accessible
    			// no-arg constructor, and null otherwise. The segment variant returns null on a
    			// miss.
    			return(settings.newInstance());
    		}
    		catch (Exception e)
    		{
    			return(null);
    		}
    	}

    	return(pageSettings);
    }
    
    /**
     * Save Page properties between requests
     * @param ctx <code>PageInfo</code>
     * @param pageSettings <code>Object<
     */
    public static void saveCachedPageProperties(PageInfo ctx, Object pageSettings)
    {
     	HttpServletRequest req = ctx.getServletRequest();
     	ServletContext  context = ctx.getServletContext();
    	String targetName = req.getParameter("target");
    	String targetType = req.getParameter("type");
        CacheHelper.setCachedObject(context, req, getCachedPageSettingsKey(pageSettings.getClass(), ctx.getFileName(), targetName, targetType), pageSettings, 60* 60 * 1000);
    }
    
    /**
     * Handles the event for showing a message.  If a message is queued it is
     * consumed and, when its body is a String, shown according to the event.
     *  
     * @param httpRequest <code>HttpServletRequest</code>
     */
    public static PageForward handleShowMessageEvent(HttpServletRequest httpRequest)
    {
		String event = httpRequest.getParameter("event");
        // The message is peeked first, so nothing is consumed when the queue is empty. Once
        // consumed, a non-String body, or an event other than the three show events, is dropped
        // without being shown.
        if (MessageManager.peekMessage(httpRequest) != null)
        {
         	InterPageMessage ipm = MessageManager.consumeMessage(httpRequest);
        	if (ipm != null)
        	{
	        	Object body = ipm.getBody();
	        	if (body instanceof String)
	        	{
	        		if ("showConfirmation" .equals(event))
	        			GenSvcUtil.showConfirmation(httpRequest, (String)body);
	        		else if ("showInfo" .equals(event))
	        			GenSvcUtil.showInfo(httpRequest, (String)body);
	        		else if ("showWarning" .equals(event))
	        			GenSvcUtil.showWarning(httpRequest, (String)body);
	        	}
	        }
        }
        return(null);
    }
    
    /**
     * Check to see if the event is for displaying the messaging
     * @param httpRequest <code>HttpServletRequest</code>
     * @return <code>boolean</true if the event is catered for 
     */
    public static boolean isShowMessageEvent(HttpServletRequest httpRequest)
    {
		String event = httpRequest.getParameter("event");
        if ("showInfo" .equals(event) || "showConfirmation" .equals(event) || "showWarning" .equals(event))
        {
        	return(true);
        }
        return(false);
    }

    /**
     * Checks if this user has privilege to do this action-target
     * @param request HTTP request
     * @param targetName Name of the target
     * @param targetType Type of the target
     * @param funcType Function Type - view/operator etc.
     * @param conn Valid database connection object
     * @return error message
     * @throws MetaDataException
     */
    public static String checkUserPrivs( HttpServletRequest request, String targetName, String targetType, int funcType, OracleConnection conn )
    throws MetaDataException
    {
        // Check if this user has privilege to do this action-target
        StringBuffer errMsg = new StringBuffer();
        int result = MetaDataUtil.getHasPrivilege( targetName, targetType, funcType, conn, errMsg );
        // Any nonzero result means the privilege is missing. errMsg collects the extra text used
        // for funcType 4.
        if (result != 0)
           return getNoPrivsError(request, funcType, errMsg.toString());

        // User has privilege, move on
        return null;
    }

    /* Is this a privileged user
     */
    public static boolean hasOperatorPrivilege(String targetName, String targetType, OracleConnection conn)
    {
        // Check if this user has privilege to do this action-target
        boolean retThis = false;
    	try {
	        // Function type 3 is checked here. A lookup failure is treated as no privilege.
	        int result = MetaDataUtil.getHasPrivilege( targetName, targetType, 3, conn, new StringBuffer() );
	        retThis = (result == 0);
    	} catch (MetaDataException ex) {
    	}
    	return(retThis);
    }
    
    /**
     *   Get a 'no privileges' error message
     *   @param request HTTP request
     *   @param funcType - operate, view
     *   @param errMsg - special suffix required 		
     */
    private static String getNoPrivsError(HttpServletRequest request, int funcType, String errMsg)
    {
    	ResourceBundle rb = NLSUtil.getBundle(WebsiteResourceBundle.class.getName(), request);
    	
    	if (funcType == 3)
    	{
    		return rb.getString("OPERATOR_PRIV_REQ_MSG");
    	}
    	else if (funcType == 4)
    	{
            // An empty errMsg, or one equal to the literal text "null", gets the plain operator
            // message.
            if (errMsg == null || errMsg.length() == 0 || "null".equals(errMsg))
            {
                return rb.getString("OPERATOR_PRIV_REQ_MSG");
            }
            else
            {
                String msg = rb.getString("USE_BCN_PRIV_REQ_BCN_LIST_MSG");
                return MessageFormat.format(msg, errMsg);
            }
    	}
    	else if (funcType == 6)
    	{
    		 return rb.getString("VIEW_PRIV_REQ_MSG");
    	}
    	else if (funcType == 16)
    	{
    		 return rb.getString("OPERATOR_PRIV_REQ_MSG");
    	}
    	
    	// Function types other than 3, 4, 6 and 16 produce no message, even though the privilege
    	// check failed.
    	return null;
    }

    /**
     *  This will build the URL for the Transaction page
     */
    public static String getTxnHomePageUrl(HttpServletRequest request, String txnName, String txnId)
    {
        Map  properties = new HashMap(5);
    	GenSvcUtil.prepareDefaultProperties(request, properties);

    	if (txnId != null && txnId.length() > 0)
	    	properties.put("txnId", txnId);
    	if (txnName != null && txnName.length() > 0)
    		properties.put("txnName", txnName);
    	
    	request.getSession().getServletContext();
    	// create the link to the transaction home page
        String testUrl = URLUtil.getURL("monitoring/website/txn/txnHomepage", properties);
        return testUrl;
    }
    
    /**
     * Adds information about a link into the specified collection
     * The link structure is a Map containing a map with keys name, desc, and link
     * 
     * @param request	HttpServletRequest
     * @param name the name of the target
     * @param desc the description of the target
     * @param dest the URL destination of the target
     * @param links the collection that stores the link, a Collection of Links
     * 
     */
    public static void addRelatedLink(HttpServletRequest request, String name, String desc, String dest, ArrayList links)
    {
    	Map linkData = new HashMap(3);
    	linkData.put("name", name);
    	linkData.put("desc", desc);
    	linkData.put("link", dest);
    	links.add(linkData);
    }
    
    /**
     * Prepares the collection of links for display as related targets
     * 
     * @param request	HttpServletRequest
     * @param links the collection of links, a Collection of Links
     * 
     */
    public static void prepareRelatedLinks(HttpServletRequest request, ArrayList links)
    {
    	// sort names
    	Collections.sort(links, new NamedStringComparator("name", NLSUtil.getClientLocale(request)));
 		
    	request.setAttribute("relatedLinks", links);
    }
    
	public static String formatNumber(Locale locale, Number value, boolean groupingUsed)
	{
		NumberFormat nf = NumberFormat.getNumberInstance(locale);
		nf.setGroupingUsed(groupingUsed);
		return(nf.format(value));
	}
	
	public static String formatNumber(Locale locale, double value, boolean groupingUsed)
	{
		NumberFormat nf = NumberFormat.getNumberInstance(locale);
		nf.setGroupingUsed(groupingUsed);
		return(nf.format(value));
	}
	
	public static String formatInteger(Locale locale, Number value, boolean groupingUsed)
	{
		NumberFormat nf = NumberFormat.getIntegerInstance(locale);
		nf.setGroupingUsed(groupingUsed);
		return(nf.format(value));
	}
	
	public static String formatInteger(Locale locale, int value, boolean groupingUsed)
	{
		NumberFormat nf = NumberFormat.getIntegerInstance(locale);
		nf.setGroupingUsed(groupingUsed);
		return(nf.format(value));
	}
	
	public static Number parseNumber(Locale locale, String source) throws ParseException
	{
		NumberFormat nf = NumberFormat.getNumberInstance(locale);
		// With grouping off, "1,234" stops at the comma and is rejected by parse, not read as
		// 1234.
		nf.setGroupingUsed(false);
		return(parse(nf, source));
	}
	
	/**
	 * Parse string into Integer, or corresponding primitive.
	 */
	public static Integer parseInteger(Locale locale, String source) throws ParseException
	{
		NumberFormat nf = NumberFormat.getIntegerInstance(locale);
		nf.setGroupingUsed(false);
		Number result = parse(nf, source);
		// NumberFormat returns Long or Double, so the result is narrowed with intValue.
		if (result instanceof Integer)
			return((Integer) result);
		return(new Integer(result.intValue()));
		
	}
	
	/**
	 * The entire string must be consumed. "" fails at index 0, and "12ab" parses 12 but throws
	 * with error offset 2 because 2 is not 4.
	 */
	private static Number parse(NumberFormat nf, String source) throws ParseException
	{
		ParsePosition parsePosition = new ParsePosition(0);
		Number result = nf.parse(source, parsePosition);
		if (parsePosition.getIndex() == 0)
		{
			throw(new ParseException("Unparseable number: " + "\"" + source + "\"", parsePosition.getErrorIndex()));
		}
		if (parsePosition.getIndex() != source.length())
		{
			throw(new ParseException("Unparseable number: " + "\"" + source + "\"", parsePosition.getIndex()));
		}
		return(result);
	}


	public static void prepareApplyWizardTrain(HttpServletRequest request)
	{
		GenSvcUtil.getTargetName(request);
		GenSvcUtil.getTargetType(request);
		
		// Set back the fields for the wizard train
		Map viewBean = new HashMap();
			
		viewBean.put("showNavigation", Boolean.TRUE);
		ApplyNavigationData navData = new ApplyNavigationData(request);
		// The apply train is fixed at three steps, with step 2 current and not final.
		navData.setNumberOfSteps(3);
		navData.setCurrentStep(2);
		navData.setIsFinalStep(Boolean.FALSE);
		    
	    request.setAttribute("viewBean", viewBean);
	    request.setAttribute("navData", navData);
	}
	
    /**
     * Returns the cache key for tests belonging to a target.  
     * 
     * @param targetName String target name
     * @param targetType String target type
     * @return String cache key for the tests
     */
	 public static String getTestCacheKey(String targetName, String targetType, Class cacheClass)
	 {
	    // No key is built unless both the target name and type are given.
	    if(targetName == null || targetType == null)
	    	return null;
	    	
		return(CacheHelper.getCachedObjectKey(targetName, targetType, cacheClass));
	 }
	 
	 public static String replaceNullByEmpty(String str)
	 {
		 return (str == null) ? "" : str;
	 }
}
