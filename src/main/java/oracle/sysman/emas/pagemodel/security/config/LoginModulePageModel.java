/*
 * Backs a page for creating or editing a login module. initializeData loads the message bundle and
 * builds the choice lists. In new mode it then resets every field to defaults; in any other mode
 * it loads the module named by oldName, so mode and oldName must be set before it runs.
 * setLMProviderType turns the chosen provider type into flags that pick which field group applies.
 * Page actions edit the in-memory property and issuer lists, and applyChanges sends the collected
 * values to the LoginModuleAdminBean looked up by name, picking an add or update call by provider
 * type.
 */
package oracle.sysman.emas.pagemodel.security.config;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.StoreProviderInfo;
import oracle.sysman.emas.model.security.config.DataSourceLoginModuleInfo;
import oracle.sysman.emas.model.security.config.LoginModuleAdminBean;
import oracle.sysman.emas.model.security.config.LoginModuleInfo;
import oracle.sysman.emas.model.security.config.PropertyKeyValuePair;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Login Module page model
 */
public class LoginModulePageModel extends EMJpsASObject implements TemplateModelCustomization  {

	// Object Log handle
	private static Logger s_log = Logger.getLogger(
			"oracle.sysman.emas.security",
			"oracle.sysman.emas.rsc.security.SecurityLogMsg");

	/** Parameter used to set backing bean name */
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_security_LoginModule";
	
	
	// Resource bundle
	private ResourceBundle rscBundle;

	// Page title 
	private String pageHeader;
	
	// Page mode
	public static final String NEW_LOGINMODULE = "NEW_LOGINMODULE";
	/**
	 * Any mode other than NEW_LOGINMODULE is treated as edit, both in initializeData and in
	 * customizePageTemplateModel.
	 */
	public static final String EDIT_LOGINMODULE = "EDIT_LOGINMODULE";
	/**
	 * Starts as new mode; setMode ignores null, so mode cannot become null through it.
	 */
	private String mode = NEW_LOGINMODULE;
	/**
	 * Derived from mode in initializeData and read by applyChanges to choose between adding and
	 * updating.
	 */
	private boolean bEdit;
	
	// Login module details
	private String oldName;
	/**
	 * Filled from the fetched module in edit mode; passed as the name to the add and update calls.
	 */
	private String loginModuleName;
	/**
	 * Store type reported by the ID store configuration; only set when the provider type is
	 * IDSTORE and a configuration is returned.
	 */
	private String idLoginModuleType;
	private String loginModuleClass;
	/**
	 * Holds the store location only when the ID store type is "XML"; otherwise it is cleared to
	 * "".
	 */
	private String idXMLtypeLocation;
	private String description;
	
	// Login module provider type: [IDSTORE, SAML, SAML2, CUSTOM]
	private List<LabelValuePair> lmProviderTypeList;
	/**
	 * Drives the branches in addNewLoginModule and updateLoginModule. The provider list offers
	 * IDSTORE, SAML, SAML2 and CUSTOM, but edit mode may also load "DATASRC" from an existing
	 * module.
	 */
	private String selectedLoginModuleType;
	
	// Control Flag: [REQUIRED, REQUISITE, OPTIONAL, SUFFICIENT]
	private List<LabelValuePair> controlFlagList;
	private String selectedControlFlag;
	
	// Debug list [True, False]
	private List<LabelValuePair> debugList;
	private String selectedDebug;
	
	// Add All Roles list [True, False]
	private List<LabelValuePair> addAllRolesList;
	private String selectedAddAllRoles;
	
	// Log Level List
	private List<LabelValuePair> logLevelList;
	private String selectedLogLevel;
	
	// Control flags for login provider data fields

	private boolean bSAMLBased;
	/**
	 * Set by setLMProviderType; at most one of bSAMLBased, bIDBased and bCustom is true after that
	 * call.
	 */
	private boolean bIDBased;
	/**
	 * True for any provider type that is not IDSTORE, SAML or SAML2, including DATASRC.
	 */
	private boolean bCustom;
	
	/**
	 * Only meaningful when bIDBased is true; set from the store type returned by the ID store
	 * configuration.
	 */
	private boolean bIDXMLtype;
	/**
	 * The opposite of bIDXMLtype once a store configuration was found; both stay false if none was
	 * found.
	 */
	private boolean bIDLDAPtype;

	// Issuers
	private List<LabelValuePair> arrIssuers;
	/**
	 * Label of the issuer that removeIssuer deletes; preselected to the first issuer after an
	 * edit-mode fetch.
	 */
	private String selectedIssuer;
	
	// Property Table (Key/Value)
	private List<PropertyKeyValuePair> propTable;
	/**
	 * Matched by key, not by identity, in removeProperty.
	 */
	private PropertyKeyValuePair selectedCustomProperty; // for datatable reference, do not remove
	/**
	 * Trimmed by addNewProperty, so it must be non-null when that runs; cleared afterwards.
	 */
	private String newPropKey;
	private String newPropValue;
	
