package oracle.sysman.emSDK.emCLI;

/**
 * Names of the keys the CLI client and the OMS exchange. The X-ORCL-EMCLI- values are header-style
 * names, so a renamed value must match on both sides.
 */
public interface OMSCLIConstants {
  /**
   * no register option set
   */
  public static final String NOREGISTER_SET = "X-ORCL-EMCLI-NOREGISTER_SET";

  /**
   * The client host name
   */
  public static final String CLIENT_HOSTNAME = "X-ORCL-EMCLI-CLIENT_HOSTNAME";

  /**
   * install location
   */
  public static final String INSTALL_LOC = "X-ORCL-EMCLI-INSTALL_LOC";

  /**
   * Instance Home
   */
  public static final String INSTANCE_HOME = "X-ORCL-EMCLI-INSTANCE_HOME";

  /**
   * Special property used to override verbs jar dir
   */
  public static final String VERB_JARS_DIR_PROP = "verb_jars_dir";

  /**
   * The client version
   */
  public static final String CLIENT_VER = "X-ORCL-EMCLI-CLIENT_VER";

  /**
   * The EM Url
   */
  public static final String EM_URL = "X-ORCL-EMCLI-EM_URL";

  /**
   * Flag indicating whether the setup was done by the os user on the client
   * machine or not
   */
  public static final String SETUP_BY_OS_USER = "X-ORCL-EMCLI-SETUP_BY_OS_USER";

  /**
   * Flag indicating whether its Auto Login case or not
   */
  public static final String IS_AUTOLOGIN = "X-ORCL-EMCLI-IS_AUTOLOGIN";

  /**
   * Flag indicating whether its trust all certificates mode or not
   */
  public static final String IS_TRUSTALL_CERTS = "X-ORCL-EMCLI-IS_TRUSTALL_CERTS";

  /**
   * install type
   */
  public static final String INSTALL_TYPE = "X-ORCL-EMCLI-INSTALL_TYPE";

  /**
   * launch mode
   */
  public static final String LAUNCH_MODE = "X-ORCL-EMCLI-LAUNCH_MODE";

}
