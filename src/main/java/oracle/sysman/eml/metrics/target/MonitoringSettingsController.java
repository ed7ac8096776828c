/*
 * Drives the two-tab monitoring settings pages for one target: metric thresholds and
 * non-monitoring metrics. populatePageSegmentBeans attaches segment beans that live in a
 * per-session cache map keyed by target name and type. prepareData loads or reuses a
 * TargetSettings model bean and fills a request-scoped "viewBean" map with sub-tabs, privilege
 * flags, pending-change data and one message box, then prepares the active tab. handleEvent routes
 * submitted events: tab switches redirect, OK saves the model bean and turns failures into
 * messages, and Cancel and Error discard the caches and return to the target home page. A "doLoad"
 * event without the request attribute cache=Yes drops the cached map and model bean so the page
 * starts again from repository data.
 */
package oracle.sysman.eml.metrics.target;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.dfw.dump.DiagnosticDump;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.diag.dump.OMSDump;
import oracle.sysman.emSDK.core.diag.dump.RepositoryInfoDump;
import oracle.sysman.emSDK.core.diag.dump.RepositoryTableDump;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.diag.healthCheck.HealthCheck;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.UnsupportedAPIException;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.page.msg.ErrorMessage;
import oracle.sysman.emSDK.page.msg.InformationMessage;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.eml.metrics.bsln.ctlr.EmBaselineURLGenerator;
import oracle.sysman.eml.metrics.template.TemplateMsg;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.util.MsgUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * MonitoringSettingsController - Monitoring Settings page controller
 *
 */
public class MonitoringSettingsController extends PageHandler
{

    /** Logger */
    private static final Category m_log = Category.getInstance( MonitoringSettingsController.class );

    /** Diagnostics */
    private static final EMDiag m_emDiag = 
                         EMDiagFactory.getInstance("EMOMS").getEMDiagObject(
                                                            MonitoringSettingsController.class,
                                                            TemplateMsg.class.getName());

    /**
     * Populate the bean properties for the page segments held by this page.
     *
     * @param request The HTTP request
     * @param allowPrivateCache Whether a page segment bean of this page can be privately cached
     */
    protected void populatePageSegmentBeans( HttpServletRequest request, boolean allowPrivateCache )
    {
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        // The page name chooses which segment bean gets attached. Only the two known tab pages get
        // one; for any other name the map is simply stored back unchanged.
        String fileName = MonitoringSettingsUtil.getFileName(request);

        Map prop = MonitoringSettingsUtil.getProperties( request );
        CacheManager cacheMgr = ( CacheManager )ServiceUtil.getService( context, "oracle.sysman.emSDK.svc.cache.CacheManager" );
        // The map is shared by every method here that calls getCacheName with the same properties,
        // so all of them see the same segment beans and flags for this target in this session.
        String cacheName = getCacheName( prop );
        HashMap cacheMap = ( HashMap )cacheMgr.getCachedObject( session, cacheName );

        // If event is doLoad and cache is not Yes, reset the cached modelbean and page segment beans.
        String event = request.getParameter( "event" );
        String useCache = (String)request.getAttribute("cache");
        // A reset happens at most once per request. Setting cache=Yes below makes getModelBean,
        // which checks the same attribute, read the cache instead of resetting it again.
        if ( event != null && event.equals( "doLoad" ) && ( useCache == null || !useCache.equals("Yes")) )
        {
            String targetName = ( String )prop.get( "target" );
            String targetType = ( String )prop.get( "type" );
            cacheMgr.resetCachedObject( session, cacheName );
            MonitoringSettingsUtil.resetCachedTargetModelBean( context, request, targetName, targetType );    
            request.setAttribute("cache","Yes");
            // The old map was just discarded, so clearing the local reference makes the next step
            // start from an empty map.
            cacheMap = null;
        }
        if ( cacheMap == null )
        {
            cacheMap = new HashMap();                                                        
        }

        if ( fileName.equals("metrics/target/metricThresholds")  ) 
        {
            // The bean is taken from the session map when present, so edits made in earlier round
            // trips survive. It is only created and typed on the first visit or after a reset.
            MetricThresholdsSegmentBean segmentBean = (MetricThresholdsSegmentBean)cacheMap.get("metricThresholdsSegment");
            if ( segmentBean == null )
            {
                segmentBean = new  MetricThresholdsSegmentBean();
                segmentBean.setType("targetMetricThresholdsSegment");
                cacheMap.put( "metricThresholdsSegment", segmentBean );
            }
            // The segment context is looked up by path. handleEvent, setMessageBox and the
            // tab-preparation methods later fetch the same bean back through the same path.
            PageSegmentContext psc = getPageSegmentContext(request,
                                   "metrics/target/metricThresholdsSegment",
                                   null);
            psc.setPageSegmentBean(segmentBean); 
        }
        else if ( fileName.equals("metrics/target/nonMonitoringMetrics") )
        {
            try
            {
              NonMonitoringMetricsSegmentBean segmentBean = (NonMonitoringMetricsSegmentBean)cacheMap.get("nonMonitoringMetricsSegment");
              if ( segmentBean == null )
              {
                segmentBean = new  NonMonitoringMetricsSegmentBean();
                segmentBean.setType("targetNonMonitoringMetricsSegment");
                cacheMap.put( "nonMonitoringMetricsSegment", segmentBean );
              }
              PageSegmentContext psc = getPageSegmentContext(request,
                                       "metrics/target/nonMonitoringMetricsSegment",
                                       null);
              psc.setPageSegmentBean(segmentBean); 
            }
            catch(Exception e)
            {
            }
        }

        // The map is stored again on every call, whether it is new or reused, so that
        // getCachedObject in handleEvent, handleOKEvent and prepareData find it under cacheName.
        cacheMgr.setCachedObject( session, cacheName, cacheMap, Long.MAX_VALUE );
    }

    /**
     * Handle event.
     *
     * @param pageInfo The PageInfo object
     * @return PageForward The PageForward object
     */
    protected PageForward handleEvent( PageInfo pageInfo ) throws ServletException, IOException
    {
        ServletContext context      = pageInfo.getServletContext();
        HttpServletRequest request  = pageInfo.getServletRequest();
        String fileName             = pageInfo.getFileName();
        Map prop                    = pageInfo.getProperties();

        HttpSession session     = request.getSession();
        CacheManager cacheMgr   = ( CacheManager )ServiceUtil.getService( context, "oracle.sysman.emSDK.svc.cache.CacheManager" );
        String cacheName        = getCacheName( prop );
        HashMap cacheMap        = ( HashMap )cacheMgr.getCachedObject( session, cacheName );
        // This flag is copied into the map by prepareData on the previous render. It records
        // whether the threshold-mismatch warning has already been shown once to the user.
        Boolean thresholdMismatchWarningDisplayed = (Boolean)cacheMap.get("thresholdMismatchWarningDisplayed"); 

        // During cancel we are not doing data validations even the data has validation errors. So bypassing the validation step
        String event            = request.getParameter( "event" );
        // The gate runs only on the metric thresholds page and never for Cancel, so a Cancel
        // always gets through even when the form still holds validation errors.
        if ( "Cancel".equals( event ) != true && fileName.equals( "metrics/target/metricThresholds")) 
        {
            PageSegmentContext psc = getPageSegmentContext( request,
                    "metrics/target/metricThresholdsSegment",
                    null );
            // Two cases stop processing and re-render the page: the segment bean holds validation
            // errors, or a threshold mismatch is flagged and its warning has not yet been shown.
            // For example, on the first OK with a mismatch the flag is null, so the page
            // re-renders and setMessageBox shows the warning. On the second OK the flag is TRUE,
            // so the save goes ahead.
            MetricThresholdsSegmentBean segmentBean = ( MetricThresholdsSegmentBean )psc.getPageSegmentBean();
            // For threshold mismatch warning OK should not do the validations
            if ( segmentBean.getErrorData() != null || (Boolean.TRUE.equals(request.getAttribute("thresholdMismatch")) == true && 
                                                   Boolean.TRUE.equals( thresholdMismatchWarningDisplayed ) != true) )
            {
                // Let the metric thresholds jsp display the error message 
                return super.handleEvent( pageInfo );
            }
        }

        // Requests without an event, such as a plain page load, get only the default handling.
        if ( event == null )
        {
            return super.handleEvent( pageInfo );
        }

        // Each handler may return null. That null falls through to super.handleEvent at the end of
        // this method.
        PageForward newPage = null;
        // Any event starting with "onTab" counts as a tab switch. This test comes before the OK,
        // Cancel and Error tests.
        if ( event.startsWith( "onTab" ) ) 
        {
            // If tab switching is requested, call handleSwitchTabEvent to handle 
            newPage = handleSwitchTabEvent( request, prop, event );
        } 
        else if ( event.equals( "OK" ) )
        {
            // If "OK" is requested, call handleOKEvent() to handle
            newPage = handleOKEvent( context, request, prop );
        }
        else if ( event.equals( "Cancel" ) )
        {
            // If "Cancel" is requested, call handleCancelEvent() to handle
            newPage = handleCancelEvent( context, request, prop );
        }
        else if ( event.equals( "Error" ) )
        {
            // If "Error" is requested, call handleErrorEvent() to handle
            newPage = handleErrorEvent( context, request, prop );
        }
        else 
        {
            // Unrecognised events go to the handler for the current tab. Both of these handlers
            // return null here, so such events end in super.handleEvent.
            if ( fileName.equals( "metrics/target/metricThresholds" ) )
            {
                newPage = handleMetricThresholdsTabEvent( pageInfo, event );
            }        
            else if ( fileName.equals( "metrics/target/nonMonitoringMetrics" ) )
            {
                newPage = handleNonMonitoringMetricsTabEvent( pageInfo, event );
            }        
        }

        return (newPage == null ? super.handleEvent(pageInfo) : newPage);
    }

