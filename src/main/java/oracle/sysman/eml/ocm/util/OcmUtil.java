/*
 * Finds and checks the OCM collector configuration directory, and formats localized messages.
 * initOCM accepts the CCR_CONFIG_HOME system property when it names a configured location.
 * Otherwise getCCRHome picks a candidate from ORACLE_CONFIG_HOME, INSTANCE_HOME, a per-host folder
 * found by running the emocmutl utility, or the OCM home's ccr folder. A location counts as
 * configured only when emCCR.jar exists under the OCM home's ccr/lib and the candidate has a
 * config subdirectory. System properties carry the result between calls.
 */
package oracle.sysman.eml.ocm.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.core.common.ocm.OCMUtil;

class OcmUtil 
{
	private final static String FS 			= File.separator;
	private final static String CCR_HOSTS_SUBDIR	= "hosts";
	private final static String CCR_HOME 			= "ccr";
	private final static String BAT_FILETYPE 		= ".bat";
	private final static String SH_FILETYPE			= "";
	private final static String LIB_DIR				= "lib";
	private final static String EMOCMUTL 			= "emocmutl";
	private final static String EMCCR_JAR			= "emCCR.jar";
	private final static String CONFIG_DIR			= "config";
	private final static String CCR_CONFIG_HOME_PROP = "CCR_CONFIG_HOME";
	
	public static boolean initOCM()
	{
		// The OCM home is the base both for the emCCR.jar check and for the fallback candidates.
		String oracleHome = OCMUtil.getOCMHome();  
		String ccrConfig = System.getProperty(CCR_CONFIG_HOME_PROP);
		
		// CCR_HOME has been set correctly already
		if ((ccrConfig!=null) &&(!ccrConfig.equals("")) && isOCMConfigured(oracleHome, ccrConfig)){
			return true;
		}

		//Did not return, CCR_HOME is not set correctly.
		ccrConfig = getCCRHome(oracleHome);
		
		//Could not find another CCR_HOME candidate - Collector not installed.
		if (!isOCMConfigured(oracleHome, ccrConfig)){
			// Returning false leaves CCR_CONFIG_HOME unchanged, so a later call repeats the
			// search.
			return false;
		}
				
		// Caching the path lets the next call pass the first check without searching or running
		// the utility again.
		System.setProperty(CCR_CONFIG_HOME_PROP, ccrConfig);
		return true;
	}

	/** Get the path to CCR home.  The logic is as follows:
	 * 1) If ORACLE_CONFIG_HOME present, set CCR_HOME to OCH/ccr
	 * 2) Else if INSTANCE_HOME present and configured, set CCR_HOME to instancehome/ccr.  ORACLE_CONFIG_HOME will also be set to IH
	 * 3) Else use this host's directory under ccr/hosts, or oracleHome/ccr if there is none
	 * @return Path to CCR_HOME
	 */
	private static String getCCRHome(String oracleHome)
	{
		String oracleConfigHome = System.getProperty("ORACLE_CONFIG_HOME");
		
		// A blank or whitespace-only value counts as absent. When it is set, its ccr folder is
		// returned unchecked, and initOCM then validates it.
		if ((oracleConfigHome != null) && (oracleConfigHome.trim().length() > 0)){
			return oracleConfigHome + "" + FS + CCR_HOME;
		}
		
		String ccrConfigHome = getInstanceHomeAsConfigHome(oracleHome);
		
		if (ccrConfigHome != null){
			return ccrConfigHome;
		}

		ccrConfigHome = getHostInstanceConfigRoot(oracleHome);
		
		// Used when no per-host folder was found.
		if (ccrConfigHome == null) {
			ccrConfigHome = oracleHome + FS + CCR_HOME;				
		}
		
		return ccrConfigHome;
	}
	
	
	private static boolean isOCMConfigured(String oracleHome, String ccrConfig){
		// Example: with OCM home H, the jar must be at H/ccr/lib/emCCR.jar, and candidate H/ccr
		// needs H/ccr/config to be a directory.
		File fileEmCCR = new File(oracleHome + FS + CCR_HOME + FS + LIB_DIR + FS + EMCCR_JAR);
		File dirConfig = new File(ccrConfig + FS + CONFIG_DIR); 
	
		if ( ( fileEmCCR.exists() ) && (dirConfig.isDirectory()) ) {
			return true;
		}
		return false;
	}

	
	
