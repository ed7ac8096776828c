/*
 * Base class for speed-test compute steps. parseSourceData reads the job variables into
 * package-visible fields, fills defaults for work directory, host credential, parallelism and
 * Object Storage namespace, and derives the upload host's path separator and credential reference.
 * Subclasses must call it before using any of those fields. The other helpers load
 * ociHelperUtil.pl from the OMS Perl path and emit Perl source lines, either a quoted variable
 * declaration or a call that passes named variables, so a subclass can append them to the helper
 * script before running it on the host.
 */
package oracle.sysman.db.migration.model.oci;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public abstract class AbstractOciSpeedTestCompute extends DbProvCommonComputeStep {

	private static final Logger logger = Logger
			.getLogger(AbstractOciSpeedTestCompute.class);
	/**
	 * Set in parseSourceData from the upload host's OS, and decides pathSep: "\\" on Windows, "/"
	 * otherwise.
	 */
	boolean windows = false;
	String pathSep = null;
	// source host data
	String uploadHost = null;
	String proxyHost = null;
	String proxyPort = null;
	// OCI details
	String ociHost = null;
	String ociNamespace = null;
	String ociBucketName = null;
	String ociUserId = null;
	String ociTenancyId = null;
	String ociFingerPrint = null;
	String ociPrivateKey = null;
	// staging directory and parallelism
	String workDir = null;
	String parallelism = null;
	/**
	 * Parsed from parallelism, and stays 1 when that value is not an integer.
	 */
	int threads = 1;
	// To test dump size 
	String testDumpSize = null;

	
	String credentialName = null;
	EMCredentialReference credRef = null;

	/**
	 * Byte count used for DUMP_FILE_SIZE when none is given: 2 * 1024 * 1024 = 2097152.
	 */
	private static final String DUMP_FILE_SIZE_2MB = "2097152";

	/**
	 * Each lookup passes (key, default, missing list, print, mandatory). Mandatory keys left
	 * without a value are collected in missing, and that list is only logged as an error; the
	 * method does not throw for it.
	 */
	void parseSourceData() throws Exception {
		List<String> missing = new ArrayList<String>();

		uploadHost = getVariableValueAsString("UPLOAD_HOST", null,
				missing, true, true);
		proxyHost = getVariableValueAsString("HTTP_PROXY_HOST", null,
				missing, true, false);
		proxyPort = getVariableValueAsString("HTTP_PROXY_PORT", null,
				missing, true, false);
		ociHost = getVariableValueAsString("OCI_HOST", null, missing, true, true);
		ociNamespace = getVariableValueAsString("OCI_NAMESPACE", null,
				missing, true, false);
		ociBucketName = getVariableValueAsString("OCI_BUCKET_NAME", null,
				missing, true, true);
		ociUserId = getVariableValueAsString("OCI_USER_ID", null, missing, true, true);
		ociTenancyId = getVariableValueAsString("OCI_TENANCY_ID", null,
				missing, true, true);
		ociFingerPrint = getVariableValueAsString("OCI_FINGER_PRINT", null,
				missing, true, true);
		// The private key is read with print off, so it is neither written to the job log nor set
		// back as a variable.
		ociPrivateKey = getVariableValueAsString("OCI_PRIVATE_KEY", null,
				missing, false, true);
		workDir = getVariableValueAsString("WORK_DIR", null, missing, true, false);
		parallelism = getVariableValueAsString("PARALLELISM", "1",
				missing, true, false);
		testDumpSize = getVariableValueAsString("DUMP_FILE_SIZE",
				DUMP_FILE_SIZE_2MB, missing, true, false);
		credentialName = getVariableValueAsString("HOST_CREDS", null,
				missing, true, false);

		if (!ConfigDataUtil.isNullOrEmpty(missing)) {
			logError("Missing mandatory parameters: " + missing, null);
		}

		// WORK_DIR and HOST_CREDS are optional, so when empty they get defaults derived from the
		// upload host: its stage directory and its preferred normal host credential.
		if (ConfigDataUtil.isNullOrEmpty(workDir)) {
			workDir = ConfigUtil.getStageDirectory(getConn(), uploadHost);
			writeDebugMsgToJobLogWithNewLine("WORK_DIR [Default]: " + workDir);
		}
		if (ConfigDataUtil.isNullOrEmpty(credentialName)) {
			credentialName = ConfigDataUtil.getNamedCredFromPrefCred(
					uploadHost, "host",
					"HostCredsNormal");
			writeDebugMsgToJobLogWithNewLine("HOST_CREDS [Using default Preferred Credential]: "
					+ credentialName);
		}
		// The OS check comes before pathSep is set, because pathSep is later used to split the
		// dump file path on that host.
		windows = !ConfigUtil.isTargetOSUnix(getConn(), uploadHost,
				"host");
		writeDebugMsgToJobLogWithNewLine("Agent Host is windows? " + windows);
		pathSep = (windows ? "\\" : "/");
		// Resolved only after credentialName has its default, so the reference always follows the
		// credential name that is finally chosen.
		credRef = ConfigDataUtil.getCredentialReference(credentialName,
				uploadHost, "host",
				"HostCredsNormal");
		// PARALLELISM defaults to "1". For example, "4" gives threads 4, while "four" logs a
		// warning and leaves threads at 1.
		if (!ConfigDataUtil.isNullOrEmpty(parallelism)) {
			try {
				threads = Integer.parseInt(parallelism);
			} catch (NumberFormatException nfe) {
				logger.warning("Parallelism is not an integer. Defaulting to 1.", nfe);
				threads = 1;
			}
		}

		// The namespace is fetched only when not supplied. The lookup needs the tenancy, user,
		// fingerprint, key, host and proxy read above, and the result is stored back as
		// OCI_NAMESPACE.
		if (ConfigDataUtil.isNullOrEmpty(ociNamespace)) {
			ociNamespace = OCIConnectionUtil.getObjectStorageNamespace(
					ociTenancyId, ociUserId, ociFingerPrint, ociPrivateKey,
					ociHost, proxyHost, proxyPort, uploadHost, credentialName);
			setVariableValue("OCI_NAMESPACE", ociNamespace);
		}
	}

	/**
	 * An empty value falls back to def only when def itself is non-empty, and a mandatory key
	 * still empty after that goes into missing. With print set, a non-empty value is logged,
	 * tagged "[Default]" if the fallback was used, and written back with setVariableValue so a
	 * defaulted value persists. For example, an unset DUMP_FILE_SIZE logs "DUMP_FILE_SIZE
	 * [Default]: 2097152".
	 */
	private String getVariableValueAsString(String key, String def,
			List<String> missing, boolean print, boolean mandatory)
					throws Exception {
		String v = getVariableValueAsString(key);
		boolean isDefaulted = false;
		if (ConfigDataUtil.isNullOrEmpty(v) && !ConfigDataUtil.isNullOrEmpty(def)) {
			v = def;
			isDefaulted = true;
		}
		if (mandatory && ConfigDataUtil.isNullOrEmpty(v)) {
			missing.add(key);
		}
		if (print && !ConfigDataUtil.isNullOrEmpty(v)) {
			String col = (isDefaulted) ? " [Default]: " : ": ";
			writeDebugMsgToJobLogWithNewLine(key + col + v);
			setVariableValue(key, v);
		}
		return v;
	}

	void logError(String message) {
		logError(message, null);
	}

	/**
	 * Writes the message to the job log and to the class logger; a non-null cause is passed only
	 * to the logger.
	 */
	void logError(String message, Throwable cause) {
		writeErrMsgToJobLog(message);
		if (cause != null) {
			logger.warning(message, cause);
		}
		logger.warning(message);
	}

	String getOciHelperFileContent() throws Exception {
		ServletContext context = getExecutionContext().getServletContext();
		String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(context, null);
		// Uses the OMS JVM's own file separator, not pathSep, because this path is on the OMS side
		// rather than on the upload host.
		String sep = System.getProperty("file.separator");
		String file = (omsPerlPath + sep + "config" + sep + "ociHelperUtil.pl");
		return DBVerifyRemoteOp.getFileContent(file);
	}

	String createPerlVariableDeclaration(String varName, String varValue) {
		return createPerlVariableDeclaration(varName, varValue, true);
	}

	/**
	 * Utility method to create Perl Variable Declaration
	 * 
	 * @param varName
	 *            Name of Perl Variable
	 * @param varValue
	 *            Value of Perl Variable
	 * @param escape
	 *            Escape varValue?
	 * @return String representing Perl Variable Declaration.
	 */
	String createPerlVariableDeclaration(String varName, String varValue,
			boolean escape) {
		// Callers pass escape false for values whose parts were already escaped, such as the
		// prebuilt curl argument strings. For example, ("A", "x", false) yields my $A = "x";
		if (escape) {
			varValue = RecUtils.getEscapedOutputForPerl(varValue);
		}
		StringBuffer var = new StringBuffer();
		var.append("my $").append(varName).append(" = ");
		var.append("\"").append(varValue).append("\";");
		return var.toString();
	}

	/**
	 * Each name gets a $ prefix and the names are joined by commas, with the trailing comma
	 * dropped. For example, ("f", "A", "B") gives f($A,$B); and no params gives f();
	 */
	String createPerlMethodCall(String methodName, String... params) {
		StringBuffer var = new StringBuffer();
		var.append(methodName).append("(");
		if (params != null && params.length > 0) {
			StringBuffer paramBuffer = new StringBuffer();
			for (String p : params) {
				// we know we require a Perl variable
				paramBuffer.append("$");
				paramBuffer.append(p).append(",");
			}
			String param = paramBuffer.toString();
			if (param.endsWith(",")) {
				param = param.substring(0, param.lastIndexOf(","));
			}
			var.append(param);
		}
		var.append(")").append(";");
		return var.toString();
	}
}
