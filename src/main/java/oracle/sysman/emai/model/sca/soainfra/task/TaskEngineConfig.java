/*
 * Groups the configuration views of one task engine around a single engine model and MBean server
 * connection. Only the workflow configuration is ever built, lazily on its first request, from
 * those two values.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import javax.management.MBeanServerConnection;

public class TaskEngineConfig {

  private WorkflowConfigInfo m_workflowConfig = null;
  private MailerConfigInfo m_mailerConfig = null;
  private IdentityConfigInfo m_identityConfig = null;
  private TaskEngineModel m_engineModel = null;
  private MBeanServerConnection m_masConnection = null;
  
  public TaskEngineConfig(TaskEngineModel engine, MBeanServerConnection masConn)
  {
    m_engineModel = engine;
    m_masConnection = masConn;
  }
  
  /**
   * Creates the WorkflowConfigInfo on the first call and returns that same instance on every later
   * call.
   */
  public WorkflowConfigInfo getWorkflowConfig()
  {
    if(m_workflowConfig == null) {
      m_workflowConfig = new WorkflowConfigInfo(m_engineModel, m_masConnection);
    }
    return m_workflowConfig;
  }
  
  public IdentityConfigInfo getIdentityConfig()
  {
    return m_identityConfig;
  }
  
  public MailerConfigInfo getMailerConfig()
  {
    return m_mailerConfig;
  }
}
