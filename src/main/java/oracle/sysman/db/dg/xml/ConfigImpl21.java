/*
 * Reads and changes a broker configuration over a JDBC connection, mostly by querying the
 * V$DG_BROKER_* and V$FS_FAILOVER_OBSERVERS views and by calling named DBMS_DRS functions through
 * DGUtil helpers. createConfigObject builds a ConfigInfo holding one DBInfo per broker member from
 * several queries run in a fixed order, adds RAC instance details from a management repository
 * connection, and then passes the result to updateRACMembersFromEMRepos. Most changing operations
 * follow one pattern: build a parameter list, run a DBMS_DRS function, and on a nonzero return
 * code look up the message text and throw VxxStandbyException. SQLExceptions are rethrown as
 * VxxStandbyException with the same code and message. Operations that return XML, such as
 * switchover, reinstate or status summaries, parse it with StandbyXMLReader into a TableInfo. The
 * connection oconn and the bundle m_DGBundle are set through the superclass constructor and used
 * by most methods; a few methods take their own connection instead.
 */
package oracle.sysman.db.dg.xml;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.dg.util.EnumInfo;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.PropertyInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.EmoJDBCUtil;

import org.xml.sax.SAXException;

/**
 * Extends ConfigImpl12 and overrides how the configuration is read and changed so that every call
 * goes through broker views and DBMS_DRS. Members not defined here, such as oconn, m_DGBundle,
 * is23c, getXMLDoc and updateRACMembersFromEMRepos, come from the superclass, and the observe-only
 * branch of updateAfoMode still falls back to the superclass on releases older than 23c.
 */
public class ConfigImpl21 extends ConfigImpl12
{
  /**
   * These three mode strings are written by createConfigObject when it turns the numeric
   * FastStartFailoverMode value into text, and they are matched case-insensitively again in
   * updateAfoMode, so the same spellings must be used on both paths.
   */
  private static final String DISABLED = "DISABLED";
  private static final String ENABLED = "ENABLED";
  private static final String ENABLED_OBSERVE_ONLY = "ENABLED_OBSERVE_ONLY";
  
  /**
   * Compared with the dataguard_role column, not with property_type: rows whose role equals this
   * text describe the configuration itself, and every other role value is treated as a member.
   */
  private static final String PROPERTY_TYPE_CONFIGURATION = "CONFIGURATION";
  
  /**
   * Property names are matched by a String switch, so the comparison is exact and case-sensitive;
   * a property spelled differently in the view is ignored.
   */
  private static final String CONFIGURATION_NAME = "Configuration_Name";
  private static final String PROTECTION_MODE = "OVERALL_PROTECTION_MODE";
  private static final String FSFO_MODE = "FastStartFailoverMode";
  private static final String FSFO_TARGET = "FastStartFailoverTarget";
  
  /**
   * Member-level property names; each row with one of these names fills the matching field of that
   * member's DBInfo, and rows with any other name are skipped.
   */
  private static final String CONNECT_DESCRIPTOR = "DGConnectIdentifier";
  private static final String DB_UNIQUE_NAME = "DB_Unique_Name";
  private static final String DB_DISPLAY_NAME = "DbDisplayName";
  private static final String CLUSTER_NAME = "ClusterName";
  private static final String CLUSTER_DATABASE = "ClusterDatabase";
  private static final String CLUSTERWARE_MANAGED = "ClusterwareManaged"; 

  /**
   * The two GUI properties and the member copy of the failover targets are kept only from rows
   * that belong to the primary member.
   */
  private static final String GUI_PROPERTY_2 = "GUIProperty2";
  private static final String GUI_PROPERTY_3 = "GUIProperty3";
  /**
   * Passed as property names to DGUtil.getDbMonitorProperty to build the single instance entry of
   * a non-RAC member.
   */
  private static final String HOST_NAME = "HostName";
  private static final String INSTANCE_NAME = "InstanceName";
  /**
   * Public role strings matched exactly against dataguard_role when a member is first seen; any
   * role not listed here, PRIMARY included, is stored unchanged as the standby type.
   */
  public static final String PHYSICAL_STANDBY = "PHYSICAL STANDBY";
  public static final String LOGICAL_STANDBY ="LOGICAL STANDBY";
  public static final String SNAPSHOT_STANDBY="SNAPSHOT STANDBY";
  public static final String FAR_SYNC_INSTANCE = "FAR SYNC INSTANCE";
  public static final String RECOVERY_APPLIANCE = "RECOVERY APPLIANCE";
  public static final String PRIMARY = "PRIMARY";
  /**
   * When reading SidName fails with this exception id, createConfigObject keeps the member without
   * a SID instead of failing the whole read; any other id is rethrown.
   */
  public static final int CANNOT_REACH_MEMBER_ERROR_CODE = 16625;

    
  // Maps the numeric protection mode to its DBMS_DRS name.
  private static final Hashtable<String, String> m_revModeMap = new Hashtable<String, String>();
  /**
   * Filled once when the class loads; updateProtectionMode only reads it, and the only keys are
   * "1", "2" and "3".
   */
  static 
  {
    m_revModeMap.put("3", "MaxPerformance");
    m_revModeMap.put("2", "MaxAvailability");
    m_revModeMap.put("1", "MaxProtection");
  }
  /**
   * Passes the connection and the message bundle to ConfigImpl12, which keeps them as the oconn
   * and m_DGBundle used by nearly every method here.
   */
  public ConfigImpl21(OracleConnection oconn, ResourceBundle bundle)
  {
    super(oconn, bundle);
  }  // ConfigImpl21
      
