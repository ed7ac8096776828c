package oracle.sysman.emSDK.core.paf;

import java.io.Serializable;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/* _OCCS_LOOK_ = final
 *
 * OCCS Generated check box flag. Do not modify this comment
 * for classes derived from generic classes
 */

/* DO NOT EDIT THIS */

/**
 ****************************************************************************
 * Enumeration StepType - identifies the type of a Step.
 **/
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class StepType implements Serializable
{
  /**************************************************************************
   * Members
   **/
  // static members for returning StepTypes to user
  public static final StepType ROLLING_PHASE     = new StepType("RollingPhase");
  public static final StepType PARALLEL_PHASE    = new StepType("ParallelPhase");
  public static final StepType COMPUTATIONAL_STEP    = new StepType("ComputationalStep");
  public static final StepType MANUAL_STEP    = new StepType("ManualStep");
  public static final StepType GENERIC_COMPONENT_STEP    = new StepType("GenericComponentStep");
  public static final StepType DIRECTIVE_STEP    = new StepType("DirectiveStep");
  public static final StepType REGISTERED_COMPONENT_STEP    = new StepType("RegisteredComponentStep"); 
  public static final StepType JOB_STEP    = new StepType("JobStep");
  public static final StepType HOST_COMMAND_STEP    = new StepType("HostCommandStep");
  public static final StepType GROUP             = new StepType("Group");
  public static final StepType NOTIFICATION_STEP = new StepType("NotificationStep");

  private final String    name;

  /**************************************************************************
   *
   * Constructors
   *
   **************************************************************************/

  /*************************************************************************
   * Constructor - used privately to create constants
   **/
  private StepType(String typeName)
  {
    name = typeName;
  }

  /**************************************************************************
   * getLibraryStepTypes
   **/
  public static StepType[] getLibraryStepTypes()
  {
    return new StepType[]{
      StepType.GENERIC_COMPONENT_STEP,
      StepType.DIRECTIVE_STEP,
      StepType.JOB_STEP};
  }

  /**************************************************************************
   * overriden toString - returns a string representation
   **/
  public String toString()
  {
    return name;
  }

}
