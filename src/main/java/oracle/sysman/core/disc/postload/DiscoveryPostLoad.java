package oracle.sysman.core.disc.postload;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.common.ccr.CCRConfig;
import oracle.sysman.core.common.ccr.CCRDiscoveryPostLoad;
import oracle.sysman.core.disc.autopromote.PromoteClient;
import oracle.sysman.core.disc.common.AutoPromoteUtils;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.EntityOperationDetails;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.TargetIdentifier;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetsHandler;
import oracle.sysman.emSDK.util.logging.Log4jConfigurator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class DiscoveryPostLoad
{
  public static final String COLLECTION_NAME = "DiscoverTargets";

  private static final String COLLECTED_VIA  = "COLLECTED_VIA";

  private static final String ORACLE_EMD_TYPE  = "oracle_emd";


  private static final Logger s_log                        = Logger.getLogger(DiscoveryPostLoad.class);

  //This query will return be returnign a host target for remote host
  //Returning matching host target if host target guid, type 'host', emd url and assoociated agent emd url are passed in
  private static final String remoteHostSql =
    "select h.target_name host_name ," + //host target on which targets will be discovered, will be same as discovered targets on host attribute
      "h.host_name on_host ," + //physical host on which targets are running, lies on the same emd url as discovered targets, the association is represented by emd_ul column in MGMT_TARGETS
      "a.host_name agent_host " + //host name of the host which hosts agent target with given emd url of the agent for the discovered node
      "from mgmt_targets h," +
      "mgmt_targets a " +
      "where h.target_guid=?  and h.target_type='host' and h.emd_url=? " +
      "and h.emd_url=a.emd_url  and a.target_type='oracle_emd' ";

  private static final String getEntityGuidForNameType =
    "select ENTITY_GUID from GC_MANAGEABLE_ENTITIES "
      +"where ENTITY_NAME = ? and "
      +"ENTITY_TYPE = ?";

  private static final String getEmdGuidSql =
      "select TARGET_GUID from MGMT_TARGETS "
        +"where TARGET_TYPE = 'oracle_emd' and "
        +"EMD_URL = ?";

    static public void executePostLoad(Connection conn,
                                       boolean      isEmpty,
                                       String       targetGuid,
                                       String       collectionName,
                                       String       timestamp,
                                       String       emdURLString,
                                       String       version,
                                       String       configMetadataVer,
                                       String       snapshotId,
                                       ArrayList<String> listMetricGuids,
                                       ArrayList<String> listTableNames,
                                       boolean[]    arrayNoPrevious,
                                       HashMap<String, String>  supData,
                                       String[][]  nvPairArrayPreLoadOut)
  {
    if(CCRConfig.getIsRepositoryCCR())
    {
        CCRDiscoveryPostLoad.executePostLoad(conn,
                                             isEmpty,
                                             targetGuid,
                                             collectionName,
                                             timestamp,
                                             emdURLString,
                                             version,
                                             configMetadataVer,
                                             snapshotId,
                                             listMetricGuids,
                                             listTableNames,
                                             arrayNoPrevious,
                                             supData,
                                             nvPairArrayPreLoadOut);
    }
    else
    {
      debug( "Begin discoveryPostLoad targetGuid=" + targetGuid
              + "emd url = " + emdURLString
              + ",timstamp =" + timestamp
              + ",snapshotId = " + snapshotId );

      try
      {
        s_log.info("DiscoveryPostLoad: connection mode:" + conn.getAutoCommit());
      }
      catch (SQLException sqe)
      {
        s_log.warning("Caught exception while determining auto commit mode on the connection object.");
      }

      try
      {
        if (!isEmpty)
        {
          //supData can be null here depending on the metric.

          debug( "Begin processCurrentlyLoadedData targetGuid=" + targetGuid );

          processCurrentlyLoadedData(conn,
                                      targetGuid,
                                      timestamp,
                                      emdURLString,
                                      snapshotId,
                                      supData);
          debug( "End processCurrentlyLoadedData targetGuid=" + targetGuid );

        }
        else
        {
           s_log.warning("DiscoveryPostLoad: isempty"
                           + ", targetGuid=" + targetGuid
                           + ", emd url=" + emdURLString
                           + ", timestamp=" + timestamp
                           + ", snapshotId=" + snapshotId);
        }
      }
      catch(Exception e)
      {
       	s_log.warning("Caught exception while execute post load for:"
                     + "targetGuid:" + targetGuid
                     + " collectionName:" + collectionName
                     + " emdURLString:" + emdURLString
                     + "Exception String:" + e,
                     e);
      }


        debug( "End discoveryPostLoad targetGuid=" + targetGuid );

    }
  }

  /**
   * This method will return the host name and on host properties of currently discovered targets
   * @param conn
   * @param rawHostTargetGuid
   * @param rawEmdGuid
   * @param emdUrl
   * @param hostAndAgentHostNames
   */
 private static void getHostAndAgentHostNames(Connection conn,RAW rawHostTargetGuid,RAW rawEmdGuid,String emdUrl,
                                              Properties hostAndAgentHostNames)
 {
  OracleCallableStatement cstmt = null;
  ResultSet rset = null;
  try{
    debug("Begin getTargetHostAndAgentHostNames.SQLQuery targetGuid=" + rawHostTargetGuid );
    cstmt = (OracleCallableStatement)conn.prepareCall(remoteHostSql);
    cstmt.setRAW(1,rawHostTargetGuid);
     cstmt.setString(2,emdUrl);
    rset = cstmt.executeQuery();
    debug("End getTargetHostAndAgentHostNames.SQLQuery targetGuid=" + rawHostTargetGuid );

    if(rset.next())
    {
      String hostName = rset.getString("host_name");
      String onHost = rset.getString("on_host");
      String agentHost = rset.getString("agent_host");

      if((hostName != null) && (!hostName.isEmpty())){
        hostAndAgentHostNames.setProperty("hostName",hostName);
      }
      if((onHost != null) && (!onHost.isEmpty())){
        hostAndAgentHostNames.setProperty("onHost",onHost);
      }
      if((agentHost != null) && (!agentHost.isEmpty())){
        hostAndAgentHostNames.setProperty("agentHost",agentHost);
      }

      debug("For targetGuid:" + rawHostTargetGuid + ",emdUrl:" + emdUrl
            + ",found hostName:" + hostName + ",onHost:" + onHost + ",agentHost:" + agentHost);
    }

  }catch(SQLException sqe){
    s_log.warning("Caught exception while getting host and agent names for:host target guid:" + rawHostTargetGuid
                  + ",from emdUrl:" + emdUrl + "," + sqe);
     return;
  }finally{
    JDBCUtil.close(cstmt,rset);
  }
 }

 /**
  * Predicate that determnines if given properties name , value pairs are from remote discovery node
  * Remote Node flag is set to true if
  * 1> we could determine the host name and on host properties of discdovered target,indicatiing that the target
  *    indeeed belongs to a host.
  * 2> on host and agent host are NOT same, indicatiing that the target was actually discovered on a remote host node.
  * @param hostAndAgentHostNames
  * @returns boolean true/false indicating if the discovered target is from remote node.
  */
 private static boolean isTargetFromRemoteDiscovery(Properties hostAndAgentHostNames)
 {
   if(hostAndAgentHostNames == null)
     return false;

   String hostName = hostAndAgentHostNames.getProperty("hostName");
   String onHost = hostAndAgentHostNames.getProperty("onHost");
   String agentHost = hostAndAgentHostNames.getProperty("agentHost");


   s_log.info("Test for remote host,received:host:" + hostName + ",onHost:" + onHost + ",agentHost:" + agentHost);

   //If any of the properties is not set,return false.
   if((hostName == null) || (hostName.isEmpty()) ||
      (onHost == null) || (onHost.isEmpty()) ||
      (agentHost == null) || (agentHost.isEmpty()))
    return false;

   if(onHost.equals(agentHost))
     return false;


    s_log.info("host:" + hostName + ",is determined to be a remote host.");
   return true;
 }

  /**
   * Processes the data in the raw load table for the given targetGuid and loadId and creates the discovered entities from it.
   * @param conn
   * @param targetGuid
   * @param timeStamp
   * @param emdURLString
   * @param snapshotId
   * @param supData
   */
   private static void processCurrentlyLoadedData(Connection conn,
                                                 String targetGuid,
                                                 String timeStamp,
                                                 String emdURLString,
                                                 String snapshotId,
                                                 HashMap<String, String> supData)
                                                 throws Exception
  {


    // Timestamp.valueOf requires the JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...], for example
    // "2024-03-05 10:15:30"; any other form, or a null, throws IllegalArgumentException before any
    // rows are read, and executePostLoad catches and logs it.
    Timestamp latestUploadTimeStamp = Timestamp.valueOf(timeStamp);

    // Resolving the agent guid first means an unknown emd url aborts the whole load with an
    // exception, so no module config, latest upload or raw row deletion happens for it.
    RAW rawEmdGuid = getEmdGuid(conn,emdURLString);

    //This guid is the guid of the host for which target is being discovered.
    RAW rawTargetGuid = new RAW(RAW.hexString2Bytes(targetGuid));

    String getTgtDataSql = "SELECT DISCOVERED_TARGETS_RAW,PLUGIN_ID,MODULE_NAME,DISC_STDERR "
                          +"FROM  EM_DISC_RAW_RESULTS where TARGET_GUID=? "
                          +" AND LOAD_ID=? ";

    //Populate the host names for locating remote targets.
    Properties hostAndAgentHostNames = new Properties();
    // Lookup failures here are only logged and leave the properties empty, which makes every
    // target of this load count as local discovery.
    getHostAndAgentHostNames(conn,rawTargetGuid,rawEmdGuid,emdURLString,hostAndAgentHostNames);

    OracleCallableStatement cstmt = null;
    ResultSet  rset = null;

    try
    {
       debug("Begin processCurrentlyLoadedData.SQLQuery targetGuid=" + targetGuid );
       cstmt = (OracleCallableStatement)conn.prepareCall(getTgtDataSql);
      cstmt.setRAW(1,rawTargetGuid);
      cstmt.setString(2,snapshotId);
      rset = cstmt.executeQuery();
       debug("End processCurrentlyLoadedData.SQLQuery targetGuid=" + targetGuid );

      //There will be one par plugin and discovery module in each load
      while(rset.next())
      {
        String targetStr = rset.getString("DISCOVERED_TARGETS_RAW");
        String pluginId = rset.getString("PLUGIN_ID");
        String moduleName = rset.getString("MODULE_NAME");
        String collectionStderr = rset.getString("DISC_STDERR");

        // A null DISCOVERED_TARGETS_RAW does not take this branch; it goes through
        // parseAndLoadTargets, which sees an empty list and still records the module as run.
        if ((targetStr != null) && targetStr.isEmpty())
        {
          //There was a discovery run and something was discovered but manager was executing in apply filter mode
          //with filters not satifiying any targets.
          //If discovery ran but found nothing, the target files that we get will be empty and this will make
          //the fact that discovery ran fail.
          //In such cases , we should update the module_config table to indicate that the discovery result raw row was
          //received but no targets were discoverd.

          if(s_log.isFineEnabled())
          {
             s_log.fine("Discovery run on: " + emdURLString + "with load id :" + snapshotId + " for pluginId:" + pluginId
                      +" and discovery Module:" + moduleName + " has returned empty result.");
          }

          debug( "Begin processCurrentlyLoadedData.updateModuleConfig targetGuid=" + targetGuid );

          //New discovery framework: we dont have persisted configs but the table stores flags to indicate discovery
          //was run and result received for given target.
          updateModuleConfig(conn,pluginId,moduleName,rawTargetGuid,rawEmdGuid);

          // The new target count is 0 here because an empty result creates no entities.
          updateLatestUpload(conn,pluginId,moduleName,
                                      rawEmdGuid,rawTargetGuid,
                                      latestUploadTimeStamp,
                                      collectionStderr,0);


          debug( "End processCurrentlyLoadedData.updateModuleConfig targetGuid=" + targetGuid );

          continue;
        }

        debug( "Begin processCurrentlyLoadedData.parseAndLoadTargets targetGuid=" + targetGuid );

        parseAndLoadTargets(conn,targetGuid,pluginId,moduleName,targetStr,
                            emdURLString,
                            supData,latestUploadTimeStamp,
                            collectionStderr,
                            rawEmdGuid,
                            rawTargetGuid,
                            hostAndAgentHostNames);

        debug( "End processCurrentlyLoadedData.parseAndLoadTargets targetGuid=" + targetGuid );
      }
    }

    finally
    {
      JDBCUtil.close(cstmt, rset);
    }

    debug( "Begin processCurrentlyLoadedData.deleteRawDiscoveredEntries targetGuid=" + targetGuid );

    // Raw rows are deleted only after the loop completes; if any row throws, the rows for this
    // load id are kept and this call is skipped.
    deleteRawDiscoveredEntries(conn,targetGuid,snapshotId,emdURLString);
    debug( "End processCurrentlyLoadedData.deleteRawDiscoveredEntries targetGuid=" + targetGuid );

  }

  private static void parseAndLoadTargets(Connection conn,
                                          String targetGuid,String pluginId,
                                          String moduleName,String targetStr,
                                          String emdURLString,
                                          HashMap<String, String> supData,
                                          Timestamp collectionTimestamp,
                                          String collectionStderr,
                                          RAW rawEmdGuid,
                                          RAW rawTargetGuid,
                                          Properties hostAndAgentHostNames)                                         
 {


    debug( "Begin parseAndLoadTargets.getTargetsFromString targetGuid=" + targetGuid );

    //Parse targets into a list of tm target instance objects.

    List<TargetInstance> targets = null;

    try
    {
        // A parse failure leaves targets null, so no entities are created, but the module config
        // and latest upload are still written below with the parse error as the stderr text.
        targets = getTargetsFromString(targetStr);

    }catch(Exception e)
    {
      s_log.warning("Exception parsing targets string: " + e);

      // An agent-supplied stderr takes precedence; the parse error is recorded only when there was
      // none.
      if(collectionStderr == null )
        collectionStderr = "DiscoveryPostLoad parse error " + e.toString();



    }


    debug( "End parseAndLoadTargets.getTargetsFromString targetGuid=" + targetGuid );


    debug( "Begin parseAndLoadTargets.etcprepare targetGuid=" + targetGuid );

    int newlyCreatedTargetsCount = 0;
    boolean errorEncountered = false;

    //Convert to manageable entities
    if ((targets != null) && !targets.isEmpty())
    {
      //convert to manageable entity list.

      ArrayList<ManageableEntity> meList = new ArrayList<ManageableEntity>();
      ArrayList<ManageableEntity> meListForLifeCyclePromotion = new ArrayList<ManageableEntity>();

      for (TargetInstance tgt : targets)
      {
        if(tgt != null)
        {
          TMTargetInstance tmi = tgt.toTMTargetInstance();

          //We need to populate the other properties, such as
          //the on host, host name properties into the discovered target instance.

          String emdUrl = tmi.getEmdUrl();

          TargetIdentifier  targetIdentifier = null;

          //Cover the remote discovery case or in other cases where target doesn't have on host property populated,
          //set it here.
           if(isTargetFromRemoteDiscovery(hostAndAgentHostNames) &&
              ((tmi.getOnHost() == null) || (tmi.getOnHost().isEmpty()))){

                //Get the host property values
                String hostName = hostAndAgentHostNames.getProperty("hostName");
                String onHost = hostAndAgentHostNames.getProperty("onHost");
                String agentHost = hostAndAgentHostNames.getProperty("agentHost");

                if(s_log.isFineEnabled()){
                 s_log.fine("Setting the on host property of discovered target:" + tmi.getName() + ",found on host:" + hostName
                       + ",using emd url:" + emdUrl + ",and agent host:" + agentHost);
                }

                tmi.setOnHost(new String[]{onHost});

           }

          //Second scenario is a local non remote host discovery case in which emd url isnt set.
          //Recover such targets by populating same emd url into this purely local discovery
          //manager node.

          if((emdUrl == null) || (emdUrl.equals(""))){
            tmi.setEmdUrl(emdURLString);
          }

          ManageableEntity me = null;
          try{
            // A target that cannot become a manageable entity is skipped and logged, and the rest
            // of the batch still loads.
            me = new ManageableEntity(tmi);

            meList.add(me);
          }
          catch(EntityException e)
          {
             s_log.warning("Unable to instantiate manageable entity-" + tmi.getName()
               + ":" + tmi.getType());
              errorEncountered = true;
          }
        }
      }
      debug( "End parseAndLoadTargets.etcprepare targetGuid=" + targetGuid );


      //Now add them to the entity manager
      if (meList.size() > 0)
      {
        boolean beginTrans = false;
        boolean committed = false;
        Savepoint savePoint1 = null;

        boolean isNYMend = false;
        try
        {
          EntityUtil entityUtil = new EntityUtil();

          //We are initiating a transaction in the DiscoveryPostLoad, enclose all
          //db operations within the trasaction start and commit.
          //Take a savepoint so that we can rollback the transaction if needed.

          savePoint1 = conn.setSavepoint ("savePoint1");

          beginTrans = true;

                debug( "Begin parseAndLoadTargets.createNYMEntityPromote targetGuid=" + targetGuid );
          //Pass in the connection so that commit operation is performed by the framework

            ManageableEntity[] meArr = null;
            List<ManageableEntity> resolvedList = EntityManager.instance().resolveEntities(conn, meList);

            // A null resolve result becomes an empty array, so createNYMEntities is always given
            // an array and never a null.
            meArr = (resolvedList == null) ? new ManageableEntity[0] : resolvedList.toArray(new ManageableEntity[resolvedList.size()]);

          EntityOperationDetails entityOperationDetails = entityUtil.createNYMEntities(conn, meArr, true, 1);

          List<ManageableEntity> createdNYMs = (entityOperationDetails != null) ? entityOperationDetails.getAddedEntities() : null;



          // This count is what updateLatestUpload stores as the number of newly discovered
          // targets; it stays 0 when creation fails.
          newlyCreatedTargetsCount = (createdNYMs == null ? 0 : createdNYMs.size());

          //Commit changes to db before beginning with Promotions.
          conn.commit();
          committed = true;

          if((createdNYMs != null) && !createdNYMs.isEmpty())
          {
	         processAutoPromote(createdNYMs, pluginId, conn);

          }

          isNYMend = true;
		  
                 debug( "End parseAndLoadTargets.createNYMEntityPromote targetGuid=" + targetGuid );
        }
        catch(SQLException sqe)
        {
          s_log.warning("Unable to create NYMs:" + sqe.toString(),sqe);
          errorEncountered = true;
        }
        catch(EntityException ee)
        {
          s_log.warning("Unable to create NYM:,Exception:" + ee.toString(),ee);
          errorEncountered = true;

          //Failed entities may be returned back with the exception, print retursned entities if any
          ManageableEntity  failedMe = ee.getEntity();
          if(failedMe != null)
           s_log.warning("Unable to create NYM:{" + failedMe.getName() + ":" + failedMe.getType() + "}");

        }
        finally
          {
            // Makes sure the matching End debug line is written even when an exception skipped the
            // one in the try block.
            if (!isNYMend)
            {
              debug( "End parseAndLoadTargets.createNYMEntityPromote targetGuid=" + targetGuid );
            }
            // A rollback happens only when the savepoint was set and the commit was not reached;
            // an exception thrown by setSavepoint itself leaves beginTrans false.
            if (beginTrans && !committed)
            {
              try
              {
                conn.rollback (savePoint1);
              }
              catch (SQLException sqe)
              {
                s_log.warning("Unable to roll back transaction while creating NYM targets." + sqe);
              }
            }
          }
      }
    }
    else
    {
          debug( "End parseAndLoadTargets.etcprepare targetGuid=" + targetGuid );
    }



    //Update configuration for current module to mark latest config and
    //current upload time stamp against it.
    //Update latest upload regardless of what happened during the load.
    debug( "Begin parseAndLoadTargets.updateModuleConfig targetGuid=" + targetGuid + ", emdUrl=" + emdURLString);

    // These calls run on every path, including parse failures and NYM creation errors, so the
    // agent's upload time, stderr and count are always recorded.
    updateLatestUpload(conn,pluginId,moduleName,rawEmdGuid,rawTargetGuid,collectionTimestamp,
                       collectionStderr,newlyCreatedTargetsCount);


    updateModuleConfig(conn,pluginId,moduleName,rawTargetGuid,rawEmdGuid);

    debug( "End parseAndLoadTargets.updateModuleConfig targetGuid=" + targetGuid );


    s_log.fine("End parseAndLoadTargets" + " targetGuid=" + targetGuid);


  }

  /**
   * Generic auto promote is handled one NYM at a time, with its own commit, so one failure does
   * not stop the others; the other entities are grouped by class name and passed in a single call
   * per class.
   */
  private static void processAutoPromote(List<ManageableEntity> nyms,
                                                 String pluginId,
                                                 Connection conn)
  {
      //----------------------- AUTO PROMOTE---------------------------
      //
      //
      // We now have all the new NYM targets that got created. Go through
      // the list and see whether any of them need to be autoPromoted
      //------------------------------------------------------------------------


      //HashMap to hold autoPromote classname (key)
      //and list of NYM entities for that classname
      HashMap<String,List<ManageableEntity>> autoPromoteClassnameMap = new HashMap<String,List<ManageableEntity>>();

      try
      {
        for (ManageableEntity nym :  nyms)
        {
          String targetType = nym.getType();
          //Get the autoPromote classname for the target type and
          //plugin id of interest
          String autoPromoteClassname = AutoPromoteUtils.getAutoPromoteClassname(targetType, pluginId, conn);

          if (autoPromoteClassname != null)
          {
            boolean isGeneric = AutoPromoteUtils.isGenericAutoPromote(autoPromoteClassname);

            if(isGeneric){

              // A one element array keeps promoteEntities to a single entity, so an exception can
              // only affect that NYM.
              ManageableEntity[] oneAtATime = new ManageableEntity[1];
              oneAtATime[0] = nym;

              try
              {
                //Get any monitoring credentials that this target type needs
                String type = nym.getType();
                HashMap<String, EMCredential> monitoringCredentials = AutoPromoteUtils.getAutoPromoteMonitoringCredentials(type);

                //Set monitor props on NYM
                 nym.setMonitoringCredentials(monitoringCredentials);

                //Call the generic promote utility to promote the particular NYM
                EntityUtil.promoteEntities(conn, oneAtATime, true, true);

                //This commit may be redundent if we are in non batch DCM mode.
                // but needed if we are in batch mode
                conn.commit();
              }
              catch (Exception e)
              {
                s_log.warning("Unable to promote autoPromotable NYM: " , e);
              }
               // A generic NYM is never added to the class name map, even when its promotion
               // failed.
               continue;
            }


            //If its not generic put it in the map based on the classname.
            List<ManageableEntity> entitiesForClassname =
              autoPromoteClassnameMap.get(autoPromoteClassname);

            if (entitiesForClassname == null)
            {
              entitiesForClassname = new ArrayList<ManageableEntity>();

              autoPromoteClassnameMap.put(autoPromoteClassname,
                                          entitiesForClassname);

            }

            entitiesForClassname.add(nym);

          }
        }


      // Every exception in this method is caught by the outer handler, so a failure for one class
      // name stops the remaining classes in the map but is never passed back to the caller.
      Iterator mapIterator = autoPromoteClassnameMap.entrySet ().iterator ();
      while (mapIterator.hasNext() )
      {
        Map.Entry<String,List<ManageableEntity>> entry = (Map.Entry<String,List<ManageableEntity>>) mapIterator.next ();

        String customClassname = entry.getKey ();
        List<ManageableEntity> mes = entry.getValue ();
        List<String> entityGuids = new ArrayList<String>();
        List<String> targetTypes = new ArrayList<String>();

          for (ManageableEntity me : mes)
          {
            String targetType = me.getType();
            String name = me.getName();

            //Retrieve each entityGuid manually from the NYM target
            String entityGuid = null;
            // A guid lookup that fails or finds no row adds null to the list, so entityGuids keeps
            // the same order and size as mes.
            entityGuid = getEntityGuidForNameType(conn,name,targetType);
            entityGuids.add(entityGuid);
            // Each target type appears once in targetTypes, however many entities share it.
            if (!targetTypes.contains(targetType))
            {
              targetTypes.add(targetType);
            }
          }

           PromoteClient.invokeAutoPromotable(customClassname, entityGuids, targetTypes);

      }

    }
    catch (Exception e)
    {
      s_log.warning("Exception during autoPromote processing: ",e);
    }
  }


  private static String getEntityGuidForNameType (Connection connection, String targetName, String targetType)
  {
    String entityGuid = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try
    {
      stmt = (OraclePreparedStatement) connection.prepareStatement(getEntityGuidForNameType);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = (OracleResultSet) stmt.executeQuery();
      // Only the first matching row is used; no match, or an SQL error, gives null.
      if(rs.next())
      {
        entityGuid = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      // A failed lookup yields a null guid.
      s_log.warning("Exception getting entity guid for " + targetName + ":" + targetType, e);
    }
    finally
    {
      JDBCUtil.close (stmt, rs);
    }
    return entityGuid;
  }

  private static RAW getEmdGuid (Connection connection, String emdUrl) throws Exception
  {
    RAW entityGuid = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try
    {
      stmt = (OraclePreparedStatement) connection.prepareStatement(getEmdGuidSql);
      stmt.setString(1, emdUrl);
      rs = (OracleResultSet) stmt.executeQuery();
      if(rs.next())
      {
        entityGuid = rs.getRAW(1);
      }
    }
    catch (SQLException e)
    {
        s_log.warning("Exception getting emdGuid during post load processing for emdUrl " + emdUrl, e);
      throw e;
    }
    finally
    {
      JDBCUtil.close (stmt, rs);
    }
    // An agent url with no oracle_emd row is treated as an error, so callers never receive a null
    // guid.
    if (entityGuid == null)
    {
      throw new Exception("Cannot resolve guid for " + emdUrl);
    }
    return entityGuid;
  }

  private static void updateLatestUpload(Connection conn,String pluginId,String moduleName,
                                         RAW emdGuid,
                                         RAW hostGuid,
                                         Timestamp timestamp,
                                         String  collectionStderr,
                                         int     newlyDiscoveredTargets)
  {

    s_log.fine("Begin updateLatestUpload");

    OracleCallableStatement  cstmt = null;

    try
    {

      cstmt = (OracleCallableStatement)conn.prepareCall(
          "BEGIN em_disc.upsert_module_latest_upload(?,?,?,?,?,?,?); END;");

      // The bind order must match the parameter order of em_disc.upsert_module_latest_upload.
      int i = 1;
      cstmt.clearParameters();
      cstmt.setString(i++,pluginId);
      cstmt.setString(i++, moduleName);
      cstmt.setRAW(i++, emdGuid);
      cstmt.setRAW(i++,hostGuid);
      cstmt.setTimestamp(i++, timestamp);
      cstmt.setString(i++,collectionStderr);
      cstmt.setInt(i++,newlyDiscoveredTargets);
      cstmt.execute();

      //Commit here for safety
      conn.commit();
    }
    catch(SQLException sqe)
    {
      s_log.warning("Caught sql exception trying to update latest upload:"  + moduleName
                    + ",for plugin Id:" + pluginId
                    + ", on agent " + emdGuid
                    + ", error is:" + sqe.getMessage() + sqe );
      // A failure is logged and the transaction rolled back but not rethrown, so processing
      // continues with the next module.
      JDBCUtil.forceTransactionRollback(conn);
    }
    finally
    {
      JDBCUtil.close( cstmt);
    }

    s_log.fine("End updateLatestUpload");

  }


  /**
   * Marks the given discovery module as run, with its result received, for the given target and agent.
   *
   * @param conn
   * @param pluginId
   * @param moduleName
   * @param targetGuid
   * @param emdGuid
   */
  private static void updateModuleConfig(Connection conn,String pluginId,
                                         String moduleName,
                                         RAW targetGuid,
                                         RAW emdGuid)
  {

    s_log.fine("Begin updateModuleConfig");

    OracleCallableStatement  cstmt = null;

    try
    {

      cstmt = (OracleCallableStatement)conn.prepareCall(
          "BEGIN em_disc.upsert_module_config_post_load(?,?,?,?,?); END;");

      int i = 1;
      cstmt.clearParameters();
      cstmt.setString(i++,pluginId);
      cstmt.setString(i++, moduleName);
      // The third argument is always 1, recording that the module ran and its result was received.
      cstmt.setInt(i++, 1 );
      cstmt.setRAW(i++, targetGuid);
      cstmt.setRAW(i++,emdGuid);
      cstmt.execute();

      //Commit here for safety
      conn.commit();
    }
    catch(SQLException sqe)
    {
      String emdGuidString = "null";
      emdGuidString = (emdGuid == null ? "null" : emdGuid.stringValue());

      s_log.warning("Caught sql exception trying to update discovery module:"  + moduleName
                    + ",for plugin Id:" + pluginId
                    + ", on agent" + emdGuidString
                    + ", error is:" + sqe.getMessage() + sqe );
      JDBCUtil.forceTransactionRollback(conn);

    }
    finally
    {
      JDBCUtil.close( cstmt);
    }

    s_log.fine("End updateModuleConfig");

  }


  private static List<TargetInstance> getTargetsFromString(String targetStr) throws Exception
{
  List<TargetInstance> result = new ArrayList<TargetInstance>();
  if (targetStr != null && targetStr.length() > 0)
  {
    if(s_log.isFineEnabled())
    {
      s_log.fine("targets obtained with load id:" + targetStr);
    }
    InputStream tgtStream = new ByteArrayInputStream(targetStr.getBytes("UTF-8"));
    Vector<?> tgts = TargetsHandler.parseTargetsFromStream(tgtStream);
    if (tgts != null)
    {
      int size = tgts.size();
      for (int i = 0; i < size; i++)
      {
        result.add((TargetInstance)tgts.elementAt(i));
      }
    }
  }
  return result;
}






  private static void deleteRawDiscoveredEntries(Connection  conn,
                                                String targetGuid,
                                                String loadId,
                                                String emdUrl)
  {
    //Don't leave a trail ...remove the orphaned entries for the given loadId.
    String deleteSql = "DELETE FROM EM_DISC_RAW_RESULTS WHERE TARGET_GUID=HEXTORAW(?) "
                       +" AND LOAD_ID=? ";
    s_log.fine("Begin Deleting raw discovery result entries for target guid:" + targetGuid
              + " and load id:" + loadId +" from emd:" + emdUrl);

    boolean committed = false;
    PreparedStatement stmt = null;
    try
    {

      stmt = conn.prepareCall(deleteSql);
      stmt.setString(1, targetGuid);
      stmt.setString(2,loadId);
      stmt.execute();
      // This flag is set when the delete executes, not on a commit; no commit is issued here, so
      // the delete stays pending until the caller's transaction commits.
      committed = true;
    }
    catch (SQLException sqe)
    {
      s_log.warning("Unable to clean up discovery raw results "
                    + "for taret guid:" + targetGuid
                    + " with load id:" + loadId
                    + " that came from:" + emdUrl);
    }
    finally
     {

      // A failed delete rolls back the whole pending transaction on this connection, not only the
      // delete.
      if (!committed)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
      JDBCUtil.close(stmt);
    }

    s_log.fine("End deleteRawDiscoveredEntries");

  }


  public static void main(String[] args) throws SQLException,
  EntityException {

    Log4jConfigurator.instance().addBasicConsoleLogging();


    // All eight positional arguments are required; fewer prints the usage and exits with status 1.
    if (args.length < 8)
     {
        System.out.println("Usage: host port sid repUser repPasswd TargetGuid emdUrl timestamp");

      System.exit(1);
    }


    String repHost  = args[0];
    String repPort   = args[1];
    String repSid   = args[2];
    String repUser   = args[3];
    String repPasswd = args[4];

    String  targetGuid =args[5];
    String emdUrl = args[6];
    String timestamp = args[7];

    boolean isEmpty = false;

    Connection conn = null;
    try
    {
      try
      {
        Class.forName("oracle.jdbc.OracleDriver");
      }
      catch (ClassNotFoundException e)
      {
        System.out.println("Could not load jdbc drivers: exiting ...\n");
        System.exit(1);
      }

      conn = DriverManager.getConnection(
  	    "jdbc:oracle:thin:@" + repHost + ":"
        + repPort + ":"
        + repSid,
        repUser,
        repPasswd);

      // Auto commit is turned off so that the savepoint, commits and rollbacks inside the post
      // load take effect as written.
      conn.setAutoCommit(false);

      // The snapshot id is passed as null, so the load id bound in the raw results queries is null
      // and matches no row; this run reports "isEmpty" as false but processes no rows.
      DiscoveryPostLoad.executePostLoad(conn,
                                        isEmpty,
                                        targetGuid,
                                        DiscoveryPostLoad.COLLECTION_NAME,
                                        timestamp,
                                        emdUrl,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                null,
                                        (String[][])null);

            }
    catch (Exception e)
    {
      e.printStackTrace();
      s_log.severe(e.toString(),e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  
  /**
   * Messages are logged at fine level only, so they appear only when fine logging is enabled.
   */
  private static void debug(String msg)
 {
    if(s_log.isFineEnabled()){
      s_log.fine(msg);
    }
 }

  
}
