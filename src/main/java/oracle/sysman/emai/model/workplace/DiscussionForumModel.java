/*
 * Moves a discussion forum connection between a DiscussionForumConfig and one connection MBean
 * over JMX. getConfigFromMBean fetches all attributes in one call and reads them by fixed index,
 * while setMBeanFromConfig writes them back in one batch followed by the properties. Whenever the
 * connection is created, made default or deleted, the model also keeps the announcement service's
 * selected connection in step with the config's announcement flag. It does this through an ADF
 * collaboration config child MBean. A plain socket probe checks whether a host and port accept
 * connections.
 */
package oracle.sysman.emai.model.workplace;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;

public class DiscussionForumModel extends ServiceConfigCollabModelBase<DiscussionForumConfig> {
    public static final String BEAN_NAME = "viewScope.workplace_discussionForum_config_model";
    private String CONNECTION_PROVIDER_NAME = "ForumConnectionProvider";
    private static final String MBEAN_OBJECTNAME_PROP_NAME = "name";
    private static final String MBEAN_PROP_ADAPTERNAME = "AdapterName";
    private static final String MBEAN_PROP_ADMINUSER = "AdminUser";

    private static final String MBEAN_PROP_CONNTIMEOUT = "ConnectionTimeOut";
    private static final String MBEAN_PROP_URL = "Url";
    private static final String MBEAN_PROP_PROPERTIES = "Properties";
    private static final String MBEAN_PROP_RECIPIENT_ALIAS = "RecipientKeyAlias";

    private static final String MBEAN_PROP_AUTH_POLICY = "PolicyURIForAuthenticatedAccess";
    private static final String MBEAN_PROP_PUB_POLICY = "PolicyURIForPublicAccess";

    protected static final String ADD_PROP_METHOD = "addProperty";

    private static final String WC_FORUM_SERVICE_ID = "oracle.webcenter.collab.forum";

    private static final String WC_ANNOUNCEMENT_SERVICE_ID = "oracle.webcenter.collab.announcement";

    /**
     * The order here must match the INDEX_PROP_ constants below, since getConfigFromMBean reads
     * the returned AttributeList by position; adding or reordering a name means updating both.
     */
    private final static String[] MBEAN_ATTRS =
    {
        MBEAN_PROP_ADAPTERNAME,
        MBEAN_PROP_ADMINUSER,
        MBEAN_PROP_CONNTIMEOUT,
        MBEAN_PROP_URL,
        MBEAN_PROP_RECIPIENT_ALIAS,
        MBEAN_PROP_PROPERTIES,
        MBEAN_PROP_AUTH_POLICY,
        MBEAN_PROP_PUB_POLICY
    };

    private final static int INDEX_PROP_ADAPTERNAME = 0;
    private final static int INDEX_PROP_ADMINUSER = 1;
    private final static int INDEX_PROP_CONNTIMEOUT = 2;
    private final static int INDEX_PROP_URL = 3;
    private final static int INDEX_PROP_RECIPIENT_ALIAS = 4;
    private final static int INDEX_PROP_PROPERTIES = 5;
    private final static int INDEX_PROP_AUTH_POLICY = 6;
    private final static int INDEX_PROP_PUB_POLICY = 7;

    private DiscussionForumConfig mConfigObj = new DiscussionForumConfig();

    @Override
    public DiscussionForumConfig getConfigObj() {
        return mConfigObj;
    }

    @Override
    public void setConfigObj(DiscussionForumConfig configObj) {
        // A null argument keeps the current config, so getConfigObj never returns null.
        if (configObj != null)
            mConfigObj = configObj;
    }

    public void setDiscussionForumConfig(DiscussionForumConfig configObj) {
        setConfigObj(configObj);
    }

    @Override
    protected String getConnectionProviderName() {
        return CONNECTION_PROVIDER_NAME;
    }

