/*
 * Backing model for the pages that list and edit directory integration profiles. initializeData is
 * the entry point. It resets the profile collections and status codes, then stops early if the
 * sync-profile MBean attribute cannot be read. On views whose id contains "dipHome" it fills
 * per-profile metric values and component health codes; on other views it loads full profile
 * metadata over JMX. It then builds the sorted profilesList array for the table. The schema
 * methods fill source and target object-class and attribute arrays, which the SelectItem getters
 * turn into option lists and the add methods extend. Most remaining fields are page state (titles,
 * labels, visibility flags) kept between requests.
 */
package oracle.sysman.emas.view.iam.dip;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.common.IAMRegisterServerListModel;
import oracle.sysman.emas.model.iam.common.MetricValue;
import oracle.sysman.emas.model.iam.dip.DIPConstants;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileAttributeRule;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileBean;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileOperationalMetrics;
import oracle.sysman.emas.model.iam.dip.DIPLabelValuePair;
import oracle.sysman.emas.model.iam.dip.DIPRuntimeMetaData;
import oracle.sysman.emas.model.iam.dip.browser.DirNode;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXConfigSetHelper;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXHelper;
import oracle.sysman.emas.model.iam.dip.utl.DIPMetricFactory;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * getMasConn, getConnection, getTargetName and getTargetType are inherited from
 * IAMRegisterServerListModel and supply the target identity and MBean connection that every load
 * path here relies on.
 */
public class DIPIntgProfileTreeTableModelBean extends IAMRegisterServerListModel
{
    /* Constants */
    public static final String BEAN_NAME = "viewScope." + "emas_view_iam_dip_DIPIntgProfileTreeTableModelBean";
    private static final Logger logger = Logger.getLogger(DIPIntgProfileTreeTableModelBean.class);
    /**
     * Class-wide counter: each construction takes its current value as the instance id and then
     * increments it, so the first instance gets 1, the second 2, and so on.
     */
    private static int cnt = 1;

    /**
     * initializeData looks for this substring in the current view id to choose the home-page
     * loading path over the full-metadata path.
     */
    private static String DIP_HOME_VIEW_ID = "dipHome";
    /**
     * Stays -1 only until the constructor assigns the next counter value.
     */
    private int id = -1;
    /**
     * Null until initializeData creates it. Membership follows DIPIntgProfileBean's equals and
     * hashCode, and iteration order is unspecified, so anything that needs an order must sort a
     * copy, as initTreeTableModel does.
     */
    private Set<DIPIntgProfileBean> profiles = null;
    /**
     * Keyed by the upper-cased profile name. populateAllIntegrationProfiles checks it to skip
     * profiles already loaded, so repeated calls add only new names.
     */
    private Map<String, DIPIntgProfileBean> profilesMap = null;

    /**
     *  Model properties
     */
    private DIPIntgProfileBean newIntgProfile = null;
    private DIPLabelValuePair selectedAttribute = null;
    private DIPIntgProfileAttributeRule selectedAttributeMappingRule = null;
    private DIPLabelValuePair newAttribute = null;
    /**
     * Starts as an empty array so a table bound to it shows zero rows before initTreeTableModel
     * replaces it with the sorted profiles.
     */
    private DIPIntgProfileBean[] profilesList = new DIPIntgProfileBean[0];

    private RichTreeTable browserTree;
    private boolean reset = false;
    /**
     * Defaults to -1 and changes only through its setter; no load path in this class updates it.
     */
    private int profileListCount = -1;
    private boolean profileNameEditable = false;
    private boolean srcDestinationDisabled = false;
    private String pageTitle = null;
    private boolean showIntfTypeJava = false;
    private boolean showTargetDetails = false;
    private String editSrcTgtTitle = null;
    private boolean sourceEdit = false;
    private boolean showReconInterval = false;
    private boolean addMapRule = false;
    private boolean addAttrRule = false;
    private String addEditMapRuleTitle = null;
    private String addEditAttributeRuleTitle = null;
    private boolean srcSchemaAvailable = false;
    private boolean tgtSchemaAvailable = false;

    /**
     * Null until a schema initialization method fills it. The SelectItem getters treat null as an
     * empty list, and addObjectClassToList replaces null with an empty array before appending.
     */
    private String[] srcSchemaObjClasses = null;
    private String[] tgtSchemaObjClasses = null;

    /**
     * Unlike the object-class arrays, addAttributeToList reads these without a null check, so one
     * of the schema initializers or a setter must have assigned them first.
     */
    private String[] srcSchemaAttributes = null;
    private String[] tgtSchemaAttributes = null;

    private String addEditAttributeTitle = null;
    private boolean addAttribute = false;
    private boolean createGroup = false;
    private String createEditGroupTitle = null;

    /* Label fro Src LDAP DN lookup configuration page. */
    private boolean srcLDAPDNLookup = false;
    private String ldapDNLookupPageTitle = null;
    private String srcDNLoookupShortDesc = null;
    private String tgtDNLoookupShortDesc = null;

    private String labelMapRulesExSrc = null;
    private String labelMapRulesSrc = null;
    private String labelMapRulesTgt = null;
    private String labelOnlySrc = null;
    private String labelOnlyTgt = null;
    // Labels for Object class exclusion
    private String labelExclusionContainer = null;
    private String labelTopObjectClass = null;
    private String labelTopRadio = null;
    private String labelTopChkbox = null;
    private String labelBottomObjectClass = null;
    private String labelBottomAttribute = null;
    private String labelBottomType = null;
    private boolean srcTreeVisible = false;
    /**
     * Mean of the positive per-profile average execution times, computed at the end of
     * fillProfileMetrics.
     */
    private double avgTimeForSyncOp = 0.0;
    private boolean normalNavigation = false;
    private boolean showGeneral = false;
    private boolean showMapping = false;
    private boolean showFilter = false;
    private boolean showAdvanced = false;
    private ChildPropertyTreeModel browserModel = null;
    private List<DirNode> roots = null;

    /**
     * Health codes written by fillAvailabilityStatus. Each is 0 when the value is missing or
     * blank, 20 when it reads Active or Success, and 30 for any other text. initializeData resets
     * them to 0 before loading.
     */
    private int mbeanStatus = 0;
    private int qrtzStatus = 0;
    private int overallStatus = 0;

    public DIPIntgProfileTreeTableModelBean()
    {
        super();
        // The post-increment reads the shared counter and advances it in one expression, giving
        // this instance its id.
        this.id = DIPIntgProfileTreeTableModelBean.cnt++;
    }

    /**
     * This method decides whether to show or hide the DIP Facet
     * on home page. The DIP Facet is shown only when DIP is available.
     */
    public String getFacetToShow()
    {
        // Each call runs the availability probe again, so in repository-less mode every evaluation
        // of this getter reads an MBean attribute.
        String ret = "hide";

        if (this.isDIPAvailable())
        {
            ret = "show";
        }

        return ret;
    }

    /**
     * This method checks whether enterprise manager is running
     * with a repository.
     */
    public boolean isGridMode()
    {
        // True when Enterprise Manager runs with a repository, which also decides whether profiles
        // come from MBeans or from metric rows.
        return !EMServletUtil.isEMRepositoryless();
    }

    /**
     * This method tries to determine whether we are able to connect
     * to JMX agent. If not, it means that the DIP service itself is down
     * in the system and there is no point showing the pages to user.
     */
    private boolean isDIPAvailable()
    {
        // The result starts as true, so in grid mode the probe is skipped and the service is
        // always reported available.
        boolean ret = true;
        try
        {
            if (!isGridMode())
            {
                ObjectName name = DIPJMXHelper.getSyncProfileObjectName(this.getMasConn(), this.getTargetName(), this.getTargetType());
                // Only whether the SyncProfiles attribute can be read matters here; the returned
                // value is thrown away.
                this.getMasConn().getAttribute(name, "SyncProfiles");
            }
        }
        catch (Exception ex)
        {
            // Any failure while resolving the object name or reading the attribute makes the
            // service count as unavailable.
            ret = false;
            logger.fine("The DIP status is down or unavaialble. Sync profiles", ex);
            ex.printStackTrace();
        }

        return ret;
    }

