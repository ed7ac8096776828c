package oracle.sysman.emCLI;

import java.io.PrintStream;

/**
 * Inline execution of a command.
 */
public interface InlineCmdExec
{
  /**
   * Returns the command's exit status; output is written to out and err.
   */
  public int execute(String [] args, PrintStream out, PrintStream err);
}
