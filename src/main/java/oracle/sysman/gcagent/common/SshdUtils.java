package oracle.sysman.gcagent.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.Iterator;
import java.util.Properties;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.NamedResource;
import org.apache.sshd.common.PropertyResolverUtils;
import org.apache.sshd.common.config.keys.FilePasswordProvider;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.common.util.security.SecurityUtils;

/**
 * SSH client helpers shared by the agent's classes.
 */
public final class SshdUtils
{
  private SshdUtils()
  {
  }

  /**
   * A new SSH client with the default settings; the caller starts and stops it.
   */
  public static SshClient getDefaultClient()
  {
    return SshClient.setUpDefaultClient();
  }

  /**
   * Accepts any host key on the session, as for hosts whose keys are not recorded.
   */
  public static void testTurnOffHostKeyChecking(ClientSession session)
  {
    session.setServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE);
  }

  /**
   * The key pair of a private key given as text (PEM or OpenSSH form), opened with the
   * passphrase when one is given. A key that cannot be read or opened is an IOException.
   */
  public static KeyPair genKeyPair(String privateKey, String passphrase) throws IOException
  {
    FilePasswordProvider passwords =
      (passphrase == null) ? FilePasswordProvider.EMPTY : FilePasswordProvider.of(passphrase);
    Iterable<KeyPair> pairs;
    try
    {
      pairs = SecurityUtils.loadKeyPairIdentities(null, NamedResource.ofName("privateKey"),
          new ByteArrayInputStream(privateKey.getBytes(StandardCharsets.UTF_8)), passwords);
    }
    catch (GeneralSecurityException e)
    {
      throw new IOException("The private key could not be opened: " + e.getMessage(), e);
    }
    Iterator<KeyPair> it = (pairs == null) ? null : pairs.iterator();
    if (it == null || !it.hasNext())
      throw new IllegalArgumentException("No key pair could be read from the private key");
    return it.next();
  }

  /**
   * Sets the properties on the session, each under its own name.
   */
  public static void setConfig(ClientSession session, Properties config)
  {
    for (String name : config.stringPropertyNames())
      PropertyResolverUtils.updateProperty(session, name, config.getProperty(name));
  }

  /**
   * The compressions that the session offers for the data from the server, in the order of
   * preference (as "zlib,none"); the SSH library negotiates both directions from this one list.
   */
  public static void setCompressionS2C(ClientSession session, String compressions)
  {
    session.setCompressionFactoriesNameList(compressions);
  }

  /**
   * Forwards the local port (0 for any free one) of this host to the port of the remote host
   * through the session, and returns the local port that it bound.
   */
  public static int setPortForwardingL(ClientSession session, int localPort, String remoteHost, int remotePort)
    throws IOException
  {
    return session.startLocalPortForwarding(localPort, new SshdSocketAddress(remoteHost, remotePort)).getPort();
  }
}
