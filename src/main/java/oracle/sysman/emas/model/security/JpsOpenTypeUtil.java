/*
 * Static helpers that decide whether a managed target belongs to a given server domain type, match
 * text against search keywords, look up MBean names, and build JMX open types and CompositeData
 * values for grants, principals, role members, credentials, identities and key/value maps. The
 * target checks look up the target through the TargetManager singleton and check either its own
 * type or the types of its associated targets; any exception becomes false or null. Every
 * composite-type factory builds a fresh type on each call. The data builders first get their types
 * from those factories and then fill item maps whose keys must match the item names exactly. The
 * static logger is the only shared state.
 */
package oracle.sysman.emas.model.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.config.PropertyKeyValuePair;
import oracle.sysman.emas.model.security.config.PropertySetTreeNode;
import oracle.sysman.emas.model.security.policy.PermissionInfo;
import oracle.sysman.emas.model.security.policy.PoliciesMainAdminBean;
import oracle.sysman.emas.model.security.policy.Policy;
import oracle.sysman.emas.model.security.policy.PolicyFilter;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Utilities to work with JPS MXBeans and open type.
 *
 */
public class JpsOpenTypeUtil
{
  /**
   * Records severe errors before they are rethrown as EMSystemException, and logs keyword patterns
   * that fail to compile.
   */
  private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
  /**
   * The same value as JPS_CONFIG_APP_MBEAN; queryJpsObjectNames uses that other constant as the
   * domain for its query.
   */
  public static final String JPS_CONFIGMBEAN = "oracle.jps.config";
  /**
   * This constant and the seven below it, up to JPS_CONFIG_FUNC_MBEAN, are the values
   * queryJpsObjectNames places in the "type" key property for the matching enum constant.
   */
  public static final String JPSGLOBALPOLICY_CONFIGMBEAN = "JpsGlobalPolicyStore";
  public static final String JPSAPPPOLICY_CONFIGMBEAN = "JpsApplicationPolicyStore";
  public static final String JPSCREDENTIAL_CONFIGMBEAN = "JpsCredentialStore";
  public static final String JPSIDENTITY_CONFIGMBEAN = "JpsIdentityStore";
  public static final String JPSADMINROLE_CONFIGMBEAN = "JpsAdminPolicyStore";
  public static final String JPSUSERMANAGER_CONFIGMBEAN = "JpsUserManager";
  public static final String JPSROLEMANAGER_CONFIGMBEAN = "JpsRoleManager";
  public static final String JPS_CONFIG_FUNC_MBEAN = "JpsConfig";
  /**
   * Unlike the short names above, this is a full domain:key=value string; queryJpsObjectNames
   * still places it in the "type" key for SESSIONMGR.
   */
  public static final String JPSSESSIONMGR_MBEAN = "oracle.as.jmx:type=ConfigurationSessionManager";
  public static final String JPS_CONFIG_APP_MBEAN = "oracle.jps.config";
  public static final String JPS_CONFIG_GEN_MBEAN = "OracleAS_Configuration_MBeans:type=JpsConfigurationMBean,sub-type=General,target=Farm";


  /**
   * JPS mbeans enum
   */
  public enum JpsObjectNames{
    /**
     * queryJpsObjectNames maps each of these nine constants to one type string.
     */
    GLOBALPOLICY,
    APPPOLICY,
    CREDENTIAL,
    SESSIONMGR,
    IDENTITY,
    ADMINPOLICY,
    USERMGR,
    ROLEMGR,
    JPSCONFIG
  }

  /**
   * Private so the class cannot be instantiated; every member is static.
   */
  private JpsOpenTypeUtil()
  {
  }

  /**
   * Checks if the given context is WLS domain or not
   * @param targetName context target name
   * @param targetType context target type
   * @return true if WLS domain, false otherwise
   */
  public static boolean isWebLogicContext(String targetName, String targetType)
  {
   // A target that is itself a "weblogic_domain" returns true with no lookup. targetType must be
   // non-null because equals is called on it before the try block.
   if (targetType.equals("weblogic_domain"))
      return true;
    // that is, targetName param is a composite target in EM
    TargetManager tgtInst = TargetManager.getInstance();
    // From here on, any exception returns false: a failed lookup, a null instance, or a null
    // associated type.
    try {
      TargetInstance instance = tgtInst.getTargetInstance(targetName, targetType);

      // For a composite target, this holds the targets linked to it; only their types are checked
      // below.
      Vector<AssocTargetInstance> assocInstances = instance.getAssocTargetInstances(); // this has array of targets associated to a Composite

      // A target with no associations cannot be inside a domain, so it returns false.
      if (assocInstances==null || assocInstances.size()==0)
        return false;

      // Returns true at the first associated target whose type matches. For example, associations
      // of type "host" and then "weblogic_domain" give true on the second pass.
      for (int i=0;i< assocInstances.size();i++){

          AssocTargetInstance aInst = assocInstances.get(i);

          if(aInst.getAssocTgtType().equals("weblogic_domain")) {
            return true;
          }
        }
      return false;

} catch (Exception e) {
  // A failed lookup is reported as "not in this context" and not as an error.
  return false;
}
}


  /**
   * Check when jboss_domain is the context.
   * @param targetName Target Name
   * @param targetType Target Type
   * @return boolean
   */
  public static boolean isJBossContext(String targetName, String targetType)
  {
   // Same check as isWebLogicContext, with "jboss_domain" as the type that matches, both directly
   // and among the associations.
   if (targetType.equals("jboss_domain"))
      return true;
    // that is, targetName param is a composite target in EM
    TargetManager tgtInst = TargetManager.getInstance();
    // Any exception in the lookup or the scan below returns false.
    try {
      TargetInstance instance = tgtInst.getTargetInstance(targetName, targetType);

      Vector<AssocTargetInstance> assocInstances = instance.getAssocTargetInstances(); // this has array of targets associated to a Composite

      if (assocInstances==null || assocInstances.size()==0)
        return false;

      for (int i=0;i< assocInstances.size();i++){

          AssocTargetInstance aInst = assocInstances.get(i);

          // The first associated "jboss_domain" target ends the scan with true.
          if(aInst.getAssocTgtType().equals("jboss_domain")) {
            return true;
          }
        }
      return false;

} catch (Exception e) {
  // A lookup failure is treated as not being in a JBoss context.
  return false;
}
}


  /**
   * Check when websphere_cell is the context.
   * @param targetName Target Name
   * @param targetType Target Type
   * @return boolean
   */
 public static boolean isWebSphereContext(String targetName, String targetType) {
   // Same as the two checks above, with "websphere_cell" as the type that matches directly and
   // among the associations.
   if (targetType.equals("websphere_cell"))
     return true;

   TargetManager tgtInst = TargetManager.getInstance();
   // Any exception in the lookup or the scan gives false.
   try {
     TargetInstance instance = tgtInst.getTargetInstance(targetName, targetType);

     Vector<AssocTargetInstance> assocInstances = instance.getAssocTargetInstances(); // this has array of targets associated to a Composite

     if (assocInstances == null || assocInstances.size() == 0)
       return false;

     for (int i = 0; i < assocInstances.size(); i++) {

       AssocTargetInstance aInst = assocInstances.get(i);

       // The first associated "websphere_cell" target ends the scan with true.
       if (aInst.getAssocTgtType().equals("websphere_cell")) {
         return true;
       }
     }
     return false;

   } catch (Exception e) {
     // A failed lookup means "not in this context".
     return false;
   }
 }


