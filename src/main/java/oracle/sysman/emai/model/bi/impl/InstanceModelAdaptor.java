/*
 * Adapts one BI domain target to the InstanceModel the UI uses, reading live data over JMX when EM
 * runs repositoryless and from the repository otherwise. The protected constructor, or
 * initializeData, sets up the MBean server connection and the target. It then finds the domain
 * admin MBean and an InstanceMBeanHelper, and builds the assistants, each of which shares this
 * adaptor, the JmxUtil and the target. Start, stop and restart go through the helper and then
 * flush the Oracle instance assistant. The Essbase flags and the product version string are kept
 * in fields, and the flags are read lazily from JMX or from a repository table.
 */
package oracle.sysman.emai.model.bi.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.BIUtils;
import oracle.sysman.emai.model.bi.Instance;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.LogCache;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.Status;
import oracle.sysman.emai.model.bi.mbean.AvailabilityAssistant;
import oracle.sysman.emai.model.bi.mbean.AvailabilityAssistantRepoMode;
import oracle.sysman.emai.model.bi.mbean.EssbaseAssistant;
import oracle.sysman.emai.model.bi.mbean.LockSaveRevertAssistant;
import oracle.sysman.emai.model.bi.mbean.LogAssistant;
import oracle.sysman.emai.model.bi.mbean.MailAssistant;
import oracle.sysman.emai.model.bi.mbean.MarketingAssistant;
import oracle.sysman.emai.model.bi.mbean.MetricsAssistant;
import oracle.sysman.emai.model.bi.mbean.OracleInstanceAssistant;
import oracle.sysman.emai.model.bi.mbean.PerformanceAssistant;
import oracle.sysman.emai.model.bi.mbean.PresServerAssistant;
import oracle.sysman.emai.model.bi.mbean.PresentationAssistant;
import oracle.sysman.emai.model.bi.mbean.RepositoryAssistant;
import oracle.sysman.emai.model.bi.mbean.SchedulerAssistant;
import oracle.sysman.emai.model.bi.mbean.SecurityAssistant;
import oracle.sysman.emai.model.bi.mbean.WebLogicAssistant;
import oracle.sysman.emai.rsc.bi.BILogMsg;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * Implements access to a WebLogic application server.
 */
public class InstanceModelAdaptor extends EMASObject implements InstanceModel
{
    /**
     * Message keys such as EM-02651 and EM-02652 are resolved against the BILogMsg resource
     * bundle.
     */
    private static Logger logger = Logger.getLogger(InstanceModelAdaptor.class, BILogMsg.class.getName());

        // Cache log contents for a given period of time to minimise
        // expensive remote access

    private static final String LOG_CACHE_BEAN_NAME = "log_cache";

    // v11.1.1.5.58 or greater has the JMX API for EssbaseConfiguration - EssbaseConfiguration.Enabled
    private static final String ADMINMBEANS_JMX_API_VERSION_WITH_ESSBASE_ENABLED_FLAG = "11.1.1.5.58";

    // v11.1.1.5.60 or greater has the JMX API for EssbaseConfiguration.ApplicationsEnabled
    private static final String ADMINMBEANS_JMX_API_VERSION_WITH_ESSBASE_APPLICATIONS_ENABLED_FLAG = "11.1.1.5.60";

    /**
     * Stays null when no MBean server connection was obtained; in that case only the availability
     * and metrics assistants are built.
     */
    private JmxUtil jmxUtil = null;
    /**
     * Assigned only in repository mode, from the inherited getConnection().
     */
    private Connection conn = null;


    // SDK target
    private TargetInstance target;

    /**
     * Holds the target's display name, copied from the resolved TargetInstance in initializeData.
     */
    private String targetName;

    // Model..
    private ObjectName domainMBean;
    private Instance instance;
    /**
     * Set only when initialisation ran with a non-null jmxUtil, so the instance, MBean and
     * lifecycle methods depend on that path having run.
     */
    private InstanceMBeanHelper instanceMBeanHelper;

