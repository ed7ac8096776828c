package oracle.sysman.db.dg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/** Base of the Data Guard performance charts: holds the configuration that the charts are
 *  drawn for and the refresh interval of the page (seconds), and reads single values from the
 *  databases. A subclass finds the targets to chart (initSetup) and reads their metrics on
 *  each refresh (updateData).
 */
public abstract class ChartBean
{
    protected ConfigBean m_configBean;
    protected ConfigInfo m_configInfo;
    protected ConfigImpl m_configImpl;
    protected ResourceBundle m_DGBundle;
    protected PageInfo m_pageInfo;

    // the collection interval of the charts, in seconds
    protected String m_refreshChart;

    public ChartBean(ConfigBean configBean)
    {
        this.m_configBean = configBean;
        this.m_configInfo = configBean.getConfig();
        this.m_configImpl = configBean.getConfigImpl();
        this.m_DGBundle = configBean.getBundle();
        this.m_refreshChart = configBean.getRefreshChoice();
    }

    /** Forgets what was read for the previous configuration. */
    public abstract void resetBeanInfo();

    public abstract void setPageInfo(PageInfo pageInfo);

    public abstract boolean getShowTestButtons();

    /** Finds the databases to chart. */
    public abstract void initSetup();

    /** Reads the current values of the charts. */
    public abstract void updateData();

    /** The first column of the first row that the query returns, as a number; 0 when it returns
     *  no row, a value that is no number, or fails.
     */
    protected int getIntValue(EMConnection conn, String sql)
    {
        if (conn == null)
        {
            return 0;
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                String val = rs.getString(1);
                if (val != null)
                {
                    return (int) Double.parseDouble(val.trim());
                }
            }
        }
        catch (SQLException e)
        {
            StandbyUtil.logger.error("ChartBean.getIntValue: " + e.getMessage());
        }
        catch (NumberFormatException e)
        {
            StandbyUtil.logger.error("ChartBean.getIntValue: not a number: " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return 0;
    }
}
