/*
 * Supplies Korean-locale strings for a set of security-related keys through the standard
 * ResourceBundle lookup. ResourceBundle.getBundle picks this class for a Korean locale by its _ko
 * suffix and creates it through the public no-argument constructor. The inherited
 * ListResourceBundle code then calls getContents and builds its key-to-value map on the first
 * lookup. All data lives in the static contents table, which every instance shares; the class
 * keeps no other state. A caller passes a key such as view_cat_target_nlsid to getString and gets
 * the matching value back. Keys missing from the table are looked up in any parent bundle that
 * getBundle has chained in, and if none has them, MissingResourceException is thrown.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle so that lookup, key enumeration and parent fallback come from the
 * library, and this class only supplies the table. The class must stay public and keep its exact
 * name. getBundle finds it by joining the base name, an underscore and the locale's language code,
 * so after a rename, lookups under a Korean locale would skip this class and fall back to the
 * parent chain.
 */
public class CatSecurityMsg_ko extends ListResourceBundle
{

  /**
   * Empty public no-argument constructor, which getBundle needs because it creates bundle classes
   * reflectively. Replacing it with a constructor that takes arguments, or narrowing its access,
   * would stop the class from loading as a bundle. It has no work to do, since the table is a
   * static field filled when the class is initialized, before any instance exists.
   */
  public CatSecurityMsg_ko()
  {
  }