    // Assistants to manage different parts of the system.
    private String selectedTab;
    private RepositoryAssistant repositoryAssistant;
    private MailAssistant mailAssistant;
    private MarketingAssistant marketingAssistant;
    private PerformanceAssistant performanceAssistant;
    private LogAssistant logAssistant;
    private SchedulerAssistant schedulerAssistant;
    private LockSaveRevertAssistant lockSaveRevertAssistant;
    private OracleInstanceAssistant oracleInstanceAssistant;
    private WebLogicAssistant webLogicAssistant;
    private SecurityAssistant securityAssistant;
    private AvailabilityAssistant availabilityAssistant;
    private MetricsAssistant metricsAssistant;

    private PresentationAssistant presentationAssistant;
    private PresServerAssistant presServerAssistant;
    private EssbaseAssistant essbaseAssistant;


    private EMCredsSegmentBean hostCredsBean;

    /**
     * Version that the Essbase checks compare against; it comes from setBIProductVersionString or
     * as a side effect of isVersion1214AndAbove, and null makes every version check false.
     */
    private String biProductVersionString = null;

    // v11.1.1.5.58 or greater has the JMX API for EssbaseConfiguration - EssbaseConfiguration.Enabled
    private Boolean essbaseEnabled = null;

    // v11.1.1.5.60 or greater has the JMX API for EssbaseConfiguration - EssbaseConfiguration.ApplicationsEnabled
    private Boolean essbaseAppsEnabled = null;
    /**
     * Set before the repository query runs, so a failed or empty query is not repeated on later
     * calls.
     */
    private boolean essbaseConfigInitialized = false;

    /**
     * Bind order is target type first, then target name, matching the two placeholders.
     */
    private static final String essbaseQuery = "select ENABLED,APP_ENABLED from CM$EMAS_BI_ESSBASE_CONFIG where CM_TARGET_TYPE = ?  and CM_TARGET_NAME= ?";


    /**
     * Shared bean looked up by name in the public constructor and invalidated by reset().
     */
    private LogCache logCache;

    /**
     * Used when the model is created by name; the target and the JMX connection are resolved
     * later, in initializeData.
     */
    public InstanceModelAdaptor()
    {
        logger.fine("Business Intelligence: InstanceModelAdaptor: constructor called");
        this.logCache = (LogCache)EMObjectUtil.getEMObject(LOG_CACHE_BEAN_NAME);

    }

    /**
     * Takes a ready JmxUtil and target and builds the model at once, without initializeData and
     * without looking up the log cache.
     */
    protected InstanceModelAdaptor(JmxUtil jmxUtil, TargetInstance target)
    {
        logger.fine("Business Intelligence: InstanceModelAdaptor: constructor called");
        this.jmxUtil = jmxUtil;
        this.target = target;
        initialiseDomainInstanceAndAssistants();
    }

    public MBeanServerConnection getMasConn()
    {
        // In repository mode the connection comes from a pool keyed by target name and type, not
        // from the superclass session.
        if (isRepoMode())
        {
            return AppServerLogin.getConnectionFromCloudPool(getTargetName(),getTargetType());
        }
        else
            return super.getMasConn();
    }

    public void initializeData()
    {
        // The superclass must initialise first so that getMasConn, getTargetName and getTargetType
        // have their data.
        super.initializeData();
        logger.fine("Business Intelligence: InstanceModelAdaptor: initializeData called");

        MBeanServerConnection mbeanServerCon = getMasConn();
        // If no connection is returned, jmxUtil keeps its current value, which is null on first
        // use.
        if (mbeanServerCon != null)
        {
            jmxUtil = new JmxUtil(mbeanServerCon);
        }

       if (!(isRepoMode()))
       {
           // Outside repository mode the target comes from the current page context.
           target = TargetUtil.currentTargetInstance();
           targetName = target.getDisplayName();
           logger.info("EM-02651", new Object[]{getTargetName()});
        }
       else
       {
           // In repository mode the target is looked up through TargetManager with a repository
           // connection.
           target = getCurrentTargetInstance();
           targetName = target.getDisplayName();

           conn = getConnection();
           try
           {
               // A failure to build host credentials is printed and swallowed, so model
               // initialisation still goes ahead.
               initializeHostCredentials();
           }
           catch (Exception e)
           {
               e.printStackTrace();
           }
      }
       // Runs last, because it needs both jmxUtil and target.
       initialiseDomainInstanceAndAssistants();
    }

