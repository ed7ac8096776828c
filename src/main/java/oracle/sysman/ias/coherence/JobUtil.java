package oracle.sysman.ias.coherence;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;

/**
 * Runs the Coherence operations (CoherenceJobRunner) on the agent that monitors a target.
 */
public class JobUtil
{
  /** The middleware plug-in, whose root (%plugin_root%) the commands name. */
  private static final String PLUGIN_ID = "oracle.sysman.emas";

  private JobUtil()
  {
  }

  /**
   * Runs the command with its arguments on the agent of the target, as the user of the credential,
   * with the input on its standard input; the result holds its output.
   */
  public static RemoteOperationResult sendJob(String targetName, String targetType,
                                              EMCredentialReference credsRef, String command,
                                              String[] args, String input)
    throws Exception
  {
    return new RemoteCtrl(targetName, targetType).remoteOperation(credsRef, PLUGIN_ID, command, args,
                                                                  input, false);
  }
}
