/*
 * Defines the keys for looking up text in SelComponentRB. Each constant's value is its own name,
 * and every row of that bundle's table uses one of these constants as its key. Some of the same
 * key strings are declared again in SelComponentConstants, such as SC_PAGE_HEADER and the
 * column-header keys, so a constant from either class reaches the same bundle row.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.rb;

/**
 * Every field is a compile-time String constant, so Java copies its value into each class that
 * references it. After changing a value, SelComponentRB and every other user must be recompiled
 * for the new key to be seen.
 */
public class SelComponentRBID
{
  public static final String SC_PAGE_HEADER ="SC_PAGE_HEADER";

  public static final String SC_COMPONENTS_TABLE ="SC_COMPONENTS_TABLE";


  /**
   * Keys for the component table's column labels. For example, SC_COMP_NAME_CH looks up "Component
   * Name".
   */
  public static final String SC_COMP_NAME_CH ="SC_COMP_NAME_CH";
  public static final String SC_COMP_TYPE_CH ="SC_COMP_TYPE_CH";
  public static final String SC_COMP_REVISION_CH ="SC_COMP_REVISION_CH";
  public static final String SC_COMP_STATUS_CH ="SC_COMP_STATUS_CH";
  public static final String SC_COMP_MATURITY_CH ="SC_COMP_MATURITY_CH";
  public static final String SC_COMP_LAST_MODIFIED_BY_CH ="SC_COMP_LAST_MODIFIED_BY_CH";
  public static final String SC_COMP_LAST_MODIFIED_CH ="SC_COMP_LAST_MODIFIED_CH";
  public static final String SC_COMP_DESC_CH ="SC_COMP_DESC_CH";
  public static final String SC_COMP_PRODUCT_NAME_CH ="SC_COMP_PRODUCT_NAME_CH";
  public static final String SC_COMP_PRODUCT_VERSION_CH ="SC_COMP_PRODUCT_VERSION_CH";
  public static final String SC_COMP_URN ="SC_COMP_URN";
  public static final String SC_COMP_LOCATION ="SC_COMP_LOCATION";
  public static final String SC_COMP_VENDOR ="SC_COMP_VENDOR";
  public static final String SC_SUB_TYPE ="SC_SUB_TYPE";
  public static final String SC_FILE_NAME ="SC_FILE_NAME";

  /**
   * Each choice key pairs with a _PROMPT key: the first maps to an identifier string such as
   * "revisionChoice", the second to the visible prompt "Revision".
   */
  public static final String SC_REVISION_CHOICE ="SC_REVISION_CHOICE";
  public static final String SC_REVISION_CHOICE_PROMPT ="SC_REVISION_CHOICE_PROMPT";

  public static final String SC_COMP_SUBTYPE_CHOICE ="SC_COMP_SUBTYPE_CHOICE";
  public static final String SC_COMP_SUBTYPE_CHOICE_PROMPT ="SC_COMP_SUBTYPE_CHOICE_PROMPT";

  public static final String SC_MATURITY_CHOICE ="SC_MATURITY_CHOICE";
  public static final String SC_MATURITY_CHOICE_PROMPT ="SC_MATURITY_CHOICE_PROMPT";

  public static final String SC_COMP_STATUS_CHOICE ="SC_COMP_STATUS_CHOICE";
  public static final String SC_COMP_STATUS_CHOICE_PROMPT ="SC_COMP_STATUS_CHOICE_PROMPT";
  
  /**
   * Option labels for the filters; for example, SC_LATEST_VERSION_OPTION looks up "Latest
   * Version".
   */
  public static final String SC_ALL_VERSIONS_OPTION ="SC_ALL_VERSIONS_OPTION";
  public static final String SC_HIGHEST_VERSION_OPTION ="SC_HIGHEST_VERSION_OPTION";
  public static final String SC_LATEST_VERSION_OPTION ="SC_LATEST_VERSION_OPTION";
  public static final String SC_CURRENT_VERSION_OPTION ="SC_CURRENT_VERSION_OPTION";
  public static final String SC_PRODUCTION_VERSION_OPTION ="SC_PRODUCTION_VERSION_OPTION";

