package oracle.sysman.core.mpcustom.servlet;

/**
 * Utility for creating the main.js file that is served to the UI page for each plug-in.
 *
 *
 */
public class MpCuiMainJsUtil
{
  /**
   * The tags below are placeholders replaced by plain text substitution in getMainJs, so they must
   * not occur anywhere else in the templates or the inserted text.
   */
  public static final String MAIN_FUNCTION_TAG = "MPCUI_MAIN_FUNCTION";
  public static final String MODULE_LIST_TAG = "MPCUI_MODULES";
  public static final String SHIM_LIST_TAG = "MPCUI_SHIMS";
  public static final String SHIM_OJCOMPONENTS = "MPCUI_OJCOMPONENTS";
  public static final String FWK_VERSION_TAG = "MPCUI_FWKVER";
  /**
   * With version 13.4.0.0.0 this becomes "../emx/v13.4.0.0.0/js/libs/".
   */
  public static final String JS_LIB_PATH = "../emx/v" + FWK_VERSION_TAG + "/js/libs/";
  
  public static final String MPCUI_MAINJS_HEADER =
"// Workaround for Knockout not initializing the global \"ko\" variable when it detects Require.js\n" +
"define('knockout.global', ['knockout'], function(kno)\n" +
"{\n" + 
"  window.ko = kno; // Initialize a global 'ko' variable\n" +
"  return kno;\n" +
"});\n\n" +
// Path mappings for the logical module names
"requirejs.config({\n" +
"  // Path mappings for the logical module names\n" +
"  paths:\n" +
"  {    \n";

  /**
   * This template closes the paths block opened by the header, so the paths inserted between them
   * must not end in a comma.
   */
  public static final String MPCUI_MAINJS_SHIMS =
"  },\n" +
"  // Shim configurations for modules that do not expose AMD\n" +
"  shim:\n" +
"  {    \n" +
"    'jquery':\n" +
"    {\n" +
"      exports: ['jQuery', '$']\n" +
"    },\n" +
"    'emx/intg/MpAppLoader':\n" +
"    {\n" +
"        deps: ['ojs/ojmodel', 'ojs/ojcore', " + MpCuiMainJsUtil.SHIM_OJCOMPONENTS
               + "'ojs/ojknockout', 'ojs/ojknockout-model', 'ojs/ojknockout-validation', 'knockout', 'jquery', 'signals']\n" +
"    },\n" +
              SHIM_LIST_TAG +
"    'komapping' : \n" +
"    {\n" +
"        deps: ['knockout'],\n" +
"        exports: 'komapping'\n" +
"    }\n" +
"  },\n" +
"  map:\n" +
"  {\n" +
"    '*': {'knockout': 'knockout.global'}, // All modules referencing 'knockout' will be loading 'knockout.global'\n" +
"    'knockout.global': {'knockout': 'knockout'} // 'knockout.global' itself will be referencing the original 'knockout'\n" +
"  }\n" +
"});\n";
  // Add modules to the require module list in the order they should be loaded
  public static final String MPCUI_MAINJS_MODULES =
"\n/**\n" +
" * A top-level require call executed by the Application.\n" +
" * Although 'ojcore' and 'knockout' would be loaded in any case (they are specified as dependencies\n" +
" * by the modules themselves), we are listing them explicitly to get the references to the 'oj' and 'ko'\n" +
" * objects in the callback\n" +
" */\n" +
"require([\n" +
"   'ojs/ojcore',\n" +
"    'knockout',\n" +
"    'komapping',\n" +
"    'jquery',\n" +
"    'emx/intg/MpAppLoader',\n" +
"    'signals'" + MODULE_LIST_TAG +
"     ],\n";
  
  /**
   * The callback parameters are bound in the same order as the first six modules of the require
   * list, so that list and this signature must change together.
   */
  public static final String MPCUI_MAINJS_FOOTER =
"function(oj, ko, komapping, $, MpAppLoader, signals) \n" + 
"{\n" +
   MAIN_FUNCTION_TAG +
"    }\n" +
");\n";  
  
  /**
   * Get the path to the javascript framework by version.
   * @param fwkVersion mpcui framework version
   * @return root to the libs folder
   */
  public static String getJsLibPath(String fwkVersion)
  {
    // A null or blank version falls back to the servlet default so that the path never contains an
    // empty version.
    if (fwkVersion == null || fwkVersion.trim().length() == 0)  // assign the default framework version if not set
      fwkVersion = MpCuiServlet.MPCUIJS_LIB_DEFAULT_VERSION; //Default version         
    return JS_LIB_PATH.replace(FWK_VERSION_TAG, fwkVersion);
  }

  /**
   * Get the path to the mpcui support library that needs to be loaded.
   * @param fwkVersion mpcui framework version
   * @return path to the mpcui support library
   */
  public static String getMpCuiLibPath(String fwkVersion, boolean isDebug)
  {
    if (fwkVersion == null || fwkVersion.trim().length() == 0)  // assign the default framework version if not set
      fwkVersion = MpCuiServlet.MPCUIJS_LIB_DEFAULT_VERSION; //Default version
    String root = getJsLibPath(fwkVersion);
    // A null or blank version uses the same default as the root path.
    // Example: "13.4.0.0.0" in debug gives
    // "../emx/v13.4.0.0.0/js/libs/mpcui/v13.4.0.0.0/mpcui-debug".
    return root + "mpcui/v" + fwkVersion + "/mpcui-" + (isDebug ? "debug" : "min");
  }

  public static String getMainJs(String paths, String shims, String modules, String mainFunction)
  {
    return getMainJs(paths, shims, modules, mainFunction, "13.2.0.0.0"); // default version when none is given
  }
  
  /**
   * This will construct the main.js that will be loaded on the home page.
   * 
   * @param paths the library path mappings
   * @param shims any additional shim configurations
   * @param modules any modules that need to be loaded
   * @param mainFunction the main function the kicks off the loading of modules and checking for scope
   * @param version the mpcui framework version
   * @return main.js that will be loaded on the page.
   */
  public static String getMainJs(String paths, String shims, String modules, String mainFunction, String version)
  {
    // Only versions whose text contains "13.2" add 'ojs/ojcomponents' to the loader shim
    // dependencies; the string keeps its own trailing comma and space. A null version throws here.
    String ojComp = version.contains("13.2") ? "'ojs/ojcomponents', " : "";  
    return MPCUI_MAINJS_HEADER + paths + MPCUI_MAINJS_SHIMS.replace(SHIM_OJCOMPONENTS, ojComp).replace(SHIM_LIST_TAG, shims) +
           MPCUI_MAINJS_MODULES.replace(MODULE_LIST_TAG, modules) + MPCUI_MAINJS_FOOTER.replace(MAIN_FUNCTION_TAG, mainFunction);
  }
}
