/*
 * Checks that a SQL tuning set id names a set the connected user can access and returns its
 * details, running one parameterized query and closing the statement and result set whatever
 * happens.
 */
package oracle.sysman.db.restfulapi.perf.sts.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.sts.model.SQLTuningSetSQLList;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Helpers of the resources that use SQL tuning sets.
 */
public class STSUtils
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(STSUtils.class);

    /**
     * The SQL tuning set of that id that the connected user can access; another id is an invalid
     * parameter of the request.
     */
    public static SQLTuningSetSummary validateSQLTuningSetPresent(EMConnection targetConn, Integer stsId)
        throws SQLException, IllegalArgumentException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // The id filter is appended to the accessible-sets query, so that query must end ready
            // for another AND and bind no placeholder of its own.
            stmt = targetConn.prepareStatement(SQLTuningSetSQLList.SELECT_STS_ACCESSIBLE + "AND s.id = ? ");
            stmt.setInt(1, stsId);
            rs = stmt.executeQuery();
            if (!rs.next())
            {
                s_log.error(MessageFormat.format("[STS] SQL Tuning Set {0} was not found", String.valueOf(stsId)));
                // Raised as IllegalArgumentException, so the caller sees a bad parameter rather
                // than a not-found resource.
                throw new IllegalArgumentException("InvalidParameter",
                                                   PerfUtils.getMessageForKey("STS_NOT_FOUND", String.valueOf(stsId)));
            }
            SQLTuningSetSummary sts = new SQLTuningSetSummary();
            sts.setId(rs.getInt(1));
            sts.setName(rs.getString(2));
            sts.setOwner(rs.getString(3));
            sts.setDescription(rs.getString(4));
            sts.setTimeCreated(rs.getTimestamp(5));
            sts.setTimeUpdated(rs.getTimestamp(6));
            // A NULL count reads as 0 through getInt.
            sts.setStatementCount(rs.getInt(7));
            // Set to TRUE without reading a column, because the row came from the accessible-sets
            // query.
            sts.setIsAccessible(Boolean.TRUE);
            return sts;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }
}
