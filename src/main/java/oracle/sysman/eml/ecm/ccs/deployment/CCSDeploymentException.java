/*
 * Checked deployment error built on NLSException. The message-id constructors pass the shared CCS
 * resource bundle along with the id and its arguments. The message-and-cause constructor passes
 * null for both bundle and id.
 */
package oracle.sysman.eml.ecm.ccs.deployment;

import oracle.sysman.comm.ecm.trk.NLSException;
import oracle.sysman.eml.ecm.ccs.CCSUtil;

public class CCSDeploymentException extends NLSException
{
  protected final static long serialVersionUID = -1L;

  /**
   * Read once from CCSUtil when the class loads, and shared by both message-id constructors.
   */
  private static String messageBundle = CCSUtil.getCCSResourceBundle();

  /**
  * Constructor with error message String, message key and arguments
  */
  public CCSDeploymentException(String message, String messageId, Object[] argsOptional)
  {
    super(message, messageBundle, messageId, argsOptional);
  }

  /**
  * Constructor with error message String and throwable
  */
  public CCSDeploymentException(String message, String messageId, Object[] argsOptional, Throwable cause)
  {
    super(message, messageBundle, messageId, argsOptional, cause);
  }
  
  public CCSDeploymentException(String message, Throwable e)
  {
    super(message, null, null, e);
  }
}
