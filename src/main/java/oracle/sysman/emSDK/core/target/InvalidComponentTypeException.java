package oracle.sysman.emSDK.core.target;

/**
 * This exception indicates that a component type is invalid.
 */
public class InvalidComponentTypeException extends EntityException
{

  /**
   * There are no constructors declared, so only the implicit no-argument one exists.
   */
  private static final long serialVersionUID = 1L;
}
