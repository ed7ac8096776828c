package oracle.sysman.emSDK.ohsconfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * Class for getting Oracle HTTP Server (OHS) config params
 */

public class GetOHSInfo {
	
	/**
	 * Only referenced through the EMGC_PROPS name; getEmgcProperties builds the same file name
	 * from its own literal.
	 */
	private static final String	EMGC_PROPS							=	"emgc.properties";
	private static final String	OHS_COMP_NAME_PROP					=	"OHS_COMP_NAME";
	private static final String EM_INSTANCE_HOSTNAME_PROP			=	"EM_INSTANCE_HOST";
	private static final String EM_DOMAIN_HOME_PROP					=	"EM_DOMAIN_HOME";
	private static final String COMP_TYPE_OHS						=	"OHS";
	
	// Global httpd.conf props
	private static Vector<String> httpdKeys							=	new Vector<String>();
	// Global ssl.conf props
	private static Vector<String> sslConfKeys						=	null;
	// Global mod_wl_ohs.conf props
	private static Vector<String> modWlOhsConfKeys					=	null;
	// Global httpd_em.conf props
	private static Vector<String> httpdEmConfKeys					=	null;
	
	static {

		// Each name is matched as a line prefix followed by one space, so a directive separated
		// from its value by a tab is not found.
		httpdKeys.add("AcceptMutex");
		httpdKeys.add("HostnameLookups");
		httpdKeys.add("KeepAlive");
		httpdKeys.add("KeepAliveTimeout");
		httpdKeys.add("Listen");
		httpdKeys.add("LockFile");
		httpdKeys.add("MaxClients");
		httpdKeys.add("MaxKeepAliveRequests");
		httpdKeys.add("MaxRequestsPerChild");
		httpdKeys.add("MaxSpareThreads");
		httpdKeys.add("MaxSpareServers");
		httpdKeys.add("MinSpareThreads");
		httpdKeys.add("MinSpareServers");
		httpdKeys.add("OraAuditEnable");
		httpdKeys.add("OraLogMode");
		httpdKeys.add("OraLogRotationParams");
		httpdKeys.add("OraLogSeverity");
		httpdKeys.add("PidFile");
		httpdKeys.add("ServerName");
		httpdKeys.add("StartServers");
		httpdKeys.add("ThreadsPerChild");
		httpdKeys.add("Timeout");
		httpdKeys.add("UseCanonicalName");
		httpdKeys.add("User");
		
		// Listen and ServerName also appear in the httpd and httpd_em key lists; each file is
		// parsed on its own, so results from different files never overwrite each other.
		sslConfKeys									=	new Vector<String>();
		sslConfKeys.add("Listen");
		sslConfKeys.add("ServerName");
		sslConfKeys.add("SSLCipherSuite");
		sslConfKeys.add("SSLProtocol");
		
		modWlOhsConfKeys							=	new Vector<String>();
		modWlOhsConfKeys.add("WebLogicHost");
		modWlOhsConfKeys.add("WebLogicPort");
		modWlOhsConfKeys.add("WLCookieName"); 
		modWlOhsConfKeys.add("WLIOTimeoutSecs");
		modWlOhsConfKeys.add("WLSocketTimeoutSecs");
		modWlOhsConfKeys.add("SecureProxy");
		
		httpdEmConfKeys								=	new Vector<String>();
		httpdEmConfKeys.add("CustomLog");
		httpdEmConfKeys.add("ErrorLog");
		httpdEmConfKeys.add("Listen");
		httpdEmConfKeys.add("LogFormat");
		httpdEmConfKeys.add("ServerName");
		httpdEmConfKeys.add("SSLCipherSuite");
		httpdEmConfKeys.add("SSLProtocol");
		httpdEmConfKeys.add("Timeout");
	}
	
	
	/**
	 * This method returns key-values fetched from OHS config files
	 * @param instanceHome Middleware Home Instance Location (e.g. /u01/app/ora11/product/11.1.1.5/Middleware)
	 * @return A Vector of OHSConfigParam objects containing config params and values fetched from config files
	 * @throws GetOHSInfoException If an exception occurs 
	 */
	public static Vector<OHSConfigParam> getOHSInfo(String instanceHome) throws GetOHSInfoException {
		// Rows are added file by file in a fixed order (httpd.conf, ssl.conf, mod_wl_ohs.conf,
		// httpd_em.conf); within one file the order follows Properties key iteration, not file
		// order.
		Vector<OHSConfigParam> retInfo	=	new Vector<OHSConfigParam>();
		
		try {
			// Checked before the File is built so an empty or null home gives a clear message
			// instead of a lookup against the working directory.
			if (instanceHome == null || "".equals(instanceHome)) {
				throw new GetOHSInfoException("Instance Home cannot be blank/null");
			}
			
			File ihFile			=	new File(instanceHome);
			if (!ihFile.exists()) {
				throw new GetOHSInfoException("Instance Home " + instanceHome + " does not exist");
			} else if (!ihFile.isDirectory()) {
				throw new GetOHSInfoException("Instance Home " + instanceHome + " is not a directory");
			}
			
			// Reading emgc.properties comes first because the component name and domain home it
			// holds decide every config path below.
			Properties emgcProps		=	getEmgcProperties(instanceHome);
			String ohsName				=	emgcProps.getProperty(OHS_COMP_NAME_PROP);
			String ohsHostname			=	emgcProps.getProperty(EM_INSTANCE_HOSTNAME_PROP);
			// Built before the blank checks, so a missing EM_DOMAIN_HOME or OHS_COMP_NAME shows up
			// here as "null" text inside the path rather than as an error.
			String ohsConfRuntimeDir	=	getOHSConfRuntimeDir(emgcProps);
			
			if (ohsName == null || "".equals(ohsName)) {
				throw new GetOHSInfoException("Property " + OHS_COMP_NAME_PROP + " in emgc.properties file is blank");
			}
			
			if (ohsHostname == null || "".equals(ohsHostname)) {
				throw new GetOHSInfoException("Property " + EM_INSTANCE_HOSTNAME_PROP + " in emgc.properties file is blank");
			}
			
			String httpdConfLoc			=	getHttpdConfLoc(ohsConfRuntimeDir);
			String sslConfLoc			=	getSSLConfLoc(ohsConfRuntimeDir);
			String httpdEmConfLoc		=	getHttpdEmConfLoc(ohsConfRuntimeDir);
			String modWlOhsConfLoc		=	getModWlOhsConfLoc(ohsConfRuntimeDir);
			
			// A missing config file makes FileReader throw, so one absent file fails the whole
			// call and no partial list is returned.
			Properties httpdConfProps	=	getHttpdConf(httpdConfLoc, httpdKeys.toArray(new String[0]));
			Set<String> httpdKeysTmp	=	httpdConfProps.stringPropertyNames();
			Iterator<String> iter		=	httpdKeysTmp.iterator();
			
			while (iter.hasNext()) {
				String tmpKey			=	iter.next();
				OHSConfigParam tmpObj	=	new	OHSConfigParam(ohsName, ohsHostname, httpdConfLoc, tmpKey, httpdConfProps.getProperty(tmpKey));
				
				retInfo.add(tmpObj);
			}
			
			Properties sslConfProps		=	getSSLConf(sslConfLoc, sslConfKeys.toArray(new String[0]));
			Set<String> sslKeysTmp		=	sslConfProps.stringPropertyNames();
			Iterator<String> iter2		=	sslKeysTmp.iterator();
			
			while (iter2.hasNext()) {
				String tmpKey			=	iter2.next();
				OHSConfigParam tmpObj	=	new	OHSConfigParam(ohsName, ohsHostname, sslConfLoc, tmpKey, sslConfProps.getProperty(tmpKey));
				
				retInfo.add(tmpObj);
			}
			
			Properties modWlOhsConfProps	=	getModWlOhsConf(modWlOhsConfLoc, modWlOhsConfKeys.toArray(new String[0]));
			Set<String> modWlOhsKeysTmp		=	modWlOhsConfProps.stringPropertyNames();
			Iterator<String> iter3			=	modWlOhsKeysTmp.iterator();
			
			while (iter3.hasNext()) {
				String tmpKey			=	iter3.next();
				OHSConfigParam tmpObj	=	new OHSConfigParam(ohsName, ohsHostname, modWlOhsConfLoc, tmpKey, modWlOhsConfProps.getProperty(tmpKey));
				
				retInfo.add(tmpObj);
			}
			
			Properties httpdEmConfProps		=	getHttpdEmConf(httpdEmConfLoc, httpdEmConfKeys.toArray(new String[0]));
			Set<String> httpdEmConfKeysTmp	=	httpdEmConfProps.stringPropertyNames();
			Iterator<String> iter4			=	httpdEmConfKeysTmp.iterator();
			
			while (iter4.hasNext()) {
				String tmpKey			=	iter4.next();
				OHSConfigParam tmpObj	=	new OHSConfigParam(ohsName, ohsHostname, httpdEmConfLoc, tmpKey, httpdEmConfProps.getProperty(tmpKey));
				
				retInfo.add(tmpObj);
			}
			
		} catch (Exception e) {
			// Every failure, including the checks above, is rewrapped here, so callers see only
			// the message text and lose the original exception and stack trace.
			throw new GetOHSInfoException("Exception occurred when getting OHS info: " + e.getMessage());
		}

		return retInfo;
	}
	
