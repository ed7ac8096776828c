package oracle.sysman.ccr.collector.install;

import oracle.sysman.ccr.common.MessageBundle;
import oracle.sysman.ccr.common.ResourceID;

/**
 * A command of the response file utility failed: the message, and the exit code the
 * utility ends with.
 */
public class ConfigCommandException extends ConfigResponseException
{
  static MessageBundle s_msgBundle = MessageBundle.getInstance("oracle.sysman.ccr.collector.install.ConfigResponse");

  private int m_iExitCode;

  public ConfigCommandException(ResourceID msgID, Object[] args, int exitCode)
  {
    super(s_msgBundle.getMessage(msgID, false, args));
    m_iExitCode = exitCode;
  }

  public ConfigCommandException(ResourceID msgID, int exitCode)
  {
    super(s_msgBundle.getMessage(msgID, false));
    m_iExitCode = exitCode;
  }

  public ConfigCommandException(String message, int exitCode)
  {
    super(message);
    m_iExitCode = exitCode;
  }

  public int exitCode()
  {
    return m_iExitCode;
  }
}
