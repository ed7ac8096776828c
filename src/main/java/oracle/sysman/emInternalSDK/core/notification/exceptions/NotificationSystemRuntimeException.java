package oracle.sysman.emInternalSDK.core.notification.exceptions;

import java.util.Locale;

/**
 * Runtime Exception thrown by the Notification System APIs
 */
public class NotificationSystemRuntimeException extends RuntimeException {

  /**
   * Serialization id; keep it fixed while serialized forms must stay compatible.
   */
  private static final long serialVersionUID = 2001L;

  /**
   * Constructs a new Notification System Exception with the
   * specified detail message.
   *
   * @param msg - message
   */
  public NotificationSystemRuntimeException(String msg)
  {
    super(msg);
  }

  /**
   * Constructs a new Notification System Exception with the
   * specified detail message and cause.
   *
   * @param msg - message
   * @param t   - throwable
   */
  public NotificationSystemRuntimeException(String msg, Throwable t)
  {
    super(msg, t);
  }

  /**
   * The locale is ignored and the plain detail message is returned.
   */
  public String getMessage(Locale locale)
  {
    return getMessage();
  }
}
