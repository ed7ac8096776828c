/*
 * Backs a JSF/ADF page for adding a database target by hand. The constructor reads launch
 * parameters from the InterPageMessageBean, then finds a DbAddBean in the page-flow scope or
 * creates one, and almost every getter, setter and listener here delegates to that shared bean.
 * Listeners change the bean's PDB map, properties map, connect descriptor or uploaded zip, then
 * mark the table "t1" and related components for partial refresh so they re-read the bean. The
 * test-connection actions pass work to DbTestConnectionUtil, and a locked account is handed to the
 * account-unlock page model in the same page-flow scope.
 */
package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.DbAddBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.DbManualAddTestConn;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.DbPdbManualAddTestConn;
import oracle.sysman.db.discovery.ui.util.AdfUtil;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class DbAddPropertiesPageModel
{

	private static final Logger m_log = Logger.getLogger(DbAddPropertiesPageModel.class);

	/**
	 * Shared page-flow-scoped bean, assigned only in initBackingBean; it stays null if
	 * initialization throws before it is assigned.
	 */
	private DbAddBean backingBean;

	/**
	 * Launch parameters copied from the InterPageMessageBean; m_targetType is also read directly
	 * by isDbMonitorUserNameDisable and getTargetTypeDisplay instead of the bean's type.
	 */
	private String m_emdUrl;
	private String m_returnUrl;
	private String m_returnId;
	private String m_hostName;
	private String m_targetType;

	/**
	 * Starts true; within this class only pdbTableSelectionListener changes it, setting false on a
	 * single-row selection.
	 */
	private boolean isInvalidPdbTableRowSelected = true;

	/**
	 * Component bindings and message text for the test-connection error popup; this class only
	 * stores and returns them.
	 */
	private RichPopup testConnectionErrPopup;
	private String testConnectionErrPopupMessage;
	private RichCommandButton testConnectionErrPopupButton;
	private RichCommandButton testConnectionErrPopupCancelButton;

	/**
	 * Filled from DBUtil in initBackingBean; getProperties reads them to hide ServiceName and
	 * AgentPreferredConnectString rows for Oracle DB types.
	 */
	private boolean showAPCS = false;
	private boolean showServiceName = false;

	/**
	 * Returns true only when neither override applies and the Role property matches the localized
	 * ROLE_NORMAL_VAL text, ignoring case, the role for which doDbUserRoleValueChangeListener
	 * fills in dbsnmp.
	 */
	public boolean isDbMonitorUserNameDisable()
	{
		// The monitor user name is always editable when this is allowed
		if (AdfUtil.isMonitorUserNameEditable()) {
			return false;
		}

		// Cloud database types never disable the monitor user name
		if ("oracle_cloud_atp".equals(m_targetType) || "oracle_cloud_atpd".equals(m_targetType) || "oracle_cloud_adw".equals(m_targetType)) {
			return false;
		}

		boolean retVal = false;
		// Role must be present in the properties map, and its value is compared with text from the
		// client-locale bundle.
		TargetEntityProperty prop = (TargetEntityProperty) backingBean.getDbAllPropertiesMap().get("Role");
		String monitorRole = prop.getPropertyValue();
		if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))) {
			retVal = true;
		}
		return retVal;
	}

	/**
	 * Reads msgId from the DbDiscoveryUiMsg bundle for the client locale; ResourceBundle.getString
	 * throws MissingResourceException for an unknown key.
	 */
	public String getMessage(String msgId)
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

		return resourceBundle.getString(msgId);
	}

	public void addPdb(ActionEvent event)
	{

		// The suffix starts at one more than the current PDB count, e.g. target "orcl" with 2 PDBs
		// gives "orcl_pdb_3". If that name is already a key, the suffix is increased until it is
		// unused.
		int pdbIndex = backingBean.getPluggableDbs().values().size() + 1;
		String newPdbTargetName = backingBean.getTargetName() + "_pdb_" + pdbIndex;
		// The count alone can collide after a removal: with orcl_pdb_1 and orcl_pdb_2, removing _1
		// leaves a count of 1, so index 2 is tried, found taken, and orcl_pdb_3 is used.
		while (backingBean.getPluggableDbs().containsKey(newPdbTargetName)) {
			pdbIndex++;
			newPdbTargetName = backingBean.getTargetName() + "_pdb_" + pdbIndex;
		}
		// The new PDB starts with empty Name and ServiceName for the user to fill, and is keyed by
		// its generated target name so removePdb can find it.
		PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", newPdbTargetName));
		newPdb.addProperty("Name", "");
		newPdb.addProperty("ServiceName", "");
		backingBean.getPluggableDbs().put(newPdbTargetName, newPdb);

	}

	/**
	 * Removes the map entry keyed by the selected PDB's target name, so it relies on
	 * pdbTableSelectionListener having stored a selection in the bean.
	 */
	public void removePdb(ActionEvent event)
	{

		backingBean.getPluggableDbs().remove(backingBean.getSelectedPdb().getTargetName());

	}

	/*
	 * All the properties are stored in the same map (backingBean.getDbAllPropertiesMap()).
	 *
	 * When the Role property changes, the user name and password properties are updated to match.
	 */
	public void doDbUserRoleValueChangeListener(ValueChangeEvent vce)
	{
		String monitorRole = (String) vce.getNewValue();

		String monitorUserName = "";

		List<TargetEntityProperty> properties = new ArrayList(backingBean.getDbAllPropertiesMap().values());
		TargetEntityProperty prop = (TargetEntityProperty) backingBean.getDbAllPropertiesMap().get("Role");
		// set current value of the value change to backing bean
		prop.setPropertyValue(monitorRole);

		// The normal role maps to dbsnmp, the SYSDG role to an empty name, and any other role to
		// sys; each comparison uses localized bundle text.
		if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))) {
			monitorUserName = "dbsnmp";
		}
		else if (monitorRole.equalsIgnoreCase(getMessage("ROLE_SYSDG"))) {
			monitorUserName = "";
		}
		else {
			monitorUserName = "sys";
		}
		prop = (TargetEntityProperty) backingBean.getDbAllPropertiesMap().get("UserName");
		prop.setPropertyValue(monitorUserName);

		// clear value of password
		prop = (TargetEntityProperty) backingBean.getDbAllPropertiesMap().get("password");
		// The password is blanked on every role change so a password typed for the previous user
		// is not kept with the new user name.
		prop.setPropertyValue("");

		// refresh the properties table
		UIComponent container = vce.getComponent().getParent();
		// The table is found relative to the parent of the changed field, so both must sit in the
		// same naming container.
		UIXTable table = (UIXTable) container.findComponent("t1");
		oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(table);
	}

	/**
	 * Stores the new descriptor on the bean, then re-renders t1 so the table shows the bean's
	 * state after the change.
	 */
	public void connectDescValueChangeListener(ValueChangeEvent vce)
	{
		String connDesc = (String) vce.getNewValue();
		backingBean.setConnDesc(connDesc);
		//Update all properties table
		UIComponent container = vce.getComponent().getParent();
		UIXTable table = (UIXTable) container.findComponent("t1");
		oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(table);
	}

	public DbAddPropertiesPageModel()
	{
		m_log.finest("Creating page model : DbAddPropertiesPageModel");
		initBackingBean();
	}

	/**
	 * Builds a fresh row list on each call, in the key-set iteration order of the bean's PDB map.
	 */
	public List<PDBTableUIRow> getPluggableDatabases()
	{

		List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
		Iterator<String> it = backingBean.getPluggableDbs().keySet().iterator();
		while (it.hasNext()) {
			PDBTargetEntity pdbEntity = (PDBTargetEntity) backingBean.getPluggableDbs().get(it.next());
			PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
			pluggableDatabaseRows.add(pdbRow);
		}
		return pluggableDatabaseRows;

	}

	private void initBackingBean()
	{
		try {
			// Whether the APCS and Service Name fields are shown
			showAPCS = DBUtil.showAPCS();
			showServiceName = DBUtil.showServiceName();

			// Get the inputs for this page model from the InterPageMessageBean
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap = ipmb.getParams();

			m_emdUrl = (String) ipmbMap.get("emdUrl");
			m_returnUrl = (String) ipmbMap.get("returnUrl");
			m_returnId = (String) ipmbMap.get("returnId");
			m_hostName = (String) ipmbMap.get("hostName");
			m_targetType = (String) ipmbMap.get("type");

			Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			// Reusing the stored bean keeps PDBs and property edits across requests in one page
			// flow; on both paths the launch parameters are applied again and init() runs again.
			if (pageFlowScope.get("bean_addDb") == null) {
				backingBean = new DbAddBean(m_emdUrl, m_returnUrl, m_returnId, m_hostName, m_targetType);
				pageFlowScope.put("bean_addDb", backingBean);
			}
			else // Backing bean has been created
			{
				// Reuse the backing bean instance already stored in the pageflow scope.
				backingBean = (DbAddBean) pageFlowScope.get("bean_addDb");
			}

			backingBean.setEmdUrl(m_emdUrl);
			backingBean.setReturnUrl(m_returnUrl);
			backingBean.setReturnId(m_returnId);
			backingBean.setTargetType(m_targetType);
			backingBean.setHostName(m_hostName);

			backingBean.init();
		}
		catch (Exception e) {
			// Failures are logged and swallowed, so the page model is still created.
			m_log.fine("Error while initialising backing model bean : bean_addDb :" + backingBean);
			m_log.severe(e.toString(), e);
		}
	}

	public void setTargetName(String name)
	{
		backingBean.setTargetName(name);
	}

	public String getTargetName()
	{
		return backingBean.getTargetName();
	}

	/**
	 * Returns the localized label, not the internal type; code that needs the raw type reads
	 * backingBean.getTargetType().
	 */
	public String getTargetType()
	{
		String targetType = backingBean.getTargetType();
		String label = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
		return label;
	}

	public UploadedFile getZipFile()
	{
		return backingBean.getZipFile();
	}

	public void setZipFile(UploadedFile file)
	{
		// Do nothing since the file is set to backingBean in zipFileValueChangeListener
	}

	public String getDbSysTargetName()
	{
		return backingBean.getDbSysTargetName();
	}

	public void setDbSysTargetName(String dbsys)
	{
		backingBean.setDbSysTargetName(dbsys);
	}

	/**
	 * Joins group names with commas and no spaces, e.g. [a, b, c] gives "a,b,c"; an empty list
	 * gives "".
	 */
	public String getGroups()
	{
		StringBuffer groupStrBuffer = new StringBuffer();
		List<String> groupsList = backingBean.getGroups();

		for (int i = 0; i < groupsList.size(); i++) {
			groupStrBuffer.append(groupsList.get(i).toString());
			if (i < groupsList.size() - 1) {
				//String separator
				groupStrBuffer.append(",");
			}
		}
		return groupStrBuffer.toString();
	}

	/**
	 * Orders the bean's properties by DbPropertyOrder, keeps only UserName, password and
	 * ConnectDescriptor for cloud databases, then drops the ServiceName and APCS rows for Oracle
	 * DB types unless they are shown.
	 */
	public List<PropTableUIRow> getProperties()
	{

		List<TargetEntityProperty> properties = backingBean.getDbProperties();
		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

		if(backingBean.getIsCloudDatabase()) {
			List<TargetEntityProperty> tempProps = new ArrayList<TargetEntityProperty>();
			// Allow-list: only names mapped to true pass the filter below.
			HashMap<String, Boolean> allowedProps = new HashMap<String, Boolean>();
			allowedProps.put("UserName", true);
			allowedProps.put("password", true);
			allowedProps.put("ConnectDescriptor", true);

			for (TargetEntityProperty prop : properties) {
				Boolean isPresent = allowedProps.get(prop.getPropertyName());
				if (isPresent != null && isPresent) {
					tempProps.add(prop);
				}
			}
			properties = tempProps;
		}

		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();

		for (TargetEntityProperty prop : properties) {

			/**
			 * For DB targets, the APCS and Service Name fields are
			 * skipped unless they are set to be shown.
			 */
			if ((prop.getPropertyName().equals("ServiceName") && TargetUtils.isTargetOracleDBType(backingBean
					.getTargetType()) && !getShowServiceName())
					|| (prop.getPropertyName().equals("AgentPreferredConnectString") && TargetUtils.isTargetOracleDBType(backingBean.getTargetType()) && !getShowAPCS())) {
				// E.g. ServiceName on an Oracle DB type with showServiceName false yields no row;
				// for types that TargetUtils does not count as Oracle DB, both rows are always
				// kept.
				continue;
			} else {
				PropTableUIRow propRow = new PropTableUIRow(prop);
				propertiesRows.add(propRow);
			}
		}
		return propertiesRows;
	}

	/** Creates list for properties table that is to be displayed on Review Page.
	 * @return list of property rows.
	 */
	public List<PropTableUIRow> getReviewProperties() {
		// For non-cloud targets the review page shows the same rows as the properties page.
		if( !backingBean.getIsCloudDatabase()){
			return getProperties();
		}

		List<TargetEntityProperty> properties = backingBean.getDbProperties();
		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

		HashMap<String, Boolean> allowedProps = new HashMap<String, Boolean>();
		allowedProps.put("UserName", true);
		allowedProps.put("password", true);
		allowedProps.put("ConnectDescriptor", true);

		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();

		for (TargetEntityProperty prop : properties) {
			// For cloud targets, properties with null or empty values are left out too, e.g. an
			// unset ConnectDescriptor gets no row; the allow-list already excludes ServiceName and
			// APCS.
			if(prop.getPropertyValue() != null && !("".equals(prop.getPropertyValue())) && allowedProps.containsKey(prop.getPropertyName())) {
				PropTableUIRow propRow = new PropTableUIRow(prop);
				propertiesRows.add(propRow);
			}
		}
		return propertiesRows;
	}

	/**
	 * Runs the test through DbManualAddTestConn; a non-null account-locked message sends control
	 * to the unlock flow, and a null one means nothing further happens here.
	 */
	public void testConnection(ActionEvent event)
	{

		DbTestable dbTestable = new DbManualAddTestConn();
		List<DiscoveryUtil.ConnectionTestData> results = DbTestConnectionUtil.testConnection(dbTestable);
		String accountLockedMessage = DbTestConnectionUtil.validateAccountNotLocked(results);

		if (accountLockedMessage != null) {
			Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			// The unlock page model must already be in the page-flow scope; it gets this target's
			// name, raw type, properties and the mode "add" before its warning popup opens.
			AccountUnlockPageModel bean = (AccountUnlockPageModel) pageFlowScope.get("pagemodel_accountunlock");
			bean.init(getTargetName(), backingBean.getTargetType(), backingBean.getDbProperties(), "add");
			bean.showAccountLockedWarningPopup(accountLockedMessage);
			return;
		}

	}

	// Whether the DB is a container (multitenant) database.
	public boolean getIsContainerDatabase()
	{
		return backingBean.getIsContainerDatabase();
	}

	// Whether the DB is a cloud database.
	public boolean getIsCloudDatabase()
	{
		return backingBean.getIsCloudDatabase();
	}

	// Saves the state of the container database checkbox.
	public void setIsContainerDatabase(boolean isContdb)
	{
		backingBean.setIsContainerDatabase(isContdb);
	}

	public void setPdbManageMode(String pdbManageMode)
	{
		backingBean.setPdbManageModeAsString(pdbManageMode);
	}

	public String getPdbManageMode()
	{
		return backingBean.getPdbManageModeAsString();
	}

	/**
	 * Only a selection of exactly one row updates the bean; an empty or multi-row selection leaves
	 * the previous selection and flag unchanged.
	 */
	public void pdbTableSelectionListener(SelectionEvent se)
	{
		UIComponent container = se.getComponent().getParent();
		org.apache.myfaces.trinidad.component.UIXTable table = (org.apache.myfaces.trinidad.component.UIXTable) container.findComponent("t3");

		List tableList = TableUtilBean.getSelectedRowData(se);

		if (tableList != null && tableList.size() == 1) {
			PDBTableUIRow selectedPdbTableUIRow = (PDBTableUIRow) tableList.get(0);
			backingBean.setSelectedPdb(selectedPdbTableUIRow.getTarget());
			setIsInvalidPdbTableRowSelected(false);
		}

	}

	/**
	 * @param isInvalidPdbTableRowSelected
	 *            the isInvalidPdbTableRowSelected to set
	 */
	public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected)
	{
		this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
	}

	/**
	 * @return the isInvalidPdbTableRowSelected
	 */
	public boolean getIsInvalidPdbTableRowSelected()
	{
		return isInvalidPdbTableRowSelected;
	}

	/**
	 * Tests the PDB connection through DbPdbManualAddTestConn; unlike testConnection, the results
	 * are not checked here for a locked account.
	 */
	public void testConnectionPdb(ActionEvent event)
	{

		DbTestable dbTestable = new DbPdbManualAddTestConn();
		DbTestConnectionUtil.testConnection(dbTestable);

	}

	/**
	 * Shows an information dialog whose text is "Test Connection :" followed by the bean's
	 * validateDbCreds result.
	 */
	public void testDbcreds(ActionEvent actionEvent)
	{
		m_log.info("Excuting testDbcreds()", new Object[0]);
		ArrayList<String> errors = null;
		StringBuilder msg = new StringBuilder("Test Connection :");

		/* Validate dbcreds */
		msg.append(backingBean.validateDbCreds());

		oracle.sysman.emSDK.view.util.AdfUtil.showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg.toString(), true);

		m_log.info("Leaving testDbcreds()", new Object[0]);
	}

	public void syncPluggableDbs(ActionEvent event)
	{
		// Count of PDBs that the bean's sync added; above zero it fills {0} of
		// PDBS_FOUND_SYNC_INFO_MSG, e.g. 3 gives the text with "3", while zero or less shows
		// NO_PDBS_FOUND_SYNC_INFO_MSG.
		int noOfNewPluggableDbsFound = backingBean.syncPluggableDbs();

		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

		if (noOfNewPluggableDbsFound > 0)
			oracle.sysman.emSDK.view.util.AdfUtil.showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE.INFORMATION, MessageFormat
					.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"), new String[] { String.valueOf(noOfNewPluggableDbsFound) }), null);
		else
			oracle.sysman.emSDK.view.util.AdfUtil.showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE.INFORMATION, resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
	}

	/*
	 * The following setters pass the values read from the InterPageMessageBean
	 * to the backing bean; the argument is not used.
	 */
	public void setEmdUrl(String emdUrl)
	{
		backingBean.setEmdUrl(m_emdUrl);
	}

	public void setReturnUrl(String returnUrl)
	{
		backingBean.setReturnUrl(m_returnUrl);
	}

	public void setReturnId(String returnId)
	{
		backingBean.setReturnId(m_returnId);
	}

	/**
	 * Forwards its own argument, since the parameter shares the field's name.
	 */
	public void setHostName(String m_hostName)
	{
		backingBean.setHostName(m_hostName);

	}

	public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup)
	{
		this.testConnectionErrPopup = testConnectionErrPopup;
	}

	public RichPopup getTestConnectionErrPopup()
	{
		return testConnectionErrPopup;
	}

	/**
	 * Popup title text, read from the DBObjectMsg bundle for the client locale.
	 */
	public String getTestConnectionErrPopupInfoStr()
	{
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class.getName());
		return dbconfigBundle.getString("INFORMATION");
	}

	public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage)
	{
		this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
	}

	public String getTestConnectionErrPopupMessage()
	{
		return testConnectionErrPopupMessage;
	}

	/**
	 * Continue-button label, read from the DBConfigMsg bundle.
	 */
	public String getTestConnectionErrPopupContinueStr()
	{
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
		return dbconfigBundle.getString("CONTINUE");
	}

	public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton)
	{
		this.testConnectionErrPopupButton = testConnectionErrPopupButton;
	}

	public RichCommandButton getTestConnectionErrPopupButton()
	{
		return testConnectionErrPopupButton;
	}

	public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton)
	{
		this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
	}

	public RichCommandButton getTestConnectionErrPopupCancelButton()
	{
		return testConnectionErrPopupCancelButton;
	}

	/**
	 * The connect descriptor is kept only on the bean, also set by connectDescValueChangeListener.
	 */
	public void setConnectDescriptor(String desc)
	{
		backingBean.setConnDesc(desc);
	}

	public String getConnectDescriptor()
	{
		return backingBean.getConnDesc();
	}

	/**
	 * The three cloud types map to the ATP, ADW and ATPD messages; any other type, null included,
	 * gets DB_INSTANCE.
	 */
	public String getTargetTypeDisplay()
	{
		if ("oracle_cloud_atp".equals(m_targetType)) {
			return getMessage("ATP");
		}
		if ("oracle_cloud_adw".equals(m_targetType)) {
			return getMessage("ADW");
		}
		if ("oracle_cloud_atpd".equals(m_targetType)) {
			return getMessage("ATPD");
		}
		return getMessage("DB_INSTANCE");
	}

	public List<String> getConnDescList()
	{
		return backingBean.getConnDescList();
	}

	public void zipFileValueChangeListener(ValueChangeEvent vce)
	{
		// setZipFile reports whether the bean accepted the upload; on false the file input if1 is
		// reset so the rejected file is not left in the field.
		boolean fine = backingBean.setZipFile((UploadedFile) vce.getNewValue());
		if (!fine) {
			UIComponent container = vce.getComponent().getParent();
			RichInputFile if1 = (RichInputFile) container.findComponent("if1");
			if1.resetValue();
		}
		UIComponent container = vce.getComponent().getParent();

		// Both branches refresh the descriptor selector and table so they re-read getConnDescList
		// and the properties from the bean after the upload.
		RichSelectOneChoice soc = (RichSelectOneChoice) container.findComponent("cd3t1soc121");
		oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(soc);
		UIXTable table = (UIXTable) container.findComponent("t1");
		oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(table);
	}

	/**
	 * The selector shows only for a cloud database whose descriptor list is non-null and
	 * non-empty.
	 */
	public boolean getShowConnectDescSelector()
	{
		return (backingBean.getIsCloudDatabase() && (backingBean.getConnDescList() != null) && (backingBean.getConnDescList().size() > 0));
	}

	//Whether to show APCS for a DB instance
	public void setShowAPCS(boolean toShow)
	{
		this.showAPCS = toShow;
	}

	/**
	 * Read by getProperties on each call, so a change through setShowAPCS takes effect on the next
	 * render.
	 */
	public boolean getShowAPCS()
	{
		return showAPCS;
	}

	//Whether to show the service name property for a DB instance
	public void setShowServiceName(boolean toShow)
	{
		this.showServiceName = toShow;
	}

	public boolean getShowServiceName()
	{
		return showServiceName;
	}
}
