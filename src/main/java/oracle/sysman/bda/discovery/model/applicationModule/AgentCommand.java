package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs shell commands through the management agent at emdUrl, either as a local OS user or over
 * SSH to another host; any non-success status or non-zero exit code becomes an Exception.
 */
public class AgentCommand {
  private static Logger mLog = Logger.getLogger(AgentCommand.class);
  private String emdUrl;

  public AgentCommand( String emdUrl ) {
    this.emdUrl = emdUrl;
  }


  /**
   * Logs in to hostname over SSH as username and feeds input to command on stdin; returns the
   * command's output only when the operation succeeded and the exit code is 0.
   */
  protected String runSshCommand( String hostname, String username,
                               String password, String command,
                               String input) throws Exception {

    TMClientFactory.getDefaultTMClientFactory();

    TMClient tmClient = TMClientFactory.getTMClient( emdUrl );
    TMSSHHostInfo sshHostInfo = new TMSSHHostInfo( hostname );
    TMSSHPasswordAuthScheme authScheme =
         new TMSSHPasswordAuthScheme(username, password, sshHostInfo);
    TMUserDefinedOperation operation =
          new TMUserDefinedOperation(command, null);
    operation.setInput(input);

    TMOperationInput opInput = operation.input();
    TMOperationOutput opOutput = operation.output();

    TMOperationStatus status =
          tmClient.performOperation(operation, authScheme, opInput, opOutput);
    String output = opOutput.getOutput();
    int exitCode = opOutput.getExitCode();
    if (status != TMOperationStatus.SUCCEEDED || exitCode!=0) {
      String errMsg = "runSshCommand() failed"
              + ". Status=" + status
              + "; Exit code=" + exitCode
              + "; Output=" + output;
      // The command and input go only to the log; the thrown message carries just status, exit
      // code and output.
      mLog.severe(errMsg
              + "\nCommand=" + command
              + "\nInput=" + input);
      throw new Exception(errMsg);
    }

    return output;
  }

  /**
   * Run shell command on a target using native agent authentication.
   * @param username the username
   * @param password the password
   * @param command the command to run
   * @param input the input for the command
   */
  protected String runCommand( String username, String password,
          String command, String input) throws Exception {
    return runCommand(new TMNativeAgentAuthScheme(username, password), command, input);
  }

  /**
   * Run shell command on a target as the user of the agent's authentication scheme.
   */
  public String runCommand( TMAuthScheme authScheme,
          String command, String input) throws Exception {

    TMClientFactory.getDefaultTMClientFactory();

    TMClient tmClient = TMClientFactory.getTMClient( emdUrl );
    TMUserDefinedOperation operation =
          new TMUserDefinedOperation(command, null);
    operation.setInput(input);

    TMOperationInput opInput = operation.input();
    TMOperationOutput opOutput = operation.output();

    TMOperationStatus status =
          tmClient.performOperation(operation, authScheme, opInput, opOutput);
    String output = opOutput.getOutput();
    int exitCode = opOutput.getExitCode();
    if (status != TMOperationStatus.SUCCEEDED || exitCode!=0) {
      String errMsg = "runCommand() failed"
                    + ". Status=" + status
                    + " ; Exit code=" + exitCode
                    + "; Output=" + output;
      mLog.severe(errMsg
              + "\nCommand=" + command
              + "\nInput=" + input);
      throw new Exception(errMsg);
    }

    return output;
  }



  
  /**
   * Enable the agent user to SSH to a remote host.
   * @param agentUser the agent user
   * @param agentPassword the agent user's password
   * @param remoteHost the remote host
   * @param remoteUser the remote user to login
   * @param remotePassword the remote user's password
   * @param remoteSshUser the remote user on which ssh will be enabled
   * @exception Exception
   */
  public void setupSsh( String agentUser, String agentPassword,
                        String remoteHost, String remoteUser,
                        String remotePassword, String remoteSshUser
                      ) throws Exception
    {
      setupSsh(agentUser, new TMNativeAgentAuthScheme(agentUser, agentPassword),
               remoteHost, remoteUser, remotePassword, remoteSshUser);
    }