  /**
   * Gives the inherited lookup code its key/value table. ListResourceBundle reads each row as a
   * pair, with the String key at index 0 and the value at index 1. It copies the pairs into its
   * own map the first time any key is requested, so later getString or getObject calls on the same
   * instance are served from that map rather than by calling this method again.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than building a new one, so every instance and
    // every call see the same rows.
    return contents;
  }

  /**
   * Key/value table in which every row has exactly two elements, a String key followed by a String
   * value. A null in either slot would make the first lookup fail with a NullPointerException
   * while the map is built. Row order does not affect lookups, because the rows end up in a map.
   * Keys match exactly, case included, so manage_event_any_oms_tgt_disp_nlsid and
   * MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID are separate entries, and a caller must use the spelling
   * it was written against. The compiler turns the backslash-u escapes into characters, so the
   * source stays ASCII while values are returned verbatim, including any leading space.
   */
  static final Object contents[][] = {
    {
      "chargeback_consolidation_sec_class_nlsid", "\uACFC\uAE08 \uBC0F \uD1B5\uD569"
    },
    {
      "chargeback_consolidation_sec_class_desc_nlsid", " Enterprise Manager \uAE30\uB2A5\uC744 \uD655\uC7A5\uD558\uC5EC \uAD6C\uC131 \uBC0F \uB9AC\uC18C\uC2A4 \uC0AC\uC6A9\uB7C9\uC744 \uAE30\uC900\uC73C\uB85C \uACFC\uAE08 \uBC0F \uD1B5\uD569\uC744 \uD5C8\uC6A9\uD569\uB2C8\uB2E4."
    },
    {
      "manage_any_consumer_nlsid", "\uACFC\uAE08 \uC18C\uBE44\uC790 \uAD00\uB9AC"
    },
    {
      "manage_any_consumer_desc_nlsid", "\uACFC\uAE08 \uC18C\uBE44\uC790\uB97C \uAD00\uB9AC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "view_any_consumer_nlsid", "\uACFC\uAE08 \uC18C\uBE44\uC790 \uBCF4\uAE30"
    },
    {
      "view_any_consumer_desc_nlsid", "\uACFC\uAE08 \uC18C\uBE44\uC790\uB97C \uD45C\uC2DC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "assign_cba_plan_nlsid", "\uACFC\uAE08 \uACC4\uD68D \uC9C0\uC815"
    },
    {
      "assign_cba_plan_desc_nlsid", "\uB300\uC0C1\uC5D0 \uACFC\uAE08 \uACC4\uD68D\uC744 \uC9C0\uC815\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "assign_cba_usage_nlsid", "\uACFC\uAE08 \uC0AC\uC6A9\uB7C9 \uC9C0\uC815"
    },
    {
      "assign_cba_usage_desc_nlsid", "\uC18C\uBE44\uC790\uC5D0 \uACFC\uAE08 \uC0AC\uC6A9\uB7C9\uC744 \uC9C0\uC815\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "view_any_chargeplan_nlsid", "\uBAA8\uB4E0 \uACFC\uAE08 \uACC4\uD68D \uBCF4\uAE30"
    },
    {
      "view_any_chargeplan_desc_nlsid", "\uBAA8\uB4E0 \uACFC\uAE08 \uACC4\uD68D\uC744 \uD45C\uC2DC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "manage_chargeback_plan_nlsid", "\uACFC\uAE08 \uACC4\uD68D \uAD00\uB9AC"
    },
    {
      "manage_chargeback_plan_desc_nlsid", "\uACFC\uAE08 \uACC4\uD68D\uC744 \uAD00\uB9AC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "view_cat_target_nlsid", "\uACFC\uAE08 \uBC0F \uD1B5\uD569 \uB300\uC0C1 \uBCF4\uAE30"
    },
    {
      "view_cat_target_desc_nlsid", "\uACFC\uAE08 \uBC0F Consolidation Planner/Workbench \uB300\uC0C1\uC744 \uD45C\uC2DC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "view_any_cat_target_nlsid", "\uBAA8\uB4E0 \uACFC\uAE08 \uBC0F \uD1B5\uD569 \uB300\uC0C1 \uBCF4\uAE30"
    },
    {
      "view_any_cat_target_desc_nlsid", "\uBAA8\uB4E0 \uACFC\uAE08 \uBC0F Consolidation Planner/Workbench \uB300\uC0C1\uC744 \uD45C\uC2DC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "manage_cat_target_nlsid", "\uACFC\uAE08 \uBC0F \uD1B5\uD569 \uB300\uC0C1 \uAD00\uB9AC"
    },
    {
      "manage_cat_target_desc_nlsid", "\uACFC\uAE08 \uBC0F Consolidation Planner/Workbench \uB300\uC0C1\uC744 \uAD00\uB9AC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "em_cba_admin_oob_desc_nlsid", "\uACFC\uAE08 \uAC1D\uCCB4\uB97C \uAD00\uB9AC\uD558\uAE30 \uC704\uD55C \uB864\uC785\uB2C8\uB2E4. \uACFC\uAE08 \uACC4\uD68D\uC744 \uC0DD\uC131 \uBC0F \uD45C\uC2DC\uD558\uACE0, \uC18C\uBE44\uC790\uC5D0\uAC8C \uACFC\uAE08\uD558\uACE0, \uACFC\uAE08 \uC0AC\uC6A9\uB7C9\uC744 \uC9C0\uC815\uD558\uACE0, \uBAA8\uB4E0 CaT \uB300\uC0C1\uC744 \uBCFC \uC218 \uC788\uB294 \uAE30\uB2A5\uC744 \uC81C\uACF5\uD569\uB2C8\uB2E4."
    },
    {
      "add_chargeback_target_nlsid", "\uACFC\uAE08 \uB300\uC0C1 \uCD94\uAC00"
    },
    {
      "add_chargeback_target_desc_nlsid", "\uACFC\uAE08\uC5D0 \uB300\uC0C1\uC744 \uCD94\uAC00\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "em_cpa_admin_oob_desc_nlsid", "\uD1B5\uD569 \uAC1D\uCCB4\uB97C \uAD00\uB9AC\uD558\uAE30 \uC704\uD55C \uB864\uC785\uB2C8\uB2E4. \uD1B5\uD569 \uACC4\uD68D, \uD1B5\uD569 \uD504\uB85C\uC81D\uD2B8\uB97C \uC0DD\uC131 \uBC0F \uD45C\uC2DC\uD558\uACE0, \uBAA8\uB4E0 CaT \uB300\uC0C1\uC744 \uBCFC \uC218 \uC788\uB294 \uAE30\uB2A5\uC744 \uC81C\uACF5\uD569\uB2C8\uB2E4."
    },
    {
      "view_any_consolidation_plan_nlsid", "\uBAA8\uB4E0 \uD1B5\uD569 \uACC4\uD68D \uBCF4\uAE30"
    },
    {
      "view_any_consolidation_plan_desc_nlsid", "Consolidation Planner/Workbench \uACC4\uD68D\uC744 \uD45C\uC2DC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "manage_any_consolidation_project_nlsid", "\uD1B5\uD569 \uD504\uB85C\uC81D\uD2B8 \uAD00\uB9AC"
    },
    {
      "manage_any_consolidation_project_desc_nlsid", "Consolidation Planner/Workbench \uD504\uB85C\uC81D\uD2B8\uB97C \uAD00\uB9AC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "manage_any_consolidation_plan_nlsid", "\uD1B5\uD569 \uACC4\uD68D \uAD00\uB9AC"
    },
    {
      "manage_any_consolidation_plan_desc_nlsid", "Consolidation Planner/Workbench \uACC4\uD68D\uC744 \uAD00\uB9AC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "view_any_consolidation_project_nlsid", "\uBAA8\uB4E0 \uD1B5\uD569 \uD504\uB85C\uC81D\uD2B8 \uBCF4\uAE30"
    },
    {
      "view_any_consolidation_project_desc_nlsid", "\uBAA8\uB4E0 Consolidation Planner/Workbench \uD504\uB85C\uC81D\uD2B8\uB97C \uD45C\uC2DC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "setup_cat_desc_nlsid", "\uACFC\uAE08 \uBC0F Consolidation Planner/Workbench \uC124\uC815\uC744 \uC218\uC815\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "manage_any_cat_target_desc_nlsid", "\uBAA8\uB4E0 \uACFC\uAE08 \uBC0F Consolidation Planner/Workbench \uB300\uC0C1\uC744 \uAD00\uB9AC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "manage_any_cat_target_nlsid", "\uBAA8\uB4E0 \uACFC\uAE08 \uBC0F \uD1B5\uD569 \uB300\uC0C1 \uAD00\uB9AC"
    },
    {
      "setup_cat_nlsid", "\uACFC\uAE08 \uBC0F Consolidation Planner/Workbench \uC124\uC815"
    },
    {
      "awr_warehouse_sec_class_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4"
    },
    {
      "awr_warehouse_sec_class_desc_nlsid", "Enterprise Manager \uAE30\uB2A5\uC744 \uD655\uC7A5\uD558\uC5EC \uB9AC\uC18C\uC2A4 \uC0AC\uC6A9\uB7C9\uC744 \uAE30\uC900\uC73C\uB85C EM \uB300\uC0C1\uC5D0 \uB300\uD55C \uCD94\uC138 \uBD84\uC11D\uC744 \uD5C8\uC6A9\uD569\uB2C8\uB2E4."
    },
    {
      "view_awr_source_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uC18C\uC2A4 \uBCF4\uAE30"
    },
    {
      "view_awr_source_desc_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4\uC758 \uC18C\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uD655\uC778\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "view_any_awr_warehouse_nlsid", "\uC784\uC758 Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uC18C\uC2A4 \uBCF4\uAE30"
    },
    {
      "view_any_awr_warehouse_src_nlsid", "\uC784\uC758 Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uC18C\uC2A4 \uB300\uC0C1 \uBCF4\uAE30"
    },
    {
      "view_any_awr_warehouse_desc_nlsid", "\uC784\uC758 Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC18C\uC2A4 \uB300\uC0C1\uC744 \uD655\uC778\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "view_any_awr_warehouse_src_desc_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4\uC758 \uC784\uC758 \uC18C\uC2A4 \uB300\uC0C1\uC744 \uD655\uC778\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "manage_awr_warehouse_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uC18C\uC2A4 \uB300\uC0C1 \uAD00\uB9AC"
    },
    {
      "manage_awr_warehouse_desc_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC18C\uC2A4 \uB300\uC0C1\uC744 \uAD00\uB9AC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "manage_any_awr_warehouse_nlsid", "\uC784\uC758 Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uC18C\uC2A4 \uB300\uC0C1 \uAD00\uB9AC"
    },
    {
      "manage_any_awr_warehouse_desc_nlsid", "\uC784\uC758 Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC18C\uC2A4 \uB300\uC0C1\uC744 \uAD00\uB9AC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "admin_warehouse_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uAD00\uB9AC"
    },
    {
      "admin_warehouse_desc_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4\uB97C \uAD00\uB9AC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "get_warehouse_cred_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uC778\uC99D\uC11C \uC815\uBCF4 \uAC80\uC0C9"
    },
    {
      "get_warehouse_cred_desc_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uC778\uC99D\uC11C \uC815\uBCF4\uB97C \uAC80\uC0C9\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "add_any_source_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4\uC5D0 \uC784\uC758 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC18C\uC2A4\uB97C \uCD94\uAC00\uD569\uB2C8\uB2E4."
    },
    {
      "add_any_source_desc_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4\uC5D0 \uC784\uC758 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC18C\uC2A4\uB97C \uCD94\uAC00\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "manage_any_awr_data_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4\uC758 \uC784\uC758 \uB300\uC0C1 \uAD00\uB9AC"
    },
    {
      "manage_any_awr_data_desc_nlsid", "\uC784\uC758 \uB300\uC0C1\uC744 Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4\uC758 \uC18C\uC2A4 \uB300\uC0C1\uC73C\uB85C \uC0AC\uC6A9\uD558\uB294 \uB370 \uD544\uC694\uD55C \uAD8C\uD55C\uC785\uB2C8\uB2E4."
    },
    {
      "manage_awr_data_nlsid", "Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4\uC758 \uB300\uC0C1 \uAD00\uB9AC"
    },
    {
      "manage_awr_data_desc_nlsid", "\uC784\uC758 \uB300\uC0C1\uC744 Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4\uC758 \uC18C\uC2A4 \uB300\uC0C1\uC73C\uB85C \uC0AC\uC6A9\uD558\uB294 \uB370 \uD544\uC694\uD55C \uAD8C\uD55C\uC785\uB2C8\uB2E4."
    },
    {
      "grant_warehouse_priv_nlsid", "\uC784\uC758 Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uAD8C\uD55C \uBD80\uC5EC"
    },
    {
      "grant_warehouse_priv_desc_nlsid", "EM \uC0AC\uC6A9\uC790\uC5D0\uAC8C \uC784\uC758 Enterprise Performance \uC6E8\uC5B4\uD558\uC6B0\uC2A4 \uAD8C\uD55C\uC744 \uBD80\uC5EC\uD558\uB294 \uAE30\uB2A5\uC785\uB2C8\uB2E4."
    },
    {
      "manage_any_cba_data_nlsid", "\uACFC\uAE08 \uC560\uD50C\uB9AC\uCF00\uC774\uC158\uC758 \uC784\uC758 \uB300\uC0C1 \uAD00\uB9AC"
    },
    {
      "manage_any_cba_data_desc_nlsid", "\uACFC\uAE08 \uC560\uD50C\uB9AC\uCF00\uC774\uC158 \uBC94\uC704\uC758 \uC784\uC758 \uB300\uC0C1\uC744 \uC0AC\uC6A9\uC73C\uB85C \uC124\uC815\uD558\uB294 \uB370 \uD544\uC694\uD55C \uAD8C\uD55C\uC785\uB2C8\uB2E4."
    },
    {
      "manage_cba_data_nlsid", "\uACFC\uAE08 \uC560\uD50C\uB9AC\uCF00\uC774\uC158\uC758 \uB300\uC0C1 \uAD00\uB9AC"
    },
    {
      "manage_cba_data_desc_nlsid", "\uACFC\uAE08 \uC560\uD50C\uB9AC\uCF00\uC774\uC158 \uBC94\uC704\uC758 \uB300\uC0C1\uC744 \uC0AC\uC6A9\uC73C\uB85C \uC124\uC815\uD558\uB294 \uB370 \uD544\uC694\uD55C \uAD8C\uD55C\uC785\uB2C8\uB2E4."
    },
    {
      "manage_any_cpa_data_nlsid", "Consolidation Planner/Workbench \uC560\uD50C\uB9AC\uCF00\uC774\uC158\uC758 \uBAA8\uB4E0 \uB300\uC0C1 \uAD00\uB9AC"
    },
    {
      "manage_any_cpa_data_desc_nlsid", "Consolidation Planner/Workbench \uC560\uD50C\uB9AC\uCF00\uC774\uC158 \uBC94\uC704\uC758 \uBAA8\uB4E0 \uB300\uC0C1\uC744 \uC0AC\uC6A9\uC73C\uB85C \uC124\uC815\uD558\uB294 \uB370 \uD544\uC694\uD55C \uAD8C\uD55C\uC785\uB2C8\uB2E4."
    },
    {
      "manage_cpa_data_nlsid", "Consolidation Planner/Workbench \uC560\uD50C\uB9AC\uCF00\uC774\uC158\uC758 \uB300\uC0C1 \uAD00\uB9AC"
    },
    {
      "manage_cpa_data_desc_nlsid", "Consolidation Planner/Workbench \uC560\uD50C\uB9AC\uCF00\uC774\uC158 \uBC94\uC704\uC758 \uB300\uC0C1\uC744 \uC0AC\uC6A9\uC73C\uB85C \uC124\uC815\uD558\uB294 \uB370 \uD544\uC694\uD55C \uAD8C\uD55C\uC785\uB2C8\uB2E4."
    },
    {
      "manage_event_any_oms_tgt_disp_nlsid", "Oracle Management Service \uB300\uC0C1\uC5D0\uC11C \uC774\uBCA4\uD2B8 \uAD00\uB9AC"
    },
    {
      "manage_event_any_oms_tgt_desc_nlsid", "\uBAA8\uB4E0 Oracle Management Service \uB300\uC0C1\uC5D0\uC11C \uC774\uBCA4\uD2B8\uB97C \uAD00\uB9AC\uD560 \uC218 \uC788\uB294 \uAD8C\uD55C\uC785\uB2C8\uB2E4."
    },
    {
      "MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID", "Oracle Management Service \uB300\uC0C1\uC5D0\uC11C \uC774\uBCA4\uD2B8 \uAD00\uB9AC"
    },
    {
      "MANAGE_EVENT_ANY_OMS_TGT_DESCR_NLSID", "\uBAA8\uB4E0 Oracle Management Service \uB300\uC0C1\uC5D0\uC11C \uC774\uBCA4\uD2B8\uB97C \uAD00\uB9AC\uD560 \uC218 \uC788\uB294 \uAD8C\uD55C\uC785\uB2C8\uB2E4."
    },
    {
      "SUBMIT_CBA_DATA_COLL_JOB_DISP_NLSID", "\uC628\uB514\uB9E8\uB4DC \uACFC\uAE08 \uB370\uC774\uD130 \uC218\uC9D1 \uC791\uC5C5 \uC81C\uCD9C"
    },
    {
      "SUBMIT_CBA_DATA_COLL_JOB_DESC_NLSID", "\uC628\uB514\uB9E8\uB4DC \uB370\uC774\uD130 \uC218\uC9D1 \uC791\uC5C5\uC744 \uC81C\uCD9C\uD558\uAC70\uB098 \uACFC\uAE08 \uB370\uC774\uD130 \uC218\uC9D1 \uC791\uC5C5\uC744 \uBCFC \uC218 \uC788\uB294 \uAE30\uB2A5"
    },
    {
      "VIEW_CBA_DATA_COLL_JOB_DISP_NLSID", "\uACFC\uAE08 \uB370\uC774\uD130 \uC218\uC9D1 \uC791\uC5C5 \uBCF4\uAE30"
    },
    {
      "VIEW_CBA_DATA_COLL_JOB_DESC_NLSID", "\uACFC\uAE08 \uB370\uC774\uD130 \uC218\uC9D1 \uC791\uC5C5\uC744 \uBCFC \uC218 \uC788\uB294 \uAE30\uB2A5"
    }
  };
}
