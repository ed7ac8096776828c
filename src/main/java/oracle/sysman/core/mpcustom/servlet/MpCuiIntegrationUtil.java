/*
 * Loads integration metadata files, stored as blobs in the em_mp_cui_metadata repository table,
 * and turns the parsed Integration into text fragments for a JavaScript module-loader
 * configuration. getIntegration and getDiscoveryIntegration fetch one row, keyed by target type or
 * by plugin id and discovery module, and parse it through MpCuiUtil. The run-mode overloads of
 * getFile and getDiscoveryFile first try a "_DEBUG" variant of the metadata type and fall back to
 * the plain type. getPaths, getModules and getShims walk the integration's JS libraries and
 * activities, and getPathString, getModuleString and getShimString(List) join their results into
 * comma-and-newline separated text. getParams picks the request parameters that getPaths extends
 * with each library id to build servlet URLs.
 */
package oracle.sysman.core.mpcustom.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.xml.bind.JAXBException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emx.mds.MpCuiUtil;
import oracle.sysman.emx.mds.parse.intg.Integration;
import oracle.sysman.emx.mds.parse.intg.Integration.Activities;
import oracle.sysman.emx.mds.parse.intg.Integration.JsLibraries.JsLibrary;
import oracle.sysman.emx.mds.parse.intg.Integration.JsLibraries.JsLibrary.JsModule;
import oracle.sysman.emx.mds.parse.intg.Integration.JsLibraries.JsLibrary.JsPath;
import oracle.sysman.emx.mds.parse.intg.Integration.JsLibraries.JsLibrary.JsShim;

public class MpCuiIntegrationUtil
{
  public static final String RUNMODE_DEBUG = "DEBUG";
  public static final String RUNMODE_MIN = "MIN";
  public static final String TEXT_PATH = "libs/require/text";
  private static final Logger LOGGER = Logger.getLogger(MpCuiIntegrationUtil.class.getName());
  /**
   * target_type must match exactly, but metadata type and id are compared against UPPER() of the
   * columns, so callers must pass upper-cased values, as getFile does.
   */
  private static final String GET_FILE ="select content from em_mp_cui_metadata where target_type = ? and UPPER(metadata_type) = ? and UPPER(metadata_id) = ?";
  /**
   * Like GET_FILE, but keyed by plugin id, and the discovery module is compared case-insensitively
   * against the path column.
   */
  private static final String GET_DISC_FILE ="select content from em_mp_cui_metadata where plugin_id = ? and UPPER(metadata_type) = ? and UPPER(metadata_id) = ? and UPPER(path) = ?";

  /**
   * Retrieves the standard integration for the target
   * 
   * @param repConn
   *          Connection to repository
   * @param targetType
   *          Target type
   * @return the parsed integration, or null if missing or unreadable
   */
  public static Integration getIntegration(Connection repConn, String targetType)
  {
    try
    {
      // "INTEGRATION" is the metadata id and "INTEGRATIONJS" the metadata type; the four-argument
      // overload is used, so no debug variant is tried.
      InputStream intgStream = getFile(repConn, targetType, "INTEGRATION", "INTEGRATIONJS");

      // A missing row returns null before parsing, which is the same result the caller gets when
      // reading fails.
      if (intgStream == null)
      {
        return null;
      }

      Integration intg = MpCuiUtil.parseIntegrationStream(intgStream, null);

      return intg;
    }
    catch (SQLException e)
    {
      // Each failure is logged and swallowed, so the caller cannot tell a failed query or parse
      // from a missing file; all paths end in null.
      LOGGER.log(Level.SEVERE, "Failed to retrieve integration for target type " + targetType, e);
    }
    catch (ServletException e)
    {
      LOGGER.log(Level.SEVERE, "Failed to retrieve integration for target type " + targetType, e);
    }
    catch (IOException | JAXBException e)
    {
      LOGGER.log(Level.SEVERE, "Failed to read integration for target type " + targetType, e);
    }

    return null;
  }

