/*
 * Builds, for the farm named by the current page context, a tree of WebLogic components from
 * Enterprise Manager target metadata: domains, their stand-alone servers, and their clusters with
 * member servers. Each server's running state comes from WebLogic runtime MBeans read over a JMX
 * connection. initializeData resets and reloads the configuration lists, then calls
 * getAsComponentList4Weblogic, which drives getASComponentList4StandaloneServer and
 * getASComponentList4Cluster; both build entries with getCompInfo and getServerStatus.
 * getServerStatus caches a server-name-to-lifecycle-runtime map in the HTTP session when a
 * FacesContext exists. The static target lookups return null instead of throwing.
 */
package oracle.sysman.emas.model.postInstallConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.sdk.picFramework.ASComponentTypes;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;
import oracle.sysman.emas.sdk.picFramework.PicGroup;

/**
 * View-scoped page model; its component list, type list and group list are filled by
 * initializeData and then read through the getters.
 */
public class InstalledASComponentsModel extends EMASObject
{
  private static final Logger s_log = Logger.getLogger (
      "oracle.sysman.emas.postInstallConfig",
      "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");

  // Query string when accessing bean from backing bean
  public static final String      BEAN_NAME             = "viewScope."
                                                            + "emas_model_postInstallConfig_InstalledASComponents";

  /**
   * Loads the PicMsg bundle for Locale.ENGLISH whatever the user's locale is;
   * ResourceBundle.getBundle throws MissingResourceException when no bundle is found.
   */
  public static ResourceBundle getPicEnglishBundle( )
  {
    final ResourceBundle bundle = ResourceBundle.getBundle (
        PicMsg.class.getName (),
        Locale.ENGLISH );
    return bundle;
  }

  /**** Propeties ****/
  private List<ASComponentInfo> m_installedASComponents;
  /**
   * Cleared and refilled in place by initializeData, so a list handed to a setter is emptied on
   * the next initialization.
   */
  private List<ASComponentTypes>    m_configedASComponentTypes = new ArrayList<ASComponentTypes> ();
  private List<PicGroup>            m_groupList                = new ArrayList<PicGroup> ();

  /**
   * Taken from getTargetName() during initializeData.
   */
  private String                    m_farmTarget;

  /**
   * Compared with the "State" attribute of a server lifecycle runtime MBean; also used as the
   * fixed text status of domain and cluster entries.
   */
  public static final String        m_WeblogicStatus_ShutDown  = "SHUTDOWN";
  public static final String        m_WeblogicStatus_Running   = "RUNNING";

  /**
   * These three arrays are reset to null on every initializeData call.
   */
  private Map<String, Object>[]  m_memberMaps;
  private Map<String, Object>[]  m_hostMaps;
  private Map<String, Object>[]  m_hostAttributeMaps;

  /**
   * Returns the first target of type metadata_repository whose RepositoryName property equals the
   * given name; null for a null name, for no match, or for any Throwable.
   */
  public static TargetInstance getTargetMdsInstanceFromON (String mdsRepositoryName)
  {
    if (mdsRepositoryName == null)
    {
      return null;
    }
    try
    {
      final TargetManager manager = TargetManager.getInstance ();
      Collection<TargetInstance> collection = null;
      try
      {
        collection = manager.getAllTargetInstances ();
      }
      catch (final TargetException e)
      {
        // With a null collection, the iterator() call below throws NullPointerException, which the
        // outer catch turns into a null result.
        collection = null;
        final String msg = "exception for getAllTargetInstances()";
        s_log.severe (
            msg,
            e);
      }
      // The loop keeps advancing while the current target fails either test, and returns null once
      // the iterator is exhausted.
      Iterator iterator = collection.iterator ();
      TargetInstance instance;
      do
      {
        if (!iterator.hasNext ())
        {
          return null;
        }
        instance = (TargetInstance) iterator.next ();
      }
      while (!"metadata_repository".equals (instance.getType ())
          || !mdsRepositoryName.equals (
              instance.getProperty (
                  "RepositoryName")));
      return instance;
    }
    catch (final Throwable th)
    {
      return null;
    }
  }

