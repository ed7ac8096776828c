/*
 * Decides whether a console page, given by URL or by page name and parameter map, may be shown
 * under the current license packs, and supports the related pack messages, redirects, usage
 * logging and per-target pack checks. The public isLicensed overloads turn a rendering context or
 * request plus URL into a page name and parameter map. They all end in one core check, which asks
 * LicenseManager for the page's license definition and the cache helpers for the target's packs,
 * adding any missing pack names to the caller's vector. The static licenseDisabled flag is
 * reloaded from LicenseManager on each check. Session attributes (viewUser, packList,
 * missingPacks, showPackMsg, urlMissingPacks) and the request attribute target_type carry results
 * between calls, so getShowPackInfo can reuse the target type that isLicensed stored earlier in
 * the same request.
 */
package oracle.sysman.emSDK.license;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.navigation.URLUtil;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.featureusage.LicenseUsageLog;
import oracle.sysman.eml.license.License;
import oracle.sysman.eml.license.LicenseMsg;
import oracle.sysman.eml.license.PackObject;
import oracle.sysman.eml.license.cache.LicenseCacheUtils;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers only; the single static field that changes, licenseDisabled, is rewritten by
 * several methods and so is shared by every caller in the process.
 */
public class LicenseUtil
{
  /**
   * Keys of the map returned by getNoLicMissingPacksText
   */
  public static final String MISSING_PACK_TEXT_MSG = "MISSING_PACK_TEXT_MSG";
  public static final String MISSING_PACKS_INSTR_MSG = "MISSING_PACKS_INSTR_MSG";
  public static final String MISSING_PACK_DESC_MSG = "MISSING_PACK_DESC_MSG";
  
  public LicenseUtil()
  {
  }
  
  /**
   * A null url counts as licensed with no further check. Otherwise the servlet request is taken
   * from the Baja context when one is attached to the rendering context, else from the servlet
   * rendering context, and the check continues through the request-based overload, which reads
   * type and target from request parameters and does not track usage.
   */
  public static boolean isLicensed(RenderingContext context, String url, Vector missingPacks)
  {
    if (url == null)
      return true;
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = null;
    if (bajaContext == null)
      request =
        (HttpServletRequest)ServletRenderingContext.getServletRequest(context);
    else
      request = bajaContext.getServletRequest();
    return isLicensed(request, url, missingPacks);
  }
  
  /**
   * This api takes in the readFromRequest flag which tells it where to get the target and type parameter from 
   * @param context
   * @param url
   * @param missingPacks
   * @param readFromRequest
   * @return
   */
  public static boolean isLicensed(RenderingContext context, String url,
                                   Vector missingPacks, boolean readFromRequest)
  {
    // Same null-url shortcut as the overload above.
    if (url == null)
      return true;
    // The request is resolved the same way as in the three-argument overload, but readFromRequest
    // is passed on, so type and target can be limited to what the url itself carries.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = null;
    if (bajaContext == null)
      request =
        (HttpServletRequest)ServletRenderingContext.getServletRequest(context);
    else
      request = bajaContext.getServletRequest();
    return isLicensed(request, url, missingPacks, readFromRequest);
  }
  
  /**
   * Delegates with no extra parameter map, so only values parsed from the url (and, when
   * readFromRequest is true, the request) reach the check.
   */
  public static boolean isLicensed(HttpServletRequest request, String url,
                                   Vector missingPacks, boolean readFromRequest)
  {
    return isLicensed(request, url, missingPacks, null, readFromRequest);    
  }
  
  /**
   * This method will be called internally by other isLicensed() methods.
   * It is mostly called when readFromRequest is supposed to be specified
   * @param request
   * @param url
   * @param missingPacks
   * @param parameterMap
   * @param readFromRequest
   * @param trackUsage
   * @return
   */
  public static boolean isLicensed(HttpServletRequest request, String url,
                                   Vector missingPacks, HashMap parameterMap, 
                                   boolean readFromRequest, boolean trackUsage)
  {
    
    // Page name and parameters are both parsed from the same url; when url is null, both fall back
    // to the request's path info.
    String pageName = parsePageNameFromPath(request, null, url);
    HashMap paramMap = parsePropertiesFromPath(request, null, url, readFromRequest);
    // Entries in the caller's parameterMap are applied last, so they replace parsed values with
    // the same key; for example a parsed target of db1 and a supplied target of db2 leaves db2 in
    // the map.
    if(parameterMap != null)
    {
      if(paramMap == null)
      {
        paramMap = new HashMap();
      }
      paramMap.putAll(parameterMap);
    }
    // Call isLicensed using the new page/param map.
    return isLicensed(request, pageName, paramMap, missingPacks, trackUsage);
   
  }
  
  /**
   * Same as the six-argument form with trackUsage false, so no feature usage is logged for this
   * check.
   */
  public static boolean isLicensed(HttpServletRequest request, String url,
                                Vector missingPacks, HashMap parameterMap, 
                                boolean readFromRequest)
  {
    return isLicensed(request, url, missingPacks, parameterMap, readFromRequest, false);
  }
  
  /**
   * Uses the three-argument parsePropertiesFromPath, which reads missing type and target from
   * request parameters, and then runs the core check without usage tracking.
   */
  public static boolean isLicensed(HttpServletRequest request, String url,
                                   Vector missingPacks)
  {
    String pageName = parsePageNameFromPath(request, null, url);
    HashMap paramMap = parsePropertiesFromPath(request, null, url);

    return isLicensed(request, pageName, paramMap, missingPacks);
  }
  /**
   * Shared static value that each check overwrites from LicenseManager before reading it; its
   * starting value only matters until the first such call.
   */
  private static boolean licenseDisabled = true;
  
