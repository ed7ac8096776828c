/*
 * Builds the general region data for one database service: its availability percentage, the
 * database it relies on, that database's version and connect descriptor, and the service's schema
 * name. initializeData runs after construction and sets up the target context. In the self-service
 * case it runs doWork as SYSMAN; otherwise it only loads the availability. doWork loads the
 * availability, finds the related database with getDbTgt, and builds a connect descriptor, either
 * for a RAC database (one SCAN address or one address per member) or for a single instance.
 * Results are kept in fields read through getters, and failures are only logged, leaving those
 * fields null or zero.
 */
package oracle.sysman.db.svc.model.region;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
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

/**
 * GenRgnModel holds all the required information for general region for Database Service View.
 * Initializes values for the service availability, database version, master user and connect string.
 *
 */

public class GenRgnModel extends DbServiceAbstractRegionModel implements EMWork
{

  /**
   * Finds the target the service relies on through a relies_on_key_component association, skipping
   * associations whose created_by is 3. It binds the service name and type, and returns the guid,
   * name and type columns; getDbTgt reads name and type.
   */
  private String          getdbtgtSQL       =
                                              // Check for key component dependency
                                              "SELECT tgt.target_guid, tgt.target_name, tgt.target_type" + "    FROM mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct" +
                                              "    WHERE assoc.source_me_guid = srct.target_guid" + "   AND srct.target_name = ? and srct.target_type = ?" +
                                              "  AND assoc.assoc_type = " + "'relies_on_key_component'" + "   AND assoc.dest_me_guid = tgt.target_guid" +
                                              "   AND assoc.created_by <> 3";

  private static Logger   s_log             = Logger.getLogger(GenRgnModel.class);

  /**
   * Zero until populateAvailData succeeds, and still zero if the call fails.
   */
  private int             dbsvcAvailPct;

  private String          m_dbVersion       = null;

  private String          m_masterUser      = null;

  private String          m_connectString   = null;

  /**
   * Parameter 1 is the function's return value, registered as an out parameter. Parameters 2 to 4
   * are inputs: the service name, the service type and the constant 1.
   */
  public static final String      getSvcAvailPctSQL = "{? = call mgmt_target.get_avail_pct_value(?, ?, ?)}";
  
  /**
   * Has no bind variables, so any open connection to the monitored database can run it as is.
   */
  public static final String      getDomainName     = "select name,value from V$PARAMETER where NAME='db_domain'";

  /**
   * 
   * @return The string "success".
   */
  @PostConstruct
  public String initializeData()
  {
    // initialize reads m_targetContext, so the context has to be set up first.
    initializeTargetContext();
    try
    {
      initialize();

    }
    catch (SQLException e)
    {
      s_log.severe("Exception while fetching repos information. " + e.getMessage(), e);
    }
    catch (Exception e)
    {
      s_log.severe("Exception while fetching repos information. " + e.getMessage(), e);
    }
    // Returns "success" even when loading failed; exceptions are only logged.
    return "success";
  }

  private void initialize() throws SQLException, Exception
  {
    // doWorkAsUser runs this object's doWork, which also fills the connect string, version and
    // master user. The other branch loads only the availability.
    if (m_targetContext.isSsa())
      EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", this);
    else
      populateAvailData(EMSecurityContext.getConnection());
  }

  /**
   * populates the availability percentage of the service from the repos.
   * The given connection is closed afterwards.
   * 
   * @param reposConn -
   *          repos connection.
   */
  public void populateAvailData(Connection reposConn)
  {
    OracleCallableStatement prepStmt = null;
    try
    {
      // The prepared call has four placeholders: index 1 is the return value and indexes 2 to 4
      // are the inputs bound below.
      prepStmt = (OracleCallableStatement) reposConn.prepareCall(getSvcAvailPctSQL);

      prepStmt.setString(2, m_targetName);
      prepStmt.setString(3, m_targetType);
      prepStmt.setInt(4, 1);
      prepStmt.registerOutParameter(1, Types.NUMERIC);
      prepStmt.execute();

      // A NULL result from the function reads as 0 through JDBC getInt.
      dbsvcAvailPct = prepStmt.getInt(1);
    }
    catch (SQLException se)
    {
      s_log.severe("SQLEXCEPTION in GenRgnModel:populateAvailData " + se.toString(), new Object[0]);
    }
    finally
    {
      // Closes the connection that was passed in, so the caller gives up ownership of it with this
      // call.
      JDBCUtil.close(reposConn, prepStmt);
    }
  }

