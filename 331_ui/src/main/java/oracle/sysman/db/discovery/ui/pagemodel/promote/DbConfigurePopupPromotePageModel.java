/*
 * Backs a popup that configures one database picked for promotion. init reads the single selected
 * row from the promote results page model. It then builds editable monitoring credentials, the
 * type's static properties and the list of pluggable databases (PDBs) that are not already
 * targets. Connect descriptors for the database and for a chosen PDB are built from the static
 * properties and the selected database's agent URL. The PDB list can be edited by adding
 * placeholder rows, removing the selected row or syncing against the live container database.
 * doSubmit writes the PDB differences back to the selected database entity and, for a new target,
 * its name, properties and PDB manage mode.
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
import oracle.sysman.db.discovery.ui.util.row.DBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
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
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DbConfigurePopupPromotePageModel
{
	/**
	 * Shared logger; failures in builders, property loading and PDB sync are logged here instead
	 * of being thrown to the page.
	 */
	private static final Log4jLogger	m_log = Log4jLogger.getLogger(DbConfigurePopupPromotePageModel.class);
	private String						m_targetName;
	private String						m_dbSysTargetName;
	/**
	 * Static properties keyed by property name, filled by initProperties from the target type's
	 * list with values taken from the selected database. After initProperties it always holds a
	 * "Protocol" entry.
	 */
	private LinkedHashMap<String, TargetEntityProperty>	m_dbStaticPropertiesMap;
	/**
	 * Monitoring credentials under the keys "UserName", "password" and "Role"; doSyncPluggableDbs
	 * reads them by these exact keys.
	 */
	private LinkedHashMap<String, TargetEntityProperty>	m_dbMntrCredsMap;
	/**
	 * Union of the credential and static maps, credentials inserted first. Its entries are the
	 * same objects as in the two source maps, so a change made through one map shows in the
	 * others.
	 */
	private LinkedHashMap<String, TargetEntityProperty>	m_dbAllPropertiesMap;
	private boolean						m_isContainerDatabase;
	private DatabaseDiscoverNSaveUtils.PDBManageMode	m_pdbManageMode;
	/**
	 * Candidate PDBs keyed by target name; LinkedHashMap keeps insertion order, which is the order
	 * the table rows are built in.
	 */
	private Map<String, PDBTargetEntity>	m_pluggableDbs;
	/**
	 * Starts true, so no PDB counts as validly selected until pdbTableSelectionListener sees
	 * exactly one selected row.
	 */
	private boolean						isInvalidPdbTableRowSelected	= true;
	/**
	 * PDB chosen in the PDB table; removePdb and getPdbConnStrBuilder dereference it, so it must
	 * be set before they run.
	 */
	private PDBTargetEntity				m_selectedPdb;
	private boolean						existingTarget					= false;
	private DbTargetEntity				m_selectedDb;
	private boolean						showAPCS						= false;
	private boolean						showServiceName					= false;
	
	/**
	 * Builds all state at once; no getter is usable before init has run.
	 */
	public DbConfigurePopupPromotePageModel()
	{
		init();
	}
	
	/**
	 * The order matters. The showServiceName flag must be set before initProperties, which filters
	 * ServiceName by it, and initSelectedDb must come first because every later step reads
	 * m_selectedDb. Calling init again resets the PDB manage mode to AUTO and discards any PDB
	 * edits.
	 */
	public void init()
	{
		showAPCS = DBUtil.showAPCS();
		showServiceName = DBUtil.showServiceName();
		initSelectedDb();
		m_targetName = m_selectedDb.getTargetName();
		m_dbSysTargetName = m_selectedDb.getDbSysTargetName();
		initProperties();
		initContainerDatabaseFlag();
		m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO; 
		initContainerDatabaseFlag();
		initPluggableDatabases();
		existingTarget = m_selectedDb.isExistingTarget();
	}
	
	/**
	 * Takes the first row marked selected in the promote results table held in page flow scope. If
	 * no row is selected, m_selectedDb keeps its previous value, so a selection is a precondition.
	 */
	private void initSelectedDb( )
	{
		
		DbDiscoveryPromoteResultsPageModel resultsPageModel = (DbDiscoveryPromoteResultsPageModel) AdfUtil.resolveVariable( "pageFlowScope.pagemodel_promoteResults" );
		List<DBTableUIRow> dbRows = resultsPageModel.getDatabasesTableModel();
		
		for( DBTableUIRow row : dbRows )
		{
			if( row.getIsSelected() )
			{
				m_selectedDb = (DbTargetEntity) row.getTarget();
				break;
			}
		}
	}
	
	public void setTargetName(String targetName)
	{
		m_targetName = targetName;
	}
	
	public String getTargetName()
	{
		return m_targetName;
	}
	
	public void setDbSysTargetName(String dbSysTargetName)
	{
		m_dbSysTargetName = dbSysTargetName;
	}
	
	public String getDbSysTargetName()
	{
		return m_dbSysTargetName;
	}
	
	/**
	 * Tests the database connection in promote/configure mode with no child target type. If the
	 * factory rejects its arguments, an information dialog is shown and nothing is tested. A
	 * locked monitoring account hands the current property list to the account-unlock page model
	 * in "add" mode and opens its warning popup. Other results get no further handling in this
	 * method.
	 */
	public void testConnection( ActionEvent event )
	{
		DbTestable dbTestable;
		try
		{
			dbTestable = TestConnectionFactory.getDbTestableInstance( 
				TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE, null, TestConnectionFactory.DbTestableContext.PROMOTE, TestConnectionFactory.DbTestableMode.CONFIGURE );
		}
		catch( InvalidArgumentException e )
		{
			String msg = DiscoveryUtil.getMessage( "INVALID_ARGS" );
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable = null;
		}

		if( dbTestable == null )
		{
			return;
		}

		List<DiscoveryUtil.ConnectionTestData> results = DbTestConnectionUtil.testConnection( dbTestable );
		String accountLockedMessage = DbTestConnectionUtil.validateAccountNotLocked(results);
		if (accountLockedMessage != null)
		{
			Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			AccountUnlockPageModel bean = (AccountUnlockPageModel) pageFlowScope.get(
				"pagemodel_accountunlock");
			bean.init(getTargetName(), "oracle_database", new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values()), "add");
			bean.showAccountLockedWarningPopup(accountLockedMessage);
			return;
		}
	}
	
	/**
	 * Returns null when the builder cannot produce a descriptor; the error is only logged.
	 */
	public String getDbConnectString()
	{
		String connStr = null;
		try
		{
			connStr = getConnStrBuilder().getConnectDescriptor();
		}
		catch( InvalidArgumentException e )
		{
			m_log.severe( "DbConfigurePopupPromotePageModel getDbConnectString error", e );
		}
		return connStr;
	}
	
	/**
	 * SID is always set. The service name is added only when service names are shown, the target
	 * type is an Oracle database type and a ServiceName entry exists. If adding the listener
	 * throws, the exception is logged and the builder is returned without a listener.
	 */
	public DBConnectionStringBuilder getConnStrBuilder()
	{
		DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
		dbConnectStringBuilder.setSid(m_dbStaticPropertiesMap.get("SID").getPropertyValue());
		if (getShowServiceName() && TargetUtils.isTargetOracleDBType(m_selectedDb.getTargetType()))
		{
			if (m_dbStaticPropertiesMap.containsKey("ServiceName"))
			{
				dbConnectStringBuilder.setServiceName(m_dbStaticPropertiesMap.get("ServiceName").
					getPropertyValue());
			}
		}
		try
		{
			dbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(), 
				m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
				m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), getAgentUrl());

		}
		catch( Exception e )
		{
			m_log.severe( "DbConfigurePopupPromotePageModel getDbConnStrBuilder error", e );
		}
		return dbConnectStringBuilder;
	}


	/**
	 * Copies every property, orders the copy with DbPropertyOrder and wraps each one in a row
	 * object. A new list is built on each call, but the rows wrap the same property objects, so
	 * edits in the table update the model's maps.
	 */
	public List<PropTableUIRow> getProperties()
	{
		List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());

		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay( properties, orderRequired );

		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		for( TargetEntityProperty prop : properties )
		{
			// Skip the service name if it is not configured by showServiceName
			if( !getShowServiceName() && prop.getPropertyName().equals("ServiceName") &&
				TargetUtils.isTargetOracleDBType(m_selectedDb.getTargetType()))
				continue;

			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}
		return propertyRows;
	}
	
	/**
	 * Looks the id up in the discovery UI bundle for the client locale; ResourceBundle.getString
	 * throws MissingResourceException for an unknown id.
	 */
	public String getMessage( String msgId )
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle( "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale() );
		return resourceBundle.getString( msgId );
	}
	
	
	/**
	 * Stores the newly chosen role and resets the user name to match that role. The password is
	 * cleared so the old one is never submitted with the new user. The properties table "cd2t1" is
	 * then refreshed. The role is compared case-insensitively with localized messages, not with
	 * fixed literals.
	 */
	public void doDbUserRoleValueChangeListener( ValueChangeEvent vce )
	{
		String monitorRole = (String) vce.getNewValue();
		String monitorUserName = "sys";
		
		// Snapshot of the property values; the rest of the method works on the map entries
		// directly.
		List<TargetEntityProperty> allProps   = new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
		
		TargetEntityProperty prop = m_dbAllPropertiesMap.get( "Role" );
		prop.setPropertyValue( monitorRole );

		// Normal role uses dbsnmp, SYSDG leaves the user name empty, any other role uses sys.
		if( monitorRole.equalsIgnoreCase( getMessage("ROLE_NORMAL_VAL") ) )
		{
			monitorUserName = "dbsnmp";
		}
		else if( monitorRole.equalsIgnoreCase( getMessage("ROLE_SYSDG") ) )
		{
				monitorUserName = "";
		}

		prop = m_dbAllPropertiesMap.get( "UserName" );
		prop.setPropertyValue( monitorUserName );
		
		prop = m_dbAllPropertiesMap.get( "password" );
		prop.setPropertyValue("");
		
		// The table is looked up from the parent of the changed field and added as a partial
		// target, so the new user name and empty password are redrawn without a full page refresh.
		UIComponent container = vce.getComponent().getParent();
		UIXTable table = (UIXTable) container.findComponent("cd2t1");
		
		AdfUtil.addPartialTarget(table);
	}
	
	/**
	 * Returns false whenever the global setting makes the user name editable. Otherwise it returns
	 * true only when the stored role equals the localized normal-role value, ignoring case.
	 */
	public boolean isDbMonitorUserNameDisable()
	{
		if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
			return false;
		boolean retVal = false;

		TargetEntityProperty prop = m_dbAllPropertiesMap.get( "Role" );
		String monitorRole = prop.getPropertyValue();
		if( monitorRole.equalsIgnoreCase( getMessage("ROLE_NORMAL_VAL") ) )
		{
			retVal = true;
		}
		return retVal;
	}


	/**
	 * Builds the three property maps from the selected database. A missing monitor user, password
	 * or role is replaced by "dbsnmp", an empty string or "NORMAL" respectively.
	 */
	private void initProperties()
	{
		m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

		ResourceBundle resourceBundle = ResourceBundle.getBundle( "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale() );

		String userName = m_selectedDb.getMonitorUserName();
		userName = ((userName != null) ? userName : "dbsnmp");
		String password = m_selectedDb.getMonitorPassword();
		password = ((password != null) ? password : "");
		String role = m_selectedDb.getRole();
		role = ((role != null) ? role : "NORMAL");
		
		// Monitor credentials
		TargetEntityProperty propUsername = new TargetEntityProperty( "UserName", userName, resourceBundle.getString("MONITOR_USERNAME"), true );
		m_dbMntrCredsMap.put("UserName", propUsername);

		TargetEntityProperty propPassword = new TargetEntityProperty( "password", password, resourceBundle.getString("MONITOR_PASSWORD"), true );
		m_dbMntrCredsMap.put("password", propPassword);

		TargetEntityProperty propRole = new TargetEntityProperty( "Role", role, resourceBundle.getString("MONITOR_ROLE"), true );
		m_dbMntrCredsMap.put("Role", propRole);
		
		// Static properties
		List<TargetEntityProperty> dbStaticProperties = new ArrayList<TargetEntityProperty>();
		// The repository connection comes from the execution context and is closed in finally. If
		// loading fails, the list stays empty and only the Protocol entry added below reaches the
		// static map.
		Connection conn = null;
		
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			dbStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_selectedDb.getTargetType());
		}
		catch( Exception ex )
		{
			m_log.error( "DbConfigurePopupPromotePageModel-initProperties-error", ex );
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		for( TargetEntityProperty prop : dbStaticProperties )
		{
			// Skip the service name if it is not configured by showServiceName
			if( !getShowServiceName() && prop.getPropertyName().equals( "ServiceName")
					&& TargetUtils.isTargetOracleDBType(m_selectedDb.getTargetType()))
				continue;

			// The selected database's own value replaces the catalog value and may be null if the
			// database has no such property.
			String propValue = m_selectedDb.getProperty(prop.getPropertyName());
			prop.setPropertyValue(propValue);
			m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
		}
		
		// Normalizes Protocol: a value rejected by Utils.isValidStringValue becomes "TCP", any
		// other value is upper-cased with Locale.US (for example "tcps" becomes "TCPS"), and a
		// missing entry is added as "TCP". Locale.US keeps the case mapping free of
		// locale-specific rules.
		TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");
		if (protocolProp != null)
		{
			if (!Utils.isValidStringValue (protocolProp.getPropertyValue()))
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
			protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
			m_dbStaticPropertiesMap.put("Protocol", protocolProp);
		}

		// Credentials go in first, so they lead the insertion order; a static property with the
		// same key would replace the value but keep the earlier position.
		m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);
		m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
	}
	
	/**
	 * True only for a "CDB" property equal to "YES" in any case; null or any other value gives
	 * false.
	 */
	private void initContainerDatabaseFlag()
	{
		String cdbFlag = m_selectedDb.getProperty("CDB");
		m_isContainerDatabase = (cdbFlag != null && "YES".equalsIgnoreCase(cdbFlag));
	}
	
	public boolean getIsContainerDatabase()
	{
		return m_isContainerDatabase;
	}
	
	public void setPdbManageMode( DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode )
	{
		this.m_pdbManageMode = m_pdbManageMode;
	}
	
	public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode()
	{
		return m_pdbManageMode;
	}

	/**
	 * Builds a new row wrapper for each map entry, in map order, on every call.
	 */
	public List<PDBTableUIRow> getPluggableDatabases()
	{
		List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
		for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext(); )
		{
			PDBTargetEntity pdbEntity = m_pluggableDbs.get(it.next());
			PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
			pluggableDatabaseRows.add(pdbRow);
		}
		return pluggableDatabaseRows;
	}
	
	/**
	 * Only oracle_pdb children that are not in the existing-children list are offered; existing
	 * PDBs are left out. Membership uses TargetInstance equality, and each child's name becomes
	 * its map key.
	 */
	private void initPluggableDatabases()
	{
		m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();

		List<TargetInstance> existingChidren = m_selectedDb.getExistingChildTarget();
		
		for (TargetInstance childTgt : m_selectedDb.getChildTargets())
		{
			if (existingChidren.contains(childTgt)) // only populate the non-existing PDBs and ignore existing pdbs
				continue;
			if ("oracle_pdb".equals(childTgt.getType()))
			{
				m_pluggableDbs.put(childTgt.getName(), new PDBTargetEntity(childTgt));
			}
		}
	}
	
	/**
	 * Returns target names in the PDB map that match no oracle_pdb child name. Example: children
	 * "a" and "b", map holding "a" and "db1_pdb_3" gives ["db1_pdb_3"]. doSubmit uses these names
	 * as map keys, which holds for entries from addPdb and doSyncPluggableDbs because both key by
	 * the name given to the TargetInstance.
	 */
	public ArrayList<String> getNewPdbs()
	{
		ArrayList<String> oldPdbs = new ArrayList<String>();
		for (TargetInstance childTgt : m_selectedDb.getChildTargets())
		{
			if ("oracle_pdb".equals(childTgt.getType()))
			{
				oldPdbs.add(childTgt.getName());
			}
		}

		ArrayList<String> newPdbs = new ArrayList<String>();
		for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext(); )
		{
			String pdbName = m_pluggableDbs.get(it.next()).getTargetName();
			if (!oldPdbs.contains(pdbName))
			{
				newPdbs.add(pdbName);
			}
		}
		return newPdbs;
	}
	
	/**
	 * Returns each oracle_pdb child whose name matches no target name in the PDB map. Every child
	 * is checked against every map entry, so the cost is children times entries.
	 */
	public ArrayList<TargetInstance> getRemovedPdbs()
	{
		ArrayList<TargetInstance> removedPdbs = new ArrayList<TargetInstance>();
		for (TargetInstance childTgt : m_selectedDb.getChildTargets())
		{
			if ("oracle_pdb".equals(childTgt.getType()))
			{
				boolean removedPdb = true;
				for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext(); )
				{
					String pdbName = m_pluggableDbs.get(it.next()).getTargetName();
					if (pdbName.equals(childTgt.getName()))
					{
						removedPdb = false;
						break;
					}
				}
				if (removedPdb)
				{
					removedPdbs.add(childTgt);
				}
			}
		}
		return removedPdbs;
	}
	
	/**
	 * Applies PDB changes in three passes: renames, then additions, then removals. Renames are
	 * recorded only for entries that are neither new nor removed and whose discovered name differs
	 * from their target name. Only a database that is not already a target also receives the
	 * edited name, system name, every property and the PDB manage mode; an existing target keeps
	 * its stored properties.
	 */
	public void doSubmit()
	{
		// handle pdbs
		ArrayList<String> newPdbs = getNewPdbs();
		ArrayList<TargetInstance> removedPdbs = getRemovedPdbs();
		List<TargetInstance> existingPdbs = m_selectedDb.getChildTargets();
		
		for (Iterator<String> pdbit = m_pluggableDbs.keySet().iterator(); pdbit.hasNext(); )
		{
			String pdbName = pdbit.next();
			PDBTargetEntity pdb = m_pluggableDbs.get(pdbName);
			TargetInstance pdbInst = pdb.getTgtInstance();
			if (!newPdbs.contains(pdbName) && 
				!removedPdbs.contains(pdbInst) &&
				   !pdb.getDiscoveredTargetName().equals(pdb.getTargetName()))
			{
				m_selectedDb.addRenamedChildTarget(pdbInst, pdb.getDiscoveredTargetName());
			}
		}

		for (String pdb : newPdbs)
		{
			m_selectedDb.addNewChildTarget(m_pluggableDbs.get(pdb).getTgtInstance());
		}
		for (TargetInstance pdb : removedPdbs)
		{
			m_selectedDb.removeChildTarget(pdb);
		}
		
		if (!m_selectedDb.isExistingTarget())
		{
			m_selectedDb.getTgtInstance().setName(m_targetName);
			m_selectedDb.setDbSysTargetName(m_dbSysTargetName);

			// Add properties
			List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());

			for (TargetEntityProperty prop : properties)
			{
				m_selectedDb.addProperty(prop.getPropertyName(), prop.getPropertyValue());
			}
			m_selectedDb.setPdbManageMode(m_pdbManageMode);
		}
	}

	public void addPdb(ActionEvent event)
	{
		// The default name is built from the current size, for example "db1_pdb_3" when two PDBs
		// are listed. If that name is already listed, the number is raised until it is free.
		int pdbIndex = m_pluggableDbs.size() + 1;
		String newPdbTargetName = m_targetName + "_pdb_" + pdbIndex;
		while (m_pluggableDbs.containsKey(newPdbTargetName))
		{
			newPdbTargetName = m_targetName + "_pdb_" + (++pdbIndex);
		}
		// A placeholder with empty Name and ServiceName; its key and target name are the generated
		// name, so getNewPdbs reports it as new.
		PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", newPdbTargetName));
		newPdb.addProperty("Name", "");
		newPdb.addProperty("ServiceName", "");
		m_pluggableDbs.put(newPdbTargetName, newPdb);
	}

	public void setIsInvalidPdbTableRowSelected( boolean isInvalidPdbTableRowSelected )
	{
		this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
	}
	
	public boolean getIsInvalidPdbTableRowSelected( )
	{
		return this.isInvalidPdbTableRowSelected;
	}
	
	public void pdbTableSelectionListener( SelectionEvent se )
	{
		UIComponent container = se.getComponent().getParent();
		org.apache.myfaces.trinidad.component.UIXTable table = (org.apache.myfaces.trinidad.component.UIXTable) container.findComponent("cd2t2");
		
		// The selected row data are the PDBTableUIRow objects built by getPluggableDatabases,
		// which is why the first element is cast to that type.
		List tableList = TableUtilBean.getSelectedRowData( se );

		// Only a single-row selection updates the selected PDB and clears the invalid-selection
		// flag. Other selections clear the selected PDB and set the flag.
		if (tableList != null && tableList.size() == 1)
		{
			m_selectedPdb = ((PDBTableUIRow) tableList.get(0)).getTarget();
			this.setIsInvalidPdbTableRowSelected( false );
		}
		else
		{
			m_selectedPdb = null;
			this.setIsInvalidPdbTableRowSelected( true );
		}
	}

	public void removePdb(ActionEvent event)
	{
		// Needs a prior row selection. m_selectedPdb is null unless pdbTableSelectionListener has
		// seen exactly one selected row.
		m_pluggableDbs.remove(m_selectedPdb.getTargetName());
		// Clears the selection so another remove needs a fresh single-row selection.
		m_selectedPdb = null;
		this.setIsInvalidPdbTableRowSelected( true );
	}
	
	/**
	 * Same factory call as testConnection but with the ORACLE_PDB child type. The results are not
	 * checked here, so a locked account gets no unlock popup.
	 */
	public void testConnectionPdb( ActionEvent event )
	{
		DbTestable dbTestable;
		try
		{
			dbTestable = TestConnectionFactory.getDbTestableInstance( 
				TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE, TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB, TestConnectionFactory.DbTestableContext.PROMOTE, TestConnectionFactory.DbTestableMode.CONFIGURE );
		}
		catch( InvalidArgumentException e )
		{
			String msg = DiscoveryUtil.getMessage( "INVALID_ARGS" );
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable = null;
		}

		if( dbTestable != null )
		{
			DbTestConnectionUtil.testConnection( dbTestable );
		}
	}
	
	/**
	 * Returns null when no descriptor can be built; the error is only logged.
	 */
	public String getPdbConnectString()
	{
		String connStr = null;
		try
		{
			connStr = getPdbConnStrBuilder().getConnectDescriptor();
		}
		catch( InvalidArgumentException e )
		{
			m_log.severe( "DbConfigurePopupPromotePageModel getPdbConnectString error", e );
		}
		return connStr;
	}
	
	public DBConnectionStringBuilder getPdbConnStrBuilder()
	{
		DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();

		// The PDB is reached through its own service name, while host, port and protocol come from
		// the container database's static properties, and the agent URL from the container database.
		pdbConnectStringBuilder.setServiceName(this.m_selectedPdb.getProperty("ServiceName"));

		try
		{
			pdbConnectStringBuilder.
				addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(), 
							m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
							m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(),
							getAgentUrl());
		}
		catch( Exception e )
		{
			m_log.severe( "DbConfigurePopupPromotePageModel getPdbConnStrBuilder error", e );
		}

		return pdbConnectStringBuilder;
	}
	
	/**
	 * Runs the sync and reports the outcome in a dialog. When more than zero new PDBs were added,
	 * the found-message pattern is filled with the count as text; otherwise the no-PDBs message is
	 * shown. A failed sync returns a count, so it also reaches one of these dialogs.
	 */
	public void syncPluggableDbs(ActionEvent event)
	{
		int noOfNewPluggableDbsFound = doSyncPluggableDbs();

		ResourceBundle resourceBundle = ResourceBundle.getBundle( "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale() );

		if (noOfNewPluggableDbsFound > 0)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, 
				MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"), 
									 new String[]{String.valueOf(noOfNewPluggableDbsFound)}), null);
		}
		else
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, 
									  resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
		}
	}
	
	/**
	 * The agent URL is the emd URL of the selected database's target instance; both connect-string
	 * builders pass it to their listener.
	 */
	public String getAgentUrl()
	{
		return this.m_selectedDb.getTgtInstance().getEmdUrl();
	}
	
	/**
	 * Returns how many PDBs were added to the map by this call. It is zero if the connection or
	 * the query fails before any PDB is added.
	 */
	public int doSyncPluggableDbs()
	{
		int noOfNewPluggableDbsFound = 0;
		Connection targetConn = null;
		
		try
		{
			// Connect to the database with the monitoring credentials and configuration;
			// on failure the error is logged and the count found so far is returned.
			String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
			String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
			String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();
			String connectString = getDbConnectString();
			DBConnectionStringBuilder dbConnStrBldr = getConnStrBuilder();
			// Both preferred-connect-string entries must exist in the static map; a missing one
			// throws inside the try, so the sync is logged and counted as zero.
			String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
			String agentPCS= m_dbStaticPropertiesMap.get("AgentPreferredConnectString").getPropertyValue();
			// Passed to TestConnectionBean together with the credentials, connect strings, agent
			// URL and builder.
			int maxChecksForCompletion = 300;
			String agentUrl = this.getAgentUrl();
			
			TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole,
					connectString, preferredConnectString, maxChecksForCompletion, agentUrl, dbConnStrBldr, agentPCS);
			
			TestConnectionHandler connectionHandler = new TestConnectionHandler();
			targetConn = connectionHandler.getConnection(testConnBean);
			connectionHandler.validateAgentPCS(testConnBean);
			
			// A live PDB is skipped when any listed PDB's ServiceName matches its service name
			// under DBConfigUtil.equalsIgnoreDomain. Placeholders from addPdb have an empty
			// ServiceName.
			List<PDBInfoBean> pluggabledbsInfo = DiscoverySQLUtil.getPluggableDbsFromCDBTargetConnection(targetConn);
			for (PDBInfoBean pdbInfo : pluggabledbsInfo)
			{
				boolean matchFound = false;
				for( Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext(); )
				{
					PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
					String pdbServiceName = pdbTarget.getProperty("ServiceName");
					if(DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo.getServiceName()))
					{
						matchFound = true;
						break;
					}
				}
				
				if (!matchFound)
				{
					// PDBs with status "RELOCATED" are logged and never added, and they are not
					// counted.
					if(pdbInfo.getPdbStatus() != null && pdbInfo.getPdbStatus().equals("RELOCATED"))
					{
						m_log.info(" DbConfigurePopupPromotePageModel: "+pdbInfo.getName()+" is tombstoned PDB.");
						continue;
					}
					EMSecurityContext.getSecurityContext();
					// The target name is made unique by TargetUtils from the container's target
					// name and the PDB name, and it becomes the map key as well.
					String pdbTargetName = TargetUtils.getUniquePDBTargetName(EMSecurityContext.getConnection(), m_targetName, pdbInfo.getName());
					PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", pdbTargetName));
					newPdb.addProperty("Name", pdbInfo.getName());
					newPdb.addProperty("ServiceName", pdbInfo.getServiceName());
					newPdb.addProperty("PDBGuid", pdbInfo.getPdbGuid());
					m_pluggableDbs.put(pdbTargetName, newPdb);
					noOfNewPluggableDbsFound++;
				}
			}
		}
		catch( Exception ex )
		{
			m_log.error( "DbMntrConfigBean-syncPluggableDbs-error", ex );
		}
		finally
		{
			// The target connection is closed whether the sync succeeded or not.
			if( targetConn != null )
			{
				JDBCUtil.close( targetConn );
			}
		}
		
		return noOfNewPluggableDbsFound;
	}

	/**
	 * Captured once in init from the selected database; it is not refreshed afterwards.
	 */
	public boolean isExistingTarget()
	{
		return existingTarget;
	}
	
	/**
	 * Returns a new list on each call; the property objects inside are the model's own, so
	 * changing them changes the model.
	 */
	public List<TargetEntityProperty> getAllProperties()
	{
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_dbAllPropertiesMap.values());
		return list;
	}
	
	/**
	 * Same copy semantics as getAllProperties, over the credentials only.
	 */
	public List<TargetEntityProperty> getMntrCredsMap()
	{
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_dbMntrCredsMap.values());
		return list;
	}
	
	public List<TargetEntityProperty> getStaticProperties()
	{
		List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
		list.addAll(m_dbStaticPropertiesMap.values());
		return list;
	}
	
	/**
	 * Null unless exactly one PDB row is currently selected.
	 */
	public PDBTargetEntity getSelectedPdb()
	{
		return m_selectedPdb;
	}

	// To show/hide the APCS property
	public void setShowAPCS(boolean toShow)
	{
		this.showAPCS = toShow;
	}

	public boolean getShowAPCS()
	{
		return this.showAPCS;
	}

	// To show/hide the service name property
	public void setShowServiceName(boolean toShow){
		this.showServiceName = toShow;
	}

	public boolean getShowServiceName(){
		return this.showServiceName;
	}
}
