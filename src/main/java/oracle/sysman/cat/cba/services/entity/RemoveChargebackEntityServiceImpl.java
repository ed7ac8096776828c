/*
 * Removes a chargeback entity together with its members. When no GUID is given, it first reports
 * ambiguity by name and type. It then validates the entity, resolves its chargeback GUID if
 * needed, and calls the disable procedure. Unlike the add and assign services, it maps no database
 * error codes, so any SQLException reaches the caller unchanged.
 */
package oracle.sysman.cat.cba.services.entity;

import java.sql.CallableStatement;
import java.sql.Connection;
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
 * Removes an entity, with its members, from chargeback. The result is [0] when it was removed, or
 * [-1, entities] when its name and type match several entities and no GUID was given.
 */
public class RemoveChargebackEntityServiceImpl extends CBAService {

    public RemoveChargebackEntityServiceImpl(CBAServiceContext ctx) {
        setCbaServiceContext(ctx);
    }

    @Override
    public List execute(GenericInput genericInput) throws Exception {
        String entityName = (String) genericInput.getInput().get(Constants.ENTITY_NAME);
        String entityType = (String) genericInput.getInput().get(Constants.ENTITY_TYPE);
        String entityGuid = (String) genericInput.getInput().get(Constants.ENTITY_GUID);
        List list = new ArrayList();
        // When no GUID is given, a non-null list from this check returns -1 and the list, and
        // nothing is removed.
        if (entityGuid == null) {
            List entities = CBAServiceHelper.checkForMultipleCBAEntities(getCbaServiceContext(), entityName, entityType);
            if (entities != null) {
                list.add(-1);
                list.add(entities);
                return list;
            }
        }
        // Validation uses the GUID when one is given, and the name and type otherwise.
        if (!CBAServiceHelper.validateCBAEntity(getCbaServiceContext(), entityName, entityType, entityGuid))
            throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                    "CBA_ENTITY_ERROR", entityName));

        Connection conn = getCbaServiceContext().getConnection();
        CallableStatement cs = null;
        try {
            // The GUID is looked up only after validation passed and only when none was supplied.
            if (entityGuid == null)
                entityGuid = CBAServiceHelper.getCatEntityGuid(getCbaServiceContext(), entityName, entityType);
            cs = conn.prepareCall("{call EMCT_CBA_ENTITY.disable_entity_and_members(?)}");
            cs.setObject(1, entityGuid);
            cs.execute();
        } finally {
            // The statement is closed even when the procedure fails.
            JDBCUtil.close(cs);
        }
        // 0 is added only after the procedure returned without error.
        list.add(0);
        return list;
    }
}
