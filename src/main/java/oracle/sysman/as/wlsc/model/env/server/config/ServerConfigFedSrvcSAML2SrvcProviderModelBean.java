/*
 * Loads and saves the SAML 2.0 service provider settings of a server's SingleSignOnServices MBean.
 * The getter fetches lazily through a bulk edit connection placed on the shared context: it
 * prefetches the ServerTemplate SSO reference and the service provider attributes, then copies the
 * properties into a new value bean that is cached only once it is filled. initializeData clears
 * the cache. On update, the preferred binding is reconciled with the POST and Artifact enable
 * flags, which can switch a binding on or reset the preference to None with a message, and the
 * form is then written to the SSO MBean through typed MBeans.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigFederationServicesSAML20ServiceProviderBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerTemplateMBean;
import weblogic.management.configuration.SingleSignOnServicesMBean;

/**
 * Model Bean that represent Server Configuration Federation Services SAML2 Service Provider data
 */
public class ServerConfigFedSrvcSAML2SrvcProviderModelBean extends BaseTxModelBean
{
    /** Logger */
    private static final Logger LOG = Logger.getLogger(ServerConfigFedSrvcSAML2SrvcProviderModelBean.class,
        "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /**
     * Name of this ModelBean
     */
    public static final String BEAN_NAME = "viewScope." +
        "oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFedSrvcSAML2SrvcProviderModelBean";

    /**
     * Cached form; null until fetched and after initializeData. update adjusts and writes this
     * object, so the getter must run first.
     */
    private ServerConfigFederationServicesSAML20ServiceProviderBean _valueBean;

    /**
     * Gets a ServerConfigFederationServicesSAML20ServiceProviderBean
     *
     * @return ServerConfigFederationServicesSAML20ServiceProviderBean
     *         the Server Configuration Federation Services SAML2 Service Provider valueBean of this ModelBean
     * @throws Exception
     */
    public ServerConfigFederationServicesSAML20ServiceProviderBean getServerConfigFederationServicesSAML20ServiceProviderBean()
            throws Exception
    {
        // Fetches only when nothing is cached; otherwise the cached bean is returned without any
        // server call.
        if (_valueBean == null)
        {
            fetchServerConfigFederationServicesSAML20ServiceProviderBean();
        }

        return _valueBean;
    }

    /**
     * @see BaseTxModelBean#initializeData
     */
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            // Reset after the base reset so the next get refetches. If the base call throws, this
            // is skipped and the stale bean remains.
            _valueBean = null;
        }
        catch (Exception e)
        {
            // Logged and not rethrown, so initializeData never fails for its caller.
            LOG.severe(e.getMessage(), e);
        }
    }

    /**
     * Invoked by getServerConfigFederationServicesSAML20ServiceProviderBean(), to fetch a Server Configuration
     * Federation Services SAML2 Service Provider.
     *
     * @throws Exception
     */
    private void fetchServerConfigFederationServicesSAML20ServiceProviderBean()
            throws Exception
    {
        // Set the context
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        WLSModelContext context = getWLSModelContext();
        // The bulk wrapper goes on the shared context, which the MBeanUtils calls below are given.
        context.setDomainEditMBeanServerConnection(bulkEditConn);

        // Create the value bean
        ServerConfigFederationServicesSAML20ServiceProviderBean valueBean =
            new ServerConfigFederationServicesSAML20ServiceProviderBean();

        // Get the jmxhandle
        final JMXHandle handle = (JMXHandle) getJMXHandle();

        // Check handle
        if (handle == null)
        {
            // A missing handle is rejected before any prefetch is issued.
            throw new IllegalArgumentException("handle must be specified");
        }

        // One bulk request for the SingleSignOnServices reference of every MBean matching the
        // ServerTemplate pattern, made before the navigation to the SSO child.
        final String[] serverTemplateAttributes =
        {
            "SingleSignOnServices"
        };

        final ObjectName serverTemplateSearchPattern =
            new ObjectName("com.bea:Type=ServerTemplate,*");

        // Prefetch SingleSignOnServices.
        bulkEditConn.prefetch(serverTemplateSearchPattern, serverTemplateAttributes);

        // The service provider attributes this bean reads, requested together for every MBean
        // matching the SingleSignOnServices pattern.
        final String[] ssoAttributes =
        {
            "ServiceProviderEnabled",
            "SignAuthnRequests",
            "ForceAuthn",
            "Passive",
            "WantAssertionsSigned",
            "AuthnRequestMaxCacheSize",
            "AuthnRequestTimeout",
            "ServiceProviderPOSTBindingEnabled",
            "ServiceProviderArtifactBindingEnabled",
            "ServiceProviderPreferredBinding",
            "DefaultUrl"
        };

        final ObjectName ssoServicesSearchPattern =
            new ObjectName("com.bea:Type=SingleSignOnServices,*");

        // Prefetch attributes.
        bulkEditConn.prefetch(ssoServicesSearchPattern, ssoAttributes);

        // Get the Server template mbean.
        ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, handle);

        SingleSignOnServicesMBean ssoMBean = serverMBean.getSingleSignOnServices();

        // Fetch properties.
        MBeanUtils.fetchProperties(context, valueBean, ssoMBean);

        // Cached only after the properties are copied, so a failure leaves the cache null and the
        // next get retries.
        _valueBean = valueBean;
    }


    /**
     * @see BaseTxModelBean#update
     */
    @Override
    public void update(Object context)
    {
        try
        {
            updateServerConfigFederationServicesSAML20ServiceProviderBean();
        }
        catch (Exception e)
        {
            // Any failure is wrapped in an EMSystemException, with the cause's message as the
            // detail.
            throw new EMSystemException(MessageType.ERROR,
                new LocalizedMessage("Error updating Server Federation Services SAML2 Service Provider."),
                new LocalizedMessage(e.getMessage()), e);
        }

        return;
    }

    /**
     * Update the Server Federation Services SAML2 Service Provider properties
     *
     * @throws Exception
     */
    private void updateServerConfigFederationServicesSAML20ServiceProviderBean()
            throws Exception
    {
        // Get the handle
        final JMXHandle handle = (JMXHandle) getJMXHandle();
        final WLSModelContext context = getWLSModelContext();

        // Get the Server template mbean.
        ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, handle);

        SingleSignOnServicesMBean ssoMBean = serverMBean.getSingleSignOnServices();

        // Runs before the write so that a binding switched on here, or a preference reset to None,
        // is included in what updateProperties stores.
        preparePreferredBinding(ssoMBean, _valueBean);

        // Update the properties
        MBeanUtils.updateProperties(context, ssoMBean, _valueBean);
    }

    /**
     * Only POST and Artifact are reconciled; a preference of HTTP/Redirect or None passes through
     * every branch unchanged. Example: MBean has Artifact on with HTTP/Artifact preferred, the
     * form turns Artifact off and keeps that preference, so the preference becomes None. Had the
     * form switched the preference to HTTP/Artifact while Artifact was off, Artifact would be
     * turned on instead.
     */
    private void preparePreferredBinding(SingleSignOnServicesMBean ssoMBean,
                                         ServerConfigFederationServicesSAML20ServiceProviderBean ssoForm)
            throws Exception
    {
        final String CORE_BUNDLE = "oracle.sysman.as.wlsc.model.rsc.core";

        final String preferred = ssoForm.getServiceProviderPreferredBinding();

        // Compares the form's preference with the stored one; when they are equal, a binding that
        // was on in the MBean and is now off counts as a deliberate switch-off of the current
        // preference.
        boolean changedPreferred =
            preferred.equals(ssoMBean.getServiceProviderPreferredBinding()) == false;
        boolean clearPreferred = false;

        // At most one branch matches, since preferred can equal only one of the literals.
        if ("HTTP/POST".equals(preferred) &&
            (ssoForm.isServiceProviderPOSTBindingEnabled() == false))
        {
            if (ssoMBean.isServiceProviderPOSTBindingEnabled() &&
                (changedPreferred == false))
            {
                // Binding was previously enabled. Clear preferred binding.
                clearPreferred = true;
            }
            else
            {
                // Change binding to enabled.
                ssoForm.setServiceProviderPOSTBindingEnabled(true);
                addMessage(
                    1,
                    getLocalizedMessage(
                        CORE_BUNDLE,
                        "core.server.serverconfigfederationservices.saml20.serviceprovider." +
                        "enabledpostbinding"));
            }
        }
        else if ("HTTP/Artifact".equals(preferred) &&
                 (ssoForm.isServiceProviderArtifactBindingEnabled() == false))
        {
            if (ssoMBean.isServiceProviderArtifactBindingEnabled() &&
                (changedPreferred == false))
            {
                // Binding was previously enabled. Clear preferred binding.
                clearPreferred = true;
            }
            else
            {
                // Change binding to enabled.
                ssoForm.setServiceProviderArtifactBindingEnabled(true);
                addMessage(
                    1,
                    getLocalizedMessage(
                        CORE_BUNDLE,
                        "core.server.serverconfigfederationservices.saml20.serviceprovider." +
                        "enabledartifactbinding"));
            }
        }

        // Set only when the preferred binding was on in the MBean, is off in the form, and the
        // preference itself was left unchanged.
        if (clearPreferred)
        {
            ssoForm.setServiceProviderPreferredBinding("None");
            addMessage(
                1,
                getLocalizedMessage(
                    CORE_BUNDLE,
                    "core.server.serverconfigfederationservices.saml20.serviceprovider." +
                    "clearedpreferredbinding"));
        }
    }
}
