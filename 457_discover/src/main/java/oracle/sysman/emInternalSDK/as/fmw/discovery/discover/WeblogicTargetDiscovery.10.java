package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.TabularDataSupport;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.EMWLMapping;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class WeblogicTargetDiscovery
{
  private WLConnection wlConn = null;
    private String farmName = "";
    private String wlName = "";
  public static final Set<String> INCLUDE_INTERNAL_APPS;

  Map<String,TargetInstance> targets = new HashMap<String, TargetInstance>();
  Map<String,TargetInstance> objMap = new HashMap<String, TargetInstance>();
  Map<String, Map> serverRunTimeMap = null;

  private String domainVersion = null;
  private static double wlVersion12;
  
  private void setEMPropertiesSWB(Object obj, TargetProperties prop){
      final String lMthdNm = "setEMPropertiesSWB";
      _debugLogMthdIn(lMthdNm);
      if(obj instanceof TabularDataSupport){
        _debugLog("Properties provided by TabularDataSupport");
        TabularDataSupport instProp = (TabularDataSupport)obj;
        String propName="";
        Object propValue = "";
        TargetProperty kv = null;
        Iterator propIter = instProp.keySet().iterator();
       while(propIter.hasNext()) {
          List keyList = (List)propIter.next();
          if(keyList != null && keyList.size() > 0) {
            String key = (String)keyList.get(0);
            CompositeDataSupport valList = (CompositeDataSupport)instProp.get(new Object[]{key});
            if(valList != null){
              Iterator valIter = valList.values().iterator();
                while(valIter.hasNext()){
                  propName = (String) valIter.next();
                  propValue = valIter.hasNext()?valIter.next():"";
                  _debugLog("Property name="+propName+" value="+propValue);
                  if(propName!= null && propValue!= null){
                    kv = new TargetProperty(new String(propName.toString()), new String(propValue.toString()));
                    prop.setProperty(kv);
                  }
                }
            }
          }
        }
      }else if (obj instanceof Map){
        _debugLog("Properties provided by Map");
        Map map = (Map)obj;
        Iterator iter = map.keySet().iterator();
        String propName="";
        Object propValue = "";
        TargetProperty kv = null;
        while(iter.hasNext()) {
          propName = (String)iter.next();
          propValue = (String)map.get(propName);
          _debugLog("Property name="+propName+" value="+propValue);
          if(propName!= null && propValue!= null){
            kv = new TargetProperty(new String(propName.toString()), new String(propValue.toString()));
            prop.setProperty(kv);
          }
        }
      }
    _debugLogMthdOut(lMthdNm);
  }


    private void addTarget(TargetInstance target) {
    if(target!=null && target.getName()!=null && target.getType()!=null)
    {
        updatePropsFromEMIntgTargetPropsMBeans(target);
      targets.put(target.getName()+":"+target.getType(),
                    target);
        String lKey = target.getProperty("ObjectName");
        if(lKey!=null)
          objMap.put(lKey,target);
    }
  }

  private void removeTarget(TargetInstance target) {
        if(target!=null && target.getName()!=null && target.getType()!=null) {
        targets.remove(target.getName()+":"+target.getType());
        String lKey = target.getProperty("ObjectName");
        if(lKey!=null)
          objMap.remove(target.getProperty("ObjectName"));
    }
  }

  /**
   * Folds the j2ee_application target that shares this target's name, or the alias name if none is
   * found, into this target. Non-null properties of that target are copied into prop. Returns that
   * target, or null when either lookup finds nothing or this target lacks a name or type.
   */
  private TargetInstance removeDuplicateTarget(TargetInstance target, TargetProperties prop, boolean pShallDelete, String pAliasTargetName)
  {
        final String lMthdNm = "removeDuplicateTarget";
        _debugLogMthdIn(lMthdNm);
        // Only a j2ee_application target inherits the found target's memberships and takes its
        // place in the parent server's member list.
        boolean lShallExtendJ2eeApp = false;
        // target is dereferenced here, before the null check below, so a null target throws here.
        if("j2ee_application".equals(target.getType()))
        {
          lShallExtendJ2eeApp = true;
        }
    if(target!=null && target.getName()!=null && target.getType()!=null)
    {
            String key = createKey(target.getName(), "j2ee_application");
            TargetInstance t = targets.get(key);
            if((t==null) && (pAliasTargetName!=null))
            {
                _debugLog(  "Warning! No J2eeApp Target found using key = "+key+" Finding Using  ="+pAliasTargetName,10);
                String lAliaskey = createKey(pAliasTargetName, "j2ee_application");
                t = targets.get(lAliaskey);
            }
            if(t==null)
            {
                _debugLog(  "No J2eeApp Target Found  = "+key,10);
                return t;
            }
        String appName = t.getProperty("appName");
            if(appName!=null)
            {
                TargetProperty app = new TargetProperty("appName", appName);
                prop.setProperty(app);
            }
            
        String serverName = t.getProperty("ServerNames");
            if(serverName!=null)
            {
                TargetProperty serverNamesProp = new TargetProperty("ServerNames", serverName);
                prop.setProperty(serverNamesProp);
            }

            String lServerType = t.getProperty("serverType");
            if(lServerType!=null)
            {
                TargetProperty lPropServerType = new TargetProperty("serverType", lServerType);
                prop.setProperty(lPropServerType);
      }
      
      String lVCategory = t.getProperty("VersionCategory");
      if(lVCategory!=null)
      {
          TargetProperty lPropVCategory  = new TargetProperty("VersionCategory", lVCategory);
          prop.setProperty(lPropVCategory);
      }
        
        String moduleType = t.getProperty("AppType");
            if(moduleType!=null)
            {
                TargetProperty modTypeProp = new TargetProperty("AppType", moduleType);
                prop.setProperty(modTypeProp);
            }
      String lAppObjName= t.getProperty("ObjectName");
            if(lAppObjName!=null)
            {
                TargetProperty lAppObjNameProp = new TargetProperty("appObjectName", lAppObjName);
                prop.setProperty(lAppObjNameProp);
            }
      String lRunAppObjName= t.getProperty("RuntimeObjectName");
            if(lRunAppObjName!=null)
            {
                TargetProperty lRunAppObjNameProp = new TargetProperty("RuntimeObjectName", lRunAppObjName);
                prop.setProperty(lRunAppObjNameProp);
            }

            String lRunAppObjNameNoLoc = t.getProperty("RuntimeObjectNameNoLoc");
            if(lRunAppObjNameNoLoc!=null)
            {
                TargetProperty lProp = new TargetProperty("RuntimeObjectNameNoLoc", lRunAppObjNameNoLoc);
                prop.setProperty(lProp);
            }
            String lSimpleAppName = t.getProperty("simpleAppName");
            if(lSimpleAppName != null)
            {
                TargetProperty lProp  = new TargetProperty("simpleAppName", lSimpleAppName);
                prop.setProperty(lProp);
            }
            
            String lAppRunTimeName = t.getProperty("ApplicationRuntimeName");
            if(lAppRunTimeName != null)
            {
                TargetProperty lProp  = new TargetProperty("ApplicationRuntimeName", lAppRunTimeName);
                prop.setProperty(lProp);
            }
            String stagingDirName = t.getProperty("StagingDirectoryName");
            if(stagingDirName != null)
            {
                TargetProperty lProp  = new TargetProperty("StagingDirectoryName", stagingDirName);
                prop.setProperty(lProp);
            }
            // A value for appVersion that is already present wins over the one from the found
            // target.
            if(prop.getValue("appVersion") == null) {
                String lAppVersion = t.getProperty("appVersion");
                if(lAppVersion != null)
                {
                    TargetProperty lAppVersionProp  = new TargetProperty("appVersion", lAppVersion);
                    prop.setProperty(lAppVersionProp);
                }
            }
            String lPlanVersion = t.getProperty("planVersion");
            if(lPlanVersion != null)
            {
                TargetProperty lPlaneVersionProp  = new TargetProperty("planVersion", lPlanVersion);
                prop.setProperty(lPlaneVersionProp);
            }

            String lPartitionName = t.getProperty("partitionName");
            if(lPartitionName!=null)
            {
                TargetProperty lPartitionNameProp = new TargetProperty("partitionName", lPartitionName);
                prop.setProperty(lPartitionNameProp);
            }
            String depType = t.getProperty("DeploymentType");
            if (depType != null) {
                TargetProperty lDepTypeProp  = new TargetProperty("DeploymentType", depType);
                prop.setProperty(lDepTypeProp);
            }

            if(lShallExtendJ2eeApp)
            {
                _debugLog(  "ShallExtendJ2eeApp  = "+lShallExtendJ2eeApp);
                String lOracleInstance = t.getProperty("StagingDirectoryName");
                String lOracleInstanceExist = prop.getValue("StagingDirectoryName");
                if(lOracleInstanceExist==null && lOracleInstance!=null)
                {
                    TargetProperty lOracleInstanceP = new TargetProperty("StagingDirectoryName", lOracleInstance);
                    prop.setProperty(lOracleInstanceP);
                }
                Vector<CompositeTarget> memberOf = t.getMemberships();
                for(int i=0;memberOf!=null && i<memberOf.size();i++)
                {
                    CompositeTarget ct = memberOf.get(i);
                    target.addMembership(ct);
                }
            }
            // With pShallDelete, the found target is unlinked from its parent server and
            // composites and dropped from both maps, so its key no longer resolves.
            if(pShallDelete)
            {
                print(t,null,10);
                String tname = t.getName();
                // For a name such as "/f/d/srv/app" the parent is "/f/d/srv". A name without "/"
                // makes lastIndexOf return -1, and substring then throws. The result is never
                // null, so the check below always passes.
                String parTname = tname.substring(0, tname.lastIndexOf("/"));
                if(parTname!=null)
                {
                    String key1 = parTname+":"+"weblogic_j2eeserver";
                    TargetInstance parTgt = targets.get(key1);
                    if(parTgt!=null)
                    {
                        Vector<Member> members  =parTgt.getMembers();
                        for(int i=0;members!=null && i<members.size();i++)
                        {
                            Member ct = members.get(i);
                            boolean lShallContinue = true;
                            if(tname.equals(ct.getName()) && "j2ee_application".equals(ct.getType()))
                            {
                                // Removing inside the index loop is safe only because the loop
                                // breaks right after the removal.
                                members.remove(ct);

                                if(lShallExtendJ2eeApp)
                                {
                                    Member lMemberEJ = new Member(target.getType(), target.getName(), "member");
                                    parTgt.addMember(lMemberEJ);
                                }
                                lShallContinue = false;
                            }
                            if(lShallContinue == false)
                                break;
                        }
                    }
                }
                Vector<CompositeTarget> memberOf = t.getMemberships();
                Vector<CompositeTarget> lExistMemships = target.getMemberships();
                for(int i=0;memberOf!=null && i<memberOf.size();i++)
                {
                    CompositeTarget ct = memberOf.get(i);
                    // A partitioned application keeps no membership in a j2ee_application_domain
                    // container.
                    if((lPartitionName!=null) && ("j2ee_application_domain".equals(ct.getType())))
                    {
                        //dont extend the container
                        continue;
                    }
                    if(lExistMemships==null || (!lExistMemships.contains(ct)))
                    {
                        target.addMembership(ct);
                    }
                    String lTCT = ct.getName();
                    String lTCTy = ct.getType();
                    TargetInstance lCTInst = getTarget(lTCT, lTCTy);
                    if(lCTInst != null)
                    {
                        Member lMemberNew = new Member(target.getType(), target.getName(), "member");
                        Member lMemberRemove = new Member(t.getType(), t.getName(), "member");
                        Vector<Member> members  = lCTInst.getMembers();
                        if(members !=null)
                        {
                            // Called for its side effect: with true, the old member is removed
                            // from the composite's member list.
                            isMemberExist(members, lMemberRemove, true);
                        }
                        // The check keeps the composite from listing the new member twice.
                        if(members==null || (!isMemberExist(members, lMemberNew, false)))
                        {
                            lCTInst.addMember(lMemberNew);
                        }
                        members  = lCTInst.getMembers();
                    }   
                }
                String rmvKkey = createKey(t.getName(), t.getType());
                TargetInstance rmvdTGT = targets.remove(rmvKkey);
                // ObjectName may be null here. The HashMap then removes the entry stored under a
                // null key, if one exists.
                objMap.remove(t.getProperty("ObjectName"));
            }
      _debugLogMthdOut(lMthdNm);
            return t;
    }
      _debugLogMthdOut(lMthdNm);
        return null;
  }
    
    /**
     * Returns true when the matching j2ee_application target should not be kept. That happens for
     * internal apps, Oracle-internal apps outside INCLUDE_INTERNAL_APPS, and rar modules. Such a
     * target is unlinked from its server, dropped from both maps, and put into pOutMap. This
     * applies only in repository monitoring mode.
     */
    private boolean removeJ2EETargetAndShallRemoveThis(TargetInstance target, TargetProperties pProp, String pAliasTargetName, HashMap pOutMap)
  {
        final String lMthdNm = "removeJ2EETargetAndShallRemoveThis";
        _debugLogMthdIn(lMthdNm);
        boolean retu = false;
        if(isMonModeRepo()==false)
        {
            _debugLog(  "Monmode is not gc returning false",10);
            _debugLogMthdOut(lMthdNm);
            return retu;
        }
        String key = createKey(target.getName(), "j2ee_application");
        TargetInstance t = targets.get(key);
        if((t==null) && (pAliasTargetName!=null))
        {
            _debugLog(  "Warning! No J2eeApp Target found using key = "+key+" Finding Using  ="+pAliasTargetName,10);
            String lAliaskey = createKey(pAliasTargetName, "j2ee_application");
            t = targets.get(lAliaskey);
        }
        if(t==null)
        {
            _debugLog(  "No J2eeApp Target Found  = "+key,10);
            // This return skips _debugLogMthdOut, unlike the other exits.
            return retu;
        }
    // target is already dereferenced above, so this check only guards the name and type.
    if(target!=null && target.getName()!=null && target.getType()!=null)
    {
            if(pProp!=null)
            {
                String lProp = pProp.getValue("InternalApp");
                if(lProp!=null && (lProp.equalsIgnoreCase("true")))
                {
                    _debugLog(  "InternalApp InternalApp ="+lProp,10);
                    retu = true;
                }
                lProp = pProp.getValue("isOracleInternal");
                if(lProp!=null && (lProp.equalsIgnoreCase("true")))
                {
                    String appName = t.getProperty("simpleAppName");
                    // An Oracle-internal app listed in INCLUDE_INTERNAL_APPS is kept, and its
                    // isOracleInternal flag is dropped.
                    if(isMonModeRepo() && INCLUDE_INTERNAL_APPS.contains(appName)) {
                      pProp.removeProperty("isOracleInternal");
                      // Before the version threshold, OracleHome is derived from MiddlewareHome
                      // using the same separator style. For example, "/u01/mw" becomes
                      // "/u01/mw/oracle_common", and "C:\mw" becomes "C:\mw\oracle_common".
                      if(getDomainVersionRealNumberVal(domainVersion) < wlVersion12) {
                        String middlewareHome = t.getProperty("MiddlewareHome");
                        if(middlewareHome!=null && !middlewareHome.trim().equals(""))
                        {
                          String oracleHome = middlewareHome;
                          if(middlewareHome.lastIndexOf("/") >= 0) {
                            oracleHome = oracleHome + "/";
                          } else {
                            oracleHome = oracleHome + "\\";
                          }
                          oracleHome = oracleHome + "oracle_common";
                          pProp.setProperty(new TargetProperty("OracleHome", oracleHome));
                        }
                      }
                    } else {
                      _debugLog(  "isOracleInternal InternalApp ="+lProp,10);
                      retu = true;
                    }
                }
            }
            String moduleType = t.getProperty("AppType");
            if(moduleType!=null && moduleType.equals("rar"))
            {
                _debugLog(  "Module Type = "+moduleType,10);
                retu = true;
            }
            if(retu)
            {
                _debugLog(  "removing  = "+toStringTnTy(t),10);
                print(t,null,10);
                String tname = t.getName();
                String parTname = tname.substring(0, tname.lastIndexOf("/"));
                if(parTname!=null)
                {
                    String key1 = parTname+":"+"weblogic_j2eeserver";
                    TargetInstance parTgt = targets.get(key1);
                    if(parTgt!=null)
                    {
                        Vector<Member> members  =parTgt.getMembers();
                        for(int i=0;members!=null && i<members.size();i++)
                        {
                            Member ct = members.get(i);
                            boolean lShallContinue = true;
                            if(tname.equals(ct.getName()) && "j2ee_application".equals(ct.getType()))
                            {
                                members.remove(ct);

                                lShallContinue = false;
                            }
                            if(lShallContinue == false)
                                break;
                        }
                    }
                }
                String rmvKkey = createKey(t.getName(), t.getType());
                TargetInstance rmvdTGT = targets.remove(rmvKkey);
                objMap.remove(t.getProperty("ObjectName"));
                // A map created here is local only, so the removed target is not reported back to
                // the caller. Callers must pass a map to receive it.
                if(pOutMap == null)
                    pOutMap = new HashMap();
                pOutMap.put("OUT_removeJ2EETargetAndShallRemoveThis_J2EEAPP", rmvdTGT);
            }
      _debugLogMthdOut(lMthdNm);
            return retu;
    }
      _debugLogMthdOut(lMthdNm);
        return retu;
  }

        private String createTargetNameForServer(String pServerName)
        {
            // For example, farm "F", domain "D" and server "S" give "/F/D/S". This must match the
            // naming used for weblogic_j2eeserver targets, or server lookups miss.
            String lCompName = "/"+farmName + "/" +wlName+ "/" +pServerName;
            return lCompName;
        }
  
  private TargetInstance getTarget(String name, String type) {
    TargetInstance t=null;
        if(name!=null && type!=null)
            t = targets.get(name+":"+type);
    return t;
  }
    
  /**
   * Resolves an MBean name to a known target. It tries the exact string key first, then ObjectName
   * equality, which ignores key order. Server MBeans are matched by target name instead.
   */
  private TargetInstance getTarget(ObjectName name) throws Exception
  {
      TargetInstance t=null;
    if(name!=null)
        {
        t = objMap.get(name.toString());
    if(t == null){
        String lType = name.getKeyProperty("Type");
        if(!"Server".equals(lType)){
        // Check if you already have it!
            Set lSet = objMap.keySet();
            String lExistName ;
            Iterator lIt = lSet.iterator();
            while(lIt.hasNext()) {
            lExistName = (String)lIt.next();
            ObjectName lObjName = new ObjectName(lExistName);
            if(name.equals(lObjName)) {
              t = objMap.get(lExistName.toString());
              break;
            }
          }
        }
        else
        {
        String lName = name.getKeyProperty("Name");
        String lTgtName = createTargetNameForServer(lName);
        t =  getTarget(lTgtName, "weblogic_j2eeserver");
      }
    }
  }
      return t;
  }

  /**
   * Failures are logged and turned into null. Every call, including a failed one, adds to the
   * shared invoke count and JMX time.
   */
  private AttributeList getAttributes(MBeanServerConnection connection, ObjectName objectName, String[] attributes) {
    long l1 = System.currentTimeMillis();
    try {
      WeblogicDiscovery.invokeCount++;
      return connection.getAttributes(objectName, attributes);
    } catch (Exception ex) {
      _debugLog("Failed to get Attributes:", 50, ex);
      return null;
    }
    finally {
      long l2 = System.currentTimeMillis();
      _debugLog("Discovery: JMX call getAttributes " + " took "+ (l2-l1) + " milliseconds on " +objectName);
      WeblogicDiscovery.jmxTime=WeblogicDiscovery.jmxTime+(l2 - l1);
    }
  }

  private Object getAttribute(MBeanServerConnection connection, ObjectName objectName, String  attribute) {
    long l1 = System.currentTimeMillis();
    try {
      WeblogicDiscovery.invokeCount++;
      return connection.getAttribute(objectName, attribute);
    }catch (Exception ex) {
      _debugLog("Failed to get Attribute "+attribute, 50, ex);
      return null;
    }
    finally {
      long l2 = System.currentTimeMillis();
      _debugLog("Discovery: JMX call getAttribute " + " took "+ (l2-l1) + " milliseconds on " +objectName);
      WeblogicDiscovery.jmxTime=WeblogicDiscovery.jmxTime+(l2 - l1);
    }
  }
  
  /**
   * Appends the Name key of name2 as a Location key to name1. Returns null when name2 has no Name
   * or the result is not a valid ObjectName.
   */
  private ObjectName getObjectName(ObjectName name1, ObjectName name2) {
    try{
        String serName = name2.getKeyProperty("Name");
      if(serName == null)
        return null;
      String obj = name1.toString() +","+"Location"+"="+serName;
      return new ObjectName(obj);
    }catch(Exception ex)
    {
        _debugLog("", 50,ex);
    }
    return null;
  }

  /**
   * Unlike the attribute getters, exceptions propagate to the caller. Timing is still added in
   * finally. An empty result is logged and returned as is.
   */
  private Set<ObjectName> queryNames(MBeanServerConnection connection, ObjectName query, QueryExp filter) throws Exception {
    long l1 = System.currentTimeMillis();
    Set<ObjectName> retu = null;
    try{
    WeblogicDiscovery.invokeCount++;
     retu = connection.queryNames(query, filter);
    if(retu == null  || retu.size()==0){
            String  lQU = "";
        if(query!=null)
                lQU = query.toString();
            if(filter !=null)
                lQU = filter.toString();
        _debugLog("No data returned for query "+ lQU);
    }
    return retu;
    }
    finally {
      long l2 = System.currentTimeMillis();
      Date startTime = new Date(l1), endTime = new Date(l2);
      _debugLog("Discovery: JMX call queryNames " + " took "+ (l2-l1) + " milliseconds on " +query + " Start time "+startTime+" End time "+endTime);
      WeblogicDiscovery.jmxTime=WeblogicDiscovery.jmxTime+(l2 - l1);
    }
  }
 
  /**
   * Key lookup order sets the precedence among the name keys. Returns null when none is present.
   */
  private String getName(ObjectName  objectName) {
      if(objectName.getKeyProperty("Name") != null)
          return objectName.getKeyProperty("Name");
      if(objectName.getKeyProperty("name") != null)
          return objectName.getKeyProperty("name");
      if(objectName.getKeyProperty("componentname") != null)
          return objectName.getKeyProperty("componentname");
      if(objectName.getKeyProperty("instancename") != null)
          return objectName.getKeyProperty("instancename");
      return null;
  } 

  private String getTargetType(ObjectName obj)
  {
        String childNodeType = obj.getKeyProperty("Type");
        if(childNodeType==null)
            childNodeType = obj.getKeyProperty("type");

        String childType  =  EMWLMapping.getTargetType(childNodeType);
        // The identity comparison treats "mapping returned the same object" as "no mapping found".
        // The type then comes from EMTargetType, which may be null.
        if(childType == childNodeType) {
          childType = obj.getKeyProperty("EMTargetType");
        }
        return childType;
  }


  private void setConnectionProperties(TargetProperties prop, boolean isAgentMon)
  {
      if(prop!=null &&  wlConn!=null)
      {
        TargetProperty host = new TargetProperty("MachineName", wlConn.getHostname());
        prop.setProperty(host);
            
        TargetProperty port = new TargetProperty("Port",wlConn.getPort());
        prop.setProperty(port);

        TargetProperty url = new TargetProperty("serviceURL",wlConn.getServiceURL());
        prop.setProperty(url);
            
        TargetProperty protocol = new TargetProperty("Protocol",wlConn.getJmxProtocol());
        prop.setProperty(protocol);
            
        // Credentials are marked encrypted only in repository mode. In that mode the password is
        // never stored.
        boolean lShallEncrypt = isMonModeRepo();
        // Agent-monitored targets use the Weblogic* property names, and the others use UserName
        // and password.
        if(isAgentMon)
        {
          TargetProperty user = new TargetProperty("WeblogicUserName",wlConn.getUsername());
          user.setEncrypted(lShallEncrypt);
          prop.setProperty(user);
          if(isMonModeRepo()==false)
          {
              TargetProperty pass = new TargetProperty("WeblogicPassword", wlConn.getPassword());
          pass.setEncrypted(lShallEncrypt);
          prop.setProperty(pass);
          }
        }
        else
        {
          TargetProperty user = new TargetProperty("UserName",wlConn.getUsername());
          user.setEncrypted(lShallEncrypt);
          prop.setProperty(user);
          if(isMonModeRepo() == false)
          {
              TargetProperty pass = new TargetProperty("password", wlConn.getPassword());
          pass.setEncrypted(lShallEncrypt);
          prop.setProperty(pass);
          }
        }
      }
  }

    /**
     * Only a value of "TRUE", in any case, adds the farm and connection properties. Any other
     * non-null value is stored without them.
     */
    private void setAgentMonitoredProperties(TargetProperties prop, String val)
    {
        if(prop!=null && val!=null)
        {
            TargetProperty ag = new TargetProperty("AgentMonitored", val);
            prop.setProperty(ag);

                if("TRUE".equalsIgnoreCase(val))
                {
                    TargetProperty fName  = new TargetProperty("farmName", farmName);
                   prop.setProperty(fName);
                   TargetProperty fType  = new TargetProperty("farmType", "oracle_ias_farm");
                   prop.setProperty(fType);
            setConnectionProperties(prop, true);
        }
      }
  }
  
  /**
   * Returns null when no runtime map is loaded, or when the server or property is not present.
   */
  private TargetProperty getServerRuntimeProperty(String pServerName, String pProperty)
  {
      TargetProperty retu = null;
        if(this.serverRunTimeMap == null)
            return retu;
        Map lMap = serverRunTimeMap.get(pServerName);
        if(lMap != null)
        {
            retu =  (TargetProperty)lMap.get(pProperty);
        }
        return retu;
  }

    private String createAssoctiaonKey(TargetInstance pChild, TargetInstance pParent)
    {
        // For example, child "a" of type "t1" under parent "b" of type "t2" gives "a-t1:b-t2".
        return pChild.getName()+"-"+pChild.getType()+":"+pParent.getName()+"-"+pParent.getType();
    }

}