    private TargetInstance getCurrentTargetInstance(){

        // Returns null if the lookup throws; the exception is only logged.
        TargetInstance m_target_instance = null;
        try{
            m_target_instance = TargetManager.getInstance().getTargetInstance(getTargetName(),getTargetType(), getConnection());
        } catch (Exception e) {
            logger.severe("Exception in getting TargetInstance in InstanceModelAdaptor", e);

        }
        return m_target_instance;
    }



    public void reset()
    {
        super.reset();
        logCache.invalidateCache();
    }

    private void initialiseDomainInstanceAndAssistants()
    {
        // With no JMX access the domain and instance MBeans are skipped, and only the assistants
        // that do not need JMX are created.
        if (jmxUtil == null)
        {
            initializeAssistants();
            return;
        }

        try
        {
            // The domain admin MBean name is resolved before the helper is built.
            domainMBean = createDomainAdminMBeanName();

            instanceMBeanHelper = new InstanceMBeanHelper(this, jmxUtil, target);
            instance = instanceMBeanHelper.getInstance();
        }
        catch (ModelException e)
        {
            LocalizedMessage errorMessage = new LocalizedMessage(BILogMsg.class.getName(),
                "EM-02652", new Object[] {getTargetName()});
            logger.severe("EM-02652", getTargetName(), e);
            // Any ModelException becomes an EMApplicationException carrying the localized EM-02652
            // message, so UI callers get a reportable error.
            throw new EMApplicationException(MessageType.ERROR, errorMessage, null, e);
        }

        initializeAssistants();
    }

    private void initializeAssistants()
    {
        try
        {
            // Availability and metrics assistants are always built; in repository mode they are
            // constructed without the JmxUtil.
            if (isRepoMode())
            {
                availabilityAssistant = new AvailabilityAssistantRepoMode(this, target);
                metricsAssistant = new MetricsAssistant(this, target);
            }
            else
            {
                availabilityAssistant = new AvailabilityAssistant(this, jmxUtil, target);
                metricsAssistant = new MetricsAssistant(this, jmxUtil, target);
            }


            // The remaining assistants need JMX. When jmxUtil is null they are not reassigned, so
            // their getters return null on first use or the old instances after a flush.
            if (jmxUtil != null)
            {
                lockSaveRevertAssistant = new LockSaveRevertAssistant(this, jmxUtil, target);
                repositoryAssistant = new RepositoryAssistant(this, jmxUtil, target);
                marketingAssistant = new MarketingAssistant(this, jmxUtil, target);
                mailAssistant = new MailAssistant(this, jmxUtil, target);
                performanceAssistant = new PerformanceAssistant(this, jmxUtil, target);
                logAssistant = new LogAssistant(this, jmxUtil, target);
                schedulerAssistant = new SchedulerAssistant(this, jmxUtil, target);
                oracleInstanceAssistant = new OracleInstanceAssistant(this, jmxUtil, target);
                webLogicAssistant = new WebLogicAssistant(this, jmxUtil, target);
                securityAssistant = new SecurityAssistant(this, jmxUtil, target);

                presentationAssistant = new PresentationAssistant(this, jmxUtil, target);
                presServerAssistant = new PresServerAssistant(this, jmxUtil, target);
                essbaseAssistant = new EssbaseAssistant(this, jmxUtil, target);
            }
        }
        catch (ModelException e)
        {
            LocalizedMessage errorMessage = new LocalizedMessage(BILogMsg.class.getName(),
                "EM-02652", new Object[] {getTargetName()});
            logger.severe("EM-02652", getTargetName(), e);
            throw new EMApplicationException(MessageType.ERROR, errorMessage, null, e);
        }
    }