    public void initializeData()
    {
        try
        {
            // Set before any check, so it is true even when loading stops early.
            normalNavigation = true;
            // Fresh collections on every call keep profiles from an earlier load out of the new
            // result.
            this.profiles = new HashSet();
            this.profilesMap = new HashMap();
            // Codes return to 0 first, so an early return leaves them 0 rather than holding values
            // from a previous load.
            this.mbeanStatus = 0;
            this.qrtzStatus = 0;
            this.overallStatus = 0;

            // An early return here skips initTreeTableModel, so profilesList keeps whatever array
            // it held before this call.
            if (!this.isDIPAvailable())
                return;

            String target = this.getTargetName();
            String type = this.getTargetType();

            // A missing target name or type ends loading with empty collections and no exception
            // thrown to the caller.
            if (target == null || type == null)
            {
                String tmp = "Target Type or Name cannot be null. Name :" + target + ": Type :" + type + ":";
                new LocalizedMessage(tmp);
                return;
            }

            /* Populate data with integration profiles */
            String viewid = EMObjectUtil.getViewId();
            // A null view id becomes "", so contains() below does not fail and the non-home branch
            // runs.
            viewid = viewid == null ? "" : viewid;

            // On the home view in repository-less mode, the lighter home-page profile data is read
            // from MBeans. In grid mode nothing is loaded here, because fillProfileMetrics
            // rebuilds the set from metric keys.
            if (viewid.contains(DIP_HOME_VIEW_ID))
            {
                /* Populate the profiles related to this target. */
                if (EMServletUtil.isEMRepositoryless())
                    this.populateAllIntegrationProfiles(this.getMasConn(), true);

                // This must follow population: in repository-less mode it enriches the beans just
                // loaded, and in grid mode it creates them.
                this.fillProfileMetrics(this.getMasConn());
                this.fillAvailabilityStatus(this.getMasConn());
            }
            else
            {
                // Other views load full profile metadata, and this path never calls the metric
                // methods.
                this.populateAllIntegrationProfiles(this.getMasConn(), false);
            }
            // Runs after both branches so the table array matches the profiles loaded in this
            // call.
            this.initTreeTableModel();
        }
        catch (EMSystemException emex)
        {
            // EMSystemException is caught ahead of the general handler so it propagates unwrapped.
            // Every other exception is wrapped in a new EMSystemException below.
            logger.severe(emex.toString());
            throw emex;
        }
        catch (Exception e)
        {
            logger.severe("Error in initializeData()!!. Can't recover", e);
            throw new EMSystemException(MessageType.ERROR, null
                    , null, e);
        }
    }

    /**
     * Builds two chart rows per profile, for example P with 5 passes and 2 failures gives [P,
     * "Successful Operations", 5] and [P, "Failed Operations", 2]. A profile with no operational
     * metrics contributes zeros. Rows follow the set's unspecified order, and profiles must be
     * initialized first.
     */
    public ArrayList<Object[]> getSuccessFailureProfileData()
    {
        ArrayList<Object[]> ret = new ArrayList<Object[]>();
        for (DIPIntgProfileBean prf : profiles)
        {
            DIPIntgProfileOperationalMetrics ops = prf.getOpsMetrics();
            int pass = ops == null ? 0 : ops.getPassCount();
            int fail = ops == null ? 0 : ops.getFailCount();

            ret.add(new Object[]{prf.getProfileName(), "Successful Operations", Integer.valueOf(pass)});
            ret.add(new Object[]{prf.getProfileName(), "Failed Operations", Integer.valueOf(fail)});
        }

        return ret;
    }

