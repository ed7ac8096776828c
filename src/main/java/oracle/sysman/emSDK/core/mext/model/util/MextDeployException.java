/*
 * Deployment-specific metric extension exception that adds a set of error-code constants and
 * otherwise passes each constructor straight to MextAbstractException.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

public class MextDeployException extends MextAbstractException implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  /**
   * These codes are meant for the errorCode argument of the two- and three-argument constructors;
   * the constructors that take only a message or only a cause fall back to UNEXPECTED_ERROR.
   */
  public static final String INVALID_STATUS = "INVALID_STATUS";  
  public static final String AGENT_NOT_MONITORING = "AGENT_NOT_MONITORING";
  public static final String AGENT_ERROR = "AGENT_ERROR";
  public static final String ALREADY_DEPLOYED = "ALREADY_DEPLOYED";
  public static final String NOT_DEPLOYED = "NOT_DEPLOYED";
  public static final String ALREADY_ATTACHED = "ALREADY_ATTACHED";
  public static final String NOT_ATTACHED = "NOT_ATTACHED";
  public static final String TARGETS_ATTACHED = "TARGETS_ATTACHED";
  public static final String INVALID_OPERATION_TYPE = "INVALID_OPERATION_TYPE";  
  public static final String MULTIPLE_TARGET_TYPE = "MULTIPLE_TARGET_TYPE";
  public static final String INVALID_OPERATIONID = "INVALID_OPERATIONID";
  public static final String INVALID_COLLECTIONS = "INVALID_COLLECTIONS";
  public static final String INSUFFICIENT_PRIVILEGE = "INSUFFICIENT_PRIVILEGE";
  public static final String AGENT_TARGET_LINK_BROKEN = "AGENT_TARGET_LINK_BROKEN";
  
  /**
   * Keeps the base class's fixed generic message and attaches the cause through it.
   */
  public MextDeployException(Throwable cause)
  {
    super(cause);
  }

  public MextDeployException(String msg)
  {
    super(msg);
  }

  public MextDeployException(String errorCode, String msg)
  {
    super(errorCode, msg);
  }
  
  public MextDeployException(String errorCode, String msg, Throwable cause)
  {
    super(errorCode, msg, cause);
  }
}
