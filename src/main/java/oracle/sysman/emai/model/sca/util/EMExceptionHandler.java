/*
 * Turns the generic handleException calls into thrown EMSystemException instances, mapping the
 * message-type string onto the MessageType enum by constant name. The overloads differ only in
 * whether the concise and detailed messages arrive as literal text or as resource keys with
 * parameters, which EMResourceUtils resolves against the application bundle. None of the methods
 * returns normally.
 */
package oracle.sysman.emai.model.sca.util;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emai.model.sca.share.exception.ExceptionHandler;

public class EMExceptionHandler implements ExceptionHandler
{
  /**
   * For the app project, the messageTypeString should correspond to one of the
   * enum constants of the oracle.sysman.emSDK.app.exception.MessageType class 
   *
   */
  public void handleException(String messageTypeString,
                              String conciseMessage,
                              String detailedMessage,
                              Throwable initCause)
  {
    // Both messages are wrapped as literal text, with no bundle lookup.
    throw new EMSystemException(getEMMessageType(messageTypeString),
                                new LocalizedMessage(conciseMessage),
                                new LocalizedMessage(detailedMessage),
                                initCause);
  }

  public void handleException(String messageTypeString,
                              String conciseMessageId,
                              Object[] conciseParamArray,
                              String detailedMessage,
                              Throwable initCause)
  {
    // Only the concise message is a bundle key here; the detailed text is used as given.
    throw new EMSystemException(getEMMessageType(messageTypeString),
                                EMResourceUtils.getEMLocalizedMessage(conciseMessageId,conciseParamArray),
                                new LocalizedMessage(detailedMessage),
                                initCause);
  }

  public void handleException(String messageTypeString,
                              String conciseMessageId,
                              Object[] conciseParamArray,
                              String detailedMessageId,
                              Object[] detailedParamArray,
                              Throwable initCause)
  {
    throw new EMSystemException(getEMMessageType(messageTypeString),
                                EMResourceUtils.getEMLocalizedMessage(conciseMessageId,conciseParamArray),
                                EMResourceUtils.getEMLocalizedMessage(detailedMessageId,detailedParamArray),
                                initCause);
  }

  private MessageType getEMMessageType(String messageTypeString)
  {
    // Enum valueOf needs an exact constant name, so an unknown string throws
    // IllegalArgumentException and null throws NullPointerException, and that exception escapes in
    // place of the EMSystemException.
    return MessageType.valueOf(messageTypeString);
  }
}
