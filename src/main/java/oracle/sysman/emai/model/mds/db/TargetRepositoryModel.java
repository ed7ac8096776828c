/*
 * Caches the WebLogic server and cluster targets known to the target manager and reads which of
 * them a repository's JDBC system resource is targeted to over a JMX connection. It also adds or
 * removes those targets through a WebLogic edit session. initializeData fills mServers and
 * mClusters, but only in repository-less mode; the targeted and untargeted lists are computed
 * against that cache, so it must be loaded first. A change is staged by setData and carried out by
 * run, and its outcome is passed to notifyCompletion rather than thrown.
 */
package oracle.sysman.emai.model.mds.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emai.model.mds.ClusterInfo;
import oracle.sysman.emai.model.mds.MDSOperationModel;
import oracle.sysman.emai.model.mds.ServerInfo;
import oracle.sysman.emai.model.mds.util.WLSTopologyHelper;
import oracle.sysman.emai.rsc.mds.MDSResources;

/**
 * setData must be called before run, because run reads the operation and server list stored there,
 * and the edit connection used by the change is captured in setData.
 */
public class TargetRepositoryModel extends MDSOperationModel implements Runnable {



  /**
   * Does nothing unless isEMRepositoryless reports repository-less mode, so in other modes the
   * cached lists keep whatever they held. Any failure is logged and rethrown as an
   * EMSystemException carrying the ERROR_FETCHING_DEPLOY_TARGET_SERVERS message.
   */
  @Override
  public void initializeData()
  {
    try
    {
      boolean isFMWControlMode = EMServletUtil.isEMRepositoryless();

      if (isFMWControlMode)
      {
        fetchServers(); // caches the servers and clusters in this model.
        initRepositoryInfo(); // initialize repository info.
      }
    }
    catch (Exception x)
    {
      logger.log(Level.SEVERE, x.getMessage(), x);
      LocalizedMessage msg =
        new LocalizedMessage(MDSResources.class.getName(),
                             "ERROR_FETCHING_DEPLOY_TARGET_SERVERS");

      throw new EMSystemException(MessageType.ERROR, msg, null, x);
    }

  }

  /**
   * Marks the cache stale, so the next getServers or getClusters call reloads it exactly once.
   */
  public void setIgnoreCache() {
    mIgnoreCache = true;
  }

  /**
   * The flag is cleared only after initializeData returns normally, so a failed reload leaves it
   * set and the next call retries. The result is the cached list itself and is null when no
   * servers were found; servers claimed by a cluster in fetchServers are not in it.
   */
  public List<ServerInfo> getServers()
  {
    if (mIgnoreCache) {
      initializeData();
      mIgnoreCache = false;
    }
    return mServers;
  }
    
  /**
   * Same reload rule as getServers. The result is null when the target manager reported no
   * clusters.
   */
  public List<ClusterInfo> getClusters()
  {
    if (mIgnoreCache) {
      initializeData();
      mIgnoreCache = false;
    }
    return mClusters;
  }

  /**
   * The repository name is not set here; run uses mRepository, which getRepositoryName fills, for
   * example during getTargetedServers.
   */
  public void setData(List targetServers, OPERATION op) {
    mEditMbeanServerConn = getEditMBeanConnection();
    mTargetName = this.getTargetName();
    mTargetType = this.getTargetType();

    mTargetServers = targetServers;
    mCurrentOperation = op;
    
  }
  

