/*
 * Turns user input for gold-image operations into a name-to-value map and copies that map into a
 * ConfigData. Input arrives either as Properties or as a DeleteRequestPayload, whose eight fields
 * are stored under fixed keys. Both paths drop empty values, so a missing field becomes an absent
 * key rather than a null entry. loadData then writes each non-blank String entry into ConfigData
 * and keeps each variable's lock flag. The OPERATION enum and getOperation turn an operation
 * string into a constant and that constant into a procedure name.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.CommonUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class FPPDatabaseImageConfigDataLoader
{
    private static final Logger s_log = Logger.getLogger(FPPDatabaseImageConfigDataLoader.class);
    private static final String STRING_TYPE = "String";
    private static final String LIST_TYPE = "List";
    
    /**
     * Operations accepted by getOperation, which matches each constant by its name ignoring case.
     */
    public enum OPERATION
    {
        DELETE,
        CREATE,
        EXAPATCHSOFTWARE;
        
        private static final String CREATE_PROC_NAME = "FPP_DB_CREATE_IMAGE";
        private static final String CREATE_EXAPATCH_PROC_NAME = "EXAPATCH_CREATE_IMAGE";
        private static final String DELETE_PROC_NAME = "FPP_DELETE_SERIES_IMAGE";

        /**
         * Every current constant has its own case, so the null default is reached only if a
         * constant is added without a matching case.
         */
        public String getDynamicDPName()
        {
            switch(this)
            {
                case CREATE:
                    return CREATE_PROC_NAME;
                case EXAPATCHSOFTWARE:
                    return CREATE_EXAPATCH_PROC_NAME;
                case DELETE:
                    return DELETE_PROC_NAME;
                default:
                    return null;
            }
        }
    }
    
    /*
     * Load the user provided input into the Configdata
     * 
     * @param inputParams Map containing the user inputs in <i>name, value pair
     * @param configData Configdata class which would have a list of parameters to be initialized from the inputParams
     */
    public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception
    {

        // Each value is cast to String, so the map must hold only String values; any other type
        // raises ClassCastException. Blank values are dropped by setStringToConfigData.
        for (Map.Entry<String, Object> entry : inputParams.entrySet())
        {
            String key = entry.getKey();
            String value = (String) entry.getValue();
            setStringToConfigData(configData, value, key);
        }
    }

    /**
     * Converts the user inputs captured in the Properties to a map
     * @param payload Properties containing the user data
     * @return A map with the name, value pair of the user input.
     * @throws Exception
     */
    public Map<String, Object> convert(Properties payload)
            throws Exception
    {
        Map<String, Object> inputParams = new HashMap<String, Object>();
        for (Object key : payload.keySet())
        {
            // Prints every key to standard output; values are not printed.
            System.out.println(key);
            // Calls the static overload with validation off and no default, so keys whose value is
            // empty are left out of the map.
            setInputParam(inputParams, (String) key,payload.getProperty(key.toString()), false , null , null);
        
        }
        
        return inputParams;
    }

    /**
     * Sets the input values to the map for processing it further
     * @param inputParams Map which is the container of the payload
     * @param varName name under which the value is stored
     * @param varVal value to be stored
     */
    protected void setInputParam(Map<String, Object> inputParams,
            String varName, String varVal)
    {
        
        // Unlike the static overload, this keeps empty or blank values. Only a blank name, a null
        // value or a null map skip the put.
        if (!isNullOrEmpty(varName)
                && varVal != null && inputParams != null)
        {
            
            inputParams.put(varName, varVal);
        }
    }

    /**
     * Whitespace-only text counts as empty: "  " returns true and " a " returns false.
     */
    public static boolean isNullOrEmpty(String s)
    {
        if (s == null)
            return true;
        if (s.trim().equals("") == true)
            return true;

        return false;
    }

    public static void setStringToConfigData(ConfigData configData,
            String ipValue, String nameInDP)
            throws Exception
    {
        // Null and blank values return before any write, so ConfigData keeps whatever it already
        // held for that name. The variable's current lock flag is read from configData and passed
        // through unchanged.
        if(ipValue == null || ipValue.trim().equals(""))
                return;
        ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue,
                configData.isVariableLocked(nameInDP));
    }


    public static void setInputParam(Map<String, Object> inputParams,
            String varName, Object varVal, boolean validate, String def,
            String message) throws Exception
    {
        // With validate set, an empty value throws IllegalArgumentException carrying message
        // before anything is stored.
        if (validate)
            validateInput(varVal, message);

        // A non-empty value is stored under varName; failing that, a non-empty def is stored
        // instead. For example, varVal "" with def "NO" stores "NO", and with neither the map is
        // left unchanged.
        if (!ConfigDataUtil.isNullOrEmpty(varName)
                && !ConfigDataUtil.isNullOrEmpty(varVal) && inputParams != null)
        {
            inputParams.put(varName, varVal);
        }
        else if (!ConfigDataUtil.isNullOrEmpty(def)
                && !ConfigDataUtil.isNullOrEmpty(varName) && inputParams != null)
        {
            inputParams.put(varName, def);
        }

    }

    private static void validateInput(Object value, String message)
            throws Exception
    {
        // Logs the message together with the exception before throwing it, so the caller sees the
        // same text that was logged.
        if (ConfigDataUtil.isNullOrEmpty(value))
        {
            Exception e = new IllegalArgumentException(message);
            s_log.severe(message, e);
            throw e;
        }
    }

    public String getScalarValue(Map<String, Object> map, String key)
    {
        // Only String entries are returned, trimmed, so " 19c " becomes "19c". A missing key, a
        // null value or a non-String value all yield null.
        if (map.containsKey(key))
        {
            String val = null;
            Object o = map.get(key);
            if (o != null && o instanceof String)
            {
                val = (String) o;
                return val.trim();
            }
        }
        return null;
    }

    /**
     * 
     * @param opType OPERATION type
     * @return The OPERATION matching the operation type.
     * @throws IllegalArgumentException
     */
    public static OPERATION getOperation(String opType)
            throws IllegalArgumentException
    {
        // Compares against each constant's name ignoring case, so "create" and "CREATE" both give
        // CREATE. A null or unknown string falls through to the exception, whose message lists
        // every valid value.
        for (OPERATION operation : OPERATION.values())
        {
            if (operation.toString().equalsIgnoreCase(opType))
            {
                return operation;
            }
        }
        throw new IllegalArgumentException("Invalid 'operation' specified: "
                + opType + ". Valid Values: "
                + CommonUtil.arrayToStringCSV(OPERATION.values()));
    }


    public Map<String, Object> convert(DeleteRequestPayload payload)
            throws Exception
    {

        // A null payload is logged and rejected with IllegalArgumentException before any map is
        // built.
        if (payload == null)
        {
            Exception e = new IllegalArgumentException(
            		"Delete reqiest payload is empty");
            s_log.severe("Delete request payload is empty.", e);
            throw e;
        }

        // Each field below is stored only when non-empty, with no defaults, so the result may hold
        // fewer than eight entries.
        Map<String, Object> inputParams = new HashMap<String, Object>();

        setInputParam(inputParams, "SERIES_NAME",
                payload.getSeriesName(), false ,
                null, null);

        setInputParam(inputParams, "SERVER_NAME",
                payload.getServerName(), false ,
                null, null);

        setInputParam(inputParams, "SERIES_ID",
                payload.getSeriesId(), false ,
                null, null);

        setInputParam(inputParams, "REPORT_ONLY",
                payload.getReportOnly(), false ,
                null, null);

        setInputParam(inputParams, "HOST_CRED",
                payload.getHostCred(), false ,
                null, null);

        setInputParam(inputParams, "DELETE_SERIES",
                payload.getDeleteSeries(), false ,
                null, null);

        setInputParam(inputParams, "VERSION_ID",
                payload.getVersionId(), false ,
                null, null);

        setInputParam(inputParams, "FPP_REST_USER",
                payload.getFppRestUser(), false ,
                null, null);


        return inputParams;
    }
}
