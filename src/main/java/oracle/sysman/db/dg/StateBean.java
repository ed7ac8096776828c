/*
 * Abstract base for the workflow beans of a standby-database state machine. It holds the shared
 * ConfigBean, the current database session, error and info tables, and per-standby flashback
 * settings in stbyParams. The central loop, handleBrokerOp, runs the subclass's runBrokerOp and
 * performs the client operations it returns through DGRemoteCtrl and ClientOperation. It moves the
 * workflow on with nextStep and waits for the configuration to settle in handleWaitForDR. Other
 * helpers bounce, stop or start a database, choose and reconnect through a RAC apply or master EMD
 * instance, and load, validate and apply recovery-area, retention and archive-destination
 * settings. Results reach the page through request attributes, the errors table and returned page
 * names.
 */
package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.conn.DBMetaConnectionPool;
import oracle.sysman.db.dg.crt.CreateBean;
import oracle.sysman.db.dg.crt.CreateJob10g;
import oracle.sysman.db.dg.crt.DGVerify;
import oracle.sysman.db.dg.util.ClientOperation;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.DGRemoteCtrl;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.PropertyInfo;
import oracle.sysman.db.dg.util.RACServices;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.convert.ConvertDataSource;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;
import oracle.sysman.emo.util.ha.HAEventAttributes;

/** StateBean is the class which has the common methods for processing beans that are part of a state machine.
 *    These beans follow a specific workflow with succeed/fail functionality that is contolled by a primary bean.
 */
public abstract class StateBean extends ProcessBean
{
    /**
     * Operation codes for runDBOp: SHUTDOWN (0) stops the database and STARTUP (1) starts it. Any
     * other value makes runDBOp look up target and credentials and then do nothing.
     */
    public final static int SHUTDOWN = 0;
    public final static int STARTUP = 1;

    // configuration information required for most of the processing steps
    protected ConfigBean configBean;

    /**
     * Session used to wait on the broker and to check which instance is connected. handleWaitForDR
     * may replace it with a new connection to the primary when refresh fails, so a reference taken
     * earlier may no longer be the one in use.
     */
    protected EMConnection currSess;

    /**
     * Starts as an empty string and only becomes null if a caller passes null to setCompletionMsg.
     */
    private String completionMsg = "";

    /**
     * Messages keyed by field name or by mainText. checkForErrors hands out this table only when
     * it has entries and returns null otherwise, so callers test for null rather than for
     * emptiness.
     */
    protected Hashtable errors = new Hashtable();
    protected Hashtable info = new Hashtable();

    /**
     * Page-level message-type and error-URL tables. validateFlashRecDetails and processError build
     * local tables with the same names and do not fill these.
     */
    protected Hashtable messageTypes = new Hashtable();
    protected Hashtable errorUrls = new Hashtable();
    /**
     * Cached page title. The first getTitle call builds it from the request and getHeader, and
     * later calls reuse it.
     */
    protected String m_title = null;
    /**
     * Configuration snapshot copied from the ConfigBean at construction. It serves version checks
     * such as is122 and supplies the primary and the fast-start failover target list.
     */
    protected ConfigInfo configInfo;

    // TimeUnits
    protected final static String SECONDS = "SEC";
    /**
     * Unit codes stored in FlashStruct.retentionUnits. adjustValueByUnit multiplies only HOURS (by
     * 60), so SECONDS and MINUTES values pass through unchanged.
     */
    protected final static String MINUTES = "MIN";
    protected final static String HOURS = "HR";

    // MemoryUnits
    protected final static String MB = "M";
    /**
     * Size unit codes that are appended directly to the number when db_recovery_file_dest_size is
     * written, e.g. recSize 10240 with MB gives 10240M. adjustValueByUnit turns them into bytes
     * for validation.
     */
    protected final static String GB = "G";

    public final static String DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";
    public final static String DB_RECOVERY_FILE_DEST_SIZE = "db_recovery_file_dest_size";

    public final static String DB_FLASHBACK_RETENTION_TARGET = "db_flashback_retention_target";
    public final static String FLASH_RECOVERY_AREA = "fast_recovery_area";

    public final static String AFO_STBY_ASM_LOV = "stbyRecArea";

    /**
     * Prefix joined with a dest_id from v$archive_dest to form a parameter name, e.g. dest_id 2
     * gives log_archive_dest_2.
     */
    public final static String LOG_ARCHIVE_DEST = "log_archive_dest_";

    /**
     * Broker member property that clearTargetProperties blanks on the primary and on each
     * fast-start failover target.
     */
    public final static String TARGET_PROP = "FastStartFailoverTarget";

    private final static String STBY_ARCH_LOC_PROP = "StandbyArchiveLocation";
    /**
     * Value written by setArchDest: archive to the recovery area for all log files and all roles.
     * The online-only and standby-only variants sit next to it.
     */
    private final static String SET_ALL_DEST_VAL = "'LOCATION=use_db_recovery_file_dest','valid_for=(ALL_LOGFILES,ALL_ROLES)'";
    private final static String SET_ONLINE_DEST_VAL = "'LOCATION=use_db_recovery_file_dest','valid_for=(ONLINE_LOGFILE,ALL_ROLES)'";
    private final static String SET_STANDBY_DEST_VAL = "'LOCATION=use_db_recovery_file_dest','valid_for=(STANDBY_LOGFILE,STANDBY_ROLE)'";
    private final static String USE_DB_RECOVERY_FILE_DEST = "use_db_recovery_file_dest";
    /**
     * Valid local or primary destinations with dest_id up to 10. setArchDest gives one of them the
     * new value and clears the rest.
     */
    private final static String DESTS_ALL_SQL = "select dest_id from v$archive_dest where (target = 'PRIMARY' or target = 'LOCAL') and status = 'VALID' and dest_id <= 10";
    private final static String DESTS_ONLINE_SQL = "select dest_id from v$archive_dest where target = 'PRIMARY' and status = 'VALID' and valid_type = 'ONLINE_LOGFILE'";
    /**
     * Lists the SIDs that have an instance-specific spfile entry for a parameter, leaving out the
     * '*' entry. setArchDest uses it to reset those per-instance overrides after changing the
     * shared value.
     */
    private final static String SIDS_FOR_PARAM_SQL = "select unique(sid) from v$spparameter where name = ? and sid != '*'";
    /**
     * Fallback list that setArchDest uses when no valid destination received the new value.
     */
    private final static String DESTS_INACTIVE_SQL = "select dest_id from v$archive_dest where status = 'INACTIVE'";

    // handle multiple standbys
    protected List<StbyParamStruct> stbyParams = new ArrayList<StbyParamStruct>();

    protected String flashTitle = null; // for ones default title is no good

    /**
     * Page-level flags and event command values kept for the UI through plain accessors; no logic
     * in this class depends on them.
     */
    private boolean isPrimaryRecDetailsRequired;

    private boolean editAfoBeanType = false;
    private boolean convertBeanType = false;

    private String cancelEventValue;
    private String continueEventValue;
    private String noEventValue;
    private String yesEventValue;
    /**
     * Path from DBVerifyRemoteOp.getOMSPerlPath, set in the constructors only when a servlet
     * context or page info exists. It is passed to the Oracle home queries in
     * validateFlashRecDetails and initFlashParams and stays null otherwise.
     */
    private String perlPath;
    /**
     * These flags default to no TDE, no auto-login wallet and an open standby PDB. Nothing in this
     * class changes them; they are read through the is... accessors.
     */
    protected boolean isTDEInUse = false;
    protected boolean isWalletAutoLogin = false;
    protected boolean isStandbyPDBOpen = true;

    public final static String ERROR = "error";
    public final static String INFO = "info";
    /**
     * Page names returned by validateFlashRecDetails: flashPage when a field fails and the error
     * is shown in place, warnPage when the checks produced only warnings.
     */
    public final static String flashPage = "database/dataguard/afoFlashback";
    public final static String warnPage = "database/dataguard/afoWarning";

    // set once the broker connection was switched to the apply instance
    private boolean reconnectAI;

    protected Hashtable<String, String> warnInfo = new Hashtable<String, String>();
    /**
     * Warnings gathered when there is no page, keyed by the check that raised them
     * (checkROOHRecAreaWarn, checkSpaceWarn, checkDiskGroupSpaceWarn). A later standby's warning
     * under the same key replaces the earlier one.
     */
    protected Hashtable<String, String> dpWarnInfo = new Hashtable<String, String>();

    /**
     * Per-standby flashback and archive settings; stbyParams holds one entry per standby and the
     * UI accessors use entry 0. stbySetArchDest defaults to true. The two ...Set markers record
     * which setters ran since the last getStbySetArchDest read.
     */
    public static class StbyParamStruct
    {
        public String afoEMTarget;
        public DBInfo afoTargetInfo;
        public boolean stbyRecAreaSet;
        public boolean stbySetArchDestSet;
        public boolean stbySetArchDest = true;
        public FlashStruct stbyFlash;
        public StandbyTargetInfo afoEMTargetInfo;
    }

    /**
     * Returns the live list, so callers can add or change entries in place.
     */
    public List<StbyParamStruct> getStbyParams()
    {
        return stbyParams;
    }

    public StateBean()
    {

    }

    public boolean isTDEInUse()
    {
        return isTDEInUse;
    }

    public boolean isWalletAutoLogin()
    {
        return isWalletAutoLogin;
    }

    public boolean isStandbyPDBOpen()
    {
        return isStandbyPDBOpen;
    }
    /** Assumes that a ConfigImpl has already been set up before
     *  @param bean ConfigBean object
     *  @param sess current database session
     */
    public StateBean(ResourceBundle rb, ServletContext ctx, ConfigBean bean, EMConnection sess,
        OracleConnection repConn)
    {
        // The ConfigBean must be non-null, because initConfig reads its ConfigImpl and ConfigInfo
        // immediately.
        super(rb, ctx, repConn);
        initConfig(bean, sess);

        // Without a servlet context perlPath stays null, and the remote Oracle home lookups then
        // receive null.
        if (ctx != null)
        {
            this.perlPath = DBVerifyRemoteOp.getOMSPerlPath(ctx, null);
        }
    }
    public StateBean(ResourceBundle rb, PageInfo pinfo, ConfigBean bean, EMConnection sess)
    {
        // Delegates to the full constructor with no repository connection.
        this(rb, pinfo, bean, sess, null);
    }

