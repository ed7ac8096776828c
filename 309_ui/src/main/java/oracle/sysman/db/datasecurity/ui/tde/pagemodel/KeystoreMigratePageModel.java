/*
 * Backs a keystore migration page with values taken from the TDE home model held in view scope.
 * The constructor seeds the wallet location, falling back to the secondary keystore when the
 * primary one reports "Not Applicable". It also picks an HSM library path that matches the target
 * host's file separator. The page fills in the passwords, backup id and locations through the
 * setters. getCredsBean must run before getHostCreds, because getHostCreds reads credsBean and
 * otherwise only logs the failure.
 */
package oracle.sysman.db.datasecurity.ui.tde.pagemodel;

import oracle.sysman.db.datasecurity.model.tde.TDEHomeModel;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class KeystoreMigratePageModel
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(KeystoreMigratePageModel.class);
	
	private HostCreds hostCreds;
	private EMCredsSegmentBean credsBean;
	private String walletLocation;
	private String TNSLocation;
	private TargetPropertyFinder targetPropertyFinder;
	private String softPassword;
	private String hardwarePassword;
	private String backupId;
	private String hsmLibLocation;
	private final String walletType = "SOFTWARE";
	private final String hsmType = "HARDWARE";

	
	public KeystoreMigratePageModel()
	{
		// The finder is built first because the separator checks below and getTNSLocation both
		// query it.
		targetPropertyFinder = new TargetPropertyFinder(getTDEHomeModel().getTargetName(), getTDEHomeModel().getTargetType());
		walletLocation = getTDEHomeModel().getTdeSummary().getKeystore().getLocation();
		// The comparison ignores case, and a null location is kept as null rather than replaced.
		if (walletLocation != null && "Not Applicable".equalsIgnoreCase(walletLocation)) {
			
			String tempLocation = "";
			// get location from secondary Keystore
			Keystore keystore = getTDEHomeModel().getTdeSummary().getSecondaryKeystore();
			if (keystore != null) {
				
				tempLocation = keystore.getLocation();
			}
			
			// This ends as the empty string when there is no secondary keystore.
			walletLocation = tempLocation;
		}
		
		// A "/" separator selects the Unix library path and "\\" selects the Windows one; any
		// other separator leaves the field empty for the user to fill.
		if (targetPropertyFinder.getFileSeparator().equals("/"))
		{
			hsmLibLocation = "/opt/oracle/extapi/64/hsm/oracle/1.0.0";
		}
		else if (targetPropertyFinder.getFileSeparator().equals("\\"))
		{
			hsmLibLocation = "%SYSTEM_DRIVE%\\oracle\\extapi\\64\\hsm\\oracle\\1.0.0";
		}
		else
		{
			hsmLibLocation = "";
		}
	}
	
	
	//***********************************
	// Getters / setters
	//***********************************
	public void setSoftPassword(String softPassword) {
		this.softPassword = softPassword;
	}

	public String getSoftPassword() {
		return softPassword;
	}

	public void setHardwarePassword(String hardwarePassword) {
		this.hardwarePassword = hardwarePassword;
	}

	public String getHardwarePassword() {
		return hardwarePassword;
	}

	public void setBackupId(String backupId) {
		this.backupId = backupId;
	}

	public String getBackupId() {
		return backupId;
	}

	public void setWalletLocation(String walletLocation) {
		this.walletLocation = walletLocation;
	}

	public String getWalletLocation() {
		return walletLocation;
	}

	public String getWalletType() {
		return walletType;
	}
	
	public String getHsmType() {
		return hsmType;
	}
	
	public void setTNSLocation(String TNSLocation)
	{
		this.TNSLocation = TNSLocation;
	}
	
	public String getTNSLocation()
	{
		// Null or empty means no location has been chosen yet, so the target's default TNS admin
		// location is stored and later calls return it without asking the finder again.
		if (TNSLocation == null || TNSLocation.length() <= 0)
		{
			TNSLocation = targetPropertyFinder.getDefaulTNSAdminLocation();
		}
		return TNSLocation;
	}
	
	public void setHsmLibLocation(String hsmLibLocation) {
		this.hsmLibLocation = hsmLibLocation;
	}

	public String getHsmLibLocation() {
		return hsmLibLocation;
	}
	
	private TDEHomeModel getTDEHomeModel()
    {
	    // The model is looked up on each call, so whichever model is currently in view scope is
	    // the one used.
	    TDEHomeModel tdeHomeModel = (TDEHomeModel) EMObjectUtil.getEMObject("viewScope.db_data_security_tde_home_model");
	    return tdeHomeModel;
    }


	public HostCreds getHostCreds() 
	{
	    try
	    {
	      // This throws if getCredsBean has not yet set credsBean, and the catch below turns that
	      // into a log entry.
	      EMCredentialReference ref = this.credsBean.getCredentialReference();
	      this.hostCreds = ((HostCreds)ref.getCredential());
	    }
	    catch (Exception e)
	    {
	      s_log.error("Error while getting host creds from credential bean", e);
	    }
	    // After a failure this is whatever the last successful call cached, or null if no call has
	    // succeeded.
	    return this.hostCreds;
	}
	
	
	public EMCredsSegmentBean getCredsBean()
	{
		
		// The bean is refreshed from the home model on each call, replacing any earlier one.
		credsBean = getTDEHomeModel().getCredsBean();
		return this.credsBean;

	}
}
