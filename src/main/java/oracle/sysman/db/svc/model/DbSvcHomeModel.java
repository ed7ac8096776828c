/*
 * Loads display data for a database service target: its stored properties from the repository,
 * flags derived from them, and the guid, name and type of the database target the service relies
 * on. initializeData drives the sequence: it reads properties through getDbSvcProp, which lazily
 * fills a shared name-to-value cache, then resolves the database target either directly or, for
 * SSA-context services, through doWork run as SYSMAN. Target name and type come from EMObject when
 * set there, otherwise from setSvcTargetName and setSvcTargetType, which must therefore be called
 * before initialization. getSchemaBased triggers initializeData on first use.
 */
package oracle.sysman.db.svc.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Database Service Home Model
 */
public class DbSvcHomeModel extends EMObject implements EMWork {
    /**
     * Target name
     */
    private String m_svcTargetName;
    
    /**
     * Target type
     */
    private String m_svcTargetType;
    
    /**
     * schema name
     */
    private String schemaName;
    
    /**
     * tablespace name
     */
    private String tablespaceName;
    
    /**
     * pdb name
     */
    private String pdbName;

    /**
     * Attribute that stores whether schema mapping is enabled
     */
    private boolean schemaBased = false;
    
    /**
     * Attribute that stores whether module level performance data is available
     */
    private String moduleBasedPerf = "FALSE";

    /**
     * connection service name
     */
    private String connectionSrvName;
    
    /**
     * Target database guid
     */
    private String dbGuid;

    /**
     * Target database name
     */
    private String dbName;
    
    /**
     * Target database type
     */
    private String dbType;

    /**
     * Log reference
     */
    private static Logger s_log = Logger.getLogger(DbSvcHomeModel.class);
    
    /**
     * Cache of property name to value for the service target; null until the first load succeeds,
     * and a later failed reload keeps the previous map.
     */
    private HashMap<String, String> svcPropsHash = null;
    
    /**
     * SQL to get service target properties
     */
    public static final String getDbSvcPropsSQL =
        "SELECT p.PROPERTY_NAME, p.PROPERTY_VALUE " + " FROM MGMT_TARGET_PROPERTIES p, " +
        " MGMT_TARGETS tgts " + " WHERE p.TARGET_GUID = tgts.TARGET_GUID " + " AND tgts.TARGET_NAME = ? AND tgts.TARGET_TYPE = ? ";
;
    
    /**
     * SQL to get database target information for a service target
     */
    private static String getdbtgtSQL =
            "SELECT tgt.target_guid, tgt.target_name, tgt.target_type " + "  FROM mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct " +
                    "  WHERE assoc.source_me_guid = srct.target_guid  " + " AND srct.target_name = ? and srct.target_type = ? " +
                    " AND assoc.assoc_type = 'relies_on_key_component'  " + " AND assoc.dest_me_guid = tgt.target_guid  " +
                    " AND assoc.created_by <> 3";
    
    public DbSvcHomeModel() {
    }
    
    /**
     * Any property absent from the repository leaves its field null, and each lookup of an absent
     * name re-runs the property query, so three missing properties here mean three extra queries.
     */
    public void initializeData() {
     
        schemaName = getDbSvcProp("SCHEMA_NAME");
        tablespaceName = getDbSvcProp("TABLESPACE_NAME");
        pdbName = getDbSvcProp("PLUGGABLE_DATABASE_NAME");
        
        // Reset before the check so a repeated call does not keep an earlier true. Only a
        // case-insensitive "true" counts: "True" gives true, while "SSA" or null give false.
        schemaBased = false;
        String schemaBasedStr = getDbSvcProp("SCHEMA_BASED");
        if (schemaBasedStr != null && schemaBasedStr.equalsIgnoreCase("true")) {
            schemaBased = true;
        }

        // Module based performance follows the schema based setting
        moduleBasedPerf = "FALSE";
        // Same test as above, so moduleBasedPerf is the string "TRUE" exactly when schemaBased is
        // true, and "FALSE" otherwise.
        if (schemaBasedStr != null && schemaBasedStr.equalsIgnoreCase("true")) {
            moduleBasedPerf = "TRUE";
        }

        connectionSrvName = getDbSvcProp("SERVICE_NAME");
      
        // Runs after the properties are read and fills dbGuid, dbName and dbType.
        getDbTargetInfo();
        
        // Set even when a query above failed and was only logged, so getSchemaBased will not
        // retry; the fields keep whatever was loaded.
        setInitialized(true);
    }
    
    private void getDbTargetInfo(){
        // The context reads the SCHEMA_BASED property again through TargetManager; only its SSA
        // mode changes the path taken here.
        DbServiceTargetContext ctxt = new DbServiceTargetContext(getTargetName(), getTargetType());
        if (ctxt.isSsa()){
            try {
                // For SSA services the query runs through doWork under the SYSMAN user, with this
                // object passed as the work callback.
                EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", this);
             } 
             catch(Exception e){
                 s_log.severe("Exception occured while fetching db information. " + e.getMessage(), e);
             }
        } else {
            try {
                String targetName = getTargetName();
                String targetType = getTargetType();
                // Otherwise the query uses the connection of the caller's own security context.
                getTargetDBInfo(targetName,targetType,EMSecurityContext.getConnection());
            } catch (SQLException e) {
                s_log.severe("Exception occured while fetching repos connection. " + e.getMessage(), e);
            }
        }
    }
    
    /**
     * Callback for doWorkAsUser; the connection taken here belongs to the security context in
     * effect while the work runs.
     */
    public void doWork() {
        try {
            String targetName = getTargetName();
            String targetType = getTargetType();
            getTargetDBInfo(targetName,targetType,EMSecurityContext.getConnection());
        } catch (SQLException e) {
            s_log.severe("Exception occured while fetching db information. " + e.getMessage(), e);
        }
    }
    
