/*
 * Supplies Italian display text for the database consolidation and migration screens as a standard
 * Java resource bundle. ResourceBundle.getBundle selects this class by its _it suffix for an
 * Italian locale. It reads getContents once per instance and serves getString lookups from the
 * table it builds. The messages label the same steps as the other locale variants: host and
 * database credentials, standby and clone creation, cluster conversion, incremental-backup
 * transport with SCN calculation, pluggable-database migration and the closing restore step.
 */
package oracle.sysman.cat.cpa.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Contains only the message table: behaviour such as caching, key enumeration and parent fallback
 * all comes from ListResourceBundle. A key missing from contents resolves through the parent
 * bundle when one is set, instead of returning Italian text.
 */
public class DBConsolidationMsg_it 
extends ListResourceBundle 
{
	/**
	 * Rows are {key, text} pairs. The key must be a String because ListResourceBundle treats
	 * element 0 as the key, and element 1 is the Italian string returned for it. A base key names
	 * a step or field, and the matching _DESC key holds its description, which is sometimes the
	 * same sentence with a verb form changed. The \' sequences in the literals are plain
	 * apostrophes to Java. Keys here are meant to match those in the other locale classes so the
	 * same lookup works in every language.
	 */
	static final Object[][] contents = new Object[][]{
		{"CONSOLIDATE_DP_ONLINE", "Esegui migrazione del database con RMAN"},
		{"CONSOLIDATE_DP_ONLINE", "Esegue la migrazione dei database con il database in standby fisico di copia RMAN o Data Guard."},
		{"SRC_DB_CRED", "Credenziali database di origine"},
		{"SRC_DB_CRED_DESC", "Le credenziali di database usate per la connessione al database di origine."},
		{"SRC_HOST_CRED", "Credenziali host database di origine"},
		{"SRC_HOST_CRED_DESC", "Le credenziali del sistema operativo usate per la connessione all\'host del database di origine."},
		{"DEST_HOST_CRED", "Credenziali host database di destinazione"},
		{"DEST_HOST_CRED_DESC", "Le credenziali del sistema operativo usate per la connessione all\'host di destinazione."},
		{"CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE", "Esegui migrazione del database e facoltativamente la conversione in RAC."},
		{"CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC", "Esegue la migrazione del database e facoltativamente la conversione in RAC."},
		{"CREATE_STANDBY", "Crea database in standby fisico nella destinazione specificata"},
		{"CREATE_STANDBY_DESC", "Crea un database in standby fisico nella destinazione specificata"},
		{"CONVERT_TO_RAC", "Converti in RAC"},
		{"CONVERT_TO_RAC_DESC", "Converte il nuovo database in RAC"},
		
		{"SOURCE_DB_TARGET_LIST", "Lista delle destinazioni database di origine."},
		{"CREATE_CLONE", "Crea copia con RMAN"},
		{"CREATE_CLONE_DESC", "Crea una copia con RMAN"},
		{"CONSOLIDATE_DP_ONLINE_POST", "Post-esecuzione per consolidamento in linea del database."},
		{"CONSOLIDATE_DP_ONLINE_POST_DESC", "Post-esecuzione per il consolidamento in linea del database."},
		{"CONSOLIDATE_DP_ONLINE_POST", "Switchover database in standby in primario."},
		{"CONSOLIDATE_DP_ONLINE_POST", "Esegue il switchover del database in standby in primario."},
		{"CLEAN_UP_COMPUTE_STEP_NAME", "Ripristina database"},
		{"CLEAN_UP_COMPUTE_STEP_DESC", "Ripristina lo stato originale del database nel passo finale"},
				
		{"ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME", "Importazione/esportazione trasportabili complete con tempo di inattività minimo"},
		{"ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC", "Questa procedura consente di esportare e importare un database completo. Per ottenere un tempo di inattività minimo, vengono utilizzati i backup incrementali."},
		{"DB_REF_HOST", "Destinazione database host di riferimento da cui verranno esportate tutte le tablespace"},
		{"DB_REF_HOS_DESC", "Destinazione database host di riferimento da cui verranno esportate le tablespace"},
		{"DB_REFHOST_OS_CREDS", "Credenziale denominata per il login all\'host di origine"},
		{"DB_REFHOST_OS_CREDS_DESC", "Credenziale denominata per il login all\'host di origine"},
		{"DB_REFHOST_OS_CREDS", "Credenziale denominata per il login all\'host di destinazione"}, 
		{"DB_REFHOST_OS_CREDS_DESC", "Credenziale denominata per il login all\'host di destinazione"}, 
		{"INNER_SOURCE_TARGET_LIST", "Lista di destinazioni interne specifica per la direttiva"},
		{"INNER_SOURCE_TARGET_LIST_DESC", "Lista di destinazioni interne specifica per la direttiva"},
		{"INNER_SOURCE_TARGET_LIST_HOST_CRED", "Credenziale denominata per il login all\'host"},
		{"INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC", "Credenziale denominata per il login all\'host"},
		{"INNER_DEST_TARGET_LIST", "Lista di destinazioni interne specifica per la direttiva"}, 
		{"INNER_DEST_TARGET_LIST_DESC", "Lista di destinazioni interne specifica per la direttiva"}, 
		{"INNER_DEST_TARGET_LIST_CREDS", "Credenziale denominata per il login all\'host"},
		{"INNER_DEST_TARGET_LIST_CREDS_DESC", "Credenziale denominata per il login all\'host"},
		{"EXPORT_IMPORT_PHASE_NAME", "Consolida database utilizzando il backup incrementale multipiattaforma e l\'importazione/esportazione trasportabili complete"},
		{"EXPORT_IMPORT_PHASE_DESC", "Consolida database utilizzando il backup incrementale multipiattaforma e l\'importazione/esportazione trasportabili complete"},
		{"COMPUTE_STEP_NAME", "Prepara il database di origine per il backup incrementale"}, 
		{"COMPUTE_STEP_DESC", "Inizializza DP"}, 
		{"INNER_DIRECTIVE_PHASE_SOURCE_NAME", "Richiama script del backup incrementale sul database di origine"}, 
		{"INNER_DIRECTIVE_PHASE_SOURCE_DESC", "Richiama lo script del backup incrementale sul database di origine"},
		{"RUN_TTS_ON_SOURCE_DISPLAY_NAME", "Esegui backup incrementale"},
		{"RUN_TTS_ON_SOURCE_DESCRIPTION", "Esegue il backup incrementale"},
		{"DESTINATION_COMPUTE_STEP_NAME", "Prepara il database di destinazione"}, 
		{"DESTINATION_COMPUTE_STEP_DESC", "Inizializza questo DP"}, 
		{"TRANSFER_FILES", "Trasferisci file nella directory temporanea specificata sull\'host di destinazione"},
		{"TRANSFER_FILES_DESC", "Trasferisce i file nella directory temporanea specificata sull\'host di destinazione"},
		{"TRANSFER_FILES_ON_STAGING", "Trasferisci i file nella directory intermedia specificata sull\'host di destinazione"},
		{"TRANSFER_FILES_ON_STAGING_DESC", "Trasferisce i file nella directory intermedia specificata sull\'host di destinazione"},
		{"INNER_DIRECTIVE_PHASE_DEST_NAME", "Richiama script incrementale sul database di destinazione"},
		{"INNER_DIRECTIVE_PHASE_DEST_DESC", "Richiama lo script incrementale sul database di destinazione"},
		{"RUN_TTS_ON_DEST_DISPLAY_NAME", "Converti file di dati nell\'host di destinazione"},
		{"RUN_TTS_ON_DEST_DESCRIPTION", "Converte i file di dati nell\'host di destinazione per conformarsi al formato endian del database di destinazione"},
		{"INNER_DIRECTIVE_SOURCE_SCN_NAME", "Calcola SCN sul database di origine"}, 
		{"INNER_DIRECTIVE_SOURCE_SCN_DESC", "Calcola SCN sul database di origine. Questo passo è in preparazione del successivo backup incrementale."},
		{"RUN_FROM_SCN_SOURCE_NAME", "Calcola successivo SCN per eseguire il backup"},
		{"RUN_FROM_SCN_SOURCE_DESCRIPTION", "Calcola il successivo SCN per eseguire il backup"},
		
		{"PDB_MIGRATE_INIT_COMPUTE_STEP_NAME", "Prepara database di origine e destinazione per richiamare DP PDBMigrate"},	
		{"PDB_MIGRATE_INIT_COMPUTE_STEP_DESC", "Prepara i database di origine e destinazione per richiamare DP PDBMigrate"},	
		{"PDB_MIGRATION_STEP_NAME", "Procedura Esegui migrazione in PDB"},	
		{"PDB_MIGRATION_STEP_DESC", "Richiama la DP PDBMigration per esportare e importare i metadati del sistema, creare e configurare il PDB, importare i file di dati"},	
		{"CLEAN_UP_COMPUTE_STEP_NAME", "Ripristina stato database nel passo finale"},	
		{"CLEAN_UP_COMPUTE_STEP_DESC", "Ripristina lo stato del database nel passo finale"}
	};
	
	/**
	 * Called by ListResourceBundle when it first builds its lookup table, not on each getString.
	 * The rows it returns are copied into that table at that moment, so the array is read once per
	 * bundle instance.
	 */
	@Override
	protected Object[][] getContents() 
	{
		// Returns the shared static array directly. Writing into the result changes what instances
		// of this class load from then on.
		return contents;
	}
}