    // The compare button is enabled only when the current target is the local Admin Server.
    public boolean isEnableCompareButton()
    {
        String name = getTargetName();
        return BIUtils.isLocalAdminServer(name);
    }


    /**
     *
     * @return true if not in repositoryless mode.
     *               otherwise return false.
     */

    public boolean isRepoMode()
    {
       // Returns true whenever EM is not repositoryless.
       if (EMServletUtil.isEMRepositoryless())
       {
           return false;
       }
       else
       {
           return true;
       }

    }


    public void flush()
    {
        logger.fine("Flushing model ...");

        // Trigger repreparation of model for next call..
        initializeAssistants();

        logger.finer("Flushed model ok");
    }

    private ObjectName createDomainAdminMBeanName() throws ModelException
    {
        // Fixed name of the EM integration MBean for the BI domain target type.
        ObjectName emDomainMBean = jmxUtil.createObjectName("EMDomain:Type=EMIntegration,Name=BusinessIntelligence,EMTargetType=oracle_bi_domain");

        // Its AdminMBean attribute holds the ObjectName of the domain admin MBean.
        ObjectName adminDomainMBean = (ObjectName)jmxUtil.getAttribute(emDomainMBean, "AdminMBean");
        return adminDomainMBean;
    }

    public ObjectName getDomainMBean()
    {
        return domainMBean;
    }

    public ObjectName getInstanceMBean()
    {
        return instanceMBeanHelper.getInstanceMBean();
    }

    public ObjectName getInstanceChildMBean(String childMBeanAttrName)
        throws ModelException
    {
        // Resolves a child MBean name from the named attribute on the instance MBean, for example
        // EssbaseConfiguration as used by the Essbase checks.
        return instanceMBeanHelper.getChildMBeanName(childMBeanAttrName);
    }

    public String getWebLogicDomainTargetName()
    {
        // Returns the farm name supplied by the superclass.
        String farmName = getFarmName();
        logger.finer("Farm name = " + farmName);

        return farmName;
    }

    public String getWebLogicDomainTargetType()
    {
        String farmName = getFarmName();
        logger.finer("Farm name = " + farmName);

        return farmName;
    }

    public RepositoryAssistant getRepositoryAssistant()
    {
        return repositoryAssistant;
    }

    public MailAssistant getMailAssistant()
    {
        return mailAssistant;
    }

    public MarketingAssistant getMarketingAssistant()
    {
        return marketingAssistant;
    }

    public PerformanceAssistant getPerformanceAssistant()
    {
        return performanceAssistant;
    }

    public LogAssistant getLogAssistant()
    {
        return logAssistant;
    }

    public SchedulerAssistant getSchedulerAssistant()
    {
        return schedulerAssistant;
    }

    public SecurityAssistant getSecurityAssistant()
    {
        return securityAssistant;
    }


  public AvailabilityAssistant getAvailabilityAssistant()
  {
    return availabilityAssistant;
  }

  public LockSaveRevertAssistant getLockSaveRevertAssistant()
  {
    return lockSaveRevertAssistant;
  }


    public OracleInstanceAssistant getOracleInstanceAssistant()
    {
        return oracleInstanceAssistant;
    }

    public WebLogicAssistant getWebLogicAssistant()
    {
        return webLogicAssistant;
    }

    public MetricsAssistant getMetricsAssistant()
    {
        return metricsAssistant;

    }


     public PresentationAssistant getPresentationAssistant()
     {
         return presentationAssistant;
     }

     public PresServerAssistant getPresServerAssistant()
     {
         return presServerAssistant;
     }

     public EssbaseAssistant getEssbaseAssistant()
     {
         return essbaseAssistant;
     }


    /**
     * Replaces the assistant after initialisation; a later flush() builds a new one and overwrites
     * it.
     */
    protected void setOracleInstanceAssistant(
        OracleInstanceAssistant oracleInstanceAssistant)
    {
        this.oracleInstanceAssistant = oracleInstanceAssistant;
    }

