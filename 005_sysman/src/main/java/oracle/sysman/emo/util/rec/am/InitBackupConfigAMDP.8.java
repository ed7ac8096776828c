package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.ha.net.NetConfigHandler;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class InitBackupConfigAMDP extends BrBaseDP implements Function
{   
    private static EMLogger m_logger = new EMLogger("InitBackupConfigAMDP.class");
  JobOutputWriter writer;
  // Filled from several worker threads in prepareWalletProperties
  private Map<String,EMCredentialReference> hostCredRefMap= Collections.synchronizedMap(new HashMap<String, EMCredentialReference>());
  private List<HaDBTargetItem> haDBTargetItems;
  String setupConfig;
  String isCallingFromJETUI;

  private void checkIfTargetIsToBeSkipped(HaDBTargetItem haDBTargetItem, String repViewOwner, Connection oracleRepConn, 
          boolean recFromProvHATargetScreenMode, boolean isEligibleForDG, boolean isPrmyNotSpecifiedInCLIInput, List<String> inputDBList,
          boolean page2AddTargetCall, List<String> jobOutputMessage) throws SQLException, ProcedureException
  {
    final String targetName = haDBTargetItem.getTargetName();
    final String targetType = haDBTargetItem.getTargetType();
    String avilStatus = haDBTargetItem.getAvailabilityStatus();
    // Availability is checked live only when the stored status is present and not "1"; a null
    // status skips this check.
    if ((avilStatus != null) && (!"1".equals(avilStatus)))
    {
      EMCredentialReference dbCredRef =  new GetCredentialReferences(repViewOwner,        
          targetName, targetType, haDBTargetItem.getDbCredGUID(), null,
          null, false).compute().getDbCredRef();
      boolean targetAvailability = RecUtils.isTargetAvailable(oracleRepConn, 
              targetName, targetType, dbCredRef);
      if (!targetAvailability)
      {
        haDBTargetItem.setSkipped(true);
        haDBTargetItem.setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.DB_TGT_NOT_AVAIL));
        // An unavailable target is always marked skipped, but messages are added only for the
        // add-target page; on other paths the method ends here.
        if (page2AddTargetCall)
        {
          jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] { targetName, targetType })));
          jobOutputMessage.add(MessageFormat.format(m_resourceBundle.getString("DOWN_SKIP"), new String[] { targetName, targetType }));
          jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] { targetName, targetType })));
        }
        return;
      }
    }
    // All remaining checks apply only to the add-target page.
    if (!page2AddTargetCall)
    {
      return;
    }
    // Primaries and standbys are skipped when any Data Guard member is down, unless the config is
    // CUSTOM_DG and the call comes from the JET UI.
    if (((haDBTargetItem.isPrimary()) || (haDBTargetItem.isStandby())) && (!("CUSTOM_DG".equalsIgnoreCase(setupConfig)) || (!"True".equalsIgnoreCase(isCallingFromJETUI))))
    {   
      ArrayList<ArrayList<String>> downDgMembers = RecUtils.getAllDownDBDGMembers(oracleRepConn, haDBTargetItem.getTargetGUID());
      if ((downDgMembers != null) && (!downDgMembers.isEmpty()))
      {
        haDBTargetItem.setSkipped(true);
        haDBTargetItem.setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.DG_MEMBER_DOWN));
        jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] { targetName, targetType })));
        jobOutputMessage.add(MessageFormat.format(m_resourceBundle.getString("DG_MEMBER_DOWN_SKIP"), new String[] { targetName, targetType }));
        for (ArrayList<String> downDBDGMember : downDgMembers)
        {
          // Each row holds at least two values, written as "first:second".
          jobOutputMessage.add((String)downDBDGMember.get(0)+":"+(String)downDBDGMember.get(1));
        }
        jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] { targetName, targetType })));
        return;
      }
    }
    // In the normal screen mode, a DG-eligible run skips databases outside Data Guard, and a
    // non-DG run skips primaries and standbys.
    if (!recFromProvHATargetScreenMode)
    {
      if (isEligibleForDG)
      {
        if ((!haDBTargetItem.isStandby()) && (!haDBTargetItem.isPrimary()))
        {
          haDBTargetItem.setSkipped(true);
          haDBTargetItem.setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.USE_NODG_CONFIG));
          jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] { targetName, targetType })));
          jobOutputMessage.add(MessageFormat.format(m_resourceBundle.getString("USE_NODG_CONFIG"), new String[] { targetName, targetType }));
          jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] { targetName, targetType })));
          return;
        }
      }
      else if ((haDBTargetItem.isStandby()) || (haDBTargetItem.isPrimary()))
      {
        haDBTargetItem.setSkipped(true);
        haDBTargetItem.setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.USE_DG_CONFIG));
        jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("START_PROCESS"), new String[] { targetName, targetType })));
        jobOutputMessage.add(MessageFormat.format(m_resourceBundle.getString("USE_DG_CONFIG"), new String[] { targetName, targetType }));
        jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_PROCESS"), new String[] { targetName, targetType })));
        return;
      }
    }
   
    // Integer.MAX_VALUE stands for "not looked up" for non-standby items, so only a standby can
    // hit the -1 case below.
    int index=Integer.MAX_VALUE;
    if (haDBTargetItem.isStandby())
    {
      // indexOf returns -1 when the primary's unique name is not in inputDBList; a null list
      // throws NullPointerException here.
      index=inputDBList.indexOf(haDBTargetItem.getPrmyDBUniqueName());
      /*
       * Skip a standby whose primary is not in the input list of databases.
       * This doesn't apply to calls from the JET UI or to standbys of the
       * SPECIFIED_DB_DG config.
      */
      if ((index== -1) && (!"True".equalsIgnoreCase(this.isCallingFromJETUI)) && (!"SPECIFIED_DB_DG".equalsIgnoreCase(this.setupConfig)))
      {
            jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(
                m_resourceBundle.getString("START_PROCESS"), new String[]
                { targetName, targetType })));
            jobOutputMessage.add(MessageFormat.format(m_resourceBundle.getString("PRIMARY_NOT_FOUND_INPUT"), new String[]
                { targetName, targetType })); 
            jobOutputMessage.add(RecUtils.getHeader(MessageFormat.format(
              m_resourceBundle.getString("END_PROCESS"), new String[]
              { targetName, targetType })));
            haDBTargetItem.setSkipped(true);
            haDBTargetItem.setSkipReason(addSkipMessage(HaDBTargetItem.SKIP_REASON.PRIMARY_NOT_FOUND));    
      }      
    }
  }
  
  private void prepareWalletProperties(Connection repConn,
      final List<HaDBTargetItem> haDBTargetItems, final boolean page2AddTargetCall, final List<String> inputDBList, final String repViewOwner) 
          throws InterruptedException, ProcedureException
  {    
      EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
       
      final AtomicBoolean hasExceptionOccured = new AtomicBoolean(false);
      // Several tasks can fail and each one overwrites these slots without locking, so the
      // message, target name and type reported may come from different failures.
      final String [] exceptionInfo = new String[3];
      final AtomicReference<Throwable> stackTrace = new AtomicReference<>();
      // One worker thread per item, with an unbounded queue, so every submitted task starts at
      // once; an empty list makes a pool size of zero, which ThreadPoolExecutor rejects with
      // IllegalArgumentException.
      int numThreads = haDBTargetItems.size();
   
      ExecutorService executorService =  
              new ThreadPoolExecutor(numThreads, numThreads,
              0L, TimeUnit.MILLISECONDS,
              new LinkedBlockingQueue<Runnable>());
        
      try {
       for(int i = 0; i < haDBTargetItems.size(); i++)
      {        
        final int iter = i;
       
        // Items already marked skipped by checkIfTargetIsToBeSkipped get no remote work and no
        // thread.
        if( haDBTargetItems.get(i).getSkipped())
        {
          continue;
        }
        // On the add-target page, a standby whose primary is in the input list, or any standby
        // under SPECIFIED_DB_DG, is left out here.
        if ( page2AddTargetCall )
        {
              if (haDBTargetItems.get(i).isStandby() && inputDBList != null &&
           ((inputDBList.contains(haDBTargetItems.get(i).getPrmyDBUniqueName())
           || ("SPECIFIED_DB_DG".equalsIgnoreCase(this.setupConfig)))))
              {
                  continue;
              }
        }  
        
        final String targetNm= haDBTargetItems.get(iter).getTargetName();
        final String targetTy= haDBTargetItems.get(iter).getTargetType();
        haDBTargetItems.get(iter).getHostCredGUID();
     
        executorService.submit(() -> {
          //catch any exception and record it in the hasExceptionOccured flag.
          //Once all tasks are finished, the error is reported and thrown
          //from the main thread.
          
          EMSecurityContext.setSecurityContext(emSecCtx);
          try
          {
            EMCredentialReference hostCredRef= haDBTargetItems.get(iter).getHostCredRef();
            if( hostCredRef != null )
            {
              // The key is "name:type", for example "orcl:oracle_database"; the map is
              // synchronized because tasks put entries at the same time.
              this.hostCredRefMap.put(haDBTargetItems.get(iter).getTargetName()+":"+ 
                      haDBTargetItems.get(iter).getTargetType(), hostCredRef);
            }
            boolean isCRS = false;
            isCRS = RecUtils.isTargetHASManaged(repConn, haDBTargetItems.get(iter).getTargetName(), haDBTargetItems.get(iter).getTargetType(),
                    hostCredRef, NLSUtil.getClientLocale(), DBVerify
                    .getOMSPerlPath(getExecutionContext()
                    .getServletContext(),null), haDBTargetItems.get(iter).getOracleHome(), haDBTargetItems.get(iter).getDbName());
            haDBTargetItems.get(iter).setCRSEnv(isCRS);

            String tnsAdmin= RecUtils.getTNSAdmin (repConn, getExecutionContext().getServletContext(),
                    haDBTargetItems.get(iter), NLSUtil.getClientLocale());

            haDBTargetItems.get(iter).setTNSAdmin(tnsAdmin);
            
            // The Oracle base home is used in generateNetworkPath, so it must be set
            if( tnsAdmin != null && !checkEmpty(haDBTargetItems.get(iter).getOracleBaseHome()))
            {
              String networkPath= RecUtils.generateNetworkPath (tnsAdmin, 
                      haDBTargetItems.get(iter).getOracleBaseHome());

              haDBTargetItems.get(iter).setNetworkPath(networkPath);
              String sqlnetFilePath= RecUtils.getNetworkPathAndFile ("sqlnet.ora", 
                      networkPath);

              if(!checkEmpty(sqlnetFilePath ))
              {

                //here, backup sqlnet now
                String suffix= "." + String.valueOf(System.currentTimeMillis());

                String backupSqlnetFile= sqlnetFilePath + suffix;     
                m_logger.debug("NetConfigHandler.readSQLNet(): backupSqlnetFile="+backupSqlnetFile);
                m_logger.debug("NetConfigHandler.readSQLNet(): backup sqlnet.ora file..."); 
                ArrayList params = NetConfigHandler.backupSqlnetFile(repConn, getExecutionContext().getServletContext(),
                  targetNm, targetTy, hostCredRef,sqlnetFilePath, backupSqlnetFile, NLSUtil.getClientLocale());
                String exitVal = (String) params.get(0);
                String severity = (String) params.get(1);
                String errMsg = (String) params.get(2);
                String output = "0";
                // A fourth element, when present, says whether sqlnet.ora existed, with "1"
                // meaning it did; without it the file is treated as absent.
                if(params.size() > 3)
                  output = (String) params.get(3); // sqlnet.ora exist or non-existence
                if(output.trim().equals("1")){
                  haDBTargetItems.get(iter).setSQLNetExisting(true);
                }
                else{
                  haDBTargetItems.get(iter).setSQLNetExisting(false);
                }                 
                // A non-numeric exit value throws NumberFormatException, which the catch below
                // records like any other task failure.
                int errcode = Integer.parseInt(exitVal);

                // setBackupSQLNetDone is reached only after a zero exit code.
                if(errcode != 0)
                throw new Exception(errMsg);
                m_logger.debug("NetConfigHandler.readSQLNet(): sqlnet.ora file has been backed up for target "+targetNm+":"+targetTy);                                                   
                haDBTargetItems.get(iter).setBackupSQLNetDone(true);

                String tmpSQLNetFilePath = NetConfigHandler.getSqlnetFile(repConn,  
                      targetNm, targetTy, hostCredRef, sqlnetFilePath, NLSUtil.getClientLocale()); 
                // When no separate temporary copy path is returned, the original sqlnet.ora path
                // is used.
                if( checkEmpty(tmpSQLNetFilePath) )
                {
                  tmpSQLNetFilePath = sqlnetFilePath;
                }
                haDBTargetItems.get(iter).setTmpSQLNetFilePath(tmpSQLNetFilePath);

                boolean isUnix= false;

                isUnix = ConfigUtil.isTargetOSUnix(repConn, haDBTargetItems.get(iter).getHost(), "host");                   
                // Checks for the auto-login wallet file under ORACLE_BASE/admin/dbName/wallet,
                // with the path separator chosen by the host's OS.
                String paraPhrase = haDBTargetItems.get(iter).getOracleBase()+slash(isUnix)+"admin"+slash(isUnix)+haDBTargetItems.get(iter).getDbName()+slash(isUnix)+"wallet"+slash(isUnix)+"cwallet.sso";
                                                          
                params = DBVerify.fileExists(haDBTargetItems.get(iter).getHost(), "host", hostCredRef,
                        paraPhrase, Locale.getDefault());
                String defWalletLocStr= "$ORACLE_BASE"+slash(isUnix)+"admin"+slash(isUnix)+"$ORACLE_UNQNAME"+slash(isUnix)+"wallet";

                // A null result, or a non-empty error text in element 2, is reported with the
                // default wallet location; element 3 equal to "OK" means the wallet exists there.
                if( params == null )
                {
                  writer.writeToErrLogAndThrowException("DEFAULT_WALLET_EXIST_CHECK_FAIL", new String[] {defWalletLocStr});
                }
                if(params.size() > 3 && ((String) params.get(2)).length() != 0)
                {
                  writer.writeToErrLogAndThrowException("DEFAULT_WALLET_EXIST_CHECK_FAIL", new String[] {defWalletLocStr,(String)params.get(2)});
                }
                if(params.size() > 3 && ((String) params.get(3)).equals("OK")){
                      haDBTargetItems.get(iter).setDefaultLocExists(true);
                }
                Map<String,String> crsEnvVariables = RecUtils.getSrvctlEnv(repConn,haDBTargetItems.get(iter).getTargetName(),
                                      haDBTargetItems.get(iter).getTargetType(),hostCredRef, NLSUtil.getClientLocale(),DBVerifyRemoteOp.getOMSPerlPath(this.getExecutionContext().getServletContext(), null) ,
                                      haDBTargetItems.get(iter).getOracleHome(), haDBTargetItems.get(iter).getDbName());
                haDBTargetItems.get(iter).setCrsEnvVariables(crsEnvVariables); 
             }
          }
          }
          catch(Exception e)
          {
            m_logger.error("InitBackupConfigAMDP.prepareWalletProperties(): Exception occured while Preparing wallet properties for database: " +
                          targetNm  + ":"  + targetTy , e);
            hasExceptionOccured.set(true);
            exceptionInfo[0] = e.getMessage();
            exceptionInfo[1] = targetNm;
            exceptionInfo[2] = targetTy;
            stackTrace.set(e);
          }          
        });
        
        // This only sees a failure from a task that has already finished, so tasks submitted
        // earlier may still be running; shutdownNow interrupts them and no further items are
        // submitted.
        if( hasExceptionOccured.get() )
        {
          executorService.shutdownNow();
          break;
        }
      }

      executorService.shutdown();
      // Waits with no practical time limit, so the method returns only after every submitted task
      // has ended; the results on the items are read after this point.
      executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
      } finally {
          // Runs even when awaitTermination is interrupted, so worker threads are not left behind.
          executorService.shutdownNow();
      }
      
      // A task failure is logged against the target in exceptionInfo, written to the job log, and
      // rethrown from the calling thread, since exceptions inside the tasks never reach it.
      if( hasExceptionOccured.get() )
      {
        // Include Targetname as parameters
        m_logger.error("An error occured while performing remote operations for the database: " + exceptionInfo[1] + ":" + exceptionInfo[2], stackTrace.get());
        writer.writeErrMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PREPARE_WALLET_PROPS_ERR"), new String[]{ exceptionInfo[1], exceptionInfo[2]}));
        writer.writeToErrLogAndThrowException(exceptionInfo[0]);
      }
  }
    
}
