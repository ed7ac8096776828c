/*
 * Creates execution contexts for actions on target types and answers the rest of the
 * action-manager calls with fixed empty results. createContext resolves the action's executables,
 * from the action itself or from RequestUtil by the entity's internal name, loads create-operation
 * details for the first one and wraps them in a TargetActionContextImpl. The history,
 * registration, submission and execution-control methods read no state and return empty
 * collections, nothing or null, whatever they are given.
 */
package oracle.sysman.cfw.core.model.impl.action;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.action.TargetActionContext;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emSDK.sch.Schedule;

public class TargetActionManagerImpl extends CfwActionManagerImpl {

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager#createContext(java.util.List, oracle.sysman.emInternalSDK.cfw.core.action.CfwAction)
     */
    public TargetActionContext createContext(List<EntityIdentifier> entityIds, CfwAction action) throws CfwException {
    	TargetActionContext actionContext = null;
        CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.EXECUTABLE, null, null);
        if (action == null)
        {
            throw new CfwException("Action is Null.");
        }
        List<Executable> executables = action.getExecutables();
        // The lookup runs only when the action holds no list; an empty list goes straight to the
        // exception below.
        if (executables == null)
        {
            HashSet<String> set = new HashSet<String>();
            // The internal name is both the lookup key and the key read back from the returned
            // map.
            String name = action.getEntityName().getInternalName();
            set.add(name);
            // This uses the static RequestUtil lookup with the fixed TARGET_TYPE instead of the
            // inherited fetchExecutables, so no OTHER-type substitution happens here.
            Map<String, List<Executable>> executableMap = RequestUtil.fetchExecutables(set, CfwEntityType.TARGET_TYPE, action.getName());
            if (executableMap != null)
            {
                executables = executableMap.get(name);
            }
        }

        Executable executable = null;
        OperationDetails opDtls = null;
        if (executables != null && !executables.isEmpty()) {
            // Only the first executable is used, and unlike the generic manager no execution name
            // is set on its details.
            executable = executables.get(0);
            opDtls = loadOperationDetails(executable, opInfo);
            actionContext = new TargetActionContextImpl(opDtls, action);
            // TargetActionContextImpl ignores this call, so the context reports an empty entity
            // list whatever entityIds holds.
            actionContext.setAssociatedEntities(entityIds);
        }
        else {
            throw new CfwException("No Executable Registered with Action " + action.getName());
        }
        return actionContext;
    }

    /**
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager#getActionHistory(oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType, oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier)
     */
    public List<CfwActionStatus> getActionHistory(CfwEntityType entityType, EntityIdentifier identifier) throws CfwException {
        
        // Returns an immutable empty list for any arguments; adding to it throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager#registerAction(java.lang.String)
     */
    public void registerAction(String actionName) throws CfwException {
        
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager#submitAction(oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext, boolean)
     */
    public Map<String, CfwActionStatus> submitAction(CfwActionContext actionContext, boolean asSubmitter) throws CfwException {
        
        // No submission takes place here: any context yields an immutable empty map, and
        // asSubmitter is not read.
        return Collections.emptyMap();
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager#deleteExecution(java.util.List)
     */
    public Map<String, OperationResult> deleteExecution(List<String> processIdList) throws CfwException {
        
        // Every process id list, null included, yields an immutable empty map.
        return Collections.emptyMap();
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager#stopExecution(java.util.List)
     */
    public Map<String, OperationResult> stopExecution(List<String> processIdList) throws CfwException {
        
        // As with deletion, no execution is touched and the result is an immutable empty map.
        return Collections.emptyMap();
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager#resumeExecution(java.util.List)
     */
    public Map<String, OperationResult> resumeExecution(List<String> processIdList) throws CfwException {
        
        return Collections.emptyMap();
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager#suspendExecution(java.util.List)
     */
    public Map<String, OperationResult> suspendExecution(List<String> processIdList) throws CfwException {
        return Collections.emptyMap();
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager#rescheduleExecution(java.lang.String, oracle.sysman.emSDK.sch.Schedule)
     */
    public OperationResult rescheduleExecution(String processId, Schedule schedule) throws CfwException {
        // Returns null instead of an OperationResult, so callers must check for null before
        // reading the result.
        return null;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager#getSubmissionIds(long)
     */
    public List<String> getSubmissionIds(long entityId) throws CfwException {
        // Returns an immutable empty list for every entity id.
        return Collections.emptyList();
    }

}
