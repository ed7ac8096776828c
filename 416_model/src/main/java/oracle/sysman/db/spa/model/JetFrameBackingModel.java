package oracle.sysman.db.spa.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emInternalSDK.db.security.TargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The model backing the JET "app" frame JSF page.
 * Translates targetName and targetType GET parameters into
 * URL parameters and hosts strings to be
 * used by FrameJET to load the appropriate single page application
 * based on the requested feature.
 */
public class JetFrameBackingModel extends EMObject {

  private static final Logger s_log = Logger.getLogger(JetFrameBackingModel.class);

  private String databaseGuid;
  private String databaseId;
  private String databaseUsername;
  private String databaseTimeZone;
  private String instanceNumber;
  private String feature;

  public JetFrameBackingModel() {}

  @PostConstruct
  public void init() {
    //load extra info only if it's a target page (ex, db.spa, cluster.wla, etc)
    if (isTargetPage()) {
      // Runs only when both target name and type are present. Each lookup below swallows its own
      // failures and leaves its field null, so one failing lookup does not stop the others.
      databaseGuid = findTargetGuid();
      databaseId = findTargetId();
      databaseUsername = findTargetDatabaseUsername();
      databaseTimeZone = findTargetTimeZone();
      instanceNumber = findTargetInstanceNumber();
    }
  }

  /**
   * Attempts to find the GUID of the requested target.
   * There are three expected scenarios:
   * 1) GUID if found in the database.
   * 2) query fails to find anything.
   * 3) GUID cannot be found due to some other error.
   * 
   * @return the GUID of the target if possible, otherwise null.
   */
  private String findTargetGuid() {
    // Uses the repository connection from getConnection(), not the target connection. A
    // SQLException during prepare or execute is logged and yields null.
    try (PreparedStatement stmt = this.createTargetGuidQuery(this.getConnection())) {
      try (ResultSet result = stmt.executeQuery()) {
        // Only the first matching row is read. If no row matches name and type, the method falls
        // through and returns null.
        if (result.next()) {
          return result.getString(1);
        }
      }
    } catch (SQLException sqle) {
      s_log.warning(String.format("couldn't find GUID via JDBC for %s,%s", getTargetName(), getTargetType()), sqle);
    }
    return null;
  }


  /**
   * Creates a prepared statement for finding the GUID of a given target.
   * 
   * @param conn repository connection
   * @return prepared statement
   */
  private PreparedStatement createTargetGuidQuery(Connection conn) throws SQLException {
    PreparedStatement stmt = conn.prepareStatement("select target_guid from mgmt_targets where target_name= ? and target_type = ?");
    stmt.setString(1, getTargetName());
    stmt.setString(2, getTargetType());
    return stmt;
  }

  /**
   * Loads and builds GET parameters used by the single page app wrapper components in
   * the frame page.
   *
   * @return map containing load parameters.
   */
  public Map<String,String> getPropertyMappings() {
    // A new map is built on every call. A non-target page gets an empty map rather than null.
    Map<String,String> properties = new HashMap<>();
    //validate that the request is nominally valid.
    if (isTargetPage()) {
      // These keys are put even when their values are null, so the page sees the key with a null
      // value. Only "instnum" is left out when absent, because it applies only to cluster
      // instances.
      properties.put("dbguid", this.databaseGuid);
      properties.put("username", this.databaseUsername);
      properties.put("dbid", this.databaseId);
      properties.put("dbtz", this.databaseTimeZone);
      if (instanceNumber != null) {
        properties.put("instnum", this.instanceNumber);
      }
    }
    return properties;
  }


  private boolean requestHasPDBTargetType() {
    String targetType = getTargetType();
    // Calls equals on the target type without a null check, so this is only reached after
    // isTargetPage() has confirmed a non-null type.
    return targetType.equals("oracle_pdb") || TargetUtil.isCloudDBTarget(targetType);
  }

  public String lookupUrl() {
    // An unknown or unset feature, including null, which HashMap accepts as a key, falls back to
    // missingJETApp. The caller then gets empty strings rather than null.
    return jetAppMapping.getOrDefault(feature, missingJETApp).url;
  }

  public String lookupBundleName() {
    return jetAppMapping.getOrDefault(feature, missingJETApp).bundleName;
  }

  public String lookupTitleBundleId() {
    return jetAppMapping.getOrDefault(feature, missingJETApp).titleBundleId;
  }

