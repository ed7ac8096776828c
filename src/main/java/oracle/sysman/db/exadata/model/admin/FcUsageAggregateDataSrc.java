/*
 * Builds one time series of the total flash cache space allocated to databases across a set of
 * storage cells, covering the last 30 days. A single SQL statement unions three tiers: daily
 * rollups from 30 to 7 days ago, hourly rollups from 7 days to 1 day ago, and raw samples from the
 * last day grouped into buckets of the maximum collection interval. populateData hands off to
 * fetchUsageData. That method chooses between two queries depending on the selected monitoring
 * profile and binds the cell names, plus the profile's databases when needed, as array parameters.
 * It shifts times between the JVM default zone and the target's timezone region, then stores the
 * sorted points in m_data.
 */
package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbMachineUtil;

public class FcUsageAggregateDataSrc extends AbstractFcDbUsageDataSrc {

    /**
     * Read once when the class loads from the JVM default zone, and used on every call as the
     * local (OMS) side of each timezone conversion.
     */
    private static TimeZone m_omsTimezone                    = TimeZone.getDefault();
    
    private static Logger   m_log                    = Logger.getLogger(FcUsageAggregateDataSrc.class);

    /**
     * Placeholders in order: 1 is the cell array, 2 and 3 are the daily window, 4 and 5 the hourly
     * window, 6 and 7 the raw bucket width in minutes (divisor, then multiplier), and 8 and 9 the
     * raw window. For the raw tier, a sample at 10:17 with width 5 gives 17/5 = 3.4, which rounds
     * to 3, times 5 gives 10:15. A sample at 10:18 gives 3.6, which rounds to 4, so 10:20. The
     * ORDER BY clauses inside the subqueries do not order the union's output.
     */
    private static final String USAGE_QUERY         = 
        " with cell_targets as "+
        " ( select tab.column_value as cell_name "+
        " from (TABLE(CAST( ? AS MGMT_MEDIUM_STRING_ARRAY))) tab )" +
        "   select  collection_time , sum(avg_value) as total_usage "+

                " from (SELECT "+
                " metric_key_value, entity_name, collection_time, avg_value "+

                "        FROM gc_metric_values_daily "+

                "       WHERE entity_type = 'oracle_exadata' "+
                "         AND entity_name in (select * from cell_targets ) "+
                "   AND metric_group_name = 'Flash_Cache_IORM_DB_Metric'" +
                "   AND metric_column_name = 'db_fc_by_allocated' "+
                "        AND collection_time between ? AND ?  "+
                "  ORDER by collection_time desc ) "+
                "  GROUP BY collection_time "+
                " UNION ALL "+

                " select  collection_time , sum(avg_value) as total_usage "+

                " from (SELECT "+
                " metric_key_value, entity_name, collection_time, avg_value "+

                "        FROM gc_metric_values_hourly " +
                "       WHERE entity_type = 'oracle_exadata' " +
                "         AND entity_name in (select * from cell_targets ) " +
                "   AND metric_group_name = 'Flash_Cache_IORM_DB_Metric'" +

                "   AND metric_column_name = 'db_fc_by_allocated' "+
                "        AND collection_time between ? AND ?  "+
                "  ORDER by collection_time desc ) "+
                "  GROUP BY collection_time "+

                "  UNION ALL "+

                " select  rounded_to_X_min as collection_time, sum(value) as total_usage "+

                " from (SELECT "+
                " metric_key_value, entity_name, TRUNC(TRUNC(collection_time, 'HH')+(round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/? )* ?)/1440,'MI') rounded_to_X_min , value "+

                "        FROM gc_metric_values "+
                "       WHERE entity_type = 'oracle_exadata' "+
                "         AND entity_name in (select * from cell_targets  ) "+
                "         AND metric_group_name = 'Flash_Cache_IORM_DB_Metric' "+

                "        AND metric_column_name = 'db_fc_by_allocated'" +
                "         AND collection_time between ? AND ?  "+
                "        ORDER by collection_time desc)"+
                "           GROUP BY rounded_to_X_min";
    
    /**
     * Same three tiers, but the database array is bound as placeholder 2, which moves every later
     * placeholder up by one. Rows are also limited to metric_key_value entries found in that
     * array, so an empty array returns no rows.
     */
    private static final String USAGE_QUERY_FOR_SPECIFIC_DBS    = 
                                                                " with cell_targets as "+
                                                                " ( select tab.column_value as cell_name "+
                                                                " from (TABLE(CAST( ? AS MGMT_MEDIUM_STRING_ARRAY))) tab )," +
                                                                "  dbs AS( " +
                                                                "        select dbs.column_value as db "+
                                                                "          from (TABLE(CAST( ? AS MGMT_MEDIUM_STRING_ARRAY)))  dbs"+
                                                                "       )" +  
                                                                "   select  collection_time , sum(avg_value) as total_usage "+