    /**
     * Prepare page data.
     *
     * @param pageInfo The PageInfo object
     * @return PageForward The PageForward object; null for success
     */
    protected PageForward prepareData( PageInfo pageInfo ) throws ServletException, IOException
    {
        ServletContext context      = pageInfo.getServletContext();
        HttpServletRequest request  = pageInfo.getServletRequest();
        HttpServletResponse response= pageInfo.getServletResponse();
        String fileName             = pageInfo.getFileName();
        Map prop                    = pageInfo.getProperties();

        HttpSession session     = request.getSession();

        CacheManager cacheMgr   = ( CacheManager )ServiceUtil.getService( context, "oracle.sysman.emSDK.svc.cache.CacheManager" );
        String cacheName        = getCacheName( prop );
        HashMap cacheMap        = ( HashMap )cacheMgr.getCachedObject( session, cacheName );
        // The map is created and stored here if it is missing, so the mismatch flag written near
        // the end of this method has somewhere to live.
        if( cacheMap == null )
        {
            cacheMap = new HashMap();  
            cacheMgr.setCachedObject( session, cacheName, cacheMap );
        }

        // The boolean privilege is turned into 1 or 0 because isPartOfAdminGroup takes it as an
        // int.
        boolean hasPriv = MonitoringSettingsUtil.getHasPriv( context, request, prop, 0 );
        int hasPrivInt = 0;
        if ( hasPriv ) 
        {
            hasPrivInt = 1;
        }

        String targetName = ( String )prop.get( "target" );
        String targetType = ( String )prop.get( "type" );
        HashMap viewBean = new HashMap();
        // viewBean is attached to the request before anything else fills it. getPageHeader reads
        // it from the request, and each later step adds keys to the same map.
        request.setAttribute( "viewBean", viewBean ); 

        TargetSettings modelBean = null;
        // The admin-group info message is placed first. setFailedAgentOperationMessage and
        // setMessageBox both write the same "messageData" key later, so a message from either
        // replaces this one.
        if (MonitoringSettingsUtil.isPartOfAdminGroup(request, targetName, targetType, hasPrivInt) == Boolean.TRUE)
        {
            // User does not have privileges to edit monitoring setting of this target as it is part of Administration group
            DictionaryData messageData = new DictionaryData();
            ResourceBundle mntrRB   = NLSUtil.getBundle( MntrResourceBundle.class.getName(), request );
            String message = MessageFormat.format(mntrRB.getString("PART_OF_ADMIN_GROUP"), new Object[]{});
            messageData.put("messageType", "info");
            messageData.put("rendered",Boolean.TRUE);
            messageData.put("message",message);
            viewBean.put("messageData", messageData);
        }
       
        try
        {
            // A failure in getModelBean or setPendingChanges skips everything else: the page gets
            // the internal error text and "errNode" and no sub-tabs.
            // setFailedAgentOperationMessage handles its own exceptions and never reaches this
            // catch.
            modelBean = getModelBean( context, request, prop );

            setPendingChanges( context, request, prop, viewBean );    
            setFailedAgentOperationMessage( context, request, prop, viewBean);
        }
        catch ( Exception ex )
        {
            m_log.error( "MonitoringSettingsController :: prepareData :: Target Name =" + targetName + ",Target Type =" + targetType + ", Error = " + ex.getMessage() , ex );
            String error = MonitoringSettingsUtil.getInternalErrorMessage( request );
            viewBean.put( "errorMessage", error );
            viewBean.put( "nodeValue", "errNode" );
            return super.prepareData( pageInfo );  
        }
        // Sub-tabs are built only after the model bean has loaded, because the error path above
        // returns without them.
        setupSubTabs( request, fileName, modelBean, viewBean );

        try
        {
            // The properties are copied so that the returnURLInReq entry, which points back at
            // this page, goes only to the related-links call and not into prop, which is used for
            // later URLs.
            Map newProp = new HashMap( pageInfo.getProperties());
            newProp.put("returnURLInReq",URLUtil.getURL(
                         EMServletUtil.getConsoleServletPath(context) + "/" + "metrics/target/metricThresholds",prop));
            PageInfo pageInfoNew = new PageInfo( pageInfo.getPath(),
                                              newProp,
                                              pageInfo.getQueryParams(),
                                              pageInfo.getServletContext(),
                                              pageInfo.getServletRequest(),
                                              pageInfo.getServletResponse());
            // A failure while adding the related links is printed and then ignored, so the page
            // still renders without the links.
            addIntegratedRelatedLinks( pageInfoNew, "MANAGE_THRESHOLDS" );
        } 
        catch (Exception ex){ex.printStackTrace();}

        // The flag comes from the model bean's own integer privilege value, not from the
        // getHasPriv result computed above. setHasPriv treats 0 as no privilege.
        setHasPriv( viewBean, modelBean.getHasPriv() );
        // setMessageBox runs after the admin-group and failed-agent messages. Any message it picks
        // replaces theirs.
        setMessageBox( request, fileName, viewBean );
        // This value is written on every render. setMessageBox sets the attribute only when it
        // shows the mismatch warning; otherwise null is stored, which clears the flag. It
        // therefore lasts only until the next submit.
        cacheMap.put( "thresholdMismatchWarningDisplayed", request.getAttribute("thresholdMismatchWarningDisplayed"));
       
        if ( fileName.equals( "metrics/target/metricThresholds" ) )
        {
            prepareMetricThresholdsTabData( context, request, response, prop, modelBean );
        }
        else if ( fileName.equals( "metrics/target/nonMonitoringMetrics" ) )
        {
            prepareNonMonitoringMetricsTabData( pageInfo, modelBean );
        }

        viewBean.put( "nodeValue", "okNode" );
        String event = request.getParameter( "event" );
        // For doEditThreshold the data above is prepared first, and then the request is forwarded
        // to the advanced settings editor instead of rendering this page.
        if ( event != null && event.equals( "doEditThreshold" ) )  
        {
            return prepareDoEditThresholdData(pageInfo, modelBean);
        }

        return super.prepareData( pageInfo );
    }

    
    /**
     * Chooses the advanced-settings page for one metric column and builds its URL from the cached
     * model bean's policies and the request properties.
     */
    private PageForward prepareDoEditThresholdData( PageInfo pageInfo, TargetSettings modelBean )
    {
        String pageName = "";  
        HashMap  properties = new HashMap();
        HttpServletRequest request = pageInfo.getServletRequest();
        String eventName = request.getParameter("event");

        Map prop          = MonitoringSettingsUtil.getProperties(request);
        // The navigation context from the current request is copied into the new parameter map so
        // that it carries over to the editor page.
        ContextUtil.setContext(properties, ContextUtil.getContext(prop));
                
        String isKeyMetric = "false";
        String targetName   = (String)prop.get( "target" );
        String targetType   = (String)prop.get( "type" );
        String metricName   = (String)prop.get( "metric" );
        String metricColumn = (String)prop.get( "metricColumn" );
        String keyValue     = (String)prop.get( "keyValue" );
        String collectionName = (String)prop.get( "collName" );
        int numberOfKeyColumns = 0;
        int is_trans = 0;
        MonitoringSettings monitoringSettings = null;
        String isKeyValue = null;
        String isTransposed = null;

        monitoringSettings = modelBean.getMonitoringSettings();
        Map policyMap = monitoringSettings.getPolicyMap();
        PolicyConfig policyConfig = null;
        // The policy map is scanned for the first policy whose name equals metricColumn and whose
        // metric name matches. The collection name must also match, unless none was supplied. If
        // nothing matches, the key-column count and transposed flag stay 0 and policyConfig stays
        // null, which leads to the advancedSettings page.
        Iterator iterator = policyMap.entrySet().iterator();
        Policy policy = null;
        while (iterator.hasNext()) 
        {
          Map.Entry entry = (Map.Entry) iterator.next();
          policy = (Policy)entry.getValue();
          if (policy.getPolicyName().equals(metricColumn)  &&  policy.getMetricName().equals(metricName) &&
             (policy.getCollName().equals(collectionName) || collectionName == null))            
          {
            numberOfKeyColumns = policy.getNumKeyColumns(); 
            if (keyValue != null)
            {
              // A per-key configuration is looked up only when a key value was supplied. Without
              // one, policyConfig stays null.
              policyConfig = policy.getPolicyConfig(keyValue);
            }
            is_trans = policy.getIsTransposed();
            break;
          }
        }
        // A column is a key metric when its policy has key columns but no configuration for the
        // given key. For example, 2 key columns with no keyValue gives "true" and the table
        // editor. 2 key columns with a keyValue whose configuration exists gives "false" and the
        // single-row editor.
        if (numberOfKeyColumns > 0  &&  policyConfig == null)
        {
          isKeyMetric = "true";
        } 
        else 
        {
          isKeyMetric = "false";
        }
        if (is_trans > 0)
        {
          isTransposed = "true";
        }
        else
        {
          isTransposed = "false";
        }
        // An empty keyValue is treated the same as a missing one.
        if (keyValue != null && !"".equals(keyValue))
        {
          isKeyValue = "true";
        }
        else
        {
          isKeyValue = "false";
        }
        // A transposed policy takes precedence over the key-metric test. Its editor always
        // receives keyValue and collName as they came in.
        if ("true".equals(isTransposed))  
        {
          pageName = "metrics/target/advancedSettings";
          properties.put("keyValue", keyValue);
          properties.put("collName", collectionName);
        } 
        else if ("false".equals(isKeyMetric))  
        { 
          pageName = "metrics/target/advancedSettings";
          if ("true".equals(isKeyValue))  
          {
            properties.put("keyValue", keyValue);
          }
        }
        else if ("true".equals(isKeyMetric)) 
        {
          // The table editor gets no keyValue, so it opens on the metric as a whole rather than on
          // one key.
          pageName = "metrics/target/advancedSettingsTable";
        }
        // These parameters are common to every branch. The original event is passed on, and
        // returnUrl points back at the metric thresholds page.
        properties.put("target", modelBean.getTargetName());
        properties.put("type", modelBean.getTargetType());
        properties.put("returnUrl", "metrics/target/metricThresholds");
        properties.put("metric", metricName);
        properties.put("metricColumn", metricColumn);
        properties.put("event", eventName);
        String advancedSettingsURL = URLUtil.getURL(ServletUtil.getServletContextPath(request, pageName), properties, null);
        return new PageForward(advancedSettingsURL, true);
    }

