/*
 * Holds, as one process-wide instance, the UI definitions read from configuration files and the
 * objects other code registers at run time, and answers lookups by view, target type, context
 * pane, functional area, region, menu type and activity type. The constructor creates the
 * registries and registers four built-in activity outcome managers. initialize then fills the
 * id-keyed maps from the parsed configuration, builds a view-pattern index from functional areas
 * and their view groups, and, when a repository is in use, stamps each resource collection with
 * its plugin version read over JDBC. Target type and context pane lookups fall back to registered
 * providers, and the first answer found is cached. The welcome-page and login-info maps stay null
 * until initialize runs.
 */
package oracle.sysman.emSDK.app;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.app.conf.ContextPaneDef;
import oracle.sysman.core.app.conf.EMUIConfig;
import oracle.sysman.core.app.conf.EMUIConfigFileUtil;
import oracle.sysman.core.app.conf.EMUIConfigProvider;
import oracle.sysman.core.app.conf.FunctionalAreaDef;
import oracle.sysman.core.app.conf.LoginInfoDef;
import oracle.sysman.core.app.conf.PageFragmentDef;
import oracle.sysman.core.app.conf.ResourceCollectionDef;
import oracle.sysman.core.app.conf.TargetTypeDef;
import oracle.sysman.core.app.conf.TemplateDef;
import oracle.sysman.core.app.conf.ViewGroupDef;
import oracle.sysman.core.app.conf.ViewletDef;
import oracle.sysman.core.app.conf.WelPgFuncAreaDef;
import oracle.sysman.core.app.conf.WelPgHeaderDef;
import oracle.sysman.core.app.conf.WelPgLinkDef;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emSDK.app.conf.EMObjectDef;
import oracle.sysman.emSDK.app.conf.ViewDef;
import oracle.sysman.emSDK.app.viewpublishing.ActivityTypeOutcomeManager;
import oracle.sysman.emSDK.app.viewpublishing.ConfigureTargetTaskFlowActivityManager;
import oracle.sysman.emSDK.app.viewpublishing.CustomDiscoveryUiActivityManager;
import oracle.sysman.emSDK.app.viewpublishing.OldPageNavigationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.ctxHeader.ContextHdrCustomizer;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandHandler;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuFactory;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Single shared registry. Callers reach it through getInstance, and most maps are keyed by plain
 * strings passed in as given.
 */
public class ApplicationManager
{
  private static final Log4jLogger  s_log                                    = Log4jLogger
                                                                                .getLogger(ApplicationManager.class);
  /**
   * Created eagerly when the class loads, so the built-in activity managers from addCommonEntries
   * exist before any caller can reach the instance.
   */
  private static ApplicationManager _instance                                = new ApplicationManager();
  /**
   * Key under which objects registered for every view are kept in viewIDEMObjectDefsMap. Views
   * read from configuration are stored with a leading "/", so this key cannot collide with them.
   */
  private final static String       ALL_VIEW_IDS                             = "ALL_VIEW_IDS";

  /**
   * Activity type keys for the built-in outcome managers. The typed getters below use them to find
   * and cast those managers.
   */
  public final static String        SDK_ACTIVITY_TYPE_TARGET_HOME            = "TARGET_HOME";
  public final static String        SDK_ACTIVITY_TYPE_CUSTOM_DISCOVERY       = "CUSTOM_DISCOVERY";
  public final static String        SDK_ACTIVITY_TYPE_CONFIGURE_TARGET       = "CONFIGURE_TARGET";

