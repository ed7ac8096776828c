/*
 * Backs a page that configures where log files are read from and archived for a target and the
 * targets below it. initializeData clears all state and loads the configurable target tree into
 * m_initialTargets. queryOnlineTargets and queryArchiveTargets then build two views from that
 * tree: an online view grouped under host nodes, and an archive view made of rebuilt copies. Each
 * view is also flattened into a map keyed by target name followed by target type. The update
 * methods read the user's choice from the shared credential segment bean, test it on the affected
 * hosts, optionally store it, and write it onto the tree nodes. saveTargetConfiguration then
 * writes back whichever views the caller asks for.
 */
package oracle.sysman.emas.model.logmgmt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.HierarchicalLogTarget;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.HostLogTarget;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.LogConfigUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.agent.LogTarget;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConfigureLogLocationsModel extends EMObject
{
  
  /**
   * Every failure in this class is logged at severe level through this logger, using the log
   * viewer message bundle.
   */
  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.logmgmt", "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");

  /**
   * Bean name to be used in faces-config.xml
   */
  public static final String BEAN_NAME = new StringBuilder("viewScope.").append(ConfigureLogLocationsModel.class.getName().replaceAll("\\.", "_")).toString();
  /**
   * The only credential set the segment bean offers; initializeHostCredsSegmentBean also falls
   * back to it when the selected target carries no credential reference.
   */
  private static final String HOST_CREDSET_NAME = "HostCredsNormal";
  /**
   * Root nodes of the target tree loaded by initializeData. Both the online query and the archive
   * copies are built from this list.
   */
  private List<HierarchicalLogTarget> m_initialTargets = new ArrayList<HierarchicalLogTarget>();
  /**
   * Host-level nodes from queryOnlineTargets. The target-centric updateHostCreds looks up hosts
   * here by host name, so the online query must run first.
   */
  private List<HostLogTarget> m_onlineTargets = new ArrayList<HostLogTarget>();
  /**
   * Flattened online nodes keyed by name followed by type, for example "srv1" and
   * "weblogic_j2eeserver" give "srv1weblogic_j2eeserver". It is filled only for non-host-centric
   * queries and holds only the descendants of host nodes.
   */
  private Map<String, HierarchicalLogTarget> m_onlineTargetsMap = new HashMap<String, HierarchicalLogTarget>();
  /**
   * Root nodes of the archive tree; each one is a node-by-node copy of an m_initialTargets root.
   */
  private List<HierarchicalLogTarget> m_archiveTargets = new ArrayList<HierarchicalLogTarget>();
  /**
   * Holds the same node objects as the trees in m_archiveTargets, so configuration loaded or saved
   * through this map is the data the tree shows.
   */
  private Map<String, HierarchicalLogTarget> m_archiveTargetsMap = new HashMap<String, HierarchicalLogTarget>();
  /**
   * Shared by every credential method here. initializeData creates it, but leaves it unchanged
   * when loading the target hierarchy fails.
   */
  private EMCredsSegmentBean m_hostCredsSegmentBean;
  private List<RfbHostBean> m_fileBrowserHostBeans = new ArrayList<RfbHostBean>();
  /**
   * The default values match archive mode, which selects a single directory;
   * updateFileBrowserParams switches them per use.
   */
  private String m_fileBrowserSelectionType = "single";
  private String m_fileBrowserDisplayType = "RFS_DIRS";
  private boolean m_fileBrowserShowTree = true;
  private HashMap m_fileBrowserReturnValue = null;
  
  @Override
  public void initializeData()
  {
    // cleanup runs before loading because every query appends with addAll. Without it, calling
    // initializeData again would duplicate every target.
    super.initializeData();
    cleanup();

    String targetName = getTargetName();
    String targetType = getTargetType();
    // With no target context there is no hierarchy to load, so only a bare host credential bean is
    // created and the default settings are not applied.
    if (targetName == null || targetName.length() <= 0 || targetType == null || targetType.length() <= 0)
    {
      m_hostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("host");
      return;
    }

    // The connection comes from the base object and is not closed here.
    Connection conn = getConnection();

    try
    {
      m_initialTargets.addAll(LogConfigUtil.getConfigurableTargetHierarchy(targetName, targetType, conn));
    }
    catch (Throwable t)
    {
      // On failure the hierarchy stays empty and the credential bean is not reset or configured;
      // the error is only logged.
      s_log.severe(new StringBuilder("Failed to get the target hierarchy for ").append(targetName).toString(), t);
      return;
    }
    createDefaultCredsSegmentBean();
  }

  private void cleanup()
  {
    // Only the target collections are reset. The credential bean and the file browser fields keep
    // their values across reinitialization.
    m_initialTargets.clear();
    m_onlineTargets.clear();
    m_onlineTargetsMap.clear();
    m_archiveTargets.clear();
    m_archiveTargetsMap.clear();
  }

  /**
   * Appends host nodes for the loaded hierarchy, passing the impacted target and parent types
   * through to the query. When isHostCentric is true the flattened map is not built, because
   * host-centric saves work from m_onlineTargets directly.
   */
  public void queryOnlineTargets(String impactedTargetType, String impactedParentTargetType, boolean isHostCentric) 
  {
    try
    {
      m_onlineTargets.addAll(LogConfigUtil.queryOnlineHostTargetConfiguration(m_initialTargets, impactedTargetType, impactedParentTargetType, getConnection()));
    }
    catch (Throwable t)
    {
      // A failed query is only logged. The map below is then built from whatever hosts were added,
      // possibly none.
      s_log.severe(new StringBuilder("Failed to get the host target list for ").append(getTargetName()).toString(), t);
    }
    
    if (!isHostCentric)
    {
      for (HostLogTarget target : m_onlineTargets)
      {
        // Host nodes themselves are never map keys; only their child subtrees are flattened.
        for (HierarchicalLogTarget logTarget: target.getChildLogTargets())
        {
          buildTargetsMap(logTarget, m_onlineTargetsMap);
        }
      }
    }
  }

  /**
   * Expects initializeData to have filled m_initialTargets; with an empty hierarchy both the
   * archive list and the map stay empty.
   */
  public void queryArchiveTargets()
  {
    for (HierarchicalLogTarget target : m_initialTargets)
    {
      // The copies give the archive view its own parent and child links, so edits to archive nodes
      // do not change the initial or online trees.
      m_archiveTargets.add(deepCopy(target));
    }
    for (HierarchicalLogTarget target : m_archiveTargets)
    {
      buildTargetsMap(target, m_archiveTargetsMap);
    }
    try
    {
      // The true flag marks this as the archive query. It fills the mapped nodes in place, which
      // are also the nodes reachable from m_archiveTargets.
      LogConfigUtil.queryTargetConfiguration(m_archiveTargetsMap.values(), getConnection(), true);
    }
    catch (Throwable t)
    {
      s_log.severe("Failed to get the host credentials and archive locations", t);
    }
  }

  /**
   * Walks the tree in preorder and adds each node under its name followed by its type. When a key
   * already exists, the first node visited keeps it.
   */
  private void buildTargetsMap(HierarchicalLogTarget parentTarget, Map<String, HierarchicalLogTarget> targetMap)
  {
    if (!targetMap.containsKey(new StringBuilder(parentTarget.getTargetName()).append(parentTarget.getTargetType()).toString()))
    {
      targetMap.put(new StringBuilder(parentTarget.getTargetName()).append(parentTarget.getTargetType()).toString(), parentTarget);
    }
    for (HierarchicalLogTarget child : parentTarget.getChildLogTargets())
    {
      buildTargetsMap(child, targetMap);
    }
  }

  /**
   * Each new node is built from the same target instance object as the input node. Children are
   * copied recursively and then linked back to their new parent, so the copy has the same shape as
   * the input.
   */
  private HierarchicalLogTarget deepCopy(HierarchicalLogTarget inputTarget)
  {
    HierarchicalLogTarget outputTarget = new HierarchicalLogTarget(inputTarget.getTargetInstance());
    for (HierarchicalLogTarget inputChildTarget : inputTarget.getChildLogTargets())
    {
      HierarchicalLogTarget outputChildTarget = deepCopy(inputChildTarget);
      outputTarget.addChildLogTarget(outputChildTarget);
      outputChildTarget.setParentTarget(outputTarget);
    }
    return outputTarget;
  }

  private void createDefaultCredsSegmentBean()
  {
    // On reinitialization only the current selection is dropped; the settings applied when the
    // bean was first built are kept.
    if (m_hostCredsSegmentBean != null)
    {
      m_hostCredsSegmentBean.clearCurrentSelection();
      m_hostCredsSegmentBean.setAlwaysSaveNewCred(true);
      return;
    }

    m_hostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("host");
    // Edit mode, the TARGETS stripe and a host target type with no name yet; the host name is
    // supplied later by initializeHostCredsSegmentBean or updateHostCredsSegmentBean.
    m_hostCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    m_hostCredsSegmentBean.setStripeName("TARGETS");
    m_hostCredsSegmentBean.setTarget(null, "host");
    m_hostCredsSegmentBean.setNewCredAllowed(true);
    m_hostCredsSegmentBean.setPasswordVerificationAllowed(true);
    m_hostCredsSegmentBean.setAlwaysSaveNewCred(true);
    m_hostCredsSegmentBean.setSearchByCredName(true);
    m_hostCredsSegmentBean.setShowTestButton(false);
    m_hostCredsSegmentBean.setTitle(MASUtil.getResourceBundleMsg(NLSUtil.getClientLocale(), "SELECT_HOST_CREDS_SEGMENT_INST_MSG", null));
    m_hostCredsSegmentBean.setInstruction(null);
    // Restricts the region to the single preferred host credential set named above.
    String[] scredSets = new String[1];
    scredSets[0] = HOST_CREDSET_NAME;
    m_hostCredsSegmentBean.setSupportedCredSets(scredSets);
    m_hostCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);

    try
    {
      m_hostCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      m_hostCredsSegmentBean.setAuthenticatingTargetType("host");
      // applyInputSettings must come after all setters so the region picks them up. If it throws,
      // the bean keeps its settings but the failure is only logged.
      m_hostCredsSegmentBean.applyInputSettings();
    }
    catch (Throwable t)
    {
      s_log.severe("Failed to initialize the credential region", t);
    }
  }

  /**
   * Points the host credential region at the given host and preselects the
   * credential reference of the selected target, or the default host credential
   * set when the target has none.
   */
  public void initializeHostCredsSegmentBean(HierarchicalLogTarget selectedTarget, String targetName)
  {
    m_hostCredsSegmentBean.setTarget(targetName, "host");
    // Dropping the previous selection keeps a credential picked for one host from carrying over to
    // the next.
    m_hostCredsSegmentBean.clearCurrentSelection();
    m_hostCredsSegmentBean.setAlwaysSaveNewCred(true);
    try
    {
      EMCredentialReference credRef = null;
      if (selectedTarget != null)
      {
        credRef = selectedTarget.getHostCredsReference();
      }
      if (credRef == null)
      {
        credRef = createCredentialReferenceForSetName("host", HOST_CREDSET_NAME);
      }
      // The reference is set in edit mode so the user can change it before it is applied.
      m_hostCredsSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_hostCredsSegmentBean.applyInputSettings();
    }
    catch (Throwable t)
    {
      s_log.severe("Failed to initialize the credential region", t);
    }
  }

  /**
   * Sets the host target name on the host credential region.
   */
  public void updateHostCredsSegmentBean(String targetName)
  {
    try
    {
      // Only the host changes; the current credential selection is left as it is.
      m_hostCredsSegmentBean.setTarget(targetName, "host");
      m_hostCredsSegmentBean.applyInputSettings();
    }
    catch (Throwable t)
    {
      s_log.severe("Failed to initialize the credential region", t);
    }
  }

  /**
   * Builds a reference by credential set name, with empty extra info and the default activity. A
   * creation failure propagates to the caller, which logs it.
   */
  private EMCredentialReferenceForCredSet createCredentialReferenceForSetName(String targetType, String credSetName) throws EMCredentialException
  {
    Map<String, String> map = new HashMap<String, String>();
    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo, activity);
    return ref;
  }

  /**
   * Returns true only when at least one host target with this exact name exists. No row, a zero
   * count and any error all give false.
   */
  public boolean isHostExists(String hostName)
  {
    String sql = "select count(*) host_count from mgmt_targets where target_type='host' and target_name=?";
    boolean isExists = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getConnection().prepareStatement(sql);
      stmt.clearParameters();
      // The host name is bound as a parameter rather than concatenated into the SQL text.
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int hostTargetCount = rs.getInt("host_count");
        if (hostTargetCount > 0)
        {
          isExists = true;
        }
      }
    }
    catch (Throwable ex)
    {
      s_log.severe("Failed to get the host target details", ex);
      return isExists;
    }
    finally
    {
      // The statement and result set are closed here; the connection from getConnection is left
      // open.
      JDBCUtil.close(stmt, rs);
    }
    return isExists;
  }

  /**
   * Tests the credentials against the host and fails with a localized
   * message when the login does not succeed.
   */
  private void validateHostCreds(String hostName, EMCredentialReference hostCredentialReference) throws Exception
  {
    EMCredential hostCreds = hostCredentialReference.getCredential();
    TestHostCredential testHostCredential = new TestHostCredential();
    // Runs a login test against the host, and any non-zero exit code counts as failure.
    EMTestResult result = testHostCredential.testCredential(hostName, "host", hostCreds);
    if (result.getExitCode() != 0)
    {
      String userName = null;
      // SSH credentials and other host credentials keep the user name under different attribute
      // keys, so the lookup depends on the credential class.
      if(hostCreds instanceof HostSSHCreds)
      {
        userName = new String(hostCreds.getAttributeValue("USERNAME"));
      }
      else
      {
        userName = new String(hostCreds.getAttributeValue("HostUserName"));
      }
      // The order here, host, user and then the test error, fills the HOST_LOGIN_ERROR message.
      Object[] hostArgs = 
      { 
        hostName, userName, result.getError()
      };
      String exceptionMsg = MASUtil.getResourceBundleMsg(NLSUtil.getClientLocale(), "HOST_LOGIN_ERROR", hostArgs);
      throw new Exception(exceptionMsg);
    }
  }

  /**
   * Host-centric path. It resolves the selected credential, tests it on each eligible host, saves
   * it when requested, and only then writes it onto the hosts and their children. A failure at any
   * stage throws before any target is changed.
   */
  public void updateHostCreds(List<HostLogTarget> hostTargets) throws EMSystemException
  {
    if (hostTargets == null || hostTargets.size() <= 0)
    {
      return;
    }
    
    // Obtain the actual credential reference
    EMCredentialReference credentialReference = null;
    EMCredential cred = null;
    String hostName = null;
    if (hostTargets.size() == 1)
    {
      // A host name is passed to getCreds only when exactly one host is given; with several hosts
      // null is passed.
      hostName = hostTargets.get(0).getHostName();
    }
    try
    {
      credentialReference = m_hostCredsSegmentBean.getCredentialReference();
      if (credentialReference != null)
      {
        cred = LogConfigUtil.getCreds(credentialReference, hostName);
      }
    }
    catch (Throwable t)
    {
      // A failure to resolve the credential is wrapped with the GET_CREDS_FAILED message around
      // the cause's text.
      LocalizedMessage lm = new LocalizedMessage(MASUtil.getResourceBundleMsg(NLSUtil.getClientLocale(), "GET_CREDS_FAILED",
          new String[]
          { t.getMessage() }));
      throw new EMApplicationException(MessageType.ERROR, lm, lm, t);
    }

    // With no selection, or a reference that resolves to no credential, the method returns without
    // changing anything.
    if (credentialReference != null && cred != null)
    {
      try
      {
        for (HostLogTarget hostTarget : hostTargets)
        {
          // Only monitored hosts whose agent is version 12.1.0.8.0 or later are tested. The same
          // test at the end decides which hosts receive the credential.
          if (hostTarget.isHostMonitored() && (VersionUtil.compareVersions(hostTarget.getAgentVersion(), "12.1.0.8.0", 4) >= 0))
          {
            validateHostCreds(hostTarget.getHostName(), credentialReference);
          }
        }
      }
      catch (Throwable t)
      {
        // validateHostCreds already builds a localized message, so its text is used as is.
        LocalizedMessage lm = new LocalizedMessage(t.getMessage());
        throw new EMApplicationException(MessageType.ERROR, lm, lm, t);
      }
  
      // Save the credential reference
      Connection conn = null;
      try
      {
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        conn = getConnection();
        // The reference is stored only when the user ticked the save option, and it is committed
        // on the same connection. The finally block closes that connection either way.
        if (m_hostCredsSegmentBean.isSaveCredSelected())
        {
          cs.saveCredentialReference(conn, credentialReference);
          conn.commit();
        }
      }
      catch (Throwable t)
      {
        // A storage failure is reported as a system error, unlike the application errors raised
        // for resolution and login failures.
        LocalizedMessage lm = new LocalizedMessage(t.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, lm, t);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
  
      for (HostLogTarget hostTarget : hostTargets)
      {
        if (hostTarget.isHostMonitored() 
            && (VersionUtil.compareVersions(hostTarget.getAgentVersion(), "12.1.0.8.0", 4) >= 0))
        {
          hostTarget.setHostCredsReference(credentialReference);
          hostTarget.setHostCreds(cred);
          // Child targets take the host's name, reference and credential so that each child can be
          // saved on its own.
          for (LogTarget logTarget : hostTarget.getChildLogTargets())
          {
            logTarget.setHostName(hostTarget.getHostName());
            logTarget.setHostCredsReference(hostTarget.getHostCredsReference());
            logTarget.setHostCreds(hostTarget.getHostCreds());
          }
        }
      }
    }
  }

  /**
   * Target-centric path; selectedTargets must not be null. Each selected target is matched to its
   * host in m_onlineTargets by host name, so queryOnlineTargets must have run.
   */
  public void updateHostCreds(List<HierarchicalLogTarget> selectedTargets, boolean applyToChildren) throws EMSystemException
  {
    // Obtain the actual credential reference
    EMCredentialReference credentialReference = null;
    EMCredential cred = null;
    String hostName = null;
    if (selectedTargets.size() == 1)
    {
      hostName = selectedTargets.get(0).getHostName();
    }
    try
    {
      credentialReference = m_hostCredsSegmentBean.getCredentialReference();
      if (credentialReference != null)
      {
        cred = LogConfigUtil.getCreds(credentialReference, hostName);
      }
    }
    catch (Throwable t)
    {
      LocalizedMessage lm = new LocalizedMessage(MASUtil.getResourceBundleMsg(NLSUtil.getClientLocale(), "GET_CREDS_FAILED",
          new String[]
          { t.getMessage() }));
      throw new EMApplicationException(MessageType.ERROR, lm, lm, t);
    }

    if (credentialReference != null && cred != null)
    {
      // When two hosts share a name, the later one in m_onlineTargets replaces the earlier one.
      Map<String, HostLogTarget> hostNameMap = new HashMap<String, HostLogTarget>();
      for (HostLogTarget hostTarget : m_onlineTargets)
      {
        hostNameMap.put(hostTarget.getHostName(), hostTarget);
      }
      // Each host is tested once however many selected targets it carries; for example, three
      // selected targets spread over two eligible hosts cause two login tests.
      Map<String, Boolean> credCheckedMap = new HashMap<String, Boolean>();

      try
      {
        for (HierarchicalLogTarget selectedTarget : selectedTargets)
        {
          HostLogTarget hostTarget = hostNameMap.get(selectedTarget.getHostName());
          if (hostTarget.isHostMonitored()
              && (VersionUtil.compareVersions(hostTarget.getAgentVersion(), "12.1.0.8.0", 4) >= 0)
              && !credCheckedMap.containsKey(hostTarget.getHostName()))
          {
            validateHostCreds(hostTarget.getHostName(), credentialReference);
            credCheckedMap.put(hostTarget.getHostName(), true);
          }
        }
      }
      catch (Throwable t)
      {
        LocalizedMessage lm = new LocalizedMessage(t.getMessage());
        throw new EMApplicationException(MessageType.ERROR, lm, lm, t);
      }
  
      // Save the credential reference
      Connection conn = null;
      try
      {
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        conn = getConnection();
        if (m_hostCredsSegmentBean.isSaveCredSelected())
        {
          cs.saveCredentialReference(conn, credentialReference);
          conn.commit();
        }
      }
      catch (Throwable t)
      {
        LocalizedMessage lm = new LocalizedMessage(t.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, lm, t);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
  
      for (HierarchicalLogTarget selectedTarget : selectedTargets)
      {
        HostLogTarget hostTarget = hostNameMap.get(selectedTarget.getHostName());
        if (hostTarget.isHostMonitored()
            && (VersionUtil.compareVersions(hostTarget.getAgentVersion(), "12.1.0.8.0", 4) >= 0))
        {
          // The same eligibility test as the validation loop is applied again, so targets on
          // unmonitored or older-agent hosts keep their credentials.
          updateTargetHostCreds(credentialReference, cred, applyToChildren, selectedTarget);
        }
      }
    }
  }

  private void updateTargetHostCreds(EMCredentialReference credentialReference, EMCredential cred, boolean applyToChildren, HierarchicalLogTarget hierTarget)
  {
    // Every node visited gets the flag. When applyToChildren is false only the selected node
    // changes; when it is true the whole subtree is updated.
    hierTarget.setApplyCredSettingsToChildren(applyToChildren);
    hierTarget.setHostCredsReference(credentialReference);
    hierTarget.setHostCreds(cred);
    if (applyToChildren)
    {
      for (HierarchicalLogTarget childTarget : hierTarget.getChildLogTargets())
      {
        updateTargetHostCreds(credentialReference, cred, applyToChildren, childTarget);
      }
    }
  }

  /**
   * Passes the same list reference to every node in the subtree, so all of them get the selected
   * files.
   */
  public void updateLogLocations(HierarchicalLogTarget hierTarget, List<String> fileList)
  {
    hierTarget.setLocations(fileList);
    for (HierarchicalLogTarget childTarget : hierTarget.getChildLogTargets())
    {
      updateLogLocations(childTarget, fileList);
    }
  }

  /**
   * Archive path. When hostName is null no credential is resolved, and the method does nothing.
   * The login test runs regardless of whether the host is monitored or which agent version it has.
   */
  public void updateArchiveHostCreds(HierarchicalLogTarget selectedTarget, String hostName, boolean applyToChildren) throws EMSystemException
  {
    // Obtain the actual credential reference
    EMCredentialReference credentialReference = null;
    EMCredential cred = null;
    try
    {
      credentialReference = m_hostCredsSegmentBean.getCredentialReference();
      if (credentialReference != null && hostName!=null)
      {
        cred = LogConfigUtil.getCreds(credentialReference, hostName);
      }
    }
    catch (Throwable t)
    {
      LocalizedMessage lm = new LocalizedMessage(MASUtil.getResourceBundleMsg(NLSUtil.getClientLocale(), "GET_CREDS_FAILED",
          new String[]
          { t.getMessage() }));
      throw new EMApplicationException(MessageType.ERROR, lm, lm, t);
    }

    if (credentialReference != null && cred != null && selectedTarget != null)
    {
      try
      {
        validateHostCreds(hostName, credentialReference);
      }
      catch (Throwable t)
      {
        LocalizedMessage lm = new LocalizedMessage(t.getMessage());
        throw new EMApplicationException(MessageType.ERROR, lm, lm, t);
      }
  
      // Save the credential reference
      Connection conn = null;
      try
      {
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        conn = getConnection();
        if (m_hostCredsSegmentBean.isSaveCredSelected())
        {
          cs.saveCredentialReference(conn, credentialReference);
          conn.commit();
        }
      }
      catch (Throwable t)
      {
        LocalizedMessage lm = new LocalizedMessage(t.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, lm, t);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
  
      // Unlike the online path, the chosen host name is also written onto the target and, when
      // applyToChildren is true, onto its descendants.
      updateArchiveTargetHostCreds(hostName, credentialReference, cred, applyToChildren, selectedTarget);
    }
  }

  private void updateArchiveTargetHostCreds(String hostName, EMCredentialReference credentialReference, EMCredential cred, boolean applyToChildren, HierarchicalLogTarget hierTarget)
  {
    hierTarget.setHostName(hostName);
    hierTarget.setApplyCredSettingsToChildren(applyToChildren);
    hierTarget.setHostCredsReference(credentialReference);
    hierTarget.setHostCreds(cred);
    if (applyToChildren)
    {
      for (HierarchicalLogTarget childTarget : hierTarget.getChildLogTargets())
      {
        updateArchiveTargetHostCreds(hostName, credentialReference, cred, applyToChildren, childTarget);
      }
    }
  }

  /**
   * Gives descendants of the selected target archive paths under archiveLocation. Children of a
   * weblogic_j2eeserver parent share its path; other children get the path plus a slash and their
   * display name. For example, "/arch" with child "srv1" gives "/arch/srv1". The selected target
   * itself is not updated.
   */
  public void deriveHierArchiveLocations(HierarchicalLogTarget selectedTarget, String hostName, String archiveLocation) throws EMSystemException 
  {
    for (HierarchicalLogTarget childTarget : selectedTarget.getChildLogTargets())
    {
      String childArchiveLocation = null;
      if (selectedTarget.getTargetType().equalsIgnoreCase("weblogic_j2eeserver"))
      {
        childArchiveLocation = archiveLocation;
      }
      else
      {
        childArchiveLocation = new StringBuilder(archiveLocation).append("/").append(childTarget.getTargetDisplayName()).toString();
      }
      String childHostName = childTarget.getHostName();
      // Only children on the given host get a location. The recursion still continues, so deeper
      // descendants on that host are still reached below a child on another host.
      if (childHostName != null && childHostName.equals(hostName))
      {
        List<String> locations = new ArrayList<String>();
        locations.add(childArchiveLocation);
        childTarget.setLocations(locations);
      }
      deriveHierArchiveLocations(childTarget, hostName, childArchiveLocation);
    }
  }

  public void saveTargetConfiguration(boolean saveOnlineHostConfig, boolean saveOnlineTargetConfig, boolean saveArchiveTargetConfig) throws EMSystemException
  {
    // Each flag records that its step finished, so the catch block can name the first requested
    // step that failed. Steps that finished before a failure are not undone here.
    boolean saveOnlineHostConfigDone = false;
    boolean saveOnlineTargetConfigDone = false;
    boolean saveArchiveTargetConfigDone = false;
    StringBuilder strBuilder = new StringBuilder();
    try
    {
      if (saveOnlineHostConfig)
      {
        // Only the child targets of monitored hosts with a 12.1.0.8.0 or later agent are written.
        ArrayList<LogTarget> onlineLogTargets = new ArrayList<LogTarget>();
        for (HostLogTarget hostLogTarget : m_onlineTargets)
        {
          if (hostLogTarget.isHostMonitored()
              && (VersionUtil.compareVersions(hostLogTarget.getAgentVersion(), "12.1.0.8.0", 4) >= 0))
          {
            onlineLogTargets.addAll(hostLogTarget.getChildLogTargets());
          }
        }
        
        // The false flag marks an online save and true marks an archive save, the same flag
        // queryArchiveTargets uses when loading. strBuilder collects details from each step, and
        // the catch block logs them.
        LogConfigUtil.updateTargetConfigurationUI(onlineLogTargets, getConnection(), false, strBuilder);
        saveOnlineHostConfigDone = true;
      }
      if (saveOnlineTargetConfig)
      {
        LogConfigUtil.updateTargetConfigurationUI(m_onlineTargetsMap.values(), getConnection(), false, strBuilder);
        saveOnlineTargetConfigDone = true;
      }
  
      if (saveArchiveTargetConfig)
      {
        LogConfigUtil.updateTargetConfigurationUI(m_archiveTargetsMap.values(), getConnection(), true, strBuilder);
        saveArchiveTargetConfigDone = true;
      }
    }
    catch (Throwable t)
    {
      s_log.severe(strBuilder.toString(), new Object[0]);
      s_log.severe("Failed to save the configuration details.", t);
      String id = "ONLINE_LOG_CONFIG_SAVE_FAILED";
      // For example, if the host step finishes and the target step throws, the id becomes
      // ONLINE_LOG_CONFIG_SAVE_FAILED.
      if (saveOnlineHostConfig && !saveOnlineHostConfigDone)
      {
        id = "DOMAIN_ONLINE_LOG_CONFIG_SAVE_FAILED";
      }
      else if (saveOnlineTargetConfig && !saveOnlineTargetConfigDone)
      {
        id = "ONLINE_LOG_CONFIG_SAVE_FAILED";
      }
      else if (saveArchiveTargetConfig && !saveArchiveTargetConfigDone)
      {
        id = "ARCHIVE_LOG_CONFIG_SAVE_FAILED";
      }
      LocalizedMessage lm = new LocalizedMessage(MASUtil.getResourceBundleMsg(NLSUtil.getClientLocale(), id, new String[]
      { t.getMessage() }));
      throw new EMSystemException(MessageType.ERROR, lm, lm, t);
    }
  }
  
  /**
   * The getters below return the live collections, so changes made by the page reach the data that
   * saveTargetConfiguration writes.
   */
  public List<HierarchicalLogTarget> getArchiveTargets()
  {
    return m_archiveTargets;
  }

  public Map<String, HierarchicalLogTarget> getArchiveTargetsMap()
  {
    return m_archiveTargetsMap;
  }

  public List<HostLogTarget> getOnlineTargets()
  {
    return m_onlineTargets;
  }

  public Map<String, HierarchicalLogTarget> getOnlineTargetsMap()
  {
    return m_onlineTargetsMap;
  }

  public void setHostCredsSegmentBean(EMCredsSegmentBean m_hostCredsSegmentBean)
  {
    this.m_hostCredsSegmentBean = m_hostCredsSegmentBean;
  }

  public EMCredsSegmentBean getHostCredsSegmentBean()
  {
    return m_hostCredsSegmentBean;
  }

  /**
   * Archive mode lets the user pick one directory; online mode lets the user pick many entries of
   * any kind.
   */
  public void updateFileBrowserParams(HierarchicalLogTarget selectedTarget, boolean archive)
  {
    if (archive)
    {
      m_fileBrowserSelectionType = "single";
      m_fileBrowserDisplayType = "RFS_DIRS";
    }
    else
    {
      m_fileBrowserSelectionType = "multiple";
      m_fileBrowserDisplayType = "RFS_ALL";
    }
    m_fileBrowserShowTree = true;
    // The list is cleared in place and refilled with one entry for the selected target's host,
    // carrying that target's credential reference; with no target it stays empty.
    m_fileBrowserHostBeans.clear();
    if(selectedTarget!=null)
    {
      RfbHostBean objBean = new RfbHostBean(selectedTarget.getHostName());
      objBean.setCredentialReference(selectedTarget.getHostCredsReference());
      m_fileBrowserHostBeans.add(objBean);
    }
  }

  public void setFileBrowserSelectionType(String m_fileBrowserSelectionType)
  {
    this.m_fileBrowserSelectionType = m_fileBrowserSelectionType;
  }

  public String getFileBrowserSelectionType()
  {
    return m_fileBrowserSelectionType;
  }

  public void setFileBrowserDisplayType(String m_fileBrowserDisplayType)
  {
    this.m_fileBrowserDisplayType = m_fileBrowserDisplayType;
  }

  public String getFileBrowserDisplayType()
  {
    return m_fileBrowserDisplayType;
  }

  public void setFileBrowserShowTree(boolean m_fileBrowserShowTree)
  {
    this.m_fileBrowserShowTree = m_fileBrowserShowTree;
  }

  public boolean isFileBrowserShowTree()
  {
    return m_fileBrowserShowTree;
  }

  public void setFileBrowserReturnValue(HashMap m_fileBrowserReturnValue)
  {
    this.m_fileBrowserReturnValue = m_fileBrowserReturnValue;
  }

  public HashMap getFileBrowserReturnValue()
  {
    return m_fileBrowserReturnValue;
  }

  /**
   * The list passed in is kept as is, so a later updateFileBrowserParams clears and refills that
   * same list object.
   */
  public void setFileBrowserHostBeans(List<RfbHostBean> m_fileBrowserHostBeans)
  {
    this.m_fileBrowserHostBeans = m_fileBrowserHostBeans;
  }

  public List<RfbHostBean> getFileBrowserHostBeans()
  {
    return m_fileBrowserHostBeans;
  }
}
