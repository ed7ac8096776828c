/*
 * Supplies the Italian text for the database consolidation and migration messages:
 * missing-credential errors, storage and disk-space checks, connection and query failures, and the
 * job-submission notice. The class is a java.util.ListResourceBundle, so a caller obtains it
 * through ResourceBundle lookup for an Italian locale and fetches each message by its string key.
 * getContents hands the static key/value table to the base class, which builds its lookup map from
 * it.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * The _it suffix is what ResourceBundle matches against an Italian locale. A key absent from this
 * table is searched for in the parent bundles of the chain, and getString throws
 * MissingResourceException when no bundle has it.
 */
public class DBConsolidationMsg_it extends ListResourceBundle
{
   /**
    * Each row pairs a key, which must match the key used in the other locale bundles, with a
    * pattern whose {n} slots take the caller's arguments by index. For NOT_ENOUGH_SPACE_FS,
    * arguments 500, 200 and a file list yield the lines Dimensione richiesta (MB): 500 and
    * Dimensione disponibile (MB): 200, followed by the list after a blank line. Rows with
    * placeholders write an apostrophe as '', the MessageFormat escape for one quote, while rows
    * without placeholders keep a single one. NO_RUNNING_RAC_INSTANCE reads only index {1}.
    */
   static final Object[][] contents =
      {
            {"JOB_SUBMITTED_SUCCESSFULLY","Sottomissione della procedura di distribuzione di migrazione del database riuscita: "},
            {"SWLIB_NOT_CONFIGURED","Errore: configurare la libreria software. La migrazione richiede la configurazione della libreria software."},
            {"SWLIB_NOT_CONFIGURED_DETERMINE","Errore interno: impossibile determinare se la libreria software è configurata."},
            {"EMPTY_MAPPING","Errore: il mapping origine-destinazione non può essere vuoto."},
            {"TARGET_DOES_NOT_EXISTS","Errore: la destinazione con il nome {0} e il tipo {1} non esiste."},
            {"SOURCE_DB_HOST_CRED_EMPTY","Errore: il nome delle credenziali host del database di origine non può essere vuoto."},
            {"DEST_DB_HOST_CRED_EMPTY","Errore: il nome delle credenziali host di destinazione non può essere vuoto."},
            {"SOURCE_DB_SYS_CRED_EMPTY","Errore: il nome delle credenziali SYSDBA del database di origine non può essere vuoto."},
            {"ASM_CRED_EMPTY","Errore: il nome delle credenziali ASM non può essere vuoto."},
            {"NOT_ENOUGH_SPACE_ERROR","Errore: lo spazio richiesto non è disponibile nella destinazione {0}. Spazio richiesto {1}, spazio disponibile {2}."},
            {"INVALID_EXECUTION_MODE","Errore: la modalità di esecuzione {0} non è valida per il tipo di consolidamento: {1}."},
            {"EMPTY_STORAGE_TYPE","Errore: il tipo di memoria del database non può essere vuoto."},
            {"INVALID_STORAGE_TYPE","Errore: il tipo di memoria {0} non è valido."},
            {"NOT_ENOUGH_SPACE_FS","Errore: spazio di memorizzazione insufficiente. \n Dimensione richiesta (MB): {0}\n Dimensione disponibile (MB): {1}\n\n Lista di file:\n{2}"},
            {"NOT_ENOUGH_SPACE_ASM_DISK","Spazio insufficiente sul gruppo di dischi {0} per la destinazione {1}. Dimensione richiesta: {2} Dimensione disponibile: {3}"},
            {"DISK_GROUP_NOT_PRESENT","Il gruppo di dischi non è presente oppure non è stato eseguito il MOUNT con nome {0} nella destinazione {1}"},
            {"ERROR_WHILE_CREATING_ASM_CONNECTION","Errore durante la connessione all''istanza ASM nella destinazione {0} utilizzando le credenziali {1}:{2}"},
            {"ERROR_WHILE_RETRIEVING_DISKGROUP","Errore durante il recupero del gruppo di dischi"},
            {"ERROR_CONNECTION_SOURCE_DB","Errore durante la connessione alla destinazione {0} utilizzando la credenziale denominata {1}."},
            {"ERROR_QUERYING_TEMP_FILES","Errore con i file di log temporanei"},
            {"ERROR_QUERYING_REDO_LOG_FILES","Errore durante l'esecuzione della query sui redo log file"},
            {"ERROR_QUERYING_CONTROL_FILES","Errore durante l'esecuzione della query sui control file"},
            {"ERROR_QUERYING_FRA_SIZE","Errore durante il recupero tramite fetch delle dimensioni del flash recovery"},
            {"ERROR_QUERYING_FRA_FILE","Errore durante l'esecuzione della query sul file di recupero"},
            {"ERROR_QUERYING_DATAFILES","Errore durante l'esecuzione della query sui file di dati"},
            {"INTERNAL_ERROR","Errore interno: per i dettagli, fare riferimento ai file di log."},
            {"EMPTY_FAST_RECOVERY_AREA","Errore: l'area di recupero rapido non può essere vuota se il tipo di memorizzazione è ASM."},
            {"EMPTY_DATABASE_AREA","Errore: l'area del database non può essere vuota se il tipo di memorizzazione è ASM."},
            {"ERR_NOURL","Errore: impossibile recuperare l'URL dal repository. Controllare il nome della destinazione specificato e il relativo tipo di destinazione. Altre cause possibili: l'EMD remoto non punta al Web server o le informazioni sulla destinazione remota non sono state caricate."},
            {"ERR_NOCLIENT","Errore: impossibile creare un client EMD remoto."},
            {"ERROR_FILE_CHECKING","Errore durante il controllo della dimensione dei file nella destinazione {0}."},
            {"NOT_ENOUGH_MEMORY", "Errore: memoria insufficiente sull''host {0}. \n Memoria richiesta: {1}MB\n Memoria disponibile: {2}MB"},
            {"NO_ARCHIVE", "Errore: il database di origine non è in modalità ARCHIVELOG. Per eseguire la migrazione utilizzando il metodo del database fisico in standby, accertarsi che il database sia in modalità ARCHIVELOG."},
            {"NO_RUNNING_RAC_INSTANCE", "Errore: nessuna istanza RAC in esecuzione per il database RAC con nome: {1}"},
            {"CONNECTION_ACQUIRE_ERROR","Eccezione durante la creazione di una connessione al database di destinazione"},
            {"TABLESPACE_CHECK_ERROR","Eccezione durante il controllo dell''esistenza della tablespace: {0}"},
      };

   /**
    * Called by ListResourceBundle when the bundle is first queried. Every key and value must be
    * non-null, because the base class throws NullPointerException on a null entry while loading.
    */
   protected Object[][] getContents()
   {
      // Returns the shared static array itself, so every instance of this bundle reads the same
      // table.
      return contents;
   }
}
