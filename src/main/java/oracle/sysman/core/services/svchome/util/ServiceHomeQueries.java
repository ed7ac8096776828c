/*
 * Looks up the member targets of one service. getListOfTargets runs the SVC_MEMBER_TARGETS query
 * from ServiceHomeSQLs on a connection from the execution context and turns each row into a
 * ServiceTargetMembersData.
 */
package oracle.sysman.core.services.svchome.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.services.svchome.data.ServiceTargetMembersData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility Class to Query Service Home related queries.
 */
public class ServiceHomeQueries
{
    private static Logger    m_log  = Logger.getLogger(ServiceHomeQueries.class);

    /**
     * Binds the service name to the first placeholder and the type to the second, in the where
     * clause's order, even though the parameters arrive type first. The association types
     * "provided_by" and "remotely_monitored_by" fill the last two placeholders.
     */
    public static List<ServiceTargetMembersData> getListOfTargets(String targetType, String targetName)
            throws SQLException
    {
        Connection conn = null;
        OraclePreparedStatement ops = null;
        ResultSet resultSet = null;
        List<ServiceTargetMembersData> memberTargetList = new ArrayList<ServiceTargetMembersData>();

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            ops = (OraclePreparedStatement) conn.prepareStatement(ServiceHomeSQLs.SVC_MEMBER_TARGETS);
            ops.setString(1, targetName);
            ops.setString(2, targetType);
            ops.setString(3, "provided_by");
            ops.setString(4, "remotely_monitored_by");

            ops.execute();
            ServiceTargetMembersData memberData;

            resultSet = ops.getResultSet();

            memberData = null;
            // Columns 1 to 3 are guid, name and type, in select order; when no rows match, the
            // method returns an empty list, not null.
            while (resultSet.next())
            {
                memberData = new ServiceTargetMembersData();
                memberData.setTargetGuid(resultSet.getString(1));
                memberData.setTargetName(resultSet.getString(2));
                memberData.setTargetType(resultSet.getString(3));
                memberTargetList.add(memberData);
            }

        }
        catch (SQLException e)
        {
            // The SQLException is logged and then rethrown; finally still closes the connection,
            // statement and result set.
            m_log.severe(e.getMessage(), e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn, ops, resultSet);
        }

        return memberTargetList;
    }

}
