/*
 * Loads the incoming-rate metrics of one target from GC$METRIC_VALUES or its hourly counterpart
 * and pivots them into one IncomingRateEntityBean per collection time. The filter picks the source
 * table and the time window. The query returns rows in collection-time order, and the loop
 * collects the four rates until the time changes, then emits a bean and starts over. A
 * DBLRAPerformanceUtil times the query execution and logs the result in finally, where the
 * statement and result set are also closed.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.IncomingRateEntityBean;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class IncomingRateDataDAO {

    private static final Logger mLogger =
        Logger.getLogger(IncomingRateDataDAO.class);

    /**
     * Raw samples, with the window given as a number of days subtracted from sysdate. ORDER BY
     * COLLECTION_TIME keeps all rows of one time adjacent, and the grouping loop depends on that.
     */
    private static final String GIR =
        "      select metric_column_name as METRIC_COLUMN\n" + "           , VALUE as VALUE\n" +
        "           , COLLECTION_TIME as TIMELABEL\n" + "        FROM GC$METRIC_VALUES\n" +
        "       WHERE ENTITY_NAME=?\n" + "         AND ENTITY_TYPE=?\n" +
        "         AND metric_column_name\n" +
        "          IN ('backup_rate','replication_rate','copytotape_rate', 'copytocloud_rate')\n" +
        "         AND metric_group_name = 'dblra_global'\n" + "         AND COLLECTION_TIME > (sysdate - ?)\n" +
        "    ORDER BY COLLECTION_TIME\n";

    /**
     * Same shape as GIR, but it reads hourly averages, aliased to VALUE so both queries share the
     * row mapping.
     */
    private static final String GIR_HOURLY =
        "      select metric_column_name as METRIC_COLUMN\n" + "           , avg_value as VALUE\n" +
        "           , COLLECTION_TIME as TIMELABEL\n" + "        FROM GC$METRIC_VALUES_HOURLY\n" +
        "       WHERE ENTITY_NAME=?\n" + "         AND ENTITY_TYPE=?\n" +
        "         AND metric_column_name\n" +
        "          IN ('backup_rate','replication_rate','copytotape_rate', 'copytocloud_rate')\n" +
        "         AND metric_group_name = 'dblra_global'\n" + "         AND COLLECTION_TIME > (sysdate - ?)\n" +
        "    ORDER BY COLLECTION_TIME\n";

    /**
     * Accepted filter values: 24 is read as hours, while 7 and 31 are read as days.
     */
    private static final int FILTER_24_HOURS = 24;
    private static final int FILTER_7_DAYS = 7;
    private static final int FILTER_31_DAYS = 31;

    public IncomingRateDataDAO() {
    }

    /**
     * Groups the rows of each collection time into one IncomingRateEntityBean stamped with that
     * time.
     */
    public List<IncomingRateEntityBean> getDataIncomingRate(Connection connection, String targetName, String targetType,
                                                            int filter) throws DAOException {
        if (targetName == null || connection == null || targetName == null) {
            mLogger.fine("Invalid TargetName: " + targetName + "connection: " + connection + "type: " + targetType);
            throw new IllegalArgumentException("Invalid TargetName: " + targetName + "connection: " + connection +
                                               "type: " + targetType);
        }
        List<IncomingRateEntityBean> incomingRateList = new ArrayList<IncomingRateEntityBean>();
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(IncomingRateDataDAO.class.toString(), targetName,
                                                                     targetType);

        try {
            if (filter == FILTER_24_HOURS) {
                prepStat = connection.prepareStatement(GIR);
                prepStat.setString(1, targetName);
                prepStat.setString(2, targetType);
                // Oracle date subtraction counts in days, so 24 hours is bound as 1 and selects
                // rows newer than sysdate - 1.
                prepStat.setInt(3, 1);
            } else if (filter == FILTER_7_DAYS || filter == FILTER_31_DAYS) {
                prepStat = connection.prepareStatement(GIR_HOURLY);
                prepStat.setString(1, targetName);
                prepStat.setString(2, targetType);
                // The filter itself is the day count: 7 binds 7 and covers the last week of hourly
                // averages.
                prepStat.setInt(3, filter);
            }

            // Rows are fetched from the server 100 at a time.
            prepStat.setFetchSize(100);

            // Only query execution is timed; iterating over the rows falls outside the measured
            // span.
            m_perfLogger.startTimer();
            resultSet = prepStat.executeQuery();
            m_perfLogger.stopTimer();
            Timestamp groupTs = null;
            Float backupRate = 0.0f;
            Float copyToTapeRate = 0.0f;
            Float copyToCloudRate = 0.0f;
            Float replicationRate = 0.0f;

            // Passed to getTimestamp so that collection times are built with a calendar for the
            // client locale.
            final Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
            while (resultSet.next()) {
                final String colName = resultSet.getString("METRIC_COLUMN");
                // getFloat returns 0 for a SQL NULL, so a missing value reads as 0.0.
                final Float value = resultSet.getFloat("VALUE");
                final Timestamp ts = resultSet.getTimestamp("TIMELABEL", cal);
                // A new collection time completes the sample of the previous time
                if (groupTs != null && !groupTs.equals(ts)) {
                    IncomingRateEntityBean queueEI =
                        new IncomingRateEntityBean(groupTs, backupRate, copyToTapeRate, copyToCloudRate, replicationRate);
                    incomingRateList.add(queueEI);
                    // Resetting to zero means a metric absent from a sample is reported as 0.
                    backupRate = 0.0f;
                    copyToTapeRate = 0.0f;
                    copyToCloudRate = 0.0f;
                    replicationRate = 0.0f;
                }
                // Example: rows (t1 backup 5), (t1 replication 2), (t2 backup 3) give a bean for
                // t1 with backup 5, tape 0, cloud 0, replication 2, and one for t2 with backup 3
                // and the rest 0.
                groupTs = ts;


                // If one metric appears twice at the same time, its last value wins.
                if ("backup_rate".equals(colName)) {
                  backupRate = value;
                } else if ("copytotape_rate".equals(colName)) {
                    copyToTapeRate = value;
                } else if ("copytocloud_rate".equals(colName)) {
                    copyToCloudRate = value;
                } else if ("replication_rate".equals(colName)) {
                    replicationRate = value;
                }
            }
            // The last collection time completes the final sample
            if (groupTs != null) {
                IncomingRateEntityBean queueEI =
                    new IncomingRateEntityBean(groupTs, backupRate, copyToTapeRate, copyToCloudRate, replicationRate);
                incomingRateList.add(queueEI);
            }
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            // Placed in finally so the elapsed time is logged even when the query throws.
            m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }
        return incomingRateList;
    }


}
