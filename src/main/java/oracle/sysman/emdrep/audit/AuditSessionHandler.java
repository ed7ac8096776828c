/*
 * Reads, validates and saves the custom attributes of an audit session through stored procedure
 * calls on the repository. fetchCustomAttributes loads the attribute list, the attribute count and
 * the database timezone into static fields. getCustomAttributes, getDBTimeZone and
 * showCustomAttributePage read those fields, so fetchCustomAttributes must run first;
 * m_customAttribute starts null. saveCustomAttributes checks that every required attribute has a
 * value and takes the session guid from the security context. It then hands the list to
 * updateAuditSession, which binds up to three name/value pairs, executes the call and commits.
 */
package oracle.sysman.emdrep.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class AuditSessionHandler 
{
  private final static String m_auditSessionGuid = null;
  private static final String CREATE_AUDIT_SESSION_SQL = "BEGIN mgmt_audit.create_audit_session "
                                         +"(p_organisation_id      => ?"
                                         +",p_component_id         => ?"
                                         +",p_upstream_comp_type   => ?"
                                         +",p_initiator_name       => ?"
                                         +",p_initiator_auth_type  => ?"
                                         +",p_initiator_session_id => ?"
                                         +",p_initiator_nw_address => ?"
                                         +",p_initiator_host_name  => ?"
                                         +",p_upstream_comp_name   => ?"
                                         +",p_oms_id               => ?"
                                         +",p_audit_session_guid   => ?); END;";
  
  private static final String DESTROY_AUDIT_SESSION_SQL = "BEGIN mgmt_audit.destroy_audit_session (?); END;";
  
  private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUDIT,AuditSessionHandler.class);
  
  /**
   * Parameter 1 is the session guid, and parameters 2 to 7 hold three name/value pairs in
   * alternating order.
   */
  private static final String UPDATE_AUDIT_SESSION_SQL = "BEGIN mgmt_audit_admin.update_ca_for_user "
                                         +"(p_user_session_id_guid => ?"
                                         +",p_ca_name_1            => ?"
                                         +",p_ca_value_1           => ?"
                                         +",p_ca_name_2            => ?"
                                         +",p_ca_value_2           => ?"
                                         +",p_ca_name_3            => ?"
                                         +",p_ca_value_3           => ?); END;";
  
  //Public Method to access AuditSessionGUID.
  public static final String getAuditSessionGuid()
  {
    // With no security context the guid stays null and null is returned.
    EMSecurityContext sc=EMSecurityContext.getSecurityContext();
    String auditSessionGuid=null;
    if(sc !=null)
    {
      auditSessionGuid=sc.getAuditSessionGuid();
    }
    System.out.println("AUDITSESSIONHANDLER: Got audit session guid = " + auditSessionGuid);
    return auditSessionGuid;		
  }
    
  /**
   * Updates the custom attributes of an existing Audit Session.<br>
   * It calls the stored procedure mgmt_audit_admin.update_ca_for_user with the audit session guid
   * and up to three custom attribute name/value pairs; unused pairs are passed as NULL.<br>
   * The transaction is committed on success and rolled back otherwise.
   */
  public static void updateAuditSession(Connection conn,String audSessionGuid,ArrayList customAttrib) throws SQLException
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("Entry: audSessionGuid: " + audSessionGuid + " customAttrib: " + customAttrib);
    }
    
    OracleCallableStatement cstmt = null;
    // Stays false if anything before it throws, so the finally block rolls the connection back.
    boolean success = false;
    
    long startTime = 0;
    startTime = System.currentTimeMillis();
    
  try
  {
      // BEGIN mgmt_audit_admin.update_ca_for_user (p_user_session_id_guid => ?,p_ca_name_1            => ?,p_ca_value_1           => ?,p_ca_name_2            => ?,p_ca_value_2           => ?,p_ca_name_3            => ?,p_ca_value_3           => ?); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(UPDATE_AUDIT_SESSION_SQL);        
      cstmt.setString(1,audSessionGuid);
      // name/value pairs occupy parameters 2 to 7
      int i = 2;
      // customAttrib must not be null; an empty list leaves i at 2, so all six pair slots are
      // bound to NULL.
      Iterator it = customAttrib.iterator();
      while(it.hasNext())
      {
        // With i at 8 all three pairs are bound, so a fourth or later attribute is ignored.
        if(i > 7) 
        {
          break;
        }
        // Each element must be an AuditCustomAttribute, or the cast throws ClassCastException.
        AuditCustomAttribute cstmAttr = (AuditCustomAttribute)it.next();
        cstmt.setString(i++,cstmAttr.getCAName());
        cstmt.setString(i++,cstmAttr.getCAValue());
      }
      // Pads the unused slots; for example, one attribute leaves i at 4, so parameters 4 through 7
      // are set to NULL.
      while(i<=7) 
      {
        cstmt.setNull((i++),java.sql.Types.VARCHAR);
      }
      
      cstmt.execute();
      // Commits everything pending on conn, including work the caller did before this call.
      conn.commit();
      success = true;
    }
    catch(java.sql.SQLException e) 
    {
      m_log.error("ERROR while Updating AuditSession ",e);
      throw e;
    }
    finally 
    {
      if (!success) 
      {
        // Runs on any failure, including a failed commit, so nothing from this call is left
        // half-applied.
        JDBCUtil.forceTransactionRollback(conn);
      }
      JDBCUtil.close(cstmt);
      if(m_log.isDebugEnabled())
      {
        StringBuffer iMsg = new StringBuffer("Exit: Audit Session Updated for AuditSessionGuid :=");
        iMsg.append(audSessionGuid).append(" Total Time taken = ");
        iMsg.append(System.currentTimeMillis() - startTime).append(" ms");
        m_log.debug(iMsg.toString());
      }
    }
    
  }
  


  //Custom attribute requirement flags
  public static final int CA_NOT_REQUIRED = 0;
  public static final int CA_REQUIRED = 1;
  // in-memory configuration cache and counts
  private static int m_totalCustomAttribSet = 0;
  /**
   * Replaced by fetchCustomAttributes on each call; null until the first fetch.
   */
  private static ArrayList m_customAttribute = null;
  private static final int AUDIT = 0;
  private static final int PARTIAL_AUDIT = 1;
  private static final int NO_AUDIT = 2;
  /**
   * Empty until fetchCustomAttributes runs; it then holds whatever the third out parameter
   * returned, possibly null.
   */
  private static String m_timezone = "";
  /**
   * Oracle collection type name the first out parameter is registered with; the driver needs it to
   * build the ARRAY.
   */
  private static final String AUDIT_CA_ARRAY = "MGMT_AUDIT_CUSTOM_ATTRIB_ARRAY";
  private static final String MGMT_MEDIUM_STRING_ARRAY = "MGMT_MEDIUM_STRING_ARRAY";
  
  /**
   * All three parameters are outputs: the attribute collection, the attribute count and the
   * timezone.
   */
  private static final String GET_BASIC_AUDIT_CONFIG = "BEGIN mgmt_audit_admin.get_audit_ca(p_ca_array              => ?,p_ca_count              => ?,p_timezone              => ?); END;";


  /**
   * Fetch the custom attributes configuratin from the Repository
   */
    public static void fetchCustomAttributes(Connection conn) throws SQLException 
    {

    if(m_log.isDebugEnabled())
    {
      m_log.debug("Entry");
    }
    
    OracleCallableStatement cstmt = null;
    boolean success = false;    
    long startTime = 0;
    startTime = System.currentTimeMillis();
    
    ARRAY opArray = null;
    ARRAY caArray = null;
    String opName = null;
    
  try
  {
      // mgmt_audit_admin.get_audit_ca(p_ca_array => ?,p_ca_count => ?,p_timezone => ?);
      cstmt = (OracleCallableStatement) conn.prepareCall(GET_BASIC_AUDIT_CONFIG);        
      cstmt.registerOutParameter(1,OracleTypes.ARRAY,AUDIT_CA_ARRAY);
      cstmt.registerOutParameter(2,OracleTypes.INTEGER);
      cstmt.registerOutParameter(3,OracleTypes.VARCHAR);      
      cstmt.execute();
      caArray=cstmt.getARRAY(1);
      // The count is read separately from the array; showCustomAttributePage tests the count,
      // while getCustomAttributes uses the list.
      m_totalCustomAttribSet = cstmt.getInt(2);
      m_timezone = cstmt.getString(3);
      Object customAtrrib[] = null;
      // The list is replaced before the array is read, so a null array leaves the cache empty
      // rather than holding old entries.
      m_customAttribute = new ArrayList();
      if(caArray != null)
      {
        customAtrrib = (Object[])caArray.getArray();
      }
      if(customAtrrib != null)
      {
        for(int i = 0; i< customAtrrib.length; i++)
        {
          STRUCT struct = (STRUCT)customAtrrib[i];
          Object cols[] = struct.getAttributes();
          // Each struct must carry three strings followed by a number; the number becomes the int
          // last constructor argument.
          AuditCustomAttribute aca = new AuditCustomAttribute(( String )cols[0],(String )cols[1],(String )cols[2],((Number)cols[3]).intValue());
          m_customAttribute.add(aca);
        }
      }
    }
    catch(java.sql.SQLException e) 
    {
      m_log.error("ERROR while fetching basic audit configuration ",e);
      throw e;
    }
    finally 
    {
      // This method only reads, so it neither commits nor rolls back; it just closes the
      // statement.
      JDBCUtil.close(cstmt);
      if(m_log.isDebugEnabled())
      {
        m_log.debug("Exit");
      }
    }
  }

  
  
  //Returns the DB timezone fetched by fetchCustomAttributes()
  public static String getDBTimeZone()
  {
    return m_timezone;
  }

  //Call this method to know if the screen needs to be displayed
  public static boolean showCustomAttributePage()
  {
    boolean auditSwitch = false;
    // A new AuditServiceImpl is created on every call to read the audit switch.
    AuditServiceImpl as =new AuditServiceImpl(); 
    auditSwitch = as.isAuditOn();
    // Before any fetch the count is 0, so this returns false even when auditing is on.
    if(auditSwitch && m_totalCustomAttribSet > 0)
    {
      return true;
    }
    return false;
  }
  
  //Returns copies of the Custom Attributes fetched from the DB
  public static ArrayList getCustomAttributes()
  {
    ArrayList customAttribute = new ArrayList();
    // The clone() result of each cached element is added, not the cached object itself.
    for(int i = 0; i<m_customAttribute.size(); i++)
    {
      customAttribute.add( (( AuditCustomAttribute )m_customAttribute.get( i )).clone()
          );
    }
    return customAttribute;
  }

 //Calling of method sequence for AuditSession Page
  //If save of custom attributes is needed then the calling method can call saveCustomAttributes or else updateAuditSession
  public static boolean saveCustomAttributes(Connection conn,ArrayList customAttrib) throws SQLException
  {
    // Passing a null session makes the overload use the current security context.
    return saveCustomAttributes( null, conn, customAttrib);  
  }
  
  public static boolean saveCustomAttributes( HttpSession session, Connection conn,ArrayList customAttrib) throws SQLException
  {
    // Stays true only if the list is non-empty and every required attribute has a value.
    boolean result=true;
    if(customAttrib != null  && customAttrib.size() > 0)
    {
      for(int i = 0 ; i< customAttrib.size() ; i++)
      {
        AuditCustomAttribute aca = (AuditCustomAttribute)customAttrib.get(i);
        // A missing value clears the flag but the loop keeps going; nothing is saved once the flag
        // is false.
        if( aca.isCARequired() && ( aca.getCAValue() == null || "".equals(aca.getCAValue())))
        {
          result = false;

        }
      }
    }
    else while(true)
    { 
      // A null or empty list counts as invalid, so nothing is saved and false is returned.
      result = false; 
      break; 
    }
    
    
    if(result)
    {
      EMSecurityContext sc;
      /*
       * Without an HTTP session the current security context is used,
       * otherwise the one stored in the session.
       */
      if(session==null){
    	   sc=EMSecurityContext.getSecurityContext();  
      }
      else{
    	   sc=EMServletUtil.getSecurityContext( session );  
      }
        
      String auditSessionGuid=null;
      if(sc !=null)
      {
        auditSessionGuid=sc.getAuditSessionGuid();
      }
      System.out.println("AUDITSESSIONHANDLER: ASGUID = " + auditSessionGuid);
      // Reset so that a missing guid returns false without touching the database.
      result = false; 
      if(auditSessionGuid != null)
      {
        // An SQLException from the update propagates after updateAuditSession has rolled back, so
        // no false result is returned in that case.
        updateAuditSession(conn,auditSessionGuid,customAttrib);
        result = true;
      }
    }
    return result;
  }// end of saveCustomAttributes()
    
}
