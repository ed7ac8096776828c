/*
 * Backs a JSF page that embeds a performance hub view in an iframe for the current target and
 * switches between the target's own AWR data and a central AWR repository. The constructor detects
 * the central-AWR view id, calls initializeData itself in that case, and passes a return URL to
 * the package deployment redirect. initializeData builds iframeSrc and, when central AWR is
 * available, the two-entry data-source list, while awrdsChanged flips m_centralAWR and then
 * refreshes or redirects. getParams assembles a query string from page parameters, remembered
 * session times, central AWR identifiers, an instance id and a time offset. Each method reads
 * target name and type from the EMContext page context.
 */
package oracle.sysman.db.ashviewer;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.controller.ControllerContext;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.PackageDeploymentUtil;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emo.db.flashjet.DBFlashJetConstants;
import oracle.sysman.emo.db.flashjet.DBFlashJetUIUtil;
import oracle.sysman.emo.perf.bean.ashviewer.AshViewerUtil;
import oracle.sysman.emo.perf.bean.reports.ReportXmlBean;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.smap.DBInstanceInitializer;

public class AshViewerBean extends EMObject
    implements TemplateModelCustomization
{
    private static final Logger s_log = Logger
        .getLogger(AshViewerBean.class);
    /**
     * Selected data source label, always one of the two time-range strings held in m_awrdsList
     * when that list is filled.
     */
    private String              m_awrds;
    /**
     * Performance hub URL computed in initializeData and read by the page through getIframeSrc.
     */
    private String iframeSrc;
    /**
     * Local entry at index 0, central entry at index 1; stays null when central AWR is not offered
     * for the target.
     */
    private List<SelectItem>    m_awrdsList;
    /**
     * True while the page reads central AWR data. Set from the view id in the constructor, forced
     * false in initializeData when central AWR is not offered, toggled by awrdsChanged, and
     * consulted by getParams and getDbId.
     */
    private boolean             m_centralAWR;
    /**
     * Session attribute key caching the central AWR connection's delta time, so getParams opens
     * that connection only when the session has no cached value yet.
     */
    private static final String CAWR_DELTA_TIME = "cawrDeltaTime";    
    /**
     * On this view initializeData opens the exadata tab and adds the three query parameters
     * declared below.
     */
    private static final String PERFHUB_EXADATA_VIEWID = "/db-homepage-ashViewer-exadata";
    
    // query params used in perfhub URL
    private static final String EXADATA_ROOT_OVERRIDE="rootOverride";

    /**
     * Value sent under rootOverride when the exadata view is shown.
     */
    private static final String EXADATA_ROOT_OVERRIDE_PERFHUB="omc_dbms_db_performance_hub";
    private static final String EXADATA_DATE_TIME_PARAM="datetime";
    // default time range to use, in json string format
    private static final String EXADATA_DATE_TIME_PARAM_VALUE="{\"offsetType\":\"last\",\"offsetField\":10,\"offsetValue\":8,\"isRelative\":true}";
    private static final String EXADATA_VIEWPORT_PARAM="viewport";
    // default timeline range to use, in json string format
    private static final String EXADATA_VIEWPORT_PARAM_VALUE="{\"offsetType\":\"last\",\"offsetField\":10,\"offsetValue\":2,\"isRelative\":true}";
        

    /**
     * Steps run in a fixed order: initializeData runs before the target is swapped, and the return
     * URL is built from the page target, so only the deployment redirect receives the central AWR
     * target name and type.
     */
    public AshViewerBean()
    {
    	FacesContext facesContext = FacesContext.getCurrentInstance();
    	ExternalContext context = facesContext.getExternalContext();
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
       	String targetName = pageContext.getName();
        String targetType = pageContext.getType();
		 Map<String, Object> params = pageContext.getParamMap();
		 String dataChoice = (String) params.get("dataChoice"); 
		 ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
				 (HttpServletRequest) context.getRequest());
		 String featureName = rb.getString("ASH_ANALYTICS");
		 if ("/db-homepage-ashViewer-cawr".equals(facesContext
		    		.getViewRoot().getViewId()))
		    {
		      // Set before initializeData so that getDbId and the m_awrds choice inside it already
		      // see central mode.
		      m_centralAWR = true;
		      initializeData();      
		    }
		 String returnUrl = getReturnUrl(targetName,targetType, m_centralAWR);
         if (m_centralAWR)
         {
             String[] targets = null;
             try
             {
                 // Index 0 holds the target name and index 1 the type; on SQLException the page
                 // target is kept and the error is only logged.
                 targets = CAWRUtils.getCentralAWRTarget();
                 targetName = targets[0];
                 targetType = targets[1];
             }

             catch (SQLException e)
             {
                 s_log.severe("Unexpected exception getting central AWR connection "
                             + e.getMessage(), e);

             }

         }
		 // The feature name comes from the ASH_ANALYTICS resource key in the request's locale
		 // bundle.
		 PackageDeploymentUtil.handleDeploymentRedirect(context, targetName,
				 targetType, featureName, returnUrl, m_centralAWR);

    }

    /**
     * Maps the page target to its central AWR counterpart through the repository connection, then
     * asks PerformanceUtils with a session that is created if none exists.
     */
    public boolean isShowCentralAwr()
    {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        String targetName = pageContext.getName();
        String targetType = pageContext.getType();

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context
            .getExternalContext().getRequest();
        // map the context target to the target used for central AWR
        EMConnection repConn = (EMConnection) Utils.getReposConnection();
        Map<String, String> tgtInfo = PerformanceUtils.getCawrTargetInfo(repConn,
            targetName, targetType);

        targetName = tgtInfo.get("targetName");
        targetType = tgtInfo.get("targetType");

        return PerformanceUtils.showCentralAWR(request.getSession(true), targetName, targetType);
    }

    /**
     * Opens a target connection, builds the iframe URL, then decides whether both data sources are
     * offered. Any exception is logged together with connection details, leaving fields as they
     * were, and the connection is closed in every case.
     */
    @Override
    public void initializeData()
    {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
        String targetType = pageContext.getType();
        String targetName = pageContext.getName();
        
        setTargetName(targetName);
        setTargetType(targetType);
        
        EMConnection conn = null;
        try
        {
            conn = LoginController.getEMConnection(request, targetName, targetType);
            Map<String, String> additionalParams = new HashMap<String, String>();
               // Default tab; only the exadata view id switches it and adds the extra query
               // parameters.
               String selectedTab = "activityTab";
               if ( PERFHUB_EXADATA_VIEWID.equals(
            		   facesContext.getViewRoot().getViewId())) {
                   selectedTab = "exadataTab";
                   additionalParams.put(EXADATA_ROOT_OVERRIDE, EXADATA_ROOT_OVERRIDE_PERFHUB);
                   additionalParams.put(EXADATA_DATE_TIME_PARAM, EXADATA_DATE_TIME_PARAM_VALUE);
                   additionalParams.put(EXADATA_VIEWPORT_PARAM, EXADATA_VIEWPORT_PARAM_VALUE);
                                    
               }
            
            AshViewerUtil util = new AshViewerUtil();
            // The dbid argument is null outside central mode, and for PDB targets the instance
            // number may come from the pmeTarget page parameters.
            iframeSrc = util.getPerfhubIframeSrc(conn, request, AshViewerUtil.getPerfHubURLPrefix()
                ,targetName, targetType, selectedTab,
                getInstanceNumber(request,util,targetName,targetType),
                m_centralAWR,getDbId(request,targetName,targetType), additionalParams);
            
            if (s_log.isFineEnabled())
            {
                s_log.fine("iframeSrc request attr for perfhub: " + iframeSrc);
            }
             
            boolean isFlashEn = DBFlashJetUIUtil
                .isFlashEnabledForPage(DBFlashJetConstants.DBFlashJetPageIds.ash_anlyt);
            setFlex(isFlashEn);
            // Central AWR is offered only when PerformanceUtils reports it for the mapped target.
            if (isShowCentralAwr())
            {
                EMConnection repConn = (EMConnection) Utils.getReposConnection();
                Map<String, String> tgtInfo = PerformanceUtils.getCawrTargetInfo(repConn,
                    targetName, targetType);
                String cawrTargetName = tgtInfo.get("targetName");
                String cawrTargetType = tgtInfo.get("targetType");
                // Fetching snapshot and time information of all valid AWR Data sources for a
                // target.

                Map<String, String> awrDataTimeRangeMap = 
                    PerformanceUtils.getHistoricalAWRDataDateRangeStr(request.getSession(), conn,
                        NLSUtil.getClientLocale(request), cawrTargetName, cawrTargetType);
                String localDBAwrTimeRange = awrDataTimeRangeMap
                    .get("LOCAL_DB");
                String centralDbAwrTimeRange = awrDataTimeRangeMap
                    .get("CENTRAL_AWR_DB");
                // Each SelectItem uses the time-range string as its value, so the labels and
                // m_awrds compare by that string.
                m_awrdsList = Arrays.asList(new SelectItem[] {
                        new SelectItem(localDBAwrTimeRange),
                        new SelectItem(centralDbAwrTimeRange) });
                // Picks the entry that matches the current mode, e.g. central mode selects the
                // CENTRAL_AWR_DB range.
                m_awrds = (m_centralAWR)
                        ? centralDbAwrTimeRange : localDBAwrTimeRange;
            }
            else
            {
                // Undoes a central flag set by the constructor when central AWR is not offered.
                m_centralAWR = false;
            }
        }
        catch (Exception e)
        {
            s_log.severe(
                    MessageFormat.format(
                            "Unexpected Exception for target {0} : {1} - {2}",
                            new Object[] { targetName, targetType,
                                    e.getMessage() }), new Object[] {});
            SqlUtil.printCurrentConnectionInfo("AshViewerBean.initializeData", conn, request);
        } finally
        {
            JDBCUtil.close(conn);
        }

    }

    /**
     * Leaves the template model unchanged.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
    {
        return ptm;
    }

    /**
     * @param valueChangeEvent
     */
    public void awrdsChanged(ValueChangeEvent valueChangeEvent)
    {
        // Flips the flag rather than reading the event's new value, so each change event
        // alternates between the two data sources.
        m_centralAWR = !m_centralAWR;
        // on the ASH viewer page itself a refresh is enough
        FacesContext facesContext = FacesContext.getCurrentInstance();

        if ("/db-homepage-ashViewer".equals(
             facesContext.getViewRoot().getViewId()))
        {
            // On the plain ASH viewer view the toggled flag takes effect through a page refresh
            // without navigation.
            RefreshBean.refreshPage();
            return;
        }
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        ExternalContext externalContext = facesContext.getExternalContext();
        String url;
        try
        {
            // Builds the plain viewer URL with target and type, encoded for redirect and action
            // URL use.
            url = ControllerContext.getInstance().getGlobalViewActivityURL(
                "db-homepage-ashViewer");
        	url = PerformanceUtils.appendParam(url, "target",
                pageContext.getName());
        	url = PerformanceUtils.appendParam(url, "type",
                pageContext.getType());
        	externalContext.redirect(externalContext
                .encodeActionURL(EMEncodeUtil.encodeRedirectURL(url)));
        } catch (IOException e1)
        {
            // A failed redirect is only logged; the flag stays toggled and the current page
            // remains.
            s_log
                .severe(
                    "IOException during redirect processing in AshViewerBean.awrdsChanged(ValueChangeEvent) for database {0} : {1} - {2}",
                    new Object[] { pageContext.getName(),
                            pageContext.getType(), e1.getMessage() });
        } catch (Exception e2)
        {
            s_log
                .severe(
                    "Unexpected Exception during redirect processing in AshViewerBean.awrdsChanged(ValueChangeEvent) for database {0} : {1} - {2}",
                    new Object[] { pageContext.getName(),
                            pageContext.getType(), e2.getMessage() });
        }

    }

    /**
     * Returns a string that starts with "&" for appending to an existing URL, e.g. target "db1"
     * and type "oracle_database" give "&target=db1&type=oracle_database" before the optional
     * parts. Each optional page parameter is appended only when present and is URL encoded.
     */
    public String getParams()
    {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context
            .getExternalContext().getRequest();
        HttpSession session = request.getSession(true);

        String targetType = pageContext.getType();
        String targetName = pageContext.getName();
        StringBuilder result = new StringBuilder("&target=").append(
            URLUtil.encode(targetName)).append("&type=").append(
            URLUtil.encode(targetType));

        Map<String, Object> params = pageContext.getParamMap();
        if (params.get("contextDimensionId") != null)
        {
            result.append("&contextDimensionId=").append(
                URLUtil.encode((String) params.get("contextDimensionId")));
        }
        if (params.get("contextValue") != null)
        {
            result.append("&contextValue=").append(
                URLUtil.encode((String) params.get("contextValue")));
        }

        if (params.get("module") != null)
        {
            result.append("&module=").append(
                URLUtil.encode((String) params.get("module")));
        }

        if (params.get("action") != null)
        {
            result.append("&action=").append(
                URLUtil.encode((String) params.get("action")));
        }

        if (params.get("clientId") != null)
        {
            result.append("&clientId=").append(
                URLUtil.encode((String) params.get("clientId")));
        }
        //add start and end long
        if (params.get("startLong") != null) {
          result.append("&startLong=").append(URLUtil.encode((String)params.get("startLong")));
        } 
        if (params.get("endLong") != null) {
          result.append("&endLong=").append(URLUtil.encode((String)params.get("endLong")));
        } 
        
        
        if (params.get("dataChoice") != null) {
          result.append("&dataChoice=").append(URLUtil.encode((String)params.get("dataChoice")));
        } 
        EMConnection cawrConn = null;
        EMConnection conn = null;
        // Remembered times apply only in local mode and only when the page supplied neither bound,
        // so startLong and endLong never appear twice.
        if (!m_centralAWR && (params.get("startLong") == null) && (params.get("endLong") == null)) {
          try { // need to check for remember time choice
            Boolean rememberTime = (Boolean)session.getAttribute(ReportXmlBean.getSessionAttributePrefix(request) 
                                                                 + "ash_remember_time");
            if ((rememberTime != null) && rememberTime.booleanValue()){
              
              // set the start and end long
              String startLong = (String)session.getAttribute(ReportXmlBean.getSessionAttributePrefix(request)
                                                              + "rem_ash_start_long");
              String endLong = (String)session.getAttribute(ReportXmlBean.getSessionAttributePrefix(request)
                                                            + "rem_ash_end_long");
              // sanity checking the values
              Long.parseLong(startLong);
              Long.parseLong(endLong);
                
              // making sure values are not null
              if ((startLong != null) && (endLong != null))              
              {
                result.append("&startLong=").append(URLUtil.encode(startLong));
                result.append("&endLong=").append(URLUtil.encode(endLong));
              }
            }
          }
          catch (Exception e)
          {
            s_log
                  .severe(
                      MessageFormat.format(
                          "Unexpected Exception in AshViewerBean.getParams() for database {0} : {1} - {2}",
                          new Object[] { targetName, targetType,
                              e.getMessage() }), new Object[] {});

          }
      }

        // Parts added here before an exception stay in the result, because the catch only logs.
        try
        {
            conn = LoginController.getEMConnection(request, targetName, targetType);
            EMConnection repConn = (EMConnection) Utils.getReposConnection();
            if (m_centralAWR)
            {
                // The following parameters to identify the report once it goes to the central awr
                result.append("&isCentralAwr=").append("true");
                // Central reports are marked and opened with a fixed DAY time selection.
                result.append("&initialTimeSelection=").append("DAY");

                Map<String, String> tgtInfo = PerformanceUtils.getCawrTargetInfo(repConn,
                    targetName, targetType);
                String cawrTargetName = tgtInfo.get("targetName");
                String cawrTargetType = tgtInfo.get("targetType");
                // The dbid is looked up for the mapped central AWR target in the session.
                long dbid = PerformanceUtils.getMappedDbId(request.getSession(true), cawrTargetName, cawrTargetType);
                result.append("&dbidList=").append(dbid);
            }
            // Add instId for a cluster instance
            if (conn != null)
            {
                // In central mode instId is added for any type other than rac_database; in local
                // mode only when the repository reports the target as a cluster instance.
                boolean addInstIdParam = false;
                if (m_centralAWR)
                {
                    if (!("rac_database").equalsIgnoreCase(targetType))
                    {
                        addInstIdParam = true;
                    }

                }
                else
                {
                    if (RacTargetUtil.isClusterInstance(repConn, targetName))
                    {
                        addInstIdParam = true;
                    }

                }
                if (addInstIdParam)
                {
                    result.append("&instId=").append(
                        DBInstanceInitializer.getInstanceNumber(conn, targetName,
                            targetType, repConn));
                }
            }
            // set timeOffset
            Long deltaTime = new Long(0);
            // The delta time comes from the central AWR connection in central mode and from the
            // target connection otherwise.
            if (m_centralAWR)
            {
                session = request.getSession(true);
                // Cached per session under CAWR_DELTA_TIME, so the central connection is opened
                // only on a cache miss.
                deltaTime = (Long) session.getAttribute(CAWR_DELTA_TIME);
                if (deltaTime == null)
                {
                    cawrConn = CAWRUtils.getCentralAWRConnection();
                    deltaTime = cawrConn.getDeltaTime();
                    session.setAttribute(CAWR_DELTA_TIME, deltaTime);
                }
            }
            else
            {
                deltaTime = conn.getDeltaTime();
            }
            // Calendar.getInstance uses the JVM default time zone; the locale only affects
            // calendar rules.
            Calendar localTime = Calendar.getInstance(request.getLocale());
            // Calendar offsets are in milliseconds, e.g. ZONE_OFFSET 3600000, DST_OFFSET 0 and
            // delta 600000 give timeOffset=3000000.
            result
                .append("&timeOffset=")
                .append(localTime.get(Calendar.ZONE_OFFSET)
                        + localTime.get(Calendar.DST_OFFSET) - deltaTime.longValue());
        }

        catch (Exception e)
        {
            s_log.severe(
                MessageFormat
                        .format(
                            "Unexpected Exception at AshViewerBean.getParams() for database {0} : {1} - {2}",
                            new Object[] { targetName, targetType,
                                    e.getMessage() }), new Object[] {});
        } finally
        {
            JDBCUtil.close(cawrConn);
            JDBCUtil.close(conn);
        }
        return result.toString();
    }

    /**
     * Builds a link back to this page carrying target, type and all non-null page parameters. A
     * page parameter named target or type overwrites the given value, since it is put afterwards.
     */
    private String getReturnUrl(String targetName, String targetType,boolean isCentralAwr)
    {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        Map<String, Object> params = pageContext.getParamMap();
        Hashtable propMap = new Hashtable();
        propMap.put("target", targetName);
        propMap.put("type", targetType);
        Iterator i = params.keySet().iterator();
        while (i.hasNext())
        {
            String key = (String) i.next();
            // Hashtable throws NullPointerException on null keys or values, so those entries are
            // skipped.
            if ((key == null) || (params.get(key) == null))
            {
                continue;
            }
            propMap.put(key, params.get(key));
        }
        // The central flag picks the cawr view so the return lands on the same data source.
        String url = URLUtil.getURL((isCentralAwr) ? 
            "/faces/db-homepage-ashViewer-cawr" : 
            "/faces/db-homepage-ashViewer", propMap);
        return url;
    }

    /**
     * Returns "emx" for PDB targets and for databases of version 12.1 or
     * higher, "true" otherwise.
     *
     * @return String
     */
    public String getResourceBundle()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context
            .getExternalContext().getRequest();

        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        String targetType = pageContext.getType();
        String targetName = pageContext.getName();

        // PDB targets answer without opening a connection.
        if (targetType.equals("oracle_pdb"))
        {
            return "emx";
        }
        else
        {
            EMConnection conn = LoginController.getEMConnection(request, targetName, targetType);
            try
            {
                // A null connection or a version below 12.1 falls through to "true".
                if (conn != null && conn.isVersionEqualOrHigher("12.1"))
                {
                    return "emx";
                }
            }
            finally
            {
                // Closes the connection even when returning "emx" from inside the try.
                JDBCUtil.close(conn);
            }
        }
        return "true";
    }

    public void setAwrds(String m_awrds)
    {
        this.m_awrds = m_awrds;
    }

    public String getAwrds()
    {
        return m_awrds;
    }

    public void setFlex(boolean flex)
    {
    }

    public boolean isFlex()
    {
        return false;
    }

    /**
     * Sets the iframeSrc.
     *
     * @param iframeSrc
     */
    public void setIframeSrc(String iframeSrc)
    {
      this.iframeSrc = iframeSrc;
    }

    /**
     * Returns the iframeSrc
     *
     * @return iframeSrc
     */
    public String getIframeSrc()
    {
      return iframeSrc;
    }

    /**
     * @param m_awrdsList the m_awrdsList to set
     */
    public void setAwrdsList(List<SelectItem> m_awrdsList)
    {
        this.m_awrdsList = m_awrdsList;
    }

    /**
     * @return the m_awrdsList
     */
    public List<SelectItem> getAwrdsList()
    {
        return m_awrdsList;
    }
    
    /**
     * For PDB targets the instance number is resolved for the pmeTarget and pmeType pair instead,
     * read from the page context parameters or, without a page context, from the request
     * parameters. For example, target "pdb1" with pmeTarget "cdb1" asks for the instance of
     * "cdb1".
     */
    private String getInstanceNumber(final HttpServletRequest request,final AshViewerUtil util,
        String targetName,String targetType)
    {
        if ("oracle_pdb".equals(targetType)) {
            String pmeTargetName = null;
            String pmeTargetType = null;
            
            EMContext emContext = EMContext.getCurrentEMContext();
            if (emContext.getPageContext() != null) {
                Map paramMap = emContext.getPageContext().getParamMap();
                // A null or empty parameter map leaves both pme values null, so the PDB target is
                // kept.
                if (paramMap != null && paramMap.size() > 0) {
                    pmeTargetName = (String)paramMap.get("pmeTarget");
                    pmeTargetType = (String)paramMap.get("pmeType");
                }
            } else {
                pmeTargetName = request.getParameter("pmeTarget");
                pmeTargetType = request.getParameter("pmeType");
            }
            
            // Only pmeTarget decides the swap; the type is taken from pmeType even when that is
            // null.
            if (pmeTargetName != null) {
                targetName = pmeTargetName;
                targetType = pmeTargetType;
            }
            
        }
         return util.getInstanceNumber(request,targetName,targetType);
    }
    
    /**
     * Returns null in local mode; in central mode returns the session-mapped dbid of the central
     * AWR target as a string, which String.valueOf renders as "null" when no mapping exists.
     */
    private String getDbId(final HttpServletRequest request,String targetName,final String targetType) {
        if (!m_centralAWR) {
            return null;
        }
        
        EMConnection repConn = (EMConnection) Utils.getReposConnection();
        final Map<String, String> tgtInfo = PerformanceUtils.getCawrTargetInfo(repConn,
            targetName, targetType);
        final String cawrTargetName = tgtInfo.get("targetName");
        final String cawrTargetType = tgtInfo.get("targetType");
        Long dbId = PerformanceUtils.getMappedDbId(request.getSession(true), cawrTargetName, cawrTargetType);
         return String.valueOf(dbId);
    }
}
