package oracle.sysman.emSDK.ohsconfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emctl.util.EmctlUtil;

/**
 * Represents OHS Info
 */

public class OHSInfo {
	private String consoleServerHostname	=	null;
	/**
	 * A value of -1 means the port is not set; getJvmdBaseUrls depends on -1 for the SLB JVMD
	 * ports.
	 */
	private int consoleServerPort			=	-1;
	private int consoleServerHTTPSPort	=	-1;
	private int uploadPort					=	-1;
	private int uploadHTTPSPort			=	-1;
	private String slbHostname				=	null;
	private int slbUploadHTTPSPort		=	-1;
	private int slbConsoleHTTPSPort	=	-1;
	private int wlsMSHttpPort = -1;
	private int wlsMSHttpsPort = -1;
	private int slbJvmdHttpPort			=	-1;
	private int slbJvmdHttpsPort			=	-1;
	private boolean uploadLocked			=	false;
	private boolean consoleLocked			=	false;
	private Vector<String> trustCerts		=	null;
	/**
	 * Zero unless a value is passed to the constructor.
	 */
	private int omsId						=	0;
	
	/**
	 * Constructor
	 * @param csHost OHS Hostname on which console server is running
	 * @param csPort HTTP Port on which console server is listening
	 * @param csSSLPort HTTPS Port on which console SSL server is listening
	 * @param upldPort HTTP Port on which OHS is listening for uploads
	 * @param upldSSLPort HTTPS Port on which OHS is listening for SSL uploads
	 * @param slbHost Hostname on which the Load Balancer is front-ending this OHS
	 * @param slbSSLUpldPort HTTPS Port on which the Load Balancer is listening on for SSL uploads
	 * @param slbSSLCnslPort HTTPS Port on which the Load Balancer is listening on for SSL Console operations
	 * @param slbJvmdHttpPortIn HTTP Port on which SLB is listening for JVMD messages
	 * @param slbJvmdHttpsPortIn HTTPS Portnumber on which SLB is listening for JVMD messages
	 * @param upldLocked True if upload port as setup has been "locked"
	 * @param cnslLocked True if console port as setup has been "locked"
	 * @param trustCertsIn Vector holding names of trust certificates installed
	 * @param omsIdIn OMS ID
	 */
	public OHSInfo(String csHost, int csPort, int csSSLPort, int upldPort, int upldSSLPort,
					String slbHost, int slbSSLUpldPort, int slbSSLCnslPort,
					int slbJvmdHttpPortIn, int slbJvmdHttpsPortIn, boolean upldLocked,
					boolean cnslLocked, Vector<String> trustCertsIn, int omsIdIn) {
		
		this.consoleServerHostname	=	csHost;
		this.consoleServerPort		=	csPort;
		this.consoleServerHTTPSPort	=	csSSLPort;
		this.uploadPort				=	upldPort;
		this.uploadHTTPSPort		=	upldSSLPort;
		this.slbHostname			=	slbHost;
		this.slbUploadHTTPSPort		=	slbSSLUpldPort;
		this.slbConsoleHTTPSPort	=	slbSSLCnslPort;
		this.slbJvmdHttpPort		=	slbJvmdHttpPortIn;
		this.slbJvmdHttpsPort		=	slbJvmdHttpsPortIn;
		this.uploadLocked			=	upldLocked;
		this.consoleLocked			=	cnslLocked;
		this.trustCerts				=	trustCertsIn;
		this.omsId					=	omsIdIn;

		// Read config info from emgc.properties file
		Properties emgcProps;
		try {
			// The constructor reads emgc.properties from the INSTANCE_HOME system property, so
			// that property must be set before an instance is built.
			emgcProps			=	EmctlUtil.getProperties(getInstanceHome());
			// Both managed-server ports must be present and numeric: a missing or bad value throws
			// NumberFormatException, which is not caught here, unlike IOException.
			this.wlsMSHttpPort	=	Integer.parseInt(emgcProps.getProperty("MSPORT"));
			this.wlsMSHttpsPort	=	Integer.parseInt(emgcProps.getProperty("MS_HTTPS_PORT"));
		} catch (IOException e) {
			throw new RuntimeException("Exception while trying to read emgc.properties: " + e.getMessage(), e);
		}	// try-catch
	}	// OHSInfo

	
	/**
	 * Returns Console server hostname
	 * @return Console server hostname
	 */
	public final String getConsoleServerHost() {
		return this.consoleServerHostname;
	}
	
	/**
	 * Returns Console server port
	 * @return Console server port
	 */
	public final int getConsoleServerPort() {
		return this.consoleServerPort;
	}
	
	/**
	 * Returns Console server HTTPS port
	 * @return Console server HTTPS port
	 */
	public final int getConsoleServerHTTPSPort() {
		return this.consoleServerHTTPSPort;
	}
	
	/**
	 * Returns Upload port
	 * @return Upload port
	 */
	public final int getUploadPort() {
		return this.uploadPort;
	}
	
	/**
	 * Returns Upload HTTPS Port
	 * @return Upload HTTPS Port
	 */
	public final int getUploadHTTPSPort() {
		return this.uploadHTTPSPort;
	}
	
	/**
	 * Returns SLB hostname
	 * @return SLB hostname
	 */
	public final String getSLBHost() {
		return this.slbHostname;
	}

	/**
	 * Returns SLB HTTPS upload port
	 * @return SLB HTTPS upload port
	 */
	public final int getSLBUploadHTTPSPort() {
		return this.slbUploadHTTPSPort;
	}

	/**
	 * Returns SLB HTTPS console port
	 * @return SLB HTTPS console port
	 */
	public final int getSLBConsoleHTTPSPort() {
		return this.slbConsoleHTTPSPort;
	}
	
