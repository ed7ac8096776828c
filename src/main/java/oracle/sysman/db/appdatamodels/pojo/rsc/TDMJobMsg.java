/*
 * Supplies the English text for the masking and subsetting package deployment job as a
 * ListResourceBundle keyed by the TDMJobMsgID constants. Lookup reads getContents once into its
 * own table; placeholders use MessageFormat syntax and are filled in by the caller.
 */
package oracle.sysman.db.appdatamodels.pojo.rsc;

import java.util.ListResourceBundle;

public class TDMJobMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The usual ListResourceBundle row rules apply: key and value must be non-null, and a later
   * duplicate key wins. Every text except CURRENT_SQL_STATUS takes at most one argument; that one
   * takes two, so ("driver.sql", "running") gives "Currently executing driver.sql :: running".
   */
  static final Object[][] contents =
  {
    {TDMJobMsgID.DEPLOY_TDM_PACKAGES, "Deploy Data Masking and Subsetting Packages"},
    {TDMJobMsgID.DB_USERNAME, "DB Username"},
    {TDMJobMsgID.DB_ROLE, "DB Role"},
    {TDMJobMsgID.FUSION_APPS, "Oracle Fusion Applications"},
    {TDMJobMsgID.ORACLE_EBIZ, "Oracle E-Business Suite"},
    {TDMJobMsgID.PEOPLESOFT, "Oracle PeopleSoft Enterprise"},
    {TDMJobMsgID.SIEBEL, "Oracle Siebel"},
    {TDMJobMsgID.CUSTOM_APPS, "Custom Application"},
    {TDMJobMsgID.APPLICATION_TYPE, "Application Type"},
    {TDMJobMsgID.TDM_APP_HINT, "Select your application type."},
    {TDMJobMsgID.OMS_HOME_INFO, "OMS Oracle Home is {0}"},
    {TDMJobMsgID.JDBC_CONN_URL, "Instantiated JDBC Engine with connect string {0}"},
    {TDMJobMsgID.LOG_FILE_LOC, "You can view the output of this execution at the following location {0}"},
    {TDMJobMsgID.EXEC_MESG, "Executing {0}"},
    {TDMJobMsgID.COMPLETE_MESG, "Executed {0}"},
    {TDMJobMsgID.SQL_SUCCESS, "Driver SQL Script executed normally !!"},
    {TDMJobMsgID.SQL_FAILURE, "Driver SQL Script encountered errors !!"},
    {TDMJobMsgID.CURRENT_SQL_STATUS, "Currently executing {0} :: {1}"},
    {TDMJobMsgID.APPLICATION_IS, "Application is {0}"},
    {TDMJobMsgID.JOB_ACTIVITY, "Job Activity"},
    {TDMJobMsgID.PARAMETERS, "Parameters"},
    {TDMJobMsgID.CREDENTIALS, "Credentials"},
    {TDMJobMsgID.CONFIRMATION, "Confirmation"},
    {TDMJobMsgID.SUMMARY, "Summary"},
    {TDMJobMsgID.SUCCEEDED, "Succeeded"},
    {TDMJobMsgID.INSUF_PRIV, "User does not have sufficient privileges to complete this action, please check the error logs for more information."}
  };

}
