package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class InitBackupConfigAMDP extends BrBaseDP implements Function
{

  private static EMLogger   m_logger                = new EMLogger(
      "InitBackupConfigAMDP.class");

  JobOutputWriter writer;
  Map<String, List<String>> primaryToStandbysMapFromTarget = new HashMap<String, List<String>>();

  private Map<String, EMCredentialReference>        hostCredRefMap = new HashMap<String, EMCredentialReference>();
  private Map<String, EMCredentialReference>        dbCredRefMap = new HashMap<String, EMCredentialReference>();
  private List<HaDBTargetItem> haDBTargetItems;
  
/**
 * This method is used to construct a list of standby databases, according to the target information present in the
 * primary database.
 * Prepare their wallet properties.
 * @param haDBTargetItems : List of primary databases.
 * @param primaryToStandbysMapFromTarget : Map of primary to standbys, based on information present in the target
 * @param repConn : Repository Connection
 * @param owner : owner of the credentials
 * @param followInputList : not used by this method.
 * @return nothing. the updated standby list will be present in their respective primary DBs.
 * @throws SQLException
 * @throws InterruptedException
 * @throws ProcedureException
 */

  private void prepareStandbyListAndPrepareWalletProps(List<HaDBTargetItem> haDBTargetItems,
      Map<String, List<String>> primaryToStandbysMapFromTarget, Connection repConn, String owner, boolean followInputList) throws SQLException, InterruptedException, ProcedureException
  {
   
   //Prepare a list of StandbyDatabase unique names and their primary index mapping
   List<String> allstbyDBUNs = new ArrayList<String>();
   // Keys are upper-cased standby unique names, so later lookups must upper-case too. If two
   // primaries list the same standby, the later primary's index wins. The standby is still added
   // to allstbyDBUNs once for each primary, so it is processed twice.
   Map<String, Integer> primToStbyDBUNMap = new HashMap<String, Integer>();
   List<HaDBTargetItem>  stbyHaDBTargetItems = new ArrayList<>();
    
       for(int i=0; i< haDBTargetItems.size(); i++){
        
        // Only primaries that are not skipped contribute standbys. A standby listed under a
        // skipped primary is never looked up.
        if(!haDBTargetItems.get(i).getSkipped() && haDBTargetItems.get(i).isPrimary())
        {
         List<String> stbyDBUNs = null;
         synchronized(primaryToStandbysMapFromTarget){
           stbyDBUNs =  primaryToStandbysMapFromTarget.get(haDBTargetItems.get(i).getPrmyDBUniqueName());
         }
         if(!LangUtil.isEmpty(stbyDBUNs))
         {
           for(String stby:stbyDBUNs)
           {
           primToStbyDBUNMap.put(stby.toUpperCase(), i);// DB UNIQUE NAME TO PRIMARY DB INDEX MAPPING
           allstbyDBUNs.add(stby);
           }
        }
       }
     }
    if (allstbyDBUNs == null || allstbyDBUNs.isEmpty())
    {
      //return if no standby db found.
      return;
    }
    writer
        .writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle
            .getString("STBY_FETCH_PROPS_START"), new String[]
        {})));
    
    //Fetch the target details of the standby databases.
    List<String> dbUniqueNames = haDBTargetItems.stream().map(HaDBTargetItem::getDbUniqName)
 .collect(Collectors.toList());

Map<String, String[]> stbyDetailsMap = new HashMap<String, String[]>();

