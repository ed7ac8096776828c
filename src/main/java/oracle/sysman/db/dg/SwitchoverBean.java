/*
 * Carries out a database switchover, swapping the primary with a chosen standby, from the UI
 * checks through a scheduled job to the steps that job runs. preChecks validates the configuration
 * and refuses to go on while an earlier switchover job for the primary is still running.
 * submitSwitchoverJob then builds a one-time job that carries target names, flags and four saved
 * credentials. execute does the role change itself: it records TDE, wallet and PDB open states,
 * runs the broker operation, waits for both databases, restores wallet and PDB states on the
 * swapped roles, and publishes start and finish events on background threads.
 */
package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionPool;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;

/**
 * Holds the job schedule and the two credential references that saveCredential and execute share.
 * The sites, target infos, bundles, errors and warnings used throughout are inherited from
 * RoleChangeBean.
 */
public class SwitchoverBean extends RoleChangeBean
{
    /**
     * Schedule that submitSwitchoverJob turns into the job schedule. The constructor sets it to
     * run now and only once, and isImmediateSchedule reads its type back.
     */
    private   ScheduleBean m_scheduleBean;
    //Keep the Credential references of the db targets, so that i can do the validation and use same credentials again

    private EMCredentialReference prmyCredRef;
    /**
     * saveCredential sets this field and prmyCredRef from the target connections. execute refills
     * prmyCredRef from the primary connection, or from the standby connection when the primary
     * yields none.
     */
    private EMCredentialReference stbyCredRef;

    /**
     * Sent through the agent to the old primary after the switch, so that it reopens as the new
     * standby.
     */
    private static final String ALTER_DB_OPEN    = "alter database open";
    /**
     * Polled after that open. The loop in execute stops as soon as the result contains READ ONLY.
     */
    private static final String GET_OPEN_MODE    = "SELECT OPEN_MODE FROM V$DATABASE";

    /**
     * Leaves every field at its default. Because m_scheduleBean stays null, isImmediateSchedule
     * reports true.
     */
    public SwitchoverBean() {}

    /**
     * The other two constructors funnel into this one. Either m_pageInfo or servletContext may be
     * null, and later code takes its repository connection and servlet context from whichever one
     * is set.
     */
    public SwitchoverBean(ResourceBundle rb, PageInfo pageInfo,
                          ServletContext servletContext,
            DBInfo psite, DBInfo ssite, EMConnection currSess,
            ConfigBean bean,
            OracleConnection repSess, boolean isPreCreateTemplates) throws SQLException, VxxStandbyException
    {

        super(rb, pageInfo,servletContext, psite, ssite, currSess, bean, repSess, isPreCreateTemplates);
        setRefreshType(MEDIUM);
        mEvent                     = "switchover";
        this.m_scheduleBean = new ScheduleBean();
        // Sets up an immediate, single run with no end date. isImmediateSchedule compares the
        // stored type string with "now".
        m_scheduleBean.init("now", "oneTimeOnly", "indefinite", -1, null, null, 0, 0, true);
        m_scheduleBean.set5MinuteAccuracy();
    }

    public SwitchoverBean(ResourceBundle rb, PageInfo pageInfo,
                          DBInfo psite, DBInfo ssite, EMConnection currSess,
                          ConfigBean bean) throws SQLException, VxxStandbyException
    {
        // UI path: there is no servlet context and no private repository session, and templates
        // are pre-created.
        this(rb, pageInfo,null, psite, ssite, currSess, bean, null, true);
    }

    public SwitchoverBean(ResourceBundle rb,ServletContext servletContext,
            DBInfo psite, DBInfo ssite, EMConnection currSess,
                          ConfigBean bean,OracleConnection repSess, boolean isPreCreateTemplates) throws SQLException, VxxStandbyException
    {
        // Path with no page info. preChecks then loads target info through the private repository
        // connection, and execute falls back to m_dpServletContext for wallet operations.
        this(rb, null,servletContext, psite, ssite, currSess, bean,repSess, isPreCreateTemplates);
    }
    @Override
    protected boolean isFailover()
    {
        // Fixed at false for this bean, so failover-only handling in the parent does not apply.
        return false;
    }

    @Override
    protected boolean getContext()
    {
        // True when the standby being promoted is physical; a logical standby gives false.
        return StandbyUtil.isPhysical(stbySite);
    }

    protected String[] getWaitIDs()
    {
        // The order is primary, then standby, which matches getWaitObjects.
        String[] ret = { prmySite.getDBObjectID(), stbySite.getDBObjectID() };
        return ret;
    }

    @Override
    protected DBInfo[] getWaitObjects()
    {
        DBInfo[] ret = { prmySite, stbySite };
        return ret;
    }

    private Parameter[] getParameters()
    {
        // Must equal the number of Parameter assignments below, which is nine. If a parameter is
        // added without raising this count, the last assignment throws
        // ArrayIndexOutOfBoundsException.
        int numParams = 9;
        Parameter[] params = new Parameter[numParams];
        int index = 0;

        params[index++] = new Parameter("primaryDBName",          prmyInfo.targetName);
        params[index++] = new Parameter("primaryTargetType",      prmyInfo.targetType);
        params[index++] = new Parameter("standbyDBName",          stbyInfo.targetName);
        params[index++] = new Parameter("standbyTargetType",      stbyInfo.targetType);
        params[index++] = new Parameter("primaryHostName",        prmyInfo.hostName);
        params[index++] = new Parameter("standbyHostName",        stbyInfo.hostName);
        params[index++] = new Parameter("omsPerlPath",            configBean.getDBStatePerlPath());

        // Job variables carry booleans as the strings TRUE or FALSE. For example,
        // getJobsTransfer() returning true gives swapJobs=TRUE, and false leaves FALSE.
        String transferJobs = "FALSE";

        if(getJobsTransfer())
            transferJobs = "TRUE";

        params[index++] = new Parameter("swapJobs",                transferJobs);

        String swapThresholds = "FALSE";

        if(getThresholdSwap())
            swapThresholds = "TRUE";

        params[index++] = new Parameter("swapThresholds",             swapThresholds);
        return(params);
    }

    @Override
    public ScheduleBean getJobScheduleBean()
    {
        // Returns the same bean that submitSwitchoverJob builds its ScheduleData from, so edits
        // made to it change when the submitted job runs.
        return(m_scheduleBean);
    }

