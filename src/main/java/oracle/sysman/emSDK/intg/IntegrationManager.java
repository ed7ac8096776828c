package oracle.sysman.emSDK.intg;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.navigation.TargetURLGenerator;
import oracle.sysman.core.navigation.TgtHomeProviderUtil;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.nav.DynamicLink;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.util.jdk.SortVector;

/**
 * Holds the registered page URL generators, related links and folder definitions.
 * Page URL generators are kept in a map keyed by page type.
 */
public class IntegrationManager implements Service
{
  public static final String HOMEPAGE_POSTFIX = "_homepage";

  public static final String CREATE_POSTFIX = "_create";

  public static final String EDIT_POSTFIX = "_edit";

  public static final String PATCHING_PROCEDURES_PAGE = "/paf/provisioningAdvisor?procType=PatchOracleSoftware";

  public static final String DEFAULT_HOMEPAGE = "default_homepage";

  public static final String NO_VER_CATEGORY = "NO_VER_CATEGORY";

  public static final String DYN_PROP_NOT_UPLOADED = "oracle.sysman.emSDK.intg.dyn_prop_not_uploaded";

  private static final String ALL_VIEW_IDS = "ALL_VIEW_IDS";

  /** HashMap<String, Generators> */
  private HashMap pageURLs;

  /** HashMap<String, List<ConditionLink>> */
  private HashMap relatedLinks;

  /** HashMap<String, FolderDefinition> */
  private HashMap folderDetails;

  private HashMap viewIDServiceBeanNamesMap = new HashMap();

  private HashMap regionTypeServiceBeanNamesMap = new HashMap();

  private static URLGenerator defaultTargetHomepageURL = URLGenerator
      .create("/core-uifwk-defaultTargetHome");

  static
  {
    defaultTargetHomepageURL.setServletName("FACES");
  }

  private static URLGenerator mobileDefaultTargetHomepageURL = URLGenerator
      .create("/core-uifwkmobile-defaultTargetHome");

  static
  {
    mobileDefaultTargetHomepageURL.setServletName("FACES");
  }

  private static IntegrationManager instance = null;

  private static final Logger log = Logger.getLogger(IntegrationManager.class);

  @Override
  public void init(javax.servlet.ServletContext context) throws Exception
  {
    instance = this;
    pageURLs = new HashMap();
    relatedLinks = new HashMap();
  }

  @Override
  public void destroy()
  {
    // Only pageURLs is cleared. The related links, folders and service bean names stay on this
    // object.
    instance = null;
    pageURLs.clear();
    pageURLs = null;
  }

  /**
   * Returns the URLGenerator for a given target type.
   * 
   * @param targetType
   * @return URLGenerator
   */
  public URLGenerator getTargetURLGenerator(String targetType)
  {
    return getPageURLGenerator(targetType + HOMEPAGE_POSTFIX);
  }

  /**
   * Returns the URLGenerator for a target type assuming it is a generic target type
   * E.g. 'generic_xxx' or if a group, 'composite'
   * @param request
   * @param targetType
   * @return URLGenerator
   */
  private URLGenerator getGenericTargetURLGenerator(ServletRequest request, String targetType)
  {
    HttpServletRequest httpSvltReq = (HttpServletRequest) request;
    URLGenerator urlGen = getTargetURLGenerator(targetType);
    if (urlGen != null)
    {
      return urlGen;
    }

    // Without a repository, no family check is made, so the caller falls back to the default
    // homepage.
    if (!EMServletUtil.isEMRepositoryless())
    {

      // The checks run in this order and the first family that matches wins. For example, a type
      // that is both an aggregate service and a service maps to aggregate_service.
      if (TargetUtil.isGroup(httpSvltReq, targetType))
      {
        return getTargetURLGenerator("composite");
      }
      else if (TargetUtil.isRedundancyGroup(httpSvltReq, targetType))
      {
        return getTargetURLGenerator("generic_redundancy_group");
      }
      else if (TargetUtil.isSystem(httpSvltReq, targetType))
      {
        return getTargetURLGenerator("generic_system");
      }
      else if (TargetUtil.isAggregateService(httpSvltReq, targetType))
      {
        return getTargetURLGenerator("aggregate_service");
      }
      else if (TargetUtil.isService(httpSvltReq, targetType))
      {
        return getTargetURLGenerator("generic_service");
      }

    }
    return null;
  }