  /**
   * Retrieves the agent discovery integration for the plugin
   * 
   * @param repConn
   *          Connection to repository
   * @param pluginId
   *          Plugin id
   * @param discModule
   *          Discovery module
   * @return the parsed integration, or null if unreadable
   */
  public static Integration getDiscoveryIntegration(Connection repConn, String pluginId, String discModule)
  {
    try
    {
      // The discovery module is matched against the path column of the metadata table.
      InputStream intgStream = getDiscoveryFile(repConn, pluginId, "DISCOVERY_INTEGRATION",
                                                "DISCOVERY_INTEGRATIONJS", discModule);

      Integration intg = MpCuiUtil.parseIntegrationStream(intgStream, null);

      return intg;
    }
    catch (SQLException e)
    {
      LOGGER.log(Level.SEVERE, "Failed to retrieve discovery integration for plugin " + pluginId, e);
    }
    catch (ServletException e)
    {
      LOGGER.log(Level.SEVERE, "Failed to retrieve discovery integration for plugin " + pluginId, e);
    }
    catch (IOException | JAXBException e)
    {
      LOGGER.log(Level.SEVERE, "Failed to read discovery integration for plugin " + pluginId, e);
    }

    return null;
  }

  /**
   * Debug-aware lookup, for example runMode "debug" with type "JSLIBRARY": "JSLIBRARY_DEBUG" is
   * queried first, and "JSLIBRARY" only if that returns no row. Any other run mode, or null,
   * queries the plain type.
   */
  public static InputStream getFile(Connection repConn, String targetType, String metadataID,
                                    String metadataType, String runMode) throws SQLException,
          IOException, ServletException
  {
    String mType = metadataType;

    // equalsIgnoreCase lets "debug", "Debug" and "DEBUG" all select the debug variant.
    if (runMode != null && runMode.equalsIgnoreCase(RUNMODE_DEBUG))
    {
      mType = mType + "_DEBUG";
    }

    InputStream is = MpCuiIntegrationUtil.getFile(repConn, targetType, metadataID, mType);

    // A missing debug variant is not an error; the lookup falls back to the normal metadata type.
    if (is == null)
    {
      return MpCuiIntegrationUtil.getFile(repConn, targetType, metadataID, metadataType);
    }

    return is;
  }

  /**
   * Takes a target type, metadata id and type and returns an input stream to
   * the file content
   * 
   * @param repConn
   *          Connection to repository
   * @param targetType
   *          Target type
   * @param metadataID
   *          Metadata id
   * @param metadataType
   *          Metadata type
   * @return the file content, or null if no row matches
   * @throws SQLException
   */
  public static InputStream getFile(Connection repConn, String targetType, String metadataID,
                                    String metadataType) throws SQLException,
          IOException, ServletException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = repConn.prepareStatement(GET_FILE);
      stmt.setString(1, targetType);
      // Upper-casing here matches the UPPER() columns in GET_FILE; a null metadataType or
      // metadataID throws NullPointerException before the query runs.
      stmt.setString(2, metadataType.toUpperCase());
      stmt.setString(3, metadataID.toUpperCase());
      rset = stmt.executeQuery();

      // Only the first matching row is read; no row yields null, not an exception.
      if (!rset.next())
      {
        return null;
      }

      Blob fileContent = rset.getBlob(1);

