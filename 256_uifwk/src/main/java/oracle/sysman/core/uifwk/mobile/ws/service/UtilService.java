/*
 * Serves the mobile client's utility REST endpoints under /emws/emcore/mobile/utlsvc: ping, site
 * version and about data through UtilDao, session logout, per-session target history, the user's
 * favorites and home page, license packs for a page URL, target menus, and a target's
 * general-region data with resolved redirect links. Each endpoint does its work inside a try block
 * and turns any exception into an error response, mostly through the createResponse and
 * createErrorResponse helpers. Favorites form a round trip: addFavorites packs a target's type and
 * name into the group id, and getFavoritesHelper later unpacks such ids into display group names.
 * targetGeneralInfo builds /em/redirect URLs from navigation pairs, and handleRedirectPath passes
 * them through parseQueryString and RedirectServletUtil to get the final links.
 */
package oracle.sysman.core.uifwk.mobile.ws.service;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.model.generalRegion.GeneralRegionModel;
import oracle.sysman.core.model.tgtctls.common.dataprovider.DataProvider;
import oracle.sysman.core.uifwk.mobile.ws.dao.TargetsDao;
import oracle.sysman.core.uifwk.mobile.ws.dao.UtilDao;
import oracle.sysman.core.uifwk.mobile.ws.model.defaultTarget.MenuDetails;
import oracle.sysman.core.uifwk.mobile.ws.util.TargetMenuUtil;
import oracle.sysman.core.view.generalRegion.GeneralRegionView;
import oracle.sysman.core.view.license.LicensePackForPageBean;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service.BaseService;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAO;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAOFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslator;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslatorFactory;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.RedirectServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.sdkImpl.core.uifwk.model.favorites.EMFavoriteUtil;
import oracle.sysman.sdkImpl.core.uifwk.model.targetHistory.TargetHistorySessionCache;
import oracle.sysman.sdkImpl.core.uifwk.ui.favorites.FavoriteCacheManager;

@Path("/emws/emcore/mobile/utlsvc")
public class UtilService extends BaseService
{
  private final static Logger log = Logger.getLogger(UtilService.class);
  /**
   * Group id given to page favorites that have no target context; getFavoritesHelper matches it to
   * label them with ENTERPRISE_MANAGER_PAGES.
   */
  public static final String GRID_PAGES = "GRID_PAGES";
  public static final String ENTERPRISE_MANAGER_PAGES = "Enterprise Manager Pages";
  /**
   * Favorite type whose context getFavoritesHelper replaces with the decoded home context.
   */
  public static final String EM_HOME_PAGE = "EM_HOME_PAGE";
  public final static String dtmJson = "defmenu.json";
  
                                                                    
  /**
   * clientVersion is null when the query parameter is absent and is passed to UtilDao.ping as it
   * is; the returned map becomes the response body.
   */
  @GET @Path("v1/ping")
  public Response ping(@QueryParam("clientVersion") String clientVersion)
  {
    try
    {
      UtilDao dao = new UtilDao(cfg.getServletContext(), req);
      Map<String, Object> res = dao.ping(clientVersion);
      return createResponse(res);
    } catch (Exception e)
    {
      return createErrorResponse(e);
    }
  }

  @GET
  @Path("v1/logout")
  public Response logout()
  {
    try
    {
      // getSession() creates a session if none exists, so invalidate() always has a session to
      // end, and the call reports success even for a client that was not logged in.
      HttpSession session = req.getSession();
      session.invalidate();
      Map<String, String> res = new HashMap<String, String>();
      res.put("status", "true");
      return createResponse(res);
    } catch (Exception e)
    {
      return createErrorResponseWithStatusCode(e);
    }
  }

  @GET
  @Path("v2/logout")
  public Response logoutReturnLogoutUrl(@Context HttpServletRequest request)
  {
    try
    {
      // The session is ended before the logout URL is computed, so a failure in getZDTLogoutUrl
      // still leaves the user logged out while the client gets an error response.
      HttpSession session = req.getSession();
      session.invalidate();
      String url = LoginUtil.getZDTLogoutUrl(request);
      Map<String, String> res = new HashMap<String, String>();
      res.put("status", "true");
      res.put("logoutUrl", url);
      return createResponse(res);
    } catch (Exception e)
    {
      return createErrorResponseWithStatusCode(e);
    }
  }

