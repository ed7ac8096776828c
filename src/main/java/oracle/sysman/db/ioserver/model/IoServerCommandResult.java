package oracle.sysman.db.ioserver.model;

/**
 * <code>IoServerCommandResult</code> which represents the ioserver command
 * output
 */
public class IoServerCommandResult{
  private int    m_exitCode;
  private String m_commandOutput;
  private Throwable m_exception;
  
  public IoServerCommandResult () {
    
  }
  
  /**
   * Constructs a new ioserver command result.
   *
   * @param exitCode Exit code of the command.
   * @param commandOutput Command output
   * @param exception Execution Exception
   */
  public IoServerCommandResult (int    exitCode,
                             String commandOutput,
                         Throwable    exception) {
    m_exitCode = exitCode;
    m_commandOutput = commandOutput;
    m_exception = exception;
  }

  /**
   * Sets the exit code for the command.
   *
   * @param exitCode Exit code of the command.
   */
  public void setExitCode(int exitCode) {
    m_exitCode = exitCode;
  } 

  /**
   * Returns the exit code for this result object.
   *
   * @return <code>int</code>.
   */
  public int getExitCode() {
    return m_exitCode;
  } 

  /**
   * Sets the command output for this command object.
   *
   * @param commandOutput Output of the command executed
   */
  public void setCommandOutput(String commandOutput) {
    m_commandOutput = commandOutput;
  } 

  /**
   * Returns the command output for this result object.
   *
   * @return <code>String</code> command output
   */
  public String getCommandOutput() {
    return m_commandOutput;
  }
  
  /**
   * Sets the exception for this command result.
   *
   * @param exception java exception thrown during execution
   */
  public void setException (Throwable exception) {
    m_exception = exception;
  } 
    
  /**
   * Gets the exception for this command result.
   *
   * @return Throwable execution exception 
   */
  public Throwable getException () {
    return m_exception;
  } 

  /**
   * Returns the printable command output for this result object.
   * The output is currently returned unchanged.
   *
   * @return <code>String</code> printable command output
   */
  public String getPrintableCommandOutput() {
    String output = m_commandOutput;    
    return output;
  }
}
