/*
 * Backs a popup that configures one single-instance database picked on the promote results page.
 * Construction runs init. init finds the selected row's DbTargetEntity and copies its monitoring
 * credentials and type static properties into three insertion-ordered maps. It also reads the CDB
 * flag and lists pluggable databases that are not already existing children. Listener methods then
 * edit these maps: changing the role resets the credentials, and PDBs can be added, removed,
 * tested or synced from the live container. doSubmit finally writes the collected edits back to
 * the selected entity.
 */
package oracle.sysman.db.discovery.ui.pagemodel.promote;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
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
import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.discovery.target.DbTargetEntity;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.SIDbTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.bean.PDBInfoBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * All state lives in instance fields that init fills from the selected database; later listener
 * calls change these fields in place, and doSubmit is the method that copies them to m_selectedDb.
 */
public class SIDbConfigurePopupPromotePageModel {
	private static final Log4jLogger m_log = Log4jLogger.getLogger(SIDbConfigurePopupPromotePageModel.class);
	
	private String m_targetName;
	private String m_dbSysTargetName;
		
	/**
	 * Keyed by property name, with values taken from the selected database; after initProperties
	 * it always holds a Protocol entry.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
	/**
	 * Holds exactly three entries, UserName, password and Role, in that order.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;
	
	/**
	 * Union of the credential and static maps, credentials first; it holds the same property
	 * objects, so a value set through this map is seen through the other two.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;
	
	private boolean m_isContainerDatabase;
	private DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode;
	/**
	 * Keyed by PDB target name; its insertion order is the order of the rows built by
	 * getPluggableDatabases.
	 */
	private Map<String, PDBTargetEntity> m_pluggableDbs;
	/**
	 * Starts true; it becomes false only when pdbTableSelectionListener receives exactly one
	 * selected row, and removePdb sets it back to true.
	 */
	private boolean isInvalidPdbTableRowSelected = true;
	private PDBTargetEntity m_selectedPdb;
	
	private boolean existingTarget = false;
	private DbTargetEntity m_selectedDb;
	
	private boolean showAPCS;
	private boolean showServiceName = false;
	
