/*
 * Static helpers for discovering cluster and has targets and recording them in the repository.
 * discoverCluster runs discovery on an agent host. getExistingMgmtTarget and
 * getExistingManagedTargetList query the repository to tell known targets from new ones.
 * saveCrsTarget, promoteCrsTarget and updateCrsTarget build one ManageableEntity for the cluster
 * and one per member, split the members into new and existing, persist them through EntityManager
 * and link each member to the cluster and its host through saveMembershipForCrsTarget. The only
 * shared state is the static logger; each save, promote or update call removes the CDP username
 * and password from the target's properties before copying them onto entities.
 */
package oracle.sysman.db.discovery.beans.crsdiscovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.discovery.target.TargetDiscoveryException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.clscfg.ClusterDeletionUtl;

import org.xml.sax.SAXException;

/*
 * CrsDiscoveryUtil class provides utility functions needed for discovery of CRS target and their members
 */
public class CrsDiscoveryUtil
{
  /**
   * Static log variable.
   */
  private

  static final Logger s_log = Logger.getLogger(CrsDiscoveryUtil.class);

  /**
     * Runs the CRS discovery on the given host through DiscoveryUtils. If discoverAllNodes is set, the
     * discovery is flagged as initiated by the UI.
     * @param host             the cluster host
     * @param emdUrl           the EMD URL running on the cluster host
     * @param crsHome          the CRS_HOME (may be null)
     * @param tgtList          the target details of the cluster host
     * @param warnList         to keep track of warnings
     * @param discoverAllNodes if true, discover all the nodes of the cluster
     * @throws CommException
     */
  public static void discoverCluster(final String host, final String emdUrl, final String crsHome,
                                     final Vector<TargetInstance> tgtList, final Vector<DiscoveryWarning> warnList, final boolean discoverAllNodes)
                                     throws CommException
  {
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.entering(CrsDiscoveryUtil.class.getName(), "discoverCluster", new Object[] { host, tgtList, warnList,
                                      discoverAllNodes });

    }

    // The same plugin id labels the discovery category and is passed to discoverTargetsNow, so the
    // two stay consistent.
    String pluginId = "oracle.sysman.db";
    DiscoveryCategory discoveryCat = new DiscoveryCategory("ORACLE_CLUSTER_HAS");
    discoveryCat.setPluginId(pluginId);
    // OMSENV_CRS_HOME is added only when crsHome passes Utils.isValidStringValue; otherwise
    // discovery runs without a CRS home in its environment.
    if (Utils.isValidStringValue(new String[] { crsHome }))
    {
      final EnvVariable clsEnv = new EnvVariable("OMSENV_CRS_HOME", crsHome);
      discoveryCat.addEnvVariable(clsEnv);
    }

