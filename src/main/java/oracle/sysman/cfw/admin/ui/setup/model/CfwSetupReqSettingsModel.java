/*
 * Backs a setup page that edits request settings per role, scoped by the node selected in the
 * inherited service tree: a service type, a service family, or the all-services root.
 * initializeData runs after construction and on reset. It clears the cached role settings, makes a
 * new exclude list and calls init. init binds the CFW context to the current EM connection, locale
 * and user, then loads services, picks a default and loads general settings. Role settings load
 * lazily on the first getRoleSettings call, and each role found is also added to the exclude list.
 * A table selection sets the row that delete acts on.
 */
package oracle.sysman.cfw.admin.ui.setup.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.cfw.admin.ui.setup.CfwServiceTreeNode;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.setting.GeneralSettingsImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.setting.GeneralSettings;
import oracle.sysman.emInternalSDK.cfw.core.setting.SettingManager;
import oracle.sysman.emInternalSDK.cfw.core.setting.SettingManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.setting.handler.AbstractSettingHandler;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class CfwSetupReqSettingsModel extends CfwReqSettingsBaseModel implements RefreshListener
{

	private static Logger logger = Logger.getLogger(CfwSetupReqSettingsModel.class);

	/**
	 * Null means not loaded; getRoleSettings loads on the next access.
	 */
	private List<CfwRequestSettingsModel> roleSettings=null;

	private CfwRequestSettingsModel selectedRequestSettings=null;

	/**
	 * Gains one Role per loaded role entry, keyed by role name. Entries from successive loads
	 * collect here until initializeData replaces the list.
	 */
	private List<Role> roleExcludeList;

	public void reset()
	{
		initializeData();
	}	

	@Override
	@PostConstruct
	public void initializeData() {
		//Data for all the tree is initialized here.
		roleSettings=null;
		roleExcludeList = new ArrayList<oracle.sysman.emInternalSDK.cfw.core.common.Role> ();
		init();
		
	}

	@Override
	public void init() 
	{
		// The outer catch logs any failure from service or general-settings loading, so bean
		// construction does not throw. The inner catch only reports a SQLException and still goes
		// on to load services.
		try {
			try {
				super.init();
				CfwContext.setContext(
						EMExecutionContext.getExecutionContext().getConnection(),  
						EMExecutionContext.getExecutionContext().getLocale(),
						EMExecutionContext.getExecutionContext().getEMUser()
						);
			}
			catch (SQLException e) 
			{
				logger.severe(e.getMessage(), e);
				String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_ERR");
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);
			}
			loadServices();
			setDefaultServiceType();
			loadGeneralSettings();
		}
		catch (Exception exp){
			logger.severe("Unexpected error while processing settings", exp);
		}
	}

	// load role settings
	private void loadRoleSettings() 
	{
		if(getServiceNodeSelected()!=null&&!isHasSettings() )
			return;
		try {
			CfwContext.setContext(
					EMExecutionContext.getExecutionContext().getConnection(),  
					EMExecutionContext.getExecutionContext().getLocale(),
					EMExecutionContext.getExecutionContext().getEMUser()
					);
		}		
		catch (SQLException e) 
		{
			logger.severe(e.getMessage(), e);
			String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_ERR");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);
		}
		// Assigned before the fetch, so a CfwException leaves an empty, non-null list and
		// getRoleSettings will not retry until the next reset.
		roleSettings = new ArrayList<CfwRequestSettingsModel>();
		try {
			SettingManager mgr = SettingManagerFactory.getFactoryInstance().getSettingManager(CfwContext.getContext());
			String service=getCurrentService();
			Map<String, GeneralSettings> allRoleSettings=null;
			// A node type of "CFW_SERVICE_TYPES" marks a service type; any other node with a
			// service name is handled as a family.
			boolean isServiceType=getServiceNodeSelected().getType().equals("CFW_SERVICE_TYPES");
			if(service!=null)
				allRoleSettings = mgr.getAllGeneralSettingsForService(service,isServiceType);
			else
				allRoleSettings = mgr.getAllGeneralSettings();

			String serviceType=null;
			// Each row model gets the service name only when request approval is in use; otherwise
			// it gets null.
			if(isUseReqApproval()){
				serviceType=getCurrentService();
			}
			Iterator i;

			for (i=allRoleSettings.entrySet().iterator(); i.hasNext();)
			{

				Map.Entry roleSetting = (Map.Entry) i.next();
				// Map keys are role names; values are cast to GeneralSettingsImpl for the row
				// model.
				roleSettings.add(new CfwRequestSettingsModel((String)roleSetting.getKey(),(GeneralSettingsImpl)roleSetting.getValue(),serviceType));
				roleExcludeList.add(new Role((String)roleSetting.getKey(),null));
			}
		}
		catch (CfwException e) 
		{
			logger.severe(e.getMessage(), e);
		}
	}

	public List<CfwRequestSettingsModel> getRoleSettings() 
	{
		if(roleSettings==null)
			loadRoleSettings();
		return  roleSettings;
	}

	public List<Role> getExcludeList()
	{
		return roleExcludeList;	
	}


	/**
	 * Saves the base model's request settings first, then writes the general settings under the
	 * current service, flagged by whether the node is a service type.
	 */
	public void processApply() throws CfwException {
		SettingManager mgr = SettingManagerFactory.getFactoryInstance().getSettingManager(CfwContext.getContext());
		getRequestSettingsModel().saveRequestSettings();
		boolean isServiceType=getServiceNodeSelected().getType().equals("CFW_SERVICE_TYPES");
		//General setting
		mgr.saveSettings(null, getCurrentService(), isServiceType, getGeneralSettings(),null,null);

	}

	public void setSelectedRequestSettings(CfwRequestSettingsModel selectedRequestSettings) {
		this.selectedRequestSettings = selectedRequestSettings;
	}

	public CfwRequestSettingsModel getSelectedRequestSettings() {
		return selectedRequestSettings;
	}

	public void handleRoleSelection(SelectionEvent se) 
	{

		// Only the first selected row is kept; a null or empty selection leaves the previous
		// choice in place.
		List selectedRows  = TableUtilBean.getSelectedRowData(se);
		if (selectedRows != null && !selectedRows.isEmpty()) 
		{            
			selectedRequestSettings = (CfwRequestSettingsModel)selectedRows.get(0);
		}
	}

	/**
	 * Deletes the selected role's setting rows with direct SQL and reports any failure by dialog
	 * and log rather than rethrowing. With no current service it removes rows whose
	 * SERVICE_TYPE_ID is null. For a service type or family it resolves the id from the name in a
	 * subquery. Only the statement is closed here; the connection belongs to the execution
	 * context.
	 */
	public void deleteSelectedRequestSetting(){
		Connection conn = null;
		String roleName = selectedRequestSettings.getRoleName();
		PreparedStatement pstmt = null;
		String service=getCurrentService();
		boolean isServiceType=getServiceNodeSelected().getType().equals("CFW_SERVICE_TYPES");
		String deleteSQL = "DELETE FROM CFW_SETTING_INSTS inst WHERE inst.ROLE_NAME=? AND inst.SERVICE_TYPE_ID is null ";
		if(service!=null){
			if(isServiceType)
				deleteSQL = "DELETE FROM CFW_SETTING_INSTS WHERE ROLE_NAME=? AND  SERVICE_TYPE_ID=(select service_Type_id from cfw_service_types where name=?)";
			else
				deleteSQL = "DELETE FROM CFW_SETTING_INSTS WHERE ROLE_NAME=? AND  SERVICE_FAMILY_ID=(select family_id from cfw_service_families where name=?)";
		}			
		try{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			pstmt = conn.prepareStatement(deleteSQL);
			pstmt.setString(1, roleName);
			// Only the service-scoped statements have a second placeholder.
			if(service!=null)
				pstmt.setString(2, service);
			pstmt.executeUpdate();
		}
		catch(Exception e){
			String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_DELETE_EXCP");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);
			logger.severe(e.getMessage(), e);
		}

		finally
		{            
			if (pstmt != null) {
				JDBCUtil.close(pstmt);
			}
		}

	}
	
	@Override
	public CfwEntityType getHandlerEntityType() {
        return CfwEntityType.REQUEST_SETTING;
 }

	@Override
	public AbstractSettingHandler getHandler(String service)
	{
		// This model supplies no setting handler for any service.
		return null;
	}

	@Override
	protected CfwServiceTreeNode addRootNode()
	{
		// Root of the tree: any selected node, including this one, counts as having settings under
		// isHasSettings.
		CfwServiceTreeNode rootNode = new CfwServiceTreeNode(
				CfwAdminUiUtil.getResourceString("CFW_ALL_SERVICES"),
				"_CFW_AllServices_",
				CfwAdminUiUtil.getResourceString("CFW_ALL_SERVICES_DESC"),
				"_CFW_AllServices_", null, true, null);
		getTreeData().add(rootNode);
		return rootNode;
	}
	@Override
	public boolean isHasSettings() 
	{
		if(getServiceNodeSelected()!=null)
			return true;
		return false;
	}
}
