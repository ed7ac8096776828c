/*
 * Holds message key strings for the chargeback command-line resources, each constant's value being
 * its own name. CbaClientSideInventory reads CHARGEBACK_HELP_GROUP directly. It builds verb usage
 * and summary keys by appending "_USAGE" or "_SUMMARY" to a CbaVerbEnum constant name, so those
 * built keys equal the matching constants here without referring to them.
 */
package oracle.sysman.cat.cba.emcli.rsc;

// resources messages IDs

// clients should use messages IDs instead of english messages

public class CbaClientSideMsgID {
  
  /**
   * Display name key for the help group that CbaClientSideInventory registers under the id
   * "chargeback_help_group".
   */
  public static final String CHARGEBACK_HELP_GROUP = "CHARGEBACK_HELP_GROUP";  

  
  
  // get_metering_data
  public static final String GET_METERING_DATA_HELP_GROUP = "GET_METERING_DATA_HELP_GROUP";
  
  /**
   * Equals GET_METERING_DATA plus "_SUMMARY", the key built for the get_metering_data verb;
   * renaming the enum constant without renaming this key would leave the two out of step.
   */
  public static final String GET_METERING_DATA_SUMMARY = "GET_METERING_DATA_SUMMARY";
  public static final String GET_METERING_DATA_USAGE  = "GET_METERING_DATA_USAGE";

  // create_charge_item
  public static final String CREATE_CHARGE_ITEM_SUMMARY = "CREATE_CHARGE_ITEM_SUMMARY";
  /**
   * CREATE_CHARGE_ITEM is registered with the file-argument verb type, but its keys follow the
   * same suffix rule as every other verb.
   */
  public static final String CREATE_CHARGE_ITEM_USAGE  = "CREATE_CHARGE_ITEM_USAGE";

  // delete_charge_item
  public static final String DELETE_CHARGE_ITEM_SUMMARY = "DELETE_CHARGE_ITEM_SUMMARY";
  public static final String DELETE_CHARGE_ITEM_USAGE  = "DELETE_CHARGE_ITEM_USAGE";

  // list_charge_item_candidates
  public static final String LIST_CHARGE_ITEM_CANDIDATES_SUMMARY = "LIST_CHARGE_ITEM_CANDIDATES_SUMMARY";
  /**
   * Built from LIST_CHARGE_ITEM_CANDIDATES plus "_USAGE", so the verb name
   * "list_charge_item_candidates" and this key share one spelling.
   */
  public static final String LIST_CHARGE_ITEM_CANDIDATES_USAGE  = "LIST_CHARGE_ITEM_CANDIDATES_USAGE";


  // list_chargeback_entity_types
  public static final String LIST_CHARGEBACK_ENTITY_TYPES_SUMMARY = "LIST_CHARGEBACK_ENTITY_TYPES_SUMMARY";
  public static final String LIST_CHARGEBACK_ENTITY_TYPES_USAGE  = "LIST_CHARGEBACK_ENTITY_TYPES_USAGE";

  // add_chargeback_entity
  public static final String ADD_CHARGEBACK_ENTITY_SUMMARY = "ADD_CHARGEBACK_ENTITY_SUMMARY";
  public static final String ADD_CHARGEBACK_ENTITY_USAGE  = "ADD_CHARGEBACK_ENTITY_USAGE";
  
  // remove_chargeback_entity
  public static final String REMOVE_CHARGEBACK_ENTITY_SUMMARY = "REMOVE_CHARGEBACK_ENTITY_SUMMARY";
  public static final String REMOVE_CHARGEBACK_ENTITY_USAGE  = "REMOVE_CHARGEBACK_ENTITY_USAGE";
  
  // list_charge_plans
  public static final String LIST_CHARGE_PLANS_SUMMARY = "LIST_CHARGE_PLANS_SUMMARY";
  public static final String LIST_CHARGE_PLANS_USAGE  = "LIST_CHARGE_PLANS_USAGE";
  
  // assign_charge_plan
  public static final String ASSIGN_CHARGE_PLAN_SUMMARY = "ASSIGN_CHARGE_PLAN_SUMMARY";
  public static final String ASSIGN_CHARGE_PLAN_USAGE  = "ASSIGN_CHARGE_PLAN_USAGE";  
  
  // unassign_charge_plan
  public static final String UNASSIGN_CHARGE_PLAN_SUMMARY = "UNASSIGN_CHARGE_PLAN_SUMMARY";
  public static final String UNASSIGN_CHARGE_PLAN_USAGE  = "UNASSIGN_CHARGE_PLAN_USAGE";
  
  // list_cost_centers
  public static final String LIST_COST_CENTERS_SUMMARY = "LIST_COST_CENTERS_SUMMARY";
  public static final String LIST_COST_CENTERS_USAGE  = "LIST_COST_CENTERS_USAGE";
  
