/*
 * Builds database connect descriptors for monitored targets, and reads preferred credentials and
 * sudo privilege delegation settings through the credential service. Most descriptor methods first
 * ask DBConnectionUtil.getConnectDescriptorOMS and return its answer when it is non-empty.
 * Otherwise they query mgmt_target_properties, return a non-blank PreferredConnectString where
 * their query fetches one, and fill a MessageFormat template from MachineName, Port and SID or
 * ServiceName. The cluster variants list a composite's member instances through an association
 * query, read each member's host and port, and join them into one load-balanced address list.
 * Every method is static and opens and closes its own statements on the connection it is given.
 */
package oracle.sysman.db.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.sec.credstore.PdpSettingValue;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/**
 * Has only static members, so callers use it without creating an instance.
 */
public class CredsUtil
{
  /**
   * Shared by every method here. Credential and descriptor lookups log their failures to it
   * instead of throwing them.
   */
  public static final Category m_log = Category.getInstance("eml.creds");

  //Target Types for DB Credential Normal and SYSDBA
  public static final String DB_CREDS_NORMAL         = "DBCredsNormal";           
  public static final String DB_CREDS_SYSDBA         = "DBCredsSYSDBA";           
  public static final String DB_CREDS_NORMAL_ASO     = "DBCredsNormalASO";        
  public static final String DB_CREDS_SYSDBA_ASO     = "DBCredsSYSDBAASO";        
  public static final String DB_CREDS_SYSASM         = "DBCredsSYSASM";          
  public static final String DB_CREDS_HOST           = "DBHostCreds";            

  //Target Type for Host Credentials
  public static final String HOST_CREDS_NORMAL   = "HostCredsNormal";
  public static final String HOST_CREDS_PRIV     = "HostCredsPriv";
 
  //Target Type for Oracle Home Credentials
  public static final String OHOME_CREDS_NORMAL   = "OHCreds";

  //Target Type for IAS User
  public static final String IAS_CREDS_NORMAL   = "IASOSCreds";

  //Target Type for ASM Credentials
  public static final String ASM_CREDS_SYSDBA         = "ASMCredsSYSDBA";           
  public static final String ASM_CREDS_SYSASM         = "ASMCredsSYSASM";          

  //Properties associated with Normal and SYSDBA database Creds 
  public static final String DB_USER_NAME        = "DBUserName";
  public static final String DB_PASSWORD         = "DBPassword";
  public static final String DB_ROLE              = "DBRole";

  public static final String SEP = "###"; 
  public static final String SECRET_STRING  = "******";
  public static final String OHOME_CACHEKEY = "prefCredOhomeList";
  public static final String HOST_CACHEKEY  = "prefCredClusterHostList";
  public static final String INST_CACHEKEY  = "prefCredRacInstanceList";
  public static final String RAC_INST_HOST_CACHEKEY  = "prefCredRacInstHostMap";
  public static final String HOST_MEMBER_CACHEKEY  = "prefCredHostMemberList";
  public static final String INST_MEMBER_CACHEKEY  = "prefCredInstMemberList";
  public static final String EX_CRED_SET_CACHEKEY = "prefCredExplicitCredValues";
  public static final String DEF_CRED_SET_CACHEKEY = "prefCredDefaultCredValues";
  public static final String HOST_HGRID_CACHEKEY = "prefCredHostHGrid";
  public static final String DB_HGRID_CACHEKEY = "prefCredDBHGrid";
  public static final String OH_HGRID_CACHEKEY = "prefCredOHHGrid";
  public static final String DEF_HGRID_CACHEKEY = "prefCredDefHGrid";
  public static final String NAME_MAP_CACHEKEY = "prefCredtargetTypeNameMap";
  public static final String CREDS_MGR_CACHEKEY = "prefCredMgr";
  public static final String LIST_START_CACHEKEY   = "liststart";
  public static final String SORT_STATE_CACHEKEY    = "sortState";

  public static final String USER = "username";
  public static final String PASSWORD = "password";
  public static final String ROLE = "role";
  
  public static final String COLLAPSED = "collapsed";
  public static final String NO = "no";  
  public static final String EXPANDED = "expanded";
  public static final String ORACLE_HOME_TYPE = "oracle_home";  
  
  public static String[] ROLES = new String[] {"normal","sysoper","sysdba", "sysasm"};

  /**
   * Placeholders are {0} host, {1} port, {2} service name and {3} instance name. The arguments are
   * Strings, so MessageFormat inserts them unchanged. The template has no single quotes, which
   * MessageFormat would otherwise treat as escapes.
   */
  private static final String TNS_DESC_PDB_INSTANCE =
     "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))" +
     "(CONNECT_DATA=(SERVICE_NAME={2})(INSTANCE_NAME={3})" +
     "(UR=A)(SERVER=DEDICATED)))";

  /**
   * SID-based address over plain tcp. The placeholders are {0} host, {1} port and {2} SID.
   */
  private static final String TNS_DESC_NO_OH =
     "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))" +
	 "(CONNECT_DATA=(SID={2})(SERVER=DEDICATED)))";

