package oracle.sysman.emdrep.jobs.config.api;

/**
 * This interface represents a listener whose onParameterValueChanged() method is called when a value is added, dropped
 * or updated for a parameter.
 */
public interface ParameterValueChangedListener
{
  /**
   * This method is called when a parameter value is changed.
   * 
   * @param action modification action that occurred
   * @param parameterValue parameter value
   */
  public void onParameterValueChanged(final Action action, final ParameterValueForUpdate parameterValue);
}
