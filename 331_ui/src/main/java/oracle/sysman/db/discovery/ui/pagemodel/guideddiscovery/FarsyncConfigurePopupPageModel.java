/*
 * Backs the dialog that configures the Far Sync target selected on the guided discovery results
 * page. Construction finds the selected row and builds three insertion-ordered property maps:
 * monitor credentials, static properties for the target type loaded over a repository connection,
 * and a union of the two. The display table, the connect string builder and doSubmit all read the
 * union map. The union holds the same property objects as the other two maps, so a role change
 * made through it also shows in the credential map. If no row is selected, none of the maps is
 * built, and any later call that reads them depends on a selection existing.
 */
package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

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

/**
 * Page Model for Farsync Configure Dialog
 *Assumptions
 * Role and UserName are being treated as required properties
 */
public class FarsyncConfigurePopupPageModel
{
	// Initialize Log4J Instances
	private static final Log4jLogger m_log = Log4jLogger.getLogger(FarsyncConfigurePopupPageModel.class);
	private String m_targetName;
	/**
	 * Static properties keyed by property name, with values taken from the selected target. After
	 * initProperties it always contains a Protocol entry.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_FSStaticPropertiesMap;
	/**
	 * Monitor credentials, keyed by UserName, password and Role.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_FSMntrCredsMap;
	/**
	 * Credentials are put in first and static properties second, so a static property with the
	 * same key replaces the credential entry.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_FSAllPropertiesMap;

	/**
	 * Copied from the selected target during init; when true, doSubmit writes nothing back to it.
	 */
	private boolean existingTarget = false;

	/**
	 * Stays null when no row in the results table is selected.
	 */
	private TargetEntity m_selectedFS;

	private boolean	showAPCS = false;

	private boolean m_showServiceName = false;

	public FarsyncConfigurePopupPageModel() {
		init();
	}
	/**
	 * The service-name flag must be read before initProperties, because that method uses it to
	 * decide whether ServiceName is kept.
	 */
	public void init() {
		showAPCS = DBUtil.showAPCS();
		m_showServiceName = DBUtil.showServiceName();
		initSelectedFS();
		if(m_selectedFS != null) {
			m_targetName = m_selectedFS.getTargetName();
			initProperties();
			existingTarget = m_selectedFS.isExistingTarget();
		}
	}
	private void initSelectedFS() {

		final DbGuidedDiscoveryResultsPageModel resultsPageModel = (DbGuidedDiscoveryResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
		final List<FSTableUIRow> fsRows = resultsPageModel.getFarsyncTableModel();
		// Only the first selected row is used; any later selected rows are ignored.
		for(FSTableUIRow row : fsRows){
			if(row.getIsSelected()){

				this.m_selectedFS = row.getTarget();
				break;
			}
		}

	}
	public void setTargetName(String targetName){
		this.m_targetName = targetName;
	}
	public String getTargetName(){
		return m_targetName;
	}
	public void testConnection(ActionEvent event)
	{
		DbTestable dbTestable = null;
		try{
			// Builds a Far Sync tester for guided discovery in configure mode, passing null as its
			// second argument.
			dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_FARSYNC,
					null,TestConnectionFactory.DbTestableContext.GUIDED_DISCOVERY,TestConnectionFactory.DbTestableMode.CONFIGURE );
		}
		catch(InvalidArgumentException e){
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable = null;
		}

		// Reached after an invalid-argument failure, once the informational dialog has been shown.
		if(dbTestable == null)	return;

		List<DiscoveryUtil.ConnectionTestData> results = DbTestConnectionUtil.testConnection(dbTestable);

		//For displaying warning account locked message in the configure farsync dialog
		String accountLockedMessage = DbTestConnectionUtil.validateAccountNotLocked(results);
		// Only the locked-account result is acted on here; this method displays no other test
		// outcome.
		if(accountLockedMessage != null)
		{
			//Initialize the account unlock page model with the farsync properties before showing the warning
			Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			AccountUnlockPageModel bean = (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");
			// Passes the unlock page model the full property list, with the "oracle_database" type
			// and "add" mode, so it can unlock the account using the same credentials.
			bean.init(getTargetName(), "oracle_database", new ArrayList<TargetEntityProperty>(m_FSAllPropertiesMap.values()), "add");
			bean.showAccountLockedWarningPopup(accountLockedMessage);
			return;
		}
	}

	public String getDbConnectString(){
		String connStr = null;
		try{
			// Returns null when the connect descriptor cannot be built; the error is only logged.
			connStr = getDbConnectStrBuilder().getConnectDescriptor();
		}
		catch(InvalidArgumentException e){
			m_log.severe("FarsyncConfigurePopupPageModel getDbConnectString error",e);
		}
		return connStr;
	}

	public DBConnectionStringBuilder getDbConnectStrBuilder(){
		DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();

		// SID, MachineName and Port are read without a presence check, so they must be in the
		// static map. Protocol is always present after initProperties.
		dbConnectStringBuilder.setSid(m_FSStaticPropertiesMap.get("SID").getPropertyValue());
		// The service name is set only when the flag is on and the property exists. initProperties
		// already drops ServiceName while the flag is off.
		if(getShowServiceName() && m_FSStaticPropertiesMap.containsKey("ServiceName")){
			dbConnectStringBuilder.setServiceName(m_FSStaticPropertiesMap.get("ServiceName").getPropertyValue());
		}
		try
		{
			// The agent URL of the selected target's instance is passed with the listener. If
			// addListener fails, the builder is still returned, without that listener.
			dbConnectStringBuilder.addListener(m_FSStaticPropertiesMap.get("MachineName").getPropertyValue(), m_FSStaticPropertiesMap.get("Port").getPropertyValue(), m_FSStaticPropertiesMap.get("Protocol").getPropertyValue(), getAgentUrl());
		}
		catch(InvalidArgumentException e)
		{
			m_log.severe("FarsyncConfigurePopupPageModel getDbConnectStringBuilder error",e);
		}
		return dbConnectStringBuilder;
	}

	public List<PropTableUIRow> getProperties(){
		//Retrieve Properties
		List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_FSAllPropertiesMap.values());

		//Order properties for display
		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		// Sorts the union's properties by the shared database display order before wrapping each
		// one in a table row.
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

		//Populate Properties Table
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		for(TargetEntityProperty prop : properties){
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}
		return propertyRows;
	}