  /**
   * Same layout as TNS_DESC_NO_OH, but with PROTOCOL=tcps.
   */
  private static final String SECURE_TNS_DESC_NO_OH =
     "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcps)(HOST={0})(PORT={1})))" +
	 "(CONNECT_DATA=(SID={2})(SERVER=DEDICATED)))";

  /**
   * Connects by SERVICE_NAME instead of SID. getTNSAddr uses it whenever a ServiceName property
   * exists.
   */
  private static final String TNS_DESC_NO_OH_SVC_NAME =
     "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))" +
	 "(CONNECT_DATA=(SERVICE_NAME={2})(SERVER=DEDICATED)))";

  public static final int ROOT = 0;
  public static final int LEAF = 1;

  /**
   * {2} fills both SERVICE_NAME and INSTANCE_NAME, so one SID argument names the service and the
   * instance. buildTNSAddress uses it for osm_instance targets.
   */
  private static final String TNS_DESC_ASM =
     "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))" +
     "(CONNECT_DATA=(SERVICE_NAME={2})(INSTANCE_NAME={2})" +
     "(UR=A)(SERVER=DEDICATED)))";

  /**
   * tcps counterpart of TNS_DESC_ASM, with the same single {2} used twice.
   */
  private static final String SECURE_TNS_DESC_ASM =
     "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcps)(HOST={0})(PORT={1})))" +
     "(CONNECT_DATA=(SERVICE_NAME={2})(INSTANCE_NAME={2})" +
     "(UR=A)(SERVER=DEDICATED)))";

  public static final String NO_SAVE_MODE = "oracle.sysman.eml.creds.noSaveMode";
  
  public static final String PREF_CONN_STRING = "PreferredConnectString";

  /**
   * Binds the target name as parameter 1 and the target type as parameter 2. It returns one
   * name/value row for each of the five listed properties the target has.
   */
  public static final String TNS_TARGET_PROP_SQL =
     "select prop.property_name, prop.property_value from " +
     "mgmt_target_properties prop, mgmt_targets tgt where  " +
     "tgt.target_name = ? and tgt.target_type = ? and  " +
     "tgt.target_guid = prop.target_guid and  " +
     "prop.property_name in ('MachineName','Port','SID', 'ServiceName','PreferredConnectString')";

  /**
   * Same binding as TNS_TARGET_PROP_SQL, restricted to the ServiceName property. Callers read only
   * the first row.
   */
  public static final String TNS_PDB_SERVICE_SQL =
     "select prop.property_name, prop.property_value from " +
     "mgmt_target_properties prop, mgmt_targets tgt where  " +
     "tgt.target_name = ? and tgt.target_type = ? and  " +
     "tgt.target_guid = prop.target_guid and  " +
     "prop.property_name = 'ServiceName' ";

  /**
   * Leaves out ServiceName and PreferredConnectString, so the secure single-target path can only
   * build from SID.
   */
  public static final String SECURE_TNS_TARGET_PROP_SQL =
     "select prop.property_name, prop.property_value from " +
     "mgmt_target_properties prop, mgmt_targets tgt where  " +
     "tgt.target_name = ? and tgt.target_type = ? and  " +
     "tgt.target_guid = prop.target_guid and  " +
     "prop.property_name in ('MachineName','Port','SID')";

  /**
   * Returns the entities that the named composite of the given type contains through
   * internal_contains associations. The cluster methods read only column 1, the member name.
   */
  public static final String COMP_TARGET_SQL = 
    "SELECT mt.entity_name, mt.entity_type FROM "+
    "  gc_assoc_instances assoc, gc_manageable_entities ct, gc_manageable_entities mt WHERE "+
    " assoc.assoc_type = 'internal_contains'  AND "+
    "assoc.source_me_guid = ct.entity_guid AND "+
    "   ct.entity_name = ?  AND "+
    "ct.entity_type = ? AND "+
    "assoc.dest_me_guid = mt.entity_guid ";

  /**
   * Returns every property row of the named target, with the same two bind parameters.
   */
  public static final String TARGET_PROP_SQL =
     "select prop.property_name, prop.property_value from " +
     "mgmt_target_properties prop, mgmt_targets tgt where " +
     "tgt.target_name =? and tgt.target_type=? and " +
     "tgt.target_guid=prop.target_guid";
	 
  /**
   * Returns only INSTANCE-type rows for ServiceName, DBName and DBDomain. getServiceName combines
   * them into one service name.
   */
  public static final String SERVICE_DB_DOMAIN_TARGET_PROP_SQL =
    "select prop.property_name, prop.property_value from "+
    "mgmt_target_properties prop, mgmt_targets tgt where "+
    "tgt.target_name =? and tgt.target_type=? and "+	 
    "tgt.target_guid=prop.target_guid and "+
    " prop.property_name in ('ServiceName','DBName','DBDomain') and prop.PROPERTY_TYPE='INSTANCE'";

  public static int MALFORMED_PDP_ERR = 1000;
  public static int MALFORMED_PDP_ERR_PROFILE_SPECIFIED_IN_SUDO = 1001;
  public static int INVALID_PDP_TYPE_ERR = 1001;
  
  /**
   * Method to change the jdbc thin style database connection string to the jdbc oci style
   * connection string
   * 
   * @param descriptor
   * @return
   */
  
