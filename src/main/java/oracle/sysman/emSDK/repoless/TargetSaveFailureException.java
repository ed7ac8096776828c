/*
 * Checked exception wrapping the cause of a failed save of targets to a named file.
 */
package oracle.sysman.emSDK.repoless;

public class TargetSaveFailureException extends Exception
{
  private static final long serialVersionUID = 1L;
  private String      m_fileName;
  
  public TargetSaveFailureException(String fileName, Throwable cause)
  {
    super(cause);
    m_fileName = fileName;
  }
  
  @Override
  public String getMessage()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("Failed to save targets to ").append(m_fileName);
    // The cause must not be null, since its message is read here without a check.
    buf.append("Error message is ").append(getCause().getMessage());
    return buf.toString();
  }
}
