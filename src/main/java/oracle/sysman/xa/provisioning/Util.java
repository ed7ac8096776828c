package oracle.sysman.xa.provisioning;

import java.net.Inet6Address;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.common.net.InetAddresses;

import oracle.sysman.core.infiniband.uimodel.IBNetworkModel;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Helpers of the virtual machine provisioning wizard of a Database Machine: address checks, the
 * repository lookups it needs (SuperCluster flag, a cell's metric source, the clone software in
 * the software library, a deployment procedure's GUID), the staging directory of a host,
 * instance names and host credentials.
 */
public class Util
{
  private static final Logger s_log = Logger.getLogger(Util.class);

  private static final String GET_IS_SUPER_CLUSTER =
    "SELECT p.property_value FROM mgmt_target_properties p, mgmt_targets t " +
    " WHERE t.target_name = ? AND t.target_type = ? AND p.target_guid = t.target_guid " +
    " AND p.property_name = 'IsSuperCluster'";

  /** The product versions of the software library's components of one subtype on one platform. */
  private static final String GET_CLONE_VERSIONS =
    "SELECT DISTINCT r.product_version FROM mgmt_swlib_entities e, mgmt_swlib_entity_revisions r, " +
    " em_swlib_ts_ent_subtypes s, mgmt_swlib_entity_platforms pl " +
    " WHERE e.entity_id = r.entity_id AND r.status NOT IN (2,5) AND e.subtype_id = s.subtype_id " +
    " AND s.name = ? AND pl.entity_id = e.entity_id AND pl.platform = ?";

  /** The GUIDs of a deployment procedure's versions by internal name, the latest first. */
  private static final String GET_PROCEDURE_GUID =
    "SELECT procedure_guid FROM mgmt_paf_procedures WHERE name = ? ORDER BY version DESC";

  /** An IPv4 or IPv6 address literal. */
  public static boolean isValidIP(String ip)
  {
    return ip != null && InetAddresses.isInetAddress(ip);
  }

  public static boolean isValidInet6Address(String ip)
  {
    return isValidIP(ip) && InetAddresses.forString(ip) instanceof Inet6Address;
  }

  /**
   * The staging directory that the agent of the host reports, else the host's temporary one;
   * /tmp when the repository can't be reached.
   */
  public static String getWorkDirLocation(String hostName)
  {
    try
    {
      return ConfigUtil.getStageDirectory(EMSecurityContext.getConnection(), hostName);
    }
    catch (SQLException e)
    {
      s_log.severe("Util.getWorkDirLocation: " + e.getMessage(), e);
      return "/tmp";
    }
  }

  public static String getDefaultInstanceName(String prefix)
  {
    return ConfigUtil.getDefaultInstanceName(prefix);
  }

  /** How to run commands on a server of the machine, as its host, with the credential given. */
  public static TMAuthScheme getVpTMAuthScheme(String serverName, EMCredentialReference credRef)
    throws EMCredentialException
  {
    return credRef == null ? null : credRef.getTMAuthScheme(serverName, "host");
  }

  /**
   * Saves a named host credential with the user and password given and returns its name; the
   * procedure variables name credentials by their name.
   */
  public static String createHostCredential(String credName, String userName, String password)
    throws EMCredentialException, SQLException
  {
    List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
    atts.add(EMCredentialObjectFactory.createCredentialAttribute("HostUserName", userName.toCharArray()));
    atts.add(EMCredentialObjectFactory.createCredentialAttribute("HostPassword", password.toCharArray()));
    EMCredential cred = EMCredentialObjectFactory.createCredential("host", "HostCreds", atts);
    EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
    info.setStripeName("TARGETS");
    info.setCredName(credName);
    info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
    info.setTargetType("host");
    Connection conn = EMSecurityContext.getConnection();
    EMSecurityContext.getCredentialService().createCredential(conn, info, cred);
    conn.commit();
    return credName;
  }

  /**
   * The metric source (CellCLI, ExaCLI, RESTfulAPI) of the cell, as its target property holds it;
   * null when it is absent or can't be read.
   */
  public static String getCellTargetMetricSrc(String cellName)
  {
    try
    {
      return IBNetworkModel.getMetricSrc(cellName, "oracle_exadata",
                                         EMExecutionContext.getExecutionContext().getConnection());
    }
    catch (SQLException e)
    {
      s_log.severe("Util.getCellTargetMetricSrc: " + e.getMessage(), e);
      return null;
    }
  }

  /** Whether the machine's IsSuperCluster property is 1; false when it is missing or unreadable. */
  public static boolean isSuperClusterDBM(String dbmName, String dbmType)
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      ps = conn.prepareStatement(GET_IS_SUPER_CLUSTER);
      ps.setString(1, dbmName);
      ps.setString(2, dbmType);
      rs = ps.executeQuery();
      return rs.next() && "1".equals(rs.getString(1));
    }
    catch (SQLException e)
    {
      s_log.severe("Util.isSuperClusterDBM: " + e.getMessage(), e);
      return false;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /** The GUID of the latest version of the deployment procedure; null when there is none. */
  public static String getProcedureGuid(String procName)
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      ps = conn.prepareStatement(GET_PROCEDURE_GUID);
      ps.setString(1, procName);
      rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      s_log.severe("Util.getProcedureGuid: " + e.getMessage(), e);
      return null;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /** Versions of the Oracle Clusterware clones that the software library holds for the platform. */
  public static Set<String> getGridInfrastructureSoftwareCloneVersions(String platformId)
  {
    return getCloneVersions("OracleCRS", platformId);
  }

  /** Versions of the Oracle Database software clones that the software library holds for the platform. */
  public static Set<String> getDatabaseSoftwareCloneVersions(String platformId)
  {
    return getCloneVersions("OracleDB", platformId);
  }

  private static Set<String> getCloneVersions(String subtype, String platformId)
  {
    Set<String> versions = new TreeSet<String>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      ps = conn.prepareStatement(GET_CLONE_VERSIONS);
      ps.setString(1, subtype);
      ps.setString(2, platformId);
      rs = ps.executeQuery();
      while (rs.next())
      {
        if (rs.getString(1) != null)
          versions.add(rs.getString(1));
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Util.getCloneVersions: " + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return versions;
  }
}
