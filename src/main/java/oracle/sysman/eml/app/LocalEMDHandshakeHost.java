package oracle.sysman.eml.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import javax.net.ssl.SSLContext;

import oracle.sysman.emSDK.emd.comm.HandshakeHost;
import oracle.sysman.emSDK.emd.comm.HandshakeHost3;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdk.StringUtil;

import org.apache.log4j.Category;

/**
 A HandshakeHost that reads the agent key from a "local" repository
 connection property file.

 The key is the value of commKey in

 $EMD_WALLET_DIR/repoconn.ora

 where $EMD_WALLET_DIR is the wallet directory passed in, or the
 emdWalletDest system property.

 The server version starts out as the client's version.
*/
public class LocalEMDHandshakeHost
  implements HandshakeHost, HandshakeHost3
{
  private String m_emdRoot   = null;
  private String m_emdWalletDir = null;

  private String m_clientVer = null;
  private String m_agentVer  = null;
  private String m_agentKey  = null;


  /**
   * Holds the first protocol name that SSLContext accepted. If neither is accepted it stays "SSL",
   * the last name tried.
   */
  static private String            s_sslProtocol =null;  

  static {

    SSLContext sslctx = null;
    // Prefer "SSL_TLS"
    try {
      s_sslProtocol = "SSL_TLS";
      sslctx = SSLContext.getInstance(s_sslProtocol);
    } catch (NoSuchAlgorithmException nsae1) {
      // if not supported, we use "SSL"
      try {
        // Fallback for platforms whose JSSE provider has no "SSL_TLS" context.
        s_sslProtocol = "SSL";
        sslctx = SSLContext.getInstance(s_sslProtocol);
      } catch (NoSuchAlgorithmException e) {
      }
    }

   
  }                                      

  private static final Category m_log = Category.getInstance("eml");

  static private final String KEY_DIR_PROP  = "emdWalletDest";
  static private final String CONN_PROPS_FILENAME = "repoconn.ora";
  static private final String AGENT_KEY_PROP         = "commKey";


  /**
   * The wallet directory defaults to the emdWalletDest system property, which may be null; key
   * reads then return null.
   */
  public LocalEMDHandshakeHost(String emdRoot, String clientVer) {
    this(emdRoot, System.getProperty(KEY_DIR_PROP), clientVer);
  }

  public LocalEMDHandshakeHost(String emdRoot, String emdWalletDir, String clientVer) {
    m_emdRoot = emdRoot;
    m_emdWalletDir  = emdWalletDir;
    m_clientVer     = clientVer;

    // The agent version starts out equal to the client version until setServerVersion is called.
    m_agentVer = clientVer;
  }

  /** 
   * Return our version.
   *
   * @return Our version string.
   */
  public String getClientVersion() { 
    return m_clientVer; 
  }

  /**
   * Get the version.
   *
   * @param emdUrl Cache version for this emdUrl.
   * @return Version.
   */
  public String getServerVersion(String emdUrl) { 
    return m_agentVer; 
  }

  /**
   * Tell the handshaker what version the other side is.
   *
   * @param emdUrl Cache version for this emdUrl.
   * @param version Version
   */
  public void setServerVersion(String emdUrl, String version) { 
    // A single version is kept for all agents, so the emdUrl argument is ignored.
    m_agentVer = version;
  }

  /**
   * Returns key to decode inbound traffic from 
   * agent.
     
   * @param emdUrl URL of other side of connection. 
   * @return Key string.

   */
  @Override
  public String getServerKey(String emdUrl) { 
    // The key is read lazily and cached. A null result is not cached, so the file is read again on
    // the next call.
    if (m_agentKey == null)
      m_agentKey = readAgentKey();
    return m_agentKey;
  }

  /**
   * Re-reads the agent key from the file, for use when the agent
   * rejects the key that was sent.
   * 
   * @param emdUrl agent to try to talk to
   * @return the key agent should have gotten
   */ 
  @Override
  public String resolveKeyMismatch(String emdUrl)
  { 
    // Always re-reads the file, replacing the cached key even when the new value is null.
    m_agentKey = readAgentKey();

    return m_agentKey;
  }

  /** 
   * Reads agent key from the connection props file.
   *
   * @return Key 
   */

  private String readAgentKey() {
    String agentKey    = null;
    String keyFile     = null;

    File walletDirFile = null;
    File connPropsFile = null;

    // A missing wallet directory or repoconn.ora yields null instead of an exception.
    if (m_emdWalletDir == null) 
      return null;

    walletDirFile = new File(m_emdWalletDir);
    if (!walletDirFile.exists())
      return null;

    connPropsFile = new File(walletDirFile, 
                             CONN_PROPS_FILENAME);

    if (!connPropsFile.exists())
      return null;

    try (FileInputStream fis  = new FileInputStream(connPropsFile)) {
      Properties      props = new Properties();
      props.load(fis);

      // commKey holds the key in encoded form, which is turned into bytes and decoded before use.
      String encAgentKey = (String)props.get(AGENT_KEY_PROP);

      if (encAgentKey != null) {
        byte []encBytes =   
          StringUtil.asciiStringToByteArray(encAgentKey);
        agentKey = Verifier.decypherBytes(encBytes);
      }
    } catch (IOException ioe) {
      // Read or decode failures are logged and give a null key.
      m_log.error("Unable to decypher agent key" + ioe.toString());
    } catch (Exception ex) {
      m_log.error("Unable to decypher agent key" + ex.toString());
    }


    return agentKey;
  }

  /**
    No repository ID is available here.

    @return always null.     
   */

  public String getRepositoryID() {
    return null;
  }

  @Override
  public String getClientSSLProtocol(){
    return s_sslProtocol;
  }

}
