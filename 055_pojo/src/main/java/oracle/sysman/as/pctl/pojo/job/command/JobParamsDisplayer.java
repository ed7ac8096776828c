/*
 * Writes a readable listing of a job's parameters to the job output, one entry per parameter in
 * sorted name order. executeJobCommand first stores the target type and action id in instance
 * fields and then walks the parameters. The display helpers read those fields to decide which
 * values to show, translate or hide, so they must run after it. The display_params entry is a
 * packed name=value string that is expanded into separate lines, array values become numbered
 * lists, and values of other types are skipped.
 */
package oracle.sysman.as.pctl.pojo.job.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.as.pctl.pojo.util.PCSPojoUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is responsible for job parameters info display
 */

public class JobParamsDisplayer extends FMWJobCommandExecutor
{
    private static final Logger s_log = Logger.getLogger(JobParamsDisplayer.class);
    
    /**
     * Key whose value is a ';'-separated list of name=value pairs rather than a single value.
     */
    private static final String DISPLAY_PARAMS = "display_params";
    private static final String NEW_LINE = "\n";
    private static final String PARAMS_SEPARATOR = ";";
    
    /**
     * Both fields are set by executeJobCommand and read by the display helpers; before that call
     * they are null.
     */
    private String jobTargetType = null;
    private String actionId = null;
    
    /**
     * Maps stored start/stop option codes to localized labels; it is filled once when the class
     * loads and only read afterwards.
     */
    private static Map<String, String> startStopOptionMap = new HashMap<String, String>();
    
    static
    {
        startStopOptionMap.put("viaAdminServer", PCSPojoUtil.getMessage("VIA_ADMIN_SERVER"));
        startStopOptionMap.put("viaNodeManager", PCSPojoUtil.getMessage("VIA_NODE_MANAGER"));
        startStopOptionMap.put("viaDefaultScript", PCSPojoUtil.getMessage("VIA_DEFAULT_SCRIPT"));
        startStopOptionMap.put("viaCustomScript", PCSPojoUtil.getMessage("VIA_CUSTOM_SCRIPT"));
    }
    
    public JobParamsDisplayer()
    {
        super();
    }

    @Override
   
    public int[] executeJobCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        s_log.info("JobParamsDisplayer: IN executeCommand", new Object[0]);
        jobTargetType = (String)commandParameters.get("job_target_type");
        String command = (String)commandParameters.get("command");
        actionId = PCSPojoUtil.getActionIdForCoomand(command);
        
        String paramName = null;
        
        Object paramValueObj = null;
        
        String[] paramValues = null;        

        StringBuffer outputBuf = new StringBuffer();
        // TreeSet sorts the names alphabetically, so the output order does not depend on HashMap
        // order; for example, blackout is listed before timeout.
        Set sortedParamNames = new TreeSet(commandParameters.keySet());
        Iterator it = null;

        it = sortedParamNames.iterator();
        
        while (it.hasNext())
        {
            paramName = (String)it.next();
            paramValueObj = commandParameters.get(paramName);
            
            // Checked before the type tests, so display_params is expanded into its pairs instead
            // of being printed as one string.
            if (paramName.equals(DISPLAY_PARAMS))
            {
                displayScalarParamValues((String)paramValueObj, outputBuf);
            }
            else if (paramValueObj instanceof String[])
            {
                paramValues = (String[]) paramValueObj;
                displayVectorParamValues(outputBuf, paramName, paramValues);
            }
            else if (paramValueObj instanceof String)
            {
                // Only plain strings reach this branch; values that are neither String nor
                // String[] match no branch and are not shown.
                displayScalar(outputBuf, paramName, (String)(paramValueObj));
            }
        }
        
