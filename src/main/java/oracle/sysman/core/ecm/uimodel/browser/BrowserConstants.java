/*
 * Holds the shared string keys the browser pages use: view object and attribute names, query
 * column names, table names, node and tree item kinds, and map keys. Every member is a public
 * static final String set from a literal, so it is a compile-time constant that Java copies into
 * each class using it; code referencing a changed value must be recompiled. Several names share
 * one value, so anything keyed by value cannot tell those names apart.
 */
package oracle.sysman.core.ecm.uimodel.browser;

/**
 * Constants used by the Browser pages.
 * 
 */

public class BrowserConstants
{
  public final static String  MANAGED_ENTITY                = "MANAGEDENTITY";

  /**
   * "CI" and "CCS_NODE" name node kinds and differ from TARGET_NODE below; String.equals is
   * case-sensitive, so each must match exactly.
   */
  public final static String  CONFIG_ITEM_NODE              = "CI";
  public final static String  CCS_TYPE_NODE                 = "CCS_NODE";

  /**
   * TARGET ("target") and TARGET_NODE ("TARGET") differ only in case, so they are distinct keys
   * and cannot stand in for each other.
   */
  public final static String  TARGET                        = "target";
  public final static String  SYSTEM                        = "SYSTEM";
  public final static String  TYPE                          = "type";
  public final static String  SNAPSHOT_ID                   = "snapshotId";
  public final static String  TARGET_NODE                   = "TARGET";
  public final static String  CONTAINER_SNAPSHOT_GUID       = "containerSnapshotGuid";





  // VOs
  public final static String  EM_TPROPS_ECM_VIEW            = "EM_TPROPS_ECM_VIEW";

  // Attributes
  public final static String  TARGET_GUID_ATTR              = "TargetGuid";
  public final static String  TARGET_NAME_ATTR              = "TargetName";
  public final static String  TARGET_TYPE_ATTR              = "TargetType";
  public final static String  SNAPSHOT_GUID_ATTR            = "SnapshotGuid";
  public final static String  SNAPSHOT_TYPE_ATTR            = "SnapshotType";
  public final static String  SNAPSHOT_UI_NAME              = "UiName";
  public final static String  START_TIMESTAMP_ATTR          = "StartTimestamp";
  public final static String  SAVED_TIMESTAMP_ATTR          = "SavedTimestamp";
  public final static String  CREATOR_ATTR                  = "Creator";
  public final static String  DESCRIPTION_ATTR              = "Description";
  public final static String  METADATA_ID_ATTR              = "MetadataId";
  public final static String  IS_SINGLE_ROW_ATTR            = "IsSingleRow";

  /**
   * Holds the same "UiName" as SNAPSHOT_UI_NAME, so the two are interchangeable today; changing
   * only one of them splits them.
   */
  public final static String  SNAPSHOT_UI_NAME_ATTR         = "UiName";

  /**
   * Each _O constant and its unsuffixed partner hold different strings, e.g. "TableName" versus
   * "Name", so they are not interchangeable.
   */
  public final static String  TABLE_NAME_ATTR_O             = "TableName";
  public final static String  TABLE_NAME_ATTR               = "Name";
  public final static String  TABLE_UI_NAME_ATTR_O          = "TableUiName";
  /**
   * "UiName1" keeps the table UI name attribute distinct from the snapshot's "UiName".
   */
  public final static String  TABLE_UI_NAME_ATTR            = "UiName1";
  public final static String  TABLE_PARENT_TABLE_NAME_ATTR_O
                                                            = "TableParentTableName";
  public final static String  TABLE_PARENT_TABLE_NAME_ATTR  = "ParentTableName";
  public final static String  IS_CCS                        = "IsCcs";

  /**
   * Same value as CCS_DATA_SOURCE_NAME below ("DataSourceName").
   */
  public final static String  DATA_SOURCE_NAME              = "DataSourceName";
  public final static String  FULL_PATH                     = "FullPath";
  public final static String  EXPR_TYPE                     = "ExprType";
  public final static String  COLLECTION_ERR_MSG            = "CollectionErrorMsg";
  public final static String  PARSING_ERR_MSG               = "ParsingErrorMsg";
  public final static String  CONTAINER                     = "Container";

  public final static String  CCS_ATTR                      = "Attr";
  public final static String  CCS_VALUE                     = "Value";

  public final static String  IS_CURRENT                    = "IsCurrent";
  public final static String  TESTING_SNAPSHOT_TYPE         = "TestingSnapshotType";


  /**
   * These are one-character Strings, not char values, so compare them with equals rather than with
   * == or a char.
   */
  public final static String  CC_EXP_FILE                   = "F";
  public final static String  CCS_EXP_OSCOMMAND             = "O";
  public final static String  CCS_EXP_DBQUERY               = "D";


  /**
   * Equal to TABLE_NAME_ATTR ("Name") but not to the column label NAME ("NAME"), since case
   * differs.
   */
  public final static String  NAME_ATTR                     = "Name";
  public final static String  GENERIC_SYSTEM                = "generic_system";
  public final static String  GROUP                         = "GROUP";

  /**
   * CCS tree item type.
   */
  public final static String  COMPOSITE                     = "composite";

  public final static String  ME_CLASS                      = "MeClass";

  // Attributes
  public final static String  CCS_SNAP_VERSION              = "Version";
  public final static String  CCS_META_VERSION              = "MetadataVersion";
  public final static String  CCS_DATA_SOURCE_NAME          = "DataSourceName";
  public final static String  CCS_PARSER_NAME               = "ParserName";

  /**
   * Lowercase keys whose names mirror the four version attributes above; their values differ from
   * those attribute names, so a map built with one set cannot be read with the other.
   */
  public final static String  CCS_VERSION_MAP_KEY_SNAP      = "snap";
  public final static String  CCS_VERSION_MAP_KEY_META      = "meta";
  public final static String  CCS_VERSION_MAP_KEY_DSNAME    = "dsname";
  public final static String  CCS_VERSION_MAP_KEY_PARSER    = "parser";

  public final static String  SOURCETARGET                  = "SourceTarget";
  public final static String  SOURCETARGETTYPE              = "SourceTargetType";
  public final static String  DESTTARGET                    = "DestinationTarget";
  public final static String  DESTTARGETTYPE                = "DestinationTargetType";
  public final static String  ASSOCTYPE                     = "AssociationType";




  // Columns for queries
  /*
   * get_ci_prop_values_fast
   */
  public final static String  NAME                          = "NAME";
  /**
   * Uppercase column labels, distinct from NAME_ATTR "Name" and CCS_VALUE "Value".
   */
  public final static String  VALUE                         = "VALUE";

  /*
   * EM_CCS_DATA_SOURCE
   */
  public final static String  DATA_SOURCE_NAME_COL          = "DATA_SOURCE_NAME";

  /*
   * EM_CCS_PARSED_DATA
   */
  public final static String  EXPR_VALUE_COL                = "EXPR_VALUE";
  public final static String  FULL_PATH_COL                 = "FULL_PATH";

  /*
   * EM_CCS_COLLECTED_DATA
   */
  public final static String  CONTENTS_SIZE_COL             = "CONTENTS_SIZE";
  public final static String  CONTENTS_COL                  = "CONTENTS";



  /**
   * Table name
   */
  public final static String  EM_CCS_DATA_SOURCE            = "EM_CCS_DATA_SOURCE";
  /**
   * Like EM_CCS_DATA_SOURCE, each table-name constant's value is the same text as its own name.
   */
  public final static String  EM_CCS_PARSED_DATA            = "EM_CCS_PARSED_DATA";

}
