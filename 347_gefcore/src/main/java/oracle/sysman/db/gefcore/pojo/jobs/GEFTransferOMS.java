package oracle.sysman.db.gefcore.pojo.jobs;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import oracle.sysman.db.gefcore.pojo.bean.GefTransfer;
import oracle.sysman.db.gefcore.pojo.util.GEFJobData;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emInternalSDK.cloud.rest.RestManager;
import oracle.sysman.emInternalSDK.cloud.rest.RestManagerFactory;
import oracle.sysman.emInternalSDK.cloud.rest.RestManagerType;
import oracle.sysman.emInternalSDK.cloud.rest.RestProviderType;
import oracle.sysman.emInternalSDK.cloud.rest.cred.CloudRestCredential;
import oracle.sysman.emInternalSDK.cloud.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestResponse;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;

import org.codehaus.jettison.json.JSONObject;

/**
 * OMS-side transfer job step: uploads or deletes the transfer records of one host, then writes the
 * outcome back to the repository and fails the step when any record ends in error.
 */
public class GEFTransferOMS extends GEFTransferCommand {

	private String targetName = null;
	private String targetType = null;
	private String[] sourcesJson = null;
	private String jobIndex = null;
	private String jobStep;
	private String useOutput;
	private EMCredentialReference hostCred = null;
	private String errorRecord = null;

	// --- constants used by rest api calls ---
	private static final String METHOD = "method";
	private static final String HTTP_GET = "GET";
	private static final String HTTP_PUT = "PUT";
	private static final String BASE_URI = "baseUri";
	private static final String ENDPOINT = "endpoint";
	private static final String RELATIVE_PATH = "relativePath";
	private static final String PAYLOAD_PATH = "payloadFilePath";
	private static final String PAYLOAD = "payload";
	private static final String HTTP_OK = "200";

	private static final String CRED_BUCKET = "ociBucketName";
	private static final String CRED_NAMESPACE = "namespace";
	private static final String CRED_BASE_URI = "baseUrl";


	@Override
	protected void readParams(HashMap cmdParams, CommandManager manager) {
		// read params from superclass,
		super.readParams(cmdParams, manager);

		// further subclass impl specific param reading
		targetName = getStringParam(cmdParams, "targetName");
		targetType = getStringParam(cmdParams, "targetType");
		// jobIndex is read here but is not used by any code in this class.
		jobIndex = getStringParam(cmdParams, "jobIterateIndex");
		jobStep = getStringParam(cmdParams, "jobStep");
		useOutput = getStringParam(cmdParams, "useOutput");
		errorRecord = getStringParam(cmdParams,"errorRecord");
		writeOutput(manager, "targetName: " + targetName);
		writeOutput(manager,"targetType: "+ targetType);

	}

	@Override
	protected void executeTransfer(CommandManager manager) throws Exception {
		// A missing jobStep defaults to the normal transfer path through the default branch.
		if (jobStep == null) {
			jobStep = "NA";
		}

		switch (jobStep) {
			case "transferFailed":
				transferFailed(manager);
				break;
			default:
				runTransferOMS(manager);
				break;
		}

	}

	private void runTransferOMS(CommandManager manager) throws Exception {
		writeOutput(manager, "Starting OMS based Transfer.");

		// get all transfer records for current host
		List<GefTransfer> myFiles = getTransferRecordsForHost(manager, analyticsId, jobKey,
				targetName);
		writeOutput(manager, "Transfer records for current host: " + myFiles.size());

		// --- get oci bridge details ---
		Map<String, GefCredential> credMap = new HashMap<>();

		// Only the bridge for this job's own analytics id is loaded, so records of any other
		// analytics id on this host are always dropped by the loop below.
		credMap.put(this.analyticsId, GEFJobData.getOCIBridge(this.analyticsId));
		writeOutput(manager, "OCI bridges found: " + credMap.size());

		// remove files with missing bridges
		Set<String> uniqueAnalytics = myFiles.stream().map(GefTransfer::getAnalyticId)
				.collect(Collectors.toSet());

		for (String service : uniqueAnalytics) {
			if (!credMap.containsKey(service)) {
				writeOutput(manager, String.format(
						"[WARNING] OCI bridge missing for analytics id: %s [%s]",
						service, GEFJobUtils.getAnalyticsName(service)));

				// The predicate captures the loop variable, so each pass removes only the records
				// of the analytics id being checked.
				Predicate<GefTransfer> badFile = t -> service
						.equals(t.getAnalyticId());
				myFiles.removeIf(badFile);
			}
		}

		// Returning here skips credential lookup and post-processing, so no errorRecord parameter
		// is written for this run.
		if (myFiles.isEmpty()) {
			writeOutput(manager, "[WARNING] No files ready to transfer");
			return;
		}

		try {
			hostCred = GEFJobUtils.getHostPrefCreds(targetName, "host");
		} catch (EMCredentialException e) {
			throw new IllegalArgumentException("[GefTransferOMS.runTransferOMS] Exception while retrieving host preferred credentials: " +
					e.getMessage(), e);
		}

		// if empty throw exception
		GefUtils.validatePrefCred(hostCred, targetName, "host");

		// do the transfer!
		doTransfer(manager, myFiles, credMap);
	}

