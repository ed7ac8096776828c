package oracle.sysman.emInternalSDK.cfw.core.request;

import java.io.Serializable;

/**
 * A line that a step of a request's processing writes to the request's log, with its kind.
 */
public class RequestStepLog implements Serializable
{
  /**
   * The kinds of lines of a request's log.
   */
  public enum LogType
  {
    INFO,
    WARNING,
    ERROR
  }

  private final String m_log;
  private final LogType m_logType;

  public RequestStepLog(String log, LogType logType)
  {
    m_log = log;
    m_logType = logType;
  }

  public String getLog()
  {
    return m_log;
  }

  public LogType getLogType()
  {
    return m_logType;
  }
}
