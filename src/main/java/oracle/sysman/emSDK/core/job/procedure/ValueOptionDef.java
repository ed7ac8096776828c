package oracle.sysman.emSDK.core.job.procedure;

import oracle.sysman.emSDK.core.job.Displayable;

/**
 * If the value of a property or variable is restricted to a limited range
 * of values, these choices for these values are represented via
 * value option definitions.
 *
 */
public interface ValueOptionDef extends Displayable
{
  /**
   * Get value of the current option definition object.
   * @return the value of the current option definition object
   */
  public String getValue();
}
