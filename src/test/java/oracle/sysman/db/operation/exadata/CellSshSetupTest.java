/*
 * Starts an Apache SSHD server on a free loopback port to play the cell. Host, user and password
 * reach CellSshSetup through System.in, and the setup is pointed at the server's port. The first
 * test records the command run on the cell and replies with CellSshSetup.DONE_MARKER; the second
 * ends the command with no output, to check that the setup returns instead of waiting. Both tests
 * restore System.in and stop the server in finally, and the 60-second timeout turns a hang into a
 * failure.
 */
package oracle.sysman.db.operation.exadata;

import static org.testng.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.command.AbstractCommandSupport;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.testng.annotations.Test;

/**
 * Sets up passwordless SSH against a storage cell played by an SSH server on this machine.
 */
public class CellSshSetupTest
{
  @Test(timeOut = 60000)
  public void cellGetsTheCommandThatAuthorizesTheKey() throws Exception
  {
    // The command is set on a server thread and read on the test thread after setup returns;
    // AtomicReference makes the value visible across the two threads.
    AtomicReference<String> received = new AtomicReference<String>();
    SshServer cell = SshServer.setUpDefaultServer();
    cell.setHost("127.0.0.1");
    // Port 0 lets the system pick a free port; getPort reports the chosen port once the server has
    // started.
    cell.setPort(0);
    // A host key is generated into a temporary file, so no fixed key is needed.
    cell.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(Files.createTempFile("hostkey", ".ser")));
    // Only this user and password are accepted; they match the second and third lines fed to
    // standard input.
    cell.setPasswordAuthenticator((user, password, session) -> "celladmin".equals(user) && "secret".equals(password));
    cell.setCommandFactory((channel, command) -> new AbstractCommandSupport(command, null)
    {
      public void run()
      {
        received.set(command);
        try
        {
          // The marker is what tells the setup that the remote command finished.
          getOutputStream().write(CellSshSetup.DONE_MARKER.getBytes(StandardCharsets.UTF_8));
          getOutputStream().flush();
        }
        catch (Exception x)
        {
          // the client sees the channel close
        }
        // Reports exit status 0 and ends the command.
        onExit(0);
      }
    });
    cell.start();
    InputStream stdin = System.in;
    try
    {
      // Three lines answer the prompts in this order: cell host, user, password.
      System.setIn(new ByteArrayInputStream("127.0.0.1\ncelladmin\nsecret\n".getBytes(StandardCharsets.UTF_8)));
      CellSshSetup setup = new CellSshSetup(new String[0]);
      // Set after construction so the setup connects to the test server's port.
      setup.sshPort = cell.getPort();
      // The key that the cell must authorize; the assertions below look for it inside the echo
      // command.
      setup.sshPubKey = "ssh-rsa AAAAB3Nza test@host";
      setup.setupPasswordlessSsh();
    }
    finally
    {
      System.setIn(stdin);
      cell.stop(true);
    }
    // If no command reached the server, this is null and the next line throws.
    String command = received.get();
    assertTrue(command.contains("echo 'ssh-rsa AAAAB3Nza test@host' >> ~cellmonitor/.ssh/authorized_keys"), command);
    assertTrue(command.contains("chown -R cellmonitor ~cellmonitor/.ssh"), command);
  }

  @Test(timeOut = 60000)
  public void setupEndsWhenTheCellClosesWithoutTheDoneMarker() throws Exception
  {
    SshServer cell = SshServer.setUpDefaultServer();
    cell.setHost("127.0.0.1");
    cell.setPort(0);
    cell.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(Files.createTempFile("hostkey", ".ser")));
    cell.setPasswordAuthenticator((user, password, session) -> "celladmin".equals(user) && "secret".equals(password));
    // bash is missing on the cell: the command ends at once and prints nothing
    cell.setCommandFactory((channel, command) -> new AbstractCommandSupport(command, null)
    {
      public void run()
      {
        // Exit status 127 with nothing written. The test passes only if setupPasswordlessSsh still
        // returns before the timeout.
        onExit(127);
      }
    });
    cell.start();
    InputStream stdin = System.in;
    try
    {
      System.setIn(new ByteArrayInputStream("127.0.0.1\ncelladmin\nsecret\n".getBytes(StandardCharsets.UTF_8)));
      CellSshSetup setup = new CellSshSetup(new String[0]);
      setup.sshPort = cell.getPort();
      // sshPubKey is left unset because this test checks only that the setup ends, not the command
      // text.
      setup.setupPasswordlessSsh();
    }
    finally
    {
      System.setIn(stdin);
      cell.stop(true);
    }
  }
}
