/*
 * Supplies the Simplified Chinese (zh_CN) strings for security-related messages as a standard Java
 * ListResourceBundle. ResourceBundle.getBundle picks this class for the zh_CN locale because of
 * its name suffix. It then calls getContents once and caches the pairs in a map, so the contents
 * array below is the only data source. Each row pairs a String key with its display text. Keys
 * often come in pairs, one for a privilege's name and one for its description, marked by a "_desc"
 * or "DESC" part. Keys are case-sensitive, so the lowercase and uppercase event-management keys
 * near the end are separate entries that callers must request exactly. A key missing here falls
 * back to the parent bundle for a broader locale if one exists; otherwise the lookup throws
 * MissingResourceException. Adding a row whose key already exists silently replaces the earlier
 * value once the bundle loads. A null key or value makes that load fail with NullPointerException.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/** 
 * This class represents the NLS resources for the Security-Related messages in Unified Chargeback And Consolidation Planning features 
 */
public class CatSecurityMsg_zh_CN extends ListResourceBundle
{
  /**
   * This method returns an array of resources, each of which consists 
   * of a key and a value.
   *
   * @return an array of resources
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so whatever ListResourceBundle reads at
    // its first lookup is exactly what is listed below. Because the pairs are cached after that
    // first call, changing array elements at runtime has no effect on later getString calls. A row
    // must hold exactly a key and a value: a row with fewer elements throws when the bundle loads,
    // and any elements beyond the second are ignored.
    return contents;
  }

  /**
   * The list of resources.
   */
  static final Object[][] contents =
  {
    // Security List
    {"chargeback_consolidation_sec_class_nlsid","\u8ba1\u8d39\u548c\u5408\u5e76"},
    {"chargeback_consolidation_sec_class_desc_nlsid","\u6269\u5c55 Enterprise Manager \u529f\u80fd, \u4ee5\u4fbf\u6839\u636e\u914d\u7f6e\u548c\u8d44\u6e90\u4f7f\u7528\u60c5\u51b5\u8fdb\u884c\u76ee\u6807\u7684\u8ba1\u8d39\u548c\u5408\u5e76"},
  
  // SEC Class: chargeback_consolidation_sec_class_nlsid
  
      {"manage_any_consumer_nlsid","\u7ba1\u7406\u8ba1\u8d39\u4f7f\u7528\u8005"},  
      {"manage_any_consumer_desc_nlsid","\u80fd\u591f\u7ba1\u7406\u8ba1\u8d39\u4f7f\u7528\u8005\u3002"},  
  
      {"view_any_consumer_nlsid","\u67e5\u770b\u8ba1\u8d39\u4f7f\u7528\u8005"},  
      {"view_any_consumer_desc_nlsid","\u80fd\u591f\u67e5\u770b\u8ba1\u8d39\u4f7f\u7528\u8005\u3002"},  
  
      {"assign_cba_plan_nlsid", "\u5206\u914d\u8ba1\u8d39\u8ba1\u5212"},
      {"assign_cba_plan_desc_nlsid","\u80fd\u591f\u5c06\u8ba1\u8d39\u8ba1\u5212\u5206\u914d\u7ed9\u76ee\u6807\u3002"},

      {"assign_cba_usage_nlsid", "\u5206\u914d\u8ba1\u8d39\u4f7f\u7528\u60c5\u51b5"},
      {"assign_cba_usage_desc_nlsid", "\u80fd\u591f\u5c06\u8ba1\u8d39\u4f7f\u7528\u60c5\u51b5\u5206\u914d\u7ed9\u4f7f\u7528\u8005\u3002"},

      {"view_any_chargeplan_nlsid","\u67e5\u770b\u4efb\u4f55\u8ba1\u8d39\u8ba1\u5212"},  // View Any Chargeplan 
      {"view_any_chargeplan_desc_nlsid","\u80fd\u591f\u67e5\u770b\u6240\u6709\u8ba1\u8d39\u8ba1\u5212\u3002"},  // View Any Chargeplan 
  
      {"manage_chargeback_plan_nlsid","\u7ba1\u7406\u8ba1\u8d39\u8ba1\u5212"},  
      {"manage_chargeback_plan_desc_nlsid","\u80fd\u591f\u7ba1\u7406\u8ba1\u8d39\u8ba1\u5212\u3002"},  
  
      {"view_cat_target_nlsid","\u67e5\u770b\u8ba1\u8d39\u548c\u5408\u5e76\u76ee\u6807"},
      {"view_cat_target_desc_nlsid","\u80fd\u591f\u67e5\u770b\u8ba1\u8d39\u548c\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u76ee\u6807\u3002"},

      {"view_any_cat_target_nlsid","\u67e5\u770b\u4efb\u4f55\u8ba1\u8d39\u548c\u5408\u5e76\u76ee\u6807"},
      {"view_any_cat_target_desc_nlsid","\u80fd\u591f\u67e5\u770b\u4efb\u4f55\u8ba1\u8d39\u548c\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u76ee\u6807\u3002"},

      {"manage_cat_target_nlsid","\u7ba1\u7406\u8ba1\u8d39\u548c\u5408\u5e76\u76ee\u6807"},
      {"manage_cat_target_desc_nlsid","\u80fd\u591f\u7ba1\u7406\u8ba1\u8d39\u548c\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u76ee\u6807\u3002"},

      {"em_cba_admin_oob_desc_nlsid","\u7528\u4e8e\u7ba1\u7406\u8ba1\u8d39\u5bf9\u8c61\u7684\u89d2\u8272\u3002\u5b83\u53ef\u4ee5\u6388\u4e88\u521b\u5efa\u548c\u67e5\u770b\u8ba1\u8d39\u8ba1\u5212, \u5bf9\u4f7f\u7528\u8005\u8ba1\u8d39, \u5206\u914d\u8ba1\u8d39\u4f7f\u7528\u60c5\u51b5\u548c\u67e5\u770b\u4efb\u4f55 CaT \u76ee\u6807\u7684\u80fd\u529b\u3002"},

      {"add_chargeback_target_nlsid","\u6dfb\u52a0\u8ba1\u8d39\u76ee\u6807"},
      {"add_chargeback_target_desc_nlsid","\u80fd\u591f\u5411\u8ba1\u8d39\u6dfb\u52a0\u76ee\u6807\u3002"},

      {"em_cpa_admin_oob_desc_nlsid", "\u7528\u4e8e\u7ba1\u7406\u5408\u5e76\u5bf9\u8c61\u7684\u89d2\u8272\u3002\u5b83\u53ef\u4ee5\u6388\u4e88\u521b\u5efa\u548c\u67e5\u770b\u5408\u5e76\u8ba1\u5212, \u5408\u5e76\u9879\u76ee\u4ee5\u53ca\u67e5\u770b\u4efb\u4f55 CaT \u76ee\u6807\u7684\u80fd\u529b\u3002"},

      {"view_any_consolidation_plan_nlsid", "\u67e5\u770b\u4efb\u4f55\u5408\u5e76\u8ba1\u5212"},
      {"view_any_consolidation_plan_desc_nlsid","\u80fd\u591f\u67e5\u770b\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u8ba1\u5212\u3002"},

      {"manage_any_consolidation_project_nlsid", "\u7ba1\u7406\u5408\u5e76\u9879\u76ee"},
      {"manage_any_consolidation_project_desc_nlsid","\u80fd\u591f\u7ba1\u7406\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u9879\u76ee\u3002"},

      {"manage_any_consolidation_plan_nlsid", "\u7ba1\u7406\u5408\u5e76\u8ba1\u5212"},
      {"manage_any_consolidation_plan_desc_nlsid","\u80fd\u591f\u7ba1\u7406\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u8ba1\u5212\u3002"},

      {"view_any_consolidation_project_nlsid", "\u67e5\u770b\u4efb\u4f55\u5408\u5e76\u9879\u76ee"},
      {"view_any_consolidation_project_desc_nlsid","\u80fd\u591f\u67e5\u770b\u4efb\u4f55\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u9879\u76ee\u3002"},

      {"setup_cat_desc_nlsid","\u80fd\u591f\u4fee\u6539\u8ba1\u8d39\u548c\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u8bbe\u7f6e\u3002"},
      {"manage_any_cat_target_desc_nlsid","\u80fd\u591f\u7ba1\u7406\u4efb\u4f55\u8ba1\u8d39\u548c\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u76ee\u6807\u3002"},
      {"manage_any_cat_target_nlsid","\u7ba1\u7406\u4efb\u4f55\u8ba1\u8d39\u548c\u5408\u5e76\u76ee\u6807"},
      {"setup_cat_nlsid", "\u8bbe\u7f6e\u8ba1\u8d39\u548c\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0"},

     // AWR Warehouse Security

      {"awr_warehouse_sec_class_nlsid", "Enterprise Performance Warehouse"},
      {"awr_warehouse_sec_class_desc_nlsid", "\u6269\u5c55 Enterprise Manager \u529f\u80fd, \u4ee5\u4fbf\u6839\u636e\u8d44\u6e90\u4f7f\u7528\u60c5\u51b5\u5206\u6790 EM \u76ee\u6807\u7684\u8d8b\u52bf\u3002"},
      {"view_awr_source_nlsid","\u67e5\u770b Enterprise Performance Warehouse \u6e90"},
      {"view_awr_source_desc_nlsid","\u80fd\u591f\u67e5\u770b Enterprise Performance Warehouse \u7684\u6e90\u6570\u636e\u5e93"},
      {"view_any_awr_warehouse_nlsid", "\u67e5\u770b\u4efb\u4f55 Enterprise Performance Warehouse \u6e90"},
      {"view_any_awr_warehouse_src_nlsid", "\u67e5\u770b\u4efb\u4f55 Enterprise Performance Warehouse \u6e90\u76ee\u6807"},
      {"view_any_awr_warehouse_desc_nlsid", "\u80fd\u591f\u67e5\u770b\u4efb\u4f55 Enterprise Performance Warehouse \u6570\u636e\u5e93\u6e90\u76ee\u6807\u3002"},
      {"view_any_awr_warehouse_src_desc_nlsid", "\u80fd\u591f\u67e5\u770b Enterprise Performance Warehouse \u7684\u4efb\u4f55\u6e90\u76ee\u6807"},
      {"manage_awr_warehouse_nlsid", "\u7ba1\u7406 Enterprise Performance Warehouse \u6e90\u76ee\u6807"},
      {"manage_awr_warehouse_desc_nlsid", "\u80fd\u591f\u7ba1\u7406 Enterprise Performance Warehouse \u6570\u636e\u5e93\u6e90\u76ee\u6807\u3002"},
      {"manage_any_awr_warehouse_nlsid", "\u7ba1\u7406\u4efb\u4f55 Enterprise Performance Warehouse \u6e90\u76ee\u6807"},
      {"manage_any_awr_warehouse_desc_nlsid", "\u80fd\u591f\u7ba1\u7406\u4efb\u4f55 Enterprise Performance Warehouse \u6570\u636e\u5e93\u6e90\u76ee\u6807\u3002"},
      {"admin_warehouse_nlsid", "\u7ba1\u7406 Enterprise Performance Warehouse"},
      {"admin_warehouse_desc_nlsid", "\u80fd\u591f\u7ba1\u7406 Enterprise Performance Warehouse\u3002"},

      {"get_warehouse_cred_nlsid", "\u68c0\u7d22 Enterprise Performance Warehouse \u8eab\u4efd\u8bc1\u660e\u4fe1\u606f"},
      {"get_warehouse_cred_desc_nlsid", "\u80fd\u591f\u68c0\u7d22 Enterprise Performance Warehouse \u8eab\u4efd\u8bc1\u660e\u4fe1\u606f"},

      {"add_any_source_nlsid", "\u5c06\u4efb\u4f55\u6570\u636e\u5e93\u6e90\u6dfb\u52a0\u5230 Enterprise Performance Warehouse\u3002"},
      {"add_any_source_desc_nlsid", "\u80fd\u591f\u5c06\u4efb\u4f55\u6570\u636e\u5e93\u6e90\u6dfb\u52a0\u5230 Enterprise Performance Warehouse\u3002"},

      {"manage_any_awr_data_nlsid", "\u7ba1\u7406 Enterprise Performance Warehouse \u7684\u4efb\u4f55\u76ee\u6807"},
      {"manage_any_awr_data_desc_nlsid", "\u5c06\u4efb\u4f55\u76ee\u6807\u4f5c\u4e3a Enterprise Performance Warehouse \u7684\u6e90\u76ee\u6807\u5f15\u5165\u6240\u9700\u7684\u6743\u9650"},
      {"manage_awr_data_nlsid", "\u7ba1\u7406 Enterprise Performance Warehouse \u7684\u76ee\u6807"},
      {"manage_awr_data_desc_nlsid", "\u5c06\u4e00\u4e2a\u76ee\u6807\u4f5c\u4e3a Enterprise Performance Warehouse \u7684\u6e90\u76ee\u6807\u5f15\u5165\u6240\u9700\u7684\u6743\u9650"},
      {"grant_warehouse_priv_nlsid", "\u6388\u4e88\u4efb\u4f55 Enterprise Performance Warehouse \u6743\u9650"},
      {"grant_warehouse_priv_desc_nlsid", "\u80fd\u591f\u5411 EM \u7528\u6237\u6388\u4e88\u4efb\u4f55 Enterprise Performance Warehouse \u6743\u9650"},

      //Chargeback Security
      {"manage_any_cba_data_nlsid", "\u7ba1\u7406\u8ba1\u8d39\u5e94\u7528\u7a0b\u5e8f\u7684\u4efb\u4f55\u76ee\u6807"},
      {"manage_any_cba_data_desc_nlsid","\u542f\u7528\u8ba1\u8d39\u5e94\u7528\u7a0b\u5e8f\u8303\u56f4\u4e2d\u7684\u4efb\u4f55\u76ee\u6807\u6240\u9700\u7684\u6743\u9650"},
      {"manage_cba_data_nlsid", "\u7ba1\u7406\u8ba1\u8d39\u5e94\u7528\u7a0b\u5e8f\u7684\u76ee\u6807"},
      {"manage_cba_data_desc_nlsid","\u542f\u7528\u8ba1\u8d39\u5e94\u7528\u7a0b\u5e8f\u8303\u56f4\u4e2d\u7684\u76ee\u6807\u6240\u9700\u7684\u6743\u9650"},
     
      // Consolidation Planning Security
      {"manage_any_cpa_data_nlsid", "\u7ba1\u7406\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u5e94\u7528\u7a0b\u5e8f\u7684\u4efb\u4f55\u76ee\u6807"},
      {"manage_any_cpa_data_desc_nlsid","\u542f\u7528\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u5e94\u7528\u7a0b\u5e8f\u8303\u56f4\u4e2d\u7684\u4efb\u4f55\u76ee\u6807\u6240\u9700\u7684\u6743\u9650"},
      {"manage_cpa_data_nlsid", "\u7ba1\u7406\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u5e94\u7528\u7a0b\u5e8f\u7684\u76ee\u6807"},
      {"manage_cpa_data_desc_nlsid", "\u542f\u7528\u5408\u5e76\u8ba1\u5212\u7a0b\u5e8f/\u5de5\u4f5c\u53f0\u5e94\u7528\u7a0b\u5e8f\u8303\u56f4\u4e2d\u7684\u76ee\u6807\u6240\u9700\u7684\u6743\u9650"},
     
      {"manage_event_any_oms_tgt_disp_nlsid","\u7ba1\u7406\u4efb\u610f Oracle Management Service \u76ee\u6807\u4e0a\u7684\u4e8b\u4ef6"},
      {"manage_event_any_oms_tgt_desc_nlsid","\u80fd\u591f\u7ba1\u7406\u6240\u6709 Oracle Management Service \u76ee\u6807\u7684\u4e8b\u4ef6"},

      {"MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID", "\u7ba1\u7406\u4efb\u610f Oracle Management Service \u76ee\u6807\u4e0a\u7684\u4e8b\u4ef6"},
      {"MANAGE_EVENT_ANY_OMS_TGT_DESCR_NLSID", "\u80fd\u591f\u7ba1\u7406\u6240\u6709 Oracle Management Service \u76ee\u6807\u7684\u4e8b\u4ef6"},

      {"SUBMIT_CBA_DATA_COLL_JOB_DISP_NLSID", "\u63d0\u4ea4\u6309\u9700\u8ba1\u8d39\u6570\u636e\u6536\u96c6\u4f5c\u4e1a"},
      {"SUBMIT_CBA_DATA_COLL_JOB_DESC_NLSID", "\u80fd\u591f\u63d0\u4ea4\u6309\u9700\u6570\u636e\u6536\u96c6\u4f5c\u4e1a\u6216\u67e5\u770b\u4efb\u4f55\u8ba1\u8d39\u6570\u636e\u6536\u96c6\u4f5c\u4e1a"},

      {"VIEW_CBA_DATA_COLL_JOB_DISP_NLSID", "\u67e5\u770b\u8ba1\u8d39\u6570\u636e\u6536\u96c6\u4f5c\u4e1a"},
      {"VIEW_CBA_DATA_COLL_JOB_DESC_NLSID", "\u80fd\u591f\u67e5\u770b\u4efb\u4f55\u8ba1\u8d39\u6570\u636e\u6536\u96c6\u4f5c\u4e1a"},   
  };
}
