/*
 * Registers WebCenter and social-network views, a J2EE application menu and navigation-tree rules
 * with the console framework from init(ServletContext). init fetches the ApplicationManager
 * singleton and calls one private helper per feature area, and each helper binds view ids to the
 * EM object names those views need. init then maps each target type to the navigation outcome for
 * its home page. Last, it builds the tree from the static folders declared here and adds pruning
 * and parent-renaming rules for the same target types. Repository-less mode changes both the
 * WebCenter home page view id and how the menu decides whether to show.
 */
package oracle.sysman.emai.intg.workplace;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.StaticFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeFactories;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;
import oracle.sysman.emas.sdk.menu.MenuExtension;
import oracle.sysman.emas.sdk.menu.MenuExtensionManager;

/**
 * Has no instance fields, only constants and a static logger; every method other than init is
 * private and is reached only through init.
 */
public class WorkplaceIntegration extends Integration
{
  /**
   * View ids passed to registerEMObjectNamesForView; the home page outcomes in init are separate
   * string literals of the form goto_ plus the id without its leading slash (for example
   * /ai/webcenter/portalTools becomes goto_ai/webcenter/portalTools), so renaming an id here does
   * not change those outcomes.
   */
  private static final String APP_HOMEPAGE_VIEW_ID = "/ai/cat2/webcenter/appHome";
  /**
   * Used in place of APP_HOMEPAGE_VIEW_ID when EMServletUtil.isEMRepositoryless() is true;
   * registerWebCenterAppPages and init make the same choice, so the registered view and the home
   * page outcome point at the same page.
   */
  private static final String APP_HOMEPAGE_FMWC_VIEW_ID = "/ai/cat2/webcenter/appHomeFmwc";
  /**
   * The group space, group space page and custom app page metrics views are all registered with
   * the same two object names: the service config model and the group space metrics view.
   */
  private static final String GROUP_SPACE_METRICS_VIEW_ID = "/ai/cat1/webcenter/groupSpaceMetrics";
  private static final String GROUP_SPACE_PAGE_METRICS_VIEW_ID = "/ai/cat1/webcenter/groupSpacePageMetrics";
  private static final String CUSTAPP_PAGE_METRICS_VIEW_ID = "/ai/cat1/webcenter/custAppPageMetrics";
  /**
   * The historical variants add the historical metrics model and the metric-series label formatter
   * on top of the service config model.
   */
  private static final String HISTORICAL_GROUP_SPACE_METRICS_VIEW_ID = "/ai/cat1/webcenter/historicalGroupSpaceMetrics";
  private static final String HISTORICAL_GROUP_SPACE_PAGE_METRICS_VIEW_ID = "/ai/cat1/webcenter/historicalGroupSpacePageMetrics";
  /**
   * The global settings, export and import views each list webcenter_permission_model next to
   * their own model and view bean.
   */
  private static final String APP_GLOBAL_SETTING_VIEW_ID = "/ai/webcenter/appGlobalSettings" ;
  private static final String APP_EXPORT_VIEW_ID = "/ai/webcenter/appExport";
  private static final String APP_IMPORT_VIEW_ID = "/ai/webcenter/appImport";
  private static final String WEBCENTER_METRICS_VIEW_ID = "/ai/cat1/webcenter/serviceMetrics";
  private static final String WEBCENTER_HISTORICAL_METRICS_VIEW_ID = "/ai/cat1/webcenter/historicalServiceMetrics";
  private static final String WEBCENTER_CONFIG_VIEW_ID = "/ai/webcenter/serviceConfig";
  /**
   * Each service has a New and an Edit view id; its register helper writes out two separate arrays
   * with identical contents, so an edit to one array is not applied to the other.
   */
  private static final String WEBCENTER_COMMUNITY_NEW_VIEW_ID  = "/ai/webcenter/communityEventNew";
  private static final String WEBCENTER_COMMUNITY_EDIT_VIEW_ID = "/ai/webcenter/communityEventEdit";
  private static final String WEBCENTER_FORUM_NEW_VIEW_ID      = "/ai/webcenter/discussionForumNew";
  private static final String WEBCENTER_FORUM_EDIT_VIEW_ID     = "/ai/webcenter/discussionForumEdit";
  private static final String WEBCENTER_DOCLIB_NEW_VIEW_ID     = "/ai/webcenter/documentLibraryNew";
  private static final String WEBCENTER_DOCLIB_EDIT_VIEW_ID    = "/ai/webcenter/documentLibraryEdit";
  private static final String WEBCENTER_EXTAPP_NEW_VIEW_ID     = "/ai/webcenter/externalApplicationNew";
  private static final String WEBCENTER_EXTAPP_EDIT_VIEW_ID    = "/ai/webcenter/externalApplicationEdit";
  private static final String WEBCENTER_MAIL_NEW_VIEW_ID       = "/ai/webcenter/mailNew";
  private static final String WEBCENTER_MAIL_EDIT_VIEW_ID      = "/ai/webcenter/mailEdit";
  private static final String WEBCENTER_PEVENT_NEW_VIEW_ID     = "/ai/webcenter/personalEventNew";
  private static final String WEBCENTER_PEVENT_EDIT_VIEW_ID    = "/ai/webcenter/personalEventEdit";
  private static final String WEBCENTER_PRODUCER_NEW_VIEW_ID   = "/ai/webcenter/producerNew";
  private static final String WEBCENTER_PRODUCER_EDIT_VIEW_ID  = "/ai/webcenter/producerEdit";
  private static final String WEBCENTER_RTC_NEW_VIEW_ID        = "/ai/webcenter/rtcNew";
  private static final String WEBCENTER_RTC_EDIT_VIEW_ID       = "/ai/webcenter/rtcEdit";
  private static final String WEBCENTER_SEARCH_NEW_VIEW_ID     = "/ai/webcenter/searchNew";
  private static final String WEBCENTER_SEARCH_EDIT_VIEW_ID    = "/ai/webcenter/searchEdit";
  private static final String WEBCENTER_CONFERENCE_NEW_VIEW_ID = "/ai/webcenter/webConferenceNew";
  private static final String WEBCENTER_CONFERENCE_EDIT_VIEW_ID= "/ai/webcenter/webConferenceEdit";
  private static final String WEBCENTER_WORKLIST_NEW_VIEW_ID   = "/ai/webcenter/worklistNew";
  private static final String WEBCENTER_WORKLIST_EDIT_VIEW_ID  = "/ai/webcenter/worklistEdit";
  private static final String WEBCENTER_TASKS_NEW_VIEW_ID      = "/ai/webcenter/tasksNew";
  private static final String WEBCENTER_TASKS_EDIT_VIEW_ID     = "/ai/webcenter/tasksEdit";
  private static final String WEBCENTER_OPENUSAGE_NEW_VIEW_ID     = "/ai/webcenter/openusageNew";
  private static final String WEBCENTER_OPENUSAGE_EDIT_VIEW_ID    = "/ai/webcenter/openusageEdit";
  /**
   * The four recent-metrics views share viewScope.webcenter_service_config_model, and each adds
   * its own view bean.
   */
  private static final String RECENT_WLS_METRICS_VIEW_ID     = "/ai/cat1/webcenter/recentWlsMetrics";
  private static final String RECENT_PAGE_METRICS_VIEW_ID     = "/ai/cat1/webcenter/recentPageMetrics";
  private static final String RECENT_PORTLET_METRICS_VIEW_ID     = "/ai/cat1/webcenter/recentPortletMetrics";
  private static final String RECENT_DOCUMENT_METRICS_VIEW_ID     = "/ai/cat1/webcenter/recentDocumentMetrics";
  /**
   * Home page views for the portal tool target types; init registers an outcome for each one,
   * keyed by the matching TARGET_NAME constant.
   */
  private static final String PORTALTOOLS_HOMPAGE_VIEW_ID     = "/ai/webcenter/portalTools";
  private static final String ANALYTICS_HOMPAGE_VIEW_ID       = "/ai/webcenter/analytics";
  private static final String ACTIVITY_HOMPAGE_VIEW_ID        = "/ai/webcenter/activity";
  private static final String DISCUSSION_HOMPAGE_VIEW_ID      = "/ai/webcenter/discussion";
  private static final String PERSONALIZATION_HOMPAGE_VIEW_ID = "/ai/webcenter/personalization";
  /**
   * The social and CEF home page views are each registered in registerSocial with a single object
   * name and no model.
   */
  private static final String SOCIAL_INSTANCE_HOMPAGE_VIEW_ID = "/ai/social/socialInstanceHome";
  private static final String SOCIAL_HOMPAGE_VIEW_ID          = "/ai/social/socialHome";
  private static final String SOCIAL_CLUSTER_HOMPAGE_VIEW_ID  = "/ai/social/socialClusterHome";
  private static final String CEF_HOMPAGE_VIEW_ID             = "/ai/social/cefHome";
  private static final String CEF_CLUSTER_HOMPAGE_VIEW_ID     = "/ai/social/cefClusterHome";