  /**
   * View id to the EM objects registered for that view, plus the ALL_VIEW_IDS entry used for
   * template objects. The lists are appended to and never cleared.
   */
  private HashMap<String, List<EMObjectDef>> viewIDEMObjectDefsMap;
  /**
   * Filled only by initialize and keyed by "/" plus the configured id, so lookups must pass the
   * slash form.
   */
  private HashMap<String, ViewDef>           viewIDViewDefsMap;
  /**
   * View id to region types, and region type to EM object names. getRegionEMObjectNamesForView
   * joins the two maps.
   */
  private HashMap<String, List<String>>      viewIDRegionTypesMap;
  private HashMap<String, List<String>>      regionTypeEMObjectNamesMap;
  /**
   * Activity type to outcome manager. The first registration for a type is kept and later ones are
   * ignored.
   */
  private HashMap<String, ActivityTypeOutcomeManager> activityTypeOutcomeManagerMap;
  private Map<String, EMMenuFactory>         menuFactoriesMap;
  private Map<String, EMMenuCommandHandler>  commandHandlersMap;
  private Map<String, ContextHdrCustomizer>  ctxHeaderCustomizerMap;
  /**
   * Id-keyed definitions filled by initialize. The target type and context pane maps also cache
   * definitions that providers return.
   */
  private HashMap<String, PageFragmentDef>   pageFragmentIDDefsMap;
  private HashMap<String, TargetTypeDef>     targetTypeIDDefsMap;
  private HashMap<String, ContextPaneDef>    contextPaneIDDefsMap;
  private HashMap<String, FunctionalAreaDef> functionalAreaIDDefsMap;
  private HashMap<String, ViewGroupDef>      viewGroupIDDefsMap;
  /**
   * Each view id pattern of a view group, mapped to the functional area that references that
   * group. It is derived in initialize after both source maps are filled.
   */
  private HashMap<String, FunctionalAreaDef> viewPatternFunctionalAreaDefsMap;
  /**
   * Template id to the EM objects built from that template's managed bean expressions.
   */
  private HashMap<String, List<EMObjectDef>> templateIDEMObjectDefsMap;
  /**
   * These maps are taken directly from the parsed configuration in initialize and are null before
   * it runs.
   */
  private Map<String, WelPgFuncAreaDef>      welPgFuncAreaDefsMap;
  private Map<String, List<ViewletDef>>      viewIdViewletListMap;
  private Map<String, LoginInfoDef>          upgradeInfoDefsMap;
  private Map<String, LoginInfoDef>          emKeyFeaturesInfoDefsMap;
  private Map<String, LoginInfoDef>          didYouKnowInfoDefsMap;
  private Map<String, WelPgHeaderDef>        welPgHeaderDefsMap;
  private Map<String, WelPgLinkDef>          welPgLinkDefsMap;
  /**
   * Starts empty and is replaced by the configured list in initialize.
   */
  private List<ResourceCollectionDef>        resourceCollections;
  /**
   * Asked in registration order when a target type or context pane definition is not already
   * known.
   */
  private List<EMUIConfigProvider>           emuiConfigProviders;

    /**
     * Private, so getInstance gives the only instance. The maps assigned directly from
     * configuration are left null here.
     */
    private ApplicationManager()
    {
        viewIDEMObjectDefsMap = new HashMap<String, List<EMObjectDef>>(); //NOPMD
        viewIDViewDefsMap     = new HashMap<String, ViewDef>(); //NOPMD
        viewIDRegionTypesMap  = new HashMap<String, List<String>>(); //NOPMD
        regionTypeEMObjectNamesMap = new HashMap<String, List<String>>(); //NOPMD

        activityTypeOutcomeManagerMap = new HashMap<String, ActivityTypeOutcomeManager>(); //NOPMD
        menuFactoriesMap = new HashMap<String, EMMenuFactory>(); //NOPMD
        commandHandlersMap = new HashMap<String, EMMenuCommandHandler>(); //NOPMD
        ctxHeaderCustomizerMap = new HashMap<String, ContextHdrCustomizer>(); //NOPMD

        pageFragmentIDDefsMap        = new HashMap<String, PageFragmentDef>(); //NOPMD
        targetTypeIDDefsMap          = new HashMap<String, TargetTypeDef>(); //NOPMD
        contextPaneIDDefsMap         = new HashMap<String, ContextPaneDef>(); //NOPMD
        functionalAreaIDDefsMap      = new HashMap<String, FunctionalAreaDef>(); //NOPMD
        viewGroupIDDefsMap           = new HashMap<String, ViewGroupDef>(); //NOPMD
        viewPatternFunctionalAreaDefsMap    = new HashMap<String, FunctionalAreaDef>(); //NOPMD
        templateIDEMObjectDefsMap           = new HashMap<String, List<EMObjectDef>>(); //NOPMD
        resourceCollections          = new ArrayList<ResourceCollectionDef>(); //NOPMD
        emuiConfigProviders          = new ArrayList<EMUIConfigProvider>(); //NOPMD
        // Runs last, after activityTypeOutcomeManagerMap exists. Because a registration for an
        // existing type is ignored, callers cannot later replace these four managers.
        addCommonEntries();
    }

    /**
     * Only fills maps. A second call replaces most entries with the same id, but it merges target
     * types into the existing ones and appends to template object lists.
     */
    public void initialize(String intgDir)
    {
      processEmuiXMLFiles(intgDir);
    }

