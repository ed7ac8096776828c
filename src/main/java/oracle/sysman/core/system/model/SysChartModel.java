package oracle.sysman.core.system.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.util.jdk.StringUtil;

import org.apache.log4j.Category;

// This class encapsulates the data related to charts for a group named: <groupName>

// instance variables
// list of SysChart objects

// method to populate all the chart data.
// first call the database and get the list of chart definitions for the group
// then call the prepared statement to fill in data to all the charts.

// m_chartData: is a list of SysChart objects

public class SysChartModel extends EMObject
{
    public static String                  BEAN_NAME      = "model_system_syscharts";

    /**
     * The logger is registered under SystemHomePageModel, so output from this class appears under
     * that category.
     */
    private static final Category         m_log          = Category
                                                                 .getInstance(SystemHomePageModel.class);

    /**
     * Static and reassigned by every getChartDefs call, so it is shared by all instances and
     * threads; initializeData uses its own local result, not this field.
     */
    private static List<SysChart>         chartsDefs     = null;

    @Override
    public String getTargetName()
    {
        return super.getTargetName();
    }

    @Override
    public String getTargetType()
    {
        return super.getTargetType();
    }

    List<SysChart> m_chartData                           = null;               // returned list of charts

    private String             m_timePeriod;                                   // time period passed to the
                                                                                // procedure, e.g. byDay

    // number of charts shown in one row
    private static int         GROUPS_PER_ROW            = 4;

    List multipleCHartData = null;
    
    /*
     * Multiple chart rows data 
     * 
     * 
     */
    public List  getFormattedChartDataMultiple()
	    {
    	   if (multipleCHartData != null) {
                return multipleCHartData;
            }

    	   // get the 1 dim chart data define earlier
            List<SysChart> formattedChartData = getChartData();

            if (formattedChartData == null) {
                return null;
            }
            
            List<List<SysChart>> charts = new ArrayList<List<SysChart>>();
            
            //each single chart is a separate list item in this chart list. 
            // createa  list of lists where each list is a row 
            List<SysChart> oneRow = new ArrayList<SysChart>();
            
            for (int i = 0; i < formattedChartData.size(); i++) {
            	 // A row is flushed only when the next chart starts a new one, so the last,
            	 // possibly partial, row needs the check after the loop.
            	 if (i % GROUPS_PER_ROW == 0 && i != 0) {
            		 // the current row is full:
            		 // add it to the top list and start a new row
            		 charts.add(oneRow);
            		 oneRow = new ArrayList<SysChart>();
            	 }
                    
            	 SysChart oneChart =  formattedChartData.get(i);
            	 oneRow.add(oneChart);
             }
            // Skips the trailing row when the list was empty, so no charts yields an empty list of
            // rows rather than one empty row.
            if(oneRow.size()>0){
            	charts.add(oneRow);
            }
            multipleCHartData = charts;
            
    	   return multipleCHartData;
    		   
    	   
    	    }

    
    
    public List<SysChart> getChartData()
    {
        return m_chartData;
    }