  /**
   * Finds the target whose ObjectName property parses to an ObjectName equal to the argument.
   * ObjectName.equals compares canonical names, so "d:x=1,y=2" matches a stored "d:y=2,x=1".
   */
  public static TargetInstance getTargetInstanceFromON (ObjectName objectName)
  {
    if (objectName == null)
    {
      return null;
    }
    try
    {
      final TargetManager manager = TargetManager.getInstance ();
      Collection<TargetInstance> collection = null;
      try
      {
        collection = manager.getAllTargetInstances ();
      }
      catch (final TargetException e)
      {
        collection = null;
        final String msg = "exception for getAllTargetInstances()";
        s_log.severe (
            msg,
            e);
      }
      // A TargetException above leaves the collection null; the loop then throws
      // NullPointerException, which the outer catch turns into null.
      for (final TargetInstance instance : collection)
      {
        final String instONString = instance.getProperty (
            "ObjectName");
        // Targets without an ObjectName property are skipped; unparseable values are logged and
        // skipped, so one bad target does not stop the search.
        if (instONString != null && instONString.length () != 0)
        {
          ObjectName instON;
          try
          {
            instON = new ObjectName (
                instONString);
          }
          catch (final Exception ex)
          {
            final String msg = "error in objectName :" + instONString;
            s_log.severe (
                msg,
                ex);
            continue;
          }
          if (objectName.equals (
              instON))
          {
            return instance;
          }
        }
      }
      return null;
    }
    catch (final Throwable th)
    {
      return null;
    }
  }

  public List<ASComponentInfo> getAsComponentList ( )
  {
    return m_installedASComponents;
  }

  /**
   * Queries every com.bea Domain MBean, reads AdminServerName from the first element of the
   * returned set, and throws when the query finds none.
   */
  public static String getAdminServerName (MBeanServerConnection conn) throws IOException, MalformedObjectNameException, Exception
  {
    final Set<ObjectName> targets = conn.queryNames (
        new ObjectName (
            "com.bea:Type=Domain,*"),
        null);
    if (targets == null || targets.size () == 0)
    {
      throw new Exception (
          "Can not find MDSDomainRuntime mbean.");
    }
    // With several domain MBeans, the set's iteration order decides which one is used.
    final ObjectName domainON = (ObjectName) targets.toArray ()[0];
    return (String) conn.getAttribute (
        domainON,
        "AdminServerName");
  }

  /**
   * Prefers the localized label. English fallbacks exist for four WebLogic types, and any other
   * type with no label yields "No such type".
   */
  public static String getTypeDisplay (String targetType)
  {
    final String display = TargetMetricUtil.getLocalizedTargetTypeLabel (
        targetType);
    if (display != null && display.length () > 0)
    {
      return display;
    }
    if ("weblogic_domain".equals (
        targetType))
    {
      return "Oracle WebLogic Domain";
    }
    if ("weblogic_j2eeserver".equals (
        targetType))
    {
      return "Oracle WebLogic Server";
    }
    if ("j2ee_application".equals (
        targetType))
    {
      return "Application Deployment";
    }
    if ("weblogic_cluster".equals (
        targetType))
    {
      return "Oracle WebLogic Cluster";
    }
    return "No such type";
  }