    private void processEmuiXMLFiles(String intgDir)
    {
      EMUIConfig emuiConfig = EMUIConfigFileUtil.processEmuiXMLFiles(intgDir);

      List<ViewDef> viewDefs = emuiConfig.getViewDefs();
      // Definitions that are null or have a null or empty id are skipped here and in each loop
      // below.
      for (ViewDef v: viewDefs)
      {
        if ( v != null)
        {
          String viewID = v.getId();
          if ( viewID != null && viewID.length() > 0)
          {
            // For example, a configured id "home" is stored as "/home", and getViewDef("home")
            // finds nothing.
            viewID = "/"+viewID; //$NON-NLS-1$
            viewIDViewDefsMap.put(viewID, v);
          }
        }
      }

      List<PageFragmentDef> pageFragmentDefs = emuiConfig.getPageFragmentDefs();
      for (PageFragmentDef def: pageFragmentDefs)
      {
        if (def != null)
        {
          String id = def.getId();
          if ( id != null && id.length() > 0)
          {
            pageFragmentIDDefsMap.put(id, def);
          }
        }
      }

      List<TargetTypeDef> targetTypeDefs = emuiConfig.getTargetTypeDefs();
      for (TargetTypeDef def: targetTypeDefs)
      {
        if (def != null)
        {
          String id = def.getId();
          if ( id != null && id.length() > 0)
          {
            // A later definition with an id already present does not replace the first. Instead
            // the kept definition receives it through copyMissingProperties, so the first one read
            // takes precedence.
            TargetTypeDef existingDef = targetTypeIDDefsMap.get(id);
            if (existingDef != null)
            {
              existingDef.copyMissingProperties(def);
            }
            else
            {
              targetTypeIDDefsMap.put(id, def);
            }
          }
        }
      }
      List<ContextPaneDef> contextPaneDefs = emuiConfig.getContextPaneDefs();
      for (ContextPaneDef def: contextPaneDefs)
      {
        if (def != null)
        {
          String id = def.getId();
          if ( id != null && id.length() > 0)
          {
            contextPaneIDDefsMap.put(id, def);
          }
        }
      }
      List<FunctionalAreaDef> functionalAreaDefs = emuiConfig.getFunctionalAreaDefs();
      for (FunctionalAreaDef def: functionalAreaDefs)
      {
        if (def != null)
        {
          String id = def.getId();
          if ( id != null && id.length() > 0)
          {
            functionalAreaIDDefsMap.put(id, def);
          }
        }
      }

      List<ViewGroupDef> viewGroupDefs = emuiConfig.getViewGroupDefs();
      for (ViewGroupDef def: viewGroupDefs)
      {
        if (def != null)
        {
          String id = def.getId();
          if ( id != null && id.length() > 0)
          {
            viewGroupIDDefsMap.put(id, def);
          }
        }
      }

      // Must follow the view group loop, since each functional area is resolved through
      // viewGroupIDDefsMap. If two areas list the same pattern, the one iterated last wins, and
      // HashMap iteration order is unspecified.
      for (FunctionalAreaDef funcAreadef: functionalAreaIDDefsMap.values())
      {
        String viewId = funcAreadef.getViewGroupRef();
        if (viewId != null)
        {
          ViewGroupDef vdef = viewGroupIDDefsMap.get(viewId);
          if (vdef != null && vdef.getViewIDPatterns() != null)
          {
            for (String pattern: vdef.getViewIDPatterns())
            {
              viewPatternFunctionalAreaDefsMap.put(pattern, funcAreadef);
            }
          }
        }
      }

        List<TemplateDef> templateDefs = emuiConfig.getTemplateDefs();
        for (TemplateDef def: templateDefs)
        {
          if (def != null)
          {
            String id = def.getId();
            if ( id != null && id.length() > 0)
            {
              // Lists accumulate per template id, so a template id seen twice, or a repeat
              // initialize, adds its expressions again.
              List<EMObjectDef> lst = templateIDEMObjectDefsMap.get(id);
              if (lst == null)
              {
                lst = new ArrayList<EMObjectDef>();  //NOPMD
                templateIDEMObjectDefsMap.put(id, lst);
              }
              for (String beanExpr : def.getManagedBeanExprs())
              {
                EMObjectDef objDef = new EMObjectDef(beanExpr);
                lst.add(objDef);
              }
            }
          }
        }
        welPgFuncAreaDefsMap = emuiConfig.getWelPgFuncAreaDefs();
        viewIdViewletListMap = emuiConfig.getViewletListDefs();
        upgradeInfoDefsMap = emuiConfig.getUpgradeInfoDefs();
        emKeyFeaturesInfoDefsMap = emuiConfig.getEMKeyFeaturesInfoDefs();
        didYouKnowInfoDefsMap = emuiConfig.getDidYouKnowInfoDefs();
        welPgHeaderDefsMap = emuiConfig.getWelPgHeaderDefs();
        welPgLinkDefsMap = emuiConfig.getWelPgLinkDefs();
        resourceCollections = emuiConfig.getResourceCollectionDefs();
        // Plugin versions are looked up only when a repository is in use. Otherwise the
        // collections keep whatever version the configuration gave them.
        if (!EMServletUtil.isEMRepositoryless()) {
            Connection conn = null;
            try {
                ConnectionService connServ = ConnectionService.getInstance();
                if (connServ != null) {
                    // Waits for the connection service before asking for a connection, so
                    // initialize can block here.
                    connServ.blockUntilValid();
                    conn = connServ.getPrivateConnection();
                    // Caches versions per plugin id for this pass, so collections sharing a plugin
                    // cost one query. A null plugin id is a valid HashMap key and gets the release
                    // version.
                    Map<String, String> cache = new HashMap<String, String>(); //NOPMD
                    for (ResourceCollectionDef collection : resourceCollections) {
                        String pluginId = collection.getPluginId();
                        String version = cache.get(pluginId);
                        if (version == null) {
                            version = getPluginVersion(conn, pluginId);
                            cache.put(pluginId, version);
                        }
                        collection.setPluginVersion(version);
                    }
                }
            } catch (SQLException se) {
                // Only the connection failure is logged. Collections handled before the exception
                // keep the versions already set, and the remaining ones are not stamped.
                s_log.debug("Unable to get connection for JS fingerprinting in ApplicationManager"); //NOPMD
            } finally {
                // Runs whether or not a connection was obtained, so conn may still be null here.
                JDBCUtil.close(conn);
            }
        }
    }

