/*
 * Backs a configure popup for the single-instance database selected in the guided discovery
 * results. On init it finds the selected results row and builds three ordered property maps:
 * monitor credentials, static type properties filled from the discovered entity, and their union.
 * It also derives the container flag and the pluggable databases to show. UI listeners edit
 * credentials, add, remove and sync PDBs against the live container, and test connections.
 * doSubmit then writes PDB changes back into the entity's child list and, for new targets only,
 * its name, system name, properties and PDB manage mode. Container and PDB connect strings share
 * the container's listener host, port, protocol and agent URL.
 */
package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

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
import java.util.Set;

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
 * Keeps edited values in its own maps until doSubmit, so the discovered entity is only changed
 * there and through the PDB rename and child list calls it makes.
 */
public class SIDbConfigurePopupPageModel {
    private static final Log4jLogger m_log = Log4jLogger.getLogger(SIDbConfigurePopupPageModel.class);

    private String m_targetName; // SIDBInstance Name
    private String m_dbSysTargetName; // Database system target name
    /**
     * Keyed by property name in type definition order, with values copied from the selected
     * database. After initProperties it always contains "Protocol", even when the type definitions
     * could not be loaded.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
    /**
     * Holds exactly three entries, keyed "UserName", "password" and "Role", in that order.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;
    /**
     * Credentials are put first, then static properties. LinkedHashMap keeps a key's first
     * position when it is put again, so a static property sharing a credential name replaces its
     * value but not its place.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;

    /* Pluggable Database Support Attributes */
    private boolean m_isContainerDatabase;
    /**
     * Reset to AUTO on every init and copied to the entity by doSubmit only for new targets.
     */
    private DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode;
    /**
     * Starts with the child PDBs not already existing, then grows through addPdb and sync and
     * shrinks through removePdb. Each key is the target name the entry had when it was inserted.
     */
    private Map<String, PDBTargetEntity> m_pluggableDbs; // Pluggable Dbs List keyed by target name
    /**
     * Starts true so PDB actions that depend on a selection wait until a single row is chosen.
     */
    private boolean isInvalidPdbTableRowSelected = true;
    /**
     * Set only by pdbTableSelectionListener. It is null after removePdb or after any selection
     * that is not exactly one row.
     */
    private PDBTargetEntity m_selectedPdb;
    
    // If 'existingTarget' is true that means we have clicked configure from Managed Targets so it is an existing target else it is a New Target
    // for which we shouldn't be updating target properties
    private boolean existingTarget = false;

    /**
     * Stays null when no results row is selected. In that case init sets up nothing else, and most
     * methods here expect it to be non-null.
     */
    private DbTargetEntity m_selectedDb;
    
    /*
     * Flags used by the configure popup pages to show the agent preferred
     * connect string and service name fields.
     */
    private boolean showAPCS = false; 
    private boolean showServiceName = false;

    /**
     * Runs init at once, so the guided discovery results page model must already be in page flow
     * scope.
     */
    public SIDbConfigurePopupPageModel() {
        init();
    }
    
    /**
     * The display flags are read first because initProperties consults getShowServiceName. Calling
     * init again rebuilds every map, discarding edited credentials and any PDBs added or synced
     * since the last init.
     */
    public void init() {
        this.showAPCS = DBUtil.showAPCS();
        this.showServiceName = DBUtil.showServiceName();
        initSelectedDb();
        if (m_selectedDb != null) {
            m_targetName = m_selectedDb.getTargetName();
            m_dbSysTargetName = m_selectedDb.getDbSysTargetName();
            initProperties();
            // Always starts in AUTO, whatever mode the entity currently holds.
            m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
            initContainerDatabaseFlag();
            initPluggableDatabases();
            // Decides whether doSubmit copies name, properties and manage mode back to the entity.
            existingTarget = (m_selectedDb.isExistingTarget());
        }        
    }