    // With discoverAllNodes false, no DISCOVERY_INITIATED_BY_UI variable is set at all; it is
    // never set to a value other than "1".
    if (discoverAllNodes)
    {
      final EnvVariable guidedDiscoveryEnv = new EnvVariable("DISCOVERY_INITIATED_BY_UI", "1");
      discoveryCat.addEnvVariable(guidedDiscoveryEnv);
    }
    try
    {

      // Passed unchanged as the timeout argument of discoverTargetsNow, together with
      // pushDiscContent set to true.
      final int timeout = 0;
      final boolean pushDiscContent = true;

      // tgtList goes through TargetUtils.removeUnsupportedProperties before discovery gets it, so
      // the property filtering happens on every call.
      TargetUtils.removeUnsupportedProperties(tgtList);
      // Runs with the current caller's security context; tgtList and warnList are handed to
      // discovery as they are.
      DiscoveryUtils.discoverTargetsNow(EMSecurityContext.getSecurityContext(), pluginId, host, emdUrl, tgtList, warnList,
                                        discoveryCat, pushDiscContent, timeout);

    }
    catch (DeployDiscoveryPluginException depex)
    {
      // This and the next three catch blocks log at severe and swallow the exception, so the
      // caller sees a normal return; CommException and unchecked exceptions still propagate.
      CrsDiscoveryUtil.s_log.severe("db discovery plugin push failed/n", depex);
    }
    catch (IllegalAccessException e)
    {
      CrsDiscoveryUtil.s_log.severe("CRS discovery failed with IllegalAccessException exception", e);
    }
    catch (TargetDiscoveryException e)
    {
      CrsDiscoveryUtil.s_log.severe("CRS discovery failed with TargetDiscoveryException exception", e);
    }
    catch (SAXException e)
    {
      CrsDiscoveryUtil.s_log.severe("CRS discovery failed with SAXException exception", e);
    }

    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.entering(CrsDiscoveryUtil.class.getName(), "discoverCluster", new Object[] {});
    }

  }

  /**
   * This method will try to fetch the existing matching cluster target name from the repository. It will be
   * used to determine if the discovered target is same as existing management target or it's a new discovered
   * target which needs to be saved.
   * @param repConn
   * @param tgtInstance
   * @param memberHostList
   * @return
   * @throws SQLException
   */
  public static String getExistingMgmtTarget(final Connection repConn, final TargetInstance tgtInstance,
                                             final List<String> memberHostList) throws SQLException
  {
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.entering(CrsDiscoveryUtil.class.getName(), "getExistingMgmtTarget", new Object[] { repConn,
                                      tgtInstance, memberHostList });
    }
    // A null or empty host list returns null before any database work, the same result as "no
    // match found".
    if (!Utils.isValidCollectionObject(new Collection[] { memberHostList }))
    {
      return null;
    }
    // A null target also returns null, so callers cannot tell bad input from an unknown target.
    if (null == tgtInstance)
    {
      return null;
    }

    String qString = null;
    // For a cluster, a match needs the same OracleHome property value and a host_name among the
    // member hosts; the host list is bound as an SMP_EMD_STRING_ARRAY collection, with a
    // cardinality hint of 50 for the optimizer.
    if ("cluster".equals(tgtInstance.getType()))
    {
      qString =
        "SELECT DISTINCT tgt.target_name FROM mgmt_target_properties prop, mgmt_targets tgt WHERE tgt.target_guid = prop.target_guid AND tgt.target_type = ? AND prop.property_name = 'OracleHome' AND prop.property_value = ? "
          + "AND tgt.host_name IN (SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS SMP_EMD_STRING_ARRAY) FROM DUAL)en)";
    }
    else
    {
      // For any other type only the target type and one exact host name are compared.
      qString = "SELECT DISTINCT tgt.target_name FROM mgmt_targets tgt WHERE tgt.target_type = ? AND tgt.host_name = ?";
    }

    String mgmtTargetName = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    try
    {
      stmt = (OraclePreparedStatement) repConn.prepareStatement(qString);
      // Parameters are bound in placeholder order: type first, then the home and host array for
      // clusters, or the single host for other types.
      stmt.setString(1, tgtInstance.getType());
      if ("cluster".equals(tgtInstance.getType()))
      {
        stmt.setString(2, tgtInstance.getProperty("OracleHome"));
        JDBCUtil.setArray(repConn, stmt, 3, "SMP_EMD_STRING_ARRAY", memberHostList.toArray());
      }
      else
      {
        // Only the first host is used here; for hosts ["n1", "n2"] the query binds "n1" and
        // ignores "n2".
        stmt.setString(2, memberHostList.get(0));
      }

      result = (OracleResultSet) stmt.executeQuery();
      // Only the first row is read; the query has no ORDER BY, so with several matching names the
      // one returned depends on row order.
      if (result.next())
      {
        mgmtTargetName = result.getString(1);
      }
    }
    catch (final SQLException e)
    {
      // The failure is logged and then rethrown, so the caller still has to handle the
      // SQLException.
      CrsDiscoveryUtil.s_log
        .severe(
          "Caught SQLException while fetching cluster targets from repos. It may result in failure of cluster discovery.", e);
      throw e;
    }
    finally
    {
      // Runs on both success and failure, closing the statement and result set opened above.
      JDBCUtil.close(stmt, result);
    }
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.entering(CrsDiscoveryUtil.class.getName(), "getExistingMgmtTarget", new Object[] {});
    }
    // Stays null when no row matched.
    return mgmtTargetName;
  }

  /**
   * Saves CRS target along with members of them
   * @param reposConn
   * @param tgtInstance
   * @param memberTargets
   * @param discoveredTargetName
   * @throws SQLException
   * @throws InvalidEntityException
   * @throws InvalidPropertyException
   * @throws InsufficientPrivilegesException
   * @throws DuplicateEntityException
   * @throws EntityException
   * @throws EMPluginDeploymentException
   */
  public static void saveCrsTarget(final Connection reposConn, final TargetInstance tgtInstance,
                                   final List<CrsMemberTarget> memberTargets, final String discoveredTargetName)
                                   throws SQLException, InvalidEntityException, InvalidPropertyException,
                                   InsufficientPrivilegesException, DuplicateEntityException, EntityException,
                                   EMPluginDeploymentException
  {
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.entering(CrsDiscoveryUtil.class.getName(), "saveCrsTarget", new Object[] { reposConn,
                                      tgtInstance, memberTargets, discoveredTargetName });
    }
    // The first member supplies the cluster's host and agent URL, so memberTargets must not be
    // empty; get(0) on an empty list throws IndexOutOfBoundsException.
    final String crsHostName = memberTargets.get(0).getHostName();
    final String crsEmdUrl = memberTargets.get(0).getEmdUrl();
    final String targetName = tgtInstance.getName();
    final String targetType = tgtInstance.getType();

    final ArrayList<ManageableEntity> newEntities = new ArrayList<ManageableEntity>();
    final ArrayList<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();

    // The entity is keyed by the target's current name, while the discovered name is kept
    // separately through setDiscoveredName.
    final ManageableEntity cluster = new ManageableEntity(tgtInstance.getType(), targetName);
    cluster.setDiscoveredName(discoveredTargetName);
    cluster.setAgent(crsEmdUrl);
    cluster.setDisplayName(targetName);
    cluster.setName(targetName);
    cluster.setHostName(crsHostName);

    TargetProperties props = tgtInstance.getProperties();
    // The CDP values are read into locals before being removed from props, so they become
    // monitoring credentials and never become plain entity properties.
    final TargetProperty clusterUsername = props.findProperty("CDPUsername");
    final TargetProperty clusterPassword = props.findProperty("CDPPassword");
    props.removeProperty("CDPUsername");
    props.removeProperty("CDPPassword");
    // Credentials are attached only when both username and password are non-null and non-empty;
    // otherwise the cluster is saved without them.
    if (clusterUsername != null && clusterUsername.getValue() != null && !clusterUsername.getValue().isEmpty()
        && clusterPassword != null && clusterPassword.getValue() != null && !clusterPassword.getValue().isEmpty())
    {
      final HashMap<String, EMCredential> monitoringCredential =
        CrsDiscoveryUtil.createCredentials("cluster", clusterUsername.getValue(),
                                           clusterPassword.getValue());
      cluster.setMonitoringCredentials(monitoringCredential);
    }

    // The scan name is captured before it may be removed, so it can be put back into the member
    // property set later.
    final TargetProperty clusterScanNameProperty = props.findProperty("clusterScanName");

    // For any type other than "has" the cluster's own properties leave out clusterScanName; a has
    // target keeps it.
    if (!"has".equals(targetType))
    {
      props.removeProperty("clusterScanName");
    }
    TargetProperty[] propsArray = new TargetProperty[1];
    // The one-slot array only fixes the element type; toArray allocates a larger array when
    // needed, and with no properties the result is a one-element array holding null.
    propsArray =
      (TargetProperty[]) Collections.list(props.elements()).toArray(propsArray);

    cluster.setProperties(propsArray);
    // The cluster is always element 0 of newEntities; the remove(0) further down depends on this.
    newEntities.add(cluster);

    final EntityManager entmgr = EntityManager.instance();

    if (CrsDiscoveryUtil.isClusterTarget(targetType))
    {
      if (CrsDiscoveryUtil.s_log.isFineEnabled())
      {
        CrsDiscoveryUtil.s_log.fine("Saving cluster target: " + targetName);
      }

      // The scan name removed from the cluster's properties is restored so that member entities
      // carry it.
      if (clusterScanNameProperty != null)
      {

        props.setProperty(clusterScanNameProperty);
      }
      // scanName and scanPort are dropped from the member property set only; the cluster already
      // holds its own array built earlier.
      props.removeProperty("scanName");
      props.removeProperty("scanPort");
      // A new array is built for members; the cluster keeps the array it was given before, so
      // later changes to props do not reach it.
      propsArray = new TargetProperty[1];
      propsArray = (TargetProperty[]) Collections.list(props.elements()).toArray(propsArray);

      for (final CrsMemberTarget child : memberTargets)
      {
        final String hostName = child.getHostName();
        final String emdUrl = child.getEmdUrl();
        if (CrsDiscoveryUtil.s_log.isFineEnabled())
        {
          CrsDiscoveryUtil.s_log.fine("Adding host " + hostName + " into the cluster.");
        }
        // Every member on a host other than the first member's host is registered as a slave agent
        // of the cluster.
        if (!hostName.equals(crsHostName))
        {
          cluster.setSlaveAgent(emdUrl, hostName);
        }

        ManageableEntity has = null;
        // Existing members are loaded from the repository by host name and only get their
        // properties saved; new members are built here and created with the cluster.
        if (!child.isNewTarget())
        {
          has = ClusterUtil.getHASForHost(reposConn, hostName);
          existingEntities.add(has);
        }
        else
        {
          has = new ManageableEntity("has", child.getTargetName());
          has.setAgent(emdUrl);
          has.setDiscoveredName(child.getDiscoveredTargetName());
          has.setDisplayName(has.getDisplayName());
          has.setHostName(hostName);
          newEntities.add(has);
        }
        // Each member gets its own credential map of type "has", built from the same cluster
        // username and password.
        if (clusterUsername != null && clusterUsername.getValue() != null && !clusterUsername.getValue().isEmpty()
            && clusterPassword != null && clusterPassword.getValue() != null && !clusterPassword.getValue().isEmpty())
        {
          final HashMap<String, EMCredential> monitoringCredential =
            CrsDiscoveryUtil.createCredentials("has", clusterUsername.getValue(),
                                               clusterPassword.getValue());
          has.setMonitoringCredentials(monitoringCredential);
        }
        // Every member shares the same propsArray instance.
        has.setProperties(propsArray);
      }

      // The cluster and all new members are created in one call.
      entmgr.createEntities(reposConn, newEntities.toArray(new ManageableEntity[] {}), true);

      // Existing members are only updated, never re-created.
      if (existingEntities.size() > 0)
      {
        entmgr.saveProperties(reposConn, existingEntities.toArray(new ManageableEntity[] {}));
      }

      // drop the cluster entity, leaving only the newly created HAS members
      newEntities.remove(0);
      // Associations are written for new and existing members alike, after all entities exist,
      // because each link needs both ends to be present.
      final ArrayList<ManageableEntity> allHASEntities = new ArrayList<ManageableEntity>(newEntities);
      allHASEntities.addAll(existingEntities);
      for (final ManageableEntity entity : allHASEntities)
      {
        // The host entity is built from the member's host name; for an existing member that name
        // comes from the repository entity.
        final ManageableEntity host = new ManageableEntity("host", entity.getHostName());
        CrsDiscoveryUtil.saveMembershipForCrsTarget(reposConn, cluster, entity, host);
      }
    }
    else
    {
      // For a has target newEntities holds just the target entity, with any credentials set above.
      if (CrsDiscoveryUtil.s_log.isFineEnabled())
      {
        CrsDiscoveryUtil.s_log.fine("Saving Has Target: " + targetName);
      }
      entmgr.createEntities(reposConn, newEntities.toArray(new ManageableEntity[] {}), true);
    }

    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.exiting(CrsDiscoveryUtil.class.getName(), "saveCrsTarget");
    }
  }

  /**
   * Creates the CDP monitoring credentials for the given target type
   * @param targetType
   * @param username
   * @param password
   * @return
   */
  private static HashMap<String, EMCredential> createCredentials(final String targetType, final String username,
                                                                 final String password)
  {

    // The map holds at most one entry, keyed "CDPAPICreds"; on any failure it is returned empty,
    // so a caller's get("CDPAPICreds") then yields null.
    final HashMap<String, EMCredential> credentials = new HashMap<String, EMCredential>();
    try
    {

      final List<EMCredentialAttribute> atts = new ArrayList<>();

      // The attribute names repeat the property names the values were read from.
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("CDPUsername",
                                                                   username.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("CDPPassword",
                                                                   password.toCharArray()));
      // The credential set is named "CDPCredential", while the map key used by callers is
      // "CDPAPICreds".
      final EMCredential emcCred =
        EMCredentialObjectFactory.createCredential(targetType, "CDPCredential", atts);
      credentials.put("CDPAPICreds", emcCred);
    }
    catch (final Exception e)
    {
      // Every exception is logged and swallowed; for example a null username raises
      // NullPointerException in toCharArray and ends here, giving an empty map.
      CrsDiscoveryUtil.s_log.severe("Unable to create credential for target: " + targetType, e);
    }
    return credentials;
  }

  /**
   * Writes one monitoring credential through the credential service for a target name, type and
   * set name; any exception is logged and swallowed, so the calling update goes on without it.
   */
  private static void saveCredential(final Connection reposConn, final EMCredential credential,
                                     final String targetName, final String targetType, final String setName)
  {
    try
    {
      if (CrsDiscoveryUtil.s_log.isFineEnabled())
      {
        CrsDiscoveryUtil.s_log.fine("Setting monitoring credential for target: " + targetName + " - targetType: " + targetType);
      }
      EMSecurityContext.getSecurityContext();
      final EMCredentialService cs = EMSecurityContext.getCredentialService();
      cs.setMonitoringCredentialRet(reposConn, targetName, targetType, setName, credential);
    }
    catch (final Exception e)
    {
      CrsDiscoveryUtil.s_log.severe("Unable to save cdp monitoring credential for target: " + targetName, e);
    }
  }

  /**
   * Saves membership for CRS target
   * @param repCon
   * @param cluster
   * @param has
   * @param host
   * @throws SQLException
   * @throws AssociationException
   */
  public static void saveMembershipForCrsTarget(final Connection repCon, final ManageableEntity cluster,
                                                final ManageableEntity has, final ManageableEntity host)
                                                throws SQLException, AssociationException
  {
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.entering(CrsDiscoveryUtil.class.getName(), "saveMembershipForCrsTarget", new Object[] { repCon,
                                      cluster, has, host });
    }

    // Three associations are saved in order: cluster contains host, host is an instance of the
    // cluster, and has is an instance of the cluster. Each uses a new AssocInstance.
    AssocInstance assoc = new AssocInstance();
    assoc.setSource(cluster);
    assoc.setDestination(host);
    assoc.setAssocType("cluster_contains");
    // If a later save in this method throws, associations saved earlier in the same call are not
    // undone here.
    AssociationManager.instance().saveAssocInstance(repCon, assoc, true);
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.fine("cluster_contains assoc between host and cluster has been saved successfully.");
    }

    // This one points from host to cluster, the reverse of the first link.
    assoc = new AssocInstance();
    assoc.setSource(host);
    assoc.setDestination(cluster);
    assoc.setAssocType("cluster_instance");
    AssociationManager.instance().saveAssocInstance(repCon, assoc, true);
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.fine("cluster_instance assoc between host and cluster has been saved successfully.");
    }

    // The has link shares the cluster_instance type with the host link; only the source differs.
    assoc = new AssocInstance();
    assoc.setSource(has);
    assoc.setDestination(cluster);
    assoc.setAssocType("cluster_instance");
    AssociationManager.instance().saveAssocInstance(repCon, assoc, true);
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.fine("cluster_instance assoc between has and cluster has been saved successfully.");
    }

    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.exiting(CrsDiscoveryUtil.class.getName(), "saveMembershipForCrsTarget");
    }
  }

  /**
   * Updates CRS target with new property, membership changes
   * @param reposConn
   * @param tgtInstance
   * @param memberTargets
   * @param deletedMemberTargets
   * @throws SAXException
   * @throws SQLException
   * @throws InvalidEntityException
   * @throws InvalidPropertyException
   * @throws InsufficientPrivilegesException
   * @throws DuplicateEntityException
   * @throws EntityException
   * @throws EMPluginDeploymentException
   */
  public static void updateCrsTarget(final Connection reposConn, final TargetInstance tgtInstance,
                                     final List<CrsMemberTarget> memberTargets, final List<CrsMemberTarget> deletedMemberTargets)
                                     throws SAXException, SQLException, InvalidEntityException, InvalidPropertyException,
                                     InsufficientPrivilegesException, DuplicateEntityException, EntityException,
                                     EMPluginDeploymentException
  {
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.entering(CrsDiscoveryUtil.class.getName(), "updateCrsTarget", new Object[] { reposConn, tgtInstance,
                                      memberTargets, deletedMemberTargets });
    }
    final String targetName = tgtInstance.getName();
    final String targetType = tgtInstance.getType();

    // Only type and name are set; this is enough for saving properties and for the association
    // source, and no agent or host is assigned on update.
    final ManageableEntity cluster = new ManageableEntity(targetType, targetName);

    TargetProperties props = tgtInstance.getProperties();
    final TargetProperty clusterUsername = props.findProperty("CDPUsername");
    final TargetProperty clusterPassword = props.findProperty("CDPPassword");
    props.removeProperty("CDPUsername");
    props.removeProperty("CDPPassword");
    // Like save, update takes the CDP properties out of the property set, and it writes the
    // credentials straight to the credential service as well as putting them on the entity.
    if (clusterUsername != null && clusterUsername.getValue() != null && !clusterUsername.getValue().isEmpty()
        && clusterPassword != null && clusterPassword.getValue() != null && !clusterPassword.getValue().isEmpty())
    {
      if (CrsDiscoveryUtil.s_log.isFineEnabled())
      {
        CrsDiscoveryUtil.s_log.fine("Adding credential to target " + cluster.getName());
      }
      final HashMap<String, EMCredential> monitoringCredential =
        CrsDiscoveryUtil.createCredentials("cluster", clusterUsername.getValue(),
                                           clusterPassword.getValue());
      cluster.setMonitoringCredentials(monitoringCredential);
      // The credential is written right away under set name "CDPAPICreds" for the target's own
      // type, even though createCredentials was given "cluster"; if creation failed, the map is
      // empty and a null credential is passed.
      CrsDiscoveryUtil.saveCredential(reposConn, monitoringCredential.get("CDPAPICreds"), targetName,
                                      targetType, "CDPAPICreds");
    }

    final TargetProperty clusterScanNameProperty = props.findProperty("clusterScanName");

    // As in save, clusterScanName is left out of the cluster's own properties unless the type is
    // "has".
    if (!"has".equals(targetType))
    {
      props.removeProperty("clusterScanName");
    }

    TargetProperty[] propsArray = new TargetProperty[1];
    propsArray =
      (TargetProperty[]) Collections.list(props.elements()).toArray(propsArray);

    // The cluster gets the array built before scan name and scan ports are changed for members.
    cluster.setProperties(propsArray);

    final EntityManager entmgr = EntityManager.instance();

    if (CrsDiscoveryUtil.isClusterTarget(targetType))
    {
      if (CrsDiscoveryUtil.s_log.isFineEnabled())
      {
        CrsDiscoveryUtil.s_log.fine("Update Cluster target: " + targetName);
      }

      // props is fetched again from the target before the scan name is restored for the member
      // set.
      props = tgtInstance.getProperties();
      if (clusterScanNameProperty != null)
      {
        props.setProperty(clusterScanNameProperty);
      }

      props.removeProperty("scanName");
      props.removeProperty("scanPort");
      propsArray = new TargetProperty[1];
      propsArray = (TargetProperty[]) Collections.list(props.elements()).toArray(propsArray);

      ManageableEntity has = null;
      final ArrayList<ManageableEntity> newEntities = new ArrayList<ManageableEntity>();
      final ArrayList<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
      // The cluster is placed first in existingEntities, so its properties are saved in the same
      // call as the existing members'.
      existingEntities.add(cluster);

      for (final CrsMemberTarget child : memberTargets)
      {
        final String hostName = child.getHostName();
        final String emdUrl = child.getEmdUrl();
        if (!child.isNewTarget())
        {
          if (CrsDiscoveryUtil.s_log.isFineEnabled())
          {
            CrsDiscoveryUtil.s_log.fine("Updating HAS Target for host " + hostName + ".");
          }
          has = ClusterUtil.getHASForHost(reposConn, hostName);
          existingEntities.add(has);
        }
        else
        {
          if (CrsDiscoveryUtil.s_log.isFineEnabled())
          {
            CrsDiscoveryUtil.s_log.fine("Adding new host " + hostName + " into the cluster.");
          }
          has = new ManageableEntity("has", child.getTargetName());
          has.setAgent(emdUrl);
          has.setDiscoveredName(child.getDiscoveredTargetName());
          has.setDisplayName(has.getDisplayName());
          has.setHostName(hostName);
          newEntities.add(has);
        }
        // Credentials are added only when the entity's type is "has", which is checked because
        // existing members come from the repository.
        if (clusterUsername != null && clusterUsername.getValue() != null && !clusterUsername.getValue().isEmpty()
            && clusterPassword != null && clusterPassword.getValue() != null && !clusterPassword.getValue().isEmpty()
            && has.getType().equals("has"))
        {
          if (CrsDiscoveryUtil.s_log.isFineEnabled())
          {
            CrsDiscoveryUtil.s_log.fine("Adding credential to target " + has.getName());
          }
          final HashMap<String, EMCredential> monitoringCredential =
            CrsDiscoveryUtil.createCredentials("has", clusterUsername.getValue(),
                                               clusterPassword.getValue());
          has.setMonitoringCredentials(monitoringCredential);
          // Each qualifying member's credential is written at once under its own name, with type
          // "has".
          CrsDiscoveryUtil.saveCredential(reposConn, monitoringCredential.get("CDPAPICreds"),
                                          has.getName(), "has",
                                          "CDPAPICreds");
        }
        // All members share the same property array.
        has.setProperties(propsArray);
      }

      // Runs even when memberTargets is empty, in which case only the cluster's properties are
      // saved.
      entmgr.saveProperties(reposConn, existingEntities.toArray(new ManageableEntity[] {}));

      // Only newly created members are linked to the cluster and their hosts here; existing
      // members keep their current associations.
      if (newEntities.size() > 0)
      {
        entmgr.createEntities(reposConn, newEntities.toArray(new ManageableEntity[] {}), true);
        for (final ManageableEntity entity : newEntities)
        {
          final ManageableEntity host = new ManageableEntity("host", entity.getHostName());
          CrsDiscoveryUtil.saveMembershipForCrsTarget(reposConn, cluster, entity, host);
        }
      }

      if (Utils.isValidCollectionObject(new Collection[] { deletedMemberTargets }))
      {
        // Each deleted member is unlinked by host name; a failed direct deletion falls back to a
        // removal job, so one bad host does not stop the loop.
        for (final CrsMemberTarget childTarget : deletedMemberTargets)
        {
          final String hst = childTarget.getHostName();
          if (CrsDiscoveryUtil.s_log.isFineEnabled())
          {
            CrsDiscoveryUtil.s_log.fine("Deleting host " + hst + " from cluster target " + targetName);
          }
          try
          {
            ClusterDeletionUtl.deleteHostClusterAssoc(reposConn, hst, targetName);
          }
          catch (final Exception e)
          {
            if (CrsDiscoveryUtil.s_log.isFineEnabled())
            {
              CrsDiscoveryUtil.s_log.fine("ClusterDeletionUtl.deleteHostClusterAssoc failed to delete host " + hst, e);
            }
            if (CrsDiscoveryUtil.s_log.isFineEnabled())
            {
              CrsDiscoveryUtil.s_log.fine("Submitting job to remove host " + hst + " from cluster " + targetName);
            }
            // SQLException from submitting the job is not caught and leaves updateCrsTarget at
            // this point.
            CrsDiscoveryUtil.submitDeletionJobForCrsTarget(reposConn, hst, targetName);
          }
        }
      }

      // An empty or null member list means every member is gone, so the cluster itself is deleted
      // after its properties were saved above.
      if (!Utils.isValidCollectionObject(new Collection[] { memberTargets }))
      {
        final ManageableEntity clsEntity = new ManageableEntity(targetType, targetName);
        if (CrsDiscoveryUtil.s_log.isFineEnabled())
        {
          CrsDiscoveryUtil.s_log.fine("Deleting cluster target (" + targetName
                                      + ") as all member target of this cluster has been deleted.");
        }
        EntityManager.instance().deleteEntity(reposConn, clsEntity, false);
      }
    }
    else
    {

      if (CrsDiscoveryUtil.s_log.isFineEnabled())
      {
        CrsDiscoveryUtil.s_log.fine("Update HAS target: " + targetName);
      }
      // For a has target only properties are saved; any credential was already written earlier in
      // this method.
      entmgr.saveProperties(reposConn, new ManageableEntity[] { cluster });

    }

    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.exiting(CrsDiscoveryUtil.class.getName(), "updateCrsTarget");
    }
  }

  /**
   * Submits a job removing the given host from the given cluster
   * @param repCon
   * @param hostName
   * @param clusterName
   * @return job id and execution id of the submitted job
   * @throws SQLException
   */
  public static String[] submitDeletionJobForCrsTarget(final Connection repCon, final String hostName,
                                                       final String clusterName) throws SQLException
  {
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.entering(CrsDiscoveryUtil.class.getName(), "submitDeletionJobForCrsTarget", new Object[] { repCon,
                                      hostName, clusterName });
    }

    // The suffix is the current time in milliseconds, so repeated submissions for the same host
    // get different job names.
    final String jobName = "RemoveHostFromCluster" + System.currentTimeMillis();
    final String jobDesc = "Remove the host " + hostName + " from the cluster " + clusterName;
    final Job job = Job.createForNew(jobName, "RemoveHostFromCluster", jobDesc);

    // The job targets the host being removed, not the cluster.
    final Target target = new JobTarget(hostName, "host");
    job.addTarget(target);

    // The job receives the host and cluster names as the variables HostName and ClusterName.
    final List<Variable> jParams = new ArrayList<Variable>(2);
    jParams.add(new JobVariable("HostName", hostName));
    jParams.add(new JobVariable("ClusterName", clusterName));
    job.addVariables(jParams);
    job.setSchedule(new Schedule());
    // A default Schedule is set and the job is marked as a RETRY system job before submission.
    job.setSystemJobType(Job.SystemJobType.RETRY);
    JobManager.instance().submitJob(repCon, job);

    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.exiting(CrsDiscoveryUtil.class.getName(), "submitDeletionJobForCrsTarget");
    }
    // Both ids are read from the job object after submitJob has returned.
    return new String[] { job.getJobId(), job.getExecutionId() };
  }

  /**
   * Promotes CRS target along with member targets on it.
   * @param reposConn
   * @param tgtInstance
   * @param memberTargets
   * @param discoveredTargetName
   * @throws SAXException
   * @throws SQLException
   * @throws InvalidEntityException
   * @throws InvalidPropertyException
   * @throws InsufficientPrivilegesException
   * @throws DuplicateEntityException
   * @throws EntityException
   * @throws EMPluginDeploymentException
   */
  public static void promoteCrsTarget(final Connection reposConn, final TargetInstance tgtInstance,
                                      final List<CrsMemberTarget> memberTargets, final String discoveredTargetName)
                                      throws SAXException, SQLException, InvalidEntityException, InvalidPropertyException,
                                      InsufficientPrivilegesException, DuplicateEntityException, EntityException,
                                      EMPluginDeploymentException
  {
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.entering(CrsDiscoveryUtil.class.getName(), "promoteCrsTarget", new Object[] { reposConn,
                                      tgtInstance, memberTargets, discoveredTargetName });
    }
    final String targetName = tgtInstance.getName();
    final String targetType = tgtInstance.getType();
    // As in save, the first member supplies the cluster's host and agent URL, so memberTargets
    // must not be empty.
    final String crsHostName = memberTargets.get(0).getHostName();
    final String crsEmdUrl = memberTargets.get(0).getEmdUrl();

    final ArrayList<ManageableEntity> promoteEntities = new ArrayList<ManageableEntity>();
    final ArrayList<ManageableEntity> newEntities = new ArrayList<ManageableEntity>();
    final ArrayList<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();

    final ManageableEntity cluster = new ManageableEntity(targetType, targetName);
    cluster.setDiscoveredName(discoveredTargetName);
    cluster.setAgent(crsEmdUrl);
    cluster.setDisplayName(targetName);
    cluster.setName(targetName);
    cluster.setHostName(crsHostName);

    final TargetProperties props = tgtInstance.getProperties();
    final TargetProperty clusterScanNameProperty = props.findProperty("clusterScanName");
    final TargetProperty clusterUsername = props.findProperty("CDPUsername");
    final TargetProperty clusterPassword = props.findProperty("CDPPassword");
    props.removeProperty("CDPUsername");
    props.removeProperty("CDPPassword");

    // Unlike save and update, clusterScanName is removed from the cluster's properties for every
    // type, has included.
    props.removeProperty("clusterScanName");
    TargetProperty[] propsArray = new TargetProperty[1];
    propsArray =
      (TargetProperty[]) Collections.list(props.elements()).toArray(propsArray);
    cluster.setProperties(propsArray);
    // The cluster is always first in promoteEntities; auto-discovered members are appended after
    // it.
    promoteEntities.add(cluster);
    // Only null is checked here, not empty values. Like save, the CDP properties were taken out of
    // the set, so they are not copied into the entity properties.
    if (clusterUsername != null && clusterPassword != null)
    {
      final HashMap<String, EMCredential> monitoringCredential =
        CrsDiscoveryUtil.createCredentials("cluster", clusterUsername.getValue(),
                                           clusterPassword.getValue());
      cluster.setMonitoringCredentials(monitoringCredential);
    }
    final EntityManager entmgr = EntityManager.instance();
    // A discovered target stored under another name is renamed to the target name before
    // promotion; a rename failure is only logged and promotion continues.
    if (!targetName.equals(discoveredTargetName))
    {
      try
      {
        // The source entity is identified by the discovered name, the destination is the fully
        // built cluster.
        entmgr.renameEntity(reposConn, new ManageableEntity(targetType, discoveredTargetName), cluster);
      }
      catch (final Exception e)
      {
        CrsDiscoveryUtil.s_log.severe("Failed to rename target before promote.", e);
      }
    }

    if (CrsDiscoveryUtil.isClusterTarget(targetType))
    {
      if (CrsDiscoveryUtil.s_log.isFineEnabled())
      {
        CrsDiscoveryUtil.s_log.fine("Promoting cluster target: " + targetName);
      }

      // The scan name is restored only for the member property set, as in save.
      if (clusterScanNameProperty != null)
      {
        props.setProperty(clusterScanNameProperty);
      }
      props.removeProperty("scanName");
      props.removeProperty("scanPort");

      propsArray = new TargetProperty[1];
      propsArray =
        (TargetProperty[]) Collections.list(props.elements()).toArray(propsArray);

      ManageableEntity has = null;
      for (final CrsMemberTarget child : memberTargets)
      {
        final String hostName = child.getHostName();
        final String emdUrl = child.getEmdUrl();
        // Members on hosts other than the first member's host become slave agents of the cluster.
        if (!hostName.equals(crsHostName))
        {
          cluster.setSlaveAgent(emdUrl, hostName);
        }
        // Members fall into three groups: existing ones loaded from the repository, new ones that
        // were not auto-discovered and are created, and new auto-discovered ones that are promoted
        // with the cluster.
        if (!child.isNewTarget())
        {
          if (CrsDiscoveryUtil.s_log.isFineEnabled())
          {
            CrsDiscoveryUtil.s_log.fine("Adding host " + hostName + " into the cluster.");
          }
          has = ClusterUtil.getHASForHost(reposConn, hostName);
          existingEntities.add(has);
        }
        else
        {
          final String hasTargetName = child.getTargetName();
          final String hasDiscoveredTargetName = child.getDiscoveredTargetName();
          has = new ManageableEntity("has", hasTargetName);
          has.setAgent(emdUrl);
          has.setDiscoveredName(hasDiscoveredTargetName);
          has.setDisplayName(has.getDisplayName());
          has.setHostName(hostName);

          // A new member that was not auto-discovered has no discovered entity to promote, so it
          // is created instead.
          if (!child.isAutoDiscoveredTarget())
          {
            if (CrsDiscoveryUtil.s_log.isFineEnabled())
            {
              CrsDiscoveryUtil.s_log.fine("Adding host " + hostName + " into the cluster.");
            }
            newEntities.add(has);
          }
          else
          {

            promoteEntities.add(has);

            // The member's discovered entity is renamed to its target name when they differ;
            // unlike the cluster rename, a failure here propagates.
            if (!hasTargetName.equals(hasDiscoveredTargetName))
            {
              if (CrsDiscoveryUtil.s_log.isFineEnabled())
              {
                CrsDiscoveryUtil.s_log.fine("Renaming cluster member target " + hasDiscoveredTargetName + " with "
                                            + has.getName());
              }
              entmgr.renameEntity(reposConn, new ManageableEntity("has", hasDiscoveredTargetName),
                                  has);
            }

            if (CrsDiscoveryUtil.s_log.isFineEnabled())
            {
              CrsDiscoveryUtil.s_log.fine("Promoting cluster member target " + has.getName());
            }
          }
        }
        has.setProperties(propsArray);
      }
      // The cluster and auto-discovered members are promoted together, before existing and new
      // members are linked.
      entmgr.promoteEntities(reposConn, promoteEntities.toArray(new ManageableEntity[] {}), true);

      // Existing members get their properties saved and are linked to the cluster and their hosts.
      if (existingEntities.size() > 0)
      {
        entmgr.saveProperties(reposConn, existingEntities.toArray(new ManageableEntity[] {}));
        for (final ManageableEntity entity : existingEntities)
        {
          final ManageableEntity host = new ManageableEntity("host", entity.getHostName());
          CrsDiscoveryUtil.saveMembershipForCrsTarget(reposConn, cluster, entity, host);
        }
      }

      // New members are created and then linked; promoted auto-discovered members are not passed
      // to saveMembershipForCrsTarget in this method.
      if (Utils.isValidCollectionObject(new Collection[] { newEntities }))
      {
        entmgr.createEntities(reposConn, newEntities.toArray(new ManageableEntity[] {}), true);
        for (final ManageableEntity entity : newEntities)
        {
          final ManageableEntity host = new ManageableEntity("host", entity.getHostName());
          CrsDiscoveryUtil.saveMembershipForCrsTarget(reposConn, cluster, entity, host);
        }
      }
    }
    else
    {
      if (CrsDiscoveryUtil.s_log.isFineEnabled())
      {
        CrsDiscoveryUtil.s_log.fine("Promoting Has Target: " + targetName);
      }
      // A has target is promoted alone; its member list is used only for the agent and host.
      entmgr.promoteEntities(reposConn, promoteEntities.toArray(new ManageableEntity[] {}), true);
    }

    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.fine("Cluster target " + targetName + " has been promoted successfully.");
    }

    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.exiting(CrsDiscoveryUtil.class.getName(), "promoteCrsTarget");
    }
  }

  /**
   * This function will return members only existing in fist list(listA)
   * @param listA
   * @param listB
   * @return
   */
  public static List<CrsMemberTarget> getMemberTargetsExistOnlyInFirstList(final List<CrsMemberTarget> listA,
                                                                           final List<CrsMemberTarget> listB)
  {
    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.entering(CrsDiscoveryUtil.class.getName(), "getMemberTargetsExistOnlyInFirstList", new Object[] {
                                      listA, listB });
    }
    // null is returned when listA is null or empty.
    List<CrsMemberTarget> list = null;
    if (Utils.isValidCollectionObject(new Collection[] { listA }))
    {
      if (!Utils.isValidCollectionObject(new Collection[] { listB }))
      {
        // With listB null or empty the same listA instance is returned, not a copy, so changes to
        // the result affect the caller's list.
        list = listA;
        if (CrsDiscoveryUtil.s_log.isFineEnabled())
        {
          CrsDiscoveryUtil.s_log.fine("listB is emply. It will return entire listA as output.");
        }
      }
      if (list == null)
      {
        list = new ArrayList<CrsMemberTarget>();
        // Members are matched by host name only; for listA hosts n1, n2, n3 and listB host n2 the
        // result holds the n1 and n3 entries, and duplicates in listA are kept.
        for (final CrsMemberTarget child : listA)
        {
          final String hostName = child.getHostName();
          boolean found = false;
          for (final CrsMemberTarget c : listB)
          {
            if (hostName.equals(c.getHostName()))
            {
              found = true;
              break;
            }
          }
          if (!found)
          {
            list.add(child);
          }
        }
      }
    }
    else
    {
      if (CrsDiscoveryUtil.s_log.isFineEnabled())
      {
        CrsDiscoveryUtil.s_log.fine("listA is empty. It will return null.");
      }
    }

    if (CrsDiscoveryUtil.s_log.isFineEnabled())
    {
      CrsDiscoveryUtil.s_log.exiting(CrsDiscoveryUtil.class.getName(), "getMemberTargetsExistOnlyInFirstList");
    }
    return list;
  }

  /**
   * Returns which of the given target names exist in the repository with the given type; names are
   * bound as a TARGET_GUID_ARRAY collection. On SQLException the error is logged and the names
   * read so far are returned instead of throwing.
   */
  public static List<String> getExistingManagedTargetList(final List<String> targetNameList, final String targetType,
                                                          final Connection reposConn)
  {
    final List<String> existingTargets = new ArrayList<String>();
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    final String qString =
      "SELECT target_name FROM mgmt_targets WHERE target_type = ? "
        + "And target_name IN (SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en) ";
    try
    {
      stmt = (OraclePreparedStatement) reposConn.prepareStatement(qString);
      stmt.setString(1, targetType);
      JDBCUtil.setArray(reposConn, stmt, 2, "TARGET_GUID_ARRAY", targetNameList.toArray());

      result = (OracleResultSet) stmt.executeQuery();
      // Every matching row is added; a name given twice in the input is returned once per
      // repository row.
      while (result.next())
      {
        existingTargets.add(result.getString(1));
      }

    }
    catch (final SQLException e)
    {
      CrsDiscoveryUtil.s_log.severe("Caught SQLException while fetching targets from repos.", e);
      return existingTargets;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return existingTargets;
  }

  /**
   * Returns true if target type is cluster
   * @param targetType
   * @return
   */
  public static boolean isClusterTarget(final String targetType)
  {
    // The literal is compared first, so a null type gives false; the match is exact and
    // case-sensitive.
    return "cluster".equals(targetType) ? true : false;
  }

  /**
   * Reads on_remote_host for the host target with this name; the result is false when no row
   * matches, when the column is SQL NULL, or when a SQLException is logged and swallowed.
   */
  public static boolean isOnRemoteHost(final String targetName, final Connection reposConn)
  {
    boolean isRemoteHost = false;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    final String qString = "SELECT on_remote_host FROM mgmt_targets WHERE target_type='host' and target_name = ?";

    try
    {
      stmt = (OraclePreparedStatement) reposConn.prepareStatement(qString);
      stmt.setString(1, targetName);
      result = (OracleResultSet) stmt.executeQuery();
      if (result.next())
      {
        // getBoolean maps the column value to a boolean through the JDBC conversion rules.
        isRemoteHost = result.getBoolean(1);
      }
    }
    catch (final SQLException e)
    {
      CrsDiscoveryUtil.s_log.severe("Caught SQLException while fetching target detail from repo.", e);
      return isRemoteHost;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return isRemoteHost;
  }

}