  @GET @Path("v1/site/version")
  public Response getSiteVersion()
  {
    try
    {
      UtilDao dao = new UtilDao(cfg.getServletContext(), req);
      return createResponse(dao.getSiteVersion());
    } catch (Exception e)
    {
      return createErrorResponse(e);
    }
  }
  
  @GET @Path("v1/about")
  public Response about()
  {
    try
    {
      UtilDao dao = new UtilDao(cfg.getServletContext(), req);
      Map<String, Object> res = dao.getAbout();
      return createResponse(res);
    } catch (Exception e)
    {
      return createErrorResponse(e);
    }
  }
  
  @GET
  @Produces({ "application/json" })
  @Path("v1/targetHistory")
  public Response getTargetHistory(@Context HttpServletRequest request)
  {
    // Verified shortcuts are copied into a new list, and that list is what gets serialized.
    List<DataProvider.TargetShortcut> m_shortcuts = new ArrayList<DataProvider.TargetShortcut>();;
    try
    {      
      m_shortcuts.addAll(TargetHistorySessionCache.getVerifiedShortcuts(request));
      return createResponse(m_shortcuts);
    } catch (Exception e)
    {
      log.severe(e.getMessage(), e);
      return createErrorResponseWithStatusCode(e);
    }
  }
  
  @POST
  @Produces({ "application/json" })
  @Consumes({ MediaType.APPLICATION_JSON })
  @Path("v1/targetHistory")
  public Response addTargetHistory(TargetShortcutPojo targetShortcut, @Context HttpServletRequest request)
  {
    String type = targetShortcut.getType();
    String name = targetShortcut.getName();
    List<Object> targets = new ArrayList<Object>();
    // A missing name or type skips the cache update, yet the response is still SUCCESS; only an
    // exception from addShortcut produces an error.
    if (type!= null && name!= null)
    {      
      try
      {
        TargetHistorySessionCache.addShortcut(name, type, request);
      } catch (Exception e)
      {
        log.severe(e.getMessage(), e);
        return createErrorResponseWithStatusCode(e);
      }
    }
    return createResponse("SUCCESS");
  }  
    
  /**
   * Returns one map with "history" and "favorites" keys; an exception from getFavoritesHelper is
   * caught here and becomes an error response.
   */
  @GET @Path("v1/favoritesAndHistory") @Produces({ "application/json" })
  public Response getFavoritesAndHistory(@Context HttpServletRequest request)
  {
    try
    {
      List<DataProvider.TargetShortcut> m_shortcuts = new ArrayList<DataProvider.TargetShortcut>();;
      m_shortcuts.addAll(TargetHistorySessionCache.getVerifiedShortcuts(request));
      List<Favorite> favorites = getFavoritesHelper(request);
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("history", m_shortcuts);
      map.put("favorites", favorites);
      return createResponse(map);
    } catch (Exception e)
    {
      log.severe(e.getMessage(), e);
      return createErrorResponseWithStatusCode(e);
    }
  }
    
  /**
   * Unlike getFavoritesAndHistory, this method has no try block, so an exception from
   * getFavoritesHelper leaves the method uncaught.
   */
  @GET @Path("v1/favorites") @Produces({ "application/json" })
  public Response getFavorites(@Context HttpServletRequest request)
  {
    List<Favorite> favorites = getFavoritesHelper(request);
    return createResponse(favorites);
  }  
  
  public String getTypeDisplayName(String type)
  {
    return TargetMetricUtil.getLocalizedTargetTypeLabel(type);
  }
    
