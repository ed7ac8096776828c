package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/** Converts a standby database through the Data Guard broker: a physical standby to a snapshot
 *  standby, or a snapshot standby back to a physical one. A snapshot standby needs a fast
 *  recovery area: when the physical standby has none, one is set up first from the recovery
 *  details (location, size, retention) that checkFlashRecArea proposes and proceedToConvert
 *  validates. agreeConvert starts the conversion on the processing thread.
 */
public class ConvertBean extends StateBean
{
    public final static String CHECK_FLASH_REC_AREA = "checkFlashRecArea";
    public final static String PROCEED_TO_CONVERT = "proceedToConvert";
    public final static String AGREE_CONVERT = "agreeConvert";

    private final static String STANDBY_TYPE_SNAPSHOT = "snapshot";

    // the standby being converted
    private DBInfo convertDB;

    // a conversion made so that the database can then be failed over to
    private boolean isFailover = false;

    public ConvertBean(ResourceBundle rb, ServletContext ctx, ConfigBean bean, EMConnection sess,
        OracleConnection repConn)
    {
        super(rb, ctx, bean, sess, repConn);
        setConvertBeanType(true);
    }

    public boolean getIsFailover()
    {
        return isFailover;
    }

    private boolean isSnapshot(DBInfo dbInfo)
    {
        return STANDBY_TYPE_SNAPSHOT.equalsIgnoreCase(dbInfo.getStandbyType());
    }

    /** Only an enabled physical or snapshot standby that the console knows as a target, and that
     *  is not the fast-start failover target while fast-start failover is on, is converted.
     */
    public void convertPreChecks(DBInfo dbInfo, ConfigBean bean)
        throws VxxStandbyException, SQLException
    {
        if (dbInfo == null || dbInfo.isPrimary() || !dbInfo.isEnabled()
            || !(dbInfo.isPhysicalStandby() || isSnapshot(dbInfo)))
        {
            throw new VxxStandbyException(m_DGBundle.getString("CO_BAD_TARGET"));
        }

        String afoMode = bean.getConfig().getAfoMode();
        List<String> afoTargets = bean.getConfig().getAfoTargets();
        if (afoMode != null && !afoMode.equalsIgnoreCase("DISABLED") && afoTargets != null
            && (afoTargets.contains(dbInfo.getName()) || afoTargets.contains(dbInfo.getDbUniqueName())))
        {
            throw new VxxStandbyException(StandbyUtil.getMessage("CO_AFO_DISABLE_ERROR",
                new Object[] { dbInfo.getName() }, m_DGBundle));
        }

        StandbyTargetInfo targetInfo = dbInfo.getDBTargetInfo(getPrivRepConn());
        if (targetInfo == null || targetInfo.targetName == null)
        {
            throw new VxxStandbyException(m_DGBundle.getString("CO_NOT_DISCOVERED"));
        }

        this.convertDB = dbInfo;
        StbyParamStruct sp = new StbyParamStruct();
        sp.afoTargetInfo = dbInfo;
        sp.afoEMTargetInfo = targetInfo;
        sp.afoEMTarget = targetInfo.targetName;
        stbyParams.clear();
        stbyParams.add(sp);
    }

    /** Runs one event of the conversion: checkFlashRecArea, proceedToConvert, agreeConvert. The
     *  first two return the page to show next (null when none is needed).
     */
    public String handleConvert(String event) throws Exception
    {
        if (CHECK_FLASH_REC_AREA.equals(event))
        {
            return checkFlashback();
        }
        else if (PROCEED_TO_CONVERT.equals(event))
        {
            return validateFlashRecArea();
        }
        else if (AGREE_CONVERT.equals(event))
        {
            setEvent(event);
            if (!processingInProg())
            {
                startProcessing();
            }
            return null;
        }
        throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR", m_DGBundle));
    }