    /**
     * Returns null when the property is absent or when no property map could be loaded.
     */
    public String getDbSvcProp(String prop) {
     
       // A miss reloads the full property map for the target, not just the one property.
       if(svcPropsHash == null || !svcPropsHash.containsKey(prop)){
         populatePropHash();
        }
      
        // properties could not be loaded
        if (svcPropsHash == null) {
            return null;
        }
        return svcPropsHash.get(prop);
    }
    
    private void populatePropHash(){
        
        PreparedStatement stmt = null;
        ResultSet result = null;
        EMConnection reposConn = null;
        String property = null;

        try {
            reposConn = (EMConnection) getConnection();
            // Without a connection nothing changes, so the cache stays as it was.
            if (reposConn == null) {
                return ;
            }
            
           
            // The map is filled locally and kept as the cache only once the query completes.
            HashMap<String, String> props = new HashMap<String, String>();
            stmt = reposConn.prepareCall(getDbSvcPropsSQL);
            stmt.setString(1, getTargetName());
            stmt.setString(2, getTargetType());

            result = stmt.executeQuery();
            while (result.next()) {
                // If the query returns the same property name twice, the later row's value wins.
                props.put(result.getString(1), result.getString(2));
            }           
            svcPropsHash = props;
        } catch (Exception e) {
            s_log.severe("Error in DbSvcHomeModel.populatePropHash " + e.toString(), e);

        } finally {
            JDBCUtil.close(stmt, result);
            // The connection obtained from getConnection is closed on every path, including after
            // a failed query.
            JDBCUtil.close(reposConn);
        }

    }
    
    /**
     * Executes the SQL request to find the database target name
     */
    public float getTargetDBInfo(String target,String type,Connection reposConn) {

        PreparedStatement stmt = null;
        ResultSet result = null;
        String value = null;
        // The returned float is 0 on every path; the real results are the three fields set below.
        float pct = 0F;

         try {
            // A null connection leaves dbGuid, dbName and dbType unchanged.
            if (reposConn == null) {
                return pct;
            }
            
            stmt = reposConn.prepareCall(getdbtgtSQL);
            stmt.setString(1, target);
            stmt.setString(2, type);
            result = stmt.executeQuery();
            // Only the first matching row is read; if none matches, earlier values stay.
            if (result.next()) {
                dbGuid = result.getString(1);
                dbName = result.getString(2);
                dbType = result.getString(3);
            }
        } catch (Exception e) {
            // Errors are logged only at finer level and the fields keep any earlier values.
            s_log.finer("Error in DbSvcHomeModel.getTargetDBInfo " + e.toString(), e);
            return pct;
        } finally {
            JDBCUtil.close(stmt, result);
            // The connection passed in is closed here, so callers must not use it afterwards.
            JDBCUtil.close(reposConn);
        }
        return pct;
    }
    
    /**
     * @return the schemaName
     */
    public String getSchemaName() {
        return schemaName;
    }
    
    /**
     * @return the tablespaceName
     */
    public String getTablespaceName() {
        return tablespaceName;
    }
    
    /**
     * @return the pdbName
     */
    public String getPdbName() {
        return pdbName;
    }
    
    /**
     * @param dbName the dbName to set
     */
    public void setDbName(String dbName) {
        this.dbName = dbName;
    }
    
    /**
     * @return the dbName
     */
    public String getDbName() {
        return dbName;
    }
    
    /**
     * @param dbType the dbType to set
     */
    public void setDbType(String dbType) {
        this.dbType = dbType;
    }
    
    /**
     * @return the dbType
     */
    public String getDbType() {
        return dbType;
    }
    
    /**
     * @return database GUID. dbGuid
     */
    public String getDbGuid() {
        return dbGuid;
    }
    
    /**
     * @param schema based
     */
    public void setSchemaBased(boolean schemaBased) {
        this.schemaBased = schemaBased;
    }
    
    /**
     * @return schema based
     */
    public boolean getSchemaBased() {
        // The first read runs the full initializeData, including its repository queries.
        if (!isInitialized()) {
            initializeData();
        }
        return schemaBased;
    }
    
    /**
     * @param moduleBasedPerf the moduleBasedPerf to set
     */
    public void setModuleBasedPerf(String moduleBasedPerf) {
        this.moduleBasedPerf = moduleBasedPerf;
    }
    
    /**
     * @return the moduleBasedPerf
     */
    public String getModuleBasedPerf() {
        return moduleBasedPerf;
    }
    
    /**
     * @param connectionSrvName
     */
    public void setConnectionSrvName(String connectionSrvName) {
        this.connectionSrvName = connectionSrvName;
    }
    
    /**
     * @return connectionSrvName
     */
    public String getConnectionSrvName() {
        return connectionSrvName;
    }
    
    
    /**
     * Overrides EMObject.getTargetName()
     */
    @Override
    public String getTargetName() {
        // EMObject's target name takes precedence; the name set through setSvcTargetName is only
        // the fallback.
        if (super.getTargetName() == null) {
            return m_svcTargetName;
        } else {
            return super.getTargetName();
        }
    }

    /**
     * Overrides EMObject.getTargetType()
     */
    @Override
    public String getTargetType() {
        // Same precedence as getTargetName: EMObject's type first, then the locally set type.
        if (super.getTargetType() == null) {
            return m_svcTargetType;
        } else {
            return super.getTargetType();
        }
    }

    /**
     * Sets the target name for this model
     */
    public void setSvcTargetName(String svcTargetName) {
        m_svcTargetName = svcTargetName;
    }

    /**
     * Sets the target type for this model
     */
    public void setSvcTargetType(String svcTargetType) {
        m_svcTargetType = svcTargetType;
    }
}