    /**
     * Looks up the deployed version of a plugin, used when fingerprinting resource collections.
     * Falls back to the product release version for the core plugin, a null id or a failed query.
     * @param conn
     * @param pluginId
     * @return
     */
    private static final String getPluginVersion(Connection conn, String pluginId) {
        // The release version is the default, returned for the core plugin, for a null id, when no
        // row matches and when the query fails.
        String ret = AboutApplicationUtil.getProductReleaseVersion();
        if (pluginId == null || "oracle.sysman.core".equals(pluginId)) //NOPMD //NOI18N
            return ret;

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Sorted by version descending so that the single row read below is the highest
            // deployed version.
            stmt = conn.prepareStatement("select p.version from gc$current_deployed_plugin p where p.plugin_id=? order by p.version desc");
            stmt.setString(1, pluginId);
            rs = stmt.executeQuery();
            // Only the first row is read. With no rows, ret keeps the release version.
            if (rs.next()) {
                ret = rs.getString(1);
            }
        } catch (SQLException e) {
            s_log.debug("JS FINGERPRINT: Cannot find plugin version for plugin id:" + pluginId, e); //NOPMD
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return ret;
    }

    /**
     * After removal, getTargetTypeDef falls through to the providers and caches what they return.
     * The configured definition comes back only if initialize runs again.
     */
    public void invalidateTargetTypeDef(String targetType) {
      targetTypeIDDefsMap.remove(targetType);
    }

    /**
     * Null providers are dropped. Order of registration is the order in which lookups ask
     * providers.
     */
    public void registerEmuiConfigProvider(EMUIConfigProvider provider) {
      if (provider == null) {
        return;
      }
      emuiConfigProviders.add(provider);
    }

    /**
     * Registers the four built-in managers under their activity types. "OLD_PAGE" has no constant
     * and no typed getter, so it is reached only through getActivityTypeOutcomeManager.
     */
    private void addCommonEntries()
    {
      TargetHomepageViewActivityManager targetHomepageVAM = new TargetHomepageViewActivityManager();
      registerActivityTypeOutcomeManager(SDK_ACTIVITY_TYPE_TARGET_HOME, targetHomepageVAM);
      ConfigureTargetTaskFlowActivityManager cfgTgtAM = new ConfigureTargetTaskFlowActivityManager();
      registerActivityTypeOutcomeManager(SDK_ACTIVITY_TYPE_CONFIGURE_TARGET, cfgTgtAM);
      CustomDiscoveryUiActivityManager cusDiUiAM = new CustomDiscoveryUiActivityManager();
      registerActivityTypeOutcomeManager(SDK_ACTIVITY_TYPE_CUSTOM_DISCOVERY, cusDiUiAM);
      OldPageNavigationManager oldNM = new OldPageNavigationManager();
      registerActivityTypeOutcomeManager("OLD_PAGE", oldNM);
    }

