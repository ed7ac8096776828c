/*
 * Collects the inputs and outcomes of one extraction run. The caller fills in identifiers, the
 * root directory, the host, custom parameters and an ExtractSource that describes the target and
 * its database credentials. Extraction code reads these through getters, gets a source database
 * connection that is opened on first need and cached on the source, and writes log entries into an
 * in-memory list. Outcomes go through success or failure into done(ExtractResult), which turns
 * each one into a SourceResult in a results list. The caller reads both lists afterwards.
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
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFHelper;

public class ExtractHelper implements GEFHelper {

    private String analyticsId;
    private String EMId;
    /**
     * Starts as an empty ExtractSource, so the delegating getters, log() and done() work before
     * setSource is called; they read null fields until the source is filled in.
     */
    private ExtractSource source = new ExtractSource();
    private String rootDir;
    /**
     * Append-only during a run; getLogs returns this same list object, not a copy.
     */
    private List<Log> logs = new ArrayList<>();
    /**
     * Filled only by the done overloads; getResults returns this same list object.
     */
    private List<SourceResult> results = new ArrayList<>();
    private String hostName;
    /**
     * One value per name: a repeated setCustomParam overwrites the earlier value, and an unknown
     * name reads back as null.
     */
    private Map<String, String> customParams = new HashMap<>();
    private String runsOn;
    private String extractorName;
    private String executable;

    @Override
    public String getAnalyticsId() {
        return analyticsId;
    }

    @Override
    public String getEMId() {
        return EMId;
    }

    public java.sql.Timestamp getLastExtractTime() {
        return source.getLastExtractTime();
    }

    @Override
    public String getRootDir() {
        return rootDir;
    }

    @Override
    public Connection getSourceConnection() throws SQLException {
        // Returns the connection cached on the current source, or opens one from its credentials;
        // see getConnection for when null comes back.
        return getConnection();
    }

    public void setSourceConnection(Connection conn) {
        source.setConnection(conn);
    }

    public String getTargetGuid() {
        return source.getTargetGuid();
    }

    public String getTargetName() {
        return source.getTargetName();
    }

    public String getTargetType() {
        return source.getTargetType();
    }

    public void log(LEVEL level, String message) {
        Log log = new Log(level, message);
        // Tags the entry with the current source's id, which stays null if no source id has been
        // set.
        log.setSourceId(getSource().getSourceId());
        logs.add(log);
    }

    /**
     * Unlike the two-argument form, the caller supplies both the timestamp and the source id, so
     * the entry need not belong to the current source.
     */
    public void log(LEVEL level, String message, Timestamp ts, String sourceId) {
        Log log = new Log(level, message, ts, sourceId);
        logs.add(log);
    }

    public void setSource(ExtractSource source) {
        this.source = source;
    }

    public ExtractSource getSource() {
        return this.source;
    }

    public List<Log> getLogs() {
        return logs;
    }

    public List<SourceResult> getResults() {
        return results;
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
        return hostName;
    }

    public void setCustomParam(String paramName, String paramValue) {
        this.customParams.put(paramName, paramValue);

    }

    public String getCustomParam(String paramName) {
        return this.customParams.get(paramName);
    }

    /**
     * Returns 0 instead of throwing when the size can't be read, for example when the file is
     * missing, and logs the error; done() then rejects that 0 for a successful result.
     */
    private long fetchFileSize(String path) {
        long fileSize = 0;
        try {
            Path p = Paths.get(path);
            fileSize = Files.size(p);
        }
        catch (Exception e) {
            log(LEVEL.ERROR, e.getMessage());
        }
        return fileSize;
    }

    /**
     * Creates only the last path element, so Files.createDirectory throws if the parent is
     * missing. An existing path of any kind, including a plain file, is left alone.
     */
    public void createRootDir(String rootDirPath) throws Exception {
        Path dir = Paths.get(rootDirPath);
        if (Files.notExists(dir)) {
            Files.createDirectory(dir);
        }
    }

    public void setRunsOn(String runsOn) {
        this.runsOn = runsOn;
    }

    public String getRunsOn() {
        return runsOn;
    }

    public void setExtractorName(String extractorName) {
        this.extractorName = extractorName;
    }

    public String getExtractorName() {
        return extractorName;
    }

    public void setExecutable(String executable) {
        this.executable = executable;
    }

    public String getExecutable() {
        return executable;
    }

    /**
     * Checks only that all four credentials are non-null; an empty array or string still passes.
     */
    private boolean isValidDB(ExtractSource source) {
        return source.getConnStr() != null && source.getDbUser() != null
                && source.getDbPwd() != null && source.getDbRole() != null;
    }

    /**
     * Log entry kept by ExtractHelper; the sourceId field links it to the ExtractSource it was
     * logged for.
     */
    public static class Log {
        private LEVEL level;
        private String message;
        private Timestamp timestamp;
        private String sourceId;

        public Log(LEVEL level, String message) {
            this.level = level;
            this.message = message;
            // The timestamp is taken when the entry is built; sourceId stays null until
            // setSourceId is called.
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
            return timestamp;
        }

        public void setLevel(LEVEL level) {
            this.level = level;
        }

        public LEVEL getLevel() {
            return level;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceId() {
            return this.sourceId;
        }
    }

    /**
     * Uses the helper's own analyticsId. The source id and file size are not set here; done()
     * fills them in.
     */
    public void success(String sourcePath, String destFilename) {

        ExtractResult res = new ExtractResult();

        res.setStatus(STATUS.SUCCESS);
        res.setSourcePath(sourcePath);
        res.setDestName(destFilename);
        res.setAnalyticsId(this.analyticsId);

        done(res);
    }

    @Override
    public void success(String sourcePath, String destFilename, String analyticsId) {

        ExtractResult res = new ExtractResult();

        res.setStatus(STATUS.SUCCESS);
        res.setSourcePath(sourcePath);
        res.setDestName(destFilename);
        res.setAnalyticsId(analyticsId);

        done(res);
    }

    @Override
    public void failure(String errorMsg) {

        ExtractResult res = new ExtractResult();

        res.setStatus(STATUS.FAILURE);
        res.setMessage(errorMsg);
        res.setAnalyticsId(this.analyticsId);

        done(res);
    }

    public void failure(String errorMsg, String analyticsId) {

        ExtractResult res = new ExtractResult();

        res.setStatus(STATUS.FAILURE);
        res.setMessage(errorMsg);
        res.setAnalyticsId(analyticsId);

        done(res);
    }

    @Override
    public void done(ExtractResult res) {
        SourceResult srcRes = new SourceResult();

        srcRes.setAnalyticsId(res.getAnalyticsId());
        srcRes.setStatus(res.getStatus());
        srcRes.setSourcePath(res.getSourcePath());
        srcRes.setDestName(res.getDestName());
        srcRes.setMessage(res.getMessage());
        srcRes.setHostName(res.getHostName());

        // The result's own source id wins, and the current source's id is the fallback. For
        // example, a result with no id while the source holds "S1" is recorded under "S1"; if both
        // are null the call throws.
        String sourceId = res.getSourceId() == null ? getSource().getSourceId() : res.getSourceId();
        if (sourceId == null) {
            throw new IllegalArgumentException("Source Id cannot be null");
        }
        srcRes.setSourceId(sourceId);

        // A non-zero size on the result is used as given. Otherwise the file at the source path is
        // measured: a 2048-byte file gives 2048, while a missing file gives 0, which throws.
        if (STATUS.SUCCESS.equals(res.getStatus())) {
            long fileSize = res.getFileSize() == 0 ? fetchFileSize(res.getSourcePath())
                    : res.getFileSize();
            if (fileSize == 0) {
                throw new IllegalArgumentException("File Size cannot be 0");
            }
            srcRes.setFileSize(fileSize);
        }

        results.add(srcRes);
    }

    /**
     * Appends as given, without the source-id and file-size checks of done(ExtractResult).
     */
    public void done(SourceResult res) {
        results.add(res);
    }

    /**
     * Reuses the source's connection when one is set. A new one is opened only when none is cached
     * and all four credentials are present. Otherwise null is returned, as it also is after a
     * missing driver class.
     */
    private Connection getConnection() throws SQLException {
        Connection conn = source.getConnection();
        //-- establish a new connection, if no active connection found
        if (conn == null && isValidDB(source)) {
            try {
                // A missing driver class is only logged and leads to a null return; SQLException
                // from opening or configuring the connection passes to the caller.
                Class.forName("oracle.jdbc.driver.OracleDriver");
                // The JDBC thin-driver URL is built by prefixing the stored connect string, so
                // connStr must be in a form that driver accepts after the "@".
                String url = "jdbc:oracle:thin:@" + source.getConnStr();
                char[] user = source.getDbUser();
                char[] pwd = source.getDbPwd();
                char[] role = source.getDbRole();

                // Only the role SYSDBA, in any letter case, changes the login: user "u1" becomes
                // "u1 as sysdba". Any other role leaves the user name as it is.
                if ("SYSDBA".equalsIgnoreCase(String.valueOf(role))) {
                    user = String.valueOf(user).concat(" as sysdba").toCharArray();
                }
                conn = DriverManager.getConnection(url, String.valueOf(user), String.valueOf(pwd));
                // Sets the connection's client module and action to fixed values via JDBC client
                // info.
                conn.setClientInfo("OCSID.MODULE", "GEF");
                conn.setClientInfo("OCSID.ACTION", "OPSI");
                // Cached on the source so later calls return this same connection instead of
                // opening another.
                source.setConnection(conn);

            }
            catch (ClassNotFoundException e) {
                log(LEVEL.ERROR, "\n Error in getSourceConnection: " + e.getMessage());
            }
        }
        return conn;
    }

    /**
     * Writes the text to the path, replacing any existing content (Files.write's default options),
     * then reads the file back and logs each line at INFO. Errors from either step are logged, not
     * thrown.
     */
    @Override
    public void writeFile(String path, String text) {
        log(LEVEL.INFO, "--- start ExtractHelper::writeFile ---");
        Path p = Paths.get(path);
        String csv = text;
        try {
            // Encodes with the platform default charset, so the bytes on disk depend on the JVM's
            // settings.
            byte[] strToBytes = csv.getBytes();
            Path p2 = Files.write(p, strToBytes);
            log(LEVEL.INFO, "Wrote to file: " + p2.toString());
        }
        catch (Exception e) {
            log(LEVEL.ERROR, e.getMessage());
        }

        // Runs even when the write failed; in that case the read usually fails too and adds a
        // second error entry.
        try {
            log(LEVEL.INFO, "Reading from file...");
            List<String> readList = Files.readAllLines(p);
            for (String read : readList) {
                log(LEVEL.INFO, read);
            }

        }
        catch (Exception e) {
            log(LEVEL.ERROR, e.getMessage());
        }
        log(LEVEL.INFO, "--- end ExtractHelper::writeFile ---");
    }

    /**
     * Keeps sourceId and fileSize in its own fields by overriding the ExtractResult accessors;
     * done() fills both in.
     */
    public static class SourceResult extends ExtractResult {
        private String sourceId;
        private long fileSize;

        public SourceResult() {
        }

        @Override
        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        @Override
        public String getSourceId() {
            return sourceId;
        }

        @Override
        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        @Override
        public long getFileSize() {
            return fileSize;
        }
    }

    /**
     * Describes one extraction target: its identifiers, last extract time, connect string and
     * credentials, plus the connection that getConnection caches.
     */
    public static class ExtractSource {
        private String targetName;
        private String targetType;
        private String targetGuid;
        private String sourceId;
        private Timestamp lastExtractTime;
        private String connStr;
        /**
         * The credential setters keep the caller's arrays by reference.
         */
        private char[] dbUser;
        private char[] dbPwd;
        private char[] dbRole;
        /**
         * Null until setConnection, whether called directly or by ExtractHelper.getConnection
         * after opening one.
         */
        private Connection connection;

        public ExtractSource() {

        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetGuid(String targetGuid) {
            this.targetGuid = targetGuid;
        }

        public String getTargetGuid() {
            return targetGuid;
        }

        public void setLastExtractTime(Timestamp lastExtractTime) {
            this.lastExtractTime = lastExtractTime;
        }

        public Timestamp getLastExtractTime() {
            return lastExtractTime;
        }

        public void setConnStr(String connStr) {
            this.connStr = connStr;
        }

        public String getConnStr() {
            return connStr;
        }

        public void setDbUser(char[] dbUser) {
            this.dbUser = dbUser;
        }

        public char[] getDbUser() {
            return dbUser;
        }

        public void setDbPwd(char[] dbPwd) {
            this.dbPwd = dbPwd;
        }

        public char[] getDbPwd() {
            return dbPwd;
        }

        public void setDbRole(char[] dbRole) {
            this.dbRole = dbRole;
        }

        public char[] getDbRole() {
            return dbRole;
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
            return sourceId;
        }
    }
}