	/**
	 * Returns JVMD HTTP port on SLB
	 * @return JVMD HTTP port on SLB
	 */
	public final int getSLBJVMDHTTPPort() {
		return this.slbJvmdHttpPort;
	}
	
	/**
	 * Returns JVMD HTTPS port on SLB
	 * @return JVMD HTTPS port on SLB
	 */
	public final int getSLBJVMDHTTPSPort() {
		return this.slbJvmdHttpsPort;
	}
	
	/**
	 * Returns upload locked status
	 * @return upload locked status
	 */
	public final boolean getUploadLocked() {
		return this.uploadLocked;
	}
	
	/**
	 * Returns Console locked status
	 * @return Console locked status
	 */
	public final boolean getConsoleLocked() {
		return this.consoleLocked;
	}
	
	/**
	 * Returns Vector holding names of trust certificates installed
	 * @return Vector holding names of trust certificates installed
	 */
	public final Vector<String> getTrustCerts() {
		return this.trustCerts;
	}
	
	/**
	 * Returns all HTTP and HTTPS Jvmd URLs holding metric data
	 * @return Map of all HTTP and HTTPS Jvmd URLs to "1" (via SLB) or "0" (direct)
	 */
	public final Map<String, String> getJvmdBaseUrls() {
		// Map values mark the route: "1" for a URL through the load balancer and "0" for a direct
		// managed-server URL.
		String isSLB				=	"1";
		String isOHS				=	"0";
		Map<String,String> allJvmdUrls	=	new HashMap<String,String>();
		String urlHttpPort			=	"http://"	+ this.consoleServerHostname + ":" + this.wlsMSHttpPort;
		String urlHttpsPort			=	"https://"	+ this.consoleServerHostname + ":" + this.wlsMSHttpsPort;
		String urlSlbHttpPort		=	"http://"	+ this.slbHostname + ":" + this.slbJvmdHttpPort;
		String urlSlbHttpsPort		=	"https://"	+ this.slbHostname + ":" + this.slbJvmdHttpsPort;
		
		allJvmdUrls.put(urlHttpPort, isOHS);
		allJvmdUrls.put(urlHttpsPort, isOHS);
		
		// Add placeholder URLs for SLB here
		if (this.slbHostname	!=	null && !"".equals(this.slbHostname)) {
			allJvmdUrls.put(urlSlbHttpPort, isSLB);
			allJvmdUrls.put(urlSlbHttpsPort, isSLB);
		}	// if
		
		// Remove whatever we don't need - if the upload port has been locked, we just won't have a http port for that
		if (this.uploadLocked) {
			// A locked upload port drops the direct HTTP URL whether or not an SLB is configured.
			allJvmdUrls.remove(urlHttpPort);
		}	// if
		
		if (this.slbHostname	!=	null && !"".equals(this.slbHostname)) {
			// If HTTP or HTTPS port has been defined for JVM diagnostics, and its going
			// via SLB - then we won't go directly to managed server on https
			if (! (this.slbJvmdHttpPort	==	-1 && this.slbJvmdHttpsPort ==	-1) ) {
				allJvmdUrls.remove(urlHttpsPort);	// We'll go only via SLB
			}	// if
			
			// Now remove whatever is not defined, from SLB
			if (this.slbJvmdHttpPort	==	-1) {
				allJvmdUrls.remove(urlSlbHttpPort);
			}	// if
			
			if (this.slbJvmdHttpsPort	==	-1) {
				allJvmdUrls.remove(urlSlbHttpsPort);
			}	// if
		}	// if
		return allJvmdUrls;
	}
	
	/**
	 * Returns OMS ID
	 * @return OMS ID
	 */
	public int getOmsId() {
		return this.omsId;
	}
	


	
	/**
	 * This is a generic method which translates and then return Directory or File name.
	 * Translation happens to deal with Window environment.
	 * Eg c:\\logs\\test is translated to c:/logs/test. c:\logs\test is also translated to c:/logs/test
	 * @param fileorDirLoc Directory or Filename
	 * @return Directory or Filename with translation, if required.
	 */
	public static String getTranslatedDirOrFile(String fileorDirLoc){

		// Null and blank input are returned unchanged.
		if (fileorDirLoc == null){
			return fileorDirLoc;
		}else if (fileorDirLoc.trim().equals("")){
			return fileorDirLoc;
		}
		String ibd = fileorDirLoc;		
	
		if (ibd.indexOf("\\") != -1) {
			ibd = ibd.replaceAll("\\\\", "/");
			// A single pass handles only pairs, so "///" becomes "//"; it would also turn a
			// leading "//" of a network path into "/".
			ibd = ibd.replaceAll("//", "/");
		} else {
			ibd = ibd.replaceAll("//", "/");
		}

		return ibd;
	}
  
	/**
	 * This is a generic method which returns instanceHome value.
	 * Once instanceHome has been read, it is passed on for translation by utility method.
	 * @return InstanceHome Installation Instance Home
	 */  
	public static String getInstanceHome(){
		// Fixed locale so lower-casing does not vary with the default locale.
		String os = System.getProperty("os.name", "generic").toLowerCase(Locale.ENGLISH);
		String instanceHome = System.getProperty("INSTANCE_HOME");
		
		//Translate only if Windows, cause only c://log//.. has to be translated to c:/log..
		if (os.indexOf("win")>=0) {
			// Translation runs only on Windows; elsewhere the property is returned as read,
			// including null when it is not set.
			instanceHome = getTranslatedDirOrFile(System.getProperty("INSTANCE_HOME"));
		}
		
		return instanceHome;
	}
}
