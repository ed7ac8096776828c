package oracle.sysman.ccr.collector.install;

/**
 * The collector's settings or a response file could not be written.
 */
class ConfigWriteException extends ConfigCommandException
{
  ConfigWriteException(String reason)
  {
    super(ConfigResponseMsgID.OCM_CONFIG_WRITE_ERR, new String[] { reason }, 6);
  }
}
