/*
 * Backs a business application dashboard page. It resolves the application's target GUID,
 * associated EUS services, RUEI and BTM systems and their versions, the owning system target,
 * admin rights and the selected time window, and exposes each through a getter for the page. Many
 * getters compute their value on first call from targetName and targetType, which therefore have
 * to be set first, and cache it in a field. Lookups that throw are swallowed, so the page sees
 * null or an empty string instead of an error. The correlation charts are built in two steps: a
 * fixed list of metric names, then one series per server component of the system target. The
 * constructor fixes the reference times and shows a confirmation dialog chosen by a request
 * parameter.
 */
package oracle.sysman.apm.view.businessapp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.ruei.model.view.TimePeriodInitialize;
import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DashboardView
{
    /**
     * Set through the setters before any lazy lookup; getEusList, getBusinessAppSetup,
     * getSystemInfo and isAdmin all read the target name, and several of them also read the type.
     */
    private String                                           targetName           = null;
    private String                                           targetType           = null;
    /**
     * Cached GUID; if the lookup throws it stays null and is looked up again on the next call.
     */
    private String                                           targetGuid           = null;
    /**
     * Cached EUS services of the application; null means not loaded yet, an empty list means none
     * are associated.
     */
    private List<String>                                     eusList              = null;
    private String                                           rueiId               = null;
    private String                                           btmId                = null;
    private String                                           systemTargetName     = null;
    private String                                           systemTargetType     = null;
    /**
     * Keys of the per-chart maps held in serverMetricsList.
     */
    private final String                                     METRICNAME           = "metricName";
    private final String                                     METRICCOLUMN         = "metricColumn";
    /**
     * Only system components of this target type contribute series to the correlation charts.
     */
    private final String                                     SERVER               = "weblogic_j2eeserver";
    /**
     * Null until isAdmin first runs; afterwards it holds the combined permission result for the
     * life of the bean.
     */
    private Boolean                                          isAdminCache         = null;

    private String                                           rueiRendered         = null;
    private String                                           btmRendered          = null;
    private String                                           eusRendered          = null;
    private String                                           periodFrom           = null;
    private String                                           periodTo             = null;
    private String                                           timePeriod           = null;
    private String                                           rueiVersion          = null;
    private String                                           btmVersion           = null;
    /**
     * Time period last seen by getSelectedTimePeriods, compared with the current one to decide
     * whether the cached map must be rebuilt.
     */
    private String                                           lastestTimePeriod;

    private Connection                                       m_connection;
    /**
     * Raw maps from METRICNAME and METRICCOLUMN to metric names; filled by populateMetricMap and
     * then read by populateMetricForCorrelatedRegion, so that order is required.
     */
    private List<HashMap>                                    serverMetricsList;

    /**
     * One map per chart, each holding its MetricId list under the key series; built once by
     * getCorrelationChartList unless a list was set from outside.
     */
    List<HashMap<String, List<MetricId>>>                    correlationChartList;

    /**
     * EL expression under which this bean is stored in view scope.
     */
    public static final String                               BEAN_NAME            = "viewScope.apm_view_businessapp_DashboardBean";
    private static final Logger                              m_log                = Logger.getLogger(DashboardView.class);

    private ResourceBundle                                   m_bundle;
    private static final String                              CONFIRM_MSG          = "SHOW_CONFIRMATION_MSG";
    private static final String                              CHANGE_AVAIL_SUCCESS = "change_avail_success";
    private static final String                              CHANGE_TESTS_SUCCESS = "change_tests_success";
    private static final String                              CHANGE_SYSTEM_SUCCESS = "change_metrics_success";
    
    /**
     * EL expression read to obtain the currently selected dashboard time period.
     */
    private static final String                              TIME_PERIOD_EL = "viewScope.dashboardTimeControl.timePeriod";

    private Date                                             currTime;
    private Date                                             pastDay;
    private Date                                             pastHour;
    /**
     * 24 x 60 x 60 x 1000 = 86,400,000 ms; casting the first factor makes the whole product a long
     * multiplication.
     */
    private static final long                                dayInMs  = (long) (24) * (60) * (60) * (1000);

    /**
     * 60 x 60 x 1000 = 3,600,000 ms.
     */
    private static final long                                hourInMs = (long) (60) * (60) * (1000);

    private BusinessAppSetup                                 baSetup;

    /**
     * Default Constructor
     */
    public DashboardView()
    {
    	// init TimePeriodInitialize in case it's not initialized before
    	TimePeriodInitialize.initTimePeriod("last2hours", "viewScope");
    	SelectedTimePeroidClearer.getInstance();

        // All three times are fixed when the bean is created, so they stay the same until a new
        // bean is built; pastDay and pastHour are one day and one hour before this same instant.
        currTime = new Date();
        pastDay = new Date(currTime.getTime() - dayInMs);
        pastHour = new Date(currTime.getTime() - hourInMs);

        try
        {
            // If the client locale lookup throws, the bundle is loaded for the JVM default locale
            // instead, so m_bundle is always set before the message lookups below.
            m_bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(), NLSUtil.getClientLocale());
        }
        catch (Throwable th)
        {
            m_bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(), Locale.getDefault());
        }

        try
        {
            // Outside a JSF request getCurrentInstance returns null; the resulting
            // NullPointerException is caught below, so construction still succeeds without a
            // dialog.
            FacesContext facesContext = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();

            // get show confirmation message parameter in the request
            String param = request.getParameter(CONFIRM_MSG);

            // Matching ignores case, so change_avail_success and CHANGE_AVAIL_SUCCESS both show
            // the availability message; any other value, or no parameter, shows nothing.
            if (CHANGE_AVAIL_SUCCESS.equalsIgnoreCase(param))
            {
                // display confirmation message

                AdfUtil.showMessageDialog(
                        null,
                        AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                        m_bundle.getString("CHANGE_AVAIL_SUCCESS_MSG"),
                        null,
                        true,
                        null);
            }
            else if (CHANGE_TESTS_SUCCESS.equalsIgnoreCase(param))
            {
                // display confirmation message

                AdfUtil.showMessageDialog(
                        null,
                        AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                        m_bundle.getString("CHANGE_TESTS_BEACONS_SUCCESS_MSG"),
                        null,
                        true,
                        null);
            }
            else if (CHANGE_SYSTEM_SUCCESS.equalsIgnoreCase(param))
            {
                // display confirmation message

                AdfUtil.showMessageDialog(
                        null,
                        AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                        m_bundle.getString("SUCCESS_SYSTEM"),
                        null,
                        true,
                        null);
            }
        }

        catch (NullPointerException npe)
        {
            // gracefully bail out
            m_log.fine("Null Pointer Exception: " + npe.getMessage());
        }

    }

    /**
     * Sets the name of the target
     * 
     * @param targetName the name of the target
     */
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    /**
     * Get the name of the target
     * 
     * @return the name of the target
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * Sets the type of the target
     * 
     * @param targetType string containing the target type
     */
    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    /**
     * Gets the type of the target
     * 
     * @return string containing the target type
     */
    public String getTargetType()
    {
        return targetType;
    }

    /**
     * Get the GUID of the target
     * 
     * @return the GUID of the target
     */
    public String getTargetGuid()
    {
        // The lookup needs both name and type; if either is missing, null is returned and nothing
        // is cached.
        if (targetGuid == null)
        {
            if ((targetType != null) && (targetName != null))
            {
                try
                {
                    targetGuid = APMContext.getTargetGuid(targetType, targetName);
                }
                catch (Throwable th)
                {
                    return null;
                }
            }
        }
        return targetGuid;
    }

    /**
     * Get target Guids for metrics
     * 
     * @return list of associated EUS service
     */
    public List<String> getTargetGuids()
    {
        return getEusList();
    }

    private String getAndCheckId(String domain)
    {
        // Returns null when the setup could not be loaded, so callers get null rather than an
        // exception.
        BusinessAppSetup baSetup = getBusinessAppSetup();
        if (baSetup != null)
            return baSetup.getSystemId(domain);
        return null;
    }

    /**
     * Get associated EUS service
     * 
     * @return list of associated EUS service
     */
    public List<String> getEusList()
    {
        // Loaded once; a null result from the utility is not kept, so it is queried again on the
        // next call.
        if (eusList == null)
            eusList = BusinessAppUtils.getEusForBA(targetName, targetType);
        return eusList;
    }

    /**
     * get RUEI ID
     * 
     * @return RUEI ID
     */
    public String getRueiId()
    {
        // getEusAssociated loads eusList and confirms it is non-empty, which is why index 0 can be
        // read directly here; only the first EUS service's RUEI system is used.
        if (rueiId == null)
            if (getEusAssociated())
                rueiId = BusinessAppUtils.getEusRueiForBA(eusList.get(0));

        return rueiId;
    }

    /**
     * Set RUEI Id
     * 
     * @param rueiId RUEI Id
     */
    public void setRueiId(String rueiId)
    {
        this.rueiId = rueiId;
    }

    /**
     * Get real user experience version
     * 
     * @return real user experience version
     */
    public String getRueiVersion()
    {
        if (rueiVersion == null)
        {
            if (getEusAssociated())
            {
                try
                {
                    // Any failure leaves rueiVersion null, so the lookup is retried on the next
                    // call and an empty string is returned meanwhile.
                    rueiVersion = BusinessAppUtils.getTarget(getRueiId(), "oracle_ruei_sys").getProperty("Version");
                }
                catch (Throwable e)
                {
                }
            }
        }
        return rueiVersion == null ? "" : rueiVersion;
    }

    /**
     * Set RUEI version
     * 
     * @param rueiVersion RUEI version
     */
    public void setRueiVersion(String rueiVersion)
    {
        this.rueiVersion = rueiVersion;
    }

    /**
     * Check if sunburst chart is supported
     * 
     * @return true: supported; false:not supported yet
     */
    public boolean isSunburstSupported()
    {
    	// An empty version means unknown and counts as unsupported; otherwise compareRueiVersion
    	// must rank the version at or above 12.1.0.7.
    	if (getRueiVersion()!=null && !getRueiVersion().equals("") 
    			&& RueiUtil.compareRueiVersion(getRueiVersion(), "12.1.0.7")>=0)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Get BTM version
     * 
     * @return BTM version
     */
    public String getBtmVersion()
    {
        if (btmVersion == null)
        {
            try
            {
                // A null setup makes this call throw; the exception is swallowed, btmVersion stays
                // null and an empty string is returned.
                btmVersion = getBusinessAppSetup().getBtmSystem().getProperty("Version");
            }
            catch (Throwable e)
            {
            }
        }
        return btmVersion == null ? "" : btmVersion;
    }

    /**
     * Set BTM version
     * 
     * @param btmVersion BTM version
     */
    public void setBtmVersion(String btmVersion)
    {
        this.btmVersion = btmVersion;
    }

    /**
     * Get BTM ID
     * 
     * @return BTM ID
     */
    public String getBtmId()
    {
        if (btmId == null)
        {
            // The BTM ID is the setup's system ID for the BTM domain, or null if the setup is
            // unavailable; a null result is looked up again on the next call.
            btmId = getAndCheckId("BTM");
        }
        return btmId;
    }

    /**
     * Set system target name
     * 
     * @param systemTargetName system target name
     */
    public void setSystemTargetName(String systemTargetName)
    {
        this.systemTargetName = systemTargetName;
    }

    /**
     * Get system target name
     * 
     * @return system target name
     */
    public String getSystemTargetName()
    {
        // getSystemInfo fills the system name and type together, so calling either getter also
        // populates the other.
        if (systemTargetName == null)
        {
            getSystemInfo();
        }
        return systemTargetName;
    }

    /**
     * Set system target type
     * 
     * @param systemTargetType system target type
     */
    public void setSystemTargetType(String systemTargetType)
    {
        this.systemTargetType = systemTargetType;
    }

    /**
     * Get system target type
     * 
     * @return system target type
     */
    public String getSystemTargetType()
    {
        if (systemTargetType == null)
        {
            getSystemInfo();
        }
        return systemTargetType;
    }

    /**
     * Check administrator privilege
     * 
     * @return true: if administrator, false: if not administrator
     */
    public boolean isAdmin()
    {
        // Both permissions are checked against the current security context only once; later calls
        // reuse the cached answer.
        if (isAdminCache==null)
        {
            String targetname = getTargetName();
            String targettype = getTargetType();
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            EMAuthzService authzSvc = sc.getEMAuthzService();
            // requires both OPERATOR_TARGET on the target and ASSOCIATE_APM_ENTITIES
            TargetPermission operPerm = new TargetPermission(
                    targettype,
                    targetname,
                    "OPERATOR_TARGET");
            SystemPermission assocPerm = new SystemPermission(
                    "ASSOCIATE_APM_ENTITIES");

            // Both checks run even if the first one fails; the user counts as admin only when both
            // return true.
            boolean operOk = authzSvc.checkEMPermission(operPerm);

            boolean assocOk = authzSvc.checkEMPermission(assocPerm);

            isAdminCache = (operOk && assocOk);
        }
        return isAdminCache.booleanValue();
    }

    /**
     * To get system information
     */
    private void getSystemInfo()
    {
        // When no system target contains the application, the application's own name and type are
        // used as the system, so the correlation charts then look up the application's own
        // components.
        Target system = BusinessAppUtils.querySystemForBA(targetName, getConnection());
        systemTargetName = system == null ? targetName : system.getName();
        systemTargetType = system == null ? targetType : system.getType();
    }

    /**
     * Get connection
     * 
     * @return JDBC connection
     */
    private Connection getConnection()
    {
        // When m_connection is unset, the execution context's connection is returned directly
        // without being stored; if getting it throws, the error is logged and null is returned.
        if (m_connection == null)
        {
            try
            {
                return EMExecutionContext.getExecutionContext().getConnection();
            }
            catch (SQLException e)
            {
                m_log.severe("Unable to get the Connection");
            }
        }
        return m_connection;
    }

    /**
     * Set correlation chart list.
     * 
     * @param correlationChartList correlation chart list
     */
    public void setCorrelationChartList(List<HashMap<String, List<MetricId>>> correlationChartList)
    {
        this.correlationChartList = correlationChartList;
    }

    /**
     * Get correlation chart list
     * 
     * @return correlation chart list
     */
    public List<HashMap<String, List<MetricId>>> getCorrelationChartList()
    {
        if (correlationChartList == null)
        {
            // The list is assigned before it is filled, so it counts as built even if
            // populateMetricForCorrelatedRegion fails partway; later calls then return whatever
            // charts were added.
            correlationChartList = new ArrayList<HashMap<String, List<MetricId>>>();
            populateMetricMap();
            // This reads the system target name and type through their getters, so getSystemInfo
            // runs first if neither it nor a setter has run yet.
            populateMetricForCorrelatedRegion();
        }
        return correlationChartList;
    }

    /**
     * To populate metric map
     */
    private void populateMetricMap()
    {
        // Two entries, both for servlet_jsp, one with column service.time and one with
        // service.throughput, so two correlation charts result.
        serverMetricsList = new ArrayList<HashMap>();

        HashMap metric1 = new HashMap();
        metric1.put(METRICNAME, "servlet_jsp");
        metric1.put(METRICCOLUMN, "service.time");
        serverMetricsList.add(metric1);

        HashMap metric2 = new HashMap();
        metric2.put(METRICNAME, "servlet_jsp");
        metric2.put(METRICCOLUMN, "service.throughput");
        serverMetricsList.add(metric2);
    }

    /**
     * To populate metric for correlated region
     */
    private void populateMetricForCorrelatedRegion()
    {
        List<MetricId> metrics = new ArrayList<MetricId>();
        try
        {
            // A failure here or in any later step is caught below, leaving correlationChartList
            // with only the charts added so far.
            List<ManageableEntity> targets = BusinessAppUtils.getSystemComponents(
                    getSystemTargetName(),
                    getSystemTargetType(),
                    getConnection());

            for (HashMap metricMeta : serverMetricsList)
            {
                HashMap<String, List<MetricId>> chartMap = new HashMap<String, List<MetricId>>();
                metrics = new ArrayList<MetricId>();

                for (ManageableEntity target : targets)
                {
                    // Only weblogic_j2eeserver components become series; for example, a system
                    // with two such servers and one other component yields two MetricIds in each
                    // chart.
                    if (target.getType().equals(SERVER))
                    {
                        MetricId metric = new MetricId(target.getType(), target.getName(),
                                metricMeta.get(METRICNAME).toString(), metricMeta.get(METRICCOLUMN)
                                        .toString(), null);
                        metrics.add(metric);
                    }
                }

                // A chart still gets an entry when no server matches, with an empty series list.
                chartMap.put("series", metrics);
                correlationChartList.add(chartMap);
            }
        }
        catch (Throwable th)
        {
            m_log.severe("Exception in getting data for correlation charts " + th.getMessage());
        }
    }

    public BusinessAppSetup getBusinessAppSetup()
    {
        if (baSetup == null)
        {
            try
            {
                // If creating the setup or loading its associations throws, this call returns
                // null.
                baSetup = BusinessAppSetup.newInstance(targetName);
                BusinessAppUtils.loadApmAssoc(baSetup);
            }
            catch (Throwable e)
            {
                return null;
            }
        }
        return baSetup;
    }

    public String getRueiRendered()
    {
        // RUEI region visibility is the same as the EUS region's.
        return getEusRendered();
    }

    public String getBtmRendered()
    {
        if (btmRendered == null)
        {
            // getBusinessAppSetup can return null, and in that case the region is minimized. A
            // computed value is cached.
            BusinessAppSetup setup = getBusinessAppSetup();
            btmRendered = (setup != null && setup.isBtmAssociated()) ? "normal"
                    : "minimized";
        }
        return btmRendered;
    }

    public String getEusRendered()
    {
        // Recomputed on every call from getEusAssociated; the field only keeps the last value.
        eusRendered = getEusAssociated()
                ? "normal"
                : "minimized";
        return eusRendered;
    }

    public Boolean getRueiAssociated()
    {
        return getEusAssociated();
    }

    public Boolean getBtmAssociated()
    {
        // A setup that could not be loaded counts as no BTM associated.
        BusinessAppSetup setup = getBusinessAppSetup();
        return setup != null && setup.isBtmAssociated();
    }

    public Boolean getEusAssociated()
    {
        // A null list from the utility counts as no association, the same as an empty one.
        if (getEusList() == null)
            return false;
        else
            return !eusList.isEmpty();
    }

    public boolean getBaLinxRUEI()
    {
        return APMUtils.shouldBADirectLinkRUEI(getTargetName());
    }

    public Date getCurrTime()
    {
        return currTime;
    }

    public Date getPastDay()
    {
        return pastDay;
    }

    public Date getPastHour()
    {
        return pastHour;
    }

    public String getPeriodFrom()
    {
        try
        {
            // periodFrom and timePeriod are resolved only once, so a later change of the selected
            // period is not seen here, whereas getSelectedTimePeriods does see it; errors are
            // swallowed and leave null.
            if (periodFrom == null)
            {
                if (timePeriod == null)
                    timePeriod = (String) AdfUtil.resolveVariable(TIME_PERIOD_EL);
                periodFrom = RueiUtil.getTimeControlPeriodFrom(timePeriod);
            }
        }
        catch (Throwable e)
        {
        }
        return periodFrom;
    }

    public String getPeriodTo()
    {
        try
        {
            if (periodTo == null)
            {
                // Shares timePeriod with getPeriodFrom, so both ends come from the same resolved
                // period.
                if (timePeriod == null)
                    timePeriod = (String) AdfUtil.resolveVariable(TIME_PERIOD_EL);
                periodTo = RueiUtil.getTimeControlPeriodTo(timePeriod);
            }
        }
        catch (Throwable e)
        {
        }
        return periodTo;
    }
    

    /**
     * The same map instance is returned on every call and updated in place.
     */
    private Map<String, String> timePeriods = new HashMap<String, String>();
    public Map<String, String> getSelectedTimePeriods()
    {
    	try
    	{
    		String timePeriod = (String) AdfUtil.resolveVariable(TIME_PERIOD_EL);
    		// Recomputes when the selected period differs from the last one seen (Objects.equals
    		// treats two nulls as equal) or when clearSelectedTimePeriod has emptied the map;
    		// switching periods replaces both entries.
    		if( !Objects.equals(timePeriod, lastestTimePeriod) || timePeriods.isEmpty() )
    		{
    			lastestTimePeriod = timePeriod;
    			timePeriods.put("periodFrom", RueiUtil.getTimeControlPeriodFrom(timePeriod));
    			timePeriods.put("periodTo", RueiUtil.getTimeControlPeriodTo(timePeriod));
    		}
    	}
        catch (Throwable e)
        {
        }
    	return timePeriods;
    }
    
    /**
     * clear the cached selected time period so it is recomputed on next access
     */
    public void clearSelectedTimePeriod(){
    	// Clearing both makes the next getSelectedTimePeriods call recompute the entries even if
    	// the selected period is unchanged.
    	lastestTimePeriod = null;
    	timePeriods.clear();
    }
}
