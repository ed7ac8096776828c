/*
 * Supplies Italian text for security resource classes and privileges, keyed by string identifiers,
 * through the standard resource bundle mechanism. The static contents table holds key/value rows,
 * and getContents hands that table to ListResourceBundle, which indexes it so getString and
 * getObject can resolve keys for the Italian locale. Keys cover chargeback, consolidation
 * planning, a performance warehouse, data collection jobs and event management, mostly as a
 * display label paired with a longer description. Any key absent here is looked up in the parent
 * bundles that ResourceBundle.getBundle chains behind this one.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the _it locale suffix to the bundle's
 * base name and loading it reflectively, so the class name and package must match that base name
 * exactly; renaming either makes Italian lookups fall back to a less specific bundle without any
 * error.
 */
public class CatSecurityMsg_it extends ListResourceBundle
{
  /**
   * The default loading path instantiates the bundle through this public no-argument constructor;
   * it keeps no state, because all text lives in the static table shared by every instance.
   */
  public CatSecurityMsg_it() {}
  
  /**
   * Each row is a two-element array: index 0 is the String key and index 1 is the localized value.
   * Keys are case-sensitive, so the lowercase manage_event_any_oms_tgt_* rows and the uppercase
   * MANAGE_EVENT_ANY_OMS_TGT_* rows are separate entries even though their text matches, and
   * callers must use the exact spelling. ListResourceBundle copies the rows into a map, so a
   * repeated key would keep only the later value, and a null key or value throws
   * NullPointerException while that map is built. Because the map is built once, edits to this
   * array after the first lookup are not seen.
   */
  static final Object[][] contents = { 
    { "chargeback_consolidation_sec_class_nlsid", "Riaddebito e consolidamento" }, 
    { "chargeback_consolidation_sec_class_desc_nlsid", " Estende le funzioni di Enterprise Manager per consentire il riaddebito e il consolidamento delle destinazioni in base alla configurazione e all'uso delle risorse" }, 
    { "manage_any_consumer_nlsid", "Gestisci consumatori riaddebito" }, 
    { "manage_any_consumer_desc_nlsid", "Possibilità di gestire i consumatori del riaddebito." }, 
    { "view_any_consumer_nlsid", "Visualizza consumatori riaddebito" }, 
    { "view_any_consumer_desc_nlsid", "Possibilità di visualizzare i consumatori del riaddebito." }, 
    { "assign_cba_plan_nlsid", "Assegna piano di riaddebito" }, 
    { "assign_cba_plan_desc_nlsid", "Possibilità di assegnare un piano di riaddebito alle destinazioni." }, 
    { "assign_cba_usage_nlsid", "Assegna uso riaddebito" }, 
    { "assign_cba_usage_desc_nlsid", "Possibilità di assegnare un uso di riaddebito ai consumatori." }, 
    { "view_any_chargeplan_nlsid", "Visualizza qualsiasi piano di riaddebito" }, 
    { "view_any_chargeplan_desc_nlsid", "Possibilità di visualizzare qualsiasi piano di riaddebito." }, 
    { "manage_chargeback_plan_nlsid", "Gestisci piani di riaddebito" }, 
    { "manage_chargeback_plan_desc_nlsid", "Possibilità di gestire i piani di riaddebito." }, 
    { "view_cat_target_nlsid", "Visualizza destinazione di riaddebito e consolidamento" }, 
    { "view_cat_target_desc_nlsid", "Possibilità di visualizzare una destinazione di riaddebito e di Consolidation Planner/Workbench." }, 
    { "view_any_cat_target_nlsid", "Visualizza qualsiasi destinazione di riaddebito e consolidamento" }, 
    { "view_any_cat_target_desc_nlsid", "Possibilità di visualizzare qualsiasi destinazione di riaddebito e di Consolidation Planner/Workbench." }, 
    { "manage_cat_target_nlsid", "Gestisci destinazione di riaddebito e consolidamento" }, 
    { "manage_cat_target_desc_nlsid", "Possibilità di gestire una destinazione di riaddebito e di Consolidation Planner/Workbench." }, 
    { "em_cba_admin_oob_desc_nlsid", "Ruolo per la gestione degli oggetti di riaddebito. Consente di creare e visualizzare i piani di riaddebito e i consumatori di riaddebito, di assegnare l'uso del riaddebito e di visualizzare qualsiasi destinazione CAT." }, 
    { "add_chargeback_target_nlsid", "Aggiungi destinazioni di riaddebito" }, 
    { "add_chargeback_target_desc_nlsid", "Possibilità di aggiungere destinazioni al riaddebito." }, 
    { "em_cpa_admin_oob_desc_nlsid", "Ruolo per la gestione degli oggetti di consolidamento. Consente di creare e visualizzare i piani di consolidamento e i progetti di consolidamento e di visualizzare qualsiasi destinazione CAT." }, 
    { "view_any_consolidation_plan_nlsid", "Visualizza qualsiasi piano di consolidamento" }, 
    { "view_any_consolidation_plan_desc_nlsid", "Possibilità di visualizzare i piani di Consolidation Planner/Workbench." }, 
    { "manage_any_consolidation_project_nlsid", "Gestisci progetto di consolidamento" }, 
    { "manage_any_consolidation_project_desc_nlsid", "Possibilità di gestire un progetto di Consolidation Planner/Workbench." }, 
    { "manage_any_consolidation_plan_nlsid", "Gestisci piano di consolidamento" }, 
    { "manage_any_consolidation_plan_desc_nlsid", "Possibilità di gestire i piani di Consolidation Planner/Workbench." }, 
    { "view_any_consolidation_project_nlsid", "Visualizza qualsiasi progetto di consolidamento" }, 
    { "view_any_consolidation_project_desc_nlsid", "Possibilità di visualizzare qualsiasi progetto di Consolidation Planner/Workbench." }, 
    { "setup_cat_desc_nlsid", "Possibilità di modificare le impostazioni di riaddebito e di Consolidation Planner/Workbench." }, 
    { "manage_any_cat_target_desc_nlsid", "Possibilità di gestire qualsiasi destinazione di riaddebito e di Consolidation Planner/Workbench." }, 
    { "manage_any_cat_target_nlsid", "Gestisce qualsiasi destinazione di riaddebito e consolidamento" }, 
    { "setup_cat_nlsid", "Imposta riaddebito e Consolidation Planner/Workbench" }, 
    
    { "awr_warehouse_sec_class_nlsid", "Enterprise Performance Warehouse" }, 
    { "awr_warehouse_sec_class_desc_nlsid", "Estende le funzioni di Enterprise Manager per consentire l'analisi della tendenza sulle destinazioni EM in base all'uso delle risorse." }, 
    { "view_awr_source_nlsid", "Visualizza origine Enterprise Performance Warehouse" }, 
    { "view_awr_source_desc_nlsid", "Possibilità di visualizzare i database di origine di Enterprise Performance Warehouse" }, 
    { "view_any_awr_warehouse_nlsid", "Visualizza qualsiasi origine Enterprise Performance Warehouse" }, 
    { "view_any_awr_warehouse_src_nlsid", "Visualizza qualsiasi destinazione di origine di Enterprise Performance Warehouse" }, 
    { "view_any_awr_warehouse_desc_nlsid", "Possibilità di visualizzare qualsiasi destinazione di origine database di Enterprise Performance Warehouse." }, 
    { "view_any_awr_warehouse_src_desc_nlsid", "Possibilità di visualizzare qualsiasi destinazione di origine di Enterprise Performance Warehouse" }, 
    { "manage_awr_warehouse_nlsid", "Gestisci destinazione di origine Enterprise Performance Warehouse" }, 
    { "manage_awr_warehouse_desc_nlsid", "Possibilità di gestire una destinazione di origine database di Enterprise Performance Warehouse." }, 
    { "manage_any_awr_warehouse_nlsid", "Gestisci qualsiasi destinazione di origine Enterprise Performance Warehouse" }, 
    { "manage_any_awr_warehouse_desc_nlsid", "Possibilità di gestire qualsiasi destinazione di origine database di Enterprise Performance Warehouse." }, 
    { "admin_warehouse_nlsid", "Amministra Enterprise Performance Warehouse" }, 
    { "admin_warehouse_desc_nlsid", "Possibilità di amministrare Enterprise Performance Warehouse." }, 
    { "get_warehouse_cred_nlsid", "Recupera informazioni sulle credenziali di Enterprise Performance Warehouse" }, 
    { "get_warehouse_cred_desc_nlsid", "Possibilità di recuperare informazioni sulle credenziali di Enterprise Performance Warehouse"}, 
    { "add_any_source_nlsid", "Aggiungi qualsiasi origine database a Enterprise Performance Warehouse." }, 
    { "add_any_source_desc_nlsid", "Possibilità di aggiungere qualsiasi origine di database a Enterprise Performance Warehouse." }, 
    { "manage_any_awr_data_nlsid", "Gestisci qualsiasi destinazione per Enterprise Performance Warehouse" }, 
    { "manage_any_awr_data_desc_nlsid", "Privilegio necessario per introdurre qualsiasi destinazione come destinazione di origine per Enterprise Performance Warehouse" }, 
    { "manage_awr_data_nlsid", "Gestisci una destinazione per Enterprise Performance Warehouse" }, 
    { "manage_awr_data_desc_nlsid", "Privilegio necessario per introdurre una destinazione come destinazione di origine per Enterprise Performance Warehouse" }, 
    { "grant_warehouse_priv_nlsid", "Concedi qualsiasi privilegio di Enterprise Performance Warehouse" }, 
    { "grant_warehouse_priv_desc_nlsid", "Possibilità di concedere qualsiasi privilegio di Enterprise Performance Warehouse a un utente EM" }, 
    { "manage_any_cba_data_nlsid", "Gestisci qualsiasi destinazione per l'applicazione di riaddebito" }, 
    { "manage_any_cba_data_desc_nlsid", "Privilegio necessario per abilitare qualsiasi destinazione nell'ambito dell'applicazione di riaddebito" }, 
    { "manage_cba_data_nlsid", "Gestisci una destinazione per l'applicazione di riaddebito" }, 
    { "manage_cba_data_desc_nlsid", "Privilegio necessario per abilitare una destinazione nell'ambito dell'applicazione di riaddebito" }, 
    { "manage_any_cpa_data_nlsid", "Gestisci qualsiasi destinazione per l'applicazione Consolidation Planner/Workbench" }, 
    { "manage_any_cpa_data_desc_nlsid", "Privilegio necessario per abilitare qualsiasi destinazione nell'ambito dell'applicazione Consolidation Planner/Workbench" }, 
    { "manage_cpa_data_nlsid", "Gestisci una destinazione per l'applicazione Consolidation Planner/Workbench" }, 
    { "manage_cpa_data_desc_nlsid", "Privilegio necessario per abilitare una destinazione nell'ambito dell'applicazione Consolidation Planner/Workbench" }, 

    { "manage_event_any_oms_tgt_disp_nlsid",  "Gestisci eventi su qualsiasi destinazione Oracle Management Service" }, 
    { "manage_event_any_oms_tgt_desc_nlsid",  "Possibilità di gestire gli eventi per tutte le destinazioni Oracle Management Service" }, 
    
    { "MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID",  "Gestisci eventi su qualsiasi destinazione Oracle Management Service" }, 
    { "MANAGE_EVENT_ANY_OMS_TGT_DESCR_NLSID",  "Possibilità di gestire gli eventi per tutte le destinazioni Oracle Management Service" }, 
    
    { "SUBMIT_CBA_DATA_COLL_JOB_DISP_NLSID",  "Sottometti job di raccolta dati di riaddebito su richiesta" }, 
    { "SUBMIT_CBA_DATA_COLL_JOB_DESC_NLSID",  "Possibilità di sottomettere un job di raccolta dati su richiesta o di visualizzare qualsiasi job di raccolta dati di riaddebito" }, 
    { "VIEW_CBA_DATA_COLL_JOB_DISP_NLSID",  "Visualizza job di raccolta dati di riaddebito" }, 
    { "VIEW_CBA_DATA_COLL_JOB_DESC_NLSID",  "Possibilità di visualizzare qualsiasi job di raccolta dati di riaddebito" }
 };
 
  /**
   * ListResourceBundle calls this once, on the first key lookup, rather than on every getString.
   * For example, getString("setup_cat_nlsid") then returns column 1 of that row, "Imposta
   * riaddebito e Consolidation Planner/Workbench". A key found neither here nor in any parent
   * bundle raises MissingResourceException.
   */
  public Object[][] getContents()
  {
    // The field itself is returned, not a copy, so every instance hands the superclass the same
    // array in declaration order. No key here repeats, so that order does not change the result of
    // any lookup.
    return contents;
  }
  
}
