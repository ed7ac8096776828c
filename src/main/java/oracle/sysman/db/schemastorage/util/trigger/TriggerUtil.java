/*
 * Enables or disables a batch of triggers in one call. Schema and trigger names go into an
 * AdminObjectContext as parallel vectors, a target connection is opened and switched to the right
 * container, and then TriggerCommandHandler carries out the change.
 */
package oracle.sysman.db.schemastorage.util.trigger;

import java.util.List;
import java.util.Vector;

import oracle.sysman.db.schemastorage.model.LwSchemaObject;
import oracle.sysman.db.schemastorage.util.SchemaStorageUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.schema.srctype.trigger.TriggerCommandHandler;

public class TriggerUtil {

    private static Log4jLogger s_log = Log4jLogger.getInstance(TriggerUtil.class);

    public static void enableDisableTriggers(List<LwSchemaObject> objects, boolean enable) throws Exception {
        AdminObjectContext context = new AdminObjectContext();
        // The object type, target and container all come from the first element, so every trigger
        // in the list is expected to share them. An empty list throws at get(0).
        context.setContextAttribute("otype", objects.get(0).getObjectType());
        Vector schemaNames = new Vector();
        Vector trigNames = new Vector();
        // Index i of schemaNames and trigNames describes the same trigger, so the two vectors must
        // be filled together.
        for (LwSchemaObject trig : objects) {
            schemaNames.add(trig.getSchemaName());
            trigNames.add(trig.getObjectName());
        }
        context.setContextAttribute("snames", schemaNames);
        context.setContextAttribute("onames", trigNames);
        EMConnection targetConn = SchemaStorageUtil.getTargetConnection(objects.get(0).getDbTargetName(), objects.get(0).getDbTargetType());
        // The container must be switched before the handler runs, so that the trigger names
        // resolve within that pluggable database.
        SchemaStorageUtil.switchContainer(targetConn, objects.get(0).getContainerName());
        TriggerCommandHandler commHandler = TriggerCommandHandler.getInstance();
        if (enable) {
            commHandler.onEnable(targetConn, context);
        } else {
            commHandler.onDisable(targetConn, context);
        }
    }
}