    public void setChartData(List<SysChart> l)
    {
        this.m_chartData = l;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.model.EMObject#initializeData()
     */
    public void initializeData()
    {
        // Fetches chart definitions, then one data call per chart. Existing chart data is kept
        // unless m_chartData is null, so reset clears it first to force a reload.
        long startTime = System.currentTimeMillis();

        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        OracleResultSet chartsDataCur = null, chartLabelCur = null;

        // if the charts are already initialized, first reset the data.
        multipleCHartData = null;
        
        try {

            // Determine the list of charts. Charts are a combination of chart type, and metrics.
            // For chart type 1, we would go through all applicable metrics, for other chart types we would
            // iterate over one metric.
            List<SysChart> chartDefs = getChartDefs(getConnection(), getTargetName(),
                    getTargetType(), getTimePeriod());

            // Data is loaded only on first fill; with m_chartData already set, the fetched
            // definitions are discarded.
            if (m_chartData == null && chartDefs != null && chartDefs.size() > 0) {
                // call the prepared statement
                String sql = "begin em_groups_ui.get_chart_data(?,?,?,?,?,?); end;";

                // iterate over all charts
                for (int i = 0; i < chartDefs.size(); i++) {
                    // Per-chart try: a failed chart is logged and skipped, leaving its raw data
                    // null, while the remaining charts still load.
                    try {
                        SysChart schart = chartDefs.get(i);
                        conn = (OracleConnection) this.getConnection();
                        stmt = (OracleCallableStatement) conn.prepareCall(sql);
                        stmt.clearParameters();

                        // The guid string is passed as its ASCII bytes in a RAW.
                        RAW chartGuidRaw = new RAW(StringUtil.asciiStringToByteArray(schart
                                .getChartGuid()));
                        stmt.setString(1, getTargetName());
                        stmt.setString(2, getTargetType());
                        stmt.setRAW(3, chartGuidRaw);
                        stmt.setString(4, getTimePeriod());
                        stmt.registerOutParameter(5, OracleTypes.CURSOR);
                        stmt.registerOutParameter(6, OracleTypes.CURSOR);

                        stmt.execute();

                        chartsDataCur = (OracleResultSet) stmt.getCursor(5);
                        chartLabelCur = (OracleResultSet) stmt.getCursor(6);
                        // fill in data point for the chart
                        List<SysChartRow> dataPoints = new ArrayList<SysChartRow>();
                        while (chartsDataCur.next()) {
                            String targetName = chartsDataCur.getString(1);
                            Timestamp timestamp = chartsDataCur.getTimestamp(2);
                            double value = chartsDataCur.getDouble(3);

                            SysChartRow row = new SysChartRow(targetName, timestamp, value);
                            dataPoints.add(row);
                        }

                        // fill in chart label
                        String chartAxixLabel = "";
                        // Takes the first non-empty label from the cursor; if none, the label
                        // stays empty, or null if the last row read was null.
                        while (chartLabelCur.next()) {
                            chartAxixLabel = chartLabelCur.getString(1);
                            if (chartAxixLabel != null && chartAxixLabel.length() > 0) {
                                break;
                            }
                        }

                        // this is not the best place as this is not a setter. But ok
                        schart.setChartAxisLabel(chartAxixLabel);

                        // record in the schart objec
                        schart.setSysChartRawData(dataPoints);
                    } catch (SQLException sqle) {
                        sqle.printStackTrace();
                    } finally {
                        // Cursors are nulled after closing so a later failing chart does not close
                        // them twice; stmt is not nulled but is replaced on each iteration.
                        JDBCUtil.close(chartsDataCur);
                        chartsDataCur = null;

                        JDBCUtil.close(chartLabelCur);
                        chartLabelCur = null;

                        JDBCUtil.close(stmt);
                    }
                }
            }

            // record the data
            if (m_chartData == null) {
                // Charts whose data call failed are still kept here, so the view sees them with
                // null raw data.
                m_chartData = chartDefs;
            }
            // Runs after all data calls, on success or when no definitions came back; skipped if
            // getChartDefs throws.
            clearDbCache(getConnection());
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        // Elapsed time is reported in whole seconds by integer division, so anything under one
        // second logs 0.
        AllSystemsModel.logDebug(m_log,
                "Time spent in creating targetsGuids array and executing the proc (secs) "
                        + (System.currentTimeMillis() - startTime) / 1000);
    }

    public void setTimePeriod(String m_timePeriod)
    {
        this.m_timePeriod = m_timePeriod;
    }

    public String getTimePeriod()
    {
    	// defaults to byDay when no period has been set
        if (m_timePeriod == null) {
            return "byDay";
        }
        return m_timePeriod;
    }

    /**
     * Return the GUID of a target.
     * 
     * @param targetName
     * @param targetType
     * @param connection
     * @throws SQLException
     */
    private static String getTargetGuid(String targetName, String targetType,
            Connection connection) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String rval = null;

        try {
            stmt = connection
                    .prepareStatement("select target_guid from mgmt_targets where target_name=? AND target_type=?");
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            result = stmt.executeQuery();
            if (result.next()) {
                rval = result.getString(1);
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(stmt);
            JDBCUtil.close(result);
        }

        return rval;
    }

    /**
     * Out parameter 5 is read but its result is not used beyond a local flag. Column indexes are
     * looked up by name once before the loop, so column order in the cursor does not matter, but a
     * missing column throws SQLException.
     */
    private static List<SysChart> getChartDefs(Connection conn, String targetName,
            String targetType, String timePeriod) throws SQLException
    {
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        String rval = null;

        List<SysChart> defs = new ArrayList<SysChart>();
        try {
            // call the proc.
            String sql1 = "begin em_groups_ui.get_group_charts_list(?,?,?,?,?); end;";
            stmt = (OracleCallableStatement) conn.prepareCall(sql1);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, timePeriod);
            stmt.registerOutParameter(4, OracleTypes.CURSOR);
            stmt.registerOutParameter(5, java.sql.Types.NUMERIC);
            stmt.execute();
            result = (OracleResultSet) stmt.getCursor(4);
            int rc = stmt.getInt(5);

            boolean isChartOptimizationDone = (rc == 1);

            int chartGuidIdx = result.findColumn("comp_chart_guid");
            int chartTypeIdx = result.findColumn("chart_type");
            int dOrderIdx = result.findColumn("display_order");
            int metricGuidIdx = result.findColumn("metric_guid");
            int metricNameIdx = result.findColumn("metric_name");
            int metricColumnIdx = result.findColumn("metric_column");
            int columnLabelNlsidIdx = result.findColumn("column_label_nlsid");
            int columnLabelIdx = result.findColumn("column_label");
            int targetTypeIdx = result.findColumn("target_type");
            while (result.next()) {
                SysChart s = new SysChart();
                s.setChartGuid(result.getString(chartGuidIdx));
                s.setChartType(result.getInt(chartTypeIdx));
                s.setColumnLabel(result.getString(columnLabelIdx));
                s.setDisplayOrder(result.getInt(dOrderIdx));
                s.setMetColNLSId(result.getString(columnLabelNlsidIdx));
                s.setMetricColumn(result.getString(metricColumnIdx));
                s.setMetricGuid(result.getString(metricGuidIdx));
                s.setMetricName(result.getString(metricNameIdx));
                s.setTargetType(result.getString(targetTypeIdx));

                defs.add(s);
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw sqle;
        } finally {
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
        }
        chartsDefs = defs;
        return defs;
    }

    /**
     * Errors here are logged only, so failing to reset never stops the charts from showing.
     */
    private static void clearDbCache(Connection conn)
    {
        OracleCallableStatement stmt = null;

        try {
            String sql = "begin em_groups_ui.reset_group_charts(); end;";

            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.execute();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Forcefully drop the current data and fetch again
     */
    public void reset()
    {
        m_chartData = null;
        initializeData();
    }

}
