package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.TargetStateImpl;

/**
 * This class combines the execution and meta-data information for a target step on an execution graph.
 */
public class TargetExecutionArtifactImpl extends PAFExecutionArtifactImpl
{
  /**
   * Constructor for a target step the supplied step state artifact.<br/>
   * <br/>
   * 
   * @param state - the step state artifact to be used during creation of the Execution Artifact object.<br/><br/>
   */
  public TargetExecutionArtifactImpl( StepState state )
  {
    super( state );
  }

  /**
   * Returns the target name.<br/>
   * <br/>
   * 
   * @return the target name.<br/><br/>
   */
  @Override
  public String getStepName()
  {
    // Assumes the wrapped state is a TargetStateImpl; any other state type fails this cast.
    return ( ( TargetStateImpl ) m_state ).getTargetName();
  }

  /**
   * Returns the target step's meta data description. Targets do not have a description.<br/>
   * <br/>
   *
   * @return null.<br/><br/>
   */
  @Override
  public NLSedString getDescription()
  {
    // Always null, so callers must handle a missing description for target steps.
    return null;
  }

  /**
   * Returns the target step's type.<br/>
   * <br/>
   * 
   * @return the target step's type.<br/><br/>
   */
  public String getTargetType()
  {
    return ( ( TargetStateImpl ) m_state ).getTargetType();
  }

  /**
   * Returns the facelets file name to be used when rendering the target step's artifact on a UI.<br/>
   * <br/>
   * 
   * @return String for relative facelets file name to be used during rendering on a UI.<br/><br/>
   */
  @Override
  public String getUiTemplate()
  {
    // Target steps are always rendered with the "parentArtifact" template.
    return "parentArtifact";
  }
}
