package oracle.sysman.core.events;

import oracle.sysman.emInternalSDK.core.common.events.exceptions.EventSystemBaseException;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;

public class EventManagerException extends EventSystemBaseException
{  
  /**
   * Variant that also records a numeric error code, which EventUpdateStatus copies from the
   * exception.
   */
  public EventManagerException(String msg, String resourceBundle, String nlsID, 
                               String[] args, Throwable cause, int errorCode)
  {
    super(msg, resourceBundle, nlsID, args, cause, errorCode);
  }
  
  /**
   * Construct an EventManager-based message with
   * @param   msg         An English message.
   * @param   resourceBundle
   *                      Name of the resource bundle containg strings to be
   *                      localized.
   * @param   nlsID       NLS string id to be localized.  Could be null.
   * @param   args        NLS arguments. Could be null.
   * @param   cause       A Throwable which is the cause for this exception.
                          Could also be null.
   */
  public EventManagerException(String msg, String resourceBundle, String nlsID, String[] args,
                                  Throwable cause)
  {
    super(msg, resourceBundle, nlsID, args, cause);
  }
  
  /**
   * Construct an exception from an existing ExceptionMessage with a cause.
   *
   * @param   msg     The ExceptionMessage to base this exception on.
   * @param   cause   Throwable, 
   */
  public EventManagerException(ExceptionMessage msg, Throwable cause)
  {
    super(msg, cause);
  }

  /**
   * Construct an exception with the given cause.
   * @param   cause       A Throwable describing the error.  Could
   *                      be null.
   */
  public EventManagerException(Throwable cause)
  {
    super(cause);
  }
  
}
