/*
 * Creates, edits, reads, refreshes and deletes portlet producer connections by driving MBeans over
 * a JMX MBeanServerConnection obtained from getMasConn. A JPDK or WSRP producer is a main producer
 * connection plus a child connection named after it with a suffix: a URL connection for JPDK, or a
 * web service connection for WSRP whose markup port carries the security policy and call
 * properties. Creation runs child connection, producer connection, validateAndSaveConnection and
 * then registration with the producer manager MBean, and removes partial work on failure. Reading
 * goes the other way: producer MBean attributes are fetched by position into a Producer, then the
 * child connection fills in endpoint, proxy and security data. The create, edit, delete and
 * refresh operations all read the single Producer held in mConfigObj.
 */
package oracle.sysman.emai.model.workplace;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * Helper class with utility methods for Producer Registration within a service stack.
 * The configuration details to create a Producer Registration is captured via the Producer Object.
 */
public class ProducerModel extends ServiceConfigModelBase<Producer> {
    /** Connection provider name for WS Remote portlet Producer  */
    private static final String CONNECTION_PROVIDER_NAME_WSRP = "WSRPProducerConnection";
    /** Connection provider name for JPDK (web) Producer  */
    private static final String CONNECTION_PROVIDER_NAME_WEB = "WebProducerConnection";
    /** Connection provider name for Ensemble  Producer  */
    private static final String CONNECTION_PROVIDER_NAME_ENSEMBLE = "EnsembleConnectionProvider";
    /** Web service connection provider name */
    private static final String WEBSERVICE_CONNECTION_PROVIDER_NAME = "WebServiceConnection";
    /** URL connection provider name */
    private static final String URLCONNECTION_PROVIDER_NAME = "URLConnProvider";
    /**
     * WC portlet mbean to be looked up for registration.
     */
    private static final String PRODUCER_REGISTRATION_MBEAN_OBJECT_NAME =
        "oracle.webcenter.portlet:type=ProducerManager,name=ProducerManager";
    /** Suffix for URL Connection MBean name */
    private static final String URL_CONN_SUFFIX = "-urlconn";
    /** Suffix for Web Service Connection MBean name */
    private static final String WEBSERVICE_CONN_SUFFIX = "-wsconn";

    /** WSRP v1 markup SOAP binding name */
    private static final String WSRP_V1_MARKUP_BINDING_SOAP = "WSRP_v1_Markup_Binding_SOAP";

    /** WSRP v2 markup SOAP binding name */
    private static final String WSRP_V2_MARKUP_BINDING_SOAP = "WSRP_v2_Markup_Binding_SOAP";

    /** EL lookup name */
    public static final String BEAN_NAME = "viewScope.workplace_producers_config_model";
    /** Logger instance */
    private static final Logger s_log = Logger.getLogger(ProducerModel.class, WorkplaceMsg.class.getName());

    /**
     * Operation names invoked on a web service port MBean. Call properties are added and removed
     * one name at a time, and addPolicyReference attaches a policy under a category, which this
     * class always passes as security.
     */
    private static final String WSMBEAN_ADDCALLPROPERTY_OP_NAME = "addCallProperty";
    private static final String WSMBEAN_REMOVECALLPROPERTY_OP_NAME = "removeCallProperty";
    private static final String WSMBEAN_ADDSECUREPROPERTY_OP_NAME = "addPolicyReference";

    // WSRP Connection MBean attributes
    /** Wsdl CLOB property for ADF */
    private static final String WSMBEAN_PROP_MODEL = "Model";
    /** Wsdl endpoint url property for ADF */
    private static final String WSMBEAN_PROP_WSDLURL = "WsdlUrl";
    // WSRP Producer MBean attributes
    private static final String WSRPMBEAN_PROP_PRODUCERID = "ProducerId";
    /**
     * Written by setWSRPProducerMBean with the connection name and read back by
     * getWSRPProducerMBean, where a non-null value overrides the name taken from the ObjectName's
     * name key.
     */
    private static final String WSRPMBEAN_PROP_PRODUCERNAME = "ProducerName";
    /**
     * Names the child web service connection; getWSRPProducerMBean returns null when this
     * attribute is null, so a producer without it cannot be read.
     */
    private static final String WSRPMBEAN_PROP_WSCONNECTIONNAME = "WSConnectionName";
    /** Major producer properties */
    private static final String WSRPMBEAN_PROP_PROXYHOST = "ProxyHost";
    /**
     * The proxy port is written as 0 whenever the proxy is off or the host is blank, and
     * getProxyData treats 0 as no port.
     */
    private static final String WSRPMBEAN_PROP_PROXYPORT = "ProxyPort";
    /**
     * Execution timeout; setWSRPProducerMBean writes it only when positive, so a zero or negative
     * timeout leaves the stored value as it was.
     */
    private static final String WSRPMBEAN_PROP_EXECUTIONTIMEOUT = "Timeout";
    /**
     * ExtAppId is written only for the username token with message protection profile, and
     * WSDefaultUser only for the SAML and identity propagation profiles tested in
     * setWSRPProducerMBean.
     */
    private static final String WSRPMBEAN_PROP_EXTAPPID = "ExtAppId";
    private static final String WSRPMBEAN_PROP_DEFAULTUSER = "WSDefaultUser";
    // Web Service MBean attributes
    private static final String WSMBEAN_PROP_PORTMBEANS = "PortMBeans";
    /**
     * Attribute of the web service connection MBean holding an ObjectName array of service MBeans;
     * each service in turn exposes PortMBeans, which getServicePortMBean searches.
     */
    private static final String WSMBEAN_PROP_SERVICEMBEANS = "ServiceMBeans";
    // Websecurity default user property
    private static final String WSSEC_MBEAN_PROP_WSDEFAULTUSER = "Username";

    // JPDK Producer MBean attributes
    /** Major producer properties */
    private static final String JPDKMBEAN_PROP_URLCONNECTIONNAME = "UrlConnectionName";
    /**
     * Each JPDK attribute name here is written by setJPDKProducerMBean; to be read back it must
     * also appear in JPDK_MBEAN_ATTRS with a matching index constant.
     */
    private static final String JPDKMBEAN_PROP_SERVICEID = "ServiceId";
    private static final String JPDKMBEAN_PROP_SUBSCRIBERID = "SubscriberId";
    private static final String JPDKMBEAN_PROP_ESTABLISH_SESSION = "EstablishSession";
    private static final String JPDKMBEAN_PROP_TIMEOUT = "Timeout";
    private static final String JPDKMBEAN_PROP_EXTERNALAPPID = "ExtAppId";
    private static final String JPDKMBEAN_PROP_MAPUSER = "MapUser";
    private static final String JPDKMBEAN_PROP_SHAREDKEY = "SharedKey";
    private static final String JPDKMBEAN_PROP_PRODUCERID = "ProducerId";
    private static final String JPDKMBEAN_PROP_PRODUCERNAME = "ProducerName";

    // URL Connection MBean attributes
    private static final String URLMBEAN_PROP_URL = "URL";
    /**
     * Attribute names of the URL connection MBean, set from the Producer by setURLConnectionMBean:
     * Proxy carries the on or off flag, Host and Port the proxy address.
     */
    private static final String URLMBEAN_PROP_PROXY_HOST = "Host";
    private static final String URLMBEAN_PROP_PROXY_PORT = "Port";
    private static final String URLMBEAN_PROP_USE_PROXY = "Proxy";
    // All jpdk producer mbean attributes that need to be fetched
    private static final String[] JPDK_MBEAN_ATTRS =
    { JPDKMBEAN_PROP_URLCONNECTIONNAME, JPDKMBEAN_PROP_SERVICEID, JPDKMBEAN_PROP_SUBSCRIBERID,
        JPDKMBEAN_PROP_ESTABLISH_SESSION, JPDKMBEAN_PROP_PRODUCERNAME, JPDKMBEAN_PROP_TIMEOUT,
        JPDKMBEAN_PROP_EXTERNALAPPID, JPDKMBEAN_PROP_MAPUSER, JPDKMBEAN_PROP_SHAREDKEY,
        JPDKMBEAN_PROP_PRODUCERID };
    // Indexes into JPDK_MBEAN_ATTRS
    private static final int INDEX_JPDKMBEAN_PROP_URLCONNECTIONNAME = 0;
    /**
     * Each index must equal the position of its name in JPDK_MBEAN_ATTRS, because
     * getJPDKProducerMBean reads the returned AttributeList by position; for example ProducerName
     * is the fifth entry, hence index 4.
     */
    private static final int INDEX_JPDKMBEAN_PROP_SERVICEID = 1;
    private static final int INDEX_JPDKMBEAN_PROP_SUBSCRIBERID = 2;
    private static final int INDEX_JPDKMBEAN_PROP_ESTABLISH_SESSION = 3;
    private static final int INDEX_JPDKMBEAN_PROP_PRODUCERNAME = 4;
    private static final int INDEX_JPDKMBEAN_PROP_TIMEOUT = 5;
    private static final int INDEX_JPDKMBEAN_PROP_EXTERNALAPPID = 6;
    private static final int INDEX_JPDKMBEAN_PROP_MAPUSER = 7;
    private static final int INDEX_JPDKMBEAN_PROP_SHAREDKEY = 8;
    private static final int INDEX_JPDKMBEAN_PROP_PRODUCERID = 9;


    /** ObjectName Property name that contains the connection name */
    private static String MBEAN_OBJECTNAME_PROP_NAME = "name";

    /** All web service mbean attributes that need to be fetched */
    private static final String[] WEBSERVICE_MBEAN_ATTRS =
    { WSMBEAN_PROP_WSDLURL, WSMBEAN_PROP_SERVICEMBEANS };

