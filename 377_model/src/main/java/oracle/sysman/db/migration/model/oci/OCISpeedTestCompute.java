/*
 * Prepares an upload speed test against OCI Object Storage from the upload host. execute takes the
 * test script path, dump file path and output file name from the step arguments. performInitTasks
 * then parses the shared settings and runs a Perl script on the host that creates the dump at the
 * configured size and prints its digest. It then writes a second Perl script to testFileName with
 * signed curl arguments for a PUT of that dump, a DELETE of the object, and a call to
 * ociSpeedTest. That second script is only written here, not run.
 */
package oracle.sysman.db.migration.model.oci;

import java.security.PrivateKey;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public class OCISpeedTestCompute extends AbstractOciSpeedTestCompute {

	private String dumpFileName = null;
	private String testFileName = null;
	private String outFileName = null;

	@Override
	public Object execute() throws ProcedureException {
		// Records whether the provisioning context was set, so the finally block clears it only in
		// that case, even when reading arguments or init fails.
		boolean ctxSet = false;
		try {
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(
					getConn(), this.getLoginUserName());
			// Arguments are positional: index 0 is the test script path, 1 the dump file path, 2
			// the output file name.
			testFileName = (String) getArguments()[0];
			writeDebugMsgToJobLogWithNewLine("Speed Test file: "	+ testFileName);
			dumpFileName = (String) getArguments()[1];
			writeDebugMsgToJobLogWithNewLine("Speed Test dump file: " + dumpFileName);
			outFileName = (String) getArguments()[2];
			writeDebugMsgToJobLogWithNewLine("Speed Test out file: "  + outFileName);
			performInitTasks();
		} finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		return null;
	}

	/**
	 * Any failure is wrapped in a ProcedureException carrying its localized message. The order
	 * matters: settings must be parsed before the helper runs on the host, and the digest must
	 * exist before the upload request can be signed.
	 */
	private void performInitTasks() throws ProcedureException {
		try {
			parseSourceData();
			String ociHelper = getOciHelperFileContent();
			String digest = createDummyFileAndGetDigest(ociHelper, dumpFileName, testDumpSize);
			generateSpeedTestRemoteFile(ociHelper, digest);
		} catch (Exception e) {
			throw new ProcedureException(e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Both curl argument builders log their error and return null, so a null result is turned into
	 * an exception here.
	 */
	private void generateSpeedTestRemoteFile(String ociHelper, String digest) throws Exception {
		String uploadCurlArg = getOciCurlCmd(digest);
		if (uploadCurlArg == null) {
			throw new Exception("Error while generating the upload request arguments.");
		}
		String deleteCurlArg = getDeleteOciCurlCmd();
		if (deleteCurlArg == null) {
			throw new Exception("Error while generating the delete request arguments.");
		}
		
		// The script is the helper source followed by three declarations and the ociSpeedTest
		// call. Curl arguments are declared with escape false because their parts were escaped as
		// they were built; the output file name is escaped here.
		StringBuffer script = new StringBuffer(ociHelper);
		script.append("\n");
		script.append(createPerlVariableDeclaration("UPLOAD_CURL_ARG", uploadCurlArg, false));
		script.append("\n");
		script.append(createPerlVariableDeclaration("DELETE_CURL_ARG", deleteCurlArg, false));
		script.append("\n");
		script.append(createPerlVariableDeclaration("OUT_FILE_NAME", outFileName));
		script.append("\n");
		script.append(createPerlMethodCall("ociSpeedTest", "UPLOAD_CURL_ARG", "DELETE_CURL_ARG", "OUT_FILE_NAME"));
		script.append("\n");
		script.append("exit(0)");
		ConfigUtil.putRemoteFile(getConn(), uploadHost, script.toString(), testFileName, credRef);
	}

	/**
	 * Builds curl arguments for a signed PUT of the dump file. The content-length in both the
	 * signing string and the header is testDumpSize, so it has to match the size of the dump that
	 * was created. x-content-sha256 carries the digest printed by the host.
	 */
	private String getOciCurlCmd(String digest) {
		try {
			// Now format the arguments
			writeDebugMsgToJobLogWithNewLine("Generating upload dump args...");
			writeDebugMsgToJobLogWithNewLine("================================");

			// request date
			String gmtDate = OCIConnectionUtil.getOciFormattedDate();
			writeDebugMsgToJobLogWithNewLine("Date:" + gmtDate + " GMT");

			// key id format is tenancy_id/user_id/finger_print
			String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;
			writeDebugMsgToJobLogWithNewLine("Key Id:" + keyId);

			// Signature headers
			String ociSignHeaders = "(request-target) date host content-type content-length x-content-sha256";
			writeDebugMsgToJobLogWithNewLine("Signature headers:" + ociSignHeaders);

			// For example, namespace ns and bucket bk give /n/ns/b/bk, and a dump named test.dmp
			// then becomes the object path /n/ns/b/bk/o/test.dmp.
			String baseUri = "/n/" + ociNamespace + "/b/" + ociBucketName;

			// read private key and generate signature
			PrivateKey privateKey = OCIConnectionUtil.readPrivateKey(ociPrivateKey);

			String fileName = stripDumpFileName();

			String ociFileName = baseUri + "/o/" + fileName;
			writeDebugMsgToJobLogWithNewLine("OCI object path: "  + ociFileName);

			StringBuffer sb = new StringBuffer();
			sb.append("(request-target): put ").append(ociFileName).append("\n");
			sb.append("date: ").append(gmtDate).append("\n");
			sb.append("host: ").append(ociHost).append("\n");
			sb.append("content-type: application/json\n");
			sb.append("content-length: ").append(testDumpSize).append("\n");
			sb.append("x-content-sha256: ").append(digest);
			String plainSign = sb.toString();
			String encodedSign = OCIConnectionUtil.getSignatureString(plainSign, privateKey);

			StringBuffer curlCmd = new StringBuffer();
			// Quotes are written as backslash-quote pairs because the whole string later sits
			// inside a double-quoted Perl literal.
			curlCmd.append(RecUtils.getEscapedOutputForPerl("-v --tlsv1"));
			curlCmd.append(" ");
			curlCmd.append(RecUtils.getEscapedOutputForPerl(OCISpeedTestConstants.constructWriteOutCurlArgs(OCISpeedTestConstants.UPLOAD_OUT_ARGS)));
			// setup proxy if needed
			if (!DbProvCommonUtil.isNullOrEmpty(proxyHost) && 
					!DbProvCommonUtil.isNullOrEmpty(proxyPort)) {
				curlCmd.append(" --proxy ").append(RecUtils.getEscapedOutputForPerl(proxyHost + ":" + proxyPort));
			}
			// The @"path" form makes curl send the contents of the dump file as the request body.
			curlCmd.append(" --data-binary \\@\\\"").append(RecUtils.getEscapedOutputForPerl(dumpFileName)).append(
					"\\\" -X PUT -sS https://").append(RecUtils.getEscapedOutputForPerl(ociHost))
					.append(RecUtils.getEscapedOutputForPerl(ociFileName));
			// add date
			curlCmd.append(" -H \\\"date: ").append(gmtDate).append("\\\"");
			// Response format header
			curlCmd.append(" -H \\\"accept: application/json\\\"");
			// add content type and length header
			curlCmd.append(" -H \\\"content-type: application/json\\\"");
			curlCmd.append(" -H \\\"content-length: ").append(testDumpSize).append("\\\"");
			// add content SHA256 header
			curlCmd.append(" -H \\\"x-content-sha256: ").append(digest).append("\\\"");
			
			// FINALLY, add Authorization header
			StringBuilder authBuilder = new StringBuilder(
					"Signature version=\\\"1\\\",keyId=\\\""); 
			authBuilder.append(keyId);
			authBuilder.append("\\\",algorithm=\\\"rsa-sha256\\\",headers=\\\"");
			authBuilder.append(ociSignHeaders);
			authBuilder.append("\\\",signature=\\\"");
			authBuilder.append(encodedSign);
			authBuilder.append("\\\"");
			// The Authorization value combines version, keyId, algorithm, the signed header list
			// and the Base64-encoded signature.
			curlCmd.append(" -H \\\"Authorization: ").append(RecUtils.getEscapedOutputForPerl(authBuilder.toString())).append("\\\"");
			return curlCmd.toString();
		} catch (Exception e) {
			logError("Error while processing OCI REST api data " + e.toString(),
					e);
		}
		return null;
	}

	/**
	 * The DELETE has no body, so only (request-target), date and host are signed. Its request date
	 * is also stored as OCI_GMT_DATE.
	 */
	private String getDeleteOciCurlCmd() {
		try {
			// Now format the arguments
			writeDebugMsgToJobLogWithNewLine("Generating upload dump args...");
			writeDebugMsgToJobLogWithNewLine("================================");

			// request date
			String gmtDate = OCIConnectionUtil.getOciFormattedDate();
			setVariableValue("OCI_GMT_DATE", gmtDate);
			writeDebugMsgToJobLogWithNewLine("Date:" + gmtDate);

			// key id format is tenancy_id/user_id/finger_print
			String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;
			writeDebugMsgToJobLogWithNewLine("Key Id:" + keyId);

			// Signature headers
			String ociSignHeaders = "(request-target) date host";
			writeDebugMsgToJobLogWithNewLine("Signature Headers:" + ociSignHeaders);

			String baseUri = "/n/" + ociNamespace + "/b/" + ociBucketName;

			// read private key and generate signature
			PrivateKey privateKey = OCIConnectionUtil.readPrivateKey(ociPrivateKey);

			String fileName = stripDumpFileName();

			String ociFileName = baseUri + "/o/" + fileName;
			writeDebugMsgToJobLogWithNewLine("OCI object path: " + ociFileName);

			StringBuffer sb = new StringBuffer();
			sb.append("(request-target): delete ").append(ociFileName).append("\n");
			sb.append("date: ").append(gmtDate).append("\n");
			sb.append("host: ").append(ociHost);
			String plainSign = sb.toString();
			String encodedSign = OCIConnectionUtil.getSignatureString(plainSign, privateKey);

			StringBuffer curlCmd = new StringBuffer();
			curlCmd.append("-v --tlsv1");
			curlCmd.append(" ");
			curlCmd.append(RecUtils.getEscapedOutputForPerl(OCISpeedTestConstants.constructWriteOutCurlArgs(OCISpeedTestConstants.DELETE_OUT_ARGS)));
			// setup proxy if needed
			if (!DbProvCommonUtil.isNullOrEmpty(proxyHost) && 
					!DbProvCommonUtil.isNullOrEmpty(proxyPort)) {
				curlCmd.append(" --proxy ").append(RecUtils.getEscapedOutputForPerl(proxyHost + ":" + proxyPort));
			}
			curlCmd.append(" -X DELETE -sS https://").append(RecUtils.getEscapedOutputForPerl(ociHost))
					.append(RecUtils.getEscapedOutputForPerl(ociFileName));
			
			// add date
			curlCmd.append(" -H \\\"date: ").append(gmtDate).append("\\\"");
					
			// FINALLY, add Authorization header
			StringBuilder authHeader = new StringBuilder(
					"Signature version=\\\"1\\\",keyId=\\\"");
			authHeader.append(keyId);
			authHeader.append("\\\",algorithm=\\\"rsa-sha256\\\",headers=\\\"");
			authHeader.append(ociSignHeaders);
			authHeader.append("\\\",signature=\\\"");
			authHeader.append(encodedSign);
			authHeader.append("\\\"");
			curlCmd.append(" -H \\\"Authorization: ")
					.append(RecUtils.getEscapedOutputForPerl(authHeader.toString()))
					.append("\\\"");
			return curlCmd.toString();
		} catch (Exception e) {
			logError("Error while processing OCI REST api data " + e.toString(),
					e);
		}
		return null;
	}

	/**
	 * Keeps the text after the last pathSep. For example, /u01/stage/test.dmp with "/" gives
	 * test.dmp. A name with no separator comes back whole, because lastIndexOf returns -1 and the
	 * substring starts at 0. Null or empty input is returned unchanged.
	 */
	private String stripDumpFileName() {
		if (dumpFileName == null || dumpFileName.isEmpty()) {
			return dumpFileName;
		}
		int lastIndex = dumpFileName.lastIndexOf(pathSep);
		String dumpName = dumpFileName.substring(lastIndex + 1,
				dumpFileName.length());
		return dumpName;
	}

	/**
	 * Runs the helper's createFileAndGetDigest on the upload host with credRef. A non-zero exit
	 * throws with the exit value and the script output.
	 */
	private String createDummyFileAndGetDigest(String ociHelper, String dummyFileName, String fileSize) throws Exception {
		StringBuffer script = new StringBuffer(ociHelper);
		script.append("\n");
		script.append(createPerlVariableDeclaration("FILE_NAME", dummyFileName));
		script.append("\n");
		script.append(createPerlVariableDeclaration("FILE_SIZE", fileSize));
		script.append("\n");
		script.append(createPerlMethodCall("createFileAndGetDigest", "FILE_NAME", "FILE_SIZE"));
		script.append("\n");
		script.append("exit(0)");

		RemoteOperationResult createFileResult = ConfigUtil.executePerlScript(
						getConn(), uploadHost, credRef, null,
						script.toString());
		if (createFileResult.getExitVal() != 0) {
			throw new Exception(
					"Error while creating a loaded dump file to test upload speed. Exit value: "
							+ createFileResult.getExitVal()
							+ ".\nOutput: " + createFileResult.getOutput());
		}
		// The digest is the trimmed text after the first colon. For example, output "digest: abc="
		// yields "abc=".
		String digestOutput = createFileResult.getOutput();
		if (!ConfigDataUtil.isNullOrEmpty(digestOutput)) {
			digestOutput = digestOutput.substring(digestOutput.indexOf(":")+1, digestOutput.length());
		}
		return digestOutput.trim();
	}
}
