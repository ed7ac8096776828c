package oracle.sysman.emas.model.iam.oid;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplUtil;

public class ReplLoginModel extends EMASObject {
  private static final LoggerWrapper s_log;
  public static final String BEAN_NAME = "viewScope.emas_model_iam_oid_replLoginModel"; //$NON-NLS-1$ 
  private String host;
  private int port;
  private String replDN;
  private String password;
  private String initialFocusId = ""; //$NON-NLS-1$

  static {
    s_log = LoggerWrapper.getLogger(ReplLoginModel.class);
  }

  /**
   * Constructor for ReplLoginModel.
   */
  public ReplLoginModel() {
    super();
  }

  /**
   * @see oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject#initializeData()
   */
  public void initializeData() {
    super.initializeData();
    String targetName = getTargetName();
    String targetType = getTargetType();
    if (targetName != null && targetType != null) {
      OIDServerParamModel oidM = new OIDServerParamModel();
      oidM.setTargetType(targetType);
      oidM.setTargetName(targetName);
      oidM.initializeData();
      String nonSSLPort = oidM.getOrclNonSSLPort();
      host = oidM.getHost();
      try {
        // A missing or non-numeric port becomes 0, which the rest of this class treats as "no port
        // known".
        port = Integer.parseInt(nonSSLPort);
      }
      catch (NumberFormatException nfe) {
        port = 0;
      }
    }
    // Runs even without a target, in which case host is null and replDN is left as whatever it
    // held.
    try {
      getReplBindDN();
    }
    catch (OidReplException e) {
      s_log.error("Unable to obtain Replication id for host:port-" + host + ":" + port);
    }
    // Must follow the replDN lookup, since the focus choice depends on whether replDN was found.
    computeInitialFocusId();
  }

  /**
   * Set the new LDAP host.
   * @param newHost String
   */
  public void setHost(String newHost) {
    host = newHost;
  }

  /**
   * Get the LDAP host.
   * @return String
   */
  public String getHost() {
    return host;
  }

  /**
   * Set the new LDAP port.
   * @param newPort int
   */
  public void setPort(int newPort) {
    port = newPort;
  }

  /**
   * Get the LDAP port.
   * @return int
   */
  public int getPort() {
    return port;
  }

  /**
   * Set the new replication DN.
   * @param newReplDN String
   */
  public void setReplDN(String newReplDN) {
    replDN = newReplDN;
  }

  /**
   * Get the replication DN.
   * @return String
   */
  public String getReplDN() {
    return replDN;
  }

  /**
   * Get the replication bind DN.
   * @return String
   */
  public String getReplBindDN() throws OidReplException {
    // The replica id is looked up only when both host and a nonzero port are known; otherwise the
    // existing replDN is returned unchanged.
    if (host != null && port != 0) {
      String replicaId = OidReplUtil.getReplicaId(host, port, null, null);
      // Overwrites any DN set through setReplDN with one built from the replica id.
      replDN = "cn=replication dn" + "," + "orclreplicaid=" + replicaId + "," + "cn=replication configuration";
    }
    return replDN;
  }

  /**
   * Set the new password.
   * @param newPassword String
   */
  public void setPassword(String newPassword) {
    password = newPassword;
  }

  /**
   * Get the password.
   * @return String
   */
  public String getPassword() {
    return password;
  }

  /**
   * Get the ID of the component that should have initial focus.
   * @return String
   */
  public String getInitialFocusId() {
    return initialFocusId;
  }

  /**
   * Set the ID of the component that should have initial focus.
   * @param initialFocusId String
   */
  public void setInitialFocusId(String initialFocusId) {
    this.initialFocusId = initialFocusId;
  }

  /**
   * Create the naming context.
   * @throws OidReplException
   */
  public void createContext() throws OidReplException {
    ((ReplicationModel) EMObjectUtil.getEMObject("emas_model_iam_oid_replModel")).createContext(host, port, replDN, password);
  }

  /**
   * Compute the ID of the component that should have initial focus.
   */
  private void computeInitialFocusId() {
    // Focus goes to the first login field still unfilled, checked from the last field back:
    // password, then DN, port, host.
    if (replDN != null) {
      initialFocusId = "emT:loginSubFormId:password"; //$NON-NLS-1$
    }
    else if (host != null && port != 0) {
      initialFocusId = "emT:loginSubFormId:dn"; //$NON-NLS-1$
    }
    else if (host != null) {
      initialFocusId = "emT:loginSubFormId:portNum"; //$NON-NLS-1$
    }
    else {
      initialFocusId = "emT:loginSubFormId:hostName"; //$NON-NLS-1$
    }
  }
}
