/*
 * Holds the context of one extraction run: target identity, database login, TLS settings, custom
 * parameters, and the logs and results that the extractor produces. A caller fills it through the
 * setters. getSourceConnection then opens a JDBC connection on first use from the current
 * ExtractSource and caches it there. success and failure build an ExtractResult and pass it to
 * done, which turns it into a SourceResult, resolves its source id and file size, and appends it
 * to results. Each log call appends to logs, stamped with the current source's id. getLogs and
 * getResults return the live lists, so callers see and can change the same state.
 */
package oracle.sysman.db.gefframework.pojo.util;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;

public class ExtractHelper implements GEFHelper {

	/**
	 * Connection details for one target, plus the cached Connection. getConnection opens a new
	 * connection only while this connection is null and connStr, dbUser, dbPwd and dbRole are all
	 * non-null.
	 */
	public static class ExtractSource {

		public void setTargetName(String targetName) {
			this.targetName = targetName;
		}

		public String getTargetName() {
			return this.targetName;
		}

		public void setTargetType(String targetType) {
			this.targetType = targetType;
		}

		public String getTargetType() {
			return this.targetType;
		}

		public void setTargetGuid(String targetGuid) {
			this.targetGuid = targetGuid;
		}

		public String getTargetGuid() {
			return this.targetGuid;
		}

		public void setLastExtractTime(Timestamp lastExtractTime) {
			this.lastExtractTime = lastExtractTime;
		}

		public Timestamp getLastExtractTime() {
			return this.lastExtractTime;
		}

		public void setConnStr(String connStr) {
			this.connStr = connStr;
		}

		public String getConnStr() {
			return this.connStr;
		}

		/**
		 * Login values are char arrays; getConnection turns them into Strings with String.valueOf,
		 * which copies the characters.
		 */
		public void setDbUser(char[] dbUser) {
			this.dbUser = dbUser;
		}

		public char[] getDbUser() {
			return this.dbUser;
		}

		public void setDbPwd(char[] dbPwd) {
			this.dbPwd = dbPwd;
		}

		public char[] getDbPwd() {
			return this.dbPwd;
		}

		public void setDbRole(char[] dbRole) {
			this.dbRole = dbRole;
		}

		public char[] getDbRole() {
			return this.dbRole;
		}

		public void setConnection(Connection connection) {
			this.connection = connection;
		}

		public Connection getConnection() {
			return this.connection;
		}

		public void setSourceId(String sourceId) {
			this.sourceId = sourceId;
		}

		public String getSourceId() {
			return this.sourceId;
		}

		private String targetName;
		private String targetType;
		private String targetGuid;
		private String sourceId;
		private Timestamp lastExtractTime;
		private String connStr;
		private char[] dbUser;
		private char[] dbPwd;
		private char[] dbRole;
		private Connection connection;

	}

	/**
	 * TLS material for the source connection. getConnection reads it only when isSecuredTarget is
	 * true, and applies the trust store and key store triples independently of each other.
	 */
	public static class SecuredExtractSource {

		public String getTargetGuid() {
			return this.targetGuid;
		}

		public void setTargetGuid(String targetGuid) {
			this.targetGuid = targetGuid;
		}

		public boolean isIsSecuredTarget() {
			return this.isSecuredTarget;
		}

		public void setIsSecuredTarget(boolean isSecuredTarget) {
			this.isSecuredTarget = isSecuredTarget;
		}

		public String getTrustStoreLoc() {
			return this.trustStoreLoc;
		}

		public void setTrustStoreLoc(String trustStoreLoc) {
			this.trustStoreLoc = trustStoreLoc;
		}

		public String getTrustStorePw() {
			return this.trustStorePw;
		}

		public void setTrustStorePw(String trustStorePw) {
			this.trustStorePw = trustStorePw;
		}

		public String getTrustStoreType() {
			return this.trustStoreType;
		}

		public void setTrustStoreType(String trustStoreType) {
			this.trustStoreType = trustStoreType;
		}