    @Override
    protected DiscussionForumConfig getConfigFromMBean(MBeanServerConnection mbsc,
                                                       ObjectName objName) throws JMException,
                                                                                  IOException {

        // Builds a new config rather than updating mConfigObj; the connection name comes from the
        // name key of the MBean's ObjectName.
        DiscussionForumConfig dfc = new DiscussionForumConfig();
        dfc.setConnectionName(objName.getKeyProperty(MBEAN_OBJECTNAME_PROP_NAME));

        // Fetches all eight attributes in one round trip; the index reads below assume the list
        // comes back complete and in request order.
        AttributeList attrList = mbsc.getAttributes(objName, MBEAN_ATTRS);

        // AdapterName
        Attribute propAttr = (Attribute)attrList.get(INDEX_PROP_ADAPTERNAME);
        String propValue = (String)propAttr.getValue();
        dfc.setAdapterName(propValue);

        // AdminUser
        propAttr = (Attribute)attrList.get(INDEX_PROP_ADMINUSER);
        propValue = (String)propAttr.getValue();
        dfc.setAdminUser(propValue);

        // ConnectionTimeOut
        propAttr = (Attribute)attrList.get(INDEX_PROP_CONNTIMEOUT);
        // The value is unboxed into an int by setConnectionTimeout, so this attribute must not be
        // null.
        Integer propValueInt = (Integer)propAttr.getValue();
        dfc.setConnectionTimeout(propValueInt);

        // URL
        propAttr = (Attribute)attrList.get(INDEX_PROP_URL);
        propValue = (String)propAttr.getValue();
        dfc.setUrl(propValue);

        propAttr = (Attribute)attrList.get(INDEX_PROP_RECIPIENT_ALIAS);
        propValue = (String)(propAttr.getValue());
        // A null or empty alias leaves the config's empty-string default in place.
        if (propValue != null && !propValue.isEmpty()) {
            dfc.setRecipientAlias(propValue);
        }

        propAttr = (Attribute)attrList.get(INDEX_PROP_AUTH_POLICY);
        propValue = (String)(propAttr.getValue());

        // A blank or missing authenticated policy falls back to the SAML client policy. Any casing
        // of GPA is normalised to upper case, so "gpa" becomes "GPA", and other values are stored
        // unchanged.
        if (propValue != null && !propValue.trim().equals("")) {
            if (propValue.equalsIgnoreCase("GPA")) {
                propValue = "GPA";
            }
            dfc.setPolicyURI(propValue);
        } else {
            dfc.setPolicyURI("oracle/wss10_saml_token_client_policy"); // default is SAML
        }

        propAttr = (Attribute)attrList.get(INDEX_PROP_PUB_POLICY);
        propValue = (String)(propAttr.getValue());

        // Unlike the authenticated policy, there is no fallback here: a null or blank value is
        // stored as it is, after the same GPA normalisation.
        if (propValue != null && !propValue.trim().isEmpty()) {
            if (propValue.equalsIgnoreCase("GPA")) {
                propValue = "GPA";
            }
        }
        dfc.setPublicPolicyURI(propValue);

        propAttr = (Attribute)attrList.get(INDEX_PROP_PROPERTIES);
        CompositeData[] serviceProps = (CompositeData[])propAttr.getValue();
        getGenericPropFromCompositeData(serviceProps, true);

        // Appends each property to the new config's security list as a read-only entry; see
        // readForumProperties.
        readForumProperties(serviceProps, dfc.getSecurityProperty());

        boolean defaultConnection = getDefaultConnection(mbsc, dfc);
        // Must come before the next step, because DiscussionForumConfig.setDefaultConnection also
        // copies this value into the announcement flag. The following call then overwrites that
        // flag with the announcement service's actual selection.
        dfc.setDefaultConnection(defaultConnection);

        dfc.setDefaultConnectionAnnouncement(getDefaultConnectionAnnouncements(mbsc, dfc));

        return dfc;
    }

    @Override
    public void createConnection() {
        // Once the base class has created the connection, the announcement selection is brought in
        // line with the config's announcement flag, over the connection returned by getMasConn().
        super.createConnection();
        setDefaultConnectionAnnouncement(getMasConn());
    }

    @Override
    public void setDefaultConnection(MBeanServerConnection mbsc) {
        // After the base class applies the default-connection change, the same flag change is
        // pushed to the announcement service.
        super.setDefaultConnection(mbsc);
        setDefaultConnectionAnnouncement(mbsc);
    }