  public static String formDescriptor(String descriptor)
  {
    // Position of the first "/", which splits the "host:port" part from the service part.
    int index = 0;    
    String ret;
    // Input without "/", such as a descriptor that is already complete, is returned as is. A null
    // descriptor throws NullPointerException here.
    if( (index = descriptor.indexOf("/")) == -1)
      return descriptor;
    else {
      // Everything after the first slash becomes the service name, including any further slashes.
      // Example: "dbhost:1521/orcl" gives index 11, service "orcl", and tokens "dbhost" and
      // "1521".
      String service = descriptor.substring(index+1);
      StringTokenizer destTokenizer = new StringTokenizer(descriptor.substring(0, index),":", false);
      // A "host:port" part without a port, or an empty one (input starting with "/"), gives fewer
      // than two tokens, so the input is returned as is.
      if(destTokenizer.countTokens() < 2)
        return descriptor;
      String host = destTokenizer.nextToken();
      // Only the first two tokens are read. For "h:1521:x/svc" the third token is dropped and the
      // port is "1521".
      String port = destTokenizer.nextToken();
      ret = "(description=(address=(host="+host+")(protocol=tcp)(port="+port+"))(connect_data=(service_name="+service+")(server=dedicated)))";
      
    }
    return ret;
  }

  /**
   * Returns the TNS Address String to connect to the given pdb instance.
   * A preferred connect string, when set, is returned as is.
   * @param conn
   * @param pdbName - internal gc target 
   * @param pdbType
   * @return String - String - TNS String to connect to this pdb. Can be null.
   * @throws SQLException
   */
  public static final String getPDBInstanceConnStr( Connection conn, String pdbName, String pdbType )
    throws SQLException
  {    
    // Stays null unless DBConnectionUtil returns a descriptor. An InvalidArgumentException is only
    // logged, so the repository lookup below still runs; other exceptions from that call
    // propagate.
    String connStr = null;
    
    try
    {
      connStr = DBConnectionUtil.getConnectDescriptorOMS(pdbName, pdbType, conn);
    }
    catch (InvalidArgumentException iae)
    {
      m_log.error("CredsUtil.getPDBInstanceConnStr: Error occured while building connect string. " + iae.getMessage());
    }
    
    // An empty string is treated like null, and the repository properties are tried instead.
    if (!(connStr==null || connStr.isEmpty()))
    {
      return connStr;
    } 
   
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      String sid = null;
      String host = null;
      String port = null;
      String shouldReturn=null;
      pstmt = conn.prepareStatement( TNS_TARGET_PROP_SQL );
      pstmt.setString( 1, pdbName );
      pstmt.setString( 2, pdbType );
      rset = pstmt.executeQuery();
      // If a property appears in several rows, the later row wins. ServiceName rows also come back
      // from this query but are ignored here, because the service name is fetched separately
      // below.
      while( rset.next() )
      {
        String propname = rset.getString( 1 );
        String propval;
        if( propname.equals("SID") )
        {
          propval = rset.getString( 2 );
          sid = propval;
        }
        else if( propname.equals("MachineName") )
        {
          propval = rset.getString( 2 );
          host = propval;
        }
        else if( propname.equals("Port") )
        {
          propval = rset.getString( 2 );
          port = propval;
        }
        else if(propname.equals("PreferredConnectString")){
          propval = rset.getString( 2 );
          shouldReturn=propval;
        }
      }
      // close all ResultSets and Statements
      JDBCUtil.close(pstmt, rset);
      // Clearing these stops the finally block from closing the first statement a second time when
      // the service query is never prepared.
      rset = null;
      pstmt = null;

      // A preferred string of only whitespace counts as unset. A non-blank one is returned
      // untrimmed.
      if(shouldReturn!=null && shouldReturn.trim().length()>0){
        return shouldReturn;
      }else if(host != null && port != null && sid != null) {
        String serviceName = null;
        pstmt = conn.prepareStatement( TNS_PDB_SERVICE_SQL );
        if (pstmt != null) {
          pstmt.setString(1, pdbName);
          pstmt.setString(2, pdbType);
          rset = pstmt.executeQuery();
        }
        // A PDB without a ServiceName property yields null, not a partial address.
        if (rset == null || !rset.next()) {
          return null;
        }
        serviceName = rset.getString(2);
        // The SID fills the INSTANCE_NAME slot. Example: host "h1", port "1521", service "pdb1",
        // SID "cdb1" gives (HOST=h1)(PORT=1521) with SERVICE_NAME=pdb1 and INSTANCE_NAME=cdb1.
        Object args[] = new Object[] {host, port, serviceName, sid};
        String tnsaddr = MessageFormat.format(TNS_DESC_PDB_INSTANCE, args);
        return tnsaddr;
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return null;
  }

  /**
   * Returns the TNS Address String for the given target. A preferred connect
   * string, when set, is returned as is; otherwise the address is built from the
   * host, port and service name or SID properties of the target.
   * @param conn
   * @param target
   * @param type
   * @return String - TNS String, or null if the properties are missing
   * @throws SQLException
   */
  public static final String getTNSAddr( Connection conn, String target, String type )
  throws SQLException
  {
	// Same fallback rule as getPDBInstanceConnStr: an InvalidArgumentException is logged, and the
	// lookup continues from the repository.
	String connStr = null;
	try
	{
	  connStr = DBConnectionUtil.getConnectDescriptorOMS(target, type, conn);
	}
	catch (InvalidArgumentException iae)
	{
	  m_log.error("CredsUtil.getTNSAddr: Error occured while building connect string. " + iae.getMessage());
	}
    
	if (!(connStr==null || connStr.isEmpty()))
	{
	  return connStr;
	} 
	
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      String sid = null;
      String host = null;
      String port = null;
      String serviceName = null;
      String prefConnStr=null;
      pstmt = conn.prepareStatement( TNS_TARGET_PROP_SQL );
      pstmt.setString( 1, target );
      pstmt.setString( 2, type );
      rset = pstmt.executeQuery();
      // Later rows overwrite earlier ones for the same property name.
      while( rset.next() )
      {
        String propname = rset.getString( 1 );
        String propval;
        if( propname.equals("SID") )
        {
          propval = rset.getString( 2 );
          sid = propval;
        }
        else if( propname.equals("MachineName") )
        {
          propval = rset.getString( 2 );
          host = propval;
        }
        else if( propname.equals("Port") )
        {
          propval = rset.getString( 2 );
          port = propval;
        }
        else if( propname.equals("ServiceName") )
        {
          propval = rset.getString( 2 );
          serviceName = propval;
        }
        else if(propname.equals("PreferredConnectString")){
          propval = rset.getString( 2 );
          prefConnStr=propval;
        }
      }
      
      // A non-blank preferred connect string wins over any host, port, SID or service name values.
      if(prefConnStr!=null && prefConnStr.trim().length()>0){
        return  prefConnStr;
      }else if(host != null && port != null && ( sid != null || serviceName !=null )) {
        String tnsaddr = null;
        // A service name wins over a SID when both exist. Only the SID path looks at the target
        // type, to choose the ASM template.
        if(serviceName == null)
          tnsaddr = buildTNSAddress( host, port, sid, type );
        else
          tnsaddr = buildTNSAddressSvcName( host, port, serviceName);
        return tnsaddr;
      }
    }
    finally
    {
      // Runs on every exit path, including the early returns above.
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
    return null;
  }

  /**
   * tcps version of getTNSAddr. It builds only from SID and never looks at a preferred connect
   * string or service name, and it returns null unless host, port and SID all exist. A descriptor
   * from DBConnectionUtil is still returned unchanged before any of this.
   */
  public static final String getSecureTNSAddr( Connection conn, String target, String type )
  throws SQLException
  {
	String connStr = null;
	try
	{
	  connStr = DBConnectionUtil.getConnectDescriptorOMS(target, type, conn);
	}
	catch (InvalidArgumentException iae)
	{
	  m_log.error("CredsUtil.getSecureTNSAddr: Error occured while building connect string. " + iae.getMessage());
	}
    
    if (!(connStr==null || connStr.isEmpty()))
    {
      return connStr;
    } 

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      String sid = null;
      String host = null;
      String port = null;
      pstmt = conn.prepareStatement( SECURE_TNS_TARGET_PROP_SQL );
      pstmt.setString( 1, target );
      pstmt.setString( 2, type );
      rset = pstmt.executeQuery();
      while( rset.next() )
      {
        String propname = rset.getString( 1 );
        String propval;
        if( propname.equals("SID") )
        {
          propval = rset.getString( 2 );
          sid = propval;
        }
        else if( propname.equals("MachineName") )
        {
          propval = rset.getString( 2 );
          host = propval;
        }
        else if( propname.equals("Port") )
        {
          propval = rset.getString( 2 );
          port = propval;
        }
      }
      if(host != null && port != null && sid != null) {
        String tnsaddr = buildSecureTNSAddress( host, port, sid, type );
        return tnsaddr;
      }
    }
    finally
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
    return null;
  }
    
