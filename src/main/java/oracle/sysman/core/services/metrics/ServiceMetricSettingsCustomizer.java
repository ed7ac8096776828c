/*
 * Decides whether a target type is treated as a service and, for such types, purges invalid metric
 * entries through a database procedure. getPostProcessDynamicCustomizer counts the type properties
 * that mark the type as a service, and it returns this same instance when at least one exists and
 * null otherwise. process then runs the purge for one target through cleanInvalidMetrics, which
 * takes its own connection from the execution context. SQL failures are logged at fine level only
 * and come back as a null customizer or a -1 result.
 */
package oracle.sysman.core.services.metrics;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.mtrx.AbstractMetricSettingsCustomizer;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsCustomizer;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServiceMetricSettingsCustomizer extends AbstractMetricSettingsCustomizer {
    private static Logger m_log = Logger.getLogger(ServiceMetricSettingsCustomizer.class);

    public ServiceMetricSettingsCustomizer() {
        super();
    }

    /** {@inheritDoc} */
    @Override
    public int process(Connection conn, String stTargetName, String stTargetType) {
        int retVal = -1;
        if (m_log.isFineEnabled())
            m_log.fine("Staring the process of ServiceMetricSettingsCustomizer to clean invalid metrics");
        
           // The result is passed through unchanged: 0 when the procedure ran and -1 when it threw
           // an SQLException.
           retVal = cleanInvalidMetrics(stTargetName, stTargetType);

        if (m_log.isFineEnabled())
            m_log.fine("Completed the process of ServiceMetricSettingsCustomizer to clean invalid metrics");       
        return retVal;
    }

    /** {@inheritDoc} */
        
        @Override
        public MetricSettingsCustomizer getPostProcessDynamicCustomizer(Connection conn, String stTargetType) {
            if (m_log.isFineEnabled())
                m_log.fine("Loading the MetricSettingsCustomizer object.");
            PreparedStatement stmt = null;
            ResultSet rs = null;
            ServiceMetricSettingsCustomizer customizer = null;
            // count(*) returns exactly one row even when nothing matches, so the count value
            // decides the outcome, not rs.next().
            String query = "select count(*) count from mgmt_type_properties where  property_name='is_service' and property_value='1' and target_type=?";
            try {
                stmt = conn.prepareStatement(query);
                stmt.setString(1, stTargetType);
                rs = stmt.executeQuery();
                if (rs.next()) {
                    int count = rs.getInt("count");
                    // Any positive count selects this instance, whether one or two rows match; a
                    // count of 0 leaves customizer null.
                    if (count > 0) {
                        customizer = this;
                    }
                }
            } catch (SQLException ex) {
                // The exception is not rethrown, so a failed lookup returns null just as a
                // non-service type does.
                if (m_log.isFineEnabled())
                    m_log.fine("Exception while loading the MetricSettingsCustomizer object for target_type:" + stTargetType, ex);
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return customizer;
        }

    /**
     * Removes invalid metric entries for the given target.
     * Returns 0 on success and -1 on failure.
     */
    private int cleanInvalidMetrics(String stTargetName, String stTargetType) {
        int suc = -1;
        Connection conn = null;
        CallableStatement stmt = null;
        // Anonymous PL/SQL block: bind 1 is the target name and bind 2 the target type, matching
        // the setString calls below.
        String query = "BEGIN MGMT_GENSVC_MONTMPL.REMOVE_INVALID_METRIC_ENTRIES(?,?); END;";
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareCall(query);
            stmt.setString(1, stTargetName);
            stmt.setString(2, stTargetType);
            stmt.execute();
            // Reached only if execute did not throw; an SQLException leaves suc at -1.
            suc = 0;
        } catch (SQLException ex) {
            if (m_log.isFineEnabled())
                m_log.fine("Exception while cleaning invalid metrics for the target_name:" + stTargetName + " target_type:" +
                           stTargetType, ex);
        } finally {
            // Closes both the statement and the connection obtained above, on success and on
            // failure alike.
            JDBCUtil.close(conn, stmt);
        }
        return suc;
    }
}