  /**
   * Has three outcomes: an empty list when the repository's JDBCSystemResource MBean is not
   * registered, null when it is registered with no targets, and otherwise the cached ServerInfo
   * and ClusterInfo entries matching its targets.
   */
  public List getTargetedServers() throws Exception {

    MBeanServerConnection conn = getMasConn();

    List result = new ArrayList();

    try {
      String repository = getRepositoryName();

      // A repository name that is not a legal ObjectName value raises
      // MalformedObjectNameException, which propagates to the caller.
      ObjectName jdbcDataSource =
        new ObjectName("com.bea:Type=JDBCSystemResource,Name=" + repository);
  
      // first check whether the data source is registered.
      if (!conn.isRegistered(jdbcDataSource)) {
        return result;
      }

      ObjectName[] targets =
        (ObjectName[])conn.getAttribute(jdbcDataSource, "Targets");
      // Retried with the lower-case attribute name when "Targets" comes back null.
      if(targets == null)
      {
        targets =
          (ObjectName[])conn.getAttribute(jdbcDataSource, "targets");
      }
      // Returns null rather than an empty list, so callers must test for both;
      // getUntargetedServers does.
      if(targets.length == 0)
        return null;
      String serverName, serverType;

      // The Type key property picks the lookup. Targets of any other type, and names not found in
      // the cache, are skipped; this includes a cluster member, which fetchServers removed from
      // mServers.
      for (ObjectName target: targets) {
        serverName = target.getKeyProperty("Name");
        // needs to handle targets that can be ServerMBean or
        // ClusterMBean.
        serverType = target.getKeyProperty("Type");
        if ("Server".equals(serverType))
        {
          ServerInfo serverInfo = getServerInfo(serverName);
          if (serverInfo != null) {
            result.add(serverInfo);
            // mTargetedServers accumulates across calls, and the contains check keeps each entry
            // only once.
            if (!mTargetedServers.contains(serverInfo)) {
              mTargetedServers.add(serverInfo);
            }
          }
        }
        else if ("Cluster".equals(serverType))
        {
          ClusterInfo clusterInfo = getClusterInfo(serverName);
          if (clusterInfo != null) {
            result.add(clusterInfo);
            if (!mTargetedServers.contains(clusterInfo)) {
              mTargetedServers.add(clusterInfo);
            }
          }
        }
          
      }
    } catch(MalformedObjectNameException x)
    {
      throw x;
    } catch (IOException x)
    {
      throw x;
    } catch (TargetException x)
    {
      throw x;
    }
    return result;


  }

  /**
   * Returns the cached servers and clusters that are not in the targeted list. Example: servers
   * [A], clusters [K] and targeted [K] give [A]; a null or empty targeted list gives [A, K].
   */
  public List getUntargetedServers() throws Exception
  {
    try
    {
      List result = new ArrayList();
      
      List targetedServers = this.getTargetedServers();
      if (targetedServers == null || targetedServers.size() == 0) {
        if (mServers != null) {
          result.addAll(mServers);
        }
        if (mClusters != null) {
          result.addAll(mClusters);
        }
        return result;
      }

      ServerInfo si = null;
      if (mServers != null ) {
        Iterator<ServerInfo> iter = mServers.iterator();

        while (iter.hasNext()) {
          si = iter.next();

          // Membership is tested with List.contains, that is, with the element types' equals.
          if (!targetedServers.contains(si)) {
            result.add(si);
          }

        }
      }

      ClusterInfo ci = null;
      if (mClusters != null ) {
        Iterator<ClusterInfo> citer = mClusters.iterator();

        while (citer.hasNext()) {
          ci = citer.next();

          if (!targetedServers.contains(ci)) {
            result.add(ci);
          }

        }

      }
      return result;
    } 
    catch (Exception x)
    {
      throw x;
    }
  }

  /**
   * Rejects an empty list as well as nulls. These argument errors propagate to the caller, while
   * failures during the change itself go to notifyCompletion.
   */
  public void targetRepository(String repository, List targetServers){
    if (repository == null || targetServers == null || targetServers.size() == 0)
    {
      throw new IllegalArgumentException("The name and target servers cannot be null to target a repository.");
    }
   
    targetorUntargetRepository(repository, targetServers, OPERATION.TARGET);

  } // end of targetRepository

  public void untargetRepository(String repository, List targetServers)
  {
    if (repository == null || targetServers == null || targetServers.size() == 0)
    {
      throw new IllegalArgumentException("The name and target servers cannot be null to untarget a repository.");
    }
   
    targetorUntargetRepository(repository, targetServers, OPERATION.UNTARGET);

  } // end of untargetRepository

  /**
   * mRepository must already be resolved, or targetRepository throws IllegalArgumentException. A
   * null mCurrentOperation makes the enum switch throw NullPointerException; the default branch is
   * only reachable for a value outside the two constants.
   */
  @Override
  public void run() {

    switch (mCurrentOperation) {
    case UNTARGET:
      this.untargetRepository(mRepository, mTargetServers);     
      break;

    case TARGET:
      this.targetRepository(mRepository, mTargetServers);     
      break;
    default:
      throw new RuntimeException("Illegal operation: " + mCurrentOperation);  
    }
    
  }

