/*
 * Builds the data for a general region about a monitored service target: its availability
 * percentage, the database it relies on, a connect descriptor for that database, the database
 * version and a schema name. After the inherited target context is set up, initializeData either
 * fills only the availability (normal session) or runs doWork as SYSMAN (SSA session), and doWork
 * fills every field. Most helpers log their failures and leave fields null rather than throwing,
 * so the getters can return null or a zero percentage. The connect string is built differently for
 * single-instance and RAC databases, and the service name is suffixed with the database's
 * db_domain parameter when it has one.
 */
package oracle.sysman.db.svc.model.region;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.oii.oiii.OiiiVersion;

/* 
 * This model extends abstract class DbServiceAbstractRegionModel to 
 * get target specific information,like Avaialibity,mastername,targetname etc.
 * This bean is used by General Region View Controller class.
 * 
*/
public class GenRgnModel extends DbServiceAbstractRegionModel implements EMWork{

    /**
     * Finds the database that the service relies on. It takes the service name and type as
     * parameters, follows a 'relies_on_key_component' association to the destination target, and
     * skips association rows whose created_by is 3; the columns are guid, name and type, in that
     * order.
     */
    private String getdbtgtSQL = "SELECT tgt.target_guid, tgt.target_name, tgt.target_type  "+
                                  "  FROM mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct "+
                                  "  WHERE assoc.source_me_guid = srct.target_guid " +
                                  "  AND srct.target_name = ? and srct.target_type = ? "+
                                  "  AND assoc.assoc_type = 'relies_on_key_component' "+
                                  "  AND assoc.dest_me_guid = tgt.target_guid "+
                                  "  AND assoc.created_by <> 3";

    private static Logger s_log = Logger.getLogger(GenRgnModel.class);
    /**
     * Zero until populateAvailData succeeds; a failed call leaves the previous value in place.
     */
    private int dbsvcAvailPct;
    private String m_dbVersion = null;
    private String m_masterUser = null;
    private String m_connectString = null;
    /**
     * Call with three inputs (target name, target type, and the constant 1 set in
     * populateAvailData) whose return value comes back as out parameter 1.
     */
    public static final String getSvcAvailPctSQL = "{? = call mgmt_target.get_avail_pct_value(?, ?, ?)}";
    public static final String getDomainName = "select name,value from V$PARAMETER where NAME='db_domain'";

    /**
     * Runs once the bean is built; initializeTargetContext must come first because initialize
     * reads m_targetContext. It always returns "success", even when the data load fails and is
     * only logged.
     */
    @PostConstruct
    public String initializeData() {    
      initializeTargetContext();
      try {
            initialize();
      } catch (SQLException e) {
        s_log.severe("Exception while fetching repos information. " + e.getMessage(), e);
      }catch (Exception e) {
          s_log.severe("Exception while fetching repos information. " + e.getMessage(), e);
        }
          
      return "success";
    }
    /*
     * Populate availability data for service target
    */
    private void initialize() throws SQLException, Exception {
        // In an SSA session the work runs as SYSMAN through the EMWork callback, so doWork fills
        // the availability, connect string, version and schema name; the other branch fills only
        // the availability and leaves those three null.
        if(m_targetContext.isSsa()){
            EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", this);
        }
        else{
            populateAvailData(EMSecurityContext.getConnection());
        }   
     }
    
    public void populateAvailData(Connection reposConn) {
        OracleCallableStatement prepStmt = null;
        try { 
          // The cast relies on the repository connection handing out Oracle callable statements.
          prepStmt = (OracleCallableStatement) reposConn.prepareCall(getSvcAvailPctSQL);
          prepStmt.setString(2,m_targetName);
          prepStmt.setString(3,m_targetType);
          prepStmt.setInt(4,1);
          // The function result is out parameter 1 and is read back with getInt into the
          // percentage field.
          prepStmt.registerOutParameter(1, OracleTypes.NUMBER);
          prepStmt.execute();
          dbsvcAvailPct  = prepStmt.getInt(1);
          
        } catch (SQLException se) {
            s_log.severe("SQLEXCEPTION in GenRgnModel:populateAvailData " + se.toString()); 
        }
        finally { 
            // The connection passed in is handed to JDBCUtil.close together with the statement.
            JDBCUtil.close(reposConn,prepStmt);
         }
        
      }   
    /*public void setter method to set availability of the monitored service
     * */
    public void setDbsvcAvailPct(int dbsvcAvailPct) {
        this.dbsvcAvailPct = dbsvcAvailPct;
    }

