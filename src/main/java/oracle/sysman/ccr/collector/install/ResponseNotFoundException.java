package oracle.sysman.ccr.collector.install;

/**
 * The response file to read is not there: its name, and the reason.
 */
class ResponseNotFoundException extends ConfigCommandException
{
  ResponseNotFoundException(String[] args)
  {
    super(ConfigResponseMsgID.OCM_RESPONSE_NOT_FOUND, args, 4);
  }
}
