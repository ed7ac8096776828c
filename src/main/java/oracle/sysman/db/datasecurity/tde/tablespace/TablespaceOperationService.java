/*
 * Builds ALTER TABLESPACE and ALTER DATABASE DATAFILE statements for encryption, decryption,
 * rekey, finish, offline and online changes, wraps each in an EXECUTE IMMEDIATE PL/SQL block, and
 * submits that block as a job through sys.dbms_scheduler.create_job. Most public methods follow
 * one path: derive a job name from the tablespace name, return early if JobManager reports the job
 * already exists, build the job action, format a start time when the run is not immediate, then
 * bind and execute create_job and close the statement. SQLExceptions from create_job are caught
 * and reported in a String-to-String map keyed by the constants below, not thrown. The private
 * helpers format the start time, build FILE_NAME_CONVERT pairs and double quotes for nested
 * literals; the rekey helper also rewrites datafile target paths on the tablespace in place.
 */
package oracle.sysman.db.datasecurity.tde.tablespace;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.datasecurity.tde.DBTablespace;
import oracle.sysman.db.datasecurity.tde.schedulerjobs.JobManager;
import oracle.sysman.db.datasecurity.tde.schedulerjobs.ScheduleInfo;
import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Keeps no per-call state in fields; each method works on the connection and tablespace passed in,
 * and the only shared field is the logger.
 */
public class TablespaceOperationService implements TDESqlQueries {
	
	private static final Log4jLogger s_log = Log4jLogger.getInstance (TablespaceOperationService.class);
	
	public static final String REKEY_OPERATION = "REKEY";
	public static final String ENCRYPT_OPERATION = "ENCRYPT";
	public static final String DECRYPT_OPERATION = "DECRYPT";
	public static final String FINISH_OPERATION = "FINISH";
	public static final String OTHER_ERROR = "OTHER_ERROR";
	/**
	 * Result-map keys for single-job submissions: SUCCESS carries the job name even on failure,
	 * FAILURE holds ERROR_JOB_SUBMISSION or null, and FAILURE_MSG holds SCHEDULED_JOB_EXIST, the
	 * SQLException's localized message, or null.
	 */
	public static final String SUCCESS_KEY = "SUCCESS";
	public static final String FAILURE_KEY = "FAILURE";
	public static final String FAILURE_MSG_KEY = "FAILURE_MSG";
	/**
	 * Count keys are filled only by the per-datafile branch of the two offline schedulers, which
	 * then sets no SUCCESS, FAILURE or FAILURE_MSG entry.
	 */
	public static final String SUCCESS_JOB_SUBMISSION_COUNT="SUC_JOB_SUBMISSION_COUNT";
	public static final String ERROR_JOB_SUBMISSION_COUNT="ERR_JOB_SUBMISSION_COUNT";
	
	/**
	 * Submits one job that encrypts the tablespace with ts.getEncryptionAlgo(), adding KEEP when
	 * keep is true and FILE_NAME_CONVERT when the tablespace lists datafiles. scheduleInfo is read
	 * only when immediateExecution is false, so it may be null for an immediate run.
	 */
	public static Map<String, String> scheduleTablespaceEncryption (EMConnection conn, DBTablespace ts, boolean keep
			, ScheduleInfo scheduleInfo, boolean immediateExecution) {
		s_log.debug ("TDEService.scheduleTSEncryption started");
		Map<String, String> result = new HashMap<String, String>(4);
		PreparedStatement stmt = null;
        String timeString = "";
        // Every double quote in the tablespace name becomes an underscore, so a name written as
        // "Sales" gives the job name EN_TS__Sales_.
        String jobName = "EN_TS_" + ts.getName().replaceAll("\"", "_");
        // Truncation is keyed to the tablespace name length, not the job name length: a
        // 29-character name gives a 35-character job name, which is cut to its first 30
        // characters.
        if (ts.getName().length() > 28) {
			jobName = jobName.substring(0, 30); //now the max name can be 30 chars
		}
        
        
        //check if the scheduled job exist /or not
        
        if (JobManager.doesJobExist(conn, jobName))
        {
			// An existing job of the same name is reported as a submission error and nothing is
			// created; the name returned on this path has no surrounding double quotes.
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, "SCHEDULED_JOB_EXIST");
			return result;
		}
        