  /**
   * Sets the URLGenerator for a given target type.
   * 
   * @param targetType
   * @param generator
   */
  public void setTargetURLGenerator(String targetType, URLGenerator generator)
  {
    setPageURLGenerator(targetType + HOMEPAGE_POSTFIX, generator);
  }

  /**
   * Sets the versioned URLGenerator for a given target type.
   * 
   * @param targetType
   * @param versionCategories
   * @param generator
   */
  public void setTargetURLGenerator(String targetType, List<String> versionCategories,
      URLGenerator generator)
  {
    setTargetURLGenerator(targetType, versionCategories, null, null, generator);
  }

  /**
   * Sets the versioned URLGenerator for a given target type with the property
   * name that holds the version of the target type.
   * 
   * @param targetType
   * @param versionCategories
   * @param vcPropName
   * @param generator
   */
  public void setTargetURLGenerator(String targetType, List<String> versionCategories,
      String vcPropName, URLGenerator generator)
  {
    setTargetURLGenerator(targetType, versionCategories, vcPropName, null, generator);
  }

  /**
   * Sets the versioned URLGenerator for a given target type with an object
   * that contains the logic of calculating the version category.
   * 
   * @param targetType
   * @param versionCategories
   * @param vcCalculator
   * @param generator
   */
  public void setTargetURLGenerator(String targetType, List<String> versionCategories,
      VCCalculator vcCalculator, URLGenerator generator)
  {
    setTargetURLGenerator(targetType, versionCategories, null, vcCalculator, generator);
  }

  private void setTargetURLGenerator(String targetType, List<String> versionCategories,
      String vcPropName, VCCalculator vcCalculator, URLGenerator generator)
  {
    // With no version categories, this behaves as a plain homepage registration, and vcPropName
    // and vcCalculator are ignored.
    if (versionCategories == null)
    {
      setTargetURLGenerator(targetType, generator);
      return;
    }

    TargetURLGenerator targetUG = null;
    URLGenerator ug = getTargetURLGenerator(targetType);

    // The versioned settings are put onto the existing TargetURLGenerator for the homepage key, or
    // onto a new one registered first. A new one replaces a plain default generator, because
    // setPageURLGenerator only protects TargetURLGenerator defaults.
    if (ug instanceof TargetURLGenerator)
    {
      targetUG = (TargetURLGenerator) ug;
    }
    else
    {
      targetUG = new TargetURLGenerator();
      setTargetURLGenerator(targetType, targetUG);
    }

    targetUG.setVersionedURLGenerator(generator);
    targetUG.setVersionCategories(versionCategories);
    targetUG.setVCPropertyName(vcPropName);
    targetUG.setVCCalculator(vcCalculator);
  }

  /**
   * Returns the URLGenerator for a given page
   * 
   * @param pageType
   * @return URLGenerator
   */
  public URLGenerator getPageURLGenerator(String pageType)
  {
    return getPageURLGenerator(null, null, pageType, null);
  }

  /**
   * Returns the URLGenerator for a given page constrained to a condition. The conditions
   * were set with the setPageURLGenerator(pageType, generator, condition) method.  
   *  
   * @param context
   * @param request
   * @param pageType
   * @param properties
   * @return URLGenerator
   */
  public URLGenerator getPageURLGenerator(ServletContext context, ServletRequest request,
      String pageType, Map properties)
  {
    if (pageType == null)
      return null;
    // Generators for a page type are created on the first setPageURLGenerator call for that type,
    // so a type that was never registered yields null here and not a default.
    Generators generators = (Generators) pageURLs.get(pageType);
    if (generators == null)
      return null;

    // If the context, the request or the properties are missing, conditions are never evaluated
    // and only the unconditional generator is returned, which may itself be null.
    if (context == null || request == null || properties == null)
      return generators.defaultGenerator;

    List generatorList = generators.conditionGenerators;
    URLGenerator firstMatchedGenerator = null;
    int size = generatorList.size();
    //generator are added one by one. We want to match the newest one first.
    //all matching generators are still checked.
    for (int i = size - 1; i >= 0; i--)
    {
      ConditionGenerator conditionGenerator = (ConditionGenerator) generatorList.get(i);

      // Every matching condition is evaluated, not just the first one, so that any matching
      // generator whose URL is null can still veto the page. The generator returned is still the
      // newest one that matched.
      if (conditionGenerator.condition.isSatisified(context, request, pageType, properties))
      {
        if (firstMatchedGenerator == null)
        {
          firstMatchedGenerator = conditionGenerator.generator;
        }
        //a matching generator that yields no URL makes the page unavailable,
        //even when a default generator exists
        if (conditionGenerator.generator.getURL(context, request, properties) == null)
        {
          return null;
        }
      }
    }

    if (firstMatchedGenerator != null)
    {
      return firstMatchedGenerator;
    }

    return generators.defaultGenerator;
  }

