package oracle.sysman.emSDK.sec.targetauth.emas;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * The MBean server of a target's application server can't be reached: an error for the user, with
 * a concise and a detailed message and the failure that caused it. Unchecked, so it can be
 * thrown through methods that do not declare it.
 */
public class MBeanSvrUnreachableException extends EMApplicationException
{
  public MBeanSvrUnreachableException(LocalizedMessage conciseMsg, LocalizedMessage detailMsg, Throwable cause)
  {
    super(MessageType.ERROR, conciseMsg, detailMsg, cause);
  }
}