    /**
     * Takes the first results row whose selected flag is set. If none is selected, the field keeps
     * its previous value, which is null on the first call.
     */
    private void initSelectedDb() {
        // Set the m_selectedDb by reading the SIDatabasesTableModel for the now configured row 
        DbGuidedDiscoveryResultsPageModel resultsPageModel = (DbGuidedDiscoveryResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
        List<SIDbTableUIRow> sidbRows = resultsPageModel.getSIDatabasesTableModel();
        for (SIDbTableUIRow row : sidbRows) {
            if (row.getIsSelected()) {
                m_selectedDb = (DbTargetEntity)row.getTarget();
                break;
            }
        }
    }
    
    /**
     * Sets the Db Instance name
     * @param targetName
     */
    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    /**
     * Returns the Db Instance name
     * @return
     */
    public String getTargetName() {
        return m_targetName;
    }
    
    /**
     * Sets the Db system target name
     * @param dbSysTargetName
     */
    public void setDbSysTargetName(String dbSysTargetName) {
        m_dbSysTargetName = dbSysTargetName;
    }

    /**
     * Returns the Db system target name
     * @return
     */
    public String getDbSysTargetName() {
        return m_dbSysTargetName;
    }

    /**
     * Builds a single-instance testable in guided discovery configure mode. If the factory rejects
     * the arguments, it shows an information dialog and stops. When the results report a locked
     * account, it hands the account unlock page model the target name, the "oracle_database" type,
     * a list of all current properties and "add", then shows its warning popup. Otherwise nothing
     * more is done here.
     */
    public void testConnection(ActionEvent event) {
        DbTestable dbTestable;
        try {
            dbTestable = TestConnectionFactory.getDbTestableInstance(
                                                TestConnectionFactory.DbTestableTargetType.ORACLE_SI, null, 
                                                TestConnectionFactory.DbTestableContext.GUIDED_DISCOVERY,
                                                TestConnectionFactory.DbTestableMode.CONFIGURE);
        } catch (InvalidArgumentException e) {
            String msg = (String)DiscoveryUtil.getMessage("INVALID_ARGS"); 
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
            dbTestable = null;
        }
        if (dbTestable == null) { return ; }

        List<DiscoveryUtil.ConnectionTestData> results = DbTestConnectionUtil.testConnection(dbTestable);
        String accountLockedMessage = 
                            DbTestConnectionUtil.validateAccountNotLocked(results);
        if (accountLockedMessage != null) {
            /* Show account unlock popup */
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            AccountUnlockPageModel bean = 
                (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");
            // The list is a new list, but its elements are the same property objects held in the
            // all-properties map.
            bean.init(this.getTargetName(),
                      "oracle_database", 
                      new ArrayList(this.m_dbAllPropertiesMap.values()),
                      "add");
            bean.showAccountLockedWarningPopup(accountLockedMessage);
            return;
        }
    }

    /**
     *  Returns the sid/ServiceName connect string for this database
     * @return
     */
    public String getDbConnectString() {
        // Returns null when the builder rejects its arguments; the error is only logged.
        String connStr = null;
        try {
            connStr = getDbConnectStrBuilder().getConnectDescriptor();
        }catch (InvalidArgumentException e) {
            m_log.severe("SIDbConfigurePopupPageModel getDbConnectString error", e);
        }
        return connStr;
    }

    /**
     * Returns the sid/ServiceName connect string builder for this database
     * @return
     */
    public DBConnectionStringBuilder getDbConnectStrBuilder() {
        // SID is always set. The service name is set only when the flag is on and the key exists,
        // which it does not when initProperties skipped it for an Oracle database type. The "SID",
        // "MachineName" and "Port" entries must exist. If addListener fails, the error is logged
        // and the builder is returned without a listener.
        DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
        dbConnectStringBuilder.setSid(m_dbStaticPropertiesMap.get("SID").getPropertyValue());
        if(getShowServiceName() &&
           m_dbStaticPropertiesMap.containsKey("ServiceName"))
        {
            dbConnectStringBuilder.setServiceName(m_dbStaticPropertiesMap.get("ServiceName").getPropertyValue());
            
        }
        try
        {   
            dbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(), 
                                           m_dbStaticPropertiesMap.get("Port").getPropertyValue(), 
                                           m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(),
                                           getAgentUrl());
        } catch(InvalidArgumentException e) {
            m_log.severe("SIDbConfigurePopupPageModel getDbConnectStringBuilder error", e);
        }
        return dbConnectStringBuilder;
    }

    /**
     * Orders the properties with the shared display order. ServiceName is dropped again here
     * because setShowServiceName can turn the flag off after the maps were built with it on.
     */
    public List<PropTableUIRow> getProperties() {
        List<TargetEntityProperty> properties = 
                        new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
        Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
        properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
        // Convert to PropTableUIRow
        List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
        for (TargetEntityProperty prop : properties) {
            if (prop.getPropertyName().equals("ServiceName") && 
                TargetUtils.isTargetOracleDBType(m_selectedDb.getTargetType()) &&
                !getShowServiceName())
            {
                continue;
            }
            PropTableUIRow propRow = new PropTableUIRow(prop);
            propertyRows.add(propRow);
        }
        return propertyRows;
    }

    /**
     * Uses the client locale's bundle. ResourceBundle.getString throws MissingResourceException
     * for an unknown id.
     */
    public String getMessage(String msgId) {
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", 
                        NLSUtil.getClientLocale());
        return resourceBundle.getString(msgId);
    }
    
