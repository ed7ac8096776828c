package oracle.sysman.as.wlsc.model.utils;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueForm;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.exceptions.NoJMXServerException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyExceptions;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.JTATransactionHandle;
import oracle.sysman.as.wlsc.model.utils.security.PasswordUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.SettableBean;
import weblogic.management.NoAccessRuntimeException;
import weblogic.management.WebLogicMBean;
import weblogic.management.commo.StandardInterface;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JDBCSystemResourceMBean;
import weblogic.management.configuration.JMSInteropModuleMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.JMSSystemResourceMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.MigratableTargetMBean;
import weblogic.management.configuration.PersistentStoreMBean;
import weblogic.management.configuration.SAFAgentMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.jmx.MBeanServerInvocationHandler;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.mbeanservers.edit.Change;
import weblogic.management.mbeanservers.edit.ConfigurationManagerMBean;
import weblogic.management.mbeanservers.edit.EditServiceMBean;
import weblogic.management.mbeanservers.edit.NotEditorException;
import weblogic.management.mbeanservers.runtime.RuntimeServiceMBean;
import weblogic.management.runtime.DomainRuntimeMBean;
import weblogic.management.runtime.JMSRuntimeMBean;
import weblogic.management.runtime.JMSServerRuntimeMBean;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.JTATransaction;
import weblogic.management.runtime.MigratableServiceCoordinatorRuntimeMBean;
import weblogic.management.runtime.MigrationTaskRuntimeMBean;
import weblogic.management.runtime.PersistentStoreRuntimeMBean;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.management.runtime.SAFAgentRuntimeMBean;
import weblogic.management.runtime.SAFRuntimeMBean;
import weblogic.management.runtime.ServerLifeCycleRuntimeMBean;
import weblogic.management.runtime.ServerLifeCycleTaskRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.ServiceMigrationDataRuntimeMBean;
import weblogic.management.runtime.TaskRuntimeMBean;

/**
 * Helper class for WLS MBeans
 *
 */