	private static String getHostInstanceConfigRoot(String strInstallRoot)
	{	
		// Look for this host's configuration under the hosts folder
		String strHostsDir = strInstallRoot + FS + CCR_HOME + FS + CCR_HOSTS_SUBDIR;
		File fileHosts = new File(strHostsDir);
		// Without a ccr/hosts directory the utility is never run.
		if(!fileHosts.exists() || !fileHosts.isDirectory())
			return null;
		
		String strHostname = getHostname(strInstallRoot);
		
		// Example: hostname host-a gives H/ccr/hosts/host-a.
		String configStr 	= strHostsDir + FS + strHostname;
		File configDir = new File(configStr);
		if(configDir.exists() && configDir.isDirectory()) {
			return configStr;
		}

		return null;
	}
	
	
	//reads from ocm utility for hostname
	private static String getHostname(String strInstallRoot)
	{	
		StringBuffer sb = new StringBuffer();
		int nReturn = -1;
		BufferedReader reader = null;
		
		try {
			String strCommand = getUtilityCmd(strInstallRoot);
			// When the utility file is missing, strCommand is null, exec throws, and the catch
			// returns null.
			Process process = Runtime.getRuntime().exec(new String[] {strCommand ,"get_hostname"});
			// Waits for the utility to exit. Only exit status 0 leads to reading its output; any
			// other status gives null.
			nReturn = process.waitFor();
			
			if (nReturn == 0) {
				String line = "";
				reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				
				while ((line = reader.readLine()) != null) {
					// Lines are joined without separators, then cut down to the first
					// hostname-like token.
					sb.append(line);
				}
			}
			else
				return null;
		}
		catch (Exception e) {
			// Any failure, including interruption, gives null rather than an exception.
			return null;
		}
		finally {
			try {
				if (reader != null)
					reader.close();
			}
			catch (IOException e) {
				//nothing to do
			}
		}
		
		return stripTrimHostname(sb.toString());
	} 
	
	
	
	
	private static String getUtilityCmd(String strInstallRoot)
	{	
		// On Windows the utility is the .bat script; elsewhere it is the bare emocmutl name.
		String strExtension;
		
		//determine file extension
		if (System.getProperty("os.name").startsWith("Windows"))
			strExtension = BAT_FILETYPE;
		else
			strExtension = SH_FILETYPE;
			
		String strUtility = strInstallRoot + FS + CCR_HOME + FS + LIB_DIR + FS + EMOCMUTL + strExtension;
		
		// A null return makes the exec in getHostname fail, which turns into a null hostname.
		File fileUtil = new File(strUtility);
		
		//ocm util command does not exist.
		if(!fileUtil.exists())
			return null;
		
		return strUtility;
	} 
	
	
	private static String stripTrimHostname(String str)
	{
		String strResult = null;
		// Keeps the first run of letters, digits, hyphens and dots, so surrounding spaces and line
		// ends are dropped. Example: "  host-a.local\r" gives host-a.local, and output with none
		// of these characters gives null.
		Pattern regexp = Pattern.compile("([0-9a-zA-Z\\-\\.]+)");
		Matcher m = regexp.matcher(str);
		
		if ((m != null) && (m.find())) 
			strResult = m.group(0);

		if ((strResult != null) && (strResult.length() == 0))
			strResult = null;
				
		return strResult;
	}
	
	
	private static String getInstanceHomeAsConfigHome(String oracleHome)
	{
		String instanceHome = System.getProperty("INSTANCE_HOME");

		if ((instanceHome != null) && (instanceHome.trim().length() > 0)){
			String configDir = instanceHome + FS + CCR_HOME;
			if (isOCMConfigured(oracleHome, configDir)){
				// Set only after the instance home's ccr folder passes the configured check; this
				// affects later lookups in the same JVM.
				System.setProperty("ORACLE_CONFIG_HOME", instanceHome);
				return configDir;
			}
		}
		return null;
	}
	
	public static String getRscString(String msgId, Locale locale)
	{
    	// Null or empty ids give an empty string without a lookup. Other ids are read from the
    	// OcmUtilMsg bundle for the locale, and an unknown id makes getString throw
    	// MissingResourceException.
    	if ( msgId == null || msgId.length() == 0 )
    		return "";
    	
        return ResourceBundle.getBundle(OcmUtilMsg.class.getName(), locale).getString(msgId);
	}

}