  /**
   * The fully qualified class name is passed to GeneralRegionManager as a plain string, so the
   * compiler does not check that this class exists or that the name is still correct after a
   * rename.
   */
  private static final String WEBCENTER_GENERAL_REGION =
      "oracle.sysman.emai.model.workplace.WebCenterGeneralRegion";

  /**
   * Target type names. The same string is used as the key for outcomes, folder content, pruning,
   * parent renaming and general-region registration, so changing one constant changes its entry in
   * all of those places.
   */
  private static final String TARGET_NAME_WEBCENTER = "oracle_webcenter";
  private static final String TARGET_NAME_PRODUCERS = "oracle_portaltools";
  private static final String TARGET_NAME_ANALYTICS = "oracle_analytics";
  private static final String TARGET_NAME_PERSONALIZATION = "oracle_personalization";
  private static final String TARGET_NAME_DISCUSSION = "oracle_discussion";
  private static final String TARGET_NAME_ACTIVITYGRAPH = "oracle_activitygraph";
  /**
   * The social types form a hierarchy in the tree rules. An instance may hold the two cluster
   * types and the two member types, and each cluster holds only its own member type.
   */
  private static final String TARGET_NAME_SOCIAL_OSN_INSTANCE = "oracle_social_instance";
  private static final String TARGET_NAME_SOCIAL_OSN = "oracle_social";
  private static final String TARGET_NAME_SOCIAL_OSN_CLUSTER = "oracle_social_cluster";
  private static final String TARGET_NAME_SOCIAL_CEF = "oracle_cef";
  private static final String TARGET_NAME_SOCIAL_CEF_CLUSTER = "oracle_cef_cluster";

  /**
   * The same class name is given to the logger through WorkplaceMsg.class.getName(); here the name
   * is a string, and staticFolder receives it together with a folder key.
   */
  private static final String BUNDLE = "oracle.sysman.emai.rsc.workplace.WorkplaceMsg";