  /**
   * Loads the current normalized EM user's favorites and fills in display data in place on each
   * favorite whose group name is null; favorites that already have a group name are returned
   * unchanged.
   */
  public List<Favorite> getFavoritesHelper(@Context HttpServletRequest request)
  {
    List<Favorite> favorites = FavoritesDAOFactory.getInstance().getFavoritesDAO().findFavorites(oracle.sysman.sdkImpl.core.uifwk.model.favorites.EMFavoriteUtil.getNormalizedEMUser(),false);
    for(int i=0;i<favorites.size();i++)
    {
      Favorite fav = favorites.get(i);
      if(fav.getGroupName() ==null)
      {
        // The target name and type are pulled out of the group id; a null from either means the id
        // carries no target context.
        String name = EMFavoriteUtil.getTargetNameFromTargetContextGroupId(fav.getGroupId());
        // retrieve target type from groupId
        String type = EMFavoriteUtil.getTargetTypeFromTargetContextGroupId(fav.getGroupId());
        // if name or type is null, the group id does not encode a target context
        if(name ==null || type==null){
          if(GRID_PAGES.equals(fav.getGroupId())){
            // for fav in the page context
            fav.setGroupName(ENTERPRISE_MANAGER_PAGES);
          }
          else if(EM_HOME_PAGE.equals(fav.getType()))
          {
            // decode the home page context
            Favorite temp = EMFavoriteUtil.decodeHomeContext(fav);
            // Only the context is taken from the decoded copy; the group name stays null for home
            // favorites.
            fav.setContext(temp.getContext());
          }
          else
          {
            // use the registered favorites translator to get the group_name for all other types
            // we need to get the registered translator to show the proper type name
            FavoriteTranslatorFactory factory = FavoriteTranslatorFactory.getInstance();
            FavoriteTranslator translator = factory.getFavoriteTranslator(fav.getType());
            // The group id is overwritten with the favorite type, so favorites handled by a
            // translator are grouped by type rather than by their stored id.
            fav.setGroupName( translator.getTranslatedType(fav.getType()));
            fav.setGroupId(fav.getType());
          } 
          }
          else
          {
            // show the target name with the type display name
            fav.setGroupName(name+" ("+getTypeDisplayName(type)+")");
          }
        }
      }
    return favorites;
  }
  
  @POST
  @Produces({ "application/json" })
  @Consumes({ MediaType.APPLICATION_JSON })
  @Path("v1/favorites")
  public Response addFavorites(FavoritePojo favorite, @Context HttpServletRequest request)
  {
    // url becomes both the favorite's context and, with the type EM_PAGE, the input to
    // generateFavoriteId.
    String url = favorite.getUrl();
    String favName = favorite.getName(); 
    String targetType = favorite.getTargetType();
    String targetName = favorite.getTargetName();
    boolean success = false;
    Favorite fav = null;
    
    try
    {
      String favType = "EM_PAGE";
      fav = new Favorite();
      fav.setUsername((String)EMFavoriteUtil.getNormalizedEMUser());
      fav.setType("EM_PAGE");
      fav.setContext(url);
      String groupId=GRID_PAGES;
      // Only when both values are non-empty does the favorite go into a target group; a missing or
      // empty type or name leaves it in the GRID_PAGES page group.
      if(targetType != null && !"".equals(targetType) && targetName != null && !"".equals(targetName))
      {
        // it's target context
        String GROUP_ID_TARGET_CTX_PREFIX = "FAV_TARGET_CTX;";
        String TARGET_DATAKEY_TYPE = "TARGET";
        String DATAKEY_TYPE_DELIMITER = "-";
        String ID_DELIMITER = ";";
        // With targetType "host" and targetName "myhost", the group id is
        // "FAV_TARGET_CTX;TARGET-host;myhost"; getFavoritesHelper extracts the name and type from
        // ids like this to build "myhost (type label)".
        groupId = GROUP_ID_TARGET_CTX_PREFIX + TARGET_DATAKEY_TYPE + DATAKEY_TYPE_DELIMITER + targetType+ID_DELIMITER+targetName;
      }
      fav.setGroupId(groupId);
      fav.setGroupName(null); // needs to reset to null since we encode the groupName in the groupId
      fav.setId(EMFavoriteUtil.generateFavoriteId("EM_PAGE", url));
      fav.setName(favName);
      // A false result from the DAO is not an exception, so it is handled after the try block by
      // the explicit check below.
      success = FavoritesDAOFactory.getInstance().getFavoritesDAO().addFavorite(fav);
    } catch (Exception e)
    {
      log.severe(e.getMessage(), e);
      return createErrorResponseWithStatusCode(e);
    }
    // A DAO refusal becomes an error response; on success the built Favorite, including its
    // generated id, is echoed back.
    if(!success)
    {
      return createErrorResponseWithStatusCode(new Exception("Favorite was not added"));
    }
    return createResponse(fav);
  }
  
