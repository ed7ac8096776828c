/*
 * Gathers the string identifiers that the composite application code refers to for its messages,
 * labels, headings and descriptions. They are public static final String constants on a class
 * whose private constructor keeps it from being instantiated. The class holds no state and runs no
 * logic. Each constant is set from a literal, so it is a compile-time constant: Java copies the
 * literal into each class that reads it, and a changed value only reaches those classes once they
 * are rebuilt. Most values equal their constant's name, but a few do not, so callers should go
 * through the constant rather than retype its spelling.
 */
package oracle.sysman.ai.compositeapp.rsc;

/**

The class holds the message id's of the message to be displayed.

*/

public final class CompositeAppMsgID
{
  /**
   * The string value, not the constant's name, is what leaves this class. Renaming the constant
   * leaves callers' behaviour alone, but editing the literal changes the identifier that every
   * reader passes on.
   */
  public final static String CREATE_COMPOSITE_APP  = "CREATE_COMPOSITE_APP";
  public final static String EDIT_COMPOSITE_APP  = "EDIT_COMPOSITE_APP";
  /**
   * SERVICES and SERVICES_HEADING are separate identifiers with different values, so each can
   * carry its own text.
   */
  public final static String SERVICES = "SERVICES";
  public final static String SERVICES_HEADING = "SERVICES_HEADING";
  public final static String COMPOSITE_APP_NAME = "COMPOSITE_APP_NAME";
  public final static String COMPOSITE_SYS_NAME = "COMPOSITE_SYS_NAME";
  public final static String AVAILABILITY_CRITERIA = "AVAILABILITY_CRITERIA";
  /**
   * ALL_SELECTED_APPS and ANY_SELECTED_APP hold different values. Anything built on them can tell
   * the two apart by value.
   */
  public final static String ALL_SELECTED_APPS = "ALL_SELECTED_APPS";
  public final static String ANY_SELECTED_APP = "ANY_SELECTED_APP";
  public final static String ALL_SEL_SHORT_DESC = "ALL_SEL_SHORT_DESC";
  public final static String ANY_SEL_SHORT_DESC = "ANY_SEL_SHORT_DESC";
  public final static String DESC = "DESC";
  public final static String COMPOSITE_APPLICATION = "COMPOSITE_APPLICATION";
  public final static String COMPOSITE_APPLICATION_LIST = "COMPOSITE_APPLICATION_LIST";
  public final static String COMPOSITE_APPLICATION_OLD = "COMPOSITE_APPLICATION_OLD";
  public final static String COMPOSITE_APPLICATION_TYPE="COMPOSITE_APPLICATION_TYPE";
  public final static String NO_COMPOSITE_APPLICATION_FOUND = "NO_COMPOSITE_APPLICATION_FOUND";
  public final static String NO_SYSTEM_MEMBERS_SELECTED = "NO_SYSTEM_MEMBERS_SELECTED";
  public final static String NO_MEMBERS_SELECTED = "NO_MEMBERS_SELECTED";
  public final static String SELECT_APPLICATIONS = "SELECT_APPLICATIONS";
  public final static String APPLICATIONS_SELECTION_ERROR = "APPLICATIONS_SELECTION_ERROR";
  public final static String MEMBERS_VIEW = "MEMBERS_VIEW";
  /**
   * The value ends in NEW_APPLICATIONS, with an S that the constant's name lacks. Something keyed
   * by the bare name NEW_APPLICATION would not be reached through this constant.
   */
  public final static String NEW_APPLICATION = "NEW_APPLICATIONS";
  /**
   * As with NEW_APPLICATION, the value adds a trailing S that the name does not have. Any matching
   * entry must use REMOVED_APPLICATIONS exactly.
   */
  public final static String REMOVED_APPLICATION = "REMOVED_APPLICATIONS";
  public final static String CREATE_SYSTEM = "CREATE_SYSTEM";
  public final static String CONFIGURED = "CONFIGURED";

