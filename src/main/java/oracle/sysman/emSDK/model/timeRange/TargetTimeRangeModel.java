/*
 * Reads the earliest and latest collection times of one target's metric values and stores them as
 * the range's explicit start and end, on first use and again after setQueried(false). The target
 * is the one given to the constructor, or else the target of the current page context. When
 * neither resolves, or there is no execution context or connection, the query is skipped and start
 * and end stay as they were. The parent marks the range as queried before calling queryImpl, so a
 * skipped or failed read is not retried until setQueried(false) is called.
 */
package oracle.sysman.emSDK.model.timeRange;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The span of a target's collected metric data in the repository, from its first to its last
 * collection; no start nor end when the target has none, or no repository is at hand.
 */
public class TargetTimeRangeModel extends QueriedTimeRangeModel
{
    private static final long serialVersionUID = 0L;

    private static final Logger s_log = Logger.getLogger(TargetTimeRangeModel.class);

    /**
     * MIN and MAX without GROUP BY return exactly one row; when the target has no rows both are
     * NULL, which toDate turns into a null start and end.
     */
    private static final String TARGET_DATA_RANGE_SQL =
        "SELECT MIN(collection_time_utc), MAX(collection_time_utc) FROM gc$metric_values"
            + " WHERE entity_name = ? AND entity_type = ?";

    private final String m_targetName;
    private final String m_targetType;

    /** The range of the target of the page being shown when the range is first asked for. */
    public TargetTimeRangeModel()
    {
        this(null, null);
    }

    public TargetTimeRangeModel(String targetName, String targetType)
    {
        m_targetName = targetName;
        m_targetType = targetType;
    }

    @Override
    protected void queryImpl()
    {
        String targetName = m_targetName;
        String targetType = m_targetType;
        // A null name means the no-argument constructor was used, and the type is then taken from
        // the page context too, replacing any type that was given.
        if (targetName == null) {
            EMContext emContext = EMContext.getCurrentEMContext();
            ContextObject pageContext = (emContext == null) ? null : emContext.getPageContext();
            if (pageContext == null
                    || !ContextObject.TARGET_CONTEXT_TYPE.equals(pageContext.getContextType()))
                return;
            targetName = pageContext.getName();
            targetType = pageContext.getType();
        }

        EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
        if (executionContext == null)
            return;

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // The connection is the execution context's, which closes it.
            Connection conn = executionContext.getConnection();
            if (conn == null)
                return;
            stmt = conn.prepareStatement(TARGET_DATA_RANGE_SQL);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            if (rs.next()) {
                // The columns are read with a UTC calendar, so the Dates mark the same instants
                // whatever the JVM's default time zone is.
                Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                m_start = toDate(rs.getTimestamp(1, utc));
                m_end = toDate(rs.getTimestamp(2, utc));
            }
        } catch (SQLException e) {
            // The error is logged and not rethrown, leaving start and end as they were.
            s_log.severe("Unable to read the time range of the data of " + targetType + " "
                    + targetName, e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
    }

    private static Date toDate(Timestamp timestamp)
    {
        return (timestamp == null) ? null : new Date(timestamp.getTime());
    }
}