    /**
     * Sets Role to the chosen value and picks a matching user. The default is "sys"; a role equal,
     * case-insensitively, to the localized normal value gives "dbsnmp", and the SYSDG value gives
     * an empty name. The password is always cleared. For example, choosing the normal role leaves
     * UserName "dbsnmp" and password "". The map must already hold Role, UserName and password,
     * which initProperties guarantees.
     */
    public void doDbUserRoleValueChangeListener(ValueChangeEvent vce) {
        String monitorRole = (String)vce.getNewValue();
        String monitorUserName = "sys";
        List<TargetEntityProperty> properties = 
            new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
        TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
        prop.setPropertyValue(monitorRole);
        if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
            monitorUserName = "dbsnmp";
        else if (monitorRole.equalsIgnoreCase(getMessage("ROLE_SYSDG")))
            monitorUserName = "";
        prop = m_dbAllPropertiesMap.get("UserName");
        prop.setPropertyValue(monitorUserName);
        prop = m_dbAllPropertiesMap.get("password");
        prop.setPropertyValue("");
        
        /* Update the Table row */
          UIComponent container = (UIComponent)vce.getComponent().getParent();
          UIXTable table = (UIXTable)container.findComponent("cd3t1");
          AdfUtil.addPartialTarget(table);
    }
    
    /**
     * Returns false whenever user names are editable globally. Otherwise it returns true only for
     * the normal role, whose user was fixed to "dbsnmp" by the role listener.
     */
    public boolean isDbMonitorUserNameDisable() {
        if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
        {
            return false;
        }
        boolean retVal = false;
        TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
        String monitorRole = prop.getPropertyValue();
        if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
            retVal = true;
        return retVal;
    }

    /**
     * Builds all three maps from m_selectedDb and must run after initSelectedDb has set it.
     * Missing credentials default to user "dbsnmp", an empty password and role "NORMAL".
     */
    private void initProperties() {
        
        // Add the properties to Maps
        m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();        
        m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", 
                        NLSUtil.getClientLocale());

        String userName = m_selectedDb.getMonitorUserName();
        userName = (userName == null) ? "dbsnmp" : userName;
        String password = m_selectedDb.getMonitorPassword();
        password = (password == null) ? "" : password;
        String role = m_selectedDb.getRole();
        role = (role == null) ? "NORMAL" : role;
        TargetEntityProperty propUsername = 
            new TargetEntityProperty("UserName", userName,
                                      resourceBundle.getString("MONITOR_USERNAME"), true);
        m_dbMntrCredsMap.put("UserName", propUsername);
        TargetEntityProperty propPassword =
            new TargetEntityProperty("password", password,
                                      resourceBundle.getString("MONITOR_PASSWORD"), true);
        m_dbMntrCredsMap.put("password", propPassword);
        TargetEntityProperty propRole =
            new TargetEntityProperty("Role", role,
                                      resourceBundle.getString("MONITOR_ROLE"), true);
        m_dbMntrCredsMap.put("Role", propRole);
        // Get the static property definitions for the target type
        List<TargetEntityProperty> dbStaticProperties = new ArrayList<TargetEntityProperty>();
        Connection conn = null;
        try {
            // The repository connection is closed in finally. On any failure the static list stays
            // empty, so only the fallback Protocol entry ends up in the static map.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            dbStaticProperties = 
                DiscoverySQLUtil.getTypeStaticProperties(conn, m_selectedDb.getTargetType());
        } catch (Exception ex) {
            m_log.error("DbConfigurePopupPageModel-getDbProperties-error", ex);
        } finally {
            JDBCUtil.close(conn);
        }

