/*
 * Produces the JavaScript entry point for a discovery plug-in module. If the repository holds a
 * DISCOVERY_MAINJS row whose path matches the module, that text is streamed, trying the debug
 * variant first in debug mode. Otherwise the framework version comes from the request or the
 * integration metadata, and its cached MpVersionProfile supplies the base path, module and shim
 * strings. The plug-in's own JS libraries are appended to these, and MpCuiMainJsUtil.getMainJs
 * wraps them with MAIN_FUNCTION into the script that is written out.
 */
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
 * Serve the main js file that starts the discovery plug-in, either stored in the
 * repository or generated from the integration metadata.
 */
public class MpCuiDiscoveryMainJsPage implements PageServer
{
	
  public static final String MAINJS_TYPE = "DISCOVERY_MAINJS";
  public static final String MAINJS_DEBUG_TYPE = "DISCOVERY_MAINJS_DEBUG";

  /**
   * The module name is matched against the path column without regard to case; the selected
   * metadata_id is never read, only whether a row exists.
   */
  private static final String GET_DISC_MAINJS =
          "select metadata_id from em_mp_cui_metadata where plugin_id = ? AND UPPER(metadata_type) = 'DISCOVERY_MAINJS' AND UPPER(path) = ?";
  /**
   * Script body handed to getMainJs: it sets ko.mapping and creates two signals with global
   * functions that dispatch them, then starts MpAppLoader for "MpcuiDiscovery".
   */
  private static final String MAIN_FUNCTION = 
          "        ko.mapping = komapping;\n" +
          "        \n" +
          "         MpCuiConsoleSignal = {\n" +
          "           refreshed : new signals.Signal(),\n" +
          "           navigated : new signals.Signal()\n" +
          "         };\n" +
          "         MpCuiRefreshApp = function() { MpCuiConsoleSignal.refreshed.dispatch(); };\n" +
          "         MpCuiNavigateToPage = function(pageId) { MpCuiConsoleSignal.navigated.dispatch(pageId); };\n" +
          "\n" +
          "         MpCuiStandaloneInit = false;\n" +
          "         new MpAppLoader(null, \"MpcuiDiscovery\");\n";
  
  public MpCuiDiscoveryMainJsPage() 
  {
     super();
  }