	/**
	 * Fetches contents of emgc.properties in properties format
	 * @param instanceHome Middleware Home Instance Location (e.g. /u01/app/ora11/product/11.1.1.5/Middleware)
	 * @return A java.util.Properties object containing emgc.properties file contents.
	 * @throws FileNotFoundException If emgc.properties file not found 
	 * @throws GetOHSInfoException If an exception occurs 
	 * @throws IOException If an IO Exception occurs
	 */
	private static final Properties getEmgcProperties(String instanceHome) throws FileNotFoundException, GetOHSInfoException, IOException {
		// Same file name as EMGC_PROPS, written out separately.
		String propsLoc				=	instanceHome + File.separator + "emgc.properties";
		File propsFile				=	new File(propsLoc);
		
		if (!propsFile.exists()) {
			throw new GetOHSInfoException("emgc.properties file " + propsLoc + " does not exist");
		}
		
		FileReader fr				=	null;
		Properties props			=	new Properties();
		
		try {
			fr						=	new FileReader(propsFile);
			
			// Properties.load treats backslashes as escapes, so a Windows path in this file must
			// use doubled backslashes or forward slashes.
			props.load(fr);	
		}
		finally {
			if (fr != null) {
				fr.close();
			}
		}
		
		return props;
	}
	
	/**
	 * Gets OHS configuration staging directory (<EM_DOMAIN_HOME>/config/fmwconfig/components/OHS/<OHS Instance Name>)
	 * where configuration staging files are placed
	 * @param  emgcProps Contents of emgc.properties
	 * @return OHS Configuration staging directory full path
	 */
	private static String getOHSConfStagingDir(Properties emgcProps) {
		// This staging-path variant is not called by getOHSInfo, which reads the runtime directory
		// instead.
		String domainHome		=	emgcProps.getProperty(EM_DOMAIN_HOME_PROP);
		String ohsCompName		=	emgcProps.getProperty(OHS_COMP_NAME_PROP);
		
		String ohsConfStagingDir	=	domainHome						+
										File.separator					+
										"config"						+
										File.separator					+
										"fmwconfig"						+
										File.separator					+
										"components"					+
										File.separator					+
										COMP_TYPE_OHS					+
										File.separator					+
										ohsCompName;
		
		return ohsConfStagingDir;
	}
	