  // assign_cost_center
  public static final String ASSIGN_COST_CENTER_USAGE = "ASSIGN_COST_CENTER_USAGE";
  /**
   * Declared after its USAGE partner; declaration order plays no part, since each key is matched
   * by its string value alone.
   */
  public static final String ASSIGN_COST_CENTER_SUMMARY = "ASSIGN_COST_CENTER_SUMMARY";
  
  // unassign_cost_center
  public static final String UNASSIGN_COST_CENTER_SUMMARY = "UNASSIGN_COST_CENTER_SUMMARY";
  public static final String UNASSIGN_COST_CENTER_USAGE = "UNASSIGN_COST_CENTER_USAGE";
  
  //create_charge_entity_type
  public static final String CREATE_CHARGE_ENTITY_TYPE_SUMMARY = "CREATE_CHARGE_ENTITY_TYPE_SUMMARY";
  /**
   * Matches the CREATE_CHARGE_ENTITY_TYPE constant, whose implementation class is
   * CreateCustomCBEntityTypeVerb; the key follows the constant name, not the class name.
   */
  public static final String CREATE_CHARGE_ENTITY_TYPE_USAGE  = "CREATE_CHARGE_ENTITY_TYPE_USAGE";

  //export_custom_charge_items
  public static final String EXPORT_CUSTOM_CHARGE_ITEMS_SUMMARY = "EXPORT_CUSTOM_CHARGE_ITEMS_SUMMARY";
  public static final String EXPORT_CUSTOM_CHARGE_ITEMS_USAGE  = "EXPORT_CUSTOM_CHARGE_ITEMS_USAGE";

  //import_custom_charge_items
  public static final String IMPORT_CUSTOM_CHARGE_ITEMS_SUMMARY = "IMPORT_CUSTOM_CHARGE_ITEMS_SUMMARY";
  /**
   * Key text comes from IMPORT_CUSTOM_CHARGE_ITEMS, one of the constants carrying VERSION6.
   */
  public static final String IMPORT_CUSTOM_CHARGE_ITEMS_USAGE  = "IMPORT_CUSTOM_CHARGE_ITEMS_USAGE";

  //export_charge_plans
  public static final String EXPORT_CHARGE_PLANS_SUMMARY = "EXPORT_CHARGE_PLANS_SUMMARY";
  public static final String EXPORT_CHARGE_PLANS_USAGE  = "EXPORT_CHARGE_PLANS_USAGE";

  //import_charge_plans
  public static final String IMPORT_CHARGE_PLANS_SUMMARY = "IMPORT_CHARGE_PLANS_SUMMARY";
  public static final String IMPORT_CHARGE_PLANS_USAGE  = "IMPORT_CHARGE_PLANS_USAGE";

//get_charge_data
  public static final String GET_CHARGE_DATA_HELP_GROUP = "GET_CHARGE_DATA_HELP_GROUP";
  
  public static final String GET_CHARGE_DATA_SUMMARY = "GET_CHARGE_DATA_SUMMARY";
  public static final String GET_CHARGE_DATA_USAGE  = "GET_CHARGE_DATA_USAGE";

  // create_item
  public static final String CREATE_ITEM_SUMMARY = "CREATE_ITEM_SUMMARY";
  public static final String CREATE_ITEM_USAGE  = "CREATE_ITEM_USAGE";

  // delete_item
  public static final String DELETE_ITEM_SUMMARY = "DELETE_ITEM_SUMMARY";
  public static final String DELETE_ITEM_USAGE  = "DELETE_ITEM_USAGE";

  // list_item_candidates
  public static final String LIST_ITEM_CANDIDATES_SUMMARY = "LIST_ITEM_CANDIDATES_SUMMARY";
  public static final String LIST_ITEM_CANDIDATES_USAGE  = "LIST_ITEM_CANDIDATES_USAGE";

//create_chargeback_entity_type
  public static final String CREATE_CHARGEBACK_ENTITY_TYPE_SUMMARY = "CREATE_CHARGEBACK_ENTITY_TYPE_SUMMARY";
  public static final String CREATE_CHARGEBACK_ENTITY_TYPE_USAGE  = "CREATE_CHARGEBACK_ENTITY_TYPE_USAGE";

  //list_chargeback_entities
  public static final String LIST_CHARGEBACK_ENTITIES_USAGE = "LIST_CHARGEBACK_ENTITIES_USAGE";
  /**
   * Summary key for LIST_CHARGEBACK_ENTITIES, again formed from the enum constant name plus
   * "_SUMMARY".
   */
  public static final String LIST_CHARGEBACK_ENTITIES_SUMMARY = "LIST_CHARGEBACK_ENTITIES_SUMMARY";
  
//change_usage_mode
  public static final String CHANGE_USAGE_MODE_SUMMARY = "CHANGE_USAGE_MODE_SUMMARY";
  /**
   * Usage key for change_usage_mode, the last CbaVerbEnum constant and so the last verb
   * registered.
   */
  public static final String CHANGE_USAGE_MODE_USAGE = "CHANGE_USAGE_MODE_USAGE";
}