    /* public method to get  availability*/
    public int getDbsvcAvailPct() {
        return dbsvcAvailPct;
    }

    
    /*gets username of service group(master name)*/
    public String getMasterUser() {
       return m_masterUser; 
    }
    
    /*getter for connect string for ORAChart, the strings are set using setter method used in doWork method
         * as EMExecution context is required to set the tgtInstance Object 
         * */
    public String getConnectString() {
        return m_connectString;
    }
    
    /*
     * This method executes as a part of doWork 
     * to get the TgtInstance details of Service Target 
     */
    public void doWork() {
        try {
            // The order matters: availability first, then the related database, which decides
            // which connect-string builder runs. An exception from either builder skips the
            // version and schema-name assignments below.
            populateAvailData(EMSecurityContext.getConnection());
            TargetInstance tgtInstance = getDbTgt();
          // getDbTgt returns null when there is no connection, when there is no related database
          // row, or when an exception occurs. In that case the connect string and version stay
          // null.
          if(tgtInstance != null && "rac_database".equals(tgtInstance.getType())){
                setRACConnectString(tgtInstance.getName(),tgtInstance.getType());
           }
          else if(tgtInstance != null){
                setSIConnectString(tgtInstance);
            }
          
          m_dbVersion = tgtInstance != null ? tgtInstance.getProperty("DBVersion") : null;
            // The schema name is read from the service target itself, not from the database
            // target.
            m_masterUser = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType).getProperty("SCHEMA_NAME");
        } catch (EntityException e) {
            s_log.severe("Exception occured while fetching repos connection."+e.getMessage(), e);
        } catch (SQLException e) {
            s_log.severe("Exception occured while fetching repos connection."+e.getMessage(), e);
        } catch (TargetException e) {
            s_log.severe("Exception occured while fetching schema name."+e.getMessage(), e);
        }
    }
    
    /*
     * Method to get DB Target using database service
     */
    public TargetInstance getDbTgt() {
        PreparedStatement stmt = null;
        ResultSet result = null;
        EMConnection reposConn = null;
        String m_dbName = null;
        String m_dbType = null;
        TargetInstance tgtInstance = null;
        
        try {
            reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            // A missing execution-context connection is reported as a null result, the same as "no
            // related database".
            if (reposConn == null) {
                return tgtInstance;
              }

            stmt = reposConn.prepareCall(getdbtgtSQL);
            stmt.setString(1, m_targetName);
            stmt.setString(2, m_targetType);

            result = stmt.executeQuery();

            // Only the first matching row is used; any further related databases are ignored.
            if (result.next()) {
                m_dbName = result.getString(2);
                m_dbType = result.getString(3);
                tgtInstance = TargetManager.getInstance().getTargetInstance(m_dbName, m_dbType);
            }

        } catch (Exception e) {
            s_log.finer("Error in getDbTgtName " + e.toString(), e);
            return tgtInstance;
        } finally {
            // Only the statement and result set are closed here; the execution-context connection
            // is left open.
            JDBCUtil.close(stmt,result);
        }
        return tgtInstance;
    }
    /*
     * private method to set connect string for Single instance 
     */
    private void setSIConnectString(TargetInstance tgtInstance){
        // If getServiceName throws, this falls back to the bare target name, with no domain
        // suffix.
        String serviceName = m_targetName;
        String connDescTemplate = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))"+
            "(CONNECT_DATA=(SID={2})))";
         // Host, port and service name are all strings, so MessageFormat inserts them without
         // number formatting. Example: host db1, Port 1521 and service sales with domain dom give
         // (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=db1)(PORT=1521)))(CONNECT_DATA=(SERVICE_NAME=sales.dom))).
         String[] props = new String[3];
         props[0] = tgtInstance.getHost();
         props[1] = tgtInstance.getProperty("Port");
         try {
            serviceName = getServiceName(tgtInstance.getHost());
         } catch (TargetException e) {
             s_log.severe("Exception occured while fetching target instasnce object."+e.getMessage(), e);
         } catch (SQLException e) {
             s_log.severe("Exception occured while fetching domain name."+e.getMessage(), e);
         }
         props[2] = serviceName;
         // The template is written with SID, and this swap turns it into SERVICE_NAME before
         // formatting.
         connDescTemplate = connDescTemplate.replaceAll("SID", "SERVICE_NAME");
         m_connectString =  MessageFormat.format(connDescTemplate, (Object[])props);
    }
    
    /**
     * Takes the SERVICE_NAME property of the service target and appends ".domain" when the related
     * database reports a non-empty db_domain. Example: sales with domain dom gives sales.dom; an
     * empty or missing domain leaves sales. It queries the related database again through
     * getDbTgt.
     */
    private String getServiceName(String host) throws TargetException, SQLException  {
        String serviceName = null;
        TargetInstance svcInst = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
        serviceName = svcInst.getProperty("SERVICE_NAME");
        TargetInstance tgtInstance = getDbTgt();
        EMConnection conn = getTargetDBConnection(tgtInstance.getName(), tgtInstance.getType());
        String domainName = null;
        try {
            domainName = conn != null ? fetchDomainNameForHost(conn) : null;
        } finally {
            if (conn != null) {
                // The target connection is opened by getTargetDBConnection and closed here, so the
                // caller owns it.
                conn.close();
            }
        }
        if(domainName != null && !domainName.isEmpty()){
            serviceName += "."+domainName;
        }
        return serviceName;
        
    }
    
    /*
     * private method to set connect string for RAC target
     */    
    private void setRACConnectString(String targetName,String targetType) throws TargetException, SQLException, EntityException{
        
        // This template is used for SCAN access: one address made from the cluster's SCAN name and
        // port.
        final String CONNECT_STRING_TEMPLATE = "(DESCRIPTION=(ADDRESS_LIST="+
        "(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))"+
        "(CONNECT_DATA=(SERVICE_NAME={2})))";
        // Together these build a multi-address descriptor for older releases, with one ADDRESS per
        // cluster member. CONN_DATA starts with ")" to close the ADDRESS_LIST opened by
        // DESC_STRING.
        final String DESC_STRING = "(DESCRIPTION=(LOAD_BALANCE=on)(FAILOVER=ON)(ADDRESS_LIST=";
        final String ADDR_STRING = "(ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1}))";
        final String CONN_DATA = ")(CONNECT_DATA=(SERVICE_NAME={0})))";

        TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
        String version = tgtInstance.getProperty("DBVersion");
        ManageableEntity me = new ManageableEntity(targetType, targetName);
        // The associations are fetched before the version check but are used only in the
        // older-release branch.
        List<AssocInstance> assocs =
          EntityManager.instance().getAssociations(EMSecurityContext.getConnection(), me, "cluster_contains");
        String serviceName = getServiceName(tgtInstance.getHost());
        final String BASE_VERSION = "11.2.0.0.0";
        // With no DBVersion property, m_connectString keeps whatever value it already had.
        if( version != null && !version.isEmpty() ){
            OiiiVersion baseVersion = new OiiiVersion(BASE_VERSION);
            OiiiVersion tgtVersion = new OiiiVersion(version);
            // Releases that OiiiVersion reports as later than 11.2.0.0.0 use SCAN; all others list
            // every member. If the SCAN query returns nothing, the connect string is left
            // unchanged.
            if (tgtVersion.laterThan(baseVersion)) {
                Map<String,String> scanDetails = getScanDetails(targetName);
                if(scanDetails != null && !scanDetails.isEmpty()){
                    String scanName = scanDetails.get("SCANNAME");         
                    String scanPort = scanDetails.get("SCANPORT");
                    m_connectString = MessageFormat.format(CONNECT_STRING_TEMPLATE, new String[]{scanName,scanPort,serviceName});
                }
            }
            else {
                StringBuffer tgtConnString=new StringBuffer();
                tgtConnString.append(DESC_STRING);
                // Example: members on hosts a and b, both on port 1521, with service svc give
                // (DESCRIPTION=(LOAD_BALANCE=on)(FAILOVER=ON)(ADDRESS_LIST=(ADDRESS=(PROTOCOL=tcp)(HOST=a)(PORT=1521))(ADDRESS=(PROTOCOL=tcp)(HOST=b)(PORT=1521)))(CONNECT_DATA=(SERVICE_NAME=svc))).
                for (AssocInstance assoc : assocs) {                
                    ManageableEntity child = assoc.getDestination();
                    TargetInstance tgtchildInstance =  TargetManager.getInstance().getTargetInstance(child.getName(),child.getType());
                    String machineName = tgtchildInstance.getProperty("MachineName");
                    String port = tgtchildInstance.getProperty("Port");
                    tgtConnString.append(MessageFormat.format(ADDR_STRING, new String[] { machineName, port }));
                    
                }
                tgtConnString.append(MessageFormat.format(CONN_DATA, new String[] {serviceName}));
                m_connectString  = tgtConnString.toString(); 
           }
        }    
  }