	/**
	 * Gets OHS configuration runtime directory (<EM_DOMAIN_HOME>/config/fmwconfig/components/OHS/instances/<OHS Instance Name>)
	 * where configuration runtime files are stored
	 * @param  emgcProps Contents of emgc.properties
	 * @return OHS Configuration runtime directory full path
	 */
	private static String getOHSConfRuntimeDir(Properties emgcProps) {
		String domainHome		=	emgcProps.getProperty(EM_DOMAIN_HOME_PROP);
		String ohsCompName		=	emgcProps.getProperty(OHS_COMP_NAME_PROP);
		
		// Unlike the staging directory, this path includes the extra "instances" level before the
		// component name.
		String ohsConfRuntimeDir	=	domainHome						+			// /u01/app/ora11/product/11.1.1.5/Middleware/user_projects/domains/base_domain
										File.separator					+			// /
										"config"						+			// config
										File.separator					+			// /
										"fmwconfig"						+			// fmwconfig
										File.separator					+			// /
										"components"					+			// components
										File.separator					+			// /
										COMP_TYPE_OHS					+			// OHS
										File.separator					+			// /
										"instances"						+			// instances
										File.separator					+			// /
										ohsCompName;								// OHS instance name
		
		return ohsConfRuntimeDir;
	}

	/**
	 * Returns location of httpd.conf (e.g. /u01/app/ora11/product/11.1.1.5/Middleware/user_projects/domains/base_domain/config/fmwconfig/components/OHS/instances/ohs1/httpd.conf)
	 * @param ohsConfDir OHS Configuration directory full path
	 * @return Full path of httpd.conf
	 */
	private static final String getHttpdConfLoc(String ohsConfDir) {
		return ohsConfDir + File.separator + "httpd.conf";
	}
	
