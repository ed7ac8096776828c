/*
 * Ends the open charge plan assignment of one chargeback entity. execute finds the entity by GUID
 * or by name and type; when the multiple-entity helper returns a list, it stops at once and
 * returns -1 with that list. Otherwise it validates the entity and checks that an association row
 * with no END_DATE exists. It then calls EMCT_CBA_ENTITY_PLAN.unassign_charge_plan with a
 * condition type taken from query_mode. On success the result is a two-element list: 0 and the
 * plan name the procedure hands back.
 */
package oracle.sysman.cat.cba.services.entity;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceHelper;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class holds the implementation of removing the charge plan from an entity.
 */

public class UnassignChargePlanServiceImpl extends CBAService {
    /**
     * Matches only the open association (END_DATE IS NULL); the GUID arrives as a hex string and
     * hextoraw turns it into RAW for the comparison.
     */
    private static final String GET_CHARGE_PLAN_SQL =
            "SELECT PLAN_ID FROM EMCT$CBA_PLAN_TARGET_ASSOCS WHERE CAT_TARGET_GUID = hextoraw(?) AND END_DATE IS NULL";


    public UnassignChargePlanServiceImpl(CBAServiceContext ctx) {
        this.setCbaServiceContext(ctx);
    }

    @Override
    public List execute(GenericInput genericInput) throws Exception {
        String entityName = (String) genericInput.getInput().get("entity_name");
        String entityType = (String) genericInput.getInput().get("entity_type");
        String chargePlanName = null;
        List returnList = new ArrayList();
        String entityGuid = (String) genericInput.getInput().get("entity_guid");
        // query_mode must be present, since unboxing a null Integer throws NullPointerException; 1
        // maps to propagate, 2 to override, and any other number keeps self.
        int queryType = (Integer) genericInput.getInput().get("query_mode");
        String conditionType = "self";
        if (entityGuid == null) {
            List entities =
                    CBAServiceHelper.checkForMultipleCBAEntities(getCbaServiceContext(),
                            entityName, entityType);
            // A non-null list from the helper ends the call with [-1, entities] so the caller can
            // pick one entity; nothing is unassigned in that case.
            if (entities != null) {
                List list = new ArrayList();
                list.add(-1);
                list.add(entities);
                return list;
            }
        }

        if (queryType == 1) { // propagate
            conditionType = "propagate";
        } else if (queryType == 2) { // override
            conditionType = "override";
        }
        // Validate the CBA entity
        if (!CBAServiceHelper.validateCBAEntity(getCbaServiceContext(), entityName, entityType,
                entityGuid))
            throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                    "CBA_ENTITY_ERROR", entityName));
        Connection conn = getCbaServiceContext().getConnection();
        CallableStatement cs = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int errorCode = 0;
        try {
            // The name-and-type lookup runs only when no GUID was given, because both the query
            // and the procedure need the GUID.
            if (entityGuid == null)
                entityGuid =
                        CBAServiceHelper.getCatEntityGuid(getCbaServiceContext(), entityName,
                                entityType);
            pstmt = conn.prepareStatement(GET_CHARGE_PLAN_SQL);
            pstmt.setString(1, entityGuid);
            rs = pstmt.executeQuery();

            // Only whether an open row exists matters here; PLAN_ID is never read.
            if (rs.next() == true) {
                // Charge plan exisits...proceed
                cs =
                        conn.prepareCall("{call EMCT_CBA_ENTITY_PLAN."
                                + "unassign_charge_plan(p_entity_guid => ?, "
                                + "p_plan_name => ?, " + "p_condition_type => ?)}");
                // Setting the in and out parameters
                cs.setObject(1, entityGuid);
                cs.setString(3, conditionType);
                // Parameter 2 is output only, so the returned plan name comes from the procedure,
                // not from the earlier query.
                cs.registerOutParameter(2, Types.VARCHAR);
                cs.execute();
                chargePlanName = cs.getString(2);
            } else {
                throw new Exception(MessageUtil.getMessage(
                        getCbaServiceContext().getResourceBundle(), "NO_CHARGE_PLAN_ERROR",
                        entityName));
            }
            returnList.add(errorCode);
            returnList.add(chargePlanName);
        } catch (SQLException sqlException) {
            throw sqlException;
        } catch (Exception e) {
            throw e;
        } finally {
            // Only the statements and the result set are closed; the connection belongs to the
            // service context and is left open.
            JDBCUtil.close(pstmt, rs);
            JDBCUtil.close(cs);
        }
        return returnList;
    }

}