    /**
     * Checks that DB and host credentials exist for both sides, saves them, and attaches four
     * credentials to the job. Each missing credential stops the method with a message naming the
     * target. Any later failure is logged and rethrown as VxxStandbyException with the original
     * message. As a side effect it sets prmyCredRef and stbyCredRef.
     */
    private void saveCredential(Job job, Target[] targets) throws SQLException, VxxStandbyException
    {
        String pdbCreds[]   = (String[])configBean.getDBCredMgr().getCredentialsException(prmyInfo.targetName);
        String sdbCreds[]   = (String[])configBean.getDBCredMgr().getCredentialsException(stbyInfo.targetName);
        Object phostCreds[] = configBean.getHostCredMgr().getCredentialsException(prmyInfo.hostName);
        Object shostCreds[] = configBean.getHostCredMgr().getCredentialsException(stbyInfo.hostName);

        // A null array and a null first element both count as missing. The checks run in the order
        // primary DB, standby DB, primary host, standby host, so only the first gap found is
        // reported.
        if(pdbCreds == null || pdbCreds[0] == null) {
            Object args[] = {prmyInfo.targetName};

            throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR", args, m_DGBundle));
        }
        if(sdbCreds == null || sdbCreds[0] == null) {
            Object args[] = {stbyInfo.targetName};

            throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR", args, m_DGBundle));
        }
        if(phostCreds == null || phostCreds[0] == null) {
            // The host error message is filled with the database target name, not the host name.
            Object args[] = {prmyInfo.targetName};

            throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR", args, m_DGBundle));
        }
        if(shostCreds == null || shostCreds[0] == null) {
            Object args[] = {stbyInfo.targetName};

            throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR", args, m_DGBundle));
        }

        EMTargetConnection prmyConn=null;
        EMTargetConnection stbyConn=null;
        try
        {
            EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

            // Without a security context no target connection can be opened, so this case is
            // reported as missing DB credentials.
            if(secContext == null)
            {
                Object args[] = {prmyInfo.targetName};

                throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR", args, m_DGBundle));
            }
            EMCredentialReference[] caJobCreds = new EMCredentialReference[3];

            // The target connections are cast to DBMetaConnection to read the credential
            // references they were opened with. A connection of any other type fails the cast, and
            // that failure is wrapped like any other error below.
            prmyConn = secContext.getTargetConnection(prmyInfo.targetName, prmyInfo.targetType);
            prmyCredRef=((DBMetaConnection)prmyConn).getCredentialReference();

            stbyConn = secContext.getTargetConnection(stbyInfo.targetName, stbyInfo.targetType);
            stbyCredRef=((DBMetaConnection)stbyConn).getCredentialReference();

            // Both DB references are saved before the two host references.
            ConnectionUtil.saveCredentials(prmyCredRef);
            ConnectionUtil.saveCredentials(stbyCredRef);

            configBean.getHostCredMgr();
            ConnectionUtil.saveCredentials(DGHostCredentialsMgr.getCredRef(shostCreds));
            configBean.getHostCredMgr();
            ConnectionUtil.saveCredentials(DGHostCredentialsMgr.getCredRef(phostCreds));

            // All four credentials are bound to targets[0], the primary and the job's only target.
            // The standby credentials therefore travel with the primary's target entry under their
            // fixed names.
            job.addJobCredential(targets[0], "prmy_host_cred", ((EMCredsSegmentBean)phostCreds[0]).getCredentialReference());
            job.addJobCredential(targets[0], "prmy_db_cred",   ((DBMetaConnection)prmyConn).getCredentialReference());
            job.addJobCredential(targets[0], "stby_host_cred", ((EMCredsSegmentBean)shostCreds[0]).getCredentialReference());
            job.addJobCredential(targets[0], "stby_db_cred",   ((DBMetaConnection)stbyConn).getCredentialReference());
        }
        catch(Exception e)
        {
            // The rethrown exception keeps only the message; the stack trace survives only in this
            // log entry.
            StandbyUtil.logger.error("SwitchoverBean: Failed to save credentials", e);
            throw new VxxStandbyException(e.getMessage());
        }
        finally
        {
            // Releasing in finally returns both target connections even when a save or cast
            // throws.
            if (prmyConn != null) EMSecurityContext.getSecurityContext().releaseTargetConnection(prmyConn);
            if (stbyConn != null) EMSecurityContext.getSecurityContext().releaseTargetConnection(stbyConn);
        }
    }

    //This method will help to combine all actions performed on this method into a single transaction.
    private static String JOBTYPE  = "DGSwitchover";
     /**
      * Prefix of every submitted job name. checkIfSwitchOverJobExists finds earlier jobs by
      * matching this prefix with LIKE 'DGSWITCHOVER%'.
      */
     private static String JOBNAME = "DGSWITCHOVER";
    public static final String NEW_LINE = "\n";

    /**
     * Creates and submits the switchover job inside one transaction on a private repository
     * connection, and returns the generated job name. The job targets the primary, runs on
     * m_scheduleBean's schedule and carries getParameters() as its variables.
     */
    public String submitSwitchoverJob() throws Exception
    {

        String jobId = null;
        String execId = null;
        String[] jobExecIds = null;
        String jobName = "";
        OracleConnection repConn = null;

        try {
            repConn = StandbyUtil.getPrivateRepConnection( this.m_pageInfo );
            // With auto-commit off, the sequence fetch and the job submission stay uncommitted
            // until submitJob has returned.
            repConn.setAutoCommit( false );
            Target[] targets           = new Target[1];
            targets[0] = new Target(prmyInfo.targetName, prmyInfo.targetType);
            Parameter[] params         = getParameters();
            ScheduleData schData       = new ScheduleData(m_scheduleBean);
            Schedule schedule          = schData.getSchedule();
            // The job name is the prefix followed by the next unique sequence value. For example,
            // a value of 42 would give DGSWITCHOVER42.
            jobName             = JOBNAME + RestartObserverObject.getUniqueSequence(repConn);

            Job job = Job.createForNew(jobName, JOBTYPE, "Switchover Job");

            job.setTargetType("host");
            job.setSchedule(schedule);
            NotifyOptions m_notifyOptions = new NotifyOptions();
            job.setNotifyOptions(m_notifyOptions);
            job.addTargets(targets);
            job.addVariables((Variable[])(Object)params);
            // Missing DB or host credentials throw here, before submitJob, so no job is submitted.
            // Errors after those checks are logged and thrown as well, so no job is submitted.
            saveCredential(job, targets);
            JobManager.instance().submitJob(repConn, job);
            jobId = job.getJobId();
            execId = job.getExecutionId();

            // The commit is reached only after submission succeeds.
            repConn.commit();

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("SwitchoverBean::submitSwitchoverJob():jobId:" + jobId +
                                         " execId: " + execId + " jobName: " + jobName);

            return jobName;

        }
        finally{
            // On the normal path this rollback runs after the commit and has nothing to undo. If
            // anything above throws, it discards the uncommitted submission before the connection
            // is closed.
            if(repConn != null){
                repConn.rollback();
                JDBCUtil.close(repConn);
            }
        }
    }

    @Override
    public boolean isImmediateSchedule()
    {
        // A bean built by the no-arg constructor has no schedule and counts as immediate.
        if(this.m_scheduleBean == null) return true;

        // Only the schedule type "now" is immediate; any other type means the job was set for a
        // later time.
        boolean immediateSchedule = this.m_scheduleBean.getScheduleTypeSB().equals("now");

        return(immediateSchedule);
    }

    @Override
    protected void setSkippableSectionMessage()
    {
        // Supplies the switchover-specific text for steps that can be skipped.
        setSkippableSectionMessage(m_DGBundle.getString("SO_SKIP_STEPS_PROCESSING"));
    }

    /**
     * Runs the switchover. It publishes a start event, records TDE, wallet and PDB state, performs
     * and waits out the role change, then restores wallets and PDB open modes on the swapped
     * databases. Errors from the main body go into errors under mainText and end the run through
     * roleChangeCompletedMsg, while errors in the restore phase are only logged. In every case,
     * finally clears any pool bypass this call set, turns events off and releases connections.
     */
    @Override
    protected void execute()
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("SwitchoverBean::execute(): starting switching...");



