package oracle.sysman.core.goldagentimage.tmpriv;

/**
 * An operation that the agent ran as its own user and that failed or could not be run: its exit
 * code (-1 when it did not run) and what it wrote to its output.
 */
public class TMPrivCommandException extends Exception
{
  private final int exitCode;
  private final String outStream;

  public TMPrivCommandException(String message, int exitCode, String outStream, Throwable cause)
  {
    super(message, cause);
    this.exitCode = exitCode;
    this.outStream = outStream;
  }

  public int getExitCode()
  {
    return exitCode;
  }

  public String getOutStream()
  {
    return outStream;
  }
}
