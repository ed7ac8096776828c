package oracle.sysman.emSDK.emd.comm;

/**
 * The side of the handshake with an agent that this server holds: its own version, and the
 * versions of the agents it has talked to.
 */
public interface HandshakeHost
{
  public String getClientVersion();

  public String getServerVersion(String emdUrl);

  public void setServerVersion(String emdUrl, String version);

  public String getRepositoryID();

  /** The key that the agent at emdUrl shares with this server, or null when none is held. */
  public String getServerKey(String emdUrl);

  /** Settles a mismatch between the agent's key and the one held here. */
  public String resolveKeyMismatch(String emdUrl);
}