        writeInfoMessage(outputBuf.toString());
        // Returns the same pair whenever the listing completes, whatever the parameters contain.
        return new int[] { 5, 0 };
    }
    
    /**
     * Used to display the parameter names and values for scalar params. The
     * pairs are separated by ";" and each name is separated from its value
     * by "=". Pairs without a value are skipped.
     * 
     */
    void displayScalarParamValues(String displayParamsStr, StringBuffer outputBuf)
    {
        // A null string becomes empty, which splits into one empty entry that has no '=' and so
        // adds nothing.
        if (displayParamsStr == null)
        {
            displayParamsStr = "";
        }
        else
        {
            // Line breaks are removed, not treated as separators, so pairs must still be split by
            // ';'.
            displayParamsStr = displayParamsStr.replaceAll(NEW_LINE, "");
            displayParamsStr = displayParamsStr.replaceAll("\r", "");
        }
        
        List<String> displayParamsList = Arrays.asList(displayParamsStr.split(PARAMS_SEPARATOR));
        
        String[] nameValueArr = null;
        String param = "";
        String value = "";
        
        for (String keyValue: displayParamsList)
        {
            // Example: "a=1;b=;c;x=p=q" shows a = 1 and x = p; "b=" and "c" split into one element
            // and are skipped, and any text after a second '=' is dropped.
            nameValueArr = keyValue.split("=");
            param = nameValueArr[0].trim();
            
            if (nameValueArr.length > 1)
            {
                value = nameValueArr[1].trim();
                displayScalar(outputBuf, param, value);
            }
        }
    }
    
    void displayScalar(StringBuffer outputBuf, String paramName, String paramValue)
    {
        // The value is translated first, so a value that getParamDisplayValue blanks out is
        // suppressed by the check below.
        paramValue = getParamDisplayValue(paramName, paramValue);
        
        if((paramValue == null) || (paramValue.trim().equals("")))
        {
            return;
        }
        
        // startup_mode is listed only for start actions on weblogic_domain_partition targets, and
        // shutdown_type only for shutdown actions on them; every other name is listed whenever its
        // value is non-blank.
        if (paramName.equals("startup_mode"))
        {
            if (ProcessControlHelper.isStartOperation(actionId) && jobTargetType.equals("weblogic_domain_partition"))
            {
                addParam(outputBuf, paramName, paramValue);
            }
        }
        else if (paramName.equals("shutdown_type"))
        {
            if (ProcessControlHelper.isShutdownOperation(actionId) && jobTargetType.equals("weblogic_domain_partition"))
            {
                addParam(outputBuf, paramName, paramValue);
            }
        }
        else
        {
            addParam(outputBuf, paramName, paramValue);
        }
    }
    
    private void addParam(StringBuffer outputBuf, String paramName, String paramValue)
    {
        // Each scalar is written as a newline, "name = value" and another newline, so neighbouring
        // entries are separated by a blank line.
        outputBuf.append(NEW_LINE);
        outputBuf.append(paramName + " = " + paramValue);
        outputBuf.append(NEW_LINE);
    }
    
    /**
     * Used to display the parameter names and values for multi valued parameters
     * 
     */
    void displayVectorParamValues(StringBuffer outputBuf, String paramName, String paramValues[])
    {
        outputBuf.append(NEW_LINE);
        
        // A null array prints <NULL>; otherwise the header is followed by a 1-based list, so
        // ["s1","s2"] gives the lines "1. s1" and "2. s2", and an empty array prints only the
        // header.
        if (paramValues == null)
        {
            outputBuf.append(paramName + " = <NULL>");
        }
        else
        {
            outputBuf.append(paramName + " = ");
            outputBuf.append(NEW_LINE);

            for (int j = 0; j < paramValues.length; j++)
            {
                outputBuf.append((j+1) + ". " + paramValues[j]);
                outputBuf.append(NEW_LINE);
            }
        }
        outputBuf.append(NEW_LINE);
    }
    
    /**
     * This method is used to return appropriate param value to display.
     *      
     */
    private String getParamDisplayValue(String paramName, String paramValue)
    {
        // startStopOption is translated only for WebLogic domain, cluster and server targets, and
        // unknown codes pass through unchanged; for other target types the value is blanked so
        // that it is not shown.
        if (paramName.equals("startStopOption"))
        {
            if (isWlsTarget(jobTargetType))
            {
                String newParamValue = startStopOptionMap.get(paramValue);
                
                if (newParamValue != null)
                {
                    paramValue = newParamValue;
                }
            }
            else
            {
                paramValue = "";
            }
        }
        else if (paramName.equals("include_admin_server"))
        {
            if (jobTargetType != null && jobTargetType.equals("weblogic_domain"))
            {
                paramValue = getBooleanValue(paramValue);
            }
            else
            {
                paramValue = "";
            }
        }
        else if (paramName.equals("staggered_restart") && "restart".equalsIgnoreCase(actionId))
        {
            if (jobTargetType != null && jobTargetType.equals("weblogic_cluster"))
            {
                paramValue = getBooleanValue(paramValue);
            }
            else
            {
                paramValue = "";
            }
        }
        else if (paramName.equals("blackout"))
        {
            // blackout is hidden for restart and normalized to true or false for every other
            // action.
            if (!actionId.equals("restart"))
            {
                paramValue = getBooleanValue(paramValue);
            }
            else
            {
                paramValue = "";
            }
        }
        else if (paramName.equals("timeout"))
        {
            // For example, a value of 5 is displayed as "5 minutes".
            paramValue = paramValue + " minutes";
        }
        return paramValue;
    }
    
    private String getBooleanValue(String value)
    {
        // Only "true" or "on", in any letter case, count as true; every other string, such as
        // "yes" or "1", gives "false".
        return ((value.equalsIgnoreCase("true") || value.equalsIgnoreCase("on")) ? "true" : "false");
    }
    
    private boolean isWlsTarget(String targetType)
    {
        return (targetType != null && (targetType.equals("weblogic_domain") || targetType.equals("weblogic_cluster") || targetType.equals("weblogic_j2eeserver")));
    }
}
