/*
 * Loads the metric collection errors of a target from a database procedure into a list of row
 * objects for the page. The getter starts loading when the model is not yet initialized;
 * initializeData calls the procedure, and buildBasicDetails copies each cursor row into a
 * MetricsCollErrorRow. The initialized flag makes later calls return the loaded list without
 * querying again. Any failure is wrapped in an EMSystemException, and the connection, statement
 * and cursor are passed to JDBCUtil.close in a finally block.
 */
package oracle.sysman.core.metrics.ui.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.metrics.ui.MetricsCollErrorRow;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;

/**
 * MetricsCollErrorsModel holds data that backs the MetricsCollErrors page.
 *
 */
public class MetricsCollErrorsModel extends EMObject
{
    /**
     * Stays null when the procedure returns a null cursor; otherwise it holds one row per
     * collection error.
     */
    private List<MetricsCollErrorRow> m_metricsCollErrorRowList =
        null;

    /**
     * Loads the metric collection errors of the target
     * 
     */
    public void initializeData()
    {
        // Prevents a second database call once data has loaded.
        if( isInitialized() ) return;

        OracleCallableStatement cstmt = null;
        ResultSet rs1 = null;
        // Kept in a local variable so that the finally block passes the connection, as well as the
        // statement and cursor, to JDBCUtil.close.
        Connection conn = null;
        try
        {
            // Target name and type go in; parameter 3 returns the errors cursor.
            String qry = "BEGIN em_metric_ui.get_metric_coll_err(?,?,?); END;";
            conn = getConnection();
            cstmt =(OracleCallableStatement) conn.prepareCall(qry);
            cstmt.setString(1, getTargetName());
            cstmt.setString(2, getTargetType());
            cstmt.registerOutParameter(3, OracleTypes.CURSOR);
            cstmt.execute();
            rs1 = (ResultSet) cstmt.getCursor(3);
            // With a null cursor the list stays null, but the model is still marked initialized.
            if( rs1 != null )
            {
                m_metricsCollErrorRowList = new ArrayList<MetricsCollErrorRow>();
                buildBasicDetails(rs1);
            }
            // Reached only when the call succeeded; after an exception the flag stays false, so
            // the next get tries again.
            setInitialized(true);
        }
        catch (Exception sqle)
        {
            // A SQL failure or a missing column from buildBasicDetails ends up here as an
            // error-type EMSystemException.
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg",
                                                             "ERROR"),
                                        new LocalizedMessage(sqle.getMessage()),
                                        sqle);
        }
        finally
        {
            JDBCUtil.close(conn, cstmt, rs1);
        }
    }


    private void buildBasicDetails(ResultSet rs)
      throws SQLException  {
      
        // Column positions are looked up by name once before the loop; a missing column makes
        // findColumn throw SQLException.
        int targetNameIdx = rs.findColumn("target_name");
        int targetTypeIdx = rs.findColumn("target_type");
        int typeDisplayNameIdx = rs.findColumn("type_display_name");
        int timezoneRegionIdx = rs.findColumn("timezone_region");
        int metricGroupNameIdx = rs.findColumn("metric_group_name");
        int metricGroupLabelIdx = rs.findColumn("metric_group_label");
        int metricGroupLabelNlsidIdx = rs.findColumn("metric_group_label_nlsid");
        int collNameIdx = rs.findColumn("coll_name");
        int collectionTimestampIdx = rs.findColumn("collection_timestamp");
        int metricErrorMessageIdx = rs.findColumn("metric_error_message");
        int metricErrorTypeIdx = rs.findColumn("metric_error_type");
        int eventInstanceIdIdx = rs.findColumn("event_instance_id");
        int collectionTimestampUtcIdx = rs.findColumn("collection_timestamp_utc");
      
        while( rs.next() )
        {
            MetricsCollErrorRow metricsOverviewRow =
                new MetricsCollErrorRow();
            metricsOverviewRow.setTargetName(rs.getString(targetNameIdx));
            metricsOverviewRow.setTargetType(rs.getString(targetTypeIdx));
            metricsOverviewRow.setTypeDisplayName(rs.getString(typeDisplayNameIdx));
            metricsOverviewRow.setTimezoneRegion(rs.getString(timezoneRegionIdx));
            metricsOverviewRow.setMetricGroupName(rs.getString(metricGroupNameIdx));
            metricsOverviewRow.setMetricGroupLabel(rs.getString(metricGroupLabelIdx));
            metricsOverviewRow.setMetricGroupLabelNlsid(rs.getString(metricGroupLabelNlsidIdx));
            metricsOverviewRow.setCollName(rs.getString(collNameIdx));
            metricsOverviewRow.setCollectionTimestamp(rs.getTimestamp(collectionTimestampIdx));
            metricsOverviewRow.setMetricErrorMessage(rs.getString(metricErrorMessageIdx));
            // getInt returns 0 for a SQL NULL error type.
            metricsOverviewRow.setMetricErrorType(rs.getInt(metricErrorTypeIdx));
            metricsOverviewRow.setEventInstanceId(rs.getString(eventInstanceIdIdx));
            metricsOverviewRow.setCollectionTimestampUtc(rs.getTimestamp(collectionTimestampUtcIdx));
            // Rows are added in cursor order; initializeData must create the list before this
            // method is called.
            m_metricsCollErrorRowList.add(metricsOverviewRow);
        }
    }
    
    /**
     * Set List of MetricsCollErrorRows
     * 
     * @param  metricsCollErrorRowList List of MetricsCollErrorRows
     */
    public void setMetricsCollErrorRowList(List<MetricsCollErrorRow> metricsCollErrorRowList)
    {
        // A list set before initialization is replaced on the first get when the procedure returns
        // a non-null cursor.
        m_metricsCollErrorRowList = metricsCollErrorRowList;
    }

    /**
     * Return List of MetricsCollErrorRows
     * 
     * @return List of MetricsCollErrorRows
     */
    public List<MetricsCollErrorRow> getMetricsCollErrorRowList()
    {
        // The first get triggers loading, so the page can bind to this getter without calling
        // initializeData first.
        if( !isInitialized() )
            initializeData();
        return m_metricsCollErrorRowList;
    }
}
