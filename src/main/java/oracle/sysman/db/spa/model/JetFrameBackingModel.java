/*
 * Backs a page that embeds one of several JET single-page apps, supplying that app's URL, message
 * bundle, title key and caching version, plus the query parameters the app is configured with. A
 * static registry keyed by feature name is built when the class loads; setFeature selects an
 * entry, and every lookup falls back to an empty placeholder app when the feature is unknown or
 * null. After construction, init resolves the current target's GUID, database ID, username, time
 * zone and cluster instance number from the repository and target connections. getPropertyMappings
 * only copies those cached values, so init must have run first.
 */
package oracle.sysman.db.spa.model;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emInternalSDK.db.security.TargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class JetFrameBackingModel extends EMObject
{
  private static final Logger s_log = Logger.getLogger(JetFrameBackingModel.class);
  /**
   * These target fields are filled only by init and only for target pages, and any of them stays
   * null when its lookup fails.
   */
  private String databaseGuid;
  private String databaseId;
  private String databaseUsername;
  private String databaseTimeZone;
  private String instanceNumber;
  /**
   * Key into jetAppMapping; a null or unmatched value resolves to missingJETApp.
   */
  private String feature;

  @PostConstruct
  public void init()
  {
    // Each finder below asks for its own connection, so a missing target connection is logged once
    // for every finder that needs it, and the matching field stays null.
    if(isTargetPage()) {
      //Obtain information for the Target associated with this page
      this.databaseGuid = findTargetGuid();
      this.databaseId = findTargetId();
      this.databaseUsername = findTargetDatabaseUsername();
      this.databaseTimeZone = findTargetTimeZone();
      this.instanceNumber = findTargetInstanceNumber();
    }
  }

  private String findTargetGuid()
  {
    // The statement is created inside the resource list, so both it and the result set are closed;
    // only the first row's GUID is used, and no row yields null.
    try (PreparedStatement guidStatement = createTargetGuidQuery(this.getConnection());
        ResultSet rs = guidStatement.executeQuery()) {
      if (rs.next()) {
        return rs.getString(1);
      }
    } catch (SQLException e) {
      s_log.warning(String.format("couldn't find GUID via JDBC for %s,%s", this.getTargetName(), this.getTargetType()), e);
    }
    return null;
  }

  private PreparedStatement createTargetGuidQuery(Connection conn) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement("select target_guid from mgmt_targets where target_name= ? and target_type = ?");
    stmt.setString(1, this.getTargetName());
    stmt.setString(2, this.getTargetType());
    return stmt;
  }

  //Gather parameter name -> value bindings that pages use to configure the JET applications
  public Map<String, String> getPropertyMappings()
  {
    // A HashMap accepts null values, so dbguid, username, dbid and dbtz are put even when their
    // lookups failed, while instnum is left out entirely when it is null.
    Map<String, String> properties = new HashMap<>();
    // v carries the selected app's caching version, which is the first line of its VERSION file or
    // else a random UUID fixed since class load.
    properties.put("v", lookupAppCachingVersion());
    properties.put("target", getTargetName());
    properties.put("type", getTargetType());
    if (isTargetPage()) {
      properties.put("dbguid", databaseGuid);
      properties.put("username", databaseUsername);
      properties.put("dbid", databaseId);
      properties.put("dbtz", databaseTimeZone);
      if (this.instanceNumber != null) {
        properties.put("instnum", instanceNumber);
      }
    }
    return properties;
  }

  private boolean requestHasPDBTargetType()
  {
    String targetType = this.getTargetType();
    // getTargetType must be non-null here, which holds because init only reaches this through the
    // isTargetPage guard.
    return targetType.equals("oracle_pdb") || TargetUtil.isCloudDBTarget(targetType);
  }


  public String lookupUrl()
  {
    // Example: feature SPA_TASK yields /db/spa/app/index.html?ojr=ViewSPATask, while an unknown or
    // null feature yields /index.html from missingJETApp.
    return jetAppMapping.getOrDefault(feature, missingJETApp).indexHtmlUrl;
  }

  private String lookupAppCachingVersion()
  {
    return jetAppMapping.getOrDefault(feature, missingJETApp).appCachingVersion;
  }

  public String lookupBundleName()
  {
    return jetAppMapping.getOrDefault(feature, missingJETApp).bundleName;
  }

  public String lookupTitleBundleId()
  {
    return jetAppMapping.getOrDefault(feature, missingJETApp).titleBundleId;
  }
  
  public boolean isTargetPage() {
    // Example: for a target of type oracle_kv_server this returns false, so init skips every
    // database lookup and getPropertyMappings sends only v, target and type.
    return getTargetName() != null && getTargetType() != null && !excludeDBParamsForType.contains(getTargetType());
  }

  public void setFeature(String feature)
  {
    this.feature = feature;
  }

  private String findTargetDatabaseUsername()
  {
    EMTargetConnection targetConn = this.getTargetConnection();
    return targetConn == null ? null : targetConn.getUsername();
  }

  private String findTargetId()
  {
    // Pluggable and cloud database types read con_dbid from the target itself; all other types use
    // the DBID that the EMConnection reports.
    if (requestHasPDBTargetType()) {
      return findPDBTargetId();
    } else {
      return findCDBTargetId();
    }
  }

  private String findPDBTargetId()
  {
    EMTargetConnection targetConn = this.getTargetConnection();
    if (targetConn == null) {
      return null;
    }
    // The query runs on the target's own connection rather than the repository's, so it reports
    // con_dbid for whichever container that connection is attached to.
    try (PreparedStatement conDbidStatement = createTargetConnDbIdQuery(
            (Connection)(targetConn.getConnection()));
         ResultSet rs = conDbidStatement.executeQuery()) {
      if (rs.next()) {
        String conDbid = rs.getString(1);
        return conDbid;
      }
    } catch (SQLException e) {
      s_log.warning(String.format("couldn't find con_dbid via JDBC for %s,%s", this.getTargetName(), this.getTargetType()),
              e);
    }
    return null;
  }

  private PreparedStatement createTargetConnDbIdQuery(Connection conn) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement("select con_dbid from v$database");

    return stmt;
  }

  private String findCDBTargetId()
  {
    EMTargetConnection targetConn = getTargetConnection();
    try {
      Object conn = targetConn == null ? null : targetConn.getConnection();
      // A null connection, or one that is not an EMConnection, yields null with no further logging
      // beyond what getTargetConnection already wrote.
      if (!(conn instanceof EMConnection)) {
        return null;
      } else {
        EMConnection emConnection = (EMConnection)conn;
        long dbid = emConnection.getDBID();
        return String.valueOf(dbid);
      }
    } catch (SQLException e) {
      s_log.warning(String.format("couldn't find database ID for targetName: %s targetType: %s",
              getTargetName(), getTargetType()), e);
      return null;
    }
  }

  private String findTargetTimeZone()
  {
    EMTargetConnection targetConn = getTargetConnection();
    try {
      Object conn = targetConn == null ? null : targetConn.getConnection();
      if (!(conn instanceof EMConnection)) {
        return null;
      } else {
        EMConnection emConnection = (EMConnection)conn;
        String tz = emConnection.getDBTimeZone();
        return tz;
      }
    } catch (SQLException e) {
      s_log.warning(String.format("couldn't find timezone for targetName: %s targetType: %s",
              getTargetName(), getTargetType()), e);
      return null;
    }
  }

  private String findTargetInstanceNumber()
  {
    String targetName = getTargetName();
    String targetType = getTargetType();
    // For a PDB whose request carries both pmeTarget and pmeType, the parent's name and type
    // replace the target's for the cluster check and the warning text; if either is missing, the
    // PDB's own name is checked.
    if (requestHasPDBTargetType()) {
      final String parentTargetName = getParentTargetName();
      final String parentTargetType = getParentTargetType();
      if (parentTargetName != null && parentTargetType != null) {
        targetName = parentTargetName;
        targetType = parentTargetType;
      }
    }

    String instanceNumber = null;
    EMConnection reposConn = getReposConnection();
    // The number is read only when the repository reports the possibly substituted name as a
    // cluster instance; otherwise null is returned and getPropertyMappings omits instnum.
    if (RacTargetUtil.isClusterInstance(reposConn, targetName)) {
      try {
        // The connection still comes from this page's own target name and type, not the parent's,
        // because getTargetConnection reads them directly.
        EMTargetConnection targetConn = getTargetConnection();
        Object conn = targetConn == null ? null : targetConn.getConnection();
        if (conn instanceof EMConnection) {
          EMConnection emConnection = (EMConnection) conn;
          instanceNumber = String.valueOf(emConnection.getInstanceNumber());
        }
      } catch (SQLException e) {
        s_log.warning(String.format("couldn't get instance number for targetName: %s targetType: %s",
                targetName, targetType), e);
      }
    }
    return instanceNumber;
  }

  /**
   * May return null after logging; callers then leave their value null.
   */
  private EMTargetConnection getTargetConnection()
  {
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConn = secContext.getTargetConnection(this.getTargetName(),this.getTargetType());
    if (targetConn == null) {
      s_log.severe(String.format("Unable to establish target connection for targetName: %s targetType: %s",
              this.getTargetName(), this.getTargetType()));
    }
    return targetConn;
  }

  private EMConnection getReposConnection()
  {
    EMConnection repConn = null;
    try {
      // The result is cast to EMConnection and handed on even when null, after the severe log
      // entry.
      repConn = (EMConnection)EMSecurityContext.getConnection();
      if (repConn == null) {
        s_log.severe("Unable to establish repository connection");
      }
    } catch (SQLException e) {
      s_log.severe("Unexpected exception getting repository connection", e);
    }
    return repConn;
  }

  /**
   * This target name is designated as the parent under which the currently selected pluggable database is linked.
   * @return Name of the Parent Target (null if not defined)
   */
  private String getParentTargetName()
  {
    return getParameterValue("pmeTarget");
  }

  /**
   * This target type is designated as the parent under which the currently selected pluggable database is linked.
   * @return Type of the Parent Target (null if not defined)
   */
  private String getParentTargetType()
  {
    return getParameterValue("pmeType");
  }

  private String getParameterValue(String parameterName)
  {
    String parameterValue = null;
    final EMContext emContext = EMContext.getCurrentEMContext();
    // With a page context, the value comes only from its param map, and a missing or empty map
    // yields null with no fallback to the servlet request; the HTTP request parameter is read only
    // when there is no page context.
    if(emContext.getPageContext() != null) {
      @SuppressWarnings("rawtypes")
      Map paramMap = emContext.getPageContext().getParamMap();
      if (paramMap != null && paramMap.size() > 0) {
        parameterValue = (String) paramMap.get(parameterName);
      }
    }
    else {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
      parameterValue = request.getParameter(parameterName);
    }
    return parameterValue;
  }

  /**
   * Each registry entry computes its URL and caching version once, in the constructor; the
   * subclasses change only the query string that generateURL appends.
   */
  private static class JETSinglePageApp
  {
    String indexHtmlUrl;
    String bundleName;
    String titleBundleId;
    String appCachingVersion;

    private JETSinglePageApp(String urlRoot, String bundleName, String titleBundleId)
    {
      // generateURL is overridable and called from this constructor, so a subclass override runs
      // before that subclass's constructor body; the overrides here use only static state, which
      // is already initialized by then.
      this.indexHtmlUrl = generateURL(urlRoot);
      this.bundleName = bundleName;
      this.titleBundleId = titleBundleId;

      String versionLocation = urlRoot + "/VERSION";
      // Example: root /db/wla/app reads /db/wla/app/VERSION, while missingJETApp has an empty
      // root, so /VERSION is tried.
      this.appCachingVersion = findCachingVersion(versionLocation).orElseGet(JETSinglePageApp::createSyntheticAppVersion);
    }

    protected String generateURL(String urlRoot)
    {
      return urlRoot + "/index.html";
    }

    private static String createSyntheticAppVersion()
    {
      //Without a VERSION file, use a synthetic version that is unique per app startup.
      return UUID.randomUUID().toString();
    }

    private static Optional<String> findCachingVersion(String versionLocation)
    {
      try {
        final ServletContext context = AdfUtil.servletContext();
        //Resolve the resource as a URL and convert it to a path for reading.
        URL versionURL = context.getResource(versionLocation);
        if (versionURL == null) {
          s_log.warning("VERSION file is missing for " + versionLocation);
          return Optional.empty();
        }
        // Paths.get on the URI succeeds only for schemes with an installed file system provider,
        // such as file; other schemes raise FileSystemNotFoundException or
        // IllegalArgumentException, which are caught below.
        Path versionFile = Paths.get(versionURL.toURI());
        List<String> lines = Files.readAllLines(versionFile);
        //Only the first line of this file is used.
        return Optional.of(lines.get(0));
      } catch (URISyntaxException | IOException | IndexOutOfBoundsException
          | FileSystemNotFoundException | IllegalArgumentException e) {
        // An empty VERSION file surfaces here as an IndexOutOfBoundsException from lines.get(0),
        // so it too falls back to a synthetic UUID.
        s_log.warning("couldn't load VERSION file for " + versionLocation, e);
        return Optional.empty();
      }
    }
  }

  private static class SPAViewTaskApp extends JETSinglePageApp {
    SPAViewTaskApp(String urlRoot, String bundleName, String titleBundleId)
    {
      super(urlRoot, bundleName, titleBundleId);
    }

    @Override
    protected String generateURL(String urlRoot)
    {
      return urlRoot  + "/index.html?ojr=ViewSPATask";
    }
  }

  private static class WLAViewTaskResultsApp extends JETSinglePageApp {
    WLAViewTaskResultsApp(String urlRoot, String bundleName, String titleBundleId)
    {
      super(urlRoot, bundleName, titleBundleId);
    }

    @Override
    protected String generateURL(String urlRoot)
    {
      return urlRoot  + "/index.html?ojr=ViewWLATaskResults";
    }
  }
  
  private static class ADDMSpotlightApp extends JETSinglePageApp {
    /**
     * Initialized when this nested class first loads, which the static block triggers before
     * constructing the ADDM entry, so generateURL already sees the repository version, and the
     * version query runs during this model's class initialization.
     */
    private final static EMVersionModel emVersionModel = EMVersionModel.getInstance();
    
    ADDMSpotlightApp(String urlRoot, String bundleName, String titleBundleId)
    {
      super(urlRoot, bundleName, titleBundleId);
    }

    @Override
    protected String generateURL(String urlRoot)
    {
      String emVersion = emVersionModel.getVersion();
      if (emVersion != null) {
        // Example: a version string V gives /db/addmsl/app/index.html?feature=V; with no version
        // the plain index URL is used.
        return urlRoot  + "/index.html?feature=" + emVersion;
      }
      return urlRoot  + "/index.html";
    }
  }

  /**
   * Fallback entry for unmatched features; its empty root, bundle and title produce /index.html
   * and blank names.
   */
  private static JETSinglePageApp missingJETApp = new JETSinglePageApp("", "", "");
  private static Map<String, JETSinglePageApp> jetAppMapping = new HashMap<>();
  /**
   * Target types listed here make isTargetPage return false even when a name and type are present.
   */
  private static List<String> excludeDBParamsForType = new ArrayList<>();
  static {
    // Static initializers run in textual order, so the collections above exist before these puts;
    // SPA_HOME and SPA_TASK, like WLA_HOME and WLA_TASK_RESULTS, share a root and bundle but
    // differ in the route that generateURL adds.
    jetAppMapping.put("SPA_HOME", new JETSinglePageApp("/db/spa/app", "oracle.sysman.db.spa.ui.DbSpaUiMsg", "SPA"));
    jetAppMapping.put("SPA_TASK", new SPAViewTaskApp("/db/spa/app", "oracle.sysman.db.spa.ui.DbSpaUiMsg", "SPA"));
    jetAppMapping.put("WLA_HOME", new JETSinglePageApp("/db/wla/app", "oracle.sysman.db.rsc.inst.DBMsg", "WORKLOAD_ANALYSIS"));
    jetAppMapping.put("WLA_TASK_RESULTS", new WLAViewTaskResultsApp("/db/wla/app", "oracle.sysman.db.rsc.inst.DBMsg", "WORKLOAD_ANALYSIS"));
    jetAppMapping.put("ADDMSL_HOME", new ADDMSpotlightApp("/db/addmsl/app", "oracle.sysman.db.rsc.inst.DBMsg", "ADDM_SPOTLIGHT"));
    jetAppMapping.put("AWR_EXPLORER", new JETSinglePageApp("/db/awrv/app", "oracle.sysman.db.rsc.inst.DBMsg", "AWR_EXPLORER"));
    jetAppMapping.put("OKV_HOME", new JETSinglePageApp("/db/okv/app", "oracle.sysman.db.rsc.oracle_kv_serverMsg", "OKV_SERVER"));
    jetAppMapping.put("OKV_CLUSTER_HOME",new JETSinglePageApp("/db/okv_cluster/app", "oracle.sysman.db.rsc.oracle_kv_serverMsg", "OKV_CLUSTER"));
    excludeDBParamsForType.add("oracle_kv_server");
    excludeDBParamsForType.add("oracle_kv_cluster");
  }
}