    /**
     * Get page header.
     *
     * @param pageInfo The PageInfo object
     * @return String The page header
     */
    protected String getPageHeader( PageInfo pageInfo )
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle    sdkRB = NLSUtil.getBundle( SDKUIMsg.class.getName(), request );
        NLSUtil.getBundle( MntrResourceBundle.class.getName(), request );
        String header = sdkRB.getString("MONITORING_SETTINGS");
        // This relies on prepareData having already set "viewBean" on the request. The header is
        // stored there as well as returned.
        HashMap viewBean = ( HashMap )request.getAttribute( "viewBean" );
        viewBean.put("header", header);
        return header;
    }

    /**
     * Set up subtabs
     */
    private void setupSubTabs( HttpServletRequest request, String fileName,
                               TargetSettings modelBean, HashMap viewBean )
    {
        ResourceBundle  mntrRB = NLSUtil.getBundle( MntrResourceBundle.class.getName(), request );
        // There are always exactly two tabs, in a fixed order. The tab for the current page is
        // marked selected, and the other one gets an onClick action instead.
        GenDataObjectList subTabList=new GenDataObjectList(false);

        DictionaryData link = new DictionaryData();
        link.put( "text", mntrRB.getString( "METRICS" ));
        if ( fileName.equals("metrics/target/metricThresholds") )
        {
            link.put( "selected", Boolean.TRUE );
        }
        else
        {
            // The click submits MSForm with an "onTab…" event. handleEvent sends that event to
            // handleSwitchTabEvent.
            link.put( "onClick", "submitForm('MSForm',1,{event:'onTabMetricThresholds'}, false); return false;" );
        }
        subTabList.addItem( link );

        link = new DictionaryData();
        link.put( "text", mntrRB.getString( "NON_MONITORING_METRICS" ));
        if ( fileName.equals("metrics/target/nonMonitoringMetrics") )
        {
            link.put( "selected", Boolean.TRUE );
        }
        else
        {
            link.put( "onClick", "submitForm('MSForm',1,{event:'onTabNonMonitoringMetrics'}, false); return false;" );
        }
        subTabList.addItem( link );
        viewBean.put( "subTabList",subTabList );
    }

    /**
     * Handle switch tab event
     */
    private PageForward handleSwitchTabEvent( HttpServletRequest request, Map prop, String event )
    {
        String pageName;

        // Any "onTab" event other than onTabNonMonitoringMetrics leads to the metric thresholds
        // page.
        if ( event.equals("onTabNonMonitoringMetrics") )
        {
            // initPolicies=true is added only when switching to the non-monitoring tab. It travels
            // as a parameter of the redirect URL built from prop.
            prop.put( "initPolicies", "true" );
            pageName = "metrics/target/nonMonitoringMetrics";
        }
        else 
        {
            pageName = "metrics/target/metricThresholds";
        }

        String redirectURL = URLUtil.getURL(
                            ServletUtil.getServletContextPath(request, pageName),
                            prop, null);

        return new PageForward(redirectURL, true);
    }

    /**
     * handleOKEvent 
     */
    private PageForward handleOKEvent( ServletContext context, HttpServletRequest request, Map prop )
    {
        String targetName = ( String )prop.get( "target" );
        String targetType = ( String )prop.get( "type" );
        String hasPriv    = request.getParameter( "hasPriv" );
        HttpSession session = request.getSession();
        CacheManager cacheMgr  = ( CacheManager )ServiceUtil.getService( context, "oracle.sysman.emSDK.svc.cache.CacheManager" );
        String cacheName = getCacheName( prop );
        HashMap cacheMap = ( HashMap )cacheMgr.getCachedObject( session, cacheName );
        Boolean isPartOfAdminGroup = Boolean.FALSE;
        // The admin-group flag is read from the session map. It decides which page follows a
        // successful save.
        isPartOfAdminGroup = ( Boolean )cacheMap.get("isPartOfAdminGroup");

        ResourceBundle    mntrRB = NLSUtil.getBundle( MntrResourceBundle.class.getName(), request );
        // The string "false" in the hasPriv parameter means nothing is saved. Both caches are
        // dropped and the user goes back to the target home page.
        if ( hasPriv.equals( "false" ) )
        {           
            cacheMgr.resetCachedObject( session, cacheName );
            MonitoringSettingsUtil.resetCachedTargetModelBean( context, request, targetName, targetType );
            return getReturnUrl( context, request, prop );
        }
        // The cached model bean holds the user's edits. If it is missing, null is returned and
        // handleEvent falls back to super.handleEvent.
        TargetSettings modelBean = MonitoringSettingsUtil.getCachedTargetModelBean( context, request, targetName, targetType );
        if ( modelBean == null )
        {
            return null; 
        }
        // save reports a failure by returning the exception instead of throwing it. A null return
        // means the save succeeded.
        Exception ex = modelBean.save( context, request );
        if ( ex != null )
        {
            m_log.warn( ex.getMessage(), ex );
            String error = null;
            // For SQL failures the error code is tested in order: the lock code, the two
            // corrective-action codes, codes that JobUIUtil accepts, code 2, and then everything
            // else.
            if ( ex instanceof SQLException )
            {
                SQLException sqlEx = (SQLException)ex;
                int errorCode = sqlEx.getErrorCode();

                if( errorCode == 20751 ) // monitoring settings are locked
                {
                    error = mntrRB.getString( "MONITORING_LOCK_ERROR" );
                }
                else if ( errorCode == 20414 ||
                          errorCode == 20435 )
                {
                    // For the corrective-action codes, the driver's localized text is turned into
                    // a message about active corrective actions. forceCADelete=Yes makes
                    // setMessageBox show it as a warning. If that lookup throws, error keeps the
                    // raw SQL text.
                    error = sqlEx.getLocalizedMessage();
                    try
                    {
                        String activeCAMessage = JobUIUtil.getActiveCAMessageForTarget( request, targetType, error );
                        // you can influence the jsp by setting values into request
                        request.setAttribute( "forceCADelete", "Yes" );
                        request.setAttribute( "activeCAMessage", activeCAMessage );
                        error = activeCAMessage;
                    }
                    catch ( Exception e )
                    {
                         m_log.debug( ex.getMessage(), ex );
                    }
                }
                else if ( JobUIUtil.isValidException( errorCode ) )  
                {
                    // Any other code that JobUIUtil.isValidException accepts gets that utility's
                    // message for the exception.
                    error = JobUIUtil.getSQLExceptionMessage( sqlEx, request );
                }
                else if ( errorCode == 2 ) // 2 = ALERT_MESSAGE_SIZE_ERROR
                {
                    error = mntrRB.getString( "ALERT_MESSAGE_SIZE_ERROR" );
                }
                else 
                {
                    // For unrecognised SQL codes, error stays null and repository diagnostics are
                    // captured. The generic internal-error text is filled in below.
                    if (m_emDiag != null)
                    {
                        List<DiagnosticDump> diagDumpList = populateDiagnosticDumps (targetName, targetType);
                        List<HealthCheck> healthCheckList = new ArrayList();     
                        m_emDiag.captureDiagData("EM-02903", new Object[] {"Unknown SQL Exception:" + ex.getMessage()}, ex, diagDumpList, healthCheckList);
                    }
                }
            }
            else if ( ex instanceof CommException )
            {
                CommException commException = (CommException)ex;
                // Any communication failure is reported with the agent-down message. The
                // exception's own text is not shown.
                error = mntrRB.getString( "AGENT_DOWN_ERROR_MSG" );
            }
            else if ( ex instanceof UnsupportedAPIException )
            {
                UnsupportedAPIException unsupportedAPIException = (UnsupportedAPIException)ex;
                // The message is translated into the client's locale taken from the request, and
                // diagnostics are captured as well.
                error = unsupportedAPIException.getTranslatedMessage( NLSUtil.getClientLocale( request ) );
                if (m_emDiag != null)
                {
                    List<DiagnosticDump> diagDumpList = populateDiagnosticDumps (targetName, targetType);
                    List<HealthCheck> healthCheckList = new ArrayList();     
                    m_emDiag.captureDiagData("EM-02903", new Object[] {"UnsupportedAPI Exception :" + ex.getMessage()}, ex, diagDumpList, healthCheckList);
                }
            }
            else
            {                                     
                m_log.error( "MonitoringSettingsController :: handleOKEvent :: Target Name =" + targetName + ",Target Type =" + targetType + ", Error = " + ex.getMessage() , ex );
                if (m_emDiag != null)
                {
                  List<DiagnosticDump> diagDumpList = populateDiagnosticDumps (targetName, targetType);
                  List<HealthCheck> healthCheckList = new ArrayList();
                  m_emDiag.captureDiagData("EM-02903", new Object[] {"Unknown GenericException :" + ex.getMessage()}, ex, diagDumpList, healthCheckList);
                }
            }
            // Every branch that leaves error null ends with the generic internal-error text, so a
            // failed save always gets a message.
            if ( error == null )
            {
                error = MonitoringSettingsUtil.getInternalErrorMessage( request );
            }
            // setMessageBox reads saveDataErr when the page re-renders. Returning null keeps both
            // caches, so the user's edits remain on screen.
            request.setAttribute( "saveDataErr", error );
            return null;
        }
        
        // After a successful save, both caches are cleared so that the next visit reloads from the
        // repository.
        cacheMgr.resetCachedObject( session, cacheName );
        MonitoringSettingsUtil.resetCachedTargetModelBean( context, request, targetName, targetType );    
        String redirectURL = "";
        // Admin-group targets go to a warning page and all others to the confirmation page. Both
        // receive the original properties.
        if( Boolean.TRUE.equals( isPartOfAdminGroup ) )
        {
            redirectURL = URLUtil.getURL
                ( ServletUtil.getServletContextPath( request, "metrics/target/partOfAdminGroupWarning" ), prop, null );
        }
        else
        {
            redirectURL = URLUtil.getURL
                ( ServletUtil.getServletContextPath( request, "metrics/target/confirm" ), prop, null );
        }
        return new PageForward( redirectURL, true );
    }

    /**
     * handleCancelEvent 
     */
    private PageForward handleCancelEvent( ServletContext context, HttpServletRequest request, Map prop )
    {
        String targetName = ( String )prop.get( "target" );
        String targetType = ( String )prop.get( "type" );

        CacheManager cacheMgr  = ( CacheManager )ServiceUtil.getService( context, "oracle.sysman.emSDK.svc.cache.CacheManager" );
        String cacheName = getCacheName( prop );
        // Cancel discards the session map and the cached model bean, so unsaved edits are lost,
        // and then returns to the target home page.
        cacheMgr.resetCachedObject( request.getSession(), cacheName );
        MonitoringSettingsUtil.resetCachedTargetModelBean( context, request, targetName, targetType );
        return getReturnUrl( context, request, prop );
    }

    /**
     * handleErrorEvent 
     */
    private PageForward handleErrorEvent( ServletContext context, HttpServletRequest request, Map prop )
    {
        String targetName = ( String )prop.get( "target" );
        String targetType = ( String )prop.get( "type" );

        CacheManager cacheMgr  = ( CacheManager )ServiceUtil.getService( context, "oracle.sysman.emSDK.svc.cache.CacheManager" );
        String cacheName = getCacheName( prop );
        // Error handling is the same as Cancel: both caches are dropped and the user goes back to
        // the target home page.
        cacheMgr.resetCachedObject( request.getSession(), cacheName );
        MonitoringSettingsUtil.resetCachedTargetModelBean( context, request, targetName, targetType );
        return getReturnUrl( context, request, prop );
    }

    /**
     * handleMetricThresholdsTabEvent
     */
    private PageForward handleMetricThresholdsTabEvent( PageInfo pageInfo, String event )
    {
        return null;
    }

    /**
     * handleNonMonitoringMetricsTabEvent
     */
    private PageForward handleNonMonitoringMetricsTabEvent( PageInfo pageInfo, String event )
    {
        return null;
    }

    /**
     * prepareMetricThresholdsTabData
     */
    private void prepareMetricThresholdsTabData( ServletContext context,
                                                 HttpServletRequest request,
                                                 HttpServletResponse response,
                                                 Map prop,
                                                 TargetSettings modelBean )
    {
        HashMap metricThresholdsViewBean = new HashMap();

        // The tab's own view map is placed on the request separately from viewBean. Only the
        // baselines link entries are added to it.
        request.setAttribute( "metricThresholdsViewBean", metricThresholdsViewBean );
        PageSegmentContext psc = getPageSegmentContext(request,
                                 "metrics/target/metricThresholdsSegment",
                                 null);

        MetricThresholdsSegmentBean segmentBean = (MetricThresholdsSegmentBean)psc.getPageSegmentBean();
        
        // A bean reused from the session keeps the model bean it was first given. Only a bean
        // without one receives the current model bean. The non-monitoring tab, by contrast,
        // overwrites its model bean on every render.
        if ( segmentBean.getModelBean() == null )
        {
            segmentBean.setModelBean( modelBean );
        }
        // The target's baselineable flag decides whether the baselines link comes from the
        // BASELINE_ADMIN URL generator or points at the targetBaselines page.
        addMetricThresholdsLinks( context, request, response, prop, metricThresholdsViewBean, modelBean.getIsBaselineable() );
        Help.setHelpTopic( request, "alert_cs_monitoring_settings_metric_thresholds" );
    }

    /**
     * prepareNonMonitoringMetricsTabData
     */
    private void prepareNonMonitoringMetricsTabData( PageInfo pageInfo,
                                                     TargetSettings modelBean )
    {
        pageInfo.getServletContext();
        HttpServletRequest request  = pageInfo.getServletRequest();
        pageInfo.getServletResponse();
        pageInfo.getProperties();

        PageSegmentContext psc = getPageSegmentContext(request,
                                 "metrics/target/nonMonitoringMetricsSegment",
                                 null);

        NonMonitoringMetricsSegmentBean segmentBean = (NonMonitoringMetricsSegmentBean)psc.getPageSegmentBean();
        // The type and model bean are set again on every render, and the bean is re-attached to
        // the segment context.
        segmentBean.setType("targetNonMonitoringMetricsSegment");
        segmentBean.setModelBean( modelBean );
        psc.setPageSegmentBean( segmentBean );
        Help.setHelpTopic( request, "alert_cs_monitoring_settings_metric_thresholds" );
    }

    /**
     * getReturnUrl 
     */
    private PageForward getReturnUrl( ServletContext context, HttpServletRequest request, Map prop )
    {
        String targetName = ( String )prop.get( "target" );
        String targetType = ( String )prop.get( "type" );
        // A new map is built with only the context, target and type, so that no other page
        // properties end up in the home page URL. IntegrationManager picks the URL by target type.
        Map newProp = new HashMap();
        ContextUtil.setContext(newProp, ContextUtil.getContext(prop));
        newProp.put( "target",targetName );
        newProp.put( "type",targetType );
        String redirectURL = IntegrationManager.getTargetHomepageURL( context, request, targetType, newProp );
        return new PageForward( redirectURL, true );
    }
   
    /**
     * Add the metric thresholds links on Metric Thresholds page.
     */
    private void addMetricThresholdsLinks( ServletContext context,
                                           HttpServletRequest request,
                                           HttpServletResponse response,
                                           Map properties,
                                           HashMap metricThresholdsViewBean,
                                           boolean isBaselinable )
    {
        String  linkLabel       = "";
        String  linkDestination = "";
        ResourceBundle mntrRB = NLSUtil.getBundle( MntrResourceBundle.class.getName(), request );
        if ( isBaselinable )
        {
            IntegrationManager integrationManager = IntegrationManager.getInstance(context);
            EmBaselineURLGenerator admBUG = (EmBaselineURLGenerator)integrationManager.getPageURLGenerator("BASELINE_ADMIN");
            linkLabel = admBUG.getLinkLabel(context, request, properties);
            linkDestination = admBUG.getURL(context, request, properties);
        }
        else
        {
            linkLabel = mntrRB.getString("METRIC_BASELINES");
            linkDestination = (URLUtil.getUixURL(request, response, context, ServletUtil.getServletContextPath(request,
                             "monitoring/targetBaselines"),properties, null));
        }
        metricThresholdsViewBean.put("baselinesLinkLabel",  linkLabel);
        metricThresholdsViewBean.put("baselinesLinkDestination",    linkDestination);
    }

    private void setHasPriv( HashMap viewBean, int hasPriv )
    {
        // Any non-zero value counts as privileged. Both a Boolean and its string form are stored
        // in the view map.
        if ( hasPriv == 0 )
        {
            viewBean.put( "hasPriv", Boolean.FALSE );
            viewBean.put( "hasPrivString", "false" );
        }
        else
        {
            viewBean.put( "hasPriv", Boolean.TRUE );
            viewBean.put( "hasPrivString", "true" );
        }
    }

    /**
     * Store error data in viewBean; show warning message if necessary.
     */
    private void setMessageBox( HttpServletRequest request, String fileName, HashMap viewBean )
    {
        // Only one message is chosen, and the first match returns. The order is: inter-page
        // message, segment error data, save error, agent unreachable, pending update, bad keys,
        // threshold mismatch. If none applies, messageData keeps whatever earlier steps put there.
        String messageType = "error";

        // Messages passed from other pages are consumed here first
        InterPageMessage interPageMsg = MessageManager.consumeMessage( request );
        if( interPageMsg != null )
        {
            DictionaryData messageData = new DictionaryData();
            Object body = interPageMsg.getBody();
            String message = null;
            // A body that is neither an information nor an error message still yields a
            // messageData with no text or rendered flag. That empty entry replaces any earlier
            // message.
            if ( body instanceof InformationMessage )
            {
              message = ((InformationMessage)body).getText();
              messageData.put( "messageType", "info" );
            }
            else if ( body instanceof ErrorMessage )
            {
              message = ((ErrorMessage)body).getText();
              messageData.put( "messageType", "error" );
            }
            if ( message != null )
            {
                messageData.put("rendered",Boolean.TRUE);
                messageData.put("message",message);
            }
            viewBean.put( "messageData", messageData );
            return;
        }

        ErrorData[] errorData = null;
        // Only the non-monitoring tab clears its errors after reading them. The metric thresholds
        // bean keeps its errors, and handleEvent checks those errors to block the next submit.
        if ( fileName.equals( "metrics/target/metricThresholds" ) )
        {
          PageSegmentContext psc = getPageSegmentContext( request, 
                                   "metrics/target/metricThresholdsSegment",
                                   null );
          MetricThresholdsSegmentBean segmentBean = (MetricThresholdsSegmentBean)psc.getPageSegmentBean();
          errorData = segmentBean.getErrorData();
        }
        else if ( fileName.equals( "metrics/target/nonMonitoringMetrics" ) )
        {
          PageSegmentContext psc = getPageSegmentContext( request, 
                                   "metrics/target/nonMonitoringMetricsSegment", 
                                   null );
          NonMonitoringMetricsSegmentBean segmentBean = (NonMonitoringMetricsSegmentBean)psc.getPageSegmentBean();
          errorData = segmentBean.getErrorData();
          segmentBean.clearErrorData();
        }

        if ( errorData != null )
        {
           ResourceBundle mntrRB = NLSUtil.getBundle( MntrResourceBundle.class.getName(), request );
           DictionaryData messageData = MsgUtil.getErrorData( errorData, "data", "errorOccurred" );     
           messageData.put( "rendered", Boolean.TRUE );
           // With exactly one error, only the data built by MsgUtil is used. With more than one, a
           // summary message asking the user to correct the errors is added.
           if ( errorData.length > 1 )
           {
               messageData.put( "message", mntrRB.getString( "CORRECT_ERRORS_MSG") );
           }
           messageData.put( "messageType", messageType );
           viewBean.put( "messageData", messageData );
           return;
        } 

        String saveErrorMsg = ( String )request.getAttribute( "saveDataErr" );
        if ( saveErrorMsg != null )
        {
           DictionaryData messageData = new DictionaryData();
           String forceCADelete = ( String )request.getAttribute("forceCADelete");
           messageData.put( "rendered", Boolean.TRUE );
           messageData.put( "message", saveErrorMsg );
           // forceCADelete is set by handleOKEvent for the corrective-action codes. It turns the
           // save error into a warning.
           if("Yes".equals(forceCADelete))
              messageData.put( "messageType", "warning" );
           else
              messageData.put( "messageType", "error" );
           viewBean.put( "messageData", messageData );
           return; 
        } 

        Boolean agentUnreachable = ( Boolean )request.getAttribute( "agentUnreachableWarn" );
        if ( agentUnreachable != null )
        {
           ResourceBundle mntrRB = NLSUtil.getBundle( MntrResourceBundle.class.getName(), request );
           DictionaryData messageData = new DictionaryData();

           messageData.put( "rendered", Boolean.TRUE );
           messageData.put( "message", mntrRB.getString( "AGENT_UNREACHABLE_MESSAGE" ) );
           messageData.put( "messageType", "warning" );
           viewBean.put( "messageData", messageData );
           return;
        }

        // updateExecutionWarn and agentUnreachableWarn are set only by getModelBean, and only when
        // a new model bean is built in this request.
        Boolean updateExecutoin = ( Boolean )request.getAttribute( "updateExecutionWarn" );
        if ( updateExecutoin != null )
        {
           ResourceBundle mntrRB = NLSUtil.getBundle( MntrResourceBundle.class.getName(), request );
           DictionaryData messageData = new DictionaryData();

           messageData.put( "rendered", Boolean.TRUE );
           messageData.put( "message", mntrRB.getString( "TARGET_PENDING_UPDATE_MESSAGE" ) );
           messageData.put( "messageType", "warning" );
           viewBean.put( "messageData", messageData );
           return;
        }

        // badKeysInSettings comes from the scan of push-enabled policies in getModelBean.
        Boolean badKeys = (Boolean)request.getAttribute("badKeysInSettings"); 
        if (badKeys != null &&  badKeys == Boolean.TRUE)
        {
           ResourceBundle mntrRB = NLSUtil.getBundle( MntrResourceBundle.class.getName(), request );
           DictionaryData messageData = new DictionaryData();

           messageData.put( "rendered", Boolean.TRUE );
           messageData.put( "message", mntrRB.getString( "WARN_BAD_KEYS_IN_SETTINGS" ) );
           messageData.put( "messageType", "warning" );
           viewBean.put( "messageData", messageData );
           return;
        }

        Boolean thresholdMismatch = (Boolean)request.getAttribute("thresholdMismatch"); 
        if (thresholdMismatch != null &&  thresholdMismatch == Boolean.TRUE)
        {
           ResourceBundle mntrRB = NLSUtil.getBundle( MntrResourceBundle.class.getName(), request );
           DictionaryData messageData = new DictionaryData();

           messageData.put( "rendered", Boolean.TRUE );
           messageData.put( "message", mntrRB.getString( "THRESHOLD_INCORRECT_VALUES" ) + mntrRB.getString("ROWS_MARKED_IN_TABLE"));
           messageData.put( "messageType", "warning" );
           viewBean.put( "messageData", messageData );
           // This marks the warning as shown. prepareData copies the flag into the session map, so
           // the next OK passes the check in handleEvent.
           request.setAttribute( "thresholdMismatchWarningDisplayed", true);
           return;
        }
    }

    /**
     * Get cache name.
     */
    public static String getCacheName( Map prop )
    {
        String targetName = ( String )prop.get( "target" );
        String targetType = ( String )prop.get( "type" );
        // The name is a fixed prefix plus the target name and type. For example, target "db1" of
        // type "host" gives "propertyPageCachemetrics/target/metricThresholdsdb1host".
        return "propertyPageCache" + "metrics/target/metricThresholds" + targetName + targetType;
    }

    /**
     * Get Target modelbean. If the modelbean is cached, return the cached one,
     * else create one and cache it if there is no error. 
     *
     */
    private TargetSettings getModelBean( ServletContext context, HttpServletRequest request, Map prop ) 
                                         throws Exception
    {
        String targetName = ( String )prop.get( "target" );
        String targetType = ( String )prop.get( "type" );
        TargetSettings modelBean = null;

        String event = request.getParameter( "event" );         
        String useCache = (String)request.getAttribute("cache");
        // The cache is used when there is no event, when the event is neither doLoad nor
        // doEditThreshold, or when cache=Yes is already set. Otherwise both caches are reset and
        // cache=Yes is set, so the bean is rebuilt exactly once per request.
        if ( event == null || 
             ((event.equals( "doLoad" ) == false) && (event.equals( "doEditThreshold" ) == false)) ||
             (useCache != null && useCache.equals("Yes") == true) )
        {
            modelBean = MonitoringSettingsUtil.getCachedTargetModelBean( context, request, targetName, targetType );
        }
        else
        {
            CacheManager cacheMgr = ( CacheManager )ServiceUtil.getService( context, "oracle.sysman.emSDK.svc.cache.CacheManager" );
            String cacheName = getCacheName( prop ); 
            cacheMgr.resetCachedObject( request.getSession(), cacheName );
            MonitoringSettingsUtil.resetCachedTargetModelBean( context, request, targetName, targetType );
            request.setAttribute("cache","Yes");
        }
        if ( modelBean == null )
        {
            modelBean = new TargetSettings( targetName, targetType );
            // init, like save, returns its failure instead of throwing. The exception is rethrown
            // so that prepareData shows the internal error, and nothing is cached.
            Exception ex = modelBean.init( context, request );
            if ( ex != null )
            {
                m_log.error( "MonitoringSettingsController :: getModelBean :: Target Name =" + targetName + ",Target Type =" + targetType + ", Error =" + ex.getMessage() , ex );
                throw ex;
            }
            // The warning attributes are set only for privileged users and only when the bean is
            // freshly built. Because they are request attributes, a render that uses a cached bean
            // shows none of these warnings.
            if (modelBean.getHasPriv() != 0)
            { 
               // Only one warning is set, checked in this order: the agent status value 4, then
               // pending update executions, then the bad-keys scan.
               if ( modelBean.getAgentStatus() == 4 ) // agent unreachable
               {
                  request.setAttribute( "agentUnreachableWarn", Boolean.TRUE );
               } 
               else if (modelBean.getHasUpdateExecution() != 0)
               {
                  request.setAttribute( "updateExecutionWarn", Boolean.TRUE );
               }
               else
               {
                 // The flag starts as FALSE, so setMessageBox sees a non-null value even when no
                 // bad key is found.
                 request.setAttribute("badKeysInSettings", Boolean.FALSE);
                 MonitoringSettings ms = modelBean.getMonitoringSettings();
                 Map pMap = ms.getPolicyMap();
                 Iterator policyIterator = pMap.keySet().iterator();
                 while(policyIterator.hasNext())
                 {
                   Policy p = (Policy)pMap.get(policyIterator.next()); 
                   int isPush = 0;
                   Map pcf = p.getPolicyConfigMap();
                   // A policy's push flag is read from its configuration stored under the key " ".
                   // Policies without that entry count as not pushed and are skipped.
                   if (pcf != null && pcf.get(" ") != null)
                   {
                     PolicyConfig pc = (PolicyConfig)pcf.get(" ");
                     isPush = pc.getIsPush();
                   }
                   if (isPush == 1)
                   {
                     Map pcMap = p.getPolicyConfigMap();
                     Iterator policyConfigIterator = pcMap.keySet().iterator();
                     while(policyConfigIterator.hasNext())
                     {
                       PolicyConfig pc = (PolicyConfig)pcMap.get(policyConfigIterator.next());
                       // Any configuration with a key operator above 0 sets the flag. The break
                       // leaves only the inner loop, but the flag stays TRUE for the rest of the
                       // scan.
                       if (pc.getKeyOperator() > 0)
                       {
                         request.setAttribute("badKeysInSettings", Boolean.TRUE);
                         break;
                       }
                     }
                   } 
                 }
               }
            }

            // Only a newly built, successfully initialised bean is put in the cache for later
            // requests.
            MonitoringSettingsUtil.setCachedTargetModelBean( context, request, targetName, targetType, modelBean );
        }
        return modelBean;
    }

    /**
     * Get pending changes.
     */
    private void setPendingChanges( ServletContext context, HttpServletRequest request, Map prop, HashMap viewBean )
                                    throws Exception
    {
        String targetName = ( String )prop.get( "target" );
        String targetType = ( String )prop.get( "type" );

        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context,ConnectionService.class.getName());
        OracleConnection  conn      = null;
        OracleCallableStatement stmt = null;
        Exception ex = null;
        int pendingChanges = 0;
        try
        {
            // The anonymous PL/SQL block returns the pending-change count through output parameter
            // 1. The target name and type are bound as parameters 2 and 3.
            String query = "begin ? := emd_mntr.get_pending_changes(?,?); end;";
            conn = (OracleConnection)connSrv.getConnection(request);
            stmt = (OracleCallableStatement)conn.prepareCall( query );
            stmt.clearParameters();
            stmt.registerOutParameter(1,java.sql.Types.NUMERIC);
            stmt.setString(2, targetName );
            stmt.setString(3, targetType );
            stmt.execute();
            pendingChanges = stmt.getInt(1);
        }
        catch( SQLException e )
        {
            // The SQL error is held until after finally has closed the connection and statement.
            // It is then logged and rethrown to prepareData.
            ex = e;
        }
        finally
        {
            JDBCUtil.close( conn, stmt );
        }
        if ( ex != null )
        {
            m_log.error( "MonitoringSettingsController :: setPendingChanges :: Target Name =" + targetName + ",Target Type =" + targetType + ", Error =" + ex.getMessage() , ex );
            throw ex;
        }
        // A count of zero or less adds nothing to the view map, so the pending-changes area stays
        // hidden.
        if ( pendingChanges > 0 )
        {
            // The copy adds returnURLInReq pointing back at the metric thresholds page. The
            // pending-changes page URL is built from that copy, and prop stays unchanged.
            HashMap newProp = new HashMap( prop );
            newProp.put("returnURLInReq",URLUtil.getURL(
                         EMServletUtil.getConsoleServletPath(context) + "/" + "metrics/target/metricThresholds",prop));
            viewBean.put( "showPendingChanges", Boolean.TRUE );
            viewBean.put( "pendingChanges", new Integer( pendingChanges ));
            viewBean.put( "pendingChangesDest", IntegrationManager.getPageURL(
                        context, request, "TEMPLATE_PENDING_CHANGES_PAGE", newProp ));
        }
    }
    
    private void setFailedAgentOperationMessage(ServletContext context, HttpServletRequest request, Map prop, HashMap viewBean)
    {
      String targetName = (String)prop.get("target");
      String targetType = (String)prop.get("type");

      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context,ConnectionService.class.getName());
      OracleConnection  conn = null;
      
      try
      {
        conn = (OracleConnection)connSrv.getConnection(request);
        List<TargetAgentInfo> failedTargetComponents = CollectionUtil.getTargetComponentStatus( conn, targetName, targetType,"");
        // A null or empty list of failed components means no message, and the method returns
        // early. The finally block still closes the connection.
        if (failedTargetComponents == null || failedTargetComponents.size() == 0)
        {
          return;
        }
        else
        {
          // One warning entry is made per failed component. It is labelled with the agent name
          // taken from the component's URL and carries that component's operation message.
          ErrorData[] errorDataObj = new ErrorData[failedTargetComponents.size()];
          ErrorData errorData = null;
          String agentName = "";
          int index = 0;
          for (TargetAgentInfo targetAgentInfo:failedTargetComponents)
          {
            agentName = EntityUtil.getAgentNameFromUrl(targetAgentInfo.getEmdUrl());
            errorData = new ErrorData( false, agentName, targetAgentInfo.getOperationMessage(),"","","","", "warning" );
            errorDataObj[index] = errorData; 
            index++; 
          }
          ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(),request);
          String message = mntrRB.getString("AGENT_UPDATE_FAILED");
          DictionaryData messageData = MsgUtil.getErrorData(errorDataObj, "data", "errorOccurred");
          messageData.put("rendered",Boolean.TRUE);
          messageData.put("message",message);
          messageData.put("messageType","warning");
          // This replaces the admin-group message, and a message chosen later by setMessageBox can
          // replace it in turn.
          viewBean.put("messageData",messageData);
        }
      }
      catch (Exception ex)
      {
        // Failures are only logged, so the page still renders without the failed-agent message.
        m_log.error("MonitoringSettingsController :: setFailedAgentOperationMessage :: Target Name =" + targetName + ",Target Type =" + targetType + ", Error =" + ex.getMessage(), ex);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }

    /**
     * Escape single quotes so a value can be embedded in a SQL string literal.
     */
    private static String escapeSqlLiteral( String value )
    {
        // Each single quote is doubled, so "a'b" becomes "a''b". A null value stays null.
        return value == null ? null : value.replace( "'", "''" );
    }
    
  private List<DiagnosticDump> populateDiagnosticDumps (String targetName, String targetType)
  {
    List <DiagnosticDump> diagDumpList = new ArrayList();
    // The name and type are escaped before being placed inside quoted literals in the SQL text
    // below.
    targetName = escapeSqlLiteral( targetName );
    targetType = escapeSqlLiteral( targetType );
    // Nine of the ten queries filter by the escaped target name and type. The last one reads the
    // system error log instead.
    String DumpSql_1_Info = 
          "SELECT * " +
          "FROM   mgmt_targets " +
          "WHERE   target_name='"+ targetName +"' " +
          " AND target_type='"+ targetType +"' ";
    String DumpSql2_Collections = 
          "SELECT c.coll_name, c.is_enabled enb, " +
          "       c.schedule_ex, c.store_metric sto, c.upload_frequency upf, c.frequency_code frq, " +
          "       TO_CHAR(c.start_time,'DD-MON-YYYY HH24:MI:SS') start_time, " +
          "       TO_CHAR(c.end_time,'DD-MON-YYYY HH24:MI:SS') end_time, " +
          "       c.execution_hours exh, c.execution_minutes exm, c.interval int, c.months, c.days " +
          "FROM   mgmt_targets t, mgmt_collections c " +
          "WHERE  t.target_name='"+ targetName +"' " +
          "  AND  t.target_type='"+ targetType +"' " +
          "  AND  c.object_guid   = t.target_guid " +
          "  AND  c.object_type   = 2 " + // target
          "ORDER BY c.coll_name ";
    String DumpSql3_CollectionMetrics = 
          "SELECT DISTINCT c.coll_name, m.metric_guid, m.metric_name, m.metric_column " +
          "FROM   mgmt_targets t, mgmt_collections c, mgmt_collection_metric_tasks cmt, " +
          "       mgmt_metrics m " +
          "WHERE  t.target_name='"+ targetName +"' " +
          "  AND  t.target_type='"+ targetType +"' " +
          "  AND  c.object_guid   = t.target_guid " +
          "  AND  c.object_type   = 2 " + // target
          "  AND  c.object_guid   = cmt.target_guid " +
          "  AND  c.coll_name     = cmt.coll_name " +
          "  AND  m.metric_guid   = cmt.metric_guid " +
          "ORDER BY c.coll_name, m.metric_name, m.metric_column ";
    String DumpSql4_CollectionProperties = 
          "SELECT c.coll_name, p.metric_guid, p.property_name, p.property_value " +
          "FROM   mgmt_targets t, mgmt_collections c, mgmt_coll_item_properties p " +
          "WHERE  t.target_name='"+ targetName +"' " +
          "  AND  t.target_type='"+ targetType +"' " +
          "  AND  c.object_guid   = t.target_guid " +
          "  AND  c.object_type   = 2 " + // target
          " AND  c.object_guid   = p.object_guid " +
          "  AND  c.coll_name     = p.coll_name " +
          "ORDER BY c.coll_name, p.metric_guid, p.property_name ";
    
    String DumpSql5_MetricAssociation = 
          "SELECT p.policy_name, p.policy_type, a.coll_name, a.is_enabled " +
          "FROM   mgmt_targets t, mgmt_policies p, mgmt_policy_assoc a " +
          "WHERE  t.target_name='"+ targetName +"' " +
          "  AND  t.target_type='"+ targetType +"' " +
          "  and  p.target_type   = t.target_type " +
          "  and  a.object_guid   = t.target_guid " +
          "  AND  a.policy_guid   = p.policy_guid " +
          "  and  a.object_type   = 2 " + // target
          "  and  p.policy_type   = 1 " + // metric pol assoc
          "ORDER BY p.policy_name, a.coll_name ";
    
    String DumpSql6_MetricCompositeKeys = 
          "SELECT m.composite_key, m.key_part1_value, " +
          "       m.key_part2_value, m.key_part3_value, m.key_part4_value, m.key_part5_value, m.key_part6_value,m.key_part7_value " +
          "FROM   mgmt_targets t, em_composite_keys m " +
          "WHERE  t.target_name='"+ targetName +"' " +
          "  AND  t.target_type='"+ targetType +"' " +
          "  AND  m.object_guid   = t.target_guid " +
          "ORDER BY m.object_guid, m.composite_key ";
    
    String DumpSql7_MetricAssociationConfig =     
          "SELECT p.policy_name, a.coll_name, a.key_value, a.key_operator oper, a.eval_order ord, a.is_exception excp, " +
          "       a.has_active_baseline bsl, a.prevent_override tov, a.importance imp, a.num_occurrences occ, " +
          "       a.is_push psh, a.simultaneous_actions sa, a.fixit_job " +
          "FROM   mgmt_targets t, mgmt_policies p, mgmt_policy_assoc_cfg a " +
          "WHERE  t.target_name='"+ targetName +"' " +
          "  AND  t.target_type='"+ targetType +"' " +
          "  AND  p.target_type   = t.target_type " +
          "  AND  p.policy_type   = 1 " + // metric pol assoc
          "  AND  a.policy_guid   = p.policy_guid " +
          "  AND  a.object_guid   = t.target_guid " +
          "ORDER BY p.policy_name, a.coll_name, a.eval_order ";
    
    // Three subqueries on the job table, one each for critical, warning and info actions, are
    // outer-joined to the configuration. Only configurations with at least one action job are
    // kept.
    String DumpSql8_MetricCorrectiveActions = 
          "SELECT p.policy_name, a.coll_name, a.key_value, a.key_operator oper, " +
          "       c_ca.job_name crit_ca, w_ca.job_name warn_ca, i_ca.job_name info_ca " +
          "FROM   mgmt_targets t, mgmt_policies p, mgmt_policy_assoc_cfg a, " +
          "       (SELECT job_id, job_name, job_owner " +
          "        FROM   mgmt_job " +
          "        WHERE  is_corrective_action = 1) c_ca, " +
          "       (SELECT job_id, job_name, job_owner " +
          "        FROM   mgmt_job j " +
          "        WHERE  is_corrective_action = 1) w_ca, " +
          "       (SELECT job_id, job_name, job_owner " +
          "        FROM   mgmt_job " +
          "        WHERE  is_corrective_action = 1) i_ca " +
          "WHERE  t.target_name='"+ targetName +"' " +
          "  AND  t.target_type='"+ targetType +"' " +
          "  AND  p.target_type   = t.target_type " +
          "  AND  p.policy_type   = 1 " + // metric pol assoc
          "  AND  a.policy_guid   = p.policy_guid " +
          "  AND  a.object_guid   = t.target_guid " +
          "  AND  a.crit_action_job_id = c_ca.job_id (+) " +
          "  AND  a.warn_action_job_id = w_ca.job_id (+) " +
          "  AND  a.info_action_job_id = i_ca.job_id (+) " +
          "  AND  ( a.crit_action_job_id IS NOT NULL OR a.warn_action_job_id IS NOT NULL OR a.info_action_job_id IS NOT NULL ) " +
          "ORDER BY p.policy_name, a.coll_name, a.eval_order ";
    
    String DumpSql9_MetricAssociationParameters = 
          "SELECT p.policy_name, ap.coll_name, ap.key_value, ap.key_operator oper, " +
          "       ap.crit_threshold, ap.warn_threshold, ap.info_threshold " +
          "FROM   mgmt_targets t, mgmt_policies p, mgmt_policy_assoc_cfg ac, mgmt_policy_assoc_cfg_params ap " +
          "WHERE  t.target_name='"+ targetName +"' " +
          "  AND  t.target_type='"+ targetType +"' " +
          "  AND  p.target_type   = t.target_type " +
          "  AND  p.policy_type   = 1 " + // metric pol assoc
          "  AND  ac.policy_guid  = p.policy_guid " +
          "  AND  ac.object_guid  = t.target_guid " +
          "  AND  ap.object_guid  = ac.object_guid " +
          "  AND  ap.policy_guid  = ac.policy_guid " +
          "  AND  ap.coll_name    = ac.coll_name " +
          "  AND  ap.key_value    = ac.key_value " +
          "  AND  ap.key_operator = ac.key_operator " +
          "ORDER BY p.policy_name, ap.coll_name, ac.eval_order, ap.param_name ";

    // The window is (1/24/60)*10 of a day, which is 10 minutes. Only ERROR-level entries from the
    // two module names are read, newest first.
    String DumpSql10_SystemError = 
          "SELECT TO_CHAR(occur_date,'DD-MON-YYYY HH24:MI:SS')occur_date, error_code, error_msg " + 
          "FROM   mgmt_system_error_log " +
          "WHERE  module_name IN ('EM.MNTR.UI','MGMT_MONITORING') " +
          "  AND  log_level   = 'ERROR' " +
          "  AND  occur_date > (SYSDATE - (1/24/60)*10) " +
          "ORDER BY occur_date DESC ";

    // The full text of every query is logged at warn level before the dump objects are built.
    m_log.warn(" Save Monitoring Settings Failes: Collecting Repository Table Dumps using Sqls:\n DumpSql_1_Info="+DumpSql_1_Info +
            "\n DumpSql2_Collections="+DumpSql2_Collections+
            "\n DumpSql3_CollectionMetrics="+DumpSql3_CollectionMetrics+
            "\n DumpSql4_CollectionProperties="+DumpSql4_CollectionProperties+
            "\n DumpSql5_MetricAssociation="+DumpSql5_MetricAssociation+
            "\n DumpSql6_MetricCompositeKeys="+DumpSql6_MetricCompositeKeys+
            "\n DumpSql7_MetricAssociationConfig="+DumpSql7_MetricAssociationConfig+
            "\n DumpSql8_MetricCorrectiveActions="+DumpSql8_MetricCorrectiveActions+
            "\n DumpSql9_MetricAssociationParameters="+DumpSql9_MetricAssociationParameters+
            "\n DumpSql10_SystemError="+DumpSql10_SystemError);
    // The queries are passed in the order they were built. Together with the OMS and
    // repository-info dumps, each call returns a new list of three dumps.
    diagDumpList.add(new RepositoryTableDump(
                        null ,// not collecting dump from any Bean
                        new String[] {  DumpSql_1_Info,
                                        DumpSql2_Collections,
                                        DumpSql3_CollectionMetrics,
                                        DumpSql4_CollectionProperties,
                                        DumpSql5_MetricAssociation,
                                        DumpSql6_MetricCompositeKeys,
                                        DumpSql7_MetricAssociationConfig,
                                        DumpSql8_MetricCorrectiveActions,
                                        DumpSql9_MetricAssociationParameters,
                                        DumpSql10_SystemError
                        }));
    diagDumpList.add(new OMSDump());
    diagDumpList.add(new RepositoryInfoDump());
    return diagDumpList;
}
}