        // Double quotes make the scheduler take the name as a quoted identifier, so its case is
        // kept as written; the existence check above used the unquoted form.
        jobName = "\"" + jobName + "\"";
        String tsName = ts.getName();
        String comments = "This job schedules the tablespace encryption for the given tablespace: " + ts.getName();
        int result_value = 0;
        int countDataFiles = ts.getDatafiles().size();
        String keepOption = "";
        if (keep) {
			keepOption = " KEEP ";
		}
        // The statement sits inside an EXECUTE IMMEDIATE literal, so the algorithm's quotes are
        // written doubled: a value X appears as ''X'' in the block and the executed SQL sees 'X'.
        String jobAction = "BEGIN EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ENCRYPTION USING ''" + ts.getEncryptionAlgo() + "'' ENCRYPT " + keepOption + "';END;";
        // With at least one datafile listed the statement gains a FILE_NAME_CONVERT clause of
        // source/target pairs; an empty list leaves the plain form built just above.
        if (countDataFiles > 0) {
			jobAction = "BEGIN EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ENCRYPTION USING ''" + ts.getEncryptionAlgo() + "'' ENCRYPT FILE_NAME_CONVERT=(" + formatFileNameConvertListToString(ts) + ")" + keepOption + "';END;";
		}
        
        if (!immediateExecution) {
			// Only the scheduled branch formats a start time, because the immediate create_job
			// call takes its start from the database clock.
			timeString = formatScheduledTimeToString(scheduleInfo);
		}