  @DELETE
  @Produces({ "application/json" })
  @Consumes({ MediaType.APPLICATION_JSON })
  @Path("v1/favorites")
  public Response removeFavorites(FavoritePojo favorite, @Context HttpServletRequest request)
  {
    String favType =favorite.getFavType();
    String id =favorite.getId();
    boolean success = false;
    try
    {
      String user = EMFavoriteUtil.getNormalizedEMUser();
      // The boolean from the DAO is returned as the body as it is; a false result is not turned
      // into an error here, unlike in addFavorites.
      success = FavoritesDAOFactory.getInstance().getFavoritesDAO().removeFavorite(user, favType, id);
    } catch (Exception e)
    {
      log.severe(e.getMessage(), e);
      return createErrorResponseWithStatusCode(e);
    }
    return createResponse(success);
  }
  
  @POST
  @Produces({ "application/json" })
  @Consumes({ MediaType.APPLICATION_JSON })
  @Path("v1/home")
  public Response addHome(FavoritePojo favorite, @Context HttpServletRequest request)
  {
    Favorite newHome = null;
    try
    {
      String fav_name = favorite.getName();
      String user = EMFavoriteUtil.getNormalizedEMUser();
      String url = favorite.getUrl();
      // The new home favorite is created before anything is removed, so a failure here leaves the
      // stored home untouched.
      newHome = FavoriteFactory.getInstance().createHomeFavorite(user, fav_name, url);
      FavoritesDAO dao = FavoritesDAOFactory.getInstance().getFavoritesDAO();
      // The current home is read from the session's favorite cache, not from the DAO, so it
      // reflects what this session has cached.
      Favorite oldHome = FavoriteCacheManager.getInstance().getHome(request.getSession());
      boolean ret = true;
      
      if(oldHome!=null)
      {
        ret = dao.removeFavorite(oldHome);
      }
      // Because of the short-circuit, the new home is not added when removing the old one returned
      // false; a failure is reported as an error and a removed old home is stored again.
      boolean removed = ret;
      ret = ret && dao.addFavorite(newHome);      
      if(!ret)
      {
        if(oldHome!=null && removed)
        {
          // Puts back the previous home so that a failed add does not leave the user with no home
          // at all.
          dao.addFavorite(oldHome);
        }
        return createErrorResponseWithStatusCode(new Exception("Home was not set"));
      }
    } catch (Exception e)
    {
      log.severe(e.getMessage(), e);
      return createErrorResponseWithStatusCode(e);
    }
    return createResponse(newHome);
  }

  /**
   * JSON body shared by the favorites endpoints: addFavorites reads name, url, targetType and
   * targetName; removeFavorites reads id and favType; addHome reads name and url.
   */
  public static class FavoritePojo
  {
    private String name;
    private String targetType;
    private String targetName;
    private String url;
    private String id;
    private String favType;
    
    public FavoritePojo()
    {
      super();
    }
    
    public FavoritePojo(String name, String targetType, String targetName, String url, String id, String favType)
    {
      super();
    }

    public String getTargetType()
    {
      return targetType;
    }

    public String getTargetName()
    {
      return targetName;
    }

    public String getName()
    {
      return name;
    }

    public String getUrl()
    {
      return url;
    }

    public String getId()
    {
      return id;
    }

    public String getFavType()
    {
      return favType;
    }
  }

  /**
   * JSON body for POST v1/targetHistory; both name and type must be non-null for a shortcut to be
   * recorded.
   */
  public static class TargetShortcutPojo
  {
    private String name;
    private String type;
    
    public TargetShortcutPojo()
    {
      super();
    }
    
    public TargetShortcutPojo(String name, String type)
    {
      super();
    }

    public String getType()
    {
      return type;
    }

    public String getName()
    {
      return name;
    }
  }
  
  /**
   * Collects key=value pairs, splitting on '?' first and then on '&'; each pair is split at its
   * first '='. Pairs without '=' are dropped, a repeated key keeps its last value, and values are
   * not URL-decoded. For "a=1&_em.coBM=/x?y=2" the map is {a=1, _em.coBM=/x, y=2}, so "/x" is
   * returned. The result is null when _em.coBM is absent.
   */
  private static String getCoexistBMPath(String queryString)
  {
    Map<String, String> map = new HashMap<String, String>();
    
    StringTokenizer tokenizer = new StringTokenizer(queryString,"?");
    while(tokenizer.hasMoreTokens())
    {
      String token = tokenizer.nextToken();
      StringTokenizer innerTokenizer = new StringTokenizer(token,"&");
      while(innerTokenizer.hasMoreTokens())
      {
        String keyValue = innerTokenizer.nextToken();
        String[] pair = keyValue.split("=",2);
        if(pair.length == 2)
          map.put(pair[0], pair[1]);
      }
    }
    
    if(map.containsKey("_em.coBM"))
      return map.get("_em.coBM");
    else 
      return null;
  }
  
