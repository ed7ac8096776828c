/*
 * Validates and prepares the staging of dump files that are later uploaded from a host into an OCI
 * Object Storage bucket. execute reads the procedure variables into fields, checks the dump files
 * on the source host with a remote Perl script, and picks either a separate upload host or the
 * source host itself. It then queries Object Storage with signed curl requests run on that host,
 * creates timestamped staging directories, and checks that the upload host can read files written
 * on the source host. parseSourceData must run first because every later step reads the fields it
 * fills, and setWindowsFlag must run before validateUploadHostCreds, which builds a path with
 * m_pathSep. Each check adds a tagged line to the shared validations list, which execute's finally
 * block saves to the repository even when a step throws.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.cloud.oci.CloudDataMigrationInitDP.MIGRATION_STATUS;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.db.migration.clouddb.MetadataUtil;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.util.common.CommonUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * FileTransferInitializeDP Compute step is responsible for initiating
 * file transfer(to upload host) nodes for upload into cloud bucket
 * for migration into Oracle Database Cloud Service.
 */
public class FileTransferInitializeDP extends DbProvCommonComputeStep {

	/**
	 * True when the source host platform is Windows; set by setWindowsFlag from the platform's ARU
	 * id.
	 */
	private boolean m_windows = false;

	/**
	 * Separator chosen in setWindowsFlag, "\\" on Windows and "/" otherwise; it stays null until
	 * that method runs, so callers that build paths with it must run after it.
	 */
	private String m_pathSep = null;

	// Commonly used variables
	private String srcHost = null;
	/**
	 * The upload host fields may be overwritten with the source host values when no distinct
	 * upload host is given (see processAndValidateTransferData).
	 */
	private String uploadHost = null;
	private String srcHostCredName = null;
	private String uploadHostCredName = null;
	private String srcHostWorkDir = null;
	private String uploadHostWorkDir = null;
	/**
	 * Comes from FILES_LIST, or is rebuilt from the backup component's DUMP_FILE_LIST when
	 * FILES_LIST is empty and the run is not validate-only.
	 */
	private List<String> filesList = null;
	private String bkpCompEntityLocation = null;
	private String bkpCompEntityName = null;
	
	//HTTP Proxy details
	private String proxyHost = null;
	/**
	 * The proxy is added to curl commands only when both host and port are non-empty.
	 */
	private String proxyPort = null;
	
	// OCI object storage details
	private String ociHost = null;
	/**
	 * When empty, it is fetched from Object Storage and written back to the OCI_NAMESPACE variable
	 * before the bucket check, because the bucket path needs it.
	 */
	private String ociNamespace = null;
	private String ociBucketName = null;
	private String ociUserId = null;
	private String ociTenancyId = null;
	private String ociFingerPrint = null;
	/**
	 * Passed to OCIConnectionUtil.readPrivateKey for signing; parseSourceData checks it with
	 * print=false so its value is never written to the job log.
	 */
	private String ociPrivateKey = null;

	/**
	 * True for "true", "yes" or "y" in any case; it suppresses creation of staging directories and
	 * loading files from the backup component.
	 */
	private boolean isValidateOnly = false;
	/**
	 * Each entry has the form "[NAME][STATUS]: message", built by logValidation; the list is saved
	 * in execute's finally block.
	 */
	private List<String> validations = new ArrayList<String>();
	
	// Shared location used for file transfer
	private boolean sharedFileTransfer = false;

	private static final Logger s_log = Logger.getLogger(FileTransferInitializeDP.class);

	/**
	 * Message bundle loaded with the client locale; its keys supply the texts of all validation
	 * results.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.model.DbProvisioningModelMsg", NLSUtil.getClientLocale());

	/**
	 * Constructor
	 */
	public FileTransferInitializeDP() {
	}

	/**
	 * Runs the steps in a fixed order and always returns null. Most steps record failures as
	 * validations instead of throwing. Anything that is thrown is wrapped in a ProcedureException
	 * that keeps the original message.
	 */
	@Override
	public Object execute() throws ProcedureException {
		
		// Records whether this call set the provisioning context, so the finally block clears only
		// a context it owns.
		boolean ctxSet = false;
		try {
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			
			// Fills every field; the later steps depend on it.
			parseSourceData();
			validateSourceFilesList();
			// Also resolves the namespace, validates the bucket and creates staging directories;
			// any failure inside it becomes a FATAL validation rather than an exception.
			processAndValidateTransferData();
			// Must precede validateUploadHostCreds, which joins paths with m_pathSep.
			setWindowsFlag();
			validateUploadHostCreds();
		} catch (Exception e) {
			throw new ProcedureException(e.getMessage(), e);
		}
		finally {
			// Runs on both success and failure, so the context never leaks into later work on the
			// same thread.
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
			// Save the validation results in the EM repository
			if(!ConfigDataUtil.isNullOrEmpty(validations)) {
				// Results are saved even when a step threw, so partial validation output still
				// reaches the repository.
				writeDebugMsgToJobLog("\nAbout to save validation results in the OEM Repository...\n");
				String execId = getExecutionContext().getExecutionGUID();
				writeDebugMsgToJobLog("Execution GUID: "+execId+"\n");
				s_log.info("Execution Id: "+getExecutionContext().getExecutionId());
				s_log.info("JobId: "+getExecutionContext().getJobId());
				try {
					MetadataUtil.upsertValidationResultsMetadata(execId, validations);
					writeDebugMsgToJobLog("Validation results saved successfully.\n");
				} catch (Exception e){
					// A failed save does not replace an exception already in flight; the error
					// only goes to the log and the in-memory list.
					String errMsg = "Error while saving validation results into the OEM Repository: " + e.getMessage();
					s_log.severe(errMsg, e);
					logValidation("ERROR", MIGRATION_STATUS.FATAL, errMsg);
				}
			}
		}

		return null;
	}

	// Flag to specify whether OCI authentication is validated or not in the process
	private boolean ociAuthValidated = false;
	