        // The start-event runnable is built only once per bean. Each call still starts a new
        // thread over it, so publishing runs alongside the switchover.
        if(m_publishEventThread1==null) {
            m_publishEventThread1 = new PublishEventThread(
                                      HAEventAttributeConstants.OperationStatus.STARTED, false,
                                      HAEventAttributeConstants.Operation.SWITCHOVER,
                                      stbyInfo.targetType.equals("oracle_database")?
                                      HAEventAttributeConstants.DestinationTargetType.ORACLE_DATABASE:HAEventAttributeConstants.DestinationTargetType.RAC_DATABASE,
                                      HAEvent.getHAEventResourceBundle().getString("SWITCHOVER_STARTED"),
                                      "SWITCHOVER_STARTED",
                                      "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                                      prmyInfo,stbyInfo,connSrv);


        }
        // The thread is started and never joined, so execute goes on without waiting for the event
        // to be published.
        Thread publishThread1= new Thread(m_publishEventThread1);
        publishThread1.start();


        EMConnection stbyConn = null, prmyConn = null, newSbyConn = null, newPrmryConn = null;
        EMTargetConnection pConn=null,sConn=null;
        DBMetaConnectionPool connPoolObject =null;
        // Records whether this call turned the bypass on. finally then turns off only what this
        // call set, and a flag that was already on is left alone.
        boolean resetFlag = false;

        try
        {

                EMTargetLoginService tls =EMSecurityContext.getSecurityContext().getTargetLoginService();
                //Get the connection pool, so that you can set the isAlive for the duration of this job
                try
                {

                    // Only the primary's pool is looked up. Its bypass flag stays on for the rest
                    // of the job and is reset in finally.
                    connPoolObject  = (DBMetaConnectionPool) tls.getTargetConnectionPool(prmyInfo.targetName,prmyInfo.targetType);
                    if (!connPoolObject.getByPassIsAliveForDBRestart())
                    {
                        resetFlag = true;
                        connPoolObject.setByPassIsAliveForDBRestart(true);
                    }

                }
                catch (Exception e)
                {
                    // A missing pool is only logged. The switchover continues with connPoolObject
                    // null, so nothing is reset later.
                    StandbyUtil.logger.error("SwitchoverBean:execute(), Cannot get connection pool for " + prmyInfo.targetName + ":" + prmyInfo.targetType + "Error: " +e.getMessage());
                }

                // Paired with setEvents(false, currSess) in finally.
                setEvents(true, currSess);
                EMCredentialReference credRef = null;
                try
                {
                    // The primary host credential may be stored either as an EMCredsSegmentBean or
                    // as an EMCredentialReference, and both yield a reference. Any error leaves
                    // credRef null, and the later wallet operations on the new standby then
                    // receive that null.
                    Object phostCreds[] = configBean.getHostCredMgr().getCredentialsException(prmyInfo.hostName);
                    if(phostCreds[0] instanceof EMCredsSegmentBean)
                        credRef = ((EMCredsSegmentBean)phostCreds[0]).getCredentialReference() ;
                    if(phostCreds[0] instanceof EMCredentialReference)
                        credRef = (EMCredentialReference)phostCreds[0] ;
                }
                catch (Exception e)
                {
                }
                EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
                // The credential the primary's target connection was opened with is preferred. If
                // it yields none, the standby connection's credential is stored in prmyCredRef
                // instead.
                pConn = secContext.getTargetConnection(prmyInfo.targetName, prmyInfo.targetType);

                if (pConn != null)
                    prmyCredRef=((DBMetaConnection)pConn).getCredentialReference();
                if(prmyCredRef==null)
                {
                    sConn = secContext.getTargetConnection(stbyInfo.targetName, stbyInfo.targetType);
                    if (sConn != null)
                        prmyCredRef=((DBMetaConnection)sConn).getCredentialReference();
                }
                EMCredentialReference prmryDBCredRef=prmyCredRef;
                // The standby reference also starts from prmyCredRef, so both databases are
                // reached with one credential. Only when that is null do getPrmyDBCredRef and
                // getSbyDBCredRef supply separate ones.
                EMCredentialReference stbyDBCredRef=prmyCredRef;
                if(prmryDBCredRef==null)
                    prmryDBCredRef =getPrmyDBCredRef();
                if(stbyDBCredRef==null)
                    stbyDBCredRef=getSbyDBCredRef();
                // These direct connections are used only to read the state before the switch, and
                // they are closed before the role change.
                prmyConn =(EMConnection) DBConnectionUtil.getConnection(prmyInfo.targetName, prmyInfo.targetType,prmryDBCredRef.getCredential());
                stbyConn =(EMConnection) DBConnectionUtil.getConnection(stbyInfo.targetName, stbyInfo.targetType,stbyDBCredRef.getCredential());

                // The TDE and wallet checks are best effort: any error is only logged and leaves
                // isTDEInUse and isWalletAutoLogin as they were. isWalletAutoLogin becomes true
                // for AUTOLOGIN or LOCAL_AUTOLOGIN wallets. Every later wallet step needs TDE in
                // use with a wallet that is not auto-login.
                try{
                    // check if TDE is in use on the source
                    isTDEInUse = DBCloneUtil.isTDEInUse(prmyInfo.targetName,prmyInfo.targetType, prmyConn);
                    if (isTDEInUse) {
                        WalletBean primaryWallet = WalletManager.getWallet(prmyConn);
                        WalletBean.WalletTypes primaryWalletType = primaryWallet.getWalletType();
                        if (primaryWalletType != null)
                            isWalletAutoLogin = (primaryWalletType.equals(WalletBean.WalletTypes.AUTOLOGIN) || primaryWalletType.equals(WalletBean.WalletTypes.LOCAL_AUTOLOGIN));
                    }


                }catch (Exception ex){
                    StandbyUtil.logger.error("SwitchoverBean.execute: Exception occurred - ", ex);
                }

                // The CDB flags decide which PDB lists are recorded here and restored after the
                // switch. A non-CDB leaves its lists null, and checkEmpty then skips the matching
                // restore.
                boolean isSbyCDB     = oracle.sysman.db.util.dbclone.DBCloneUtil.getIsCDB(stbyConn);
                boolean isPrmryCDB   = oracle.sysman.db.util.dbclone.DBCloneUtil.getIsCDB(prmyConn);
                String sbyReadOnlyPDBs = null; //Store the read only PDB's to be opened after doing switchover
                String prmryReadOnlyPDBs = null; //Store the read only PDB's to be opened after doing switchover
                String prmryReadWritePDBs = null; //Store the Read Write PDB's to be opened after doing switchover
                // Open mode of the standby before the switch. A value containing READ ONLY later
                // leads to reopening the new standby.
                String stbyOpenMode = DBCloneUtil.fetchOpenModeofDatabase(stbyConn);

                if(isSbyCDB)
                {
                    String[] commaSepPDBs = null;
                    // Only element 0 of the standby's result is kept, as the read-only list.
                    commaSepPDBs = DBCloneUtil.getOpenPluggableDBs(stbyConn);
                    if(commaSepPDBs != null)
                        sbyReadOnlyPDBs = commaSepPDBs[0];
                }
                StandbyUtil.logger.warn("Standby Read only PDB's : " + sbyReadOnlyPDBs);

                if(isPrmryCDB)
                {
                    String[] commaSepPDBs = null;
                    // For the primary, element 0 is kept as the read-only list and element 1 as
                    // the read-write list. Both are reopened on the new primary after the switch.
                    commaSepPDBs = DBCloneUtil.getOpenPluggableDBs(prmyConn);
                    if(commaSepPDBs != null)
                    {
                          prmryReadOnlyPDBs = commaSepPDBs[0];
                          prmryReadWritePDBs = commaSepPDBs[1];
                    }
                }
                StandbyUtil.logger.warn("Primary Read only PDB's : " + prmryReadOnlyPDBs);
                StandbyUtil.logger.warn("Primary Read Write PDB's : " + prmryReadWritePDBs);
                // Both direct connections are closed before the broker operation and any database
                // restarts; close errors are ignored. finally closes them again, also ignoring
                // errors.
                try
                {
                    if (stbyConn != null)
                        stbyConn.close();
                }
                catch (SQLException e){}
                try
                {
                    if (prmyConn != null)
                        prmyConn.close();
                }
                catch (SQLException e){}

                // The order matters: pre-role-change work, then the broker switchover, then the
                // wait for both databases and the broker, all before any post-switch step.
                processPreRoleChangeOperations();
                handleBrokerOp();

                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("Wait-for-Role-Change step started.");
                // The standby credential is passed first, matching the handleWaitForSO(stbyCred,
                // prmyCred) signature.
                handleWaitForSO(stbyDBCredRef.getCredential(), prmryDBCredRef.getCredential());
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("Wait-for-Role-Change step complete.");

                // After switchover, open the pluggable databases and the TDE wallets.
                try {
                    // On the UI path the page info supplies the servlet context; otherwise the
                    // field m_dpServletContext is used. If neither is set, every wallet operation
                    // below is skipped, but PDB opens and the apply start still run.
                    ServletContext srvltCtx = (m_pageInfo!=null)?m_pageInfo.getServletContext():m_dpServletContext;

                    // If the target is a CDB with TDE in use, close and reopen the wallet so it is in the correct state
                    // after switchover.

                    if ((srvltCtx != null) && isSbyCDB && (isTDEInUse && !isWalletAutoLogin)) {
                        // Use the standby host credentials for the new primary.
                        EMCredentialReference sHostCredRef = null;
                        // Accepts the same two credential forms as the primary lookup did. On any
                        // error sHostCredRef stays null.
                        try
                        {
                            Object shostCreds[] = configBean.getHostCredMgr().getCredentialsException(stbyInfo.hostName);
                            if(shostCreds[0] instanceof EMCredsSegmentBean)
                                sHostCredRef = ((EMCredsSegmentBean)shostCreds[0]).getCredentialReference() ;
                            if(shostCreds[0] instanceof EMCredentialReference)
                                sHostCredRef = (EMCredentialReference)shostCreds[0] ;
                        }
                        catch (Exception e){}

                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("SwitchoverBean: New Primary is using a password protected TDE wallet. Hence opening the TDE wallet for " +
                                                     stbyInfo.targetName + ":" + stbyInfo.targetType + " before opening the PDB database in the initial state." );
                        //Always close and re-open TDE wallet
                        StandbyUtil.dgTDEWalletOperation(tdePassword, stbyInfo.targetName,stbyInfo.targetType, srvltCtx, stbySite.getDBTargetInfo().DBUniqueName,
                                                         stbySite.getDBTargetInfo().SID,
                                                         stbySite.getDBTargetInfo().oHome,
                                                         stbySite.is120(), stbySite.is112(),
                                                         getPrivRepConn(), stbyInfo.hostName, sHostCredRef, "CLOSE",isSbyCDB);
                        StandbyUtil.dgTDEWalletOperation(tdePassword, stbyInfo.targetName,stbyInfo.targetType, srvltCtx, stbySite.getDBTargetInfo().DBUniqueName,
                                                         stbySite.getDBTargetInfo().SID,
                                                         stbySite.getDBTargetInfo().oHome,
                                                         stbySite.is120(), stbySite.is112(),
                                                         getPrivRepConn(), stbyInfo.hostName, sHostCredRef, "OPEN",isSbyCDB);

                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("Open TDE Wallet for new primary step complete.");
                    }

                    // The old primary's read-write PDBs are opened on the new primary after its
                    // wallet step, and before the read-only ones. Both use stbyDBCredRef, which
                    // equals prmyCredRef unless that was null.
                    if(isSbyCDB && !StandbyUtil.checkEmpty(prmryReadWritePDBs))
                    {
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("Open RW PDB's for new primary" + stbyInfo.targetName + ":" + stbyInfo.targetType);
                        DBCloneUtil.openPDBs(stbyInfo.targetName, stbyInfo.targetType, stbyDBCredRef.getCredential(), prmryReadWritePDBs, "RW");
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("Open new primary RW PDBs step complete.");
                    }
                    //To sync the PDB states on the new promary, we need to open the PDBs in READ ONLY which are in the read only state on the database
                    //before switchover
                    if(isSbyCDB && !StandbyUtil.checkEmpty(prmryReadOnlyPDBs))
                    {
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("Open RO PDB's for new primary " + stbyInfo.targetName + ":" + stbyInfo.targetType);
                        DBCloneUtil.openPDBs(stbyInfo.targetName, stbyInfo.targetType, stbyDBCredRef.getCredential(), prmryReadOnlyPDBs, "RO");
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("Open new primary RO PDBs step complete.");
                    }

                    // Re-open the wallet on the new standby before starting the MRP.
                    if ((srvltCtx != null) && (isTDEInUse && !isWalletAutoLogin)) {
                        // Unlike the new primary, this wallet is opened without a prior CLOSE and
                        // without a CDB condition, using credRef from the primary host lookup.
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("SwitchoverBean: New Standby is using a password protected TDE wallet. Hence opening the TDE wallet for " +
                                                     prmyInfo.targetName + ":" + prmyInfo.targetType + " before starting the MRP manually." );
                        StandbyUtil.dgTDEWalletOperation(tdePassword, prmyInfo.targetName, prmyInfo.targetType,
                                                         srvltCtx, prmySite.getDBTargetInfo().DBUniqueName,
                                                         prmySite.getDBTargetInfo().SID,
                                                         prmySite.getDBTargetInfo().oHome,
                                                         prmySite.is120(), prmySite.is112(),
                                                         getPrivRepConn(), prmyInfo.hostName, credRef, "OPEN",isPrmryCDB);
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("Open TDE Wallet for new standby step complete.");
                    }

                    // After the role change, start the MRP on the new standby.
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.debug("Starting the Broker MRP on new standby " + prmyInfo.targetName + ":" + prmyInfo.targetType);
                    // The apply process on the old primary starts whether or not TDE is in use. If
                    // it throws, control jumps to the catch below, and the reopen and read-only
                    // PDB steps are skipped.
                    StandbyUtil.startBrokerMRP(prmyInfo.targetName, prmyInfo.targetType, prmyInfo.Version, prmryDBCredRef.getCredential(),prmySite.getDBTargetInfo().DBUniqueName);
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.debug("Started the Broker MRP ");

                    // After the role change, re-open the new standby.
                    if (stbyOpenMode.contains("READ ONLY") && (isTDEInUse && !isWalletAutoLogin)) {
                        // Reached only when the old standby was READ ONLY and a password wallet is
                        // in use. A non-CDB old primary is always reopened; a CDB one only when
                        // the old standby had read-only PDBs to restore.
                        if(!isPrmryCDB || (isPrmryCDB && !StandbyUtil.checkEmpty(sbyReadOnlyPDBs))) {
                            if (StandbyUtil.logger.isDebugEnabled())
                                StandbyUtil.logger.debug("Opening the new standby database");
                            try
                            {
                                // Runs through the agent with the old primary's target and
                                // credential. An SQLException becomes VxxStandbyException, which
                                // the outer catch of this phase only logs.
                                DBSQLUtil.executeSQLViaAgentSQLOP(prmyInfo.targetName,
                                                                    prmyInfo.targetType,
                                                                    prmryDBCredRef.getCredential(),
                                                                    ALTER_DB_OPEN, false);
                            }
                            catch(SQLException se)
                            {
                                StandbyUtil.logger.error("SQLException occured while opening the new standby database", se);
                                throw new VxxStandbyException( m_DGBundle.getString("NO_CONNECTION_ERROR2" ));
                            }
                            if (StandbyUtil.logger.isDebugEnabled())
                                StandbyUtil.logger.debug("New standby database is opened");

                            // Poll until the new standby reports READ ONLY.
                            try {
                                // Polls at most five times and sleeps 5 seconds after each query,
                                // so the wait lasts from about 5 to about 25 seconds plus query
                                // time. For example, if READ ONLY appears on the second query, the
                                // loop ends after about 10 seconds. If it never appears, the loop
                                // ends without an error.
                                int i = 0;
                                String newStbyOpenMode = "";
                                while(i<5 && !newStbyOpenMode.contains("READ ONLY")){
                                    newStbyOpenMode = DBSQLUtil.executeSQLViaAgentSQLOP(prmyInfo.targetName,
                                            prmyInfo.targetType,
                                            prmryDBCredRef.getCredential(),
                                            GET_OPEN_MODE, false);
                                    Thread.sleep(5*1000);
                                    i++;
                                }
                            }
                            catch(SQLException se)
                            {
                                StandbyUtil.logger.error("SQLException occured while opening the new standby database", se);
                                throw new VxxStandbyException( m_DGBundle.getString("NO_CONNECTION_ERROR2" ));
                            }
                        }
                        // Bounce the wallet after the open.
                        // If the target is a CDB with TDE in use, close and reopen the wallet so it is in the correct state
                        // after switchover.
                        if ((srvltCtx != null)  && isPrmryCDB && !StandbyUtil.checkEmpty(sbyReadOnlyPDBs)) {
                            // This bounce sits inside the READ ONLY and password-wallet branch. It
                            // therefore also needs a servlet context, a CDB old primary and
                            // read-only PDBs recorded on the old standby.
                            if (StandbyUtil.logger.isDebugEnabled())
                                StandbyUtil.logger.debug("SwitchoverBean: New Standby is using a password protected TDE wallet. Hence bouncing the TDE wallet for " +
                                                         prmyInfo.targetName + ":" + prmyInfo.targetType + " before setting the PDBs states of new standby same as that of old standby.");
                            StandbyUtil.dgTDEWalletOperation(tdePassword, prmyInfo.targetName,prmyInfo.targetType, srvltCtx, prmySite.getDBTargetInfo().DBUniqueName,
                                                             prmySite.getDBTargetInfo().SID,
                                                             prmySite.getDBTargetInfo().oHome,
                                                             prmySite.is120(), prmySite.is112(),
                                                             getPrivRepConn(), prmyInfo.hostName, credRef, "CLOSE",isPrmryCDB);
                            StandbyUtil.dgTDEWalletOperation(tdePassword, prmyInfo.targetName,prmyInfo.targetType, srvltCtx, prmySite.getDBTargetInfo().DBUniqueName,
                                                             prmySite.getDBTargetInfo().SID,
                                                             prmySite.getDBTargetInfo().oHome,
                                                             prmySite.is120(), prmySite.is112(),
                                                             getPrivRepConn(), prmyInfo.hostName, credRef, "OPEN",isPrmryCDB);

                            if (StandbyUtil.logger.isDebugEnabled())
                                StandbyUtil.logger.debug("Bouncing of TDE Wallet for new standby step complete.");
                        }
                    }
                    // This step does not depend on the wallet branches. Any CDB old primary gets
                    // the old standby's read-only PDBs opened RO, so the new standby matches the
                    // old standby's PDB states.
                    if(isPrmryCDB && !StandbyUtil.checkEmpty(sbyReadOnlyPDBs))
                    {
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("Open RO PDB's for new standby " + prmyInfo.targetName + ":" + prmyInfo.targetType);
                        DBCloneUtil.openPDBs(prmyInfo.targetName, prmyInfo.targetType, prmryDBCredRef.getCredential(), sbyReadOnlyPDBs,"RO");
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("Open new standby RO PDBs step complete.");
                    }

                } catch (Exception e) {
                    // These commands are after the main body of the switchover has succeeded. If they
                    // fail, we now have a partially successful switchover. They can be manually done
                    // so no need to call roleChangeCompleted here.
                    StandbyUtil.logger.error("Error while opening PDBs and TDE Wallet. These operations can be done manually if failed.",e);
                }

                // Runs after the restore phase whether or not that phase logged an error.
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("Process post role change step started.");
                processPostRoleChangeOperations();
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("Process Post Role Change step complete.");

                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("Handle-Role-Change step started.");
                // Reached only when the main switchover and its waits have finished without
                // throwing; it reports the SO_SUCCESS text.
                handleRoleChangeCompleted();
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("Handle-Role-Change step complete.");

        }
        catch (SQLException e)
        {
            // Every failure path stores its message under mainText and passes it to
            // roleChangeCompletedMsg. That method publishes a FAILED event because the text
            // differs from SO_SUCCESS.
            StandbyUtil.logger.error("SwitchoverBean::execute(): SQLException: ", e);
            errors.put("mainText", e.getMessage());
            roleChangeCompletedMsg(e.getMessage());
        }
        catch(VxxStandbyException e)
        {
            StandbyUtil.logger.error("SwitchoverBean::execute(): VxxStandbyException: ", e);
            errors.put("mainText", e.getMessage());
            roleChangeCompletedMsg(e.getMessage());
        }
        catch(Throwable e)
        {
            // Some throwables carry no message; toString at least supplies the class name.
            String msg = e.getMessage();

            if (msg == null)
                msg = e.toString();
            errors.put("mainText", msg);

            // This branch catches anything, including Errors, so the full stack trace is logged as
            // text.
            StringWriter stack = new StringWriter(1000);

            e.printStackTrace(new java.io.PrintWriter(stack));
            StandbyUtil.logger.error(stack.toString());

            roleChangeCompletedMsg(msg);
        }
        finally
        {
            // The bypass is turned off only when this call turned it on.
            if (connPoolObject != null && resetFlag)
            {
                connPoolObject.setByPassIsAliveForDBRestart(false);
            }

            try
            {
                // An SQLException from setEvents or _cleanup goes straight to the catch below and
                // passes over the closes and releases that follow.
                setEvents(false, currSess);
                _cleanup();

                try {if (newSbyConn != null)newSbyConn.close();} catch (SQLException e){}
                try {if (newPrmryConn != null)newPrmryConn.close();} catch (SQLException e){}
                try {if (stbyConn != null)stbyConn.close();} catch (SQLException e){}
                try {if (prmyConn != null)prmyConn.close();}catch (SQLException e){}
                // Connections from the security context are released rather than closed.
                if (pConn != null) EMSecurityContext.getSecurityContext().releaseTargetConnection(pConn);
                if (sConn != null) EMSecurityContext.getSecurityContext().releaseTargetConnection(sConn);
            }
            catch (SQLException e)
            {
                StandbyUtil.logger.error("SwitchoverBean::execute(): cleanup(): " + e.getMessage());
            }
        }
    }

