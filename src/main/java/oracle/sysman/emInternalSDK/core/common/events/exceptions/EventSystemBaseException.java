/*
 * Checked base exception for the event system that pairs the plain message with an
 * ExceptionMessage for localized text and with an int error code. The code is either given
 * explicitly or taken from the cause: a SQLException's vendor code, or the code of a wrapped
 * EventSystemBaseException, otherwise 0. getMessage(Locale) hands off to the ExceptionMessage.
 * Constructors call the protected constructExceptionMsg and extractErrorCode, so subclasses that
 * override them change how every constructor fills the fields.
 */
package oracle.sysman.emInternalSDK.core.common.events.exceptions;

import java.sql.SQLException;
import java.util.Locale;

public class EventSystemBaseException extends Exception
{
  /**
   * Named negative error codes that callers can supply, for example through the errorCode
   * argument.
   */
  public static final int EVENT_QUEUE_LOCK_ERR_CODE = -20252;
  public static final int EVENT_SCN_LOCK_ERR_CODE = -20253;
  public static final int EVENT_IGNORE_ERR_CODE = -20254;
  public static final int EVENT_BUS_SETUP_ERR_CODE = -20259;
  public static final int EVENT_METADATA_ERR_CODE = -20390;
  public static final int EVENT_RECEIVER_ERR_CODE = -20391;
  public static final int EVENT_MANAGER_ERR_CODE = -20392;
  public static final int EVENT_MISC_ERR_CODE = -20393;
  @Deprecated
  public static final int EVENT_STALE_ERR_CODE = -200001;
  @Deprecated
  public static final int EVENT_BULK_ERR_CODE = -200002;
  protected ExceptionMessage mMsg;
  /**
   * Stays 0 when neither an explicit code nor a recognized cause supplies one.
   */
  protected int mErrCode = 0;

  public EventSystemBaseException(String msg, String resourceBundle, String nlsID, String[] args, Throwable cause) {
    super(msg, cause);
    constructExceptionMsg(msg, resourceBundle, nlsID, args);
    extractErrorCode(cause);
  }

  /**
   * The explicit errorCode is used as is; the cause is not consulted for a code.
   */
  public EventSystemBaseException(String msg, String resourceBundle, String nlsID, String[] args, Throwable cause, int errorCode) {
    super(msg, cause);
    constructExceptionMsg(msg, resourceBundle, nlsID, args);
    this.mErrCode = errorCode;
  }

  /**
   * msg must not be null, since its text becomes the superclass message.
   */
  public EventSystemBaseException(ExceptionMessage msg, Throwable cause) {
    super(msg.getMessage(), cause);
    this.mMsg = msg;
    extractErrorCode(cause);
  }

  /**
   * Copies the ExceptionMessage of a wrapped EventSystemBaseException so its localized text
   * survives the wrapping; for any other cause, or null, mMsg stays null.
   */
  public EventSystemBaseException(Throwable cause) {
    super(cause);
    if (cause != null) {
      if ((cause instanceof EventSystemBaseException))
        this.mMsg = ((EventSystemBaseException)cause).getExceptionMessage();
      else
        this.mMsg = null;
    }
    else {
      this.mMsg = null;
    }
    extractErrorCode(cause);
  }

  public ExceptionMessage getExceptionMessage() {
    return this.mMsg;
  }

  public int getErrorCode() {
    return this.mErrCode;
  }

  public String getMessage(Locale locale)
  {
    return this.mMsg.getLocalizedMessage(locale);
  }

  protected void constructExceptionMsg(String msg, String resourceBundle, String nlsID, String[] args)
  {
    this.mMsg = new ExceptionMessage(msg, resourceBundle, nlsID, args);
  }

  /**
   * Example: a SQLException with vendor code 1 sets mErrCode to 1, a wrapped event exception
   * passes on its own code, and any other cause leaves the current value.
   */
  protected void extractErrorCode(Throwable cause) {
    if (cause != null)
      if ((cause instanceof SQLException))
        this.mErrCode = ((SQLException)cause).getErrorCode();
      else if ((cause instanceof EventSystemBaseException))
        this.mErrCode = ((EventSystemBaseException)cause).getErrorCode();
  }
}
