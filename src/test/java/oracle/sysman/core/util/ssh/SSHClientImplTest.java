/*
 * Starts an SSH server from org.apache.sshd on the loopback address and drives it through the SSH
 * execution service's client. The server has a generated host key and accepts a single user and
 * password. Its only command echoes its command line and first input line, writes to the error
 * stream and exits with 3, so each part of SSHCommandResult has a known value. A second client
 * with the wrong password must end in SSHAuthException. The server is stopped in the finally block
 * even when an assertion fails.
 */
package oracle.sysman.core.util.ssh;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.sysman.emInternalSDK.core.util.ssh.SSHAuthException;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHClient;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHCommandResult;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHExecutionService;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.command.AbstractCommandSupport;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

import org.testng.annotations.Test;

/**
 * A command run on a host through the SSH execution service, against an SSH server on this
 * machine: its output, error and exit code come back, its input lines reach it, and a refused
 * login is told apart from a failed command.
 */
public class SSHClientImplTest
{
  /**
   * The timeout stops a hung login or channel from blocking the suite.
   */
  @Test(timeOut = 60000)
  public void runsACommandOnTheHost() throws Exception
  {
    SshServer host = SshServer.setUpDefaultServer();
    host.setHost("127.0.0.1");
    // Port 0 lets the server pick a free port, and host.getPort() reads it back after start for
    // the clients.
    host.setPort(0);
    host.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(Files.createTempFile("hostkey", ".ser")));
    // Only the pair oracle/secret is accepted, so the second client's password is refused.
    host.setPasswordAuthenticator((user, password, session) -> "oracle".equals(user) && "secret".equals(password));
    host.setCommandFactory((channel, command) -> new AbstractCommandSupport(command, null)
    {
      public void run()
      {
        try
        {
          // Only the first input line is read; the client's input array supplies it, here "yes".
          String line = new BufferedReader(new InputStreamReader(getInputStream(), StandardCharsets.UTF_8)).readLine();
          getOutputStream().write((command + ":" + line).getBytes(StandardCharsets.UTF_8));
          getOutputStream().flush();
          getErrorStream().write("warned".getBytes(StandardCharsets.UTF_8));
          getErrorStream().flush();
        }
        catch (Exception x)
        {
          // the client sees the channel close
        }
        // Runs after the writes, and also after a failure, so the channel closes with exit status
        // 3 either way.
        onExit(3);
      }
    });
    host.start();
    try
    {
      SSHExecutionService service = new SSHExecutionService();
      service.init();
      SSHClient client = service.getSSHClient(
          new TMSSHPasswordAuthScheme("oracle", "secret", new TMSSHHostInfo("127.0.0.1", host.getPort())));
      // The expected output is the command, a colon and the input line: "bdacli getinfo" + ":" +
      // "yes".
      SSHCommandResult result = client.runCommand("bdacli getinfo", new String[] { "yes" });
      assertEquals(result.getOutStream(), "bdacli getinfo:yes");
      assertEquals(result.getError(), "warned");
      assertEquals(result.getExitCode(), 3);

      SSHClient refused = service.getSSHClient(
          new TMSSHPasswordAuthScheme("oracle", "wrong", new TMSSHHostInfo("127.0.0.1", host.getPort())));
      try
      {
        // The input is null because the login is refused before any command is run.
        refused.runCommand("bdacli getinfo", null);
        fail("a refused login must be reported");
      }
      catch (SSHAuthException expected)
      {
      }
    }
    finally
    {
      // stop(true) stops the server at once rather than waiting for open sessions.
      host.stop(true);
    }
  }
}
