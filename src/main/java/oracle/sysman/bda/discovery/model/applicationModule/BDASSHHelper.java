/*
 * Runs one shell command on a named host over SSH and returns its standard output as a string. The
 * SSH execution service is fetched from the EM service registry and asked for a client bound to
 * the host and credential reference. Every failure path logs at severe level and returns an empty
 * string, so callers cannot tell a failed run from a command that printed nothing.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emInternalSDK.core.util.ssh.SSHAuthException;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHClient;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHCommException;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHCommandResult;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHException;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHExecutionService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDASSHHelper {

  private static Logger m_log = Logger.getLogger(BDASSHHelper.class);

  public static void getHostsInNetwork() {
    
  }

  public static String executeSSHCommand(String cmd, String hostname, EMCredentialReference credRef) {
    try {
      String[] cmdArgs = new String[0];
      // GET THE SERVICE and cast it to sshexecutionservice.
      SSHExecutionService sshExecSvc = (SSHExecutionService)EMServiceUtil.getEMService(SSHExecutionService.class.getName());
      // GET THE CLIENT FOR TARGET
      SSHClient client = sshExecSvc.getSSHClient(hostname, credRef);
      // The empty argument array means any arguments must already be written into cmd itself.
      SSHCommandResult res = client.runCommand(cmd, cmdArgs);
      //returns string result
      String resString = res.getOutStream();
      // Null output is turned into "", so callers never get null back.
      if(resString == null || "".equals(resString))
        return "";
      return resString;
    }
    catch (SSHCommException sshce) {
      m_log.severe("Error executing command on host: " + hostname + " -> " + sshce.getMessage(), sshce);
      return "";
    }
    catch (SSHException sshe) {
      m_log.severe("Error executing command on host: " + hostname + " -> " + sshe.getMessage(), sshe);
      return "";
    }
    catch (SSHAuthException sshae) {
      m_log.severe("Error executing command on host: " + hostname + " -> " + sshae.getMessage(), sshae);
      return "";
    }
  }
}
