package oracle.sysman.emSDK.core.job;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class CommandHelper
{

    /** * Logger for this class */
    private static Logger s_log = Logger.getLogger(CommandHelper.class);

    /**
     * @param commandParameters -
     * the hash map containing all the command parameters
     * @param paramName -
     * the name of the parameter which needs to be retrieved from the
     * given map
     * @param output -
     * If the parameter is not found or null, the error message is set
     * in this variable and returned as part of the procedure execution
     * @return String - the string value corresponding to the parameterKey as
     * provided in the commandParameters hashmap or null if not found
     */

    public static String getStringParam(Map commandParameters, String paramName, String[] output) {
        // Both lookup and null test happen in one expression; a key that is present but mapped to
        // null is treated the same as a missing key.
        String s = null;
        if ((s = (String) commandParameters.get(paramName)) == null) {
            // Only slot 0 of output is written, so callers must pass an array of at least length
            // one; on success output is left untouched.
            output[0] = "Param " + paramName + " not provided";
        }

        return s;
    }

    /**
     * Unlike the overload above, a missing or null value is not reported; the default is returned
     * silently.
     */
    public static String getStringParam(Map commandParameters, String paramName, String defaultValue) {
        String pvalue = (String) commandParameters.get(paramName);
        if (pvalue == null) {
            return defaultValue;
        }
        return pvalue;
    }

    public static boolean getBooleanParam(Map commandParameters, String paramName, boolean defaultValue) {
        // Any value other than a case-insensitive "true" yields false, so "yes" or "1" read as
        // false even when the default is true.
        return "true".equalsIgnoreCase(getStringParam(commandParameters, paramName, String.valueOf(defaultValue)));
    }

    public static int getIntParam(Map commandParameters, String paramName, int defaultValue) {
        // The default goes through String form so a missing key parses back to the same int, e.g.
        // default 5 becomes "5" and then 5.
        String pvalue = getStringParam(commandParameters, paramName, String.valueOf(defaultValue));
        try {
            return Integer.valueOf(pvalue);
        } catch (NumberFormatException e) {
            // Non-numeric or out-of-range text such as "abc" or "99999999999" falls back to the
            // default instead of failing the command.
            return defaultValue;
        }
    }

    /**
     * Shared zero-length array, so callers never receive null from getStringArrayParam.
     */
    private static final String[] EMPTY_STR_ARRAY = new String[0];

    /**
     * @param commandParameters -
     * the hash map containing all the command parameters
     * @param paramName -
     * the name of the parameter which needs to be retrieved from the
     * given map
     * @param output -
     * If the parameter is not found or emtpy, the error message is set
     * in this variable and returned as part of the procedure execution
     * @return String - the array of string values corresponding to the parameterKey as
     * provided in the commandParameters hashmap or empty string array if not found
     */
    public static String[] getStringArrayParam(HashMap commandParameters, String paramName, String[] output) {
        String[] pvalue = (String[]) commandParameters.get(paramName);
        // An empty array counts as not provided, the same as a missing key.
        if (pvalue == null || pvalue.length == 0) {
            output[0] = "Param " + paramName + " not provided";
            return EMPTY_STR_ARRAY;
        }
        return pvalue;
    }

    public static void writeOutput(CommandManager commandManager, String output) {
        try {
            commandManager.writeOutput(output);
        } catch (SQLException e) {
            // A failed output write is swallowed, so callers cannot tell whether their output was
            // recorded.
            if (s_log.isFinestEnabled()) {
                s_log.finest("Ignore SQLException", e);
            }
        }
    }


    public static String substituteTargetProperty(CommandManager manager, String value, Target target)
        throws RemoteOperationException {
        // Only the oracle.sysman.emdrep.jobs implementation can resolve target properties; any
        // other manager gets an incident logged before the exception is thrown.
        if (!(manager instanceof oracle.sysman.emdrep.jobs.CommandManager)) {
            //this method in the base (non-implementation) is not implemented
            RemoteOperationException e = new RemoteOperationException
                ("Operation not supported for non Job System Command Manager implementations.");
            manager.getSupportLogger().incident("EM-00186", e);
            throw e;        //local operation does not have the implementation we want
        }
        oracle.sysman.emdrep.jobs.CommandManager managerImpl = (oracle.sysman.emdrep.jobs.CommandManager) manager;
        return managerImpl.substituteTargetProperty(value, target);
    }
}
