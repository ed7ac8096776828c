package oracle.sysman.ccr.collector.install;

import oracle.sysman.ccr.common.ResourceID;

/**
 * A qualifier or a prompt is missing its value.
 */
class InsufficientArgumentsException extends ConfigCommandException
{
  InsufficientArgumentsException()
  {
    super(ConfigResponseMsgID.OCM_MISSING_ARG_VALUE, 3);
  }

  InsufficientArgumentsException(ResourceID missingMsgID)
  {
    super(missingMsgID, 3);
  }
}
