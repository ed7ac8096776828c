/*
 * Backs a setup page that lists the services with a setup task flow, under a cloud root node used
 * to set the cloud time zone. init makes a new parameter map, binds the CFW context and loads
 * services. The tree-model overrides addService and addFamilyService keep only services whose
 * REQUEST_SETTING handler has a non-blank task flow id. addService also stores that service's
 * settings in the map under its name. processApply saves the whole map. For the cloud node,
 * processApplyCloud writes the chosen time zone through a PL/SQL call. The time-zone list is built
 * once and cached until reset.
 */
package oracle.sysman.cfw.admin.ui.setup.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.cfw.admin.ui.setup.CfwServiceTreeNode;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.setting.SettingManager;
import oracle.sysman.emInternalSDK.cfw.core.setting.SettingManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.setting.handler.AbstractSettingHandler;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwCommonUtil;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class CfwSetupSettingsModel extends CfwServiceTreeModel implements RefreshListener
{

	private static Logger logger = Logger.getLogger(CfwSetupSettingsModel.class);

	/**
	 * Service internal name to its setting values; emptied on each init and filled only by
	 * addEntryToMap from addService.
	 */
	private Map<String, Map<String, ValueHolder>> setupParameterMap=null;
	public static final String CLOUD_ID = "_CFW_CLOUD_";
	/**
	 * Cache for getAllTimeZones; null forces a rebuild, which reset triggers.
	 */
	private List<Map<String, String>> m_allTimeZones = null;
	/**
	 * Holds the region read from the cloud target and also any value given to setTimeZone;
	 * processApplyCloud writes whichever was set last.
	 */
	private String timeZone = null;

	public void reset()
	{
		this.m_allTimeZones = null;
		initializeData();
	}	


	@Override
	@PostConstruct
	public void initializeData() {
		init();
	}

	@Override
	public void init() 
	{
		// Replaced before services load, so entries from an earlier init are dropped.
		setupParameterMap= new HashMap<String, Map<String, ValueHolder>>();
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
		}
		catch (Exception exp){
			logger.severe("Unexpected error while processing settings", exp);
		}
	}

	public void processApply() throws CfwException {
		SettingManager mgr = SettingManagerFactory.getFactoryInstance().getSettingManager(CfwContext.getContext());
		// Sends every service's parameter map in one call, keyed under the current service with
		// the type flag true.
		mgr.saveSettings(null, getCurrentService(), true, null, getSetupParameterMap(), true);
	}

	@Override
	public CfwEntityType getHandlerEntityType() {
		return CfwEntityType.REQUEST_SETTING;
	}



	@Override
	public AbstractSettingHandler getHandler(String service)
	{
		AbstractSettingHandler handler =null;
		try
		{
			// Looks up the handler by REQUEST_SETTING and service name. Any exception is logged at
			// fine level and yields null, which keeps that service out of the tree.
			handler = (AbstractSettingHandler)HandlerManager.getHandler(new HandlerType(getHandlerEntityType(), service)); 
		}
		catch (Exception e)
		{
			logger.fine("No Request Settings Handler for " + service, e);
		}

		return handler;
	}

	public Map<String, Map<String, ValueHolder>>  getSetupParameterMap()
	{		
		return setupParameterMap;
	}

	public Map<String, ValueHolder> getServiceSetupParameterMap() {
		// Read-only view of the selected service type's values, or null when that type has no
		// entry.
		if(setupParameterMap.get(getServiceTypeSelected())!=null)
			return Collections.unmodifiableMap(setupParameterMap.get(getServiceTypeSelected()));
		else return null;
	}
	public Map<String, ValueHolder> getServiceSetupParameterMapForService(String service) {
		// The service must have an entry; Collections.unmodifiableMap throws NullPointerException
		// on null.
		return Collections.unmodifiableMap(setupParameterMap.get(service));

	}
	protected void addEntryToMap(String internalName,
			Object serviceSettings) {	
		setupParameterMap.put(internalName, (Map<String, ValueHolder>)serviceSettings);
	}

	protected Map<String, ? extends Object> getSetupMap(){
		return setupParameterMap;
	}
	@Override
	public boolean isHasSettings() 
	{   
		// Every selected node except the cloud root shows service settings.
		if(getServiceNodeSelected()==null)
			return false;
		if(isCloudTargetSelected())
			return false;
		return true;

	}

	public boolean isFrameworkSetting() 
	{
		// True only when the selected node's value is a key in the map, that is, a service stored
		// by addService.
		if(getSetupMap() !=null && getSetupMap().size()>0 && getServiceNodeSelected()!=null) {
			String selected = getServiceNodeSelected().getValue();
			if(getSetupMap().get( selected)!=null)
				return true;
		}
		return false;
	}  

	@Override
	protected boolean addFamilyService(String internalFamilyName,
			ServiceFamily family)throws CfwException {

		String internalName = family.getSummary().getName();
		Handler handler = getHandler(internalName);
		if(handler != null)
		{
			String taskFlowId = handler.getTaskFlowId();
			// Families store no settings; a non-blank task flow id alone is enough to list them.
			if(taskFlowId != null && !taskFlowId.trim().isEmpty())
				return true;
		}
		return false;
	}

	@Override
	protected boolean addService(String internalSvcName,
			ServiceType service) throws CfwException {
		String internalName = service.getSummary().getName();
		Handler handler = getHandler(internalName);
		if(handler != null)
		{
			String taskFlowId = handler.getTaskFlowId();
			if(taskFlowId != null && !taskFlowId.trim().isEmpty() )
			{
				// Fetched with a null role; a null result keeps the service out of the tree even
				// when a task flow exists.
				Map<? extends Object, ? extends Object> serviceSettings= getServiceSettingsData(null,internalName);

				if(serviceSettings!=null)
				{

					addEntryToMap(internalName, serviceSettings);		
					return true;
				}
			}
		}

		return false;
	}

	public Map<? extends Object, ? extends Object> getServiceSettingsData(String roleName,String internalName )
			throws CfwException {

		return SettingManagerFactory.getFactoryInstance().getSettingManager(CfwContext.getContext()).getServiceSettings(roleName, internalName, true);
	}  



	public boolean isCloudTargetSelected()
	{
		if(getServiceNodeSelected()!=null)
		{
			String service=getServiceNodeSelected().getValue();
			if(service!=null && service.equals(CLOUD_ID))
				return true;
		}
		return false;
	}

	public void processApplyCloud() throws Exception 
	{		
		Connection conn = null;
		PreparedStatement pstmt = null;
		try 
		{
			// Binds timeZone into the PL/SQL block for the cloud target, then has CfwCommonUtil
			// reset its cloud time zone. Exceptions propagate to the caller; only the statement is
			// closed.
			conn = EMExecutionContext.getExecutionContext().getConnection();
			pstmt = conn.prepareStatement(updateTZ);
			pstmt.setString(1, timeZone);
			pstmt.executeUpdate();
			CfwCommonUtil.resetCloudTZ();			
		}
		finally
		{
			JDBCUtil.close(pstmt);
		}
	}

	public void setTimeZone(String timeZone)
	{
		this.timeZone = timeZone;

	}

	public List<Map<String, String>> getAllTimeZones() 
	{
		if (m_allTimeZones == null) 
		{  
			// include the cloud's current time zone region in the list
			getTimezoneRegion();
			String[] addRegions = new String[1];
			addRegions[0] = timeZone;
			TimeZoneDisplay allTimeZones[] = 
					NLSUtil.getTimeZonesForDisplay((HttpServletRequest)  AdfUtil.servletRequest(), addRegions);

			m_allTimeZones = new ArrayList();
			// Each entry has a "name" key for the region id and a "displayName" key for its label.
			for (int i=0; i < allTimeZones.length; i++) 
			{
				HashMap<String, String> m = new HashMap<String,String>();
				m.put("name", allTimeZones[i].getTZRegion());
				m.put("displayName", allTimeZones[i].getDisplayName());
				m_allTimeZones.add(m);
			}
		}      
		return m_allTimeZones;
	}

	private void getTimezoneRegion()
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try 
		{       	
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(cloudTzSql);
			rset = stmt.executeQuery();
			// Reads only the first row. With no row, or on a SQLException (logged as a warning),
			// timeZone keeps its earlier value.
			if (rset.next())
				timeZone = rset.getString(1);
		}
		catch (SQLException sqe) 
		{
			logger.warning("Error getting timezone: " + sqe, new Object[0]);
			return; 
		} 
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}

	@Override
	protected CfwServiceTreeNode addRootNode()
	{
	  // Cloud root: selecting it makes isCloudTargetSelected true and isHasSettings false.
	  CfwServiceTreeNode rootNode = new CfwServiceTreeNode(
                    CfwAdminUiUtil.getResourceString("CLOUD"),
                    CLOUD_ID,
                    CfwAdminUiUtil.getResourceString("CFW_CLOUD_SETTINGS"),
                    CLOUD_ID, null, true, null);
	  getTreeData().add(rootNode);
	  return rootNode;
		
	}

	public String getTimeZone() {
		return timeZone;
	}
	
	/**
	 * Single bind parameter for the region; the target name and type are fixed in both statements.
	 */
	private static String updateTZ = "begin MGMT_TARGET.SET_TARGET_TZRGN('Cloud', 'oracle_cloud', ?); end;";
	private static String cloudTzSql = "select timezone_region from mgmt_targets where target_name = 'Cloud' and target_type = 'oracle_cloud'";

}
