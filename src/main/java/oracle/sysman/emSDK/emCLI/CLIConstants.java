/*
 * Holds string and integer constants shared by the CLI. They fall into groups: fully qualified
 * verb class names, values sharing the X-ORCL-EMCLI- prefix, lowercase state and action keys, the
 * login and logout verb names, and a property name. Fields in an interface are implicitly public,
 * static and final, so the modifiers written on each are redundant.
 */
package oracle.sysman.emSDK.emCLI;

public abstract interface CLIConstants
{
  /**
   * The three verb type values are class names held as plain strings, so the compiler will not
   * flag them if those classes are renamed or moved.
   */
  public static final String VERB_TYPE_REMOTEVERB = "oracle.sysman.emSDK.emCLI.verb.RemoteVerb";

  public static final String VERB_TYPE_DOWNLOADVERB = "oracle.sysman.emSDK.emCLI.verb.ClientSideDownloadVerb";

  public static final String VERB_TYPE_FILEARG_REMOTEVERB = "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb";

  public static final int CONSOLE_ERRNUM = 6;
  /**
   * The values keep the exact X-ORCL-EMCLI- spelling and case. Any code that compares against them
   * needs the same string.
   */
  public static final String ACTION_NAME = "X-ORCL-EMCLI-ACTION_NAME";
  public static final String CLIENT_HOSTNAME = "X-ORCL-EMCLI-CLIENT_HOSTNAME";
  public static final String INSTALL_LOC = "X-ORCL-EMCLI-INSTALL_LOC";
  public static final String INSTANCE_HOME = "X-ORCL-EMCLI-INSTANCE_HOME";
  public static final String CLIENT_VER = "X-ORCL-EMCLI-CLIENT_VER";
  public static final String EM_URL = "X-ORCL-EMCLI-EM_URL";
  public static final String SETUP_BY_OS_USER = "X-ORCL-EMCLI-SETUP_BY_OS_USER";
  public static final String IS_AUTOLOGIN = "X-ORCL-EMCLI-IS_AUTOLOGIN";
  public static final String IS_TRUSTALL_CERTS = "X-ORCL-EMCLI-IS_TRUSTALL_CERTS";
  public static final String INSTALL_TYPE = "X-ORCL-EMCLI-INSTALL_TYPE";
  public static final String LAUNCH_MODE = "X-ORCL-EMCLI-LAUNCH_MODE";
  public static final String CLI_PROCESSID = "X-ORCL-EMCLI-PROCESSID";
  public static final String CLI_REQUESTID = "X-ORCL-EMCLI-REQUESTID";
  public static final String CLI_SUBSEQUENTREQ = "X-ORCL-EMCLI-SUBSEQUENTREQ";
  public static final String CLI_REQTS = "X-ORCL-EMCLI-REQTS";
  public static final String OMS_VERSION = "X-ORCL-EMCLI-OMS_VERSION";
  public static final String VERB_EXIT_CODE = "X-ORCL-EMCLI-VERB_EXIT_CODE";
  public static final String NOREGISTER_SET = "X-ORCL-EMCLI-NOREGISTER_SET";

  /**
   * Unlike the prefixed values above, these keys are lowercase words joined by underscores.
   */
  public static final String ACTION_REGISTER_INSTANCE = "register_instance";
  public static final String ACTION_UNREGISTER_INSTANCE = "unregister_instance";
  public static final String SETUP_AT_TIME = "setup_at_time";
  public static final String LAST_SYNC_TIME = "last_sync_time";
  public static final String LAST_LOGIN_USER = "last_login_user";
  public static final String LAST_VERB_EXECD = "last_verb_execd";
  public static final String LAST_VERB_EXECD_TIME = "last_verb_execd_time";
  /**
   * The login and logout values are verb names, not class names.
   */
  public static final String LOGIN_VERB = "login";
  public static final String LOGOUT_VERB = "logout";
  /**
   * The surrounding underscores set this argument name apart from the plain option names used
   * elsewhere.
   */
  public static final String DOWNLOADFILE_ARG = "_downloadfilename_";

  public static final String VERB_JARS_DIR_PROP = "verb_jars_dir";
}
