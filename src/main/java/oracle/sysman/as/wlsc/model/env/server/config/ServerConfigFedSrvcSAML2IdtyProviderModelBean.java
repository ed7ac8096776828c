/*
 * Loads and saves the SAML 2.0 identity provider settings of a server's SingleSignOnServices
 * MBean. The getter fetches lazily: it wraps the edit connection in a bulk connection on the
 * shared context, bulk-prefetches the ServerTemplate and SingleSignOnServices attributes, then
 * copies the properties into a new value bean that is cached only once it is fully built. The
 * loginCustomized flag comes from whether LoginURL is explicitly set. On update, the login fields
 * are validated and, when login is not customized, cleared. The preferred binding is then
 * reconciled with the enabled bindings before the form is written back, and these steps add
 * informational messages about any changes they make.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigFederationServicesSAML20IdentityProviderBean;
import oracle.sysman.as.wlsc.model.exceptions.PropertyException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyExceptions;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerTemplateMBean;
import weblogic.management.configuration.SingleSignOnServicesMBean;

/**
 * Model Bean that represent Server Configuration Federation Services SAML2 Identity Provider data
 */
public class ServerConfigFedSrvcSAML2IdtyProviderModelBean extends BaseTxModelBean
{
    /** Logger */
    private static final Logger LOG = Logger.getLogger(ServerConfigFedSrvcSAML2IdtyProviderModelBean.class,
        "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /**
     * Name of this ModelBean
     */
    public static final String BEAN_NAME = "viewScope." +
        "oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFedSrvcSAML2IdtyProviderModelBean";

    /**
     * Cached form; null until the getter runs and again after initializeData. update reads and
     * adjusts it in place, so the getter must have run before update is called.
     */
    private ServerConfigFederationServicesSAML20IdentityProviderBean _valueBean;

    /**
     * Gets a ServerConfigFederationServicesSAML20IdentityProviderBean
     *
     * @return ServerConfigFederationServicesSAML20IdentityProviderBean
     *         the Server Configuration Federation Services SAML2 Identity Provider valueBean of this ModelBean
     * @throws Exception
     */
    public ServerConfigFederationServicesSAML20IdentityProviderBean getServerConfigFederationServicesSAML20IdentityProviderBean()
            throws Exception
    {
        // Fetches only on the first call after construction or after initializeData; later calls
        // return the cached bean.
        if (_valueBean == null)
        {
            fetchServerConfigFederationServicesSAML20IdentityProviderBean();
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
            // Reset after the base reset so the next get reloads from the server. If the base call
            // throws, this line is skipped and the old bean stays cached.
            _valueBean = null;
        }
        catch (Exception e)
        {
            // Logged and swallowed, so initializeData does not throw.
            LOG.severe(e.getMessage(), e);
        }
    }

    /**
     * Invoked by getServerConfigFederationServicesSAML20IdentityProviderBean(), to fetch a Server Configuration
     * Federation Services SAML2 Identity Provider.
     *
     * @throws Exception
     */
    private void fetchServerConfigFederationServicesSAML20IdentityProviderBean()
            throws Exception
    {
        // Set the context
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        WLSModelContext context = getWLSModelContext();
        // The bulk wrapper is installed on the shared context, and that same context is passed to
        // the MBeanUtils calls below.
        context.setDomainEditMBeanServerConnection(bulkEditConn);

        // Create the value bean
        final ServerConfigFederationServicesSAML20IdentityProviderBean valueBean =
            new ServerConfigFederationServicesSAML20IdentityProviderBean();

        // Get the jmxhandle
        final JMXHandle handle = (JMXHandle) getJMXHandle();

        // Check handle
        if (handle == null)
        {
            // A missing handle fails here, before any prefetch is issued.
            throw new IllegalArgumentException("handle must be specified");
        }

        // Requests the SingleSignOnServices reference for every MBean matching the ServerTemplate
        // pattern in one bulk call, ahead of the navigation from the server template to its SSO
        // child.
        final String[] serverTemplateAttributes =
        {
            "SingleSignOnServices"
        };

        final ObjectName serverTemplateSearchPattern =
            new ObjectName("com.bea:Type=ServerTemplate,*");

        // Prefetch SingleSignOnServices.
        bulkEditConn.prefetch(serverTemplateSearchPattern, serverTemplateAttributes);

        // The identity provider attributes this bean reads, requested in bulk for every MBean
        // matching the SingleSignOnServices pattern.
        final String[] ssoAttributes =
        {
            "IdentityProviderEnabled",
            "SignAuthnRequests",
            "LoginURL",
            "LoginReturnQueryParameter",
            "IdentityProviderPOSTBindingEnabled",
            "IdentityProviderRedirectBindingEnabled",
            "IdentityProviderArtifactBindingEnabled",
            "IdentityProviderPreferredBinding"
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

        // loginCustomized is true when LoginURL has been explicitly set on the MBean, whatever its
        // value, rather than when it is non-empty.
        valueBean.setLoginCustomized(ssoMBean.isSet("LoginURL"));

        // Assigned only after every step succeeds, so a failure part way through leaves the cache
        // null and the next get tries again.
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
            updateServerConfigFederationServicesSAML20IdentityProviderBean();
        }
        catch (Exception e)
        {
            // Validation PropertyExceptions and MBean errors alike are wrapped, with the cause's
            // message as the detail.
            throw new EMSystemException(MessageType.ERROR,
                new LocalizedMessage("Error updating Server Federation Services SAML2 Identity Provider."),
                new LocalizedMessage(e.getMessage()), e);
        }

        return;
    }

    /**
     * Update the Server Federation Services SAML2 Identity Provider properties
     *
     * @throws Exception
     */
    private void updateServerConfigFederationServicesSAML20IdentityProviderBean()
            throws Exception
    {
        // Get the handle
        final Handle handle = getJMXHandle();
        final WLSModelContext context = getWLSModelContext();

        // Get the Server template mbean
        WLSMBeanWrapper serverTmpMBean = JMXMBeanUtils.getMBean(context, (JMXHandle) handle);
        // Unlike the fetch, which uses the typed MBean, update resolves the SSO child through the
        // JMX wrapper; the prepare steps read current server values through its string-keyed
        // getters.
        WLSMBeanWrapper ssoMBean = serverTmpMBean.getAttributeMBean("SingleSignOnServices");

        // Order matters: validation throws before anything is changed when a customized login has
        // no URL. prepareLoginCustomized then clears fields, and preparePreferredBinding may
        // enable a binding or reset the preference, all before updateProperties writes the
        // adjusted form.
        validateLoginCustomized(_valueBean);
        prepareLoginCustomized(ssoMBean, _valueBean);

        preparePreferredBinding(ssoMBean, _valueBean);

        // Update the properties
        MBeanUtils.updateProperties(context, ssoMBean, _valueBean);
    }

    /**
     * A customized login needs a non-empty LoginURL; null and the empty string both fail. The same
     * message is attached to both loginCustomized and loginURL so both fields report it.
     */
    private void validateLoginCustomized(ServerConfigFederationServicesSAML20IdentityProviderBean ssoForm)
            throws Exception
    {
        if (ssoForm.isLoginCustomized())
        {
            if (isEmpty(ssoForm.getLoginURL()))
            {
                final PropertyExceptions problems = new PropertyExceptions();
                String problem = MessageUtils.getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.core",
                    "core.server.serverconfigfederationservices.saml20.identityprovider." +
                    "logincustomized.nologinurl");
                problems.addException(new PropertyException("loginCustomized", problem));
                problems.addException(new PropertyException("loginURL", problem));

                throw problems;
            }
        }
    }

