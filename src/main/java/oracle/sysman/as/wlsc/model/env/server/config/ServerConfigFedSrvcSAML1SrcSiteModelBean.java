/*
 * Backs a page that edits the SAML 1 source-site settings on one server's FederationServicesMBean.
 * initializeData only clears the cached value bean, so the first getter call after it runs the
 * fetch. The fetch prefetches the listed attributes over a bulk edit connection, copies what the
 * generic fetch can map, then maps the acronym-named attributes, two URI arrays and the assertion
 * store Properties by hand. update checks the signing key pass phrase against its confirmation,
 * writes the generic properties and then the hand-mapped ones, and turns any failure into an
 * EMSystemException.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.io.StringReader;
import java.util.Properties;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigFederationServicesSourceSiteBean;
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

public class ServerConfigFedSrvcSAML1SrcSiteModelBean extends BaseTxModelBean
{
    private static final Logger LOG =
            Logger.getLogger(ServerConfigFedSrvcSAML1SrcSiteModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    public static final String BEAN_NAME =
            "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFedSrvcSAML1SrcSiteModelBean";

    public ServerConfigFederationServicesSourceSiteBean getServerConfigFederationServicesSourceSiteBean() throws Exception
    {
        if (_valueBean == null) {
            fetchServerConfigFederationServicesSourceSiteBean();
        }
        return _valueBean;
    }

    /**
     * Cached value bean shared by the getter and update; null makes the getter fetch it again.
     */
    private ServerConfigFederationServicesSourceSiteBean _valueBean;

    public ServerConfigFedSrvcSAML1SrcSiteModelBean()
    {
    }

    /**
     * No MBean is touched here; the fetch is deferred to the first getter call.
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

    private void fetchServerConfigFederationServicesSourceSiteBean() throws Exception
    {
        // Only the edit connection is placed on the context; all reads below use the edit MBeans.
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        WLSModelContext context = getWLSModelContext();
        context.setDomainEditMBeanServerConnection(bulkEditConn);

        // The value bean is created before the handle check, so a missing handle leaves an empty
        // bean cached, and later getter calls return it without fetching again.
        _valueBean = new ServerConfigFederationServicesSourceSiteBean();

        JMXHandle handle = (JMXHandle) getJMXHandle();
        if (handle == null) { throw new IllegalArgumentException("handle must be specified"); }

        // These attributes are fetched in one bulk call for every FederationServices MBean
        // matching the pattern, ahead of the single reads below.
        String[] attr =
                { "SourceSiteEnabled", "SourceSiteURL", "SourceIdHex", "SourceIdBase64", "SigningKeyAlias",
                        "SigningKeyPassPhrase", "SigningKeyPassPhraseEncrypted", "ITSRequiresSSL", "ARSRequiresSSL",
                        "ARSRequiresTwoWaySSL", "IntersiteTransferURIs", "AssertionRetrievalURIs", "AssertionStoreProperties",
                        "AssertionStoreClassName" };

        bulkEditConn.prefetch(new ObjectName("com.bea:Type=FederationServices,*"), attr);

        ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, handle);

        FederationServicesMBean fedServicesMBean = serverMBean.getFederationServices();

        // The value bean's handle points at the federation services MBean, not at the server.
        _valueBean.setHandle(new JMXHandle(fedServicesMBean));

        // The generic copy runs first, then the explicit mappings for names it cannot match, such
        // as bean property SourceSiteUrl read from MBean attribute SourceSiteURL.
        MBeanUtils.fetchProperties(context, _valueBean, fedServicesMBean);
        MBeanUtils.fetchProperty(context, _valueBean, "SourceSiteUrl", fedServicesMBean, "SourceSiteURL");
        MBeanUtils.fetchProperty(context, _valueBean, "ItsRequiresSsl", fedServicesMBean, "ITSRequiresSSL");
        MBeanUtils.fetchProperty(context, _valueBean, "ArsRequiresSsl", fedServicesMBean, "ARSRequiresSSL");
        MBeanUtils.fetchProperty(context, _valueBean, "ArsRequiresTwoWaySsl", fedServicesMBean, "ARSRequiresTwoWaySSL");

        // IntersiteTransferURIs
        _valueBean.setIntersiteTransferUris(StringUtils.stringArrayToString(fedServicesMBean.getIntersiteTransferURIs()));
        // The array becomes one text value through stringArrayToString; XSS encoding is turned off
        // for it, and its metadata is fetched separately because the value was set directly.
        _valueBean.setPropertyXSSEncoded("intersiteTransferUris", false);
        MBeanUtils.fetchPropertyMetadata(context, _valueBean, "IntersiteTransferUris", fedServicesMBean,
                "IntersiteTransferURIs");
        // AssertionRetrievalURIs
        _valueBean.setAssertionRetrievalUris(StringUtils.stringArrayToString(fedServicesMBean.getAssertionRetrievalURIs()));
        // The same array-to-text handling as for the intersite transfer URIs.
        _valueBean.setPropertyXSSEncoded("assertionRetrievalUris", false);
        MBeanUtils.fetchPropertyMetadata(context, _valueBean, "AssertionRetrievalUris", fedServicesMBean,
                "AssertionRetrievalURIs");

        // fetch AssertionStoreProperties
        _valueBean.setAssertionStoreProperties(StringUtils.propertiesToString(fedServicesMBean.getAssertionStoreProperties()));
        // The Properties object is turned into text with propertiesToString, and XSS encoding is
        // turned off for it, as for the URI lists.
        _valueBean.setPropertyXSSEncoded("assertionStoreProperties", false);
        MBeanUtils.fetchPropertyMetadata(context, _valueBean, "AssertionStoreProperties", fedServicesMBean);

        // The confirmation starts equal to the fetched pass phrase, so an unedited form passes the
        // match check in update.
        _valueBean.setConfirmSigningKeyPassPhrase(_valueBean.getSigningKeyPassPhrase());
    }

    /**
     * Wraps every checked or unchecked failure in an EMSystemException that carries the cause's
     * message.
     */
    @Override
    public void update(Object context)
    {
        try {
            updateServerConfigFederationServicesSourceSiteBean();
        } catch (Exception e) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    "Error updating Server Federation Services SAML1 Source Site."), new LocalizedMessage(e.getMessage()),
                    e);
        }
    }

    private void updateServerConfigFederationServicesSourceSiteBean() throws Exception
    {
         WLSModelContext context = getWLSModelContext();
         JMXHandle handle = (JMXHandle) getJMXHandle();
         // The handle is checked before any MBean lookup, which throws an IllegalArgumentException
         // that update wraps.
         if (handle == null) { throw new IllegalArgumentException("Handle must be specified"); }

         ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils.getMBean(context, handle);

         FederationServicesMBean fedServicesMBean = serverMBean.getFederationServices();

         // Runs before any write, so if the pass phrases differ and the check throws, the MBean is
         // left unchanged.
         ValidationUtils.validatePasswordsMatch("signingKeyPassPhrase", "confirmSigningKeyPassPhrase",
                 _valueBean.getSigningKeyPassPhrase(), _valueBean.getConfirmSigningKeyPassPhrase());

         // The store properties are text here but Properties on the MBean, so the generic update
         // skips them; they are parsed and written below.
         _valueBean.setPropertyValueValid("assertionStoreProperties", false);
         MBeanUtils.updateProperties(context, fedServicesMBean, _valueBean);
         // The acronym attributes, the URI lists and the store properties differ from the value
         // bean's property names or types, so each is written explicitly, as in the fetch.
         MBeanUtils.updateProperty(context, fedServicesMBean, _valueBean, "SourceSiteURL", "sourceSiteUrl");
         MBeanUtils.updateProperty(context, fedServicesMBean, _valueBean, "ITSRequiresSSL", "itsRequiresSsl");
         MBeanUtils.updateProperty(context, fedServicesMBean, _valueBean, "ARSRequiresSSL", "arsRequiresSsl");
         MBeanUtils.updateProperty(context, fedServicesMBean, _valueBean, "ARSRequiresTwoWaySSL", "arsRequiresTwoWaySsl");
         // Each URI text is turned back into an array with stringToNonBlankStringArray and written
         // as a whole value.
         MBeanUtils.updatePropertyValue(context, fedServicesMBean,
                 StringUtils.stringToNonBlankStringArray(_valueBean.getIntersiteTransferUris()), "intersiteTransferURIs");
         MBeanUtils.updatePropertyValue(context, fedServicesMBean,
                 StringUtils.stringToNonBlankStringArray(_valueBean.getAssertionRetrievalUris()), "assertionRetrievalURIs");
         // Properties.load parses the text in the standard properties format, so "a=1" and "b=2"
         // on two lines give two entries. A null text makes the StringReader throw, which update
         // then wraps.
         Properties storeProperties = new Properties();
         storeProperties.load(new StringReader(_valueBean.getAssertionStoreProperties()));
         MBeanUtils.updatePropertyValue(context, fedServicesMBean, storeProperties, "assertionStoreProperties");
         // The success message is added only after every update returns without an exception.
         this.addMessage(1,
                 this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.success"));
    }
}