  /**
   * Example: host "h1", port "1521", SID "+ASM1" with type "osm_instance" gives SERVICE_NAME=+ASM1
   * and INSTANCE_NAME=+ASM1. Any other type, including null, gives the plain SID template.
   */
  private static String buildTNSAddress( String host, String port, String sid, String targetType )
  {
    Object[] args = new Object[] {host, port, sid};
    if( targetType != null && targetType.equals("osm_instance") )
    {
      return MessageFormat.format( TNS_DESC_ASM, args );
    }
    else
    {
      return MessageFormat.format( TNS_DESC_NO_OH, args );
    }
  }
  
  /**
   * Fills TNS_DESC_NO_OH_SVC_NAME with host, port and service name. It applies no type check.
   */
  private static String buildTNSAddressSvcName( String host, String port, String serviceName)
  {
    Object[] args = new Object[] {host, port, serviceName};
    return MessageFormat.format( TNS_DESC_NO_OH_SVC_NAME, args );
  }

  /**
   * Chooses between the two tcps templates with the same osm_instance rule as buildTNSAddress.
   */
  private static String buildSecureTNSAddress( String host, String port, String sid, String targetType )
  {
    Object[] args = new Object[] {host, port, sid};
    if( targetType != null && targetType.equals("osm_instance") )
    {
      return MessageFormat.format( SECURE_TNS_DESC_ASM, args );
    }
    else
    {
      return MessageFormat.format( SECURE_TNS_DESC_NO_OH, args );
    }
  }

