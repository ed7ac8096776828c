package oracle.sysman.emSDK.emd.comm;

/**
 * The secure part of the handshake with an agent: the agent's key, what to do when it no longer
 * matches, and the SSL protocol to use.
 */
public interface HandshakeHost3
{
  public String getServerKey(String emdUrl);

  public String resolveKeyMismatch(String emdUrl);

  public String getClientSSLProtocol();
}