  /**
   * EDIT, EDIT_MSG and EDIT_NOTE are three distinct values, and none is derived from another.
   */
  public final static String EDIT = "EDIT";
  public final static String EDIT_HOMEPAGE = "EDIT_HOMEPAGE";
  public final static String EDIT_HOMEPAGE_SHORT_DSC = "EDIT_HOMEPAGE_SHORT_DSC";
  public final static String REMOVE = "REMOVE";
  /**
   * REMOVE1 is its own identifier with its own value, not an alias of REMOVE. Changing one leaves
   * the other untouched.
   */
  public final static String REMOVE1 = "REMOVE1";
  public final static String EXISTING_SERVICE = "EXISTING_SERVICE";
  public final static String USER_CONFIGURED = "USER_CONFIGURED";
  public final static String DEFAULT_CONFIGURATION = "DEFAULT_CONFIGURATION";
  public final static String ACTION = "ACTION";
  public final static String EDIT_MSG = "EDIT_MSG";
  public final static String EDIT_NOTE = "EDIT_NOTE";
  public final static String SELECT = "SELECT";
  public final static String SELECT_ALL = "SELECT_ALL";
  public final static String SPECIFY_KEY_INDICATORS = "SPECIFY_KEY_INDICATORS";
  public final static String CUSTOMIZE_DASHBOARDS = "CUSTOMIZE_DASHBOARDS";

  /**
   * SUMMARY and SUMMARY_MSG further down are distinct values.
   */
  public final static String SUMMARY = "SUMMARY";
  
  public final static String MEMBERS = "MEMBERS";
  public final static String ADD = "ADD";
  public final static String READD = "READD";
  public final static String DELETE = "DELETE";
  
  public final static String SUBMIT = "SUBMIT";
  public final static String NEXT = "NEXT";
  public final static String SAVENEXIT ="SAVENEXIT";
  public final static String UNDO ="UNDO"; 
  public final static String APPLICATIONS="APPLICATIONS";
  public final static String APPLICATION_NAME="APPLICATION_NAME";
  public final static String APPLICATION_TYPE="APPLICATION_TYPE"; 
  public final static String APPLICATION_DISPLAY_NAME="APPLICATION_DISPLAY_NAME"; 
  public final static String DOMAIN="DOMAIN";  
  public final static String STATUS="STATUS";
  public final static String STATUS_SUMMARY="STATUS_SUMMARY";
  public final static String CLUSTER="CLUSTER";
  public final static String TARGET_NAME = "TARGET_NAME";
  public final static String TARGET_DISPLAY_NAME = "TARGET_DISPLAY_NAME";
  public final static String NAME = "NAME";
  public final static String DESCRIPTION ="DESCRIPTION";
  public final static String TARGET_TYPE="TARGET_TYPE";
  public final static String TARGET_COUNT="TARGET_COUNT";
  /**
   * The value is spelled SELECTED_APPLICAION, which differs from the constant's name. Whatever is
   * matched against this constant must use that exact spelling, and changing only one side breaks
   * the match.
   */
  public final static String SELECTED_APPLICATION="SELECTED_APPLICAION";
  public final static String SYSTEM_MEMBERS="SYSTEM_MEMBERS";
  public final static String DASHBOARD_DETAILS="DASHBOARD_DETAILS";
  public final static String SELECTED_DASHBOARDS="SELECTED_DASHBOARDS";
  public final static String METRIC_NAME="METRIC_NAME";
  public final static String METRIC_COLUMN="METRIC_COLUMN";
  
