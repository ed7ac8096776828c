/*
 * Builds the SQL and binds parameters for change request detail rows, optionally filtered by
 * connector GUID and by a substring of the change management request id. Both filters come from
 * named where-clause parameters. getCustomQuery and setCustomParameters apply the same
 * null-or-empty tests in the same order, so the number and order of placeholders always match the
 * values bound.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplCursor;
import oracle.sysman.emSDK.util.logging.Logger;

public class ChangeRequestDetailInternalVOImpl extends CCCViewObjectImplCursor {
    private static Logger logger = Logger.getLogger(ChangeRequestDetailInternalVOImpl.class);

    /**
     * Logs both filter values at fine level only; nothing is built or logged when fine logging is
     * off.
     */
    protected void printVariables() {
        if (logger.isFineEnabled()) {
            logger.fine("this.getpConnectorguid() -- " + this.getpConnectorguid());
            logger.fine("this.getpCmid() -- " + this.getpCmid());
        }
    }

    /**
     * "where 1=1" lets each optional filter be added as an "and" clause regardless of which ones
     * are present; with neither filter set, every row of em_ccc_chgrequest is selected.
     */
    protected String getCustomQuery() {
        StringBuffer sql =
            new StringBuffer("select /*PH_100801_ChangeRequestDetailInternalVO*/ * from em_ccc_chgrequest t " + " where 1=1 ");

        if (this.getpConnectorguid() != null && !this.getpConnectorguid().equalsIgnoreCase("")) {
            sql.append("and t.cr_connector_guid=? \n");
        }
        if (this.getpCmid() != null && !this.getpCmid().equalsIgnoreCase("")) {
            // The bound value is wrapped in '%' on the SQL side, so "42" matches any request id
            // containing 42, such as "A4211".
            sql.append("and t.cr_cm_request_id like '%'||?||'%' \n");
        }

        return sql.toString();
    }

    protected void setCustomParameters(PreparedStatement st) throws SQLException {
        // Positions follow the appended clauses: with only pCmid set, it is bound at position 1;
        // with both set, the connector GUID is bound at 1 and pCmid at 2.
        int i = 0;
        if (this.getpConnectorguid() != null && !this.getpConnectorguid().equalsIgnoreCase("")) {
            i++;
            st.setObject(i, this.getpConnectorguid());
        }
        if (this.getpCmid() != null && !this.getpCmid().equalsIgnoreCase("")) {
            i++;
            st.setObject(i, this.getpCmid());
        }
    }

    public ChangeRequestDetailInternalVOImpl() {
    }

    public String getpConnectorguid() {
        return (String) getNamedWhereClauseParam("pConnectorguid");
    }

    public void setpConnectorguid(String value) {
        setNamedWhereClauseParam("pConnectorguid", value);
    }

    public String getpCmid() {
        return (String) getNamedWhereClauseParam("pCmid");
    }

    public void setpCmid(String value) {
        setNamedWhereClauseParam("pCmid", value);
    }
}
