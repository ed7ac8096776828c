package oracle.sysman.emSDK.core.job.procedure.ui;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.execution.StepState;

/**
 * Represents a node in the tree table of procedure execution artifacts
 * (e.g., steps, blocks, iterations, etc).
 *
 */
public interface PAFExecutionArtifact
{
  /**
   * @return list of child artifacts, empty when no children
   */
  public List<PAFExecutionArtifact> getChildren();

  /**
   * @return step state for this step
   */
  public StepState getStepState();

  /**
   * @return list of actions for this step state
   */
  public List<PAFExecutionAction> getActions();

  /**
   * Adds the child artifact to this node, the ADF tree node will be created
   * and linked to this node.
   *
   * @param child child artifact
   */
  public void addChild(PAFExecutionArtifact child);
}