        /*
         * Copy the values discovered for the selected database onto the static properties.
         */
        for (TargetEntityProperty prop : dbStaticProperties) {
            // ServiceName is left out of the map entirely for Oracle database types when the flag
            // is off. That is why getDbConnectStrBuilder also checks containsKey.
            if (!getShowServiceName() && 
                prop.getPropertyName().equals("ServiceName") &&
                TargetUtils.isTargetOracleDBType(m_selectedDb.getTargetType()))
            {
                continue;
            }
            // The entity may hold no value for a property, so this can store null.
            String propValue = m_selectedDb.getProperty(prop.getPropertyName());
            prop.setPropertyValue(propValue);
            m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
        }
        
        /* The below code is just to ensure the protocol value is not blank */
        TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");
 
        // Protocol is normalized so the connect string builders always get one. A blank value
        // becomes "TCP", and any other value is upper-cased with the US locale, so "tcps" becomes
        // "TCPS". A missing entry is added with value "TCP".
        if(protocolProp != null){
          if (!Utils.isValidStringValue(protocolProp.getPropertyValue())) {
                protocolProp.setPropertyValue("TCP");
            }
            else {
                
                String protocol = protocolProp.getPropertyValue();
                protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));   
            }
        }
        else{
           protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
           m_dbStaticPropertiesMap.put("Protocol", protocolProp);
        }
        
        // Credentials go in before static properties, which fixes the row order that
        // getAllProperties and the account unlock popup see.
        m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);
        m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
    }

    /***************Methods to support pluggable databases********************/
    
    private void initContainerDatabaseFlag() {
        // Now that the static properties are made available, check container database flag
        String cdbFlag = m_selectedDb.getProperty("CDB");
        // A null CDB property, or any value other than "YES" ignoring case, means the database is
        // not a container.
        m_isContainerDatabase = (cdbFlag == null) ? false : "YES".equalsIgnoreCase(cdbFlag);
    }
    
    /**
     * Tells if this db is a container database
     * @return
     */
    public boolean getIsContainerDatabase() {
        return m_isContainerDatabase;
    }
    
    /**
     * Sets the pdb managing logic
     * @param m_pdbManageMode
     */
    public void setPdbManageMode(DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode) {
        this.m_pdbManageMode = m_pdbManageMode;
    }

    /**
     * Gets the pdb managing logic
     * @return
     */
    public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode() {
        return m_pdbManageMode;
    }

    /**
     * Get the existing Pluggable Databases for a containerized db
     * @return
     */
    public List<PDBTableUIRow> getPluggableDatabases() {
        // Wraps each entity in a table row, in the map's insertion order.
        List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
        for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();) {
            PDBTargetEntity pdbEntity = m_pluggableDbs.get(it.next());
            PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
            pluggableDatabaseRows.add(pdbRow);
        }
        return pluggableDatabaseRows;
    }
    
    /**
     * Uses TargetInstance.equals to skip children that already exist. It requires
     * getExistingChildTarget to return a non-null list.
     */
    private void initPluggableDatabases() {
        m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();
        List<TargetInstance> existingChild = m_selectedDb.getExistingChildTarget();
        for (TargetInstance childTgt : m_selectedDb.getChildTargets()) {
            if (!existingChild.contains(childTgt) && "oracle_pdb".equals(childTgt.getType()))
                m_pluggableDbs.put(childTgt.getName(), new PDBTargetEntity(childTgt));
        }
    }
    
    /**
     * Returns the map keys that are not names of any current "oracle_pdb" child. For example, with
     * children A and B and map keys A and C, the result is [C].
     */
    public ArrayList<String> getNewPdbs() {
        ArrayList<String> oldPdbs = new ArrayList<String>();
        for (TargetInstance childTgt : m_selectedDb.getChildTargets()) {
            if ("oracle_pdb".equals(childTgt.getType()))
                oldPdbs.add(childTgt.getName());
        }
        
        ArrayList<String> newPdbs = new ArrayList<String> ();
        for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();) {
            String pdbName = it.next();
            if (!oldPdbs.contains(pdbName))
                newPdbs.add(pdbName);
        }
        return newPdbs;
    }
    
    /**
     * Returns the "oracle_pdb" children whose names are not map keys. Children left out at init as
     * already existing are never keys, so they are returned here too.
     */
    public ArrayList<TargetInstance> getRemovedPdbs() {
        ArrayList<TargetInstance> removedPdbs = new ArrayList<TargetInstance> ();
        Set<String> curPdbs = m_pluggableDbs.keySet();
        for (TargetInstance childTgt : m_selectedDb.getChildTargets()) {
            if ("oracle_pdb".equals(childTgt.getType()) && !curPdbs.contains(childTgt.getName()))
                removedPdbs.add(childTgt);
        }
        return removedPdbs;
    }

    /**
     * The new and removed lists are computed before the child list is changed, so both compare
     * against the children as they were before submit. Entries whose discovered name differs from
     * their target name are recorded as renames first.
     */
    public void doSubmit() {
        ArrayList<String> newPdbs = getNewPdbs();
        ArrayList<TargetInstance> removedPdbs = getRemovedPdbs();
        List<TargetInstance> tgtList = m_selectedDb.getChildTargets();
        
        // check pluggable databases
        for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();) {
            String pdbName = it.next();
            PDBTargetEntity pdb = m_pluggableDbs.get(pdbName);
            TargetInstance pdbInst = pdb.getTgtInstance();
            if (pdb.getDiscoveredTargetName().equals(pdb.getTargetName())) {
                //pdbs will be added as usual  
            } else {
                m_selectedDb.addRenamedChildTarget(pdbInst, pdb.getDiscoveredTargetName());
            }
        }
            
        
        // put back child target
        for (String pdb : newPdbs) {
            // Every name from getNewPdbs is a key of the map, so this lookup is never null.
            tgtList.add(m_pluggableDbs.get(pdb).getTgtInstance());
        }
        
        for (TargetInstance pdb : removedPdbs) {
            tgtList.remove(pdb);
        }
        
        // Need to update target properties only if not updating existing target properties
        if (!existingTarget) {
            // Only a new target takes the edited instance and system names. For an existing target
            // these edits are not applied.
            m_selectedDb.getTgtInstance().setName(m_targetName);
            m_selectedDb.setDbSysTargetName(m_dbSysTargetName);
            // update all properties
            List<TargetEntityProperty> properties = 
                new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
        
            for (TargetEntityProperty prop : properties) {
                // Credentials are added as ordinary properties under the names "UserName",
                // "password" and "Role", together with every static property.
                m_selectedDb.addProperty(prop.getPropertyName(), prop.getPropertyValue());
            }
            m_selectedDb.setPdbManageMode(m_pdbManageMode);
        }
    }
   
    /**
     * Add Pluggable Database
     * @param event
     */
    public void addPdb(ActionEvent event) {
        // Create New PDB target with empty name and service name
        int pdbIndex = m_pluggableDbs.size()+1;
        // Starts from size+1 and counts upward until the name is unused. For example, for target
        // "orcl" with keys orcl_pdb_1 and orcl_pdb_3, it tries orcl_pdb_3, finds it taken, and
        // uses orcl_pdb_4.
        String newPdbTargetName = m_targetName + "_pdb_" + pdbIndex;
        while (m_pluggableDbs.containsKey(newPdbTargetName)) {
            pdbIndex++;
            newPdbTargetName = m_targetName + "_pdb_" + pdbIndex;
        }
        PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", newPdbTargetName));

        // Name and service name start empty for the user to fill in. A PDB with an empty service
        // name matches nothing in a later sync.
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
    
    /**
     * PDB Table Selection Listener to set PDB Selection flag and remove pdb button rendered attributes
     * @param se
     */
    public void pdbTableSelectionListener(SelectionEvent se) {
        UIComponent container = (UIComponent)se.getComponent().getParent();
        org.apache.myfaces.trinidad.component.UIXTable table = 
                (org.apache.myfaces.trinidad.component.UIXTable)container.findComponent("cd2t2");
          
        // Only a single-row selection makes a PDB current.
        List tableList = TableUtilBean.getSelectedRowData(se);

        // Only a single-row selection updates the selected PDB. Other selections clear the
        // selected PDB and set the flag.
        if (tableList != null && tableList.size() == 1) {
            m_selectedPdb = (PDBTargetEntity)((PDBTableUIRow)tableList.get(0)).getTarget();
            setIsInvalidPdbTableRowSelected(false);
        } else {
            m_selectedPdb = null;
            setIsInvalidPdbTableRowSelected(true);
        }
    }
    
    
    /**
     * remove Pluggable Database
     * @param event
     */
    public void removePdb(ActionEvent event) {
        // Requires a prior row selection, which is cleared afterwards.
        m_pluggableDbs.remove(m_selectedPdb.getTargetName());
        // Clearing the selection makes the next remove or PDB connect string wait for a new row to
        // be chosen.
        m_selectedPdb = null;
        setIsInvalidPdbTableRowSelected(true);
    }
    
    /**
     * Test Connection Button Listener for pdbs
     *
     * @param event
     */
    public void testConnectionPdb(ActionEvent event) {
        // Same factory call as the container test, but with the PDB child type. The test results
        // are not examined and no account lock check is made.
        DbTestable dbTestable;
        try {
            dbTestable = TestConnectionFactory.getDbTestableInstance(
                                                TestConnectionFactory.DbTestableTargetType.ORACLE_SI, 
                                                TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB, 
                                                TestConnectionFactory.DbTestableContext.GUIDED_DISCOVERY,
                                                TestConnectionFactory.DbTestableMode.CONFIGURE);
        } catch (InvalidArgumentException e) {
            String msg = (String)DiscoveryUtil.getMessage("INVALID_ARGS"); 
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
            dbTestable = null;
        }
        if (dbTestable != null) {
            // Test Connection
            DbTestConnectionUtil.testConnection(dbTestable);
        }
    }
    
    /**
     * Returns the PDB connect string for this pdb Entity
     * @return
     */
    public String getPdbConnectString() {
        // Returns null when the builder rejects its arguments; the error is only logged.
        String connStr = null;
        try {
            connStr = getPdbConnStrBuilder().getConnectDescriptor();
        }catch (InvalidArgumentException e) {
            m_log.severe("SIDbConfigurePopupPageModel getPdbConnectString error", e);
        }
        return connStr;
     }

    /**
     * Returns the pdb service name connect string builder for this database
     * @return
     */
    public DBConnectionStringBuilder getPdbConnStrBuilder() {
        // Requires a selected PDB and the container's MachineName, Port and Protocol entries.
        DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
        // Uses the PDB's own service name but the container's listener host, port, protocol and agent URL.
        pdbConnectStringBuilder.setServiceName(m_selectedPdb.getProperty("ServiceName"));
        try {
            pdbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(), 
                                           m_dbStaticPropertiesMap.get("Port").getPropertyValue(), 
                                           m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), 
                                           getAgentUrl());
        } catch (InvalidArgumentException e) {
            m_log.severe("SIDbConfigurePopupPageModel getPdbConnStrBuilder error", e);
        }
        return pdbConnectStringBuilder;
    }
    
    /**
     * Sync Pluggable Databases Button Listener
     *
     * @param event
     */
    public void syncPluggableDbs(ActionEvent event) {
        // A count of zero also results when the sync failed, because doSyncPluggableDbs logs and
        // absorbs every exception. The count is inserted into the localized message with
        // MessageFormat.
        int noOfNewPluggableDbsFound = doSyncPluggableDbs();
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", 
                        NLSUtil.getClientLocale());
        if (noOfNewPluggableDbsFound > 0) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                      MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"), 
                                      new String[] {String.valueOf(noOfNewPluggableDbsFound)}), null);
        } else {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, 
                                      resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
        }        
    }
    
    /**
     * Get the Agent Url
     * @return
     */
    public String getAgentUrl() {
        // The agent URL is the EMD URL of the selected database's target instance.
        return m_selectedDb.getTgtInstance().getEmdUrl();
    }

    /**
     * Sync Pluggable Databases
     */
    public int doSyncPluggableDbs(){
        // Connects to the container with the credentials and connect strings as currently edited.
        // The "PreferredConnectString" and "AgentPreferredConnectString" entries must exist. A
        // failure anywhere ends up in the catch below, and the count so far is returned.
        int noOfNewPluggableDbsFound = 0;
        Connection targetConn = null;
        try {
            String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
            String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
            String monitorRole = m_dbMntrCredsMap.get("Role").getPropertyValue();
            String connectString = getDbConnectString();
            DBConnectionStringBuilder dbConnStrBldr = getDbConnectStrBuilder();
            String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();                         
            String agentPCS = m_dbStaticPropertiesMap.get("AgentPreferredConnectString").getPropertyValue();
            int maxChecksForCompletion = 300;
            String agentUrl = getAgentUrl();
            TestConnectionBean testConnBean = 
                        new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString, 
                                                preferredConnectString, maxChecksForCompletion, agentUrl,
                                                dbConnStrBldr, agentPCS);
            TestConnectionHandler connectionHandler = new TestConnectionHandler();
            // A failed connection or agent connect string check throws, so no PDB list is read in
            // that case.
            targetConn = connectionHandler.getConnection(testConnBean);
            // Validate agent PCS
            connectionHandler.validateAgentPCS(testConnBean);

            List<PDBInfoBean> pluggabledbsInfo = 
                DiscoverySQLUtil.getPluggableDbsFromCDBTargetConnection(targetConn);
            // A discovered PDB counts as known when any map entry's service name matches it,
            // ignoring the domain part.
            for (PDBInfoBean pdbInfo : pluggabledbsInfo) {
                boolean matchFound = false;
                for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();) {
                    PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
                    String pdbServiceName = pdbTarget.getProperty("ServiceName");
                    if (DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo.getServiceName())) 
                    {
                        matchFound = true;
                        break;
                   }
                }
                if (!matchFound) {
                    // check if it is relocated PDB, if yes then skip 
                    if (pdbInfo.getPdbStatus() != null && pdbInfo.getPdbStatus().equals("RELOCATED")) {
                        m_log.info(" SIDbConfigurePopupPageModel: " + pdbInfo.getName() + " is tombstoned PDB.");
                        continue;
                    }
                    // The new name is the container name, "_", and the PDB name, suffixed with the
                    // number of existing target names starting with that prefix. For example, if
                    // orcl_SALES already exists, a new SALES PDB becomes orcl_SALES_1.
                    String pdbTargetName = m_targetName + "_" + pdbInfo.getName();
                    // Create New PDB target with the discovered name, service name and guid
                    // avoid duplicate name for new pdb
                    int index = 0;
                    for (Iterator<String> it = m_pluggableDbs.keySet().iterator(); it.hasNext();) {
                        PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
                        if (pdbTarget.getTargetName().startsWith(pdbTargetName))
                            index++;
                    }
                    if (index > 0) {
                        pdbTargetName = pdbTargetName + "_" + index;
                    }
                    
                    PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", pdbTargetName));
                    newPdb.addProperty("Name", pdbInfo.getName());
                    newPdb.addProperty("ServiceName", pdbInfo.getServiceName());
                    // Unlike addPdb entries, synced PDBs also carry their GUID.
                    newPdb.addProperty("PDBGuid", pdbInfo.getPdbGuid());
                    m_pluggableDbs.put(pdbTargetName, newPdb);
                    noOfNewPluggableDbsFound++;
                }
            }
        } catch (Exception ex) {
            // PDBs added before an exception stay in the map, and their count is still returned.
            m_log.error("DbMntrConfigBean-syncPluggableDbs-error", ex);
        } finally {
            if (targetConn != null)
                JDBCUtil.close(targetConn);
        }
        return noOfNewPluggableDbsFound;
    }
    
    /**
     * Tell if we are configuring existing target 
     * @return
     */
    public boolean isExistingTarget() {
        return existingTarget;
    }
    
    /**
     * The list is a new copy, so callers cannot change which entries the map holds. The elements
     * are the same property objects, so changes to their values change this model.
     */
    public List<TargetEntityProperty> getAllProperties() {
        List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
        list.addAll(m_dbAllPropertiesMap.values());
        return list;
    }
    
    /**
     * Returns the three credential properties in map order, as a new list over the same objects.
     */
    public List<TargetEntityProperty> getMntrCredsMap() {
        List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
        list.addAll(m_dbMntrCredsMap.values());
        return list;
    }
    
    /**
     * Returns the static properties in type order, including the Protocol fallback.
     */
    public List<TargetEntityProperty> getStaticProperties() {
        List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
        list.addAll(m_dbStaticPropertiesMap.values());
        return list;
    }
   
    public PDBTargetEntity getSelectedPdb() {
        return m_selectedPdb;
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
     * Changing this after init affects getProperties and getDbConnectStrBuilder. It does not
     * affect a static map that was already built without ServiceName.
     */
    public void setShowServiceName(boolean toShow)
    {
        this.showServiceName = toShow;
    }
    
    public boolean getShowServiceName()
    {
        return this.showServiceName;
    }
}
