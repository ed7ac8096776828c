/*
 * Builds the data for an I/O server target's home-page summary region and its serviced-clients
 * table from the repository. After construction, getData takes a connection from EMObject and runs
 * the initializers in a fixed order: a PL/SQL call that returns a site-map struct, then separate
 * SQL lookups for the Oracle home, cluster, ASM cluster, version and connected databases. Each
 * step stores its results through the public setters, and the page reads them back through the
 * getters. Each step catches and logs its own failures, so a failed lookup leaves its fields at
 * their defaults and the later steps still run.
 */
package oracle.sysman.db.ioserver.model.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.db.ioserver.model.IoServerUtil;
import oracle.sysman.db.ioserver.model.client.ClientModel;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Most display fields start as empty strings, so a lookup that finds no row leaves a blank value
 * rather than null; m_version, m_availPct and m_status have no initializer and stay null until
 * they are set.
 */
public class IoServerHomeSummaryRegionModel extends EMObject  {

  // Data displayed on page
  public String    m_upSince = "";
  public String    m_availability = "";
  public String    m_cluster = "";
  public String    m_host = "";
  public String    m_oracleHome = "";
  public String    m_clusterASM = "";
  public String    m_cardinality = "";
  public String    m_version;


  //From initialize summary
  private String    m_targetName = "";
  private String    m_targetType = "";

  public Double    m_availPct;
  public String    m_hostName = "";
  public String    m_instanceName = "";
  public String    m_status;
  public String    m_instanceVersion = "";

  // OSM_SITEMAP_Packed Pack Structure define
  static final int IOS_TYPE_DISPLAY_NAME          = 0;
  static final int IOS_LAST_UPDATED_TIME          = 1;
  static final int IOS_CURRENT_STATUS             = 2; 
  static final int IOS_AVAIL_PCT                  = 3;
  static final int IOS_START_TIMESTAMP 		      = 4;
  static final int IOS_INSTANCE_NAME              = 5;
  static final int IOS_INSTANCE_STARTTIME         = 6;
  static final int IOS_INSTANCE_STARTSTR          = 7;
  static final int IOS_INSTANCE_VERSION           = 8;
  static final int IOS_ALERTLOG_TIMESTAMP         = 9;
  static final int IOS_ALERTLOG_SEVERITY          = 10;
  static final int IOS_HOST_NAME                  = 11;
  static final int IOS_TARGET_GUID                = 12;
  static final int IOS_META_VER                   = 13;
  static final int IOS_CAT_PROP_1                 = 14;
  static final int IOS_CAT_PROP_2                 = 15;
  static final int IOS_CAT_PROP_3                 = 16;
  static final int IOS_CAT_PROP_4                 = 17;
  static final int IOS_CAT_PROP_5                 = 18;
  /**
   * Exact number of attributes the struct must have; any other count makes initializeSummary skip
   * the whole struct.
   */
  static final int IOS_ATTRIBUTES_LENGTH          = 19;

  static final int SERVICED_CLIENTS_ATTRIBUTES_LENGTH = 11;

  private static int NUM_UNAVAILABLE = -1;

  private static final Logger     m_log = Logger
      .getLogger(IoServerHomeSummaryRegionModel.class);

  private String m_instanceStartTimeStr;
  private String m_instanceStartStr;
  /**
   * Raw start timestamp from the struct; m_instanceStartTimeStr holds the same instant formatted
   * for the page locale, and m_instanceStartStr holds the struct's own string form.
   */
  private Timestamp m_instanceStartTime;
  /**
   * Starts as the shared immutable empty list; getServicedClients swaps in an ArrayList before
   * adding, because adding to Collections.emptyList() throws UnsupportedOperationException.
   */
  private List<ClientModel> m_clientData = Collections.emptyList();

  
  
