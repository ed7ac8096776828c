package oracle.sysman.sdkImpl.cat.regions.uimodel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jbo.JboException;

import oracle.jbo.server.DBTransaction;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;

/**
 * Database helpers of the chargeback regions' models.
 */
public class DBUtil
{
    /**
     * The database's current time in UTC, as the business components' date.
     */
    public static oracle.jbo.domain.Date getCurrentUTCDomainDate(DBTransaction tx)
    {
        return new oracle.jbo.domain.Date(new Timestamp(SummaryHelper.getCurrentUTCSqlDate(tx).getTime()));
    }

    /**
     * The first column of the first row of the query, with its bind values (none when null);
     * null when it gives no row.
     */
    public static Object getSingleResultSql(DBTransaction tx, String sql, Object[] binds)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = tx.createPreparedStatement(sql, 1);
            for (int i = 0; binds != null && i < binds.length; i++)
            {
                stmt.setObject(i + 1, binds[i]);
            }
            rs = stmt.executeQuery();
            return rs.next() ? rs.getObject(1) : null;
        }
        catch (SQLException e)
        {
            throw new JboException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }
}