	public SIDbConfigurePopupPromotePageModel() {
		init();
	}
	/**
	 * Order matters: initSelectedDb runs first because every later step reads m_selectedDb, and
	 * the service-name flag is read before initProperties, which consults it. If no row is
	 * selected, m_selectedDb stays null and the next line throws.
	 */
	public void init() {
		showAPCS = DBUtil.showAPCS();
		showServiceName=DBUtil.showServiceName(); 
		initSelectedDb();
		m_targetName = m_selectedDb.getTargetName();
		m_dbSysTargetName = m_selectedDb.getDbSysTargetName();
		initProperties();
		// The PDB manage mode is reset to AUTO each time init runs.
		m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
		initContainerDatabaseFlag();
		initPluggableDatabases();
		existingTarget = m_selectedDb.isExistingTarget();
	}
	@SuppressWarnings("unchecked")
	private void initSelectedDb() {
		// Reads the results page model from page flow scope; the first row whose selected flag is
		// set wins, and any later selected rows are ignored.
		DbDiscoveryPromoteResultsPageModel resultsPageModel = (DbDiscoveryPromoteResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");
		List<SIDbTableUIRow> sidbRows = resultsPageModel.getSIDatabasesTableModel();
		for(SIDbTableUIRow row : sidbRows) {
			if(row.getIsSelected()) {
				m_selectedDb = (DbTargetEntity)row.getTarget();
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
	
	public void setDbSysTargetName(String dbSysTargetName) {
		this.m_dbSysTargetName = dbSysTargetName;
	}
	
	public String getDbSysTargetName(){
		return m_dbSysTargetName;
	}
	         
    // Test Connection Starts
	
	public void testConnection(ActionEvent event) {
		
		DbTestable dbTestable;
		try {
			// Asks for a tester for a single-instance Oracle target with no child type, in promote
			// context and configure mode; if the factory rejects the arguments, an information
			// dialog is shown and no test runs.
			dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_SI, null, TestConnectionFactory.DbTestableContext.PROMOTE, TestConnectionFactory.DbTestableMode.CONFIGURE);
		} catch (InvalidArgumentException e1) {
					
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable = null;
		}
		if (dbTestable == null) {
			return;
		}

		List<DiscoveryUtil.ConnectionTestData> results = DbTestConnectionUtil.testConnection(dbTestable);
		// A null result means no locked account was found; any other value is the text shown in
		// the unlock popup.
		String accountLockedMessage = DbTestConnectionUtil.validateAccountNotLocked(results);
		
		if (accountLockedMessage != null) {
			//The monitoring account is locked: hand the properties to the unlock page model and show its popup.
			RequestContext context = RequestContext.getCurrentInstance();
			Map pageFlowScope = context.getPageFlowScope();
			AccountUnlockPageModel bean = (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");
			// Passes a new list of all properties, credentials first, with target type
			// "oracle_database" and mode "add".
			bean.init(this.getTargetName(), "oracle_database", new ArrayList(this.m_dbAllPropertiesMap.values()), "add");
			bean.showAccountLockedWarningPopup(accountLockedMessage);
		}
	}
	
	/**
	 * Returns null when building the descriptor throws InvalidArgumentException, which is logged
	 * as severe.
	 */
	public String getDbConnectString(){
		String connStr = null;
		try{
			connStr = getDbConnectStrBuilder().getConnectDescriptor();
		}catch(InvalidArgumentException e){
			m_log.severe("SiDbConfigurePopupPromotePageModel getDbConnectString error", e);
		}
		return connStr;
	
	}
	public DBConnectionStringBuilder getDbConnectStrBuilder(){
		DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
		
		// Needs SID, MachineName and Port entries in the static map, which come from the type's
		// static properties; Protocol is guaranteed by initProperties.
		dbConnectStringBuilder.setSid(m_dbStaticPropertiesMap.get("SID").getPropertyValue());
		//The service name is only used for Oracle database targets when the service name preference is set
		if (getShowServiceName() && TargetUtils.isTargetOracleDBType(m_selectedDb.getTargetType())) 
		{
			if (m_dbStaticPropertiesMap.containsKey("ServiceName"))
				dbConnectStringBuilder.setServiceName(m_dbStaticPropertiesMap.get("ServiceName").getPropertyValue());
		}
		try {
			// A failing addListener is only logged, so the builder is still returned with the SID
			// and any service name set, but without this listener.
			dbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(), 
					m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
					m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), getAgentUrl());	
		} catch (InvalidArgumentException e) {
			m_log.severe("SiDbConfigurePopupPromotePageModel getDbConnStrBuilder error", e);
		}
		return dbConnectStringBuilder;
	}
	
	/**
	 * Properties are put in DbPropertyOrder's display order before filtering, and each surviving
	 * property is wrapped in a new row, so the rows are rebuilt on every call.
	 */
	public List<PropTableUIRow> getProperties() {
		List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty> (m_dbAllPropertiesMap.values());
		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
		
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		for (TargetEntityProperty prop : properties) {
			//Do not add ServiceName if the service name preference is not set
			  if(!getShowServiceName() && (prop.getPropertyName().equals("ServiceName")) && (TargetUtils.isTargetOracleDBType(m_selectedDb.getTargetType())))
				  continue;
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}
		
		return propertyRows;
	}
	public String getMessage(String msgId) {
		// Looks up msgId in the discovery UI bundle for the client locale; ResourceBundle throws
		// MissingResourceException for an unknown key.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);		
	}
	
	public void doDbUserRoleValueChangeListener(ValueChangeEvent vce) {
		String monitorRole = (String)vce.getNewValue();	
			
		String monitorUserName = "sys";
		List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty> (m_dbAllPropertiesMap.values());
		
		TargetEntityProperty prop;
		prop = m_dbAllPropertiesMap.get("Role");
		prop.setPropertyValue(monitorRole);		
		// Role maps to user name as follows: a role matching ROLE_NORMAL_VAL gives "dbsnmp", one
		// matching ROLE_SYSDG gives an empty name, and any other role keeps "sys". The comparisons
		// ignore case and are made against localized messages.
		if (monitorRole.equalsIgnoreCase(this.getMessage("ROLE_NORMAL_VAL"))){
			 monitorUserName = "dbsnmp";
		} else if (monitorRole.equalsIgnoreCase(this.getMessage("ROLE_SYSDG"))){
			 monitorUserName = "";
		}
		
		prop = m_dbAllPropertiesMap.get("UserName");
		prop.setPropertyValue(monitorUserName);
		
		// The password is cleared on every role change, whichever role is chosen.
		prop = m_dbAllPropertiesMap.get("password");
		prop.setPropertyValue("");
		
		// Finds the table with id cd3t1 through the event component's parent and marks it as a
		// partial target, so the new user name and password are rendered again.
		UIComponent container = vce.getComponent().getParent();
		UIXTable table = (UIXTable)container.findComponent("cd3t1");
		oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(table);
	    
	}
	
	/*  This function is used to find whether the UserName field in SI
	DB promotion needs to disabled or not.
	The UserName is disabled when the role is 'Normal'. */
	public boolean isDbMonitorUserNameDisable(){
		/*The user name stays enabled when it is configured as editable*/
		if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable()){
			return false;
		}
		boolean retVal=false;
		TargetEntityProperty prop;
		
		prop = m_dbAllPropertiesMap.get("Role");
		
		// After init the role is never null, because initProperties defaults it to "NORMAL". That
		// default disables the field only if the localized ROLE_NORMAL_VAL equals "NORMAL" when
		// case is ignored.
		String monitorRole = prop.getPropertyValue();
		
		if (monitorRole.equalsIgnoreCase(this.getMessage("ROLE_NORMAL_VAL"))){
			 retVal = true;
		}
		return retVal;
	}

	/**
	 * All three maps are rebuilt from scratch. When the entity has no values, the credential
	 * defaults are user "dbsnmp", an empty password and role "NORMAL".
	 */
	private void initProperties() {
		m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
		
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
			    
	    String userName = m_selectedDb.getMonitorUserName();
	    userName = (userName != null) ? userName : "dbsnmp";
	    
	    String password = m_selectedDb.getMonitorPassword();
	    password = (password != null) ? password : "";
	    
	    String role = m_selectedDb.getRole();	   
	    role = (role != null) ? role : "NORMAL";
		
		TargetEntityProperty propUsername = new TargetEntityProperty("UserName", userName, resourceBundle.getString("MONITOR_USERNAME"), true);
		m_dbMntrCredsMap.put("UserName", propUsername);

		TargetEntityProperty propPassword = new TargetEntityProperty("password", password, resourceBundle.getString("MONITOR_PASSWORD"), true);
		m_dbMntrCredsMap.put("password", propPassword);

		TargetEntityProperty propRole = new TargetEntityProperty("Role", role, resourceBundle.getString("MONITOR_ROLE"), true);
		m_dbMntrCredsMap.put("Role", propRole);
		
		List<TargetEntityProperty> dbStaticProperties = new ArrayList<TargetEntityProperty>();
		// The connection from the execution context is closed in finally. On any failure the error
		// is logged and the static list stays empty, so the static map ends up holding only
		// Protocol.
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			dbStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_selectedDb.getTargetType());
		} catch (Exception ex) {
			m_log.error("DbConfigurePopupPageModel-getDbProperties-error", ex);
		} finally {
			JDBCUtil.close(conn);
		}
		
