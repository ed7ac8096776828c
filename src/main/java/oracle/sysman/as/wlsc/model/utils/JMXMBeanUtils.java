package oracle.sysman.as.wlsc.model.utils;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.Descriptor;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;

import oracle.sysman.as.wlsc.model.cluster.ClusterTableRegionEntry;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueForm;
import oracle.sysman.as.wlsc.model.cvo.PropertyInfo;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.exceptions.NoJMXServerException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyExceptions;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.JTATransactionHandle;
import oracle.sysman.as.wlsc.model.utils.security.PasswordUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.MTUtil;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.commons.beanutils.ConversionException;

import weblogic.management.jmx.MBeanServerInvocationHandler;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.mbeanservers.edit.Change;
import weblogic.management.mbeanservers.edit.EditServiceMBean;
import weblogic.management.mbeanservers.runtime.RuntimeServiceMBean;

/**
 * This is a utility class that contains helper methods for interacting with
 * a weblogic JMX Server.
 *
 */
public class JMXMBeanUtils {

    private static final Logger LOG = Logger.getLogger(JMXMBeanUtils.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    public static final int TRUE = 1;
    public static final int FALSE = 0;
    public static final int UNKNOWN=-1;

    public static final String PERSISTENTSTORERUNTIME_QUERY = "com.bea:Type=PersistentStoreRuntime";



    public static MBeanServerConnection getDomainRuntimeMBeanServerConnection(WLSModelContext modelContext) throws IOException {
        return modelContext.getDomainRuntimeMBeanServerConnection();
    }

    public static MBeanServerConnection getDomainEditMBeanServerConnection(WLSModelContext modelContext) throws IOException {
        return modelContext.getDomainEditMBeanServerConnection();
    }

    public static WLSMBeanWrapper getConfigurationManagerMBean(WLSModelContext modelContext) throws Exception {
        return getEditServiceMBean(modelContext).getAttributeMBean("ConfigurationManager");
    }

    public static WLSMBeanWrapper getAppConfigurationManagerMBean(WLSModelContext modelContext) throws Exception {
        return getEditServiceMBean(modelContext).getAttributeMBean("AppDeploymentConfigurationManager");
    }


    //This method returns the RuntimeService MBean of the server passed in
    public static WLSMBeanWrapper getServerEditServiceMBean(WLSModelContext modelContext, String server) throws Exception {
        WLSMBeanWrapper runtServiceMBean;
        String onString =
                       "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,Location=" +
                       server;
        ObjectName oName = new ObjectName(onString);
        MBeanServerConnection runTimeMSC = getRuntimeMBeanServerConnection(modelContext);
        runtServiceMBean = (WLSMBeanWrapper)MBeanServerInvocationHandler.newProxyInstance(runTimeMSC, oName);
        return runtServiceMBean;
    }

    /**
     * Returns the Edit Service MBean.
     *
     * @param modelContext the WLSModelContext
     * @throws ManagementException
     */
    public static WLSMBeanWrapper getEditServiceMBean(WLSModelContext modelContext) throws ManagementException {
        try {
            MBeanServerConnection editMSC = getDomainEditMBeanServerConnection(modelContext);
            return new WLSMBeanWrapper(editMSC, new ObjectName(EditServiceMBean.OBJECT_NAME));
        } catch (IOException iOException) {
            LOG.severe(iOException.getMessage(), iOException);
            throw new NoJMXServerException("Edit Server is not enabled. You will need to " +
                                           "enable it through the JMXMBean.");
        } catch (MalformedObjectNameException malformedException) {
            LOG.severe(malformedException.getMessage(), malformedException);
            throw new ManagementException(malformedException);
        } catch (Throwable t) {
            LOG.severe(t.getMessage(), t);
            throw new ManagementException(t);
        }
    }
    
    public static WLSMBeanWrapper getDomainRuntimeServiceMBean(WLSModelContext modelContext) throws ManagementException  {
        try {
            MBeanServerConnection runtimeMSC = getDomainRuntimeMBeanServerConnection(modelContext);
            return new WLSMBeanWrapper(runtimeMSC, new ObjectName(DomainRuntimeServiceMBean.OBJECT_NAME));
        } catch(IOException iOException){
            LOG.severe(iOException.getMessage(), iOException);
            throw new NoJMXServerException("Domain Runtime MBean Server is not enabled. You will need to " +
                                           "enable it through the JMXMBean.");
        } catch (MalformedObjectNameException malformedException){
            LOG.severe(malformedException.getMessage(), malformedException);
            throw new ManagementException(malformedException);
        } catch (Throwable t) {
            LOG.severe(t.getMessage(), t);
            throw new ManagementException(t);
        }
    }
    
    /**
     * Returns the domain JMXHandle
     * @param modelContext the WLSModelContext
     * @return the domain handle
     */
    public static JMXHandle getDomainHandle(WLSModelContext modelContext){
        JMXHandle domainHandle = null;
        try{
            domainHandle = new JMXHandle(getDomainMBean(modelContext).getObjectName());
        } catch (Exception ex){
            LOG.severe(ex.getMessage(), ex);
        }
        return domainHandle;
    }
    
    
    /**
     * Returns the Domain MBean.
     *
     * @param modelContext the WLSModelContext
     * @throws Exception if cannot get the Domain MBean
     */
    public static WLSMBeanWrapper getDomainMBean(WLSModelContext modelContext) throws Exception {
        WLSMBeanWrapper domainMBean = getEditServiceMBean(modelContext).getAttributeMBean("DomainConfiguration");
        if (domainMBean == null) {
            throw new ManagementException("No DomainMBean is available for this domain. You will need to correct " +
                                          "the configuration before continuing.");
        }
        return domainMBean;
    }

    /**
     * Returns the name of the domain, or null if the Domain MBean is not available.
     *
     * @param modelContext the WLSModelContext
     * @throws Exception if cannot get the Domain MBean
     */
    public static String getDomainName(WLSModelContext modelContext) throws Exception {
        WLSMBeanWrapper domainMBean = getEditServiceMBean(modelContext).getAttributeMBean("DomainConfiguration");
        if (domainMBean != null) {
            return domainMBean.getName();
        }
        return null;
    }

    /**
     * Returns the AppDeploymentMBean associated with this target
     * 
     * @param context the WLSModelContext
     * @param targetName target name
     * @param targetType target to be deployed to
     * @return DeploymentMBean
     * @throws Exception if cannot get the Deployment MBean
     */
    public static WLSMBeanWrapper getAppDeploymentMBean(WLSModelContext context,
                                                        String targetName,
                                                        String targetType) throws Exception {
        WLSMBeanWrapper domainMBean = getDomainMBean(context);
        return getAppDeploymentMBean(context, targetName, targetType, domainMBean);
    }

    /**
     * Returns the DeploymentMBean associated with this target under a supplied scope MBean
     * @param context the WLSModelContext
     * @param targetName target name
     * @param targetType target to be deployed to
     * @param scopeMBean The MBean to look for the app deployments in
     * @return DeploymentMBean
     * @throws Exception if cannot get the Deployment MBean
     */
    public static WLSMBeanWrapper getAppDeploymentMBean(WLSModelContext context,
                                                        String targetName,
                                                        String targetType,
                                                        WLSMBeanWrapper scopeMBean) throws Exception {
        
        String appName = null;
        appName = DeploymentUtils.getApplicationName(targetName, targetType);
        WLSMBeanWrapper appDepMBean = scopeMBean.invokeOperationMBean("lookupAppDeployment", appName);
        return appDepMBean;
    }


    /**
     * Returns the DomainRuntimeMBean.
     *
     * @param modelContext the WLSModelContext
     * @throws ManagementException if cannot get the DomainRuntime MBean
     */
    public static WLSMBeanWrapper getDomainRuntimeMBean(WLSModelContext modelContext) throws Exception  {
        return getDomainRuntimeServiceMBean(modelContext).getAttributeMBean("DomainRuntime");
    }
        
    /**
     * Returns the DomainPartitionRuntimeMBean.
     * @param modelContext the WLSModelContext
     * @param pName Name of the partition
     * @throws Exception if cannot get the DomainPartitionRuntime MBean
     */
    public static WLSMBeanWrapper getDomainPartitionRuntimeMBean(WLSModelContext modelContext, String pName) throws Exception {
        WLSMBeanWrapper domainRuntime = getDomainRuntimeMBean(modelContext);
        WLSMBeanWrapper partitionRuntime = domainRuntime.invokeOperationMBean("lookupDomainPartitionRuntime", pName);
        return partitionRuntime;
    }
    
    /**
     * Returns the DomainPartitionLifecycleRuntimeMBean.
     * @param modelContext the WLSModelContext
     * @param pName Name of the partition
     * @throws Exception if cannot get the DomainPartitionRuntime MBean
     */
    public static WLSMBeanWrapper getDomainPartitionLifecycleRuntimeMBean(WLSModelContext modelContext, String pName) throws Exception {
        WLSMBeanWrapper partitionRuntime = getDomainPartitionRuntimeMBean(modelContext, pName);
        WLSMBeanWrapper lifecycleRuntime = partitionRuntime.getAttributeMBean("PartitionLifeCycleRuntime");
        
        return lifecycleRuntime;    
    }

    /**
     * Returns a ServerRuntimeMBean.
     *
     * @param modelContext the WLSModelContext
     * @param serverName the name of the server to get
     */
    public static WLSMBeanWrapper getServerRuntimeMBean(WLSModelContext modelContext, 
                                                        String serverName) throws InstanceNotFoundException, ManagementException {
        try {
            WLSMBeanWrapper serverRuntime = getDomainRuntimeServiceMBean(modelContext).invokeOperationMBean("lookupServerRuntime", serverName);
            // A runtime MBean that cannot answer getAttribute("Name") is treated as absent. Any
            // lookup failure also returns null instead of throwing.
            return isCallableServerRuntimeMBean(serverRuntime) ? serverRuntime : null;
        }
        catch(Exception ex){
            return null;
        }
    }

    /**
     * Returns the name of the MBean.
     * Useful for retrieving the name of an MBean that was returned from the
     * MSC.queryNames() method.
     *
     * @param ctx the WLSModelContext
     * @param objectName the ObjectName of the MBean
     */
    public static String getName(WLSModelContext ctx, ObjectName objectName) {
        try { 
            return (String) getDomainEditMBeanServerConnection(ctx).getAttribute(objectName, "Name");
       } catch (Exception exc) {
        }
        return null;
    }

    /**
     * Returns the Administration Server MBean.
     *
     * @param modelContext the WLSModelContext
     * @throws ManagementException if cannot find the Admin Server MBean
     */
    public static WLSMBeanWrapper getAdminServerMBean(WLSModelContext modelContext) throws ManagementException {
        try {
            WLSMBeanWrapper domainMBean = getDomainMBean(modelContext);
            String adminServerName = (String)domainMBean.getAttribute("AdminServerName");
            return domainMBean.invokeOperationMBean("lookupServer", adminServerName);
        } catch (Exception somethingIsSeriouslyHosedIfThisFails) {
            throw new ManagementException("Internal Error: Could not find ServerMBean for Admin Server.",
                                          somethingIsSeriouslyHosedIfThisFails);
        }
    }

    /**
     * Returns an array of {@link WLSMBeanWrapper}s for all RuntimeServer MBeans.
     *
     * @param modelContext the WLSModelContext
     * @throws Exception
     */
    public static WLSMBeanWrapper[] getServerRuntimeMBeans(WLSModelContext modelContext) throws Exception {
        List<WLSMBeanWrapper> list = new ArrayList<WLSMBeanWrapper>();
        ObjectName serverRuntimeQuery = new ObjectName("com.bea:Type=ServerRuntime,*");
        Set<ObjectName> serverRuntimeMBeans =
            modelContext.getDomainRuntimeMBeanServerConnection().queryNames(serverRuntimeQuery, null);

        for (ObjectName serverRuntimeMBean : serverRuntimeMBeans) {
            WLSMBeanWrapper serverRuntime =
                new WLSMBeanWrapper(modelContext.getDomainRuntimeMBeanServerConnection(), serverRuntimeMBean);
            if (isCallableServerRuntimeMBean(serverRuntime)) {
                list.add(serverRuntime);
            }
        }
        return list.toArray(new WLSMBeanWrapper[list.size()]);
    }

    /**
     * Returns a list of names for all RUNNING ServerRuntimeMBeans.
     *
     * @param modelContext the WLSModelContext
     * @throws Exception
     */
    public static List<String> getRunningServerNames(WLSModelContext modelContext) throws Exception {
        List<String> list = new ArrayList<String>();
        for (WLSMBeanWrapper serverRuntime : getDomainRuntimeServiceMBean(modelContext).getAttributeMBeanArray("ServerRuntimes")) {
            if (isCallableServerRuntimeMBean(serverRuntime)) {
                list.add(serverRuntime.getObjectName().getKeyProperty("Name"));
            }
        }
        return list;
    }
    /**
     * Returns the list of server names in the cluster
     * @param context
     * @param clusterName
     * @return server names
     * @throws Exception
     */
    public static List<String> getClusterServerNames(WLSModelContext context, String clusterName)throws Exception{
        WLSMBeanWrapper cluster = getDomainMBeanOnAdminServer(context).invokeOperationMBean("lookupCluster", clusterName);
        List<String> list = new ArrayList<String>();
        for(WLSMBeanWrapper server : cluster.getAttributeMBeanArray("Servers")){
            list.add(server.getName());
        }
       return list; 
    }

    /*
    * Determines whether or not the wrapped ServerRuntimeMBean can be
    * called without throwing an exception.
    */
    private static boolean isCallableServerRuntimeMBean(WLSMBeanWrapper serverRuntime) {
        if (serverRuntime != null) {
            try {
                // if we get a return value then this mbean is callable
                serverRuntime.getAttribute("Name");
                return true;
            } catch (Throwable throwable) {
                if (LOG.isFineEnabled()) {
                    LOG.fine(throwable.getMessage(), throwable);
                }
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Returns a ServerLifeCycleRuntime MBean for a given server.
     *
     * @param modelContext the WLSModelContext
     * @param serverName the name of the server to get
     * @throws Exception if unable to find the ServerLifeCycleRuntimeMBean
     */
    public static WLSMBeanWrapper getServerLifeCycleRuntimeMBean(WLSModelContext modelContext, 
                                                                 String serverName) throws Exception {
        return getDomainRuntimeMBean(modelContext).invokeOperationMBean("lookupServerLifeCycleRuntime", serverName);
    }

    /**
     * This will return 9 if there is no ServerLifeCycleRuntime MBean for the server.
     * @param ctx the WLSModelContext
     * @param serverName the name of the server
     * @return int of server status
     */
    public static int getServerLifeCycleRuntimeStateVal(WLSModelContext ctx, 
                                                        String serverName) throws Exception{
        WLSMBeanWrapper serverLifeCycleRuntime =
            getServerLifeCycleRuntimeMBean(ctx, serverName);

        // 9 is the result when no lifecycle runtime MBean exists for the server.
        int serverStateVal = 9;

        if (serverLifeCycleRuntime != null) {
            serverStateVal = serverLifeCycleRuntime.getAttributeInt("StateVal");

        } 

        return serverStateVal;
    }

    /*
     * Determine if this is for the Admin Server
     * @param serverMBean - ServerMBean type 
     * @param modelContext - WLSModelContext
     * @return true if this is the admin server; false otherwise.
     * @throws Exception
     */
    public static boolean isAdminServer(WLSMBeanWrapper serverMBean,
                                        WLSModelContext modelContext) throws Exception{
        if( serverMBean != null ) {
            String serverName = serverMBean.getName();
            if( serverName != null ) {
                if (serverName.equals(getAdminServerName(modelContext))) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Determine if this is a new server that has been created but
     * not activated in the current session.
     * @param serverMBean - ServerMBean type 
     * @param ctx - WLSModelContext
     * @return true if this is a new, not yet activated server; false otherwise.
     */
    public static boolean isNewServer(WLSMBeanWrapper serverMBean,
                                      WLSModelContext ctx) {
        try {
            WLSMBeanWrapper editService = getEditServiceMBean(ctx);
            WLSMBeanWrapper configManager =  editService.getAttributeMBean("ConfigurationManager");
            // Only unactivated "create" changes on the Servers attribute whose new value equals
            // this server's name count. Any failure is logged and treated as false.
            if ((Boolean)configManager.invokeOperation("haveUnactivatedChanges")) {
                Change[] unCommittedChanges = (Change[])
                    configManager.getAttribute("UnactivatedChanges");
                Change change = null;
                String newName = null;
                String attributeName = null;
                if (unCommittedChanges == null) {
                    return false;
                }
                for (int i=0;i<unCommittedChanges.length;i++) {
                    change = unCommittedChanges[i];
                    if (change.getOperation().equals("create")) {
                        newName = (String)change.getNewValue();
                        attributeName = change.getAttributeName();
                        if (attributeName.equals("Servers") && newName.equals(serverMBean.getName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            if (LOG.isFineEnabled()){
                LOG.fine(ex.getMessage());
            }
        }
        return false;
    }

    /**
     * Determines whether the given server is running.
     *
     * @param modelContext the WLSModelContext
     * @param serverMBean a server MBean
     * @return true if running; false otherwise
     * @throws ManagementException
     */
    public static boolean isServerRunning(WLSModelContext modelContext, WLSMBeanWrapper serverMBean) throws ManagementException {
        WLSMBeanWrapper runtimeMBean = null;
        if (serverMBean != null) {
            try {
                runtimeMBean = getServerRuntimeMBean(modelContext, serverMBean.getName());
            } catch (Exception e) {
                LOG.warning("Exception occurs during JMXMBeanUtils.isServerRunning()", e);
            }
        }
        return (runtimeMBean != null);
    }

    /**
     * MBeanUtil method for updating a property for a MBean.
     * @param modelContext the WLSModelContext
     * @param mBean the MBean that will be updated
     * @param cvo the form that contains the properties
     * @param mBeanPropertyName the name of the property in the MBean
     * @param cvoPropertyName the name of the property in the cvo
     * @throws PropertyException
     */
    public static void updateProperty(WLSModelContext modelContext, WLSMBeanWrapper mBean,
                                      ConsoleValueForm cvo, String mBeanPropertyName,
                                      String cvoPropertyName) throws NoSuchMethodException, PropertyException {

        //validate parameters
        if (mBean == null) {
            throw new IllegalArgumentException("No MBean specified");
        }

        if (cvo == null) {
            throw new IllegalArgumentException("No ConsoleValueForm specified");
        }

        if (mBeanPropertyName == null) {
            throw new IllegalArgumentException("No MBean property name specified");
        }

        if (cvoPropertyName == null) {
            throw new IllegalArgumentException("No cvo property name specified");
        }

        //update the property
        try {
            //Lets try to read some metadata
            validateMetadata(modelContext, cvo, mBean);
            populateMetadata(modelContext, cvo, cvoPropertyName, mBean, mBeanPropertyName);
            Object value = PropertyUtils.getNestedProperty(cvo, cvoPropertyName);
            if (cvo.isPropertyValueValid(cvoPropertyName)) {
                // The encryption flag read here was just set by populateMetadata, so reordering
                // these calls would compare an encrypted value in plain form.
                if (isValueChanged(modelContext, mBean, mBeanPropertyName, value, cvo.isPropertyEncrypted(cvoPropertyName))) {
                    // The block under this check is empty, so nothing is logged here whatever the
                    // level.
                    if (LOG.isLoggable(Level.FINER)) {
                    }
                    if (shouldUnsetValue(modelContext, mBean, mBeanPropertyName, value)) {
                        unSet(modelContext, mBean, mBeanPropertyName);
                    }else {
                        mBean.setAttribute(mBeanPropertyName, value);
                    }
                }
            }
        } catch(ConversionException ce) {
            throw new PropertyException(cvoPropertyName, ExceptionUtils.getNestedCauseMessage(ce));
        } catch(InvocationTargetException ite) {
            throw new PropertyException(cvoPropertyName, ExceptionUtils.getNestedCauseMessage(ite));
        } catch(IllegalAccessException iae) {
            throw new PropertyException(cvoPropertyName, ExceptionUtils.getNestedCauseMessage(iae));
        } catch(Exception e) {
            throw new PropertyException(cvoPropertyName, ExceptionUtils.getNestedCauseMessage(e));
        }
    }

    /**
     * MBeanUtil method for updating a property for a MBean.
     * @param modelContext the WLSModelContext
     * @param mbean the MBean that will be updated
     * @param value the value
     * @param propertyName the name of the property in the MBean
     * @throws PropertyException
     */
    public static void updatePropertyValue(WLSModelContext modelContext,
                                           WLSMBeanWrapper mbean, Object value,
                                           String propertyName) throws NoSuchMethodException, PropertyException {

        updatePropertyValue(modelContext, mbean, value, propertyName, false);
    }

    /**
     * MBeanUtil method for updating a property for a MBean.
     * @param modelContext the WLSModelContext
     * @param mbean the MBean that will be updated
     * @param value the value
     * @param propertyName the name of the property in the MBean
     * @param encrypted indicates if the property should remain encrypted
     * @throws PropertyException
     */
    public static void updatePropertyValue(WLSModelContext modelContext,
                                           WLSMBeanWrapper mbean, Object value,
                                           String propertyName, boolean encrypted) 
                                               throws NoSuchMethodException, PropertyException {
        
        //validate parameters
        if (mbean == null) {
            throw new IllegalArgumentException("No MBean specified");
        }
        
        if (propertyName == null) {
            throw new IllegalArgumentException("No property name specified");
        }
        
        //update the property
        try {
            if (isValueChanged(modelContext, mbean, propertyName, value, encrypted)) {
                // The block under this check is empty, so nothing is logged here whatever the
                // level.
                if (LOG.isLoggable(Level.FINER)) { 
                }
                if (shouldUnsetValue(modelContext, mbean, propertyName, value)) {
                    unSet(modelContext, mbean, propertyName);
                } else {
                    mbean.setAttribute(propertyName, value);
                }
            }
        } catch(ConversionException ce) {
            throw new PropertyException(propertyName, ExceptionUtils.getNestedCauseMessage(ce));
        } catch(InvocationTargetException ite) {
            throw new PropertyException(propertyName, ExceptionUtils.getNestedCauseMessage(ite));
        } catch(IllegalAccessException iae) {
            throw new PropertyException(propertyName, ExceptionUtils.getNestedCauseMessage(iae));
        } catch(Exception e) {
            throw new PropertyException(propertyName, ExceptionUtils.getNestedCauseMessage(e));
        }
    }

    /**
     * MBeanUtil method for updating a property for a MBean.
     * @param modelContext the WLSModelContext
     * @param mbean the MBean that will be updated
     * @param value the value
     * @param propertyName the name of the property in the MBean
     * @param formFieldName the name of the field
     */
    public static void updatePropertyValue(WLSModelContext modelContext,
                                           WLSMBeanWrapper mbean,
                                           Object value, String propertyName,
                                           String formFieldName, boolean encrypted)
        throws NoSuchMethodException, PropertyException {

        //validate parameters
        if (mbean == null) {
            throw new IllegalArgumentException("No MBean specified");
        }

        if (propertyName == null) {
            throw new IllegalArgumentException("No property name specified");
        }

        //update the property
        try {
            if (isValueChanged(modelContext, mbean, propertyName, value, encrypted)) {
                if (LOG.isLoggable(Level.FINER)) {
                      logChangedValue(mbean, propertyName, value);
                }
                if (shouldUnsetValue(modelContext, mbean, propertyName, value)) {
                    unSet(modelContext, mbean, propertyName);
                } else {
                    mbean.setAttribute(propertyName, value);
                }
            }
        } catch(ConversionException ce) {
            throw new PropertyException(formFieldName, ExceptionUtils.getNestedCauseMessage(ce));
        } catch(InvocationTargetException ite) {
            throw new PropertyException(formFieldName, ExceptionUtils.getNestedCauseMessage(ite));
        } catch(IllegalAccessException iae) {
            throw new PropertyException(formFieldName, ExceptionUtils.getNestedCauseMessage(iae));
        } catch(Exception e) {
            throw new PropertyException(formFieldName, ExceptionUtils.getNestedCauseMessage(e));
        }
    }
    
    /**
     * MBeanUtil method for updating a property for a MBean.
     * @param modelContext the WLSModelContext
     * @param mbean the MBean that will be updated
     * @param value the value
     * @param propertyName the name of the property in the MBean
     * @param formFieldName the name of the field
     */
    public static void updatePropertyValue(WLSModelContext modelContext,
                                           WLSMBeanWrapper mbean,
                                           Object value, String propertyName,
                                           String formFieldName)
        throws NoSuchMethodException, PropertyException {

        updatePropertyValue(modelContext, mbean, value, propertyName, formFieldName, false);

    }

    
    /**
     * MBeanUtil method for updating properties for a MBean.
     * @param modelContext the WLSModelContext
     * @param mbean the MBean that will be updated
     * @param cvo the form that contains the properties
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    public static void updateProperties(WLSModelContext modelContext,
                                        WLSMBeanWrapper mbean,
                                        ConsoleValueForm cvo) throws IllegalAccessException,
                                                                     InvocationTargetException,
                                                                     NoSuchMethodException,
                                                                     PropertyExceptions {
        PropertyExceptions problems = new PropertyExceptions();
        updateProperties(modelContext, mbean, cvo, problems);

        if (problems.hasExceptions()) {
            throw problems;
        }
    }

    /**
     * Alternate MBeanUtil method for updating properties for a MBean.
     * @param modelContext the WLSModelContext
     * @param mbean the MBean that will be updated
     * @param cvo the form that contains the properties
     * @param problems a PropertyExceptions collection for outputting errors
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    public static boolean updateProperties(WLSModelContext modelContext,
                                           WLSMBeanWrapper mbean,
                                           ConsoleValueForm cvo, 
                                           PropertyExceptions problems) throws IllegalAccessException,
                                              InvocationTargetException,
                                              NoSuchMethodException {

        if (problems == null) {
            throw new IllegalArgumentException("No PropertyExceptions specified");
        }
        
        // The problem count is recorded before the loop. The return value reports only whether
        // this call added no new problems, so errors already in the list do not affect it.
        int oldProblemCount = (problems.hasExceptions()) ? problems.getExceptions().size() : 0;

        // Every readable property of the form becomes a candidate attribute. The bookkeeping keys
        // removed below are never pushed to the MBean.
        Map currentProperties = BeanUtils.describe(cvo);
        currentProperties.remove("name");
        currentProperties.remove("handle");
        currentProperties.remove("class");
        currentProperties.remove("propertySet");
        for (Iterator propIter = currentProperties.keySet().iterator(); propIter.hasNext();
             ) {
            String key = (String)propIter.next();
            // Skip property that doesn't exist or is read-only on the target MBean.
            if (!mbean.isAttributeWritable(key)) {
                continue;
            }
            Object value = PropertyUtils.getProperty(cvo, key);
            if (!cvo.isPropertyValueValid(key)) {
                continue;
            }
            // Each property is applied on its own. A failure is recorded in problems and the loop
            // goes on, so one bad field does not stop the rest.
            try {
                populateMetadata(modelContext, cvo, key, mbean, key);
                if (isValueChanged(modelContext, mbean, key, value, cvo.isPropertyEncrypted(key))) {
                    if(shouldUnsetValue(modelContext, mbean, key, value)){
                        unSet(modelContext, mbean, key);
                    }else{
                        mbean.setAttribute(key, value);
                    }
                }
            } catch(ConversionException ce) {
                problems.addException(new PropertyException(key, ExceptionUtils.getNestedCauseMessage(ce)));
            } catch(InvocationTargetException ite) {
                problems.addException(new PropertyException(key, ExceptionUtils.getNestedCauseMessage(ite)));
            } catch(IllegalAccessException iae) {
                problems.addException(new PropertyException(key, ExceptionUtils.getNestedCauseMessage(iae)));
            } catch(Exception e) {
                problems.addException(new PropertyException(key, ExceptionUtils.getNestedCauseMessage(e)));
            }
        }
        int newProblemCount = (problems.hasExceptions()) ? problems.getExceptions().size() : 0;
        return (newProblemCount <= oldProblemCount);
    }

    public static boolean updateProperties(WLSModelContext modelContext,
                                           WLSMBeanWrapper mbean,
                                           ConsoleValueForm cvo,
                                           String[] mbeanProperties,
                                           String[] cvoProperties, 
                                           PropertyExceptions problems) throws IllegalAccessException,
                                              InvocationTargetException,
                                              NoSuchMethodException {
        //validate params
        if (cvo == null) {
            throw new IllegalArgumentException("No ConsoleValueForm specified");
        }
                
        if (mbean == null) {
            throw new IllegalArgumentException("No MBean specified");
        }
        
        if (mbeanProperties == null) {
            throw new IllegalArgumentException("No MBean properties specified");
        }
        
        if (cvoProperties == null) {
            throw new IllegalArgumentException("No cvo properties specified");
        }

        if (mbeanProperties.length != cvoProperties.length) {
            throw new IllegalArgumentException("Number of mbean properties does not match number of cvo properties");
        }

        // A null problems list is replaced by a local one. Errors are then only reflected in the
        // returned boolean.
        if (problems == null) {
            problems = new PropertyExceptions();
        }
        
        int oldProblemCount = (problems.hasExceptions()) ? problems.getExceptions().size() : 0;
        
        //update properties
        for (int i=0; i < mbeanProperties.length; i++) {
            try {
                updateProperty(modelContext, mbean, cvo, mbeanProperties[i], cvoProperties[i]);
            } catch (PropertyException pe) {
                problems.addException(pe);
            }
        }

        int newProblemCount = (problems.hasExceptions()) ? problems.getExceptions().size() : 0;
        return (newProblemCount <= oldProblemCount);
    }
    
    /**
     * Utility method for cloning properties between two MBeans
     * @param modelContext the WLSModelContext
     * @param newMBean the new MBean
     * @param clonedMBean the MBean to clone
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    public static void cloneProperties(WLSModelContext modelContext,
                                       WLSMBeanWrapper newMBean,
                                       WLSMBeanWrapper clonedMBean) throws IllegalAccessException,
                                                                           InvocationTargetException,
                                                                           NoSuchMethodException {
        if (clonedMBean == null) {
            throw new IllegalArgumentException("No clonedMBean specified");
        }

        if (newMBean == null) {
            throw new IllegalArgumentException("No newMBean specified");
        }

        // These identity attributes are compared case-insensitively and are never copied, so the
        // clone keeps its own name and parent.
        String[] excludedAttrs = new String[] {
            "Name", "Id", "Type", "Parent"
        };

        Map<String, MBeanAttributeInfo> currentProperties = clonedMBean.getMBeanAttributeInfos();
        attrLoop:
        for (String attrName : currentProperties.keySet()) {
            for(int i=0;i<excludedAttrs.length;i++){
                if(excludedAttrs[i].equalsIgnoreCase(attrName)){
                    continue attrLoop;
                }
            }
            try {
                Object value = clonedMBean.getAttribute(attrName);
                // Skip isSet passwords.
                // Show blank password fields on clones.
                if (isUnmodifiedPassword(value) || isSet(modelContext, clonedMBean, attrName) == FALSE) {
                    continue;
                }
                newMBean.setAttribute(attrName, value);
            } catch (Exception e){
                LOG.warning("Exception occurs during JMXMBeanUtils.cloneProperties()", e);
            }
        }
    }

    /**
     * Fetches metadata for the specified property.
     *
     * @param modelContext the WLSModelContext
     * @param cvo the destination form
     * @param cvoProperty the destination property in the domainForm
     * @param sourceObject the source object
     */
    public static void fetchPropertyMetadata(WLSModelContext modelContext,
                                             ConsoleValueForm cvo,
                                             String cvoProperty,
                                             Object sourceObject) {
        fetchPropertyMetadata(modelContext, cvo, cvoProperty, sourceObject, cvoProperty);
    }

    
    /**
     * Fetches metadata for the specified property.
     *
     * @param modelContext the WLSModelContext
     * @param cvo the destination form
     * @param cvoProperty the destination property in the domainForm
     * @param sourceObject the source object
     * @param sourceObjectProperty the source objects property
     */
    public static void fetchPropertyMetadata(WLSModelContext modelContext,
                                             ConsoleValueForm cvo,
                                             String cvoProperty,
                                             Object sourceObject,
                                             String sourceObjectProperty) {
        // Determine what type of object is used as the mBeanObject
        // and place it into the correct member within the ConsoleValueForm.
        validateMetadata(modelContext, cvo, sourceObject);

        // specify the metadata in cvo, based on source object
        populateMetadata(modelContext, cvo, cvoProperty, sourceObject, sourceObjectProperty);
    }

    /**
     * Fetches metadata for specified properties.
     * Mainly used with fetchProperties.
     * @param modelContext the WLSModelContext
     * @param destCVO the form that contains the destination properties
     * @param mBeanObject - WLSMBeanWrapper or Class to get metadata from
     * @param sourceObjectProperties the source object mbean attribute names
     */
    public static void fetchPropertiesMetadata(WLSModelContext modelContext,
                                               ConsoleValueForm destCVO,
                                               Object mBeanObject, String[] sourceObjectProperties) {
        validateMetadata(modelContext, destCVO, mBeanObject);
        for (String sourceObjectProperty : sourceObjectProperties) {
            populateMetadata(modelContext, destCVO, sourceObjectProperty.toLowerCase(), mBeanObject, sourceObjectProperty);
        }
    }

    /**
     * Method for factoring out guts for populating metadata to the cvo
     */
    public static void populateMetadata(WLSModelContext modelContext, Object destObject,
                                        String destObjectProperty, Object sourceObject,
                                        String sourceObjectProperty) {
        //only a ConsoleValueForm destination is populated
        if (destObject instanceof ConsoleValueForm) {

            ConsoleValueForm cvo = (ConsoleValueForm)destObject;
            // ModelMBeanInfo is tested first. Descriptor flags take precedence over the JavaBean
            // branch below, and errors in this branch are only logged.
            if (cvo.getBeanInfo() != null && cvo.getBeanInfo() instanceof ModelMBeanInfo) { // get metadata from MBean

                try {
                    ModelMBeanAttributeInfo info =
                        getAttribute((ModelMBeanInfo)cvo.getBeanInfo(), sourceObjectProperty);
                    if (info != null) {
                        // With no dynamic flag the attribute counts as non-dynamic, so it is
                        // marked as needing a restart by default.
                        boolean dynamic = false;
                        Object value = info.getDescriptor().getFieldValue("com.bea.dynamic");
                        if (value != null) {
                            dynamic = ((Boolean)value).booleanValue();
                        }
                        cvo.setPropertyRestart(destObjectProperty, !dynamic);
                        value = info.getDescriptor().getFieldValue("com.bea.encrypted");
                        if (value != null) {
                            boolean encrypted = ((Boolean)value).booleanValue();
                            cvo.setPropertyEncrypted(destObjectProperty, encrypted);
                        }
                        boolean nullable;
                        value = info.getDescriptor().getFieldValue("isNullable");
                        if (value != null) {
                            nullable = ((Boolean)value).booleanValue();
                            cvo.setPropertyNullable(destObjectProperty, nullable);
                        }
                        boolean writable;
                        value = info.getDescriptor().getFieldValue("isWritable");
                        if (value != null) {
                            writable = ((Boolean)value).booleanValue();
                            cvo.setPropertyWriteable(destObjectProperty, writable);
                        }
                        //legal values from mbean metadata
                        value = info.getDescriptor().getFieldValue("defaultValue");
                        if (value != null) {
                            cvo.setPropertyDefaultValue(destObjectProperty, value);
                        }
                        value = info.getDescriptor().getFieldValue("LegalValues");
                        if (value != null) {
                            cvo.setPropertyLegalValues(destObjectProperty, value);
                        }
                        value = info.getDescriptor().getFieldValue("minValue");
                        if (value != null) {
                            cvo.setPropertyLegalMin(destObjectProperty, value);
                            cvo.getLegalMinValues().put(destObjectProperty, value);
                        }
                        value = info.getDescriptor().getFieldValue("maxValue");
                        if (value != null) {
                            cvo.setPropertyLegalMax(destObjectProperty, value);
                            cvo.getLegalMaxValues().put(destObjectProperty, value);
                        }
                    }
                }
                catch (Exception ex) {
                    LOG.severe(ex.getMessage(), ex);
                }
                return;
            }
            // if mbeaninfo is not ModelMBeanInfo and is BeanInfo, try to get metadata from JavaBean specification
            else if (cvo.getBeanInfo() != null && cvo.getBeanInfo() instanceof BeanInfo) {
                BeanInfo info = (BeanInfo)cvo.getBeanInfo();
                PropertyDescriptor[] props = info.getPropertyDescriptors();
                boolean changable = false;
                boolean dynamic = false;
                boolean encrypted = false;
                for (int i = 0; i < props.length; i++) {
                    // Properties are matched case-insensitively. If several match, each flag ends
                    // up true when any of them sets it.
                    if (props[i].getName().equalsIgnoreCase(sourceObjectProperty)) {
                        if (Boolean.TRUE.equals(props[i].getValue("configurable"))) {
                            changable = true;
                        }
                        if (Boolean.TRUE.equals(props[i].getValue("dynamic"))) {
                            dynamic = true;
                        }
                        if (Boolean.TRUE.equals(props[i].getValue("encrypted"))) {
                            encrypted = true;
                        }
                    }
                }
                if (changable) {
                    cvo.setPropertyWriteable(destObjectProperty, true);
                    // A configurable property that is not dynamic is flagged for redeploy, not
                    // restart, in the JavaBean branch.
                    if (!dynamic) {
                        cvo.setPropertyRedeploy(destObjectProperty, true);
                    }
                }
                cvo.setPropertyEncrypted(destObjectProperty, encrypted);
                return;
            }
        }
    }
    
    // Returns the ModelMBeanAttributeInfo whose name matches attrName, ignoring case.
    public static ModelMBeanAttributeInfo getAttribute(ModelMBeanInfo beanInfo, String attrName) {
        MBeanAttributeInfo[] attrInfos = beanInfo.getAttributes();
        if (attrInfos != null) {
            for (int i = 0; i < attrInfos.length; i++) {
                // Only the first name match is considered. If that match is not a
                // ModelMBeanAttributeInfo, null is returned even when a later entry would fit.
                if (attrName.equalsIgnoreCase(attrInfos[i].getName())) {	
                    if (attrInfos[i] instanceof ModelMBeanAttributeInfo) {
                        return (ModelMBeanAttributeInfo)attrInfos[i];
                    }
                    else {
                        return null;
                    }
                }
            }
        }
        return null;
    }
    
    public static Map<String, PropertyInfo> getAttributesInfo(WLSMBeanWrapper mBeanObject, 
                                                              String[] attributes,
                                                              Map<String, PropertyInfo> propMap){
        Map<String, MBeanAttributeInfo> mbeanInfoMap = mBeanObject.getMBeanAttributeInfos();
        MBeanAttributeInfo mBeanAttrInfo = null;
        PropertyInfo propInfo = null;
        if(mbeanInfoMap != null) {
            if (propMap == null) {
                propMap = new HashMap<String, PropertyInfo>();
            }
            for( String attrName : attributes){
                // The cast fails with ClassCastException when an entry is not a
                // ModelMBeanAttributeInfo. The PropertyInfo built below is never stored, so
                // propMap comes back unchanged.
                mBeanAttrInfo = (ModelMBeanAttributeInfo)mbeanInfoMap.get(attrName);
                if(mBeanAttrInfo != null){
                    propInfo = new PropertyInfo();
                    propInfo.setWriteable(mBeanAttrInfo.isWritable());
                    mBeanAttrInfo.getDescriptor().getFields();
                }
            }
        }
        return propMap;
    }

    /*
     * Determines whether or not the property value should be changed
     * on the target MBean.
     *
     * @param bean WLSMBeanWrapper
     * @param newValue the new value being checked
     * @return true if the value should be changed
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    private static boolean isValueChanged(WLSModelContext modelContext, WLSMBeanWrapper bean, String propertyName,
                                          Object newValue, boolean encrypted) throws IllegalAccessException,
                                                                                     InvocationTargetException {
        // don't change this property if the value is an isSet password
        if (isUnmodifiedPassword(newValue)) {
            return false;
        }
        // isSet returns TRUE, FALSE or UNKNOWN. Only FALSE takes the two early branches below.
        // UNKNOWN falls through to the value comparison.
        int isSet = isSet(modelContext, bean, propertyName);
        // An empty or null value is no change when the attribute is still at its default. A
        // non-empty string value always counts as a change in that case.
        if (((newValue == null) || ((newValue instanceof String) && (((String)newValue).length() == 0))) &&
            (isSet == FALSE)) {
            return false;
        } else if (((newValue != null) && (newValue instanceof String) && (((String)newValue).length() > 0) &&
                    (isSet == FALSE))) {
            return true;
        }
        // passwords cannot compare by user entered value and the encrypted
        // string stored in backend
        if (encrypted) {
            return true;
        }
        Object oldValue;
        try {
            oldValue = bean.getAttribute(propertyName);
        } catch (AttributeNotFoundException ex) { 
            return false; 
        } catch (Exception ex) { 
            return true; 
        }
        String oldValueString = "";
        if (oldValue != null) {
            oldValueString = oldValue.toString();
        }
        // Values are compared through toString. A null new value never counts as a change at this
        // point, and a null old value compares as "".
        if ((newValue != null) && (!newValue.toString().equals(oldValueString))) {
            return true;
        }
        return false;
    }

    /*
     * Determines if the property value is an isSet property
     */
    public static int isSet(WLSModelContext modelContext, WLSMBeanWrapper bean, String propertyName) {
        // Tries isSet with the name as given, then capitalized, then with the attribute name from
        // the MBean info, matched case-insensitively. Returns UNKNOWN only when all three calls
        // fail.
        try{
            // A null result from invokeOperation throws on unboxing. That sends control into the
            // fallback chain just like a remote failure.
            if (!((Boolean)bean.invokeOperation("isSet", propertyName)).booleanValue()) {
                return 0;
            }
            return 1;
        }catch(Exception ex){
            LOG.warning("Exception occurs during JMXMBeanUtils.isSet()", ex);
            try{
                // Relax the API to allow the capitalized property as well.  
                if (!((Boolean)bean.invokeOperation("isSet", capitalize(propertyName))).booleanValue()) {
                    return 0;
                }
                return 1;
            }catch(Exception ex1){	
                LOG.warning("Exception occurs during JMXMBeanUtils.isSet()", ex1);
                try{
                    String attrName = getMBeanAttributeName(modelContext, bean.getObjectName(), propertyName);
                    if (!((Boolean)bean.invokeOperation("isSet", attrName)).booleanValue()){
                        return 0;
                    }
                    return 1;
                }catch(Exception ex2){
                    LOG.warning("Exception occurs during JMXMBeanUtils.isSet()", ex2);
                    return UNKNOWN;
                }
            }
        }
    }

    /*
     * @param bean the WLSMBeanWrapper representing the source
     * @param name the name of the modified property
     * @param value the value of the source object
     */
    private static boolean shouldUnsetValue(WLSModelContext modelContext, WLSMBeanWrapper bean, String name, Object value) {
        // Unsets only when the new value is null or empty and the attribute is currently set
        // (TRUE). UNKNOWN never unsets, and the caller writes the empty value instead.
        if (((value == null) || ((value instanceof String) && (((String)value).length() == 0))) &&
            (isSet(modelContext, bean,name) == TRUE)) {
            return true;
        }
        return false;
    }

    /*
     * @param bean the WLSMBeanWrapper representing the source
     * @param name the name of the modified property
     */
    public static void unSet(WLSModelContext modelContext, WLSMBeanWrapper bean, String name) {
        // Uses the same three-name fallback as isSet. If every attempt fails, the failure is only
        // logged and the attribute keeps its value.
        try { 
            bean.invokeOperation("unSet", name);
        }catch (Exception ex){
            LOG.warning("Exception occurs during JMXMBeanUtils.unSet()", ex);
            try{
                // Relax the API to allow the capitalized property as well.  
                bean.invokeOperation("unSet", capitalize(name));
            }catch(Exception ex1){	
                LOG.warning("Exception occurs during JMXMBeanUtils.unSet()", ex1);
                try{
                    String attrName = getMBeanAttributeName(modelContext, bean.getObjectName(), name);
                    bean.invokeOperation("unSet",attrName);
                }catch(Exception ex2){
                    LOG.warning("Exception occurs during JMXMBeanUtils.unSet()", ex2);
                    // cannot unset this property
                }
            }
        }
    }

    /*
     * @param mbeanON
     * @param propertyName
     * @returns the MBean property with the same name
     */
    private static String getMBeanAttributeName(WLSModelContext modelContext, 
                                                ObjectName mbeanON,
                                                String propertyName) throws ReflectionException,
                                                                            InstanceNotFoundException,
                                                                            IntrospectionException {

        ModelMBeanInfo info = getModelMBeanInfo(modelContext, mbeanON);
        MBeanAttributeInfo[] attributes = info.getAttributes();
        for (int i = 0; i < attributes.length; i++) {
            // The MBeanInfo attribute is skipped so it is never returned as a match. Returns null
            // when nothing matches, and a later isSet or unSet call on null then fails into the
            // next fallback.
            if ( !attributes[i].getName().equals("MBeanInfo") &&
                 attributes[i].getName().equalsIgnoreCase(propertyName) ) {
                return attributes[i].getName();
            }
        }
        return null;
    }

    /**
     * MBeanUtil method for loading a domain form from a domain mBean
     * @param modelContext the WLSModelContext
     * @param cvo the form that will be populated
     * @param sourceObject the MBean to get info from
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public static void fetchProperties(WLSModelContext modelContext,
                                       ConsoleValueForm cvo,
                                       WLSMBeanWrapper sourceObject) throws IllegalAccessException,
                                                               InvocationTargetException {
        //validate params
        if (cvo == null) {
            throw new IllegalArgumentException("No ConsoleValueForm specified");
        }

        if (sourceObject == null) {
            throw new IllegalArgumentException("No sourceObject specified");
        }
        
        BeanUtils.fetchProperties(modelContext, cvo, sourceObject, getCopiedPropertyListener());
    }

    /**
     * Determine what type of object is used as the mBeanObject
     * and place it into the correct member within the ConsoleValueForm.
     * @param modelContext the WLSModelContext
     * @param cvo
     * @param sourceBean
     */
    public static void validateMetadata(WLSModelContext modelContext, ConsoleValueForm cvo,
                                        Object sourceBean) {
        if (sourceBean instanceof WLSMBeanWrapper) {
            try {
                ObjectName on = ((WLSMBeanWrapper)sourceBean).getObjectName();
                ModelMBeanInfo mmInfo = getModelMBeanInfo(modelContext, on);
                cvo.setBeanInfo(mmInfo);
            } catch(InstanceNotFoundException infe){
                // Log the error
                LOG.severe(infe.getMessage(), infe);
            } catch(Exception ex){
                // Log the error
               LOG.severe(ex.getMessage(), ex);
            }
        } else if (sourceBean instanceof Class) {
            try {
                cvo.setBeanInfo(Introspector.getBeanInfo((Class)sourceBean, Introspector.USE_ALL_BEANINFO));
            }catch (java.beans.IntrospectionException e) {
                // Log the error
                LOG.severe(e.getMessage(), e);
            }
        } else {
            try {
                cvo.setBeanInfo(Introspector.getBeanInfo(sourceBean.getClass(), Introspector.USE_ALL_BEANINFO));
            }catch (java.beans.IntrospectionException e) {
                // Log the error
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    /**
     * Evaluate if password is unmodified.
     * If the value is an unmodified password, return true; otherwise false;
     * @param value
     * @return boolean
     */
    private static boolean isUnmodifiedPassword(Object value){
        return (value != null && value instanceof String && !PasswordUtils.passwordModified((String)value));
    }


    /**
     * Returns the property name capitalized. Used mainly to relax the MBean semantics
     * to allow caller to use capitalized MBean property names.
     * @param name the property name
     * @return capitalized name if name is not null or empty string.
     */
    public static String capitalize(String name) {
        if (name != null && name.length() != 0) {
            return name.substring(0, 1).toUpperCase(Locale.ENGLISH) + name.substring(1);
        }
        return name;
    }

    private static BeanUtils.CopiedPropertyListener getCopiedPropertyListener(){
        return new BeanUtils.CopiedPropertyListener(){
            @Override
            public void copiedSimpleProperty(Object bean,
                                             String name,
                                             Object value) {
            }
            @Override
            public void copiedIndexedProperty(Object bean,
                                              String name,
                                              int index,
                                              Object value) {
            }
            @Override
            public void copiedMappedProperty(Object bean,
                                             String name,
                                             String key,
                                             Object value) {
            }
        };
    }

    /**
     * Returns ModelMBeanInfo for an Edit MBean. If it does not exist in the edit namespace, 
     * look for it in the runtime namespace.
     *
     * @param objectName MBean objectName
     * @return The ModelMBeanInfo for this MBean
     * @throws InstanceNotFoundException if the MBean could not be found on the MBean server
     * @throws IntrospectionException if an exception occurs during introspection
     */
    public static ModelMBeanInfo getModelMBeanInfo(WLSModelContext modelContext, ObjectName objectName) 
        throws ReflectionException, InstanceNotFoundException, IntrospectionException {
        try {
            // Looks in the edit namespace first and falls back to the domain runtime namespace
            // only when the edit lookup reports instance-not-found. I/O failures surface as
            // AssertionError.
            return (ModelMBeanInfo)getDomainEditMBeanServerConnection(modelContext).getMBeanInfo(objectName);
        }
        catch (InstanceNotFoundException e) {
            LOG.warning("Exception occurs during JMXMBeanUtils.getModelMBeanInfo()", e);
            try {
                return (ModelMBeanInfo)getDomainRuntimeMBeanServerConnection(modelContext).getMBeanInfo(objectName);
            } catch (IOException io) {
                throw new AssertionError(io);
            }
        } catch (IOException io) {
            throw new AssertionError(io);
        }
    }

    /**
     * Given a JMXHandle containing an ObjectName of an edit bean, returns the
     *  equivalent bean from the edit name space.
     *
     * @param handle containing an ObjectName of an edit MBean
     * @return an instance of WLSMBeanWrapper
     * @throws ManagementException, if a bean is not found with the given object name
     */
    public static WLSMBeanWrapper getMBean(WLSModelContext modelContext, JMXHandle handle) throws ManagementException {
        try {
            return getMBean(modelContext, handle.getObjectName());
        } catch(MalformedObjectNameException e){
            LOG.warning(e.getMessage(), e);
        throw new ManagementException(e);
        }
    }

    /**
     * Given a ObjectName of an edit bean, returns the  equivalent bean from the edit name space.
     *
     * @param objectName Object name of an MBean
     * @return an instance of WLSMBeanWrapper
     * @throws ManagementException if a bean is not found with the given object name
    */
    public static WLSMBeanWrapper getMBean(WLSModelContext modelContext, ObjectName objectName)
        throws ManagementException {
        try {
            // The Location key is removed first so that a runtime-style name resolves against the
            // edit server.
            objectName = getLocationLessObjectName(objectName);
            MBeanServerConnection editMSC = getDomainEditMBeanServerConnection(modelContext);
            return new WLSMBeanWrapper(editMSC, objectName);
        } catch(IOException e){
            throw new ManagementException(e);
        } catch (Throwable t) {
            throw new ManagementException(t);
        }
    }

    public static ObjectName getLocationLessObjectName(ObjectName objectName) throws Exception{
            // getKeyPropertyList returns a copy, so removing Location does not alter the caller's
            // ObjectName. Example: "com.bea:Name=s1,Type=Server,Location=d" becomes
            // "com.bea:Name=s1,Type=Server".
            Hashtable<String, String> ht = objectName.getKeyPropertyList();
            String domain = objectName.getDomain();
            ht.remove("Location");
            objectName = new ObjectName(domain, ht);
        return objectName;
    }

    /**
     * Logs the changed value to the logger.
     *
     * @param bean the WLSMBeanWrapper
     * @param propertyName the name of the modified property
     * @param newValue the value of the source object
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    private static void logChangedValue(WLSMBeanWrapper bean, String propertyName, Object newValue)
        throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, Exception {
        try {
            if (LOG.isFineEnabled()) {
                String message = "Field " + propertyName +
                    " changed its property value from " + bean.getAttribute(propertyName) + " to " +
                    newValue.toString();
                LOG.fine(message);
            }
        } catch (Exception e) {
            // Any failure while building the log line, including a null newValue, is rethrown
            // wrapped as InvocationTargetException.
            InvocationTargetException ex = new InvocationTargetException(e);
            throw ex;
        }
    }


    /**
     * Returns a string representation of a WLSMBeanWrapper array.
     * Useful for outputting an array of MBeans in a FMW Control page.
     *
     * @param mbeans an array of {@link WLSMBeanWrapper}s
     * @return a comma delimited string representation each MBean's Name property
     */
    public static String getMBeanArrayString(WLSMBeanWrapper[] mbeans) {
        StringBuffer results = new StringBuffer();
        if (mbeans != null) {
            for (int i = 0; i < mbeans.length; i++) {
                results.append(mbeans[i].getObjectName().getKeyProperty("Name"));
                if( (i+1) != mbeans.length ) {
                    results.append(", ");
                }
            }
        }
        return results.toString();
    }

    /**
     * Returns a string representation of an List of ObjectName.
     * Useful for outputting a list of MBeans in a FMW Control page.
     * @param mbeans a List of {@link ObjectName}s
     * @return a comma delimited string representation of each MBean's Name property
     */
    public static String getMBeanArrayString(List<ObjectName> mbeans) {
        StringBuffer results = new StringBuffer();
        if (mbeans != null) {
            for (int i = 0; i < mbeans.size(); i++) {
                results.append(mbeans.get(i).getKeyProperty("Name"));
                if( (i+1) != mbeans.size() ) {
                    results.append(", ");
                }
            }
        }
        return results.toString();
    }
    
    /**
     * Creates a ClusterTableRegionEntry for one mbean
     *
     * @param mbeans a {@link WLSMBeanWrapper}
     * @param targetName
     * @return the ClusterTableRegionEntry for the MBean
     */
    public static ClusterTableRegionEntry getMBeanSimple(WLSMBeanWrapper mbeans, String targetName) {
        ClusterTableRegionEntry results = new ClusterTableRegionEntry(mbeans.getObjectName().getKeyProperty("Name"), 
                                                                      new JMXHandle(mbeans.getObjectName()),
                                                                      targetName);
        return results;
    }
    
    /**
     * Returns the runtime MBean associated with the given handle.
     * @param modelContext the WLSModelContext
     * @param handle JMX handle
     * @return runtime MBean
     * @throws ManagementException if the runtime MBean could not be obtained
     */
    public static WLSMBeanWrapper getRuntimeMBean(WLSModelContext modelContext, JMXHandle handle) throws ManagementException {
        ObjectName objectName = null;
        try{
            objectName = handle.getObjectName();
        }catch(MalformedObjectNameException mfo){
            throw new ManagementException(mfo);
        }
        return getRuntimeMBean(modelContext, objectName);
    }
    
    /**
     * Returns the runtime MBean from the given ObjectName
     * @param modelContext the WLSModelContext
     * @param objectName the ObjectName of the runtime MBean to fetch from the runtime namespace
     * @return MBean
     * @throws ManagementException if the runtime MBean cannot be obtained
     */
    public static WLSMBeanWrapper getRuntimeMBean(WLSModelContext modelContext, ObjectName objectName) throws ManagementException {
        WLSMBeanWrapper mBean = null;
        try{
            MBeanServerConnection runtimeMSC = getDomainRuntimeMBeanServerConnection(modelContext);
            return new WLSMBeanWrapper(runtimeMSC, objectName);
        }catch(IOException e){
            throw new ManagementException(e);
        }catch(RuntimeException e){
            throw new ManagementException(e);
        }
    }

    /**
     * Returns a localized representation of the supplied value
     * @param value The boolean value
     * @return The displayname of the the boolean value represented as a string
     */
    public static String booleanAsString(boolean value) {
        if (value)
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                    "field.true");
        else
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                    "field.false");
    }

    /**
     * Gets the server name from a ServerMBean.
     * @param modelContext the WLSModelContext
     * @param serverMBean the ServerMBean for a server
     * @return the name of the server, localized with an admin server label for the admin server
     */
    public static String getServerName(WLSModelContext modelContext, WLSMBeanWrapper serverMBean) throws Exception{
        String serverName = null;
        if (serverMBean != null) {
            serverName = (String)serverMBean.getAttribute("Name");
            if (serverName.equals(getAdminServerName(modelContext))) {
                serverName = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.coreMsg",
                                                              "server.adminserver.name", serverName);
                            
            }
        }
        return serverName;
    }

    /**
     * Gets the server name from a ServerRuntimeMBean.
     * @param runtimeMBean a RuntimeServerMBean
     * @return the name of a server without any server extensions
     */
    public static String getServerName(WLSMBeanWrapper runtimeMBean) {
        if (runtimeMBean == null) {
            return null;
        }
        if ("ServerRuntime".equals(runtimeMBean.getType())) {
            return runtimeMBean.getName();
        }
        // Child runtime MBeans carry their server name in the ServerRuntime key property.
        return runtimeMBean.getObjectName().getKeyProperty("ServerRuntime");
    }

    /**
     * Gets the cluster name from a ClusterMBean.
     * @param clusterMBean the ClusterMBean for a cluster
     * @return the name of a cluster
     * @throws ManagementException
     */
    public static String getClusterName(WLSMBeanWrapper clusterMBean) throws ManagementException {
        String clusterName = null;
        if (clusterMBean != null) {
            clusterName = clusterMBean.getName();
        }
        return clusterName;
    }

    /**
     * Returns an array of {@link ServerMBean}s for all servers in a cluster,
     * including those that are dynamically created in that cluster.
     * @param modelContext the WLSModelContext
     * @param clusterMBean the ClusterMBean
     * @throws Exception
     */
    public static WLSMBeanWrapper[] getClusterMembers(WLSModelContext modelContext,
                                                      WLSMBeanWrapper clusterMBean) throws Exception {

        ArrayList<WLSMBeanWrapper> list = new ArrayList<WLSMBeanWrapper>();
        for (WLSMBeanWrapper serverMBean : clusterMBean.getAttributeMBeanArray("Servers")) {
            list.add(serverMBean);
        }
        WLSMBeanWrapper configClusterMBean = null;
        try {
            configClusterMBean =
                    getDomainMBeanOnAdminServer(modelContext).invokeOperationMBean("lookupCluster",
                                                                            clusterMBean.getName());
            if (configClusterMBean != null) {
                for (WLSMBeanWrapper serverMBean : configClusterMBean.getAttributeMBeanArray("Servers")) {
                    try {
                        // Dynamically created servers come from the admin server's configuration.
                        // Those already in the cluster's own list are not added twice, and the
                        // contains check relies on WLSMBeanWrapper equality.
                        if (serverMBean.getAttributeBoolean("DynamicallyCreated") && !list.contains(serverMBean)) {
                            list.add(serverMBean);
                        }
                    } catch (Exception ignored) {
                        if (LOG.isLoggable(Level.SEVERE)) {
                            LOG.severe(ignored.getMessage(), ignored);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine(e.getMessage(), e);
            }
        }
        WLSMBeanWrapper[] resultArray = new WLSMBeanWrapper[list.size()];
        list.toArray(resultArray);
        return resultArray;
    }
    
    /**
     * Returns a list of dynamic cluster names in the domain.
     * <P>
     * A cluster is considered dynamic if its DynamicServers MBean has a
     * ServerTemplate and a MaximumDynamicServerCount greater than zero.
     *</P>  
     * @param modelContext the WLSModelContext
     * @return a list of dynamic cluster names
     * @throws Exception 
     */
    public static List<String> getDynamicClusters(WLSModelContext modelContext) throws Exception {
        ArrayList<String> list = new ArrayList<String>();
        try {
            WLSMBeanWrapper activeDomain = getActiveDomainMBean(modelContext);
            //Get all clusters.
            WLSMBeanWrapper[] dynClusters = activeDomain.getAttributeMBeanArray("Clusters");
            //For each cluster see if it has dynamic servers.
            for (WLSMBeanWrapper cluster : dynClusters) {
                WLSMBeanWrapper dynServerMBean = cluster.getAttributeMBean("DynamicServers");
                WLSMBeanWrapper serverTemplate = dynServerMBean.getAttributeMBean("ServerTemplate");
                int maxSvrCount = dynServerMBean.getAttributeInt("MaximumDynamicServerCount");
                if (serverTemplate != null && maxSvrCount > 0) {
                    String name = cluster.getAttributeString("Name");
                    list.add(name);
                }
            }
        } catch (Exception e) {
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine(e.getMessage(), e);
            }
        }
        return list;
    }

    /**
     * Returns true if the given cluster is a dynamic cluster.
     * @param modelContext the WLSModelContext
     * @param clusterName name of the cluster
     * @return true if the cluster is a dynamic cluster
     * @throws Exception 
     */
    public static boolean isDynamicCluster(WLSModelContext modelContext, String clusterName) throws Exception {
        WLSMBeanWrapper clusterMBean = getClusterMBean(modelContext, clusterName);
        return isDynamicCluster(clusterMBean);
    }

    /**
     * Returns true if the given cluster is a dynamic cluster, that is if its
     * DynamicServers MBean has a ServerTemplate and a DynamicClusterSize greater than zero.
     * @param clusterMBean ClusterMBean 
     * @return true if the cluster is dynamic cluster 
     * @throws Exception 
     */
    public static boolean isDynamicCluster(WLSMBeanWrapper clusterMBean) throws Exception {
        WLSMBeanWrapper dynClusterMBean = clusterMBean.getAttributeMBean("DynamicServers");
        if( dynClusterMBean != null ) {
            WLSMBeanWrapper sTemplate = dynClusterMBean.getAttributeMBean("ServerTemplate");
            int maxSvrCount = dynClusterMBean.getAttributeInt("DynamicClusterSize");
            // Unlike getDynamicClusters, this uses DynamicClusterSize, not
            // MaximumDynamicServerCount.
            return Boolean.valueOf((sTemplate != null && maxSvrCount > 0));
        }     
        return false;
    }

    public static WLSMBeanWrapper getElasticServiceManagerRuntimeMBean(WLSModelContext context) throws Exception{
        WLSMBeanWrapper domainRuntime = getDomainRuntimeMBean(context);
        WLSMBeanWrapper esm = domainRuntime.getAttributeMBean("ElasticServiceManagerRuntime");
        return esm;
    }
    
    /**
     * Returns the names of the servers in a cluster, including
     * dynamically created servers.
     *
     * @param modelContext the WLSModelContext
     * @param clusterName the name of the cluster
     * @throws Exception
     */
    public static List<String> getClusterMembers(WLSModelContext modelContext, 
                                                 String clusterName) throws Exception{
        WLSMBeanWrapper clusterMBean = getClusterMBean(modelContext, clusterName);
        WLSMBeanWrapper[] serverMBeans = getClusterMembers(modelContext, clusterMBean);
        ArrayList<String> list = new ArrayList<String>();
        for(WLSMBeanWrapper serverMBean : serverMBeans){
            list.add(serverMBean.getName());
        }
        return list;
    }

    /**
     * Returns a list of server mbeans for servers in a cluster, including
     * dynamically created servers.
     * 
     * @param modelContext
     * @param clusterName
     *        name of the cluster
     * @return list of {@link WLSMBeanWrapper}
     * @throws Exception
     */
    public static List<WLSMBeanWrapper> getClusterMemberMBeans(WLSModelContext modelContext, String clusterName)
        throws Exception {
        WLSMBeanWrapper clusterMBean = getClusterMBean(modelContext, clusterName);
        WLSMBeanWrapper[] serverMBeans = getClusterMembers(modelContext, clusterMBean);
        ArrayList<WLSMBeanWrapper> list = new ArrayList<WLSMBeanWrapper>();
        for (WLSMBeanWrapper serverMBean : serverMBeans) {
            list.add(serverMBean);
        }
        return list;
    }

    /**
     * Returns the DomainMBean retrieved from JMX server.
     * @return DomainMBean
     * @throws ManagementException if the Domain MBean cannot be found
     */
    public static WLSMBeanWrapper getActiveDomainMBean(WLSModelContext modelContext) throws Exception  {
        WLSMBeanWrapper activeDomainMBean = getRuntimeServiceMBean(modelContext).getAttributeMBean("DomainConfiguration");
        if(activeDomainMBean == null){
            throw new ManagementException("No DomainMBean is available for this domain. You will need to correct " +
                                          "the configuration before continuing.");

        }
        return activeDomainMBean;
    }

    // This method returns the name of the machine MBean passed in, or null
    // if a null machine MBean is passed in.
    public static String getMachineName( WLSMBeanWrapper machineMBean ) throws ManagementException {
        String machineName = null;
        if( machineMBean != null ) {
            machineName = machineMBean.getName();
        }
        return machineName;
    }
    
    /**
     * Returns an array of {@link SAFAgentRuntimeMBean}s for a SAF Agent
     * @param handle JMX handle of a SAF Agent
     * @return an array of {@link SAFAgentRuntimeMBean}s
     */
    public static WLSMBeanWrapper[] getSAFAgentRuntimeMBeans(WLSModelContext modelContext,
                                                             JMXHandle handle){
        WLSMBeanWrapper safAgent = null;
        try{
            safAgent = getMBean(modelContext, handle);
        }catch(ManagementException ex){
            if(LOG.isLoggable(Level.SEVERE)){
                LOG.severe(ex.getMessage(), ex);
            }
        }
        return (safAgent != null)?getSAFAgentRuntimeMBeans(modelContext, safAgent):null;
    }

    /**
     * Returns an array of {@link WLSMBeanWrapper}s for a SAF Agent
     * @param modelContext the WLSModelContext
     * @param safAgent mbean SAF Agent mbean
     * @return an array of {@link WLSMBeanWrapper}s
     */
    public static WLSMBeanWrapper[] getSAFAgentRuntimeMBeans(WLSModelContext modelContext,
                                                                      WLSMBeanWrapper safAgent){
        ArrayList sagAgentRuntimes = new ArrayList();
        try{
            WLSMBeanWrapper[] targets = safAgent.getTargets();
            if(targets == null || targets.length == 0){
                return new WLSMBeanWrapper[0];
            }
            for(int i=0;i<targets.length;i++){
                if(targets[i].isServerMBean()){
                    WLSMBeanWrapper safAgentMBean =
                        getSAFAgentRuntimeMBean(modelContext, targets[i].getName(), safAgent.getName());
                    if(safAgentMBean!= null)
                        sagAgentRuntimes.add(safAgentMBean);
                }
                if(targets[i].isClusterMBean()){
                    WLSMBeanWrapper[] servers = targets[i].getAttributeMBeanArray("Servers");
                    for(int j=0;j<servers.length;j++){
                        WLSMBeanWrapper safAgentMBean =
                            getSAFAgentRuntimeMBean(modelContext, servers[j].getName(), safAgent.getName());
                        if(safAgentMBean!= null)
                            sagAgentRuntimes.add(safAgentMBean);
                    }
                }

                //if target is migratabletarget then get all candiate servers
                // then get all the SAFAgentRUntimes for each candidate server.
                //try-catch added as method is mentioned only in MigratableTargetMBean.
                try {
                    WLSMBeanWrapper[] servers = targets[i].getAttributeMBeanArray("AllCandidateServers");
                    if(servers != null){
                        for(int j=0;j<servers.length;j++){
                            WLSMBeanWrapper safAgentMBean =
                                getSAFAgentRuntimeMBean(modelContext, servers[j].getName(), safAgent.getName());
                            if(safAgentMBean!= null)
                                sagAgentRuntimes.add(safAgentMBean);
                        }
                    }
                } catch (Exception ignored){
                    if(LOG.isFineEnabled())LOG.fine("Most likely tried on a no MigratableTargetMBean, ignored.", ignored);
                }
            }
        }catch(Exception ex){
            if(LOG.isLoggable(Level.SEVERE)){
                LOG.severe(ex.getMessage(), ex);
            }
        }
        WLSMBeanWrapper[] result = new WLSMBeanWrapper[sagAgentRuntimes.size()];
        sagAgentRuntimes.toArray(result);
        return result;
    }

    private static WLSMBeanWrapper getSAFAgentRuntimeMBean(WLSModelContext modelContext,
                                                            String server,
                                                            String safAgent) throws Exception{
        WLSMBeanWrapper serverRuntime = null;
        try {
            serverRuntime = getServerRuntimeMBean(modelContext, server);
        } catch (InstanceNotFoundException e) {
            LOG.warning("Exception occurs during JMXMBeanUtils.getSAFAgentRuntimeMBean()", e);
        }
        if(serverRuntime == null)
            return null;
        WLSMBeanWrapper safRuntime = serverRuntime.getAttributeMBean("SAFRuntime");
        if(safRuntime == null)
            return null;
        WLSMBeanWrapper[] safAgentRuntimes = safRuntime.getAttributeMBeanArray("Agents");
        if(safAgentRuntimes == null || safAgentRuntimes.length == 0)
            return null;
        for(int i=0;i<safAgentRuntimes.length;i++){
            if(safAgentRuntimes[i].getName().equals(safAgent)){
                return safAgentRuntimes[i];
            }
        }
        return null;
    }

    public static List<WLSMBeanWrapper> getJMSServerRuntimeMBeans(WLSModelContext modelContext, 
                                                                  JMXHandle handle) throws Exception{
        WLSMBeanWrapper jmsServer = getMBean(modelContext, handle);
        return getJMSServerRuntimeMBeans(modelContext, jmsServer);
    }
    
    /**
     * Returns the JMSServerRuntime MBeans for a JMS Server
     * @param modelContext the WLSModelContext
     * @param jmsServer {@link WLSMBeanWrapper}
     * @return a List of {@link JMSServerRuntimeMBean}s
     */
    public static List<WLSMBeanWrapper> getJMSServerRuntimeMBeans(WLSModelContext modelContext, 
                                                                  WLSMBeanWrapper jmsServer) throws Exception{
        List<WLSMBeanWrapper> jmsServerRuntimes = new ArrayList<WLSMBeanWrapper>();
        if (jmsServer == null) {
            return jmsServerRuntimes;
        }
        WLSMBeanWrapper[] targets = jmsServer.getTargets();
        if (targets == null || targets.length == 0) {
            return jmsServerRuntimes;
        }
        String jmsServerName = jmsServer.getName();
        // Only the first target is consulted. For a cluster target, runtime names take the form
        // "name@server", while server targets use the bare name.
        WLSMBeanWrapper target = targets[0]; // get only the first one

        Collection serverRuntimes = getServerRuntimesForJMSServerTarget(modelContext, target);
        Iterator serverRuntimesIter = serverRuntimes.iterator();
           //now iterate through the servers and get the JMSServers
           //need to match the right JMSRuntimeMBean
        while(serverRuntimesIter.hasNext()){
            WLSMBeanWrapper serverRuntime = (WLSMBeanWrapper)serverRuntimesIter.next();
            WLSMBeanWrapper jmsRuntime = serverRuntime.getAttributeMBean("JMSRuntime");
            if (jmsRuntime != null) {
                WLSMBeanWrapper[] jmxServers = jmsRuntime.getAttributeMBeanArray("JMSServers");
                String serverName = serverRuntime.getName();
                for(WLSMBeanWrapper jmsServerRuntime : jmxServers){
                    String jmsServerRuntimeName = jmsServerName;
                    if (target.isClusterMBean()) {
                        jmsServerRuntimeName = jmsServerRuntimeName + "@" + serverName;
                    }
                    if (jmsServerRuntimeName.equals(jmsServerRuntime.getName())){
                        jmsServerRuntimes.add(jmsServerRuntime);
                    }
                }
            }
        }
        return jmsServerRuntimes;
    }

    public static List<WLSMBeanWrapper> getServerRuntimesForJMSServer(WLSModelContext modelContext,
                                                                      JMXHandle handle) throws Exception{
        WLSMBeanWrapper jmsServer = getMBean(modelContext, handle);
        if(jmsServer == null){
            return new ArrayList<WLSMBeanWrapper>();
        }
        WLSMBeanWrapper[] targets = jmsServer.getTargets();
        if(targets == null || targets.length == 0){
            return new ArrayList<WLSMBeanWrapper>();
        }
        return getServerRuntimesForJMSServerTarget(modelContext, targets[0]); // use the first value in the array
    }
    
    public static List<WLSMBeanWrapper> getServerRuntimesForJMSServerTarget(WLSModelContext modelContext, 
                                                                           WLSMBeanWrapper target)
        throws ManagementException, Exception {
        List<WLSMBeanWrapper> serverRuntimes = new ArrayList<WLSMBeanWrapper>();
        WLSMBeanWrapper serverRuntime = null;
        // get the cluster or first target that shows up
        if (target.isClusterMBean()) {
            WLSMBeanWrapper cluster = getDomainMBeanOnAdminServer(modelContext).invokeOperationMBean("lookupCluster",
                                                                                     target.getName());
            // A cluster that cannot be found gives an empty result, not an error.
            WLSMBeanWrapper[] members = (cluster == null) ? new WLSMBeanWrapper[0] : cluster.getAttributeMBeanArray("Servers");
            for (WLSMBeanWrapper server : members) {
                try {
                    serverRuntime = getServerRuntimeMBean(modelContext, server.getName());
                } catch (InstanceNotFoundException inf) {
                    LOG.warning("Exception occurs during JMXMBeanUtils.getServerRuntimesForJMSServerTarget()", inf);
                }
                // serverRuntime is not reset between iterations. If one lookup throws, the
                // previous server's runtime can be added again.
                if (serverRuntime != null) {
                    serverRuntimes.add(serverRuntime);
                }
            }
            return serverRuntimes;
        }        
        List<String> serverNames = new ArrayList<String>();
        if (target.isServerMBean()) {
            serverNames.add(target.getName());
        } else if (target.isTypeOf("VirtualTarget")) {
            WLSMBeanWrapper[] realTargets = target.getAttributeMBeanArray("Targets");
            for(WLSMBeanWrapper realTarget : realTargets){
                if(realTarget.isServerMBean()){
                    serverNames.add(realTarget.getName());
                }else if(realTarget.isClusterMBean()){
                    // get members
                    WLSMBeanWrapper[] servers = getClusterMembers(modelContext, realTarget);
                    for(WLSMBeanWrapper server : servers){
                        serverNames.add(server.getName());
                    }
                }
            }
        } else {    
            //need to get the server the migratable target is associated with
            //we will get this from the HostingServer or the UserPreferredServer
            WLSMBeanWrapper server = null;
            try {
                // Neither a server nor a cluster nor a virtual target means a migratable target
                // here. HostingServer is preferred, then UserPreferredServer.
                server = target.getAttributeMBean("HostingServer");
                if (server == null) {
                    server = target.getAttributeMBean("UserPreferredServer");
                }
            } catch (Exception e){
                if (LOG.isFineEnabled()) {
                    LOG.fine("Not able to get server from MigratableTarget.", e);
                }
            }
            if (server != null) {
                serverNames.add(server.getName());
            }
        }
        if (serverNames != null) {        
            for (String serverName: serverNames) {
                try {
                    serverRuntime = getServerRuntimeMBean(modelContext, serverName);
                    if (serverRuntime != null) {
                        serverRuntimes.add(serverRuntime);
                    }
                } catch (InstanceNotFoundException inf) {
                    LOG.warning("Exception occurs during JMXMBeanUtils.getServerRuntimesForJMSServerTarget", inf);
                }
            }
        }
        return serverRuntimes;
    }



    public static WLSMBeanWrapper getServerRuntimeForJMSServer(WLSModelContext modelContext,
                                                               JMXHandle handle)throws 
            Exception{
        WLSMBeanWrapper runtimeMBean = null;
        try{
            WLSMBeanWrapper jmsServer = getMBean(modelContext, handle);
            if(jmsServer != null){    
                WLSMBeanWrapper[] target = jmsServer.getTargets();
                if(target != null && target.length > 0){
                    WLSMBeanWrapper serverRuntime =
                        getServerRuntimeMBean(modelContext, target[0].getName());
                    if(serverRuntime != null){
                        runtimeMBean = serverRuntime;
                    }
                }
            }
        }catch(InstanceNotFoundException inf){
            runtimeMBean = null;
        }
        return runtimeMBean;
    }

    /**
     * This method will return the Descriptor Parent name.
     * @param child the descriptor that will be searched against.
     * @return Parent name.
     */
    public static String getDescriptorBeanParentName(JMXHandle child) throws ManagementException 
    {
        String temp = getHandleValue(child, "Parent");
        String parentName = convertObjectName(temp);
        return parentName;
    }

    /**
     * This method will return the Descriptor object name.
     * @param child the descriptor that will be searched against.
     * @return Name of the descriptor bean.
     */
    public static String getDescriptorBeanName(JMXHandle child) {
        String name = getHandleValue(child, "Name");
        return name;
    }

     /**
     * This method converts SAF descriptors like [[server1:default[TargetRuntimes.wsrm_sp]]]
     * to default[TargetRuntimes.wsrm_sp]
     * Also handles JMS descriptors like [[server1:default[UniformDistributedTopic.jms-yt]]]@server1
     * @param descriptorName the descriptor that will be searched against.
     * @return Converted name
     */
    private static String convertObjectName(String descriptorName) 
    {
         if (LOG.isLoggable(Level.INFO)) {
             LOG.info("ConvertObjectName = " + descriptorName, new Object[] { });
         }
        
         // Only a name ending in ']' is converted. Any other name, including null, is returned as
         // given. A name with no matching '[' comes back whole, minus its last ']'.
         if(descriptorName != null && descriptorName.endsWith("]") && descriptorName.length() >= 1 ) {

             StringBuilder sbf = new StringBuilder();
             int deepth = 1;//[.
           
             // Scans right to left, starting one character before the trailing ']', which the code
             // counts as depth 1. Each ']' raises the depth and each '[' lowers it. The scan stops
             // at the '[' that balances the outer bracket, so nested brackets are kept. Example:
             // "a[b[c]]" yields "b[c]".
             for(int index = descriptorName.length() -2;index >=0;index -- ) {
                 char c = descriptorName.charAt(index); //start from the end.
                 if(c == ']') {
                     deepth ++;                    
                 }else if(c == '[') {
                     if(0 == -- deepth) {
                         break; //we meet the first [
                     }
                 }
                 sbf.append(c);
             }
             
             return sbf.reverse().toString();
        } else {
            return descriptorName;
        }
    }

    /**
     * Looks up a JMS system resource or JMS interop module by name in the given scope.
     * If name is null, the first JMS system resource is returned.
     */
    public static WLSMBeanWrapper lookupJMSSystemResource(WLSModelContext modelContext, String name, WLSMBeanWrapper scopeMBean) {
        WLSMBeanWrapper theBean = null;
        String cMod = name;
        try {
            if(cMod != null){
                WLSMBeanWrapper[] beans = scopeMBean.getAttributeMBeanArray("JMSSystemResources");
                if(beans != null && beans.length > 0) {
                    for(int i=0;i<beans.length;i++) {
                        if(beans[i].getName().equals(cMod)){
                            theBean = beans[i];
                            break;
                        }
                    }
                }
                WLSMBeanWrapper[] interops = scopeMBean.getAttributeMBeanArray("JMSInteropModules");
                // The guard tests beans, not interops. A match among interop modules overrides a
                // match found among system resources.
                if(beans != null && interops.length > 0) {
                    for(int i=0;i<interops.length;i++) {
                        if(interops[i].getName().equals(cMod)){
                            theBean = interops[i];
                            break;
                        }
                    }
                }
            } else {
                WLSMBeanWrapper[] beans = scopeMBean.getAttributeMBeanArray("JMSSystemResources");
                // With a null name the first system resource is returned. A null array throws here
                // and is only logged, so null is returned.
                if(beans.length > 0){
                    theBean = beans[0];
                }
            } 
            
        } catch(Exception me){
            LOG.severe(me.getMessage(), me);
        }
        return theBean;
    }
   

    public static String getAdminServerName(WLSModelContext modelContext)throws Exception{
        return getDomainMBean(modelContext).getAttributeString("AdminServerName");
    }

    public static String getMigrationStatusString(WLSModelContext modelContext,
                                                  String targetName, JMXHandle[] taskHandles)
        throws ManagementException {
        String result = null;
        try {
            JMXHandle handle = getLastMigrationTask(modelContext, targetName, taskHandles);
            if (handle != null) {
                WLSMBeanWrapper runtimeMBean = getRuntimeMBean(modelContext, handle);
                if (runtimeMBean.isTypeOf("MigrationTaskRuntime")) {
                    result = JMXMBeanUtils.getTaskRuntimeStatusString(runtimeMBean);
                } else if (runtimeMBean.isTypeOf("ServiceMigrationDataRuntime")) {
                    result = JMXMBeanUtils.getServiceMigrationStatusString(runtimeMBean);
                }
            } 
        } catch (Exception e) {
            throw new ManagementException(e);
        }
        if (result == null) {
            result =
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "server.table.transitionactivity.none");
        }
        return result;
    }
    
    public static JMXHandle getLastMigrationTask(WLSModelContext modelContext,
                                                 String targetName, JMXHandle[] taskHandles) {
        long lastTaskTime = 0;
        WLSMBeanWrapper result = null;
        try {
            for (int i = 0; i < taskHandles.length; i++) {
                WLSMBeanWrapper task = getRuntimeMBean(modelContext, taskHandles[i]);
                if (task != null) {
                    WLSMBeanWrapper migratableTargetMBean =
                        task.getAttributeMBean("MigratableTarget");
                    if (migratableTargetMBean != null) {
                        if (migratableTargetMBean.getName().equals(targetName)) {
                            long beginTime = task.getAttributeLong("BeginTime");
                            // The newest task wins by begin time. Both loops share lastTaskTime,
                            // so service migrations compete with migration tasks on the same time
                            // scale.
                            if (lastTaskTime == 0 || lastTaskTime < beginTime) {
                                lastTaskTime = beginTime;
                                result = task;
                            }
                        }
                    }
                }
            }
            // check service migration now
            WLSMBeanWrapper[] serviceMigrationDataRuntimeMBeans =
                getDomainRuntimeMBean(modelContext).getAttributeMBeanArray("ServiceMigrationDataRuntimes");
            if (serviceMigrationDataRuntimeMBeans != null) {
                for (int i = 0; i < serviceMigrationDataRuntimeMBeans.length; i++) {
                    if (targetName.equals(serviceMigrationDataRuntimeMBeans[i].getAttributeString("ServerName"))) {
                        long startTime =
                            serviceMigrationDataRuntimeMBeans[i].getAttributeLong("MigrationStartTime");
                        if (lastTaskTime == 0 || lastTaskTime < startTime) {
                            lastTaskTime = startTime;
                            result = serviceMigrationDataRuntimeMBeans[i];
                        }
                    }
                }
            }

        } catch (Exception e) {
            if(LOG.isLoggable(Level.SEVERE)){
                LOG.severe(e.getMessage(), e);
            }
        }
        if (result != null) {
            return new JMXHandle(result.getObjectName());
        } else {
            return null;
        }
    }

    public static JMXHandle[] getRuntimeMBeansByType(WLSModelContext modelContext, String type) throws ManagementException {
        List<JMXHandle> result = new ArrayList<JMXHandle>();
        try {
            MBeanServerConnection connection = getDomainRuntimeMBeanServerConnection(modelContext);
            Set objects = connection.queryMBeans(new ObjectName("com.bea:*,Type=" + type), null);
            Iterator i = objects.iterator();
            while (i.hasNext()) {
                ObjectInstance anMBean = (ObjectInstance)i.next();
                result.add(new JMXHandle(anMBean.getObjectName()));
            }
        } catch(IOException e){
            throw new ManagementException(e);
        } catch (MalformedObjectNameException e) {
            throw new ManagementException(e);
        }
        JMXHandle[] resultArray = new JMXHandle[result.size()];
        result.toArray(resultArray);
        return resultArray;
    }

    public static String getServerListString(WLSMBeanWrapper[] servers) {
        StringBuilder results = new StringBuilder();
        if (servers != null) {
            for (int i = 0; i < servers.length; i++) {
                results.append(servers[i].getName());
                if ((i + 1) != servers.length) {
                    results.append(", ");
                }
            }
        }
        return results.toString();
    }
    
    public static String getTaskRuntimeStatusString(WLSMBeanWrapper task) {
        try {
            if (task == null) {
                return "";
            }
            return task.getAttribute("Status") + getDurationString(task.getAttributeLong("BeginTime"),
                                                                   task.getAttributeBoolean("Running"));
        } catch(Exception e){
            if(LOG.isFineEnabled()){
                LOG.fine("Exception occurs while getting the status string if the task", e);
            }
            return "";
        }
    }
    
    public static String getDurationString(long startTime, boolean running) {
        String result = "";
        Long runTime = null;
        // A start time of 0 means not started and gives "". The result is also "" for 0 or 1
        // second, 2 hours or more, or a task that is not running.
        if (startTime == 0) {
            return result;
        }
        if (running) {
            long currentTime = new Date().getTime();
            // Example: 150000 ms elapsed gives 150 s, which is at least 120, so the minutes
            // message shows 2.
            long seconds = (currentTime - startTime) / 1000;
            if (seconds > 1) {
                if (seconds < 120) {
                    runTime = new Long(seconds);
                    result =
                            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                             "core.tasks.duration.seconds", runTime);
                } else if (seconds < 3600) {
                    runTime = new Long(seconds / 60);
                    result =
                            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                             "core.tasks.duration.minutes",
                                                             runTime);
                }
            }
        }
        return result;
    }
    
    
    public static String getServiceMigrationStatusString(WLSMBeanWrapper runtimeMBean) {
        String result = null;
        try {
            int status = runtimeMBean.getAttributeInt("Status");
            // 0 maps to succeeded and 1 to in progress. Any other value is reported as failed. If
            // the read fails, the result is null.
            if (status == 0) {
                // done
                result =
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                         "core.tasks.servicemigrationtasksummary.status.succeeded");
            } else if (status == 1) {
                // in progress
                result =
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                         "core.tasks.servicemigrationtasksummary.status.in.progress");
            } else {
                // failed
                result =
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                         "core.tasks.servicemigrationtasksummary.status.failed");
            }
        } catch(Exception e){
            if(LOG.isFineEnabled()){
                LOG.fine("Exception in getting status for mbean " + runtimeMBean.getObjectName(), e);
            }
        }
        return result;
    }
    
    /**
     * Returns a list of maps holding name, target name and target type for an array of MBeans
     * @param mbeans an array of {@link WLSMBeanWrapper}s
     * @return a list of maps, one per MBean
     */
    public static List<Map<String, Object>> getMBeanArrayList(WLSMBeanWrapper[] mbeans) {
        Collection targetInstances = null;
        String tName = null;
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        try {
            if (mbeans != null) {
                for (int i = 0; i < mbeans.length; i++) {

                    Map<String, Object> urlMap = new HashMap<String, Object>();
                    ObjectName mtObjectName = null;
                    targetInstances = null;
                    tName = null;
                    
                    //toolbox api calls to get targetname and targettype for this particular bean
                    TargetManager targetMananger = TargetManager.getInstance();
                    if ( mbeans[i].getType().equalsIgnoreCase("Server")) {
                         targetInstances = targetMananger.getTargetsByType("weblogic_j2eeserver");
                    }
                    else if (mbeans[i].getType().equalsIgnoreCase("Cluster")) {
                         targetInstances = targetMananger.getTargetsByType("weblogic_cluster");
                    } else if (mbeans[i].getType().equalsIgnoreCase("MigratableTarget")) {
                        mtObjectName = mbeans[i].getObjectName();
                    }
                    
                    // targetInstances and tName are reset for each MBean, so a
                    // MigratableTarget entry, or an entry with no match, gets a null
                    // target name.
                    if (targetInstances != null) {
                        Iterator<TargetInstance> iter = targetInstances.iterator();
                        while (iter.hasNext()) {
                            TargetInstance tInst = iter.next();
                            if (mbeans[i].getName().equalsIgnoreCase(tInst.getDisplayName())) {
                                tName = tInst.getName();
                                break;
                            }
                        }
                    }

                    urlMap.put("name", mbeans[i].getName());
                    urlMap.put("targetName", tName);
                    if ( mbeans[i].getType().equalsIgnoreCase("Server")) {
                          urlMap.put("targetType", "weblogic_j2eeserver");
                    }
                    else if (mbeans[i].getType().equalsIgnoreCase("Cluster")) {
                          urlMap.put("targetType", "weblogic_cluster");
                    }
                    else if (mbeans[i].getType().equalsIgnoreCase("MigratableTarget")) {
                          urlMap.put("targetType", "MigratableTarget");
                          urlMap.put("handleString", new JMXHandle(mtObjectName).toString());
                    }             
                    result.add(urlMap);
                }
            }
        } catch(Exception e){
            if(LOG.isLoggable(Level.SEVERE)){
                LOG.severe(e.getMessage(), e);
            }
        }
        return result;
    }

    public static Map<String, String> getServerUrlMap(WLSMBeanWrapper runtimeMBean){
        Map<String, String> result = new HashMap<String, String>();
        String name = getServerName( runtimeMBean );
        if(name != null) {
            result.put("name", name);
            String targetName = JMXMBeanUtils.getServerTargetName(name);
            result.put("targetName", targetName);
            result.put("targetType", "weblogic_j2eeserver");
        }
        return result;
    }

    public static String getServerTargetName(String name) {
        return getTargetName( name, "weblogic_j2eeserver" );
    }

    public static String getClusterTargetName(String name) {
        return getTargetName( name, "weblogic_cluster" );
    }

    public static String getTargetName(String name, String type) {
        Collection targetInstances = null;
        String targetName = null;
        try {            
            TargetManager targetMananger = TargetManager.getInstance();
            targetInstances = targetMananger.getTargetsByType(type);    
            if (targetInstances != null) {
                Iterator<TargetInstance> iter = targetInstances.iterator();
                while (iter.hasNext()) {
                    TargetInstance tInst = iter.next();
                    // The loop does not break, so with several case-insensitive display-name
                    // matches the last one wins.
                    if (name.equalsIgnoreCase(tInst.getDisplayName()) ) {
                        targetName = tInst.getName();
                    }
                }
            }
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
        return targetName;
    }

    public static TargetInstance getTargetInstance(String targetName, String targetType) throws TargetException {
            return TargetManager.getInstance().getTargetInstance(targetName, targetType);
    }

    public static WLSMBeanWrapper getLastServerLifeCycleTask(WLSModelContext modelContext,
                                                             String serverName) throws Exception{
        WLSMBeanWrapper result = null;
        WLSMBeanWrapper serverLifeCycleRuntime =
            JMXMBeanUtils.getServerLifeCycleRuntimeMBean(modelContext, serverName);
        if (serverLifeCycleRuntime != null) {
            WLSMBeanWrapper[] tasks = serverLifeCycleRuntime.getAttributeMBeanArray("Tasks");
            for (int i = 0; i < tasks.length; i++) {
                WLSMBeanWrapper task = tasks[i];
                if (result == null) {
                    result = task;
                } else if (result.getAttributeLong("BeginTime") < task.getAttributeLong("BeginTime")) {
                    result = task;
                }
            }
        }
        return result;
    }


    /**
     * MBeanUtil method for loading a MBean
     * @param modelContext the WLSModelContext
     * @param mbean the MBean to read
     * @param cvo the form that will be populated
     * @param properties the list of properties to read
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    public static void fetchProperties(WLSModelContext modelContext,
                                       ConsoleValueForm cvo,
                                       WLSMBeanWrapper mbean,
                                       String[] properties) throws IllegalAccessException,
                                                                   InvocationTargetException,
                                                                   NoSuchMethodException {
        fetchProperties(modelContext, cvo, mbean, properties, properties);
    }
    
    
    /**
     * MBeanUtil method for loading a MBean
     * @param modelContext the WLSModelContext
     * @param mbean the MBean to read
     * @param cvo the form that will be populated
     * @param cvoProperties the list of cvo properties
     * @param mbeanProperties the list of mbean properties
     * @throws IllegalAccessException
     * @throws InvocationTargetException 
     * @throws NoSuchMethodException
     */
    public static void fetchProperties(WLSModelContext modelContext,
                                       ConsoleValueForm cvo,
                                       WLSMBeanWrapper mbean,
                                       String[] cvoProperties,
                                       String[] mbeanProperties) throws IllegalAccessException,
                                                                        InvocationTargetException,
                                                                        NoSuchMethodException {
    
        fetchProperties(modelContext ,cvo, mbean, cvoProperties, mbeanProperties, false);
    }
    
    /**
     * MBeanUtil method for loading a MBean
     * @param modelContext the WLSModelContext
     * @param mbean the MBean to read
     * @param cvo the form that will be populated
     * @param cvoProperties the list of cvo properties
     * @param mbeanProperties the list of mbean properties
     * @param populateOverrideInfo set it to true in order to populate override field info
     * @throws IllegalAccessException
     * @throws InvocationTargetException 
     * @throws NoSuchMethodException
     */
    public static void fetchProperties(WLSModelContext modelContext, ConsoleValueForm cvo,
                                       WLSMBeanWrapper mbean, String[] cvoProperties,
                                       String[] mbeanProperties,
                                       boolean populateOverrideInfo) throws IllegalAccessException,
                                                                   InvocationTargetException,
                                                                   NoSuchMethodException {
        //validate params
        if (cvo == null) {
            throw new IllegalArgumentException("No ConsoleValueForm specified");
        }

        if (mbean == null) {
            throw new IllegalArgumentException("No MBean specified");
        }

        if (cvoProperties == null) {
            throw new IllegalArgumentException("No cvo properties specified");
        }

        if (mbeanProperties == null) {
            throw new IllegalArgumentException("No MBean properties specified");
        }

        if (mbeanProperties.length != cvoProperties.length) {
            throw new IllegalArgumentException("Number of mbean properties does not match number of cvo properties");
        }
        
        AttributeList attrs = null;
        try {
            attrs = mbean.getAttributes(mbeanProperties);
        } catch (Exception e) {
            throw new InvocationTargetException(e);
        }
        Map<String, String> nameMap = new HashMap<String, String>();
        // The map goes from MBean attribute name to form property. The returned AttributeList may
        // omit attributes that could not be read, and those form fields are then left untouched.
        for (int i = 0; i < cvoProperties.length; i++) {
            nameMap.put(mbeanProperties[i], cvoProperties[i]);
        }
        validateMetadata(modelContext, cvo, mbean);
        if (populateOverrideInfo) {
            String overrideConfigMBeanStr = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "overrideconfig.valuesource.overrideconfigmbean");
            String originalFromRGTStr = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "overrideconfig.valuesource.rgt");

            HashMap<String,HashMap<String, String>>  overrideFieldsInfoMap = new HashMap<String,HashMap<String, String>>();
            for (Object genericAttr:attrs) {
                Attribute attr = (Attribute)genericAttr;
                HashMap<String, String> fieldInfo = new HashMap<String, String>();
                // The form value is read before copyProperty overwrites it. The comparison
                // therefore sees the value from before this fetch and the MBean's effective value.
                Object cvoValue = PropertyUtils.getProperty(cvo,nameMap.get(attr.getName()));
                if((cvoValue == null && attr.getValue() != null) ||
                    (cvoValue != null && attr.getValue() == null) ||
                    (cvoValue != null && attr.getValue() != null) && !(cvoValue.equals(attr.getValue())))
                {
                   fieldInfo.put("effectiveValueFrom", overrideConfigMBeanStr);
                   String cvoValueStr = (cvoValue!=null)? cvoValue.toString():"";
                   fieldInfo.put("originalConfigValue", cvoValueStr);
                } else {
                   fieldInfo.put("effectiveValueFrom", originalFromRGTStr);
                   fieldInfo.put("originalConfigValue", "");
                }
                overrideFieldsInfoMap.put(attr.getName(), fieldInfo);
                BeanUtils.copyProperty(cvo, nameMap.get(attr.getName()),
                                       attr.getValue(),
                                       getCopiedPropertyListener());
            }
            cvo.setOverrideFields(overrideFieldsInfoMap);
        } else {
            for (Object genericAttr:attrs) {
                Attribute attr = (Attribute)genericAttr;
                BeanUtils.copyProperty(cvo, nameMap.get(attr.getName()),
                                       attr.getValue(),
                                       getCopiedPropertyListener());
            }
       } 
    }

  public static void populateDefaultValueForOverrideFieldInfo(ConsoleValueForm cvo, 
                                                              String[] overrideFieldList) {

    HashMap<String, HashMap<String, String>> overrideFieldsInfoMap = new HashMap<String, HashMap<String, String>>();
    String originalFromRGTStr = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", 
                                                                 "overrideconfig.valuesource.rgt");
    for (String field : overrideFieldList) {
      HashMap<String, String> fieldInfo = new HashMap<String, String>();
      fieldInfo.put("effectiveValueFrom", originalFromRGTStr);
      fieldInfo.put("originalConfigValue", "");
      overrideFieldsInfoMap.put(field, fieldInfo);
    }
    cvo.setOverrideFields(overrideFieldsInfoMap);

  }

  /**
     * MBeanUtil method for loading properties for a MBean.
     * @param modelContext the WLSModelContext
     * @param cvo the form that will be populated
     * @param cvoProperty the cvo property name
     * @param sourceObject the MBean to read from
     * @param sourceObjectProperty the property name of the source object.
     * @throws IllegalAccessException
     * @throws InvocationTargetException 
     */
    public static void fetchProperty(WLSModelContext modelContext, ConsoleValueForm cvo,
                                     String cvoProperty, WLSMBeanWrapper sourceObject, 
                                     String sourceObjectProperty) throws IllegalAccessException,
                                                              InvocationTargetException {
        fetchProperty(modelContext, cvo, cvoProperty, sourceObject, sourceObjectProperty, true);
    }

  public static void overrideProperty(ConsoleValueForm cvo, String originalValue, String attrValue,
                                     String propertyName){
    HashMap<String,HashMap<String, String>>  overrideFieldsInfoMap=null;
    String overrideConfigMBeanStr = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                  "overrideconfig.valuesource.overrideconfigmbean");
    String originalFromRGTStr = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                  "overrideconfig.valuesource.rgt");
    overrideFieldsInfoMap = cvo.getOverrideFields();
    if (overrideFieldsInfoMap == null) {
        overrideFieldsInfoMap = new HashMap<String,HashMap<String, String>>();
    }
    HashMap<String, String> fieldInfo = new HashMap<String, String>();
    
    if((originalValue == null && attrValue != null) ||
        (originalValue != null && attrValue == null) ||
        (originalValue != null && attrValue != null) && !(originalValue.equals(attrValue)))
    {
        fieldInfo.put("effectiveValueFrom", overrideConfigMBeanStr);
        String cvoValueStr = (originalValue!=null) ? originalValue.toString() : "";
        fieldInfo.put("originalConfigValue", cvoValueStr);
    } else {
        fieldInfo.put("effectiveValueFrom", originalFromRGTStr);
        fieldInfo.put("originalConfigValue", "");
    }
    overrideFieldsInfoMap.put(propertyName, fieldInfo);
    cvo.setOverrideFields(overrideFieldsInfoMap);
  }
    
    /**
     * MBeanUtil method for loading properties for a MBean.
     * @param modelContext the WLSModelContext
     * @param cvo the form that will be populated
     * @param cvoProperty the cvo property name
     * @param sourceObject the MBean to read from
     * @param sourceObjectProperty the property name of the source object.
     * @param xssEncode should this prop be encoded
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public static void fetchProperty(WLSModelContext modelContext, ConsoleValueForm cvo,
                                     String cvoProperty, WLSMBeanWrapper sourceObject, 
                                     String sourceObjectProperty, boolean xssEncode) throws IllegalAccessException,
                                                              InvocationTargetException {
        //validate params
        if (cvo == null) {
            throw new IllegalArgumentException("No ConsoleValueForm specified");
        }

        if (sourceObject == null) {
            throw new IllegalArgumentException("No sourceObject specified");
        }

        if (cvoProperty == null) {
            throw new IllegalArgumentException("No cvoProperty name specified");
        }

        if (sourceObjectProperty == null) {
            throw new IllegalArgumentException("No sourceObjectProperty name specified");
        }
        
        validateMetadata(modelContext, cvo, sourceObject);
        BeanUtils.copyProperty(modelContext, cvo, cvoProperty, sourceObject,
                               sourceObjectProperty,
                               (xssEncode)?getCopiedPropertyListener():null);
    }
    
    public static WLSMBeanWrapper getServerMBean(WLSModelContext modelContext, String serverName) throws InstanceNotFoundException,
    ManagementException, Exception {
        WLSMBeanWrapper domainMBean = getDomainMBeanOnAdminServer(modelContext);
        WLSMBeanWrapper serverMBean = domainMBean.invokeOperationMBean("lookupServer", serverName);
        return serverMBean;
    }
    
    public static WLSMBeanWrapper getClusterMBean(WLSModelContext modelContext, String clusterName) throws InstanceNotFoundException,
    ManagementException, Exception {
        WLSMBeanWrapper domainMBean = getDomainMBeanOnAdminServer(modelContext);
        WLSMBeanWrapper clusterMBean = domainMBean.invokeOperationMBean("lookupCluster", clusterName);
        return clusterMBean;
    }
    
    public static WLSMBeanWrapper getClusterMBean(WLSModelContext modelContext, String targetName, String targetType) throws InstanceNotFoundException,
    ManagementException, Exception {
        TargetManager tm = TargetManager.getInstance();
        TargetInstance ti= tm.getTargetInstance(targetName, targetType);
        String mbeanObjName = ti.getProperty("ObjectName");
        Handle jmxHandle= new JMXHandle(mbeanObjName);
        String clusterName = jmxHandle.getDisplayName();   
        return getClusterMBean(modelContext, clusterName );
    }
    
    /**
     * Returns a string representation of an string array.
     * Mainly used in metadata attributes.
     *
     * @param items an array of strings
     * @return a comma delimited string representation of the items
     */
    public static String getStringArrayString(String[] items) {
        StringBuilder results = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                results.append(items[i]);
                if ((i + 1) != items.length) {
                    results.append(", ");
                }
            }
        }
        return results.toString();
    }
    
    public static WLSMBeanWrapper getRuntimeServiceMBean(WLSModelContext modelContext, String serverName) throws ManagementException {
        try {
            MBeanServerConnection runtimeMSC = getDomainRuntimeMBeanServerConnection(modelContext);
            return new WLSMBeanWrapper(runtimeMSC, new ObjectName(RuntimeServiceMBean.OBJECT_NAME + ",Location=" + serverName));
        } catch (IOException e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage());
            }
            throw new ManagementException(e);
        } catch (MalformedObjectNameException e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage());
            }
            throw new ManagementException(e);
        } catch (Throwable t) {
            if (LOG.isFineEnabled()) {
                LOG.fine(t.getMessage());
            }
            throw new ManagementException(t);
        }
    }
    
    public static WLSMBeanWrapper getRuntimeServiceMBean(WLSModelContext modelContext) throws ManagementException {
        //in FMWC the Domain Runtime service is the runtime service
        return getDomainRuntimeServiceMBean(modelContext);
    }

    public static MBeanServerConnection getRuntimeMBeanServerConnection(WLSModelContext modelContext) throws Exception {
        //these lines of code should never be hit in FMWC because there is no runtime MBean server.
         throw new Exception("WE CANNOT RETURN RUNTIME MBEAN SERVER CONNECTION IN FMWC.");
    }

    /**
     * Locate a JDBCSystemResource
     * @param modelContext the WLSModelContext
     * @param name Name of the resource to find
     * @return WLSMBeanWrapper the found mbean or null if not found
     */

    public static WLSMBeanWrapper lookupJDBCSystemResource(WLSModelContext modelContext, String name) {
        WLSMBeanWrapper theBean = null;
        String cMod = name;
        try {
            WLSMBeanWrapper domainMBean = getDomainMBean(modelContext);
            if(cMod != null){
                WLSMBeanWrapper[] beans = domainMBean.getAttributeMBeanArray("JDBCSystemResources");
                if(beans != null && beans.length > 0) {
                    for(int i=0;i<beans.length;i++) {
                        if(cMod.equals(beans[i].getName())){
                            theBean = beans[i];
                            break;
                        }
                    }
                }
            } else {
                WLSMBeanWrapper[] beans = domainMBean.getAttributeMBeanArray("JDBCSystemResources");
                if(beans != null && beans.length > 0){
                    theBean = beans[0];
                }
            }
        } catch(Exception e){
            LOG.severe(e.getMessage(), e);
        }
        return theBean;
    }

    /**
     * Looks up a  property in a JMX Handle
     * @param handle JMXHandle
     * @param property the property to get from the handle
     * @return string value of the property in the handle
     */
	public static String getHandleValue(JMXHandle handle,
			String property) {
		String propertyName = property;
		String propertyValue = null;
		if ( handle != null ) {
		   propertyValue = handle.toString();
		   try {
			   ObjectName objName = handle.getObjectName();
			   propertyValue = objName.getKeyProperty(propertyName);
		   } catch (MalformedObjectNameException ex) {
			   //this will be the default
			   propertyValue = handle.toString();
		   }
		}
		return propertyValue;
	}

    private static String ConvertObjectName(String descriptorName) {
        if ( LOG.isLoggable(Level.INFO) ) {
          LOG.info("ConvertObjectName = " + descriptorName, new Object[] { });
        }
        
        if( descriptorName != null && descriptorName.endsWith("]") && descriptorName.length() >= 1 ) {

            StringBuilder sbf = new StringBuilder();
            int deepth = 1;//[.
          
            // Same right-to-left bracket-depth scan as convertObjectName. The depth starts at 1
            // for the trailing ']' and the scan stops when the matching '[' brings it to 0.
            for( int index = descriptorName.length() -2; index >= 0; index-- ) {
                char c = descriptorName.charAt( index ); //start from the end.
                if(c == ']') {
                    deepth++;                    
                }else if(c == '[') {
                    if( 0 == --deepth ) {
                      break; //we meet the first [
                    }
                }
                sbf.append(c);
            }

            return sbf.reverse().toString();
        } else {
           return descriptorName;
        }
    }

    /**
     * Helper method to convert a Time_t value to a Date.
     *
     * @deprecated
     */
    @Deprecated
    public static Date getDate(long value) {
        if (value != 0L) {
            return new Date(value);
        }
        return null;
    }

    /* check whether source is equal to pattern. If pattern is "*", it is also equal.
     */
    public static boolean isWildcardEqual(String source, String pattern) {
        // Throws NullPointerException when source is null and the pattern is not "*".
        if (pattern.equals("*") || source.equals(pattern)) {
            return true;
        }
        return false;
    }
    
    /* This method returns the PersistentStoreRuntime MBean for the MBean referenced by the handle
     * on the server of its first target.
     * @param handle
     */

    public static WLSMBeanWrapper getPersistentStoreRuntimeMBean(WLSModelContext ctx, JMXHandle handle) throws ManagementException {
        WLSMBeanWrapper runtimeMBean = null;
        try{
            WLSMBeanWrapper jmsServer = getMBean(ctx, handle);
            if(jmsServer != null){
                WLSMBeanWrapper[] target = jmsServer.getAttributeMBeanArray("Targets");
                if(target != null && target.length > 0){
                    WLSMBeanWrapper serverRuntime =
                        getServerRuntimeMBean(ctx, target[0].getName());
                    if(serverRuntime != null){
                        WLSMBeanWrapper jmsRuntime =
                            serverRuntime.invokeOperationMBean("lookupPersistentStoreRuntime", jmsServer.getName());
                        if(jmsRuntime != null){
                            runtimeMBean = jmsRuntime;
                        }
                    }
                }
            }
        }catch(InstanceNotFoundException inf){
            runtimeMBean = null;
        } catch (Exception ex){
            LOG.warning(ex.getMessage(), new Object[] { });
        }
        return runtimeMBean;        
    }

    
  
    public static Collection<WLSMBeanWrapper> getPersistentStoreRuntimeMBeans(WLSModelContext ctx , JMXHandle handle, ObjectName queryScopeMBeanName)
        throws ManagementException, Exception {
        WLSMBeanWrapper store = getMBean(ctx, handle);
        Collection<WLSMBeanWrapper> storeRuntimes = new ArrayList<WLSMBeanWrapper>();

        Set<ObjectName> psStoreRuntimeObjNames = ctx.getDomainRuntimeMBeanServerConnection().queryNames(ScopeUtil.getInScopeJMXRuntimeQuery(queryScopeMBeanName, PERSISTENTSTORERUNTIME_QUERY), null);

        for (ObjectName objName : psStoreRuntimeObjNames) {
            String name = objName.getKeyProperty("Name");
            // Matches the store itself and its per-server runtimes, named "store@server".
            if (name.equals(store.getName()) || name.startsWith(store.getName() + "@")) {
                WLSMBeanWrapper psStoreRuntime = getRuntimeMBean(ctx, objName);
                storeRuntimes.add(psStoreRuntime);
            }
        }
        return storeRuntimes;
    }
    
    
    
    public static Collection<WLSMBeanWrapper> getPersistentStoreRuntimeMBeans(WLSModelContext ctx , JMXHandle handle)
        throws ManagementException, Exception {
        Collection<WLSMBeanWrapper> storeRuntimes = new ArrayList<WLSMBeanWrapper>();
        WLSMBeanWrapper store = getMBean(ctx, handle);
        if (store == null) {
            return storeRuntimes;
        }
        String partitionName = null;
        WLSMBeanWrapper target = null;
        // A default file store is targeted through its parent server, and its runtime name is
        // prefixed with "_WLS_".
        if (store.getType().equalsIgnoreCase("DefaultFileStore")) { // default file store
            target = store.getAttributeMBean("Parent");
        } else {
            WLSMBeanWrapper parent = store.getAttributeMBean("Parent");
            // A resource-group store resolves through the group's first target and its partition.
            // With no targets, no runtimes are returned.
            if (parent.isInstanceOf("weblogic.management.configuration.ResourceGroupMBean")) { //rg pstore
                WLSMBeanWrapper[] rgTargets = parent.getTargets();
                if (rgTargets == null || rgTargets.length == 0) {
                    return storeRuntimes;
                }
                target = rgTargets[0];
                partitionName = parent.getObjectName().getKeyProperty("Partition");
            } else {
                WLSMBeanWrapper[] targets = store.getAttributeMBeanArray("Targets");
                if (targets == null || targets.length == 0) {
                    return storeRuntimes;
                }
                target = targets[0]; 
            }
        }
        
        Collection<WLSMBeanWrapper> serverRuntimes = getServerRuntimesForJMSServerTarget(ctx, target);
        Iterator serverRuntimesIter = serverRuntimes.iterator();
        while (serverRuntimesIter.hasNext()) {
            WLSMBeanWrapper serverRuntime = (WLSMBeanWrapper) serverRuntimesIter.next();
            String storeRuntimeName = store.getName();
            // For a cluster target each member's runtime carries an "@server" suffix. The "_WLS_"
            // prefix is applied after the suffix.
            if (target.isClusterMBean()) {
                storeRuntimeName = storeRuntimeName + "@" + serverRuntime.getName();
            }
            if (store.getType().equalsIgnoreCase("DefaultFileStore")) {
                storeRuntimeName = "_WLS_" + storeRuntimeName;
            }

            WLSMBeanWrapper storeRuntime = null;
            if (!StringUtils.isEmptyString(partitionName)) {
                // pstore in partition
                WLSMBeanWrapper partitionRT = serverRuntime.invokeOperationMBean("lookupPartitionRuntime",
                        partitionName);
                if (partitionRT != null) {
                    storeRuntime = partitionRT.invokeOperationMBean("lookupPersistentStoreRuntime",
                            storeRuntimeName);
                }
            } else {
                storeRuntime = serverRuntime.invokeOperationMBean("lookupPersistentStoreRuntime",
                        storeRuntimeName);
            }

            if (storeRuntime != null) {
                storeRuntimes.add(storeRuntime);
            }
        }
        return storeRuntimes;
    }
                
    public static WLSMBeanWrapper getJTATransaction(WLSModelContext ctx, JTATransactionHandle handle) throws Exception {
        WLSMBeanWrapper jtaRuntimeMBean = getJTARuntimeMBean(ctx, handle);

        String xidString = handle.getXid();        
        WLSMBeanWrapper[] transactions = jtaRuntimeMBean.getAttributeMBeanArray("JTATransactions");
        
        if (transactions != null) {
            for (int t = 0; t < transactions.length; t++) {
                Object xid = transactions[t].getAttribute("Xid");
                if (xid != null && xid.toString().equals(xidString)) {
                    return transactions[t];
                }
            }
        }
        
        return null;
    }
        
    public static WLSMBeanWrapper getJTARuntimeMBean(WLSModelContext ctx, JTATransactionHandle handle) throws Exception {
        return getRuntimeMBean(ctx, handle);
    }

        
    public static void removeReferences(WLSModelContext ctx, JMXHandle mbeanHandle) throws Exception {
        WLSMBeanWrapper bean = getMBean(ctx, mbeanHandle);
        if (bean != null) {
          removeReferences(ctx, bean.getObjectName());   
        }
    }

    public static void removeReferences(WLSModelContext ctx, ObjectName mbean) throws Exception {
        getConfigurationManagerMBean(ctx).invokeOperation("removeReferencesToBean", mbean);   
    }
    
    /**
     * Populate the metadata for the template inherited properties and store values 
     * @param cvo the form that will be populated
     * @param sourceObject the MBean to read from
     * @param templateObject the template object to fetch the template data
     */
    public static void fetchTemplateProperties(WLSModelContext context, ConsoleValueForm cvo, 
                                               WLSMBeanWrapper sourceObject, WLSMBeanWrapper templateObject) {
        PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(cvo);

        for (int i = 0; i < descriptors.length; i++) {
            String property = descriptors[i].getName();
            String mbeanPropertyName = getMBeanAttributeName(cvo, property);
            if (mbeanPropertyName != null) {
                JMXMBeanUtils.fetchTemplateProperty(context, cvo, property, sourceObject, 
                                                     mbeanPropertyName, templateObject);
            }
        }
    }

    /**
     * Populate the metadata for the template inherited properties and store values 
     * @param cvo the form that will be populated
     * @param sourceObject the MBean to read from
     * @param templateObject the template object to fetch the template data
     * @param properties the cvo property names
     */
    public static void fetchTemplateProperties(WLSModelContext context, ConsoleValueForm cvo, 
                                               WLSMBeanWrapper sourceObject, WLSMBeanWrapper templateObject, 
                                               String[] properties) {

        for (int i = 0; i < properties.length; i++) {
            String mbeanPropertyName = getMBeanAttributeName(cvo, properties[i]);
            if (mbeanPropertyName != null) {
                JMXMBeanUtils.fetchTemplateProperty(context, cvo,  properties[i], sourceObject, 
                                                     mbeanPropertyName, templateObject);
            }
        }
    }

    /**
     * Populate the metadata for the template inherited properties and store values 
     * @param cvo the form that will be populated
     * @param cvoProperties the cvo property names
     * @param sourceObject the MBean to read from
     * @param mbeanProperties the MBean property names
     * @param templateObject the template object to fetch the template data
     */
    public static void fetchTemplateProperties(WLSModelContext context, ConsoleValueForm cvo, String[] cvoProperties, 
                                               WLSMBeanWrapper sourceObject, String[] mbeanProperties, 
                                               WLSMBeanWrapper templateObject) {

        for (int i = 0; i < cvoProperties.length; i++) {
            fetchTemplateProperty(context, cvo, cvoProperties[i], sourceObject, mbeanProperties[i], templateObject);
        }
    }
    
    /**
     * Populate metadata for the inherited property and store values for it.
     * @param cvo the form that will be populated
     * @param cvoPropertyName the cvo property name
     * @param sourceObject the MBean to read from
     * @param mbeanPropertyName the MBean property name
     * @param templateObject the template object to fetch the template data
     */
    public static void fetchTemplateProperty(WLSModelContext context, ConsoleValueForm cvo, 
                                             String cvoPropertyName, WLSMBeanWrapper sourceObject, 
                                             String mbeanPropertyName, WLSMBeanWrapper templateObject) {
        if (templateObject == null) {
            return;
        }

        boolean inherited = false;
        try {
            inherited = ((Boolean)sourceObject.invokeOperation("isInherited", 
                                                               mbeanPropertyName)).booleanValue();
            if (inherited) {
                cvo.setPropertyFromTemplate(cvoPropertyName, inherited);
                String templateValue = templateObject.getAttributeString(mbeanPropertyName);
                cvo.setPropertyTemplateValue(cvoPropertyName, templateValue);
            }

        } catch (Exception ex) {
            LOG.warning(ex.getMessage(), new Object[] { });
        }
    }

    /** 
     *  If the property exists in the MBean metadata of the ConsoleValueForm return the attribute name. 
     *  @param cvo, attrName
     *  @return the MBean attribute name, or null if not found
     */
    public static String getMBeanAttributeName(ConsoleValueForm cvo, String attrName) {
        if (cvo.getBeanInfo() != null && cvo.getBeanInfo() instanceof ModelMBeanInfo) {
            try {
                ModelMBeanAttributeInfo attrInfo = getAttribute((ModelMBeanInfo)cvo.getBeanInfo(), attrName);
                if (attrInfo == null) {
                    return null;
                }
                return attrInfo.getName();
            } catch (Exception e) {
                LOG.warning(e.getMessage(), new Object[] { });
                return null;
            }
        }
        return null;
    }
    
    public static void unsetDescriptorProperty(WLSModelContext modelContext, WLSMBeanWrapper bean,
                               String propertyName)
    {
        unSet(modelContext, bean, propertyName);
    }

    /** 
    *  method to get the migratable target hosted by a particular server
    *  @throws Exception 
    *  @param server the server MBean for the particular server             
    */
    public static WLSMBeanWrapper getJMSMigratableTarget(WLSModelContext context,
                                                         WLSMBeanWrapper server)
    throws Exception {
        WLSMBeanWrapper[] migratableTargets =
            JMXMBeanUtils.getDomainMBean(context).getAttributeMBeanArray("MigratableTargets");
        WLSMBeanWrapper migratableTarget = null;
        WLSMBeanWrapper hostingServer = null;
        String serverName = server.getName();
        int migratableTargetCount = migratableTargets == null ? 0 : migratableTargets.length;
        for (int i = 0; i < migratableTargetCount; i++) {
            migratableTarget = migratableTargets[i];
            hostingServer = migratableTarget.getAttributeMBean("HostingServer");
            if (hostingServer != null && hostingServer.getName().equals(serverName)) {
                return migratableTarget;
            }
        }
        return null;
    }

    
  /**
     * Returns the MigratableServiceCoordinatorRuntime MBean of the domain runtime.
     * @param context
     * @return
     * @throws Exception
     */
    public static WLSMBeanWrapper getMigratableServiceCoordinator(WLSModelContext context)
    throws Exception{
        WLSMBeanWrapper domainRuntimeServiceMBean = JMXMBeanUtils.getDomainRuntimeMBean(context);
        WLSMBeanWrapper coordinator =
            domainRuntimeServiceMBean.getAttributeMBean("MigratableServiceCoordinatorRuntime");
        return coordinator;
    }
     
     /**
     * Wraps the MBean with the given ObjectName on the supplied connection.
     * @param editMSC the MBean server connection
     * @param objectName the ObjectName of the MBean
     */
    public static WLSMBeanWrapper getMBean(MBeanServerConnection editMSC, 
                                           ObjectName objectName) throws ManagementException {
        try {
            return new WLSMBeanWrapper(editMSC, objectName);
        } catch (Throwable t) {
            throw new ManagementException(t);
        }
    }

    /**
     * Returns the DomainMBean directly from the admin server through the RuntimeService Location
     * This is a helper or convenience method for the commonly used APIs getServerMBean and getClusterMBean
     * @return DomainMBean
     * @throws ManagementException if the Domain MBean cannot be found
     */
    public static WLSMBeanWrapper getDomainMBeanOnAdminServer(WLSModelContext modelContext) throws Exception {
        // Reads DomainConfiguration through the admin server's RuntimeService under the domain
        // runtime connection. Unlike getDomainMBean, this goes through the runtime service rather
        // than the edit service.
        String rtConn = "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,Location=" + getAdminServerName(modelContext);
        MBeanServerConnection domainRuntimeConn = getDomainRuntimeMBeanServerConnection(modelContext);
        WLSMBeanWrapper rtService = new WLSMBeanWrapper(domainRuntimeConn, new ObjectName (rtConn));
        return rtService.getAttributeMBean("DomainConfiguration");
    }
    
    /**
     * @param conn
     */
    public static void clearCaches(MBeanServerConnection conn) {
        if (conn == null) {
            return;
        }
    }
    
    /**
     * Fetches a boolean field value from the MBean and transforms it to one of three states:  default, true, or false. 
     * This allows the UI to display the current value of the field without having to create special cases for passwords, 
     * dates, etc.
     *
     * @param context
     * @param cvo the destination form
     * @param cvoPropertyName the destination property in the domainForm
     * @param sourceObject the source object
     * @param sourceObjectProperty the source objects property
     */
    public static void fetchBooleanFieldProperty(WLSModelContext context,
                                                 ConsoleValueForm cvo,
                                                 String cvoPropertyName, 
                                                 WLSMBeanWrapper sourceObject, 
                                                 String sourceObjectProperty) {
        String result = "default";
        
        try {
            //check to see if the property has been set.
            if (isSet(context, sourceObject, sourceObjectProperty) == TRUE) {
                Boolean value = (Boolean) sourceObject.getAttribute(sourceObjectProperty);
                if (value.booleanValue())
                    result = "true";
                else {
                    result = "false";
                }
            }
            PropertyUtils.setSimpleProperty(cvo, cvoPropertyName, result);
        } catch (Exception e) { LOG.warning(e.getMessage(), new Object[]{});}
    }

    /**
     * Updates a boolean field value from a drop down list with three states:  default, true, or false. 
     * This allows the UI to display the current value of the field without having to create special cases for passwords, 
     * dates, etc.
     *
     * @param context
     * @param cvo the destination form
     * @param cvoPropertyName the destination property in the domainForm
     * @param sourceObject the source object
     * @param sourceObjectProperty the source objects property
     */
    public static void updateBooleanFieldProperty(WLSModelContext context,
                                                  ConsoleValueForm cvo, 
                                                  String cvoPropertyName, 
                                                  WLSMBeanWrapper sourceObject, 
                                                  String sourceObjectProperty)  {
        try {
            //check to see if the field will change
            if (cvo.isPropertyValueValid(cvoPropertyName)) {
                String value = (String)PropertyUtils.getSimpleProperty(cvo, cvoPropertyName);
                // Any value other than "true" or "false", including null, unsets the attribute so
                // it returns to its default.
                if ("true".equals(value)) {
                    sourceObject.setAttribute(sourceObjectProperty, Boolean.valueOf(true));
                } else if ("false".equals(value)) {
                    sourceObject.setAttribute(sourceObjectProperty, Boolean.valueOf(false));
                } else {
                    //unset the property
                    unSet(context, sourceObject, sourceObjectProperty);
                }
            }
        } catch (Exception e) { LOG.warning(e.getMessage(), new Object[]{});}
    }
    
    /**
     *True if a MBean implements the specified interface else false. 
     * @param securityMBean the WLSMBeanWrapper
     * @param interfaceName interface name which needs to be compared  
     * @param conn the MBean server connection
     * @param localMapinfoCache - local map caching the MBeaninfo of securityMBean 
     */
    public static boolean isInstanceOf( WLSMBeanWrapper securityMBean, String interfaceName,
                                        MBeanServerConnection conn, Map<ObjectName, MBeanInfo> localMapinfoCache) throws Exception{
        
        boolean isInstanceOf = false;
        
        // The cache is keyed by ObjectName and filled on the first miss. The MBeanInfo must be a
        // ModelMBeanInfo, or the cast below throws.
        MBeanInfo info = localMapinfoCache.get(securityMBean.getObjectName());
        if (info == null) {
            info = conn.getMBeanInfo(securityMBean.getObjectName());
            localMapinfoCache.put(securityMBean.getObjectName(), info);
        }
        
        Descriptor descriptor = ((ModelMBeanInfo)info).getMBeanDescriptor();
        if (descriptor != null) {
            String interfaceNameFieldValue = (String)descriptor.getFieldValue("interfaceclassname");
            if ( interfaceName.equals(interfaceNameFieldValue) ) {
                isInstanceOf = true;
            }
        }
        return isInstanceOf;
    }
    
    // method to return all WLSMBeanWrapper array of static servers and dynamic servers
    public static WLSMBeanWrapper[] getAllServerMBeans(WLSModelContext context)throws Exception{
        ArrayList<WLSMBeanWrapper> serverList = new ArrayList<WLSMBeanWrapper>();
        serverList = getStaticServerMBeans(context);
        serverList.addAll(getDynamicServerMBeans(context));

        WLSMBeanWrapper[] serverArray = new WLSMBeanWrapper[serverList.size()];
        serverArray = serverList.toArray(serverArray);
        return serverArray;
    }

    // method to return all WLSMBeanWrapper for static servers
    public static ArrayList<WLSMBeanWrapper> getStaticServerMBeans(WLSModelContext context)throws Exception{
        ArrayList<WLSMBeanWrapper> list = new ArrayList<WLSMBeanWrapper>();
        WLSMBeanWrapper domain = getDomainMBean(context);
        for (WLSMBeanWrapper server : domain.getAttributeMBeanArray("Servers")) {
           list.add(server);
        }
        return list;
    }

    public static ArrayList<WLSMBeanWrapper> getDynamicServerMBeans(WLSModelContext context)throws ManagementException{
        ArrayList<WLSMBeanWrapper> list = new ArrayList<WLSMBeanWrapper>();
        try{
            WLSMBeanWrapper activeDomain=getDomainMBeanOnAdminServer(context);
            for (WLSMBeanWrapper server : activeDomain.getAttributeMBeanArray("Servers")) {
               if(server.getAttributeBoolean("DynamicallyCreated"))
               list.add(server);
            }
        }catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
        return list;
    }
        
    public static Collection<WLSMBeanWrapper> getJMSConsumerRuntimeMBeans(WLSModelContext context, JMXHandle handle) throws Exception {
        Collection<WLSMBeanWrapper> jmsConsumerRuntimes = new ArrayList<WLSMBeanWrapper>();

        try {

            WLSMBeanWrapper connectionConsumer = getMBean(context, handle);
            String jmsServerName = JMXMBeanUtils.getHandleValue(handle, "JMSServer");
            String jmsSessionPool = JMXMBeanUtils.getHandleValue(handle, "JMSSessionPool");

            WLSMBeanWrapper domain = getDomainMBean(context);
            WLSMBeanWrapper jmsServer = domain.invokeOperationMBean("lookupJMSServer", jmsServerName);
            if (jmsServer != null) {
                
                Collection<WLSMBeanWrapper> jmsServerRuntimes = JMXMBeanUtils.getJMSServerRuntimeMBeans(context, jmsServer);        
                Iterator<WLSMBeanWrapper> serverRuntimesIter = jmsServerRuntimes.iterator();
                while(serverRuntimesIter.hasNext()) {
                    WLSMBeanWrapper jmsServerRuntime = serverRuntimesIter.next();
                    WLSMBeanWrapper[] jmsSessionPoolRuntimes = jmsServerRuntime.getAttributeMBeanArray("SessionPoolRuntimes");
                    for (int i = 0; i < jmsSessionPoolRuntimes.length; i++) {
                        WLSMBeanWrapper jmsSessionPoolRuntime = jmsSessionPoolRuntimes[i];
                        if (jmsSessionPoolRuntime.getName().equals(jmsSessionPool)) {
                            WLSMBeanWrapper[] consumerRuntimes = jmsSessionPoolRuntime.getAttributeMBeanArray("ConnectionConsumers");
                            if(consumerRuntimes != null) {
                                WLSMBeanWrapper[] jmsConsumerRuntimeMBeans = jmsSessionPoolRuntime.getAttributeMBeanArray("ConnectionConsumers");
                                for (int j = 0; j < jmsConsumerRuntimeMBeans.length; j++) {
                                    WLSMBeanWrapper jmsConsumerRuntime = jmsConsumerRuntimeMBeans[j];
                                    if (jmsConsumerRuntime.getName().equals(connectionConsumer.getName())) {
                                        jmsConsumerRuntimes.add(jmsConsumerRuntime);
                                        break;
                                    }
                                }                            
                            }
                        }
                    }
                }
            }    
        } catch(ManagementException me) {
            if(LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(me.getMessage(), me);
            } 
        }

        return jmsConsumerRuntimes;
    } 

    public static Collection sort( Collection beans){
        if( beans == null) {
            return new ArrayList();
        }
        if (!(beans instanceof List)) {
            beans = new ArrayList(beans);
        }
        Collections.sort((List) beans, ConsoleBeanComparator.getInstance(1));
        return beans;
    }

    // parse the map to form query and return WLSMBeanWrapper list.
    public static List<WLSMBeanWrapper> getQueryMBeanList(Map<String, String> paramMap,
            MBeanServerConnection conn) throws Exception  {
        String jmxQuery = "";
        Iterator<String> keyIterator = null;
        List<WLSMBeanWrapper> wlsWrapperBeans = null;
        String key = null;
        if (paramMap != null) {
            jmxQuery = "com.bea:";
            keyIterator = paramMap.keySet().iterator();
            while (keyIterator.hasNext()) {
                key = keyIterator.next();
                // Map entries become key=value pairs with no quoting, followed by ",*" so the
                // pattern also matches names with extra keys. A null map returns null.
                jmxQuery += key + "=" + paramMap.get(key) + ",";
            }
            jmxQuery = jmxQuery + "*";
            wlsWrapperBeans = getQueryMBeanList(new ObjectName(jmxQuery), conn);
        }
        return wlsWrapperBeans;
    }
    
    // execute query to form WLSMbeanWrapper list.
    public static List<WLSMBeanWrapper> getQueryMBeanList(ObjectName query, MBeanServerConnection conn)  
                            throws Exception {
        Set<ObjectName> beans = null;
        List<WLSMBeanWrapper> wlsWrapperBeans = null;
        beans = conn.queryNames(query, null);
        // An empty match returns null, not an empty list.
        if (beans != null && beans.size() > 0) {
            wlsWrapperBeans = new ArrayList<WLSMBeanWrapper>();
            Iterator<ObjectName> beanIte = beans.iterator();
            while (beanIte.hasNext()) {
                wlsWrapperBeans.add(new WLSMBeanWrapper(conn, beanIte.next()));
            }
        }
        return wlsWrapperBeans;
    }

    public static Map<String, String> getAllScopeNames(WLSModelContext modelContext) {
        Map<String, String> scopes = new HashMap<String, String>();
        try {
            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
            ObjectName domainObj = domainMBean.getObjectName();
            scopes.put(JMXMBeanUtils.getScopeDisplayName(domainMBean), domainObj.getCanonicalName());
            
            //Query for resourceGroupTemplates
            WLSMBeanWrapper[] resourceGroupTemplateMBeans = JMXMBeanUtils.getResourceGroupTemplates(modelContext);
            for (WLSMBeanWrapper rgtMBean : resourceGroupTemplateMBeans) {
                ObjectName rgtObj = rgtMBean.getObjectName();
                scopes.put(JMXMBeanUtils.getScopeDisplayName(rgtMBean), rgtObj.getCanonicalName());
            }
            
            //query for global ResourceGroups
            WLSMBeanWrapper[] globalResourceGroupMBeans = JMXMBeanUtils.getGlobalResourceGroups(modelContext);
            for (WLSMBeanWrapper globalRG : globalResourceGroupMBeans) {
                ObjectName globalRGObj = globalRG.getObjectName();
                scopes.put(JMXMBeanUtils.getScopeDisplayName(globalRG), globalRGObj.getCanonicalName());
            }
            
            WLSMBeanWrapper[] partitionMBeans = JMXMBeanUtils.getPartitions(modelContext);
            for (WLSMBeanWrapper partitionMBean : partitionMBeans) {
                WLSMBeanWrapper[] resourceGroupMBeans = partitionMBean.getAttributeMBeanArray("ResourceGroups");
                for (WLSMBeanWrapper rgMBean : resourceGroupMBeans) {
                    ObjectName rgObj = rgMBean.getObjectName();
                    scopes.put(JMXMBeanUtils.getScopeDisplayName(rgMBean), rgObj.getCanonicalName());
                }
            }   
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
        return scopes;
    }
    
    public static String getScopeDisplayName(WLSMBeanWrapper mBean) throws Exception {
        String displayName = "";
        if (mBean != null) {
            if (mBean.isTypeOf( "Domain" )) {
                displayName = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommonMsg", "scope.global");
            }
            else if (mBean.isTypeOf( "ResourceGroup" )) {
                WLSMBeanWrapper parent = mBean.getAttributeMBean("Parent");
                if (parent.isTypeOf( "Domain" )) {
                    displayName = mBean.getName();
                }
                else {
                    String name = mBean.getAttributeString("Name");
                    String parentName = parent.getAttributeString("Name");
                    displayName = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommonMsg", "scope.resourcegroup.in.partition", name, parentName);
                }
            }
            else if (mBean.isTypeOf( "ResourceGroupTemplate" )) {
                String name = mBean.getAttributeString("Name");
                displayName = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommonMsg", "scope.resourcegrouptemplate", name);
            }
        }
        return displayName;
    }
    
    public static WLSMBeanWrapper[] getPartitions(WLSModelContext modelContext) throws Exception {
        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
        return domainMBean.getAttributeMBeanArray("Partitions");
    }
    
    public static WLSMBeanWrapper[] getResourceGroupTemplates(WLSModelContext modelContext) throws Exception {
        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
        return domainMBean.getAttributeMBeanArray("ResourceGroupTemplates");
    }
    
    public static WLSMBeanWrapper[] getGlobalResourceGroups(WLSModelContext modelContext) throws Exception {
        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
        return domainMBean.getAttributeMBeanArray("ResourceGroups");
    }
    
    public static WLSMBeanWrapper[] getCoherenceClusterSystemResources(WLSModelContext modelContext) throws Exception {
        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
        return domainMBean.getAttributeMBeanArray("CoherenceClusterSystemResources");
    }
    
    public static WLSMBeanWrapper getCoherenceClusterSystemResource(WLSModelContext modelContext,
            String name) throws Exception {
        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
        return domainMBean.invokeOperationMBean("lookupCoherenceClusterSystemResource", name);
    }      
    
    public static List<WLSMBeanWrapper> findMBeansbyAttributeAllScopes(WLSMBeanWrapper domainMBean, String attrName) throws Exception {
        List<WLSMBeanWrapper> attarMBeans = new ArrayList<WLSMBeanWrapper>();
        List<WLSMBeanWrapper> globalAttrBeans = findMBeansByAttributeGlobal(domainMBean, attrName);
        if(globalAttrBeans != null && globalAttrBeans.size() > 0) {
            attarMBeans.addAll(globalAttrBeans);
        }
        if( isPartitionBean(domainMBean)) {
            List<WLSMBeanWrapper> partitionAttrBeans = findMBeansByAttributeInpartition(domainMBean, attrName);
            if(partitionAttrBeans != null && partitionAttrBeans.size() > 0) {
                 attarMBeans.addAll(partitionAttrBeans);
            }
        }
        if( isResourceGroupBean(domainMBean)) {
            WLSMBeanWrapper[] rgAttrBeans = findMBeansByAttributeInResourceGroup(domainMBean, attrName);
            if(rgAttrBeans != null && rgAttrBeans.length > 0) {
                Collections.addAll(attarMBeans, rgAttrBeans);
            }
        }
        if(isResourceGroupTemplateBean(domainMBean)) {
            WLSMBeanWrapper[] rgtAttrBeans = findMBeansByAttributeInResourceGroupTemplate(domainMBean, attrName);
            if(rgtAttrBeans != null && rgtAttrBeans.length > 0) {
                Collections.addAll(attarMBeans, rgtAttrBeans);
            }
        }
        return attarMBeans;
    }
    
    /*For the domain, the ResourceGroupTemplates, the global ResourceGroups and the partition ResourceGroups*/
    public static List<WLSMBeanWrapper> findMBeansByAttributeGlobal(WLSMBeanWrapper domainMBean, String attrName) throws Exception {
        List<WLSMBeanWrapper> mBeanList = new ArrayList<WLSMBeanWrapper>();
        WLSMBeanWrapper[] mBeanWrappers = null;
        WLSMBeanWrapper[] mBeanAttrs = null;
        WLSMBeanWrapper[] resourceGroupMBeans = null;
        if (domainMBean != null) {
            mBeanWrappers = domainMBean.getAttributeMBeanArray(attrName);
            Collections.addAll(mBeanList, mBeanWrappers);
            //For the resourceGroupTemplates
            WLSMBeanWrapper[] resourceGroupTemplateMBeans =
                domainMBean.getAttributeMBeanArray("ResourceGroupTemplates");
            for (WLSMBeanWrapper resourceGroupTemplateMBean : resourceGroupTemplateMBeans) {
                mBeanAttrs = resourceGroupTemplateMBean.getAttributeMBeanArray(attrName);
                if(mBeanAttrs != null && mBeanAttrs.length > 0) {
                    Collections.addAll(mBeanList, mBeanAttrs);
                }
            }
            //For the resourceGroups
            resourceGroupMBeans = domainMBean.getAttributeMBeanArray("ResourceGroups");
            for (WLSMBeanWrapper resourceGroupMBean : resourceGroupMBeans) {
                mBeanAttrs = resourceGroupMBean.getAttributeMBeanArray(attrName);
                if(mBeanAttrs != null && mBeanAttrs.length > 0) {
                    Collections.addAll(mBeanList, mBeanAttrs);
                }
            }  
            //For the resource groups of the partitions.
            WLSMBeanWrapper[] partitionsMBeans = domainMBean.getAttributeMBeanArray("Partitions");
            for (WLSMBeanWrapper partitionMBean : partitionsMBeans) {
                resourceGroupMBeans = partitionMBean.getAttributeMBeanArray("ResourceGroups");
                for (WLSMBeanWrapper resourceGroupMBean : resourceGroupMBeans) {
                    mBeanAttrs = resourceGroupMBean.getAttributeMBeanArray(attrName);
                    if(mBeanAttrs != null && mBeanAttrs.length > 0) {
                        Collections.addAll(mBeanList, mBeanAttrs);
                    }
                }
            } 
            
        }
        return mBeanList;
    }

    public static WLSMBeanWrapper[] findMBeansByAttributeInDomain(WLSMBeanWrapper domainMBean, String attrName) throws Exception {
        WLSMBeanWrapper[] mBeanWrappers = null;
        if (domainMBean != null) {
            mBeanWrappers = domainMBean.getAttributeMBeanArray(attrName);
        }
        return mBeanWrappers;
    }

    /*For the resource groups of a partition*/
    public static List<WLSMBeanWrapper> findMBeansByAttributeInpartition(WLSMBeanWrapper partitionMBean, String attrName)
            throws Exception {
        List<WLSMBeanWrapper> listByPartition = new ArrayList<WLSMBeanWrapper>();
        if (partitionMBean != null) {
            WLSMBeanWrapper[] resourceGroupMBeans =
                partitionMBean.getAttributeMBeanArray("ResourceGroups");
            for (WLSMBeanWrapper resourceGroupMBean : resourceGroupMBeans) {
                WLSMBeanWrapper[] attrMBeans = resourceGroupMBean.getAttributeMBeanArray(attrName);
                for (WLSMBeanWrapper attrMBean : attrMBeans) {
                    listByPartition.add(attrMBean);
                }
            }
        }
        return listByPartition;
    }

    public static WLSMBeanWrapper[] findMBeansByAttributeInResourceGroup(WLSMBeanWrapper rgMBean, String attrName)
            throws Exception {
        WLSMBeanWrapper[] attListMBeans = null;
        if (rgMBean != null) {
            attListMBeans = rgMBean.getAttributeMBeanArray(attrName);
        }
        return attListMBeans;
    }

    public static WLSMBeanWrapper[] findMBeansByAttributeInResourceGroupTemplate(WLSMBeanWrapper rgtMBean,
                                                                                 String attrName) throws Exception {
        WLSMBeanWrapper[] attListMBeans = null;
        if (rgtMBean != null) {
            attListMBeans = rgtMBean.getAttributeMBeanArray(attrName);
        }
        return attListMBeans;
    }

    public static boolean isPartitionBean(WLSMBeanWrapper mBean) {
        if (mBean != null) {
            ObjectName mBeanName = mBean.getObjectName();
            return isPartitionBean(mBeanName);
        }
        return false;
    }

    public static boolean isPartitionBean(ObjectName mBeanName) {
        // Throws NullPointerException when the name has no Type key.
        if (mBeanName.getKeyProperty("Type").equals("Partition")) {
            return true;
        }
        return false;
    }

    public static boolean isResourceGroupBean(WLSMBeanWrapper mBean) {
        if (mBean != null) {
            ObjectName mBeanName = mBean.getObjectName();
            return isResourceGroupBean(mBeanName);
        }
        return false;
    }

    public static boolean isResourceGroupBean(ObjectName mBeanName) {
        if (mBeanName.getKeyProperty("Type").equals("ResourceGroup")) {
            return true;
        }
        return false;
    }

    public static boolean isResourceGroupTemplateBean(WLSMBeanWrapper mBean) {
        if (mBean != null) {
            ObjectName mBeanName = mBean.getObjectName();
            return isResourceGroupTemplateBean(mBeanName);
        }
        return false;
    }

    public static boolean isResourceGroupTemplateBean(ObjectName mBeanName) {
        if (mBeanName.getKeyProperty("Type").equals("ResourceGroupTemplate")) {
            return true;
        }
        return false;
    }
    
    public static ObjectName getParentMBean(MBeanServerConnection conn, ObjectName entity) {
        if (entity == null) {
            return null;
        }

        try {
            return (ObjectName)conn.getAttribute(entity, "Parent");
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.info(e.getMessage(), new Object[] { e });
            }
            return null;
        }
    }
    
    /**
     * Returns select choice data holding the MBeans of the given
     * domain attribute, ordered by name.
     */
    public static Object getDomainArtifactSelects(WLSModelContext ctx, String attributeName,
                                                  boolean addNoneSelection) {
        try {
            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(ctx);
            WLSMBeanWrapper[] machimesMBeans = domainMBean.getAttributeMBeanArray(attributeName);
            return constructMBeanSelects(machimesMBeans, addNoneSelection);
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage(), e);
            }
            return new ArrayList();
        }
    }

    /** 
     * Returns select choice data holding the MBeans from the provided
     * WLSMBeanWrapper array, ordered by name.
     */
    public static Object constructMBeanSelects(WLSMBeanWrapper[] mbeans, boolean addNoneSelection) {
        if (mbeans == null) {
            return null;
        }
        ObjectName[] mbeanNames = new ObjectName[mbeans.length];
        for (int i = 0;i<mbeans.length;i++) {
            mbeanNames[i] = mbeans[i].getObjectName();
        }
        return constructMBeanSelects(mbeanNames, addNoneSelection);
    }

    /** 
     * Returns select choice data holding the MBeans from the provided
     * ObjectName array, ordered by name.
     */
    public static Object constructMBeanSelects(ObjectName[] mbeans, boolean addNoneSelection) {
        try {
            // The TreeMap sorts entries by Name, and duplicate names keep only the last MBean. The
            // "none" entry, when requested, always comes first with a null value.
            Map<String, ObjectName> templateMap = new TreeMap<String, ObjectName>();
            if (mbeans != null) {
                for (int i = 0; i < mbeans.length; i++) {
                    String label = mbeans[i].getKeyProperty("Name");
                    templateMap.put(label, mbeans[i]);
                }
            }

            List<String> labels = new ArrayList<String>();
            List<ObjectName> values = new ArrayList<ObjectName>();

            if (addNoneSelection) {
                labels.add(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                            "none.data.label"));
                values.add(null);
            }
            labels.addAll(templateMap.keySet());
            values.addAll(templateMap.values());
            
            return GeneralUtil.constuctSelectChoiceUIData(labels, values);
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage(), e);
            }
            return new ArrayList();
        }
    }
    
    public static boolean isUniqueDescriptorBean(String name, WLSMBeanWrapper[] beans) {
        if (beans != null) {
            for (WLSMBeanWrapper bean : beans) {
                if (bean.getName().equals(name)) {
                    return false;
                }
            }
        }
        return true;
    }
        
    // Builds a display string for an MBean list. @param mbeanCollection, a Collection of
    // ObjectName or an ObjectName array.
    public static String getMBeanListDisplayString(Object mbeanCollection) {
        if (mbeanCollection == null) {
            return "";
        }
        if (mbeanCollection instanceof Collection) {
            StringBuffer buf = new StringBuffer();
            Iterator iter = ((Collection)mbeanCollection).iterator();
            Object v;
            int i = 0;
            while (iter.hasNext()) {
                v = iter.next();
                if (i > 0) {
                    buf.append(", ");
                }
                buf.append(v == null ? "" : ((ObjectName)v).getKeyProperty("Name"));
                i++;
            }
            return buf.toString();
        }
        if ((mbeanCollection.getClass().isArray())) {
            StringBuffer buf = new StringBuffer();
            Object v;
            for (int j = 0; j < Array.getLength(mbeanCollection); j++) {
                v = Array.get(mbeanCollection, j);
                if (j > 0) {
                    buf.append(", ");
                }
                buf.append(v == null ? "" : ((ObjectName)v).getKeyProperty("Name"));
            }
            return buf.toString();
        }
        return mbeanCollection.toString();
    }
    
    /**
     * Finds the partitions that contain the given MBean.
     * 
     * A resource group is contained by its parent partition; a resource group
     * template is contained by the partitions with a resource group that uses it.
     * 
     * @param sourceMBean
     * @param modelContext
     * @return the partitions containing the MBean.
     * @throws Exception 
     */
    public static List<WLSMBeanWrapper> findPartitionsContainingObject(WLSMBeanWrapper sourceMBean,
                                                                        WLSModelContext modelContext)
                                                                        throws Exception {

        List<WLSMBeanWrapper> result = new ArrayList<WLSMBeanWrapper>();
        if (sourceMBean != null) {
            //resourcegroup
            if (sourceMBean.isTypeOf("ResourceGroup")) {
                WLSMBeanWrapper parentMBean = sourceMBean.getAttributeMBean("Parent");
                if (parentMBean != null) {
                    if (parentMBean.isTypeOf("Partition")) {
                        result.add(parentMBean);                        
                        return result;
                    }
                }
            }
            
            //resourcegrouptemplate
            if (!sourceMBean.isTypeOf("ResourceGroupTemplate")) {
                return result;
            }
            
            WLSMBeanWrapper domainMBean = getDomainMBean(modelContext);
            WLSMBeanWrapper[] partitionMBeans =
                domainMBean.getAttributeMBeanArray("Partitions");
            for(WLSMBeanWrapper partitionMBean: partitionMBeans) {
                WLSMBeanWrapper[] resourceGroupMBeans =
                    partitionMBean.getAttributeMBeanArray("ResourceGroups");
                for(WLSMBeanWrapper resourceGroupMBean: resourceGroupMBeans) {
                    WLSMBeanWrapper resourceGroupTemplateMBean =
                        resourceGroupMBean.getAttributeMBean("ResourceGroupTemplate");
                    // A template counts as contained by each partition that has a group using it.
                    // The break adds each partition at most once.
                    if ((resourceGroupTemplateMBean != null) &&
                        resourceGroupTemplateMBean.getAttribute("Name").equals(sourceMBean.getName()))  {
                        result.add(partitionMBean); 
                        break;
                     }
                }
            }            
        }
        
        return result;
    }

    public static String getDomainNameFromDomainRuntime(MBeanServerConnection domainruntimeConn) {
        try {
            ObjectName domainRuntimeMBean =
                (ObjectName)domainruntimeConn.getAttribute(new ObjectName(DomainRuntimeServiceMBean.OBJECT_NAME),
                                                           "DomainRuntime");
            return (String)domainruntimeConn.getAttribute(domainRuntimeMBean, "Name");
        } catch (Exception e) {
            LOG.warning(e.getMessage(), e);
        }
        return null;
    }
    


    /**
     * This method checks if the MBean is not yet activated after creation.
     * @param configMBean
     * @param domainName
     * @param domainruntimeConn conn
     * @throws Exception 
     */
    public static boolean isCreationUnactivated(ObjectName configMBean, String domainName,
                                                MBeanServerConnection domainruntimeConn) throws Exception {
        if (configMBean == null || domainName == null || domainruntimeConn == null) {
            return false;
        }
        ObjectName editConfigMBean = getLocationLessObjectName(configMBean);
        ObjectName domainConfigMBean =
            new ObjectName(editConfigMBean.getCanonicalName() + "," + "Location" + "=" + domainName);
        // Example: a created but unactivated bean is registered without Location and not yet with
        // Location equal to the domain name.
        return (domainruntimeConn.isRegistered(editConfigMBean) && !domainruntimeConn.isRegistered(domainConfigMBean));
    }
    
    /**
     * This method checks if the MBean is delete but not yet activated.
     * @param configMBean
     * @param domainName
     * @param domainruntimeConn conn
     * @throws Exception 
     */
    public static boolean isDeletionUnactivated(ObjectName configMBean, String domainName,
                                                MBeanServerConnection domainruntimeConn) throws Exception {
        if (configMBean == null || domainName == null || domainruntimeConn == null) {
            return false;
        }
        ObjectName editConfigMBean = getLocationLessObjectName(configMBean);
        ObjectName domainConfigMBean =
            new ObjectName(editConfigMBean.getCanonicalName() + "," + "Location" + "=" + domainName);
        // The reverse of isCreationUnactivated: the bean is gone without Location but still
        // registered with it.
        return (!domainruntimeConn.isRegistered(editConfigMBean) && domainruntimeConn.isRegistered(domainConfigMBean));
    }

    /**
     * Returns ServerRuntime MBean for the Admin server
     * 
     * @return
     */
    public static WLSMBeanWrapper getAdminServerRuntimeMBean(WLSModelContext context) {
        try {
            WLSMBeanWrapper adminServer = getAdminServerMBean(context);
            String adminServerName = adminServer.getAttributeString("Name");
            return getDomainRuntimeServiceMBean(context).invokeOperationMBean("lookupServerRuntime",
                                                                                               adminServerName);
        } catch (Exception ex) {
            LOG.severe(ex.getMessage(), ex);
        }
        return null;
    }

    public static boolean isServerRestartRequired(WLSModelContext context) {
        try {
            WLSMBeanWrapper runtimeService = getRuntimeServiceMBean(context);
            WLSMBeanWrapper[] serverRuntimes =
                runtimeService.getAttributeMBeanArray("ServerRuntimes");
            for (int i = 0; i < serverRuntimes.length; i++) {
                boolean isAdmin = serverRuntimes[i].getAttributeBoolean("AdminServer");
                if (isAdmin) {
                    // The first admin server runtime found decides the result. With no admin
                    // runtime the answer is false, and a failure gives true.
                    return serverRuntimes[i].getAttributeBoolean("RestartRequired");
                }
            }

        } catch (Exception ex) {
            LOG.fine(ex.getMessage(), ex);
            //Default is true if we cant figure out.
            return true;
        }
        return false;
    }
    
	/**
	 * Returns ServerRuntime MBeans for servers in the supplied VirtualTarget
	 * 
	 * @param virtualTarget
	 * @return
	 */
	public static List<WLSMBeanWrapper> getServersInVirtualTarget(WLSModelContext context,
			WLSMBeanWrapper virtualTarget) throws Exception {
		WLSMBeanWrapper[] targets = virtualTarget.getAttributeMBeanArray(
				"Targets");
		List<WLSMBeanWrapper> servers = new ArrayList<WLSMBeanWrapper>();
		for (WLSMBeanWrapper tgt : targets) {
			if (tgt.isTypeOf("Server")) {
				String serverName = tgt.getAttributeString("Name");
				WLSMBeanWrapper srvrRtime = JMXMBeanUtils.getServerRuntimeMBean(context,
						serverName);
				if (isCallableServerRuntimeMBean(srvrRtime))
					servers.add(srvrRtime);
			} else if (tgt.isTypeOf("Cluster")) {
				WLSMBeanWrapper[] svrtgts = tgt.getAttributeMBeanArray(
						"Servers");
				for (WLSMBeanWrapper svrTgt : svrtgts) {
					String serverName = svrTgt.getAttributeString("Name");
					WLSMBeanWrapper srvrRtime = JMXMBeanUtils.getServerRuntimeMBean(
							context, serverName);
					if (isCallableServerRuntimeMBean(srvrRtime))
						servers.add(srvrRtime);
				}
			}
		}		
		return servers;
	}
        
        /**
         * Returns the ServerMBean for the given server name, looking first in the
         * domain configuration and then in the admin server's domain configuration.
         * @param modelContext
         * @param serverName
         * @return the server MBean or null if not found
         */
        public static WLSMBeanWrapper getAnyServerMBean(WLSModelContext modelContext, String serverName) {
             
            WLSMBeanWrapper serverMBean = null;


            // try to return static server mbean
            try {
                // The domain from the edit service is tried first, then the admin server's
                // configuration, which also holds dynamically created servers.
                serverMBean = getDomainMBean(modelContext).invokeOperationMBean("lookupServer",
                                                                                                         serverName);
                if(serverMBean != null)
                   return serverMBean;
            } catch (Exception e) {
                LOG.fine(e.getMessage());
            }
        
            // try to return dynamic server mbean if not found
            try {               
                serverMBean = getDomainMBeanOnAdminServer(modelContext).invokeOperationMBean("lookupServer",
                                                                                                         serverName);
            } catch (Exception e) {
               LOG.fine(e.getMessage());             
            }
            
            return serverMBean;
        }
        
     // This method returns the PartitionMBean for the partition name passed in
    public static WLSMBeanWrapper getPartitionMBean(WLSModelContext modelContext, String partitionName) 
    {
        WLSMBeanWrapper partitionMBean = null;
        
        try { 
            WLSMBeanWrapper domainMBean = getDomainMBean(modelContext);
            partitionMBean = domainMBean.invokeOperationMBean("lookupPartition", partitionName);
            if(partitionMBean == null){
                return partitionMBean;
            }
            return partitionMBean;
        } catch (Exception e) {
             LOG.fine(e.getMessage());
             return partitionMBean;
        }
    }
    
    public static WLSMBeanWrapper[] getPartitionRuntimeMBeans(WLSMBeanWrapper serverRuntime) throws Exception{
        
        ArrayList<WLSMBeanWrapper> list = new ArrayList<WLSMBeanWrapper>();
        WLSMBeanWrapper[] partitionRuntimes = serverRuntime.getAttributeMBeanArray("PartitionRuntimes");
        for(WLSMBeanWrapper partitionRuntime: partitionRuntimes){
            if(isCallablePartitionRuntimeMBean(partitionRuntime)){
                list.add(partitionRuntime);
            }
        }
        return list.toArray(new WLSMBeanWrapper[list.size()]);
    }
    
      /*
     * Determines whether or not the wrapped PartitionRuntimeMBean can be
     * called without throwing an exception.
     */
    private static boolean isCallablePartitionRuntimeMBean(WLSMBeanWrapper partitionRuntime) 
    {
        if (partitionRuntime != null) {
            try {
                // if we get a return value then this mbean is callable
                partitionRuntime.getAttributeString("Name");
                return true;
            } catch (Throwable throwable) {
                LOG.severe(throwable.getMessage(), throwable);
                return false;
            }
        } else {
            return false;
        }
    }
    
    public static WLSMBeanWrapper getRGTFromPartitionApp(ObjectName rgAppMBean, WLSModelContext context) throws Exception{
        String partitionName = rgAppMBean.getKeyProperty("Partition");
        String rgName = rgAppMBean.getKeyProperty("ResourceGroup");
        WLSMBeanWrapper rgtMBean =  null;
            
        WLSMBeanWrapper appDeploymentMBean = getMBean(context, rgAppMBean);
        if(appDeploymentMBean != null){
            String rgQuery = "com.bea:Name=" + rgName + ",Type=ResourceGroup,Partition=" + partitionName;                
            WLSMBeanWrapper rgMBean = getMBean(context, new ObjectName(rgQuery));
            if(rgMBean != null){
                rgtMBean =  rgMBean.getAttributeMBean("ResourceGroupTemplate");
                return rgtMBean;
            }
        }
        return null;
    }
    
    public static List<WLSMBeanWrapper> getPartitionAppRuntimes(WLSModelContext context, ObjectName objectName, String apName)throws Exception{
        String partitionName = objectName.getKeyProperty("Partition");
        // A missing partition key is filled in from the resource scope only for partition-user
        // logins. Otherwise the query is built with the text "null".
        if (partitionName == null || partitionName.equals("")) {
            if (MTUtil.isPartitionUserLogin()) {
                partitionName = ScopeUtil.getPartitionNameOfResource(objectName);
            }
        }
        ObjectName query =
            new ObjectName("com.bea:Type=ApplicationRuntime,PartitionRuntime=" + partitionName +
                            ",Name=" + apName + ",*");
        List<WLSMBeanWrapper> partitionAppRuntimes = getQueryMBeanList(query, context.getDomainRuntimeMBeanServerConnection());
        return partitionAppRuntimes;
    }
    
    
}