	private void doTransfer(CommandManager manager, List<GefTransfer> filesToTransfer,
	                        Map<String, GefCredential> ociBridges) throws Exception {
		writeOutput(manager, "\n--- start GEF Transfer ---");
		List<JSONObject> filesToUpload = new ArrayList<>();
		List<JSONObject> filesToDelete = new ArrayList<>();


		// separate out files to be uploaded vs deleted
		for (GefTransfer file: filesToTransfer) {
			int status = file.getTransferStatus();

			// Status 0 marks a record for local deletion and 3 or 9 for upload; any other status
			// is neither uploaded nor deleted and is left out of post-processing.
			if (status == 0) {
				// files to be deleted
				filesToDelete.add(new JSONObject(GEFJobUtils.getJson(file)));
			} else if (status == 3 || status == 9) {
				// Files to be uploaded
				filesToUpload.add(new JSONObject(GEFJobUtils.getJson(file)));
			}
		}

		writeOutput(manager, "Files to upload: " + filesToUpload.size());
		writeOutput(manager, "Files to delete: " + filesToDelete.size());

		// upload files to oci
		uploadFiles(manager, filesToUpload, ociBridges);

		// delete files in edge storage
		deleteFiles(manager, filesToDelete);

		// post-process details of this transfer run
		//  - mark all the entries with the right status
		//  - add new entries with transfer location details
		filesToUpload.addAll(filesToDelete);
		postProcessTransfer(manager, filesToUpload);

		writeOutput(manager, "\n--- end GEF Transfer ---");
	}

	/**
	 * Function to upload all files in list of files in Json Array format
	 * @param manager
	 * @param filesToUpload - list of files to be uploaded to OCI
         * @param OCIBridges - Details required for OCI Bridge for Upload  
	 * @throws Exception
	 */

	private void uploadFiles(CommandManager manager, List<JSONObject> filesToUpload, Map<String, GefCredential> OCIBridges) throws Exception {
		if (filesToUpload == null || filesToUpload.isEmpty()) {
			return;
		}

		writeOutput(manager, "\n--- Uploading files ---");

		for (JSONObject currFile : filesToUpload ) {

			String fileName = currFile.getString("transferFileName");
			String sourceLoc = currFile.getString("transferFileLocation");
			String analyticId = currFile.getString("analyticId");
			String sourcePath = fileName;

			try {
				uploadFile(manager, currFile, OCIBridges.get(analyticId));
			} catch (Exception thrown) {
				writeOutput(manager, "Error uploading file: " + sourcePath + " [" +
						thrown.getMessage() + "]");


				// store error for later stage in record
				currFile.put("error", thrown.getMessage());
			}

			writeOutput(manager, "Transfer Result: " + currFile.toString());
		}
	}

