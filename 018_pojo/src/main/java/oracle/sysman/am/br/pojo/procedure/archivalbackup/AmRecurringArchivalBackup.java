package oracle.sysman.am.br.pojo.procedure.archivalbackup;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.procedure.AmBaseDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DateTimeUtils;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * Creates archival backups on the designated protected databases, retrying until they are ready
 */

public class AmRecurringArchivalBackup extends AmBaseDP implements Function {

	private Logger m_logger = Logger
			.getLogger("oracle.sysman.am.br.procedure.archivalbackup.AmRecurringArchivalBackup");
	
	private Timestamp startTS;
	private int maxTryCount;
	private int sleepTimeinMins;
	
	private String raTargetName                 = null;
	private EMCredentialReference raAdminCred   = null;
	private String zdlraDBType                  = null;
	private String attributeSetName 	 	    = null;
	private String keepFor              	 	= null;
	private String restoreUntilStringFromStartTS= null;
	private String restorePointNamePrefix 		= null;
	private String compressionAlgorithm        	= null;
	private String encryptionAlgorithm        	= null;
	private String format  		        		= null;

	private Connection raTargetConnection          = null;
	boolean retryFlag                                	 = true;
	boolean lastTry                                      = false;
	boolean restoreRangeSetAllPDB                        = true;
	boolean optimizedBackupSetAllPDB                     = true;

	private ExecutionData execData;
	private List<Target> archivalBkupRecurringTargetList = null;

