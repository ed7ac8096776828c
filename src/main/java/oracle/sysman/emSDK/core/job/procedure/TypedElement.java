package oracle.sysman.emSDK.core.job.procedure;

import oracle.sysman.emSDK.core.job.Displayable;

/**
 * Just like a BaseElement, but now, we also add a getTypeName() method()
 */
  public interface TypedElement extends BaseElement, Displayable
{
  /**
   * Get the name of the type for the element
   *
   * @return A type name.
   */
  public String getTypeName();
}
