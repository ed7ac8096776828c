package oracle.sysman.emfed.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emfed.emcon.EMSiteInfo;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * The federation's access to the sites, groups and credentials that the EM user keeps for the
 * federated EM sites; here, the user of the current request.
 *
 * They are kept as the users' feature preferences (EMDBUserHandler), under the feature
 * EM_FEDERATION, one row a site, certificate, group, credential or site-credential map, whose key
 * ends with its GUID (a map's and a certificate's with the site's, so that removing a site
 * removes them too). The sites, their certificates and the groups are the super administrators'
 * and stand under the repository owner; the credentials and their maps are each user's own.
 */
public class EMCredentialStoreUtility
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(EMCredentialStoreUtility.class);

  public static final String FEATURE_ID = "EM_FEDERATION";
  /** The user under whom the super administrators' settings stand. */
  public static final String FEDERATION_OWNER = "SYSMAN";
  public static final String SITE_KEY = "EMSITE_";
  public static final String CERT_KEY = "EMCERT_";
  public static final String GROUP_KEY = "EMGROUP_";
  public static final String CRED_KEY = "EMCRED_";
  public static final String CRED_MAP_KEY = "EMCREDMAP_";

  public static final String MASTER_EM_PROPERTY = "oracle.sysman.federation.masterEM";
  public static final String PRODUCER_NAME_PROPERTY = "oracle.sysman.federation." + Constants.TOKEN_PRODUCER_NAME_KEY;

  private static final ObjectMapper objectMapper = new ObjectMapper();
  private final EMDBUserHandler m_handler = EMDBUserHandler.getInstance();

  public EMCredentialStoreUtility()
  {
  }

  /**
   * The EM user of the current request's execution context; null when the request has none.
   */
  public static String getUserName()
  {
    return EMExecutionContext.getExecutionContext().getEMUser();
  }

  /** Whether this EM is the master of a federation (the OMS property oracle.sysman.federation.masterEM). */
  public static boolean getMasterEMFlag()
  {
    ConfigManager cm = ConfigManager.getInstance();
    return cm != null && cm.getBooleanProperty(MASTER_EM_PROPERTY, Boolean.FALSE).booleanValue();
  }

  /** The token producer through which this master EM signs its users in at the sites; null when it has none. */
  public static String getMasterEMAuthNProducerName()
  {
    ConfigManager cm = ConfigManager.getInstance();
    String name = cm == null ? null : cm.getProperty(PRODUCER_NAME_PROPERTY);
    return name == null || name.isEmpty() ? null : name;
  }

  /** Whether the value is an http or https URL with a host. */
  public boolean checksForEMSiteURL(String siteURL)
  {
    try
    {
      URL url = new URL(siteURL);
      return ("http".equals(url.getProtocol()) || "https".equals(url.getProtocol())) && !url.getHost().isEmpty();
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** Whether the value can name a group target: not empty, letters, digits, blanks and . _ - : only. */
  public boolean checksForEMGroupName(String groupName)
  {
    return groupName != null && groupName.matches("[\\p{L}\\p{N} ._:\\-]+");
  }

  /** The valid EM sites ([{id, name, siteURL}]); null when this EM is no master. */
  public ArrayNode getEMSiteUrlPreferences()
  {
    if (!getMasterEMFlag())
      return null;
    ArrayNode sites = objectMapper.createArrayNode();
    for (Map.Entry<String, Map<String, CopyOnWriteArrayList<String>>> row : fetch(FEDERATION_OWNER, SITE_KEY).entrySet())
    {
      ObjectNode site = sites.addObject();
      site.put("id", row.getKey().substring(SITE_KEY.length()));
      site.put("siteURL", first(row.getValue(), "siteURL"));
      site.put("name", first(row.getValue(), "name"));
    }
    return sites;
  }

  /** Adds (update false, GUID null) or changes the valid EM site; returns its GUID. */
  public String createUpdateEMSiteURLPreferences(String name, String siteURL, String emSite_GUID, boolean update,
                                                 ResourceBundle fedRB) throws FederationException, SQLException
  {
    checkSuperUser(fedRB);
    String guid = idFor(SITE_KEY, FEDERATION_OWNER, emSite_GUID, update, fedRB);
    save(FEDERATION_OWNER, SITE_KEY + guid, prefs("name", name, "siteURL", siteURL), update, fedRB);
    return guid;
  }

  /** Removes the valid EM site with its certificate and every user's credential map for it. */
  public String deleteEMSiteUrlPreferences(String emSite_GUID, ResourceBundle fedRB) throws FederationException, SQLException
  {
    checkSuperUser(fedRB);
    idFor(SITE_KEY, FEDERATION_OWNER, emSite_GUID, true, fedRB);
    if (!m_handler.deleteCascadeEMGUID(FEATURE_ID, emSite_GUID, connection()))
      throw error("DELETE_OPERATION_ERROR", fedRB);
    return emSite_GUID;
  }

  /** Keeps the site's certificate (PEM); returns the site's GUID. */
  public String createUpdateSiteCertPreferences(String emSite_GUID, String pemContent, boolean update,
                                                ResourceBundle fedRB) throws FederationException, SQLException
  {
    checkSuperUser(fedRB);
    idFor(SITE_KEY, FEDERATION_OWNER, emSite_GUID, true, fedRB);
    try
    {
      CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(pemContent.getBytes(StandardCharsets.UTF_8)));
    }
    catch (Exception e)
    {
      throw error("INVALID_CERTIFICATE", fedRB);
    }
    if (update && !exists(FEDERATION_OWNER, CERT_KEY + emSite_GUID))
      throw error("NOT_FOUND_ERROR", fedRB);
    save(FEDERATION_OWNER, CERT_KEY + emSite_GUID, prefs("pem", pemContent), update, fedRB);
    return emSite_GUID;
  }

  /** The site's certificate (PEM); null when none is kept. */
  public String getPemContent(String emSite_GUID)
  {
    try
    {
      return first(m_handler.fetchUserPreference(FEDERATION_OWNER, FEATURE_ID, CERT_KEY + emSite_GUID, connection()), "pem");
    }
    catch (SQLException e)
    {
      m_log.error(e.getMessage(), e);
      return null;
    }
  }

  /** Removes the site's certificate. */
  public String deleteEMSiteCertPreferences(String emSite_GUID, ResourceBundle fedRB) throws FederationException, SQLException
  {
    checkSuperUser(fedRB);
    if (!m_handler.deleteUserPreferences(FEDERATION_OWNER, FEATURE_ID, CERT_KEY + emSite_GUID, connection()))
      throw error("NOT_FOUND_ERROR", fedRB);
    return emSite_GUID;
  }

  /** The federation's groups ([{id, targetName, targetType}]); null when this EM is no master. */
  public ArrayNode getEMSiteGroupPreferences(Connection conn)
  {
    if (!getMasterEMFlag())
      return null;
    ArrayNode groups = objectMapper.createArrayNode();
    Map<String, Map<String, CopyOnWriteArrayList<String>>> rows = fetch(FEDERATION_OWNER, GROUP_KEY, conn);
    for (Map.Entry<String, Map<String, CopyOnWriteArrayList<String>>> row : rows.entrySet())
    {
      ObjectNode group = groups.addObject();
      group.put("id", row.getKey().substring(GROUP_KEY.length()));
      group.put("targetName", first(row.getValue(), "targetName"));
      group.put("targetType", first(row.getValue(), "targetType"));
    }
    return groups;
  }

  /** Adds (update false, GUID null) or changes the group; returns its GUID. */
  public String createUpdateEMGroupPreferences(String groupName, String groupType, String emGroup_GUID, boolean update,
                                               ResourceBundle fedRB) throws FederationException, SQLException
  {
    checkSuperUser(fedRB);
    String guid = idFor(GROUP_KEY, FEDERATION_OWNER, emGroup_GUID, update, fedRB);
    save(FEDERATION_OWNER, GROUP_KEY + guid, prefs("targetName", groupName, "targetType", groupType), update, fedRB);
    return guid;
  }

  /** Removes the group. */
  public String deleteEMSiteGroupPreferences(String emGroup_GUID, ResourceBundle fedRB) throws FederationException, SQLException
  {
    checkSuperUser(fedRB);
    if (!m_handler.deleteUserPreferences(FEDERATION_OWNER, FEATURE_ID, GROUP_KEY + emGroup_GUID, connection()))
      throw error("NOT_FOUND_ERROR", fedRB);
    return emGroup_GUID;
  }

  /** The current user's site credentials ([{id, name, userName}], with the password when asked for). */
  public ArrayNode getEMSiteCredPreferences(boolean withPassword)
  {
    ArrayNode creds = objectMapper.createArrayNode();
    for (Map.Entry<String, Map<String, CopyOnWriteArrayList<String>>> row : fetch(getUserName(), CRED_KEY).entrySet())
    {
      ObjectNode cred = creds.addObject();
      cred.put("id", row.getKey().substring(CRED_KEY.length()));
      cred.put("name", first(row.getValue(), "name"));
      cred.put("userName", first(row.getValue(), "userName"));
      if (withPassword)
        cred.put("password", first(row.getValue(), "password"));
    }
    return creds;
  }

  /** Adds (update false, GUID null) or changes a credential of the current user; returns its GUID. */
  public String createUpdateSiteAuthCredPreferences(String name, String userName, String password, String emCred_GUID,
                                                    boolean update, ResourceBundle fedRB) throws FederationException, SQLException
  {
    String guid = idFor(CRED_KEY, getUserName(), emCred_GUID, update, fedRB);
    save(getUserName(), CRED_KEY + guid, prefs("name", name, "userName", userName, "password", password), update, fedRB);
    return guid;
  }

  /** Removes a credential of the current user, and the maps of sites to it. */
  public String deleteSiteAuthCredPreferences(String emCred_GUID, ResourceBundle fedRB) throws FederationException, SQLException
  {
    if (!m_handler.deleteUserPreferences(getUserName(), FEATURE_ID, CRED_KEY + emCred_GUID, connection()))
      throw error("NOT_FOUND_ERROR", fedRB);
    m_handler.deleteEMCredNameMapped(getUserName(), FEATURE_ID, "credRef=" + emCred_GUID, connection());
    return emCred_GUID;
  }

  /** The GUID of the current user's credential for the site; null when none is mapped. */
  public String getEMSiteCredGUID(String emSite_GUID)
  {
    try
    {
      return first(m_handler.fetchUserPreference(getUserName(), FEATURE_ID, CRED_MAP_KEY + emSite_GUID, connection()), "credRef");
    }
    catch (SQLException e)
    {
      m_log.error(e.getMessage(), e);
      return null;
    }
  }

  /** Maps the site to a credential of the current user; returns the credential's GUID. */
  public String createUpdateEMSiteCredMapPreferences(String emSite_GUID, String emCred_GUID, boolean update,
                                                     ResourceBundle fedRB) throws FederationException, SQLException
  {
    if (!exists(FEDERATION_OWNER, SITE_KEY + emSite_GUID) || !exists(getUserName(), CRED_KEY + emCred_GUID)
        || update != exists(getUserName(), CRED_MAP_KEY + emSite_GUID))
      throw error("NOT_FOUND_ERROR", fedRB);
    save(getUserName(), CRED_MAP_KEY + emSite_GUID, prefs("credRef", emCred_GUID), update, fedRB);
    return emCred_GUID;
  }

  /** Removes the current user's credential map for the site. */
  public String deleteEMSiteCredMapPreferences(String emSite_GUID, ResourceBundle fedRB) throws FederationException, SQLException
  {
    if (!m_handler.deleteUserPreferences(getUserName(), FEATURE_ID, CRED_MAP_KEY + emSite_GUID, connection()))
      throw error("NOT_FOUND_ERROR", fedRB);
    return emSite_GUID;
  }

  /**
   * The sites that the user reaches: all of them when this EM signs its users in through its
   * token producer, else those that the user mapped to a credential (basic authentication).
   */
  public List<EMSiteInfo> getUserEMSitesInfo(String user)
  {
    List<EMSiteInfo> sites = new ArrayList<EMSiteInfo>();
    try
    {
      String producer = getMasterEMAuthNProducerName();
      Map<String, Map<String, CopyOnWriteArrayList<String>>> rows =
        m_handler.fetchUserSitesList(user, FEDERATION_OWNER, FEATURE_ID, connection());
      int id = 0;
      for (Map.Entry<String, Map<String, CopyOnWriteArrayList<String>>> row : rows.entrySet())
      {
        if (!row.getKey().startsWith(SITE_KEY))
          continue;
        String guid = row.getKey().substring(SITE_KEY.length());
        URI uri = new URI(first(row.getValue(), "siteURL"));
        String name = first(row.getValue(), "name");
        if (producer != null)
        {
          sites.add(new EMSiteInfo(++id, name, name, uri, EMSiteInfo.AUTHN_AUTH, user, producer, guid));
          continue;
        }
        Map<String, CopyOnWriteArrayList<String>> map = rows.get(CRED_MAP_KEY + guid);
        Map<String, CopyOnWriteArrayList<String>> cred = map == null ? null : rows.get(CRED_KEY + first(map, "credRef"));
        if (cred != null)
          sites.add(new EMSiteInfo(++id, name, name, uri, EMSiteInfo.BASIC_AUTH, first(cred, "userName"),
                                   first(cred, "password"), guid));
      }
    }
    catch (Exception e)
    {
      m_log.error("FEDERATION: cannot read the EM sites of " + user, e);
    }
    return sites;
  }

  private static Connection connection() throws SQLException
  {
    return EMExecutionContext.getExecutionContext().getConnection();
  }

  private Map<String, Map<String, CopyOnWriteArrayList<String>>> fetch(String user, String keyPrefix)
  {
    return fetch(user, keyPrefix, null);
  }

  /** The user's rows whose keys begin with the prefix, on the connection given, else on the request's. */
  private Map<String, Map<String, CopyOnWriteArrayList<String>>> fetch(String user, String keyPrefix, Connection conn)
  {
    try
    {
      return m_handler.fetchUserPreferenceList(user, FEATURE_ID, keyPrefix, conn != null ? conn : connection());
    }
    catch (SQLException e)
    {
      m_log.error(e.getMessage(), e);
      return new ConcurrentHashMap<String, Map<String, CopyOnWriteArrayList<String>>>();
    }
  }

  private boolean exists(String user, String key) throws SQLException
  {
    return m_handler.isPreferenceExists(user, FEATURE_ID, key, connection());
  }

  /** The GUID of the row: a new one to add, the given one (which must stand) to update. */
  private String idFor(String keyPrefix, String user, String guid, boolean update, ResourceBundle fedRB)
    throws FederationException, SQLException
  {
    if (!update)
      return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    if (guid == null || guid.isEmpty() || !exists(user, keyPrefix + guid))
      throw error("NOT_FOUND_ERROR", fedRB);
    return guid;
  }

  private void save(String user, String key, Map<String, CopyOnWriteArrayList<String>> prefs, boolean update,
                    ResourceBundle fedRB) throws FederationException, SQLException
  {
    if (!m_handler.saveUserPreferences(user, FEATURE_ID, key, prefs, connection()))
      throw error(update ? "UPDATE_OPERATION_ERROR" : "ADD_OPERATION_ERROR", fedRB);
  }

  private static Map<String, CopyOnWriteArrayList<String>> prefs(String... keysAndValues)
  {
    Map<String, CopyOnWriteArrayList<String>> prefs = new ConcurrentHashMap<String, CopyOnWriteArrayList<String>>();
    for (int i = 0; i < keysAndValues.length; i += 2)
      if (keysAndValues[i + 1] != null)
        prefs.put(keysAndValues[i], new CopyOnWriteArrayList<String>(Arrays.asList(keysAndValues[i + 1])));
    return prefs;
  }

  private static String first(Map<String, CopyOnWriteArrayList<String>> prefs, String key)
  {
    List<String> values = prefs == null ? null : prefs.get(key);
    return values == null || values.isEmpty() ? null : values.get(0);
  }

  private static void checkSuperUser(ResourceBundle fedRB) throws FederationException
  {
    EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
    if (ctx == null || getUserName() == null || !ctx.isSuperUser())
      throw error("NOT_SUPER_USER_ERROR", fedRB);
  }

  private static FederationException error(String code, ResourceBundle fedRB)
  {
    return new FederationException(code, fedRB != null && fedRB.containsKey(code) ? fedRB.getString(code) : code);
  }
}