    public ArrayList<ComponentStatus> getComponentStatus()
    {
        ArrayList<ComponentStatus> ret = new ArrayList<ComponentStatus>();
        // Quartz comes first and MBeans second. Each row carries its code and the DIPHealth metric
        // column it was read from. The list is rebuilt on every call and does not include the
        // overall code.
        ret.add(new ComponentStatus("DIP_HOME_FUNC_STATUS_TABLE_COL_NAME_QRTZ", qrtzStatus, "DIPHealth", "QuartzStatus"));
        ret.add(new ComponentStatus("DIP_HOME_FUNC_STATUS_TABLE_COL_NAME_MBEANS", mbeanStatus, "DIPHealth", "MBeanStatus" ));

        return ret;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing bean. It carries
     * a resource key, a status code and the metric name and column behind them.
     */
    public class ComponentStatus
    {
        String key;
        int value;
        String metricName;
        String metricColumn;

        /**
         * This shorter constructor leaves metricName and metricColumn null.
         */
        public ComponentStatus(String key, int value)
        {
            this.key = key;
            this.value = value;
        }

        public ComponentStatus(String key, int value, String metricName, String metricColumn)
        {
            this.key = key;
            this.value = value;
            this.metricName = metricName;
            this.metricColumn = metricColumn;
        }

        public String getKey()
        {
            return key;
        }

        public int getValue()
        {
            return value;
        }

        public String getMetricName()
        {
            return metricName;
        }

        public String getMetricColumn()
        {
            return metricColumn;
        }
    }



    /**
     * Fills in MBean and Quartz status.
     */
    private void fillAvailabilityStatus( MBeanServerConnection mascon)
    {
        // Zeroing first means any failure below leaves every code that was not yet computed at 0.
        try
        {
            this.qrtzStatus = 0;
            this.mbeanStatus = 0;
            this.overallStatus = 0;

             // Reads the real-time DIPHealth key-based metric. The result maps each row key to a
             // map of column name to value, with the first column used as the key.
             Map<String, Map<String, MetricValue>> dipfunctional = DIPMetricFactory.getInstance().getMetricEngine(getConnection(), mascon).getMetricValuesForKeyBasedMetric(this.getTargetType(),
                    this.getTargetName(), "DIPHealth", DIPConstants.METRIC_DIPHEALTH_COLS, new String[]{DIPConstants.METRIC_DIPHEALTH_COLS[0]}, MetricUtil.Duration.REALTIME);

            // With no rows there is nothing to read. The exception goes to the catch below,
            // leaving all three codes at 0.
            if (dipfunctional.isEmpty())
                throw new Exception("Unable to retrieve the functional metric for dip");

            // Only the first row the iterator returns is examined.
            Map<String, MetricValue> metric = dipfunctional.values().iterator().next();
            // Column 3 gives the Quartz status and column 4 gives the MBean status, and both are
            // mapped the same way.
            MetricValue mv = metric.get(DIPConstants.METRIC_DIPHEALTH_COLS[3]);
            if (mv == null)
            {
                this.qrtzStatus = 0;
            }
            else
            {
                String tmp = mv.getValue();
                // Whitespace is trimmed before matching. For example, " success " gives 20, "Down"
                // gives 30, and "   " gives 0.
                if (tmp == null || tmp.trim().equals(""))
                {
                    this.qrtzStatus = 0;
                }
                else if (!(tmp.trim().equalsIgnoreCase("Active") || tmp.trim().equalsIgnoreCase("Success")))
                {
                    this.qrtzStatus = 30;
                }
                else
                {
                    this.qrtzStatus = 20;
                }
            }

            mv = metric.get(DIPConstants.METRIC_DIPHEALTH_COLS[4]);
            if (mv == null)
            {
                this.mbeanStatus = 0;
            }
            else
            {
                String tmp = mv.getValue();
                if (tmp == null || tmp.trim().equals(""))
                {
                    this.mbeanStatus = 0;
                }
                else if (!(tmp.trim().equalsIgnoreCase("Active") || tmp.trim().equalsIgnoreCase("Success")))
                {
                    this.mbeanStatus = 30;
                }
                else
                {
                    this.mbeanStatus = 20;
                }
            }

            // Since each component code is 0, 20 or 30, these branches cover every case. Unknown
            // wins over everything, then 30 wins over 20. For example, Quartz 20 with MBean 30
            // gives 30, and Quartz 0 with MBean 30 gives 0.
            if(qrtzStatus== 0 || mbeanStatus == 0)
            {
                this.overallStatus = 0;
            }
            else if(qrtzStatus== 30 || mbeanStatus == 30)
            {
                this.overallStatus = 30;
            }
            else if(qrtzStatus== 20 && mbeanStatus == 20)
            {
                this.overallStatus = 20;
            }

        }
        catch (Exception ex)
        {
            // Failures are only logged and printed. Codes already computed before the failure stay
            // as they are.
            logger.fine("Error fetching availability status", ex);
            ex.printStackTrace();
        }
    }

    /**
     * Reads two key-based metrics, the consolidated per-profile values and the sync-operation
     * counts, then copies their columns onto each profile bean. It also computes avgTimeForSyncOp.
     * Failures are contained per profile, or for the whole method when a fetch fails.
     */
    private void fillProfileMetrics(MBeanServerConnection mascon)
    {
        try
        {
            // Rows of the consolidated profile metric, keyed by its first column. Unlike the
            // health fetch, no duration argument is passed.
            Map<String, Map<String, MetricValue>> profilesMetricsMap = DIPMetricFactory.getInstance().
                    getMetricEngine(this.getConnection(), mascon).getMetricValuesForKeyBasedMetric(this.getTargetType(), this.getTargetName(), "dip_all_profiles_key_columns",
                    DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS, new String[]{DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[0]});

            // Rows of pass, fail and skip counts, also keyed by the first column.
            Map<String, Map<String, MetricValue>> profilesOpsMetricsMap = DIPMetricFactory.getInstance().
                    getMetricEngine(this.getConnection(), mascon).getMetricValuesForKeyBasedMetric(this.getTargetType(), this.getTargetName(), "dip_sync_operations",
                    DIPConstants.METRIC_11g_DIPSYNCOPS_COLS, new String[]{DIPConstants.METRIC_11g_DIPSYNCOPS_COLS[0]});

            /* Code for getting the time for sync operations */
            int cnt = 0;
            // Here cnt is a local that shadows the static instance counter. It counts profiles
            // whose average execution time is positive, and total sums those averages.
            double total = 0;

            /* Get the NLS info from request. */
            HttpServletRequest req = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
            // The request locale drives both the date formatting and the resource bundle. This
            // needs a current FacesContext, so the method only works while a JSF request is being
            // handled.
            Locale loc = req.getLocale();
            ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.dip.DIPMsg", loc);

            // In grid mode the set is replaced by bare beans that carry only a name. A name is
            // kept only if it has a row in both metric maps.
            if (!EMServletUtil.isEMRepositoryless())
            {
                this.profiles = new HashSet();
                for (String name : profilesMetricsMap.keySet())
                {
                    if (profilesOpsMetricsMap.keySet().contains(name))
                    {
                        DIPIntgProfileBean beantmp = new DIPIntgProfileBean();
                        beantmp.setProfileName(name);
                        this.profiles.add(beantmp);
                    }
                }
            }

            for (DIPIntgProfileBean bean : this.profiles)
            {
                try
                {
                    // Metric rows are looked up by the upper-cased profile name. A profile with no
                    // consolidated row keeps its current values and is skipped entirely.
                    Map<String, MetricValue> profileMetrics = profilesMetricsMap.get(bean.getProfileName().toUpperCase());
                    if (profileMetrics == null)
                        continue;

                    /* If profile exec time metric is not available,
                    then metrics for profile are not collected.*/
                    boolean cont = false;

                    /* Set the last exec time as selected profile. */
                    long time = -1;
                    String metricKey = null;
                    MetricValue mv = null;
                    // Column 3 is parsed as epoch milliseconds and formatted for the locale. A
                    // non-numeric value such as "abc" is shown as is, and a missing column fills
                    // the not-available texts.
                    metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[3];
                    mv = profileMetrics.get(metricKey);
                    if (mv != null)
                    {
                        String tmp = mv.getValue();
                        try
                        {
                            // A null value makes parseLong throw too, which falls into the
                            // raw-value branch.
                            time = Long.parseLong(tmp);
                            Date date = new Date(time);
                            String nlstime = formatDate(date, loc);
                            bean.setLastExecTime(nlstime);
                        }
                        catch (Exception ex)
                        {
                            time = -1;
                            bean.setLastExecTime(mv.getValue());
                        }
                        cont = true;

                    }
                    else
                    {
                        // Without an execution time the good-time, status and error fields are
                        // also filled. The status set here is later overwritten by the column-11
                        // step.
                        bean.setLastExecTime(rb.getString("NOT-AVAILABLE"));
                        bean.setLastGoodExecTime(rb.getString("NOT-AVAILABLE"));
                        bean.setLastExecStatus("N/A");
                        bean.setLastExecError(rb.getString("N/A"));
                    }

                    /* Set the last good execution time. */
                    if (cont)
                    {
                        // The last good execution time in column 4 is read only when column 3
                        // existed. A null value becomes "", fails to parse, and ends up as the
                        // bundle's not-available text.
                        metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[4];
                        mv = profileMetrics.get(metricKey);

                        if (mv != null)
                        {
                            // A null value is replaced by "" so the parse below fails into the
                            // catch instead of passing null.
                            String lastgoodtime = mv.getValue() == null ? "" : mv.getValue();

                            try
                            {
                                Long good = Long.parseLong(lastgoodtime);
                                Date date = new Date(good.longValue());
                                String nlsgood = formatDate(date, loc);
                                bean.setLastGoodExecTime(nlsgood);

                            }
                            catch (Exception ex)
                            {
                                /* This error is ignored. since this is not a big
                                problem. And we have already scuucessfully set
                                the Last exec time field. */
                                logger.fine("Unable to parse metric last successful exec time:" + lastgoodtime + ":", ex);
                                bean.setLastGoodExecTime(rb.getString("NOT-AVAILABLE"));
                            }
                        }
                        else
                        {
                            // The NOT-AVAILABLE status written here is also replaced below,
                            // because the column-11 step always runs.
                            bean.setLastGoodExecTime(rb.getString("NOT-AVAILABLE"));
                            bean.setLastExecStatus("NOT-AVAILABLE");
                            bean.setLastExecError(rb.getString("N/A"));
                            cont = true;
                        }
                    }

                    /* Set the last exec status */
                    metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[11];
                    // Column 11 is the execution status and is read whether or not the earlier
                    // columns existed.
                    mv = profileMetrics.get(metricKey);

                    if (mv != null)
                    {
                        String status = mv.getValue();
                        status = status == null ? "" : status;
                        // The match is case-sensitive and works on substrings. "SUCCESS" or any
                        // text containing it gives DIP_SUCCESS, while "success" in lower case
                        // counts as failed.
                        if (status.contains("SUCCESS"))
                        {
                            bean.setLastExecStatus("DIP_SUCCESS");
                        }
                        else
                        {
                            logger.fine("Profile exec status not successful:" + status + ":");
                            bean.setLastExecStatus("DIP_FAILED");
                        }
                    }
                    else
                    {
                        bean.setLastExecStatus("NOT-AVAILABLE");
                    }
                    // Forcing the flag true means the error column below is read for every profile
                    // that has metrics.
                    cont = true;

                    /* set the last exec error */
                    if (cont)
                    {
                        // Column 5 holds the last error text. When it is present it overwrites any
                        // placeholder set earlier.
                        metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[5];
                        mv = profileMetrics.get(metricKey);

                        if (mv != null)
                        {
                            bean.setLastExecError(mv.getValue());
                        }
                    }

                    /* set the Quartz profile Status */
                    metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[10];
                    // Column 10 is the scheduler job state. Only "active" and "waiting", in any
                    // case, map to their own keys; null or any other text gives NOT-AVAILABLE.
                    mv = profileMetrics.get(metricKey);
                    if (mv != null)
                    {
                        String tmp = mv.getValue();
                        if (tmp == null)
                        {
                            bean.setProfileJobStatus("NOT-AVAILABLE");
                        }
                        else if ("active".equalsIgnoreCase(tmp))
                        {
                            bean.setProfileJobStatus("DIP_JOB_ACTIVE");
                        }
                        else if ("waiting".equalsIgnoreCase(tmp))
                        {
                            bean.setProfileJobStatus("DIP_JOB_WAITING");
                        }
                        else
                        {
                            bean.setProfileJobStatus("NOT-AVAILABLE");
                        }
                    }
                    else
                    {
                        bean.setProfileJobStatus("NOT-AVAILABLE");
                    }

                    /* Set the last change number processed metric */
                    metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[12];
                    // Column 12 holds the last processed change key. Both a missing column and an
                    // empty string show the bundle's not-available text.
                    mv = profileMetrics.get(metricKey);
                    if (mv != null)
                    {
                        String tmp = mv.getValue();
                        if (tmp != null && tmp.length() > 0)
                            bean.setLastChangeKey(tmp);
                        else
                            bean.setLastChangeKey(rb.getString("NOT-AVAILABLE"));
                    }
                    else
                    {
                        bean.setLastChangeKey(rb.getString("NOT-AVAILABLE"));
                    }

                    // Column 7 is the profile's average execution time. It is stored on the bean
                    // only if it parses, and it joins the overall mean only if it is positive.
                    metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[7];
                    mv = profileMetrics.get(metricKey);
                    if (mv != null)
                    {
                        String val = mv.getValue();
                        // x stays 0 when parsing fails, so an unparseable value is neither stored
                        // nor counted.
                        Double x = 0d;
                        try
                        {
                            x = Double.parseDouble(val);
                            bean.setAvgExecutionTime(x.toString());
                        }
                        catch (Exception e)
                        {
                        }

                        // For example, averages 2.0, 4.0 and 0 give total 6.0 and cnt 2, so the
                        // overall average is 3.0.
                        if (x > 0)
                        {
                            total += x;
                            cnt++;
                        }
                    }

                    // A profile without a sync-operations row keeps its default counts.
                    Map<String, MetricValue> opsMetrics = profilesOpsMetricsMap.get(bean.getProfileName().toUpperCase());
                    if (opsMetrics == null)
                    {
                        continue;
                    }
                    else
                    {

                        DIPIntgProfileOperationalMetrics metrics = bean.getOpsMetrics();
                        // Columns 2 to 4 are passed add, delete and modify, 5 to 7 are failed
                        // ones, and 8 is skipped. A missing column makes get return null. The
                        // resulting exception is caught below, so the setters after it are skipped
                        // for this profile.
                        metrics.setPass_addEntry(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPSYNCOPS_COLS[2]).getValue()));
                        metrics.setPass_deleteEntry(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPSYNCOPS_COLS[3]).getValue()));
                        metrics.setPass_modifyEntry(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPSYNCOPS_COLS[4]).getValue()));

