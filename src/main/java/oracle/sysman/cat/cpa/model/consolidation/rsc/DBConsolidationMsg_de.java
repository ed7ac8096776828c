/*
 * Supplies the German text for the database consolidation messages. Each row of contents pairs a
 * message ID with its translation, and ListResourceBundle answers lookups by ID through
 * getContents. A bundle lookup for a German locale resolves to this class, and an ID missing here
 * is searched in the parent bundle chain before a MissingResourceException is thrown. Placeholders
 * are filled by position and callers pass the same arguments for every locale, so each translation
 * must keep the meaning of each index. For example, NOT_ENOUGH_SPACE_FS with arguments 500, 200
 * and a file list gives "Erforderliche Größe (MB): 500" and "Verfügbare Größe (MB): 200", followed
 * by the list on its own line.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Resource that holds all message IDs related to Database Consolidation.
 * <br/>
 * 
 */
public class DBConsolidationMsg_de extends ListResourceBundle
{
   /**
    * ErrorMessages
    */
   static final Object[][] contents = new Object[][]{
         {"JOB_SUBMITTED_SUCCESSFULLY", "Deployment-Prozedur für \"Datenbank migrieren\" erfolgreich weitergeleitet: "},
         {"SWLIB_NOT_CONFIGURED", "Fehler: Konfigurieren Sie die Software-Library. Für die Migration muss die Software-Library konfiguriert sein."},
         {"SWLIB_NOT_CONFIGURED_DETERMINE", "Interner Fehler aufgetreten: Es konnte nicht bestimmt werden, ob die Software-Library konfiguriert ist."},
         {"EMPTY_MAPPING", "Fehler: Quell-Zielzuordnung darf nicht leer sein."},
         {"TARGET_DOES_NOT_EXISTS", "Fehler: Ziel mit Name {0} und Typ {1} ist nicht vorhanden."},
         {"SOURCE_DB_HOST_CRED_EMPTY", "Fehler: Name der Quell-DB-Hostzugangsdaten darf nicht leer sein."},
         {"DEST_DB_HOST_CRED_EMPTY", "Fehler: Name der Zielhostzugangsdaten darf nicht leer sein."},
         {"SOURCE_DB_SYS_CRED_EMPTY", "Fehler: Name der Quell-DB-SYSDBA-Zugangsdaten darf nicht leer sein."},
         {"ASM_CRED_EMPTY", "Fehler: Name der ASM-Zugangsdaten darf nicht leer sein."},
         {"NOT_ENOUGH_SPACE_ERROR", "Fehler: Der erforderliche Speicherplatz ist auf Ziel {0} nicht verfügbar. Erforderlicher Platz {1}, Verfügbarer Platz {2}."},
         {"INVALID_EXECUTION_MODE", "Fehler: Ungültiger Ausführungsmodus {0} für Konsolidierungstyp: {1}."},
         {"EMPTY_STORAGE_TYPE", "Fehler: Datenbank-Speichertyp darf nicht leer sein."},
         {"INVALID_STORAGE_TYPE", "Fehler: Ungültiger Speichertyp {0}."},
         {"NOT_ENOUGH_SPACE_FS", "Fehler: Nicht ausreichend Speicherplatz. \n Erforderliche Größe (MB): {0}\n Verfügbare Größe (MB): {1}\n\n Dateiliste:\n{2}"},
         {"NOT_ENOUGH_SPACE_ASM_DISK", "Nicht ausreichend Speicherplatz auf Datenträgergruppe {0} für Ziel {1}. Erforderliche Größe: {2} Verfügbare Größe: {3}"},
         {"DISK_GROUP_NOT_PRESENT", "Entweder die Datengruppe ist nicht vorhanden oder nicht gemountet mit Name {0} bei Ziel {1}"},
         {"ERROR_WHILE_CREATING_ASM_CONNECTION", "Fehler beim Verbinden einer ASM-Instanz mit Ziel {0} mit den Zugangsdaten {1}:{2}"},
         {"ERROR_WHILE_RETRIEVING_DISKGROUP", "Fehler beim Abrufen der Datenträgergruppe"},
         {"ERROR_CONNECTION_SOURCE_DB", "Fehler beim Verbinden mit Ziel {0} mit den benannten Zugangsdaten {1}."},
         {"ERROR_QUERYING_TEMP_FILES", "Fehler beim Abfragen der temporären Logdateien"},
         {"ERROR_QUERYING_REDO_LOG_FILES", "Fehler beim Abfragen der Redo-Logdateien"},
         {"ERROR_QUERYING_CONTROL_FILES", "Fehler beim Abfragen der Kontrolldateien"},
         {"ERROR_QUERYING_FRA_SIZE", "Fehler beim Abrufen der Flash-Recovery-Größe"},
         {"ERROR_QUERYING_FRA_FILE", "Fehler beim Abfragen der Recovery-Datei"},
         {"ERROR_QUERYING_DATAFILES", "Fehler beim Abfragen der Datendateien"},
         {"INTERNAL_ERROR", "Interner Fehler: Details finden Sie in den Logdateien"},
         {"EMPTY_FAST_RECOVERY_AREA", "Fehler: Fast Recovery-Bereich darf nicht leer sein, wenn der Speichertyp \"ASM\" ist."},
         {"EMPTY_DATABASE_AREA", "Fehler: Datenbankbereich darf nicht leer sein, wenn der Speichertyp \"ASM\" ist."},
         {"ERR_NOURL", "Fehler: Die URL kann nicht aus dem Repository abgerufen werden. Prüfen Sie den angegebenen Zielnamen und den zugehörigen Zieltyp. Andere mögliche Ursachen: Remote EMD zeigt nicht auf den Webserver, oder Informationen für Remote-Ziel wurden nicht geladen."},
         {"ERR_NOCLIENT", "Fehler: Remote EMD-Client kann nicht erstellt werden."},
         {"ERROR_FILE_CHECKING", "Fehler bei der Prüfung der Dateigröße bei Ziel {0}."},
         {"NOT_ENOUGH_MEMORY", "Fehler: Nicht ausreichend Speicher bei Host {0}. \n Erforderliche Speicher: {1} MB\n Verfügbarer Speicher: {2} MB"},
         {"NO_ARCHIVE", "Fehler: Quelldatenbank ist nicht im Modus ARCHIVELOG. Um die Migration mit der physischen Standbymethode durchzuführen, stellen Sie sicher, dass die Datenbank im Modus ARCHIVELOG ist."},
        {"NO_RUNNING_RAC_INSTANCE","Fehler: Keine aktive RAC-Instanz für RAC-DB mit Name: {1}"},
        {"CONNECTION_ACQUIRE_ERROR","Exception beim Herstellen einer Ziel-DB-Verbindung aufgetreten"},
        {"TABLESPACE_CHECK_ERROR","Exception beim Prüfen, ob der Tablespace vorhanden ist - {0}"}
   };

   /*
    * (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
   protected Object[][] getContents()
   {
      // Returns the shared static array itself, not a copy. ListResourceBundle reads it into its
      // own key map once, on the first lookup, so rows edited later are not seen by a bundle that
      // is already loaded. A null key or value in any row makes that first load throw
      // NullPointerException, and if an ID appears twice the later row wins. Each row needs a
      // String key at index 0 and its value at index 1, and row order does not matter.
      // NO_RUNNING_RAC_INSTANCE uses only {1}, so the database name is expected as the second
      // formatting argument.
      return contents;
   }
}