    /**
     * As with the setter above, flush() replaces whatever is set here with a new assistant.
     */
    protected void setAvailabilityAssistant(
        AvailabilityAssistant availabilityAssistant)
    {
        this.availabilityAssistant = availabilityAssistant;
    }



    public EventLog start() throws ModelException
    {
        logger.info("EM-02688", new Object[] {getTargetName()});

        // Runs the start through the helper; the Oracle instance assistant is then flushed so its
        // cached state is read again.
        EventLog eventLog = instanceMBeanHelper.start();

        flushInstances();
        return eventLog;
    }

    public EventLog stop() throws ModelException
    {
        logger.info("EM-02689", new Object[] {getTargetName()});

        EventLog eventLog = instanceMBeanHelper.stop();

        flushInstances();
        return eventLog;
    }

    public EventLog restart() throws ModelException
    {
        logger.info("EM-02690", new Object[] {getTargetName()});

        // Stop runs before start, and the instance flush happens only once, after both.
        EventLog eventLogStop = instanceMBeanHelper.stop();
        EventLog eventLogStart = instanceMBeanHelper.start();

        flushInstances();

        // If only one of the two logs exists, that log is returned unchanged; if neither exists,
        // null is returned.
        if (eventLogStop == null && eventLogStart != null)
        {
            return eventLogStart;
        }

        if (eventLogStop != null && eventLogStart == null)
        {
            return eventLogStop;
        }

        if (eventLogStop == null && eventLogStart == null)
        {
            return null;
        }

        // When both exist, the start events are appended to the stop log, so the result lists stop
        // events first and then start events.
        for (Event e: eventLogStart.getLog())
        {
            eventLogStop.add(e);
        }

        return eventLogStop;
    }

    private void flushInstances()
    {
        // Uses the getter, so an assistant injected through setOracleInstanceAssistant is the one
        // that gets flushed.
        getOracleInstanceAssistant().flushHighLevel();
    }

    public Status getStatus() throws ModelException
    {
        // Repositoryless mode asks the live instance over JMX; repository mode reads the stored
        // response metric.
        if (!isRepoMode())
            return  instanceMBeanHelper.getStatus();
        else
            return reposStatus();
    }


    // get the status from the repository for this target.

    public Status reposStatus() throws ModelException
    {
        List<MetricTargetDetail>  targetList = new ArrayList<MetricTargetDetail>();
        // The same detail object is used to read back the result from the map that MetricUtil
        // returns.
        MetricTargetDetail tgt   = new MetricTargetDetail(getTargetName(), getTargetType(), target);
        targetList.add(tgt);
        Map<MetricTargetDetail, Integer> responseVals = new HashMap<MetricTargetDetail, Integer> ();
        responseVals = MetricUtil.getResponseMetrics(targetList);
        Integer intstatus = responseVals.get(tgt);
        // The integer response value for this target is converted to a Status; a missing entry
        // passes null.
        Status status = Status.createStatusFromInteger(intstatus);
        return status;
    }


    public Instance getInstance()
    {
        return instance;
    }

    public void setBIProductVersionString(
        String biProductVersionString)
    {
        this.biProductVersionString = biProductVersionString;
    }

    public String getBIProductVersionString()
    {
        return biProductVersionString;
    }


    public boolean isBIProductStringAtLeastThisVersion(
        String requiredVersionString)
    {
        boolean atLeastThisVersion = false;

        // If the version string from the MBean ProductVersion attribute is not set or the required version string is not
        // set then return false
        if (biProductVersionString == null || requiredVersionString == null)
        {
            return false;
        }

        // Check if the BI Product version string from the EM Agent is at least the version specified by the required
        // version string
        int compare = compareBIProductStrings(biProductVersionString, requiredVersionString);
        // Holds for equal versions too; for example, "11.1.1.5.60" against "11.1.1.5.58" gives 1,
        // so the result is true.
        if (compare >= 0)
        {
            atLeastThisVersion = true;
        }
        return atLeastThisVersion;
    }