  public static ApplicationManager getInstance()
  {
    return _instance;
  }

  /**
   * The view id is used as given, with no "/" added. Names are appended, so registering the same
   * name twice gives two entries.
   */
  public void registerEMObjectNamesForView(String viewID, String[] emObjectNames)
  {
    List<EMObjectDef> emObjectDefsList = viewIDEMObjectDefsMap.get(viewID);
    if(emObjectDefsList == null)
    {
      emObjectDefsList = new ArrayList<EMObjectDef>(); //NOPMD
      viewIDEMObjectDefsMap.put(viewID, emObjectDefsList);
    }

    for(int i = 0; i < emObjectNames.length; i++)
    {
      EMObjectDef def = new EMObjectDef(emObjectNames[i]);
      emObjectDefsList.add(def);
    }
  }


  /**
   * Replaces any customizer already registered for the target type.
   */
  public void registerCtxHdrCustomizer(String targetType, ContextHdrCustomizer ctxHdrModel)
  {
    ctxHeaderCustomizerMap.put(targetType, ctxHdrModel);
  }

  public ContextHdrCustomizer getCtxHdrCustomizer(String targetType)
  {
    return ctxHeaderCustomizerMap.get(targetType);
  }

  public void registerTemplateEMObjectName(String templateEMObjectName)
  {
    registerTemplateEMObjectName(templateEMObjectName, null);
  }

  /**
   * Every template object goes under ALL_VIEW_IDS. A null or empty class name leaves the
   * definition without one.
   */
  public void registerTemplateEMObjectName(String templateEMObjectName, String className)
  {
    List<EMObjectDef> emObjectDefsList = viewIDEMObjectDefsMap.get(ALL_VIEW_IDS);
    if(emObjectDefsList == null)
    {
      emObjectDefsList = new ArrayList<EMObjectDef>();  //NOPMD
      viewIDEMObjectDefsMap.put(ALL_VIEW_IDS, emObjectDefsList);
    }

    EMObjectDef def = new EMObjectDef(templateEMObjectName);
    if (className != null && className.length() > 0)
    {
      def.setClassName(className);
    }
    emObjectDefsList.add(def);
  }

  /**
   * Registers the outcome manager for an activity type; a second registration for the same type is ignored.
   * @param activityType
   * @param activityTypeOutcomeManager
   */
  public void registerActivityTypeOutcomeManager(String activityType,
                ActivityTypeOutcomeManager activityTypeOutcomeManager)
  {
    // A manager already present blocks the new one, which is only logged. A null manager can
    // therefore be stored and then never replaced.
    if (activityTypeOutcomeManagerMap.get(activityType) != null)
    {
      s_log.debug("Attempt to register 2nd manager for type "+activityType);
      return;
    }
    
    activityTypeOutcomeManagerMap.put(activityType, activityTypeOutcomeManager);
  }

  public ActivityTypeOutcomeManager getActivityTypeOutcomeManager(String activityType)
  {
    return activityTypeOutcomeManagerMap.get(activityType);
  }

  public TargetHomepageViewActivityManager getTargetHomepageViewActivityManager()
  {
    // The cast holds because the constructor registers this manager type under this key, and the
    // first registration for a key is kept.
    return (TargetHomepageViewActivityManager) getActivityTypeOutcomeManager(SDK_ACTIVITY_TYPE_TARGET_HOME);
  }

  public ConfigureTargetTaskFlowActivityManager getConfigureTargetTaskFlowActivityManager()
  {
    return (ConfigureTargetTaskFlowActivityManager) getActivityTypeOutcomeManager(SDK_ACTIVITY_TYPE_CONFIGURE_TARGET);
  }


  public CustomDiscoveryUiActivityManager getCustomDiscoveryUiActivityManager()
  {
    return (CustomDiscoveryUiActivityManager) getActivityTypeOutcomeManager(SDK_ACTIVITY_TYPE_CUSTOM_DISCOVERY);
  }

  /**
   * A live view of the key set. It includes ALL_VIEW_IDS once any template object has been
   * registered.
   */
  public Set<String> getViewNames()
  {
    return viewIDEMObjectDefsMap.keySet();
  }

