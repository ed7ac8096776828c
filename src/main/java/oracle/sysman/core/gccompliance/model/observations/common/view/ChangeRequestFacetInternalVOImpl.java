/*
 * Builds the SQL and binds parameters for the facets attached to a change request, joined to the
 * facet table to pick up each facet's display name. The pChangeRequestId named where-clause
 * parameter is the only filter, and getCustomQuery and setCustomParameters test it in the same way
 * so the placeholder and the bind appear together or not at all.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplCursor;
import oracle.sysman.emSDK.util.logging.Logger;

public class ChangeRequestFacetInternalVOImpl extends CCCViewObjectImplCursor {
    private static Logger logger = Logger.getLogger(ChangeRequestFacetInternalVOImpl.class);

    protected void printVariables() {
        if (logger.isFineEnabled()) {
            logger.fine("this.getpChangeRequestId() -- " + this.getpChangeRequestId());
        }
    }

    protected String getCustomQuery() {
        StringBuffer sql =
            new StringBuffer("select /*PH_100801_ChangeRequestFacetInternalVO*/ facets.facet_dname,t.* from "
                             + "em_ccc_chgrequest_facets t ,em_ccc_facet facets\n" + " where t.crf_facet_id=facets.facet_id(+) \n");
        // A null id leaves the query unfiltered, returning facets for all change requests.
        if (this.getpChangeRequestId() != null) {
            sql.append("and t.crf_cr_id=? \n");
        }

        return sql.toString();
    }

    protected void setCustomParameters(PreparedStatement st) throws SQLException {
        int i = 0;
        // Binds at position 1 exactly when getCustomQuery added the single placeholder.
        if (this.getpChangeRequestId() != null) {
            i++;
            st.setObject(i, this.getpChangeRequestId());
        }
    }

    public ChangeRequestFacetInternalVOImpl() {
    }

    public Integer getpChangeRequestId() {
        return (Integer) getNamedWhereClauseParam("pChangeRequestId");
    }

    public void setpChangeRequestId(Integer value) {
        setNamedWhereClauseParam("pChangeRequestId", value);
    }


}
