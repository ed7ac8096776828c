package oracle.sysman.db.provcommon.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonComponentUtil;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

/**
 * Common helpers of the database provisioning beans and utilities: empty checks, joining a list
 * into one string, and unique ids for working directories.
 */
public class DbProvCommonUtil
{
  private static final String CLUSTER_OF_HOST_SQL =
    "SELECT clu.target_name FROM mgmt_targets clu, gc$assoc_instances assoc, mgmt_targets h "
    + "WHERE clu.target_type = 'cluster' AND assoc.source_me_guid = clu.target_guid "
    + "AND assoc.assoc_type = 'internal_contains' AND assoc.dest_me_guid = h.target_guid "
    + "AND h.target_type = 'host' AND h.target_name = ?";

  /** The interview parameter of that name of the request's procedure interview, or null. */
  public static Object getInterviewParam(HttpServletRequest request, String name)
  {
    InterviewContext context = ProvCommonUtil.getInterviewContx(request);
    if (context == null || context.getInterviewParams() == null)
      return null;
    return context.getInterviewParams().get(name);
  }

  /**
   * The path with its repeated separators collapsed and its "." and ".." segments resolved, as
   * text (the path may be on another host): "/u01/app//oracle/../db/" gives "/u01/app/db". A path
   * with backslashes and no slashes keeps backslashes; null or empty comes back as it is.
   */
  public static String getCanonicalPath(String path)
  {
    if (isNullOrEmpty(path))
      return path;
    char sep = path.indexOf('/') < 0 && path.indexOf('\\') >= 0 ? '\\' : '/';
    boolean absolute = path.charAt(0) == sep;
    java.util.LinkedList<String> segments = new java.util.LinkedList<String>();
    for (String segment : path.split(java.util.regex.Pattern.quote(String.valueOf(sep))))
    {
      if (segment.isEmpty() || ".".equals(segment))
        continue;
      if ("..".equals(segment) && !segments.isEmpty() && !"..".equals(segments.getLast()))
        segments.removeLast();
      else if (!("..".equals(segment) && absolute))
        segments.add(segment);
    }
    StringBuilder canonical = new StringBuilder(absolute ? String.valueOf(sep) : "");
    for (String segment : segments)
    {
      if (canonical.length() > 0 && canonical.charAt(canonical.length() - 1) != sep)
        canonical.append(sep);
      canonical.append(segment);
    }
    return canonical.length() == 0 ? "." : canonical.toString();
  }

  /**
   * @return true when the string is null or holds only whitespace
   */
  public static boolean isNullOrEmpty(String str)
  {
    return str == null || str.trim().length() == 0;
  }

  /**
   * @return true when any of the strings is null or holds only whitespace
   */
  public static boolean isNullOrEmpty(String[] values)
  {
    for (String value : values)
      if (isNullOrEmpty(value))
        return true;
    return false;
  }

  /** The location of the Oracle home target of the GUID; null when the GUID is empty. */
  public static String getOHLocation(Connection conn, String ohGuid) throws SQLException
  {
    return oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil.getOHLocation(conn, ohGuid);
  }

  /** True when the repository marks the database's host as an Exadata (InfiniBand) host. */
  public static boolean isExadataTarget(String targetName, String targetType) throws SQLException
  {
    return oracle.sysman.db.inmemory.model.search.ObjectsSearchModel.isExadata(targetName, targetType);
  }

  /**
   * Whether the software library holds a component at the path: a path of internal names when
   * internalPath is set, else of display names.
   */
  public static boolean doesComponentExist(String path, boolean internalPath)
  {
    if (isNullOrEmpty(path))
      return false;
    try
    {
      ComponentManager cmpMgr = ComponentManagerFactory.getInstance().getComponentManager();
      return cmpMgr.getComponent(internalPath ? cmpMgr.getURNForInternalPath(path)
                                              : cmpMgr.getURNForPath(path)) != null;
    }
    catch (ComponentException e)
    {
      return false;
    }
  }

  /** The names of the database targets on the host. */
  public static List<String> getDbList(Connection conn, String hostName) throws ProcedureException
  {
    return oracle.sysman.emo.config.util.ConfigUtil.getDbList(conn, hostName, null);
  }

  /** The GUID of the Oracle home that the target of the GUID is installed at; null when none. */
  public static String getOracleHomeGuid(Connection conn, String targetGuid) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("select DEST_ME_GUID from GC$ASSOC_INSTANCES"
                                   + " where SOURCE_ME_GUID = hextoraw(?) and ASSOC_TYPE = 'installed_at'");
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The manageable entity of the GUID; null when there is none. */
  public static ManageableEntity getManageableEntity(String targetGuid, Connection conn) throws SQLException
  {
    return oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil.getManageableEntity(targetGuid, conn);
  }