      return fileContent.getBinaryStream();
    }
    finally
    {
      // The finally block closes the result set and then the statement on every path, including
      // the early null return and any SQLException.
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Same debug-first, plain-type-fallback order as the target-type getFile overload, applied to
   * plugin discovery files.
   */
  public static InputStream getDiscoveryFile(Connection repConn, String pluginId,
                                             String metadataID, String metadataType,
                                             String discModule, String runMode) throws SQLException,
          IOException, ServletException
  {
    String mType = metadataType;

    if (runMode != null && runMode.equalsIgnoreCase(RUNMODE_DEBUG))
    {
      mType = mType + "_DEBUG";
    }

    InputStream is = MpCuiIntegrationUtil
            .getDiscoveryFile(repConn, pluginId, metadataID, mType, discModule);

    if (is == null)
    {
      return MpCuiIntegrationUtil.getDiscoveryFile(repConn, pluginId, metadataID, metadataType,
                                                   discModule);
    }

    return is;
  }

  /**
   * Takes a plugin id, metadata id and type and discovery module and returns
   * an input stream to the file content
   * 
   * @param repConn
   *          Connection to repository
   * @param pluginId
   *          Plugin id
   * @param metadataID
   *          Metadata id
   * @param metadataType
   *          Metadata type
   * @param discModule
   *          Discovery module
   * @return the file content, or null if no row matches
   * @throws SQLException
   */
  public static InputStream getDiscoveryFile(Connection repConn, String pluginId,
                                             String metadataID, String metadataType,
                                             String discModule) throws SQLException,
          IOException, ServletException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = repConn.prepareStatement(GET_DISC_FILE);
      stmt.setString(1, pluginId);
      stmt.setString(2, metadataType.toUpperCase());
      stmt.setString(3, metadataID.toUpperCase());
      // discModule is upper-cased to match UPPER(path); a null module throws NullPointerException.
      stmt.setString(4, discModule.toUpperCase());
      rset = stmt.executeQuery();

      if (!rset.next())
      {
        return null;
      }

      Blob fileContent = rset.getBlob(1);

      return fileContent.getBinaryStream();
    }
    finally
    {
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Takes an activity ID and returns the associated path
   * 
   * @param intg
   *          Integration
   * @param activityId
   *          Activity id
   * @return the controller class of the activity, or null if not found
   */
  public static String getActivityPath(Integration intg, String activityId)
  {
    // A null intg throws NullPointerException. Ids match exactly and case-sensitively, and the
    // search order is region, page, train (each train and then its steps), dialog. The first match
    // wins, so an id used by both a page and a dialog resolves to the page's controller.
    Activities activities = intg.getActivities();

    // An integration with no activities section yields null for every id.
    if (activities != null)
    {
      for (Activities.RegionActivityDef region : activities.getRegionActivityDef())
      {
        if (region.getId() != null && region.getId().equals(activityId))
        {
          return region.getRegionControllerClass();
        }
      }

      for (Activities.PageActivityDef page : activities.getPageActivityDef())
      {
        if (page.getId() != null && page.getId().equals(activityId))
        {
          return page.getPageControllerClass();
        }
      }

      for (Activities.TrainActivityDef train : activities.getTrainActivityDef())
      {
        if (train.getId() != null && train.getId().equals(activityId))
        {
          return train.getTrainControllerClass();
        }

        // A train's own id is checked before its steps, and all of its steps are checked before
        // the next train.
        Activities.TrainActivityDef.StepActivities steps = train.getStepActivities();

        if (steps != null)
        {
          for (Activities.TrainActivityDef.StepActivities.TrainStepActivityDef step : steps
                  .getTrainStepActivityDef())
          {
            if (step.getId() != null && step.getId().equals(activityId))
            {
              return step.getPageControllerClass();
            }
          }
        }
      }

      for (Activities.DialogActivityDef dialog : activities.getDialogActivityDef())
      {
        if (dialog.getId() != null && dialog.getId().equals(activityId))
        {
          return dialog.getDialogControllerClass();
        }
      }
    }

    return null;
  }

  /**
   * Returns the path mapping for the integration
   * 
   * @param intg
   *          Integration
   * @param libParams
   *          Request params used to build the library URLs
   * @return map of module path to library URL
   */
  public static Map<String, String> getPaths(Integration intg, Map<String, String> libParams)
  {
    // getJsLibraries() is dereferenced directly, so an integration without a JS libraries section
    // throws NullPointerException.
    List<JsLibrary> libs = intg.getJsLibraries().getJsLibrary();
    Map<String, String> paths = new HashMap<String, String>();

    for (JsLibrary lib : libs)
    {
      // The caller's libParams map is changed in place; after the loop it holds the last library's
      // id under "mId". Each library's URL is built from the map at that moment.
      libParams.put("mId", lib.getId());
      
      String libraryPath = MpCuiServlet.getServletURL(libParams);

      // Only default libraries map every activity controller and view. Because of the containsKey
      // checks below, the first default library to claim a key keeps it.
      if (lib.isIsDefault())
      {
        Activities activities = intg.getActivities();

        if (activities != null)
        {
          for (Activities.RegionActivityDef region : activities.getRegionActivityDef())
          {
            String controller = region.getRegionControllerClass();

            if (controller != null && !paths.containsKey(controller))
            {
              paths.put(controller, libraryPath);
            }

            String htmlFile = region.getRegionClass();
            // For example, region class "a/b" gives the key "libs/require/text!a/b.html". The key
            // is built before the null check, but a null class is never put.
            String htmlPath = TEXT_PATH + "!" + htmlFile + ".html";

            if (htmlFile != null && !paths.containsKey(htmlPath))
            {
              paths.put(htmlPath, libraryPath);
            }
          }

          for (Activities.PageActivityDef page : activities.getPageActivityDef())
          {
            String controller = page.getPageControllerClass();

            if (controller != null && !paths.containsKey(controller))
            {
              paths.put(controller, libraryPath);
            }

            String htmlFile = page.getPageClass();
            String htmlPath = TEXT_PATH + "!" + htmlFile + ".html";

            if (htmlFile != null && !paths.containsKey(htmlPath))
            {
              paths.put(htmlPath, libraryPath);
            }
          }

          // For trains, both the train's controller and view and those of each of its steps are
          // mapped.
          for (Activities.TrainActivityDef train : activities.getTrainActivityDef())
          {
            String controller = train.getTrainControllerClass();
  
            if (controller != null && !paths.containsKey(controller))
            {
              paths.put(controller, libraryPath);
            }
  
            String htmlFile = train.getTrainClass();
            String htmlPath = TEXT_PATH + "!" + htmlFile + ".html";
  
            if (htmlFile != null && !paths.containsKey(htmlPath))
            {
              paths.put(htmlPath, libraryPath);
            }
  
            Activities.TrainActivityDef.StepActivities steps = train.getStepActivities();
  
            if (steps != null)
            {
              for (Activities.TrainActivityDef.StepActivities.TrainStepActivityDef step : steps
                      .getTrainStepActivityDef())
              {
                String stepController = step.getPageControllerClass();

                if (stepController != null && !paths.containsKey(stepController))
                {
                  paths.put(stepController, libraryPath);
                }

                String stepHtmlFile = step.getPageClass();
                String stepHtmlPath = TEXT_PATH + "!" + stepHtmlFile + ".html";

                if (stepHtmlFile != null && !paths.containsKey(stepHtmlPath))
                {
                  paths.put(stepHtmlPath, libraryPath);
                }
              }
            }
          }

          for (Activities.DialogActivityDef dialog : activities.getDialogActivityDef())
          {
            String controller = dialog.getDialogControllerClass();

            if (controller != null && !paths.containsKey(controller))
            {
              paths.put(controller, libraryPath);
            }

            String htmlFile = dialog.getDialogClass();
            String htmlPath = TEXT_PATH + "!" + htmlFile + ".html";

            if (htmlFile != null && !paths.containsKey(htmlPath))
            {
              paths.put(htmlPath, libraryPath);
            }
          }
        }        
      }

      // Explicit JS paths are put without a containsKey check. They overwrite any earlier mapping,
      // including one made by a default library, and a later library wins over an earlier one.
      for (JsPath jsPath : lib.getJsPath())
      {
        // A blank or whitespace-only path falls back to the activity id, if one is given.
        if (jsPath.getPath() != null && jsPath.getPath().trim().length() > 0)
        {
          paths.put(jsPath.getPath(), libraryPath);
        }
        else if (jsPath.getActivityId() != null)
        {
          // The activity id is resolved to its controller class via getActivityPath; an unknown id
          // adds nothing.
          String aPath = MpCuiIntegrationUtil.getActivityPath(intg, jsPath
                  .getActivityId());

          if (aPath != null)
          {
            paths.put(aPath, libraryPath);
          }
        }
      }      
    }

    return paths;
  }

  /**
   * Returns a list of module names for the integration
   * 
   * @param intg
   *          Integration
   * @return list of module names
   */
  public static List<String> getModules(Integration intg)
  {
    // Module names keep library order and then declaration order within each library; duplicates
    // are kept.
    List<JsLibrary> libs = intg.getJsLibraries().getJsLibrary();
    List<String> modules = new ArrayList<String>();

    for (JsLibrary lib : libs)
    {
      List<JsModule> mods = lib.getJsModule();

      for (JsModule mod : mods)
      {
        modules.add(mod.getModule());
      }
    }

    return modules;
  }

  /**
   * Returns a list of the shim definitions for the integration
   * 
   * @param intg
   *          Integration
   * @return list of shim definitions
   */
  public static List<String> getShims(Integration intg)
  {
    // Each JsShim becomes one formatted entry via the private getShimString overload, in library
    // order.
    List<JsLibrary> libs = intg.getJsLibraries().getJsLibrary();
    List<String> shimList = new ArrayList<String>();

    for (JsLibrary lib : libs)
    {
      List<JsShim> shims = lib.getJsShim();

      for (JsShim shim : shims)
      {
        shimList.add(getShimString(shim.getName(), shim.getDeps(), shim.getExports()));
      }
    }

    return shimList;
  }

  /**
   * Creates the shim for config call
   * 
   * @param shims
   *          Shim definitions
   * @return the shim definitions joined by commas
   */
  public static String getShimString(List<String> shims)
  {
    // Joins entries with ",\n", so ["a", "b"] gives "a,\nb" and an empty list gives "".
    StringBuffer sb = new StringBuffer();

    boolean first = true;
    for (String shim : shims)
    {
      if (!first)
      {
        sb.append(",\n");
      }

      sb.append(shim);

      first = false;
    }

    return sb.toString();
  }

  /**
   * Creates the component of a shim
   * 
   * @param name
   *          Shim name
   * @param depList
   *          Comma separated dependencies
   * @param exports
   *          Exported name
   * @return the shim definition
   */
  private static String getShimString(String name, String depList, String exports)
  {
    // Example: name "jq", depList "x,y", exports "$" gives "'jq': \n{ \n    deps: ['x', 'y'],\n
    // exports: '$'\n}\n". Names are quoted as given, without escaping.
    StringBuffer sb = new StringBuffer();

    sb.append("'" + name + "': \n{ \n");

    boolean depsSet = false;
    // A null or blank dependency list omits the deps entry entirely, which also suppresses the
    // comma before exports.
    if (depList != null && depList.trim().length() > 0)
    {
      // Entries are not trimmed, so "x, y" yields 'x' and ' y' with the leading space kept.
      String[] deps = depList.split(",");

      boolean first = true;
      String output = "";
      for (String d : deps)
      {
        if (!first)
        {
          output += ", ";
        }

        output += "'" + d + "'";

        first = false;
      }

      sb.append("    deps: [" + output + "]");
      
      depsSet = true;
    }

    // The comma separator is added only when deps were written, so an exports-only shim has no
    // leading comma.
    if (exports != null && exports.trim().length() > 0)
    {
      if (depsSet)
      {
        sb.append(",\n");
      }
      
      sb.append("    exports: '" + exports + "'\n");
    }

    sb.append("}\n");

    return sb.toString();
  }

  /**
   * Creates a map to hold request params
   * 
   * @param params
   *          Request params
   * @param isDiscovery
   *          Whether the params are for discovery
   * @return the selected params
   */
  public static Map<String, String> getParams(Map<String, String> params, boolean isDiscovery)
  {
    // Builds a new map and leaves the input unchanged. pluginVersion is always copied, even as a
    // null value; all other keys are copied only as listed below.
    Map<String, String> pMap = new HashMap<String, String>();

    pMap.put("pluginVersion", params.get("pluginVersion"));

    String runMode = params.get("runMode");

    if (runMode != null)
    {
      pMap.put("runMode", runMode);
    }

    // Discovery requests carry pluginId and an optional moduleName; target requests carry type and
    // an optional target name.
    if (isDiscovery)
    {
      String moduleName = params.get("moduleName");

      if (moduleName != null)
      {
        pMap.put("moduleName", moduleName);
      }
      
      pMap.put("pluginId", params.get("pluginId"));
    }
    else
    {
      pMap.put("type", params.get("type"));

      String targetName = params.get("target");

      if (targetName != null)
      {
        pMap.put("target", targetName);
      }
    }

    return pMap;
  }

  /**
   * Renders each entry as "    'key': 'value'", joined by ",\n". Entry order follows the map's
   * iteration order, which for the HashMap from getPaths is not fixed.
   */
  public static String getPathString(Map<String, String> paths)
  {
    StringBuffer pathFragment = new StringBuffer();
    boolean first = true;

    for (Iterator pathIter = paths.keySet().iterator(); pathIter.hasNext();)
    {
      if (!first)
      {
        pathFragment.append(",\n");
      }

      String p = (String) pathIter.next();
      String l = paths.get(p);

      pathFragment.append("    '" + p + "': '" + l + "'");

      first = false;
    }

    return pathFragment.toString();
  }

  public static String getModuleString(List<String> modules)
  {
    // The default version string starts with "13.2", so this overload never filters out any
    // module.
    return getModuleString(modules, "13.2.0.0.0");
  }
  
  public static String getModuleString(List<String> modules, String version)
  {
    StringBuffer moduleFragment = new StringBuffer();
    boolean first = true;

    for (String module : modules)
    {
      // A module whose name contains "ojcomponents" is dropped for any version not starting with
      // "13.2". A null version throws only when such a module is reached, because of the
      // short-circuit &&.
      if (module.contains("ojcomponents") && !version.startsWith("13.2"))
      {
        continue;
      }
      
      // first flips only after a module is written, so skipped modules leave no leading or doubled
      // separator.
      if (!first)
      {
        moduleFragment.append(",\n");
      }

      moduleFragment.append("    '" + module + "'");

      first = false;
    }

    return moduleFragment.toString();
  }
}
