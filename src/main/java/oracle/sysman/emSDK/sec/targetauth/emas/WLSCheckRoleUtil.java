/*
 * Finds the farm (WebLogic domain, WebSphere cell or JBoss domain) that holds a target, then uses
 * it to check roles or to find the JPS admin policy MBean. The class holds no state, and each
 * public entry point first calls getFarmType and then getFarmName. Both of these look up the farm
 * instance through EMASConnectionHandler.getFarmInstance. The role checks pass the farm's name and
 * type to EMTargetAuthService, together with a TargetRoleDescription for the original target.
 * getWLSAdminPolicy picks an MBean name pattern by farm type and queries the given connection,
 * while getRepTargetInstance builds a TargetInstance from a repository stored-procedure call.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthService;
import oracle.sysman.emSDK.sec.targetauth.TargetRoleDescription;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class WLSCheckRoleUtil
{
 /**
  * Farm type strings that getWLSAdminPolicy compares against the type returned for the target's
  * farm.
  */
 private static final String WLS_FARM_TYPE = "oracle_ias_farm";
 private static final String WAS_FARM_TYPE = "websphere_cell";
 private static final String JBOSS_FARM_TYPE = "jboss_domain";
 private static final String JPS_ADMINPOLICY_CONFIGMBEAN_NEW = "oracle.jps.config:type=JpsAdminPolicyStore,*";
 /**
  * For WebLogic this name is queried exactly as written, and for WebSphere it is the base that
  * process and wildcard keys are appended to.
  */
 private static final String WLS_JPS_ADMINPOLICY_CONFIGMBEAN = "com.oracle.jps:type=JpsAdminPolicyStore";


  /**
   * Checks the whole roleNames string as a single role description against the target's farm. It
   * returns false without calling the auth service when the farm type or name is null.
   */
  public static boolean checkTargetRole(String targetName, String targetType, String roleNames) throws Exception {
    String farmType = getFarmType(targetName, targetType);
    if (farmType == null) {
      return false;
    }

    String farmName = getFarmName(targetName, targetType, farmType);
    if (farmName == null) {
      return false;
    }


    TargetRoleDescription roleDescription = new TargetRoleDescription(targetName, targetType, roleNames);
     return (EMTargetAuthService.checkTargetRole(farmName, farmType, roleDescription, false)); 
  }

   /**
    * Returns true as soon as any one of the named roles is granted, so the roles are ORed. An
    * empty array returns false.
    */
   public static boolean checkTargetRole(String targetName, String targetType, String[] roleNames ) throws Exception  {
      boolean ret = false;
      String farmType = getFarmType(targetName, targetType);
      if (farmType == null) {
        return ret;
      }

      String farmName = getFarmName(targetName, targetType, farmType);
      if (farmName == null) {
        return false;
      }

     for(String roleName : roleNames) {
         // Blank entries are skipped and the rest are trimmed: for {" ", "Monitor ", "Admin"},
         // "Monitor" is checked first and "Admin" is checked only if "Monitor" is denied.
         if (roleName.trim().length() > 0) {
            TargetRoleDescription roleDescription = new TargetRoleDescription(targetName, targetType, roleName.trim());
            ret = EMTargetAuthService.checkTargetRole(farmName, farmType, roleDescription, false);
            if (ret) {
               break;
            }
         }
      }
      return (ret);
  }

  /**
   * Each call looks up the farm instance again, so checkTargetRole performs that lookup twice:
   * once here and once in getFarmType.
   */
  private static  String getFarmName(String targetName, String targetType, String farmType) throws Exception {
    TargetInstance inst = EMASConnectionHandler.getFarmInstance(targetName, targetType);
    return(inst.getName());
  }

  public static String getFarmType(String targetName, String targetType)throws Exception  {
    TargetInstance inst = EMASConnectionHandler.getFarmInstance(targetName, targetType);
    return (inst.getType());
  }

  /**
   * Returns the ObjectName of the JPS admin policy store MBean for the target's farm, or null when
   * the farm type is not handled or no matching MBean is registered.
   */
  public static ObjectName getWLSAdminPolicy(MBeanServerConnection m_mBeanConn, String targetName, String targetType)
          throws Exception {
    ObjectName ret = null;
    TargetInstance inst = null;
    ObjectName obj = null;
    Set<ObjectName> onames = null;

    String farmType = null;
    farmType = getFarmType(targetName, targetType);

    if (farmType == null)
      return null;

    // A "weblogic_domain" farm type is handled the same way as the WLS farm type.
    if(farmType.equals(WLS_FARM_TYPE) || farmType.equals("weblogic_domain")) {
      // The pattern has no wildcard, so the query can match at most that one exact name.
      obj = new ObjectName(WLS_JPS_ADMINPOLICY_CONFIGMBEAN);

      onames = queryObjectNames(m_mBeanConn, obj);
      if ( !onames.isEmpty()) {
        // The query result is a HashSet, so when several names match, which one comes first is not
        // defined.
        Iterator iter = onames.iterator();
        ret = (ObjectName)iter.next();
      }
   }else if (farmType.equals(WAS_FARM_TYPE)){
      String farmName = getFarmName(targetName, targetType, farmType);
      if (farmName != null) {
         // The farm's own instance is looked up here, because its deploymentMode property decides
         // the query pattern.
         inst = getTargetInstance(farmName, farmType);
         if (inst != null) {
            String mode = inst.getProperty("deploymentMode");
            //Construct the oname based on the deploymentMode:
                //no mode or WAS-ND mode restricts the query to the dmgr process
            StringBuffer buf = new StringBuffer();
            buf.append(WLS_JPS_ADMINPOLICY_CONFIGMBEAN);
            // For example, a null mode gives
            // "com.oracle.jps:type=JpsAdminPolicyStore,process=dmgr,*", while any mode other than
            // "WAS-ND" gives "com.oracle.jps:type=JpsAdminPolicyStore,*".
            if (mode == null  || mode.equals("WAS-ND")) {
               buf.append(",process=");
               buf.append("dmgr");
            }

            buf.append(",*");
            obj = new ObjectName(buf.toString());
            onames = queryObjectNames(m_mBeanConn, obj);
            
            if ( !onames.isEmpty()) {
              Iterator iter = onames.iterator();
              ret = (ObjectName)iter.next();
            }
         }
      }
   } else if(farmType.equals(JBOSS_FARM_TYPE) ){
      // For JBoss the name is returned without querying the connection, so it is not checked to be
      // registered there.
      ret = new ObjectName("com.oracle.jps:type=JpsAdminPolicyStore"); 
    }

    return (ret);
  }
   
   
   /**
    * Chooses the repository-less TargetManager or the target-access TargetManager by deployment
    * mode. Any exception is swallowed, so the caller sees only null for both a missing target and
    * a failed lookup.
    */
   private static TargetInstance getTargetInstance(String targetName, String targetType) {
       TargetInstance instance = null;
       try {
          if (EMServletUtil.isEMRepositoryless()) {
            instance = TargetManager.getInstance().getTargetInfo(targetName, targetType);
          } else {
            instance = oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance()
                    .getTargetInstance(targetName, targetType);
          }
       }catch (TargetNotFoundException tnfe){
          //Not an error here; null is returned
       }catch (Exception e) {
           //Ignored; null is returned
       }

       return instance;
   }
   
    /**
     * Turns the raw Set from queryNames into a typed set. An IOException becomes an
     * EMSystemException, which must be unchecked since this method declares no throws clause.
     */
    private static Set<ObjectName> queryObjectNames(MBeanServerConnection m_mBeanConn, ObjectName query) {
    Set topoNodes;
    try {
      topoNodes = m_mBeanConn.queryNames(query, null);
    } catch (IOException e) {
      String msg = "Failed to perform MBean query for " + query.toString();
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
    }
    Set<ObjectName> nameList = new HashSet();
    for (Object obj : topoNodes) {
      ObjectName oname = (ObjectName)obj;
      nameList.add(oname);
    }
    return nameList; 
   }

  /**
   * Reads a target's GUID, display name, host, agent URL, properties, members, memberships and
   * associations in one stored-procedure call. Returns null when the GUID comes back null, and
   * closes the connection passed in on every path.
   */
  private static TargetInstance getRepTargetInstance(String targetName, String targetType, OracleConnection conn) 
       throws SQLException {   
     String GET_TARGETS_SUMMARY=
              "begin emd_mntr_mas.get_target_info(?,?,?,?,?,?,?,?,?,?); end;";

    // call emd_mntr_mas.get_target_info(...)
    OracleCallableStatement stmt = null;
    ResultSet props = null;
    ResultSet members = null;
    ResultSet memberships = null;      
    ResultSet associations = null;      

    try {
      String query = GET_TARGETS_SUMMARY;
      stmt = (OracleCallableStatement)  conn.prepareCall(query);

      // IN
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      // OUT
      stmt.registerOutParameter(3, java.sql.Types.VARCHAR);    // target_guid 
      stmt.registerOutParameter(4, java.sql.Types.VARCHAR);    // display_name
      stmt.registerOutParameter(5, java.sql.Types.VARCHAR);    // host_machine
      stmt.registerOutParameter(6, java.sql.Types.VARCHAR);    // emd_url
      // OUT parameters 7 to 10 are registered with type -10 and read back through getCursor as
      // result sets.
      stmt.registerOutParameter(7, -10);  // properties
      stmt.registerOutParameter(8, -10);  // members
      stmt.registerOutParameter(9, -10);  // memberships
      stmt.registerOutParameter(10, -10);  // associations
      stmt.execute();
     
      // process output
      String guid = stmt.getString(3);
      // A null GUID means no target was found, and the finally block still closes the statement
      // and the connection.
      if ( guid == null ) 
         return null;
    
      String displayName = stmt.getString(4);
      String hostname = stmt.getString(5);
      String emdUrl = stmt.getString(6);
      TargetInstance target = new TargetInstance(targetType, targetName, displayName, null, hostname);
      target.setEmdUrl( emdUrl );

      // process the properties
      props = ((ResultSet) stmt.getCursor(7));
        
      // Column positions are looked up once by name, before the loop, and then reused for every
      // row.
      int propNameIndex = props.findColumn("PROPERTY_NAME");
      int propTypeIndex = props.findColumn("PROPERTY_TYPE");
      int propValueIndex = props.findColumn("PROPERTY_VALUE");
      for (;props.next();) {
        String propName = props.getString(propNameIndex);
        String propType = props.getString(propTypeIndex);
        String propValue = props.getString(propValueIndex);

        TargetProperty p = new TargetProperty(propName, propValue, propType);
        target.addProperty(p);
      }

      // process the members
      members = ((ResultSet) stmt.getCursor(8));
      int targetNameIndex = members.findColumn("TARGET_NAME");   
      int targetTypeIndex = members.findColumn("TARGET_TYPE");   
      for (;members.next();) {
        String memberName = members.getString(targetNameIndex);
        String memberType = members.getString(targetTypeIndex);

        // Member and CompositeTarget take the type before the name, which is the same order as
        // TargetInstance.
        Member m = new Member(memberType, memberName, null);
        target.addMember(m);
      }

      // process the memberships
      memberships = ((ResultSet) stmt.getCursor(9));
      targetNameIndex = memberships.findColumn("TARGET_NAME");   
      targetTypeIndex = memberships.findColumn("TARGET_TYPE");   
      for (;memberships.next();) {
        String membershipName = memberships.getString(targetNameIndex);
        String membershipType = memberships.getString(targetTypeIndex);
        CompositeTarget c = new CompositeTarget(membershipType, membershipName, null);
        target.addMembership(c);
      }

      // process the associations
      associations = ((ResultSet) stmt.getCursor(10));
      int assocDefIndex = associations.findColumn("ASSOC_DEF_NAME");
      targetNameIndex = associations.findColumn("TARGET_NAME");   
      targetTypeIndex = associations.findColumn("TARGET_TYPE");   
      for (;associations.next();) {
        String assocTargetDef = associations.getString(assocDefIndex);
        String assocTargetName = associations.getString(targetNameIndex);
        String assocTargetType = associations.getString(targetTypeIndex);
        AssocTargetInstance a = new AssocTargetInstance(assocTargetDef, assocTargetName, assocTargetType);
        target.addAssocTargetInstance(a);
      }

      return target;
    } finally {
      JDBCUtil.close(props);
      JDBCUtil.close(members);
      JDBCUtil.close(memberships);
      JDBCUtil.close(associations);
      JDBCUtil.close(stmt);
      // The connection belongs to this method once it is passed in, so callers cannot reuse it
      // afterwards.
      JDBCUtil.close(conn);
    }  
  }
}
