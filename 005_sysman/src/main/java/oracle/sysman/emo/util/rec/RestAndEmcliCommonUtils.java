package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.LangUtil;

import org.apache.log4j.Category;

/**
 * These are static helpers shared by the REST and EMCLI paths. Each one fills a caller-supplied
 * ProcedureConfiguration, submits it, and returns the first execution of that submission. The
 * configuration is modified in place, so reusing it adds values on top of the ones already
 * present.
 */
public class RestAndEmcliCommonUtils
{
  /**
   * One logger is shared by all the static submit helpers in this class.
   */
  private static final Category m_logger = Category.getInstance("em.util.rec");


  /**
   * This method submits a procedure with properties set to configure OCI Cloud Backup on the passed targets.
   * @param procConfiguration ProcedureConfiguration object
   * @param displayName Display Name of the procedure
   * @param procedureName Unique name of the procedure
   * @param dbtargetNames OCI Cloud Backup module to be installed and configured on these targets
   * @param dbTargetTypes OCI Cloud Backup module to be installed and configured on these targets
   * @param dbHostCreds Database Host Credentials as name
   * @param dbCreds Database Credentials as name
   * @param dbHostCredGUIDs Database Host Credentials as GUID
   * @param dbCredGUIDs Database Credentials as GUID
   * @param ociCredGuids list of OCI Cloud Backup Credential sets as GUID
   * @param ociCredNames list of OCI Cloud Backup Credential sets as name
   * @param ociEndpoints list of OCI Endpoint
   * @param ociCompartmentOCIDs list of OCI Compartment OCIDs
   * @param ociBuckets list of OCI Buckets
   * @param tempOciBuckets list of OCI Temporary Metadata Buckets
   * @param proxyHosts list of Proxy Hosts
   * @param proxyPorts list of Proxy Ports
   * @param enableArchivings list of Enable Archiving settings
   * @param archiveAfterBackups list of Archive After Backup settings
   * @param retainAfterRestores list of Retain After Restore settings
   * @param walletLocs list of Cloud Backup Wallet Locations
   * @param forceUseWalletLocs list of Force Use Wallet Location Settings
   * @param forceCrsSetenvs list of Force Set CRS Envs Settings
   * @param backupModuleDirs list of Backup Module Directories
   * @param forceBackupModuleInstalls list of Force Backup Module Installation Settings
   * @param parallelism list of parallelism settings
   * @param installerArgs installer arguments
   * @param forceSerial force all databases to be backed up serially
   * @param numParallelDbsOnSingleHost no. of databases to be configured/backed up in parallel on a single host
   * @param skipConfiguredDBs skip already configured databases
   * @param rmanEncryptionKey rman encryption key
   * @param m_forceBackupModuleInstall force copy of backup module
   * @return ProcedureExecutionInfo object which contains information about the procedure submission
   * @throws Exception
   */
  public static ProcedureExecutionInfo submitProcedureForOCIConfiguration(ProcedureConfiguration procConfiguration,
                                                                          String displayName, String procedureName,
                                                                          List<String> dbtargetNames,
                                                                          List<String> dbTargetTypes,
                                                                          List<String> dbHostCreds,
                                                                          List<String> dbCreds,
                                                                          List<String> dbHostCredGUIDs,
                                                                          List<String> dbCredGUIDs,
                                                                          List<String> ociCredGuids,
                                                                          List<String> ociCredNames,
                                                                          List<String> ociEndpoints,
                                                                          List<String> ociCompartmentOCIDs,
                                                                          List<String> ociBuckets,
                                                                          List<String> tempOciBuckets,
                                                                          List<String> isImmutableBuckets,
                                                                          List<String> proxyHosts,
                                                                          List<String> proxyPorts,
                                                                          List<String> enableArchivings,
                                                                          List<String> archiveAfterBackups,
                                                                          List<String> retainAfterRestores,
                                                                          List<String> walletLocs,
                                                                          List<String> forceUseWalletLocs,
                                                                          List<String> forceCrsSetenvs,
                                                                          List<String> backupModuleDirs,
                                                                          List<String> forceBackupModuleInstalls,
                                                                          List<String> parallelism,
                                                                          String installerArgs,
                                                                          boolean forceSerial,
                                                                          String numParallelDbsOnSingleHost,
                                                                          boolean skipConfiguredDBs,
                                                                          String rmanEncryptionKey,
                                                                          boolean m_forceBackupModuleInstall,
                                                                          Schedule schedule,
                                                                          ProcedureManagerFactory factory) throws Exception
  {
    try
    {
      // The named variables must already exist in the procedure configuration. A missing name
      // makes getVar return null and fails here with a NullPointerException before anything is
      // submitted.
      ConfigData ed = procConfiguration.getConfigData();
      /** Map: Input parameter to list value mapping */
      ListValue dbtargetNamesLV = (ListValue) ed.getVar("target_names").getValue();
      ListValue dbtargetTypesLV = (ListValue) ed.getVar("target_types").getValue();
      ListValue dbHostCredsLV = (ListValue) ed.getVar("host_credential_guids").getValue();
      ListValue dbCredsLV = (ListValue) ed.getVar("db_credential_guids").getValue();
      ListValue dbHostCredNamesLV = (ListValue) ed.getVar("dbhost_cred_names").getValue();
      ListValue dbCredNamesLV = (ListValue) ed.getVar("db_cred_names").getValue();
      ListValue ociCredsLV = (ListValue) ed.getVar("oci_cred_guids").getValue();
      ListValue ociCredNamesLV = (ListValue) ed.getVar("oci_cred_names").getValue();
      ListValue ociEndpointsLV = (ListValue) ed.getVar("oci_endpoints").getValue();
      ListValue ociCompartmentOCIDsLV = (ListValue) ed.getVar("oci_cOCIDs").getValue();
      ListValue ociBucketsLV = (ListValue) ed.getVar("oci_buckets").getValue();
      ListValue tempOciBucketsLV = (ListValue) ed.getVar("oci_temporary_metadata_buckets").getValue();
      ListValue isImmutableBucketsLV = (ListValue) ed.getVar("are_immutable_buckets").getValue();
      ListValue proxyHostsLV = (ListValue) ed.getVar("proxy_hosts").getValue();
      ListValue proxyPortsLV = (ListValue) ed.getVar("proxy_ports").getValue();
      ListValue enableArchivingsLV = (ListValue) ed.getVar("enableArchiving").getValue();
      ListValue archiveAfterBackupsLV = (ListValue) ed.getVar("archiveAfterBackup").getValue();
      ListValue retainAfterRestoresLV = (ListValue) ed.getVar("retainAfterRestore").getValue();
      ListValue walletLocsLV = (ListValue) ed.getVar("wallet_locations").getValue();
      ListValue forceUseWalletLocsLV = (ListValue) ed.getVar("force_use_wallet_locs").getValue();
      ListValue parallelismLV = (ListValue) ed.getVar("parallelisms").getValue();
      ListValue backupModuleDirLV = (ListValue) ed.getVar("backup_module_dirs").getValue();
      ListValue forceCrsSetenvLV = (ListValue) ed.getVar("force_crs_setenvs").getValue();
      ListValue forceBackupModuleInstallLV = (ListValue) ed.getVar("force_install_modules").getValue();
      ProcedureManager procedureMgr = factory.getManager();

      // The loop walks dbtargetNames, and every other list is read at the same index, so all of
      // them must be at least as long as dbtargetNames. Keeping the index aligned makes entry i of
      // every ListValue describe the same target. An empty dbtargetNames adds nothing to any list,
      // but the procedure is still submitted.
      for (int i = 0; i < dbtargetNames.size(); i++)
      {
        dbtargetNamesLV.add(procedureMgr.createScalarValue(dbtargetNames.get(i)));
        dbtargetTypesLV.add(procedureMgr.createScalarValue(dbTargetTypes.get(i)));
        dbHostCredNamesLV.add(procedureMgr.createScalarValue(dbHostCreds.get(i)));
        dbCredNamesLV.add(procedureMgr.createScalarValue(dbCreds.get(i)));
        dbHostCredsLV.add(procedureMgr.createScalarValue(dbHostCredGUIDs.get(i)));
        dbCredsLV.add(procedureMgr.createScalarValue(dbCredGUIDs.get(i)));
        ociCredsLV.add(procedureMgr.createScalarValue(ociCredGuids.get(i)));
        ociCredNamesLV.add(procedureMgr.createScalarValue(ociCredNames.get(i)));
        ociEndpointsLV.add(procedureMgr.createScalarValue(ociEndpoints.get(i)));
        ociCompartmentOCIDsLV.add(procedureMgr.createScalarValue(ociCompartmentOCIDs.get(i)));
        ociBucketsLV.add(procedureMgr.createScalarValue(ociBuckets.get(i)));
        tempOciBucketsLV.add(procedureMgr.createScalarValue(tempOciBuckets.get(i)));
        isImmutableBucketsLV.add(procedureMgr.createScalarValue(isImmutableBuckets.get(i)));
        proxyHostsLV.add(procedureMgr.createScalarValue(proxyHosts.get(i)));
        proxyPortsLV.add(procedureMgr.createScalarValue(proxyPorts.get(i)));
        enableArchivingsLV.add(procedureMgr.createScalarValue(enableArchivings.get(i)));
        archiveAfterBackupsLV.add(procedureMgr.createScalarValue(archiveAfterBackups.get(i)));
        retainAfterRestoresLV.add(procedureMgr.createScalarValue(retainAfterRestores.get(i)));
        walletLocsLV.add(procedureMgr.createScalarValue(walletLocs.get(i)));
        forceUseWalletLocsLV.add(procedureMgr.createScalarValue(forceUseWalletLocs.get(i)));
        forceCrsSetenvLV.add(procedureMgr.createScalarValue(forceCrsSetenvs.get(i)));
        backupModuleDirLV.add(procedureMgr.createScalarValue(backupModuleDirs.get(i)));
        parallelismLV.add(procedureMgr.createScalarValue(parallelism.get(i)));
        forceBackupModuleInstallLV.add(procedureMgr.createScalarValue(forceBackupModuleInstalls.get(i)));
      }

      /** Mark the procedure as a backup to OCI and set the installer download location */
      ((ScalarValue) ed.getVar("isBackuptoOCI").getValue()).setActualValue("Y");
      ((ScalarValue) ed.getVar("OCIInstallJarDownloadURL").getValue()).setActualValue(RecUtils.getOCIInstallLocURL());

      /** Set the following properties based on the case */
      ((ScalarValue) ed.getVar("FORCE_SERIAL_MODE").getValue()).setActualValue(Boolean.toString(forceSerial));
      ((ScalarValue) ed.getVar("MAX_NUM_PARALLEL_DBS").getValue()).setActualValue(numParallelDbsOnSingleHost);
      ((ScalarValue) ed.getVar("FORCE_COPY").getValue()).setActualValue(Boolean.toString(m_forceBackupModuleInstall));
      ((ScalarValue) ed.getVar("SKIP_CONFIGURED_DBS").getValue()).setActualValue(Boolean.toString(skipConfiguredDBs));
      ((ScalarValue) ed.getVar("ENCRYPTION_PASSWORD").getValue()).setActualValue(rmanEncryptionKey);
      ((ScalarValue) ed.getVar("installerArgs").getValue()).setActualValue(installerArgs);

      // When no schedule is given, the configuration's existing schedule is left unchanged.
      if (schedule != null)
      {
        procConfiguration.setSchedule(schedule);
      }
      // The manager returns a submission GUID. The first execution recorded under that GUID is
      // returned, and an empty result throws IndexOutOfBoundsException.
      String guid = factory.getManager().submitProcedure(procConfiguration, procedureName);
      ProcedureExecutionManager pem = factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);

      // Only the first execution is returned, even if the submission produced several.
      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      return execInfo;
    }
    catch (Exception e)
    {
      m_logger.error("RestAndEmcliCommonUtils.submitProcedureForOCIConfiguration: " +
                     "DB Target names: " + RecUtils.join(",", dbtargetNames) +
                     "DB Target Types: " + RecUtils.join(",", dbTargetTypes) + "DB Host Creds: " + RecUtils.join(",", dbHostCreds) +
                     "DB Host Cred GUIDs: " + RecUtils.join(",", dbHostCredGUIDs) +
                     "DB Creds: " + RecUtils.join(",", dbCreds) + "DB Creds GUIDs: " + RecUtils.join(",", dbCredGUIDs) +
                     "OCI Creds: " + RecUtils.join(",", ociCredNames) + "OCI Creds GUIDs: " + RecUtils.join(",", ociCredGuids) +
                     "OCI Buckets: " + RecUtils.join(",", ociBuckets) + "OCI Temporary Metadata Buckets:  : " + RecUtils.join(",", tempOciBuckets) +
                     "OCI Compartment OCIDs: " + RecUtils.join(",", ociCompartmentOCIDs) +
                     "OCI Endpoints: " + RecUtils.join(",", ociEndpoints) +
                     "Proxy Hosts: " + RecUtils.join(",", proxyHosts) +
                     "Proxy Ports: " + RecUtils.join(",", proxyPorts) +
                     "enableArchiving: " + RecUtils.join(",", enableArchivings) +
                     "archiveAfterBackup: " + RecUtils.join(",", archiveAfterBackups) +
                     "retainAfterRestore: " + RecUtils.join(",", retainAfterRestores) +
                     "Wallet locations: " + RecUtils.join(",", walletLocs) +
                     "Force use wallet locations: " + RecUtils.join(",", forceUseWalletLocs) +
                     "Force set CRS Envs: " + RecUtils.join(",", forceCrsSetenvs) +
                     "Backup Module Dirs: " + RecUtils.join(",", backupModuleDirs) +
                     "Force install backup modules: " + RecUtils.join(",", forceBackupModuleInstalls) +
                     "parallelism: " + RecUtils.join(",", parallelism) +
                     "Exception occured while processing data." + e.getMessage() + "\n", e);
      throw e;
    }
  }


  /**
   * This method submits a procedure with properties set to back up the passed database targets.
   * @param procConfiguration ProcedureConfiguration object
   * @param repoConn Connection object
   * @param procedureName Unique name of the procedure
   * @param dbtargetNames list of database target names
   * @param dbTargetTypes list of data target types
   * @param dbHostCredGUIDs Database Host Credentials as GUID
   * @param dbCredGUIDs Database Credentials as GUID
   * @param rmanCredGUIDs Rman Credentials as GUID
   * @param destMediaType destination media
   * @param backupStrategy backup strategy
   * @param operationalStrategy operational strategy
   * @param deleteObsolateBackups delete obsolate backups
   * @param skipBackupArchivedLogs skip backup of archive logs
   * @param deleteArchivedLogsPostBackup delete archive logs post backup
   * @param crosscheckArchivelog crosscheck archive log
   * @param raEncryptionRequested ra encryption requested
   * @param maxFilesPerSet max files per set
   * @param sectionSize section size
   * @param backupEncryptionMode backup encryption mode
   * @param encryptionAlogrithm encryption alogorithm
   * @param backupScope backup scope
   * @param backupScopeValue backup scope value
   * @param backupType backup type
   * @param incrementalType incremental type
   * @param forceSerialMode force databases to be backed up serially
   * @param schedule schedule
   * @param factory procedure manager instance
   * @return ProcedureExecutionInfo object which contains information about the procedure submission
   * @throws Exception
   */
  public static ProcedureExecutionInfo submitBulkBackupProcedure(ProcedureConfiguration procConfiguration,
                                                                 Connection repoConn, String procedureName,
                                                                 List<String> dbtargetNames,
                                                                 List<String> dbTargetTypes,
                                                                 List<String> dbHostCredGUIDs,
                                                                 List<String> dbCredGUIDs,
                                                                 List<String> rmanCredGUIDs,
                                                                 String destMediaType,
                                                                 String backupStrategy,
                                                                 String operationalStrategy,
                                                                 boolean deleteObsolateBackups,
                                                                 boolean skipBackupArchivedLogs,
                                                                 boolean deleteArchivedLogsPostBackup,
                                                                 boolean crosscheckArchivelog,
                                                                 boolean raEncryptionRequested,
                                                                 String maxFilesPerSet,
                                                                 String sectionSize,
                                                                 String backupEncryptionMode,
                                                                 String encryptionAlogrithm,
                                                                 String backupScope,
                                                                 String backupScopeValue,
                                                                 String backupType,
                                                                 String incrementalType,
                                                                 boolean forceSerialMode,
                                                                 Schedule schedule,
                                                                 ProcedureManagerFactory factory) throws Exception {
    // The input summary is built before the try block so that the same text can be used in both
    // the debug log and the error log.
    String inputParams =
      "RestAndEmcliCommonUtils.submitBulkBackupProcedure: \nDB Target names: " + RecUtils.join(",", dbtargetNames) +
      "\nDB Target Types: " + RecUtils.join(",", dbTargetTypes) +
      "\nDB Host Cred GUIDs: " + RecUtils.join(",", dbHostCredGUIDs) +
      "\nDB Creds GUIDs: " + RecUtils.join(",", dbCredGUIDs) +
      "\nDestination Media Type: " + destMediaType +
      "\nBackup Strategy: " + backupStrategy +
      "\nOperational Strategy: " + operationalStrategy +
      "\nRA Encryption Requested: " + raEncryptionRequested + "\n";
    m_logger.debug(inputParams);
    try {
      ConfigData ed = procConfiguration.getConfigData();
      ListValue dbNamesLV = (ListValue) ed.getVar("dbNames").getValue();
      ListValue dbTypesLV = (ListValue) ed.getVar("dbTypes").getValue();
      ListValue dbCredsLV = (ListValue) ed.getVar("dbCreds").getValue();
      ListValue dbHostCredsLV = (ListValue) ed.getVar("hostCreds").getValue();
      ListValue destMediaTypeLV = (ListValue) ed.getVar("destination_medias").getValue();
      ListValue encryptionLV =
        (ListValue) ed.getVar("rman_encryptions").getValue();
      ListValue encryptionAlgoLV =
        (ListValue) ed.getVar("encryption_algorithms").getValue();
      ListValue encryptionGuidsLV = (ListValue) ed.getVar("encryption_guids").getValue();
      ListValue backupTypesV = (ListValue) ed.getVar("backup_types").getValue();
      ListValue incrTypesLV = (ListValue) ed.getVar("incremental_types").getValue();
      ListValue scopeLV = (ListValue) ed.getVar("scopes").getValue();
      ListValue scopeValuesLV = (ListValue) ed.getVar("scope_values").getValue();
      ListValue skipArchLogsLV =
        (ListValue) ed.getVar("skip_archived_logs").getValue();
      ListValue delArchlogsLV =
        (ListValue) ed.getVar("delete_archived_logs_after_backups").getValue();
      ListValue crsCheckArchlogsLV =
        (ListValue) ed.getVar("crosscheck_archive_logs").getValue();
      ListValue raEncryptionReqLV =
        (ListValue) ed.getVar("ra_encryption_requests").getValue();
      ListValue delObseleteLV = (ListValue) ed.getVar("delete_obsoletes").getValue();
      ListValue maxFilesPerSetLV = (ListValue) ed.getVar("max_files_per_sets").getValue();
      ListValue maxCorruptionsLV = (ListValue) ed.getVar("max_corruptions").getValue();
      ListValue secSizesLV = (ListValue) ed.getVar("section_sizes").getValue();
      ListValue isSuggestedBackupLV = (ListValue) ed.getVar("isSuggestedBackup").getValue();
      ListValue profileLocsLV = (ListValue) ed.getVar("profile_locations").getValue();
      ListValue profileNamesLV = (ListValue) ed.getVar("profile_names").getValue();
      ListValue generateProfileLV = (ListValue) ed.getVar("generate_profile").getValue();
      ListValue configIDLV = (ListValue) ed.getVar("config_ids").getValue();
      ListValue cloudContainerLV = (ListValue) ed.getVar("cloud_containers").getValue();
      ListValue tagNamesLV = (ListValue) ed.getVar("tag_names").getValue();

      ProcedureManager procedureMgr = factory.getManager();

      // Every per-target list is indexed by the same i, so each input list must be at least as
      // long as dbtargetNames. A shorter list throws IndexOutOfBoundsException before anything is
      // submitted. Entry i of each ListValue therefore describes the same database target.
      for (int i = 0; i < dbtargetNames.size(); i++) {
        dbNamesLV.add(procedureMgr.createScalarValue(dbtargetNames.get(i)));
        dbTypesLV.add(procedureMgr.createScalarValue(dbTargetTypes.get(i)));
        // A null credential GUID is sent as the literal string "null", so that the list keeps one
        // entry per target and stays aligned with dbNames.
        dbHostCredsLV.add(procedureMgr.createScalarValue((dbHostCredGUIDs.get(i) ==
                                                          null ? "null" :
                                                          dbHostCredGUIDs.get(i))));
        dbCredsLV.add(procedureMgr.createScalarValue((dbCredGUIDs.get(i) ==
                                                      null ? "null" :
                                                      dbCredGUIDs.get(i))));
        
        // Generate scalar value for rman credentials
        if (rmanCredGUIDs.size() > 0) {
          encryptionGuidsLV.add(procedureMgr.createScalarValue((rmanCredGUIDs.get(i) ==
                                                                null ? "null" :
                                                                rmanCredGUIDs.get(i))));
        }
                                                                
        // Fetch target data for generating profile at runtime
        String[] targetData =
          RecUtils.getTargetVersionAndPlatform((EMConnection) repoConn,
                                               dbtargetNames.get(i), dbTargetTypes.get(i));
        
        // Profiles are stored per target under a folder built from elements 0 and 1 of the
        // returned array. For example, ["19.0.0.0.0", "Linux x86-64"] gives "Database Provisioning
        // Profiles/19.0.0.0.0/Linux x86-64".
        String profileLocation = "Database Provisioning Profiles/" + targetData[0] + "/" + targetData[1];
        profileLocsLV.add(procedureMgr.createScalarValue(profileLocation));
        String procName = RecUtils.generateProcedureName("BK_PROFILE", null, dbtargetNames.get(i));
        profileNamesLV.add(procedureMgr.createScalarValue(procName));
        // An empty tag is added for each target so that tag_names has the same length as the other
        // per-target lists.
        tagNamesLV.add(procedureMgr.createScalarValue(""));
      }
      // The following settings apply to the whole submission, so each list gets a single value
      // instead of one per target. Optional settings that are null are left out entirely rather
      // than sent as an empty entry.
      destMediaTypeLV.add(procedureMgr.createScalarValue(destMediaType)); // destination media type is same for all
      if (backupEncryptionMode != null) {
        encryptionLV.add(procedureMgr.createScalarValue(backupEncryptionMode));
      }
      if (encryptionAlogrithm != null) {
        encryptionAlgoLV.add(procedureMgr.createScalarValue(encryptionAlogrithm));
      }
      if (backupType != null) {
        backupTypesV.add(procedureMgr.createScalarValue(backupType));
      }
      if (incrementalType != null) {
        incrTypesLV.add(procedureMgr.createScalarValue(incrementalType));
      }
      if (backupScope != null) {
        scopeLV.add(procedureMgr.createScalarValue(backupScope));
      }
      if (backupScopeValue != null) {
        scopeValuesLV.add(procedureMgr.createScalarValue(backupScopeValue));
      }
      skipArchLogsLV.add(procedureMgr.createScalarValue(Boolean.toString(skipBackupArchivedLogs)));
      delArchlogsLV.add(procedureMgr.createScalarValue(Boolean.toString(deleteArchivedLogsPostBackup)));
      crsCheckArchlogsLV.add(procedureMgr.createScalarValue(Boolean.toString(crosscheckArchivelog)));
      raEncryptionReqLV.add(procedureMgr.createScalarValue(Boolean.toString(raEncryptionRequested)));
      delObseleteLV.add(procedureMgr.createScalarValue(Boolean.toString(deleteObsolateBackups)));
      if (maxFilesPerSet != null) {
        maxFilesPerSetLV.add(procedureMgr.createScalarValue(maxFilesPerSet));
      }
      if (sectionSize != null) {
        secSizesLV.add(procedureMgr.createScalarValue(sectionSize));
      }
      // Only the strategy "ORACLE_SUGGESTED" (in any case) marks the backup as suggested.
      // backupStrategy must be non-null, or this throws NullPointerException.
      isSuggestedBackupLV.add(procedureMgr.createScalarValue(backupStrategy.equalsIgnoreCase("ORACLE_SUGGESTED") ? "TRUE" : "FALSE"));
      ((ScalarValue)ed.getVar("forceSerialMode").getValue()).setActualValue(Boolean.toString(forceSerialMode));
      // Global properties are shared by all targets
      ((ScalarValue)ed.getVar("areGlobalPropsCommon").getValue()).setActualValue(Boolean.toString(true));
    
      if (schedule != null) {
        procConfiguration.setSchedule(schedule);
      }
      String guid = factory.getManager().submitProcedure(procConfiguration, procedureName);
      ProcedureExecutionManager pem = factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList =
        pem.getExecutionInfosBySubmissionID(guid);

      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      return execInfo;
    } catch (Exception e) {
      m_logger.error(inputParams + "Exception occured while processing data." + e.getMessage() + "\n", e);
      throw e;
    }

  }


  /**
   * This method submits a procedure with properties set to configure An RA for Recovery Appliance host type targets.
   * @param procConfiguration ProcedureConfiguration object
   * @param displayName Display Name of the procedure
   * @param procedureName Unique name of the procedure
   * @param dbtargetNames Recovery Appliance module to be installed and configured on these targets
   * @param dbTargetTypes Recovery Appliance module to be installed and configured on these targets
   * @param dbHostCreds Database Host Credentials as name
   * @param dbCreds Database Credentials as name
   * @param dbHostCredGUIDs Database Host Credentials as GUID
   * @param dbCredGUIDs Database Credentials as GUID
   * @param raTargetNames list of Recovery Appliance target names
   * @param vpcUserNames list of Virtual Private Catalog usernames
   * @param protocols list of Communication Protocols
   * @param preferredRAConnDescs list of preferred RA Connection Descriptions
   * @param walletLocs list of RA Wallet locations
   * @param walletPwds list of RA Wallet passwords
   * @param realtimeRedos list of Real-time redo transport settings
   * @param useRecommendedWalletLocations use recommended RA Wallet Location Settings
   * @param updateSnapshotControlFiles list of Update Snapshot Control File Settings
   * @param updateSQLNETOras list of Update SQLNET ORAs Settings
   * @param forceOverrideSQLNETs list of Force Override SQLNET Settings
   * @param bouncePermissions list of Bounce Permissions Settings
   * @param forceRestartDBs list of Force Restart DB Settings
   * @param forceCrsSetenvs list of Force Set CRS Envs Settings
   * @param setWalletRoots use recommended RA WalletRoot Settings
   * @param backupModuleDirs list of Backup Module Directories
   * @param redoSourceTargetNames list of information about primary db(s) when ship to fallback is used
   * @param redoSourceTargetTypes list of information about primary db(s) when ship to fallback is used
   * @param redoSourceXptModes list of information about primary db(s) when ship to fallback is used
   * @param redoRoutes list of information about primary db(s) when ship to fallback is used
   * @param alternateRAs list of information about alternate RA for primary db(s) when ship to fallback is used
   * @param alternateRAUsers list of information about alternate RA user for primary db(s) when ship to fallback is used
   * @param alternateRAPrefConnDescs list of information about alternate RA pref conn desc for primary db(s) when ship to fallback is used
   * @param alternateRAXptModes list of information about alternate RA xpt modes for primary db(s) when ship to fallback is used
   * @param alternateRAGroups list of information about info alternate RA group for primary db(s) when ship to fallback is used
   * @param alternateRAPriorities list of information about info alternate RA priority for primary db(s) when ship to fallback is used
   * @param alternateRAProtocols list of information about alternate RA protocolfor primary db(s) when ship to fallback is used
   * @param parallelism list of parallelism settings
   * @param maxFailures list of maxFailure settings
   * @param skipCOntrolFIleAutobackups skipFlag to Control File Auto Backups
   * @param primaryTargetName primary target name
   * @param primaryTargetType primary target type
   * @param primaryRA primary RA
   * @param primaryVPC primary VPC
   * @param primaryOCD primary OCD
   * @param primaryProtocol primary protocol
   * @param forceSerial force all databases to be backed up serially
   * @param numParallelDbsOnSingleHost no. of databases to be configured/backed up in parallel on a single host
   * @param skipConfiguredDBs skip already configured databases
   * @param m_forceBackupModuleInstall force copy of backup module
   * @param m_shipFromStandby ship from standby flag
   * @param setConfiguration setConfiguration
   * @param m_updateModule update module
   * @param m_reconfigureStandbyWithPrimaryRA reconfigure standby with primary RA
   * @param m_forceConfigreDGDbs force configure dataguard dbs
   * @param callingFromJETUI whether the request comes from the JET UI
   * @return ProcedureExecutionInfo object which contains information about the procedure submission
   * @throws Exception
   */
  public static ProcedureExecutionInfo submitProcedureForRAConfiguration(ProcedureConfiguration procConfiguration,
                                                                         String displayName, String procedureName,
                                                                         List<String> dbtargetNames,
                                                                         List<String> dbTargetTypes,
                                                                         List<String> dbHostCreds,
                                                                         List<String> dbCreds,
                                                                         List<String> dbHostCredGUIDs,
                                                                         List<String> dbCredGUIDs,
                                                                         List<String> raTargetNames,
                                                                         List<String> vpcUserNames,
                                                                         List<String> protocols,
                                                                         List<String> preferredRAConnDescs,
                                                                         List<String> walletLocs,
                                                                         List<String> walletPwds,
                                                                         List<String> tdeWalletPasswords,
                                                                         List<String> rtuPasswords,
                                                                         List<String> realtimeRedos,
                                                                         List<String> useRecommendedWalletLocations,
                                                                         List<String> updateSnapshotControlFiles,
                                                                         List<String> updateSQLNETOras,
                                                                         List<String> forceOverrideSQLNETs,
                                                                         List<String> bouncePermissions,
                                                                         List<String> forceRestartDBs,
                                                                         List<String> forceCrsSetenvs,
                                                                         List<String> setWalletRoots,
                                                                         List<String> backupModuleDirs,
                                                                         List<String> redoSourceTargetNames,
                                                                         List<String> redoSourceTargetTypes,
                                                                         List<String> redoSourceXptModes,
                                                                         List<String> redoRoutes,
                                                                         List<String> alternateRAs,
                                                                         List<String> alternateRAUsers,
                                                                         List<String> alternateRAPrefConnDescs,
                                                                         List<String> alternateRAXptModes,
                                                                         List<String> alternateRAGroups,
                                                                         List<String> alternateRAPriorities,
                                                                         List<String> alternateRAProtocols,
                                                                         List<String> parallelism,
                                                                         List<String> maxFailures,
                                                                         List<String> skipCOntrolFIleAutobackups,
                                                                         String primaryTargetName,
                                                                         String primaryTargetType,
                                                                         String primaryRA,
                                                                         String primaryVPC,
                                                                         String primaryOCD,
                                                                         String primaryProtocol,
                                                                         boolean forceSerial,
                                                                         String numParallelDbsOnSingleHost,
                                                                         boolean skipConfiguredDBs,
                                                                         boolean m_forceBackupModuleInstall,
                                                                         boolean m_shipFromStandby,
                                                                         String setConfiguration,
                                                                         boolean m_updateModule,
                                                                         boolean m_reconfigureStandbyWithPrimaryRA,
                                                                         boolean m_forceConfigreDGDbs,
                                                                         boolean callingFromJETUI,
                                                                         Schedule schedule,
                                                                         ProcedureManagerFactory factory) throws Exception {
                                                                         
    String inputParams = "RestAndEmcliCommonUtils.submitProcedureForRAConfiguration: " +
                                  "\nDB Target names: " + RecUtils.join(",", dbtargetNames) +
                                  "\nDB Target Types: " + RecUtils.join(",", dbTargetTypes) +
                                  "\nDB Host Creds: " + RecUtils.join(",", dbHostCreds) +
                                  "\nDB Host Cred GUIDs: " + RecUtils.join(",", dbHostCredGUIDs) +
                                  "\nDB Creds: " + RecUtils.join(",", dbCreds) +
                                  "\nDB Creds GUIDs: " + RecUtils.join(",", dbCredGUIDs) +
                                  "\nRA Target Names: " + RecUtils.join(",", raTargetNames) +
                                  "\nVPC User Names: " + RecUtils.join(",", vpcUserNames) +
                                  "\nProtocols: " + RecUtils.join(",", protocols) +
                                  "\nPreferred RA Conn Descs: " + RecUtils.join(",", preferredRAConnDescs) +
                                  "\nRealtime Redos: " + RecUtils.join(",", realtimeRedos) +
                                  "\nUseRecommendedWalletLocations: " + RecUtils.join(",", useRecommendedWalletLocations) +
                                  "\nUpdateSQLNETOras: " + RecUtils.join(",", updateSQLNETOras) +
                                  "\nForceOverrideSQLNETs: " + RecUtils.join(",", forceOverrideSQLNETs) +
                                  "\nForceRestartDBs: " + RecUtils.join(",", forceRestartDBs) +
                                  "\nForceCrsSetenvs: " + RecUtils.join(",", forceCrsSetenvs) +
                                  "\nSetWalletRoots: " + RecUtils.join(",", setWalletRoots) +
                                  "\nRedoSourceTargetNames: " + RecUtils.join(",", redoSourceTargetNames) +
                                  "\nRedoRoutes: " + RecUtils.join(",", redoRoutes) +
                                  "\nAlternateRAs: " + RecUtils.join(",", alternateRAs) +
                                  "\nAlternateRAUsers: " + RecUtils.join(",", alternateRAUsers) +
                                  "\nAlternateRAPrefConnDescs: " + RecUtils.join(",", alternateRAPrefConnDescs) +
                                  "\nAlternateRAXptModes: " + RecUtils.join(",", alternateRAXptModes) +
                                  "\nAlternateRAPriorities: " + RecUtils.join(",", alternateRAPriorities) +
                                  "\nMaxFailures: " + RecUtils.join(",", maxFailures) +
                                  "\nSkip Control File Autobackups: " + RecUtils.join(",", skipCOntrolFIleAutobackups) +
                                  "\nWallet locations: " + RecUtils.join(",", walletLocs) +
                                  "\nForce set CRS Envs: " + RecUtils.join(",", forceCrsSetenvs) +
                                  "\nBackup Module Dirs: " + RecUtils.join(",", backupModuleDirs) +
                                  "\nForce install backup modules: " + m_forceBackupModuleInstall +
                                  "\nParallelism: " + RecUtils.join(",", parallelism) + 
                                  "\nPrimary Target Name: " + primaryTargetName +
                                  "\nPrimary Target Type: " + primaryTargetType +
                                  "\nPrimary RA: " + primaryRA +
                                  "\nPrimary VPC: " + primaryVPC +
                                  "\nPrimary OCD: " + primaryOCD +
                                  "\nPrimary Protocol: " + primaryProtocol + "\n";
    m_logger.debug(inputParams);                                                                           
    try
    {
      String NULL = "null";
      
      ConfigData ed = procConfiguration.getConfigData();
      /** Map: Input parameter to list value mapping */
      ListValue dbtargetNamesLV = (ListValue) ed.getVariable("target_names").getValue();
      ListValue dbtargetTypesLV = (ListValue) ed.getVariable("target_types").getValue();
      ListValue dbHostCredsLV = (ListValue) ed.getVariable("host_credential_guids").getValue();
      ListValue dbCredsLV = (ListValue) ed.getVariable("db_credential_guids").getValue();
      ListValue dbHostCredNamesLV = (ListValue) ed.getVariable("dbhost_cred_names").getValue();
      ListValue dbCredNamesLV = (ListValue) ed.getVariable("db_cred_names").getValue();
      ListValue raTargetNamesLV = (ListValue) ed.getVariable("ra_target_names").getValue();
      ListValue vpcUserNamesCommonLV = (ListValue) ed.getVariable("common_vpc_user_names").getValue();
      ListValue vpcUserNamesLocalLV = (ListValue) ed.getVariable("local_vpc_user_names").getValue();
      ListValue protocolLV = (ListValue) ed.getVariable("protocol").getValue();
      ListValue preferredRAConnDescsLV = (ListValue) ed.getVariable("preferred_ra_conn_desc").getValue();
      ListValue altRaOverallHA_PrefConnDescsLV = (ListValue) ed.getVariable("alt_ra_overall_ha_pref_conn_desc").getValue();
      ListValue walletLocsLV = (ListValue) ed.getVariable("wallet_locations").getValue();
      ListValue walletPwdsLV = (ListValue) ed.getVariable("wallet_passwords").getValue();
      ListValue rtuPwdsLV = (ListValue) ed.getVariable("rtu_passwords").getValue();
      // The TDE wallet variable may be absent from the procedure configuration. When it is,
      // tdeWalletPwdsLV stays null and the loop skips TDE passwords entirely rather than failing
      // on getValue().
      ListValue tdeWalletPwdsLV = ed.getVariable("tde_wallet_passwords") != null ? (ListValue) ed.getVariable("tde_wallet_passwords").getValue() : null;
      ListValue realtimeRedosLV = (ListValue) ed.getVariable("realtime_redos").getValue();
      ListValue updateSnapshotControlFilesLV = (ListValue) ed.getVariable("update_snap_ctlfiles").getValue();
      ListValue parallelismLV = (ListValue) ed.getVariable("parallelisms").getValue();
      ListValue maxFailuresLV = (ListValue) ed.getVariable("maxFailures").getValue();
      ListValue skipControlFileAutobackupLV = (ListValue) ed.getVariable("skip_controlfile_autobackups").getValue();
      ListValue useRecommendedWalletLocationLV = (ListValue) ed.getVariable("use_recommeneded_wallet_locations").getValue();
      ListValue updateSQLNETOrasLV = (ListValue) ed.getVariable("update_sqlnetoras").getValue();
      ListValue forceRestartDBsLV = (ListValue) ed.getVariable("force_restartdbs").getValue();
      ListValue bouncePermissionsLV = (ListValue) ed.getVariable("bounce_permissions").getValue();
      ListValue backupModuleDirLV = (ListValue) ed.getVariable("backup_module_dirs").getValue();
      ListValue forceCrsSetenvLV = (ListValue) ed.getVariable("force_crs_setenvs").getValue();
      ListValue setWalletRootsLV = (ListValue) ed.getVariable("set_wallet_roots").getValue();
      ListValue redoSourceTargetNameLV = (ListValue) ed.getVariable("REDO_SOURCE_TARGET_NAMES").getValue();
      ListValue redoSourceTargetTypeLV = (ListValue) ed.getVariable("REDO_SOURCE_TARGET_TYPES").getValue();
      ListValue redoSourceXptModeLV = (ListValue) ed.getVariable("REDO_SOURCE_XPTMODES").getValue();
      ListValue redoRoutesLV = (ListValue) ed.getVariable("REDO_ROUTES").getValue();
      ListValue alternateRALV = (ListValue) ed.getVariable("ALTERNATE_RAS").getValue();
      ListValue alternateRAPrefConnDescLV = (ListValue) ed.getVariable("ALTERNATE_RA_PREFERRED_CONN_DESCS").getValue();
      ListValue alternateRAXptModeLV = (ListValue) ed.getVariable("ALTERNATE_XPTMODES").getValue();
      ListValue alternateRAGroupLV = (ListValue) ed.getVariable("ALTERNATE_RA_GROUPS").getValue();
      ListValue alternateRAPriorityLV = (ListValue) ed.getVariable("ALTERNATE_RA_PRIORITIES").getValue();
      ListValue alternateRAProtocolLV = (ListValue) ed.getVariable("ALTERNATE_RA_PROTOCOLS").getValue();
      ListValue forceInstallBackupModulesLV  = (ListValue) ed.getVariable("FORCE_COPY").getValue();

      ProcedureManager procedureMgr = factory.getManager();

      // Each list is read at index i and must cover every target. The tdeWalletPasswords list is
      // read only when the configuration defines "tde_wallet_passwords". alternateRAUsers is only
      // logged here and is never read into the loop.
      for (int i = 0; i < dbtargetNames.size(); i++)
      {
        dbtargetNamesLV.add(procedureMgr.createScalarValue(dbtargetNames.get(i)));
        dbtargetTypesLV.add(procedureMgr.createScalarValue(dbTargetTypes.get(i)));
        dbHostCredNamesLV.add(procedureMgr.createScalarValue(dbHostCreds.get(i)));
        dbCredNamesLV.add(procedureMgr.createScalarValue(dbCreds.get(i)));
        dbHostCredsLV.add(procedureMgr.createScalarValue(dbHostCredGUIDs.get(i)));
        dbCredsLV.add(procedureMgr.createScalarValue(dbCredGUIDs.get(i)));
        raTargetNamesLV.add(procedureMgr.createScalarValue(raTargetNames.get(i)));
        vpcUserNamesCommonLV.add(procedureMgr.createScalarValue(vpcUserNames.get(i)));
        // The same VPC user name is written to both the common list and the local list.
        vpcUserNamesLocalLV.add(procedureMgr.createScalarValue(vpcUserNames.get(i)));
        protocolLV.add(procedureMgr.createScalarValue(protocols.get(i)));
        preferredRAConnDescsLV.add(procedureMgr.createScalarValue(preferredRAConnDescs.get(i)));
        // Every target gets the literal "null" for the overall HA descriptor. The per-target value
        // is filled only in the bulk variant.
        altRaOverallHA_PrefConnDescsLV.add(procedureMgr.createScalarValue("null"));
        // The sentinel "USE_RECOMMENDED" (in any case) is sent as the literal string "null", and
        // any other path is passed through unchanged. A null entry throws NullPointerException
        // here.
        walletLocsLV.add(procedureMgr.createScalarValue((walletLocs.get(i).equalsIgnoreCase("USE_RECOMMENDED")) ? "null" : walletLocs.get(i)));
        walletPwdsLV.add(procedureMgr.createScalarValue(walletPwds.get(i)));
        rtuPwdsLV.add(procedureMgr.createScalarValue(rtuPasswords.get(i)));
        if(tdeWalletPwdsLV != null)
        {
          tdeWalletPwdsLV.add(procedureMgr.createScalarValue(tdeWalletPasswords.get(i)));
        }
        // An explicit "true" wins. Otherwise the sentinel wallet location "USE_RECOMMENDED" also
        // turns the flag on. For example, ("false", "USE_RECOMMENDED") gives "true", and ("false",
        // "/u01/w") gives "false". Both lookups call equalsIgnoreCase on the list entry, so a null
        // entry throws NullPointerException.
        String useRecommendedWalletLocation = (useRecommendedWalletLocations.get(i).equalsIgnoreCase("true")) ? "true" : (walletLocs.get(i).equalsIgnoreCase("USE_RECOMMENDED")) ? "true" : "false";
        realtimeRedosLV.add(procedureMgr.createScalarValue(realtimeRedos.get(i)));
        updateSnapshotControlFilesLV.add(procedureMgr.createScalarValue(updateSnapshotControlFiles.get(i)));
        useRecommendedWalletLocationLV.add(procedureMgr.createScalarValue(useRecommendedWalletLocation));
        updateSQLNETOrasLV.add(procedureMgr.createScalarValue(updateSQLNETOras.get(i)));
        forceRestartDBsLV.add(procedureMgr.createScalarValue(forceRestartDBs.get(i)));
        bouncePermissionsLV.add(procedureMgr.createScalarValue(bouncePermissions.get(i)));
        forceCrsSetenvLV.add(procedureMgr.createScalarValue(forceCrsSetenvs.get(i)));
        setWalletRootsLV.add(procedureMgr.createScalarValue(setWalletRoots.get(i)));
        backupModuleDirLV.add(procedureMgr.createScalarValue(backupModuleDirs.get(i)));
        redoSourceTargetNameLV.add(procedureMgr.createScalarValue(redoSourceTargetNames.get(i)));
        redoSourceTargetTypeLV.add(procedureMgr.createScalarValue(redoSourceTargetTypes.get(i)));
        redoSourceXptModeLV.add(procedureMgr.createScalarValue(redoSourceXptModes.get(i)));
        redoRoutesLV.add(procedureMgr.createScalarValue(redoRoutes.get(i)));
        alternateRALV.add(procedureMgr.createScalarValue(alternateRAs.get(i)));
        alternateRAPrefConnDescLV.add(procedureMgr.createScalarValue(alternateRAPrefConnDescs.get(i)));
        alternateRAXptModeLV.add(procedureMgr.createScalarValue(alternateRAXptModes.get(i)));
        alternateRAGroupLV.add(procedureMgr.createScalarValue(alternateRAGroups.get(i)));
        alternateRAPriorityLV.add(procedureMgr.createScalarValue(alternateRAPriorities.get(i)));
        alternateRAProtocolLV.add(procedureMgr.createScalarValue(alternateRAProtocols.get(i)));
        parallelismLV.add(procedureMgr.createScalarValue(parallelism.get(i)));
        maxFailuresLV.add(procedureMgr.createScalarValue(maxFailures.get(i)));
        skipControlFileAutobackupLV.add(procedureMgr.createScalarValue(skipCOntrolFIleAutobackups.get(i)));
        // The single method-wide force-copy flag is repeated once per target, so that FORCE_COPY
        // lines up with the other per-target lists.
        forceInstallBackupModulesLV.add(procedureMgr.createScalarValue(Boolean.toString(m_forceBackupModuleInstall)));
      }

      // Any non-empty setConfiguration restricts the run to Data Guard databases and also records
      // the UI flag. An empty or null value clears SKIP_NONDG.
      if (!LangUtil.isEmpty(setConfiguration))
      {
        ((ScalarValue) ed.getVariable("SKIP_NONDG").getValue()).setActualValue(Boolean.toString(true));
        m_logger.error("RestAndEmcliCommonUtils.submitProcedureForOCIConfiguration: setting SKIP_NONDG to true");
        ((ScalarValue) ed.getVariable("CALLING_FROM_JET_UI").getValue()).setActualValue(Boolean.toString(callingFromJETUI));
        m_logger.error("RestAndEmcliCommonUtils.submitProcedureForOCIConfiguration: setting CALLING_FROM_JET_UI to " + callingFromJETUI);
        ((ScalarValue) ed.getVariable("is_clear_config_dp").getValue()).setActualValue(Boolean.toString(false));
      }
      else
      {
        ((ScalarValue) ed.getVariable("SKIP_NONDG").getValue()).setActualValue(Boolean.toString(false));
      }
      ((ScalarValue) ed.getVariable("FOLLOW_INPUT_LIST").getValue()).setActualValue(Boolean.toString(setConfiguration!=null && !setConfiguration.equalsIgnoreCase("ALL")));
      ((ScalarValue) ed.getVariable("SHIP_FROM_STANDBY").getValue()).setActualValue(Boolean.toString(m_shipFromStandby));
      ((ScalarValue) ed.getVariable("UPDATE_WALLET_ONLY").getValue()).setActualValue(Boolean.toString(false));
      ((ScalarValue) ed.getVariable("UPDATE_MODULE_ONLY").getValue()).setActualValue(Boolean.toString(false));
      ((ScalarValue) ed.getVariable("FORCE_CONFIGURE_DATAGUARD_DBS").getValue()).setActualValue(Boolean.toString(m_forceConfigreDGDbs)); 
      ((ScalarValue) ed.getVariable("SKIP_UPDATE_BACKUP_MODULES").getValue()).setActualValue(Boolean.toString(!m_updateModule));
      ((ScalarValue) ed.getVariable("SETUP_CONFIGURATION").getValue()).setActualValue(setConfiguration);
      ((ScalarValue) ed.getVariable("FORCE_STANDBY_RECONFIGURATION_WITH_PRIMARY").getValue()).setActualValue(Boolean.toString(m_reconfigureStandbyWithPrimaryRA));


      /** Set the following properties based on the case */
      ((ScalarValue) ed.getVariable("FORCE_SERIAL_MODE").getValue()).setActualValue(Boolean.toString(forceSerial));
      ((ScalarValue) ed.getVariable("SKIP_CONFIGURED_DBS").getValue()).setActualValue(Boolean.toString(skipConfiguredDBs));
      ((ScalarValue) ed.getVariable("MAX_NUM_PARALLEL_DBS").getValue()).setActualValue(numParallelDbsOnSingleHost);

      if (schedule != null)
      {
        procConfiguration.setSchedule(schedule);
      }
      String guid = factory.getManager().submitProcedure(procConfiguration, procedureName);
      ProcedureExecutionManager pem = factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);

      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      return execInfo;
    }
    catch (Exception e)
    {
      m_logger.error(inputParams, e);
      throw e;
    }
  }

  /**
   * This method submits a procedure with properties set to clear recovery appliance configuration
   * for specified database
   * 
   * @param procConfiguration ProcedureConfiguration object
   * @param procedureName Unique name of the procedure
   * @param targetName target name
   * @param targetType target type
   * @param targetGuid target guid
   * @param hostCredRef host credential reference
   * @param dbCredRef database credential reference
   * @param dbUniqueName database unique name
   * @param amDBUniqueName rc database unique name
   * @param doSendRedo do send redo flags
   * @param rcvCatGuid rc catalog guid 
   * @param emuser rc emuser
   * @param setConfiguration setConfiguration
   * @return ProcedureExecutionInfo object which contains information about the procedure submission
   * @throws Exception
   */
  public static ProcedureExecutionInfo submitProcedureForClearConfiguration(ProcedureConfiguration procConfiguration,
                                                                            String procedureName,
                                                                            String targetName,
                                                                            String targetType,
                                                                            String targetGuid,
                                                                            EMCredentialReference hostCredRef,
                                                                            EMCredentialReference dbCredRef,
                                                                            String dbUniqueName,
                                                                            String amDBUniqueName,
                                                                            String doSendRedo,
                                                                            String rcvCatGuid,
                                                                            String emuser,
                                                                            String setConfiguration,
                                                                            ProcedureManagerFactory factory) throws Exception {
                                                                           
    m_logger.error("RestAndEmcliCommonUtils.submitProcedureForClearConfiguration" + 
                                  "\n hostCredRef: " + hostCredRef +
                                  "\n dbCredRef: " + dbCredRef +
                                  "\n targetGuid: " + targetGuid +
                                  "\n rcvCatGuid: " + rcvCatGuid +
                                  "\n emuser: " + emuser +
                                  "\n dbUniqueName: " + dbUniqueName +
                                  "\n amDBUniqueName: " + amDBUniqueName +
                                  "\n doSendRedo: " + doSendRedo +
                                  "\n targetName: " + targetName +
                                  targetType);     
    // Clears the configuration for a single target. The target is added with its host and DB
    // credentials, and then its per-target properties are set. No exception is caught here, so any
    // failure propagates directly to the caller.
    ConfigData ed = procConfiguration.getConfigData();
    factory.getManager();
   
    TargetList dbTargetList = ed.getTargetList("dbTargets");
    Target dbTargetItem = dbTargetList.createTarget();
    dbTargetItem.setName(targetName);                          
    dbTargetItem.setType(targetType);
    dbTargetItem.addCredential("dbHostCreds", hostCredRef);
    dbTargetItem.addCredential("dbCreds", dbCredRef);                            
    // The target is added to the list before its properties are set. A null value skips that
    // property and only logs an error, so the target is still submitted.
    dbTargetList.add(dbTargetItem);
    setTargetScalarValue(dbTargetItem, "DB_TARGET_GUID", targetGuid);
    setTargetScalarValue(dbTargetItem, "RCVCAT_GUID", rcvCatGuid);
    setTargetScalarValue(dbTargetItem, "EM_USER", emuser);
    setTargetScalarValue(dbTargetItem, "DB_UNIQUE_NAME", dbUniqueName);
    setTargetScalarValue(dbTargetItem, "AMDB_UNIQUE_NAME", amDBUniqueName);
    setTargetScalarValue(dbTargetItem, "DO_SEND_REDO", doSendRedo);

    ((ScalarValue) ed.getVariable("SETUP_CONFIGURATION").getValue()).setActualValue(setConfiguration);
    ((ScalarValue) ed.getVariable("is_clear_config_dp").getValue()).setActualValue("true");
    ((ScalarValue) ed.getVariable("CALLING_FROM_JET_UI").getValue()).setActualValue("true");

    String guid = factory.getManager().submitProcedure(procConfiguration, procedureName);
    ProcedureExecutionManager pem = factory.getExecutionManager();
    List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);

    ProcedureExecutionInfo execInfo = procInfoList.get(0);
    return execInfo;
  }
  
  /**
   * Sets one scalar property on a target. A null target, name or value is logged as an error and
   * ignored rather than thrown, so the caller continues. The named property must exist on the
   * target, or the cast or call fails.
   */
  private static void setTargetScalarValue(Target target, String propertyName, String propertyValue) throws Exception
  {
    if(target == null || propertyName == null || propertyValue == null)
    {
      m_logger.error("RestAndEmcliCommonUtils.setTargetScalarValue() Insufficient number of arguments or invalid arguments passed.");
      return;
    }
    ((ScalarValue) target.getProperty(propertyName)).setActualValue(propertyValue);
  }
    
  /**
   * This method submits a procedure with properties set to configure Recovery Appliance for Recovery Appliance Enterprise host type targets.
   * @param procConfiguration ProcedureConfiguration object
   * @param displayName Display Name of the procedure
   * @param procedureName Unique name of the procedure
   * @param dbtargetNames Recovery Appliance module to be installed and configured on these targets
   * @param dbTargetTypes Recovery Appliance module to be installed and configured on these targets
   * @param dbHostCreds Database Host Credentials as name
   * @param dbCreds Database Credentials as name
   * @param dbHostCredGUIDs Database Host Credentials as GUID
   * @param dbCredGUIDs Database Credentials as GUID
   * @param raTargetNames list of Recovery Appliance target names
   * @param localVpcUserNames list of Virtual Private Catalog local usernames
   * @param commonVpcUserNames list of Virtual Private Catalog common usernames
   * @param preferredRAConnDescs list of preferred RA Connection Descriptions
   * @param overallOverrideConnDescs list of Override preferred RA Connection Descriptions
   * @param protocols list of Communication Protocols
   * @param forceInstallBackupModules list of Force Backup Module Installation Settings
   * @param walletLocs list of RA Wallet locations
   * @param walletPwds list of RA Wallet passwords
   * @param realtimeRedos list of Real-time redo transport settings
   * @param useRecommendedWalletLocations use recommended RA Wallet Location Settings
   * @param updateSnapshotControlFiles list of Update Snapshot Control File Settings
   * @param updateSQLNETOras list of Update SQLNET ORAs Settings
   * @param forceOverrideSQLNETs list of Force Override SQLNET Settings
   * @param bouncePermissions list of Bounce Permissions Settings
   * @param forceRestartDBs list of Force Restart DB Settings
   * @param forceCrsSetenvs list of Force Set CRS Envs Settings
   * @param setWalletRoots use recommended RA WalletRoot Settings
   * @param backupModuleDirs list of Backup Module Directories
   * @param redoSourceTargetNames list of information about primary db(s) when ship to fallback is used
   * @param redoSourceTargetTypes list of information about primary db(s) when ship to fallback is used
   * @param redoSourceXptModes list of information about primary db(s) when ship to fallback is used
   * @param redoRoutes list of information about primary db(s) when ship to fallback is used
   * @param alternateRAs list of information about alternate RA for primary db(s) when ship to fallback is used
   * @param alternateRAUsers list of information about alternate RA user for primary db(s) when ship to fallback is used
   * @param alternateRAPrefConnDescs list of information about alternate RA pref conn desc for primary db(s) when ship to fallback is used
   * @param alternateRAXptModes list of information about alternate RA xpt modes for primary db(s) when ship to fallback is used
   * @param alternateRAGroups list of information about info alternate RA group for primary db(s) when ship to fallback is used
   * @param alternateRAPriorities list of information about info alternate RA priority for primary db(s) when ship to fallback is used
   * @param alternateRAProtocols list of information about alternate RA protocolfor primary db(s) when ship to fallback is used
   * @param parallelism list of parallelism settings
   * @param maxFailures list of maxFailure settings
   * @param skipCOntrolFIleAutobackups skipFlag to Control File Auto Backups
   * @param forceSerial force all databases to be backed up serially
   * @param numParallelDbsOnSingleHost no. of databases to be configured/backed up in parallel on a single host
   * @param skipConfiguredDBs skip already configured databases
   * @param rmanEncryptionKey rman encryption key
   * @param m_forceBackupModuleInstall force copy of backup module
   * @param m_shipFromStandby ship from standby flag
   * @param setConfiguration setConfiguration
   * @param m_updateModule update module
   * @param m_reconfigureStandbyWithPrimaryRA reconfigure standby with primary RA
   * @param m_forceConfigreDGDbs force configure dataguard dbs
   * @return ProcedureExecutionInfo object which contains information about the procedure submission
   * @throws Exception
   */                                                                                                                                                
  public static ProcedureExecutionInfo submitProcedureForBulkRAConfiguration(ProcedureConfiguration procConfiguration,
                                                                             String displayName, String procedureName,
                                                                             List<String> dbtargetNames,
                                                                             List<String> dbTargetTypes,
                                                                             List<String> dbHostCreds,
                                                                             List<String> dbCreds,
                                                                             List<String> dbHostCredGUIDs,
                                                                             List<String> dbCredGUIDs,
                                                                             List<String> raTargetNames,
                                                                             List<String> localVpcUserNames,
                                                                             List<String> commonVpcUserNames,
                                                                             List<String> preferredRAConnDescs,
                                                                             List<String> overallOverrideConnDescs,
                                                                             List<String> protocols,
                                                                             List<String> forceInstallBackupModules,
                                                                             List<String> walletLocs,
                                                                             List<String> walletPwds,
                                                                             List<String> tdeWalletPasswords,
                                                                             List<String> rtuPasswords,
                                                                             List<String> realtimeRedos,
                                                                             List<String> useRecommendedWalletLocations,
                                                                             List<String> updateSnapshotControlFiles,
                                                                             List<String> updateSQLNETOras,
                                                                             List<String> forceOverrideSQLNETs,
                                                                             List<String> bouncePermissions,
                                                                             List<String> forceRestartDBs,
                                                                             List<String> forceCrsSetenvs,
                                                                             List<String> setWalletRoots,
                                                                             List<String> backupModuleDirs,
                                                                             List<String> redoSourceTargetNames,
                                                                             List<String> redoSourceTargetTypes,
                                                                             List<String> redoSourceXptModes,
                                                                             List<String> redoRoutes,
                                                                             List<String> alternateRAs,
                                                                             List<String> alternateRAUsers,
                                                                             List<String> alternateRAPrefConnDescs,
                                                                             List<String> alternateRAXptModes,
                                                                             List<String> alternateRAGroups,
                                                                             List<String> alternateRAPriorities,
                                                                             List<String> alternateRAProtocols,
                                                                             List<String> parallelism,
                                                                             List<String> maxFailures,
                                                                             List<String> skipCOntrolFIleAutobackups,
                                                                             boolean forceSerial,
                                                                             String numParallelDbsOnSingleHost,
                                                                             boolean skipConfiguredDBs,
                                                                             String rmanEncryptionKey,
                                                                             boolean m_forceBackupModuleInstall,
                                                                             boolean m_shipFromStandby,
                                                                             String setConfiguration,
                                                                             boolean m_updateModule,
                                                                             boolean m_reconfigureStandbyWithPrimaryRA,
                                                                             boolean m_forceConfigreDGDbs,
                                                                             Schedule schedule,
                                                                             ProcedureManagerFactory factory) throws Exception {
    try
    {
      String NULL = "null";
      
      ConfigData ed = procConfiguration.getConfigData();
      /** Map: Input parameter to list value mapping */
      ListValue dbtargetNamesLV = (ListValue) ed.getVariable("target_names").getValue();
      ListValue dbtargetTypesLV = (ListValue) ed.getVariable("target_types").getValue();
      ListValue dbHostCredsLV = (ListValue) ed.getVariable("host_credential_guids").getValue();
      ListValue dbCredsLV = (ListValue) ed.getVariable("db_credential_guids").getValue();
      ListValue dbHostCredNamesLV = (ListValue) ed.getVariable("dbhost_cred_names").getValue();
      ListValue dbCredNamesLV = (ListValue) ed.getVariable("db_cred_names").getValue();
      ListValue raTargetNamesLV = (ListValue) ed.getVariable("ra_target_names").getValue();
      ListValue commonVpcUserNamesLV = (ListValue) ed.getVariable("common_vpc_user_names").getValue();
      ListValue localVpcUserNamesLV = (ListValue) ed.getVariable("local_vpc_user_names").getValue();
      ListValue protocolLV = (ListValue) ed.getVariable("protocol").getValue();
      ListValue preferredRAConnDescsLV = (ListValue) ed.getVariable("preferred_ra_conn_desc").getValue();
      ListValue walletLocsLV = (ListValue) ed.getVariable("wallet_locations").getValue();
      ListValue walletPwdsLV = (ListValue) ed.getVariable("wallet_passwords").getValue();
      ListValue realtimeRedosLV = (ListValue) ed.getVariable("realtime_redos").getValue();
      ListValue updateSnapshotControlFilesLV = (ListValue) ed.getVariable("update_snap_ctlfiles").getValue();
      ListValue parallelismLV = (ListValue) ed.getVariable("parallelisms").getValue();
      ListValue maxFailuresLV = (ListValue) ed.getVariable("maxFailures").getValue();
      ListValue skipControlFileAutobackupLV = (ListValue) ed.getVariable("skip_controlfile_autobackups").getValue();
      ListValue useRecommendedWalletLocationLV = (ListValue) ed.getVariable("use_recommeneded_wallet_locations").getValue();
      ListValue updateSQLNETOrasLV = (ListValue) ed.getVariable("update_sqlnetoras").getValue();
      ListValue forceRestartDBsLV = (ListValue) ed.getVariable("force_restartdbs").getValue();
      ListValue bouncePermissionsLV = (ListValue) ed.getVariable("bounce_permissions").getValue();
      ListValue backupModuleDirLV = (ListValue) ed.getVariable("backup_module_dirs").getValue();
      ListValue forceCrsSetenvLV = (ListValue) ed.getVariable("force_crs_setenvs").getValue();
      ListValue setWalletRootsLV = (ListValue) ed.getVariable("set_wallet_roots").getValue();
      ListValue rtuPwdsLV = (ListValue) ed.getVariable("rtu_passwords").getValue();
      // The TDE wallet variable may be absent from the procedure configuration. When it is,
      // tdeWalletPwdsLV stays null and TDE passwords are not sent.
      ListValue tdeWalletPwdsLV = ed.getVariable("tde_wallet_passwords") != null ? (ListValue) ed.getVariable("tde_wallet_passwords").getValue() : null;
      ListValue redoSourceTargetNameLV = (ListValue) ed.getVariable("REDO_SOURCE_TARGET_NAMES").getValue();
      ListValue redoSourceTargetTypeLV = (ListValue) ed.getVariable("REDO_SOURCE_TARGET_TYPES").getValue();
      ListValue redoSourceXptModeLV = (ListValue) ed.getVariable("REDO_SOURCE_XPTMODES").getValue();
      ListValue redoRoutesLV = (ListValue) ed.getVariable("REDO_ROUTES").getValue();
      ListValue alternateRALV = (ListValue) ed.getVariable("ALTERNATE_RAS").getValue();
      ListValue alternateRAUserLV = (ListValue) ed.getVariable("ALTERNATE_RA_VPCUSERS").getValue();
      ListValue alternateRAPrefConnDescLV = (ListValue) ed.getVariable("ALTERNATE_RA_PREFERRED_CONN_DESCS").getValue();
      ListValue alternateRAOverallConnDescLV = (ListValue) ed.getVariable("alt_ra_overall_ha_pref_conn_desc").getValue();
      ListValue alternateRAXptModeLV = (ListValue) ed.getVariable("ALTERNATE_XPTMODES").getValue();
      ListValue alternateRAGroupLV = (ListValue) ed.getVariable("ALTERNATE_RA_GROUPS").getValue();
      ListValue alternateRAPriorityLV = (ListValue) ed.getVariable("ALTERNATE_RA_PRIORITIES").getValue();
      ListValue alternateRAProtocolLV = (ListValue) ed.getVariable("ALTERNATE_RA_PROTOCOLS").getValue();
      ListValue forceInstallBackupModulesLV  = (ListValue) ed.getVariable("FORCE_COPY").getValue();

      ProcedureManager procedureMgr = factory.getManager();

      // Each list is read at index i and must cover every target. The tdeWalletPasswords list is
      // read only when the configuration defines "tde_wallet_passwords".
      for (int i = 0; i < dbtargetNames.size(); i++)
      {
        dbtargetNamesLV.add(procedureMgr.createScalarValue(dbtargetNames.get(i)));
        dbtargetTypesLV.add(procedureMgr.createScalarValue(dbTargetTypes.get(i)));
        dbHostCredNamesLV.add(procedureMgr.createScalarValue(dbHostCreds.get(i)));
        dbCredNamesLV.add(procedureMgr.createScalarValue(dbCreds.get(i)));
        dbHostCredsLV.add(procedureMgr.createScalarValue(dbHostCredGUIDs.get(i)));
        dbCredsLV.add(procedureMgr.createScalarValue(dbCredGUIDs.get(i)));
        raTargetNamesLV.add(procedureMgr.createScalarValue(raTargetNames.get(i)));
        // Each of the two VPC user names falls back to the other when it is empty. For example,
        // common "" and local "vpc1" yield "vpc1" in both lists. If both are empty, the empty
        // value is passed on as it is.
        commonVpcUserNamesLV.add(procedureMgr.createScalarValue((LangUtil.isEmpty(commonVpcUserNames.get(i)) ? localVpcUserNames.get(i) : commonVpcUserNames.get(i))));
        localVpcUserNamesLV.add(procedureMgr.createScalarValue((LangUtil.isEmpty(localVpcUserNames.get(i)) ? commonVpcUserNames.get(i) : localVpcUserNames.get(i))));
        protocolLV.add(procedureMgr.createScalarValue(protocols.get(i)));
        preferredRAConnDescsLV.add(procedureMgr.createScalarValue(preferredRAConnDescs.get(i)));
        // The sentinel "USE_RECOMMENDED" (in any case) is sent as the literal string "null", and
        // any other path is passed through unchanged.
        walletLocsLV.add(procedureMgr.createScalarValue((walletLocs.get(i).equalsIgnoreCase("USE_RECOMMENDED")) ? "null" : walletLocs.get(i)));
        walletPwdsLV.add(procedureMgr.createScalarValue(walletPwds.get(i)));
        String forceInstallBackupModule = forceInstallBackupModules.get(i);
        // The string "null" (in any case) means no per-target choice was made, so the method-wide
        // m_forceBackupModuleInstall flag is used instead. Any other value, such as "true" or
        // "false", is passed through as given.
        if (forceInstallBackupModule.equalsIgnoreCase("null"))
        {
          forceInstallBackupModulesLV.add(procedureMgr.createScalarValue(Boolean.toString(m_forceBackupModuleInstall))); 
        }
        else
        {
          forceInstallBackupModulesLV.add(procedureMgr.createScalarValue(forceInstallBackupModule));  
        }
        // An explicit "true" wins. Otherwise the sentinel wallet location "USE_RECOMMENDED" also
        // turns the flag on. For example, ("false", "USE_RECOMMENDED") gives "true".
        String useRecommendedWalletLocation = (useRecommendedWalletLocations.get(i).equalsIgnoreCase("true")) ? "true" : (walletLocs.get(i).equalsIgnoreCase("USE_RECOMMENDED")) ? "true" : "false";
        realtimeRedosLV.add(procedureMgr.createScalarValue(realtimeRedos.get(i)));
        updateSnapshotControlFilesLV.add(procedureMgr.createScalarValue(updateSnapshotControlFiles.get(i)));
        useRecommendedWalletLocationLV.add(procedureMgr.createScalarValue(useRecommendedWalletLocation));
        updateSQLNETOrasLV.add(procedureMgr.createScalarValue(updateSQLNETOras.get(i)));
        forceRestartDBsLV.add(procedureMgr.createScalarValue(forceRestartDBs.get(i)));
        bouncePermissionsLV.add(procedureMgr.createScalarValue(bouncePermissions.get(i)));
        forceCrsSetenvLV.add(procedureMgr.createScalarValue(forceCrsSetenvs.get(i)));
        setWalletRootsLV.add(procedureMgr.createScalarValue(setWalletRoots.get(i)));
        backupModuleDirLV.add(procedureMgr.createScalarValue(backupModuleDirs.get(i)));
        redoSourceTargetNameLV.add(procedureMgr.createScalarValue(redoSourceTargetNames.get(i)));
        redoSourceTargetTypeLV.add(procedureMgr.createScalarValue(redoSourceTargetTypes.get(i)));
        redoSourceXptModeLV.add(procedureMgr.createScalarValue(redoSourceXptModes.get(i)));
        redoRoutesLV.add(procedureMgr.createScalarValue(redoRoutes.get(i)));
        alternateRALV.add(procedureMgr.createScalarValue(alternateRAs.get(i)));
        alternateRAUserLV.add(procedureMgr.createScalarValue(alternateRAUsers.get(i)));
        alternateRAPrefConnDescLV.add(procedureMgr.createScalarValue(alternateRAPrefConnDescs.get(i)));
        alternateRAOverallConnDescLV.add(procedureMgr.createScalarValue(overallOverrideConnDescs.get(i)));
        alternateRAXptModeLV.add(procedureMgr.createScalarValue(alternateRAXptModes.get(i)));
        alternateRAGroupLV.add(procedureMgr.createScalarValue(alternateRAGroups.get(i)));
        alternateRAPriorityLV.add(procedureMgr.createScalarValue(alternateRAPriorities.get(i)));
        alternateRAProtocolLV.add(procedureMgr.createScalarValue(alternateRAProtocols.get(i)));
        parallelismLV.add(procedureMgr.createScalarValue(parallelism.get(i)));
        maxFailuresLV.add(procedureMgr.createScalarValue(maxFailures.get(i)));
        skipControlFileAutobackupLV.add(procedureMgr.createScalarValue(skipCOntrolFIleAutobackups.get(i)));
        rtuPwdsLV.add(procedureMgr.createScalarValue(rtuPasswords.get(i)));
        if(tdeWalletPwdsLV != null)
        {
          tdeWalletPwdsLV.add(procedureMgr.createScalarValue(tdeWalletPasswords.get(i)));
        }
      }

      // A non-empty setConfiguration restricts the run to Data Guard databases, unless it is
      // "NO_DG" (in any case). Null, empty or "NO_DG" clears SKIP_NONDG.
      if (!LangUtil.isEmpty(setConfiguration) && !("NO_DG".equalsIgnoreCase(setConfiguration)))
      {
        ((ScalarValue) ed.getVariable("SKIP_NONDG").getValue()).setActualValue(Boolean.toString(true));
        m_logger.error("RestAndEmcliCommonUtils.submitProcedureForOCIConfiguration: setting SKIP_NONDG to true");
      }
      else
      {
        ((ScalarValue) ed.getVariable("SKIP_NONDG").getValue()).setActualValue(Boolean.toString(false));
      }
      ((ScalarValue) ed.getVariable("FOLLOW_INPUT_LIST").getValue()).setActualValue(Boolean.toString(setConfiguration!=null && !setConfiguration.equalsIgnoreCase("ALL")));
      ((ScalarValue) ed.getVariable("SHIP_FROM_STANDBY").getValue()).setActualValue(Boolean.toString(m_shipFromStandby));
      ((ScalarValue) ed.getVariable("UPDATE_WALLET_ONLY").getValue()).setActualValue(Boolean.toString(false));
      ((ScalarValue) ed.getVariable("UPDATE_MODULE_ONLY").getValue()).setActualValue(Boolean.toString(false));
      ((ScalarValue) ed.getVariable("FORCE_CONFIGURE_DATAGUARD_DBS").getValue()).setActualValue(Boolean.toString(m_forceConfigreDGDbs));
      ((ScalarValue) ed.getVariable("SKIP_UPDATE_BACKUP_MODULES").getValue()).setActualValue(Boolean.toString(!m_updateModule));
      ((ScalarValue) ed.getVariable("SETUP_CONFIGURATION").getValue()).setActualValue(setConfiguration);
      ((ScalarValue) ed.getVariable("FORCE_STANDBY_RECONFIGURATION_WITH_PRIMARY").getValue()).setActualValue(Boolean.toString(m_reconfigureStandbyWithPrimaryRA));


      /** Set the following properties based on the case */
      ((ScalarValue) ed.getVariable("FORCE_SERIAL_MODE").getValue()).setActualValue(Boolean.toString(forceSerial));
      ((ScalarValue) ed.getVariable("SKIP_CONFIGURED_DBS").getValue()).setActualValue(Boolean.toString(skipConfiguredDBs));
      ((ScalarValue) ed.getVariable("MAX_NUM_PARALLEL_DBS").getValue()).setActualValue(numParallelDbsOnSingleHost);

      if (schedule != null)
      {
        procConfiguration.setSchedule(schedule);
      }
      String guid = factory.getManager().submitProcedure(procConfiguration, procedureName);
      ProcedureExecutionManager pem = factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);

      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      // The full input is logged at debug level only after a successful submission. The failure
      // path logs the same fields at error level.
      m_logger.debug("RestAndEmcliCommonUtils.submitProcedureForOCIConfiguration: " +
                                  "\nDB Target names: " + RecUtils.join(",", dbtargetNames) +
                                  "\nDB Target Types: " + RecUtils.join(",", dbTargetTypes) +
                                  "\nDB Host Creds: " + RecUtils.join(",", dbHostCreds) +
                                  "\nDB Host Cred GUIDs: " + RecUtils.join(",", dbHostCredGUIDs) +
                                  "\nDB Creds: " + RecUtils.join(",", dbCreds) +
                                  "\nDB Creds GUIDs: " + RecUtils.join(",", dbCredGUIDs) +
                                  "\nRA Target Names: " + RecUtils.join(",", raTargetNames) +
                                  "\nLocal VPC User Names: " + RecUtils.join(",", localVpcUserNames) +
                                  "\nCommon VPC User Names: " + RecUtils.join(",", commonVpcUserNames) +
                                  "\nProtocols: " + RecUtils.join(",", protocols) +
                                  "\nPreferred RA Conn Descs: " + RecUtils.join(",", preferredRAConnDescs) +
                                  "\nRealtime Redos: " + RecUtils.join(",", realtimeRedos) +
                                  "\nUseRecommendedWalletLocations: " + RecUtils.join(",", useRecommendedWalletLocations) +
                                  "\nUpdateSQLNETOras: " + RecUtils.join(",", updateSQLNETOras) +
                                  "\nForceOverrideSQLNETs: " + RecUtils.join(",", forceOverrideSQLNETs) +
                                  "\nForceRestartDBs: " + RecUtils.join(",", forceRestartDBs) +
                                  "\nForceCrsSetenvs: " + RecUtils.join(",", forceCrsSetenvs) +
                                  "\nSetWalletRoots: " + RecUtils.join(",", setWalletRoots) +
                                  "\nRedoSourceTargetNames: " + RecUtils.join(",", redoSourceTargetNames) +
                                  "\nRedoRoutes: " + RecUtils.join(",", redoRoutes) +
                                  "\nAlternateRAs: " + RecUtils.join(",", alternateRAs) +
                                  "\nAlternateRAUsers: " + RecUtils.join(",", alternateRAUsers) +
                                  "\nAlternateRAPrefConnDescs: " + RecUtils.join(",", alternateRAPrefConnDescs) +
                                  "\nAlternateRAXptModes: " + RecUtils.join(",", alternateRAXptModes) +
                                  "\nAlternateRAPriorities: " + RecUtils.join(",", alternateRAPriorities) +
                                  "\nMaxFailures: " + RecUtils.join(",", maxFailures) +
                                  "\nSkip Control File Autobackups: " + RecUtils.join(",", skipCOntrolFIleAutobackups) +
                                  "\nWallet locations: " + RecUtils.join(",", walletLocs) +
                                  "\nForce set CRS Envs: " + RecUtils.join(",", forceCrsSetenvs) +
                                  "\nBackup Module Dirs: " + RecUtils.join(",", backupModuleDirs) +
                                  "\nForce install backup modules: " + m_forceBackupModuleInstall +
                                  "\nparallelism: " + RecUtils.join(",", parallelism) + "\n");
      return execInfo;
    }
    catch (Exception e)
    {
      m_logger.error("RestAndEmcliCommonUtils.submitProcedureForOCIConfiguration: " +
                                  "\nDB Target names: " + RecUtils.join(",", dbtargetNames) +
                                  "\nDB Target Types: " + RecUtils.join(",", dbTargetTypes) +
                                  "\nDB Host Creds: " + RecUtils.join(",", dbHostCreds) +
                                  "\nDB Host Cred GUIDs: " + RecUtils.join(",", dbHostCredGUIDs) +
                                  "\nDB Creds: " + RecUtils.join(",", dbCreds) +
                                  "\nDB Creds GUIDs: " + RecUtils.join(",", dbCredGUIDs) +
                                  "\nRA Target Names: " + RecUtils.join(",", raTargetNames) +
                                  "\nLocal VPC User Names: " + RecUtils.join(",", localVpcUserNames) +
                                  "\nCommon VPC User Names: " + RecUtils.join(",", commonVpcUserNames) +
                                  "\nPreferred RA Conn Descs: " + RecUtils.join(",", preferredRAConnDescs) +
                                  "\nRealtime Redos: " + RecUtils.join(",", realtimeRedos) +
                                  "\nUseRecommendedWalletLocations: " + RecUtils.join(",", useRecommendedWalletLocations) +
                                  "\nUpdateSQLNETOras: " + RecUtils.join(",", updateSQLNETOras) +
                                  "\nForceOverrideSQLNETs: " + RecUtils.join(",", forceOverrideSQLNETs) +
                                  "\nForceRestartDBs: " + RecUtils.join(",", forceRestartDBs) +
                                  "\nForceCrsSetenvs: " + RecUtils.join(",", forceCrsSetenvs) +
                                  "\nSetWalletRoots: " + RecUtils.join(",", setWalletRoots) +
                                  "\nRedoSourceTargetNames: " + RecUtils.join(",", redoSourceTargetNames) +
                                  "\nRedoRoutes: " + RecUtils.join(",", redoRoutes) +
                                  "\nAlternateRAs: " + RecUtils.join(",", alternateRAs) +
                                  "\nAlternateRAUsers: " + RecUtils.join(",", alternateRAUsers) +
                                  "\nAlternateRAPrefConnDescs: " + RecUtils.join(",", alternateRAPrefConnDescs) +
                                  "\nAlternateRAXptModes: " + RecUtils.join(",", alternateRAXptModes) +
                                  "\nAlternateRAPriorities: " + RecUtils.join(",", alternateRAPriorities) +
                                  "\nMaxFailures: " + RecUtils.join(",", maxFailures) +
                                  "\nSkip Control File Autobackups: " + RecUtils.join(",", skipCOntrolFIleAutobackups) +
                                  "\nWallet locations: " + RecUtils.join(",", walletLocs) +
                                  "\nForce set CRS Envs: " + RecUtils.join(",", forceCrsSetenvs) +
                                  "\nBackup Module Dirs: " + RecUtils.join(",", backupModuleDirs) +
                                  "\nForce install backup modules: " + m_forceBackupModuleInstall +
                                  "\nparallelism: " + RecUtils.join(",", parallelism) + "\n", e);
      throw e;
    }
  }


  /** 
   * This method submits a procedure with properties set to remove the RMAN user for the input repository database targets.
   * @param procConfiguration procConfiguration
   * @param displayName displayName
   * @param procedureName procedureName
   * @param targetName targetName
   * @param targetType targetType
   * @param factory factory
   * @return ProcedureExecutionInfo object which contains information about the procedure submission
   * @throws Exception
   */
  public static ProcedureExecutionInfo submitBulkRemoveUserRC(ProcedureConfiguration procConfiguration,
                                                              String displayName,
                                                              String procedureName,
                                                              List<String> targetName,
                                                              List<String> targetType,
                                                              ProcedureManagerFactory factory) throws Exception
  {                                                      
    // Adds one target per name, without credentials or properties. targetType must be at least as
    // long as targetName. The procedure is submitted even when the list is empty.
    ConfigData ed = procConfiguration.getConfigData();
    factory.getManager();
   
    TargetList dbTargetList = ed.getTargetList("dbTargets");
    for(int i = 0; i < targetName.size(); i++)
    {                                
      Target dbTargetItem = dbTargetList.createTarget();
      dbTargetItem.setName(targetName.get(i));                          
      dbTargetItem.setType(targetType.get(i));
      dbTargetList.add(dbTargetItem);
    }

    String guid = factory.getManager().submitProcedure(procConfiguration, procedureName);
    ProcedureExecutionManager pem = factory.getExecutionManager();
    List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);

    ProcedureExecutionInfo execInfo = procInfoList.get(0);
    return execInfo;
      

  }

  /**
   * This method submits a procedure with properties set to create, update and refresh Recovery Catalog for specified targets
   * @param procConfiguration procConfiguration
   * @param factory factory
   * @param displayName displayName
   * @param procedureName procedureName
   * @param targetNames targetNames
   * @param targetTypes targetTypes
   * @param dbCreds dbCreds
   * @param hostCreds hostCreds
   * @param isSharedWithAllEMUser isSharedWithAllEMUser
   * @param isUsingRC isUsingRC
   * @param keepRMANRecordsDays keepRMANRecordsDays
   * @param catalogDbName catalogDbName
   * @param catalogDbType catalogDbType
   * @param vpcUser vpcUser
   * @param userToGrantAccess userToGrantAccess
   * @param baseUser baseUser
   * @return ProcedureExecutionInfo object which contains information about the procedure submission
   * @throws Exception
   */
  public static ProcedureExecutionInfo submitBulkUpdateRC(ProcedureConfiguration procConfiguration,
                                                          ProcedureManagerFactory factory,                                                  
                                                          String displayName,
                                                          String procedureName,
                                                          List<String> targetNames,
                                                          List<String> targetTypes,
                                                          List<String> dbCreds,
                                                          List<String> hostCreds,
                                                          boolean isSharedWithAllEMUser,
                                                          boolean isUsingRC,
                                                          Integer keepRMANRecordsDays,
                                                          String catalogDbName,
                                                          String catalogDbType,
                                                          String vpcUser,
                                                          String baseUser,
                                                          List<String> userToGrantAccess) throws Exception
  {                                                      
    ConfigData ed = procConfiguration.getConfigData();
    ProcedureManager procedureMgr = factory.getManager();
   
    // Each target carries its own DB and host credential. dbCreds, hostCreds and targetTypes must
    // all be at least as long as targetNames. A null credential entry is skipped with a logged
    // error.
    TargetList dbTargetList = ed.getTargetList("dbTargets");
    for(int i = 0; i < targetNames.size(); i++)
    {                                
      Target dbTargetItem = dbTargetList.createTarget();
      dbTargetItem.setName(targetNames.get(i));                          
      dbTargetItem.setType(targetTypes.get(i));    
      setTargetScalarValue(dbTargetItem, "DB_CRED", dbCreds.get(i));
      setTargetScalarValue(dbTargetItem, "DB_HOST_CRED", hostCreds.get(i));                        
      dbTargetList.add(dbTargetItem);
    }
    ((ScalarValue) ed.getVariable("IS_SHARED_SETTING").getValue()).setActualValue(Boolean.toString(isSharedWithAllEMUser));
    ((ScalarValue) ed.getVariable("IS_USING_RC").getValue()).setActualValue(Boolean.toString(isUsingRC));
    ((ScalarValue) ed.getVariable("KEEP_RMAN_DAYS").getValue()).setActualValue((keepRMANRecordsDays==null? null: Integer.toString(keepRMANRecordsDays)));
    ((ScalarValue) ed.getVariable("CATALOG_DB_NAME").getValue()).setActualValue(catalogDbName);
    ((ScalarValue) ed.getVariable("CATALOG_DB_TYPE").getValue()).setActualValue(catalogDbType);
    ((ScalarValue) ed.getVariable("VPC_USER").getValue()).setActualValue(vpcUser);
    ((ScalarValue) ed.getVariable("BASE_CATALOG_USER").getValue()).setActualValue(baseUser);

    ListValue emUserLV = (ListValue) ed.getVar("EM_USER_LIST").getValue();
    // A null or empty access list leaves EM_USER_LIST unchanged. Names are added in the order
    // given, and duplicates are kept.
    if(userToGrantAccess != null && !userToGrantAccess.isEmpty())
    {
      for(String userName: userToGrantAccess)
      {
        emUserLV.add(procedureMgr.createScalarValue(userName));
      }      
    }

    String guid = factory.getManager().submitProcedure(procConfiguration, procedureName);
    ProcedureExecutionManager pem = factory.getExecutionManager();
    List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);

    ProcedureExecutionInfo execInfo = procInfoList.get(0);
    return execInfo;

  }
}
