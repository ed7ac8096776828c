/*
 * Supplies the English display text for the monitoring pages: a ResourceBundle lookup with a key
 * from OAAMMsgID resolves through getContents to the text in the contents table. The class holds
 * no state beyond that one static table, and each row pairs a key with its label.
 */
package oracle.sysman.emas.rsc.iam;

import java.util.ListResourceBundle;

public class OAAMMsg extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates bundle classes through a public no-argument constructor, so
   * this one must stay public and take no parameters.
   */
  public OAAMMsg()
  {
  }

  /**
   * Returns the shared static table itself, not a copy. ListResourceBundle reads it once, on the
   * first lookup, and caches the pairs in its own map, so later changes to the array are not seen.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Each row must be a two-element pair: a non-null String key and non-null text, or
   * ListResourceBundle throws when it loads the table. Row order does not affect lookup. When a
   * key appears twice, as OTP_CHALLENGES_PER_MINUTE does here with the same text both times, the
   * later row's text is kept.
   */
  static final Object[][] contents =
  {

    //Home Page Metrics Labels 
    {OAAMMsgID.OAAM_HOME_PAGETITLE,            "Oracle Adaptive Access Manager"},
    {OAAMMsgID.OAAM_CLUSTER_HOME_PAGETITLE,    "Oracle Adaptive Access Manager Cluster"},
    {OAAMMsgID.KEY_METRICS,                    "Key Metrics"},
    {OAAMMsgID.LOGINS_HEADER,                  "Logins"},
    {OAAMMsgID.LOGINS_PER_MINUTE,              "Successful Logins per second"},
    {OAAMMsgID.LOGINS_TOTAL,                   "Total Logins"},
    {OAAMMsgID.LOGINS_FAILED,                  "Logins Failed"},
    {OAAMMsgID.LOGINS_SUCCESSFULL,             "Logins Successful"},
    {OAAMMsgID.KBA_CHALLENGES_PER_MINUTE,      "KBA Challenges per minute "},
    {OAAMMsgID.TRANSACTIONS_PER_MINUTE,        "Transactions per minute"},
    {OAAMMsgID.OTP_CHALLENGES_PER_MINUTE,      "OTP Challenges per minute"},

    {OAAMMsgID.LOGIN_RATE_PCT,                 "Login Rate (%)"},
    {OAAMMsgID.RUNTIME_HEADER,                 "CheckPoints"},
    {OAAMMsgID.RUNTIME_ACTIVE_THREAD,          "Active Threads"},
    {OAAMMsgID.RUNTIME_AVG_EXECUTION,          "Average Processing Time (ms)"},
    {OAAMMsgID.RUNTIME_COMPLETED,              "Number of Checkpoints Processed"},
    {OAAMMsgID.OTP_CHALLENGES_PER_MINUTE,      "OTP Challenges per minute"},
    {OAAMMsgID.RULES_HEADER,                   "Rules Execution Metrics"},
    {OAAMMsgID.RULES_ACTIVE_THREAD,            "Active Threads"},
    {OAAMMsgID.RULES_AVG_EXECUTION,            "Average Execution Time (ms)"},
    {OAAMMsgID.RULES_COMPLETED,                "Number of Rule Executions completed"},
    {OAAMMsgID.POLICY_HEADER,                  "Policies"},
    {OAAMMsgID.POLICY_ACTIVE_THREAD,           "Active Threads"},
    {OAAMMsgID.POLICY_AVG_EXECUTION,           "Average Policy Processing Time (ms)"},
    {OAAMMsgID.POLICY_COMPLETED,               "Number of Polices Processed"},
    {OAAMMsgID.RESPONSE_LOAD_HEADER,           "Response and Load"},
    {OAAMMsgID.HOME_RESPONSE_LOAD,             "Login and Transactions per minute"},
    {OAAMMsgID.DATA_STORE_HEADER,              "Data Store "},
    {OAAMMsgID.DATA_STORE_HOST_NAME,           "Hostname"},
    {OAAMMsgID.DATA_STORE_PORT,                "Port"},
    {OAAMMsgID.DATA_STORE_SERVICEID,           "Service ID"},
    {OAAMMsgID.OAAM_CLUSTER_MEMBERS,           "Members"},
    {OAAMMsgID.OAAM_CLUSTER_MEMBER_NAME,       "Member Name"},

    // Deployments Table Labels
    {OAAMMsgID.DEPLOYMENTS_HEADER,             "Deployments"},
    {OAAMMsgID.DEPLOYMENT_INSTANCE_NAME,       "Instance Name"},
    {OAAMMsgID.DEPLOYMENT_STATUS,              "Status"},
    {OAAMMsgID.NO_DEPLOYMENTS_FOUND,           "No deployments found"},
    {OAAMMsgID.DEPLOYMENTS_TABLE_SUMMARY_TEXT, "List of all deployments for this OAAM installation."},
    {OAAMMsgID.SERVER_RESOURCE_USAGE,          "Server Resource Usage"},
    {OAAMMsgID.CPU_USAGE,                      "CPU Utilization (%)"},
    {OAAMMsgID.MEMORY_USAGE,                   "Memory Utilization (%)"},
  };

}