  public boolean isTargetPage() {
    return getTargetName() != null && getTargetType() != null;
  }

  public void setFeature(String feature) {
    this.feature = feature;
  }

 /**
  * Logs in as the target to lookup the username.
  * @return target username 
  */
 private String findTargetDatabaseUsername()
  {
    // getTargetConnection() returns null, and logs at severe, when no connection can be made. In
    // that case the username is left null.
    EMTargetConnection targetConn = getTargetConnection();
    return targetConn == null ? null : targetConn.getUsername();
  }
 
  /**
  * Logs in as the target to lookup the database DBID.
  * @return container database ID (dbid) 
  */
  private String findTargetId()
  {
    // PDB and cloud targets report their own container id (con_dbid) by querying the target. Other
    // targets read the DBID from the connection metadata.
    if (requestHasPDBTargetType()) {
      return findPDBTargetId();
    } else {
      return findCDBTargetId();
    }
  }

  /**
   * After logging in to the PDB target, query the database for the con_dbid.
   * @return PDB container database id (con_dbid)
   */
  private String findPDBTargetId()
  {
    // The prepared statement is closed by try-with-resources, but the target connection it came
    // from is not closed here.
    EMTargetConnection targetConn = getTargetConnection();
    if (targetConn == null) {
      return null;
    }
    try (PreparedStatement stmt = this.createTargetConnDbIdQuery((Connection)targetConn.getConnection())) {
      try (ResultSet result = stmt.executeQuery()) {
        if (result.next()) {
          return result.getString(1);
        }
      }
    } catch (SQLException sqle) {
      s_log.warning(String.format("couldn't find con_dbid via JDBC for %s,%s", getTargetName(), getTargetType()), sqle);
    }
    return null;
  }

  private PreparedStatement createTargetConnDbIdQuery(Connection conn) throws SQLException {
    PreparedStatement stmt = conn.prepareStatement("select con_dbid from v$database");
    return stmt;
  }

  /**
   * Attempt to get the DBID from the EM connection data.
   * @return container database ID (dbid)
   */
  private String findCDBTargetId()
  {
    EMTargetConnection targetConn = getTargetConnection();
    try {
      Object conn = targetConn == null ? null : targetConn.getConnection();
      // Only an EMConnection exposes the database details
      if (!(conn instanceof EMConnection)) {
        // A non-EMConnection cannot report DBID, so the id is simply absent rather than an error.
        return null;
      }
      EMConnection emConnection = (EMConnection)conn;
      long dbid = emConnection.getDBID();
      // Converts the primitive long to text. For example, a DBID of 1234567890 becomes
      // "1234567890".
      return String.valueOf(dbid);
    }
    catch (SQLException e) {
      s_log.warning((String.format("couldn't find database ID for targetName: %s targetType: %s", 
          getTargetName(), getTargetType())), e);
      return null;
    }
  }

  /**
   * Gets the timezone setting of the given database. The function reads the database's timezone by
   * logging into the database.
   * @return database timezone
   */
  private String findTargetTimeZone()
  {
    EMTargetConnection targetConn = getTargetConnection();
    try {
      Object conn = targetConn == null ? null : targetConn.getConnection();
      // Only an EMConnection exposes the database details
      if (!(conn instanceof EMConnection)) {
        return null;
      }
      EMConnection emConnection = (EMConnection)conn;
      String tz = emConnection.getDBTimeZone();
      return tz;
    }
    catch (SQLException e) {
      s_log.warning((String.format("couldn't find timezone for targetName: %s targetType: %s", 
          getTargetName(), getTargetType())), e);
      return null;
    }
  }

