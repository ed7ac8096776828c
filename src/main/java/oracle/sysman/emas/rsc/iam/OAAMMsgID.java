/*
 * Holds the lookup keys for the monitoring UI labels as string constants, each equal to its own
 * name. Code passes these to a ResourceBundle lookup, and the contents table in OAAMMsg maps every
 * one of them to display text. The two files must stay in step: a key defined here with no row
 * there makes getString throw MissingResourceException.
 */
package oracle.sysman.emas.rsc.iam;

/**
 *  This class defines the message IDs for all UI elements.
 */
public final class OAAMMsgID
{

  //Home Page Metrics Labels
  public static final String OAAM_HOME_PAGETITLE         =  "OAAM_HOME_PAGETITLE";

  /**
   * These values are compile-time constants, so classes that use them copy the string in when they
   * are compiled. Changing a value here therefore means recompiling every caller, as well as
   * updating the matching row in OAAMMsg.
   */
  public static final String KEY_METRICS                 =  "KEY_METRICS";
  public static final String LOGINS_HEADER               = "LOGINS_HEADER";

  public static final String LOGINS_PER_MINUTE           =  "LOGINS_PER_MINUTE";
  public static final String LOGINS_TOTAL                =  "LOGINS_TOTAL";
  public static final String LOGINS_FAILED               =  "LOGINS_FAILED";
  /**
   * Keys are matched exactly, so this value must match the key in OAAMMsg character for character,
   * spelled as it stands.
   */
  public static final String LOGINS_SUCCESSFULL          =  "LOGINS_SUCCESSFULL";
  public static final String KBA_CHALLENGES_PER_MINUTE   =  "KBA_CHALLENGES_PER_MINUTE";
  public static final String TRANSACTIONS_PER_MINUTE     =  "TRANSACTIONS_PER_MINUTE";
  public static final String OTP_CHALLENGES_PER_MINUTE   =  "OTP_CHALLENGES_PER_MINUTE";

  public static final String LOGIN_RATE_PCT              =  "LOGIN_RATE_PCT";

  public static final String RUNTIME_HEADER              =  "RUNTIME_HEADER";
  public static final String RUNTIME_ACTIVE_THREAD       =  "RUNTIME_ACTIVE_THREAD";
  public static final String RUNTIME_AVG_EXECUTION       =  "RUNTIME_AVG_EXECUTION";
  public static final String RUNTIME_COMPLETED           =  "RUNTIME_COMPLETED";

  public static final String RULES_HEADER                =  "RULES_HEADER";
  public static final String RULES_ACTIVE_THREAD         =  "RULES_ACTIVE_THREAD";
  public static final String RULES_AVG_EXECUTION         =  "RULES_AVG_EXECUTION";
  public static final String RULES_COMPLETED             =  "RULES_COMPLETED";

  public static final String POLICY_HEADER               =  "POLICY_HEADER";
  public static final String POLICY_ACTIVE_THREAD        =  "POLICY_ACTIVE_THREAD";
  public static final String POLICY_AVG_EXECUTION        =  "POLICY_AVG_EXECUTION";
  public static final String POLICY_COMPLETED            =  "POLICY_COMPLETED";

  public static final String RESPONSE_LOAD_HEADER        =  "RESPONSE_LOAD_HEADER";
  public static final String HOME_RESPONSE_LOAD          =  "HOME_RESPONSE_LOAD";
  public static final String DATA_STORE_HEADER           =  "DATA_STORE_HEADER";
  public static final String DATA_STORE_HOST_NAME        =  "DATA_STORE_HOST_NAME";
  public static final String DATA_STORE_PORT             =  "DATA_STORE_PORT";
  public static final String DATA_STORE_SERVICEID        =  "DATA_STORE_SERVICEID";

  public static final String OAAM_CLUSTER_MEMBERS        =  "OAAM_CLUSTER_MEMBERS";
  public static final String OAAM_CLUSTER_MEMBER_NAME    =  "OAAM_CLUSTER_MEMBER_NAME";
  /**
   * Grouping and order in this class do not matter for lookup. This key is listed here, but its
   * text sits near the top of the OAAMMsg table.
   */
  public static final String OAAM_CLUSTER_HOME_PAGETITLE =  "OAAM_CLUSTER_HOME_PAGETITLE";

  // Deployments Table Labels
  public static final String DEPLOYMENTS_HEADER          =  "DEPLOYMENTS_HEADER";
  public static final String DEPLOYMENT_INSTANCE_NAME    =  "DEPLOYMENT_INSTANCE_NAME";
  public static final String NO_DEPLOYMENTS_FOUND        =  "NO_DEPLOYMENTS_FOUND";
  public static final String DEPLOYMENT_STATUS           =  "DEPLOYMENT_STATUS";
  public static final String DEPLOYMENTS_TABLE_SUMMARY_TEXT =  "DEPLOYMENTS_TABLE_SUMMARY_TEXT";

  /**
   * These last three keys are grouped with the deployments keys, but like every key they are
   * resolved only by value, so moving them changes nothing.
   */
  public static final String SERVER_RESOURCE_USAGE       =  "SERVER_RESOURCE_USAGE";
  public static final String CPU_USAGE                   =  "CPU_USAGE";
  public static final String MEMORY_USAGE                =  "MEMORY_USAGE";

  //Private Constructor to prevent instantiation
  private OAAMMsgID()
  {
  }

}
