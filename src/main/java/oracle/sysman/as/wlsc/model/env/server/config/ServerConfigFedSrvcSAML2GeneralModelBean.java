/*
 * Loads and saves the SAML 2.0 general settings of a server's SingleSignOnServices MBean. The
 * value bean is fetched lazily on the first get, through a bulk edit connection placed on the
 * shared WLSModelContext, and is kept until initializeData resets it to null. After the fetch,
 * each confirm field is seeded from its stored secret, and the artifact-binding flag is derived
 * from the provider flags. On update, the password and confirmation pairs are validated first, and
 * the properties are written back to the same child MBean only if every checked pair matches.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigFederationServicesSAML20GeneralBean;
import oracle.sysman.as.wlsc.model.exceptions.PropertyExceptions;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.ValidationUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model Bean that represent Server Configuration Federation Services SAML2 General data
 */
public class ServerConfigFedSrvcSAML2GeneralModelBean extends BaseTxModelBean
{
    /** Logger */
    private static final Logger LOG = Logger.getLogger(ServerConfigFedSrvcSAML2GeneralModelBean.class,
        "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /**
     * Name of this ModelBean
     */
    public static final String BEAN_NAME = "viewScope." +
        "oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFedSrvcSAML2GeneralModelBean";

    /**
     * Cached form data; null means not yet fetched or reset by initializeData. update works on
     * this field directly, so the getter must have filled it before update is called.
     */
    private ServerConfigFederationServicesSAML20GeneralBean _valueBean;

    /**
     * Gets a ServerConfigFederationServicesSAML20GeneralBean
     *
     * @return ServerConfigFederationServicesSAML20GeneralBean
     *         the Server Configuration Federation Services SAML2 General valueBean of this ModelBean
     * @throws Exception
     */
    public ServerConfigFederationServicesSAML20GeneralBean getServerConfigFederationServicesSAML20GeneralBean()
            throws Exception
    {
        // Lazy load: the MBean round trip happens only on the first call after construction or
        // after initializeData.
        if (_valueBean == null)
        {
            fetchServerConfigFederationServicesSAML20GeneralBean();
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
            // Cleared after the base reset so the next getter call fetches fresh values from the
            // server. If super.initializeData throws, this assignment is skipped and the old bean
            // stays cached.
            _valueBean = null;
        }
        catch (Exception e)
        {
            // Errors are logged and swallowed, so initializeData never propagates an exception to
            // its caller.
            LOG.severe(e.getMessage(), e);
        }
    }

    /**
     * Invoked by getServerConfigFederationServicesSAML20GeneralBean(), to fetch a Server Configuration
     * Federation Services SAML2 General.
     *
     * @throws Exception
     */
    private void fetchServerConfigFederationServicesSAML20GeneralBean()
            throws Exception
    {
        // Set the context
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        WLSModelContext context = getWLSModelContext();
        // Installs the bulk wrapper around the edit connection on the shared context, which the
        // JMXMBeanUtils calls below are given.
        context.setDomainEditMBeanServerConnection(bulkEditConn);

        // Create the value bean
        _valueBean = new ServerConfigFederationServicesSAML20GeneralBean();

        // Get the jmxhandle
        final JMXHandle handle = (JMXHandle) getJMXHandle();

        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, handle);
        // The settings live on the server's SingleSignOnServices child, not on the server MBean
        // itself; update resolves the child the same way.
        WLSMBeanWrapper ssoMBean = serverMBean.getAttributeMBean("SingleSignOnServices");

        // Fetch properties
        JMXMBeanUtils.fetchProperties(context, _valueBean, ssoMBean);

        // A null contact person type becomes an empty string, so the form gets a value instead of
        // null.
        if (_valueBean.getContactPersonType() == null)
        {
            _valueBean.setContactPersonType("");
        }

        // Each confirm field is preset to the stored secret, so validatePasswords passes when the
        // user leaves both fields untouched; for example, a stored pass phrase "x" gives a confirm
        // value of "x", which matches.
        _valueBean.setConfirmTransportLayerSecurityKeyPassPhrase(
            _valueBean.getTransportLayerSecurityKeyPassPhrase());
        _valueBean.setConfirmsSOSigningKeyPassPhrase(_valueBean.getsSOSigningKeyPassPhrase());
        _valueBean.setConfirmBasicAuthPassword(_valueBean.getBasicAuthPassword());
        _valueBean.setArtifactBindingEnabled(isArtifactBindingEnabled(ssoMBean));
    }



