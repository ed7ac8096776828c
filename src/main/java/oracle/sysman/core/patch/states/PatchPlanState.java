package oracle.sysman.core.patch.states;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.patch.PlanDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PatchDeployabilityContext;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.DBOperationFailedException;
import oracle.sysman.emInternalSDK.core.patch.exception.IncompatibleException;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.PlanDeployException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class that represents the state of the Plan Deployer
 */
public abstract class PatchPlanState
{
  private Logger LOGGER = Logger.getLogger(PatchPlanState.class);
  protected PlanDeployStatus.State state;

  public PlanDeployStatus.State getState()
  {
    return state;
  }

  public ExecutionInstance deploy(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    try {
      return plan.deploy(this, schedule);
    }
    catch (IllegalAccessException ie) {
      LOGGER.severe("Unknown error occurred", ie);
      return null;
    }
  }

  public ExecutionInstance rescheduleDeploy(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException,
                                                                             SubmitFailedException
  {
    try {
      return plan.rescheduleDeploy(this, schedule);
    }
    catch (IllegalAccessException ie) {
      LOGGER.severe("Unknown error occurred", ie);
      return null;
    }
  }

  public ExecutionInstance analyzeTargets(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException,
                                                                            SubmitFailedException
  {
    try {
      return plan.analyzeTargets(this, schedule);
    }
    catch (IllegalAccessException ie) {
      LOGGER.severe("Unknown error occurred", ie);
      return null;
    }
  }

  public ExecutionInstance preDeploy(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    try {
      return plan.preDeploy(this, schedule);
    }
    catch (IllegalAccessException ie) {
      LOGGER.severe("Unknown error occurred", ie);
      return null;
    }
  }

  public ExecutionInstance reschedulePreDeploy(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    try {
      return plan.reschedulePreDeploy(this, schedule);
    }
    catch (IllegalAccessException ie) {
      LOGGER.severe("Unknown error occurred", ie);
      return null;
    }

  }

  public ExecutionInstance revert(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    try {
      return plan.revert(this, schedule);
    }
    catch (IllegalAccessException ie) {
      LOGGER.severe("Unknown error occurred", ie);
      return null;
    }
  }

  public ExecutionInstance rescheduleRevert(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException,
                                                                            SubmitFailedException
  {
    try {
      return plan.rescheduleRevert(this, schedule);
    }
    catch (IllegalAccessException ie) {
      LOGGER.severe("Unknown error occurred", ie);
      return null;
    }
  }

  public ExecutionInstance restore(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException
  {
    try {
      return plan.restore(this, schedule);
    }
    catch (IllegalAccessException ie) {
      LOGGER.severe("Unknown error occurred", ie);
      return null;
    }
  }

  public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException, InvalidInstanceException
  {
    try {
      plan.cancelScheduledExecutionInstance(this);
    }
    catch (IllegalAccessException ie) {
      LOGGER.severe("Unknown error occurred", ie);
    }
  }

  @Override
  public int hashCode()
  {
    return 0;
  }

  public boolean equals(Object object)
  {
    if ((object instanceof PatchPlanState) && (this.state == ((PatchPlanState) object).state))
      return true;
    else
      return false;
  }

  public String toString()
  {
    return this.getClass().getName() + "@" + Integer.toHexString(this.hashCode());
  }

  public void setDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException
  {
  }

  public void updateDeploymentOptions(PlanDeployerImpl plan, DeploymentOption deplOpts) throws OperationNotApplicableException, PlanDeployException
  {
    try {
      plan.updateDeploymentOptions(this, deplOpts);
    }
    catch (IllegalAccessException ie) {
      LOGGER.severe("Unknown error occurred", ie);
    }
  }

  public void getAnalysisResults(PlanDeployerImpl plan) throws InvalidInstanceException, OperationNotApplicableException
  {
    try {
      plan.getAnalysisResults(this);
    }
    catch (IllegalAccessException e) {
      LOGGER.severe("Unknown error occurred", e);
    }
  }

  public void getDeploymentResults(PlanDeployerImpl plan) throws InvalidInstanceException, OperationNotApplicableException
  {
    try {
      plan.getDeploymentResults(this);
    }
    catch (IllegalAccessException e) {
      LOGGER.severe("Unknown error occurred", e);
    }
  }

  protected void changeState(PlanDeployerImpl plan, PatchPlanState oldState, PatchPlanState newState)
  {
    try {
      plan.changeState(oldState, newState);
    }
    catch (IllegalAccessException e) {
      LOGGER.severe("Unknown error occurred", e);
    }
  }

  public PlanDeployStatus getStatus(PlanDeployerImpl plan) throws InvalidInstanceException
  {
    try {
      return plan.getStatus(this);
    }
    catch (IllegalAccessException e) {
      LOGGER.severe("Unknown error occurred", e);
      return null;
    }
  }

  public void saveStatus(PlanDeployerImpl plan, PlanDeployStatus status) throws PatchingCentralFwkException
  {
    try {
      plan.saveStatus(this, status);
    }
    catch (IllegalAccessException e) {
      LOGGER.severe("Unknown error occurred", e);
    }
  }

  public void setTargetsWithCredentials(PlanDeployerImpl plan, Set<Target> targets) throws PatchingCentralFwkException, OperationNotApplicableException
  {
    try {
      plan.setTargetsWithCredentials(this, targets);
    }
    catch (IllegalAccessException e) {
      LOGGER.severe("Unknown error occurred", e);
    }
  }

  public boolean checkDeployability(PlanDeployerImpl plan, PatchDeployabilityContext deplContext) throws IncompatibleException, OperationNotApplicableException
  {
    try {
      return plan.checkDeployability(this, deplContext);
    }
    catch (IllegalAccessException e) {
      LOGGER.severe("Unknown error occurred", e);
      return false;
    }
  }

  public Set<Target> getTargetsSuccessfullyAnalyzed(PlanDeployerImpl plan, Map<Target, Map<OracleHome, List<PrereqResult>>> analysisResults) throws
                                                                                                                       InvalidInstanceException,
                                                                                                                       OperationNotApplicableException
  {
    try {
      return plan.getTargetsSuccessfullyAnalyzed(this, analysisResults);
    }
    catch (IllegalAccessException e) {
      LOGGER.severe("Unknown error occurred", e);
      return Collections.emptySet();
    }
  }

  public Set<Target> getTargetsSuccessfullyDeployed(PlanDeployerImpl plan,
                                                    Map<Target, Map<OracleHome, List<PrereqResult>>> deploymentResults) throws InvalidInstanceException,
                                                                                                                               OperationNotApplicableException
  {
    try {
      return plan.getTargetsSuccessfullyDeployed(this, deploymentResults);
    }
    catch (IllegalAccessException e) {
      LOGGER.severe("Unknown error occurred", e);
      return Collections.emptySet();
    }
  }

  public static PatchPlanState valueOf(PlanDeployStatus.State state)
  {
    switch (state) {
      case READY:
        return new PatchPlanReady();
      case ANALYZING_TARGETS_SCHEDULED:
        return new PatchPlanAnalyzeScheduled();
      case ANALYZING_TARGETS:
        return new PatchPlanAnalyzingTargets();
      case ANALYZE_TARGETS_SUCCEEDED:
        return new PatchPlanAnalyzeTargetsSucceeded();
      case ANALYZE_TARGETS_FAILED:
        return new PatchPlanAnalyzeTargetsFailed();
      case PRE_DEPLOY_SCHEDULED:
        return new PatchPlanPreDeployScheduled();
      case PRE_DEPLOYING:
        return new PatchPlanPreDeploying();
      case PRE_DEPLOY_SUCCEEDED:
        return new PatchPlanPreDeploySucceeded();
      case PRE_DEPLOY_FAILED:
        return new PatchPlanPreDeployFailed();
      case DEPLOY_SCHEDULED:
        return new PatchPlanDeployScheduled();
      case DEPLOYING:
        return new PatchPlanDeploying();
      case DEPLOY_SUCCEEDED:
        return new PatchPlanDeploySucceeded();
      case DEPLOY_FAILED:
        return new PatchPlanDeployFailed();
      case REVERT_SCHEDULED:
        return new PatchPlanRevertScheduled();
      case REVERTING:
        return new PatchPlanReverting();
      case REVERT_SUCCEEDED:
        return new PatchPlanRevertSucceeded();
      case REVERT_FAILED:
        return new PatchPlanRevertFailed();
      case RESTORING:
        return new PatchPlanRestoring();
      case RESTORE_SCHEDULED:
        return new PatchPlanRestoreScheduled();
      case RESTORE_SUCCEEDED:
        return new PatchPlanRestoreSucceeded();
      case RESTORE_FAILED:
        return new PatchPlanRestoreFailed();
      default: return null;
    }
  }

  public void saveAnalysisResults(PlanDeployerImpl plan,
                                  Map<Target, Map<OracleHome, List<PrereqResult>>> analysisResults) throws DBOperationFailedException, MissingDataException
  {
    try {
      plan.saveAnalysisResults(this, analysisResults);
    }
    catch (IllegalAccessException e) {
      LOGGER.severe("Unknown error occurred", e);
    }
  }

  public void saveDeploymentResults(PlanDeployerImpl plan,
                                    Map<Target, Map<OracleHome, List<PrereqResult>>> deploymentResults) throws DBOperationFailedException, MissingDataException
  {
    try {
      plan.saveDeploymentResults(this, deploymentResults);
    }
    catch (IllegalAccessException e) {
      LOGGER.severe("Unknown error occurred", e);
    }
  }

  public ExecutionInstance rescheduleAnalyze(PlanDeployerImpl plan, final Schedule schedule) throws OperationNotApplicableException, MissingDataException,
                                                                           SubmitFailedException
  {
    try {
      return plan.rescheduleAnalyze(this, schedule);
    }
    catch (IllegalAccessException ie) {
      LOGGER.severe("Unknown error occurred", ie);
      return null;
    }
  }
}
