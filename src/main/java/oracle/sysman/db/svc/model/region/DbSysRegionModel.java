package oracle.sysman.db.svc.model.region;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.svc.model.DbServiceTargetConstants;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCount;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Region model for the system and database behind a service target, with their status,
 * availability and incident counts.
 */
public class DbSysRegionModel implements Serializable {
    /**
     * Service target name
     */
    private String m_targetName = "";

    /**
     * Service target type
     */
    private String m_targetType = "";

    /**
     * DBSYS name
     */
    private String m_dbsysName = "";

    /**
     * DB name
     */
     private String m_dbName = "";

    /**
     * DB type
     */
    private String m_dbType = "";

    /**
     * DBSYS status
     */
    private int m_dbsysStatus;

    /**
     * avail pct for DBSYS
     */
    private int m_dbsysAvailPct;

    /**
     * DB status
     */
    private int m_dbStatus;

    /**
     * avail pct for DB
     */
    private int m_dbAvailPct;

    /**
     * DB version 
     */
    private String m_dbVersion;
    
    
    private int criticalCount = 0;
    private int fatalCount = 0;
    private int warningCount = 0;    
    private int escalatedCount = 0;
    private int dbCriticalCount = 0;
    private int dbFatalCount = 0;
    private int dbWarningCount = 0;    
    private int dbEscalatedCount = 0;
    
    /**
     * Resource bundle which will fetch all the strings used here
     */
    private transient ResourceBundle m_bundle = null;

    /**
     * Logger reference
     */
    private static Logger s_log = Logger.getLogger(DbSysRegionModel.class);

    /**
     * SQL to get the DBSYS system info SQL
     */
    public static final String getDbsysDetailsSQL = "begin emd_dbservice.get_system_info_for_service(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);  end;";

    /**
     * Constructor
     */
    public DbSysRegionModel() {
        // Messages come from this bundle in the client locale, fixed at construction.
        String rb = "oracle.sysman.db.svc.ui.DbSvcUiMsg";
        Locale locale = NLSUtil.getClientLocale();
        m_bundle = ResourceBundle.getBundle(rb, locale);
    }

    /**
     * Sets the target name for this model
     */
    public void setTargetName(String m_target) {
        this.m_targetName = m_target;
    }

    /**
     * Gets the target name for this model
     */
    public String getTargetName() {
        return this.m_targetName;
    }

    /**
     * Sets the target type for this model
     */
    public void setTargetType(String m_type) {
        this.m_targetType = m_type;
    }

    /**
     * Gets the target type for this model
     */
    public String getTargetType() {
        return this.m_targetType;
    }

    /*
     * fetches the db sys details for a service target
     */
    @PostConstruct
    public String initializeData() {

        // Must run before the incident counts, which look up targets by the system and database
        // names filled here.
        populateDbsysDetails();
        //to update critical,fatal,warning and escalated counts
        getIncidentsData();
        return DbServiceTargetConstants.SUCCESS_STATUS;
    }
    
    public void getIncidentsData()
    {
        //getting the incident counts for dbsys
        EMConnection reposConn = null;

        try {
            // Each step takes its own repository connection and closes it when done.
            reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            Target tgt = new Target();
            tgt.setName(m_dbsysName);
            tgt.setType("oracle_dbsys");
            EventAccessManager eamgr = new EventAccessManager(); // default constructor available
            // Counts for the system use flag 0 and the database below uses flag 1; these arguments
            // are passed through unchanged.
            IncidentCount incidents = eamgr.getIncidentCounts(tgt, 0, reposConn);
            criticalCount = incidents.getCriticalCount();
            fatalCount = incidents.getFatalCount();
            warningCount = incidents.getWarningCount();   
            escalatedCount = incidents.getEscalatedCount();
                          
           //getting the incident counts for DB            
            tgt = new Target();
            tgt.setName(m_dbName);
            tgt.setType(m_dbType);
            incidents = eamgr.getIncidentCounts(tgt, 1, reposConn);
            dbCriticalCount = incidents.getCriticalCount();
            dbFatalCount = incidents.getFatalCount();
            dbWarningCount = incidents.getWarningCount();  
            dbEscalatedCount = incidents.getEscalatedCount();
        } catch (SQLException se) {
            // On error, counts already read stay set and the rest keep their previous values.
            s_log.severe("SQLEXCEPTION in DbSysRegionModel:getIncidentsData " + se.toString(), new Object[0]);
        } finally {
            JDBCUtil.close(reposConn);
        }      
    }

