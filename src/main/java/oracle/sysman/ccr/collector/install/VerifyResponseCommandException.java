/*
 * Reports a response file that failed its verification, as a resource message with or without
 * arguments and the exit code the caller gives.
 */
package oracle.sysman.ccr.collector.install;

import oracle.sysman.ccr.common.ResourceID;

/**
 * A response file failed its verification.
 */
class VerifyResponseCommandException extends ConfigCommandException
{
  VerifyResponseCommandException(ResourceID msgID, int exitCode)
  {
    super(msgID, exitCode);
  }

  VerifyResponseCommandException(ResourceID msgID, Object[] args, int exitCode)
  {
    super(msgID, args, exitCode);
  }
}
