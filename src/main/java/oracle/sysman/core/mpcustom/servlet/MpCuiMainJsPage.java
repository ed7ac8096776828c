package oracle.sysman.core.mpcustom.servlet;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emx.mds.parse.intg.Integration;
import oracle.sysman.emx.service.restful.MpLibCache;
import oracle.sysman.emx.service.restful.MpVersionProfile;

/**
 * This will serve the main.js for your plug-in and ensure it gets loaded when the target home
 * page loads. A stored main.js is served if present, otherwise the main.js is generated.
 *
 *
 */
public class MpCuiMainJsPage implements PageServer
{
  // metadata type for main.js info
  public static final String MAINJS_TYPE = "MAINJS";
  public static final String MAINJS_DEBUG_TYPE = "MAINJS_DEBUG";

  /**
   * Only the target type is bound; the metadata type is fixed in the SQL text, so a stored main.js
   * is found whatever its metadata_id is.
   */
  private static final String GET_MAINJS = "select metadata_id from em_mp_cui_metadata"
                                           + " where target_type = ? AND UPPER(metadata_type) = '"
                                           + MAINJS_TYPE + "'" ;

  private static final String MAIN_FUNCTION =
"        ko.mapping = komapping;\n" +
"        \n" + 
"        /*\n" +
"         * In order to support running the application from an IDE (like NetBeans) the\n" +
"         * MPCUI framework is loaded by creating a new instance of MpAppLoader and passing\n" +
"         * it the location of the plug-in content.  This is typically the project name\n" +
"         * and a subdirectory under the project like \"src\"; e.g. myPlugin/src.  \n" +
"         * \n" +
"         * .. also passed is the root URL for the integrated web server that is run in\n" +
"         * NetBeans when debugging.  \n" +
"         */\n\n" +
"         MpCuiConsoleSignal = {\n" +
"           refreshed : new signals.Signal(),\n" +
"           navigated : new signals.Signal()\n" +
"         };\n" +
"         MpCuiRefreshApp = function() { MpCuiConsoleSignal.refreshed.dispatch(); };\n" +
"         MpCuiNavigateToPage = function(pageId) { MpCuiConsoleSignal.navigated.dispatch(pageId); };\n\n" +
"         MpCuiStandaloneInit = false;\n" +
"         new MpAppLoader(null, \"MpcuiTarget\");\n";

