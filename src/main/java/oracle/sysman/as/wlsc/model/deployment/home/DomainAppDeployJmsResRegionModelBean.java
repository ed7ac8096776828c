/*
 * Builds the rows of a table that lists the JMS resources of one application deployment. It covers
 * the deployment's own JMS descriptor and, for EAR or SCA composite deployments, the descriptor of
 * each JMS submodule. getCollection fills m_rows lazily through initializeData, and
 * getJmsResources resolves the deployment handle and MBean, then hands each descriptor to
 * addJMSResources, which appends one JMSModuleContentsTableBean per resource through
 * addJMSResource. For queues, topics, connection factories and uniform distributed destinations, a
 * comma-separated target list is read from the matching subdeployment. Any exception while loading
 * is logged, and the rows added before it stay in the table.
 */
package oracle.sysman.as.wlsc.model.deployment.home;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.modules.JMSModuleContentsTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.DeploymentDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentConfigurationHelper;
import oracle.sysman.as.wlsc.model.utils.DeploymentConfigurationManager;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.deploy.api.tools.ModuleInfo;
import weblogic.j2ee.descriptor.wl.DestinationKeyBean;
import weblogic.j2ee.descriptor.wl.DistributedQueueBean;
import weblogic.j2ee.descriptor.wl.DistributedTopicBean;
import weblogic.j2ee.descriptor.wl.ForeignServerBean;
import weblogic.j2ee.descriptor.wl.JMSBean;
import weblogic.j2ee.descriptor.wl.JMSConnectionFactoryBean;
import weblogic.j2ee.descriptor.wl.QueueBean;
import weblogic.j2ee.descriptor.wl.QuotaBean;
import weblogic.j2ee.descriptor.wl.SAFErrorHandlingBean;
import weblogic.j2ee.descriptor.wl.SAFImportedDestinationsBean;
import weblogic.j2ee.descriptor.wl.SAFRemoteContextBean;
import weblogic.j2ee.descriptor.wl.TargetableBean;
import weblogic.j2ee.descriptor.wl.TemplateBean;
import weblogic.j2ee.descriptor.wl.TopicBean;
import weblogic.j2ee.descriptor.wl.UniformDistributedQueueBean;
import weblogic.j2ee.descriptor.wl.UniformDistributedTopicBean;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.configuration.TargetMBean;

public class DomainAppDeployJmsResRegionModelBean extends BaseTableModelBean {