  /**
   * Enable the user of the agent host's credential (HostCreds or HostSSHCreds) to SSH to a
   * remote host.
   */
  public void setupSsh( EMCredentialReference agentCredRef,
                        String remoteHost, String remoteUser,
                        String remotePassword, String remoteSshUser
                      ) throws Exception
    {
      TMAuthScheme agentAuth = agentCredRef.getTMAuthScheme();
      String agentUser = (agentAuth instanceof TMSSHAuthScheme)
        ? ((TMSSHAuthScheme)agentAuth).getUsername()
        : ((TMNativeAgentAuthScheme)agentAuth).getUsername();
      setupSsh(agentUser, agentAuth, remoteHost, remoteUser, remotePassword, remoteSshUser);
    }

  /**
   * Enable the agent user, authenticated on the agent's host by the scheme (its password or its
   * keys), to SSH to a remote host.
   */
  public void setupSsh( String agentUser, TMAuthScheme agentAuth,
                        String remoteHost, String remoteUser,
                        String remotePassword, String remoteSshUser
                      ) throws Exception
    {
      // Order matters: the key must exist before it can be appended remotely, and the expect step
      // needs that key in place to log in by public key.
      String command;
      String output;

      /* run ssh keygen to generate a public key for the agent user */
      command = "h=$(getent passwd " + shellQuote(agentUser) + " | cut -d: -f6)\n"
        + "[ -n \"$h\" ] || exit 1\n"
        + "if [ ! -d \"$h/.ssh\" ]; then\n"
        + "  /bin/mkdir -p \"$h/.ssh\"\n"
        + "  /bin/chmod 700 \"$h/.ssh\"\n"
        + "fi\n"
        + "if [ ! -f \"$h/.ssh/id_dsa\" ]; then\n"
        + "  /usr/bin/ssh-keygen -q -t dsa -f \"$h/.ssh/id_dsa\" -N ''\n"
        + "  /bin/chmod 600 \"$h/.ssh/id_dsa\"\n"
        + "fi\n"
        + "cat \"$h/.ssh/id_dsa.pub\"\n";
      output = runCommand(agentAuth, "/bin/sh", command);
      // Only text from the first "ssh-dss" onward is kept, so any earlier output is dropped; with
      // no key found the remote step is skipped.
      int index = output.indexOf("ssh-dss");

      if (output != null && index >= 0) {
        String publicKey = output.substring(index);

        //add it to the authorized key file, if it is not already there
        String quotedUser = shellQuote(remoteSshUser);
        String quotedKey = shellQuote(publicKey);
        String authKeyFile = "\"$h/.ssh/authorized_keys\"";
        String sshDir = "\"$h/.ssh\"";
        // grep first so a repeated call does not append the key twice; chown/chgrp run only when
        // the remote shell's USER is root.
        String sshCommand = "h=$(getent passwd " + quotedUser + " | cut -d: -f6); [ -n \"$h\" ] || exit 1; mkdir -p " + sshDir + ";chmod 700 " + sshDir + "; if ! grep -qs " + quotedKey + " " + authKeyFile + "; then if echo " + quotedKey + " >> " + authKeyFile + "; then chmod 600 " + authKeyFile + "; fi; if [ \"$USER\" == 'root' ] ; then chown -R " + quotedUser + " " + sshDir + "; chgrp -R " + quotedUser + " " + sshDir + "; fi; fi ;";
        runSshCommand(remoteHost, remoteUser, remotePassword, "/bin/bash", sshCommand);
      }

      //run another command to trigger the new host to be added to known host
      command = "set timeout 30\n"
              + "spawn -noecho /usr/bin/ssh -q -o ConnectTimeout=30 -o PreferredAuthentications=publickey -l " + tclQuote(remoteUser) + " -- " + tclQuote(remoteHost) + "\n"
              + "expect {\n"
              + "  -re \".*Are.*yes.*no.*\" {\n"
              + "    send \"yes\\r\"\n"
              + "    exp_continue\n"
              + "  }\n"
              + "  -re \"Last login.*\" { send \"exit\" }  timeout { exit 1 }\n"
              + "}\n";

      output = runCommand(agentAuth, "/usr/bin/expect", command);
    }

  /**
   * Wraps in single quotes and rewrites each ' as '\'' so the shell sees one literal word, e.g.
   * o'k becomes 'o'\''k'.
   */
  private static String shellQuote(String value) {
    return "'" + value.replace("'", "'\\''") + "'";
  }

  private static String tclQuote(String value) {
    StringBuilder sb = new StringBuilder("\"");
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.append('"').toString();
  }
}
