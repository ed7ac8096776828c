/*
 * Reads one EJB's settings from its deployed module into an EjbConfigurationBean form object, and
 * later writes the edited values back to the WebLogic-specific EJB descriptor. doFetch builds a
 * fresh form bean and fills name, type, class and transaction type from the standard descriptor.
 * It then uses that type to choose which WebLogic sub-descriptor to copy: stateful cache, pool,
 * singleton clustering, entity cache or message-driven settings. update walks the same WebLogic
 * tree and pushes values from the held form bean into it, branching on the same type string, so it
 * relies on a fetch having filled that bean first. Each get/update helper pair reads and writes
 * the same attribute names on the same nested descriptor, and returns null or does nothing when an
 * intermediate descriptor is absent.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EjbConfigurationBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EjbEntityCacheBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EjbMessageDrivenDescriptorBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EjbPoolBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EjbSingletonClusteringBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EjbStatefulSessionCacheBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EjbTransactionDescriptorBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EjbWeblogicEnterpriseBeanBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.utils.StringUtils;

/**
 * Keeps one form object and one cached EJB name per instance. A new fetch replaces the form
 * object, but the cached name is never reset by code here.
 */
public class EjbCompConfigRegionModelBean extends DeploymentPlanModelBean
{

    /**
     * Logger bound to the deployment message bundle; in this class it only reports failures from
     * the inherited initialization.
     */
    private static final Logger LOG =
        Logger.getLogger(EjbCompConfigRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    public static final String BEAN_NAME = "as_wlsc_ejbCompConfigRegionModelBean";

    /**
     * Form object shared by the fetch and update paths: doFetch replaces it, the populate methods
     * fill it, and every update helper reads edited values from it. It stays null until a fetch
     * runs, and getEjbConfigurationBean uses that null as its trigger to fetch.
     */
    private EjbConfigurationBean _ejbConfigurationBean = null;

    /**
     * Cached EJB name taken from the module handle on the first call to getEJBBeanName; null means
     * it has not been looked up yet.
     */
    private String ejbBeanName = null;

    /**
     * Runs the inherited initialization but logs any exception at severe level instead of
     * rethrowing it, so the caller never sees the failure. Whatever the superclass would have set
     * up may then be missing.
     */
    @Override
    public void initializeData()
    {
        try {
            super.initializeData();
        } catch (Exception e) {
            LOG.severe(e.getMessage() /*NoI18N*/, e);
        }
    }

    /**
     * Rebuilds the form bean from the deployed descriptors. The handle must be a ModuleHandle or
     * the cast throws ClassCastException. loadDomainConfiguration is called before the descriptor
     * lookup. The standard pass runs before the WebLogic pass because the WebLogic pass branches
     * on the bean type that the standard pass sets.
     */
    @Override
    public void doFetch(Handle handle, DeploymentPlanForm deploymentPlanForm) throws Exception
    {
        DeploymentConfigHelper helper = getDeploymentConfigHelper();
        // A new instance on every fetch, so values from a previous fetch, including edits not yet
        // saved, are discarded.
        _ejbConfigurationBean = new EjbConfigurationBean();
        _ejbConfigurationBean.setModuleUri(((ModuleHandle) handle).getModuleUri());
        helper.loadDomainConfiguration();

        WLSMBeanWrapper ejbDescrptorMBean = helper.getEJBDescriptorMBean(handle);

        //populate standard Configuration attributes
        populateStandardConfiguration(ejbDescrptorMBean, handle);

        //populate weblogic Configuration attributes
        populateWeblogicConfiguration(ejbDescrptorMBean, handle);
    }

    /**
     * Saves edited values to the WebLogic descriptor of the bean named by the current JMX handle.
     * Values come from _ejbConfigurationBean, so a fetch must have filled it. Only
     * WebLogic-specific settings are written; the standard descriptor is left as it is.
     */
    @Override
    public void update(Object obj) throws Exception
    {
        Handle handle = getJMXHandle();

        DeploymentConfigHelper helper = getDeploymentConfigHelper(getWLSModelContext());

        // call dc helper apis to get the descriptor beans for ejb
        helper.loadDomainConfiguration();

        WLSMBeanWrapper ejbDescrptorMBean = helper.getEJBDescriptorMBean(handle);

        //update weblogic Configuration attributes
        updateWeblogicConfiguration(ejbDescrptorMBean, handle);
    }

    /**
     * Finds this EJB's entry in the WebLogic ejb-jar descriptor and copies its settings into the
     * form bean. An entry matches when the cached EJB name contains the entry's EjbName as a
     * substring, and the first match wins. For example, a cached name OrderEJB matches an earlier
     * entry named Order before a later one named OrderEJB. With no WebLogic descriptor or no
     * match, only the standard values stay set.
     */
    private void populateWeblogicConfiguration(WLSMBeanWrapper ejbDescrptorMBean, Handle handle) throws Exception
    {
        WLSMBeanWrapper weblogicEjbJarBean = null;
        WLSMBeanWrapper[] weblogicEnterpriseBeanBeans = null;
        WLSMBeanWrapper weblogicEnterpriseBeanBean = null;

        if ((weblogicEjbJarBean = getDeploymentConfigHelper(getWLSModelContext()).getWlEjbJarDescriptor(ejbDescrptorMBean)) != null) {
            weblogicEnterpriseBeanBeans = weblogicEjbJarBean.getAttributeMBeanArray("WeblogicEnterpriseBeans");
            for (WLSMBeanWrapper wlEnterpriseBeanBean : weblogicEnterpriseBeanBeans) {
                String ejbName = wlEnterpriseBeanBean.getAttributeString("EjbName");
                if (getEJBBeanName().contains(ejbName)) {
                    _ejbConfigurationBean.setName(ejbName);
                    weblogicEnterpriseBeanBean = wlEnterpriseBeanBean;
                    break;
                }
            }
            // No entry matched, so no WebLogic sub-objects are attached and their form fields stay
            // as the new EjbConfigurationBean created them.
            if (weblogicEnterpriseBeanBean == null) {
                return;
            }
            //get ejbWeblogicEnterpriseBeanBean
            _ejbConfigurationBean.setEjbWeblogicEnterpriseBeanBean(getEjbWeblogicEnterpriseBeanBean(weblogicEnterpriseBeanBean));

            //get EjbTransactionDescriptorBean
            _ejbConfigurationBean.setEjbTransactionDescriptorBean(getEjbTransactionDescriptorBean(weblogicEnterpriseBeanBean));

            //get Beans
            if (_ejbConfigurationBean.getBeanType().equals("Stateful")) {
                // The branch depends on the type string set by the standard pass. Stateful,
                // Stateless and Singleton come verbatim from the session descriptor's SessionType,
                // while Entity and Mdb are fixed strings set there. A type matching none of these
                // attaches no type-specific settings.
                _ejbConfigurationBean.setEjbStatefulSessionCacheBean(getEjbStatefulSessionCacheBean(weblogicEnterpriseBeanBean));
                return;
            } else if (_ejbConfigurationBean.getBeanType().equals("Stateless")) {
                // Stateless, entity and message-driven beans share getEjbPoolBean; the second
                // argument names the child descriptor that holds the Pool element.
                _ejbConfigurationBean.setEjbPoolBean(getEjbPoolBean(weblogicEnterpriseBeanBean, "StatelessSessionDescriptor"));
                return;
            } else if (_ejbConfigurationBean.getBeanType().equals("Singleton")) {
                _ejbConfigurationBean.setEjbSingletonClusteringBean(getEjbSingletonClusteringBean(weblogicEnterpriseBeanBean));
                return;
            } else if (_ejbConfigurationBean.getBeanType().equals("Entity")) {
                // Entity beans get two objects, a pool and a cache, both read from under the same
                // EntityDescriptor child.
                _ejbConfigurationBean.setEjbPoolBean(getEjbPoolBean(weblogicEnterpriseBeanBean, "EntityDescriptor"));
                _ejbConfigurationBean.setEjbEntityCacheBean(getEjbEntityCacheBean(weblogicEnterpriseBeanBean));
                return;
            } else if (_ejbConfigurationBean.getBeanType().equals("Mdb")) {
                // Message-driven beans get both a pool and the MessageDrivenDescriptor settings.
                _ejbConfigurationBean.setEjbPoolBean(getEjbPoolBean(weblogicEnterpriseBeanBean, "MessageDrivenDescriptor"));
                _ejbConfigurationBean.setEjbMessageDrivenDescriptorBean(getMessageDrivenDescriptorBean(weblogicEnterpriseBeanBean));
                return;
            }

        } else
            return;
    }

    /**
     * Mirrors populateWeblogicConfiguration for writing, with one difference in lookup. The entry
     * matches when the handle's display name equals EjbName exactly, not when the cached bean name
     * contains it. The type branches and descriptor names are the same as in the fetch path, so
     * each update helper writes to the descriptor its get counterpart read.
     */
    private void updateWeblogicConfiguration(WLSMBeanWrapper ejbDescrptorMBean, Handle jmxHandle) throws Exception
    {
        // Any Handle other than a ModuleHandle fails this cast and aborts the update.
        ModuleHandle handle = (ModuleHandle) jmxHandle;
        WLSMBeanWrapper weblogicEjbJarBean = null;
        WLSMBeanWrapper[] weblogicEnterpriseBeanBeans = null;
        WLSMBeanWrapper weblogicEnterpriseBeanBean = null;

        if ((weblogicEjbJarBean = getDeploymentConfigHelper(getWLSModelContext()).getWlEjbJarDescriptor(ejbDescrptorMBean)) != null) {
            weblogicEnterpriseBeanBeans = weblogicEjbJarBean.getAttributeMBeanArray("WeblogicEnterpriseBeans");
            for (WLSMBeanWrapper wlEnterpriseBeanBean : weblogicEnterpriseBeanBeans) {
                String ejbName = wlEnterpriseBeanBean.getAttributeString("EjbName");
                if (handle.getDisplayName().equals(ejbName)) {
                    _ejbConfigurationBean.setName(ejbName);
                    weblogicEnterpriseBeanBean = wlEnterpriseBeanBean;
                    break;
                }
            }
            // No exact name match, so nothing at all is written to the descriptor.
            if (weblogicEnterpriseBeanBean == null) {
                return;
            }
            //update ejbWeblogicEnterpriseBeanBean
            updateEjbWeblogicEnterpriseBeanBean(weblogicEnterpriseBeanBean);

            //update EjbTransactionDescriptorBean
            updateEjbTransactionDescriptorBean(weblogicEnterpriseBeanBean);

            //update Beans
            if (_ejbConfigurationBean.getBeanType().equals("Stateful")) {
                updateEjbStatefulSessionCacheBean(weblogicEnterpriseBeanBean);
                return;
            } else if (_ejbConfigurationBean.getBeanType().equals("Stateless")) {
                // Passing the same descriptor name as the fetch path makes the pool written the
                // same one that was read.
                updateEjbPoolBean(weblogicEnterpriseBeanBean, "StatelessSessionDescriptor");
                return;
            } else if (_ejbConfigurationBean.getBeanType().equals("Singleton")) {
                updateEjbSingletonClusteringBean(weblogicEnterpriseBeanBean);
                return;
            } else if (_ejbConfigurationBean.getBeanType().equals("Entity")) {
                updateEjbPoolBean(weblogicEnterpriseBeanBean, "EntityDescriptor");
                updateEjbEntityCacheBean(weblogicEnterpriseBeanBean);
                return;
            } else if (_ejbConfigurationBean.getBeanType().equals("Mdb")) {
                updateEjbPoolBean(weblogicEnterpriseBeanBean, "MessageDrivenDescriptor");
                updateMessageDrivenDescriptorBean(weblogicEnterpriseBeanBean);
                return;
            }

        } else
            return;

    }

    /**
     * Builds a new form object from the matched enterprise-bean entry. It first passes the listed
     * attribute names and the target object to JMXMBeanUtils.fetchPropertiesMetadata, then copies
     * each string attribute one to one.
     */
    private EjbWeblogicEnterpriseBeanBean getEjbWeblogicEnterpriseBeanBean(WLSMBeanWrapper weblogicEnterpriseBeanBean)
        throws Exception
    {
        EjbWeblogicEnterpriseBeanBean ejbWeblogicEnterpriseBeanBean = null;
        ejbWeblogicEnterpriseBeanBean = new EjbWeblogicEnterpriseBeanBean();

        JMXMBeanUtils.fetchPropertiesMetadata(getWLSModelContext(), ejbWeblogicEnterpriseBeanBean, weblogicEnterpriseBeanBean,
            new String[]{ "NetworkAccessPoint","RunAsPrincipalName", "CreateAsPrincipalName","RemoveAsPrincipalName",
                "PassivateAsPrincipalName","LocalJNDIName","DispatchPolicy","JndiBinding"});

        ejbWeblogicEnterpriseBeanBean.setNetworkAccessPoint(weblogicEnterpriseBeanBean.getAttributeString("NetworkAccessPoint"));
        ejbWeblogicEnterpriseBeanBean.setRunAsPrincipalName(weblogicEnterpriseBeanBean.getAttributeString("RunAsPrincipalName"));
        ejbWeblogicEnterpriseBeanBean.setRemoveAsPrincipalName(weblogicEnterpriseBeanBean.getAttributeString("RemoveAsPrincipalName"));
        ejbWeblogicEnterpriseBeanBean.setCreateAsPrincipalName(weblogicEnterpriseBeanBean.getAttributeString("CreateAsPrincipalName"));
        ejbWeblogicEnterpriseBeanBean.setPassivateAsPrincipalName(weblogicEnterpriseBeanBean
            .getAttributeString("PassivateAsPrincipalName"));
        ejbWeblogicEnterpriseBeanBean.setLocalJNDIName(weblogicEnterpriseBeanBean.getAttributeString("LocalJNDIName"));
        ejbWeblogicEnterpriseBeanBean.setDispatchPolicy(weblogicEnterpriseBeanBean.getAttributeString("DispatchPolicy"));
        // Picks the JNDI name source. When the entry has at least one JndiBinding child, the first
        // binding's JndiName is used and any others are ignored; with three bindings, only
        // bindings[0] counts. With a null or empty array, the entry's own JNDIName attribute is
        // read instead.
        WLSMBeanWrapper[] bindings = weblogicEnterpriseBeanBean.getAttributeMBeanArray("JndiBinding");
        if (bindings != null && bindings.length > 0) {
            String jndiName = bindings[0].getAttributeString("JndiName");
            ejbWeblogicEnterpriseBeanBean.setJndiName(jndiName);
        } else {
            ejbWeblogicEnterpriseBeanBean.setJndiName(weblogicEnterpriseBeanBean.getAttributeString("JNDIName"));
        }

        return ejbWeblogicEnterpriseBeanBean;
    }

    /**
     * Writes the string attributes of the held form object back to the entry; each setAttribute
     * pairs with one getAttributeString in the fetch helper.
     */
    private void updateEjbWeblogicEnterpriseBeanBean(WLSMBeanWrapper weblogicEnterpriseBeanBean) throws Exception
    {
        EjbWeblogicEnterpriseBeanBean ejbWeblogicEnterpriseBeanBean = null;
        ejbWeblogicEnterpriseBeanBean = _ejbConfigurationBean.getEjbWeblogicEnterpriseBeanBean();

        weblogicEnterpriseBeanBean.setAttribute("NetworkAccessPoint", ejbWeblogicEnterpriseBeanBean.getNetworkAccessPoint());
        weblogicEnterpriseBeanBean.setAttribute("RemoveAsPrincipalName", ejbWeblogicEnterpriseBeanBean.getRemoveAsPrincipalName());
        weblogicEnterpriseBeanBean.setAttribute("RunAsPrincipalName", ejbWeblogicEnterpriseBeanBean.getRunAsPrincipalName());
        weblogicEnterpriseBeanBean.setAttribute("CreateAsPrincipalName", ejbWeblogicEnterpriseBeanBean.getCreateAsPrincipalName());
        weblogicEnterpriseBeanBean.setAttribute("PassivateAsPrincipalName",
            ejbWeblogicEnterpriseBeanBean.getPassivateAsPrincipalName());
        weblogicEnterpriseBeanBean.setAttribute("LocalJNDIName", ejbWeblogicEnterpriseBeanBean.getLocalJNDIName());
        weblogicEnterpriseBeanBean.setAttribute("DispatchPolicy", ejbWeblogicEnterpriseBeanBean.getDispatchPolicy());
        // Makes the same choice as the fetch path, so the JNDI name goes back where it came from:
        // the first JndiBinding if any exist, otherwise the entry's JNDIName attribute.
        WLSMBeanWrapper[] bindings = weblogicEnterpriseBeanBean.getAttributeMBeanArray("JndiBinding");
        if (bindings != null && bindings.length > 0) {
            bindings[0].setAttribute("JndiName", ejbWeblogicEnterpriseBeanBean.getJndiName());
        } else {
            weblogicEnterpriseBeanBean.setAttribute("JNDIName", ejbWeblogicEnterpriseBeanBean.getJndiName());
            // Reads the value back after writing, so the form holds what the wrapper now reports
            // for JNDIName rather than the value that was typed in.
            ejbWeblogicEnterpriseBeanBean.setJndiName(weblogicEnterpriseBeanBean.getAttributeString("JNDIName"));
        }

    }

    /**
     * Writes only TransTimeoutSeconds, and does nothing when the entry has no
     * TransactionDescriptor child.
     */
    private void updateEjbTransactionDescriptorBean(WLSMBeanWrapper weblogicEnterpriseBeanBean) throws Exception
    {
        EjbTransactionDescriptorBean ejbTransactionDescriptorBean = null;
        WLSMBeanWrapper transactionDescriptorBean = weblogicEnterpriseBeanBean.getAttributeMBean("TransactionDescriptor");
        if (transactionDescriptorBean != null) {
            ejbTransactionDescriptorBean = _ejbConfigurationBean.getEjbTransactionDescriptorBean();
            transactionDescriptorBean.setAttribute("TransTimeoutSeconds", ejbTransactionDescriptorBean.getTransTimeoutSeconds());
        }
    }

    /**
     * Returns null when the entry has no TransactionDescriptor child, otherwise a new object
     * holding its TransTimeoutSeconds. Metadata is requested against the enterprise-bean entry,
     * while the value itself is read from the child descriptor.
     */
    private EjbTransactionDescriptorBean getEjbTransactionDescriptorBean(WLSMBeanWrapper weblogicEnterpriseBeanBean)
        throws Exception
    {
        EjbTransactionDescriptorBean ejbTransactionDescriptorBean = null;
        WLSMBeanWrapper transactionDescriptorBean = weblogicEnterpriseBeanBean.getAttributeMBean("TransactionDescriptor");
        if (transactionDescriptorBean != null) {
            ejbTransactionDescriptorBean = new EjbTransactionDescriptorBean();

            JMXMBeanUtils.fetchPropertiesMetadata(getWLSModelContext(), ejbTransactionDescriptorBean,
                weblogicEnterpriseBeanBean, new String[]{ "TransTimeoutSeconds" });

            ejbTransactionDescriptorBean.setTransTimeoutSeconds(transactionDescriptorBean.getAttributeInt("TransTimeoutSeconds"));
        }

        return ejbTransactionDescriptorBean;
    }

    /**
     * Fills name, type and EJB class, plus transaction type for session beans, from the standard
     * ejb-jar descriptor. Sessions, entities and message-driven beans are scanned in that order.
     * Each loop stops at its first match, but all three loops run, so a match in a later group
     * overwrites what an earlier group set; if a session and an entity both match, the form ends
     * with type Entity. Nothing is set when either the ejb-jar wrapper or its EnterpriseBeans
     * child is missing.
     */
    private void populateStandardConfiguration(WLSMBeanWrapper ejbDescrptorMBean, Handle handle) throws Exception
    {
        WLSMBeanWrapper ejbJarBean = null;
        WLSMBeanWrapper enterpriseBeansBean = null;

        if ((ejbJarBean = getDeploymentConfigHelper(getWLSModelContext()).getEJBDescriptor(ejbDescrptorMBean)) != null) {
            if ((enterpriseBeansBean = ejbJarBean.getAttributeMBean("EnterpriseBeans")) != null) {
                WLSMBeanWrapper[] sessionBeanBeans = enterpriseBeansBean.getAttributeMBeanArray("Sessions");
                for (WLSMBeanWrapper sessionBean : sessionBeanBeans) {
                    String ejbName = sessionBean.getAttributeString("EjbName");
                    if (getEJBBeanName().contains(ejbName)) {
                        _ejbConfigurationBean.setName(ejbName);
                        // The raw SessionType string becomes the bean type that both WebLogic
                        // passes compare with Stateful, Stateless and Singleton.
                        _ejbConfigurationBean.setBeanType(sessionBean.getAttributeString("SessionType"));
                        _ejbConfigurationBean.setTransactionType(sessionBean.getAttributeString("TransactionType"));
                        _ejbConfigurationBean.setEjbClass(sessionBean.getAttributeString("EjbClass"));
                        break;
                    }
                }
                WLSMBeanWrapper[] entityBeanBeans = enterpriseBeansBean.getAttributeMBeanArray("Entities");
                for (WLSMBeanWrapper entityBean : entityBeanBeans) {
                    String ejbName = entityBean.getAttributeString("EjbName");
                    if (getEJBBeanName().contains(ejbName)) {
                        _ejbConfigurationBean.setName(ejbName);
                        // Entities and message-driven beans get the fixed strings Entity and Mdb,
                        // which match the branch names in both WebLogic passes. No transaction
                        // type is set for these groups, so an earlier session match's transaction
                        // type can remain.
                        _ejbConfigurationBean.setBeanType("Entity");
                        _ejbConfigurationBean.setEjbClass(entityBean.getAttributeString("EjbClass"));
                        break;
                    }
                }

                WLSMBeanWrapper[] messageDrivenBeanBeans = enterpriseBeansBean.getAttributeMBeanArray("MessageDrivens");
                for (WLSMBeanWrapper messageDrivenBean : messageDrivenBeanBeans) {
                    String ejbName = messageDrivenBean.getAttributeString("EjbName");
                    if (getEJBBeanName().contains(ejbName)) {
                        _ejbConfigurationBean.setName(ejbName);
                        _ejbConfigurationBean.setBeanType("Mdb");
                        _ejbConfigurationBean.setEjbClass(messageDrivenBean.getAttributeString("EjbClass"));
                        break;
                    }
                }
            }
        } else
            return;

    }

    /**
     * Follows StatefulSessionDescriptor, then StatefulSessionCache, and returns null if either
     * level is missing. A stateful bean without a cache element therefore leaves the form's cache
     * object null.
     */
    private EjbStatefulSessionCacheBean getEjbStatefulSessionCacheBean(WLSMBeanWrapper weblogicEnterpriseBeanBean)
        throws Exception
    {
        EjbStatefulSessionCacheBean ejbStatefulSessionCacheBean = null;
        WLSMBeanWrapper statefulSessionDescriptorBean = weblogicEnterpriseBeanBean.getAttributeMBean("StatefulSessionDescriptor");
        if (statefulSessionDescriptorBean != null) {
            WLSMBeanWrapper statefulSessionCacheBean = statefulSessionDescriptorBean.getAttributeMBean("StatefulSessionCache");

            if (statefulSessionCacheBean != null) {
                ejbStatefulSessionCacheBean = new EjbStatefulSessionCacheBean();

                JMXMBeanUtils.fetchPropertiesMetadata(getWLSModelContext(), ejbStatefulSessionCacheBean,
                    weblogicEnterpriseBeanBean, new String[]{ "IdleTimeoutSeconds", "MaxBeansInCache" });

                ejbStatefulSessionCacheBean.setIdleTimeoutSeconds(statefulSessionCacheBean.getAttributeInt("IdleTimeoutSeconds"));
                ejbStatefulSessionCacheBean.setMaxBeansInCache(statefulSessionCacheBean.getAttributeInt("MaxBeansInCache"));
            }
        }

        return ejbStatefulSessionCacheBean;
    }

    /**
     * Writes the two cache integers back to the same nested path, and skips without error when
     * either level is absent.
     */
    private void updateEjbStatefulSessionCacheBean(WLSMBeanWrapper weblogicEnterpriseBeanBean) throws Exception
    {
        EjbStatefulSessionCacheBean ejbStatefulSessionCacheBean = null;
        WLSMBeanWrapper statefulSessionDescriptorBean = weblogicEnterpriseBeanBean.getAttributeMBean("StatefulSessionDescriptor");
        if (statefulSessionDescriptorBean != null) {
            WLSMBeanWrapper statefulSessionCacheBean = statefulSessionDescriptorBean.getAttributeMBean("StatefulSessionCache");

            if (statefulSessionCacheBean != null) {
                ejbStatefulSessionCacheBean = _ejbConfigurationBean.getEjbStatefulSessionCacheBean();

                statefulSessionCacheBean.setAttribute("IdleTimeoutSeconds", ejbStatefulSessionCacheBean.getIdleTimeoutSeconds());
                statefulSessionCacheBean.setAttribute("MaxBeansInCache", ejbStatefulSessionCacheBean.getMaxBeansInCache());
            }
        }
    }

    /**
     * Used by stateless, entity and message-driven beans: beanDescriptorName selects the child
     * descriptor, whose Pool child supplies three integers. Returns null when either the child or
     * its Pool is absent.
     */
    private EjbPoolBean getEjbPoolBean(WLSMBeanWrapper weblogicEnterpriseBeanBean, String beanDescriptorName) throws Exception
    {
        EjbPoolBean ejbPoolBean = null;
        WLSMBeanWrapper ejbTypeDescBean = weblogicEnterpriseBeanBean.getAttributeMBean(beanDescriptorName);
        if (ejbTypeDescBean != null) {
            WLSMBeanWrapper poolBean = ejbTypeDescBean.getAttributeMBean("Pool");
            if (poolBean != null) {
                ejbPoolBean = new EjbPoolBean();

                JMXMBeanUtils.fetchPropertiesMetadata(getWLSModelContext(), ejbPoolBean, weblogicEnterpriseBeanBean, new String[]{
                    "IdleTimeoutSeconds", "MaxBeansInCache", "MaxBeansInFreePool" });

                ejbPoolBean.setIdleTimeoutSeconds(poolBean.getAttributeInt("IdleTimeoutSeconds"));
                ejbPoolBean.setInitialBeansInFreePool(poolBean.getAttributeInt("InitialBeansInFreePool"));
                ejbPoolBean.setMaxBeansInFreePool(poolBean.getAttributeInt("MaxBeansInFreePool"));
            }
        }

        return ejbPoolBean;
    }

    /**
     * Writes the three pool integers from the form's single pool object to the Pool under
     * beanDescriptorName. The form holds only one pool object whatever the bean type, so the
     * descriptor name must match the one used at fetch.
     */
    private void updateEjbPoolBean(WLSMBeanWrapper weblogicEnterpriseBeanBean, String beanDescriptorName) throws Exception
    {
        EjbPoolBean ejbPoolBean = null;
        WLSMBeanWrapper ejbTypeDescBean = weblogicEnterpriseBeanBean.getAttributeMBean(beanDescriptorName);
        if (ejbTypeDescBean != null) {
            WLSMBeanWrapper poolBean = ejbTypeDescBean.getAttributeMBean("Pool");
            if (poolBean != null) {
                ejbPoolBean = _ejbConfigurationBean.getEjbPoolBean();

                poolBean.setAttribute("IdleTimeoutSeconds", ejbPoolBean.getIdleTimeoutSeconds());
                poolBean.setAttribute("InitialBeansInFreePool", ejbPoolBean.getInitialBeansInFreePool());
                poolBean.setAttribute("MaxBeansInFreePool", ejbPoolBean.getMaxBeansInFreePool());
            }
        }
    }

    /**
     * Reads the clusterable flag, load algorithm and call router class name via
     * SingletonSessionDescriptor, then SingletonClustering; returns null when either level is
     * missing.
     */
    private EjbSingletonClusteringBean getEjbSingletonClusteringBean(WLSMBeanWrapper weblogicEnterpriseBeanBean) throws Exception
    {
        EjbSingletonClusteringBean ejbSingletonClusteringBean = null;
        WLSMBeanWrapper singletonSessionDescriptorBean =
            weblogicEnterpriseBeanBean.getAttributeMBean("SingletonSessionDescriptor");
        if (singletonSessionDescriptorBean != null) {
            WLSMBeanWrapper singletonClusteringBean = singletonSessionDescriptorBean.getAttributeMBean("SingletonClustering");
            if (singletonClusteringBean != null) {
                ejbSingletonClusteringBean = new EjbSingletonClusteringBean();

                JMXMBeanUtils.fetchPropertiesMetadata(getWLSModelContext(), ejbSingletonClusteringBean,
                    weblogicEnterpriseBeanBean, new String[]{ "SingletonBeanIsClusterable", "SingletonBeanLoadAlgorithm",
                        "SingletonBeanCallRouterClassName" });

                ejbSingletonClusteringBean.setSingletonBeanIsClusterable(singletonClusteringBean
                    .getAttributeBoolean("SingletonBeanIsClusterable"));
                ejbSingletonClusteringBean
                    .setSingletonBeanLoadAlgorithm(singletonClusteringBean.getAttributeString("SingletonBeanLoadAlgorithm"));
                ejbSingletonClusteringBean.setSingletonBeanCallRouterClassName(singletonClusteringBean
                    .getAttributeString("SingletonBeanCallRouterClassName"));
            }
        }

        return ejbSingletonClusteringBean;
    }

    /**
     * Writes the three clustering values back to the same path, and does nothing when either level
     * is absent.
     */
    private void updateEjbSingletonClusteringBean(WLSMBeanWrapper weblogicEnterpriseBeanBean) throws Exception
    {
        EjbSingletonClusteringBean ejbSingletonClusteringBean = null;
        WLSMBeanWrapper singletonSessionDescriptorBean =
            weblogicEnterpriseBeanBean.getAttributeMBean("SingletonSessionDescriptor");
        if (singletonSessionDescriptorBean != null) {
            WLSMBeanWrapper singletonClusteringBean = singletonSessionDescriptorBean.getAttributeMBean("SingletonClustering");
            if (singletonClusteringBean != null) {
                ejbSingletonClusteringBean = _ejbConfigurationBean.getEjbSingletonClusteringBean();

                singletonClusteringBean.setAttribute("SingletonBeanIsClusterable",
                    ejbSingletonClusteringBean.getSingletonBeanIsClusterable());
                singletonClusteringBean.setAttribute("SingletonBeanLoadAlgorithm",
                    ejbSingletonClusteringBean.getSingletonBeanLoadAlgorithm());
                singletonClusteringBean.setAttribute("SingletonBeanCallRouterClassName",
                    ejbSingletonClusteringBean.getSingletonBeanCallRouterClassName());
            }
        }
    }

    /**
     * Reads idle timeout, cache size and read timeout via EntityDescriptor, then EntityCache;
     * returns null when either level is missing. The Pool under the same EntityDescriptor is read
     * separately by getEjbPoolBean.
     */
    private EjbEntityCacheBean getEjbEntityCacheBean(WLSMBeanWrapper weblogicEnterpriseBeanBean) throws Exception
    {
        EjbEntityCacheBean ejbEntityCacheBean = null;
        WLSMBeanWrapper entityDescriptorBean = weblogicEnterpriseBeanBean.getAttributeMBean("EntityDescriptor");
        if (entityDescriptorBean != null) {
            WLSMBeanWrapper entityCacheBean = entityDescriptorBean.getAttributeMBean("EntityCache");

            if (entityCacheBean != null) {
                ejbEntityCacheBean = new EjbEntityCacheBean();

                JMXMBeanUtils.fetchPropertiesMetadata(getWLSModelContext(), ejbEntityCacheBean, weblogicEnterpriseBeanBean,
                    new String[]{ "IdleTimeoutSeconds", "MaxBeansInCache", "ReadTimeoutSeconds" });

                ejbEntityCacheBean.setIdleTimeoutSeconds(entityCacheBean.getAttributeInt("IdleTimeoutSeconds"));
                ejbEntityCacheBean.setMaxBeansInCache(entityCacheBean.getAttributeInt("MaxBeansInCache"));
                ejbEntityCacheBean.setReadTimeoutSeconds(entityCacheBean.getAttributeInt("ReadTimeoutSeconds"));
            }
        }

        return ejbEntityCacheBean;
    }

    /**
     * Writes the three entity cache integers back, and is skipped when either level is absent.
     */
    private void updateEjbEntityCacheBean(WLSMBeanWrapper weblogicEnterpriseBeanBean) throws Exception
    {
        EjbEntityCacheBean ejbEntityCacheBean = null;
        WLSMBeanWrapper entityDescriptorBean = weblogicEnterpriseBeanBean.getAttributeMBean("EntityDescriptor");
        if (entityDescriptorBean != null) {
            WLSMBeanWrapper entityCacheBean = entityDescriptorBean.getAttributeMBean("EntityCache");

            if (entityCacheBean != null) {
                ejbEntityCacheBean = _ejbConfigurationBean.getEjbEntityCacheBean();

                entityCacheBean.setAttribute("IdleTimeoutSeconds", ejbEntityCacheBean.getIdleTimeoutSeconds());
                entityCacheBean.setAttribute("MaxBeansInCache", ejbEntityCacheBean.getMaxBeansInCache());
                entityCacheBean.setAttribute("ReadTimeoutSeconds", ejbEntityCacheBean.getReadTimeoutSeconds());
            }
        }
    }

    /**
     * Builds the message-driven form object from the entry's MessageDrivenDescriptor child, or
     * returns null when that child is absent.
     */
    private EjbMessageDrivenDescriptorBean getMessageDrivenDescriptorBean(WLSMBeanWrapper weblogicEnterpriseBeanBean)
        throws Exception
    {
        EjbMessageDrivenDescriptorBean ejbMessageDrivenDescriptorBean = null;
        WLSMBeanWrapper messageDrivenDescriptorBean = weblogicEnterpriseBeanBean.getAttributeMBean("MessageDrivenDescriptor");
        if (messageDrivenDescriptorBean != null) {
            ejbMessageDrivenDescriptorBean = new EjbMessageDrivenDescriptorBean();

            JMXMBeanUtils.fetchPropertiesMetadata(getWLSModelContext(), ejbMessageDrivenDescriptorBean,
                weblogicEnterpriseBeanBean, new String[]{ "ResourceAdapterJNDIName", "ProviderUrl",
                    "JmsPollingIntervalSeconds", "InitSuspendSeconds", "MaxSuspendSeconds", "MaxMessagesInTransaction",
                    "ResourceAdapterJNDIName", "DestinationJNDIName", "ConnectionFactoryJNDIName" });
            // Sets the connector flag: a null or empty ResourceAdapterJNDIName gives false, and
            // any non-empty value gives true. updateMessageDrivenDescriptorBean later reads this
            // stored flag.
            String resourceAdapterJNDIName = messageDrivenDescriptorBean.getAttributeString("ResourceAdapterJNDIName");
            if (resourceAdapterJNDIName == null || StringUtils.isEmptyString(resourceAdapterJNDIName)) {
                ejbMessageDrivenDescriptorBean.setConnectorBasedMDB(false);
            } else {
                ejbMessageDrivenDescriptorBean.setConnectorBasedMDB(true);
            }

            ejbMessageDrivenDescriptorBean.setProviderUrl(messageDrivenDescriptorBean.getAttributeString("ProviderUrl"));
            ejbMessageDrivenDescriptorBean.setJmsPollingIntervalSeconds(messageDrivenDescriptorBean
                .getAttributeInt("JmsPollingIntervalSeconds"));
            ejbMessageDrivenDescriptorBean.setInitSuspendSeconds(messageDrivenDescriptorBean.getAttributeInt("InitSuspendSeconds"));
            ejbMessageDrivenDescriptorBean.setMaxSuspendSeconds(messageDrivenDescriptorBean.getAttributeInt("MaxSuspendSeconds"));
            ejbMessageDrivenDescriptorBean.setMaxMessagesInTransaction(messageDrivenDescriptorBean
                .getAttributeInt("MaxMessagesInTransaction"));
            ejbMessageDrivenDescriptorBean.setResourceAdapterJNDIName(messageDrivenDescriptorBean
                .getAttributeString("ResourceAdapterJNDIName"));
            ejbMessageDrivenDescriptorBean.setDestinationJNDIName(messageDrivenDescriptorBean
                .getAttributeString("DestinationJNDIName"));
            ejbMessageDrivenDescriptorBean.setConnectionFactoryJNDIName(messageDrivenDescriptorBean
                .getAttributeString("ConnectionFactoryJNDIName"));

        }

        return ejbMessageDrivenDescriptorBean;
    }

    /**
     * Writes the message-driven settings back. The polling, suspend and the three JNDI name
     * attributes are written whenever the descriptor exists, and the connector check below uses
     * the flag stored when the form was fetched.
     */
    private void updateMessageDrivenDescriptorBean(WLSMBeanWrapper weblogicEnterpriseBeanBean) throws Exception
    {
        EjbMessageDrivenDescriptorBean ejbMessageDrivenDescriptorBean = null;
        WLSMBeanWrapper messageDrivenDescriptorBean = weblogicEnterpriseBeanBean.getAttributeMBean("MessageDrivenDescriptor");

        if (messageDrivenDescriptorBean != null) {
            ejbMessageDrivenDescriptorBean = _ejbConfigurationBean.getEjbMessageDrivenDescriptorBean();

            // ProviderUrl and MaxMessagesInTransaction are written back only when the fetch found
            // an empty ResourceAdapterJNDIName. For a connector-based MDB these two fields are
            // read for display but never saved.
            if (!ejbMessageDrivenDescriptorBean.isConnectorBasedMDB()) {
                messageDrivenDescriptorBean.setAttribute("ProviderUrl", ejbMessageDrivenDescriptorBean.getProviderUrl());
                messageDrivenDescriptorBean.setAttribute("MaxMessagesInTransaction",
                    ejbMessageDrivenDescriptorBean.getMaxMessagesInTransaction());
            }

            messageDrivenDescriptorBean.setAttribute("JmsPollingIntervalSeconds",
                ejbMessageDrivenDescriptorBean.getJmsPollingIntervalSeconds());
            messageDrivenDescriptorBean.setAttribute("InitSuspendSeconds", ejbMessageDrivenDescriptorBean.getInitSuspendSeconds());
            messageDrivenDescriptorBean.setAttribute("MaxSuspendSeconds", ejbMessageDrivenDescriptorBean.getMaxSuspendSeconds());
            messageDrivenDescriptorBean.setAttribute("ResourceAdapterJNDIName",
                ejbMessageDrivenDescriptorBean.getResourceAdapterJNDIName());
            messageDrivenDescriptorBean.setAttribute("DestinationJNDIName", ejbMessageDrivenDescriptorBean.getDestinationJNDIName());
            messageDrivenDescriptorBean.setAttribute("ConnectionFactoryJNDIName",
                ejbMessageDrivenDescriptorBean.getConnectionFactoryJNDIName());

        }

    }

    /**
     * Calls the inherited fetchData only while no form object is held. After that, the same
     * instance, with any edits made to it, is returned until another fetch replaces it; if
     * fetchData does not set the field, null is returned.
     */
    public EjbConfigurationBean getEjbConfigurationBean() throws Exception
    {
        if (_ejbConfigurationBean == null) {
            fetchData();
        }

        return _ejbConfigurationBean;

    }

    /**
     * Returns the bean name from the current ModuleHandle and caches it on first use. Once cached,
     * code here never looks it up again, even if the handle changes. A JMX handle that is not a
     * ModuleHandle fails the cast.
     */
    public String getEJBBeanName()
    {
        if (ejbBeanName == null) {
            ModuleHandle moduleHandle = (ModuleHandle) getJMXHandle();
            ejbBeanName = moduleHandle.getBeanName();
        }
        return ejbBeanName;
    }
}
