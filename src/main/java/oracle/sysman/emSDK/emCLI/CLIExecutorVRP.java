package oracle.sysman.emSDK.emCLI;

/**
 * Verb resource provider that hands out a CLI executor.
 */
public class CLIExecutorVRP implements VerbResourceProvider
{
  /**
   * Key under which this provider is expected to be registered.
   */
  public final static String CLI_EXEC_RESOURCE_KEY = "oracle.sysman.emCLI.CLIExecutor";
  
  private CLIPageHandler.CLIExecutor cliExec = null;
  
  public CLIExecutorVRP(CLIPageHandler.CLIExecutor cliExec)
  {
    this.cliExec = cliExec;
  }

  /**
   * @param context 
   * @param verbResourceKey 
   * @return CLI Executor
   * @see oracle.sysman.emSDK.emCLI.VerbResourceProvider#getVerbResource(CLIControllerContext, String)
   */
  @Override
  public Object getVerbResource(CLIControllerContext context, String verbResourceKey)
  {
    // Returns the same executor for every key and context, including null if it was constructed
    // with null.
    return cliExec;
  }
}
