/*
 * Supplies French display texts for the data loader jobs and their steps. ResourceBundle.getBundle
 * selects it by the _fr suffix for French locales such as fr_FR or fr_CA. Its thirty-four keys
 * match the German and Spanish bundles one for one. The inherited lookup reads getContents once on
 * first use and keeps the pairs in a map. Any key not found here goes on to the parent bundle.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CatETLMsg_fr extends ListResourceBundle {

    /**
     * Several values contain apostrophes, such as those for initUsageDataRollup and
     * doDataAnalysis. getString returns them as written. Passed through MessageFormat, though,
     * each single quote would open a quoted section and vanish, so it would need doubling first.
     * The cpaETLDeleteWarning text is joined from four literals, and the cbaETLDeleteWarning text
     * from three. Every piece but the last ends in a space, so the words stay apart once the
     * compiler folds them into one string.
     */
    static final Object[][]    contents = new Object[][]
{
  {
   "cbaETL",                     "Programme de chargement de donn\u00E9es de refacturation"
  }
, 
  {
   "cpaETL",                     "Programme de chargement de donn\u00E9es du planificateur de consolidation"
  }
,  
  {
   "init",                       "Initialiser le programme de chargement de donn\u00E9es"
  }
,
  {
   "populateLOVs",               "Charger les \u00E9l\u00E9ments de la liste de valeurs (LOV)"
  }
,
  {
   "syncTargetAttrLib",          "Synchroniser les attributs de biblioth\u00E8que"
  }
,
  {
   "loadTimeDim",                "Charger la dimension Temps"
  }
,
  {
   "loadEMUsers",                "Charger les utilisateurs EM et les centres de co\u00FBts utilisateur"
  }
,
  {
   "loadTargetDim",              "Charger la dimension cible"
  }
,
  {
   "loadChargeItems",            "Charger les \u00E9l\u00E9ments de facturation"
  }
,
  {
   "updChargeAssocs",            "Mettre \u00E0 jour les associations de facturation"
  }
,
  {
   "updConsumerAssocs",          "Mettre \u00E0 jour les associations de destinataires"
  }
,
  {
   "syncDeactivatedTgts",        "Synchroniser les cibles d\u00E9sactiv\u00E9es"
  }
,
  {
   "initDataRollup",             "Initialiser la collecte de donn\u00E9es des cibles"
  }
,
  {
   "hourlyDataRollup",           "Charger un fait horaire"
  }
,
  {
   "dailyDataRollup",            "Charger un fait quotidien"
  }
,
  {
   "initUsageDataRollup",        "Initialiser la collecte de donn\u00E9es d'utilisation des cibles"
  }
,
  {
   "hourlyUsageDataRollup",      "Charger des donn\u00E9es d'utilisation dans un fait horaire"
  }
,
  {
   "dailyUsageDataRollup",       "Charger des donn\u00E9es d'utilisation dans un fait quotidien"
  }
,
  {
   "updChargePeriodStatus",      "Mettre \u00E0 jour le statut des p\u00E9riodes de facturation"
  }
,
  {
   "process",                    "Charger les donn\u00E9es"
  }
,
  {
   "hadWork",                    "Nouvelles donn\u00E9es disponibles"
  }
,
  {
   "doETL",                      "Charger des \u00E9l\u00E9ments de fait"
  }
,
  {
   "doAwrETL",                   "Charger des \u00E9l\u00E9ments de fait de r\u00E9f\u00E9rentiel AWR"
  }
,
  {
   "doDataRollup",               "Charger des \u00E9l\u00E9ments de fait de mesure"
  }
,
  {
   "doDataPurge",                "Purger les donn\u00E9es de fait"
  }
,
  {
   "evalDatabaseRules",          "Evaluer des r\u00E8gles de base de donn\u00E9es"
  }
,
  {
   "evalOneDatabaseRules",       "Evaluer des r\u00E8gles pour la base de donn\u00E9es"
  }
,
  {
   "updPrjCollStatus",           "Mettre \u00E0 jour le statut de collecte des projets"
  }
,
  {
   "doDataAnalysis",             "Soumettre des travaux d'analyse de sc\u00E9nario"
  }
,
  {
   "diagSummary",                "R\u00E9capitulatif des diagnostics"
  }
,
  {
   "cbaETLDeleteWarning",        "Ce travail doit \u00EAtre ex\u00E9cut\u00E9 quotidiennement pour " +
                                 "collecter les donn\u00E9es de l'application de refacturation. Oracle recommande de " +
                                 "ne pas supprimer ce travail afin d'\u00E9viter d'autres probl\u00E8mes dans l'application de refacturation."
  }
,
  {
   "cpaETLDeleteWarning",        "Ce travail est soumis pour collecter les donn\u00E9es d'application du " +
                                 "planificateur de consolidation. Oracle recommande de " +
                                 "ne pas supprimer ce travail afin d'\u00E9viter d'autres probl\u00E8mes dans l'application du " +
                                 "planificateur de consolidation."
  }
,
  {
   "processCompleted",           "Terminer le programme de chargement de donn\u00E9es"
  }
,
  {
   "processFailed",              "G\u00E9rer l'\u00E9chec du programme de chargement de donn\u00E9es"
  }
};

  /**
   * Called by ListResourceBundle on the first lookup, not when the bundle is created.
   */
  public Object[][]    getContents()
  {
    // Hands out the static array itself. The base class copies its pairs into a map on first use,
    // so changes made to the array after that load do not show up in lookups.
    return contents;
  } // getContents

}