     public boolean isVersion1214AndAbove()
     {
         // Overwrites the cached product version with the target's "version" property, which also
         // affects the Essbase checks afterwards.
         setBIProductVersionString(target.getProperty("version"));
         // For example, "12.2.1.3.0" differs at the second piece (2 > 1) and passes, while
         // "11.1.1.9.0" fails at the first piece.
         return isBIProductStringAtLeastThisVersion("12.1.4");
     }

    /*
     * This method compares two version strings in the form of w.x.y.z so 2 version strings 10.3.6.0 and
     * 11.1.1.2 would be split and compared as follows 10.3.6.0 -> 10, 3, 6, 0 11.1.1.2 -> 11, 1, 1, 2 Compare 10 with 11
     * -> 10 is less than 11 so 10.3.6.0 is less than 11.1.1.2 so return -1 1 if s1 version is greater than s2 version
     * 0 if they are both the same version -1 if s1 version is less than s2 version
     */
    public int compareBIProductStrings(
        String s1,
        String s2)
    {
        // Example of String split
        // if the input to be split is a string value "12.0.0.0.0" and the regex is "\\."
        // then the method returns an array of strings of size 5
        // and the array will contain 12, 0, 0, 0, 0,

        String sPattern = "\\.";
        String[] s1Split = s1.split(sPattern);
        String[] s2Split = s2.split(sPattern);

        // Only the pieces both strings have are compared as numbers; a non-numeric piece makes
        // Integer.parseInt throw NumberFormatException.
        int pieces = s1Split.length;
        if (s2Split.length < pieces)
        {
            pieces = s2Split.length;
        }

        for (int i = 0; i < pieces; i++)
        {
            int s1Num = Integer.parseInt(s1Split[i]);
            int s2Num = Integer.parseInt(s2Split[i]);

            if (s1Num < s2Num)
            {
                return -1;
            }

            if (s1Num > s2Num)
            {
                return 1;
            }
        }

        if (s1Split.length < s2Split.length)
        {
            return -1;
        }

        if (s1Split.length > s2Split.length)
        {
            return 1;
        }

        return 0;
    }



    public boolean isEssbaseEnabled() throws ModelException
    {
        boolean enabled = false;

        if (!isRepoMode())
        {
            // Note that for older BI versions < 11.1.1.5.58 this API is not present. For those cases just return false.
            boolean hasEssbaseEnabledAPI = isBIProductStringAtLeastThisVersion(
                ADMINMBEANS_JMX_API_VERSION_WITH_ESSBASE_ENABLED_FLAG);
            // For example, a version of "11.1.1.5.55" fails the 58 check and returns false without
            // any JMX call.
            if (hasEssbaseEnabledAPI)
            {
                // The Enabled attribute is read once and kept for the life of this object.
                if (essbaseEnabled == null)
                {

                    ObjectName essbaseMBean = getInstanceChildMBean("EssbaseConfiguration");
                    essbaseEnabled = (Boolean)jmxUtil.getAttribute(essbaseMBean, "Enabled");
                }

                enabled = essbaseEnabled;
            }
        }
        else
        {    //repo mode
            // In repository mode the table is read once; essbaseEnabled is only ever set to true
            // there, so null means not enabled.
            if (!essbaseConfigInitialized)
                initializeEssbaseConfig(target.getName(), target.getType());
            if (essbaseEnabled == null )
            {
                enabled = false;
            }
            else
            {
                enabled = essbaseEnabled;
            }
        }

        return enabled;
    }





