package oracle.sysman.as.asreplay.model.vo;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.as.asreplay.model.vo.common.ProgrammaticResultSet;
import oracle.sysman.as.asreplay.model.vo.common.ProgrammaticResultSetImpl;
import oracle.sysman.as.asreplay.model.vo.common.ProgrammaticViewObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Returns the summary row for replay divergence.
 *
 */
public class DivSummaryVOImpl extends ProgrammaticViewObject
{
    /**
     * Column to hold divergence ratio
     */
    private final String DIV_RATIO = "DivRatio";

    /**
     * Column to hold summary divergence count grouped by divergence type
     */
    private final String DIV_SERVER = "DivServer";
    private final String DIV_ACCESS = "DivAccess";
    private final String DIV_NETWORK = "DivNetwork";
    private final String DIV_CONTENT = "DivContent";

    /**
     * Procedures to invoke
     */
    private final String GET_LATEST_STATS = "BEGIN EM_ASREPLAY_STATS.GET_LATEST_STATS(?,?,?); END;";

    /**
     * Logger
     */
    private final Logger s_log = Logger.getLogger(getClass().getName());


    /**
     * Override for Using programmatic view object to return the summary row
     * for aggregated divergence counts of all page replays.
     *
     * @see ProgrammaticViewObject#getProgrammaticResultSet(Object[])
     * @param params
     * @return ProgrammaticResultSet
     */
    @Override
    public ProgrammaticResultSet getProgrammaticResultSet(Object[] params)
    {
        ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();

        // If either bind parameter is null, an empty result set is returned and no database call
        // is made.
        if (getTrialId() == null || getIsWorkload() == null) {
            return prs;
        }
        // Every call writes only row 0, so rows are not tracked by key.
        setManageRowsByKey(false);

        // Declarations for latest stats
        double divRatio = -1;
        // These stay at -1 if the cursor is null or returns no rows. In that case row 0 holds -1
        // in every column instead of zeros.
        int networkDiv = -1, contentDiv = -1, serverDiv = -1, accessDiv = -1;
        int totalRequests = -1;

        // Iterate over the result set and populate the necessary data
        OracleCallableStatement st = null;
        ResultSet rs = null;
        try
        {
            // The 0 is the default statement cache size passed to createCallableStatement.
            st = (OracleCallableStatement) getDBTransaction().createCallableStatement(GET_LATEST_STATS, 0);
            // These casts unbox Integer values already checked for null above.
            st.setInt(1, this.getTrialId());
            st.setInt(2, this.getIsWorkload());
            st.registerOutParameter(3, OracleTypes.CURSOR);
            st.execute();

            rs = st.getCursor(3);
            // If the cursor yields several rows, the values from the last row overwrite the
            // earlier ones.
            while (rs != null && rs.next()) {
                // Latest stats - NOTE that we do not cache the stats here
                totalRequests = rs.getInt("total_requests");
                accessDiv = rs.getInt("total_access_div");
                serverDiv = rs.getInt("total_server_div");
                contentDiv = rs.getInt("total_content_div");
                networkDiv = rs.getInt("total_network_div");
                // This is a percentage of total requests with any divergence. For example, 3, 2, 4
                // and 1 over 200 requests gives (10 * 100.0) / 200 = 5.0. A total of zero yields
                // 0, not a division error.
                divRatio = (totalRequests == 0) ? 0 : ((accessDiv + serverDiv + contentDiv + networkDiv) * 100.0)/totalRequests;
            }

            // Populate the result set for each column
            prs.put(0, DIV_RATIO, divRatio);
            prs.put(0, DIV_SERVER, serverDiv);
            prs.put(0, DIV_ACCESS, accessDiv);
            prs.put(0, DIV_NETWORK, networkDiv);
            prs.put(0, DIV_CONTENT, contentDiv);

        } catch (SQLException e) {
            // SQL failures are wrapped so callers see a JboException.
            throw new JboException(e);
        }
        catch (Exception e)
        {
            // This also catches ClassCastException from the statement cast or the Integer bind
            // parameters.
            throw new JboException(e);
        }
        finally
        {
            // The cursor is closed before its statement. Close failures are only logged, so a
            // failed close does not hide the original exception.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    s_log.warning("Could not close the result set", e);
                }
            }
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException e) {
                    s_log.warning("Could not close the callable statement", e);
                }
            }
        }

        return prs;
    }

    /**
     * @see ViewObjectImpl#executeQueryForCollection(Object, Object[], int)
     * @param qc
     * @param params
     * @param noUserParams
     */
    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
    {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    /**
     * @see ViewObjectImpl#hasNextForCollection(Object)
     * @param qc
     */
    @Override
    protected boolean hasNextForCollection(Object qc)
    {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    /**
     * @see ViewObjectImpl#createRowFromResultSet(Object, ResultSet)
     * @param qc
     * @param resultSet
     */
    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
    {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    /**
     * @see ViewObjectImpl#getQueryHitCount(ViewRowSetImpl)
     * @param viewRowSet
     */
    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }


    /**
     * Returns the where clause parameter id to bind
     * @return Integer
     */
    public Integer getTrialId() {
        // This cast throws unless the bound value is an Integer or null. Other numeric types
        // stored under "TrialId" fail here.
        return (Integer) getNamedWhereClauseParam("TrialId");
    }


    /**
     * Sets the where clause parameter id to bind
     * @param trialId
     */
    public void setTrialId(Integer trialId) {
        setNamedWhereClauseParam("TrialId", trialId);
    }


    /**
     * Returns whether or not this is a workload divergence
     * @return Integer
     */
    public Integer getIsWorkload() {
        // This needs an Integer or null. A non-Integer bound value fails this cast.
        return (Integer) getNamedWhereClauseParam("IsWorkload");
    }


    /**
     * Sets whether or not this is a workload divergence
     * @param isWorkload
     */
    public void setIsWorkload(Integer isWorkload) {
        setNamedWhereClauseParam("IsWorkload", isWorkload);
    }
}
