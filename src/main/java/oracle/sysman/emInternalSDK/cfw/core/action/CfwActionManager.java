/*
 * Declares what callers do with actions: find one by entity name, entity type and internal name,
 * build a context for it with createContext, pass that context to submitAction, then follow or
 * control the executions it made. Status calls take a numeric execution id, while the execution
 * controls take submission GUIDs.
 */
package oracle.sysman.emInternalSDK.cfw.core.action;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * The actions of the cloud framework on the entities of a kind: their registration, their
 * contexts and submission, and the executions they made.
 */
public interface CfwActionManager
{
  /**
   * What the configuration of an action's execution refers to: an executable, or a service
   * template.
   */
  enum ACTION_SERVICE_EXECUTABLE_TYPE
  {
    EXECUTABLE,
    SERVICE_TEMPLATE
  }

  CfwAction getAction(String entityName, CfwEntityType entityType, String actionInternalName) throws CfwException;

  /**
   * Without an internal name, the entity's actions come back as a list.
   */
  List<CfwAction> getAction(String entityName, CfwEntityType entityType) throws CfwException;

  CfwActionStatus getActionStatus(long executionId);

  CfwActionStatus abortAction(long executionId);

  List<CfwActionStatus> getActionHistory(CfwEntityType entityType, EntityIdentifier entityId) throws CfwException;

  /**
   * The action's definition arrives as an XML string.
   */
  void registerAction(String inputXml) throws CfwException;

  CfwActionContext createContext(List<EntityIdentifier> entityIdentifier, CfwAction action) throws CfwException;

  Map<String,CfwActionStatus> submitAction(CfwActionContext ctx) throws CfwException;

  /**
   * Unlike the one-argument form, this one carries a sync flag.
   */
  Map<String,CfwActionStatus> submitAction(CfwActionContext ctx,boolean sync) throws CfwException;

  /**
   * Each of these four controls takes a list of submission GUIDs and answers with a map of
   * OperationResult values.
   */
  Map<String,OperationResult> deleteExecution(List<String> submissionGuids) throws CfwException;

  Map<String,OperationResult> stopExecution(List<String> submissionGuid) throws CfwException;

  Map<String,OperationResult> resumeExecution(List<String> submissionGuid) throws CfwException;

  Map<String,OperationResult> suspendExecution(List<String> submissionGuid) throws CfwException;

  /**
   * Rescheduling works on one submission GUID, so it returns a single result.
   */
  OperationResult rescheduleExecution(String submissionGuid, Schedule newSchedule) throws CfwException;

  Map<String, Integer> getActionSummary(String actionName, String status, String entityType) throws CfwException;

  List<String> getOOBActionsList();

  void deleteEntityAction(String actionName, String serviceType) throws CfwException;
}
