package oracle.sysman.targetauth.url;

import java.util.ArrayList;
import java.util.List;

/**
 * This class has a list of ADF flows or Context Menu entries that require DB credentials.
 *
 */
public class EMDBDBCredsOnlyFeatureList
{

  /**
   * The raw list is filled once in the static block and holds only EMDBExemptedURL entries; any
   * other element type would only fail later, where a caller casts it.
   */
  private static final List urlsNeedingDBCreds = new ArrayList();

  static {
    // feature: applyTemplate
    EMDBExemptedURL templateADFFlow = new EMDBExemptedURL(
        "db-config-template-task-flow");
    // Every entry follows the same two-step pattern of building an EMDBExemptedURL and then adding
    // it; the local variables exist only for readability and are not used again.
    urlsNeedingDBCreds.add(templateADFFlow);

    // feature: Convert to pluggable db
    final EMDBExemptedURL convertURL = new EMDBExemptedURL(
        "/em/console/database/convert/convert");
    urlsNeedingDBCreds.add(convertURL);

    // feature: Convert to RAC
    final EMDBExemptedURL rconvertURL = new EMDBExemptedURL(
        "/em/console/database/rconfig/rconvert");
    // The Convert to RAC, Add Instance and Delete Instance paths are also in the SYSDBA list of
    // EMDBCredSetPreferenceList, so renaming one of them means editing both classes.
    urlsNeedingDBCreds.add(rconvertURL);

    // feature: Add Instance
    final EMDBExemptedURL addURL = new EMDBExemptedURL(
        "/em/console/database/rconfig/addinstance");
    urlsNeedingDBCreds.add(addURL);

    // feature: Delete Instance
    final EMDBExemptedURL deleteURL = new EMDBExemptedURL(
        "/em/console/database/rconfig/deleteinstance");
    urlsNeedingDBCreds.add(deleteURL);

    //feature: Create Database
    EMDBExemptedURL testdbURL =
      new EMDBExemptedURL(
           "/em/console/database/testdb");
    urlsNeedingDBCreds.add(testdbURL);
    
    //feature: Database Upgrade
    final EMDBExemptedURL dbupgradeURL = new EMDBExemptedURL(
        "db-config-emdbu-task-flow");
    urlsNeedingDBCreds.add(dbupgradeURL);
    
    //feature: Backup
    EMDBExemptedURL backupUrl = new EMDBExemptedURL("/em/console/database/rec/backup");
    urlsNeedingDBCreds.add(backupUrl);
    
    //feature: Backup
    EMDBExemptedURL backupRAUrl = new EMDBExemptedURL("/em/faces/db-ra-schedule-backup");
    urlsNeedingDBCreds.add(backupRAUrl);
    
    //feature: Backup ConfigurationOCI
    EMDBExemptedURL backupConfigOCIUrl = new EMDBExemptedURL("/em/faces/db-opc-backup");
    // This OCI backup path appears only in this list and in neither the SYSBKUP nor the
    // presaved-credentials list.
    urlsNeedingDBCreds.add(backupConfigOCIUrl);
    
    //feature: Backup Configuration
    EMDBExemptedURL configureBackupOCIUrl = new EMDBExemptedURL("/em/faces/db-configure-backup");
    urlsNeedingDBCreds.add(configureBackupOCIUrl);
    

    // feature: Performing Recovery
    EMDBExemptedURL recoveryUrl = new EMDBExemptedURL("/em/console/database/rec/recovery");
    urlsNeedingDBCreds.add(recoveryUrl);

    //feature: ILM Settings
    EMDBExemptedURL backupSettingsUrl =
      new EMDBExemptedURL("/em/console/database/rec/config");
    urlsNeedingDBCreds.add(backupSettingsUrl);

    //feature: Perform Recovery
    EMDBExemptedURL recoverySettingsUrl =
       new EMDBExemptedURL("/em/console/database/instance/recovery");
    urlsNeedingDBCreds.add(recoverySettingsUrl);
        
    //feature: Backup
    EMDBExemptedURL mntUrl = new EMDBExemptedURL("/em/console/database/rec/mnt");
    urlsNeedingDBCreds.add(mntUrl);
    
    //feature: Backup (far sync)
    EMDBExemptedURL fsUrl = new EMDBExemptedURL("/em/faces/db-create-farsync-task-flow/farSyncDetails");
    urlsNeedingDBCreds.add(fsUrl);
    
    // feature: Database Clone 
    EMDBExemptedURL dbcloneUrl = new EMDBExemptedURL("/em/console/database/dbclone");
    urlsNeedingDBCreds.add(dbcloneUrl);
    
    // feature: PD FS CC
    final EMDBExemptedURL addRAURL = new EMDBExemptedURL("/em/faces/dblra-submit-dp");
    urlsNeedingDBCreds.add(addRAURL);
   
    // feature: PDB Onboard
    EMDBExemptedURL pdbmigUrl = new EMDBExemptedURL("db-pdb-migration-task-flow");
    urlsNeedingDBCreds.add(pdbmigUrl);

    // feature: Create PDB from PDB
    final EMDBExemptedURL createPdbUrl = new EMDBExemptedURL(
        "db-pdb-config-plug-task-flow");
    urlsNeedingDBCreds.add(createPdbUrl);

    // feature: Unplug PDB
    final EMDBExemptedURL unplugPdbUrl = new EMDBExemptedURL(
        "db-pdb-config-unplug-task-flow");
    urlsNeedingDBCreds.add(unplugPdbUrl);

    //feature: Delete PDB
    final EMDBExemptedURL deletePdbUrl = new EMDBExemptedURL(
        "db-pdb-config-delete-task-flow");
    urlsNeedingDBCreds.add(deletePdbUrl);

    //feature: Database Rolling Upgrade
    final EMDBExemptedURL dbruURL = new EMDBExemptedURL("/em/faces/adf.task-flow.*ha-dbru-task-flow");
    // Unlike the bare task flow name used for the SYSDBA list, this entry contains a ".*" pattern
    // between the faces path and the flow name.
    urlsNeedingDBCreds.add(dbruURL);

    // feature: Create Data Guard
    final EMDBExemptedURL createStandbyUrl = new EMDBExemptedURL("/em/console/database/dataguard/create");
    urlsNeedingDBCreds.add(createStandbyUrl);

    // feature: FS/FO
    final EMDBExemptedURL fsfoWizardUrl = new EMDBExemptedURL(
            "/em/faces/dg-configure-fsfo");
    // These FS/FO paths lack the "db-" prefix that the presaved-credentials list uses for its
    // FS/FO entries, so the two lists name different paths.
    urlsNeedingDBCreds.add(fsfoWizardUrl);

    final EMDBExemptedURL fsfoChangeModeUrl = new EMDBExemptedURL(
            "/em/faces/dg-load-fsfo");
    // This is the last entry; the list is complete once class initialization finishes.
    urlsNeedingDBCreds.add(fsfoChangeModeUrl);
  }

  /**
   * The shared list itself is returned and not a copy, so changes made by callers are seen by
   * every later caller.
   */
  public final static List getUrlsNeedingDBCreds() {
    return urlsNeedingDBCreds;
  }
}
