/*
 * Shared string keys for the chargeitem verbs: property-file keys read by CreateCustomItemVerb,
 * the three source data types that choose a service in CustomItemServiceFactory, output format
 * names, default values and the accepted data types.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

public class Constants
{
  /**
   * Keys expected in the property file; parseFileContents stores them trimmed, so names must match
   * these strings exactly.
   */
  public static final String TARGET_TYPE        = "target_type";
  public static final String TARGET_NAME        = "target_name";
  public static final String CONFIG_NAME        = "config_name";
  public static final String CONFIG_DATA_SOURCE = "config_data_source";
  public static final String ALL                = "all";

  public static final String SOURCE_DATATYPE    = "source_data_type";
  public static final String PROPERTY_FILE      = "property_file";
  /**
   * Values of source_data_type; each selects a different CustomItemService and a different set of
   * mandatory keys.
   */
  public static final String METRIC_TYPE        = "metric";
  public static final String CONFIG_TYPE        = "config";
  public static final String PROPERTY_TYPE      = "property";

  public static final String METRIC_GROUP       = "metric_group";
  public static final String METRIC_COLUMN      = "metric_column";

  public static final String CONFIG_VIEW        = "config_view";
  public static final String CONFIG_KEY         = "config_key";
  public static final String CONFIG_COLUMN      = "config_column";

  /**
   * PROPERTY and PROPERTY_TYPE share the text property, but one is a file key and the other a
   * source type value.
   */
  public static final String PROPERTY           = "property";

  // Attributes
  public static final String ITEM_NAME         = "item_name";
  public static final String ITEM_DISPLAYNAME  = "item_displayname";
  public static final String UNIT              = "unit";
  public static final String CONDITION         = "can_itemset_condition";
  public static final String AGGREGATION_TYPE  = "aggregation_type";
  public static final String ITEM_CATEGORY     = "item_category";
  public static final String ITEM_DATATYPE     = "data_type"; //number, string

  // Formats
  public static final String PRETTY_FORMAT      = "pretty";
  public static final String SCRIPT_FORMAT      = "script";
  public static final String CSV_FORMAT         = "csv";


  /**
   * Default category, aggregation and unit values; AVG_AGGREGATION_TYPE is also one of the two
   * values validateAggrType accepts.
   */
  public static final String INSTANCE_CATEGORY = "instance";
  public static final String AVG_AGGREGATION_TYPE  = "avg";
  public static final String UNIT_DEFAULT          = "instance";
  
  //DataType
  public static final String STRING_DATA_TYPE     = "string";
  /**
   * validateDataType accepts only these two values, or no value at all.
   */
  public static final String NUMBER_DATA_TYPE     = "number";

  //EntityType
  public static final String ENTITY_TYPE       = "entity_type";
    
  public static final String SYSTEM_METADATA   = "system";
  public static final String DEACTIVE_METADATA = "deactive";
  public static final String FILE_NAME   = "file";
  public static final String VALIDATE    = "validate";
}