 /**
  * Returns a load balanced TNS String for the given rac database and service name.
  * A preferred connect string, when set, is returned as is; otherwise one address
  * is added for every member instance that has both host and port.
  * @param conn
  * @param target
  * @param serviceName
  * @return String - TNS String, or null if there is no connection
  * @throws SQLException
  */
  public static final String getRacTNSAddr( Connection conn, String target, String serviceName )
  throws SQLException
  {
    String connStr = null;
    try
    {
      // The target type is fixed to rac_database, so the caller passes only the cluster database
      // name.
      connStr = DBConnectionUtil.getConnectDescriptorOMS(target, "rac_database", conn);
    }
    catch (InvalidArgumentException iae)
    {
      m_log.error("CredsUtil.getRacTNSAddr: Error occured while building connect string. " + iae.getMessage());
    }
    
    if (!(connStr==null || connStr.isEmpty()))
    {
      return connStr;
    } 
    
    String[] hosts        = null;
    String[] ports        = null;
    String tnsAddress  = null;
    PreparedStatement stmt        = null;
    ResultSet         result      = null;
    Vector            comps       = new Vector(); 
    try
    {
      // A null connection yields null. The DBConnectionUtil call above has already received that
      // null connection.
      if( conn == null )
        return tnsAddress;

      // The cluster database's own preferred connect string is read through ClusterUtil and
      // returned untrimmed when non-blank.
      String prefConnStr = ClusterUtil.getPropValue(conn, target, "rac_database", "PreferredConnectString");
      if(prefConnStr!=null && prefConnStr.trim().length()>0){
        return prefConnStr;
      }
      // Collects the member instance names of the cluster database. The entity_type column is not
      // read.
      stmt = conn.prepareStatement( COMP_TARGET_SQL );
      stmt.setString( 1, target );
      stmt.setString( 2, "rac_database" );

      result = stmt.executeQuery();
      while( result.next() )
      {
        String comp = result.getString( 1 );
        comps.addElement( comp );
      }
      // The first statement is closed here because stmt and result are reused for each member
      // query.
      JDBCUtil.close(stmt, result);
      // hosts[i] and ports[i] stay parallel to comps by index. Entries remain null when a member
      // lacks the property.
      hosts = new String[comps.size()];
      ports = new String[comps.size()];
      for( int i = 0; i < comps.size(); i++ )
      {
        // Each member is looked up as an oracle_database target. Only MachineName and Port are
        // kept from the rows.
        stmt   = conn.prepareStatement( TNS_TARGET_PROP_SQL );
        stmt.setString( 1, (String)comps.elementAt(i) );
        stmt.setString( 2, "oracle_database" );
      
        result  = stmt.executeQuery();
        while( result.next() ) 
        {
          String prop = result.getString( 1 );
          if( prop.equals("MachineName") )
          {
            hosts[i] = result.getString( 2 );
          } 
          else if( prop.equals("Port") )
          {
            ports[i] = result.getString( 2 );
          } 
        }
        JDBCUtil.close(stmt, result);
      }
      
      tnsAddress = "(DESCRIPTION=(ADDRESS_LIST=";
      
      for(int i = 0; i < comps.size(); i++ )
      {
        // A member missing a host or port, or with an empty one, adds no address entry. The other
        // members are still included.
        if( hosts[i] == null || hosts[i].equals("") ||
            ports[i] == null || ports[i].equals("") )
        {
          continue;
        }
        tnsAddress += "(ADDRESS=(PROTOCOL=TCP)(HOST=" + hosts[i] + ")(PORT=" + ports[i] + "))";
      }
      // Example: members on h1:1521 and h2:1522 with service "sales" give two ADDRESS entries,
      // then LOAD_BALANCE=yes and SERVICE_NAME=sales. With no usable members, the list holds only
      // LOAD_BALANCE.
      tnsAddress += "(LOAD_BALANCE=yes))(CONNECT_DATA=(SERVICE_NAME=" + serviceName + ")))";
      return tnsAddress;
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(result);
    }
  }

  /**
   * Derives the service name with getServiceName and delegates to the three-argument overload.
   * That overload repeats the DBConnectionUtil lookup before building the address itself.
   */
  public static final String getRacTNSAddr( Connection conn, String target )
  throws SQLException
  {
	  
	String connStr = null;
	try
	{
	  connStr = DBConnectionUtil.getConnectDescriptorOMS(target, "rac_database", conn);
	}
	catch (InvalidArgumentException iae)
	{
	  m_log.error("CredsUtil.getRacTNSAddr: Error occured while building connect string. " + iae.getMessage());
	}
    
	if (!(connStr==null || connStr.isEmpty()))
	{
	  return connStr;
	}	  
	  
    String serviceName = getServiceName(conn, target);
    return getRacTNSAddr( conn, target, serviceName );
  }