  /**
   * This  is called internally and contains all the main business logic which goes into
   * deciding whether the page is licensed or not.
   * @param request
   * @param pageName
   * @param paramsMap
   * @param missingPacks
   * @param trackUsage
   * @return
   */
  public static boolean isLicensed(HttpServletRequest request, String pageName,
                                   HashMap paramsMap, Vector missingPacks,
                                   boolean trackUsage)
  {
    
      // Core check. Access is granted at once when licensing is disabled, when the current user is
      // the session's view user, when the page has no license definition, when its parameters do
      // not match the definition, when the definition lists no packs, or when the target type is
      // not licensable; each of these paths logs a non-licensed page visit. Otherwise the
      // validation mode decides, and missing packs are appended to missingPacks.
      if (s_log.isDebugEnabled()) {
        if (request == null)
          s_log.debug("isLicensed Request is null");
        else
          s_log.debug("isLicensed Request is not null");
      }
      
      // LicenseManager must be obtained before getlicenseDisabled is read, because the flag is
      // loaded through the manager tied to this servlet context.
      ServletContext svltContext =
      request.getSession().getServletContext();
      LicenseManager lm = LicenseManager.getInstance(svltContext);
      licenseDisabled = LicenseManager.getlicenseDisabled();
      if (licenseDisabled)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("isLicensed(): licensing is disabled.");
        logNonLicensePage(svltContext, pageName, paramsMap, trackUsage);
        return true;
      }

    String errorMsg = null;
    // Without a repository there is nowhere to look up the view user, so the lookup below is
    // skipped and the view-user bypass can only apply if the session already holds that attribute.
    boolean repolessMode = EMServletUtil.isEMRepositoryless(svltContext);
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    String currentUser = null;
    if (sc != null)
      currentUser = sc.getEMUser();

    // The view user is looked up once per session and cached under viewUser; the comparison below
    // then grants full access to that user without any pack check.
    if (request.getSession().getAttribute("viewUser") == null && !repolessMode)
    {
      getViewUser(request);
    }