  // is the Essbase applications enabled on the BI instance?
    public boolean isEssbaseApplicationsEnabled() throws ModelException
    {
        boolean enabled = false;

        // Note that for older BI versions < 11.1.1.5.60 this API is not present. For those cases just return false.
        boolean hasEssbaseAppsEnabledAPI = isBIProductStringAtLeastThisVersion(
            ADMINMBEANS_JMX_API_VERSION_WITH_ESSBASE_APPLICATIONS_ENABLED_FLAG);
        // This method has no repository-mode branch. A true value already set from the repository
        // table is returned without a JMX call once the version check passes.
        if (hasEssbaseAppsEnabledAPI)
        {
            if (essbaseAppsEnabled == null)
            {
                ObjectName essbaseMBean = getInstanceChildMBean("EssbaseConfiguration");
                essbaseAppsEnabled = (Boolean)jmxUtil.getAttribute(essbaseMBean, "ApplicationsEnabled");
            }

            enabled = essbaseAppsEnabled;
        }

        return enabled;
    }


// Reads the Essbase configuration of the target from the repository.
// Only the first returned row is taken into account.

    private void initializeEssbaseConfig(String targetName, String targetType)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String essbase = null;
        String essbaseApps = null;

        // This connection is closed in the finally block together with the statement and result
        // set.
        Connection connection = getConnection();


        essbaseConfigInitialized = true;

        try
        {
            stmt = connection.prepareStatement(essbaseQuery);
            stmt.setString(1,targetType);
            stmt.setString(2,targetName);
            result = stmt.executeQuery();

            // Only the first row is read; with no row, both flags stay null and the public checks
            // report false.
            if (result.next())
            {
                // data for this target exists in the table;
                // a flag counts as enabled only when set to 1


                essbase = result.getString("ENABLED");
                essbaseApps = result.getString("APP_ENABLED");


                // Any value other than the string "1", including SQL NULL, leaves the flag unset.
                if ("1".equals(essbase))
                   essbaseEnabled = true;

                if ("1".equals(essbaseApps))
                    essbaseAppsEnabled = true;

            }

        }

        catch (SQLException e)
        {
            logger.severe("Exception while querying Essbase Configuration", e);
        }
        finally
        {
            JDBCUtil.close(connection, stmt, result);
        }

    }



    public void setHostCredsBean(EMCredsSegmentBean hostCredsBean)
    {
        this.hostCredsBean = hostCredsBean;
    }

    public EMCredsSegmentBean getHostCredsBean()
    {
        return hostCredsBean;
    }


    private void initializeHostCredentials() throws EMCredentialException
    {

      // The bean is configured only once; a bean already set through setHostCredsBean is left
      // unchanged.
      if (hostCredsBean == null)
      {
          hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
          hostCredsBean.setStripeName("TARGETS");
          hostCredsBean.setAuthenticatingTargetType("host");
          hostCredsBean.setNewCredAllowed(true);
          hostCredsBean.setSearchByCredName(true);

          hostCredsBean.setSearchByCredSet(true);
          hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

          hostCredsBean.setSupportedCredSets(new String[] { "HostCredsNormal" });
          hostCredsBean.setSupportedCredTypes(new String[] {"HostCreds"});

          hostCredsBean.setPasswordVerificationAllowed(true);
          // getHost() runs its own target lookup each time it is called, so building the title and
          // setting the target both query TargetManager.
          hostCredsBean.setTitle("Credentials required for the Admin server Host "
                  + getHost() + " to transfer the RPD");

          hostCredsBean.setInstruction("");

          hostCredsBean.setTarget(getHost(),"host");

          // Applied after the search, mode, credential-set, verification and target settings
          // above.
          hostCredsBean.applyInputSettings();
          hostCredsBean.setAlwaysSaveNewCred(true);
      }
    }


  public String getHost() {

      // Looks the target up again through the repository connection instead of using the target
      // field.
      TargetInstance biTarget = getCurrentTargetInstance();
      return biTarget.getHost();
  }


    public void setSelectedTab(
        String selectedTab)
    {
        this.selectedTab = selectedTab;
    }

    public String getSelectedTab()
    {
        return selectedTab;
    }

    public void tabSelected(
        DisclosureEvent event)
    {
        UIXShowDetail component = (UIXShowDetail)event.getComponent();
        // Only expansion events change the selection; a collapse keeps the previously selected tab
        // id.
        if (event.isExpanded())
        {
            setSelectedTab(component.getId());
        }
    }
}
