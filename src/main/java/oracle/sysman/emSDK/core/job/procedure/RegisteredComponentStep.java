package oracle.sysman.emSDK.core.job.procedure;

/**
 * A job step that requires a registered component
 */
public interface RegisteredComponentStep extends JobStep
{
  /**
   * The variable that pulls its value from a registered component.
   * 
   * @return The variable
   */
  public VariableDef getComponentVariableDef();
}