  /**
   * Builds the component info of a target instance; returns null for a null instance.
   */
  public static ASComponentInfo getCompInfo (TargetInstance instance) throws MalformedObjectNameException
  {
    final ASComponentInfo asComponentInfo = new ASComponentInfo ();
    if (instance != null)
    {
      asComponentInfo.setTargetName (
          instance.getName ());
      asComponentInfo.setTargetType (
          instance.getType ());
      final String compTypeDisplay = getTypeDisplay (
          instance.getType ());
      asComponentInfo.setComponentName (
          instance.getDisplayName ());
      asComponentInfo.setComponentType (
          instance.getType ());
      asComponentInfo.setCompTypeDisplay (
          compTypeDisplay);
      // Starts empty; nothing in this class fills in group membership.
      asComponentInfo.setGroupMembership (
          "");
      final String stagingDirectoryName = instance.getProperty (
          "StagingDirectoryName");
      // An empty string, not null, stands in when the staging directory property is absent.
      if (stagingDirectoryName != null)
      {
        asComponentInfo.setOracleHome (
            instance.getProperty (
                "StagingDirectoryName"));
      }
      else
      {
        asComponentInfo.setOracleHome (
            "");
      }
      // The ObjectName constructor validates the property and throws MalformedObjectNameException
      // when it is malformed, which propagates to the caller.
      final ObjectName on = new ObjectName (
          instance.getProperty (
              "ObjectName"));
      asComponentInfo.setObjectName (
          on.toString ());
      asComponentInfo.setHost (
          instance.getHost ());

      return asComponentInfo;
    }
    return null;
  }

