package oracle.sysman.emInternalSDK.cfw.core.action.handler;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;

/**
 * The handler of the script actions of a service type: it writes what a script is given (its
 * parameters and support data, and apart from them the secret data) in the form the script reads,
 * and tells where the script's files are staged.
 */
public interface CfwScriptActionHandler extends Handler
{
  StringBuilder marshall(Connection conn, ScriptInputSupportData supportData,
                         List<ValueHolder> scriptParams) throws CfwException;

  StringBuilder marshallSecretData(Connection conn, ScriptInputSupportData supportData,
                                   List<ValueHolder> scriptParams) throws CfwException;

  /**
   * The targets that the script's files are staged on for the action on the parent target, where
   * the script runs on runsOn.
   */
  List<CfwManagedEntityInfo> getStagingTargets(Connection conn, CfwManagedEntityInfo parentTarget,
                                               String runsOn, String actionName) throws CfwException;

  /**
   * The staging server of the target, for the action's context where one is given.
   */
  StagingServer getStagingServer(Connection conn, Object context, String targetType,
                                 String targetName) throws CfwException;
}