    private EMConnection getStandbyConnection() throws VxxStandbyException
    {
        EMConnection sconn = ConnectionUtil.getDBConnection(getPrivRepConn(), m_pageInfo, configBean,
            convertDB);
        if (sconn == null)
        {
            throw new VxxStandbyException(StandbyUtil.getMessage("NO_CONNECTION_ERROR2",
                new Object[] { convertDB.getName() }, m_DGBundle));
        }
        return sconn;
    }

    /** A physical standby without a fast recovery area gets proposed recovery details, and the
     *  recovery area page is returned; else null.
     */
    @Override
    protected String checkFlashback() throws VxxStandbyException, SQLException, Exception
    {
        StbyParamStruct sp = stbyParams.get(0);
        if (sp.stbyFlash == null)
        {
            sp.stbyFlash = new FlashStruct();
        }
        if (isSnapshot(convertDB))
        {
            sp.stbyFlash.usingRecArea = true;
            return null;
        }
        EMConnection sconn = getStandbyConnection();
        String dest = sconn.getDatabaseParameter(DB_RECOVERY_FILE_DEST);
        if (StandbyUtil.checkEmpty(dest))
        {
            sp.stbyFlash.needFlash = true;
            initFlashParams(sconn, sp.stbyFlash, sp.afoEMTargetInfo, AFO_STBY_ASM_LOV);
            return flashPage;
        }
        sp.stbyFlash.usingRecArea = true;
        return null;
    }

    private String validateFlashRecArea() throws VxxStandbyException, SQLException, Exception
    {
        StbyParamStruct sp = stbyParams.get(0);
        if (sp.stbyFlash == null || !sp.stbyFlash.needFlash)
        {
            return null;
        }
        return validateFlashRecDetails(new FlashStruct[] { sp.stbyFlash },
            new StandbyTargetInfo[] { sp.afoEMTargetInfo }, new DBInfo[] { convertDB },
            new EMConnection[] { getStandbyConnection() }, getPrivRepConn(), m_pageInfo,
            new Hashtable(), new String[] { "stby" });
    }

    private boolean getNeedFlash()
    {
        StbyParamStruct sp = stbyParams.isEmpty() ? null : stbyParams.get(0);
        return sp != null && sp.stbyFlash != null && sp.stbyFlash.needFlash;
    }

    @Override
    public String getHeader()
    {
        return m_DGBundle.getString("CO_PROCESS_TITLE");
    }

    @Override
    protected String[] initSteps()
    {
        if (getNeedFlash())
        {
            return new String[] { m_DGBundle.getString("CO_FLASHBACK_HEADER"),
                m_DGBundle.getString("CO_CONVERT_DATABASE") };
        }
        return new String[] { m_DGBundle.getString("CO_CONVERT_DATABASE") };
    }

    @Override
    protected TableInfo runBrokerOp() throws SQLException, VxxStandbyException
    {
        return configImpl.convertStandby(configInfo, convertDB, isFailover);
    }

    @Override
    protected DBInfo[] getWaitObjects()
    {
        return new DBInfo[] { convertDB };
    }

    @Override
    protected void execute()
    {
        try
        {
            if (getNeedFlash())
            {
                StbyParamStruct sp = stbyParams.get(0);
                Object[] screds = configBean.getHostCredMgr().getCredentialsException(
                    sp.afoEMTargetInfo.hostName);
                setUpStbyFlashRecDetails(0, getStandbyConnection(), screds);
                nextStep();
            }
            reConnectThruApplyInst(configInfo.getPrimary(), convertDB);
            handleBrokerOp();
            handleWaitForDR();
        }
        catch (Exception e)
        {
            StandbyUtil.logger.error("ConvertBean.execute: " + e.getMessage());
            setCompletedWithError(e.getMessage() != null ? e.getMessage() : e.toString());
            return;
        }
        if (isFailover)
        {
            setCompletionMsg(StandbyUtil.getMessage("CO_FO_CONVERT_COMPLETE",
                new Object[] { convertDB.getName() }, m_DGBundle));
        }
        else
        {
            setCompletionMsg(m_DGBundle.getString("CO_CONVERT_COMPLETE"));
        }
        setProcessingDone();
    }
}