  public static final String SC_SELECT_COMP_RADIO_BTN ="SC_SELECT_COMP_RADIO_BTN"; 
  public static final String SC_SELECT_COMP_RADIO_BTN_PROMPT ="SC_SELECT_COMP_RADIO_BTN_PROMPT";
  public static final String SC_SELECT_COMP_RADIO_NOW_OPTION ="SC_SELECT_COMP_RADIO_NOW_OPTION"; 
  public static final String SC_SELECT_COMP_RADIO_RUNTIME_OPTION ="SC_SELECT_COMP_RADIO_RUNTIME_OPTION";

  
  public static final String SC_REF_NAME_INPUT ="SC_REF_NAME_INPUT";
  public static final String SC_REF_NAME_INPUT_PROMPT ="SC_REF_NAME_INPUT_PROMPT";

  public static final String SC_FILENAME_INPUT ="SC_FILENAME_INPUT";
  public static final String SC_FILENAME_INPUT_PROMPT ="SC_FILENAME_INPUT_PROMPT";

  public static final String SC_AUTHOR_INPUT ="SC_AUTHOR_INPUT";
  public static final String SC_AUTHOR_INPUT_PROMPT ="SC_AUTHOR_INPUT_PROMPT";

  public static final String SC_PRODUCT_NAME_INPUT ="SC_PRODUCT_NAME_INPUT";
  public static final String SC_PRODUCT_NAME_INPUT_PROMPT ="SC_PRODUCT_NAME_INPUT_PROMPT";

  public static final String SC_COMPONENT_SEARCH ="SC_COMPONENT_SEARCH";
  /**
   * CHOOSE_LATER maps to the placeholder row text "<Select at Run-Time>". The next two keys give
   * the empty-table message and the message asking for a selection.
   */
  public static final String SC_COMPONENT_TABLE_CHOOSE_LATER=
    "SC_COMPONENT_TABLE_CHOOSE_LATER";
  public static final String SC_COMPONENT_TABLE_NO_ITEMS_FOUND=
    "SC_COMPONENT_TABLE_NO_ITEMS_FOUND";
  public static final String SC_COMPONENT_TABLE_SELECT_ONE_ITEM=
    "SC_COMPONENT_TABLE_SELECT_ONE_ITEM";

  public static final String SC_SEARCH_BTN=
    "SC_SEARCH_BTN";


  /**
   * Its text carries a {0} placeholder for the minimum version, so it needs an argument before
   * display.
   */
  public static final String SC_DEFAULT_PRODUCT_VERSION_TOOL_TIP ="SC_DEFAULT_PRODUCT_VERSION_TOOL_TIP";

  public static final String UNKNOWN_PRODUCT_VERSION ="UNKNOWN_PRODUCT_VERSION"; 
  public static final String UPLOAD_COMP ="UPLOAD_COMP";
  public static final String REFRESH_COMP ="REFRESH_COMP";
  public static final String AS_IAS_COMPONENT ="AS_IAS_COMPONENT";

  /**
   * Looks up "Select Component for {0}", the parameterized form of SC_PAGE_HEADER's plain "Select
   * Component".
   */
  public static final String PARAMETERIZED_SC_PAGE_HEADER ="PARAMETERIZED_SC_PAGE_HEADER";

  public static final String SC_DESC_TEXT ="SC_DESC_TEXT";
  public static final String SC_COMP_UNAVAILABLE_TIP ="SC_COMP_UNAVAILABLE_TIP";
  /**
   * Its text differs from SC_COMP_UNAVAILABLE_TIP mainly in naming the upload link through a {0}
   * argument instead of a fixed 'Upload' button.
   */
  public static final String SC_COMP_INFO_TIP ="SC_COMP_INFO_TIP";
  public static final String SIMPLE_SEARCH ="SIMPLE_SEARCH";
}
