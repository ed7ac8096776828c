package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.util.ConfigUtil;

/** Changes the protection mode of a Data Guard configuration: maximum protection ("1"),
 *  maximum availability ("2") or maximum performance ("3"). The mode chosen is the
 *  configuration's current protection mode (ConfigInfo.getCurProtectionMode), the mode in force
 *  its protection mode. A higher mode (an upgrade) sets the redo transport of the standbys chosen
 *  for it (ConfigInfo's log transport mode list) to SYNC, and may need the primary restarted; a
 *  downgrade to maximum performance sets the SYNC standbys to ASYNC. Fast-start failover is
 *  disabled for the change, and enabled again after it when the new mode supports it.
 *  EditAfoBean builds the fast-start failover edit on the same steps.
 */
public class EditProtBean extends StateBean
{
    public final static String MAX_PROTECTION = "1";
    public final static String MAX_AVAILABILITY = "2";
    public final static String MAX_PERFORMANCE = "3";

    private final static String AFO_DISABLED = "DISABLED";
    private final static String LOG_XPT_MODE = "LogXptMode";
    private final static String SYNC = "SYNC";
    private final static String ASYNC = "ASYNC";

    // the fast-start failover mode and the protection mode in force when the edit began
    protected String curAfoMode;
    protected String origProtModeStr;

    // whether the protection mode changes, and whether it rises
    protected boolean newProtMode;
    protected boolean m_isUpgrade;

    protected boolean bouncePrimaryDB = false;
    protected String tdePassword;

    private boolean shouldThresholdAdvisorRendered = false;

    public EditProtBean(ResourceBundle rb, PageInfo pageinfo, ConfigBean bean, EMConnection sess)
    {
        super(rb, pageinfo, bean, sess);
        initModes();
    }

    public EditProtBean(ResourceBundle rb, ServletContext ctx, ConfigBean bean, EMConnection sess,
        OracleConnection repConn)
    {
        super(rb, ctx, bean, sess, repConn);
        initModes();
    }

    private void initModes()
    {
        String afo = configInfo.getAfoMode();
        this.curAfoMode = StandbyUtil.checkEmpty(afo) ? AFO_DISABLED : afo;
        String mode = configInfo.getProtectionMode();
        this.origProtModeStr = (mode == null) ? "" : mode;
    }

    // ------------------------------------------------------------ the modes

    /** The mode chosen differs from the mode in force. */
    protected boolean isNewProtMode()
    {
        String chosen = configInfo.getCurProtectionMode();
        return chosen != null && !chosen.equals(origProtModeStr);
    }

    private String getChosenMode()
    {
        String chosen = configInfo.getCurProtectionMode();
        return (chosen == null) ? origProtModeStr : chosen;
    }

    private String getModeName(String mode)
    {
        try
        {
            return configBean.getProtectionModeStringFromInt(Integer.parseInt(mode));
        }
        catch (NumberFormatException e)
        {
            return mode;
        }
    }

    /** The mode in force and the mode chosen, by name, for the messages. */
    public Object[] getProtArgs()
    {
        return new Object[] { getModeName(origProtModeStr), getModeName(getChosenMode()) };
    }

    public boolean getIsAfo()
    {
        return false;
    }

    /** A fast-start failover edit of an 11g configuration. */
    public boolean getIsAfoAnd110()
    {
        return getIsAfo() && configBean.getIs110();
    }

    public boolean getIsAfoEnabled()
    {
        return !AFO_DISABLED.equalsIgnoreCase(curAfoMode);
    }

    /** Fast-start failover is on and the protection mode changes: the broker needs it off. */
    protected boolean mustDisableAfo()
    {
        return getIsAfoEnabled() && isNewProtMode();
    }

    /** Maximum availability supports fast-start failover, and so do maximum performance from
     *  11.2 and maximum protection from 12.2.
     */
    protected boolean mustReenableAfoAfterProcess()
    {
        if (!mustDisableAfo())
        {
            return false;
        }
        String mode = getChosenMode();
        return MAX_AVAILABILITY.equals(mode)
            || (MAX_PERFORMANCE.equals(mode) && configInfo.is112())
            || (MAX_PROTECTION.equals(mode) && configInfo.is122());
    }

