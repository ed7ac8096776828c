package oracle.sysman.core.common.server;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Aborts the startup of a server: thrown by a checkpoint, or by the startup handler when a
 * service that may not fail does.
 */
public class ServerStartUpException extends EMException
{
  private static final long serialVersionUID = 1L;

  public ServerStartUpException(ErrorID errorID, Object... arguments)
  {
    super(errorID, arguments);
  }

  public ServerStartUpException(ErrorID errorID, Throwable cause, Object... arguments)
  {
    super(errorID, cause, arguments);
  }

  public ServerStartUpException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