	/**
	 * Function to Upload a single JSON Object File to OCI
	 * @param manager
	 * @param fileToUpload - Object to be uploaded to OCI
         * @param OCIBridge - Object to store OCI Details
	 * @throws Exception
         */ 
	private void uploadFile(CommandManager manager, JSONObject fileToUpload, GefCredential OCIBridge) throws Exception {
		String OCILocation ;
		String OCINamespace  ;
		if (OCIBridge == null) {
			throw new IllegalArgumentException("OCI bridge missing");
		}

		// grab info from file
		String fileName = fileToUpload.getString("transferFileName");
		String sourceLoc = fileToUpload.getString("transferFileLocation");
		String destName = fileToUpload.getString("transferDestFilename");
		String analyticId = fileToUpload.getString("analyticId");
		String sourcePath = fileName;

		// --- prepare oci credential ---
		OCICredential ociCred = new OCICredential();
		ociCred.setFingerprint(String.valueOf(OCIBridge.getFingerprint()));
		ociCred.setPrivateKey(String.valueOf(OCIBridge.getPrivateKey()));
		ociCred.setTenancyOCID(String.valueOf(OCIBridge.getTenancyOCID()));
		ociCred.setUserOCID(String.valueOf(OCIBridge.getUserOCID()));
		ociCred.setPassphrase(String.valueOf(OCIBridge.getPassphrase()));

		// --- prepare request props  ---
		Properties restProps = new Properties();
		restProps.put(METHOD, HTTP_PUT);

		OCINamespace = OCIBridge.getNamespace();
		// The namespace is looked up once through the object storage API and cached on the bridge
		// object, so later files in the same run reuse it.
		if (OCINamespace == null || OCINamespace.isEmpty()) {
			OCINamespace = GEFTransferOMS.getOCINamespace(ociCred, OCIBridge.getBaseUrl());
			OCIBridge.setNamespace(OCINamespace);
		}
		// Builds the object URL prefix in the form <baseUrl>/n/<namespace>/b/<bucket>/o/; the
		// object name is appended below.
		OCILocation  = String.format("%s/n/%s/b/%s/o/", OCIBridge.getBaseUrl(),
				OCIBridge.getNamespace(), OCIBridge.getOciBucketName());

		String baseURI = OCILocation;
		restProps.put(PAYLOAD_PATH, sourcePath);

		// fall back to a generated name when no destination name is given
		if (destName == null) {
			writeOutput(manager, "WARNING: Destination name is missing. Using random name to upload file.");
			// The generated name is only millisecond-unique, so two files falling back in the same
			// millisecond would get the same object name.
			destName = "GEF_" + System.currentTimeMillis();
		}

		// OCI endpoint to upload file to
		String endpoint = baseURI + destName;
		restProps.put(ENDPOINT, endpoint);

		// Update current entry with info about new transfer location
		fileToUpload.put("transferLocation", endpoint);

		writeOutput(manager, "Transfer Log: " + GEFJobUtils.getJson(restProps));

		// --- invoke rest api call ---
		CloudRestResponse response = null;
		try {
			response = invokeOCIRest(restProps, ociCred);
		} catch (Exception e) {
			writeOutput(manager, "Error invoking OCI Rest: " + e.getMessage());
			// Rethrown so uploadFiles records the message on this file as its error.
			throw e;
		}

		// result from uploading
		if (response != null) {
			int resultStatus = response.getStatus();
			String resultString = (String) response.getEntity(String.class);

			fileToUpload.put("restStatus", String.valueOf(resultStatus));
			fileToUpload.put("restResponse", resultString);
		}
	}

	/**
	 * Function to delete all files in list of files in Json Array format.
	 * @param manager
         * @param filesToDelete - List of files to be deleted
	 * @throws Exception
	 */
	private void deleteFiles(CommandManager manager, List<JSONObject> filesToDelete) throws Exception {

		if (filesToDelete == null || filesToDelete.isEmpty()) {
			return;
		}

		writeOutput(manager, "\n--- Deleting files ---");

		// delete files from edge storage
		for (JSONObject currFile : filesToDelete) {
			String fileName = currFile.getString("transferFileName");
			String sourceLoc = currFile.getString("transferFileLocation");

			try {
				String sourcePath = fileName;
				// deleteIfExists means a file already gone still counts as a successful delete.
				removeFile(sourcePath);
				writeOutput(manager, "Successfully deleted file: " + fileName);
			} catch (Exception thrown) {
				writeOutput(manager, "Error deleting file: " + fileName + " [" +
						thrown.getMessage() + "]");

				// store error for later stage in record
				currFile.put("error", thrown.getMessage());
			}

			writeOutput(manager, "Transfer Result: " + currFile.toString());
		}
	}

	/**
	 * Removes a File if it exists at the source path.
         * @param sourcePath path from which file is to be deleted  
	 * @throws Exception
	 */
	private static void removeFile(String sourcePath) throws Exception {
		Path path = Paths.get(sourcePath);
		Files.deleteIfExists(path);
	}

	/**
	 * Function to post-process the transfer operation. Involves updating
	 * the status of transferred files, adding new records for transferred
	 * files with their new location data, and updating source status.
	 * @param manager
	 * @param transferResults - list of transfer results in json array format
	 * @throws Exception
	 */
	private void postProcessTransfer(CommandManager manager, List<JSONObject> transferResults) throws Exception {
		writeOutput(manager, "\n--- Post-processing files ---");

		try (Connection reposConn = GefUtils.getRepoConnection()) {

			// Uploaded and deleted records go through in one list; a record carrying an "error"
			// key is what counts as failed.
			boolean hasTransferFailed = updateTransferRecords(manager, reposConn, transferResults);
			updateSourceETLStatus(manager, reposConn, transferResults);

			// The errorRecord job parameter is written before any exception is thrown, so the
			// transferFailed step can see it even when this step fails.
			String errorRecord = "ERROR_RECORD_NOT_PRESENT";
			if(hasTransferFailed) {
				errorRecord = "ERROR_RECORD_PRESENT";
			}
			manager.addJobParams(new Parameter[]{new Parameter("errorRecord", errorRecord)});
			// Throwing here happens only after the record and source ETL updates above have run,
			// so the repository already holds the per-file errors when the step is marked failed.
			if(hasTransferFailed) {
				writeOutput(manager,"Some Transfer Results are in error");
				writeOutput(manager,"Marking the step to failure");
				throw new IllegalStateException("Some Transfer Results are in error");

			}


		} catch (IllegalStateException thrown) {
			writeOutput(manager, thrown.getMessage());
			throw thrown;
		} catch (SQLException sqle) {
			writeOutput(manager, "Error while updating GEF tables" + sqle.getMessage());
			throw sqle;
		} catch (Exception ex) {
			writeOutput(manager, "Error in GEFTransferOMS.postProcessTransfer"
					+ ex.getMessage());
			throw ex;
		}
	}