	/**
	  * Returns the message corresponding to the msgId
	  * given as argument.It will lookup UI Msg Bundle
	  */
	public String getMessage(String msgId)
	{
		String message=null;
		// Looks the key up in the client's locale. ResourceBundle.getString throws
		// MissingResourceException when the key is absent.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale());
		message = resourceBundle.getString(msgId);
		return message;
	}

	public void doFSUserRoleValueChangeListener(ValueChangeEvent vce) {
		String monitorRole = (String)vce.getNewValue();
		// sys is the user for any role other than the normal and SYSDG values. For example,
		// choosing the normal role sets UserName to dbsnmp, and choosing SYSDG sets it to an empty
		// string.
		String monitorUserName = "sys";
		List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_FSAllPropertiesMap.values());
		TargetEntityProperty prop = m_FSAllPropertiesMap.get("Role");
		prop.setPropertyValue(monitorRole);

		if(monitorRole.equalsIgnoreCase(this.getMessage("ROLE_NORMAL_VAL"))) {
			monitorUserName = "dbsnmp";
		} else if (monitorRole.equalsIgnoreCase(this.getMessage("ROLE_SYSDG"))) {
			monitorUserName = "";
		}

		prop = m_FSAllPropertiesMap.get("UserName");
		prop.setPropertyValue(monitorUserName);

		prop = m_FSAllPropertiesMap.get("password");
		// The password is cleared on every role change, even when the user name stays the same.
		prop.setPropertyValue("");