  /**
   * Sets the URLGenerator for a given page
   * 
   * @param pageType
   * @param generator
   */
  public void setPageURLGenerator(String pageType, URLGenerator generator)
  {
    setPageURLGenerator(pageType, generator, null);
  }

  /**
   * Sets the URLGenerator for a given page
   * 
   * @param pageType
   * @param generator
   * @param condition
   */
  public void setPageURLGenerator(String pageType, URLGenerator generator, Condition condition)
  {
    if (pageType == null || generator == null)
      return;
    Generators generators = (Generators) pageURLs.get(pageType);
    if (generators == null)
    {
      generators = new Generators();
      pageURLs.put(pageType, generators);
    }
    if (condition == null)
    {
      // For homepage keys, a TargetURLGenerator that is already in place is never replaced. That
      // keeps versioned generators registered through setTargetURLGenerator even when a plain
      // generator is set later. Any other earlier generator is overwritten, and the overwrite is
      // logged at fine level.
      if (pageType.endsWith(HOMEPAGE_POSTFIX))
      {
        URLGenerator ug = generators.defaultGenerator;
        if (!(ug instanceof TargetURLGenerator))
        {
          if (ug != null)
          {
            log.fine("For page type: " + pageType + ", the URLGenerator is being set twice.");
          }
          generators.defaultGenerator = generator;
        }
        else
        {
          log.fine("For page type: " + pageType + ", the URLGenerator is being set twice.");
        }
      }
      else
      {
        generators.defaultGenerator = generator;
      }
    }
    else
    {
      // Conditional generators are only appended, never deduplicated. Registering the same
      // condition twice leaves two entries, and the later one is checked first.
      generators.conditionGenerators.add(new ConditionGenerator(generator, condition));
    }
  }

  /**
   * Adds a related link to the given page 
   * @param pageType page to add the related link  
   * @param link related link
   */
  public void addRelatedLink(String pageType, Link link)
  {
    addRelatedLink(pageType, link, null);
  }

  /**
   * Adds a related link to the given page
   * @param pageType page to add the related link 
   * @param link the related link
   * @param condition optional condition for the related link
   */
  public void addRelatedLink(String pageType, Link link, Condition condition)
  {
    if (pageType == null || link == null)
      return;

    boolean linkExisting = false;

    List list = (List) relatedLinks.get(pageType);
    if (list == null)
      list = new ArrayList(7);
    else
    { // check to see if a link with the same page type is present, if so, replace its link
      // and condition instead of creating a new entry.
      List linkList = (List) relatedLinks.get(pageType);
      int size = linkList == null ? 0 : linkList.size();
      for (int i = 0; i < size; i++)
      {
        ConditionLink conditionLink = (ConditionLink) linkList.get(i);
        // A link whose pageType property matches an existing entry replaces that entry's link and
        // condition in place. The entry's disable conditions are kept, so disabling registered
        // earlier still applies. A link without a pageType property is always appended.
        if (conditionLink.link != null && link.getProperty("pageType") != null
            && link.getProperty("pageType").equals(conditionLink.link.getProperty("pageType")))
        {
          conditionLink.setConditionLink(link, condition);

          list.set(i, conditionLink);
          linkExisting = true;
        }
      }
    }
    if (!linkExisting)
    {
      list.add(new ConditionLink(link, condition));
    }
    relatedLinks.put(pageType, list);
  }