  /**
   * JSON body for v1/packsForPage; url is the full page URL whose license packs are wanted.
   */
  public static class Packs
  {
    String url;
    public String getUrl()
    {
      return url;
    }
  } 
  
  @POST
  @Produces({ "application/json" })
  @Consumes({ MediaType.APPLICATION_JSON })
  @Path("v1/packsForPage")
  public Response getPacksForPage(Packs pack, @Context HttpServletRequest request)
  {
    Map<String, Object> respMap = new HashMap<String, Object>();
    try
    {
      // A malformed URL throws URISyntaxException, which the catch below turns into an error
      // response.
      URI uri = new URI(pack.getUrl()); 
              
      String pageName  = LicenseUtil.parsePageNameFromPath(null, uri.getPath());
      // For a wrapper page, the real page is found through the _em.coBM query value: getOldUrl
      // maps it to an old URL, which is decoded and parsed again for its page name. If getOldUrl
      // returns null, the wrapper page name is kept.
      if(pageName != null && pageName.indexOf("nonFacesWrapper") != -1)
      {
        String coexBMPath = getCoexistBMPath(uri.getQuery());
        String url = LicensePackForPageBean.getOldUrl(coexBMPath);
        if(url != null)
        {
          url = URLUtil.decode(url);
          pageName = LicenseUtil.parsePageNameFromPath(null, url);          
        }
      }      
      
      // getPackList fills the map, and only its keys are used: each non-null key is one pack name.
      // Because the map is a HashMap, the order of packList is not defined.
      HashMap map = new HashMap();
      LinkUtil.getPackList(request, map, pageName, true);
      List<Object> packList = new ArrayList<Object>();
      
      for (Object key : map.keySet())
      {
        if( key!= null)
          packList.add(key);
      }     
     
      respMap.put("packList", packList);
      log.info("respMap" + respMap);
    }catch(Exception e)
    {
      log.severe(e.getMessage(), e);
      return createErrorResponseWithStatusCode(e);
    }
    
    return createResponse(respMap);
  }
  
  /**
   * Errors here bypass the BaseService helpers and return a plain HTTP 500 whose body is the
   * exception message.
   */
  @GET
  @Path("v1/defaultTargetMenu")
  @Produces({ "application/json" })
  public Response  getDefaultTargetMenu (@Context HttpServletRequest request, @Context ServletContext servletContext){
      try {
          TargetMenuUtil defaultTargetMenuService = new TargetMenuUtil();
          MenuDetails targetMenu = defaultTargetMenuService.getTargetMenu(servletContext, request);
          return createResponse(targetMenu);
      } catch (Exception e) {
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                  .entity("Internal Error: " + e.getMessage())
                  .build();
      }
  }
  
  /**
   * Behaves like getDefaultTargetMenu, with DBTargetMenu building the menu and the same plain 500
   * on failure.
   */
  @GET
  @Path("v1/dbTargetMenu")
  @Produces({ "application/json" })
  public Response DBMenuController(@Context HttpServletRequest request, @Context ServletContext servletContext) {
      try {
          DBTargetMenu dbTargetMenuService = new DBTargetMenu();
          MenuDetails targetMenu = dbTargetMenuService.getTargetMenu(servletContext, request);
          return createResponse(targetMenu);
      } catch (Exception e) {
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                  .entity("Internal Error: " + e.getMessage())
                  .build();
      }
  }
  
