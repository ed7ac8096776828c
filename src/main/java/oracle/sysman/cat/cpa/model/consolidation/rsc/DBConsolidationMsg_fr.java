/*
 * Supplies the French text for the database consolidation message IDs, served by
 * ListResourceBundle from the table that getContents returns. A bundle lookup for a French locale
 * resolves to this class, and IDs it lacks fall back along the parent bundle chain. The values
 * follow a fixed apostrophe pattern: entries with placeholders, such as TARGET_DOES_NOT_EXISTS and
 * TABLESPACE_CHECK_ERROR, write each apostrophe as a doubled '' as java.text.MessageFormat
 * requires, while entries without placeholders, such as ERR_NOURL, use a single one. If such a
 * pattern is run through MessageFormat, "n''existe" comes out as "n'existe", whereas a single
 * apostrophe would open a quoted section and leave the following placeholders unformatted.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Resource that holds all message IDs related to Database Consolidation.
 * <br/>
 * 
 */
public class DBConsolidationMsg_fr extends ListResourceBundle
{
   /**
    * ErrorMessages
    */
   static final Object[][] contents = new Object[][]{
         {"JOB_SUBMITTED_SUCCESSFULLY", "Procédure de déploiement de migration de base de données soumise : "},
         {"SWLIB_NOT_CONFIGURED", "Erreur : configurez la bibliothèque de logiciels. La migration exige que la bibliothèque de logiciels soit configurée."},
         {"SWLIB_NOT_CONFIGURED_DETERMINE", "Une erreur interne est survenue : impossible de déterminer si la bibliothèque de logiciels est configurée."},
         {"EMPTY_MAPPING", "Erreur : la correspondance source-destination ne peut pas être vide."},
         {"TARGET_DOES_NOT_EXISTS", "Erreur : la cible nommée {0} de type {1} n''existe pas."},
         {"SOURCE_DB_HOST_CRED_EMPTY", "Erreur : le nom des informations d'identification d'hôte de base de données source ne peut pas être vide."},
         {"DEST_DB_HOST_CRED_EMPTY", "Erreur : le nom des informations d'identification d'hôte de destination ne peut pas être vide."},
         {"SOURCE_DB_SYS_CRED_EMPTY", "Erreur : le nom des informations d'identification SYSDBA de base de données source ne peut pas être vide."},
         {"ASM_CRED_EMPTY", "Erreur : le nom des informations d'identification ASM ne peut pas être vide."},
         {"NOT_ENOUGH_SPACE_ERROR", "Erreur : l''espace requis n''est pas disponible sur la destination {0}. Espace requis {1}, espace disponible {2}."},
         {"INVALID_EXECUTION_MODE", "Erreur : mode d''exécution {0} non valide pour le type de consolidation : {1}."},
         {"EMPTY_STORAGE_TYPE", "Erreur : le type de stockage de base de données ne peut pas être vide."},
         {"INVALID_STORAGE_TYPE", "Erreur : type de stockage {0} non valide."},
         {"NOT_ENOUGH_SPACE_FS", "Erreur : espace de stockage insuffisant. \n Taille requise (Mo) : {0}\n Taille disponible (Mo) : {1}\n\n Liste des fichiers :\n{2}"},
         {"NOT_ENOUGH_SPACE_ASM_DISK", "Espace insuffisant sur le groupe de disques {0} pour la cible {1}. Taille requise : {2} Taille disponible : {3}"},
         {"DISK_GROUP_NOT_PRESENT", "Le groupe de disques est absent ou n''est pas monté avec le nom {0} au niveau de la cible {1}"},
         {"ERROR_WHILE_CREATING_ASM_CONNECTION", "Une erreur est survenue lors de la connexion de l''instance ASM au niveau de la cible {0} à l''aide des informations d''identification {1}:{2}"},
         {"ERROR_WHILE_RETRIEVING_DISKGROUP", "Une erreur est survenue lors de l'extraction du groupe de disques"},
         {"ERROR_CONNECTION_SOURCE_DB", "Une erreur est survenue lors de la connexion de la cible {0} à l''aide des informations d''identification nommées {1}."},
         {"ERROR_QUERYING_TEMP_FILES", "Une erreur est survenue lors de l'interrogation des fichiers journaux temporaires"},
         {"ERROR_QUERYING_REDO_LOG_FILES", "Une erreur est survenue lors de l'interrogation des fichiers de journalisation"},
         {"ERROR_QUERYING_CONTROL_FILES", "Une erreur est survenue lors de l'interrogation des fichiers de contrôle"},
         {"ERROR_QUERYING_FRA_SIZE", "Une erreur est survenue lors de l'extraction de la taille de récupération rapide"},
         {"ERROR_QUERYING_FRA_FILE", "Une erreur est survenue lors de l'interrogation du fichier de récupération"},
         {"ERROR_QUERYING_DATAFILES", "Une erreur est survenue lors de l'interrogation des fichiers de données"},
         {"INTERNAL_ERROR", "Erreur interne : pour plus de détails, consultez les fichiers journaux."},
         {"EMPTY_FAST_RECOVERY_AREA", "Erreur : la zone de récupération rapide ne peut pas être vide si le type de stockage est ASM."},
         {"EMPTY_DATABASE_AREA", "Erreur : la zone de base de données ne peut pas être vide si le type de stockage est ASM."},
         {"ERR_NOURL", "Erreur : impossible d'extraire l'URL du référentiel. Vérifiez le nom de cible indiqué et le type de cible correspondant. Autres causes possibles : le démon EMD distant ne pointe pas vers le serveur Web ou les informations de la cible distante n'ont pas été chargées."},
         {"ERR_NOCLIENT", "Erreur : impossible de créer un client EMD distant."},
         {"ERROR_FILE_CHECKING", "Une erreur est survenue lors de la vérification de la taille de fichier sur la cible {0}."},
         {"NOT_ENOUGH_MEMORY", "Erreur : mémoire insuffisante au niveau de l''hôte {0}. \n Mémoire requise : {1} Mo\n Mémoire disponible : {2} Mo"},
         {"NO_ARCHIVE", "Erreur : la base de données source n'est pas en mode ARCHIVELOG. Pour effectuer la migration à l'aide de la méthode de secours physique, assurez-vous que la base de données est en mode ARCHIVELOG."},
        {"NO_RUNNING_RAC_INSTANCE","Erreur : aucune instance RAC en cours d''exécution pour la base de données RAC portant le nom : {1}"},
        {"CONNECTION_ACQUIRE_ERROR","Une exception s'est produite lors de la création d'une connexion de base de données cible"},
        {"TABLESPACE_CHECK_ERROR","Une exception s''est produite lors de la vérification de l''existence du tablespace - {0}"}
   };

   /*
    * (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
   protected Object[][] getContents()
   {
      // Returns the static array directly. ListResourceBundle copies its rows into a key map on
      // the first lookup, so later changes to the array do not reach a bundle that is already
      // loaded, and a null in any row makes that load throw NullPointerException. When an entry is
      // edited, its apostrophe style has to match its placeholders: giving a placeholder to a
      // message that now uses single apostrophes means doubling each of them too.
      // NOT_ENOUGH_SPACE_ERROR takes its arguments in the order destination, required space and
      // available space, so with cible1, 10 and 4 it reads "sur la destination cible1. Espace
      // requis 10, espace disponible 4."
      return contents;
   }
}