  /** 
   * For disabling the link identified by linkPageType in the page uniquely
   * identified by the pageType, when the condition is true. 
   * @param linkPageType pageType attribute of the relatedLink that will be disabled. 
   * @param linkExistingInPageType pageType in which the above link exists
   * @param condition when the condition is true
   */
  public void disableRelatedLink(String linkPageType, String linkExistingInPageType,
      Condition condition)
  {
    // This rejects null arguments with an exception, whereas addRelatedLink silently ignores them.
    if (linkPageType == null || linkExistingInPageType == null || condition == null)
      throw new IllegalArgumentException(
          "linkPageType, linkExistingInPageType, condition cannot be null");

    List list = (List) relatedLinks.get(linkExistingInPageType);
    boolean linkExisting = false;
    if (list == null)
      list = new ArrayList(7);
    else
    { // check to see if any existing link is present, if so, append this as a disabled condition link
      List linkList = (List) relatedLinks.get(linkExistingInPageType);
      int size = linkList == null ? 0 : linkList.size();
      for (int i = 0; i < size; i++)
      {
        ConditionLink conditionLink = (ConditionLink) linkList.get(i);
        // If no link with this pageType exists yet, a placeholder link carrying only the pageType
        // and the disable condition is stored. A later addRelatedLink with the same pageType then
        // replaces its link and keeps the disable condition. Until then, the placeholder has no
        // destination of its own, so getRelatedLinks resolves one through getPageURL.
        if (conditionLink.link != null
            && linkPageType.equals(conditionLink.link.getProperty("pageType")))
        {
          conditionLink.addDisableCondition(condition);

          linkList.set(i, conditionLink);
          linkExisting = true;
        }
      }
    }
    if (!linkExisting)
    { // create a conditionLink that has only the disabledConditions filled.  
      Link link = new Link();
      link.setName(linkPageType);
      link.setProperty("pageType", linkPageType);

      ConditionLink conditionLink = new ConditionLink(link, null);
      conditionLink.addDisableCondition(condition);

      list.add(conditionLink);
    }
    relatedLinks.put(linkExistingInPageType, list);
  }

  /**
   * Adds a Folder Definition to the list of folders
   * @param def Link to be used as Folder Definition
   * @param targetTypes target types managed by the folder
   */
  public void addFolderDefinition(Link def, String[] targetTypes)
  {
    if (def == null || def.getName() == null || targetTypes == null
        || targetTypes.length == 0)
      throw new IllegalArgumentException("Invalid Folder Definition");

    // Folder names must be unique. A second definition with the same name throws an exception
    // instead of overwriting the first.
    if (folderDetails == null)
    {
      folderDetails = new HashMap();
    }
    else if (folderDetails.get(def.getName()) != null)
    {
      throw new IllegalArgumentException("Folder Name already in use");
    }
    folderDetails.put(def.getName(), new FolderDefinition(def, targetTypes));
  }

  public static String getTargetHomepageURL(String targetType, Map properties)
  {
    FacesContext fContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
    javax.servlet.ServletContext context = request.getSession().getServletContext();
    return getTargetHomepageURL(context, request, targetType, properties);
  }

  public static String getTargetHomepageURL(ServletContext context, ServletRequest request,
      String targetType, Map properties)
  {
    URLGenerator ug = null;
    String url = null;

    // The target type is written into the caller's map when the map lacks one, so
    // TargetTypeCondition and the generators can read it. This changes the map that was passed in.
    if (properties != null && !properties.containsKey("type"))
    {
      properties.put("type", targetType);
    }

    //mobile requests use the mobile URLGenerator of the target type,
    //falling back to the default mobile home page
    boolean isMobile = UserAgentUtil.isMobileAppRequest((HttpServletRequest) request);

    // Mobile app requests return early and never reach the registered page generators or
    // TgtHomeProviderUtil.
    if (isMobile)
    {
      if (log.isFinestEnabled())
      {
        log.finest("Calculating mobile home page URL");
      }

      TargetHomepageViewActivityManager mgr = ApplicationManager.getInstance()
          .getTargetHomepageViewActivityManager();
      ug = mgr.getMobileURLGenerator(targetType);

      if (ug == null)
      {
        ug = mobileDefaultTargetHomepageURL;
      }

      return ug.getURL(context, request, properties);
    }

    // The lookup order is: a conditional or registered homepage generator, then a
    // TgtHomeProviderUtil URL, then the generic type family (group, redundancy group, system,
    // aggregate service, service), and finally the default target homepage.
    IntegrationManager im = getInstance(context);
    ug = im.getPageURLGenerator(context, request, targetType + HOMEPAGE_POSTFIX, properties);

    if (ug == null)
    {
      url = TgtHomeProviderUtil.getURL(context, properties);
      if (url != null)
      {
        if (log.isFinestEnabled())
        {
          log.finest("TgtHomeProvider provided URL: " + url + "for type: " + targetType);
        }
        return url;
      }
      ug = im.getGenericTargetURLGenerator(request, targetType);
      if (ug == null)
      {
        ug = defaultTargetHomepageURL;
        if (log.isFinestEnabled())
        {
          log.finest("Using default target homepage for type: " + targetType);
        }
      }
      else
      {
        if (log.isFinestEnabled())
        {
          log.finest("Using generic target URLGenerator for type: " + targetType);
        }
      }
    }

    url = ug.getURL(context, request, properties);
    if (log.isFinestEnabled())
    {
      log.finest("Returning URL: " + url + " for type: " + targetType);
    }
    return url;
  }