	/* we remove the surrounding quotes of the string.
     * @param input string whose trailing quotes are to be removed.
     * @return new string after trailing quotes are removed.
     */
	private static String removeTrailingQuotes(String input) {

		// Strings shorter than two characters cannot have both an opening and a closing quote, so
		// they come back unchanged; null also comes back as null.
		if (input == null || input.length() < 2) {
			return input;
		}

		/* if the string has trailing " quotes at the start and
		at the end
		 */
		if (input.charAt(0) == '"' && input.charAt(input.length() - 1) == '"') {
			// Strips exactly one quote from each end, for example "\"abc\"" becomes "abc".
			return input.substring(1, input.length() - 1);
		}
		return input;
	}

	private void transferFailed(CommandManager manager) throws SQLException {
		// errorRecord is set by the post-processing of the previous step and holds
		// ERROR_RECORD_PRESENT or ERROR_RECORD_NOT_PRESENT. When errors were recorded
		// there, the source ETL status has already been updated.

		if(errorRecord!=null && errorRecord.equalsIgnoreCase("ERROR_RECORD_PRESENT")){
			writeOutput(manager,"Source ETL status updated as a part of postprocess");
			writeOutput(manager,"Exiting");
			return;
		}

		transferFailed(manager, analyticsId, jobKey, targetName);
	}

	/**
	 * Invokes an OCI REST call; when a payload file path is given, the file
	 * is streamed as the request body.
	 */

	public static CloudRestResponse invokeOCIRest(Properties restProps, OCICredential ociCred) throws Exception {
		CloudRestResponse output = null;

		String method = restProps.getProperty("method");
		String endpoint = restProps.getProperty("endpoint");
		String relativePath = restProps.getProperty("relativePath");
		String payload = restProps.getProperty("payload");
		String payloadFilePath = restProps.getProperty("payloadFilePath");
		RestProviderType provider = RestProviderType.OCI;
		InputStream payloadInputStream = null;
		int timeOutInMills = 3000;
		CloudRestCredential cloudCredential = ociCred;
		try {
			final RestManager manager = RestManagerFactory.getRestManager(RestManagerType.REST_MANAGER);
			// Without a file path the optional string payload is sent as the body, for example for
			// the GET used in the namespace lookup.
			if (payloadFilePath == null) {
				output = manager.invokeRestAPI(new CloudRestRequest(method, endpoint, payload, provider, cloudCredential));
			} else {
				File payloadFile = new File(payloadFilePath);
				// The stream is closed in the finally block whether or not the call throws.
				payloadInputStream = new FileInputStream(payloadFile);
				long payloadSize = payloadFile.length();
				// The file length is passed as the body size, and only this streamed form passes
				// the 3000 ms timeout.
				output = manager.invokeRestAPI(new CloudRestRequest(method, endpoint, null, payloadInputStream, payloadSize, null, provider, cloudCredential, null, timeOutInMills));
			}
		} finally {
			if (payloadInputStream != null) {
				payloadInputStream.close();
			}
		}
		return output;
	}


	public static String getOCINamespace(OCICredential ociCred, String OCICloudUrl) throws Exception {
		String nameSpace = null;
		Properties restProps = new Properties();
		restProps.setProperty("method", "GET");
		// The namespace endpoint returns the name as a JSON string in quotes, which is why the
		// quotes are stripped below.
		restProps.setProperty("endpoint", OCICloudUrl + "/n/");
		CloudRestResponse output = invokeOCIRest(restProps, ociCred);
		// Any status other than 200, or no response, yields a null namespace, which
		// removeTrailingQuotes passes through unchanged.
		if(output != null && output.getStatus() == 200) {
			nameSpace = (String) output.getEntity(String.class);
		}
		return removeTrailingQuotes(nameSpace);
	}
}