  /**
   * Calls emd_osm.getOsmSiteMapInfo with the target name and type, reads the returned struct's
   * attribute array and hands it to initializeGeneral. Any failure, including a null connection or
   * a wrong attribute count, is logged, and the fields keep their previous values.
   */
  public void initializeSummary(Connection con) {

    String sTarget = getTargetName();
    String sType = getTargetType();

    OracleCallableStatement stmt = null;

    try {
      // A null connection is turned into an SQLException so that it follows the same
      // log-and-return path as a database error.
      if (con == null) {
        throw new SQLException();
      }
      String getServicedOfsInfo = 
        "begin " + "emd_osm.getOsmSiteMapInfo(?,?,?); end;";
      
      stmt = (OracleCallableStatement) con.prepareCall(getServicedOfsInfo);
      stmt.setString(1, sTarget);
      stmt.setString(2, sType);
      // The out parameter is registered under its named SQL object type so that getSTRUCT can
      // return it as a STRUCT.
      stmt.registerOutParameter(3, OracleTypes.STRUCT,
                "SMP_EMD_OSMSITEMAP_OBJ");
      stmt.execute();

      STRUCT osmSiteMapObject = (STRUCT) stmt.getSTRUCT(3);
 
      Object iosAttributes[] = osmSiteMapObject.getAttributes();

      // A struct with more or fewer than 19 attributes would shift every IOS_ index, so it is
      // rejected; the RuntimeException lands in the generic catch below and is only logged.
      if (iosAttributes.length != IOS_ATTRIBUTES_LENGTH) {
    	  throw new RuntimeException("Error: incorrect number of attribute s for ioserver");
      } else {
    	  initializeGeneral(iosAttributes, con);
      }        
      
    } catch (SQLException e) {
     m_log.severe(
      "IOServer Summary Region : Failed to initalize object : ", e);
    } catch (Exception e) {
      m_log.severe("IOServer Summary Region :Failed to initalize object:", e);
    } finally {
      try {
        // Only the statement is closed; the connection stays open because getData reuses it for
        // the queries that follow.
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        m_log.severe("IOServer Summary Region : Unable to close connecti on:", e);
      }
    } 
  }
  