  /**
   * The URL of the page that adds (TARGET_ADD_PAGE), configures (TARGET_CONFIG_PAGE) or deletes
   * (TARGET_DELETE_PAGE) a target of the type, as the type's configuration handler gives it; null
   * for another page type or without the configuration handler service.
   */
  public static String getTargetHandlerURL(String pageType, ServletContext context,
      ServletRequest request, String targetType, Map properties)
  {
    ConfigHandlerManager mgr = ConfigHandlerManager.getInstance(context);
    if (mgr == null)
      return null;
    TargetConfigHandler handler = mgr.getConfigHandler(targetType);
    if ("TARGET_ADD_PAGE".equals(pageType))
      return handler.getAddURL(context, request, properties);
    if ("TARGET_CONFIG_PAGE".equals(pageType))
      return handler.getModifyURL(context, request, properties);
    if ("TARGET_DELETE_PAGE".equals(pageType))
      return handler.getDeleteURL(context, request, properties);
    return null;
  }

  public static String getPageURL(ServletContext context, ServletRequest request, String pageType,
      Map properties)
  {
    String url = null;
    URLGenerator ug = null;

    IntegrationManager im = getInstance(context);
    ug = im.getPageURLGenerator(context, request, pageType, properties);

    if (ug != null)
    {
      url = ug.getURL(context, request, properties);
    }

    return url;
  }

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static String getPageURLEm2go(ServletContext context, ServletRequest request,
      String pageType, Map properties)
  {
    String url = null;
    URLGenerator ug = null;

    IntegrationManager im = getInstance(context);
    ug = im.getPageURLGenerator(context, request, pageType, properties);

    if (ug != null)
    {
      url = ug.getURL(context, request, properties);
    }
    String _url = Em2goUtil.getEm2goPathForLink(url);

    return _url;
  }

  public static String[] getFolderTargetTypes(ServletContext context, String folderName)
  {
    String[] ttypes = null;
    IntegrationManager im = getInstance(context);
    if (im.folderDetails == null || folderName == null)
    {
      return null;
    }
    FolderDefinition fdef = (FolderDefinition) im.folderDetails.get(folderName);
    if (fdef != null)
    {
      ttypes = fdef.targetTypes;
    }
    return ttypes;
  }

  public static HashMap getFolderLinks(ServletContext context)
  {
    HashMap folderMap = null;
    IntegrationManager im = getInstance(context);
    if (im.folderDetails == null)
    {
      return null;
    }
    folderMap = new HashMap();
    FolderDefinition fdef = null;

    Iterator keys = im.folderDetails.keySet().iterator();
    String id = null;
    while (keys.hasNext())
    {
      id = (String) keys.next();
      fdef = (FolderDefinition) im.folderDetails.get(id);
      if (fdef != null)
      {
        folderMap.put(id, fdef.folderDef);
      }
    }

    return folderMap;
  }

  public static Link[] getRelatedLinks(ServletContext context, ServletRequest request,
      String pageType, Map properties)
  {
    return getRelatedLinks(context, request, pageType, properties, true, null);
  }

