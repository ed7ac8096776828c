/*
 * Checks that the most recent test backup, found by a configured tag, is a control-file backup to
 * SBT_TAPE that completed, and that the recovery catalog on the Recovery Appliance shows the same
 * backup. execute first reads the tag and credentials from the database target. It then queries
 * the target database's own views and keeps that backup's session id in a field. Next it reads the
 * database DBID and resolves the appliance target from the database target's properties. Finally
 * it queries the catalog views for that DBID and tag and requires the same checks plus a matching
 * session id.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.RecUtils;

public class TestBackupCorrectnessTest extends BaseDP  implements Function
{
  private static final String CTRLFILE_INPUT_TYPE = "CONTROLFILE";
  /**
   * Holds upper-case values only, so callers upper-case the fetched status before calling
   * contains.
   */
  private static final ArrayList<String> VALID_JOB_STATUSES = new ArrayList<String>(Arrays.asList("COMPLETED" , "COMPLETED WITH WARNINGS"));
  private static final String OUTPUT_DEVICE_TYPE = "SBT_TAPE";
  /**
   * Written by populateLatestBackupDetailsFromDB and compared in validateLastBackupFromRARC, so
   * the database query must run before the catalog query.
   */
  private String sessionId = "";
  /**
   * Set in execute from the TEST_BKP_TAG property before either query binds it as the tag
   * parameter.
   */
  String configTestBackupTag;


  private static final String getTargetDbID = "select dbid from v$database";

  /**
   * Joins job details to piece details on session_key, so one job with several pieces can return
   * several rows; the newest start_time sorts first and only that first row is read.
   */
  private static final String getLatestBackupDetailsFromDB = "select rbjd.input_type, rbjd.status, rbjd.output_device_type, rbjd.session_recid from " +
                                                                "V$RMAN_BACKUP_JOB_DETAILS rbjd, V$BACKUP_PIECE_DETAILS bpd " +
                                                                "where bpd.session_key=rbjd.session_key and bpd.tag = ? " +
                                                                "order by rbjd.start_time desc" ;

  /**
   * Same shape as the database query, but the catalog views hold rows for many databases, so the
   * first parameter restricts them to one db_id.
   */
  private static final String getLatestBackupDetailsFromRARC = "select rbjd.input_type, rbjd.status, rbjd.output_device_type, rbjd.session_recid from " +
                                                                "RC_RMAN_BACKUP_JOB_DETAILS rbjd, RC_BACKUP_PIECE_DETAILS bpd " +
                                                                "where bpd.db_id=? and bpd.session_key=rbjd.session_key and bpd.tag = ? " +
                                                                "order by rbjd.start_time desc";
  private static final EMLogger    m_logger = new EMLogger(TestBackupCorrectnessTest.class);

  /**
   * Must exist before getTargetScalarValue is called, because the override below writes each
   * property to the job log.
   */
  JobOutputWriter writer;

  /**
   * Decides in the catch block of execute whether a failure is reported only or rethrown. It
   * becomes true only if execution reaches the RA type lookup.
   */
  boolean isInviewRA = false;

  public TestBackupCorrectnessTest()
  {

  }

  public Object execute(ExecutionContext execContext, Object[] arglist)
  throws ProcedureException
  {
    m_logger.debug("TestBackupCorrectnessTest:execute()");

    setExecutionContext(execContext);
    

    //create writer to write to the job log
    try
    {
      // The writer must be created before any property is read. Without it no job output can be
      // written, so failure here stops the job at once.
      writer = new JobOutputWriter(getExecutionContext(), getExecutionContext().getConnection());
    }
    
    //on exception, just throw back an error and stop
    catch (SQLException se)
    {    	
   	  m_logger.error("TestBackupCorrectnessTest.execute(): An exception occurred while creating the write object to write output to the job:", se);
   	  throw new ProcedureException(m_resourceBundle.getString("JOB_OUTPUT_WRITER_INITIALIZATION_FAILED"));   
    }      

    writer.writeDebugMsgToJobLog(RecUtils.getHeader());
    
    try
    {
      
      // When arglist is null or its first element is not a Target, no check runs and execute
      // returns null without an error.
      if (arglist != null && arglist[0] instanceof Target)
      {
        Target dbTarget = (Target) arglist[0];
        
        //name and type of the primary db
        String dbTargetName = null, dbTargetType = null;
        
        dbTargetName = dbTarget.getName();
        dbTargetType = dbTarget.getType();
        
        //obtain the name of the tag used for test backups
        configTestBackupTag =  getTargetScalarValue(dbTarget, "TEST_BKP_TAG");      
        
        //get the creds map from the dbTarget and grab the db creds credential
        Map credsMap = dbTarget.getCredentials();
        EMCredentialReference dbCredRef = (EMCredentialReference)credsMap.get("dbCreds");

        // A missing dbCreds entry fails the job with the target name and type in the message,
        // before any connection is tried.
        if (dbCredRef == null)
        {
          m_logger.debug("TestBackupCorrectnessTest:execute() unable to retrieve db credentials");
          throw new Exception(MessageFormat.format(m_resourceBundle.getString("DB_CREDS_NULL_ERROR"), dbTargetName,dbTargetType));
        }

        // A credential-set reference is told which target it belongs to before
        // createTargetConnection uses it.
        if (dbCredRef instanceof EMCredentialReferenceForCredSet)
        {
          EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbCredRef;
          credRefSet.setTargetName(dbTargetName, dbTargetType);         
        } 
        
        //ensure the latest test backup on the target db is valid
        populateLatestBackupDetailsFromDB(dbTargetName, dbTargetType, dbCredRef);
        
        //get the target's DBID
        String dbId = getDbID(dbTargetName, dbTargetType, dbCredRef);
        
        //print out role
        String dbRole = getTargetScalarValue(dbTarget, "DB_ROLE");       
        
        //grab the raTargetList from the dbTarget
        TargetList raTargetList = (TargetList)dbTarget.getProperty("amdbTarget");       
        // A standby database has no amdbTarget property, so the standby appliance list is used
        // instead; only the first target in the list is used.
        if (raTargetList == null)
        {
          raTargetList = (TargetList)dbTarget.getProperty("stbyamdbTarget");          
        }
          
        //grab the first AM target from the RA target list     
        Target raTarget = raTargetList.getValues().get(0);
        
        //grab useful info for the RA target: name, type and VPC User Credentials 
        String raDbTargetName = getTargetScalarValue (raTarget, "RA_TARGET_NAME");
        String raDbTargetType = getTargetScalarValue (raTarget, "RA_TARGET_TYPE");
        // A type of oracle_database marks the appliance as an in-view database; after this point
        // its failures are logged but not rethrown.
        isInviewRA = raDbTargetType.equalsIgnoreCase("oracle_database");
        EMCredentialReference vpcUserCredRef = raTarget.getCredentials().get("localAmdbCreds");        

        // Needs dbId from getDbID and sessionId from the earlier database query; calling it first
        // would compare against an empty session id.
        validateLastBackupFromRARC(raDbTargetName, raDbTargetType, vpcUserCredRef, dbId);            

      }
    }
    //on any failure report the error; fail unless the RA is an in-view database
    catch (Exception ex)
    {
      m_logger.error(ex.getMessage(), ex);
      writer.writeErrMsgToJobLog(m_resourceBundle.getString("TEST_BACKUP_CORRECTNESS_CHECK_ERROR"));    
      
      writer.writeDebugMsgToJobLog(RecUtils.getFooter()+"\n");      
      if (!isInviewRA)
      {
        throw new ProcedureException (ex.toString());
      }
    }       
    return null;  
  }
  
  /**
   * Opens its own connection to the target database, reads the DBID from v$database and closes the
   * connection before returning. The value is kept as text so it can be logged and later parsed
   * for binding.
   */
  private String getDbID(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef) throws EMCredentialException, SQLException
  {
    //get a realtime connection to the target database
    EMConnection dbTargetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);

    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Stays "0" when v$database returns no row, and that value is then bound as the catalog db_id.
    String dbId = "0";
    try
    {
      stmt = dbTargetConn.prepareStatement(getTargetDbID);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        dbId = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(dbTargetConn, stmt, rs);
    }    
    m_logger.warn("TestBackupCorrectnessTest.getDbID(): DbId for database:"+dbTargetName +":"+dbTargetType+" found as:" + dbId);  
    writer.writeDebugMsgToJobLog("[INFO] DB_ID: " + dbId);
    return dbId;    
  }
  
  private void populateLatestBackupDetailsFromDB(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef) throws EMCredentialException, SQLException, ProcedureException
  {
    //get a realtime connection to the target database
    EMConnection dbTargetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String lastBackupJobStatus;
    m_logger.warn("TestBackupCorrectnessTest.populateLatestBackupDetailsFromDB() Executing sql:\n" + getLatestBackupDetailsFromDB + "\n with tag:"+configTestBackupTag);
    try
    {
      stmt = dbTargetConn.prepareStatement(getLatestBackupDetailsFromDB);
      stmt.setString(1, configTestBackupTag);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        String lastBackupInputType = rs.getString(1);
        lastBackupJobStatus = rs.getString(2);
        String lastBackupOutputDeviceType = rs.getString(3);
        // Only the newest matching row sets this, so older backups with the same tag are never
        // compared.
        sessionId = rs.getString(4);

        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("TEST_BACKUP_DETAIL_TGT_DB"), dbTargetName, dbTargetType, lastBackupInputType, lastBackupJobStatus,  lastBackupOutputDeviceType, sessionId));
        // Fails if any one of three things is wrong: the input type is not CONTROLFILE, the status
        // is outside the two completed values, or the device is not SBT_TAPE. For example, status
        // "completed with warnings" upper-cases to a valid value, but device DISK fails.
        if (!CTRLFILE_INPUT_TYPE.equalsIgnoreCase(lastBackupInputType) || !VALID_JOB_STATUSES.contains(lastBackupJobStatus.toUpperCase())
                                                                         || !OUTPUT_DEVICE_TYPE.equalsIgnoreCase(lastBackupOutputDeviceType))
        {
          writer.writeToErrLogAndThrowException("TEST_BACKUP_INCORRECT_COMP_TGT", null);
        }
      }
      else
      {
        // No backup with the configured tag exists on the target database, which counts as a
        // failed check rather than an empty pass.
        writer.writeToErrLogAndThrowException("TEST_BACKUP_DETAIL_FETCH_FAIL_TGT", null); 
      }
    }
    finally
    {
      JDBCUtil.close(dbTargetConn, stmt, rs);
    }
  }

  /**
   * Wraps the base lookup so each property name and value is written to the logger and to the job
   * log.
   */
  @Override
  protected String getTargetScalarValue(Target target, String propertyName)
  {
    m_logger.warn("TestBackupCorrectnessTest.getTargetScalarValue(): Target: " + target.getName() + ":" +target.getType() + " Property Name: " + propertyName);
    String val = super.getTargetScalarValue(target, propertyName);
    m_logger.warn("TestBackupCorrectnessTest.getTargetScalarValue(): Value: " + val);
    writer.writeDebugMsgToJobLog("[INFO] Target: " + target.getName() + ":" +target.getType() + " Property Name: " + propertyName + " Value: " + val);
    return val;
  }

  /**
   * Repeats the checks of the database query against the catalog, adding a session id match. The
   * connection uses the appliance's localAmdbCreds credential rather than the database credential.
   */
  private void validateLastBackupFromRARC(String raDbTargetName, String raDbTargetType, EMCredentialReference vpcCredRef, String dbId) throws EMCredentialException, SQLException, ProcedureException
  {
    //get the real time db connection of the RA db
    EMConnection raDbTargetConn = createTargetConnection(raDbTargetName, raDbTargetType, vpcCredRef);
    // A null connection is reported with RADB_CONN_ERR before any statement is prepared on it.
    if (raDbTargetConn == null)
    {
      writer.writeToErrLogAndThrowException("RADB_CONN_ERR", null);
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // The DBID string is parsed to a long so it binds as a number against db_id.
      stmt = raDbTargetConn.prepareStatement(getLatestBackupDetailsFromRARC);
      //bind the dbid as a number
      stmt.setLong(1, Long.parseLong(dbId));
      stmt.setString(2, configTestBackupTag);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        String lastBackupInputType = rs.getString(1);
        String lastBackupJobStatus = rs.getString(2);
        String lastBackupOutputDeviceType = rs.getString(3);
        String lastBackupSessionId = rs.getString(4);
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("TEST_BKP_DETAIL_RA"), raDbTargetName, raDbTargetType, lastBackupInputType, lastBackupJobStatus,  lastBackupOutputDeviceType, lastBackupSessionId));
        // All four must hold. If the target database's newest tagged backup has session_recid 42
        // but the catalog's newest has 41, the catalog has not yet recorded that backup and the
        // check fails.
        if (!(CTRLFILE_INPUT_TYPE.equalsIgnoreCase(lastBackupInputType) && VALID_JOB_STATUSES.contains(lastBackupJobStatus.toUpperCase())
                                   && OUTPUT_DEVICE_TYPE.equalsIgnoreCase(lastBackupOutputDeviceType) && sessionId.equalsIgnoreCase(lastBackupSessionId)))
        {
          writer.writeToErrLogAndThrowException("TEST_BACKUP_INCORRECT_COMP_RA", null);
        }
        else
        {
          writer.writeDebugMsgToJobLog(m_resourceBundle.getString("TEST_BACKUP_CORRECT_COMP"));
        }
      }
      else
      {
        // No catalog row for this DBID and tag means the appliance holds no record of the test
        // backup.
        writer.writeToErrLogAndThrowException("TEST_BKP_DETAIL_FETCH_FAIL_RA", null); 
      }
    }
    finally
    {
      JDBCUtil.close(raDbTargetConn, stmt, rs);
    }
  }

}