  /**
   * Unlike the other methods, this checks the PDB's own preferred connect string before asking
   * DBConnectionUtil. Otherwise it builds the cluster address of the container database
   * targetName, using the PDB's ServiceName property as the service.
   */
  public static final String getRacPDBTNSAddr( Connection conn, String pdbName, String pdbType, 
			String targetName, String instanceType )
  throws SQLException
  {
	String connStr = null;
    String tnsAddress  = null;

    if( conn == null )
    {
      return tnsAddress;
    }

    String prefConnStr = ClusterUtil.getPropValue(conn, pdbName, pdbType, "PreferredConnectString");
    if(prefConnStr!=null && prefConnStr.trim().length()>0){
      return prefConnStr;
    }

	try
	{
	  connStr = DBConnectionUtil.getConnectDescriptorOMS(pdbName, pdbType, conn);
	}
	catch (InvalidArgumentException iae)
	{
	  m_log.error("CredsUtil.getRacPDBTNSAddr: Error occured while building connect string. " + iae.getMessage());
	}
    
	if (!(connStr==null || connStr.isEmpty()))
	{
	  return connStr;
	} 

	PreparedStatement pstmt = null;
    ResultSet rset = null;
	String serviceName = null;

	try 
	{
      pstmt = conn.prepareStatement( TNS_PDB_SERVICE_SQL );
      pstmt.setString( 1, pdbName );
      pstmt.setString( 2, pdbType );
      rset = pstmt.executeQuery();
      // Only the first ServiceName row is used.
      rset.next();
      serviceName = rset.getString(2);
    }
    finally
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
	// A missing or empty service name becomes an SQLException that carries the value, instead of a
	// null return.
	if((serviceName == null) || (serviceName.length() <= 0)) {
	  throw new SQLException("CredsUtil getRacPDBTNSAddr ServiceName is:"+serviceName);
    } else {
	  return getRacTNSAddr( conn, targetName, serviceName);
    }
  }

  /**
   * tcps version of the two-argument getRacTNSAddr. It skips the preferred connect string check,
   * and it builds TCPS address entries from the same member host and port lookup.
   */
  public static final String getSecureRacTNSAddr( Connection conn, String target )
  throws SQLException
  {
	String connStr = null;
	try
	{
	  connStr = DBConnectionUtil.getConnectDescriptorOMS(target, "rac_database", conn);
	}
	catch (InvalidArgumentException iae)
	{
	  m_log.error("CredsUtil.getSecureRacTNSAddr: Error occured while building connect string. " + iae.getMessage());
	}
    
	if (!(connStr==null || connStr.isEmpty()))
	{
	  return connStr;
	}
	
    String[] hosts        = null;
    String[] ports        = null;
    String tnsAddress  = null;
    PreparedStatement stmt        = null;
    ResultSet         result      = null;
    Vector            comps       = new Vector(); 
    try
    {
      if( conn == null )
        return tnsAddress;

      stmt = conn.prepareStatement( COMP_TARGET_SQL );
      stmt.setString( 1, target );
      stmt.setString( 2, "rac_database" );

      result = stmt.executeQuery();
      while( result.next() )
      {
        String comp = result.getString( 1 );
        comps.addElement( comp );
      }
      JDBCUtil.close(stmt, result);
      hosts = new String[comps.size()];
      ports = new String[comps.size()];
      // The service name is looked up once for the whole cluster, not once for each member.
      String serviceName = getServiceName(conn, target);
      for( int i = 0; i < comps.size(); i++ )
      {
        stmt   = conn.prepareStatement( SECURE_TNS_TARGET_PROP_SQL );
        stmt.setString( 1, (String)comps.elementAt(i) );
        stmt.setString( 2, "oracle_database" );
      
        result  = stmt.executeQuery();
        while( result.next() ) 
        {
          String prop = result.getString( 1 );
          if( prop.equals("MachineName") )
          {
            hosts[i] = result.getString( 2 );
          } 
          else if( prop.equals("Port") )
          {
            ports[i] = result.getString( 2 );
          } 
        }
        JDBCUtil.close(stmt, result);
      }
      
      tnsAddress = "(DESCRIPTION=(ADDRESS_LIST=";
      
      for(int i = 0; i < comps.size(); i++ )
      {
        if( hosts[i] == null || hosts[i].equals("") ||
            ports[i] == null || ports[i].equals("") )
        {
          continue;
        }
        tnsAddress += "(ADDRESS=(PROTOCOL=TCPS)(HOST=" + hosts[i] + ")(PORT=" + ports[i] + "))";
      }
      tnsAddress += "(LOAD_BALANCE=yes))(CONNECT_DATA=(SERVICE_NAME=" + serviceName + ")))";
      return tnsAddress;
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(result);
    }
  }

