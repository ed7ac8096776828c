package oracle.sysman.ccr.netmgr;

import java.io.File;
import java.io.IOException;

import oracle.sysman.ccr.util.FileSpec;
import oracle.sysman.ccr.util.UplinkPath;

/**
 * This class provides a means for writing messages to the SystemConsole.
 */
public class SystemConsole
{

    private static final String EMLOGGER = "emlogger";

    private static final String BAT_EXT = ".bat";

    // The path to the emlogger executable
    private static String s_loggerExecutable = null;

    // Timeout used when running emlogger
    private static String s_strTimeoutValue = null;

    // Define the list of emlogger arguments
    private final static String FACILITY_QUAL = "-f";
    private final static String LEVEL_QUAL = "-l";
    private final static String MESSAGE_QUAL = "-m";

    // Define the set of logger message levels
    public static String LEVEL_INFO    = "info";
    public static String LEVEL_WARNING = "warning";
    public static String LEVEL_ERROR   = "error";

    // Return values used by logMessage()
    public final static int RET_IOERR = -1;
    public final static int RET_INTERRUPTED = -2; // Interrupted
    public final static int RET_LOGGER_UNKNOWN = -3;
    public final static int RET_SUCCESS = 0; // Successful, no errors
    public final static int RET_MISSING_ARG_VAL = 1; // Missing argument value
    public final static int RET_UNKNOWN_ARG = 2; // Unknown argument
    public final static int RET_MISSING_MSG = 3; // Missing message

    // Initialize the static variables
    static
    {
        // Built once when the class loads; nothing later resets the executable path or the
        // timeout.
        String loggerName = EMLOGGER;
        String osName = System.getProperty("os.name");

        // Windows hosts run the batch wrapper, so "emlogger" becomes "emlogger.bat".
        if (osName.startsWith("Windows"))
        {
            loggerName += BAT_EXT;
        }

        String ohome = System.getProperty("ORACLE_HOME");

        // Without ORACLE_HOME the path stays null and every logMessage call returns
        // RET_LOGGER_UNKNOWN.
        if (ohome != null)// ohome cannot be null for normal ops.
        {
            s_loggerExecutable = FileSpec.catfile(new String[] { ohome, oracle.sysman.ccr.util.UplinkPath.LIB_PATH, loggerName });
        }

        // A computed path whose file does not exist is dropped, so logMessage never tries to
        // launch a missing program.
        if (s_loggerExecutable != null && !new File(s_loggerExecutable).exists())
        {
            s_loggerExecutable = null;
        }
    }

    /*
     * Description: Creates a new emlogger process using the parameter
     * "strLoggerMessage" and writes to system console.
     * 
     * Parameters: String strMsgLevel - Message level
     * 
     * String strLoggerMessage - Message to write to the console
     * 
     * Returns: the exit code of emlogger, RET_IOERR on an I/O error,
     * RET_INTERRUPTED when interrupted, or RET_LOGGER_UNKNOWN when
     * emlogger could not be located.
     */
    public static int logMessage(String strMsgLevel,
            String strLoggerMessage)
    {
        int nRet = 0;
        StringBuffer output = new StringBuffer();
        
        // Build the emlogger command line
        String[] arrCmd = new String[] { s_loggerExecutable, FACILITY_QUAL,
                "daemon", LEVEL_QUAL, strMsgLevel,
                MESSAGE_QUAL, strLoggerMessage };

        // The negative return codes are set here in Java and do not collide with emlogger's own
        // non-negative exit codes.
        if (s_loggerExecutable != null)
        {
            try
            {
                // s_strTimeoutValue is never set in this class, so the process is always started
                // with a null timeout.
                oracle.sysman.ccr.util.Process proc = oracle.sysman.ccr.util.Process.exec(arrCmd, null, null, s_strTimeoutValue);

                // get the return code; the command output is not used.
                int procRetCode = proc.waitFor(output);
                nRet = procRetCode;
            } catch (IOException ioex)
            {
                nRet = RET_IOERR;
            } catch (InterruptedException intrex)
            {
                nRet = RET_INTERRUPTED;
            }
        }
        else
        {
            nRet = RET_LOGGER_UNKNOWN;
        }

        return nRet;
    }
}
