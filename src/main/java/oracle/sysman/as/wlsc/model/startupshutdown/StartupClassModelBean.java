/*
 * Backs the startup-class pages with three lazily cached beans: the class settings, its deployment
 * targets and its notes. Each getter fills its bean on first use by resolving the inherited JMX
 * handle to the matching WebLogic MBean and copying its attributes in. update writes one of the
 * three back, chosen by the submitting page's id, and posts a success message naming the class.
 * The caches live until cleanupState, which initializeData also calls. Failures in initialization,
 * in reading the settings MBean and in update surface as EMSystemException with the original as
 * cause.
 */
package oracle.sysman.as.wlsc.model.startupshutdown;

import java.util.Arrays;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.NotesBean;
import oracle.sysman.as.wlsc.model.cvo.TargetBean;
import oracle.sysman.as.wlsc.model.cvo.startupshutdown.StartupClassConfigBean;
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
import weblogic.management.configuration.StartupClassMBean;

/**
 * Holds one page set's state across requests. The three cache fields are set only by the fetch
 * helpers and cleared only by cleanupState.
 */
public class StartupClassModelBean extends BaseTxModelBean
{
    private static final Logger LOG = Logger
              .getLogger(StartupClassModelBean.class,
                        "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");

    /**
     * Public key formed from the view-scope prefix and this class's qualified name written with
     * underscores.
     */
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_startupshutdown_StartupClassModelBean";

    /**
     * Cached startup-class settings, tagged with the handle they were read through; null until the
     * first getter call.
     */
    private StartupClassConfigBean startupClassConfigBean;

    private TargetBean targetBean;

    private NotesBean notesBean;

    /**
     * The first call reads from the MBean; later calls reuse the cached bean until cleanupState
     * clears it.
     */
    public StartupClassConfigBean getStartupClassConfigBean() throws Exception
    {
        if (startupClassConfigBean == null)
        {
            fetchStartupClassConfigBean();
        }

        return startupClassConfigBean;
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
     * cleanup the data and initialize the StartupClassModelBean object.
     */
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            cleanupState();
        }
        catch (Exception e)
        {
            // Any failure is rethrown as a system exception. If the base call fails, cleanupState
            // never runs and the old caches remain.
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(e.getMessage()),
                                        new LocalizedMessage(e.getMessage()), e);
        }
    }

    /**
     * Initialize the cached state beans in the bean
     */
    @Override
    public void cleanupState()
    {
        // Clearing all three fields forces each getter to read from its MBean again on next use.
        startupClassConfigBean = null;
        notesBean = null;
        targetBean = null;
    }

    private void fetchStartupClassConfigBean() throws Exception
    {
        // The field is set before the handle check, so after that check throws, the getter finds a
        // non-null, unfilled bean and returns it unchanged.
        startupClassConfigBean = new StartupClassConfigBean();

        Handle handle = this.getJMXHandle();

        // No handle means no MBean to read, so a localized application error is thrown.
        if (handle == null)
        {
            LocalizedMessage msg = new LocalizedMessage(
                      "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                      "handle.mustbe.specified");

            throw new EMApplicationException(MessageType.ERROR, msg, msg);
        }

        // Only the MBean lookup and attribute copy are wrapped. The missing-handle error above
        // escapes unwrapped as EMApplicationException.
        try
        {
            StartupClassMBean startupClassMBean = (StartupClassMBean) MBeanUtils
                      .getMBean(this.getWLSModelContext(), (JMXHandle) handle);

            // Stores the handle the MBean was resolved through, rather than a handle built from
            // the MBean itself.
            startupClassConfigBean.setHandle(handle);

            fetchProperties(startupClassConfigBean, startupClassMBean);
        }
        catch (Exception e)
        {
            // Lookup or copy failures, including a ClassCastException on either cast, become a
            // system exception carrying the original message text.
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(e.getMessage()),
                                        new LocalizedMessage(e.getMessage()), e);
        }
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

        // The same handle is resolved again, viewed as a DeploymentMBean so its current targets
        // can be listed.
        DeploymentMBean deploymentMBean = (DeploymentMBean) MBeanUtils.getMBean(
                  this.getWLSModelContext(), (JMXHandle) handle);

        // The available lists are queried from the domain through the model context. Each of the
        // three targeted lists is converted from the same full target array.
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
     * The cast runs before the try, so a non-String context escapes as ClassCastException, while a
     * null context fails at the first equals call and is wrapped.
     */
    @Override
    public void update(Object context)
    {
        String pageContextId = (String) context;

        try
        {
            // An unrecognised page id performs no write but still falls through to the success
            // message.
            if (pageContextId.equals("StartupClassConfig"))
            {
                updateStartupClassConfigBean();
            }
            else if (pageContextId.equals("StartupClassTarget"))
            {
                updateTargetBean();
            }
            else if (pageContextId.equals("StartupClassNotes"))
            {
                updateNotesBean();
            }

            // Reading the name through the getter fetches the settings bean if its cache is empty.
            addMessage(1, getLocalizedMessage(
                      "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                      "updateaction.success", new Object[] { this
                                           .getStartupClassConfigBean().getName() }));
        }
        catch (Exception e)
        {
            // Any failure, including an EMApplicationException from a fetch helper, is rethrown as
            // a system exception with the original as cause.
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(e.getMessage()),
                                        new LocalizedMessage(e.getMessage()), e);
        }
    }

    private void updateStartupClassConfigBean() throws Exception
    {
        Handle handle = this.getJMXHandle();

        StartupClassMBean startupClassMBean = (StartupClassMBean) MBeanUtils
                  .getMBean(this.getWLSModelContext(), (JMXHandle) handle);

        // Writes the cached settings onto the MBean. This method does not fetch, so
        // getStartupClassConfigBean must have filled the cache first.
        updateProperties(startupClassMBean, startupClassConfigBean);
    }

    private void updateTargetBean() throws Exception
    {
        Handle handle = this.getJMXHandle();

        DeploymentMBean deploymentMBean = (DeploymentMBean) MBeanUtils
                  .getMBean(this.getWLSModelContext(), (JMXHandle) handle);

        // Replaces the whole target set of the deployment MBean with the MBeans resolved from the
        // selections in targetBean.
        deploymentMBean
                  .setTargets(DeploymentUtils.getTargetMBeans(
                            this.getWLSModelContext(), targetBean));
    }

    private void updateNotesBean() throws Exception
    {
        Handle handle = this.getJMXHandle();

        ConfigurationMBean configurationMBean = (ConfigurationMBean) MBeanUtils
                  .getMBean(this.getWLSModelContext(), (JMXHandle) handle);

        // Writes the cached notes bean back onto the configuration MBean through the inherited
        // helper.
        updateProperties(configurationMBean, notesBean);
    }
}