  private static boolean checkEmpty( String val )
  {
    // Only null and "" count as empty. A whitespace-only value is not empty here.
    if( val == null || val.equals("") )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private static boolean isValueChanged(String val1, String val2)
  {
    if(isEmpty(val1) && isEmpty(val2)) 
      return false;
    if((!isEmpty(val1) && isEmpty(val2)) || (isEmpty(val1) && !isEmpty(val2)))
      return true;

    return !(val1.equals(val2));
  }

  // Method used to get the service for this database
  
  private static final String getServiceName(Connection conn, String target) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet result      = null;
    try
    {
      // Reads the INSTANCE-type naming properties of the cluster database. The target type is
      // fixed to rac_database.
      pstmt = conn.prepareStatement( SERVICE_DB_DOMAIN_TARGET_PROP_SQL );
      pstmt.setString( 1, target );
      pstmt.setString( 2, "rac_database" );
      result  = pstmt.executeQuery();
      String servicename=null;
      String dbname=null;
      String dbdomain=null;
      // A row with a null property name is skipped by every branch, so it cannot throw.
      while( result.next() )
      {
        String prop = result.getString( 1 );
        String val = result.getString( 2 );
        if( prop != null && prop.equals("ServiceName") )
        {
          servicename = val;
        }
        else if( prop != null &&  prop.equals("DBName") )
        {
          dbname= val;
        }
        else if( prop != null && prop.equals("DBDomain") )
        {
          dbdomain= val;
        } 
      }
      // An empty or absent ServiceName falls back to DBName. A comma-separated list keeps only its
      // first entry, so "sales,hr" becomes "sales".
      if(servicename == null || servicename.equals(""))
        servicename = dbname;
      else {
        int ind = servicename.indexOf(",");
        if(ind != -1) servicename = servicename.substring(0,ind);
      }
      // The domain is appended only when the name has no dot. Example: "sales" with DBDomain
      // "corp" gives "sales.corp", while "sales.corp" stays unchanged. The result is null when
      // neither ServiceName nor DBName exists.
      if(servicename != null && dbdomain != null && !servicename.contains("."))
	    servicename = servicename+"."+dbdomain;
      return servicename;
    }
    finally
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(result);
    }
  }

  private  static boolean isEmpty(String values)
  {
    if(values == null || values.length() == 0)
      return true;
    return false;
  }

  public static String getTrimmedValue(String val)
  {
    // A null value passes through as null instead of throwing.
    if(val != null)
      val = val.trim();
    return val;
  }
  
  /**
   * isPrefCredsSet
   * It tells whether preferred credentials are set for a given 
   * type of credential field and target.
   * It uses security service API.
   * @param credType - String - can be DBCredsNormal, DBCredsSYSDBA etc.
   * @param targetName - String 
   * @param targetType - String
   * @return boolean - 
   *         1. true if preferred creds is set
   *         2. false if preferred creds is not set
   */
  public static boolean isPrefCredsSet( String credType, String targetName, String targetType )
  {
    m_log.debug("CredsUtil.isPrefCredsSet: credType - " +credType+", targetName - "+targetName+", targetType - "+targetType);
    // An empty target name is rejected, but an empty credType or targetType is passed on to the
    // credential service.
    if( targetName == null || "".equalsIgnoreCase(targetName) || credType == null || targetType == null )
    {
      return false;
    }
    
    // An empty map, so the credential reference is built with no extra information.
    HashMap<String, String> map         = new HashMap<String, String>();
    EMCredential            cred        = null;
    boolean                 isPrefCredsSet = false;    
      
      try
      {
        EMCredsExtraInfo info = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        EMActivity act        = EMCredentialObjectFactory.createDefaultActivity();
        // The reference is resolved from the target type and the credential set name.
        // setTargetName must be called before getCredential so that the lookup is for this target.
        EMCredentialReferenceForCredSet ref     = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credType, info, act);
        ref.setTargetName(targetName);
        cred = ref.getCredential();
      }
      catch( EMCredentialException e )
      {
        // A PrefCredNoSet error code is the normal "not set" case and is logged at debug level.
        // Every other code is logged as an error, and both cases return false.
        if(e.getErrorCode()== EMCredentialException.ErrorCode.PrefCredNoSet)
        {
          m_log.debug("CredsUtil.isPrefCredsSet: Preferred Credentials "+credType+" is not set for targetName="+targetName+ " and targetType="+targetType);
        }
        else
        {
          m_log.error("CredsUtil.isPrefCredsSet: Error occured while fetching "+credType+" preferred credentials. " + e.getMessage());
        }
      }
      catch( Throwable t )
      {
        m_log.error("CredsUtil.isPrefCredsSet: Error occured while fetching "+credType+" preferred credentials. " + t.getMessage());
      }       
      
      if(cred!=null){
        m_log.debug("CredsUtil.isPrefCredsSet: Got a not null EMCredential instance.");        
        isPrefCredsSet = true;
      }
      else{
        m_log.debug("CredsUtil.isPrefCredsSet: Got a null EMCredential instance.");        
      }    
    return isPrefCredsSet;
  }
  
  /**
  * getPrefCredsSet
  * It returns preferred credentials for a given 
  * type of credential field and target.
  * It uses security service API.
   * @param credType - String - can be DBCredsNormal, DBCredsSYSDBA etc.
   * @param targetName - String 
   * @param targetType - String
  * @return EMCredential - credential object 
  */ 
  public static EMCredential getPrefCredsSet( String credType, String targetName, String targetType )
  {
    
    m_log.debug("CredsUtil.getPrefCredsSet: credType - " +credType+", targetName - "+targetName+", targetType - "+targetType);
    // Unlike isPrefCredsSet, an empty target name is not rejected here and goes to the credential
    // service.
    if( targetName == null || credType == null || targetType == null )
    {
    	return null;
    }
    
    HashMap<String, String> map = new HashMap<String, String>();
    EMCredential cred           = null;
    
      try
      {
        EMCredsExtraInfo info = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        EMActivity act        = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialReferenceForCredSet ref     = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credType, info, act);
        ref.setTargetName(targetName);
        cred = ref.getCredential();
        if(cred!=null){
          m_log.debug("CredsUtil.getPrefCredsSet: Got a not null EMCredential instance.");        
        }
        else{
          m_log.debug("CredsUtil.getPrefCredsSet: Got a null EMCredential instance.");        
        }
      }
      catch( EMCredentialException e )
      {
        if(e.getErrorCode()== EMCredentialException.ErrorCode.PrefCredNoSet)
        {
          m_log.debug("CredsUtil.getPrefCredsSet: Preferred Credentials "+credType+" is not set for targetName="+targetName+ " and targetType="+targetType);
        }
        else
        {
          m_log.error("CredsUtil.getPrefCredsSet: Error occured while fetching "+credType+" preferred credentials. " + e.getMessage());
        }
      }
      catch( Throwable t )
      {
        m_log.error("CredsUtil.getPrefCredsSet: Error occured while fetching "+credType+" preferred credentials. " + t.getMessage());
      }       
    // Null covers "not set", a lookup error and missing arguments alike. Callers cannot tell these
    // apart from the return value.
    return cred;
  }
  
  /**
   * Returns "" when the host's setting type is not SUDO, when no non-empty SETTINGS value exists,
   * or when any exception occurs.
   */
  public static String getSudoCommandFromPDPSetting(Connection conn, String hostName){
	  
	  String result="";	  	  
	  m_log.debug("CredsUtil.getSudoCommandFromPDPSetting: Fetching sudo command from PDP Setting for host: " + hostName);

      try
      {
	    EMCredentialService cs = EMSecurityContext.getCredentialService();	    
	    // The host is looked up with target type "host".
	    PdpSetting ps = cs.getHostPdpSetting( conn, hostName, "host" );
	    m_log.debug("CredsUtil.getSudoCommandFromPDPSetting: PDP Type: " + ps.getPdpType());
        if("SUDO".equalsIgnoreCase(ps.getPdpType())){
        	List<PdpSettingValue> values = ps.getPdpSettingValues();
        	// If several SETTINGS entries are present, the last non-empty one decides the result.
        	for(PdpSettingValue value : values){
	           if("SETTINGS".equalsIgnoreCase(value.getSettingName())){
	        	   String sudoCommand = value.getSettingValue();
	        	   // Example: "sudo -E -u %RUNAS%" gives "sudo". A value with leading whitespace
	        	   // splits into an empty first element, which gives "".
	        	   if(!checkEmpty(sudoCommand)){
	        		   // keep only the command itself, without its arguments
	        		   result = sudoCommand.split("\\s+")[0].trim();
	        	   }
	           }
        	}     
        }
      }      
      catch( Exception ex )
      {
    	  // Failures are logged only at debug level and leave the result as "".
    	  m_log.debug("CredsUtil.getSudoCommandFromPDPSetting: Exception fetching sudo command from PDP Setting: " + ex.getMessage(), ex);
      }   
      m_log.debug("CredsUtil.getSudoCommandFromPDPSetting: Returning for Host: " + hostName + " SUDO: " + result);
      return result;
  }

  /**
   * Returns a three-element array of hostName, AgentPort and Timeout for the target. Host and port
   * are null when those properties are absent.
   */
  public static final String[] getSNMPHostAndPort( Connection repconn, String target, String targetType ) throws Exception {

    PreparedStatement pstmt = null;
    ResultSet result      = null;
    String hostName = null;
    String port = null;   
    // Default used when the target has no Timeout property.
    String timeout = "5";
    String propSQL =   
        "select prop.property_name, prop.property_value from "+
        "mgmt_target_properties prop, mgmt_targets tgt where  "+
        "tgt.target_name = ? and tgt.target_type = ? and\n"+
        " tgt.target_guid = prop.target_guid  and prop.property_name in ('hostName','AgentPort','Timeout')";
      try{
        pstmt = repconn.prepareStatement( propSQL );
        pstmt.setString( 1, target );
        pstmt.setString( 2, targetType );
        result  = pstmt.executeQuery();        
        while( result.next() )
        {
          String prop = result.getString( 1 );
          String val = result.getString( 2 );
          // A row with a null property name matches no branch and is skipped.
          if( prop != null && prop.equals("hostName") )
          {
            hostName = val;
          }
          else if( prop != null && prop.equals("AgentPort") )
          {
            port = val;
          }      
          else if( prop != null && prop.equals("Timeout") )
          {
            timeout = val;
          }            
        }
        return new String[]{hostName, port, timeout};
      }catch(Exception ex){
        m_log.info("Error occured while getting AgentPort value from the repository."+ex.getMessage() );
        throw new Exception("Colud not get AgentPort value from the repository");
      }finally{
        JDBCUtil.close(pstmt);
        JDBCUtil.close(result);
      }
    }  
}