  /**
   * Check the context target type. If it is a websphere_appserver return true.
   * @param targetName Target Name
   * @param targetType Target Type
   * @return boolean
   */
 public static boolean isWebSphereASContext(String targetName, String targetType) {

   // The manager is fetched before the type check because both branches below use it.
   TargetManager tgtInst = TargetManager.getInstance();
   // A "websphere_cell" target itself is never reported as an app-server context: the lookup
   // result is discarded and false is returned whether the lookup succeeds or throws.
   if (targetType.equals("websphere_cell")) {
     try {

       tgtInst.getTargetInstance(targetName, targetType);
       return false;
     } catch (Exception e) {
       return false;
     }

   }

   // For any other type, true means one of the target's associated targets is a "websphere_cell".
   // For example, a server target associated with a cell gives true.
   try {
     TargetInstance instance = tgtInst.getTargetInstance(targetName, targetType);

     Vector<AssocTargetInstance> assocInstances = instance.getAssocTargetInstances(); // this has array of targets associated to a Composite

     if (assocInstances == null || assocInstances.size() == 0)
       return false;

     for (int i = 0; i < assocInstances.size(); i++) {

       AssocTargetInstance aInst = assocInstances.get(i);

       // The first cell association found gives true.
       if (aInst.getAssocTgtType().equals("websphere_cell")) {
         return true;
       }
     }
     return false;

   } catch (Exception e) {
     // Lookup failures are reported as false, the same as having no cell association.
     return false;
   }
 }


  /**
   * Given a Target Name and Target Type the associated Domain name is returned for
   * a websphere, weblogic, or jboss context.
   * @param targetName
   * @param targetType
   * @return Domain name
   */
  public static String getDomainName(String targetName, String targetType) 
  {  
    // Stays null when no domain can be found, and null is what the method then returns.
    String wlsDomainName = null;
    // For the three domain target types, the name is taken from the target name itself, with no
    // lookup.
    if (targetType.equals("weblogic_domain") || targetType.equals("websphere_cell") || 
        targetType.equals("jboss_domain")) {
      
        // A null targetName on this branch leaves the result null.
        if (targetName != null) {
      
          // Keeps the part after the last slash. For example, "/farm/base_domain" has its last
          // slash at index 5, so substring(6) gives "base_domain"; a name with no slash is
          // returned whole.
          int nIdx = targetName.lastIndexOf("/");
          if (nIdx < 0) {
            
            wlsDomainName = targetName;
          }
          else
            wlsDomainName = targetName.substring(nIdx+1);
        }
      }
      else {
        // that is, targetName param is a composite target in EM
        TargetManager tgtInst = TargetManager.getInstance();
        // For other target types, the name comes from the first associated target that is one of
        // the three domain types.
        try {
          TargetInstance instance = tgtInst.getTargetInstance(targetName, targetType);
          
          Vector<AssocTargetInstance> assocInstances = instance.getAssocTargetInstances(); // this has array of targets associated to a Composite
          
          // With no associations, null is returned right away.
          if (assocInstances==null || assocInstances.size()==0)
            return null;
          
          for (int i=0;i< assocInstances.size();i++){
              
              AssocTargetInstance aInst = assocInstances.get(i);
              
              // Only the first associated target of a domain type counts; both branches below
              // break out of the loop after it.
              if(aInst.getAssocTgtType().equals("weblogic_domain") ||
                 aInst.getAssocTgtType().equals("websphere_cell") || 
                 aInst.getAssocTgtType().equals("jboss_domain")) {
                
                // Applies the same last-slash rule as above, to the associated target's name.
                int nIdx = aInst.getAssocTgtName().lastIndexOf("/");
                if (nIdx < 0) {
                  wlsDomainName = aInst.getAssocTgtName();
                  break;
                }
                else                
                  wlsDomainName = aInst.getAssocTgtName().substring(nIdx+1);
                break;
              }
            }
          } catch (Exception e) {
            
            // Any exception here, such as a failed lookup or a null association name, gives null.
            wlsDomainName = null;
        }
      }
    
    return wlsDomainName;
  }


  /**
   * Do the keyword search.
   * @param input input string
   * @param condition string
   * @return true if string matched, false otherwise
   */
  public static boolean searchKeyword(String input , String condition) {

    // A null or empty condition filters nothing, so every input, including null, matches.
    if(condition != null && !condition.equals("")){

      // Once a real condition is given, a null input never matches.
      if(input == null){
        return false;
      }

      String pattern = "";

      // A condition that is only "*" after trimming matches any input.
      if("*".equals(condition.trim())) {
        pattern = ".*";
      }
      else {
        // Trims the condition and puts a backslash before each regex metacharacter, so it is
        // matched as literal text anywhere in the input. For example, "a.b" becomes the pattern
        // ".*a\.b.*", which matches "XA.Bz" but not "axb". A "*" inside a longer condition is also
        // literal.
        pattern=String.format(".*%s.*",condition.trim().replaceAll("([\\\\*+\\[\\](){}\\$.?\\^|])", "\\\\$1"));

      }

      boolean matched = false;
      Pattern caseInsense;
      try {
        // CASE_INSENSITIVE makes "admin" match "ADMIN". matches() must cover the whole input,
        // which is why the pattern has a leading and trailing ".*". Without DOTALL these wildcards
        // do not cross line breaks.
        caseInsense = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

        final Matcher m = caseInsense.matcher(input);

        matched = m.matches();
      }
      catch (final Exception e) {

        // A compile failure is only logged, and matched stays false.
        s_log.severe("Error occurred during keyword search." , e);

      }
      return matched;
    }else{
      return true;
    }

  }

  /**
   * Do the keyword search based on the search criteria.
   * @param input
   * @param searchCriteria
   * @param searchStr
   *
   */
  public static boolean searchKeyword(String input , String searchCriteria , String searchStr) {

    // A null or empty search string filters nothing, so every input matches.
    if(searchStr != null && !searchStr.equals("")){

      // Unlike the two-argument form, an empty input also fails here once a search string is
      // given.
      if(input == null || input.equals("")){
        return false;
      }

      String pattern = "";

        // searchCriteria is compared with the enum constant's name. Any other value, null
        // included, falls back to contains matching.
        if(PolicyFilter.SearchType.STARTS_WITH_STRING.name().equals(searchCriteria)){
          // Starts-with matching does not trim the search string, so leading or trailing spaces
          // must match too. For example, "ab" gives "ab.*", which matches "ABC" but not "cab".
          // Metacharacters are escaped as in the two-argument form.
          pattern = String.format("%s.*",searchStr.replaceAll("([\\\\*+\\[\\](){}\\$.?\\^|])", "\\\\$1"));
        }else{
          // Contains matching trims the search string first, then escapes it and wraps it in ".*"
          // on both sides.
          pattern = String.format(".*%s.*",searchStr.trim().replaceAll("([\\\\*+\\[\\](){}\\$.?\\^|])", "\\\\$1"));
        }


      boolean matched = false;
      Pattern caseInsense;
      try {
        // Case-insensitive, and the whole input must match, the same as the two-argument form.
        caseInsense = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

        final Matcher m = caseInsense.matcher(input);

        matched = m.matches();

      }
      catch (final Exception e) {

        // An invalid pattern is logged, and the method returns false.
        s_log.severe("Error occurred during keyword search." , e);

      }
      return matched;
    }else{
      return true;
    }

  }


