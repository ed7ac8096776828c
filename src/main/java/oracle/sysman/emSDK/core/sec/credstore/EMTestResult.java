package oracle.sysman.emSDK.core.sec.credstore;

/**
 * The outcome of testing a credential against a target: exit code 0 is success, any other code
 * a failure described by the error.
 */
public class EMTestResult
{
  private final String m_targetName;
  private final String m_targetType;
  private final int m_exitCode;
  private final String m_testResult;
  private final Exception m_error;
  private final String m_warningMsg;

  public EMTestResult(String targetName, String targetType, int exitCode, String testResult,
                      Exception error)
  {
    this(targetName, targetType, exitCode, testResult, error, null);
  }

  public EMTestResult(String targetName, String targetType, int exitCode, String testResult,
                      Exception error, String warningMsg)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_exitCode = exitCode;
    m_testResult = testResult;
    m_error = error;
    m_warningMsg = warningMsg;
  }

  public String getTargetName() { return m_targetName; }

  public String getTargetType() { return m_targetType; }

  public int getExitCode() { return m_exitCode; }

  public String getTestResult() { return m_testResult; }

  /** The failure's message; null when the test gave no error. */
  public String getError() { return (m_error == null) ? null : m_error.getMessage(); }

  public String getWarningMsg() { return m_warningMsg; }

  /** The output of the test command. */
  public String getOutput() { return m_testResult; }

  /** Whether the test failed: its command ended with a non-zero code, or it could not run. */
  public boolean isTestFailed() { return m_exitCode != 0 || m_error != null; }
}
