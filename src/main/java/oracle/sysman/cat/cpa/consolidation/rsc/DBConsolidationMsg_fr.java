/*
 * Supplies French display text for the database consolidation and migration screens through the
 * standard Java resource-bundle mechanism. ResourceBundle.getBundle picks this class by its _fr
 * suffix when a French locale is requested. It calls getContents and builds a key-to-text table
 * from the returned pairs, and later getString calls read that table. The strings cover credential
 * prompts for source and destination hosts, step labels for standby creation, cloning and cluster
 * conversion, transportable export/import with incremental backups and SCN calculation,
 * pluggable-database migration, and a final restore step.
 */
package oracle.sysman.cat.cpa.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Has no logic of its own: every value a caller gets comes from the pairs in contents, so adding
 * or rewording a message means editing that array. A key left out here is looked up in the parent
 * bundle when one is set, so it shows up in another language rather than failing.
 */
public class DBConsolidationMsg_fr 
	extends ListResourceBundle 
{
	/**
	 * Each row is a two-element pair. Element 0 is the key, which ListResourceBundle requires to
	 * be a String, and element 1 is the French text returned for it. Keys mostly come in pairs: a
	 * base key such as CREATE_STANDBY gives a short step name, and the same key with a _DESC
	 * suffix gives its longer description. Several descriptions repeat the name word for word.
	 * Apostrophes are written as \' inside the literals, which Java reads as a plain apostrophe.
	 */
	static final Object[][] contents = {
		{"CONSOLIDATE_DP_ONLINE", "Migrer la base de données à l\'aide de RMAN"},
		{"CONSOLIDATE_DP_ONLINE", "Migrer les bases de données à l\'aide de la base de données de secours physique Data Guard ou de clone RMAN."},
		{"SRC_DB_CRED", "Informations d\'identification de la base de données source"},
		{"SRC_DB_CRED_DESC", "Informations d\'identification de base de données permettant de se connecter à la base de données source."},
		{"SRC_HOST_CRED", "Informations d\'identification d\'hôte de la base de données source"},
		{"SRC_HOST_CRED_DESC", "Informations d\'identification du système d\'exploitation permettant de se connecter à l\'hôte de la base de données source."},
		{"DEST_HOST_CRED", "Informations d\'identification d\'hôte de la base de données de destination"},
		{"DEST_HOST_CRED_DESC", "Informations d\'identification du système d\'exploitation permettant de se connecter à l\'hôte de destination."},
		{"CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE", "Migrer la base de données et effectuer éventuellement la conversion au format RAC"},
		{"CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC", "Migrer la base de données et effectuer éventuellement la conversion au format RAC"},
		{"CREATE_STANDBY", "Créer une base de données de secours physique sur la destination spécifiée"},
		{"CREATE_STANDBY_DESC", "Créer une base de données de secours physique sur la destination spécifiée"},
		{"CONVERT_TO_RAC", "Convertir au format RAC"},
		{"CONVERT_TO_RAC_DESC", "Convertir la nouvelle base de données au format RAC"},
		
		{"SOURCE_DB_TARGET_LIST", "Liste des cibles de la base de données source."},
		{"CREATE_CLONE", "Créer un clone à l\'aide de RMAN"},
		{"CREATE_CLONE_DESC", "Créer un clone à l\'aide de RMAN"},
		{"CONSOLIDATE_DP_ONLINE_POST", "Opération à effectuer après l\'exécution pour la consolidation en ligne de base de données"},
		{"CONSOLIDATE_DP_ONLINE_POST_DESC", "Opération à effectuer après l\'exécution pour la consolidation en ligne de base de données"},
		{"CONSOLIDATE_DP_ONLINE_POST", "Permuter la base de données de secours en base principale"},
		{"CONSOLIDATE_DP_ONLINE_POST", "Permuter la base de données de secours en base principale"},
		{"CLEAN_UP_COMPUTE_STEP_NAME", "Restaure la base de données"},
		{"CLEAN_UP_COMPUTE_STEP_DESC", "Restaure l\'état d\'origine de la base de données lors de l\'étape finale"},
				
		{"ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME", "Export/import complet transportable avec un temps d\'inactivité minimal"},
		{"ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC", "Cette procédure exporte et importe une base de données complète. Le temps d\'inactivité minimal est obtenu à l\'aide d\'une sauvegarde incrémentielle"},
		{"DB_REF_HOST", "Cible de base de données d\'hôte de référence à partir de laquelle tous les tablespaces seront exportés"},
		{"DB_REF_HOS_DESC", "Cible de base de données d\'hôte de référence à partir de laquelle les tablespaces seront exportés"},
		{"DB_REFHOST_OS_CREDS", "Informations d\'identification nommées pour la connexion d\'hôte source"},
		{"DB_REFHOST_OS_CREDS_DESC", "Informations d\'identification nommées pour la connexion d\'hôte source"},
		{"DB_REFHOST_OS_CREDS", "Informations d\'identification nommées pour la connexion d\'hôte de destination"}, 
		{"DB_REFHOST_OS_CREDS_DESC", "Informations d\'identification nommées pour la connexion d\'hôte de destination"}, 
		{"INNER_SOURCE_TARGET_LIST", "Liste interne de cibles spécifique pour la directive"},
		{"INNER_SOURCE_TARGET_LIST_DESC", "Liste interne de cibles spécifique pour la directive"},
		{"INNER_SOURCE_TARGET_LIST_HOST_CRED", "Informations d\'identification nommées pour la connexion d\'hôte"},
		{"INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC", "Informations d\'identification nommées pour la connexion d\'hôte"},
		{"INNER_DEST_TARGET_LIST", "Liste interne de cibles spécifique pour la directive"}, 
		{"INNER_DEST_TARGET_LIST_DESC", "Liste interne de cibles spécifique pour la directive"}, 
		{"INNER_DEST_TARGET_LIST_CREDS", "Informations d\'identification nommées pour la connexion d\'hôte"},
		{"INNER_DEST_TARGET_LIST_CREDS_DESC", "Informations d\'identification nommées pour la connexion d\'hôte"},
		{"EXPORT_IMPORT_PHASE_NAME", "Consolider les bases de données à l\'aide de la sauvegarde incrémentielle multiplate-forme et de l\'import/export complet transportable"},
		{"EXPORT_IMPORT_PHASE_DESC", "Consolider les bases de données à l\'aide de la sauvegarde incrémentielle multiplate-forme et de l\'import/export complet transportable"},
		{"COMPUTE_STEP_NAME", "Prépare la base de données source pour la sauvegarde incrémentielle"}, 
		{"COMPUTE_STEP_DESC", "Initialiser la procédure de déploiement"}, 
		{"INNER_DIRECTIVE_PHASE_SOURCE_NAME", "Appeler le script de sauvegarde incrémentielle sur la base de données source"}, 
		{"INNER_DIRECTIVE_PHASE_SOURCE_DESC", "Appeler le script de sauvegarde incrémentielle sur la base de données source"},
		{"RUN_TTS_ON_SOURCE_DISPLAY_NAME", "Réaliser une sauvegarde incrémentielle"},
		{"RUN_TTS_ON_SOURCE_DESCRIPTION", "Réaliser une sauvegarde incrémentielle"},
		{"DESTINATION_COMPUTE_STEP_NAME", "Prépare la base de données de destination"}, 
		{"DESTINATION_COMPUTE_STEP_DESC", "Initialiser cette procédure de déploiement"}, 
		{"TRANSFER_FILES", "Transférer les fichiers vers le répertoire temporaire indiqué sur l\'hôte de destination"},
		{"TRANSFER_FILES_DESC", "Transférer les fichiers vers le répertoire temporaire indiqué sur l\'hôte de destination"},
		{"TRANSFER_FILES_ON_STAGING", "Transférer les fichiers vers le répertoire intermédiaire indiqué sur l\'hôte de destination"},
		{"TRANSFER_FILES_ON_STAGING_DESC", "Transférer les fichiers vers le répertoire intermédiaire indiqué sur l\'hôte de destination"},
		{"INNER_DIRECTIVE_PHASE_DEST_NAME", "Appeler le script incrémentiel sur la base de données de destination"},
		{"INNER_DIRECTIVE_PHASE_DEST_DESC", "Appeler le script incrémentiel sur la base de données de destination"},
		{"RUN_TTS_ON_DEST_DISPLAY_NAME", "Convertir des fichiers de données sur l\'hôte de destination"},
		{"RUN_TTS_ON_DEST_DESCRIPTION", "Convertir des fichiers de données sur l\'hôte de destination pour qu\'ils correspondent au format endian de base de données de destination"},
		{"INNER_DIRECTIVE_SOURCE_SCN_NAME", "Calculer le SCN sur la base de données source"}, 
		{"INNER_DIRECTIVE_SOURCE_SCN_DESC", "Calcule le SCN sur la base de données source. En préparation de la prochaine sauvegarde incrémentielle"},
		{"RUN_FROM_SCN_SOURCE_NAME", "Calculer le SCN suivant pour réaliser la sauvegarde"},
		{"RUN_FROM_SCN_SOURCE_DESCRIPTION", "Calculer le SCN suivant pour réaliser la sauvegarde"},
		
		{"PDB_MIGRATE_INIT_COMPUTE_STEP_NAME", "Préparer une base de données source et de destination pour appeler la procédure de déploiement PDBMigrate"},	
		{"PDB_MIGRATE_INIT_COMPUTE_STEP_DESC", "Préparer une base de données source et de destination pour appeler la procédure de déploiement PDBMigrate"},	
		{"PDB_MIGRATION_STEP_NAME", "Exécuter la procédure de migration vers la base de données pluggable"},	
		{"PDB_MIGRATION_STEP_DESC", "Cette opération appelle la procédure de déploiement PDBMigration afin d\'exporter et d\'importer des métadonnées système, de créer et de configurer une base de données pluggable, d\'importer des fichiers de données"},	
		{"CLEAN_UP_COMPUTE_STEP_NAME", "Restaure l\'état de la base de données lors de l\'étape finale"},	
		{"CLEAN_UP_COMPUTE_STEP_DESC", "Restaure l\'état de la base de données lors de l\'étape finale"}
	};
	
	/**
	 * ListResourceBundle calls this the first time it needs a value or the key set, not on every
	 * lookup, and copies the rows into its own table at that point. Edits made to the array after
	 * a bundle instance has loaded are therefore not seen by that instance.
	 */
	@Override
	protected Object[][] getContents() 
	{
		// Returns the static array itself rather than a copy. A caller that writes into it changes
		// the rows that any instance of this class loads afterwards.
		return contents;
	}
}