    public void setDefaultConnectionAnnouncement(MBeanServerConnection mbsc) {
        try {
            // Does nothing when the MBean state already matches the flag. That is the case when
            // the service selects this connection and the flag is set, or when it does not and the
            // flag is clear. For example, with the flag set and the service selecting another
            // connection, control falls through and this connection is added.
            if (getDefaultConnectionAnnouncements(mbsc, getConfigObj()) &&
                getConfigObj().isDefaultConnectionAnnouncement()) {
                return;
            } else if (!getDefaultConnectionAnnouncements(mbsc, getConfigObj()) &&
                       !getConfigObj().isDefaultConnectionAnnouncement()) {
                return;
            }
            // The read path uses getADFConfigChildMBean and treats a missing MBean as not
            // selected. This write path instead gets or creates the child MBean so the property
            // can be added.
            ObjectName adfConfigChildObjName =
                WorkplaceJMXUtil.getOrCreateADFConfigChildMBean(mbsc,
                                                                "oracle.adf.mbean.share.config.runtime.webcenter.collab.AdfCollaborationConfig",
                                                                "AdfCollaborationConfiguration",
                                                                getTargetName(), getTargetType());

            String stringClass = String.class.getName();
            // Setting the flag writes selected.connection for the announcement service id as this
            // connection's name, replacing whatever was selected before.
            if (getConfigObj().isDefaultConnectionAnnouncement()) {
                String operation = "addServiceProperty";
                Object[] objs =
                { getWebCenterAnnouncementServiceId(), "selected.connection",
                  getConfigObj().getConnectionName() };
                String[] paramTypes = { stringClass, stringClass, stringClass };

                mbsc.invoke(adfConfigChildObjName, operation, objs, paramTypes);
            } else {
                // check announcement mbean connection matches MBean connection
                boolean isMbeanDefaultConnection = getDefaultConnectionAnnouncements(mbsc, getConfigObj());
                if (isMbeanDefaultConnection) {
                    String operation = "removeServiceProperty";
                    Object[] objs =
                    { getWebCenterAnnouncementServiceId(), "selected.connection" };
                    String[] paramTypes = { stringClass, stringClass };

                    mbsc.invoke(adfConfigChildObjName, operation, objs, paramTypes);
                }
            }
            // Both the add and remove paths reach this step, which validates and saves the ADF
            // config MBean after the change.
            ServiceConfigModelBase.validateAndSaveConfig(mbsc,
                                                         WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc,
                                                                                                  getTargetName(),
                                                                                                  getTargetType()));
        } catch (JMException e) {
            // JMX and IO failures are both passed to throwEMSystemException the same way.
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
        } catch (IOException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
        }
    }

    public boolean getDefaultConnectionAnnouncements(MBeanServerConnection mbsc,
                                                     DiscussionForumConfig configObj) {

        ObjectName adfConfigChildObjName =
            WorkplaceJMXUtil.getADFConfigChildMBean(mbsc,
                                                    "oracle.adf.mbean.share.config.runtime.webcenter.collab.AdfCollaborationConfig",
                                                    "AdfCollaborationConfiguration", getTargetName(),
                                                    getTargetType());
        // With no ADF collaboration config child MBean there is no announcement selection to
        // compare, so the answer is false.
        if (adfConfigChildObjName == null)
            return false;
        String stringClass = String.class.getName();
        CompositeData[] serviceProps =
            (CompositeData[])JMXUtil.invokeOperation(mbsc, adfConfigChildObjName,
                                                     "getServiceProperties",
                                                     new Object[]
                { getWebCenterAnnouncementServiceId() }, new String[]
                { stringClass });

        List<GenericProperty> genericProps = getGenericPropFromCompositeData(serviceProps);

        String defaultConnectionAnn =
            getServiceProperty(genericProps, "selected.connection");
        // True only when the service's selected.connection equals this config's connection name;
        // equals is called on the name, so the config must have one.
        return (configObj.getConnectionName().equals(defaultConnectionAnn));
    }

    @Override
    protected void deleteDependentConnections(MBeanServerConnection mbsc,
                                              ObjectName adfObjName) throws JMException,
                                                                            IOException {
        // Before the connection goes away, both default flags are cleared and pushed to the MBeans
        // through setDefaultConnection(mbsc). As a result, neither forums nor announcements keep
        // selecting it. setDefaultConnection(false) also clears the announcement flag, so both
        // calls agree.
        DiscussionForumConfig configObj = getConfigObj();
        configObj.setDefaultConnectionAnnouncement(false);
        configObj.setDefaultConnection(false);
        setDefaultConnection(mbsc);
    }


    @Override
    protected void setMBeanFromConfig(MBeanServerConnection mbsc, DiscussionForumConfig dfc,
                                      ObjectName objName) throws JMException,
                                                                 IOException {
        AttributeList attributes = new AttributeList();
        attributes.add(new Attribute(MBEAN_PROP_ADAPTERNAME, dfc.getAdapterName()));
        attributes.add(new Attribute(MBEAN_PROP_ADMINUSER, dfc.getAdminUser()));
        attributes.add(new Attribute(MBEAN_PROP_CONNTIMEOUT, Integer.valueOf(dfc.getConnectionTimeout())));
        attributes.add(new Attribute(MBEAN_PROP_URL, dfc.getUrl()));
        // The recipient key alias is written only for a connection that getIsSecuredConnection
        // reports as secured. Otherwise it is written as an empty string, so an alias from an
        // earlier secured setup does not remain.
        if (dfc.getIsSecuredConnection()) {
            attributes.add(new Attribute(MBEAN_PROP_RECIPIENT_ALIAS, dfc.getRecipientAlias()));
        } else {
            attributes.add(new Attribute(MBEAN_PROP_RECIPIENT_ALIAS, ""));
        }
        attributes.add(new Attribute(MBEAN_PROP_AUTH_POLICY, dfc.getPolicyURI()));
        attributes.add(new Attribute(MBEAN_PROP_PUB_POLICY, dfc.getPublicPolicyURI()));

        // Plain attributes are set in one batch first; the security properties are then written
        // separately through writeProperties.
        mbsc.setAttributes(objName, attributes);
        writeProperties(dfc.getSecurityProperty(), mbsc, objName);
    }

    @Override
    public void reset() {
        super.reset();
        // After the base reset, the config is replaced with a fresh default instance, since
        // setConfigObj accepts any non-null value.
        setConfigObj(new DiscussionForumConfig());
    }

    public String getWebCenterDFServiceId() {
        return WC_FORUM_SERVICE_ID;
    }

    public String getWebCenterAnnouncementServiceId() {
        return WC_ANNOUNCEMENT_SERVICE_ID;
    }


    @Override
    public String getWebCenterServiceId() {
        // The forum service id identifies this model's service; the announcement id is used only
        // for the default-connection selection.
        return getWebCenterDFServiceId();
    }

    protected void readForumProperties(CompositeData[] rawSecurityProps,
                                       List<KeyValueHolder> securityPropList) {
        // Each property becomes a read-only KeyValueHolder carrying its key, value and secured
        // flag, appended in order to the given list. A null or empty property list adds nothing,
        // and the list passed in must not be null.
        List<GenericProperty> props = getGenericPropFromCompositeData(rawSecurityProps, true);
        KeyValueHolder temp;
        GenericProperty prop;
        if (props != null && !props.isEmpty()) {
            for (int i = 0; i < props.size(); i++) {
                prop = props.get(i);
                temp = new KeyValueHolder();
                temp.setKeyName(prop.getKey());
                boolean secured = prop.isSecured();
                temp.setSecured(secured);
                temp.setKeyValue(prop.getValue());
                temp.setReadOnly(true);
                securityPropList.add(temp);
            }
        }
    }
	public boolean testConnection(String host,int port) throws Exception{

			try
			{
				// Probe timeout in milliseconds, so connect waits at most two seconds.
				int timeout = 2000;
				Socket socket = new Socket();
				// InetSocketAddress throws for a port outside 0 to 65535 or a null host, and the
				// outer catch turns that into false.
				InetSocketAddress endPoint = new  InetSocketAddress(host, port);
				// A host name that cannot be resolved returns false at once, without trying a
				// connection.
				if (endPoint.isUnresolved()) {
					return false;
				}else {
					try {
						// Returns true when a TCP connection to the host and port is accepted
						// within the timeout. Any failure, including refusal or timeout, returns
						// false. The socket is closed before returning in either case.
						socket.connect(endPoint, timeout);
						return true;
					}catch (Exception e){
						return false;
					}finally {
						try {
							if (socket != null)	socket.close();
						}
						catch (IOException e) {}
					}
				}
			}
			catch (Exception e){
				// whatever the reason would be, the connection test failed right now.
				return false;
	         }
		}

}
