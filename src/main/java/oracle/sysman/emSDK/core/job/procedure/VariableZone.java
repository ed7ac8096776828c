package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

import oracle.sysman.emSDK.core.job.Displayable;

/**
 * A Variable Zone groups variables together. This can be used to define variables that
 * are similar in nature, (ex. Director Variables, vs Page Variables, Thread Variables etc...).
 */
public interface VariableZone extends BaseElement, Displayable
{
  /**
   * Gets a list of variables in this container
   * @return the list of variables.
   */
  public List<VariableDef> getVariables();
}
