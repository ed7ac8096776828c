/*
 * Backs the shutdown-class pages with three cached beans: the class settings, its deployment
 * targets and its notes. Each getter fills its bean on first call by resolving the inherited JMX
 * handle to a WebLogic MBean and copying attributes in through the base class's fetchProperties.
 * update writes one bean back, chosen by the id of the page that submitted, then posts a success
 * message. cleanupState clears all three caches so the next getter reads fresh values. The update
 * helpers write whatever is already cached, so a page's getter must run before its update.
 */
package oracle.sysman.as.wlsc.model.startupshutdown;

import java.util.Arrays;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.NotesBean;
import oracle.sysman.as.wlsc.model.cvo.TargetBean;
import oracle.sysman.as.wlsc.model.cvo.startupshutdown.ShutdownClassConfigBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.ShutdownClassMBean;

/**
 * This class represents the model bean for Shutdown Pages. It has all the UI
 * fields required for working with Shutdown Pages. It also has the logic that
 * interacts with the WebLogic MBeans to read and update the configuration of a
 * ShutdownClass
 * 
 */
public class ShutdownClassModelBean extends BaseTxModelBean
{

    private static final Logger LOG = Logger
              .getLogger(ShutdownClassModelBean.class,
                        "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");

    /**
     * Public key made of the view-scope prefix followed by this class's qualified name with dots
     * replaced by underscores.
     */
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_startupshutdown_ShutdownClassModelBean";

    /**
     * Cached shutdown-class settings; null means not yet read, or cleared by cleanupState.
     */
    private ShutdownClassConfigBean shutdownClassConfigBean;

    private TargetBean targetBean;

    private NotesBean notesBean;

    /**
     * Lazy getter: the first call reads the MBean through fetchShutdownClassConfigBean, and later
     * calls return the same object until cleanupState nulls it. Read errors propagate to the
     * caller.
     */
    public ShutdownClassConfigBean getShutdownClassConfigBean() throws Exception
    {
        if (shutdownClassConfigBean == null)
        {
            fetchShutdownClassConfigBean();
        }

        return shutdownClassConfigBean;
    }

    public TargetBean getTargetBean() throws Exception
    {
        if (targetBean == null)
        {
            fetchTargetBean();
        }

        return targetBean;
    }

    public NotesBean getNotesBean() throws Exception
    {
        if (notesBean == null)
        {
            fetchNotesBean();
        }

        return notesBean;
    }