public class MBeanUtils
{
  private static final Logger LOG = Logger.getLogger(MBeanUtils.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

  private ConfigurationManagerMBean configurationManagerMBean = null;
  private EditServiceMBean editServiceMBean = null;
  private static DomainMBean activeDomainMBean = null;

  /**
   * Get a {@link MBeanServerConnection} to the WebLogic target's Domain Runtime MBean server.
   * This method gets the {@link MBeanServerConnection} from the {@link WLSModelContext} provided.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   *                  
   * @return A {@link MBeanServerConnection} to the WebLogic target's Domain Runtime MBean server.
   * 
   * @throws IOException
   */
  public static MBeanServerConnection getDomainRuntimeMBeanServerConnection(WLSModelContext modelContext) throws IOException
  {
    return modelContext.getDomainRuntimeMBeanServerConnection();
  }

  /**
   * Get a {@link MBeanServerConnection} to the Weblogic target's Edit MBean server.
   * This method gets the {@link MBeanServerConnection} from the {@link WLSModelContext} provided.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   *                  
   * @return A {@link MBeanServerConnection} to the WebLogic target's Edit MBean server.
   *
   * @throws IOException
   */
  public static MBeanServerConnection getDomainEditMBeanServerConnection(WLSModelContext modelContext) throws IOException
  {
    return modelContext.getDomainEditMBeanServerConnection();
  }

  /**
   * Get the Configuration Manager MBean object.
   * This method uses the {@link WLSModelContext} provided to look up the {@link ConfigurationManagerMBean}.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   *                  
   * @return A {@link ConfigurationManagerMBean} instance.
   *
   * @throws ManagementException
   */
  public static ConfigurationManagerMBean getConfigurationManagerMBean(WLSModelContext modelContext) throws ManagementException
  {
    return getEditServiceMBean(modelContext).getConfigurationManager();
  }
  
 
  /**
   * Lookup the EditServiceMBean.
   *  
   * This method uses the {@link WLSModelContext} provided to lookup the {@link EditServiceMBean}.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   *                  
   * @return A {@link EditServiceMBean} instance.
   * 
   * @throws ManagementException
   */
  public static EditServiceMBean getEditServiceMBean(WLSModelContext modelContext) throws ManagementException
  {
    EditServiceMBean editServiceMBean = null;
    
    try
    {
      MBeanServerConnection editMSC = getDomainEditMBeanServerConnection(modelContext);
       
      // The proxy is created locally; a null result is still checked below, and a disabled edit
      // server surfaces as a connection failure.
      editServiceMBean = (EditServiceMBean) MBeanServerInvocationHandler.newProxyInstance(
                                                  editMSC, 
                                                  new ObjectName(EditServiceMBean.OBJECT_NAME));
      
    }
    catch (IOException e)
    {
      LOG.severe(e.getMessage(), e);
      throw new NoJMXServerException("Edit Server is not enabled. You will need to enable it through the JMXMBean.");
    }
    catch (MalformedObjectNameException e)
    {
      LOG.severe(e.getMessage(), e);
      throw new ManagementException(e);
    }
    catch (Throwable e)
    {
      LOG.severe(e.getMessage(), e);
      throw new ManagementException(e);
    }
    
    if (editServiceMBean == null)
    {
      throw new NoJMXServerException("Edit Server is not enabled. You will need to enable it through the JMXMBean.");
    }

    return editServiceMBean;
  }
  
  /**
   * Lookup the DomainRuntimeServiceMBean.
   * 
   * This method uses the {@link WLSModelContext} provided to lookup the {@link DomainRuntimeServiceMBean}.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   *                  
   * @return A {@link DomainRuntimeServiceMBean} instance.
   * 
   * @throws ManagementException
   */
  public static DomainRuntimeServiceMBean getDomainRuntimeServiceMBean(WLSModelContext modelContext) throws ManagementException
  {
    DomainRuntimeServiceMBean domainRuntimeServiceMBean = null;

    if (null == domainRuntimeServiceMBean)
    {
      try
      {
        MBeanServerConnection runtimeMSC = getDomainRuntimeMBeanServerConnection(modelContext);
        domainRuntimeServiceMBean = (DomainRuntimeServiceMBean) MBeanServerInvocationHandler.newProxyInstance(
                                                    runtimeMSC, 
                                                    new ObjectName(DomainRuntimeServiceMBean.OBJECT_NAME));
      }
      catch (IOException e)
      {
        LOG.severe(e.getMessage(), e);
        throw new NoJMXServerException("Domain Runtime MBean Server is not enabled. You will need to enable it through the JMXMBean.");
      }
      catch (MalformedObjectNameException e)
      {
        LOG.severe(e.getMessage(), e);
        throw new ManagementException(e);
      }
      catch (Throwable e)
      {
        LOG.severe(e.getMessage(), e);
        throw new ManagementException(e);
      }
    }
    
    if (null == domainRuntimeServiceMBean)
    {
      throw new NoJMXServerException("DomainRuntimeService is not enabled. You will need to enable it through the JMXMBean.");
    }

    return domainRuntimeServiceMBean;
  }

  /**
   * Get the {@link JMXHandle} for the target's {@link DomainMBean}.
   * 
   * This method uses the {@link WLSModelContext} provided to get the {@link JMXHandle} for the target's {@link DomainMBean}.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   *                  
   * @return a {@link JMXHandle} instance for the target's {@link DomainMBean}.
   * 
   */
  public static JMXHandle getDomainHandle(WLSModelContext modelContext)
  {
    JMXHandle domainHandle = null;
    try
    {
      domainHandle = new JMXHandle(getDomainMBean(modelContext));
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
    return domainHandle;
  }
  
  /**
   * Get a {@link DomainMBean} instance.
   * 
   * This method uses the {@link WLSModelContext} provided to get a {@link DomainMBean} instance.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   *                  
   * @return a {@link DomainMBean} instance.
   *
   * @throws ManagementException
   */
  public static DomainMBean getDomainMBean(WLSModelContext modelContext) throws ManagementException
  {
    DomainMBean domainMBean = getEditServiceMBean(modelContext).getDomainConfiguration();

    if (domainMBean == null)
    {
      throw new ManagementException("No DomainMBean is available for this domain. You will need to correct the configuration before continuing.");
    }

    return domainMBean;    
  }
  
  /**
   * Get a {@link DomainRuntimeMBean} instance.
   * 
   * This method uses the {@link WLSModelContext} provided to get a {@link DomainRuntimeMBean} instance.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   *                  
   * @return a {@link DomainRuntimeMBean} instance.
   *
   * @throws ManagementException
   */
  public static DomainRuntimeMBean getDomainRuntimeMBean(WLSModelContext modelContext) throws ManagementException
  {
    return getDomainRuntimeServiceMBean(modelContext).getDomainRuntime();
  }
  
  /**
   * Get a {@link ServerRuntimeMBean} instance.
   * 
   * This method uses the {@link WLSModelContext} provided to get a {@link ServerRuntimeMBean} instance.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param serverName
   *                  A {@link String} representing the name of the server to choose.
   *
   * @return a {@link ServerRuntimeMBean} instance.
   * 
   * @throws InstanceNotFoundException
   * @throws ManagementException
   */
  public static ServerRuntimeMBean getServerRuntimeMBean(WLSModelContext modelContext, String serverName) throws InstanceNotFoundException, ManagementException
  {
    try
    {
      ServerRuntimeMBean serverRuntime = getDomainRuntimeServiceMBean(modelContext).lookupServerRuntime(serverName);
      // Returns null instead of the proxy when the server cannot answer, for example during
      // shutdown.
      return MBeanUtils.isCallableServerRuntimeMBean(serverRuntime) ? serverRuntime : null;
    }
    catch (Exception ex)
    {
      // Any lookup failure is reported as null, so callers cannot tell a missing server from an
      // unreachable one.
      return null;
    }
  }
  
  /**
   * Get the name of the {@link ObjectName}.
   * 
   * This method uses the {@link WLSModelContext} provided to get a {@link String} that is the name of 
   * the {@link ObjectName} supplied.
   * 
   * @param ctx
   *                  A {@link WLSModelContext} instance.
   * @param objectName
   *                  An {@link ObjectName} instance.
   *
   * @return a {@link String} that is the name of the {@link ObjectName}.
   */
  public static String getName(WLSModelContext ctx, ObjectName objectName)
  {
    try
    {
      return (String) getDomainEditMBeanServerConnection(ctx).getAttribute(objectName, "Name");
    }
    catch (Exception ex)
    {
      return null;
    }
  }
  
  /**
   * Get the {@link ServerMBean} representing the Administration Server.
   * 
   * This method uses the {@link WLSModelContext} provided to get a {@link ServerMBean} instance 
   * representing the Administration Server.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * 
   * @return a {@link ServerMBean} instance for the Administration Server.
   * 
   * @throws ManagementException
   */
  public static ServerMBean getAdminServerMBean(WLSModelContext modelContext) throws ManagementException
  {
    ServerMBean server;
    try {
      DomainMBean domainMBean = getDomainMBean(modelContext);
      String adminServerName = domainMBean.getAdminServerName();
      server = domainMBean.lookupServer(adminServerName);
    } catch(Exception somethingIsSeriouslyHosedIfThisFails) {
      throw new ManagementException("Internal Error: Could not find ServerMBean for Admin Server.", somethingIsSeriouslyHosedIfThisFails);
    }
    return server;
  }
  
  /**
   * Get an array of the known server runtime objects.
   * 
   * This method uses the {@link WLSModelContext} provided to get a {@link ServerRuntimeMBean} array
   * representing the known server runtime objects. Server runtimes that can't be called, e.g. because
   * the server is shutting down or has crashed, are left out.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   *                  
   * @return a {@link ServerRuntimeMBean} array.
   * 
   * @throws ManagementException
   */
  public static ServerRuntimeMBean[] getServerRuntimeMBeans(WLSModelContext modelContext) throws ManagementException
  {
    List<ServerRuntimeMBean> list = new ArrayList<ServerRuntimeMBean>();
    for (ServerRuntimeMBean serverRuntime : getDomainRuntimeServiceMBean(modelContext).getServerRuntimes()) {
      if ( isCallableServerRuntimeMBean(serverRuntime) ) list.add(serverRuntime);
    }
    return list.toArray(new ServerRuntimeMBean[list.size()]);
  }

    /**
    * Retrieves a {@link List} of names representing the known server runtimes.
    * Server runtimes that can't be called, e.g. because the server is shutting down or has crashed,
    * are left out.
    *
    * @param modelContext
    *                   A {@link WLSModelContext} instance.
    * @return a list of server names known to the runtime MBeanServer
    *
    * @throws ManagementException
   */
  public static List<String> getRunningServerNames(WLSModelContext modelContext) throws ManagementException
  {
    List<String> list = new ArrayList<String>();
    for (ServerRuntimeMBean serverRuntime : getDomainRuntimeServiceMBean(modelContext).getServerRuntimes()) {
      if ( isCallableServerRuntimeMBean(serverRuntime) )
      {
        list.add(serverRuntime.getObjectName().getKeyProperty( "Name" ) );
      }
    }
    return list;
  }

  /**
   * Returns the names of the servers assigned to a cluster
   *
    * @param context	An instance of {@link WLSModelContext}.
    * @param clusterName	The name of the cluster.
    * @return List<String>	A list of the cluster member names.
    * @throws Exception
   */
  public static List<String> getClusterServerNames(WLSModelContext context, String clusterName) throws Exception
  {
    ClusterMBean cluster = getDomainMBeanOnAdminServer(context).lookupCluster(clusterName);

    List<String> list = new ArrayList<String>();
    for (ServerMBean server : cluster.getServers()) {
        list.add(server.getObjectName().getKeyProperty( "Name" ) );
    }
    return list;
  }

  /**
   * Check if a {@link ServerRuntimeMBean} is callable.
   * 
   * @param serverRuntime
   *                  A {@link ServerRuntimeMBean} instance.
   * 
   * @return A {@link Boolean} representing whether the server runtime is callable or not.
   */
  private static boolean isCallableServerRuntimeMBean(ServerRuntimeMBean serverRuntime)
  {
    if (serverRuntime != null)
    {
      try
      {
        // A cheap remote call that shows whether the runtime proxy still answers. Any failure
        // means the runtime is not callable.
        serverRuntime.getName();
        return true;
      }
      catch (Throwable e)
      {
        if (LOG.isFineEnabled()) LOG.fine(e.getMessage(), e);
      }
    }
    return false;
  }

  /**
   * Get the {@link ServerLifeCycleRuntimeMBean} instance.
   * 
   * This method uses the {@link WLSModelContext} provided to get the {@link ServerLifeCycleRuntimeMBean} instance
   * for the {@link ServerMBean} specified.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param serverName
   *                  A {@link String} representing the name of the {@link ServerMBean} whose {@link ServerLifeCycleRuntimeMBean}
   *                          is returned.
   *
   * @return the {@link ServerLifeCycleRuntimeMBean} instance of the {@link ServerMBean}.
   * 
   * @throws ManagementException
   */
  public static ServerLifeCycleRuntimeMBean getServerLifeCycleRuntimeMBean(WLSModelContext modelContext, String serverName) throws ManagementException
  {
    return getDomainRuntimeMBean(modelContext).lookupServerLifeCycleRuntime(serverName);
  }
  
  /**
   * Get the state value of a {@link ServerLifeCycleRuntimeMBean}.
   * 
   * This method uses the {@link WLSModelContext} provided to get an int representing the state 
   * of a {@link ServerLifeCycleRuntimeMBean}, or 9 if there is none.
   * 
   * @param ctx
   *                  A {@link WLSModelContext} instance.
   * @param serverName
   *                  A {@link String} representing the name of the {@link ServerMBean} whose state 
   *                                  is being returned.
   * 
   * @return A {@link Integer} state value.
   */
  public static int getServerLifeCycleRuntimeStateVal(WLSModelContext ctx, String serverName) throws ManagementException 
  {
    ServerLifeCycleRuntimeMBean serverLifeCycleRuntime = getServerLifeCycleRuntimeMBean(ctx, serverName);
    // 9 is returned when no lifecycle runtime exists for the server name.
    int serverStateVal = 9;
    if(serverLifeCycleRuntime != null)
    {
      serverStateVal = serverLifeCycleRuntime.getStateVal();
    }
    return serverStateVal;
  }

  /**
   * Determine whether the {@link ServerMBean} represents the Administration Server.
   * 
   * This method uses the {@link WLSModelContext} provided to determine whether a provided {@link ServerMBean} represents 
   * the Administration Server.
   * 
   * @param serverMBean
   *                  A {@link ServerMBean} instance.
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   *                  
   * @return A {@link Boolean} representing whether the {@link ServerMBean} represents the Administration Server.
   * 
   * @throws ManagementException
   */
  public static boolean isAdminServer(ServerMBean serverMBean, WLSModelContext modelContext) throws ManagementException
  {
    if (serverMBean != null && serverMBean.getName().equals(getAdminServerName(modelContext)))
    {
      return true;
    }

    return false;
  }
  
  /**
   * Determine whether the {@link ServerMBean} represents a newly created server.
   * 
   * This method uses the {@link WLSModelContext} provided to determine whether a 
   * provided {@link ServerMBean} represents a newly created server.
   * 
   * @param serverName
   *                  A {@link String} representation of the server's name.
   * @param ctx
   *                  A {@link WLSModelContext} instance.
   * 
   * @return A {@link Boolean} representing whether a Server is newly created or not.
   */
  public static boolean isNewServer(String serverName, WLSModelContext ctx)
  {
    try
    {
      DomainMBean dMBean = getDomainMBeanOnAdminServer(ctx);
      ServerMBean serverMBean = dMBean.lookupServer(serverName);
      return isNewServer(serverMBean, ctx);
    }
    catch (Exception ex)
    {
      if (LOG.isFineEnabled()) LOG.fine(ex.getMessage());
      return false;
    }
  }

  /**
   * Determine whether the {@link ServerMBean} represents a newly created server.
   * 
   * This method uses the {@link WLSModelContext} provided to determine whether a provided {@link ServerMBean} represents 
   * a newly created server. It does this by looking at unactivated changes in the {@link ConfigurationManagerMBean}.
   * 
   * @param serverMBean
   *                  A {@link ServerMBean} instance.
   * @param ctx
   *                  A {@link WLSModelContext} instance.
   * 
   * @return A {@link Boolean} representing whether a Server is newly created or not.
   */
  public static boolean isNewServer(ServerMBean serverMBean, WLSModelContext ctx)
  {
    try
    {
      EditServiceMBean editService = getEditServiceMBean(ctx);
      ConfigurationManagerMBean configManager = editService.getConfigurationManager();
      Change[] unCommittedChanges;

      // Only pending creations are checked; a server that has already been activated is not new.
      if (configManager.haveUnactivatedChanges()) 
      {
        unCommittedChanges = configManager.getUnactivatedChanges();
              
        if(unCommittedChanges != null)
        {
          for (int i = 0; i < unCommittedChanges.length; i++)
          {
            Change change = unCommittedChanges[i];
            if (change.getOperation().equals("create"))
            {
              /*
               * Check for a server creation with this name
               */
              String newName = (String) change.getNewValue();
              String attributeName = change.getAttributeName();
              // A creation counts only when it adds to the Servers attribute with the same name.
              if (attributeName.equals("Servers") && newName.equals(serverMBean.getName()))
              {
                return true;
              }
            }
          }          
          
          return false;
        }
      }
      else
      {
        return false;
      }
    }
    catch (NoAccessRuntimeException nare)
    {
      if (LOG.isFineEnabled()) LOG.fine(nare.getMessage());
      return false;
    }
    catch (NotEditorException nee)
    {
      if (LOG.isFineEnabled()) LOG.fine(nee.getMessage());
      return false;
    }
    catch (Exception ex)
    {
      if (LOG.isFineEnabled()) LOG.fine(ex.getMessage());
      return false;
    }
    
    return false;
  }
  
  /**
   *  Determine whether the ServerMBean is running based on whether we can get a {@link ServerRuntimeMBean} 
   *  instance for the server's {@link ServerMBean}.
   *  
   * This method uses the {@link WLSModelContext} provided to determine whether a provided {@link ServerMBean} 
   * is in a running state or not by trying to get the {@link ServerRuntimeMBean} for the {@link ServerMBean} provided.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param serverMBean
   *                  A {@link ServerMBean} instance.
   * 
   * @return A {@link Boolean} representing whether a server is running or not.
   */
  public static boolean isServerRunning(WLSModelContext modelContext, ServerMBean serverMBean) throws ManagementException
  {
    ServerRuntimeMBean runtimeMBean = null;
    
    if (serverMBean != null)
    {
      try
      {  
        runtimeMBean = getServerRuntimeMBean(modelContext, serverMBean.getName());
      }
      catch (Exception ex)
      {
        if (LOG.isFineEnabled()) LOG.fine(ex.getMessage());
      }
    }

    return runtimeMBean != null;
  }
  
  /**
   * Update an MBean attribute with the value of a property of the ConsoleValueForm.
   *  
   * This method uses the {@link WLSModelContext} provided to load the metadata of the MBean into the 
   * {@link ConsoleValueForm} and, if the property value is valid and has changed, copies it to 
   * the MBean attribute or unsets the attribute.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.               
   * @param mBean
   *                  A {@link WebLogicMBean} representation.
   * @param cvo
   *                  A {@link ConsoleValueForm} instance.
   * @param mBeanPropertyName
   *                  A {@link String} representing the original name of the property in the {@link WebLogicMBean}.
   * @param cvoPropertyName
   *                  A {@link String} representing the name of the property in the {@link ConsoleValueForm}.
   * 
   * @throws NoSuchMethodException
   * @throws PropertyException
   */
  public static void updateProperty(WLSModelContext modelContext, Object mBean, ConsoleValueForm cvo, String mBeanPropertyName, String cvoPropertyName) throws NoSuchMethodException, PropertyException {

    if(mBean == null)
    {
      throw new IllegalArgumentException("No MBean specified");
    }

    if(cvo == null)
    {
      throw new IllegalArgumentException("No ConsoleValueForm specified");
    }

    if(mBeanPropertyName == null)
    {
      throw new IllegalArgumentException("No MBean property name specified");
    }

    if(cvoPropertyName == null)
    {
      throw new IllegalArgumentException("No cvo property name specified");
    }

    try
    {
      // Metadata must be loaded before the validity and encryption flags are read below, since
      // those flags come from it.
      validateMetadata(modelContext, cvo, mBean);
      populateMetadata(modelContext, cvo, cvoPropertyName, mBean, mBeanPropertyName);

      Object value = BeanUtils.getProperty(cvo, cvoPropertyName);
      // Only valid form values are written, and then only if they differ from the MBean's current
      // value.
      if(cvo.isPropertyValueValid(cvoPropertyName) && isValueChanged(modelContext, mBean, mBeanPropertyName, value, cvo.isPropertyEncrypted(cvoPropertyName)))
      {
        if (LOG.isLoggable(Level.FINER))
        {
        }

        if (shouldUnsetValue(modelContext, mBean, mBeanPropertyName, value))
        {
          unSet(modelContext, mBean, mBeanPropertyName);
        }
        else
        {
          BeanUtils.copyProperty(mBean, mBeanPropertyName, value);
        }
      }
    }
    catch(ConversionException e)
    {
      throw new PropertyException(cvoPropertyName, ExceptionUtils.getNestedCauseMessage(e));
    }
    catch(InvocationTargetException e)
    {
      throw new PropertyException(cvoPropertyName, ExceptionUtils.getNestedCauseMessage(e));
    }
    catch(IllegalAccessException e)
    {
      throw new PropertyException(cvoPropertyName, ExceptionUtils.getNestedCauseMessage(e));
    }
  }

  /**
   * Update property value.
   * @param modelContext
   * @param mbean
   * @param value
   * @param propertyName
   * @throws NoSuchMethodException 
   * @throws PropertyException
   */
  public static void updatePropertyValue(WLSModelContext modelContext, Object mbean, Object value, String propertyName) throws NoSuchMethodException, PropertyException
  {
    updatePropertyValue(modelContext, mbean, value, propertyName, false);
  }
  
  /**
   * Update property value providing the boolean indicator if the property is encrypted.
   * @param modelContext
   * @param mbean
   * @param value
   * @param propertyName
   * @param encrypted
   * @throws NoSuchMethodException
   * @throws PropertyException
   */
  public static void updatePropertyValue(WLSModelContext modelContext, Object mbean, Object value, String propertyName, boolean encrypted) throws NoSuchMethodException, PropertyException
  {
    if(mbean == null)
    {
      throw new IllegalArgumentException("No MBean specified");
    }

    if(propertyName == null)
    {
      throw new IllegalArgumentException("No property name specified");
    }

    try
    {
      if(isValueChanged(modelContext, mbean, propertyName, value, encrypted))
      {
        if (LOG.isLoggable(Level.FINER))
        {
        }

        if (shouldUnsetValue(modelContext, mbean, propertyName, value))
        {
          unSet(modelContext, mbean, propertyName);
        }
        else
        {
          BeanUtils.copyProperty(mbean, propertyName, value);
        }
      }
    }
    catch(ConversionException e)
    {
      throw new PropertyException(propertyName, ExceptionUtils.getNestedCauseMessage(e));
    }
    catch(InvocationTargetException e)
    {
      throw new PropertyException(propertyName, ExceptionUtils.getNestedCauseMessage(e));
    }
    catch(IllegalAccessException e)
    {
      throw new PropertyException(propertyName, ExceptionUtils.getNestedCauseMessage(e));
    }
  }
  
  /**
   * Update property value for specified value, mbean, propertyName and formFieldName (propertyName to use in error messages)
   * @param modelContext
   * @param mbean
   * @param value
   * @param propertyName
   * @param formFieldName
   * @param encrypted
   * @throws NoSuchMethodException
   * @throws PropertyException
   */
  public static void updatePropertyValue(WLSModelContext modelContext, Object mbean, Object value, String propertyName, String formFieldName, boolean encrypted) throws NoSuchMethodException, PropertyException
  {
    if(mbean == null)
    {
      throw new IllegalArgumentException("No MBean specified");
    }

    if(propertyName == null)
    {
      throw new IllegalArgumentException("No property name specified");
    }

    try
    {
      if(isValueChanged(modelContext, mbean, propertyName, value, encrypted))
      {
        if (LOG.isLoggable(Level.FINER))
        {
          // Logs the old value before the write, so the message shows the transition.
          logChangedValue(mbean, propertyName, value);
        }

        if (shouldUnsetValue(modelContext, mbean, propertyName, value))
        {
          unSet(modelContext, mbean, propertyName);
        }
        else
        {
          BeanUtils.copyProperty(mbean, propertyName, value);
        }
      }
    }
    catch(ConversionException e)
    {
      throw new PropertyException(formFieldName, ExceptionUtils.getNestedCauseMessage(e));
    }
    catch(InvocationTargetException e)
    {
      throw new PropertyException(formFieldName, ExceptionUtils.getNestedCauseMessage(e));
    }
    catch(IllegalAccessException e)
    {
      throw new PropertyException(formFieldName, ExceptionUtils.getNestedCauseMessage(e));
    }
  }

  /**
   * Update property value
   * @param modelContext
   * @param mbean
   * @param value
   * @param propertyName
   * @param formFieldName
   * @throws NoSuchMethodException
   * @throws PropertyException
   */
  public static void updatePropertyValue(WLSModelContext modelContext, Object mbean, Object value, String propertyName, String formFieldName) throws NoSuchMethodException, PropertyException
  {
    updatePropertyValue(modelContext, mbean, value, propertyName, formFieldName, false);
  }


  /**
   *  For each property defined in the ConsoleValueForm object, get the corresponding {@link WebLogicMBean} 
   *  attribute and copy the attribute value with one from the {@link ConsoleValueForm} and persist the attribute. 
   *  If any property update fails cause of a utility method failure such cause of incompatible property types 
   *  or property formats, then return false.
   *  
   *  All problems are collected into an <code>PropertyExceptions</code> instance that is intended
   *  to be populated as the page views encounter problems during the update process.
   *  
   * This method uses the {@link WLSModelContext} provided to update the properties in the {@link WebLogicMBean} 
   * with the same corresponding properties in the {@link ConsoleValueForm} and persist the properties. 
   * Any problems are collected and added to the <code>PropertyExceptions</code> instance provided.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param mbean
   *                  A {@link WebLogicMBean}.
   * @param cvo
   *                  A {@link ConsoleValueForm} instance.
   * @param problems
   *                  A <code>PropertyExceptions</code> instance to put the problems into.
   *                          
   * @return A {@link Boolean} value showing whether the update properties process had a problem.
   * 
   * @throws InvocationTargetException
   * @throws NoSuchMethodException
   * @throws IllegalAccessException
   */
  public static boolean updateProperties(WLSModelContext modelContext, Object mbean, ConsoleValueForm cvo, PropertyExceptions problems) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
  {
    if(problems == null)
    {
      throw new IllegalArgumentException("No PropertyExceptions specified");
    }

    // Count the problems already present so that only failures from this call decide the result.
    int oldProblemCount = problems.hasExceptions() ? problems.getExceptions().size(): 0;
    
    Map currentProperties = BeanUtils.describe(cvo);

    /*
     * Remove properties we do not want to update.
     */
    currentProperties.remove("name");
    currentProperties.remove("handle");
    currentProperties.remove("class");
    currentProperties.remove("propertySet");

    // Each property is written independently; conversion or access failures are collected and do
    // not stop the loop.
    Iterator propIter = currentProperties.keySet().iterator();
    while (propIter.hasNext())
    {
      String key = (String) propIter.next();
      Object value = BeanUtils.getProperty(cvo, key);
      
      // Invalid form values are skipped silently and are not counted as problems.
      if(!cvo.isPropertyValueValid(key))
      {
        continue;
      }

      try
      {
        populateMetadata( modelContext, cvo, key, mbean, key );
        if(isValueChanged(modelContext, mbean, key, value, cvo.isPropertyEncrypted(key)))
        {
          if (shouldUnsetValue(modelContext, mbean, key, value))
          {
            unSet(modelContext, mbean, key);
          }
          else
          {
            BeanUtils.copyProperty(mbean, key, value);
          }
        }
      }
      catch(ConversionException e)
      {
        problems.addException(new PropertyException(key, ExceptionUtils.getNestedCauseMessage(e)));
      }
      catch(InvocationTargetException e)
      {
        problems.addException(new PropertyException(key, ExceptionUtils.getNestedCauseMessage(e)));
      }
      catch(IllegalAccessException e)
      {
        problems.addException(new PropertyException(key, ExceptionUtils.getNestedCauseMessage(e)));
      }
    }

    int newProblemCount = problems.hasExceptions() ? problems.getExceptions().size(): 0;
    // Returns true only when this pass added no new problems; problems already in the collection
    // before the call are not counted against it.
    return newProblemCount <= oldProblemCount;
  }
  
  /**
   *  For each pair of MBean and ConsoleValueForm property names, update the {@link WebLogicMBean} 
   *  attribute with the value of the {@link ConsoleValueForm} property. 
   *  If any property update fails, then return false.
   *  
   * Problems are collected and added to the <code>PropertyExceptions</code> instance provided,
   * or to a new one if none is provided.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param mbean
   *                  A {@link WebLogicMBean}.
   * @param cvo
   *                  A {@link ConsoleValueForm} instance.
   * @param mbeanProperties
   *                  The names of the MBean properties.
   * @param cvoProperties
   *                  The names of the matching {@link ConsoleValueForm} properties.
   * @param problems
   *                  A <code>PropertyExceptions</code> instance to put the problems into.
   *                          
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   * @throws NoSuchMethodException
   */
  public static boolean updateProperties(WLSModelContext modelContext, Object mbean, ConsoleValueForm cvo, String[] mbeanProperties, String[] cvoProperties, PropertyExceptions problems) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
  {
    if(cvo == null)
    {
      throw new IllegalArgumentException("No ConsoleValueForm specified");
    }

    if(mbean == null)
    {
      throw new IllegalArgumentException("No MBean specified");
    }

    if(mbeanProperties == null)
    {
      throw new IllegalArgumentException("No MBean properties specified");
    }

    if(cvoProperties == null)
    {
      throw new IllegalArgumentException("No cvo properties specified");
    }

    if(mbeanProperties.length != cvoProperties.length)
    {
      throw new IllegalArgumentException("Number of mbean properties does not match number of cvo properties");
    }

    if(problems == null)
    {
      // A null collection is replaced by a local one, so failures are still counted for the result
      // but are not visible to the caller.
      problems = new PropertyExceptions();
    }

    // Problems already collected are counted here so that only failures from this call decide the
    // result.
    int oldProblemCount = problems.hasExceptions() ? problems.getExceptions().size(): 0;
    
    for(int i = 0; i < mbeanProperties.length; i++)
    {
      try
      {
        updateProperty(modelContext, mbean, cvo, mbeanProperties[i], cvoProperties[i]);
      }
      catch(PropertyException e)
      {
        problems.addException(e);
      }
    }

    int newProblemCount = problems.hasExceptions() ? problems.getExceptions().size(): 0;
    // Returns true only when this call added no new problems; e.g. 2 problems before and 3 after
    // gives false.
    return newProblemCount <= oldProblemCount;
  }
  
  /**
   *  For each property defined in the ConsoleValueForm object, update the corresponding {@link WebLogicMBean} 
   *  attribute and copy the attribute value from the {@link ConsoleValueForm}. If any property update fails, 
   *  throw the collected {@link PropertyExceptions}.
   *  
   * This method uses the {@link WLSModelContext} provided to update the properties in the {@link WebLogicMBean} 
   * with the same corresponding properties in the {@link ConsoleValueForm}.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param mbean
   *                  A {@link WebLogicMBean}.
   * @param cvo
   *                  A {@link ConsoleValueForm} instance.
   * 
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   * @throws NoSuchMethodException
   * @throws PropertyExceptions
   */
  public static void updateProperties(WLSModelContext modelContext, Object mbean, ConsoleValueForm cvo) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, PropertyExceptions
  {
    PropertyExceptions problems = new PropertyExceptions();
    updateProperties(modelContext, mbean, cvo, problems);
    if(problems.hasExceptions() ) {
      throw problems;
    }
  }
  
  /**
   *  For each readable property of the cloned JavaBean, get the property value and set it 
   *  to the property in the new JavaBean, provided the cloned JavaBean's property is set 
   *  and is not an unmodified password.
   *  
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param newMBean
   *                  A new JavaBean instance object.
   * @param clonedMBean
   *                  A JavaBean instance object.
   * 
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   * @throws NoSuchMethodException
   */
  public static void cloneProperties(WLSModelContext modelContext, Object newMBean, Object clonedMBean) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
  {  
    if(clonedMBean == null)
    {
      throw new IllegalArgumentException("No clonedMBean specified");
    }

    if(newMBean == null)
    {
      throw new IllegalArgumentException("No newMBean specified");
    }

    Map currentProperties = BeanUtils.describeReadable(clonedMBean);
    
    /*
     * Remove properties we do not want to update.
     */
    currentProperties.remove("name");
    currentProperties.remove("handle");
    currentProperties.remove("class");
    currentProperties.remove("propertySet");

    Iterator propIter = currentProperties.keySet().iterator();
    while (propIter.hasNext())
    {
      String key = (String) propIter.next();
      Object value = PropertyUtils.getNestedProperty(clonedMBean, key);  
      boolean doNotConvert = false;
      // Byte arrays are checked by their first element; an empty array goes through conversion
      // like any other value.
      if(value != null && value.getClass().isArray() && Array.getLength(value) > 0)
      {
        doNotConvert = Array.get(value, 0).getClass().getName().equals("java.lang.Byte");
      }
      if(!doNotConvert)
      {
        // byte arrays are copied as they are, everything else in its String form
        value = ConvertUtils.convert(value);
      }
      
      // Unset source attributes are skipped so that the new bean keeps its own defaults rather
      // than getting explicit copies.
      if(isUnmodifiedPassword(value) || !isSet(modelContext, clonedMBean, key))
      {
        continue;
      }
      
      try
      {
        BeanUtils.copyProperty(newMBean, key, value);
      }
      catch(Exception e)
      {
        if (LOG.isFineEnabled()) LOG.fine(e.getMessage());
      }
    }
  }

  /**
   *  Get various attribute metadata of the source object and set the values in the {@link ConsoleValueForm}
   *  for each of its properties.
   *  
   * @param context
   *                  A {@link WLSModelContext} instance.
   * @param cvo
   *                  A {@link ConsoleValueForm} instance.
   * @param sourceObject
   *                  The object whose metadata is used.
   */
  public static void fetchPropertyMetadata(WLSModelContext context, ConsoleValueForm cvo, Object sourceObject)
  {
    validateMetadata(context, cvo, sourceObject);

    PropertyDescriptor[] origDescriptors = PropertyUtils.getPropertyDescriptors(cvo);
    for (int i = 0; i < origDescriptors.length; i++)
    {
      String name = origDescriptors[i].getName();
      populateMetadata(context, cvo, name);
    }
  }
  
  /**
   * Method uses the {@link WLSModelContext} provided to fetch various attribute metadata from 
   * a {@link ModelMBeanInfo} and then call {link #populateMetadata}
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param cvo
   *                  A {@link ConsoleValueForm} instance containing the property to populate.
   * @param cvoProperty
   *                  A {@link String} containing the name of the property.
   * @param sourceObject
   *                  A object to use in the call to validateMetadata.
   */
  public static void fetchPropertyMetadata(WLSModelContext modelContext, ConsoleValueForm cvo, String cvoProperty, Object sourceObject)
  {
    fetchPropertyMetadata(modelContext, cvo, cvoProperty, sourceObject, cvoProperty);
  }

  /**
   * Method uses the {@link WLSModelContext} provided to fetch various attribute metadata from 
   * a {@link ModelMBeanInfo} and then call {link #populateMetadata}
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param cvo
   *                  A {@link ConsoleValueForm} instance containing the property to populate.
   * @param cvoProperty
   *                  A {@link String} containing the name of the property.
   * @param sourceObject
   *                  A object to use in the call to validateMetadata.
   * @param sourceObjectProperty
   *                  A {@link String} containing the name of the property in the source object if it's different than the MBean.
   */
  public static void fetchPropertyMetadata(WLSModelContext modelContext, ConsoleValueForm cvo, String cvoProperty, Object sourceObject, String sourceObjectProperty)
  {
    validateMetadata(modelContext, cvo, sourceObject);

    populateMetadata(modelContext, cvo, cvoProperty, sourceObject, sourceObjectProperty);    
  }
  
  /**
   * Get various attribute metadata from the cvo's bean info and set the value in the {@link Object}.
   * This signature assumes that the same name is used in both objects.
   *  
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param destObject
   *                  A {@link Object} instance. Typically a cvo
   * @param property
   *                  A {@link String} containing the name of the property.
   */
  public static void populateMetadata(WLSModelContext modelContext, Object destObject, String property) 
  {
    populateMetadata( modelContext, destObject, property, property );
  }

  /**
   * Get various attribute metadata from the cvo's bean info and set the value in the {@link Object}.
   *  
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param destObject
   *                  A {@link Object} instance. Typically a cvo
   * @param destObjectProperty
   *                  A {@link String} containing the name of the property in the destination object for which the metadata is updated.
   * @param sourceObjectProperty
   *                  A {@link String} containing the name of the property in the MBeanInfo it's different than the MBean.
   */
  public static void populateMetadata(WLSModelContext modelContext, Object destObject, String destObjectProperty, String sourceObjectProperty) 
  {
    populateMetadata( modelContext, destObject, destObjectProperty, null, sourceObjectProperty );
  }

  /**
   * Get various attribute metadata from the cvo's bean info and set the value in the {@link Object}.
   *  
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param destObject
   *                  A {@link Object} instance. Typically a cvo
   * @param destObjectProperty
   *                  A {@link String} containing the name of the property in the destination object for which the metadata is updated.
   * @param sourceObject
   *                  A {@link Object} instance. Typically the thing called MBean.
   * @param sourceObjectProperty
   *                  A {@link String} containing the name of the property in the MBeanInfo it's different than the MBean.
   */
  public static void populateMetadata(WLSModelContext modelContext, Object destObject, String destObjectProperty, Object sourceObject, String sourceObjectProperty )
  {
    if (destObject instanceof ConsoleValueForm) {
      ConsoleValueForm cvo = (ConsoleValueForm) destObject;
      if(cvo.getBeanInfo() != null && cvo.getBeanInfo() instanceof ModelMBeanInfo)
      {
        try 
        {
          ModelMBeanAttributeInfo info = getAttribute((ModelMBeanInfo) (cvo.getBeanInfo()), sourceObjectProperty);
          if (info != null)
          {
            boolean dynamic = false;
            
            // A missing dynamic flag counts as non-dynamic, so the property is marked as needing a
            // restart.
            Object value = info.getDescriptor().getFieldValue("com.bea.dynamic");
            if(value != null)
            {
              dynamic = (Boolean) value;
            }
            cvo.setPropertyRestart(destObjectProperty, !dynamic);
            
            value = info.getDescriptor().getFieldValue("com.bea.encrypted");
            if (value != null)
            {
              boolean encrypted = ((Boolean) value).booleanValue();
              cvo.setPropertyEncrypted(destObjectProperty, encrypted);
            }
              
            value = info.getDescriptor().getFieldValue("isNullable");
            if (value != null)
            {
              boolean nullable = ((Boolean) value).booleanValue();
              cvo.setPropertyNullable(destObjectProperty, nullable);
            }
              
            value = info.getDescriptor().getFieldValue("isWritable");
            if (value != null)
            {
              boolean writable = ((Boolean) value).booleanValue();
              cvo.setPropertyWriteable(destObjectProperty, writable);
            }
              
             value = info.getDescriptor().getFieldValue("defaultValue");
            if (value != null)
            {
              cvo.setPropertyDefaultValue(destObjectProperty, value);
            }
            
            value = info.getDescriptor().getFieldValue("LegalValues");
            if (value != null)
            {
              cvo.setPropertyLegalValues(destObjectProperty, value);
            }

            value = info.getDescriptor().getFieldValue("minValue");
            if (value != null)
            {
              cvo.setPropertyLegalMin(destObjectProperty, value);
              cvo.getLegalMinValues().put(destObjectProperty, value);
            }

            value = info.getDescriptor().getFieldValue("maxValue");
            if (value != null)
            {
              cvo.setPropertyLegalMax(destObjectProperty, value);
              cvo.getLegalMaxValues().put(destObjectProperty, value);
            }           
            
            // Once matching metadata has been applied, the method returns without consulting plain
            // bean info.
            return;
          }
        }
        catch (Exception ex)
        {
          LOG.severe(ex.getMessage(), ex);
        }
        
        // ModelMBeanInfo without a matching attribute, or a lookup failure, leaves the form
        // metadata unchanged.
        return;
      }
  
      if(cvo.getBeanInfo() != null && cvo.getBeanInfo() instanceof BeanInfo) 
      {
        BeanInfo info = (BeanInfo) cvo.getBeanInfo();
        PropertyDescriptor[] props = info.getPropertyDescriptors();
        boolean changable = false;
        boolean dynamic = false;
        boolean encrypted = false;
  
        for ( int i = 0; i < props.length; i++ ) 
        {
          // Attribute names match case-insensitively. If several descriptors match, their flags
          // accumulate.
          if ( props[i].getName().equalsIgnoreCase( sourceObjectProperty ) ) 
          {
            if ( Boolean.TRUE.equals( props[i].getValue( "configurable" ) ) ) 
            {
              changable = true;
            }
  
            if ( Boolean.TRUE.equals( props[i].getValue( "dynamic" ) ) ) 
            {
              dynamic = true;
            }
  
            if ( Boolean.TRUE.equals( props[i].getValue( "encrypted" ) ) ) 
            {
              encrypted = true;
            }
          }
        }
  
        if ( changable ) 
        {
          // if attribute is not dynamic, this is a redeploy required property
          cvo.setPropertyWriteable( destObjectProperty, true );
          if ( !dynamic ) 
          {
            cvo.setPropertyRedeploy( destObjectProperty, true );
          }
        }
        cvo.setPropertyEncrypted( destObjectProperty, encrypted );
          
        return;
      }          
    }
  }

  /**
   *  Get the {@link ModelMBeanAttributeInfo} of an attribute from a {@link ModelMBeanInfo}.
   *  
   * @param beanInfo
   *                  A {@link ModelMBeanInfo} instance.
   * @param attrName
   *                  The {@link String} name of the attribute, compared ignoring case.
   *                  
   * @return A {@link ModelMBeanAttributeInfo} instance containing various metadata from {@link ModelMBeanInfo}.
   */
  public static ModelMBeanAttributeInfo getAttribute(ModelMBeanInfo beanInfo, String attrName)
  {
    MBeanAttributeInfo[] attrInfos = beanInfo.getAttributes();
    if (attrInfos != null)
    {
      for (int i = 0; i < attrInfos.length; i++)
      {
        if (attrName.equalsIgnoreCase(attrInfos[i].getName()))
        {
          // If the first name match is not model attribute info, the search stops and returns null
          // instead of looking further.
          if (attrInfos[i] instanceof ModelMBeanAttributeInfo)
          {
            return ((ModelMBeanAttributeInfo) attrInfos[i]);
          }
          else
          {
            break;
          }
        }
      }
    }

    return null;
  }
    
  /**
   *  Determine whether a new value differs from the current value of a bean property.
   *  
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param bean
   *                  The {@link Object} whose value is to be checked.
   * @param propertyName
   *                  The {@link String} name of the property of the bean.
   * @param newValue
   *                  The new {@link Object} value with which comparison is made.
   * @param encrypted
   *                  The {@link Boolean} indicator telling if the property is encrypted.
   *                  
   * @return A {@link Boolean} value showing whether the value is changed or not.
   * 
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   */
  public static boolean isValueChanged(WLSModelContext modelContext, Object bean, String propertyName, Object newValue, boolean encrypted) throws IllegalAccessException, InvocationTargetException
  {
    // passwords get special handling
    if (isUnmodifiedPassword(newValue))
    {
      // A placeholder for an untouched password must never overwrite the stored secret.
      return false;
    }

    // If the value is null or a empty string and isSet is false --- no change
     if (((newValue == null) || (newValue instanceof String && ((String)newValue).length() == 0)) && ((bean instanceof SettableBean) && (!isSet(modelContext, bean, propertyName))))
    {
      // Blank input on an attribute that is still at its default is not a change, so the default
      // is kept rather than being made explicit.
      return false;
    }
     
     // If the value is a non empty string and isSet is false --- change
     if (((newValue != null) && (newValue instanceof String) && (((String)newValue).length() > 0)) && ((bean instanceof SettableBean) && (!isSet(modelContext, bean, propertyName))))
    {
    	// Any non-empty value on an unset attribute counts as a change, even if it equals the
    	// default, so that it becomes explicitly set.
    	return true;
    }
    
    // No check is possible for encrypted properties --- just say it is always changed
    if(encrypted)
    {
      // Encrypted values cannot be read back for comparison, so they are always written.
      return true;
    }

    Object oldValue = null;
    try
    {
    oldValue = BeanUtils.getProperty(bean, propertyName);
    }
    catch(NoSuchMethodException ex)
    {
      // A property the bean does not expose is treated as unchanged, so nothing is copied to it.
      return false;
    }

    // A null old value compares as an empty string. A null new value is never reported as a change
    // here.
    String oldValueString = "";
    if (oldValue != null)
    {
      oldValueString = oldValue.toString();
    }
    // Values are compared by their string form, so "5" and the integer 5 count as equal.
    if((newValue!= null) && !newValue.toString().equals(oldValueString))
    {
      return true;
    }

    return false;
  }
 
  /**
   * Method uses the {@link WLSModelContext} provided to call {@link #isValueChanged} with encrypted set false.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param bean
   *                  The bean whose value is to be checked.
   * @param propertyName
   *                  The {@link String} name of the property of the bean.
   * @param newValue
   *                  The new {@link Object} value with which comparison is made.
   */
  public static boolean isValueChanged(WLSModelContext modelContext, Object bean, String propertyName, Object newValue) throws IllegalAccessException, InvocationTargetException
  {
    return isValueChanged(modelContext, bean, propertyName, newValue, false);
  }
  
  /**
   * Checks to see if the value has a special password value to indicate that it hasn't been modified.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param value
   *                  The {@link Object} value to check.
   */
  private static boolean isUnmodifiedPassword(WLSModelContext modelContext, Object value)
  {
    return value != null && value instanceof String && !PasswordUtils.passwordModified((String) value);
  }

  /**
   * Determine if a property is set for a {@link SettableBean} instance MBean.
   * 
   * This method uses the {@link WLSModelContext} provided to check if a property is set in 
   * a {@link SettableBean} MBean object.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param bean
   *                  A {@link Object} instance.
   * @param propertyName
   *                  A {@link String} name of the property.
   *                  
   * @return A {@link Boolean} value showing whether the property is set or not.
   */
  public static boolean isSet(WLSModelContext modelContext, Object bean, String propertyName)
  {
    if(bean instanceof SettableBean)
    {
      SettableBean settableBean = (SettableBean) bean;
      try
      {
        // Tries the name as given, then capitalized, then as spelled in the MBean info. Any
        // exception moves on to the next spelling.
        if(!settableBean.isSet(propertyName))
        {
          return false;
        }
        
        return true;
      }
      catch(Exception e)
      {
        if (LOG.isFineEnabled()) LOG.fine(e.getMessage());
      }
      
      try
      {
        if(!settableBean.isSet(MBeanUtils.capitalize(propertyName)))
        {
          return false;
        }
        
        return true;
      }
      catch(Exception e)
      {
        if (LOG.isFineEnabled()) LOG.fine(e.getMessage());
      }
      
      try
      {
        if(!settableBean.isSet(getMBeanAttributeName(modelContext, getObjectName(modelContext, settableBean), propertyName)))
        {
           return false;
        }
        
        return true;
      }
      catch(Exception e)
      {
        if (LOG.isFineEnabled()) LOG.fine(e.getMessage());
      }
    }

    // A bean that is not settable, or a name that no spelling resolves, is reported as not set.
    return false; // can't know so assume it isn't set
  }

  /**
   * Determine whether to unset a property for the provided bean.
   * 
   * This method uses the {@link WLSModelContext} provided to determine whether a property of a provided 
   * bean needs to be unset. This is the case when the new value is null or empty, the bean is a 
   * {@link SettableBean} and the property is currently set.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param bean
   *                  A {@link Object} instance.
   * @param name
   *                  A {@link String} name of the property.
   * @param value
   *                  The new value of the property.
   *                  
   * @return A {@link Boolean} value showing whether the property should be unset or not.
   */
  private static boolean shouldUnsetValue(WLSModelContext modelContext, Object bean, String name, Object value)
  {
    if (((value == null) || (value instanceof String && ((String) value).length() == 0)) && (bean instanceof SettableBean))
    {
      if (bean instanceof ConsoleValueForm)
      {
        ConsoleValueForm cvo = (ConsoleValueForm) bean;
        // A nullable property keeps an explicit empty value instead of being reset to its default.
        if(cvo.isPropertyNullable(name))
        {
          return false;
        }
      }
      
      // Only a property that is currently set needs an unset; unsetting an unset property would be
      // a no-op.
      return isSet(modelContext, bean, name);
    }
    else
    {
      return false;
    }
  }

  /**
   * Unsets an attribute of a {@link SettableBean}.
   * 
   * This method uses the {@link WLSModelContext} provided to unset an attribute value of 
   * a provided bean, trying the name as given, capitalized, and as named in the MBean info.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param bean
   *                  A {@link Object} instance.
   * @param name
   *                  A {@link String} name of the property.
   */
  public static void unSet(WLSModelContext modelContext, Object bean, String name)
  {
    if(bean instanceof SettableBean)
    {
      SettableBean settableBean = (SettableBean) bean;
      try
      {
        // The same three spellings as in isSet are tried, and the first one that does not throw
        // wins. If all three fail, the attribute stays as it is and only fine-level logs record
        // it.
        settableBean.unSet(name);
        return;
      }
      catch(Exception e)
      {
        if (LOG.isFineEnabled()) LOG.fine(e.getMessage());
      }
      
      try
      {
        settableBean.unSet(MBeanUtils.capitalize(name));
        return;
      }
      catch(Exception e)
      {
        if (LOG.isFineEnabled()) LOG.fine(e.getMessage());
      }
      
      try
      {
        settableBean.unSet(getMBeanAttributeName(modelContext, getObjectName(modelContext, settableBean), name));
        return;
      }
      catch(Exception e)
      {
        if (LOG.isFineEnabled()) LOG.fine(e.getMessage());
      }
    }
  }

  /**
   * Gets the name used by the mbean for an attribute when the name differs in capitalization.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param mbeanON
   *                  The {@link ObjectName} of the MBean.
   * @param propertyName
   *                  A {@link String} name of the property.
   */
  private static String getMBeanAttributeName(WLSModelContext modelContext, ObjectName mbeanON, String propertyName) throws ReflectionException, InstanceNotFoundException, IntrospectionException
  {
    ModelMBeanInfo info = getModelMBeanInfo(modelContext, mbeanON);
    MBeanAttributeInfo[] attributes = info.getAttributes();
    
    for (int i = 0; i < attributes.length; i++)
    {
      // The MBeanInfo pseudo-attribute is skipped so that it is never returned as a match.
      if(!attributes[i].getName().equals("MBeanInfo"))
      {
        if(attributes[i].getName().equalsIgnoreCase(propertyName))
        {
          return attributes[i].getName();
        }
      }
    }
    
    return null;
  }

  /**
   * Fetches the properties of a source object into a {@link ConsoleValueForm}.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param cvo
   *                  A {@link ConsoleValueForm} instance.
   * @param sourceObject
   *                  A {@link WebLogicMBean} instance.
   * 
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   */
  public static void fetchProperties(WLSModelContext modelContext, ConsoleValueForm cvo, Object sourceObject) throws IllegalAccessException, InvocationTargetException
  {
    if(cvo == null)
    {
      throw new IllegalArgumentException("No ConsoleValueForm specified");
    }
    if(sourceObject == null)
    {
      throw new IllegalArgumentException("No sourceObject specified");
    }
    
    BeanUtils.fetchProperties(modelContext, cvo, sourceObject, getCopiedPropertyListener());
  }

  /**
   * Update metadata for a cvo.
   * 
   * @param modelContext
   *          - {@link WLSModelContext} instance
   * @param cvo
   *          - cvo to validate
   * @param sourceBean
   *          - object whose metadata is used
   */
  public static void validateMetadata( WLSModelContext modelContext, ConsoleValueForm cvo, Object sourceBean)
  {
    // WebLogic MBeans provide their ModelMBeanInfo
    if (sourceBean instanceof WebLogicMBean) {
      

      ObjectName on;
      try {
        on = getObjectName(modelContext, sourceBean);
        ModelMBeanInfo mmInfo = getModelMBeanInfo(modelContext, on);
        cvo.setBeanInfo(mmInfo);
      } catch (InstanceNotFoundException infe) 
      {
        LOG.severe(infe.getMessage(), infe);
      }
      catch (Exception ex)
      {
        // just log and fail to validate
        LOG.severe(ex.getMessage(), ex);
      }
    }
    else if (sourceBean instanceof Class) {
      try
      {
        cvo.setBeanInfo( java.beans.Introspector.getBeanInfo( (Class)sourceBean, java.beans.Introspector.USE_ALL_BEANINFO ));
      }
      catch (java.beans.IntrospectionException ex)
      {
         LOG.severe(ex.getMessage(), ex);
      }
    }
    /*
     * Handle the case where a MBean proxy has been passed in; other proxies are
     * treated as simple beans.
     */
    else if ( sourceBean instanceof Proxy
            && Proxy.getInvocationHandler(sourceBean) instanceof MBeanServerInvocationHandler )
    {
      try
      {
        cvo.setBeanInfo( MBeanUtils.getModelMBeanInfo( modelContext, MBeanUtils.getObjectName(modelContext, sourceBean)));
      }
      catch (Exception ex)
      {
         // just log and fail to validate
        LOG.severe( ex.getMessage(), ex );
      }
    }
    else {
      // try to extract simple bean information
      try
      {
        cvo.setBeanInfo( java.beans.Introspector.getBeanInfo( sourceBean.getClass(), java.beans.Introspector.USE_ALL_BEANINFO ));
      }
      catch (java.beans.IntrospectionException ex) {
        LOG.severe( ex.getMessage(), ex );
      }      
    }
  }

  /**
   * Capitalize the first character of the string.
   * 
   * @param name
   *          - name string
   * @return string name capitalized
   */
  public static String capitalize( String name )
  {
    if ( name == null || name.length() == 0 )
    {
      return name;
    }
    return name.substring( 0, 1 ).toUpperCase( NLSUtil.getClientLocale()) + name.substring( 1 );
  }

  private static boolean isUnmodifiedPassword(Object value)
  {
    return (value != null && value instanceof java.lang.String && !PasswordUtils.passwordModified(((String) value)));
  }
  
  /**
   * Get a property listener that does nothing with the copied properties.
   *
   * @return CopiedPropertyListener
   */
  private static BeanUtils.CopiedPropertyListener getCopiedPropertyListener()
  {
    return new BeanUtils.CopiedPropertyListener()
    {
      public void copiedSimpleProperty(Object bean, String name, Object value)
      {
      }

      public void copiedIndexedProperty(Object bean, String name, int index, Object value)
      {
      }

      public void copiedMappedProperty(Object bean, String name, String key, Object value)
      {
      }
    };
  }
  
  /**
  * Get a {@link ModelMBeanInfo} instance from the MBean {@link ObjectName} provided.
  * This method uses the {@link WLSModelContext} provided to get a {@link ModelMBeanInfo} 
  * instance for the {@link ObjectName} from the edit MBean server, or from the domain
  * runtime MBean server if it is not found there. 
  * 
  * @param modelContext
  *          - {@link WLSModelContext} instance
  * @param objectName
  *          - an {@link ObjectName} of the {@link WebLogicMBean}
  * @return a {@link ModelMBeanInfo}
  *
  */
  public static ModelMBeanInfo getModelMBeanInfo(WLSModelContext modelContext, ObjectName objectName) throws ReflectionException, InstanceNotFoundException, IntrospectionException
  {
    try
    {
      // The edit server is tried first. An instance not found there falls through to the domain
      // runtime server, whose not-found error reaches the caller.
      return (ModelMBeanInfo) getDomainEditMBeanServerConnection(modelContext).getMBeanInfo(objectName);
    }
    catch (InstanceNotFoundException ex)
    {
      if (LOG.isFineEnabled()) LOG.fine(ex.getMessage());
    }
    catch (IOException ex)
    {
      // Connection failures are raised as AssertionError, which callers catching Exception will
      // not intercept.
      throw new AssertionError(ex);
    }
    try
    {
      return (ModelMBeanInfo) getDomainRuntimeMBeanServerConnection(modelContext).getMBeanInfo(objectName);
    }
    catch (IOException ex)
    {
      throw new AssertionError(ex);
    }
  }

  public static Object getMBean(WLSModelContext modelContext, JMXHandle handle) throws ManagementException
  {
    try 
    {
      return getMBean(modelContext, handle.getObjectName());
    } 
    catch (MalformedObjectNameException e) 
    {
      LOG.warning(e.getMessage(), e);
      throw new ManagementException(e);
    }
  }

  /**
   * Get the specified MBean (config) object
   *
   * <b>NOTE</b> Does not publish the data
   */
  public static Object getMBean(WLSModelContext modelContext, ObjectName objectName) throws ManagementException
  {
    Object obj;
    try
    {
      objectName = getLocationLessObjectName(objectName);
      MBeanServerConnection editMSC = getDomainEditMBeanServerConnection(modelContext);
      obj = MBeanServerInvocationHandler.newProxyInstance(
                                                  editMSC, objectName);
    }
    catch (IOException e)
    {
      throw new ManagementException(e);
    }
    catch (Throwable e)
    {
      throw new ManagementException(e);
    }
    return obj;
  }

  /**
   * A convenience method to remove the Location key property from an ObjectName.

   * @param objectName
   * @return ObjectName
   * @throws Exception
   */
  public static ObjectName getLocationLessObjectName(ObjectName objectName) throws Exception
  {
    // The key property list is a copy, so removing Location here leaves the caller's ObjectName
    // untouched.
    Hashtable<String, String> ht = objectName.getKeyPropertyList();
    String domain = objectName.getDomain();
    ht.remove("Location");
    objectName = new ObjectName(domain, ht);
             
    return objectName;
  }
   
  /**
   * Returns the <code>ObjectName</code> for an MBean.
   * 
   * This method uses the {@link WLSModelContext} provided to gets an {@link ObjectName}
   * instance for a {@link WebLogicMBean}.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param cmo
   *                  A {@link Object} instance
   */
  public static ObjectName getObjectName(WLSModelContext modelContext, Object cmo)
  {
    // handle Proxies
    if (Proxy.isProxyClass(cmo.getClass()))
    {
      // The returned handler is unused; getInvocationHandler does throw if the object is not a
      // proxy.
      Proxy.getInvocationHandler(cmo);
      return MBeanServerInvocationHandler.getObjectName(cmo);
    }
    if (cmo instanceof WebLogicMBean)
    {
      return ((WebLogicMBean) cmo).getObjectName();
    }
    else if (cmo instanceof StandardInterface)
    {
      return ((StandardInterface) cmo).wls_getObjectName();
    }
    return null;
  }

  /**
   * Log the new and old values.
   * 
   * @param bean
   *          - Any configuration bean that's been changed
   * @param propName
   *          - Name of the property
   * @param newValue
   *          - New value of the property
   */
  private static void logChangedValue( Object bean, String propName, Object newValue ) throws IllegalAccessException,
          InvocationTargetException, NoSuchMethodException
  {
    if ( LOG.isFineEnabled() )
    {
      String message = "Field " + propName + " changed its property value from "
              + BeanUtils.getProperty( bean, propName ) + " to " + newValue.toString();
      LOG.fine( message );
    }
  }
  
 /** 
  * Formats a comma separated string of the names of the WebLogicMBeans passed in. 
  */
  public static String getMBeanArrayString(WebLogicMBean[] mbeans)
  {
    StringBuffer results = new StringBuffer();

    if (mbeans != null)
    {
      for (int i = 0; i < mbeans.length; i++)
      {
        results.append(mbeans[i].getName());
        if (i + 1 != mbeans.length)
        {
          results.append(", ");
        }
      }
    }
    return results.toString();
  }

  /**
   * Get the specified runtime MBean object
   *
   * <b>NOTE</b> Does not publish the data
   */
  public static Object getRuntimeMBean(WLSModelContext modelContext, JMXHandle handle) throws ManagementException
  {
    ObjectName objectName = null;
    try 
    {
      objectName = handle.getWebLogicObjectName();
    } 
    catch (MalformedObjectNameException mfo) 
    {
      throw new ManagementException(mfo);
    }    
    
    return getRuntimeMBean(modelContext, objectName);
  }
  
  /**
   * Gets an object representing the runtime MBean with the given object name
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param objectName The {@link ObjectName} of the runtime MBean
   * @return MBean the corresponding runtime MBean
   * @throws ManagementException
   */
  public static Object getRuntimeMBean(WLSModelContext modelContext, ObjectName objectName) throws ManagementException
   {
     Object mBean = null;
     try
     {
       MBeanServerConnection runtimeMSC = getDomainRuntimeMBeanServerConnection(modelContext);
       mBean = MBeanServerInvocationHandler.newProxyInstance( runtimeMSC, objectName);
     }
     catch (IOException e)
     {
       throw new ManagementException(e);
     }
     catch (RuntimeException e)
     {
       throw new ManagementException(e);
     }
     return mBean;
   }
  
  /** 
  * Formats a boolean as a localized true or false string. 
  */
  public static String booleanAsString(boolean value)
  {
    if (value)
    {
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "field.true");
    }
    else
    {
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "field.false");
    }
  }

