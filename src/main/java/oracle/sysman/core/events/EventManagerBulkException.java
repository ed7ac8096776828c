/*
 * Exception carrying a list of per-issue ErrorInstance entries alongside the usual message,
 * bundle, NLS ID, arguments and error code; it is always built with a null cause.
 */
package oracle.sysman.core.events;

import java.util.List;

import oracle.sysman.emInternalSDK.core.common.events.exceptions.EventSystemBaseException;

public class EventManagerBulkException extends EventSystemBaseException
{
  private List<ErrorInstance> mErrors = null;
  
  public EventManagerBulkException(String msg, String resourceBundle, String nlsID, 
                               String[] args, List<ErrorInstance> errors, int errorCode)
  {
    super(msg, resourceBundle, nlsID, args, null, errorCode);
    mErrors = errors;
  }
  
  public List<ErrorInstance> getErrors()
  {
    return mErrors;
  }
  
}
