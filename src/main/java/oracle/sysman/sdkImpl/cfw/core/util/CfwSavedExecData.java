package oracle.sysman.sdkImpl.cfw.core.util;

/**
 * What the cloud framework keeps of an execution it saved or submitted (a job, a deployment
 * procedure, a script): the name and owner of the saved instance, the executable it runs, the
 * GUID of the submission (or of the saved library configuration) and the GUID of its execution,
 * null while it has none.
 */
public class CfwSavedExecData
{
  private final String m_executableInstName;
  private final String m_execInstOwner;
  private final String m_executableName;
  private final String m_submissionGuid;
  private final String m_executionGuid;

  public CfwSavedExecData(String executableInstName, String execInstOwner, String executableName,
                          String submissionGuid, String executionGuid)
  {
    m_executableInstName = executableInstName;
    m_execInstOwner = execInstOwner;
    m_executableName = executableName;
    m_submissionGuid = submissionGuid;
    m_executionGuid = executionGuid;
  }

  public String getExecutableInstName()
  {
    return m_executableInstName;
  }

  public String getExecInstOwner()
  {
    return m_execInstOwner;
  }

  public String getExecutableName()
  {
    return m_executableName;
  }

  public String getSubmissionGuid()
  {
    return m_submissionGuid;
  }

  public String getExecutionGuid()
  {
    return m_executionGuid;
  }
}
