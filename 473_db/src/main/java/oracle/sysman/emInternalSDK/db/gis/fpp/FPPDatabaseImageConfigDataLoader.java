/*
 * Turns request input into a map from dynamic-procedure parameter names to values, then writes the
 * values of such a map into a ConfigData. Either convert overload builds the map. The Properties
 * overload copies each non-empty value under its own key. The DeleteRequestPayload overload puts
 * each getter's value under a fixed name. loadData then copies each String value into the
 * ConfigData. The OPERATION enum, chosen by a case-insensitive name through getOperation, gives
 * the dynamic procedure name for each operation.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.CommonUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * 
 * Converts request payloads into input parameters and loads them into a ConfigData object
 *
 */
public class FPPDatabaseImageConfigDataLoader
{
	private static final Logger s_log = Logger.getLogger(FPPDatabaseImageConfigDataLoader.class);
	 private static final String STRING_TYPE="String"; 
	    private static final String LIST_TYPE = "List";
	/**
	 * Each constant maps to one procedure name through getDynamicDPName, and getOperation matches
	 * constants by their name.
	 */
	public enum OPERATION{
		DELETE,
		CREATE,
		EXAPATCHSOFTWARE;
		
		//dynamic procedures to be executed for the given operations
		private static final String CREATE_PROC_NAME = "FPP_DB_CREATE_IMAGE";
		private static final String CREATE_EXAPATCH_PROC_NAME = "EXAPATCH_CREATE_IMAGE";
		private static final String DELETE_PROC_NAME = "FPP_DELETE_SERIES_IMAGE";;
		
		/**
		 * @return dynamic procedure name for the
		 * particular operator
		 */
		public String getDynamicDPName(){
			switch(this){
				case CREATE:
				return CREATE_PROC_NAME;
				case EXAPATCHSOFTWARE:
				return CREATE_EXAPATCH_PROC_NAME;
				case DELETE:
				return DELETE_PROC_NAME;
			}
			
			// Reached only by a constant that has no case above; all three current constants
			// return earlier.
			return null;
		}
	}
	/**
	 * Every value must be a String, since a value of any other type fails the cast with
	 * ClassCastException. Null and whitespace-only values are skipped by setStringToConfigData, so
	 * they leave the ConfigData unchanged.
	 */
	public void loadData(Map<String,Object> inputParams, ConfigData configData) throws Exception
	{
		for (Map.Entry<String,Object> entry : inputParams.entrySet())
		{
			String key = entry.getKey();
			
			String value = (String) entry.getValue();
			setStringToConfigData(configData,value,key);
		}
		
		
	}
	
	public Map<String,Object> convert(Properties payload) throws Exception{
		
		Map<String,Object> inputParams = new HashMap<String,Object>();
		
	    for (Object key : payload.keySet()) {

	        // Every payload key is printed to standard output; values are not.
	        System.out.println(key);
	        // Six arguments select the static overload with validation off and no default. Keys
	        // whose value ConfigDataUtil.isNullOrEmpty rejects are left out of the map, and
	        // getProperty yields null for a value that is not a String.
	        setInputParam(inputParams, (String) key,  payload.getProperty(key.toString()), false, null, null);
	    }
	    
	    return inputParams;
	}
	
	/**
	 * Stores the value only when the name is not blank, the value is not null and the map exists;
	 * an empty value string is still stored.
	 */
	protected void setInputParam(Map<String, Object> inputParams, String varName, String varVal)
    {
    	if (!isNullOrEmpty(varName) && varVal != null && inputParams != null)
			inputParams.put(varName, varVal);
    }
	
