package oracle.sysman.emCLI;

import java.io.PrintStream;

import oracle.sysman.emSDK.emCLI.CLIController;

/**
 * The Abstract LaunchHandler that needs to be extended to enable new modes of launches
 * for EM CLI
 * 
 */


public abstract class LaunchHandler
{
  /**
   * Different modes of launching EM CLI. It can be a Standalone Launch ,Script , Interactive,Test Driver Mode
   * 
   */
  public static enum CLILaunchMode{STANDALONE,SCRIPT,INTERACTIVE,TESTDRIVER};
  protected CLIController controller;


  /**
   * The controller is kept for subclasses; launch also receives one as a parameter.
   */
  public LaunchHandler(CLIController controller) {
    this.controller=controller;
  }

  
  /**
   * The base launch does nothing and reports exit code 0.
   */
  public int launch(CLIController ctrl, String[] args, PrintStream out, PrintStream err)
  {
      return 0;
  }

  public void cleanUp()
  {
  }
}
