/*
 * Each runCommand call starts an SSH client, connects to the host and port stored from the
 * credentials, logs in, runs the command on an exec channel and stops the client in a finally
 * block before returning. One of the setCredentialInfo overloads has to be called first: it checks
 * the credentials, keeps them and sets the hostname and port that runCommand reads. The port,
 * pseudo-terminal and timeout setters only change fields, so a later setCredentialInfo sets the
 * port again from the credentials. Standard output and error are gathered in memory and returned,
 * decoded as UTF-8, with the exit status in a Result.
 */
package oracle.sysman.core.util.ssh;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emInternalSDK.core.util.ssh.SSHAuthException;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHClient;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHCommException;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHCommandResult;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHException;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.gcagent.common.SshdUtils;

import org.apache.sshd.client.channel.ChannelExec;
import org.apache.sshd.client.channel.ClientChannelEvent;
import org.apache.sshd.client.session.ClientSession;

/**
 * The SSH client that SSHExecutionManager hands out: runs one command on a host per call, logging
 * in with the user's password or private key, the command's input lines written to its standard
 * input. A login that is refused is an SSHAuthException; a host that cannot be reached, or a
 * connection that fails, an SSHCommException.
 */
public class SSHClientImpl implements SSHClient
{
  private String hostname;
  /**
   * Read by the String overload of setCredentialInfo only when the credentials carry no host info;
   * setting credentials replaces it with the host info's port.
   */
  private int sshPort = TMSSHHostInfo.DEFAULT_PORT;
  private boolean enablePty;
  /**
   * Converted to milliseconds in runCommand (60 becomes 60000) and applied separately to
   * connecting, logging in and opening the channel, not to how long the command itself runs.
   */
  private int connectTimeoutSecs = 60;
  private TMSSHAuthScheme cred;

  public void setCredentialInfo(TMSSHAuthScheme cred) throws SSHException
  {
    // Only these two kinds are admitted because runCommand casts to one or the other when it adds
    // the login identity.
    if (!(cred instanceof TMSSHPasswordAuthScheme) && !(cred instanceof TMSSHKeysAuthScheme))
      throw new SSHException("SSH credentials are neither password nor key based");
    if (cred.getSshHostInfo() == null)
      throw new SSHException("SSH credentials name no host");
    this.cred = cred;
    this.hostname = cred.getSshHostInfo().getHostname();
    // Overwrites any port set earlier through setSshPort.
    this.sshPort = cred.getSshHostInfo().getPort();
  }

  public void setCredentialInfo(String hostname, EMCredentialReference credRef) throws SSHException
  {
    TMAuthScheme scheme;
    try
    {
      scheme = credRef.getTMAuthScheme();
    }
    catch (Exception e)
    {
      // Any failure of the lookup, checked or unchecked, becomes an SSHException carrying only the
      // original message.
      throw new SSHException("Cannot read the SSH credentials of host " + hostname + ": " + e.getMessage());
    }
    if (!(scheme instanceof TMSSHAuthScheme))
      throw new SSHException("The credentials of host " + hostname + " are no SSH credentials");
    TMSSHAuthScheme ssh = (TMSSHAuthScheme) scheme;
    // When the credentials name no host, the given hostname and the current sshPort are set on the
    // returned scheme, so setSshPort must be called before this to use a port other than the
    // default.
    if (ssh.getSshHostInfo() == null)
      ssh.setSshHostInfo(new TMSSHHostInfo(hostname, sshPort));
    setCredentialInfo(ssh);
  }

  public void setSshPort(int sshport)
  {
    this.sshPort = sshport;
  }

  public void setEnablePty(boolean enablePty)
  {
    this.enablePty = enablePty;
  }

  public void setConnectTimeout(int timeoutInSecs)
  {
    this.connectTimeoutSecs = timeoutInSecs;
  }

  public SSHCommandResult runCommand(String command, String[] input) throws SSHAuthException, SSHCommException
  {
    // Checked before any network work, so missing credentials surface as an authentication error.
    if (cred == null)
      throw new SSHAuthException("No SSH credentials were given");
    long timeout = TimeUnit.SECONDS.toMillis(connectTimeoutSecs);
    org.apache.sshd.client.SshClient client = SshdUtils.getDefaultClient();
    client.start();
    try (ClientSession session = client.connect(cred.getUsername(), hostname, sshPort).verify(timeout).getSession())
    {
      SshdUtils.testTurnOffHostKeyChecking(session);
      try
      {
        // The else branch's cast relies on setCredentialInfo having admitted only password or key
        // schemes.
        if (cred instanceof TMSSHPasswordAuthScheme)
          session.addPasswordIdentity(((TMSSHPasswordAuthScheme) cred).getPassword());
        else
          session.addPublicKeyIdentity(SshdUtils.genKeyPair(((TMSSHKeysAuthScheme) cred).getPrivateKey(), null));
        // An IOException from adding the identity or logging in becomes SSHAuthException here,
        // while connect failures above reach the outer catch as SSHCommException.
        session.auth().verify(timeout);
      }
      catch (IOException e)
      {
        throw new SSHAuthException("Login of " + cred.getUsername() + " to " + hostname + " failed: " + e.getMessage());
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      try (ChannelExec channel = session.createExecChannel(command))
      {
        channel.setUsePty(enablePty);
        channel.setOut(out);
        channel.setErr(err);
        // Input lines are joined with newlines plus a final newline, in UTF-8: {"y", "yes"} sends
        // "y\nyes\n"; with null or no lines no standard input is attached.
        if (input != null && input.length > 0)
          channel.setIn(new ByteArrayInputStream((String.join("\n", input) + "\n").getBytes(StandardCharsets.UTF_8)));
        channel.open().verify(timeout);
        // A timeout of 0 waits for the channel to close however long the command runs; the exit
        // status is read only after that.
        channel.waitFor(EnumSet.of(ClientChannelEvent.CLOSED), 0L);
        Integer exit = channel.getExitStatus();
        // When the server reports no exit status, -1 is returned in its place.
        return new Result(exit == null ? -1 : exit, out.toString(StandardCharsets.UTF_8.name()),
                          err.toString(StandardCharsets.UTF_8.name()));
      }
    }
    catch (IOException e)
    {
      throw new SSHCommException("Running the command on " + hostname + ":" + sshPort + " failed: " + e.getMessage());
    }
    finally
    {
      // Runs after the session has been closed by the try-with-resources, whether the command
      // succeeded or threw.
      client.stop();
    }
  }

  /**
   * A finished command's exit code and what it wrote.
   */
  private static class Result implements SSHCommandResult
  {
    /**
     * Set once in the constructor and never changed, so a Result cannot be altered after
     * runCommand returns it.
     */
    private final int exitCode;
    private final String out;
    private final String error;

    Result(int exitCode, String out, String error)
    {
      this.exitCode = exitCode;
      this.out = out;
      this.error = error;
    }

    public int getExitCode()
    {
      return exitCode;
    }

    public String getError()
    {
      return error;
    }

    public String getOutStream()
    {
      return out;
    }
  }
}
