/*
 * Checked exception thrown by AgentDeployManager and AgentDeploy; getMessage returns the stored
 * message, deferring to Exception when it is null.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

public class AgentDeployException extends java.lang.Exception{  private String m_msg;  public AgentDeployException(String msg)  {    super(msg);    this.m_msg = msg;  }  public String getMessage()  {    if(m_msg == null)    {      return super.getMessage();    }    return m_msg;  }}
