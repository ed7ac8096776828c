/*
 * Submits an export job for a gold image version. exportGoldImage loads the EXPORT_GOLD_IMAGE
 * procedure configuration and has validateAndSetImageProfileDataForExport check the request and
 * fill that configuration's variables. It then submits the procedure and returns the instance GUID
 * of its first execution. Checks run in a fixed order: mandatory fields, credential, host, target
 * with credential, image lookup, version choice, then a Perl check run on the destination host
 * that looks for the bundle file. The filled ConfigData stays in the data field, which getData
 * returns after a call.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.ExportGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class ExportGoldImageHandler {

	private static final Logger s_log =
			Logger.getLogger(ExportGoldImageHandler.class);

	/**
	 * Null until validateAndSetImageProfileDataForExport reaches its variable-setting step; each
	 * export call replaces it with the configuration's data.
	 */
	protected ConfigData data;
	
	@SuppressWarnings("deprecation")
	public String exportGoldImage(String imageId, ExportGoldImageInput exportDetails) throws GoldImageException
	{
		ByteArrayOutputStream os = null;

	    PrintStream ps = null;
	    try {
	        os = new ByteArrayOutputStream();
	        ps = new PrintStream(os);
	    	
	        os.flush();
	    	os.close();
	    	ps.close();
	      
	    	ProcedureManagerFactory factory = ProcedureManagerFactory
	    			.instance(EMExecutionContext.getExecutionContext()
	    					.getConnection());

			// The configuration must be loaded before validation, because validation writes the
			// request values into its ConfigData.
			ProcedureConfiguration configuration = ConfigUtil
			.getProfileProcedureConfiguration("EXPORT_GOLD_IMAGE");

			if(configuration == null){
				s_log.warning("Procedure configuration cannot be null.");
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
			}

			// Throws before anything is submitted if any input or remote check fails, so no job is
			// created for a rejected request.
			validateAndSetImageProfileDataForExport(imageId,exportDetails,configuration);
			
			//Submit export job and get guid
	 		String guid = factory.getManager().submitProcedure(
					configuration, GoldImageUtil.getDefaultInstanceName("ExportSoftwareImage"));
	 		
	 		// A submission is looked up by the GUID returned from submitProcedure; the caller
	 		// receives the GUID of the first execution listed for it, not the submission GUID.
	 		ProcedureExecutionManager pem = factory.getExecutionManager();
	        List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
	        ProcedureExecutionInfo execInfo = procInfoList.get(0);
	        String instanceGuid = execInfo.getInstanceGUID();
	        
	        return instanceGuid;
	        
	    }
	    catch (Exception ex){
	    	s_log.warning("Error occurred while exporting gold image" + ex);
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,ex.getLocalizedMessage());
	    }
	}

	/**
	 * Collects the names of every missing required field instead of stopping at the first, so one
	 * error can report all of them. For example, a request with only a host name yields
	 * [destinationHostCredential, imageBundleLocation].
	 */
	private List<String> validateMandatoryInputsForExportImage(ExportGoldImageInput data) {
		
		List<String> mandatoryFieldsEmpty = new ArrayList<String>();
		if(ConfigUtil.isNullOrEmpty(data.getDestinationHostName())) {
			mandatoryFieldsEmpty.add("destinationHostName");
		}
	
		if(ConfigUtil.isNullOrEmpty(data.getDestinationHostCredential())) {
			mandatoryFieldsEmpty.add("destinationHostCredential");
		}	
		
		if(ConfigUtil.isNullOrEmpty(data.getImageBundleLocation())) {
			mandatoryFieldsEmpty.add("imageBundleLocation");
		}
		
		return mandatoryFieldsEmpty;
	}
	
	private void validateAndSetImageProfileDataForExport(String imageID,ExportGoldImageInput exportDetails,ProcedureConfiguration configuration) throws Exception{

		Connection conn = null;
		
		try{
			
			String imageName = null;
			String imageDescription = null;
			
			String versionName = exportDetails.getVersionName();
			
			String workingDir = exportDetails.getWorkingDirectory();
			
			String stagingDir = exportDetails.getImageBundleLocation();
			
			String goldImageBundleName = exportDetails.getImageBundleName();
			
			// Mandatory fields are checked before any database or remote call.
			List<String> mandatoryFieldsEmpty = validateMandatoryInputsForExportImage(exportDetails);

			if(mandatoryFieldsEmpty != null && !mandatoryFieldsEmpty.isEmpty()) {
				throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED,
						mandatoryFieldsEmpty);
			}

			conn = EMExecutionContext.getExecutionContext()
					.getConnection();

			/*To validate the host credentials*/
			String destHostCred = null;
			try {
				// Resolves the credential value that later steps use for the target check, the
				// remote script run and the DEST_HOST_CRED variable. Any failure here is reported
				// as INVALID_CREDENTIAL.
				destHostCred = FleetOperationsUtil
						.validateAndGetCredentials(exportDetails.getDestinationHostCredential());
			} catch (Exception ex) {
				throw new ValidationException(GoldImageMsgID.INVALID_CREDENTIAL, ex.getLocalizedMessage());
			}

			/*Host Validation */
			String destHostName = exportDetails.getDestinationHostName();
			String[] destHostDetails = FleetOperationsUtil
					.getTargetGuidAndHostName(conn, destHostName, "host");

			// A lookup result with no GUID in element 0 means the host name is not a known host
			// target.
			if(destHostDetails != null && destHostDetails[0] == null){
				throw new ValidationException(GoldImageMsgID.INVALID_HOST);
			}

			if(!FleetOperationsUtil.validateTargetAndCredentials(destHostName,
					"host", destHostCred, false, EMExecutionContext.getExecutionContext()
					.getConnection()))
			{
				throw new ValidationException(GoldImageMsgID.INVALID_TARGET_CREDENTIAL);
			}

			GIManager giManager  = new GIManager(
					EMExecutionContext.getExecutionContext()
					.getConnection());

			// The ID is trimmed before the lookup, and the trimmed value is the one stored in
			// IMAGE_ID.
			imageID = imageID.trim();
			try {
				GIObject giObj = giManager.getImage(imageID);
				imageName = giObj.getmName();
				imageDescription = giObj.getmDescription();
			} catch (SQLException ex) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,ex.getLocalizedMessage());
			} catch (Exception ex){
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,ex.getLocalizedMessage());
			}


			String versionID = exportDetails.getVersionId();

			String versionURN = null;

			// Version choice runs in three steps. An explicitly given versionId must match a
			// version, or the request fails. Otherwise a version with CURRENT status is used;
			// otherwise the first version listed is used. For example, with no versionId and
			// versions [A (not current), B (CURRENT)], B is chosen.
			List<GIVersionObject> giVersionObjs = giManager.getVersions(imageID, null);

			boolean isVersionExist = false;

			if (null != giVersionObjs && giVersionObjs.size() > 0) {
				for(GIVersionObject giVersionObj:giVersionObjs){
					if(!ConfigUtil.isNullOrEmpty(versionID) && versionID.equals(giVersionObj.getmVersionId())){
						versionID = giVersionObj.getmVersionId();
						versionURN = giVersionObj.getmExternalId();
						versionName = giVersionObj.getmName();
						isVersionExist = true;
						break;
					}
				}

			}

			if(!ConfigUtil.isNullOrEmpty(versionID) && !isVersionExist){
				throw new ValidationException(GoldImageMsgID.INVALID_VERSIONID);
			}


			if(ConfigUtil.isNullOrEmpty(versionURN)){
				// There is no break here, so when more than one version has CURRENT status, the
				// last one in the list wins.
				for(GIVersionObject giVersionObj:giVersionObjs){
					if (GIVersionObject.CURRENT.equals(giVersionObj.getmStatus())) {
						versionID = giVersionObj.getmVersionId();
						versionURN = giVersionObj.getmExternalId();
						versionName = giVersionObj.getmName();
					}
				}
			}

			if (ConfigUtil.isNullOrEmpty(versionURN)){
				if(null != giVersionObjs && giVersionObjs.size() >0){
					versionID = giVersionObjs.get(0).getmVersionId();
					versionURN = giVersionObjs.get(0).getmExternalId();
					versionName = giVersionObjs.get(0).getmName();
				}
			}

			// Reached with nothing chosen when the image has no versions, or when the chosen
			// version has no external ID.
			if(ConfigUtil.isNullOrEmpty(versionURN) || ConfigUtil.isNullOrEmpty(versionID)) {
				throw new ValidationException(GoldImageMsgID.VERSION_URN_OR_ID_NOT_FOUND);
			}

			String validBundle = validateBundleLocation(destHostName, destHostCred, stagingDir,
					goldImageBundleName);


			// Only an existing bundle file blocks the export. The other results, "filenotexist",
			// "dirnotexist", an empty string after a remote failure, or the credential message,
			// all let it continue.
			if(validBundle != null && "fileexist".equalsIgnoreCase(validBundle)){
				throw new ValidationException(GoldImageMsgID.IMAGE_BUNDLE_EXISTS);
			}

			data=configuration.getConfigData();

			GoldImageUtil.setStringValueToDPVariable(data, "IMAGE_ID",
					imageID, false);

			GoldImageUtil.setStringValueToDPVariable(data, "IMAGE_NAME",
					imageName, false);

			GoldImageUtil.setStringValueToDPVariable(data, "IMAGE_DESCRIPTION",
					imageDescription, false);

			GoldImageUtil.setStringValueToDPVariable(data, "VERSION_NAME",
					versionName, false);

			GoldImageUtil.setStringValueToDPVariable(data, "VERSION_ID",
					versionID, false);

			GoldImageUtil.setStringValueToDPVariable(data, "DEST_HOST_NAME",
					destHostName, false);

			// The credential and the version URN are set with the flag true, while every other
			// variable uses false.
			GoldImageUtil.setStringValueToDPVariable(data, "DEST_HOST_CRED",
					destHostCred, true);

			// Optional values are written only when present, so their variables keep whatever the
			// configuration already holds.
			if(!ConfigUtil.isNullOrEmpty(workingDir)){
				GoldImageUtil.setStringValueToDPVariable(data, "WORKING_DIRECTORY",
						workingDir, false);
			}

			if(!ConfigUtil.isNullOrEmpty(stagingDir)){
				GoldImageUtil.setStringValueToDPVariable(data, "STAGING_DIRECTORY",
						stagingDir, false);
			}

			if(!ConfigUtil.isNullOrEmpty(goldImageBundleName)){
				GoldImageUtil.setStringValueToDPVariable(data, "GOLD_IMAGE_BUNDLE_NAME",
						goldImageBundleName, false);
			}

			if(!ConfigUtil.isNullOrEmpty(versionURN)){
				GoldImageUtil.setStringValueToDPVariable(data, "VERSION_URN",
						versionURN, true);
			}

		}catch (SQLException e) {
			// Only SQL and locked-variable errors are converted here, and without a message. Other
			// exceptions propagate unchanged to exportGoldImage.
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
		}catch (LockedVariableException e) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
		}
	}

	/* Quotes a value as a single-quoted Perl literal so it cannot alter the script */
	private static String toPerlLiteral(String value)
	{
		// Backslashes are escaped before quotes so that the added escapes are not doubled. For
		// example, a'b becomes 'a\'b'. A null value becomes the literal 'null'.
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	private String validateBundleLocation(String hostName, String hostCred, String location, String fileName) throws SQLException
	{
		String fileNameWithPath = null;
		// When either part is null, the path is null and the script receives the literal 'null' as
		// the file path.
		if (location != null && fileName != null)
			fileNameWithPath = location + "/"+ fileName;

		// The script prints "fileexist" or "filenotexist" only when the location exists, is a
		// directory and is writable. Otherwise it prints "dirnotexist". Its output becomes this
		// method's return value.
		String checkFile = "my $bundleLoc="+ toPerlLiteral(location)
				+ "; my $fileNameWithPath = "
				+ toPerlLiteral(fileNameWithPath)
				+ "; if(-e \"$bundleLoc\" && -d \"$bundleLoc\" && -w \"$bundleLoc\")"
				+ "{if(-e \"$fileNameWithPath\"){print \"fileexist\"; }else{print \"filenotexist\";}}"
				+ "else{print \"dirnotexist\";}";

		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReference os_creds = null;
		RemoteOperationResult homeResult = null;
		String output = "";
		try {
			// An empty credential returns a message instead of running the script. The caller
			// treats that message as a pass, since it is not "fileexist".
			if (ConfigUtil.isNullOrEmpty(hostCred)) {
				return "Invalid credentials for the given destination host.Please check and submit again.";
			} else {
				os_creds = ConfigUtil.getCredentialReference(hostCred, hostName,
						"host", "HostCredsNormal");
			}
		} catch (EMCredentialException e) {
			// A credential lookup failure is only logged. The script still runs with a null
			// credential reference.
			s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed", e);
		}

		try {
			homeResult = ConfigUtil.executePerlScript(hostName,
					"host", os_creds, checkFile, new String[] {});
		} catch (Exception e) {
			// A remote execution failure is logged and not rethrown, leaving homeResult null so
			// the method returns an empty string.
			s_log.severe(
					"Error while connecting to remote host "
							+ hostName + " to verify given gold image bundle name",
					e);
		}
		if (null != homeResult) {
			output = homeResult.getOutput();
		}
		return output;
	}
	
	/**
	 * Returns the configuration data filled by the most recent export call, or null if no call has
	 * reached that step.
	 */
	public ConfigData getData(){
		return  this.data;
	}

}
