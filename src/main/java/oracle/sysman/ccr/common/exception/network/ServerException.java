/*
 * Checked exception for a failure on the server's side; it carries only a message.
 */
package oracle.sysman.ccr.common.exception.network;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * The server failed.
 */
public class ServerException extends CCRException
{
  public ServerException(String message)
  {
    super(message);
  }
}
