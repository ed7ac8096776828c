/*
 * Maps each kind of job step to a short name and looks a kind up by that name through a map that
 * is built once, when the enum loads.
 */
package oracle.sysman.emSDK.core.job.procedure;

import java.util.HashMap;
import java.util.Map;

/**
 * This contains the type of job step
 */
public enum StepType
{
  COMPUTATIONAL_STEP("computeStep"),

  DIRECTIVE_STEP("directiveStep"),

  GENERIC_COMPONENT_STEP("componentStep"),

  REGISTERED_COMPONENT_STEP("registeredComponentStep"),

  GROUP_STEP("groupStep"),

  HOST_COMMAND_STEP("hostCommandStep"),

  JOB_STEP("jobStep"),

  PROC_STEP("procedureStep"),

  DYNAMIC_PROC_STEP("dynamicProcedureStep"),

  MANUAL_STEP("manualStep"),

  NOTIFICATION_STEP("notificationStep"),

  /**
   * All three phase kinds share the name "phase", so a lookup by that name cannot tell them apart.
   */
  PARALLEL_PHASE_STEP("phase"),

  ROLLING_PHASE_STEP("phase"),

  DYNAMIC_PHASE_STEP("phase"),

  FILE_TRANSFER_STEP("fileTransferStep"),

  REST_STEP("restStep");

  private static Map<String, StepType> s_stepTypes;

  private String                       m_stepType;
  
  static
  {
    s_stepTypes = new HashMap<String, StepType>();
    StepType[] values = StepType.values();
    for( StepType s : values )
    {
      // Keyed by the short name; values() runs in declaration order and put replaces, so "phase"
      // ends up mapped to DYNAMIC_PHASE_STEP.
      s_stepTypes.put(s.toString(), s);
    }
  }
  /**
   * Create a new StepType container.
   * @param stepType The name of the step
   */
  private StepType(String stepType)
  {
    m_stepType = stepType;
  }

  public static StepType getStepType( String stepType )
  {
    // Returns null for a name that no constant uses, and for null itself.
    return s_stepTypes.get(stepType);
  }
  
  /**
   * String representation
   * @return A String representation
   */
  public String toString()
  {
    return m_stepType;
  }
}