    /**
     * Waits for the databases to come back after the broker switchover and advances the progress
     * steps. For physical role changes on a primary not flagged 10i, it restarts both databases
     * itself. It then waits for the new primary to report the broker started, and also for the old
     * primary when the standby site is flagged 110. Last, it runs the broker check through the old
     * primary's target. nextStep runs twice for physical changes and once otherwise, matching the
     * extra restart step that initSteps counts for physical changes.
     */
    protected void handleWaitForSO(EMCredential stbyCred, EMCredential prmyCred) throws SQLException, VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("HandleWaitforSO started.");
        writeJobOutput("SO_OPERATION_COMPLETE");
        writeJobOutput("SO_WAIT_FOR_DG_BROKER");


        if (!prmySite.is10i() && isPhysicalRC())
        {
            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("SwitchoverBean::handleWaitForSO(): bouncing old primary");
            // The old primary is bounced with a lock namespace derived from its SID; the old
            // standby gets an empty namespace.
            bounceDatabase(prmySite, StandbyUtil.generateLockNameSpace(prmySite.getSid()) );

            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("SwitchoverBean::handleWaitForSO(): bouncing old standby");
            bounceDatabase(stbySite, "");
        }

        if (isPhysicalRC())
        {
            nextStep();

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("Executing handleWaitForDB for target " + stbyInfo.targetName +" : " + stbyInfo.targetType);
            // The old standby is now the primary, so it is waited on with the standby credential.
            handleWaitForDB(stbyInfo.targetName, stbyInfo.targetType, stbyCred);
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("Executing handleWaitForDB completed fortarget " + stbyInfo.targetName +" : " + stbyInfo.targetType);
            if (stbySite.is110())
            {
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("Executing handleWaitForDB for target " + prmyInfo.targetName +" : " + prmyInfo.targetType);

                handleWaitForDB(prmyInfo.targetName, prmyInfo.targetType, prmyCred);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("Executing handleWaitForDB completed for target " + prmyInfo.targetName +" : " + prmyInfo.targetType);
            }
        }

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("Executing handleWaitForDR for primInfo  " + prmyInfo.toString());
        // The broker check runs against the old primary's target, and its version picks which
        // check is used.
        handleWaitForDR(prmyInfo.targetName, prmyInfo.targetType, prmyInfo.Version, prmyCred);

