/*
 * Adds an Enterprise Manager entity to chargeback. The entity type, the usage mode (checked
 * against that type) and the entity's presence in Enterprise Manager are validated first, and an
 * entity that chargeback already has is refused. Only then is a stored procedure called with the
 * entity's Enterprise Manager GUID and the usage mode; the procedure returns the names that are
 * collected as the result. Four known database error codes become localized messages from the
 * context's resource bundle, and any other SQL error is rethrown unchanged.
 */
package oracle.sysman.cat.cba.services.entity;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Types;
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
 * Adds an Enterprise Manager entity to chargeback with a usage mode. The result lists the names
 * of the entities that were added: the entity and the members that come with it.
 */
public class AddChargebackEntityServiceImpl extends CBAService {

    /**
     * The context must be set here because execute reads its connection and resource bundle.
     */
    public AddChargebackEntityServiceImpl(CBAServiceContext ctx) {
        setCbaServiceContext(ctx);
    }

    @Override
    public List execute(GenericInput genericInput) throws Exception {
        // Each input is cast to String, so a value of another type throws ClassCastException; a
        // missing key gives null, which is then passed to the validators.
        String entityName = (String) genericInput.getInput().get(Constants.ENTITY_NAME);
        String entityType = (String) genericInput.getInput().get(Constants.ENTITY_TYPE);
        String usageMode = (String) genericInput.getInput().get(Constants.USAGE_MODE);

        if (!CBAServiceHelper.validateEntityType(getCbaServiceContext(), entityType))
            throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                    "ENTITY_TYPE_ERROR", entityType));
        // The usage mode is checked against the entity type, so the type has to pass its own check
        // first.
        if (!CBAServiceHelper.validateUsageMode(getCbaServiceContext(), usageMode, entityType))
            throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                    "USAGE_MODE_ERROR", usageMode));
        if (!CBAServiceHelper.validateEMEntity(getCbaServiceContext(), entityName, entityType))
            throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                    "EM_ENTITY_ERROR"));
        // A true result here means the entity is already in chargeback, so it is refused before
        // any procedure call; null is passed because no GUID is known yet.
        if (CBAServiceHelper.validateCBAEntity(getCbaServiceContext(), entityName, entityType, null))
            throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                    "DUPLICATE_ENTITY_ERROR"));

        Connection conn = getCbaServiceContext().getConnection();
        CallableStatement cs = null;
        List<String> added = new ArrayList<String>();
        try {
            // This is the Enterprise Manager GUID, the one the add procedure takes as its first
            // parameter.
            String emGuid = CBAServiceHelper.getEmEntityGuid(getCbaServiceContext(), entityName, entityType);
            // Parameter 3 returns the entities added, as the database type GC$CBA_ENTITY_ARR whose
            // second attribute is the entity's name.
            cs = conn.prepareCall("{call EMCT_CBA_ENTITY_CALLBACK.add_entity_from_emcli(?,?,?)}");
            cs.setObject(1, emGuid);
            cs.setString(2, usageMode);
            cs.registerOutParameter(3, Types.ARRAY, "GC$CBA_ENTITY_ARR");
            cs.execute();
            // When the procedure returns no array, the loop is skipped and an empty list is
            // returned.
            Array entities = cs.getArray(3);
            if (entities != null) {
                for (Object entity : (Object[]) entities.getArray()) {
                    // Each array element is a Struct, and index 1 is its second attribute, the
                    // name; a null name would be added as null.
                    added.add((String) ((Struct) entity).getAttributes()[1]);
                }
            }
        } catch (SQLException sqlException) {
            switch (sqlException.getErrorCode()) {
            // The duplicate code is also mapped here, so a duplicate found by the procedure gets
            // the same message as the check before the call.
            case Constants.DUPLICATE_CBA_ENTITY:
                throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                        "DUPLICATE_ENTITY_ERROR"));
            case Constants.USAGE_MODE_ISSUE:
                throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                        "USAGE_MODE_ISSUE"));
            case Constants.CHARGEBACK_NOT_EXISTS:
                throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                        "CHARGEBACK_NOT_EXISTS"));
            case Constants.ACTION_CANNOT_BE_PROCESSED:
                throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                        "ACTION_CANNOT_BE_PROCESSED"));
            default:
                throw sqlException;
            }
        } finally {
            // The statement is closed whether or not the call failed; the connection is left open
            // for the context that supplied it.
            JDBCUtil.close(cs);
        }
        return added;
    }
}