  /**
   * Builds the configuration snapshot in stages on oconn: broker property rows create the
   * ConfigInfo and one DBInfo per member; DBMS_DRS gives the configuration status, state and
   * enabled flag; V$DG_BROKER_CONFIG adds redo source and enabled per member;
   * V$FS_FAILOVER_OBSERVERS adds the observers; monitor properties add member status and non-RAC
   * instances; and the repository adds RAC instances and cluster names. Later stages read flags
   * set by earlier ones, such as RAC from the property rows, so the order must be kept.
   */
  @Override
  public ConfigInfo createConfigObject() throws VxxStandbyException
  {
    Map<String, Vector> rowMap = new HashMap<String, Vector>();
    PreparedStatement pstmt = null;
    OraclePreparedStatement pstmt2 = null;
    OraclePreparedStatement pstmt3 = null;
    ResultSet rset = null;
    ResultSet rset2 = null;
    ResultSet rset3 = null;
    ResultSet rset4 = null;
    ResultSet rset5 = null;
    ResultSet rset6 = null;
    Statement stmt = null;
    Statement stmt3 = null;
    Statement stmt5 = null;
    Connection repconn = null;
    
    // Stays true until the first property row is read; if the query returns nothing it remains
    // true and the method throws the "does not exist" exception after the first query.
    boolean isNonBrokerConfig = true;
    
    ConfigInfo configInfo = null;
    
    String member, dgrole, property, value, value_type;
    EnumInfo[] dbEnum = null;

    // One DBInfo per member name even though a member appears on many rows, one row per property;
    // membersAdded mirrors the map's keys and is what the loop checks before creating a new entry.
    HashMap<String, DBInfo> membersAddedMap = new HashMap<String, DBInfo> ();
    HashSet<String> membersAdded = new HashSet<String> ();

    DBInfo dbInfo = null;
    
    try 
    {
      // Each row is one (member, property, value) triple limited to configurable properties, and
      // there is no ORDER BY, so the code cannot rely on rows arriving in any particular order.
      String GET_BROKER_PROPERTIES_SQL = "select member, dataguard_role, property, property_type, value, value_type, con_id from V$DG_BROKER_PROPERTY_INT WHERE PROPERTY_TYPE='CONFIGURABLE'";

      pstmt = oconn.prepareStatement(GET_BROKER_PROPERTIES_SQL);
      
      rset = pstmt.executeQuery();
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.createConfigObject(): extracted ResultSet for getting broker properties");
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: Got data from DG_BROKER_PROPERTY_INT");
      
      while (rset.next()) 
      {
        
        // ConfigInfo is created lazily on the first row, so an empty result leaves it null and the
        // isNonBrokerConfig flag drives the error raised later.
        if (configInfo == null) 
        {
          configInfo = new ConfigInfo();
          isNonBrokerConfig = false;
        }
        
        member = rset.getString(1); //user defined name
        dgrole = rset.getString(2); // ROLE (PRIMARY, PHYSICAL STANDBY, LOGICAL STANDBY)
        property = rset.getString(3); // Property Name
        value = rset.getString(5); // Property Value
        value_type = rset.getString(6); // Property value type
        
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: row "+
                 "::member:"+member+
                 "   dgrole:"+dgrole+
                 "   property:"+property+
                 "  value:"+value+
                 "  value_type:"+value_type+";");
       
        // A String switch needs a non-null role; the configuration role sends a row to the
        // configuration properties, and every other role is handled as a member row.
        switch (dgrole) 
        {
        case PROPERTY_TYPE_CONFIGURATION: // get the configuration name
           
        	//get the configuration properties
        	switch(property)
        	{
        	 case CONFIGURATION_NAME:
        	   configInfo.setName(value);
        	   break;
        	 case PROTECTION_MODE:
        	   configInfo.setProtectionMode(value);
        	   break;
        	 case FSFO_MODE:
        	   // Numeric mode to text, for example "0" gives DISABLED and "2" gives
        	   // ENABLED_OBSERVE_ONLY; any other value, including "1" or null, falls through to
        	   // ENABLED.
        	   if("0".equals(value))
        	   {
        		 configInfo.setAfoMode(DISABLED);
        		  break;
        	   } 
        	   if ("2".equals(value))
        	   {
        		 configInfo.setAfoMode(ENABLED_OBSERVE_ONLY);
        		 break;
        	   }
               configInfo.setAfoMode(ENABLED);
               break; 
        	 case FSFO_TARGET:
        	   // The comma-separated target list is split as is, so "stby1,stby2" becomes [stby1,
        	   // stby2]; an empty value leaves any targets already set in place.
        	   if (!StandbyUtil.checkEmpty(value))
        	   {
        		 configInfo.setAfoTargets(Arrays.asList(value.split(",")));
        	   }
        	   break; 
        	}
        	break;
        default: // standard properties
        	// Members seen on an earlier row reuse their DBInfo so that the properties from all
        	// their rows collect on one object.
        	if (membersAdded.contains(member))
            {
              dbInfo = membersAddedMap.get(member);
            }
            else
            {
              if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: Adding database to dbList: member:"+member+"   dgrole:"+dgrole);
              // add the database to the configuration
              dbInfo = new DBInfo();
              // Turns the role into the lower-case standby type used elsewhere, for example
              // "PHYSICAL STANDBY" becomes "physical"; addDBDisabled and convertStandby later read
              // this type back.
              switch(dgrole) {
                  case PHYSICAL_STANDBY:
                      dbInfo.setStandbyType("physical");
                      break;
                  case LOGICAL_STANDBY:
                      dbInfo.setStandbyType("logical");     
                      break;
                  case SNAPSHOT_STANDBY:
                      dbInfo.setStandbyType("snapshot");
                      break;
                  case FAR_SYNC_INSTANCE:
                      dbInfo.setStandbyType("far_sync_instance");
                      break;
                  case RECOVERY_APPLIANCE:
                	  dbInfo.setStandbyType("recovery_appliance");
                	  break;
                  default:
                      dbInfo.setStandbyType(dgrole);
              }
              // The primary flag is fixed from the role of the member's first row, which is why
              // the primary-only property cases further down can test it on any later row.
              dbInfo.setPrimary((PRIMARY).equalsIgnoreCase(dgrole));
              dbInfo.setName(member);
              // Every version flag up to 21c is set true for members read this way; the 23c flag
              // is raised only when the inherited is23c flag is set.
              dbInfo.set10iVer(true);
              dbInfo.setIs102(true);
              dbInfo.setIs10203(true);
              dbInfo.setIs10204(true);
              dbInfo.setIs110(true);
              dbInfo.setIs111(true);
              dbInfo.setIs112(true);
              dbInfo.setIs120(true);
              dbInfo.setIs12102(true);
              dbInfo.setIs180(true);
              dbInfo.setIs19c(true);
              dbInfo.setIs20c(true);
	      dbInfo.setIs21c(true);
	       
	      if(is23c)
	          dbInfo.setIs23c(true);

              dbInfo.setBundle(m_DGBundle);
              membersAdded.add(member);
              membersAddedMap.put(member, dbInfo);
              // Members are added to the configuration in the order they are first seen in the
              // result set.
              configInfo.addDB(dbInfo);
            }
            
            //set the properties
            switch(property)
            {
            	case DB_UNIQUE_NAME:
                  dbInfo.setDbUniqueName(value);
                  break;
            	case CONNECT_DESCRIPTOR:
                  dbInfo.setConnectDescriptor(value);
                  break;
            	case DB_DISPLAY_NAME:
                  if (value != null)
                   {
                      dbInfo.setDisplayName(value);
                   }                 
                  break;
            	// The primary member's copy of FastStartFailoverTarget also replaces the
            	// configuration's target list, so whichever of the two rows is read later decides
            	// the final list.
            	case FSFO_TARGET:
            	  if (dbInfo.isPrimary() && !StandbyUtil.checkEmpty(value))
                  {
            		configInfo.setAfoTargets(Arrays.asList(value.split(",")));
                  }
            	  break;
            	case GUI_PROPERTY_2:
            	  if(dbInfo.isPrimary())
        		  {
        			dbInfo.setGProp2(value);
        		  }
        		  break;
            	case GUI_PROPERTY_3:
            	  if(dbInfo.isPrimary())
        		  {
        			dbInfo.setGProp3(value);
        		  }
        		  break;
                // Both cluster properties write the same RAC flag, so the row read later wins:
                // ClusterDatabase TRUE followed by ClusterwareManaged FALSE leaves the member
                // non-RAC.
                case CLUSTER_DATABASE:
                  dbInfo.setRAC("TRUE".equalsIgnoreCase(value));
                  break;
                case CLUSTERWARE_MANAGED:
                  dbInfo.setRAC("TRUE".equalsIgnoreCase(value));
                  break;
            }//end case
            
            break;
        }//end switch
      }
    } 
    catch (SQLException ex) 
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: SQL Exception Occured while getting broker properties");
      // The database error code and message are kept so that callers can still tell ORA errors
      // apart.
      throw new VxxStandbyException(ex.getErrorCode(), 
                         ex.getMessage(), new String[0]);
    }
    finally
    {
	  // Runs on success and on failure, so the statement and result set are released even when the
	  // read loop throws.
	  JDBCUtil.close(pstmt, rset);
	}

    // No property rows means there is no broker configuration; this is reported with error 16532
    // rather than by returning null.
    if (isNonBrokerConfig) 
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.createConfigObject: Dataguard Broker Configuration does not exist");
      throw new VxxStandbyException(16532, 
                         "Dataguard Broker Configuration does not exist.", 
                         new String[0]);
    }
 
    // Ids are assigned after the database names have been extracted.
    dbEnum = new EnumInfo[membersAddedMap.size()];
    
    // dbEnum is attached to configInfo here, sized to the member count, and filled later by the
    // per-member loop, which advances the counter i by one slot for each member.
    try 
    {
      // configInfo is non-null at this point, because the earlier check throws whenever no row
      // created it.
      if (configInfo != null)
      {
    	// Configuration-level STATUS, INTENDED_STATE and ENABLED are read from DBMS_DRS, one call
    	// each, in that order.
    	String status = DGUtil.getDbmsDrsProperty(oconn, "STATUS");
    	configInfo.setStatus(status);
    	String state = DGUtil.getDbmsDrsProperty(oconn, "INTENDED_STATE");
      	configInfo.setState(state);
      	String enabled = DGUtil.getDbmsDrsProperty(oconn, "ENABLED");
      	configInfo.setEnabled(enabled);
      	configInfo.dbEnum = dbEnum;
      }
    } 
    catch (SQLException ex) 
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: SQL Exception Occured while getting DBMS DRS properties ");
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    
    // now get redo source and enabled info from V$DG_BROKER_CONFIG
    int i = 0;
    try 
    {
      stmt3 = oconn.createStatement();
      rset3 =
          stmt3.executeQuery("SELECT DATABASE, REDO_SOURCE, ENABLED FROM V$DG_BROKER_CONFIG");
      
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.createConfigObject: getting redo source and enabled");
      while (rset3.next()) 
      {
        
        String dbName = rset3.getString(1);
        String redoSource = rset3.getString(2);
        String enabled = rset3.getString(3);
        
        // Only exact, case-sensitive matches with a known member name are applied, and rows naming
        // other databases are ignored; ENABLED "TRUE" in any case becomes "YES", and any other
        // value, null included, becomes "NO".
        for (String memberDbName : membersAddedMap.keySet())
        {
          // Rows without a database name are skipped
          if (dbName != null && dbName.equals(memberDbName))
          {
            DBInfo tempDBObj = membersAddedMap.get(dbName);
            
            tempDBObj.setRedoSource(redoSource);

            if ("TRUE".equalsIgnoreCase(enabled)) 
            {
              tempDBObj.setEnabled("YES");
            }
            else
            {
              tempDBObj.setEnabled("NO");
            }
          }
        }
      }
    } 
    catch (SQLException ex) 
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: SQL Exception Occured while getting redo source and enabled");
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    finally
    {
	  JDBCUtil.close(stmt3, rset3);
	}
    
    // Registered fast-start failover observers and their hosts
    try 
    {
      // Only registered observers that have both a name and a host are returned, master first; obs
      // and hosts stay parallel, so index 0 of each describes the same observer.
      stmt5 = oconn.createStatement();
      rset5 =
          stmt5.executeQuery(
              "SELECT name, host FROM V$FS_FAILOVER_OBSERVERS \n " +
              "WHERE REGISTERED = 'YES' \n " +
              "AND name IS NOT NULL AND host IS NOT NULL \n " +
              "ORDER BY ISMASTER DESC");
      
      ArrayList<String> obs = new ArrayList<String>();
      ArrayList<String> hosts = new ArrayList<String>();
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.createConfigObject: getting observer details");
      while (rset5.next()) 
      {
        obs.add(rset5.getString(1));
        hosts.add(rset5.getString(2));
      }
      // Both lists are set even when empty, so a configuration without observers ends up with
      // empty lists rather than keeping older ones.
      configInfo.setAfoObservers(obs);
      configInfo.setAfoObserverHosts(hosts);
    } 
    catch (SQLException ex) 
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: SQL Exception Occured while getting observer details");
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    finally
    {
	  JDBCUtil.close(stmt5, rset5);
	}


    // Visits each member once: it reads status and intended state, adds the single instance of a
    // non-RAC member, records an EnumInfo entry, and finally adjusts LRA members.
    for (String dbName : membersAddedMap.keySet()) {
        dbInfo = membersAddedMap.get(dbName);
      
        // Status and intended state come from the dbms_drs API
        try 
        {
          String status = DGUtil.getDbMonitorProperty(oconn, dbName, "STATUS");
          dbInfo.setStatus(status);
          String state = DGUtil.getDbMonitorProperty(oconn, dbName, "INTENDED_STATE");
          dbInfo.setState(state);
        } 
        catch (SQLException ex) 
        {
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: SQL Exception Occured while getting DBMS DRS property");
          throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
        }
        
        // RAC members are skipped here because their instances come from the repository query
        // further down; a non-RAC member gets exactly one InstanceInfo built from its HostName and
        // InstanceName.
        if (!dbInfo.isRAC()) 
        {
          try 
          {
        	String hostName = DGUtil.getDbMonitorProperty(oconn, dbName, HOST_NAME);
        	String instName = DGUtil.getDbMonitorProperty(oconn, dbName, INSTANCE_NAME);
        	InstanceInfo inst = new InstanceInfo();
        	inst.setHostName(hostName);
        	inst.setInstanceName(instName);
        	dbInfo.addInstance(inst);
            // try to access the database instance
              
            if (dbInfo.isEnabled() && !dbInfo.isDBLRA()) 
            {
              try 
              {
                // The SID is applied to every instance already in the list, which for a non-RAC
                // member at this point is the single instance just added.
                String sid = DGUtil.getDbMonitorProperty(oconn, dbName, "SidName");
                Vector instList = dbInfo.getInstanceList();
                for (int k = 0; k < dbInfo.getInstanceSize(); k++) {
                	inst = (InstanceInfo)instList.get(k);
                	inst.setSid(sid);
                }
              }
              catch (VxxStandbyException e) 
              {
                // An unreachable member leaves its instance without a SID but keeps the member in
                // the configuration; any other failure aborts the whole read.
                if (e.exceptionId != CANNOT_REACH_MEMBER_ERROR_CODE) 
                {
                  throw e;
                }
              }
            }
          }
          catch (SQLException ex) 
          {
            if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: SQL Exception Occured while getting monitoring property");
            throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
          }
        }
        // add dbid dbname map to Dbenum class
        EnumInfo onedbenum = new EnumInfo();
        onedbenum.name = dbName;
        onedbenum.id = dbInfo.getObjectID();
        onedbenum.enabled = dbInfo.getEnabledString();
        dbEnum[i++] = onedbenum;
        
        // LRA databases get a generated display name
        if (dbInfo.isDBLRA()) 
        {
          // An LRA member's display name is replaced by the name StandbyUtil.getDBLRA derives from
          // the member name, overriding any DbDisplayName read earlier.
          dbInfo.setDisplayName(StandbyUtil.getDBLRA(dbName));
        }
        // An LRA database is never treated as RAC
        if (dbInfo.isDBLRA())
        {
          // Clearing the RAC flag here keeps LRA members out of the RAC list built next, so no
          // repository lookup is made for them.
          dbInfo.setRAC(false);
        }
    }
    
    // Now construct an SQL string from list of DBnames which are RAC targets
    String dbName = null;
    // Collects the broker names of members still flagged RAC after the loop above; these names are
    // what the repository query matches on.
    ArrayList<String> racDbs = new ArrayList<String>();
    
    Iterator iter = membersAddedMap.keySet().iterator();
    while (iter.hasNext()) 
    {
      dbName = (String)iter.next();
      dbInfo = membersAddedMap.get(dbName);
      
      if (dbInfo.isRAC()) 
      {
        racDbs.add(dbInfo.getBrokerName());
      }
    }
    
    // The repository connection is opened only when at least one RAC member exists, so a
    // configuration with no RAC members never touches it.
    if (racDbs.size() > 0) {
      // do a query
      EMSecurityContext.getSecurityContext();
      try 
      {
        // This connection is closed in the finally block below together with its statement and
        // result set; if obtaining it fails, nothing is left open.
        repconn =
            EMSecurityContext.getConnection();
      } 
      catch (SQLException ex) 
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: SQL Exception Occured while getting Repo Connection");
        throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
      }
      
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.createConfigObject():getting instance properties for RAC targets");

      // Two branches joined by UNION ALL: single-instance database and far sync targets return one
      // row per instance with instance name, SID and machine, while rac_database targets return
      // only a cluster name. Both branches filter DBName case-insensitively against the same bound
      // array.
      String TARGET_PROPERTIES_SQL =
          "(SELECT p0.property_value AS DBUniqueName, p1.property_value AS InstanceName, p2.property_value AS SID, p3.property_value as MachineName, \n"
              + "null as ClusterName, t.target_type as TargetType\n"
              + "  FROM mgmt$target t, mgmt$target_properties p0, mgmt$target_properties p1, mgmt$target_properties p2, mgmt$target_properties p3\n"
              + " WHERE t.target_guid = p0.target_guid\n"
              + "   AND t.target_guid = p1.target_guid\n"
              + "   AND t.target_guid = p2.target_guid\n"
              + "   AND t.target_guid = p3.target_guid\n"
              + "   AND t.target_type IN ('oracle_database', 'oracle_farsync')\n"
              + "   AND p0.property_name = 'DBName'\n" 
              + "   AND UPPER(p0.property_value) IN (SELECT UPPER(column_value) FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))) \n"
              + "   AND p1.property_name = 'InstanceName'\n"
              + "   AND p2.property_name = 'SID'\n"
              + "   AND p3.property_name = 'MachineName')\n"
              + "UNION ALL\n"
              + "(SELECT p0.property_value as DBUniqueName, null as InstanceName, null as SID, null as MachineName, p1.property_value as ClusterName, t.target_type as TargetType\n"
              + "  FROM mgmt$target t, mgmt$target_properties p0, mgmt$target_properties p1\n"
              + " WHERE t.target_guid = p0.target_guid\n"
              + "   AND t.target_guid = p1.target_guid\n"
              + "   AND t.target_type IN ('rac_database')\n"
              + "   AND p0.property_name = 'DBName'\n"
              + "   AND UPPER(p0.property_value) IN (SELECT UPPER(column_value) FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))) \n"
              + "   AND p1.property_name = 'ClusterName')";
      
      String DBUniqueName;
      String instName;
      String sid;
      String hostName;
      String clusterName;
      String targetType;

      try 
      {
        pstmt2= 
            (OraclePreparedStatement) repconn.prepareStatement(TARGET_PROPERTIES_SQL);
        
        // Copies the RAC names into a String[] so that the helper can bind them as a collection.
        String[] dbArray = Arrays.copyOf(racDbs.toArray(),racDbs.size(), String[].class);
        // The same array is bound to both placeholders, one for each branch of the UNION.
        EmoJDBCUtil.setArray(repconn, pstmt2, 1, "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY", dbArray);
        EmoJDBCUtil.setArray(repconn, pstmt2, 2, "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY", dbArray);
        
        rset4 = pstmt2.executeQuery();
        
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigImpl21:Extracted ResultSet4:");
        
        while (rset4.next()) 
        {
          DBUniqueName = rset4.getString("DBUniqueName");
          instName = rset4.getString("InstanceName");
          sid = rset4.getString("SID");
          hostName = rset4.getString("MachineName");
          clusterName = rset4.getString("ClusterName");
          targetType = rset4.getString("TargetType");

          dbName = null;
          iter = membersAddedMap.keySet().iterator();
          while (iter.hasNext()) 
          {
            dbName = (String)iter.next();
            // Rows are attached by exact, case-sensitive comparison with the member keys, so a
            // repository value that passed the case-insensitive SQL filter but differs in case,
            // such as "DB1" against "db1", is not attached.
            if (DBUniqueName.equals(dbName)) 
            {
              // RAC targets carry the cluster name, instance targets carry instance info
              dbInfo = membersAddedMap.get(dbName);
              // A rac_database row sets only the cluster name; every other row adds one instance,
              // so a two-instance database gets two InstanceInfo entries.
              if ("rac_database".equals(targetType))
              {
                dbInfo.setClusterName(clusterName);
              }
              else
              {
                InstanceInfo inst = new InstanceInfo();
                inst.setHostName(hostName);
                inst.setInstanceName(instName);
                inst.setSid(sid);
                dbInfo.addInstance(inst);
              } 
              // Member names are map keys and therefore unique, so the search can stop at the
              // first match.
              break;
            }
          }
        }
      } 
      catch (SQLException ex) 
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigImpl21.createConfigObject:: SQL Exception Occured while getting instance properties for RAC targets");
        throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
      }
      finally
      {
    	// Releases the repository connection along with the statement and result set on every path
    	// once the query has been attempted.
    	JDBCUtil.close(repconn, pstmt2, rset4);
	  }
    }
    
     // clear maps before calling the updateRACMembersFromEMRepos
     membersAddedMap = new HashMap<String, DBInfo> ();
     // configInfo already holds every DBInfo, so replacing the local maps has no effect on the
     // data passed on to the superclass.
     membersAdded = new HashSet<String> ();
     
     // The ConfigInfo returned by the superclass's RAC update is the one handed back to the
     // caller.
     configInfo = updateRACMembersFromEMRepos(configInfo);

    return configInfo;
  }
  
 
 
  /**
   * Reads one configuration-level property by name over the connection passed in rather than the
   * oconn field; getFSFOConditions relies on it.
   */
  @Override
  public String getConfigProperty(String propName, OracleConnection oconn) throws VxxStandbyException 
  {
    
    // Get the property using DBMS_DRS
    try {
      
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.getProperty:: Getting property via DBMS_DRS");
      String value = DGUtil.getDbmsDrsProperty(oconn, propName);
      
      return value;
    } 
    catch (SQLException ex) {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    
  } // getConfigProperty
 
 /**
   * Get a specific property for a database.
   * */
  @Override
  public String getMemberProperty(String propName,
                                   DBInfo dbInfo,
                                   OracleConnection oconn) throws VxxStandbyException 
  {
    // Looks the member up by its broker name, not its display name.
    return getProperty(propName, dbInfo.getBrokerName(), oconn);
  }
  
  /**
   * Generic method to get a specific property for a database.
   * */
  @Override
  public String getProperty(String propName, String dbName, OracleConnection oconn) throws VxxStandbyException 
  {
    // Get the property using DBMS_DRS
    try 
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl21.getProperty:: Getting property using DBMS_DRS");
      
      //Get this property using dbms_drs
      String value = DGUtil.getDbMonitorProperty(oconn, dbName, propName);
      
      return value;
    } 
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    
  }
  
  /**
   * Get table like status details.
   * */
  @Override
  public TableInfo getStatusDetails(OracleConnection oconn, DBInfo info) throws VxxStandbyException 
  {
    // Reads the StatusSummary monitor property for the member and returns it as a table; a null
    // property returns null, and a document that is not a table returns an empty TableInfo.
    try 
    {
      //Get status summary with dbms_drs call
      String statusDetailsString = DGUtil.getDbMonitorProperty(oconn, info.getBrokerName(), "StatusSummary");
      if (statusDetailsString == null) 
      {
        return null;
      }
      
      // This empty table is what the caller gets when the parsed document is missing or is not a
      // TableXMLDoc.
      TableInfo table = new TableInfo(m_DGBundle);
      try 
      {
        StandbyXMLReader xr = new StandbyXMLReader();
        // The XML text is encoded as UTF8 before parsing; encoding and SAX errors become a
        // VxxStandbyException carrying only the message.
        byte[] b = statusDetailsString.getBytes("UTF8");
        
        xr.parseDocFromByteArray(b, m_DGBundle);
        StandbyXMLDoc outDoc = (StandbyXMLDoc)getXMLDoc(xr);
        
        if (outDoc != null)
        {
          if (outDoc instanceof TableXMLDoc) {
            TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
            table = tableXMLDoc.getInfoObject();
          }
        }
        return table;
      } 
      catch (SAXException | UnsupportedEncodingException ex) 
      {
        throw new VxxStandbyException(ex.getMessage());
      }
      
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }
  
  /**
   * Same parse path as getStatusDetails, but the caller names the monitor property and the
   * inherited oconn is used; a null property value returns null.
   */
  @Override
  public TableInfo getTable(String paramName, DBInfo dbInfo) throws VxxStandbyException 
  {
    try 
    {
      //Get the table property with a dbms_drs call
      String tableString = DGUtil.getDbMonitorProperty(oconn, dbInfo.getBrokerName(), paramName);
      if (tableString == null) 
      {
        return null;
      }
      
      // Returned unchanged when the parsed document is absent or not a table.
      TableInfo table = new TableInfo(m_DGBundle);
      try 
      {
        StandbyXMLReader xr = new StandbyXMLReader();
        byte[] b = tableString.getBytes("UTF8");
        
        xr.parseDocFromByteArray(b, m_DGBundle);
        StandbyXMLDoc outDoc = (StandbyXMLDoc)getXMLDoc(xr);
        
        if (outDoc != null) 
        {
          if (outDoc instanceof TableXMLDoc) {
            TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
            table = tableXMLDoc.getInfoObject();
          }
        }
        return table;
      } 
      catch (SAXException | UnsupportedEncodingException ex) 
      {
        throw new VxxStandbyException(ex.getMessage());
      }
    }
    
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    
  }
 
    /**
   * Get the status of a broker configuration database.
   * */
  @Override
  public String[] getStatus(DBInfo dbInfo, OracleConnection oconn) 
  {
    int status;
    String statusMessage;
    String severity;
    
    // Result layout: index 0 is the severity, index 1 the message and index 2 the status code as
    // text; these defaults are replaced by the first matching V$DG_BROKER_CONFIG row.
    String[] errors = new String[3];
    errors[0] = "SUCCESS";
    errors[1] = "Normal";
    errors[2] = "0";
    PreparedStatement pstmt = null;
    ResultSet rs = null;
        
    try 
    {
      pstmt = oconn.prepareStatement("SELECT STATUS, STATUS_MESSAGE, SEVERITY FROM V$DG_BROKER_CONFIG WHERE DATABASE = ?");
      pstmt.setString(1, dbInfo.getBrokerName());
      rs = pstmt.executeQuery();
      // The return value of next is not checked; with no matching row, the getters that follow
      // throw SQLException and the catch block fills the array instead.
      rs.next();
      status = rs.getInt("STATUS");
      statusMessage = rs.getString("STATUS_MESSAGE");
      severity = rs.getString("SEVERITY");
      errors[0] = severity;
      errors[1] = statusMessage;
      errors[2] = status + ""; 
      // Status 16555 is shown as the bundle's INACTIVE text with severity "Unknown" instead of the
      // view's own message.
      if (status ==  16555) 
      {
        errors[1] = m_DGBundle.getString("INACTIVE");
        errors[0] = "Unknown";
      }
    }
    catch (SQLException ex) 
    { 
      // On a query error the array carries "0", the exception text and its code; if that text
      // contains ORA-16555, the same INACTIVE substitution is made.
      errors[0] = "0";
      errors[1] = ex.getMessage();
      errors[2] = Integer.toString(ex.getErrorCode());
      if (errors[1].indexOf("ORA-16555") != -1) 
      {
        errors[1] = m_DGBundle.getString("INACTIVE");
        errors[0] = "Unknown";
      }
     // The early return still runs the finally block, so the statement and result set are closed
     // on both paths.
     return  errors;
    }
    finally
    {
  	  JDBCUtil.close(pstmt, rs);
  	}
    
   return  errors;
  } // getStatus
 
  @Override
  public void addConfig(ConfigInfo configInfo) throws VxxStandbyException
  {

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:addConfig()");
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:addConfig connectDescriptor " + configInfo.getName());
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:addConfig connectDescriptor " + configInfo.getPrimary().getConnectDescriptor());

    // Requires a primary DBInfo with a connect descriptor; the configuration name and that
    // descriptor are the two arguments passed to create_config.
    int retCode = 0;

    try 
    {
      ArrayList<String> strParams = new ArrayList<String>();
      strParams.add(configInfo.getName()); // configuration name
      strParams.add(configInfo.getPrimary().getConnectDescriptor());
      
      retCode = DGUtil.executeDbmsDrsFunction(oconn, "create_config", strParams);

      if (retCode != 0 && retCode != 16504) // 16504 is not treated as a failure
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        // The error log line is written only when debug logging is enabled, although the exception
        // is always thrown.
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running create_configuration ORA-" + retCode);
        throw new VxxStandbyException(retCode, "ORA-" + retCode + " " + sqlErrorMsg + 
                           " performing create_configuration(). " + configInfo.getName() + " " + configInfo.getPrimary().getConnectDescriptor(), 
                           new String[0]);
      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    }
  }

  /**
   * Remove the site.
   * */
  @Override
  public void removeSite(DBInfo dbInfo, boolean removeDest) throws VxxStandbyException 
  {
    // Delegates directly to removeDb with the same arguments.
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:removeSite()");
    
    removeDb(dbInfo, removeDest);
    
   
  }

  /**
   * Remove the database.
   * */
  public void removeDb(DBInfo dbInfo, boolean removeDest) throws VxxStandbyException 
  {
    // removeDest is inverted into the flag passed to remove_database: true sends 0 and false sends
    // 1, so removeDb(db, false) calls remove_database with 1.
    int preserveDest = 0;
    
    if (removeDest)
    {
      preserveDest = 0;
    } 
    else 
    {
      preserveDest = 1;
    }
    
    try 
    {
      int retCode = 0;

      ArrayList<String> strArray = new ArrayList<String>();
      strArray.add(dbInfo.getBrokerName());
  
      retCode = DGUtil.executeDbmsDrsFunction(oconn, "remove_database", strArray, preserveDest);

      if (retCode != 0) 
      {
          String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
          StandbyUtil.logger.error("Error running remove_database ORA-" + retCode + 
              "  BrokerName:" + dbInfo.getBrokerName() + "  Name :" + dbInfo.getName()); 
          throw new VxxStandbyException(retCode, 
                             "Error while removing database " + dbInfo.getBrokerName() + 
                             ".  ORA-" + retCode + " " + sqlErrorMsg + 
                             ". Refer to management server logs for more information. ", 
                             new String[0]);
        
      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    }
  }

  @Override
  public void addDB(DBInfo dbInfo) throws VxxStandbyException
  {

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:addDB()");
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:addDB connectDescriptor " + dbInfo.getConnectDescriptor());

    // Unlike addConfig, any nonzero return from add_database is a failure; the broker name and
    // connect descriptor are passed in that order.
    int retCode = 0;
   
    try 
    {
      ArrayList<String> strParams = new ArrayList<String>();
      strParams.add(dbInfo.getBrokerName()); // DBUniqueName
      strParams.add(dbInfo.getConnectDescriptor());
      
      retCode = DGUtil.executeDbmsDrsFunction(oconn, "add_database", strParams);

      if (retCode != 0)
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running add_database ORA-" + retCode);
        throw new VxxStandbyException(retCode, "ORA-" + retCode + " " + sqlErrorMsg + 
                           " performing add_database(). " + dbInfo.getBrokerName() + " " + dbInfo.getConnectDescriptor(), 
                           new String[0]);
      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    }
  }

  /**
   * Update protection mode of configuration.
   * */
  @Override
  public TableInfo updateProtectionMode(ConfigInfo configInfo) throws VxxStandbyException {
    // Expects the stored mode as a numeric string and sends its DBMS_DRS name; it always returns
    // null once the call succeeds.
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl:updateProtectionMode() entry.");
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl:updateProtectionMode() new protection mode::" + 
                           configInfo.getProtectionMode());
    
    int retCode = 0;
    // For example "2" becomes "MaxAvailability"; a value other than "1", "2" or "3" yields null,
    // which is then passed on to set_protection_mode.
    String protMode = m_revModeMap.get(configInfo.getProtectionMode());

    try 
    {
      retCode = DGUtil.executeDbmsDrsFunction(oconn, "set_protection_mode",
                                    protMode);

      if (retCode != 0)
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running set_protection_mode ORA-" + retCode);
          throw new VxxStandbyException(retCode, "ORA-" +
              retCode + " " + sqlErrorMsg + 
                             " performing set_protection_mode(). " +
                             configInfo.getName() + " " +
                             configInfo.getProtectionMode(), 
                             new String[0]);
      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    }
    return null;
  }
  
  /*
   * Adds a database in disabled state using DBMS_DRS.ADD_DATABASE.
   * On ORA-16542 the call is retried with the standby type passed
   * before the host name and SID.
   */
  @Override
  public void addDBDisabled(DBInfo dbInfo) throws VxxStandbyException
  {
    
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:addDBDisabled()");

    // Seven placeholders: the return code, then six ADD_DATABASE arguments; the first attempt
    // passes host name and SID before the standby type, and the last argument 1 adds the member
    // disabled.
    String ADD_DB_DISABLED_SQL =
      "BEGIN \n" +
          "   ? := DBMS_DRS.ADD_DATABASE(?, ?, ?, ?, ?, ?);\n" +
          "END;\n";


      OracleCallableStatement cstmt = null;
      OracleCallableStatement cstmt2 = null;
      
    try 
    {
      cstmt = (OracleCallableStatement) oconn.prepareCall(ADD_DB_DISABLED_SQL);
      cstmt.registerOutParameter(1, Types.NUMERIC);
      cstmt.setString(2, dbInfo.getBrokerName()); //DB_UNIQUE_NAME
      cstmt.setString(3, dbInfo.getConnectDescriptor()); //CONNECT_DESCRIPTOR
      cstmt.setString(4, dbInfo.getHostName());
      cstmt.setString(5, dbInfo.getSid());
      // The standby type is upper-cased, so "physical" is sent as "PHYSICAL"; a null standby type
      // would fail here before any call is made.
      cstmt.setString(6, dbInfo.getStandbyType().toUpperCase()); //STANDBY_TYPE PHYSICAL,LOGICAL,..
      cstmt.setInt(7, 1);  //DISABLE_DB - to add disabled database .
      cstmt.execute();
      
      int retCode = cstmt.getInt(1);
      if (retCode != 0)
      {
        // Only code 16542 triggers the second attempt, which uses a separate statement with the
        // standby type moved to the fourth position; its code replaces the first one, and any
        // remaining nonzero code is thrown.
        if (retCode == 16542)
        {
        	cstmt2 = (OracleCallableStatement) oconn.prepareCall(ADD_DB_DISABLED_SQL);
            
        	cstmt2.registerOutParameter(1, Types.NUMERIC);
        	cstmt2.setString(2, dbInfo.getBrokerName()); //DB_UNIQUE_NAME
        	cstmt2.setString(3, dbInfo.getConnectDescriptor()); //CONNECT_DESCRIPTOR
        	cstmt2.setString(4, dbInfo.getStandbyType().toUpperCase()); //STANDBY_TYPE PHYSICAL,LOGICAL,..
        	cstmt2.setString(5, dbInfo.getHostName());
            cstmt2.setString(6, dbInfo.getSid());
        	cstmt2.setInt(7, 1);  //DISABLE_DB - to add disabled database .
        	cstmt2.execute();
        	retCode = cstmt2.getInt(1);
        }
        if (retCode != 0)
        {
          String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.error("Error running add_db_disabled ORA-" + retCode);
          throw new VxxStandbyException(retCode, "ORA-" + retCode + " " + sqlErrorMsg + 
                           " performing add_db_disabled(). " + dbInfo.getName() + " " + dbInfo.getConnectDescriptor(), 
                           new String[0]);
        }
      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    finally
    {
  	  // Both statements are closed here whether or not the retry ran.
  	  JDBCUtil.close(cstmt);
  	  JDBCUtil.close(cstmt2);
  	}
  }

  
  @Override
  public void removeConfig(ConfigInfo configInfo, boolean removeDest) throws VxxStandbyException {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:removeConfig()");
    
    try 
    {  
      int retCode = 0;
    
      // Mirrors removeDb: removing destinations sends 0 and keeping them sends 1 to remove_config.
      if (removeDest) 
      {
        retCode = DGUtil.executeDbmsDrsFunction(oconn, "remove_config", 0);
      } 
      else 
      {
        retCode = DGUtil.executeDbmsDrsFunction(oconn, "remove_config", 1);
      } 
      if (retCode != 0) 
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        StandbyUtil.logger.error("Error running remove_configuration " + configInfo.getName() + 
                             ". ORA-" + retCode);
        throw new VxxStandbyException(
	                         retCode, 
		                     "Error while removing data guard configuration " + 
		                      configInfo.getName() + 
			                  ". ORA-" + 
			                  retCode + " " + 
			                  sqlErrorMsg + ". Refer to management server logs for more information.", 
                            new String[0]);
      } 
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    }
  }

  @Override
  public TableInfo getFSFOConditions(OracleConnection oconn, String id)
	throws VxxStandbyException
  {
    try 
    {
       // Retrieve the FastStartFailoverConditions property
       String fsfoCondXMLs = getConfigProperty("FastStartFailoverConditions", oconn);
  
       // The property text is converted with the platform default charset, unlike the UTF8
       // conversion used elsewhere in this class, and no instanceof check precedes the cast below,
       // so the parsed document must be a TableXMLDoc.
       StandbyXMLReader xr = new StandbyXMLReader();
       byte[] outDocBytes = fsfoCondXMLs.getBytes();
       if (StandbyUtil.logger.isDebugEnabled())
         StandbyUtil.logger.debug("Got bytes from Xml.");
       // Expect parser to throw SAXException on error. Should be in try catch.
       xr.parseDocFromByteArray(outDocBytes, m_DGBundle);
       if (StandbyUtil.logger.isDebugEnabled())
         StandbyUtil.logger.debug("Properties Parsed.");
       StandbyXMLDoc outDoc = xr.getXMLDoc();
       if (StandbyUtil.logger.isDebugEnabled())
         StandbyUtil.logger.debug("Document Printed.");
       if (StandbyUtil.logger.isDebugEnabled())
         StandbyUtil.logger.debug("outDoc is "+outDoc);
       TableInfo tabInfo = ((TableXMLDoc)outDoc).getInfoObject();
       return tabInfo;
   }
   catch (SAXException ex) 
   {
       throw new VxxStandbyException(ex.getMessage());
   }
  }
  
 @Override
 public void updateAfoMode(ConfigInfo configInfo) throws VxxStandbyException 
 {
    int retCode = 0;

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:updateAfoMode()");
    // Dispatch below compares the whole string ignoring case, so "ENABLED_OBSERVE_ONLY" does not
    // match the ENABLED branch, and a null mode matches nothing and ends in the "Invalid FSFO mode
    // null" exception.
    String enabledMode = configInfo.getAfoMode();
    
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:updateAfoMode() mode is "+enabledMode);

    try 
    {
      // ENABLED calls enable_fsfo, FORCE_DISABLED calls disable_fsfo with 1, DISABLED calls
      // disable_fsfo with 0, and observe-only uses its own function on 23c or the superclass
      // otherwise.
      if (ENABLED.equalsIgnoreCase(enabledMode)) 
      {
        // enable_fsfo
        retCode = DGUtil.executeDbmsDrsFunction(oconn, "enable_fsfo");
      }
      else if ("FORCE_DISABLED".equalsIgnoreCase(enabledMode))
      {
    	// disable_fsfo with force
    	retCode = DGUtil.executeDbmsDrsFunction(oconn, "disable_fsfo", 1);
      }  
      else if (DISABLED.equalsIgnoreCase(enabledMode))
      {
    	// disable_fsfo without force
        retCode = DGUtil.executeDbmsDrsFunction(oconn, "disable_fsfo", 0);
      }
      else if (ENABLED_OBSERVE_ONLY.equalsIgnoreCase(enabledMode))
      {
        //23c and later use enable_fsfo_observe_only
        if(is23c) 
            retCode = DGUtil.executeDbmsDrsFunction(oconn, "enable_fsfo_observe_only");
        //earlier releases use the superclass implementation
        else 
        { 
        	try
        	{
        		// A failure in the superclass path is logged and turned into return code -1, which
        		// then takes the ordinary error path and throws with the text looked up for that
        		// code.
        		super.updateAfoMode(configInfo);
        	}
        	catch(Exception e)
        	{
        		StandbyUtil.logger.error("Exception while attempting to enable fast-start failover in observe-only mode.", e);
        		retCode = -1;
        	}
        }
       }  
      else 
      {
        throw new VxxStandbyException(0, "Invalid FSFO mode " + enabledMode, new String[0]);
      } 
      if (retCode != 0)
      {
    	String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        
        // Code 16827 is logged as a flashback warning and the method returns normally; every other
        // nonzero code is thrown.
        if (retCode == 16827)
        {
          StandbyUtil.logger.warn("Warning : The broker detected that the Flashback Database feature was disabled.\n"+"ORA-" + retCode + " " + sqlErrorMsg);
        } 
        else 
        {
          StandbyUtil.logger.error("Error running set_protection_mode ORA-" + retCode);
          throw new VxxStandbyException(retCode, "ORA-" + 
                             retCode + " " + sqlErrorMsg + " performing set_protection_mode(). " + 
                             configInfo.getName() + " " + enabledMode, new String[0]);
        } 
       }
     }catch (SQLException ex) 
      {
        throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
      } 
    }
  
  /**
   * Maps a target state string onto one of four DGUtil helpers, and only the apply-on states pass
   * args; an unlisted state leaves the code at 0 and returns null without any call, so for example
   * "READ-WRITE" turns transport off and "FOO" does nothing.
   */
  @Override
  public TableInfo setState(DBInfo dbInfo, String newState, String args) throws VxxStandbyException 
  {
    int retCode = 0;

    try {
      String st = newState;
           
      switch (st) {
          case "PHYSICAL-APPLY-ON":
          case "LOGICAL-APPLY-ON":
              retCode = DGUtil.setApplyOn(oconn, dbInfo.getBrokerName(), args);          
              break;   
              
          case "PHYSICAL-APPLY-READY":
          case "LOGICAL-APPLY-READY":
          case "APPLY-OFF":
              retCode = DGUtil.setApplyOff(oconn, dbInfo.getBrokerName());
              break;
          
          case "REDO-TRANSPORT-ON":
          case "READ-WRITE-XPTON":
              retCode = DGUtil.setTransportOn(oconn, dbInfo.getBrokerName());
              break;  
          
          case "READ-WRITE":
          case "REDO-TRANSPORT-OFF":
              retCode = DGUtil.setTransportOff(oconn, dbInfo.getBrokerName());
              break;
          
          default:
              break;
      }//switch
    
      if (retCode != 0)
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        StandbyUtil.logger.error("Error running setState ORA-" + retCode);
        throw new VxxStandbyException(retCode, "ORA-" + 
                           retCode + " " + sqlErrorMsg + " performing setState. state ::" + newState + 
                           "   member::" + dbInfo.getBrokerName(), new String[0]);
      }
      return null;
    } 
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }
  
  @Override
  public void setMemberProperty(DBInfo dbInfo, String propName, String propValue) throws VxxStandbyException 
  {
    // Wraps the name and value in a PropertyInfo with 0 and an empty string as its other fields,
    // then takes the same path as the PropertyInfo overload.
    PropertyInfo propInfo = new PropertyInfo(propName, propValue, 0, "");
    
    setMemberProperty(dbInfo, propInfo);
  }
  
  @Override
  public void setMemberProperty(DBInfo dbInfo, PropertyInfo prop) throws VxxStandbyException 
  {

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:setMemberProperty()");
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:setMemberProperty dbName " + dbInfo.getBrokerName());
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:setMemberProperty propName " + prop.name);
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:setMemberProperty propValue " + prop.value);

    int retCode = 0;
    
    try 
    {
      ArrayList<String> strParams = new ArrayList<String>();
      strParams.add(dbInfo.getBrokerName()); // DBUniqueName
      strParams.add(prop.name); // prop name
      String setDBPropertyCall = "set_db_property";
      
      // An empty value resets the property
      if (!"".equals(prop.value) && prop.value != null) 
      {
        // A value is appended only for set_db_property; for example an empty or null value leaves
        // the arguments as [brokerName, propName] and calls reset_db_property instead.
        strParams.add(prop.value); // prop value 
        setDBPropertyCall = "set_db_property";
      }
      else
      {
    	setDBPropertyCall = "reset_db_property";
      }

      retCode = DGUtil.executeDbmsDrsFunction(oconn, setDBPropertyCall, strParams);
      
      if (retCode != 0)
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);        
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running set_db_property ORA-" + retCode);
          throw new VxxStandbyException(retCode, "ORA-" +
             retCode + " " + sqlErrorMsg + 
                             " performing set_db_property(). " + 
                             dbInfo.getBrokerName() + " " + prop.name + " = " + 
                             prop.value, 
                             new String[0]);
      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    } 
    
  }
  
  @Override
  public void setConfigProperty(String propname, String propval) throws VxxStandbyException 
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:setConfigProperty()");
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:setConfigProperty propName " + propname);
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:setConfigProperty propValue " + propval);

    int retCode = 0;
    
    try 
    {
      // Name and value are passed as given, with no reset branch, so an empty value is sent to
      // set_config_property unchanged.
      ArrayList<String> strParams = new ArrayList<String>();
      strParams.add(propname); // propname 
      strParams.add(propval); // prop value 

      retCode = DGUtil.executeDbmsDrsFunction(oconn, "set_config_property", strParams);
      
      if (retCode != 0)
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running set_config_property ORA-" + retCode);
        throw new VxxStandbyException(retCode, "ORA-" + 
                           retCode + " " + sqlErrorMsg + 
                           " performing set_config_property(). " + propname + " = " + 
                           propval, 
                           new String[0]);
      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    } 
  }
  
  @Override
  public void setFSFOConfigProperty(String propname, boolean enable) throws VxxStandbyException 
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:setFSFOConfigProperty()");
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:setFSFOConfigProperty propName " + propname);
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:setFSFOConfigProperty enable " + enable);

    int retCode = 0;
    
    try 
    {
      ArrayList<String> strParams = new ArrayList<String>();
      strParams.add(propname); // propname 

      // The same single argument, the condition name, goes to enable_fsfo_condition or
      // disable_fsfo_condition depending on enable.
      if (enable)
      {
        retCode = DGUtil.executeDbmsDrsFunction(oconn, "enable_fsfo_condition", strParams);
      } 
      else 
      {
        retCode = DGUtil.executeDbmsDrsFunction(oconn, "disable_fsfo_condition", strParams);
      }

      if (retCode != 0) 
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running set_fsfo_condition ORA-" + retCode);
          throw new VxxStandbyException(retCode, "ORA-" + 
                             retCode + " " + sqlErrorMsg + 
                             " performing set_fs_failover_condition(). " + propname + " = " + enable, 
                             new String[0]);

      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    }
  }
  
  @Override
  public void disable(String memberName) throws VxxStandbyException 
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:disable()");
    
    // "0" stands for the whole configuration
    if ("0".equals(memberName))
    {
      // disableConfiguration returns null on success, so nothing is lost by ignoring its result.
      disableConfiguration(oconn);
      return;
    }

    int retCode = 0;
    try 
    {
      ArrayList<String> strParams = new ArrayList<String>();
      strParams.add (memberName);

      retCode = DGUtil.executeDbmsDrsFunction(oconn, "disable_database", strParams);

      if (retCode != 0) 
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running disable_database ORA-" + retCode);
        throw new VxxStandbyException(retCode, "ORA-" + 
                           retCode + " " + sqlErrorMsg + 
                           " running disable_database(). ", new String[0]);

      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    } 

  }

  @Override
  public TableInfo enable(String memberName) throws VxxStandbyException 
  {
      // Uses the inherited oconn; the overload below accepts any connection.
      return enable(oconn, memberName);
  }
  @Override
  public TableInfo enable(OracleConnection oconn, String memberName) throws VxxStandbyException 
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:enable()");

    // "0" stands for the whole configuration
    if ("0".equals(memberName))
    {
      // Returns whatever enableConfiguration returns, which is always null when it succeeds.
      return enableConfiguration(oconn);
    }
    
    int retCode = 0;
    
    try 
    {
      ArrayList<String> strParams = new ArrayList<String>();
      strParams.add(memberName);

      retCode = DGUtil.executeDbmsDrsFunction(oconn, "enable_database", strParams);

      if (retCode != 0) 
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running enable_database ORA-" + retCode);
        throw new VxxStandbyException(retCode, "ORA-" + 
                           retCode + " " + sqlErrorMsg + 
                           " running enable_database(). ", new String[0]);

      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    }
    return null;
  }

  @Override
  @Deprecated
  public TableInfo enable(OracleConnection oconn, ConfigInfo configInfo) throws VxxStandbyException 
  {
      // configInfo is not used; the whole configuration is enabled over the given connection.
      return enableConfiguration(oconn);
  }

  /**
   * Disables the whole configuration over the given connection; it either returns null or throws.
   */
  public TableInfo disableConfiguration(OracleConnection oconn) throws VxxStandbyException 
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:disableConfiguration()");

    int retCode = 0;
    
    try 
    {
      retCode = DGUtil.executeDbmsDrsFunction(oconn, "disable_configuration");

      if (retCode != 0) 
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running disable_configuration ORA-" + retCode);
        throw new VxxStandbyException(retCode, "ORA-" + 
                           retCode + " " + sqlErrorMsg + 
                           " running disable_configuration(). ", new String[0]);
      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    } 

    return null;
  }

  /**
   * Enables the whole configuration over the given connection; it either returns null or throws.
   */
  public TableInfo enableConfiguration(OracleConnection oconn) throws VxxStandbyException 
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:enableConfiguration()");

    int retCode = 0;
    
    try 
    {
      retCode = DGUtil.executeDbmsDrsFunction(oconn, "enable_configuration");

      if (retCode != 0)
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running enable_configuration ORA-" + retCode);
        throw new VxxStandbyException(retCode, "ORA-" + 
                           retCode + " " + sqlErrorMsg + 
                           " running enable_configuration(). ", new String[0]);
      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    }

    return null;
  }

  @Override
  @Deprecated
  public void stopObserver(boolean is122AndAbove) throws VxxStandbyException 
  {
	  // The boolean is ignored and the call is routed to the no-argument form.
	  stopObserver();
  }

  public void stopObserver() throws VxxStandbyException 
  {
      // Passes the four-character text "null" as the observer name, not a null reference.
      stopObserver("null");
  }

  /**
   * The observer name goes straight to stop_observer, and any nonzero return code becomes a
   * VxxStandbyException.
   */
  @Override
  public void stopObserver(String obsName) throws VxxStandbyException 
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:stopObserver()");

    int retCode = 0;
    
    try 
    {
      retCode = DGUtil.executeDbmsDrsFunction(oconn, "stop_observer", obsName);

      if (retCode != 0)
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running stop_observer ORA-" + retCode);
        throw new VxxStandbyException(retCode, "ORA-" + 
                           retCode + " " + sqlErrorMsg + 
                           " running stop_observer(). ", new String[0]);
      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    }
  }  


  @Override
  public void toggleHC(String objectID, String interval) throws VxxStandbyException 
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:toggleHC()");

    int retCode = 0;
    
    try 
    {      
      // Only interval is passed to toggle_hc; the error message repeats that interval.
      retCode = DGUtil.executeDbmsDrsFunction(oconn, "toggle_hc", interval);

      if (retCode != 0)
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running toggle_hc ORA-" + retCode);
        throw new VxxStandbyException(retCode, "ORA-" + 
                           retCode + " " + sqlErrorMsg + 
                           " performing toggle_hc(). " + interval + ". ", new String[0]);
      }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    } 
    
  }

  @Override
  @Deprecated
  public void verifyObject(OracleConnection conn) throws VxxStandbyException 
  {
	  // Runs the health check over the connection passed in.
	  healthCheck(conn);
  }

  /**
   * Both the call and the error-text lookup use conn rather than the inherited oconn.
   */
  public void healthCheck(OracleConnection conn) throws VxxStandbyException 
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl21:healthCheck()");

    int retCode = 0;
    
    try 
    {
      retCode= DGUtil.executeDbmsDrsFunction(conn, "health_check");

      if (retCode != 0) 
      {
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(conn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.error("Error running health_check ORA-" + retCode);
	    throw new VxxStandbyException(retCode, "ORA-" + 
	                           retCode + " " + sqlErrorMsg + 
	                           " performing health_check). ", new String[0]);
	  }
    }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    }
  }
  
  @Override
  public TableInfo doMove(DBInfo dbInfo, boolean failover, boolean context) throws VxxStandbyException 
  {
    int retCode = 0;
    DRSOperationResult result = null;
    
    try 
    {
      // A failover takes the target's broker name plus "COMPLETE" when context is true or
      // "IMMEDIATE" when false, and returns null on success; a switchover returns the parsed
      // client operation table.
      if (failover) 
      {
        ArrayList<String> strParams = new ArrayList<String>();
        strParams.add(dbInfo.getBrokerName());
        
        if (context)
        {
          strParams.add("COMPLETE");
        }
        else
        {
          strParams.add("IMMEDIATE");
        } 

        retCode = DGUtil.executeDbmsDrsFunction(oconn, "failover", strParams);

        if (retCode != 0)
        {
          String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
          StandbyUtil.logger.error("Error running failover ORA-" + retCode);
          throw new VxxStandbyException(retCode, "ORA-" + retCode + " " + sqlErrorMsg + 
                             " performing failover. " + dbInfo.getBrokerName(), new String[0]);
        }
        
        if(StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigImpl21.doMove: - no bounce list to return for failover operation...");
        return null;
      } 
      else 
      { //Making software switchover.
        ArrayList<String> strParams = new ArrayList<String>();
        strParams.add(dbInfo.getBrokerName());
      
        // Unlike the failover path, executeDbmsDrsOperation returns both a code and an optional
        // XML client operation table, which is parsed below into a TableInfo.
        result = DGUtil.executeDbmsDrsOperation(oconn, "switchover", strParams);

       if (result.getReturnCode() != 0)
         {
            String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, result.getReturnCode());
            StandbyUtil.logger.error("Error running switchover ORA-" + result.getReturnCode());
            throw new VxxStandbyException(result.getReturnCode(), "ORA-" + 
                                     result.getReturnCode() + " " + sqlErrorMsg + 
                                     " performing switchover. " + 
                                     dbInfo.getBrokerName(), new String[0]);
         }
         
         TableInfo table = new TableInfo(m_DGBundle);
         try
         {
            StandbyXMLReader xr = new StandbyXMLReader();
            
            // No table in the result means null is returned rather than an empty TableInfo.
            if (result.getClientOpTable() == null)
              return null;
              
            byte[] b = result.getClientOpTable().getBytes("UTF8");
            xr.parseDocFromByteArray(b, m_DGBundle);
              
            StandbyXMLDoc outDoc = (StandbyXMLDoc)getXMLDoc(xr);
              
            if (outDoc != null)
            {
              if (outDoc instanceof TableXMLDoc)
              {
                TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
                table = tableXMLDoc.getInfoObject();
              }
            }
            return table;
         }
         catch (SAXException | UnsupportedEncodingException ex) 
         {
            throw new VxxStandbyException(ex.getMessage());
         }
       }
     }
   catch (SQLException ex) 
   {
      // The stack trace is logged here before the exception is rewrapped, which the other methods
      // do not do.
      StandbyUtil.logger.error("ConfigImpl21:doMove() SQL Exception : ", ex);
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(),new String[0]);
   } 

  }

  @Override
  @Deprecated
  public TableInfo convertStandby(ConfigInfo configInfo, DBInfo dbInfo, boolean isFailover) 
     throws VxxStandbyException 
  {
     // configInfo and isFailover are not used; the conversion depends only on the member's standby
     // type.
     return convertStandby(dbInfo);
  }
  
  public TableInfo convertStandby(DBInfo dbInfo) 
     throws VxxStandbyException 
  {
    // The current standby type chooses the direction: "snapshot" in any case converts to physical
    // and returns the parsed table, while any other type, for example "physical", converts to
    // snapshot and returns null. The type must not be null.
    String dbType = dbInfo.getStandbyType();
    
    try
    {
       ArrayList<String> strParams = new ArrayList<String>();
       strParams.add(dbInfo.getBrokerName());
       
       if (!(dbType).equalsIgnoreCase("snapshot"))
       {
          int retCode = DGUtil.executeDbmsDrsFunction(oconn, "convert_to_snapshot", strParams);

          if (retCode != 0)
          {
             String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
             StandbyUtil.logger.error("Error running convert to snapshot standby ORA-" + retCode);
             throw new VxxStandbyException(retCode, "ORA-" + 
                                   retCode + " " + sqlErrorMsg + 
                                   " performing convert to snapshot standby. " + 
                                   dbInfo.getBrokerName(), new String[0]);
          }
          
          if(StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl21.convertStandby: - no bounce list to return...");
          return null;
       }
       else
       {
          DRSOperationResult result = DGUtil.executeDbmsDrsOperation(oconn, "convert_to_physical", strParams);

          if (result.getReturnCode() != 0)
          {
              String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, result.getReturnCode());
              StandbyUtil.logger.error("Error running convert to physical standby ORA-" + result.getReturnCode());
              throw new VxxStandbyException(result.getReturnCode(), "ORA-" +
                                    result.getReturnCode() + " " + sqlErrorMsg + 
                                    " performing convert to physical standby. " + 
                                    dbInfo.getBrokerName(), 
                                    new String[0]);
          }
            
          TableInfo table = new TableInfo(m_DGBundle);
          try
          {
             StandbyXMLReader xr = new StandbyXMLReader();

             // A missing client operation table gives null; a document that is not a table gives
             // the empty TableInfo created above.
             if (result.getClientOpTable() == null)
               return null;
                   
             byte[] b = result.getClientOpTable().getBytes("UTF8");
             xr.parseDocFromByteArray(b, m_DGBundle);

             StandbyXMLDoc outDoc = (StandbyXMLDoc)getXMLDoc(xr);
                  
             if (outDoc != null) 
             {
                if (outDoc instanceof TableXMLDoc)
                {
                   TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
                   table = tableXMLDoc.getInfoObject();
                }
             }
             return table;
          }
          catch (SAXException | UnsupportedEncodingException ex) 
          {
            throw new VxxStandbyException(ex.getMessage());
          }            
       }
     }
    catch (SQLException ex) 
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]); 
    }

  }

  @Override
  public TableInfo reinstateDB(DBInfo dbInfo) 
    throws VxxStandbyException 
  {
    ArrayList<String> strParams = new ArrayList<String>();
    strParams.add(dbInfo.getBrokerName());
      
    try
    {
      // Reinstates the member by broker name; like switchover, the result's XML table is parsed,
      // and null is returned when no table comes back.
      DRSOperationResult result = DGUtil.executeDbmsDrsOperation(oconn, "reinstate", strParams);

      if (result.getReturnCode() != 0)
      {
         String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, result.getReturnCode());
         StandbyUtil.logger.error("Error running reinstate database ORA-" + result.getReturnCode());
         throw new VxxStandbyException(result.getReturnCode(), "ORA-" +
                              result.getReturnCode() + " " + sqlErrorMsg + 
                              " performing reinstate database. " + 
                              dbInfo.getBrokerName(), new String[0]);
      }
            
      TableInfo table = new TableInfo(m_DGBundle);
      try
      {
         StandbyXMLReader xr = new StandbyXMLReader();
         if (result.getClientOpTable() == null)
            return null;
		
         byte[] b = result.getClientOpTable().getBytes("UTF8");
         xr.parseDocFromByteArray(b, m_DGBundle);

         StandbyXMLDoc outDoc = (StandbyXMLDoc)getXMLDoc(xr);
              
         if (outDoc != null) 
         {
            if (outDoc instanceof TableXMLDoc)
            {
               TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
               table = tableXMLDoc.getInfoObject();
            }
         }
         return table;
      }
      catch (SAXException | UnsupportedEncodingException ex) 
      {
        throw new VxxStandbyException(ex.getMessage());
      }
    }
   catch (SQLException ex)
   {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
   }
  }



} // ConfigImpl21