                                                                " from (SELECT "+
                                                                " metric_key_value, entity_name, collection_time, avg_value "+

                                                                "        FROM gc_metric_values_daily "+

                                                                "       WHERE entity_type = 'oracle_exadata' "+
                                                                "         AND entity_name in (select * from cell_targets ) "+
                                                                "         AND metric_group_name = 'Flash_Cache_IORM_DB_Metric'" +
                                                                "         AND metric_column_name = 'db_fc_by_allocated' "+ 
                                                                "        AND metric_key_value IN (SELECT db FROM dbs) "+
                                                                "         AND collection_time between ? AND ?  "+
                                                                "  ORDER by collection_time desc ) "+
                                                                "  GROUP BY collection_time "+
                                                                " UNION ALL "+

                                                                " select  collection_time , sum(avg_value) as total_usage "+

                                                                " from (SELECT "+
                                                                " metric_key_value, entity_name, collection_time, avg_value "+

                                                                "        FROM gc_metric_values_hourly " +
                                                                "       WHERE entity_type = 'oracle_exadata' " +
                                                                "         AND entity_name in (select * from cell_targets ) " +
                                                                "         AND metric_group_name = 'Flash_Cache_IORM_DB_Metric'" +

                                                                "         AND metric_column_name = 'db_fc_by_allocated' "+
                                                                "        AND metric_key_value IN (SELECT db FROM dbs) "+    
                                                                "         AND collection_time between ? AND ?  "+
                                                                "  ORDER by collection_time desc ) "+
                                                                "  GROUP BY collection_time "+

                                                                "  UNION ALL "+

                                                                " select  rounded_to_X_min as collection_time, sum(value) as total_usage "+

                                                                " from (SELECT "+
                                                                " metric_key_value, entity_name, TRUNC(TRUNC(collection_time, 'HH')+(round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/? )* ?)/1440,'MI') rounded_to_X_min , value "+

                                                                "        FROM gc_metric_values "+
                                                                "       WHERE entity_type = 'oracle_exadata' "+
                                                                "         AND entity_name in (select * from cell_targets  ) "+
                                                                "         AND metric_group_name = 'Flash_Cache_IORM_DB_Metric' "+

                                                                "        AND metric_column_name = 'db_fc_by_allocated'" +
                                                                "         AND metric_key_value IN (SELECT db FROM dbs) "+    
                                                                "         AND collection_time between ? AND ?  "+
                                                                "        ORDER by collection_time desc)"+
                                                                "           GROUP BY rounded_to_X_min";

    @Override
    protected void populateData()
    {
        // Each population rebuilds m_data from the database.
        fetchUsageData();
    }
    
    /**
     * The interval is later bound as a bucket width in minutes for the raw tier.
     */
    public FcUsageAggregateDataSrc(Integer maxInterval) {
        m_maxCollectionInterval = maxInterval;
    }