/**
 * Goes from the RAC database through its 'runs_on_cluster' association to the cluster target, and
 * reads that target's SCANNAME and SCANPORT properties. Names are upper-cased in the query, so the
 * map keys match the lookups in setRACConnectString.
 */
private Map<String,String> getScanDetails(String targetName) throws SQLException{

   final String GET_SCAN_DETAILS="  SELECT " + 
   "     mt.target_name target_name, " +
   "     UPPER(prop.property_name) property_name, " +
   "     prop.property_value   property_value  " +
   "  FROM " +
   "     GC_ASSOC_INSTANCES ga, " +
   "     MGMT$TARGET rac_tgt, " +
   "     MGMT$TARGET mt, " +
   "     MGMT$TARGET_PROPERTIES prop  " +
   "  WHERE " +
   "     rac_tgt.target_name=?  "+
   "    AND rac_tgt.target_type='rac_database' "+
   "   AND rac_tgt.target_guid=ga.source_me_guid "+
   "   AND ga.assoc_type='runs_on_cluster' "+
   "   AND ga.dest_me_guid=mt.target_guid "+
   "   AND mt.target_name=prop.target_name "+
   "   AND mt.target_type=prop.target_type "+
   "   AND UPPER(PROPERTY_NAME) IN('SCANNAME','SCANPORT')";
    
   Connection conn = EMSecurityContext.getConnection();
   PreparedStatement pstmt = null;
   Map<String,String> scanMap = null;
   ResultSet rs = null;
   try {
    // Returns null when there is no usable connection, and an empty map when no rows match.
    if (conn != null && !conn.isClosed()) {
        pstmt = conn.prepareStatement(GET_SCAN_DETAILS);
        pstmt.setString(1, targetName);
        rs = pstmt.executeQuery();
        scanMap = new HashMap<String, String>();
        while(rs.next()){
            String propName = rs.getString("property_name");
            String propValue = rs.getString("property_value");
            if(propName != null && !propName.isEmpty()){
                // If a property name appears on several rows, the last row read wins.
                scanMap.put(propName, propValue);
            }
        }
      }
    } finally{
        // The security-context connection is not closed here.
        JDBCUtil.close(pstmt, rs);
    }
    return scanMap;
  }
  
  /**
   * Reads the db_domain initialization parameter from the given target connection. It returns null
   * when no row comes back, keeps the last value if several do, and leaves closing the connection
   * to the caller.
   */
  public String fetchDomainNameForHost(Connection conn)throws SQLException{
    String domainName = null;
    PreparedStatement pstmt=null;
    ResultSet rs = null;
    try{
      pstmt = conn.prepareStatement(getDomainName);
      pstmt.clearParameters();
      rs=pstmt.executeQuery();
      while(rs.next()){
          domainName=rs.getString("value");    
      }
    } finally{
        JDBCUtil.close(pstmt,rs);
    }
    return domainName;
  }
  /**
   * Opens a connection to the database target using its "DBCredsMonitoring" monitoring credential,
   * and returns it for the caller to close. It returns null when there is no repository
   * connection, no ConnectionService, no TNS address, or an early failure.
   */
  private EMConnection getTargetDBConnection(String dbtarget, String dbtype){
      EMConnection reposConn = null;
      EMConnection targetConn = null;
      try {
        EMSecurityContext.getSecurityContext();
        reposConn = (EMConnection)EMSecurityContext.getConnection();
        
        if(reposConn == null)
            return null;
        
        EMCredentialService service = EMSecurityContext.getCredentialService();
        EMCredential creds = service.getMonitoringCredential(reposConn, dbtarget, dbtype, 
                                          "DBCredsMonitoring");
        
        // fetch the address list for the target
        String connectString =CredsUtil.getTNSAddr(reposConn, dbtarget, dbtype);
        // get the connection for the target
        ServletContext context = AdfUtil.servletContext();
        ConnectionService connSrv =
          (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
        // The TNS address is used only as a gate here; the target connection itself comes from
        // DBConnectionUtil.
        if (connSrv != null && connectString != null) {
            Connection connection = null;
            targetConn = (EMConnection)DBConnectionUtil.getConnection(dbtarget, dbtype, creds, reposConn);
            connection = DBConnectionUtil.getMonitoringConnection(dbtarget, dbtype, targetConn);
            // The monitoring connection is only a by-product here, so it is closed unless it is
            // the same object that gets returned.
            if (connection != null && connection != targetConn) {
                connection.close();
            }
        }
       }catch(Exception e) {
              s_log.severe("Error in getTargetDBCpnnection " + e.toString(), e);
        } 
      return targetConn;
    }
    /*
     * Gets the dbVersion of the database target.
     */
    public String getDbVersion() {
        // Null unless doWork ran and found a related database.
        return m_dbVersion;
    }
    
}
