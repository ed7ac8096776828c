package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;

/** A role change of a Data Guard configuration: the standby site (stbySite) takes the primary
 *  role from the primary site (prmySite) through the broker. Subclasses say whether it is a
 *  failover and run it; this class holds the two sites and their targets, moves the broker
 *  operation (doMove), checks the sites, and after the role change transfers the scheduled jobs
 *  of the databases to their new roles. The end of the role change is reported once, with the
 *  errors of the operations that followed it.
 */
public abstract class RoleChangeBean extends StateBean
{
    protected DBInfo prmySite;
    protected DBInfo stbySite;
    protected StandbyTargetInfo prmyInfo;
    protected StandbyTargetInfo stbyInfo;
    protected String primaryTarget;
    protected String standbyTarget;

    // the password of a TDE wallet that is not auto-login
    protected String tdePassword;
    protected boolean askForTDEPassword = false;

    protected ConnectionService connSrv;
    protected PublishEventThread m_publishEventThread1;
    protected PublishEventThread m_publishEventThread2;

    protected boolean isPreCreateTemplates;

    private boolean jobsTransfer = false;
    private boolean thresholdSwap = false;
    private EMCredentialReference prmyDBCredRef;
    private EMCredentialReference sbyDBCredRef;
    private String skippableSectionMessage;
    private StringBuffer postRoleChangeErrors = new StringBuffer();

    public RoleChangeBean()
    {
    }

    public RoleChangeBean(ResourceBundle rb, PageInfo pageInfo, ServletContext servletContext,
        DBInfo psite, DBInfo ssite, EMConnection currSess, ConfigBean bean,
        OracleConnection repSess, boolean isPreCreateTemplates)
        throws SQLException, VxxStandbyException
    {
        super(rb, (pageInfo != null) ? pageInfo.getServletContext() : servletContext, bean,
            currSess, repSess);
        if (pageInfo != null)
        {
            this.m_pageInfo = pageInfo;
            HttpServletRequest request = pageInfo.getServletRequest();
            this.flashTitle = StandbyUtil.formatOEMTitle(request, getFlashHeader());
        }
        this.isPreCreateTemplates = isPreCreateTemplates;
        this.prmySite = psite;
        this.stbySite = ssite;
        if (psite == null || ssite == null)
        {
            throw new VxxStandbyException(m_DGBundle.getString("NO_SITE_ERROR"));
        }
        this.prmyInfo = psite.getDBTargetInfo(getPrivRepConn());
        this.stbyInfo = ssite.getDBTargetInfo(getPrivRepConn());
        this.primaryTarget = (prmyInfo != null) ? prmyInfo.targetName : psite.getName();
        this.standbyTarget = (stbyInfo != null) ? stbyInfo.targetName : ssite.getName();
        if (m_dpServletContext != null)
        {
            this.connSrv = (ConnectionService) ServiceUtil.getService(m_dpServletContext,
                ConnectionService.class.getName());
        }
    }

    /** True for a failover, false for a switchover. */
    protected abstract boolean isFailover();

    /** The broker's context of the move: true for a physical standby. */
    protected abstract boolean getContext();

    public abstract String getIntroMsg();

    public abstract String getConfirmTitle();

    public abstract String getPage();

    public abstract String getHostLoginMsg(DBInfo info);

    @Override
    protected TableInfo runBrokerOp() throws SQLException, VxxStandbyException
    {
        return configImpl.doMove(stbySite, isFailover(), getContext());
    }

    /** The common checks of a role change: the standby site is known, enabled and online. */
    public void preChecks(EMConnection conn) throws VxxStandbyException, SQLException
    {
        if (stbySite == null || stbyInfo == null)
        {
            throw new VxxStandbyException(m_DGBundle.getString("NO_SITE_ERROR"));
        }
        if (!stbySite.isDBEnabled() || !stbySite.isDBOnline())
        {
            String key = isFailover() ? "FAILOVER_CONFIG_FAIL_STANDBY_VIABLE"
                : "SWITCHOVER_CONFIG_SWITCH_STANDBY_VIABLE";
            throw new VxxStandbyException(m_DGBundle.getString(key));
        }
    }