    /**
     * The log.
     */
    private static final Logger LOG = Logger.getLogger(DomainAppDeployJmsResRegionModelBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployJmsResRegionModelBean";

    /**
     * Table rows; null until initializeData runs, which replaces it with a new list, so each
     * initializeData call rebuilds the rows from scratch rather than adding to earlier ones.
     */
    private List<ConsoleValueObject> m_rows = null;

    @Override
    public List<ConsoleValueObject> getCollection() throws Exception {
        // The first call loads the rows; later calls return the same list, including an empty one
        // left by a failed load, without reloading.
        if (m_rows == null) {
            initializeData();
        }

        return m_rows;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initializeData() {

        super.initializeData();

        WLSModelContext ctx = this.getWLSModelContext();

        // The list must exist before getJmsResources runs, because addJMSResource appends straight
        // to m_rows.
        m_rows = new ArrayList<ConsoleValueObject>();
        getJmsResources(ctx);
    }

    private void getJmsResources(WLSModelContext context) {

        Handle scopeHandle = getAppDeploymentHandle();

        try {
            // The handle is cast to JMXHandle, so a handle of another kind throws
            // ClassCastException here, which the catch below logs.
            AppDeploymentMBean appDeployMBean = (AppDeploymentMBean)MBeanUtils.getMBean(context, (JMXHandle)scopeHandle);

            JMSBean jmsBean = getJMSBean(context, appDeployMBean);

            // Application-level resources pass a null module URI, so getDestinationTargets looks
            // their subdeployments up directly on the application deployment.
            if (jmsBean != null) {
                addJMSResources(jmsBean, scopeHandle, appDeployMBean, null);
            }

            JMSBean moduleJmsBean = null;
            // The merged module info decides whether submodules are scanned: only EAR and SCA
            // composite deployments are walked, and inside them only submodules whose type is JMS
            // add rows.
            ModuleInfo moduleInfo = DeploymentUtils.getMergedModuleInfo(appDeployMBean, context);
            if (moduleInfo.getType().equals(WebLogicModuleType.EAR) ||
                moduleInfo.getType().equals(WebLogicModuleType.SCA_COMPOSITE)) {
                ModuleInfo[] submodules = moduleInfo.getSubModules();

                for (int j = 0; j < submodules.length; j++) {
                    ModuleInfo submodule = submodules[j];
                    if (submodule.getType().equals(WebLogicModuleType.JMS)){

                        // The ModuleHandle names the submodule within this deployment and becomes
                        // the scope handle of every row built from that submodule's descriptor.
                        ModuleHandle mHandle =
                            new ModuleHandle(appDeployMBean.getObjectName(), submodule.getName(), "JMS");
                        moduleJmsBean = getJMSBean(context, mHandle, appDeployMBean);

                        if (moduleJmsBean != null) {
                            // The module URI selects the parent subdeployment for target lookup,
                            // e.g. URI "jmsmod" and subdeployment "sd1" resolve to the "sd1"
                            // subdeployment nested under "jmsmod".
                            String moduleUri = DeploymentUtils.getModuleUri(context, mHandle);
                            addJMSResources(moduleJmsBean, mHandle, appDeployMBean, moduleUri);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure in any step, including one submodule, ends the whole scan; rows already
            // added from earlier descriptors or submodules are kept.
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }

    }

    /**
     * Appends rows in a fixed order by resource kind (queues, topics, connection factories, and so
     * on), so the table order follows these blocks and then each array's own order; each row's
     * type column is a label from the global message bundle.
     */
    private void addJMSResources(JMSBean jmsBean, Handle scopeHandle, AppDeploymentMBean appDeployMBean, String moduleUri) {
        String globalRsc = "oracle.sysman.as.wlsc.model.rsc.global";
        TargetInstance ti = ConsoleUtils.getEMTargetManager().getDomainEMTargetInstance();
        // Every row gets the same domain target name, which is empty when no domain target
        // instance is found.
        String m_emTargetName = (ti == null ?"" : ti.getName());

        QueueBean[] queues = jmsBean.getQueues();
        for (int i = 0; i < queues.length; i++) {
            // Queues, topics, connection factories and uniform distributed queues and topics pass
            // the resource bean itself, so only those rows get a targets value; the other kinds
            // pass null and leave targets unset.
            addJMSResource(scopeHandle, appDeployMBean, queues[i].getName(), "weblogic.j2ee.descriptor.wl.QueueBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.queue"), moduleUri, queues[i], m_emTargetName);
        }

        TopicBean[] topics = jmsBean.getTopics();
        for (int i = 0; i < topics.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, topics[i].getName(), "weblogic.j2ee.descriptor.wl.TopicBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.topic"), moduleUri, topics[i], m_emTargetName);
        }

        JMSConnectionFactoryBean[] connectionFactories = jmsBean.getConnectionFactories();
        for (int i = 0; i < connectionFactories.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, connectionFactories[i].getName(),
                    "weblogic.j2ee.descriptor.wl.JMSConnectionFactoryBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.connectionfactory"),
                    moduleUri, connectionFactories[i], m_emTargetName);
        }

        DistributedQueueBean[] distributedQueues = jmsBean.getDistributedQueues();
        for (int i = 0; i < distributedQueues.length; i++) {
            // Passing null as the targetable bean skips the subdeployment lookup for this kind.
            addJMSResource(scopeHandle, appDeployMBean, distributedQueues[i].getName(),
                    "weblogic.j2ee.descriptor.wl.DistributedQueueBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.distributedqueue"), moduleUri, null, m_emTargetName);
        }

        DistributedTopicBean[] distributedTopics = jmsBean.getDistributedTopics();
        for (int i = 0; i < distributedTopics.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, distributedTopics[i].getName(),
                    "weblogic.j2ee.descriptor.wl.DistributedTopicBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.distributetopic"), moduleUri, null, m_emTargetName);
        }

        ForeignServerBean[] foreignServers = jmsBean.getForeignServers();
        for (int i = 0; i < foreignServers.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, foreignServers[i].getName(),
                    "weblogic.j2ee.descriptor.wl.ForeignServerBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.foreignserver"), moduleUri, null, m_emTargetName);
        }

        QuotaBean[] quotas = jmsBean.getQuotas();
        for (int i = 0; i < quotas.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, quotas[i].getName(), "weblogic.j2ee.descriptor.wl.QuotaBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.quota"), moduleUri, null, m_emTargetName);
        }

        SAFErrorHandlingBean[] safErrorHandlers = jmsBean.getSAFErrorHandlings();
        for (int i = 0; i < safErrorHandlers.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, safErrorHandlers[i].getName(),
                    "weblogic.j2ee.descriptor.wl.SAFErrorHandlingBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.saferrorhandler"), moduleUri, null, m_emTargetName);
        }

        SAFImportedDestinationsBean[] safImportedDestinations = jmsBean.getSAFImportedDestinations();
        for (int i = 0; i < safImportedDestinations.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, safImportedDestinations[i].getName(),
                    "weblogic.j2ee.descriptor.wl.SAFImportedDestinationsBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.safimporteddestination"), moduleUri, null,
                    m_emTargetName);
        }

        SAFRemoteContextBean[] safRemoteContexts = jmsBean.getSAFRemoteContexts();
        for (int i = 0; i < safRemoteContexts.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, safRemoteContexts[i].getName(),
                    "weblogic.j2ee.descriptor.wl.SAFRemoteContextBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.safremotecontext"), moduleUri, null, m_emTargetName);
        }

        TemplateBean[] templates = jmsBean.getTemplates();
        for (int i = 0; i < templates.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, templates[i].getName(), "weblogic.j2ee.descriptor.wl.TemplateBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.template"), moduleUri, null, m_emTargetName);
        }

        UniformDistributedQueueBean[] uniformDistributedQueues = jmsBean.getUniformDistributedQueues();
        for (int i = 0; i < uniformDistributedQueues.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, uniformDistributedQueues[i].getName(),
                    "weblogic.j2ee.descriptor.wl.UniformDistributedQueueBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.uniformdistributedqueue"), moduleUri, uniformDistributedQueues[i],
                    m_emTargetName);
        }

        UniformDistributedTopicBean[] uniformDistributedTopics = jmsBean.getUniformDistributedTopics();
        for (int i = 0; i < uniformDistributedTopics.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, uniformDistributedTopics[i].getName(),
                    "weblogic.j2ee.descriptor.wl.UniformDistributedTopicBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.uniformdistributedtopic"), moduleUri,
                    uniformDistributedTopics[i], m_emTargetName);
        }

        DestinationKeyBean[] destinationKeys = jmsBean.getDestinationKeys();
        for (int i = 0; i < destinationKeys.length; i++) {
            addJMSResource(scopeHandle, appDeployMBean, destinationKeys[i].getName(),
                    "weblogic.j2ee.descriptor.wl.DestinationKeyBean",
                    MessageUtils.getLocalizedMessage(globalRsc, "jms.resource.uniformdistributedqueue"), moduleUri, null, m_emTargetName);
        }
    }

    /**
     * Builds one table row; the row's handle points at the named child bean of the given type
     * inside the descriptor identified by scopeHandle.
     */
    private void addJMSResource(Handle scopeHandle, AppDeploymentMBean appDeployMBean, String childBeanName, String beanType,
            String resType, String moduleUri, TargetableBean targetableBean, String m_emTargetName) {

        // scopeHandle must be a JMXHandle at runtime, otherwise the cast throws
        // ClassCastException, which getJmsResources catches and logs.
        DeploymentDescriptorHandle handle =
            new DeploymentDescriptorHandle((JMXHandle)scopeHandle, childBeanName, beanType);

        JMSModuleContentsTableBean tableBean = new JMSModuleContentsTableBean();
        tableBean.setName(childBeanName);
        tableBean.setHandle(handle);
        tableBean.setType(resType);
        if (targetableBean != null) {
            // getDestinationTargets can return null when no subdeployment or no targets match, so
            // a targetable row can still end up without targets.
            tableBean.setTargets(getDestinationTargets(appDeployMBean, moduleUri, targetableBean));
        }
        tableBean.setDomainTargetName(m_emTargetName);
        // The domain target type is always the fixed value "weblogic_domain", paired with the EM
        // domain target name.
        tableBean.setDomainTargetType("weblogic_domain");
        m_rows.add(tableBean);
    }

    /**
     * Prefers a handle string passed in the inter-page message parameters under "handle"; when
     * that yields no handle, builds an application deployment handle from the target name and
     * type, and returns null when either of those is null.
     */
    public Handle getAppDeploymentHandle() {

        Handle handle = null;
        // use the handle if its cached in the params
        String hndleStr = (String)InterPageMessageBean.getCurrentInstance().getParams().get("handle");
        handle = HandleUtils.getHandle(hndleStr);

        // get the handle from the query parameters
        if (handle == null) {
            String targetName = this.getTargetName();
            String targetType = this.getTargetType();
            if (targetName != null && targetType != null) {
                handle = HandleUtils.getAppDeploymentHandle(targetName, targetType);
            }
        }

        return handle;
    }

    /**
     * Returns the application-level JMS descriptor, or null when there is none. Any exception
     * inside the try is discarded, so a descriptor that cannot be read just yields no rows; only a
     * null helper makes the method throw ManagementException, which ends the scan in
     * getJmsResources.
     */
    private JMSBean getJMSBean(WLSModelContext ctx, AppDeploymentMBean appDeployMBean) throws Exception {


        DeploymentConfigurationHelper helper = null;
        JMSBean jmsBean = null;
        
        try 
        {
            helper =
               DeploymentConfigurationManager.getInstance().getDeploymentConfiguration(appDeployMBean, ctx);
            jmsBean = helper.getJMSDescriptorBean();
        }
        catch (Exception e){
        }

        if (helper == null) {
                throw new ManagementException("No DeploymentConfigurationHelper found for appDeployMBean " + appDeployMBean);
        }

        return jmsBean;
    }

    /**
     * Same contract as the application-level overload, except that the descriptor is chosen by the
     * module URI resolved from the submodule handle; an exception while resolving that URI also
     * leaves the result null instead of failing.
     */
    private JMSBean getJMSBean(WLSModelContext ctx, Handle handle, AppDeploymentMBean appDeployMBean) throws Exception {


        DeploymentConfigurationHelper helper = null;
        JMSBean jmsBean = null;
        
        try 
        {
            helper =
               DeploymentConfigurationManager.getInstance().getDeploymentConfiguration(appDeployMBean, ctx);
            String moduleUri = DeploymentUtils.getModuleUri(ctx, handle);
            jmsBean = helper.getJMSDescriptorBean(moduleUri);
        }
        catch (Exception e){
        }

        if (helper == null) {
                throw new ManagementException("No DeploymentConfigurationHelper found for appDeployMBean " + appDeployMBean);
        }

        return jmsBean;
    }


    /**
     * Joins the names of the subdeployment's targets with commas, e.g. targets "ms1" and "ms2"
     * give "ms1,ms2". Returns null rather than an empty string when the subdeployment is missing
     * or has no targets.
     */
    private static String getDestinationTargets(AppDeploymentMBean appDeploymentMBean, String moduleUri,
            TargetableBean targetableBean) {
        String targets = "";

        String subDeploymentName = targetableBean.getSubDeploymentName();

        if (subDeploymentName == null) {
            // Without an explicit subdeployment name, the resource's own name is used as the
            // subdeployment name.
            subDeploymentName = targetableBean.getName();
        }

        SubDeploymentMBean subDeployment = null;

        // A null module URI means an application-level resource; otherwise the subdeployment is
        // nested one level down, under the subdeployment named by the module URI, and missing
        // either level yields null.
        if (moduleUri == null) {
            subDeployment = appDeploymentMBean.lookupSubDeployment(subDeploymentName);
        } else {
            SubDeploymentMBean appSubDeployment = appDeploymentMBean.lookupSubDeployment(moduleUri);
            if (appSubDeployment != null) {
                subDeployment = appSubDeployment.lookupSubDeployment(subDeploymentName);
            }
        }

        if (subDeployment == null) {
            return null;
        }

        TargetMBean[] targetMBeans = subDeployment.getTargets();

        if (targetMBeans == null || targetMBeans.length == 0) {
            return null;
        }

        for (int i = 0; i < targetMBeans.length; i++) {
            if (i > 0) {
                targets += ",";
            }

            targets += targetMBeans[i].getName();

        }

        return targets;
    }
}
