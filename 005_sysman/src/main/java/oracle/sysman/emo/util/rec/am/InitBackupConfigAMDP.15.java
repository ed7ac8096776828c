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
import java.util.concurrent.TimeUnit;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class InitBackupConfigAMDP extends BrBaseDP implements Function
{
  private static EMLogger m_logger = new EMLogger(
      "InitBackupConfigAMDP.class");

  //Job writer for writing messages to the job log
  JobOutputWriter writer;

  //Holds the targets which are already configured
  List<String[]> dbsAlreadyConfigured = new ArrayList<String[]>();

  //Host credential references, keyed by "targetName:targetType"
  private Map<String, EMCredentialReference> hostCredRefMap = new HashMap<>();

  //Database credential references, keyed by "targetName:targetType"
  private Map<String, EMCredentialReference> dbCredRefMap = new HashMap<>();

  //Database targets of each group, keyed by group name
  private Map<String, List<String[]>> dbTargetsInGroup = new HashMap<>();

  private List<HaDBTargetItem> haDBTargetItems;

  String setupConfig;

  //Handles the groups targets configuration
  //Parameters below
  //repConn - Repository connection
  //List<HaDBTargetItem> haDBTargetItems - User specified list of targets
  private void handleGroupTargets(ExecutionData ed, Connection repConn,
      List<HaDBTargetItem> haDBTargetItems)
    throws SQLException, Exception
  {

    // Each flag is parsed with Boolean.valueOf, so any value other than a case-insensitive "true"
    // (including null) counts as false.
    boolean skipConfiguredDbs = Boolean.valueOf(((ScalarValue) ed
        .getVariable("SKIP_CONFIGURED_DBS").getValue()).getActualValue());

    boolean forceConfigureDGDbs = Boolean.valueOf(((ScalarValue) ed
        .getVariable("FORCE_CONFIGURE_DATAGUARD_DBS").getValue())
        .getActualValue());

    boolean skipNonDG = Boolean.valueOf(((ScalarValue) ed
        .getVariable("SKIP_NONDG").getValue()).getActualValue());
    // skipDG is always the inverse of skipNonDG, so a standalone database is kept in exactly one
    // of the two modes and dropped in the other.
    boolean skipDG = !skipNonDG;
    // ALL_DG mode keeps only primaries; its skips are logged but not recorded through
    // addSkippedTarget.
    boolean skipNonPrimaries = "ALL_DG".equalsIgnoreCase(setupConfig);

    Set<String> skippedTargets = new HashSet<>();

    List<String[]> targetWithMMVConfigured = new ArrayList<String[]>();
    List<String> dbTargetNamesInGroups = new ArrayList<String>(); //used only if skipConfiguredDbs = true;
    List<HaDBTargetItem> nHaDBTargetItems = new ArrayList<HaDBTargetItem>();
    String targetName, targetType;
    long startTime;
    if (skipConfiguredDbs)
    {

      //Both arraylist sorted on index 0/1
      //Creates the db targets in groups.
      //Also contains the targets that has already mmv configured
      RecUtils.sortListOfArraysOnColumn(dbsAlreadyConfigured, 0, 1);
      // Pre-scan used only to find group members that may already be configured; plain database
      // entries are handled in the main loop.
      for (int i = 0; i < haDBTargetItems.size(); ++i)
      {
        targetName = haDBTargetItems.get(i).getTargetName();
        targetType = haDBTargetItems.get(i).getTargetType();

        if ("composite".equalsIgnoreCase(targetType))
        {
          List<String[]> dbTargets = RecUtils.getDbsFromGroup(
              (EMConnection) repConn, targetName, targetType);
          dbTargetsInGroup.put(targetName, dbTargets);
          for (String[] target : dbTargets)
          {
            dbTargetNamesInGroups.add(target[0]);
          }
        }//don't consider database targets here
      }
      targetWithMMVConfigured = RecUtils.getMMVConfiguredTargets(
          (EMConnection) repConn, dbTargetNamesInGroups);
      RecUtils.sortListOfArraysOnColumn(targetWithMMVConfigured, 0, 1);
    }

    startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLogWithStartTime(
        MessageFormat.format(
            m_resourceBundle.getString("DB_ROLES_FETCH_START"), new String[0]),
        startTime);
    // Loads the roles of all listed targets in one batch before the main loop; the database branch
    // below reads them through getDbRoleFromRepo.
    RecUtils.getDatabaseRolesInBatch(repConn, haDBTargetItems);
    writer.writeDebugMsgToJobLogWithElapsedTime(
        MessageFormat.format(
            m_resourceBundle.getString("DB_ROLES_FETCH_SUCC"), new String[0]),
        startTime);

    for (int i = 0; i < haDBTargetItems.size(); ++i)
    {
      targetName = haDBTargetItems.get(i).getTargetName();
      targetType = haDBTargetItems.get(i).getTargetType();

      if ("composite".equalsIgnoreCase(targetType))
      {
        writer.writeDebugMsgToJobLog("\nPROCESSING GROUP: " + targetName + ":"
            + targetType);
        startTime = System.currentTimeMillis();
        writer.writeDebugMsgToJobLog("Start Time: "
            + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                .format(new Date(startTime)) + "\n");

        // Groups are rejected outright in GOLD and GOLD_WITH_REP modes;
        // writeToErrLogAndThrowException ends the job here.
        if (setupConfig.equalsIgnoreCase("GOLD_WITH_REP")
            || setupConfig.equalsIgnoreCase("GOLD"))
          writer
              .writeToErrLogAndThrowException(
                  "INIT_DG_MULTI_RA_NOT_SUPPORTED", null);

        // Reuses the member list cached in the pre-scan when SKIP_CONFIGURED_DBS is set; otherwise
        // the group is queried from the repository here.
        List<String[]> dbTargets = (dbTargetsInGroup.containsKey(targetName)) ? dbTargetsInGroup
            .get(targetName) : RecUtils.getDbsFromGroup(
            (EMConnection) repConn, targetName, targetType);
        // Sorts members on name then type so the early-exit search over the sorted
        // already-configured list can break once it passes this name.
        RecUtils.sortListOfArraysOnColumn(dbTargets, 0, 1);
        for (int j = 0; j < dbTargets.size(); j++)
        {
          //Unless forced, skip group members that are in a primary/standby role.
          if (forceConfigureDGDbs == false)
          {
            // Index 3 of a member row holds its role; a role containing "standby" or "primary"
            // marks a Data Guard member.
            String role = dbTargets.get(j)[3].trim();
            if (role.toLowerCase().contains("standby")
                || role.toLowerCase().contains("primary"))
            {
              writer.writeDebugMsgToJobLog(MessageFormat.format(
                  m_resourceBundle.getString("SKIP_DG_DB"), new String[]
                  { dbTargets.get(j)[0].trim(), dbTargets.get(j)[1].trim() }));

              addSkippedTarget(ed, dbTargets.get(j)[0].trim(),
                  dbTargets.get(j)[1].trim(),
                  addSkipMessage(HaDBTargetItem.SKIP_REASON.USE_DG_CONFIG));
              continue;
            }
          }

          if (skipNonDG == true)
          {
            String role = dbTargets.get(j)[3].trim();
            if (!(role.toLowerCase().contains("standby")
                || role.toLowerCase().contains("primary")))
            {
              writer.writeDebugMsgToJobLog(MessageFormat.format(
                  m_resourceBundle.getString("SKIP_NODG_DB"), new String[]
                  { dbTargets.get(j)[0].trim(), dbTargets.get(j)[1].trim(),
                      setupConfig }));

              addSkippedTarget(ed, dbTargets.get(j)[0].trim(),
                  dbTargets.get(j)[1].trim(),
                  addSkipMessage(HaDBTargetItem.SKIP_REASON.USE_NODG_CONFIG));
              continue;
            }
          }

          //In ALL_DG mode only primaries are configured
          if (skipNonPrimaries == true)
          {
            String role = dbTargets.get(j)[3].trim();
            if (!(role.toLowerCase().contains("primary")))
            {
              writer.writeDebugMsgToJobLog(MessageFormat.format(
                  m_resourceBundle.getString("ALL_DG_SKIP_NON_PRIM"),
                  new String[]
                  { dbTargets.get(j)[0].trim(), dbTargets.get(j)[1].trim(),
                      role }));
              continue;
            }
          }
          boolean isAlreadyConfigured = false;
          // A member counts as already configured only if it is in both dbsAlreadyConfigured and
          // targetWithMMVConfigured. When SKIP_CONFIGURED_DBS is false, targetWithMMVConfigured
          // stays empty and nothing is skipped here.
          for (int k = 0; k < dbsAlreadyConfigured.size(); k++)
          {
            if (dbTargets.get(j)[0].equals(dbsAlreadyConfigured.get(k)[0])
                && dbTargets.get(j)[1].equals(dbsAlreadyConfigured.get(k)[1]))
            {
              for (int l = 0; l < targetWithMMVConfigured.size(); l++)
              {
                if (dbTargets.get(j)[0].equals(targetWithMMVConfigured.get(l)[0])
                    && dbTargets.get(j)[1]
                        .equals(targetWithMMVConfigured.get(l)[1]))
                {
                  // Recorded as "name:type" in a set, so a database reached through several groups
                  // is listed once in the skipped summary.
                  skippedTargets.add(dbTargets.get(j)[0] + ":"
                      + dbTargets.get(j)[1]);
                  isAlreadyConfigured = true;
                  break;
                }
                if (targetWithMMVConfigured.get(l)[0]
                    .compareTo(dbTargets.get(j)[0]) > 0)
                {
                  break;
                }
              }
              // A name and type match was found in dbsAlreadyConfigured, so the outer search ends
              // whether or not the inner list also matched.
              break;
            }
            // Early exit relies on the name-sorted order: once the sorted entry's name is past
            // this member's name, no later entry can match.
            if (dbsAlreadyConfigured.get(k)[0]
                .compareTo(dbTargets.get(j)[0]) > 0)
            {
              break;
            }
          }
          if (isAlreadyConfigured == true)
          {
            continue;
          }

          //A target that is listed more than once is an error
          for (int ei = 0; ei < nHaDBTargetItems.size(); ++ei)
          {
            if (nHaDBTargetItems.get(ei).getTargetName()
                .equals(dbTargets.get(j)[0])
                && nHaDBTargetItems.get(ei).getTargetType()
                    .equals(dbTargets.get(j)[1]))
            {
              throw new ProcedureException(
                  MessageFormat.format(
                      m_resourceBundle.getString("MULTI_TARGET_ENTRY"),
                      new String[]
                      { dbTargets.get(j)[0], dbTargets.get(j)[1] }));
            }
          }
          // Credentials given on the group entry apply to every member; empty ones fall back to
          // each member's preferred credentials.
          String hostCredGuid = haDBTargetItems.get(i).getHostCredGUID(), dbCredGuid = haDBTargetItems
              .get(i).getDbCredGUID();
          if (checkEmpty(hostCredGuid))
          {
            try
            {
              EMCredentialReference credRef;
              // Preferred credentials are cached per "name:type" key, so a database seen again
              // reuses the earlier reference instead of fetching it again.
              synchronized (hostCredRefMap)
              {
                credRef = hostCredRefMap
                    .containsKey(dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1]) ? hostCredRefMap
                    .get(dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1])
                    : RecUtils.getPreferredCredential(dbTargets.get(j)[0],
                        dbTargets.get(j)[1], "host", "DBHostCreds");
                // This dereference runs before the null check below, so a null reference raises an
                // exception here, which the catch turns into HOST_CREDS_NULL_ERROR.
                hostCredGuid = credRef.getReferenceGuid();
                if (credRef != null)
                {
                  hostCredRefMap.put(dbTargets.get(j)[0] + ":"
                      + dbTargets.get(j)[1], credRef);
                }
              }
            }
            catch (Exception e)
            {
              m_logger.error(
                  "Unable to fetch host credentials for the target "
                      + dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1], e);
              throw new ProcedureException(
                  MessageFormat.format(
                      m_resourceBundle.getString("HOST_CREDS_NULL_ERROR"),
                      new String[]
                      { dbTargets.get(j)[0], dbTargets.get(j)[1] }));
            }
          }

          // Still empty after the lookup means no usable host credential, and the job stops for
          // this member.
          if (checkEmpty(hostCredGuid))
          {
            throw new ProcedureException(
                MessageFormat.format(
                    m_resourceBundle.getString("HOST_CREDS_NULL_ERROR"),
                    new String[]
                    { dbTargets.get(j)[0], dbTargets.get(j)[1] }));
          }
          // Database credentials are resolved the same way as host credentials, using the
          // DBCredsSYSDBA credential set.
          if (checkEmpty(dbCredGuid))
          {
            try
            {
              EMCredentialReference credRef;
              synchronized (dbCredRefMap)
              {
                credRef = dbCredRefMap
                    .containsKey(dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1]) ? dbCredRefMap
                    .get(dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1])
                    : RecUtils.getPreferredCredential(dbTargets.get(j)[0],
                        dbTargets.get(j)[1], dbTargets.get(j)[1], "DBCredsSYSDBA");
                if (credRef != null)
                {
                  dbCredRefMap.put(dbTargets.get(j)[0] + ":"
                      + dbTargets.get(j)[1], credRef);
                }
              }
              dbCredGuid = credRef.getReferenceGuid();
            }
            catch (Exception e)
            {
              m_logger.error("Unable to find database credentials for the target "
                  + dbTargets.get(j)[0] + ":"
                  + dbTargets.get(j)[1], e);
              throw new ProcedureException(
                  MessageFormat.format(
                      m_resourceBundle.getString("DB_CREDS_NULL_ERROR"),
                      new String[]
                      { dbTargets.get(j)[0], dbTargets.get(j)[1] }));
            }
          }

          if (checkEmpty(dbCredGuid))
          {
            throw new ProcedureException(
                MessageFormat.format(
                    m_resourceBundle.getString("DB_CREDS_NULL_ERROR"),
                    new String[]
                    { dbTargets.get(j)[0], dbTargets.get(j)[1] }));
          }

          // Each accepted member takes all settings except name, type and credentials from its
          // group entry.
          HaDBTargetItem nHaDBTargetItem = new HaDBTargetItem(
              dbTargets.get(j)[0], dbTargets.get(j)[1],
              haDBTargetItems.get(i).getDbHostCredName(), hostCredGuid,
              dbCredGuid, haDBTargetItems.get(i).getRcVpcUser(), haDBTargetItems
                  .get(i).getRcLocalVpcUser(), haDBTargetItems.get(i)
                  .getWalletLocation(), haDBTargetItems.get(i).getDoSendRedo(),
              haDBTargetItems.get(i).getMkstorePwd(), haDBTargetItems.get(i)
                  .getRtuPwd(), haDBTargetItems.get(i).getTdeWalletPwd(),
              haDBTargetItems.get(i).getRaTargetName(), haDBTargetItems.get(i)
                  .getPreferredRAConnDesc(), haDBTargetItems.get(i)
                  .getAltRaOverallHA_PrefConnDesc(), haDBTargetItems.get(i)
                  .getUpdateSnapshotControlFile(), haDBTargetItems.get(i)
                  .getUseRecommendedWalletLocation(), haDBTargetItems.get(i)
                  .getUpdateSQLNETOra(), haDBTargetItems.get(i)
                  .getForceRestartDB(), haDBTargetItems.get(i)
                  .getDbBouncePermit(), haDBTargetItems.get(i).getRedoRoute(),
              haDBTargetItems.get(i).getRedoSourceTargetName(), haDBTargetItems
                  .get(i).getRedoSourceTargetType(), haDBTargetItems.get(i)
                  .getRedoSourceXptMode(),
              haDBTargetItems.get(i).getAlternateRA(),
              haDBTargetItems.get(i).getAlternateRAPrefConnDesc(),
              haDBTargetItems.get(i).getAlternateRAXptMode(), haDBTargetItems
                  .get(i).getAlternateRAPriority(),
              haDBTargetItems.get(i).getAlternateRAGroup(),
              haDBTargetItems.get(i).getAlternateRAProtocol(), haDBTargetItems
                  .get(i).getParallelism(), haDBTargetItems.get(i)
                  .getMaxFailure(), haDBTargetItems.get(i)
                  .getSkipControlFileAutobackup(), haDBTargetItems.get(i)
                  .getForceCrsSetEnv(), haDBTargetItems.get(i)
                  .getBackupModuleDir(), haDBTargetItems.get(i).getProtocol(),
              haDBTargetItems.get(i).getForceInstallBackupModule(),
              haDBTargetItems.get(i).getSetWalletRoot());

          nHaDBTargetItems.add(nHaDBTargetItem);

        }
        writer.writeDebugMsgToJobLog(MessageFormat.format(
            m_resourceBundle.getString("ELAPSED_TIME"), new String[]
            { String.valueOf(getElapsedTime(startTime)) })
            + "\n");
        writer.writeDebugMsgToJobLog("END PROCESSING GROUP: " + targetName
            + ":" + targetType + "\n");
      }
      else
      {

        targetName = haDBTargetItems.get(i).getTargetName();
        targetType = haDBTargetItems.get(i).getTargetType();

        //A target that is listed more than once is an error
        for (int ei = 0; ei < nHaDBTargetItems.size(); ++ei)
        {
          if (nHaDBTargetItems.get(ei).getTargetName().equals(targetName)
              && nHaDBTargetItems.get(ei).getTargetType().equals(targetType))
          {
            throw new ProcedureException(
                MessageFormat.format(
                    m_resourceBundle.getString("MULTI_TARGET_ENTRY"),
                    new String[]
                    { targetName, targetType }));
          }
        }

        //Filter the database target by its current role before adding it to
        //the list of targets to configure
        String role = haDBTargetItems.get(i).getDbRoleFromRepo();
        writer.writeDebugMsgToJobLog("[INFO] Target Name: " + targetName);
        writer.writeDebugMsgToJobLog("[INFO] Target Type: " + targetType);
        // A role containing "evaluat" means the repository has not settled the role yet; the code
        // waits for it before filtering.
        if (role != null && role.toLowerCase().contains("evaluat"))
        {
          StandbyTargetService.updateDynamicProperties(
              (OracleConnection) repConn, targetName, targetType, true,
              ResourceBundle.getBundle(DGMsg.class.getName(),
                  NLSUtil.getClientLocale()), true);
          writer
              .writeDebugMsgToJobLog("Enterprise manager is still evaluating the dynamic properties related to the database. Wait...");
          // Polls up to 9 times at 10 seconds each, about 90 seconds in all, and stops as soon as
          // the role is null or no longer contains "evaluat".
          for (int loop = 0; loop < 9; ++loop)
          {
            try
            {
              TimeUnit.SECONDS.sleep(10L);
            }
            catch (Exception e)
            {
              m_logger.error("[isTargetAvailable] Exception while waiting ", e);
            }
            //Fetch the role again
            role = StandbyUtil.getDatabaseRole(repConn, targetName, targetType);
            if (role == null || !role.toLowerCase().contains("evaluat"))
            {
              break;
            }
          }
        }
        // A role that is still null or still being evaluated after the wait is skipped with
        // ISSUE_EVALUATE rather than guessed.
        if ((role == null) || role.toLowerCase().contains("evaluat"))
        {
          writer.writeDebugMsgToJobLog(MessageFormat.format(
              m_resourceBundle.getString("DB_ROLE_EVALUATE_SKIP"),
              new String[]
              { targetName, targetType }));
          addSkippedTarget(ed, targetName, targetType,
              addSkipMessage(HaDBTargetItem.SKIP_REASON.ISSUE_EVALUATE));
        }
        else
        {
          if (!role.equalsIgnoreCase("Unknown"))
            writer.writeDebugMsgToJobLog("[INFO] Database Role: " + role);
          // Filter order matters: the ALL_DG primary filter wins, then the Data Guard skip, then
          // the non-Data Guard skip.
          if (skipNonPrimaries == true && !(role.toLowerCase().contains("primary")))
          {
            writer.writeDebugMsgToJobLog(MessageFormat.format(
                m_resourceBundle.getString("ALL_DG_SKIP_NON_PRIM"),
                new String[]
                {
                    targetName, targetType, role }));
          }
          else if (skipDG == true
              && (role.toLowerCase().contains("primary")
              || role.toLowerCase().contains("standby")))
          {
            writer.writeDebugMsgToJobLog(MessageFormat.format(
                m_resourceBundle.getString("SKIP_DG_DB"), new String[]
                { targetName, targetType }));

            addSkippedTarget(ed, targetName, targetType,
                addSkipMessage(HaDBTargetItem.SKIP_REASON.USE_DG_CONFIG));
          }
          else if (skipNonDG == true
              && !(role.toLowerCase().contains("primary")
              || role.toLowerCase().contains("standby")))
          {
            writer.writeDebugMsgToJobLog(MessageFormat.format(
                m_resourceBundle.getString("SKIP_NODG_DB"), new String[]
                { targetName, targetType, setupConfig }));

            // Unlike the group path, this skip is recorded with the formatted SKIP_NODG_DB message
            // rather than a SKIP_REASON message.
            addSkippedTarget(ed, targetName, targetType,
                MessageFormat.format(m_resourceBundle.getString("SKIP_NODG_DB"),
                    new String[]
                    { targetName, targetType, setupConfig }));
          }
          else
          {
            HaDBTargetItem nHaDBTargetItem = new HaDBTargetItem(
                targetName, targetType,
                haDBTargetItems.get(i).getDbHostCredName(), haDBTargetItems
                    .get(i).getHostCredGUID(), haDBTargetItems.get(i)
                    .getDbCredGUID(), haDBTargetItems.get(i).getRcVpcUser(),
                haDBTargetItems.get(i).getRcLocalVpcUser(), haDBTargetItems
                    .get(i).getWalletLocation(), haDBTargetItems.get(i)
                    .getDoSendRedo(), haDBTargetItems.get(i).getMkstorePwd(),
                haDBTargetItems.get(i).getRtuPwd(), haDBTargetItems.get(i)
                    .getTdeWalletPwd(), haDBTargetItems.get(i).getRaTargetName(),
                haDBTargetItems.get(i).getPreferredRAConnDesc(), haDBTargetItems
                    .get(i).getAltRaOverallHA_PrefConnDesc(), haDBTargetItems
                    .get(i).getUpdateSnapshotControlFile(), haDBTargetItems
                    .get(i).getUseRecommendedWalletLocation(), haDBTargetItems
                    .get(i).getUpdateSQLNETOra(), haDBTargetItems.get(i)
                    .getForceRestartDB(), haDBTargetItems.get(i)
                    .getDbBouncePermit(), haDBTargetItems.get(i).getRedoRoute(),
                haDBTargetItems.get(i).getRedoSourceTargetName(), haDBTargetItems
                    .get(i).getRedoSourceTargetType(), haDBTargetItems.get(i)
                    .getRedoSourceXptMode(), haDBTargetItems.get(i)
                    .getAlternateRA(), haDBTargetItems.get(i)
                    .getAlternateRAPrefConnDesc(), haDBTargetItems.get(i)
                    .getAlternateRAXptMode(), haDBTargetItems.get(i)
                    .getAlternateRAPriority(), haDBTargetItems.get(i)
                    .getAlternateRAGroup(), haDBTargetItems.get(i)
                    .getAlternateRAProtocol(), haDBTargetItems.get(i)
                    .getParallelism(), haDBTargetItems.get(i).getMaxFailure(),
                haDBTargetItems.get(i).getSkipControlFileAutobackup(),
                haDBTargetItems.get(i).getForceCrsSetEnv(), haDBTargetItems
                    .get(i).getBackupModuleDir(), haDBTargetItems.get(i)
                    .getProtocol(), haDBTargetItems.get(i)
                    .getForceInstallBackupModule(), haDBTargetItems.get(i)
                    .getSetWalletRoot());

            nHaDBTargetItems.add(nHaDBTargetItem);
          }
        }
      }
    }

    //Set the new list
    haDBTargetItems.clear();
    for (HaDBTargetItem nhaDBTargetItem : nHaDBTargetItems)
    {
      haDBTargetItems.add(nhaDBTargetItem);
    }

    // SKIPPED_DB_COUNT is set only when something was skipped as already configured; otherwise the
    // variable keeps its earlier value.
    if (skippedTargets.size() > 0)
    {
      writer.writeDebugMsgToJobLog(RecUtils.getHeader("START - SKIPPED TARGETS"));
      writer.writeDebugMsgToJobLog(m_resourceBundle.getString("ALREADY_CONFIGURED_TGTS"));
      for (String s : skippedTargets)
      {
        writer.writeDebugMsgToJobLog("\t -" + s);
      }
      writer.writeDebugMsgToJobLog(RecUtils.getHeader("END - SKIPPED TARGETS")
          + "\n");
      ((ScalarValue) ed.getVariable("SKIPPED_DB_COUNT").getValue())
          .setActualValue("" + skippedTargets.size());
    }
  }
}