		public String getKeyStoreLoc() {
			return this.keyStoreLoc;
		}

		public void setKeyStoreLoc(String keyStoreLoc) {
			this.keyStoreLoc = keyStoreLoc;
		}

		public String getKeyStorePw() {
			return this.keyStorePw;
		}

		public void setKeyStorePw(String keyStorePw) {
			this.keyStorePw = keyStorePw;
		}

		public String getKeyStoreType() {
			return this.keyStoreType;
		}

		public void setKeyStoreType(String keyStoreType) {
			this.keyStoreType = keyStoreType;
		}

		private String targetGuid;
		/**
		 * Defaults to false, so no javax.net.ssl properties are sent unless a caller enables them.
		 */
		private boolean isSecuredTarget = false;
		private String trustStoreLoc;
		private String trustStorePw;
		private String trustStoreType;
		private String keyStoreLoc;
		private String keyStorePw;
		private String keyStoreType;

	}

	private String analyticsId;
	private String EMId;
	/**
	 * Starts as an empty ExtractSource, so the target getters return null instead of failing
	 * before setSource runs. Its sourceId is also null, though, so done throws unless the result
	 * carries its own id.
	 */
	private ExtractSource source = new ExtractSource();
	private String rootDir;
	private List<Log> logs = new ArrayList<Log>();
	private List<SourceResult> results = new ArrayList<SourceResult>();
	private String hostName;
	private Map<String, String> customParams = new HashMap<String, String>();
	private String runsOn;
	private String extractorName;
	private String executable;
	private GefCredential ociCredentials;
	private String agentRUVersion;
	private SecuredExtractSource securedSource = new SecuredExtractSource();
	private Set<String> levels = new HashSet<>();

	/**
	 * One log entry. The two-argument constructor stamps the current instant and leaves sourceId
	 * null until it is set. The four-argument constructor takes both the timestamp and the source
	 * id from the caller.
	 */
	public static class Log {

		public Log(LEVEL level, String message) {
			this.level = level;
			this.message = message;
			this.timestamp = Timestamp.from(Instant.now());
		}

		public Log(LEVEL level, String message, Timestamp ts, String sourceId) {
			this.level = level;
			this.message = message;
			this.timestamp = ts;
			this.sourceId = sourceId;
		}

		public void setTimestamp(Timestamp timestamp) {
			this.timestamp = timestamp;
		}

		public Timestamp getTimestamp() {
			return this.timestamp;
		}

		public void setLevel(LEVEL level) {
			this.level = level;
		}

		public LEVEL getLevel() {
			return this.level;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getMessage() {
			return this.message;
		}

		public void setSourceId(String sourceId) {
			this.sourceId = sourceId;
		}

		public String getSourceId() {
			return this.sourceId;
		}

		private LEVEL level;
		private String message;
		private Timestamp timestamp;
		private String sourceId;
	}

	@Override
	public String getAnalyticsId() {
		return this.analyticsId;
	}

	@Override
	public String getEMId() {
		return this.EMId;
	}

	public Timestamp getLastExtractTime() {
		return this.source.getLastExtractTime();
	}

	@Override
	public String getRootDir() {
		return this.rootDir;
	}

	@Override
	public Connection getSourceConnection() throws SQLException {
		// Can return null. That happens when no connection is cached and a login field is missing,
		// or when opening the connection throws, because the exception is logged rather than
		// rethrown.
		return this.getConnection();
	}

	public void setSourceConnection(Connection conn) {
		// Stores into the current ExtractSource, so a later setSource replaces this connection
		// along with the rest of the source.
		this.source.setConnection(conn);
	}

	public String getTargetGuid() {
		return this.source.getTargetGuid();
	}

	public String getTargetName() {
		return this.source.getTargetName();
	}

	public String getTargetType() {
		return this.source.getTargetType();
	}

	/**
	 * Reads the source id at call time, so entries logged before and after setSource carry
	 * different ids.
	 */
	public void log(LEVEL level, String message) {
		Log log = new Log(level, message);
		log.setSourceId(this.getSource().getSourceId());
		this.logs.add(log);
	}