	/**
	 * Fetches the tenancy namespace with a signed GET on "/n/" run through curl on the upload
	 * host. The status line and the body are parsed from the command output. On success it sets
	 * ociAuthValidated and logs PASS for both credentials and namespace. Every failure ends in a
	 * ProcedureException.
	 */
	private String getObjectStorageNamespace() throws ProcedureException {
		writeDebugMsgToJobLog("Getting namespace for Object storage:"+ociHost);
		String httpsPrefix = "https://";
		// Strips the https prefix by dropping its eight characters; the field itself is changed,
		// so validateOciDetails later sees the bare host.
		if (ociHost.contains(httpsPrefix) || ociHost.contains(httpsPrefix.toUpperCase())) {
			ociHost = ociHost.substring(httpsPrefix.length(), ociHost.length());
		}

		// Marker that curl's --write-out prints on its own line, which separates the HTTP status
		// from the response body.
		String HTTP_RESPONSE_CODE = "HTTP_RESPONSE_CODE=";
		
		String gmtDate = OCIConnectionUtil.getOciFormattedDate();
		// keyId in the tenancy/user/fingerprint form expected by the OCI request-signing scheme.
		String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;

		String baseUri = "/n/";

		// Signing string: date, request target and host
		StringBuffer sb = new StringBuffer();
		sb.append("date: ").append(gmtDate).append("\n");
		sb.append("(request-target): get ").append(baseUri).append("\n");		
		sb.append("host: ").append(ociHost);
		// The signed lines must match, in order, the "date (request-target) host" list sent in the
		// Authorization header, or the server rejects the signature.
		String plainSign = sb.toString();
		writeDebugMsgToJobLog("GET bucket signature:\n"+plainSign+"\n");		

		try {
			// Rejects an OCI host that carries a path, query, user info or fragment before it is
			// pasted into the shell command.
			requireHostAuthority(ociHost);
			String encodedSign = OCIConnectionUtil.getSignatureString(plainSign, OCIConnectionUtil.readPrivateKey(ociPrivateKey));

			// Build the signed curl GET request; the newline escapes are doubled for non-Unix hosts
			sb.delete(0, sb.length());
			String writeOut = "\"\\nHTTP_RESPONSE_CODE=%{http_code}\\n\"";
			// On non-Unix upload hosts the \n escapes are doubled so the remote shell still hands
			// curl a literal backslash-n.
			if (!ConfigUtil.isTargetOSUnix(EMExecutionContext.getExecutionContext().getConnection(), uploadHost, "host")) {
				writeOut = "\"\\\\nHTTP_RESPONSE_CODE=%{http_code}\\\\n\"";
			}
			sb.append("curl --tlsv1 -s --write-out "+writeOut );
			if (!DbProvCommonUtil.isNullOrEmpty(proxyHost) && !DbProvCommonUtil.isNullOrEmpty(proxyPort)) {
				// Proxy given as host:port, for example "proxy:8080", checked the same way as the
				// OCI host.
				sb.append(" --proxy ").append(requireHostAuthority(proxyHost+":"+proxyPort));
			}
			sb.append(" -X GET https://").append(ociHost).append(baseUri);
			sb.append(" -H \"date: ").append(gmtDate).append("\"");
			sb.append(" -H \"Accept: application/json\"");
			StringBuilder authHeader = new StringBuilder();
			authHeader.append("Signature version=\\\"1\\\",keyId=\\\"").append(keyId).append("\\\",algorithm=\\\"rsa-sha256\\\",headers=\\\"");
			authHeader.append("date (request-target) host").append("\\\",signature=\\\"").append(encodedSign).append("\\\"");
			// The signature header is escaped for Perl because the whole curl command is placed
			// inside Perl backticks.
			sb.append(" -H \\\"Authorization: ").append(RecUtils.getEscapedOutputForPerl(authHeader.toString())).append("\\\"");

			StringBuffer perlScript = new StringBuffer();
			// Backticks run curl on the remote host and capture its stdout, which the script
			// prints back so it arrives in output[0].
			perlScript.append("my $json_out = `" + sb.toString() + "`;\n");
			perlScript.append("print \"$json_out\";");

			final String PERL_COMMAND = "%perlbin%/perl";

			String[] output = new String[1];
			Target tgt = new JobTarget(uploadHost, "host");
			// Uses the named credential when one is given, else the preferred HostCredsNormal set
			// of the upload host.
			EMCredentialReference credRef = getCredentialReference(uploadHostCredName, uploadHost, "host", "HostCredsNormal");
			
			// The exit code is only logged; success is judged from the parsed output.
			int code = this.getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0], tgt, credRef, perlScript.toString(), output);
			writeDebugMsgToJobLog("Script Output Code: " + code + "\n");
			writeDebugMsgToJobLog("OCI object storage namespace GET response:\n");
			writeDebugMsgToJobLog(output[0] + "\n\n");