  public final static String APPLICATION_DEPLOYMENT_NAME="APPLICATION_DEPLOYMENT_NAME";
  public final static String WEB_SERVICE_NAME = "WEB_SERVICE_NAME";
  public final static String EM_SERVICE = "EM_SERVICE";
  public final static String END_POINT_NAME = "END_POINT_NAME";
  public final static String END_POINT_URI = "END_POINT_URI";
  public final static String EM_SYSTEM = "EM_SYSTEM";
  public final static String CONFIGURE_SERVICE = "CONFIGURE_SERVICE";
  public final static String WEB_SERVICE_SELECTION = "WEB_SERVICE_SELECTION";
  public final static String NO_WEB_SERVICE_FOUND = "NO_WEB_SERVICE_FOUND";
  /**
   * The value carries a SERVICE_ prefix that the constant's name does not. The identifier that
   * leaves this class is SERVICE_NAME_ALREADY_OCCUPIED.
   */
  public final static String NAME_ALREADY_OCCUPIED = "SERVICE_NAME_ALREADY_OCCUPIED";
  public final static String NO_APP_SELECTED = "NO_APP_SELECTED";
  public final static String EXISTING_APP = "EXISTING_APP";
  public final static String SELECT_APP_DESC = "SELECT_APP_DESC";
  public final static String NO_SYSTEM_MEMBER = "NO_SYSTEM_MEMBER";
  public final static String SYSTEM_MEMBER_DESC = "SYSTEM_MEMBER_DESC";
  public final static String DASHBOARD_NAME = "DASHBOARD_NAME";
  public final static String NO_METRICS_SELECTED = "NO_METRICS_SELECTED";
  public final static String SELECT_METRICS_DESC = "SELECT_METRICS_DESC";
  public final static String NO_REGION_SELECTED = "NO_REGION_SELECTED";
  public final static String REGION_NAME = "REGION_NAME";
  public final static String CREATE_COMP_APP_DESC = "CREATE_COMP_APP_DESC";
  public final static String COMP_APP_MEM = "COMP_APP_MEM";
  public final static String COMP_APP_MEM_NEW = "COMP_APP_MEM_NEW";
  public final static String COMP_APP_MEM_REMOVED = "COMP_APP_MEM_REMOVED";
  public final static String COMP_APP_DEP_SYS_COMP = "COMP_APP_DEP_SYS_COMP";
  public final static String COMP_APP_DEP_SYS_COMP_NEW = "COMP_APP_DEP_SYS_COMP_NEW";
  public final static String COMP_APP_DEP_SYS_COMP_REMOVED = "COMP_APP_DEP_SYS_COMP_REMOVED";
  public final static String DASHBOARD_REG = "DASHBOARD_REG";
  public final static String CORR_REGION_TITLE = "CORR_REGION_TITLE";
  public final static String SYSTEM_MEMBER_LIST_DESC = "SYSTEM_MEMBER_LIST_DESC";
  /**
   * SYSTEM_MEMBER_LIST_DESC, SYSTEM_MEMBER_LIST_DESC1 and SYSTEM_MEMBER_LIST_DESC_EDIT are three
   * separate values. Each one resolves on its own.
   */
  public final static String SYSTEM_MEMBER_LIST_DESC1 = "SYSTEM_MEMBER_LIST_DESC1";
  public final static String SYSTEM_MEMBER_LIST_DESC_EDIT = "SYSTEM_MEMBER_LIST_DESC_EDIT";
  public final static String SERVICE_HEADER = "SERVICE_HEADER";
  public final static String SERVICE_DESC = "SERVICE_DESC";
  public final static String SERVICES_LIST = "SERVICES_LIST";
  /**
   * SERVICE_DESC, SERVICE_DESC_1 and SERVICE_DESC_2 are distinct strings. The numeric suffixes are
   * part of the value itself.
   */
  public final static String SERVICE_DESC_1 = "SERVICE_DESC_1";
  public final static String SERVICE_DESC_2 = "SERVICE_DESC_2"; 
  public final static String REMOVED_SERVICE_DESC = "REMOVED_SERVICE_DESC";
  public final static String REMOVED_SERVICE_HEADER = "REMOVED_SERVICE_HEADER";
  public final static String NEW_SERVICE_HEADER = "NEW_SERVICE_HEADER";
  public final static String SPECIFY_KEY_IND_DESC = "SPECIFY_KEY_IND_DESC";
  public final static String APP_DASHBOARD_DESC = "APP_DASHBOARD_DESC";
  public final static String ERROR_CREATING_SYSTEM = "ERROR_CREATING_SYSTEM";
  public final static String ERROR_SETTING_EDIT_MODE = "ERROR_SETTING_EDIT_MODE";
  public final static String SELECT_SYSTEM_TIMEZONE = "SELECT_SYSTEM_TIMEZONE";
  public final static String ADD_REGIONS = "ADD_REGIONS";
  public final static String SUMMARY_MSG = "SUMMARY_MSG";
  public final static String GH_COMPAPP_HEADER = "GH_COMPAPP_HEADER";
  public final static String GH_COMPAPP_SUM_TEXT = "GH_COMPAPP_SUM_TEXT";
  public final static String GH_COMPAPP_BEST_FOR_TEXT = "GH_COMPAPP_BEST_FOR_TEXT";
  public final static String GH_COMPAPP_IMAGE_TOOLTIP = "GH_COMPAPP_IMAGE_TOOLTIP";
  public final static String GH_COMPAPP_SMALL_IMAGE_TOOLTIP = "GH_COMPAPP_SMALL_IMAGE_TOOLTIP";  
  public final static String GH_COMPAPP_PREV_DLG_TITLE = "GH_COMPAPP_PREV_DLG_TITLE"; 
  /**
   * GH_COMPAPP_SHORT_IMG and GH_COMPAPP_LARGE_IMG both hold the same value, OBSOLETE. Any lookup
   * or equality test by value treats the two constants as one, and their names do not separate
   * them.
   */
  public final static String GH_COMPAPP_SHORT_IMG = "OBSOLETE";
  public final static String GH_COMPAPP_LARGE_IMG = "OBSOLETE";

