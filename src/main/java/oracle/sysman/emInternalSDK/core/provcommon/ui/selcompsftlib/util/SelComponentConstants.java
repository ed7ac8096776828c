/*
 * Collects the string names used by the component selection page. These cover identifiers for its
 * table, choice lists, inputs and search, event and message-type names, and page paths. Several
 * values repeat text found elsewhere: REVISION_CHOICE, COMPONENTS_TABLE and the input names equal
 * identifier strings stored in SelComponentRB. The SC_ keys equal SelComponentRBID keys. Changing
 * either side leaves the other unchanged. The page paths are COMMON_ROOT plus a relative part,
 * written out in full.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.util;

public class SelComponentConstants 
{

  public static final String SUB_TYPE_RENDERED         = "subTypeRendered";
  

  public static final String COMPONENT_TABLE_BEAN      = "compTableBean";

  public static final String COMP_Component            = "COMP_Component";

  public static final String COMPONENT_DATA_BEAN 	   = "cmpDataBean";

  public static final String CALL_BACK_EVENT    	   = "callBackEvent";

  public static final String PROVISIONING_URL    	   = "provisioningURL";

  public static final String MATURITY_SC    	   	   = "maturity";

  public static final String STATUS_SC    	   	       = "status";

  public static final String REFERENCE_NAME_SC    	   = "referenceName";

  public static final String PRODUCT_NAME_SC    	   = "productName";

  public static final String FILE_NAME_SC    	   	   = "filename";

  public static final String REVISION_SC    	   	   = "revision";

  public static final String AUTHOR_SC    	   	       = "author";

  /**
   * Unlike most fields here, COMPONENTS_TABLE, COL_LENGTH and SELECT_COMPONENT_RADIO_BTN are not
   * final. Their values are read at run time rather than copied into callers, and any code can
   * reassign them.
   */
  public static String COMPONENTS_TABLE              = "componentsTable";

  /**
   * Both suffixes start with a colon; for example, COMPONENTS_TABLE + COL_SELECTED gives
   * "componentsTable:selected".
   */
  public static String COL_LENGTH          			   = ":length";

  public static final String COL_SELECTED    	   	   = ":selected";

