package oracle.sysman.as.websphere.uimodel;

/**
 * Immutable string constants.
 */
public class WebsphereMonitoringConstants {

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_CELL_TARGET_TYPE = "websphere_cell";

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_APPLICATION_SERVER_TARGET_TYPE = "websphere_j2eeserver";

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_CLUSTER_TARGET_TYPE = "websphere_cluster";

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_MACHINE_NAME = "MachineName";

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_ON_HOST = "OnHost";
  
  /**
   * {@value} .
   */
  public static final String WEBSPHERE_USER = "UserName";

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_PWD = "password";

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_KEYSTOREFILE = "KeyStoreFile";

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_VERSION = "version";

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_JAR_PATH = "jarpath";

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_NODE = "Node";

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_MON_NODE = "monMode";

  /**
   * {@value} .
   */
  public static final String WEBSPHERE_VERSION_CAT = "VersionCategory";
  
  /**
   * {@value} .
   */
  public static final String WEBSPHERE_COMPUTE_MON_MODE = "ComputeMonMode";
  
  /**
   * {@value} .
   */
  public static final String WEBSPHERE_SOAP_PORT = "Port";
}