  /**
   * Walks the attribute array by position, skips null entries, and copies the positions named in
   * the switch into fields. Each attribute has its own try block, so a bad value at one position
   * does not stop the positions after it.
   */
  private void initializeGeneral(Object[] iosAttributes, Connection conn) {
	  String value = new String();
	  
	  for (int i = 0; i < iosAttributes.length; i++) {
		if (iosAttributes[i] != null){  
			try {
				  // Every non-null attribute is turned into a string first, even one the switch
				  // ignores; the start-time case reads the raw object instead.
				  value = iosAttributes[i].toString();
				  switch (i)  {
				  	case (IOS_INSTANCE_STARTTIME):
				  		try {
				  			// If this attribute is not a Timestamp, the cast throws and the catch
				  			// below logs it, leaving both start-time fields unchanged.
				  			m_instanceStartTime = (Timestamp) iosAttributes[i];
	                // Format the instance startup time
				  			Calendar cal = new GregorianCalendar(getLocale());
						
				  			try {
				  				Date aDate = new Date(m_instanceStartTime.getTime());
				  				cal.setTime(aDate);
				  				// Formats the date and the time in MEDIUM style using the model's
				  				// locale, so the text follows the viewer's language conventions.
				  				DateFormat nlsFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				  						DateFormat.MEDIUM, getLocale());
							
				  				m_instanceStartTimeStr = nlsFormat.format(cal.getTime());	
				  			} catch (Exception e) {
				  				m_log.severe("Error occured while formatting instance start time string: " + e, new Object[0]);	
				  			}
				  		} catch (Exception ex) {
				  			// Ignore: leave value undefined.
				  			m_log.severe("Error occured while formatting instance start time: " + ex, new Object[0]);
				  		}
				 		break;
				 	case (IOS_INSTANCE_STARTSTR):
				 		setInstanceStartStr(value);
				 		break;
				 	case (IOS_INSTANCE_NAME):
				 		setInstanceName(value);
				 		break;		 	
              case (IOS_INSTANCE_VERSION):
                setInstanceVersion(value);
                break;
  			   case (IOS_HOST_NAME):
              // The struct's host name is stored in m_host, the field behind getHost, not in
              // m_hostName.
              setHost(value);
              break;             
              case (IOS_AVAIL_PCT):
                 if (value != null) {
                     // The string form is parsed, so an attribute that reads "98.5" becomes 98.5;
                     // a non-numeric string throws NumberFormatException, which the catch below
                     // logs, leaving m_availPct unchanged.
                     setAvailPct(Double.parseDouble(value));
                 }
                 break;             
				  	default:
				  		break;
				  }
			}
			catch (Exception e) {
				m_log.severe("IOServer Summary Region : initializeGeneral:", e);
			}
		}		  	
	}
  }

  /**
   * Runs once after the container constructs the object. Every initializer shares one connection
   * from getConnection, and a failure to get the connection goes to the catch below, skipping all
   * of them.
   */
  @PostConstruct
  public void getData() {
   try {
     Connection conn = getConnection();                         
     initializeSummary(conn);
     initializeOracleHome(conn);
     initializeCluster(conn);
     initializeClusterASM(conn);
     // Runs after initializeSummary, so a version found in GC$GLOBAL_TARGET_PROPERTIES replaces
     // the version taken from the struct; if no row is found, the struct's value stays.
     initializeInstanceVersion(conn);
     getServicedClients(conn);              
   } catch (Exception e) {
     m_log.severe("IOServer Summary Region : getData:", e);
   }
  }
  
  /**
   * Finds the cluster that contains the host this target runs on. The query matches e1 to the
   * target, e2 to the entity whose name equals e1's host_name, and e3 to the source of a
   * 'cluster_contains' association whose destination is that host.
   */
  private void initializeCluster(Connection con) {
	  
  	String sql = "select e3.entity_name " + 
        "from gc_manageable_entities e1,  " +
  		"  gc_manageable_entities e2, gc_assoc_instances a, gc_manageable_entities e3 " +   
  		"  where e1. entity_name = ? " +
  	    "   and e1.entity_type = ? " +
        "   and e2.entity_name = e1.host_name " +
  		"   and a.dest_me_guid = e2.entity_guid " +
  		"   and a.assoc_type='cluster_contains' " +
        "   and a.source_me_guid = e3.entity_guid ";

  	PreparedStatement stmt = null;
  	ResultSet result = null;
  	
  	try {
  	    stmt = con.prepareCall(sql);
  	    stmt.setString(1, getTargetName());
  	    stmt.setString(2, getTargetType());
  	    result = stmt.executeQuery();

  	    // Only the first row is used, so if several clusters match, the database's row order
  	    // decides which one is shown.
  	    if (result.next()) {
  	      setCluster(result.getString(1));		  	  
  	    }
  	} catch (SQLException e) {
  		m_log.severe("IOServer Summary Region : getCluster:", e);
  	} catch (Exception e) {
  		m_log.severe("IOServer Summary Region : getCluster:", e);
  	} finally {
  	    JDBCUtil.close(stmt, result);
  	}	  	
   }
  
  
  /**
   * Looks up the version recorded for this target, filtering only on the name with the type fixed
   * to 'osm_ioserver' rather than taken from getTargetType.
   */
  private void initializeInstanceVersion(Connection con) 
  {

   	String sql = "select target_version "+
                 "from GC$GLOBAL_TARGET_PROPERTIES where target_type = 'osm_ioserver' "+ 
                 " and target_name = ? ";
   		
   	PreparedStatement stmt = null;
   	ResultSet result = null;
   	  	

    try
    {
       stmt = con.prepareCall(sql);
       stmt.setString(1, getTargetName());
       result = stmt.executeQuery();
      
      if (result.next()) 
      {
        setInstanceVersion(result.getString(1));
      }
    } 
    catch (SQLException e) 
    {
      m_log.severe("IOServer Summary Region : initializeVersion:", e);
    } 
    catch (Exception e) 
    {
      m_log.severe("IOServer Summary Region : initializeVersion:", e);
    } finally {
      JDBCUtil.close(stmt, result);
    }	  	
  }
  
  
  /**
   * Finds the 'osm_cluster' entity that contains an 'osm_instance' which is linked by an
   * 'exposed_by' association to this I/O server. The lookup takes two association hops, and only
   * the first matching cluster name is kept.
   */
  private void initializeClusterASM(Connection con)
  {
	 	
   	String sql = "select e1.entity_name "+
                 "from gc_manageable_entities e1 "+ 
                 "  , gc_assoc_instances a1 "+
                 ", gc_manageable_entities e2 "+
                 ", gc_assoc_instances a2 "+
                 ", gc_manageable_entities e3 " +
                 "where e1.entity_type = 'osm_cluster' "+
                 "and a1.source_me_guid = e1.entity_guid "+
                 "and a1.assoc_type = 'cluster_contains' "+
                 "and a1.dest_me_guid =  e2.entity_guid " +
                 " and e2.entity_type = 'osm_instance' "+
                 "and a2.source_me_guid = e2.entity_guid "+
                 "and a2.assoc_type = 'exposed_by' "+
                 "and e3.entity_type = 'osm_ioserver' "+
                 "and e3.entity_name = ? "+
                 "and a2.dest_me_guid = e3.entity_guid ";  
   		
   	PreparedStatement stmt = null;
   	ResultSet result = null;
   	  	

     try {
      stmt = con.prepareCall(sql);
      stmt.setString(1, getTargetName());
      result = stmt.executeQuery();
      
      if (result.next()) {
        setClusterASM(result.getString(1));
      }
    } catch (SQLException e) {
      m_log.severe("IOServer Summary Region : getClusterASM:", e);
    } catch (Exception e) {
      m_log.severe("IOServer Summary Region : getClusterASM:", e);
    } finally {
      JDBCUtil.close(stmt, result);
    }	  	
  }
 
  
  /**
   * Reads the 'OracleHome' property of the target; the display-name columns also come back, but
   * only column 1 is read.
   */
  private void initializeOracleHome(Connection con) {
    
    String sql = " select p.property_value, t.DISPLAY_NAME, t.TYPE_DISPLAY_NAME " +
        " from mgmt_target_properties p, mgmt_targets t " +
        " where t.target_name=? and t.target_type=? and " +
        "  t.target_guid = p.target_guid and p.property_name='OracleHome' ";
    
 PreparedStatement stmt = null;
 ResultSet result = null;
 
 try {
     stmt = con.prepareCall(sql);
     stmt.setString(1, getTargetName());
     stmt.setString(2, getTargetType());
     result = stmt.executeQuery();
     
     if (result.next()) {
       setOracleHome(result.getString(1));
     }
   } catch (SQLException e) {
     m_log.severe("IOServer Summary Region : getOracleHome:", e);
   } catch (Exception e) {
     m_log.severe("IOServer Summary Region : getOracleHome:", e);
   } finally {
     JDBCUtil.close(stmt, result);
   }
  } 
 
  /**
   * Fills m_clientData with one ClientModel per database that has a 'connects_through' association
   * to this I/O server. The query joins each database to a host entity through any association and
   * to its current availability row. A database that lacks either is left out, and one that has
   * several host rows appears once per host.
   */
  public void getServicedClients(Connection con) {
	  
   	String sql = "select   src1.entity_name source  " +
               " ,  decode(src1.entity_type, 'oracle_database' , 'Database' , '' , 'N/A'  ) client_type " +
               " ,avail.current_status status " +  
               " ,   dest1.entity_name destination "+
               " , host.entity_name host "+                   
               " from  gc_assoc_instances a1 "+
               ", gc_manageable_entities src1 "+  
               ", gc_manageable_entities dest1 " +
               ",gc_assoc_instances a2 "+
               ", gc_manageable_entities host " +
               ", mgmt_current_availability avail " +
               "where a1.assoc_type = 'connects_through' "+
               "and src1.entity_guid = a1.source_me_guid " +
               "and dest1.entity_guid = a1.dest_me_guid "+
               "and dest1.entity_type = 'osm_ioserver' "+
               "and dest1.entity_name = ? " +
               "and src1.entity_type ='oracle_database' " +
               "and src1.entity_guid = a2.source_me_guid "+
               "and host.entity_guid = a2.dest_me_guid " +
               " and host.entity_type = 'host' " +
               "and src1.entity_guid = avail.target_guid ";
   		
   	PreparedStatement stmt = null;
   	ResultSet result = null;
   	ClientModel client = null;
   	  	
   	Map <String, Integer> alertCount = null;
   	String clientName = "";
   	
  	// A non-empty list is kept, so calling this again adds rows after the ones already present.
  	if (m_clientData.isEmpty()) { 
    		m_clientData = new ArrayList<ClientModel>();
   	}
   		
     try {
      stmt = con.prepareCall(sql);
      stmt.setString(1, getTargetName());
      result = stmt.executeQuery();
      
      while (result.next()) {
     	client = new ClientModel();
     	clientName = result.getString(1);
     	
     	client.setInstanceName(clientName);
     	client.setClientType(result.getString(2));
     	// The status column is read as an int; client_type is always 'Database' here because the
     	// WHERE clause admits only 'oracle_database' sources. The destination and host columns are
     	// not read.
     	client.setStatus(result.getInt(3));
     	
      // Alert counts for each database come from IoServerUtil on the same connection, as a map
      // from string keys to counts.
      alertCount = IoServerUtil.getClientAlertTypeCount(clientName, "oracle_database", con);
      client.setAlertCount(alertCount);
          		
      m_clientData.add(client);
      }
    } catch (SQLException e) {
      m_log.severe("IOServer Serviced Clients Region : getServicedClients :", e);
    } catch (Exception e) {
      m_log.severe("IOServer Serviced Clients Region : getServicedClients :", e);
    } finally {
      JDBCUtil.close(stmt, result);
    }	  	
  }
  
  
  /**
   * Only delegates to EMObject.reset; this class's own fields are not cleared here.
   */
  @Override
  public void reset() {
    super.reset();
  }

  /**
   * @return Returns the m_upSince.
   */
  public String getUpSince() {
    return m_upSince;
  }

  /**
   * @return Returns the m_availability.
   */
  public String getAvailability() {
    return m_availability;
  }

  /**
   * @return Returns the m_cluster.
   */
  public String getCluster() {
    return m_cluster;
  }

  /**
   * @return Returns the m_host.
   */
  public String getHost() {
    return m_host;
  }

  /**
   * @return Returns the m_clusterASM.
   */
  public String getClusterASM() {
    return m_clusterASM;
  }

  
  /**
   * @return Returns the m_oracleHome.
   */
  public String getOracleHome() {
    return m_oracleHome;
  }


  /**
   * @return Returns the m_cardinality.
   */
  public String getCardinality() {
    return m_cardinality;
  }

  /**
   * @return Returns the m_version.
   */
  public String getVersion() {
    return m_version;
  }
  
  /**
   * @return Returns the m_availPct.
   */
  public Double getAvailPct() {
    return m_availPct;
  }
  
  /**
   * @return Returns the m_hostName.
   */
  public String getHostName() {
    return m_hostName;
  }
  
  /**
   * @return Returns the m_instanceName.
   */
  public String getInstanceName() {
    return m_instanceName;
  }

  /**
   * @return Returns the m_status.
   */
  public String getStatus() {
    return m_status;
  }

  public void setUpSince(String m_upSince) {
    this.m_upSince = m_upSince;
  }

  public void setAvailability(String m_Availability) {
    this.m_availability = m_Availability;
  }

  public void setCluster(String m_Cluster) {
    this.m_cluster = m_Cluster;
  }

  public void setHost(String host) {
    this.m_host = host;
  }

  public void setClusterASM(String m_clusterAlerts) {
    this.m_clusterASM = m_clusterAlerts;
  }

  public void setOracleHome(String m_oracleHome) {
    this.m_oracleHome = m_oracleHome;
  }


  public void setCardinality(String cardinality) {
    this.m_cardinality = cardinality;
  }

  public void setVersion(String version) {
    this.m_version = version;
  }
  
  public void setAvailPct(Double availPct) {
    this.m_availPct = availPct;
  }

  public void setHostName(String hostName) {
    this.m_hostName = hostName;
  }
  
  public void setInstanceName(String name) {
    this.m_instanceName = name;
  }

  public void setStatus(String status) {
    this.m_status = status;
  }
  
  public void setInstanceVersion(String s) 
  {
	     m_instanceVersion = s;
  }
  
  public String getInstanceVersion() 
  {
         return m_instanceVersion;
  }
  
  public void setInstanceStartTimeStr(String str){
	  m_instanceStartTimeStr = str;
  }
  
  public String getInstanceStartTimeStr(){
	  // Stays null until initializeGeneral formats a Timestamp from the struct or a caller sets
	  // it.
	  return m_instanceStartTimeStr;
  }
  
  public void setInstanceStartStr(String str) {
	  m_instanceStartStr = str;
  }
  
  public String getInstanceStartStr(){
	  return m_instanceStartStr;
  }
  
  public void setInstanceStartTime(Timestamp ts){
	  m_instanceStartTime = ts;
  }
  
  public Timestamp getInstanceStartTime(){
	  return m_instanceStartTime;
  }
  
  /**
   * Returns the list the model holds itself, so a caller that changes it changes the model's data.
   */
  public List<ClientModel> getClientData()
  {
	  return m_clientData;
  }
}