                        metrics.setFail_addEntry(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPSYNCOPS_COLS[5]).getValue()));
                        metrics.setFail_deleteEntry(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPSYNCOPS_COLS[6]).getValue()));
                        metrics.setFail_modifyEntry(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPSYNCOPS_COLS[7]).getValue()));

                        metrics.setSkipped_count(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPSYNCOPS_COLS[8]).getValue()));
                    }
                }
                catch (Exception ex)
                {
                    // This per-profile catch lets one bad row affect only its own bean while the
                    // loop continues with the rest.
                    logger.fine("Error reading sync profile operational metrics for profile:" + bean.getProfileName() + ":", ex);
                }
            }

            // cnt is raised to 1 when no positive averages were seen, which avoids dividing by
            // zero: total 0 divided by 1 gives 0.0.
            cnt = cnt == 0 ? 1 : cnt;
            this.setAvgTimeForSyncOp(total / cnt);
        }
        catch (Exception e)
        {
            // Reached when a metric fetch or the request lookup fails. The average keeps its
            // previous value, and the profiles keep whatever was set before the failure.
            logger.severe("Unable to load the operational metrics for the profiles!!", e);

        }
    }

    /**
     * Turns a metric string into an int, returning 0 for null or non-numeric text.
     */
    private int convertToInt(String str)
    {
        int ret = 0;
        try
        {
            // Parsing as a float first accepts decimal strings, and intValue then truncates toward
            // zero: "12.9" gives 12 and "-3.7" gives -3.
            Float f = Float.parseFloat(str);
            ret = f.intValue();
        }
        catch (Exception e)
        {

        }

        return ret;

    }



    /**
     * Intializes the data for the table model. Table model
     * is sorted in the natural order of the profiles.
     */
    public void initTreeTableModel()
    {
        // Expects profiles to be non-null, which initializeData guarantees before calling this.
        List<DIPIntgProfileBean> tmpprfs = new ArrayList<DIPIntgProfileBean>();

        for (DIPIntgProfileBean bean : this.profiles)
        {
            tmpprfs.add(bean);
        }

        // Collections.sort uses the profile bean's own Comparable ordering, which gives the table
        // a stable order that the set cannot.
        Collections.sort(tmpprfs);
        // toArray fills a new array sized to exactly the profiles just loaded.
        this.profilesList = tmpprfs.toArray(new DIPIntgProfileBean[tmpprfs.size()]);
    }

    /**
     * Sets two display flags by substring match on the interface type. "CUSTOM" anywhere turns on
     * the Java section. "LDAP" anywhere shows target details, so "OPENLDAP" counts as well. Null
     * clears both flags.
     */
    public void initializeDisplayForInterfaceType(String intf)
    {
        if (intf != null)
        {
            if (intf.indexOf("CUSTOM") > -1)
            {
                setShowIntfTypeJava(true);
            }
            else
            {
                setShowIntfTypeJava(false);
            }

            if (intf.indexOf("LDAP") > -1)
            {
                setShowTargetDetails(true);
            }
            else
            {
                setShowTargetDetails(false);
            }
        }
        else
        {
            this.setShowIntfTypeJava(false);
            this.setShowTargetDetails(false);
        }
    }

    /**
     * Turns the reconciliation-interval flag on for versions containing the digit 3 or 4 anywhere.
     */
    public void initializeDisplayForReconInterval(String profVersion)
    {
        boolean show = false;
        // A null version leaves the flag at its previous value rather than clearing it.
        if (profVersion == null)
            return;

        // These are substring checks: "4.0" and "3.0" show the interval, "2.0" hides it, and "13"
        // would also show it.
        if (profVersion.indexOf("3") > -1 || profVersion.indexOf("4") > -1)
        {
            show = true;
        }

        this.setShowReconInterval(show);
    }

    /**
     * This method decides whether changelogUSN field should be shown or not.
     * It should not be shown if it is create profile or selected profile
     * it not import and type is not Edir or OpenLDAP.
     */
    public boolean isShowReconTimestamp()
    {
        boolean ret = false;

        /* If profile is being created, then don't show. */
        boolean create = this.isProfileNameEditable();
        if (create)
            return ret;

        // Outside create mode a selected profile is expected to be in page-flow scope, because its
        // fields are read without a null check.
        DIPIntgProfileBean bean = new DIPIntgProfileView().getSelectedIntgProfileFromPageFlowScope();
        boolean imp = bean.isSyncModeImport();
        String type = bean.getNonDIPOID().getType();

        /* If import and either edir or openldap. */
        if (imp && ("EDIRECTORY".equalsIgnoreCase(type) || ("OPENLDAP".equalsIgnoreCase(type))))
        {
            ret = true;
        }

        return ret;
    }

    /**
     * Prepares the selected profile for editing. It attaches the given MBean connection only if
     * the bean lacks one, then sets the display flags from the bean's interface type and version.
     */
    public void initializeDataForSelectedProfile(MBeanServerConnection mascon)
    {
        DIPIntgProfileBean bean = new DIPIntgProfileView().getSelectedIntgProfileFromPageFlowScope();

        if (!bean.isMbeanConnectionAvailable())
            bean.getMeta().setMascon(mascon);

        this.initializeDisplayForInterfaceType(bean.getInterfaceType());
        this.initializeDisplayForReconInterval(bean.getProfileVersion());
    }

    /**
     * Fills only the source object-class list. The availability flag is set false and left false,
     * and the attribute array is not touched. Helper failures propagate to the caller with the
     * array left null.
     */
    public void initializeSrcSchemaForSelectedProfile(Locale loc) throws Exception
    {
        /* Get the selected profile */
        DIPIntgProfileBean bean = new DIPIntgProfileView().getSelectedIntgProfileFromPageFlowScope();
        this.srcSchemaAvailable = false;
        this.srcSchemaObjClasses = null;

        String[] objClasses = null;

        boolean oid = true;

        // For import profiles the source side is the directory on the false side of the helper's
        // flag, which matches the import mapping in initializeSchemaDataForSelectedProfile.
        if (bean.isSyncModeImport())
        {
            oid = false;
        }

        // In create mode the profile exists only under its in-memory name, so that name is used
        // for the lookup.
        objClasses = DIPJMXConfigSetHelper.getAllObjectClassesForProfile(this.isProfileNameEditable() ? bean.getPfNameInMemory() : bean.getProfileName(), oid, null, bean.getMeta(), loc);
        this.srcSchemaObjClasses = objClasses;
    }

    /**
     * Clears all schema state, then fetches the object classes for the two sides in separate
     * tries. For import profiles the true side becomes the target and the false side the source;
     * other profiles swap them. A failed side stays null with its flag false.
     */
    public void initializeSchemaDataForSelectedProfile(boolean profileCreate, Locale loc, MBeanServerConnection mascon)
    {
        this.srcSchemaAvailable = false;
        this.tgtSchemaAvailable = false;
        String[] objClasses = null;
        // Both sides share this one empty array. addAttributeToList never writes into it, because
        // the list it converts is always longer and toArray returns a new array.
        String[] attributes = new String[0];
        boolean imp = false;

        this.srcSchemaObjClasses = null;
        this.srcSchemaAttributes = null;
        this.tgtSchemaObjClasses = null;
        this.tgtSchemaAttributes = null;

        // Each getSelectedIntgProfile call repeats the page-flow-scope lookup.
        if (!this.getSelectedIntgProfile().isMbeanConnectionAvailable())
            this.getSelectedIntgProfile().getMeta().setMascon(mascon);

        /* Select the profile name based on whether we are creating a new profile. */
        String pfName = profileCreate ? this.getSelectedIntgProfile().getPfNameInMemory() : this.getSelectedIntgProfile().getProfileName();
        imp = this.getSelectedIntgProfile().isSyncModeImport();

        try
        {
            // The true flag fetches the side the following log message names the OID schema.
            objClasses = DIPJMXConfigSetHelper.getAllObjectClassesForProfile(pfName, true, null, this.getSelectedIntgProfile().getMeta(), loc);
            if (imp)
            {
                this.tgtSchemaObjClasses = objClasses;
                this.tgtSchemaAttributes = attributes;
                this.tgtSchemaAvailable = true;
            }
            else
            {
                this.srcSchemaObjClasses = objClasses;
                this.srcSchemaAttributes = attributes;
                this.srcSchemaAvailable = true;
            }
        }
        catch (Exception e)
        {
            // Only logged, so the other side is still attempted.
            logger.fine("Unable to get OID schema information for the profile. profilename:" + pfName + ":", e);
        }

        /* Now fill in the data of the non-OID directory. */
        try
        {
            // The false flag fetches the other directory, which becomes the source for import
            // profiles.
            objClasses = DIPJMXConfigSetHelper.getAllObjectClassesForProfile(pfName, false, null, this.getSelectedIntgProfile().getMeta(), loc);
            if (imp)
            {
                this.srcSchemaObjClasses = objClasses;
                this.srcSchemaAttributes = attributes;
                this.srcSchemaAvailable = true;
            }
            else
            {
                this.tgtSchemaObjClasses = objClasses;
                this.tgtSchemaAttributes = attributes;
                this.tgtSchemaAvailable = true;
            }
        }
        catch (Exception e)
        {
            logger.fine("Unable to get target schema information for the profile. profilename:" + pfName + ":", e);
        }
    }

    /**
     * Each option uses the same string as both value and label. A null array gives an empty list.
     */
    public List<SelectItem> getAllSrcObjectClassForSelectedProfile()
    {
        List<SelectItem> ret = new ArrayList<SelectItem>();

        try
        {
            String[] tmp = this.srcSchemaObjClasses;
            tmp = tmp == null ? new String[0] : tmp;

            for (String s : tmp)
            {
                ret.add(new SelectItem(s, s));
            }
        }
        catch (Exception e)
        {
            logger.severe("Unable to get all the object classes for the profile", e);
        }
        return ret;
    }

    /**
     * Adds one object class to the chosen side only if no existing entry matches it ignoring case.
     */
    public void addObjectClassToList(String oc, boolean isSrc)
    {
        tgtSchemaObjClasses = tgtSchemaObjClasses == null ? new String[0] : tgtSchemaObjClasses;
        this.srcSchemaObjClasses = this.srcSchemaObjClasses == null ? new String[0] : this.srcSchemaObjClasses;

        String[] tmp = this.tgtSchemaObjClasses;

        if (isSrc)
            tmp = this.srcSchemaObjClasses;

        boolean isPresent = false;
        // For example, ["person","top"] plus "Person" is unchanged, while plus "inetOrgPerson"
        // becomes three entries.
        for (String str : tmp)
        {
            if (str.equalsIgnoreCase(oc))
            {
                isPresent = true;
            }
        }

        if (!isPresent)
        {
            // The array is copied into one that is one slot longer, the new class goes into the
            // last slot, and the helper then reorders the result.
            String[] tmp1 = new String[tmp.length + 1];
            int i = 0;
            for (i = 0; i < tmp.length; i++)
            {
                tmp1[i] = tmp[i];
            }
            tmp1[i] = oc;

            /* Sort the object classes in alphabatic order. */
            tmp1 = DIPJMXConfigSetHelper.sort(tmp1);

            if (isSrc)
                this.srcSchemaObjClasses = tmp1;
            else
                this.tgtSchemaObjClasses = tmp1;
        }
    }

    public List<SelectItem> getAllTgtObjectClassForSelectedProfile()
    {
        List<SelectItem> ret = new ArrayList<SelectItem>();
        try
        {
            String[] tmp = this.tgtSchemaObjClasses;
            tmp = tmp == null ? new String[0] : tmp;

            for (String s : tmp)
            {
                ret.add(new SelectItem(s, s));
            }
        }
        catch (Exception e)
        {
            logger.severe("Unable to get all the tgt object classes for the profile", e);
        }
        return ret;
    }

    public List<SelectItem> getAllSrcAttributesForSelectedProfile()
    {
        List<SelectItem> ret = new ArrayList<SelectItem>();

        try
        {
            String[] tmp = this.srcSchemaAttributes;
            tmp = tmp == null ? new String[0] : tmp;

            for (String s : tmp)
            {
                ret.add(new SelectItem(s, s));
            }
        }
        catch (Exception e)
        {
            logger.severe("Unable to get all the src attributes for the profile", e);
        }
        return ret;
    }

    /**
     * Merges new attribute names into one side, comparing in lower case.
     */
    public void addAttributeToList(String[] attr, boolean isSrc)
    {
        ArrayList<String> tmp = new ArrayList<String>();

        // The chosen array must be non-null, because it is iterated directly.
        String[] x = this.tgtSchemaAttributes;
        if (isSrc)
        {
            x = this.srcSchemaAttributes;
        }

        // Lower-cased copies serve only for the membership test; the stored names keep their
        // original case.
        for (String str : x)
        {
            tmp.add(str.toLowerCase());
        }

        attr = attr == null ? new String[0] : attr;

        ArrayList<String> adds = new ArrayList<String>();
        // Only existing entries are checked, so a name repeated within attr itself is added once
        // per occurrence.
        for (String str : attr)
        {
            if (!tmp.contains(str.toLowerCase()))
            {
                adds.add(str);
            }
        }

        // With nothing new the array is left untouched. Otherwise the existing names are appended
        // and the whole list is sorted in natural String order, which is case-sensitive.
        if (adds.size() > 0)
        {
            for (String str : x)
            {
                adds.add(str);
            }

            Collections.sort(adds);
            // Example: existing ["cn","sn"] with attr ["SN","mail"] adds only "mail", giving
            // ["cn","mail","sn"]. Because adds is always longer than x, toArray returns a new
            // array.
            x = adds.toArray(x);

            if (isSrc)
                this.srcSchemaAttributes = x;
            else
                this.tgtSchemaAttributes = x;
        }
    }

    public List<SelectItem> getAllTgtAttributesForSelectedProfile()
    {
        List<SelectItem> ret = new ArrayList<SelectItem>();

        try
        {
            String[] tmp = this.tgtSchemaAttributes;
            tmp = tmp == null ? new String[0] : tmp;

            for (String s : tmp)
            {
                ret.add(new SelectItem(s, s));
            }
        }
        catch (Exception e)
        {
            logger.severe("Unable to get all the tgt attributes for the profile", e);
        }
        return ret;
    }

    /**
     * Lists source attributes not already used by the selected mapping rule.
     */
    public List<SelectItem> getAllAvailableSrcAttributesForSelectedProfile()
    {
        List<SelectItem> ret = new ArrayList<SelectItem>();
        try
        {
            String[] tmp = this.srcSchemaAttributes;
            tmp = tmp == null ? new String[0] : tmp;

            // With no selected rule this call throws. The catch then returns an empty list even
            // when attributes exist.
            List<String> selected = this.getSelectedAttributeMappingRule().getSrcAttributes();
            for (String s : tmp)
            {
                // The match is exact and case-sensitive against the rule's source attributes.
                if (!selected.contains(s))
                {
                    ret.add(new SelectItem(s, s));
                }
            }

        }
        catch (Exception e)
        {
            logger.severe("Unable to get all the attributes for the profile", e);
        }

        return ret;
    }

    /**
     * Returns the labels which are not already selected wrt to
     * current profile.
     */
    public List<SelectItem> getAvailableLabelValueAttributesForSelectedProfile()
    {
        // Offers the additional-configuration keys that the selected profile does not already
        // have, leaving out reader, writer and reconciler keys and, for eDirectory or OpenLDAP
        // profiles, the filter-time key.
        List<SelectItem> ret = new ArrayList<SelectItem>();
        DIPIntgProfileBean sel = this.getSelectedIntgProfile();

        /* Excluded keys for edir or open ldap */
        List<String> excludes = new ArrayList<String>();

        // A null selection gives a null type, so neither directory-specific exclusion applies, and
        // the sel check below returns an empty list.
        String type = sel == null ? null : sel.getNonDIPOID().getType();
        if ("EDIRECTORY".equalsIgnoreCase(type) || "OPENLDAP".equalsIgnoreCase(type))
        {
            excludes.add("ReduceFilterTimeInSeconds".toUpperCase());
        }

        /* Add keys from other hidden tabs as well. */
        excludes.add("Reader".toUpperCase());
        excludes.add("Writer".toUpperCase());
        excludes.add("RECONCILER".toUpperCase());

        if (sel != null)
        {
            List<DIPLabelValuePair> existingLabels = sel.getAddConf().getAttributes();
            for (String str : DIPConstants.INTGPRF_ADDCONF_KEYS)
            {
                // Existing labels are matched through DIPLabelValuePair equality with the key as
                // both label and value. The excludes are compared exactly, so they filter only
                // keys spelled in upper case. The option label comes from the key-label map.
                if (!existingLabels.contains(new DIPLabelValuePair(str, str)) && !excludes.contains(str))
                {
                    ret.add(new SelectItem(str, DIPConstants.ADDCONF_KEY_LABELS_MAP.get(str)));
                }
            }
        }

        return ret;
    }

    /**
     * A thin wrapper around the helper's lookup by name; exceptions propagate to
     * populateAllIntegrationProfiles.
     */
    private DIPIntgProfileBean getIntgProfileMetaData(JMXConnector con, DIPRuntimeMetaData meta, String pfName)
            throws Exception
    {
        DIPIntgProfileBean ret = null;
        ret = DIPJMXConfigSetHelper.getIntgProfileMetaDataByName(con, pfName, meta);

        return ret;
    }

    /**
     * This method loads all the integration profiles from the mbean
     * and adds the ones not already present to the collections.
     * On the home page only the home page data of each profile is read.
     */
    public void populateAllIntegrationProfiles(MBeanServerConnection mascon, boolean homePage)
    {
        // Opens a JMX connection from fresh target metadata, lists all profile names, and loads
        // each one not already in profilesMap. The home page gets the lighter home-page data and
        // other pages get full metadata. It expects profiles and profilesMap to exist; otherwise
        // the outer catch only logs.
        JMXConnector con = null;

        try
        {
            String name = this.getTargetName();
            String type = this.getTargetType();
            DIPRuntimeMetaData meta = new DIPRuntimeMetaData(name, type);
            meta.setMascon(mascon);
            // The connection opened here is closed in the finally block on every path once it
            // exists.
            con = DIPJMXConfigSetHelper.getJMXConnection(meta);

            /* Retrieve all the profile names from the MBean. */
            String[] prfs = DIPJMXConfigSetHelper.getAllIntegrationProfiles(con, meta);

            /* Fetch each profile from MBean and set its data into the
            DIPIntgProfileBean object. */

            for (String prf : prfs)
            {
                // Names are keyed in upper case, so "Prof1" and "PROF1" count as the same profile.
                String key = (prf == null) ? prf : prf.toUpperCase();
                // Skipping known keys makes a repeated call add only profiles that appeared since
                // the last load.
                if (this.profilesMap.containsKey(key))
                {
                    continue;
                }

                try
                {
                    DIPIntgProfileBean bean = null;
                    if (homePage)
                    {
                        bean = DIPJMXConfigSetHelper.getIntgProfileHomePageMetaByName(con, prf, meta);
                    }
                    else
                    {
                        bean = this.getIntgProfileMetaData(con, meta, prf);
                    }
                    // Each bean receives the page's MBean connection for later calls.
                    bean.getMeta().setMascon(mascon);

                    /* Add the bean to collection. */
                    this.profiles.add(bean);
                    this.profilesMap.put(key, bean);
                }
                catch (Exception ex)
                {
                    // A profile that fails to load is logged and left out, and the loop moves to
                    // the next name.
                    logger.severe("Unable to load integration profile from mbean. Profile name:" + prf + ":", ex);
                }
            }
        }
        catch (Exception e)
        {
            // A failure opening the connection or listing names leaves the collections as they
            // were.
            logger.severe("Error reading integration profiles.", e);
        }
        finally
        {
            try
            {
                // Errors while closing are logged at fine level and ignored.
                if (con != null)
                    DIPJMXConfigSetHelper.closeJMXCon(con);
            }
            catch (Exception e1)
            {
                logger.fine("Error closing jmx connection. Ignored!", e1);
            }
        }
    }

    public void setProfileListCount(int profileListCount)
    {
        this.profileListCount = profileListCount;
    }

    public int getProfileListCount()
    {
        return profileListCount;
    }

    /**
     * Builds a new DIPIntgProfileView on every call and returns whatever is in page-flow scope;
     * nothing is cached here.
     */
    public DIPIntgProfileBean getSelectedIntgProfile()
    {
        DIPIntgProfileBean ret = null;
        ret = new DIPIntgProfileView().getSelectedIntgProfileFromPageFlowScope();

        return ret;
    }

    public void setProfileNameEditable(boolean profileNameEditable)
    {
        this.profileNameEditable = profileNameEditable;
    }

    public boolean isProfileNameEditable()
    {
        return profileNameEditable;
    }

    public void setNewIntgProfile(DIPIntgProfileBean newIntgProfile)
    {
        this.newIntgProfile = newIntgProfile;
    }

    /**
     * This getter has side effects. Each call builds a new bean, discarding the previous one and
     * anything set through the setter.
     */
    public DIPIntgProfileBean getNewIntgProfile()
    {
        // The true argument selects the bean's new-profile constructor. Version "4.0" means
        // initializeDisplayForReconInterval would show the interval for it.
        this.newIntgProfile = new DIPIntgProfileBean(true);
        this.newIntgProfile.setProfileVersion("4.0");

        // Primary oid enabling
        this.newIntgProfile.setSrcPrimaryOID(false);
        // Defaults place the primary OID on the target side and start the change number at "0".
        this.newIntgProfile.setTgtPrimaryOID(true);
        this.newIntgProfile.setLastChangeNumber("0");
        
        this.newIntgProfile.resetDisplay();
        // The target, type and connection are copied from this page so later helper calls reach
        // the same server.
        this.newIntgProfile.getMeta().setTarget(this.getTargetName());
        this.newIntgProfile.getMeta().setType(this.getTargetType());
        this.newIntgProfile.getMeta().setMascon(this.getMasConn());
        this.newIntgProfile.setRulesChanged(false);

        return newIntgProfile;
    }

    /**
     * SelectItem data for the interface type for profile.
     */
    private static final List<SelectItem> intfTypeData = new ArrayList<SelectItem>();
    /**
     * Twelve entries, like intfTypeData, but with EXCHANGESERVER2003 in place of DB. The second
     * argument of each item is a resource key, not display text. This list is public and mutable.
     */
    public static final List<SelectItem> intfTypeDataExport = new ArrayList<SelectItem>();

    /**
     * Four entries. Its LDAP item uses a different label key from the LDAP item in intfTypeData.
     */
    private static final List<SelectItem> typeData = new ArrayList<SelectItem>();

    /**
     * Static blocks run once at class initialization in source order, after the list fields above
     * them exist.
     */
    static
    {
        intfTypeData.add(new SelectItem("OID", "INTG_PROFILE_END_TYPE_OID"));
        intfTypeData.add(new SelectItem("EDIRECTORY", "INTG_PROFILE_END_TYPE_EDIR"));
        intfTypeData.add(new SelectItem("ACTIVEDIRECTORY", "INTG_PROFILE_END_TYPE_AD"));
        intfTypeData.add(new SelectItem("ADAM", "INTG_PROFILE_END_TYPE_ADAM"));
        intfTypeData.add(new SelectItem("IPLANET", "INTG_PROFILE_END_TYPE_IPLANET"));
        intfTypeData.add(new SelectItem("OPENLDAP", "INTG_PROFILE_END_TYPE_OPENLDAP"));
        intfTypeData.add(new SelectItem("TIVOLI", "INTG_PROFILE_END_TYPE_TIVOLI"));
        intfTypeData.add(new SelectItem("LDAP", "DIP_INTFTYPE_GENLDAP"));
        intfTypeData.add(new SelectItem("LDIF", "DIP_INTFTYPE_LDIF"));
        intfTypeData.add(new SelectItem("TAGGED", "DIP_INTFTYPE_TAGGED"));
        intfTypeData.add(new SelectItem("DB", "DIP_INTFTYPE_DB"));
        intfTypeData.add(new SelectItem("CUSTOM", "DIP_INTFTYPE_CUSTOM"));

        intfTypeDataExport.add(new SelectItem("OID", "INTG_PROFILE_END_TYPE_OID"));
        intfTypeDataExport.add(new SelectItem("EDIRECTORY", "INTG_PROFILE_END_TYPE_EDIR"));
        intfTypeDataExport.add(new SelectItem("ACTIVEDIRECTORY", "INTG_PROFILE_END_TYPE_AD"));
        intfTypeDataExport.add(new SelectItem("ADAM", "INTG_PROFILE_END_TYPE_ADAM"));
        intfTypeDataExport.add(new SelectItem("EXCHANGESERVER2003", "INTG_PROFILE_END_TYPE_EXCHNG"));
        intfTypeDataExport.add(new SelectItem("IPLANET", "INTG_PROFILE_END_TYPE_IPLANET"));
        intfTypeDataExport.add(new SelectItem("OPENLDAP", "INTG_PROFILE_END_TYPE_OPENLDAP"));
        intfTypeDataExport.add(new SelectItem("TIVOLI", "INTG_PROFILE_END_TYPE_TIVOLI"));
        intfTypeDataExport.add(new SelectItem("LDAP", "DIP_INTFTYPE_GENLDAP"));
        intfTypeDataExport.add(new SelectItem("LDIF", "DIP_INTFTYPE_LDIF"));
        intfTypeDataExport.add(new SelectItem("TAGGED", "DIP_INTFTYPE_TAGGED"));
        intfTypeDataExport.add(new SelectItem("CUSTOM", "DIP_INTFTYPE_CUSTOM"));
    }

    static
    {
        typeData.add(new SelectItem("OID", "INTG_PROFILE_END_TYPE_OID"));
        typeData.add(new SelectItem("ACTIVEDIRECTORY", "INTG_PROFILE_END_TYPE_AD"));
        typeData.add(new SelectItem("IPLANET", "INTG_PROFILE_END_TYPE_IPLANET"));
        typeData.add(new SelectItem("LDAP", "INTG_PROFILE_END_TYPE_LDAP"));
    }

    /**
     * All three getters return the same shared list objects to every instance.
     */
    public List<SelectItem> getIntfTypeData()
    {
        return intfTypeData;
    }

    public List<SelectItem> getIntfTypeDataExport()
    {
        return intfTypeDataExport;
    }

    public List<SelectItem> getTypeData()
    {
        return typeData;
    }

    public void setPageTitle(String pageTitle)
    {
        this.pageTitle = pageTitle;
    }

    public String getPageTitle()
    {
        return pageTitle;
    }

    public void setShowIntfTypeJava(boolean showIntfTypeJava)
    {
        this.showIntfTypeJava = showIntfTypeJava;
    }

    public boolean isShowIntfTypeJava()
    {
        return showIntfTypeJava;
    }


    public void setEditSrcTgtTitle(String editSrcTgtTitle)
    {
        this.editSrcTgtTitle = editSrcTgtTitle;
    }

    public String getEditSrcTgtTitle()
    {
        return editSrcTgtTitle;
    }

    public void setBrowserTree(RichTreeTable param)
    {
        this.browserTree = param;
    }

    public RichTreeTable getBrowserTree()
    {
        return browserTree;
    }

    public void setSourceEdit(boolean sourceEdit)
    {
        this.sourceEdit = sourceEdit;
    }

    public boolean isSourceEdit()
    {
        return sourceEdit;
    }

    public void setShowReconInterval(boolean showReconInterval)
    {
        this.showReconInterval = showReconInterval;
    }

    public boolean isShowReconInterval()
    {
        return showReconInterval;
    }

    /**
     * Static and filled lazily, so it is built on the first call and then shared by every
     * instance.
     */
    private static List<SelectItem> debugLevelData = null;

    /**
     * @return the debugLevelData
     */
    public List<SelectItem> getDebugLevelData()
    {
        // Borrowed from the provisioning-profile model, so both pages offer the same debug levels.
        if (debugLevelData == null)
        {
            debugLevelData = new DIPProvProfileTableModelBean1().getDebugLevelData();
        }

        return debugLevelData;
    }

    public void setSelectedAttribute(DIPLabelValuePair selectedAttribute)
    {
        this.selectedAttribute = selectedAttribute;
    }

    public DIPLabelValuePair getSelectedAttribute()
    {
        return selectedAttribute;
    }

    public void setNewAttribute(DIPLabelValuePair newAttribute)
    {
        this.newAttribute = newAttribute;
    }

    public void setAddEditAttributeTitle(String addEditAttributeTitle)
    {
        this.addEditAttributeTitle = addEditAttributeTitle;
    }

    public String getAddEditAttributeTitle()
    {
        return addEditAttributeTitle;
    }

    public void setAddAttribute(boolean addAttribute)
    {
        this.addAttribute = addAttribute;
    }

    public boolean isAddAttribute()
    {
        return addAttribute;
    }

    public void setCreateGroup(boolean createGroup)
    {
        this.createGroup = createGroup;
    }

    public boolean isCreateGroup()
    {
        return createGroup;
    }

    public void setCreateEditGroupTitle(String createEditGroupTitle)
    {
        this.createEditGroupTitle = createEditGroupTitle;
    }

    public String getCreateEditGroupTitle()
    {
        return createEditGroupTitle;
    }

    /**
     * The live set is returned, not a copy, so callers see later loads and any changes they make
     * land here.
     */
    public Set<DIPIntgProfileBean> getProfiles()
    {
        return profiles;
    }

    /**
     * Also returns the live map; its keys are upper-case profile names.
     */
    public Map<String, DIPIntgProfileBean> getProfilesMap()
    {
        return profilesMap;
    }

    public void setAddMapRule(boolean param)
    {
        this.addMapRule = param;
    }

    public boolean isAddMapRule()
    {
        return addMapRule;
    }

    public void setAddEditMapRuleTitle(String param)
    {
        this.addEditMapRuleTitle = param;
    }

    public String getAddEditMapRuleTitle()
    {
        return addEditMapRuleTitle;
    }

    public void setAddAttrRule(boolean param)
    {
        this.addAttrRule = param;
    }

    public boolean isAddAttrRule()
    {
        return addAttrRule;
    }

    public void setAddEditAttributeRuleTitle(String param)
    {
        this.addEditAttributeRuleTitle = param;
    }

    public String getAddEditAttributeRuleTitle()
    {
        return addEditAttributeRuleTitle;
    }

    public void setSelectedAttributeMappingRule(DIPIntgProfileAttributeRule param)
    {
        this.selectedAttributeMappingRule = param;
    }

    public DIPIntgProfileAttributeRule getSelectedAttributeMappingRule()
    {
        return selectedAttributeMappingRule;
    }

    public void setShowTargetDetails(boolean param)
    {
        this.showTargetDetails = param;
    }

    public boolean isShowTargetDetails()
    {
        return showTargetDetails;
    }

    public boolean isSrcSchemaAvailable()
    {
        return srcSchemaAvailable;
    }

    public boolean isTgtSchemaAvailable()
    {
        return tgtSchemaAvailable;
    }

    /**
     * The internal array is returned directly; initTreeTableModel replaces it rather than changing
     * it in place.
     */
    public DIPIntgProfileBean[] getProfilesList()
    {
        return profilesList;
    }

    public void setLabelMapRulesExSrc(String labelMapRulesExSrc)
    {
        this.labelMapRulesExSrc = labelMapRulesExSrc;
    }

    public String getLabelMapRulesExSrc()
    {
        return labelMapRulesExSrc;
    }

    public void setLabelMapRulesSrc(String param)
    {
        this.labelMapRulesSrc = param;
    }

    public String getLabelMapRulesSrc()
    {
        return labelMapRulesSrc;
    }

    public void setLabelMapRulesTgt(String param)
    {
        this.labelMapRulesTgt = param;
    }

    public String getLabelMapRulesTgt()
    {
        return labelMapRulesTgt;
    }

    public void setAvgTimeForSyncOp(double param)
    {
        this.avgTimeForSyncOp = param;
    }

    /**
     * Computed by fillProfileMetrics; 0.0 until that method runs.
     */
    public double getAvgTimeForSyncOp()
    {
        return avgTimeForSyncOp;
    }

    public void setNormalNavigation(boolean param)
    {
        this.normalNavigation = param;
    }

    public boolean isNormalNavigation()
    {
        return normalNavigation;
    }

    /**
     * Formats the date NLS style using current locales.
     */
    public static String formatDate(Date date, Locale loc)
    {
        // Produces a medium date and medium time for the locale, then a space and the short
        // time-zone name. The daylight-saving name is used when the date falls in daylight time.
        String ret = null;

        try
        {
            /* the formatter applies the default time zone itself. */
            TimeZone tz = TimeZone.getDefault();

            /* create a dateformatter and attempt to format this date */
            DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, loc);
            // The zone name is chosen by inDaylightTime for this date, so dates in summer and
            // winter can show different abbreviations.
            ret = formatter.format(date) + " " + tz.getDisplayName(tz.inDaylightTime(date), TimeZone.SHORT, loc);
        }
        catch (Exception e)
        {
            // Any failure, including a null date, is logged at fine level and makes the method
            // return null.
            logger.fine("NLSUtil: Error attempting to format date  : " + date, e);
        }

        return ret;
    }

    /**
     * The tree model and the root list are plain holders, set and read only through these
     * accessors.
     */
    public void setBrowserModel(ChildPropertyTreeModel param)
    {
        this.browserModel = param;
    }

    public ChildPropertyTreeModel getBrowserModel()
    {
        return browserModel;
    }

    public void setRoots(List<DirNode> param)
    {
        this.roots = param;
    }

    public List<DirNode> getRoots()
    {
        return roots;
    }

    public void setLabelOnlySrc(String param)
    {
        this.labelOnlySrc = param;
    }

    public String getLabelOnlySrc()
    {
        return labelOnlySrc;
    }

    public void setLabelOnlyTgt(String param)
    {
        this.labelOnlyTgt = param;
    }

    public String getLabelOnlyTgt()
    {
        return labelOnlyTgt;
    }

    /**
     * These setters allow the attribute arrays to be filled without a schema fetch, which
     * addAttributeToList requires.
     */
    public void setSrcSchemaAttributes(String[] param)
    {
        this.srcSchemaAttributes = param;
    }

    public String[] getSrcSchemaAttributes()
    {
        return srcSchemaAttributes;
    }

    public void setTgtSchemaAttributes(String[] param)
    {
        this.tgtSchemaAttributes = param;
    }

    public String[] getTgtSchemaAttributes()
    {
        return tgtSchemaAttributes;
    }

    public void setSrcLDAPDNLookup(boolean param)
    {
        this.srcLDAPDNLookup = param;
    }

    public boolean isSrcLDAPDNLookup()
    {
        return srcLDAPDNLookup;
    }

    public void setLdapDNLookupPageTitle(String param)
    {
        this.ldapDNLookupPageTitle = param;
    }

    public String getLdapDNLookupPageTitle()
    {
        return ldapDNLookupPageTitle;
    }

    public void setSrcDNLoookupShortDesc(String param)
    {
        this.srcDNLoookupShortDesc = param;
    }

    public String getSrcDNLoookupShortDesc()
    {
        return srcDNLoookupShortDesc;
    }

    public void setTgtDNLoookupShortDesc(String param)
    {
        this.tgtDNLoookupShortDesc = param;
    }

    public String getTgtDNLoookupShortDesc()
    {
        return tgtDNLoookupShortDesc;
    }

    public void setSrcTreeVisible(boolean param)
    {
        this.srcTreeVisible = param;
    }

    public boolean isSrcTreeVisible()
    {
        return srcTreeVisible;
    }

    public void setSrcDestinationDisabled(boolean param)
    {
        this.srcDestinationDisabled = param;
    }

    public boolean isSrcDestinationDisabled()
    {
        return srcDestinationDisabled;
    }

    public void setShowGeneral(boolean param)
    {
        this.showGeneral = param;
    }

    public boolean isShowGeneral()
    {
        return showGeneral;
    }

    public void setShowMapping(boolean param)
    {
        this.showMapping = param;
    }

    public boolean isShowMapping()
    {
        return showMapping;
    }

    public void setShowFilter(boolean param)
    {
        this.showFilter = param;
    }

    public boolean isShowFilter()
    {
        return showFilter;
    }

    public void setShowAdvanced(boolean param)
    {
        this.showAdvanced = param;
    }

    public boolean isShowAdvanced()
    {
        return showAdvanced;
    }

    /**
     * These three codes are written only by fillAvailabilityStatus and reset by initializeData;
     * see the status fields for the mapping.
     */
    public int getMbeanStatus()
    {
        return mbeanStatus;
    }

    public int getQrtzStatus()
    {
        return qrtzStatus;
    }

    /**
     * Overall code: 0 when either component is unknown, otherwise 30 when either is 30, and 20
     * only when both are 20.
     */
    public int getOverallStatus()
    {
        return overallStatus;
    }

    /**
     * Exclusion-page labels are plain page state set by callers; no method in this class reads
     * them.
     */
    public void setLabelExclusionContainer(String labelExclusionContainer)
    {
        this.labelExclusionContainer = labelExclusionContainer;
    }

    public String getLabelExclusionContainer()
    {
        return labelExclusionContainer;
    }

    public void setLabelTopObjectClass(String labelTopObjectClass)
    {
        this.labelTopObjectClass = labelTopObjectClass;
    }

    public String getLabelTopObjectClass()
    {
        return labelTopObjectClass;
    }

    public void setLabelTopRadio(String labelTopRadio)
    {
        this.labelTopRadio = labelTopRadio;
    }

    public String getLabelTopRadio()
    {
        return labelTopRadio;
    }

    public void setLabelTopChkbox(String labelTopChkbox)
    {
        this.labelTopChkbox = labelTopChkbox;
    }

    public String getLabelTopChkbox()
    {
        return labelTopChkbox;
    }

    public void setLabelBottomObjectClass(String labelBottomObjectClass)
    {
        this.labelBottomObjectClass = labelBottomObjectClass;
    }

    public String getLabelBottomObjectClass()
    {
        return labelBottomObjectClass;
    }

    public void setLabelBottomAttribute(String labelBottomAttribute)
    {
        this.labelBottomAttribute = labelBottomAttribute;
    }

    public String getLabelBottomAttribute()
    {
        return labelBottomAttribute;
    }

    public void setLabelBottomType(String labelBottomType)
    {
        this.labelBottomType = labelBottomType;
    }

    public String getLabelBottomType()
    {
        return labelBottomType;
    }


}