	// Add the Log with the timestamp and the sourceId from input
	public void log(LEVEL level, String message, Timestamp ts, String sourceId) {
		Log log = new Log(level, message, ts, sourceId);
		this.logs.add(log);
	}

	public void setSource(ExtractSource source) {
		this.source = source;
	}

	public ExtractSource getSource() {
		return this.source;
	}

	public List<Log> getLogs() {
		return this.logs;
	}

	public List<SourceResult> getResults() {
		return this.results;
	}

	public void setAnalyticsId(String analyticsId) {
		this.analyticsId = analyticsId;
	}

	public void setEMId(String EMId) {
		this.EMId = EMId;
	}

	public void setRootDir(String rootDir) {
		this.rootDir = rootDir;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return this.hostName;
	}

	public void setCustomParam(String paramName, String paramValue) {
		// Setting a name again overwrites the earlier value; getCustomParam returns null for a
		// name never set.
		this.customParams.put(paramName, paramValue);
	}

	public String getCustomParam(String paramName) {
		return this.customParams.get(paramName);
	}

	// returns the size of the file at the path, or 0 if it cannot be read
	private long fetchFileSize(String path) {
		// Any failure, including a null or malformed path, is logged at ERROR and leaves 0. done
		// then treats that 0 as a missing file size and throws.
		long fileSize = 0;
		try {
			Path p = Paths.get(path);
			fileSize = Files.size(p);
		} catch (Exception e) {
			log(LEVEL.ERROR, e.getMessage());
		}
		return fileSize;
	}

	/**
	 * Only the last path element is created; a missing parent makes createDirectory throw.
	 * Synchronization on the class guards the check-then-create step between the threads, each of
	 * which has its own helpers.
	 */
	public void createRootDir(String rootDirPath) throws Exception {
		// An existing directory is left untouched. If Files.notExists cannot determine whether the
		// path exists, it returns false and no directory is created.
		synchronized (ExtractHelper.class) {
			Path dir = Paths.get(rootDirPath);
			if (Files.notExists(dir)) {
				Files.createDirectory(dir);
			}
		}
	}

	public void setRunsOn(String runsOn) {
		this.runsOn = runsOn;
	}

	public String getRunsOn() {
		return this.runsOn;
	}

	public void setExtractorName(String extractorName) {
		this.extractorName = extractorName;
	}

	public String getExtractorName() {
		return this.extractorName;
	}

	public void setExecutable(String executable) {
		this.executable = executable;
	}

	public String getExecutable() {
		return this.executable;
	}

	private boolean isValidDB(ExtractSource source) {
		// Only checks for null, so empty login values pass and the connection attempt itself
		// decides whether they work.
		return source.getConnStr() != null && source.getDbUser() != null && source.getDbPwd() != null
				&& source.getDbRole() != null;
	}

	public void setOciCredentials(GefCredential ociCredentials) {
		this.ociCredentials = ociCredentials;
	}

	public GefCredential getOciCredentials() {
		return ociCredentials;
	}

	public void setAgentRUVersion(String agentRUVersion) {
		this.agentRUVersion = agentRUVersion;
	}

	public String getAgentRUVersion() {
		return this.agentRUVersion;
	}

	public void setSecuredSource(SecuredExtractSource securedSource) {
		this.securedSource = securedSource;
	}

	public SecuredExtractSource getSecuredSource() {
		return this.securedSource;
	}

	public void setLevels(Set<String> levels) {
		this.levels = levels;
	}

	public Set<String> getLevels() {
		return this.levels;
	}

	/**
	 * Result stored in results. It keeps sourceId and fileSize in its own fields, through
	 * overrides of both the getters and the setters.
	 */
	public static class SourceResult extends ExtractResult {

		@Override
		public void setSourceId(String sourceId) {
			this.sourceId = sourceId;
		}

		@Override
		public String getSourceId() {
			return this.sourceId;
		}

