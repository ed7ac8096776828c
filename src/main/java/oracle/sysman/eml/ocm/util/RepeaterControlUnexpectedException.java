package oracle.sysman.eml.ocm.util;

/**
 * This exception is thrown when an unexpected error is detected during Repeater handling.
 */
public class RepeaterControlUnexpectedException extends Exception
{
  /**
   * Marks failures that signal a broken setup rather than a repeater configuration problem.
   */
  private static final long serialVersionUID = 1L;

  public RepeaterControlUnexpectedException(String msg, Throwable e)
  {
    super(msg, e);
  }
  
  public RepeaterControlUnexpectedException(String msg)
  {
    super(msg);
  }
}
