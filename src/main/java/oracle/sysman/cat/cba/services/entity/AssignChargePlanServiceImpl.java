/*
 * Assigns a charge plan to a chargeback entity. When no GUID is given, a possible ambiguity is
 * checked first and reported before any validation. The query mode is then mapped to a condition
 * type, and the entity and the plan are both validated. Finally, a stored procedure is called with
 * named parameters. Two database error codes become localized messages, and any other SQL error is
 * rethrown unchanged.
 */
package oracle.sysman.cat.cba.services.entity;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceHelper;
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Assigns a charge plan to an entity. The result is [0, planName] when assigned, or
 * [-1, entities] when its name and type match several entities and no GUID was given.
 */
public class AssignChargePlanServiceImpl extends CBAService {

    public AssignChargePlanServiceImpl(CBAServiceContext ctx) {
        setCbaServiceContext(ctx);
    }

    @Override
    public List execute(GenericInput genericInput) throws Exception {
        String entityName = (String) genericInput.getInput().get(Constants.ENTITY_NAME);
        String entityType = (String) genericInput.getInput().get(Constants.ENTITY_TYPE);
        String entityGuid = (String) genericInput.getInput().get(Constants.ENTITY_GUID);
        String chargePlanName = (String) genericInput.getInput().get(Constants.CHARGE_PLAN_NAME);
        // The value is unboxed, so a missing QUERY_MODE throws NullPointerException.
        int queryType = (Integer) genericInput.getInput().get(Constants.QUERY_MODE);
        List list = new ArrayList();
        // When a GUID is given, the ambiguity check is skipped because the GUID alone picks the
        // entity.
        if (entityGuid == null) {
            List entities = CBAServiceHelper.checkForMultipleCBAEntities(getCbaServiceContext(), entityName, entityType);
            // A non-null list ends the call at once, before any validation, with -1 followed by
            // that list.
            if (entities != null) {
                list.add(-1);
                list.add(entities);
                return list;
            }
        }
        // The condition type defaults to SELF. For example, a queryType equal to USE_PROPAGATE
        // gives PROPAGATE and USE_OVERRIDE gives OVERRIDE; any other mode value stays SELF.
        String conditionType = Constants.SELF;
        if (queryType == Constants.USE_PROPAGATE)
            conditionType = Constants.PROPAGATE;
        else if (queryType == Constants.USE_OVERRIDE)
            conditionType = Constants.OVERRIDE;

        // The GUID, which may be null, is passed along so a given GUID is checked together with
        // the name and type.
        if (!CBAServiceHelper.validateCBAEntity(getCbaServiceContext(), entityName, entityType, entityGuid))
            throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                    "CBA_ENTITY_ERROR", entityName));
        if (!CBAServiceHelper.validateChargePlanOnly(getCbaServiceContext(), chargePlanName))
            throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                    "CHARGE_PLAN_ERROR", chargePlanName));

        Connection conn = getCbaServiceContext().getConnection();
        CallableStatement cs = null;
        try {
            // The GUID is looked up from the name and type only now, after validation has shown
            // the entity exists.
            if (entityGuid == null)
                entityGuid = CBAServiceHelper.getCatEntityGuid(getCbaServiceContext(), entityName, entityType);
            // The call text names each parameter, and positions 1 to 3 bind the entity GUID, the
            // plan name and the condition type in that order.
            cs = conn.prepareCall("{call EMCT_CBA_ENTITY_PLAN.assign_charge_plan(p_entity_guid => ?, "
                    + "p_plan_name => ?, p_condition_type => ?)}");
            cs.setObject(1, entityGuid);
            cs.setString(2, chargePlanName);
            cs.setString(3, conditionType);
            cs.execute();
        } catch (SQLException sqlException) {
            switch (sqlException.getErrorCode()) {
            case Constants.CHARGEBACK_NOT_EXISTS:
                throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                        "CHARGEBACK_NOT_EXISTS"));
            case Constants.ACTION_CANNOT_BE_PROCESSED:
                throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                        "ACTION_CANNOT_BE_PROCESSED"));
            // Error codes other than these two reach the caller as the original SQLException.
            default:
                throw sqlException;
            }
        } finally {
            JDBCUtil.close(cs);
        }
        // The list stays empty until the procedure has returned, so 0 and the plan name signal a
        // completed assignment.
        list.add(0);
        list.add(chargePlanName);
        return list;
    }
}
