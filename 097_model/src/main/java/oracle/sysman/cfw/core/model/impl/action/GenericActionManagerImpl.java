/*
 * Builds the execution context for an action on a generic entity. It uses the executables already
 * on the action or, when the action holds none, fetches them by the entity's internal name and
 * type. It loads create-operation details for the first executable, names the execution after the
 * entity and wraps it all in a GenericActionContextImpl with the caller's entity identifiers.
 * Finding no executable ends in a CfwException.
 */
package oracle.sysman.cfw.core.model.impl.action;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.GenericActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwGenericEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;

public class GenericActionManagerImpl extends CfwActionManagerImpl {

    /*
     * (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager#createContext(java.util.List, oracle.sysman.emInternalSDK.cfw.core.action.CfwAction)
     */
    public GenericActionContext createContext(List<EntityIdentifier> entities, CfwAction action) throws CfwException {
        if (action == null)
        {
            throw new CfwException("Action is Null.");
        }
        // The action must be a CfwActionImpl whose entity is a CfwGenericEntity, or these casts
        // throw ClassCastException.
        CfwActionImpl targetAction = (CfwActionImpl) action;
        CfwGenericEntity entityType = (CfwGenericEntity) targetAction.getEntity();

        GenericActionContext actionContext = null;
        CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.EXECUTABLE, null, null);
        List<Executable> executables = action.getExecutables();
        // Only a null list triggers the lookup; an empty list on the action skips it and reaches
        // the exception below.
        if (executables == null)
        {
            HashSet<String> set = new HashSet<String>();
            String name = entityType.getSummary().getInternalName();
            set.add(name);
            String type = entityType.getEntityType().getType();
            // For type OTHER the generic entity type string replaces the enum's type as the lookup
            // key.
            if(entityType.getEntityType() == CfwEntityType.OTHER){
            	type = entityType.getGenericEntityType();
            }
            Map<String, List<Executable>> executableMap = fetchExecutables(set, type, action.getName());
            if (executableMap != null)
            {
                // A map without this name leaves executables null, which also ends in the
                // exception.
                executables = executableMap.get(name);
            }
        }

        Executable executable = null;
        OperationDetails opDtls = null;
        if (executables != null && !executables.isEmpty()) {
            // Only the first executable is used.
            executable = executables.get(0);
            opDtls = loadOperationDetails(executable, opInfo);
            opDtls.setExecutionName(entityType.getSummary().getInternalName());
            actionContext = new GenericActionContextImpl(opDtls, action);
            actionContext.setAssociatedEntities(entities);
        }
        else {
            throw new CfwException("No Executable Registered with Action " + action.getName());
        }
        return actionContext;
    }
}
