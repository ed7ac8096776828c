/*
 * Unchecked exception with no message or cause, so callers need not declare it.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

public class ConnectionTimeoutException extends RuntimeException
{
  
  public ConnectionTimeoutException()
  {
    super();
  }
  
  
}
