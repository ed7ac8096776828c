package oracle.sysman.emInternalSDK.core.notification.exceptions;

import java.util.Locale;

/**
 * Exception to indicate errors with notification related operations.
 * {@code
 *   try {
 *     notificationService.createRule(rule);
 *   } catch (NotificationSystemException ex) {
 *     switch(ex.getErrorCode())
 *     {
 *       case UNKNOWN:
 *       {
 *         String msg = ex.getMessage();
 *         //Take appropriate action
 *         Logger.log(msg);
 *       } break;
 *       case MAX_LENGTH_EXCEEDED:
 *       {
 *         String msg = ex.getMessage();
 *         //Take appropriate action
 *         Logger.log(msg);
 *       } break;
 *       default:
 *       {
 *         String msg = ex.getMessage();
 *         //Take appropriate action
 *         Logger.log(msg);
 *       } break;
 *     }
 *   }
 * }
 *
 */

public class NotificationSystemException extends Exception
{

  private static final long serialVersionUID = 2000L;

  /**
   * Used to define the specific error code of this exception.
   * <UL>
   *   <LI>UNKNOWN - Used to designate all other errors which are not listed below.</LI>
   *   <LI>UNSUPPORTED_LOCALE - The locale of the notification is not supported by the Notification System.</LI>
   *   <LI>INVALID_EMAIL_ADDRESS - The email address entered is not of a valid format.</LI>
   *   <LI>MAX_LENGTH_EXCEEDED - The content passed in has exceeded the maximum size limit.</LI>
   * </UL>
   */
  public enum ErrorCode
  {
    UNKNOWN,
    UNSUPPORTED_LOCALE,
    INVALID_EMAIL_ADDRESS,
    MAX_LENGTH_EXCEEDED
  }

  /**
   * Starts as UNKNOWN so the constructors that take no error code still report a non-null code.
   */
  private ErrorCode mErrorCode = ErrorCode.UNKNOWN;

  public NotificationSystemException(String msg)
  {
    super(msg);
  }

  public NotificationSystemException(String msg, Throwable t)
  {
    super(msg, t);
  }

  /**
   * A null errorCode is stored as given, so getErrorCode can then return null.
   */
  public NotificationSystemException(String msg, ErrorCode errorCode)
  {
    super(msg);

    mErrorCode = errorCode;
  }

  public NotificationSystemException(String msg, ErrorCode errorCode, Throwable t)
  {
    super(msg, t);

    mErrorCode = errorCode;
  }

  /**
   * The locale is ignored; the message is the one passed in at construction.
   */
  public String getMessage(Locale locale)
  {
    return getMessage();
  }

  /**
   * Used to return the error code of this instance of NotificationSystemException
   * @return ErrorCode
   */
  public ErrorCode getErrorCode()
  {
    return mErrorCode;
  }
}
