package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Job function that prepares recovery appliance backup configuration for a set of database
 * targets.
 */
public class InitBackupConfigAMDP extends BrBaseDP implements Function
{
   JobOutputWriter writer;
   /**
    * Holds [name, ...] rows for databases already configured with an appliance; it starts empty
    * and is replaced when configuration begins.
    */
   List<String[]> dbsAlreadyConfigured = new ArrayList<String[]>();

   // list of targets need processing
   private List<HaDBTargetItem> haDBTargetItems;

   /**
    * Reads the per-target configuration lists from the job variables, builds one HaDBTargetItem
    * per target, logs a summary of the appliance assignments, and then creates and validates the
    * target list. Any missing variable, or a value that is not a ListValue, fails before any
    * target is processed.
    */
   private void initializeforConfigurationOnly(ExecutionData ed, Connection repConn, String owner) throws ProcedureException, SQLException,
            CredentialException, EMCredentialException, LockedVariableException, Exception
   {
      // Each variable below is cast to ListValue, so the job definition must declare it as a list
      // even when it holds a single target.
      ListValue dbtargetNamesLV = (ListValue)ed.getVariable("target_names").getValue(); // db target names
      ListValue dbtargetTypesLV = (ListValue)ed.getVariable("target_types").getValue(); // db target type
      ListValue dbHostCredsLV = (ListValue)ed.getVariable("host_credential_guids").getValue(); // host credential guids
      ListValue dbCredsLV = (ListValue)ed.getVariable("db_credential_guids").getValue(); // oracle db credential guids
      ListValue dbHostCredNamesLV = (ListValue)ed.getVariable("dbhost_cred_names").getValue(); // Host credential names
      ListValue dbCredNamesLV = (ListValue)ed.getVariable("db_cred_names").getValue(); // Named credential names for DB
      ListValue raTargetNamesLV = (ListValue)ed.getVariable("ra_target_names").getValue(); // Recovery appliance target name
      ListValue rcVpcUsersLV = (ListValue)ed.getVariable("common_vpc_user_names").getValue(); // RC VPC user name
      ListValue rcLocalVpcUsersLV = (ListValue)ed.getVariable("local_vpc_user_names").getValue(); // local RC VPC user name
      ListValue walletLocationsLV = (ListValue)ed.getVariable("wallet_locations").getValue(); // RC wallet location
      ListValue walletPwdsLV = (ListValue)ed.getVariable("wallet_passwords").getValue();
      ListValue rtuPwdsLV = (ListValue)ed.getVariable("rtu_passwords").getValue();
      ListValue tdeWalletPwdsLV = (ListValue)ed.getVariable("tde_wallet_passwords").getValue();
      ListValue doSendRedosLV = (ListValue)ed.getVariable("realtime_redos").getValue(); // Send Realtime redo Logs?
      ListValue updateSnapshotControlFilesLV = (ListValue)ed.getVariable("update_snap_ctlfiles").getValue(); // UPdate snapshot controlfiles
      ListValue preferredRAConnDescsLV = (ListValue)ed.getVariable("preferred_ra_conn_desc").getValue(); // Perferred connection DESC
      ListValue altRaOverallHA_PrefConnDescsLV = (ListValue)ed.getVariable("alt_ra_overall_ha_pref_conn_desc").getValue(); // Perferred connection DESC
      ListValue updateSQLNETOrasLV = (ListValue)ed.getVariable("update_sqlnetoras").getValue(); // sqlnet.ora
      ListValue useRecommendedWalletLocationLV = (ListValue)ed.getVariable("use_recommeneded_wallet_locations").getValue(); // Use
                                                                                                                            // recommeneded
                                                                                                                            // wallet
                                                                                                                            // location
      ListValue forceRestartDBsLV = (ListValue)ed.getVariable("force_restartdbs").getValue(); // Force instance restarts
      ListValue bouncePermissionsLV = (ListValue)ed.getVariable("bounce_permissions").getValue(); // Instance bounce permission
      ListValue parallelismLV = (ListValue)ed.getVariable("parallelisms").getValue(); // Parallelism
      ListValue maxFailuresLV = (ListValue)ed.getVariable("maxFailures").getValue(); // Max failures
      ListValue forceCrsSetenvLV = (ListValue)ed.getVariable("force_crs_setenvs").getValue(); // Force crs setenv
      ListValue backupModuleDirLV = (ListValue)ed.getVariable("backup_module_dirs").getValue(); // Backup module dir
      ListValue skipControlFileAutobackupLV = (ListValue)ed.getVariable("skip_controlfile_autobackups").getValue(); // Skip controlfile
                                                                                                                    // autobackup
                                                                                                                    // option

      ListValue redoSourceTargetNameLV = (ListValue)ed.getVariable("REDO_SOURCE_TARGET_NAMES").getValue(); // Redo source target names
      ListValue redoSourceTargetTypeLV = (ListValue)ed.getVariable("REDO_SOURCE_TARGET_TYPES").getValue(); // Redo source target types
      ListValue redoSourceXptModeLV = (ListValue)ed.getVariable("REDO_SOURCE_XPTMODES").getValue(); // Redo source Xpt Modes
      ListValue redoRoutesLV = (ListValue)ed.getVariable("REDO_ROUTES").getValue(); // Redo Routes

      ListValue alternateRALV = (ListValue)ed.getVariable("ALTERNATE_RAS").getValue();
      ListValue alternateRAPrefConnDescLV = (ListValue)ed.getVariable("ALTERNATE_RA_PREFERRED_CONN_DESCS").getValue();
      ListValue alternateRAXptModeLV = (ListValue)ed.getVariable("ALTERNATE_XPTMODES").getValue();
      ListValue alternateRAGroupLV = (ListValue)ed.getVariable("ALTERNATE_RA_GROUPS").getValue();
      ListValue alternateRAPriorityLV = (ListValue)ed.getVariable("ALTERNATE_RA_PRIORITIES").getValue();
      ListValue alternateRAProtocolLV = (ListValue)ed.getVariable("ALTERNATE_RA_PROTOCOLS").getValue();
      ListValue protocolsLV = (ListValue)ed.getVariable("protocol").getValue();
      ListValue forceInstallBackupModulesLV = (ListValue)ed.getVariable("FORCE_COPY").getValue();
      ListValue setWalletRootsLV = (ListValue)ed.getVariable("set_wallet_roots").getValue();

      List<ScalarValue> targetNamesSV = dbtargetNamesLV.getValues();
      List<ScalarValue> targetTypesSV = dbtargetTypesLV.getValues();
      List<ScalarValue> hostCredGuidsSV = dbHostCredsLV.getValues();
      List<ScalarValue> dbCredGuidsSV = dbCredsLV.getValues();
      List<ScalarValue> updateSnapshotControlFilesSV = updateSnapshotControlFilesLV.getValues();
      List<ScalarValue> useRecommendedWalletLocationSV = useRecommendedWalletLocationLV.getValues();
      List<ScalarValue> updateSQLNETOrasSV = updateSQLNETOrasLV.getValues();
      List<ScalarValue> doSendRedosSV = doSendRedosLV.getValues();
      List<ScalarValue> rcVpcUsersSV = rcVpcUsersLV.getValues();
      List<ScalarValue> rcLocalVpcUsersSV = rcLocalVpcUsersLV.getValues();
      List<ScalarValue> walletLocationsSV = walletLocationsLV.getValues();
      List<ScalarValue> mkstorePasswdsSV = walletPwdsLV.getValues();
      List<ScalarValue> rtuPasswdsSV = rtuPwdsLV.getValues();
      List<ScalarValue> tdeWalletPasswdsSV = tdeWalletPwdsLV.getValues();
      List<ScalarValue> dbHostCredNamesSV = dbHostCredNamesLV.getValues();
      List<ScalarValue> dbCredNamesSV = dbCredNamesLV.getValues();
      List<ScalarValue> raTargetNamesSV = raTargetNamesLV.getValues();
      List<ScalarValue> preferredRAConnDescSV = preferredRAConnDescsLV.getValues();
      List<ScalarValue> altRaOverallHA_PrefConnDescsSV = altRaOverallHA_PrefConnDescsLV.getValues();
      List<ScalarValue> setWalletRootsSV = setWalletRootsLV.getValues();
      List<ScalarValue> forceRestartDBsSV = forceRestartDBsLV.getValues();
      List<ScalarValue> bouncePermissionsSV = bouncePermissionsLV.getValues();

      List<ScalarValue> alternateRASV = alternateRALV.getValues();
      List<ScalarValue> alternateRAPrefConnDescSV = alternateRAPrefConnDescLV.getValues();
      List<ScalarValue> alternateRAXptModeSV = alternateRAXptModeLV.getValues();
      List<ScalarValue> alternateRAPrioritySV = alternateRAPriorityLV.getValues();
      List<ScalarValue> alternateRAGroupSV = alternateRAGroupLV.getValues();
      List<ScalarValue> alternateRAProtocolSV = alternateRAProtocolLV.getValues();

      List<ScalarValue> redoSourceTargetNameSV = redoSourceTargetNameLV.getValues();
      List<ScalarValue> redoSourceTargetTypeSV = redoSourceTargetTypeLV.getValues();
      List<ScalarValue> redoSourceXptModeSV = redoSourceXptModeLV.getValues();
      List<ScalarValue> redoRoutesSV = redoRoutesLV.getValues();
      List<ScalarValue> parallelismSV = parallelismLV.getValues();
      List<ScalarValue> maxFailuresSV = maxFailuresLV.getValues();
      List<ScalarValue> skipControlFileAutobackupSV = skipControlFileAutobackupLV.getValues();
      List<ScalarValue> forceCrsSetenvSV = forceCrsSetenvLV.getValues();
      List<ScalarValue> backupModuleDirSV = backupModuleDirLV.getValues();
      List<ScalarValue> protocolsV = protocolsLV.getValues();
      List<ScalarValue> forceInstallBackupModulesV = forceInstallBackupModulesLV.getValues();

      List<String> targetNames = RecUtils.convertListSVAToListString(targetNamesSV);
      List<String> targetTypes = RecUtils.convertListSVAToListString(targetTypesSV);
      List<String> hostCredGuids = RecUtils.convertListSVAToListString(hostCredGuidsSV);
      List<String> dbCredGuids = RecUtils.convertListSVAToListString(dbCredGuidsSV);
      List<String> doSendRedos = RecUtils.convertListSVAToListString(doSendRedosSV);
      List<String> updateSnapshotControlFiles = RecUtils.convertListSVAToListString(updateSnapshotControlFilesSV);
      List<String> useRecommendedWalletLocations = RecUtils.convertListSVAToListString(useRecommendedWalletLocationSV);
      List<String> updateSQLNETOras = RecUtils.convertListSVAToListString(updateSQLNETOrasSV);
      List<String> rcVpcUsers = RecUtils.convertListSVAToListString(rcVpcUsersSV);
      List<String> rcLocalVpcUsers = RecUtils.convertListSVAToListString(rcLocalVpcUsersSV);
      List<String> walletLocations = RecUtils.convertListSVAToListString(walletLocationsSV);
      List<String> mkstorePwds = RecUtils.convertListSVAToListString(mkstorePasswdsSV);
      List<String> rtuPwds = RecUtils.convertListSVAToListString(rtuPasswdsSV);
      List<String> tdeWalletPwds = RecUtils.convertListSVAToListString(tdeWalletPasswdsSV);
      List<String> dbHostCredNames = RecUtils.convertListSVAToListString(dbHostCredNamesSV);
      // The result is discarded, so the named DB credentials are converted but never handed to
      // prepareHaDBTargetItemList; only the DB credential GUIDs are passed on.
      RecUtils.convertListSVAToListString(dbCredNamesSV);
      List<String> raTargetNames = RecUtils.convertListSVAToListString(raTargetNamesSV);
      List<String> preferredRAConnDescs = RecUtils.convertListSVAToListString(preferredRAConnDescSV);
      List<String> altRaOverallHA_PrefConnDescs = RecUtils.convertListSVAToListString(altRaOverallHA_PrefConnDescsSV);
      List<String> forceRestartDBs = RecUtils.convertListSVAToListString(forceRestartDBsSV);
      List<String> bouncePermissions = RecUtils.convertListSVAToListString(bouncePermissionsSV);
      List<String> redoRoutes = RecUtils.convertListSVAToListString(redoRoutesSV);
      List<String> redoSourceTargetNames = RecUtils.convertListSVAToListString(redoSourceTargetNameSV);
      List<String> redoSourceTargetTypes = RecUtils.convertListSVAToListString(redoSourceTargetTypeSV);
      List<String> redoSourceXptModes = RecUtils.convertListSVAToListString(redoSourceXptModeSV);
      List<String> setWalletRoots = RecUtils.convertListSVAToListString(setWalletRootsSV);
      List<String> alternateRAs = RecUtils.convertListSVAToListString(alternateRASV);
      List<String> alternateRAPrefConnDescs = RecUtils.convertListSVAToListString(alternateRAPrefConnDescSV);
      List<String> alternateRAXptModes = RecUtils.convertListSVAToListString(alternateRAXptModeSV);
      List<String> alternateRAPriorities = RecUtils.convertListSVAToListString(alternateRAPrioritySV);
      List<String> alternateRAGroups = RecUtils.convertListSVAToListString(alternateRAGroupSV);
      List<String> alternateRAProtocols = RecUtils.convertListSVAToListString(alternateRAProtocolSV);
      List<String> parallelisms = RecUtils.convertListSVAToListString(parallelismSV);
      List<String> maxFailures = RecUtils.convertListSVAToListString(maxFailuresSV);
      List<String> skipControlFileAutobackups = RecUtils.convertListSVAToListString(skipControlFileAutobackupSV);
      List<String> forceCrsSetEnvs = RecUtils.convertListSVAToListString(forceCrsSetenvSV);
      List<String> backupModuleDirs = RecUtils.convertListSVAToListString(backupModuleDirSV);
      List<String> protocols = RecUtils.convertListSVAToListString(protocolsV);
      List<String> forceInstallBackupModules = RecUtils.convertListSVAToListString(forceInstallBackupModulesV);

      // The trusted certificate is a single scalar shared by all targets, unlike the per-target
      // lists above.
      ScalarValue tmoSv = (ScalarValue)ed.getVariable("trusted_cert").getValue();
      String trustedCert = tmoSv.getActualValue();

      // Replaces the field's initial empty list with the databases the repository already reports
      // as configured with a recovery appliance; it must be loaded before the target list is
      // created and validated below.
      dbsAlreadyConfigured = RecUtils.getAlreadyConfiguredDbsWithRA((EMConnection)repConn);

      // Every list passed here comes from a separate job variable and is read position by
      // position, so entry i of each list is expected to describe the same database target; the
      // argument order must match the parameter order of prepareHaDBTargetItemList exactly.
      haDBTargetItems = prepareHaDBTargetItemList(targetNames, targetTypes, dbHostCredNames, hostCredGuids, dbCredGuids, rcVpcUsers,
               rcLocalVpcUsers, walletLocations, doSendRedos, mkstorePwds, rtuPwds, tdeWalletPwds, raTargetNames, preferredRAConnDescs,
               altRaOverallHA_PrefConnDescs, updateSnapshotControlFiles, useRecommendedWalletLocations, updateSQLNETOras, forceRestartDBs,
               bouncePermissions, redoRoutes, redoSourceTargetNames, redoSourceTargetTypes, redoSourceXptModes, alternateRAs,
               alternateRAPrefConnDescs, alternateRAXptModes, alternateRAPriorities, alternateRAGroups, alternateRAProtocols,
               parallelisms, maxFailures, skipControlFileAutobackups, forceCrsSetEnvs, backupModuleDirs, protocols,
               forceInstallBackupModules, setWalletRoots);

      // Runs after the item list is built and before the size check, so whatever this call does to
      // haDBTargetItems decides whether the job proceeds and what gets logged and configured.
      handleGroupTargets(ed, repConn, haDBTargetItems);

      // An empty list after group handling aborts the job with NO_TARGET_TO_PROCESS instead of
      // running the configuration steps on nothing; this check must stay after handleGroupTargets
      // because that call can change the list.
      if (haDBTargetItems.size() > 0)
      {
         // Start following common steps
         writer.writeDebugMsgToJobLog("\n" + RecUtils.getHeader(m_resourceBundle.getString("START_TO_PROCESS")));
         writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CONFIGURE_DB_LIST"));

         for (int i = 0; i < haDBTargetItems.size(); i++)
         {
            HaDBTargetItem haDBTargetItem = haDBTargetItems.get(i);
            String alternateRA = haDBTargetItem.getAlternateRA();
            String targetName = haDBTargetItem.getTargetName();
            String targetType = haDBTargetItem.getTargetType();
            String rcVpcUser = haDBTargetItem.getRcVpcUser();
            String raTargetName = haDBTargetItem.getRaTargetName();
            // With no alternate appliance, only the primary appliance and its VPC user are logged.
            if (checkEmpty(alternateRA))
            {
               // The array order (target name, type, appliance, VPC user) must match the
               // placeholder numbering in the PRINT_RA_INFO resource string.
               writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PRINT_RA_INFO"), new String[] { targetName,
                        targetType, raTargetName, rcVpcUser }));
            }
            else
            {
               // When the common and local VPC users match, a single user is printed; otherwise
               // the local VPC user is printed as a sixth argument, which the
               // PRINT_ALTERNATE_RA_INFO_LOCAL_VPC message is expected to accept.
               if (rcVpcUser.equals(haDBTargetItem.getRcLocalVpcUser()))
               {
                  writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PRINT_ALTERNATE_RA_INFO"), new String[] {
                           targetName, targetType, raTargetName, alternateRA, rcVpcUser }));
               }
               else
               {
                  writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PRINT_ALTERNATE_RA_INFO_LOCAL_VPC"),
                           new String[] { targetName, targetType, raTargetName, alternateRA, rcVpcUser,
                                    haDBTargetItem.getRcLocalVpcUser() }));
               }
            }
         }
         // The trailing newline separates the summary from the output of the steps that follow.
         writer.writeDebugMsgToJobLog(RecUtils.getHeader(m_resourceBundle.getString("END_TO_PROCESS")) + "\n");
         // End of following common steps

         // create list of targets needing processing
         createTargetList(haDBTargetItems, owner, trustedCert, ed, repConn);
         // validate the target list
         validateTargetList(ed, repConn);
      }
      else
      {
         // The message comes from the CommonMsg bundle in the client locale, not from
         // m_resourceBundle, so the key must exist in CommonMsg.
         ResourceBundle configBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), NLSUtil.getClientLocale());
         throw new ProcedureException(configBundle.getString("NO_TARGET_TO_PROCESS"));
      }
   }
}