	/**
	 * Trimmed by addNewIssuer whenever the issuer list exists, so it must be non-null then.
	 */
	private String newIssuer; // for issuer add operation
	
	// [true, false]
	private List<LabelValuePair> trueFalseList;	
	/**
	 * Defaulted to the first true/false entry, which is "true".
	 */
	private String selectedUseKeyTab;
	/**
	 * Starts with the same value as selectedUseKeyTab.
	 */
	private String selectedStoreKey;
	private String selectedDoNotPrompt;
	
	// DataSource based Login Module Info
	private DataSourceLoginModuleInfo dbLMInfo;
	
	// Fields for DataSource based login modules

	private String dataSrcName;
	/**
	 * The DATASRC fields are entered directly for a new module. In edit mode they are pulled out
	 * of the fetched properties by their dblm.* keys.
	 */
	private String userTableName;
	private String roleTableName;
	private String userNameField;
	private String userPwdField;
	private String roleNameField;
	private String pwdEncodingClass;
	private String pwdEncodingKey;

	// Control Flag for custom properties
	private boolean customPropertySelected;
	
	/*-------------------------------------------------------------
	 | Initializes model data                                    |
	 *-------------------------------------------------------------*/
	public void initializeData() {

		// The parent initialization runs first, before this class loads its own bundle.
		super.initializeData();
		
		// Cleared on every initialization, so a selection does not carry over.
		customPropertySelected = false;
		
		try {
			// The bundle must load before the fetch methods below, because each one reads its
			// labels from it.
			rscBundle = loadResourceBundle(SecurityConfigMsg.class.getName());
			lmProviderTypeList = fetchLMProviderTypes();
			controlFlagList = fetchControlFlagList();
			debugList = fetchDebugList();
			addAllRolesList = fetchAddAllList();
			logLevelList = fetchLogLevelList();
			trueFalseList = fetchTrueFalseList();

			// Only the exact NEW_LOGINMODULE value selects create; any other string takes the edit
			// branch.
			if (mode.equals(NEW_LOGINMODULE)) {
				bEdit = false;
				pageHeader = rscBundle.getString("CREATE_LOGINMODULE");
				// Runs after the lists are built because it takes each default from the first
				// entry of a list.
				resetProperties();
			} else {
				bEdit = true;
				pageHeader = rscBundle.getString("EDIT_LOGINMODULE");
				// Looks up the module named by oldName, so that name must already be set.
				fetchLoginModuleProperties();
			}
			
		} catch (Exception e) {
			// Any failure while loading the bundle, lists or module is logged and passed to
			// throwsEMSystemException with the localized EM-01051 text.
			s_log.severe("EM-01051", e);
			
			ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
			throwsEMSystemException(rb.getString("EM-01051"), e);
		}
		
		// Logged only after the code above completes, using the config bundle's format text.
		final String msg = String.format(rscBundle.getString("MSG_OBJECT_INITIALIZED"), LoginModulePageModel.class.getName());
		s_log.info(msg);
		
	}

	
	/**
	 * Puts every field back to its create-mode default: blank text, the first entry of each list,
	 * and new empty property and issuer lists.
	 */
	private void resetProperties() {

		// Populate login module class
		loginModuleClass = "";
		
		// Populate login module name

		loginModuleName = "";
		idXMLtypeLocation = "";
		idLoginModuleType = "";
		
		// 0. [IDSTORE, SAML, SAML2, CUSTOM]: Module Provider Type List
		if (lmProviderTypeList != null && lmProviderTypeList.size() > 0) {
			// The first provider entry is IDSTORE, so a new page starts as an ID store module and
			// setLMProviderType queries the store configuration.
			selectedLoginModuleType = lmProviderTypeList.get(0).getValue();
			setLMProviderType(selectedLoginModuleType);
		}
		
		// 1. [REQUIRED, REQUISITE, OPTIONAL, SUFFICIENT]: Control Flag List
		selectedControlFlag = (controlFlagList != null && controlFlagList.size() > 0) ? 
				controlFlagList.get(0).getValue() : "";
		
		// 2. [True, False]: Debug List (Optional)
		selectedDebug = (debugList != null && debugList.size() > 0) ? debugList.get(0).getValue() : "";
		
		// 3. [True, False]: AddAll List (Optional)
		selectedAddAllRoles = (addAllRolesList != null && addAllRolesList.size() > 0) ? addAllRolesList.get(0).getValue() : "";			
					
		// 4. [FINE, FINER, FINEST, WARNING, SEVERE]: Log Level List
		selectedLogLevel = (logLevelList != null && logLevelList.size() > 0) ? logLevelList.get(0).getValue() : "";
		
		// property key/value pair init
		propTable = new ArrayList<PropertyKeyValuePair>();	
		
		// SAML Based property Fields
		arrIssuers = new ArrayList<LabelValuePair>();

		// 5. [True, False]: UseKeyTab List
		selectedUseKeyTab = (trueFalseList != null && trueFalseList.size() >= 1) ? trueFalseList.get(0).getValue() : "";
		
		// 6. [True, False]: storeKey List
		selectedStoreKey = selectedUseKeyTab;		
		
		// 7. [True, False]: doNotPrompt List
		selectedDoNotPrompt = selectedUseKeyTab;		
	
		// DataSrcLoginModuleFields
		dataSrcName = "";
		// Blanks the fields used only by DATASRC modules.
		userTableName = "";
		roleTableName = "";
		userNameField = "";
		userPwdField = "";
		roleNameField = "";
		pwdEncodingClass = "";
		pwdEncodingKey = "";
		// Description is cleared too, so nothing from an earlier edit shows in create mode.
		description = "";
		
	}
	
	
	/*-------------------------------------------------------------
	 | Customizing the PageTemplateModel                         |
	 *-------------------------------------------------------------*/
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {
			// A.	SET PAGE TITLE
		if (mode.equals(NEW_LOGINMODULE)) {
			// Uses the same bundle keys as pageHeader in initializeData, so the title and header
			// agree for the same mode.
			pageTempl.setPageTitle(rscBundle.getString("CREATE_LOGINMODULE"));
		} else {
			pageTempl.setPageTitle(rscBundle.getString("EDIT_LOGINMODULE"));
		}

		return pageTempl;
	}
	