    /** A physical standby changes role (and is restarted), else a logical one. */
    public boolean isPhysicalRC()
    {
        return stbySite != null && stbySite.isPhysicalStandby();
    }

    public boolean getJobsTransfer()
    {
        return jobsTransfer;
    }

    public void setJobsTransfer(boolean val)
    {
        this.jobsTransfer = val;
    }

    public boolean getThresholdSwap()
    {
        return thresholdSwap;
    }

    public void setThresholdSwap(boolean val)
    {
        this.thresholdSwap = val;
    }

    public void setTdePassword(String password)
    {
        this.tdePassword = password;
    }

    public EMCredentialReference getPrmyDBCredRef()
    {
        return prmyDBCredRef;
    }

    public void setPrmyDBCredRef(EMCredentialReference ref)
    {
        this.prmyDBCredRef = ref;
    }

    public EMCredentialReference getSbyDBCredRef()
    {
        return sbyDBCredRef;
    }

    public void setSbyDBCredRef(EMCredentialReference ref)
    {
        this.sbyDBCredRef = ref;
    }

    public void setDPServletContext(ServletContext ctx)
    {
        this.m_dpServletContext = ctx;
        if (ctx != null && connSrv == null)
        {
            this.connSrv = (ConnectionService) ServiceUtil.getService(ctx,
                ConnectionService.class.getName());
        }
    }

    /** The role change job's schedule; none unless the subclass schedules one. */
    public ScheduleBean getJobScheduleBean()
    {
        return null;
    }

    public boolean isImmediateSchedule()
    {
        return true;
    }

    /** The steps after the role change itself that the page lets the user stop waiting for. */
    protected void setSkippableSectionMessage()
    {
    }

    protected void setSkippableSectionMessage(String msg)
    {
        this.skippableSectionMessage = msg;
    }

    public String getSkippableSectionMessage()
    {
        return skippableSectionMessage;
    }

    /** The databases run on their master agents' instances. */
    public void checkMasterEMDInstance() throws VxxStandbyException, SQLException
    {
        checkPrimaryMasterEMDInstance(prmySite);
        checkStandbyMasterEMDInstance(stbySite);
    }

    /** Connects the broker through the instance that applies redo. */
    public void reConnectThruApplyInst() throws VxxStandbyException, SQLException
    {
        reConnectThruApplyInst(prmySite, stbySite);
    }

    public boolean needPrmyLogin() throws SQLException, VxxStandbyException
    {
        return ConnectionUtil.needDBLogin(m_pageInfo, configBean, primaryTarget,
            prmyInfo.targetType, true);
    }

    public boolean needStbyLogin() throws SQLException, VxxStandbyException
    {
        return ConnectionUtil.needDBLogin(m_pageInfo, configBean, standbyTarget,
            stbyInfo.targetType, true);
    }

    public boolean needPrmyNodeCreds()
    {
        return configBean.getHostCredMgr().getCredentials(prmySite, configBean) == null;
    }

    /** The login page's address for the first of the two databases that needs a login; null
     *  when neither does.
     */
    protected String setupDBLogin(boolean needStby, boolean needPrmy)
        throws SQLException, VxxStandbyException
    {
        if (needStby)
        {
            return ConnectionUtil.setupDBLogin(m_pageInfo, configBean, stbySite, mEvent, false);
        }
        if (needPrmy)
        {
            return ConnectionUtil.setupDBLogin(m_pageInfo, configBean, prmySite, mEvent, false);
        }
        return null;
    }

    public String setupBounceDBLogin() throws SQLException, VxxStandbyException
    {
        return setupDBLogin(needStbyLogin(), needPrmyLogin());
    }

    /** Raises the broker's trace level for the time of the role change when debugging is on,
     *  and lowers it again after.
     */
    protected void setEvents(boolean start, EMConnection sess)
    {
        if (!StandbyUtil.logger.isDebugEnabled() || configImpl == null)
        {
            return;
        }
        try
        {
            configImpl.setConfigProperty("TraceLevel", start ? "SUPPORT" : "USER");
        }
        catch (Exception e)
        {
            StandbyUtil.logger.debug("RoleChangeBean.setEvents(" + start + "): " + e.getMessage());
        }
    }