	/**
	 * Whitespace counts as empty, so "  " returns true, as do null and "".
	 */
	public static boolean  isNullOrEmpty(String s) {
        if(s == null || s.trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }
	/**
	 * Writes nothing for a null or whitespace-only value; otherwise it passes along the current
	 * lock flag of nameInDP.
	 */
	public static void setStringToConfigData(ConfigData configData,
            String ipValue, String nameInDP) throws Exception {
        if (ipValue != null && !ipValue.trim().equals("")) { //$NON-NLS-1$
        	ConfigDataUtil.setStringToConfigData(configData, nameInDP,ipValue, configData.isVariableLocked(nameInDP));
        }
    }
	
	/**
	 * Validation runs first and throws before anything is stored. Otherwise the value wins, then
	 * the default: with varVal "" and def "N" the map gets "N", and when both are empty the key is
	 * left out.
	 */
	public static void setInputParam(Map<String, Object> inputParams, String varName, Object varVal, boolean validate, String def, String message)  throws Exception {
    	if(validate) {
    		validateInput(varVal, message);
    	}
    	if (!ConfigDataUtil.isNullOrEmpty(varName) && !ConfigDataUtil.isNullOrEmpty(varVal) && inputParams != null) {
			inputParams.put(varName, varVal);
        } else if (!ConfigDataUtil.isNullOrEmpty(def) && !ConfigDataUtil.isNullOrEmpty(varName) && inputParams != null) {
			inputParams.put(varName, def);
        }
    }
	
	/**
	 * Logs the message at severe level, then throws it as an IllegalArgumentException.
	 */
	private static void validateInput(Object value, String message) throws Exception {
		if(ConfigDataUtil.isNullOrEmpty(value)) {
			Exception e = new IllegalArgumentException(message);
			s_log.severe(message, e);
			throw e;
		}
	}
	
	/**
	 * Returns null when the key is absent, maps to null, or maps to a value that is not a String.
	 */
	public String getScalarValue(Map<String, Object> map,String key) {
    	
	      if(map.containsKey(key))
	       {
	    	   Object o =(Object)map.get(key); 
	    	  String val=null;
	    	  if( o!=null && o instanceof String)
	    	  {  val = (String)o;
	    	  return val;
	    	  }
	       }
	      return null;
   }

	/**
	 * Comparison ignores case, so "exapatchsoftware" gives EXAPATCHSOFTWARE. A null or unknown
	 * name throws, and the message lists every valid name.
	 */
	public static OPERATION getOperation(String opType) throws IllegalArgumentException {
		for (OPERATION operation : OPERATION.values()) {
			if (operation.toString().equalsIgnoreCase(opType))
				return operation;
		}
		throw new IllegalArgumentException("Invalid 'operation' specified: "
				+ opType + ". Valid Values: "
				+ CommonUtil.arrayToStringCSV(OPERATION.values()));
	}
	
	/**
	 * @param payload
	 * @return map of all the request parameter keyed with the expected dynamic
	 *         property name
	 * @throws Exception 
	 */
	public Map<String, Object> convert(DeleteRequestPayload payload) throws Exception {
		
		// A null payload is logged at severe level and rejected before any map is built.
		if(payload == null)
		{
			Exception e = new IllegalArgumentException("Delete reqiest payload is empty");
			s_log.severe("Delete request payload is empty.", e);
			throw e;
		}
		Map<String, Object> inputParams = new HashMap<String, Object>();
		
		// No validation or default applies here, so every getter whose value is empty is simply
		// missing from the returned map.
		setInputParam(inputParams, "SERIES_NAME", payload.getSeriesName(), false, null, null);
		setInputParam(inputParams, "SERVER_NAME", payload.getServerName(), false, null, null);
		setInputParam(inputParams, "SERIES_ID", payload.getSeriesId(), false, null, null);
		setInputParam(inputParams, "REPORT_ONLY", payload.getReportOnly(), false, null, null);
		setInputParam(inputParams, "HOST_CRED", payload.getHostCred(), false, null, null);
		setInputParam(inputParams, "DELETE_SERIES", payload.getDeleteSeries(), false, null, null);
    	setInputParam(inputParams, "VERSION_ID", payload.getVersionId(), false, null, null);
    	setInputParam(inputParams, "FPP_REST_USER", payload.getFppRestUser(), false, null, null);

		return inputParams;
	}	

}
