/*
 * Holds the shared string constants of the compliance UI: keys for values kept in the page flow
 * scope, tab and entity type identifiers, action names, confirmation flags, drilldown kinds,
 * button types and fixed names used in queries and navigation. Each one is a public static final
 * String set to a literal or to another constant, so the compiler inlines it into every class that
 * reads it, and a changed value takes effect there only after that class is recompiled.
 */
package oracle.sysman.core.gccompliance.utils;

/**
 * Only static constants are declared, so the class is used through its fields and is never needed
 * as an instance.
 */
public class CCCConst {
	// PageFlowScope Variables
  public static final String PFS_LIBRARYACTION="libraryaction";
  /**
   * Each PFS_ value is a key into the page flow scope map, such as the one CCCUIUtil.getPFS
   * returns; the code that writes an entry and the code that reads it must use the same constant,
   * or the lookup finds no entry.
   */
  public static final String PFS_FACETSACTION="facetsaction";
  public static final String PFS_FILTERSACTION="filtersaction";
  public static final String PFS_HASRULESUSING="hasrulesusing";
  public static final String PFS_EXITACTION="exitaction";
  public static final String PFS_SELETYPE="seletype";
  public static final String PFS_FACETID="facetId";
  public static final String PFS_SELDNAME="seldname";
  public static final String PFS_SELINAME="seliname";
  public static final String PFS_SELTTYPE="selttype";
  /**
   * The key string here is "seltab", which differs from PFS_SELTAB below, so these two names refer
   * to separate scope entries.
   */
  public static final String PFS_SELFACETSTAB="seltab";
  public static final String PFS_SELFOLDERINAME ="selfolderiname";
  public static final String PFS_FACETINAME = "clfacetiname";
  public static final String PFS_FACETDNAME = "clfacetdname";
  public static final String PFS_DDTYPE = "drilldowntype";  //it contains facet/filter value to denote dd type
  public static final String PFS_VIOLATIONGUID = "violationGuid";
  public static final String PFS_TPOS="tpoperatingsystem";
  public static final String PFS_TPLCS="tprulestate";
  public static final String PFS_TPV="tpversion";
  public static final String PFS_TPP="tpplatform";
  public static final String PFS_CCS="showccstip";
  public static final String PFS_SELTAB="lastLibraryTab";
  public static final String PFS_FACETEV="facetEditVersion";
  public static final String PFS_FACETCEV="facetCriticalEditVersion";
  
  // tab names
  public static final String TAB_BROWSE="browse";
  public static final String TAB_SEARCH="search";
  
  // etype values
  public static final String ETYPE_TIMEWINDOW="timewindow";
  public static final String ETYPE_OSUSER="osuser";
  public static final String ETYPE_OSFILE="osfile";
  public static final String ETYPE_PROCESS="osprocess";
  
  // location params
  public static final String TAB_PATTERNS="patternsTab";
  public static final String TAB_PARAMS="paramsTab";
  public static final String TAB_TIMEWINDOW="timewindowTab";
  
  // defaults
  public static final String DEFAULT_TARGETTYPE = "host";
  /**
   * Refers to ETYPE_OSFILE, so it always equals "osfile" and changes together with that constant.
   */
  public static final String DEFAULT_ENTITYTYPE = ETYPE_OSFILE;
  public static final String DEFAULT_AUDIT_STATUS = "unaudited"; // Don't translate this
    
  public static final String ACTION_CREATE = "create";
  public static final String ACTION_EDIT = "edit";
  public static final String ACTION_EXPORT = "export";
  public static final String ACTION_INLINECREATE = "inlinecreate";
  public static final String ACTION_INLINEEDIT = "inlineedit";
  public static final String ACTION_CREATELIKE = "createlike";
  public static final String ACTION_READONLY = "readonly";
  public static final String ACTION_DELETE = "delete";
  public static final String ACTION_MOVE = "move";

  
  // Editable entity screens
  public static final String TW_ALWAYS="Always";
  /**
   * These values are capitalised, unlike most constants here, and String.equals is case-sensitive,
   * so "always" would not match TW_ALWAYS.
   */
  public static final String TW_WEEKLY="Weekly";

  // Confirmations
  public static final String CONFIRM_COMMIT="commitCheck";		// indicates a editable entity screen is commiting
  public static final String CONFIRM_CANCEL="cancelCheck";		// indicates a editable entity screen is cancelling
  
  // Drilldown types
  public static final String DD_FACET="facet";
  public static final String DD_FILTER="filter";
  
  
  // Management property constants
  public static final String MGMT_PROPERTY_OS="orcl_gtp_os";
  public static final String OS_WINDOWS="WINDOWS"; 
  
  // Pattern Constants
  public static final String PATT_ORACLEHOME="ORACLE_HOME";
  
  // EntityEditable Constants
  public static final String TYPE_INCLUDE="PATTERNINCLUDE";
  public static final String TYPE_EXCLUDE="PATTERNEXCLUDE";
  
  // actionOutcome constants
  public static final String ACTIONOUTCOME_FACETLIBRARY="goto_core-gccompliance-facetLibrary-task-flow-definition";
  public static final String ACTIONOUTCOME_FACETACTION="facetaction";
  public static final String ACTIONOUTCOME_FILTERACTION="filteraction";
  
  // UIXCollection constants
  public static final String UIXCMD_CCCOK="cccok";
  
  // Button types in ListComponent
  public static final String BTNTYPE_OK="ok";
  public static final String BTNTYPE_YESNO="yesNo";
  public static final String BTNTYPE_OKCANCEL="okCancel";
  
  // Tab values
  public static final String TAB_CSG = "csg";
  public static final String TAB_CSR = "csr";
  public static final String TAB_CS = "cs";
  /**
   * Holds the same value, "facet", as DD_FACET, so a string equal to "facet" cannot tell a tab
   * from a drilldown kind by its value alone.
   */
  public static final String TAB_FACET = "facet";
  
  // Folder name should match with one which is in EM_CCC_FACET_FOLDER
  public static final String FOLDER_UNFILED = "orcl_unfiled";
  	
}
