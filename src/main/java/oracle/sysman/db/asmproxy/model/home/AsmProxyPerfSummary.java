/*
 * Loads the latest per-volume performance metrics of an ASM proxy into four chart lists when the
 * object is constructed. The constructor runs initializeData, which reads the page's target name
 * and type from the EM context. populateChartData then executes TOP5_VOLS_PERF once for each of
 * four metric names. Each row becomes an entry {"", volume, value} in the list for that metric.
 * All errors are logged, so a failure leaves the lists partly filled, empty, or null if the
 * failure comes before they are created.
 */
package oracle.sysman.db.asmproxy.model.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.asmproxy.model.AsmProxySQLList;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AsmProxyPerfSummary extends EMObject
{

    private List<Object[]> m_ioSizeChartData;
    private List<Object[]> m_responseChartData;
    private List<Object[]> m_throughputChartData;
    private List<Object[]> m_iopsChartData;

    protected String m_targetName;
    protected String m_targetType;

    private static Logger m_log =
            Logger.getLogger( AsmProxyPerfSummary.class );

    /**
     * Calls the overridden initializeData, so the chart data is loaded as part of construction.
     */
    public AsmProxyPerfSummary()
    {
        initializeData();
    }

    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            //Initialize the target name and the target type by reading them from the context.

            EMContext emContext = EMContext.getCurrentEMContext();
            ContextObject pageContext = emContext.getPageContext();
            // The target name must be set before the query runs, because it is bind 1 of every
            // execution.
            this.m_targetName = pageContext.getName();
            this.m_targetType = pageContext.getType();

            Connection conn = getConnection();

            // Errors from the query are caught and logged inside getPerformanceData, so they do
            // not reach the catch here.
            getPerformanceData( conn );

        }
        catch ( Exception e )
        {
            m_log.severe( "ASMProxy Performance Data : getData:", e );
        }
    }


    /**
     * Swallows any exception from populateChartData after printing and logging it; callers get no
     * failure signal.
     */
    public void getPerformanceData(Connection con) 
    {
        try 
        {
            populateChartData(con);
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            m_log.severe(e.getMessage());
        }


    }

    protected ResourceBundle getBundle()
    {
        Locale locale = NLSUtil.getClientLocale();
        // Looks up a bundle named after this class's fully qualified name in the client locale.
        // ResourceBundle throws MissingResourceException if none exists.
        ResourceBundle rb = ResourceBundle.getBundle( AsmProxyPerfSummary.class.getName(), locale  );
        return rb;
    }    

    private void populateChartData(Connection conn) throws SQLException 
    {
 
        // Each name serves as bind 2 and also decides which list receives the rows.
        String[] metrics = {"io_response_time","io_ps","io_size","io_throughput"};
        // Lists are created only if null, so a second call appends to the existing entries instead
        // of replacing them.
        if ( m_iopsChartData == null )
            m_iopsChartData = new ArrayList<Object[]>();
        if ( m_ioSizeChartData == null )
            m_ioSizeChartData = new ArrayList<Object[]>();
        if ( m_responseChartData == null )
            m_responseChartData = new ArrayList<Object[]>();
        if ( m_throughputChartData == null )
            m_throughputChartData= new ArrayList<Object[]>();
        if ( m_iopsChartData == null )
            m_iopsChartData= new ArrayList<Object[]>();        

        float io_response_time = 0.0f;
        float io_ps=0.0f;
        float io_size=0.0f;
        float read_throughput = 0.0f;
        String mtr;
  
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = AsmProxySQLList.TOP5_VOLS_PERF;

        try 
        {
            // One prepared statement is reused for all four metrics. Parameters are cleared and
            // the result set is closed after each one.
            ps = conn.prepareStatement(query);
            for (int i=0; i < metrics.length; i++)
            {
                mtr = metrics[i];
                ps.setString(1,m_targetName );
                ps.setString(2,mtr);
                rs = ps.executeQuery();
                while(rs.next())
                {
                    String volume       = rs.getString("volume");
                    String metricName   = mtr;
                    if (metricName.equals("io_response_time"))
                    {
                        // The value arrives as text and is parsed into a Float. Null text throws
                        // NullPointerException and non-numeric text throws NumberFormatException;
                        // neither is a SQLException, so either one ends the loop and leaves the
                        // later metrics unloaded.
                        io_response_time = new Float(rs.getString("value"));
                        m_responseChartData.add(new Object[]{"",volume,io_response_time});
                    }

                    if (metricName.equals("io_throughput"))
                    {
                        // Scaled by 1000, so a stored 0.25 becomes 250.0.
                        read_throughput = new Float(rs.getString("value"))*1000;
                        m_throughputChartData.add(new Object[]{"",volume,read_throughput});
                    }

                    if (metricName.equals("io_ps"))
                    {
                        io_ps = new Float(rs.getString("value"));
                        m_iopsChartData.add(new Object[]{"",volume,io_ps});
                    }

                    if (metricName.equals("io_size"))
                    {
                        io_size = new Float(rs.getString("value"));
                        m_ioSizeChartData.add(new Object[]{"",volume,io_size});
                    }
                }
                ps.clearParameters();
                JDBCUtil.close(rs);
            }
        }
        catch ( SQLException ex ) 
        {
            ex.printStackTrace();
            // Rethrown so that getPerformanceData logs it; the finally block still closes the
            // statement and the last result set.
            throw ex;
        } 
        finally 
        {
            JDBCUtil.close(ps, rs);
        }
    }

    /**
     * Returns the io_size rows.
     */
    public List<Object[]> getOpsSizeChartData()
    {        
        return m_ioSizeChartData;
    }

    public List<Object[]> getResponseChartData()
    {        
        return m_responseChartData;
    }

    public List<Object[]> getThroughputChartData()
    {        
        return m_throughputChartData;
    }

    public List<Object[]> getIopsChartData()
    {
        return m_iopsChartData;
    }


}
