package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class FleetOperationExecuter implements EMWork
  {
    Connection mConnection = null;

    /**
     * Map of PDB target name and target guid's
     */

    private Map<String, String> mTargetNameGuidMap = new HashMap<String, String>();
  
    private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);
    
    private String mdestinationCDB = null;
    
    /**
     * When true, progress text is kept off the screen. Some failure messages are still written
     * regardless of this flag.
     */
    private boolean isRestApi=false; //Flag to determine if the request is coming from API console
    
    /**
     * Receives one FleetOpValidationBean per check that records itself; it is not cleared between
     * calls.
     */
    private List<FleetOpValidationBean> validationsList = new ArrayList();
    
    /**
       * Validates if the destination container database is a
       * target that exists in EM and is not the source CDB, then
       * checks that both CDBs run on the same hosts.
       *
       * @return 0 if the checks pass, -45 otherwise.
       */

      private int validateIfDestCDBTargetExistsInEM()
      {
       //shows messages on screen only if the request is not coming from the REST API
       if(!isRestApi){       
         writeMessage("\nChecking if Destination CDB target exists in EM ...\n");
        }
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        validationBean.setId("CDB_TARGET_DISCOVERY_VALIDATION");
        validationBean.setName("Destination CDB target validation");
        String destCDBTargetGUID = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean errorFlag = false;
        String hostName=null;
        String cdbtype = null;
        String cdbName = null;
        
          try
        {
          Map<String, String> cdbDetails = getSrcCDBDetailsForPDBTarget(getFirstTargetGuid(), mConnection); //fetching the source CDB details (name, type and host name) of the first target
          if(null != cdbDetails)
          {
            cdbtype = cdbDetails.get("CDB_TYPE");
            cdbName = cdbDetails.get("CDB_NAME");
            hostName = cdbDetails.get("HOST_NAME");
          }
           writeLogAndMessages("Source CDB target type="+cdbtype);
           writeLogAndMessages("HostName="+hostName);
          pStmt = mConnection.prepareStatement(" SELECT     \n" +
                                                                     "        target_guid   \n" +
                                                                     "        FROM     \n" +
                                                                     "        mgmt$target_properties     \n" +
                                                                     "        WHERE     \n" +
                                                                     "        target_name=?\n" +
                                                                     "        and target_type=?\n" +
                                                                     "        and property_name='CDB' \n" +
                                                                     "        and property_value='YES'");
          
          pStmt.setString(1, mdestinationCDB);
          // The destination is looked up under the source CDB's target type. A destination of a
          // different type, such as a single-instance CDB versus a cluster CDB, is therefore
          // reported as not discovered.
          pStmt.setString(2, cdbtype);
          rs = pStmt.executeQuery();
  
          if (rs.next())
          {
            destCDBTargetGUID = rs.getString(1);
          }
             String errMsg;
          // destCDBTargetGUID starts as "" rather than null, so isNullOrEmpty covers both the
          // no-row case and a null column value.
          if (isNullOrEmpty(destCDBTargetGUID))
          {
            errMsg = "Destination target " + mdestinationCDB + " is either not " +
            "discovered in EM or is not a Container database.";
           
           if(!isRestApi){  
            writeMessage("\n" + errMsg);
           }
            
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
            errorFlag = true;
          }
          
          // cdbDetails may be null when the first PDB has no CDBTargetGuid property. cdbName then
          // stays null and this call throws, which the catch below records as a fetch error.
          if(cdbName.equalsIgnoreCase(mdestinationCDB))
          {
            errMsg = "Destination target " + mdestinationCDB + " cannot be same " +
              "as source CDB "+cdbName+".";
            if(!isRestApi){
                writeMessage("\n" + errMsg);
            }
            
            // If both checks fail, this description overwrites the first one, so only the
            // same-as-source message is kept.
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
            errorFlag = true;
          }
          

          
        }
        catch (Exception se)
        {
            if(!isRestApi){
                writeMessage("\nError while fetching Destination CDB details. Check OMS logs for more details.");
            } 
          String errMsg = "Error while fetching destination CDB details: " + se.getMessage();
          validationBean.setDescription(errMsg);
          validationBean.setStatus("ERROR");
          errorFlag = true;
          s_log.severe(errMsg);
        }
        finally
        {
          JDBCUtil.close(pStmt, rs);
        }
         int returnCode;
        // The host check runs only after the existence checks pass. Its result becomes the return
        // code, but the bean is still marked SUCCESS even when the host check returns -45.
        if (errorFlag)
        {
            // Unlike the other messages, this one is written even for REST API requests.
            writeMessage("Check Failed");
            returnCode = -45;
        }
        else
        {
           if(!isRestApi){
                writeMessage("Check Passed.");
           }
               
            validationBean.setDescription("Destination CDB target exists in EM.");
            validationBean.setStatus("SUCCESS");
          returnCode =validateDestandSecCDBonSameHost(cdbName, cdbtype);
        }  
        // The bean is added on every path, including after an exception, so the validation list
        // always gets one entry from this check.
        validationsList.add(validationBean);
        return returnCode;
      }
    
    
      /**
       * Get CDB info for PDB target guid
       * @param pdbTargetGuid
       * @param conn
       * @return map with CDB_NAME, CDB_TYPE, CDB_GUID and HOST_NAME, or null if no CDB is found
       * @throws SQLException
       */
      private Map<String, String> getSrcCDBDetailsForPDBTarget(
      String  pdbTargetGuid, Connection conn) throws SQLException
      {
        // The PDB's CDBTargetGuid property holds the parent CDB's entity GUID as text. hextoraw
        // turns the bound string into the RAW form used for target_guid.
        String sql = " SELECT " +
                     "    entity_name cdb_name, " +
                     "    entity_guid cdb_guid, " +
                     "    entity_type cdb_type, " +
                     "    host_name host_name " +
                     "FROM " +
                     "    gc_manageable_entities " +
                     "WHERE " +
                     "    entity_guid = (" +
                     "        SELECT " + 
                     "            property_value " +
                     "        FROM " + 
                     "            mgmt$target_properties " + 
                     "        WHERE " + 
                     "            target_guid=hextoraw(?) " + 
                     "        AND " +
                     "            property_name = 'CDBTargetGuid' " + 
                     "    )";
        
        ResultSet rs = null;
        PreparedStatement stmt = null;
        
        Map<String, String> result = null;
        try
        {
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, pdbTargetGuid);
          rs = stmt.executeQuery();
          // Any row fills the map; if the subquery matched more than one property row, Oracle
          // would raise an error rather than return several rows. Keys are fixed upper-case names
          // that callers read back by these exact strings.
          while(rs.next())
          {
            if(null == result)
            {
              result = new HashMap<String,String>();
            }
            result.put("CDB_NAME", rs.getString("cdb_name"));
            result.put("CDB_TYPE", rs.getString("cdb_type"));
            result.put("CDB_GUID", rs.getString("cdb_guid"));
            result.put("HOST_NAME", rs.getString("host_name"));
          }
          
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
          
        }
        return result;
      }
      
      
      
      /**
       * Returns the name of the old Oracle home target recorded in the
       * latest LCM history entry of the PDB targets; the last one found wins.
       */
      private String getPredessorCDB() throws SQLException
      {
        String predessorCDB = null;
        if(null !=  mTargetNameGuidMap && !mTargetNameGuidMap.isEmpty())
        {

          // Each PDB runs its own query, and the old Oracle home of its most recent LCM action is
          // read. The map's iteration order is unspecified, so with several PDBs the returned name
          // comes from whichever entry is visited last.
          Set<Map.Entry<String, String>> meSet = mTargetNameGuidMap.entrySet();
          ResultSet rs = null;
          PreparedStatement stmt = null;
          for(Map.Entry<String, String> me:meSet)
          {

            String pdbTgtGuid = me.getValue();

            // If two history rows share the latest ACTION_DATE, the inner subquery returns more
            // than one row and the query fails.
            String sql = "SELECT target_name FROM MGMT$TARGET WHERE TARGET_GUID  = \n" +
            "(SELECT OLD_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?\n" +

            "AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?) )";
            // A new statement and result set are opened on each pass, but only the local variables
            // are reassigned, so the earlier ones are not closed here.
            stmt = mConnection.prepareStatement(sql);

            stmt.setString(1, pdbTgtGuid);
            stmt.setString(2, pdbTgtGuid);
            rs = stmt.executeQuery();
            while(rs.next())
            {
              predessorCDB = rs.getString(1);
            }


          }
          
        }
        return predessorCDB;
      }

  /**
    * check whether the target is a valid CDB or not
    *
    * @return 0 if the target is a CDB, -45 otherwise.
    */

   private int validateIfTargetisCDB()
   {
       
       //shows messages on screen only if the request is not coming from the REST API
        if(!isRestApi){
            writeMessage("Checking if  CDB target exists in EM ...");
       }
       String srcCDBTargetName = "";
       PreparedStatement pStmt = null;
       ResultSet rs = null;
       boolean errorFlag = false;
       String hostName=null;
       FleetOpValidationBean validationBean = new FleetOpValidationBean();
       validationBean.setId("TARGET_CDB_VALIDATION");
       validationBean.setName("Target CDB validation");
         try
       {
         //Fetching source CDB name
         pStmt = mConnection.prepareStatement(" SELECT     \n" +
                                                                    "        target_name   \n" +
                                                                    "        FROM     \n" +
                                                                    "        mgmt$target_properties     \n" +
                                                                    "        WHERE     \n" +
                                                                    "         target_guid=hextoraw(?)\n" +
                                                                    "         and property_name='CDB' \n" +
                                                                    "         and property_value='YES'");
         // Only the first PDB target's GUID is checked. The query matches only when that GUID's
         // own properties mark it as a CDB.
         pStmt.setString(1, getFirstTargetGuid());
         rs = pStmt.executeQuery();

         if (rs.next())
         {
           srcCDBTargetName = rs.getString(1);
         }
         String errMsg;
         // Leaving the value as "" means an absent row and a null name are handled alike. Because
         // of this, the message prints an empty target name.
         if (isNullOrEmpty(srcCDBTargetName))
         {
           if(!isRestApi){
            writeMessage("\n" + "  Target  "+ srcCDBTargetName+"is not a container database."+"\n Deploy CDB operation cannot be performed for a non-CDB target. Cannot proceed further.");
           }
           errMsg = "Target " + srcCDBTargetName + " is not a container database. Deploy CDB operation cannot be performed for a non-CDB target.";

           validationBean.setDescription(errMsg);
           validationBean.setStatus("ERROR");
           errorFlag = true;
         }

         
       }
       catch (Exception se)
       {
           if(!isRestApi){
            writeMessage("Error while fetching source CDB details. Check OMS logs for more details.");
           }
         String errMsg = "Error while fetching source CDB details: " + se.getMessage();
         s_log.severe(errMsg);

         validationBean.setDescription(errMsg);
           
         validationBean.setStatus("ERROR");
         errorFlag = true;
       }
       finally
       {
         JDBCUtil.close(pStmt, rs);
       }
       
         
      // Unlike the destination check, this method never adds its bean to validationsList, so the
      // result is visible only through the return code.
      int returnCode = 0;
       if (errorFlag)
       {
          writeMessage("\nCheck Failed\n");
          returnCode = -45;
       } 
       else
       {  
           if(!isRestApi){
                writeMessage("Check Passed.");
           }
              
          validationBean.setDescription(srcCDBTargetName + " is a container database target.");
         validationBean.setStatus("SUCCESS");

       }  
       return returnCode;
       
  }
    
    /**
     * Collects the host of every member that the destination CDB and the source CDB each reach
     * through a "cluster_contains" association. Returns 0 only when both sorted host lists are
     * equal, and -45 otherwise. A single-instance CDB with no such associations gives an empty
     * list.
     */
    private int validateDestandSecCDBonSameHost(String cdbName,String  cdbType)
    {
      if(!isRestApi){
        writeMessage("\n"+".....Checking whether the Destination CDB is running on the same host as the Source CDB....... "+"\n"); 
      }
        List<String> destHostList=new ArrayList<String> ();
        List<String> srcHostList=new ArrayList<String>();
        try
          {
          
           ManageableEntity destMe =
             new ManageableEntity(cdbType, mdestinationCDB);
            List <AssocInstance> assocInstances =
              EntityManager.instance().getAssociations(mConnection, destMe, "cluster_contains");
              if (assocInstances!=null)
              {
                writeLogAndMessages("Destination Host List:\n");
                for (AssocInstance assocInstance : assocInstances) 
                {
                  
                  ManageableEntity assocEntity = assocInstance.getDestination();
                  try
                  {                                                               
                    TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());                
                    writeLogAndMessages(instance.getHost()+
                                           "\n");
                    destHostList.add(instance.getHost());                           
                  }
                  catch (TargetException e)
                  {
                      writeMessage("Error while fetching Destination CDB Instance details.Check OMS logs for more details."+e.getMessage()+e);
                  }
                                                        
                }
               }  
           ManageableEntity srcMe =
            new ManageableEntity(cdbType, cdbName);
             List <AssocInstance> srcAssocInstances =
             EntityManager.instance().getAssociations(mConnection, srcMe, "cluster_contains"); 
             if (srcAssocInstances!=null)
             {
               writeLogAndMessages("Source Host List:\n");
               for (AssocInstance assocInstance: srcAssocInstances)
               {
                 ManageableEntity assocEntity = assocInstance.getDestination();
                 try
                 {   
                   TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());   
                   writeLogAndMessages(instance.getHost() +"\n");
                   srcHostList.add(instance.getHost());
                 }
                 catch (TargetException e)
                 {
                   writeMessage("Error while fetching source CDB Instance details . Check OMS logs for more details."+e.getMessage()+e);
                 }
               }
            }
        }
         catch (Exception se)
         {
           writeMessage("Entity Exception . Check OMS logs for more details.");
           s_log.severe("Entity Exception ."+se.getMessage());
         }
        
        // Both lists are sorted so the comparison ignores the order in which associations come
        // back, while duplicate hosts still count. If either lookup fails, its list stays empty or
        // partial. Two empty lists compare equal and return 0.
        Collections.sort(destHostList);
        Collections.sort(srcHostList);

        //Comparing destination and source CDB host lists
        if(destHostList.equals(srcHostList))
        {
          return 0;
        }
        else
        {
          writeMessage("\nSource CDB and Destination CDB's are not running on the same host");
          writeMessage("\nCheck Failed\n");
            return -45;
        }
    }
    
    
    private int compSrcCDBDestCDBVersions(String srcCDBTargetType,
                                          String srcCDBTargetName)
    {
        TargetManager targetMgr = TargetManager.getInstance();
        boolean isUpgrade = false;
        boolean isDowngrade = false;
         String destDbVersion = null;
         String srcDbVersion = null;
         String majordestHomeVersion = null;
         String majorCurrHomeVersion = null;
         boolean isDBVersion18c = false;
        try
        {
          // The destination instance is looked up under the source CDB's type. The same variable
          // is then reused for the source instance, so the destination version must be read before
          // it is reassigned.
          TargetInstance destTargetInst =
            targetMgr.getTargetInstance(mdestinationCDB, srcCDBTargetType);
           
            destDbVersion =
              destTargetInst.getProperty("DBVersion");
            
          destTargetInst =
            targetMgr.getTargetInstance(srcCDBTargetName, srcCDBTargetType);
          
          srcDbVersion =
            destTargetInst.getProperty("DBVersion");

          // A missing DBVersion property on either side fails the check before any parsing is
          // done.
          if (isNullOrEmpty(destDbVersion) || isNullOrEmpty(srcDbVersion))
          {

            writeMessage("Not able to fetch Source/Destination CDB version. Please run the collections and try again.");
            s_log.severe("Not able to fetch Source/Destination CDB version, " + "Source CDB Version:" + srcDbVersion +", Dest Home Version:" + destDbVersion );

            return -45;
          }

          majordestHomeVersion = destDbVersion.substring(0, destDbVersion.lastIndexOf("."));
          majorCurrHomeVersion =  srcDbVersion.substring(0,srcDbVersion.lastIndexOf("."));
          s_log.info("\n Major dest versions is :" +
                     majordestHomeVersion);
          s_log.info("\n Major current versions is :" +
                     majorCurrHomeVersion);

        }
        catch (TargetException e)
        {
          writeMessage("Exception while fetching target instance details.");
          s_log.info("\n Exception while fetching target instance" + e.getMessage() + e);
          return -45;
        }
        try
                {
                 // The 18c test uses the source version only; the destination version decides
                 // nothing about which comparison rule applies.
                 isDBVersion18c = ConfigUtil.isDbVersion18cOrGreater(majorCurrHomeVersion);
                  if(isDBVersion18c){
                                 
                        StringTokenizer strToken= new StringTokenizer(majordestHomeVersion,".");
                        // Only the leading field of each version is parsed. A non-numeric field
                        // throws NumberFormatException, which the catch below turns into -45.
                        Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
                        
                        StringTokenizer strCurrHomeVersionToken=new StringTokenizer(majorCurrHomeVersion,".");
                        Integer  currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
                        
                        if(destBaseVersion >  currBaseVersion){
                                isUpgrade = true;
                        }else if(destBaseVersion < currBaseVersion){
                                isDowngrade= true;
                        }
                        
                  }
                }catch(Exception e)
                {
                  writeMessage("Exception while checking if the database versionis greater than or equal to 18c.");
                  s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.",e);
                  return -45;
                }
        if ((isDBVersion18c && isUpgrade) || (isDBVersion18c && isDowngrade) || (!isDBVersion18c && !majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)))
          {
          writeMessage("\nDestination CDB version " + majordestHomeVersion +
                       " should be same as Source CDB Version " +
                       majorCurrHomeVersion);
          s_log.severe("\nDestination CDBversion " + majordestHomeVersion +
                       " should be same as Source CDB Version " +
                       majorCurrHomeVersion);
          return -45;
        }
        return 0;
      }
  }