  /**
   * A live key set of "/"-prefixed ids from the configuration.
   */
  public Set<String> getViewDefNames()
  {
    return viewIDViewDefsMap.keySet();
  }

  /**
   * Always returns a list, empty if nothing matches, with names in the order getEMObjectDefs
   * produces.
   */
  public List<String> getEMObjectNames(String viewID, boolean includeTemplateEMObjects)
  {
    List<String> allEMObjectNames = new ArrayList<String>();  //NOPMD

    List<EMObjectDef> defs = getEMObjectDefs(viewID, includeTemplateEMObjects);
    if(defs != null)
    {
      int numEMObjects = defs.size();
      for(int i = 0; i < numEMObjects; i++)
      {
        allEMObjectNames.add(defs.get(i).getName());
      }
    }

    return allEMObjectNames;
  }

  /**
   * Result order is template objects first, then objects registered for the view, then the bean
   * expressions of its ViewDef. With a null viewID and templates requested, only the ALL_VIEW_IDS
   * objects come back. With a null viewID and no templates, the list is empty.
   */
  public List<EMObjectDef> getEMObjectDefs(String viewID, boolean includeTemplateEMObjects)
  {
    List<EMObjectDef> allEMObjectDefs = new ArrayList<EMObjectDef>();

    if(includeTemplateEMObjects)
    {
      List<EMObjectDef> templateEMObjectDefs = null;
      if (viewID == null)
      {
        templateEMObjectDefs = viewIDEMObjectDefsMap.get(ALL_VIEW_IDS);
      }
      else
      {
        // For a view, templates resolve through its ViewDef's template reference, or fall back to
        // ALL_VIEW_IDS as getTemplateEMObjectDefs decides.
        templateEMObjectDefs = getTemplateEMObjectDefs(viewID);
      }
      if(templateEMObjectDefs != null)
      {
        int numTemplateEMObjects = templateEMObjectDefs.size();
        for(int i = 0; i < numTemplateEMObjects; i++)
        {
          allEMObjectDefs.add(templateEMObjectDefs.get(i));
        }
      }
    }

    if(viewID != null)
    {
      List<EMObjectDef> viewEMObjectDefs = viewIDEMObjectDefsMap.get(viewID);
      if(viewEMObjectDefs != null)
      {
        int numEMObjects = viewEMObjectDefs.size();
        for(int i = 0; i < numEMObjects; i++)
        {
          allEMObjectDefs.add(viewEMObjectDefs.get(i));
        }
      }
      ViewDef viewDef = getViewDef(viewID);
      if (viewDef != null)
      {
        List<String>registeredBeanExprs = viewDef.getRegisteredBeanExprs();
        if (registeredBeanExprs != null)
        {
          for (String expr: registeredBeanExprs)
          {
            allEMObjectDefs.add(new EMObjectDef(expr));
          }
        }
      }
    }

    return allEMObjectDefs;
  }


  /**
   * Returns a new list, so callers can change it without touching the registries.
   */
  private List<EMObjectDef> getTemplateEMObjectDefs(String viewID)
  {
    List<EMObjectDef> lst = new ArrayList<EMObjectDef>();
    if (viewID == null)
    {
      return lst;
    }
    ViewDef viewDef = getViewDef(viewID);
    // A view whose template reference is an empty string gets no template objects at all, not even
    // the ALL_VIEW_IDS fallback. That fallback applies only when there is no ViewDef or its
    // reference is null.
    if (viewDef != null && viewDef.getTemplateRef() != null )
    {
      String templateRef = viewDef.getTemplateRef();
      if (!"".equals(templateRef) ) //NOPMD //NOI18N
      {
        List<EMObjectDef> templateObjs = templateIDEMObjectDefsMap.get(templateRef);
        if (templateObjs != null)
        {
          lst.addAll(templateObjs);
        }
      }
    }
    else
    {
      // no template reference: use the objects registered for all views, if any
      List<EMObjectDef> allViewObjs = viewIDEMObjectDefsMap.get(ALL_VIEW_IDS);
      if (allViewObjs != null)
      {
        lst.addAll(allViewObjs);
      }
    }
    return lst;
  }


  /**
   * Returns the configuration's map itself, which is null before initialize.
   */
  public Map<String, WelPgFuncAreaDef> getWelPgFuncAreaDefs()
  {
	  return welPgFuncAreaDefsMap;
  }