    /** Sets the configuration's fast-start failover mode through the broker. */
    protected void setNewAfoMode(String mode) throws VxxStandbyException
    {
        configInfo.setAfoMode(mode);
        configImpl.updateAfoMode(configInfo);
    }

    public void setTdePassword(String password)
    {
        this.tdePassword = password;
    }

    public boolean getNeedPrimaryBounce()
    {
        return bouncePrimaryDB;
    }

    /** Before 10.2.0.3 a rise from maximum performance restarts the primary. */
    protected void initNeedPrimaryBounce() throws VxxStandbyException, SQLException
    {
        bouncePrimaryDB = false;
        if (m_isUpgrade && MAX_PERFORMANCE.equals(origProtModeStr) && !configInfo.is10203())
        {
            bouncePrimaryDB = true;
            checkPrimaryMasterEMDInstance(configInfo.getPrimary());
        }
    }

    public void setShouldThresholdAdvisorRendered(boolean val)
    {
        this.shouldThresholdAdvisorRendered = val;
    }

    public boolean getShouldThresholdAdvisorRendered()
    {
        return shouldThresholdAdvisorRendered;
    }

    // ------------------------------------------------------------ the page flow

    /** Runs one event of the page flow and returns the page to show next. */
    public String handleEvent(PageInfo pageInfo, String event)
        throws VxxStandbyException, SQLException, Exception
    {
        setPageInfo(pageInfo);
        if ("editOK".equals(event))
        {
            return editOK(pageInfo);
        }
        else if ("editConfirmUpgrade".equals(event))
        {
            return editConfirmUpgrade(pageInfo);
        }
        else if ("editConfirmDowngrade".equals(event))
        {
            return editConfirmDowngrade(pageInfo);
        }
        else if ("editUpgrade".equals(event))
        {
            editUpgrade();
        }
        else if ("editDowngrade".equals(event))
        {
            editDowngrade();
        }
        return getPage();
    }

    public String getPage()
    {
        return "database/dataguard/editProtMode";
    }

    protected void editOK() throws VxxStandbyException, SQLException
    {
        editOK(null);
    }

    /** Checks the mode chosen; a rise goes on to the choice of the standbys, a fall to its
     *  confirmation.
     */
    protected String editOK(PageInfo pageInfo) throws VxxStandbyException, SQLException
    {
        String chosen = getChosenMode();
        if (!isNewProtMode())
        {
            processError(pageInfo, m_DGBundle.getString("PM_EDIT_DIFF_ERR"));
            return getPage();
        }
        if (MAX_PROTECTION.equals(chosen) && MAX_PERFORMANCE.equals(origProtModeStr))
        {
            processError(pageInfo, m_DGBundle.getString("PM_EDIT_MAX_PROT_NOT_POSSIBLE"));
            return getPage();
        }
        newProtMode = true;
        m_isUpgrade = chosen.compareTo(origProtModeStr) < 0;
        initNeedPrimaryBounce();
        if (m_isUpgrade)
        {
            return editConfig(pageInfo);
        }
        return editConfirmDowngrade(pageInfo);
    }

    /** The standbys that take SYNC redo transport for the new mode; at least one is needed. */
    protected String editConfig(PageInfo pageInfo) throws VxxStandbyException, SQLException
    {
        Vector selected = getSelLogXPTModeList(pageInfo);
        if (selected == null || selected.isEmpty())
        {
            processError(pageInfo, getNoSupportErr());
        }
        return "database/dataguard/editProtSRL";
    }

