package oracle.sysman.core.gccompliance.model.backend.api.postUpdate;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * 
 * This class gets called in a post-update manner from the facet business component based on a 
 * series of conditions.
 * The post-update may be in response to the create/edit/delete of a facet
 * and to execute any post-procesing steps that might be necessary based on the facet action.
 */
public class CCCFacetPostUpdate {

    /********************************************************************************
     * QUERY SECTION
     ********************************************************************************/

    // Plsql query used to execute the post-update facet API
    public static final String facetPostUpdateQuery = new StringBuffer(" BEGIN EM_CCC_FACET_OP.post_update_facet(")
                                                                 .append("     p_op_type           => ?, ")
                                                                 .append("     p_facet_id          => ?, ")
                                                                 .append("     p_is_lock_hier      => ?, ")
                                                                 .append("     p_post_update_list  => ?); END; ").toString();

    // Facet Post-Update Actions
    public static enum FacetPostUpdateOp {
        /**
         * The int values are what is passed as p_op_type to the PL/SQL call, so renumbering
         * changes what the database receives.
         */
        CREATE(1),
        EDIT(2),
        DELETE(3),
        IMPORT_OW(4);

        private int value;

        FacetPostUpdateOp(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Runs the post-update facet API for the given facet.
     *
     * @param conn - DB connection with appropriate role
     * @param facetId - The id of the facet being updated
     * @param facetOp - The action performed on the facet
     * @param opList - The list of sub-operations to be performed from the actual requested facet op
     * @param lockHier - Determines if facet target hierarchy should be locked
     *             - 'true'  - The facet target hierarchy shall be locked
     *             - 'false' - No action is taken
     */
    @Deprecated
    public static void facetPostUpdate (Connection conn, Long facetId, FacetPostUpdateOp facetOp, List<Integer> opList, boolean lockHier) 
                                       throws SQLException {

        CallableStatement call = null;

        try {
            // The named-parameter block binds by position: 1 op type, 2 facet id, 3 lock flag, 4
            // post-update list.
            call = conn.prepareCall(facetPostUpdateQuery);
            call.setInt(1,facetOp.getValue());
            // facetId is unboxed here, so a null id throws NullPointerException before anything
            // runs.
            call.setLong(2, facetId.longValue());
            // The boolean is sent as 1 or 0 because it goes to the PL/SQL call as a number.
            call.setInt(3, lockHier ? 1 : 0);

            // A null or empty list is sent as a typed SQL NULL of EM_POST_UPDATE_LIST rather than
            // an empty array. Each element is wrapped as a jbo Number to fill the collection.
            if (opList != null && !opList.isEmpty()) {
                ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_POST_UPDATE_LIST", conn);
                Object[] obj = new Object[opList.size()];
                for (int i = 0; i < opList.size(); i++) {
                    obj[i] = new oracle.jbo.domain.Number(opList.get(i));
                }
                oracle.sql.ARRAY arr = new oracle.sql.ARRAY(arrayDesc, conn, obj);
                call.setArray(4, arr);
            } else
                call.setNull(4, oracle.jdbc.OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");

            call.execute();
        }
        finally {
            // Closes the statement even when execute throws; the connection stays open and belongs
            // to the caller.
            JDBCUtil.close(call);
        }
    }

}
