/*
 * A job step that prepares Kerberos JDBC connections on either the source or the destination host;
 * the first job argument picks which one. For the chosen side, it resolves the target, the host (a
 * RAC or cluster reference node overrides the target's host), the host credential and the database
 * credential type. Only when the credential type contains "Kerberos" does it write
 * ojdbc.properties into that side's work directory, pointing at the Kerberos cache named in the
 * Oracle home's sqlnet.ora. It then stores the sqlnet.ora KERBEROS5_CONF value in a job variable.
 * Each sqlnet.ora value is read by running a Perl script on the host. The ctx field is set in
 * execute and read by every helper, so it must be assigned first.
 */
package oracle.sysman.db.migration.model.cpat;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class CPATStageOjdbc extends DBConfigDpFunction {

	private static final Logger s_logger =
			Logger.getLogger(CPATStageOjdbc.class);

	// Job context that provides the connection reference.
	private ExecutionContext ctx;

	// Critical File names referred here.
	private static final String OJDBC_PROPERTIES_FILE_NAME = "ojdbc.properties";

	// Constants for kerberos properties.
	private static final String KRB_CACHE_PROPERTY = "SQLNET.KERBEROS5_CC_NAME";
	private static final String KRB_CONF_PROPERTY = "SQLNET.KERBEROS5_CONF";

	// Constants used to identify the caller of shared library
	private static final String CALLED_FOR_SOURCE = "Source";
	private static final String CALLED_FOR_DESTINATION = "Destination";

	/**
	 * Always returns null. Missing arguments are only logged at info level, a caller value other
	 * than "Source" or "Destination" does nothing, and any exception from staging is logged and
	 * rethrown as ProcedureException.
	 */
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg)
			throws ProcedureException {

		// The first argument tells whether to stage on source or destination.
		if(arg == null || arg.length < 1) {
			final String errorMessage = "Valid arguments not passed to CPATStageOjdbc.\n";
			s_logger.info(errorMessage);
			return null;
		}

		this.ctx = ctx;

		// This cast sits outside the try block, so a non-String first argument throws
		// ClassCastException instead of being wrapped as ProcedureException.
		String caller = (String) arg[0];
		try {
			if(CALLED_FOR_SOURCE.equals(caller)){
				stageOnSource();
			} else if (CALLED_FOR_DESTINATION.equals(caller)){
				stageOnDest();
			}
		} catch (Exception e) {
			s_logger.severe("Error occured while staging ojdbc properties: "+e.getMessage(), e);
			throw new ProcedureException(e.getLocalizedMessage());
		}

		return null;
	}

	// Stage ojdbc properties on the source
	private void stageOnSource() throws Exception {

		writeDebugMsgToJobLog(ctx, "Staging OJDBC properties on source host for Kerberos connections:");

		ExecutionData data = ctx.getExecutionData();
		String sourceTargetName = getVariableValueAsString(data, "SOURCE_TARGET_NAME");
		String sourceTargetType = getVariableValueAsString(data, "SOURCE_TARGET_TYPE");
		TargetInstance srcTargetInstance =
				TargetManager.getInstance().getTargetInstance(sourceTargetName, sourceTargetType);
		// The target's own host is the default; for rac_database or cluster targets a non-empty
		// SOURCE_REF_NODE_SELECTED replaces it.
		String sourceHostName = srcTargetInstance.getHost();
		// In RAC case, If user selects the host0, the refernce host would be host0.
		if (srcTargetInstance.getType().equals("rac_database") || srcTargetInstance.getType().equals("cluster")) {
			String srcRefHostName = getVariableValueAsString(data, "SOURCE_REF_NODE_SELECTED");
			if (!DbProvCommonUtil.isNullOrEmpty(srcRefHostName)) {
				sourceHostName = srcRefHostName;
			}
		}
				
		writeDebugMsgToJobLog(ctx, "Source Host Name: "+sourceHostName);
		String sourceWorkDir = getVariableValueAsString(data,
				"SOURCE_UNIQUE_WORK_DIR");
		writeDebugMsgToJobLog(ctx, "Source Working Directory: "+sourceWorkDir);

		// The credential is looked up for the resolved host, so a RAC reference node also changes
		// which host the credential is bound to.
		EMCredentialReference sourceHostCredRef =
				ConfigDataUtil
				.getCredentialReference(
						getVariableValueAsString(data, "SOURCE_HOST_NAMED_CREDENTIAL"),
						sourceHostName,
						"host",
						"HostCredsNormal");

		String sourceCredType = getVariableValueAsString(data,
				"SOURCE_DB_CREDENTIAL_TYPE");
		writeDebugMsgToJobLog(ctx, "Source Credential Type: "+sourceCredType);
		// Stage ojdbc properties if any of the credentials are of type Kerberos
		if(sourceCredType.contains("Kerberos")){
			String krbConfLocation = stageOjdbcProperties(sourceHostName, sourceHostCredRef,
					srcTargetInstance, sourceWorkDir);
			// Stores the SQLNET.KERBEROS5_CONF value read from the source Oracle home's
			// sqlnet.ora.
			setVariableValue("SOURCE_DB_KRB_CONF", krbConfLocation, data);
		}
		
	}

	// Stage ojdbc properties on the destination
	private void stageOnDest() throws Exception {
		writeDebugMsgToJobLog(ctx, "Staging OJDBC properties on destination host for Kerberos connections:");

		ExecutionData data = ctx.getExecutionData();
		String destTargetName = getVariableValueAsString(data, "DEST_TARGET_NAME");
		String destTargetType = getVariableValueAsString(data, "DEST_TARGET_TYPE");
		TargetInstance destTargetInstance =
				TargetManager.getInstance().getTargetInstance(destTargetName, destTargetType);
		String destHostName = destTargetInstance.getHost();
		// In RAC case, If user selects the host0, the refernce host would be host0.
		if (destTargetInstance.getType().equals("rac_database") || destTargetInstance.getType().equals("cluster")) {
			String destRefHostName = getVariableValueAsString(data, "DEST_REF_NODE_SELECTED");
			if (!DbProvCommonUtil.isNullOrEmpty(destRefHostName)) {
				destHostName = destRefHostName;
			}
		}

		writeDebugMsgToJobLog(ctx, "Destination Host Name: "+destHostName);
		String destWorkDir = getVariableValueAsString(data,
				"DEST_UNIQUE_WORK_DIR");
		writeDebugMsgToJobLog(ctx, "Destination Working Directory: "+destWorkDir);

		EMCredentialReference destHostCredRef =
				ConfigDataUtil
				.getCredentialReference(
						getVariableValueAsString(data, "DEST_HOST_NAMED_CREDENTIAL"),
						destHostName,
						"host",
						"HostCredsNormal");

		String destCredType = getVariableValueAsString(data,
				"DEST_DB_CREDENTIAL_TYPE");
		writeDebugMsgToJobLog(ctx, "Destination Credential Type: "+destCredType);
		// Stage ojdbc properties if any of the credentials are of type Kerberos
		if(destCredType.contains("Kerberos")){
			String krbConfLocation = stageOjdbcProperties(destHostName, destHostCredRef,
					destTargetInstance, destWorkDir);
			setVariableValue("DEST_DB_KRB_CONF", krbConfLocation, data);
		}
		
	}

	private String stageOjdbcProperties(String hostName, EMCredentialReference hostCredRef, 
			TargetInstance tgtInstance, String workDir) throws Exception {
		// Any host that ConfigUtil does not report as Unix is treated as Windows and gets a
		// backslash separator; for example, workDir /u01/work on Unix gives
		// /u01/work/ojdbc.properties.
		boolean isWindows = ! ConfigUtil.isTargetOSUnix(ctx.getContextConnection(), hostName, "host");
		writeDebugMsgToJobLog(ctx, "Staging OJDBC properties on "+hostName);
		writeDebugMsgToJobLog(ctx, "Agent Host is windows? "+isWindows);
		
		String pathSep = isWindows ? "\\" 
				: "/";
		String ojdbcPath = workDir + pathSep + OJDBC_PROPERTIES_FILE_NAME;
		
		// Get the KERBEROS5_CC_NAME from sqlnet.ora file.
		String krbCacheLocation = getPropertyFromSQLNetOra(hostName, tgtInstance, hostCredRef, KRB_CACHE_PROPERTY);
		
		writeDebugMsgToJobLog(ctx, "OJDBC properties file path : "+ojdbcPath);
		StringBuffer ojdbcContent = new StringBuffer();

		// Add properties for Kerberos authentication to the ojdbc properties file
		ojdbcContent.append("oracle.net.authentication_services=(KERBEROS5)\n");
		ojdbcContent.append("oracle.net.kerberos5_cc_name="+krbCacheLocation+"\n");

		// Writes the two-line content to ojdbcPath on the host with the host credential, replacing
		// the work-dir file for this run.
		ConfigUtil.putRemoteFile(ctx.getContextConnection(),
				hostName,
				ojdbcContent.toString(),
				ojdbcPath,
				hostCredRef);

		// Get the SQLNET.KERBEROS5_CONF location from the sqlnet.ora and return it
		String krbConfLocation = getPropertyFromSQLNetOra(hostName, tgtInstance, hostCredRef, KRB_CONF_PROPERTY);
		return krbConfLocation;
	}

	/**
	 * Builds the sqlnet.ora path as ORACLE_HOME/network/admin/sqlnet.ora, with the separator taken
	 * from the home path itself. One trailing separator is stripped first, so /u01/db/ and /u01/db
	 * both give /u01/db/network/admin/sqlnet.ora.
	 */
	private String getPropertyFromSQLNetOra(String hostName, TargetInstance dbTgtInst, EMCredentialReference hostCredRef, String property) throws Exception {
		writeDebugMsgToJobLog(ctx, "Fetching property \""+property+"\" from sqlnet.ora");
		String oracleHomeLoc = DbProvCommonUtil.getOracleHomeLocation(ctx.getContextConnection(), dbTgtInst.getName(), dbTgtInst.getType());
		String fileSeparator =  ConfigUtil.getFileSeparator(oracleHomeLoc);
		if (oracleHomeLoc.endsWith(fileSeparator))
			oracleHomeLoc = oracleHomeLoc.substring(0, oracleHomeLoc.lastIndexOf(fileSeparator));
		StringBuilder sqlnetLoc = new StringBuilder(oracleHomeLoc);
		sqlnetLoc.append(fileSeparator).append("network").append(fileSeparator)
							.append("admin").append(fileSeparator).append("sqlnet.ora");
		return getPropertyFromSQLNetOra(hostName, hostCredRef, sqlnetLoc.toString(), property);
	}

	private String getPropertyFromSQLNetOra(String hostName, EMCredentialReference hostCredRef, String sqlnetFile, String property) throws Exception {
		String propertyValue = null;
    	// When the OMS Perl path is null or empty, it falls back to the literal %perlbin%/perl.
    	String perlPath = DBVerifyRemoteOp.getOMSPerlPath(ctx.getServletContext(), null);
    	if (DbProvCommonUtil.isNullOrEmpty(perlPath))
    		perlPath = "%perlbin%/perl";

    	String config_common = ConfigUtil.getOmsPerlConfigCommonPath(perlPath);
		// The script is the common Perl config file's content followed by code that takes the
		// property and the sqlnet.ora path from ARGV and prints the result of
		// getPropertyFromSqlnetOra, which therefore has to come from the prepended file.
		StringBuffer script = new StringBuffer(DBVerifyRemoteOp.getFileContent(config_common) + " my $property = $ARGV[0];\n my $sqlnetPath = $ARGV[1];\n");
		script.append("my $retVal .= getPropertyFromSqlnetOra($property,$sqlnetPath);\n");
		script.append("print \"$retVal\";\nexit 0;\n");

		//We set the stdin part of the array to dash because we want to pass the script using perl's "-" option.  
		String[] arguments = new String[] {"-",property,sqlnetFile};		
		RemoteOperationResult opResult = ConfigUtil.executePerlScript(hostName, 
				"host", hostCredRef, script.toString(), arguments);		

		//verify the result
		int exitVal = opResult.getExitVal();
		// A non-zero exit turns the script's output into the exception message, which reaches
		// execute and fails the step.
		if(exitVal!= 0){
			//Error has occured in the remote operation.
			String errMsg  = opResult.getOutput();
			throw new Exception("Error getting property value from sqlnet.ora using remote op: "+errMsg);
		}

		String remoteOpOutput = opResult.getOutput();
		// Returns the script output as printed, with no trimming, or null when there is no output.
		if(remoteOpOutput != null){
			propertyValue = remoteOpOutput;
		}
		
		return propertyValue;
	}
}