		@Override
		public void setFileSize(long fileSize) {
			this.fileSize = fileSize;
		}

		@Override
		public long getFileSize() {
			return this.fileSize;
		}

		private String sourceId;
		private long fileSize;
	}

	public void success(String sourcePath, String destFilename) {
		// Uses the helper's analyticsId. The result has no source id or file size, so done takes
		// the id from the current source and reads the size from sourcePath.
		GEFHelper.ExtractResult res = new GEFHelper.ExtractResult();
		res.setStatus(GEFHelper.STATUS.SUCCESS);
		res.setSourcePath(sourcePath);
		res.setDestName(destFilename);
		res.setAnalyticsId(this.analyticsId);
		done(res);
	}

	@Override
	public void success(String sourcePath, String destFilename, String analyticsId) {
		GEFHelper.ExtractResult res = new GEFHelper.ExtractResult();
		res.setStatus(GEFHelper.STATUS.SUCCESS);
		res.setSourcePath(sourcePath);
		res.setDestName(destFilename);
		res.setAnalyticsId(analyticsId);
		done(res);
	}

	@Override
	public void failure(String errorMsg) {
		// Has no source path. Because the status is FAILURE, done skips the file size check.
		GEFHelper.ExtractResult res = new GEFHelper.ExtractResult();
		res.setStatus(GEFHelper.STATUS.FAILURE);
		res.setMessage(errorMsg);
		res.setAnalyticsId(this.analyticsId);
		done(res);
	}

	public void failure(String errorMsg, String analyticsId) {
		GEFHelper.ExtractResult res = new GEFHelper.ExtractResult();
		res.setStatus(GEFHelper.STATUS.FAILURE);
		res.setMessage(errorMsg);
		res.setAnalyticsId(analyticsId);
		done(res);
	}

	@Override
	public void done(GEFHelper.ExtractResult res) {
		// Copies the fields across. hostName comes from the incoming result, not from this
		// helper's hostName.
		SourceResult srcRes = new SourceResult();
		srcRes.setAnalyticsId(res.getAnalyticsId());
		srcRes.setStatus(res.getStatus());
		srcRes.setSourcePath(res.getSourcePath());
		srcRes.setDestName(res.getDestName());
		srcRes.setMessage(res.getMessage());
		srcRes.setHostName(res.getHostName());
		// An id on the result wins over the source's id. For example, a result id of null with a
		// source id of "S1" resolves to "S1". If both are null, the method throws and nothing is
		// added to results.
		String sourceId = res.getSourceId() == null ? this.getSource().getSourceId() : res.getSourceId();
		if (sourceId == null) {
			throw new IllegalArgumentException("Source Id cannot be null");
		}
		srcRes.setSourceId(sourceId);
		if (STATUS.SUCCESS.equals(res.getStatus())) {
			// A nonzero size on the result is used as is; otherwise the size is read from disk.
			// For example, a 2048-byte file at sourcePath gives 2048. A missing or empty file
			// gives 0 and the throw below, leaving results unchanged.
			long fileSize = res.getFileSize() == 0 ? this.fetchFileSize(res.getSourcePath()) : res.getFileSize();
			if (fileSize == 0) {
				throw new IllegalArgumentException("File Size cannot be 0");
			}
			srcRes.setFileSize(fileSize);
		}
		this.results.add(srcRes);
	}

	public void done(SourceResult res) {
		// Appended without any id or size checks. Java picks this overload whenever the argument's
		// static type is SourceResult.
		this.results.add(res);
	}