  /**
   * The root portal folder sits under the framework's SF_WEBCENTER folder. The five folders after
   * it name it as their parent, so it must stay declared above them: Java rejects a forward
   * reference to a static field in another static initializer.
   */
  public static final StaticFolder SF_WEBCENTER_PORTAL
    = TreeFactories.staticFolder(BUNDLE, "F_WEBCENTER_PORTAL", SFolder.SF_WEBCENTER);

  /**
   * Unlike its sibling folders, this folder is filled in registerNavigationTree through
   * addCustomJ2EEApp, not folderContentByTargetType.
   */
  public static final StaticFolder SF_WEBCENTER_SPACES
    = TreeFactories.staticFolder(BUNDLE, "F_WEBCENTER_SPACES",
                                 SF_WEBCENTER_PORTAL);

  /**
   * Each of this folder and the four that follow is filled by target type in
   * registerNavigationTree, one TARGET_NAME constant per folder.
   */
  public static final StaticFolder SF_WEBCENTER_PRODUCERS
      = TreeFactories.staticFolder(BUNDLE, "F_WEBCENTER_PRODUCERS",
                                   SF_WEBCENTER_PORTAL);

  public static final StaticFolder SF_WEBCENTER_ANALYTICS
      = TreeFactories.staticFolder(BUNDLE, "F_WEBCENTER_ANALYTICS",
                                   SF_WEBCENTER_PORTAL);

  public static final StaticFolder SF_WEBCENTER_PERSONALIZATION
      = TreeFactories.staticFolder(BUNDLE, "F_WEBCENTER_PERSONALIZATION",
                                   SF_WEBCENTER_PORTAL);

  public static final StaticFolder SF_WEBCENTER_DISCUSSION
  = TreeFactories.staticFolder(BUNDLE, "F_WEBCENTER_DISCUSSION",
                               SF_WEBCENTER_PORTAL);

  public static final StaticFolder SF_WEBCENTER_ACTIVITYGRAPH
  = TreeFactories.staticFolder(BUNDLE, "F_WEBCENTER_ACTIVITYGRAPH",
                               SF_WEBCENTER_PORTAL);

  /**
   * A sibling of the portal folder, placed directly under SF_WEBCENTER; registerNavigationTree
   * gives it both instance content by type and two cluster/member pairs.
   */
  public static final StaticFolder SF_WEBCENTER_SOCIAL
  = TreeFactories.staticFolder(BUNDLE, "F_WEBCENTER_SOCIAL", SFolder.SF_WEBCENTER);


  /**
   * The severe calls in this class pass message ids with arguments, and those ids are resolved
   * against the WorkplaceMsg bundle given here.
   */
  private static final Logger s_log = Logger.getLogger(WorkplaceIntegration.class, WorkplaceMsg.class.getName());

  /**
   * Builds nothing; all registration is done in init.
   */
  public WorkplaceIntegration()
  {
    super();
  }