if (null != allstbyDBUNs && !allstbyDBUNs.isEmpty())   {

  long startTime = System.currentTimeMillis();
  writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_TARGET_DETAILS_FETCH_START"), new String[]
  {}), startTime);
  
        stbyDetailsMap = StandbyUtil.getTargetDetails(allstbyDBUNs, repConn, true);
   writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_TARGET_DETAILS_FETCH_SUCC"), new String[]
  {}), startTime);

}
for (String stby : allstbyDBUNs)
{
  String targetName = null;
  String targetType = null;
  String hostCredsGUID = null;
  String dbCredGUID = null;

  // This match is exact and case-sensitive, unlike the upper-cased map lookups. A name that
  // differs only in case falls through to the target details fetched from the repository.
  int stbyIndex = dbUniqueNames.indexOf(stby);

  if (stbyIndex != -1)
  {
    // The standby database is already in the given list: reuse its details.
    targetName = haDBTargetItems.get(stbyIndex).getTargetName();
    targetType = haDBTargetItems.get(stbyIndex).getTargetType();
    hostCredsGUID = haDBTargetItems.get(stbyIndex).getHostCredGUID();
    dbCredGUID = haDBTargetItems.get(stbyIndex).getDbCredGUID();
  }
  else
  {
    //Look up the standby database in the fetched target details
    String[] stbyDetails = stbyDetailsMap.get(stby.toUpperCase());
    
    // A standby needs both a target name (slot 0) and a target type (slot 1) in the repository.
    // Without them the job fails here; the reads below rely on the writer throwing.
    if(null == stbyDetails || stbyDetails.length < 2 || stbyDetails[0] == null || stbyDetails[1] == null)
    {
      writer
      .writeToErrLogAndThrowException(MessageFormat
          .format(m_resourceBundle.getString("STANDBY_NOT_DISCOVERED"), new String[]
          {
          stby
          }));
    }
    
    targetName = stbyDetails[0];
    targetType = stbyDetails[1];
    
    // This looks up the primary that listed this standby, so its credentials can be reused when it
    // has global scope.
    HaDBTargetItem primHaDBTargetItem = haDBTargetItems.get(primToStbyDBUNMap.get(stby.toUpperCase()));
    String primTgtName = primHaDBTargetItem.getTargetName();
    String primTgtType = primHaDBTargetItem.getTargetType();
    
    EMCredentialReference primHostCredRef;
    synchronized (hostCredRefMap)
    {
     // The credential maps are keyed as "name:type", for example "db1:oracle_database". Entries
     // cached by earlier items take precedence over the primary item's own references.
     primHostCredRef =  hostCredRefMap.get(primTgtName+":"+primTgtType);
     if(primHostCredRef == null){
       primHostCredRef = primHaDBTargetItem.getHostCredRef();
     }
    }
    
    EMCredentialReference primDBCredRef;
    synchronized (dbCredRefMap)
    {
    	primDBCredRef =  dbCredRefMap.get(primTgtName+":"+primTgtType);
     if(primDBCredRef == null){
     primDBCredRef = primHaDBTargetItem.getDBCredRef();
    }
    }

    m_logger.debug("checking for standby : " + targetName + ":"
        + targetType);
    
    m_logger.debug("checking global named credential for Primary :" + primTgtName + ":"
        + primTgtType + ":" + (primHostCredRef == null) + ":"
        + (primDBCredRef == null));

    try
    {
      EMCredentialReference hostCredRef;
      synchronized (hostCredRefMap)
      {
       hostCredRef = hostCredRefMap.get(targetName+":"+targetType); 
        if (hostCredRef != null && hostCredRef.getReferenceGuid() != null) {
        hostCredsGUID = hostCredRef.getReferenceGuid();
      }
      }

      // A credential from the cache takes priority, then a global-scope primary credential, then
      // the standby's preferred credential.
      if (hostCredRef == null && RecUtils.isGlobalCredScope(primHostCredRef))
      {
        // the primary has a global host credential: use it for the standby too.
        hostCredRef = primHostCredRef;
        hostCredsGUID = primHaDBTargetItem.getHostCredGUID();
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle
            .getString("USING_GLOBAL_HOST_CRED_FOR_STANDBY"), new String[]
            {
            targetName, targetType
            }));
      }

      if (hostCredRef == null)
      {
        hostCredRef = RecUtils.getPreferredCredential(targetName, targetType,
            "host",
            "DBHostCreds");
        // This dereferences the preferred-credential result without a null check. An exception
        // here is caught below and reported as a missing host credential.
        String credGuid = hostCredRef.getReferenceGuid(); 
		if (!StandbyUtil.checkEmpty(credGuid))
        {
          hostCredsGUID = credGuid;
          writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle
              .getString("USING_PREF_HOST_CRED_FOR_STANDBY"), new String[]
              {
              targetName, targetType
              }));
        }
      }
      
      // Caching under the standby's name and type lets the detail query and later items reuse the
      // same reference.
      if(hostCredRef != null){
        synchronized (hostCredRefMap)
        {
         hostCredRefMap.put(targetName+":"+targetType, hostCredRef);
        }
      }

    }
    catch (Exception e)
    {
      m_logger.error("Unable to fetch host credential reference for the target "
          + targetName + ":" + targetType, e);
      writer.writeToErrLogAndThrowException(MessageFormat.format(
          m_resourceBundle.getString("HOST_CREDS_NULL_ERROR"),
          new String[]
          {
          targetName, targetType
          }));
    }

    try
    {
      EMCredentialReference dbCredRef;
      synchronized (dbCredRefMap)
      {
        dbCredRef =  dbCredRefMap.get(targetName+":"+targetType);
       if (dbCredRef != null && dbCredRef.getReferenceGuid() != null) {
        dbCredGUID = dbCredRef.getReferenceGuid();
     }
      }

      if (dbCredRef == null && RecUtils.isGlobalCredScope(primDBCredRef))
      {
        // the primary has a global DB credential: use it for the standby too.
        dbCredRef = primDBCredRef;
        dbCredGUID = primHaDBTargetItem.getDbCredGUID();
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle
            .getString("USING_GLOBAL_DB_CRED_FOR_STANDBY"), new String[]
            {
            targetName, targetType
            }));
      }

      if (dbCredRef == null)
      {
        // The credential set for the database comes from the target type itself, where the host
        // lookup used "host".
        dbCredRef = RecUtils.getPreferredCredential(targetName, targetType,
            targetType, "DBCredsSYSDBA");
        String credGuid = dbCredRef.getReferenceGuid(); 
		if (!StandbyUtil.checkEmpty(credGuid))
        {
          dbCredGUID = credGuid;
          writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle
              .getString("USING_PREF_DB_CRED_FOR_STANDBY"), new String[]
              {
              targetName, targetType
              }));
        }
      }
      
      if(dbCredRef != null){
        synchronized (dbCredRefMap)
        {
         dbCredRefMap.put(targetName+":"+targetType, dbCredRef);
        }
      }
    }
    catch (Exception e)
    {
      m_logger.error("Unable to fetch database credential reference for the target "
          + targetName + ":" + targetType, e);
      writer.writeToErrLogAndThrowException(MessageFormat.format(
          m_resourceBundle.getString("DB_CREDS_NULL_ERROR"),
          new String[]
          {
          targetName, targetType
          }));
    }
  }
      
          // This runs for both branches. For standbys already in the input list, the GUIDs come
          // from the existing item, and references cached in the maps override the computed ones.
          GetCredentialReferences getCredentialReferences = new GetCredentialReferences(owner, targetName,targetType, dbCredGUID,hostCredsGUID, null, false).compute();
          
          EMCredentialReference hostCredRef;
          synchronized (hostCredRefMap)
          {
           if(hostCredRefMap.get(targetName+":"+targetType) != null)
           {
            hostCredRef = hostCredRefMap.get(targetName+":"+targetType);
           }
           else
           {
          hostCredRef = getCredentialReferences.getHostCredRef();
           }
          }
           
           EMCredentialReference dbCredRef;
           synchronized (dbCredRefMap)
           {
            if(dbCredRefMap.get(targetName+":"+targetType) != null)
            {
             dbCredRef = dbCredRefMap.get(targetName+":"+targetType);
            }
            else
            {
           	dbCredRef = getCredentialReferences.getDbCredRef();
            }
           }
       
        HaDBTargetItem stbyHaDBTargetItem = new HaDBTargetItem(targetName,targetType);
           
        stbyHaDBTargetItem.setDBCredRef(dbCredRef);
          stbyHaDBTargetItem.setHostCredRef(hostCredRef);
        stbyHaDBTargetItem.setHostCredGUID(hostCredsGUID);
        stbyHaDBTargetItem.setDbCredGUID(dbCredGUID);
        stbyHaDBTargetItem.setDbName(stby);
        stbyHaDBTargetItem.setDbUniqName(stby);
        
      stbyHaDBTargetItems.add(stbyHaDBTargetItem);
    }
  
  long startTime = System.currentTimeMillis();
  writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_FETCH_PROPS_START"), new String[]
  {}),startTime);
  
  getDBProps(repConn, stbyHaDBTargetItems);
  
  writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_DB_PROPS_FETCH_SUCC"), new String[]
  {}),startTime);
  

  // copy the properties of the matching target, or else of the primary, into each standby
  for(int idx=0; idx< stbyHaDBTargetItems.size(); idx++)
  {
    int i = idx;
    String walletLocation = "null";
    
    HaDBTargetItem stbyHaDBTargetItem = stbyHaDBTargetItems.get(idx);

    // When the standby is also an input target, it takes that target's properties and wallet
    // location. Otherwise it copies the primary's properties, its wallet location stays the string
    // "null", and its redo source is set to the primary in ASYNC mode.
    int targetNameIdx = RecUtils.getHaDBTargetItemIndexFromList(
        stbyHaDBTargetItems.get(i).getTargetName(),
        stbyHaDBTargetItems.get(i).getTargetType(), haDBTargetItems);

    // A newly built item is not marked skipped unless getDBProps marked it. Skipped standbys are
    // not attached to any primary, but they still go through the detail fetch and wallet
    // preparation below.
    if(!stbyHaDBTargetItem.getSkipped()){
      if (targetNameIdx != -1)
      {
        i = targetNameIdx;
        walletLocation = haDBTargetItems.get(i).getWalletLocation();
      }
      else
      {
        i = primToStbyDBUNMap.get(
            stbyHaDBTargetItem.getDbName().toUpperCase());
      }
      stbyHaDBTargetItem.copyProps(haDBTargetItems.get(i));
      stbyHaDBTargetItem.setWalletLocation(walletLocation);
      if(targetNameIdx==-1)
      {
        stbyHaDBTargetItem.setRedoRoute("");
        stbyHaDBTargetItem.setRedoSourceTargetName(haDBTargetItems.get(i).getTargetName());
        stbyHaDBTargetItem.setRedoSourceTargetType(haDBTargetItems.get(i).getTargetType());
        stbyHaDBTargetItem.setRedoSourceXptMode("ASYNC");
      }
      stbyHaDBTargetItem.setDbRoleFromDB("PHYSICAL STANDBY"); 
      stbyHaDBTargetItem.setAmdbTargetListName("stbyamdbTarget");
      // Each standby is attached to the primary that listed it, found by upper-cased unique name.
      // This is not necessarily the item its properties were copied from.
      haDBTargetItems.get(primToStbyDBUNMap.get(stbyHaDBTargetItem.getDbName().toUpperCase())).addStbyTarget(stbyHaDBTargetItem);
    }
    
  }

  startTime = System.currentTimeMillis();
 
  
  writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_DB_DETAILS_FETCH_START"),new String[]{}),startTime);
  
  // There is one thread for each standby item. Items skipped by the availability check below still
  // count, so the pool can have idle threads. An empty list cannot reach this point, because the
  // method returns early when no standby was found.
  int numThreads = stbyHaDBTargetItems.size();
  ExecutorService executorService = new ThreadPoolExecutor(numThreads,
          numThreads, 0L, TimeUnit.MILLISECONDS,
          new LinkedBlockingQueue<Runnable>());

  AtomicBoolean hasExceptionOccured = new AtomicBoolean(false);
  // The tasks write these three slots without a lock. When several tasks fail, the slots can hold
  // a mix of values from different failures, and only the message in slot 0 is passed to the
  // thrown exception.
  String[] exceptionInfo = new String[3];
  // The security context is taken from the calling thread here and set again inside each task.
  // This lets the pool threads run their credential and connection work under the same context.
  EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
  AtomicReference<Throwable> stackTrace = new AtomicReference<Throwable>();
  // The pool's queue has no bound, so every submit below returns at once. The hasExceptionOccured
  // check after each submit therefore only sees failures from tasks that already finished; a
  // failure that comes later is caught after awaitTermination instead.
  try
  {
    for (int i = 0; i < stbyHaDBTargetItems.size(); i++)
    {
      int iter = i;
      String availabilityStatus = stbyHaDBTargetItems.get(i).getAvailabilityStatus();
      // A status of null or "1" is treated as available. Any other status skips the detail query,
      // and that item's control file, recovery area, DBID and wallet root stay unset.
      if (availabilityStatus == null || "1".equals(availabilityStatus))
      {
        executorService.submit(() -> {
          String targetName1 = stbyHaDBTargetItems.get(iter).getTargetName();
          String targetType1 = stbyHaDBTargetItems.get(iter).getTargetType();

          EMSecurityContext.setSecurityContext(emSecCtx);
          try
          {
            EMCredentialReference dbCredRef1;
            synchronized (dbCredRefMap)
            {
              dbCredRef1 = dbCredRefMap.get(targetName1 + ":" + targetType1);
            }
            // The result array is indexed 0 to 5 in the column order of the query in
            // getStandbyTargetDetails. Reordering the SELECT columns requires changing these
            // setters to match.
            String[] targetDetails = getStandbyTargetDetails(targetName1, targetType1, dbCredRef1);
            stbyHaDBTargetItems.get(iter).setControlFileLoc(targetDetails[0]);
            stbyHaDBTargetItems.get(iter).setRecArea(targetDetails[1]);
            stbyHaDBTargetItems.get(iter).setArchivelogMode(targetDetails[2]);
            stbyHaDBTargetItems.get(iter).setDbID(targetDetails[3]);
            stbyHaDBTargetItems.get(iter).setRedoTransportUser(targetDetails[4]);
            stbyHaDBTargetItems.get(iter).setWalletRoot(targetDetails[5]);
          } catch (Exception e1)
          {
            m_logger.error(
                "InitBackupConfigAMDP.pSLAPWP(): Exception occured while preparing wallet properties for standby list of database: "
                    + targetName1 + ":"
                    + targetType1, e1);
            hasExceptionOccured.set(true);
            exceptionInfo[0] = e1.getMessage();
            exceptionInfo[1] = targetName1;
            exceptionInfo[2] = targetType1;
            stackTrace.set(e1);
          }
        });
        if(hasExceptionOccured.get()){
          executorService.shutdownNow();
          break;
        }
      }
    }
    executorService.shutdown();
    // The wait has no timeout, so a task that hangs keeps this job waiting indefinitely.
    executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
  }
  finally
  {
    // This runs on every path out of the try. It stops the worker threads even when shutdown or
    // awaitTermination is skipped because of an exception.
    executorService.shutdownNow();
  }
  
  if (hasExceptionOccured.get())
  {
    m_logger.error("An error occured while fetching the database details for the database: " + exceptionInfo[1] + ":" + exceptionInfo[2], stackTrace.get());
    writer.writeErrMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("STBY_DB_DETAILS_FETCH_ERR"), new String[]{exceptionInfo[1], exceptionInfo[2]}));
    writer.writeToErrLogAndThrowException(exceptionInfo[0]);
  }
  
  writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle
      .getString("STBY_DB_DETAILS_FETCH_SUCC"), new String[]
  {}),startTime);
  
  startTime = System.currentTimeMillis();
  writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle
      .getString("PREPARE_STANDBY_WALLET_PROPS_START"), new String[]
  {}),startTime);
  prepareWalletProperties(repConn, stbyHaDBTargetItems, false, null, owner);
  
  writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle
      .getString("PREPARE_STANDBY_WALLET_PROPS_SUCC"), new String[]
  {}),startTime);
  writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle
      .getString("STBY_FETCH_PROPS_END"), new String[]
  {}))+"\n");
  // Prepare instance list for rac DBs
  prepareInstanceListAndSetWalletProps(repConn, stbyHaDBTargetItems, null, owner, false);
  }

  /**
   * Opens a connection to the standby and reads its control file, recovery area, log mode, DBID,
   * redo transport user and wallet root, in that array order. If no connection or no row is
   * returned, all six slots stay null.
   */
  private String[] getStandbyTargetDetails(String targetName, String targetType, EMCredentialReference dbCredRef) throws EMCredentialException, SQLException, Exception
  {
    String[] result = new String[6];
    Connection targetConn = null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      targetConn = createTargetConnection(targetName, targetType, dbCredRef);
      if (targetConn != null)
      {
        m_logger.debug("InitBackupConfigAMDP:getStandbyTargetDetails() get the standby target details");
        stmt = (OraclePreparedStatement) targetConn.prepareStatement("SELECT\n"
            + "    (SELECT cf.value FROM v$parameter cf WHERE cf.name = 'control_files') AS control_file_name,\n"
            + "    (SELECT fra.name FROM v$recovery_file_dest fra) AS fast_recovery_area,\n"
            + "    (SELECT log_mode FROM v$database) AS archive_log_mode,\n"
            + "    (SELECT dbid FROM v$database) AS dbid,\n"
            + "    (select value from v$parameter where name='redo_transport_user') as redo_transport_user,\n"
            + "    (select value FROM v$parameter where lower(name) = 'wallet_root') AS wallet_root\n"
            + "FROM dual");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          result[0] = rs.getString(1); //control file name
          result[1] = rs.getString(2); // fast recovery area
          result[2] = rs.getString(3); // archive log mode existing
          result[3] = rs.getString(4); // db id
          result[4] = rs.getString(5); // redo transport user
          result[5] = rs.getString(6); // wallet root

          // For RAC, the wallet root must match on every instance. A mismatch fails this target,
          // and therefore the whole standby preparation.
          if(targetType.equalsIgnoreCase("rac_database"))
          {
            if(!verifyWalletRoot(targetConn))
            {
              throw new Exception("The wallet root is not same across all instances for the database " + targetName + ":" + targetType);
            }
          }
        }
      }
    }
    catch (SQLException ex)
    {
      m_logger.error("InitBackupConfigAMDP:getStandbyTargetDetails() SQLException\n", ex);
      // Only the message is kept in the rethrown exception. The original SQLException and its
      // stack trace appear only in the log line above.
      throw new Exception(ex.getMessage());
    }
    finally
    {
      JDBCUtil.close(targetConn, stmt, rs);
    }
    return result;
  }

}