    /**
     * Executes the SQL request to get the DBSYS info for a service Specifically
     * populates the system,db, status attributes
     */
    public void populateDbsysDetails() {

        OracleCallableStatement prepStmt = null;
        ResultSet rs = null;
        int count = 0;
        EMConnection reposConn = null;

        try {
            //Make CallableStatement
            reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            String system_guid = "";
            String db_guid = "";

            prepStmt =
                    (OracleCallableStatement) reposConn.prepareCall(DbSysRegionModel.getDbsysDetailsSQL);

            // Parameters 1 and 2 are inputs; 3 to 12 are outputs read back by the same indexes
            // after execute, so their order must match the procedure.
            prepStmt.setString(1, m_targetName);
            prepStmt.setString(2, m_targetType);

            prepStmt.registerOutParameter(3, Types.VARCHAR);
            prepStmt.registerOutParameter(4, Types.VARCHAR);
            prepStmt.registerOutParameter(5, Types.INTEGER);
            // Availability percents are registered as NUMERIC but read with getInt, which drops
            // any fraction.
            prepStmt.registerOutParameter(6, Types.NUMERIC);
           
            prepStmt.registerOutParameter(7, Types.VARCHAR);
            prepStmt.registerOutParameter(8, Types.VARCHAR);
            prepStmt.registerOutParameter(9, Types.VARCHAR);
            prepStmt.registerOutParameter(10, Types.INTEGER);

            prepStmt.registerOutParameter(11, Types.NUMERIC);
            prepStmt.registerOutParameter(12, Types.VARCHAR);
            prepStmt.execute();
                     
            m_dbsysName = prepStmt.getString(3);
            // The GUIDs are read but not kept beyond this method.
            system_guid = prepStmt.getString(4);
            m_dbsysStatus = prepStmt.getInt(5);
            m_dbsysAvailPct = prepStmt.getInt(6);
            
            m_dbName = prepStmt.getString(7);
            m_dbType = prepStmt.getString(8);
            db_guid = prepStmt.getString(9);
            m_dbStatus = prepStmt.getInt(10);
            m_dbAvailPct = prepStmt.getInt(11);
            m_dbVersion = prepStmt.getString(12);          
        } catch (SQLException se) {
            // On failure the error is logged and raised, so the incident lookup does not run with
            // empty names.
            s_log.severe("SQLEXCEPTION in DbSysRegionModel:populateDbsysDetails " + se.toString(), new Object[0]);
            throw new IllegalStateException("Failed to get system details for service " + m_targetName, se);
        } finally {
            JDBCUtil.close(reposConn, prepStmt);
        }
    }  


    /**
     * @param m_dbsysName
     *          the DBSYS name to set
     */
    public void setDbsysName(String m_dbsysName) {
        this.m_dbsysName = m_dbsysName;
    }

    /**
     * @return the DBSYS name
     */
    public String getDbsysName() {
        return m_dbsysName;
    }

    /**
     * @param m_dbName
     *          the DB name to set
     */
    public void setDbName(String m_dbName) {
        this.m_dbName = m_dbName;
    }

    /**
     * @return the DB name
     */
    public String getDbName() {
        return m_dbName;
    }

    /**
     * @param m_dbsysStatus
     *          the DBSYS status to set
     */
    public void setDbsysStatus(int m_dbsysStatus) {
        this.m_dbsysStatus = m_dbsysStatus;
    }

    /**
     * @return the DBSYS status
     */
    public int getDbsysStatus() {
        return m_dbsysStatus;
    }
	/**
     * @param m_dbsysAvailPct
     *          the DBSYS avail pct to set
     */
    public void setDbsysAvailPct(int m_dbsysAvailPct) {
        this.m_dbsysAvailPct = m_dbsysAvailPct;
    }

    /**
     * @return the DBSYS avail pct
     */
    public int getDbsysAvailPct() {
        return m_dbsysAvailPct;
    }
    
    
    /**
     * @param m_dbStatus
     *          the DB status to set
     */
    public void setDbStatus(int m_dbStatus) {
        this.m_dbStatus = m_dbStatus;
    }

    /**
     * @return the DB status
     */
    public int getDbStatus() {
        return m_dbStatus;
    }

    /**
     * @param m_dbAvailPct
     *          the DB avail pct to set
     */
    public void setDbAvailPct(int m_dbAvailPct) {
        this.m_dbAvailPct = m_dbAvailPct;
    }

    /**
     * @return the DB avail pct
     */
    public int getDbAvailPct() {
        return m_dbAvailPct;
    }


    /**
     * @param m_bundle
     *          the resource bundle of the model
     */
    public void setBundle(ResourceBundle m_bundle) {
        this.m_bundle = m_bundle;
    }

    /**
     * @return the resource bundle for the model
     */
    public ResourceBundle getBundle() {
        return this.m_bundle;
    }  

    public int getCriticalCount()
    {
        return criticalCount;
    }
    
    public int getFatalCount()
    {
        return fatalCount;
    }
    
    public int getWarningCount()
    {
        return warningCount;
    }    
    public int getEscalatedCount()
    {
        return escalatedCount;
    }
    
    public void setDbCriticalCount(int dbCriticalCount)
    {
         this.dbCriticalCount = dbCriticalCount;

    }
    public int getDbCriticalCount()
    {
        return dbCriticalCount;
    }
    
    public int getDbFatalCount()
    {
        return dbFatalCount;
    }
    
    public int getDbWarningCount()
    {
        return dbWarningCount;
    }    
    public int getDbEscalatedCount()
    {
        return dbEscalatedCount;
    }

    public String getDbType()
    {
        return m_dbType;
    }
    
        public void setDbVersion(String m_dbVersion)
    {
        this.m_dbVersion = m_dbVersion;
    }
    
    public String getDbVersion()
    {
        return m_dbVersion;
    }
    
}