  /**
   * 
   * @param dbsvcAvailPct
   */
  public void setDbsvcAvailPct(int dbsvcAvailPct)
  {
    this.dbsvcAvailPct = dbsvcAvailPct;
  }

  /**
   * 
   * @return dbsvcAvailPct
   */
  public int getDbsvcAvailPct()
  {
    return dbsvcAvailPct;
  }

  /**
   * 
   * @return m_masterUser;
   */
  public String getMasterUser()
  {
    return m_masterUser;
  }

  /**
   * 
   * @return m_connectString;
   */
  public String getConnectString()
  {
    return m_connectString;
  }

  @Override
  public void doWork()
  {
    try
    {
      populateAvailData(EMSecurityContext.getConnection());
      // Returns null when no related database is found or the lookup fails.
      TargetInstance tgtInstance = getDbTgt();

      // getDbTgt returns null when no related database is found; the connect string and version
      // are then left unset.
      if (tgtInstance != null && tgtInstance.getType().equals("rac_database"))
      {    	  
        // A rac_database target gets the cluster descriptor. Any other non-null type is treated as
        // a single instance.
        setRACConnectString(tgtInstance.getName(), tgtInstance.getType());
      }
      else if (tgtInstance != null)
      {      
        setSIConnectString(tgtInstance);	
      }
      
      m_dbVersion = tgtInstance != null ? tgtInstance.getProperty("DBVersion") : null;

      // The master user is the SCHEMA_NAME property of the service target itself, not of the
      // database.
      m_masterUser = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType).getProperty("SCHEMA_NAME");
    }
    catch (EntityException e)
    {
      // An exception skips every later step in the try block. For example, an EntityException
      // thrown by setRACConnectString leaves the version and master user unset.
      s_log.severe("Exception occured while fetching repos connection." + e.getMessage(), e);
    }
    catch (SQLException e)
    {
      s_log.severe("Exception occured while fetching repos connection." + e.getMessage(), e);
    }
    catch (TargetException e)
    {
      s_log.severe("Exception occured while fetching schema name." + e.getMessage(), e);
    }
  }

  /**
   * 
   * @return The database target the service relies on, or null if none is found.
   */
  public TargetInstance getDbTgt()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    EMConnection reposConn = null;
    TargetInstance tgtInstance = null;
    try
    {
      // Uses the execution-context connection; the finally block below closes only the statement
      // and the result set.
      reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

      if (reposConn == null) { return tgtInstance; }

      stmt = (PreparedStatement) reposConn.prepareCall(getdbtgtSQL);

      //Bind the values
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);

      result = stmt.executeQuery();
      // Only the first row is used. If the service relies on several key components, the unordered
      // query decides which one is returned.
      if (result.next())
      {
        String m_dbName = result.getString(2);
        String m_dbType = result.getString(3);
        tgtInstance = TargetManager.getInstance().getTargetInstance(m_dbName, m_dbType);
      }

    }
    catch (Exception e)
    {
      // Any failure, including a failed target lookup, is logged at finer level and yields null.
      s_log.finer("Error in getDbTgtName " + e.toString(), e);
      return tgtInstance;
    }
    finally
    {

      JDBCUtil.close(stmt, result);
    }
    return tgtInstance;

  }

  private void setSIConnectString(TargetInstance tgtInstance)
  {
    // if the user toggle for displaying dbsvc uri as service name is on, we will use sdk api
    // to get the connectdescription string.
    // else, we will prepare the connectdescription ourselves.
    boolean showServiceName = DBUtil.showServiceName();

    if (showServiceName)
    {
      setSIConnectStringUsingSDKApi(tgtInstance);
    }
    else
    {
      setSIConnectStringNotUsingSDKApi(tgtInstance);
    }
  }

  private void setSIConnectStringNotUsingSDKApi(TargetInstance tgtInstance)
  {
    // Falls back to the service target's own name if getServiceName throws.
    String serviceName = m_targetName;
    // The placeholders are {0} host, {1} port and {2} the identifier.
    String connDescTemplate = "(DESCRIPTION=" + "(ADDRESS_LIST=" + "(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1}))" + ")(CONNECT_DATA=(SID={2})))";
    String[] props = new String[3];
    props[0] = tgtInstance.getHost();
    props[1] = tgtInstance.getProperty("Port");
    try
    {
      // The host argument does not affect the result; getServiceName looks up the database again
      // itself.
      serviceName = getServiceName(tgtInstance.getHost());
    }
    catch (TargetException e)
    {
      s_log.severe("Exception occured while fetching target instasnce object." + e.getMessage(), e);
    }
    catch (SQLException e)
    {
      s_log.severe("Exception occured while fetching domain name." + e.getMessage(), e);
    }

    props[2] = serviceName;

    //connect by service name instead of SID
    connDescTemplate = connDescTemplate.replaceAll("SID", "SERVICE_NAME");
    // Example: host dbhost, Port 1521 and service sales.corp give
    // (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=dbhost)(PORT=1521)))(CONNECT_DATA=(SERVICE_NAME=sales.corp))).
    // A missing Port property is formatted as the text null.
    m_connectString = MessageFormat.format(connDescTemplate, props);
  }

  private void setSIConnectStringUsingSDKApi(TargetInstance tgtInstance)
  {
    try
    {
      EMSecurityContext.getSecurityContext();
      Connection reposConn = EMSecurityContext.getConnection();
      // On failure m_connectString keeps its previous value, which is null on the first run.
      m_connectString = DBConnectionUtil.getConnectDescriptorOMS(tgtInstance.getName(), tgtInstance.getType(), reposConn);

    }
    catch (SQLException | InvalidArgumentException e)
    {
      s_log.severe("Exception occured while querying EM Repository." + e.getMessage(), e);
    }
  }

  /**
   * Returns the service target's SERVICE_NAME, with ".domain" appended when the database's
   * db_domain is non-empty. For example, sales with domain corp gives sales.corp. TargetException
   * and SQLException propagate to the caller.
   */
  private String getServiceName(String host) throws TargetException, SQLException
  {
    EMConnection conn = null;
    String serviceName = null;
    try
    {
      TargetInstance svcInst = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
      serviceName = svcInst.getProperty("SERVICE_NAME");
      // Runs the repository lookup again to find the database whose db_domain should be read.
      TargetInstance tgtInstance = getDbTgt();
      // Opens a connection to the monitored database using monitoring credentials, and the finally
      // block closes it. If getTargetDBConnection returns null, the domain lookup is skipped.
      conn = getTargetDBConnection(tgtInstance.getName(), tgtInstance.getType());
      String domainName = conn != null ? fetchDomainNameForHost(conn) : null;
      if (domainName != null && !domainName.isEmpty())
        serviceName = serviceName + "." + domainName;
    }
    finally
    {    	
      JDBCUtil.close(conn);
    }
    return serviceName;
  }
  
  /**
   * For a database version later than 11.2.0.0.0, the descriptor uses the cluster's SCAN name and
   * port. For older versions it lists every cluster_contains member with load balancing and
   * failover. With no version, or with no SCAN details, m_connectString is not set.
   */
  private void setRACConnectString(String targetName, String targetType) throws TargetException, SQLException, EntityException
  {  
    String CONNECT_STRING_TEMPLATE 	= "(DESCRIPTION=" + "(ADDRESS_LIST=" + "(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1}))" + ")(CONNECT_DATA=(SERVICE_NAME={2})))";
    String DESC_STRING 				= "(DESCRIPTION=(LOAD_BALANCE=on)(FAILOVER=ON)(ADDRESS_LIST=";
    String ADDR_STRING 				= "(ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1}))";            
    String CONN_DATA 				= ")(CONNECT_DATA=(SERVICE_NAME={0})))";
       
    TargetInstance tgtInstance = TargetManager.getInstance()
    		                    .getTargetInstance(targetName, targetType);
    
    String version = tgtInstance.getProperty("DBVersion");  
    
    ManageableEntity me = new ManageableEntity(targetType,targetName);
    // The associations are fetched before the version check, although only the older-version
    // branch reads them.
    List<AssocInstance> assocs = EntityManager.instance()
    							.getAssociations(EMSecurityContext.getConnection(),
    									me, "cluster_contains");
    
    String serviceName = getServiceName(tgtInstance.getHost());
    
    
    String BASE_VERSION = "11.2.0.0.0"; 
    
    if(version != null && !version.isEmpty())
    {
    	OiiiVersion baseVersion = new OiiiVersion(BASE_VERSION);
    	OiiiVersion tgtVersion = new OiiiVersion(version);
	    
	    // newer versions connect through the SCAN listener, older ones list every instance
	    if(tgtVersion.laterThan(baseVersion))
	    {
	    	Map <String,String> scanDetails = getScanDetails(targetName);
	    	if(scanDetails != null && !scanDetails.isEmpty())
	    	{
		    	String scanName = scanDetails.get("SCANNAME");
		    	String scanPort = scanDetails.get("SCANPORT");
		    	// Example: SCANNAME scan1, SCANPORT 1521 and service sales give
		    	// (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=scan1)(PORT=1521)))(CONNECT_DATA=(SERVICE_NAME=sales))).
		    	m_connectString = MessageFormat.format(CONNECT_STRING_TEMPLATE, 
		    			new String[] {scanName,scanPort,serviceName});
	    	}
	    }
	    else
	    {
	    	StringBuffer tgtConnString = new StringBuffer();

		    tgtConnString.append(DESC_STRING);
		    
		    for (AssocInstance assoc : assocs) 
		    {
				ManageableEntity child = assoc.getDestination();
				TargetInstance tgtchildInstance = TargetManager.getInstance().getTargetInstance(child.getName(), child.getType());			
				String machineName = tgtchildInstance.getProperty("MachineName");
				String port = tgtchildInstance.getProperty("Port");
				
				// Adds one address per member, built from its MachineName and Port properties, for
				// example (ADDRESS=(PROTOCOL=tcp)(HOST=node1)(PORT=1521)).
				tgtConnString.append(MessageFormat.format(ADDR_STRING, new String[] {machineName,port}));		
		    	
			}
		    
		    // The leading ")" of CONN_DATA closes the ADDRESS_LIST opened in DESC_STRING.
		    tgtConnString.append(MessageFormat.format(CONN_DATA, new String[] {serviceName}));
		    
		    m_connectString = tgtConnString.toString();
		    
	    }
    }
  } 
  
  private Map <String,String> getScanDetails(String targetName) throws SQLException
  {
	  	
	 // Property names are upper-cased in the query, so the map keys SCANNAME and SCANPORT match
	 // however the names are stored. The single bind is the RAC database name.
	 String GET_SCAN_DETAILS = "  SELECT "
				+ "      mt.target_name target_name, "
				+ "     UPPER(prop.property_name) property_name, "
				+ "     prop.property_value   property_value"
				+ "    FROM "
				+ "      GC_ASSOC_INSTANCES ga, "
				+ "      MGMT$TARGET rac_tgt, "
				+ "      MGMT$TARGET mt, "
				+ "      MGMT$TARGET_PROPERTIES prop "
				+ "   WHERE "
				+ "      rac_tgt.target_name=? "
				+ "     AND rac_tgt.target_type='rac_database' "
				+ "     AND rac_tgt.target_guid=ga.source_me_guid "
				+ "     AND ga.assoc_type='runs_on_cluster' "
				+ "     AND ga.dest_me_guid=mt.target_guid "
				+ "     AND mt.target_name=prop.target_name "
				+ "     AND mt.target_type=prop.target_type "
				+ "     AND UPPER(PROPERTY_NAME) IN('SCANNAME','SCANPORT')";
			
		 // This connection is not closed here; the finally block closes only the statement and the
		 // result set.
		 Connection  conn  =  EMSecurityContext.getConnection();	  
		 PreparedStatement pstmt = null;
		 // Stays null when the connection is null or closed. It is an empty map when no rows
		 // match.
		 Map<String, String> scanMap = null;
		 ResultSet rs = null;
		 try
		 {
			if (conn != null && !conn.isClosed())
			{
				pstmt = conn.prepareStatement(GET_SCAN_DETAILS);
				pstmt.setString(1, targetName);
				rs = pstmt.executeQuery();
				scanMap = new HashMap<String,String>();
										
				while (rs.next())
				{
					String propName = rs.getString("property_name");
					String propValue = rs.getString("property_value");
					if(propName != null && !propName.isEmpty())
					{
						// If a property name appears more than once, the last row's value replaces
						// the earlier ones.
						scanMap.put(propName, propValue);
					}
				}
			}
		 }
		 finally
		 {
			JDBCUtil.close(pstmt, rs);
		 }
	  
	  return scanMap;
  }
  
  
  /**
 * Fetch the db_domain parameter of the database behind the given connection
 * 
 * @param conn
 * @return The domain name, or null if none is set.
 */
	public String fetchDomainNameForHost(Connection conn) throws SQLException
	{
		String domainName = null;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			pstmt = conn.prepareStatement(getDomainName);
			pstmt.clearParameters();
			rs = pstmt.executeQuery();
			
			while (rs.next())
			{
				// If several rows came back, the last value would win. The result is null when
				// there is no row or the value column is NULL.
				domainName = rs.getString("value");
			}
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return domainName;
	}
	
	  private EMConnection getTargetDBConnection(String dbtarget, String dbtype)
	  {
	    EMConnection reposConn = null;
	    EMConnection targetConn = null;
	    try
	    {
	      EMSecurityContext.getSecurityContext();
	      reposConn = (EMConnection) EMSecurityContext.getConnection();
	      
	      // Without a repository connection there is no way to read credentials, so no target
	      // connection is attempted.
	      if (reposConn == null)	      	 { return null; }
	      
	      // Get monitoring credentials for target.
	      EMCredentialService service = EMSecurityContext.getCredentialService();
	      EMCredential creds = service.getMonitoringCredential(
	    		  reposConn, dbtarget, dbtype, "DBCredsMonitoring");
	 
	      // The TNS address is checked only for non-null; a target connection is opened only when
	      // both it and the connection service exist.
	      String connectString = 
	    		  CredsUtil.getTNSAddr(reposConn, dbtarget, dbtype);      
	      ServletContext context = AdfUtil.servletContext();
	      ConnectionService connSrv = (ConnectionService) ServiceUtil
	          .getService(context, ConnectionService.class.getName());
	      if (connSrv != null &&  connectString != null)
	      {
	        Connection connection = null;
	        targetConn = (EMConnection)DBConnectionUtil.getConnection(
	        		dbtarget,dbtype, creds, reposConn);
	        // The monitoring connection is not used, so it is closed again unless it is targetConn
	        // itself; only targetConn is returned.
	        connection = DBConnectionUtil.getMonitoringConnection(
	        		dbtarget, dbtype, targetConn);	     
	        if (connection != null && connection != targetConn)
	        	connection.close();
	      }

	    }
	    catch (Exception e)
	    {
	      // Any failure is logged, and whatever targetConn holds at that moment is returned,
	      // usually null.
	      s_log.severe("Error in getTargetDBCpnnection " + e.toString(), e);
	    }

	    // The caller owns the returned connection and must close it, as getServiceName does in its
	    // finally block.
	    return targetConn;
	  }
  /**
   * Null until doWork finds the related database.
   */
  public String getDbVersion()
  {
    return m_dbVersion;
  }

}
