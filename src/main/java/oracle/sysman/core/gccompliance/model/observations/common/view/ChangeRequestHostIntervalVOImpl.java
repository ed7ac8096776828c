/*
 * Builds the SQL and binds parameters for the host rows of a change request, read from
 * em_ccc_chgrequest_hosts and filtered by the pChangeRequestId named where-clause parameter when
 * it is set. getCustomQuery and setCustomParameters check the same null condition, so the single
 * placeholder and its bind always appear together.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplCursor;
import oracle.sysman.emSDK.util.logging.Logger;

public class ChangeRequestHostIntervalVOImpl extends CCCViewObjectImplCursor {
    private static Logger logger = Logger.getLogger(ChangeRequestHostIntervalVOImpl.class);

    public Integer getpChangeRequestId() {
        return (Integer) getNamedWhereClauseParam("pChangeRequestId");
    }

    public void setpChangeRequestId(Integer value) {
        setNamedWhereClauseParam("pChangeRequestId", value);
    }

    protected void printVariables() {
        if (logger.isFineEnabled()) {
            logger.fine("this.getpChangeRequestId() -- " + this.getpChangeRequestId());
        }
    }

    /**
     * Without a base condition the filter must begin with "where"; any extra filter added later
     * would have to begin with "and".
     */
    protected String getCustomQuery() {
        StringBuffer sql =
            new StringBuffer("select /*PH_100801_ChangeRequestHostInternalVO*/ * from em_ccc_chgrequest_hosts t \n");
        // A null id leaves the query unfiltered, returning host rows for every change request.
        if (this.getpChangeRequestId() != null) {
            sql.append("where t.crh_cr_id=? \n");
        }
        return sql.toString();
    }

    protected void setCustomParameters(PreparedStatement st) throws SQLException {
        int i = 0;
        // Binds position 1 only when the where clause above was appended, keeping the placeholder
        // count and the bind count equal.
        if (this.getpChangeRequestId() != null) {
            i++;
            st.setObject(i, this.getpChangeRequestId());
        }
    }
}
