/*
 * Supplies German display texts for the security classes, privileges and role descriptions of
 * chargeback, consolidation planning and performance warehouse features, as a locale-specific
 * resource bundle. ResourceBundle.getBundle loads this class for German locales and calls
 * getContents on the first lookup. It then builds a key-to-text map from the rows, and getString
 * reads from that map. Keys mostly come in pairs, a label key and a matching description key, so a
 * screen showing a privilege fetches both. A key absent here is looked up in the parent bundles
 * that getBundle chains behind this one.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so getContents is the only member it has to supply, and
 * handleGetObject and getKeys come from the superclass. The implicit no-argument constructor is
 * public, like the class, which getBundle needs because it creates the bundle by reflection.
 */
public class CatSecurityMsg_de extends ListResourceBundle 
{
  /**
   * Each row is a pair: a String key at index 0 and its String text at index 1. The order of rows
   * does not matter for lookup. For example, setup_cat_desc_nlsid comes before setup_cat_nlsid,
   * yet getString("setup_cat_nlsid") still returns "Ausgleichsbuchungs- und
   * Konsolidierungsplaner/Workbench einrichten". Keys are case-sensitive, so
   * manage_event_any_oms_tgt_disp_nlsid and MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID are two separate
   * entries that carry the same text. If two rows shared a key, the later row would replace the
   * earlier one, because ListResourceBundle puts the rows into a HashMap in order. A null key or a
   * null value makes that loading throw NullPointerException.
   */
  static final Object contents[][] =  {
    // Class label and description
    {"chargeback_consolidation_sec_class_nlsid","Ausgleichsbuchung und Konsolidierung"},
    {"chargeback_consolidation_sec_class_desc_nlsid", "Erweitert die Enterprise Manager-Funktionalität, indem Ausgleichsbuchungen und die Konsolidierung von Zielen basierend auf Konfiguration und Ressourcennutzung ermöglicht werden" },

    // Resource label and description   
    {"manage_any_consumer_nlsid","Ausgleichsbuchungsnutzer verwalten"},
    {"manage_any_consumer_desc_nlsid","Möglichkeit, Ausgleichsbuchungsnutzer zu verwalten." },
    {"view_any_consumer_nlsid","Ausgleichsbuchungsnutzer anzeigen"},
    {"view_any_consumer_desc_nlsid","Möglichkeit, Ausgleichsbuchungsnutzer anzuzeigen." },   
    {"assign_cba_plan_nlsid", "Ausgleichsbuchungsplan zuweisen" },
    {"assign_cba_plan_desc_nlsid", "Möglichkeit, Ausgleichsbuchungsplan Zielen zuzuweisen." },
    {"assign_cba_usage_nlsid", "Ausgleichsbuchungsnutzung zuweisen" },
    {"assign_cba_usage_desc_nlsid", "Möglichkeit, Ausgleichsbuchungsnutzung Nutzern zuzuweisen." },
    {"view_any_chargeplan_nlsid", "Beliebigen Ausgleichsbuchungssplan anzeigen" },
    {"view_any_chargeplan_desc_nlsid", "Möglichkeit, alle Ausgleichsbuchungspläne anzuzeigen." },
    {"manage_chargeback_plan_nlsid", "Ausgleichsbuchungspläne verwalten" },
    {"manage_chargeback_plan_desc_nlsid", "Möglichkeit, Ausgleichsbuchungspläne zu verwalten." },

    {"view_cat_target_nlsid", "Ausgleichsbuchungs- und Konsolidierungsziel anzeigen" },
    {"view_cat_target_desc_nlsid", "Möglichkeit, ein Ausgleichsbuchungs- und Konsolidierungsplaner-/Workbench-Ziel anzuzeigen." },
    {"view_any_cat_target_nlsid", "Beliebiges Ausgleichsbuchungs- und Konsolidierungsziel anzeigen" },
    {"view_any_cat_target_desc_nlsid", "Möglichkeit, ein beliebiges Ausgleichsbuchungs- und Konsolidierungsplaner-/Workbench-Ziel anzuzeigen." },
    {"manage_cat_target_nlsid", "Ausgleichsbuchungs- und Konsolidierungsziel verwalten" },
    {"manage_cat_target_desc_nlsid", "Möglichkeit, ein Ausgleichsbuchungs- und Konsolidierungsplaner-/Workbench-Ziel zu verwalten." },   

    {"em_cba_admin_oob_desc_nlsid", "Rolle zum Verwalten von Ausgleichsbuchungsobjekten. Der Benutzer erhält die Möglichkeit, Ausgleichsbuchungspläne zu erstellen und anzuzeigen, Ausgleichsbuchungen für Nutzer vorzunehmen, Ausgleichsbuchungsnutzung zuzuweisen und beliebige CaT-Ziele anzuzeigen." },
    {"add_chargeback_target_nlsid", "Ausgleichsbuchungsziele hinzufügen" },
    {"add_chargeback_target_desc_nlsid", "Möglichkeit, Ziele zur Ausgleichsbuchung hinzuzufügen." },
    {"em_cpa_admin_oob_desc_nlsid", "Rolle zum Verwalten von Konsolidierungsobjekten. Der Benutzer erhält die Möglichkeit, Konsolidierungspläne und Konsolidierungsprojekte zu erstellen und anzuzeigen sowie beliebige CaT-Ziele anzuzeigen." },
    {"view_any_consolidation_plan_nlsid", "Beliebigen Konsolidierungsplan anzeigen" },
    {"view_any_consolidation_plan_desc_nlsid", "Möglichkeit, die Pläne des Konsolidierungsplaners/der Workbench anzuzeigen."},
    {"manage_any_consolidation_project_nlsid", "Konsolidierungsprojekt verwalten" },
    {"manage_any_consolidation_project_desc_nlsid", "Möglichkeit, ein Konsolidierungsplaner-/Workbench-Projekt zu verwalten."},
    {"manage_any_consolidation_plan_nlsid", "Konsolidierungsplan verwalten" },
    {"manage_any_consolidation_plan_desc_nlsid", "Möglichkeit, Konsolidierungsplaner-/Workbench-Pläne zu verwalten."},
    {"view_any_consolidation_project_nlsid", "Beliebiges Konsolidierungsprojekt anzeigen" },
    {"view_any_consolidation_project_desc_nlsid", "Möglichkeit, ein beliebiges Konsolidierungsplaner-/Workbench-Projekt anzuzeigen."},
    {"setup_cat_desc_nlsid", "Möglichkeit, Ausgleichsbuchungs- und Konsolidierungsplaner-/Workbench-Einstellungen zu ändern."},      
    {"manage_any_cat_target_desc_nlsid", "Möglichkeit, ein beliebiges Ausgleichsbuchungs- und Konsolidierungsplaner-/Workbench-Ziel zu verwalten."},
    {"manage_any_cat_target_nlsid", "Beliebiges Ausgleichsbuchungs- und Konsolidierungsziel verwalten" },
    {"setup_cat_nlsid", "Ausgleichsbuchungs- und Konsolidierungsplaner/Workbench einrichten" },
	
	{"awr_warehouse_sec_class_nlsid","Enterprise Performance Warehouse"},
    {"awr_warehouse_sec_class_desc_nlsid", "Erweitert die Enterprise Manager-Funktionalität, indem das Anzeigen von Trends bei EM-Zielen basierend auf der Ressourcennutzung ermöglicht wird." },

    // Resource label and description   
    {"view_awr_source_nlsid","Enterprise Performance Warehouse-Quelle anzeigen"},
    {"view_awr_source_desc_nlsid","Möglichkeit, Quelldatenbanken von Enterprise Performance Warehouse anzuzeigen" },
	{"view_any_awr_warehouse_nlsid", "Beliebige Enterprise Performance Warehouse-Quelle anzeigen" },
    {"view_any_awr_warehouse_src_nlsid", "Beliebiges Enterprise Performance Warehouse-Quellziel anzeigen" }, 
    {"view_any_awr_warehouse_desc_nlsid", "Möglichkeit, ein beliebiges Enterprise Performance Warehouse-Datenbankquellziel anzuzeigen."},
    {"view_any_awr_warehouse_src_desc_nlsid", "Möglichkeit, beliebige Quellziele von Enterprise Performance Warehouse anzuzeigen" },
    
    {"manage_awr_warehouse_nlsid","Enterprise Performance Warehouse-Quellziel verwalten"},
    {"manage_awr_warehouse_desc_nlsid","Möglichkeit, ein beliebiges Enterprise Performance Warehouse-Datenbankquellziel zu verwalten." },   
	{"manage_any_awr_warehouse_nlsid","Beliebiges Enterprise Performance Warehouse-Quellziel verwalten"},
    {"manage_any_awr_warehouse_desc_nlsid","Möglichkeit, ein beliebiges Enterprise Performance Warehouse-Datenbankquellziel zu verwalten." },   
	
    {"admin_warehouse_nlsid","Enterprise Performance Warehouse verwalten"},
    {"admin_warehouse_desc_nlsid","Möglichkeit, Enterprise Performance Warehouse zu verwalten." },
    {"get_warehouse_cred_nlsid","Informationen zu Enterprise Performance Warehouse-Zugangsdaten abrufen"},
    {"get_warehouse_cred_desc_nlsid","Möglichkeit, Informationen zu den Enterprise Performance Warehouse-Zugangsdaten abzurufen" },


	{"add_any_source_nlsid", "Beliebige Datenbankquelle Enterprise Performance Warehouse hinzufügen." },     
    {"add_any_source_desc_nlsid", "Möglichkeit, eine beliebige Datenbankquelle zu Enterprise Performance Warehouse hinzuzufügen." },
	
	{"manage_any_awr_data_nlsid", "Beliebiges Ziel für Enterprise Performance Warehouse verwalten" },
    {"manage_any_awr_data_desc_nlsid", "Berechtigung erforderlich, um ein Ziel als Quellziel für Enterprise Performance Warehouse einzuführen" },
	{"manage_awr_data_nlsid", "Ziel für Enterprise Performance Warehouse verwalten" },
    {"manage_awr_data_desc_nlsid", "Berechtigung erforderlich, um ein Ziel als Quellziel für Enterprise Performance Warehouse einzuführen" },
    {"grant_warehouse_priv_nlsid", "Beliebige Enterprise Performance Warehouse -Berechtigung erteilen" },
    {"grant_warehouse_priv_desc_nlsid", "Möglichkeit, beliebige Enterprise Performance Warehouse-Berechtigung an EM-Benutzer zu erteilen" },
	
    {"manage_any_cba_data_nlsid","Beliebiges Ziel für Ausgleichsbuchungsanwendung verwalten"},
    {"manage_any_cba_data_desc_nlsid","Berechtigung erforderlich, um beliebiges Ziel im Geltungsbereich der Ausgleichsbuchungsanwendung zu aktivieren"},
    {"manage_cba_data_nlsid","Ziel für Ausgleichsbuchungsanwendung verwalten"},
    {"manage_cba_data_desc_nlsid","Berechtigung erforderlich, um ein Ziel im Geltungsbereich der Ausgleichsbuchungsanwendung zu aktivieren"},
    {"manage_any_cpa_data_nlsid","Beliebiges Ziel für Konsolidierungsplaner-/Workbench-Anwendung verwalten"},
    {"manage_any_cpa_data_desc_nlsid","Erforderliche Berechtigung, um beliebige Ziele im Geltungsbereich der Konsolidierungsplaner-/Workbench-Anwendung zu aktivieren"},
    {"manage_cpa_data_nlsid","Ziel für Konsolidierungsplaner-/Workbench-Anwendung verwalten"},
    {"manage_cpa_data_desc_nlsid","Erforderliche Berechtigung, um ein Ziel im Geltungsbereich der Konsolidierungsplaner-/Workbench-Anwendung zu aktivieren"},
    {"manage_event_any_oms_tgt_disp_nlsid", "Ereignisse auf beliebigen Oracle Management Service-Zielen verwalten"},
    {"manage_event_any_oms_tgt_desc_nlsid", "Möglichkeit, Ereignisse für alle Oracle Management Service-Ziele zu verwalten"},
    {"MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID", "Ereignisse auf beliebigen Oracle Management Service-Zielen verwalten"},
    {"MANAGE_EVENT_ANY_OMS_TGT_DESCR_NLSID", "Möglichkeit, Ereignisse für alle Oracle Management Service-Ziele zu verwalten"},

    {"SUBMIT_CBA_DATA_COLL_JOB_DISP_NLSID","Bedarfsgesteuerten Datenerfassungsjob für Ausgleichsbuchung weiterleiten"},
    {"SUBMIT_CBA_DATA_COLL_JOB_DESC_NLSID","Fähigkeit, einen bedarfsgesteuerten Datenerfassungsjob weiterzuleiten oder alle Datenerfassungsjobs für die Ausgleichsbuchung anzuzeigen"},
    {"VIEW_CBA_DATA_COLL_JOB_DISP_NLSID","Datenerfassungsjob für Ausgleichsbuchung anzeigen"},
    {"VIEW_CBA_DATA_COLL_JOB_DESC_NLSID","Fähigkeit, alle Datenerfassungsjobs für die Ausgleichsbuchung anzuzeigen"},

  };
  
   /**
    * Returns the static array itself rather than a copy. ListResourceBundle calls this once per
    * bundle instance, on the first lookup, and keeps the map it builds from it. Changes made to
    * the rows after that point are therefore not seen by lookups on that instance.
    */
   public Object[][] getContents()
   {
      // Every instance of this class receives the same array reference, so all German bundles read
      // identical rows, and getKeys reports each distinct key once, including both spellings of
      // the management service event keys.
      return contents;
   }
}
