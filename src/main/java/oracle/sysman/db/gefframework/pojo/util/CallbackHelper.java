/*
 * Holds the inputs of one callback run: ids, repository connection, action and a data map, all set
 * by the caller and read through the interface getters. The callback writes log entries into a
 * list and reports one CallbackResult through done, which checks it before storing it.
 */
package oracle.sysman.db.gefframework.pojo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackHelper;

public class CallbackHelper implements GEFCallbackHelper {

    private String emId;
    private String analyticsId;
    private Connection reposConn;
    /**
     * Kept by reference as set; null until setDataForCallback is called.
     */
    private Map<String, Object> dataForCallback;
    /**
     * Null until done() accepts a result; each accepted call replaces the one before.
     */
    private CallbackResult result;
    private String action;
    private String executable;
    private List<Log> logs = new ArrayList<>();
    private static final String CALLBACK_RESULT_NULL_MSG = "Callback Result must not be null";
    private static final String ERROR_MESSAGE_NULL_MSG = "Error message must not be null";

    public void setEMId(String emId) {
        this.emId = emId;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public void setConnection(Connection reposConn) {
        this.reposConn = reposConn;
    }

    public void setDataForCallback(Map<String, Object> dataForCallback) {
        this.dataForCallback = dataForCallback;
    }

    public List<Log> getLogs() {
        return logs;
    }

    public void setExecutable(String executable) {
        this.executable = executable;
    }

    public String getExecutable() {
        return executable;
    }

    /**
     * Sets the value that getAction returns.
     */
    public void seAction(String action) {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }

    public String getEmId() {
        return emId;
    }

    @Override
    public String getAnalyticsId() {
        return analyticsId;
    }

    @Override
    public Connection getConnection() throws SQLException {
        return reposConn;
    }

    @Override
    public void log(LEVEL level, String message) {
        Log log = new Log(level, message);
        logs.add(log);
    }

    @Override
    public Map<String, Object> getDataForCallback() {
        return dataForCallback;
    }

    @Override
    public void done(CallbackResult result) {
        if (result == null) {
            Log log = new Log(LEVEL.ERROR, CALLBACK_RESULT_NULL_MSG);
            logs.add(log);
            throw new NullPointerException(CALLBACK_RESULT_NULL_MSG);
        }
        else if (result.getCallbackStatus() == CallbackStatus.ERROR
                && result.getMessage() == null) {
            Log log = new Log(LEVEL.ERROR, ERROR_MESSAGE_NULL_MSG);
            logs.add(log);
            throw new NullPointerException(ERROR_MESSAGE_NULL_MSG);
        }
        this.result = result;
    }

    public CallbackResult getCallbackResult() {
        return this.result;
    }

    /**
     * Entries cannot be changed after they are built; the timestamp is taken at construction.
     */
    public static class Log {
        private LEVEL level;
        private String message;
        private Timestamp timestamp;

        public Log(LEVEL level, String message) {
            this.level = level;
            this.message = message;
            this.timestamp = Timestamp.from(Instant.now());
        }

        public LEVEL getLevel() {
            return level;
        }

        public String getMessage() {
            return message;
        }

        public Timestamp getTimestamp() {
            return timestamp;
        }
    }
}
