/*
 * Supplies German display names and descriptions for the phases, steps and credential parameters
 * of database migration and consolidation procedures, keyed by constant-style strings. The Java
 * resource bundle machinery calls getContents and turns the returned key/value rows into a lookup
 * map. It then answers getString calls from that map, so a caller's key resolves in whichever
 * language the locale selects, as long as the sibling locale bundles use the same keys. Most
 * entries come in pairs: a short label key and a matching _DESC or _DESCRIPTION key.
 */
package oracle.sysman.cat.cpa.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than the base DBConsolidationMsg class, so it
 * inherits none of that class's rows. When ResourceBundle.getBundle loads it for a German locale,
 * it links the base-name bundle as parent, and a key not found here is looked up there next. If no
 * bundle in the chain holds the key, getString throws MissingResourceException rather than
 * returning null. Key matching is exact and case-sensitive, so CONVERT_TO_RAC finds "In RAC
 * konvertieren" but convert_to_rac finds nothing here.
 */
public class DBConsolidationMsg_de extends ListResourceBundle
{
  static final Object[][] contents = 
  {
    {"CONSOLIDATE_DP_ONLINE"                        , "Datenbank mit RMAN migrieren"},
    {"CONSOLIDATE_DP_ONLINE"                        , "Datenbank(en) mit RMAN-Klon oder physischem Data Guard-Standby migrieren."},
    {"SRC_DB_CRED"                                  , "Zugangsdaten der Quelldatenbank"},
    {"SRC_DB_CRED_DESC"                             , "Datenbankzugangsdaten f\u00fcr die Anmeldung bei der Quelldatenbank."},
    {"SRC_HOST_CRED"                                , "Hostzugangsdaten f\u00fcr Quelldatenbank"},
    {"SRC_HOST_CRED_DESC"                           , "Betriebssystemzugangsdaten f\u00fcr die Anmeldung bei dem Quelldatenbankhost."},
    {"DEST_HOST_CRED"                               , "Hostzugangsdaten f\u00fcr Zieldatenbank"},
    {"DEST_HOST_CRED_DESC"                          , "Betriebssystemzugangsdaten f\u00fcr die Anmeldung bei dem Zielhost."},
    {"CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE"      , "Datenbank migrieren und optional in RAC konvertieren."},
    {"CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC" , "Datenbank migrieren und optional in RAC konvertieren."},
    {"CREATE_STANDBY"                               , "Physische Standbydatenbank im angegebenen Ziel erstellen"},
    {"CREATE_STANDBY_DESC"                          , "Physische Standbydatenbank im angegebenen Ziel erstellen"},
    {"CONVERT_TO_RAC"                               , "In RAC konvertieren"},
    {"CONVERT_TO_RAC_DESC"                          , "Neue Datenbank in RAC konvertieren"},
    {"SOURCE_DB_TARGET_LIST"                        , "Zielliste der Quelldatenbank."},
    {"CREATE_CLONE"                                 , "Klon mit RMAN erstellen"},
    {"CREATE_CLONE_DESC"                            , "Klon mit RMAN erstellen"},
    {"CONSOLIDATE_DP_ONLINE_POST"                   , "Post-Ausf\u00fchrung f\u00fcr DB-Onlinekonsolidierung."},
    {"CONSOLIDATE_DP_ONLINE_POST_DESC"              , "Post-Ausf\u00fchrung f\u00fcr DB-Onlinekonsolidierung."},
    {"CONSOLIDATE_DP_ONLINE_POST"                   , "Switchover der Standbydatenbank zur Prim\u00e4rdatenbank durchf\u00fchren."},
    {"CONSOLIDATE_DP_ONLINE_POST"                   , "Switchover der Standbydatenbank zur Prim\u00e4rdatenbank durchf\u00fchren."},
    {"CLEAN_UP_COMPUTE_STEP_NAME"                   , "Stellt Datenbanken wieder her"},
    {"CLEAN_UP_COMPUTE_STEP_DESC"                   , "Stellt Datenbanken im letzten Schritt im Originalzustand wieder her"},
    { "ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME",
        "Vollst\u00e4ndig transportabler Export/Import mit minimaler Ausfallzeit" },
    { "ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC",
        "Mit diesem Verfahren wird eine vollst\u00e4ndige Datenbank exportiert und importiert. " +
        "Die minimale Ausfallzeit wird anhand eines inkrementellen Backups erreicht"},
    { "DB_REF_HOST",
        "Referenzhost-Datenbankziel, aus dem alle Tablespaces exportiert werden" },
    { "DB_REF_HOS_DESC", 
        "Referenzhost-Datenbankziel, aus dem die Tablespaces exportiert werden" },
    { "DB_REFHOST_OS_CREDS",
         "Benannte Zugangsdaten f\u00fcr Anmeldung bei Quellhost" },
    { "DB_REFHOST_OS_CREDS_DESC",
         "Benannte Zugangsdaten f\u00fcr Anmeldung bei Quellhost" },
    { "DB_REFHOST_OS_CREDS",
         "Benannte Zugangsdaten f\u00fcr Anmeldung bei Zielhost" },
    { "DB_REFHOST_OS_CREDS_DESC",
         "Benannte Zugangsdaten f\u00fcr Anmeldung bei Zielhost" },
   { "INNER_SOURCE_TARGET_LIST",
         "F\u00fcr die Anweisung spezifische interne Zielliste" },
    { "INNER_SOURCE_TARGET_LIST_DESC",
         "F\u00fcr die Anweisung spezifische interne Zielliste" },
    { "INNER_SOURCE_TARGET_LIST_HOST_CRED",
         "Benannte Zugangsdaten f\u00fcr Hostanmeldung" },
    { "INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC",
         "Benannte Zugangsdaten f\u00fcr Hostanmeldung" },
   { "INNER_DEST_TARGET_LIST",
         "F\u00fcr die Anweisung spezifische interne Zielliste" },
    { "INNER_DEST_TARGET_LIST_DESC",
         "F\u00fcr die Anweisung spezifische interne Zielliste" },
   { "INNER_DEST_TARGET_LIST_CREDS",
         "Benannte Zugangsdaten f\u00fcr Hostanmeldung" },
    { "INNER_DEST_TARGET_LIST_CREDS_DESC",
         "Benannte Zugangsdaten f\u00fcr Hostanmeldung" },
    { "EXPORT_IMPORT_PHASE_NAME", 
        "Datenbanken mit plattform\u00fcbergreifendem inkrementellen Backup " +
            "und vollst\u00e4ndig transportablem Export/Import konsolidieren" },
    { "EXPORT_IMPORT_PHASE_DESC", 
        "Datenbanken mit plattform\u00fcbergreifendem inkrementellen Backup " +      
            "und vollst\u00e4ndig transportablem Export/Import konsolidieren" },
    {"COMPUTE_STEP_NAME",            
        "Bereitet die Quell-DB auf das inkrementelle Backup vor"},
    {"COMPUTE_STEP_DESC",            
        "DP initialisieren"},
   {"INNER_DIRECTIVE_PHASE_SOURCE_NAME",    
        "Skript des inkrementellen Backups auf Quell-DB aufrufen"},
    {"INNER_DIRECTIVE_PHASE_SOURCE_DESC",    
        "Skript des inkrementellen Backups auf Quell-DB aufrufen"},
    {"RUN_TTS_ON_SOURCE_DISPLAY_NAME",                   
        "Inkrementelles Backup erstellen"},   
    {"RUN_TTS_ON_SOURCE_DESCRIPTION",                   
        "Inkrementelles Backup erstellen"},
    {"DESTINATION_COMPUTE_STEP_NAME",    
        "Bereitet die Zieldatenbank vor"},
    {"DESTINATION_COMPUTE_STEP_DESC",    
        "Diese DP initialisieren"},
  {"TRANSFER_FILES",            
        "Dateien an angegebenes tempor\u00e4res Verzeichnis auf dem Zielhost \u00fcbertragen"},
  {"TRANSFER_FILES_DESC",            
        "Dateien an angegebenes tempor\u00e4res Verzeichnis auf dem Zielhost \u00fcbertragen"},
  {"TRANSFER_FILES_ON_STAGING",            
        "Dateien an angegebenes Staging-Verzeichnis auf dem Zielhost \u00fcbertragen"},
  {"TRANSFER_FILES_ON_STAGING_DESC",            
        "Dateien an angegebenes Staging-Verzeichnis auf dem Zielhost \u00fcbertragen"},
   {"INNER_DIRECTIVE_PHASE_DEST_NAME",    
        "Inkrementelles Skript auf Ziel-DB aufrufen"},
    {"INNER_DIRECTIVE_PHASE_DEST_DESC",    
        "Inkrementelles Skript auf Ziel-DB aufrufen"},   
   {"RUN_TTS_ON_DEST_DISPLAY_NAME",                   
        "Datendateien auf Zielhost konvertieren"},   
    {"RUN_TTS_ON_DEST_DESCRIPTION",                   
        "Datendateien auf Zielhost konvertieren, damit sie dem Endian-Format der Zieldatenbank entsprechen"}, 
   {"INNER_DIRECTIVE_SOURCE_SCN_NAME",    
        "Berechnet die SCN auf der Quell-DB"},
    {"INNER_DIRECTIVE_SOURCE_SCN_DESC",    
        "Berechnet die SCN auf der Quell-DB. Dies erfolgt als Vorbereitung auf das n\u00e4chste inkrementelle Backup"},
    {"RUN_FROM_SCN_SOURCE_NAME",                   
        "N\u00e4chste SCN f\u00fcr Backuperstellung berechnen"},
    {"RUN_FROM_SCN_SOURCE_DESCRIPTION",                   
        "N\u00e4chste SCN f\u00fcr Backuperstellung berechnen"},
    {"PDB_MIGRATE_INIT_COMPUTE_STEP_NAME",    
        "Quell- und Ziel-DB auf Aufruf von PDBMigrate-DP vorbereiten"},
    {"PDB_MIGRATE_INIT_COMPUTE_STEP_DESC",    
        "Quell- und Ziel-DB auf Aufruf von PDBMigrate-DP vorbereiten"},
    {"PDB_MIGRATION_STEP_NAME",            
        "Prozedur \"In PDB migrieren\" ausf\u00fchren"},
    {"PDB_MIGRATION_STEP_DESC",            
        "Ruft die PDBMigration-DP auf, um Systemmetadaten zu exportieren und zu importieren, " +
        "die PDB zu erstellen und zu konfigurieren und Datendateien zu importieren"},
   {"CLEAN_UP_COMPUTE_STEP_NAME",                   
        "Stellt den Datenbankzustand im letzten Schritt wieder her"},
    {"CLEAN_UP_COMPUTE_STEP_DESC",                   
        "Stellt den Datenbankzustand im letzten Schritt wieder her"},
  };
  /**
   * Called by ListResourceBundle, not by users of the bundle, the first time a key is looked up or
   * the keys are listed. Callers go through getString or getObject instead. The result is read
   * into the bundle's lookup map, so the array is not scanned again on each lookup.
   */
  protected Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy, so every instance of this class
    // returns the same rows.
    return contents;
  }
}
