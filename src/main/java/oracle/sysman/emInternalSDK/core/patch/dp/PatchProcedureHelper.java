/*
 * Declares the helper operations a patch deployment procedure calls while it runs. These cover
 * getting a DeplContext from the job's ExecutionContext, writing messages to a CommandManager,
 * Oracle home preprocessing and downloading patches for one target. They also cover checks on
 * inventory collection, agent reachability, operator privilege and patchset compatibility. Most
 * methods take the ExecutionContext or its ExecutionData, and several declare SQLException, so
 * they can fail on database access.
 */
package oracle.sysman.emInternalSDK.core.patch.dp;

import java.sql.Connection;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.DeplContext;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.job.CommandManager;

public interface PatchProcedureHelper
{
  /**
   * Declared to throw SQLException and PAFException, so callers must handle a failed lookup before
   * using the returned DeplContext.
   */
  public DeplContext setNgetProvisionContext(ExecutionContext executionContext) throws PAFException, java.sql.SQLException;

  public void writeCommandMsg(CommandManager commandManager, String msg);

  /**
   * Unlike writeCommandMsg, the text is given as a prefix, a message key and an args array,
   * leaving lookup and formatting to the implementation.
   */
  public void writeCommandMsgFromKey(CommandManager commandManager, String prefix, String messageKey, Object[] args);

  public void doOracleHomePreProcessing(ExecutionContext executionContext, TargetList sourceTargetList) throws ProcedureException;

  public void doOHPreProcessing(ExecutionContext executionContext, TargetList targetList) throws ProcedureException;

  public void doDownload(ExecutionContext executionContext, int targetIndex) throws PatchDownloadException;

  public String getPAFStagingLocn(ExecutionContext executionContext);

  /**
   * Returns a String, not a boolean, so callers test its text; reading ExecutionData variables can
   * raise LockedVariableException.
   */
  public String needToRunOpatchUpgradeStep(ExecutionData executionData) throws LockedVariableException;

  /**
   * The reason argument is a mutable StringBuffer, so text the implementation appends is visible
   * to the caller after return; the other reason-taking checks follow the same pattern.
   */
  public boolean checkIfInventoryCollectionHasHappened(ExecutionContext executionContext, int tindexOfOHForUpgrade, StringBuffer reason)
    throws java.sql.SQLException;

  /**
   * Both flags are immutable Boolean objects passed by value, so the method cannot report results
   * back through them, and either may be null.
   */
  public void checkPatchTypesAndSetRD(ExecutionContext executionContext, int index, Boolean isOpatchOrEM, Boolean isSchemaPatch)
    throws PAFException, java.sql.SQLException;

  public boolean checkUserHaveOperatorPrivilegeGeneric(ExecutionContext executionContext, String targetName, StringBuffer reason)
    throws java.sql.SQLException, PAFException;

  public void checkIfAgentsAreReachable(ExecutionContext executionContext, int tindexOfOHForUpgrade, StringBuffer reason)
    throws java.sql.SQLException;

  public boolean checkPatchAndPatchsetCombination();

  public void checkForTargetPatchSetCompatibility(ExecutionData executionData, int targetIndex) throws LockedVariableException;

  public void fixOracleHomePathInRD(ExecutionData executionData, int targetIndex) throws LockedVariableException;

  public java.util.Vector getTargetPropListForInstances(Connection conn, Set verifiedTargets, String siteTargetListName)
    throws ProcedureException;

  /**
   * Its Vector parameter has the same raw type that getTargetPropListForInstances returns, so the
   * compiler checks no element types.
   */
  public boolean checkOperatorPrivilegeForTargets(ExecutionContext executionContext, java.util.Vector verifiedTargets,
                                                  StringBuffer reason) throws ProcedureException, java.sql.SQLException,
                                                                              PAFException;

  public void checkForTargetPatchSetCompatibility(ExecutionContext executionContext, int targetIndex, StringBuffer reason)
    throws LockedVariableException;

  public Object executeOHPreProcessor(ExecutionContext executionContext, String subaction, String subactionCtx, Target tgt)
    throws ProcedureException;
}