	private String retryCount 						 = null;
	private int apiCalledInThisTryCount              = 0;
	private boolean multipleDb 				         = false;  
	private boolean multipleDbCallFailure 			 = false;  
	private boolean throwException 			         = false; 
	private DateTimeFormatter localDateTimeFormatter = DateTimeFormatter
			.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.SHORT)
			.withLocale(mResourceBundle.getLocale());
	ProtectedDatabaseTargetDbDAO pdbDao             = new ProtectedDatabaseTargetDbDAO();

	/**
	 * Default constructor.
	 */
	public AmRecurringArchivalBackup() {
		m_logger.fine("AmRecurringArchivalBackup constructor");
	}

	/**
	 * Required by the Function interface. Repeatedly waits and tries to create the
	 * archival backups for the designated databases until done or out of tries.
	 * 
	 * @param execContext: ExecutionContext from calling stored procedure.
	 * @param arglist:     void
	 * @throws ProcedureException
	 */

	@Override
	public Object execute(ExecutionContext execContext, Object[] arglist)
			throws ProcedureException {
		
		m_logger.fine("AmRecurringArchivalBackup:execute()");
		m_out = OutputWriterFactory.createDPOutputWriter(execContext);

		try {
			// Set DP and Execution contexts on base class
			setExecutionContext(execContext);

			//Get the base repository connection from base class
			repConn = getRepConn();

			//Instantiate a procedure manager using the repository connection
			ProcedureManager procedureManager = ProcedureManagerFactory.instance(repConn).getManager();
			ProcedureExecution exec = procedureManager.getProcedureExecution(execContext.getExecutionGUID());
			Date startTime = exec.getStarted();
			// startTS is fixed from the execution start time, not the current time, so every pass
			// computes the same restore-until time.
			startTS = Timestamp.valueOf(startTime.toString());

			execData = getExecData();
			// The start timestamp is read before this check, so a null repository connection fails
			// inside getManager and never returns null here.
			if (repConn == null || execData == null)
				return null;

			writeSeparatorDpOutput(m_out);

			//Initialize local variables
            retryFlag = true;
            sleepTimeinMins = AmBrUtil.getRecurringArchivalBackupSleepMins();
			maxTryCount = AmBrUtil.getRecurringArchivalBackupMaxTryCount();
			raTargetName = getVariableValue(execData, "raTargetName");
			String raAdminGuid = getVariableValue(execData, "raAdminGuid");
			zdlraDBType = getZDLRADbType(raTargetName);
			raAdminCred = getRaAdminCred(raAdminGuid, raTargetName);
			mJdbcConnectionInfo = extractTargetDbConnectionParams(raAdminCred, raTargetName, zdlraDBType, repConn);
			
			while (retryFlag) {
					
				// These flags are reset on every pass because optimizedBackupStatusCheck only
				// clears them. Without the reset, a false value from an earlier try would carry
				// into the next one.
				optimizedBackupSetAllPDB = true;
				restoreRangeSetAllPDB	 = true;
				apiCalledInThisTryCount  = 0;
				setRestoreUntilTimeFromStartTime();
				populateArchivalBackupPDBList();
				
				//Print the backup settings only on the first attempt
				if (Integer.valueOf(retryCount) == 1) {
					
					writeDpOutput(m_out, mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_INFO_TEXT"));
					writeNewLine(m_out);
					
					writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_RECOVERY_APPLIANCE"), raTargetName));
					writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_ATTRIBUTE_SET_NAME"), attributeSetName));
					writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_KEEP_FOR"), keepFor));
					writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_RESTORE_POINT_NAME_PREFIX"), restorePointNamePrefix));
					writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_COMPRESSION_ALGORITHM"), compressionAlgorithm));
					writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_ENCRYPTION_ALGORITHM"), encryptionAlgorithm));
					writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_FORMAT"), format == null ? "" : format));
					writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_RESTORE_TIME"), restoreUntilStringFromStartTS));
					writeNewLine(m_out);
					
					writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_TIME_TRY_INFO"), sleepTimeinMins, maxTryCount));
					writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_INFO_TEXT_2"),TimeZone.getDefault().toZoneId()));
				}
				
				// Each pass sleeps before doing any work, so even the first try waits the full
				// configured time.
				sleepProcess();
				try {
					processData();
				} finally {
					// The target connection is opened in processData on every pass and released here,
					// also when processData throws.
					releaseDbConnection(raTargetConnection);
				}
	 			
			}
			
			writeNewLine(m_out);
			writeSeparatorDpOutput(m_out);

		} catch (AMManageException ex) {

			writeNewLine(m_out);
			m_logger.severe(ex.getMessage(), ex);
			// A message id is looked up in the resource bundle. Without an id, the raw exception
			// message is shown.
			if (ex.getMessageId() != null) {
				throw new ProcedureException(mResourceBundle.getString(ex.getMessageId()), ex);
			} else {
				throw new ProcedureException(ex.getMessage(), ex);
			}
		} catch (Exception ex) {

			m_logger.severe(ex.getMessage(), ex);
			throw new ProcedureException(ex.getMessage(), ex);
		}
		return null;

	}

	/**
	 * Main processData method - loops through all designated PDBs for recurring archival backup
	 * 1) Check optimized backup range status
	 * 2) Invoke pl/sql to create the actual protected database backup for the designated PDB
	 */
	private void processData() 
			throws SQLException,
	               DAOException,
	               EMCredentialException,
	               ProcedureException {
		
		try {
			
			raTargetConnection = this.createTargetDbConnection(mJdbcConnectionInfo);
						
			// retryCount arrives as a string from the execution data, so each comparison parses it
			// again. A value that is not a number raises NumberFormatException, which the catch
			// below wraps.
			if (Integer.valueOf(retryCount) < maxTryCount) {
				writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_RETRY_INFO"), retryCount));
			}
			
			if (Integer.valueOf(retryCount) == maxTryCount) {
				
				writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_LAST_RETRY_INFO"), retryCount));
				lastTry = true;
			}
			
			optimizedBackupStatusCheck();
			
			callCreateArchivalBackupApi();
			
			// Before the last try the loop ends only when every checked database reported 2. A try
			// where no database was checked leaves the flag true and so also ends the loop. On the
			// last try the loop always ends.
			if (Integer.valueOf(retryCount) < maxTryCount) {
				
				if (optimizedBackupSetAllPDB) {
					retryFlag = false;
				}
			}
			else {
				retryFlag = false;
			}
			
			// retryCount and retryFlag are written back to the execution data, and
			// populateArchivalBackupPDBList reads retryCount from there at the start of the next
			// pass, so this increment is what moves the loop toward maxTryCount.
			int rc = Integer.valueOf(retryCount) + 1;
			setVariableValue(execData,  "retryCount", Integer.toString(rc));
			setVariableValue(execData,  "retryFlag", Boolean.toString(retryFlag));
			
			// The API failure summary is printed only once the loop is ending. It covers only
			// multi-database runs, because with a single database a failed call has already
			// thrown.
			if (!retryFlag) {
				checkAPICallStatus();
			}
			
			if (lastTry) {
				checkLastTryRRStatus();
			}
					
			// throwException can be set by either summary check. It turns a finished
			// multi-database run that had failures, or a last try with a database still at 0, into
			// a failed step.
			if (throwException) {
				String failMsg = "\n" + mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_THROW_EXCEPTION");
				throw new Exception(failMsg);
			}

		} catch (Exception e) {
			m_logger.severe("AmRecurringArchivalBackup:processData error: ", e);
			String failMsg = "\n" + mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_DP_FAILED") + "\n";
			throw new ProcedureException(failMsg + e);
		} 
		
	}

	/**
	 * Check the optimized backup status of a single database for the given restore until time
	 * 
	 * @param	dbUniqueName	DB Unique Name
	 * @param	restoreUntilString	RestoreUntil time value
	 * @return	int              Status
	 */
	private int checkRestoreRangeStatusForSinglePDB(String dbUniqueName, String restoreUntilString) 
			throws SQLException,
				   DAOException,
				   AMManageException {

		int restoreRangeSetSinglePDB = 0;

		try {

			 restoreRangeSetSinglePDB = pdbDao.checkOptimizedBackupStatus(raTargetConnection, dbUniqueName, restoreUntilString);
		
			 return restoreRangeSetSinglePDB;
		
		} catch (Exception e) {
			m_logger.severe("AmRecurringArchivalBackup:checkRestoreRangeStatusForSinglePDB error: ", e);
			String failMsg = "\n" + MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_ERROR_CHECK_RR_PDB"), dbUniqueName) + "\n";
			throw new AMManageException(failMsg + e);
		}
		
	}
	
	/**
	 * Populate list of designated PDBs to process as well as some other misc variables  
	 */
	private void populateArchivalBackupPDBList() 
			throws SQLException,
	               DAOException,
	               AMManageException {
		
		try {
			
			retryCount = getVariableValue(execData,  "retryCount");
			
			//Set retryCount to 1 if this is the 1st attempt
			if (AmBrUtil.isEmpty(retryCount)) {
				retryCount = "1";
			}
		
			archivalBkupRecurringTargetList = extractAmDatabase(execData, "archivalBkupList");
			
			int pdbCount = 0;
			// attributeSetName, keepFor, the prefix, the format and both algorithms are fields, so
			// the last target in the list sets them. callCreateArchivalBackupApi then uses those
			// values for every database.
			for (Target recurringTargetItem : archivalBkupRecurringTargetList) {

				String restoreUntilString = getTargetProperty(recurringTargetItem, "restoreUntilTime");
				attributeSetName          = getTargetProperty(recurringTargetItem, "attributeSetName");
				keepFor                   = getTargetProperty(recurringTargetItem, "keepFor");
				restorePointNamePrefix    = getTargetProperty(recurringTargetItem, "restorePointNamePrefix");			
				format                    = getTargetProperty(recurringTargetItem, "format");			
				compressionAlgorithm      = getTargetProperty(recurringTargetItem, "compressionAlgorithm");			
				encryptionAlgorithm       = getTargetProperty(recurringTargetItem, "encryptionAlgorithm");		
				String apiCallStatus      = getTargetProperty(recurringTargetItem, "apiCallStatus");
				String restorePoint       = getTargetProperty(recurringTargetItem, "restorePoint");
				
				// A restore point prefix and an explicit restore point cannot both be given for
				// the same database. This is checked on every pass, before any call is made.
				if (!AmBrUtil.isEmpty(restorePointNamePrefix) && !AmBrUtil.isEmpty(restorePoint)) {
					throw new AMManageException(mResourceBundle.getString("ARCHIVAL_BKUP_INVALID_RESTORE_POINT_INPUT"));
				}
				
				// A database with no restore-until time of its own gets the procedure start time,
				// rounded down to whole minutes. The value is stored back on the target, so later
				// passes keep the same time.
				if (AmBrUtil.isEmpty(restoreUntilString)) {
					restoreUntilString = restoreUntilStringFromStartTS;
				}
				
				((ScalarValue)recurringTargetItem.getProperty("restoreUntilTime")).setActualValue(restoreUntilString);
				
				if (AmBrUtil.isEmpty(apiCallStatus)) {
					
					apiCallStatus = "0";
					((ScalarValue)recurringTargetItem.getProperty("apiCallStatus")).setActualValue(apiCallStatus);
				}
				
				pdbCount++;
			}
			
			//Determine whether or not there are multiple DBs
			multipleDb = (pdbCount > 1) ? true : false;
		
		} catch (Exception e) {
			m_logger.severe("AmRecurringArchivalBackup:populateArchivalBackupPDBList error: ", e);
			String failMsg = "\n" + mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_ERROR_POPULATING_PDB_LIST") + "\n";
			throw new AMManageException(failMsg + e);
		}
	}	
	
	/**
	 * Performs a check Optimized Backup Status on each designated PDB
	 */
	private void optimizedBackupStatusCheck() 
			throws SQLException,
	               DAOException,
	               AMManageException {
		
		try {
			
			for (Target recurringTargetItem : archivalBkupRecurringTargetList) {
				
				String dbUniqueName = getTargetProperty(recurringTargetItem, "dbUniqueName");
				String restoreUntilString = getTargetProperty(recurringTargetItem, "restoreUntilTime");
				String apiCallStatus        = getTargetProperty(recurringTargetItem, "apiCallStatus");
				
				//Validate optimized backup needs to be checked for this pdb based on apiCallStatus
				if ("0".equalsIgnoreCase(apiCallStatus) || "1".equalsIgnoreCase(apiCallStatus)) {
					
					// Only statuses 0 and 1 are checked again, so a result of 3 or 9 from an
					// earlier try is not overwritten by a fresh range check.
					int optimizedBackupSinglePDB = checkRestoreRangeStatusForSinglePDB(dbUniqueName, restoreUntilString);
					((ScalarValue)recurringTargetItem.getProperty("apiCallStatus")).setActualValue(Integer.toString(optimizedBackupSinglePDB));
					
					// One database still at 0 leaves restoreRangeSetAllPDB false for this try, and
					// on the last try that fails the whole step in checkLastTryRRStatus.
					if (optimizedBackupSinglePDB == 0) {
						restoreRangeSetAllPDB = false;
					}
					
					// Any result other than 2 keeps the loop alive before the last try. With two
					// databases returning 2 and 1, optimizedBackupSetAllPDB is false and another
					// wait follows.
					if (optimizedBackupSinglePDB != 2) {
						optimizedBackupSetAllPDB = false;
					}
				}
			}
		
		} catch (Exception e) {
			m_logger.severe("AmRecurringArchivalBackup:optimizedBackupStatusCheck error: ", e);
			String failMsg = "\n" + mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_ERROR_CHECK_RR_PDBS") + "\n";
			throw new AMManageException(failMsg + e);
		}		
		
	}	

	/**
	 * Set restore_until_time to the time when the procedure started
	 */
	private void setRestoreUntilTimeFromStartTime()
	       	   	throws AMManageException {

		try {
			
			//Set restoreUntilTime to the procedure start time, but set the seconds to "00"
			restoreUntilStringFromStartTS = DateTimeUtils.formatTimestampToDateTimeOffsetZeroSeconds(startTS, AmBrUtil.getOMSTimezoneOffset());
	
		} catch (Exception e) {
			String failMsg = mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_ERROR_SETTING_RESTORE_UNTIL_TS") + "\n";
			throw new AMManageException(failMsg + e);
		}

	}
	
	/**
     * Calls the PL/SQL procedure that creates a Archival Backup for RA:
     * 1) On the last try - call the API for every PDB whose restore range is set, optimized or not
     * 2) On all other tries - call the API only if the optimized backup is ready
     *
     * @throws SQLException, DAOException, AMManageException
     */
	private void callCreateArchivalBackupApi()
            throws SQLException,
                   DAOException,
                   AMManageException {
		
		String dbUniqueName = null;
		
		try {
			
			for (Target recurringTargetItem : archivalBkupRecurringTargetList) {

				Timestamp keepUntilTS = null;
				String keepUntilString = null;
				String restoreUntilString = null;
				String apiCallException = null;
				String comments = null;
				boolean success = false;
				
				dbUniqueName 			  = getTargetProperty(recurringTargetItem, "dbUniqueName");
				String apiCallStatus      = getTargetProperty(recurringTargetItem, "apiCallStatus");
				restoreUntilString        = getTargetProperty(recurringTargetItem, "restoreUntilTime");
				
				//Determine whether or not we attempt to call the API in this processData loop for the PDB 
				if ("2".equalsIgnoreCase(apiCallStatus) || (lastTry && "1".equalsIgnoreCase(apiCallStatus))) {
			       
					//Set restoreUntilTime if not yet set yet due to some error
					if (AmBrUtil.isEmpty(restoreUntilString)) {
						restoreUntilString	= restoreUntilStringFromStartTS;
					}   

					//Calculate the keep_until timestamp from the keep_for duration
					keepUntilTS = AmBrUtil.convertKeepForToKeepUntil(keepFor);
					keepUntilString = DateTimeUtils.formatTimestampToDateTimeOffset(keepUntilTS, AmBrUtil.getOMSTimezoneOffset());
					
					//Build a unique restore point name for the backup
					String restorePoint = getTargetProperty(recurringTargetItem, "restorePoint");
					if (AmBrUtil.isEmpty(restorePoint)) {
						restorePoint = restorePointNamePrefix + "_" + DateTimeUtils.formatInstantToUTCNumber(Instant.now());
					}
					
					//Store information about the archival backup API call
					comments = MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_CREATION_COMMENTS"), dbUniqueName, getTargetProperty(recurringTargetItem, "emUser"));
					if (!AmBrUtil.isEmpty(getTargetProperty(recurringTargetItem, "comments"))) {
						comments = getTargetProperty(recurringTargetItem, "comments") + ";" + comments;
					}
			    			    
					try {

				        pdbDao.createArchivalBackup(raTargetConnection, dbUniqueName, attributeSetName, restorePoint, null, restoreUntilString, keepUntilString, null, compressionAlgorithm, encryptionAlgorithm, format, null, null, comments);
				        
				        success = true;
				        
				    } catch (Exception e) {
				    				    	
						m_logger.severe("Create Archival Backup SQL: " + pdbDao.getSqlQuery());
						apiCallException = e.toString();
						((ScalarValue)recurringTargetItem.getProperty("apiCallException")).setActualValue(e.toString());
						
						//Throw exception and fail step if only one DB
						if (!multipleDb) {

							m_logger.severe("AmRecurringArchivalBackup:callCreateArchivalBackupApi error Single Database - will throw exception: ", e);
							String failMsg = "\n" + MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_ERROR_CALLING_RA_API"), dbUniqueName) + "\n";
							throw new Exception(failMsg + e);
						}
					
						//Do not throw exception if multiple DBs, but continue processing for others and set flag for final determination
						multipleDbCallFailure = true;
						m_logger.severe("AmRecurringArchivalBackup:callCreateArchivalBackupApi error Multiple Database- will not throw exception: ", e);    
					}
				    finally {
				    	
				    	// The finally block runs whether the call succeeded or not, so every
				    	// attempted call is counted and its status, query and try number are saved
				    	// on the target.
				    	apiCalledInThisTryCount++;
				    	
				    	if (lastTry) {
							writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_LAST_TRY_NO_OPTIMIZED"), dbUniqueName));
						}  
						
						writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_CREATING"), dbUniqueName, TimeZone.getDefault().toZoneId()));
						writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("PL_SQL"), pdbDao.getSqlQuery()));
						
						if (success) {
							((ScalarValue)recurringTargetItem.getProperty("apiCallStatus")).setActualValue("3");
						}
						else {
							((ScalarValue)recurringTargetItem.getProperty("apiCallStatus")).setActualValue("9");
							writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_CALL_API_EXCEPTION"), apiCallException));
						}
						
						((ScalarValue)recurringTargetItem.getProperty("apiCallQuery")).setActualValue(pdbDao.getSqlQuery());
						((ScalarValue)recurringTargetItem.getProperty("apiCalledInStep")).setActualValue(retryCount);
						
			        }
			                    
				}
				
				// Progress notes for databases not yet ready are printed only before the last try.
				// On the last try, checkLastTryRRStatus lists the databases still at 0 instead.
				if (!lastTry && !AmBrUtil.isEmpty(apiCallStatus)) {
					
					if ("0".equalsIgnoreCase(apiCallStatus)) {
						writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_RR_NOT_SET"), dbUniqueName));
					}
					else if ("1".equalsIgnoreCase(apiCallStatus)) {
						writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_OPTIMIZED_NOT_READY"), dbUniqueName));
					}
				}

			}
			
		} catch (Exception e) {
			
			m_logger.severe("AmRecurringArchivalBackup:callCreateArchivalBackupApi error: ", e);
			String failMsg = "\n" + MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_ERROR_CALLING_RA_API_COMMON"), dbUniqueName) + "\n";
			throw new AMManageException(failMsg + e);			
		}
		
	}
	
	/**
	 * Determine whether or not there was any issues with calling the API on any of the pdbs.  This would only
	 * apply if there were multiple DBs involved, as a single-db failure would have already thrown an excpetion
	 * prior to getting to this point in the code.
	 */
	private void checkAPICallStatus() 
			throws AMManageException {
		
		String dbUniqueName = null;
		String apiCallStatus = null;

		try {
    					
				if (multipleDbCallFailure) {

					throwException = true;

					writeNewLine(m_out);
					writeDpOutput(m_out, mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_ERROR_CALLING_RA_API_POLICY"));
									
					for (Target recurringTargetItem : archivalBkupRecurringTargetList) {
									
						dbUniqueName = getTargetProperty(recurringTargetItem, "dbUniqueName");
						apiCallStatus = getTargetProperty(recurringTargetItem, "apiCallStatus");
						
						if ("9".equalsIgnoreCase(apiCallStatus)) {
							writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_ERROR_CALLING_RA_API_POLICY_LIST"), dbUniqueName));
						}	
					}
				} 
			} catch (Exception e) {
			
			m_logger.severe("AmRecurringArchivalBackup:checkAPICallStatus error: ", e);
			String failMsg = "\n" + mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_ERROR_PRINT_SUMMARY_STATUS") + "\n";
			throw new AMManageException(failMsg + e);			
		}	
	}

	/**
	 * Determine whether or not all PDBS had restore_range set on last try.  If any restore_range was not yet set on
	 * final try, issue an error and throw an exception later in processData method.
	 */
	private void checkLastTryRRStatus() 
			throws AMManageException {
		
		String dbUniqueName = null;
		String apiCallStatus = null;
		
		try {
			
				// This runs only on the last try. Status 1 databases have already been called by
				// then, so only databases still at 0 are listed as errors.
				if (lastTry && !restoreRangeSetAllPDB) {
					
					String failMsg = null;
					throwException = true;
					
					writeNewLine(m_out);
					
					//Multiple DB fail message
					if (multipleDb) {
						writeDpOutput(m_out, mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_LAST_TRY_API_NOT_CALLED_ERROR_FLEET"));
					}
					
					for (Target recurringTargetItem : archivalBkupRecurringTargetList) {
										
						dbUniqueName = getTargetProperty(recurringTargetItem, "dbUniqueName");
						apiCallStatus = getTargetProperty(recurringTargetItem, "apiCallStatus");
						
						if ("0".equalsIgnoreCase(apiCallStatus)) {
							writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_LAST_TRY_NO_RR"), dbUniqueName));
						}	
					}
				}
			} catch (Exception e) {
			
			m_logger.severe("AmRecurringArchivalBackup:checkLastTryRRStatus error: ", e);
			String failMsg = "\n" + mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_ERROR_LAST_TRY_STATUS") + "\n";
			throw new AMManageException(failMsg + e);
		}
	}
	
	/**
	 * Sleep for the configured number of minutes
	 */
	private void sleepProcess() 
			throws AMManageException {
		
		try {
				
			// The minutes are multiplied as an int, so 5 minutes gives 300000 ms and 300
			// one-second sleeps. Zero or a negative value skips the wait.
			long sleep = sleepTimeinMins * 60000;

			writeNewLine(m_out);
			writeDpOutput(m_out,  MessageFormat.format(mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_WAITING_FOR"), LocalDateTime.now().format(localDateTimeFormatter), sleepTimeinMins));
			
			int c = (int)(sleep/1000);
		      // Sleeping one second at a time keeps each wait short. An interrupt ends the wait
		      // through the catch below.
		      for (int i = 0; i < c; i++) {
		        Thread.currentThread(); Thread.sleep(1000L);
		      }	
		} catch (Exception e) {
			
			m_logger.severe("AmRecurringArchivalBackup:sleepProcess error: ", e);
			String failMsg = "\n" + mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_RECURRING_ERROR_SLEEP_PROCESS") + "\n";
			throw new AMManageException(failMsg + e);
		}
	}

}
