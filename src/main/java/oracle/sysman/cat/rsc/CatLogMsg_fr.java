/*
 * Supplies French message templates, keyed by short identifiers, through the standard
 * ListResourceBundle lookup, so ResourceBundle.getBundle can pick this class for a French locale
 * by its _fr suffix. The templates report progress of a data collection run: a starting line, a
 * finished line and an internal-error line for each step, plus several informational counts. The
 * table in contents is the only state; getContents hands that table to ListResourceBundle, which
 * builds its key map from it on the first lookup. Lookups of keys this table lacks go on to the
 * parent bundle that ResourceBundle.getBundle chains in.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle gives this class getString, getObject and getKeys; only getContents has to be
 * supplied. Each key here needs an entry with the same key in every sibling locale bundle, or
 * lookups for that key fall through to the parent bundle in this locale.
 */
public class CatLogMsg_fr extends ListResourceBundle
{
  /**
   * Each row is a key and its template. Keys mostly share a stem with a prefix: s for the starting
   * message, c for the finished one, e for the internal-error one, and i for informational counts.
   * All templates but the last open with {0} and a colon. Most of the rest use {1} to {3} as
   * positional arguments. The doubled apostrophe in l''initialisation renders as one apostrophe
   * under java.text.MessageFormat, where a lone apostrophe starts quoted text. For example,
   * eInitETL with arguments A, B, C formats to "A : erreur interne lors de l'initialisation du
   * travail de collecte de données B C". Pieces joined with + are compile-time constants, so any
   * space between words or before a placeholder such as {2} has to sit at the end of the earlier
   * piece. When the lookup map is built, a null key or value makes ListResourceBundle throw
   * NullPointerException, and a repeated key keeps only its later row.
   */
  static final Object[][] contents =
  {
    {"sInitETL",
     "{0} : initialisation du travail de collecte de données {1} démarrée"},
    {"cInitETL",
     "{0} : initialisation du travail de collecte de données {1} terminée"},
    {"eInitETL",
     "{0} : erreur interne lors de l''initialisation du travail de collecte de données {1} " +
     "{2}"},
    {"iNoCollWork",
     "{0} : aucun travail de collecte de données n''existe pour cette exécution (la " +
     "collecte de données est à jour)"},
    {"iHadCollWork",
     "{0} : un travail de collecte de données existe déjà pour cette exécution"},
    {"sPopulateLOVs",
     "{0} : remplissage des listes de valeurs (LOV) démarrée"},
    {"cPopulateLOVs",
     "{0} : remplissage des listes de valeurs (LOV) terminée"},
    {"ePopulateLOVs",
     "{0} : erreur interne lors du remplissage des listes de valeurs (LOV) {1}"},
    {"sSyncTgtAttrLib",
     "{0} : synchronisation des attributs de bibliothèque définis par l''utilisateur et " +
     "calculés démarrée"},
    {"cSyncTgtAttrLib",
     "{0} : synchronisation des attributs de bibliothèque définis par l''utilisateur et " +
     "calculés terminée"},
    {"eSyncTgtAttrLib",
     "{0} : erreur interne lors de la synchronisation des attributs de bibliothèque " +
     "définis par l''utilisateur et calculés {1}"},
    {"sTimeDim",
     "{0} : chargement de la dimension Temps démarré"},
    {"cTimeDim",
     "{0} : chargement de la dimension Temps terminé"},
    {"eTimeDim",
     "{0} : erreur interne lors du chargement de la dimension Temps {1}"},
    {"sEMUsers",
     "{0} : chargement des utilisateurs EM démarré"},  
    {"cEMUsers",
     "{0} : chargement des utilisateurs EM terminé"},
    {"eEMUsers",
     "{0} : erreur interne lors du chargement de l''utilisateur EM {1}"},
    {"sTgtDim",
     "{0} : chargement de la dimension cible démarré"},
    {"cTgtDim",
     "{0} : chargement de la dimension cible terminé"},
    {"eTgtDim",
     "{0} : erreur interne lors du chargement de la dimension cible {1}"},
    {"sLoadChgItems",
     "{0} : synchronisation des éléments de facturation démarrée"},
    {"cLoadChgItems",
     "{0} : synchronisation des éléments de facturation terminée"},
    {"eLoadChgItems",
     "{0} : erreur interne lors de la synchronisation des éléments de facturation " +
     "{1}"},
    {"sUpdChgAssocs",
     "{0} : synchronisation des associations de facturation démarrée"},
    {"cUpdChgAssocs",
     "{0} : synchronisation des associations de facturation terminée"},
    {"eUpdChgAssocs",
     "{0} : erreur interne lors de la synchronisation des associations de facturation " +
     "{1}"},
    {"sUpdConsumerAssocs",
     "{0} : synchronisation des associations de destinataires démarrée"},
    {"cUpdConsumerAssocs",
     "{0} : synchronisation des associations de destinataires terminée"},
    {"eUpdConsumerAssocs",
     "{0} : erreur interne lors de la synchronisation des associations de " +
     "destinataires {1}"},
    {"sSyncDeactivatedTgts",
     "{0} : synchronisation (traitement) des cibles désactivées démarrée"},
    {"cSyncDeactivatedTgts",
     "{0} : synchronisation (traitement) des cibles désactivées terminée"},
    {"eSyncDeactivatedTgts",
     "{0} : erreur interne lors de la synchronisation (traitement) des cibles " +
     "désactivées {1}"},
    {"sInitDataRollup",
     "{0} : initialisation du cadre de la fenêtre de collecte de données démarrée pour " +
     "les cibles"},
    {"cInitDataRollup",
     "{0} : initialisation du cadre de la fenêtre de collecte de données terminée " +
     "pour les cibles"},
    {"eInitDataRollup",
     "{0} : erreur interne lors de l''initialisation du cadre de la fenêtre de " +
     "collecte de données pour les cibles {1}"},
    {"sHourlyDataRollup",
     "{0} : processus ETL de fait horaire {1} démarré"},
    {"cHourlyDataRollup",
     "{0} : processus ETL de fait horaire {1} terminé"},
    {"eHourlyDataRollup",
     "{0} : erreur interne lors du processus ETL de fait horaire {1} {2}"},
    {"iCleanTempStage",
     "{0} : nettoyage de la zone intermédiaire de données temporaires pour charger les " +
     "données extraites"},
    {"sDataExtract",
     "{0} : extraction de données démarrée"},
    {"sDataExtractTT",
     "{0} : extraction de données démarrée pour le type de cible {1}"},
    {"sDataExtractIT",
     "{0} : extraction de données démarrée pour le type d''élément {1} du type de " +
     "cible {2}"},
    {"sDataExtractItem",
     "{0} : extraction de données démarrée pour l''élément {1} du type de cible {2}"},
    {"cDataExtractItem",
     "{0} : extraction de données terminée pour l''élément {1} du type de cible {2}"},
    {"eDataExtractItem",
     "{0} : erreur interne lors de l''extraction de l''élément {1} du type de cible " +
     "{2} {3}"},
    {"cDataExtractIT",
     "{0} : extraction de données terminée pour le type d''élément {1} du type de " +
     "cible {2}"},
    {"cDataExtractTT",
     "{0} : extraction de données terminée pour le type de cible {1}"},
    {"cDataExtract",
     "{0} : extraction de données terminée"},
    {"sDimLup",
     "{0} : recherche de dimension démarrée pour le type de cible {1}"},
    {"cDimLup",
     "{0} : recherche de dimension terminée pour le type de cible {1}"},
    {"eDimLup",
     "{0} : erreur interne lors de la recherche de dimension pour le type de cible " +
     "{1} {2}"},
    {"sPostDataLoadOp",
     "{0} : opérations ultérieures au chargement des données de fait démarrées pour " +
     "le type de cible {1}"},
    {"cPostDataLoadOp",
     "{0} : opérations ultérieures au chargement des données de fait terminées pour " +
     "le type de cible {1}"},
    {"ePostDataLoadOp",
     "{0} : erreur interne lors de l''exécution des opérations ultérieures au " +
     "chargement des données de fait pour le type de cible {1} {2}"},
    {"sKeyDimPop",
     "{0} : chargement de la dimension clé démarré pour le type de cible {1}"},
    {"cKeyDimPop",
     "{0} : chargement de la dimension clé terminé pour le type de cible {1}"},
    {"eKeyDimPop",
     "{0} : erreur interne lors du chargement de la dimension clé pour le type de " +
     "cible {1} {2}"},
    {"sKeyDimLup",
     "{0} : recherche de dimension clé démarrée pour le type de cible {1}"},
    {"cKeyDimLup",
     "{0} : recherche de dimension clé terminée pour le type de cible {1}"},
    {"eKeyDimLup",
     "{0} : erreur interne lors de la recherche de dimension clé pour le type de " +
     "cible {1} {2}"},
    {"sUpdAttr",
     "{0} : mise à jour des derniers attributs démarrée pour le type de cible {1}"},
    {"cUpdAttr",
     "{0} : mise à jour des derniers attributs terminée pour le type de cible {1}"},
    {"eUpdAttr",
     "{0} : erreur interne lors de la mise à jour des derniers attributs pour le type " +
     "de cible {1} {2}"},
    {"sPopConfig",
     "{0} : réplication (remplissage) de données de configuration démarrée pour le " +
     "type de cible {1}"},
    {"cPopConfig",
     "{0} : réplication (remplissage) de données de configuration terminée pour le " +
     "type de cible {1}"},
    {"ePopConfig",
     "{0} : erreur interne lors de la réplication (remplissage) de données de " +
     "configuration pour le type de cible {1} {2}"},
    {"sAggrString",
     "{0} : agrégation des données d''éléments de chaîne bruts démarrée pour le type " +
     "de cible {1}"},
    {"cAggrString",
     "{0} : agrégation des données d''éléments de chaîne bruts terminée pour le type " +
     "de cible {1}"},
    {"eAggrString",
     "{0} : erreur interne lors de l''agrégation des données d''éléments de chaîne " +
     "bruts pour le type de cible {1} {2}"},
    {"sTimeDimLup",
     "{0} : recherche de dimension Temps démarrée pour le type de cible {1}"},
    {"cTimeDimLup",
     "{0} : recherche de dimension Temps terminée pour le type de cible {1}"},
    {"eTimeDimLup",
     "{0} : erreur interne lors de la recherche de dimension Temps pour le type de " +
     "cible {1} {2}"},
    {"sCusrDimLup",
     "{0} : recherche de dimension destinataire démarrée pour le type de cible {1}"},
    {"cCusrDimLup",
     "{0} : recherche de dimension destinataire terminée pour le type de cible {1}"},
    {"eCusrDimLup",
     "{0} : erreur interne lors de la recherche de dimension destinataire pour le " +
     "type de cible {1} {2}"},
    {"sChgDimLup",
     "{0} : calcul de facturation démarré pour le type de cible {1}"},
    {"cChgDimLup",
     "{0} : calcul de facturation terminé pour le type de cible {1}"},
    {"eChgDimLup",
     "{0} : erreur interne lors du calcul de facturation pour le type de cible {1} " +
     "{2}"},
    {"sIntgOp",
     "{0} : opérations d''intégrité des données démarrées pour le type de cible {1}"},
    {"cIntgOp",
     "{0} : opérations d''intégrité des données terminées pour le type de cible {1}"},
    {"eIntgOp",
     "{0} : erreur interne lors de l''exécution des opérations d''intégrité des " +
     "données pour le type de cible {1} {2}"},
    {"sCleanBaseConf",
     "{0} : nettoyage démarré pour l''ensemble des données de configuration de base " +
     "du type de cible {1} (utilisé dans la réplication de configuration et/ou la " +
     "mise à jour des derniers attributs cible)"},
    {"cCleanBaseConf",
     "{0} : nettoyage terminé pour l''ensemble des données de configuration de base du " +
     "type de cible {1} (utilisé dans la réplication de configuration et/ou la mise à " +
     "jour des derniers attributs cible)"},
    {"eCleanBaseConf",
     "{0} : erreur lors du nettoyage de l''ensemble des données de configuration de " +
     "base (utilisé dans la réplication de configuration et/ou la mise à jour des " +
     "derniers attributs cible) du type de cible {1} {2}"},
    {"sCleanInvalidRecs",
     "{0} : nettoyage démarré pour les enregistrements de données non valides du type " +
     "de cible {1}"},
    {"cCleanInvalidRecs",
     "{0} : nettoyage terminé pour les enregistrements de données non valides du type " +
     "de cible {1}"},
    {"eCleanInvalidRecs",
     "{0} : erreur interne lors du nettoyage des enregistrements de données non " +
     "valides pour le type de cible {1} {2}"},
    {"sHourlyFactLoad",
     "{0} : chargement des données en fait horaire démarré pour le type de cible {1}"},
    {"cHourlyFactLoad",
     "{0} : chargement des données en fait horaire terminé pour le type de cible {1}"},
    {"eHourlyFactLoad",
     "{0} : erreur interne lors du chargement des données en fait horaire pour le " +
     "type de cible {1} {2}"},
    {"sDailyFactLoad",
     "{0} : chargement des données en fait quotidien démarré pour le type de cible {1}"},
    {"cDailyFactLoad",
     "{0} : chargement des données en fait quotidien terminé pour le type de cible {1}"},
    {"eDailyFactLoad",
     "{0} : erreur interne lors du chargement des données en fait quotidien pour le " +
     "type de cible {1} {2}"},
    {"sUpdRollupTgtsStatus",
     "{0} : mise à jour du statut du cumul cible (ETL) en cours démarrée pour le type " +
     "de cible {1}"},
    {"cUpdRollupTgtsStatus",
     "{0} : mise à jour du statut du cumul cible (ETL) en cours terminée pour le type " +
     "de cible {1}"},
    {"eUpdRollupTgtsStatus",
     "{0} : erreur interne lors de la mise à jour du statut du cumul cible (ETL) en " +
     "cours pour le type de cible {1} {2}"},
    {"sUpdTgtsRollupTS",
     "{0} : mise à jour des horodatages complets de collecte de données cible démarrée " +
     "pour le type de cible {1}"},
    {"cUpdTgtsRollupTS",
     "{0} : mise à jour des horodatages complets de collecte de données cible " +
     "terminée pour le type de cible {1}"},
    {"eUpdTgtsRollupTS",
     "{0} : erreur interne lors de la mise à jour des horodatages complets de " +
     "collecte de données cible pour le type de cible {1} {2}"},
    {"sUpdTgtsCollHist",
     "{0} : mise à jour de l''historique de collecte de données démarrée pour le " +
     "type de cible {1}"},
    {"cUpdTgtsCollHist",
     "{0} : mise à jour de l''historique de collecte de données terminée pour le " +
     "type de cible {1}"},
    {"eUpdTgtsCollHist",
     "{0} : erreur interne lors de la mise à jour de l''historique de collecte de " +
     "données pour le type de cible {1} {2}"},
    {"sDailyDataRollup",
     "{0} : processus de cumul de fait quotidien {1} démarré"},
    {"cDailyDataRollup",
     "{0} : processus de cumul de fait quotidien {1} terminé"},
    {"eDailyDataRollup",
     "{0} : erreur interne lors du cumul de fait quotidien {1} {2}"},
    {"sUpdChgPeriodStatus",
     "{0} : mise à jour du statut de la période de facturation démarrée"},
    {"cUpdChgPeriodStatus",
     "{0} : mise à jour du statut de la période de facturation terminée"},
    {"eUpdChgPeriodStatus",
     "{0} : erreur interne lors de la mise à jour du statut de la période de " +
     "facturation {1}"},
    {"sDataPurge",
     "{0} : purge des données de fait {1} démarrée"},
    {"cDataPurge",
     "{0} : purge des données de fait {1} terminée"},
    {"eDataPurge",
     "{0} : erreur interne lors de la purge de données de fait {1}"},
    {"sUpdPrjCollStatus",
     "{0} : mise à jour démarrée pour le statut de collecte du projet de " +
     "consolidation {1}"},
    {"cUpdPrjCollStatus",
     "{0} : mise à jour terminée pour le statut de collecte du projet de " +
     "consolidation {1}"},
    {"eUpdPrjCollStatus",
     "{0} : erreur interne lors de la mise à jour du statut de collecte du projet " +
     "de consolidation {1} {2}"},
    {"sSubmitScenarioAnalysis",
     "{0} : soumission du travail d''analyse démarrée pour le scénario {1} du " +
     "projet {2}"},
    {"cSubmitScenarioAnalysis",
     "{0} : travail d''analyse soumis pour le scénario {1} du projet {2}"},
    {"eSubmitScenarioAnalysis",
     "{0} : erreur interne lors de la soumission du travail d''analyse pour le " +
     "scénario {1} du projet {2} {3}"},
    {"sInitDatRollupTT",
     "{0} : détermination du cadre de la fenêtre de collecte de données démarrée " +
     "pour le type de cible {1}"},
    {"cInitDatRollupTT",
     "{0} : détermination du cadre de la fenêtre de collecte de données terminée " +
     "pour le type de cible {1}"},
    {"eInitDatRollupTT",
     "{0} : erreur interne lors de la détermination du cadre de la fenêtre de " +
     "collecte de données pour le type de cible {1} {2}"},
    {"iReSelTgts",
     "{0} : nombre total ({1}) de cibles de type {2} resélectionnées pour la " +
     "collecte de données"},
    {"iNewlySelTgts",
     "{0} : nombre total ({1}) de cibles de type {2} récemment planifiées pour la " +
     "collecte de données"},
    {"iTurnOfTgts",
     "{0} : nombre total ({1}) de cibles de type {2} désactivées pour la collecte " +
     "de données"},
    {"iTgtsInitSummary",
     "{0} : nombre total ({1}) de cibles de type {2} planifiées pour la collecte " +
     "de données, dont {3} sont en mode partagé"},
    {"iErrTgtsCollSummary",
     "{0} : nombre total ({1}) de cibles de type {2} sur lesquelles la collecte " +
     "de données est arrêtée en raison d''erreurs"},
    {"iSucTgtsCollSummary",
     "{0} : nombre total ({1}) de cibles de type {2} sur lesquelles la collecte " +
     "de données est terminée"},
    {"iNotStartedTgtsCollSummary",
     "{0} : nombre total ({1}) de cibles de type {2} durant l''exécution " +
     "desquelles la collecte de données n''a pas eu lieu"},
    {"sDataRollupTT",
     "{0} : processus de cumul de fait {1} démarré pour le type de cible {2}"},
    {"cDataRollupTT",
     "{0} : processus de cumul de fait {1} terminé pour le type de cible {2}"},
    {"eDataRollupTT",
     "{0} : une erreur interne a arrêté le processus de cumul de fait {1} pour le " +
     "type de cible {2} {3}"},
    {"sSubmitJob",
     "{0} : soumission du travail {1} démarrée"},
    {"cSubmitJob",
     "{0} : soumission du travail {1} terminée"},
    {"eSubmitJob",
     "{0} : erreur interne lors de la soumission du travail {1} {2}"},
    {"eInternalError",
     "{0} : erreur interne dans {1} {2}"},
    {"eScenariosNotReady",
     "{0} : les scénarios ne sont pas encore prêts pour l''analyse dans les projets {1}"},
    {"eScenariosDataMissing",
     "{0} : données obligatoires manquantes dans le scénario {1} du projet {2} pour démarrer l''analyse"},
    {"sMigration",
      "Migrer les données d'entité de facturation"}, 
  };

  /**
   * Returns the same static array on every call, with no copy made. ListResourceBundle reads it
   * once to fill its lookup map, so changes to the array after the first lookup do not reach
   * getString results.
   */
  @Override
  public Object[][] getContents()
    { return contents; }
}
