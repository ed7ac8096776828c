package oracle.sysman.ccr.collector.install;

/**
 * The collector's settings or a response file could not be read.
 */
class ConfigReadException extends ConfigCommandException
{
  ConfigReadException(String reason)
  {
    super(ConfigResponseMsgID.OCM_CONFIG_READ_ERR, new String[] { reason }, 5);
  }
}
