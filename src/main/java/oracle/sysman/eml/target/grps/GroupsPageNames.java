package oracle.sysman.eml.target.grps;

/**
 * This class contains constants which represent the unique identifier for all the Target Groups pages
 */
public final class GroupsPageNames
{
    // Constant representing the status history page
    public static final String GROUP_STATUS_HISTORY = "target/groups/view/statusHistory";

    //Constants representing the Groups Admin pages
    public static final String GROUP_ADMIN_MAIN           = "target/groups/admin";
    /**
     * The help table in GroupsHelp keys on this value, and GroupsHelp also compares against this
     * same literal directly, so a change must be made in both places.
     */
    public static final String GROUP_ADMIN_MEMBERSHIP     = "target/groups/admin/membership";
    public static final String GROUP_ADMIN_ASSOCIATION    = "target/groups/admin/association";
    public static final String GROUP_ADMIN_MEMBERTYPE     = "target/groups/admin/memberTypeSelector";
    public static final String GROUP_ADMIN_MAIN_FILENAME       = "target/groups/admin/groupAdmin.jsp";
    public static final String GROUP_ADMIN_MEMBERSHIP_FILENAME = "target/groups/admin/membershipSegment.jsp";
    public static final String GROUP_ADMIN_CREATION_FILENAME = "target/groups/admin/topoSysCreateSeg.jsp";
    public static final String GROUP_ADMIN_EDITING_FILENAME = "target/groups/admin/topoSysEditSeg.jsp";

    /**
     * GroupsHelp matches this literal by value for create-like mode as well as through the help
     * table.
     */
    public static final String CHARTS_LIST_PAGE       = "target/groups/admin/charts/chartsList";
    public static final String MANAGE_CHART_PAGE      = "target/groups/admin/charts/manageChart";
    public static final String CHARTS_REORDER_PAGE    = "target/groups/admin/charts/chartsReorder";

    public static final String ERROR_PAGE             = "target/groups/admin/errorPage";

    /**
     * Also compared as a literal in GroupsHelp; keep both in step.
     */
    public static final String COLUMNS_LIST_PAGE      = "target/groups/admin/columns/columnsList";
    public static final String MANAGE_COLUMN_PAGE     = "target/groups/admin/columns/manageColumn";

    /**
     * Also compared as a literal in GroupsHelp; keep both in step.
     */
    public static final String DASHBOARD_PAGE         = "target/groups/admin/dashboard";

    public static final String CREATEASSOCIATION_PAGE = "target/groups/admin/createAssociation";

    public static final String GROUPS_TOPO_LEGEND_PAGE               = "target/groups/topoLegend";  // Constant representing the Topology Legend Page
    public static final String GROUPS_TARGETS_PROPS_PICKER_PAGE     = "target/groups/targetProps";  // Constant representing the Target Properties picker page
    public static final String GROUPS__ADD_TARGET_TYPES_PAGE         = "target/groups/addTargetTypes";  // Constant representing the Add Target Types page
    public static final String GROUPS__ADD_PROPERTY_VALUES_PAGE      = "target/groups/addPropertyValues";  // Constant representing the Add Property Values page
    public static final String GROUPS_ADD_TARGET_FILTERS_PAGE        = "target/groups/addFilters";  // Constant representing the Add Filters page
    public static final String GROUPS_ACCESS_TAB_PAGE		          = "target/groups/admin/access";

    
    /**
     * Private constructor: the class holds constants only and is never instantiated.
     */
    private GroupsPageNames()
    {
    }
}