			String httpResponseCode = null;
			String namespace = null;
			String result = output[0].trim();
			// Lines are scanned in order and the last non-marker line wins as the namespace, with
			// quotes removed. For example, the output "\"ns1\"" followed by
			// "HTTP_RESPONSE_CODE=200" gives namespace ns1 and code 200.
			String[] lines = result.split("\\r?\\n");
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i].trim();
				if (line.isEmpty()) {
					continue;
				}
				if (line.startsWith(HTTP_RESPONSE_CODE)) {
					httpResponseCode = line.substring(HTTP_RESPONSE_CODE.length());
				}
				else {
					namespace = line.replaceAll("\"", "");
				}
			}
			// Missing either part means curl produced no usable output, which is FATAL.
			if (httpResponseCode == null || namespace == null) {
				logValidation("OCI_NAMESPACE_VALIDATION", MIGRATION_STATUS.FATAL, rb.getString("OCI_NAMESPACE_VALIDATION_FAILED_1"));
				throw new IllegalArgumentException("Unable to fetch the response body / status code from the GET request for OCI bucket namespace");
			}
			// Any 4xx or 5xx status, such as 401 for a bad signature, is FATAL, and the body is
			// kept in the message.
			if (httpResponseCode.startsWith("4") || httpResponseCode.startsWith("5")) {
				logValidation("OCI_NAMESPACE_VALIDATION", MIGRATION_STATUS.FATAL, MessageFormat.format(rb.getString("OCI_NAMESPACE_VALIDATION_FAILED_2"), httpResponseCode, namespace));
				throw new IllegalArgumentException("Response status code: " + httpResponseCode + "\n Response: " + namespace);
			}

			// Lets validateOciDetails skip logging a second credential PASS.
			ociAuthValidated = true;
			logValidation("OCI_CREDENTIAL_VALIDATION", MIGRATION_STATUS.PASS, rb.getString("OCI_CREDENTIAL_VALIDATION_SUCCESS"));
			logValidation("OCI_NAMESPACE_VALIDATION", MIGRATION_STATUS.PASS, MessageFormat.format(rb.getString("OCI_NAMESPACE_VALIDATION_SUCCESS"), namespace, httpResponseCode));

			return namespace;
		} catch (Exception e) {
			// Wraps every failure, including the IllegalArgumentExceptions above, and always
			// throws, so the return below only satisfies the compiler.
			logErrorAndThrowProcException("Error while fetching OCI object storage bucket details: " + e.getMessage(), e);
		}		
		return null;
	}
	
	/**
	 * Performs a signed GET on /n/{namespace}/b/{bucket} from the upload host, then checks the
	 * status and the bucket's publicAccessType. ociNamespace must already be set, which
	 * processAndValidateTransferData ensures. Unlike the namespace request, the entire command
	 * here is escaped for Perl and the header quotes are backslash-escaped.
	 */
	private void validateOciDetails() throws ProcedureException {
		String httpsPrefix = "https://";
		if (ociHost.contains(httpsPrefix) || ociHost.contains(httpsPrefix.toUpperCase())) {
			ociHost = ociHost.substring(httpsPrefix.length(), ociHost.length());
		}

		String HTTP_RESPONSE_CODE = "HTTP_RESPONSE_CODE=";
		
		String gmtDate = OCIConnectionUtil.getOciFormattedDate();
		String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;

		// Both segments are URL-encoded, and the same encoded path is signed and requested, so
		// they match. For example, bucket "my bucket" becomes "my+bucket".
		String baseUri = "/n/" + encodePathSegment(ociNamespace) + "/b/" + encodePathSegment(ociBucketName);

		// Signing string: date, request target and host
		StringBuffer sb = new StringBuffer();
		sb.append("date: ").append(gmtDate).append("\n");
		sb.append("(request-target): get ").append(baseUri).append("\n");		
		sb.append("host: ").append(ociHost);
		String plainSign = sb.toString();
		writeDebugMsgToJobLog("GET bucket signature:\n"+plainSign+"\n");		

		try {
			requireHostAuthority(ociHost);
			String encodedSign = OCIConnectionUtil.getSignatureString(plainSign, OCIConnectionUtil.readPrivateKey(ociPrivateKey));

			// Build the signed curl GET request, escaped for use inside the perl backticks
			sb.delete(0, sb.length());
			String writeOut = "\"\\nHTTP_RESPONSE_CODE=%{http_code}\\n\"";
			// The write-out string is escaped for Perl here instead of being switched on the host
			// OS.
			sb.append("curl --tlsv1 -s --write-out "+RecUtils.getEscapedOutputForPerl(writeOut));		
			if (!DbProvCommonUtil.isNullOrEmpty(proxyHost) && !DbProvCommonUtil.isNullOrEmpty(proxyPort)) {
				sb.append(" --proxy ").append(requireHostAuthority(proxyHost+":"+proxyPort));		
			}					
			sb.append(" -X GET https://").append(ociHost).append(baseUri);		
			sb.append(" -H \\\"date: ").append(gmtDate).append("\\\"");		
			sb.append(" -H \\\"Accept: application/json\\\"");			

			StringBuilder authHeader = new StringBuilder();
			authHeader.append("Signature version=\\\"1\\\",keyId=\\\"").append(keyId).append("\\\",algorithm=\\\"rsa-sha256\\\",headers=\\\"");
			authHeader.append("date (request-target) host").append("\\\",signature=\\\"").append(encodedSign).append("\\\"");
			sb.append(" -H \\\"Authorization: ").append(RecUtils.getEscapedOutputForPerl(authHeader.toString())).append("\\\"");

			StringBuffer perlScript = new StringBuffer();
			perlScript.append("my $json_out = `" + sb.toString() + "`;\n");
			perlScript.append("print \"$json_out\";");

			final String PERL_COMMAND = "%perlbin%/perl";

			String[] output = new String[1];
			Target tgt = new JobTarget(uploadHost, "host");
			EMCredentialReference credRef = getCredentialReference(uploadHostCredName, uploadHost, "host", "HostCredsNormal");

			int code = this.getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0], tgt, credRef, perlScript.toString(), output);
			
			writeDebugMsgToJobLog("Script Output Code: " + code + "\n");
			writeDebugMsgToJobLog("OCI object storage bucket GET response:\n");
			writeDebugMsgToJobLog(output[0] + "\n\n");

			String httpResponseCode = null;
			String ociBucketDetails = null;
			String result = output[0].trim();
			String[] lines = result.split("\\r?\\n");
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i].trim();
				if (line.isEmpty()) {
					continue;
				}
				if (line.startsWith(HTTP_RESPONSE_CODE)) {
					httpResponseCode = line.substring(HTTP_RESPONSE_CODE.length());
				}
				else {
					ociBucketDetails = line;
				}
			}
			// An empty body or a missing status line is FATAL.
			if (httpResponseCode == null || ociBucketDetails == null) {
				logValidation("OCI_BUCKET_VALIDATION", MIGRATION_STATUS.FATAL, rb.getString("OCI_BUCKET_VALIDATION_FAILED_1"));
				throw new IllegalArgumentException("Unable to fetch the response body / status code from the GET request for OCI bucket");
			}

			// A 4xx or 5xx status is FATAL; the message carries the bucket name and the response
			// body.
			if (httpResponseCode.startsWith("4") || httpResponseCode.startsWith("5")) {
				logValidation("OCI_BUCKET_VALIDATION", MIGRATION_STATUS.FATAL, MessageFormat.format(rb.getString("OCI_BUCKET_VALIDATION_FAILED_1"), ociBucketName, ociBucketDetails));
				throw new IllegalArgumentException("Response status code: " + httpResponseCode + "\n Response: " + ociBucketDetails);
			}

			// Credentials are reported as passing here only if the namespace request did not
			// already do so.
			if (!ociAuthValidated) {
				logValidation("OCI_CREDENTIAL_VALIDATION", MIGRATION_STATUS.PASS, rb.getString("OCI_CREDENTIAL_VALIDATION_SUCCESS"));
			}
			
			// The bucket is private when its publicAccessType is NoPublicAccess
		    ObjectMapper oMapper = new ObjectMapper();
		    // Treat empty strings as null objects while reading the response
		    oMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
		    // The last non-marker output line is parsed as the bucket JSON; a parse error falls to
		    // the catch below.
		    JsonNode bucketNode = oMapper.readTree(ociBucketDetails);
		    
		    boolean isPrivateAccess = false;
		    // A missing publicAccessType, or any value other than NoPublicAccess (in any case),
		    // leaves isPrivateAccess false.
		    if(bucketNode.has("publicAccessType") ) {
		    	final String accessType = bucketNode.get("publicAccessType").textValue();
		    	if("NoPublicAccess".equalsIgnoreCase(accessType)) {
		    		isPrivateAccess = true;
		    	}
		    }

		    // A bucket that is not private is recorded as FATAL but does not stop the method; the
		    // bucket PASS below is still logged.
		    logValidation("OCI_BUCKET_ACCESS_VALIDATION", 
		    			isPrivateAccess?MIGRATION_STATUS.PASS:MIGRATION_STATUS.FATAL, 
						MessageFormat.format(rb.getString("OCI_BUCKET_ACCESS_VALIDATION"), ociBucketName, isPrivateAccess));
		    
			
			logValidation("OCI_BUCKET_VALIDATION", MIGRATION_STATUS.PASS, MessageFormat.format(rb.getString("OCI_BUCKET_VALIDATION_SUCCESS"), ociBucketDetails, httpResponseCode));
		} catch (Exception e) {
			// Every failure is wrapped into a ProcedureException, which the caller turns into a
			// FATAL validation.
			logErrorAndThrowProcException("Error while fetching OCI object storage bucket details: " + e.getMessage(), e);
		}
	}
	
	/**
	 * Checks that the value is only a host with an optional port and returns it unchanged. "//" is
	 * prepended when no scheme is present so that URI parses the value as an authority. For
	 * example, "proxy:8080" passes; "h/x" fails on its path "/x", and "u@h" fails on its user
	 * info. A value with a scheme is accepted with an empty or "/" path.
	 */
	private static String requireHostAuthority(String value) throws URISyntaxException {
		URI uri = new URI(value.contains("://") ? value : "//" + value).parseServerAuthority();
		String path = uri.getRawPath();
		if (uri.getHost() == null || uri.getRawUserInfo() != null || uri.getRawQuery() != null
				|| uri.getRawFragment() != null || (path != null && !path.isEmpty() && !"/".equals(path))) {
			throw new URISyntaxException(value, "Not a host name with an optional port");
		}
		return value;
	}

	/**
	 * Null passes through as null; UTF-8 is a charset every Java platform must support, so the
	 * catch is not expected to run.
	 */
	private static String encodePathSegment(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void validateSourceFilesList() throws ProcedureException  {
		if (filesList == null || filesList.isEmpty()) {
			// No need for validation.
			// 'filesList' will be populated with the list of dump files from the backup component
			return;
		}

		writeDebugMsgToJobLog("Validating dump files on host: " + srcHost+ "\n" + CommonUtil.arrayToStringCSV(filesList.toArray()));
		
		Target tgt = new JobTarget(srcHost, "host");
		final String PERL_COMMAND = "%perlbin%/perl";
		StringBuffer sb = new StringBuffer();
		sb.append("#!/usr/bin/perl\n");
		sb.append("use strict;\n");
		sb.append("use warnings;\n");
		// The first entry is written outside the loop so commas fall only between entries; the
		// early return guarantees at least one file.
		sb.append("my @files = (\"").append(RecUtils.getEscapedOutputForPerl(filesList.get(0))).append("\"");
		for(int i=1; i<filesList.size(); i++) {
			sb.append(", \"").append(RecUtils.getEscapedOutputForPerl(filesList.get(i))).append("\"");
		}
		sb.append(");\n");
		sb.append("print(\"Validating the files...\\n\");\n");
		sb.append("for my $i (0 .. $#files )\n{\n");
		sb.append( "my $filename = $files[$i];\n");
		sb.append( "if(!(-e $filename)) {\n");
		sb.append( "print(\"Error: $filename does not exist\\n\");\n");
		sb.append( "}\n");
		sb.append( "}\n");
		// The constant exit value lets any other code signal that the script did not run to its
		// end.
		sb.append( "exit 1; \n");
		
		String script = sb.toString();

		String[] output = new String[1];
		try {
			EMCredentialReference credRef = getCredentialReference(srcHostCredName, srcHost, "host", "HostCredsNormal");
			int code = this.getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0], tgt, credRef, script, output);
			String opString = output[0];
			// One or more missing files is a BLOCKER; the whole script output is quoted in the
			// message.
			if (opString.contains("Error:")) {
				logValidation("DUMP_FILE_VALIDATION", MIGRATION_STATUS.BLOCKER, MessageFormat.format(rb.getString("DUMP_FILE_VALIDATION_FAILED_1"), opString));
			}
			// Both this and the BLOCKER above may be recorded in one run; PASS is recorded only
			// when neither applies.
			if (code != 1) {
				logValidation("DUMP_FILE_VALIDATION", MIGRATION_STATUS.FATAL, MessageFormat.format(rb.getString("DUMP_FILE_VALIDATION_FAILED_2"), srcHost));
			}
			if (opString.contains("Error:") || code != 1) {
				return;
			}
		} catch (Exception e) {
			// A null output or a remote execution failure is recorded as FATAL and not rethrown.
			logValidation("DUMP_FILE_VALIDATION", MIGRATION_STATUS.FATAL, MessageFormat.format(rb.getString("DUMP_FILE_VALIDATION_FAILED_3"), srcHost, e.getMessage()));
			return;
		}

		logValidation("DUMP_FILE_VALIDATION", MIGRATION_STATUS.PASS, MessageFormat.format(rb.getString("DUMP_FILE_VALIDATION_SUCCESS"), srcHost, CommonUtil.arrayToString(filesList.toArray(), "\n") ));
	}
	
	/**
	 * Takes one of two paths. A distinct upload host gets its own checks, an optional stage
	 * directory default and, unless validate-only, staging directories on both hosts. When the
	 * upload host is empty or equals the source host, the source host values are copied into the
	 * upload fields and variables. Both paths resolve the namespace and validate the bucket.
	 */
	private void processAndValidateTransferData() throws ProcedureException {
		try {
			// The comparison is case-sensitive, so "HostA" and "hosta" take the separate-host
			// path.
			if (uploadHost != null && !uploadHost.isEmpty() && !uploadHost.equals(srcHost) ) {
				List<String> missing = new ArrayList<String>();
				printAndCheck("UPLOAD_HOST", uploadHost, missing, true, true);
				printAndCheck("UPLOAD_HOST_NAMED_CREDENTIAL", uploadHostCredName, missing, true, false);
				
				// Without a work directory and without shared file transfer, fall back to the stage directory of the upload host
				if(ConfigDataUtil.isNullOrEmpty(uploadHostWorkDir) && (!sharedFileTransfer)) {
					
					// Uses the stage directory configured for the upload host; an empty result is
					// a BLOCKER.
					uploadHostWorkDir = ConfigUtil.getStageDirectory(getConn(), uploadHost);
					if(ConfigDataUtil.isNullOrEmpty(uploadHostWorkDir)) {
						logValidation("STAGE_DIRECTORY_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("STAGE_DIRECTORY_VALIDATION_FAILED_1"));
					}
					try {
						// A locked variable keeps the local value but is recorded as FATAL, and
						// processing continues.
						setVariableValue("UPLOAD_HOST_WORK_DIR", uploadHostWorkDir);
					}
					catch(LockedVariableException e) {
						logValidation("STAGE_DIRECTORY_VALIDATION", MIGRATION_STATUS.FATAL, MessageFormat.format(rb.getString("STAGE_DIRECTORY_VALIDATION_FAILED_2"),e.getLocalizedMessage()));
					}
				}
				// The work directory counts as mandatory only when transfer is not shared.
				printAndCheck("UPLOAD_HOST_WORK_DIR", uploadHostWorkDir, missing, true, !sharedFileTransfer);
				
				// Validate mandatory params
				if(!isNullOrEmpty(missing)) {
					logValidation("MANDATORY_PARAMETERS_VALIDATION", MIGRATION_STATUS.BLOCKER, MessageFormat.format(rb.getString("MANDATORY_PARAMETERS_VALIDATION_FAILED_1"), missing));
				}
				
				// The namespace is resolved before validateOciDetails, whose request path includes
				// it.
				if (ociNamespace == null || ociNamespace.isEmpty()) {
					ociNamespace = getObjectStorageNamespace();
					setVariableValue("OCI_NAMESPACE", ociNamespace);
				}
				
				// Validates the Object Storage bucket and flags it FATAL unless its access type is private
				validateOciDetails();

				// In validate-only mode no directories are created, and DO_FILE_TRANSFER is left
				// unset on this path.
				if(!isValidateOnly)  {
					if(!sharedFileTransfer) {
						setVariableValue("DO_FILE_TRANSFER", "Y");
						// The source stage directory receives copies of the dump files, while the
						// upload stage directory below is created empty.
						String stageDir = createStageDirectoryAndCopy(srcHost, srcHostCredName, srcHostWorkDir, filesList);
						// Save the actual stage directory path of source_host
						setVariableValue("SOURCE_HOST_STAGE_DIR", stageDir);

						stageDir = createStageDirectoryAndCopy(uploadHost, uploadHostCredName, uploadHostWorkDir, null);
						// Save the actual stage directory path of upload_host
						setVariableValue("UPLOAD_HOST_STAGE_DIR", stageDir);
					}
					else {
						setVariableValue("DO_FILE_TRANSFER", "N");
					}
				}
			} else {
				// Uploading from the source host needs no transfer between hosts.
				setVariableValue("DO_FILE_TRANSFER", "N");
				
				// Upload from the source host itself. SKIP_FILE_TRANSFER is left as provided; the stored 'sharedFileTransfer' is used instead
				setVariableValue("UPLOAD_HOST", srcHost);
				setVariableValue("UPLOAD_HOST_NAMED_CREDENTIAL", srcHostCredName);
				setVariableValue("UPLOAD_HOST_WORK_DIR", srcHostWorkDir);
				// The fields are updated too, so namespace lookup, bucket validation and
				// validateUploadHostCreds act on the source host; the matching credential names
				// then make validateUploadHostCreds skip its check.
				uploadHost = srcHost;
				uploadHostCredName = srcHostCredName;
				uploadHostWorkDir = srcHostWorkDir;
				// srcHostWorkDir was already defaulted in parseSourceData, so this fallback only
				// applies if that lookup also came back empty.
				if(ConfigDataUtil.isNullOrEmpty(uploadHostWorkDir)) {
					
					uploadHostWorkDir = ConfigUtil.getStageDirectory(getConn(), uploadHost);
					if(ConfigDataUtil.isNullOrEmpty(uploadHostWorkDir)) {
						logValidation("STAGE_DIRECTORY_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("STAGE_DIRECTORY_VALIDATION_FAILED_1"));
					}
					try {
						setVariableValue("UPLOAD_HOST_WORK_DIR", uploadHostWorkDir);
					}
					catch(LockedVariableException e) {
						logValidation("STAGE_DIRECTORY_VALIDATION", MIGRATION_STATUS.FATAL, MessageFormat.format(rb.getString("STAGE_DIRECTORY_VALIDATION_FAILED_2"),e.getLocalizedMessage()));
					}
				}

				if (ociNamespace == null || ociNamespace.isEmpty()) {
					ociNamespace = getObjectStorageNamespace();
					setVariableValue("OCI_NAMESPACE", ociNamespace);
				}

				validateOciDetails();
			}
		} catch (Exception e) {
			// Any exception, including the ProcedureExceptions from the OCI checks, is recorded as
			// FATAL and swallowed, so execute goes on to its next step.
			logValidation("FILE_TRANSFER_VALIDATION", MIGRATION_STATUS.FATAL, MessageFormat.format(rb.getString("FILE_TRANSFER_VALIDATION_FAILED_1"), e.getMessage()));
		}
	}

	/**
	 * Creates "<workDir><sep>Stage_<millis>" on the host and returns that path. For example,
	 * workDir "/u01/w" with "/" gives "/u01/w/Stage_12345". The separator comes from ConfigUtil
	 * based on workDir. The directory is created before any copy, and the copy is skipped for a
	 * null or empty list.
	 */
	private String createStageDirectoryAndCopy(String hostName, String credName, String workDir, List<String> files) throws Exception {
		EMCredentialReference credRef = getCredentialReference(credName, hostName, "host", "HostCredsNormal");
		String sep = ConfigUtil.getFileSeparator(workDir);

		// Compose staging directory
		String srcStageDir = workDir + sep + "Stage_" + System.currentTimeMillis();

		// Create staging directory
		writeDebugMsgToJobLog("Creating stage directory '" + srcStageDir+"' in host " + hostName+"\n");
		ConfigUtil.createDir(hostName, srcStageDir, credRef);
		
		// Copy all required files to the staging directory
		if (files != null && !files.isEmpty()) {
			writeDebugMsgToJobLog("Copying files to stage directory '" + srcStageDir+"' in host " + hostName+"\n");
			ConfigUtil.perlFileCopy(hostName, files, srcStageDir, credRef);
		}
		return srcStageDir;
	}

	@SuppressWarnings("unchecked")
	private void parseSourceData() throws Exception {
		srcHost = getVariableValueAsString("SOURCE_HOST");
		srcHostCredName = getVariableValueAsString("SOURCE_HOST_NAMED_CREDENTIAL");
		srcHostWorkDir = getVariableValueAsString("SOURCE_HOST_WORK_DIR");
		if (ConfigDataUtil.isNullOrEmpty(srcHostWorkDir)) {
			srcHostWorkDir = ConfigUtil.getStageDirectory(getConn(), srcHost);
		}
		uploadHost = getVariableValueAsString("UPLOAD_HOST");
		uploadHostCredName = getVariableValueAsString("UPLOAD_HOST_NAMED_CREDENTIAL");
		uploadHostWorkDir = getVariableValueAsString("UPLOAD_HOST_WORK_DIR");
		String skipFileTransfer = getVariableValueAsString("SKIP_FILE_TRANSFER");
		if(!ConfigDataUtil.isNullOrEmpty(skipFileTransfer)) {
			// Boolean.parseBoolean yields true only for "true" in any case; "Y" or "yes" leave
			// sharedFileTransfer false.
			sharedFileTransfer = Boolean.parseBoolean(skipFileTransfer);
		}
		
		// Files/Backup components information to be transferred
		// Will be populated from the backup component, if provided
		filesList = getVariableValueAsList("FILES_LIST");
		
		proxyHost = getVariableValueAsString("HTTP_PROXY_HOST");
		proxyPort = getVariableValueAsString("HTTP_PROXY_PORT");
		
		// OCI Object storage details
		ociHost =  getVariableValueAsString("OCI_HOST");
		ociNamespace =  getVariableValueAsString("OCI_NAMESPACE");
		ociBucketName =  getVariableValueAsString("OCI_BUCKET_NAME");
		
		ociUserId =  getVariableValueAsString("OCI_USER_ID");
		ociTenancyId =  getVariableValueAsString("OCI_TENANCY_ID");
		ociFingerPrint =  getVariableValueAsString("OCI_FINGER_PRINT");
		ociPrivateKey =  getVariableValueAsString("OCI_PRIVATE_KEY");

		//If not provided, OCI Credential can be used.
		if (ConfigDataUtil.isNullOrEmpty(ociUserId) || ConfigDataUtil.isNullOrEmpty(ociTenancyId) || ConfigDataUtil.isNullOrEmpty(ociFingerPrint) || ConfigDataUtil.isNullOrEmpty(ociPrivateKey)) {
			String ociCredName =  getVariableValueAsString("OCI_CRED_NAME");
			String cloudDbTargetName =  getVariableValueAsString("CLOUD_DB_TARGET_NAME");
			String cloudDbTargetType =  getVariableValueAsString("CLOUD_DB_TARGET_TYPE");
			if (ConfigDataUtil.isNullOrEmpty(cloudDbTargetType)) {
				// Default target type used for the credential lookup when none is given.
				cloudDbTargetType = "oracle_cloud_atp";
			}
			
			Map<String, String> credMap = ConfigDataUtil.getOCICredMap(ociCredName, cloudDbTargetName, cloudDbTargetType);
			ociUserId = getOciCredAttribute(credMap, "UserOCID", "OCI_USER_ID");
			ociTenancyId = getOciCredAttribute(credMap, "TenancyOCID", "OCI_TENANCY_ID");
			ociFingerPrint = getOciCredAttribute(credMap, "FingerPrint", "OCI_FINGER_PRINT");
			ociPrivateKey = getOciCredAttribute(credMap, "PrivateKey", "OCI_PRIVATE_KEY");
		}
		
		// Data pump backup component information
		bkpCompEntityName = getVariableValueAsString("BKP_COMP_ENTITY_NAME");
		bkpCompEntityLocation = getVariableValueAsString("BKP_COMP_ENTITY_LOCATION");

		// Read only so it can be printed; it is never mandatory.
		String parallelism = getVariableValueAsString("PARALLELISM");
		
		// Operational parameters
		String valOnly = getVariableValueAsString("VALIDATE_ONLY");
		// Unlike SKIP_FILE_TRANSFER, this flag also accepts "yes" and "y".
		isValidateOnly = ("true".equalsIgnoreCase(valOnly) || "yes".equalsIgnoreCase(valOnly) || "y".equalsIgnoreCase(valOnly));

		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tInput Details\n");
		writeDebugMsgToJobLog("================================================================\n");

		List<String> missing = new ArrayList<String>();
		// The two flags are print and mandatory; for example, (true, false) logs a value that is
		// present and ignores one that is absent.
		printAndCheck("VALIDATE_ONLY", valOnly, missing, true, false);
		
		printAndCheck("SOURCE_HOST", srcHost, missing, true, true);
		printAndCheck("SOURCE_HOST_NAMED_CREDENTIAL", srcHostCredName, missing, true, false);
		printAndCheck("SOURCE_HOST_WORK_DIR", srcHostWorkDir, missing, true, false);

		printAndCheck("HTTP_PROXY_HOST", proxyHost, missing, true, false);
		printAndCheck("HTTP_PROXY_PORT", proxyPort, missing, true, false);

		printAndCheck("OCI_HOST", ociHost, missing, true, true);
		printAndCheck("OCI_NAMESPACE", ociNamespace, missing, true, false);
		printAndCheck("OCI_BUCKET_NAME", ociBucketName, missing, true, true);
		
		printAndCheck("OCI_USER_ID", ociUserId, missing, true, true);
		printAndCheck("OCI_TENANCY_ID", ociTenancyId, missing, true, true);
		printAndCheck("OCI_FINGER_PRINT", ociFingerPrint, missing, true, true);
		// print=false keeps the private key out of the job log, although it stays mandatory.
		printAndCheck("OCI_PRIVATE_KEY", ociPrivateKey, missing, false, true);
		
		printAndCheck("FILES_LIST", filesList, missing, true, false);
		printAndCheck("PARALLELISM", parallelism, missing, true, false);

		// Without a files list the backup component becomes the source, so its name and location
		// turn mandatory. FILES_LIST is checked again afterwards as mandatory. If the location is
		// missing, populateFilesListFromBkpComp fails inside and records a FATAL.
		if(isNullOrEmpty(filesList) && !isValidateOnly) {
			printAndCheck("BKP_COMP_ENTITY_NAME", bkpCompEntityName, missing, true, true);
			printAndCheck("BKP_COMP_ENTITY_LOCATION", bkpCompEntityLocation, missing, true, true);
			
			this.populateFilesListFromBkpComp();
			
			printAndCheck("FILES_LIST", filesList, missing, true, true);
		}
		
		// All missing names go into one BLOCKER, for example "[SOURCE_HOST, OCI_HOST]".
		if(!isNullOrEmpty(missing)) {
			logValidation("MANDATORY_PARAMETERS_VALIDATION", MIGRATION_STATUS.BLOCKER, MessageFormat.format(rb.getString("MANDATORY_PARAMETERS_VALIDATION_FAILED_1"), missing));
		}
	}

	/**
	 * Sets the Windows flag and path separator from the platform of the source host
	 * @throws ProcedureException
	 */
	private void setWindowsFlag() throws ProcedureException {
		
		// Looks up the platform of the source host only; the upload host's platform is not
		// consulted.
		List<String> host = new ArrayList<String>();
		host.add(srcHost);
		
		// Get the host platform
		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
		if (platform == null || platform.isEmpty()) {
			// Always throws, so an empty or null platform list never reaches the get(0) calls
			// below.
			logErrorAndThrowProcException("Unable to find the platform details for the given host :" + srcHost, null);
		}
		writeDebugMsgToJobLog("\nPlatform details of the host\n");
		writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName()+"\n");
		writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId()+"\n");
		m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
		m_pathSep = (m_windows ? "\\" : "/");
	}

	/**
	 * Returns the map value for key, trimmed, and writes it to the dpKey variable. It returns null
	 * when the map is empty or lacks the key. An empty value is returned as-is and not written.
	 */
	protected String getOciCredAttribute(Map<String, String> credMap, String key, String dpKey) throws Exception {
		String v = null;
		if (ConfigDataUtil.isNullOrEmpty(credMap)) {
			return v;
		}

		if (credMap.containsKey(key)) {
			v = credMap.get(key);
			if (!ConfigDataUtil.isNullOrEmpty(v)) {
				v = v.trim();
				setVariableValue(dpKey, v);
			}
		}
		return v;
	}

	/**
	 * Method to get the dump file list for the given backup component
	 * @throws ProcedureException
	 */
	private void populateFilesListFromBkpComp() throws ProcedureException {
		// Rebuilds filesList from the DUMP_FILE_LOCATION of each DUMP_FILE_LIST entry in the
		// backup component and writes it to the FILES_LIST variable. Failures are recorded as
		// FATAL validations and not thrown.
		writeDebugMsgToJobLog("Fetching dump files list from the given backup component entity\n");
		try {
			String compPath = bkpCompEntityLocation;
			// Joins location and name with "/", so "Folder/Sub" and "bkp1" give "Folder/Sub/bkp1".
			if(!compPath.endsWith("/")) {
				compPath += "/";
			}
			compPath += bkpCompEntityName;
			writeDebugMsgToJobLog("Component path: "+compPath+"\n");

			// Get the Component information
			Component comp = DbProvCommonUtil.getComponent(compPath);
			PropertyGetter propGetter = comp.getConfigurationProperties();
			String propVal = null;

			// Reset before reading, so an error later leaves an empty list instead of the old
			// value.
			filesList = new ArrayList<String>();
			int size = propGetter.getPropertyGetter("DUMP_FILE_LIST").size();
			// A component with no dump files is FATAL, and the list stays empty.
			if (size == 0) {
				logValidation("BACKUP_COMPONENT_VALIDATION", MIGRATION_STATUS.FATAL, rb.getString("BACKUP_COMPONENT_VALIDATION_FAILED_1"));
				return;
			}

			for (int i=0; i<size; i++) {
				propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST", i, "DUMP_FILE_LOCATION"));
				filesList.add(propVal);
			}

			// Persists the list so later steps of the procedure see the resolved files.
			writeList("FILES_LIST", filesList);
		} catch (Exception e) {
			logValidation("BACKUP_COMPONENT_VALIDATION", MIGRATION_STATUS.FATAL, MessageFormat.format(rb.getString("BACKUP_COMPONENT_VALIDATION_FAILED_2"), e.getMessage()));
		}
	}

	
	/**
	 * Writes a marker file into DUMP_DIR_PATH on the source host and validates that path from the
	 * upload host with its own credential. The file is deleted afterwards in every case. Only the
	 * two validation exception types turn into a BLOCKER; other exceptions propagate to execute.
	 */
	private void validateUploadHostCreds() throws EMCredentialException, ProcedureException {
		// Verify that the upload host can read files written on the source host.
		// A text file is written to the dump directory on the source host and its access is verified from the upload host.
		// Skip verification when
		//	1. both hosts use the same credential name.
		//	2. no shared file transfer is used.
		if ((srcHostCredName == null ? uploadHostCredName == null : srcHostCredName.equalsIgnoreCase(uploadHostCredName)) || !sharedFileTransfer) {
			return;	
		}
		EMCredentialReference srcHostCredRef = getCredentialReference(srcHostCredName, srcHost,  "host", "HostCredsNormal");
		EMCredentialReference uploadHostCredRef = getCredentialReference(uploadHostCredName, uploadHost,  "host", "HostCredsNormal");
		// For example, "/dump" + "/" + "accessVerify_12345.txt"; the timestamp keeps concurrent
		// runs from colliding.
		String filePath = getVariableValueAsString("DUMP_DIR_PATH") + m_pathSep + "accessVerify_" + System.currentTimeMillis()+".txt";
		
		ConfigUtil.writeStringIntoRemoteFile(srcHost, "host", srcHostCredRef, "content_read_access_verify", filePath);
		boolean success = true;
		try {
			ConfigUtil.validateRemotePath(uploadHost, "host", uploadHostCredRef, filePath, true, true, false, false);
		} catch (RemotePathValidationException e) {
			success = false;
		} catch (ValidationException e) {
			success = false;
		} finally {
			// The marker file is deleted whether or not the check succeeded.
			ConfigUtil.deleteRemoteHostDirectory(srcHost, "host", srcHostCredRef, new String[] {filePath});
		}
		
		if(success)
			logValidation("UPLOAD_HOST_CREDENTIAL_VALIDATION", MIGRATION_STATUS.PASS, rb.getString("UPLOAD_HOST_CREDENTIAL_VALIDATION_SUCCESS"));
		else
			logValidation("UPLOAD_HOST_CREDENTIAL_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("UPLOAD_HOST_CREDENTIAL_VALIDATION_FAILED"));
	}
	
	/**
	 * Method to write values for List Variable
	 * @param varName String
	 * @param value List<String>
	 * @throws ProcedureException
	 */
	private void writeList(String varName, List<String> value) throws ProcedureException {
		// Replaces the list variable with the non-empty entries of value, so ["a", "", null, "b"]
		// becomes ["a", "b"]. A variable that does not exist is only noted in the debug log.
		ExecutionData data = this.getExecData();

		try {
			if (data.getVar(varName) != null) {
				Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
				ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
				ListValue tempValue = pcm.createListValue();
				ScalarValue scalarValue = null;
				String curr = null;
				for (Iterator iter = value.iterator(); iter.hasNext();) {
					curr = (String) iter.next();
					// Skip null or empty elements before writing to the DP variable
					if (curr != null && !curr.equals("")) {
						scalarValue = pcm.createScalarValue();
						scalarValue.setActualValue(curr);
						tempValue.add(scalarValue);
					}
				}
				data.getVar(varName).setValue(tempValue);
			} else {
				writeDebugMsgToJobLog("Variable " + varName + " does not exist\n");
			}
		} catch (Exception e) {
			logErrorAndThrowProcException("Error while writing value of variable " + varName + " to dp data " + e.toString(), e);
		}
	}

	/**
	 * Convenience method
	 * @param listPropertyName
	 * @param index
	 * @param propertyName
	 * @return
	 */
	private String getPropertyPath(String listPropertyName, int index,
			String propertyName) {
		// Builds an indexed property path; for example, ("DUMP_FILE_LIST", 2,
		// "DUMP_FILE_LOCATION") gives "DUMP_FILE_LIST[2].DUMP_FILE_LOCATION".
		StringBuffer sbf = new StringBuffer();
		
		// first the list property
		sbf.append(listPropertyName);
		sbf.append("[" )
			.append(index)
			.append("]")
			.append(".");
		sbf.append(propertyName);
		
		return sbf.toString();
	}
	
	@SuppressWarnings("rawtypes")
	private boolean isNullOrEmpty(Object value) {
		if (value == null)
			return true;
		if (value instanceof String)
			return ((String)value).isEmpty();
		if (value instanceof Collection)
			return ((Collection)value).isEmpty();
		return false;
	}

	/**
	 * Method to check the 'value' is provided/not. If not provided, then adds to the 'missing' list.
	 * @param name String
	 * @param value Object 
	 * @param missing List<String>
	 * @param print boolean
	 * @param mandatory boolean
	 */
	private void printAndCheck(String name, Object value, List<String> missing, boolean print , boolean mandatory) {
		// A value is printed only when present and print is set; it is added to missing only when
		// absent and mandatory.
		if (!isNullOrEmpty(value)) {
			if (print) {
				writeDebugMsgToJobLog (name + ": " + value +"\n");
			}
		}
		else {
			if (mandatory)
				missing.add(name);
		}
	}
	
	/**
	 * Method to get EMCredentialReference of specific type.
	 * @param credName
	 * @param targetName
	 * @param targetType
	 * @param credSetName
	 * @return EMCredentialReference
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName) throws EMCredentialException {
		// An empty credName selects the preferred credential set credSetName for the target type,
		// narrowed to targetName when given. Otherwise a named credential is used: "NAME:OWNER"
		// (for example "HOSTCRED:ADMIN") is split, and a plain name is owned by the current EM
		// user. Null is returned when no reference can be formed, for example when the target type
		// is empty on the set path. Any reference built is saved through the credential service
		// before it is returned.
		EMCredentialReference emCredRef = null;

		// formatting the credset/credentials
		String prefCredSetName = null;
		if (DbProvCommonUtil.isNullOrEmpty(credName)) {
			prefCredSetName = credSetName;
		}

		// create cred ref using cred set
		if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
			if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
				return emCredRef;
			}
			EMCredentialReferenceForCredSet credRefForCredSet =
				EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());

			if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
				credRefForCredSet.setTargetName(targetName);
			}
			emCredRef = credRefForCredSet;
		} else {
			// create cred ref using named creds
			if(!DbProvCommonUtil.isNullOrEmpty(credName)) {
				String sCredName = null;
				String sCredOwner = null;
				if (credName.indexOf(":") != -1) {
					List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
					sCredName = credList.get(0);
					sCredOwner = credList.get(1);
				} else {
					sCredName = credName;
					sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
				}
				emCredRef =
						EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, 
								EMCredentialObjectFactory.createDefaultActivity());
			}
		}
		if (null != emCredRef) {
			EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
		}
		return emCredRef;
	}

	/**
	 * Logs the error message to job output console and throws ProcedureException
	 * @param message - Error message
	 * @param cause - Throwable exception
	 * @throws ProcedureException
	 */
	private void logErrorAndThrowProcException(String message, Throwable cause) throws ProcedureException {
		// Always throws, so code after a call to it is not reached.
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, cause);
	}
	
	/**
	 * Logs the validation messages as per the validation status. Adds the messages to validations collection
	 * @param validationName
	 * @param validationStatus
	 * @param validationMsg
	 */
	private void logValidation(String validationName, MIGRATION_STATUS validationStatus, String validationMsg) {
		// Formats an entry such as "[OCI_BUCKET_VALIDATION][PASS]: msg" and appends it to
		// validations. FATAL and BLOCKER entries go to the error log, all others to the debug log.
		StringBuffer sb = new StringBuffer();
		sb.append("[").append(validationName).append("]");
		sb.append("[").append(validationStatus.toString()).append("]");
		sb.append(": ").append(validationMsg);
		
		validations.add(sb.toString());
		
		if (MIGRATION_STATUS.FATAL.equals(validationStatus) || MIGRATION_STATUS.BLOCKER.equals(validationStatus)) {
			writeErrMsgToJobLog(sb.toString()+"\n");
		}
		else {
			writeDebugMsgToJobLog(sb.toString()+"\n");
		}
	}

}