  /**
   * Checks if the database is cluster database. If it is, then gets the instance number of the database
   * instance. For single instance database, instance number is not used.
   */
  private String findTargetInstanceNumber()
  {
    String targetName = getTargetName();
    String targetType = getTargetType();
    // A PDB is checked through its parent container's name and type, taken from the pmeTarget and
    // pmeType request parameters. The target's own name is used if either parameter is missing.
    if (requestHasPDBTargetType()) {
      String parentTargetName = getParentTargetName();
      String parentTargetType = getParentTargetType();
      if (parentTargetName != null && parentTargetType != null) {
        targetName = parentTargetName;
        targetType = parentTargetType;
      }
    }
    String instanceNumber = null;
    // For CDB, if cluster database, then get the instance number for the database
    EMConnection reposConn = getReposConnection();
    // Only cluster instances get an instance number. Single-instance databases keep null, which
    // keeps "instnum" out of the property map.
    if (RacTargetUtil.isClusterInstance(reposConn, targetName)) {
     
      try {
        // The instance number is read from the connection of the requested target, not the parent,
        // even when the name was switched to the parent above.
        EMTargetConnection targetConn = getTargetConnection();
        Object conn = targetConn == null ? null : targetConn.getConnection();
        if (conn instanceof EMConnection) {
          EMConnection emConnection = (EMConnection)conn;
          instanceNumber = String.valueOf(emConnection.getInstanceNumber());
        }
      } catch (SQLException e) {
        s_log.warning((String.format("couldn't get instance number for targetName: %s targetType: %s", 
            targetName, targetType)), e);
      }
    }

    return instanceNumber;
  }

  private EMTargetConnection getTargetConnection()
  {
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConn = secContext.getTargetConnection(getTargetName(), getTargetType());
    if (targetConn == null) {
        s_log.severe((String.format("Unable to establish target connection for targetName: %s targetType: %s", 
            getTargetName(), getTargetType())));
    }
    return targetConn;
  }

  private EMConnection getReposConnection()
  {
    EMConnection repConn = null;
    try {
      // A SQLException and a null connection both end in a null return, after a severe log.
      repConn = (EMConnection)EMSecurityContext.getConnection();
      if (repConn == null) {
        s_log.severe(("Unable to establish repository connection"));
      }
    } catch (SQLException e) {
      s_log.severe(String.format("Unexpected exception getting repository connection"), e);
    }
    return repConn;
  }

  /**
   * Returns parent target name from the parameter.
   * @return parent target name.
   */
  private String getParentTargetName()
  {
    return getParameterValue("pmeTarget");
  }

  /**
   * Returns parent target type from the parameter.
   * @return parent target type.
   */
  private String getParentTargetType()
  {
    return getParameterValue("pmeType");
  }

  /**
   * Retrieves the parameter value based on the parameter name from the
   * context.
   *
   * @param parameterName name of the parameter.
   * @return parameter value.
   */
  private String getParameterValue(String parameterName)
  {
    String parameterValue = null;
    EMContext emContext = EMContext.getCurrentEMContext();
    
    // Parameters come from the EM page context when one exists. Otherwise they come straight from
    // the servlet request through FacesContext.
    if (emContext.getPageContext() != null)
    {
      Map paramMap = emContext.getPageContext().getParamMap();
      
      // An empty or null page parameter map yields null, and the servlet request is not consulted
      // in that case.
      if (paramMap != null && paramMap.size() > 0)
      {
        parameterValue = (String)paramMap.get(parameterName);
      }
    }
    else
    {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request =
          (HttpServletRequest)context.getExternalContext().getRequest();
      parameterValue = request.getParameter(parameterName);
    }
    return parameterValue;
  }

  /**
   * Contains the necessary properties to bootstrap a JETSinglePageApp.
   */
  private static class JETSinglePageApp {
    String url;
    String bundleName;
    String titleBundleId;
    private JETSinglePageApp(String url, String bundleName, String titleBundleId) {
      this.url = url;
      this.bundleName = bundleName;
      this.titleBundleId = titleBundleId;
    }
  }

  /**
   * The shared fallback for unmapped features. Its empty strings keep the lookup methods from
   * returning null.
   */
  private JETSinglePageApp missingJETApp = new JETSinglePageApp("", "", "");

  /**
   * The static map is filled once at class load and only read afterwards. Feature keys must match
   * setFeature values exactly, since the match is case-sensitive.
   */
  private static Map<String, JETSinglePageApp> jetAppMapping = new HashMap<>();
  static {
    jetAppMapping.put("SPA_HOME",
            new JETSinglePageApp("/db/spa/app/index.html", "oracle.sysman.db.spa.ui.DbSpaUiMsg", "SPA"));
    jetAppMapping.put("WLA_HOME",
            new JETSinglePageApp("/db/wla/app/index.html", "oracle.sysman.db.rsc.inst.DBMsg", "WORKLOAD_ANALYSIS"));
    jetAppMapping.put("ADDMSL_HOME",
            new JETSinglePageApp("/db/addmsl/app/index.html", "oracle.sysman.db.rsc.inst.DBMsg", "ADDM_SPOTLIGHT"));
  }
}