	@SuppressWarnings("null")
	private Connection getConnection() throws SQLException {

		// A cached connection is returned without checking whether it is still open.
		Connection conn = source.getConnection();
		if (conn == null && isValidDB(source)) {
			try {
				// Load the JDBC driver
				Class.forName("oracle.jdbc.driver.OracleDriver");
				// The connect string follows the "@", so "host:1521/svc" becomes
				// "jdbc:oracle:thin:@host:1521/svc".
				String url = "jdbc:oracle:thin:@" + source.getConnStr();
				char[] user = source.getDbUser();
				char[] pwd = source.getDbPwd();
				char[] role = source.getDbRole();

				// The role is matched case-insensitively. For example, a user "dbuser" with role
				// "sysdba" logs in as "dbuser as sysdba".
				if ("SYSDBA".equalsIgnoreCase(String.valueOf(role)))
					user = (String.valueOf(user).concat(" as sysdba")).toCharArray();

				Properties props = new Properties();
				props.put("user", String.valueOf(user));
				props.put("password", String.valueOf(pwd));
				// internal_logon is sent with whatever role value is set, not only SYSDBA.
				props.put("internal_logon", String.valueOf(role));
				if (securedSource.isIsSecuredTarget()) {
					// All three trust store values must be non-null and non-empty. If any one is
					// missing, the whole triple is left out and no message is logged.
					if ((securedSource.getTrustStoreLoc() != null) && !securedSource.getTrustStoreLoc().isEmpty()
							&& (securedSource.getTrustStorePw() != null) && !securedSource.getTrustStorePw().isEmpty()
							&& (securedSource.getTrustStoreType() != null)
							&& !securedSource.getTrustStoreType().isEmpty()) {
						props.put("javax.net.ssl.trustStore", securedSource.getTrustStoreLoc());
						props.put("javax.net.ssl.trustStorePassword", securedSource.getTrustStorePw());
						props.put("javax.net.ssl.trustStoreType", securedSource.getTrustStoreType());
					}
					if ((securedSource.getKeyStoreLoc() != null) && !securedSource.getKeyStoreLoc().isEmpty()
							&& (securedSource.getKeyStorePw() != null) && !securedSource.getKeyStorePw().isEmpty()
							&& (securedSource.getKeyStoreType() != null) && !securedSource.getKeyStoreType().isEmpty()) {
						props.put("javax.net.ssl.keyStore", securedSource.getKeyStoreLoc());
						props.put("javax.net.ssl.keyStorePassword", securedSource.getKeyStorePw());
						props.put("javax.net.ssl.keyStoreType", securedSource.getKeyStoreType());
					}
				}

				conn = DriverManager.getConnection(url, props);
				// Tags the session with module GEF and action OPSI. If either call throws, conn is
				// already open but is not cached, and the catch block still returns it.
				conn.setClientInfo("OCSID.MODULE", "GEF");
				conn.setClientInfo("OCSID.ACTION", "OPSI");
				// The 10 is a timeout in seconds. The result is only logged, so even a connection
				// reported as invalid is cached and returned.
				log(LEVEL.INFO, conn.isValid(10) ? "Database connection valid." : "Database connection not valid.");
				source.setConnection(conn);
			} catch (Exception e) {
				log(LEVEL.ERROR,
						"\n Exception in ExtractHelper.getSourceConnection for target: " + source.getTargetName()
								+ e.getMessage());
			}

		}
		return conn;

	}

	@Override
	public void writeFile(String path, String text) {
		log(LEVEL.INFO, "--- start ExtractHelper::writeFile ---");
		Path p = Paths.get(path);
		String csv = text;

		try {
			// getBytes encodes with the platform default charset; a null text fails here and is
			// logged.
			byte[] strToBytes = csv.getBytes();
			// With no options given, Files.write creates the file or truncates an existing one
			// before writing.
			Path p2 = Files.write(p, strToBytes);
			log(LEVEL.INFO, "Wrote to file: " + p2.toString());
		} catch (Exception e) {
			log(LEVEL.ERROR, e.getMessage());
		}

		try {
			log(LEVEL.INFO, "Reading from file...");

			// The file is read back whole after writing, and each of its lines becomes a separate
			// INFO entry in logs.
			for (String read : Files.readAllLines(p)) {
				log(LEVEL.INFO, read);
			}
		} catch (Exception e) {
			log(LEVEL.ERROR, e.getMessage());
		}
		log(LEVEL.INFO, "--- end ExtractHelper::writeFile ---");

	}

}