    private void fetchUsageData() {

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // A new list on every call keeps repeated populations from adding duplicate points.
        m_data =
                new ArrayList<MetricData>();
        Float value = 0.0f;// for total
        
        // The same zone-aware calendar is used to bind parameters and to read collection times, so
        // both directions of the JDBC timestamp conversion use the OMS zone.
        Calendar cal = new GregorianCalendar(m_omsTimezone, NLSUtil.getClientLocale());

        try {
            connection = EMExecutionContext.getExecutionContext().getConnection();
            // The cell names are passed as one SQL collection, which the query turns into rows
            // with TABLE(CAST(...)).
            ArrayDescriptor aDesc =new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
            ARRAY cellArray = new ARRAY(aDesc, connection, m_cellMembers.toArray());
            // Only the first target's type and name choose the timezone region that applies to all
            // cells.
            String gridTZRegion = DbMachineUtil.getTargetTimezoneRegion(m_targetTypes[0], m_targetNames[0]);

            // The current time is moved into the target region's clock time, so all three windows
            // are measured from the target's "now". Results are moved back at the read step.
            Date targetD = NLSUtil.getConvertedTimestamp(new Date(), m_omsTimezone.getID(), gridTZRegion);
            Timestamp s_currTime = new Timestamp(targetD.getTime());
            // 86400000 ms is one day. The windows therefore start 1, 7 and 30 days before the
            // target's current time.
            Timestamp s_oneDayBefore = new Timestamp(targetD.getTime() - 86400000L);
            Timestamp s_oneWeek = new Timestamp(targetD.getTime() - 7 * 86400000L );
            Timestamp s_oneMonth = new Timestamp(targetD.getTime() - 30 * 86400000L);
            
            FcDbUsageModel fcDbUsageModel = FcDbUsageModel.getInstance();
            
            // Any profile other than "All Databases" switches to the database-filtered query.
            boolean profileBased = ! "All Databases".equals(fcDbUsageModel.getFcSpaceUsageMonitoringProfile());
           
            int index = 1;
            List<String> dbNamesForQuery = new ArrayList<String>();
            // The default is an empty array, so a profile-based run with no profile mapping binds
            // an empty set and returns no rows.
            ARRAY dbsArray = new ARRAY(aDesc, connection, dbNamesForQuery.toArray());
            if( profileBased){
                ps = connection.prepareStatement(USAGE_QUERY_FOR_SPECIFIC_DBS);
                Map<String,ArrayList<String>> profileMappedDatabases = IormPerfBean.getIormPerfBean().getProfileMappedDatabases();
                if (profileMappedDatabases != null) {
                     // A profile with no entry, or an empty entry, falls back to an empty list
                     // instead of null, so building the array does not fail.
                     dbNamesForQuery =  profileMappedDatabases.get(fcDbUsageModel.getFcSpaceUsageMonitoringProfile());
                     if (dbNamesForQuery == null || dbNamesForQuery.size() == 0)
                         dbNamesForQuery = new ArrayList<String>();
                     dbsArray = new ARRAY(aDesc, connection, dbNamesForQuery.toArray());
                                         }
                
            }
            else{
           
                ps = connection.prepareStatement(USAGE_QUERY);
            }
            // The binding order must follow the placeholder order of the chosen query; index keeps
            // the positions correct whether or not the database array is present.
            ps.setArray(index++, cellArray);
            if(profileBased){
                ps.setArray(index++, dbsArray);
            }
            // daily

            ps.setTimestamp(index++,s_oneMonth, cal);
            // Daily and hourly windows share the one-week bound, and BETWEEN includes both ends.
            ps.setTimestamp(index++,s_oneWeek, cal);

            // Hourly
            ps.setTimestamp(index++,s_oneWeek, cal);
            // Hourly window ends at one day ago, where the raw window begins.
            ps.setTimestamp(index++,s_oneDayBefore, cal);

            // raw
            int interval = m_maxCollectionInterval;
            // The first interval divides the minutes past the hour to count buckets.
            ps.setInt(index++,interval );
            // The second interval multiplies the rounded bucket count back to minutes.
            ps.setInt(index++,interval );
            ps.setTimestamp(index++,s_oneDayBefore, cal);
            // Raw window ends at the target's current time.
            ps.setTimestamp(index++,s_currTime, cal);

            rs = ps.executeQuery();
            // All totals go into the first series only.
            String seriesKey = m_seriesKeys[0];

            while (rs.next()) {
            	// Column 1 is the daily or hourly collection_time, or for the raw tier the rounded
            	// bucket start.
            	Timestamp ts = rs.getTimestamp(1,cal);
                Date collectionTime = new Date(ts.getTime());
                // Converts the target-region time back to the OMS zone for display.
                Date convertedCollTime = NLSUtil.getConvertedTimestamp(collectionTime, gridTZRegion, m_omsTimezone.getID());
                // 2nd column is total
                value = 0.0f;
                
                // getFloat returns 0 for a NULL sum.
                value = rs.getFloat(2);

                MetricData metricData = new MetricData(seriesKey,convertedCollTime, value, false);
                m_data.add(metricData);
            }
        } catch (SQLException ex) {
            // A failure is logged and not rethrown; m_data keeps any points added before the
            // error.
            m_log.severe(ex.getMessage(), ex);
        } catch (Exception e){
            m_log.severe(e.getMessage(), e);
        }
        finally {
            // Closes the statement and result set whether or not the query succeeded.
            JDBCUtil.close(ps, rs);
        }
        // The union returns tiers in no set order, so points are sorted by time here, including
        // after a partial failure.
        Collections.sort(m_data, MetricData.getTimeComparator());
    }

}
