/*
 * Checked exception for IAM validation failures that can carry a resource bundle key beside its
 * message.
 */
package oracle.sysman.emas.model.iam.common;

public class IAMValidationException extends Exception
{
  /**
   * Null until setRbKey is called.
   */
  private String rbKey = null;

  public IAMValidationException(String message)
  {
    super(message);
  }

  public IAMValidationException(String message, Throwable th)
  {
    super(message, th);
  }

  public void setRbKey(String param)
  {
    rbKey = param;
  }

  public String getRbKey()
  {
    return rbKey;
  }
}