	/**
	 * Returns location of ssl.conf (e.g. /u01/app/ora11/product/11.1.1.5/Middleware/user_projects/domains/base_domain/config/fmwconfig/components/OHS/instances/ohs1/ssl.conf)
	 * @param ohsConfDir OHS Configuration directory full path
	 * @return Full path of ssl.conf
	 */
	private static final String getSSLConfLoc(String ohsConfDir) {
		return ohsConfDir + File.separator + "ssl.conf";
	}
	
	/**
	 * Returns location of httpd_em.conf (e.g. /u01/app/ora11/product/11.1.1.5/Middleware/user_projects/domains/base_domain/config/fmwconfig/components/OHS/instances/ohs1/moduleconf/httpd_em.conf)
	 * @param ohsConfDir OHS Configuration directory full path
	 * @return Full path of httpd_em.conf
	 */
	static final String getHttpdEmConfLoc(String ohsConfDir) {
		return ohsConfDir + File.separator + "moduleconf" + File.separator + "httpd_em.conf";
	}
	
	/**
	 * Returns location of mod_wl_ohs.conf (e.g. /u01/app/ora11/product/11.1.1.5/Middleware/user_projects/domains/base_domain/config/fmwconfig/components/OHS/instances/ohs1/mod_wl_ohs.conf)
	 * @param ohsConfDir OHS Configuration directory full path
	 * @return Full path of mod_wl_ohs.conf
	 */
	static final String getModWlOhsConfLoc(String ohsConfDir) {
		return ohsConfDir + File.separator + "mod_wl_ohs.conf";
	}
	
	/**
	 * Gets relevant httpd.conf configuration parameters as key-value pairs in Properties format
	 * @param  confFileLoc httpd.conf file location
	 * @param  keys String array containing list of global httpd.conf params to fetch (e.g. "AcceptMutex", "Listen", "MaxClients", etc.)
	 * @return A Properties object containing httpd.conf params and values as key-value pairs
	 */
	private static Properties getHttpdConf(String confFileLoc, String[] keys) throws FileNotFoundException, IOException {
		BufferedReader br	=	null;
		Properties ret		=	new	Properties();
		
		try {
			FileReader fr	=	new FileReader(confFileLoc);
			br				=	new BufferedReader(fr);
			
			String line		=	null;
			// The three flags share one closing tag, so any "</IfModule>" ends whichever MPM block
			// is open; a nested IfModule inside an MPM block would end it early.
			boolean insideMpmPreForkModule			=	false;
			boolean insideMpmWorkerModule			=	false;
			boolean insideMpmWinNTModule			=	false;
			
			while ((line = br.readLine()) != null) {
				String lineTrimmed			=	line.trim();

				if (lineTrimmed.startsWith("#")) {
					// Ignore comment lines
					continue;
				}
				
				// If inside <IfModule mpm_prefork_module>
				if (lineTrimmed.startsWith("<IfModule mpm_prefork_module>")) {
					insideMpmPreForkModule		=	true;
					continue;
				} else 
				if (insideMpmPreForkModule && lineTrimmed.startsWith("</IfModule>")) {
					insideMpmPreForkModule		=	false;
					continue;
				}
				
				// If inside <IfModule mpm_worker_module>
				if (lineTrimmed.startsWith("<IfModule mpm_worker_module>")) {
					insideMpmWorkerModule		=	true;
					continue;
				} else
				if (insideMpmWorkerModule && lineTrimmed.startsWith("</IfModule>")) {
					insideMpmWorkerModule		=	false;
					continue;
				}
				
				// If inside <IfModule mpm_winnt_module>
				if (lineTrimmed.startsWith("<IfModule mpm_winnt_module>")) {
					insideMpmWinNTModule		=	true;
					continue;
				} else
				if (insideMpmWinNTModule && lineTrimmed.startsWith("</IfModule>")) {
					insideMpmWinNTModule		=	false;
					continue;
				}
				
				for (int i = 0; i < keys.length; i++) {
					String key		=	keys[i];
					
					// A later line with the same key overwrites the earlier value, so for repeated
					// directives such as Listen only the last one is kept.
					if (lineTrimmed.startsWith(key + " ")) {
						// replace removes every occurrence of the key text, not only the leading
						// one; for example "ServerName ServerName.example" becomes ".example".
						String val		=	lineTrimmed.replace(key, "").trim();
						
						// Modify key if we're inside certain modules
						if (insideMpmPreForkModule) key		=	"mpm_prefork_module::" + key;
						if (insideMpmWorkerModule) key		=	"mpm_worker_module::" + key;
						if (insideMpmWinNTModule) key		=	"mpm_winnt_module::" + key;
						
						// Compared after prefixing, so a Listen inside an MPM block keeps its
						// trailing comment; at top level "Listen 7777 # http" gives "7777".
						if ("Listen".equals(key)) {
							// Strip off comment
							int tmpIndex	=	val.indexOf("#");
							if (tmpIndex != -1) {
								val		=	val.substring(0, tmpIndex).trim();
							}
						}
						
						ret.setProperty(key, val);
					}
				}
			}
		} finally {
			if (br != null) {
				br.close();
			}
		}
		
		return ret;
	}