    /** The standbys chosen for the new mode: the log transport mode list of the configuration,
     *  one database name an entry, also kept as the standby parameters of this bean.
     */
    protected Vector getSelLogXPTModeList(PageInfo pageInfo) throws VxxStandbyException, SQLException
    {
        Vector names = configInfo.getLogXptModeList();
        Vector dbs = new Vector();
        stbyParams.clear();
        if (names == null)
        {
            return dbs;
        }
        for (Object name : names)
        {
            DBInfo dbInfo = configInfo.getDB((String) name);
            if (dbInfo == null || dbInfo.isPrimary())
            {
                continue;
            }
            StbyParamStruct sp = new StbyParamStruct();
            sp.afoTargetInfo = dbInfo;
            sp.afoEMTargetInfo = dbInfo.getDBTargetInfo(getPrivRepConn());
            sp.afoEMTarget = (sp.afoEMTargetInfo != null) ? sp.afoEMTargetInfo.targetName : dbInfo.getName();
            stbyParams.add(sp);
            dbs.add(dbInfo);
        }
        return dbs;
    }

    protected void editConfirmUpgrade() throws VxxStandbyException, SQLException, Exception
    {
        editConfirmUpgrade(null);
    }

    /** The confirmation of a rise: host credentials of the primary when it restarts; the
     *  fast-start failover notice among the warnings. "" when a login page was forwarded to.
     */
    protected String editConfirmUpgrade(PageInfo pageInfo) throws VxxStandbyException, SQLException, Exception
    {
        if (stbyParams.isEmpty())
        {
            getSelLogXPTModeList(pageInfo);
        }
        if (getNeedPrimaryBounce() && !getPrimaryNodeCreds(pageInfo, "editConfirmUpgrade"))
        {
            return "";
        }
        addAfoWarning();
        return "database/dataguard/editProtConfirm";
    }

    protected void editConfirmDowngrade() throws VxxStandbyException, SQLException
    {
        editConfirmDowngrade(null);
    }

    protected String editConfirmDowngrade(PageInfo pageInfo) throws VxxStandbyException, SQLException
    {
        addAfoWarning();
        return "database/dataguard/editProtConfirm";
    }

    private void addAfoWarning()
    {
        if (mustDisableAfo())
        {
            String key = mustReenableAfoAfterProcess() ? "PM_EDIT_DP_CONF_AFO_REENABLE_PROMPT"
                : "PM_EDIT_DP_CONF_AFO_PROMPT";
            dpWarnInfo.put(key, StandbyUtil.getMessage(key, getProtArgs(), m_DGBundle));
        }
    }

    /** Host credentials of the primary, asked for on the login page when missing. */
    protected boolean getPrimaryNodeCreds(PageInfo pageInfo, String eventName)
        throws VxxStandbyException, SQLException
    {
        return getNodeCreds(pageInfo, eventName, configInfo.getPrimary());
    }

    /** Raises the protection mode on the processing thread. */
    public void editUpgrade()
    {
        m_isUpgrade = true;
        newProtMode = isNewProtMode();
        setEvent("editUpgrade");
        startProcessing();
    }

    /** Lowers the protection mode on the processing thread. */
    public void editDowngrade()
    {
        m_isUpgrade = false;
        newProtMode = isNewProtMode();
        setEvent("editDowngrade");
        startProcessing();
    }

    // ------------------------------------------------------------ the processing

    @Override
    public String getHeader()
    {
        return m_DGBundle.getString("PM_PROCESSING");
    }

    @Override
    public String getDescription()
    {
        return StandbyUtil.getMessage("PM_SHORT_DESC", new Object[] { getModeName(getChosenMode()) },
            m_DGBundle);
    }

    @Override
    public String getPageName()
    {
        return "editProtPage";
    }

    @Override
    protected String[] initSteps()
    {
        Vector<String> steps = new Vector<String>();
        steps.add(m_DGBundle.getString("PM_STEP_PREPARING"));
        if (newProtMode)
        {
            steps.add(m_DGBundle.getString("PM_STEP_PROTMODE"));
        }
        if (getNeedPrimaryBounce())
        {
            steps.add(m_DGBundle.getString("PM_STEP_BOUNCE"));
        }
        steps.add(m_DGBundle.getString("PM_STEP_WAITING"));
        return steps.toArray(new String[0]);
    }