  /**
   * True when any target associated with the instance through the "farm" association has the given
   * name and type weblogic_domain.
   */
  public static boolean isTargetInDomain (TargetManager manager, TargetInstance instance, String domainName) throws TargetException
  {
    final Collection<TargetInstance> assoCollection = manager.getAssociatedTargets (
        instance.getName (),
        instance.getType (),
        "farm");
    for (final TargetInstance inst : assoCollection)
    {
      if (inst.getName ().equals (
          domainName) && inst.getType ().equals (
              "weblogic_domain"))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns, keyed and sorted by display name, every weblogic_j2eeserver that is associated with a
   * target named domainName and is not a member of a weblogic_cluster. Any exception from the JMX
   * admin-server query propagates.
   */
  public static TreeMap<String, ASComponentInfo> getASComponentList4StandaloneServer (MBeanServerConnection connection,
      String domainName) throws Exception
  {
    final TreeMap<String, ASComponentInfo> componentsMap = new TreeMap<String, ASComponentInfo> ();
    // for weblogic_j2eeserver, get standalone server
    final TargetManager manager = TargetManager.getInstance ();
    final Collection<TargetInstance> wlsServerCollection = manager.getTargetsByType (
        "weblogic_j2eeserver");
    for (final TargetInstance targetInstanceWeblogicServerStandAlone : wlsServerCollection)
    {
      // find out if cluster exist.
      final Collection<TargetInstance> assoCollection = manager.getAssociatedTargets (
          targetInstanceWeblogicServerStandAlone.getName (),
          targetInstanceWeblogicServerStandAlone.getType (),
          "farm");
      // found records that the server belongs to the domain; standAlone is cleared once a cluster
      // membership is seen.
      boolean found = false;
      boolean standAlone = true;
      // The label lets the inner membership loop leave both loops as soon as a cluster is seen.
      // Unlike isTargetInDomain, only the associated target's name is compared here, not its type.
      find_cluster: for (final TargetInstance inst : assoCollection)
      {
        if (inst.getName ().equals (
            domainName))
        {
          found = true;
        }
        else
        {
          continue;
        }
        // weblogic_j2eeserver found in domain. iterate tree to find out if its a stand-alone
        // server.
        final Vector<CompositeTarget> memberships = targetInstanceWeblogicServerStandAlone.getMemberships ();
        if (memberships != null)
        {
          for (final CompositeTarget ct : memberships)
          {
            if ("weblogic_cluster".equals (
                ct.getType ()))
            {
              // is in a cluster, not a stand-alone server.
              standAlone = false;
              break find_cluster;
            }
          }
        }
        // Stops after the first associated target with the domain's name, whether or not a cluster
        // was found.
        break;
      }

      if (found && standAlone)
      {
        final ASComponentInfo asComponentInfo4WeblogicServerStandAlone = getCompInfo (
            targetInstanceWeblogicServerStandAlone);
        // The admin server name is queried once for each stand-alone server; if the query throws,
        // the whole method throws.
        final String adminName = getAdminServerName (
            connection);
        if (adminName != null && adminName.equals (
            asComponentInfo4WeblogicServerStandAlone.getComponentName ()))
        {
          asComponentInfo4WeblogicServerStandAlone.setCompTypeDisplay (
              "Oracle WebLogic Admin Server");
        }
        // 1 means RUNNING; any other state, lookup failure or missing runtime gives 0.
        asComponentInfo4WeblogicServerStandAlone.setIntStatus (
            getServerStatus (
                connection,
                asComponentInfo4WeblogicServerStandAlone.getComponentName ()));

        // Two servers with the same display name share a key, so the later one replaces the
        // earlier.
        componentsMap.put (
            asComponentInfo4WeblogicServerStandAlone.getComponentName (),
            asComponentInfo4WeblogicServerStandAlone);

      }
    }
    return componentsMap;
  }

  /**
   * Builds entries for the weblogic_j2eeserver members of one cluster, keyed and sorted by display
   * name; members of other types are ignored.
   */
  public static TreeMap<String, ASComponentInfo> getASComponentList4Cluster (MBeanServerConnection connection,
      TargetInstance targetInstanceWeblogicCluster) throws Exception
  {

    final TargetManager manager = TargetManager.getInstance ();
    final Vector<Member> memberServers = targetInstanceWeblogicCluster.getMembers ();
    final TreeMap<String, ASComponentInfo> componentsMap = new TreeMap<String, ASComponentInfo> ();
    if (memberServers != null)
    {
      for (final Member member : memberServers)
      {
        if (!"weblogic_j2eeserver".equals (
            member.getType ()))
        {
          continue;
        }

        TargetInstance memberTargetInstance = null;
        try
        {
          memberTargetInstance = manager.getTargetInstance (
              member.getName (),
              member.getType ());
        }
        catch (final TargetException e)
        {
          // A member whose target instance cannot be loaded is logged and left out, so the other
          // members are still listed.
          EMASConnectionFactory.logFine ("Can not found TargetInstance for " + member.getName () + ":" + member.getType ());
          EMASConnectionFactory.logThrowable (
              e);
          continue;
        }
        final ASComponentInfo memberServerInfo = getCompInfo (
            memberTargetInstance);
        // Cluster members are marked false, while domain and cluster entries are marked true by
        // the caller.
        memberServerInfo.setAsInstance (
            false);
        memberServerInfo.setIntStatus (
            getServerStatus (
                connection,
                memberServerInfo.getComponentName ()));
        componentsMap.put (
            memberServerInfo.getComponentName (),
            memberServerInfo);
      }
    }
    return componentsMap;
  }

  /**
   * Returns one top-level entry per domain of the current farm, sorted by display name, each
   * holding its stand-alone servers and then its clusters as children. Each cluster entry holds
   * its member servers. Exceptions are logged and rethrown.
   */
  public List<ASComponentInfo> getAsComponentList4Weblogic (MBeanServerConnection connection) throws Exception
  {
    try
    {
      final TargetManager manager = TargetManager.getInstance ();
      final Collection<TargetInstance> collection = manager.getAllTargetInstances ();
      logFine (
          "size of allTargets is : " + collection.size ());
      final TreeMap<String, ASComponentInfo> installedASComponentsMap = new TreeMap<String, ASComponentInfo> ();

      // This check comes after the full target fetch, so a null connection still costs that call
      // but yields an empty list.
      if (connection == null)
      {
        s_log.fine (
            "getAsComponentList4Init: connection is null");
        return new ArrayList<ASComponentInfo> ();
      }

      // Collect the WebLogic domains of the current farm, each with its stand-alone servers
      // and its clusters with their member servers.
      Collection<TargetInstance> weblogicDomainSet = null;

      {
        weblogicDomainSet = manager.getTargetsByType (
            "weblogic_domain");

      }

      // farm name from the current page context
      final EMContext emcontext = EMContext.getCurrentEMContext ();
      final ContextObject contextObject = emcontext.getPageContext ();
      final String farmName = contextObject.getName ();

      for (final TargetInstance targetInstanceWeblogicDomain : weblogicDomainSet)
      {
        final String farmName4DomainInstance = EMASConnectionHandler.getFarmID (
            targetInstanceWeblogicDomain.getName (),
            targetInstanceWeblogicDomain.getType ());

        if (farmName == null
            || farmName.length () <= 0
            || farmName4DomainInstance == null
            || farmName4DomainInstance.length () == 0
            || !farmName4DomainInstance.equals (
                farmName))
        {
          continue;
        }
        // Up counts only servers whose status is 1; every other status counts as down, and the
        // unknown counters stay 0. Example: two stand-alone servers, one running, plus a cluster
        // with two members, one running, give the domain up 2 and down 2 and the cluster up 1 and
        // down 1.
        final ASComponentInfo asComponentInfo4WeblogicDomain = getCompInfo (
            targetInstanceWeblogicDomain);
        int upCountWeblogicDomain = 0;
        int downCountWeblogicDomain = 0;
        int unknownCountWeblogicDomain = 0;
        // Domain and cluster entries keep status 0 and SHUTDOWN text no matter how many of their
        // servers run.
        asComponentInfo4WeblogicDomain.setIntStatus (
            0);
        asComponentInfo4WeblogicDomain.setStatus (
            m_WeblogicStatus_ShutDown);

        // Keyed by display name, so two domains of the farm with equal display names leave only
        // the last one in the result.
        installedASComponentsMap.put (
            asComponentInfo4WeblogicDomain.getComponentName (),
            asComponentInfo4WeblogicDomain);

        final List<ASComponentInfo> componentsList = new ArrayList<ASComponentInfo> ();

        // for weblogic_j2eeserver, get standalone server
        final TreeMap<String, ASComponentInfo> componentsMap4StandaloneServer = getASComponentList4StandaloneServer (
            connection,
            targetInstanceWeblogicDomain.getName ());
        for (final String compName : componentsMap4StandaloneServer.keySet ())
        {
          final ASComponentInfo info = componentsMap4StandaloneServer.get (
              compName);
          if (info.getIntStatus () == 1)
          {
            upCountWeblogicDomain++;
          }
          else
          {
            downCountWeblogicDomain++;
          }
        }
        // Stand-alone servers go into the child list ahead of any cluster.
        componentsList.addAll (
            componentsMap4StandaloneServer.values ());

        // Every cluster target is fetched again for each domain, then filtered by its farm
        // association to the domain.
        final Collection<TargetInstance> wlsClusterCollection = manager.getTargetsByType (
            "weblogic_cluster");
        // Now iterate through each such composite targets to find their members, prepare them in
        // common data structure format

        for (final TargetInstance targetInstanceWeblogicCluster : wlsClusterCollection)
        {
          // Does the cluster in the same domain.
          if (!isTargetInDomain (
              manager,
              targetInstanceWeblogicCluster,
              targetInstanceWeblogicDomain.getName ()))
          {
            continue;
          }

          int upCountWeblogicCluster = 0;
          int downCountWeblogicCluster = 0;
          int unknownCountWeblogicCluster = 0;
          final ASComponentInfo asComponentInfo4WeblogicCluster = getCompInfo (
              targetInstanceWeblogicCluster);
          asComponentInfo4WeblogicCluster.setIntStatus (
              0);
          asComponentInfo4WeblogicCluster.setStatus (
              m_WeblogicStatus_ShutDown);
          componentsList.add (
              asComponentInfo4WeblogicCluster);
          // The child list must exist before the member loop below appends to it.
          asComponentInfo4WeblogicCluster.setChildComponents (
              new ArrayList<ASComponentInfo> ());

          final TreeMap<String, ASComponentInfo> serverMap4Cluster = getASComponentList4Cluster (
              connection,
              targetInstanceWeblogicCluster);
          for (final String compName : serverMap4Cluster.keySet ())
          {
            final ASComponentInfo info = serverMap4Cluster.get (
                compName);
            asComponentInfo4WeblogicCluster.getChildComponents ().add (
                info);
            if (info.getIntStatus () == 1)
            {
              // Cluster members count toward both the cluster's and the enclosing domain's totals.
              upCountWeblogicDomain++;
              upCountWeblogicCluster++;
            }
            else
            {
              downCountWeblogicDomain++;
              downCountWeblogicCluster++;
            }
          }

          asComponentInfo4WeblogicCluster.setUpCount (
              upCountWeblogicCluster);
          asComponentInfo4WeblogicCluster.setDownCount (
              downCountWeblogicCluster);
          asComponentInfo4WeblogicCluster.setUnknownCount (
              unknownCountWeblogicCluster);
          asComponentInfo4WeblogicCluster.setAsInstance (
              true);
        }

        // set up count.
        asComponentInfo4WeblogicDomain.setChildComponents (
            new ArrayList<ASComponentInfo> ());
        for (final ASComponentInfo compInfo : componentsList)
        {
          asComponentInfo4WeblogicDomain.getChildComponents ().add (
              compInfo);
        }

        asComponentInfo4WeblogicDomain.setUpCount (
            upCountWeblogicDomain);
        asComponentInfo4WeblogicDomain.setDownCount (
            downCountWeblogicDomain);
        asComponentInfo4WeblogicDomain.setUnknownCount (
            unknownCountWeblogicDomain);
        asComponentInfo4WeblogicDomain.setAsInstance (
            true);

      }
      final List<ASComponentInfo> installedASComponents = new ArrayList<ASComponentInfo> ();
      // TreeMap iteration yields the domains in display-name order.
      for (final String key : installedASComponentsMap.keySet ())
      {
        final ASComponentInfo compInfo = installedASComponentsMap.get (
            key);
        installedASComponents.add (
            compInfo);
      }
      return installedASComponents;
    }
    catch (final Exception ex)
    {
      EMASConnectionFactory.logThrowable (ex);
      throw ex;
    }
  }

  /**
   * Writes the message both to standard output and to the logger at fine level.
   */
  private void logFine (String str)
  {
    System.out.println (
        str);
    s_log.fine (
        str);
  }

  /**
   * Clears the lists before readAllConfig fills them in place, so repeated calls do not accumulate
   * entries. Any failure is logged and rethrown as EMSystemException, using the same message for
   * both of its localized parts.
   */
  @Override
  public void initializeData ()
  {
    try
    {
      m_configedASComponentTypes.clear ();
      m_groupList.clear ();
      m_memberMaps = null;
      m_hostMaps = null;
      m_hostAttributeMaps = null;
      PicFrameworkBase.readAllConfig (
          m_configedASComponentTypes,
          m_groupList);
      m_farmTarget = getTargetName ();
      m_installedASComponents = getAsComponentList4Weblogic (
          getMasConn ());
    }
    catch (final Throwable th)
    {
      final String msg = "Error in initializeData()";
      s_log.severe (
          msg,
          th);
      throw new EMSystemException (
          MessageType.ERROR,
          new LocalizedMessage (
              msg),
          new LocalizedMessage (
              msg),
          th);
    }
  }

  /**
   * Replaces the list that initializeData later clears and refills, so the caller's list is
   * modified on re-initialization.
   */
  public void setConfigedASComponentTypes (List<ASComponentTypes> configedASComponentTypes)
  {
    m_configedASComponentTypes = configedASComponentTypes;
  }

  public List<ASComponentTypes> getConfigedASComponentTypes ( )
  {
    return m_configedASComponentTypes;
  }

  public void setFarmTarget (String farmTarget)
  {
    m_farmTarget = farmTarget;
  }

  public String getFarmTarget ( )
  {
    return m_farmTarget;
  }

  /**
   * The list given here is replaced the next time initializeData runs.
   */
  public void setInstalledASComponents (List<ASComponentInfo> installedASComponents)
  {
    m_installedASComponents = installedASComponents;
  }

  public void setGroupList (List<PicGroup> groupList)
  {
    m_groupList = groupList;
  }

  public List<PicGroup> getGroupList ( )
  {
    return m_groupList;
  }

  /**
   * Invokes getChild("default") on the given MBean, then getChild("em") and getChild("emgc") on
   * the result; true when either child is non-null. The MBean must expose a getChild(String)
   * operation.
   */
  public static boolean is_oc4j_em (MBeanServerConnection conn, ObjectName on) throws InstanceNotFoundException, MBeanException,
  ReflectionException, IOException
  {
    final ObjectName defaultNode = (ObjectName) conn.invoke (
        on,
        "getChild",
        new Object[] { "default" },
        new String[] { String.class.getName () });
    final ObjectName emApp = (ObjectName) conn.invoke (
        defaultNode,
        "getChild",
        new Object[] { "em" },
        new String[] { String.class.getName () });
    final ObjectName emgcApp = (ObjectName) conn.invoke (
        defaultNode,
        "getChild",
        new Object[] { "emgc" },
        new String[] { String.class.getName () });
    return emApp == null
        && emgcApp == null ? false : true;
  }

  /**
   * 0 - shutdown (default), 1 - running.
   */
  public static int getServerStatus (MBeanServerConnection connection, String serverName)
  {
    {
      // The braces only scope the body; status starts at 0 and becomes 1 only when the runtime
      // reports RUNNING.
      int status = 0;// shutdown as default.
      try
      {
        // Outside a JSF request the context is null, so no session is used and the runtime map is
        // rebuilt on every call.
        final FacesContext context = FacesContext.getCurrentInstance ();
        ObjectName runtimeON = null;
        HttpSession session = null;
        final String sessionCacheKey = "serverLifeCycleRuntimesMap";
        if (context != null)
        {
          final HttpServletRequest request = (HttpServletRequest) context.getExternalContext ().getRequest ();
          // getSession() with no argument creates a session when none exists yet.
          session = request.getSession ();
          final HashMap map = (HashMap) session.getAttribute (
              sessionCacheKey);
          // On a cache hit the JMX domain-runtime queries are skipped and only the State attribute
          // is read.
          if (map != null)
          {
            runtimeON = (ObjectName) map.get (
                serverName);
          }
        }

        // On a cache miss, every ServerLifeCycleRuntime of the domain is read and indexed by its
        // Name key property.
        if (runtimeON == null)
        {
          final ObjectName domainRuntimeServiceMBeanON = new ObjectName (
              "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
          final ObjectName domainRuntimeON = (ObjectName) connection.getAttribute (
              domainRuntimeServiceMBeanON,
              "DomainRuntime");

          final ObjectName[] serverLifeCycleRuntimes = (ObjectName[]) connection.getAttribute (
              domainRuntimeON,
              "ServerLifeCycleRuntimes");
          final HashMap mapNew = new HashMap ();
          for (final ObjectName runtime : serverLifeCycleRuntimes)
          {
            mapNew.put (
                runtime.getKeyProperty (
                    "Name"),
                runtime);
          }

          runtimeON = (ObjectName) mapNew.get (
              serverName);
          // An unknown server name returns 0 without storing the new map, so the next lookup
          // rebuilds it again.
          if (runtimeON == null)
          {
            return 0;
          }

          // The whole map replaces any cached one for this session, covering every server of the
          // domain, not just the one asked for.
          if (session != null)
          {
            session.setAttribute (
                sessionCacheKey,
                mapNew);
          }

        }
        if (runtimeON != null)
        {
          final String statusStr = (String) connection.getAttribute (
              runtimeON,
              "State");
          // States other than SHUTDOWN and RUNNING, such as STARTING, leave the status at 0.
          if (InstalledASComponentsModel.m_WeblogicStatus_ShutDown.equals (
              statusStr))
          {
            status = 0;
          }
          if (InstalledASComponentsModel.m_WeblogicStatus_Running.equals (
              statusStr))
          {
            status = 1;
          }
        }
      }
      catch (final Exception ex)
      {
        // Any JMX or cast failure is logged and reported as 0, the shutdown value.
        EMASConnectionFactory.logThrowable (
            ex);
      }

      return status;
    }
  }
}
