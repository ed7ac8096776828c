package oracle.sysman.connector.common.config;

/**
 * Type class for Duplicated Property.
 */
public final class DuplicatePropertyException extends Exception
{
  /**
   * Constructor DuplicatePropertyException
   *
   * Params:   void
   *
   */
  public DuplicatePropertyException()
  {
    super();
  }

  /**
   * Constructor DuplicatePropertyException
   *
   * Params:   String msg
   *
   */
  public DuplicatePropertyException(String msg)
  {
    super(msg);
  }
}
