package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/** Removes a standby database from the Data Guard broker's control (event "removeDatabase"), or
 *  the whole configuration (event "removeConfig"). Unless removeDest is cleared, redo is no
 *  longer shipped to the removed destinations. Afterwards the Data Guard properties of the
 *  targets involved are computed again, so that the console shows their new role.
 */
public class RemoveBean extends StateBean
{
    public final static String REMOVE_DATABASE = "removeDatabase";
    public final static String REMOVE_CONFIG = "removeConfig";

    // whether the broker also removes the redo transport destinations
    public boolean removeDest = true;

    private DBInfo removeDB;
    private StandbyTargetInfo removeTargetInfo;
    private StandbyTargetInfo prmyTargetInfo;
    private List<StandbyTargetInfo> stbyTargetInfos = new ArrayList<StandbyTargetInfo>();

    public RemoveBean(ResourceBundle rb, ServletContext ctx, ConfigBean bean, EMConnection sess,
        OracleConnection repConn)
    {
        super(rb, ctx, bean, sess, repConn);
    }

    /** The standby to remove, its target and the primary's target. */
    public void setOtherParameters(DBInfo dbInfo, StandbyTargetInfo stbyInfo,
        StandbyTargetInfo prmyInfo)
    {
        this.removeDB = dbInfo;
        this.removeTargetInfo = stbyInfo;
        this.prmyTargetInfo = prmyInfo;
    }

    /** The targets of all standbys of the configuration to remove, and the primary's target. */
    public void setOtherParameters(List stbyInfos, StandbyTargetInfo prmyInfo)
    {
        this.stbyTargetInfos = new ArrayList<StandbyTargetInfo>(stbyInfos);
        this.prmyTargetInfo = prmyInfo;
    }

    private boolean isRemoveConfig()
    {
        return REMOVE_CONFIG.equals(mEvent);
    }

    @Override
    public String getHeader()
    {
        return m_DGBundle.getString(isRemoveConfig() ? "REMOVE_CONFIG_HEADER" : "REMOVE_DB_HEADER");
    }

    @Override
    protected String[] initSteps()
    {
        return new String[] {
            m_DGBundle.getString(isRemoveConfig() ? "REMOVE_CONFIG_STEP" : "REMOVE_DB_STEP") };
    }

    /** The broker removes the database or the configuration; it asks nothing of the client. */
    @Override
    protected TableInfo runBrokerOp() throws SQLException, VxxStandbyException
    {
        if (isRemoveConfig())
        {
            configImpl.removeConfig(configInfo, removeDest);
        }
        else
        {
            configImpl.removeSite(removeDB, removeDest);
        }
        return null;
    }

    @Override
    protected DBInfo[] getWaitObjects()
    {
        if (isRemoveConfig())
        {
            return new DBInfo[] { configInfo.getPrimary() };
        }
        return new DBInfo[] { configInfo.getPrimary(), removeDB };
    }

    @Override
    protected void execute()
    {
        try
        {
            runBrokerOp();
            nextStep();
        }
        catch (Exception e)
        {
            StandbyUtil.logger.error("RemoveBean.execute: " + e.getMessage());
            String text = e.getMessage();
            if (!isRemoveConfig() && removeDB != null)
            {
                text = StandbyUtil.getMessage("REMOVE_DB_FAILED", new Object[] { removeDB.getName() },
                    m_DGBundle) + " " + e.getMessage();
            }
            setCompletedWithError(text);
            return;
        }

        // the removed databases are no longer part of the configuration
        if (isRemoveConfig())
        {
            for (StandbyTargetInfo info : stbyTargetInfos)
            {
                updateProperties(info, false);
            }
            updateProperties(prmyTargetInfo, true);
            setCompletionMsg(m_DGBundle.getString("REMOVE_CONFIG_DONE"));
        }
        else
        {
            updateProperties(removeTargetInfo, false);
            updateProperties(prmyTargetInfo, true);
            setCompletionMsg(StandbyUtil.getMessage("REMOVE_DB_DONE",
                new Object[] { removeDB.getName() }, m_DGBundle));
        }
        setProcessingDone();
    }

    private void updateProperties(StandbyTargetInfo info, boolean isPrimary)
    {
        if (info == null || info.targetName == null)
        {
            return;
        }
        String out = StandbyTargetService.updateDynamicProperties(getPrivRepConn(),
            info.targetName, info.targetType, isPrimary, m_DGBundle, true);
        if (StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("RemoveBean.updateProperties: " + info.targetName + ": " + out);
        }
    }
}
