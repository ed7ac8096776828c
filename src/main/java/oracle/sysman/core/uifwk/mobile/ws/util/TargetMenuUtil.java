/*
 * Builds the default target menu: it loads a bundled JSON menu definition, keeps only the items
 * the current user may see and is licensed for, rewrites their links for the requested target,
 * localizes labels, and sets the target type's icon and label on the result. Each menu level
 * checks permissions in two passes. The first pass gathers every item's descriptors for one batch
 * authorization call, and the second evaluates each item against that batch result and against
 * direct checks. Submenus recurse through the same level processing. The m_title field is
 * per-instance state that is overwritten for each labelled item and read back right after it is
 * set.
 */
package oracle.sysman.core.uifwk.mobile.ws.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.core.uifwk.mobile.ws.dao.TargetsDao;
import oracle.sysman.core.uifwk.mobile.ws.model.defaultTarget.MenuDetails;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.PermissionDescriptor;
import oracle.sysman.emSDK.svlt.RedirectServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class TargetMenuUtil
{
    private static final Logger log = Logger.getLogger(TargetMenuUtil.class);

    /**
     * getResourcesForName joins this folder with a file name, giving
     * META-INF/defaulttargetmenu/defmenu.json for the default menu.
     */
    private static final String DEFAULT_TARGET_MENU_JSON_PREFIX = "META-INF/defaulttargetmenu/";

    private static final String DEFAULT_TARGET_MENU_JSON_NAME = "defmenu.json";

    /**
     * Holds the most recently resolved localized title; setMenuItemLabel and processSubMenu each
     * overwrite it before reading it back.
     */
    private String m_title;

    private int MAGIC_NUMBER = (int) (Math.random() * 1000);

    /**
     * Throws when the JSON resource cannot be found or parsed. Failures in the target icon or
     * label lookup are only logged, so the menu is still returned.
     */
    public MenuDetails getTargetMenu(ServletContext servletContext, HttpServletRequest request) throws Exception
    {
        InputStream inputStream = getResourcesForName(DEFAULT_TARGET_MENU_JSON_NAME);

        if (inputStream == null)
        {
            throw new Exception("Resource not found: " + DEFAULT_TARGET_MENU_JSON_NAME);
        }

        // Parse the menu JSON into a MenuDetails object, then filter and label its items and set the target label and icon.
        MenuDetails menuDetails = parseMenuDetails(inputStream);
        // Processing mutates and returns the same parsed object, filtering its item list in place.
        MenuDetails processedMenuDetails = processMenuDetails(menuDetails, request, servletContext);
        // Runs after filtering and uses the request's type parameter to pick the icon and label.
        setTargetLabelAndIcon(request, servletContext, processedMenuDetails);
        return processedMenuDetails;

    }

    /**
     * Jackson maps the stream onto MenuDetails, whose nested list holds child items of the same
     * class. An IOException, which covers malformed JSON, is logged and rethrown wrapped in a
     * generic Exception.
     */
    private MenuDetails parseMenuDetails(InputStream inputStream) throws Exception
    {
        try
        {
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.readValue(inputStream, MenuDetails.class);
        }
        catch (IOException e)
        {
            log.severe("Failed to parse JSON: " + e.getMessage());
            throw new Exception("Invalid JSON structure for target menu", e);
        }
    }

    /**
     * Returns the input unchanged when it or its item list is null. Otherwise it drops null
     * entries and items denied by permission or license, and the surviving items replace the list
     * on the same object in their original order. Example: items [A, null, B], where B lacks a
     * license, become [A].
     */
    private MenuDetails processMenuDetails(MenuDetails menuDetails, HttpServletRequest request, ServletContext servletContext)
    {
        Locale locale = NLSUtil.getClientLocale(request);
        if (menuDetails == null || menuDetails.getMenuDetails() == null)
        {
            log.warning("Received null menuDetails or null menuDetails list");
            return menuDetails;
        }

        // Read once per level so that every item in this list uses the same show-pack setting.
        boolean isShowPack = isShowPackMsg(request);
        Set<PermissionDescriptor> permDescriptors = new HashSet<>();
        ArrayList<MenuDetails> processedItems = new ArrayList<>();

        // 1. Collect permission descriptors
        for (MenuDetails menuItem : menuDetails.getMenuDetails())
        {
            if (menuItem == null)
            {
                log.warning("Encountered null menu item");
                continue;
            }
            log.info("Processing menu item: " + menuItem.getId());
            // Gathering into a Set means a descriptor shared by several items, as judged by
            // PermissionDescriptor equality, is sent only once in the batch call.
            permDescriptors.addAll(getPermissionDescriptor(menuItem));
        }

        // 2. Populate permission map
        HashMap<PermissionDescriptor, Boolean> menuPermissionMap = populateMenuPermissionMap(permDescriptors);

        // 3. Process each menu item
        for (MenuDetails menuItem : menuDetails.getMenuDetails())
        {
            if (menuItem == null)
            {
                continue;
            }

            // Null means the item was filtered out; submenus, separators and unknown types never
            // come back null here.
            MenuDetails processedItem = processMenuItemBasedOnType(
                    menuItem, request, servletContext, menuPermissionMap, locale, isShowPack);

            if (processedItem != null)
            {
                processedItems.add(processedItem);
            }
        }

        menuDetails.setMenuDetails(processedItems);
        return menuDetails;
    }

    private MenuDetails processMenuItemBasedOnType(
            MenuDetails menuItem,
            HttpServletRequest request,
            ServletContext servletContext,
            HashMap<PermissionDescriptor, Boolean> menuPermissionMap,
            Locale locale,
            boolean isShowPack)
    {
        // getType() must not be null, because a switch on a null String throws
        // NullPointerException. Unknown type strings are kept as they are, with no permission or
        // license check.
        switch (menuItem.getType())
        {
            case "MenuItem":
                return processMenuItem(menuItem, request, servletContext,
                        menuPermissionMap, locale, isShowPack);

            case "SubMenu":
                return processSubMenu(menuItem, request, servletContext, locale);

            case "Separator":
                return processSeparator(menuItem);

            default:
                log.warning("Unknown menu item type: " + menuItem.getType());
                return menuItem;
        }
    }

    /**
     * Checks run in this order: permission, license, path rewriting, label. The license check
     * therefore sees the path from the JSON before processMenuItemPath rewrites it, and denied
     * items return null before any rewriting or bundle lookup.
     */
    private MenuDetails processMenuItem(
            MenuDetails menuItem,
            HttpServletRequest request,
            ServletContext servletContext,
            HashMap<PermissionDescriptor, Boolean> menuPermissionMap,
            Locale locale,
            boolean isShowPack)
    {
        // Check permission
        if (!checkPermission(menuItem, menuPermissionMap))
        {
            return null;
        }

        // Check license
        checkLicense(request, menuItem);
        if (!menuItem.isHasLicense())
        {
            log.info("Menu item does not have a valid license: " + menuItem.getId());
            return null;
        }

        // Process path
        processMenuItemPath(menuItem, request, servletContext);

        // Set label
        setMenuItemLabel(menuItem, locale, isShowPack);

        return menuItem;
    }

    private void processMenuItemPath(MenuDetails menuItem, HttpServletRequest request, ServletContext servletContext)
    {
        try
        {
            String path = menuItem.getPath();
            if (path == null)
            {
                return;
            }

            // Any path containing the text redirect anywhere takes the redirect route. An
            // IOException or ServletException from either route is logged and leaves the path as
            // it was.
            if (path.contains("redirect"))
            {
                handleRedirectPath(menuItem, path, request, servletContext);
            }
            else
            {
                handleNonRedirectPath(menuItem, path, request);
            }
        }
        catch (IOException | ServletException e)
        {
            log.severe("Error processing menu item: " + e.getMessage());
        }
    }

    private void handleRedirectPath(MenuDetails menuItem, String path,
                                    HttpServletRequest request, ServletContext servletContext)
            throws IOException, ServletException
    {
        // Query parameters from the menu path are laid over a copy of the request's parameters, so
        // a path value wins over a request value of the same name, and the request's own map is
        // left unchanged.
        Map<String, String> queryParams = parseQueryString(path);

        HashMap<String, String[]> parameterMap = new HashMap<>(request.getParameterMap());
        for (Map.Entry<String, String> entry : queryParams.entrySet())
        {
            parameterMap.put(entry.getKey(), new String[]{entry.getValue()});
        }

        // Without a pageType parameter in the path, the menu item keeps its original path.
        String pageType = queryParams.get("pageType");
        if (pageType != null)
        {
            RedirectServletUtil redirectServletUtil = new RedirectServletUtil();
            String redirectURL = RedirectServletUtil.getRedirectURL(servletContext, request, parameterMap, pageType);

            // A console URL is passed to RendererUtil both with its query removed and in full, to
            // get a wrapper destination; if none comes back, the full redirect URL is used.
            if (redirectURL != null && redirectURL.contains("em/console"))
            {
                String redirectURLWithoutQuery = redirectURL.split("\\?")[0];
                String wrapperDestination = RendererUtil.getWrapperDestination(
                        redirectURLWithoutQuery, "/em", redirectURL);
                menuItem.setPath(wrapperDestination != null ? wrapperDestination : redirectURL);
            }
            else
            {
                // Any other result, including null, becomes the path exactly as returned.
                menuItem.setPath(redirectURL);
            }
        }
    }

    /**
     * Replaces every $target and $type placeholder with the request's target and type parameters,
     * then appends each one as a query parameter unless the path already names it. With neither
     * parameter, the path is untouched. Example: /p?id=1 with type=host and target=h1 gives
     * /p?id=1&type=host&target=h1, and /t/$target with only target=h1 gives /t/h1?target=h1.
     */
    private void handleNonRedirectPath(MenuDetails menuItem, String path, HttpServletRequest request)
    {
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        if (target != null || type != null)
        {
            StringBuilder newPath = new StringBuilder(path);
            if (target != null)
            {
                newPath = new StringBuilder(newPath.toString().replace("$target", target));
            }
            if (type != null)
            {
                newPath = new StringBuilder(newPath.toString().replace("$type", type));
            }
            // Each parameter is appended only when its name is missing from the path.
            boolean addType = type != null && !newPath.toString().contains("type=");
            boolean addTarget = target != null && !newPath.toString().contains("target=");
            if (addType || addTarget)
            {

                // Picks ? or & so that the appended pairs join any query already in the path.
                if (newPath.toString().contains("?"))
                {
                    newPath.append("&");
                }
                else
                {
                    newPath.append("?");
                }
                if (addType)
                {
                    newPath.append("type=").append(type);
                }
                if (addTarget)
                {
                    if (addType)
                    {
                        newPath.append("&");
                    }
                    newPath.append("target=").append(target);
                }
            }
            menuItem.setPath(newPath.toString());
        }
    }

    /**
     * Looks up the label in the resource bundle named by the item, for the client locale. When the
     * show-pack flag is on and missingPacks is non-null, that text follows the title after one
     * space, so title Home with missing packs X gives Home X.
     */
    private void setMenuItemLabel(MenuDetails menuItem, Locale locale, boolean isShowPack)
    {
        m_title = NLSUtil.getBundle(locale, menuItem.getLabelBaseRB())
                .getString(menuItem.getLabelRBKey());

        if (isShowPack && menuItem.getMissingPacks() != null)
        {
            menuItem.setLabel(m_title + " " + menuItem.getMissingPacks());
        }
        else
        {
            menuItem.setLabel(m_title);
        }
    }

    /**
     * Recurses into the submenu's own item list, with its own batch permission call, then labels
     * the submenu from its bundle and marks it licensed. The submenu itself gets no permission or
     * license check and is kept even when every child is filtered out. The locale argument is used
     * only for this label, while the recursion reads the locale from the request again.
     */
    private MenuDetails processSubMenu(MenuDetails menuItem, HttpServletRequest request,
                                       ServletContext servletContext, Locale locale)
    {
        MenuDetails processedItem = processMenuDetails(menuItem, request, servletContext);

        m_title = NLSUtil.getBundle(locale, menuItem.getLabelBaseRB())
                .getString(menuItem.getLabelRBKey());
        processedItem.setLabel(m_title);
        processedItem.setHasLicense(true);

        return processedItem;
    }

    /**
     * Separators always pass and are marked licensed, with no permission or license check.
     */
    private MenuDetails processSeparator(MenuDetails menuItem)
    {
        log.info("Encountered separator: " + menuItem.getId());
        menuItem.setHasLicense(true);
        return menuItem;
    }

    /**
     * Resolves against the current thread's context class loader, so the resource must be visible
     * to it. Returns null when the resource is not found, which getTargetMenu turns into an
     * exception.
     */
    private InputStream getResourcesForName(String filename)
    {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        return classLoader.getResourceAsStream(DEFAULT_TARGET_MENU_JSON_PREFIX + filename);
    }

    /**
     * Role-based access takes precedence: when both a permission type and user roles are set, one
     * role descriptor is built and the privilege fields are ignored. Otherwise, when privilege
     * names, permission class and type are all set, one descriptor is built per comma-separated
     * privilege, so VIEW,EDIT yields two, and the pieces are not trimmed. Any other combination
     * yields an empty list.
     */
    private List<PermissionDescriptor> getPermissionDescriptor(MenuDetails menuitem)
    {
        List<PermissionDescriptor> pdArr = new ArrayList<PermissionDescriptor>();
        if ((menuitem.getPermType() != null) && (menuitem.getUserRoles() != null))
        {
            pdArr.add(PermissionDescriptor.createPermissionDescriptor(menuitem.getPermType(), null, null, null, menuitem.getUserRoles(), "Role"));
        }
        else if ((menuitem.getPrivName() != null) && (menuitem.getPermClass() != null) && (menuitem.getPermType() != null))
        {
            for (String priv : menuitem.getPrivName().split(","))
            {
                pdArr.add(PermissionDescriptor.createPermissionDescriptor(menuitem.getPermType(), menuitem.getPermClass(), priv, null));
            }
        }
        return pdArr;
    }

    /**
     * Returns the granted state of each descriptor from one batch call to the authorization
     * service, or null when there is nothing to check or no service is available.
     */
    private HashMap<PermissionDescriptor, Boolean> populateMenuPermissionMap(Set<PermissionDescriptor> permDescriptors)
    {
        if (permDescriptors == null || permDescriptors.isEmpty())
        {
            return null;
        }
        EMAuthzService authzSvc = getEMAuthzService();
        if (authzSvc != null)
        {
            return (authzSvc.checkPermission(permDescriptors.toArray(new PermissionDescriptor[permDescriptors.size()])));
        }
        return null;
    }

    private EMAuthzService getEMAuthzService()
    {
        return EMSecurityContext.getSecurityContext().getEMAuthzService();
    }

    /**
     * An item with no descriptors is allowed. Otherwise results combine with AND by default,
     * starting from true, or with OR when the comparator is exactly OR, starting from false. For
     * each descriptor, the batch result is folded in when present and a direct check is folded in
     * as well. Java short-circuiting skips the direct check once OR has reached true or AND has
     * reached false. Example: descriptors denied then granted end true under OR and false under
     * AND.
     */
    private boolean checkPermission(MenuDetails menuitem, HashMap<PermissionDescriptor, Boolean> menuPermissionMap)
    {
        boolean flag = true;
        String OR = "OR";
        if (OR.equals(menuitem.getPrivComparator()))
        {
            flag = false;
        }
        List<PermissionDescriptor> pdArr = getPermissionDescriptor(menuitem);
        if (pdArr != null && !pdArr.isEmpty())
        {
            try
            {
                for (PermissionDescriptor pd : pdArr)
                {
                    if (menuPermissionMap != null && !menuPermissionMap.isEmpty())
                    {
                        Boolean checkResult = menuPermissionMap.get(pd);
                        if (checkResult != null)
                        {
                            flag = OR.equals(menuitem.getPrivComparator()) ? (flag || checkResult.booleanValue())
                                    : flag && checkResult.booleanValue();
                        }
                    }
                    flag = OR.equals(menuitem.getPrivComparator()) ? flag || EMAuthzCheckPermission(pd)
                            : flag && EMAuthzCheckPermission(pd);
                }
            }
            catch (Exception e)
            {
                // An exception here is logged, and the flag reached so far is returned.
                log.warning("Exception in checking permission for menu command with id: " + menuitem.getId());
            }
        }
        else
        {
            flag = true;
        }
        return flag;
    }

    /**
     * Any failure in the static check counts as a denial, which fails an AND item but still lets
     * an OR item pass on another descriptor.
     */
    private boolean EMAuthzCheckPermission(PermissionDescriptor pd)
    {
        try
        {
            return EMAuthzService.checkPermission(pd);
        }
        catch (Exception e)
        {
            log.warning("Error checking permission: " + e.getMessage());
            return false;
        }
    }

    /**
     * Sets the item's licensed state from LicenseUtil using its current path, then fills
     * missingPacks. That value starts as an empty string and stays empty when the path is null or
     * the lookup fails.
     */
    private void checkLicense(HttpServletRequest request, MenuDetails menuitem)
    {
        Vector<String> missingPackList = new Vector<>();
        menuitem.setHasLicense(isLicensed(request, menuitem.getPath(), missingPackList, null, true, false));
        menuitem.setMissingPacks("");

        try
        {
            String path = menuitem.getPath();
            if (path != null)
            {
                Map<String, String> paramsMap = new HashMap<>();
                // For wrapper paths, the first 39 characters are dropped, the rest is URL-decoded
                // as UTF-8, and the properties parsed from it go to the pack lookup; other paths
                // go with an empty parameter map.
                if (path.startsWith("/em/faces/sdk/nonFacesWrapper"))
                {
                    path = path.substring(39);
                    path = URLDecoder.decode(path, StandardCharsets.UTF_8.name());
                    paramsMap = parsePropertiesFromPath(request, null, path);
                }
                menuitem.setMissingPacks(getShowPackInfo(request, path, paramsMap, true));
            }
        }
        catch (IOException e)
        {
            // Decoding failures and pack lookup failures both surface as IOException and are only
            // logged.
            log.severe("Error checking license: " + e.getMessage());
        }
    }

    private boolean isLicensed(HttpServletRequest request, String url, Vector<String> missingPacks,
                               HashMap<String, String> parameterMap, boolean readFromRequest, boolean trackUsage)
    {
        return LicenseUtil.isLicensed(request, url, missingPacks, parameterMap, readFromRequest, trackUsage);
    }

    private HashMap<String, String> parsePropertiesFromPath(HttpServletRequest request, HttpServletResponse response, String url)
    {
        return LicenseUtil.parsePropertiesFromPath(request, response, url);
    }

    private String getShowPackInfo(HttpServletRequest request, String url, Map<String, String> parameterList,
                                   boolean fetchTypeFromReq) throws IOException
    {
        return LicenseUtil.getShowPackInfo(request, url, parameterList, fetchTypeFromReq);
    }

    /**
     * A showPackMsg request parameter, when present, decides on its own, and any value other than
     * false turns the flag on. Without that parameter, the session attribute of the same name
     * decides in the same way, and with neither the result is false. Example: parameter absent
     * with session value true gives true, while parameter false with session value true gives
     * false. getSession() creates a session if none exists.
     */
    public static boolean isShowPackMsg(HttpServletRequest request)
    {
        String showPackMsg = request.getParameter("showPackMsg");
        String showPackMsgSessVal = (String) request.getSession().getAttribute("showPackMsg");
        return (showPackMsg != null || showPackMsgSessVal != null) && (showPackMsg == null || !showPackMsg.equals("false"))
                && (showPackMsg != null || showPackMsgSessVal == null || !showPackMsgSessVal.equals("false"));
    }

    /**
     * Splits the text after the first ? on &, then splits each pair at its first =. Pairs with no
     * = or an empty name are skipped, later duplicates overwrite earlier ones, and values are not
     * URL-decoded. Example: /r?redirect&pageType=home&x= gives pageType=home and x with an empty
     * value.
     */
    private Map<String, String> parseQueryString(String path)
    {
        Map<String, String> queryParams = new HashMap<>();
        int queryStart = path.indexOf('?');
        if (queryStart >= 0 && queryStart < path.length() - 1)
        {
            String query = path.substring(queryStart + 1);
            String[] pairs = query.split("&");
            for (String pair : pairs)
            {
                int idx = pair.indexOf("=");
                if (idx > 0)
                {
                    queryParams.put(pair.substring(0, idx), pair.substring(idx + 1));
                }
            }
        }
        return queryParams;
    }

    /**
     * Reads target type icons through TargetsDao and uses the one for the request's type parameter
     * when that type is a known key. The label comes from TargetMetricUtil for the same type; a
     * null label is logged and the target label is left unset. Any exception, including one from
     * the DAO, is logged and swallowed, so the menu is still returned.
     */
    private void setTargetLabelAndIcon(HttpServletRequest request, ServletContext servletContext, MenuDetails menuDetails)
    {
        String icon = null;
        String type = request.getParameter("type");
        try
        {
            TargetsDao dao = new TargetsDao(servletContext, request,null);
            Map<String, String> items = dao.getTargetTypeIcons();
            if (type != null && items.containsKey(type))
            {
                icon = items.get(type);
                menuDetails.setTargetIcon(icon);
            }
            else
            {
                menuDetails.setTargetIcon(items.get(0));
            }

            String targetLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(type);
            if (targetLabel != null)
            {
                menuDetails.setTargetLabel(targetLabel);
            }
            else
            {
                log.warning("No localized label found for type: " + type);
            }
        }
        catch (Exception e)
        {
            log.severe("Error processing target icon: " + e.getMessage());
        }

    }

}