	/**
	 * Gets relevant ssl.conf configuration parameters as key-value pairs in Properties format
	 * @param  confFileLoc ssl.conf file location
	 * @param  keys String array containing list of global ssl.conf params to fetch (e.g. "Listen", "ServerName", "SSLCipherSuite", etc.)
	 * @return A Properties object containing ssl.conf params and values as key-value pairs
	 */
	private static Properties getSSLConf(String confFileLoc, String[] keys) throws FileNotFoundException, IOException {
		BufferedReader br	=	null;
		Properties ret		=	new	Properties();
		
		try {
			FileReader fr	=	new FileReader(confFileLoc);
			br				=	new BufferedReader(fr);
			
			String line		=	null;
			
			while ((line = br.readLine()) != null) {
				String lineTrimmed			=	line.trim();

				if (lineTrimmed.startsWith("#")) {
					// Ignore comment lines
					continue;
				}
				
				for (int i = 0; i < keys.length; i++) {
					String key		=	keys[i];
					
					if (lineTrimmed.startsWith(key + " ")) {
						String val		=	lineTrimmed.replace(key, "").trim();
						
						if ("Listen".equals(key)) {
							// Strip off comment
							int tmpIndex	=	val.indexOf("#");
							// For example, "Listen 4443 # ssl" gives "4443"; other keys keep any
							// trailing comment text.
							if (tmpIndex != -1) {
								val		=	val.substring(0, tmpIndex).trim();
							}
						}
						
						ret.setProperty(key, val);
					}
				}
			}
		} finally {
			if (br != null) {
				br.close();
			}
		}
		
		return ret;
	}

	/**
	 * Gets relevant mod_wl_ohs.conf configuration parameters as key-value pairs in Properties format
	 * @param  confFileLoc mod_wl_ohs.conf file location
	 * @param  keys String array containing list of mod_wl_ohs.conf params to fetch (e.g. "WebLogicHost", "SecureProxy", "WLCookieName", etc.)
	 * @return A Properties object containing mod_wl_ohs.conf params and values as key-value pairs
	 */
	private static Properties getModWlOhsConf(String confFileLoc, String[] keys) throws FileNotFoundException, IOException {
		BufferedReader br	=	null;
		Properties ret		=	new	Properties();
		
		try {
			FileReader fr		=	new FileReader(confFileLoc);
			br					=	new BufferedReader(fr);
			
			String line			=	null;
			boolean insideModWeblogicModule			=	false;
			
			while ((line = br.readLine()) != null) {
				String lineTrimmed		=	line.trim();

				if (lineTrimmed.startsWith("#")) {
					// Ignore comment lines
					continue;
				}
				
				// If inside <IfModule mod_weblogic.c>
				if (lineTrimmed.startsWith("<IfModule mod_weblogic.c>")) {
					insideModWeblogicModule		=	true;
					continue;
				} else
				if (insideModWeblogicModule && lineTrimmed.startsWith("</IfModule>")) {
					insideModWeblogicModule		=	false;
					continue;
				}
				
				// Only directives inside the mod_weblogic.c block are collected; the same keys
				// outside it are ignored.
				if (insideModWeblogicModule) {
					for (int i = 0; i < keys.length; i++) {
						String key		=	keys[i];
						
						if (lineTrimmed.startsWith(key + " ")) {
							String val		=	lineTrimmed.replace(key, "").trim();
							
							ret.setProperty(key, val);
						}
					}
				}
			}
		} finally {
			if (br != null) {
				br.close();
			}
		}
		
		return ret;
	}

