/*
 * Builds the SQL and binds parameters for the users linked to a change request, read from
 * em_ccc_chgrequest_users and filtered by the pChangeRequestId named where-clause parameter when
 * it is non-null. getCustomQuery and setCustomParameters test the same condition so the
 * placeholder and the bind always match.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplCursor;
import oracle.sysman.emSDK.util.logging.Logger;

public class ChangeRequestUserInternalVOImpl extends CCCViewObjectImplCursor {
    private static Logger logger = Logger.getLogger(ChangeRequestUserInternalVOImpl.class);

    protected void printVariables() {
        if (logger.isFineEnabled()) {
            logger.fine("this.getpChangeRequestId() -- " + this.getpChangeRequestId());
        }
    }

    protected String getCustomQuery() {
        StringBuffer sql = new StringBuffer("select /*PH_100801_ChangeRequestUserInternalVO*/ * from em_ccc_chgrequest_users t \n");
        // A null id omits the where clause entirely, so user rows for every change request are
        // returned.
        if (this.getpChangeRequestId() != null) {
            sql.append("where t.cru_cr_id=? \n");
        }
        return sql.toString();
    }

    protected void setCustomParameters(PreparedStatement st) throws SQLException {
        int i = 0;
        // Bound at position 1 only when getCustomQuery added the placeholder.
        if (this.getpChangeRequestId() != null) {
            i++;
            st.setObject(i, this.getpChangeRequestId());
        }
    }

    public ChangeRequestUserInternalVOImpl() {
    }

    public Integer getpChangeRequestId() {
        // Stored as a named where-clause parameter and cast to Integer, so a value of another type
        // set elsewhere would fail this cast.
        return (Integer) getNamedWhereClauseParam("pChangeRequestId");
    }

    public void setpChangeRequestId(Integer value) {
        setNamedWhereClauseParam("pChangeRequestId", value);
    }
}