  /**
   * Query jps mbeans.
   * @param connection mbean server connection
   * @param enumObjName JpsObjectNames enum object
   * @return Set of ObjectName
   * @deprecated
   */
  @Deprecated
  public static Set<ObjectName> queryJpsObjectNames(MBeanServerConnection connection,
                                                    JpsObjectNames enumObjName) {
    // Null is returned when the enum has no mapping or the query throws.
    Set<ObjectName> ret = null;
    String strObjName = null;
    // Switching on a null enumObjName throws NullPointerException before the try block is reached.
    switch(enumObjName){
      case GLOBALPOLICY:
        strObjName = JPSGLOBALPOLICY_CONFIGMBEAN;
        break;
      case APPPOLICY:
        strObjName = JPSAPPPOLICY_CONFIGMBEAN;
        break;
      case CREDENTIAL:
        strObjName = JPSCREDENTIAL_CONFIGMBEAN;
        break;
      case IDENTITY:
        strObjName = JPSIDENTITY_CONFIGMBEAN;
        break;
      case ADMINPOLICY:
        strObjName = JPSADMINROLE_CONFIGMBEAN;
        break;
      case USERMGR:
        strObjName = JPSUSERMANAGER_CONFIGMBEAN;
        break;
      case ROLEMGR:
        strObjName = JPSROLEMANAGER_CONFIGMBEAN;
        break;
      case JPSCONFIG:
        strObjName = JPS_CONFIG_FUNC_MBEAN;
        break;
      case SESSIONMGR:
        strObjName = JPSSESSIONMGR_MBEAN;
        break;
      // Every current constant has its own case, so this branch only keeps strObjName null.
      default:
        break;
    }
    if(strObjName!=null){
      try {
        // The query combines the key properties exposedInterface=JpsRoot and type=<chosen name>
        // with the JPS_CONFIG_APP_MBEAN domain, and passes all of them to
        // JMXUtil.queryObjectNames.
        Map<String, String> mapJpsConfig = new HashMap<String, String>();
        mapJpsConfig.put("exposedInterface","JpsRoot");
        mapJpsConfig.put("type",strObjName);
        ret = JMXUtil.queryObjectNames(connection,
                                       JPS_CONFIG_APP_MBEAN, mapJpsConfig);

      } catch (Exception e) {
        // Any query failure becomes null, the same result as an unmapped enum, so callers cannot
        // tell the two apart.
        ret = null;
      }
      
    }
    return ret;
   }
    
  
    /**
     * Builds the grant type from two parts: the grantee composite, and a one-dimensional array of
     * permission composites. Callers pass in the types from createPortableGranteeCompositeType and
     * createPortablePermissionCompositeType.
     */
    public static CompositeType createPortablGrantCompositeType(CompositeType granteeType, 
                                                                CompositeType permType) throws OpenDataException {
      CompositeType grantType = null;
      String[] itemNames = {"grantee","permissions"};
      // A one-dimension ArrayType of a composite type, so the "permissions" value must be a
      // CompositeData[] whose elements all have permType.
      ArrayType permArrayType = new ArrayType(1, permType);
      OpenType[] itemTypes = {granteeType,permArrayType};
      // The type name is also the description, and itemNames is passed twice, so each item's
      // description is its own name. JMX CompositeType equality compares the type name and the
      // item names and types, so these strings must stay exactly as they are.
      grantType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.policy.PortableGrant", 
                                    "oracle.security.jps.mas.mgmt.jmx.policy.PortableGrant", 
                                    itemNames, itemNames, itemTypes);
      return grantType;
    }

    /**
     * The grantee type pairs one code-source composite with an array of principal composites.
     */
    public static CompositeType createPortableGranteeCompositeType(CompositeType codeSrcType, 
                                                                   CompositeType prinsType) throws OpenDataException {
      CompositeType granteeType = null;
      String[] itemNames = {"codeSource","principals"};
      // The principals item must be a CompositeData[] of prinsType, or null.
      ArrayType principalArayType = new ArrayType(1, prinsType);
      OpenType[] itemTypes = {codeSrcType,principalArayType};
      granteeType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.policy.PortableGrantee", 
                                      "oracle.security.jps.mas.mgmt.jmx.policy.PortableGrantee", 
                                      itemNames, itemNames, itemTypes);
      return granteeType;
    }

    /**
     * The code-source type has a single string item, "url".
     */
    public static CompositeType createPortableCodeSourceCompositeType() throws OpenDataException {
      CompositeType codesrcType = null;
      String[] itemNames = {"url"};
      OpenType[] itemTypes = {SimpleType.STRING};
      codesrcType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.policy.PortableCodeSource", 
                                      "oracle.security.jps.mas.mgmt.jmx.policy.PortableCodeSource", 
                                      itemNames, itemNames, itemTypes);
      return codesrcType;
    }

    /**
     * The policy principal type has three string items: class name, name, and type. The grant
     * builders below fill all three.
     */
    public static CompositeType createPortablePrincipalCompositeType() throws OpenDataException {
      CompositeType principalType = null;
      String[] itemNames = {"principalClazName","principalName","type"};
      OpenType[] itemTypes = {SimpleType.STRING,SimpleType.STRING,SimpleType.STRING};
      principalType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.policy.PortablePrincipal", 
                                        "oracle.security.jps.mas.mgmt.jmx.policy.PortablePrincipal", 
                                        itemNames, itemNames, itemTypes);
      return principalType;
    }
    
    /**
     * The role-member type has six string items; createCompositeDataObjectForPortableRoleMember
     * supplies every one, some as null.
     */
    public static CompositeType createPortableRoleMemberCompositeType() throws OpenDataException {
      CompositeType roleMemType = null;
      String[] itemNames = {"principalClazName","principalName","type","appId","guid","uniquename"};
      OpenType[] itemTypes = {SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING};
      roleMemType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.policy.PortableRoleMember", 
                                      "oracle.security.jps.mas.mgmt.jmx.policy.PortableRoleMember", 
                                      itemNames, itemNames, itemTypes);
      return roleMemType;
    }

    /**
     * The permission type has three string items; the grant builders send empty actions as null.
     */
    public static CompositeType createPortablePermissionCompositeType() throws OpenDataException {
      CompositeType permissionType = null;
      String[] itemNames = {"actions","permissionClassName","target"};
      OpenType[] itemTypes = {SimpleType.STRING,SimpleType.STRING,SimpleType.STRING};
      permissionType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.policy.PortablePermission", 
                                         "oracle.security.jps.mas.mgmt.jmx.policy.PortablePermission", 
                                         itemNames, itemNames, itemTypes);
      return permissionType;
    }

    /**
     * The "type" item is INTEGER, so its value must be an Integer, while attrName and value are
     * strings.
     */
    public static CompositeType createPortableSearchFilterCompositeType() throws OpenDataException {
      CompositeType filterType = null;
      String[] itemNames_ = {"attrName","type", "value"};
      OpenType[] itemTypes = {SimpleType.STRING,SimpleType.INTEGER,SimpleType.STRING};
      filterType =
          new CompositeType("oracle.security.jps.mas.mgmt.jmx.identity.PortableSearchFilter", "oracle.security.jps.mas.mgmt.jmx.identity.PortableSearchFilter",
                            itemNames_, itemNames_, itemTypes);
      return filterType;
      }

    /**
     * The same items as the search filter, but with a different type name, so JMX equality treats
     * the two as different types and data of one cannot stand in for the other.
     */
    public static CompositeType createPortableSimpleSearchFilterCompositeType() throws OpenDataException {
      CompositeType filterType = null;
      String[] itemNames_ = {"attrName","type", "value"};
      OpenType[] itemTypes = {SimpleType.STRING,SimpleType.INTEGER,SimpleType.STRING};
      filterType =
          new CompositeType("oracle.security.jps.mas.mgmt.jmx.identity.PortableSimpleSearchFilter", "oracle.security.jps.mas.mgmt.jmx.identity.PortableSimpleSearchFilter",
                            itemNames_, itemNames_, itemTypes);
      return filterType;
      }
    
    /**
     * Embeds filterType as the "searchFilter" item and adds four integer items for identity type,
     * page size, count limit and time limit.
     */
    public static CompositeType createPortableSimpleSearchParametersCompositeType(CompositeType filterType) throws OpenDataException {
      CompositeType paramType = null;
      String[] itemNames_ = {"searchFilter", "searchIdentityType", "pagesz", "countLimit", "timeLimit"};
      OpenType[] itemTypes = {filterType, SimpleType.INTEGER, SimpleType.INTEGER, 
                              SimpleType.INTEGER, SimpleType.INTEGER};
      paramType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.identity.PortableSimpleSearchParameters", "oracle.security.jps.mas.mgmt.jmx.identity.PortableSimpleSearchParameters",
                                    itemNames_, itemNames_, itemTypes);
      return paramType;
    }
    
    /**
     * Declares no checked exception: failures are logged and rethrown as EMSystemException, built
     * from the failure's cause and not from the exception itself.
     */
    public static CompositeType createPortablePasswordCredentialCompositeType(){
      CompositeType paramType = null;
      try{
        String[] itemNames = 
        { "name" , "password" , "expiry_time" , "description" , "type" , "key" };
        // expiry_time is DATE, so its value must be a java.util.Date; the other five items are
        // strings.
        OpenType[] itemTypes = 
        { SimpleType.STRING , SimpleType.STRING , SimpleType.DATE , SimpleType.STRING, SimpleType.STRING, SimpleType.STRING };
        paramType = new CompositeType(
                                      "oracle.security.jps.mas.mgmt.jmx.credstore.PortablePasswordCredential" ,
                                      "oracle.security.jps.mas.mgmt.jmx.credstore.PortablePasswordCredential" ,
                                      itemNames , itemNames , itemTypes);
      }catch(Exception e){
        String msg = "Failed to create PortablePasswordCredential composite type ";
        s_log.severe(msg , e);
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg),
                                    e.getCause());
      }
      return paramType;
    }
    
    /**
     * The principal item has the type passed in, such as the one from
     * createIdPortablePrincipalCompositeType. The other four items are strings.
     */
    public static CompositeType createPortableUserCompositeType(CompositeType typePrincipal) throws OpenDataException {
      CompositeType userType = null;
      String[] itemNames = { "displayName" , "gUID" , "name" , "principal" , "uniqueName" };
      OpenType[] itemTypes = { SimpleType.STRING , SimpleType.STRING , SimpleType.STRING , typePrincipal, SimpleType.STRING };
      userType = new CompositeType(
                                   "oracle.security.jps.mas.mgmt.jmx.identity.PortableUser" ,
                                   "oracle.security.jps.mas.mgmt.jmx.identity.PortableUser" , itemNames ,
                                   itemNames , itemTypes);
      return userType;
   }
    
    /**
     * Has a single "name" item. Its type name is in the identity package, so it is not equal to
     * the three-item policy PortablePrincipal type.
     */
    public static CompositeType createIdPortablePrincipalCompositeType() throws OpenDataException{
      CompositeType prinType = null;
      String[] itemNames = { "name" };
      OpenType[] itemTypes = { SimpleType.STRING };
      prinType =
          new CompositeType("oracle.security.jps.mas.mgmt.jmx.identity.PortablePrincipal",
                            "oracle.security.jps.mas.mgmt.jmx.identity.PortablePrincipal", itemNames , itemNames , itemTypes);
      return prinType;
    }
    
    /**
     * Same item layout as the user type but a different type name, so role and user data are not
     * interchangeable.
     */
    public static CompositeType createPortableRoleCompositeType(CompositeType typePrin) throws OpenDataException{
      CompositeType roleType = null;
      String[] itemNames = { "displayName" , "gUID" , "name" , "principal" , "uniqueName" };
      OpenType[] itemTypes = { SimpleType.STRING , SimpleType.STRING , SimpleType.STRING , typePrin, SimpleType.STRING };

      roleType =
          new CompositeType("oracle.security.jps.mas.mgmt.jmx.identity.PortableRole",
                            "oracle.security.jps.mas.mgmt.jmx.identity.PortableRole", itemNames , itemNames , itemTypes);
      return roleType;
      }
    
    /**
     * The single "properties" item holds TabularData. Each row is a propID string with a typeProp
     * value, and rows are indexed by propID, so each propID can appear only once per table. A
     * construction failure is wrapped in an unchecked RuntimeException.
     */
    public static CompositeType createPortablePropertySetCompositeType(CompositeType typeProp) {
      CompositeType cType_ = null, cTableType_ = null;
      TabularType tType_ = null;
      try {
        String[] itemNames_ = { "properties" };
        String[] itemTableNames_ = { "propID" , "propValue" };
        String[] itemTableIndex_ = { "propID" };
        OpenType[] itemTableTypes = { SimpleType.STRING, typeProp };

        cTableType_ =
            new CompositeType("oracle.security.jps.mas.mgmt.jmx.identity.PortablePropertySetItem",
                              "oracle.security.jps.mas.mgmt.jmx.identity.PortablePropertySetItem",
                              itemTableNames_ , itemTableNames_ , itemTableTypes);
        // The index names must be items of the row type; here "propID" is the key.
        tType_ =
            new TabularType("oracle.security.jps.mas.mgmt.jmx.identity.PortablePropertySetTable",
                            "oracle.security.jps.mas.mgmt.jmx.identity.PortablePropertySetTable", cTableType_ ,
                            itemTableIndex_);
        OpenType[] itemTypes = { tType_ };
        cType_ =
            new CompositeType(
                              "oracle.security.jps.mas.mgmt.jmx.identity.PortablePropertySet" ,
                              "oracle.security.jps.mas.mgmt.jmx.identity.PortablePropertySet" , itemNames_ ,
                              itemNames_ , itemTypes);
      } catch (final OpenDataException ode) {
        throw new RuntimeException(ode);
      }

      return cType_;
    }
    
    /**
     * A property is a name plus a one-dimensional String array of values; failures are rethrown as
     * RuntimeException.
     */
    public static CompositeType createPortablePropertyCompositeType() {
      CompositeType cType_ = null;
      try {

        final ArrayType stringArrayType =
          new ArrayType(1 , SimpleType.STRING);

        final String[] itemNames_ = { "name" , "values" };

        final OpenType[] itemTypes =
          { SimpleType.STRING , stringArrayType };

        cType_ =
            new CompositeType("oracle.security.jps.mas.mgmt.jmx.identity.PortableProperty",
                              "oracle.security.jps.mas.mgmt.jmx.identity.PortableProperty", itemNames_ ,
                              itemNames_ , itemTypes);

      } catch (final OpenDataException ode) {
        throw new RuntimeException(ode);
      }
      return cType_;
    }
    
    
    /**
     * Builds a config property set in three layers: Key/Value pairs, a PortableMap holding them in
     * "options", and a PortablePropertySet with "Name" and "Options". For example, propName "p"
     * with nodes (a,1),(b,2) gives {Name:p, Options:{options:[{Key:a,Value:1},{Key:b,Value:2}]}}.
     * Item names here are capitalized, unlike most types above.
     */
    public static CompositeData createPortablPropertySetCompositeData(String propName, List<PropertySetTreeNode> props){
      CompositeType cType_ = null;
      CompositeData  cData = null;
      CompositeType comKVType = null;
      String[] ITM_KVNAMES = {"Key", "Value"};
      try{     
        final OpenType[] itemTypes = { SimpleType.STRING,SimpleType.STRING};
        
        // The key/value type is rebuilt on each call; the map helpers below build an identical
        // one.
        comKVType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.config.PortableKeyValuePair",
                                      "oracle.security.jps.mas.mgmt.jmx.config.PortableKeyValuePair",
                                      ITM_KVNAMES , ITM_KVNAMES , itemTypes);
      }catch (final OpenDataException ode) {
        throw new RuntimeException(ode);
      }
      
      CompositeType comMapType = null;
      String[] ITM_NAMES = {"options"};
      try{
        // The options item is an array of key/value composites, so it must be filled as a
        // CompositeData[].
        ArrayType keyValArayType = new ArrayType(1, comKVType);
        OpenType[] itemTypes = { keyValArayType };
        comMapType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.config.PortableMap",
                               "oracle.security.jps.mas.mgmt.jmx.config.PortableMap",
                               ITM_NAMES , ITM_NAMES , itemTypes);
      } catch (final OpenDataException ode) {
        throw new RuntimeException(ode);
      }
      
      List<CompositeData> values = new ArrayList<CompositeData>();
      
      try {
        // A null list is treated as empty. The loop keeps the list order, taking each node's name
        // as Key and its value as Value.
        if (props != null) {
          for (final PropertySetTreeNode lvp : props) {
            final String key = lvp.getName();
            final String val = lvp.getValue();
            final CompositeData cKV =
              new CompositeDataSupport(comKVType , ITM_KVNAMES , new Object[] { key , val });
            values.add(cKV);
          }
        }
      } catch (final OpenDataException ode) {
        throw new RuntimeException(ode); 
      }      
      
      
      
      // Zero nodes give a zero-length array, never null, so "options" is always present.
      CompositeData[] arrKVData = values.toArray(new CompositeData[0]);
      Object[] itemValues = { arrKVData};
      CompositeData cMapData = null;
      try{
        cMapData = new CompositeDataSupport(comMapType, ITM_NAMES, itemValues);
      }catch(OpenDataException ode){
        throw new RuntimeException(ode);
      }
        
      // The outer type wraps the map type built above, so cMapData matches its "Options" item.
      final String[] PROPSET_ITM_NAMES = { "Name" , "Options" };
      final OpenType[] PROPSET_itemTypes =
        { SimpleType.STRING , comMapType };
      
      try {
        cType_ =
                          new CompositeType(
                                            "oracle.security.jps.mas.mgmt.jmx.config.PortablePropertySet" ,
                                            "oracle.security.jps.mas.mgmt.jmx.config.PortablePropertySet" ,
                                            PROPSET_ITM_NAMES , PROPSET_ITM_NAMES , PROPSET_itemTypes);
        
        final Object[] PROPSET_itemValues = { propName,cMapData };
        cData = new CompositeDataSupport(cType_ , PROPSET_ITM_NAMES , PROPSET_itemValues);
      } catch (final OpenDataException ode) {
        throw new RuntimeException(ode);
      }
      return cData;
    }
    
    
    /**
     * The admin role type has six string items, including a display name, a description and a
     * guid.
     */
    public static CompositeType createPortableAdminRoleCompositeType() throws OpenDataException {
      CompositeType roleType = null;
      String[] itemNames = {"principalClazName","principalName","type", "displayName", "description", "guid"};
      OpenType[] itemTypes = {SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING };
      roleType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.policy.PortableAdminRole",
                                   "oracle.security.jps.mas.mgmt.jmx.policy.PortableAdminRole",
                                   itemNames, itemNames, itemTypes);
      return roleType;
    }

    /**
     * Wraps a String map as a PortableMap whose "options" array has one Key/Value composite per
     * entry. The order follows the map's keySet iteration, so with a HashMap it is not
     * predictable. A null map gives an empty array.
     */
    public static CompositeData createPortablMapCompositeData(Map<String,String> mp){
      CompositeData cData = null;
      CompositeType comKVType = null;
      String[] ITM_KVNAMES = {"Key", "Value"};
      try{     
        final OpenType[] itemTypes = { SimpleType.STRING,SimpleType.STRING};
        comKVType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.config.PortableKeyValuePair",
                                      "oracle.security.jps.mas.mgmt.jmx.config.PortableKeyValuePair",
                                      ITM_KVNAMES , ITM_KVNAMES , itemTypes);
      }catch (final OpenDataException ode) {
        throw new RuntimeException(ode);
      }
      
      CompositeType comType = null;
      String[] ITM_NAMES = {"options"};
      try{
        ArrayType keyValArayType = new ArrayType(1, comKVType);
        OpenType[] itemTypes = { keyValArayType };
        comType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.config.PortableMap",
                               "oracle.security.jps.mas.mgmt.jmx.config.PortableMap",
                               ITM_NAMES , ITM_NAMES , itemTypes);
      } catch (final OpenDataException ode) {
        throw new RuntimeException(ode);
      }
      
      List<CompositeData> values = new ArrayList<CompositeData>();
      try {
        if (mp != null) {
          // Each key is looked up again with get, so a key mapped to null gives a null Value.
          for (final String key : mp.keySet()) {
            final String val = mp.get(key);
            final CompositeData cKV =
              new CompositeDataSupport(comKVType , ITM_KVNAMES , new Object[] { key , val });
            values.add(cKV);
          }
        }
      } catch (final OpenDataException ode) {
        throw new RuntimeException(ode); 
      }      
      // An empty map still gives a valid PortableMap with a zero-length options array.
      CompositeData[] arrKVData = values.toArray(new CompositeData[0]);
      Object[] itemValues = { arrKVData};
      try{
        cData = new CompositeDataSupport(comType, ITM_NAMES, itemValues);
      }catch(OpenDataException ode){
        throw new RuntimeException(ode);
      }
      return cData;
    }

    /**
     * Same PortableMap layout as the Map overload, but each pair's label becomes Key and its value
     * becomes Value, in list order. A null list gives an empty options array.
     */
    public static CompositeData createPortablMapLVPCompositeData(List<LabelValuePair> propTable){
      CompositeData cData = null;
      CompositeType comKVType = null;
      String[] ITM_KVNAMES = {"Key", "Value"};
      try{     
        final OpenType[] itemTypes = { SimpleType.STRING,SimpleType.STRING};
        comKVType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.config.PortableKeyValuePair",
                                      "oracle.security.jps.mas.mgmt.jmx.config.PortableKeyValuePair",
                                      ITM_KVNAMES , ITM_KVNAMES , itemTypes);
      }catch (final OpenDataException ode) {
        throw new RuntimeException(ode);
      }
      
      CompositeType comType = null;
      String[] ITM_NAMES = {"options"};
      try{
        ArrayType keyValArayType = new ArrayType(1, comKVType);
        OpenType[] itemTypes = { keyValArayType };
        comType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.config.PortableMap",
                               "oracle.security.jps.mas.mgmt.jmx.config.PortableMap",
                               ITM_NAMES , ITM_NAMES , itemTypes);
      } catch (final OpenDataException ode) {
        throw new RuntimeException(ode);
      }
      
      List<CompositeData> values = new ArrayList<CompositeData>();
      try {
        if (propTable != null) {
          for (final LabelValuePair lvp : propTable) {
            final String key = lvp.getLabel();
            final String val = lvp.getValue();
            final CompositeData cKV =
              new CompositeDataSupport(comKVType , ITM_KVNAMES , new Object[] { key , val });
            values.add(cKV);
          }
        }
      } catch (final OpenDataException ode) {
        throw new RuntimeException(ode); 
      }      
      CompositeData[] arrKVData = values.toArray(new CompositeData[0]);
      Object[] itemValues = { arrKVData};
      try{
        cData = new CompositeDataSupport(comType, ITM_NAMES, itemValues);
      }catch(OpenDataException ode){
        throw new RuntimeException(ode);
      }
      return cData;
    }
    

    /**
     * List overload taking PropertyKeyValuePair: getKey feeds Key and getValue feeds Value, in
     * list order, with the same empty-array result for null.
     */
    public static CompositeData createPortablMapCompositeData(List<PropertyKeyValuePair> propTable){
      CompositeData cData = null;
      CompositeType comKVType = null;
      String[] ITM_KVNAMES = {"Key", "Value"};
      try{     
        final OpenType[] itemTypes = { SimpleType.STRING,SimpleType.STRING};
        comKVType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.config.PortableKeyValuePair",
                                      "oracle.security.jps.mas.mgmt.jmx.config.PortableKeyValuePair",
                                      ITM_KVNAMES , ITM_KVNAMES , itemTypes);
      }catch (final OpenDataException ode) {
        throw new RuntimeException(ode);
      }
      
      CompositeType comType = null;
      String[] ITM_NAMES = {"options"};
      try{
        ArrayType keyValArayType = new ArrayType(1, comKVType);
        OpenType[] itemTypes = { keyValArayType };
        comType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.config.PortableMap",
                               "oracle.security.jps.mas.mgmt.jmx.config.PortableMap",
                               ITM_NAMES , ITM_NAMES , itemTypes);
      } catch (final OpenDataException ode) {
        throw new RuntimeException(ode);
      }
      
      List<CompositeData> values = new ArrayList<CompositeData>();
      try {
        if (propTable != null) {
          for (final PropertyKeyValuePair lvp : propTable) {
            final String key = lvp.getKey();
            final String val = lvp.getValue();
            final CompositeData cKV =
              new CompositeDataSupport(comKVType , ITM_KVNAMES , new Object[] { key , val });
            values.add(cKV);
          }
        }
      } catch (final OpenDataException ode) {
        throw new RuntimeException(ode); 
      }      
      CompositeData[] arrKVData = values.toArray(new CompositeData[0]);
      Object[] itemValues = { arrKVData};
      try{
        cData = new CompositeDataSupport(comType, ITM_NAMES, itemValues);
      }catch(OpenDataException ode){
        throw new RuntimeException(ode);
      }
      return cData;
    }
    
    /**
     * Builds a role member. When className is null, the principal class is chosen from the type
     * name. valueOf throws IllegalArgumentException for an unknown name, and that is not caught
     * here. For types not listed in the switch, no class name is put; CompositeDataSupport needs
     * every item of the type, so construction then fails and surfaces as EMSystemException.
     */
    public static CompositeData createCompositeDataObjectForPortableRoleMember(String name, String type, String className, String appCanonPath) 
    {
      Map items = new HashMap();
      // Derives the application ID from the canonical path with JpsMXBeanUtil.parseSecureAppID;
      // the result becomes the appId item.
      String appSecureID = JpsMXBeanUtil.parseSecureAppID(appCanonPath);
      if (className == null) {
        Principal.PrincipalType pType = Principal.PrincipalType.valueOf(type);
        switch(pType){
          // ENT_USER and WLS_USER share one user class, and ENT_ROLE and WLS_GROUP share one group
          // class.
          case ENT_USER:
          case WLS_USER:
            items.put("principalClazName","weblogic.security.principal.WLSUserImpl");
            break;
          case ENT_ROLE:
          case WLS_GROUP:
            items.put("principalClazName","weblogic.security.principal.WLSGroupImpl");
            break;
          case APP_ROLE:
            items.put("principalClazName","oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
            break;
        }
      }
      else
      {
        items.put("principalClazName",className);
      }      
      // An empty ID becomes null, so appId is sent as null rather than "".
      if (appSecureID != null && appSecureID.length() == 0)
      appSecureID = null;
      items.put("principalName",name);
      items.put("type",type);
      items.put("appId",appSecureID);
      // guid and uniquename have no source, but they must still appear as null because the Map
      // constructor requires every item of the type.
      items.put("guid",null);
      items.put("uniquename",null);
      CompositeData data = null;
      try {
        CompositeType compType = createPortableRoleMemberCompositeType();
        // The Map form of the constructor checks each value against the six STRING items.
        data = new CompositeDataSupport(compType, items);
      }
      catch (OpenDataException e) {
        String msg = "Failed to create composite data for PortableRoleMember object of "+name;
        s_log.severe(msg , e);
        throw new EMSystemException(MessageType.ERROR,
                                    new LocalizedMessage(msg),
                                    new LocalizedMessage(msg), e.getCause());
        
      }
      
      return data;
    }

    /**
     * Like the password credential type, but adds a url string and a port INTEGER, so port must be
     * an Integer; failures are rethrown as EMSystemException.
     */
    public static CompositeType createPortableDataSourceCredentialCompositeType(){
      CompositeType paramType = null;
      try{
        String[] itemNames = 
        { "url" , "port" , "name" , "password" , "expiry_time" , "description" , 
          "type" , "key" };
        OpenType[] itemTypes = 
        { SimpleType.STRING , SimpleType.INTEGER , SimpleType.STRING , SimpleType.STRING , 
          SimpleType.DATE , SimpleType.STRING, SimpleType.STRING, SimpleType.STRING };
        paramType = new CompositeType(
                                      "oracle.security.jps.mas.mgmt.jmx.credstore.PortableDataSourceCredential" ,
                                      "oracle.security.jps.mas.mgmt.jmx.credstore.PortableDataSourceCredential" ,
                                      itemNames , itemNames , itemTypes);
      }catch(Exception e){
        String msg = "Failed to create PortableDataSourceCredential composite type ";
        s_log.severe(msg , e);
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), 
                                    new LocalizedMessage(msg),
                                    
                                    e.getCause());
      }
      return paramType;
    }
    
    /**
     * Converts a Policy into a PortableGrant. An empty codebase is sent as a null url, but the
     * codeSource composite itself is always present. getCodebase must not return null, since
     * equals is called on it. Only OpenDataException is caught and wrapped; other runtime errors
     * pass through.
     */
    public static CompositeData constructOldPortableGrantCompositeData(Policy selectedPolicyInfo) {
        if (selectedPolicyInfo == null)
          return null;
        CompositeData grantData = null;
        
        try {
          CompositeType codesrcType = JpsOpenTypeUtil.createPortableCodeSourceCompositeType();
          CompositeType principalType = JpsOpenTypeUtil.createPortablePrincipalCompositeType();
          CompositeType permissionType = JpsOpenTypeUtil.createPortablePermissionCompositeType();
          CompositeType granteeType = JpsOpenTypeUtil.createPortableGranteeCompositeType(codesrcType, 
                                                                                         principalType);
          // The types must be built in this order, because the grantee type embeds the code-source
          // and principal types, and the grant type embeds the grantee and permission types.
          CompositeType grantType = JpsOpenTypeUtil.createPortablGrantCompositeType(granteeType, 
                                                                                    permissionType);

          
          Map codeSrcItems = new HashMap();
          codeSrcItems.put("url", selectedPolicyInfo.getCodebase().equals("")?null:selectedPolicyInfo.getCodebase());
          CompositeData dataCodeSrc = new CompositeDataSupport(codesrcType, codeSrcItems);
          
          int principalSize = selectedPolicyInfo.getPrincipals().size();
          CompositeData[] prins = new CompositeData[principalSize];
          int i = 0;
          for (Principal pr : selectedPolicyInfo.getPrincipals()) {
            Map items = new HashMap();
            items.put("principalClazName", pr.getPrincipalClassName());
            items.put("principalName", pr.getPrincipalName());
            String prinType = null;
            // Five principal types are sent as "CUSTOM"; every other type is sent by its own name.
            // For example, a WLS_GROUP principal is sent as "CUSTOM", while APP_ROLE stays
            // "APP_ROLE".
            switch (pr.getPrincipalType()) {
            case WLS_USER:
            case WLS_GROUP:
            case CUSTOM:
            case ANONYMOUS_ROLE:
            case AUTHENTICATED_ROLE:
              prinType = Principal.PrincipalType.CUSTOM.name();
              break;
            default:
              prinType = pr.getPrincipalType().name();
              break;
            }
            
            items.put("type", prinType);
            prins[i] = new CompositeDataSupport(principalType, items);
            i++;
          }

          Map granteeitems = new HashMap();
          granteeitems.put("codeSource", dataCodeSrc);
          // A policy with no principals sends null instead of an empty array.
          granteeitems.put("principals", prins.length <= 0 ? null : prins);
          CompositeData granteeData = new CompositeDataSupport(granteeType, granteeitems);
          
          int permSize = selectedPolicyInfo.getPermissions().size();
          CompositeData[] perms = new CompositeData[permSize];
          int j = 0;
          for (PermissionInfo pi : selectedPolicyInfo.getPermissions()) {
            Map items = new HashMap();
            // Empty or null actions and targets are both sent as null.
            items.put("actions", (pi.getActions() == null || pi.getActions().length() == 0) ? null : pi.getActions());
            items.put("permissionClassName", pi.getPermissionClass());
            items.put("target",(pi.getTargetUrl() == null || pi.getTargetUrl().length() == 0) ? null : pi.getTargetUrl());
            perms[j] = new CompositeDataSupport(permissionType, items);
            j++;
          }

          Map grantitems = new HashMap();
          grantitems.put("grantee", granteeData);
          // The permissions array is sent even when empty, unlike principals.
          grantitems.put("permissions", perms);
          grantData = new CompositeDataSupport(grantType, grantitems);
          
        } catch(OpenDataException e){
          String msg = "Failed to create PortableGrantCompositeData composite data ";
          s_log.severe(msg , e);
          throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),
                                      new LocalizedMessage(msg), e.getCause());
            }
          return grantData;
        }

    /**
     * Builds a PortableGrant from loose parts. A null codesrc leaves codeSource null. A blank
     * codesrc trims to "" and is sent as an empty url. Every exception, including a null permList,
     * is logged and rethrown as EMSystemException.
     */
    public static CompositeData 
      constructPortableGrantCompositeData(String codesrc, List<Principal> prinList, List<PermissionInfo> permList) throws EMSystemException {
        CompositeData grantData = null;
          if (codesrc != null) {
            codesrc = codesrc.trim();
          }
        try {
          CompositeType codesrcType = JpsOpenTypeUtil.createPortableCodeSourceCompositeType();
          CompositeType principalType = JpsOpenTypeUtil.createPortablePrincipalCompositeType();
          CompositeType permissionType = JpsOpenTypeUtil.createPortablePermissionCompositeType();
          CompositeType granteeType = JpsOpenTypeUtil.createPortableGranteeCompositeType(codesrcType, 
                                                                                         principalType);
          CompositeType grantType = JpsOpenTypeUtil.createPortablGrantCompositeType(granteeType, 
                                                                                    permissionType);
          
          // Construct each composite-data as per the types defined above
          Map codeSrcItems = new HashMap();
          codeSrcItems.put("url", codesrc);
          CompositeData dataCodeSrc = new CompositeDataSupport(codesrcType, codeSrcItems);
          // A null principal list becomes empty, which in turn sends null for the principals item.
          if (prinList == null)
            prinList = new ArrayList<Principal>();
          int principalSize = prinList.size();
          CompositeData[] prins = new CompositeData[principalSize];
          
          // convert principal objects (prinList) into CompositeData[] in 'prins' array
          int i = 0;
          for (Principal pr : prinList) {
            Map items = new HashMap();
            items.put("principalClazName", pr.getPrincipalClassName());
            items.put("principalName", pr.getPrincipalName());
            
            // Uses the same mapping as the old builder: the five listed types become "CUSTOM", and
            // the rest keep their own names.
            switch (pr.getPrincipalType()) {
            case WLS_USER:
            case WLS_GROUP:
            case CUSTOM:
            case ANONYMOUS_ROLE:
            case AUTHENTICATED_ROLE:
              items.put("type", Principal.PrincipalType.CUSTOM.name());
              break;
            default:
              items.put("type", pr.getPrincipalType().name());
              break;
            }
            prins[i] = new CompositeDataSupport(principalType, items);
            i++;
          }
          
          Map granteeitems = new HashMap();
          granteeitems.put("codeSource", codesrc == null ? null : dataCodeSrc);
          granteeitems.put("principals", principalSize > 0 ? prins : null);
          CompositeData granteeData = new CompositeDataSupport(granteeType, granteeitems);
          
          // convert PermissionInfo object (permList) into CompositeData[] in 'perms' array
          int permSize = permList.size();
          CompositeData[] perms = new CompositeData[permSize];
          int j = 0;
          for (PermissionInfo pi : permList) {
            Map items = new HashMap();
            items.put("actions", (pi.getActions() == null || pi.getActions().length() == 0) ? null : pi.getActions());
            items.put("permissionClassName", pi.getPermissionClass());
            String targetStr = null;
            // The target starts as the URL if it is non-empty. When a resource type is also set,
            // it is replaced by PoliciesMainAdminBean.getTargetString, called with the resource
            // type, the URL and a comma separator.
            if (pi.getTargetUrl() != null && pi.getTargetUrl().length() > 0) {
              targetStr = pi.getTargetUrl();
            }
            if (pi.getResourceType() != null && pi.getResourceType().length() > 0) {
              targetStr = PoliciesMainAdminBean.getTargetString(pi.getResourceType(),pi.getTargetUrl(),",");
            }
            items.put("target",targetStr);
            perms[j] = new CompositeDataSupport(permissionType, items);
            j++;
          }

          // Now construct a CompositeData based on grantType - which
          // will define what portable-grant looks like
          Map grantitems = new HashMap();
          // A grant is always a grantee plus a permissions array; an empty permList gives a
          // zero-length array here.
          grantitems.put("grantee", granteeData);
          grantitems.put("permissions", perms);
          grantData = new CompositeDataSupport(grantType, grantitems);
        } catch(Exception e){
          String msg = "Failed to create PortableGrantCompositeData composite data ";
          s_log.severe(msg , e);
          throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),
                                      new LocalizedMessage(msg), e.getCause());
        }
        return grantData;
      }
    
    /**
     * Converts a single principal using the grant builders' type mapping. Any failure, including a
     * null prin, is logged and rethrown as EMSystemException.
     */
    public static CompositeData createPortablePrincipal(Principal prin) throws EMSystemException {
      CompositeData prinData = null;
      try{
        CompositeType principalType = JpsOpenTypeUtil.createPortablePrincipalCompositeType();
        
        // convert principal (prin) into CompositeData
        Map items = new HashMap();
        items.put("principalClazName", prin.getPrincipalClassName());
        items.put("principalName", prin.getPrincipalName());
                
        // WLS_USER, WLS_GROUP, CUSTOM, ANONYMOUS_ROLE and AUTHENTICATED_ROLE are sent as "CUSTOM";
        // every other type keeps its own name.
        switch (prin.getPrincipalType()) {
        case WLS_USER:
        case WLS_GROUP:
        case CUSTOM:
        case ANONYMOUS_ROLE:
        case AUTHENTICATED_ROLE:
          items.put("type", Principal.PrincipalType.CUSTOM.name());
          break;
        default:
          items.put("type", prin.getPrincipalType().name());
          break;
        }
        
        prinData = new CompositeDataSupport(principalType, items);
      }catch(Exception e){
        String msg = "Failed to create PortablePrincipal composite data ";
        s_log.severe(msg , e);
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),
                                    new LocalizedMessage(msg), e.getCause());
      }
      return prinData;
      }

    /**
     * Returns two choices in a fixed order: CODEBASE, then PRINCIPAL. Labels are localized for the
     * client locale, and values are the enum names. ResourceBundle.getString throws
     * MissingResourceException if a key is absent.
     */
    public static List<LabelValuePair> fetchPolicyTypeList(){
      List<LabelValuePair> ret = new ArrayList<LabelValuePair>();
      ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityMsg.class.getName(), AdfUtil.getClientLocale());
      LabelValuePair lvp1 = new LabelValuePair();
      lvp1.setLabel(rscBundle.getString("CODEBASE"));
      lvp1.setValue(Policy.PolicyType.CODEBASE.name());
      ret.add(lvp1);
      
      LabelValuePair lvp2 = new LabelValuePair();
      lvp2.setLabel(rscBundle.getString("PRINCIPAL"));
      lvp2.setValue(Policy.PolicyType.PRINCIPAL.name());
      ret.add(lvp2);
      
      return ret;
    }

    /**
     * The resource type has four string items; failures are logged and rethrown as
     * EMSystemException.
     */
    public static CompositeType createPortableResourceCompositeType(){
      CompositeType paramType = null;
      try{        
        String[] itemNames = { "name", "type", "displayName", "description" };
        OpenType[] itemTypes = { SimpleType.STRING , SimpleType.STRING , SimpleType.STRING , SimpleType.STRING }; 
        paramType = new CompositeType(
                                      "oracle.security.jps.mas.mgmt.jmx.policy.PortableResource" ,
                                      "oracle.security.jps.mas.mgmt.jmx.policy.PortableResource" ,
                                      itemNames , itemNames , itemTypes);
      }catch(Exception e){
        String msg = "Failed to create PortableResource composite type ";
        s_log.severe(msg , e);
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), 
                                    new LocalizedMessage(msg),
                                    
                                    e.getCause());
      }
      return paramType;
    }
    
    /**
     * Builds the same type name and the same four items as createPortableResourceCompositeType, so
     * the two results are equal CompositeTypes.
     */
    public static CompositeType createPortableResourceActionsCompositeType(){
      CompositeType paramType = null;
      try{                
        String[] itemNames = { "name", "type", "displayName", "description" };
        OpenType[] itemTypes = { SimpleType.STRING , SimpleType.STRING , SimpleType.STRING , SimpleType.STRING }; 
        paramType = new CompositeType(
                                      "oracle.security.jps.mas.mgmt.jmx.policy.PortableResource" ,
                                      "oracle.security.jps.mas.mgmt.jmx.policy.PortableResource" ,
                                      itemNames , itemNames , itemTypes);
      }catch(Exception e){
        String msg = "Failed to create PortableResource composite type ";
        s_log.severe(msg , e);
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), 
                                    new LocalizedMessage(msg),
                                    
                                    e.getCause());
      }
      return paramType;
    }
}
