package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.util.EMRepoSQLOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

// This file is an excerpt of a larger class. It holds the methods that resolve the Oracle home
// location, record it in the maintenance window, verify the work directory, check GIMR
// compatibility for a gold image, and look up cluster and release details.
// Members used here but declared elsewhere in the class:
//   private Map<String, HashSet<String>> getClusterHost(List<String> guidList) throws ProcedureException
//   private String getImageIdWithUrn(String goldImageUrn) throws SQLException
public class MassDbProvInitializeDP extends DbProvCommonComputeStep {
	private boolean isWindows = false;
	private Map<String, Map<String, String>> homeinfoMap = new HashMap<String, Map<String, String>>();
	private String mInputData = null;
	protected String mMaintenanceWindowId = null;
	protected String mMaintenanceWindowPurpose;
	protected  GIMaintenanceWindowManager giMaintenanceWindowManager = null;
	protected  GIManager mGIManager = null;
	
	protected static final Logger logger = Logger.getLogger(MassDbProvInitializeDP.class);
	protected String mNewOracleHomeLocation;
	protected String targetType;
	private String mGoldImageUrn;
	private List<String> nodeList = null;
	private String sourceHomeVersion = null;
	private String sourceOracleHome = null;
	private String sourceHostName = null;
	
	private String getClusterTarget(String clusterTargetGuid) throws Exception {
		String sql = "SELECT target_name FROM mgmt_targets WHERE target_guid = hextoraw(?)";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, clusterTargetGuid);
			rs = stmt.executeQuery();
			if (!rs.next())
				return null;
			return rs.getString(1);
		}
		catch (Exception e)
		{
			logger.severe("Error while getting cluster target for guid: " + clusterTargetGuid, e);
			throw new Exception("Error while getting cluster target for guid: " + clusterTargetGuid + ". Error: " + e.getLocalizedMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}
	
	private String getSourceHomeGroupsCSV() {
		StringBuilder sb = new StringBuilder();
		if (!homeinfoMap.containsKey("SIDB"))
			return sb.toString();
		
		Map<String, String> groupMap = homeinfoMap.get("SIDB");
		if(groupMap ==null || groupMap.isEmpty())
			return sb.toString();
		
		String dbaGrp = groupMap.get("SS_DBA_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(dbaGrp)) {
			sb.append("OSDBA=").append(dbaGrp);
		}
		String operGrp = groupMap.get("SS_OPER_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(operGrp)) {
			sb.append(",").append("OSOPER=").append(operGrp);
		}
		String bkpGrp = groupMap.get("SS_BKP_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(bkpGrp)) {
			sb.append(",").append("OSBACKUP=").append(bkpGrp);
		}	
		String dgdGrp = groupMap.get("SS_DGD_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(dgdGrp)) {
			sb.append(",").append("OSDG=").append(dgdGrp);
		}
		String kmtGrp = groupMap.get("SS_KMT_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(kmtGrp)) {
			sb.append(",").append("OSKM=").append(kmtGrp);
		}
		
		String osRacGrp = groupMap.get("OS_RAC_GRP");
		if(!DbProvCommonUtil.isNullOrEmpty(osRacGrp)) {
			sb.append(",").append("OSRAC=").append(osRacGrp);
		}
		return sb.toString(); 
	}
	
	private void resolveOracleHomeLocation (String hostName, EMCredentialReference hostCredRef, boolean isDBType_OracleHome) throws SQLException, ProcedureException 
	{
		if (mNewOracleHomeLocation == null) return;

		final String UID = "%U%";
		char separator = '/';

		if (mNewOracleHomeLocation.contains(UID)) 
		{
			
			// Drops the last UID.length() characters, assuming "%U%" is the suffix; a marker
			// elsewhere in the path is not handled here and is later rejected by the "%" check.
			// Example: "/u01/app/db_%U%" becomes "/u01/app/db_".
			mNewOracleHomeLocation = mNewOracleHomeLocation.substring(0, mNewOracleHomeLocation.length() - UID.length());

			if(isWindows) separator = '\\';

			// If the path has no separator, lastIndexOf returns -1 and the substring call below
			// throws StringIndexOutOfBoundsException. A trailing separator, as in "/u01/app/%U%",
			// leaves folderName empty, so the script numbers plain folders "1", "2", and so on.
			int pathLastSeparator = mNewOracleHomeLocation.lastIndexOf(separator);
			String parentFolder   = mNewOracleHomeLocation.substring(0, pathLastSeparator);
			String folderName     = mNewOracleHomeLocation.substring(pathLastSeparator + 1, mNewOracleHomeLocation.length());
			String pathInfo = "";
			
			// Set to 1 when the perl script should create the folder used as Oracle Home:
			// for database target types, or when the source is an Oracle home.
			int createDirCondn = 0;
			if ("oracle_database".equals(targetType) || "rac_database".equals(targetType) || isDBType_OracleHome) 
			{
				createDirCondn = 1;
				writeDebugMsgToJobLog("\n\nDirectory will be created in this step. ");
			}

			// Uses only core perl modules.
			// Step 1: Check the parent folder: validate_parent_folder
		    // Step 2: Logic to determine and create the new folder path: determine_and_create_unique_home_path
		    // Step 3: Handle errors caught by the main method: main
			
			// Escape the folders for use inside perl single-quoted strings
			String quotedParentFolder = parentFolder.replace("\\", "\\\\").replace("'", "\\'");
			String quotedFolderName   = folderName.replace("\\", "\\\\").replace("'", "\\'");
			
			// The script prints the result as "PATH=<dir>", which is read back as a Properties
			// entry. With createDirCondn 0 it only reports the next free number; otherwise it
			// creates the folder. Example: existing db_1 and db_3 give db_4. If mkdir fails
			// because another process created the same folder, it retries up to 60 times with a
			// one second pause between tries.
			String perlScript = "use strict; use warnings; use File::Spec; use File::Path qw(mkpath);"
					+ " my $homePath='" + quotedParentFolder + "'; my $homeFolder='" + quotedFolderName + "'; my $max_path_resolve_retries=60; my $retry_sleep=1; "
		            + "sub validate_parent_folder { unless (-d $homePath) { if (" + createDirCondn + " eq 0) { my $new_path; if ($homeFolder eq '') { $new_path = File::Spec->catdir($homePath, \"1\"); } else { $new_path = File::Spec->catdir($homePath, $homeFolder . \"1\"); } print \"PATH=$new_path\\n\"; exit 0; } if (mkpath($homePath,0755)) { print \"Successfully created parent folder: $homePath\\n\"; } else { die \"Failed to create parent folder $homePath: $!\\n\"; } } } "
					+ "sub determine_and_create_unique_home_path { my $retries=0; while ($retries<$max_path_resolve_retries) { my $next_num=0; my $new_folder; my $new_path;"
					+ " opendir(my $hp,$homePath) or die \"Unable to open the parent directory $homePath: $!\"; my @folders=readdir($hp); closedir($hp); my @candidates; foreach my $entry (@folders) { next if $entry eq '.' or $entry eq '..';"
					+ " if ($homeFolder eq '') { push @candidates,$entry if $entry=~/^\\d+$/; } else { push @candidates,$1 if $entry=~/^\\Q$homeFolder\\E(\\d+)$/; } } "
					+ "my @numbers=grep { /^\\d+$/ } @candidates; my @sorted=sort { $b <=> $a } @numbers; $next_num=($sorted[0]||0)+1;"
					+ " $new_folder=$homeFolder.$next_num; $new_path=File::Spec->catdir($homePath,$new_folder); if (" + createDirCondn + " eq 0) { print \"PATH=$new_path\\n\"; return 1; } "
					+ "print \"Attempting to create: $new_path\\n\"; if (mkdir($new_path)) { chmod 0755,$new_path; print \"PATH=$new_path\\n\"; return 1; } else { my $error_message=$!; if (-d $new_path) { warn \"Directory $new_path already exists. Another process likely created it. Retrying number determination ($retries)...\\n\"; } else { die \"Failed to create directory $new_path: $error_message\\n\"; } } "
					+ "$retries++; sleep($retry_sleep); } die \"Failed to determine and create unique home path after $max_path_resolve_retries retries\\n\"; }"
					+ " sub main { validate_parent_folder(); determine_and_create_unique_home_path(); } "
					+ "eval { main(); }; if ($@) { warn \"Script failed: $@\"; exit 1; } exit 0;";
			
			LocalDateTime now = LocalDateTime.now();
		    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.nnnnnnnnn");
		    String formattedDateTime1 = now.format(formatter);
			logger.fine("\nTo determine the Oracle Home path: \nStart date and time : " + formattedDateTime1);
			
			try 
			{
				RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(hostCredRef, hostName, perlScript);
				now = LocalDateTime.now();
				String formattedDateTime2 = now.format(formatter);
				logger.fine("\nEnd date and time : " + formattedDateTime2);
				if (result != null && result.getOutput() != null) {
                    writeDebugMsgToJobLog("\nResult Exit value is " + result.getExitVal());
                    writeDebugMsgToJobLog("\nScript output on host \n" + result.getOutput());
                    // Properties.load treats backslashes as escapes, so a Windows path in the
                    // output can lose its backslashes. The parentFolder prefix check below would
                    // then fail.
                    InputStream inputStream = new ByteArrayInputStream(result.getOutput().getBytes("UTF-8"));
                    Properties props = new Properties();
                    props.load(inputStream);
                    String resolvedPath = props.getProperty("PATH");

					// A non-zero exit, a missing PATH line or a path outside the parent folder all
					// count as failure. If the result or its output is null, nothing is thrown and
					// mNewOracleHomeLocation keeps its stripped value without the marker.
					if (result.getExitVal() != 0 || DbProvCommonUtil.isNullOrEmpty(resolvedPath) || ! resolvedPath.startsWith(parentFolder)) {
                        throw new ProcedureException("Issue occur while resolving the " + UID + " in Home path using perl script ");
                    } else {
                        writeDebugMsgToJobLog("\nOracle Home location has been resolved to " + resolvedPath + " referring the host " + hostName);
                        // Update the home location in the maintenance window input data
                        updateOracleHomeValueInWinMaint(resolvedPath);
                    }
                }
			} catch (Exception e) {
				String errorMessage = "Issue occur while resolving the " + UID + " in Home path using perl script";
				logger.severe(errorMessage, e);
                throw new ProcedureException(errorMessage);
			}
		}
		// Any variable still left in the path could not be resolved
		if (mNewOracleHomeLocation.contains("%")) {
			writeDebugMsgToJobLog("\n Invalid variables were present in Oracle homepath  :" + mNewOracleHomeLocation);
			throw new ProcedureException("Invalid variables were present in Oracle homepath  :" + mNewOracleHomeLocation);
		}
	}
	
	private void updateOracleHomeValueInWinMaint(String resolvedHomeLocation) throws SQLException,  ProcedureException
	{
		// With no input data nothing is updated: neither mNewOracleHomeLocation nor
		// NEW_ORACLE_HOME_LIST is changed.
		if (mInputData == null) return;
		// Puts back the "%U%" suffix removed in resolveOracleHomeLocation, so that the original
		// template text can be matched in each target's stored input data.
		mNewOracleHomeLocation += "%U%";
		List<GIMaintenanceWindowTarget> maintTargets = null;
		// Assumes the manager and the window id are already set; a null list here would throw
		// NullPointerException.
		maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets (mMaintenanceWindowId, 1);
		if (maintTargets.size() < 1)
		{
			writeDebugMsgToJobLog ("\n\nNo targets are added to the maintenance windows");
			throw new ProcedureException("\nNo targets are added to the maintenance windows");
		}
		for (GIMaintenanceWindowTarget tgt : maintTargets)
		{
			mInputData = tgt.getmInputDataNVP();
			// Targets whose input data no longer holds the template are skipped, so a target
			// already resolved is not rewritten. Only the first occurrence is replaced, and both
			// the pattern and the replacement are quoted literally so that "$" or "\" in paths are
			// not treated as special.
			if (mInputData.contains(mNewOracleHomeLocation))
			{
				mInputData = mInputData.replaceFirst(Pattern.quote(mNewOracleHomeLocation), Matcher.quoteReplacement(resolvedHomeLocation));
				EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
				String updateStatement = "Update DB_GI_TGT_MAINT_WINDOW_TGTS_E set input_data_nvp = ? where maint_window_id = ? and target_guid = ?";
				boolean updateStatus = sqlOperation.executeQuery (updateStatement, mInputData, tgt.getmMaintenanceWindowId(), tgt.getmTargetGuid());
				if (updateStatus == false)
				{
					throw new ProcedureException("Oracle home unique id not get updated in windows maintenance table.");
				}
						
			}
		}
		// Must run after the loop: the loop matches on the "%U%" template held in this field.
		mNewOracleHomeLocation = resolvedHomeLocation;
		try {
			setVariableValue("NEW_ORACLE_HOME_LIST", mNewOracleHomeLocation, getExecData());
		} catch (LockedVariableException e) {
			throw new ProcedureException("Failed while setting the destination oracle home");
		}
	}

	private void verifyAndSetFPPWorkingDirectory(String hostName, EMCredentialReference os_creds) throws ProcedureException {
		String workDirLoc = getVariableValueAsString("WORK_DIR_LOC");
		writeDebugMsgToJobLog("\nFPP: verifying work directory location - " + workDirLoc + " on host - " + hostName);
		String output = "";
		try {
			// verification is not done for blank or null working directory locations 
			if (!DbProvCommonUtil.isNullOrEmpty(workDirLoc)) {
				// Any result other than the exact string "true", including an empty location,
				// falls back to the agent staging directory.
				output = ConfigUtil.verifyDirectoryOnHost(hostName, os_creds, workDirLoc);
			}

			if (!"true".equals(output)) {
				writeDebugMsgToJobLog("\nFPP: Specified work directory location is not available, setting it to default agent staging directory");
				workDirLoc = getStageDirectory(hostName);
				setVariableValue("WORK_DIR_LOC", workDirLoc);
				writeDebugMsgToJobLog("\nFPP: work directory location is set to " + workDirLoc);
			} else {
				writeDebugMsgToJobLog("\nFPP: verified work directory location successfully");
			}
		} catch (Exception e) {
			throw new ProcedureException("Error while verifying/setting working directory on the remote host " + hostName, e);
		}
	}

	/*
	  GIMR is de-supported from 23ai onwards: GIMR operations are rejected for such images, and
	  a GI update to such an image is blocked while GIMR is still configured on the cluster.
	*/
	private void checkGimrValidity() throws SQLException, ProcedureException {
		// A null purpose throws NullPointerException from contains(). UPDATE_GI is matched
		// case-sensitively here but case-insensitively in the final check.
		if ("UPDATE_GI".equals(mMaintenanceWindowPurpose) || 
				mMaintenanceWindowPurpose.contains("GIMR")) {
			String imageId = null;
			if (!DbProvCommonUtil.isNullOrEmpty(mGoldImageUrn)) {
				imageId = getImageIdWithUrn(mGoldImageUrn);
			}
			
			// Covers both a missing URN and a URN that matches no image.
			if (DbProvCommonUtil.isNullOrEmpty(imageId)) {
				writeDebugMsgToJobLog("\n Unable to find the image id using gold image URN.");
				throw new ProcedureException("\n Unable to find the image id using gold image URN.");
			}
			GIObject giObject = null;
			String imageVersion = null;
			boolean isImageVersionGreaterThan23c = false;
			try {
				giObject = mGIManager.getImage(imageId);
				imageVersion = giObject.getmVersion();
			} catch (SQLException e) {
				writeDebugMsgToJobLog("\n Unable to fetch image object using image id");
				throw new ProcedureException("\n Unable to fetch image object using image id." + e.getMessage());
			}
			
			// The ProcedureException for an empty version is caught here and rethrown with a
			// different message.
			try {
				if (DbProvCommonUtil.isNullOrEmpty(imageVersion)) {
					writeDebugMsgToJobLog("\n Unable to find image version.");
					throw new ProcedureException("\nUnable to find image version.");
				}
				isImageVersionGreaterThan23c = ConfigUtil.isDbVersion23cOrGreater(imageVersion);
			} catch (Exception e) {
				writeDebugMsgToJobLog("\n Unable to find whether the image version is greater than 23 or not");
				throw new ProcedureException("\n Unable to fetch image object using image id." + e.getMessage());
			}
			
			// Any purpose containing "GIMR" is rejected for 23ai and later images, whether or not
			// GIMR is configured.
			if (isImageVersionGreaterThan23c && mMaintenanceWindowPurpose.contains("GIMR")) {
				String errMsg = "GIMR is de-supported from 23ai cluster onwards. " + mMaintenanceWindowPurpose + " fleet operation is not valid.";
				writeDebugMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
			
			String normalCredName = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
			boolean isGimrConfigured = false;
			
			// GIMR existence is only checked if the image is of 23ai or above. 
			
			if (isImageVersionGreaterThan23c) {
				// These source values must be set before this method runs, or a GI update to 23ai
				// or later fails here.
				if (DbProvCommonUtil.isNullOrEmpty(sourceOracleHome) || DbProvCommonUtil.isNullOrEmpty(sourceHostName) || DbProvCommonUtil.isNullOrEmpty(sourceHomeVersion)) {
					String errMsg = "\n Unable to check whether GIMR is configured for the cluster because of invalid value for source " +
										"target oracle home location / version / host name.\n ";
					logger.severe(errMsg);
					writeDebugMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
				}
				isGimrConfigured = ConfigUtil.checkIfGIMRConfigured(sourceOracleHome, sourceHostName, 
						normalCredName, sourceHomeVersion);

			}
			
			if (isGimrConfigured && isImageVersionGreaterThan23c && "UPDATE_GI".equalsIgnoreCase(mMaintenanceWindowPurpose)) {
				String errMsg = "GIMR is configured for this cluster. Run the reposcript to export CHA models and delete the GIMR before proceeding fleet operation.\n";
				logger.severe(errMsg);
				writeDebugMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
		}
	}
	
	private boolean isDeployClusterTargets(String mDeployType) {
		return "RAC_DATABASE".equals(mDeployType) ||
			"GRID_INFRASTRUCTURE".equals(mDeployType) ||
			"GIMR_DATABASE".equals(mDeployType)? true : false;
		
	}
	
	private String getRACReferenceNode(List<String> homeguid) throws ProcedureException {
		try
		{
			Map<String, HashSet<String>> clusterMap = getClusterHost(homeguid);
			List<String> nodeList = new ArrayList<String>();
			String clusterName = null;
			// Only the first cluster is used
			for (Map.Entry<String, HashSet<String>> entry : clusterMap.entrySet()) 
			{
				clusterName = entry.getKey();
	            HashSet<String> nodeOrderSet = entry.getValue();
	            for(String node : nodeOrderSet)
	            	nodeList.add(node);
	            Collections.sort(nodeList);
	            break;
	        }
			return DLMCommonUtil.computeRacReferenceNode(getConn(), clusterName, nodeList);

		} catch (Exception e) {
			// The original cause is dropped, including a ProcedureException from getClusterHost.
			throw new ProcedureException("Failed to get the RAC referrence node.");
		}
	}
	
	private EMCredentialReference getClusterHASPreferredCreds(String host) throws EMCredentialException, CredentialException, SQLException {
		EMCredentialReference credReference = null;
		String clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(), host);
		// The cast fails with ClassCastException if the reference is not a credential-set
		// reference. The named-credential lookup runs even when clusterTarget is empty.
		EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet)DbProvCommonUtil.getCredentialReference(null, clusterTarget, "has", "HostCreds");
	    credReference = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
	    	 
	    if(!DbProvCommonUtil.isNullOrEmpty(clusterTarget)) {
			writeDebugMsgToJobLog("\n\n Got preferred cred for cluster target  :" + clusterTarget );
		} 
	    
	    return credReference;
	}
	
	private String getReleaseVersion() throws SQLException {

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet  rset = null;
		String destRUVersion = null;
		String sql = "SELECT property_value FROM db_gi_ver_properties_e,db_gi_properties_def \n" +
		"WHERE version_id = (select id FROM db_gi_versions WHERE external_id = ?) AND\n" +
		"db_gi_ver_properties_e.property_id = db_gi_properties_def.property_id AND property_name = 'RELEASE_VERSION'";

		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, mGoldImageUrn);
			rset = stmt.executeQuery();
			// If several rows match, the last one wins. Query errors are logged and null is
			// returned, so callers must treat null as "unknown".
			while (rset.next())
			{
				destRUVersion = rset.getString(1);
			}
		}
		catch (Exception e)
		{
			logger.severe("Error while getting ru version for image : " + mGoldImageUrn, e);
		}
		finally
		{
			// Unlike getClusterTarget, this also closes the connection from the execution context.
			JDBCUtil.close(conn, stmt, rset);
		}
		return destRUVersion;
	}
}
