/*
 * Validates masking definitions and submits health-check, script-generation and masking jobs for
 * them against an associated target database, and builds storage and impact reports. Each submit
 * method checks the definition's state, fills a MaskingBean or HealthCheckBean from the REST
 * inputs and stored credentials, and wraps it in a job object whose submit call returns an id
 * array. The JobSummary is built from the first two entries of that array. The caller supplies
 * reposConn to the constructor, and every method uses it for repository queries. The submit and
 * storage-report methods open a target connection from the given credentials and close it before
 * returning.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.manager;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.AssociatedDatabase;
import oracle.sysman.db.restfulapi.dbsec.dms.bean.MaskingJobMgr;
import oracle.sysman.db.restfulapi.dbsec.dms.bean.MaskingScriptGenerator;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.JobSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.IncorrectStateException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrResourceAlreadyExistsException;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.CustomTablespaceOptions;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.GenerateHealthReportInputs;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.GenerateScriptInputs;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.ImpactReport;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskInDatabaseDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskInExportDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingDfnOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingJobInputs;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.StorageRequirementReport;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.utils.MaskingSQLs;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.ExportDumpBean;
import oracle.sysman.dbTarget.db.masking.uibean.HealthCheckBean;
import oracle.sysman.dbTarget.db.masking.uibean.HealthCheckJobObject;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingJobObject;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.ExecutionStatus;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class MaskingMgr
{
	public final static String TABLESPACE_OPT_NEW = "1";
	/**
	 * Values passed to MaskingBean.setObjectsToMoveOption in submitMaskingJob: "2" unless a CUSTOM
	 * tablespace option asks for the original tables to be copied, in which case "3" is used.
	 */
	public final static String OBJECTS_TO_MOVE_DEFAULT = "2";
	public final static String OBJECTS_TO_MOVE_NEW = "3";

	public final static String CREATE_NEW_TABLESPACE = "create_new_tablespace";

	private final static LoggerWrapper logger = LoggerWrapper.getInstance(MaskingMgr.class);
	/**
	 * Repository connection owned by the caller; methods here close only the statements, result
	 * sets and arrays they open on it, never the connection itself.
	 */
	private final Connection reposConn;
	
	public MaskingMgr(Connection reposConn)
	{
		this.reposConn = reposConn;
	}
	
	/*
	* Following states of a masking definition objects are not valid for scheduling masking jobs
	* 1. SCRIPT_GEN_SCHEDULED or SCRIPT_GENERATING.
	* 2. Not generated script  - A defn for which script (gen) is not called
	* 3. MASKING_JOB_SCHEDULED or MASKING_JOB_EXECUTING
	*/
	private void validateSubmitMaskingJob(MaskingDfnOverview maskingDefinition)
	{
		// Three checks run in order, so a definition whose script is still being generated is
		// reported as such before the not-generated or job-running cases.
		MaskingDfnOverview.JobStatus jobStatus = maskingDefinition.getMostRecentJobStatus();
		if (
			jobStatus == MaskingDfnOverview.JobStatus.SCRIPT_GEN_SCHEDULED ||
			jobStatus == MaskingDfnOverview.JobStatus.SCRIPT_GENERATING) {
			throw new IncorrectStateException(
				DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_SCRIPT_GENERATION_INPROGRESS"));
		}
		// A definition whose script was never generated cannot be masked, because the masking job
		// runs the generated script.
		if(maskingDefinition.getScriptStatus() == MaskingDfnOverview.ScriptStatus.NOT_GENERATED) {
			throw new IncorrectStateException(
				DMSUtils.getStringFromDmsResourceBundle("MASKING_SCRIPT_NOT_GENERATED"));
		}
		// Blocks a second masking job while the most recent one is scheduled or still executing.
		if (
			maskingDefinition.getMostRecentJobStatus() == MaskingDfnOverview.JobStatus.MASKING_JOB_SCHEDULED ||
				maskingDefinition.getMostRecentJobStatus() == MaskingDfnOverview.JobStatus.MASKING_JOB_EXECUTING) {
			throw new IncorrectStateException(
				DMSUtils.getStringFromDmsResourceBundle("MASKING_JOB_SCHEDULED_OR_EXECUTING"));
		}
	}
	
	/**
	* Submits a health check job for a given AD of type DATABASE
	* @param associatedDatabase AssociatedDatabase of the target database AD information
	* @param databaseCredential CredentialReference of the database AD
	* @param generateHealthReportInputs GenerateHealthReportInputs information of the health check job
	* @throws Exception in case of any error
	*/
	public JobSummary submitHealthCheckJob(MaskingDfnOverview maskingDefinition,
		AssociatedDatabase associatedDatabase, Credential databaseCredential,
		GenerateHealthReportInputs generateHealthReportInputs, HttpServletRequest request)
		throws Exception
	{
		EMCredentialReference targetCredentialReference = databaseCredential.getCredentialReference();
		EMCredential emCredential = targetCredentialReference.getCredential();
		// Opening the target connection and closing it at once proves the database credential
		// works, so a bad credential fails here before any job is built.
		try (Connection targetConn = DMSUtils.getConnectionFromCredentialReference(
			targetCredentialReference, associatedDatabase.getTargetTypeName(), associatedDatabase.getTargetName())) {
			// the connection is only opened and closed again
		}
		// Create a health check job with the given inputs
		final HealthCheckBean bean = new HealthCheckBean();
		bean.setJobName(generateHealthReportInputs.getJobDetails().getName());
		if (generateHealthReportInputs.getJobDetails().getDescription() != null)
		{
			bean.setJobDescription(generateHealthReportInputs.getJobDetails().getDescription());
		}
		// check if report with same name exists
		String owner = DMSUtils.getUser();
		// The query takes the current user and the requested display name and returns a count as a
		// string; for example "1" means a report with that name already exists for this user.
		String count = ADMUtils.executeQueryGetSingleResult(
			reposConn, MaskingSQLs.checkIfReportExists, new String[] {owner, generateHealthReportInputs.getDisplayName()});
		// Integer.parseInt would throw NumberFormatException if the query returned a non-numeric
		// value; a count of zero lets creation continue.
		if(Integer.parseInt(count) > 0) {
			throw new NotAuthorizedOrResourceAlreadyExistsException(
				DMSUtils.getStringFromDmsResourceBundle("RESOURCE_ALREADY_EXISTS"));
		}
		bean.setTargetName(associatedDatabase.getTargetName());
		bean.setTargetType(associatedDatabase.getTargetTypeName());
		bean.setMaskingDfnName(maskingDefinition.getName());
		bean.setMaskingDfnId(maskingDefinition.getId());
		bean.setTableSpaceName(generateHealthReportInputs.getTablespaceOption());
		bean.setDisplayName(generateHealthReportInputs.getDisplayName());
		bean.setTargetId(generateHealthReportInputs.getAssociatedDatabaseId());
		bean.setDescription(generateHealthReportInputs.getDescription());
		bean.setOwner(maskingDefinition.getOwner());
		// The job object is built only after every bean property is set, so the bean carries the
		// complete health-check request into the job.
		HealthCheckJobObject job = new HealthCheckJobObject(bean);
		
		// Set the DB Credentiasl
		job.setDbCredsRef(targetCredentialReference);
		// The database user name, password and role are copied from the stored credential onto the
		// job in addition to the credential reference itself.
		String userName = String.valueOf(emCredential.getAttributeValue("DBUserName"));
		String password = String.valueOf(emCredential.getAttributeValue("DBPassword"));
		String role = String.valueOf(emCredential.getAttributeValue("DBRole"));
		job.setDbUsername(userName);
		job.setDbPassword(password);
		job.setRole(role);
		
		// Set the schedule
		job.setSchedule(generateHealthReportInputs.getJobDetails().createSchedule());
		
		// Submit actual job for generation
		String[] jobExecIds = null;
		// PageInfo carries only the servlet context and request; the other constructor arguments
		// are null because the job submission needs just these two.
		PageInfo pageInfo = new PageInfo(null, null, null, request.getServletContext(), request, null);
		jobExecIds = job.submitHealthCheckJob(pageInfo, null);
		// Index 1 of the returned array is the execution id and must be non-blank; index 0 is
		// passed as the first JobSummary field.
		String execId = jobExecIds[1];
		if(execId == null || execId.trim().isEmpty()) {
			throw new InternalServerException();
		}
		
		return new JobSummary(jobExecIds[0], execId, DMSUtils.getUser(), bean.getJobName(),
			bean.getJobDescription());
	}
	
	/**
	* Submits a masking job for a given AD of type DATABASE
	* @param maskingDefinition MaskingDfnOverview of the masking definition
	* @param associatedDatabase AssociatedDatabase of the target database AD information
	* @param databaseCredential CredentialReference of the database AD
	* @param hostCredential CredentialReference of the host creds AD
	* @param maskingJobInputs MaskingJobInputs information of the masking job
	* @param servletRequest ServletRequest
	* @throws Exception in case of any error
	*/
	public JobSummary submitMaskingJob(MaskingDfnOverview maskingDefinition,
		AssociatedDatabase associatedDatabase, Credential databaseCredential,
		Credential hostCredential, MaskingJobInputs maskingJobInputs, HttpServletRequest servletRequest)
		throws Exception
	{
		// State checks run first so that no target connection is opened for a definition that
		// cannot be masked.
		validateSubmitMaskingJob(maskingDefinition);
		
		EMCredentialReference databaseCredentialReference = databaseCredential.getCredentialReference();
		EMCredentialReference hostCredentialReference = hostCredential.getCredentialReference();
		
		String[] execIds = null;
		ServletContext context = servletRequest.getServletContext();
		
		
		EMConnection targetConnection = null;
		try
		{
			// Create a bean with the given host credentials and database credentials
			final MaskingBean bean = new MaskingBean(servletRequest, context, 3);
			// Any in-database details select "MASK"; otherwise "DUMP" is used, even if export
			// details are also missing, and that case fails later for lack of execution ids.
			bean.setMaskOption(( maskingJobInputs.getMaskInDatabaseDetails() != null) ? "MASK" : "DUMP");
			bean.setJobName(maskingJobInputs.getJobDetails().getName());
			bean.setJobDescription(maskingJobInputs.getJobDetails().getDescription());
			// This connection stays open for the rest of the method because the bean, the
			// privilege check and the export bean all use it; the finally block closes it.
			targetConnection = DMSUtils.getConnectionFromCredential(databaseCredential, associatedDatabase.getTargetTypeName(), associatedDatabase.getTargetName());
			
			ScheduleBean scheduleBean = DMSUtils.getScheduleBean(maskingJobInputs.getJobDetails());
			
			// The schedule type is "i" for an immediate run and "l" otherwise; the ScheduleBean
			// built above carries the actual timing.
			if(maskingJobInputs.getJobDetails().shouldExecuteImmediately()) {
				bean.setScheduleType("i");
			} else {
				bean.setScheduleType("l");
			}
			
			bean.setTargetName(associatedDatabase.getTargetName());
			bean.setTargetType(associatedDatabase.getTargetTypeName());
			bean.setTargetConnection(targetConnection);
			// Copies the stored masking definition, identified by its id, into the bean.
			MaskingScriptGenerator.copyDefinitionByGuid(bean, maskingDefinition.getId());
			// Target name, type and connection are set again after the copy so that the bean ends
			// up holding the associated database's values whatever the copy wrote.
			bean.setTargetName(associatedDatabase.getTargetName());
			bean.setTargetType(associatedDatabase.getTargetTypeName());
			bean.setTargetConnection(targetConnection);
			
			EMCredential hostEmCredential = hostCredentialReference.getCredential();
			
			PDPRuntime pdpRuntime = null;
			// get PDP variables if the host creds is SSH
			if (hostEmCredential instanceof HostSSHCreds)
			{
				// With SSH host credentials the bean gets only the user name, and no password; a
				// privilege-delegation runtime is added only when both PDPTYPE and RUNAS are
				// non-blank.
				String hostUsername = hostEmCredential.getTargetUsername();
				bean.setHostUsername(hostUsername);
				bean.setFormattedHostUsername(hostUsername);

				String pdpType = null;
				String pdpRunAs = null;
				pdpType = (hostEmCredential.getAttributeValue("PDPTYPE") != null) ? new String(hostEmCredential.getAttributeValue("PDPTYPE")) : null;
				pdpRunAs = (hostEmCredential.getAttributeValue("RUNAS") != null) ? new String(hostEmCredential.getAttributeValue("RUNAS")) : null;
				// PLUGIN, FUNCTIONALITY, JOBTYPE and JOBNAME are fixed values; EMPDP, RUNAS and an
				// optional PROFILE come from the host credential.
				if (StringUtils.isNotBlank(pdpType) && StringUtils.isNotBlank(pdpRunAs))
				{
					// Create PDPRuntime object and set it in bean
					pdpRuntime = new PDPRuntime();
					try
					{
						// Set various variables in PDPRuntime object
						pdpRuntime.addPDPProperty(new NVProperty("PLUGIN", "core"));
						pdpRuntime.addPDPProperty(new NVProperty("FUNCTIONALITY", "jobsystem"));
						pdpRuntime.addPDPProperty(new NVProperty("JOBTYPE", "jobtype"));
						pdpRuntime.addPDPProperty(new NVProperty("JOBNAME", "jobname"));
						pdpRuntime.addPDPProperty(new NVProperty("EMPDP", pdpType));
						pdpRuntime.addPDPProperty(new NVProperty("RUNAS", pdpRunAs));

						String profile = (hostEmCredential.getAttributeValue("PROFILE") != null) ? new String(hostEmCredential.getAttributeValue("PROFILE")) : null;
						if (StringUtils.isNotBlank(profile))
						{
							pdpRuntime.addPDPProperty(new NVProperty("PROFILE", profile));
						}
						pdpRuntime.setTrusted(true);
						bean.setPDPRuntime(pdpRuntime);
						bean.setPDPType(pdpType);
					}
					catch (Exception exception)
					{
						// A failure while building the runtime is logged only at debug level, and
						// the job goes ahead without one; pdpRuntime is reset to null so the
						// pre/post script check below treats the job as having no runtime.
						logger.debug("Exception occurred while trying to create PDPRuntime while trying to schedule " + "masking job", exception);
						pdpRuntime = null;
					}
				}
			}
			else
			{
				// Non-SSH host credentials are read as a plain user name and password pair from
				// the HostUserName and HostPassword attributes.
				String hostUsername = new String(hostEmCredential.getAttributeValue("HostUserName"));
				bean.setHostUsername(hostUsername);
				bean.setFormattedHostUsername(hostUsername);
				bean.setHostPassword(new String(hostEmCredential.getAttributeValue("HostPassword")));
			}

			// The database user must hold the privileges that the bean's mask flags call for on
			// this target type; otherwise the request is refused with a message from the TRBMsg
			// resource bundle.
			if(!MaskingJobMgr.dbUserHasMaskingPrivileges(bean.getMaskFlags(), targetConnection, servletRequest.getLocale(), associatedDatabase.getTargetTypeName())) {
				ResourceBundle rb = ResourceBundle.getBundle(TRBMsg.class.getName());
				throw new NotAuthorizedException(rb.getString("5024"));
			}
			
			// Index 0 holds the custom pre-masking script and index 1 the post-masking script; a
			// non-empty script of either kind is rejected when a privilege-delegation runtime is
			// in use.
			StringBuffer[] prePostMaskingScript = CommandQueryHandler.instance().readPrePostMaskingScript(reposConn, maskingDefinition.getId());

			// Custom pre/post script not allowed if setPDPRuntime has been called
			if (pdpRuntime != null && prePostMaskingScript[0] != null && prePostMaskingScript[0].length() > 0)
			{
				throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("ERR_PRE_MASK_SCRIPT_WITH_PDP"));
			}
			if (pdpRuntime != null && prePostMaskingScript[1] != null && prePostMaskingScript[1].length() > 0)
			{
				throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("ERR_POST_MASK_SCRIPT_WITH_PDP"));
			}

			/********* Set the seed - This operation could throw an error so we should do it before submitting the job *****/
			String seedNumber;
			String seed;
			// A seed is read and validated only when the bean says the definition renders a seed
			// field; otherwise the seed input is ignored.
			if (bean.isRenderSeedField())
			{
				seed = maskingJobInputs.getSeed();
				DMSUtils.validateParameters(new Parameter("seed", seed));
				seedNumber = MaskingUtils.getSeedHashValue(maskingJobInputs.getSeed().trim(), Logger.getLogger(MaskingMgr.class));
				// getSeedHashValue returns "-1" when it cannot use the trimmed seed, and that
				// value is turned into an InvalidParameterException.
				if (seedNumber.equals("-1"))
				{
					throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("UNABLE_TO_USE_SEED"));
				}
				bean.setSeedNumber(seedNumber);
			}

			// For in-database masking the script location and file name come from the request, and
			// setSTSMask is set to false.
			if (maskingJobInputs.getMaskInDatabaseDetails() != null)
			{
				MaskInDatabaseDetails maskInDatabaseDetails = maskingJobInputs.getMaskInDatabaseDetails();

				// Read various bean properties from the inputs
				bean.setScriptDirectory(maskInDatabaseDetails.getScriptFileLocation());
				bean.setScriptNameOnly(maskInDatabaseDetails.getScriptFileName());
				bean.setSTSMask(false);
			}

			/********* Handle tablespaceOption *********/
			MaskingJobInputs.TablespaceOption tablespaceOption = maskingJobInputs.getTablespaceOption();
			// The internal value of the chosen tablespace option is stored on the bean whatever
			// the option is; the name and move option below change only for CUSTOM.
			bean.setIndexesTablespaceOption(tablespaceOption.getInternalValue());
			String tbspName = "";
			String objectsToMoveOption = OBJECTS_TO_MOVE_DEFAULT;
			// Defaults are an empty tablespace name and move option "2". CUSTOM with null options
			// keeps both defaults; with options it takes the name when non-null and uses "3" when
			// the original tables are copied.
			if (tablespaceOption == MaskingJobInputs.TablespaceOption.CUSTOM)
			{
				CustomTablespaceOptions customTablespaceOptions = maskingJobInputs.getCustomTablespaceOptions();
				if(customTablespaceOptions != null) {
					if(customTablespaceOptions.getTablespaceName() != null) {
						tbspName = customTablespaceOptions.getTablespaceName();
					}
					if(customTablespaceOptions.areOriginalTablesCopied()) {
						objectsToMoveOption = OBJECTS_TO_MOVE_NEW;
					} else {
						objectsToMoveOption = OBJECTS_TO_MOVE_DEFAULT;
					}
				}
			}
			bean.setTbspName(tbspName);
			bean.setObjectsToMoveOption(objectsToMoveOption);
			
			// Create the Job object
			MaskingJobObject job = new MaskingJobObject(bean);
			
			// Set various job object properties
			// Set host and database credentials reference
			job.setHostCredsRef(hostCredentialReference);
			job.setDbCredsRef(databaseCredentialReference);

			// Set schedule bean
			job.setScheduleBean(scheduleBean);
			// This table collects error messages from host-credential verification under the key
			// "VerifyError".
			Hashtable errors = new Hashtable();
			
			// Mask in database: verify host credentials and submit the masking job
			if (maskingJobInputs.getMaskInDatabaseDetails() != null)
			{
				// The spool file name is read from the repository copy of the generated script and
				// is passed to the job submission; without it the job cannot be submitted.
				String spoolFileName = bean.getSpoolFileNameFromRepositoryScript();
				if (spoolFileName == null)
				{
					throw new InternalServerException(DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_UNABLE_TO_GET_SPOOL_FILE_NAME"));
				}
				boolean invalidHostCred = false;
				boolean noDirOrFilePerm = false;

				PageInfo pageInfo = new PageInfo(null, null, null, context, servletRequest, null);
				
				// The result is "AUTHENTICATED" on success. "ERR_HOST_CREDS" gives
				// NotAuthenticatedException and "ERRMSG_SCRIPT_INFO_VALIDATION_ERROR" gives
				// NotAuthorizedException, both with the verify message. Any other result is logged
				// and reported as an internal error.
				String retErr = MaskingUtils.verifyHostCredentials(pageInfo, reposConn, job, hostCredentialReference, errors, true);
				if (!retErr.equals("AUTHENTICATED"))
				{
				    String errMsg = (String) errors.get("VerifyError");
			        invalidHostCred = retErr.equals("ERR_HOST_CREDS") ? true : false;			 
			        noDirOrFilePerm = retErr.equals("ERRMSG_SCRIPT_INFO_VALIDATION_ERROR") ? true : false;			 
			        if (!(invalidHostCred) && !(noDirOrFilePerm) && (retErr != null)) {
			            logger.error("Error occurred while trying to verify specified host credentials while scheduling masking job: "+errMsg);
			            throw new InternalServerException();
			        } else if ( invalidHostCred ) {
			            throw new NotAuthenticatedException(DMSUtils.getStringFromMaskingResourceBundle("ERR_HOST_CREDS") + errMsg);
			        } else if (noDirOrFilePerm) {
			            throw new NotAuthorizedException( DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_SCRIPT_INFO_VALIDATION_ERROR", errMsg) );
			        } else {
			            logger.error( "Error occurred while trying to verify specified host credentials while scheduling masking job: " + errMsg );
			            throw new InternalServerException();
			        }
				} 

				
				// The job is submitted only after the credentials have been verified, so an
				// authentication failure never leaves a scheduled job behind.
				execIds = job.submitMaskingJob(pageInfo, spoolFileName);
			}	
			else if (maskingJobInputs.getMaskInExportDetails() != null )
			{
				MaskInExportDetails maskInExportDetails = maskingJobInputs.getMaskInExportDetails();
				// The export bean is built and its parameter file loaded before verification, and
				// the job takes the bundle location and, if encryption is on, the dump password
				// from it.
				ExportDumpBean exbean = createAndLoadExportDumpBean(servletRequest, targetConnection, maskingDefinition.getId(), maskInExportDetails, bean.getSpoolName());
				
				job.setBundleLocation( exbean.getBundleLocation());
				// Set the dump encryption password on the job as well
				if (exbean.getEnableEncryption())
				{
					job.setDumpEncPwd(exbean.getEncryptPassword());					
				}
	            boolean invalidHostCred = false;
	            boolean noDirOrFilePerm = false;

	            PageInfo pageInfo = new PageInfo(null, null, null, context, servletRequest, null);
	            
                String retErr = MaskingUtils.verifyHostCredentials(pageInfo, reposConn, job, hostCredentialReference, errors, true);

	            if (!retErr.equals("AUTHENTICATED")){
	                String errMsg = (String) errors.get("VerifyError");
	                invalidHostCred = retErr.equals("ERR_HOST_CREDS") ? true : false;			 
	                noDirOrFilePerm = retErr.equals("ERRMSG_SCRIPT_INFO_VALIDATION_ERROR") ? true : false;			 
	                if (!(invalidHostCred) && !(noDirOrFilePerm) && (retErr != null)) {
	                    logger.error("Error occurred while trying to verify specified host credentials while scheduling masking job: "+errMsg);
	                    throw new InternalServerException();
	                } else if ( invalidHostCred ) {
	                    throw new NotAuthenticatedException(DMSUtils.getStringFromMaskingResourceBundle("ERR_HOST_CREDS") + errMsg);
	                } else if (noDirOrFilePerm) {
	                    throw new NotAuthorizedException( DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_SCRIPT_INFO_VALIDATION_ERROR", errMsg) );
	                } else {
	                    logger.error( "Error occurred while trying to verify specified host credentials while scheduling masking job: " + errMsg );
	                    throw new InternalServerException();
	                }
	            }
	            
	            // A fresh table is used so that only errors reported by the dump submission are
	            // checked below; verification messages are discarded.
	            errors = new Hashtable();
	            // Submit the export masking job
	            execIds = job.submitDumpMaskingJob(pageInfo.getServletRequest(), pageInfo.getServletContext(), exbean, errors);
				// A non-blank "DIR_CREATION_FAILED" entry means the submission could not create
				// its directory, and it is reported as an internal error even though execution ids
				// may have come back.
				String errMsg = (String)errors.get("DIR_CREATION_FAILED");
				if ((errMsg != null) && (!errMsg.trim().isEmpty())) {
				    throw new InternalServerException(
						DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_SUBMIT_JOB_EXCEPTION", errMsg));
				}
			}
			// Both branches must leave at least two execution ids with a non-blank second entry;
			// requests with neither in-database nor export details reach this point with a null
			// array and fail here.
			if (execIds == null || execIds.length < 2) {
				throw new InternalServerException(DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_UNABLE_TO_SUBMIT_MASKING_JOB"));
			}
			if(StringUtils.isBlank(execIds[1])) {
				throw new InternalServerException(DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_UNABLE_TO_SUBMIT_MASKING_JOB"));
			}
			return new JobSummary(execIds[0], execIds[1], DMSUtils.getUser(), bean.getJobName(),
				bean.getJobDescription());
		} finally {
			// Closes the target connection on every path, including the exceptions thrown above.
			JDBCUtil.close(targetConnection);
		}
	}
	
	/* Creates an ExportDumpBean and initializes it with the given export details.
	   Used when submitting an export masking job.
	*/
	public ExportDumpBean createAndLoadExportDumpBean (HttpServletRequest servletRequest, EMConnection targetConnection, String maskingDefinitionId, MaskInExportDetails details, String spoolName)
	throws SQLException
	{
		// Directory choice has a set priority: a custom path first, then a database directory
		// name, then an external directory name. Only the last two are resolved to a path. The
		// export file name gains ".dmp" unless it already ends with it in any case, so "data"
		// becomes "data.dmp" and "DATA.DMP" stays unchanged.
		ExportDumpBean edb = new ExportDumpBean (servletRequest, servletRequest.getServletContext());
		edb.setTargetConnection(targetConnection);
		// The bean queries the target through this connection, so the caller must pass one that is
		// open; it is not closed here.
		edb.setGuid(maskingDefinitionId);
		// Initialize the directory objects detail list
		edb.initDirObjList();
		
		String directoryName = null;
		String directoryPath = null;

		// A non-blank custom path is used as given, with no lookup and no blank-path check.
		if (StringUtils.isNotBlank(details.getExportDirectoryDetails().getCustomDirectoryPath()))// Custom Directory Option
		{
			edb.setDirOption("CUST_DIR_OPTION");
			edb.setCustDir( details.getExportDirectoryDetails().getCustomDirectoryPath());
		} else  {				
			// A database directory name is resolved to its path with getDirPath using the
			// "DB_DIR_OPTION" kind.
			if (StringUtils.isNotBlank(details.getExportDirectoryDetails().getDatabaseDirectoryName()))  // DB Directory Option
			{
				directoryName = details.getExportDirectoryDetails().getDatabaseDirectoryName();
				directoryPath = edb.getDirPath(directoryName, "DB_DIR_OPTION");
				edb.setDirOption("DB_DIR_OPTION");
				edb.setDbDirObject(directoryName);
				edb.setSubsetDirLocation(directoryPath);
			} else  { // External Directory Option
				// When the database directory name is blank as well, the external directory name
				// is used, even if it is also blank, and is resolved with "EXTERNAL_DIR_OPTION".
				directoryName = details.getExportDirectoryDetails().getExternalDirectoryName();
				directoryPath = edb.getDirPath(directoryName, "EXTERNAL_DIR_OPTION");
				edb.setDirOption("EXTERNAL_DIR_OPTION");
				edb.setExtDir(directoryName);
				edb.setExternalDirLocation(directoryPath);

			}
			// A blank resolved path means the named directory could not be found, and the error
			// message names the directory.
			if (StringUtils.isBlank(directoryPath)) {
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("INVALID_DIRECTORY", directoryName));
			}
		}
		// Handle ExportFileName and other associated details
		edb.setExportFileName (details.getExportFileName() +  ((! details.getExportFileName().toLowerCase().endsWith(".dmp")) ? ".dmp": ""));
		
		// Size and thread limits are passed on as their string forms, so both inputs must be
		// non-null.
		edb.setMaxFileSize (details.getMaximumFileSizeInMiBs().toString());
		edb.setMaxThreads( details.getMaximumThreadCount().toString());
		
		// add extension .log to Log file name
		if (StringUtils.isBlank(details.getLogFileName()))
		{
			edb.setGenerateLog (false);
		} else {
			edb.setGenerateLog (true);
			// A log file is written only when a name is given, and ".log" is added when missing,
			// so "run" becomes "run.log".
			edb.setLogFileName (details.getLogFileName() + ((!details.getLogFileName().toLowerCase().endsWith(".log")) ? ".log": ""));
		}

		// Set the export option
		edb.setExportOption ((details.isFullDatabaseExportEnabled()) ? "FullDatabaseExport" : "onlyMaskExport");
		// A full-database export sets "FullDatabaseExport"; otherwise only the masked data is
		// exported with "onlyMaskExport".
		edb.setEnableCompression (details.isDumpFileCompressionEnabled());
		
	    if (StringUtils.isBlank(details.getDumpFileEncryptionPassword()))
	    {
	            // Encryption is enabled only for a non-blank password, and the same value fills
	            // both the password and its confirmation.
	            edb.setEnableEncryption (false);
	    } else {
	            edb.setEnableEncryption (true);
	            edb.setEncryptPassword (details.getDumpFileEncryptionPassword());
	            edb.setEncryptConfirmPassword(details.getDumpFileEncryptionPassword());
	    }
		edb.setSpoolName (spoolName);

		// Prepare and load the export parameters
		String s = edb.prepareAndLoadParamsSql (reposConn);
		// prepareAndLoadParamsSql returns "SUCCESS" or an error text; the text is logged and the
		// caller gets an internal error with no detail.
		if (!s.equals("SUCCESS"))
		{
			logger.error("MaskingApi.exportInExportBundle: Problems in creating parameter file due to: " + s);
			throw new InternalServerException();
		}
		return edb;
	}
	
	/**
	 * Checks if a masking definition has columns and formats defined
	 * @param maskingDefinition MaskingDfnOverview
	 * @throws InvalidParameterException if columns and formats are not defined
	 */
	private void validateColumnsEnabledAndFormatsDefined(MaskingDfnOverview maskingDefinition) {
		// A blank or zero column count is invalid; a non-numeric count throws
		// NumberFormatException from parseInt.
		boolean isValid = StringUtils.isNotBlank(maskingDefinition.getColumnsCount()) &&
			(Integer.parseInt(maskingDefinition.getColumnsCount()) > 0);
		if(isValid) {
			try {
				// checkEnabledformat returning true marks the definition invalid, so the result is
				// negated; any exception from the check also counts as invalid.
				isValid = !CommandQueryHandler.instance().checkEnabledformat(reposConn, maskingDefinition.getId());
			} catch(Exception neglect) {
				isValid = false;
			}
		}
		if(!isValid) {
			throw new InvalidParameterException(
				DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_INVALID_COL"));
		}
	}
	
	/**
	 * Starts job submission for script generation (masking job)
	 * @param targetCredential CredentialReference of the database AD
	 * @param maskingDefinition MaskingDfnOverview
	 */
	public JobSummary submitGenJob(Credential targetCredential, MaskingDfnOverview maskingDefinition, AssociatedDatabase associatedDatabase, GenerateScriptInputs generateScriptInputs, HttpServletRequest request)
			throws Exception
	{
		// Column and format checks run before the credential probe, so an incomplete definition is
		// rejected without contacting the target.
		validateColumnsEnabledAndFormatsDefined(maskingDefinition);
		EMCredentialReference targetCredentialReference = targetCredential.getCredentialReference();
		EMCredential emCredential = targetCredentialReference.getCredential();
		// The connection is only opened and closed to prove the credential; the generation job
		// gets the credential through the job object, not through this connection.
		try (Connection targetConn = DMSUtils.getConnectionFromCredentialReference(
			targetCredentialReference, associatedDatabase.getTargetTypeName(), associatedDatabase.getTargetName())) {
			// the connection is only opened and closed again
		}

		// Create the bean object
		final MaskingBean bean = new MaskingBean(request, request.getServletContext(), 3 );
		// Set the bean with the given job name and description
		bean.setJobName(generateScriptInputs.getJobDetails().getName());
		if (generateScriptInputs.getJobDetails().getDescription() != null)
		{
			bean.setJobDescription(generateScriptInputs.getJobDetails().getDescription());
		}
		
		bean.setTargetName(associatedDatabase.getTargetName());
		bean.setTargetType(associatedDatabase.getTargetTypeName());
		// The definition id is used as both the definition GUID and the original GUID.
		bean.setDefGuid(maskingDefinition.getId());
		bean.setOrigGuid(maskingDefinition.getId());
		// The mask-script flag comes from isInDatabaseMaskGenerate and the dump-script flag
		// from isInExportMaskGenerate, each set from its own input.
		bean.setGenMask( generateScriptInputs.isInDatabaseMaskGenerate());
		bean.setGenDumpMaskScript( generateScriptInputs.isInExportMaskGenerate());
		
		// Create a job object - type of the object must be MaskingJobObject
		MaskingJobObject job = new MaskingJobObject(bean);
		
		// Set the DB Credentiasl
		job.setDbCredsRef(targetCredentialReference);
		// The database user name, password and role are copied onto the job as in
		// submitHealthCheckJob.
		String userName = String.valueOf(emCredential.getAttributeValue("DBUserName"));
		String password = String.valueOf(emCredential.getAttributeValue("DBPassword"));
		String role = String.valueOf(emCredential.getAttributeValue("DBRole"));
		job.setDbUsername(userName);
		job.setDbPassword(password);
		job.setRole(role);
		
		// Set the schedule
		ScheduleBean schedule = DMSUtils.getScheduleBean(generateScriptInputs.getJobDetails());
		// The schedule is built from the job details with DMSUtils.getScheduleBean.
		job.setScheduleBean(schedule);

		// Submit actual job for generation
		String [] jobExecIds = null;
		PageInfo pageInfo = new PageInfo (null, null, null, request.getServletContext(), request, null);
		// submitDumpGenerateScriptJob is called with a null second argument, and index 1 of its
		// result must be a non-blank execution id.
		jobExecIds = job.submitDumpGenerateScriptJob(pageInfo, null);
		String execId = jobExecIds[1];
		if(execId == null || execId.trim().isEmpty()) {
			throw new InternalServerException();
		}

		return new JobSummary(jobExecIds[0], execId, DMSUtils.getUser(), bean.getJobName(),
			bean.getJobDescription());
	}

	/**
	* Returns the storage requirement report for the masking jobs
	* @param targetCredential database credential that will be used to connect to target database
	* @param maskingDefinitionId id of the masking defintion for which storage requirements need to be computed
	* @return storage requirement report for the masking job
	* @throws Exception in case of any error
	*/
	public StorageRequirementReport getStorageRequirementReport(Credential targetCredential, String maskingDefinitionId)
		throws Exception
	{
		// The definition is loaded through MaskingDfnMgr on the same repository connection;
		// storage is computed only when an in-database script exists, alone or together with an
		// export script.
		MaskingDfnMgr maskingDfnMgr = new MaskingDfnMgr(reposConn);
		//Validate and get the masking definition
		MaskingDfnOverview maskingDefinition = maskingDfnMgr.getMaskingDefinitionOverview(maskingDefinitionId);
		if (maskingDefinition.getScriptStatus() != MaskingDfnOverview.ScriptStatus.IN_DB_GENERATED
			&& maskingDefinition.getScriptStatus() != MaskingDfnOverview.ScriptStatus.IN_DB_AND_IN_EXPORT_GENERATED) {
			throw new IncorrectStateException(
				DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_SCRIPT_NOT_GENERATED"));
		}
		
		// Create a new connection to database using credentials
		
		EMCredentialReference credentialReference = targetCredential.getCredentialReference();
		EMCredential emCredential = credentialReference.getCredential();
		// The connection goes to the definition's source database rather than an associated
		// database, and try-with-resources closes it when the report is built or on failure.
		try (EMConnection targetConnection = DMSUtils.getConnectionFromCredentialReference(
				credentialReference, maskingDefinition.getSourceDatabaseTargetTypeName(),
				maskingDefinition.getSourceDatabaseTargetName())) {
		
		// Default tablespaces are looked up for the credential's user name in upper case; entry 0
		// receives the map tables plus the total of all masked tables, and entry 1 receives twice
		// the largest masked table.
		String [] defaultTablespace = MaskingBean.getDefaultTbps(targetConnection, emCredential.getTargetUsername().toUpperCase());
		// Available space is treated as MiB and multiplied by ONE_MIB for the report, so 5 becomes
		// 5242880 bytes.
		double availableSpace = MaskingBean.getAvailableSpaceInTbps(targetConnection, defaultTablespace[0], false);
		final BigDecimal reqSpaceForMaskMapTbl = getSpaceReqForMapTbl(targetConnection, maskingDefinitionId);
		final BigDecimal[] reqSpaceForDmaskTbl = getSpaceReqForDmaskTbl(targetConnection, maskingDefinitionId);
		// For example, 252000 bytes of map tables plus 40 MiB (41943040 bytes) of masked tables
		// gives a requirement of 42195040 bytes for the first tablespace.
		BigDecimal totalSpace = reqSpaceForMaskMapTbl.add(reqSpaceForDmaskTbl[0]);
		List<StorageRequirementReport.Entry> entries = new ArrayList<>();
		entries.add(new StorageRequirementReport.Entry(defaultTablespace[0], totalSpace, new BigDecimal(availableSpace).multiply(ONE_MIB)));
		
		// The second tablespace is queried with the last argument set to true, unlike the first.
		availableSpace = MaskingBean.getAvailableSpaceInTbps(targetConnection, defaultTablespace[1], true);
		entries.add(new StorageRequirementReport.Entry(defaultTablespace[1], reqSpaceForDmaskTbl[1], new BigDecimal(availableSpace).multiply(ONE_MIB)));
		
		return new StorageRequirementReport(entries);
		} 
	}
	/**
	 * Bytes in one MiB, used to turn available tablespace sizes into bytes.
	 */
	private static final BigDecimal ONE_MIB = new BigDecimal(1048576);
	/**
	 * Multiplier for the largest masked table in the second report entry.
	 */
	private static final BigDecimal TWO = new BigDecimal(2);
	
	/** 
	* Related to masking job.
	* Computes the space requirements for map tables. One map table per column.
	*/
	private BigDecimal getSpaceReqForMapTbl (EMConnection targetConn, String maskGuid) 
		throws SQLException
	{
		// stmt reads repository columns, stmt1 is the PL/SQL block on the target, and stmt2
		// creates the collection type; all of them, and the arrays, are released in finally.
		PreparedStatement stmt=null, stmt2=null;
		OracleCallableStatement stmt1=null;
		ResultSet rs=null;
		Array ownersArr=null;
		Array tablesArr=null;
		Array colsArr=null;
		int numOfMapTbl=0;
		double totalMapTblSize=0;
		// Byte width assumed for each numeric column of a map table in the size formula.
		final int maxSizeForNumCol=22;
		try {
			// find the tables with column list
			stmt = reposConn.prepareStatement(
					"select DISTINCT OBJECT_SCHEMA, OBJECT_NAME, COLUMN_NAME  " +
					"from SYSMAN.MGMT_DM_SS_COLUMNS_E  where SS_GUID = hextoraw(?) and IS_TEMP_TABLE_REQ = 'Y'"); 
			// Each distinct schema, table and column row flagged as needing a temporary table
			// counts as one map table.
			stmt.setString(1, maskGuid);
			rs = stmt.executeQuery();

			List<String> owners = new ArrayList<>();
			List<String> tables = new ArrayList<>();
			List<String> cols = new ArrayList<>();
			
			// batch the jobs
			stmt1 = (OracleCallableStatement) targetConn.prepareCall("declare "
					+ "max_data_len integer := 0; "
					+ "max_distinct_value integer := 0; "
					+ "owners array_string; "
					+ "objects array_string; "
					+ "cols array_string; "
					+ "begin "
					+ "owners := ?; "
					+ "objects := ?; "
					+ "cols := ?; "
					+ "for i IN owners.first .. owners.last loop "
					+ "  select greatest(max_data_len, max(DATA_LENGTH)), "
					+ "greatest(max_distinct_value, max(NUM_DISTINCT)) "
					+ "   into max_data_len, max_distinct_value "
					+ "from dba_tab_cols where owner = owners(i) and table_name = objects(i) "
					+ "and column_name = cols(i); "
					+ "end loop; "
					+ "? := max_data_len; "
					+ "? := max_distinct_value;"
					+ "end;");
 			
			// The three lists grow in step, so index i in each refers to the same column, matching
			// owners(i), objects(i) and cols(i) in the block.
			while (rs!=null && rs.next()) {
				++numOfMapTbl;
				owners.add(rs.getString(1));
				tables.add(rs.getString(2));
				cols.add( rs.getString(3));
			}
			
			// With no qualifying columns the type is not created, the block never runs, and the
			// method returns 0. Otherwise ARRAY_STRING is created or replaced on the target,
			// because the Oracle arrays bound below are of that type and hold elements of up to
			// 100 characters.
			if (numOfMapTbl>0) {
				// Create a new TYPE 
				stmt2 = targetConn.prepareStatement("CREATE OR REPLACE TYPE ARRAY_STRING AS TABLE OF VARCHAR2 (100)");
				stmt2.execute();
				
				//set all the array parameters
				ownersArr = targetConn.createOracleArray("ARRAY_STRING", owners.toArray()); 
				tablesArr = targetConn.createOracleArray("ARRAY_STRING", tables.toArray()); 
				colsArr 	= targetConn.createOracleArray("ARRAY_STRING", cols.toArray() ); 
				stmt1.setArray(1, ownersArr);
				stmt1.setArray(2, tablesArr);
				stmt1.setArray(3, colsArr);
				stmt1.registerOutParameter(4, Types.INTEGER);
				stmt1.registerOutParameter(5, Types.INTEGER);
				stmt1.execute();
				// The block returns the largest DATA_LENGTH and the largest NUM_DISTINCT across
				// all columns, so every map table is sized as if it were the biggest one.
				double maxColumnSize = stmt1.getDouble(4);
				// For example, 3 map tables, a maximum column length of 20 and at most 1000
				// distinct values give 3 × (20×2 + 22×2) × 1000 = 252000 bytes.
				double maxNumRowInMapTbl = stmt1.getDouble(5);
				// Space Required = (number of map tables) x
				// (max. column size x 2 + 22 x 2) x (max. number of distinct values)
				totalMapTblSize = (numOfMapTbl) * (maxColumnSize*2 + maxSizeForNumCol*2)*maxNumRowInMapTbl;
			}
		} finally {
			// Statements are closed before the Oracle arrays are freed; each array is freed only
			// when it was created.
			JDBCUtil.close (stmt, rs);
			JDBCUtil.close(stmt1);
			JDBCUtil.close(stmt2);
			if(ownersArr != null) {
				ownersArr.free();
			}
			if(tablesArr != null) {
				tablesArr.free();
			}
			if(colsArr != null) {
				colsArr.free();
			}
		}
		// The double total is wrapped as a BigDecimal in bytes, and the caller adds it to the
		// masked-table total.
		return new BigDecimal(totalMapTblSize);
	}
	
	/** 
	* Related to masking job.
	* Calculate the size required for tables that have rows in _DMASK tables. 
	*/
	private BigDecimal[] getSpaceReqForDmaskTbl (EMConnection targetConn, String maskGuid)  
		throws SQLException
	{
		PreparedStatement stmt1 = null;
		PreparedStatement stmt2=null;
		OracleCallableStatement stmt3=null;
		ResultSet rs2 = null;
		Array ownersArr=null;
		Array tablesArr=null;
		// Unlike the map-table method, this one creates the type and runs the block even when the
		// definition lists no tables.
		try {
			// Create a new TYPE
			stmt1 = targetConn.prepareStatement("CREATE OR REPLACE TYPE ARRAY_STRING AS TABLE OF VARCHAR2 (100)");
			stmt1.execute();

			stmt2 = reposConn.prepareStatement(
					"select DISTINCT OBJECT_SCHEMA, OBJECT_NAME from "
					+ " SYSMAN.MGMT_DM_SS_COLUMNS_E where SS_GUID = hextoraw(?)");
			// Every distinct schema and table in the definition is included, whether or not its
			// columns need a temporary table.
			stmt2.setString(1, maskGuid);
			
			rs2 = stmt2.executeQuery();
			// For each table, the smallest TABLE segment size is taken, and a table with no
			// segment counts as 0 through nvl. The block sums these sizes and keeps the largest.
			stmt3 = (OracleCallableStatement) targetConn.prepareCall("declare "
					+ "max_bytes integer := 0; "
					+ "total_bytes integer := 0; "
					+ "l_bytes integer := 0; "
					+ "owners array_string; "
					+ "objects array_string; "
					+ "begin "
					+ "owners := ?; "
					+ "objects := ?; "
					+ "for i IN owners.first .. owners.last loop "
					+ "  select nvl(min(bytes), 0) into l_bytes from dba_segments where owner =owners(i) "
					+ "and segment_name = objects(i) and segment_type = 'TABLE'; "
					+ "  total_bytes := total_bytes + l_bytes; "
					+ "  max_bytes := greatest(max_bytes, l_bytes); " 
					+ "end loop; "
					+ "? := max_bytes; ? := total_bytes; "
					+ "end;");
			
			List<String> owners = new ArrayList<>();
			List<String> objects = new ArrayList<>();
			// The owners and objects lists stay index-aligned with the block's owners(i) and
			// objects(i).
			while (rs2 != null && rs2.next()) {
				// batch the jobs
				owners.add( rs2.getString(1) );
				objects.add( rs2.getString(2) );
			}
			
			ownersArr = targetConn.createOracleArray("ARRAY_STRING", owners.toArray()); 
			tablesArr = targetConn.createOracleArray("ARRAY_STRING", objects.toArray()); 
			stmt3.setArray(1, ownersArr);
			stmt3.setArray(2, tablesArr);
			stmt3.registerOutParameter(3, Types.INTEGER);
			stmt3.registerOutParameter(4, Types.INTEGER);
			// Out parameter 3 is the largest table size and out parameter 4 the total, both in
			// bytes.
			stmt3.execute();

			double maxDmaskSize = stmt3.getLong(3);
			// For example, tables of 10 MiB and 30 MiB give a total of 40 MiB and a second entry
			// of 2 × 30 MiB = 60 MiB.
			double totSizeDMASK = stmt3.getLong(4);
			
			// Returns the total size of the tables and twice the size of the largest table
			return new BigDecimal[]{new BigDecimal(totSizeDMASK), new BigDecimal(maxDmaskSize).multiply(TWO)};
		} finally {
			// Resources are released whether the block succeeds or fails, and each array is freed
			// only when it was created.
			JDBCUtil.close(stmt1);
			JDBCUtil.close(stmt2, rs2);
			JDBCUtil.close(stmt3);
			if(ownersArr != null) {
				ownersArr.free();
			}
			if(tablesArr != null) {
				tablesArr.free();
			}
		}
	}

	/**
	* Returns the impact report for the given masking definition
	* @param maskingDefinitionId id of the masking defintion
	* @return impact report for the masking definition if it is already generated
	* @throws SQLException in case of any error
	*/
	public ImpactReport getImpactReport(String maskingDefinitionId) throws SQLException
	{
		// The overview call's result is not used; it is made so that an unknown definition id
		// fails before the impact entries are read.
		MaskingDfnMgr maskingDfnMgr = new MaskingDfnMgr(reposConn);
		// Validate if the given masking definition exists
		maskingDfnMgr.getMaskingDefinitionOverview(maskingDefinitionId);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Entries come ordered by severity and then by object name, and
			// ImpactReport.fromResultSet reads them in that order.
			stmt = reposConn.prepareStatement(
				"select obj_name, obj_type, severity, message_type, first_text, second_text " +
				"from sysman.mgmt_dm_impact_entries where ss_guid = hextoraw(?) " + "order by severity , obj_name");
			stmt.setString(1,maskingDefinitionId);
			rs = stmt.executeQuery();
			// The report is built from the open result set before the finally block closes it.
			return ImpactReport.fromResultSet(rs);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

		
	/* Retrieves the executions of the masking definition that are still pending */
	public List<String> getPendingExecs (String maskGuid)
	throws SQLException
	{
		// All execution ids of the definition are collected first and their statuses are looked up
		// afterwards, so the result set is fully read before any job-system call.
		List<String> result = new ArrayList<>();
		List<String> jobIds = new ArrayList<>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = reposConn.prepareStatement(
					"select execution_id from sysman.mgmt_dm_job_executions where\n"
					+ " ss_guid = ? ");
			stmt.setString(1, maskGuid);
			rs = stmt.executeQuery();
			while (rs.next()) {
				jobIds.add(rs.getString(1));
			}
			// executions with these status codes are not pending
			List<Integer> retCodes = Arrays.asList(new Integer[]{3, 4, 5, 8, 18});
			// An execution counts as pending when its status code is none of 3, 4, 5, 8 or 18.
			for (String thisJobId : jobIds) {
				ExecutionStatus jobStatus =
					JobManager.instance().getJobExecutionStatus(reposConn, thisJobId);
				// Executions for which the job system returns no status are left out of the
				// result.
				if (jobStatus!=null) {
					int status = jobStatus.getStatus().getCode();
					if (! retCodes.contains(status)) {
						result.add(thisJobId);
					}
				}
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		// An empty list means the definition has no executions or none of them is pending.
		return result;
	}

}
