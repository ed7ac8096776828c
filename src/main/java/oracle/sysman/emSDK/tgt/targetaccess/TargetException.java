/*
 * Checked exception for target lookups that carries an int code: NO_SUCH_TARGET for a missing
 * target, SQL_EXCEPTION for a wrapped database error.
 */
package oracle.sysman.emSDK.tgt.targetaccess;

public class TargetException extends Exception
{
  private static final long serialVersionUID = 1L;
  public static int NO_ERROR = 0;
  public static int NO_SUCH_TARGET = 1;
  public static int SQL_EXCEPTION = 100;

  private int m_code = NO_ERROR;
  public TargetException(int code, String message, Throwable cause)
  {
    super(message, cause);
    m_code = code;
  }

  public int getCode()
  {
    return m_code;
  }
}
