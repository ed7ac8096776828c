package oracle.sysman.targetauth.url;

import java.util.ArrayList;
import java.util.List;

/**
 * This class has a list of ADF flows and derived Context Menu entries that require credentials from different credential sets of
 * a Database target.
 *
 */
public class EMDBCredSetPreferenceList {

  /**
   * Each list is filled once by the static initializer below, in declaration order, and is never
   * changed afterwards by this class.
   */
  private static final List<EMDBExemptedURL> urlsNeedingSYSDBA = new ArrayList<EMDBExemptedURL>();
  private static final List<EMDBExemptedURL> urlsNeedingSYSASM = new ArrayList<EMDBExemptedURL>();
  private static final List<EMDBExemptedURL> urlsNeedingSYSKM = new ArrayList<EMDBExemptedURL>();
  private static final List<EMDBExemptedURL> urlsNeedingSYSBKUP = new ArrayList<EMDBExemptedURL>();
  private static final List<EMDBExemptedURL> urlsNeedingSYSDG = new ArrayList<EMDBExemptedURL>();

  static {

    //feature: Convert to RAC
    urlsNeedingSYSDBA.add(new EMDBExemptedURL("/em/console/database/rconfig/rconvert"));

    //feature: Add Instance
    urlsNeedingSYSDBA.add(new EMDBExemptedURL("/em/console/database/rconfig/addinstance"));

    //feature: Delete Instance
    urlsNeedingSYSDBA.add(new EMDBExemptedURL("/em/console/database/rconfig/deleteinstance"));

    //feature: Create Database
    urlsNeedingSYSDBA.add(new EMDBExemptedURL("/em/console/database/testdb"));

    //feature: Plug PDB
    urlsNeedingSYSDBA.add(new EMDBExemptedURL("db-pdb-config-plug-task-flow"));

    //feature: Unplug PDB
    urlsNeedingSYSDBA.add(new EMDBExemptedURL("db-pdb-config-unplug-task-flow"));

    //feature: Delete PDB
    urlsNeedingSYSDBA.add(new EMDBExemptedURL("db-pdb-config-delete-task-flow"));

    // feature: Create Data Guard
    urlsNeedingSYSDBA.add(new EMDBExemptedURL("/em/console/database/dataguard/create"));

    // feature: Data Guard
    urlsNeedingSYSDG.add(new EMDBExemptedURL("/em/console/database/dataguard"));

    // feature: ActiveDataGuard
    urlsNeedingSYSDG.add(new EMDBExemptedURL("/em/faces/db-dgpdb-home"));

    // feature: FS/FO needs sysdg
    urlsNeedingSYSDG.add(new EMDBExemptedURL("/em/faces/dg-load-fsfo"));
    // Both FS/FO entries go to SYSDG only; the same two paths also appear in the DB-credentials
    // list, so a change here may need a matching change there.
    urlsNeedingSYSDG.add(new EMDBExemptedURL("/em/faces/dg-configure-fsfo"));

    //feature: Datbase Rolling Upgrade
    EMDBExemptedURL dbruUrl = new EMDBExemptedURL("ha-dbru-task-flow");
    // Database Rolling Upgrade is listed here by its bare task flow name, while the DB-credentials
    // list uses a longer pattern for the same feature; the two entries are kept separately.
    urlsNeedingSYSDBA.add(dbruUrl);

    ////feature: Database Upgrade
    final EMDBExemptedURL dbupgradeURL = new EMDBExemptedURL(
    "db-config-emdbu-task-flow");
    // Upgrade, PDB Onboard and the PDB plug, unplug and delete flows are registered both here and
    // in the other feature lists, so each list has to be edited on its own.
    urlsNeedingSYSDBA.add(dbupgradeURL);

    // feature: PDB Onboard
    EMDBExemptedURL pdbmigUrl = new EMDBExemptedURL("db-pdb-migration-task-flow");
    urlsNeedingSYSDBA.add(pdbmigUrl);

    // ==================  SYSKM ================
    // feature: TDE
    urlsNeedingSYSKM.add(new EMDBExemptedURL("db-data-security-tde-home"));

    // ================= SYSASM =====================
    urlsNeedingSYSASM.add(new EMDBExemptedURL("console/database/osm"));
    // This entry ends with an asterisk, unlike most others, so it is written as a pattern and not
    // as a literal path; any wildcard handling happens in EMDBExemptedURL or its callers.
    urlsNeedingSYSASM.add(new EMDBExemptedURL("/em/faces/ioserver*"));

    // ================= SYSBKUP ===================
    //feature: Backup
    urlsNeedingSYSBKUP.add(new EMDBExemptedURL("/em/console/database/rec/backup"));

    //feature: Backup
    urlsNeedingSYSBKUP.add(new EMDBExemptedURL("/em/faces/db-ra-schedule-backup"));

    // RAC backup
    urlsNeedingSYSBKUP.add(new EMDBExemptedURL("/em/console/database/rec/mnt"));

    //feature: Backup Settings
    urlsNeedingSYSBKUP.add(new EMDBExemptedURL("/em/console/database/rec/bkpMgmt"));

    //feature: Backup Settings
    urlsNeedingSYSBKUP.add(new EMDBExemptedURL("/em/faces/db-backup-report"));

    //feature: Backup Settings
    urlsNeedingSYSBKUP.add(new EMDBExemptedURL("/em/faces/db-configure-backup"));

    // Performing Recovery
    urlsNeedingSYSBKUP.add(new EMDBExemptedURL("/em/console/database/rec/recovery"));

    // Restore Points
    urlsNeedingSYSBKUP.add(
            new EMDBExemptedURL("/em/console/database/rec/restorePoint"));

    //ILM Settins    
    urlsNeedingSYSBKUP.add(
            new EMDBExemptedURL("/em/console/database/rec/config"));

    //Flashback Table
    urlsNeedingSYSBKUP.add(
            new EMDBExemptedURL("/em/console/database/rec/flashback"));

    //Flash Back Market Table
    urlsNeedingSYSBKUP.add(
            new EMDBExemptedURL("/em/console/database/rec/ftx"));

    //Data Recovery Advisor
    urlsNeedingSYSBKUP.add(
            new EMDBExemptedURL("/em/console/database/rec/idr/idr"));

    //Perform Recovery(database)
    urlsNeedingSYSBKUP.add(
            new EMDBExemptedURL("/em/console/database/instance/recovery"));

    //Perform Recovery(rac)
    urlsNeedingSYSBKUP.add(
            new EMDBExemptedURL("/em/console/rac/racRecovery"));

    //Catalog
    urlsNeedingSYSBKUP.add(
            new EMDBExemptedURL("/em/console/database/rec/catalog"));

    //Catalog monitoring
    urlsNeedingSYSBKUP.add(
            new EMDBExemptedURL("/em/console/database/rec/catalogList"));

    //Catalog monitoring
    urlsNeedingSYSBKUP.add(
            new EMDBExemptedURL("/em/console/database/rec/catalogItem"));

    //Run RMAN job
    urlsNeedingSYSBKUP.add(
            new EMDBExemptedURL("/em/console/jobs/main/credUsagePage.*jobType=RMANScript.*"));

    //feature: Setup other recovery catalog
    urlsNeedingSYSBKUP.add(new EMDBExemptedURL("/em/faces/db_rec_catalog_settings_home"));

    // This is the last SYSBKUP entry; a new backup entry can go anywhere in this block, because
    // entries are added in order and nothing here depends on that order.
    urlsNeedingSYSBKUP.add(new EMDBExemptedURL("/em/console/database/haConsole"));
  }

  /**
   * The list itself is returned, not a copy, as a raw List; a caller that adds to or removes from
   * it changes the shared static state for every later caller.
   */
  public final static List getUrlsNeedingSYSDBA() {
    return urlsNeedingSYSDBA;
  }

  public final static List getUrlsNeedingSYSASM() {
    return urlsNeedingSYSASM;
  }

  public final static List getUrlsNeedingSYSKM() {
    return urlsNeedingSYSKM;
  }
  
  public final static List getUrlsNeedingSYSBKUP() {
    return urlsNeedingSYSBKUP;
  }

  /**
   * Unlike the other getters, this one is typed as List of EMDBExemptedURL, and like them it hands
   * out the shared list itself.
   */
  public static List<EMDBExemptedURL> getUrlsNeedingSYSDG() {
    return urlsNeedingSYSDG;
  }
}