  public Map<String, List<ViewletDef>> getViewletListDefs()
  {
	  return viewIdViewletListMap;
  }

	public Map<String, LoginInfoDef> getUpgradeInfoDefsMap() {
		return upgradeInfoDefsMap;
	}

	public Map<String, LoginInfoDef> getEMKeyFeaturesInfoDefsMap() {
		return emKeyFeaturesInfoDefsMap;
	}

	public Map<String, LoginInfoDef> getDidYouKnowInfoDefsMap() {
		return didYouKnowInfoDefsMap;
	}

  /**
   * Gives the expressions of the same template objects that getTemplateEMObjectDefs selects, in
   * the same order.
   */
  public List<String> getTemplateObjectExprs(String viewID)
  {
    List<String> exprs = new ArrayList<String>();
    List<EMObjectDef> defs = getTemplateEMObjectDefs(viewID);
    for (EMObjectDef def: defs)
    {
      exprs.add(def.getExpr());
    }
    return exprs;
  }

  /**
   * Appends names to the region's list, keeping duplicates.
   */
  public void registerEMObjectNamesForRegion(String regionType, String[] EMObjectNames)
  {
    List<String> EMObjectNameList = regionTypeEMObjectNamesMap.get(regionType);
    if(EMObjectNameList == null)
    {
      EMObjectNameList = new ArrayList<String>();  //NOPMD
      regionTypeEMObjectNamesMap.put(regionType, EMObjectNameList);
    }

    for(String EMObjectName : EMObjectNames)
    {
      EMObjectNameList.add(EMObjectName);
    }
  }

  /**
   * Appends region types to the view's list. The view id is used as given.
   */
  public void registerRegionTypesForView(String viewID, String[] regionTypes)
  {
    List<String> regions = viewIDRegionTypesMap.get(viewID);
    if(regions == null)
    {
      regions = new ArrayList<String>();  //NOPMD
      viewIDRegionTypesMap.put(viewID, regions);
    }

    for(String regionType : regionTypes)
    {
      regions.add(regionType);
    }
  }

  /**
   * step 1 get the regions for a given viewID
   * step 2 for each region type, get the EMObjectNames for that regiontype
   * @param viewID
   * @return
   */
  public List<String> getRegionEMObjectNamesForView(String viewID)
  {
    // Region types without registered names are skipped. An unknown view gives an empty list,
    // never null.
    List<String> regionTypes = viewIDRegionTypesMap.get(viewID);
    List<String> result = new ArrayList<String>();

    if(regionTypes != null)
    {
      for(String regionType : regionTypes)
      {
        List<String> regionBeans = getEMObjectNamesForRegion(regionType);
        if (regionBeans != null)
        {
          result.addAll(regionBeans);
        }
      }
    }
    return result;
  }

  /**
   * Returns the stored list itself, or null when the region type is unknown.
   */
  public List<String> getEMObjectNamesForRegion(String regionType)
  {
    return regionTypeEMObjectNamesMap.get(regionType);
  }

  /**
   * Replaces any factory already registered for the type.
   */
  public void registerMenuFactory(String type, EMMenuFactory menuFactory)
  {
    menuFactoriesMap.put(type, menuFactory);
  }

  public EMMenuFactory getMenuFactory(String type)
  {
    return menuFactoriesMap.get(type);
  }

  /**
   * Replaces any handler already registered for the command id.
   */
  public void registerMenuCommandHandler(String commandID, EMMenuCommandHandler commandHandler)
  {
    commandHandlersMap.put(commandID,commandHandler);
  }

  public EMMenuCommandHandler getMenuCommandHandler(String commandID)
  {
    return commandHandlersMap.get(commandID);
  }

  public ViewDef getViewDef(String viewID)
  {
    return viewIDViewDefsMap.get(viewID);
  }

  public PageFragmentDef getPageFragmentDef(String id)
  {
    return pageFragmentIDDefsMap.get(id);
  }

  /**
   * Checks configured and cached definitions first, then asks the providers.
   */
  public TargetTypeDef getTargetTypeDef(String id)
  {
    if (id == null)
    {
      return null;
    }
    TargetTypeDef def = targetTypeIDDefsMap.get(id);
    if (def != null)
    {
      return def;
    }
    return getProviderTargetTypeDef(id);
  }

