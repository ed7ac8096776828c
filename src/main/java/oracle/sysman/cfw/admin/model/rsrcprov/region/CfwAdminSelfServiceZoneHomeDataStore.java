package oracle.sysman.cfw.admin.model.rsrcprov.region;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Reads the latest host load metrics for a self service zone and buckets the hosts into
 * utilization bands.
 */
public class CfwAdminSelfServiceZoneHomeDataStore {
    private static final String CLASS_NAME = CfwAdminSelfServiceZoneHomeDataStore.class.getName();

    private static Logger m_log = Logger.getLogger(CLASS_NAME);

    /**
     * Private method to get the connection from the EMExecutionContext
     * @return connection
     * @throws SQLException
     */
    private Connection getConnection() throws SQLException {
        // The connection belongs to the current execution context, so this class closes only its
        // statement and result set.
        return EMExecutionContext.getExecutionContext().getConnection();
    }

    /**
     * Get host counts per utilization band for the hosts of the given zone
     */
    public int[] getHostPerf(String parentTargetName, CfwAdminSelfServiceZonePerfMetricEnum perfMetric, int noOfBands) {
        int[] retVal = null;
        String query = null;

        // A metric with no matching query yields null here, and getServerPerf then fails on it,
        // logs the error and returns all-zero counts.
        query = CfwAdminSelfServiceZoneQueryManager.getHostPerfQuery(perfMetric);
        retVal = getServerPerf(query, noOfBands, parentTargetName);

        return retVal;
    }

    /**
     * Private method to get server performance values for Memory utilization and CPU utilization
     * @param query
     * @param noOfBands
     * @return
     */
    private int[] getServerPerf(String query, int noOfBands, String parentTargetName) {
        // Band count is forced to at least 1 so that the arrays below can be allocated.
        if (noOfBands <= 0)
            noOfBands = 1;
        int[] retVal = new int[noOfBands];
        double[] interval = new double[noOfBands];
        interval[0] = 0;
        interval[noOfBands - 1] = 100;
        // For 5 bands this is 25, giving boundaries -0.1, 25, 50, 75, 100. Bands 0 to 3 then cover
        // those ranges and band 4 counts hosts without a usable value.
        double bandSize = 100.0 / ((noOfBands - 1) * 1.0);
        for (int i = 1; i < noOfBands - 1; i++) {
            interval[i] = interval[i - 1] + bandSize;
        }
        // The lower bound is lowered below zero because isInRange excludes the lower limit;
        // without this, a value of exactly 0 would land in no band.
        interval[0] = -0.1;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
            stmt = getConnection().prepareStatement(query);
            // The single bind parameter is the zone target name appended at the end of the query.
            stmt.setString(1, parentTargetName);

            rs = stmt.executeQuery();
            if (rs != null) {
                String metricValue = null;
                double dbValue = 0;
                while (rs.next()) {
                    // Column 1 is the host guid. Because of the outer join, a host with no metric
                    // row still appears with a null value.
                    metricValue = rs.getString(2);                 // Since first column will be target_guid value
                    // Checking if ResultSet is blank
                    if (metricValue == null || metricValue.equals("")) {
                        // -1 marks a host without a usable value. Such hosts are counted in the
                        // last band.
                        dbValue = -1;
                    } else {
                        // Checking if ResultSet is having no numeric value
                        try {
                            dbValue = Double.parseDouble(metricValue);
                            // Values above 100 are capped so that they fall in the top percentage
                            // range.
                            if (dbValue > 100) {
                                dbValue = 100;
                            }
                            if (dbValue < 0) {
                                dbValue = -1;
                            }
                        } catch (Exception e) {
                            dbValue = -1;
                        }

                    }

                    // Categorize the value in the right interval thus incrementing retVal for that interval
                    if (dbValue == -1) {
                        retVal[noOfBands - 1]++;
                    } else {
                        // Only the first noOfBands - 1 slots receive percentage values; the last
                        // slot is reserved for missing values.
                        for (int i = 0; i < noOfBands - 1; i++) {
                            if (isInRange(dbValue, interval[i], interval[i + 1])) {
                                retVal[i]++;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            m_log.severe("An Exception occurred while getting the HostPerf", e);
            // Counts gathered before the failure are returned as they stand, not discarded.
            return retVal;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return retVal;
    }

    /**
     * Private method to represent categories : Returns yes if 'value' lies between given llim and ulim
     * @param value
     * @param llim
     * @param ulim
     * @return
     */
    private boolean isInRange(double value, double llim, double ulim) {
        boolean ret = false;
        // The range is exclusive at llim and inclusive at ulim, so a boundary value such as 25
        // belongs to the lower band.
        if (value > llim && value <= ulim) {
            ret = true;
        }
        return ret;
    }

}