        nextStep();
    }

    /**
     * Genereate the HA event and process it.
     * @param msg role change msg to pass in the Event
     */
    @Override
    public void roleChangeCompletedMsg(String msg)
    {
        HAEventAttributeConstants.OperationStatus opStatus = null;
        String message = null;
        String nlsid = null;
       // Success means exact equality with the SO_SUCCESS text. Any other message publishes FAILED
       // and flags the event as a failure.
       if(msg.equals( StandbyUtil.getMessage("SO_SUCCESS", m_DGBundle)))
       {
           opStatus = HAEventAttributeConstants.OperationStatus.COMPLETED;
           message = HAEvent.getHAEventResourceBundle().getString("SWITCHOVER_COMPLETED");
           nlsid = "SWITCHOVER_COMPLETED";
       }
       else
       {
           opStatus = HAEventAttributeConstants.OperationStatus.FAILED;
           message = HAEvent.getHAEventResourceBundle().getString("SWITCHOVER_FAILED");
           nlsid = "SWITCHOVER_FAILED";
       }
       // Only the first call builds m_publishEventThread2. A later call starts a new thread over
       // that same object, with the status and message chosen on the first call.
       if(m_publishEventThread2==null)
       {
           // The second argument is true exactly when the message is not the success text.
           m_publishEventThread2 = new PublishEventThread(opStatus,!msg.equals(StandbyUtil.getMessage("SO_SUCCESS", m_DGBundle)),
                                   HAEventAttributeConstants.Operation.SWITCHOVER,stbyInfo.targetType.equals("oracle_database")?
                                   HAEventAttributeConstants.DestinationTargetType.ORACLE_DATABASE:HAEventAttributeConstants.DestinationTargetType.RAC_DATABASE,
                                   message,
                                   nlsid,
                                   "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                                   prmyInfo,stbyInfo,connSrv);
       }
       Thread publishThread2 = new Thread(m_publishEventThread2);
       publishThread2.start();
       // The parent's handling runs right after the thread starts, without waiting for the event.
       super.roleChangeCompletedMsg(msg);
    }

    protected void handleRoleChangeCompleted()
    {
        // Passes the same SO_SUCCESS text that roleChangeCompletedMsg compares against.
        roleChangeCompleted(StandbyUtil.getMessage("SO_SUCCESS", m_DGBundle));
    }

    /**
     * Polls a flags value through the agent until it shows the expected state, and gives up after
     * about 180 seconds. A null result or a non-numeric value ends the wait at once. An
     * SQLException is logged rather than thrown, so the caller always goes on to its next step.
     */
    protected void handleWaitForDB(String dbTargetName, String dbTargetType, EMCredential dbCreds)
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("SwitchoverBean.handleWaitForDB: waiting for db " + dbTargetName +" : " + dbTargetType);

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("SwitchoverBean.handleWaitForDB: starting waiting for DR on db " +
                                     dbTargetName +" : " + dbTargetType);
        // A reading is accepted when (flags & mask) == 1. For example, flags 1 gives 1 and stops
        // the wait, while flags 3 gives 3 and polling continues.
        final int mask      = 0x00D1f;
        // With one-second sleeps between tries, this bounds the wait at about 180 seconds plus
        // query time.
        final int MAX_TRIES = 180;
        int count;
        String sql = "SELECT FLAGS FROM X$RFMP";
        String value = null;

        // Wait a bit before even trying to execute statement
        try { Thread.sleep(1000); } catch (InterruptedException ie) {}

        try {

            for (count=0; count<MAX_TRIES; count++)
            {
                // Each query runs through the agent as a plain SQL statement, with the last
                // argument false.
                value = DBSQLUtil.executeSQLViaAgentSQLOP(dbTargetName, dbTargetType, dbCreds, sql, false);

                if (value == null)
                    // No results returned via agent, stop waiting.
                    break;

                value = value.trim();
                if (value != null && value.length() > 0) {
                    try {
                        int lastCharAscii = value.charAt(value.length()-1);
                        if (lastCharAscii == 10)
                            value = value.substring(0,value.length()-1);
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("SwitchoverBean.handleWaitForDB, WaitForDataGuard: value: >>>" +value +"<<<");
                        // The value is parsed as decimal, so text such as 0x1 or 1.0 throws
                        // NumberFormatException, which ends the wait.
                        Integer IValue  = new Integer(value);
                        int     iValue  = IValue.intValue();

                        if ((iValue & mask) == 1) {
                            if (StandbyUtil.logger.isInfoEnabled())
                                StandbyUtil.logger.info("Waited " +count +" seconds for Data Guard to start.");
                            break;
                        }

                    } catch (NumberFormatException nfe) {
                        StandbyUtil.logger.error("SwitchoverBean.handleWaitForDB, WaitForDataGuard: NumberFormatException");
                        break;
                    }
                }

                // Wait and try again
                try { Thread.sleep(1000); } catch (InterruptedException ie) {}
            }

            if (StandbyUtil.logger.isInfoEnabled())
                StandbyUtil.logger.info("Timed out after " +count +" seconds waiting for Data Guard to start.");
        } catch (SQLException se) {
            StandbyUtil.logger.error("SwitchoverBean.handleWaitForDB: exception ", se);
        }

    }

    /**
     * Refreshes the current session, then runs a broker health check against the given database,
     * up to ten times, until one run completes without error. Versions 21.0.0.0.0 and later use
     * DBMS_DRS.HEALTH_CHECK(); older versions run a PL/SQL verify block. The output is only
     * logged, and if all ten tries fail the method still returns normally.
     */
    public void handleWaitForDR(String dbTargetName, String dbTargetType, String dbVersion, EMCredential dbCreds) throws SQLException, VxxStandbyException
    {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("SwitchoverBean::handleWaitForDR(): refreshing current session");

        // A failed refresh replaces currSess with a new connection to the configured primary. If
        // that also fails, the error is ignored and currSess keeps its old value.
        try
        {
            // refresh current session
            currSess.refresh();
        }
        catch (Exception e)
        {
            String msg = e.getMessage();
            if (msg == null)
                msg = e.toString();
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("SwitchoverBean::handleWaitForDR(): getting new Connection! Reason: " + msg);

            try
            {
                // get a new connection for the current session
                currSess = ConnectionUtil.getDBConnection(getPrivRepConn(), null, configBean,
                                                  configInfo.getPrimary(), 5);
            } catch (Exception ex) {}

        }

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("SwitchoverBean::handleWaitForDR(): starting wait for DR...");

        int i = 0;

        while (i < 10)
        {
            try
            {
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("SwitchoverBean::handleWaitForDR(): running broker verify " + i);
                // now run broker verify

                try
                {
                    String output = "";
                    String sqlString = "";

                    // For example, dbVersion 19.0.0.0.0 compares below 21.0.0.0.0 and takes the
                    // PL/SQL branch, while 21.0.0.0.0 itself takes the query branch.
                    if (VersionUtil.compareVersion(dbVersion, "21.0.0.0.0") >= 0)
                    {
                        sqlString = "SELECT DBMS_DRS.HEALTH_CHECK() FROM DUAL";

                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("SwitchoverBean.handleWaitForDR() Sql string : " + sqlString);
                        output =
                            DBSQLUtil.executeSQLViaAgentSQLOP(dbTargetName,
                            dbTargetType, dbCreds, sqlString, false);
                    }
                    else
                    {
                        sqlString =
                                "DECLARE \nrid integer; \nindoc varchar2(4000);  \noutdoc varchar2(4000); \np integer; \nBEGIN \nindoc:='<DO_MONITOR><VERIFY object_id=\"0\" level=\"minor\"/></DO_MONITOR>'; \np := 1; \nSYS.dbms_drs.do_control(indoc,outdoc,rid,p); \nEND; \n";
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("SwitchoverBean.handleWaitForDR() PlSql string : " +
                                    sqlString);
                        // The last argument is true only for this PL/SQL block; the query branch
                        // passes false.
                        output = DBSQLUtil.executeSQLViaAgentSQLOP(dbTargetName, dbTargetType, dbCreds,
                                    sqlString, true);
                    }

                    if (StandbyUtil.logger.isDebugEnabled())
                    {
                        StandbyUtil.logger.debug("SwitchoverBean.handleWaitForDR() output: >>>" +
                                output + "<<<");
                    }
                }
                catch (SQLException sqle)
                {
                    // Both catches rethrow as VxxStandbyException, and the outer catch turns that
                    // into a retry.
                    StandbyUtil.logger.error("SwitchoverBean.handleWaitForDR(): SQLException", sqle);

                    throw new VxxStandbyException(sqle.getMessage());
                }
                catch (Exception e)
                {
                    StandbyUtil.logger.error("SwitchoverBean.handleWaitForDR().: Exception ", e);

                    throw new VxxStandbyException(e.getMessage());
                }
                finally
                {
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.debug("SwitchoverBean.handleWaitForDR(): running broker verify completed");
                }

                // The first run that finishes without an exception ends the loop, whatever its
                // output says.
                break;
            }
            catch (Exception e)
            {
                String msg = e.getMessage();
                if (msg == null)
                    msg = e.toString();
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("SwitchoverBean::handleWaitForDR(): running verify  : Reason: " + msg);

                // Between tries the method pauses with sleep(3) and counts the failure. After the
                // tenth failure the loop ends.
                sleep(3);
                i++;
            }
        } // end while

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("SwitchoverBean::handleWaitForDR(): completed. ");
    }

    @Override
    public String getHeader()
    {
        return(m_DGBundle.getString("SO_PROCESSING"));
    }

    @Override
    public String getDescription()
    {
        Object args[] = new Object[1];

        args[0] = standbyTarget;

        // SO_DESCRIPTION is formatted with standbyTarget as argument {0}.
        String msg = MessageFormat.format(m_DGBundle.getString("SO_DESCRIPTION"), args);

        return(msg);
    }

    @Override
    protected String[] initSteps()
    {
        // The step count is 2, plus 1 for a physical change, plus 1 each for threshold swap and
        // job transfer. For example, a physical switchover with both options has 5 steps. The
        // branches below must add exactly as many entries as counted here, or the array is overrun
        // or left with null entries.
        int numSteps = (isPhysicalRC()) ? 3:2;     // there is one more step for the physical standby restart

        if (getThresholdSwap())
            numSteps++;

        if (getJobsTransfer())
            numSteps++;

        String[] steps =new String[numSteps];
        int curStep = 0;

        steps[curStep++] = m_DGBundle.getString("SO_STEP_SO");

        if (isPhysicalRC())
        {
            String protmode = configBean.getConfig().getCurProtectionMode();

            // For an 11.0 configuration whose protection mode string is set and is not "1", the
            // restart step gets the new-standby wording.
            if (configBean.getConfig().is110() && protmode != null && !protmode.equals("1"))
                steps[curStep++] = m_DGBundle.getString("SO_STEP_RESTART_NEW_STANDBY");
            else
                steps[curStep++] = m_DGBundle.getString("SO_STEP_RESTART");
        }

        steps[curStep++] = m_DGBundle.getString("SO_STEP_WAITING");

        // Entries are added in the order switchover, restart, waiting, job transfer, threshold
        // swap, which differs from the order the counts were added.
        if (getJobsTransfer())
            steps[curStep++] = m_DGBundle.getString("RC_STEP_JOB_TRANSFER");

        if (getThresholdSwap())
            steps[curStep++] = m_DGBundle.getString("RC_STEP_THRESHOLD_SWAP");

        return(steps);
    }

    @Override
    public String getDestination()
    {
        return "/console/database/dataguard";
    }

    @Override
    public String getPageName()
    {
        return "switchoverProcPage";
    }


    /**
     * Checks that a switchover can start and collects warnings in mWarning. It throws for a
     * missing, disabled or offline primary, undiscovered targets, a selected standby that is
     * disabled, offline or not in SUCCESS or WARNING status, and a switchover job for the primary
     * that is still running. It warns when a logical standby is chosen while a physical one
     * exists, when display names differ from target names, and when an apply delay is set. It also
     * sets stbyInfo and prmyInfo, which later steps read.
     */
    @Override
    public void preChecks(EMConnection conn) throws VxxStandbyException, SQLException
    {
        super.preChecks(conn);  // Common DG process pre-checks

        ConfigImpl impl = configBean.getConfigImpl();
        impl.verifyObject(conn);

        if (prmySite == null) {
            throw new VxxStandbyException(m_DGBundle.getString("NO_SITE_ERROR"));
        }

        if ( !prmySite.isDBEnabled() ) {
            throw new VxxStandbyException(m_DGBundle.getString("SWITCHOVER_CONFIG_PRIMARY_ENABLED"));
        }

        if ( !prmySite.isDBOnline() )
        {
            throw new VxxStandbyException(m_DGBundle.getString("SWITCHOVER_CONFIG_PRIMARY_ONLINE"));
        }

        // get the target info of the primary and standby sites
        if (m_pageInfo==null)
        {
            // Without page info, target info is loaded through the private repository connection.
            stbyInfo = stbySite.getDBTargetInfo(getPrivRepConn());
            prmyInfo = prmySite.getDBTargetInfo(getPrivRepConn());
        }
        else
        {
            stbyInfo = stbySite.getDBTargetInfo(m_pageInfo);
            prmyInfo = prmySite.getDBTargetInfo(m_pageInfo);
        }

        if (stbyInfo == null || prmyInfo == null) {
            throw new VxxStandbyException(m_DGBundle.getString("SWITCHOVER_NOT_DISCOVERED"));
        }

        // BEGIN - Logial standby check
        Enumeration dblist;
        DBInfo      dbinfo;
        // Counts non-primary members that are physical standbys. The count includes the selected
        // standby itself, because counting happens before the name filter.
        int         viablephysical = 0;

        dblist = configBean.getConfig().getDBList().elements();
        while (dblist.hasMoreElements()) {

            dbinfo =(DBInfo) dblist.nextElement();

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("\texamining site " + dbinfo.getName());

            if (!dbinfo.isPrimary()) {

                if(dbinfo.isPhysicalStandby()) {
                    viablephysical++;
                }
                
                // Only the member named standbyTarget has its health checked. Objects.equals also
                // handles a null name without an exception.
                if (!java.util.Objects.equals(dbinfo.getName(), standbyTarget)) {
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.debug("\tskipping site " + dbinfo.getName());
                    continue;
                }

                // The status comparison ignores case. For example, "warning" passes, while "ERROR"
                // throws SWITCHOVER_BAD_TARGET.
                if (!dbinfo.isDBEnabled() || !dbinfo.isDBOnline()
                    || (!dbinfo.getStatus().equalsIgnoreCase("SUCCESS") &&
                        !dbinfo.getStatus().equalsIgnoreCase("WARNING")) )
                {
                    throw new VxxStandbyException(m_DGBundle.getString("SWITCHOVER_BAD_TARGET"));
                }

            } else {
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("\tskipping site " + dbinfo.getName());
            }

        } // while

        // Only a warning: choosing a logical standby while at least one physical standby exists
        // does not stop the switchover.
        if ((viablephysical > 0) && stbySite.isLogicalStandby()) {
            mWarning.put(  StandbyUtil.getMessage("LOGICAL_STANDBY", m_DGBundle), StandbyUtil.getMessage("SWITCHOVER_LOGICAL_WARNING", m_DGBundle));
        }

        // END - Logial standby check
        String prmyDisplayName = impl.getMemberProperty("DbDisplayName", prmySite, conn);
        String stbyDisplayName = impl.getMemberProperty("DbDisplayName",stbySite,conn);

        StandbyUtil.logger.debug("SwitchoverBean.PreCheck(): prmyDisplayName : " + prmyDisplayName +" , stbyDisplayName : "+ stbyDisplayName);
        // The comparison ignores case. A null display name never matches, so it produces the
        // warning.
        if(!prmyInfo.targetName.equalsIgnoreCase(prmyDisplayName))
        {
            Object args[] = {prmyInfo.targetName , prmyInfo.targetType};
            StandbyUtil.logger.debug("SwitchoverBean.PreCheck(): prmyDisplayName doesnt match with prmy target " + prmyInfo.targetName + ":" +  prmyInfo.targetType);
            // mWarning is keyed by the localized heading, so a second warning under the same
            // heading would replace the first.
            mWarning.put(StandbyUtil.getMessage("PRIMARY_DISPLAYNAME", m_DGBundle),  StandbyUtil.getMessage("SWITCHOVER_DISPLAYNAME_MISMATCH", args,m_DGBundle));
        }
        if(!stbyInfo.targetName.equalsIgnoreCase(stbyDisplayName))
        {
            Object args[] = {stbyInfo.targetName, stbyInfo.targetType};
            StandbyUtil.logger.debug("SwitchoverBean.PreCheck(): stbyDisplayName doesnt match with stby target " + stbyInfo.targetName + ":"  +stbyInfo.targetType);
            mWarning.put(StandbyUtil.getMessage("STANDBY_DISPLAYNAME", m_DGBundle), StandbyUtil.getMessage("SWITCHOVER_DISPLAYNAME_MISMATCH", args,m_DGBundle));
        }

        //Get the standby redo apply delay , and display the warning
        String delay = impl.getMemberProperty("DelayMins", stbySite,conn);

        // Only a non-empty value other than the exact string "0" gives a warning. For example,
        // "30" warns and "0" does not.
        if (!StandbyUtil.checkEmpty(delay) && !delay.equals( "0"))
        {
            Object args[] = {standbyTarget, delay};

            mWarning.put(StandbyUtil.getMessage("WARNING", m_DGBundle),StandbyUtil.getMessage("SWITCHOVER_APPLY_DELAY_WARN", args,m_DGBundle));
        }
        String jobName = null;
        // Uses the normal repository connection. A query failure returns null, which lets the
        // switchover proceed.
        jobName = checkIfSwitchOverJobExists(this.getNormalRepConn());
        if ((jobName != null) && (!(jobName.trim()).equals(""))) {
            Object[] args = {primaryTarget, jobName};
            throw new VxxStandbyException(StandbyUtil.getMessage("SWITCHOVER_JOB_EXISTS_WARN", args,m_DGBundle));
        }

    }

    /**
     * Finds jobs whose names start with the prefix used by submitSwitchoverJob. The two bind
     * values are the primary's target name and type.
     */
    private static String CHECK_FOR_SO_SQL = "select j.job_name, j.job_id from mgmt$jobs j, mgmt_targets t where " +
              "j.job_name like 'DGSWITCHOVER%' and " +
              "t.target_name = ? and " +
              "t.target_type = ?";
    /**
     * Counts executions whose status lies outside the listed codes. rownum = 1 caps the count at
     * 1, so the result is 0 or 1.
     */
    private static String CHECK_SO_EXEC_SQL = "select count(*) from MGMT$JOB_EXECUTION_HISTORY where " +
              "job_id = ? and " +
              "status not in (3, 4, 5, 8, 18, 19) and " +
              "rownum = 1";
    /**
     * Returns the name of a prefixed job that has an execution with a status outside the excluded
     * list. It returns null when there is none or when a SQL error occurs. Job names map to ids in
     * a HashMap, so a repeated name keeps its last id, and the order of the checks is not fixed.
     */
    private String checkIfSwitchOverJobExists(OracleConnection repsess) {
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        HashMap jobInfo = new HashMap();
        String[] jobResult = null;
        int count = -1;

        try {
            pstmt = (OraclePreparedStatement)
                    repsess.prepareStatement(CHECK_FOR_SO_SQL);
            pstmt.setString( 1, this.prmyInfo.targetName);
            pstmt.setString( 2, this.prmyInfo.targetType);
            rset = (OracleResultSet) pstmt.executeQuery();
            while (rset.next()) {
                jobInfo.put( rset.getString(1), rset.getString(2)); // Jobname, JobId
            }

            // The first statement is closed before the per-job statements reuse pstmt and rset.
            // finally closes whichever pair is still open when the method exits.
            JDBCUtil.close(pstmt, rset);

            if ( !jobInfo.isEmpty() ) {
                // Check for each jobs executions, and see if there is a
                // running execution. If so return the associated job name.
                Set set = jobInfo.keySet();
                Iterator iter = set.iterator();
                while (iter.hasNext() ) {
                    String name = (String)iter.next();
                    String id = (String)jobInfo.get(name);
                    pstmt = (OraclePreparedStatement)
                                repsess.prepareStatement(CHECK_SO_EXEC_SQL);
                    pstmt.setString(1, id);
                    rset = (OracleResultSet)pstmt.executeQuery();
                    if (rset.next())
                    {
                        count = rset.getInt(1);
                    }
                    // The first job with a live execution ends the search; its statement is closed
                    // by finally.
                    if (count > 0)
                        return name;

                    JDBCUtil.close(pstmt, rset);
                }
            }

            return null;
        } catch (SQLException se) {
            if ( StandbyUtil.logger.isDebugEnabled() )
                StandbyUtil.logger.debug("SwitchoverBean.checkIfSwitchOverJobExists():" + se.getMessage());
            // Errors are logged only at debug level and are read as "no running job".
            return null;
        } finally {
            JDBCUtil.close(pstmt, rset);
        }

    }




    @Override
    public String getConfirmMsg()
    {
        Object[] dbArg = {standbyTarget};

        // The confirmation text takes the standby target as its only argument.
        return(StandbyUtil.getMessage("SWITCHOVER_CONFIRM", dbArg, m_DGBundle));
    }

    @Override
    public String getIntroMsg()
    {
        Object[] dbArg = { standbyTarget };

        // A physical standby in an 11.0 configuration whose protection mode is set and not "1"
        // gets the 11G text. Other physical cases get the plain physical text, and logical
        // standbys get the logical text.
        if (stbySite.isPhysicalStandby() )
        {
            if (configBean.getConfig().is110())
            {
                String protmode = configBean.getConfig().getCurProtectionMode();

                if (protmode != null && !protmode.equals("1"))
                {
                    return(StandbyUtil.getMessage("SWITCHOVER_INTRO_SWITCH_PHYSICAL_INFO_11G", dbArg, m_DGBundle));
                }
            }
            return(StandbyUtil.getMessage("SWITCHOVER_INTRO_SWITCH_PHYSICAL_INFO", dbArg, m_DGBundle));
        }
        else
        {
            return(StandbyUtil.getMessage("SWITCHOVER_INTRO_SWITCH_LOGICAL_INFO", dbArg, m_DGBundle));
        }




    }

    public String getSessionsMsg()
    {

        // The text chosen depends on whether the selected standby is physical or logical.
        if (stbySite.isPhysicalStandby() )
            return(StandbyUtil.getMessage("SWITCHOVER_INTRO_SESSIONS", m_DGBundle));
        else
            return(StandbyUtil.getMessage("SWITCHOVER_INTRO_SESSIONS_LOGICAL", m_DGBundle));
    }


    @Override
    public String getConfirmHeader()
    {
        Object[] dbArg = {standbyTarget};

        return(StandbyUtil.getMessage("SWITCHOVER_TITLE", dbArg, m_DGBundle));
    }

    @Override
    public String getConfirmTitle()
    {
        // Needs m_pageInfo, which the constructor without page info leaves null.
        HttpServletRequest request = m_pageInfo.getServletRequest();
        return(StandbyUtil.formatOEMTitle(request, getConfirmHeader()));
    }

    @Override
    public String getPage()
    {
        return("database/dataguard/switchover");
    }

    /**
     * Builds a relative console link to the primary's top-sessions page, using the cluster page
     * for RAC. For example, a non-RAC primary named db1 of type oracle_database gives
     * /em/console/database/instance/topSessions?event=doLoad&type=oracle_database&target=db1.
     */
    public String getSessionsLink()
    {
        String slink = null;


        if ( prmySite.isRAC() )
        {
            slink = "/em/console/rac/racTopSessions?event=doLoad" +
                "&type=rac_database&target=" +  prmySite.getName();
        }
        else
        {
            slink = "/em/console/database/instance/topSessions?event=doLoad" +
                "&type=" + prmySite.getTargetType() +
                "&target=" + prmySite.getName();
        }

        return(slink);
    }

    @Override
    public boolean needPrmyLogin() throws  SQLException, VxxStandbyException
    {
        // Looks up login needs for primaryTarget by name, using prmyInfo's type, so preChecks must
        // have set prmyInfo first.
        return(ConnectionUtil.needDBLogin(m_pageInfo, configBean, primaryTarget, prmyInfo.targetType, true));
    }

    @Override
    public String setupBounceDBLogin() throws SQLException, VxxStandbyException
    {
        // The standby's login need is passed first, then the primary's.
        return(setupDBLogin(needStbyLogin(), needPrmyLogin()));
    }

    @Override
    public boolean needPrmyNodeCreds()
    {
        // True when no host credentials are stored for the primary site.
        return(configBean.getHostCredMgr().getCredentials(prmySite, configBean) == null);
    }

   @Override
   public String getHostLoginMsg(DBInfo info)
    {
        // The message arguments are the host name, then the database name; RAC targets get the
        // cluster wording.
        Object[] args = { info.getHostName(), info.getName() };

        if (info.isRAC())
        {
            return(StandbyUtil.getMessage("RAC_FAILOVER_HOST_LOGIN_MSG", args, m_DGBundle));
        }

        return(StandbyUtil.getMessage("FAILOVER_HOST_LOGIN_MSG", args, m_DGBundle));
    }

    /**
     * When a RAC standby replaces a single-instance primary, enables each of its instances before
     * the parent's post-role-change work, which always runs. A failure on one instance is logged
     * at debug level and the loop moves on. A failure to connect skips all instances.
     */
    @Override
    protected void processPostRoleChangeOperations()
    {
        // need to enable the instances
        if (stbySite.isRAC() && !prmySite.isRAC()) // old standby is RAC, old primary is non-rac
        {

            EMConnection sess=null;

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("SwitchoverBean.processPostRoleChangeOperations(): enabling new primary threads");

            try
            {
                // get the connection to the database
                sess = ConnectionUtil.getDBConnection(this.getPrivRepConn(),null, configBean, stbySite);

                Vector instanceList = stbySite.getInstanceList();

                for (int i=0; i<instanceList.size(); i++) {
                    InstanceInfo instinfo = (InstanceInfo) instanceList.elementAt(i);
                  instinfo.getHostName();
                  String sid  = instinfo.getSid();

                  if (StandbyUtil.logger.isDebugEnabled())
                      StandbyUtil.logger.debug("SwitchoverBean.processPostRoleChangeOperations(): enabling instance " + sid);
                  // For example, SID db2 yields ALTER DATABASE ENABLE INSTANCE 'db2'.
                  StringBuffer sql = new StringBuffer("ALTER DATABASE ENABLE INSTANCE '").append(sid).append("'");
                  try
                  {
                      sess.executeDDL(sql.toString());
                  }
                  catch (Exception e)
                  {
                      if (StandbyUtil.logger.isDebugEnabled())
                          StandbyUtil.logger.debug("SwitchoverBean.processPostRoleChangeOperations(): exception : " + e.getMessage());
                  }
                }
            }
            catch (Exception e)
            {
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug("SwitchoverBean.processPostRoleChangeOperations(): exception : " + e.getMessage());
            }
            finally
            {
                // The session is closed in finally even when the connection or the instance loop
                // throws.
                JDBCUtil.close(sess);
            }
        }

        super.processPostRoleChangeOperations();
    }

    /**
     * Reports whether TDE is in use on the primary and stores the result in askForTDEPassword. If
     * the primary name or type is null, the query is skipped and the stored value is returned
     * unchanged. Any error returns false and leaves the field untouched.
     */
    public boolean getAskForTDEPassword(){

        String prmryName=prmyInfo.targetName;
        String prmryType=prmyInfo.targetType;

        // check if TDE is in use on the primary
        EMConnection prmyConn = null;
        try{
            prmyConn = ConnectionUtil.getDBConnection(this.getPrivRepConn(), null, configBean, prmySite);

            if(prmryName!=null && prmryType!=null)
            {
                askForTDEPassword = DBCloneUtil.isTDEInUse(prmryName,prmryType, prmyConn);
            }


        }catch(Exception e){
            StandbyUtil.logger.error("Error while querying for the Primary TDE Wallet: " + e);
            return false;
        }finally{
            JDBCUtil.close(prmyConn);
        }
        return askForTDEPassword;
    }

}