    /** Work on the databases before the broker moves the role; none by default. */
    protected void processPreRoleChangeOperations()
    {
    }

    /** After the role change: the scheduled jobs of the old primary move to the new primary and
     *  those of the old standby to the new standby; the monitoring settings, which this console
     *  has no repository operation to exchange, are reported as not transferred. Failures are
     *  kept for the completion message; the role change itself stands.
     */
    protected void processPostRoleChangeOperations()
    {
        if (getJobsTransfer())
        {
            try
            {
                OracleConnection repConn = getPrivRepConn();
                HttpServletRequest request = (m_pageInfo != null) ? m_pageInfo.getServletRequest() : null;
                SwitchoverJobsDataSource prmyJobs = StandbyUtil.getJobTable(m_DGBundle, request,
                    prmyInfo.targetName, prmyInfo.targetType, stbyInfo.targetName,
                    stbyInfo.targetType, repConn, configBean.getLocale());
                SwitchoverJobsDataSource stbyJobs = StandbyUtil.getJobTable(m_DGBundle, request,
                    stbyInfo.targetName, stbyInfo.targetType, prmyInfo.targetName,
                    prmyInfo.targetType, repConn, configBean.getLocale());
                StandbyUtil.findAndRemoveCommonJobs(prmyJobs, stbyJobs);
                StandbyUtil.doJobSwap(new Target(prmyInfo.targetName, prmyInfo.targetType),
                    new Target(stbyInfo.targetName, stbyInfo.targetType), prmyJobs, stbyJobs,
                    repConn);
            }
            catch (Exception e)
            {
                StandbyUtil.logger.error("RoleChangeBean.processPostRoleChangeOperations: jobs: "
                    + e.getMessage());
                addPostRoleChangeError(m_DGBundle.getString("TRANSFER_JOBS") + ": " + e.getMessage());
            }
            nextStep();
        }
        if (getThresholdSwap())
        {
            addPostRoleChangeError(m_DGBundle.getString("THRESHOLD_SWAP_ERROR"));
            nextStep();
        }
    }

    protected void addPostRoleChangeError(String text)
    {
        postRoleChangeErrors.append("\n").append(text);
    }

    /** The role change ended without an error. */
    protected void handleRoleChangeCompleted()
    {
        roleChangeCompleted(StandbyUtil.getMessage(isFailover() ? "FO_SUCCESS" : "SO_SUCCESS",
            m_DGBundle));
    }

    protected void roleChangeCompleted(String msg)
    {
        roleChangeCompleted(msg, false);
    }

    /** Sets the completion message, with the errors of the operations after the role change,
     *  reports it (roleChangeCompletedMsg) and ends the processing.
     */
    protected void roleChangeCompleted(String msg, boolean isError)
    {
        if (isError)
        {
            setCompletedWithError(msg);
        }
        else
        {
            String text = msg;
            if (postRoleChangeErrors.length() > 0)
            {
                text = msg + m_DGBundle.getString("RC_SUCCESS_POST_RC_OP_ERRORS") + postRoleChangeErrors;
            }
            setCompletionMsg(text);
        }
        roleChangeCompletedMsg(msg);
        setProcessingDone();
    }

    /** Reports the end of the role change, successful or not, in the output of the operation. */
    public void roleChangeCompletedMsg(String msg)
    {
        writeOutput(msg);
    }

    public void writeJobOutput(String key)
    {
        writeOutput(StandbyUtil.getMessage(key, m_DGBundle));
    }

    public void writeJobOutput(String key, Object[] args)
    {
        writeOutput(StandbyUtil.getMessage(key, args, m_DGBundle));
    }

    /** The output of the operation: the log here; a job writes it into its output. */
    public void writeOutput(String text)
    {
        StandbyUtil.logger.info(text);
    }

    /** Releases the private repository connection the role change took. */
    protected void _cleanup() throws SQLException
    {
        releasePrivRepConn();
    }
}