    /**
     * When login is not customized, both login fields are blanked so the write clears them on the
     * server, and one informational message is added for each field that currently holds a value
     * on the MBean. Nothing happens when login is customized.
     */
    private void prepareLoginCustomized(WLSMBeanWrapper ssoMBean,
                                        ServerConfigFederationServicesSAML20IdentityProviderBean ssoForm)
            throws Exception
    {
        final String CORE_BUNDLE = "oracle.sysman.as.wlsc.model.rsc.core";

        if (ssoForm.isLoginCustomized() == false)
        {
            ssoForm.setLoginURL("");
            ssoForm.setLoginReturnQueryParameter("");

            // Mark the cleared properties as valid.
            ssoForm.setPropertyValueValid("loginURL", true);
            ssoForm.setPropertyValueValid("loginReturnQueryParameter", true);

            // The server's current value decides the message: when the MBean field was already
            // empty, nothing is lost and no message is added.
            if (isEmpty(ssoMBean.getAttributeString("LoginURL")) == false)
            {
                addMessage(
                    1,
                    getLocalizedMessage(
                        CORE_BUNDLE,
                        "core.server.serverconfigfederationservices.saml20.identityprovider." +
                        "loginnotcustomized.clearedloginurl"));
            }

            if (isEmpty(ssoMBean.getAttributeString("LoginReturnQueryParameter")) == false)
            {
                addMessage(
                    1,
                    getLocalizedMessage(
                        CORE_BUNDLE,
                        "core.server.serverconfigfederationservices.saml20.identityprovider." +
                        "loginnotcustomized.clearedloginreturnqueryparameter"));
            }
        }
    }