  @Override
  public void init(ServletContext context)
  {
    s_log.fine("WEBCENTER : WorkplaceIntegration init()");
    // This single manager instance is passed to every page-registration helper, and it also
    // supplies the home page view-activity manager used further down.
    ApplicationManager appMgr = ApplicationManager.getInstance();

    // The menu registration does not need appMgr because it goes through MenuExtensionManager. Any
    // failure inside it is logged and swallowed, so the page registrations that follow still run.
    registerJ2EEAppMenu();
    registerWebCenterAppPages(appMgr);
    registerServiceMetricsMainPage(appMgr);
    registerHistoricalServiceMetricsMainPage(appMgr);
    registerServiceConfigMainPage(appMgr);
    registerCommunityEventsPages(appMgr);
    registerDiscussionForumPages(appMgr);
    registerDocLibPages(appMgr);
    registerExtAppPages(appMgr);
    registerMailServicePages(appMgr);
    registerPersonalEventsPages(appMgr);
    registerPortletProducerPages(appMgr);
    registerRTCPages(appMgr);
    registerSearchServicePages(appMgr);
    registerWebConfPages(appMgr);
    registerWorklistPages(appMgr);
    registerTaskPages(appMgr);
    registerOpenusagePages(appMgr);
    registerPortalToolsPages(appMgr);
    registerAnalytics(appMgr);
    registerActivity(appMgr);
    registerDiscussion(appMgr);
    registerPersonalization(appMgr);

    // The social views are registered separately from the WebCenter helpers and use view names
    // without any viewScope model.
    registerSocial(appMgr);

    // Each call below maps one target type to one outcome string. The social outcomes are passed
    // exactly as written and do not all follow the goto_ plus view-id pattern of the others.
    TargetHomepageViewActivityManager targetHomepageVAM = appMgr.getTargetHomepageViewActivityManager();

    // isEMRepositoryless is read again here instead of being cached. The same check runs in
    // registerWebCenterAppPages and in the menu's isVisible, so all three agree only while its
    // result stays the same.
    if (EMServletUtil.isEMRepositoryless())
    {
      targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_WEBCENTER,
          "goto_ai/cat2/webcenter/appHomeFmwc");
    }
    else
    {
      targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_WEBCENTER,
          "goto_ai/cat2/webcenter/appHome");
    }
    // The five portal tool types each get a fixed outcome that matches their home page view id,
    // whatever the mode.
    targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_PRODUCERS,
        "goto_ai/webcenter/portalTools");

    targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_ANALYTICS,
        "goto_ai/webcenter/analytics");

    targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_ACTIVITYGRAPH,
        "goto_ai/webcenter/activity");

    targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_DISCUSSION,
        "goto_ai/webcenter/discussion");

    targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_PERSONALIZATION,
        "goto_ai/webcenter/personalization");

    targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_SOCIAL_OSN_INSTANCE,
        "goto_ai-social-socialInstanceHome");

    targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_SOCIAL_OSN,
        "goto_ai/social/socialHome");

    targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_SOCIAL_OSN_CLUSTER,
        "goto_ai-social-socialClusterHome");

    targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_SOCIAL_CEF,
        "goto_ai/social/cefHome");

    targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_SOCIAL_CEF_CLUSTER,
        "goto_ai-social-cefClusterHome");

    // Folder content and general regions are set up before the pruning and parent rules below,
    // which refer to the same target type names.
    registerNavigationTree();

    // Prune empty nodes and restrict which child types the social nodes may hold
    TreePlan.pruneNoChildren(TARGET_NAME_WEBCENTER);
    TreePlan.pruneNoChildren(TARGET_NAME_PRODUCERS);
    TreePlan.pruneNoChildren(TARGET_NAME_ANALYTICS);
    TreePlan.pruneNoChildren(TARGET_NAME_ACTIVITYGRAPH);
    TreePlan.pruneNoChildren(TARGET_NAME_DISCUSSION);
    TreePlan.pruneNoChildren(TARGET_NAME_PERSONALIZATION);

    // The OSN instance accepts exactly four child types: both cluster types and both member types.
    // The set is wrapped as unmodifiable, so it cannot be changed through the reference passed to
    // TreePlan.
    TreePlan.pruneOnlyAllowedChildTypes(TARGET_NAME_SOCIAL_OSN_INSTANCE,
                                        Collections.<String>unmodifiableSet(new HashSet<String>(Arrays.asList
                                        (TARGET_NAME_SOCIAL_OSN_CLUSTER,TARGET_NAME_SOCIAL_OSN, TARGET_NAME_SOCIAL_CEF_CLUSTER, TARGET_NAME_SOCIAL_CEF))));
    // Each cluster accepts only its own member type: an OSN cluster lists oracle_social and a CEF
    // cluster lists oracle_cef.
    TreePlan.pruneOnlyAllowedChildTypes(TARGET_NAME_SOCIAL_OSN_CLUSTER,
                                        Collections.singleton(TARGET_NAME_SOCIAL_OSN));
    TreePlan.pruneOnlyAllowedChildTypes(TARGET_NAME_SOCIAL_CEF_CLUSTER,
                                        Collections.singleton(TARGET_NAME_SOCIAL_CEF));
    TreePlan.pruneNoChildren(TARGET_NAME_SOCIAL_OSN);
    TreePlan.pruneNoChildren(TARGET_NAME_SOCIAL_CEF);


    // One mutable set of the two application-server types is passed to the eight
    // nameChangeChildParent calls for application-level types. The two cluster types get a
    // singleton of weblogic_cluster instead.
    Set<String> possible_app_parents = new HashSet<String>();
    possible_app_parents.add("weblogic_j2eeserver");
    possible_app_parents.add("websphere_j2eeserver");
    TreePlan.nameChangeChildParent(TARGET_NAME_WEBCENTER, possible_app_parents);
    TreePlan.nameChangeChildParent(TARGET_NAME_PRODUCERS, possible_app_parents);
    TreePlan.nameChangeChildParent(TARGET_NAME_ANALYTICS, possible_app_parents);
    TreePlan.nameChangeChildParent(TARGET_NAME_ACTIVITYGRAPH, possible_app_parents);
    TreePlan.nameChangeChildParent(TARGET_NAME_DISCUSSION, possible_app_parents);
    TreePlan.nameChangeChildParent(TARGET_NAME_PERSONALIZATION, possible_app_parents);
    TreePlan.nameChangeChildParent(TARGET_NAME_SOCIAL_OSN, possible_app_parents);
    TreePlan.nameChangeChildParent(TARGET_NAME_SOCIAL_CEF, possible_app_parents);
    TreePlan.nameChangeChildParent(TARGET_NAME_SOCIAL_OSN_CLUSTER, Collections.singleton("weblogic_cluster"));
    TreePlan.nameChangeChildParent(TARGET_NAME_SOCIAL_CEF_CLUSTER, Collections.singleton("weblogic_cluster"));
  }

  /**
   * Adds a menu named j2ee_application_webcenter (the type plus _webcenter) to the
   * j2ee_application target type; the anonymous MenuExtension decides for each target whether the
   * menu is shown.
   */
  private void registerJ2EEAppMenu()
  {
    final String type = "j2ee_application";
    final String menu = type + "_webcenter";
    // An exception from registerMenu or from building the extension is logged with id EM-02004 and
    // the menu name, then dropped, so init goes on without the menu.
    try
    {
      MenuExtensionManager.getInstance().registerMenu(type, new MenuExtension(menu, true) {
          // Returns true only for targets recognised as WebCenter applications. In repository-less
          // mode the answer comes from a JMX check; otherwise it comes from target instance
          // properties.
          public boolean isVisible(String targetName, String targetType)
          {
            // This branch returns the JMX utility's answer directly and never reaches the property
            // checks or the final return false.
            if (EMServletUtil.isEMRepositoryless())
            {
              return WorkplaceJMXUtil.isWebCenterJ2EEApp(targetName, targetType);
            }
            else
            {
              // Two properties are tried in order: hasADFCon first, and integrators only if
              // hasADFCon does not qualify.
              TargetManager targetManager = TargetManager.getInstance();
              try
              {
                TargetInstance targetInstance = targetManager.getTargetInstance(targetName, targetType);

                // The comparison is exact and case-sensitive. A hasADFCon value of "true" shows
                // the menu, while "TRUE", "yes" or a missing property moves on to the integrators
                // check.
                String str  = targetInstance.getProperty("hasADFCon");

                if ((str != null) && str.equals("true")) {
                  return true;
                }
                else
                {
                  s_log.fine("WEBCENTER : WorkplaceIntegration NO hasADFCon property.  Check for integrators property ");
                  // Only the exact values ADF+WebCenter and WebCenter qualify. For example,
                  // integrators set to ADF, or to WebCenter+ADF, leaves the menu hidden.
                  str = targetInstance.getProperty("integrators");
                  if (((str != null) && (str.equals("ADF+WebCenter"))) ||
                    ((str != null) && (str.equals("WebCenter"))))
                  {
                    return true;
                  }
                  else
                  {
                    s_log.fine("WEBCENTER : WorkplaceIntegration NO hasADFCon property and NO integrators property, disabling j2ee_application_webcenter menu for the targetName" + targetName);
                  }
                }
              }
              catch (Exception ex)
              {
                // Any exception in the lookup, including a NullPointerException if
                // getTargetInstance returns null, is logged with id EM-02019 and ends in the false
                // return below. The menu is then hidden and the error does not reach the caller.
                s_log.severe("EM-02019",ex);
                ex.printStackTrace();
              }
            }
            // Reached on every non-repository-less path that did not return true, meaning either
            // no matching property or a caught exception.
            return false;
          }
        });
    }
    catch (Exception ex)
    {
      s_log.severe("EM-02004", menu, ex);
    }
  }

  /**
   * Binds the application-level WebCenter views. In the four recent-metrics views, the names that
   * start with viewScope. are passed exactly as written, together with the shared service config
   * model.
   */
  private void registerWebCenterAppPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(RECENT_WLS_METRICS_VIEW_ID,
                                        new String[] {"viewScope.webcenter_service_config_model",
                                        "viewScope.workplace_recent_wls_metrics_view"});
    appMgr.registerEMObjectNamesForView(RECENT_PAGE_METRICS_VIEW_ID,
                                        new String[] {"viewScope.webcenter_service_config_model",
                                        "viewScope.workplace_recent_page_metrics_view"});
    appMgr.registerEMObjectNamesForView(RECENT_PORTLET_METRICS_VIEW_ID,
                                        new String[] {"viewScope.webcenter_service_config_model",
                                        "viewScope.workplace_recent_portlet_metrics_view"});
    appMgr.registerEMObjectNamesForView(RECENT_DOCUMENT_METRICS_VIEW_ID,
                                        new String[] {"viewScope.webcenter_service_config_model",
                                        "viewScope.workplace_recent_document_metrics_view"});
    appMgr.registerEMObjectNamesForView(APP_GLOBAL_SETTING_VIEW_ID,
                                        new String[] { "viewScope.emai_model_workplace_spacesappconfigmodel",
                                        "viewScope.emai_view_workplace_spacesappconfigview", "webcenter_permission_model"});
    // Only one of the two home page ids is registered, chosen by mode. The two branches carry
    // identical object-name arrays, so an edit to that list affects only the mode whose branch was
    // changed.
    if (EMServletUtil.isEMRepositoryless())
    {
      appMgr.registerEMObjectNamesForView(APP_HOMEPAGE_FMWC_VIEW_ID, new String[]
                                          {"viewScope.workplace_homepage_model",
                                          "viewScope.webcenter_service_config_model",
                                           "viewScope.workplace_homepage_pagemodel",
                                          "workplace_homepage_view",
                                          "workplace_group_space_metrics_view",
                                          "viewScope.webcenter_historical_metrics_model",
                                          "workplace_historical_service_metrics_view"
                                          });
    }
    else
    {
      appMgr.registerEMObjectNamesForView(APP_HOMEPAGE_VIEW_ID, new String[]
                                          {"viewScope.workplace_homepage_model",
                                          "viewScope.webcenter_service_config_model",
                                           "viewScope.workplace_homepage_pagemodel",
                                          "workplace_homepage_view",
                                          "workplace_group_space_metrics_view",
                                          "viewScope.webcenter_historical_metrics_model",
                                          "workplace_historical_service_metrics_view"
                                          });
    }
    // These three metrics views share one two-name array. The two historical views that follow add
    // the historical metrics model and the metric-series label formatter.
    appMgr.registerEMObjectNamesForView(GROUP_SPACE_METRICS_VIEW_ID, new String[]
                                        {"viewScope.webcenter_service_config_model","workplace_group_space_metrics_view"});
    appMgr.registerEMObjectNamesForView(GROUP_SPACE_PAGE_METRICS_VIEW_ID, new String[]
                                        {"viewScope.webcenter_service_config_model","workplace_group_space_metrics_view"});
    appMgr.registerEMObjectNamesForView(HISTORICAL_GROUP_SPACE_METRICS_VIEW_ID, new String[]
                                        {"viewScope.webcenter_service_config_model",
                                        "viewScope.webcenter_historical_metrics_model",
                                        "workplace_historical_group_space_metrics_view",
                                        "webcenter_metricseries_labelformatter"});
    appMgr.registerEMObjectNamesForView(HISTORICAL_GROUP_SPACE_PAGE_METRICS_VIEW_ID, new String[]
                                        {"viewScope.webcenter_service_config_model",
                                        "viewScope.webcenter_historical_metrics_model",
                                        "workplace_historical_group_space_page_metrics_view",
                                        "webcenter_metricseries_labelformatter"});
    appMgr.registerEMObjectNamesForView(CUSTAPP_PAGE_METRICS_VIEW_ID, new String[]
                                        {"viewScope.webcenter_service_config_model","workplace_group_space_metrics_view"});
    // Export and import each pair a page model with a view bean and add the permission model, as
    // the global settings view does.
    appMgr.registerEMObjectNamesForView(APP_EXPORT_VIEW_ID, new String[] {
                                        "viewScope.emai_pagemodel_workplace_WebCenterAppExportPageModel",
                                        "viewScope.emai_view_workplace_WorkplaceAppExportViewBean", "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(APP_IMPORT_VIEW_ID, new String[] {
                                        "viewScope.emai_pagemodel_workplace_WebCenterAppImportPageModel",
                                        "viewScope.emai_view_workplace_WebCenterAppImportViewBean", "webcenter_permission_model"});
  }

  /**
   * The current service metrics page lists the metrics view, the shared service config model and
   * the service config page model.
   */
  private void registerServiceMetricsMainPage(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_METRICS_VIEW_ID,
                                        new String[] {"workplace_service_metrics_view",
                                        "viewScope.webcenter_service_config_model",
                                        "viewScope.webcenter_service_config_pagemodel"});
  }

  /**
   * Uses the same service config page model as the current metrics page, but takes the historical
   * metrics model in place of the config model and adds the label formatter used for metric
   * series.
   */
  private void registerHistoricalServiceMetricsMainPage(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_HISTORICAL_METRICS_VIEW_ID,
                                        new String[] {"workplace_historical_service_metrics_view",
                                        "viewScope.webcenter_historical_metrics_model",
                                        "viewScope.webcenter_service_config_pagemodel",
                                        "webcenter_metricseries_labelformatter"});
  }

  /**
   * One page shows the configuration of many services together, so it lists their config_model and
   * config_view names next to the shared config model and page model. The per-service page models
   * are not listed here; only the per-service New and Edit views register those.
   */
  private void registerServiceConfigMainPage(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_CONFIG_VIEW_ID,
                                        new String[] {"workplace_service_view",
                                        "viewScope.webcenter_service_config_model",
                                        "viewScope.webcenter_service_config_pagemodel",
                                        "webcenter_permission_model",
                                        "viewScope.workplace_communityevent_config_view",
                                        "viewScope.workplace_communityevent_config_model",
                                        "viewScope.workplace_discussionForum_config_model",
                                        "viewScope.workplace_discussionForum_config_view",
                                        "viewScope.workplace_documentLibrary_config_model",
                                        "viewScope.workplace_documentLibrary_config_view",
                                        "viewScope.workplace_externalApplication_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "viewScope.workplace_mail_config_view",
                                        "viewScope.workplace_mail_config_model",
                                        "viewScope.workplace_personalevent_config_view",
                                        "viewScope.workplace_personalevent_config_model",
                                        "viewScope.workplace_producers_config_model",
                                        "viewScope.workplace_producers_config_view",
                                        "viewScope.workplace_rtc_config_model",
                                        "viewScope.workplace_rtc_config_view",
                                        "viewScope.workplace_search_config_model",
                                        "viewScope.workplace_search_config_view",
                                        "viewScope.workplace_webconference_config_model",
                                        "viewScope.workplace_webconference_config_view",
                                        "viewScope.workplace_worklist_config_view",
                                        "viewScope.workplace_worklist_config_model",
                                        "viewScope.workplace_tasks_config_model",
                                        "viewScope.workplace_tasks_config_view",
                                        "webcenter_permission_model"
                                        });
  }

  /**
   * The New and Edit views get identical arrays: the service's own model, page model and view,
   * plus the external application config model and the permission model.
   */
  private void registerCommunityEventsPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_COMMUNITY_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_communityevent_config_model",
                                        "viewScope.workplace_communityevent_config_pagemodel",
                                        "viewScope.workplace_communityevent_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_COMMUNITY_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_communityevent_config_model",
                                        "viewScope.workplace_communityevent_config_pagemodel",
                                        "viewScope.workplace_communityevent_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
  }

  /**
   * Discussion forum views carry the forum model, page model, view and permission model, with no
   * external application model.
   */
  private void registerDiscussionForumPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_FORUM_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_discussionForum_config_model",
                                        "viewScope.workplace_discussionForum_config_pagemodel",
                                        "viewScope.workplace_discussionForum_config_view",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_FORUM_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_discussionForum_config_model",
                                        "viewScope.workplace_discussionForum_config_pagemodel",
                                        "viewScope.workplace_discussionForum_config_view",
                                        "webcenter_permission_model"});
  }

  /**
   * The document library views also list the external application config model after their own
   * three names.
   */
  private void registerDocLibPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_DOCLIB_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_documentLibrary_config_model",
                                        "viewScope.workplace_documentLibrary_config_pagemodel",
                                        "viewScope.workplace_documentLibrary_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_DOCLIB_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_documentLibrary_config_model",
                                        "viewScope.workplace_documentLibrary_config_pagemodel",
                                        "viewScope.workplace_documentLibrary_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
  }

  /**
   * The external application model named here is the same one that several other service helpers
   * add to their own views.
   */
  private void registerExtAppPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_EXTAPP_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_externalApplication_config_model",
                                        "viewScope.workplace_externalApplication_config_pagemodel",
                                        "viewScope.workplace_externalApplication_config_view",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_EXTAPP_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_externalApplication_config_model",
                                        "viewScope.workplace_externalApplication_config_pagemodel",
                                        "viewScope.workplace_externalApplication_config_view",
                                        "webcenter_permission_model"});
  }

  /**
   * The mail views list their own model, page model and view, plus the external application model
   * and the permission model.
   */
  private void registerMailServicePages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_MAIL_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_mail_config_model",
                                        "viewScope.workplace_mail_config_pagemodel",
                                        "viewScope.workplace_mail_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_MAIL_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_mail_config_model",
                                        "viewScope.workplace_mail_config_pagemodel",
                                        "viewScope.workplace_mail_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
  }

  /**
   * Personal event views follow the same five-name shape as mail and community events.
   */
  private void registerPersonalEventsPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_PEVENT_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_personalevent_config_model",
                                        "viewScope.workplace_personalevent_config_pagemodel",
                                        "viewScope.workplace_personalevent_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_PEVENT_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_personalevent_config_model",
                                        "viewScope.workplace_personalevent_config_pagemodel",
                                        "viewScope.workplace_personalevent_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
  }

  /**
   * Registers the ensemble model, page model and view next to the producer ones, which gives the
   * producer New and Edit views eight names each.
   */
  private void registerPortletProducerPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_PRODUCER_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_producers_config_model",
                                        "viewScope.workplace_producers_config_pagemodel",
                                        "viewScope.workplace_producers_config_view",
                                        "viewScope.workplace_ensemble_config_model",
                                        "viewScope.workplace_ensemble_config_pagemodel",
                                        "viewScope.workplace_ensemble_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_PRODUCER_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_producers_config_model",
                                        "viewScope.workplace_producers_config_pagemodel",
                                        "viewScope.workplace_producers_config_view",
                                        "viewScope.workplace_ensemble_config_model",
                                        "viewScope.workplace_ensemble_config_pagemodel",
                                        "viewScope.workplace_ensemble_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
  }

  /**
   * RTC views use the five-name shape that includes the external application model.
   */
  private void registerRTCPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_RTC_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_rtc_config_model",
                                        "viewScope.workplace_rtc_config_pagemodel",
                                        "viewScope.workplace_rtc_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_RTC_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_rtc_config_model",
                                        "viewScope.workplace_rtc_config_pagemodel",
                                        "viewScope.workplace_rtc_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
  }

  /**
   * Search views list only their own three names and the permission model.
   */
  private void registerSearchServicePages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_SEARCH_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_search_config_model",
                                        "viewScope.workplace_search_config_pagemodel",
                                        "viewScope.workplace_search_config_view",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_SEARCH_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_search_config_model",
                                        "viewScope.workplace_search_config_pagemodel",
                                        "viewScope.workplace_search_config_view",
                                        "webcenter_permission_model"});
  }

  /**
   * Web conference views use the five-name shape that includes the external application model.
   */
  private void registerWebConfPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_CONFERENCE_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_webconference_config_model",
                                        "viewScope.workplace_webconference_config_pagemodel",
                                        "viewScope.workplace_webconference_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_CONFERENCE_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_webconference_config_model",
                                        "viewScope.workplace_webconference_config_pagemodel",
                                        "viewScope.workplace_webconference_config_view",
                                        "viewScope.workplace_externalApplication_config_model",
                                        "webcenter_permission_model"});
  }

  /**
   * Worklist views list their own three names and the permission model; the tasks helper reuses
   * this worklist page model.
   */
  private void registerWorklistPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_WORKLIST_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_worklist_config_model",
                                        "viewScope.workplace_worklist_config_pagemodel",
                                        "viewScope.workplace_worklist_config_view",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_WORKLIST_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_worklist_config_model",
                                        "viewScope.workplace_worklist_config_pagemodel",
                                        "viewScope.workplace_worklist_config_view",
                                        "webcenter_permission_model"});
  }

  /**
   * Open-usage New and Edit views use the four-name shape: model, page model, view and permission
   * model.
   */
  private void registerOpenusagePages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_OPENUSAGE_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_openusage_config_model",
                                        "viewScope.workplace_openusage_config_pagemodel",
                                        "viewScope.workplace_openusage_config_view",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_OPENUSAGE_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_openusage_config_model",
                                        "viewScope.workplace_openusage_config_pagemodel",
                                        "viewScope.workplace_openusage_config_view",
                                        "webcenter_permission_model"});
  }

  /**
   * Tasks views list viewScope.workplace_worklist_config_pagemodel as their page model, together
   * with the tasks model, tasks view and permission model.
   */
  private void registerTaskPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(WEBCENTER_TASKS_NEW_VIEW_ID,
                                        new String[] {"viewScope.workplace_tasks_config_model",
                                        "viewScope.workplace_worklist_config_pagemodel",
                                        "viewScope.workplace_tasks_config_view",
                                        "webcenter_permission_model"});
    appMgr.registerEMObjectNamesForView(WEBCENTER_TASKS_EDIT_VIEW_ID,
                                        new String[] {"viewScope.workplace_tasks_config_model",
                                        "viewScope.workplace_worklist_config_pagemodel",
                                        "viewScope.workplace_tasks_config_view",
                                        "webcenter_permission_model"});
  }

  /**
   * Analytics, activity, discussion, personalization and portal tools each register one home page
   * view with three names: a viewScope model, a viewScope page model and a view.
   */
  private void registerAnalytics(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(ANALYTICS_HOMPAGE_VIEW_ID,
        new String[] {"viewScope.analytics_homepage_model",
        "viewScope.analytics_homepage_pagemodel",
        "analytics_homepage_view"
    });
  }

  private void registerActivity(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(ACTIVITY_HOMPAGE_VIEW_ID,
        new String[] {"viewScope.activity_homepage_model",
        "viewScope.activity_homepage_pagemodel",
        "activity_homepage_view"
    });
  }

  private void registerDiscussion(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(DISCUSSION_HOMPAGE_VIEW_ID,
        new String[] {"viewScope.discussion_homepage_model",
        "viewScope.discussion_homepage_pagemodel",
        "discussion_homepage_view"
    });
  }

  private void registerPersonalization(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(PERSONALIZATION_HOMPAGE_VIEW_ID,
    new String[] {"viewScope.personalization_homepage_model",
    "viewScope.personalization_homepage_pagemodel",
    "personalization_homepage_view"
});
  }

  /**
   * Called from init before the analytics helper; it follows the same three-name home page
   * pattern.
   */
  private void registerPortalToolsPages(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(PORTALTOOLS_HOMPAGE_VIEW_ID, new String[]
                                        {"viewScope.portaltools_homepage_model",
                                        "viewScope.portaltools_homepage_pagemodel",
                                        "portaltools_homepage_view"
    });
  }

  /**
   * Each social and CEF home page gets a single view name, with no viewScope model or page model.
   */
  private void registerSocial(ApplicationManager appMgr)
  {
    appMgr.registerEMObjectNamesForView(SOCIAL_INSTANCE_HOMPAGE_VIEW_ID, new String[]
      {"emai_view_social_social_instance_home" });

    appMgr.registerEMObjectNamesForView(SOCIAL_HOMPAGE_VIEW_ID, new String[]
      {"emai_view_social_social_home" });

    appMgr.registerEMObjectNamesForView(SOCIAL_CLUSTER_HOMPAGE_VIEW_ID, new String[]
      {"emai_view_social_social_cluster_home"});

    appMgr.registerEMObjectNamesForView(CEF_HOMPAGE_VIEW_ID, new String[]
      {"emai_view_social_cef_home"});

    appMgr.registerEMObjectNamesForView(CEF_CLUSTER_HOMPAGE_VIEW_ID, new String[]
      {"emai_view_social_cef_cluster_home" });
  }

  /**
   * The WebCenter spaces and the two social cluster/member pairs go through addCustomJ2EEApp,
   * while the other folders are filled through folderContentByTargetType; the social folder
   * receives both kinds.
   */
  private void registerNavigationTree()
  {
    TreePlan.addCustomJ2EEApp(SF_WEBCENTER_SPACES, TARGET_NAME_WEBCENTER);
    TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SF_WEBCENTER_PRODUCERS,
                                                                      TARGET_NAME_PRODUCERS));
    TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SF_WEBCENTER_ANALYTICS,
                                                                      TARGET_NAME_ANALYTICS));
    TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SF_WEBCENTER_PERSONALIZATION,
                                                                      TARGET_NAME_PERSONALIZATION));
    TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SF_WEBCENTER_DISCUSSION,
                                                                      TARGET_NAME_DISCUSSION));
    TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SF_WEBCENTER_ACTIVITYGRAPH,
                                                                      TARGET_NAME_ACTIVITYGRAPH));

    // The social folder first receives OSN instances by target type; the two calls after it add
    // each cluster type paired with its member type.
    TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SF_WEBCENTER_SOCIAL,
                                                                      TARGET_NAME_SOCIAL_OSN_INSTANCE));
    // The arguments go folder, then cluster type, then member type; the CEF pair on the next line
    // uses the same order.
    TreePlan.addCustomJ2EEApp(SF_WEBCENTER_SOCIAL, TARGET_NAME_SOCIAL_OSN_CLUSTER, TARGET_NAME_SOCIAL_OSN);
    TreePlan.addCustomJ2EEApp(SF_WEBCENTER_SOCIAL, TARGET_NAME_SOCIAL_CEF_CLUSTER, TARGET_NAME_SOCIAL_CEF);

    // Every call here sets the same region class name, keyed by a portal target type; the social
    // types get no general-region class in this method.
    GeneralRegionManager.setGeneralRegionClass(TARGET_NAME_WEBCENTER, WEBCENTER_GENERAL_REGION);
    GeneralRegionManager.setGeneralRegionClass(TARGET_NAME_PRODUCERS, WEBCENTER_GENERAL_REGION);
    GeneralRegionManager.setGeneralRegionClass(TARGET_NAME_ANALYTICS, WEBCENTER_GENERAL_REGION);
    GeneralRegionManager.setGeneralRegionClass(TARGET_NAME_ANALYTICS, WEBCENTER_GENERAL_REGION);
    GeneralRegionManager.setGeneralRegionClass(TARGET_NAME_ACTIVITYGRAPH, WEBCENTER_GENERAL_REGION);
    GeneralRegionManager.setGeneralRegionClass(TARGET_NAME_DISCUSSION, WEBCENTER_GENERAL_REGION);
    GeneralRegionManager.setGeneralRegionClass(TARGET_NAME_PERSONALIZATION, WEBCENTER_GENERAL_REGION);

  }

}
