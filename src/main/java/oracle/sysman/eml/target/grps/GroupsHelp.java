package oracle.sysman.eml.target.grps;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.target.grps.adm.GroupAdminObject;
import oracle.sysman.eml.target.grps.adm.GroupAdminUtil;

/**
 * Maps group page names to help topic ids and pushes the chosen topic to the request through
 * Help.setHelpTopic. All state is static and filled once at class load.
 */
public final class GroupsHelp
{
  /***************************************************************************************************************************************************************
   *************                                             help topics arrays                                                                               *
   **************************************************************************************************************************************************************
   */

  // Topic suffixes per page; the target type class (composite, generic_system, ...) is prepended when the topic is set.
  private final static Object[][] helpTopics =
  { { "FOLDER_PAGE",                              "_gc_cs_groups_page"},
    { GroupsPageNames.GROUP_ADMIN_MEMBERSHIP,    "_gc_cs_admin_membership_page"},
    { GroupsPageNames.CHARTS_LIST_PAGE,          "_gc_cs_admin_charts_page"},
    { GroupsPageNames.COLUMNS_LIST_PAGE,         "_gc_cs_admin_columns_page"},
    { GroupsPageNames.DASHBOARD_PAGE,            "_gc_cs_admin_dashboard_page"},
    { GroupsPageNames.GROUP_ADMIN_ASSOCIATION,   "_gc_cs_admin_associations_page"}, 
    { "target/groups/view/home", "_gc_cs_home_page"},
    { "target/groups/view/charts", "_gc_cs_charts_page"},
    { "target/groups/view/admin", "_gc_cs_administration_page"},
    { "target/groups/view/members", "_gc_cs_members_page"},
    { "target/groups/view/topology", "_gc_cs_topology_page"},
    { GroupsPageNames.MANAGE_COLUMN_PAGE, "_gc_cs_modify_columns_page"},
    { GroupsPageNames.MANAGE_CHART_PAGE, "_gc_cs_add_edit_chart_page"},
    { GroupsPageNames.CHARTS_REORDER_PAGE, "_gc_cs_reorder_charts_page"},
    { GroupsPageNames.GROUP_STATUS_HISTORY, "_gc_cs_status_history_page"}
   };

  // Topic used when the page is not registered
  private final static String DEFAULT_TOPIC = "_gc_cs_home_page";

  /***************************************************************************************************************************************************************
   *************                                         End help topics arrays                                                                               *
   **************************************************************************************************************************************************************
   */

  private static HashMap s_helpTable = new HashMap();
  /**
   * Built once at class load from helpTopics; a duplicate page name in the array would keep only
   * the later topic.
   */
  static
  {
    for(int i=0;i<helpTopics.length;i++)
      s_helpTable.put(helpTopics[i][0], helpTopics[i][1]);
  }


  /**
   * This method retrieves the appropriate help topic for the given page name
   * @param  String  The page name to get the help topic for
   * @return String  The topic ID or null if no page is registered
   */
  public final static String getHelpTopic(String pageName)
  {
    // Returns null for an unregistered page name, including a null one, since HashMap accepts a
    // null key.
    return ((String) getHelpTable().get(pageName));
  }


  /**
   * This method sets the appropriate help topic for the given page name, prefixed by the class of the
   * target type specified in the request parameters
   * @param  request String  Request object containing parameters used by the method
   * @param  String  The page name to get the help topic for
   */
  public final static void setHelpTopic(HttpServletRequest request, String pageName)
  {
    // The type parameter may be absent; a null type fails the literal comparisons and the outcome
    // rests on the TargetUtil checks.
    String targetType = request.getParameter("type");

    // Initialization value for local variable.
    String targetTypeClass = "composite";

    // Set the topic to the current page as defined in the helptopics table above. If page is not found, set to the home page
    String topic = getHelpTopic(pageName);
    // Unknown pages fall back to the home topic, so the prefix step still yields a full id such as
    // "composite_gc_cs_home_page".
    if (topic == null) topic = DEFAULT_TOPIC;

    // Literal type names are checked before the TargetUtil lookups; a type that matches none of
    // the three branches keeps the "composite" prefix.
    if (("composite".equals(targetType)) || (TargetUtil.isGroup(request, targetType)))
    {
      // it is a composite
      targetTypeClass = "composite";
      
      // for add/edit dialogs the help topics are different else use the default topic
        
      if("target/groups/admin/membership".equals(pageName) || "target/groups/admin/columns/columnsList".equals(pageName) || "target/groups/admin/charts/chartsList".equals(pageName) || "target/groups/admin/dashboard".equals(pageName))
      {
        
        // Only the four admin pages that have create-like topics reach this lookup; grpAdmin is
        // used without a null check.
        GroupAdminObject grpAdmin = GroupAdminUtil.getGrpAdmObj(request);

        // We only need to modify the topic in create like mode. 
        
        if (grpAdmin.isCreateLikeMode()) 
        {                     
          // Manage topic by page
          if ("target/groups/admin/membership".equals(pageName)) topic = "group_gc_cs_create_like_general_page";
          else if ("target/groups/admin/columns/columnsList".equals(pageName)) topic = "group_gc_cs_create_like_columns_page";
          else if ("target/groups/admin/charts/chartsList".equals(pageName)) topic = "group_gc_cs_create_like_charts_page";
          else if ("target/groups/admin/dashboard".equals(pageName)) topic = "group_gc_cs_create_like_dashboard_page";
                                
          // Create-like topics already carry the "group" prefix, so this returns early, before the
          // type class is prepended.
          Help.setHelpTopic(request, topic);

          // For creation, topic is always group, regardless of the target type
          return;  
        }
      }
    }
    else if (("generic_redundancy_group".equals(targetType)) || (TargetUtil.isRedundancyGroup(request, targetType)))
    {
      // it is a redundancy group
      targetTypeClass = "generic_redundancy_group";
    }
    else if (("generic_system".equals(targetType)) || (TargetUtil.isSystem(request, targetType)))
    {
      // it is a system
      targetTypeClass = "generic_system";
    }

    // Move the topic in lower case
    targetTypeClass = targetTypeClass.toLowerCase();
    // Example: a system viewing "target/groups/view/charts" gets "generic_system" +
    // "_gc_cs_charts_page" = "generic_system_gc_cs_charts_page".
    topic = targetTypeClass + topic;

    Help.setHelpTopic(request, topic);
  }

  private final static HashMap getHelpTable()
  {
    return s_helpTable;
  }
}
