/*
 * Stand-in for the web services manager's oracle.wsm.log.model.LogAssertion: the assertion that logs the messages of a web service. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.log.model;

import oracle.wsm.policy.model.impl.SimpleAssertion;

public class LogAssertion extends SimpleAssertion
{
  private MessageLog m_msgLog;

  /** What it logs, or null when it logs nothing. */
  public MessageLog getMsgLog()
  {
    return m_msgLog;
  }

  public void setMsgLog(MessageLog msgLog)
  {
    m_msgLog = msgLog;
  }
}
