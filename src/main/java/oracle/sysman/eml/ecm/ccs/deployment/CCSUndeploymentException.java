/*
 * Checked undeployment error built on NLSException. The message-id constructors pass the shared
 * CCS resource bundle along with the id and arguments. The message-and-cause constructor does not.
 */
package oracle.sysman.eml.ecm.ccs.deployment;

import oracle.sysman.comm.ecm.trk.NLSException;
import oracle.sysman.eml.ecm.ccs.CCSUtil;

public class CCSUndeploymentException extends NLSException
{
  protected final static long serialVersionUID = -1L;

  /**
   * Read once from CCSUtil when the class loads, and shared by both message-id constructors.
   */
  private static String messageBundle = CCSUtil.getCCSResourceBundle();

  /**
  * Constructor with error message String, message key and arguments
  */
  public CCSUndeploymentException(String message, String messageId, Object[] argsOptional)
  {
    super(message, messageBundle, messageId, argsOptional);
  }

  /**
  * Constructor with error message String and throwable
  */
  public CCSUndeploymentException(String message, String messageId, Object[] argsOptional, Throwable cause)
  {
    super(message, messageBundle, messageId, argsOptional, cause);
  }
  
  public CCSUndeploymentException(String message, Throwable e)
  {
    // Passes null for both bundle and message id, leaving just the message and cause.
    super(message, null, null, e);
  }
}