  public static Link[] getRelatedLinks(ServletContext context, ServletRequest request,
      String pageType, Map properties, boolean addDefaultLinks, String[] excludedPageTypes)
  {
    Vector relatedLinks = new Vector();
    Locale locale = NLSUtil.getClientLocale((HttpServletRequest) request);

    IntegrationManager im = getInstance(context);
    List<ConditionLink> linkList = (List<ConditionLink>) im.relatedLinks.get(pageType);

    int size = (linkList == null) ? 0 : linkList.size();
    for (int i = 0; i < size; i++)
    {
      ConditionLink conditionLink = linkList.get(i);
      if (conditionLink.isApplicable(context, request, pageType, properties))
      {
        // The stored link is cloned before the locale and destination are set, so per-request
        // values never leak into the shared registered link.
        Link link = (Link) conditionLink.link.clone();
        link.setLocale(locale);
        String dest = link.getDestination();
        // The destination is resolved in this order: the link's own destination, then a
        // DynamicLink's request-time destination, then the URL of the page named by the link's
        // pageType property. Links that still have no destination are dropped.
        if (dest == null)
        {
          if (conditionLink.link instanceof DynamicLink)
          {
            dest = ((DynamicLink) conditionLink.link).getDestination(context, request, properties);
          }
          if (dest == null)
          {
            String type = (String) link.getProperty("pageType");
            if (type != null)
              dest = getPageURL(context, request, type, properties);
          }
        }

        if (dest != null)
        {
          link.setDestination(dest);
          relatedLinks.add(link);
        }
      }
    }
    // Links registered for DEFAULT_HOMEPAGE are appended to every other homepage, after that
    // homepage's own links. The recursive call passes false, so it never recurses again. Any
    // default link whose pageType appears in excludedPageTypes is skipped.
    if (!pageType.equals(DEFAULT_HOMEPAGE) && pageType.endsWith(HOMEPAGE_POSTFIX) && addDefaultLinks)
    {
      Link[] defaultLinks = getRelatedLinks(context, request, DEFAULT_HOMEPAGE, properties, false,
          null);
      size = (defaultLinks == null) ? 0 : defaultLinks.length;
      for (int i = 0; i < size; i++)
      {
        Link defaultLink = defaultLinks[i];
        String defaultPageType = (String) defaultLink.getProperty("pageType");
        boolean excluded = false;
        if (defaultPageType != null && excludedPageTypes != null)
        { // check to see if a concrete link for this default is present in the excluded list of page types, if so skips it
          for (int j = 0; j < excludedPageTypes.length; j++)
          {
            if (defaultPageType.equals(excludedPageTypes[j]))
            {
              excluded = true;
              break;
            }
          }
        }
        if (!excluded)
        {
          relatedLinks.add(defaultLink);
        }
      }
    }

    Link[] links = null;
    size = relatedLinks.size();
    // The result is null, not an empty array, when no link qualifies. Callers such as
    // sortRelatedLinks depend on this null check.
    if (size > 0)
    {
      links = new Link[size];
      relatedLinks.copyInto(links);
    }

    return links;
  }

  /**
   * Uses the locale of the client to sort the relatedLinks collection by text 
   * @param context
   * @param request
   * @param links related links to sort
   */
  public static void sortRelatedLinks(ServletContext context, ServletRequest request, Link[] links)
  {
    if (links == null)
      return;

    Locale locale = NLSUtil.getClientLocale((HttpServletRequest) request);
    Collator coll = Collator.getInstance(locale);
    CollationKey[] keys = new CollationKey[links.length];
    for (int i = 0; i < links.length; i++)
    {
      keys[i] = coll.getCollationKey(links[i].getText());
    }
    // The keys and the links are sorted together, so each link stays paired with the collation key
    // made from its own text in the client locale.
    SortVector.quickSortItemsByCollKey(keys, links);
  }

  /**
   * The context is ignored. All callers share the single instance set by init, which is null
   * before init and after destroy.
   */
  public static IntegrationManager getInstance(ServletContext context)
  {
    return getInstance();
  }

  public static IntegrationManager getInstance()
  {
    return instance;
  }

  public static String getPatchingProceduresPageURL(ServletContext context,
      ServletRequest request, Map properties)
  {
    String url = null;
    URLGenerator ug = null;

    IntegrationManager im = getInstance(context);
    ug = im.getPageURLGenerator(context, request, PATCHING_PROCEDURES_PAGE, properties);

    if (ug == null)
    {
      ug = URLGenerator.create(PATCHING_PROCEDURES_PAGE);
    }
    // Properties are not passed here, so a registered generator builds the URL without per-target
    // values.
    url = ug.getURL(context, request, null);

    return url;
  }

