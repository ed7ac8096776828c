/*
 * Supplies English display names and descriptions for security classes, privileges and roles as a
 * java.util.ListResourceBundle keyed by identifier strings. The only code is getContents, which
 * hands back one static key/value table. ListResourceBundle reads that table on the first lookup,
 * builds its own map from it, and answers getString or getObject calls by exact key match.
 * ResourceBundle.getBundle finds this class through its fully qualified name as the base bundle.
 * Locale-specific subclasses, named with a suffix such as _fr, fall back to it for any key they
 * lack.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written here. Key lookup, parent
 * fallback, handleGetObject and getKeys all come from the superclass, which works only from the
 * array this class returns.
 */
public class CatSecurityMsg extends ListResourceBundle
{
  /**
   * Returns the static array itself, not a copy. The superclass builds its lookup map once from
   * this result, so changes to the table after the first lookup are not seen by that bundle
   * instance. Every row must hold a non-null String key and a non-null value; otherwise
   * ListResourceBundle throws NullPointerException while loading. A key that is absent here and
   * absent in any parent bundle makes getString throw MissingResourceException.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a two-element {key, value} pair, and every value is a String, so getString works
   * for any key. Most entries pair a name key ending in _nlsid with a _desc_nlsid key, but
   * em_cba_admin_oob_desc_nlsid has no name key here. The setup_cat and manage_any_cat_target
   * pairs appear description first. Keys match case-sensitively, so
   * manage_event_any_oms_tgt_disp_nlsid and MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID are separate
   * entries, and lookups must use the exact spelling.
   */
  static final Object[][] contents = { 
  { "chargeback_consolidation_sec_class_nlsid", "Chargeback, Migration and Consolidation" }, 
  { "chargeback_consolidation_sec_class_desc_nlsid", " Extends Enterprise Manager feature to allow Chargeback, Migration and Consolidation of Targets based on configuration and resource usage" }, 
  
  { "manage_any_consumer_nlsid", "Manage Chargeback Consumers" }, 
  { "manage_any_consumer_desc_nlsid", "Ability to Manage Chargeback Consumers." }, 

  { "view_any_consumer_nlsid", "View Chargeback Consumers" }, 
  { "view_any_consumer_desc_nlsid", "Ability to View Chargeback Consumers." }, 

  { "assign_cba_plan_nlsid", "Assign Chargeback Plan" }, 
  { "assign_cba_plan_desc_nlsid", "Ability to Assign Chargeback Plan to Targets." }, 

  { "assign_cba_usage_nlsid", "Assign Chargeback Usage" }, 
  { "assign_cba_usage_desc_nlsid", "Ability to Assign Chargeback Usage to Consumers." }, 

  { "view_any_chargeplan_nlsid", "View Any Chargeback Plan" }, 
  { "view_any_chargeplan_desc_nlsid", "Ability to view all the Chargeback Plans." }, 

  { "manage_chargeback_plan_nlsid", "Manage Chargeback Plans" }, 
  { "manage_chargeback_plan_desc_nlsid", "Ability to Manage Chargeback Plans." }, 


  { "view_cat_target_nlsid", "View Chargeback, Migration and Consolidation Target" }, 
  { "view_cat_target_desc_nlsid", "Ability to View Chargeback, Migration and Consolidation Planner Target." }, 
  
  { "view_any_cat_target_nlsid", "View Any Chargeback, Migration and Consolidation Target" }, 
  { "view_any_cat_target_desc_nlsid", "Ability to View Any Chargeback, Migration and Consolidation Planner Target." }, 

  { "manage_cat_target_nlsid", "Manage Chargeback, Migration and Consolidation Target" }, 
  { "manage_cat_target_desc_nlsid", "Ability to Manage a Chargeback, Migration and Consolidation Planner Target." }, 
 

  { "em_cba_admin_oob_desc_nlsid", "Role to manage Chargeback Objects. It gives the capability to create and view chargeback plans, chargeback consumers, assign chargeback usage, and view any CaT targets." }, 

  { "add_chargeback_target_nlsid", "Add Chargeback Targets"}, 
  { "add_chargeback_target_desc_nlsid", "Ability to Add targets to Chargeback." }, 

  { "em_cpa_admin_oob_desc_nlsid", "Role to manage Migration and Consolidation Objects. It gives the capability to create and view migration and consolidation plans, migration and consolidation projects and view any CaT targets." }, 

  { "view_any_consolidation_plan_nlsid", "View Any Migration and Consolidation Plan" }, 
  { "view_any_consolidation_plan_desc_nlsid", "Ability to view any Migration and Consolidation Planner Plans." }, 

  { "manage_any_consolidation_project_nlsid", "Manage Any Migration and Consolidation Project" }, 
  { "manage_any_consolidation_project_desc_nlsid", "Ability to Manage any Migration and Consolidation Planner Project." }, 
  
  { "manage_any_consolidation_plan_nlsid", "Manage Any Migration and Consolidation Plan" }, 
  { "manage_any_consolidation_plan_desc_nlsid", "Ability to Manage any Migration and Consolidation Planner Plans." }, 

  { "view_any_consolidation_project_nlsid", "View Any Migration and Consolidation Project" }, 
  { "view_any_consolidation_project_desc_nlsid", "Ability to view any Migration and Consolidation Planner Project." }, 
  
  { "setup_cat_desc_nlsid", "Ability to Modify Chargeback, Migration and Consolidation Planner settings." }, 
  
  { "manage_any_cat_target_desc_nlsid", "Ability to Manage any Chargeback, Migration and Consolidation Planner Target." }, 

  { "manage_any_cat_target_nlsid", "Manage Any Chargeback, Migration and Consolidation Target" }, 
  
  { "setup_cat_nlsid", "Set up Chargeback, Migration and Consolidation Planner" }, 
  
  { "awr_warehouse_sec_class_nlsid", "Enterprise Performance Warehouse" }, 
  { "awr_warehouse_sec_class_desc_nlsid", "Extends Enterprise Manager feature to allow Trending on EM Targets based on resource usage." }, 
 
  
  { "view_awr_source_nlsid", "View Enterprise Performance Warehouse Source" }, 
  { "view_awr_source_desc_nlsid", "Ability to view source databases of the Enterprise Performance Warehouse" }, 

  { "view_any_awr_warehouse_nlsid", "View Any Enterprise Performance Warehouse Source" }, 
  { "view_any_awr_warehouse_src_nlsid", "View any Enterprise Performance Warehouse source target" }, 
  { "view_any_awr_warehouse_desc_nlsid", "Ability to View Any Enterprise Performance Warehouse Database Source Target."}, 
  { "view_any_awr_warehouse_src_desc_nlsid", "Ability to view any source target of Enterprise Performance Warehouse" }, 

  { "manage_awr_warehouse_nlsid", "Manage Enterprise Performance Warehouse Source Target" }, 
  { "manage_awr_warehouse_desc_nlsid", "Ability to Manage a Enterprise Performance Warehouse Database Source Target." }, 

  { "manage_any_awr_warehouse_nlsid", "Manage Any Enterprise Performance Warehouse Source Target" }, 
  { "manage_any_awr_warehouse_desc_nlsid", "Ability to Manage any Enterprise Performance Warehouse Database Source Target." }, 
  
  { "admin_warehouse_nlsid", "Administer Enterprise Performance Warehouse" }, 
  { "admin_warehouse_desc_nlsid", "Ability to Administer Enterprise Performance Warehouse." }, 
  
  { "get_warehouse_cred_nlsid", "Retrieve Enterprise Performance Warehouse credential information" }, 
  { "get_warehouse_cred_desc_nlsid", "Ability to retrieve Enterprise Performance Warehouse credential information" }, 
  
  { "add_any_source_nlsid", "Add any Database source to Enterprise Performance Warehouse." }, 
  { "add_any_source_desc_nlsid", "Ability to Add any Database source to Enterprise Performance Warehouse." }, 
  
  { "manage_any_awr_data_nlsid", "Manage any target for Enterprise Performance Warehouse" }, 
  { "manage_any_awr_data_desc_nlsid", "Privilege required to introduce any target as a source target for Enterprise Performance Warehouse" }, 

  { "manage_awr_data_nlsid", "Manage a target for Enterprise Performance Warehouse" }, 
  { "manage_awr_data_desc_nlsid", "Privilege required to introduce a target as a source target for Enterprise Performance Warehouse" }, 

  { "grant_warehouse_priv_nlsid", "Grant any Enterprise Performance Warehouse privilege" }, 
  { "grant_warehouse_priv_desc_nlsid", "Ability to grant any Enterprise Performance Warehouse Privilege to an EM user" }, 

  { "manage_any_cba_data_nlsid", "Manage any target for Chargeback Application" }, 
  { "manage_any_cba_data_desc_nlsid", "Privilege required to enable any target in Chargeback Application scope" }, 

  { "manage_cba_data_nlsid", "Manage a target for Chargeback Application" }, 
  { "manage_cba_data_desc_nlsid", "Privilege required to enable a target in Chargeback Application scope" },

  { "manage_any_cpa_data_nlsid", "Manage any target for Migration and Consolidation Planner Application" }, 
  { "manage_any_cpa_data_desc_nlsid", "Privilege required to enable any target in Migration and Consolidation Planner Application scope" }, 

  { "manage_cpa_data_nlsid", "Manage a target for Migration and Consolidation Planner Application" }, 
  { "manage_cpa_data_desc_nlsid", "Privilege required to enable a target in Migration and Consolidation Planner Application scope" },

  { "manage_event_any_oms_tgt_disp_nlsid", "Manage events on any Oracle Management Service targets" }, 
  { "manage_event_any_oms_tgt_desc_nlsid", "Ability to manage events for all Oracle Management Service targets" },

  { "MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID", "Manage events on any Oracle Management Service targets" }, 
  { "MANAGE_EVENT_ANY_OMS_TGT_DESCR_NLSID", "Ability to manage events for all Oracle Management Service targets" },

  { "SUBMIT_CBA_DATA_COLL_JOB_DISP_NLSID", "Submit On-demand chargeback data collection job" }, 
  { "SUBMIT_CBA_DATA_COLL_JOB_DESC_NLSID", "Ability to submit On-demand data collection job or to view any chargeback data collection job" },  

  { "VIEW_CBA_DATA_COLL_JOB_DISP_NLSID", "View chargeback data collection job" }, 
  { "VIEW_CBA_DATA_COLL_JOB_DESC_NLSID", "Ability to view any chargeback data collection job" }  

  };
}