    /** The broker sets the mode chosen; the configuration holds it as the mode in force for the
     *  time of the call, and keeps the mode in force when the broker refuses it.
     */
    @Override
    protected TableInfo runBrokerOp() throws SQLException, VxxStandbyException
    {
        String inForce = configInfo.getProtectionMode();
        configInfo.setProtectionMode(getChosenMode());
        try
        {
            return configImpl.updateProtectionMode(configInfo);
        }
        catch (VxxStandbyException e)
        {
            configInfo.setProtectionMode(inForce);
            configInfo.setCurProtectionMode(inForce);
            throw e;
        }
    }

    @Override
    protected DBInfo[] getWaitObjects()
    {
        DBInfo[] objs = new DBInfo[stbyParams.size() + 1];
        objs[0] = configInfo.getPrimary();
        for (int i = 0; i < stbyParams.size(); i++)
        {
            objs[i + 1] = stbyParams.get(i).afoTargetInfo;
        }
        return objs;
    }

    /** The standby to reconnect the broker through: the first chosen one. */
    protected DBInfo getStbyReconnInfo()
    {
        return stbyParams.isEmpty() ? null : stbyParams.get(0).afoTargetInfo;
    }

    /** Before a rise: the chosen standbys take SYNC redo transport. */
    protected void runPreBounceOp() throws VxxStandbyException, SQLException
    {
        for (StbyParamStruct sp : stbyParams)
        {
            configImpl.setMemberProperty(sp.afoTargetInfo, LOG_XPT_MODE, SYNC);
        }
    }

    /** After the change: fast-start failover back on when the new mode supports it. */
    protected void runPostBounceOp() throws VxxStandbyException, SQLException, Exception
    {
        if (mustReenableAfoAfterProcess())
        {
            setNewAfoMode(curAfoMode);
        }
    }

    /** A fall: the mode first, then the SYNC standbys to ASYNC. */
    protected void doEditDowngrade() throws VxxStandbyException, SQLException
    {
        nextStep();
        runBrokerOp();
        nextStep();
        EMConnection conn = currSess;
        for (DBInfo dbInfo : configInfo.getDBList())
        {
            if (dbInfo.isPrimary())
            {
                continue;
            }
            String mode = configImpl.getMemberProperty(LOG_XPT_MODE, dbInfo, conn);
            if (SYNC.equalsIgnoreCase(mode))
            {
                configImpl.setMemberProperty(dbInfo, LOG_XPT_MODE, ASYNC);
            }
        }
    }

    @Override
    protected void execute()
    {
        try
        {
            if (mustDisableAfo())
            {
                setNewAfoMode(AFO_DISABLED);
            }
            if (m_isUpgrade)
            {
                runPreBounceOp();
                nextStep();
                if (newProtMode)
                {
                    reConnectThruApplyInst(configInfo.getPrimary(), getStbyReconnInfo());
                }
                handleBrokerOp();
            }
            else
            {
                doEditDowngrade();
            }
            handleWaitForDR();
            runPostBounceOp();
            nextStep();
        }
        catch (Exception e)
        {
            StandbyUtil.logger.error("EditProtBean.execute: " + e.getMessage());
            setCompletedWithError(e.getMessage() != null ? e.getMessage() : e.toString());
            return;
        }
        configInfo.setProtectionMode(getChosenMode());
        setCompletionMsg(getNeedPrimaryBounce() ? getOverviewMsgBounce() : getOverviewMsg());
        setProcessingDone();
    }

    // ------------------------------------------------------------ the texts of the pages

    public String getModeHeader()
    {
        return m_DGBundle.getString("PM_EDIT_HEADER");
    }

    public String getConfigHeader()
    {
        return m_DGBundle.getString("PM_EDIT_SRL_HEADER");
    }

    @Override
    public String getConfirmHeader()
    {
        return m_DGBundle.getString("PM_EDIT_CONF_HEADER");
    }

    @Override
    public String getConfirmMsg()
    {
        if (m_isUpgrade)
        {
            if (mustDisableAfo())
            {
                return StandbyUtil.getMessage(mustReenableAfoAfterProcess()
                    ? "PM_EDIT_CONF_UPGRADE_AFO_REENABLE_PROMPT" : "PM_EDIT_CONF_UPGRADE_AFO_PROMPT",
                    getProtArgs(), m_DGBundle);
            }
            return StandbyUtil.getMessage("PM_EDIT_CONF_UPGRADE_PROMPT",
                new Object[] { getModeName(getChosenMode()) }, m_DGBundle);
        }
        return getDownPrompt();
    }

