/*
 * Backs the monitoring-configuration page of a RAC database target in an ADF/JSF view. On
 * construction it takes a RacDbMntrConfigBean from page flow scope and initializes it from the
 * request's "target" and "type" parameters; every later call reads from or writes to that shared
 * bean. Getters turn the bean's properties, RAC instances and pluggable databases into table rows.
 * Selection listeners record the chosen instance or PDB in the bean, and the edit and remove
 * actions then act on that selection. Add and edit actions read dialog page models from page flow
 * scope, copy their results into the bean and close the popup, while the test-connection actions
 * build a DbTestable from TestConnectionFactory and run it.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsgID;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.RacDbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacInstanceTableUIRow;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class RacDbMntrConfigPropertiesPageModel
{

	/**
	 * Used only by getGroups, and only to trace entry and exit at finer level.
	 */
	private Logger m_log = Logger.getLogger("oracle.sysman.db.discovery");
	/**
	 * Shared state for the whole page: target identity, properties, instance and PDB lists and the
	 * current selections all live here, and nearly every method below delegates to it.
	 */
	private RacDbMntrConfigBean backingBean;
	private RichPopup addRacInstancePopup;
	private RichPopup editRacInstancePopup;
	/**
	 * Starts true. Within this class only racinstanceTableSelectionListener clears it, and nothing
	 * here sets it back to true except the public setter.
	 */
	private boolean isInvalidRacInstanceTableRowSelected = true;

	/**
	 * The initial value is only a default, because getIsUserPrivileged recomputes it from the
	 * credential store on every read.
	 */
	private boolean isUserPrivileged = true;

	/**
	 * Both flags are seeded from the bean in initBackingBean. After roleChangeListener, at most
	 * one of them is true.
	 */
	boolean 				isSYSDBARoleSelected = false;
	boolean 				isSYSDGRoleSelected = false;

	/**
	 * Works the same way as the RAC instance flag: true at start, and cleared only by
	 * pdbTableSelectionListener when exactly one row is selected.
	 */
	private boolean isInvalidPdbTableRowSelected = true;

	private RichPopup addPdbPopup;
	private RichPopup editPdbPopup;


	private RichPopup testConnectionErrPopup;
	/**
	 * Only the public setter fills this text; the class itself never assigns it.
	 */
	private String testConnectionErrPopupMessage;

	private RichCommandButton testConnectionErrPopupButton;
	private RichCommandButton testConnectionErrPopupCancelButton;

	/**
	 * Read once during construction. It controls whether getProperties drops the ServiceName row
	 * and which of two copy modes editRacInstance uses.
	 */
	private boolean showServiceName = false;  // Show/Hide service name


	/**
	 * All setup happens at construction, so the model is only bound to live data if the bean is
	 * already in page flow scope when JSF creates it.
	 */
	public RacDbMntrConfigPropertiesPageModel()
	{
		super();
		initBackingBean();
	}

	private void initBackingBean()
	{
		// The bean is stored under "bean_mntrconfigRacDb" and may be absent, in which case the
		// field stays null.
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (RacDbMntrConfigBean)pageFlowScope.get("bean_mntrconfigRacDb");
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");

		// Initialization needs the bean and both request parameters. If any of them is missing,
		// the bean is left as it was and both role flags keep their default of false.
		if(backingBean != null && targetName != null && targetType != null)
		{	
			backingBean.setTargetName(targetName);
			backingBean.setTargetType(targetType);
			backingBean.init();
			// The role flags are read after init(), so they reflect the bean as initialized for
			// this request's target.
			isSYSDBARoleSelected = backingBean.isMonitoringUserSysdba();
			isSYSDGRoleSelected =  backingBean.isMonitoringUserSysdg();
		}

		// Show/Hide service name
		showServiceName = DBUtil.showServiceName();
	}

	public String getTargetName()
	{
		return backingBean.getTargetName();
	}

	/**
	 * Returns a localized label. getProperties and checkUserPrivileges use the raw type from the
	 * bean instead.
	 */
	public String getTargetType()
	{
		String targetType = backingBean.getTargetType();
		return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
	}

	public String getDbSysTargetName()
	{
		return backingBean.getDbSysTargetName();
	}

	public String getScanName()
	{
		return backingBean.getScanName();
	}

	public String getScanPort()
	{
		return backingBean.getScanPort();
	}

	/**
	 * Returns the comma separated list of group names or an empty String if there
	 * are no groups or null
	 */
	public String getGroups()
	{
		// A missing bean and a null group list both produce an empty string, not null.
		if (backingBean == null)
			return "";

		// entering the getGroups here.
		if (m_log.isFinerEnabled())
		{
			m_log.entering(getClass().getName(), "getGroups", new Object[0]);
		}

		StringBuffer groupStrBuffer = new StringBuffer();
		List<String> groupsList = backingBean.getGroups();

		if (groupsList == null)
			return "";

		// A comma is added only before an element that is not the last one, so there is no
		// trailing comma. For ["g1","g2","g3"] the result is "g1,g2,g3", and an empty list gives
		// "".
		for (int i = 0; i < groupsList.size(); i++)
		{
			groupStrBuffer.append(groupsList.get(i).toString());
			if (i < (groupsList.size() - 1))
			{
				groupStrBuffer.append(",");
			}
		}

		if (m_log.isFinerEnabled())
		{
			m_log.exiting(getClass().getName(), "getGroups", new Object[]
					{ groupStrBuffer.toString() });
		}

		return groupStrBuffer.toString();
	}

	public List<PropTableUIRow> getProperties()
	{
		List<TargetEntityProperty> properties = backingBean.getRacDbProperties();

		//This is for the Ordering of the Properties
		Queue<String> orderRequired = RacDbPropertyOrder.getRacDbPropertyDisplayOrder();
		// The list is reordered by the queue from RacDbPropertyOrder before any rows are built, so
		// the table follows that order rather than the bean's order.
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		for(TargetEntityProperty prop : properties)
		{
			//skip the service name property of an Oracle database when it is not to be shown
			if ( TargetUtils.isTargetOracleDBType(backingBean.getTargetType())) {

				if ( prop.getPropertyName().equals("ServiceName")) {
					if(!getShowServiceName()) {
						continue;
					}
				}
			}

			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}

		return propertyRows;	
	} 

	public List<RacInstanceTableUIRow> getRacInstances()
	{	
		// Builds one row per entity in the bean's add/edit list, in the same order. Rows are
		// rebuilt from scratch on every call.
		List<RacInstanceTargetEntity> racInstEntities = backingBean.getRacInstancesAddEditList();
		List<RacInstanceTableUIRow> racInstRows = new ArrayList<RacInstanceTableUIRow>();

		for(RacInstanceTargetEntity racEntity : racInstEntities)
		{
			RacInstanceTableUIRow racInstRow = new RacInstanceTableUIRow(racEntity);
			racInstRows.add(racInstRow);
		}

		return racInstRows;	
	}

	public void racinstanceTableSelectionListener(SelectionEvent se)
	{
		UIComponent container = se.getComponent().getParent();
		UIXTable table=(UIXTable)container.findComponent("t2") ;

		List tableList = TableUtilBean.getSelectedRowData(se);

		// The bean is updated only when exactly one row is selected. With zero rows or several
		// rows, the previous selection and the flag stay as they were.
		if(tableList != null && tableList.size() == 1)
		{

			RacInstanceTableUIRow selectedRacInstanceTableUIRow= (RacInstanceTableUIRow)tableList.get(0);

			backingBean.setSelectedRacInstance(selectedRacInstanceTableUIRow.getRacInstance());
			setIsInvalidRacInstanceTableRowSelected(false);
		}
	}

	public void addRacInstance(ActionEvent event)
	{
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		// The add dialog's own page model, stored under "pagemodel_addRacInstance", decides
		// whether the entered instance is valid.
		RacInstanceMntrConfigAddDialogPageModel addRacInstancePageModel = (RacInstanceMntrConfigAddDialogPageModel)pageFlowScope.get("pagemodel_addRacInstance");

		//Validation for the New RacInstance
		boolean isValidNewRacInstance = addRacInstancePageModel.isValidNewRacInstance();
		// When validation fails, nothing is added and hide() is not called, so the dialog remains
		// for correction.
		if(isValidNewRacInstance)
		{			
			//Adding the new target type instance
			backingBean.getRacInstancesAddList().add(addRacInstancePageModel.getNewRacInstance());
			addRacInstancePopup.hide();
		}
	}

	public RichPopup getAddRacInstancePopup()
	{
		return addRacInstancePopup;
	}

	public void setAddRacInstancePopup(RichPopup addRacInstancePopup)
	{
		this.addRacInstancePopup = addRacInstancePopup;
	}

	public void cancelAddRacInstancePopup(ActionEvent event)
	{
		addRacInstancePopup.cancel();
	}

	public void editRacInstance(ActionEvent event)
	{
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		RacInstanceMntrConfigEditDialogPageModel editRacInstancePageModel = (RacInstanceMntrConfigEditDialogPageModel)pageFlowScope.get("pagemodel_editRacInstance");

		// This relies on a prior selection from racinstanceTableSelectionListener. With the
		// service name hidden, the selected instance's properties are replaced by the static set;
		// otherwise each property from the dialog is added to the existing ones.
		if(!getShowServiceName()) {
			//service name hidden: set only the static properties of the instance
			backingBean.getSelectedRacInstance().setProperties(editRacInstancePageModel.getRacInstanceStaticProperties());
		} else {
			//service name shown: add all the properties of the instance
			for(TargetEntityProperty prop : editRacInstancePageModel.getRacInstanceAllProperties()) {
				backingBean.getSelectedRacInstance().addProperty(prop);
			}
		}
		// Unlike addRacInstance, the popup closes without any validation step.
		editRacInstancePopup.hide();
	}

	public void setEditRacInstancePopup(RichPopup editRacInstancePopup)
	{
		this.editRacInstancePopup = editRacInstancePopup;
	}

	public RichPopup getEditRacInstancePopup()
	{
		return editRacInstancePopup;
	}

	public void cancelEditRacInstancePopup(ActionEvent event)
	{
		editRacInstancePopup.cancel();
	}

	/**
	 * Setter for the isInvalidRacInstanceTableRowSelected.
	 * 
	 * @param isInvalidRacInstanceTableRowSelected
	 */
	public void setIsInvalidRacInstanceTableRowSelected(
			boolean isInvalidRacInstanceTableRowSelected)
	{
		this.isInvalidRacInstanceTableRowSelected = isInvalidRacInstanceTableRowSelected;
	}

	/**
	 * Getter for the isInvalidRacInstanceTableRowSelected.
	 */
	public boolean getIsInvalidRacInstanceTableRowSelected()
	{
		return isInvalidRacInstanceTableRowSelected;
	}

	public void checkUserPrivileges()
	{
		String targetName = backingBean.getTargetName();
		String targetType = backingBean.getTargetType();
		// The user counts as privileged exactly when a monitoring credential for this target name
		// and raw type exists in the store. A null credential sets the flag to false.
		EMCredential monCred = TargetUtilFactory.instance().getMonitoringCredentialFromStore(targetName, targetType);
		if (monCred == null)
			setIsUserPrivileged(false);
		else
			setIsUserPrivileged(true);
	}

	public void syncRacInstances(ActionEvent event)
	{
		int noOfNewRacInstancesFound = backingBean.syncRacInstances();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		// The bean's returned count picks the message. For example, 3 shows
		// RAC_INSTS_FOUND_SYNC_INFO_MSG with its {0} placeholder filled by "3", while 0 or a
		// negative count shows NO_RAC_INSTS_FOUND_SYNC_INFO_MSG.
		if(noOfNewRacInstancesFound > 0)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, MessageFormat.format( resourceBundle.getString("RAC_INSTS_FOUND_SYNC_INFO_MSG"), new String[] {String.valueOf(noOfNewRacInstancesFound)}), null);
		}
		else 
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, resourceBundle.getString("NO_RAC_INSTS_FOUND_SYNC_INFO_MSG"), null);
		}
	}

	public void removeRacInstance(ActionEvent event)
	{
		// Removal is left entirely to the bean, and this model does not reset
		// isInvalidRacInstanceTableRowSelected afterwards.
		backingBean.removeRacInstance();
	}

	public void testConnection(ActionEvent event) {
		DbTestable dbTestable = null;

		try{
			// A null child type and a null mode select the RAC database itself in the
			// monitoring-config context.
			dbTestable=TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, null,TestConnectionFactory.DbTestableContext.MNTR_CONFIG, null);
		}
		catch (InvalidArgumentException e)
		{
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable=null;
		}		

		if (dbTestable == null)
			return;
		List<DiscoveryUtil.ConnectionTestData> results = DbTestConnectionUtil.testConnection(dbTestable);

		// A non-null message means the results report a locked account; a null message ends the
		// handler with no further action.
		String accountLockedMessage = DbTestConnectionUtil.validateAccountNotLocked(results);
		if (accountLockedMessage != null)
		{
			Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			AccountUnlockPageModel bean =
					(AccountUnlockPageModel) pageFlowScope.get("pagemodel_accountunlock");

			// The unlock page model, stored under "pagemodel_accountunlock", is initialized with
			// this target's name, the fixed type "rac_database", the bean's instance edit list,
			// the database properties and mode "edit" before its warning popup is shown.
			bean.init(getTargetName(), "rac_database", backingBean.getRacInstancesEditList(), 
					backingBean.getRacDbProperties(), "edit");
			bean.showAccountLockedWarningPopup(accountLockedMessage);
			return;
		}
	}
	
	/**
	 * Returns the localized UI message for the given id.
	 * 
	 * @param msgId
	 */
	public String getMessage(String msgId)
	{
		// The bundle is looked up for the client locale on every call. An unknown id makes
		// ResourceBundle.getString throw MissingResourceException.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}

	//RACIstance testconnection
	public void testConnectionRacInstance(ActionEvent event)
	{

		DbTestable dbTestable = null;

		try
		{
			// Uses the RAC_INSTANCE child type with no mode. The edit and add variants below
			// differ only in passing EDIT or ADD.
			dbTestable=TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, TestConnectionFactory.DbTestableChildTargetType.RAC_INSTANCE,TestConnectionFactory.DbTestableContext.MNTR_CONFIG, null);
		}
		catch (InvalidArgumentException e)
		{
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable=null;
		}		

		if (dbTestable != null)
		{
			// The results are not inspected here, so unlike testConnection there is no
			// locked-account handling.
			DbTestConnectionUtil.testConnection(dbTestable);
		}
	}

	//RACIstance EDIT testconnection
	public void testConnectionEditRacInstance(ActionEvent event)
	{

		DbTestable dbTestable = null;

		try
		{
			dbTestable=TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, TestConnectionFactory.DbTestableChildTargetType.RAC_INSTANCE, TestConnectionFactory.DbTestableContext.MNTR_CONFIG, TestConnectionFactory.DbTestableMode.EDIT);
		}
		catch (InvalidArgumentException e)
		{
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable=null;
		}		

		if (dbTestable != null)
		{
			DbTestConnectionUtil.testConnection(dbTestable);
		}
	}

	//RACIstance add testconnection
	public void testConnectionAddRacInstance(ActionEvent event)
	{

		DbTestable dbTestable = null;

		try
		{
			dbTestable=TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, TestConnectionFactory.DbTestableChildTargetType.RAC_INSTANCE, TestConnectionFactory.DbTestableContext.MNTR_CONFIG, TestConnectionFactory.DbTestableMode.ADD);
		}
		catch (InvalidArgumentException e)
		{
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable=null;
		}

		if (dbTestable != null)
		{
			DbTestConnectionUtil.testConnection(dbTestable);
		}
	}


	public void setIsSYSDBARoleSelected(boolean isSYSDBARoleSelected)
	{
		this.isSYSDBARoleSelected = isSYSDBARoleSelected;
	}

	/**
	 * Always true while the monitoring user name is editable.
	 */
	public boolean getIsSYSDBARoleSelected()
	{
		// While the monitoring user name is editable, both role getters return true, so both roles
		// can report selected at once.
		if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
			return true;
		return isSYSDBARoleSelected;    
	}

	public void setIsSYSDGRoleSelected(boolean isSYSDGRoleSelected)
	{
		this.isSYSDGRoleSelected = isSYSDGRoleSelected;
	}

	/**
	 * Always true while the monitoring user name is editable.
	 */
	public boolean getIsSYSDGRoleSelected()
	{
		if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
			return true;
		return isSYSDGRoleSelected;
	}

	public void roleChangeListener(ValueChangeEvent vce) {

		// The new value is cast to String and compared, ignoring case, against the localized
		// ROLE_NORMAL_VAL and ROLE_SYSDG labels. Any other value counts as SYSDBA; for example, a
		// value matching the SYSDG label sets SYSDBA false and SYSDG true.
		String monitorRole = (String)vce.getNewValue();
		// The bean is told about the new role before the local flags change.
		backingBean.changeMonitoringRole(monitorRole);
		if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
		{
			setIsSYSDBARoleSelected(false);
			setIsSYSDGRoleSelected(false);
		}
		else if(monitorRole.equalsIgnoreCase(getMessage("ROLE_SYSDG")))
		{
			setIsSYSDBARoleSelected(false);
			setIsSYSDGRoleSelected(true); 
		}
		else
		{
			setIsSYSDBARoleSelected(true);
			setIsSYSDGRoleSelected(false); 
		}

		UIComponent container = vce.getComponent().getParent();
		// Finds the sibling component "t1" under the same parent and registers it as a partial
		// target, so that table re-renders with the new role.
		oracle.adf.view.rich.component.UIXTable table=(oracle.adf.view.rich.component.UIXTable)container.findComponent("t1") ;
		AdfUtil.addPartialTarget(table);

	}

	//PDB Discovery
	public boolean getIsContainerDatabase(){
		return backingBean.getIsContainerDatabase();
	}

	public void setPdbManageMode(String pdbManageMode)
	{
		// Passes the mode string straight to the bean, which does any parsing.
		backingBean.setPdbManageModeAsString(pdbManageMode);
	}

	public String getPdbManageMode()
	{
		return backingBean.getPdbManageModeAsString();
	}

	public List<PDBTableUIRow> getPluggableDatabases()
	{	
		List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
		// Builds one row per entity in the bean's PDB add/edit list, rebuilt on every call.
		List<PDBTargetEntity> pluggableDatabasesEntities = backingBean.getPluggableDbsAddEditList();

		for(PDBTargetEntity pdbEntity : pluggableDatabasesEntities)
		{
			PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);

			pluggableDatabaseRows.add(pdbRow);
		}

		return pluggableDatabaseRows;	
	}

	public void pdbTableSelectionListener(SelectionEvent se)
	{
		UIComponent container = se.getComponent().getParent();
		UIXTable table=(UIXTable)container.findComponent("t3") ;

		List tableList = TableUtilBean.getSelectedRowData(se);

		// Follows the same single-row rule as the RAC instance table: zero or several selected
		// rows change nothing.
		if(tableList != null && tableList.size() == 1)
		{

			PDBTableUIRow selectedPdbTableUIRow= (PDBTableUIRow)tableList.get(0);

			backingBean.setSelectedPdb(selectedPdbTableUIRow.getTarget());
			setIsInvalidPdbTableRowSelected(false);
		}
	}

	/**
	 * Setter for the isInvalidPdbTableRowSelected.
	 * 
	 * @param isInvalidPdbTableRowSelected
	 */
	public void setIsInvalidPdbTableRowSelected(
			boolean isInvalidPdbTableRowSelected)
	{
		this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
	}

	/**
	 * Getter for the isInvalidPdbTableRowSelected.
	 */
	public boolean getIsInvalidPdbTableRowSelected()
	{
		return isInvalidPdbTableRowSelected;
	}


	//Edit PDB testconnection
	public void testConnectionEditPdb(ActionEvent event)
	{

		DbTestable dbTestable = null;

		try
		{
			// Targets a PDB child of the RAC database in EDIT mode; the next two handlers use ADD
			// mode and no mode.
			dbTestable=TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB, TestConnectionFactory.DbTestableContext.MNTR_CONFIG, TestConnectionFactory.DbTestableMode.EDIT);
		}
		catch (InvalidArgumentException e)
		{
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable=null;
		}		

		if (dbTestable != null)
		{
			DbTestConnectionUtil.testConnection(dbTestable);
		}
	}

	//Add PDB testconnection
	public void testConnectionAddPdb(ActionEvent event)
	{

		DbTestable dbTestable = null;


		try
		{
			dbTestable=TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB, TestConnectionFactory.DbTestableContext.MNTR_CONFIG, TestConnectionFactory.DbTestableMode.ADD);
		}
		catch (InvalidArgumentException e)
		{
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable=null;
		}		

		if (dbTestable != null)
		{
			DbTestConnectionUtil.testConnection(dbTestable);
		}

	}

	public void testConnectionPdb(ActionEvent event)
	{

		DbTestable dbTestable = null;


		try
		{
			dbTestable=TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB, TestConnectionFactory.DbTestableContext.MNTR_CONFIG, null);

		}
		catch (InvalidArgumentException e)
		{
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable=null;
		}		

		if (dbTestable != null)
		{
			DbTestConnectionUtil.testConnection(dbTestable);
		}

	}

	public void removePluggableDb(ActionEvent event)
	{
		backingBean.removePluggableDb();
	}

	public void syncPluggableDbs(ActionEvent event)
	{
		// Uses the same count-driven choice as syncRacInstances, with the PDBS_FOUND and
		// NO_PDBS_FOUND messages.
		int noOfNewPluggableDbsFound = backingBean.syncPluggableDbs();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		if(noOfNewPluggableDbsFound > 0)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, MessageFormat.format( resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"), new String[] {String.valueOf(noOfNewPluggableDbsFound)}), null);
		}
		else 
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
		}
	}

	public void setAddPdbPopup(RichPopup addPdbPopup)
	{
		this.addPdbPopup = addPdbPopup;
	}

	public RichPopup getAddPdbPopup()
	{
		return addPdbPopup;
	}

	public void cancelAddPdbPopup(ActionEvent event)
	{
		addPdbPopup.cancel();
	}

	public void addPdb(ActionEvent event)
	{
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		PdbMntrConfigAddDialogPageModel addPdbPageModel = (PdbMntrConfigAddDialogPageModel)pageFlowScope.get("pagemodel_addPdb");
		List<TargetEntityProperty> props = addPdbPageModel.getPdbAllProperties();
		String pdbName = null;
		// Every property is scanned, so if "Name" appears more than once the last value wins. If
		// it is absent, pdbName stays null and null is passed to getPdbGuid.
		for(TargetEntityProperty prop: props)
		{
			if(prop.getPropertyName().equals("Name"))
			{
				pdbName = prop.getPropertyValue();
			}
		}

		//fetching and setting pdb guid here before the new pdb entity is built
		String pdbGuid = backingBean.getPdbGuid(pdbName);
		// Both null and an empty string count as no GUID. In that case the EMDB960 error dialog is
		// shown and the popup stays open.
		if(pdbGuid != null && !pdbGuid.equals(""))
		{
			// The GUID is set before isValidNewPdb and getNewPluggableDb, so both see it.
			addPdbPageModel.setPdbGuid(pdbGuid);

			//Validation for the New Pdb
			boolean isValidNewPdb = addPdbPageModel.isValidNewPdb();

			if(isValidNewPdb)
			{			
				//Adding the new pdb
				backingBean.getPluggableDbsAddList().add(addPdbPageModel.getNewPluggableDb());
				addPdbPopup.hide();
			}

		}
		else
		{
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "", ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB960, new String[]{}));
		}
	}

	public void setEditPdbPopup(RichPopup editPdbPopup)
	{
		this.editPdbPopup = editPdbPopup;
	}

	public RichPopup getEditPdbPopup()
	{
		return editPdbPopup;
	}


	public void cancelEditPdbPopup(ActionEvent event)
	{
		editPdbPopup.cancel();
	}

	public void editPdb(ActionEvent event)
	{
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		// The edit dialog's model is stored under "pagemodel_editPdb", and its properties are
		// applied to the PDB chosen through pdbTableSelectionListener.
		PdbRacDbMntrConfigEditDialogPageModel editPdbPageModel = (PdbRacDbMntrConfigEditDialogPageModel)pageFlowScope.get("pagemodel_editPdb");

		//Copying the property values of the editPdb popup's dialog table to the selected pdb
		for(TargetEntityProperty prop : editPdbPageModel.getEditPdbAllProperties())
		{
			// Each name/value pair is added to the selected PDB; no validation runs before the
			// popup closes.
			backingBean.getSelectedPdb().addProperty(prop.getPropertyName(), prop.getPropertyValue());
		}

		//hide the popup
		editPdbPopup.hide();

	}

	public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup)
	{
		this.testConnectionErrPopup = testConnectionErrPopup;
	}

	public RichPopup getTestConnectionErrPopup()
	{
		return testConnectionErrPopup;
	}

	public String getTestConnectionErrPopupInfoStr(){
		// The INFORMATION label comes from the DBObjectMsg bundle, while the continue label below
		// comes from DBConfigMsg.
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class
				.getName());

		return (dbconfigBundle.getString("INFORMATION"));
	}

	public void setTestConnectionErrPopupMessage(
			String testConnectionErrPopupMessage)
	{

		this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
	}

	public String getTestConnectionErrPopupMessage()
	{
		return testConnectionErrPopupMessage;
	}

	public String getTestConnectionErrPopupContinueStr(){
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class
				.getName());

		return (dbconfigBundle.getString("CONTINUE"));
	}

	public void setTestConnectionErrPopupButton(
			RichCommandButton testConnectionErrPopupButton)
	{
		this.testConnectionErrPopupButton = testConnectionErrPopupButton;
	}

	public RichCommandButton getTestConnectionErrPopupButton()
	{
		return testConnectionErrPopupButton;
	}


	public void setTestConnectionErrPopupCancelButton(
			RichCommandButton testConnectionErrPopupCancelButton)
	{
		this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
	}

	public RichCommandButton getTestConnectionErrPopupCancelButton()
	{
		return testConnectionErrPopupCancelButton;
	}
	/**
	 * Setter for the isUserPrivileged.
	 * 
	 * @param isUserPrivileged
	 */
	public void setIsUserPrivileged(boolean isUserPrivileged)
	{
		this.isUserPrivileged = isUserPrivileged;
	}

	/**
	 * Getter for the isUserPrivileged.
	 */
	public boolean getIsUserPrivileged()
	{
		// Every read queries the credential store again, so a value set through the setter lasts
		// only until the next call to this getter.
		checkUserPrivileges();
		return isUserPrivileged;
	}

	/**
	 * Setter for the showServiceName.
	 * 
	 * @param toShow
	 */
	public void setShowServiceName(boolean toShow)
	{
		// A change affects later getProperties and editRacInstance calls; nothing already built is
		// updated.
		this.showServiceName = toShow;
	}

	/**
	 * Getter for the showServiceName.
	 */
	public boolean getShowServiceName()
	{
		return showServiceName;
	}


}