        try {
			if (immediateExecution)
			{
				// Three binds: name, action, comment. The job starts at systimestamp in the
				// database time zone, and enabled plus auto_drop let the scheduler run it at once
				// and drop it after it completes.
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => systimestamp at time zone dbtimezone,  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, comments);
			}
			else
			{
				// Four binds, the third being the start time string that
				// formatScheduledTimeToString produces for the YYYY-MM-DD HH24:MI:SS TZH:TZM mask;
				// changing the bind order would hand the comment to to_timestamp_tz.
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, timeString);
				stmt.setString(4, comments);
			}
            
			// Success here means the job was created; the tablespace change itself runs later
			// inside the scheduler and its outcome is not reported in this map.
			result_value = stmt.executeUpdate();
            result.put(SUCCESS_KEY, jobName);
            result.put(FAILURE_KEY, null);
			result.put(FAILURE_MSG_KEY, null);
        } catch (SQLException e) {
			s_log.debug ("Exception in TDEService.scheduleTSEncryption() -" + e.toString ());
			// On failure the map still names the job, now in its quoted form, and passes on the
			// driver's localized message.
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, e.getLocalizedMessage ());
		} finally {
			JDBCUtil.close (stmt);
		}
        s_log.debug ("TDEService.scheduleTSEncryption() end");
		return result;		
	}
	
	/**
	 * Encrypts an offline tablespace in one of two modes. When isDataFilesSelected is false on
	 * 12.2 or later, one job encrypts the whole tablespace offline and then brings it online;
	 * otherwise each qualifying datafile gets its own ALTER DATABASE DATAFILE ... ENCRYPT job, and
	 * the map holds only the two submission counts.
	 */
	public static Map<String, String> scheduleOfflineTablespaceEncryption (EMConnection conn, DBTablespace ts, boolean isDataFilesSelected
			, ScheduleInfo scheduleInfo, boolean immediateExecution) {
		s_log.debug ("TDEService.scheduleOfflineTablespaceEncryption started");
		// The version decides both the mode and, in the per-file loop, whether the datafile
		// selection flags are honoured.
		boolean isDB122Version = conn.isVersionEqualOrHigher("12.2");
		Map<String, String> result = new HashMap<String, String>(4);
		PreparedStatement stmt = null;
        String timeString = "";
        String jobName = "EN_TS_" + ts.getName().replaceAll("\"", "_");
        // This method cuts to 27 characters, so a per-file suffix such as _0 or _10 brings the
        // name to 29 or 30 characters.
        if (ts.getName().length() > 28) {
			jobName = jobName.substring(0, 27);
		}
        
        
        // The early check runs only when no datafiles were selected and uses the unquoted base
        // name; the per-datafile branch checks each suffixed name instead.
        if (!isDataFilesSelected)
        {
			//check if the scheduled job exist /or not
	        if (JobManager.doesJobExist(conn, jobName))
	        {
				result.put(SUCCESS_KEY, jobName);
				result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
				result.put(FAILURE_MSG_KEY, "SCHEDULED_JOB_EXIST");
				return result;
			}
		}
        
        String tsName = ts.getName();
        String comments = "This job schedules the tablespace encryption for the given tablespace (which is offline): " + ts.getName();
        int result_value = 0;
        String jobAction = null;
        
        if (!immediateExecution) {
			timeString = formatScheduledTimeToString(scheduleInfo);
		}
        
        // These counters feed only the per-datafile result; the single-job branch reports through
        // the SUCCESS and FAILURE keys.
        int successJobSubmissionCount = 0;
        int errorJobSubmissionCount = 0;
        

        if (!isDataFilesSelected && isDB122Version )
        {
        	jobName = "\"" + jobName + "\"";
        	// The two statements run in order within one block; if the offline encryption raises
        	// an error the block stops and the ONLINE statement is not reached.
        	jobAction =
					" BEGIN " +
			        " EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ENCRYPTION OFFLINE ENCRYPT'; " +
			        " EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ONLINE'; " +
			        " END;";
        	try {
        		if (immediateExecution)
        		{
					stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => systimestamp at time zone dbtimezone,  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
					stmt.setString(1, jobName);
					stmt.setString(2, jobAction);
					stmt.setString(3, comments);
				}
        		else
        		{
					stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
					stmt.setString(1, jobName);
					stmt.setString(2, jobAction);
					stmt.setString(3, timeString);
					stmt.setString(4, comments);
				}
        		
				result_value = stmt.executeUpdate();
	            result.put(SUCCESS_KEY, jobName);
	            result.put(FAILURE_KEY, null);
				result.put(FAILURE_MSG_KEY, null);
			} catch (SQLException e) {
				s_log.debug ("Exception in TDEService.scheduleOfflineTablespaceEncryption -" + e.toString ());
				result.put(SUCCESS_KEY, jobName);
				result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
				result.put(FAILURE_MSG_KEY, e.getLocalizedMessage ());
			} finally {
				JDBCUtil.close (stmt);
			}
		}
        else
        {
			// one job per datafile; from 12.2 on only the selected datafiles are processed
			int count = 0;
			for (DatafileInfo df : ts.getDatafiles())
			{
            	// The job is skipped only when the file is unselected and the database is 12.2 or
            	// later; a skipped file does not consume a counter value.
            	if(!(df.isDataFileSelected() || !isDB122Version))
            		continue;
            	
            	// The base name is still unquoted in this branch, so the quotes wrap base plus
            	// suffix, as in "EN_TS_USERS_0". The counter advances before the existence check,
            	// so an existing name still uses up its number.
            	String jobNameTemp = "\"" + jobName + "_" + count++ + "\"";
            	// An existing per-file job is skipped silently and adds to neither counter, so the
            	// two counts can sum to less than the number of files considered.
            	if (JobManager.doesJobExist(conn, jobNameTemp))
            	{
					continue;
				}
            	
            	// The comment is rebuilt for each file and names its datafile path, replacing the
            	// tablespace-level text set earlier.
            	comments= "This job schedules the tablespace encryption for the given tablespace and selected datafile(which is offline): " + ts.getName()+", Datafile: "+df.getSourcePath();
            	
            	// The path goes through escapeJobLiteral because it sits two quoting levels deep,
            	// inside ''...'' within the EXECUTE IMMEDIATE literal.
            	jobAction =
    					" BEGIN " +
    			        " EXECUTE IMMEDIATE 'ALTER DATABASE DATAFILE ''" + escapeJobLiteral(df.getSourcePath()) + "'' ENCRYPT'; " +
    			        " END;";
            	
    			try {
    				if (immediateExecution)
    				{
						// Every per-file job binds the same start time string, formatted once
						// before the loop.
						stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => systimestamp at time zone dbtimezone,  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
						stmt.setString(1, jobNameTemp);
						stmt.setString(2, jobAction);
						stmt.setString(3, comments);
					}
    				else
    				{
						stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
						stmt.setString(1, jobNameTemp);
						stmt.setString(2, jobAction);
						stmt.setString(3, timeString);
						stmt.setString(4, comments);
					}
    				
					// A failed submission is logged and counted, and the loop moves on to the next
					// file, so some files can be submitted while others fail.
					result_value = stmt.executeUpdate();
                    successJobSubmissionCount ++;
				} catch (SQLException e) {
					s_log.debug ("Exception in TDEService.scheduleOfflineTablespaceEncryption -" + e.toString ());
					errorJobSubmissionCount ++;
				} finally {
					JDBCUtil.close (stmt);
				}
			}
    		// Counts are stored as decimal strings to fit the String map; with no qualifying
    		// datafiles both are "0".
    		result.put(SUCCESS_JOB_SUBMISSION_COUNT, successJobSubmissionCount +"");
    		result.put(ERROR_JOB_SUBMISSION_COUNT, errorJobSubmissionCount +"");
		}
        s_log.debug ("TDEService.scheduleOfflineTablespaceEncryption end");
		return result;		
	}

	/**
	 * Mirrors the encryption scheduler with a DE_TS_ prefix and a DECRYPT statement; the same
	 * early return, quoting and result keys apply.
	 */
	public static Map<String, String> scheduleTablespaceDecryption (EMConnection conn, DBTablespace ts, boolean keep
			, ScheduleInfo scheduleInfo, boolean immediateExecution) {
		s_log.debug ("TDEService.scheduleTSDecryption started");
		Map<String, String> result = new HashMap<String, String>(4);
		PreparedStatement stmt = null;
        String timeString = "";
        String jobName = "DE_TS_" + ts.getName().replaceAll("\"", "_");
        if (ts.getName().length() > 28) {
			jobName = jobName.substring(0, 30); //now the max name can be 30 chars
		}
        
        
        //check if the scheduled job exist /or not
        
        if (JobManager.doesJobExist(conn, jobName))
        {
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, "SCHEDULED_JOB_EXIST");
			return result;
		}
        
        jobName = "\"" + jobName + "\"";
        String tsName = ts.getName();
        String comments = "This job schedules the tablespace decryption for the given tablespace: " + ts.getName();
        int result_value = 0;
        int countDataFiles = ts.getDatafiles().size();
        String keepOption = "";
        if (keep) {
			keepOption = " KEEP ";
		}
        // Decryption names no algorithm; KEEP and FILE_NAME_CONVERT are added under the same
        // conditions as for encryption.
        String jobAction = "BEGIN EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ENCRYPTION  DECRYPT "+ keepOption +"';END;";
        if (countDataFiles > 0) {
			jobAction = "BEGIN EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ENCRYPTION  DECRYPT FILE_NAME_CONVERT=(" + formatFileNameConvertListToString(ts) + ")" + keepOption + "';END;";
		}
        
        if (!immediateExecution) {
			timeString = formatScheduledTimeToString(scheduleInfo);
		}

        try {
			if (immediateExecution)
			{
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => systimestamp at time zone dbtimezone,  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, comments);
			}
			else
			{
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, timeString);
				stmt.setString(4, comments);
			}
            
			result_value = stmt.executeUpdate();
            result.put(SUCCESS_KEY, jobName);
            result.put(FAILURE_KEY, null);
			result.put(FAILURE_MSG_KEY, null);
        } catch (SQLException e) {
			s_log.debug ("Exception in TDEService.scheduleTSEncryption() -" + e.toString ());
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, e.getLocalizedMessage ());
		} finally {
			JDBCUtil.close (stmt);
		}
        s_log.debug ("TDEService.scheduleTSDecryption() end");
		return result;		
	}
	
	/**
	 * Same two modes as the offline encryption scheduler, issuing OFFLINE DECRYPT for the whole
	 * tablespace or a DECRYPT job per datafile.
	 */
	public static Map<String, String> scheduleOfflineTablespaceDecryption (EMConnection conn, DBTablespace ts, boolean isDataFilesSelected
			, ScheduleInfo scheduleInfo, boolean immediateExecution) {
		s_log.debug ("TDEService.scheduleOfflineTablespaceDecryption started");
		boolean isDB122Version = conn.isVersionEqualOrHigher("12.2");
		Map<String, String> result = new HashMap<String, String>(4);
		PreparedStatement stmt = null;
        String timeString = "";
        String jobName = "DE_TS_" + ts.getName().replaceAll("\"", "_");
        if (ts.getName().length() > 28) {
			// This method truncates to 30 characters; any per-datafile suffix is appended after
			// that cut.
			jobName = jobName.substring(0, 30);
		}
        
        
        if (!isDataFilesSelected)
        {
			//check if the scheduled job exist /or not
	        if (JobManager.doesJobExist(conn, jobName))
	        {
				result.put(SUCCESS_KEY, jobName);
				result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
				result.put(FAILURE_MSG_KEY, "SCHEDULED_JOB_EXIST");
				return result;
			}
		}
        
        String tsName = ts.getName();
        String comments = "This job schedules the tablespace decryption for the given tablespace (which is offline): " + ts.getName();
        int result_value = 0;
        String jobAction = null;
        
        if (!immediateExecution) {
			timeString = formatScheduledTimeToString(scheduleInfo);
		}
        
        int successJobSubmissionCount = 0;
        int errorJobSubmissionCount = 0;
        

        if (!isDataFilesSelected && isDB122Version )
        {
        	try {
				jobName = "\"" + jobName + "\"";
				// Decrypt offline first, then bring the tablespace online; an error in the first
				// statement ends the block before ONLINE.
				jobAction =
						" BEGIN " +
						" EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ENCRYPTION OFFLINE DECRYPT"+"'; " +
						" EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ONLINE'; " +
						" END;";
				if (immediateExecution)
				{
					stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => systimestamp at time zone dbtimezone,  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
					stmt.setString(1, jobName);
					stmt.setString(2, jobAction);
					stmt.setString(3, comments);
				}
				else
				{
					stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
					stmt.setString(1, jobName);
					stmt.setString(2, jobAction);
					stmt.setString(3, timeString);
					stmt.setString(4, comments);
				}
				
				result_value = stmt.executeUpdate();
	            result.put(SUCCESS_KEY, jobName);
	            result.put(FAILURE_KEY, null);
				result.put(FAILURE_MSG_KEY, null);
			} catch (SQLException e) {
				s_log.debug ("Exception in TDEService.scheduleOfflineTablespaceDecryption -" + e.toString ());
				result.put(SUCCESS_KEY, jobName);
				result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
				result.put(FAILURE_MSG_KEY, e.getLocalizedMessage ());
			} finally {
				JDBCUtil.close (stmt);
			}
		}
        else
        {
			// one job per datafile; from 12.2 on only the selected datafiles are processed
			int count = 0;
			for (DatafileInfo df : ts.getDatafiles())
			{
            	if(!(df.isDataFileSelected() || !isDB122Version))
            		continue;
				// As in the encryption loop, the counter advances before the existence check, so
				// the suffixes of existing jobs are passed over, not reused.
				String jobNameTemp = "\"" + jobName + "_" + count++ + "\"";
				if (JobManager.doesJobExist(conn, jobNameTemp))
				{
					continue;
				}
            	
				comments= "This job schedules the tablespace decryption for the given tablespace and selected datafile(which is offline): " + ts.getName()+", Datafile: "+df.getSourcePath();
				// The datafile path is escaped for its two quoting levels, exactly as in the
				// offline encryption loop.
				jobAction =
						" BEGIN " +
								" EXECUTE IMMEDIATE 'ALTER DATABASE DATAFILE ''" + escapeJobLiteral(df.getSourcePath()) + "'' DECRYPT'; "  +
								" END;";
				try {
					if (immediateExecution) {
						stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => systimestamp at time zone dbtimezone,  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
						stmt.setString(1, jobNameTemp);
						stmt.setString(2, jobAction);
						stmt.setString(3, comments);
					} else {
						stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
						stmt.setString(1, jobNameTemp);
						stmt.setString(2, jobAction);
						stmt.setString(3, timeString);
						stmt.setString(4, comments);
					}
					
					result_value = stmt.executeUpdate();
					successJobSubmissionCount ++;
				} catch (SQLException e) {
					s_log.debug ("Exception in TDEService.scheduleOfflineTablespaceEncryption -" + e.toString ());
					errorJobSubmissionCount ++;
				} finally {
					JDBCUtil.close (stmt);
				}
			}
			result.put(SUCCESS_JOB_SUBMISSION_COUNT, successJobSubmissionCount +"");
			result.put(ERROR_JOB_SUBMISSION_COUNT, errorJobSubmissionCount +"");
		}
        s_log.debug ("TDEService.scheduleOfflineTablespaceDecryption end");
		return result;		
	}
	
	/**
	 * Submits one REKEY job using ts.getEncryptionAlgo(). When datafiles are listed, the
	 * conversion helper also rewrites each datafile's target path on ts, so after this call the
	 * caller's DatafileInfo objects hold full target paths.
	 */
	public static Map<String, String> scheduleTablespaceRekey (EMConnection conn, DBTablespace ts, boolean keep,
			String fileSeparator, ScheduleInfo scheduleInfo, boolean immediateExecution) {
		s_log.debug ("TDEService.scheduleTSRekey started");
		Map<String, String> result = new HashMap<String, String>(4);
		// The database date is queried before the existence check, so this query is issued even
		// when the method then returns early.
		Timestamp timestamp = TDEService.getSysDate (conn);
		PreparedStatement stmt = null;
        String timeString = "";
        String jobName = "RK_TS_" + ts.getName().replaceAll("\"", "_");
        if (ts.getName().length() > 28) {
			jobName = jobName.substring(0, 30); //now the max name can be 30 chars
		}
        
        
        //check if the scheduled job exist /or not
        
        if (JobManager.doesJobExist(conn, jobName))
        {
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, "SCHEDULED_JOB_EXIST");
			return result;
		}
        
        jobName = "\"" + jobName + "\"";
        String tsName = ts.getName();
        String comments = "This job schedules the REKEY operation on encrypted tablespace " + ts.getName() + " using the selected encryption alogrithm ";
        int result_value = 0;
        int countDataFiles = ts.getDatafiles().size();
        String keepOption = "";
        if (keep) {
			keepOption = " KEEP ";
		}
        // fileSeparator matters only when datafiles are listed, where it places each target file
        // in its source file's directory.
        String jobAction = "BEGIN EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ENCRYPTION USING ''" + ts.getEncryptionAlgo() + "'' REKEY" + keepOption + "';END;";
        if (countDataFiles > 0) {
			jobAction = "BEGIN EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ENCRYPTION USING ''" + ts.getEncryptionAlgo() + "'' REKEY FILE_NAME_CONVERT=(" + formatFileNameConvertListToStringInRekeyScenario(ts, fileSeparator, timestamp) + ")" + keepOption + "';END;";
		}
        
        if (!immediateExecution) {
			timeString = formatScheduledTimeToString(scheduleInfo);
		}

        try {
			if (immediateExecution)
			{
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => systimestamp at time zone dbtimezone,  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, comments);
			}
			else
			{
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, timeString);
				stmt.setString(4, comments);
			}
            
			result_value = stmt.executeUpdate();
            result.put(SUCCESS_KEY, jobName);
            result.put(FAILURE_KEY, null);
			result.put(FAILURE_MSG_KEY, null);
        } catch (SQLException e) {
			s_log.debug ("Exception in TDEService.scheduleTSRekey() -" + e.toString ());
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, e.getLocalizedMessage ());
		} finally {
			JDBCUtil.close (stmt);
		}
        s_log.debug ("TDEService.scheduleTSRekey() end");
		return result;		
	}
	
	/**
	 * Runs ALTER TABLESPACE ... ENCRYPTION FINISH followed by ts.getOperation() verbatim, so that
	 * value must be a word the statement accepts; it is also written into the job comment.
	 */
	public static Map<String, String> finishTablespaceOperation (EMConnection conn, DBTablespace ts, boolean keep
			, ScheduleInfo scheduleInfo, boolean immediateExecution) {
		s_log.debug ("TDEService.finishTSOperation started");
		Map<String, String> result = new HashMap<String, String>(4);
		PreparedStatement stmt = null;
        String timeString = "";
        String jobName = "FI_TS_" + ts.getName().replaceAll("\"", "_");
        if (ts.getName().length() > 28) {
			jobName = jobName.substring(0, 30);
		}
        
        //check if the scheduled job exist /or not
        if (JobManager.doesJobExist(conn, jobName))
        {
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, "SCHEDULED_JOB_EXIST");
			return result;
		}
        
        jobName = "\"" + jobName + "\"";
        String tsName = ts.getName();
        String comments = "This job schedules the FINISH " + ts.getOperation() + " operation on tablespace " + ts.getName();
        int result_value = 0;
        int countDataFiles = ts.getDatafiles().size();
        String keepOption = "";
        if (keep) {
			keepOption = " KEEP ";
		}
        // KEEP and FILE_NAME_CONVERT follow the operation word; the conversion pairs use target
        // paths as stored, without the directory prefixing done for rekey.
        String jobAction = "BEGIN EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ENCRYPTION FINISH " + ts.getOperation() + keepOption + " ';END;";
        if (countDataFiles > 0) {
			jobAction = "BEGIN EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ENCRYPTION FINISH " + ts.getOperation() + "  FILE_NAME_CONVERT=(" + formatFileNameConvertListToString(ts) + ")" + keepOption + "';END;";
		}
        
        if (!immediateExecution) {
			timeString = formatScheduledTimeToString(scheduleInfo);
		}

        try {
			if (immediateExecution)
			{
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => systimestamp at time zone dbtimezone,  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, comments);
			}
			else
			{
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, timeString);
				stmt.setString(4, comments);
			}
            
			result_value = stmt.executeUpdate();
            result.put(SUCCESS_KEY, jobName);
            result.put(FAILURE_KEY, null);
			result.put(FAILURE_MSG_KEY, null);
        } catch (SQLException e) {
			s_log.debug ("Exception in TDEService.finishTSOperation() -" + e.toString ());
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, e.getLocalizedMessage ());
		} finally {
			JDBCUtil.close (stmt);
		}
        s_log.debug ("TDEService.finishTSOperation() end");
		return result;		
	}

	/**
	 * Submits a job that takes the tablespace offline with OFFLINE NORMAL; no datafile or
	 * algorithm details are read, and the result map has the single-job layout.
	 */
	public static Map<String, String> scheduleOfflineTablespaceOperation (EMConnection conn, DBTablespace ts
			, ScheduleInfo scheduleInfo, boolean immediateExecution) {
		s_log.debug ("TDEService.scheduleOfflineTablespaceOperation started");
		Map<String, String> result = new HashMap<String, String>(4);
		PreparedStatement stmt = null;
        String timeString = "";
        String jobName = "OF_TS_" + ts.getName().replaceAll("\"", "_");
        if (ts.getName().length() > 28) {
			jobName = jobName.substring(0, 30);
		}
        
        //check if the scheduled job exist /or not
        
        if (JobManager.doesJobExist(conn, jobName))
        {
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, "SCHEDULED_JOB_EXIST");
			return result;
		}
        
        jobName = "\"" + jobName + "\"";
        String tsName = ts.getName();
        String comments = "This job schedules the operation to make the given tablespace go OFFLINE: " + ts.getName();
        int result_value = 0;
        String jobAction = "BEGIN EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " OFFLINE NORMAL';END;";
        
        if (!immediateExecution) {
			timeString = formatScheduledTimeToString(scheduleInfo);
		}
        

        try {
			if (immediateExecution)
			{
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => systimestamp at time zone dbtimezone,  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, comments);
			}
			else
			{
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, timeString);
				stmt.setString(4, comments);
			}
            
			result_value = stmt.executeUpdate();
            result.put(SUCCESS_KEY, jobName);
            result.put(FAILURE_KEY, null);
			result.put(FAILURE_MSG_KEY, null);
        } catch (SQLException e) {
			s_log.debug ("Exception in TDEService.scheduleOfflineTablespaceOperation -" + e.toString ());
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, e.getLocalizedMessage ());
		} finally {
			JDBCUtil.close (stmt);
		}
        s_log.debug ("TDEService.scheduleOfflineTablespaceOperation end");
		return result;		
	}

	/**
	 * Counterpart of the offline scheduler with an ON_TS_ prefix; the job only runs ALTER
	 * TABLESPACE ... ONLINE.
	 */
	public static Map<String, String> scheduleOnlineTablespaceOperation (EMConnection conn, DBTablespace ts
			, ScheduleInfo scheduleInfo, boolean immediateExecution) {
		s_log.debug ("TDEService.scheduleOnlineTablespaceOperation started");
		Map<String, String> result = new HashMap<String, String>(4);
		PreparedStatement stmt = null;
        String timeString = "";
        String jobName = "ON_TS_" + ts.getName().replaceAll("\"", "_");
        if (ts.getName().length() > 28) {
			jobName = jobName.substring(0, 30);
		}
        
        //check if the scheduled job exist /or not
        if (JobManager.doesJobExist(conn, jobName))
        {
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, "SCHEDULED_JOB_EXIST");
			return result;
		}
        
        jobName = "\"" + jobName + "\"";
        String tsName = ts.getName();
        String comments = "This job schedules the operation to make the given tablespace go ONLINE: " + ts.getName();
        int result_value = 0;
        String jobAction = "BEGIN EXECUTE IMMEDIATE 'ALTER TABLESPACE " + tsName + " ONLINE';END;";
        
        if (!immediateExecution) {
			timeString = formatScheduledTimeToString(scheduleInfo);
		}
       

        try {
			if (immediateExecution)
			{
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => systimestamp at time zone dbtimezone,  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, comments);
			}
			else
			{
				stmt = conn.prepareStatement(" BEGIN  sys.dbms_scheduler.create_job(  job_name => ?,  job_type => 'PLSQL_BLOCK',  job_action => ?,  start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),  job_class => '\"DEFAULT_JOB_CLASS\"',  comments => ?,  auto_drop => TRUE,  enabled => TRUE);  END; ");
				stmt.setString(1, jobName);
				stmt.setString(2, jobAction);
				stmt.setString(3, timeString);
				stmt.setString(4, comments);
			}
            
			result_value = stmt.executeUpdate();
            result.put(SUCCESS_KEY, jobName);
            result.put(FAILURE_KEY, null);
			result.put(FAILURE_MSG_KEY, null);
        } catch (SQLException e) {
			s_log.debug ("Exception in TDEService.scheduleOnlineTablespaceOperation -" + e.toString ());
			result.put(SUCCESS_KEY, jobName);
			result.put(FAILURE_KEY, "ERROR_JOB_SUBMISSION");
			result.put(FAILURE_MSG_KEY, e.getLocalizedMessage ());
		} finally {
			JDBCUtil.close (stmt);
		}
        s_log.debug ("TDEService.scheduleOnlineTablespaceOperation end");
		return result;		
	}

	/**
	 * Builds the start time for the create_job mask YYYY-MM-DD HH24:MI:SS TZH:TZM. The date part
	 * comes from the Calendar with month and day zero-padded; hours, minutes and seconds are
	 * copied from ScheduleInfo as given, and the zone is the time zone ID minus its first three
	 * characters.
	 */
	private static String formatScheduledTimeToString (ScheduleInfo scheduleInfo) {
        String timeString = "";
        // Calendar.getInstance with a locale uses the JVM's default time zone, so day, month and
        // year are read in that zone, not in the zone appended below.
        Calendar cal = Calendar.getInstance (NLSUtil.getClientLocale ());
        
        cal.setTime (scheduleInfo.getSelectedDate ());
		int day = cal.get (Calendar.DAY_OF_MONTH);
		int month = cal.get (Calendar.MONTH);
		month++; // Calendar months are zero-based
		int year = cal.get (Calendar.YEAR);

		// The 00 starting values are always replaced by the branches below; values 1 to 9 get a
		// leading zero, so month 3 becomes 03 while day 12 stays 12.
		String monthString = "00";
		if (month < 10) 
		    monthString = "0" + String.valueOf (month);
		else 
		    monthString = String.valueOf (month);
		
		String dayString = "00";
		if (day < 10) 
		    dayString = "0" + String.valueOf (day);
		else 
		    dayString = String.valueOf (day);

		timeString = String.valueOf (year) + "-" + monthString + "-" + dayString;
		// For example, hour 09, minutes 05, seconds 00 and an ID of GMT+05:30 give 09:05:00
		// +05:30; an ID shorter than three characters makes substring throw.
		timeString = timeString + " " + scheduleInfo.getSelectedHrs () + ":" 
        + scheduleInfo.getSelectedMins () 
        + ":" + scheduleInfo.getSelectedSecs () 
        + " " + scheduleInfo.getTimeZoneID ().substring (3).trim ();
		
        return timeString;
	}
	
	/**
	 * Returns the FILE_NAME_CONVERT body after prefixing each target name with its source
	 * directory through setTargetPath. Calling it twice on the same tablespace prefixes the
	 * directory twice.
	 */
	private static String formatFileNameConvertListToStringInRekeyScenario (DBTablespace ts, String fileSeparator, Timestamp timestamp) {
		StringBuffer fileNameConvertList = new StringBuffer ();
		int countDataFiles = ts.getDatafiles ().size ();
		for (int index = 0; index < countDataFiles; index++) {
			DatafileInfo file = ts.getDatafiles ().get (index);
			String srcPath = file.getSourcePath ();
			// With separator / and source /u01/data/users01.dbf, lastIndex is 9, and the prefix
			// kept below is /u01/data/, ending at the separator. If the separator is absent,
			// lastIndex is -1 and the prefix is empty.
			int lastIndex = srcPath.lastIndexOf (fileSeparator);
			// target file goes into the source file's directory
			String targetFilePath = file.getSourcePath ().substring (0, lastIndex + 1);
			String targetFile = file.getTargetPath ();
			// Target users01_rk.dbf becomes /u01/data/users01_rk.dbf; the DatafileInfo itself is
			// changed, not a copy.
			file.setTargetPath (targetFilePath + targetFile);
			// Each pair is written as ''src'',''tgt'' so that, once the EXECUTE IMMEDIATE literal
			// is unwrapped, the statement sees 'src','tgt'; pairs are joined by commas with none
			// after the last.
			fileNameConvertList.append ("''"+escapeJobLiteral (file.getSourcePath ()));
			fileNameConvertList.append ("'',''");
			fileNameConvertList.append (escapeJobLiteral (file.getTargetPath ()) + "''");
            if (index < countDataFiles - 1) {
            	fileNameConvertList.append (",");
			}
		}
		return fileNameConvertList.toString ();
	}
	/**
	 * Same pair layout using source and target paths exactly as stored; two files give
	 * ''s1'',''t1'',''s2'',''t2''. An empty list yields an empty string, and the callers here
	 * invoke it only when the list is nonempty.
	 */
	private static String formatFileNameConvertListToString (DBTablespace ts) {
		StringBuffer fileNameConvertList = new StringBuffer ();
		int countDataFiles = ts.getDatafiles ().size ();
		for (int index = 0; index < countDataFiles; index++) {
			DatafileInfo info = ts.getDatafiles ().get (index);
			fileNameConvertList.append ("''"+escapeJobLiteral (info.getSourcePath ()));
			fileNameConvertList.append ("'',''");
			fileNameConvertList.append (escapeJobLiteral (info.getTargetPath ()) + "''");
            if (index < countDataFiles - 1) {
            	fileNameConvertList.append (",");
			}
		}
		return fileNameConvertList.toString ();
	}

	// a quote inside a literal nested in the EXECUTE IMMEDIATE string is doubled at both levels
	private static String escapeJobLiteral (String value) {
		// Null is returned unchanged, and the callers' string concatenation then inserts the text
		// null.
		if (value == null) {
			return value;
		}
		// A path /d/o'x.dbf becomes /d/o''''x.dbf in the job block; the PL/SQL literal reduces
		// that to o''x in the SQL text, which the SQL literal reads as o'x.
		return value.replace ("'", "''''");
	}

}