  public void registerServiceBeanNamesForView(String viewID, String[] serviceBeanNames)
  {
    ArrayList serviceNames = (ArrayList) viewIDServiceBeanNamesMap.get(viewID);
    if (serviceNames == null)
    {
      serviceNames = new ArrayList();
      viewIDServiceBeanNamesMap.put(viewID, serviceNames);
    }
    // Repeated registration for the same view appends the names again instead of replacing them.
    for (int i = 0; i < serviceBeanNames.length; i++)
    {
      serviceNames.add(serviceBeanNames[i]);
    }
  }

  public void registerServiceBeanNamesForRegion(String regionType, String[] serviceBeanNames)
  {
    ArrayList services = (ArrayList) regionTypeServiceBeanNamesMap.get(regionType);
    if (services == null)
    {
      services = new ArrayList();
      regionTypeServiceBeanNamesMap.put(regionType, services);
    }
    for (int i = 0; i < serviceBeanNames.length; i++)
    {
      services.add(serviceBeanNames[i]);
    }
  }

  public List getServiceBeanNames(String viewID, boolean includeTemplateServiceBeans)
  {
    List allServiceBeanNames = new ArrayList();

    if (includeTemplateServiceBeans)
    {
      // Beans registered under ALL_VIEW_IDS come first and apply to every view. View-specific
      // beans follow them. Duplicates are kept.
      List templateServiceBeanNames = (List) viewIDServiceBeanNamesMap.get(ALL_VIEW_IDS);
      if (templateServiceBeanNames != null)
      {
        int numTemplateServiceBeans = templateServiceBeanNames.size();
        for (int i = 0; i < numTemplateServiceBeans; i++)
        {
          allServiceBeanNames.add(templateServiceBeanNames.get(i));
        }
      }
    }

    if (viewID != null)
    {
      List serviceBeanNames = (List) viewIDServiceBeanNamesMap.get(viewID);
      if (serviceBeanNames != null)
      {
        int numServiceBeans = serviceBeanNames.size();
        for (int i = 0; i < numServiceBeans; i++)
        {
          allServiceBeanNames.add(serviceBeanNames.get(i));
        }
      }
    }

    return allServiceBeanNames;
  }

  class Generators
  {
    /** the one without condition */
    public URLGenerator defaultGenerator = null;

    /** the one with condition .. List<ConditionGenerator> */

    public List conditionGenerators = null;

    public Generators()
    {
      conditionGenerators = new ArrayList();
    }
  }

  class ConditionGenerator
  {
    public URLGenerator generator = null;

    public Condition condition = null;

    public ConditionGenerator(URLGenerator generator, Condition condition)
    {
      this.generator = generator;
      this.condition = condition;
    }
  }

  class FolderDefinition
  {
    public String[] targetTypes = null;

    public Link folderDef = null;

    public FolderDefinition(Link folderDefn, String[] types)
    {
      folderDef = folderDefn;
      targetTypes = types;
    }
  }

  /** Class that holds the disable processing data. 
   * 
   */
  class ConditionLink
  {
    public Link link = null;

    public Condition condition = null;

    public ArrayList disableConditions = null;

    public ConditionLink(Link link, Condition condition)
    {
      this.link = link;
      this.condition = condition;
    }

    public void setConditionLink(Link link, Condition condition)
    {
      this.link = link;
      this.condition = condition;
    }

    public void addDisableCondition(Condition condition)
    {
      if (disableConditions == null)
      {
        disableConditions = new ArrayList();
      }
      disableConditions.add(condition);
    }

    /** Checks to see if a link is applicable given the context/request/ and even the 
     * properties. The emphasis is still on pageType  
     * @param context
     * @param request
     * @param pageType
     * @param properties
     * @return boolean, true if no disable condition is satisfied and the condition, if any, is.  
     */
    public boolean isApplicable(ServletContext context, ServletRequest request, String pageType,
        Map properties)
    {

      if (disableConditions != null)
      {
        int size = disableConditions.size();
        for (int i = 0; i < size; i++)
        {
          if (((Condition) disableConditions.get(i)).isSatisified(context, request, pageType,
              properties))
            return false;
        }
      }
      return condition == null ? true : condition.isSatisified(context, request, pageType,
          properties);
    }
  }
}
