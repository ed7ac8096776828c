package oracle.sysman.ccr.collector.install;

/**
 * The command line holds an unknown qualifier or too many arguments.
 */
class SyntaxException extends ConfigCommandException
{
  SyntaxException()
  {
    super(ConfigResponseMsgID.OCM_SYNTAX_ERR, 1);
  }
}
