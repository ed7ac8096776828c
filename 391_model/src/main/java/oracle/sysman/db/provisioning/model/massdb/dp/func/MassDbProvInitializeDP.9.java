package oracle.sysman.db.provisioning.model.massdb.dp.func;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.util.ConfigUtil;

public class MassDbProvInitializeDP  extends DbProvCommonComputeStep{
  
  /**
   * Set for a grid rollback run. It selects the node-history path and the per-host skipping of
   * untouched hosts.
   */
  private boolean    isRestoreGI = false;
  protected String   mMaintenanceWindowPurpose;
  /**
   * Accumulates "name:type" entries for every processed host, comma-terminated. Entries are never
   * cleared between calls.
   */
  private String  blackoutTargetListStr            =  "";
  private List<String> nodeList = null;
  /**
   * True unless initLastNodeIncluded decides otherwise. It controls whether the cluster-level
   * targets are put into each host's TARGETS or only into the blackout list.
   */
  private boolean isLastNodeIncluded = true;
  private String prefRootCredSetName = null;
  private boolean isFPP = false;

  /**
   * This method is used to compute the target and secure properties that are required for patching functionality.
   * 
   * @param clusterHostList - List of all the cluster hosts
   * @param normalCredGuid - The normal credential GUID. In case of pref credential scenario, it will be pref_creds.
   * @param privCredGuid - The root credential GUID. In case of pref credential scenario, it will be pref_creds.
   * @param clusterTargetGuid - The cluster GUID that is being patched.
   * @param sourceHomeLocation - The source Grid home location
   * @param dbList - The list of RAC Databases that needs to be patched.
   * @throws ProcedureException
   * @throws CredentialException
   * @throws EMCredentialException
   * @throws SQLException
   * @throws LockedVariableException
   */
  private void addPatchTargetList(List<String> clusterHostList, String normalCredGuid, String privCredGuid,
      String clusterTargetGuid, String sourceHomeLocation, List<String> dbList) throws ProcedureException, CredentialException,
      EMCredentialException, SQLException, LockedVariableException
  {
    TargetList tgtList = getTargetList("hostsForConfig");
    TargetList gifirstnode = getTargetList("giFirstNode");
    TargetList fppHostList = getTargetList("FPP_HOST_LIST");
    TargetList gilastnode = getTargetList("giLastNode");
    TargetList tgtListSubset = getTargetList("hostsToUpdate");
    List<RACInstanceInfo> listOfInstanceInfo = null;
    
    // Per-instance home and DB name data are collected only for grid update or rollback purposes.
    // For any other purpose listOfInstanceInfo stays null and no DB_LIST property is set later.
    if ((mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")) || (mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")))
    {
      listOfInstanceInfo = new ArrayList<RACInstanceInfo>(); 
      for (String dbTarget : dbList)
      {
        List<RACInstanceInfo> info = createRACInstanceInfo(dbTarget);
        
        String targetGuid = DbProvCommonUtil.getTargetGuid(dbTarget, "rac_database");
        String homeLoc = DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
        
        // check for null home location and try to correct it.
        if (DbProvCommonUtil.isNullOrEmpty(homeLoc)) 
        {
          String metadataCheckCorrection = "true"; // defaulting it to true, as this is
                                                   // the fall back code, where
                                                   // we need to always check and correct
          HashMap<String, String> map = new HashMap<String, String>();
          map.put(dbTarget, "rac_database");
          writeDebugMsgToJobLog("The Oracle Home location is null for the target database " + dbTarget + ". Correcting the association for this target");
          // The home location is looked up again after the association fix-up. If it is still
          // empty, the step fails instead of writing an empty home into the instance data.
          ConfigUtil.validateOHAssocs(getConn(), map, Boolean.parseBoolean(metadataCheckCorrection));
          
          // Check again for homeLoc if not set log exception
          homeLoc = DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
          if (DbProvCommonUtil.isNullOrEmpty(homeLoc)) 
          {
            writeToErrLogAndThrowException("Oracle Home associations for the target database, " + dbTarget
                + ", could not be corrected. Please resolve the issue and retry this step.");
          }
          
        }
        
        // Get DB Name property instead and set as db_sid.
        String dbName = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), dbTarget, "rac_database", "DBName");               
        // Every instance of the same RAC database gets the same home and the DB name as its SID.
        for (RACInstanceInfo instInfo: info)
        {
          instInfo.setOracleHome(homeLoc);
          instInfo.setRacDBSID(dbName);
          listOfInstanceInfo.add(instInfo);
        }
      }
    }
    
    List<String> succeededNodes = new ArrayList<String>();
    List<String> failedNodes = new ArrayList<String>();
    List<String> notExecutedNodes = new ArrayList<String>();
    
    // Rollback outside FPP follows the nodes recorded by the previous grid update. All other cases
    // keep the three lists empty.
    if(null!= clusterTargetGuid && isRestoreGI && !isFPP)
    {
      succeededNodes = FleetOperationsUtil.getPrevUpdateGridSuccAndFailedNodes(getConn(), clusterTargetGuid,"SUCCEEDED");
      failedNodes = FleetOperationsUtil.getPrevUpdateGridSuccAndFailedNodes(getConn(), clusterTargetGuid,"FAILED");
      if(succeededNodes.isEmpty() && failedNodes.isEmpty())
      {
        // Rollback of the grid infrastructure needs at least one host that the previous update
        // reached, whether it succeeded or failed.
        throw new ProcedureException("Rollback GI is not required. Since cluster is already running from source oracle home in all the cluster nodes.");
      }
      for (String clusterHost: clusterHostList)
      {
          // A host counts as not executed only when it is in neither the succeeded nor the failed
          // list from the previous grid update. These hosts have nothing to roll back.
          if( (succeededNodes!= null && !succeededNodes.contains(clusterHost.toString())) && (failedNodes!= null && !failedNodes.contains(clusterHost.toString())) ){
              notExecutedNodes.add(clusterHost);
          }
      }      
      if( (nodeList != null) && !nodeList.isEmpty())
      {
        // Drop the succeeded and failed nodes that are not in the node list.
        if(succeededNodes != null && !succeededNodes.isEmpty())
        {
          for(int j=0; j<succeededNodes.size(); j++)
          {
            if(!nodeList.contains(succeededNodes.get(j)))
            {
              // Removing by value rather than by index, then stepping j back, keeps the loop on
              // the element that shifted into slot j. If a host occurs twice, the first occurrence
              // is removed, which is still one not in the node list.
              succeededNodes.remove(succeededNodes.get(j));
              j--;
            }
          }
        }
        if(failedNodes != null && !failedNodes.isEmpty())
        {
          for(int j=0; j<failedNodes.size(); j++)
          {
            if(!nodeList.contains(failedNodes.get(j)))
            {
              // Same index rewind as for the succeeded nodes: after a removal, the next element
              // takes slot j and must be checked before moving on.
              failedNodes.remove(failedNodes.get(j));
              j--;
            }
          }
        }
        List<String> nodesToBeRemoved = new ArrayList<String>();
        if(notExecutedNodes != null && !notExecutedNodes.isEmpty())
        {
          for(int i=0; i<notExecutedNodes.size(); i++)
          {
            if(nodeList.contains(notExecutedNodes.get(i)))
            {
              nodesToBeRemoved.add(notExecutedNodes.get(i));
            }
          }
          // This part of code helps to avoid execution of rollback steps,
          // If the given nodes are already running from source oracle home.
          if(nodesToBeRemoved != null && !nodesToBeRemoved.isEmpty() && nodeList.size() == nodesToBeRemoved.size())
          {
          throw new ProcedureException("Cluster is already running from source oracle home in all the given nodes.\n" + " Please check the node list provided ");
          }
          if(nodesToBeRemoved != null && !nodesToBeRemoved.isEmpty())
          {
            if(nodesToBeRemoved.size() > 1)
            {
              writeDebugMsgToJobLog("\n "+DbProvCommonUtil.implodeList(nodesToBeRemoved, ",") +" nodes are part of node list. \n ");
              writeDebugMsgToJobLog("But rollback pre/post scripts are not required to be executed in these nodes.");
            }
            else
            {
              writeDebugMsgToJobLog("\n "+DbProvCommonUtil.implodeList(nodesToBeRemoved, ",") +" node is part of node list.");
              writeDebugMsgToJobLog("\n But rollback pre/post scripts are not required to be executed in this node.");
              writeDebugMsgToJobLog("\n This node is removed from node list.");
            }
            // This changes the nodeList field itself, so the later first/last node choice and the
            // per-host loop only see hosts that need rollback.
            nodeList.removeAll(nodesToBeRemoved);
          }
        }
      }
      if(succeededNodes != null && !succeededNodes.isEmpty())
      {
        for(int j=0; j<succeededNodes.size(); j++)
        {
          writeDebugMsgToJobLog("\nSucceeded Node "+ j + " :" + succeededNodes.get(j));
        }
      }
      if(failedNodes != null && !failedNodes.isEmpty())
      {
        for(int j=0; j<failedNodes.size(); j++)
        {
          writeDebugMsgToJobLog("\nFailed Node "+ j + " :" + failedNodes.get(j));
        }
      }
    }
    
    if ((null != clusterHostList) && (!clusterHostList.isEmpty()))
    {
      EMCredentialReference normalemCredRef = null;
      EMCredentialReference privemCredRef = null;
      EMCredentialService credServ = EMSecurityContext.getCredentialService();

      // With "pref_creds", the reference is left null here and resolved per host inside the loop
      // below.
      if (!"pref_creds".equalsIgnoreCase(normalCredGuid))
      {
        normalemCredRef = credServ.getCredentialReference(normalCredGuid);
      }
      if (!"pref_creds".equalsIgnoreCase(privCredGuid))
      {
        privemCredRef = credServ.getCredentialReference(privCredGuid);
      }
      
      Target firstnode = null;
      Target lastnode = null;
      String firstNode = null;
      Target fppHost = null;
      // On rollback, a failed node is preferred as first node, and a succeeded node is used only
      // when no failed node is in scope. The last node must differ from the first. A succeeded
      // node is preferred for it, then a failed one.
      if (isRestoreGI && !isFPP) {
        if( (nodeList != null) && !nodeList.isEmpty())
        {
          // If failed nodes is not empty, then FleetOps will chose first failed node from the restore node list as first node.
          // If failed nodes is empty, then FleetOps will chose first successful node from the restore node list as first node.
          List<String> sucAndFailedNodes = new ArrayList<String>();
          // sucAndFailedNodes is not read afterwards. The first node is picked from the two lists
          // separately.
          sucAndFailedNodes.addAll(succeededNodes);
          sucAndFailedNodes.addAll(failedNodes);
          
          validateNodeList(clusterHostList);
          initLastNodeIncluded(clusterHostList);
          boolean firstNodeFromSucNodeList = false;
          if(failedNodes != null && !failedNodes.isEmpty())
          {
            for(int i=0; i<nodeList.size(); i++)
            {
              if(failedNodes.contains(nodeList.get(i)))
              {
                  firstnode = gifirstnode.createTarget(nodeList.get(i), "host");
                  break;
              }
            }
          }
          if(firstnode == null && succeededNodes != null && !succeededNodes.isEmpty())
          {
            for(int i=0; i<nodeList.size(); i++)
            {
              if(succeededNodes.contains(nodeList.get(i)))
              {
                firstnode = gifirstnode.createTarget(nodeList.get(i), "host");
                firstNodeFromSucNodeList = true;
                break;
              }
            }
          }
          // The node list has already been filtered, so having no matching node means none of the
          // given hosts was touched by the previous update.
          if(firstnode == null)
          {
            throw new ProcedureException("Could not find first node from the node list.\n" + " The cluster may already be running from source oracle home in the node list. \n" + " Please check the node list provided ");
          }

          if(succeededNodes != null && !succeededNodes.isEmpty())
          {
            for(int i=0; i<nodeList.size(); i++)
            {
              if(!nodeList.get(i).equalsIgnoreCase(firstnode.getName()) && succeededNodes.contains(nodeList.get(i)))
              {
                  lastnode = gilastnode.createTarget(nodeList.get(i), "host");
                  break;
              }
            }
          }
          if(lastnode == null && failedNodes != null && !failedNodes.isEmpty())
          {
            for(int i=0; i<nodeList.size(); i++)
            {
              if(!nodeList.get(i).equalsIgnoreCase(firstnode.getName()) && failedNodes.contains(nodeList.get(i)))
              {
                  lastnode = gilastnode.createTarget(nodeList.get(i), "host");
                  break;
              }
            }
          }
        }
        else
        {
          boolean firstNodeFromSucNodeList = false;
          if(failedNodes != null && !failedNodes.isEmpty())
          {
            // If failed nodes list is not empty, then choose first fail node from failedNodes list as first Node
            firstnode = gifirstnode.createTarget(failedNodes.get(0), "host");
          }
          else if(succeededNodes != null && !succeededNodes.isEmpty())
          {
            // If failed nodes list is empty, then choose first success node from succeededNodes list as first Node
            firstnode = gifirstnode.createTarget(succeededNodes.get(0), "host");
            firstNodeFromSucNodeList = true;
          }
          else
          {
            throw new ProcedureException("Rollback GI is not required. Since cluster is already running from source oracle home only in all the cluster nodes.");
          }
          // Example: with failed [h2, h3] and succeeded [h1], the first node is h2 and the last
          // node is h1. With succeeded [h1, h4] only, the first node is h1 and the last node is
          // h4. With a single node there is no last node.
          if(succeededNodes != null && !succeededNodes.isEmpty() && !firstNodeFromSucNodeList)
          {
            lastnode = gilastnode.createTarget(succeededNodes.get(0), "host");
          }
          else if(succeededNodes != null && !succeededNodes.isEmpty() && firstNodeFromSucNodeList && succeededNodes.size()>1)
          {
            lastnode = gilastnode.createTarget(succeededNodes.get(succeededNodes.size()-1), "host");
          }
          else if(failedNodes != null && !failedNodes.isEmpty() && failedNodes.size()>1)
          {
            lastnode = gilastnode.createTarget(failedNodes.get(failedNodes.size()-1), "host");
          }
        }
      }
      else
      {
        if( (nodeList != null) && !nodeList.isEmpty())
        {
          validateNodeList(clusterHostList);
          initLastNodeIncluded(clusterHostList);
          firstnode = gifirstnode.createTarget(nodeList.get(0), "host");
          // With a single node only the first node is set, and lastnode stays null.
          if (nodeList.size() > 1) 
          {
            lastnode = gilastnode.createTarget(nodeList.get(nodeList.size() - 1), "host");
          }
        }
        else 
        {
            firstnode = gifirstnode.createTarget(clusterHostList.get(0), "host");
            if (clusterHostList.size() > 1) 
            {
              lastnode = gilastnode.createTarget(clusterHostList.get(clusterHostList.size() - 1), "host");
            }
        }
      }
      if(isFPP)
      {
        // FPP operations run from the first cluster host, using the normal credential resolved
        // above. With "pref_creds" that reference is still null at this point.
        fppHost = fppHostList.createTarget(clusterHostList.get(0), "host");
        addEMCredRefToTarget(fppHost, "defaultHostCred", normalemCredRef, false);
        writeDebugMsgToJobLog("\n FPP rest operations will be invoked from host - " + clusterHostList.get(0));
        verifyAndSetFPPWorkingDirectory(clusterHostList.get(0), normalemCredRef);
      }
      
      // firstnode is never null here: each branch above either sets it or throws. This holds as
      // long as clusterHostList is non-empty, which is checked at the top of this block.
      writeDebugMsgToJobLog("\nFirst Node: " + firstnode.getName());
      if(lastnode != null)
      {
        writeDebugMsgToJobLog("\nLast Node: " + lastnode.getName());
      }
      
      for (String hostname : clusterHostList)
      {
        writeDebugMsgToJobLog("\n Processing host name:" + hostname);
        if(((nodeList != null) && !nodeList.isEmpty()) && !nodeList.contains(hostname))
        {
          writeDebugMsgToJobLog("\nHost " + hostname + " is not part of node list and will be skipped.");
          continue;
        }
        /* in case of rollback, skip the hosts that are neither failed nor succeeded ones */
        if(isRestoreGI && !failedNodes.contains(hostname) && !succeededNodes.contains(hostname))
        {
          writeDebugMsgToJobLog("\n Skipping the host " + hostname +", since rollback is not required on this host. \n");
          continue;
        }
        writeDebugMsgToJobLog("\nCreating a target for Patching with the hostname :" + hostname );
        Target tgt = tgtList.createTarget(hostname, "host");
        writeDebugMsgToJobLog("\nHostname [" + hostname + "] was added to List " + "hostsForConfig" );
        
        // For all hosts that is not the gifirstnode or gilast node, then add it to a subset list.
        Target tgt2 = null;
        // hostsToUpdate gets only hosts that are neither first nor last. When lastnode is null no
        // host is added, and tgt2 stays null for the non-first hosts.
        if(!hostname.equals(firstnode.getName()) && lastnode != null && !hostname.equals(lastnode.getName()))
        {
          tgt2 = tgtListSubset.createTarget(hostname, "host");
          writeDebugMsgToJobLog("\nHostname [" + hostname + "] was added to List " + "hostsToUpdate" );
        }
        if ("pref_creds".equalsIgnoreCase(normalCredGuid))
        {
          // Look up the preferred normal credentials of the cluster
          String clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(),hostname);
          EMCredentialReferenceForCredSet prefCred =(EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null, clusterTarget, "has", "HostCreds");
          normalemCredRef = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
        }
        addEMCredRefToTarget(tgt, "os_creds", normalemCredRef, false);
        if(hostname.equals(firstnode.getName()))
        {
          addEMCredRefToTarget(firstnode, "os_creds", normalemCredRef, false);
        }
        else if(lastnode!= null && hostname.equals(lastnode.getName()))
        {
          addEMCredRefToTarget(lastnode, "os_creds", normalemCredRef, false);
        }
        else
        {
          // Each host property is written to hostsForConfig and also to exactly one of first node,
          // last node or the hostsToUpdate entry. This mirrors the selection above.
          addEMCredRefToTarget(tgt2, "os_creds", normalemCredRef, false);
        }
        
        /* Skip setting the root_creds and noroot properties when FPP is involved */
        if(!isFPP)
        {
          if ("pref_creds".equalsIgnoreCase(privCredGuid))
          {
            // Look up the preferred root credentials of the host
            privemCredRef = getPreferredCredentials(hostname, "host", prefRootCredSetName);
          }
          addEMCredRefToTarget(tgt, "root_creds", privemCredRef, false);
          if(hostname.equals(firstnode.getName()))
          {
            addEMCredRefToTarget(firstnode, "root_creds", privemCredRef, false);
          }
          else if(lastnode!= null && hostname.equals(lastnode.getName()))
          {
            addEMCredRefToTarget(lastnode, "root_creds", privemCredRef, false);
          }
          else
          {
            addEMCredRefToTarget(tgt2, "root_creds", privemCredRef, false);
          }
          
          setNoRootAccessTgtProp(tgt, privemCredRef);
          if(hostname.equals(firstnode.getName()))
          {
            setNoRootAccessTgtProp(firstnode, privemCredRef);
          }
          else if(lastnode!= null && hostname.equals(lastnode.getName()))
          {
            setNoRootAccessTgtProp(lastnode, privemCredRef);
          }
          else
          {
            setNoRootAccessTgtProp(tgt2, privemCredRef);
          }
        }
        String target_list_for_cluster = null; 
        target_list_for_cluster =  getTargetsList(hostname, sourceHomeLocation, clusterTargetGuid);
        // Append the targets of this host to the blackout variable.
        blackoutTargetListStr = blackoutTargetListStr + target_list_for_cluster + ",";
        // When the last node is not included, the per-host query leaves out the cluster and
        // osm_cluster targets. The cluster target is then appended once per processed host, so it
        // can appear several times in the blackout list.
        if(!isLastNodeIncluded)
        {
          // lastNodeIncluded is false. Means we have to append also clusterwaretarget name to blackout variable.
          blackoutTargetListStr = blackoutTargetListStr + getTargetNamebyGUID(getConn(),clusterTargetGuid) + ":cluster" + ",";
        }
        setTargetPropertyForStringVal(tgt, "TARGETS", target_list_for_cluster);
        if(hostname.equals(firstnode.getName()))
        {
          setTargetPropertyForStringVal(firstnode, "TARGETS", target_list_for_cluster);
        }
        else if(lastnode!= null && hostname.equals(lastnode.getName()))
        {
          setTargetPropertyForStringVal(lastnode, "TARGETS", target_list_for_cluster);
        }
        else
        {
          setTargetPropertyForStringVal(tgt2, "TARGETS", target_list_for_cluster);
        }

        if(listOfInstanceInfo!=null && listOfInstanceInfo.size()>0)
        {
          // The DB list string is built from the instance info filtered for this host.
          String startDBString = createDBhomeString(hostname, listOfInstanceInfo);
          writeDebugMsgToJobLog("\nDB List string for host " + hostname + " is " + startDBString);
          setTargetPropertyForStringVal(tgt, "DB_LIST", startDBString);
          if(hostname.equals(firstnode.getName()))
          {
            setTargetPropertyForStringVal(firstnode, "DB_LIST", startDBString);
          }
          else if(lastnode!= null && hostname.equals(lastnode.getName()))
          {
            setTargetPropertyForStringVal(lastnode, "DB_LIST", startDBString);
          }
          else
          {
            setTargetPropertyForStringVal(tgt2, "DB_LIST", startDBString);
          }
        }
      }
    }
  }
  

  private String getTargetsList (String hostName, String oracleHomeLocation, String clusterTargetGuid) throws SQLException, LockedVariableException 
  {
    // OSM and has
    String sql = null;
    // Both queries match targets on the given host whose property equals the given home location.
    // Only the included-last-node variant also returns osm_cluster targets and appends the cluster
    // target.
    if(isLastNodeIncluded)
    {
      sql = "SELECT A.TARGET_NAME   || ':'   || A.TARGET_TYPE "+ 
            "FROM MGMT$TARGET_PROPERTIES A, "+
            "  MGMT$TARGET B " +
            "WHERE A.TARGET_TYPE IN ('osm_cluster', 'osm_instance' ,'has', 'oracle_listener','osm_proxy') " +
            "AND A.TARGET_GUID    = B.TARGET_GUID " +
            "AND B.HOST_NAME      = ? " +
            "AND PROPERTY_VALUE   = ? ";
    }
    else
    {
      sql = "SELECT A.TARGET_NAME   || ':'   || A.TARGET_TYPE "+ 
            "FROM MGMT$TARGET_PROPERTIES A, "+
            "  MGMT$TARGET B " +
            "WHERE A.TARGET_TYPE IN ('osm_instance' ,'has', 'oracle_listener','osm_proxy') " +
            "AND A.TARGET_GUID    = B.TARGET_GUID " +
            "AND B.HOST_NAME      = ? " +
            "AND PROPERTY_VALUE   = ? ";
    }
    StringBuilder targetsList = new StringBuilder();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {      
      stmt = getConn().prepareStatement(sql);
      stmt.clearParameters ();
      stmt.setString(1, hostName);
      stmt.setString(2, oracleHomeLocation);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        // Each row yields "name:type" followed by a comma, e.g. "LISTENER_h1:oracle_listener,".
        targetsList.append(rs.getString(1)).append(",");
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }    

    if(isLastNodeIncluded)
    {
      // When the cluster target is appended last, no trailing comma is left. Example:
      // "+ASM1:osm_instance,c1:cluster".
      targetsList = targetsList.append (getTargetNamebyGUID (getConn(), clusterTargetGuid)+ ":cluster" );
    }
    writeDebugMsgToJobLog("\nTarget list for the source cluster :" + targetsList);
    String targetList = targetsList.toString();
    // Without the cluster suffix, the trailing comma is stripped here. When no rows match, the
    // result is an empty string.
    if(targetList.endsWith(","))
    {
      targetList = targetList.substring(0, targetList.length() - 1);
    }
    return targetList;

  }

}
