package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class WeblogicTargetDiscovery {

  private MBeanServerConnection connection = null;

  private String wlName = "";

  Map<String, TargetInstance> targets = new HashMap<String, TargetInstance>();

  Map<String,List<ObjectName>> appObjMap = new HashMap<String, List<ObjectName>>();
  
  Map<String, Map> _adrInfoMap = null;

  Map<String, ArrayList> clusterMap;

  ObjectName appRunTimeObj = null;


  PartitionTargetProvider m_partitionTargetProvider = null;

  private int m_bulkMbeanLimit = 0;

  /**
   * retrieve ADR info from the IncidentManager MBeans and store it in the map,
   * keyed by the server location
   * 
   * @return the IncidentManager object names found
   */
  private ObjectName[]  getServerADRInfo(){
	  String lMthdNm = "getServerADRInfo";
	  _debugLogMthdIn(lMthdNm);
	  // The map is rebuilt on every call, so info from servers no longer registered does not carry
	  // over.
	  _adrInfoMap = new HashMap<String, Map>();
      ObjectName[] servers = null;
	  try{
	      ObjectName query =
				    new ObjectName("oracle.dfw:*,name=IncidentManager,type=oracle.dfw.jmx.IncidentManagerMXBean");
				Set<ObjectName> nameSet = queryNames(connection, query, null);
	      servers = nameSet.toArray(new ObjectName[0]);
	      for (int i = 0; servers != null && i < servers.length; i++) {

	          ObjectName objectName = servers[i];
	          _debugLog("Adr ObjectName", objectName);

	          // The Location key of the IncidentManager name is used as the server name; two
	          // MBeans with the same Location leave only the last one's properties.
	          String serverName = objectName.getKeyProperty("Location");

	          String[] attrs =
	              new String[] { "ADRBase", "ADRHomeAbsolutePath" ,"ADROracleHome"};

	          AttributeList attrList = getAttributes(connection, objectName, attrs);

	          int attrlen = (attrList == null) ? 0 : attrList.size();
	          Map lAttrMap = new HashMap();
	          // Only the three requested attributes are mapped, each renamed to the target
	          // property name used by setADRInfoForServer; attributes with a null value are left
	          // out and later default to "na".
	          for (int j = 0; attrList != null && j < attrlen; j++) {
	              Attribute att = (Attribute) attrList.get(j);
	              String name = att.getName();
	              Object obj = att.getValue();
	              if (name != null && obj != null) {

	            	  if ("ADRBase".equals(name)) {
		                 String lValue = new String(String.valueOf(obj));
		                 TargetProperty lProp = new TargetProperty("AdrBase",lValue);
		                 lAttrMap.put("AdrBase", lProp);

		               }
	            	  else     if ("ADRHomeAbsolutePath".equals(name)) {
		                 String lValue = new String(String.valueOf(obj));
		                 TargetProperty lProp = new TargetProperty("AdrHome", lValue);
		                 lAttrMap.put("AdrHome", lProp);
		               }
	            	  else     if ("ADROracleHome".equals(name)) {
		                  String lValue = new String(String.valueOf(obj));
		                  TargetProperty lProp = new TargetProperty("OIC_LOCATION", lValue);
		                  lAttrMap.put("OIC_LOCATION", lProp);
		               }
	              }

	          }
	          attrList = null;
	          _adrInfoMap.put(serverName, lAttrMap);
	      }
	  }catch(Throwable th){
		  _debugLog("Failed to Retrive ADR Related Info!", 100, th);
	  }
      _debugLogMthdOut(lMthdNm);
      return servers;
  }

  /**
   * set the adr info stored in the map on the property list of the given server;
   * missing properties are set to "na"
   */
  private void setADRInfoForServer(TargetInstance pTgt,TargetProperties  pPropList, String pServerName){
	  try{
	      // Does nothing until getServerADRInfo has filled the map, or when the property list or
	      // server name is null.
	      if(_adrInfoMap!= null && pPropList != null && pServerName != null){
	    	  Map lMap = _adrInfoMap.get(pServerName);
	    	  // A server with no ADR entry still gets all three properties, each set to "na", so
	    	  // every server carries the same property set.
	    	  if(lMap == null){
	    		  lMap = new HashMap();
	    		  _debugLog("No ADR Infor For Server="+pServerName +" All will be set to NA");
	    	  }
	    	  String[] lPropsArray = new String[] { "AdrBase", "AdrHome" ,"OIC_LOCATION"};
	    	  int lSize = lPropsArray.length;
	    	  for(int ii=0;ii < lSize;ii++){
	    		  TargetProperty lProp =  (TargetProperty)lMap.get(lPropsArray[ii]);
	    		  if(lProp == null){
	    			  _debugLog("Null Property for "+lPropsArray[ii] + " setting to NA");
	    			  TargetProperty lPropNA = new TargetProperty(lPropsArray[ii], "na");
	    			  pPropList.setProperty(lPropNA);
	    		  }else{
	    			  pPropList.setProperty(lProp);
	    		  }
	    	  }
	      }

	  }catch(Throwable th){
		  _debugLog("Failed to Set ADR Related Info on Server !" +pServerName, 100, th);
	  }
  }

  /**
   * Classifies an app deployment by its attributes: "msid" for a multi version app
   * with a configured application identifier, "msid_dup" for a multi version app
   * without one, "false" otherwise.
   */
  private String isAppMSIDorMSIDDup(AttributeList attrList){
	  String lCtx = " -isAppMSIDorMSIDDup ";
	  _debugLog("In " + lCtx, 10);
	  String retu = "false";
	  // Null or empty attribute lists are classed as "false", so such apps are kept as ordinary
	  // runtime apps.
	  if(attrList != null && attrList.size() > 0){
		  String configApp = null;
		  boolean multiVerApp = false;
		  for (int itr0 = 0; itr0 < attrList.size(); itr0++) {
			  Attribute attr = (Attribute)attrList.get(itr0);
			  // A ClassCastException here is not caught: ConfiguredApplicationIdentifier must be a
			  // String and MultiVersionApp a Boolean; a null MultiVersionApp value makes the
			  // unboxing throw.
			  if ("ConfiguredApplicationIdentifier".equals(attr.getName())) {
				  configApp = (String)attr.getValue();
			  }else if ("MultiVersionApp".equals(attr.getName())) {
				  multiVerApp = (Boolean)attr.getValue();
			  }
		  }
		  if(multiVerApp){
			  if(!JUtil.isNullOrEmpty(configApp)){
				  retu = "msid";
			  }else{
				  retu = "msid_dup";
			  }
		  }
		  _debugLog("Out" + lCtx + "app type = " + retu, 10);
		  return retu;
	  }
	  return retu;
  }


  /**
   * Queries the app deployments and creates their targets. App objects whose location
   * is the admin server (or has no location) are handled as domain apps, msid apps are
   * segregated and their server/cluster targets are queried for creating separate targets,
   * and msid duplicates are skipped and cleaned up at the end.
   * 
   * @param domainTarget target instance of the domain; the IS_FMW_DEPLOYED property is added to it
   * @param deployments array of the deployed application object names
   * @throws Exception
   */
  private void getAppDeployments(TargetInstance domainTarget, ObjectName[] deployments)
    throws Exception {
    String lMthdNm = "getAppDeployments";
    _debugLogMthdIn(lMthdNm);
    ObjectName query = new ObjectName("com.bea:Type=AppDeployment,*");
    Set<ObjectName> deploymentsSet = queryNames(connection, query, null);
    Iterator iter = deploymentsSet.iterator();
    //Set of domain app object names
    Set<ObjectName> domainAppObjectNames = new HashSet<ObjectName>();
    //Set of msid app object names
    Set<ObjectName> msidAppObjectNames = new HashSet<ObjectName>();
    //Set of app keys for which targets have been created
    Set<String> runtimeApps = new HashSet<String>();
    //Duplicate (NON root container msid app instances) to be skipped completely
    Set<String> dupMSIDApps = new HashSet();
    
    String[] attrs = new String[] { "Targets", "InternalApp", "ApplicationName", "ModuleType", "RootStagingDir", "VersionIdentifier", "PartitionName", 
    	"ConfiguredApplicationIdentifier" ,"MultiVersionApp"};
    //Group the app object names by application name
    while (iter.hasNext()) {
      ObjectName o = (ObjectName)iter.next();
      String appName = o.getKeyProperty("Name");
      String loc =  o.getKeyProperty("Location");
      List<ObjectName> lList = appObjMap.get(appName);
      if (lList==null) lList = new ArrayList<ObjectName>();
      lList.add(o);
      appObjMap.put(appName, lList);
    }
    // The deployments are processed in chunks of m_bulkMbeanLimit names, so each bulk
    // getAttributes call stays within that limit; totalProcessed is only logged.
    List<Set<ObjectName>> deploymentsSetList = split(deploymentsSet, m_bulkMbeanLimit);
    int totalProcessed=0;
    _debugLog("Total mbeans "+deploymentsSet.size());
    for(Set<ObjectName> setDep : deploymentsSetList) {
    totalProcessed += setDep.size();
    _debugLog("Mbeans processed "+totalProcessed);
    
    // The bulk result is used only when the whole bulk call returned without an exception; a
    // partial answer is never mixed with single calls within a chunk.
    boolean lBulkPass = false;
    HashMap resultMap = null;
    {
    	try {
    		long l1 = System.currentTimeMillis();
    		Date startTime = new Date(l1);
    		Map<String, Object>[] results = BulkMBeanServerConnection.getBulkAttributes(connection, setDep.toArray(new ObjectName[0]), attrs);
    	
    		long l2 = System.currentTimeMillis();
    		Date endTime = new Date(l2);
    		_debugLog("App deployment getAttributes bulk mbean call took " + (l2 - l1) + " milliseconds Start time " + startTime + " End time " + endTime);
    		resultMap = new HashMap();
    		if (results != null) {
    			for (int i = 0; i < results.length; i++) {
    				Map result = results[i];
    				// Results are keyed by ObjectName, so later lookups return null for a name the
    				// bulk call did not answer, and that app is handled as having no attributes.
    				ObjectName objectName = (ObjectName) result.get("Result:ObjectName");
    				AttributeList attrList = (AttributeList) result.get("Result:ReturnValue");
    				resultMap.put(objectName, attrList);
    			}

    		}
    		_debugLog("MT_CHECK PASSED - 19880139 to get BulkMBeanServerConnection.getBulkAttributes",50);
    		lBulkPass = true;
    	} catch (Exception ex) {
    		_debugLog("MT_CHECK -  19880139 Failed to get BulkMBeanServerConnection.getBulkAttributes",50,ex);
    		lBulkPass = false;
    	}
    }
    iter = setDep.iterator();
    while (iter.hasNext()) {
      ObjectName o = (ObjectName)iter.next();
      String appName = o.getKeyProperty("Name");
      String loc =  o.getKeyProperty("Location");
      AttributeList attrList = null;
      // When the bulk call failed, resultMap is null, so each MBean falls back to a separate
      // getAttributes call; the same choice repeats in each pass below.
      if(lBulkPass){
    	   attrList = (AttributeList)resultMap.get(o);
      }else{
  	    attrList = getAttributes(connection, o, attrs);
      }
      // Apps whose location is a server other than the admin server stay in setDep only if they
      // are neither msid nor msid_dup; these become the runtime apps created below. Apps with no
      // location, or located on the admin server, move to the domain app set.
      if(loc != null && !wlName.equals(loc)) {

        String appType = isAppMSIDorMSIDDup(attrList);
        if(appType.equals("msid")){
          _debugLog("Removing msid type app from j2eeapplist ",o);
          msidAppObjectNames.add(o);
          // Removing through the iterator keeps setDep consistent while looping; afterwards setDep
          // holds only the runtime apps that still need targets.
          iter.remove();
        }else if(appType.equals("msid_dup")){
          _debugLog("Removing non msid type app to be skipped",o);
          // The key is built as appName + "-_-" + location, the same form later compared against
          // app name plus server name, so a duplicate on server "ms1" blocks a domain app target
          // for "ms1" only.
          dupMSIDApps.add(appName+"-_-"+loc);
          iter.remove();
        }
        continue;
      }
      _debugLog("Removing ",o);

      _debugLog("loc="+loc +"wlName = "+wlName);
      _debugLog("ON.getCanonicalName="+o.getCanonicalName());
      domainAppObjectNames.add(o);
      iter.remove();
    }

    ObjectName obj = new ObjectName("com.bea:Name=AppRuntimeStateRuntime,Type=AppRuntimeStateRuntime");
    Set<ObjectName> onameSet = queryNames(connection, obj, null);
    Iterator it = onameSet.iterator();
    // Assumes at least one AppRuntimeStateRuntime MBean; an empty query result makes next() throw
    // and ends discovery of the remaining chunks.
    appRunTimeObj = (ObjectName)it.next();

    //First create targets for the remaining runtime apps
    ObjectName[] appDeployments = setDep.toArray(new ObjectName[0]);
    boolean isOsbDeploymentOnClusteredServer = isOsbDeploymentOnClusteredServer(appDeployments);
    //To indicate whether IS_FMW_DEPLOYED = true for an instance target
    TargetProperty isFmwDeployed =
      new TargetProperty("IS_FMW_DEPLOYED", "false");
    // The same IS_FMW_DEPLOYED property object is added to the domain once per chunk and passed to
    // every createAppTarget call of that chunk.
    domainTarget.addProperty(isFmwDeployed);
    for (int i = 0; appDeployments != null && i < appDeployments.length; i++) {

      ObjectName objectName = appDeployments[i];
      AttributeList attrList = null;
      if(lBulkPass){
    	    attrList = (AttributeList)resultMap.get(objectName);
      }else{
    	    attrList =
        getAttributes(connection, objectName, attrs);
      }
      _debugLog("Deployed App ON ",objectName);
      String location = (String)objectName.getKeyProperty("Location");
      String name = objectName.getKeyProperty("Name");
      this.createAppTarget(objectName, isFmwDeployed, domainTarget, isOsbDeploymentOnClusteredServer,
                           null, attrList,false);
      // Recording name plus location marks that app and server pair as done, so the msid and
      // domain passes below skip it and no duplicate target is made.
      runtimeApps.add(name+"-_-"+location);
      _debugLog("targets size in app create"+targets.size());
    }

    //Create targets for msid apps on each of their target servers
    for(ObjectName msidAppObject : msidAppObjectNames){
      String name = msidAppObject.getKeyProperty("Name");
      String loc =  msidAppObject.getKeyProperty("Location");
      AttributeList attrList = null;
      if(lBulkPass){
    	    attrList = (AttributeList)resultMap.get(msidAppObject);
      }else{
   	      attrList = getAttributes(connection, msidAppObject,
                                                   attrs);
      }
      if(attrList != null && attrList.size()>0){
        
        for (int itr0 = 0; itr0 < attrList.size(); itr0++) {
          Attribute attr = (Attribute)attrList.get(itr0);
          if ("Targets".equals(attr.getName())) {
            ObjectName[] targets = (ObjectName[])(ObjectName[])attr.getValue();
   
            for(ObjectName targetObject : targets){
              String targetType = targetObject.getKeyProperty("Type");
              String targetName = targetObject.getKeyProperty("Name");
              String key = name+"-_-"+targetName;
              if("Server".equals(targetType)){
                // runtimeApps is updated right after each creation, so a server reached both
                // directly and through a cluster gets only one target.
                if(!runtimeApps.contains(key)){
                    _debugLog("Deployed msid App ON ",msidAppObject);
                    createAppTarget(msidAppObject,isFmwDeployed,domainTarget, isOsbDeploymentOnClusteredServer,targetName,attrList,true);
                    runtimeApps.add(key);
                }
   
              }else if("Cluster".equals(targetType)){
                ArrayList<String> lServers = clusterMap.get(targetName);
                if(lServers != null){
                    for(String server : lServers){
                      String key1 = name+"-_-"+server;
                      if(!runtimeApps.contains(key1)){
                          _debugLog("Deployed msid App ON ",msidAppObject);
                          createAppTarget(msidAppObject, isFmwDeployed, domainTarget, isOsbDeploymentOnClusteredServer,
                                             server,attrList,true);
                          runtimeApps.add(key1);
                      }
                    }
                }
   
              }
            }
          }
}
      }

    }
    _debugLog("targets size in msid create"+targets.size());

    //Create targets for domain app objects on the servers they are deployed to
    for(ObjectName domainAppObject : domainAppObjectNames){
      String name =
        domainAppObject.getKeyProperty("Name");
      String loc = (String)domainAppObject.getKeyProperty("Location");
      // Domain apps with an invalid location are skipped before any attributes are read.
      if(!isValidLocation(loc)){
      continue;
      }
      AttributeList attrList = null;
      if(!lBulkPass){
           attrList =  getAttributes(connection, domainAppObject,attrs);
      }else{
        attrList = (AttributeList)resultMap.get(domainAppObject);
      }
      if(attrList != null && attrList.size()>0){
        
        for (int itr0 = 0; itr0 < attrList.size(); itr0++) {
          Attribute attr = (Attribute)attrList.get(itr0);
          if ("Targets".equals(attr.getName())) {
            ObjectName[] targets = (ObjectName[])(ObjectName[])attr.getValue();
            String rgN =
              domainAppObject.getKeyProperty("ResourceGroup");
            String pName =
              domainAppObject.getKeyProperty("Partition");
            // Partition and resource group keys take precedence over the Targets attribute: a
            // partition app uses the servers of its partition resource group, a global resource
            // group app uses that group's servers, and only otherwise are the listed targets used.
            if(m_partitionTargetProvider!=null && (!JUtil.isNullOrEmpty(pName))) {
              List<String> servers = m_partitionTargetProvider.getServersInPartitionByRG(pName, rgN, clusterMap);
              for(String server : servers){
                String keyLoc = name+"-_-"+server;
                // Partition and resource group passes check runtimeApps but not dupMSIDApps, and
                // do not add to runtimeApps, so two domain app objects with the same name can each
                // create a target on one server.
                if(runtimeApps.contains(keyLoc)){
                  continue;
                }
                this.createAppTarget(domainAppObject, isFmwDeployed, domainTarget, isOsbDeploymentOnClusteredServer,
                                         server,attrList,false);
              }
            }else if(m_partitionTargetProvider!=null && (!JUtil.isNullOrEmpty(rgN)) ){
              List<String> servers = m_partitionTargetProvider.getServersInGlobalRG(rgN, clusterMap);
              for(String server : servers){
                String keyLoc = name+"-_-"+server;
                if(runtimeApps.contains(keyLoc)){
                  continue;
                }
                this.createAppTarget(domainAppObject, isFmwDeployed, domainTarget, isOsbDeploymentOnClusteredServer,
                                         server,attrList,false);
              }
            }else if(targets !=null && targets.length>0){
              for(ObjectName targetObject : targets){
                String targetType = targetObject.getKeyProperty("Type");
                String targetName = targetObject.getKeyProperty("Name");
                String key = name+"-_-"+targetName;
                if("Server".equals(targetType)){
                  // A server already covered by a runtime or msid target, or holding a skipped
                  // msid duplicate of this app, gets no domain app target.
                  if (!runtimeApps.contains(key) && !dupMSIDApps.contains(key)) {
                    this.createAppTarget(domainAppObject,isFmwDeployed,domainTarget, isOsbDeploymentOnClusteredServer,targetName,attrList,false);
                  }
                }else if("Cluster".equals(targetType)){
                  ArrayList<String> lServers = clusterMap.get(targetName);
                  if(lServers != null){
                    for(String server : lServers){
                      String key1 = name+"-_-"+server;
                      if (!runtimeApps.contains(key1) && !dupMSIDApps.contains(key1)) {
                        this.createAppTarget(domainAppObject,isFmwDeployed,domainTarget, isOsbDeploymentOnClusteredServer,server,attrList,false);
                      }
                    }
                  }
                }
              }
            }
    }
      }
    }
    }
    }
  // Runs once after all chunks, so duplicates gathered from every chunk are cleaned up together.
  cleanUpDuplicateMSIDApps(dupMSIDApps);
  _debugLogMthdOut(lMthdNm);
  }
  
}
