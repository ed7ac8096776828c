package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class to determine if the credentials set for target are right.
 */

public class TestDiscoveryTargetCreds
{
  private static final Logger s_log = Logger.getLogger(TestDiscoveryTargetCreds.class.getName());

  private static final String UI_MSG_BUNDLE = "oracle.sysman.db.exadatadisc.ui.rsc.DbExadatadiscUiMsg";

  /**
   * perl -e "exit 0" does nothing and exits 0, so success depends only on whether the credentials
   * let the agent run the command.
   */
  public final static String CMD = "perl";
  /**
   * The TM operations take the arguments as one string; RemoteCtrl takes the same arguments split
   * into an array.
   */
  public final static String CMD_ARGS = "-e exit 0";
  public final static String[] CMD_ARGS_ARRAY = {"-e", "exit", "0" };

  /**
   * The ABORT and REMOTE statuses are returned only for missing inputs. A failed run throws
   * instead; only testCredsOnLocalHostAsync returns FAIL.
   */
  public enum TestCredsOperationStatus {
    SUCCESS,
    ABORT_AGENT_NOT_AVAIL,
    ABORT_CREDREF_NOT_AVAIL,
    REMOTE_HOST_NOT_AVAIL,
    FAIL
  }

  /**
   * Runs the command over SSH on hostName through the agent at emdUrl. A null or empty emdUrl is
   * checked before hostName, so it wins when both are missing; userName and password are not
   * checked.
   */
  public static TestCredsOperationStatus testCredsOnTarget(String emdUrl, String hostName, 
      String userName, String password ) throws Exception
  {


    // check if the agent is available or not
    if ((emdUrl == null) || ("".equals(emdUrl))) {
      return TestCredsOperationStatus.ABORT_AGENT_NOT_AVAIL;
    } 

    // check if the host is set or not
    if ((hostName == null) || ("".equals(hostName))) {
      return TestCredsOperationStatus.REMOTE_HOST_NOT_AVAIL;
    } 

    TMClientFactory.getDefaultTMClientFactory();

    TMClient tmClient = TMClientFactory.getTMClient(emdUrl);

    // The host target for hostName is the context, so the operation runs on that host rather than
    // on the agent's own host.
    tmClient.setTargetContext(TargetID.generateID("host", hostName));
    TMSSHHostInfo sshHostInfo = new TMSSHHostInfo(hostName);

    // create the auth info
    TMSSHPasswordAuthScheme authScheme = 
        new TMSSHPasswordAuthScheme(userName, password, sshHostInfo);

    // create the operation
    TMUserDefinedOperation operation = new TMUserDefinedOperation(CMD, null);
    operation.setInput(CMD_ARGS);

    // get the op input and output
    TMOperationInput opInput = operation.input();
    TMOperationOutput opOutput = operation.output();

    // Perform operation
    TMOperationStatus status = tmClient.performOperation(operation, authScheme, opInput, opOutput);

    String output = opOutput.getOutput();
    // Any status other than SUCCEEDED is logged and thrown, with the command output as the
    // message.
    if (status != TMOperationStatus.SUCCEEDED)
    {
      s_log.severe("Testing Credential failed: " + output);
      throw new Exception(output);
    }

    return TestCredsOperationStatus.SUCCESS;
  }

  /**
   * Runs the command through RemoteCtrl with a stored credential reference. Success means an exit
   * value of 0.
   */
  public static TestCredsOperationStatus testCredsOnLocalHost(String emdUrl,
               EMCredentialReference ref) throws RemoteOperationException,Exception
  {
      // check if the agent is available or not
      if ((emdUrl == null) || ("".equals(emdUrl))) {
          return TestCredsOperationStatus.ABORT_AGENT_NOT_AVAIL;
      } 

      if (ref == null) {
          return TestCredsOperationStatus.ABORT_CREDREF_NOT_AVAIL;
      } 

      RemoteCtrl rCtrl = new RemoteCtrl(emdUrl);

      // Perform operation
      RemoteOperationResult result = rCtrl.remoteOperation(ref,
    		  CMD,
              CMD_ARGS_ARRAY, null, false);

      int intOpStatus = result.getExitVal();
      String output = result.getOutput();

      // A non-zero exit throws with the command output as the message.
      if (intOpStatus != 0)
      {
          s_log.severe("Testing Credential failed:" + output);
          throw new Exception(output);
      }
      else
      {
          return TestCredsOperationStatus.SUCCESS;
      }
  }
 
  /**
   * The run of testCredsOnLocalHost with a stored credential reference, for callers that read
   * the status: a failed run is logged and answers FAIL instead of throwing.
   */
  public static TestCredsOperationStatus testCredsOnLocalHostAsync(String emdUrl,
               EMCredentialReference ref)
  {
    try
    {
      return testCredsOnLocalHost(emdUrl, ref);
    }
    catch (Exception e)
    {
      s_log.severe("Testing Credential failed: " + e.getMessage(), e);
      return TestCredsOperationStatus.FAIL;
    }
  }

  /**
   * The agent's own target is the context, and the native agent scheme is used, so the command
   * runs as userName on the agent host.
   */
  public static TestCredsOperationStatus testCredsOnLocalHost(String emdUrl,
    String userName, String password) throws Exception
  {
    return testCredsOnLocalHost(emdUrl, new TMNativeAgentAuthScheme(userName, password));
  }

  /**
   * The same run on the agent's own target with that scheme, such as the agent user's SSH keys.
   */
  public static TestCredsOperationStatus testCredsOnLocalHost(String emdUrl,
    TMAuthScheme authScheme) throws Exception
  {
    // check if the agent is available or not
    if ((emdUrl == null) || ("".equals(emdUrl))) {
      return TestCredsOperationStatus.ABORT_AGENT_NOT_AVAIL;
    }

    TMClientFactory.getDefaultTMClientFactory();

    TMClient tmClient = TMClientFactory.getTMClient(emdUrl);

    tmClient.setTargetContext(TMClientFactory.getAgentTargetID(emdUrl));


    // create the operation
    TMUserDefinedOperation operation = new TMUserDefinedOperation(CMD, null);
    operation.setInput(CMD_ARGS);

    // get the op input and output
    TMOperationInput opInput = operation.input();
    TMOperationOutput opOutput = operation.output();

    // Perform operation
    TMOperationStatus status = tmClient.performOperation(operation, authScheme,
        opInput, opOutput);

    String output = opOutput.getOutput();

    if (status != TMOperationStatus.SUCCEEDED)
    {
      s_log.severe("Testing Credential failed: " + output);
      throw new Exception(output);
    }

    return TestCredsOperationStatus.SUCCESS;
  }

  /**
   * This bundle name lies outside this package; ResourceBundle throws MissingResourceException if
   * it cannot be found for the locale or a fallback.
   */
  public static ResourceBundle getDbmDiscoveryUiMsgBundle(Locale i_locale)
  {
    return ResourceBundle.getBundle(UI_MSG_BUNDLE, i_locale);
  }
}