  /** The target instance of the GUID. */
  public static TargetInstance getTargetInstance(String targetGuid) throws SQLException, TargetException
  {
    return oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil.getTargetInstance(targetGuid);
  }

  /** The name of the cluster (has) target of the host. */
  public static String getHASTargetName(Connection conn, String hostName) throws SQLException
  {
    return oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil.getHASTargetName(conn, hostName);
  }

  /**
   * The named credential that the preferred HomeCreds of the Oracle home at the location on the
   * host point at.
   */
  public static EMCredentialReference getAssocCredNameForOracleHome(String hostName, String homeLocation)
    throws EMCredentialException, SQLException
  {
    Connection conn = EMSecurityContext.getConnection();
    String homeName = getOracleHomeTargetName(conn, hostName, homeLocation);
    EMCredentialReferenceForCredSet prefCred =
      (EMCredentialReferenceForCredSet) getCredentialReference(null, homeName, "oracle_home", "HomeCreds");
    return prefCred.getAssociatedNamedCredentialReference(homeName);
  }

  /**
   * Runs the Perl script on the host through its agent, with the credentials; null when it can't
   * be run.
   */
  public static RemoteOperationResult executePerlScriptOnHost(EMCredentialReference credRef, String hostName,
                                                              String perlScript)
  {
    try
    {
      return DbProvisioningUtil.executePerlScript(EMSecurityContext.getConnection(), hostName, credRef, null,
                                                  perlScript);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** The Oracle home location of the host's Oracle Restart (has) target; null when it has none. */
  public static String getHASTarget(Connection conn, String hostName) throws SQLException
  {
    String hasName = getHASTargetName(conn, hostName);
    return isNullOrEmpty(hasName) ? null : getOracleHomeLocation(conn, hasName, "has");
  }

  /** The GUID of the Oracle home that the target is installed at; null when none. */
  public static String getHomeGuidForDB(String targetName, String targetType, Connection conn)
    throws ProcedureException
  {
    return oracle.sysman.emo.config.util.ConfigUtil.getOracleHomeGuid(conn, targetName, targetType);
  }

  /**
   * @return true when the list is null or has no element
   */
  public static boolean isNullOrEmpty(List<?> list)
  {
    return list == null || list.isEmpty();
  }

  /**
   * Joins the elements of the list, the delimiter between two of them; a null element gives
   * empty text.
   *
   * @return null for a null list, "" for an empty one
   */
  public static String implodeList(List<String> arrList, String sDele)
  {
    if (arrList == null)
      return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < arrList.size(); i++)
    {
      if (i > 0 && sDele != null)
        sb.append(sDele);
      if (arrList.get(i) != null)
        sb.append(arrList.get(i));
    }
    return sb.toString();
  }

  /**
   * @return a new unique id: 32 upper-case hexadecimal digits, as a repository GUID
   */
  public static String getUniqueID()
  {
    return UUID.randomUUID().toString().replace("-", "").toUpperCase();
  }

  /**
   * A name for a new procedure instance: the prefix, "_" and the current time to the second
   * (yyyyMMddHHmmss), so two calls in the same second give the same name.
   */
  public static String getDefaultInstanceNameWithSeconds(String prefix)
  {
    return prefix + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
  }

  /**
   * A property of one version of a provisioning application's metadata, read from the repository
   * of the caller's session; null when the application has no such version.
   */
  public static ProvAppMetadataProperty getStringProperty(String appType, String appSubType, String version,
                                                          String property)
    throws SQLException, ProvAppMetadataNotFoundException
  {
    ProvAppMetadataDetails metadata = ProvAppAdapterFactory.instance(EMSecurityContext.getConnection())
                                        .getMetadataManager().getApplicationMetadata(appType, appSubType);
    if (metadata == null || metadata.getVersion(version) == null)
      return null;
    return metadata.getVersion(version).getProperty(property);
  }

  /**
   * Tests the referenced credential on the target with the basic test command.
   */
  public static EMTestResult validateTargetCredential(String targetName, String targetType,
                                                      EMCredentialReference credRef)
    throws EMCredentialException
  {
    return new TestHostCredential().testCredential(targetName, targetType, credRef.getCredential());
  }

  /**
   * The default name of a procedure configuration, "<prefix>_<user>_<date>" (a null prefix is
   * empty), e.g. "CreateDB_SYSMAN_Jan-05-24 10-30AM".
   */
  public static String getDefaultConfigurationName(String prefix)
  {
    if (null == prefix)
      prefix = "";
    SimpleDateFormat format = new SimpleDateFormat("MMM-dd-yy HH-mmaaa", Locale.US);
    return prefix + "_" + EMExecutionContext.getExecutionContext().getEMUser() + "_" + format.format(new Date());
  }

  /**
   * The pieces of the string between the delimiters, trimmed (a blank delimiter splits on a
   * space); empty for null or empty text.
   */
  public static List<String> explodeString(String str, String sDele)
  {
    return new ArrayList<String>(Arrays.asList(ProvCommonUtil.explodeString(str, sDele)));
  }

  /** The GUID of the target; null when no such target is known. */
  public static String getTargetGuid(String targetName, String targetType)
  {
    try
    {
      return TargetManager.getInstance().getTargetInstance(targetName, targetType).getGUID();
    }
    catch (TargetException e)
    {
      return null;
    }
  }

  /** The GUID of the target, as getTargetGuid gives it. */
  public static String getTargetGUID(String targetName, String targetType)
  {
    return getTargetGuid(targetName, targetType);
  }

  /** The target's OracleHome property; null when it has none. */
  public static String getOracleHomeLocation(Connection reposConn, String targetName, String targetType)
    throws SQLException
  {
    return oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil.getOracleHomeLocation(reposConn, targetName,
                                                                                             targetType);
  }

  /** The Oracle home target installed at the location on the host; "" when there is none. */
  public static String getOracleHomeTargetName(Connection conn, String hostName, String homeLocation)
    throws SQLException
  {
    return oracle.sysman.emInternalSDK.core.patch.common.PCHelper.getOracleHomeTargetName(conn, hostName,
                                                                                           homeLocation);
  }

  /** The name of the ARU platform with the id; null when there is none or it can't be read. */
  public static String getPlatformByID(Connection conn, String platformId)
  {
    try
    {
      return oracle.sysman.eml.ecm.patch.repaccess.TargetsSql.getHostPlatformName(conn, Long.parseLong(platformId.trim()));
    }
    catch (SQLException e)
    {
      return null;
    }
  }

  /** The name of the ARU platform with the id, read on the console's connection. */
  public static String getPlatformByID(String platformId)
  {
    try
    {
      return getPlatformByID(EMSecurityContext.getConnection(), platformId);
    }
    catch (SQLException e)
    {
      return null;
    }
  }

  /** The hosts of the cluster that the RAC database runs on: those of its instances. */
  public static List<String> getClusterNodeList(Connection conn, String racDbName) throws TargetException, SQLException
  {
    return oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil.getClusterMemberTargets(conn, racDbName);
  }

  /** The EM stage directory (emStageDir) of the agent on the host; null when it can't be read. */
  public static String fetchStageDirectory(String hostName)
  {
    return oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter.getStageDirectory(hostName);
  }

  /** The name of the cluster target that the host belongs to; null when it belongs to none. */
  public static String getClusterNameFromHost(String hostName) throws SQLException
  {
    Connection conn = EMSecurityContext.getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(CLUSTER_OF_HOST_SQL);
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The reference of the credentials to use on the target: the target's preferred credentials of
   * the set when a set is named, else the named credential ("NAME" of the caller, or
   * "NAME:OWNER"); null when neither is given.
   */
  public static EMCredentialReference getCredentialReference(String credName, String targetName,
                                                             String targetType, String prefCredSetName)
    throws EMCredentialException, SQLException
  {
    if (!isNullOrEmpty(prefCredSetName))
    {
      if (isNullOrEmpty(targetType))
        return null;
      EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
        targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
      if (!isNullOrEmpty(targetName))
        ref.setTargetName(targetName);
      return ref;
    }
    if (isNullOrEmpty(credName))
      return null;
    String name = credName;
    String owner = EMExecutionContext.getExecutionContext().getEMUser();
    int sep = credName.indexOf(':');
    if (sep != -1)
    {
      name = credName.substring(0, sep);
      owner = credName.substring(sep + 1);
    }
    return EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
      owner, name, null, EMCredentialObjectFactory.createDefaultActivity());
  }

  /** The software library component at the internal path, read under the caller's connection. */
  private static Component getComponentAtInternalPath(Connection conn, String internalPath)
    throws ComponentException
  {
    ComponentManager cmpMgr = ComponentManagerFactory.getInstance().getComponentManager();
    return cmpMgr.getComponent(cmpMgr.getURNForInternalPath(internalPath));
  }

  /** The PRODUCT_VERSION of the software library component at the path; null when it has none. */
  public static String getProductVersion(Connection conn, String internalPath)
  {
    try
    {
      EntityPropertyType type =
        getComponentAtInternalPath(conn, internalPath).getEntityPropertyDictionary().getType("PRODUCT_VERSION");
      return type == null ? null : (String) type.getInitialValue();
    }
    catch (ComponentException e)
    {
      return null;
    }
    catch (PropertyException e)
    {
      return null;
    }
  }

  /** The platform id of the gold image component at the path; null when it has none. */
  public static String getComponentPlatformFromGoldImageComponent(Connection conn, String internalPath)
  {
    try
    {
      return ProvCommonComponentUtil.getPlatformId(
        getComponentAtInternalPath(conn, internalPath).getConfigurationProperties());
    }
    catch (ComponentException e)
    {
      return null;
    }
  }
}