    /**
     * Position of WsdlUrl in WEBSERVICE_MBEAN_ATTRS, the one entry getWSConnectionMBean reads from
     * that list.
     */
    private static final int INDEX_WSMBEAN_PROP_WSDLURL = 0;

    /**
     * Requested together by getURLConnectionMBean; the four INDEX_URLMBEAN constants below must
     * match these positions, URL at 0 through Proxy at 3.
     */
    private static final String[] URLMBEAN_ATTRS =
    { URLMBEAN_PROP_URL, URLMBEAN_PROP_PROXY_HOST, URLMBEAN_PROP_PROXY_PORT,
        URLMBEAN_PROP_USE_PROXY };

    private static final int INDEX_URLMBEAN_PROP_URL = 0;

    private static final int INDEX_URLMBEAN_PROP_PROXY_HOST = 1;

    private static final int INDEX_URLMBEAN_PROP_PROXY_PORT = 2;

    private static final int INDEX_URLMBEAN_PROP_USE_PROXY = 3;

    /** All wsrp producer mbean attributes that need to be fetched */
    private static final String[] WSRP_MBEAN_ATTRS =
    { WSRPMBEAN_PROP_WSCONNECTIONNAME, WSRPMBEAN_PROP_PRODUCERID, WSRPMBEAN_PROP_PRODUCERNAME,
        WSRPMBEAN_PROP_PROXYHOST, WSRPMBEAN_PROP_PROXYPORT, WSRPMBEAN_PROP_EXECUTIONTIMEOUT,
        WSRPMBEAN_PROP_EXTAPPID, WSRPMBEAN_PROP_DEFAULTUSER };


    // Indexes into WSRP_MBEAN_ATTRS
    private static final int INDEX_WSRPMBEAN_PROP_WSCONNECTIONNAME = 0;
    /**
     * Must follow the order of WSRP_MBEAN_ATTRS, WSConnectionName at 0 through WSDefaultUser at 7,
     * since getWSRPProducerMBean reads the returned list by position and casts each value to the
     * expected type.
     */
    private static final int INDEX_WSRPMBEAN_PROP_PRODUCERID = 1;
    private static final int INDEX_WSRPMBEAN_PROP_PRODUCERNAME = 2;
    private static final int INDEX_WSRPMBEAN_PROP_PROXYHOST = 3;
    private static final int INDEX_WSRPMBEAN_PROP_PROXYPORT = 4;
    private static final int INDEX_WSRPMBEAN_PROP_TIMEOUT = 5;
    private static final int INDEX_WSRPMBEAN_PROP_EXTAPPID = 6;
    private static final int INDEX_WSRPMBEAN_PROP_DEFAULTUSER = 7;

    /** List of supported connection providers */
    private static List<String> sConnProviders = new ArrayList<String>(3);
    static {
        // The first literal equals CONNECTION_PROVIDER_NAME_WEB; the three entries are exactly the
        // providers that the three-argument getConfigFromMBean dispatches on.
        sConnProviders.add("WebProducerConnection");
        sConnProviders.add(CONNECTION_PROVIDER_NAME_WSRP);
        sConnProviders.add(CONNECTION_PROVIDER_NAME_ENSEMBLE);
    }

    /**
     * Starts as an empty Producer and setConfigObj ignores null, so this field is never null. The
     * operations read the producer type, names and settings from it, and createChildConnection
     * writes the derived child connection name back into it.
     */
    private Producer mConfigObj = new Producer();

    /**
     * Parameterless constructor.
     */
    public ProducerModel() {
        super();
    }

    /**
     * Gets the producer object.
     *
     * @return the producer object.
     */
    @Override
    public Producer getConfigObj() {
        return this.mConfigObj;
    }

    /**
     * Sets the producer object, ignoring null.
     */
    @Override
    public void setConfigObj(Producer configObj) {
        // A null argument keeps the current object, so the configuration cannot be cleared through
        // this setter.
        if (configObj != null) {
            this.mConfigObj = configObj;
        }
    }

    /**
     * Same as setConfigObj, including ignoring null.
     */
    public void setProducer(Producer configObj) {
        setConfigObj(configObj);
    }

    /**
     * Maps the producer type to the provider of the main connection: TYPE_JPDK gives
     * WebProducerConnection, TYPE_WSRP gives WSRPProducerConnection and TYPE_WEB gives
     * EnsembleConnectionProvider. Any other type, null included, ends in IllegalArgumentException,
     * which also aborts createProducerConnection, editConnection and the lookups that use this
     * name.
     */
    @Override
    protected String getConnectionProviderName() {
        if (mConfigObj != null) {
            String pType = mConfigObj.getProducerType();
            if ("TYPE_JPDK".equals(pType)) {
                return CONNECTION_PROVIDER_NAME_WEB;
            } else if ("TYPE_WSRP".equals(pType)) {
                return CONNECTION_PROVIDER_NAME_WSRP;
            } else if ("TYPE_WEB".equals(pType)) {
                return CONNECTION_PROVIDER_NAME_ENSEMBLE;
            }
        }
        throw new IllegalArgumentException("Can not retrieve connection Provider name as the " +
                                           "Producer object type is neither JPDK nor WSRP Producer Type.");
    }

    /**
     * Domain specific implementation of create connection.
     * 
     * This implementation relies on MBeans provided by the webcenter adf service. It creates a
     * child connection (named mainConnection-urlconn for a JPDK producer or
     * mainConnection-wsconn for a WSRP producer), then the main producer connection, saves the
     * connections and registers the producer.
     * 
     * There are several exception scenarios when the connection can be only partially created. For
     * different exceptions points, the partial connection deletion is handled separately.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void createConnection() {

        // Stays 0 until the producer manager MBean has been found, so a failure while getting the
        // MBean server connection or the connection MBean name reaches the cleanup with nothing to
        // remove.
        int checkPoint = 0;

        // Declared outside the try so the cleanup in the catch block can reuse the same server
        // connection and connection MBean name.
        MBeanServerConnection mbsc = null;
        ObjectName adfConnectionMBean = null;
        try {
            // The connection MBean is looked up by the name from buildADFMBeanName alone, without
            // location attributes, whereas the producer manager lookup below appends this target's
            // location attributes.
            mbsc = this.getMasConn();
            // creating the connection
            adfConnectionMBean = this.getMBeanObjName(mbsc, this.buildADFMBeanName().toString(), false);
            checkPoint = 0;

            /*
             * Getting the producer registration MBean, with the location attributes appended to
             * the query.
             */
            ObjectName producerManagerMBeanName =
                this.getMBeanObjName(mbsc, PRODUCER_REGISTRATION_MBEAN_OBJECT_NAME, true);
            // When no producer manager MBean matches, getMBeanObjName throws
            // ProducerManagerNotFoundException instead of returning, which reaches the catch block
            // with checkpoint 0 and is reported as PTL_PRODUCER_MANAGER_UNAVAILABLE.
            if (null == producerManagerMBeanName) {
                return;
            }
            checkPoint = 1;
            // Failing here, the child connection may be partially created

            createChildConnection(mbsc, adfConnectionMBean);
            checkPoint = 2;
            // Failing from here on, the child connection exists

            createProducerConnection(mbsc, adfConnectionMBean);
            checkPoint = 3;

            validateAndSaveConnection(mbsc, adfConnectionMBean);
            // Registration runs only after both connections were saved, and the producer manager
            // receives nothing but mConfigObj's connection name, so the name must already identify
            // the saved producer connection.
            checkPoint = 4;
            // Failing here, the producer registration failed