  /**
   * Servers must be loaded before clusters, because getClusterInfo removes each member server from
   * mServers. Example: servers A, B and C with cluster K listing B and C leave mServers as [A] and
   * K's members as [B, C].
   */
  private void fetchServers() throws TargetException, MalformedObjectNameException
  {
    try 
    {
      Collection<TargetInstance> servers =
        TargetManager.getInstance().getTargetsByType("weblogic_j2eeserver");

      // No targets gives null rather than an empty list; every lookup and getter here checks for
      // null.
      if (servers.isEmpty()) {
        mServers = null;
      }
      else {
        mServers = new ArrayList<ServerInfo>(servers.size());
        TargetInstance server=null;
        
        Iterator<TargetInstance> iter = servers.iterator();
        while (iter.hasNext()) {
          server = iter.next();
          ServerInfo sInfo = getServerInfo(server);
          if (sInfo != null)
            mServers.add(sInfo);
        
        }
      }

      Collection<TargetInstance> clusters =
        TargetManager.getInstance().getTargetsByType("weblogic_cluster");

      if (clusters.isEmpty()) {
        mClusters = null;
      }
      else {
        mClusters = new ArrayList<ClusterInfo>(clusters.size());
        TargetInstance cluster = null;

        Iterator<TargetInstance> iter = clusters.iterator();
        while (iter.hasNext()) {
          cluster = iter.next();
          ClusterInfo cInfo = getClusterInfo(cluster);
          if (cInfo != null) {
            mClusters.add(cInfo);
          }
        }
      }
    } 
    catch (TargetException x)
    {
      throw x;
    }
    return;
  }

  /**
   * The server name comes from the ServerNames property. Only the exact value "YES" marks an admin
   * server, which returns early.
   */
  private ServerInfo getServerInfo (TargetInstance t) throws MalformedObjectNameException
  {
    if (t == null)
    {
      return null;
    }
    String targetName = t.getName();
    String targetType = t.getType();
    String serverName = t.getProperty("ServerNames");

    boolean isAdminServer = false;
    String isAdminServerProp = t.getProperty("isAdminServer");
    if ("YES".equals(isAdminServerProp))
    {
      isAdminServer = true;
    }
    
    if (isAdminServer == true)
    {
      return new ServerInfo(serverName, targetName, targetType, isAdminServer);
    }
    CompositeTarget member=null;
    // The loop stops at the first cluster membership but keeps nothing from it, so the result is
    // built the same way as the admin branch, with the flag false.
    Vector<CompositeTarget> memberships = t.getMemberships();
    Iterator<CompositeTarget> iter = memberships.iterator();
    while (iter.hasNext()) {
      member = iter.next();
      String association = member.getAssociation();
      if ("cluster".equals(association))
      {
        // the owning cluster is not filled in here.
        break;
      }
    }
    return new ServerInfo(serverName, targetName, targetType, isAdminServer);
    
  }

  /**
   * The cluster name comes from the ClusterName property, and only members whose association is
   * "member" are looked up. When the target reports no members, the member list stays null and is
   * passed to ClusterInfo as null.
   */
  private ClusterInfo getClusterInfo (TargetInstance t) throws MalformedObjectNameException
  {
    if (t== null)
    {
      return null;
    }
    String targetName = t.getName();
    String targetType = t.getType();
    String name = t.getProperty("ClusterName");
    Member member= null;
    List<ServerInfo> members = null;

    Vector<Member> members1 = t.getMembers();
   
    if (members1 != null) {
      if (members1.size() > 0)
        members = new ArrayList<ServerInfo>(members1.size());
      Iterator<Member> iter = members1.iterator();
      String association = null;

      if (iter != null) {
        while (iter.hasNext()) {

          member = iter.next();
          association = member.getAssociation();
          if ("member".equals(association)) {
            String memberTargetName = member.getName();
            String memberTargetType = member.getType();
            // This lookup removes the matched server from mServers, moving it from the standalone
            // list into this cluster.
            ServerInfo si = getServerInfo(memberTargetName, memberTargetType);
            if (si != null)
            {
              members.add(si);
            }
              
          }
        }
      }
    }
    
    return new ClusterInfo(name, targetName, targetType, members);
  }

  /**
   * Matches on both target name and type, then removes the entry from mServers. A server listed by
   * two clusters is therefore given only to the first one processed; the second gets null and
   * skips it.
   */
  private ServerInfo getServerInfo (String targetName, String targetType)
  {
    if (targetName == null || targetType == null || mServers == null)
      return null;
    ServerInfo server = null;
    
    Iterator<ServerInfo> iter = mServers.iterator();

    while (iter.hasNext()) {
      server = iter.next();
      
      if (targetName.equals(server.getTargetName()) && targetType.equals(server.getTargetType())) {
        iter.remove();
        return server;
      }
    }
    
    return null;
  }