    public StateBean(ResourceBundle rb, PageInfo pfinfo, ConfigBean bean, EMConnection sess,
        OracleConnection repConn)
    {
        super(rb, pfinfo, repConn);
        initConfig(bean, sess);
        // flashTitle and perlPath are set only when page info exists; without it getFlashTitle
        // returns null.
        if (m_pageInfo != null)
        {
            HttpServletRequest request = m_pageInfo.getServletRequest();
            this.flashTitle = StandbyUtil.formatOEMTitle(request, getFlashHeader());
            this.perlPath = DBVerifyRemoteOp.getOMSPerlPath(m_pageInfo, null);
        }
    }

    /**
     * Used by the constructors: stores the session and copies configImpl and configInfo out of the
     * bean, so later steps read them directly instead of going through configBean.
     */
    private void initConfig(ConfigBean bean, EMConnection sess)
    {
        this.currSess = sess;

        this.configBean = bean;
        this.configImpl = configBean.getConfigImpl();
        this.configInfo = configBean.getConfig();
    }

    /** Returns the database session associated with this state bean
     * @return current database session
     */
    public EMConnection getSession()
    {
        return currSess;
    }

    /** Returns the completion message for this state bean. The message is stored in a private variable.
     *  This method is generally only used for states that do not have a JSP, or for errors during 
     *  one of the redirect steps
     * @return completion message
     */
    public String getCompletionMsg()
    {
        return completionMsg;
    }

    /** Sets the completion message for this state bean. This method is generally not used when 
     *  this bean is associated with a JSP, since the completion message is set by the the last
     *  step in executing the state.
     * @param msg completion message
     */
    public void setCompletionMsg(String msg)
    {
        this.completionMsg = msg;
    }

    public String getDestination()
    {
        return "/console/database/dataguard";
    }

    public Hashtable<String, String> getDPWarnings()
    {
        return dpWarnInfo;
    }

    /**
     * Returns the errors table itself, not a copy, or null when the table is null or empty.
     */
    public Hashtable checkForErrors()
    {
        Hashtable ret = null;
        if (errors != null && !errors.isEmpty())
        {
            ret = errors;
        }
        return ret;
    }

    /**
     * Same contract as checkForErrors, applied to errorUrls.
     */
    public Hashtable checkForErrorUrls()
    {
        Hashtable ret = null;
        if (errorUrls != null && !errorUrls.isEmpty())
        {
            ret = errorUrls;
        }
        return ret;
    }

    /** The returned title is the page header with the appropriate marker
     * @return header as a string with the MARKER_BASE in front of it
     */
    public String getTitle()
    {
        // Needs m_pageInfo. The title is computed once and then cached in m_title.
        if (m_title == null)
        {
            HttpServletRequest request = m_pageInfo.getServletRequest();
            this.m_title = StandbyUtil.formatOEMTitle(request, getHeader());
        }
        return m_title;
    }

    public String getLongDescription()
    {
        return m_DGBundle.getString("SO_LONG_DESCRIPTION");
    }

    /** Sets up everything for the display of a final message in the UI. This completion is not 
     *  necessarily an error, and may be an informational message 
     * @param text Completion/error message
     */
    protected void setCompletedWithError(String text)
    {
        // A null message becomes the bundle's INTERNAL_ERROR text. The message goes into errors
        // under mainText and into completionMsg, and processing is marked done even though it
        // failed.
        if (text == null)
        {
            text = m_DGBundle.getString("INTERNAL_ERROR");
        }
        this.errors.put("mainText", text);
        setCompletionMsg(text);
        setProcessingDone(); // say we're done, so status shows finished even though there's an error
    }

    /**
     * Default hook for handleBrokerOp. Returning true lets handleBrokerOp run the broker's client
     * operations itself; a subclass can do the bounce its own way and return false to skip them.
     */
    protected boolean bounceDatabases(boolean brokerop) throws SQLException, VxxStandbyException
    {
        return true;
    }

