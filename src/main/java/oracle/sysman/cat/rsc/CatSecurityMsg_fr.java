/*
 * Supplies the French display names and descriptions for the chargeback, consolidation,
 * performance-warehouse and event privilege keys. It uses the same keys, in the same order, as the
 * Spanish bundle, so a key resolves the same way whichever of the two locales is active.
 * ResourceBundle.getBundle selects this class for French locales by its "_fr" suffix. It calls
 * getContents once to fill its lookup table, and later getString calls read from that table. A key
 * absent here falls back through the ResourceBundle parent chain. If no bundle in that chain has
 * the key, getString throws MissingResourceException.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle provides the lookup, key enumeration and parent fallback. This subclass only
 * has to supply a table of key/value pairs in which neither element is null. A null element would
 * make the base class throw NullPointerException while it builds its map. If a key repeated, the
 * later pair would replace the earlier one.
 */
public class CatSecurityMsg_fr extends ListResourceBundle
{

   /**
    * Each inner array is a key at index 0 followed by the French text at index 1, and all values
    * are Strings, which getString requires. Some distinct keys share identical text. For example,
    * "manage_any_awr_data_nlsid" and "manage_awr_data_nlsid" both map to the same label. The
    * upper-case and lower-case event keys also repeat one another's text. Lookups match keys
    * exactly, including case, so each spelling needs its own entry. The texts include apostrophes
    * and accented letters inside ordinary Java string literals, so nothing needs escaping.
    */
   static final Object[][] contents =
   {
     {"chargeback_consolidation_sec_class_nlsid",
      "Refacturation et consolidation"},
     {"chargeback_consolidation_sec_class_desc_nlsid",
      " Etend la fonctionnalité Enterprise Manager pour permettre la refacturation et la consolidation des cibles en fonction de la configuration et de l'utilisation des ressources"},
     {"manage_any_consumer_nlsid",
      "Gérer les destinataires de la refacturation"},
     {"manage_any_consumer_desc_nlsid",
      "Permet de gérer les destinataires de la refacturation."},
     {"view_any_consumer_nlsid",
      "Afficher les destinataires de la refacturation"},
     {"view_any_consumer_desc_nlsid",
      "Permet d'afficher les destinataires de la refacturation."},
     {"assign_cba_plan_nlsid",
      "Affecter un plan de refacturation"},
     {"assign_cba_plan_desc_nlsid",
      "Permet d'affecter un plan de refacturation à des cibles."},
     {"assign_cba_usage_nlsid",
      "Affecter l'utilisation de la refacturation"},
     {"assign_cba_usage_desc_nlsid",
      "Permet d'affecter l'utilisation de la refacturation aux destinataires."},
     {"view_any_chargeplan_nlsid",
      "Afficher un plan de refacturation"},
     {"view_any_chargeplan_desc_nlsid",
      "Permet d'afficher tous les plans de refacturation."},
     {"manage_chargeback_plan_nlsid",
      "Gérer les plans de refacturation"},
     {"manage_chargeback_plan_desc_nlsid",
      "Permet de gérer les plans de refacturation."},
     {"view_cat_target_nlsid",
      "Afficher la cible de refacturation et de consolidation"},
     {"view_cat_target_desc_nlsid",
      "Permet d'afficher la cible de workbench/planificateur de refacturation et de consolidation."},
     {"view_any_cat_target_nlsid",
      "Afficher une cible de refacturation et de consolidation"},
     {"view_any_cat_target_desc_nlsid",
      "Permet d'afficher une cible de workbench/planificateur de refacturation et de consolidation."},
     {"manage_cat_target_nlsid",
      "Gérer la cible de refacturation et de consolidation"},
     {"manage_cat_target_desc_nlsid",
      "Permet de gérer une cible de workbench/planificateur de refacturation et de consolidation."},


     {"em_cba_admin_oob_desc_nlsid",
     "Rôle destiné à gérer les objets de refacturation. Il permet de créer et d'afficher les plans de refacturation et les destinataires de refacturation, d'affecter l'utilisation de la refacturation et d'afficher une cible CAT."},
     {"add_chargeback_target_nlsid",
      "Ajouter des cibles de refacturation"},
     {"add_chargeback_target_desc_nlsid",
      "Permet d'ajouter des cibles à la refacturation."},
     {"em_cpa_admin_oob_desc_nlsid",
      "Rôle destiné à gérer les objets de consolidation. Il permet de créer et d'afficher des plans et des projets de consolidation ainsi que n'importe quelle cible CAT."},
     {"view_any_consolidation_plan_nlsid",
      "Afficher un plan de consolidation"},
     {"view_any_consolidation_plan_desc_nlsid",
      "Permet d'afficher les plans du workbench/planificateur de consolidation."},
     {"manage_any_consolidation_project_nlsid",
      "Gérer un projet de consolidation"},
     {"manage_any_consolidation_project_desc_nlsid",
      "Permet de gérer un projet du workbench/planificateur de consolidation."},
     {"manage_any_consolidation_plan_nlsid",
      "Gérer un plan de consolidation"},
     {"manage_any_consolidation_plan_desc_nlsid",
      "Permet de gérer les plans du workbench/planificateur de consolidation."},
     {"view_any_consolidation_project_nlsid",
      "Afficher un projet de consolidation"},
     {"view_any_consolidation_project_desc_nlsid",
      "Permet d'afficher un projet du workbench/planificateur de consolidation."},
     {"setup_cat_desc_nlsid",
      "Permet de modifier les paramètres du workbench/planificateur de refacturation et de consolidation."
     },
     {"manage_any_cat_target_desc_nlsid",
      "Permet de gérer une cible de workbench/planificateur de refacturation et de consolidation."},
     {"manage_any_cat_target_nlsid",
      "Gérer une cible de refacturation et de consolidation"},
     {"setup_cat_nlsid",
      "Configurer le workbench/planificateur de refacturation et de consolidation"},


    {"awr_warehouse_sec_class_nlsid",
      "Entrepôt Enterprise Performance"},
    {"awr_warehouse_sec_class_desc_nlsid",
     "Etend la fonctionnalité Enterprise Manager pour permettre l'analyse des tendances sur les cibles EM en fonction de l'utilisation des ressources."},
    {"view_awr_source_nlsid",
     "Afficher la source de l'entrepôt Enterprise Performance"},
    {"view_awr_source_desc_nlsid",
     "Permet d'afficher les bases de données source de l'entrepôt Enterprise Performance"},
    {"view_any_awr_warehouse_nlsid",
     "Afficher une source de l'entrepôt Enterprise Performance"},
    {"view_any_awr_warehouse_src_nlsid",
     "Afficher une cible de la source de l'entrepôt Enterprise Performance"},
    {"view_any_awr_warehouse_desc_nlsid",
          "Permet d'afficher une cible de source de base de données de l'entrepôt Enterprise Performance."},
    {"view_any_awr_warehouse_src_desc_nlsid",
     "Permet d'afficher une cible de la source de l'entrepôt Enterprise Performance"},
    {"manage_awr_warehouse_nlsid",
     "Gérer la cible de la source de l'entrepôt Enterprise Performance"},
    {"manage_awr_warehouse_desc_nlsid",
     "Permet de gérer une cible de source de base de données de l'entrepôt Enterprise Performance."},
    {"manage_any_awr_warehouse_nlsid",
     "Gérer une cible de la source de l'entrepôt Enterprise Performance"},
    {"manage_any_awr_warehouse_desc_nlsid",
     "Permet de gérer une cible de la source de base de données de l'entrepôt Enterprise Performance."},
    {"admin_warehouse_nlsid",
     "Administrer l'entrepôt Enterprise Performance"},
    {"admin_warehouse_desc_nlsid",
     "Permet d'administrer l'entrepôt Enterprise Performance."},
    {"get_warehouse_cred_nlsid",
     "Extraire les informations d'identification de l'entrepôt Enterprise Performance"},
    {"get_warehouse_cred_desc_nlsid",
     "Permet d'extraire les informations d'identification de l'entrepôt Enterprise Performance"},
    {"add_any_source_nlsid",
    "Ajouter une source de base de données à l'entrepôt Enterprise Performance."},
    {"add_any_source_desc_nlsid",
    "Permet d'ajouter une source de base de données à l'entrepôt Enterprise Performance."},
    {"manage_any_awr_data_nlsid",
    "Gérer une cible de l'entrepôt Enterprise Performance"},
    {"manage_any_awr_data_desc_nlsid",
    "Privilège requis pour introduire une cible en tant que cible de source de l'entrepôt Enterprise Performance"},
    {"manage_awr_data_nlsid",
    "Gérer une cible de l'entrepôt Enterprise Performance"},
    {"manage_awr_data_desc_nlsid",
    "Privilège requis pour introduire une cible en tant que cible de source de l'entrepôt Enterprise Performance"},
    {"grant_warehouse_priv_nlsid",
    "Accorder un privilège d'entrepôt Enterprise Performance"},
    {"grant_warehouse_priv_desc_nlsid",
    "Permet d'accorder un privilège d'entrepôt Enterprise Performance à un utilisateur EM"},
   {"manage_any_cba_data_nlsid",
    "Gérer une cible de l'application de refacturation"},
   {"manage_any_cba_data_desc_nlsid",
    "Privilège requis pour activer une cible dans la portée de l'application de refacturation"},
   {"manage_cba_data_nlsid",
    "Gérer une cible de l'application de refacturation"},
   {"manage_cba_data_desc_nlsid",
    "Privilège requis pour activer une cible dans la portée de l'application de refacturation"},
   {"manage_any_cpa_data_nlsid",
    "Gérer une cible de l'application de workbench/planificateur de consolidation"},
   {"manage_any_cpa_data_desc_nlsid",
    "Privilège requis pour activer une cible dans la portée de l'application de workbench/planificateur de consolidation"},
   {"manage_cpa_data_nlsid",
    "Gérer une cible de l'application de workbench/planificateur de consolidation"},
   {"manage_cpa_data_desc_nlsid",
    "Privilège requis pour activer une cible dans la portée de l'application de workbench/planificateur de consolidation"},

   {"manage_event_any_oms_tgt_disp_nlsid",
    "Gérer les événements sur toutes les cibles Oracle Management Service"},
   {"manage_event_any_oms_tgt_desc_nlsid",
    "Permet de gérer les événements pour toutes les cibles Oracle Management Service"},
   {"MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID",
                    "Gérer les événements sur toutes les cibles Oracle Management Service"},
   {"MANAGE_EVENT_ANY_OMS_TGT_DESCR_NLSID",
                    "Permet de gérer les événements pour toutes les cibles Oracle Management Service"},
   {"SUBMIT_CBA_DATA_COLL_JOB_DISP_NLSID",
                       "Soumettre le travail de collecte de données de refacturation à la demande"},
  {"SUBMIT_CBA_DATA_COLL_JOB_DESC_NLSID",
                       "Permet de soumettre un travail de collecte de données à la demande ou d'afficher tout travail de collecte de données de refacturation"},
  {"VIEW_CBA_DATA_COLL_JOB_DISP_NLSID",
                      "Afficher le travail de collecte de données de refacturation"},
  {"VIEW_CBA_DATA_COLL_JOB_DESC_NLSID",
                       "Permet d'afficher tout travail de collecte de données de refacturation"}
  };

  /**
   * The base class calls this method once, when the bundle is first consulted. It copies the pairs
   * into its own map, so changes to the array after that point are not seen by the loaded
   * instance.
   */
  public Object[][] getContents()
  {
     // Every call returns the same static array rather than a copy. The field is package-private,
     // so other classes in this package can also read the table directly.
     return contents;
  }
}
