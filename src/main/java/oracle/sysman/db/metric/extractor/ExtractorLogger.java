/*
 * Builds a log line from the thread name, an optional prefix and the message, then sends it to as
 * many as three outputs: the console in dev or test mode, the wrapped Logger, and GEFHelper. Each
 * of the last two is skipped when null. With the no-argument constructor all fields stay null, so
 * output only appears on the console in dev or test mode. The logInfo, logDebug and logError
 * shortcuts all route through log with a fixed level.
 */
package oracle.sysman.db.metric.extractor;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExtractorLogger {

    protected String _prefix;
    protected Logger _logger;
    private GEFHelper _gefHelper;

    public ExtractorLogger() {

    }
    
    public ExtractorLogger(String prefex, Logger logger, GEFHelper gefHelper) {
        _prefix = prefex;
        _logger = logger;
        _gefHelper = gefHelper;
    }

    public enum LEVEL {
        INFO("INFO"), DEBUG("DEBUG"), ERROR("ERROR");

        private String value;

        LEVEL(String s) {
            value = s;
        }

        public String value() {
            return value;
        }
    }

    /**
     * Returns "" rather than null, so callers can concatenate it directly.
     */
    public String getLogPrefix() {
        if (_prefix == null) {
            return "";
        }
        return _prefix;
    }

    public void log(LEVEL level, String message, Exception e) {
        StringBuffer sb = new StringBuffer();
        String threadId = Thread.currentThread().getName();
        // For example, thread "worker-3", prefix "DB1" and message "done" give "[worker-3] DB1
        // done".
        sb.append("[" + threadId + "] ");
        if (_prefix != null)
            sb.append(_prefix).append(" ");
        sb.append(message);
        message = sb.toString();

        // A null level prints to the console only in dev or test mode. It is never sent to the
        // Logger or GEFHelper.
        if (level == null) {
            if (ExtractorUtil.isDevMode() || ExtractorUtil.isTestMode())
                System.out.println(message);
            return;
        }

        // Console output in dev and test modes
        if (ExtractorUtil.isDevMode() || ExtractorUtil.isTestMode()) {
            // The level is left-justified to five characters, so INFO prints as "[INFO ]" and
            // ERROR as "[ERROR]".
            System.out.println(String.format("[%1$-5s]", level.value()) + " " + message);
            if (e != null) {
                e.printStackTrace();
            }
        }
        if (_logger != null) {
            switch (level) {
            case DEBUG:
                _logger.fine(message);
                break;
            case INFO:
                _logger.info(message);
                break;
            case ERROR:
                if (e != null) {
                    _logger.log(Level.SEVERE, message, e);
                } else {
                    _logger.severe(message);
                }
                break;
            default:
                break;
            }
        }
        
        if (_gefHelper != null) {
            // Newlines are replaced with spaces only for GEFHelper, so each GEF entry is one line.
            // The Logger still receives the original text.
            String gefMsg = message.replaceAll("\\n", " ");
            switch (level) {
            case DEBUG:
                _gefHelper.log(GEFHelper.LEVEL.DEBUG, gefMsg);
                break;
            case INFO:
                _gefHelper.log(GEFHelper.LEVEL.INFO, gefMsg);
                break;
            case ERROR:
                if (e != null) {
                    // Only the exception message is appended; the stack trace goes to the Logger,
                    // not to GEFHelper.
                    _gefHelper.log(GEFHelper.LEVEL.ERROR, gefMsg + " " + e.getMessage());
                } else {
                    _gefHelper.log(GEFHelper.LEVEL.ERROR, gefMsg);
                }
                break;
            default:
                break;
            }
        }
    }

    public void logInfo(String message) {
        log(LEVEL.INFO, message, (Exception) null);
    }

    public void logDebug(String message) {
        log(LEVEL.DEBUG, message, (Exception) null);
    }

    public void logError(String mesage) {
        logError(mesage, (Exception) null);
    }
    
    public void logError(String message, Exception e) {
        log(LEVEL.ERROR, message, e);
    }
}
