/*
 * Builds the SQL and binds parameters for the targets of a change request, outer-joined to
 * mgmt_targets to add each target's name. The pChangeRequestId named where-clause parameter is the
 * only filter, and getCustomQuery and setCustomParameters apply the same null test so the
 * placeholder and its bind stay in step.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplCursor;
import oracle.sysman.emSDK.util.logging.Logger;

public class ChangeRequestTargetInternalVOImpl extends CCCViewObjectImplCursor {
    private static Logger logger = Logger.getLogger(ChangeRequestTargetInternalVOImpl.class);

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

    protected String getCustomQuery() {
        StringBuffer sql =
            new StringBuffer("select /*PH_100801_ChangeRequestTargetInternalVO*/ targets.target_name, t.* from" +
                             " em_ccc_chgrequest_target t,mgmt_targets targets \n" + "where t.crt_target_guid=targets.target_guid(+) \n");
        // The base query already has a where clause, so the filter is added with "and"; a null id
        // returns targets of every change request.
        if (this.getpChangeRequestId() != null) {
            sql.append("and t.crt_cr_id=? \n");
        }
        return sql.toString();
    }

    protected void setCustomParameters(PreparedStatement st) throws SQLException {
        int i = 0;
        // Position 1 is bound only when the "and" clause above was appended.
        if (this.getpChangeRequestId() != null) {
            i++;
            st.setObject(i, this.getpChangeRequestId());
        }
    }

    public ChangeRequestTargetInternalVOImpl() {
    }
}
