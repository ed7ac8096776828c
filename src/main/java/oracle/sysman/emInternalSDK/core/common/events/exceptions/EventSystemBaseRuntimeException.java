/*
 * Unchecked counterpart of EventSystemBaseException: it keeps an ExceptionMessage for localized
 * text but carries no error code.
 */
package oracle.sysman.emInternalSDK.core.common.events.exceptions;

import java.util.Locale;

public class EventSystemBaseRuntimeException extends RuntimeException
{
  private ExceptionMessage mMsg;

  public EventSystemBaseRuntimeException(String msg, String resourceBundle, String nlsID, String[] args, Throwable cause)
  {
    super(msg, cause);
    this.mMsg = new ExceptionMessage(msg, resourceBundle, nlsID, args);
  }

  /**
   * The ExceptionMessage supplies the plain message text, so msg must not be null.
   */
  public EventSystemBaseRuntimeException(ExceptionMessage msg, Throwable cause) {
    super(msg.getMessage(), cause);
    this.mMsg = msg;
  }

  public ExceptionMessage getExceptionMessage() {
    return this.mMsg;
  }

  /**
   * Rendering follows ExceptionMessage.getLocalizedMessage, including its fallback to the plain
   * text.
   */
  public String getMessage(Locale locale)
  {
    return this.mMsg.getLocalizedMessage(locale);
  }
}
