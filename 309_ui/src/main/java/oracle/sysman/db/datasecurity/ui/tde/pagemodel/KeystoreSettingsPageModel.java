/*
 * Holds the keystore settings step of the TDE configuration wizard, reading the configuration
 * model, the prerequisite page model and the train bean from page-flow scope. The constructor
 * seeds the type, auto-open flags and locations from the model's keystore, rewriting an ASM type
 * to WALLET. For non-HSM keystores it also derives a default wallet path from the target's Oracle
 * base and SID. updateKeystoreTypeAndLocation compares the sqlnet wallet settings with the
 * keystore the database reports, then sets the type, location and option flags on the model.
 * getWalletLocation picks among the default, sqlnet and user-entered locations according to those
 * flags.
 */
package oracle.sysman.db.datasecurity.ui.tde.pagemodel;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.datasecurity.model.tde.TDEConfigureModel;
import oracle.sysman.db.datasecurity.model.tde.service.SqlNetFileReader;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.db.datasecurity.tde.service.TDEInitializationService;
import oracle.sysman.db.datasecurity.ui.tde.TDEDBConnectionUtil;
import oracle.sysman.db.datasecurity.ui.tde.wizard.TDEConfigTrainBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class KeystoreSettingsPageModel 
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(KeystoreSettingsPageModel.class);

    private String walletLocation;
    private String walletLocationFrmSqlnet;
    
	private String hsmLibLocation;
	private String type;
	private String password;
	private String confirmPassword;
	/**
	 * The constructor replaces this with the localized default tag from the UI message bundle.
	 */
	private String initialKeyTag = "";
	
	private boolean autoOpen;
	private boolean localAutoOpen;
	private boolean passwordBasedKeystore;
	private boolean hSMTypeWallet = false;
	private boolean okvTypeWallet = false;
	private String defaultWalletLocation = "";
	

	public KeystoreSettingsPageModel()
	{		
		Keystore keystore = getModel().getKeystore();
		type = keystore.getType();
		initialKeyTag = getResourceBundle().getString("TDE_MASTER_KEY_DEFAULT_TAG");
		
		autoOpen = keystore.isAutoOpen();
		localAutoOpen = keystore.isLocalAutoOpen();	
		// This is true only when neither auto-open nor local auto-open is set.
		passwordBasedKeystore = !autoOpen & !localAutoOpen;
		
		s_log.debug("Keystore type: " + type + ", autoOpen: " + autoOpen + ", localAutoOpen: " + localAutoOpen + ", passwordBasedKeystore: " + passwordBasedKeystore);
		// The comparison ignores case, so "hsm" also selects the HSM branch, which keeps the
		// keystore's own location and the model's partial library path.
		if (type.equalsIgnoreCase("HSM"))
		{
			hsmLibLocation = getModel().getHsmPartialLibLocation();
			walletLocation = keystore.getLocation();
			hSMTypeWallet = true;
			if(type.equalsIgnoreCase("OKV")){
				okvTypeWallet = true;
			}
		}
		else 
		{
			// convert ASM type to WALLET
			if(type.equalsIgnoreCase("ASM")){
				 type = "WALLET";
				 keystore.setType(type);
				 getModel().setKeystore(keystore);
			}
			// If reading the Oracle base fails, the keystore's existing location is used instead
			// and defaultWalletLocation stays empty.
			try {
				// Overriding  the wallet location
			    defaultWalletLocation = getKeystoreDefaultLocation();
				walletLocation = defaultWalletLocation;
			} catch (EMCredentialException ex) {

				s_log.error("Error occurred while gettting the keystore default location", ex);
				walletLocation = keystore.getLocation();
			}
			hsmLibLocation = "";			
		}
		
	}
	
	/**
	 * Get the keystore default location.
	 * @return String
	 * @throws EMCredentialException 
	 */
	private String getKeystoreDefaultLocation() throws EMCredentialException 
	{
		String defaultLocation = "";
		TargetPropertyFinder tpf = new TargetPropertyFinder(getModel().getTarget(),
                getModel().getType());
		// This needs the host credential chosen on the prerequisite page, and an
		// EMCredentialException raised here propagates to the caller. For example, an Oracle base
		// of /u01/app/oracle, a "/" separator and SID orcl give /u01/app/oracle/admin/orcl/wallet.
		defaultLocation = tpf.getOracleBase(getKeystorePreConfigPageModel().getCredsBean().getCredentialReference(true));
		defaultLocation = defaultLocation + tpf.getFileSeparator();
		defaultLocation = defaultLocation + "admin";
		defaultLocation = defaultLocation + tpf.getFileSeparator();
		defaultLocation = defaultLocation + tpf.getTargetSID();
		defaultLocation = defaultLocation + tpf.getFileSeparator();
		defaultLocation = defaultLocation + "wallet";
		s_log.debug("Keystore default location: " + defaultLocation);
		return defaultLocation;
	}
	
	/**
	 * Method to get Keystore Prerequisite Configuration page Model.
	 */
	private KeystorePrerequisiteConfigPageModel getKeystorePreConfigPageModel() 
	{
		 // This returns the same page-flow-scoped instance the prerequisite page filled in, so its
		 // TNS location and credential choice carry over.
		 KeystorePrerequisiteConfigPageModel keystorePreConfigPageModel = 
	        (KeystorePrerequisiteConfigPageModel)AdfUtil.evaluateExpression("#{pageFlowScope." + "db_data_security_tde_keystore_pre_config_page_model}", 
	        		KeystorePrerequisiteConfigPageModel.class);
		 return keystorePreConfigPageModel;
	}

	private TDEConfigureModel getModel()
	{
        TDEConfigureModel tdeConfigModel = 
            (TDEConfigureModel)AdfUtil.evaluateExpression("#{pageFlowScope.db_data_security_tde_config_model}", TDEConfigureModel.class);
        return tdeConfigModel;
	}
	
	private TDEConfigTrainBean getTrainBean()
    {
        TDEConfigTrainBean tdeConfigTrainBean = 
            (TDEConfigTrainBean)AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}", TDEConfigTrainBean.class);
        return tdeConfigTrainBean;
    }
	
	//***********************************
	// Getters / setters
	//***********************************
	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setWalletLocation(String walletLocation) {
		this.walletLocation = walletLocation;
	}

	public String getWalletLocation() {
		// If default option is selected, the default wallet location is used
		// If sqlnet option is selected then wallet location will be the one read for the sqlnet settings
		// Otherwise it will be the intended wallet location
		if(getModel().isDefaultConfigOption()){
			return defaultWalletLocation;
		} else
		if(getModel().isSqlnetConfigOption()){
			return walletLocationFrmSqlnet;
		} else {
			return walletLocation;
		}
	}

	public void setHsmLibLocation(String hsmLibLocation) {
		this.hsmLibLocation = hsmLibLocation;
	}

	public String getHsmLibLocation() {
		return hsmLibLocation;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setInitialKeyTag(String initialKeyTag) {
		this.initialKeyTag = initialKeyTag;
	}

	public String getInitialKeyTag() {
		return initialKeyTag;
	}
	
	public void setAutoOpen(boolean autoOpen) {
		this.autoOpen = autoOpen;
	}

	public boolean isAutoOpen() {
		return autoOpen;
	}

	public void setLocalAutoOpen(boolean localAutoOpen) {
		this.localAutoOpen = localAutoOpen;
	}

	public boolean isLocalAutoOpen() {
		return localAutoOpen;
	}

	public void setPasswordBasedKeystore(boolean passwordBasedKeystore) {
		this.passwordBasedKeystore = passwordBasedKeystore;
	}

	public boolean isPasswordBasedKeystore() {
		return passwordBasedKeystore;
	}

	public void setHSMTypeWallet(boolean hSMTypeWallet) {
		this.hSMTypeWallet = hSMTypeWallet;
	}

	public boolean isHSMTypeWallet() {
		return hSMTypeWallet;
	}
	
	private ResourceBundle getResourceBundle() 	{
		Locale locale = NLSUtil.getClientLocale();
		// The bundle is loaded for the client locale, so the default key tag is localized.
		String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);		
		return resourceBundle;
	
	}
	
	/**
	 * @param defaultWalletLocation the defaultWalletLocation to set
	 */
	public void setDefaultWalletLocation(String defaultWalletLocation) {
		this.defaultWalletLocation = defaultWalletLocation;
	}

	/**
	 * @return the defaultWalletLocation
	 */
	public String getDefaultWalletLocation() {
		return defaultWalletLocation;
	}
	
	/**
	 * This method will update the keystore location after performing checks on the wallet location specified/or picked from SQLNET
	 * @throws Exception
	 */
	public void updateKeystoreTypeAndLocation() throws Exception
	{
		String target = getTrainBean().getTargetContextTargetName();
		String type = getTrainBean().getTargetContextTargetType();
		// This connection is closed in the finally block below.
		EMConnection emconn=TDEDBConnectionUtil.createPrivateConnection(target , type);
		try {
		
		// This is the keystore state as the database currently reports it, not the model's copy.
		Keystore keystore = TDEInitializationService.getInstance().refreshKeystoreInfo(emconn);
		
		SqlNetFileReader reader = new SqlNetFileReader(target, type);
        // The sqlnet settings are read before the advanced-option check, so this read happens in
        // every mode.
        reader.readWalletProperties(getKeystorePreConfigPageModel().getTnsAdminLocation(), getKeystorePreConfigPageModel().getCredsBean().getCredentialReference(true));
		String keystoreLocFromSqlnet = reader.getKeystoreLocation();
		String keystoreTypeFromSqlnet = reader.getKeystoreType();
	
		
		// if advance config option selected then just proceed with the input whatever is there
		if(this.getModel().isAdvanceConfigOption())
		{
		  return;
		} else if(keystoreLocFromSqlnet == null || (keystoreLocFromSqlnet != null && keystoreLocFromSqlnet.length() == 0)
		    || keystoreTypeFromSqlnet == null || (keystoreTypeFromSqlnet != null && keystoreTypeFromSqlnet.length() == 0))
		{
			// no keystore settings in sqlnet, so take the default wallet location
			defaultWalletLocation = getKeystoreDefaultLocation();
			this.type = "WALLET";
			getModel().getKeystore().setLocation(defaultWalletLocation);
			getModel().getKeystore().setType(this.type);
			
			getModel().setDefaultConfigOption(true);
			getModel().setSqlnetConfigOption(false);
		}else if((keystoreLocFromSqlnet != null) && (keystoreTypeFromSqlnet != null)) {
			// sqlnet settings present, so compare the keystore types
			if(keystoreTypeFromSqlnet.equalsIgnoreCase(keystore.getType())){
				
			    // Once the two types agree, the location comes from the database keystore, not
			    // from sqlnet.
			    walletLocationFrmSqlnet = keystore.getLocation();
				
				// A FILE keystore maps to WALLET, and any other type is treated as HSM and picks
				// up the model's partial library path.
				if(keystore.getType().equalsIgnoreCase("FILE")){
					this.type = "WALLET";
					hSMTypeWallet = false;
					getModel().getKeystore().setLocation(walletLocationFrmSqlnet);
					
				}else
				{
					this.type = "HSM";
					hSMTypeWallet = true;
					hsmLibLocation = getModel().getHsmPartialLibLocation();
				}	
				// Setting both flags this way makes getWalletLocation return
				// walletLocationFrmSqlnet.
				getModel().setSqlnetConfigOption(true);
				getModel().setDefaultConfigOption(false);
				getModel().getKeystore().setType(this.type);
				
			}
		}
		
		} finally {
			// This runs on every exit, including the early return and any exception.
			emconn.close();
		}

	}

	/**
	 * @param walletLocationFrmSqlnet the walletLocationFrmSqlnet to set
	 */
	public void setWalletLocationFrmSqlnet(String walletLocationFrmSqlnet) {
		this.walletLocationFrmSqlnet = walletLocationFrmSqlnet;
	}

	/**
	 * @return the walletLocationFrmSqlnet
	 */
	public String getWalletLocationFrmSqlnet() {
		return walletLocationFrmSqlnet;
	}
	
	/**
	 * @param okvTypeWallet the okvTypeWallet to set
	 */
	public void setOkvTypeWallet(boolean okvTypeWallet) {
		this.okvTypeWallet = okvTypeWallet;
	}

	/**
	 * @return the okvTypeWallet
	 */
	public boolean isOkvTypeWallet() {
		return okvTypeWallet;
	}

}
