/*
 * Builds the action menu for a database target. The DB-specific menu is read from a JSON file on
 * the classpath with Jackson. Its items are filtered against fixed version, PDBA and cluster
 * values, and the labels of MenuItem and SubMenu entries are resolved from resource bundles in the
 * client's locale. The result is then merged with the generic menu from TargetMenuUtil.
 * getTargetMenu drives the whole path: load, parse, filter and localize, fetch the default menu,
 * then merge, with DB items first.
 */
package oracle.sysman.core.uifwk.mobile.ws.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.uifwk.mobile.ws.model.defaultTarget.DBMenuExtension;
import oracle.sysman.core.uifwk.mobile.ws.model.defaultTarget.MenuDetails;
import oracle.sysman.core.uifwk.mobile.ws.util.TargetMenuUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBTargetMenu {

    private static final Logger log = Logger.getLogger(DBTargetMenu.class);
    public static final String DB_TARGET_MENU_JSON_PREFIX = "META-INF/dbtargetmenu/";// classpath folder holding the menu JSON file
    public static final String DB_TARGET_MENU_JSON_NAME = "dbmenu.json"; // json menu definition file name
    /**
     * The version check, PDBA check and cluster check always use these three constants; nothing in
     * this class reads them from the request or the target.
     */
    private static final String DEFAULT_DB_VERSION = "11.2";
    private static final boolean DEFAULT_IS_PDBA = false;
    private static final boolean DEFAULT_IS_DB_REG_WITH_CLUSTER = true;

    /**
     * One TargetMenuUtil per DBTargetMenu instance, reused for every call to getTargetMenu.
     */
    private TargetMenuUtil defaultTargetMenu = new TargetMenuUtil();

    public MenuDetails getTargetMenu(
            ServletContext servletContext,
            HttpServletRequest request) throws Exception {

        // getResourceAsStream returns null when the file is absent, so a missing menu file becomes
        // an explicit exception instead of a later NullPointerException.
        InputStream inputStream = getResourcesForName(DB_TARGET_MENU_JSON_NAME);
        if (inputStream == null) {
            throw new Exception("Resource not found: " + DB_TARGET_MENU_JSON_NAME);
        }

        // Parse menu details from JSON resource
        MenuDetails dbMenuDetails;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // IOException covers both malformed JSON and read failures; either is logged and
            // rethrown as one generic Exception that wraps the cause.
            dbMenuDetails = objectMapper.readValue(inputStream, MenuDetails.class);
        } catch (IOException e) {
            log.severe("Failed to parse JSON: " + e.getMessage());
            throw new Exception("Invalid JSON structure for target menu", e);
        }

        // Process menu details to set labels
        MenuDetails processedDBMenuDetails = processDBMenuDetails(dbMenuDetails, request, servletContext);

        // The default menu is fetched only after the DB menu has been processed, and any exception
        // from it propagates to the caller unchanged.
        MenuDetails defaultMenuDetails = defaultTargetMenu.getTargetMenu(servletContext, request);

        return mergeMenus(processedDBMenuDetails, defaultMenuDetails);
    }

    private InputStream getResourcesForName(String DB_TARGET_MENU_JSON_NAME) {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // Resolves to META-INF/dbtargetmenu/dbmenu.json; the parameter shadows the constant of the
        // same name, so the value passed in is what is appended.
        return classLoader.getResourceAsStream(DB_TARGET_MENU_JSON_PREFIX + DB_TARGET_MENU_JSON_NAME);
    }

   private MenuDetails processDBMenuDetails(MenuDetails menuDetails,
                                          HttpServletRequest request,
                                          ServletContext servletContext) {

    // The locale is taken from the request, so labels follow the client's language rather than the
    // server default.
    Locale locale = NLSUtil.getClientLocale(request);

       // Null input, or input with no item list, is returned as is with nothing filtered or
       // localized.
       if (menuDetails == null || menuDetails.getMenuDetails() == null) {
           log.warning("Received null menuDetails or null menuDetails list");
           return menuDetails;
       }

       // Fixed defaults used for the menu extension checks
       String currentVersion = DEFAULT_DB_VERSION;
       boolean isPDBA = DEFAULT_IS_PDBA;
       boolean isDBRegWithCluster = DEFAULT_IS_DB_REG_WITH_CLUSTER;

       // Starts a fresh list that replaces the parsed one, so filtered items, unknown types and
       // items whose label lookup fails are all dropped.
       ArrayList<MenuDetails> newMenuItems = new ArrayList<>();

       for (MenuDetails menuItem : menuDetails.getMenuDetails()) {
           if (menuItem == null) {
               log.warning("Encountered null menu item");
               continue;
           }
           log.info("Processing menu item: " + menuItem.getId());

           // Check if menu item is valid based on menu extension constraints
           if (!isMenuItemValid(menuItem, currentVersion, isPDBA, isDBRegWithCluster)) {
               log.info("Menu item " + menuItem.getId() + " filtered out by menu extension logic");
               continue;
           }

           MenuDetails processedItem = null;

           // Type names are compared case-sensitively; a null or unrecognised type leaves
           // processedItem null, and the item is skipped.
           if ("MenuItem".equals(menuItem.getType())) {
               processedItem = processMenuItem(menuItem, locale);
           } else if ("SubMenu".equals(menuItem.getType())) {
               processedItem = processSubMenu(menuItem, locale);
           } else if ("Separator".equals(menuItem.getType())) {
               // Separators are kept as they are
               processedItem = menuItem;
                 // The separator object is changed in place, so it keeps its parsed fields and
                 // only gains the license flag.
                 processedItem.setHasLicense(true);
           }

           if (processedItem != null) {
               newMenuItems.add(processedItem);
           }
       }

       // Update the menu details with processed items
       menuDetails.setMenuDetails(newMenuItems);
       return menuDetails;
   }

   /**
    * Check if a menu item is valid based on menu extension constraints
    */
   private boolean isMenuItemValid(
           MenuDetails menuItem,
           String currentVersion, boolean isPDBA, boolean isDBRegWithCluster) {

       DBMenuExtension extension = menuItem.getMenuExtension();

       // Items with no extension have no constraints and are always kept.
       if (extension == null) {
           return true;
       }

       // Check instance version compatibility
       if (extension.getInstanceVersionOrHigher() != null) {
           // With the fixed current version 11.2, a required "12.1" fails on major 11 < 12 and the
           // item is hidden, while "11.1" passes because minor 2 >= 1.
           if (!isVersionCompatible(currentVersion, extension.getInstanceVersionOrHigher())) {
               log.info("Menu item " + menuItem.getId() + " filtered out due to version incompatibility");
               return false;
           }
       }

       // Check PDBA constraint
       if (extension.getIsPDBA() != null) {
           // Unboxes the Boolean; because the fixed PDBA value is false, any item that requires
           // isPDBA true is removed.
           if (extension.getIsPDBA() != isPDBA) {
               log.info("Menu item " + menuItem.getId() + " filtered out due to PDBA status");
               return false;
           }
       }

       // Check cluster registration constraint
       if (extension.getIsDBRegWithCluster() != null) {
           // The fixed cluster value is true, so only items that require isDBRegWithCluster false
           // are removed here.
           if (extension.getIsDBRegWithCluster() != isDBRegWithCluster) {
               log.info("Menu item " + menuItem.getId() + " filtered out due to cluster registration status");
               return false;
           }
       }
       return true;
   }

   /**
    * Check if current version is compatible with required version
    */
   private boolean isVersionCompatible(String currentVersion, String requiredVersion) {
       try {
           // The dot is escaped because split takes a regular expression, and a bare "." would
           // match every character.
           String[] current = currentVersion.split("\\.");
           String[] required = requiredVersion.split("\\.");

           int currentMajor = Integer.parseInt(current[0]);
           int requiredMajor = Integer.parseInt(required[0]);

           if (currentMajor > requiredMajor) {
               return true;
           } else if (currentMajor < requiredMajor) {
               return false;
           }

           // Major versions are equal, check minor versions
           if (current.length <= 1 || required.length <= 1) {
               // Equal majors with a missing minor count as compatible; for example "11" against
               // "11.2" returns true.
               return true; // Treat as compatible if minor versions are missing
           }

           int currentMinor = Integer.parseInt(current[1]);
           int requiredMinor = Integer.parseInt(required[1]);

           return currentMinor >= requiredMinor;

       } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
           log.warning("Version comparison failed: " + e.getMessage());
           return false;
       }
   }

   /**
    * Process individual menu item
    */
   private MenuDetails processMenuItem(MenuDetails menuItem,
                                                 Locale locale) {

        // A missing bundle or key, or a null key, throws here; the catch logs it and returns null,
        // so the item is left out of the menu.
        try {

            // Get localized label using resource bundle
            String label = NLSUtil.getBundle(locale, menuItem.getLabelBaseRB())
                    .getString(menuItem.getLabelRBKey());

            menuItem.setLabel(label);

            menuItem.setHasLicense(true);
            return menuItem;
        } catch (Exception e) {
            log.warning("Failed to process menu item " + menuItem.getId() + ": " + e.getMessage());
            return null;
        }
   }

   /**
    * Process submenu item
    */
   private MenuDetails processSubMenu(MenuDetails menuItem, Locale locale) {
           // Same label lookup and failure handling as processMenuItem, applied to a SubMenu
           // entry.
           try {

               String label = NLSUtil.getBundle(locale, menuItem.getLabelBaseRB())
                       .getString(menuItem.getLabelRBKey());

               menuItem.setLabel(label);

               menuItem.setHasLicense(true);
               return menuItem;
           } catch (Exception e) {
                   log.warning("Failed to process submenu " + menuItem.getId() + ": " + e.getMessage());
                   return null;
               }
   }

   /**
    * Merge default menu details with DB menu details
    */
   private MenuDetails mergeMenus(MenuDetails dbMenuDetails,
                                     MenuDetails defaultMenuDetails){

        // If one side is null the other is returned untouched, skipping the id, type and license
        // settings applied below.
        if (dbMenuDetails == null) {
            return defaultMenuDetails;
        }

        if (defaultMenuDetails == null) {
            return dbMenuDetails;
        }

        // DB items come first, then the default items; the two lists are concatenated and
        // duplicate ids are not removed.
        List<MenuDetails> mergedMenuItems = new ArrayList<>();

        if (dbMenuDetails.getMenuDetails() != null) {
            mergedMenuItems.addAll(dbMenuDetails.getMenuDetails());
        }

        if (defaultMenuDetails.getMenuDetails() != null) {
            mergedMenuItems.addAll(defaultMenuDetails.getMenuDetails());
        }

        dbMenuDetails.setMenuDetails(new ArrayList<>(mergedMenuItems));

        // When the default menu has a target icon or label, it overwrites the one from the DB
        // JSON.
        if (defaultMenuDetails.getTargetIcon() != null) {
            dbMenuDetails.setTargetIcon(defaultMenuDetails.getTargetIcon());
        }

        if (defaultMenuDetails.getTargetLabel() != null) {
            dbMenuDetails.setTargetLabel(defaultMenuDetails.getTargetLabel());
        }

        // The merged menu always gets type "Menu" and id "dbTarget", whatever the JSON file
        // declared.
        dbMenuDetails.setType("Menu");
        dbMenuDetails.setId("dbTarget");

        dbMenuDetails.setHasLicense(true);

        return dbMenuDetails;
   }
}
