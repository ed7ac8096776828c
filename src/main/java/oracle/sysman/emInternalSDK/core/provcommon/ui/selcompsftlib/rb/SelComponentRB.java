/*
 * Supplies the default text for the component selection page as a list resource bundle. Each row
 * pairs a key constant from SelComponentRBID with the value returned for it. Some values are
 * visible labels and messages. Others, such as "componentsTable" or "revisionChoice", are the same
 * strings SelComponentConstants holds as identifiers, so the two files must change together.
 * SelComponentRB_en declares nothing, so English lookups return this same table. ResourceBundle's
 * standard getString and getObject calls reach the rows through getContents.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.rb;

import java.util.ListResourceBundle;

/**
 * A lookup throws MissingResourceException when neither this table nor a parent bundle holds the
 * key. Every SelComponentRBID constant that is read at run time therefore needs a row here.
 */
public class SelComponentRB extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it to fill its
   * key map, and it throws NullPointerException if any row has a null key or value.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a two-element {key, value} pair. Values containing {0} expect an argument to be
   * substituted before display: SC_DEFAULT_PRODUCT_VERSION_TOOL_TIP, PARAMETERIZED_SC_PAGE_HEADER
   * and SC_COMP_INFO_TIP. For example, formatting the tooltip with MessageFormat and the argument
   * "10.1.2" gives "The selected components must be of version 10.1.2 or above." Long texts are
   * joined with + into one constant string, with no separator added, so any spacing between pieces
   * must sit inside the quoted parts.
   */
  static final Object[][] contents = {
    //Text Constants.
    {SelComponentRBID.SC_COMPONENTS_TABLE,"componentsTable"},
    {SelComponentRBID.SC_COMP_NAME_CH,"Component Name"},
    {SelComponentRBID.SC_COMP_TYPE_CH,"Type"},
    {SelComponentRBID.SC_COMP_REVISION_CH,"Revision"},
    {SelComponentRBID.SC_COMP_STATUS_CH,"Status"},
    {SelComponentRBID.SC_COMP_MATURITY_CH,"Maturity"},
    {SelComponentRBID.SC_COMP_LAST_MODIFIED_BY_CH,"Last Modified By"},
    {SelComponentRBID.SC_COMP_LAST_MODIFIED_CH,"Last Modified"},
    {SelComponentRBID.SC_COMP_DESC_CH,"Description"},
    {SelComponentRBID.SC_COMP_PRODUCT_NAME_CH,"Product Name"},
    {SelComponentRBID.SC_COMP_PRODUCT_VERSION_CH,"Product Version"},
    {SelComponentRBID.SC_COMP_URN,"URN"},
    {SelComponentRBID.SC_COMP_LOCATION,"Location"},
    {SelComponentRBID.SC_COMP_VENDOR,"Vendor"},
    {SelComponentRBID.SC_SUB_TYPE,"Sub Type"},
    {SelComponentRBID.SC_FILE_NAME,"File Name"},


    //Drop-down box for revision
    {SelComponentRBID.SC_REVISION_CHOICE,"revisionChoice"},
    {SelComponentRBID.SC_REVISION_CHOICE_PROMPT,"Revision"},

    // Drop-down box for component sub type
    {SelComponentRBID.SC_COMP_SUBTYPE_CHOICE,"compSubTypeChoice"},
    {SelComponentRBID.SC_COMP_SUBTYPE_CHOICE_PROMPT,"Subtype"},

    //Maturity drop down box
    {SelComponentRBID.SC_MATURITY_CHOICE,"maturityChoice"},
    {SelComponentRBID.SC_MATURITY_CHOICE_PROMPT,"Maturity"},

    // Component Status drop-down
    {SelComponentRBID.SC_COMP_STATUS_CHOICE,"compStatusChoice"},
    {SelComponentRBID.SC_COMP_STATUS_CHOICE_PROMPT,"Status"},

  
    //Options in drop down box used for searching components based on 'revisions', 
    //'maturity` and `status`
    {SelComponentRBID.SC_ALL_VERSIONS_OPTION,"All Versions"},
    {SelComponentRBID.SC_HIGHEST_VERSION_OPTION,"Highest Version"},
    {SelComponentRBID.SC_LATEST_VERSION_OPTION,"Latest Version"},
    {SelComponentRBID.SC_CURRENT_VERSION_OPTION,"Current Version"},
    {SelComponentRBID.SC_PRODUCTION_VERSION_OPTION,"Production Version"},


    //Select radio button
    {SelComponentRBID.SC_SELECT_COMP_RADIO_BTN,"selectCompRadio"},
    {SelComponentRBID.SC_SELECT_COMP_RADIO_BTN_PROMPT,"Select Component"},
    {SelComponentRBID.SC_SELECT_COMP_RADIO_NOW_OPTION,"Now"},
    {SelComponentRBID.SC_SELECT_COMP_RADIO_RUNTIME_OPTION,"At run-time"},


    // Reference name for the input box
    {SelComponentRBID.SC_REF_NAME_INPUT,"referenceNameInput"},
    {SelComponentRBID.SC_REF_NAME_INPUT_PROMPT,"Component Name"},

    //Filename for the input box
    {SelComponentRBID.SC_FILENAME_INPUT,"filenameInput"},
    {SelComponentRBID.SC_FILENAME_INPUT_PROMPT,"File name"},

    //Author for the input box
    {SelComponentRBID.SC_AUTHOR_INPUT,"authorInput"},
    {SelComponentRBID.SC_AUTHOR_INPUT_PROMPT,"Author"},

    // Product Name for the input box
    {SelComponentRBID.SC_PRODUCT_NAME_INPUT,"productNameInput"},
    {SelComponentRBID.SC_PRODUCT_NAME_INPUT_PROMPT,"Product Name"},

    // Component search and table messages
    {SelComponentRBID.SC_COMPONENT_SEARCH,"compSearch"},
    {SelComponentRBID.SC_COMPONENT_TABLE_CHOOSE_LATER,"<Select at Run-Time>"},
    {SelComponentRBID.SC_COMPONENT_TABLE_NO_ITEMS_FOUND,"No items were found."},
    {SelComponentRBID.SC_COMPONENT_TABLE_SELECT_ONE_ITEM,
    		"Select at least one component."},

    //Search Button
    {SelComponentRBID.SC_SEARCH_BTN,"Go"},

    //Default product version
    {SelComponentRBID.SC_DEFAULT_PRODUCT_VERSION_TOOL_TIP,"The selected components must be of version {0} or above."},   

    // Header to be displayed in page
    {SelComponentRBID.SC_PAGE_HEADER,"Select Component"},
    {SelComponentRBID.PARAMETERIZED_SC_PAGE_HEADER,"Select Component for {0}"},

    //upload and refresh buttons
    {SelComponentRBID.UPLOAD_COMP,"Upload"},
    {SelComponentRBID.REFRESH_COMP,"Refresh"},

    //Product version for an unknown component
    {SelComponentRBID.UNKNOWN_PRODUCT_VERSION,"Unknown"},

    //For Component - AS Clone
    {SelComponentRBID.AS_IAS_COMPONENT,"Oracle iAS Clone"},

    //Simple search
    {SelComponentRBID.SIMPLE_SEARCH,"Search"},

    //ToolTip or Description to be used on page
    {SelComponentRBID.SC_DESC_TEXT,"This page allows you to select a zipped up shiphome " +
                               "or Gold Image of an Oracle Home from the Software Library"},

    {SelComponentRBID.SC_COMP_UNAVAILABLE_TIP,"If you are unable to find the zipped up shiphome " +
            "or Gold Image of an Oracle Home, you can upload the Component now by pressing " +
            "the 'Upload' button on this page. This opens up a new window which allows " +
            "to upload your component and displays all the components in the software library." +
            "You may return to the current window and press the 'Refresh' button to see the " +
            "newly uploaded components"},

    {SelComponentRBID.SC_COMP_INFO_TIP,"If you are unable to find the zipped up shiphome " +
                                    "or Gold Image of an Oracle Home, you can upload the " +
                                    "Component now by clicking {0} link. " +
                                    "This opens up a new window which allows to upload your " +
                                    "component and displays all the components in the software library." +
                                    "You may return to the current window and press the " +
                                    "'Refresh' button to see the newly uploaded components"}

  };
}