    /**
     * From here the constants are indented differently and some use a tab. The layout has no
     * effect on their values or on how they are read.
     */
    public final static String COMPOSITE_APPS_HOMEPAGE_HEADER = "COMPOSITE_APPS_HOMEPAGE_HEADER";
    public final static String SOA_LOGICAL_VIEW = "SOA_LOGICAL_VIEW";

    /**
     * UP, DOWN, OTHERS and UNDER_MAINTENANCE use short common words as values. They share one pool
     * of strings with the rest of the class, so a new constant given one of these values would
     * stand for the same identifier, as the two OBSOLETE constants do.
     */
    public final static String UP = "UP";
    public final static String DOWN = "DOWN";
    public final static String OTHERS = "OTHERS";
    public final static String UNDER_MAINTENANCE = "UNDER_MAINTENANCE";

    public final static String ERROR_LAUNCHING_WIZARD = "ERROR_LAUNCHING_WIZARD";

    public final static String SHOW_ALL_MEMBERS = "SHOW_ALL_MEMBERS";
    public final static String SHOW_SELECTED_MEMBERS = "SHOW_SELECTED_MEMBERS";
    
    /**
     * "public static final" and "public final static" are the same modifiers in a different order.
     * Java treats them identically, so these two constants behave like the rest.
     */
    public static final String REMOVE_CONFIRMATION = "REMOVE_CONFIRMATION";
    public static final String REMOVE_COMPOSITE_APP = "REMOVE_COMPOSITE_APP";    
    
    /**
     * Like every value in this class, MEMBER_STATUS is a single literal with no format arguments.
     * Any substitution into it would happen wherever its text is produced.
     */
    public final static String MEMBER_STATUS="MEMBER_STATUS";  
    public final static String SIGNATURE_SERVICES="SIGNATURE_SERVICES";  
    public final static String SLA_STATUS="SLA_STATUS"; 
    public final static String NOT_APPLICABLE="NOT_APPLICABLE"; 
    
    public final static String COMP_APPS_SCREENWATCH = "COMP_APPS_SCREENWATCH";
    public final static String COMP_APPS_SCREENWATCH_SUMMARY = "COMP_APPS_SCREENWATCH_SUMMARY";

    /**
     * FIND_SVCS_TASK and FIND_RELATED_MEMBERS_TASK are plain identifiers like the others. Their
     * type gives them no behaviour.
     */
    public final static String FIND_SVCS_TASK = "FIND_SVCS_TASK";
    public final static String FIND_RELATED_MEMBERS_TASK = "FIND_RELATED_MEMBERS_TASK";

	public final static String CREATING_COMP_APP = "CREATING_COMP_APP";

	/**
	 * Each of these eight constants holds a value equal to its own name. Reordering them or adding
	 * to the group changes nothing for existing callers.
	 */
	public final static String APPLICATION_DEPLOYMENTS ="APPLICATION_DEPLOYMENTS";
	public final static String DATABASES ="DATABASES";
	public final static String METADATA_REPOSITORIES ="METADATA_REPOSITORIES";
	public final static String WEBLOGIC_DOMAINS ="WEBLOGIC_DOMAINS";
	public final static String HOSTS ="HOSTS";
	public final static String SOA ="SOA";
	public final static String FUSION_APPLICATIONS ="FUSION_APPLICATIONS";
	public final static String COHERENCE_CLUSTERS ="COHERENCE_CLUSTERS";
	
	public final static String EDIT_CUSTOMIZE = "EDIT_CUSTOMIZE";
    /**
     * EDIT_PERSONALIZE and EDIT_CUSTOMIZE above are two distinct values, so either can be changed
     * without affecting the other.
     */
    public final static String EDIT_PERSONALIZE = "EDIT_PERSONALIZE";

    // Jobs Identifier strings
    public final static String CREATE_COMPOSITE_APPLICATION_JOB         = "CREATE_COMPOSITE_APPLICATION_JOB";    

  //==========================================================================
  /**

  Private constructor to prevent instantiation.

  */
  //==========================================================================
  private CompositeAppMsgID()
  {
  }
}
