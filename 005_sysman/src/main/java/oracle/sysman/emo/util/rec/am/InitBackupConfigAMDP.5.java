package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.stream.Collectors;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * This class implements the procedure of configuring Recover Appliance as the
 * backup destination for databases
 * <p>
 * The class extends BrBaseDP
 */
public class InitBackupConfigAMDP extends BrBaseDP implements Function
{
  private static EMLogger m_logger = new EMLogger("InitBackupConfigAMDP.class");
  
  JobOutputWriter writer;
  
  Map<String, List<String>> primaryToStandbysMapFromUser = new HashMap<>();
  
  Map<String, List<String>> primaryToStandbysMapFromTarget = new HashMap<>();
  
  Map<String, String> primaryDbUniqueNameToTargetMap = new HashMap<>();
  
  private Map<String, EMCredentialReference> hostCredRefMap = new HashMap<>();
  
  private Map<String, EMCredentialReference> dbCredRefMap = new HashMap<>();
  
  private List<HaDBTargetItem> haDBTargetItems;
  
  private Map<String, Boolean> skippedDueToKerberos = new HashMap<>();
  
  private Map<String, Boolean> skippedDueToRAAvail = new HashMap<>();
  
  String setupConfig;
  
  String isCallingFromJETUI;
  
  String jetUICallingDBRole = "NO_DG";
  
  public enum PrivilegedDbRoles_ConfigureBackup
  {
    SYSDBA,
    SYSBACKUP
  }
  