  @Override
  public void servePage(HttpServletRequest request, HttpServletResponse response, Map<String, String> parameters, OutputStream out, Connection repConn) throws SQLException,
          IOException, ServletException {
    String fwkVersion;
    String fwkPath;
    String fwkModules;
    String fwkShims;
    String pluginId = parameters.get("pluginId");
    String discModule = parameters.get("moduleName");
    String overrideVersion = parameters.get("mpcuiVersion");
    String runMode = parameters.get("runMode");
    boolean isDebug = (runMode != null && runMode.toUpperCase().equals("DEBUG"));

    response.setContentType("application/javascript");

    // A stored main script takes precedence, and the generated script is built only when none
    // exists.
    if (hasMainJS(repConn, pluginId, discModule)) {
      // MAINJS_TYPE is passed as both the metadata id and the type.
      serveTextFile(repConn, out, pluginId, MAINJS_TYPE, MAINJS_TYPE, discModule, runMode);
    } else {
      Integration intg =
        MpCuiIntegrationUtil.getDiscoveryIntegration(repConn, pluginId, discModule);
      // A non-empty mpcuiVersion parameter overrides the integration's version; with neither
      // present, the version stays null.
      fwkVersion = (overrideVersion != null && !overrideVersion.isEmpty()) ? overrideVersion : (intg != null ? intg.getMpcuiLibVersion() : null);        
      // A missing or uncached version ends the request with a ServletException.
      MpVersionProfile verProfile = (fwkVersion == null) ? null : (MpVersionProfile)MpLibCache.getCache().get(fwkVersion);
      if (verProfile == null)
        throw new ServletException("Unsupported MPCUI version");
      String jsLibRoot = MpCuiMainJsUtil.getJsLibPath(fwkVersion);
      fwkPath = verProfile.getPathString(jsLibRoot, isDebug);
      String mpcuiLib = MpCuiMainJsUtil.getMpCuiLibPath(fwkVersion, isDebug);
      // The appended entry starts with a comma and newline because it follows the profile's path
      // list; it maps 'emx/intg/MpAppLoader' to the MPCUI library path for this version and mode.
      fwkPath += ",\n    'emx/intg/MpAppLoader': '" + mpcuiLib + "'";
      fwkModules = verProfile.getModuleString();
      fwkShims = verProfile.getShimString();

      Map<String, String> pluginPaths = new HashMap<String, String>();
      List<String> pluginModules = new ArrayList<String>();
      List<String> pluginShims = new ArrayList<String>();
 
      // Plug-in paths, modules and shims are gathered only when the integration lists at least one
      // JS library; otherwise the empty collections go to the string helpers, and the blank checks
      // below add nothing unless those return text.
      if (intg != null && 
         (intg.getJsLibraries() != null) && 
         (intg.getJsLibraries().getJsLibrary() != null) && 
         (intg.getJsLibraries().getJsLibrary().size() > 0))
      {
         Map<String, String> libParams = MpCuiIntegrationUtil.getParams(parameters, true);
         // Each library path is built from the request parameters with mType forced to the
         // discovery library type.
         libParams.put("mType", MpCuiDiscoveryJsPage.JSLIBRARY_TYPE);
         pluginPaths = MpCuiIntegrationUtil.getPaths(intg, libParams);
         pluginModules = MpCuiIntegrationUtil.getModules(intg);
         pluginShims = MpCuiIntegrationUtil.getShims(intg);
      }

      String pathString = MpCuiIntegrationUtil.getPathString(pluginPaths);
      if (pathString != null && pathString.trim().length() > 0)
         fwkPath += ",\n" + pathString;
      
      String moduleString = MpCuiIntegrationUtil.getModuleString(pluginModules, fwkVersion);
      if (moduleString != null && moduleString.trim().length() > 0)
         fwkModules += ",\n" + moduleString;
      
      String shimString = MpCuiIntegrationUtil.getShimString(pluginShims);
      if (shimString != null && shimString.trim().length() > 0)
         fwkShims += ",\n" + shimString;

      // check to add comma if needed
      if (fwkShims != null && fwkShims.trim().length() > 0)
         fwkShims += ",\n";

      String mainJs = MpCuiMainJsUtil.getMainJs(fwkPath, fwkShims, fwkModules, MAIN_FUNCTION, fwkVersion);
      // The generated script is always encoded as UTF-8 bytes.
      out.write(mainJs.getBytes("UTF-8"));
    }
  }
  
  /**
   * Any SQLException yields false, so a failed lookup leads to the generated script rather than an
   * error.
   */
  private boolean hasMainJS(Connection repConn, String pluginId, String discModule) {
    boolean hasMainJS = false;
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try {
      stmt = repConn.prepareStatement(GET_DISC_MAINJS);
      stmt.setString(1, pluginId);
      stmt.setString(2, discModule.toUpperCase());
      rset = stmt.executeQuery();
      if (rset.next()) {
        hasMainJS = true;
      }
    } catch (SQLException e) {
      return hasMainJS;
    } finally {
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }

    return hasMainJS;
  }

  /**
   * With runMode DEBUG in any case, the type gets "_DEBUG" appended, so DISCOVERY_MAINJS becomes
   * DISCOVERY_MAINJS_DEBUG. If that lookup throws ServletException, the plain type is served
   * instead.
   */
  public void serveTextFile(Connection repConn, OutputStream output, String pluginId, String metadataID, String metadataType, String discModule, String runMode)  throws SQLException,
          IOException, ServletException {
     try {
        String mType = metadataType;
        if (runMode != null && runMode.equalsIgnoreCase("DEBUG"))
           mType += "_DEBUG";

        MpCuiServlet.serveDiscoveryTextFile(repConn, output, pluginId, metadataID, mType, discModule);
     } catch (ServletException e) {
        MpCuiServlet.serveDiscoveryTextFile(repConn, output, pluginId, metadataID, metadataType, discModule);      
     }
  }
}