    /**
     * Keeps the preferred binding pointing at an enabled binding. If the chosen binding is off in
     * the form and it was on in the MBean with an unchanged preference, the preference is reset to
     * None; otherwise the binding is switched back on. Example: MBean has POST on with HTTP/POST
     * preferred, the form turns POST off and keeps HTTP/POST, so changedPreferred is false and the
     * preference becomes None. If the form newly picks HTTP/POST while POST is off, POST is turned
     * on instead.
     */
    private void preparePreferredBinding(WLSMBeanWrapper ssoMBean,
                                         ServerConfigFederationServicesSAML20IdentityProviderBean ssoForm)
            throws Exception
    {
        final String CORE_BUNDLE = "oracle.sysman.as.wlsc.model.rsc.core";

        final String preferred = ssoForm.getIdentityProviderPreferredBinding();

        // True when the form's preference differs from the one stored on the MBean.
        boolean changedPreferred =
            preferred.equals(ssoMBean.getAttributeString("IdentityProviderPreferredBinding")) == false;
        boolean clearPreferred = false;

        // preferred equals at most one literal, so at most one branch runs; any other value, such
        // as None, skips them all and leaves the form as it is.
        if ("HTTP/POST".equals(preferred) &&
            (ssoForm.isIdentityProviderPOSTBindingEnabled() == false))
        {
            if (ssoMBean.getAttributeBoolean("IdentityProviderPOSTBindingEnabled") &&
                (changedPreferred == false))
            {
                // Binding was previously enabled. Clear preferred binding.
                clearPreferred = true;
            }
            else
            {
                // Change binding to enabled.
                ssoForm.setIdentityProviderPOSTBindingEnabled(true);
                addMessage(
                    1,
                    getLocalizedMessage(
                        CORE_BUNDLE,
                        "core.server.serverconfigfederationservices.saml20.identityprovider." +
                        "enabledpostbinding"));
            }
        }
        else if ("HTTP/Redirect".equals(preferred) &&
                 (ssoForm.isIdentityProviderRedirectBindingEnabled() == false))
        {
            if (ssoMBean.getAttributeBoolean("IdentityProviderRedirectBindingEnabled") &&
                (changedPreferred == false))
            {
                // Binding was previously enabled. Clear preferred binding.
                clearPreferred = true;
            }
            else
            {
                ssoForm.setIdentityProviderRedirectBindingEnabled(true);
                addMessage(
                    1,
                    getLocalizedMessage(
                        CORE_BUNDLE,
                        "core.server.serverconfigfederationservices.saml20.identityprovider." +
                        "enabledredirectbinding"));
            }
        }
        else if ("HTTP/Artifact".equals(preferred) &&
                 (ssoForm.isIdentityProviderArtifactBindingEnabled() == false))
        {
            if (ssoMBean.getAttributeBoolean("IdentityProviderArtifactBindingEnabled") &&
                (changedPreferred == false))
            {
                // Binding was previously enabled. Clear preferred binding.
                clearPreferred = true;
            }
            else
            {
                // Change binding to enabled.
                ssoForm.setIdentityProviderArtifactBindingEnabled(true);
                addMessage(
                    1,
                    getLocalizedMessage(
                        CORE_BUNDLE,
                        "core.server.serverconfigfederationservices.saml20.identityprovider." +
                        "enabledartifactbinding"));
            }
        }

        // Set only in a branch whose binding was on in the MBean and whose preference was left
        // unchanged.
        if (clearPreferred)
        {
            ssoForm.setIdentityProviderPreferredBinding("None");
            addMessage(
                1,
                getLocalizedMessage(
                    CORE_BUNDLE,
                    "core.server.serverconfigfederationservices.saml20.identityprovider." +
                    "clearedpreferredbinding"));
        }
    }


    /**
     * Null and the empty string both count as empty.
     */
    private boolean isEmpty(String value)
    {
        return value == null || value.length() < 1;
    }
}