  @GET
  @Path("v1/targetGeneralInfo")
  public Response targetGeneralInfo(
      @QueryParam("target") String targetName,
      @QueryParam("type") String targetType,
      @Context HttpServletRequest request,
      @Context ServletContext servletContext) {
      
      // Blank or whitespace-only parameters are rejected before any model work, through the same
      // createErrorResponse path used for failures.
      if (targetName == null || targetName.trim().length() == 0) {
          return createErrorResponse(new Exception("TargetName not provided"));
      }
      
      if (targetType == null || targetType.trim().length() == 0) {
          return createErrorResponse(new Exception("TargetType not provided"));
      }
      
      try {
          // The model is initialized, given the requested target's name and type, and only then
          // asked to prepare its name/value pairs; the rows built from them are what
          // getGeneralData returns.
          GeneralRegionModel model = new GeneralRegionModel(true);
          model.initializeData();
          model.setTgtName(targetName);
          model.setTgtType(targetType);
          model.prepareStandardNVPairs();

          //UI Model View from target's general region pages viewmodel
          GeneralRegionView viewModel = new GeneralRegionView();

          //List of Map From UI Model View
          List<Map<String, ? extends Object>> resp = viewModel.getGeneralData(model, true);

          // Each row gets at most one kind of link: rows with a "nav" list get a single "path",
          // and rows with a "multiValNav" list get a path, icon and label on each group entry. The
          // rows are changed in place inside resp.
          for (Map<String, ? extends Object> map : resp) {
              if (map.containsKey("nav") && map.get("nav") != null) {
                  List<String[]> navList = (List<String[]>) map.get("nav");
                  
                  // Extract navigation parameters
                  String pageType = "";
                  String name = "";
                  String value = "";
                  String target = "";
                  String type = "";
                  
                  // Only two-element items are read. Any key other than the activity type, target
                  // and type becomes the name/value pair, so if several such keys appear, the last
                  // one wins.
                  for (String[] navItem : navList) {
                      if (navItem.length == 2) {
                          String key = navItem[0];
                          String val = navItem[1];
                          
                          switch (key) {
                              case "sdk_navi_param_activity_type":
                                  pageType = val.equals("TARGET_HOME") ? "TARGET_HOMEPAGE" : val;
                                  break;
                              case "target":
                                  target = val;
                                  break;
                              case "type":
                                  type = val;
                                  break;
                              default:
                                  name = key;
                                  value = val;
                                  break;
                          }
                      }
                  }
                  
                  // Build URL
                  String url;
                  // For AVAILABILITY, the leftover value is sent as timePeriod and no name is
                  // sent. For nav [[sdk_navi_param_activity_type, TARGET_HOME], [target, db1],
                  // [type, oracle_database]], the other branch yields
                  // "/em/redirect?pageType=TARGET_HOMEPAGE&name=&value=&target=db1&type=oracle_database".
                  // Values go in without URL encoding.
                  if (pageType.equals("AVAILABILITY")) {
                      url = "/em/redirect?pageType=" + pageType + 
                            "&timePeriod=" + value + 
                            "&target=" + target +
                            "&type=" + type;
                  } else {
                      url = "/em/redirect?pageType=" + pageType + 
                            "&name=" + name + 
                            "&value=" + value + 
                            "&target=" + target +
                            "&type=" + type;
                  }
                  
                  // Add computed URL to the map
                  ((Map) map).put("path", handleRedirectPath(url, request, servletContext));
              }
              else if (map.containsKey("multiValNav") && map.get("multiValNav") != null) {
                  List<Map<String, String>> groups = (List<Map<String, String>>) map.get("multiValNav");
                  
                  for (Map<String, String> group : groups) {
                      // Add icon and translated label for per target in multiValNav
                      getTargetIconAndLabel(group, group.get("type"), request, servletContext);

                      // The group's "value" entry is used as the target name for that member's
                      // home page link.
                      String targetUrl = "/em/redirect?pageType=TARGET_HOMEPAGE&target=" + group.get("value") + "&type=" + group.get("type");
                      group.put("path", handleRedirectPath(targetUrl, request, servletContext));
                  }
              }
          }
          
          // Create a response wrapper that includes both target info and icon
          Map<String, Object> finalResponse = new HashMap<>();
          // The response holds the modified rows under "targetInfo", plus the requested type's
          // targetIcon and targetLabel at the top level.
          finalResponse.put("targetInfo", resp);
          // Use the helper method to get target icon and label
          getTargetIconAndLabel(finalResponse, targetType, request, servletContext);
          
          return createResponse(finalResponse);
          
      } catch (Exception e) {
          log.severe(e.getMessage(), e);
          return createErrorResponse(e);
      }
  }