            doRegistration(mbsc, "registerProducer");

        } catch (Exception e) {
            // createADFConnection throws DuplicateConnectionNameException when the name it is
            // asked to create already exists; at checkpoint 1 that name is the child's, at
            // checkpoint 2 it is the main connection's.
            boolean dup = (e instanceof DuplicateConnectionNameException);
            boolean noProdManager = (e instanceof ProducerManagerNotFoundException);

            /*
             * DO NOT CHANGE THE SEQUENCE OF CheckPoints.
             * The partial connection cleanup depends on the last checkpoint reached:
             * 0: nothing has been created yet, nothing is cleaned up.
             * 1: the child connection may exist; it is deleted unless its name was a duplicate,
             *    since then the existing connection is not ours.
             * 2, 3, 4: the child connection exists; on a duplicate main connection name only the
             *    child connections are deleted, otherwise the whole connection is deleted.
             */
            try {

                // Example: if the producer name already exists, createProducerConnection fails
                // with checkpoint 2 and dup true, so only the child connection just created is
                // removed and the existing producer connection is left alone. With checkpoint 0 no
                // case matches and nothing is removed.
                switch (checkPoint) {
                    case 2:
                    case 3:
                    case 4:
                        if (dup) {
                            this.deleteChildConnections(mbsc, adfConnectionMBean);
                        } else {
                            // The base class deleteConnection is called directly, bypassing this
                            // class's override that unregisters first; registration is the last
                            // step and happens only after checkpoint 4 is set, so at 2 and 3 there
                            // is nothing registered.
                            super.deleteConnection();
                        }
                        break;


                    case 1:
                        if (!dup) {
                            this.deleteChildConnections(mbsc, adfConnectionMBean);
                        }
                        break;

                }
            } catch (Exception eint) {
                // A failure during cleanup is only logged, so the exception reported from the
                // finally block is always the original one.
                s_log.severe("EM-02008", eint);
            } finally {
                s_log.severe("EM-02007", e);
                // The reported message depends on the original exception: a duplicate keeps its
                // own bundle key and arguments, a missing producer manager maps to
                // PTL_PRODUCER_MANAGER_UNAVAILABLE, and anything else maps to
                // PTL_PRODUCER_REGISTRATION_FAILED.
                if (dup) {
                    DuplicateConnectionNameException dcn = (DuplicateConnectionNameException) e;
                    ServiceConfigModelBase.throwEMSystemException(dcn,
                                                dcn.getConciseMessage().getBundleKey(),
                                                dcn.getConciseMessage().getArgs());
                } else if (noProdManager) {
                    ServiceConfigModelBase.throwEMSystemException(e,
                                                "PTL_PRODUCER_MANAGER_UNAVAILABLE",
                                                null);
                } else {
                    ServiceConfigModelBase.throwEMSystemException(e,
                                                "PTL_PRODUCER_REGISTRATION_FAILED",
                                                null);
                }
            }
        }
    }

    /**
     * Looks up the producer manager with location attributes and invokes the named operation with
     * the connection name as its single String argument; createConnection passes registerProducer.
     */
    private void doRegistration(MBeanServerConnection mbsc, String invokeMethod) throws MalformedObjectNameException,
                                                                                       IOException,
                                                                                       InstanceNotFoundException,
                                                                                       MBeanException,
                                                                                       ReflectionException {
        ObjectName producerMBean =
            this.getMBeanObjName(mbsc, PRODUCER_REGISTRATION_MBEAN_OBJECT_NAME, true);
        mbsc.invoke(producerMBean, invokeMethod, new Object[] { mConfigObj.getConnectionName() }, new String[] {
                    String.class.getName() });
    }

    /**
     * Like doRegistration, but passes the connection name together with Boolean true, declared as
     * String and Boolean; unregisterProducer passes unregisterProducers.
     */
    private void doUnregistration(MBeanServerConnection mbsc, String invokeMethod) throws MalformedObjectNameException,
                                                                                         IOException,
                                                                                         InstanceNotFoundException,
                                                                                         MBeanException,
                                                                                         ReflectionException {
        ObjectName producerMBean =
            this.getMBeanObjName(mbsc, PRODUCER_REGISTRATION_MBEAN_OBJECT_NAME, true);
        mbsc.invoke(producerMBean, invokeMethod, new Object[] { mConfigObj.getConnectionName(), true }, new String[] {
                    String.class.getName(), Boolean.class.getName() });
    }

    /**
     * Creates the main producer connection and sets its producer attributes.
     *
     * @param mbsc
     * @param adfConnectionMBean
     * @return object name.
     * @throws MalformedObjectNameException
     * @throws IOException
     * @throws InstanceNotFoundException
     * @throws MBeanException
     * @throws ReflectionException
     * @throws JMException
     */
    public ObjectName createProducerConnection(MBeanServerConnection mbsc, ObjectName adfConnectionMBean) throws MalformedObjectNameException,
                                                                                           IOException,
                                                                                           InstanceNotFoundException,
                                                                                           MBeanException,
                                                                                           ReflectionException,
                                                                                           JMException {
        // The main connection is named after the producer's connection name and uses the provider
        // from getConnectionProviderName; TYPE_JPDK then gets the JPDK producer attributes and any
        // other type the WSRP producer attributes. An existing name makes createADFConnection
        // throw DuplicateConnectionNameException before any attribute is set.
        final String producerType = mConfigObj.getProducerType();
        final String producerName = getConfigObj().getConnectionName();

        // creating the connection, named after the producer
        ObjectName connectionObjName =
            createADFConnection(mbsc, adfConnectionMBean, this.getConnectionProviderName(),
                                producerName);
        // Setting JPDK and WSRP Producer MBean attributes
        if ("TYPE_JPDK".equals(producerType)) {
            setJPDKProducerMBean(mbsc, connectionObjName, mConfigObj);
        } else {
            setWSRPProducerMBean(mbsc, connectionObjName, mConfigObj);
        }
        return connectionObjName;
    }
    

    // Creates the child connection of the producer: a URL connection for JPDK or a web service
    // connection for WSRP. Its name is the main connection name plus a suffix.

    private void createChildConnection(MBeanServerConnection mbsc, ObjectName adfConnectionMBean) throws JMException,
                                                                                                         IOException {

        if (null != mConfigObj) {
            String producerType = mConfigObj.getProducerType();
            String producerConnectionName = mConfigObj.getConnectionName();
            String childConnectionName =
                getChildConnectionName(producerConnectionName, producerType);
            // The child name is stored into mConfigObj before the child exists, so the producer
            // attribute setters called next find it already set; for example a WSRP connection
            // named sales gets the child sales-wsconn, and a JPDK one sales-urlconn.
            mConfigObj.setUnderlyingConnectionName(childConnectionName);

            // A JPDK child is a URL connection carrying the endpoint and proxy settings; a WSRP
            // child is a web service connection carrying the WSDL model, the WSDL URL and the
            // security properties.
            if ("TYPE_JPDK".equals(producerType)) {
                ObjectName childConnectionObjName =
                    createADFConnection(mbsc, adfConnectionMBean,
                                        URLCONNECTION_PROVIDER_NAME, childConnectionName);
                setURLConnectionMBean(mbsc, childConnectionObjName, mConfigObj);

            } else if ("TYPE_WSRP".equals(producerType)) {
                ObjectName childConnectionObjName =
                    createADFConnection(mbsc, adfConnectionMBean,
                                        WEBSERVICE_CONNECTION_PROVIDER_NAME,
                                        childConnectionName);
                setWSConnectionMBean(mbsc, childConnectionObjName, mConfigObj);
            } else {
                throw new IllegalArgumentException("connectionProvider neither WSRPProducerConnection nor WebProducerConnection. " +
                                                   "Can't handle this case.");
            }

        }
    }

    /**
     * <p>
     * Sets the URL connection attributes from the producer configuration.
     */
    private void setURLConnectionMBean(MBeanServerConnection mbsc, ObjectName childObjName,
                                       Producer configObj) throws JMException, IOException {
        // All four URL connection attributes are written in one setAttributes call, host and port
        // included even when the proxy flag is off, so earlier proxy values are overwritten with
        // whatever the Producer holds.
        AttributeList attributes = new AttributeList();

        attributes.add(new Attribute(URLMBEAN_PROP_URL, configObj.getUrlEndPoint()));

        attributes.add(new Attribute(URLMBEAN_PROP_USE_PROXY, configObj.isProxyEnabled()));
        attributes.add(new Attribute(URLMBEAN_PROP_PROXY_HOST, configObj.getProxyHost()));
        attributes.add(new Attribute(URLMBEAN_PROP_PROXY_PORT, configObj.getProxyPort()));
        mbsc.setAttributes(childObjName, attributes);
    }


    /**
     * <p>
     * Sets the web service connection attributes and its security properties.
     */
    private void setWSConnectionMBean(MBeanServerConnection mbsc, ObjectName childObjName,
                                      Producer configObj) throws JMException, IOException {
        // The WSDL model is obtained from the producer manager mbean
        String mWsdlModelAsString = getWsdModel(mbsc, configObj);
        // The model comes from the producer manager's getWsdlModel for the configured endpoint,
        // and both attributes are written only once it has been fetched.
        AttributeList attributes = new AttributeList();
        attributes.add(new Attribute(WSMBEAN_PROP_MODEL, mWsdlModelAsString));

        attributes.add(new Attribute(WSMBEAN_PROP_WSDLURL, configObj.getUrlEndPoint()));
        // Security properties are applied after the WSDL attributes have been written on the child
        // connection.
        mbsc.setAttributes(childObjName, attributes);
        // Setting the security related attributes
        setWSRPSecurityPropertiesMBean(mbsc, childObjName, configObj);
    }

    /**
     * Invokes getWsdlModel on the producer manager with either the endpoint alone or the endpoint,
     * proxy host and proxy port, and returns the model string. Any failure, including a missing
     * producer manager, is passed to throwEMSystemException with PTL_PRODUCER_FAILED_TO_LOAD_WSDL
     * and the endpoint as the message argument.
     */
    private String getWsdModel(MBeanServerConnection mbsc, Producer configObj) {
        String modelElementString = null;
        try {
            Object[] params;
            String[] paramTypes;
            boolean isProxyEnabled = configObj.isProxyEnabled();
            String endpoint = configObj.getUrlEndPoint();
            ObjectName producerManagerMBeanName =
                this.getMBeanObjName(mbsc, PRODUCER_REGISTRATION_MBEAN_OBJECT_NAME, true);
            if (isProxyEnabled) {
                String proxyHost = configObj.getProxyHost();
                // The port is boxed because invoke takes an Object array, while the signature
                // entry is int; for example port 8080 is sent as Integer 8080 and matched to the
                // int parameter.
                Integer proxyPort = new Integer(configObj.getProxyPort());
                params = new Object[] { endpoint, proxyHost, proxyPort };
                // getCanonicalName gives java.lang.String for String and int for the primitive,
                // the type names the invoke signature expects.
                paramTypes = new String[] { String.class.getCanonicalName(), String.class.getCanonicalName(), int.class.getCanonicalName() };
            } else {
                params = new Object[] { endpoint };
                paramTypes = new String[] { String.class.getCanonicalName(), };
            }

            modelElementString =
                    (String) mbsc.invoke(producerManagerMBeanName, "getWsdlModel", params, paramTypes);
        } catch (Exception e) {
            ServiceConfigModelBase.throwEMSystemException(e,
                                        "PTL_PRODUCER_FAILED_TO_LOAD_WSDL",
                                        new Object[] { configObj.getUrlEndPoint() });
        }
        return modelElementString;
    }

    /**
     * <p>
     * Sets the security policy and call properties on the WSRP port of the web service
     * connection. Without a selected token profile, with the no authentication profile or without
     * a keystore type, the security properties are removed instead.
     */
    private void setWSRPSecurityPropertiesMBean(MBeanServerConnection mbsc,
                                                ObjectName webServiceObjName,
                                                Producer configObj) throws JMException, IOException {

        // Null when the connection has no service MBeans or no WSRP markup port, and then nothing
        // is changed; finding the port also attaches the no authentication policy to the
        // connection's other ports.
        ObjectName portOName = getServicePortMBean(mbsc, webServiceObjName);
        if (portOName == null)
            return;

        String keyStore = configObj.getKeyStoreType();
        String tknProfile = configObj.getTokenProfile();
        // Security is dropped when no token profile is chosen, the no authentication profile is
        // chosen, or the keystore type is null or blank; for example a keystore type of only
        // spaces counts as no security and merely removes existing settings from the port.
        if ("TOKEN_PROFILE_UNSELECTED".equals(tknProfile) ||
            "oracle/no_authentication_client_policy".equals(tknProfile) || (keyStore == null) ||
            (keyStore.trim().length() < 1))
        {
            removeSecurityProperties(mbsc, webServiceObjName, configObj);
            return; // using no security
        } else {
            Object[] params = new Object[] { "security", tknProfile };
            String[] signatures = new String[] { String.class.getName(), String.class.getName() };
            // For the SAML and identity propagation profiles the port's Username attribute is set
            // to the default user, before the old properties are removed and the new policy is
            // added.
            if ("oracle/wss11_saml_token_with_message_protection_client_policy".equals(tknProfile) ||
                "oracle/wss10_saml_token_client_policy".equals(tknProfile) ||
                "oracle/wss10_saml_token_with_message_protection_client_policy".equals(tknProfile) ||
                "oracle/wss10_saml_token_with_message_integrity_client_policy".equals(tknProfile) ||
                "oracle/wss10_username_id_propagation_with_msg_protection_client_policy".equals(tknProfile)) {
                mbsc.setAttribute(portOName,
                                  new Attribute(WSSEC_MBEAN_PROP_WSDEFAULTUSER,
                                                configObj.getDefaultUser()));
            }
            // replace the previous policy and call properties
            removeSecurityProperties(mbsc, webServiceObjName, configObj);
            // Old policy references and call properties are removed before the new ones are added,
            // so a policy from an earlier configuration does not stay attached alongside the new
            // one.
            JMXUtil.invokeOperation(mbsc, portOName, WSMBEAN_ADDSECUREPROPERTY_OP_NAME, params,
                                    signatures);

            // Pairs of call property name and value. The keystore type is always sent as JKS; the
            // configured keystore type only decides above whether security is applied at all.
            String[][] args =
            { { "oracle.webservices.security.keystore.type", "JKS" },
              { "oracle.webservices.security.keystore.location", configObj.getKeyStorePath() },
              { "oracle.webservices.security.keystore.password", configObj.getKeyStorePassword() },
              { "oracle.webservices.security.signature.key.alias", configObj.getSignatureKeyAlias() },
              { "oracle.webservices.security.signature.key.password", configObj.getSignatureKeyPassword() },
              { "oracle.webservices.security.encryption.key.alias", configObj.getEncryptionKeyAlias() },
              { "oracle.webservices.security.encryption.key.password", configObj.getEncryptionKeyPassword() },
              { "oracle.webservices.security.recipient.key.alias", configObj.getRecepientAlias() },
              { "oracle.webservices.security.saml.issuer.name", configObj.getSamlTokenIssuerName() },
              { "javax.xml.rpc.security.auth.username", configObj.getDefaultUser() } };

            // Null values are skipped, so for example a Producer with no encryption key alias
            // leaves that call property unset rather than sending a null to the port.
            for (int i = 0; i < args.length; i++) {
                // only properties with a value are set
                if (args[i][1] != null)
                    JMXUtil.invokeOperation(mbsc, portOName, WSMBEAN_ADDCALLPROPERTY_OP_NAME, new Object[] {
                                            args[i][0], args[i][1] }, new String[] { String.class.getName(),
                                            String.class.getName() });
            }
        }
    }

    /**
     * Removes the security policy references and the security call properties from the WSRP
     * port of the web service connection.
     */
    private void removeSecurityProperties(MBeanServerConnection mbsc,
                                          ObjectName webServiceObjName,
                                          Producer configObj) throws JMException, IOException {
        // Returns without change when the connection has no WSRP markup port.
        ObjectName portOName = getServicePortMBean(mbsc, webServiceObjName);
        if (portOName == null)
            return;

        String[] signatures;
        final String PORT_MBEAN_PROPS[] =
        { "PolicyReferencesAsStringArray", "CallProperties" };
        // The two values are read by position: entry 0 holds the policy references and entry 1 the
        // call properties.
        AttributeList portMBeanAttrs = mbsc.getAttributes(portOName, PORT_MBEAN_PROPS);

        Attribute policyRefAttrs = (Attribute) portMBeanAttrs.get(0);
        if (policyRefAttrs != null) {
            String policyRefs[] = (String[]) policyRefAttrs.getValue();
            if (policyRefs != null && policyRefs.length > 0) {
                signatures = new String[] { String.class.getName(), String.class.getName() };
                for (int i = 0; i < policyRefs.length; i++) {
                    String policyRefStr = policyRefs[i];
                    String POLICY_REFERENCE_PREFIX = "security,";
                    // References come back as category and policy joined by a comma; for example
                    // security,P is removed as category security with policy P, while a reference
                    // without that prefix is passed on whole.
                    if (policyRefStr.startsWith(POLICY_REFERENCE_PREFIX)) {
                        policyRefStr =
                                policyRefStr.substring(POLICY_REFERENCE_PREFIX.length(),
                                                       policyRefStr.length());
                    }
                    Object[] delparams = new Object[] { "security", policyRefStr };
                    JMXUtil.invokeOperation(mbsc, portOName, "removePolicyReference",
                                            delparams, signatures);
                }
            }

        }

        configObj.getTokenProfile();

        Attribute callPropAttrs = (Attribute) portMBeanAttrs.get(1);
        // These names must stay in step with the ten call properties added by
        // setWSRPSecurityPropertiesMBean, or a property set there would remain on the port after a
        // change of profile.
        if (callPropAttrs != null) {
            // Every security call property is removed, whether it was set or not
            JMXUtil.invokeOperation(mbsc, portOName, WSMBEAN_REMOVECALLPROPERTY_OP_NAME,
                                    new Object[] { "oracle.webservices.security.keystore.type" },
                                    new String[] { String.class.getName() });
            JMXUtil.invokeOperation(mbsc, portOName, WSMBEAN_REMOVECALLPROPERTY_OP_NAME,
                                    new Object[] { "oracle.webservices.security.keystore.location" },
                                    new String[] { String.class.getName() });
            JMXUtil.invokeOperation(mbsc, portOName, WSMBEAN_REMOVECALLPROPERTY_OP_NAME,
                                    new Object[] { "oracle.webservices.security.keystore.password" },
                                    new String[] { String.class.getName() });
            JMXUtil.invokeOperation(mbsc, portOName,
                                    WSMBEAN_REMOVECALLPROPERTY_OP_NAME,
                                    new Object[] { "oracle.webservices.security.signature.key.alias" },
                                    new String[] { String.class.getName() });
            JMXUtil.invokeOperation(mbsc, portOName,
                                    WSMBEAN_REMOVECALLPROPERTY_OP_NAME,
                                    new Object[] { "oracle.webservices.security.signature.key.password" },
                                    new String[] { String.class.getName() });
            JMXUtil.invokeOperation(mbsc, portOName,
                                    WSMBEAN_REMOVECALLPROPERTY_OP_NAME,
                                    new Object[] { "oracle.webservices.security.encryption.key.alias" },
                                    new String[] { String.class.getName() });
            JMXUtil.invokeOperation(mbsc, portOName,
                                    WSMBEAN_REMOVECALLPROPERTY_OP_NAME,
                                    new Object[] { "oracle.webservices.security.encryption.key.password" },
                                    new String[] { String.class.getName() });
            JMXUtil.invokeOperation(mbsc, portOName,
                                    WSMBEAN_REMOVECALLPROPERTY_OP_NAME,
                                    new Object[] { "oracle.webservices.security.recipient.key.alias" },
                                    new String[] { String.class.getName() });
            JMXUtil.invokeOperation(mbsc, portOName,
                                    WSMBEAN_REMOVECALLPROPERTY_OP_NAME,
                                    new Object[] { "oracle.webservices.security.saml.issuer.name" },
                                    new String[] { String.class.getName() });
            JMXUtil.invokeOperation(mbsc, portOName,
                                    WSMBEAN_REMOVECALLPROPERTY_OP_NAME,
                                    new Object[] { "javax.xml.rpc.security.auth.username" },
                                    new String[] { String.class.getName() });
        }

    }

    /*
     * Auxillary method to get the WSRP markup port mbean object name for a given web service
     * connection mbean object name. Non WSRP ports get the no authentication policy.
     */
    @SuppressWarnings("unchecked")
    private ObjectName getServicePortMBean(MBeanServerConnection mbsc,
                                           ObjectName webServiceObjName) throws JMException, IOException {
        // Services are visited in the order ServiceMBeans returns them; for each, the first pass
        // changes ports and the second returns the first WSRP markup port, so later services are
        // not visited once one is found. Binding names match the v1 or v2 markup binding ignoring
        // case.
        ObjectName portOName = null;
        ObjectName[] serviceONames =
            (ObjectName[]) mbsc.getAttribute(webServiceObjName, WSMBEAN_PROP_SERVICEMBEANS);
        if (serviceONames == null) {
            return null;
        }
        int serviceCount = serviceONames.length;
        for (int si = 0; si < serviceCount; si++) {
            ObjectName[] portONames =
                (ObjectName[]) mbsc.getAttribute(serviceONames[si], WSMBEAN_PROP_PORTMBEANS);
            if (portONames != null) {
                QName bindingName = null;

                int portCount = portONames.length;
                // first pass: set the no authentication policy on all non WSRP markup ports
                for (int i = 0; i < portCount; i++) {
                    portOName = portONames[i];

                    bindingName =
                            (QName) mbsc.getAttribute(portOName, "BindingName");
                    // Every port that is not a WSRP markup port is given the no authentication
                    // policy each time this method runs, including when it is called from the read
                    // path in getWSConnectionMBean.
                    if (!WSRP_V1_MARKUP_BINDING_SOAP.equalsIgnoreCase(bindingName.getLocalPart()) &&
                        !WSRP_V2_MARKUP_BINDING_SOAP.equalsIgnoreCase(bindingName.getLocalPart())) {
                        Object[] params = new Object[] { "security", "oracle/no_authentication_client_policy" };
                        String[] signatures =
                            new String[] { String.class.getName(), String.class.getName() };
                        JMXUtil.invokeOperation(mbsc, portOName, WSMBEAN_ADDSECUREPROPERTY_OP_NAME,
                                                params, signatures);
                    }

                }

                // second pass: return the first WSRP markup port
                for (int i = 0; i < portCount; i++) {
                    portOName = portONames[i];

                    bindingName =
                            (QName) mbsc.getAttribute(portOName, "BindingName");
                    if (WSRP_V1_MARKUP_BINDING_SOAP.equalsIgnoreCase(bindingName.getLocalPart()) ||
                        WSRP_V2_MARKUP_BINDING_SOAP.equalsIgnoreCase(bindingName.getLocalPart())) {
                        return portOName;
                    }

                }

            }
        }
        return null;
    }

    private String getChildConnectionName(final String producerConnectionName,
                                          final String producerType) {
        // Only JPDK and WSRP producers have a child connection; for example news with TYPE_JPDK
        // gives news-urlconn, while a null type or TYPE_WEB throws IllegalStateException.
        if (producerType == null) {
            throw new IllegalStateException("The main provider connection type is null." +
                                            " Thus, cannot tell which type of child connection to create. ");
        }

        StringBuilder ret = new StringBuilder(30);

        if ("TYPE_JPDK".equals(producerType)) {
            ret.append(producerConnectionName).append(URL_CONN_SUFFIX);
        } else if ("TYPE_WSRP".equals(producerType)) {
            ret.append(producerConnectionName).append(WEBSERVICE_CONN_SUFFIX);
        } else {
            throw new IllegalStateException("The main provider connection type is not JPDK or WSRP." +
                                            " Thus, cannot tell which type of child connection to create. ");
        }

        return ret.toString();
    }


    /**
     * Reading a producer needs the connection provider to know its type, so only the
     * three-argument overload below can build a Producer.
     */
    @Override
    protected Producer getConfigFromMBean(final MBeanServerConnection mbsc,
                                          final ObjectName objName) throws JMException,
                                                                           IOException {
        // the producer type is not known here, so this is unsupported
        throw new UnsupportedOperationException("Can not create Config Object" +
                                                " From MBean because the Producer Type is unknown.");
    }

    /**
     * <p>
     * Get the object name of the first mbean matching the given pattern.
     * <p/>
     *
     * @param mbsc
     * @param objectNamePattern
     * @param appendLocation whether the location attributes are appended to the pattern
     * @return ObjectName object name.
     * @throws MalformedObjectNameException
     * @throws IOException
     */
    private ObjectName getMBeanObjName(MBeanServerConnection mbsc, String objectNamePattern, boolean appendLocation) throws MalformedObjectNameException,
                                                                                         IOException {
        // With appendLocation false the pattern becomes the given name plus ,* which, as a JMX
        // property list pattern, also matches names carrying further key properties; with
        // appendLocation true the location attributes for this target from WorkplaceJMXUtil go
        // between the name and ,*.
        StringBuilder mbeanQueryNamePattern = new StringBuilder(objectNamePattern);
        if (appendLocation) {
            mbeanQueryNamePattern.append(WorkplaceJMXUtil.appendLocationAttr(this.getTargetName(),
                                                                             this.getTargetType()));
        }
        mbeanQueryNamePattern.append(",*");
        ObjectName mbeanNamePattern = new ObjectName(mbeanQueryNamePattern.toString());

        // Query MBeanServer to fetch the list of object names matching the pattern
        Set<ObjectName> mbeanNames = mbsc.queryNames(mbeanNamePattern, null);

        // Now check if the producer manager mbean is available.
        if(objectNamePattern.equals(PRODUCER_REGISTRATION_MBEAN_OBJECT_NAME) &&(mbeanNames.size() <= 0)){
            // Only the producer manager pattern is checked for no match; the message is logged and
            // the exception type lets createConnection report PTL_PRODUCER_MANAGER_UNAVAILABLE.
            LocalizedMessage msg =
                new LocalizedMessage(WorkplaceMsg.class.getName(), "PTL_PRODUCER_MANAGER_UNAVAILABLE",
                                     null);
           
            s_log.severe(msg.toString(),new Object[]{});
           
            LocalizedMessage uimsg =
                new LocalizedMessage(WorkplaceMsg.class.getName(), "PTL_PRODUCER_MANAGER_UNAVAILABLE",
                                     null);

            throw new ProducerManagerNotFoundException(MessageType.ERROR, uimsg,null);
        }

        // Fetching the object name
        Iterator itr = mbeanNames.iterator();
        // When several MBeans match, the first one the set's iterator yields is used; the set
        // returned by queryNames has no defined order.
        ObjectName mbeanObjectName = (ObjectName) itr.next();
        return mbeanObjectName;
    }

    /*
     * Sets the JPDK Producer attributes
     */
    @SuppressWarnings("unchecked")
    private void setJPDKProducerMBean(MBeanServerConnection mbsc, ObjectName objName,
                                      Producer configObj) throws JMException, IOException {
        // After createChildConnection the underlying name is already set; it is recomputed from
        // the connection name only when empty or blank, which gives the same name-urlconn form.
        AttributeList attributes = new AttributeList();
        String underlyingConnName = configObj.getUnderlyingConnectionName();
        if(underlyingConnName==null || underlyingConnName.trim().length() <=0) {
            //means this is a new connection being created and thus the child connection not available
            //yet. compute the sub connection name. When editing, this should get value.
            underlyingConnName = getChildConnectionName(configObj.getConnectionName(),
                    "TYPE_JPDK");
        }

        attributes.add(new Attribute(JPDKMBEAN_PROP_URLCONNECTIONNAME,
                                     underlyingConnName));

        attributes.add(new Attribute(JPDKMBEAN_PROP_SERVICEID, configObj.getServiceId()));

        attributes.add(new Attribute(JPDKMBEAN_PROP_SUBSCRIBERID, configObj.getSubscriberId()));

        attributes.add(new Attribute(JPDKMBEAN_PROP_ESTABLISH_SESSION,
                                     configObj.isEstablishSession()));
        
        // The timeout is always written, zero included, unlike the WSRP producer where a
        // non-positive timeout is skipped.
        attributes.add(new Attribute(JPDKMBEAN_PROP_TIMEOUT, Integer.valueOf(configObj.getDefaultExceutionTimeOut())));
        attributes.add(new Attribute(JPDKMBEAN_PROP_EXTERNALAPPID, configObj.getExternalAppId()));
        attributes.add(new Attribute(JPDKMBEAN_PROP_MAPUSER, configObj.isMapUser()));
        attributes.add(new Attribute(JPDKMBEAN_PROP_SHAREDKEY, configObj.getSharedKey()));
        String producerId = configObj.getProducerId();
        // the default placeholder id is replaced by a generated one
        if ("__DEF___PTL__ID".equals(producerId)) {
            // The placeholder id becomes the current time in milliseconds as a decimal string; the
            // new id is only sent to the MBean, and mConfigObj keeps the placeholder.
            producerId = String.valueOf(System.currentTimeMillis());
        }
        attributes.add(new Attribute(JPDKMBEAN_PROP_PRODUCERID, producerId));
        attributes.add(new Attribute(JPDKMBEAN_PROP_PRODUCERNAME, configObj.getConnectionName()));
        mbsc.setAttributes(objName, attributes);
    }

    /**
     * <p>
     * Sets the WSRP Producer attributes.
     */
    private void setWSRPProducerMBean(MBeanServerConnection mbsc, ObjectName objName,
                                      Producer configObj) throws JMException, IOException {

        // Builds one attribute list: child connection name, producer id and name, proxy host and
        // port, then timeout, external application id and default user depending on their values
        // and the token profile, and sets them in a single call.
        AttributeList attributes = new AttributeList();
        
        String underlyingConnName = configObj.getUnderlyingConnectionName();
        if(underlyingConnName==null || underlyingConnName.trim().length() <=0) {
            //means this is a new connection being created and thus the child connection not available
            //yet. compute the sub connection name. When editing, this should get value.
            underlyingConnName = getChildConnectionName(configObj.getConnectionName(),
                    "TYPE_WSRP");
        }
        attributes.add(new Attribute(WSRPMBEAN_PROP_WSCONNECTIONNAME, underlyingConnName));
          
        String producerId = configObj.getProducerId();
        // the default placeholder id is replaced by a generated one
        if ("__DEF___PTL__ID".equals(producerId)) {
            // Same placeholder replacement as for JPDK producers; the generated id is not stored
            // back into the Producer.
            producerId = String.valueOf(System.currentTimeMillis());
        }
        attributes.add(new Attribute(WSRPMBEAN_PROP_PRODUCERID, producerId));
        attributes.add(new Attribute(WSRPMBEAN_PROP_PRODUCERNAME, configObj.getConnectionName()));

        // Setting the producer attributes for a WSRP producer.
        // Checking validity of proxy host and port
        String proxyHost = configObj.getProxyHost();
        // User should have selected the checkBox
        if (configObj.isProxyEnabled() && (proxyHost != null) && (proxyHost.trim().length() > 0)) {
            // Valid producer proxy host and port info, so adding it to the mbean attributes
            attributes.add(new Attribute(WSRPMBEAN_PROP_PROXYHOST, proxyHost));
            attributes.add(new Attribute(WSRPMBEAN_PROP_PROXYPORT, configObj.getProxyPort()));
        } else {
            // Host null and port 0 are what getProxyData reads back as proxy disabled, so saving
            // with the proxy off or a blank host clears any earlier proxy.
            attributes.add(new Attribute(WSRPMBEAN_PROP_PROXYHOST, null));
            attributes.add(new Attribute(WSRPMBEAN_PROP_PROXYPORT, 0));
        }
        //Remote portlet execution timeout.
        int defaultTimeout = configObj.getDefaultExceutionTimeOut();
        // A zero or negative timeout is not written, leaving whatever the MBean already holds.
        if (defaultTimeout > 0) {
            attributes.add(new Attribute(WSRPMBEAN_PROP_EXECUTIONTIMEOUT, defaultTimeout));
        }

        // Setting the producer attributes for username token message protection security profile
        String tknProfile = configObj.getTokenProfile();
        if ("oracle/wss10_username_token_with_message_protection_client_policy".equals(tknProfile)) {
            // The external application id is sent only for this username token profile, and may be
            // null.
            attributes.add(new Attribute(WSRPMBEAN_PROP_EXTAPPID, configObj.getExternalAppId()));
        }
        // Producer attributes for following Security token profiles.
        // SAML10
        // SAML10 with msg integrity
        // SAML10 with msg protection
        // Username id propagation
        // SAML11 token with msg protection
        if ("oracle/wss11_saml_token_with_message_protection_client_policy".equals(tknProfile) ||
            "oracle/wss10_saml_token_client_policy".equals(tknProfile) ||
            "oracle/wss10_saml_token_with_message_protection_client_policy".equals(tknProfile) ||
            "oracle/wss10_saml_token_with_message_integrity_client_policy".equals(tknProfile) ||
            "oracle/wss10_username_id_propagation_with_msg_protection_client_policy".equals(tknProfile)) {
            attributes.add(new Attribute(WSRPMBEAN_PROP_DEFAULTUSER, configObj.getDefaultUser()));
        }
        mbsc.setAttributes(objName, attributes);

    }

    /**
     * Dispatches on the connection provider. A JPDK or WSRP producer whose child connection name
     * attribute is null yields null, which callers must handle. TYPE_WEB is read wholly by
     * EnsembleModel's two-argument getConfigFromMBean; each type label comes from
     * WorkplaceJMXUtil's translated message for the type key.
     */
    @Override
    protected Producer getConfigFromMBean(final MBeanServerConnection mbsc,
            final ObjectName objName, final String connectionProvider)
            throws JMException, IOException {

        Producer configObj = new Producer();
        if (CONNECTION_PROVIDER_NAME_WEB.equals(connectionProvider)) {
            configObj = getJPDKProducerMBean(mbsc, objName, configObj);
            if (configObj == null) {
                return null;
            }
            configObj.setProducerTypeLabel(WorkplaceJMXUtil.getTranslatedMessage("PRODUCER_TYPE_JPDK"));
            configObj.setProducerType("TYPE_JPDK");
        } else if (CONNECTION_PROVIDER_NAME_WSRP.equals(connectionProvider)) {
            configObj = getWSRPProducerMBean(mbsc, objName, configObj);
            if (configObj == null) {
                return null;
            }
            configObj.setProducerTypeLabel(WorkplaceJMXUtil.getTranslatedMessage("PRODUCER_TYPE_WSRP"));
            configObj.setProducerType("TYPE_WSRP");
        } else if (CONNECTION_PROVIDER_NAME_ENSEMBLE.equals(connectionProvider)) {

            EnsembleModel ensembleModel = new EnsembleModel();
            configObj = ensembleModel.getConfigFromMBean(mbsc, objName);
            configObj.setProducerTypeLabel(WorkplaceJMXUtil.getTranslatedMessage("PRODUCER_TYPE_WEB"));
            configObj.setProducerType("TYPE_WEB");
        } else {
            throw new IllegalArgumentException("connectionProvider neither WSRPProducerConnection" +
                                               ", nor" + " WebProducerConnection. Can't handle " +
                                               "this case.");
        }
        return configObj;

    }

    @SuppressWarnings("unchecked")
    private void getURLConnectionMBean(MBeanServerConnection mbsc, ObjectName objName,
                                       Producer configObj) throws JMException, IOException {
        // The list is read by position, so it relies on the returned attributes keeping the order
        // of URLMBEAN_ATTRS; the proxy fields are read only when more than the URL came back.
        AttributeList attrList = mbsc.getAttributes(objName, URLMBEAN_ATTRS);
        Attribute propAttr = (Attribute) attrList.get(INDEX_URLMBEAN_PROP_URL);
        String propValStr = (String) propAttr.getValue();
        configObj.setUrlEndPoint(propValStr);
        if (attrList.size() > 1) {
            getProxyData(configObj, attrList, INDEX_URLMBEAN_PROP_PROXY_HOST,
                         INDEX_URLMBEAN_PROP_PROXY_PORT);
            // The Proxy flag read here replaces the enabled state getProxyData derived from host
            // and port, unless the flag is null.
            propAttr = (Attribute) attrList.get(INDEX_URLMBEAN_PROP_USE_PROXY);
            Boolean propValueBool = (Boolean) propAttr.getValue();
            if(propValueBool!=null)
                configObj.setProxyEnabled(propValueBool.booleanValue());
        }
    }

    @SuppressWarnings("unchecked")
    private void getWSConnectionMBean(MBeanServerConnection mbsc, ObjectName objName,
                                      Producer configObj) throws JMException, IOException {
        Attribute propAttr = null;
        String wsdlUrl = null;
        // Fills the endpoint, the token profile and the keystore and key call properties; with no
        // WSRP markup port only the endpoint is set.
        AttributeList attrList = mbsc.getAttributes(objName, WEBSERVICE_MBEAN_ATTRS);
        propAttr = (Attribute) attrList.get(INDEX_WSMBEAN_PROP_WSDLURL);
        wsdlUrl = (String) propAttr.getValue();
        configObj.setUrlEndPoint(wsdlUrl);
        //Fetching the token profile
        ObjectName portOName = getServicePortMBean(mbsc, objName);
        if (portOName == null)
            return;
        final String PORT_MBEAN_PROPS[] =
        { "PolicyReferencesAsStringArray", "CallProperties" };
        AttributeList portMBeanAttrs = mbsc.getAttributes(portOName, PORT_MBEAN_PROPS);


        Attribute policyRefAttrs = (Attribute) portMBeanAttrs.get(0);
        if (policyRefAttrs != null) {
            String policyRefs[] = (String[]) policyRefAttrs.getValue();
            if (policyRefs != null && policyRefs.length > 0) {
                // only the first policy reference is read
                String policyRefStr = policyRefs[0];
                String POLICY_REFERENCE_PREFIX = "security,";
                if (policyRefStr.startsWith(POLICY_REFERENCE_PREFIX)) {
                    // Example: a first reference security,P sets the token profile to P; a
                    // reference without the security prefix leaves the token profile untouched.
                    configObj.setTokenProfile(policyRefStr.substring(POLICY_REFERENCE_PREFIX.length(),
                                                                     policyRefStr.length()));

                    //particularly for custom security policy attached to producer
                    //we need to sync the flag ui depending upon the definition
                    if(configObj.getTokenProfile().equalsIgnoreCase("oracle/wss10_username_token_with_message_protection_client_policy")) {
                        // TYPE_CUSTOM is set for the username token with message protection
                        // profile here, and below whenever a non-blank SAML issuer name is found.
                        configObj.setKeystoreConfig("TYPE_CUSTOM");
                    }

                }
            }
        }
        Attribute callPropAttrs = (Attribute) portMBeanAttrs.get(1);
        if (callPropAttrs != null) {
            String callProps[] = (String[]) callPropAttrs.getValue();
            // Each call property has the form name=value
            if (callProps != null) {
                // Each entry is split at its first equals sign, so a value containing further
                // equals signs is kept whole; an entry without one makes substring throw
                // StringIndexOutOfBoundsException, so every entry must contain one.
                for (String callPropNV : callProps) {
                    String propName = callPropNV.substring(0, callPropNV.indexOf("="));
                    String propVal =
                        callPropNV.substring(callPropNV.indexOf("=") + 1, callPropNV.length());
                    if ("oracle.webservices.security.keystore.type".equals(propName))
                        configObj.setKeyStoreType(propVal);
                    else if ("oracle.webservices.security.keystore.location".equals(propName))
                        configObj.setKeyStorePath(propVal);
                    else if ("oracle.webservices.security.keystore.password".equals(propName))
                        configObj.setKeyStorePassword(propVal);
                    else if ("oracle.webservices.security.encryption.key.password".equals(propName))
                        configObj.setEncryptionKeyPassword(propVal);
                    else if ("oracle.webservices.security.signature.key.alias".equals(propName))
                        configObj.setSignatureKeyAlias(propVal);
                    else if ("oracle.webservices.security.signature.key.password".equals(propName))
                        configObj.setSignatureKeyPassword(propVal);
                    else if ("oracle.webservices.security.encryption.key.alias".equals(propName))
                        configObj.setEncryptionKeyAlias(propVal);
                    else if ("oracle.webservices.security.encryption.key.password".equals(propName))
                        configObj.setEncryptionKeyPassword(propVal);
                    else if ("oracle.webservices.security.recipient.key.alias".equals(propName))
                        configObj.setRecepientAlias(propVal);
                    else if ("oracle.webservices.security.saml.issuer.name".equals(propName)) {
                        // A blank issuer name is still stored, but only a non-blank one sets
                        // TYPE_CUSTOM.
                        configObj.setSamlTokenIssuerName(propVal);
                        if(propVal.trim().length()>0)
                            //this will signal the ui to sync
                            configObj.setKeystoreConfig("TYPE_CUSTOM");
                    }
                    else if ("javax.xml.rpc.security.auth.username".equals(propName) &&
                             (propVal.trim().length() > 0))
                        configObj.setDefaultUser(propVal);
                }
            }
        }
    }


    /**
     * Reads the WSRP producer attributes by position, then the web service child connection found
     * through buildADFConnectionChildMBeanObjectName by its name. Returns null, after setting the
     * type and the name from the ObjectName, when WSConnectionName is null.
     */
    private Producer getWSRPProducerMBean(MBeanServerConnection mbsc, ObjectName objName,
                                          Producer configObj) throws JMException, IOException {
        configObj.setProducerType("TYPE_WSRP");

        Attribute propAttr = null;
        String propValue = null;
        // Getting the producer name which is actually the connection name
        configObj.setConnectionName(objName.getKeyProperty(MBEAN_OBJECTNAME_PROP_NAME));
        // The connection name comes first from the ObjectName's name key; for example name=p1
        // gives p1, which a non-null ProducerName attribute then replaces.
        AttributeList attrList = mbsc.getAttributes(objName, WSRP_MBEAN_ATTRS);
        propAttr = (Attribute) attrList.get(INDEX_WSRPMBEAN_PROP_WSCONNECTIONNAME);

        String underlyingConnName =(String) propAttr.getValue();
        if(underlyingConnName == null) {
            // Without the underlying connection the producer cannot be read.
            return null;
        }
        configObj.setUnderlyingConnectionName(underlyingConnName);
        propAttr = (Attribute) attrList.get(INDEX_WSRPMBEAN_PROP_PRODUCERID);
        propValue = (String) propAttr.getValue();
        if (propValue != null) {
            configObj.setProducerId(propValue);
        }
        propAttr = (Attribute) attrList.get(INDEX_WSRPMBEAN_PROP_PRODUCERNAME);
        propValue = (String) propAttr.getValue();
        if (propValue != null)
            configObj.setConnectionName(propValue);

        getProxyData(configObj, attrList, INDEX_WSRPMBEAN_PROP_PROXYHOST,
                     INDEX_WSRPMBEAN_PROP_PROXYPORT);

        propAttr = (Attribute) attrList.get(INDEX_WSRPMBEAN_PROP_TIMEOUT);
        // A null timeout leaves the Producer's default unchanged.
        Integer propValueInt = (Integer) propAttr.getValue();
        if (propValueInt != null)
            configObj.setDefaultExceutionTimeOut(propValueInt.intValue());

        propAttr = (Attribute) attrList.get(INDEX_WSRPMBEAN_PROP_EXTAPPID);
        propValue = (String) propAttr.getValue();
        // ExtAppId is copied as it is, null included, whereas DefaultUser below is only set when
        // non-blank.
        configObj.setExternalAppId(propValue);
        propAttr = (Attribute) attrList.get(INDEX_WSRPMBEAN_PROP_DEFAULTUSER);
        propValue = (String) propAttr.getValue();
        if (propValue != null && propValue.trim().length() > 0) {
            configObj.setDefaultUser(propValue);
        }

        // The child web service connection is read last and can replace DefaultUser with the
        // username call property found on the port when that value is non-blank.
        ObjectName wsConnObjName =
            buildADFConnectionChildMBeanObjectName(mbsc, underlyingConnName, WEBSERVICE_CONNECTION_PROVIDER_NAME);

        getWSConnectionMBean(mbsc, wsConnObjName, configObj);
        return configObj;
    }

    /**
     * Gets proxy related configurations.
     * 
     * @param configObj Producer configuration object.
     * @param attrList Array of attributes from which we need to get the value.
     * @param host Index to fetch host from attribute array.
     * @param port Index to fetch port from attribute array.
     */
    private void getProxyData(Producer configObj, AttributeList attrList, int host, int port) {

        // Example: host text null with port 8080 gives host null, port 8080 and proxy disabled; a
        // host h with port 0 gives port 0 and also disabled; only a non-empty host other than the
        // text null together with a non-zero port enables the proxy.
        Attribute propAttr = (Attribute) attrList.get(host);
        String propValue = (String) propAttr.getValue();
        propAttr = (Attribute) attrList.get(port);
        Integer propValueInt = (Integer) propAttr.getValue();

        if((propValue == null) || (propValue.length() == 0) || (propValue.equals("null"))){
            configObj.setProxyHost(null);
        }
        else{
            configObj.setProxyHost(propValue);
        }

        if((propValueInt == null) || (propValueInt.intValue() == 0)){
            configObj.setProxyPort(0);
        }
        else{
            configObj.setProxyPort(propValueInt);
        }
        // the proxy is enabled only with both host and port set
        if((configObj.getProxyHost() != null) && (configObj.getProxyPort() != 0)){
            configObj.setProxyEnabled(true);
        }
        else{
            configObj.setProxyEnabled(false);
        }
    }

    private Producer getJPDKProducerMBean(MBeanServerConnection mbsc, ObjectName objName,
                                          Producer configObj) throws JMException, IOException {
        // Mirrors getWSRPProducerMBean for JPDK: producer attributes by position, null when
        // UrlConnectionName is null, then the URL child connection.
        configObj.setProducerType("TYPE_JPDK");

        Attribute propAttr = null;
        ObjectName urlConnObjName = null;
        String propValue = null;
        Boolean propValueBool = null;
        Integer propValueInt = null;

        // Getting the producer name which is actually the connection name
        configObj.setConnectionName(objName.getKeyProperty(MBEAN_OBJECTNAME_PROP_NAME));
        AttributeList attrList = mbsc.getAttributes(objName, JPDK_MBEAN_ATTRS);
        propAttr = (Attribute) attrList.get(INDEX_JPDKMBEAN_PROP_URLCONNECTIONNAME);
        String underlyingConnName =(String) propAttr.getValue();
        if(underlyingConnName == null) {
            // Without the underlying connection the producer cannot be read.
            return null;
        }
        configObj.setUnderlyingConnectionName(underlyingConnName);
        propAttr = (Attribute) attrList.get(INDEX_JPDKMBEAN_PROP_SERVICEID);
        propValue = (String) propAttr.getValue();
        // Service id, subscriber id, external application id and shared key are copied as they
        // are, null included, while boolean and integer values are only copied when non-null.
        configObj.setServiceId(propValue);

        propAttr = (Attribute) attrList.get(INDEX_JPDKMBEAN_PROP_SUBSCRIBERID);
        propValue = (String) propAttr.getValue();
        configObj.setSubscriberId(propValue);

        propAttr = (Attribute) attrList.get(INDEX_JPDKMBEAN_PROP_ESTABLISH_SESSION);
        propValueBool = (Boolean) propAttr.getValue();
        if (propValueBool != null)
            configObj.setEstablishSession(propValueBool.booleanValue());

        propAttr = (Attribute) attrList.get(INDEX_JPDKMBEAN_PROP_PRODUCERNAME);
        propValue = (String) propAttr.getValue();
        if (propValue != null)
            configObj.setConnectionName(propValue);

        propAttr = (Attribute) attrList.get(INDEX_JPDKMBEAN_PROP_TIMEOUT);
        propValueInt = (Integer) propAttr.getValue();
        if (propValueInt != null)
            configObj.setDefaultExceutionTimeOut(propValueInt.intValue());

        propAttr = (Attribute) attrList.get(INDEX_JPDKMBEAN_PROP_EXTERNALAPPID);
        propValue = (String) propAttr.getValue();
        configObj.setExternalAppId(propValue);
        
        propAttr = (Attribute) attrList.get(INDEX_JPDKMBEAN_PROP_MAPUSER);
        propValueBool = (Boolean) propAttr.getValue();
        if (propValueBool != null)
            configObj.setMapUser(propValueBool.booleanValue());
        
        propAttr = (Attribute) attrList.get(INDEX_JPDKMBEAN_PROP_SHAREDKEY);
        propValue = (String) propAttr.getValue();
        configObj.setSharedKey(propValue);
        
        propAttr = (Attribute) attrList.get(INDEX_JPDKMBEAN_PROP_PRODUCERID);
        propValue = (String) propAttr.getValue();
        if (propValue != null) {
            configObj.setProducerId(propValue);
        }

        // The URL child connection supplies the endpoint and the proxy settings, read after all
        // producer attributes.
        urlConnObjName =
                buildADFConnectionChildMBeanObjectName(mbsc, underlyingConnName,
                                                       URLCONNECTION_PROVIDER_NAME);

        getURLConnectionMBean(mbsc, urlConnObjName, configObj);
        return configObj;
    }

    /**
     * Edits in place without deleting the main connection: the producer MBean is rewritten, the
     * child connection updated, then everything saved. For JPDK the child is found under its
     * computed name-urlconn; for WSRP an unchanged URL updates the existing name-wsconn child,
     * while a changed URL replaces it.
     */
    @Override
    public void editConnection() {
        Producer configObj = this.getConfigObj();

        String producerType = configObj.getProducerType();
        String producerName = configObj.getConnectionName();
        ObjectName adfConnectionMBean = null;

        MBeanServerConnection mbsc = null;
        try {
            mbsc = getMasConn();
            // The main connection MBean is looked up with getConnectionProviderName, so a producer
            // type other than the three known ones fails here before anything is written.
            adfConnectionMBean = this.getMBeanObjName(mbsc, this.buildADFMBeanName().toString(), false);
            ObjectName childMBeanObjName =
                this.buildADFConnectionChildMBeanObjectName(mbsc, producerName, this.getConnectionProviderName());

            if ("TYPE_JPDK".equals(producerType)) {
                //when editing we should not delete the sub connections.
                setJPDKProducerMBean(mbsc, childMBeanObjName, configObj);
                ObjectName urlConnObjName =
                    this.buildADFConnectionChildMBeanObjectName(mbsc, this.getChildConnectionName(producerName,
                                                                                                  producerType),
                                                                URLCONNECTION_PROVIDER_NAME);
                setURLConnectionMBean(mbsc, urlConnObjName, configObj);

            } else if ("TYPE_WSRP".equals(producerType)) {
                setWSRPProducerMBean(mbsc, childMBeanObjName, configObj);
                if (configObj.isUrlValueChanged()) {
                    // The WSDL model is loaded first so that an endpoint whose model cannot be
                    // loaded is reported before the existing child connection is removed; the
                    // returned model is loaded again inside createChildConnection.
                    getWsdModel(mbsc, configObj);
                    // deleteDependentConnections removes the child named by mConfigObj's
                    // underlying connection name, and createChildConnection then recreates it
                    // under the computed name and stores that name back.
                    deleteDependentConnections(mbsc, adfConnectionMBean);
                    createChildConnection(mbsc, adfConnectionMBean);
                } else {

                    ObjectName wsConnObjName =
                        this.buildADFConnectionChildMBeanObjectName(mbsc,
                                                                    this.getChildConnectionName(producerName,
                                                                                                producerType),
                                                                    WEBSERVICE_CONNECTION_PROVIDER_NAME);
                    setWSConnectionMBean(mbsc, wsConnObjName, configObj);
                }
            }
            validateAndSaveConnection(mbsc, adfConnectionMBean);
        } catch (Exception e) {
            // Any failure is passed on without a specific message key; changes made before the
            // failure are not undone here.
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
        }
    }

    /**
     * Only JPDK and WSRP producers are unregistered from the producer manager before the base
     * class deletes the connection; a TYPE_WEB producer goes straight to the base deletion.
     */
    @Override
    public void deleteConnection() {
        Producer configObj = this.getConfigObj();
        String producerType = configObj.getProducerType();
        // Calling producer un-registration
        if ("TYPE_WSRP".equals(producerType) || "TYPE_JPDK".equals(producerType)) {
            unregisterProducer();
        }
        super.deleteConnection();

    }
    
    /**
     * TYPE_WEB producers are refreshed through their own connection MBean; every other type goes
     * through the producer manager's refreshProducers with the connection name.
     */
    @Override
    public void refreshConnection() {
        MBeanServerConnection masConnection = null;
        try {
            masConnection = getMasConn();
            String pType = mConfigObj.getProducerType();
            if (s_log.isFinerEnabled()) {
                s_log.finer("in refreshConnection, producer type is: " + pType);
            }

            if ("TYPE_WEB".equals(pType)) {
                //the case of ensemble is different...
                List<ObjectName> objNames =
                    this.getServiceConnections(masConnection, CONNECTION_PROVIDER_NAME_ENSEMBLE);
                if ((objNames != null) && (objNames.size() > 0)) {
                    ObjectName ensembleConnObjName = objNames.get(0);

                    if (s_log.isFinerEnabled()) {
                        s_log.finer("will invoke refresh on mbean " + ensembleConnObjName);
                    }
                    // With no ensemble connections nothing is refreshed; when there are several,
                    // only the first returned is refreshed, by a refresh operation invoked with no
                    // arguments.
                    masConnection.invoke(ensembleConnObjName, "refresh", null, null);
                }
            } else {
                ObjectName producerMBean =
                    getMBeanObjName(masConnection, PRODUCER_REGISTRATION_MBEAN_OBJECT_NAME, true);
                
                if (s_log.isFinerEnabled()) {
                    s_log.finer("will invoke refreshProducers on mbean " + producerMBean);
                }
                // The producer manager is looked up with location attributes, so a missing manager
                // surfaces as ProducerManagerNotFoundException and is passed on through
                // throwEMSystemException.
                masConnection.invoke(producerMBean, "refreshProducers",
                                      new Object[] { mConfigObj.getConnectionName() }, new String[] {
                                                   String.class.getName() });
            }

        } catch (Exception e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
        }

    }
    
    /**
     * Gets the MBean server connection, reports MBEAN_SERVER_CONNECTION_ERROR if it is null, then
     * asks the producer manager to unregister this connection name; any failure there is reported
     * as PTL_PRODUCER_DEREGISTRATION_FAILED.
     */
    private void unregisterProducer() {

        MBeanServerConnection masConnection = null;
        masConnection = getMasConn();
        if (masConnection == null) {
            // Throw error - MBean server connection error
            ServiceConfigModelBase.throwEMSystemException(null, "MBEAN_SERVER_CONNECTION_ERROR", null);
        }
        try {

            doUnregistration(masConnection, "unregisterProducers");
        } catch (Exception e) {
            ServiceConfigModelBase.throwEMSystemException(e, "PTL_PRODUCER_DEREGISTRATION_FAILED", null);
        }
    }
    
    /**
     * Removes only the single child whose name is held in mConfigObj's underlying connection name;
     * TYPE_WEB producers have no child and nothing is removed.
     */
    @Override
    protected void deleteDependentConnections(MBeanServerConnection mbsc, ObjectName adfObjName) throws JMException,
                                                                                                        IOException {
        String producerType = mConfigObj.getProducerType();
        if ("TYPE_WSRP".equals(producerType) || "TYPE_JPDK".equals(producerType)) {
            mbsc.invoke(adfObjName, "removeConnection", new Object[] { mConfigObj.getUnderlyingConnectionName() }, new String[] {
                        String.class.getName() });
        }
    }


    /**
     * <p>
     * Returns a list of connection providers that this model handles.
     * <p/>
     *
     * @return see description.
     */
    @Override
    protected List<String> getConnectionProviders() {
        // The same static list is returned by every instance.
        return sConnProviders;
    }
    /**
     * Thrown by getMBeanObjName when no producer manager MBean matches, so createConnection can
     * tell that case apart from other failures by its type.
     */
    private class ProducerManagerNotFoundException extends EMSystemException {
        public ProducerManagerNotFoundException(MessageType messageType,
                                                LocalizedMessage localizedMessage,
                                                LocalizedMessage localizedMessage2) {
            super(messageType, localizedMessage, localizedMessage2);
        }

        public ProducerManagerNotFoundException(MessageType messageType,
                                                LocalizedMessage localizedMessage,
                                                LocalizedMessage localizedMessage1,
                                                Throwable throwable) {
            super(messageType, localizedMessage, localizedMessage1, throwable);
        }

        public ProducerManagerNotFoundException() {
            super();
        }
    }
    /**
     * <p>
     * Creates a connection in the adf's PortletConnection MBean.
     * </p>
     *
     * @param mbsc
     * @param adfConnectionMBean
     * @param connectionProvider
     * @param connectionName
     * @throws InstanceNotFoundException
     * @throws MBeanException
     * @throws ReflectionException
     * @throws IOException
     */
    private ObjectName createADFConnection(final MBeanServerConnection mbsc,
                                           final ObjectName adfConnectionMBean,
                                           final String connectionProvider,
                                           final String connectionName) throws InstanceNotFoundException,
                                                                               MBeanException,
                                                                               ReflectionException,
                                                                               IOException {
        // Checks existsADFConnection first, so an existing connection is never replaced. For
        // example asking for URLConnProvider and p1-urlconn when p1-urlconn exists logs
        // PTL_PRODUCER_DUPLICATE_NAME with those two values and throws
        // DuplicateConnectionNameException with PTL_PRODUCER_DUPLICATE_CONN; otherwise the
        // ObjectName returned by the createConnection operation is returned.
        final Object[] args = { connectionProvider, connectionName };
        ObjectName connectionObjName = null;
        if (!super.existsADFConnection(connectionName)) {
            connectionObjName =
                    (ObjectName) mbsc.invoke(adfConnectionMBean,
                                             "createConnection", args,
                                             new String[] { String.class.getName(),
                                                            String.class.getName() });
        }else{
            LocalizedMessage msg =
                new LocalizedMessage(WorkplaceMsg.class.getName(), "PTL_PRODUCER_DUPLICATE_NAME",
                                     args);
            s_log.severe(msg.toString(), new Object[]{});
            LocalizedMessage uimsg =
                new LocalizedMessage(WorkplaceMsg.class.getName(), "PTL_PRODUCER_DUPLICATE_CONN");
            
            throw new DuplicateConnectionNameException(MessageType.ERROR, uimsg,null);
        }
        return connectionObjName;
    }
    
    /**
     * Checks whether a TCP connection to host and port can be opened, returning true on success
     * and false on any failure; no exception leaves the method.
     */
    public boolean testConnection(String host, int port) throws Exception {
        try {
            // Connect timeout in milliseconds.
            int timeout = 2000;
            Socket socket = new Socket();
            InetSocketAddress endPoint = new InetSocketAddress(host, port);
            // An unresolved host returns false without connecting; a port outside 0 to 65535 makes
            // the InetSocketAddress constructor throw IllegalArgumentException, which the outer
            // catch also turns into false, as for port 70000.
            if (!endPoint.isUnresolved()) {
                boolean connected = false;
                try {
                    socket.connect(endPoint, timeout);
                    connected = true;
                } catch (Exception e) {
                } finally {
                    // The socket is closed whether or not the connect succeeded; a failure while
                    // closing is ignored because the result is already decided.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                        }
                    }
                }
                return connected;
            }
        } catch (Exception e) {
        }
        return false;

    }


}