    /**
     * cleanup the data and initialize the ShutdownClassModelBean object.
     */
    @Override
    public void initializeData()
    {
        try
        {
            // Base initialization runs first, then the cached beans are dropped so the getters
            // reread from the server.
            super.initializeData();
            cleanupState();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Initialize the cached state beans in the bean
     */
    @Override
    public void cleanupState()
    {
        // Nulling every field makes the next call to each getter fetch again from its MBean.
        shutdownClassConfigBean = null;
        notesBean = null;
        targetBean = null;
    }

    private void fetchShutdownClassConfigBean() throws Exception
    {
        // The field is assigned before the handle check. If that check throws, later getter calls
        // see a non-null, unfilled bean and return it without fetching again.
        shutdownClassConfigBean = new ShutdownClassConfigBean();

        Handle handle = this.getJMXHandle();

        // Without a handle no MBean can be resolved, so the read stops with a localized
        // application error.
        if (handle == null)
        {
            LocalizedMessage msg = new LocalizedMessage(
                      "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                      "handle.mustbe.specified");

            throw new EMApplicationException(MessageType.ERROR, msg, msg);
        }

        // The handle is cast to JMXHandle, so another Handle type fails here with
        // ClassCastException. The resolved object is then viewed as a ShutdownClassMBean.
        ShutdownClassMBean shutdownClassMBean = (ShutdownClassMBean) MBeanUtils
                  .getMBean(this.getWLSModelContext(), (JMXHandle) handle);

        // The target and notes beans keep the original handle; this bean instead gets a new
        // JMXHandle built around the resolved MBean.
        shutdownClassConfigBean.setHandle(new JMXHandle(shutdownClassMBean));

        fetchProperties(shutdownClassConfigBean, shutdownClassMBean);
    }

    private void fetchTargetBean() throws Exception
    {
        targetBean = new TargetBean();

        Handle handle = this.getJMXHandle();

        if (handle == null)
        {
            LocalizedMessage msg = new LocalizedMessage(
                      "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                      "handle.mustbe.specified");

            throw new EMApplicationException(MessageType.ERROR, msg, msg);
        }

        // The same handle is resolved again, here viewed as a DeploymentMBean so its targets can
        // be read.
        DeploymentMBean deploymentMBean = (DeploymentMBean) MBeanUtils.getMBean(
                  this.getWLSModelContext(), (JMXHandle) handle);

        // Each available list is queried from the domain through the model context. All three
        // targeted lists are converted from the same full target array of the MBean.
        targetBean.setAvailableServers(DeploymentUtils
                  .getServerTargets(this.getWLSModelContext()));
        targetBean.setTargetedServers(DeploymentUtils.getTargets(Arrays
                  .asList(deploymentMBean.getTargets())));
        targetBean.setAvailableClusters(DeploymentUtils
                  .getClusterTargets(this.getWLSModelContext()));
        targetBean.setTargetedClusters(DeploymentUtils.getTargets(Arrays
                  .asList(deploymentMBean.getTargets())));
        targetBean.setAvailableMigratableTargets(DeploymentUtils
                  .getMigratableTargets(this.getWLSModelContext()));
        targetBean.setTargetedMigratableTargets(DeploymentUtils.getTargets(Arrays
                  .asList(deploymentMBean.getTargets())));

        targetBean.setHandle(handle);

        fetchProperties(targetBean, deploymentMBean);
    }

    private void fetchNotesBean() throws Exception
    {
        notesBean = new NotesBean();

        Handle handle = this.getJMXHandle();

        if (handle == null)
        {
            LocalizedMessage msg = new LocalizedMessage(
                      "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                      "handle.mustbe.specified");

            throw new EMApplicationException(MessageType.ERROR, msg, msg);
        }

        ConfigurationMBean configurationMBean = (ConfigurationMBean) MBeanUtils.getMBean(
                this.getWLSModelContext(), (JMXHandle) handle);

        notesBean.setHandle(handle);

        fetchProperties(notesBean, configurationMBean);
    }

    /**
     * A null context fails inside the try and is rethrown wrapped; a non-String context fails with
     * ClassCastException before the try is reached.
     */
    @Override
    public void update(Object context)
    {
        String pageContextId = (String) context;

        try
        {
            // An id matching none of the three page names writes nothing but still reaches the
            // success message.
            if (pageContextId.equals("ShutdownClassConfig"))
            {
                updateShutdownClassConfigBean();
            }
            else if (pageContextId.equals("ShutdownClassTarget"))
            {
                updateTargetBean();
            }
            else if (pageContextId.equals("ShutdownClassNotes"))
            {
                updateNotesBean();
            }

            // The message names the class through getShutdownClassConfigBean, which fetches from
            // the MBean if that cache is empty.
            addMessage(1, getLocalizedMessage(
                      "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                      "updateaction.success", new Object[] { this
                                           .getShutdownClassConfigBean().getName() }));
        }
        catch (Exception e)
        {
            // Every failure, including the application errors from the fetch helpers, is rethrown
            // as a system exception carrying the original message text and cause.
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(e.getMessage()),
                                        new LocalizedMessage(e.getMessage()), e);
        }
    }

    private void updateShutdownClassConfigBean() throws Exception
    {
        Handle handle = this.getJMXHandle();

        ShutdownClassMBean shutdownClassMBean = (ShutdownClassMBean) MBeanUtils
                  .getMBean(this.getWLSModelContext(), (JMXHandle) handle);

        // Copies the cached settings onto the MBean. This method does not fetch, so the bean must
        // come from an earlier getter call.
        updateProperties(shutdownClassMBean, shutdownClassConfigBean);
    }

    private void updateTargetBean() throws Exception
    {
        Handle handle = this.getJMXHandle();

        DeploymentMBean deploymentMBean = (DeploymentMBean) MBeanUtils
                  .getMBean(this.getWLSModelContext(), (JMXHandle) handle);

        // Replaces the MBean's whole target set with the MBeans resolved from the selections held
        // in targetBean.
        deploymentMBean
                  .setTargets(DeploymentUtils.getTargetMBeans(
                            this.getWLSModelContext(), targetBean));
    }

    private void updateNotesBean() throws Exception
    {
        Handle handle = this.getJMXHandle();

        ConfigurationMBean configurationMBean = (ConfigurationMBean) MBeanUtils
                  .getMBean(this.getWLSModelContext(), (JMXHandle) handle);

        // Copies the cached notes bean back onto the configuration MBean through the inherited
        // helper.
        updateProperties(configurationMBean, notesBean);
    }

}
