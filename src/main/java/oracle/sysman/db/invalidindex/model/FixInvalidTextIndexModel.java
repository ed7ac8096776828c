/*
 * Repairs fragmented text indexes by calling a PL/SQL package in the monitoring user's schema on
 * the target database, which submits a DBMS_SCHEDULER job. fixit resolves the monitoring user from
 * the stored credentials and opens the target connection. It then binds six arguments built from
 * the inherited index list, thread count and schedule, and returns the job name. getSqlCommand
 * renders the same call as text broken with HTML tags for display.
 */
package oracle.sysman.db.invalidindex.model;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class FixInvalidTextIndexModel extends FixInvalidIndexBaseModel
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(FixInvalidTextIndexModel.class);

  private String scheduleName;

  /**
   * Submit a scheduler job that rebuilds the fragmented text indexes
   */
  @SuppressWarnings("oracle.sysman.javaSQL")
  public FixInvalidIndexResult fixit() throws Exception
  {
    FixInvalidIndexResult result = null;
    String jobName = getJobName();

    CallableStatement stmt = null;
    ResultSet resultSet = null;
    String monitoring_user = "";   

    // The credential lookup sits outside the try, so a missing credential or attribute throws out
    // of fixit before any statement is prepared.
    EMSecurityContext.getSecurityContext();   
    EMCredentialService em_creds_serv = EMSecurityContext.getCredentialService();   
    EMCredential em_monitoring_creds= em_creds_serv.getMonitoringCredential(getConnection(), getTargetName(), getTargetType(), "DBCredsMonitoring");
    monitoring_user = new String( em_monitoring_creds.getAttributeValue("DBUserName") );   
    

    try
    {
      EMConnection conn = getTargetConnection();
      stmt = conn.prepareCall(getSqlCommandTemplate(monitoring_user));

      stmt.clearParameters();

      // The bind order matches the six placeholders of the call: job name, index list, thread
      // count, schedule name, start time and monitoring user.
      stmt.setString(1, jobName);
      stmt.setString(2, getCommaSeperatedIndexesList());
      String numOfthreads = getNumberOfParallelThreads();
      // A blank or null count binds 1; otherwise the trimmed text, already checked as positive by
      // the setter, is parsed.
      if (numOfthreads != null && ! numOfthreads.trim().isEmpty())
        stmt.setLong(3, Long.parseLong(numOfthreads.trim()));
      else
        stmt.setLong(3, 1);
      stmt.setString(4, getScheduleName());
      stmt.setTimestamp(5, getSchedule().getStartTime(), new GregorianCalendar(Locale.US));
        stmt.setString(6, monitoring_user);
        
      stmt.execute();
      result = new FixInvalidIndexResult();
      result.setJobName(jobName);
      result.setTypeOfJob("DBMS_SCHEDULER");

    }
    finally
    {
      // Closes the statement even when prepare or execute throws; the result set is never opened
      // here.
      JDBCUtil.close(stmt, resultSet);
    }

    return result;
  }

  /**
   * This method returns target connection
   * @return
   */
  private EMConnection getTargetConnection()
  {
    // Returns null when the security context gives no connection for the target.
    String targetName = getTargetName();
    String targetType = getTargetType();

    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConn = null;
    EMConnection conn = null;
    targetConn = secContext.getTargetConnection(targetName, targetType);
    // get connection object
    if (targetConn != null)
    {
      conn = (EMConnection)targetConn.getConnection();
    }
    return conn;
  }

  private String getSqlCommandTemplate(String monitoring_user)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("BEGIN ");
    sb.append(monitoring_user);
    // The monitoring user name is spliced in as the package owner, so user U gives BEGIN
    // U.mgmt_fragmented_text_index.submit_text_index_rebuild_job(...); END;.
    sb.append(".mgmt_fragmented_text_index.submit_text_index_rebuild_job(?,?,?,?,?,?); ");
    sb.append(" END;");
    return sb.toString();
  }

  /**
   * This function builds SQL Query to rebuild the indexes
   * @return
   */
  public String getSqlCommand()
  {
	  
	  String monitoring_user = "";
		  try
		  {
		EMSecurityContext.getSecurityContext();   
		 EMCredentialService em_creds_serv = EMSecurityContext.getCredentialService();   
		 EMCredential em_monitoring_creds= em_creds_serv.getMonitoringCredential(getConnection(), getTargetName(), getTargetType(), "DBCredsMonitoring");
		 monitoring_user = new String( em_monitoring_creds.getAttributeValue("DBUserName") );   
		  }catch(Exception exe)
		  {
			 
		  }
		  
    // Unlike fixit, every argument here is shown as a quoted string, including the thread count
    // and start time, and a missing start time prints as 'null'.
    String numOfthreads = getNumberOfParallelThreads();
    if (numOfthreads == null || numOfthreads.trim().isEmpty())
      numOfthreads = "1";

    Timestamp startTime = getSchedule().getStartTime();
    // The argument array has seven entries for the seven %s slots: the user, then the six call
    // arguments. The <br> tags make the text display over several lines in HTML.
    return String.format(
        "BEGIN <br> %s.mgmt_fragmented_text_index.submit_text_index_rebuild_job('%s','%s','%s','%s','%s','%s'); <br> END;",
        new String[] {monitoring_user, getJobName(), getCommaSeperatedIndexesList(), numOfthreads, 
        getScheduleName(), (startTime==null) ? "null" : startTime.toString(), monitoring_user});
  }

  /**
   * This function generates the comma-separated list of indexes
   * 
   * @return
   */
  private String getCommaSeperatedIndexesList()
  {
    StringBuffer sb = null;
    // Each entry is schema.index, plus .partition when a non-empty partition name is present;
    // indexes S.A and S.B with partition P give S.A,S.B.P.
    for (IndexModel idx : getIndexesToFix())
    {
      if (sb == null)
        sb = new StringBuffer();
      else
        sb.append(",");
      sb.append(idx.getSchemaName());
      sb.append(".");
      sb.append(idx.getIndexName());
      if (idx.getPartitionName() != null && !idx.getPartitionName().isEmpty())
      {
        sb.append(".");
        sb.append(idx.getPartitionName());
      }
    }
    return sb.toString();
  }

  /**
   * @param scheduleName the scheduleName to set
   */
  public void setScheduleName(String scheduleName)
  {
    this.scheduleName = scheduleName;
  }

  /**
   * @return the scheduleName
   */
  public String getScheduleName()
  {
    return scheduleName;
  }
  
  private String getJobName()
  {
    // A 13-digit millisecond count gives a 25-character name, so the cut to 30 characters only
    // applies to longer counts. Each call makes a fresh name, so getSqlCommand shows a different
    // name from the one fixit submits.
    String name = "FIX_TXT_IDX_" + System.currentTimeMillis();
    if (name.length() > 30)
    	name = name.substring(0, 30);
    return name;
  }
}
