/*
 * Decides whether the current user holds permissions on a target by resolving the target's farm
 * and asking that farm's target authorization service. A target instance is loaded either from the
 * repositoryless TargetManager or from a repository stored procedure. The farm name comes from the
 * first farm-type association, then from the "farmName" property, or is the target itself when the
 * target is a farm. A live connection to the farm from the security context is required. Without
 * one, the single check returns false and the array check maps every permission to false. Helpers
 * also read the topology node id property.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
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
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthService;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.TargetPermissionDescription;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MasPermUtils
{
  /**
   * Target type that marks a farm. It is matched against association types and passed as the type
   * to getTargetConnection.
   */
  private static final String FARM_TYPE = "oracle_mas_farm";
  /**
   * Parameters 1–2 are the target name and type. Parameters 3–6 come back as VARCHAR: guid,
   * display name, host name and EMD URL. Parameters 7–10 are cursors for properties, members,
   * memberships and associations, in the order getRepTargetInstance reads them.
   */
  public static final String GET_TARGETS_SUMMARY = "begin emd_mntr_mas.get_target_info(?,?,?,?,?,?,?,?,?,?); end;";
  
  /**
   * Passes a null service name, so the checked target becomes just "node=<permissionTarget>".
   */
  public static boolean checkPermission(String targetName, String targetType, 
                                        String permissionClass,
                                        String permissionTarget, 
                                        String permissionActions) throws Exception
  {
      return checkPermission(targetName, targetType, null, permissionClass,permissionTarget,permissionActions);
  }
  
  /**
   * Returns false without consulting any service when a non-farm target is not found, no farm name
   * can be resolved, or the farm connection is missing, has no JDBC connection or is not alive.
   * Otherwise the answer is the auth service's result for the single built description.
   */
  public static boolean checkPermission(String targetName, String targetType, 
                                        String serviceName, String permissionClass,
                                        String permissionTarget, 
                                        String permissionActions) throws Exception
  {
     
      // For a farm target the instance is never used, but getTargetInstance can still throw
      // EMSystemException if the lookup fails.
      TargetInstance inst  = getTargetInstance(targetName, targetType);

      String farmName = null;

      if (!targetType.equals(FARM_TYPE) ) 
      {
          // Only non-farm targets need the instance, to find their farm; a missing one is treated
          // as no permission rather than an error.
          if (inst == null) return false;
          Vector<AssocTargetInstance> assocInstances = inst.getAssocTargetInstances();
          Iterator iter = assocInstances.iterator();

          while (iter.hasNext()) 
          {
              AssocTargetInstance thisAssocInst = (AssocTargetInstance) iter.next();

              // The first association of farm type wins; any later farm associations are ignored.
              if (thisAssocInst.getAssocTgtType().equals(FARM_TYPE)) 
              {
                  farmName = thisAssocInst.getAssocTgtName();
                  break;
              } // if
          } // while
          // Falls back to the "farmName" property only when no farm association exists; the
          // array overload below does the same.
          if (farmName == null) 
          {
              farmName = inst.getProperty("farmName");
          }
      }
      else {
          // A farm is its own farm, so its name is used directly.
          farmName = targetName;
      }

      if (farmName == null)  return false;
  
      EMSecurityContext context = EMSecurityContext.getSecurityContext();
      
      EMTargetConnection targetConn = context.getTargetConnection(farmName, FARM_TYPE);
      
      // The null checks come before isAlive so that a missing connection short-circuits instead of
      // being dereferenced.
      if (targetConn == null  || targetConn.getConnection() == null || !targetConn.isAlive()) {
          return false;
      }

      EMTargetAuthService service = context.getTargetAuthService(targetConn);

      // Invoke the target security service to enforce permission
      TargetPermissionDescription permDesc = null;
      if(serviceName != null){
          // Example: serviceName "svc" and permissionTarget "n1" give the target string
          // "service=svc,node=n1".
          permDesc = new TargetPermissionDescription(permissionClass, "service=" + serviceName + ",node=" + permissionTarget, permissionActions);
      }
      else{
          permDesc = new TargetPermissionDescription(permissionClass, "node=" + permissionTarget, permissionActions);
      }

      return service.checkTargetPermission(permDesc);
    }
    
  /**
   * Checks many permissions with a single farm lookup and a single service call. In the connected
   * case the map comes from the service and is built from rewritten descriptions. In the fallback
   * case the keys are the caller's own objects, each mapped to false.
   */
  public static Map<TargetPermissionDescription, Boolean> checkPermission(String targetName, 
                                                                          String targetType, 
                                                                          TargetPermissionDescription[] perms) throws Exception
  {
    TargetInstance inst  = getTargetInstance(targetName, targetType);
    
    String farmName = null;

    // As in the single check the farmName property is used when no farm association exists;
    // farmName may still stay null and is passed as-is to getTargetConnection.
    if (!targetType.equals(FARM_TYPE) ) 
    {
        Vector<AssocTargetInstance> assocInstances = inst.getAssocTargetInstances();
        Iterator iter = assocInstances.iterator();

        while (iter.hasNext()) 
        {
            AssocTargetInstance thisAssocInst = (AssocTargetInstance) iter.next();

            if (thisAssocInst.getAssocTgtType().equals(FARM_TYPE)) 
            {
              farmName = thisAssocInst.getAssocTgtName();
              break;
            } // if
        } // while
        if (farmName == null) 
        {
            farmName = inst.getProperty("farmName");
        }
    }
    else {
        farmName = targetName;
    }

    EMSecurityContext context = EMSecurityContext.getSecurityContext();
      
    EMTargetConnection targetConn = context.getTargetConnection(farmName, FARM_TYPE);
      
    if (targetConn == null || targetConn.getConnection() == null || !targetConn.isAlive()) 
    {
        // An empty perms array yields an empty map here.
        Map<TargetPermissionDescription, Boolean> retArray = new HashMap<TargetPermissionDescription, Boolean>();
        for(int i = 0; i < perms.length; i++)
        {
            retArray.put(perms[i], false);
        }
        return retArray;
    }

    EMTargetAuthService service = context.getTargetAuthService(targetConn);
   
    // Rewritten descriptions keep the same length and order as perms.
    TargetPermissionDescription[] allDesc = new TargetPermissionDescription[perms.length];
    
    for(int i = 0; i <perms.length; i++)
    {
        // No service prefix is supported here: a target "n1" becomes "node=n1", with the class
        // name and actions copied unchanged.
        allDesc[i] = new TargetPermissionDescription(perms[i].getPermissionClassName(), 
                                                     "node=" + perms[i].getTarget(), perms[i].getActions());
    }
        
    return service.checkTargetPermission(allDesc);
  }

  /**
   * Returns null when no instance is found; otherwise returns the "topologyNodeID" property, which
   * may itself be absent.
   */
  public static String getTopologyNodeId(String targetName, String targetType)
  {
       TargetInstance instance = getTargetInstance(targetName, targetType);
       
       return instance == null ? null : instance.getProperty("topologyNodeID");
  }
    
  public static String getPolicyTopologyNodeId(String targetName, String targetType)
  {
       // String concatenation turns a null id into the literal "node=null".
       return "node=" + getTopologyNodeId(targetName, targetType);
  }
    
  /**
   * Parses text such as "x:a=1,b=2" into {a=1, b=2}. Only the second colon-separated token is
   * read, and any text after a further colon is ignored. Fewer than two tokens, or a pair with no
   * value, throws NoSuchElementException from StringTokenizer. Empty tokens are skipped, so
   * "x::a=1" still reads "a=1".
   */
  private static HashMap getNameProperties(String text)
  {
       HashMap<String, String> map = new HashMap<String, String>();
       StringTokenizer st = new StringTokenizer(text, ":");
       // skip over first part
       String propsPart = st.nextToken();
       // props are in this part
       propsPart = st.nextToken();
       System.out.println(propsPart);
       st = new StringTokenizer(propsPart, ",");
        // we have a list of property-value pairs separated by commas
        while (st.hasMoreTokens()) {

            String pairText = st.nextToken();
            StringTokenizer pairTokens = new StringTokenizer(pairText, "=");
            String name = pairTokens.nextToken();
            // For "a=b=c" the value is just "b", because only the first two "=" tokens are read.
            String value = pairTokens.nextToken();
            // A repeated name keeps the last value seen.
            map.put(name, value);
        }

        return map;
  }
    
  /**
   * Picks the lookup source by deployment mode. In repository mode an unknown target comes back as
   * null. TargetNotFoundException and SQLException are both rethrown as EMSystemException, with
   * the original exception as cause.
   */
  private static TargetInstance getTargetInstance(String targetName, String targetType)
  {
       TargetInstance instance = null;
       try
       {
            if(EMServletUtil.isEMRepositoryless()){
                instance = TargetManager.getInstance().getTargetInfo(targetName, targetType);
            }
            else{
                // The execution context's connection is handed over, and getRepTargetInstance
                // closes it before returning.
                instance = getRepTargetInstance(targetName, targetType,
                                                     (OracleConnection)EMExecutionContext.getExecutionContext().getConnection());
            }
       }
       catch(TargetNotFoundException e) //target not found
       {
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("TODO I18N: target not found"), //i18n
                                        new LocalizedMessage("TODO I18N: target not found"), e); //i18n
       }
       catch(SQLException e)
       {
              throw new EMSystemException(MessageType.ERROR,
                                          new LocalizedMessage("unable to get connection to repository"), //i18n
                                          new LocalizedMessage("unable to get connection to repository"), e); //i18n

       }
        
       return instance;
  }
    
  /**
   * Runs the target summary procedure and builds a TargetInstance from the scalar outputs and the
   * four cursors. It returns null when the guid output is null.
   */
  private static TargetInstance getRepTargetInstance(String targetName, String targetType, OracleConnection conn) throws SQLException
  {
       String query = null;
       OracleCallableStatement stmt = null;
       ResultSet props    = null;
       ResultSet members  = null;
       ResultSet memberships = null;
       ResultSet associations = null;

       try
       {
           query = GET_TARGETS_SUMMARY;
           // The cast to OracleCallableStatement is what makes getCursor available for the cursor
           // outputs.
           stmt = (OracleCallableStatement)conn.prepareCall(query);

           stmt.setString(1, targetName);
           stmt.setString(2, targetType);

           stmt.registerOutParameter(3, java.sql.Types.VARCHAR);
           stmt.registerOutParameter(4, java.sql.Types.VARCHAR);
           stmt.registerOutParameter(5, java.sql.Types.VARCHAR);
           stmt.registerOutParameter(6, java.sql.Types.VARCHAR);
           stmt.registerOutParameter(7, OracleTypes.CURSOR);
           stmt.registerOutParameter(8, OracleTypes.CURSOR);
           stmt.registerOutParameter(9, OracleTypes.CURSOR);
           stmt.registerOutParameter(10, OracleTypes.CURSOR);

           stmt.execute();

           String guid        = stmt.getString(3); // main data
           // Returning here skips reading every cursor, but the finally block still closes the
           // statement and the connection.
           if(guid == null){ // that means there is no such target

                return null;
           }
           String displayName = stmt.getString(4);
           String hostname    = stmt.getString(5);
           String emdUrl      = stmt.getString(6);

           TargetInstance target = new TargetInstance(targetType, targetName, 
                                                      displayName,
                                                      null, hostname);
           target.setEmdUrl(emdUrl);

           // get properties
           props     = (ResultSet)stmt.getCursor(7);
           // PROPERTY_NAME, PROPERTY_TYPE, PROPERTY_VALUE

           int propNameIndex  = props.findColumn("PROPERTY_NAME");
           // Column positions are looked up by name once, before the row loop.
           int propTypeIndex  = props.findColumn("PROPERTY_TYPE");
           int propValueIndex = props.findColumn("PROPERTY_VALUE");

           while(props.next()){

               String propName = props.getString(propNameIndex);
               String propType = props.getString(propTypeIndex);
               String propValue = props.getString(propValueIndex);

               TargetProperty p = new TargetProperty(propName, propValue, propType);
               target.addProperty(p);

           }

           // get members
           members   = (ResultSet)stmt.getCursor(8);
           // TARGET_NAME, TARGET_TYPE

           int targetNameIndex = members.findColumn("TARGET_NAME");
           int targetTypeIndex = members.findColumn("TARGET_TYPE");

           while(members.next()){

               String memberName = members.getString(targetNameIndex);
               String memberType = members.getString(targetTypeIndex);

               Member member = new Member(memberType, memberName, null);
               target.addMember(member);

           }

           // get memberships
           memberships   = (ResultSet)stmt.getCursor(9);
           // TARGET_NAME, TARGET_TYPE

           targetNameIndex = memberships.findColumn("TARGET_NAME");
           targetTypeIndex = memberships.findColumn("TARGET_TYPE");

           while(memberships.next()){

               String membershipName = memberships.getString(targetNameIndex);
               String membershipType = memberships.getString(targetTypeIndex);

               CompositeTarget membership = new CompositeTarget(membershipType,
                                                                membershipName, null);

               target.addMembership(membership);

           }

           // get associated targets
           associations = (ResultSet)stmt.getCursor(10);
           // ASSOC_DEF_NAME, TARGET_NAME, TARGET_TYPE

           int assocDefIndex = associations.findColumn("ASSOC_DEF_NAME");
           // The index variables are reused because the member, membership and association cursors
           // all expose TARGET_NAME and TARGET_TYPE.
           targetNameIndex = associations.findColumn("TARGET_NAME");
           targetTypeIndex = associations.findColumn("TARGET_TYPE");

           while(associations.next())
           {
               String assocTargetDef = associations.getString(assocDefIndex);
               String assocTargetName = associations.getString(targetNameIndex);
               String assocTargetType = associations.getString(targetTypeIndex);
               // Argument order is association definition, then name, then type, unlike the
               // type-first Member and CompositeTarget constructors.
               AssocTargetInstance assocInstance = new AssocTargetInstance(assocTargetDef, assocTargetName, assocTargetType);
               target.addAssocTargetInstance(assocInstance);
           }
           return target;
       }
       finally{

           // Closes the four cursors, the statement and also the passed-in connection, on a normal
           // return, a null return or an exception, so callers must not reuse that connection.
           JDBCUtil.close(props);
           JDBCUtil.close(members);
           JDBCUtil.close(memberships);
           JDBCUtil.close(associations);
           JDBCUtil.close(stmt);
           JDBCUtil.close(conn);

       }

  }
    /**
     * Gives "" instead of null for a missing key; for example, a map {a=1} with key "b" yields "".
     */
    private static String getProperty(HashMap<String, String> map, String s){

       String val = map.get(s);
       if(val == null){
           val = "";
       }
       return val;

    }
}