		//Common part
		UIComponent container = vce.getComponent().getParent();
		// Finds the properties table by the id "cd4t1" within the parent of the changed component,
		// and marks it for partial refresh so the new user name and password are redrawn.
		UIXTable table = (UIXTable)container.findComponent("cd4t1");
		AdfUtil.addPartialTarget(table);

	}

	public boolean isFSMonitorUserNameDisable() {

		// When the global setting allows editing, the field is enabled whatever the role.
		if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable()) return false;

		boolean retVal = false;

		TargetEntityProperty prop = m_FSAllPropertiesMap.get("Role");

		String monitorRole = prop.getPropertyValue();

		//If role is normal then make monitor user name disabled
		if(monitorRole.equalsIgnoreCase(this.getMessage("ROLE_NORMAL_VAL")))
				retVal = true;

		return retVal;
	}
	private void initProperties(){
		m_FSAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_FSStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_FSMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale());

		//All Properties - Monitor user-name password role
		String userName = m_selectedFS.getMonitorUserName();
		// Default credentials when the target has none: user dbsnmp, an empty password and role
		// NORMAL.
		userName = userName!=null ? userName : "dbsnmp";
		String password = m_selectedFS.getMonitorPassword();
		password = password!=null ? password : "";
		String role = m_selectedFS.getRole();
		role = role!=null ? role : "NORMAL";

		TargetEntityProperty propUsername = new TargetEntityProperty("UserName", userName, resourceBundle.getString("MONITOR_USERNAME"),true);
		m_FSMntrCredsMap.put("UserName", propUsername);

		TargetEntityProperty propPassword = new TargetEntityProperty("password", password, resourceBundle.getString("MONITOR_PASSWORD"),true);
		m_FSMntrCredsMap.put("password", propPassword);

		TargetEntityProperty propRole = new TargetEntityProperty("Role", role, resourceBundle.getString("MONITOR_ROLE"),true);
		m_FSMntrCredsMap.put("Role", propRole);

		List<TargetEntityProperty> fsStaticProperties = new ArrayList<TargetEntityProperty>();
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// On any failure the error is logged and the list stays empty, so the static map ends
			// up holding only Protocol.
			fsStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn,this.m_selectedFS.getTargetType());
		}
		catch(Exception ex) {
			m_log.error("FSConfigurePopupPageModel-getFSProperties-error",ex);
		}
		finally {
			// The connection is closed whether or not the query succeeded.
			JDBCUtil.close(conn);
		}


		for(TargetEntityProperty prop : fsStaticProperties) {
			// Service name is shown as a static property only when enabled
			if(!getShowServiceName() && prop.getPropertyName().equalsIgnoreCase("ServiceName")) continue;
			// The value comes from the selected target by property name and may be null.
			String propValue = m_selectedFS.getProperty(prop.getPropertyName());
			prop.setPropertyValue(propValue);
			m_FSStaticPropertiesMap.put(prop.getPropertyName(),prop);
		}
		//using Protocol is mandatory. If protocol is not found then use 'TCP' as default
		TargetEntityProperty protocolProp = m_FSStaticPropertiesMap.get("Protocol");
		if(protocolProp != null) {
			// A blank protocol becomes TCP, and any other value is uppercased; for example "tcp"
			// becomes "TCP".
			if(!Utils.isValidStringValue(protocolProp.getPropertyValue())) {
				protocolProp.setPropertyValue("TCP");
			}
			else{
				String protocol = protocolProp.getPropertyValue();
				protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));
			}
		}
		else {

			// When the type defines no Protocol property, a non-required one with the value TCP is
			// added.
			protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
			m_FSStaticPropertiesMap.put("Protocol", protocolProp);
		}

		//Combine monitor creds and static properties
		m_FSAllPropertiesMap.putAll(m_FSMntrCredsMap);
		m_FSAllPropertiesMap.putAll(m_FSStaticPropertiesMap);

	}

	public void doSubmit() {

		// Only new targets are updated; existing targets keep their name and properties.
		if(!existingTarget) {
			//Updating target name and  monitor creds and properties

			//Update name
			this.m_selectedFS.getTgtInstance().setName(this.m_targetName);

			//Update monitor creds and properties
			List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_FSAllPropertiesMap.values());
			for(TargetEntityProperty prop : properties) {
				// Every entry in the union, including the password and role, is written onto the
				// target.
				m_selectedFS.addProperty(prop.getPropertyName(), prop.getPropertyValue());
			}
		}

	}

	public String getAgentUrl(){
		// Supplies the agent URL for the listener that getDbConnectStrBuilder adds.
		return m_selectedFS.getTgtInstance().getEmdUrl();
	}

	public boolean isExistingTarget() {
		return this.existingTarget;
	}

	public List<TargetEntityProperty> getAllProperties() {
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		// Returns a new list on each call, so changes to the list do not alter the map. The
		// property objects in it are shared with the map.
		list.addAll(m_FSAllPropertiesMap.values());
		return list;
	}

	public List<TargetEntityProperty> getMntrCredsMap() {
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_FSMntrCredsMap.values());
		return list;
	}

	public List<TargetEntityProperty> getStaticProperties() {
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_FSStaticPropertiesMap.values());
		return list;
	}

	public void setShowAPCS(boolean toShow)
	{
		this.showAPCS = toShow;
	}
	public boolean getShowAPCS()
	{
		return this.showAPCS;
	}
	/**
	 * Sets whether the service name is shown as a static property.
	 * @param toShow
	 */
	public void setShowServiceName(boolean toShow) {
		this.m_showServiceName = toShow;
	}
	/**
	 * Returns whether the service name is shown as a static property.
	 */
	public boolean getShowServiceName() {
		return this.m_showServiceName;
	}

}
