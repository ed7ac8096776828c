/*
 * Carries the inputs for discovering a server target: target identity, administrative details, a
 * host credential reference and UI flags. Three values, oracleInstance, ohsLogLocation and
 * canonicalPath, start as "na" and are derived from version and httpdConfPath when read. Which
 * rule applies depends on whether the version starts with "11", or with "12" or "14". version and
 * httpdConfPath must be set before the derived getters are called.
 */
package oracle.sysman.emas.model.ohs.discovery;

import java.io.File;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class DiscoveryInput {

	// Target Properties 

	private String				targetName;

	private String				targetHost;

	private String				port;
	// Default protocol is HTTP
	private String				protocol	= "http";
	private String				version;

	// Administrative Properties

	private String				agentUrl;

	private String				oracleHomePath;

	private String				httpdConfPath;

	private String				nmUser;

	private String				nmPasswd;

	/**
	 * Stays null until set, in which case getOhsOwnerCredentials returns null.
	 */
	private EMCredentialReference	hostCredentialRef	= null;

	// Property from UI indicating whether wait progress should be shown
	private boolean				showProgressDialog;

	private boolean				invokedFromEmcli	= false;

	private String				returnURL;

	// Properties to be compute at the time of discover
	private String				oracleInstance		= "na";

	/**
	 * Keeps "na" unless the version starts with "11".
	 */
	private String	ohsLogLocation	= "na";

	/**
	 * Keeps "na" for versions that start with none of "11", "12" or "14".
	 */
	private String canonicalPath	= "na";
	
	public void setTargetName ( String targetName ) {
		this.targetName = targetName;
	}

	public String getTargetName ( ) {
		return targetName;
	}
	
  /**
   * Takes the last path element of the config path, so "/u01/inst1/ohs1" gives "ohs1".
   */
  public String getComponentName() {
    return new File(httpdConfPath).getName();
  }


	public void setTargetHost ( String targetHost ) {
		this.targetHost = targetHost;
	}

	public String getTargetHost ( ) {
		return targetHost;
	}

	public void setOracleHomePath ( String oracleHomePath ) {

		// Normalize backslashes to forward slashes
		if ( oracleHomePath != null ) {
			// The regex "\\\\" matches a single backslash, so "C:\oh\home" is stored as
			// "C:/oh/home".
			oracleHomePath = oracleHomePath.replaceAll("\\\\", "/");
		}
		this.oracleHomePath = oracleHomePath;
	}


	public String getOracleHomePath ( ) {
		return oracleHomePath;
	}


	public void setHttpdConfPath ( String httpdConfPath ) {
		this.httpdConfPath = httpdConfPath;
	}

	public String getHttpdConfPath ( ) {
		return httpdConfPath;
	}

	public void setNmUser ( String nmUser ) {
		this.nmUser = nmUser;
	}

	public String getNmUser ( ) {
		return nmUser;
	}

	public void setNmPasswd ( String nmPasswd ) {
		this.nmPasswd = nmPasswd;
	}

	public String getNmPasswd ( ) {
		return nmPasswd;
	}

	public void setShowProgressDialog ( boolean showProgressDialog ) {
		this.showProgressDialog = showProgressDialog;
	}

	public boolean isShowProgressDialog ( ) {
		return showProgressDialog;
	}

	void setAgentUrl ( String agentUrl ) {
		this.agentUrl = agentUrl;
	}

	String getAgentUrl ( ) {
		return agentUrl;
	}

	public void setPort ( String port ) {
		this.port = port;
	}

	public String getPort ( ) {
		return port;
	}

	public void setProtocol ( String protocol ) {
		this.protocol = protocol;
	}

	public String getProtocol ( ) {
		return protocol;
	}

	public void setVersion ( String version ) {
		this.version = version;
	}

	public String getVersion ( ) {
		return version;
	}

	public void setHostCredentialRef ( EMCredentialReference hostCredentialRef ) {
		this.hostCredentialRef = hostCredentialRef;
	}

	public EMCredentialReference getHostCredentialRef ( ) {
		return hostCredentialRef;
	}

	String getAgentTargetName ( ) {
		String agentTargetName = agentUrl.substring(agentUrl.indexOf(":") + 3);
		agentTargetName = agentTargetName.substring(0, agentTargetName.indexOf("/"));

		return agentTargetName;
	}

	public String getOracleInstance ( ) {
		// Keeps the prefix up to and including the slash before the last "/config/OHS/", so
		// "/u01/inst1/config/OHS/ohs1" gives "/u01/inst1/". Otherwise the field keeps its previous
		// value.
		if ( version.startsWith("11") && httpdConfPath.indexOf("/config/OHS/" ) >= 0 ) {
			oracleInstance =
					httpdConfPath.substring(0, httpdConfPath.lastIndexOf("/config/OHS/") + 1);
		}
		return oracleInstance;
	}


	public String getOhsLogLocation() {
		if ( version.startsWith("11") ) {
			// Continuing that example gives "/u01/inst1/diagnostics/logs/OHS/ohs1".
			ohsLogLocation = getOracleInstance() + "diagnostics/logs/OHS/" + getComponentName();
		}
		return ohsLogLocation;
	}

	public String getCanonicalPath() {
		if ( version.startsWith("11") ) {
			// File.getName of "/u01/inst1/" is "inst1", so the result is "/inst1/ohs1/".
			String instanceName = new File(getOracleInstance()).getName();				
			canonicalPath = "/" + instanceName + "/" + getComponentName() + "/";
		}
		
		//For 12 and later, canonicalPath is the last segment of the httpd conf path.
		else if(is12PlusTarget()) {
			String newPath = httpdConfPath;
			// Drops one trailing slash so the last segment is not empty: "/x/ohs1/" gives "ohs1".
			if (httpdConfPath.endsWith("/")) {
				newPath  = httpdConfPath.substring(0, httpdConfPath.length() - 1);
			} 
			canonicalPath = newPath.substring(newPath.lastIndexOf("/") + 1);
		}
		return canonicalPath;

	}

	public boolean is11PlusTarget ( ) {
		return version.startsWith("11");
	}
	
	public boolean is12PlusTarget ( ) {
		// Versions starting with "12" or "14" both count here. is11PlusTarget checks only the "11"
		// prefix.
		return version.startsWith("12") || version.startsWith("14");
	}
	
	public EMCredential getOhsOwnerCredentials ( ) {
		EMCredential emcredential = null;

		// A failed credential lookup is swallowed and null is returned, just as when no reference
		// is set.
		if ( hostCredentialRef != null ) {
			try {
				emcredential = hostCredentialRef.getCredential();
			} catch ( EMCredentialException e ) {

				// Do Nothing
			}
		}

		return emcredential;
	}

	public void setReturnURL ( String returnURL ) {
		this.returnURL = returnURL;
	}

	public String getReturnURL ( ) {
		return returnURL;
	}

	public void setInvokedFromEmcli ( boolean invokedFromEmcli ) {
		this.invokedFromEmcli = invokedFromEmcli;
	}

	public boolean isInvokedFromEmcli ( ) {
		return invokedFromEmcli;
	}

}