  @Override
  public void servePage(HttpServletRequest request, HttpServletResponse response, Map<String, String> parameters, OutputStream out, Connection repConn) throws SQLException, IOException, ServletException
  {
    String targetType = parameters.get("type");
    String runMode = parameters.get("runMode");
    String overrideVersion = parameters.get("mpcuiVersion");
    // Only runMode "DEBUG" in any letter case selects the debug framework paths; null or any other
    // value means the minified build.
    boolean isDebug = (runMode != null && runMode.toUpperCase().equals("DEBUG")) ? true : false;
    // the main.js will be returned as a javascript
    response.setContentType("application/javascript");
    // A stored main.js for the target type is served as is, and the generated one is only built
    // when none is stored.
    if (this.hasMainJS(repConn, targetType))
    {
      // Metadata id "MAINJS" is looked up by its upper-cased form, so a stored id in any case
      // matches.
      this.serveTextFile(repConn, out, targetType, "MAINJS", MpCuiMainJsPage.MAINJS_TYPE, runMode); // A pre defined main.js exists.
    }
    else
    {
      // Construct the main.js based on the MPCUI version and the plug-in integration
      Integration intg = MpCuiIntegrationUtil.getIntegration(repConn, targetType);
      // A non-empty mpcuiVersion request parameter overrides the version declared by the plug-in
      // integration.
      String fwkVersion = (overrideVersion != null && !overrideVersion.isEmpty()) ? overrideVersion : (intg != null ? intg.getMpcuiLibVersion() : null);
      // The version must have a profile in the library cache; any other version ends the request
      // with an error rather than producing a main.js.
      MpVersionProfile verProfile = (fwkVersion == null) ? null : (MpVersionProfile) MpLibCache.getCache().get(fwkVersion);
      if (verProfile == null)
        throw new ServletException("Unsupported MPCUI version");

      String jsLibRoot = MpCuiMainJsUtil.getJsLibPath(fwkVersion);
      String frameworkPath = verProfile.getPathString(jsLibRoot, isDebug);
      String mpcuiLib = MpCuiMainJsUtil.getMpCuiLibPath(fwkVersion, isDebug);
      // The loader path is appended with a leading comma so that it follows the framework paths
      // inside the same requirejs paths block.
      frameworkPath += ",\n    \'emx/intg/MpAppLoader\': \'" + mpcuiLib + "\'";
      String frameworkModules = verProfile.getModuleString();
      String frameworkShims = verProfile.getShimString();
      Map<String, String> pluginPaths = new HashMap<String, String>();
      List<String> pluginModules = new ArrayList<String>();
      List<String> pluginShims = new ArrayList<String>();
      // Plug-in paths, modules and shims stay empty when the integration declares no JS libraries,
      // and only the framework entries are emitted.
      if (intg != null && intg.getJsLibraries() != null && intg.getJsLibraries().getJsLibrary() != null &&
          intg.getJsLibraries().getJsLibrary().size() > 0)
      {
        // The library lookup reuses the request parameters but forces mType to JSLIBRARY, so the
        // plug-in paths point at library content.
        Map<String, String> libParams = MpCuiIntegrationUtil.getParams(parameters, false);
        libParams.put("mType", "JSLIBRARY");
        pluginPaths = MpCuiIntegrationUtil.getPaths(intg, libParams);
        pluginModules = MpCuiIntegrationUtil.getModules(intg);
        pluginShims = MpCuiIntegrationUtil.getShims(intg);
      }
      String pathString =  MpCuiIntegrationUtil.getPathString(pluginPaths);
      // The separating comma is only added when the plug-in contributes entries, because a
      // trailing comma before the closing brace would break the config.
      if (pathString != null && pathString.trim().length() > 0)
        frameworkPath += ",\n" + pathString;
      frameworkPath += "\n";
      String moduleString = MpCuiIntegrationUtil.getModuleString(pluginModules, fwkVersion);
      if (moduleString != null && moduleString.trim().length() > 0)
        frameworkModules += ",\n" + moduleString;
      frameworkModules += "\n";
      String shimString = MpCuiIntegrationUtil.getShimString(pluginShims);
      if (shimString != null && shimString.trim().length() > 0)
        frameworkShims += ",\n" + shimString;
      // The shim block is inserted before the fixed 'komapping' shim in the template, so a
      // non-empty block must end in a comma.
      if (frameworkShims != null && frameworkShims.trim().length() > 0)  // frameworkShims still need a comma at end to allow for extension with other shims
        frameworkShims += ",\n";
      String mainJs = MpCuiMainJsUtil.getMainJs(frameworkPath, frameworkShims, frameworkModules, MAIN_FUNCTION, fwkVersion);
      // The generated text is written as UTF-8 bytes straight to the servlet stream.
      byte[] mainJsRaw = mainJs.getBytes("UTF-8");
      out.write(mainJsRaw);
    }
  }
  
  /**
   * This will check if a main.js is already defined.
   * @param repConn
   * @param targetType
   * @return true if a main.js is stored for the target type
   */
  private boolean hasMainJS(Connection repConn, String targetType)
  {
    // Any SQL failure counts as "no stored main.js", which sends the request down the generated
    // path instead of failing.
    boolean hasMainJS = false;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    
    try
    {
      stmt = repConn.prepareStatement(GET_MAINJS);
      stmt.setString(1, targetType);
      rset = stmt.executeQuery();
      if (rset.next())
        hasMainJS = true;
    }
    catch (SQLException e)
    {
      return hasMainJS;
    }
    finally
    {
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }
    
    return hasMainJS;   
  }
  
  /**
   * Retrieves a text file through MpCuiServlet, but will first try to 
   * read a DEBUG version of the same file if run as DEBUG, reverting to the normal version
   * if only that is found.
   */
  public void serveTextFile(Connection repConn, OutputStream output, String targetType, String metadataID, String metadataType, String runMode) throws SQLException, IOException, ServletException
  {
    try
    {
      String mType = metadataType;
      if (runMode != null && runMode.equalsIgnoreCase("DEBUG"))
         mType += "_DEBUG";
      // In debug mode the MAINJS_DEBUG entry is tried first, for example type MAINJS becomes
      // MAINJS_DEBUG.
      MpCuiServlet.serveTextFile(repConn, output, targetType, metadataID, mType);
    }
    catch (ServletException e)  // revert to non debug version
    {
      MpCuiServlet.serveTextFile(repConn, output, targetType, metadataID, metadataType);
    }
  }

}
