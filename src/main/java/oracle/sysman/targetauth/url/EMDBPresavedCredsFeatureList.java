package oracle.sysman.targetauth.url;

import java.util.ArrayList;
import java.util.List;

/**
 * This class has a list of ADF flows or Context Menu entries that needs to use the Credentials saved at a Target's Level
 */

public class EMDBPresavedCredsFeatureList
{

  /**
   * The raw list is filled once in the static block with EMDBExemptedURL entries and is not
   * changed afterwards by this class.
   */
  private static final List urlsNeedingPresavedCreds = new ArrayList();

  /**
   * Most entries here match the DB-credentials list, but not all; for example the OCI backup path
   * is absent and the FS/FO paths carry a "db-" prefix, so the two lists must be kept in step by
   * hand.
   */
  static
  {
    // feature: applyTemplate
    EMDBExemptedURL templateADFFlow = new EMDBExemptedURL(
        "db-config-template-task-flow");
    urlsNeedingPresavedCreds.add(templateADFFlow);

    // feature: Convert to pluggable db
    final EMDBExemptedURL convertURL = new EMDBExemptedURL(
        "/em/console/database/convert/convert");
    urlsNeedingPresavedCreds.add(convertURL);

    // feature: Convert to RAC
    final EMDBExemptedURL rconvertURL = new EMDBExemptedURL(
        "/em/console/database/rconfig/rconvert");
    urlsNeedingPresavedCreds.add(rconvertURL);

    // feature: Add Instance
    final EMDBExemptedURL addURL = new EMDBExemptedURL(
        "/em/console/database/rconfig/addinstance");
    urlsNeedingPresavedCreds.add(addURL);

    // feature: Delete Instance
    final EMDBExemptedURL deleteURL = new EMDBExemptedURL(
        "/em/console/database/rconfig/deleteinstance");
    urlsNeedingPresavedCreds.add(deleteURL);

    //feature: Create Database
    EMDBExemptedURL testdbURL =
      new EMDBExemptedURL(
           "/em/console/database/testdb");
    urlsNeedingPresavedCreds.add(testdbURL);
    
    //feature: Database Upgrade
    final EMDBExemptedURL dbupgradeURL = new EMDBExemptedURL(
        "db-config-emdbu-task-flow");
    urlsNeedingPresavedCreds.add(dbupgradeURL);
    
    //feature: Backup
    EMDBExemptedURL backupUrl = new EMDBExemptedURL("/em/console/database/rec/backup");
    urlsNeedingPresavedCreds.add(backupUrl);

    // feature: Backup for RA
    EMDBExemptedURL backupRaJetUrl = new EMDBExemptedURL("/em/faces/db-ra-schedule-backup");
    urlsNeedingPresavedCreds.add(backupRaJetUrl);

    // feature: Performing Recovery
    EMDBExemptedURL recoveryUrl = new EMDBExemptedURL("/em/console/database/rec/recovery");
    urlsNeedingPresavedCreds.add(recoveryUrl);
    
    //feature: Backup
    EMDBExemptedURL mntUrl = new EMDBExemptedURL("/em/console/database/rec/mnt");
    urlsNeedingPresavedCreds.add(mntUrl);
    
    //feature: Backup (far sync)
    EMDBExemptedURL fsUrl = new EMDBExemptedURL("/em/faces/db-create-farsync-task-flow/farSyncDetails");
    urlsNeedingPresavedCreds.add(fsUrl);
    
    // feature: Database Clone 
    EMDBExemptedURL dbcloneUrl = new EMDBExemptedURL("/em/console/database/dbclone");
    urlsNeedingPresavedCreds.add(dbcloneUrl);
    
    // feature: PD FS CC
    final EMDBExemptedURL addRAURL = new EMDBExemptedURL("/em/faces/dblra-submit-dp");
    urlsNeedingPresavedCreds.add(addRAURL);
   
    // feature: PDB Onboard
    EMDBExemptedURL pdbmigUrl = new EMDBExemptedURL("db-pdb-migration-task-flow");
    urlsNeedingPresavedCreds.add(pdbmigUrl);
    
    // feature: Create PDB from PDB
    final EMDBExemptedURL createPdbUrl = new EMDBExemptedURL(
        "db-pdb-config-plug-task-flow");
    urlsNeedingPresavedCreds.add(createPdbUrl);

    // feature: Unplug PDB
    final EMDBExemptedURL unplugPdbUrl = new EMDBExemptedURL(
        "db-pdb-config-unplug-task-flow");
    urlsNeedingPresavedCreds.add(unplugPdbUrl);

    //feature: Delete PDB
    final EMDBExemptedURL deletePdbUrl = new EMDBExemptedURL(
        "db-pdb-config-delete-task-flow");
    urlsNeedingPresavedCreds.add(deletePdbUrl);

    //feature: Database Rolling Upgrade
    final EMDBExemptedURL dbruURL = new EMDBExemptedURL("/em/faces/adf.task-flow.*ha-dbru-task-flow");
    // This is the same ".*" pattern used for Rolling Upgrade in the DB-credentials list.
    urlsNeedingPresavedCreds.add(dbruURL);

    // feature: FS/FO
    final EMDBExemptedURL fsfoWizardUrl = new EMDBExemptedURL(
            "/em/faces/db-dg-configure-fsfo");
    // These FS/FO entries use the "db-dg-" prefix, unlike the "dg-" paths in the other two lists,
    // so a change to one form does not carry over to the other.
    urlsNeedingPresavedCreds.add(fsfoWizardUrl);

    final EMDBExemptedURL fsfoChangeModeUrl = new EMDBExemptedURL(
            "/em/faces/db-dg-load-fsfo");
    urlsNeedingPresavedCreds.add(fsfoChangeModeUrl);

    final EMDBExemptedURL configureBackupURL = new EMDBExemptedURL(
            "/em/faces/db-configure-backup");
    urlsNeedingPresavedCreds.add(configureBackupURL);

    final EMDBExemptedURL dgpdbURL = new EMDBExemptedURL(
            "/em/faces/db-dgpdb-home");
    // This Active Data Guard path is also in the SYSDG list of EMDBCredSetPreferenceList but not
    // in the DB-credentials list.
    urlsNeedingPresavedCreds.add(dgpdbURL);

  }

  /**
   * The shared list itself is returned, so callers must not change it.
   */
  public final static List getUrlsNeedingPresavedCreds()
  {
    return urlsNeedingPresavedCreds;
  }
}