		for (TargetEntityProperty prop : dbStaticProperties) {
			 //Skip ServiceName if the service name preference is not set
			  if(!getShowServiceName() && (prop.getPropertyName().equals("ServiceName")) && (TargetUtils.isTargetOracleDBType(m_selectedDb.getTargetType())))
                  continue;
			// Each static property's value is replaced by the selected database's value of the
			// same name, which may be null.
			String propValue = m_selectedDb.getProperty(prop.getPropertyName());
			prop.setPropertyValue(propValue);
			m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);			
		}
		
		// Protocol is normalised three ways. A value that Utils.isValidStringValue rejects becomes
		// "TCP", and any other value is upper-cased with Locale.US, so "tcps" becomes "TCPS". A
		// missing entry is added with value "TCP".
		TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");
		if (protocolProp != null){
			if (!Utils.isValidStringValue(protocolProp.getPropertyValue())){
				protocolProp.setPropertyValue("TCP");
			} else{
				String protocol = protocolProp.getPropertyValue();
				protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));
			}
		}else{
			protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
			m_dbStaticPropertiesMap.put("Protocol", protocolProp);
		}
		
		// Credentials are inserted first, so they lead in getAllProperties and in the list given
		// to the unlock page.
		m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);
		m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
	}
	
	
	private void initContainerDatabaseFlag() {
		String cdbFlag = m_selectedDb.getProperty("CDB");
		// Only a CDB property equal to "YES" with case ignored counts; null or any other value
		// gives false.
		m_isContainerDatabase = (cdbFlag != null && "YES".equalsIgnoreCase(cdbFlag)) ? true : false;
	}
	
	public boolean getIsContainerDatabase() {
		return m_isContainerDatabase;
	}

	public void setPdbManageMode(DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode) {
		this.m_pdbManageMode = m_pdbManageMode;
	}

	public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode() {
		return m_pdbManageMode;
	}
	
	/**
	 * Builds a new row for each PDB entity, in map order, on every call.
	 */
	public List<PDBTableUIRow> getPluggableDatabases() {
		List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
		
		for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();) {
			PDBTargetEntity pdbEntity = m_pluggableDbs.get(it.next());
			PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
			pluggableDatabaseRows.add(pdbRow);
		}
		
		return pluggableDatabaseRows;
	}
	
	private void initPluggableDatabases() {
		m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();
		// Keeps only oracle_pdb children that are not in the existing child list, keyed by the
		// child's name.
		List<TargetInstance> existingChild = m_selectedDb.getExistingChildTarget();
		for(TargetInstance childTgt : m_selectedDb.getChildTargets()){
			if(!existingChild.contains(childTgt) && "oracle_pdb".equals(childTgt.getType()))
				m_pluggableDbs.put(childTgt.getName(), new PDBTargetEntity(childTgt));
				
		}
	}

	/**
	 * New PDBs are entities whose target name is not the name of any oracle_pdb child of the
	 * selected database. For example, an "orcl_pdb_3" added with addPdb, with no child of that
	 * name, counts as new.
	 */
	public ArrayList<String> getNewPdbs() {
		ArrayList<String> oldPdbs = new ArrayList<String>();
		for(TargetInstance childTgt : m_selectedDb.getChildTargets()){
			if("oracle_pdb".equals(childTgt.getType()))
				oldPdbs.add(childTgt.getName());
		}
		ArrayList<String> newPdbs = new ArrayList<String>();
		for(Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();){
			String pdbName = m_pluggableDbs.get(it.next()).getTargetName();

			if(!oldPdbs.contains(pdbName))
				newPdbs.add(pdbName);
				
		}
		return newPdbs;
	}
	
	/**
	 * Removed PDBs are oracle_pdb children of the selected database whose name matches no entity's
	 * target name in m_pluggableDbs, such as a child taken out with removePdb.
	 */
	public ArrayList<TargetInstance> getRemovedPdbs() {
		ArrayList<TargetInstance> removedPdbs = new ArrayList<TargetInstance>();
		for(TargetInstance childTgt : m_selectedDb.getChildTargets()){
			if("oracle_pdb".equals(childTgt.getType())){
				boolean removedPdb = true;
				for(Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();){
					String pdbName = m_pluggableDbs.get(it.next()).getTargetName();

					if(pdbName.equals(childTgt.getName())) {
						removedPdb = false;
						break;
					}
				}
				if(removedPdb) {
					removedPdbs.add(childTgt);
				}
			}
		}

		return removedPdbs;
	}
	
	/**
	 * Both lists are computed first. PDBs in neither list get a rename recorded when the
	 * discovered name differs from the current target name. New PDBs are then added as children
	 * and removed ones are dropped.
	 */
	public void doSubmit() {
		ArrayList<String> newPdbs = getNewPdbs();
		ArrayList<TargetInstance> removedPdbs = getRemovedPdbs();
		m_selectedDb.getChildTargets();
		
		for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();) {
			String pdbName = it.next();
			PDBTargetEntity pdb = m_pluggableDbs.get(pdbName);
			TargetInstance pdbInst = pdb.getTgtInstance();

			if(!newPdbs.contains(pdbName)&& (!removedPdbs.contains(pdbInst))){
				if(!pdb.getDiscoveredTargetName().equals(pdb.getTargetName()))
					m_selectedDb.addRenamedChildTarget(pdbInst, pdb.getDiscoveredTargetName());
			}
		}
		
		for(String pdb : newPdbs)		
			m_selectedDb.addNewChildTarget(m_pluggableDbs.get(pdb).getTgtInstance());
		
		for(TargetInstance pdb : removedPdbs)		
			m_selectedDb.removeChildTarget(pdb);

		// Name, system name, all properties and manage mode are written only for a target that
		// does not exist yet; for an existing target only the child-target changes apply.
		if(!m_selectedDb.isExistingTarget()){
			
			m_selectedDb.getTgtInstance().setName(m_targetName);
			m_selectedDb.setDbSysTargetName(m_dbSysTargetName);
			List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
			for(TargetEntityProperty prop : properties){
				m_selectedDb.addProperty(prop.getPropertyName(), prop.getPropertyValue());
			}

			m_selectedDb.setPdbManageMode(m_pdbManageMode);
		}
	}
	
	/**
	 * The name comes from the current count plus one. For example, with 2 PDBs on target "orcl"
	 * the new name is "orcl_pdb_3". If an entry with that name already exists, the number is raised until the name is free.
	 */
	public void addPdb(ActionEvent event) {
		int pdbIndex = m_pluggableDbs.size() + 1;
		String newPdbTargetName = m_targetName + "_pdb_" + pdbIndex;
		while (m_pluggableDbs.containsKey(newPdbTargetName)) {
			pdbIndex++;
			newPdbTargetName = m_targetName + "_pdb_" + pdbIndex;
		}
		
		// The new entity starts with empty Name and ServiceName properties, so
		// getPdbConnStrBuilder sets an empty service name for it until they are edited.
		PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", newPdbTargetName));
		newPdb.addProperty("Name", "");
		newPdb.addProperty("ServiceName", "");
		m_pluggableDbs.put(newPdbTargetName, newPdb);
	}
	
	public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected) {
		this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
	}

	public boolean getIsInvalidPdbTableRowSelected() {
		return isInvalidPdbTableRowSelected;
	}
	
	@SuppressWarnings("unchecked")
	public void pdbTableSelectionListener(SelectionEvent se) {
		UIComponent container = se.getComponent().getParent();
		org.apache.myfaces.trinidad.component.UIXTable table = (org.apache.myfaces.trinidad.component.UIXTable)container.findComponent("cd2t2");
		List tableList = TableUtilBean.getSelectedRowData(se);

		// Exactly one selected row selects that PDB; a null list, zero rows or several rows clear
		// the selection and set the invalid flag.
		if ((tableList != null) && (tableList.size() == 1)) {
			m_selectedPdb = ((PDBTableUIRow)tableList.get(0)).getTarget();
			setIsInvalidPdbTableRowSelected(false);
		} else {
			m_selectedPdb = null;
			setIsInvalidPdbTableRowSelected(true);
		}
	}
	
	public void removePdb(ActionEvent event) {
		// Needs a prior selection; the entry is removed by the selected PDB's target name. The
		// selection is then cleared, so a second remove needs a new selection.
		m_pluggableDbs.remove(m_selectedPdb.getTargetName());
		m_selectedPdb = null;
		setIsInvalidPdbTableRowSelected(true);
	}
	
	// Test Connection Starts
	
	public void testConnectionPdb(ActionEvent event) {
		
		DbTestable dbTestable;

		try {
			// Same factory call as testConnection but with ORACLE_PDB as the child type; the
			// results are not checked for a locked account here.
			dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_SI, TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB, TestConnectionFactory.DbTestableContext.PROMOTE, TestConnectionFactory.DbTestableMode.CONFIGURE );
		} catch (InvalidArgumentException e1) {

			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable = null;
		}
		if (dbTestable == null) {
			return;				
		}

		DbTestConnectionUtil.testConnection(dbTestable);
	}
	
	public String getPdbConnectString(){
		String connStr = null;
		try{
			// Returns null when the descriptor cannot be built; the error is logged as severe.
			connStr = getPdbConnStrBuilder().getConnectDescriptor();
		}catch(InvalidArgumentException e){
			m_log.severe("SiDbConfigurePopupPromotePageModel getPdbConnectString error", e);
		}

		return connStr;
	}
	
	/**
	 * A PDB connection uses the PDB's service name and the container database's listener host,
	 * port and protocol, and the container database's agent URL.
	 */
	public DBConnectionStringBuilder getPdbConnStrBuilder(){
		DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
		// Needs a selected PDB; its ServiceName property is used as the service name.
		pdbConnectStringBuilder.setServiceName(this.m_selectedPdb.getProperty("ServiceName"));
		try {
			pdbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(), 
					m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
					m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), getAgentUrl());			
		} catch (InvalidArgumentException e) {
			m_log.severe("SiDbConfigurePopupPromotePageModel getPdbConnectStringBuilder error", e);
		}
		return pdbConnectStringBuilder;
	}
	
	public void syncPluggableDbs(ActionEvent event){
		// With 2 new PDBs, for example, PDBS_FOUND_SYNC_INFO_MSG is formatted with "2". A result
		// of zero shows NO_PDBS_FOUND_SYNC_INFO_MSG, and that includes a sync that failed and was
		// only logged.
		int noOfNewPluggableDbsFound = doSyncPluggableDbs();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		if(noOfNewPluggableDbsFound > 0){
			String[] info_msg_params = {(String.valueOf(noOfNewPluggableDbsFound))};
			AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.INFORMATION, MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"),info_msg_params), null);
		}else{
			AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.INFORMATION, resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
		}
	}
	
	
	// Test Connection Ends	
	
	public String getAgentUrl(){
		// The selected target's EMD URL is passed as the agent URL to the listener in both the
		// database and the PDB connection builders.
		return m_selectedDb.getTgtInstance().getEmdUrl();
	}
	
	public int doSyncPluggableDbs() {
		int noOfNewPluggableDbsFound=0;
		Connection targetConn = null;
		try{
			// Reads the current credential values, so a role change made earlier in the popup,
			// with its reset user name and password, applies to this connection.
			String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();			
			String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue(); 
			String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();	
			String connectString = getDbConnectString();
			DBConnectionStringBuilder dbConnStrBldr = getDbConnectStrBuilder();
			// Needs PreferredConnectString and AgentPreferredConnectString entries; a missing one
			// throws inside the try, is logged, and the method returns 0.
			String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
			String agentPCS = m_dbStaticPropertiesMap.get("AgentPreferredConnectString").getPropertyValue();
			int maxChecksForCompletion = 300;
			String agentUrl = getAgentUrl();

			TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName,monitorPassword,monitorRole,connectString, preferredConnectString, maxChecksForCompletion, agentUrl, dbConnStrBldr, agentPCS);
			TestConnectionHandler connectionHandler = new TestConnectionHandler();
			
			targetConn = connectionHandler.getConnection(testConnBean);
			// The connection is opened first, then the agent preferred connect string is
			// validated; an exception from either ends the sync before any PDB is added.
			connectionHandler.validateAgentPCS(testConnBean);
			
			List<PDBInfoBean> pluggabledbsInfo = DiscoverySQLUtil.getPluggableDbsFromCDBTargetConnection(targetConn);
			PDBTargetEntity pdbTarget;
			
			// A live PDB counts as already listed when its service name matches some entity's
			// ServiceName, ignoring the domain.
			for(PDBInfoBean pdbInfo : pluggabledbsInfo){
				
				boolean matchFound = false;
				for(Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();){
					pdbTarget = m_pluggableDbs.get(it.next());//pdbs already in the list
					
					//Compare service names ignoring the domain
					String pdbServiceName = pdbTarget.getProperty("ServiceName");
					if(DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo.getServiceName())){ 
						 matchFound = true; 
						 break; 
					}			
				}
				if(!matchFound){
					//Relocated PDBs are tombstones and are skipped
					if (pdbInfo.getPdbStatus()!=null && pdbInfo.getPdbStatus().equals("RELOCATED")){
						m_log.info(" SIDbConfigurePopupPromotePageModel : "+ pdbInfo.getName() +" is tombstoned PDB.");
						continue;
					}
					// The name is the target name, "_" and the PDB name, and "_k" is added when k
					// listed names start with it. For example, target "orcl" and PDB "SALES", with
					// "orcl_SALES" present, gives "orcl_SALES_1".
					String pdbTargetName = m_targetName + "_" + pdbInfo.getName();  //pdbname + target name gives unique name for pdb discovered
					int index = 0;
					for(Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();){
						pdbTarget = m_pluggableDbs.get(it.next());
						if (pdbTarget.getTargetName().startsWith(pdbTargetName)){
							index ++;
						}
					}
					if (index >0){
						pdbTargetName = pdbTargetName+"_"+index;
					}
					
					PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", pdbTargetName));
					newPdb.addProperty("Name", pdbInfo.getName());
					newPdb.addProperty("ServiceName", pdbInfo.getServiceName());
					newPdb.addProperty("PDBGuid", pdbInfo.getPdbGuid());
					// Each added PDB gets Name, ServiceName and PDBGuid from the live database and
					// raises the count by one.
					m_pluggableDbs.put(pdbTargetName, newPdb);
					noOfNewPluggableDbsFound++;
				}
			}
		}catch(Exception ex){
			m_log.error("DbMntrConfigBean-syncPluggableDbs-error", ex);
		} finally {
			// The connection is closed only if it was obtained.
			if (targetConn != null)
				JDBCUtil.close(targetConn);
		}	
		return noOfNewPluggableDbsFound;
	} 
	
	public boolean isExistingTarget() {
		return existingTarget;
	}
	
	/**
	 * Each of the three list getters returns a new list over the shared property objects: changing
	 * the list leaves the maps alone, but changing a property changes them.
	 */
	public List<TargetEntityProperty> getAllProperties() {
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_dbAllPropertiesMap.values());
		return list;
	}
	
	public List<TargetEntityProperty> getMntrCredsMap() {
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_dbMntrCredsMap.values());
		return list;
	}
	
	public List<TargetEntityProperty> getStaticProperties() {
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_dbStaticPropertiesMap.values());
		return list;
	}
	
	public PDBTargetEntity getSelectedPdb() {
		return m_selectedPdb;
	}
	
	public void setShowAPCS(boolean toShow) {
		showAPCS = toShow;
	}

	/**
	 * Set from DBUtil.showAPCS during init unless overridden through the setter.
	 */
	public boolean getShowAPCS() {
		return showAPCS;
	}
		
		/**
		 * Changing this after init does not restore a ServiceName that initProperties skipped; it
		 * only affects later calls of getProperties and getDbConnectStrBuilder.
		 */
		public void setShowServiceName(boolean toShow) {
			showServiceName = toShow;
		}

		public boolean getShowServiceName() {
			return showServiceName;
		}

}