  /**
   * Helper method to parse and handle redirect URLs
   */
  private String handleRedirectPath(String path, HttpServletRequest request, ServletContext servletContext) throws IOException, ServletException {
      // Builds the parameter map for RedirectServletUtil: the incoming request's parameters are
      // copied first, then each parsed URL parameter overwrites any entry with the same key. The
      // request's own map is left unchanged because a copy is used.
      Map<String, String> queryParams = parseQueryString(path);
      HashMap<String, String[]> parameterMap = new HashMap<>(request.getParameterMap());
      for (Map.Entry<String, String> entry : queryParams.entrySet()) {
          parameterMap.put(entry.getKey(), new String[] { entry.getValue() });
      }
      
      // URLs built by targetGeneralInfo always contain "pageType=", so pageType is non-null there,
      // possibly empty; a null result is returned only for paths without that parameter.
      String pageType = queryParams.get("pageType");
      if (pageType != null) {
          RedirectServletUtil service = new RedirectServletUtil();
          String redirectURL = service.handleRedirectURL(request, servletContext, parameterMap, pageType);
          
          // For console URLs, the part before '?' is handed to RendererUtil to find a wrapper
          // destination under "/em"; when none is found, the full redirect URL is kept.
          if (redirectURL != null && redirectURL.contains("em/console")) {
              String redirectURLWithoutQuery = redirectURL.split("\\?")[0];
              String wrapperDestination = RendererUtil.getWrapperDestination(redirectURLWithoutQuery, "/em", redirectURL);
              
              return wrapperDestination != null ? wrapperDestination : redirectURL;
          }
          return redirectURL;
      }
      return null;
  }
      
  /**
   * Reads the text after the first '?' and splits it on '&'. Each pair is split at its first '=',
   * so the value keeps any later '='. Pairs with no '=' or with an empty key are skipped, and a
   * repeated key keeps its last value. A path with no '?' or ending in '?' gives an empty map. For
   * "/r?a=1&=x&b" the result is {a=1}.
   */
  private Map<String, String> parseQueryString(String path) {
      Map<String, String> queryParams = new HashMap<>();
      
      int queryStart = path.indexOf('?');
      if (queryStart >= 0 && queryStart < path.length() - 1) {
          String query = path.substring(queryStart + 1);
          String[] pairs = query.split("&");
          for (String pair : pairs) {
              int idx = pair.indexOf("=");
              if (idx > 0) {
                  queryParams.put(pair.substring(0, idx), pair.substring(idx + 1));
              }
          }
      }
      return queryParams;
  }

  /**
   * Adds "targetIcon" and "targetLabel" to the given map for the type held in its own "type"
   * entry. A missing icon or label is only logged, and exceptions are caught and logged too, so a
   * lookup failure never fails the calling request.
   */
  private void getTargetIconAndLabel(Map<String, String> group, HttpServletRequest request, ServletContext servletContext) {
      String icon = null;
      String type = group.get("type");
      
      try {
          // A new TargetsDao is built and the full icon map is fetched on every call, so these
          // lookups are repeated for each group processed.
          TargetsDao dao = new TargetsDao(servletContext, request, null);
          Map<String, String> items = dao.getTargetTypeIcons();
          
          if (type != null && items.containsKey(type)) {
              icon = items.get(type);
              // The icon is given as a path under /em/images/ built from the file name in the icon
              // map.
              group.put("targetIcon", "/em/images/" + icon);
          } else {
              log.warning("No icon found for type: " + type);
          }
          
          // Add localized target type label
          String targetLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(type);
          if (targetLabel != null) {
              group.put("targetLabel", targetLabel);
          } else {
              log.warning("No localized label found for type: " + type);
          }
          
      } catch (Exception e) {
          log.severe("Error processing target icon: " + e.getMessage());
      }
  }

  /**
   * Does the same as the overload above, but takes the type as a parameter and writes into a
   * wildcard-typed map through raw casts. targetGeneralInfo calls it both for each multiValNav
   * group and for the top-level response.
   */
  private void getTargetIconAndLabel(Map<String, ? extends Object> map, String targetType, HttpServletRequest request, ServletContext servletContext) {
      String icon = null;
      
      try {
          TargetsDao dao = new TargetsDao(servletContext, request, null);
          Map<String, String> items = dao.getTargetTypeIcons();
          
          // A null type or one missing from the icon map leaves targetIcon unset rather than
          // adding a broken path.
          if (targetType != null && items.containsKey(targetType)) {
              icon = items.get(targetType);
              ((Map) map).put("targetIcon", "/em/images/" + icon);
          } else {
              log.warning("No icon found for type: " + targetType);
          }
          
          // Add localized target type label
          String targetLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
          if (targetLabel != null) {
              ((Map) map).put("targetLabel", targetLabel);
          } else {
              log.warning("No localized label found for type: " + targetType);
          }
          
      } catch (Exception e) {
          log.severe("Error processing target icon: " + e.getMessage());
      }
  }

}