  // takes possible null
  public static String getServerName(WLSModelContext modelContext, ServerMBean serverMBean) throws ManagementException
  {
    String serverName = null;
    if (serverMBean != null)
    {
      serverName = serverMBean.getName();
      if (serverName.equals(getAdminServerName(modelContext)))
      {
        // The admin server gets a localized decorated display name instead of its plain name.
        serverName = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "server.adminserver.name",
                serverName);
      }
    }
    return serverName;
  }

  public static String getServerName(RuntimeMBean runtimeMBean)
  {
    try
    {
      // Walks up the parent chain until it reaches the owning server runtime. It returns null if
      // the chain ends first.
      while (runtimeMBean != null && !(runtimeMBean instanceof ServerRuntimeMBean))
      {
        runtimeMBean = (RuntimeMBean) runtimeMBean.getParent();
      }

      if (runtimeMBean == null)
        return null;

      ServerRuntimeMBean serverRuntimeMBean = (ServerRuntimeMBean) runtimeMBean;
      return serverRuntimeMBean.getName();
    }
    catch (Exception e)
    {
      if (LOG.isFineEnabled()) LOG.fine(e.getMessage());
    }
    return null;
  }
  
  public static String getClusterName(ClusterMBean clusterMBean) throws ManagementException
  {
    String clusterName = null;
    if (clusterMBean != null)
    {
      clusterName = clusterMBean.getName();
    }

    return clusterName;
  }
  
  /**
   * Get the members of a cluster
   * 
   * This method uses the {@link WLSModelContext} provided to get an array of the 
   * members of a cluster represented by a {@link ClusterMBean}.
   *
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param clusterMBean
   *                  A {@link ClusterMBean} instance.
   *
   * @return A {@link ServerMBean} array.
   */
  public static ServerMBean[] getClusterMembers(WLSModelContext modelContext, ClusterMBean clusterMBean)
  {
    ArrayList<ServerMBean> list = new ArrayList<ServerMBean>();

    for (ServerMBean serverMBean : clusterMBean.getServers())
    {
      list.add(serverMBean);
    }

    /*
     * We need to add any dynamically created servers that aren't listed as cluster members
     */
    try
    { 
      // Looked up through the admin server's domain configuration, which can list dynamically
      // created members that the passed cluster MBean does not.
      ClusterMBean configClusterMBean = getDomainMBeanOnAdminServer(modelContext).lookupCluster(clusterMBean.getName());
      if(configClusterMBean != null)
      {
        for (ServerMBean serverMBean : configClusterMBean.getServers())
        {
          try
          {
            if (serverMBean.isDynamicallyCreated())
            {
              // Prevents duplicates when a dynamic server is already among the configured members.
              if(!list.contains(serverMBean))
              {
                list.add(serverMBean);
              }
            }
          }
          catch(Exception e)
          {
            if(LOG.isLoggable(Level.SEVERE))
            {
              LOG.severe(e.getMessage(), e);
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      if(LOG.isLoggable(Level.FINE))
      {
        LOG.fine(e.getMessage(), e);
      }
    }

    ServerMBean[] resultArray = new ServerMBean[list.size()];
    list.toArray(resultArray);

    return resultArray;
  }
  
  /**
   * Get the cluster members of a cluster by name.
   * @param modelContext The {@link WLSModelContext}.
   * @param clusterName The cluster name.
   * @return A {@link List} of Strings.
   */
  public static List<String> getClusterMembers(WLSModelContext modelContext, String clusterName) throws Exception
  {
    ClusterMBean clusterMBean = getClusterMBean(modelContext, clusterName);
    ServerMBean[] serverMBeans = getClusterMembers(modelContext, clusterMBean);

    ArrayList<String> list = new ArrayList<String>(); 
    for(ServerMBean serverMBean:serverMBeans)
    {
      list.add(serverMBean.getName());
    }

    return list;
  }
  
  /**
   * Get the {@link ServerMBean}s that are Cluster members of a cluster by name.
   * @param modelContext The {@link WLSModelContext}.
   * @param clusterName The cluster name.
   * @return A {@link List} of {@link ServerMBean}s.
   */
  public static List<ServerMBean> getClusterMemberMBeans(WLSModelContext modelContext, String clusterName) throws Exception
  {
    ClusterMBean clusterMBean = getClusterMBean(modelContext, clusterName);
    ServerMBean[] serverMBeans = getClusterMembers(modelContext, clusterMBean);

    ArrayList<ServerMBean> list = new ArrayList<ServerMBean>();
    for(ServerMBean serverMBean:serverMBeans)
    {
      list.add(serverMBean);
    }

    return list;
  }

  /**
   * Get all the {@link ServerMBean}s registered in the domain.
   * 
   * This method uses the {@link WLSModelContext} provided to get a {@link ServerMBean} array.
   * This includes the {@link ServerMBean}s configured in the WebLogic domain and the 
   * {@link ServerMBean}s created dynamically.
   * 
   * @param context
   *                  A {@link WLSModelContext} instance.
   *                  
   * @return A {@link ServerMBean} array.
   * 
   * @throws ManagementException
   */
  public static ServerMBean[] getAllServerMBeans(WLSModelContext context) throws ManagementException
  {
    ArrayList<ServerMBean> serverList;
    serverList = getStaticServerMBeans(context);
    serverList.addAll(getDynamicServerMBeans(context));
    ServerMBean[] serverArray =  serverList.toArray(new ServerMBean[serverList.size()]);
    return serverArray;
  }
  
  /**
   * Get all the {@link ServerMBean}s configured in the domain.
   * 
   * This method uses the {@link WLSModelContext} provided to get the {@link ServerMBean}s
   * of the edit domain configuration.
   * 
   * @param context
   *                  A {@link WLSModelContext} instance.
   * 
   * @return A list of {@link ServerMBean}s.
   */
  public static ArrayList<ServerMBean> getStaticServerMBeans(WLSModelContext context) throws ManagementException
  {
    ArrayList<ServerMBean> list = new ArrayList<ServerMBean>();

    for (ServerMBean serverMBean : getDomainMBean(context).getServers())
    {
      list.add(serverMBean);
    }

    return list;
  }
  
  /**
   * Get all the {@link ServerMBean}s registered in the domain that are created dynamically.
   * 
   * This method uses the {@link WLSModelContext} provided to get the dynamically created 
   * {@link ServerMBean}s of the domain configuration on the Administration Server.
   * 
   * @param context
   *                  A {@link WLSModelContext} instance.
   * 
   * @return A list of {@link ServerMBean}s.
   */
  public static ArrayList<ServerMBean> getDynamicServerMBeans(WLSModelContext context) throws ManagementException
  {
    ArrayList<ServerMBean> list = new ArrayList<ServerMBean>();
    try
    {
      for (ServerMBean serverMBean : getDomainMBeanOnAdminServer(context).getServers())
      {
        if (serverMBean.isDynamicallyCreated()) 
        {
          list.add(serverMBean);
        }
      }
    } 
    catch(Exception e)
    {
      if(LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }

    return list;
  }

  /**
   * Gets a DomainMBean from the RuntimeService object.
   * @param modelContext A WLSModelContext object.
   * @return A DomainMBean object.
   */
  public static DomainMBean getActiveDomainMBean(WLSModelContext modelContext) throws ManagementException
  {
    // The result is cached in a static field for all contexts, so after the first successful call
    // other domains get this same object.
    if (activeDomainMBean == null)
    {
      activeDomainMBean = getRuntimeServiceMBean(modelContext).getDomainConfiguration();

      if (activeDomainMBean == null)
      {
        throw new ManagementException("No DomainMBean is available for this domain. You will need to correct the configuration before continuing.");
      }
    }

    return activeDomainMBean;
  }
  
  // takes possible null
  public static String getMachineName(MachineMBean machineMBean) throws ManagementException
  {
    String machineName = null;
    if (machineMBean != null)
    {
      machineName = machineMBean.getName();
    }

    return machineName;
  }

  /**
   * Get an array of {@link SAFAgentRuntimeMBean}s for the {@link SAFAgentMBean} with the given handle.
   * 
   * This method uses the {@link WLSModelContext} provided to get an array of {@link SAFAgentRuntimeMBean} 
   * instances for the {@link SAFAgentMBean} with the {@link JMXHandle} supplied.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param handle
   *                  a {@link JMXHandle} instance.
   *                  
   * @return a {@link SAFAgentRuntimeMBean} array.
   */
 public static SAFAgentRuntimeMBean[] getSAFAgentRuntimeMBeans(WLSModelContext modelContext, JMXHandle handle)
 {
   SAFAgentMBean safAgent = null;
   try 
   {
     safAgent = (SAFAgentMBean)getMBean(modelContext, handle);
   } 
   catch (ManagementException ex) 
   {
     if(LOG.isLoggable(Level.SEVERE))
     {
       LOG.severe(ex.getMessage(), ex);
     }
   }
   return (safAgent != null) ? getSAFAgentRuntimeMBeans(modelContext, safAgent): null;
 }

 /**
  * Get an array of {@link SAFAgentRuntimeMBean}s for the give {@link SAFAgentMBean}.
  * 
  * This method uses the {@link WLSModelContext} provided to get an array of {@link SAFAgentRuntimeMBean} 
  * instances for the provided {@link SAFAgentMBean}.
  * 
  * @param modelContext
  *                  A {@link WLSModelContext} instance.
  * @param safAgent
  *                  A {@link SAFAgentMBean} instance.
  *                  
  * @return a {@link SAFAgentRuntimeMBean} array.
  */
public static SAFAgentRuntimeMBean[] getSAFAgentRuntimeMBeans(WLSModelContext modelContext, SAFAgentMBean safAgent)
{
  ArrayList sagAgentRuntimes = new ArrayList();
  
  try 
  {
    TargetMBean[] targets = safAgent.getTargets();
    // A SAF agent with no targets gives an empty array. A failure to resolve the handle gives null
    // instead.
    if(targets == null || targets.length == 0)
    {
      return new SAFAgentRuntimeMBean[0];
    }
    
    for(int i=0; i<targets.length; i++)
    {
      if(targets[i] instanceof ServerMBean)
      {        
        SAFAgentRuntimeMBean safAgentMBean = getSAFAgentRuntimeMBean(modelContext, targets[i].getName(), safAgent.getName());
        if(safAgentMBean != null)
        {  
          sagAgentRuntimes.add(safAgentMBean);
        }
      }
      // These checks are not exclusive, so a target matching more than one type is searched once
      // per type.
      if(targets[i] instanceof ClusterMBean)
      {        
        ClusterMBean clusterMBean = (ClusterMBean)(targets[i]);
        ServerMBean[] servers = clusterMBean.getServers();
        for(int j=0; j<servers.length; j++)
        {
          SAFAgentRuntimeMBean safAgentMBean = getSAFAgentRuntimeMBean(modelContext, servers[j].getName(), safAgent.getName());
          if(safAgentMBean != null)
          {  
            sagAgentRuntimes.add(safAgentMBean);
          }
        }
      }
      if(targets[i] instanceof MigratableTargetMBean)
      {        
        MigratableTargetMBean migratableTargetMBean = (MigratableTargetMBean)(targets[i]);
        // All candidate servers are searched, since the agent may run on any of them after
        // migration.
        ServerMBean[] servers = migratableTargetMBean.getAllCandidateServers();
        for(int j=0; j<servers.length; j++)
        {
          SAFAgentRuntimeMBean safAgentMBean = getSAFAgentRuntimeMBean(modelContext, servers[j].getName(), safAgent.getName());
          if(safAgentMBean != null)
          {  
            sagAgentRuntimes.add(safAgentMBean);
          }
        }        
      }
    } // End for loop
  } 
  catch (ManagementException ex)
  {
    if(LOG.isLoggable(Level.SEVERE))
    {
      LOG.severe(ex.getMessage(), ex);
    }
  }
  SAFAgentRuntimeMBean[] result = new SAFAgentRuntimeMBean[sagAgentRuntimes.size()];
  sagAgentRuntimes.toArray(result);
  return result;
}

  /**
   * Get the {@link SAFAgentRuntimeMBean} of the {@link SAFAgentMBean} provided.
   * 
   * This method uses the {@link WLSModelContext} provided to get an {@link SAFAgentRuntimeMBean} instance 
   * for the SAF agent name provided and the server supplied.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param server
   *                  a {@link String} instance of the server's name.
   * @param safAgent
   *                  A {@link String} instance of the {@link SAFAgentMBean} name
   */
  private static SAFAgentRuntimeMBean getSAFAgentRuntimeMBean(WLSModelContext modelContext, String server, String safAgent) throws ManagementException
  {
    ServerRuntimeMBean serverRuntime = null;
    try
    {
      serverRuntime = getServerRuntimeMBean(modelContext, server);
    }
    catch (InstanceNotFoundException inf)
    {
      if (LOG.isFineEnabled()) LOG.fine(inf.getMessage());
    }

    if (serverRuntime == null)
    {
      return null;
    }

    SAFRuntimeMBean safRuntime = serverRuntime.getSAFRuntime();
    if (safRuntime == null)
    {
      return null;
    }

    SAFAgentRuntimeMBean[] safAgentRuntimes = safRuntime.getAgents();
    if (safAgentRuntimes == null || safAgentRuntimes.length == 0)
    {
      return null;
    }

    for (int i = 0; i < safAgentRuntimes.length; i++)
    {
      if (safAgentRuntimes[i].getName().equals(safAgent))
      {
        return safAgentRuntimes[i];
      }
    }

    return null;
    }
  
  /**
   * Get a list of {@link JMSServerRuntimeMBean}s for the {@link JMSServerMBean} with the given handle.
   * 
   * This method uses the {@link WLSModelContext} provided to get a list of {@link JMSServerRuntimeMBean} 
   * instances for the {@link JMSServerMBean} with the {@link JMXHandle} supplied.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param handle
   *                  a {@link JMXHandle} instance.
   *                  
   * @return a {@link JMSServerRuntimeMBean} list.
   */
 public static List<JMSServerRuntimeMBean> getJMSServerRuntimeMBeans(WLSModelContext modelContext, JMXHandle handle) throws Exception
 {
   JMSServerMBean jmsServer = (JMSServerMBean)getMBean(modelContext, handle);
   return getJMSServerRuntimeMBeans(modelContext, jmsServer);
 }

 /**
  * Get a list of {@link JMSServerRuntimeMBean}s for the {@link JMSServerMBean} provided.
  * 
  * This method uses the {@link WLSModelContext} provided to get a list of {@link JMSServerRuntimeMBean} 
  * instances for the provided {@link JMSServerMBean}.
  * 
  * @param modelContext
  *                  A {@link WLSModelContext} instance.
  * @param jmsServer
  *                  A {@link JMSServerMBean} instance.
  *                  
  * @return a {@link JMSServerRuntimeMBean} list.
  */
public static List<JMSServerRuntimeMBean> getJMSServerRuntimeMBeans(WLSModelContext modelContext, JMSServerMBean jmsServer) throws Exception
{
  List<JMSServerRuntimeMBean> jmsServerRuntimes = new ArrayList<JMSServerRuntimeMBean>();

  if(jmsServer == null)
  {
    return jmsServerRuntimes;
  }

  TargetMBean[] targets = jmsServer.getTargets();
  if(targets == null || targets.length == 0)
  {
    return jmsServerRuntimes;
  }

  String jmsServerName = jmsServer.getName();

  /*
   * Get the target runtime
   */
  TargetMBean target = targets[0];
  Collection<ServerRuntimeMBean> serverRuntimes = getServerRuntimesForJMSServerTarget(modelContext, target);

  for(ServerRuntimeMBean serverRuntime:serverRuntimes)
  {
    JMSRuntimeMBean jmsRuntime = serverRuntime.getJMSRuntime();
    if(jmsRuntime == null || jmsRuntime.getJMSServers().length <= 0)
    {
      continue;
    }

    /*
       * Get the specific jms server runtime
       * NOTE: Clustered jms servers have this form jmsServerName@serverName
       */
    String serverName = serverRuntime.getName();
    for(JMSServerRuntimeMBean jmsServerRuntime:jmsRuntime.getJMSServers())
    {
      String jmsServerRuntimeName = jmsServerName;
      if(target instanceof ClusterMBean)
      {
        // Clustered instances are named as the JMS server name, then "@", then the member server
        // name.
        jmsServerRuntimeName = jmsServerRuntimeName + "@" + serverName;
      }
      if(jmsServerRuntimeName.equals(jmsServerRuntime.getName()))
      {
        jmsServerRuntimes.add(jmsServerRuntime);
      }
    }
  }

  return jmsServerRuntimes;
}


 /**
  * A wrapper method around {@link getServerRuntimesForJMSServerTarget} for acquiring a collection
  * of {@link ServerRuntimeMBean}s for the {@link TargetMBean}(s) of the {@link JMSServerMBean} provided.
  * 
  * This method uses the {@link WLSModelContext} provided to get a {@link ServerRuntimeMBean} collection 
  * for the provided {@link JMSServerMBean}.
  * 
  * @param modelContext
  *                  A {@link WLSModelContext} instance.
  * @param handle
  *                  a {@link JMXHandle} instance for the target's {@link JMSServerMBean}.
  */
public static List<ServerRuntimeMBean> getServerRuntimesForJMSServer(WLSModelContext modelContext, JMXHandle handle) throws Exception
{
  JMSServerMBean jmsServer = (JMSServerMBean)getMBean(modelContext, handle);
  if(jmsServer == null)
  {
    return new ArrayList<ServerRuntimeMBean>();
  }

  TargetMBean[] targets = jmsServer.getTargets();
  if(targets == null || targets.length == 0)
  {
    return new ArrayList<ServerRuntimeMBean>();
  }
  ServerRuntimeMBean serverRuntime = null;

  return getServerRuntimesForJMSServerTarget(modelContext, targets[0]);
}

  /**
  * Acquire a collection of the callable {@link ServerRuntimeMBean}s for a {@link TargetMBean}:
  * all cluster members for a cluster, the server itself for a server, and the hosting 
  * (or else the user preferred) server for a migratable target.
  * 
  * @param modelContext
  *                  A {@link WLSModelContext} instance.
  * @param target
  *                  a {@link TargetMBean} instance.
  */
public static List<ServerRuntimeMBean> getServerRuntimesForJMSServerTarget(WLSModelContext modelContext, TargetMBean target) throws ManagementException, Exception
{
  List<ServerRuntimeMBean> serverRuntimes = new ArrayList<ServerRuntimeMBean>();
  
  ServerRuntimeMBean serverRuntime = null;
  if(target instanceof ClusterMBean)
  {
    ServerMBean[] members = getDomainMBeanOnAdminServer(modelContext).lookupCluster(target.getName()).getServers();
    for(ServerMBean server:members)
    {
      try
      {
        // serverRuntime is not reset for each member, so an InstanceNotFoundException leaves the
        // previous member's runtime to be added a second time.
        serverRuntime = getServerRuntimeMBean(modelContext, server.getName());
      }
      catch (InstanceNotFoundException inf)
      {
        if (LOG.isFineEnabled()) LOG.fine(inf.getMessage());
      }
  
      if(serverRuntime != null)
      {
        serverRuntimes.add(serverRuntime);
      }
    }
    
    return serverRuntimes;
  }

  String serverName = null;
  if(target instanceof ServerMBean)
  {
    serverName = target.getName();
  }
  else if(target instanceof MigratableTargetMBean)
  {
    MigratableTargetMBean migratableTarget = (MigratableTargetMBean)target;
    ServerMBean server = migratableTarget.getHostingServer();
    if(server == null)
    {
      // Falls back to the user preferred server when no server currently hosts the target. A
      // target with neither throws here.
      server = migratableTarget.getUserPreferredServer();
    }
    serverName = server.getName();
  }

  if(serverName != null)
  {
    try
    {
      serverRuntime = getServerRuntimeMBean(modelContext, serverName);
    }
    catch (InstanceNotFoundException inf)
    {
      if (LOG.isFineEnabled()) LOG.fine(inf.getMessage());
    }
  }

  if(serverRuntime != null)
  {
    serverRuntimes.add(serverRuntime);
  }

  return serverRuntimes;
}

  /**
   * Get the {@link ServerRuntimeMBean} of the first target of the {@link JMSServerMBean} with the {@link JMXHandle} provided.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param handle
   *                  a {@link JMXHandle} instance for the JMSServer  .
   *                  
   * @return a {@link ServerRuntimeMBean} instance.
   */
public static ServerRuntimeMBean getServerRuntimeForJMSServer(WLSModelContext modelContext, JMXHandle handle) throws ManagementException
{
  ServerRuntimeMBean runtimeMBean = null;
  
  try
  {
    JMSServerMBean jmsServer = (JMSServerMBean) getMBean(modelContext, handle);
    if (jmsServer != null)
    {
      TargetMBean[] target = jmsServer.getTargets();
      if (target != null && target.length > 0)
      {
        ServerRuntimeMBean serverRuntime = getServerRuntimeMBean(modelContext, target[0].getName());
        if (serverRuntime != null)
        {
          runtimeMBean = serverRuntime;
        }
      }
    }
  }
  catch(InstanceNotFoundException inf)
  {
    runtimeMBean = null;
  }

  return runtimeMBean;
}
  
  /**
   * Get the parent name based on the handle from the {@link Descriptor}.
   * 
   * This method uses the {@link JMXHandle} provided to extract the parent name from a {@link Descriptor}.
   * 
   * @param child
   *                  A {@link JMXHandle} instance.
   *                  
   * @return The parent name based on the handle from the {@link Descriptor}.
   * 
   * @throws ManagementException
   */
  public static String getDescriptorBeanParentName(JMXHandle child) throws ManagementException
  {
    String temp = getHandleValue(child, "Parent");
    String parentName = convertObjectName(temp);
    
    return parentName;
  }

  /**
   * Get the child name based on the handle from the {@link Descriptor}.
   * 
   * This method uses the {@link JMXHandle} provided to extract the child name from a {@link Descriptor}.
   * 
   * @param child
   *                  A {@link JMXHandle} instance.
   *                  
   * @return The child name based on the handle from the {@link Descriptor}.
   */
  public static String getDescriptorBeanName(JMXHandle child)
  {
    String name = getHandleValue(child, "Name");
    return name;
  }
  
  /**
   * Convert the object name from the {@link String} provided.
   * 
   * This method uses the {@link String} provided to convert the object name that has reference back to its parent.
   * 
   * @param descriptorName
   *                  A {@link String} value from the descriptor bean.
   *                  
   * @return A converted descriptor name.
   */
  private static String convertObjectName(String descriptorName)
  {
    if ( LOG.isLoggable(Level.INFO))
    {
      LOG.info("ConvertObjectName = " + descriptorName, new Object[0]);
    }
    
    // Only names ending in a bracket carry a nested parent name; anything else is returned
    // unchanged, including null.
    if (descriptorName == null || !descriptorName.endsWith("]") || descriptorName.length() < 1)
    {
      return descriptorName;
    }
    
    // we need to get the correct parent name out...
    StringBuilder sbf = new StringBuilder();
    
    // Scans backwards from just before the final bracket, tracking bracket depth so that nested
    // brackets stay part of the name. For "a[b[c]]" the result is "b[c]".
    int deepth = 1;
    
    for (int index = descriptorName.length() - 2; index >= 0; index--)
    {
      char c = descriptorName.charAt(index);
      
      if (c == ']') 
      {
         deepth++;
      }
      else if (c == '[')
      {
        // The matching open bracket ends the scan; it is not appended.
        if (0 == --deepth) break;
      }
      
      sbf.append(c);
    }
    
    // Characters were collected right to left, so they are reversed before returning.
    return sbf.reverse().toString();    
  }

  /**
  * Attempts to resolve the specified JMS system resource by name; interop modules are searched as well.
  * If the name is null, the first JMS system resource (or else the first interop module) is returned.
  * If none could be found then null is returned.
  */
  public static JMSSystemResourceMBean lookupJMSSystemResource(WLSModelContext modelContext, String name)
  {
    Object o = null;
    String cMod = name;
    try
    {
      DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
     
      if (cMod != null)
      {
        // Look for non-interop first
        JMSSystemResourceMBean[] beans = domainMBean.getJMSSystemResources();
        if ((beans != null) && (beans.length > 0))
        {
          for (int i=0; i<beans.length; i++)
          {
            if (beans[i].getName().equals(cMod))
            {
              o = beans[i];
              break;
            }
          }
        }          
        
        // Then look for interop modules
        JMSInteropModuleMBean[] interops = domainMBean.getJMSInteropModules();
        // The interop search is guarded by the JMS resource array instead of the interop array. An
        // interop module matching the name wins over a JMS system resource of the same name.
        if ((beans != null) && (interops.length > 0))
        {
          for (int i=0; i<interops.length; i++)
          {
            if (interops[i].getName().equals(cMod))
            {
              return (JMSSystemResourceMBean) interops[i];
            }
          }
          // Reached only when there are interop modules and none matches; otherwise the method
          // falls through to the final return.
          return (JMSSystemResourceMBean) o;
        }
          
      }
      else
      {
        if (domainMBean.getJMSSystemResources().length > 0)
        {
          o = domainMBean.getJMSSystemResources()[0];
        }
        else
          if (domainMBean.getJMSInteropModules().length > 0)
          {
            o = domainMBean.getJMSInteropModules()[0];
          }
      }
    }
    catch (ManagementException me)
    {
      LOG.severe(me.getMessage(), me);
    }
        
    return (JMSSystemResourceMBean) o;
  }

  public static String getAdminServerName(WLSModelContext modelContext) throws ManagementException
  {
    return getDomainMBean(modelContext).getAdminServerName();
  }
  
  public static String getMigrationStatusString(WLSModelContext modelContext, String targetName, JMXHandle[] taskHandles) throws ManagementException
  {
    String result = null;
    try
    {
      JMXHandle handle = getLastMigrationTask(modelContext, targetName, taskHandles);
      if (handle != null)
      {
        Object runtimeMBean = getRuntimeMBean(modelContext, handle);
        if (runtimeMBean instanceof MigrationTaskRuntimeMBean)
        {
          result = getTaskRuntimeStatusString((MigrationTaskRuntimeMBean) runtimeMBean);
        }
        else if (runtimeMBean instanceof ServiceMigrationDataRuntimeMBean)
        {
          result = getServiceMigrationStatusString((ServiceMigrationDataRuntimeMBean) runtimeMBean);
        }
      }
    }
    catch (Exception e)
    {
      throw new ManagementException(e);
    }
    
    if (result == null)
    {
      result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "server.table.transitionactivity.none");
    }

    return result;
  }
  
  /**
   * Get the latest MigrationTaskRuntimeMBean in an array of MigrationTaskRuntimeMBeans or ServiceMigrationDataRuntime object ObjectNames for the target.
   *
   * @param modelContext
   *          - A WLSModelContext object.
   * @param targetName
   *          - Name of the migratable target or server.
   * @param taskHandles
   *          - Array of MigrationTaskRuntimeMBean JMXHandles
   * @return the handle of the last migration task for the target name, or null if none was found.
   */
  public static JMXHandle getLastMigrationTask(WLSModelContext modelContext, String targetName, JMXHandle[] taskHandles)
  {
    long lastTaskTime = 0;
    WebLogicMBean bean = null;
    try
    {
      for (int i = 0; i < taskHandles.length; i++)
      {
        MigrationTaskRuntimeMBean task = (MigrationTaskRuntimeMBean) getRuntimeMBean(modelContext, taskHandles[i]);
        if (task != null)
        {
          MigratableTargetMBean migratableTargetMBean = task.getMigratableTarget();
          // A task is kept when it started later than any seen so far; the first match is kept
          // regardless of its time.
          if ((migratableTargetMBean != null) && (migratableTargetMBean.getName().equals(targetName)) && ((lastTaskTime == 0) || (lastTaskTime < task.getBeginTime())))
          {
            lastTaskTime = task.getBeginTime();
            bean = task;
          }
        }
      }
      
      ServiceMigrationDataRuntimeMBean[] serviceMigrationDataRuntimeMBeans = getDomainRuntimeMBean(modelContext).getServiceMigrationDataRuntimes();
      if (serviceMigrationDataRuntimeMBeans != null)
      {
        for (int i = 0; i < serviceMigrationDataRuntimeMBeans.length; i++)
        {
          // Service migration records can replace a task chosen above if they started later, so
          // the result is the latest of both kinds.
          if ((targetName.equals(serviceMigrationDataRuntimeMBeans[i].getServerName())) && ((lastTaskTime == 0) || (lastTaskTime < serviceMigrationDataRuntimeMBeans[i].getMigrationStartTime())))
          {
            lastTaskTime = serviceMigrationDataRuntimeMBeans[i].getMigrationStartTime();
            bean = serviceMigrationDataRuntimeMBeans[i];
          }
        }
      }
    }
    catch (Exception e)
    {
      if(LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }

    if (bean != null)
    {
      return new JMXHandle(bean);
    }

    return null;
  }

  /**
   * Get an array of {@link JMXHandle}s for all instances of a runtime MBean 
   * of a given type.
   * 
   * This method uses the {@link WLSModelContext} provided to get an ObjectName 
   * for all instances of a run time MBean of a particular Type using the qualifier 
   * Type property for the type name provided.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param type
   *                  a {@link String} instance of the MBean type.
   *                  
   * @return a {@link JMXHandle} array.
   */
  public static JMXHandle[] getRuntimeMBeansByType(WLSModelContext modelContext, String type) throws ManagementException
  {
    List<JMXHandle> result = new ArrayList<JMXHandle>();
    try
    {
      MBeanServerConnection connection = getDomainRuntimeMBeanServerConnection(modelContext);
      // Matches every com.bea MBean whose Type key equals the given type.
      Set objects = connection.queryMBeans(new ObjectName("com.bea:*,Type=" + type), null);
      Iterator i = objects.iterator();
      while(i.hasNext())
      {
        ObjectInstance anMBean = (ObjectInstance)i.next();
        result.add(new JMXHandle(anMBean.getObjectName()));
      }
    }
    catch (IOException e)
    {
      throw new ManagementException(e);
    }
    catch (MalformedObjectNameException e)
    {
      throw new ManagementException(e);
    }

    JMXHandle[] resultArray = new JMXHandle[result.size()];
    result.toArray(resultArray);

    return resultArray;
  }

  /** 
   * Formats a comma separated string of the names of the ServerMBeans passed in. 
   */
  public static String getServerListString(ServerMBean[] servers)
  {
    StringBuilder results = new StringBuilder();
    if (servers != null)
    {
      for (int i = 0; i < servers.length; i++)
      {
        results.append(servers[i].getName());
        if (i + 1 != servers.length)
        {
          results.append(", ");
        }
      }
    }
    return results.toString();
  }

 /** 
  * Formats a string containing the given taskRuntimeMbean status and duration time.
  * 
  * @param task
  *          the TaskRuntimeMBean whose status needs to be returned. 
  */
  public static String getTaskRuntimeStatusString(TaskRuntimeMBean task)
  {
    if (task != null)
    {
        return task.getStatus() + MBeanUtils.getDurationString(task.getBeginTime(), task.isRunning());  	
     
    }
    return "";
  }

 /** 
  * Formats a string containing the running duration time of a task as Nn seconds (or minutes).
  * 
  * @param startTime,running
  *          
  */
  public static String getDurationString(long startTime, boolean running)
  {
    String result = "";
    Long runTime = null;
    
    if (startTime == 0)
      return result;
    
    if (running)
    {
      long currentTime = new Date().getTime();
      // Elapsed whole seconds. Durations of 1 second or less, or of an hour or more, give an empty
      // string. For example, 150 seconds gives 2 minutes.
      long seconds = (currentTime - startTime) / 1000;
      if (seconds > 1)
      {
        if (seconds < 120)
        {
          runTime = new Long(seconds);
          result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
                                                    "core.tasks.duration.seconds",
                                                    runTime);
        }
        else
        if (seconds < 3600)
        {
          runTime = new Long(seconds / 60);
          result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
                                                    "core.tasks.duration.minutes",
                                                    runTime);
        }
      }
    }
    
    return result;
  }
  
  /**
   * Returns a suitable user readable status string based on the given runtimeMBean.
   * @param runtimeMBean
   * @return String
   */
  public static String getServiceMigrationStatusString(ServiceMigrationDataRuntimeMBean runtimeMBean)
  {
    int status = runtimeMBean.getStatus();
    String result = null;
    if(status == 0)
    {
      result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
          "core.tasks.servicemigrationtasksummary.status.succeeded");
    }
    else if(status == 1)
    {
      result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
          "core.tasks.servicemigrationtasksummary.status.in.progress");
    }
    else
    {
      result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
          "core.tasks.servicemigrationtasksummary.status.failed");
    }
    return result;
  }
    
  /** 
   * Returns a list of maps (name, targetName, targetType and, for migratable targets, handleString)
   * for the array of WebLogicMBeans passed in. 
   */
  public static List<Map<String, Object>> getMBeanArrayList(WebLogicMBean[] mbeans)
  {
    Collection targetInstances = null;
    String tName = null;
    List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
    try
    {
      if (mbeans != null)
      {
        for (int i = 0; i < mbeans.length; i++)
        {
          Map<String, Object> urlMap = new HashMap<String, Object>();
  
          targetInstances = null;
          tName = null;
          ObjectName mtObjectName = null;
          TargetManager targetMananger = TargetManager.getInstance();
          if (mbeans[i].getType().equalsIgnoreCase("Server"))
          {
            targetInstances = targetMananger.getTargetsByType("weblogic_j2eeserver");
          }
          else if (mbeans[i].getType().equalsIgnoreCase("Cluster"))
          {
            targetInstances = targetMananger.getTargetsByType("weblogic_cluster");
          }
          else if (mbeans[i].getType().equalsIgnoreCase("MigratableTarget"))
          {
            mtObjectName = mbeans[i].getObjectName();
          }
  
          if (targetInstances != null)
          {
            Iterator<TargetInstance> iter = targetInstances.iterator();
            while (iter.hasNext())
            {
              TargetInstance tInst = iter.next();
              if (mbeans[i].getName().equalsIgnoreCase(tInst.getDisplayName()))
              {
                tName = tInst.getName();
                break;
              }
            }
          } 
          
          urlMap.put("name", mbeans[i].getName());
          urlMap.put("targetName", tName);
  
          if (mbeans[i].getType().equalsIgnoreCase("Server"))
          {
            urlMap.put("targetType", "weblogic_j2eeserver");
          }
          else if (mbeans[i].getType().equalsIgnoreCase("Cluster"))
          {
            urlMap.put("targetType", "weblogic_cluster");
          }
          else if (mbeans[i].getType().equalsIgnoreCase("MigratableTarget"))
          {
            urlMap.put("targetType", "MigratableTarget");
            urlMap.put("handleString", new JMXHandle(mtObjectName).toString());
          }
          result.add(urlMap);
        }
      }
    }
    catch(Exception e)
    {
      if(LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }

    return result;
  }

  /**
   * Returns a map (targetType, targetName, name) for this server
   */
  public static Map<String, String> getServerUrlMap(RuntimeMBean runtimeMBean)
  {
    Map<String, String> result = new HashMap<String, String>();
    String name = getServerName(runtimeMBean);
    if(name != null)
    {
      result.put("name", name);
      result.put("targetName", getServerTargetName(name));
      result.put("targetType", "weblogic_j2eeserver");
    }

    return result;
  }

  public static String getServerTargetName(String name)
  {
    return getTargetName(name, "weblogic_j2eeserver");
  }

  public static String getClusterTargetName(String name)
  {
    return getTargetName(name, "weblogic_cluster");
  }

  public static String getTargetName(String name, String type)
  {
    Collection targetInstances = null;
    String targetName = null;

    try
    {
      TargetManager targetMananger = TargetManager.getInstance();
      targetInstances = targetMananger.getTargetsByType(type);
      if (targetInstances != null)
      {
        Iterator<TargetInstance> iter = targetInstances.iterator();
        while (iter.hasNext())
        {
          TargetInstance tInst = iter.next();
          // With several matching display names, the last match wins.
          if(name.equalsIgnoreCase(tInst.getDisplayName()))
          {
            targetName = tInst.getName();
          }
        }
      }
    }
    catch(Exception e)
    {
      if(LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }

    return targetName;
  }

  public static TargetInstance getTargetInstance(String targetName, String targetType)
    throws TargetException
  {
    return TargetManager.getInstance().getTargetInstance(targetName, targetType);
  }

  /**
   * Get the most recent lifecycle task
   * 
   * This method uses the {@link WLSModelContext} provided to get the most recent 
   * {@link ServerLifeCycleTaskRuntimeMBean} for the {@link ServerMBean} name provided.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param serverName
   *                  a {@link String} instance of the server's name.
   * 
   * @return A {@link ServerLifeCycleTaskRuntimeMBean} instance or null if not found.
   */
  public static ServerLifeCycleTaskRuntimeMBean getLastServerLifeCycleTask(WLSModelContext modelContext, String serverName) throws ManagementException
  {
    ServerLifeCycleTaskRuntimeMBean result = null;
    
    ServerLifeCycleRuntimeMBean serverLifeCycleRuntime = getServerLifeCycleRuntimeMBean(modelContext, serverName);
    if(serverLifeCycleRuntime != null)
    {
      ServerLifeCycleTaskRuntimeMBean[] tasks = serverLifeCycleRuntime.getTasks();
      for(int i=0; i<tasks.length; i++)
      {
        ServerLifeCycleTaskRuntimeMBean task = tasks[i]; 
        
        // Keeps the task with the latest begin time; ties keep the earlier entry.
        if(result == null || result.getBeginTime() < task.getBeginTime())
        {
          result = task;
        }
      }
    }
    
    return result;
  }


  /**
   * Gather and set properties.
   * 
   * This method uses the {@link WLSModelContext} provided to copy the values of the 
   * given properties of an MBean into the same properties of a {@link ConsoleValueForm}.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param cvo
   *                  a {@link ConsoleValueForm} instance.
   * @param mbean
   *                  A {@link Object}.
   * @param properties
   *                  A {@link String} array of properties.
   * 
   * @throws InvocationTargetException
   * @throws IllegalAccessException
   */
  public static void fetchProperties(WLSModelContext modelContext, ConsoleValueForm cvo, Object mbean, String[] properties) throws IllegalAccessException, InvocationTargetException
  {
    fetchProperties(modelContext, cvo, mbean, properties, properties);
  }
  
  /**
   * Gather and set properties.
   * 
   * This method uses the {@link WLSModelContext} provided to copy the values of the 
   * given properties of an MBean into the matching properties of a {@link ConsoleValueForm}.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param cvo
   *                  a {@link ConsoleValueForm} instance.
   * @param mbean
   *                  A {@link Object}.
   * @param cvoProperties
   *                  A {@link String} array of properties.
   * @param mbeanProperties
   *                  A {@link String} array of properties to fetch from the MBean. These are related to the cvo values.
   * 
   * @throws InvocationTargetException
   * @throws IllegalAccessException
   */
  public static void fetchProperties(WLSModelContext modelContext, ConsoleValueForm cvo, Object mbean, String[] cvoProperties, String[] mbeanProperties) throws IllegalAccessException, InvocationTargetException
  {
    if(cvo == null)
    {
      throw new IllegalArgumentException("No ConsoleValueForm specified");
    }

    if(mbean == null)
    {
      throw new IllegalArgumentException("No MBean specified");
    }
    
    if(cvoProperties == null)
    {
      throw new IllegalArgumentException("No cvo properties specified");
    }

    if(mbeanProperties == null)
    {
      throw new IllegalArgumentException("No MBean properties specified");
    }

    if(mbeanProperties.length != cvoProperties.length)
    {
      throw new IllegalArgumentException("Number of mbean properties does not match number of cvo properties");
    }

    if (mbean instanceof RuntimeMBean)
    {
      AttributeList attrs;
      try 
      {
        // Runtime MBeans are read in a single bulk call instead of per property. Attributes the
        // server does not return are left unchanged in the form.
        attrs = getDomainRuntimeMBeanServerConnection(modelContext).getAttributes(getObjectName(modelContext, mbean), mbeanProperties);
      }
      catch (Exception e) 
      {
        throw new InvocationTargetException (e);
      }

      Map<String, String> nameMap = new HashMap<String, String> ();
      for (int i = 0; i < cvoProperties.length; i++)
      {
        // Maps each returned MBean attribute name back to its form property name by position.
        nameMap.put (mbeanProperties[i], cvoProperties[i]);
      }

      validateMetadata( modelContext, cvo, mbean );
  
      for (Object genericAttr : attrs)
      {
        Attribute attr = (Attribute)genericAttr;
        BeanUtils.copyProperty (cvo, nameMap.get (attr.getName ()), attr.getValue (), getCopiedPropertyListener ());
      }
      
    }
    else
    {
	    for(int i = 0; i < cvoProperties.length; i++)
	    {
	      fetchProperty(modelContext, cvo, cvoProperties[i], mbean, mbeanProperties[i]);
	    }
	}
  }

  /**
   * Gather and set a property.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param cvo
   *                  a {@link ConsoleValueForm} instance.
   * @param cvoProperty
   *                  The name of the {@link ConsoleValueForm} property.
   * @param sourceObject
   *                  A {@link Object}.
   * @param sourceObjectProperty
   *                  The name of the source object property.
   * 
   * @throws InvocationTargetException
   * @throws IllegalAccessException
   */
  public static void fetchProperty(WLSModelContext modelContext, ConsoleValueForm cvo, String cvoProperty, Object sourceObject, String sourceObjectProperty) throws IllegalAccessException, InvocationTargetException
  {
    fetchProperty(modelContext, cvo, cvoProperty, sourceObject, sourceObjectProperty, true);
  }
  
  /**
   * Gather and set a property.
   * 
   * This method uses the {@link WLSModelContext} provided to copy the value of a 
   * property of a source object into a property of a {@link ConsoleValueForm}. 
   * Also allows you to choose whether the copied property listener is used.
   * 
   * @param modelContext
   *                  A {@link WLSModelContext} instance.
   * @param cvo
   *                  a {@link ConsoleValueForm} instance.
   * @param cvoProperty
   *                  The name of the {@link ConsoleValueForm} property.
   * @param sourceObject
   *                  A {@link Object}.
   * @param sourceObjectProperty
   *                  The name of the source object property.
   * @param xssEncodeStrings
   *                  A {@link Boolean} specifying whether Strings should be XSS Encoded
   * 
   * @throws InvocationTargetException
   * @throws IllegalAccessException
   */
  public static void fetchProperty(WLSModelContext modelContext, ConsoleValueForm cvo, String cvoProperty, Object sourceObject, String sourceObjectProperty, boolean xssEncodeStrings) throws IllegalAccessException, InvocationTargetException
  {
    if(cvo == null)
    {
      throw new IllegalArgumentException("No ConsoleValueForm specified");
    }
    
    if(sourceObject == null)
    {
      throw new IllegalArgumentException("No sourceObject specified");
    }
    
    if(cvoProperty == null)
    {
      throw new IllegalArgumentException("No cvoProperty name specified");
    }
    
    if(sourceObjectProperty == null)
    {
      throw new IllegalArgumentException("No sourceObjectProperty name specified");
    }
    
    validateMetadata( modelContext, cvo, sourceObject );
    
    BeanUtils.copyProperty(modelContext, cvo, cvoProperty, sourceObject, sourceObjectProperty, xssEncodeStrings ? getCopiedPropertyListener() : null);    
  }
  
  /**
   * Gets a ServerMBean instance for the specified server name
   * @param modelContext
   * @param serverName
   * @return ServerMBean
   */
  public static ServerMBean getServerMBean(WLSModelContext modelContext, String serverName) throws InstanceNotFoundException, ManagementException, Exception
  {
    DomainMBean domainMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext);
    return domainMBean.lookupServer(serverName);
  }
  
  /**
   * Gets a ClusterMBean instance for the specified cluster name
   * @param modelContext
   * @param clusterName
   * @return ClusterMBean
   */
  public static ClusterMBean getClusterMBean(WLSModelContext modelContext, String clusterName) throws InstanceNotFoundException, ManagementException, Exception
  {
    DomainMBean domainMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext);
    return domainMBean.lookupCluster(clusterName);
  }

  /**
   * Get the given array of Strings formatted as a comma delimited list.
   * @param items
   * @return
   */
  public static String getStringArrayString(String[] items)
  {
    StringBuilder results = new StringBuilder();
    if (items != null)
    {
      for (int i = 0; i < items.length; i++)
      {
        results.append(items[i]);
        if (i + 1 != items.length)
        {
          results.append(", ");
        }
      }
    }
    
    return results.toString();
  }
  
  /**
   * Get a {@link RuntimeServiceMBean} for a given server name
   * @param modelContext
   * @param serverName
   * @return RuntimeServiceMBean
   * @throws ManagementException
   */
  public static RuntimeServiceMBean getRuntimeServiceMBean(WLSModelContext modelContext, String serverName) throws ManagementException
  {
    RuntimeServiceMBean runtimeServiceMBean = null;
    
    if (null == runtimeServiceMBean)
    {
      try
      {
        MBeanServerConnection runtimeMSC = getDomainRuntimeMBeanServerConnection(modelContext);
        runtimeServiceMBean = (RuntimeServiceMBean) MBeanServerInvocationHandler.newProxyInstance(
                 runtimeMSC,
                new ObjectName(RuntimeServiceMBean.OBJECT_NAME + ",Location=" + serverName));
      }
      catch (IOException e)
      {
        if (LOG.isFineEnabled()) LOG.fine(e.getMessage());
        throw new ManagementException(e);
      }
      catch (MalformedObjectNameException e)
      {
        if (LOG.isFineEnabled()) LOG.fine(e.getMessage());
        throw new ManagementException(e);
      }
      catch (Throwable e)
      {
        if (LOG.isFineEnabled()) LOG.fine(e.getMessage());
        throw new ManagementException(e);
      }
    }
    
    if (null == runtimeServiceMBean)
    {
      throw new ManagementException("RuntimeService is not enabled. You will need to enable it through the JMXMBean.");
    }

    return runtimeServiceMBean;
  }
  /*
   * Returns the domain runtime service MBean.
   */ 
  public static DomainRuntimeServiceMBean getRuntimeServiceMBean(WLSModelContext modelContext) throws ManagementException
  {
    return getDomainRuntimeServiceMBean(modelContext);
  }
  
  public static MBeanServerConnection getRuntimeMBeanServerConnection(WLSModelContext modelContext) throws Exception
  {
    throw new Exception("WE CANNOT RETURN RUNTIME MBEAN SERVER CONNECTION IN FMWC.");
  }
  
  /**
   * Attempts to resolve the specified JDBC system resource by name.
   * If no name is specified, the first one found is used.
   * If none could be found then null is returned.
   */
  public static JDBCSystemResourceMBean lookupJDBCSystemResource(WLSModelContext modelContext, String name)
  {
    JDBCSystemResourceMBean theBean = null;
    String cMod = name;
    try
    {
      DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
      
      if (cMod != null)
      {
        JDBCSystemResourceMBean[] beans = domainMBean.getJDBCSystemResources();
        if ((beans != null) && (beans.length > 0))
        {
          for (int i=0; i<beans.length; i++)
          {
            if (beans[i].getName().equals(cMod))
            {
              theBean = beans[i];
              break;
            }
          }
        }
      }
      else
      {
        if (domainMBean.getJDBCSystemResources().length > 0)
        {
          theBean = domainMBean.getJDBCSystemResources()[0];
        }
      }
    }
    catch (ManagementException e)
    {
      LOG.severe(e.getMessage(), e);
    }
    
    return theBean;
  }
  
  /**
   * Extract a property from the Object name. Extraction should only be used for "handlized" objects.
   * @param handle {@link JMXHandle}
   * @param property the key property to extract
   * @return
   */
  public static String getHandleValue(JMXHandle handle, String property) 
  {
    String propertyValue = null;
    
    if (handle != null)
    {
      ObjectName objName;
      // May not be a real objectname
      propertyValue = handle.toString();
      try
      {
        objName = handle.getObjectName();
        propertyValue = objName.getKeyProperty(property);
      }
      catch (MalformedObjectNameException ex)
      {
        propertyValue = handle.toString();
      }
      
    }
    
    return propertyValue;  
  }
  
  /**
   * Convert an entity name that is in parent form into a user displayable name.
   * 
   * @param descriptorName
   * @return
   */
  private static String ConvertObjectName (String descriptorName)
  {
    if ( LOG.isLoggable(Level.INFO))
    {
      LOG.info("ConvertObjectName = " + descriptorName, new Object[0]);
    }
    
    // Only names ending in a bracket carry a nested parent name; anything else is returned
    // unchanged, including null.
    if (descriptorName == null || !descriptorName.endsWith("]") || descriptorName.length() < 1)
    {
      return descriptorName;
    }
    
    // we need to get the correct parent name out...
    StringBuilder sbf = new StringBuilder();
    
    // Scans backwards from just before the final bracket, tracking bracket depth; for "a[b[c]]"
    // the result is "b[c]".
    int deepth = 1;
    
    for (int index = descriptorName.length() - 2; index >= 0; index--)
    {
      char c = descriptorName.charAt(index);
      
      if (c == ']') 
      {
         deepth++;
      }
      else if (c == '[')
      {
        if (0 == --deepth) break;
      }
      
      sbf.append(c);
    }
    
    return sbf.reverse().toString();    
  }

  /** 
   * Formats a timestamp suitable for character data containing the localized 
   * date/time string. 
   */
  public static String getDateString(long value)
  {
    if (value != 0)
    {
      // Uses a short date with a full time in the client's locale. Zero means no timestamp and
      // gives null.
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.FULL, NLSUtil.getClientLocale());
      if (df != null)
      {
        return df.format(Long.valueOf(value));
      }
    }
    return null;
  }

  public static java.util.Date getDate(long value)
  {
    if (value != 0)
    {
      return new java.util.Date(value);
    }
    return null;
  }
  
  /**
   * True if source equals pattern or pattern is the "*" wildcard
   * @param source
   * @param pattern
   * @return boolean
   */
  public static boolean isWildcardEqual(String source, String pattern)
  {
    // Only an exact "*" is a wildcard; partial patterns are compared literally.
    return (pattern.equals("*") || source.equals(pattern));
  }
  
  /**
   * Returns the PersistentStoreRuntimeMBean given the persistent store, looked up on the server of its first target.
   * @param ctx
   * @param handle
   * @return
   */
  public static PersistentStoreRuntimeMBean getPersistentStoreRuntimeMBean(WLSModelContext ctx, JMXHandle handle) throws ManagementException
  {
    PersistentStoreRuntimeMBean runtimeMBean = null;
  
    try
    {
      PersistentStoreMBean jmsServer = (PersistentStoreMBean) getMBean(ctx, handle);
      if (jmsServer != null)
      {
        TargetMBean[] target = jmsServer.getTargets();
        if (target != null && target.length > 0)
        {
          ServerRuntimeMBean serverRuntime = MBeanUtils.getServerRuntimeMBean(ctx, target[0].getName());
          if (serverRuntime != null)
          {
            PersistentStoreRuntimeMBean jmsRuntime = serverRuntime.lookupPersistentStoreRuntime(jmsServer.getName());
            if (jmsRuntime != null)
            {
              runtimeMBean = jmsRuntime;
            }
          }
        }
      }
    }
    catch(InstanceNotFoundException inf)
    {
      runtimeMBean = null;
    }
    catch(Exception ex)
    {
      LOG.warning(ex.getMessage(), new Object[0]);
    }
    
    return runtimeMBean;
  }

  /**
   * Get and return a {@link Collection} for all runtimes associated with the
   * provided {@link PersistentStoreMBean}.
   * 
   * @param ctx
   *                  The {@link WLSModelContext}.
   * @param handle
   *                  The {@link JMXHandle} associated with the
   *                  {@link PersistentStoreMBean}.
   * 
   * @return A {@link Collection}.
   * 
   * @throws Exception
   */
  public static Collection<PersistentStoreRuntimeMBean> getPersistentStoreRuntimeMBeans(WLSModelContext ctx, JMXHandle handle) throws ManagementException, Exception
  {
    Collection<PersistentStoreRuntimeMBean> storeRuntimes = new ArrayList<PersistentStoreRuntimeMBean>();

    PersistentStoreMBean store = (PersistentStoreMBean) getMBean(ctx, handle);
    if (store == null)
    {
      return storeRuntimes;
    }

    TargetMBean[] targets = store.getTargets();
    if (targets == null || targets.length == 0)
    {
      return storeRuntimes;
    }

    /*
     * Get the target runtime
     */
    TargetMBean target = targets[0];
    Collection<ServerRuntimeMBean> serverRuntimes = getServerRuntimesForJMSServerTarget(ctx, target);

    for (ServerRuntimeMBean serverRuntime : serverRuntimes)
    {
      /*
       * Get the specific store runtime
       * NOTE: Clustered store runtimes have this form storeName@serverName
       */
      String storeRuntimeName = store.getName();
      if (target instanceof ClusterMBean)
      {
        storeRuntimeName = storeRuntimeName + "@" + serverRuntime.getName();
      }
      PersistentStoreRuntimeMBean storeRuntime = serverRuntime.lookupPersistentStoreRuntime(storeRuntimeName);
      if (storeRuntime != null)
      {
        storeRuntimes.add(storeRuntime);
      }
    }

    return storeRuntimes;
  }
  
  /**
   * Gets a JTATransaction instance from the handle provided
   * @param ctx
   * @param handle
   * @return JTATransaction
   */
  public static JTATransaction getJTATransaction(WLSModelContext ctx, JTATransactionHandle handle) throws ManagementException
  {
    JTARuntimeMBean jtaRuntimeMBean = getJTARuntimeMBean(ctx, handle);
    String xidString = handle.getXid();
    
    JTATransaction[] transactions = jtaRuntimeMBean.getJTATransactions();

    if(transactions != null)
    {
      for(int t = 0; t < transactions.length; t++)
      {
        // Transactions are matched by the string form of their XID.
        if(transactions[t].getXid().toString().equals(xidString))
        {
          return transactions[t];
        }
      }
    }
    return null;
  }
  
  /**
   * Gets the JTARuntimeMBean for the handle provided.
   * @param ctx
   * @param handle
   * @return a JTARuntimeMBean
   * @throws ManagementException
   */
  public static JTARuntimeMBean getJTARuntimeMBean(WLSModelContext ctx, JTATransactionHandle handle) throws ManagementException
  {
    return (JTARuntimeMBean) getRuntimeMBean(ctx, handle);
  }

  /**
   * Remove all references of the given {@link JMXHandle} from configManager.  
   * 
   * @param ctx
   *          The {@link WLSModelContext}.
   * @param handle
   *          The {@link JMXHandle}.
   * @return None
   * @throws ManagementException, NotEditorException
   */
  public static void removeReferences(WLSModelContext ctx, JMXHandle handle) throws ManagementException, NotEditorException
  {
    Object bean = getMBean(ctx, handle);

    if (bean instanceof DescriptorBean)
    {
      getConfigurationManagerMBean(ctx).removeReferencesToBean((DescriptorBean) bean);
    }
  }
  
  /**
   * Fetch all the properties obtained from a template on a server
   * @param context
   * @param cvo
   * @param sourceObject
   * @param templateObject
   */
  public static void fetchTemplateProperties(WLSModelContext context, ConsoleValueForm cvo, Object sourceObject, Object templateObject) 
  {
    if(templateObject == null || 
        !(sourceObject instanceof ConfigurationMBean) ||
        !(templateObject instanceof ConfigurationMBean))
    {
      return;
    } 
    PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(cvo);
    for(int i=0; i<descriptors.length; i++)
    {
      String property = descriptors[i].getName();
      String mbeanPropertyName = MBeanUtils.getMBeanAttributeName(cvo, property);
      if(mbeanPropertyName != null)
      {
        MBeanUtils.fetchTemplateProperty(context, cvo, property, sourceObject, mbeanPropertyName, templateObject);
      }
    }
  }
  
  /**
   * Fetch all the properties obtained from a template on a server
   * @param context
   * @param cvo
   * @param sourceObject
   * @param templateObject
   * @param properties String[]
   */
  public static void fetchTemplateProperties(WLSModelContext context, ConsoleValueForm cvo, Object sourceObject, Object templateObject, String[] properties) 
  {
    if(templateObject == null || 
        !(sourceObject instanceof ConfigurationMBean) ||
        !(templateObject instanceof ConfigurationMBean))
    {
      return;
    } 
    for(int i=0; i<properties.length; i++)
    {
      String mbeanPropertyName = MBeanUtils.getMBeanAttributeName(cvo, properties[i]);
      if(mbeanPropertyName != null)
      {
        MBeanUtils.fetchTemplateProperty(context, cvo, properties[i], sourceObject, mbeanPropertyName, templateObject);
      }
    }
  }

  
  /**
   * Fetch all the properties obtained from a template on a server
   * @param context
   * @param cvo
   * @param cvoProperties
   * @param sourceObject
   * @param mbeanProperties
   * @param templateObject
   */
  public static void fetchTemplateProperties(WLSModelContext context, ConsoleValueForm cvo, String[] cvoProperties, Object sourceObject, String[]  mbeanProperties, Object templateObject) 
  {
    if(templateObject == null || 
        !(sourceObject instanceof ConfigurationMBean) ||
        !(templateObject instanceof ConfigurationMBean))
    {
      return;
    } 
    for(int i=0; i<cvoProperties.length; i++)
    {
        MBeanUtils.fetchTemplateProperty(context, cvo, cvoProperties[i], sourceObject, mbeanProperties[i], templateObject);
    }
  }

  /**
   * Fetch a property from a server obtained from a template
   * @param context
   * @param cvo
   * @param cvoPropertyName
   * @param sourceObject
   * @param mbeanPropertyName
   * @param templateObject
   */
  public static void fetchTemplateProperty(WLSModelContext context, ConsoleValueForm cvo, String cvoPropertyName, Object sourceObject, String mbeanPropertyName, Object templateObject) 
  {
    if(templateObject == null || 
        !(sourceObject instanceof ConfigurationMBean) ||
        !(templateObject instanceof ConfigurationMBean))
    {
      return;
    } 

    ConfigurationMBean sourceMBean = (ConfigurationMBean)sourceObject;
    ConfigurationMBean templateMBean = (ConfigurationMBean)templateObject;
    
    boolean inherited = false;
  
    try
    {
      // Template values are recorded only when the attribute is inherited. An attribute whose
      // value is not a String fails the cast and is only logged.
      inherited = sourceMBean.isInherited(mbeanPropertyName);
      if (inherited)
      { 
        cvo.setPropertyFromTemplate(cvoPropertyName, inherited);
        String templateValue = BeanUtils.getSimpleProperty(templateMBean, mbeanPropertyName);
        cvo.setPropertyTemplateValue(cvoPropertyName, templateValue);
      }
    }
    catch (Exception ex)
    {
      LOG.warning(ex.getMessage(), new Object[0]);
    }
  }
  
  /**
   * Get the MBean attribute name matching an attribute name in the cvo's {@link ModelMBeanInfo}.
   * 
   * @param cvo {@link ConsoleValueForm}
   * @param attrName {@link String}
   * @return mbeanAttribute {@link String}, or null if not found
   */
  public static String getMBeanAttributeName(ConsoleValueForm cvo, String attrName)
  {
    if (cvo.getBeanInfo() != null && cvo.getBeanInfo() instanceof ModelMBeanInfo)
    {
      try
      {
        ModelMBeanAttributeInfo attrInfo = getAttribute((ModelMBeanInfo)(cvo.getBeanInfo()), attrName);
        if(attrInfo == null)
        {
          return null;
        }
        return attrInfo.getName();
      }
      catch(Exception e)
      {
        LOG.warning(e.getMessage(), new Object[0]);
        return null;
      }
    }

    return null;
  }
  
  /**
   * Unset a descriptor property.
   * 
   * @param bean
   * @param propertyName
   */
  public static void unsetDescriptorProperty(WLSModelContext modelContext, Object bean, String propertyName)
  {
    unSet(modelContext, bean, propertyName);
  }
  
  /**
   * Return the {@link MigratableTargetMBean} hosted by a server.
   *  
   * @return {@link MigratableTargetMBean}
   * @throws ManagementException
   */
  public static MigratableTargetMBean getJMSMigratableTarget(WLSModelContext context, ServerMBean server) throws ManagementException
  {
    MigratableTargetMBean [] migratableTargets = getDomainMBean(context).getMigratableTargets();
    String serverName = server.getName(); 
    // A null migratable target array is treated as empty.
    int migratableTargetCount = migratableTargets == null? 0: migratableTargets.length;
    for (int i = 0; i < migratableTargetCount; i++)
    {
      MigratableTargetMBean migratableTarget = migratableTargets[i];
      ServerMBean hostingServer = migratableTarget.getHostingServer();
      // Only targets currently hosted by the server match; the first one found is returned.
      if (hostingServer != null && hostingServer.getName().equals(serverName) ) 
      {
        return migratableTarget;
      }
    }

    return null;
  }
  
  /**
   * Get the {@link MigratableServiceCoordinatorRuntimeMBean}.
   * 
   * @param context A {@link WLSModelContext} instance.
   * 
   * @return A {@link MigratableServiceCoordinatorRuntimeMBean}.
   *  
   * @throws ManagementException
   */
  public static MigratableServiceCoordinatorRuntimeMBean getMigratableServiceCoordinator(WLSModelContext context) throws ManagementException
  {
    DomainRuntimeServiceMBean domainRuntimeServiceMBean = getDomainRuntimeServiceMBean(context);
    MigratableServiceCoordinatorRuntimeMBean coordinator = domainRuntimeServiceMBean.getDomainRuntime().getMigratableServiceCoordinatorRuntime();
    return coordinator;
  }
  
  /**
   * Get the specified MBean (config) object
   *
   * <b>NOTE</b> Does not publish the data
   */
  public static Object getMBean(MBeanServerConnection editMSC, ObjectName objectName) throws ManagementException
  {
    Object obj;
    try
    { 
      obj = MBeanServerInvocationHandler.newProxyInstance(
                                                editMSC, objectName);
    }
    catch (Throwable e)
    {
      throw new ManagementException(e);
    }
    return obj;
  }

    /*
     * Get the domain mbean through the runtime service of the admin server.
     */
    public static DomainMBean getDomainMBeanOnAdminServer(WLSModelContext modelContext) throws Exception
    {
        DomainMBean domainMBean;

        // Get the DomainMBean - IMPORTANT: Make sure its a connection to the AdminServer!
        String rtConn = "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,Location=" + MBeanUtils.getAdminServerName(modelContext);
        MBeanServerConnection domainRuntimeConn = MBeanUtils.getDomainRuntimeMBeanServerConnection(modelContext);
        RuntimeServiceMBean rtService = (RuntimeServiceMBean) MBeanServerInvocationHandler.newProxyInstance(domainRuntimeConn, new ObjectName(rtConn));
        domainMBean = rtService.getDomainConfiguration();
        return domainMBean;
    }

    /*
     * Clears the cached proxies of an MBean server connection
     */
    public static void clearCaches(MBeanServerConnection conn)
    {
        if(conn == null)
        {
            return;
        }
        MBeanServerInvocationHandler.clearCache(conn);
    }

    /**
     * Fetch boolean value FIELD based property from a source object to a cvo. E.g. The boolean value is
     * represented by 3 radio button.
     *
     * @param cvo
     * @param cvoPropertyName
     * @param sourceObject
     * @param sourceObjectProperty
     */
    public static void fetchBooleanFieldProperty(WLSModelContext context, ConsoleValueForm cvo, String cvoPropertyName, Object sourceObject, String sourceObjectProperty)
    {
        // "default" stands for an unset attribute, giving the three-state radio choice.
        String result = "default";

        try
        {
            if (MBeanUtils.isSet(context, sourceObject, sourceObjectProperty))
            {
                Boolean value = (Boolean) PropertyUtils.getSimpleProperty(sourceObject, sourceObjectProperty);
                if (value)
                {
                    result = "true";
                }
                else
                {
                    result = "false";
                }
            }

            PropertyUtils.setSimpleProperty(cvo, cvoPropertyName, result);
        }
        catch (Exception e)
        {
            LOG.warning(e.getMessage(), new Object[0]);
        }
    }

    /**
     * Update boolean value FIELD based property from a cvo to a source object. E.g. The boolean value is
     * represented by 3 radio button.
     * <br>
     * If the cvo's property value is "true", set the corresponding source object's property value to "true".
     * <br>
     * If the cvo's property value is "false", set the corresponding source object's property value to "false".
     * <br>
     * If the cvo's property value is others like, "default", reset the corresponding source object's property to it's default value.
     * i.e. unset the property.
     * 
     * @param cvo
     * @param cvoPropertyName
     * @param sourceObject
     * @param sourceObjectProperty
     */
    public static void updateBooleanFieldProperty(WLSModelContext context, ConsoleValueForm cvo, String cvoPropertyName, Object sourceObject, String sourceObjectProperty)
    {
        try
        {
            if (cvo.isPropertyValueValid(cvoPropertyName))
            {
                String value = (String) PropertyUtils.getSimpleProperty(cvo, cvoPropertyName);
                if ("true".equals(value))
                {
                    PropertyUtils.setSimpleProperty(sourceObject, sourceObjectProperty, true);
                }
                else if ("false".equals(value))
                {
                    PropertyUtils.setSimpleProperty(sourceObject, sourceObjectProperty, false);
                }
                else
                {
                    // reset this value
                    MBeanUtils.unSet(context, sourceObject, sourceObjectProperty);
                }
            }
        }
        catch (Exception e)
        {
            LOG.warning(e.getMessage(), new Object[0]);
        }
    }
}