	// Add new login module
	private void addNewLoginModule() throws EMSystemException {
		
		// If the admin bean cannot be found, the method does nothing and raises no error.
		LoginModuleAdminBean modelObject = (LoginModuleAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_LoginModule");
		if (modelObject != null) {
			// IDSTORE modules always get the fixed ID store class name; loginModuleClass is
			// ignored here.
			if (selectedLoginModuleType.equals("IDSTORE")) {
				modelObject.addNewLoginModule(loginModuleName, "oracle.security.jps.internal.jaas.module.idstore.IdStoreLoginModule", description, selectedControlFlag, 
										selectedDebug, selectedAddAllRoles, selectedLogLevel, propTable);
			} else if (selectedLoginModuleType.equals("DATASRC")) {
				// DATASRC passes the eight table and field values as separate arguments, apart
				// from the extra properties in propTable.
				modelObject.addDBLoginModule(dataSrcName, userTableName, roleTableName, userNameField, userPwdField, roleNameField, 
						pwdEncodingClass, pwdEncodingKey, selectedControlFlag, selectedDebug, selectedAddAllRoles, selectedLogLevel, 
						description, propTable);
			} else if (selectedLoginModuleType.equals("SAML") ||
					selectedLoginModuleType.equals("SAML2")) {
				// SAML and SAML2 share one call; the last argument is true only for SAML2, and the
				// issuers are sent as their labels.
				modelObject.addSAMLLoginModule(loginModuleName, description, selectedControlFlag, 
						selectedDebug, selectedAddAllRoles, selectedLogLevel, 
						convertLVPstoStrings(arrIssuers), propTable, selectedLoginModuleType.equals("SAML2"));
			} else {
				// Every other type, such as CUSTOM, uses the class name entered on the page.
				modelObject.addNewLoginModule(loginModuleName, loginModuleClass, description, selectedControlFlag, 
						selectedDebug, selectedAddAllRoles, selectedLogLevel, propTable);
			}
		}
		
	} 

	// Update login module
	private void updateLoginModule() throws EMSystemException {
		
		LoginModuleAdminBean modelObject = (LoginModuleAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_LoginModule");
		if (modelObject != null) {
			// Mirrors addNewLoginModule branch for branch, but calls the update methods.
			if (selectedLoginModuleType.equals("IDSTORE")) {
				modelObject.updateLoginModule(loginModuleName, "oracle.security.jps.internal.jaas.module.idstore.IdStoreLoginModule", description, selectedControlFlag, 
						selectedDebug, selectedAddAllRoles, selectedLogLevel, propTable);
			} else if (selectedLoginModuleType.equals("DATASRC")) {
				// Unlike the DATASRC add call, the update passes loginModuleName first to identify
				// the module.
				modelObject.updateDBLoginModule(loginModuleName, dataSrcName, userTableName, roleTableName, userNameField, userPwdField, roleNameField, 
						pwdEncodingClass, pwdEncodingKey, selectedControlFlag, selectedDebug, selectedAddAllRoles, selectedLogLevel, description, propTable);
			} else if (selectedLoginModuleType.equals("SAML") ||
					selectedLoginModuleType.equals("SAML2")) {
				modelObject.updateSAMLLoginModule(loginModuleName, description, selectedControlFlag, 
						selectedDebug, selectedAddAllRoles, selectedLogLevel, 
						convertLVPstoStrings(arrIssuers), propTable, selectedLoginModuleType.equals("SAML2"));
			} else {
				modelObject.updateLoginModule(loginModuleName, loginModuleClass, description, selectedControlFlag, 
						selectedDebug, selectedAddAllRoles, selectedLogLevel, propTable);
			}
		}		
	}

	// Collects the labels of the given pairs
	private List<String> convertLVPstoStrings(List<LabelValuePair> lvpArray) {
		// Keeps list order. Issuers added here have label equal to value, so either one could be
		// sent.
		List<String> results = new ArrayList<String>();		
			
		for (LabelValuePair lvp : lvpArray) {		
		    results.add(lvp.getLabel());
		}
		
		return results;
	}
	
	// Returns Login Module Provider Types
	private List<LabelValuePair> fetchLMProviderTypes() {
		
		// Order matters: resetProperties selects the first entry, IDSTORE, as the default type.
		List<LabelValuePair> results = new ArrayList<LabelValuePair>();
		
		LabelValuePair lvp1 = new LabelValuePair();
		lvp1.setLabel(rscBundle.getString("IDSTORE_LOGINMODULE"));
		lvp1.setValue("IDSTORE");
		results.add(lvp1);
		
		LabelValuePair lvp3 = new LabelValuePair();
		lvp3.setLabel(rscBundle.getString("SAML_LOGINMODULE"));
		lvp3.setValue("SAML");
		results.add(lvp3);
		
		LabelValuePair lvp4 = new LabelValuePair();
		lvp4.setLabel(rscBundle.getString("SAML2_LOGINMODULE"));
		lvp4.setValue("SAML2");
		results.add(lvp4);
		
		LabelValuePair lvp5 = new LabelValuePair();
		lvp5.setLabel(rscBundle.getString("CUSTOM_LOGINMODULE"));
		lvp5.setValue("CUSTOM");
		results.add(lvp5);		
			
		return results;
	}
	
	
	// Sets the data field flags for the given provider type
	public void setLMProviderType(String value) {

		// All flags are cleared first, so a type change never leaves a flag from the previous type
		// set.
		bSAMLBased = false;
		bIDBased = false;
		bCustom = false;
		bIDXMLtype = false;
		bIDLDAPtype = false;

		// value must be non-null, since equals is called on it directly.
		if (value.equals("IDSTORE")) {
			bIDBased = true;
			// Fetch which type of ID store is configured
			LoginModuleAdminBean modelObject = (LoginModuleAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_LoginModule");

			if (modelObject != null) {
				// The store type from this configuration decides between the XML and LDAP field
				// groups.
				StoreProviderInfo spInfo = modelObject.retrieveIDStoreConfig();
				if (spInfo != null) {
					idLoginModuleType = spInfo.getStoreType();
					// Example: store type "XML" sets bIDXMLtype and copies the location. Any other
					// type, such as "LDAP", sets bIDLDAPtype and clears the location.
					bIDXMLtype = spInfo.getStoreType().equals("XML");
					if (bIDXMLtype) {
						bIDLDAPtype = false;
						idXMLtypeLocation = spInfo.getLocation();
					}else {
						bIDLDAPtype = true;
						idXMLtypeLocation = "";
					}
				}
			}

		} else if (value.equals("SAML") || value.equals("SAML2")) {
			// Both SAML variants share one field group; the version only matters when the module
			// is saved.
			bSAMLBased = true;
		} else {
			// Anything unrecognized, including DATASRC, falls here.
			bCustom = true;
		}
	}

	/**
	 * Saves the page by adding a module when bEdit is false, or updating one otherwise.
	 */
	public void applyChanges() throws EMSystemException {
		if (mode==null) {
			return;
		}
		
		if (!bEdit) {
			addNewLoginModule();
		} else {
			updateLoginModule();
		}
	}
	
	/**
	 * REQUIRED comes first, so it is the default control flag for a new module.
	 */
	private List<LabelValuePair> fetchControlFlagList() {
		
		List<LabelValuePair> results = new ArrayList<LabelValuePair>();
		
		LabelValuePair lvp1 = new LabelValuePair();
		lvp1.setLabel(rscBundle.getString("REQUIRED"));
		lvp1.setValue("REQUIRED");
		results.add(lvp1);

		LabelValuePair lvp2 = new LabelValuePair();
		lvp2.setLabel(rscBundle.getString("REQUISITE"));
		lvp2.setValue("REQUISITE");
		results.add(lvp2);

		LabelValuePair lvp3 = new LabelValuePair();
		lvp3.setLabel(rscBundle.getString("OPTIONAL"));
		lvp3.setValue("OPTIONAL");
		results.add(lvp3);

		LabelValuePair lvp4 = new LabelValuePair();
		lvp4.setLabel(rscBundle.getString("SUFFICIENT"));
		lvp4.setValue("SUFFICIENT");
		results.add(lvp4);

		return results;		
	}
	
	/**
	 * Shares the true/false list, whose first value is "true", so a new module starts with debug
	 * set to "true".
	 */
	private List<LabelValuePair> fetchDebugList() {
		return fetchTrueFalseList();
	}
	
	/**
	 * Each call builds fresh LabelValuePair objects, so the debug, add-all and true/false lists do
	 * not share entries.
	 */
	private List<LabelValuePair> fetchTrueFalseList() {
		
		List<LabelValuePair> results = new ArrayList<LabelValuePair>();
		
		LabelValuePair lvp1 = new LabelValuePair();
		lvp1.setLabel(rscBundle.getString("TRUE"));
		lvp1.setValue("true");
		results.add(lvp1);
		
		LabelValuePair lvp2 = new LabelValuePair();
		lvp2.setLabel(rscBundle.getString("FALSE"));
		lvp2.setValue("false");
		results.add(lvp2);

		return results;	
		
	}
	
	/**
	 * Also starts at "true" for a new module, since it uses the same true/false list.
	 */
	private List<LabelValuePair> fetchAddAllList() {
		return fetchTrueFalseList();
	}

	/**
	 * FINE is first, so it is the default log level; the entries are not in severity order.
	 */
	private List<LabelValuePair> fetchLogLevelList() {
		
		List<LabelValuePair> results = new ArrayList<LabelValuePair>();
	
		LabelValuePair lvp1 = new LabelValuePair();
		lvp1.setLabel(rscBundle.getString("LOGLEVEL_FINE"));
		lvp1.setValue("FINE");
		results.add(lvp1);
		
		LabelValuePair lvp4 = new LabelValuePair();
		lvp4.setLabel(rscBundle.getString("LOGLEVEL_FINER"));
		lvp4.setValue("FINER");
		results.add(lvp4);
		
		LabelValuePair lvp5 = new LabelValuePair();
		lvp5.setLabel(rscBundle.getString("LOGLEVEL_FINEST"));
		lvp5.setValue("FINEST");
		results.add(lvp5);
		
		LabelValuePair lvp2 = new LabelValuePair();
		lvp2.setLabel(rscBundle.getString("LOGLEVEL_WARNING"));
		lvp2.setValue("WARNING");
		results.add(lvp2);		
		
		LabelValuePair lvp3 = new LabelValuePair();
		lvp3.setLabel(rscBundle.getString("LOGLEVEL_SEVERE"));
		lvp3.setValue("SEVERE");
		results.add(lvp3);
		
		return results;			
	}
	
	/**
	 * Remove selected Property
	 */
	
	public void removeProperty() {
		
		// Only the first entry whose key matches is removed; later duplicates with the same key
		// stay. Entries with null keys are skipped.
		if (selectedCustomProperty != null) {
			PropertyKeyValuePair toBeRemoved = null;
			String propKey = selectedCustomProperty.getKey(); 
			for (PropertyKeyValuePair lvp : this.propTable) {
				if ( lvp.getKey() != null && lvp.getKey().equals(propKey) ) {
				    toBeRemoved = lvp;
				    break;
				}
			}
			if (toBeRemoved != null)
				this.propTable.remove(toBeRemoved);
		}
		
	}
	
	/**
	 * Add new Property to List
	 */
	
	public void addNewProperty() {
		
		// Duplicate keys are not rejected here; containsPropKey offers that check.
		PropertyKeyValuePair lvp = new PropertyKeyValuePair();
		
		// Both inputs must be non-null; the key and value are stored trimmed, so " a " becomes
		// "a".
		lvp.setKey(newPropKey.trim());
		lvp.setValue(newPropValue.trim());
		
		// If the table is null the pair is dropped, but the inputs below are still cleared.
		if (propTable != null)
			propTable.add(lvp);
			
		newPropKey = "";
		newPropValue = "";
		
	}
	
	/**
	 * Add new issuer
	 */
	
	public void addNewIssuer() {
		// With no issuer list the entry is dropped, though newIssuer is still cleared.
		if (arrIssuers != null) {
			String trimmed = newIssuer.trim();
			LabelValuePair lvp = new LabelValuePair();
			lvp.setLabel(trimmed);
			lvp.setValue(trimmed);
			arrIssuers.add(lvp);
		}
		
		newIssuer = "";
	}

	/**
	 * Remove selected issuer
	 */
	
	public void removeIssuer() {
		
		// Matches by label and removes only the first match; the list must be non-null.
		if (selectedIssuer != null) {
			LabelValuePair toBeRemoved = null;

			for (LabelValuePair issuer : this.arrIssuers) {
				if (issuer.getLabel().equals(selectedIssuer) )  {
				    toBeRemoved = issuer;
				    break;
				}
			}
			if (toBeRemoved != null)
				this.arrIssuers.remove(toBeRemoved);
		}
	}		
	
	
	/*------------------------------------------------------------------------
	| Sub-routine used to fetch an existing login module                     |
	*------------------------------------------------------------------------- */
	private void fetchLoginModuleProperties() {

		LoginModuleAdminBean modelObject = (LoginModuleAdminBean) EMObjectUtil
				.getEMObject("viewScope.emas_model_security_LoginModule");
		if (modelObject != null) {
			// The result is used without a null check, so the module named by oldName must exist.
			LoginModuleInfo lmInfo = modelObject.fetchLoginModule(oldName);
			
			// Flags are set from the stored type; a DATASRC module ends up with bCustom true.
			selectedLoginModuleType = lmInfo.getType();
			setLMProviderType(selectedLoginModuleType);
			
			loginModuleClass = lmInfo.getClassName();
			loginModuleName = lmInfo.getName();
			
			selectedControlFlag = lmInfo.getControlFlag();
			
			selectedDebug = lmInfo.getDebug();
			if (selectedDebug == null)
				selectedDebug = "";
			
			selectedAddAllRoles = lmInfo.getAddAllRoles();
			if (selectedAddAllRoles == null)
				selectedAddAllRoles = "";
			
			selectedLogLevel = lmInfo.getLogLevel();
			if (selectedLogLevel == null)
				selectedLogLevel = "";

			description = lmInfo.getDescription();
			
			// The removals below act on whatever list getProperties returned.
			propTable = lmInfo.getProperties();
			
			// For DATASRC modules the dblm.* entries are moved into their own fields and taken out
			// of the table, so the table keeps only the other properties.
			if (selectedLoginModuleType.equals("DATASRC")) {
				PropertyKeyValuePair dataSrcNameKey = null;
				PropertyKeyValuePair userTableNameKey = null;
				PropertyKeyValuePair roleTableNameKey = null;
				PropertyKeyValuePair userNameFieldKey = null;
				PropertyKeyValuePair userPwdFieldKey = null;
				PropertyKeyValuePair roleNameFieldKey = null;
				PropertyKeyValuePair pwdEncodingClassKey = null;
				PropertyKeyValuePair pwdEncodingKeyKey = null;
				// Matched pairs are only recorded during the loop and removed after it, because
				// removing from the list inside a for-each loop would throw
				// ConcurrentModificationException.
				for (PropertyKeyValuePair pkv : propTable) {
					// Every property key must be non-null here, since equals is called on it.
					String val = pkv.getKey();
					if (val.equals("dblm.datasource.name")) {
						dataSrcName = pkv.getValue();
						dataSrcNameKey = pkv;
					} else if (val.equals("dblm.user.table")) {
						userTableName = pkv.getValue();
						userTableNameKey = pkv;
					} else if (val.equals("dblm.role.table")) {
						roleTableName = pkv.getValue();
						roleTableNameKey = pkv;
					} else if (val.equals("dblm.username.field")) {
						userNameField = pkv.getValue();
						userNameFieldKey = pkv;
					} else if (val.equals("dblm.password.field")) {
						userPwdField = pkv.getValue();
						userPwdFieldKey = pkv;
					} else if (val.equals("dblm.role.field")) {
						roleNameField = pkv.getValue();
						roleNameFieldKey = pkv;
					} else if (val
							.equals("dblm.password.encoding.class")) {
						pwdEncodingClass = pkv.getValue();
						pwdEncodingClassKey = pkv;
					} else if (val
							.equals("dblm.password.encoding.key")) {
						pwdEncodingKey = pkv.getValue();
						pwdEncodingKeyKey = pkv;
					}
				}
				
				// Example: properties [dblm.datasource.name=ds1, foo=bar] give dataSrcName "ds1"
				// and leave the table as [foo=bar]. If a key repeats, the last value wins and only
				// that pair is removed.
				if (dataSrcNameKey != null)
					this.propTable.remove(dataSrcNameKey);

				if (userTableNameKey != null)
					this.propTable.remove(userTableNameKey);

				if (roleTableNameKey != null)
					this.propTable.remove(roleTableNameKey);

				if (userNameFieldKey != null)
					this.propTable.remove(userNameFieldKey);

				if (userPwdFieldKey != null)
					this.propTable.remove(userPwdFieldKey);

				if (roleNameFieldKey != null)
					this.propTable.remove(roleNameFieldKey);

				if (pwdEncodingClassKey != null)
					this.propTable.remove(pwdEncodingClassKey);

				if (pwdEncodingKeyKey != null)
					this.propTable.remove(pwdEncodingKeyKey);
				

			}
				
			
			// Issuer strings are rebuilt as pairs with the same label and value, so containsIssuer
			// and removeIssuer, which compare labels, match the stored text.
			arrIssuers = new ArrayList<LabelValuePair>();
			
			for (String is : lmInfo.getArrIssuers()) {
				LabelValuePair lvp = new LabelValuePair();
				lvp.setLabel(is);
				lvp.setValue(is);
				arrIssuers.add(lvp);
			}		
			
			// With no issuers, selectedIssuer keeps its previous value.
			if (arrIssuers.size() > 0)
				selectedIssuer = arrIssuers.get(0).getLabel();
			
		}
	}	
	
	/**
	 * The argument is trimmed but the comparison is exact and case-sensitive; null returns false.
	 * arrIssuers must be non-null.
	 */
	public boolean containsIssuer(String issuerValue) {
		if (issuerValue != null) {
			String trimmed = issuerValue.trim();			
			for (LabelValuePair issuer : arrIssuers) {
				if (issuer.getLabel().equals(trimmed) )  {
					return true;
				}
			}
		}	
		return false;
		
	}	
	

	/**
	 * Trims the argument before an exact match. Unlike removeProperty, it does not skip entries
	 * with null keys.
	 */
	public boolean containsPropKey(String keyName) {
		if (keyName != null) {
			String trimmed = keyName.trim();	
			for (PropertyKeyValuePair lvp : this.propTable) {
				if ( lvp.getKey().equals(trimmed) ) {
				    return true;
				}
			}
		}	
		
		return false;
	}
	
	public void setPageHeader(String param) {
		this.pageHeader = param;
	}

	public String getPageHeader() {
		return pageHeader;
	}


	/**
	 * A null argument leaves the current mode unchanged.
	 */
	public void setMode(String param) {
		if (param == null)
			return;
		this.mode = param;
	}


	public String getMode() {
		return mode;
	}

	public void setLmProviderTypeList(List<LabelValuePair> param) {
		this.lmProviderTypeList = param;
	}

	public List<LabelValuePair> getLmProviderTypeList() {
		return lmProviderTypeList;
	}

	public void setBCustom(boolean param) {
		this.bCustom = param;
	}

	public boolean getBCustom() {
		return bCustom;
	}

	public void setLoginModuleClass(String param) {
		this.loginModuleClass = param;
	}


	public String getLoginModuleClass() {
		return loginModuleClass;
	}


	public void setControlFlagList(List<LabelValuePair> param) {
		this.controlFlagList = param;
	}


	public List<LabelValuePair> getControlFlagList() {
		return controlFlagList;
	}


	public void setSelectedControlFlag(String param) {
		this.selectedControlFlag = param;
	}


	public String getSelectedControlFlag() {
		return selectedControlFlag;
	}


	public void setDebugList(List<LabelValuePair> param) {
		this.debugList = param;
	}


	public List<LabelValuePair> getDebugList() {
		return debugList;
	}


	public void setSelectedDebug(String param) {
		this.selectedDebug = param;
	}


	public String getSelectedDebug() {
		return selectedDebug;
	}


	public void setAddAllRolesList(List<LabelValuePair> param) {
		this.addAllRolesList = param;
	}


	public List<LabelValuePair> getAddAllRolesList() {
		return addAllRolesList;
	}


	public void setSelectedAddAllRoles(String param) {
		this.selectedAddAllRoles = param;
	}


	public String getSelectedAddAllRoles() {
		return selectedAddAllRoles;
	}


	public void setLogLevelList(List<LabelValuePair> param) {
		this.logLevelList = param;
	}


	public List<LabelValuePair> getLogLevelList() {
		return logLevelList;
	}


	public void setSelectedLogLevel(String param) {
		this.selectedLogLevel = param;
	}


	public String getSelectedLogLevel() {
		return selectedLogLevel;
	}


	/**
	 * Replaces the list that addNewProperty, removeProperty and the save calls use.
	 */
	public void setPropTable(List<PropertyKeyValuePair> param) {
		this.propTable = param;
	}

	public List<PropertyKeyValuePair> getPropTable() {
		return propTable;
	}
	
	public void setSelectedCustomProperty(
			PropertyKeyValuePair newSelectedCustomProperty) {
		this.selectedCustomProperty = newSelectedCustomProperty;
	}

	public PropertyKeyValuePair getSelectedCustomProperty() {
		return selectedCustomProperty;
	}
	
	public void setNewPropKey(String newNewPropKey) {
		this.newPropKey = newNewPropKey;
	}

	public String getNewPropKey() {
		return newPropKey;
	}

	public void setNewPropValue(String newNewPropValue) {
		this.newPropValue = newNewPropValue;
	}

	public String getNewPropValue() {
		return newPropValue;
	}
	

	/**
	 * Must be set before initializeData in edit mode, since the fetch looks up the module by this
	 * name.
	 */
	public void setOldName(String newOldName) {
		this.oldName = newOldName;
	}


	public String getOldName() {
		return oldName;
	}	
	
	public void setBSAMLBased(boolean param) {
		this.bSAMLBased = param;
	}

	public boolean getBSAMLBased() {
		return bSAMLBased;
	}


	public void setBIDBased(boolean param) {
		this.bIDBased = param;
	}

	public boolean getBIDBased() {
		return bIDBased;
	}


	public void setLoginModuleName(String param) {
		this.loginModuleName = param;
	}

	public String getLoginModuleName() {
		return loginModuleName;
	}


	/**
	 * Changes only the stored type; the field group flags stay as they were until
	 * setLMProviderType is called.
	 */
	public void setSelectedLoginModuleType(String param) {
		this.selectedLoginModuleType = param;
	}

	public String getSelectedLoginModuleType() {
		return selectedLoginModuleType;
	}


	public void setArrIssuers(List<LabelValuePair> param) {
		this.arrIssuers = param;
	}

	public List<LabelValuePair> getArrIssuers() {
		return arrIssuers;
	}


	/**
	 * Overrides the value that initializeData derives from mode, and so changes what applyChanges
	 * does.
	 */
	public void setBEdit(boolean param) {
		this.bEdit = param;
	}

	public boolean getBEdit() {
		return bEdit;
	}

	public void setIdLoginModuleType(String param) {
		this.idLoginModuleType = param;
	}

	public String getIdLoginModuleType() {
		return idLoginModuleType;
	}


	public void setBIDXMLtype(boolean param) {
		this.bIDXMLtype = param;
	}

	public boolean getBIDXMLtype() {
		return bIDXMLtype;
	}

	public void setBIDLDAPtype(boolean param) {
		this.bIDLDAPtype = param;
	}

	public boolean getBIDLDAPtype() {
		return bIDLDAPtype;
	}

	public void setIdXMLtypeLocation(String param) {
		this.idXMLtypeLocation = param;
	}

	public String getIdXMLtypeLocation() {
		return idXMLtypeLocation;
	}	
	
	public void setNewIssuer(String param) {
		this.newIssuer = param;
	}

	public String getNewIssuer() {
		return newIssuer;
	}	
	
	public void setSelectedIssuer(String param) {
		this.selectedIssuer = param;
	}

	public String getSelectedIssuer() {
		return selectedIssuer;
	}

	public void setTrueFalseList(List<LabelValuePair> newtrueFalseList) {
		this.trueFalseList = newtrueFalseList;
	}

	public List<LabelValuePair> getTrueFalseList() {
		return trueFalseList;
	}	
	
	public void setSelectedUseKeyTab(String newselectedUseKeyTab) {
		this.selectedUseKeyTab = newselectedUseKeyTab;
	}

	public String getSelectedUseKeyTab() {
		return selectedUseKeyTab;
	}

	public void setSelectedStoreKey(String newselectedStoreKey) {
		this.selectedStoreKey = newselectedStoreKey;
	}

	public String getSelectedStoreKey() {
		return selectedStoreKey;
	}

	public void setSelectedDoNotPrompt(String newselectedDoNotPrompt) {
		this.selectedDoNotPrompt = newselectedDoNotPrompt;
	}

	public String getSelectedDoNotPrompt() {
		return selectedDoNotPrompt;
	}
	

	public void setDbLMInfo(DataSourceLoginModuleInfo newdbLMInfo) {
		this.dbLMInfo = newdbLMInfo;
	}

	public DataSourceLoginModuleInfo getDbLMInfo() {
		return dbLMInfo;
	}

	public void setDataSrcName(String newdataSrcName) {
		this.dataSrcName = newdataSrcName;
	}

	public String getDataSrcName() {
		return dataSrcName;
	}

	public void setUserTableName(String newuserTableName) {
		this.userTableName = newuserTableName;
	}

	public String getUserTableName() {
		return userTableName;
	}

	public void setRoleTableName(String newroleTableName) {
		this.roleTableName = newroleTableName;
	}

	public String getRoleTableName() {
		return roleTableName;
	}

	public void setUserNameField(String newuserNameField) {
		this.userNameField = newuserNameField;
	}

	public String getUserNameField() {
		return userNameField;
	}

	public void setUserPwdField(String newuserPwdField) {
		this.userPwdField = newuserPwdField;
	}

	public String getUserPwdField() {
		return userPwdField;
	}

	public void setRoleNameField(String newroleNameField) {
		this.roleNameField = newroleNameField;
	}

	public String getRoleNameField() {
		return roleNameField;
	}

	public void setPwdEncodingClass(String newpwdEncodingClass) {
		this.pwdEncodingClass = newpwdEncodingClass;
	}

	public String getPwdEncodingClass() {
		return pwdEncodingClass;
	}

	public void setPwdEncodingKey(String newpwdEncodingKey) {
		this.pwdEncodingKey = newpwdEncodingKey;
	}

	public String getPwdEncodingKey() {
		return pwdEncodingKey;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}


	public String getDescription() {
		return description;
	}


	/**
	 * The list builders and customizePageTemplateModel read labels from this bundle.
	 */
	public void setRscBundle(ResourceBundle rscBundle) {
		this.rscBundle = rscBundle;
	}


	public ResourceBundle getRscBundle() {
		return rscBundle;
	}


	/**
	 * Reset to false by every initializeData call.
	 */
	public void setCustomPropertySelected(boolean customPropertySelected) {
		this.customPropertySelected = customPropertySelected;
	}


	public boolean isCustomPropertySelected() {
		return customPropertySelected;
	}
}