    if (currentUser != null &&
        currentUser.equals(request.getSession().getAttribute("viewUser")))
    {
      if (s_log.isDebugEnabled())
        s_log.debug("isLicensed(): viewUser ..." + currentUser);
      logNonLicensePage(svltContext, pageName, paramsMap, trackUsage); 
      return true;
    }
    License license = null;
    /**
     * Check if the current page is a licensable one. If it is not a licensable one,
     * return true. Get the targeType and target Name from the paramsMap.
     */
    license =
        lm.getLicensablePageDetails(svltContext, request, pageName, paramsMap);
    if (license == null)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("isLicensed(): license is null.  " + pageName +
                    " is not a licensable page.");
      logNonLicensePage(svltContext, pageName, paramsMap, trackUsage);
      return true; //Not a page licensed by the license manager.
    }

    /**
     * Check if all criteria have matched.
     */
    boolean paramMatched = lm.isParamsMatched(license, paramsMap);
    if (!paramMatched)
    {
      logNonLicensePage(svltContext, pageName, paramsMap, trackUsage);
      return true;
    }

    // Empty type and target values are turned into null so that the later checks treat an empty
    // parameter the same as a missing one.
    String targetType = (String)paramsMap.get("type");
    if (targetType != null && targetType.equals(""))
      targetType = null;
    String target = null;

    if (paramsMap.get("target") != null)
    {
      target = (String)paramsMap.get("target");
      
      if (target != null && target.equals(""))
        target = null;
    }
    
    StringTokenizer st = null;
    // The packs list is a comma-separated string of pack names; it is split below when packs are
    // reported missing or usage is logged.
    String packsList = license.getPacksList();


    if (packsList == null || "".equals(packsList))
    {
      if (s_log.isDebugEnabled())
        s_log.debug("isLicensed(): The license does not show any associated packs.");
      logNonLicensePage(svltContext, pageName, paramsMap, trackUsage);
      return true;
    }
    /**
     * The missing packs are kept in the session and the target type in the
     * request so that they can be retrieved from a fixed place later.
     */
    request.getSession().setAttribute("missingPacks", missingPacks);
    // Stored for getShowPackInfo, which reads target_type from the request when fetchTypeFromReq
    // is true.
    request.setAttribute("target_type", targetType);
    
    // Only TARGET_BASED, AT_LEAST_ONE and ALL_TARGETS are accepted; any other value returns false
    // without adding packs or logging. A null validation passes this test, matches none of the
    // branches below, and so ends with targetValid still false.
    if (license.getValidation() != null &&
        !license.getValidation().equals("TARGET_BASED") &&
        !license.getValidation().equals("AT_LEAST_ONE") &&
        !license.getValidation().equals("ALL_TARGETS"))
    {
      if (s_log.isDebugEnabled())
        s_log.debug("isLicensed(): Wrong targetValidation type(" +
                    license.getValidation() + ") in eml_license file");
      return false;
    }

    boolean targetValid = false;
    
    /**
     * If the targetType is not licensable , return true;
     */
    if (targetType != null &&
        !LicenseCacheUtils.isTargetTypeLicensable(targetType))
    {
      if (s_log.isDebugEnabled())
        s_log.debug("isLicensed(): " + targetType + " is not licensable.");
      logNonLicensePage(svltContext, pageName, paramsMap, trackUsage);
      return true;
    }

    // Brings the main license cache up to date for this target before any of the lookups below
    // read it.
    LicenseCacheUtils.refreshMainCacheIfNeeded(targetType, target, false, request);
    // Filled by the cache helpers with the packs that were found licensed; its contents are what
    // logLicFeatureUsage logs.
    StringBuffer licensedForPack = new StringBuffer();
    if (license.getValidation() != null &&
        license.getValidation().equals("TARGET_BASED"))
    {
      if (s_log.isDebugEnabled())
        s_log.debug("isLicensed(): TARGET_BASED_VALIDATION for " + targetType +
                    "|" + target);
      /**
             * If the noTargetInUrl is true, return true
             */
      String noTargetInUrl = license.getNoTargetInUrl();
      // With no target in the url, the definition's noTargetInUrl value decides. Usage is logged
      // here with licensedForPack still empty, and logLicFeatureUsage ignores an empty pack
      // string, so nothing is recorded on this path.
      if(targetType == null || target == null )
      {
        targetValid = checkNoTargetInUrl(noTargetInUrl, missingPacks, packsList);
        if(targetValid && trackUsage){
          logLicFeatureUsage(svltContext, licensedForPack.toString(), pageName,
                             target, targetType);
        }
        if(!targetValid && s_log.isDebugEnabled())
        {
           s_log.debug("isLicensed(): No Target in URL for Page: " + pageName);
        }
        return targetValid;
      } 
      else
      {
       // Checks the packs on the named target; missing packs and licensed packs are written into
       // missingPacks and licensedForPack by the helper.
       targetValid =
          LicenseCacheUtils.isPackPresentOnTarget(license, target, targetType,
                                              paramsMap, missingPacks,
                                              packsList, request,
                                              licensedForPack, noTargetInUrl);
      }
    }


    if (license.getValidation() != null &&
        license.getValidation().equals("AT_LEAST_ONE"))
    {
      if (s_log.isDebugEnabled())
        s_log.debug("AT_LEAST_ONE_VALIDATION for " + targetType + "|" + target);
      // Refreshed again with the third argument true before the any-target check, unlike the
      // refresh above.
      LicenseCacheUtils.refreshMainCacheIfNeeded(targetType, target, true, request);
      targetValid =
          LicenseCacheUtils.isPackPresentForAnyTarget(packsList, targetType, licensedForPack);
      if (!targetValid)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("isLicensed(): " + targetType +
                      " targetType associated with " + packsList);
        // On failure every pack in the definition is reported, not only the ones actually absent;
        // for packsList "A,B" two entries, A and B, are appended, without checking whether the
        // vector already holds them.
        st = new StringTokenizer(packsList, ",");
        while (st.hasMoreTokens())
        {
          missingPacks.add(st.nextToken());
        }
      }
    }

    if (license.getValidation() != null &&
        license.getValidation().equals("ALL_TARGETS"))
    {
      if (s_log.isDebugEnabled())
        s_log.debug("isLicensed(): In ALL_TARGETS_VALIDATION for ..." +
                    targetType + "|" + target);
      
        // The check runs with the target name as given, which may be null here.
        targetValid =
            LicenseCacheUtils.isPackPresentOnAllTargets(target, packsList, targetType, licensedForPack);
      if (!targetValid)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("isLicensed(): " + targetType +
                      " targetType associated with " + packsList);
        // As in the AT_LEAST_ONE branch, all listed packs are appended on failure.
        st = new StringTokenizer(packsList, ",");
        while (st.hasMoreTokens())
        {
          missingPacks.add(st.nextToken());
        }
      }
    }
    // Only granted checks with tracking enabled record licensed usage, once per pack in
    // licensedForPack.
    if (targetValid && trackUsage)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("isLicensed(): " + targetType + " targetType " + target +
                    " target is a valid licensed target");
    
      logLicFeatureUsage(svltContext, licensedForPack.toString(), pageName, 
                         target, targetType);
    }
    if(!targetValid && s_log.isDebugEnabled())
    {
       s_log.debug("isLicensed(): In No License for ...Tar Type | Tar Name | Page Name :" + 
                   targetType + " | " + target + " | " + pageName);
    }
    return targetValid;

  }

  /**
   * Convenience overload for callers that already have a page name and parameters; it never tracks
   * usage.
   */
  public static boolean isLicensed(HttpServletRequest request, String pageName,
                                   HashMap paramsMap, Vector missingPacks)
  {
    return isLicensed(request, pageName, paramsMap, missingPacks, false);
  }

  /**
   * 
   * @param pageName
  * @return Returns whether the request could be considered as cadidate for logging. 
  * It takes into account one scenario - AdfFacesContext.getCurrentInstance().isInitialRender(
   */
  private static boolean isLoggableRequest(String pageName)
  {
    // With no page name or no ADF Faces context there is no render phase to test, so the request
    // is treated as loggable.
    if((pageName == null) || (AdfFacesContext.getCurrentInstance() == null))
    {
      return true;
    }
    boolean isLoggable = false;
    // Only the initial render counts, so postbacks on the same page are not logged twice, and the
    // console login page is never logged. For example, a partial refresh of an already rendered
    // page returns false.
    isLoggable  = AdfFacesContext.getCurrentInstance().isInitialRender() && (!pageName.equals("/logon/core-uifwk-console-login"));
    if(s_log.isDebugEnabled())
    {
      s_log.debug("isLoggableRequest(): Returning " + isLoggable + " for " + pageName);
    }
    return isLoggable;
  }
  
  /**
   * Logs the feature usage when a non-licensable page is visited.
   * @param pageName
   */
  private static void logNonLicensePage(ServletContext context, String pageName, Map paramsMap, boolean trackUsage)
  {
    // Non-licensed visits are logged only when tracking was requested for this check and
    // LicenseManager has logging of all pages switched on.
    if(!isLoggableRequest(pageName))
    {
      return;
    }
    try
    {
      
      if (!(trackUsage && LicenseManager.isLogAllPage()))
      {
        return;
      }
      // Pages under /sdk/nonFacesWrapper are never logged here.
      if (pageName != null &&
          pageName.startsWith("/sdk/nonFacesWrapper"))
      {
        return;
      }
      String target = null;
      String type = null;
      if (paramsMap != null)
      {
        /**
         * if the parameter paramsMap contains "type"
         */
        if (paramsMap.containsKey("type"))
        {
          type = (String)paramsMap.get("type");
        }
        /**
         * if the parameter paramsMap contains "target"
         */
        if (paramsMap.containsKey("target"))
        {
          target = (String)paramsMap.get("target");
        }
      }
      LicenseUsageLog.logNonLicenseUsage(context,
                                         pageName, target, type);
    }
    catch (Exception exception)
    {

      s_log.warn("License Check - Error Logging feature usage data for non licensed page: " +
                 pageName, exception);
    }


  }

  /**
   * Writes one licensed usage record per comma-separated pack; for example packsList "A,B"
   * produces two records, one for A and one for B, both with the same page and target. An empty or
   * blank string, or LicenseManager's licensed-page logging being off, writes nothing.
   */
  private static void logLicFeatureUsage(ServletContext context, String packsList, String pageName, String targetName, String targetType)
  {
    if(!isLoggableRequest(pageName))
    {
      return;
    }
    try
    {
      if (LicenseManager.isLogLicPage() && packsList != null &&
          packsList.trim().length() != 0)
      {

        StringTokenizer st = new StringTokenizer(packsList, ",");
        while (st.hasMoreTokens())
        {

          LicenseUsageLog.logLicenseUsage(context,
                                          st.nextToken(), pageName, targetName, targetType);
        }
      }

    }
    catch (Exception exception)
    {
      s_log.warn("License Check - Error Logging feature usage data: " +
                 pageName, exception);
    }

  }

  /**
   * Maps the definition's noTargetInUrl setting to a result: DISPLAY allows the page, BLOCK denies
   * it and appends every listed pack to missingPacks, and any other value denies it without adding
   * packs.
   */
  private static boolean checkNoTargetInUrl(String noTargetInUrl,
                                           Vector missingPacks,
                                           String packsList)
  {

    boolean noTargetInUrlFlag = false;
    if (noTargetInUrl.equals("DISPLAY"))
      noTargetInUrlFlag = true;
    if (noTargetInUrl.equals("BLOCK"))
    {
      StringTokenizer st = new StringTokenizer(packsList, ",");
      while (st.hasMoreTokens())
      {
        missingPacks.add(st.nextToken());
      }
    }
    return noTargetInUrlFlag;
  }

  /**
   * Derives the page name from url when given, else from the request's path info, by stripping
   * known servlet prefixes case-insensitively and cutting at the first '$' or else the first '?'.
   * For example /em/console/faces/home$target=x becomes /faces/home$target=x after the /em/console
   * strip, then /home after the /faces strip, then /home at the '$'.
   */
  public static String parsePageNameFromPath(HttpServletRequest request,
                                             HttpServletResponse response,
                                             String url)
  {
    String pathInfo = request.getPathInfo();
    if (url != null)
    {
      pathInfo = url;
      /* Need to check to see if url is passed starting with /em*/
      if ("/em/console".regionMatches(true, 0, pathInfo, 0, "/em/console".length()))
      {
        pathInfo = pathInfo.substring("/em/console".length());
      }
      if ("/console".regionMatches(true, 0, pathInfo, 0, "/console".length()))
      {
      pathInfo = pathInfo.substring("/console".length());
      }
      // Only one of /em/faces and /faces is removed, with /em/faces tested first so that its
      // longer form wins.
      if ("/em/faces".regionMatches(true, 0, pathInfo, 0, "/em/faces".length()))
      {
        pathInfo = pathInfo.substring("/em/faces".length());
      } else if ("/faces".regionMatches(true, 0, pathInfo, 0, "/faces".length()))
      {
        pathInfo = pathInfo.substring("/faces".length());
      }
    }
    String pageName = null;
    if (pathInfo == null)
    {
      return null;
    }
    // The '$' cut is tried before the '?' cut, so a '?' after a '$' is dropped with it.
    int index = pathInfo.indexOf('$');
    if (index >= 0)
      return pathInfo.substring(0, index);
    index = pathInfo.indexOf("?");
    if (index >= 0)
      return pathInfo.substring(0, index);
    return pathInfo;
  }

  /**
   * Reads type and target from request parameters whenever the url does not carry them.
   */
  public static HashMap parsePropertiesFromPath(HttpServletRequest request,
                                             HttpServletResponse response,
                                             String url)
  {
    return parsePropertiesFromPath(request, response, url, true);
  }

  /**
   * Parses page's URL parameters and extracts them in a returned (HashMap) collection.
   * readFromRequest is a boolean which is controlling the source of "type" and "target" parsing
   * If readFromRequest is true, "type" and "target" missing from the url will be
   * read from the request parameters. If it is false, only the url is used.
   * 
   * @param request
   * @param response
   * @return
   */
  public static HashMap parsePropertiesFromPath(HttpServletRequest request,
                                             HttpServletResponse response,
                                             String url,boolean readFromRequest)
  {
    // An explicit url replaces the request's path info; with neither, an empty map is returned and
    // no query string is read.
    String pathInfo = request.getPathInfo();
    if (url != null)
    {
      pathInfo = url;
    }
    if (pathInfo == null)
    {
      return new HashMap();
    }
    // Page properties embedded in the path are parsed first; query parameters are merged over
    // them, so a key present in both takes the query value.
    HashMap map = URLUtil.parseUIXPageProperties(request, response, pathInfo);
    if (map == null)
      map = new HashMap();
    
    String queryStringUrl = null;
    HashMap queryParams = null;

    // An explicit url is expected to carry its own query string; only the request path case
    // appends the request's query string.
    if (url != null)
    {
        queryStringUrl = pathInfo;
    }
    else 
    {
        queryStringUrl = pathInfo + "?" + request.getQueryString();
    }
    queryParams = URLUtil.parseQueryParams(queryStringUrl);
    
    if (queryParams != null)
      map.putAll(queryParams);

    // Request parameters only fill type and target when the url did not supply them, so a url
    // value always wins over a request parameter.
    if(readFromRequest)
    {
      String value = null;
      if(!map.containsKey("type"))
      {
        value = request.getParameter("type");
        if (value != null)
          map.put("type", value);
      }
      if(!map.containsKey("target"))
      {
        value = request.getParameter("target");
        if (value != null)
          map.put("target", value);
      }      
    }
    return map;
  }


  /**
   * Shared logger; most messages are wrapped in isDebugEnabled checks so the string concatenation
   * is skipped when debug is off.
   */
  static Log4jLogger s_log = Log4jLogger.getInstance(LicenseUtil.class);
  
  /**
   * Set license info for a particular target
   * @param rs
   * @param licensedTargetList
   * @throws SQLException
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static void setLicensesForTarget(ResultSet rs, ArrayList licensedTargetList) throws SQLException
  {

    String targetType = null;
    String targetName = null;
    String parentTargetName = null;
    String parentTargetType = null;
    String pack = null;
    LicensedTargetBean licensedTargetBean = null;

    // A null result set is treated as no rows, leaving the list unchanged.
    while (rs != null && rs.next())
    {
      licensedTargetBean = new LicensedTargetBean();
      licensedTargetBean.setTargetName(rs.getString(rs.findColumn("target_name")));
      licensedTargetBean.setTargetType(rs.getString(rs.findColumn("target_type")));
      licensedTargetBean.setParentTargetName(rs.getString(rs.findColumn("parent_target_name")));
      licensedTargetBean.setParentTargetType(rs.getString(rs.findColumn("parent_target_type")));
      // Rows with no pack are recorded with the pack name None instead of null.
      pack = rs.getString(rs.findColumn("pack_name"));
      if (pack == null)
        pack = "None";

      licensedTargetBean.setPack(pack);
      licensedTargetList.add(licensedTargetBean);

    }
  }

  /**
   * Performs an add to the given Licensed target doc
   * @param licensedTargetsFromDB
   * @param targetTypeParam
   * @param targetParam
   * @param myTargetLicenses
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static void updateCache(ArrayList licensedTargetsFromDB,
                                  String targetTypeParam, String targetParam,
                                  Document myTargetLicenses)
  {
    // Expects at least one bean: target name, type and parent type come from the first entry only,
    // and an empty list makes get(0) throw IndexOutOfBoundsException.
    int packsCnt = licensedTargetsFromDB.size();
    LicensedTargetBean licensedTarget =
      (LicensedTargetBean)licensedTargetsFromDB.get(0);
    String targetName = licensedTarget.getTargetName();
    String targetType = licensedTarget.getTargetType();
    String parentTargetName = licensedTarget.getParentTargetName();
    String parentTargetType = licensedTarget.getParentTargetType();

    Set packSet = new HashSet();
    Set parentTargetSet = new HashSet();
    ArrayList parentTargetList = new ArrayList();

    // Parent names and packs from every row are collected into sets, so repeated values are kept
    // once.
    for (int i = 0; i < packsCnt; i++)
    {
      licensedTarget =
          (LicensedTargetBean)licensedTargetsFromDB.get(i);
      parentTargetSet.add(licensedTarget.getParentTargetName());
      packSet.add(licensedTarget.getPack());
    }

    // Distinct parent names are joined with commas in the set's iteration order; for parents p1
    // and p2 the result is p1,p2 or p2,p1.
    Iterator iter = parentTargetSet.iterator();
    parentTargetName = null;
    while (iter.hasNext())
    {
      if (parentTargetName == null)
        parentTargetName = (String)iter.next();
      else
        parentTargetName += "," + (String)iter.next();
    }
    Element newTargetTypeElement = null;

    NodeList parentTargetList1 =
      myTargetLicenses.getElementsByTagName("targetType");
    int parentTargetListLength = parentTargetList1.getLength();
    Node parentTargetNode = null;
    // The new target is added under the first targetType element in the document. If there is
    // none, an element named after the joined parent names is created instead; should
    // createElement throw, the exception is logged at debug level and nothing is added.
    if (parentTargetListLength > 0)
      parentTargetNode = parentTargetList1.item(0);
    else
    {
      try
      {
        parentTargetNode =
            (Node)myTargetLicenses.createElement(parentTargetName);
      }
      catch (Exception ex)
      {
        s_log.debug("Exception " + ex.getMessage());
      }

    }
    if (parentTargetNode != null)
    {
      newTargetTypeElement = myTargetLicenses.createElement("target");
      newTargetTypeElement.setAttribute("name", targetName);
      newTargetTypeElement.setAttribute("type", targetType);
      newTargetTypeElement.setAttribute("parentName", parentTargetName);
      newTargetTypeElement.setAttribute("parentType", parentTargetType);
      parentTargetNode.appendChild(newTargetTypeElement);

      Node packNode = null;
      iter = packSet.iterator();
      // Each distinct pack becomes an empty child element whose tag name is the pack name.
      while (iter.hasNext())
      {
        packNode = myTargetLicenses.createElement((String)iter.next());
        newTargetTypeElement.appendChild(packNode);
      }
    }
  }

  /**
   * Retrieves the pack list from the repository and stores it in the session
   * @param request
   * @return
   */
  private static ArrayList getPackList(HttpServletRequest request)
  {
    // Reads the distinct pack labels from the repository through the request's connection and
    // caches the list in the session under packList.
    ServletContext svltContext =
      request.getSession().getServletContext();
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet packResultSet = null;
    boolean ignore = false;
    String sql = null;
    ArrayList licensePackList = null;
    ConnectionService connSrv =
      (ConnectionService)ServiceUtil.getService(svltContext,
                                                ConnectionService.class.getName());

    try
    {
      conn = (OracleConnection)connSrv.getConnection(request);  
      String query =
        "select distinct pack_label from mgmt_license_definitions";
      stmt = (OracleCallableStatement)conn.prepareCall(query);
      stmt.clearParameters();
      packResultSet = stmt.executeQuery();
      int packLabelIndex = packResultSet.findColumn("PACK_LABEL");
      // The list is only created when a result set exists, so it stays null otherwise.
      if (packResultSet != null)
      {
        licensePackList = new ArrayList();
      }
      while (packResultSet != null && packResultSet.next())
      {
        String packLabel = packResultSet.getString(packLabelIndex);
        licensePackList.add(packLabel);
      }
    }
    catch (Exception e)
    {
      licensePackList = null;
    }
    finally
    {
      // Connection, statement and result set are closed on both the success and the failure path.
      JDBCUtil.close(conn, stmt, packResultSet);
    }
    if(licensePackList != null) 
    {
      request.getSession().setAttribute("packList", licensePackList);
    }
    return licensePackList;
  }

  /**
   * Checks if pack list is licensed for a particular target
   * @return
   */
  public static boolean isTargetLicensedForPacks(String targetType,
                                                 String targetName,
                                                 ArrayList packList,
                                                 HttpServletRequest request,
                                                 HashMap errorMap)
  {
    // Checks, in order, that licensing is on, that packList is non-null, that every requested pack
    // is a known pack label, and that the target type has pack metadata, writing a reason under
    // the key error in errorMap for the first failure. Only then does it ask either the repoless
    // helper or the repository whether the target holds all the packs.
    ServletContext svltContext = request.getSession().getServletContext();
    LicenseManager.getInstance(svltContext);
    // Overwrites the shared licenseDisabled field; a disabled license grants every request without
    // validating the packs.
    licenseDisabled = LicenseManager.getlicenseDisabled();
    if (licenseDisabled)
      return true;
    
    ArrayList allPacksList = null;
    
    // The repository pack list is cached per session, so it is read at most once per session
    // unless the read fails.
    allPacksList = (ArrayList) request.getSession().getAttribute("packList");
    if( allPacksList == null)
    {
      allPacksList = getPackList(request);
    }
    // A null errorMap is replaced by a local map, so the caller gets no error text in that case.
    if(errorMap == null){
      errorMap = new HashMap();
    }
    if (packList == null)
    {
      errorMap.put("error", "Pack list is null");
      return false;
    }
    int packCnt = packList.size();
    // The first unknown pack stops the check; for packList [A, X] where only A is known, the error
    // reads X is not a valid pack.
    for (int i = 0; i < packCnt; i++)
    {
      if (!allPacksList.contains(packList.get(i)))
      {
        errorMap.put("error", packList.get(i) + " is not a valid pack");
        return false;
      }
    }
    
    if (!LicenseCacheUtils.isTargetPackMetaDataContains(targetType))
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Not a licensable target type.");
      errorMap.put("error", targetType + " is not a valid target type");
      return false;
    }
    
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet targetResultSet = null;
    boolean ignore = false;
    boolean isLicensed = false;

    if (EMServletUtil.isEMRepositoryless(svltContext))
    {
      isLicensed =
          LicenseRepolessUtil.checkPacksForTarget(request, targetType, targetName, packList);
    }
    else
    {
      String sql = null;
      ConnectionService connSrv =
        (ConnectionService)ServiceUtil.getService(svltContext,
                                                  ConnectionService.class.getName());

      try
      {
        conn = (OracleConnection)connSrv.getConnection(request);                                                   
        // The packs are passed as a VARCHAR2_TABLE collection to the stored procedure, whose
        // fourth parameter returns the answer as text.
        ArrayDescriptor descriptor =
          ArrayDescriptor.createDescriptor("VARCHAR2_TABLE", conn);
        String[] packs = new String[packCnt];
        for (int i = 0; i < packCnt; i++)
        {
          packs[i] = (String)packList.get(i);
        }
        ARRAY array_packs = new ARRAY(descriptor, conn, packs);
        sql = "begin em_license.check_packs_for_target(?,?,?,?); end;";
        stmt = (OracleCallableStatement)conn.prepareCall(sql);
        stmt.clearParameters();
    
        stmt.setString(1, targetType);
        stmt.setString(2, targetName);
        stmt.setARRAY(3, array_packs);
        stmt.registerOutParameter(4, Types.VARCHAR);
    
        ignore = stmt.execute();
        // Boolean parsing of the returned text yields true only for true in any letter case; any
        // other text, including null, means not licensed.
        isLicensed = new Boolean(stmt.getString(4)).booleanValue();
        return isLicensed;
    
      }
      catch (SQLException e)
      {
        s_log.debug(" SQLException " + e.getMessage());
      }
      finally
      {
        JDBCUtil.close(conn, stmt);
      }
    }
    return isLicensed;
  }
  
  /**
   * Retrieves the view user from the repository and stores it in the session
   * @param request
   */
  private static void getViewUser(HttpServletRequest request)
  {
    // Looks up the view user through a private connection, not the one bound to the request, and
    // stores it in the session under viewUser.
    ServletContext svltContext = request.getSession().getServletContext();
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet targetResultSet = null;
    boolean ignore = false;
    String viewUser = null;
    String sql = null;
    ConnectionService connSrv =
      (ConnectionService)ServiceUtil.getService(svltContext,
                                                ConnectionService.class.getName());

    try
    {
      conn = (OracleConnection)connSrv.getPrivateConnection();                                             
      sql = "begin mgmt_view_priv.get_view_user(?); end;";
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.VARCHAR);

      ignore = stmt.execute();
      viewUser = stmt.getString(1);
      // Under the servlet API, storing a null value removes the attribute, so a null result leaves
      // viewUser unset and isLicensed looks it up again on its next call in a repository-backed
      // session.
      request.getSession().setAttribute("viewUser", viewUser);
    }
    catch (SQLException e)
    {
      s_log.debug(" SQLException " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }
  }
  /**
   * Checks whether the url is licensed for the page's request.
   * 
   * @param pageInfo The page info providing the HttpServletRequest.
   * @param url The url for which the check is being performed.
   * @return The url if it is licensed, otherwise null.
   */
  public static String licenseCheck(PageInfo pageInfo, String url)
  {
    // The missing packs collected here are discarded; the caller learns only whether the url
    // survived the check.
    Vector missingPacks = new Vector();
    if (!LicenseUtil.isLicensed(pageInfo.getServletRequest(), url, missingPacks))
      url = null;
    return url;

  }
  
  /**
   * Same contract as the PageInfo variant, but the request is taken from the Baja context when
   * present, else from the servlet rendering context. Returns the url when licensed, or null when
   * it is not.
   */
  public static String licenseCheck(RenderingContext renderingContext,
                                    String url)
  {
    Vector missingPacks = new Vector();
    BajaContext bajaContext =
      BajaRenderingContext.getBajaContext(renderingContext);
    HttpServletRequest request = null;
    if (bajaContext == null)
      request =
        (HttpServletRequest)ServletRenderingContext.getServletRequest(renderingContext);
    else
      request = bajaContext.getServletRequest();
    if (!LicenseUtil.isLicensed(request, url, missingPacks))
      url = null;
    return url;
  }

  /**
   * Returns the pack message for the given url, or null if the page is not licensable.
   * @param request
   * @param url
   * @param parameterList
   * @throws IOException
   */
  public static String getShowPackInfo(HttpServletRequest request,
                                        String url,
                                        Map parameterList) throws IOException
  {
    // Fetches the target type from the request attribute first, as the four-argument overload does
    // when fetchTypeFromReq is true.
    return getShowPackInfo(request, url, parameterList, true);
  }
  
  /**
   * Overload method
   * @param request
   * @param url
   * @param parameterList
   * @param fetchTypeFromReq
   * @return
   * @throws IOException
   */
  public static String getShowPackInfo(HttpServletRequest request,
                                        String url,
                                        Map parameterList,
                                        boolean fetchTypeFromReq) throws IOException
  {
    // Returns the pack message for a licensable page whose parameters match its definition, and
    // null when licensing is disabled, the page has no license definition, or the parameters do
    // not match.
    String pageName = LicenseUtil.parsePageNameFromPath(request, null, url);
    ServletContext svltContext = request.getSession().getServletContext();
    LicenseManager lm = LicenseManager.getInstance(svltContext);
    License license =
      lm.getLicensablePageDetails(svltContext, request, pageName,
                                  parameterList);
    licenseDisabled = lm.getlicenseDisabled();
    if (licenseDisabled)
      return null;

    if (license == null)
    {
      return null;
    }

    String targetType = null;
    // The target type is taken from the first source that has it: the request attribute
    // target_type (only when fetchTypeFromReq is true), then the type parameter, then the
    // target_type parameter.
    if (fetchTypeFromReq) {
      targetType = (String) request.getAttribute("target_type");
    }
    if(targetType == null)
    {
      targetType = (String)parameterList.get("type");
    }
    if(targetType == null)
    {
      targetType = (String)parameterList.get("target_type");
    }

    // parameterList must actually be a HashMap for this cast to succeed.
    boolean paramMatched =
      lm.isParamsMatched(license, (HashMap)parameterList);
    if (!paramMatched)
    {
      return null;
    }
    ArrayList packs = license.getPacksListInArrayList();
    return LicenseCacheUtils.getPackMesg(packs, targetType, request);
  }
  
  
  /**
   * Reads the showPackMsg request parameter and session attribute, with the parameter taking
   * precedence. It returns false when neither is set, when the parameter is false, or when the
   * parameter is absent and the session value is false. For example, parameter true with session
   * false gives true, and parameter absent with session true gives true.
   */
  public static boolean isShowPackMsg()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)facesContext.getExternalContext().getRequest();
    
    String showPackMsg = request.getParameter("showPackMsg");
    String showPackMsgSessVal = (String)request.getSession().getAttribute("showPackMsg");
    boolean showPack = true;
    if((showPackMsg == null && showPackMsgSessVal == null) || (showPackMsg != null && showPackMsg.equals("false")) || (showPackMsg  == null && showPackMsgSessVal != null && showPackMsgSessVal.equals("false")))
    {
      showPack = false;
    }
    return showPack;
  }

  /**
   * Toggle the "showPackMsg" session attribute.
   */
  public static void toggleShowPackMsg()
  {
    // Cycles the session value: unset becomes true, true becomes false, and any other value,
    // including false, becomes true. Because an unset value is read as false by isShowPackMsg, the
    // first toggle switches messages on.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)facesContext.getExternalContext().getRequest();
    
    String showPackMsgSessVal = (String)request.getSession().getAttribute("showPackMsg");
    if(showPackMsgSessVal == null)
    {
      showPackMsgSessVal = "true";
    }
    else if(showPackMsgSessVal.equals("true"))
    {
      showPackMsgSessVal = "false";
    }
    else
    {
      showPackMsgSessVal = "true";
    }
    
    request.getSession().setAttribute("showPackMsg", showPackMsgSessVal);
  }


  /**
   * Does nothing when the context or its external context is null.
   */
  public static void redirectToBlockPage(FacesContext context, Vector missingPacks)
  {
    if(context != null)
    {
      ExternalContext ec = context.getExternalContext();
      if(ec != null)
      {
        HttpServletRequest httpRequest = (HttpServletRequest)ec.getRequest();
        HttpServletResponse httpResponse = (HttpServletResponse)ec.getResponse();

        // The missing packs are put in the session before redirecting, so the block page served on
        // the next request can read them.
        httpRequest.getSession().setAttribute("urlMissingPacks", missingPacks);         
        String noLicensePage = "/noLicense";                
        // The block page sits at the console servlet path followed by /noLicense, and the url is
        // encoded so session tracking survives the redirect.
        String blockURL =  EMServletUtil.getConsoleServletPath((ServletContext)ec.getContext()) + noLicensePage;
        try
        {            
          ec.redirect(httpResponse.encodeRedirectURL(blockURL));
        }
        catch (IOException exception) 
        {
          s_log.error("Error redirecting to license block url", exception);
        }          
      }
    }  
  }
  /**
   * Builds the messages describing the missing packs
   * @param request
   * @return
   */
  public static Map getNoLicMissingPacksText(HttpServletRequest request, Vector missingPacks)
  {
    // Returns an empty map when request or missingPacks is null. Otherwise it maps
    // MISSING_PACK_TEXT_MSG and MISSING_PACKS_INSTR_MSG to formatted text naming the packs, and
    // MISSING_PACK_DESC_MSG to a list of maps, one per pack, with keys text and pack.
    HashMap missingPackTextMap =  new HashMap();
    if(request == null || missingPacks == null)
    {
        return missingPackTextMap;
    }
    ResourceBundle bundle = NLSUtil.getBundle(LicenseMsg.class.getName(), request);
    ResourceBundle sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    ResourceBundle commonBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
    ArrayList list = new ArrayList();
    HashMap map = new HashMap();
    String packs = "";
    String noLicenseText = "";
    String noLicenseInstr = "";
    int missingPacksCnt = 0;
    if(missingPacks != null) 
    {
      missingPacksCnt = missingPacks.size();
    }
    String packMsg = null;
    Map<String, PackObject> allPacksList = LicenseCacheUtils.getPackDefList();
    PackObject packObject = null;
    HashMap missingPacksMap = new HashMap();
    // Missing pack names that are not in the pack definitions are skipped. Keying by pack name
    // drops duplicates, so missing packs [A, B, A] give two entries.
    for(int i = 0; i < missingPacksCnt; i++)
    {          
      if(allPacksList != null)
      {
        String pack = (String)missingPacks.elementAt(i);
        if(allPacksList.containsKey(pack))
        {
          packObject = allPacksList.get((String)missingPacks.elementAt(i));
          missingPacksMap.put(pack, packObject);
        }
      }
    }
    // The values come out in hash map order, not in the order the packs were reported.
    Collection packsCollection = missingPacksMap.values();
    Iterator iter = packsCollection.iterator();
    while(iter.hasNext())
    {
      packObject = (PackObject)iter.next();
      String pack1 = packObject.getPackDisplayLabelByBundle(request);
      // Display labels are joined with the localized OR word; for labels L1 and L2 the message is
      // L1, then the OR text, then L2. When no missing pack is defined, packMsg stays null and is
      // passed as the format argument.
      if(packMsg == null )
      {      
        packMsg = pack1;
      }
      else
      {        
          packMsg = packMsg + bundle.getString("OR") + pack1;
      }
      map = new HashMap();
      map.put("text", packObject.getPackDescriptionByBundle(request));
      map.put("pack", pack1);
      list.add(map);
    }
    // The same joined label string fills the placeholder in both the text and the instruction
    // messages.
    Object[] msg = {packMsg };
    noLicenseText = MessageFormat.format(bundle.getString("MISSING_PACKS_TEXT"),msg);
    noLicenseInstr =  MessageFormat.format(bundle.getString("MISSING_PACKS_INSTR"), msg);
    missingPackTextMap.put(LicenseUtil.MISSING_PACK_TEXT_MSG, noLicenseText);
    missingPackTextMap.put(LicenseUtil.MISSING_PACKS_INSTR_MSG, noLicenseInstr);
    missingPackTextMap.put(LicenseUtil.MISSING_PACK_DESC_MSG, list);
    return missingPackTextMap;
  }


  //for a given target list and a pack, this method will return the a list of license targets
  //and a list of nonlicensed targests
  //input: @List<Target> inputTargets  : The target list that need to be check license and get info from
  //input: @String pack   : The pack that target needs in order to be "license"
  //input/Output @List<Target>licensedTarget: if user pass in null, licensedTarget will be created and return
  // all the "license" target will be added to licensedTarget. if not null, caller need to make sure its not
  //not containing the target it passes in
  //input/Output @List<Target>NOT licensedTarget: if user pass in null, licensedTarget will be created and return
  // all the target NOT "license" target will be added to licensedTargets. if not null,caller need to make sure 
  //its not containing the target it passes in
  //return : return List<Target> input/Output @List<Target>NOT licensedTarget; 
  public static List<Target> getLicenseInfoForTargets(List<Target> inputTargets, String pack, List<Target>licensedTargets, 
                                                      List<Target> nonLicensedTargets)
  {
    // Requires a current Faces context and throws IllegalStateException without one; the request
    // is taken from it and the work is done by the request-based overload.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if (facesContext == null)
    {
      throw new IllegalStateException("This method is called without Faces context");
    } 
    
    HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();  
    return getLicenseInfoForTargets(request, inputTargets, pack, licensedTargets, 
                                                      nonLicensedTargets);
    
  }
  
  //for a given target list and a pack, this method will return the a list of license targets
  //and a list of nonlicensed targests
  //input: @httpServletRequest, used to get the servletContext
  //input: @List<Target> inputTargets  : The target list that need to be check license and get info from
  //input: @String pack   : The pack that target needs in order to be "license"
  //input/Output @List<Target>licensedTarget: if user pass in null, licensedTarget will be created and return
  // all the "license" target will be added to licensedTarget. if not null, caller need to make sure its not
  //not containing the target it pass in
  //input/Output @List<Target>NOT licensedTarget: if user pass in null, it will be created and return
  // all the target NOT "license" target will be added to it
  //return : return List<Target> input/Output @List<Target>NOT licensedTarget; 
  public static List<Target> getLicenseInfoForTargets(HttpServletRequest request, List<Target> inputTargets, String pack, List<Target>licensedTargets, 
                                                      List<Target> nonLicensedTargets )
  {
    // A null request, target list or pack throws IllegalStateException. Only the non-licensed list
    // is returned, so a licensedTargets list created here because null was passed is not visible
    // to the caller; callers that need the licensed targets must pass their own list.
    if(request == null || inputTargets == null  || pack == null )
    {
      throw new IllegalStateException("This api needs HttpServletRequest,inputTargets and packs. Any of these cannot be null");  
    }
    
    if(nonLicensedTargets == null)
    {
      nonLicensedTargets = new ArrayList();
    }
    
    if(licensedTargets == null)
    {
      licensedTargets = new ArrayList();
    }  
    
    ServletContext svltContext = request.getSession().getServletContext();
    LicenseManager lm = LicenseManager.getInstance(svltContext);
    boolean licenseDisabled  = lm.getlicenseDisabled();
    // With licensing disabled, every input target is appended to licensedTargets and the
    // non-licensed list is returned unchanged, empty if it was created here.
    if (licenseDisabled)
    {
      licensedTargets.addAll(inputTargets);
      //nonlicensedTarget will be nothing here
      return nonLicensedTargets; 
    }
    else
    {
      //the licensedTargets and nonLicensedTargets will be filled by this function
      LicenseCacheUtils.getLicenseTargetInfo(inputTargets,pack, licensedTargets,  nonLicensedTargets);
      // The cache helper splits the input targets between the two lists according to whether each
      // one holds the pack.
      return nonLicensedTargets;         
    }    
  }
}