  /**
   * Checks the given databases, skips the ones that cannot be configured and
   * fills the "dbTargets" target list with the ones to process
   * @param haDBTargetItems
   * @param owner
   * @param trustedCert
   * @param ed
   * @param repConn
   * @throws CredentialException
   * @throws EMCredentialException
   * @throws LockedVariableException
   * @throws ProcedureException
   * @throws SQLException
   * @throws Exception
   */
  private void createTargetList(List<HaDBTargetItem> haDBTargetItems, String owner, String trustedCert, ExecutionData ed, Connection repConn) throws CredentialException, EMCredentialException, LockedVariableException, ProcedureException, SQLException, Exception
  {
    long startTime;
    boolean followInputList = Boolean.parseBoolean(((ScalarValue) ed.getVariable("FOLLOW_INPUT_LIST").getValue()).getActualValue());
    writer.writeDebugMsgToJobLog("FOLLOW_INPUT_LIST: " + followInputList);
    if (followInputList)
    {
      writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("FOLLOW_INPUT_LIST"), new String[] {}));
    }
    // Marks input positions already turned into a Target, so a primary pulled in through one of
    // its standbys is not added a second time when the loop reaches it directly.
    boolean dbAlreadyAdded[] = new boolean[haDBTargetItems.size()];
    // Preserve the security context so that the worker threads can use it
    EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
    writer.writeDebugMsgToJobLog("\n" + RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROPERTIES_FETCH"), new String[] {})));
    
    // Fetch the properties of all the Databases
    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle.getString("DB_PROPS_FETCH_START"), new String[] {}), startTime);
    getDBProps(repConn, haDBTargetItems);
    writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("DB_PROPS_FETCH_SUCC"), new String[] {}), startTime);
    writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_FETCH_PROPERTIES"), new String[] {})) + "\n");
    
    List<String> dbNames = haDBTargetItems.stream().map(HaDBTargetItem::getDbName).collect(Collectors.toList());
    
    AtomicBoolean hasExceptionOccured = new AtomicBoolean(false);
    // Shared by all workers without locking; when several targets fail, the three slots may come
    // from different tasks, so the logged name and the thrown message can disagree.
    String[] exceptionInfo = new String[3];
    AtomicReferenceArray<String> exceptionInfos = new AtomicReferenceArray<>(haDBTargetItems.size());
    Map<Integer, Boolean> skippedDueToException = new ConcurrentHashMap<>();
    AtomicReference<Throwable> stackTrace = new AtomicReference<>();
    // Fetch and cache the database credential references of all the targets
    writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_FECTH_CREDS"), new String[] {})));
    // This pass only warms the credential cache; the returned reference is discarded here and the
    // worker tasks read it back from dbCredRefMap.
    for (HaDBTargetItem targetItem : haDBTargetItems)
    {
      GetCredentialReferences getCredentialReferences = new GetCredentialReferences(owner, targetItem.getTargetName(), targetItem.getTargetType(), targetItem.getDbCredGUID(), null, null).compute();
      getCredentialReferences.getDbCredRef();
    }
    writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_FETCH_CREDS"), new String[] {})) + "\n");
    writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PARALLEL_PROCESSING"), new String[] {})));
    // using thread pool executor to process on multiple threads concurrently
    int numThreads = haDBTargetItems.size();
    // One worker per input database, so every submitted task starts at once; an empty input list
    // gives a pool size of zero, which ThreadPoolExecutor rejects with IllegalArgumentException
    // before any target is examined.
    ExecutorService executorService = new ThreadPoolExecutor(numThreads, numThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle.getString("DB_TARGET_DETAILS_FETCH_START"), new String[] {}), startTime);
    boolean isDG = Boolean.parseBoolean(((ScalarValue) ed.getVariable("SKIP_NONDG").getValue()).getActualValue());
    boolean softwareMaintenanceMode = Boolean.parseBoolean(((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_MODE").getValue()).getActualValue());
    
    /* This is list associated to each target in haDBTargetItems, that is used to
     * store the job output messages of the processing
     * with each target in a target thread
     * and we need to log the outputs after all parallel processing is complete
     * because of the order in which log messages are displayed in parallel processing,
     * e.g., if we log messages during parallel processing of each target itself
     * the messages of a target will be into multiple segments and not as one group
     * for that target */
    AtomicReferenceArray<List<String>> asyncSkipOutputs = new AtomicReferenceArray<>(haDBTargetItems.size());
    
    try
    {
      for (int i = 0; i < haDBTargetItems.size(); i++)
      {
        final int iter = i;
        String targetName = haDBTargetItems.get(iter).getTargetName();
        String targetType = haDBTargetItems.get(iter).getTargetType();
        EMCredentialReference dbCredRef;
        synchronized (dbCredRefMap)
        {
          dbCredRef = dbCredRefMap.get(targetName + ":" + targetType);
        }
        haDBTargetItems.get(iter).setDBCredRef(dbCredRef);
        
        // check if the recovery appliance is available
        if (skippedDueToRAAvail.containsKey(haDBTargetItems.get(iter).getRaTargetName()))
        {
          if (skippedDueToRAAvail.get(haDBTargetItems.get(iter).getRaTargetName()).booleanValue())
          {
            haDBTargetItems.get(iter).setSkipped(true);
            haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.RA_NOT_AVAIL));
          }
          else
          {
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getRaTargetName(), false);
          }
        }
        else
        {
          if (!RecUtils.isTargetAvailable(repConn, haDBTargetItems.get(iter).getRaTargetName(), "oracle_dblra"))
          {
            haDBTargetItems.get(iter).setSkipped(true);
            haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.RA_NOT_AVAIL));
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getRaTargetName(), true);
          }
          else
          {
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getRaTargetName(), false);
          }
        }
        
        // The same name was put into the map just above in both branches, so this lookup never
        // returns null.
        if (skippedDueToRAAvail.get(haDBTargetItems.get(iter).getRaTargetName()).booleanValue())
        {
          List<String> outputs = new ArrayList<>();
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
          outputs.add(MessageFormat.format(m_resourceBundle.getString("RA_DOWN_SKIP"), new String[] {haDBTargetItems.get(iter).getRaTargetName(), targetName, targetType}));
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})));
          asyncSkipOutputs.set(iter, outputs);
        }
        
        // check if alternate recovery appliances are available
        if (skippedDueToRAAvail.containsKey(haDBTargetItems.get(iter).getAlternateRA()))
        {
          if (skippedDueToRAAvail.get(haDBTargetItems.get(iter).getAlternateRA()).booleanValue())
          {
            haDBTargetItems.get(iter).setSkipped(true);
            haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.ALT_RA_NOT_AVAIL));
          }
          else
          {
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getAlternateRA(), false);
          }
        }
        else
        {
          if (!checkEmpty(haDBTargetItems.get(iter).getAlternateRA()) && !RecUtils.isTargetAvailable(repConn, haDBTargetItems.get(iter).getAlternateRA(), "oracle_dblra"))
          {
            haDBTargetItems.get(iter).setSkipped(true);
            haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.ALT_RA_NOT_AVAIL));
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getAlternateRA(), true);
          }
          else
          {
            skippedDueToRAAvail.put(haDBTargetItems.get(iter).getAlternateRA(), false);
          }
        }
        
        // if the alternate RA is not availabe, then log proper message
        if (!checkEmpty(haDBTargetItems.get(iter).getAlternateRA()))
        {
          if (skippedDueToRAAvail.get(haDBTargetItems.get(iter).getAlternateRA()).booleanValue())
          {
            List<String> outputs = new ArrayList<>();
            outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
            outputs.add(MessageFormat.format(m_resourceBundle.getString("RA_DOWN_SKIP"), new String[] {haDBTargetItems.get(iter).getAlternateRA(), targetName, targetType}));
            outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})));
            asyncSkipOutputs.set(iter, outputs);
          }
        }
        
        // if recovery appliance not available, no need to continue checking target blackout
        if (haDBTargetItems.get(iter).getSkipped())
        {
          continue;
        }
        
        // skip the target if its database credentials are externally authenticated (Kerberos)
        String dbCredGuid = haDBTargetItems.get(iter).getDbCredGUID();
        try
        {
          // Kerberos results are cached by credential GUID; a cached true is turned into an
          // exception so the catch block writes the same skip output as a fresh failure.
          if (skippedDueToKerberos.containsKey(dbCredGuid))
          {
            haDBTargetItems.get(iter).setSkipped(skippedDueToKerberos.get(dbCredGuid));
            haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.KERBEROS_NOT_AVAIL));
            if (skippedDueToKerberos.get(dbCredGuid))
            {
              // An Exception with no message, so the SKIPPING line shows its argument as null for
              // repeated hits on the same credential.
              throw new Exception();
            }
          }
          else
          {
            EMCredentialReference credRef;
            synchronized (dbCredRefMap)
            {
              credRef = dbCredRefMap.get(targetName + ":" + targetType);
            }
            RecUtils.checkForKerberos(credRef, targetName, targetType);
            skippedDueToKerberos.put(dbCredGuid, false);
          }
        }
        catch (Exception e)
        {
          haDBTargetItems.get(iter).setSkipped(true);
          haDBTargetItems.get(iter).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.KERBEROS_NOT_AVAIL));
          List<String> outputs = new ArrayList<>();
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
          outputs.add(MessageFormat.format(m_resourceBundle.getString("SKIPPING"), new String[] {e.getMessage()}));
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})));
          asyncSkipOutputs.set(iter, outputs);
          m_logger.error("Exception occurred while checking externally authenticated database credentials. Skipping the target:" + targetName + ":" + targetType + ". " + e.getMessage(), e);
          skippedDueToKerberos.put(dbCredGuid, true);
        }
        
        // checking target (RMAN) blackout
        if (RecUtils.isTargetInBlackout(repConn, targetName, targetType))
        {
          haDBTargetItems.get(iter).setSkipped(true);
          List<String> outputs = new ArrayList<>();
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
          outputs.add(MessageFormat.format(m_resourceBundle.getString("BLACKOUT_SKIP_RMAN"), new String[] {targetName, targetType}));
          outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})));
          asyncSkipOutputs.set(iter, outputs);
        }
        else
        {
          // fetch the database details over a target connection on a worker thread
          executorService.submit(() ->
          {
            String availabilityStatus = haDBTargetItems.get(iter).getAvailabilityStatus();
            // A null status or "1" goes straight to the connection step; otherwise the live
            // repository check decides whether the database is down.
            if (availabilityStatus != null && !"1".equals(availabilityStatus) && !RecUtils.isTargetAvailable(repConn, targetName, targetType, true))
            {
              haDBTargetItems.get(iter).setSkipped(true);
              List<String> outputs = new ArrayList<>();
              outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
              outputs.add(MessageFormat.format(m_resourceBundle.getString("DOWN_SKIP"), new String[] {targetName, targetType}));
              outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})));
              asyncSkipOutputs.set(iter, outputs);
            }
            else
            {
              // Worker threads do not inherit the caller's security context, so it is set before
              // any credential or connection work.
              EMSecurityContext.setSecurityContext(emSecCtx);
              try (Connection targetConn = getTargetConnection(repConn, targetName, targetType, dbCredRefMap.get(targetName + ":" + targetType)))
              {
                if (targetConn == null)
                {
                  m_logger.error("Unable to fetch connection to the target " + targetName + ":" + targetType);
                  throw new Exception(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_ERR_TGT_CONN"), new String[] {targetName, targetType}));
                }
                try
                {
                  String[] targetDetails = StandbyUtil.getDatabaseDetails(targetConn);
                  String role = targetDetails[0];
                  haDBTargetItems.get(iter).setDbRoleFromDB(role);
                  String dbUnqName = targetDetails[1];
                  haDBTargetItems.get(iter).setDbUniqName(dbUnqName);
                  // A standby reports its primary's unique name in slot 2; a primary, or a missing
                  // value, falls back to the database's own unique name.
                  String primryDBUnqName = (!(targetDetails[2] == null) && !(targetDetails[2].isEmpty()) && !role.toLowerCase().contains("primary")) ? targetDetails[2] : dbUnqName;
                  haDBTargetItems.get(iter).setPrmyDBUniqueName(primryDBUnqName);
                  
                  String standbyListInString = targetDetails[3];
                  haDBTargetItems.get(iter).setStbyDBUNs(standbyListInString);
                  haDBTargetItems.get(iter).setMmvParameter(targetDetails[4]);
                  haDBTargetItems.get(iter).setRecArea(targetDetails[5]);
                  haDBTargetItems.get(iter).setControlFileLoc(targetDetails[6]);
                  haDBTargetItems.get(iter).setArchivePolicy(targetDetails[7]);
                  haDBTargetItems.get(iter).setArchivelogMode(targetDetails[8]);
                  haDBTargetItems.get(iter).setDbID(targetDetails[9]);
                  haDBTargetItems.get(iter).setRedoTransportUser(targetDetails[10]);
                  haDBTargetItems.get(iter).setWalletRoot(targetDetails[11]);
                  String haDBTargetItemStringBuffer = haDBTargetItems.get(iter).toString();
                  m_logger.debug(haDBTargetItemStringBuffer);
                  
                  // For RAC every instance is checked to share one wallet root; a mismatch fails
                  // the whole job, not just this target.
                  if (targetType.equalsIgnoreCase("rac_database") && !verifyWalletRoot(targetConn))
                  {
                    throw new Exception(MessageFormat.format(m_resourceBundle.getString("WALLET_ROOT_NOT_SAME"), new String[] {targetName, targetType}));
                  }
                  
                  // the host credential reference is cached here only for the primary
                  if (haDBTargetItems.get(iter).isPrimary())
                  {
                    haDBTargetItems.get(iter).getHostCredGUID();
                    EMCredentialReference hostCredRef = haDBTargetItems.get(iter).getHostCredRef();
                    if (hostCredRef != null)
                    {
                      hostCredRefMap.put(haDBTargetItems.get(iter).getTargetName() + ":" + haDBTargetItems.get(iter).getTargetType(), hostCredRef);
                    }
                    if (setupConfig.equalsIgnoreCase("GOLD") || setupConfig.equalsIgnoreCase("GOLD_WITH_REP"))
                    {
                      boolean isRedoRoutesSet = false;
                      // Custom redo routes only matter with more than one standby, so a
                      // single-standby configuration skips the extra query.
                      if (haDBTargetItems.get(iter).getStbyDBUNs().size() > 1)
                      {
                        isRedoRoutesSet = isRedoRoutesSetForAnyNonRAMemberInDG(haDBTargetItems.get(iter), dbCredRef, hostCredRef, repConn, targetConn, null);
                      }
                      if (isRedoRoutesSet)
                      {
                        writer.writeDebugMsgToJobLog(m_resourceBundle.getString("VALIDATE_SUBMISSION_MULTI_RA_CUSTOM_REDO"));
                        haDBTargetItems.get(iter).setSkipped(true);
                        haDBTargetItems.get(iter).setSkipReason(m_resourceBundle.getString("VALIDATE_SUBMISSION_MULTI_RA_CUSTOM_REDO"));
                      }
                    }
                  }
                }
                catch (Exception e)
                {
                  // This method throws, so the outer catch records the failure;
                  // hasExceptionOccured is then set and the job aborts after the pool drains.
                  writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("DATABASE_DETAILS_NOT_FOUND"), new String[] {targetName, targetType}));
                }
              }
              catch (Exception e)
              {
                m_logger.error("InitBackupConfigAMDP.createTargetList(): Exception occured while pre calculating all database details ising DB connection for database: " + targetName + ":" + targetType, e);
                hasExceptionOccured.set(true);
                exceptionInfo[0] = e.getMessage();
                exceptionInfo[1] = targetName;
                exceptionInfo[2] = targetType;
                exceptionInfos.set(iter, e.getMessage());
                skippedDueToException.put(iter, true);
                stackTrace.set(e);
              }
            }
          });
        }
      }
      
      // shutdown lets queued tasks finish; the effectively unbounded wait means this thread blocks
      // until every task ends, and shutdownNow in finally only matters if the wait is interrupted.
      executorService.shutdown();
      executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
    }
    finally
    {
      executorService.shutdownNow();
    }
    
    // Any failure while reading details aborts the whole method with the last recorded message, so
    // the per-index EXCEPTION marking below is reached only for entries not set in this phase.
    if (hasExceptionOccured.get())
    {
      m_logger.error("Error occurred while getting databases details " + exceptionInfo[1] + ":" + exceptionInfo[2], stackTrace.get());
      throw new ProcedureException(exceptionInfo[0]);
    }
    
    for (int i = 0; i < haDBTargetItems.size(); i++)
    {
      if (skippedDueToException.containsKey(i))
      {
        haDBTargetItems.get(i).setSkipped(true);
        haDBTargetItems.get(i).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.EXCEPTION));
      }
    }
    writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("DB_TARGET_DETAILS_FETCH_SUCC"), new String[] {}), startTime);
    
    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle.getString("GET_TARGETS_SKIPPED_START"), new String[] {}), startTime);
    
    // A fresh pool is needed because the first one was shut down; it has the same size.
    executorService = new ThreadPoolExecutor(numThreads, numThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    try
    {
      for (int i = 0; i < haDBTargetItems.size(); i++)
      {
        final int iter = i;
        // skipping messages of already skipped targets are prepared by previous steps
        if (!haDBTargetItems.get(iter).getSkipped())
        {
          executorService.submit(() ->
          {
            EMSecurityContext.setSecurityContext(emSecCtx);
            
            List<String> skipOutputs = new ArrayList<>();
            
            try
            {
              checkIfTargetIsToBeSkipped(haDBTargetItems.get(iter), owner, repConn, softwareMaintenanceMode, isDG, followInputList, dbNames, true, skipOutputs);
            }
            catch (Exception e)
            {
              m_logger.error("InitBackupConfigAMDP.createTargetList(): Exception occured while cheking if the database " + haDBTargetItems.get(iter).getTargetName() + ":" + haDBTargetItems.get(iter).getTargetType() + " needs to be skipped.", e);
              exceptionInfos.set(iter, e.getMessage());
              skippedDueToException.put(iter, true);
              haDBTargetItems.get(iter).setSkipped(true);
              return;
            }
            finally
            {
              // Runs even after an exception, so the slot gets whatever messages were collected;
              // the loop below then overwrites it for exception cases.
              asyncSkipOutputs.set(iter, skipOutputs);
            }
          });
        }
      }
      
      executorService.shutdown();
      executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
    }
    finally
    {
      executorService.shutdownNow();
    }
    
    // Done after the pool ends so the exception message replaces the partial skip output for that
    // index.
    for (int i = 0; i < haDBTargetItems.size(); i++)
    {
      if (skippedDueToException.containsKey(i))
      {
        List<String> outputs = new ArrayList<>();
        outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType()})));
        outputs.add(MessageFormat.format(m_resourceBundle.getString("SKIPPED_DUE_TO_EXCEPTION"), new String[] {haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType(), exceptionInfos.get(i)}));
        outputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType()})));
        asyncSkipOutputs.set(i, outputs);
      }
    }
    
    writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("GET_TARGETS_SKIPPED_SUCC"), new String[] {}), startTime);
    for (int i = 0; i < asyncSkipOutputs.length(); i++)
    {
      List<String> skipOutputs = asyncSkipOutputs.get(i);
      if (skipOutputs != null && !skipOutputs.isEmpty())
      {
        for (String output : skipOutputs)
        {
          writer.writeDebugMsgToJobLog(output);
        }
      }
    }
    
    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle.getString("PREPARE_WALLET_PROPS_START"), new String[] {}), startTime);
    prepareWalletProperties(repConn, haDBTargetItems, true, dbNames, owner);
    writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("PREPARE_WALLET_PROPS_SUCC"), new String[] {}), startTime);
    
    writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PARALLEL_PROCESSING"), new String[] {})) + "\n");
    
    // Prepare the Instance Level target list
    writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PREPARE_INSTANCE_LIST_START"), new String[] {}));
    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLog("Start Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(startTime)) + "\n");
    prepareInstanceListAndSetWalletProps(repConn, haDBTargetItems, dbNames, owner, true);
    writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PREPARE_INSTANCE_LIST_SUCC"), new String[] {}));
    double elapsedTimeInSeconds1 = (System.currentTimeMillis() - startTime) / 1000.0;
    writer.writeDebugMsgToJobLog("Elapsed Time in seconds: " + elapsedTimeInSeconds1 + "\n");
    
    for (int i = 0; i < haDBTargetItems.size(); i++)
    {
      HaDBTargetItem haDBTargetItem = haDBTargetItems.get(i);
      if (haDBTargetItem.getSkipped())
      {
        continue;
      }
      
      String targetName = haDBTargetItem.getTargetName();
      String targetType = haDBTargetItem.getTargetType();
      
      String role = haDBTargetItem.getDbRoleFromDB();
      
      String dbUnqName = haDBTargetItem.getDbUniqName();
      
      String primryDBUnqName = haDBTargetItem.getPrmyDBUniqueName();
      
      // A database whose role or names could not be read is left out of the primary-to-standby
      // maps but is not marked skipped.
      if (checkEmpty(role) || checkEmpty(dbUnqName) || checkEmpty(primryDBUnqName))
      {
        continue;
      }
      
      synchronized (primaryToStandbysMapFromTarget)
      {
        if (haDBTargetItem.isStandby())
        {
          synchronized (primaryToStandbysMapFromUser)
          {
            // Standbys are grouped under a primary from the user's list only when that primary is
            // itself in the input, either already mapped or named in dbNames.
            if (primaryToStandbysMapFromUser.containsKey(primryDBUnqName))
            {
              List<String> standbys = primaryToStandbysMapFromUser.get(primryDBUnqName);
              standbys.add(dbUnqName);
              
              // put the values in the map again
              primaryToStandbysMapFromUser.put(primryDBUnqName, standbys);
            }
            else
            {
              if (dbNames.contains(primryDBUnqName))
              {
                List<String> standbys = new ArrayList<>();
                standbys.add(dbUnqName);
                primaryToStandbysMapFromUser.put(primryDBUnqName, standbys);
              }
            }
          }
          
          // check for scenario when HDD procedure is submitted from UI
          if ("CUSTOM_DG".equalsIgnoreCase(setupConfig) && "True".equalsIgnoreCase(isCallingFromJETUI))
          {
            writer.writeDebugMsgToJobLog("The deployment procedure has been submitted from UI from standby database.");
            jetUICallingDBRole = "standby";
          }
          
          else if (!"SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig))
          {
            if (!primaryToStandbysMapFromTarget.containsKey(primryDBUnqName))
            {
              List<String> standbys = new ArrayList<>();
              // getting corresponding primary database's list of standby databases
              for (int j = 0; j < haDBTargetItems.size(); j++)
              {
                // Compares against every item, including skipped ones; an item whose unique name
                // was never read would give a NullPointerException here.
                if (haDBTargetItems.get(j).getDbUniqName().equalsIgnoreCase(primryDBUnqName))
                {
                  standbys = haDBTargetItems.get(j).getStbyDBUNs();
                  break;
                }
              }
              
              primaryToStandbysMapFromTarget.put(primryDBUnqName, standbys);
            }
          }
        }
        else if (haDBTargetItem.isPrimary())
        {
          List<String> standbys = new ArrayList<>();
          
          synchronized (primaryDbUniqueNameToTargetMap)
          {
            primaryDbUniqueNameToTargetMap.put(targetName + ":" + targetType, primryDBUnqName);
          }
          
          synchronized (primaryToStandbysMapFromUser)
          {
            if (!primaryToStandbysMapFromUser.containsKey(primryDBUnqName))
            {
              primaryToStandbysMapFromUser.put(primryDBUnqName, standbys);
            }
          }
          
          if ("CUSTOM_DG".equalsIgnoreCase(setupConfig) && "True".equalsIgnoreCase(isCallingFromJETUI))
          {
            writer.writeDebugMsgToJobLog("The deployment procedure has been submitted from UI from primary database. Configure all databases toggle was off.");
            jetUICallingDBRole = "primary";
          }
          else
          {
            if (!primaryToStandbysMapFromTarget.containsKey(primryDBUnqName))
            {
              standbys = haDBTargetItem.getStbyDBUNs();
              primaryToStandbysMapFromTarget.put(primryDBUnqName, standbys);
            }
          }
        }
        
      }
    }
    
    /*
     * This is done after the loop, because primary and standby databases can come in any order,
     * so the user map is complete only once all databases have been seen.
     */
    synchronized (primaryToStandbysMapFromTarget)
    {
      // check for scenario when HDD procedure is submitted from UI
      if ("CUSTOM_DG".equalsIgnoreCase(setupConfig) && "True".equalsIgnoreCase(isCallingFromJETUI))
      {
        synchronized (primaryToStandbysMapFromUser)
        {
          // In the UI-submitted CUSTOM_DG case the standby lists come only from the user's input,
          // not from what the primaries report.
          primaryToStandbysMapFromTarget = primaryToStandbysMapFromUser;
        }
      }
    }
    
    // for the SPECIFIED_DB_DG setup, prepare the list of all the Data Guard members
    if ("SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig))
    {
      prepareAllDgMemberList(haDBTargetItems, repConn, owner, followInputList);
    }
    
    // Prepare the list of standby targets on the individual primary targets
    prepareStandbyListAndPrepareWalletProps(haDBTargetItems, primaryToStandbysMapFromTarget, repConn, owner, followInputList);
    
    /* START Processing in TargetList Variable */
    
    // ---------- Pre Processing (START) -----
    Map<Integer, Target> dbTargetItemMap = new HashMap<>();
    Map<Integer, Set<RAObject>> idxToRAObjectMap = new HashMap<>();
    Map<Integer, GetCredentialReferences> idxToCredRefMap = new HashMap<>();
    TargetList dbTargetList = ed.getTargetList("dbTargets");
    
    // Use a flag to indicate whether there is any valid target to process
    boolean targetToProcess = false;
    
    for (int idx = 0; idx < haDBTargetItems.size(); idx++)
    {
      int i = idx;
      
      HaDBTargetItem haDBTargetItem = haDBTargetItems.get(i);
      String targetName = haDBTargetItem.getTargetName();
      String targetType = haDBTargetItem.getTargetType();
      
      if (haDBTargetItem.getSkipped())
      {
        addSkippedTarget(ed, haDBTargetItem);
        continue;
      }
      
      // if the code reaches here, then there is at least one target to process
      targetToProcess = true;
      if (dbAlreadyAdded[i])
      {
        continue;
      }
      
      dbAlreadyAdded[i] = true;
      
      Target dbTargetItem = dbTargetList.createTarget();
      
      String dbCredGUID = haDBTargetItem.getDbCredGUID();
      
      String hostCredsGUID = haDBTargetItem.getHostCredGUID();
      
      String vpcUser = haDBTargetItem.getRcVpcUser();
      
      haDBTargetItem.getRcLocalVpcUser();
      
      String raTargetName = haDBTargetItem.getRaTargetName();
      
      String mkstorePwd = haDBTargetItem.getMkstorePwd();
      
      String rtuPwd = haDBTargetItem.getRtuPwd();
      
      String tdeWalletPwd = haDBTargetItem.getTdeWalletPwd();
      
      // MAX_VALUE marks a primary or non-standby; -1 marks a standby whose primary could not be
      // found, which disables createStandbyList.
      int primIndex = Integer.MAX_VALUE;
      
      if (haDBTargetItem.isStandby())
      {
        // The primary is located by its unique name inside the list of input database names, so
        // this only matches when the two naming schemes agree.
        primIndex = dbNames.indexOf(haDBTargetItem.getPrmyDBUniqueName());
        
        if (primIndex == -1 && "SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig))
        {
          for (int j = 0; j != haDBTargetItems.size(); j++)
          {
            if (haDBTargetItems.get(j).getDbUniqName().equalsIgnoreCase(haDBTargetItem.getPrmyDBUniqueName()))
            {
              // here, the "j" target is the primary, which is not part of the input list;
              // it is still configured, but marked so that it is not configured for RA backup and redo
              primIndex = j;
              setTargetScalarValue(dbTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO", "true");
              // Resizes the flags only if the list grew since the array was made, which clears
              // every earlier mark.
              if (dbAlreadyAdded.length != haDBTargetItems.size())
              {
                dbAlreadyAdded = new boolean[haDBTargetItems.size()];
              }
            }
          }
        }
        
        if (primIndex != -1)
        {
          // The primary was already handled, so this standby produces no Target of its own.
          if (dbAlreadyAdded[primIndex])
          {
            continue;
          }
          else
          {
            // From here on the Target is built for the primary, not the standby that led to it.
            i = primIndex;
            dbAlreadyAdded[i] = true;
            targetName = haDBTargetItems.get(primIndex).getTargetName();
            targetType = haDBTargetItems.get(primIndex).getTargetType();
            dbCredGUID = haDBTargetItems.get(primIndex).getDbCredGUID();
            hostCredsGUID = haDBTargetItems.get(primIndex).getHostCredGUID();
            vpcUser = haDBTargetItems.get(primIndex).getRcVpcUser();
            raTargetName = haDBTargetItems.get(primIndex).getRaTargetName();
            mkstorePwd = haDBTargetItems.get(primIndex).getMkstorePwd();
            rtuPwd = haDBTargetItems.get(primIndex).getRtuPwd();
            tdeWalletPwd = haDBTargetItems.get(primIndex).getTdeWalletPwd();
          }
        }
      }
      
      startTime = System.currentTimeMillis();
      writer.writeDebugMsgToJobLogWithStartTime(MessageFormat.format(m_resourceBundle.getString("START_PRE_PROCESS"), new String[] {targetName, targetType}), startTime);
      GetCredentialReferences getCredentialReferences = new GetCredentialReferences(owner, targetName, targetType, dbCredGUID, hostCredsGUID, null).compute();
      EMCredentialReference hostCredRef = getCredentialReferences.getHostCredRef();
      EMCredentialReference dbCredRef = getCredentialReferences.getDbCredRef();
      String dbCredRole = DBJobObject.getDBRole(dbCredRef);
      // Check if db cred role is privileged or not
      if (!(dbCredRole.equalsIgnoreCase(PrivilegedDbRoles_ConfigureBackup.SYSDBA.name()) || dbCredRole.equalsIgnoreCase(PrivilegedDbRoles_ConfigureBackup.SYSBACKUP.name())))
      {
        haDBTargetItems.get(i).setSkipped(true);
        haDBTargetItems.get(i).setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.SYSDBA_SYSBACKUP_NOT_AVAIL));
        m_logger.error("InitBackupConfigAMDP.createTargetList(): This operation requires the database user to have either SYSDBA or SYSBACKUP privilege. Skipping this target.");
        // log the error message and continue the loop
        writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CREDENTIAL_ROLE_ERROR"));
        continue;
      }
      dbTargetItem.addCredential("dbHostCreds", hostCredRef);
      dbTargetItem.addCredential("dbCreds", dbCredRef);
      dbTargetItem.setName(targetName);
      dbTargetItem.setType(targetType);
      
      // Prepare the instance list
      createInstanceTargetList(repConn, dbTargetItem, targetName, targetType, dbCredRef, hostCredRef, "dbTargetInstances");
      
      Set<RAObject> recoveryAppliances = new HashSet<>();
      List<String> primaryToStandbysListFromTarget;
      synchronized (primaryToStandbysMapFromTarget)
      {
        primaryToStandbysListFromTarget = primaryToStandbysMapFromTarget.get(haDBTargetItems.get(i).getPrmyDBUniqueName());
      }
      if (primIndex != -1 && (haDBTargetItems.get(i).isStandby() || haDBTargetItems.get(i).isPrimary()))
      {
        createStandbyList(haDBTargetItems, haDBTargetItems.get(i).getStbyHaDBTargetItems(), primaryToStandbysListFromTarget, haDBTargetItems.get(i).getPrmyDBUniqueName(), repConn, dbTargetItem, dbCredGUID, hostCredsGUID, owner, ed, recoveryAppliances, followInputList, trustedCert);
      }
      
      if (checkEmpty(haDBTargetItems.get(i).getAlternateRA()))
      {
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_DB_RA"), new String[] {dbTargetItem.getName(), dbTargetItem.getType(), haDBTargetItems.get(i).getRaTargetName(), haDBTargetItems.get(i).getRcVpcUser()}) + ".");
      }
      else
      {
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_DB_ALT_RA"), new String[] {dbTargetItem.getName(), dbTargetItem.getType(), haDBTargetItems.get(i).getRaTargetName(), haDBTargetItems.get(i).getAlternateRA(), haDBTargetItems.get(i).getRcVpcUser(), haDBTargetItems.get(i).getRcLocalVpcUser()}) + ".");
      }
      
      idxToRAObjectMap.put(i, recoveryAppliances);
      idxToCredRefMap.put(i, getCredentialReferences);
      dbTargetItemMap.put(i, dbTargetItem);
      final String amdbTargetListName = "amdbTarget";
      haDBTargetItems.get(i).setAmdbTargetListName(amdbTargetListName);
      TargetList amdbTargetList = (TargetList) dbTargetItem.getProperty(amdbTargetListName);
      // One AMDB target per alternate appliance plus one for the main appliance; for example
      // "ra2;ra3" gives 3. An empty string still splits to one element, giving 2.
      String[] altRas = haDBTargetItems.get(i).getAlternateRA().split(";");
      int totalNoOfAMDTargets = altRas.length + 1;
      while (totalNoOfAMDTargets > 0)
      {
        haDBTargetItems.get(i).addAMDBTarget(amdbTargetList);
        totalNoOfAMDTargets--;
      }
      
      if (!haDBTargetItem.isPrimary())
      {
        // only a primary adds AMDB targets for its standbys
        writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("END_PRE_PROCESS"), new String[] {targetName, targetType}), startTime);
        continue;
      }
      
      TargetList standbyTargets = (TargetList) dbTargetItem.getProperty("standbyTargets");
      if (standbyTargets != null)
      {
        for (Target sbyT : standbyTargets.getValues())
        {
          TargetList raTargetList = (TargetList) sbyT.getProperty("stbyamdbTarget");
          // One extra AMDB target on the primary's list for every AMDB target of each standby.
          for (Target radbTarget : raTargetList.getValues())
          {
            haDBTargetItems.get(i).addAMDBTarget(amdbTargetList);
          }
        }
      }
      
      if (setupConfig.equalsIgnoreCase("GOLD") || setupConfig.equalsIgnoreCase("GOLD_WITH_REP"))
      {
        int inputListStandbyDatabaseCount = 0;
        List<String> standbyDatabasesNotToBeConfigured = new ArrayList<>();
        // should have only one standby input list per DG; standbys marked with
        // DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO are not counted
        for (Target standbyTarget : standbyTargets.getValues())
        {
          String isStandbyNotToBeConfigured = getTargetScalarValue(standbyTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO");
          if (!RecUtils.isNullOrEmpty(isStandbyNotToBeConfigured))
          {
            continue;
          }
          inputListStandbyDatabaseCount++;
          standbyDatabasesNotToBeConfigured.add(standbyTarget.getName());
        }
        // More than one configurable standby is only logged as an error, while none ends the job.
        if (inputListStandbyDatabaseCount > 1)
        {
          writer.writeErrMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("MULTIPLE_STANDBY_INPUT_LIST_NOT_ALLOWED"), standbyDatabasesNotToBeConfigured));
        }
        if (inputListStandbyDatabaseCount == 0)
        {
          writer.writeToErrLogAndThrowException(m_resourceBundle.getString("ATLEAST_ONE_STANDBY_INPUT_LIST"));
        }
      }
      
      writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("END_PRE_PROCESS"), new String[] {targetName, targetType}), startTime);
    }
    // ---------- Pre Processing (END) -----------
    
    // ---------- MULTITHREADED Processing (START) --------------
    executorService = new ThreadPoolExecutor(haDBTargetItems.size(), haDBTargetItems.size(), 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    
    // The list to store the job outputs associated with each target in a target thread
    AtomicReferenceArray<List<String>> asyncJobOutputs = new AtomicReferenceArray<>(haDBTargetItems.size());
    //target item list having elements from threads
    CopyOnWriteArrayList<Target> syncList = new CopyOnWriteArrayList<>();
    // set the properties of each target to process on its own thread
    try
    {
      for (int idx = 0; idx < haDBTargetItems.size(); idx++)
      {
        final int itr = idx;
        String targetName = haDBTargetItems.get(idx).getTargetName();
        String targetType = haDBTargetItems.get(idx).getTargetType();
        
        // skipped targets are not processed, nor is a standby whose primary is in the
        // input list or whose setup is SPECIFIED_DB_DG
        if (haDBTargetItems.get(idx).getSkipped()
            || (haDBTargetItems.get(idx).isStandby()
                && (dbNames.contains(haDBTargetItems.get(idx).getPrmyDBUniqueName())
                    || "SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig))))
        {
          continue;
        }
        
        List<String> jobOutputs = new ArrayList<>();
        
        final Set<RAObject> recoveryAppliances = idxToRAObjectMap.get(itr);
        final GetCredentialReferences getCredentialReferences = idxToCredRefMap.get(itr);
        final Target dbTargetItem = dbTargetItemMap.get(itr);
        
        executorService.submit(() ->
        {
          try
          {
            EMSecurityContext.setSecurityContext(emSecCtx);
            jobOutputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] {targetName, targetType})));
            
            // Capture the start of processing of each target
            long startProcessingTime = System.currentTimeMillis();
            jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] {formatStartTime(startProcessingTime)}));
            
            // Do the actual job of configuring the Backup Destination for both  primary & standby targets
            setProperties(haDBTargetItems, ed, repConn, dbTargetItem, haDBTargetItems.get(itr), owner, getCredentialReferences, recoveryAppliances, trustedCert, true, jobOutputs);
            
            // Capture the end of processing of each target
            jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] {String.valueOf(getElapsedTime(startProcessingTime))}));
            jobOutputs.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] {targetName, targetType})) + "\n");
          }
          catch (Exception e)
          {
            m_logger.error("InitBackupConfigAMDP.createTargetList(): Exception occured while creating Target LIst for database: " + targetName + ":" + targetType, e);
            hasExceptionOccured.set(true);
            exceptionInfo[0] = e.getMessage();
            exceptionInfo[1] = targetName;
            exceptionInfo[2] = targetType;
            stackTrace.set(e);
            for (String output : jobOutputs)
            {
              writer.writeDebugMsgToJobLog(output);
            }
            return;
          }
          finally
          {
            asyncJobOutputs.set(itr, jobOutputs);
            // Also runs when the task failed, but the list is discarded because the exception
            // check below throws first.
            syncList.add(dbTargetItem);
          }
        });
        
        // Checked right after submission, so a failure stops further submissions only if it
        // happened while this loop was still running.
        if (hasExceptionOccured.get())
        {
          executorService.shutdownNow();
          break;
        }
      }
      executorService.shutdown();
      executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
    }
    finally
    {
      executorService.shutdownNow();
    }
    // Any failure in configuration aborts the job before any Target reaches dbTargets, so the list
    // is never partly filled.
    if (hasExceptionOccured.get())
    {
      m_logger.error("Error occurred while setting properties for the standby databases: " + exceptionInfo[1] + ":" + exceptionInfo[2], stackTrace.get());
      throw new ProcedureException(exceptionInfo[0]);
    }
    for (int i = 0; i < asyncJobOutputs.length(); i++)
    {
      List<String> jobOutputs = asyncJobOutputs.get(i);
      if (jobOutputs != null && !jobOutputs.isEmpty())
      {
        for (String output : jobOutputs)
        {
          writer.writeDebugMsgToJobLog(output);
        }
      }
    }
    
    for (Target dbTargetItem : syncList)
    {
      dbTargetList.add(dbTargetItem);
    }
    /* END Processing in TargetList Variable */
    
    if (!targetToProcess)
    {
      ResourceBundle configBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), NLSUtil.getClientLocale());
      throw new ProcedureException(configBundle.getString("NO_TARGET_TO_PROCESS"));
    }
  }
}
