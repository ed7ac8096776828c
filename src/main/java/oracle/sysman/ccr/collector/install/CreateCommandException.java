/*
 * Reports that a response file could not be created, either as a resource message with arguments
 * or as the text of an HTTP server error, with the caller's exit code.
 */
package oracle.sysman.ccr.collector.install;

import oracle.sysman.ccr.common.ResourceID;
import oracle.sysman.ccr.netmgr.HTTPServerException;

/**
 * The response file could not be created.
 */
class CreateCommandException extends ConfigCommandException
{
  CreateCommandException(ResourceID msgID, Object[] args, int exitCode)
  {
    super(msgID, args, exitCode);
  }

  /**
   * Only the server exception's message text is passed on; the exception itself is not handed to
   * the superclass.
   */
  CreateCommandException(HTTPServerException cause, int exitCode)
  {
    super(cause.getMessage(), exitCode);
  }
}