  /**
   * Matches on the WebLogic server name (the ServerNames value), without removing the entry.
   * Servers already moved into a cluster are not found.
   */
  private ServerInfo getServerInfo(String name)
  {
    if (mServers == null || name == null)
      return null;
    
    ServerInfo si = null;

    Iterator<ServerInfo> iter = mServers.iterator();

    while (iter.hasNext()) {
      si = iter.next();
      
      if (name.equals(si.getName())) {
        return si;
      }
    }
    
    return null;
  }

  /**
   * Matches on the cluster name taken from the ClusterName property.
   */
  private ClusterInfo getClusterInfo(String name)
  {
    if (mClusters == null || name == null)
      return null;
    
    ClusterInfo ci = null;

    Iterator<ClusterInfo> iter = mClusters.iterator();

    while (iter.hasNext()) {
      ci = iter.next();
      
      if (name.equals(ci.getName())) {
        return ci;
      }
    }
    
    return null;
  }

  /**
   * Looks up this model's own target, whose RepositoryName property getRepositoryName reads later.
   */
  private void initRepositoryInfo() throws TargetException
  {
    mRepositoryTarget = TargetManager.getInstance().getTargetInstance(this.getTargetName(), this.getTargetType());

  }

  /**
   * A null or blank cached name counts as unset. The target instance is fetched only if
   * initRepositoryInfo has not already done so. The name is then cached, so later calls make no
   * lookup.
   */
  private String getRepositoryName() throws TargetException
  {
    if (mRepository == null || mRepository.trim().equals(""))
    {
      if (mRepositoryTarget == null)
      {
        mRepositoryTarget = TargetManager.getInstance().getTargetInstance(this.getTargetName(), this.getTargetType());        
      }
       
      mRepository = mRepositoryTarget.getProperty("RepositoryName");
    }

    return mRepository;
    
  }

  /**
   * Every Throwable, including the IllegalArgumentException thrown below, is captured rather than
   * propagated. notifyCompletion runs once in finally, with (null, true) on success or (the
   * throwable, false) on failure.
   */
  private void targetorUntargetRepository(String repository, List targetServers, OPERATION op){

    Object result = null;
    boolean status = false;
    try
    {
      // throw an exception if arguments are illegal
      if (repository == null || targetServers == null)
      {
        throw new IllegalArgumentException("Repository name or target servers cannot be null");
      }
      List<ObjectName> selectedServers =
        new ArrayList<ObjectName>(targetServers.size());
  
      String serverName;
      List servers, clusters;
      servers = new ArrayList();
      clusters = new ArrayList();
      // iterate and separate out clusters and servers
      for (Object obj : targetServers)
      {
        if (obj instanceof ServerInfo)
        {
          servers.add(((ServerInfo)obj).getName());
        }
        else if (obj instanceof ClusterInfo)
        {
          clusters.add(((ClusterInfo)obj).getName());
        }
      }
      // ObjectNames are taken from a query on the edit connection, the same connection the helper
      // invokes on. Selected names that the query does not return are dropped without error.
      if (servers.size() > 0)
      {
        String query = "com.bea:Type=Server,*";
        ObjectName serversON = new ObjectName(query);
        Set<ObjectName> ons =
          mEditMbeanServerConn.queryNames(serversON, null);
        for (ObjectName on: ons) {
          serverName = on.getKeyProperty("Name");
          if (servers.contains(serverName)) {
            selectedServers.add(on);
          }
          
        }
      }
  
      if (clusters.size() > 0)
      {
        String query = "com.bea:Type=Cluster,*";
        ObjectName clustersON = new ObjectName(query);
        Set<ObjectName> ons =
          mEditMbeanServerConn.queryNames(clustersON, null);
        for (ObjectName on: ons) {
          serverName = on.getKeyProperty("Name");
          if (clusters.contains(serverName)) {
            selectedServers.add(on);
          }
          
        }
      }
  
      // Uses the same name pattern as getTargetedServers, so both methods refer to the same MBean.
      ObjectName jdbcDataSource =
        new ObjectName("com.bea:Type=JDBCSystemResource,Name=" + repository);
      WLSHelper.addOrRemoveTarget(jdbcDataSource, selectedServers, mEditMbeanServerConn, op);
      // Set only after the helper returns normally, which it does only after a successful
      // activation.
      status = true;

    }
    catch (Throwable t)
    {
      result = t;
    }
    finally
    {
      notifyCompletion(result, status);
    }    

  }