	/**
	 * Gets relevant httpd_em.conf configuration parameters as key-value pairs in Properties format
	 * @param  confFileLoc httpd_em.conf file location
	 * @param  keys String array containing list of global httpd_em.conf params to fetch (e.g. "LogFormat", "ServerName", "ErrorLog", etc.)
	 * @return A Properties object containing httpd_em.conf params and values as key-value pairs
	 */
	private static Properties getHttpdEmConf(String confFileLoc, String[] keys) throws FileNotFoundException, IOException {
		BufferedReader br	=	null;
		Properties ret		=	new	Properties();
		
		try {
			FileReader fr		=	new FileReader(confFileLoc);
			br					=	new BufferedReader(fr);
			
			String line			=	null;
			boolean insideSSL	=	false;
			boolean insideVHost	=	false;
			
			while ((line = br.readLine()) != null) {
				String lineTrimmed		=	line.trim();

				if (lineTrimmed.startsWith("#")) {
					// Ignore comment lines
					continue;
				}
				
				// Scan if we're inside <IfModule ossl_module>
				if (line.indexOf("<IfModule ossl_module>") != -1) {
					insideSSL				=	true;
					continue;
				} else
				if (line.indexOf("</IfModule>") != -1 &&
					insideSSL == true) {
					
					insideSSL				=	false;
					continue;
				}
				
				// Scan if we're inside <VirtualHost ...
				if (line.indexOf("<VirtualHost") != -1) {
					insideVHost				=	true;
					continue;
				} else
				if (line.indexOf("</VirtualHost>") != -1 &&
					insideVHost == true) {
					
					insideVHost				=	false;
					continue;
				}
				
				// Find all keys
				for (int i = 0; i < keys.length; i++) {
					String key		=	keys[i];
					
					if (lineTrimmed.startsWith(key + " ")) {
						String val		=	lineTrimmed.replace(key, "").trim();
						String keyTmp	=	"";
						
						// The order of these branches decides the key: anything inside the ossl
						// block gets the HTTPS prefix first, and Listen outside it always gets the
						// HTTP prefix even outside a VirtualHost.
						if (insideSSL == true) {
							keyTmp		=	"HTTPS_Upload_Port" + "::" + key;
						} else if (insideSSL == false && key.equals("Listen")) {
							keyTmp		=	"HTTP_Upload_Port" + "::" + key;
						} else if (insideSSL == false && insideVHost == true) {
							keyTmp		=	"HTTP_Upload_Port" + "::" + key;
						} else {
							keyTmp		=	"Global" + "::" + key;
						}
						
						// As in the other parsers, a repeated key in the same section keeps only
						// its last value.
						ret.setProperty(keyTmp, val);
					}
				} // for
			} // while
			
		} finally {
			if (br != null) {
				br.close();
			}
		}
		
		return ret;
	}
	
	/**
	* Method for getting metric value in a table
	* @param request Properties param, must contain "instanceHome"
	* @return Rows of file name, config param name and config param value
	*/
	public static String[][] getMetricInfo(Properties request) throws Throwable {
	
		// Only presence is checked here; an empty value is rejected later by getOHSInfo.
		if (request.getProperty("instanceHome") != null) {
			//Call getOHSInfo() which will return Vector of OHSConfigParam objects
			String instanceHome					=	request.getProperty("instanceHome");
			Vector<OHSConfigParam> v			=	getOHSInfo(instanceHome);
			String[][] metricInfo				=	new String[v.size()][3];
			
			for (int i = 0; i < v.size(); i++) {
				OHSConfigParam ocp				=	v.get(i);
				
				// Collection row: File Name, Config Param Name, Config Param Value
				metricInfo[i][0]				=	(new File(ocp.getConfigFileLoc())).getName();
				metricInfo[i][1]				=	ocp.getOHSConfigPropName();
				metricInfo[i][2]				=	ocp.getOHSConfigVal();
			}
			
			return metricInfo;
		}
		else {
			throw new Exception ("Unable to collect since the required Instance Home information has not been provided.");
		}
	}	
}