    /**
     * Restarts one database through DGRemoteCtrl.bounceDB, using the host and database credentials
     * and the pre/post SQL held by the ConfigBean. lns is passed on unchanged.
     */
    protected void bounceDatabase(DBInfo info, String lns) throws SQLException, VxxStandbyException
    {

        DBMetaConnectionPool connPoolObject = null;
        boolean resetFlag = false;
        try {
            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("StateBean:bounceDatabase()");
            }
            // Both the privileged repository connection and the DBInfo are required; if either is
            // missing the call fails with INTERNAL_ERROR.
            if(getPrivRepConn() == null || info == null)
            {
                throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR",
                        m_DGBundle));
            }

            StandbyTargetInfo targetinfo = StandbyTargetService.getDBTargetInfo(getPrivRepConn(),
                    info);
            // The database must resolve to a repository target; otherwise DB_NOT_DISCOVERED names
            // it.
            if(targetinfo == null)
            {
                Object[] args = { info.getName() };
                throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED",
                        args, m_DGBundle));
            }
            Object[] osCreds = configBean.getHostCredMgr().getCredentialsException(
                    StandbyUtil.getCacheKey(info, targetinfo));
            // Database credentials are looked up by database name first. If none are found,
            // getCredentialsException is tried with the target name.
            String dbCreds[] = (String[])configBean.getDBCredMgr().getCredentials(info.getName());
            if(dbCreds == null)
            {
                dbCreds = (String[])configBean.getDBCredMgr().getCredentialsException(
                        targetinfo.targetName);
            }

            String presql[] = configBean.getDBCredMgr().getPreSql(targetinfo.targetName);
            String postsql[] = configBean.getDBCredMgr().getPostSql(targetinfo.targetName);
            EMSecurityContext securityManager =EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = securityManager.getTargetLoginService();
            // let the pool skip its alive check while the database restarts
            try
            {
                 // The bypass flag is switched on only if it was off, and resetFlag records that.
                 // The finally block therefore undoes only what this call changed and leaves a
                 // flag set elsewhere alone. A failure to get the pool is only logged, and the
                 // bounce still runs.
                 connPoolObject = (DBMetaConnectionPool)tls.getTargetConnectionPool(targetinfo.targetName,
                            targetinfo.targetType);
                 if(!connPoolObject.getByPassIsAliveForDBRestart())
                 {
                     connPoolObject.setByPassIsAliveForDBRestart(true);
                     resetFlag = true;
                 }
            }
            catch(Exception e)
            {
                StandbyUtil.logger.error("StateBean:bounceDatabase(), Cannot get connection pool for " + targetinfo.targetName + ":" + targetinfo.targetType );
            }
            DGRemoteCtrl.bounceDB(getPrivRepConn(), info.is10i(), targetinfo, osCreds,
                dbCreds, presql, postsql,lns, null, m_DGBundle, configBean.getDBStatePerlPath(), configBean.getLoginUserName());

            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("StateBean:bouncePrimaryDatabase() - bounce completed");
            }
         } finally {
            // Runs even when the bounce throws, so the pool does not stay in bypass mode after
            // this call.
            if(connPoolObject != null && resetFlag ) {
                connPoolObject.setByPassIsAliveForDBRestart(false);
             }
            }
    }

    /**
     * Stops a database whose target and credentials the caller has already resolved. Only the
     * pre-SQL list from the credential manager is sent.
     */
    protected void shutdownDatabase(StandbyTargetInfo targetinfo, Object[] osCreds,
        String[] dbCreds, boolean is10i) throws SQLException, VxxStandbyException
    {
        if(StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("StateBean:shutdownDatabase()");
        }

        if(getPrivRepConn() == null )
        {
            throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR",
                    m_DGBundle));
        }

        String presql[] = configBean.getDBCredMgr().getPreSql(targetinfo.targetName);

        DGRemoteCtrl.shutdownDB(getPrivRepConn(), is10i, targetinfo, osCreds, dbCreds,
            presql, null, m_DGBundle, configBean.getDBStatePerlPath(), configBean.getLoginUserName());

        if(StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("StateBean:shutdownPrimaryDatabase() - shutdown completed");
        }
    }

    /**
     * Starts a database with the post-SQL list. A null or empty startop selects the DGRemoteCtrl
     * overload without a startup option; any other value, such as open, is passed on.
     */
    protected void startupDatabase(StandbyTargetInfo targetinfo, Object[] osCreds,
        String[] dbCreds, boolean is10i, String startop) throws SQLException, VxxStandbyException
    {
        if(StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("StateBean:startupDatabase()");
        }

        if(getPrivRepConn() == null )
        {
            throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR",
                    m_DGBundle));
        }
        String postsql[] = configBean.getDBCredMgr().getPostSql(targetinfo.targetName);
        if(!StandbyUtil.checkEmpty(startop))
        {
            DGRemoteCtrl.startupDB(getPrivRepConn(), is10i, targetinfo, osCreds, dbCreds,
                postsql, startop, null, m_DGBundle, configBean.getDBStatePerlPath(), configBean.getLoginUserName());
        }
        else
        {
            DGRemoteCtrl.startupDB(getPrivRepConn(), is10i, targetinfo, osCreds, dbCreds,
                postsql, null, m_DGBundle, configBean.getDBStatePerlPath(), configBean.getLoginUserName());
        }
        if(StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("StateBean:startupPrimaryDatabase() - startup completed");
        }
    }

    /**
     * Starts the database with no explicit startup option.
     */
    protected void startupDatabase(StandbyTargetInfo targetinfo, Object[] osCreds,
        String[] dbCreds, boolean is10i) throws SQLException, VxxStandbyException
    {
        startupDatabase(targetinfo, osCreds, dbCreds, is10i, null);
    }

    /**
     * Resolves target and credentials the same way bounceDatabase does, then stops or starts the
     * database according to op. For STARTUP, is110 true with isMounted false gives
     * startupDatabase(..., open); every other case uses the plain startup.
     */
    protected void runDBOp(DBInfo info, int op,boolean isMounted) throws SQLException, VxxStandbyException
    {
        if(getPrivRepConn() == null || info == null)
        {
            throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR",
                    m_DGBundle));
        }

        StandbyTargetInfo targetinfo = StandbyTargetService.getDBTargetInfo(getPrivRepConn(),
                info);
        if(targetinfo == null)
        {
            Object[] args = { info.getName() };
            throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED",
                    args, m_DGBundle));
        }
        Object[] osCreds = configBean.getHostCredMgr().getCredentialsException(
                StandbyUtil.getCacheKey(info, targetinfo));
        String dbCreds[] = (String[])configBean.getDBCredMgr().getCredentials(info.getName());
        if(dbCreds == null)
        {
            dbCreds = (String[])configBean.getDBCredMgr().getCredentialsException(targetinfo.targetName);
        }

        if(op == StateBean.SHUTDOWN)
        {
            shutdownDatabase(targetinfo, osCreds, dbCreds, info.is10i());
        }
        else if(op == StateBean.STARTUP)
        {
            // For 11.1 open the database during startup unless it is to stay mounted
            if (info.is110() && !isMounted)
            {
                startupDatabase(targetinfo, osCreds, dbCreds, info.is10i(), "open");
            }
            else
               startupDatabase(targetinfo, osCreds, dbCreds, info.is10i());
        }
    }

    /**
     * Same as runDBOp with isMounted false.
     */
    protected void runDBOp(DBInfo info, int op) throws SQLException, VxxStandbyException
    {
        runDBOp(info,op,false);
    }

    /**
     * runBrokerOp issues the subclass's broker command and returns the TableInfo of client
     * operations that handleBrokerOp inspects, which may be null. getWaitObjects names the
     * databases whose InstanceCount is polled after a shutdown list.
     */
    protected abstract TableInfo runBrokerOp() throws SQLException, VxxStandbyException;
    protected abstract DBInfo[] getWaitObjects();

    /**
     * Drives one broker operation to completion. Each pass runs runBrokerOp, and the loop repeats
     * while the returned list asks for a reissue. Client operations run here only for an is10i
     * configuration with a non-null list, and bouncedone records that; otherwise nextStep is
     * called directly. After a reissuing pass, and after every pass once a reissue has happened,
     * it waits through handleWaitForDR and then pauses. Returns true if any pass took the
     * client-operation branch.
     */
    public boolean handleBrokerOp() throws VxxStandbyException, Exception
    {
        if(StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("StateBean.handleDoMove(): starting handleDoMove");
        }

        // isSleepRequired becomes true after the first wait and stays true, so the final
        // non-reissue pass also waits.
        boolean reissue = true;
        boolean bouncedone = false;
        boolean isSleepRequired = false;
        while(reissue)
        {
            TableInfo clientOpList = runBrokerOp();

            if(!ClientOperation.containsReissue(clientOpList))
            {
                reissue = false;
            }

            if(clientOpList != null && configBean.getConfig().is10i())
            {
                if(StandbyUtil.logger.isDebugEnabled()){
                    StandbyUtil.logger.debug("StateBean.handleBrokerOp(): bouncedone = true");
                }
                bouncedone = true;
                // A redirect list means the command must run through the apply instance; here it
                // ends the operation with RC_RECONNECT instead.
                if(ClientOperation.isListType(clientOpList, "REDIRECT"))
                {
                    StandbyUtil.logger.error("StateBean.handleBrokerOp: Found redirect list -- must reconnect to apply instance..");
                    throw new VxxStandbyException(StandbyUtil.getMessage("RC_RECONNECT",
                            m_DGBundle));
                }

                boolean usebroker = true;
                // For a non-shutdown list, the step is advanced first on the final pass. The
                // subclass hook then decides whether the listed operations run here.
                if(!ClientOperation.isListType(clientOpList, "SHUTDOWN"))
                {
                    if(!reissue)
                    {
                        nextStep();
                    }
                    usebroker = bounceDatabases(true);
                }

                if(usebroker)
                {
                    if(StandbyUtil.logger.isDebugEnabled()){
                        StandbyUtil.logger.debug("StateBean.handleBrokerOp(): bounce db");
                    }

                    ClientOperation.doClientOpMT(configBean, clientOpList, this.getPrivRepConn(), m_DGBundle,this);
                }
                // Shutdown lists are handled in two phases. The matching startup list is built
                // now; then the code waits for the databases, runs the broker command again, and
                // executes the new list followed by the startup list.
                if(ClientOperation.isListType(clientOpList, "SHUTDOWN"))
                {
                    TableInfo startlist = ClientOperation.convertToStartup(clientOpList,
                            m_DGBundle);
                    DBInfo objs[] = getWaitObjects();
                    int icount;
                    String propval;
                    int swait;
                    // The bound grows with the number of rows, e.g. 2 rows give 600. The counter
                    // rises by 10 per pass, so that means at most 60 polls. Reaching the bound
                    // raises no error; the command is simply reissued.
                    int timeout = clientOpList.getAllRows().size() * 300; // loop for 5 mins for each database
                    for(swait = 0; swait < timeout; swait += 10)
                    {
                        int numready = 0;
                        for(int i = 0; i < objs.length; i++)
                        {
                            propval = configImpl.getMemberProperty("InstanceCount",
                                    objs[i], configImpl.getConnection());
                            icount = Integer.parseInt(propval);
                            if(StandbyUtil.logger.isDebugEnabled()){
                                StandbyUtil.logger.debug("StateBean::handleDoMove(): instance count for db " +
                                    propval + " = " + icount);
                            }
                            // A database counts as ready when its InstanceCount property reads
                            // exactly 1.
                            if(icount == 1)
                            {
                                numready++;
                            }
                        }
                        if(numready == objs.length)
                        {
                            break;
                        }

                        sleep(10);
                    }
                    if(StandbyUtil.logger.isDebugEnabled()){
                        StandbyUtil.logger.debug("StateBean::handleDoMove(): re-issuing broker command after " +
                            swait + " seconds...");
                    }
                    // Verification failures here are logged and ignored, so the reissue still
                    // happens.
                    try {configImpl.verifyObject(configImpl.getConnection());} catch ( VxxStandbyException e) {
                        if(StandbyUtil.logger.isDebugEnabled()){
                             StandbyUtil.logger.debug("StateBean::handleDoMove(): exception during verifyObject: " + e.getMessage());
                        }
                    }
                    // The reissued command's list replaces clientOpList before nextStep and the
                    // second round of client operations.
                    clientOpList = runBrokerOp();
                    nextStep();
                    usebroker = bounceDatabases(true);
                    if(usebroker)
                    {
                        ClientOperation.doClientOp(configBean, clientOpList,
                                this.getPrivRepConn());
                    }
                    if(startlist != null && usebroker)
                    {
                        ClientOperation.doClientOp(configBean, startlist, this.getPrivRepConn());
                    }
                }
            }
            else
            // For 11.1 nomount or mounted databases cannot
            // be reconnected - they just update state table when
            // done -- so go ahead and do the next step
            {
                nextStep();
            }
            // close the connection opened through the apply instance
            if(reconnectAI)
            {
                if(StandbyUtil.logger.isDebugEnabled()){
                    StandbyUtil.logger.debug("StateBean::handleBrokerOp():connected through AI, closing the connection.");
                }

                // Once a reconnect through the apply instance has happened, the broker connection
                // is closed on every pass, and close errors are ignored.
                try { configImpl.getConnection().close();} catch (SQLException e) {}
            }
            if(reissue || isSleepRequired) // if there was a switch/fail over wait for DR again
            {
                if(StandbyUtil.logger.isDebugEnabled()){
                    StandbyUtil.logger.debug("StateBean::handleBrokerOp():reissue or sleepRequired.");
                }

                // handleWaitForDR refreshes or replaces currSess and installs it as the broker
                // connection, which also replaces an apply-instance connection closed just above.
                handleWaitForDR();
                try{
                    isSleepRequired = true;
                    // Fixed 50000 ms pause after the wait. An interrupt ends the pause early and
                    // is otherwise ignored.
                    Thread.sleep(50000);
                    }
                    catch(InterruptedException e)
                    {
                    }
            }
        }

        if(StandbyUtil.logger.isDebugEnabled()){
            StandbyUtil.logger.debug("StateBean::handleDoMove(): completed.");
        }
        return bouncedone;
    }

    /**
     * Brings currSess back to a usable session, waits for the broker with the subclass's wait
     * mask, and installs the session in configImpl. It then tries broker verification up to 10
     * times, with sleep(3) after each failure. If all ten attempts fail it returns without an
     * error. A ConvertBean running a failover returns right after installing the session and skips
     * verification.
     */
    public void handleWaitForDR() throws SQLException, VxxStandbyException
    {
        if(StandbyUtil.logger.isDebugEnabled()){
            StandbyUtil.logger.debug("StateBean::handleWaitForDR(): refreshing current session");
        }

        try
        {
            currSess.refresh();
        }
        catch(Exception e)
        {
            String msg = e.getMessage();
            if(msg == null) {
                msg = e.toString();
            }
            if(StandbyUtil.logger.isDebugEnabled()){
                StandbyUtil.logger.debug("StateBean::handleWaitForDR(): getting new Connection! Reason: " + msg);
                }

            // If refresh throws, a new connection to the primary replaces currSess; the 5 is
            // passed through to ConnectionUtil.getDBConnection unchanged.
            currSess = ConnectionUtil.getDBConnection(getPrivRepConn(), null,
                this.configBean, this.configInfo.getPrimary(), 5);
        }
        if(StandbyUtil.logger.isDebugEnabled()){
            StandbyUtil.logger.debug("StateBean::handleWaitForDR(): starting wait for DR...");
        }
        StandbyUtil.waitForDR(currSess, getWaitMask());
        configImpl.setConnection(currSess);
        // broker verification is skipped for a failover
        ConvertBean obj = null;
        if (this instanceof ConvertBean)
        {
            obj = (ConvertBean)this;
        }

        if (obj != null)
        {
            if(obj.getIsFailover())
            {
                return;
            }
        }

        for(int i = 0; i < 10; i++)
        {
            try
            {
                if(StandbyUtil.logger.isDebugEnabled()){
                    StandbyUtil.logger.debug("StateBean::handleWaitForDR(): running broker verify " + i);
                    }
                configImpl.verifyObject(currSess);
                break;
            }
            catch(Exception e)
            {
                String msg = e.getMessage();
                if(msg == null) msg = e.toString();
                if(StandbyUtil.logger.isDebugEnabled()){
                    StandbyUtil.logger.debug("StateBean::handleWaitForDR(): running verify  : Reason: " +
                        msg);
                }

                sleep(3);
            }
        }
        if(StandbyUtil.logger.isDebugEnabled()){
            StandbyUtil.logger.debug("StateBean::handleWaitForDR(): completed. ");
        }
    }

    /**
     * Mask passed to StandbyUtil.waitForDR; subclasses may override it to wait for other
     * conditions.
     */
    protected int getWaitMask()
    {
        return 1;
    }

    /**
     * Acts only for a RAC database that has no master EMD info yet. If the agent is up on the
     * actual apply instance, that instance becomes the master EMD. Otherwise it fails with
     * NO_APPLY_INST when no apply instance is known, or with NO_AGENT naming the apply host
     * followed by RETRY_OPERATION.
     */
    protected void checkStandbyMasterEMDInstance(DBInfo dbinfo) throws VxxStandbyException,
        SQLException
    {
        if (dbinfo.isRAC() && dbinfo.getMasterEMDInfo() == null)
        {
            OracleConnection repsess = getNormalRepConn();
            Vector emds = RACServices.getRacEMDs(repsess, dbinfo);

            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("RoleChangeBean.checkMasterEMDInstance: checking standby apply instance.");
            }

            InstanceInfo instanceInfo = dbinfo.getActualApplyInstanceInfo();
            if(!RACServices.isAgentUpOnApplyInstance(emds, dbinfo, repsess))
            {
                String apply = dbinfo.getActualApplyInstanceName();
                // The apply instance name and info are checked here, before instanceInfo is used
                // for the host name in the message.
                if(apply == null || apply.equals("") || dbinfo.getActualApplyInstanceInfo() == null)
                {
                    throw new VxxStandbyException(StandbyUtil.getMessage("NO_APPLY_INST",
                        m_DGBundle));
                }

                Object args[] = new Object[1];
                args[0] = instanceInfo.getHostName();
                String msg = StandbyUtil.getMessage("NO_AGENT", args, m_DGBundle);

                msg = msg + " "
                    + StandbyUtil.getMessage("RETRY_OPERATION", m_DGBundle);

                throw new VxxStandbyException(msg);
            }

            setMasterEMD(dbinfo, instanceInfo, repsess);
        }
    }

    /**
     * For a RAC primary without master EMD info, it picks the first instance whose agent is
     * available, in this order: the actual apply instance if it is also up, the instance the
     * session is connected to, then the recorded master EMD instance. A fallback choice also
     * becomes PreferredApplyInstance. If none works, CANNOT_REACH_AGENT is thrown with the
     * database name.
     */
    protected void checkPrimaryMasterEMDInstance(DBInfo dbinfo) throws VxxStandbyException,
        SQLException
    {
        if (dbinfo.isRAC() && dbinfo.getMasterEMDInfo() == null)
        {
            OracleConnection repsess = getNormalRepConn();
            RACServices.getRacEMDs(repsess, dbinfo);

            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("StateBean.checkMasterEMDInstance: checking primary apply instance.");
            }

            InstanceInfo instanceinfo = dbinfo.getActualApplyInstanceInfo();
            if(!isInstanceUp(dbinfo, instanceinfo)
                    || !RACServices.isAgentAvailable(repsess, dbinfo, configBean, instanceinfo))
            {
                if(StandbyUtil.logger.isDebugEnabled())
                {
                    StandbyUtil.logger.debug("StateBean.checkMasterEMDInstance: checking primary current instance.");
                }

                instanceinfo = RACServices.getCurrentConnectedInstance(dbinfo, configBean);
                if(!RACServices.isAgentAvailable(repsess, dbinfo, configBean, instanceinfo))
                {
                    if(StandbyUtil.logger.isDebugEnabled())
                    {
                        StandbyUtil.logger.debug("StateBean.checkMasterEMDInstance: checking primary master EMD instance.");
                    }

                    instanceinfo = RACServices.getMasterEMDInstanceInfo((EMConnection)repsess, dbinfo);
                    if(!RACServices.isAgentAvailable(repsess, dbinfo, configBean, instanceinfo))
                    {
                        String errmsg = StandbyUtil.getMessage("CANNOT_REACH_AGENT",
                                m_DGBundle)
                                + dbinfo.getName() + ". "
                                + StandbyUtil.getMessage("RETRY_OPERATION", m_DGBundle);
                        throw new VxxStandbyException(errmsg);
                    }

                }

                // Reached only when the apply instance was rejected, so the preferred apply
                // instance is changed to the chosen one before it is recorded as master.
                setApplyInstance(dbinfo, instanceinfo);
            }

            setMasterEMD(dbinfo, instanceinfo, repsess);
        }
    }

    /**
     * Records instinfo as the master EMD. When the instance resolves to a target, the alert log is
     * pointed at that target; lookup failures are logged and the alert log target is left
     * unchanged.
     */
    protected void setMasterEMD(DBInfo dbinfo, InstanceInfo instinfo, OracleConnection conn)
    {
        dbinfo.setMasterEMDInfo(instinfo);

        StandbyTargetInfo ret = null;
        try
        {
            ret = StandbyTargetService.getDBTargetInfo(conn, instinfo);
        }
        catch(Exception e)
        {
            StandbyUtil.logger.error("StateBean.setMasterEMD: Error occurred get info: "
                + e.getMessage());
        }

        if(ret != null)
        {
            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("StateBean.setMasterEMD: setting alert log info to "
                    + ret.getTargetName());
            }
            setAlertLogTarget(dbinfo, ret.getTargetName());
        }
        else
        {
            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("StateBean.setMasterEMD: cannot set alert log info.");
            }
        }
    }

    /**
     * True only when an entry in the cleaned instance list has the same SID and host name as
     * checkinfo, compared case-sensitively. A null checkinfo or any exception gives false.
     */
    private boolean isInstanceUp(DBInfo dbinfo, InstanceInfo checkinfo)
    {
        if(checkinfo == null) return false;

        Vector instanceList = null;
        try
        {
            instanceList = ConnectionUtil.cleanupInstanceList(dbinfo, configBean, m_pageInfo);
            for(int i = 0; i < instanceList.size(); i++)
            {
                InstanceInfo instinfo = (InstanceInfo)instanceList.elementAt(i);
                String shost = instinfo.getHostName();
                String sid = instinfo.getSid();
                if(checkinfo.getSid().equals(sid) && checkinfo.getHostName().equals(shost))
                {
                    return true;
                }
            }
        }
        catch(Exception e)
        {
            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("StateBean.isInstanceUp: exception : " + e.getMessage());
            }

        }

        return false;
    }

    /**
     * Writes the instance SID as the PreferredApplyInstance member property. A failure is logged
     * and not rethrown, so the caller carries on with the chosen instance.
     */
    private void setApplyInstance(DBInfo dbinfo, InstanceInfo instinfo)
    {
        String value = instinfo.getSid();
        PropertyInfo newProp = new PropertyInfo("PreferredApplyInstance", value,
                0, "");
        try {
            configBean.getConfigImpl().setMemberProperty(dbinfo, newProp);
            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("StateBean.setApplyInstance: setting apply instance : "
                    + value);
            }
        } catch (Exception e)
        {
            StandbyUtil.logger.error("StateBean.setApplyInstance: Error occurred trying to set apply instance "
                + e.getMessage());
        }
    }

    /**
     * Compares the name of the repository's context database with site by name; returns false when
     * no context database is known.
     */
    protected boolean isConnectedThruSite(DBInfo site) throws VxxStandbyException
    {
        DBInfo contextinfo = configBean.getContextDBInfo(this.getNormalRepConn());
        if(contextinfo == null) return false;

        String contextname = contextinfo.getName();

        if(contextname.equals(site.getName()))
        {
            return true;
        }
        return false;
    }

    /**
     * Picks the instance to route the broker connection through, then delegates. A SwitchoverBean
     * under is11204 uses the standby's master EMD (RAC) or its single instance; a ConvertBean
     * under is122 uses the primary's. Otherwise only a RAC site that the context connects through
     * is used, standby before primary. A null site or no match leaves instinfo null, and nothing
     * happens.
     */
    public void reConnectThruApplyInst(DBInfo prmy, DBInfo stby) throws VxxStandbyException,
        SQLException
    {
        //Try to get standby RAC master EMD for Switch and Convert
        InstanceInfo instinfo = null;
        if((this instanceof SwitchoverBean) && configBean.getConfig().is11204()) {

            // if in DG Broker use standby master EMD because we'll have to go thru the standby.
            if(stby == null) {
                return;
            }
            instinfo = (stby.isRAC() ? stby.getMasterEMDInfo() : stby.getSingleInstance());
        } else if((this instanceof ConvertBean) && configBean.getConfig().is122()) {
            if(StandbyUtil.logger.isDebugEnabled()){
                StandbyUtil.logger.debug("StateBean:reConnectThruApplyInst():ConvertBean" );
            }
            if(prmy == null)
            {
                return;
            }
            instinfo = (prmy.isRAC() ? prmy.getMasterEMDInfo() : prmy.getSingleInstance());
            if(StandbyUtil.logger.isDebugEnabled()){
                StandbyUtil.logger.debug("StateBean:reConnectThruApplyInst():instinfo " + instinfo);
            }
        }
        else
        {
            if(((stby == null) || !stby.isRAC()) && ((prmy == null) || !prmy.isRAC()))
            {
                return;
            }
            if(stby != null && stby.isRAC() && isConnectedThruSite(stby))
            {
                instinfo = stby.getMasterEMDInfo();
            }
            else if(prmy != null && prmy.isRAC() && isConnectedThruSite(prmy))
            {
                instinfo = prmy.getMasterEMDInfo();
            }
        }

        reConnectThruApplyInst(instinfo);
    }


    /**
     * Keeps the current session if v$instance already reports the wanted instance and host and
     * v$session shows a dedicated server. Otherwise it resolves the instance target, its connect
     * descriptor and credentials, opens a new connection and installs it in configImpl. It also
     * sets reconnectAI, so handleBrokerOp later closes that connection.
     */
    protected void reConnectThruApplyInst(InstanceInfo instinfo) throws VxxStandbyException, SQLException
    {
        if(instinfo == null) return; // must have an apply instance

        //Now try to connect to database through Apply/Master Instance
        String instname = instinfo.getInstanceName();
        String hostname = instinfo.getHostName();
        StandbyUtil.logger.error("StateBean.reConnectThruApplyInst : instname , hostname:" +instname +","+hostname);

        // Test connection is on same host and instance
        String query = "select instance_name,host_name from v$instance";
        String query2 = "select server from v$session s where s.sid = (select distinct sid from v$mystat)";

        // refresh the session before checking which instance it is connected to
        if( (this instanceof ConvertBean) && configBean.getConfig().is122()) {
            if(StandbyUtil.logger.isDebugEnabled()){
                StandbyUtil.logger.debug("StateBean::reConnectThruApplyInst(): refreshing current session");
            }
            // Only a ConvertBean under is122 refreshes the session before the instance checks.
            currSess.refresh();
        }
        String ret[][] = StandbyUtil.executeMultiColQuery(currSess, query, 2);
        String ret2[] = StandbyUtil.executeQuery(currSess, query2,1);
        // A dedicated server connection is required; a shared server connection
        // forces a new connection to be established.
        boolean isDedicatedConn = false;
      
        if((ret2 != null) &&(ret2[0] != null) && (ret2[0].equalsIgnoreCase("DEDICATED"))) {
            isDedicatedConn = true;
        }
        else {
             if(StandbyUtil.logger.isDebugEnabled()) {
                 StandbyUtil.logger.debug("StateBean.reConnectThruApplyInst(): need dedicated server connection for switchover. Forcing new connection...");
            }
        }

        // The instance name is compared exactly and the host name ignoring case, e.g. instance
        // inst2 on HOSTA matches a request for inst2 on hosta, but only over a DEDICATED server.
        if(ret[0][0].equals(instname) && ret[0][1].equalsIgnoreCase(hostname) && isDedicatedConn)
        {
            if(StandbyUtil.logger.isDebugEnabled()){
                StandbyUtil.logger.debug("StateBean.reConnectThruApplyInst(): already connected thru correct instance");
            }
            return;
        }

        Object[] args = { instinfo.getInstanceName() };
        StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(this.getNormalRepConn(),
            instinfo);

        if(sinfo == null)
        {
            throw new VxxStandbyException(StandbyUtil.getMessage("INSTANCE_NOT_DISCOVERED",
                args, m_DGBundle));
        }
        // From here on the message argument is the target name rather than the instance name.
        args[0] = sinfo.targetName;
        String connectStr = null;
        try{
          connectStr = DBConnectionUtil.getConnectDescriptorOMS(sinfo.getTargetName(),
              sinfo.getTargetType(), this.getNormalRepConn());
          StandbyUtil.logConnectDescriptor(StateBean.class.getName(), new Object() {}.getClass().getEnclosingMethod().getName(), connectStr, " Constructed using DBConnectionUtil.getConnectDescriptorAgent API", sinfo.getTargetName() + " , " + sinfo.getTargetType());
        } catch (InvalidArgumentException | SQLException ex){
          StandbyUtil.logger.error("Exception occurred while fetching Connect Descriptor for DB target " + sinfo.getTargetName() + " and type " + sinfo.getTargetType(), ex);
          throw new VxxStandbyException(ex.getMessage());
        }
        // If no stored credentials exist for the target, the operation ends with
        // NO_DB_CREDENTIALS_ERROR.
        if(ConnectionUtil.needDBLogin(this.getNormalRepConn(), m_pageInfo, configBean, sinfo.targetName, sinfo.targetType, true, connectStr))
        {
            if(StandbyUtil.logger.isDebugEnabled()){
                StandbyUtil.logger.debug("StateBean.reConnectThruApplyInst(): could not find DB Creds for "
                    + instinfo.getName());
            }
            throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR",
                args, m_DGBundle));
        }

        EMConnection sess = configBean.getConnMgr().getConnection(sinfo.getTargetName(),
            sinfo.getTargetType());

        if(sess == null)
        {
          throw new VxxStandbyException(StandbyUtil.getMessage("RC_RECONNECT",
                    m_DGBundle));
        }

        if(StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("StateBean.reConnectThruApplyInst: successfully reconnected through instance : "
                + instinfo.getHostName() + ":" + instinfo.getSid());
        }

        configImpl.setConnection(sess);

        reconnectAI = true;
    }

    /**
     * Returns false only when host credentials are missing and a page is available; in that case
     * the page has already been forwarded to the node login URL. Returns true when credentials
     * exist, or when there is no page to redirect. RAC databases get the RAC variant of the login
     * message.
     */
    protected boolean getNodeCreds(PageInfo pageInfo, String eventName, DBInfo dbInfo)
        throws VxxStandbyException, SQLException
    {
        Object[] creds = null;
        if(configBean.getHostCredMgr() != null)
        {
            creds = configBean.getHostCredMgr().getCredentials(dbInfo, configBean, true);
        }
        String loginMsg = null;
        Object[] loginArg = { dbInfo.getHostName(), dbInfo.getName() };

        loginMsg = (dbInfo.isRAC())
            ? StandbyUtil.getMessage("RAC_FAILOVER_HOST_LOGIN_MSG", loginArg, m_DGBundle)
            : StandbyUtil.getMessage("FAILOVER_HOST_LOGIN_MSG", loginArg, m_DGBundle);
        if(creds == null)
        {
            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("EditProtBean:getPrimaryNodeCreds() redirecting to dglogin page");
            }
            String url = ConnectionUtil.setupNodeLogin(pageInfo, null, configBean, dbInfo,
                    eventName, loginMsg);

            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("EditProtBean:getPrimaryNodeCreds() url=" + url);
            }
            // Prepares the connection bean's host credential entry under prmyDBHostCreds for the
            // login page.
            if(configBean.getConnBean() != null)
            {
                configBean.getConnBean().initDBHostCredsBean(
                        dbInfo.getDBTargetInfo().getTargetName(),
                        dbInfo.getDBTargetInfo().getTargetType(), "prmyDBHostCreds");
            }
            if(pageInfo != null)
            {
                StandbyUtil.setPageForward(pageInfo, new PageForward(url, true));
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return true;
        }
    }

    /**
     * With a page, the message is attached to the request as errors/mainText and the method
     * returns normally. Without a page it throws, so callers return a page name after it, as
     * validateFlashRecDetails does.
     */
    protected void processError(PageInfo pageinfo, String msg) throws VxxStandbyException
    {
        if(pageinfo != null)
        {
            HttpServletRequest request = pageinfo.getServletRequest();
            Hashtable errors = new Hashtable();
            errors.put("mainText", msg);
            request.setAttribute("errors", errors);
        }
        else
        {
            throw new VxxStandbyException(msg);
        }
    }

    /**
     * URL for the page's cancel action; it is only stored and returned here.
     */
    private String m_cancelConfigureObserverURL = null;

    public void setCancelConfigureObserverURL(String url)
    {
    	m_cancelConfigureObserverURL = url;
    }

    public String getCancelConfigureObserverURL()
    {
    	return m_cancelConfigureObserverURL;
    }
    
    /**
     * Applies flashback settings to standby i through sconn, only when its FlashStruct exists and
     * needFlash is set. A directory flagged during validation is created first. When the database
     * is not already using a recovery area, the size and destination are written to memory and
     * spfile, and archive destinations are pointed at it if chosen. Retention is always written to
     * the spfile in minutes.
     */
    protected void setUpStbyFlashRecDetails(int i, EMConnection sconn, Object[] screds)
        throws VxxStandbyException, SQLException
    {
        StbyParamStruct sp = stbyParams.get(i);
        if (sp.stbyFlash != null)
        {
            if (sp.stbyFlash.needFlash)
            {
                if (sp.stbyFlash.needDir)
                {
                    // create the flashback directory if it doesn't exist yet
                    DGVerify.mkDir(this.getNormalRepConn(), sp.stbyFlash.recArea,
                            sp.afoEMTargetInfo.hostName,
                            DGHostCredentialsMgr.getCredRef(screds),
                            this.configBean.getLocale());
                }
                if (!sp.stbyFlash.usingRecArea)
                {
                    // The size is the number joined with the unit code, e.g. recSize 10240 with
                    // sizeUnits M gives 10240M. It is written before the destination.
                    StandbyUtil.setParameterBoth(sconn, DB_RECOVERY_FILE_DEST_SIZE,
                            sp.stbyFlash.recSize + sp.stbyFlash.sizeUnits);
                    // The destination is quoted with embedded single quotes doubled, e.g. x'y
                    // becomes 'x''y'. For ASM, getRecAreaForSet supplies the + prefix.
                    StandbyUtil.setParameterBoth(sconn, DB_RECOVERY_FILE_DEST, "'"
                            + sp.stbyFlash.getRecAreaForSet().replace("'", "''") + "'");

                    // Reading this flag also clears the set markers of standby i.
                    if (getStbySetArchDest1(i))
                    {
                        setArchDest(sconn, sp.afoTargetInfo);
                    }
                }
                // adjustValueByUnit turns hours into minutes, e.g. 24 HR gives 1440; a MINUTES
                // value is written unchanged.
                String rettime = Long.toString(adjustValueByUnit(sp.stbyFlash.recRetention,
                        sp.stbyFlash.retentionUnits));
                StandbyUtil.setParameterSpfile(sconn, DB_FLASHBACK_RETENTION_TARGET, rettime);
            }
        }
    }

    /**
     * Checks the flashback inputs for every entry of the parallel arrays, which must be at least
     * as long as flasharray. The first failing check stops it: with a page, the error and the
     * failing field's message type go onto the request and flashPage is returned; without one a
     * VxxStandbyException is thrown. Warnings collect per target in sizewarn, which leads to
     * warnPage, or in dpWarnInfo when there is no page. Returns null when everything passes
     * without warnings.
     */
    protected String validateFlashRecDetails(FlashStruct[] flasharray,
        StandbyTargetInfo[] infoarray, DBInfo[] dbinfoarray, EMConnection[] connarray,
        OracleConnection repsess, PageInfo pageInfo, Hashtable confInfo, String prefixes[])
        throws VxxStandbyException, SQLException, Exception
    {
        // Local table. Each entry names the field being checked and is cleared once that check
        // passes, so after a failure only the failing field is marked.
        Hashtable messageTypes = new Hashtable();
        Hashtable sizewarn = new Hashtable();
        String warn = null;
        boolean error = false;
        HttpServletRequest request = null;
        if (pageInfo != null)
        {
            request = pageInfo.getServletRequest();
        }
        for (int i = 0; i < flasharray.length; i++)
        {
            FlashStruct flash = flasharray[i];
            StandbyTargetInfo info = infoarray[i];
            DBInfo dbinfo = dbinfoarray[i];
            EMConnection conn = connarray[i];
            try
            {
                if (flash.needFlash)
                {
                    messageTypes.put(prefixes[i] + "RecSize", "error");
                    // Size and retention must parse and stay non-negative after unit conversion,
                    // e.g. size 5 with G becomes 5368709120 bytes. Text or a negative number gives
                    // INVALID_VALUE.
                    verifyLong(adjustValueByUnit(flash.recSize, flash.sizeUnits));
                    messageTypes.clear();

                    messageTypes.put(prefixes[i] + "RecRetention", "error");
                    verifyLong(adjustValueByUnit(flash.recRetention, flash.retentionUnits));
                    messageTypes.clear();

                    // Location checks run only when the database is not already using a recovery
                    // area.
                    if (!flash.usingRecArea)
                    {

                        StandbyRedoLogsTable srlTable = null;
                        boolean srlRequired = false;

                        // if it is editAfo operation we need to verify if a valid standby redo logs configuration
                        // exists across the primary and standby site.
                        if (this instanceof EditAfoBean)
                        {
                            srlRequired = true;

                            srlTable = configBean.getStandbyRedoLogsTable();
                        }

                        messageTypes.put(prefixes[i] + "RecArea", "error");
                        if (StandbyUtil.checkEmpty(flash.recArea))
                        {
                            throw new VxxStandbyException(
                                    m_DGBundle.getString("INVALID_VALUE"));
                        }

                        // A location that neither starts with + nor is shown as ASM is treated as
                        // a host directory. It is checked against the standby redo logs for
                        // EditAfoBean, then for a read-only Oracle home, then for an existing
                        // directory, and finally for free space.
                        if (!flash.recArea.startsWith("+") && !flash.showASM)
                        {
                            if(srlRequired)
                            {
                            // edit-afo operation, validate the standby redo logs of the standby flash recovery area
                            srlTable.validate(repsess, dbinfo.getName(), flash.recArea, false);
                            }

                            // Get the oracle home read only status and oracle home type
                            Object[] creds = configBean.getHostCredMgr().getCredentialsException(
                                    info.hostName);
                            EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(creds);
                            ROOHConfig roohConfig = ConfigUtil.getROOHConfig(
                                    (EMConnection)this.getNormalRepConn(), info.hostName, ecr,
                                    perlPath, info.oHome);
                            // Without read-only home details the check cannot continue, so this
                            // standby fails with FETCH_ROOH_POJO_FOR_OH_ERROR.
                            if (roohConfig == null)
                            {
                                StandbyUtil.logger.error("StateBean.validateFlashRecDetails(): Error occurred while fetching read-only Oracle home details for Oracle home "
                                    + info.oHome + " on host " + info.hostName);
                                Object args[] = new Object[2];
                                args[0] = info.oHome;
                                args[1] = info.hostName;
                                throw new VxxStandbyException(
                                        StandbyUtil.getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR",
                                                args, m_DGBundle));
                            }

                            boolean roohCompliance = true;
                            if (roohConfig != null && roohConfig.isROOH())
                            {
                                roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig,
                                        flash.recArea);
                            }

                            Object args[] = new Object[1];
                            args[0] = flash.recArea;

                            // A non-compliant location is an error when the home config says so
                            // and a warning otherwise; without a page the warning goes to
                            // dpWarnInfo.
                            if (!roohCompliance)
                            {
                                // If oracle_home status is read-only then show error(throw exception)
                                // else show warning message
                                if (roohConfig.isROOHIssueAnError())
                                {
                                    throw new VxxStandbyException(
                                            StandbyUtil.getMessage("ROOH_FRA_ERROR", args,
                                                    m_DGBundle));
                                }
                                else
                                {
                                    if (pageInfo != null)
                                    {
                                        warn = StandbyUtil.getMessage("ROOH_FRA_WARN", args,
                                                m_DGBundle);
                                        sizewarn.put(info.targetName, warn);
                                    }
                                    else
                                    {
                                        warn = StandbyUtil.getMessage("ROOH_FRA_WARN_DP", args,
                                                m_DGBundle);
                                        dpWarnInfo.put("checkROOHRecAreaWarn", warn);
                                    }
                                }
                            }

                            // ask user if they want to overwrite dir if it exists
                            String validateDirRes = DGVerify.validateDir(this.getNormalRepConn(),
                                    flash.recArea, info.hostName, ecr, configBean.getLocale(),
                                    m_DGBundle, true);

                            // user wants to overwrite - we'll do the mkdir later
                            if (validateDirRes != null)
                            {
                                // A non-null result marks the directory for creation in
                                // setUpStbyFlashRecDetails and adds a confirmation keyed by the
                                // location to confInfo.
                                flash.needDir = true;
                                confInfo.put(flash.recArea,
                                        m_DGBundle.getString("AFO_FLASHBACK_DIR_WARN"));
                            }

                            // Directory is ok (or user wants to overwrite it) -
                            // now check space
                            warn = DGVerify.checkSpace(this.getNormalRepConn(), flash.recArea,
                                    flash.recSize, info.hostName, ecr, configBean.getLocale(),
                                    m_DGBundle, flash.sizeUnits);
                            // A space warning for a target replaces any earlier warning from this
                            // call for the same target, such as the read-only home warning.
                            if (warn != null)
                            {
                                if (pageInfo != null)
                                {
                                    sizewarn.put(info.targetName, warn);
                                }
                                else
                                {
                                    dpWarnInfo.put("checkSpaceWarn", warn);
                                }
                            }
                        }
                        else
                        {
                            // in ASM
                            if (conn != null)
                            {
                                // ASM locations are checked only when a connection to that standby
                                // was supplied; a null connection skips the diskgroup checks
                                // entirely.
                                if(srlRequired)
                                {
                                srlTable.validate(repsess, dbinfo.getName(), flash.recArea, true);
                                }

                                warn = DGVerify.checkDiskgroupSpace(flash.recArea, info.targetName,
                                        flash.recSize, flash.sizeUnits, null, conn, false, m_DGBundle);
                                if (warn != null)
                                {
                                    if (pageInfo != null)
                                    {
                                        sizewarn.put(info.targetName, warn);
                                    }
                                    else
                                    {
                                        dpWarnInfo.put("checkDiskGroupSpaceWarn", warn);
                                    }
                                }
                            }
                        }
                        messageTypes.clear();
                    }
                }
            }
            catch (VxxStandbyException e)
            {
                // Only VxxStandbyException is handled here; other exceptions propagate unchanged.
                error = true;
                if(pageInfo != null && request != null)
                {
                    request.setAttribute("messageTypes", messageTypes);
                    processError(pageInfo, e.getMessage());
                    return StateBean.flashPage;
                }
                else
                {
                    throw new VxxStandbyException(e.getMessage());
                }
            }
            finally
            {
                // error is set only in the catch, so the table is cleared after every successful
                // entry.
                if (!error)
                {
                    messageTypes.clear();
                }
            }
        }
        if (sizewarn.size() > 0)
        {
            if (request != null)
            {
                request.setAttribute("warnings", sizewarn);
            }
            return warnPage;
        }
        else
        {
            return null;
        }
    }

    /**
     * Flashback form state for one database. initFlashParams and the UI setters fill it,
     * validateFlashRecDetails checks it and setUpStbyFlashRecDetails applies it. recSize and
     * recRetention are text measured in sizeUnits and retentionUnits, which default to MB and
     * HOURS.
     */
    protected class FlashStruct
    {
        public boolean usingRecArea;
        public boolean needDir;
        public boolean needFlash;
        public boolean showASM;
        public boolean isMounted;
        public boolean noRestart;
        public boolean applyToggled;

        public String recArea;
        public String recSize;
        public String recRetention;
        public String sizeUnits = MB;
        public String retentionUnits = HOURS;
        public CreateBean diskBean;

        /**
         * Adds the + diskgroup prefix only to ASM locations that lack it, e.g. DATA gives +DATA,
         * while +DATA and any non-ASM path come back unchanged.
         */
        public String getRecAreaForSet()
        {
            String ret = recArea;
            if (this.showASM)
            {
                if (!recArea.startsWith("+"))
                {
                    ret = "+" + recArea;
                }
            }
            return ret;
        }
    }

    /**
     * Throws INVALID_VALUE for negative values; zero and positive values pass.
     */
    private void verifyLong(long l) throws VxxStandbyException
    {
        int rst = 1;
        try
        {
            if (l < 0)
            {
                rst = 2;
            }
            else
            {
                rst = 0;
            }

        }
        catch (Exception e)
        {
        }
        if (rst != 0)
        {
            throw new VxxStandbyException(m_DGBundle.getString("INVALID_VALUE"));
        }
    }
    
    /**
     * CreateBean whose ASM connection is always the database connection given at construction; the
     * error table and locale are ignored. initFlashParams uses it to list diskgroups through the
     * standby's own connection.
     */
    protected class DiskgroupBean extends CreateBean
    {

        private EMConnection dbConn;

        DiskgroupBean(PageInfo pageinfo, EMConnection conn)
        {
            super(pageinfo);
            this.dbConn = conn;
        }

        DiskgroupBean(ServletContext ctxt, EMConnection conn)
        {
            super(ctxt);
            this.dbConn = conn;
        }

        public OracleConnection getASMConnection(Hashtable errors, Locale locale)
        {
            return dbConn;
        }
    }
    
    /**
     * Sets the member's StandbyArchiveLocation property, then points the first valid local or
     * primary archive destination at the recovery area and clears the others. For each destination
     * it visits, instance-specific spfile entries are reset. If no valid destination received the
     * value, the first inactive one gets it. Errors are logged and not thrown, so destinations may
     * be left partly changed.
     */
    protected void setArchDest(EMConnection conn, DBInfo info)
    {
            OraclePreparedStatement pstmt = null;
            OraclePreparedStatement pstmt2 = null;
            OracleResultSet rset = null;
            OracleResultSet rset2 = null;

            String newvals[]= new String[1];
            String sql = DESTS_ALL_SQL; // all destinations are used

            try
            {
                newvals[0] = SET_ALL_DEST_VAL;
                configImpl.setMemberProperty(info, STBY_ARCH_LOC_PROP,USE_DB_RECOVERY_FILE_DEST); // use preset Standard properties

                pstmt = (OraclePreparedStatement)conn.prepareStatement(sql);
                rset = (OracleResultSet)pstmt.executeQuery();
                // i counts the values used. With one value, the first row receives it and every
                // later row is cleared.
                int i = 0;

                // we have a list of active destinations. Use one for USE_DB_RECOVERY
                // and clear the others

                while (rset.next())
                {
                    String dest = rset.getString(1);
                    StringBuffer param = new StringBuffer(LOG_ARCHIVE_DEST).append(dest);

                    if (i < newvals.length && newvals[i] != null)
                    {
                        StandbyUtil.setParameterBoth(conn, param.toString(), newvals[i]);
                        i++;
                    }
                    // else delete it
                    else
                    {
                        // A failure while clearing is logged, and the loop goes on to the next
                        // destination.
                        try
                        {
                            StandbyUtil.setParameterBoth(conn, param.toString(), "''");
                        }
                        catch (SQLException e)
                        {
                            if (StandbyUtil.logger.isDebugEnabled())
                            {
                                StandbyUtil.logger
                                        .debug("StateBean:setArchDests(): error nulling dest: "
                                                + e.getMessage());
                            }
                        }
                    }
                    // Each destination gets its own statement, which is closed before the next
                    // row.
                    pstmt2 = (OraclePreparedStatement)conn.prepareStatement(SIDS_FOR_PARAM_SQL);
                    pstmt2.setString(1, param.toString());

                    rset2 = (OracleResultSet)pstmt2.executeQuery();
                    while (rset2.next())
                    {
                        String sid = rset2.getString(1);
                        StandbyUtil.resetParameter(conn, param.toString(), sid);
                    }
                    JDBCUtil.close(pstmt2, rset2);
                }

                // not enough valid destinations -- use inactive destinations as well
                if(i < newvals.length && newvals[i] != null)
                {
                    // Reached only when the valid list was empty. The first inactive destination
                    // then receives the value, and the loop stops.
                    JDBCUtil.close(pstmt, rset);
                    pstmt = (OraclePreparedStatement)conn.prepareStatement(DESTS_INACTIVE_SQL);
                    rset = (OracleResultSet)pstmt.executeQuery();
                    while (rset.next())
                    {
                        String dest = rset.getString(1);
                        StringBuffer param = new StringBuffer(LOG_ARCHIVE_DEST).append(dest);

                        if (i >= newvals.length || newvals[i] == null)
                        {
                            break;
                        }

                        StandbyUtil.setParameterBoth(conn, param.toString(), newvals[i]);
                        i++;
                    }
                }
            }
            catch(SQLException e)
            {
                if (StandbyUtil.logger.isDebugEnabled())
                {
                    StandbyUtil.logger.debug("StateBean:setArchDests(): error setting new dest params: "
                            + e.getMessage());
                }
            }
            catch (VxxStandbyException e)
            {
                if (StandbyUtil.logger.isDebugEnabled())
                {
                    StandbyUtil.logger.debug("StateBean:setArchDests(): error setting new dest params: "
                            + e.getMessage());
                }
            }
            finally
            {
                JDBCUtil.close(pstmt, rset);
                JDBCUtil.close(pstmt2, rset2);
            }

            if (StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("StateBean:setArchDests(): dests reset successfully");
            }
    }

    /** adjustValueByUnit
     * @param valstr value to convert
     * @param unit unit of the value
     * @return value converted to minutes (hours) or bytes (MB, GB), otherwise unchanged
     */
    protected long adjustValueByUnit(String valstr, String unit) throws VxxStandbyException
    {
        // Any parse failure, or a null unit, becomes INVALID_VALUE. Examples: 2 HR gives 120, 3 M
        // gives 3145728, and 12 MIN stays 12.
        long value;
        try
        {
            // Get the value
            value = Long.parseLong(valstr);

            if (unit.equals(HOURS))
            {
                return value * 60;
            }
            else if (unit.equals(MB))
            {
                return value * (long)Math.pow(2, 20);
            }
            else if (unit.equals(GB))
            {
                return value * (long)Math.pow(2, 30);
            }
            else
            {
                return value;
            }
        }
        catch (Exception e)
        {
             throw new VxxStandbyException(m_DGBundle.getString("INVALID_VALUE"));
        }

    }

    /**
     * Fills struct from the database's current settings. An existing recovery destination becomes
     * the location, with its size in MB. Otherwise the size defaults to twice the database size in
     * MB, and the location to fast_recovery_area under the Oracle base, else under a writable
     * Oracle home, or for ASM the first listed diskgroup. Retention is read last in every case.
     */
    protected void initFlashParams(EMConnection conn, FlashStruct struct, StandbyTargetInfo targetInfo,
            String connkey) throws SQLException, VxxStandbyException, Exception
    {
        String ohome = targetInfo.oHome;
        String obase = "";
        Object[] creds = configBean.getHostCredMgr().getCredentialsException(targetInfo.hostName);

        String val = conn.getDatabaseParameter(DB_RECOVERY_FILE_DEST);
        // First determine the recovery area and size
        if (!StandbyUtil.checkEmpty(val))
        {
            // Keeps the diskgroup part of the path via getDiskgroupFromPath and marks the recovery
            // area as in use, so validation and setup skip the location steps.
            struct.recArea = StandbyUtil.getDiskgroupFromPath(val);
            struct.usingRecArea = true;
            val = conn.getDatabaseParameter(DB_RECOVERY_FILE_DEST_SIZE);
            if (!StandbyUtil.checkEmpty(val))
            {
                // Bytes to MB, truncated, e.g. 10737418240 gives 10240.
                long size = (long)(Long.parseLong(val) / Math.pow(2, 20));
                struct.recSize = Long.toString(size);
            }
        }
        else
        {
            boolean isasm = StandbyUtil.checkASM(conn);
            // default size = 2 * DB size if not known
            String res[] = StandbyUtil.executeQuery(conn, CreateJob10g.DB_SIZE_QUERY);
            if(res != null && res.length == 1 && res[0] != null)
            {
                // For example, a database size of 5368709120 bytes gives a default of 5120 MB.
                long size = (long)(2 * (Long.parseLong(res[0]) / Math.pow(2, 20))); //Size in MB
                struct.recSize = Long.toString(size);
            }
            if(!isasm)
            {
                // Fetch the oracle base directory
                try
                {
                    obase = ConfigUtil.getOracleBase((EMConnection)this.getNormalRepConn(),
                            targetInfo.hostName, DGHostCredentialsMgr.getCredRef(creds), perlPath,
                            ohome);
                }
                catch (Exception e)
                {
                    // A failure to read the Oracle base is only logged; the Oracle home fallback
                    // is tried next.
                    StandbyUtil.logger.error("EditAfoBean:initFlashParams:Exception occured while fetching oracle base: "
                        + e.getMessage());
                }

                if (!StandbyUtil.checkEmpty(obase))
                {
                    struct.recArea = StandbyUtil.addTerminator(obase)
                            + StateBean.FLASH_RECOVERY_AREA;
                }
                else
                {
                    // Falls back to the Oracle home only when it is known and not read-only; a
                    // read-only or unknown home leaves recArea null.
                    if (!StandbyUtil.checkEmpty(ohome))
                    {
                        // Get the oracle home read only status and oracle home type
                        ROOHConfig roohConfig = ConfigUtil.getROOHConfig(
                                (EMConnection)this.getNormalRepConn(), targetInfo.hostName,
                                DGHostCredentialsMgr.getCredRef(creds), perlPath, ohome);

                        // Oracle home is not read-only so we can initialize the recovery area
                        // If oracle_home status is read-only DONOT initialize. Else load the default.
                        if (roohConfig != null && !roohConfig.isROOH())
                        {
                            struct.recArea = StandbyUtil.addTerminator(ohome)
                                    + StateBean.FLASH_RECOVERY_AREA;
                        }
                    }
                }
            } // end isasm
            else
            {
                if(isasm)
                {
                    // Uses m_pageInfo for the request locale and for the LOV connection
                    // registration, so this branch expects a page context.
                    DiskgroupBean cbean = new DiskgroupBean(m_pageInfo, conn);

                    HttpServletRequest request = m_pageInfo.getServletRequest();
                    if (NLSUtil.getClientLocale(request) != null)
                    {
                        cbean.setBeanLocale(NLSUtil.getClientLocale(request));
                    }

                    Hashtable errors = new Hashtable();
                    cbean.initSelectRfDiskGroupTable(errors);
                    if (!errors.isEmpty())
                    {
                        throw new VxxStandbyException(errors);
                    }
                    struct.showASM = true;
                    struct.diskBean = cbean;
                    // default to the first diskgroup in the table
                    String firstdg = (String)((ConvertDataSource)cbean.getSelectRfDiskGroupTable().getTwoDDataSource()).getDataAt(0, 0);
                    // Registers conn with LovController under connkey, so the diskgroup list of
                    // values is tied to this database connection.
                    LovController.setSpecialEMConnection(m_pageInfo, conn, connkey);
                    if(!StandbyUtil.checkEmpty(firstdg))
                    {
                        struct.recArea = firstdg;
                    }
                }
            }
        }

        val = conn.getDatabaseParameter(DB_FLASHBACK_RETENTION_TARGET);
        if (!StandbyUtil.checkEmpty(val))
        {
            // in minutes by default
            long ret_time = Long.parseLong(val);
            // Retention is stored in minutes and shown in hours when it divides evenly, e.g. 1440
            // gives 24 HR, while 90 stays 90 with MINUTES.
            if (ret_time % 60 == 0)
            {
                ret_time = ret_time / 60;
            }
            else
            {
                struct.retentionUnits = MINUTES;
            }
            struct.recRetention = Long.toString(ret_time);
        }
    }
    /**
     * Acts only for is122 configurations: blanks FastStartFailoverTarget on the primary and on
     * each non-empty fast-start failover target. Other configurations are left unchanged.
     */
    protected void clearTargetProperties() throws VxxStandbyException
    {
        //clear Standby Targets
        if (this.configInfo.is122())
        {
            // Primary
            configImpl.setMemberProperty(configInfo.getPrimary(), StateBean.TARGET_PROP,"");
            // clear Standbys
            if(!StandbyUtil.isNullOrEmpty(configInfo.getAfoTargets()))
            {
                for (String tgt : configInfo.getAfoTargets())
                {
                    if (!StandbyUtil.checkEmpty(tgt))
                    {
                        configImpl.setMemberProperty(configInfo.getDbInfo(tgt), StateBean.TARGET_PROP,"");
                    }
                }
            }
        }
    }

    /**
     * Default hook that returns an empty string; subclasses that check flashback return their own
     * result.
     */
    protected String checkFlashback() throws VxxStandbyException, SQLException, Exception
    {
        return "";
    }

    public String getFlashHeader()
    {
        return StandbyUtil.getMessage("AFO_FLASHBACK_HEADER", m_DGBundle);
    }

    public String getFlashTitle()
    {
        return this.flashTitle;
    }

    /**
     * Needs at least one standby entry. The no-restart message is used when the first standby's
     * FlashStruct has noRestart set.
     */
    public String getStbyFlashOffInfo()
    {
        StbyParamStruct sp = stbyParams.get(0);
        if (sp.stbyFlash != null && sp.stbyFlash.noRestart)
        {
            return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO_NO_RESTART", getDBArg(0),
                    m_DGBundle);
        }
        else
        {
            return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO", getDBArg(0), m_DGBundle);
        }
    }

    public String getStbyFlashOnInfo()
    {
        return StandbyUtil.getMessage("AFO_FLASHBACK_ALREADY_ON", getDBArg(), m_DGBundle);
    }

    /**
     * The UI getters from here on read only the first standby. They return false or null when
     * stbyParams is empty, and a non-empty list needs a FlashStruct in entry 0.
     */
    public boolean getNeedStbyFlash()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return false;
        }
        else
        {
            return stbyParams.get(0).stbyFlash.needFlash;
        }
    }

    public boolean getShowStbyASM()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return false;
        }
        else
        {
            return stbyParams.get(0).stbyFlash.showASM;
        }
    }

    public boolean getStbyUsingRecArea()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return false;
        }
        else
        {
            return stbyParams.get(0).stbyFlash.usingRecArea;
        }
    }

    public String getStbyRecArea()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return null;
        }
        else
        {
            return stbyParams.get(0).stbyFlash.recArea;
        }
    }

    // necessary because LOV looks for GetMethod of same name
    public String getStbyRecAreaUI()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return null;
        }
        else
        {
            return stbyParams.get(0).stbyFlash.recArea;
        }
    }

    /**
     * True only for an EditAfoBean whose configuration reports is122.
     */
    public boolean getShowEnableFlashbackCheckbox()
    {
        if ((this instanceof EditAfoBean) && (this.configInfo != null))
        {
            // returns true and displays Enable Flashback checkbox only for 12c target
            return this.configInfo.is122();
        }
        return false;
    }

    // necessary because LOV looks for SetMethod of same name
    public void setStbyRecArea(int i, String val)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return;
        }

        StbyParamStruct sp = stbyParams.get(i);
        // Marks that a location was entered. The next getStbySetArchDest read then turns the
        // archive flag off unless setStbySetArchDest also ran.
        sp.stbyRecAreaSet = true;
        sp.stbyFlash.recArea = val;
    }

    public void setStbyRecArea(String val)
    {
        setStbyRecArea(0, val);
    }

    /**
     * Setters that take an index update standby i, and the single-argument forms update standby 0;
     * an empty list makes them do nothing.
     */
    public void setStbyRecSize(int i, String val)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return;
        }
        stbyParams.get(i).stbyFlash.recSize = val;
    }

    public void setStbyRecSize(String val)
    {
        setStbyRecSize(0, val);
    }

    public String getStbyRecSize()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return null;
        }
        else
        {
            return stbyParams.get(0).stbyFlash.recSize;
        }
    }

    // necessary because LOV looks for GetMethod of same name
    public String getStbyRecSizeUI()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return null;
        }
        else
        {
            return stbyParams.get(0).stbyFlash.recSize;
        }
    }

    public void setStbyRecRetention(int i, String val)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return;
        }

        stbyParams.get(i).stbyFlash.recRetention = val;
    }

    public void setStbyRecRetention(String val)
    {
        setStbyRecRetention(0, val);
    }

    public String getStbyRecRetention()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return null;
        }
        else
        {
            return stbyParams.get(0).stbyFlash.recRetention;
        }
    }

    // necessary because LOV looks for GetMethod of same name
    public String getStbyRecRetentionUI()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return null;
        }
        else
        {
            return stbyParams.get(0).stbyFlash.recRetention;
        }
    }

    public String getStbyRetentionUnits()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return null;
        }
        else
        {
            return stbyParams.get(0).stbyFlash.retentionUnits;
        }
    }

    public void setStbyRetentionUnits(int i, String val)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return;
        }
        stbyParams.get(i).stbyFlash.retentionUnits = val;
    }

    public void setStbyRetentionUnits(String val)
    {
        setStbyRetentionUnits(0, val);
    }

    /**
     * The archive destination choice is shown only when the first standby is not already using a
     * recovery area.
     */
    public boolean getShowStbySetArchDest()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return false;
        }
        else
        {
            return !stbyParams.get(0).stbyFlash.usingRecArea;
        }
    }

    /**
     * Picks the logical-standby tip when the first standby's target info reports a logical
     * standby.
     */
    public String getStbySetArchDestTip()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return null;
        }
        StbyParamStruct sp = stbyParams.get(0);
        return (sp.afoTargetInfo != null && sp.afoTargetInfo.isLogicalStandby()) ? m_DGBundle
                .getString("AFO_SET_ARCH_DEST_TIP_LOGICAL") : m_DGBundle
                .getString("AFO_SET_ARCH_DEST_TIP");
    }

    // a recovery area set without an explicit arch dest choice turns the flag off;
    // the set markers are reset on every read
    public boolean getStbySetArchDest()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return false;
        }
        StbyParamStruct sp = stbyParams.get(0);
        // For example, after setStbyRecArea alone this returns false, and after setStbyRecArea
        // plus setStbySetArchDest(true) it returns true. Either way the markers are then cleared,
        // so a second read repeats the last value.
        if (sp.stbyRecAreaSet && !sp.stbySetArchDestSet)
        {
            sp.stbySetArchDest = false;
        }
        sp.stbyRecAreaSet = false;
        sp.stbySetArchDestSet = false;
        return sp.stbySetArchDest;
    }

    /**
     * Index form used by setUpStbyFlashRecDetails; it also consumes the set markers of standby i.
     */
    public boolean getStbySetArchDest1(int i)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return false;
        }
        StbyParamStruct sp = stbyParams.get(i);
        if (sp.stbyRecAreaSet && !sp.stbySetArchDestSet)
        {
            sp.stbySetArchDest = false;
        }
        sp.stbyRecAreaSet = false;
        sp.stbySetArchDestSet = false;
        return sp.stbySetArchDest;
    }

    public void setStbySetArchDest(int i, boolean val)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))
        {
            return;
        }
        StbyParamStruct sp = stbyParams.get(i);
        // The marker makes this explicit choice win over a location change on the next read.
        sp.stbySetArchDestSet = true;
        sp.stbySetArchDest = val;
    }

    public void setStbySetArchDest(boolean val)
    {
        setStbySetArchDest(0, val);
    }

    /**
     * One-element message argument holding standby i's target name, for use in bundle messages.
     */
    protected Object[] getDBArg(int i)
    {
        Object[] arg = { stbyParams.get(i).afoEMTarget };
        return arg;
    }

    protected Object[] getDBArg()
    {
        return getDBArg(0);
    }

    public boolean getIsPrimaryRecDetailsRequired()
    {
        return isPrimaryRecDetailsRequired;
    }

    public void setIsPrimaryRecDetailsRequired(boolean isPrimaryRecDetailsRequired)
    {
        this.isPrimaryRecDetailsRequired = isPrimaryRecDetailsRequired;
    }

    public void setEditAfoBeanType(boolean editAfoBeanType)
    {
        this.editAfoBeanType = editAfoBeanType;
    }

    public boolean getEditAfoBeanType()
    {
        return this.editAfoBeanType;
    }

    public void setConvertBeanType(boolean convertBeanType)
    {
        this.convertBeanType = convertBeanType;
    }

    public boolean getConvertBeanType()
    {
        return this.convertBeanType;
    }

    /* Value of the value attribute in EventCommand Tag */
    public void setCancelEventValue(String cancelEventValue)
    {
        this.cancelEventValue = cancelEventValue;
    }

    public String getCancelEventValue()
    {
        return this.cancelEventValue;
    }

    public void setContinueEventValue(String continueEventValue)
    {
        this.continueEventValue = continueEventValue;
    }

    public String getContinueEventValue()
    {
        return this.continueEventValue;
    }

    public void setNoEventValue(String noEventValue)
    {
        this.noEventValue = noEventValue;
    }

    public String getNoEventValue()
    {
        return this.noEventValue;
    }

    public void setYesEventValue(String yesEventValue)
    {
        this.yesEventValue = yesEventValue;
    }

    public String getYesEventValue()
    {
        return this.yesEventValue;
    }

    /**
     * A single event service instance shared by all beans.
     */
    private static HAEvent m_evtService = HAEvent.getInstance();

    /**
     * Chooses the severity and delegates. It is CRITICAL only when error is true and the status is
     * not STARTED, otherwise INFORMATIONAL; e.g. STARTED with error true still publishes as
     * informational.
     */
    protected void publishEvent(HAEventAttributeConstants.OperationStatus status, boolean error,
        HAEventAttributeConstants.Operation op,
        HAEventAttributeConstants.DestinationTargetType destType, String message, String nlsid,
        String resBundle, StandbyTargetInfo prmyInfo, StandbyTargetInfo stInfo,
        List<String> msgParams, OracleConnection privRepSess)
    {
        publishEvent(status, error, op, destType, message, nlsid, resBundle, prmyInfo, stInfo, msgParams, 
            (!status.equals(HAEventAttributeConstants.OperationStatus.STARTED) && error) ? HAEventAttributeConstants.CRITICAL : HAEventAttributeConstants.INFORMATIONAL, privRepSess);
    }
    
    /**
     * Publishes an HA event for the DATAGUARD component against the primary target, with the
     * standby target as destination when stInfo is given. Failures inside the try, including a
     * null prmyInfo, are logged and not thrown; a Throwable that is not an Exception is logged
     * with its stack trace.
     */
    protected void publishEvent(HAEventAttributeConstants.OperationStatus status, boolean error,
            HAEventAttributeConstants.Operation op,
            HAEventAttributeConstants.DestinationTargetType destType, String message, String nlsid,
            String resBundle, StandbyTargetInfo prmyInfo, StandbyTargetInfo stInfo,
            List<String> msgParams, SeverityCode severity, OracleConnection privRepSess)
        {
            StandbyUtil.logger.info("StateBean:publishEvent: event " + op + " " + status + " Severity: " + severity.getShortName());
            try
            {
                HAEventAttributes haEventAttributes = new HAEventAttributes(
                    HAEventAttributeConstants.Component.DATAGUARD, op, status,
                    (stInfo != null) ? stInfo.targetName : null, destType, null);
                m_evtService.publishHAEvent(haEventAttributes, message, nlsid, resBundle, severity,
                    msgParams, prmyInfo.targetName, prmyInfo.targetType, privRepSess);
            } catch (Exception e) {
                StandbyUtil.logger.error("StateBean:publishEvent: Exception: " + e.getMessage());
            }
            catch (Throwable e)
            {
                String msg = e.getMessage();
                if(msg == null) msg = e.toString();
                StringWriter stack = new StringWriter(1000);
                e.printStackTrace(new PrintWriter(stack));
                StandbyUtil.logger.error(stack.toString());
            }
        }
}
