package oracle.sysman.emdrep.jobs.commands;

import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emdrep.jobs.CommandManager;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Static helpers for job step commands: reading parameters, writing output and errors, and
 * substituting the special and target placeholders in command text.
 */
public class CommandHelper
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");

    public final static String MISSING_CREDENTIALS = "Missing credentials (username or password)";

    /**
     * Shares the same array object as CommandManager.TGT_PARAMS, so it is not a copy.
     */
    public static final String[] TGT_PARAMS = CommandManager.TGT_PARAMS;

    /**
     * Returns the parameter as a string.
     */
    public static String getStringParam(Map commandParameters, String paramName, String outParam[])
    {
        String param = oracle.sysman.emSDK.core.job.CommandHelper.getStringParam(commandParameters, paramName, outParam);
        
        return param;
    }

    public static String getStringParam(Map commandParameters, String paramName, String defaultValue)
    {
        return oracle.sysman.emSDK.core.job.CommandHelper.getStringParam(commandParameters, paramName, defaultValue);
    }

    public static boolean getBooleanParam(Map commandParameters, String paramName, boolean defaultValue)
    {
        return oracle.sysman.emSDK.core.job.CommandHelper.getBooleanParam(commandParameters, paramName, defaultValue);
    }

    public static int getIntParam(HashMap commandParameters, String paramName, int defaultValue)
    {
        return oracle.sysman.emSDK.core.job.CommandHelper.getIntParam(commandParameters, paramName, defaultValue);
    }

    static final int EMPTY_INT_ARRAY[] = new int[0];
    static final String EMPTY_STR_ARRAY[] = new String[0];

    /**
     * Splits on commas. A backslash before a comma escapes it, so the comma is kept in the value.
     * Each token is trimmed before it is joined. Example: "a\\,b, c" gives ["a,b", "c"].
     */
    private static String[] stringToArray(String p_param)
    {
        // Replace any occurrence of '\,,' with '\, ,'
        // In other words, escaping a comma should have no affect on the argument.
        int index = p_param.indexOf("\\,,");
        int position = 0;

        // The pair "\\,," would otherwise become a single delimiter run that StringTokenizer
        // collapses, and the escaped comma would swallow the next, empty field. Inserting a space
        // keeps a separate token, which trims to "".
        while (index != -1)
        {
            // Replace '\,,' with '\, ,'
            p_param = p_param.substring(0, index + 2) + " ," + p_param.substring(index + 3);
            position = index;
            // The search restarts at the old index, and the inserted space means the same position
            // cannot match again, so the loop ends.
            index = p_param.indexOf("\\,,", position);
        }

        final StringTokenizer stok = new StringTokenizer(p_param, ",");
        final Vector <String> v = new Vector <String> ();

        String tempStr = "";
        String token = "";

        while (stok.hasMoreTokens())
        {
            token = stok.nextToken()
                        .trim();
            // A token that ends in a backslash had its comma escaped. The part before the
            // backslash is carried over and joined with the next token.
            if (token.endsWith("\\"))
            {
                tempStr += token.substring(0, token.length() - 1) + ',';
            }
            else
            {
                tempStr += token;
                v.addElement(tempStr);
                tempStr = "";
            }
        }
        return v.toArray(new String[v.size()]);
    }

    /**
     * Returns the parameter as a string array.
     */
    public static String[] getStringArrayParam(HashMap commandParameters, String paramName, String outParam[])
    {
        return oracle.sysman.emSDK.core.job.CommandHelper.getStringArrayParam(commandParameters, paramName, outParam);
    }

    /**
     * Returns the parameter as an int array. A missing parameter, or any value
     * that is not an integer, gives an empty array and an error message in outParam.
     */
    public static int[] getIntArrayParam(HashMap commandParameters, String paramName, String outParam[])
    {
        final StringBuffer errStr = new StringBuffer();
        // The value for this key is expected to be a String[]. Any other type throws
        // ClassCastException.
        final String pvalue[] = (String[]) commandParameters.get(paramName);

        if (pvalue == null || pvalue.length == 0)
        {
            outParam[0] = "Param " + paramName + " not provided";
            return EMPTY_INT_ARRAY;
        }

        final int[] ret = new int[pvalue.length];

        for (int i = 0; i < ret.length; i++)
        {
            try
            {
                ret[i] = Integer.parseInt(pvalue[i]);
            }
            catch (NumberFormatException ne)
            {
                if (errStr.length() > 0)
                {
                    errStr.append(", ");
                }
                errStr.append(Integer.toString(i));
            }
        }

        if (errStr.length() > 0)
        {
            outParam[0] = "Integer param values @(" + errStr.toString() + ") couldn't be converted";
            return EMPTY_INT_ARRAY;
        }

        return ret;
    }

    /**
     * Converts a comma separated list of integers into int[].
     * Returns an empty array if the parameter does not exist.
     */
    public static int[] getParamAsIntArray(HashMap commandParameters, String paramName) throws NumberFormatException
    {
        String param = (String) commandParameters.get(paramName);
        if (param == null)
        {
            return EMPTY_INT_ARRAY;
        }

        StringTokenizer stok = new StringTokenizer(param, ",");
        Vector <Integer> v = new Vector <Integer> ();

        while (stok.hasMoreTokens())
        {
            v.addElement(new Integer(stok.nextToken()));
        }

        int[] ret = new int[v.size()];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = v.elementAt(i)
                      .intValue();
        }

        return ret;
    }

    /**
     * Converts a comma separated list of strings into String[].
     *
     * Returns an empty array if the parameter does not exist.
     */
    public static String[] getParamAsStringArray(Map commandParameters, String paramName)
    {
        final String param = (String) commandParameters.get(paramName);
        if (param == null)
        {
            return EMPTY_STR_ARRAY;
        }

        return stringToArray(param);
    }

    /**
     * Write a string to the job output.
     */
    public static void writeOutput(oracle.sysman.emSDK.job.CommandManager m, String s)
    {
        try
        {
            m.writeOutput(s);
        }
        catch (SQLException e)
        {
            s_log.warn("Error writing job output", e);
        }
    }

    public static void writeError(oracle.sysman.emSDK.job.CommandManager m, String s)
    {
        writeError(m, s, null);
    }

    /**
     * Write a string to the job error.
     */
    public static void writeError(oracle.sysman.emSDK.job.CommandManager m, String s, Throwable ex)
    {
        String errorMsg = s;
        if (ex != null)
        {
            String exceptionMessage = ex.getMessage();
            if (exceptionMessage == null)
                exceptionMessage = "(" + ex.getClass()
                                           .getName() + ")";
            else
                exceptionMessage = exceptionMessage + "(" + ex.getClass()
                                                               .getName() + ")";
            if (errorMsg == null)
                errorMsg = "[" + exceptionMessage + "]";
            else
                errorMsg = errorMsg + "[" + exceptionMessage + "]";
        }

        s_log.warn(errorMsg, ex);
        try
        {
            Writer ew = m.getErrorWriter(m.getContextConnection());
            if (ew != null)
            {
                // Stuff the error both into the job tables and the log file.
                ew.write(errorMsg + "\n");
                ew.flush();
            }
        }
        catch (Exception e)
        {
            s_log.warn("Error writing job error ", e);
        }
    }

    /**
     * Publishes the names and types of the step targets as job parameters, so that
     * other steps can use them. Entry i of targetNameParams and targetTypeParams names
     * the parameter for the name and type of target i. A null array, a missing entry
     * or a null entry publishes nothing for that target.
     */
    public static void setTargetOutParameters(oracle.sysman.emSDK.job.CommandManager manager,
                                              String[] targetNameParams,
                                              String[] targetTypeParams) throws SQLException
    {
        // Target parameters are matched to step targets by position. Extra parameter names beyond
        // the number of step targets are ignored.
        final Target[] tgts = manager.getStepTargets();
        ArrayList <Parameter> paramsList = new ArrayList <Parameter> ();
        for (int i = 0; i < tgts.length; i++)
        {
            if (targetNameParams != null && i < targetNameParams.length)
            {
                // Param TargetName
                String tgtNameParam = targetNameParams[i];
                if (tgtNameParam != null)
                {
                    Parameter p = new Parameter(tgtNameParam, tgts[i].getName());
                    paramsList.add(p);
                }
            }

            // Param TargetType
            if (targetTypeParams != null && i < targetTypeParams.length)
            {
                String tgtTypeParam = targetTypeParams[i];
                if (tgtTypeParam != null)
                {
                    Parameter p = new Parameter(tgtTypeParam, tgts[i].getType());
                    paramsList.add(p);
                }
            }
        }
        Parameter p[] = paramsList.toArray(new Parameter[paramsList.size()]);
        // This is called even when the list is empty, so addJobParams may receive a zero-length
        // array.
        manager.addJobParams(manager.getContextConnection(), p);
    }

    /**
     * A version of setTargetOutParameters() that takes a HashMap commandParameters
     * as input. The name of keys in this HashMap are fixed to be targetNameOutParam
     * and targetTypeOutParam
     * @param manager The CommandManager on which the info will be set
     * @param commandParameters The set of target parameters
     * @throws SQLException
     */

    public static void setTargetOutParameters(oracle.sysman.emSDK.job.CommandManager manager,
                                              HashMap commandParameters) throws SQLException
    {
        final String TARGET_NAME_PARAM = "targetNameOutParam";
        final String TARGET_TYPE_PARAM = "targetTypeOutParam";

        String[] targetNameParams = null;
        String[] targetTypeParams = null;

        //Get target name and type. They are optional, i.e. may be missing or null. If the name
        //parameter is not missing, then set the targetNameParams with a String array with one
        //element and do the same for type.

        String targetNameParam = (String) commandParameters.get(TARGET_NAME_PARAM);
        if (targetNameParam != null)
            targetNameParams = new String[] { targetNameParam };

        String targetTypeParam = (String) commandParameters.get(TARGET_TYPE_PARAM);
        if (targetTypeParam != null)
            targetTypeParams = new String[] { targetTypeParam };

        setTargetOutParameters(manager, targetNameParams, targetTypeParams);
    }

    public static String replaceString(String s,
                                       String pattern,
                                       String replacement)
    {
        return CommandManager.replaceString(s, pattern, replacement);
    }

    /**
     * This method gets the target instance property value stored in the
     * repository corresponding to the property name, and target name + type.
     * The associated 'oracle_emd' agent has to be the same
     *
     *  returns null if no property is found
     */
    @Deprecated
    public static String getTargetInstanceProperty(Connection conn,
                                                   String propertyName,
                                                   String targetName,
                                                   String targetType) throws SQLException
    {
        final String SQL = "SELECT property_value " +
                           " FROM   MGMT_TARGET_PROPERTIES p, MGMT_TARGETS t1, " +
                           "        MGMT_TARGETS t2 " +
                           " WHERE  t1.target_name=?" +
                           " AND    t1.target_type=?" +
                           " AND    t1.emd_url=t2.emd_url" +
                           " AND    t2.target_type='oracle_emd'" +
                           " AND    t2.target_guid=p.target_guid" +
                           " AND    p.property_name=?";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        String value = null;
        try
        {
            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, propertyName);

            rs = stmt.executeQuery();
            if (rs.next())
            {
                value = rs.getString(1);
            }

            if (s_log.isInfoEnabled())
                s_log.info("Returning " + value + " for target instance property " + propertyName);
            return value;
        }
        finally
        {
            // This runs on both a normal return and an exception, so the statement and result set
            // are always closed.
            JDBCUtil.close(stmt, rs);
        }
    }

    //
    // Special parameters.
    //
    /**
     * Returns the emd_root (the OracleHome property) of the agent monitoring the given target.
     * 
     * @param targetName
     * @param targetType
     */
    private static String getEmdRoot(Connection conn, String targetName, String targetType) throws SQLException
    {
        return getTargetInstanceProperty(conn, "OracleHome", targetName, targetType);
    }

    /**
     * The PerlBin property of the agent wins. Without it, the path is built from emd_root.
     */
    private static String computePerlBin(Connection conn, String targetName, String targetType, String emd_root) throws SQLException
    {
        // Check the agent's target instance properties.

        String perlBin = getTargetInstanceProperty(conn, "PerlBin", targetName, targetType);

        // if no property exists, infer the perlbin parameter from the emd_root value
        return perlBin == null ? getPerlBin(emd_root) : perlBin;
    }

    /**
     * Not called by the shown code.
     */
    private static String computeEmdState(Connection conn, String targetName, String targetType, String emd_root) throws SQLException
    {
        // Check the agent's target instance properties.

        String emdState = getTargetInstanceProperty(conn, "AgentState", targetName, targetType);

        // if no property exists, infer the emd_state parameter from the emd_root value
        return emdState == null ? getAgentState(emd_root) : emdState;
    }

    private static final String OMS_ROOT_NAME = "oms_root";
    private static final String EMD_ROOT = "%emd_root%";
    private static final String EMD_STATE = "%emd_state%";
    private static final String PERL_BIN = "%perlbin%";
    private static final String OMS_ROOT = "%oms_root%";
    /**
     * Windows line endings are normalized to "\n" before the placeholders are searched for.
     */
    private static final String s_CRLF = "\r\n";
    private static final String JOB_DEFAULT_SHELL = "%job_default_shell%";

    /**
     * returns the string with instances of '%emd_root%' replaced by the agent's emd_root value
     * and '%perlbin%' with the agent's perl path.
     */
    public static String replaceSpecialParams(oracle.sysman.emSDK.job.CommandManager manager,
                                              String s,
                                              String targetName,
                                              String targetType) throws SQLException
    {
        // Check first whether there are properties to replace
        s = s.replaceAll(s_CRLF, "\n");
        if (s.indexOf(EMD_ROOT) < 0 &&
            s.indexOf(PERL_BIN) < 0)
            return s;
        
        // look up the 'emd_root' and 'perlbin' values, and put them in to the command string.
        Connection c = manager.getContextConnection();

        String emd_root = getEmdRoot(c, targetName, targetType);
        String perlBin = computePerlBin(c, targetName, targetType, emd_root);

        s = replaceString(s, EMD_ROOT, emd_root);
        s = replaceString(s, PERL_BIN, perlBin);

        return s;
    }

    /**
     * returns the string with instances of '%job_default_shell%' replaced by the default shell
     * depending on the OS on which the target is running on.
     */
    public static String replaceDefaultShell(oracle.sysman.emSDK.job.CommandManager manager,
                                             String s,
                                             String targetAgentName,
                                             String targetType,
                                             List args) throws SQLException
    {
        // The text must be exactly "%job_default_shell%". Anything else that contains it is
        // rejected with a SQLException. On success, args is rewritten to the shell flag followed
        // by the joined original arguments.
        if (s.indexOf(JOB_DEFAULT_SHELL) < 0)
            return s;

        // the only valid command is '%job_default_shell%'
        if (!s.equals(JOB_DEFAULT_SHELL))
            throw new SQLException("'" + s + "' is an invalid command : not supported.");

        Connection c = manager.getContextConnection();

        // for the given targetAgentName and targetType, get the OS info, so that we know the host's OS type
        String jobDefaultShell = getDefaultShell(c, targetAgentName, targetType, args);

        if (jobDefaultShell != null)
        {
            s = replaceString(s, JOB_DEFAULT_SHELL, jobDefaultShell);
        }

        return s;
    }

    /**
     * The OS comes from the host target named by the target's host_name. Missing OS data is a
     * SQLException. An OS value starting with "win" (any case) selects cmd /c, and anything else
     * selects /bin/sh -c.
     */
    private static String getDefaultShell(Connection conn, String targetName, String targetType, List args) throws SQLException
    {
        final String SQL = "select property_value " +
                           " from mgmt_targets t, mgmt_target_properties p " +
                           " where t.target_name = (select host_name from mgmt_targets " +
                           "                                        where target_name=? and target_type=?) " +
                           " and t.target_guid = p.target_guid " +
                           " and p.property_name = 'OS'";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            rs = stmt.executeQuery();

            String osType = null;

            if (rs.next())
                osType = rs.getString(1);
            else
                throw new SQLException("No records found for the OS information for target " + targetName);

            // The arguments are joined with single spaces into one string for the shell flag. The
            // caller's list is cleared and refilled in place, for example [ls, -l] becomes [-c,
            // "ls -l"].
            int sz = (args == null ? 0 : args.size());
            StringBuffer argsBuf = null;
            String combinedArgs = null;

            if (sz > 0)
            {
                argsBuf = new StringBuffer();

                argsBuf.append((String) args.get(0));
                for (int i = 1; i < sz; i++)
                {
                    argsBuf.append(" ");
                    argsBuf.append((String) args.get(i));
                }
                combinedArgs = argsBuf.toString();

                //Because we are done with the same, clear it
                //Actually the combinedArgs now replaces this List.
                args.clear();

            }
            String shell = null;
            String shellFlag = null;
            if (osType != null && osType.toLowerCase()
                                        .startsWith("win"))
            {
                shell = "cmd";
                shellFlag = "/c";
            }
            else
            {
                shell = "/bin/sh";
                shellFlag = "-c";
            }

            // A null or empty args list is left as it is, with no flag added.
            if (args != null && combinedArgs != null)
            {
                args.add(shellFlag);
                args.add(combinedArgs);
            }

            return shell;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * returns the string with instances of '%<prop>%' replaced by the target's property value 
     */
    public static String replaceTargetParams(oracle.sysman.emSDK.job.CommandManager mgr,
                                             String text,
                                             String targetName,
                                             String targetType) throws SQLException
    {
        text = text.replaceAll(s_CRLF, "\n");
        // The manager passed in must be the CommandManager implementation, or this cast throws
        // ClassCastException.
        CommandManager mgrImpl = (CommandManager) mgr;
        text = mgrImpl.replaceTargetProperties(text, targetName, targetType);
        return text;
    }

    private static String getAgentState(String emdRoot)
    {
        return emdRoot;
    }

    private static String getPerlBin(String emdRoot)
    {
        // Derive the perl path from the emd root, using the separator style of the path
        if (emdRoot == null)
            return null;
        return emdRoot + (emdRoot.startsWith("/") ? "/perl/bin" : "\\perl\\bin");
    }

    public static String replaceSpecialOmsParams(String commandName)
    {

        if (commandName == null)
            return null;

        // No properties to replace
        if (commandName.indexOf(OMS_ROOT) < 0)
            return commandName;

        // the OMS root is taken from the ORACLE_HOME system property
        String oms_root = System.getProperty("ORACLE_HOME");

        commandName = replaceString(commandName, OMS_ROOT, oms_root);

        return commandName;
    }

    /**
     * returns the emd_root, perlbin and oms_root parameters for the agent of the given target.
     */
    public static Parameter[] collectSpecialParams(Connection conn,
                                                   String targetName,
                                                   String targetType) throws SQLException
    {
        String emd_root = getEmdRoot(conn, targetName, targetType);
        String perlBin = computePerlBin(conn, targetName, targetType, emd_root);

        // The order is fixed: emd_root, perlbin, then oms_root.
        Parameter[] params = new Parameter[3];
        params[0] = new Parameter("emd_root", emd_root);
        params[1] = new Parameter("perlbin", perlBin);
        params[2] = new Parameter(OMS_ROOT_NAME, replaceSpecialOmsParams(OMS_ROOT));

        return params;
    }

    private static Map <String, Integer> s_validStatuses = null;
    private static Map <String, Integer> s_exitCodes = null;
    /**
     * Lazily reads the public static final int fields of CommandExecutor. Names starting with
     * COMMAND_ become statuses, and all others become exit codes. Fields that are not int are
     * skipped by the empty catch. It is synchronized so that both maps are filled once, together.
     */
    private static synchronized Map <String, Integer> getValidCommandStatuses()
    {
        if (null == s_validStatuses)
        {
            s_validStatuses = new HashMap <String, Integer> ();
            s_exitCodes = new HashMap <String, Integer> ();
            int modWanted = Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
            Class c = CommandExecutor.class;

            Field flds[] = c.getFields();
            for (Field f : flds)
            {
                if (modWanted == (modWanted & f.getModifiers()))
                {
                    try
                    {
                        int value = f.getInt(null);
                        if (f.getName()
                             .startsWith("COMMAND_"))
                        {
                            s_validStatuses.put(f.getName(),
                                                value);
                        }
                        else
                        {
                            s_exitCodes.put(f.getName(),
                                            value);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
        return s_validStatuses;
    }

    /**
     * Matches by value, so any COMMAND_ constant's number counts as valid.
     */
    public static boolean isValidCommandStatus(Integer nStatus)
    {
        return getValidCommandStatuses().containsValue(nStatus);
    }

    public static Integer getValidCommandStatus(String strStatus)
    {
        return getValidCommandStatuses().get(strStatus);
    }

    /**
     * The call is made only for its side effect, which fills s_exitCodes before it is read.
     */
    public static Integer getCommandExitCode(String strStatus)
    {
        getValidCommandStatuses();
        return s_exitCodes.get(strStatus);
    }
}