  /**
   * The first provider with a non-null answer wins and its definition is cached. Misses are not
   * cached, so an unknown id asks every provider on each call.
   */
  private TargetTypeDef getProviderTargetTypeDef(String id) {
    if (id == null) {
      return null;
    }
    TargetTypeDef ttDef = null;
    for (EMUIConfigProvider provider : emuiConfigProviders) {
      ttDef = provider.getTargetTypeDef(id);
      if (ttDef == null) {
        continue;
      }
      // Cache the provider's definition to avoid repeated provider calls
      targetTypeIDDefsMap.put(id,ttDef);
      break;
    }
    return ttDef;
  }

  public String[] getRegisteredTargetTypes()
  {
    // toArray allocates an array sized to the key set. An empty map therefore yields an empty
    // array.
    String[] a = new String[0];
    // Returns a snapshot that includes ids cached from providers.
    return targetTypeIDDefsMap.keySet().toArray(a);
  }

  /**
   * Copies the keys into a new list. It needs initialize to have run, since the map is null before
   * that.
   */
  public List getUpgradeInfoIDs(){
    ArrayList<String> u = new ArrayList<String>(upgradeInfoDefsMap.keySet());
    return u;
  }

  public List getEMKeyFeatureIDs(){
    ArrayList<String> e = new ArrayList<String>(emKeyFeaturesInfoDefsMap.keySet());
    return e;
  }

  public List getDidYouKnowIDs(){
    ArrayList<String> d = new ArrayList<String>(didYouKnowInfoDefsMap.keySet());
    return d;
  }

  public ContextPaneDef getContextPaneDef(String id)
  {
    if (id == null)
    {
      return null;
    }

    // Same two-step lookup as getTargetTypeDef: the local map first, then the providers.
    ContextPaneDef def = contextPaneIDDefsMap.get(id);

    if (def != null)
    {
      return def;
    }
    
    return getProviderContextPaneDef(id);
  }

  private ContextPaneDef getProviderContextPaneDef(String id) {
    if (id == null) {
      return null;
    }
    ContextPaneDef cpDef = null;
    // The first provider with a non-null answer is cached, as for target types.
    for (EMUIConfigProvider provider : emuiConfigProviders) {
      cpDef = provider.getContextPaneDef(id);
      if (cpDef == null) {
        continue;
      }
      // Cache the value instead of asking the providers every time
      contextPaneIDDefsMap.put(id, cpDef);
      break;
    }
    return cpDef;
  }
  
  
  public FunctionalAreaDef getFunctionalAreaDef(String id)
  {
    return functionalAreaIDDefsMap.get(id);
  }

  public ViewGroupDef getViewGroupDef(String id)
  {
    return viewGroupIDDefsMap.get(id);
  }

  /**
   * Finds the functional area for a view ID pattern, trimming the last '/' or '-' segment
   * until a pattern registered through a view group matches.
   * @param pattern
   * @return
   */
  public FunctionalAreaDef getFunctionalAreaForViewPattern(String pattern)
  {
    FunctionalAreaDef fad = null;
    while (fad == null && pattern != null)
    {
      fad = viewPatternFunctionalAreaDefsMap.get(pattern);
      if (fad != null)
      {
        break;
      }
      int idxSlash = pattern.lastIndexOf("/"); //NOPMD //NOI18N
      int idxDash = pattern.lastIndexOf("-"); //NOPMD //NOI18N
      // When both separators appear past index 0, the one nearer the end is cut first, trimming
      // one segment per pass.
      if (idxSlash > 0 && idxDash > 0)
      {
        if (idxSlash > idxDash)
        {
          pattern = pattern.substring(0, idxSlash);
        }
        else
        {
          pattern = pattern.substring(0, idxDash);
        }
      }
      else if (idxSlash > 0)
      {
        //only idxSlash is > 0
        pattern = pattern.substring(0, idxSlash);
      }
      else if (idxDash > 0)
      {
        //only idxDash is > 0
        pattern = pattern.substring(0, idxDash);
      }
      else
      {
        // With no separator past index 0 left, a null pattern ends the loop.
        pattern = null;
      }
    }
    return fad;
  }

  public List<ResourceCollectionDef> getResourceCollections()
  {
	  // Callers cannot add or remove collections, but the collection objects themselves are
	  // shared.
	  return Collections.unmodifiableList(resourceCollections);
  }

  /**
   * Returns the configuration's map itself, which is null before initialize.
   */
  public Map<String, WelPgHeaderDef> getWelPgHeaderDefs()
  {
	  return welPgHeaderDefsMap;
  }

  public Map<String, WelPgLinkDef> getWelPgLinkDefs()
  {
	  return welPgLinkDefsMap;
  }

}