  /**
   * Holds no state; all it needs is passed in per call.
   */
  static class WLSHelper
  {

    /**
     * Gets the ConfigurationManager from the EditService MBean, starts an edit, applies addTarget
     * or removeTarget per ObjectName, then saves, activates, waits for the activation task and
     * checks for leftover changes. It returns true or throws.
     */
    static boolean addOrRemoveTarget(ObjectName jdbcDataSource, List<ObjectName> selectedServers,
                                       MBeanServerConnection msc, OPERATION op) throws Throwable
    {
      ObjectName cfg = null;
      boolean bInEditing = false;
      boolean bSuccess = false;
      try
      {
        ObjectName es =
          new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
        cfg =
            (ObjectName)msc.getAttribute(es, "ConfigurationManager");
  
        ObjectName dm =
          (ObjectName)msc.invoke(cfg, "startEdit", new Object[] { 0,
                                 5000, Boolean.FALSE }, new String[] { "java.lang.Integer",
                                                                      "java.lang.Integer",
                                                                      "java.lang.Boolean" });
          
        // Set right after startEdit returns, so the finally block stops only an edit that this
        // call actually began.
        bInEditing = true;
        // add or remove the data source targets
        for (ObjectName selectedServer: selectedServers) {
          if (op == OPERATION.TARGET)
          {
            msc.invoke(jdbcDataSource, "addTarget", new Object[] { selectedServer },new String[] { "javax.management.ObjectName" });
          }
          else
          {
            msc.invoke(jdbcDataSource, "removeTarget", new Object[] { selectedServer },new String[] { "javax.management.ObjectName" });
          }
        }
        // Changes must be saved before activate can apply them.
        msc.invoke(cfg, "save", null, null);
    
        // activate
        ObjectName task =
            (ObjectName)msc.invoke(cfg, "activate", new Object[] { 60000 },
                                   new String[] { "java.lang.Long" });
        // Waiting here makes the following haveUnactivatedChanges check reflect the finished
        // activation.
        msc.invoke(task, "waitForTaskCompletion", null, null);
        Boolean haveUnactivatedChanges =
            (Boolean)msc.invoke(cfg, "haveUnactivatedChanges", null, null);
        // Leftover changes mean activation did not apply. The task's Error text is wrapped in the
        // thrown Exception after the changes are undone.
        if (haveUnactivatedChanges)
        {
          Object throwable = msc.getAttribute(task, "Error");
          // undo the changes that failed to activate
          msc.invoke(cfg, "undoUnactivatedChanges", null, null);
          throw new Exception(new Throwable(throwable.toString()));
        }
        bSuccess = true;
        return bSuccess;
      }
      catch (Exception x)
      {
        throw x;
      }
      
      finally
      {
        // stopEdit runs only when an edit was started and did not succeed. The single &
        // still evaluates both sides here because both are booleans. An exception thrown by
        // stopEdit replaces the original exception.
        if (!bSuccess && bInEditing & msc != null && cfg != null)
        {
          try
          {
            msc.invoke(cfg, "stopEdit", null, null);
          }
          catch (Throwable t)
          {
            throw t;
          }
        }
      }
    
    }

  }

  /**
   * Selects addTarget or removeTarget in WLSHelper and the branch taken in run.
   */
  public enum OPERATION
  {
    TARGET, UNTARGET
  };
  /* members */  
  protected static final String mMbeanQuery =
    WLSTopologyHelper.getDomainRuntimeMBeanName();
  
  public static final String BEAN_NAME = "viewScope.mds_target_repos_model";

  private static final Logger logger = Logger.getLogger("TargetRepositoryModel.class");
  private MBeanServerConnection mEditMbeanServerConn = null;  
  /**
   * Filled lazily by getRepositoryName and read by run.
   */
  private String mRepository = null;
  private List mTargetServers = null;
  private OPERATION mCurrentOperation = null;
  private List<ClusterInfo> mClusters = null; 
  /**
   * Null when no servers were found. After fetchServers it holds only the servers not claimed by a
   * cluster.
   */
  private List<ServerInfo> mServers = null;
  /**
   * Starts false, so the getters return the cache as is until setIgnoreCache is called.
   */
  private boolean mIgnoreCache = false;
  private String mTargetName = null;
  private String mTargetType = null;
  private TargetInstance mRepositoryTarget = null;
  /**
   * Grows across getTargetedServers calls and is never cleared here.
   */
  private List mTargetedServers = new ArrayList();

}
