/*
 * Backs a credential store administration page: it refuses non-Admin users, then loads credential
 * maps and keys from a CredentialStoreAdminBean found in view scope. It also holds the form state
 * for searching, adding, editing and deleting password, generic and ADF credentials and maps. A
 * row chosen through setSelectedObject fills the selected* fields, which editCredKey and
 * deleteCredential then use. The addKey* fields feed createNewCredKey. The adfCredentials and
 * tempAdfCredentials lists together let deleted ADF rows be restored. initializeData must run
 * before any action, because rscBundle, credentialTypeList and the default map choice are first
 * set there.
 */
package oracle.sysman.emas.pagemodel.security.cred;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.cred.CredentialInfo;
import oracle.sysman.emas.model.security.cred.CredentialStoreAdminBean;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Page model that also customizes its page template, so the title comes from the same localized
 * bundle as the page's messages.
 */
public class CredentialStoreHomePageModel extends EMJpsASObject implements
		TemplateModelCustomization {
	/**
	 * Keys such as EM-01051 passed to this logger are looked up in the security log message bundle
	 * named here.
	 */
	private static Logger s_log = Logger.getLogger(
			"oracle.sysman.emas.security",
			"oracle.sysman.emas.rsc.security.SecurityLogMsg");
	/**
	 * Scoped name of this page model; each action method separately looks up its model bean under
	 * a different view-scope name.
	 */
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_security_CredentialStore";
	/**
	 * Set in initializeData; every message lookup and fetchCredentialTypeList read it, so it must
	 * be loaded before any of them run.
	 */
	private ResourceBundle rscBundle;
	/**
	 * Key filter passed to every findCredentialMaps refresh except search and delete; loadData
	 * turns null into an empty string.
	 */
	private String keyName;
	private String mapName;
	/**
	 * Rows shown in the tree; rows whose type is "map" are folders, the rest are keys carrying
	 * their map name. Replaced wholesale on each search or refresh.
	 */
	private List<CredentialInfo> credentialMaps;
	private String selectedCredentialMap;
	/**
	 * Label/value pairs of map names; the first entry is the default pick for both the selected
	 * map and the Add dialog's map.
	 */
	private List<LabelValuePair> listOfCredentialMaps;
	private CredentialInfo selectedObject;
	private String selectedFolderName;
	private String selectedKeyName;
	private String selectedKeyType; // password or generic or adf
	private String selectedDesc;
	/**
	 * True when the selected row is a map; deleteCredential uses it to choose between deleting a
	 * folder and deleting a single key.
	 */
	private boolean folderSelected;
	private String selectedUserName;
	private String selectedPassword;
	private String selectedPasswordConfirm;
	/**
	 * Working rows of the ADF credential being added or edited; rows removed by deleteCredRow move
	 * to tempAdfCredentials so cancelChanges can put them back.
	 */
	private List<CredentialInfo> adfCredentials;
	private List<CredentialInfo> tempAdfCredentials;
	private String selectedGenericValue;
	private String newFolderName;
	private String searchKeyword;
	private String addKeyFolderName;
	private String addKeyKeyName;
	private String addKeyUserName;
	private String addKeyPassword;
	private String addKeyPasswordConfirm;
	private String addKeyDesc;
	private String addGenericValue;
	private List<LabelValuePair> credentialTypeList;
	private String addKeyType; // password or generic or adf
	/**
	 * bPwd, bADFCred and bGeneric mirror selectedKeyType; when derived here at most one is true,
	 * since each compares the same string with a different literal.
	 */
	private boolean bPwd;
	private boolean bADFCred;
	private boolean bGeneric;
	private boolean rowSelected;
	private boolean bDisabledDel;
	private boolean bDisabledEdit;
	/**
	 * True when no map is available or a search returned nothing.
	 */
	private boolean noCredMap;
	private String currentCredValueStoreTemp;

	@Override
	public void initializeData() {
		super.initializeData();
		// Any exception while loading the bundle or checking the role counts as not being an
		// Admin.
		boolean userInAdminRole = false;
		try {
			this.rscBundle = loadResourceBundle(SecurityMsg.class.getName());
			userInAdminRole = WLSCheckRoleUtil.checkTargetRole(getTargetName(),
					getTargetType(), "Admin");
		} catch (Exception e) {
			userInAdminRole = false;
		}
		// Refusal happens before loadData, so a denied user never triggers a store query.
		if (!userInAdminRole) {
			LocalizedMessage msg = new LocalizedMessage(
					this.rscBundle.getString("ACCESS_PERMISSION_DENIED"));
			throw new EMSystemException(MessageType.ERROR, msg, null);
		}
		try {
			loadData();
		} catch (Exception e) {
			s_log.severe("EM-01051", e);
			ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class
					.getName());
			throwsEMSystemException(rb.getString("EM-01051"), e);
		}
		String msg = String.format(rscBundle.getString("INFO_OBJECT_INITIALIZED"), 
				CredentialStoreHomePageModel.class.getName());
		s_log.info(msg, new Object[0]);
	}

	public PageTemplateModel customizePageTemplateModel(
			PageTemplateModel pageTempl) {
		// Relies on rscBundle from initializeData.
		pageTempl.setPageTitle(this.rscBundle.getString("CREDENTIALS"));
		return pageTempl;
	}

	/**
	 * Clears every add, edit and search input and gives both ADF lists new empty instances; the
	 * filters, selectedObject and credentialMaps are left untouched.
	 */
	private void resetProperties() {
		this.newFolderName = "";
		this.searchKeyword = "";
		this.addKeyFolderName = "";
		this.addKeyKeyName = "";
		this.addKeyUserName = "";
		this.addKeyType = "";
		this.addKeyPassword = "";
		this.addKeyPasswordConfirm = "";
		this.addKeyDesc = "";
		this.adfCredentials = new ArrayList<CredentialInfo>();
		this.tempAdfCredentials = new ArrayList<CredentialInfo>();
		this.addGenericValue = "";
		this.selectedKeyName = "";
		this.selectedDesc = "";
		this.selectedUserName = "";
		this.selectedPassword = "";
		this.selectedPasswordConfirm = "";
		this.selectedFolderName = "";
		this.folderSelected = false;
		this.rowSelected = false;
		this.selectedGenericValue = "";
	}

	/**
	 * Resets inputs, normalizes the filters, queries maps and map names, then picks default map
	 * and type; if the model bean is absent, the lists keep their prior values (null on first
	 * load).
	 */
	private void loadData() {
		resetProperties();

		if (this.keyName == null) {
			this.keyName = "";
		}
		if (this.mapName == null) {
			this.mapName = "";
		}
		this.noCredMap = false;
		CredentialStoreAdminBean modelObject = (CredentialStoreAdminBean) EMObjectUtil
				.getEMObject("viewScope.emas_model_security_CredentialStore");
		if (modelObject != null) {
			this.credentialMaps = modelObject.findCredentialMaps(this.mapName,
					this.keyName);
			this.listOfCredentialMaps = modelObject.findAllMapNames();
			if ((this.listOfCredentialMaps != null)
					&& (this.listOfCredentialMaps.size() > 0)) {
				this.selectedCredentialMap = this.listOfCredentialMaps
						.get(0).getValue();
				this.addKeyFolderName = this.listOfCredentialMaps
						.get(0).getValue();
			} else {
				this.selectedCredentialMap = "";
				this.noCredMap = true;
			}
		}
		// The list always holds password then generic, so after loading selectedKeyType and
		// addKeyType are "password", bPwd is true and the other two flags are false.
		this.credentialTypeList = fetchCredentialTypeList();
		if ((credentialTypeList != null) && (credentialTypeList.size() > 0)) {
			this.selectedKeyType = credentialTypeList.get(0)
					.getValue();
			this.addKeyType = this.selectedKeyType;
			this.bPwd = selectedKeyType.equals("password");
			this.bGeneric = selectedKeyType.equals("generic");
			this.bADFCred = selectedKeyType.equals("adf");
		}
	}

	/**
	 * Builds the two type choices with localized labels and fixed values; the values are the
	 * strings compared against in setSelectedObject, createNewCredKey and the flag setup. "adf" is
	 * not offered, so that type only arrives from a selected credential.
	 */
	private List<LabelValuePair> fetchCredentialTypeList() {
		List<LabelValuePair> ret = new ArrayList<LabelValuePair>();
		LabelValuePair lvp1 = new LabelValuePair();
		lvp1.setLabel(rscBundle.getString("PWD"));
		lvp1.setValue("password");
		ret.add(lvp1);
		LabelValuePair lvp3 = new LabelValuePair();
		lvp3.setLabel(rscBundle.getString("GENERIC"));
		lvp3.setValue("generic");
		ret.add(lvp3);

		return ret;
	}

	/**
	 * Appends a blank row for the user to fill in; create and edit reject any row left with an
	 * empty user name or value, so a blank row must be filled or deleted first.
	 */
	public void addEmptyCredRow() {
		CredentialInfo newRow = new CredentialInfo();
		if (this.adfCredentials == null) {
			this.adfCredentials = new ArrayList<CredentialInfo>();
		}
		this.adfCredentials.add(newRow);
	}

	/**
	 * Removal uses the list's equality match; the removed row is kept in tempAdfCredentials for
	 * cancelChanges.
	 */
	public void deleteCredRow(CredentialInfo selectedADFRow) {
		this.adfCredentials.remove(selectedADFRow);
		if (this.tempAdfCredentials == null) {
			this.tempAdfCredentials = new ArrayList<CredentialInfo>();
		}
		this.tempAdfCredentials.add(selectedADFRow);
	}

	/**
	 * Syncs the map fields with the current selection; with no selection it falls back to the
	 * first map, and with no maps it sets noCredMap. The first branch updates selectedFolderName
	 * but not selectedCredentialMap.
	 */
	public void setMapValue() {
		if (this.selectedObject != null) {
			boolean bMap = this.selectedObject.getType().equals("map");
			this.selectedFolderName = (bMap ? this.selectedObject.getName()
					: this.selectedObject.getCredentialMap());
			this.addKeyFolderName = this.selectedFolderName;
		} else if ((this.listOfCredentialMaps != null)
				&& (this.listOfCredentialMaps.size() > 0)) {
			this.selectedCredentialMap = this.listOfCredentialMaps
					.get(0).getValue();
			this.addKeyFolderName = this.listOfCredentialMaps
					.get(0).getValue();
		} else {
			this.selectedCredentialMap = "";
			this.noCredMap = true;
		}
	}

	/**
	 * Example: a row of type "map" named m1 gives folder m1, key "", type taken from the first
	 * list entry ("password"), folderSelected true and blank passwords. A key k1 of type generic
	 * in map m1 gives folder m1, key k1, bGeneric true and selectedGenericValue set from the row's
	 * value.
	 */
	public void setSelectedObject(CredentialInfo selectedObject) {
		this.selectedObject = selectedObject;
		if (this.selectedObject != null) {
			boolean bMap = this.selectedObject.getType().equals("map");
			this.selectedFolderName = (bMap ? this.selectedObject.getName()
					: this.selectedObject.getCredentialMap());
			this.selectedKeyName = (bMap ? "" : this.selectedObject.getName());
			// Map rows carry no credential type, so the first type-list entry is used; this needs
			// credentialTypeList from loadData.
			this.selectedKeyType = (bMap ? this.credentialTypeList
					.get(0).getValue() : this.selectedObject
					.getCredentialType());
			this.selectedDesc = this.selectedObject.getDescription();
			this.addKeyFolderName = this.selectedFolderName;
			// Clears the Add dialog's key name but presets its map and type from the selection.
			this.addKeyKeyName = "";
			this.addKeyType = this.selectedKeyType;
			this.folderSelected = bMap;
			this.rowSelected = true;
			this.bPwd = this.selectedKeyType.equals("password");
			this.bGeneric = this.selectedKeyType.equals("generic");
			this.bADFCred = this.selectedKeyType.equals("adf");
			// For map rows the user name is still copied from the object, while both password
			// fields are blanked.
			if (this.bPwd) {
				this.selectedUserName = this.selectedObject
						.getCredentialUserName();
				this.selectedPassword = (bMap ? "" : this.selectedObject
						.getCredentialValue());
				this.selectedPasswordConfirm = (bMap ? "" : this.selectedObject
						.getCredentialValue());
			}
			if (this.bADFCred) {
				CredentialStoreAdminBean modelObject = (CredentialStoreAdminBean) EMObjectUtil
						.getEMObject("viewScope.emas_model_security_CredentialStore");
				if (modelObject != null) {
					// Takes the row's ADF map as the working list and starts a fresh undo list, so
					// rows deleted earlier are not restored into a different credential.
					this.adfCredentials = (List) this.selectedObject
							.getAdfMap();
					this.tempAdfCredentials = new ArrayList<CredentialInfo>();
				}
			}
			if (this.bGeneric) {
				this.selectedGenericValue = this.selectedObject
						.getCredentialValue();
			}
		}
	}

	/**
	 * Searches every map for the trimmed key; a null key leaves the current rows unchanged.
	 */
	public void searchCredentialKeys(String searchkey) throws EMSystemException {
		CredentialStoreAdminBean modelObject = (CredentialStoreAdminBean) EMObjectUtil
				.getEMObject("viewScope.emas_model_security_CredentialStore");

		if ((modelObject != null) && (searchkey != null)) {
			this.credentialMaps = modelObject.findCredentialMaps("",
					searchkey.trim());
			// noCredMap becomes true for a null or empty result, e.g. a search matching no keys.
			this.noCredMap = ((this.credentialMaps == null) || (this.credentialMaps
					.size() < 1));
		}
	}

	/**
	 * Same search using the bound searchKeyword; resetProperties sets it to "", so it is non-null
	 * unless a caller sets null.
	 */
	public void searchCredentialKeys() throws EMSystemException {
		CredentialStoreAdminBean modelObject = (CredentialStoreAdminBean) EMObjectUtil
				.getEMObject("viewScope.emas_model_security_CredentialStore");

		if (modelObject != null) {
			this.credentialMaps = modelObject.findCredentialMaps("",
					this.searchKeyword.trim());
			this.noCredMap = ((this.credentialMaps == null) || (this.credentialMaps
					.size() < 1));
		}
	}

	public void deleteCredential() throws EMSystemException {
		CredentialStoreAdminBean modelObject = (CredentialStoreAdminBean) EMObjectUtil
				.getEMObject("viewScope.emas_model_security_CredentialStore");
		if (modelObject != null) {
			// A map named "default" is refused instead of deleted, and the message names
			// systemuser.
			if (folderSelected) {
				if (selectedObject.getName().equals("default")) {
					String msg = String.format(rscBundle
							.getString("INFO_MSG_FOLDER_CONTAINS_SYSTEMUSER"), "systemuser");
					throwsEMSystemException(msg, null);
				} else {
					modelObject
							.deleteCredentialFolder(this.selectedObject.getName());
				}
			} else if (selectedObject.getCredentialMap().equals("default")
					&& (selectedObject.getName().equals("systemuser"))) {
				String msg = String.format(rscBundle
						.getString("INFO_MSG_SYSTEMUSER_READONLY"), "systemuser");
				throwsEMSystemException(msg, null);
			} else {
				modelObject.deleteCredential(
						this.selectedObject.getCredentialMap(),
						this.selectedObject.getName());
			}

			// Refreshes with an empty key filter instead of keyName, then reselects the first map
			// just as loadData does.
			this.credentialMaps = modelObject.findCredentialMaps(this.mapName,
					"");
			this.listOfCredentialMaps = modelObject.findAllMapNames();
			if ((this.listOfCredentialMaps != null)
					&& (this.listOfCredentialMaps.size() > 0)) {
				this.selectedCredentialMap = this.listOfCredentialMaps
						.get(0).getValue();
				this.addKeyFolderName = this.listOfCredentialMaps
						.get(0).getValue();
			} else {
				this.selectedCredentialMap = "";
				this.noCredMap = true;
			}
		}
	}

	/**
	 * Returns the same list as getCredentialMaps, under the name the tree binding uses.
	 */
	public List<CredentialInfo> getCredentialTreeModel() {
		return this.credentialMaps;
	}

	public void createNewMap() throws EMSystemException {
		CredentialStoreAdminBean modelObject = (CredentialStoreAdminBean) EMObjectUtil
				.getEMObject("viewScope.emas_model_security_CredentialStore");
		if (modelObject != null) {
			// Trimmed before creation, so " m2 " creates and lists m2.
			this.newFolderName = this.newFolderName.trim();
			modelObject.createNewCredentialMap(this.newFolderName);
			this.credentialMaps = modelObject.findCredentialMaps(this.mapName,
					this.keyName);
			// Appends the new name to the dropdown locally instead of refetching all names, then
			// selects it for the Add dialog.
			if (this.listOfCredentialMaps != null) {
				LabelValuePair lvp = new LabelValuePair();
				lvp.setLabel(this.newFolderName);
				lvp.setValue(this.newFolderName);
				this.listOfCredentialMaps.add(lvp);
				this.selectedCredentialMap = lvp.getValue();
				this.addKeyFolderName = lvp.getValue();
			}
			this.newFolderName = "";
			// A map now exists, so the empty-store flag is cleared even if it was set by a search.
			this.noCredMap = false;
		}
	}

	public void createNewCredKey() throws EMSystemException {
		CredentialStoreAdminBean modelObject = (CredentialStoreAdminBean) EMObjectUtil
				.getEMObject("viewScope.emas_model_security_CredentialStore");
		if (modelObject != null) {
			this.addKeyKeyName = this.addKeyKeyName.trim();
			// An empty description is sent as null; a non-empty one is passed as is.
			if ((this.addKeyDesc != null) && (this.addKeyDesc.equals(""))) {
				this.addKeyDesc = null;
			}
			// Password is chosen from addKeyType, but the ADF branch tests bADFCred, which comes
			// from the current selection; anything else is created as generic.
			if (this.addKeyType.equals("password")) {
				modelObject.createPasswordCredential(this.addKeyFolderName,
						this.addKeyKeyName, this.addKeyUserName,
						this.addKeyPassword, this.addKeyDesc);
			} else if (this.bADFCred) {
				// Every row must have a non-empty user name and value; the first bad row throws
				// before createADFCredential runs, so no partial credential is written.
				for (int i = 0; i < this.adfCredentials.size(); i++) {
					CredentialInfo thisCred = this.adfCredentials.get(i);
					if ((thisCred.getCredentialUserName() == null)
							|| (thisCred.getCredentialUserName().length() == 0)
							|| (thisCred.getCredentialValue() == null)
							|| (thisCred.getCredentialValue().length() == 0)) {
						LocalizedMessage msg = new LocalizedMessage(
								this.rscBundle
										.getString("ERROR_MSG_ADF_CREDENTIAL_PROP_EMPTY"));
						throw new EMSystemException(MessageType.ERROR, msg,
								null);
					}
				}
				modelObject.createADFCredential(this.addKeyFolderName,
						this.addKeyKeyName, this.adfCredentials, this.addKeyDesc);
				// Both ADF lists are renewed only after a successful create.
				this.adfCredentials = new ArrayList<CredentialInfo>();
				this.tempAdfCredentials = new ArrayList<CredentialInfo>();
			} else {
				modelObject.createGenericCredential(this.addKeyFolderName,
						this.addKeyKeyName, this.addGenericValue,
						this.addKeyDesc);
			}
			// Refreshes rows, then clears the value inputs; addKeyFolderName and addKeyType are
			// kept, so repeated adds go to the same map and type.
			this.credentialMaps = modelObject.findCredentialMaps(this.mapName,
					this.keyName);
			this.addKeyKeyName = "";
			this.addKeyUserName = "";
			this.addKeyPassword = "";
			this.addKeyPasswordConfirm = "";
			this.addKeyDesc = "";
			this.addGenericValue = "";
		}
	}

	public void editCredKey() throws EMSystemException {
		CredentialStoreAdminBean modelObject = (CredentialStoreAdminBean) EMObjectUtil
				.getEMObject("viewScope.emas_model_security_CredentialStore");
		if (modelObject != null) {
			// The branch is chosen by the flags set in setSelectedObject, so a selection must be
			// made before editing.
			if (this.bPwd) {
				modelObject.editPasswordCredential(this.selectedFolderName,
						this.selectedKeyName, this.selectedUserName,
						this.selectedPassword, this.selectedDesc);
			} else if (this.bADFCred) {
				// Same per-row check as in createNewCredKey, also applied before any write.
				for (int i = 0; i < this.adfCredentials.size(); i++) {
					CredentialInfo thisCred = this.adfCredentials.get(i);
					if ((thisCred.getCredentialUserName() == null)
							|| (thisCred.getCredentialUserName().length() == 0)
							|| (thisCred.getCredentialValue() == null)
							|| (thisCred.getCredentialValue().length() == 0)) {
						LocalizedMessage msg = new LocalizedMessage(
								this.rscBundle
										.getString("ERROR_MSG_ADF_CREDENTIAL_PROP_EMPTY"));
						throw new EMSystemException(MessageType.ERROR, msg,
								null);
					}
				}
				modelObject.editADFCredential(this.selectedFolderName,
						this.selectedKeyName, this.adfCredentials,
						this.selectedDesc);
				// Only the working list is renewed here; tempAdfCredentials still holds any rows
				// deleted during this edit.
				this.adfCredentials = new ArrayList<CredentialInfo>();
			} else {
				modelObject.editGenericCredential(this.selectedFolderName,
						this.selectedKeyName, this.selectedGenericValue,
						this.selectedDesc);
			}
			this.credentialMaps = modelObject.findCredentialMaps(this.mapName,
					this.keyName);
		}
		// The selection is cleared even when no model bean was found, so the user must select
		// again before the next edit.
		this.selectedObject = null;
		this.selectedKeyName = "";
		this.selectedDesc = "";
		this.selectedUserName = "";
		this.selectedPassword = "";
		this.selectedPasswordConfirm = "";
		this.selectedFolderName = "";
		this.folderSelected = false;
		this.rowSelected = false;
	}

	/**
	 * Deleted rows are appended to the end, so restored rows may come back in a different order
	 * than before; the undo list then starts empty.
	 */
	public void cancelChanges() {
		this.adfCredentials.addAll(tempAdfCredentials);
		this.tempAdfCredentials.clear();
		tempAdfCredentials = new ArrayList<CredentialInfo>();
	}

	public void setSelectedFolderName(String selectedFolderName) {
		this.selectedFolderName = selectedFolderName;
	}

	public String getSelectedFolderName() {
		return this.selectedFolderName;
	}

	public void setSelectedKeyName(String selectedKeyName) {
		this.selectedKeyName = selectedKeyName;
	}

	public String getSelectedKeyName() {
		return this.selectedKeyName;
	}

	public void setNewFolderName(String newFolderName) {
		this.newFolderName = newFolderName;
	}

	public String getNewFolderName() {
		return this.newFolderName;
	}

	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

	public String getSearchKeyword() {
		return this.searchKeyword;
	}

	public void setAddKeyFolderName(String addKeyFolderName) {
		this.addKeyFolderName = addKeyFolderName;
	}

	public String getAddKeyFolderName() {
		return this.addKeyFolderName;
	}

	public void setAddKeyKeyName(String addKeyKeyName) {
		this.addKeyKeyName = addKeyKeyName;
	}

	public String getAddKeyKeyName() {
		return this.addKeyKeyName;
	}

	public void setAddKeyPassword(String addKeyPassword) {
		this.addKeyPassword = addKeyPassword;
	}

	public String getAddKeyPassword() {
		return this.addKeyPassword;
	}

	public void setAddKeyDesc(String addKeyDesc) {
		this.addKeyDesc = addKeyDesc;
	}

	public String getAddKeyDesc() {
		return this.addKeyDesc;
	}

	public void setSelectedDesc(String selectedDesc) {
		this.selectedDesc = selectedDesc;
	}

	public String getSelectedDesc() {
		return this.selectedDesc;
	}

	public void setSelectedPassword(String selectedPassword) {
		this.selectedPassword = selectedPassword;
	}

	public String getSelectedPassword() {
		return this.selectedPassword;
	}

	public void setFolderSelected(boolean folderSelected) {
		this.folderSelected = folderSelected;
	}

	public boolean isFolderSelected() {
		return this.folderSelected;
	}

	public void setRowSelected(boolean rowSelected) {
		this.rowSelected = rowSelected;
	}

	public boolean isRowSelected() {
		return this.rowSelected;
	}

	public CredentialInfo getSelectedObject() {
		return this.selectedObject;
	}

	/**
	 * Only stored and returned here; nothing in this class computes it.
	 */
	public void setBDisabledDel(boolean param) {
		this.bDisabledDel = param;
	}

	public boolean getBDisabledDel() {
		return this.bDisabledDel;
	}

	public void setBDisabledEdit(boolean param) {
		this.bDisabledEdit = param;
	}

	public boolean getBDisabledEdit() {
		return this.bDisabledEdit;
	}

	public void setKeyName(String param) {
		this.keyName = param;
	}

	public String getKeyName() {
		return this.keyName;
	}

	public void setMapName(String param) {
		this.mapName = param;
	}

	public String getMapName() {
		return this.mapName;
	}

	public void setCredentialMaps(List<CredentialInfo> param) {
		this.credentialMaps = param;
	}

	public List<CredentialInfo> getCredentialMaps() {
		return this.credentialMaps;
	}

	public void setSelectedCredentialMap(String param) {
		this.selectedCredentialMap = param;
	}

	public String getSelectedCredentialMap() {
		return this.selectedCredentialMap;
	}

	public void setListOfCredentialMaps(List<LabelValuePair> param) {
		this.listOfCredentialMaps = param;
	}

	public List<LabelValuePair> getListOfCredentialMaps() {
		return this.listOfCredentialMaps;
	}

	public void setSelectedKeyType(String newselectedKeyType) {
		this.selectedKeyType = newselectedKeyType;
	}

	public String getSelectedKeyType() {
		return this.selectedKeyType;
	}

	public void setCredentialTypeList(
			List<LabelValuePair> newcredentialTypeList) {
		this.credentialTypeList = newcredentialTypeList;
	}

	public List<LabelValuePair> getCredentialTypeList() {
		return this.credentialTypeList;
	}

	public void setAddKeyType(String newaddKeyType) {
		this.addKeyType = newaddKeyType;
	}

	public String getAddKeyType() {
		return this.addKeyType;
	}

	public void setNoCredMap(boolean newnoCredMap) {
		this.noCredMap = newnoCredMap;
	}

	public boolean isNoCredMap() {
		return this.noCredMap;
	}

	/**
	 * Setting the flags one by one bypasses their derivation from selectedKeyType, so more than
	 * one can be true.
	 */
	public void setBPwd(boolean newbPwd) {
		this.bPwd = newbPwd;
	}

	public boolean isBPwd() {
		return this.bPwd;
	}

	public void setBADFCred(boolean newADFCred) {
		this.bADFCred = newADFCred;
	}

	public boolean isBADFCred() {
		return this.bADFCred;
	}

	public void setBGeneric(boolean newGeneric) {
		this.bGeneric = newGeneric;
	}

	public boolean isBGeneric() {
		return this.bGeneric;
	}

	public void setAddKeyUserName(String param) {
		this.addKeyUserName = param;
	}

	public String getAddKeyUserName() {
		return this.addKeyUserName;
	}

	public void setSelectedUserName(String param) {
		this.selectedUserName = param;
	}

	public String getSelectedUserName() {
		return this.selectedUserName;
	}

	public void setSelectedGenericValue(String param) {
		this.selectedGenericValue = param;
	}

	public String getSelectedGenericValue() {
		return this.selectedGenericValue;
	}

	public void setAddGenericValue(String param) {
		this.addGenericValue = param;
	}

	public String getAddGenericValue() {
		return this.addGenericValue;
	}

	public void setRscBundle(ResourceBundle rscBundle) {
		this.rscBundle = rscBundle;
	}

	public ResourceBundle getRscBundle() {
		return this.rscBundle;
	}

	public void setAddKeyPasswordConfirm(String addKeyPasswordConfirm) {
		this.addKeyPasswordConfirm = addKeyPasswordConfirm;
	}

	public String getAddKeyPasswordConfirm() {
		return this.addKeyPasswordConfirm;
	}

	public void setSelectedPasswordConfirm(String selectedPasswordConfirm) {
		this.selectedPasswordConfirm = selectedPasswordConfirm;
	}

	public String getSelectedPasswordConfirm() {
		return this.selectedPasswordConfirm;
	}

	/**
	 * Replaces the working ADF list as a whole; the undo list is not touched.
	 */
	public void setADFCredentials(List<CredentialInfo> creds) {
		this.adfCredentials = creds;
	}

	/**
	 * Returns the held list itself, so row edits made through it apply directly to what
	 * createNewCredKey and editCredKey submit.
	 */
	public List<CredentialInfo> getADFCredentials() {
		return this.adfCredentials;
	}

	public void setTempADFCredentials(List<CredentialInfo> creds) {
		this.tempAdfCredentials = creds;
	}

	public List<CredentialInfo> getTempADFCredentials() {
		return this.tempAdfCredentials;
	}

	/**
	 * Only stored and returned here; no method in this class reads it.
	 */
	public void setCurrentCredValueStoreTemp(String currentCredValueStoreTemp) {
		this.currentCredValueStoreTemp = currentCredValueStoreTemp;
	}

	public String getCurrentCredValueStoreTemp() {
		return this.currentCredValueStoreTemp;
	}

}