    /**
     * True when either role is enabled with its artifact binding on. For example,
     * IdentityProviderEnabled false with its artifact flag true, and ServiceProviderEnabled true
     * with its artifact flag true, gives true through the second clause. Short-circuit evaluation
     * skips a role's artifact flag when that role is disabled.
     */
    private boolean isArtifactBindingEnabled(WLSMBeanWrapper ssoMBean)
            throws Exception
    {
        return (ssoMBean.getAttributeBoolean("IdentityProviderEnabled") &&
                ssoMBean.getAttributeBoolean("IdentityProviderArtifactBindingEnabled")) ||
               (ssoMBean.getAttributeBoolean("ServiceProviderEnabled") &&
                ssoMBean.getAttributeBoolean("ServiceProviderArtifactBindingEnabled"));
    }


    /**
     * @see BaseTxModelBean#update
     */
    @Override
    public void update(Object context)
    {
        try
        {
            updateServerConfigFederationServicesSAML20GeneralBean();
        }
        catch (Exception e)
        {
            // Every failure, including the PropertyExceptions thrown by validation, is wrapped in
            // an EMSystemException that carries the cause's message as the detail.
            throw new EMSystemException(MessageType.ERROR,
                new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"),
                new LocalizedMessage(e.getMessage()), e);
        }

        return;
    }

    /**
     * Update the Server Federation Services SAML2 General properties
     *
     * @throws Exception
     */
    private void updateServerConfigFederationServicesSAML20GeneralBean()
            throws Exception
    {
        // Get the handle
        final JMXHandle handle = (JMXHandle) getJMXHandle();
        final WLSModelContext context = getWLSModelContext();

        // Validation runs before the MBean lookup, so a mismatch aborts the update with nothing
        // written.
        validatePasswords(_valueBean);

        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, handle);
        WLSMBeanWrapper ssoMBean = serverMBean.getAttributeMBean("SingleSignOnServices");
        
        JMXMBeanUtils.updateProperties(context, ssoMBean, _valueBean);
    }


    /**
     * Collects all mismatches into one PropertyExceptions before throwing, so every failing field
     * is reported at once. The transport layer and basic auth pairs are checked only when their
     * client authentication option is on; the signing key pair is always checked.
     */
    private void validatePasswords(ServerConfigFederationServicesSAML20GeneralBean ssoForm)
            throws Exception
    {
        PropertyExceptions problems = new PropertyExceptions();

        if (ssoForm.isWantTransportLayerSecurityClientAuthentication())
        {
            ValidationUtils.validatePasswordsMatch(problems,
                "transportLayerSecurityKeyPassPhrase",
                "confirmTransportLayerSecurityKeyPassPhrase",
                ssoForm.getTransportLayerSecurityKeyPassPhrase(),
                ssoForm.getConfirmTransportLayerSecurityKeyPassPhrase());
        }

        if (ssoForm.isWantBasicAuthClientAuthentication())
        {
            ValidationUtils.validatePasswordsMatch(problems,
                "basicAuthPassword",
                "confirmBasicAuthPassword",
                ssoForm.getBasicAuthPassword(),
                ssoForm.getConfirmBasicAuthPassword());
        }

        ValidationUtils.validatePasswordsMatch(problems,
            "sSOSigningKeyPassPhrase",
            "confirmsSOSigningKeyPassPhrase",
            ssoForm.getsSOSigningKeyPassPhrase(),
            ssoForm.getConfirmsSOSigningKeyPassPhrase());

        // Throws only if at least one mismatch was recorded; a null list counts as none.
        if (problems.getExceptions() != null && problems.getExceptions().size() > 0)
        {
            throw problems;
        }
    }


}
