package oracle.sysman.emCLI;

import java.io.PrintStream;

/**
 * This interface embodies the context (and state) of a particular loader
 */
public interface CLILoaderContext
{
  /**
   * Executes a previous loader's command and retrieves its output
   * @param ldrName the loader name
   * @param idx the index into the list of commands for that loader entry
   * @param out capture the loader's stdout
   * @param err capture the loader's stderr
   * @return the exit code, or status, of the command
   */
  public int[] getPrevLdrOutput(String ldrName, int idx, PrintStream out, PrintStream err) throws Exception;
}