    public String getDownPrompt()
    {
        if (mustDisableAfo())
        {
            return StandbyUtil.getMessage(mustReenableAfoAfterProcess()
                ? "PM_EDIT_CONF_DOWNGRADE_AFO_REENABLE_PROMPT" : "PM_EDIT_CONF_DOWNGRADE_AFO_PROMPT",
                getProtArgs(), m_DGBundle);
        }
        return m_DGBundle.getString("PM_EDIT_CONF_DOWNGRADE_PROMPT");
    }

    public String getDownInfo()
    {
        return m_DGBundle.getString(getNeedPrimaryBounce() ? "PM_EDIT_CONF_DOWNGRADE_INFO1"
            : "PM_EDIT_CONF_DOWNGRADE_INFO2");
    }

    public String getDownTip()
    {
        return m_DGBundle.getString("PM_EDIT_CONF_DOWNGRADE_TIP");
    }

    public String getUpInfo()
    {
        if (!getNeedPrimaryBounce())
        {
            return "";
        }
        return m_DGBundle.getString(configInfo.getPrimary().isRAC() ? "PM_EDIT_CONF_BOUNCE_RAC_INFO"
            : "PM_EDIT_CONF_BOUNCE_DB_INFO");
    }

    public String getUpTip()
    {
        return getNeedPrimaryBounce() ? m_DGBundle.getString("PM_EDIT_BOUNCE_TIP") : null;
    }

    /** Only the fast-start failover edit restarts an observer. */
    public String getObsRestartInfo()
    {
        return null;
    }

    public String getDbPrompt()
    {
        return m_DGBundle.getString("PM_EDIT_SRL_DB_HEADER");
    }

    public String getDbInfo()
    {
        return m_DGBundle.getString("PM_EDIT_SRL_UPGRADE_INFO1");
    }

    public String getBackEvent()
    {
        return "editProtModeBack";
    }

    protected String getOverviewMsg()
    {
        return m_DGBundle.getString("PM_UPDATED_COMPLETE");
    }

    protected String getOverviewMsgBounce()
    {
        return m_DGBundle.getString("PM_UPDATED_BOUNCE_DB");
    }

    public String getUseOMFTip()
    {
        return m_DGBundle.getString("SRL_OMF_CHECKBOX_TIP");
    }

    public String getDbTableClick()
    {
        return "submitForm('editProtSRLForm', true, {'event':'useOMFSRL'})";
    }

    /** Maximum protection is best served by two physical standbys. */
    public boolean getShowMaxProtInfo()
    {
        return MAX_PROTECTION.equals(getChosenMode());
    }

    /** A standby that can take the chosen mode is chosen. */
    public boolean getSupportedDB()
    {
        return !stbyParams.isEmpty();
    }

    protected String getNoSupportErr()
    {
        return m_DGBundle.getString("PM_EDIT_SRL_UPGRADE_ERR");
    }

    public String getNonSupportTip()
    {
        return m_DGBundle.getString("PM_EDIT_SRL_UPGRADE_NONSUPPORT_TIP");
    }

    /** The Oracle base home of an Oracle home on a host (the home itself unless it is a
     *  read-only home).
     */
    protected String getOracleBaseHome(EMConnection repConn, String hostName,
        EMCredentialReference credRef, String perlPath, String oracleHome, ResourceBundle bundle)
        throws VxxStandbyException
    {
        try
        {
            return ConfigUtil.getOracleBaseHome(repConn, hostName, credRef, perlPath, oracleHome);
        }
        catch (Exception e)
        {
            StandbyUtil.logger.error("EditProtBean.getOracleBaseHome: " + hostName + " " + oracleHome
                + ": " + e.getMessage());
            throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR", bundle) + " "
                + e.getMessage());
        }
    }
}
