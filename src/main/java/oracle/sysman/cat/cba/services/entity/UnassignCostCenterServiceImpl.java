/*
 * Ends the open cost center assignment of one chargeback entity. It mirrors the charge plan
 * unassignment: resolve the entity by GUID or by name and type, and return early with -1 and the
 * helper's candidate list when one is given. It then validates the entity and confirms an open
 * usage association exists. Finally it calls EMCT_CBA_ENTITY_CC.unassign_cost_center with a
 * condition type derived from query_mode. A successful call returns 0 followed by the cost center
 * name reported by the procedure.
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

public class UnassignCostCenterServiceImpl extends CBAService {
    /**
     * Only an association with a null END_DATE counts as current; hextoraw converts the hex GUID
     * string for the RAW column.
     */
    private static final String GET_COST_CENTER_SQL =
            "SELECT CONSUMER_ID FROM EMCT$CBA_USAGE_ASSOCS WHERE CAT_TARGET_GUID = hextoraw(?) AND END_DATE IS NULL";

    public UnassignCostCenterServiceImpl(CBAServiceContext ctx) {
        this.setCbaServiceContext(ctx);
    }

    @Override
    public List execute(GenericInput genericInput) throws Exception {
        String entityName = (String) genericInput.getInput().get("entity_name");
        String entityType = (String) genericInput.getInput().get("entity_type");
        String costCenterName = null;
        List returnList = new ArrayList();
        String entityGuid = (String) genericInput.getInput().get("entity_guid");
        // A missing query_mode fails the Integer unboxing; the value 1 selects propagate, 2
        // selects override, and anything else leaves self.
        int queryType = (Integer) genericInput.getInput().get("query_mode");
        String conditionType = "self";
        if (entityGuid == null) {
            List entities =
                    CBAServiceHelper.checkForMultipleCBAEntities(getCbaServiceContext(),
                            entityName, entityType);
            // When the helper returns a list of candidate entities, the result is [-1, entities]
            // and no database change is made.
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
        // This list is never filled or returned.
        List chargePlanList = new ArrayList();
        try {
            // The GUID must be resolved before binding, since both the lookup and the procedure
            // are keyed by it.
            if (entityGuid == null)
                entityGuid =
                        CBAServiceHelper.getCatEntityGuid(getCbaServiceContext(), entityName,
                                entityType);
            pstmt = conn.prepareStatement(GET_COST_CENTER_SQL);
            pstmt.setString(1, entityGuid);
            rs = pstmt.executeQuery();

            // The CONSUMER_ID value is not used; the row only proves a cost center is currently
            // assigned, otherwise NO_COST_CENTER_ERROR is thrown.
            if (rs.next() == true) {
                // Cost Center exists...proceed
                cs =
                        conn.prepareCall("{call EMCT_CBA_ENTITY_CC."
                                + "unassign_cost_center(p_entity_guid => ?, "
                                + "p_cc_name => ?, " + "p_condition_type => ?)}");
                // Setting the in and out parameters
                cs.setObject(1, entityGuid);
                cs.setString(3, conditionType);
                // Index 2 is registered as an output, so the cost center name is read back after
                // execute.
                cs.registerOutParameter(2, Types.VARCHAR);
                cs.execute();
                costCenterName = cs.getString(2);
            } else {
                throw new Exception(MessageUtil.getMessage(
                        getCbaServiceContext().getResourceBundle(), "NO_COST_CENTER_ERROR",
                        entityName));
            }
            returnList.add(errorCode);
            returnList.add(costCenterName);
        } catch (SQLException sqlException) {
            throw sqlException;
        } catch (Exception e) {
            throw e;
        } finally {
            // The connection comes from the context and is not closed here.
            JDBCUtil.close(pstmt, rs);
            JDBCUtil.close(cs);
        }
        return returnList;
    }

}