//column headers
  public static final String SC_COMP_NAME_CH = "SC_COMP_NAME_CH";
  public static final String SC_COMP_TYPE_CH = "SC_COMP_TYPE_CH";
  public static final String SC_COMP_REVISION_CH = "SC_COMP_REVISION_CH";
  public static final String SC_COMP_STATUS_CH = "SC_COMP_STATUS_CH";
  public static final String SC_COMP_MATURITY_CH = "SC_COMP_MATURITY_CH";
  public static final String SC_COMP_LAST_MODIFIED_BY_CH = "SC_COMP_LAST_MODIFIED_BY_CH";
  public static final String SC_COMP_LAST_MODIFIED_CH = "SC_COMP_LAST_MODIFIED_CH";
  public static final String SC_COMP_DESC_CH = "SC_COMP_DESC_CH";
  public static final String SC_COMP_PRODUCT_NAME_CH = "SC_COMP_PRODUCT_NAME_CH";
  public static final String SC_COMP_PRODUCT_VERSION_CH = "SC_COMP_PRODUCT_VERSION_CH";
  public static final String SC_COMP_URN = "SC_COMP_URN";
  public static final String SC_COMP_LOCATION = "SC_COMP_LOCATION";
  public static final String SC_COMP_VENDOR = "SC_COMP_VENDOR";
  public static final String SC_SUB_TYPE = "SC_SUB_TYPE";
  public static final String SC_FILE_NAME = "SC_FILE_NAME";

  /**
   * Values equal the identifier strings in SelComponentRB, e.g. "revisionChoice" under
   * SC_REVISION_CHOICE.
   */
  public static final String REVISION_CHOICE           = "revisionChoice";

  public static final String COMPONENT_SUBTYPE_CHOICE  = "compSubTypeChoice";

  public static final String MATURITY_CHOICE           = "maturityChoice";

  public static final String COMPONENT_STATUS_CHOICE   = "compStatusChoice";

  public static final String SUB_TYPE_CHOICE           = "subTypeChoice";

  public static String SELECT_COMPONENT_RADIO_BTN      = "selectCompRadio";

  public static final String REVISION_OPTIONS          =	"revisionOptions";
  
  public static final String TYPE_OPTIONS              =	"typeOptions";

  public static final String SUB_TYPE_OPTIONS          =	"subTypeOptions";

  public static final String MATURITY_OPTIONS          =	"maturityOptions";
  
  public static final String STATUS_OPTIONS            =	"statusOptions";

  /**
   * Distinct from SUB_TYPE_CHOICE and COMPONENT_SUBTYPE_CHOICE. String equality is case-sensitive,
   * so "subtypechoice" never equals "subTypeChoice".
   */
  public static final String SUBTYPE_CHOICE            =	"subtypechoice";

  public static final String REFERENCE_NAME_INPUT      =	"referenceNameInput";

  public static final String FILENAME_INPUT            =	"filenameInput";

  public static final String AUTHOR_INPUT              =	"authorInput";

  public static final String PRODUCT_NAME_INPUT        =	"productNameInput";

  public static final String COMPONENT_SEARCH          =	"compSearch";


  public static final String EVENT_CANCEL              =	"cancel";

  public static final String EVENT_SELECT              =	"select";

  public static final String RET_FROM_COMP_PAGE        =	"returnFromCompSelect";

  public static final String COMMON_ROOT               =	"provcommon/";

  public static final String SEL_COMPONENT_PAGE_RELATIVE   =	"selcompsftlib/selComponent";

  /**
   * Equals COMMON_ROOT + SEL_COMPONENT_PAGE_RELATIVE, i.e. "provcommon/" +
   * "selcompsftlib/selComponent". Because it is written out in full, a change to either part needs
   * the same change here.
   */
  public static final String SEL_COMPONENT_PAGE        =	"provcommon/selcompsftlib/selComponent";

  public static final String INTERMEDIATE_PAGE_RELATIVE=	"selcompsftlib/selcompIntermediatePage";

  /**
   * Built the same way, from COMMON_ROOT and INTERMEDIATE_PAGE_RELATIVE.
   */
  public static final String INTERMEDIATE_PAGE        = "provcommon/selcompsftlib/selcompIntermediatePage";

  public static final String CALLING_PAGE_URL          =	"callingPageURL";
	
  public static final String RENDER                    =	"render";

  public static final String DISABLED                  =	"disabled";

  public static final String SC_DEFAULT_PRODUCT_VERSION_TOOL_TIP = "SC_DEFAULT_PRODUCT_VERSION_TOOL_TIP";

  /**
   * A String, not a number, so ordering it against another version by String comparison is
   * lexical: "9.2" sorts after "10.1.2".
   */
  public static final String DEFAULT_PRODUCT_VERSION   =	"10.1.2";

  public static final String DISABLE_ROW        		=	"isDisable";

  public static final String ERROR_MSG_BOX        		=	"ERROR_MSG_BOX";

  /**
   * Same key string as SelComponentRBID.SC_COMPONENT_TABLE_SELECT_ONE_ITEM, so it looks up "Select
   * at least one component." in SelComponentRB.
   */
  public static final String SC_COMPONENT_TABLE_SELECT_ONE_ITEM=
    "SC_COMPONENT_TABLE_SELECT_ONE_ITEM";

  public static final String    TEXT          	= "text";
  
  public static final String    ERROR          	= "error";
  
  public static final String    MSG_TYPE      	= "msgType";
  
  public static final String    ERROR_MSG       = "errorMsg";
  
  public static final String    MSG_INFO		= "msgInfo";

  /**
   * Same key as SelComponentRBID.SC_PAGE_HEADER, whose bundle text is "Select Component".
   */
  public static final String SC_PAGE_HEADER ="SC_PAGE_HEADER";
  
  public static final String SDK_CORE_SWLIB_CONSOLE_HOME ="sdk-core-swlib-console-home";
}
