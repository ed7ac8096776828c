/*
 * Checked exception that the apply and delete handlers declare for missing privileges; each of its
 * four constructors passes message and cause straight to Exception.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.integration;

public class InsufficientPrivilegeException extends Exception
{
  public InsufficientPrivilegeException()
  {
    super();
  }
  
  public InsufficientPrivilegeException(String message)
  {
    super(message);
  }
  
  public InsufficientPrivilegeException(String message, Throwable cause)
  {
    super(message,cause);
  }  

  public InsufficientPrivilegeException(Throwable cause)
  {
    super(cause);
  }
}
