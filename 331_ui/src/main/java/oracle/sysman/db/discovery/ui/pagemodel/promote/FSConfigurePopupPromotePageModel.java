/*
 * Backs the popup that configures one far sync target picked in the promote results table before
 * it is promoted. On construction, init finds the selected row in the results page model, takes
 * its name and builds three insertion-ordered property maps: monitoring credentials, static type
 * properties read from the repository, and their union. The union feeds the property table, the
 * role listener, the account-unlock popup and doSubmit, while the static map alone builds the
 * connect descriptor together with the agent URL. Edits stay in these maps until doSubmit copies
 * them onto the selected entity, and it does so only for a target that does not yet exist.
 */
package oracle.sysman.db.discovery.ui.pagemodel.promote;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.FSTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class FSConfigurePopupPromotePageModel {
	private static final Log4jLogger m_log                = Log4jLogger.getLogger(FSConfigurePopupPromotePageModel.class);

	private String                           m_targetName;
	/**
	 * Static type properties keyed by name, each valued from the selected target; the only map
	 * used to build the connect string, and it holds a Protocol entry after initProperties.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_FSStaticPropertiesMap;
	/**
	 * Holds UserName, password and Role, in that order.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_FSMntrCredsMap;
	/**
	 * Credentials followed by static properties; where both share a name, a lookup here sees the
	 * static property.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_FSAllPropertiesMap;
	/**
	 * Copied from the selected entity in init; when true, doSubmit leaves the entity untouched.
	 */
	private boolean                          existingTarget       = false;
	private TargetEntity                     m_selectedFS;
	/**
	 * Read from DBUtil on each init and otherwise only exposed through its accessors.
	 */
	private boolean                          showAPCS             = false;
	/**
	 * When false, ServiceName is kept out of the static map, out of the connect string and out of
	 * the property table.
	 */
	private boolean                          m_showServiceName    = false;

	public FSConfigurePopupPromotePageModel()
	{
		init();
	}

	/**
	 * Order matters: the flags are read first because initProperties filters on the service-name
	 * flag, and the selected target must be found before its name and properties are read. Calling
	 * it again rebuilds every map and discards unsubmitted edits.
	 */
	public void init(){
		showAPCS = DBUtil.showAPCS();
		m_showServiceName  = DBUtil.showServiceName();
		initSelectedFS();
		m_targetName            = m_selectedFS.getTargetName();
		initProperties();
		existingTarget = m_selectedFS.isExistingTarget();
	}

	/**
	 * Takes the first selected far sync row; init needs such a row, since it reads from
	 * m_selectedFS right after this returns.
	 */
	private void initSelectedFS(){
		// get selected instance in the Discovery Results Table
		DbDiscoveryPromoteResultsPageModel resultsPageModel = (DbDiscoveryPromoteResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");
		List<FSTableUIRow> fsRows = resultsPageModel.getFarsyncTableModel();
		for (FSTableUIRow row : fsRows) {
			if (row.getIsSelected()) {
				m_selectedFS  = row.getTarget();
				break;
			}
		}
	}

	public void setTargetName(String targetName){
		m_targetName = targetName;
	}
	
	public String getTargetName(){
		return this.m_targetName;
	}

	/**
	 * Builds a far sync tester in promote configure mode; an invalid-argument failure shows an
	 * information dialog and stops. When the results report a locked account, the account-unlock
	 * bean in page flow scope is initialised with this target's name and a copy of all properties,
	 * and its warning popup is shown.
	 */
	public void testConnection(ActionEvent event)
	{
		DbTestable dbTestable = null;
		try{
			dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_FARSYNC, null, TestConnectionFactory.DbTestableContext.PROMOTE, TestConnectionFactory.DbTestableMode.CONFIGURE);
		}
		catch(InvalidArgumentException ex){
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable = null;
		}
		if(dbTestable == null)
			return;
		List<DiscoveryUtil.ConnectionTestData> results = DbTestConnectionUtil.testConnection(dbTestable);
		
		String accountLockedMessage = DbTestConnectionUtil.validateAccountNotLocked(results);
		if(accountLockedMessage != null)
		{
			Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			AccountUnlockPageModel bean = (AccountUnlockPageModel) pageFlowScope.get("pagemodel_accountunlock");
			
			bean.init(getTargetName(), "oracle_database", new ArrayList(m_FSAllPropertiesMap.values()), "add");
			bean.showAccountLockedWarningPopup(accountLockedMessage);
			return;
		}
	}

	/**
	 * getConnect String
	 * @return
	 */
	public String getDbConnectString()
	{
		// Returns null when the builder cannot produce a descriptor; the error is only logged.
		String connStr = null;
		try
		{
			connStr = getDbConnectStrBuilder().getConnectDescriptor();
		}
		catch (InvalidArgumentException e)
		{
			m_log.severe("FSConfigurePopupPromotePageModel getDbConnectString error", e);
		}
		return connStr;
	}

	/**
	 * return DBConnectionStringBuilder
	 * @return
	 */
	public DBConnectionStringBuilder getDbConnectStrBuilder()
	{
		// Expects SID, MachineName and Port entries in the static map, which initProperties
		// supplies even when the repository lookup fails; Protocol is always present. A listener
		// error is logged and the builder is returned without that listener.
		DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
		dbConnectStringBuilder.setSid(m_FSStaticPropertiesMap.get("SID").getPropertyValue());

		// ServiceName is only in the map when the flag was on at init; the containsKey check
		// covers target types that have no such property.
		if(getShowServiceName() && m_FSStaticPropertiesMap.containsKey("ServiceName"))
		{
			dbConnectStringBuilder.setServiceName(m_FSStaticPropertiesMap.get("ServiceName").getPropertyValue());
		}

		try
		{
			dbConnectStringBuilder.addListener(m_FSStaticPropertiesMap.get("MachineName").getPropertyValue(),
											   m_FSStaticPropertiesMap.get("Port").getPropertyValue(),
											   m_FSStaticPropertiesMap.get("Protocol").getPropertyValue(), 
											   getAgentUrl());
		}
		catch (InvalidArgumentException e)
		{
			m_log.severe("FSConfigurePopupPromotePageModel getDbConnectStringBuilder error", e);
		}
		return dbConnectStringBuilder;
	}
	
	/**
	 * Rows follow the database display order from DbPropertyOrder; ServiceName is skipped for
	 * oracle_farsync targets while the flag is off. Each call builds a fresh list of rows.
	 */
	public List<PropTableUIRow> getProperties() 
	{
		List<TargetEntityProperty> properties = new ArrayList(m_FSAllPropertiesMap.values());
		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();

		for(TargetEntityProperty prop : properties)
		{
			if( !getShowServiceName() && prop.getPropertyName().equals("ServiceName") 
					&& m_selectedFS.getTargetType().equalsIgnoreCase("oracle_farsync"))
			{
				continue;
			}
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}
		return propertyRows;
	}
	
	/**
	 * Looks up msgId in the discovery UI bundle for the client locale; an unknown key makes
	 * getString throw MissingResourceException.
	 */
	public String getMessage(String msgId)
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                															  NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}
	
	/**
	 * Writes the chosen role into Role and derives the user name from it: the ROLE_NORMAL_VAL text
	 * gives dbsnmp, the ROLE_SYSDG text gives an empty name, and any other role gives sys. For
	 * example, picking SYSDG leaves UserName blank for the user to fill. The password is cleared
	 * whatever the role.
	 */
	public void doFSUserRoleValueChangeListener(ValueChangeEvent vce) {
        String monitorRole     = (String) vce.getNewValue();
        String monitorUserName = "sys";
        List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_FSAllPropertiesMap.values());
        TargetEntityProperty prop = m_FSAllPropertiesMap.get("Role");
        prop.setPropertyValue(monitorRole);

        if (monitorRole.equalsIgnoreCase(this.getMessage("ROLE_NORMAL_VAL"))) {
            monitorUserName = "dbsnmp";
        } else if (monitorRole.equalsIgnoreCase(this.getMessage("ROLE_SYSDG"))) {
            monitorUserName = "";
        }
        // change the value of user name to match the selected role
        prop = m_FSAllPropertiesMap.get("UserName");
        prop.setPropertyValue(monitorUserName);
        
        //reset the password
        prop = m_FSAllPropertiesMap.get("password");
        prop.setPropertyValue("");

        // The credential table is found by id cd4t1 relative to the parent of the role field and
        // refreshed by partial page rendering, so the new user name and empty password are shown.
        UIComponent container = vce.getComponent().getParent();

        UIXTable table = (UIXTable) container.findComponent("cd4t1");
        AdfUtil.addPartialTarget(table);
    }

    /**
     * Disabled only when the global editable switch is off and the current Role equals the
     * ROLE_NORMAL_VAL text, compared case-insensitively.
     */
    public boolean isFSMonitorUserNameDisable() 
    {
    	if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable()){
    		return false;
    	}
    	boolean retVal = false;
        TargetEntityProperty prop = m_FSAllPropertiesMap.get("Role");
        String monitorRole = prop.getPropertyValue();
        if (monitorRole.equalsIgnoreCase(this.getMessage("ROLE_NORMAL_VAL"))) {
            retVal = true;
        }
        return retVal;
    }
			
	/**
	 * Fills all three maps from scratch; m_selectedFS must already be set and the service-name
	 * flag already read.
	 */
	private void initProperties()
	{		
		m_FSAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_FSStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_FSMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                																		NLSUtil.getClientLocale());
		// Null credential fields get defaults: user dbsnmp, an empty password and role NORMAL.
		String userName = m_selectedFS.getMonitorUserName();
		userName = userName != null ? userName : "dbsnmp";
		String password = m_selectedFS.getMonitorPassword();
		password = password != null ? password : "";
		String role = m_selectedFS.getRole();
		role = role != null ? role : "NORMAL";
		
		TargetEntityProperty propUsername = new TargetEntityProperty("UserName", userName, resourceBundle.getString("MONITOR_USERNAME"), 
															   true);
		m_FSMntrCredsMap.put("UserName", propUsername);
		TargetEntityProperty propPassword = new TargetEntityProperty("password", password, resourceBundle.getString("MONITOR_PASSWORD"), 
															   true);
		m_FSMntrCredsMap.put("password", propPassword);
		
		TargetEntityProperty propRole = new TargetEntityProperty("Role", role, resourceBundle.getString("MONITOR_ROLE"), 
															   true);
		m_FSMntrCredsMap.put("Role", propRole);
		
		// getFSProperties
		List<TargetEntityProperty> fsStaticProperties = new ArrayList<TargetEntityProperty>();

		// A failed lookup is logged, and the static map then falls back to SID, MachineName and
		// Port, filled with the values discovered on the target.
		Connection conn = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// The repository supplies the static property definitions for the target's type.
			fsStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_selectedFS.getTargetType());
		}
		catch (Exception ex)
		{
			m_log.error("FSConfigurePopupPageModel-getFSProperties-error", ex);
			fsStaticProperties = new ArrayList<TargetEntityProperty>();
			for (String name : new String[] {"SID", "MachineName", "Port"})
			{
				fsStaticProperties.add(new TargetEntityProperty(name, null, name, false));
			}
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		
		for (TargetEntityProperty prop : fsStaticProperties)
		{
			// ServiceName never reaches the static map while the flag is off.
			if( !getShowServiceName() && prop.getPropertyName().equalsIgnoreCase("ServiceName"))
			{
				continue;
			}
			// Each definition object is given the target's value in place and stored under its own
			// name; a repeated name keeps the later one.
			String propValue = m_selectedFS.getProperty(prop.getPropertyName());
			prop.setPropertyValue(propValue);
			m_FSStaticPropertiesMap.put(prop.getPropertyName(), prop);
		}
		
		// Ensure that Protocol property is set as TCP if it is not present or empty. Else, make sure it is in uppercase 
		TargetEntityProperty protocolProp = m_FSStaticPropertiesMap.get("Protocol");
		// Example: a discovered value of tcps is stored as TCPS; Locale.US keeps the upper-casing
		// independent of the default locale.
		if(protocolProp != null)
		{
			if(!Utils.isValidStringValue(protocolProp.getPropertyValue()))
			{
				protocolProp.setPropertyValue("TCP");
			}
			else
			{
				String protocol = protocolProp.getPropertyValue();
				protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));
			}			
		}
		else
		{
			// Added after the discovered properties, so it comes last in the static map's order.
			protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
			m_FSStaticPropertiesMap.put("Protocol", protocolProp);
		}
		
		// Credentials go in first, so they lead the union; putAll on a key already present
		// replaces the value but keeps the earlier position.
		m_FSAllPropertiesMap.putAll(m_FSMntrCredsMap);
		m_FSAllPropertiesMap.putAll(m_FSStaticPropertiesMap);
	}
	
	/**
	 * Only a new target is changed: its instance is renamed to the possibly edited name, and every
	 * property in the union, credentials included, is added to it. For an existing target, popup
	 * edits are not applied.
	 */
	public void doSubmit() {
		if (!existingTarget) {
			m_selectedFS.getTgtInstance().setName(m_targetName); 
			List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_FSAllPropertiesMap.values());
			for(TargetEntityProperty prop : properties)
			{
				m_selectedFS.addProperty(prop.getPropertyName(), prop.getPropertyValue());
			}
		}
	}
	
	/**
	 * The agent URL of the selected target's instance, passed as the listener's agent when the
	 * connect string is built.
	 */
	public String getAgentUrl(){
		return m_selectedFS.getTgtInstance().getEmdUrl();
	}
			
	public boolean isExistingTarget() {
		return existingTarget;
	}

	/**
	 * Each of these list getters returns a new list, so callers can reorder it without touching
	 * the map, while the property objects themselves are shared.
	 */
	public List<TargetEntityProperty> getAllProperties()
	{
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_FSAllPropertiesMap.values());
		return list;
	}
	
	public List<TargetEntityProperty> getMntrCredsMap()
	{
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_FSMntrCredsMap.values());
		return list;
	}

	public List<TargetEntityProperty> getStaticProperties()
	{
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_FSStaticPropertiesMap.values());
		return list;
	}

	public void setShowAPCS (boolean toShow){
		this.showAPCS = toShow;
	}

	public boolean getShowAPCS (){
		return this.showAPCS;
	}
	
	public void setShowServiceName (boolean toShow)
	{
		this.m_showServiceName = toShow;
	}
	
	/**
	 * 
	 * @return true - show service name, false - do not show service name
	 */
	public boolean getShowServiceName (){
		return this.m_showServiceName;
	}
}
