/*
 * Backs the Data Guard pages of a web console. It holds the broker configuration read from a
 * database session and derives status text, links, chart data and table objects from it.
 * initialize clears the cached tables, then picks a ConfigImpl variant by release and connecting
 * role to rebuild configInfo. It loads standby lag metrics from the repository and may start a
 * thread that refreshes each member's status. Most getters read configInfo and the resource
 * bundle, so setDGBundle, setEMConnection and a PageInfo must be set before initialize and page
 * rendering. The class also runs a load test on the primary, whose state is kept in the primary's
 * guiproperty3 property, and builds the URLs of the fast-start failover wizards.
 */
package oracle.sysman.db.dg;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.crt.CreateConfigBean;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectBean;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.DGCredentialsMgr;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.DGThread;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.PropertyInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.dg.xml.ConfigImpl12;
import oracle.sysman.db.dg.xml.ConfigImpl21;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public class ConfigBean {
    /**
     * Resource bundle for all user-facing text; nearly every getter calls getString on it, so
     * setDGBundle must run before any of them.
     */
    private ResourceBundle m_DGBundle = null;
    private Locale locale;
    private PageInfo m_pageInfo;
    private ServletContext m_servletContext;
    private DBList dbList = null;
    private DataProtectionTable m_dataProtectionTable = null;
    /**
     * Cached lazily by getStandbyRedoLogsTable, and cleared by clearSRLTable, by initialize, or
     * when building the table fails.
     */
    private StandbyRedoLogsTable m_standbyRedoLogsTable = null;
    private PrimaryLogTable m_primaryLogTable = null;
    /**
     * Target names already logged in during this session; isDBLogin checks them and addDBLogin
     * appends, with no filter for duplicates.
     */
    private Vector m_dbLoginMgr = new Vector();
    /**
     * Set by initializeConfig, or built by parseNonBrokerConfig; while it is null, isInitialized
     * is false and most getters fall back to NOT_AVAILABLE or empty strings.
     */
    private ConfigInfo configInfo = null;
    private ConfigImpl  configImpl= null;
    private EMConnection m_conn = null;
    private DBInfo m_contextDBInfo = null;
    public  String agentVersion = null;
    public String agentReason = null;
    public boolean agentValid = false;
    private String lastUpdated = "";
    private String m_targetName =null;
    private String m_targetType = null;
    private String dbName = null;
    /**
     * Cleared at the start of initializeConfig and set only after initDRC returns, so a thrown
     * exception leaves it false.
     */
    private boolean initialized = false;
    /**
     * When true, getMetricData returns null without querying; initialize sets it back to false
     * after loading metrics.
     */
    public boolean fastRefresh = false;
    public boolean skipProtMode = false;
    public int clientOpsInProg =0;
    public String bounceError;
    public String bouncePrimarySite;
    public boolean setAsyncMode = false;
    /**
     * Unit flags that getStandbyPerfData raises during one getMetricData pass and that the end of
     * that pass reads; hours take precedence over minutes.
     */
    private boolean convertToMinutes = false;
    private boolean convertToHours = false;

    /**
     * Set by the background status update once every member was refreshed without error; while it
     * is true, initialize starts no further refresh unless demo mode is on.
     */
    private boolean nuggetUpdated = false;
    /**
     * Keeps a second status-update thread from starting; it is set before the thread starts and
     * cleared in that thread's finally block, or when the repository connection cannot be opened.
     */
    private boolean threadInProg = false;
    private boolean m_isNonBroker= false;
    private String m_loginUserName= null;

    private String lastConnException = null;

    /**
     * Replaced with a fresh manager whenever setDGBundle runs, so connections it held are no
     * longer reachable through getConnMgr.
     */
    private DGConnectionMgr connMgr = new DGConnectionMgr();
    private DGCredentialsMgr dbCredMgr;
    private DGHostCredentialsMgr hostCredMgr;
    private String refererURL;
    private String afoObserverUI;

    /**
     * Localized unit label for the lag chart; each metric pass resets it to seconds, and
     * getChartUnits returns it for 10.2 primaries.
     */
    private String currentChartUnits="";

    private String m_dbstatePerlPath = null;
    /**
     * Rows of [target name, transport lag, apply lag] from getMetricData, holding Integer seconds,
     * or Double minutes or hours after conversion.
     */
    private Vector metricData = null;
    /**
     * Rows of [target name, apply lag refresh text, transport lag refresh text]; rebuilt on each
     * metric pass and left null when no standby returned both timestamps.
     */
    private Vector metricDataRefreshTime = null;
    private ConnectBean connBean;
    /**
     * One MetricThread per standby target name; getMetricData replaces a finished thread on its
     * next pass and leaves a running one alone.
     */
    private Hashtable m_metricThreads = new Hashtable();
    private StateBean stateBean;
    private ChartBean chartBean = null;
    private VerifyBean verifyBean = null;
    private EditProtBean protBean =null;

    /**
     * Repository connection cached by getNormalRepConn and shared by the metric queries; those
     * callers leave it open.
     */
    private OracleConnection m_normalRepConn = null;


    public static int GRACEFUL = 1;
    public static int FORCED = 2;

    /**
     * Reads the counter that each TestThread block increments twice per loop iteration.
     */
    public static String TESTSQL = "select progress from dgTest.dataguard_counter";
    /**
     * Anonymous PL/SQL block with two IN binds (target name, target type) and three OUT binds
     * (failover time, apply lag, transport lag). If the target is not in mgmt_targets, the
     * exception handler leaves every output null. Otherwise the loop copies the latest
     * dataguard_sperf value of each of the three metric columns.
     */
    public static final String GET_LAG_VALUES = new StringBuffer()
      .append(" declare \n ")
      .append(" targetGuid MGMT_TARGETS.target_guid%type :=null; \n")
      .append(" foTime varchar2(32) :=null; \n")
      .append(" applyLag varchar2(32) :=null; \n")
      .append(" transLag varchar2(32) :=null; \n")
      .append(" begin \n")
      .append(" begin \n")
      .append(" select target_guid into targetGuid from mgmt_targets where target_name = ? and target_type = ?; \n")
      .append(" exception \n")
      .append(" when no_data_found then \n")
      .append(" targetGuid:=null; \n foTime:=null; \n applyLag:=null; \n transLag:=null; \n")
      .append(" end; \n if targetGuid is not null then \n").append(" begin \n")
      .append("FOR item IN (select metric_column_name, value from gc_metric_latest where ENTITY_GUID = targetGuid and metric_group_name = 'dataguard_sperf' \n")
      .append("and metric_column_name in ('dg_fot', 'dg_lag', 'dg_pdl')) \n").append("LOOP \n")
      .append("IF item.metric_column_name = 'dg_fot' THEN foTime := item.value; \n")
      .append("ELSIF item.metric_column_name = 'dg_lag' THEN applyLag := item.value; \n")
      .append("ELSIF item.metric_column_name = 'dg_pdl' THEN transLag := item.value; \n").append("END IF; \n").append("END LOOP; \n")
      .append(" end;").append(" end if;").append(" ? := foTime; \n").append(" ? := applyLag; \n").append(" ? := transLag; \n").append(" end;")
      .toString();



    /**
     * Same pattern for the dataguard_sperf_112 metric group, with four IN binds (target name and
     * type, twice) and six OUT binds. Besides the three lag values it returns the apply and
     * transport lag timestamps and the target's timezone_region, which is looked up only when the
     * target was found. getMetricData binds positions 1 to 4 and reads 5 to 10.
     */
    public static final String GET_LAG_VALUES_112 = new StringBuffer()
      .append(" declare \n ")
      .append(" targetGuid MGMT_TARGETS.target_guid%type :=null; \n")
      .append(" foTime varchar2(32) :=null; \n")
      .append(" applyLag varchar2(32) :=null; \n")
      .append(" transLag varchar2(32) :=null; \n")
      .append(" applyLagTime varchar2(4000) :=null; \n")
      .append(" transLagTime varchar2(4000) :=null; \n")
      .append(" timezoneRegion varchar2(64) :=null; \n")
      .append(" begin \n")
      .append(" begin \n")
      .append(" select target_guid into targetGuid from mgmt_targets where target_name = ? and target_type = ?; \n")
      .append(" exception \n")
      .append(" when no_data_found then \n")
      .append(" targetGuid:=null; \n foTime:=null; \n applyLag:=null; \n transLag:=null; \n applyLagTime:=null; \n transLagTime:=null; \n timezoneRegion:=null; \n")
      .append(" end; \n if targetGuid is not null then \n").append(" begin \n")
      .append("FOR item IN (select metric_column_name, value from gc_metric_latest where ENTITY_GUID = targetGuid and metric_group_name = 'dataguard_sperf_112' \n")
      .append("and metric_column_name in ('dg_fot', 'dg_lag', 'dg_pdl', 'apply_lag_time', 'transport_lag_time')) \n").append("LOOP \n")
      .append("IF item.metric_column_name = 'dg_fot' THEN foTime := item.value; \n")
      .append("ELSIF item.metric_column_name = 'dg_lag' THEN applyLag := item.value; \n")
      .append("ELSIF item.metric_column_name = 'dg_pdl' THEN transLag := item.value; \n")
      .append("ELSIF item.metric_column_name = 'apply_lag_time' THEN applyLagTime := item.value; \n")
      .append("ELSIF item.metric_column_name = 'transport_lag_time' THEN transLagTime := item.value; \n").append("END IF; \n").append("END LOOP; \n")
      .append(" end; \n")
      .append(" select timezone_region into timezoneRegion from mgmt_targets where target_name = ? and target_type = ?; \n").append(" end if; \n")
      .append(" ? := foTime; \n").append(" ? := applyLag; \n").append(" ? := transLag; \n").append(" ? := applyLagTime; \n")
      .append(" ? := transLagTime; \n").append(" ? := timezoneRegion; \n").append(" end;").toString();

    private String editAfoDest = "#";
    public String m_refreshChoice = "99999";

    /**
     * Creates new ConfigBean
     */
    public ConfigBean() {

    }

    /**
     * With a pageInfo, the dbstate script path and the login user name are resolved from the
     * request; with null both stay null, and setDGBundle later passes that null user name to the
     * credential managers.
     */
    public ConfigBean(PageInfo pageInfo) {
        m_pageInfo = pageInfo;
        if (pageInfo != null) {
            m_dbstatePerlPath = DBStateUtil.getDBStatePerlPath(pageInfo);
            m_loginUserName = LoginUtil.getUserName(m_pageInfo.getServletRequest());
        }
        nuggetUpdated = false;
    }

    /**
     * Pushes a new bundle into the existing credential managers without replacing them, unlike
     * setDGBundle, so whatever state they hold is kept.
     */
    public void _setDGBundle(ResourceBundle bundle) {
        m_DGBundle = bundle;
        // Now update all our children

        if (dbCredMgr != null) {
            dbCredMgr.setBundle(m_DGBundle);
        }

        if (hostCredMgr != null) {
            hostCredMgr.setBundle(m_DGBundle);
        }

    }

    /**
     * Replaces both credential managers and the connection manager, so credentials or connections
     * they held are dropped; the user name copied into them is the one the constructor resolved.
     */
    public void setDGBundle(ResourceBundle bundle) {
        m_DGBundle = bundle;
        hostCredMgr = new DGHostCredentialsMgr(m_DGBundle);
        hostCredMgr.setLoginUserName(m_loginUserName);
        dbCredMgr = new DGCredentialsMgr(m_DGBundle);
        dbCredMgr.setLoginUserName(m_loginUserName);
        connMgr = new DGConnectionMgr();
    }

    public String getLoginUserName(){
        return(m_loginUserName);
    }

    public ResourceBundle getBundle() {
        return m_DGBundle;
    }

    // Return false if locale has changed
    public boolean checkBundle(ResourceBundle bundle) {
        // Compares the locale of the passed bundle with that of the stored bundle; m_DGBundle must
        // already be set, or getLocale throws NullPointerException.
        Locale oldLocale = bundle.getLocale();
        Locale newLocale = m_DGBundle.getLocale();

        if (oldLocale.equals(newLocale)) {
            return true;
        } else {
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug(
                    "ConfigBean.checkBundle: locale changed. Re-init bean...");
            }
            return false;
        }
    }

    public ConfigInfo getConfig() {
        return configInfo;
    }

    public void setConfig(ConfigInfo config) {
        configInfo = config;
    }

    public ChartBean getChartBean() {
        return chartBean;
    }

    public void setChartBean(ChartBean bean) {
        chartBean = bean;
    }

    public VerifyBean getVerifyBean() {
        return verifyBean;
    }

    public void setVerifyBean(VerifyBean bean) {
        verifyBean = bean;
    }

    public EditProtBean getEditProtBean() {
        return protBean;
    }

    public void setEditProtBean(EditProtBean bean) {
        protBean = bean;
    }

    public PageInfo getPageInfo() {
        return m_pageInfo;
    }

    /**
     * Caches the context taken from pageInfo on first use; returns null when no context was set
     * and no pageInfo exists, and getPrivRepConnection passes that null on.
     */
    public ServletContext getServletContext() {
        if (m_servletContext != null) {
            return m_servletContext;
        }

        if (m_pageInfo != null) {
            m_servletContext = m_pageInfo.getServletContext();
            return m_servletContext;
        }

        return null;
    }

    public void setServletContext(ServletContext m_servletContext) {
        this.m_servletContext = m_servletContext;
    }

    public ConfigImpl getConfigImpl() {
        return configImpl;
    }

    public void setConfigImpl(ConfigImpl configImpl) {
        this.configImpl = configImpl;
    }

    public void setDBName(String name) {
        dbName = name;
    }

    public String getDBName() {
        return dbName;
    }


    /**
     * This method is used by DataguardBean
     * @return String contains path of dbstatus.pl perl
     *
     */
    public String getDBStatePerlPath()
    {
      return m_dbstatePerlPath;
    }


    /**
     * This method is used by DataguardBean
     * to set the path of dbstatus.pl
     *
     */
    public void setDBStatePerlPath(String dbstatePerlPath)
    {
      m_dbstatePerlPath = dbstatePerlPath;
    }

    /**
     * All three must hold: a session, a configuration and the flag; a configuration built by
     * parseNonBrokerConfig does not set the flag itself.
     */
    public boolean isInitialized() {
        if ((m_conn == null) || (configInfo == null)) {
            return false;
        } else {
            return initialized;
        }
    }

    public String getTargetName(){
        return(m_targetName);
    }

    public void setTargetName(String targetName){
        m_targetName = targetName;
    }


    public String getTargetType(){
        return(m_targetType);
    }

    public void setTargetType(String targetType){
        m_targetType = targetType;
    }


       public void setPageInfo(PageInfo pageInfo) {
        m_pageInfo = pageInfo;
    }

    public void setEMConnection(EMConnection conn) {
        m_conn = conn;
    }

    public EMConnection getEMConnection() {
        return m_conn;
    }

    public void setLastConnExc(String err){
        lastConnException = err;
    }

    public String getLastConnExc(){
        return(lastConnException);
    }

    public void clearSRLTable() {
        m_standbyRedoLogsTable = null;
    }

    /**
     * Each child bean runs its own cleanup before its reference is dropped; getStateBean and
     * getEditProtBean return null afterwards until new beans are set.
     */
    public void cleanup()
    {
        if (stateBean != null)
        {
            if (StandbyUtil.logger.isDebugEnabled())
            {
              StandbyUtil.logger.debug("ConfigBean.cleanUp(): Cleaning up StateBean");
            }
            stateBean.cleanup();
            stateBean = null;
        }
        if (protBean != null)
        {
            if (StandbyUtil.logger.isDebugEnabled())
            {
              StandbyUtil.logger.debug("ConfigBean.cleanUp(): Cleaning up EditProtBean");
            }
            protBean.cleanup();
            protBean = null;
        }
    }

    // recreate global config info
    public void initialize() throws VxxStandbyException {
        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("ConfigBean.initialize():start ");
        }
        // Clean everything up
        cleanup();
        // The cached tables are nulled so their getters rebuild them from the new configuration on
        // next access.
        dbList = null;
        m_dataProtectionTable = null;
        clearSRLTable();
        m_primaryLogTable = null;

        // Re-read the DG Config

        initializeConfig();
        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("ConfigBean.initialize():initialized ");
        }
         // pre-load metric data for chart
        metricData = getMetricData();

        // Metric data was loaded before this reset, so a fastRefresh set by the caller skips the
        // metric query for this one call only.
        fastRefresh = false;

        // skip prot mode unless explictly requested
        skipProtMode = false;

        // Refresh member data in a separate thread
        if (initialized) {
            // The status thread starts only while no full refresh has completed yet, or on every
            // call in demo mode; threadInProg keeps a second thread from starting while one is
            // still running.
            if ((nuggetUpdated == false) || StandbyUtil.getDemoMode()) {
                if (threadInProg) {
                    if (StandbyUtil.logger.isDebugEnabled()) {
                        StandbyUtil.logger.debug(
                            "ConfigBean.initialize -- thread already in progress... ");
                    }
                } else {
                    // Set before the thread exists so that another initialize sees it;
                    // updateDGStatusAsync clears it again if the connection cannot be opened.
                    threadInProg = true;
                    updateDGStatusAsync();
                }
            }
        }

        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("ConfigBean.initialize(): done");

        }
    }

    // Updates the DG status of each database in a separate thread
    private void updateDGStatusAsync() {

        // The private repository connection and the security context are captured on the request
        // thread. The new thread installs the same context and hands the connection to
        // updateDGStatus, which closes it.
        try {
            //
            // spawn off a separate thread to update DG status in
            // each database
            //
            final OracleConnection repsess = getPrivRepConnection();

            final EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();

            Thread thread = new Thread() {
                @Override
                public void run() {
                    // must use priv connection here
                    EMSecurityContext.setSecurityContext(secCtx);
                    updateDGStatus(secCtx, repsess);
                }
            };

            thread.start();
        } catch (SQLException ex) {
            threadInProg = false;
            // Just print meaningful error
            StandbyUtil.logger.error(
                "ConfigBean:updateDGStatusAsync(): SQLException "
                    + ex);
            StandbyUtil.handleError(m_pageInfo, ex,m_DGBundle);
        }
    }
    /**
     * Uses the page's request when there is one; otherwise it falls back to the servlet context,
     * which may itself be null.
     */
    private OracleConnection getPrivRepConnection() throws SQLException {
        OracleConnection repConn =
            (m_pageInfo != null) ? StandbyUtil.getPrivateRepConnection(m_pageInfo) :
            StandbyUtil.getPrivateRepConnection(getServletContext());

        return repConn;
    }
    /**
     * Runs on the background thread and refreshes each member's Data Guard status against the
     * primary. The finally block closes the connection, clears threadInProg and removes the
     * security context on every path, including the early returns.
     */
    private void updateDGStatus(EMSecurityContext emSecCtx, OracleConnection repsess) {

        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("ConfigBean.updateDGStatus: starting");
        }


        try {
            DBInfo primary = getConfig().getPrimary();
            Vector allDBList = getConfig().getDBList();

            // A null member list or connection returns without setting nuggetUpdated, so the next
            // initialize tries again.
            if (allDBList == null) {

                return;
            }

            if (repsess == null) {
                StandbyUtil.logger.error(
                    "ConfigBean:updateDGStatus(): Could not get repository connection.");


                return;
            }

            for (int i = 0; i < allDBList.size(); i++) {
                DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);


                dbInfo.updateDGStatus( emSecCtx,repsess,
                                     primary);
            } // loop thru db list
            // Reached only when every member updated without an exception; any failure is logged
            // and leaves the flag false.
            nuggetUpdated = true;

        } catch (Exception ex) {

            // Just print meaningful error
            StandbyUtil.logger.error(
                "ConfigBean:updateDGStatus(): Exception "
                    + ex);
        } finally {
            JDBCUtil.close(repsess);

            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug("ConfigBean.updateDGStatus: done.");
            }

            threadInProg = false;
            EMSecurityContext.clearSecurityContext();
        }
    }
    /**
     * Returns the string "true" only when a primary exists and reports multiple redo threads,
     * otherwise "false".
     */
    public String getPrimaryRAC() {
        String isPrimaryRAC = "false";

        if (configInfo != null) {
           if ((configInfo.getPrimary() != null) && (configInfo.getPrimary().isMultiThreadedPrimary()))
             isPrimaryRAC = "true";
        }
        return isPrimaryRAC;
    }

    public void initLogSummary() {
        initLogSummary(true);
    }

    /**
     * Re-reads the whole configuration before loading log summary data into it; with seterror
     * false a failure is only logged, not reported on the page.
     */
    public void initLogSummary(boolean seterror) {
        try {
            initialize();
            configImpl.initLogSummary(configInfo);
        }
        catch ( VxxStandbyException ex ) {
            StandbyUtil.logger.error(
                "ConfigBean:initLogSummary() VxxStandbyException:" +
                ex.getMessage());
            if ( seterror ) {
                    StandbyUtil.handleError(m_pageInfo, ex,m_DGBundle);
            }
        }
    }

    /**
     * Built from the current primary on first use and then cached; initialize nulls it so the next
     * call follows the new configuration. configInfo must be set by then.
     */
    public PrimaryLogTable getPrimaryLogTable() {
        if (m_primaryLogTable == null) {
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug(
                    "ConfigBean:getPrimaryLogTable() new object");
            }
            m_primaryLogTable = new PrimaryLogTable(configInfo.getPrimary(),m_DGBundle);
        }

        return m_primaryLogTable;
    }

    public DGConnectionMgr getConnMgr() {
        return connMgr;
    }

    public DGHostCredentialsMgr getHostCredMgr() {
        return hostCredMgr;
    }

    public DGCredentialsMgr getDBCredMgr() {
        return dbCredMgr;
    }

    public String getReferer() {
        return refererURL;
    }

    public void setReferer(String val) {
        refererURL = val;
    }

    public ConnectBean getConnBean() {
        return connBean;
    }

    public void setConnBean(ConnectBean val) {
        connBean = val;
    }

    public void setStateBean(StateBean bean) {
        stateBean = bean;
    }

    /**
     * Each read hands the bean the current pageInfo, so a later login through the state bean uses
     * the current request.
     */
    public StateBean getStateBean() {

        // always update pageInfo for future login
        if (stateBean != null) {
            stateBean.setPageInfo(getPageInfo());
        }

        return stateBean;
    }

    /**
     * After the broker configuration is removed, the DRS start flag is set to FALSE through the
     * implementation's own connection; an exception from either step reaches the caller.
     */
    public boolean removeConfig(boolean removeDest)
        throws VxxStandbyException, SQLException {

        configImpl.removeConfig(configInfo, removeDest);
        CreateConfigBean.setDrsStart((EMConnection) configImpl.getConnection(),
                                     "FALSE");
        return true;
    }

    public boolean removeDatabase(DBInfo dbInfo,
                                  boolean removeDest)
                                  throws Exception
    {
        configImpl.removeSite(dbInfo, removeDest);
        return true;
    }

    /**
     * Rebuilds configInfo from the database session. A session whose connecting role is Normal is
     * rejected with a release-specific message. Otherwise the ConfigImpl variant is chosen by
     * release and role, and its initDRC builds the configuration. A null session returns quietly
     * with initialized false.
     */
    public void initializeConfig() throws VxxStandbyException {
        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("ConfigBean.initializeConfig(): start");
        }

        initialized = false;

        if (m_conn == null) {
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug("ConfigBean.initializeConfig: null session");
            }
            return;
        }

        // specifically check for sysdba priviliges
        if ("Normal".equalsIgnoreCase(m_conn.getConnectingRole())) {
          // From release 12.0 on, SYSDG is accepted as well as SYSDBA, so the message names both
          // roles.
          if (m_conn.isVersionEqualOrHigher("12.0"))
          {
            StandbyUtil.logger.error(
              "ConfigBean:initializeConfig() VxxStandbyException:" +
              m_DGBundle.getString("SYSDBA_OR_SYSDG_REQUIRED_ERROR"));
            throw new VxxStandbyException(
             m_DGBundle.getString("SYSDBA_OR_SYSDG_REQUIRED_ERROR"));
          } else
          {
            StandbyUtil.logger.error(
              "ConfigBean:initializeConfig() VxxStandbyException:" +
              m_DGBundle.getString("SYSDBA_REQUIRED_ERROR"));
            throw new VxxStandbyException(
             m_DGBundle.getString("SYSDBA_REQUIRED_ERROR"));
          }
        }

        // pick the implementation matching the database release (21, 12 or older)
        boolean is21Release = m_conn.isVersionEqualOrHigher("21.0");
        // Release 21.0 or later with role SYSDBA or SYSDG uses ConfigImpl21, and release 12.0 or
        // later with those roles uses ConfigImpl12; every other case, such as an older release,
        // uses the base ConfigImpl.
        if (is21Release && ("SYSDBA".equalsIgnoreCase(m_conn.getConnectingRole()) ||
            "SYSDG".equalsIgnoreCase(m_conn.getConnectingRole()))) {
          if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("ConfigBean.initializeConfig: 21.1-style init");
          }
          configImpl = new ConfigImpl21(m_conn, m_DGBundle);
        }else {
        boolean is12Release = m_conn.isVersionEqualOrHigher("12.0");
        if (is12Release && ("SYSDBA".equalsIgnoreCase(m_conn.getConnectingRole()) ||
            "SYSDG".equalsIgnoreCase(m_conn.getConnectingRole()))) {
          if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("ConfigBean.initializeConfig: 12.1-style init");
          }
          configImpl = new ConfigImpl12(m_conn, m_DGBundle);
        } else {
          if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("ConfigBean.initializeConfig: pre-11.2-style init");
          }
          configImpl = new ConfigImpl(m_conn, m_DGBundle);
        }
        }
        // initDRC receives this bean so the configuration can refer back to it; if it throws,
        // initialized stays false and configInfo keeps its previous value.
        configInfo = configImpl.initDRC(this);

        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("ConfigBean.initializeConfig:initDRC complete");
        }
        initialized = true;

        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("ConfigBean.initializeConfig(): end");
        }
    }
    public void setLocale(Locale locale)
    {
      this.locale = locale;
    }

    public Locale getLocale()
    {
      return locale;
    }

    public String getConfigStatusText() {
        HttpServletRequest request = m_pageInfo.getServletRequest();

        if ((configInfo == null) || (configInfo.getPrimary() == null))

            return m_DGBundle.getString("NOT_AVAILABLE");
        else

            return configInfo.getPrimary().getErrorString();
    }

    public String getConfigStatusIcon() {
        return StandbyUtil.getStatusIcon(m_pageInfo,
                                         getConfigStatus(),m_DGBundle);
    }

    /**
     * An error on any member outranks a warning on any member, and a warning outranks the
     * primary's own status. Comparisons use the localized ERROR and WARNING strings, so member
     * status strings must come from the same bundle. Example: members Normal, Warning, Error give
     * Error even though the warning comes first.
     */
    public String getConfigStatus() {
        HttpServletRequest request = m_pageInfo.getServletRequest();

        if ((configInfo == null) || (configInfo.getPrimary() == null))

            return m_DGBundle.getString("NOT_AVAILABLE");
        else {
            String err = m_DGBundle.getString("ERROR");
            String warn = m_DGBundle.getString("WARNING");


            // check standby errors and warnings

            Vector allDBList = getConfig().getDBList();

            if (allDBList == null) {
                return m_DGBundle.getString("NOT_AVAILABLE");
            }

            int i;

            for (i = 0; i < allDBList.size(); i++) {

                DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);

                if (dbInfo.getStatusString().equals(err)) {
                    return err;
                }
            }

            for (i = 0; i < allDBList.size(); i++) {

                DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);

                if (dbInfo.getStatusString().equals(warn)) {
                    return warn;
                }
            }


            // else return primary status
            return configInfo.getPrimary().getStatusString();
        }
    }

    /**
     * Before a configuration is loaded, this falls back to the target name from the request, so
     * the page header still shows a name when initialization failed.
     */
    public String getConfigName() {
        if ((configInfo == null) || (configInfo.getPrimary() == null)){
          if(m_targetName != null){
              return(m_targetName);
          } else{
            return m_DGBundle.getString("NOT_AVAILABLE");
          }
        } else{
            return configInfo.getPrimary().getName();
        }
    }

    public String getPrimaryHostName() {
        if ((configInfo == null) || (configInfo.getPrimary() == null)){
            return m_DGBundle.getString("NOT_AVAILABLE");
        } else {
            String host = configInfo.getPrimary().getHostName();

            if ((host == null) || host.equals(""))
                return m_DGBundle.getString("NOT_AVAILABLE");
            else
                return host;
        }
    }

    public String getHomePageDest() {
        HttpServletRequest request = m_pageInfo.getServletRequest();

        return StandbyUtil.buildURL( request,"doLoad");

    }

    /**
     * Builds a dgRedirect link carrying the primary's name and target type; returns an empty
     * string when there is no primary.
     */
    public String getPrimaryDBDest() {
        if ((configInfo == null) || (configInfo.getPrimary() == null))
            return "";
        else {
            HttpServletRequest request = m_pageInfo.getServletRequest();
            String name = configInfo.getPrimary().getName();

            return  StandbyUtil.buildURL( request,
                "dgRedirect", "dgTarget", name, 
                "dgType", configInfo.getPrimary().getTargetType());
        }
    }

    public String getEditPrimaryDBDest() {
        if ((configInfo == null) || (configInfo.getPrimary() == null))
            return "";
        else {
                HttpServletRequest request = m_pageInfo.getServletRequest();
                String name = configInfo.getPrimary().getName();

                return  StandbyUtil.buildURL( request, "editDatabase", "dbName", name);
        }
    }


    /**
     * True only when the primary has a non-empty host name, which are exactly the cases where
     * getPrimaryHostDest returns a link.
     */
    public boolean getHostLink() {
        if ((configInfo == null) || (configInfo.getPrimary() == null))
            return false;
        else {
            String host = configInfo.getPrimary().getHostName();

            return ((host != null) && !host.equals(""));
        }
    }

    public String getPrimaryHostDest() {
        if ((configInfo == null) || (configInfo.getPrimary() == null))
            return "";
        else {
            String host = configInfo.getPrimary().getHostName();

            if ((host == null) || host.equals(""))
                return "";
            else {
                HttpServletRequest request = m_pageInfo.getServletRequest();

                // A RAC primary links to its cluster target, and a single-instance primary to its
                // host target.
                if (configInfo.getPrimary().isRAC())
                    return  StandbyUtil.buildURL( request, "dgRedirect",
                         "dgTarget", host, "dgType", "cluster");
                else
                    return StandbyUtil.buildURL( request, "dgRedirect",
                         "dgTarget", host, "dgType", "host");
            }
        }
    }

    public String getEnabledString() {
        if (configInfo != null)
            return configInfo.getEnabledString();
        else
            return "";
    }

    public String getConfigHeader() {
        return m_DGBundle.getString("DATA_GUARD");
    }

    public String getConfigTitle() {

        HttpServletRequest request = m_pageInfo.getServletRequest();

        return StandbyUtil.formatOEMTitle(request, getConfigHeader());
    }

    public String getLogSummaryTitle() {

        HttpServletRequest request = m_pageInfo.getServletRequest();

        return StandbyUtil.formatOEMTitle(request,
                                          getLogSummaryHeader());
    }

    public String getLogSummaryHeader() {

        return m_DGBundle.getString("LOG_FILE_DETAILS");
    }

    public String getPrimaryDBHeader() {
        if ((configInfo == null) || (configInfo.getPrimary() == null)) {
            return m_DGBundle.getString("PRIMARY_DB");
        } else {
            if (configInfo.getPrimary().isRAC()) {
              return m_DGBundle.getString("PRIMARY_CLUSTER");
            }
            return m_DGBundle.getString("PRIMARY_DB");
        }

    }

    public String getPrimaryHostLabel() {
        if ((configInfo == null) || (configInfo.getPrimary() == null))
            return m_DGBundle.getString("HOST");
        else {
          if (configInfo.getPrimary().isRAC()) {
            return m_DGBundle.getString("CLUSTER");
          } else {
            return m_DGBundle.getString("HOST");
          }
        }
    }

    /**
     * Returns empty when there is no primary, the multiple-threads label for a multi-threaded
     * primary, and otherwise the primary's current log; getCurrentLog and getApplyBehindChart
     * treat the empty string as no log available.
     */
    public String checkIfCurrentLog() {
            if ((configInfo == null) || (configInfo.getPrimary() == null))
                return "";
            else {

                if ( configInfo.getPrimary().isMultiThreadedPrimary() )

                // multithreaded primary has more than one current log

                    return m_DGBundle.getString("MULTIPLE_THREADS");
               else
                    return configInfo.getPrimary().getCurrentLog();
    }
            }

    public String getCurrentLog() {
            String cur = checkIfCurrentLog();
            if (cur.equals("")) {
                return m_DGBundle.getString("NOT_APPLICABLE");
            } else {
                return cur;
            }
        }

    /**
     * The list object is cached, but page info and bundle are reapplied on each call so links and
     * text follow the current request and locale; isSAMode is true when the console is not in
     * enterprise mode.
     */
    public DBList getDBList() {
        if (dbList == null) {
            boolean isSAMode = !EMServletUtil.isEnterpriseMode();
            dbList = new DBList(configInfo, m_DGBundle,locale,isSAMode);
        }
             dbList.setPageInfo(m_pageInfo);
            dbList.setBundle(m_DGBundle);
        return dbList;
    }

    public Vector getDBs()
    {
        if(configInfo != null){
            return configInfo.getDBList();
        }
        else{
                return(null);
        }
    }

    /**
     * Obtain a list of standby DBInfo objects.
     * @return a list of DBInfo objects.
     */
    public Vector getStandbyDBList()
    {
        // Returns null when there is no configuration or no members; otherwise every non-primary
        // member in list order. The initial capacity is the member count minus one, assuming a
        // single primary.
        Vector allDBList = getDBs();
        Vector standbyDBList = null;

        if ((allDBList != null) && (allDBList.size() > 0))
        {
            standbyDBList = new Vector(allDBList.size() - 1);

            for (int i = 0; i < allDBList.size(); i++)
            {
                DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);
                if ( ! dbInfo.isPrimary() ) {
                    standbyDBList.addElement(dbInfo); 
                                }
                            }

                        }

        return standbyDBList;

        }

    /**
     * Obtain a list of DBInfo that are Recovery Appliance members.
     * @return List containing the Recovery Appliance members of the current configuration, empty if there are none.
     */
    public ArrayList<DBInfo> getRAs()
    {
        // Keeps the members whose isDBLRA is true and returns an empty list, not null, when there
        // is no configuration; getNonRAMembers returns the complement.
        Vector allDBList = getDBs();
        ArrayList<DBInfo> RAList = new ArrayList<DBInfo>();

        if (allDBList == null)
        {
            return RAList;
        }
            for (int i = 0; i < allDBList.size(); i++)
            {
                DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);
            if ( dbInfo.isDBLRA() ) {
                RAList.add(dbInfo); 
                    }

        }

        return RAList;

                    }

    /**
     * Obtain a list of DBInfo that are not Recovery Appliance members.
     * @return List containing the other members of the current configuration, empty if there are none.
     */
    public ArrayList<DBInfo> getNonRAMembers()
    {
        Vector allDBList = getDBs();
        ArrayList<DBInfo> nonRAMembersList = new ArrayList<DBInfo>();

        if (allDBList == null)
        {
            return nonRAMembersList;
        }
            for (int i = 0; i < allDBList.size(); i++)
            {
                DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);
            if ( !dbInfo.isDBLRA() ) {
                nonRAMembersList.add(dbInfo); 
                    }

        }
        return nonRAMembersList;

    }

    /**
     * Obtains the information needed for the Data Protection table.
     * @return the data protection table
     */
    public DataProtectionTable getDataProtectionTable() {
        // Built once and cached until initialize clears it; when an EditProtBean exists, its isAfo
        // value is passed to the table. The bundle is reapplied on every call so the text follows
        // locale changes.
        if (m_dataProtectionTable == null) {

            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug(
                    "ConfigBean:getDataProtectionTable() new object");
            }
            if (protBean != null) {
              m_dataProtectionTable = new DataProtectionTable(configInfo,m_DGBundle, protBean.getIsAfo());
            } else {
              m_dataProtectionTable = new DataProtectionTable(configInfo,m_DGBundle);
            }
        }

        m_dataProtectionTable.setBundle(m_DGBundle);
        return m_dataProtectionTable;
    }

    /**
     * Builds and caches the standby redo log table, then works out the logs needed. If either step
     * throws, the error is reported on the page, the request attribute disableProtModeApply
     * becomes true, and the cache is cleared so the next call rebuilds. The table is still
     * returned, or null if its constructor failed. On success the attribute is set to false.
     */
    public StandbyRedoLogsTable getStandbyRedoLogsTable() {
        HttpServletRequest request = null;

        if ( m_pageInfo != null )
            request = m_pageInfo.getServletRequest();

        boolean disabledApplyButton = false;
        try {
          if (m_standbyRedoLogsTable == null) {
            if (StandbyUtil.logger.isDebugEnabled()) {
              StandbyUtil.logger.debug(
                  "ConfigBean:getStandbyRedoLogsTable() new object");
            }
            m_standbyRedoLogsTable = new StandbyRedoLogsTable(this);
            m_standbyRedoLogsTable.getSRLsNeeded();
          }
        } catch ( SQLException ex ) {
            StandbyUtil.logger.error(
                "ConfigBean:getStandbyRedoLogsTable() SQLException:" +
                ex.getMessage());
            StandbyUtil.handleError(m_pageInfo, ex,m_DGBundle);
            disabledApplyButton = true;
        } catch ( VxxStandbyException ex ) {
            StandbyUtil.logger.error(
                "ConfigBean:getStandbyRedoLogsTable() VxxStandbyException:" +
                ex.getMessage());
            StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
            disabledApplyButton = true;
        } finally {
            if (request != null) {
                request.setAttribute("disableProtModeApply",
                        new Boolean(disabledApplyButton));
            }
        }

        StandbyRedoLogsTable table = m_standbyRedoLogsTable;
        if (disabledApplyButton) {
            m_standbyRedoLogsTable = null;
        }
        return table;
    }

    /**
     * Same as getStandbyRedoLogsTable but sets no request attribute, so it works where there is no
     * pageInfo or request.
     */
    public StandbyRedoLogsTable _getStandbyRedoLogsTable() {
        boolean disabledApplyButton = false;
        try {
          if (m_standbyRedoLogsTable == null) {
            if (StandbyUtil.logger.isDebugEnabled()) {
              StandbyUtil.logger.debug(
                  "ConfigBean:getStandbyRedoLogsTable() new object");
            }
            m_standbyRedoLogsTable = new StandbyRedoLogsTable(this);
            m_standbyRedoLogsTable.getSRLsNeeded();
          }
        } catch ( SQLException ex ) {
            StandbyUtil.logger.error(
                "ConfigBean:getStandbyRedoLogsTable() SQLException:" +
                ex.getMessage());
            StandbyUtil.handleError(m_pageInfo, ex,m_DGBundle);
            disabledApplyButton = true;
        } catch ( VxxStandbyException ex ) {
            StandbyUtil.logger.error(
                "ConfigBean:getStandbyRedoLogsTable() VxxStandbyException:" +
                ex.getMessage());
            StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
            disabledApplyButton = true;
        }

        StandbyRedoLogsTable table = m_standbyRedoLogsTable;
        if (disabledApplyButton) {
            m_standbyRedoLogsTable = null;
        }
        return table;
    }

    public boolean isDBLogin(String dbTargetName) {
        // Lookup uses equals on the stored names, so it is case-sensitive.
        return m_dbLoginMgr.contains(dbTargetName);
    }

    public void addDBLogin(String dbTargetName) {
        m_dbLoginMgr.addElement(dbTargetName);
    }

    public String getTimestamp() {



        return StandbyUtil.getPageRefreshTS(m_DGBundle,locale);
    }

    public String getRefreshChoice() {
        return this.m_refreshChoice;
    }

    public void setRefreshChoice(String refreshChoice) {
        this.m_refreshChoice = refreshChoice;
    }


    /**
     * 1 gives the maximum protection text, 2 maximum availability and 3 maximum performance; any
     * other value gives the unknown-type text.
     */
    public String getProtectionModeStringFromInt(int mode) {
        String str = null;

        switch (mode) {
            case 1 :
                str = m_DGBundle.getString("PM_EDIT_MAX_PROT");
                break;
            case 2 :
                str = m_DGBundle.getString("PM_EDIT_MAX_AVAIL");
                break;
            case 3 :
                str = m_DGBundle.getString("PM_EDIT_MAX_PERF");
                break;
            default :
                str = m_DGBundle.getString("UNKNOWN_TYPE");
        }

        return str;
    }

    public String getProtectionModeString() {
        if (configInfo == null) {
            return "";
        }

        // The mode is stored as a numeric string and a non-numeric value throws
        // NumberFormatException. Example: mode "2" with a non-empty level L gives the maximum
        // availability text, a space, then L.
        int     mode = Integer.parseInt(configInfo.getProtectionMode());
        String str = getProtectionModeStringFromInt(mode);



        String lvl = configInfo.getProtectionLevel();
        if (lvl != null && !lvl.equals(""))
          str = str +" "+ lvl;

        return str;

    }

    /**
     * Obtain the current protection mode.
     * @return String containg current protection mode.
     */
    public String getCurProtectionMode() {
        // The string "0" is returned when there is no configuration.
        if(configInfo == null){
            return "0";
        }
        if(StandbyUtil.logger.isDebugEnabled())StandbyUtil.logger.debug("getCurProtectionMode() = " + configInfo.getCurProtectionMode());
        return(configInfo.getCurProtectionMode());
    }

    /**
     * Get the flag that tells if Maximum Protection should be shown on the Edit Protection Mode page.
       This is based on what version of the DB is being used and what the current protection mode is set to.
     * @return If Maximum Protection should be displayed.
     */
    public Boolean getShowMaxProtectionMode() {
        // Maximum protection is hidden only for a 12.2 configuration whose protection mode is "3",
        // which getProtectionModeStringFromInt labels maximum performance; with no configuration
        // it is shown.
        if (configInfo == null) {
            return true;
        }
        if(StandbyUtil.logger.isDebugEnabled())StandbyUtil.logger.debug("getShowMaxProtectionMode = " + configInfo.getProtectionMode().equals("3"));
        return !configInfo.is122() || !configInfo.getProtectionMode().equals("3") ;
    }

    public String getAfoModeString() {
        // because this method will be used to determine whether or not to display AFO on
        // the home page, we need to check specifically for 10i and not check for any greater
        // than or equal to comparison
            if(configInfo != null && configInfo.is10i())
            {
                String mode = configInfo.getAfoMode();
                String val = "" ;
                List<String> fsfoTargets = configInfo.getAfoTargets();

                // Text is built only when the mode is set, is not DISABLED, and at least one
                // target is listed; ENABLED uses the ENABLED_TO message and any other mode the
                // observe-only message.
                if(  (mode != null ) &&
                    (!mode.equalsIgnoreCase("DISABLED") ) &&
                    ( !StandbyUtil.isNullOrEmpty(fsfoTargets) ) ) {
                    String target = String.join(", ", configInfo.getAfoTargets());
                    Object[] arg = { target };
                    List<String> emNames = fsfoTargets;
                    try {
                        // If mapping unique names to console target names fails, emNames keeps the
                        // raw unique names, so the message still lists every target.
                        emNames = getEMNamesForAfoTargets(fsfoTargets);
                    } catch (Exception e) {
                        StandbyUtil.logger.error("Exception while mapping db unique names to their EM target names. Displaying db unique names of Fast-Start Failover Targets instead", e);

                    }
                    arg[0] = String.join(", ", emNames);
                    val = mode.equalsIgnoreCase("ENABLED") ? StandbyUtil.getMessage("ENABLED_TO", arg, m_DGBundle) : StandbyUtil.getMessage("ENABLED_TO_OBS_ONLY", arg, m_DGBundle);
                } else {
                    val = m_DGBundle.getString("DISABLED");
                }
                // A non-empty level is appended after a space to whichever text was chosen,
                // including the disabled text.
                String lvl = configInfo.getAFOLevel();
                if ((lvl != null) && !lvl.equals(""))
                  val = val + " " + lvl;
            return val;
            }
            else return "";
    }

    public String getAfoObserver(){
        if ( configInfo != null && configInfo.is10i() ) {
            if (!StandbyUtil.isNullOrEmpty(configInfo.getAfoObservers())) {
                return String.join(", ", configInfo.getAfoObservers());
            }
        }
        return "";
    }

    /**
     * True only for 10.2 configurations with at least one non-empty observer name, so a list of
     * only blank names gives false even though getAfoObserver would still join it.
     */
    public boolean getShowObserver(){
        if (configInfo != null && configInfo.is102()){
            if (!StandbyUtil.isNullOrEmpty(configInfo.getAfoObservers())) {
                for(String obs : configInfo.getAfoObservers()) {
                    if(!StandbyUtil.checkEmpty(obs)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean getIs10i(){
        return( configInfo != null && configInfo.is10i() );
    }


    public boolean getIs102(){
        return( configInfo != null && configInfo.is102() );
    }

    public boolean getIs10203(){
        return( configInfo != null && configInfo.is10203() );
    }

    public boolean getIs110(){
        return( configInfo != null && configInfo.is110() );
    }

    // Get links to other pages

    public String getEditProtDest() {
        StandbyUtil.logger.debug("Building URL for protection mode.");
        return StandbyUtil.buildURL(m_pageInfo.getServletRequest(),"editProtMode");
    }

    public String getEditAfoDest(){
        return StandbyUtil.buildURL(m_pageInfo.getServletRequest(),"editAfoMode");
    }

    /**
     * Checks that no rolling upgrade is running and no external authentication is used before navigating to the FSFO Wizard URL
     * @param request the servlet request object to retrieve the credentials
     * @return int the result of the validation
     */
    public int getFsfoPreCheckValidation(HttpServletRequest request) {
        // Returns 1 when a rolling upgrade is running, 2 when the request's credentials use
        // external authentication, 3 when either check throws, and 0 when both pass. The
        // rolling-upgrade check runs first, so it wins when both apply.
        StandbyUtil.logger.debug("Inside getFsfoPreCheckValidation");

        try {
            StandbyUtil.logger.debug("Checking if rolling upgrade is in progress");
            if(StandbyUtil.isRollingUpgradeRunning(this, m_pageInfo, this.getEMConnection())) {
                StandbyUtil.logger.debug("Rolling upgrade in progress, FSFO not allowed.");
                return 1;
            }

            StandbyUtil.logger.debug("Checking for external authentication (Kerberos)");
            if(StandbyUtil.isFeatureNotSupportedWithExtAuthCreds(request, this.getEMConnection())) {
                StandbyUtil.logger.debug("External authentication like Kerberos not allowed for FSFO.");
                return 2;
            }
        }
        catch(Exception e) {
            // Any exception is reported as a generic internal error.
            StandbyUtil.logger.error("Exception while verifying Rolling Upgrade status or external authentication like Kerberos.", e);
            return 3;
        }

        StandbyUtil.logger.debug("Pre-check validations completed.");
        return 0;
    }


    public void setEditAfoDestNew() {

    }

     private boolean disableFSFOButton = false;

    public boolean getDisableFSFOButton() {
        // In standalone mode the button is always disabled; otherwise it follows the flag that
        // getEditAfoDestNew sets.
        boolean isSAMode = !EMServletUtil.isEnterpriseMode();
        return (isSAMode || this.disableFSFOButton);
    }

    public void setDisableFSFOButton(boolean disableFSFOButton) {
        this.disableFSFOButton = disableFSFOButton;
    }

    /**
     * This gives the correct editFSFO Wizard Url, to be navigated to.
     * If the database is < 12.2, it would return the old Wizard Url.
     * If the database is >= 12.2, it would return the new UI Url.
     * Special validations have been added for new UI:
     * - Databases with a rolling upgrade in progress are not allowed
     * - Databases which have external authentication like Kerberos are not allowed
     * @return result edit afo wizard url
     */
    public String getEditAfoDestNew() {
        // The classic-UI property short-circuits everything: the old wizard URL is returned with
        // no validation and the button is not disabled.
        if(ConfigManager.getInstance().getBooleanProperty("oracle.sysman.db.ha.enableClassicFastStartFailoverUI", false)) {
            return getEditAfoDest();
        }

        StandbyUtil.logger.debug("Building URL for navigating to new FSFO wizard.");
        HttpServletRequest request = m_pageInfo.getServletRequest();
        Hashtable errors = null;
        StringBuilder mainErrorText = new StringBuilder("");
        try {
            StandbyUtil.setStaticRegMode(m_pageInfo);
            EditProtBean protBean   = this.getEditProtBean();
            if(protBean != null) {
                protBean.setPageInfo(m_pageInfo);
                // A TDE password from the request is passed to the protection bean only when it is
                // non-empty, so an earlier value is not cleared by an empty field.
                String tdePassword = request.getParameter("tdePassword");
                if((tdePassword != null) && !tdePassword.isEmpty()) {
                    protBean.setTdePassword(tdePassword);
                }
            }

            // Errors already on the request are kept and extended with titleText and mainText
            // instead of being replaced.
            errors = (Hashtable) request.getAttribute("errors");

            // Collect any error that disables the FSFO button and set it as request attribute.

            if(errors == null) {
                errors = new Hashtable();
            }

            StandbyUtil.logger.debug("Performing pre-fsfo validations");
            // Checks if rolling upgrade is in progress or kerberos is being used (external authentication)
            int valRes = this.getFsfoPreCheckValidation(request);
            // Each failed pre-check adds one localized line to the error text; for example, a
            // running rolling upgrade adds ROLLING_UPGRADE_STATUS followed by a newline.
            if(valRes != 0) {
                switch(valRes) {
                    case 1:
                        mainErrorText.append(m_DGBundle.getString("ROLLING_UPGRADE_STATUS") + "\n");
                        break;
                    case 2:
                        mainErrorText.append(m_DGBundle.getString("UNSUPPORTED_EXTERNAL_AUTH_ERROR") + "\n");
                        break;
                    case 3:
                        mainErrorText.append(m_DGBundle.getString("INTERNAL_ERROR") + "\n");
                }
            }

            // Empty check for configInfo
            ConfigInfo configInfo = getConfig();
            // This local configInfo shadows the field but holds the same value, taken from
            // getConfig.
            if(configInfo == null){
                StandbyUtil.logger.error("Error while navigating to FSFO wizard. ConfigInfo is null.");
                mainErrorText.append(m_DGBundle.getString("ERROR_FETCHING_CONFIG") + "\n");
            }

            // Empty check for protection mode
            String protMode = (configInfo != null) ? configInfo.getCurProtectionMode() : null;
            StandbyUtil.logger.debug("Protection Mode from the ConfigInfo object is: " + protMode);
            // A null protection mode is reported only when the configuration exists, so a missing
            // configuration produces one error line, not two.
            if(protMode == null && configInfo != null) {
                StandbyUtil.logger.error("Error while navigating to FSFO wizard. Null protection mode.");
                mainErrorText.append(m_DGBundle.getString("ERROR_PROT_MODE") + "\n");
            }


            // The error map is stored on the request even when mainText is empty; only the check
            // below decides whether it counts.
            errors.put("titleText", m_DGBundle.getString("ERROR"));
            errors.put("mainText", mainErrorText.toString());
            m_pageInfo.getServletRequest().setAttribute("errors", errors);

            // Any error text disables the FSFO button, copies request values into the protection
            // bean, sets a redirect back to the Data Guard page and returns the classic wizard
            // URL.
            if(!StandbyUtil.checkEmpty(mainErrorText.toString())) {
               this.setDisableFSFOButton(true);
               StandbyUtil.logger.error(errors);
               if(protBean != null) {
                   BeanUtils.setPropertiesFromRequest(protBean, request, errors);
               }
               request.setAttribute("redirectDest", "/em/console/database/dataguard");
               return getEditAfoDest();
            }
            else if(configInfo.is122()) {
                StandbyUtil.logger.debug("Protection Mode is Max Performance/Max Availability - FSFO allowed. Max Protection although supported, will be bypassed to editAfoMode event handler.");
                // For 12.2 configurations with no errors the new UI is used: its configure page
                // when fast-start failover is DISABLED, and its properties page for any other
                // mode.
                String afoMode = configInfo.getAfoMode();
                if(afoMode.equalsIgnoreCase("DISABLED")) {
                    StandbyUtil.logger.debug("URL to return: " + getEMJetUrlAfo());
                    return getEMJetUrlAfo();
                }
                else {
                    StandbyUtil.logger.debug("URL to return: " + getEMPropsUrlAfo());
                    return getEMPropsUrlAfo();
                }
            }
        }
        catch(Exception e) {
            // Any exception takes the same fallback as a validation error: its message joins the
            // error text, the button is disabled, the redirect is set and the classic URL is
            // returned.
            this.setDisableFSFOButton(true);
            mainErrorText.append(e.getMessage());
            errors.put("titleText", m_DGBundle.getString("ERROR"));
            errors.put("mainText", mainErrorText.toString());
            m_pageInfo.getServletRequest().setAttribute("errors", errors);

            if(!StandbyUtil.checkEmpty(mainErrorText.toString())) {
                StandbyUtil.logger.error(errors);
                if(protBean != null) {
                    BeanUtils.setPropertiesFromRequest(protBean, request, errors);
                }
            }

            StandbyUtil.logger.error("Error while rendering FSFO wizard URL.", e);
            request.setAttribute("redirectDest", "/em/console/database/dataguard");
            return getEditAfoDest();
        }

        // Reached when all validations pass but the configuration is not 12.2.
        StandbyUtil.logger.debug("Database version is below 12.2. Redirecting to the old FSFO wizard ");
        return getEditAfoDest();

    }

    public String getLogSummaryDest() {
        return StandbyUtil.buildURL(m_pageInfo.getServletRequest(),"logSummary");
    }

    public String getPerformanceDest() {
        HttpServletRequest request = m_pageInfo.getServletRequest();

        return StandbyUtil.buildURL(request,
                                    "perfOverview");
    }

    // Set the Primary DB to "RAC" mode
    public void setRACMode(boolean mode) {
        // NOTE: this tells the lower level routines to change
        // the way they save the property
        if (configInfo == null)
            return;

        // Only a true mode on a 10i configuration sets the property. A false mode, or any mode on
        // an older configuration, takes the else branch that re-enables the health check.
        if ( mode && configInfo.is10i() ) {

            // get the dbname
            HttpServletRequest request = m_pageInfo.getServletRequest();
            String db = request.getParameter("dbName");

            Enumeration theEnum = configInfo.getDBEnum();

            while (theEnum.hasMoreElements()) {
                DBInfo dbInfo = (DBInfo) theEnum.nextElement();
                // Without a dbName parameter every member gets clusterdatabase set to true; with
                // one, only the member whose name matches exactly.
                if (db == null || db.equals(dbInfo.getName())) {
                  // "RAC" mode means clusterdatabase set to "true"
                  PropertyInfo newProp = new PropertyInfo("clusterdatabase", "true", 0, "");

                    try {
                      getConfigImpl().setMemberProperty(dbInfo, newProp);
                      if (StandbyUtil.logger.isDebugEnabled()) {
                        StandbyUtil.logger.debug("DBInfo.setProps: setting clusterdatabase ");
                      }
                    } catch (VxxStandbyException ex) {
                      if (StandbyUtil.logger.isDebugEnabled()) {
                        StandbyUtil.logger.debug("ConfigBean.setRACMode exception " + ex);
                      }
                    }
                }
            }

            // Turn off Health Check
            try {
                // The health check is toggled through the configuration's object ID; failures here
                // and in the property updates are only debug-logged, so the caller never sees an
                // error.
                getConfigImpl().toggleHC(configInfo.getObjectID(), "0");
            } catch (VxxStandbyException ex) {
                if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("ConfigBean.setRACMode exception " + ex);
                }
            }


        } else {

            // Toggles the health check with "60" and runs verifyObject on the session, then waits
            // six seconds (6000 ms); an interrupt ends the wait early and is ignored.
            try {
                // Enable health check and restart it
                getConfigImpl().toggleHC(configInfo.getObjectID(), "60");
                getConfigImpl().verifyObject(m_conn);
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException ex1 ) {

               }
            } catch (VxxStandbyException ex) {
                if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("ConfigBean.setRACMode exception " + ex);
                }
            }
        }
     }

    /**
     * Returns chart rows of lag values for each usable standby, or null when none produced a row.
     * The whole pass is skipped for fast refresh, for no configuration, and for configurations
     * before 10.2. Unit flags and refresh times are reset first so that nothing carries over from
     * the previous pass.
     */
    public Vector getMetricData() {

        Vector data = null;


            if (fastRefresh || configInfo == null || !configInfo.is102() ) {
                if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug(
                        "ConfigBean.getMetricData(): skipping metric data");
                }
                return data;
            }

            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug(
                    "ConfigBean.getMetricData(): getting metric data");
            }

        currentChartUnits = m_DGBundle.getString("SECONDS");

        convertToMinutes = false;
        convertToHours = false;
        metricDataRefreshTime = null;


        Vector allDBList = getConfig().getDBList();

        // The member list must be non-null here; unlike updateDGStatus, this loop has no null
        // check.
        for (int i = 0; i < allDBList.size(); i++) {
            DBInfo stdby = (DBInfo) allDBList.elementAt(i);

            if (!stdby.isPrimary()) {
              // Standbys still being created, or whose creation failed or has an unknown result,
              // are skipped and add no row.
              if (stdby.isCreating() || stdby.isCreateFailed() ||
                  stdby.isCreateUnknown()) {
                if (StandbyUtil.logger.isDebugEnabled()) {
                  StandbyUtil.logger.debug(
                      "ConfigBean.getMetricData(): skipping standby, creation in progress: " +
                      stdby.getBrokerName());
                }
                continue;
              }

                Vector res = new Vector();
                CallableStatement cstmt = null;
                StandbyTargetInfo info = null;
                OracleConnection repConn = null;

                try {

                    // The shared repository connection resolves the standby target and runs the
                    // lag query; the finally block leaves it open for later calls.
                    repConn = getNormalRepConn();
                    info = stdby.getDBTargetInfo(repConn);

                    if (info == null) {
                      StandbyUtil.logger.warn(
                          "ConfigBean.getMetricData(): null target info");
                      continue;
                    }

                    // A finished metric thread is discarded and replaced, so each pass asks the
                    // repository to re-evaluate the metric once per standby and never starts a
                    // second run for a target whose thread is still busy. Each new thread gets its
                    // own private connection and closes it itself.
                    MetricThread metricthread =
                        (MetricThread) m_metricThreads.get(info.targetName);
                    if (metricthread != null && metricthread.isDone()) {
                        metricthread = null;
                    }

                    if (metricthread == null) {
                      metricthread =  new MetricThread(info, getPrivRepConnection(), configInfo.is112());
                      m_metricThreads.put(info.targetName,metricthread);
                      metricthread.start();
                      // bwait(1) is called on a newly started thread before the lag values are
                      // read; a reused thread that is still running gets no such call.
                      metricthread.bwait(1);
                    }

                    String metricSql = GET_LAG_VALUES;
                    if (configInfo.is112())
                      metricSql = GET_LAG_VALUES_112;

                    // Bind positions follow the PL/SQL text: 1 and 2 are target name and type. The
                    // 11.2 block repeats them at 3 and 4 for the time zone lookup and returns
                    // outputs at 5 to 10; the older block returns its outputs at 3 to 5.
                    cstmt = repConn.prepareCall(metricSql);
                    cstmt.clearParameters();
                    cstmt.setString(1, info.targetName);
                    cstmt.setString(2, info.targetType);
                    if (configInfo.is112()) {
                      cstmt.setString(3, info.targetName);
                      cstmt.setString(4, info.targetType);
                      cstmt.registerOutParameter(5, Types.VARCHAR); // foTime
                      cstmt.registerOutParameter(6, Types.VARCHAR); // applyLag
                      cstmt.registerOutParameter(7, Types.VARCHAR); // transLag
                      cstmt.registerOutParameter(8, Types.VARCHAR); // applyLagTime
                      cstmt.registerOutParameter(9, Types.VARCHAR); // transLagTime
                      cstmt.registerOutParameter(10, Types.VARCHAR); // timezoneRegion
                    } else {
                      cstmt.registerOutParameter(3, Types.VARCHAR); // foTime
                      cstmt.registerOutParameter(4, Types.VARCHAR); // applyLag
                      cstmt.registerOutParameter(5, Types.VARCHAR); // transLag
                    }
                    cstmt.execute();

                    StandbyUtil.logger.debug(
                        "ResultSet generated from the query.");

                  String fot = null;
                  String lag = null;
                  String pdl = null;
                  String timezoneRegion = null;
                  java.sql.Timestamp applyLagTime = null;
                  java.sql.Timestamp transLagTime = null;

                  if (configInfo.is112()) {
                    fot = cstmt.getString(5);
                    lag = cstmt.getString(6);
                    pdl = cstmt.getString(7);
                    // The lag timestamps are registered as VARCHAR but read with getTimestamp,
                    // which converts the returned text.
                    applyLagTime = cstmt.getTimestamp(8);
                    transLagTime = cstmt.getTimestamp(9);
                    timezoneRegion = cstmt.getString(10);
                  } else {
                    fot = cstmt.getString(3);
                    lag = cstmt.getString(4);
                    pdl = cstmt.getString(5);
                  }
                  // far sync metrics may not be initialized the first time around
                  // set them to zero if they are null
                  if (stdby.isFarSyncStandby()) {
                    // Far sync members get zero lags and current timestamps when a metric is
                    // missing, so they still show in the chart; other standbys with a null lag are
                    // dropped later by getStandbyPerfData.
                    if (fot == null)
                      fot = "0";
                    if (lag == null)
                      lag = "0";
                    if (pdl == null)
                      pdl = "0";
                    if (applyLagTime == null)
                      applyLagTime = new java.sql.Timestamp(System.currentTimeMillis());
                    if (transLagTime == null)
                      transLagTime = new java.sql.Timestamp(System.currentTimeMillis());
                  }
                  if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("ConfigBean.getMetricData: database: " + info.targetName);
                  }
                  res.addElement(fot);
                  if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("ConfigBean.getMetricData: fot: " + fot);
                  }
                  res.addElement(lag);
                  if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("ConfigBean.getMetricData: lag: " + lag);
                  }
                  res.addElement(pdl);
                  if (StandbyUtil.logger.isDebugEnabled()) {
                    StandbyUtil.logger.debug("ConfigBean.getMetricData: pdl: " + pdl);
                  }

                  // A refresh time is recorded only when both timestamps are present; a standby
                  // missing either gets no entry in the image map.
                  if (applyLagTime !=null && !applyLagTime.toString().equals("")
                      && transLagTime !=null && !transLagTime.toString().equals("")) {
                    if (StandbyUtil.logger.isDebugEnabled()) {
                      StandbyUtil.logger.debug("ConfigBean.getMetricData: applyLagTime: " +
                          applyLagTime + " transLagTime: " + transLagTime + " timezoneRegion: " +
                          timezoneRegion);
                    }
                    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                              DateFormat.MEDIUM, this.getLocale());
                    String shortTZ = null;
                    // A blank or missing region leaves shortTZ null, and the times are then shown
                    // without the DATA_REFRESHED prefix or a zone. getDisplayName(true, SHORT)
                    // gives the zone's short daylight-time name, and an unknown region ID resolves
                    // to GMT.
                    if (timezoneRegion != null && !timezoneRegion.trim().equals("")) {
                      java.util.TimeZone tz = java.util.TimeZone.getTimeZone(timezoneRegion);
                      shortTZ = tz.getDisplayName(true, java.util.TimeZone.SHORT);
                    }

                    Object lagTime[] = new Object[3];
                    lagTime[0] = info.targetName;

                    if (shortTZ != null) {
                      String msg = m_DGBundle.getString("DATA_REFRESHED");
                      lagTime[1] = new StringBuffer(msg).append(df.format(applyLagTime)).append(" ")
                          .append(shortTZ).toString();
                      lagTime[2] = new StringBuffer(msg).append(df.format(transLagTime)).append(" ")
                          .append(shortTZ).toString();
                    } else {
                      lagTime[1] = df.format(applyLagTime);
                      lagTime[2] = df.format(transLagTime);
                    }
                    // metricDataRefreshTime is rebuilt on each metric data run. Lookups by name
                    // take the first match.
                    if (metricDataRefreshTime == null) {
                      metricDataRefreshTime = new Vector();
                    }
                    metricDataRefreshTime.add(lagTime);
                  }
                } catch (SQLException e) {
                    // A failed query skips only this standby; the finally block still closes the
                    // statement, because finally runs on continue as well.
                    StandbyUtil.logger.warn(
                        "ConfigBean.getMetricData: SQLException: " +e.getMessage() );
                    continue;
                } catch (Exception e) {
                    StandbyUtil.logger.error(
                        "ConfigBean.getMetricData: Exception: " +
                        e.getMessage());
                    continue;
                } finally {
                  JDBCUtil.close(cstmt);
                    // NOTE: do not close repConn
                    // it may be used again for another operations
                }

                // Runs only after the query succeeded; getStandbyPerfData leaves data unchanged
                // when either lag is null.
                data =
                    getStandbyPerfData(res, data, info.targetName, info.targetType,stdby);


            }
        }

        // round data to correct decimal, and set units flags
        if(convertToHours) {
            // One unit is applied to every row so all bars share a scale, and hours take
            // precedence. Example: one standby at 7300 seconds switches all rows to hours, so 7300
            // becomes 2.0 and 90 becomes 0.0.
            data = convertTimeUnits(3600.0, data);
            currentChartUnits = m_DGBundle.getString("HOURS");
        } else if (convertToMinutes) {
            data = convertTimeUnits(60.0, data);
            currentChartUnits = m_DGBundle.getString("MINUTES");
        }

        return data;
    }

    /**
     * Stores the failover time on the DBInfo, then appends [targetName, Integer transport lag,
     * Integer apply lag] rounded to whole seconds. Example: apply lag "130.6" and transport lag
     * "40" give 131 and 40; 131 exceeds 120, so minutes are chosen unless hours already were.
     */
    private Vector getStandbyPerfData(Vector row, Vector data,
                                      String targetName, String targetType,DBInfo dbInfo ) {

        // row holds fot, lag and pdl values

              dbInfo.fot= (String) row.get(0);

              if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug("ConfigBean.getStandbyPerfData: fot: " + dbInfo.fot);
              }

                String  lag = (String) row.get(1);
                String pdl = (String) row.get(2);

                if ( (lag == null) ||
                        (pdl == null)) {
                        if (StandbyUtil.logger.isDebugEnabled()) {
                            StandbyUtil.logger.debug(
                                "ConfigBean.getStandbyPerfData: null pdl and/or lag");
                        }

                        return data; // skip this row
                }
                if ( data == null) {
                    data = new Vector();
                }
                // Math.rint rounds halves to even, so "2.5" gives 2 and "3.5" gives 4; non-numeric
                // text throws NumberFormatException.
                int lagVal = (int) Math.rint(Double.parseDouble(lag));
                int pdlVal = (int) Math.rint(Double.parseDouble(pdl));

                // check if we should convert to minutes or hours
                if (lagVal > 7200 || pdlVal > 7200)
                    convertToHours = true;
                else if (!convertToHours &&
                         (lagVal > 120 || pdlVal > 120))
                                convertToMinutes = true;

                // Transport lag comes before apply lag, the same column order that
                // convertTimeUnits and getApplyBehindChart use.
                Object[] drow = new Object[3];
                drow[0] = targetName;	     //String
                drow[1] = new Integer(pdlVal);    //Integer
                drow[2] = new Integer(lagVal);    //Integer

                data.add(drow);

        return data;
    }

    // Convert lag times in data vector to specified
    // time unit. Both lag and pdl are integer values
    // in seconds.
    private Vector convertTimeUnits(double units, Vector oldData) {
        // Builds a new list and leaves the input unchanged; each value is divided by units and
        // rounded to one decimal. Example: transport lag 150 with units 60.0 gives rint(25.0)/10 =
        // 2.5 minutes.
        if (oldData == null)
            return null;

        Vector data = new Vector();

        // get the data from vector
        for (int i = 0; i < oldData.size(); i++) {
            Object orow[] = (Object[]) oldData.elementAt(i);

            int     pdlVal = ((Integer) orow[1]).intValue();
            int     lagVal = ((Integer) orow[2]).intValue();

            // this will result in one decimal place
            double dpdlVal = Math.rint(pdlVal/units * 10)/10.0;
            double dlagVal = Math.rint(lagVal/units * 10)/10.0;

            Object nrow[] = new Object[3];
            nrow[0] = (String) orow[0];   // String
            nrow[1] = new Double(dpdlVal);
            nrow[2] = new Double(dlagVal);

            data.add(nrow);
        }

        return data;
    }

    /**
     * For 10.2 configurations the chart uses the metricData that initialize loaded, which may be
     * null. Older releases build rows from each enabled standby's potential data loss and actual
     * apply delay and skip negative values. No current log gives an empty chart, and any exception
     * returns null.
     */
    public SimpleChartDataSource getApplyBehindChart() {

        try {
            if (configInfo != null && configInfo.is102()) { // use actual metric data
                return new SimpleChartDataSource(metricData);

            } else if (configInfo == null || checkIfCurrentLog().equals("")) {
                return new SimpleChartDataSource(new Vector());
            }

            Vector data = new Vector();
            Enumeration theEnum = configInfo.getDBEnum();

            while (theEnum.hasMoreElements()) {
                DBInfo dbInfo = (DBInfo) theEnum.nextElement();

                // skip primary and disabled dbs
                if (dbInfo.isPrimary() || !dbInfo.isEnabled()) {
                    continue;
                }

                // Get the pdl and aad
                double pdl = dbInfo.getPotentialDataLoss();
                double aad = dbInfo.getActualApplyDelay();

                if (pdl < 0.0 || aad < 0.0) {
                    continue;
                }

                Object[] row = new Object[3];

                row[0] = dbInfo.getName();
                row[1] = new Double(pdl);
                row[2] = new Double(aad);
                data.add(row);
            }

            return new SimpleChartDataSource(data);
        } catch (Exception e) {
            return null;
        }
    }

    // for potential data loss and actual apply delay (seconds metrics)
    // we need to generate the custom image map in case there are
    // more than 2 standby databases and the chart is normally vertical
    // and labels are displayed on the x-axis
    public EmChartImageMapDataSource getApplyBehindImageMap()
    {
        EmChartImageMapDataSource chartImageMapDataSource = null;
	EmChartImageMapItem[][] barImageMap = null;


	// no refresh times means no image map

	if ( this.metricDataRefreshTime == null )
	    return null;

        // Before 11.2 the result wraps a null item array, so the chart gets no per-bar text.
        if (configInfo == null || !configInfo.is112()) {
		return new EmChartImageMapDataSource(barImageMap);
        }

        Vector dbList = configInfo.getDBList();

        if (dbList != null && dbList.size() > 1) {

	    int idx = 0;
	    // One row per standby, assuming a single primary, and two cells for the two bars. With
	    // more than two standbys the chart is horizontal and rows fill from the last index
	    // downward. Example: four members give a 3 by 2 array, and the standbys fill rows 2, 1, 0
	    // in list order. Otherwise rows fill upward from 0.
	    barImageMap = new EmChartImageMapItem[dbList.size()-1][2];
	    if  ( getNumStandbys() > 2 ) // idx is dbList.size()-2;
                idx = dbList.size()-2;
	    for (int i=0; i<dbList.size();i++ ){
		DBInfo dbInfo = (DBInfo)dbList.get(i);
		// use the Standby target props
		if (!dbInfo.isPrimary()) {
		  String refreshedTime[] = null;
		  StandbyTargetInfo standbyInfo = dbInfo.getDBTargetInfo();
		  if ( standbyInfo != null ) {
			// look up refresh times records
		    for (int j=0; j<this.metricDataRefreshTime.size(); j++ ) {
			// The first entry whose name matches wins; a standby with no entry leaves its row null
			// and does not move idx.
			Object[] data = (Object[]) metricDataRefreshTime.elementAt(j);
			if(data[0].equals(standbyInfo.getTargetName())){
			      refreshedTime = new String[2];
			      refreshedTime[0] = (String) data[1];
			      refreshedTime[1] = (String) data[2];
			      break;
                            }
                        }

		    if (refreshedTime != null) {
			barImageMap[idx][0] = new EmChartImageMapItem(refreshedTime[0], null);
			barImageMap[idx][1] = new EmChartImageMapItem(refreshedTime[1], null);
			if ( getNumStandbys() > 2 ) {
			   idx--;
			}
			else {
	  		  idx++;
                        }
		    }
		  }
		}
	    }
	}

        chartImageMapDataSource = new EmChartImageMapDataSource(barImageMap);
 	return chartImageMapDataSource;

    }

    /**
     * Counts every member except one, assuming a single primary; returns zero when there is no
     * configuration.
     */
    public int getNumStandbys() {
        int num = 0;

        if (configInfo != null) {
            num = configInfo.getDBSize() - 1;
        }
        return num;
    }


    public DBInfo getCurrentDB() {
        if(configInfo != null)
          return configInfo.getDB( dbName );
        else
          return null;
    }

    public DBInfo getContextDBInfo() {
        return getContextDBInfo(null);
    }

    /**
     * Finds the first member that matches the page's target name and caches it. Nothing in this
     * class clears the cache, so later calls return the same member even after initialize. A
     * SQLException for one member is logged and the search moves on.
     */
    public DBInfo getContextDBInfo(OracleConnection conn) {
        if (m_contextDBInfo == null) {
            if (configInfo != null) {
                Enumeration theEnum = configInfo.getDBEnum();

                while (theEnum.hasMoreElements()) {
                    DBInfo dbInfo = (DBInfo) theEnum.nextElement();

            // do not use partial match


                    try {
                        if (StandbyUtil.targetMatch(getTargetName(),dbInfo, m_pageInfo, conn)) {
                            m_contextDBInfo = dbInfo;
                            break;
                        }
                    } catch ( SQLException ex ) {
                        StandbyUtil.logger.error(
                            "ConfigBean:getContextDBInfo() VxxStandbyException:" +
                            ex.getMessage());
                    }
                }
            }
        }
        return m_contextDBInfo;
    }

    public String getPrimaryStatus() {
        HttpServletRequest request = m_pageInfo.getServletRequest();
        if ((configInfo == null) || (configInfo.getPrimary() == null))
            return StandbyUtil.getImagePath(m_pageInfo, "images/blank.gif");
        else
            return configInfo.getPrimary().getStatusIcon();
    }

    /**
     * The 10.2 check runs after the 10i check, so a primary that reports both gets the RNA title;
     * getTitleRNA and getChartUnits use the same order.
     */
    public String getTitlePDL() {


        String title = m_DGBundle.getString("DNRL");

        if(configInfo != null){
            DBInfo primary = configInfo.getPrimary();
            if(primary != null){
                if(primary.is10i()){
                    title = m_DGBundle.getString("DNRMB");
                }
                if(primary.is102()){
                     title = m_DGBundle.getString("RNA");
                }
            }
        }
        return title;
    }



    public String getChartDesc() {

        String title = m_DGBundle.getString("SPS_DESC");

        if(configInfo != null){
            DBInfo primary = configInfo.getPrimary();
            if(primary != null){
                if(primary.is102()){
                    title =  StandbyUtil.getMessage("PDL_DESC3",m_DGBundle);
                }
            }
        }
        return title;
    }

    /**
     * 450 pixels for up to two standbys; beyond that, 300 plus 25 per standby, capped at 500.
     * Example: four standbys give 400, and eight or more give 500.
     */
    public String getChartWidth() {
        String size = "450";
        if( getNumStandbys() > 2 ) {

            int max = 300 + 25 * getNumStandbys();
            if( max > 500 )
                max = 500;

            size = Integer.toString(max);
        }
        return size;
    }

    /**
     * 150 pixels for up to two standbys; beyond that, 180 plus 10 per standby, capped at 500.
     * Example: four standbys give 220.
     */
    public String getChartHeight() {
        String size = "150";
        if ( getNumStandbys() > 2 )
         {

          int max = 180 + 10 * getNumStandbys();
          if (max > 500) {
        		max = 500;
    	}
          size = Integer.toString(max);
        }
        return size;
    }

    public String getChartLegendPosition() {
        String pos = "east";
        if(getNumStandbys() > 2)
            pos = "south";

        return pos;
    }

    public String getChartOrientation() {
        String pos = "vertical";
        if(getNumStandbys() > 2)
            pos = "horizontal";

        return pos;
    }

    /**
     * With more than two standbys the chart is horizontal, so the units label goes on the X axis;
     * otherwise it goes on the Y axis, and the other axis gets null.
     */
    public String getChartUnitsXAxis() {
        if(getNumStandbys() > 2)
            return getChartUnits();

        return null;
    }

    public String getChartUnitsYAxis() {
        if(getNumStandbys() <= 2)
            return getChartUnits();

        return null;
    }

    /**
     * 10.2 primaries return the units chosen by the last metric pass (seconds, minutes or hours);
     * 10i primaries return MB; any other case returns LOGS.
     */
    public String getChartUnits() {

        String title = m_DGBundle.getString("LOGS");

        if(configInfo != null){
            DBInfo primary = configInfo.getPrimary();
            if(primary != null){
                if(primary.is10i()){
                    title = m_DGBundle.getString("MB");
                }
                if(primary.is102()){
                     return(currentChartUnits);
                }
            }
        }
        return title;
    }

    public String getTitleRNA() {
        String title = m_DGBundle.getString("DNAL");

        if(configInfo != null){
            DBInfo primary = configInfo.getPrimary();
            if(primary != null){
                if(primary.is10i()){
                    title = m_DGBundle.getString("DNAMB");
                }
                if(primary.is102()){
                     title = m_DGBundle.getString("LAG");
                }
            }
        }
        return title;

    }


    /**
     * Reopens the connection only when the cached one is missing or closed and a pageInfo exists.
     * On failure the error is reported on the page and the old value, possibly null or closed, is
     * returned.
     */
    public OracleConnection getNormalRepConn() {

        try {
            if ((m_normalRepConn == null || m_normalRepConn.isClosed()) && (m_pageInfo != null))

                    m_normalRepConn = StandbyUtil.getRepConnection(m_pageInfo);

        } catch ( SQLException ex ) {
        	StandbyUtil.logger.error( "ConfigBean:getNormalRepConn(): SQLException " + ex );
        	StandbyUtil.handleError(m_pageInfo,ex,m_DGBundle);
        } catch (Exception ex) {

            StandbyUtil.logger.error(
                "ConfigBean:getNormalRepConn(): Exception " + ex);
            StandbyUtil.handleError(m_pageInfo,ex,m_DGBundle);
        }

        return m_normalRepConn;
    }

    public void setNormalRepConn(OracleConnection normalRepConn) {
        this.m_normalRepConn = normalRepConn;
    }

    /**
     * Reads the target's DataGuardStatus property from the repository. For a primary whose session
     * is release 10.2 or later, it marks the bean non-broker and replaces configInfo with one
     * built from the database's archive destinations. Any exception is logged and the current flag
     * returned; nothing in this class resets the flag to false.
     */
    public boolean isNonBrokerPrimary(){
        String primary = "";
        OracleConnection repSess = null;
        TargetProperties props = null;
        try {
            repSess = StandbyUtil.getRepConnection(m_pageInfo);
            props = StandbyTargetService.getTargetProperties(repSess, m_targetName, m_targetType,m_DGBundle );
            if(props !=  null){
                 primary = props.getValue("DataGuardStatus");
            }
            if(primary != null && primary.equals("Primary")){
                if(m_conn.isVersionEqualOrHigher("10.2")){
                    m_isNonBroker = true;
                    parseNonBrokerConfig(repSess, props);
                }
            }
        } catch (Exception ex) {
            StandbyUtil.logger.warn(
                                    "ConfigBean:isNonBrokerPrimary() Exception:" +
                                    ex.getMessage());
        }
        return(m_isNonBroker);
    }

    /**
     * Builds a configuration without broker data: flagged 10.2, state OFFLINE, and a primary with
     * one empty InstanceInfo that is RAC when the target type is rac_database. One member is then
     * added per standby destination, and the previous configInfo is discarded.
     */
    public void parseNonBrokerConfig(OracleConnection repSess, TargetProperties props){

       configInfo = new ConfigInfo();
            configInfo.setConfigBean(this);
           configInfo.setIs102(true);

        // FIXX: this doesn't really apply to non-broker configs
            configInfo.setState("OFFLINE");


              DBInfo primarySite = new DBInfo( m_DGBundle);

                primarySite.setPrimary(true);
                primarySite.setParent(configInfo);
                primarySite.setState("PRIMARY");

                primarySite.setDefaultState("PRIMARY");
            primarySite.setStandbyType("physical");
        primarySite.setName(m_targetName);
        primarySite.setRAC(m_targetType.equals("rac_database"));

        InstanceInfo pdb = new InstanceInfo();
        primarySite.addInstance(pdb);

        configInfo.addDB(primarySite);

        addAllStandbys(repSess);


    }

    public void addAllStandbys(OracleConnection repSess){
    OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        try {

            // Standby destinations come from the database session m_conn, not the repository; each
            // db_unique_name is mapped to a console target, and a destination with no target is
            // skipped.
            String sql =
                "select db_unique_name from v$archive_dest where target='STANDBY'";
            pstmt =
                    (OraclePreparedStatement) m_conn.prepareStatement(sql);
            rset = (OracleResultSet)  pstmt.executeQuery();

            while (rset.next()) {
                String name = rset.getString(1);
                String[] target =
                StandbyTargetService.getTargetFromDBUniqueName(m_pageInfo, name);
                if(target != null){
                    // The lookup returns type first and name second, matching addStandby's
                    // parameter order.
                    addStandby( target[0], target[1], repSess);
                }
            }

        } catch (SQLException e) {
            StandbyUtil.logger.error(
                    "ConfigBean.getStandbyDests SQLException " + e);
            return;
        } finally {
            JDBCUtil.close(pstmt, rset);
        }
    }

    public boolean isNonBrokerConfig() {
        return m_isNonBroker;
    }


    /**
     * If the property lookup throws, the standby is left out. A null property set, or any status
     * other than "Physical Standby" (case ignored), marks the standby logical.
     */
    public void addStandby( String targetType, String targetName, OracleConnection repSess){
        TargetProperties props = null;

        try {
            props = StandbyTargetService.getTargetProperties(repSess, targetName,
                                                      targetType,m_DGBundle);
        } catch (Exception e) {
            StandbyUtil.logger.error("ConfigBean.addStandby Exception " + e);
            return;
        }


     DBInfo standbySite = new DBInfo( m_DGBundle);
    standbySite.setPrimary(false);
    standbySite.setParent(configInfo);
    standbySite.setState("STANDBY");
    standbySite.setDefaultState("STANDBY");
    standbySite.setName(targetName);
        String stype = (props != null) ? props.getValue("DataGuardStatus") : null;
    if(stype != null && stype.equalsIgnoreCase("Physical Standby")){
        standbySite.setStandbyType("physical");
    }
    else{
        standbySite.setStandbyType("logical");
    }
    standbySite.setRAC(targetType.equals("rac_database"));
    InstanceInfo pdb = new InstanceInfo();
    standbySite.addInstance(pdb);
    configInfo.addDB(standbySite);

    }

    public void testAddDB(){

    }

    /**
     * Loads all database credentials, then reads the test state stored in the primary's
     * guiproperty3. A test already in progress or being deleted is refused with a message.
     * Otherwise the state becomes DGTestInProg unless the test was paused, and a TestThread runs
     * the load. An error before the thread starts returns the exception message.
     */
    public String startTest(PageInfo pageInfo){
        DBInfo primary = getConfig().getPrimary();
        String objectID = primary.getDBObjectID();
        PreparedStatement stmt = null;
        EMConnection conn = null;
        String prop ="";
        try{
          ConnectionUtil.getAllDBCreds(this, m_pageInfo,"startTest", true);
          prop = getTestProp(this,m_conn);

          if(prop.equals("DGTestInProg")){
             return(m_DGBundle.getString("PERF_ALREADY_STARTED")); }

             if (prop.equals("DGTestDeleting")){
             return(m_DGBundle.getString("RESTART_TEST")); }


        }
        catch(Exception e){
            StandbyUtil.logger.error("ConfigBean.startTest exception " + e);
            return e.getMessage();
        }finally {
                JDBCUtil.close(stmt);
        }

        // A paused test keeps its state here; TestThread then sets DGTestInProg itself and skips
        // creating the schema objects when it reads DGTestPaused.
        if (!prop.equals("DGTestPaused"))
                        setTestProp("DGTestInProg",this);

        Thread thread = new Thread( new TestThread(this));
        thread.start();
        return( m_DGBundle.getString("PERF_START_TEST"));
    }

    public boolean isTestPaused(){
        DBInfo primary = getConfig().getPrimary();

        // Reads the primary's cached copy of the state, which setTestProp updates together with
        // the stored property.
        return(primary.getGProp3().equals("DGTestPaused") );
    }

       /**
        * Opens its own connection to the primary in the constructor, on the calling thread; on the
        * worker thread it drops the test objects and closes that connection.
        */
       public class DeleteThread implements Runnable {
        EMConnection conn = null;
        ConfigBean bean = null;

        public DeleteThread(ConfigBean _bean ){
                bean = _bean;
                conn = ConnectionUtil.getDBConnection(m_pageInfo,bean,bean.getConfig().getPrimary());
        }

        public void run(){
                cleanTests(bean,conn);
                JDBCUtil.close(conn);
                conn = null;
         }
         }


    public boolean isTestInProg(){
        DBInfo primary = getConfig().getPrimary();

        return(primary.getGProp3().equals("DGTestInProg") );
    }

    public boolean isTestRunning(){
        return( isTestPaused() || isTestInProg() );
    }

    /**
     * The state is set to done before the delete thread starts, so a running TestThread on a 10i
     * configuration reads a value other than DGTestInProg after its current block and leaves its
     * loop.
     */
    public String stopTest(){
        setTestProp("done",this);
        Thread thread = new Thread( new DeleteThread(this));
        thread.start();

        return(m_DGBundle.getString("PERF_STOP_TEST"));
    }
    /**
     * Pausing only changes the stored state; the schema stays in place, so a later startTest
     * resumes without recreating it.
     */
    public String pauseTest(){
        setTestProp("DGTestPaused",this);
        return( m_DGBundle.getString("PERF_PAUSE_TEST") );
    }

    /**
     * Creates the test schema in dependency order: locked user, tablespace grant, sequence, test
     * table filled from dba_objects using the sequence, counter table seeded with 0, then the two
     * indexes. The first failing statement stops the rest and is logged; objects already created
     * remain until cleanTests drops them.
     */
    public void setupTest( EMConnection conn) {

        PreparedStatement stmt1 = null;
        PreparedStatement stmt2 = null;
        PreparedStatement stmt3 = null;
        PreparedStatement stmt4 = null;
        PreparedStatement stmt5 = null;
        PreparedStatement stmt6 = null;
        PreparedStatement stmt7 = null;
        PreparedStatement stmt8 = null;
        try{
            String usr = "create user dgTest identified by DGTEST_PASSWORD account lock";
            String gnt = "grant unlimited tablespace to dgTest";
            String seq = "create sequence dgTest.dgseq start with 1 increment by 1 cache 10000";
            String sql = "create table dgTest.dataguard_test as select object_name,object_id,dgTest.dgseq.nextval from dba_objects";
            String ctr = "create table dgTest.dataguard_counter (progress number primary key)";
            String clr = "insert into dgTest.dataguard_counter values (0)";
            String idx = "create index dgTest.dataguard_test_object_name on dgTest.dataguard_test(object_name)";
            String idxU = "create unique index dgTest.counter on dgTest.dataguard_test(nextval)";

            if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("ConfigBean.runTest creating tables ");

            // Each statement has its own PreparedStatement so the finally block can close every
            // one that was opened.
            stmt1 = conn.prepareStatement(usr);
            stmt1.execute();
            stmt2 = conn.prepareStatement(gnt);
            stmt2.execute();
            stmt3 = conn.prepareStatement(seq);
            stmt3.execute();
            stmt4 = conn.prepareStatement(sql);
            stmt4.execute();
            stmt5 = conn.prepareStatement(ctr);
            stmt5.execute();
            stmt6 = conn.prepareStatement(clr);
            stmt6.execute();
            stmt7 = conn.prepareStatement(idx);
            stmt7.execute();
            stmt8 = conn.prepareStatement(idxU);
            stmt8.execute();

             if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("ConfigBean.runTest done creating tables ");
        }
        catch(SQLException e){

            StandbyUtil.logger.error("ConfigBean.setupTest exception "  + e );
                return;
        }
        finally {
            JDBCUtil.close(stmt1);
            JDBCUtil.close(stmt2);
            JDBCUtil.close(stmt3);
            JDBCUtil.close(stmt4);
            JDBCUtil.close(stmt5);
            JDBCUtil.close(stmt6);
            JDBCUtil.close(stmt7);
            JDBCUtil.close(stmt8);
        }
    }

    /**
     * Load-test worker. The constructor opens a connection to the primary on the calling thread
     * and records whether any member is a logical standby.
     */
    public class TestThread implements Runnable {
        EMConnection conn = null;
        ConfigBean bean = null;
        boolean isLog = false;

        public TestThread( ConfigBean _bean ){
                bean = _bean;
                conn = ConnectionUtil.getDBConnection(m_pageInfo,bean,bean.getConfig().getPrimary());
                Vector allDBList = getConfig().getDBList();
                DBInfo dbInfo = null;
                for (int i = 0; i < allDBList.size(); i ++){
                 dbInfo = (DBInfo)allDBList.elementAt(i);
                 // A single logical standby anywhere in the configuration is enough to switch the
                 // whole test to the smaller batches.
                 if(dbInfo.isLogicalStandby()){
                    isLog = true;
               }
              }
        }

        public void run(){
                // Each execution runs 200 iterations that insert, update, delete and commit rows
                // and bump the counter twice, so the progress that TESTSQL reads grows by 400 per
                // block. With a logical standby each batch copies or deletes rows where rownum <
                // 5, which is 4 rows; otherwise rownum < 100, which is 99 rows.
                String runSQL = "declare "
                                      + " obj_count NUMBER; "
                                      + " begin "
                                      + " for i in 1..200 "
                                      + "    loop "
                                      + "     insert into dgTest.dataguard_test select object_name,object_id,dgTest.dgseq.nextval from dgTest.dataguard_test where rownum < "
                                      + (isLog ? "5; " : "100; ")
                                      + "     update dgTest.dataguard_test set object_name = 'DG Test Demo' where object_name like 'DBA%'; "
                                      + "     commit; "
                                      + "     update dgTest.dataguard_counter set progress = (select progress+1 FROM dgTest.dataguard_counter); "
                                      + "     commit; "
                                      + "     select count(*) into obj_count from dgTest.dataguard_test where object_name like 'DG Test Demo'; "
                                      + "     delete dgTest.dataguard_test where object_name like 'DG Test Demo'; "
                                      + "     delete from dgTest.dataguard_test where rownum < "
                                      + (isLog ? "5; " : "100; ")
                                      + "     commit; "
                                      + "     update dgTest.dataguard_counter set progress = (select progress+1 FROM dgTest.dataguard_counter); "
                                      + "     commit; "
                                      +"    end loop; "
                                      +" end; ";

                /** check if connection was successfully made */
                /** if exception was thrown this should not be triggered */
                if (conn == null){
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.debug("ConfigBean.runTest: no connection ");
                    return;
                }

                PreparedStatement stmt = null;
                String prop  = getTestProp(bean,conn);

                // A paused test resumes on the existing schema; otherwise the objects are created
                // first. A failed setup is only logged, and the block that follows then fails and
                // ends the thread.
                if(!prop.equals("DGTestPaused"))
                        setupTest(conn);

                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("ConfigBean.runTest: starting test "  + isLog);

                setTestProp("DGTestInProg",bean);
                int loop=0;

                try{

                    try{
                                // Waits one second before the first block runs.
                                Thread.sleep(1000);
                    } catch(InterruptedException ex){
                    }

                    stmt= conn.prepareStatement(runSQL);

                    // The loop repeats while the configuration is not 10i or the stored state is
                    // still DGTestInProg. On a 10i configuration a pause or stop ends it after the
                    // current block; otherwise only an exception ends it. The finally block closes
                    // the statement and connection in either case.
                    do{
                        if (StandbyUtil.logger.isDebugEnabled()){
                            StandbyUtil.logger.debug("ConfigBean.runTest: running another test ...");
                        }
                        stmt.execute();
                        loop++;

                        prop  = getTestProp(bean,conn);

                     } while ((!getIs10i() || prop.equals("DGTestInProg")));
                    return;
                }
                catch(Exception e)  {
                    if (StandbyUtil.logger.isDebugEnabled()){
                        StandbyUtil.logger.debug("ConfigBean.runTest exception " + e );
                    }
                }
                finally {
                        JDBCUtil.close(stmt);
                        JDBCUtil.close(conn);
                        conn = null;
                }
                if ( StandbyUtil.logger.isDebugEnabled() ){
                    StandbyUtil.logger.debug("ConfigBean.runTest: thread exiting");
                }
        }
    }

    // Stores the test state in guiproperty3 of the primary
    public void setTestProp( String val,ConfigBean bean){

        // Updates the primary's cached value first, then the stored member property through the
        // configuration implementation; if storing fails, the error is logged and the cached value
        // stays changed.
        DBInfo primary = getConfig().getPrimary();
        try
        {
            primary.setGProp3(val);
            bean.getConfigImpl().setMemberProperty(bean.getConfig().getPrimary(),"guiproperty3",val);
        }
        catch(VxxStandbyException e)
        {
            StandbyUtil.logger.error( "ConfigBean.setTestProp VxxStandbyException: " + e.getMessage() ) ;
        }
    }

    /**
     * Reads the stored value fresh through the given connection; any failure is logged and the
     * empty string returned, which matches none of the test states.
     */
    public String getTestProp(ConfigBean bean ,EMConnection conn ){
        String prop = "";

        try{

            DBInfo dbInfo = bean.getConfig().getPrimary();
            prop=bean.getConfigImpl().getMemberProperty("guiproperty3",dbInfo,conn );
        }
        catch(Exception e){
            StandbyUtil.logger.error("ConfigBean.getTestProp exception "  + e );
        }
        return(prop);
    }


    // delete test_objects when desc tests are complete
    public void cleanTests(ConfigBean bean, EMConnection conn) {

        // With no connection, nothing is dropped and the state is unchanged. Otherwise the state
        // reads DGTestDeleting while the counter table, both indexes, the sequence, the test table
        // and finally the user are dropped. Each failure is only warned, so the remaining drops
        // still run, and the state ends as done.
        if ( conn != null ) {
          setTestProp("DGTestDeleting",bean);
          deleteTestObject( conn, "drop table dgTest.dataguard_counter");
          deleteTestObject( conn, "drop index dgTest.dataguard_test_object_name");
          deleteTestObject( conn, "drop index dgTest.counter");
          deleteTestObject( conn, "drop sequence dgTest.dgseq");
          deleteTestObject( conn, "drop table dgTest.dataguard_test");
          deleteTestObject( conn, "drop user dgTest");
          setTestProp("done",bean);
        }

        if ( StandbyUtil.logger.isDebugEnabled() )
          StandbyUtil.logger.debug("ConfigBean.cleanTest: tables dropped - test completed.");

    }

   /**
    * A failed drop, for example of an object that was never created, is logged as a warning and
    * not thrown, so cleanTests continues.
    */
   public void  deleteTestObject( EMConnection conn,String sql ) {
        PreparedStatement stmt = null;
        try {

            stmt = conn.prepareStatement(sql);
            stmt.execute();

        } catch(SQLException e){
            StandbyUtil.logger.warn("ConfigBean.deleteTest exception " + e );
        } finally {
            JDBCUtil.close(stmt);
        }
    }



    /**
     * Forces an archive of the primary's current online log over a new connection, closed
     * afterwards; returns the SQL error text on failure or the success message.
     */
    public String switchLog(PageInfo pageInfo){
        Statement stmt = null;
        EMConnection conn = null;
        try{

            conn = ConnectionUtil.getDBConnection(pageInfo,this,getConfig().getPrimary());
            stmt = conn.createStatement();
            stmt.execute("ALTER SYSTEM ARCHIVE LOG CURRENT");

        }
        catch(SQLException e){
            StandbyUtil.logger.error("ConfigBean.startTest exception " + e);
            return e.getMessage();
        }finally {
                JDBCUtil.close(conn , stmt);
        }
        return(m_DGBundle.getString("SWITCH_LOG_SUCCESS"));
    }

    /**
     * Asks the repository to re-evaluate the standby performance metric for one target, using the
     * 11.2 metric group when requested, and skips targets of type oracle_dblra. The thread owns
     * its connection and closes it. isDone becomes true when the thread finishes, even after an
     * exception, so getMetricData can replace it.
     */
    private static class MetricThread extends DGThread
    {
      private StandbyTargetInfo targetInfo;
      private boolean isDone;
      private boolean is112 = false;
      OracleConnection repConn;
      public MetricThread( StandbyTargetInfo info,OracleConnection repconn,boolean is112db)
	{
	  targetInfo = info;
	  repConn = repconn;
          is112 = is112db;
	}

      @Override
      protected void runOperation()
	{
	  try
	    {
	      isDone = false;
	      String metricName = "dataguard_sperf";
              if (is112)
                metricName = "dataguard_sperf_112";
	      if(! targetInfo.targetType.equals("oracle_dblra")){
	        StandbyTargetService.reevaluateMetric(repConn, metricName, targetInfo.targetName, targetInfo.targetType);
	      }
	      isDone = true;
	    }
	  catch(Exception e)
	    {
	      StandbyUtil.logger.error("ConfigBean.MetricThread: " + e.toString());
	    }
	  finally
	    {
	      JDBCUtil.close(repConn);
	      isDone = true;
	    }
	}

      public boolean isDone()
	{
	  return isDone;
	}
    }

    public boolean getRenderAddFarSyncBtn() {
        // Shown only for 12.0 configurations that have a primary.
        if ( configInfo != null && configInfo.getPrimary() != null && configInfo.is120()) {
            return true;
        }
        return false;
    }

    public boolean getRenderDBLRABtn() {
        if (configInfo != null && configInfo.getPrimary() != null && configInfo.is12102()) {
            return StandbyUtil.isDBLRADiscovered();
        }
        return false;
    }

    /**
    * Return specific connection for this target.
    * @param targetInfo
    */
    public EMConnection getTargetConnection(DBInfo targetInfo) {
        // Looks a connection up by the member's name and type, then by its repository target name
        // and type when the first lookup finds none.
        EMConnection sconn = getConnMgr().getConnection(targetInfo.getName(),targetInfo.getTargetType());
        if(sconn == null && targetInfo != null) {
            sconn =  getConnMgr().getConnection(targetInfo.getDBTargetInfo().getTargetName(),targetInfo.getDBTargetInfo().getTargetType());
        }
        return sconn;
    }

    // NOTE: If returning EM displayNames fails, this method will return modified list with db unique names.
    private List<String> getEMNamesForAfoTargets(List<String> dbNameList) throws Exception {
        // Maps each unique name to its console target name and returns the results in input order,
        // one entry per input. Failure to get a repository connection throws VxxStandbyException.
        // Query failures are rethrown after logging, and getAfoModeString then shows the raw
        // names.
        OracleConnection conn   = null;
        OraclePreparedStatement  stmt   = null;
        OracleResultSet   result = null;
        Map<String, String> targetsMap = new HashMap<String, String>();// Store DB names unique name as key and EM display name as value in the map
        for(String s : dbNameList) {
            targetsMap.put(s, "");
        }
        // The names are joined with commas and bound once. The SQL turns "a,b" into the quoted
        // list "a","b" for xmltable, then trims and lower-cases each token, so DBName is matched
        // without regard to case.
        String dbUnqNames = String.join(",", dbNameList);
        List<String> targetNamesList = new ArrayList<String>();

        try {
            conn = getNormalRepConn();
            if ( conn == null ) {
                StandbyUtil.logger.error("ConfigBean:getEMNamesForAfoTargets(): Null repository connection! " );
                throw new VxxStandbyException(m_DGBundle.getString("NO_REPOSITORY_CONNECTION"));
            }
        }
        catch ( Exception e ) {
            StandbyUtil.logger.error("ConfigBean:getEMNamesForAfoTargets(): Exception fetching repository connection: " , e);
            throw new VxxStandbyException(m_DGBundle.getString("NO_REPOSITORY_CONNECTION") + ":\n " +e.getLocalizedMessage());
        }

        try {

            stmt = (OracleCallableStatement) conn.prepareCall("select a.target_name as TARGET_NAME, a.target_type as TARGET_TYPE, \n" +
                    "b.property_value as DB_UNIQUE_NAME, b.target_guid as TARGET_GUID \n" +
                    "from mgmt$target_properties a, mgmt$target_properties b \n" +
                    "where a.target_guid=b.target_guid \n" +
                    "and b.property_name='DBName' and lower(b.property_value) IN \n" +
                    "( \n" +
                    "    SELECT distinct lower(TRIM(column_value)) token from \n" +
                    "    xmltable ( ( '\"'  || replace(?, ',', '\",\"')  || '\"' ) ) \n" +
                    ") \n" +
                    "and a.target_type in ('oracle_database','rac_database','oracle_farsync','oracle_dblra')\n" +
                    "and a.property_name='MetricScope' and a.property_value='DB'\n" +
                    "order by a.target_type desc");

            stmt.setString(1, dbUnqNames);

            result = (OracleResultSet)stmt.executeQuery();

            // Rows arrive in descending target_type order, and a later row for the same unique
            // name overwrites an earlier one, so the row sorted last wins.
            while (result.next()) {
                String dbUniqueName =  result.getString("DB_UNIQUE_NAME");
                String targetName = result.getString("TARGET_NAME");
                if(!StandbyUtil.checkEmpty(dbUniqueName)) {
                    targetsMap.put(dbUniqueName, targetName);
                }
            }

            // Entries that stayed empty fall back to the unique name itself, so the output always
            // has one non-empty entry per input.
            for(String s : dbNameList) {
                if(StandbyUtil.checkEmpty(targetsMap.get(s))) {
                    StandbyUtil.logger.error("Target details could not be fetched for member: " + s + ". The target may not be discovered. Displaying db unique name instead.");
                    targetsMap.put(s, s);
                }
                targetNamesList.add(targetsMap.get(s));
            }
        }
        catch (Exception e) {
            StandbyUtil.logger.error("Exception while fetching EM target names for FSFO targets. ", e);
            throw e;
        }
        finally {
            JDBCUtil.close(stmt, result);
        }
        return targetNamesList;
    }


    /**
     *  Returns URL for FSFOUI
     * @return jetUrl
     */
    public String getJetUrlAfo() throws Exception{

        return getFsfoUrlWithParam("FSFODriver");
    }

    /**
     *  Returns URL for FSFOUI Property Extension
     * @return jetUrl
     */
    public String getPropsUrlAfo() throws Exception{

        return getFsfoUrlWithParam("FSFOProps");
    }

    /**
     *  Returns url for EMJET harness with FSFO parameter
     * @return jetUrl
     */
    public String getEMJetUrlAfo() {
        return getEMJetUrlFSFOBase("FSFODriver");
    }

    /**
     *  Returns url for EMJET harness with FSFO Props parameter
     * @return jetUrl
     */
    public String getEMPropsUrlAfo() {
        return getEMJetUrlFSFOBase("FSFOProps");
    }

    /**
     * Builds the new FSFO UI URL under /faces and picks the page by param; an unknown param leaves
     * only /faces. Target and type come from the request. When the repository reports that target
     * as not primary, they are replaced by its primary's name and type, and a lookup error keeps
     * the request values.
     */
    public String getEMJetUrlFSFOBase(String param) {
        StringBuilder baseUrl = new StringBuilder("/faces");

        // Append OJR Parameter
        if(param.equalsIgnoreCase("FSFODriver")) {
            baseUrl.append("/db-dg-configure-fsfo");
        }
        else if(param.equalsIgnoreCase("FSFOProps")) {
            baseUrl.append("/db-dg-load-fsfo");
        }

        String target = m_pageInfo.getServletRequest().getParameter("target");
        String type   = m_pageInfo.getServletRequest().getParameter("type");

        // Use the target and type from the request parameters;
        // if that target is not a primary, switch to its primary database.
        try {
            OracleConnection repConn = getNormalRepConn();
            String databaseRole = StandbyUtil.getDatabaseRole(repConn, target, type);
            if(!"Primary".equalsIgnoreCase(databaseRole)) {
                String primaryDatabaseId = RecUtils.getPrimaryTargetGuid(repConn, RecUtils.getTargetGuidFromMgmtTargets(repConn, target, type));
                if(!LangUtil.isEmpty(primaryDatabaseId)) {
                    String[] primaryDatabaseDetails = RecUtils.getTargetNameTargetTypeFromMgmtTargets(repConn, primaryDatabaseId);
                    if(primaryDatabaseDetails != null && primaryDatabaseDetails.length > 1) {
                        target = primaryDatabaseDetails[0];
                        type = primaryDatabaseDetails[1];
                    }
                }
            }
        }
        catch(Exception e) {
            StandbyUtil.logger.error("Exception while fetching primary while generating FSFO JET UI.", e);
        }

        HashMap props = new HashMap();
        StandbyUtil.logger.debug("ConfigBean.getEMJetUrlFSFOBase(): Parameter 'ojr' from the URL: " + param);
        StandbyUtil.logger.debug("ConfigBean.getEMJetUrlFSFOBase(): Parameter 'target' from the URL: " + target);
        StandbyUtil.logger.debug("ConfigBean.getEMJetUrlFSFOBase(): Parameter 'type' from the URL: " + type);

        props.put("ojr", param);
        props.put("target", target);
        props.put("type", type);

        String namedCred="";

        // The named credential is added to the URL only when one is found; a failed lookup is
        // logged and the URL is built without it.
        try {
            namedCred = StandbyUtil.getNamedCredsForDbTarget(target, type);
            StandbyUtil.logger.debug("Fetched named credentials: " + namedCred);
            if(!RecUtils.isNullOrEmpty(namedCred)) {
                props.put("dbCredName", namedCred);
            }
        }
        catch(Exception e) {
            StandbyUtil.logger.error("Exception while fetching named credentials while generating FSFO JET UI.", e);
        }

        String finalUrl = URLUtil.getURL(baseUrl.toString(), props);
        StandbyUtil.logger.debug("ConfigBean.getEMJetUrlFSFOBase(): The final URL formed is: " + finalUrl);
        return finalUrl;
    }

    /**
     * Builds the FSFO UI URL from the current JSF request; target and type are required, and
     * either one empty throws VxxStandbyException. The request's dbCredName parameter is only
     * logged. The value in the URL comes from the named-credential lookup, and when none is found
     * the URL carries no credential.
     */
    private String getFsfoUrlWithParam(String param) throws Exception{
        String url = "/db/fsfoui/index.html";
        PageInfo pageInfo =  getPageInfoLocal();

        if (pageInfo == null) {
            StandbyUtil.logger.error("PageInfo object is null.");
            throw new  VxxStandbyException("PageInfo object is null.");
        }

        String target = pageInfo.getServletRequest().getParameter("target");
        String type   = pageInfo.getServletRequest().getParameter("type");
        String dbCredName   = pageInfo.getServletRequest().getParameter("dbCredName");

        // Early check on target and type - they are mandatory
        if(StandbyUtil.checkEmpty(target) || StandbyUtil.checkEmpty(type)) {
            StandbyUtil.logger.error("Error navigating to fast-start failover wizard. Target, type, and named db credentials are mandatory for configuring fast-start failover.");
            throw new  VxxStandbyException("Error navigating to fast-start failover wizard. Target, type, and named db credentials are mandatory for configuring fast-start failover.");
        }

        HashMap props = new HashMap();
        StandbyUtil.logger.debug("ConfigBean.getJetUrlAfo(): Parameter 'ojr' for the URL: " + param);
        StandbyUtil.logger.debug("ConfigBean.getJetUrlAfo(): Parameter 'target' from the URL: " + target);
        StandbyUtil.logger.debug("ConfigBean.getJetUrlAfo(): Parameter 'type' from the URL: " + type);
        StandbyUtil.logger.debug("ConfigBean.getJetUrlAfo(): Parameter 'dbCredName' from the URL: " + dbCredName);
        props.put("ojr", param);
        props.put("target", target);
        props.put("type", type);

        try {
            dbCredName = StandbyUtil.getNamedCredsForDbTarget(target, type);
            StandbyUtil.logger.debug("Fetched named credentials: " + dbCredName);
            if(!RecUtils.isNullOrEmpty(dbCredName)) {
                props.put("dbCredName", dbCredName);
            }
        }
        catch(Exception e) {
            StandbyUtil.logger.error("Exception while fetching named credential for the database.", e);
            // Not throwing exception here since if the user provided preferred creds would be used.
        }

        if(RecUtils.isNullOrEmpty(dbCredName)) {
            StandbyUtil.logger.error("No named SYSDBA/SYSDG credentials are configured for the database. Preferred credentials will be used.");
        }
        String finalUrl = URLUtil.getURL(url, props);
        StandbyUtil.logger.debug("ConfigBean.getJetUrlAfo(): The final URL formed is: " + finalUrl);
        return finalUrl;
    }

    /**
     * Builds a PageInfo from the current JSF external context; it needs an active faces request,
     * since FacesContext.getCurrentInstance returns null outside one.
     */
    public static PageInfo getPageInfoLocal(){
            ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
            return (new PageInfo(ec.getRequestServletPath(),ec.getRequestMap(),ec.getRequestParameterMap()
                    , (ServletContext)ec.getContext(), (HttpServletRequest)ec.getRequest(), (HttpServletResponse)ec.getResponse()));
    }
}
