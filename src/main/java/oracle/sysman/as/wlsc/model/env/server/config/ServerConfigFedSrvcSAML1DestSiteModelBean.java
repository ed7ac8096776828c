/*
 * Backs a page that edits the SAML 1 destination-site settings on one server's
 * FederationServicesMBean. initializeData only clears the cached value bean, so the first getter
 * call after it runs the fetch. The fetch prefetches the listed attributes over a bulk edit
 * connection, copies what the generic fetch can map, then maps the acronym-named attributes, the
 * URI array and the cache Properties by hand. update checks the pass phrase against its
 * confirmation, writes the generic properties and then the hand-mapped ones, and turns any failure
 * into an EMSystemException.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.io.StringReader;
import java.util.Properties;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigFederationServicesDestinationSiteBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.ValidationUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.FederationServicesMBean;
import weblogic.management.configuration.ServerTemplateMBean;

public class ServerConfigFedSrvcSAML1DestSiteModelBean extends BaseTxModelBean
{
    private static final Logger LOG =
            Logger.getLogger(ServerConfigFedSrvcSAML1DestSiteModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    public static final String BEAN_NAME =
            "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFedSrvcSAML1DestSiteModelBean";

    public ServerConfigFederationServicesDestinationSiteBean getServerConfigFederationServicesDestinationSiteBean() throws Exception
    {
        if (_valueBean == null) {
            _fetchServerConfigFederationServicesDestinationSiteBean();
        }
        return _valueBean;
    }

    /**
     * Cached value bean shared by the getter and update; null means it must be fetched again.
     */
    private ServerConfigFederationServicesDestinationSiteBean _valueBean;

    public ServerConfigFedSrvcSAML1DestSiteModelBean()
    {
    }
    
    /**
     * No MBean is touched here, so a missing handle only shows up later, when the getter runs the
     * fetch.
     */
    @Override
    public void initializeData()
    {
        try {
            super.initializeData();
            _valueBean = null;
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }

    private void _fetchServerConfigFederationServicesDestinationSiteBean() throws Exception
    {
        // Only the edit connection is placed on the context; every read below goes through the
        // edit MBeans.
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        WLSModelContext context = getWLSModelContext();
        context.setDomainEditMBeanServerConnection(bulkEditConn);

        JMXHandle handle = (JMXHandle) getJMXHandle();
        if (handle == null) { throw new IllegalArgumentException("handle must be specified"); }

        _valueBean = new ServerConfigFederationServicesDestinationSiteBean();
        // These attributes are fetched in one bulk call for every FederationServices MBean
        // matching the pattern, ahead of the single reads below.
        String[] attr =
                { "DestinationSiteEnabled", "AssertionConsumerURIs", "ACSRequiresSSL", "SSLClientIdentiyAlias",
                        "SSLClientIdentityPassPhrase", "POSTRecipientCheckEnabled", "POSTOneUseCheckEnabled",
                        "UsedAssertionCacheClassName", "UsedAssertionCacheProperties" };

        bulkEditConn.prefetch(new ObjectName("com.bea:Type=FederationServices,*"), attr);

        // The handle resolves to the server MBean, viewed as a ServerTemplateMBean so that its
        // FederationServices child can be reached.
        ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, handle);

        FederationServicesMBean fedServicesMBean = serverMBean.getFederationServices();

        // The value bean carries a handle to the federation services MBean itself, not to the
        // server.
        _valueBean.setHandle(new JMXHandle(fedServicesMBean));

        // The generic copy runs first, then the explicit mappings for names it cannot match, such
        // as bean property AcsRequiresSsl read from MBean attribute ACSRequiresSSL.
        MBeanUtils.fetchProperties(context, _valueBean, fedServicesMBean);
        MBeanUtils.fetchProperty(context, _valueBean, "AcsRequiresSsl", fedServicesMBean, "ACSRequiresSSL");
        MBeanUtils.fetchProperty(context, _valueBean, "SslClientIdentityAlias", fedServicesMBean, "SSLClientIdentityAlias");
        MBeanUtils.fetchProperty(context, _valueBean, "SslClientIdentityPassPhrase", fedServicesMBean,
                "SSLClientIdentityPassPhrase");
        MBeanUtils.fetchProperty(context, _valueBean, "PostRecipientCheckEnabled", fedServicesMBean,
                "POSTRecipientCheckEnabled");
        MBeanUtils.fetchProperty(context, _valueBean, "PostOneUseCheckEnabled", fedServicesMBean, "POSTOneUseCheckEnabled");

        // AssertionConsumerURIs
        _valueBean.setAssertionConsumerUris(StringUtils.stringArrayToString(fedServicesMBean.getAssertionConsumerURIs()));
        // The array is flattened into one text value by stringArrayToString, and XSS encoding is
        // turned off for it; its metadata is fetched separately because the value was set
        // directly, not through fetchProperty.
        _valueBean.setPropertyXSSEncoded("assertionConsumerUris", false);
        MBeanUtils.fetchPropertyMetadata(context, _valueBean, "AssertionConsumerUris", fedServicesMBean,
                "AssertionConsumerURIs");

        // UsedAssertionCacheProperties
        _valueBean.setUsedAssertionCacheProperties(StringUtils.propertiesToString(fedServicesMBean
                .getUsedAssertionCacheProperties()));
        _valueBean.setPropertyXSSEncoded("usedAssertionCacheProperties", false);
        MBeanUtils.fetchPropertyMetadata(context, _valueBean, "UsedAssertionCacheProperties", fedServicesMBean,
                "UsedAssertionCacheProperties");

        // The confirmation starts equal to the fetched pass phrase, so an unedited form passes the
        // match check in update.
        _valueBean.setConfirmSslClientIdentityPassPhrase(_valueBean.getSslClientIdentityPassPhrase());
    }

    /**
     * Wraps every checked or unchecked failure in an EMSystemException that carries the cause's
     * message.
     */
    @Override
    public void update(Object context)
    {
        try {
            updateServerConfigFederationServicesDestinationSiteBean();
        } catch (Exception e) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    "Error updating Server Federation Services SAML1 Destination Site."), new LocalizedMessage(e.getMessage()),
                    e);
        }
    }

    private void updateServerConfigFederationServicesDestinationSiteBean() throws Exception
    {
        JMXHandle handle = (JMXHandle) super.getJMXHandle();
        WLSModelContext context = getWLSModelContext();

        // The handle is checked before any MBean lookup, which throws an IllegalArgumentException
        // that update wraps.
        if (handle == null) { throw new IllegalArgumentException("Handle must be specified"); }

        ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, handle);

        FederationServicesMBean fedServicesMBean = serverMBean.getFederationServices();

        // Runs before any write, so if it throws, the MBean is left unchanged.
        ValidationUtils.validatePasswordsMatch("sslClientIdentityPassPhrase", "confirmSslClientIdentityPassPhrase",
                _valueBean.getSslClientIdentityPassPhrase(), _valueBean.getConfirmSslClientIdentityPassPhrase());

        // The cache properties are text here but Properties on the MBean, so the generic update
        // skips them; they are parsed and written below.
        _valueBean.setPropertyValueValid("usedAssertionCacheProperties", false);
        MBeanUtils.updateProperties(context, fedServicesMBean, _valueBean);
        // The acronym attributes, the URI list and the cache properties differ from the value
        // bean's property names or types, so each is written explicitly, as in the fetch.
        MBeanUtils.updateProperty(context, fedServicesMBean, _valueBean, "ACSRequiresSSL", "acsRequiresSsl");
        MBeanUtils.updateProperty(context, fedServicesMBean, _valueBean, "SSLClientIdentityAlias", "sslClientIdentityAlias");
        MBeanUtils.updateProperty(context, fedServicesMBean, _valueBean, "SSLClientIdentityPassPhrase",
                "sslClientIdentityPassPhrase");
        MBeanUtils.updateProperty(context, fedServicesMBean, _valueBean, "POSTRecipientCheckEnabled",
                "postRecipientCheckEnabled");
        MBeanUtils.updateProperty(context, fedServicesMBean, _valueBean, "POSTOneUseCheckEnabled", "postOneUseCheckEnabled");
        // The edited text is turned back into an array with stringToNonBlankStringArray before it
        // is written.
        MBeanUtils.updatePropertyValue(context, fedServicesMBean,
                StringUtils.stringToNonBlankStringArray(_valueBean.getAssertionConsumerUris()), "assertionConsumerURIs");
        // Properties.load parses the text in the standard properties format, so "a=1" and "b=2" on
        // two lines give two entries. A null text makes the StringReader throw, which reaches the
        // caller as the EMSystemException from update.
        Properties cacheProperties = new Properties();
        cacheProperties.load(new StringReader(_valueBean.getUsedAssertionCacheProperties()));
        MBeanUtils.updatePropertyValue(context, fedServicesMBean, cacheProperties, "usedAssertionCacheProperties");

        // The success message is added only after every update returns without an exception.
        this.addMessage(1,
                this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.success"));
    }
}
