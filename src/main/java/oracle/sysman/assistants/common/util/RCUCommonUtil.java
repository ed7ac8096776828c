package oracle.sysman.assistants.common.util;

import java.util.Map;

import oracle.sysman.assistants.common.storage.StorageDatafileBean;

public class RCUCommonUtil {
	 /** String constants */
	  private final static String WIN_ID = "Windows";
	  private static String osName = System.getProperty("os.name");
	
	/**
	   * This method tells us what's our current platform.
	   * 
	   * @return true if it's Windows Platform.
	   */
	  public static boolean isWindowsPlatform()
	  {

	    if ((osName != null && osName.startsWith(WIN_ID)))
	      return true;
	    return false;
	  }
	  
	  /**
	   * For temporary tablespaces the TEMP_TBS_* properties are read, otherwise the DEFAULT_TBS_*
	   * ones. Only the value "true", in any case, applies; autoextend and unlimited size are set
	   * independently, with -1 used for max size. A null datafile is ignored.
	   */
	  public static void overrideTbsAttribute(StorageDatafileBean datafile, boolean isTemporarayTablespace) {
		// System properties may override the autoextend and maxsize settings of the datafile bean
		
		if (datafile!=null) {
			if (isTemporarayTablespace) {
				if ("true".equalsIgnoreCase(System.getProperty("TEMP_TBS_OVERRIDE_AUTOEXTEND"))) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Temp - Autoextend override env set so updating datafile bean : "+datafile.getName());
					datafile.setAutoExtend(true);
					datafile.setAutoExtendEnv(true);
				}
				if ("true".equalsIgnoreCase(System.getProperty("TEMP_TBS_OVERRIDE_MAXSIZE"))) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Temp - Unlimited maxsize override env set so updating datafile bean : "+datafile.getName());
					datafile.setMaxSize(-1);
					datafile.setUnlimitedEnv(true);
				}
			}
			else {
				if ("true".equalsIgnoreCase(System.getProperty("DEFAULT_TBS_OVERRIDE_AUTOEXTEND"))) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Default - Autoextend override env set so updating datafile bean : "+datafile.getName());
					datafile.setAutoExtend(true);
					datafile.setAutoExtendEnv(true);
				}
				if ("true".equalsIgnoreCase(System.getProperty("DEFAULT_TBS_OVERRIDE_MAXSIZE"))) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Default - Unlimited maxsize override env set so updating datafile bean : "+datafile.getName());
					datafile.setMaxSize(-1);
					datafile.setUnlimitedEnv(true);
				}
			}
		}
	}
	  
	  /**
	   * To set the tablespace bean attributes values passed through 
	   * command line arguments.
	   * 
	   * @param datafile instance of StorageDatafileBean that needs to be updated.
	   * @param isTemporarayTablespace boolean variable to decide whether it is temporary
	   * tableaspace or not.
	   * @param props properties sent to RCU via command line arguments.
	   * 
	   */
	  public static void setTbsAttribute(StorageDatafileBean datafile, boolean isTemporarayTablespace, Map<String, String> props) {
		  if(datafile != null && props != null) {
			  String value = null;
			  if(props.containsKey("AUTOEXTEND")) {
				  value = props.get("AUTOEXTEND");
				  LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Setting " 
						  + (isTemporarayTablespace? "temp" : "")
						  + " tablespace datafile property \"" 
						  + "AUTOEXTEND" 
						  + "\" value \"" + value 
						  + "\" to bean as specified in command line.");
				  	datafile.setAutoExtend(Boolean.parseBoolean(value));
			  }
			  
			  if(props.containsKey("MAXSIZE")) {
				  value = props.get("MAXSIZE");
				  LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Setting "
						  + (isTemporarayTablespace? "temp" : "")
						  + " tablespace datafile property \"" 
						  + "MAXSIZE" 
						  + "\" value \"" + value 
						  + "\" to bean as specified in command line.");
				  	datafile.setMaxSize(Integer.parseInt(props.get("MAXSIZE")));
			  }
			  
			  if(props.containsKey("MAXSIZE_UNIT")) {
				  value = props.get("MAXSIZE_UNIT");
				  LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Setting "
						  + (isTemporarayTablespace? "temp" : "")
						  + " tablespace datafile property \"" 
						  + "MAXSIZE_UNIT" 
						  + "\" value \"" + value 
						  + "\" to bean as specified in command line.");
				  datafile.setMaxSizeUnit(props.get("MAXSIZE_UNIT"));
			  }
		  }
	  }
	}
