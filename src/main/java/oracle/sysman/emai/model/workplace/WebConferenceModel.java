/*
 * Moves web conference connection settings between a WebConferenceConfig and a JMX MBean, as the
 * conference-specific part of ServiceConfigCollabModelBase. Reading fetches nine named attributes
 * in one getAttributes call and copies them onto a new config by position. Writing sends the same
 * nine in one setAttributes call. The model keeps one current config that setConfigObj can replace
 * but never set to null, and reset swaps in a fresh one.
 */
package oracle.sysman.emai.model.workplace;

import java.io.IOException;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class WebConferenceModel extends ServiceConfigCollabModelBase<WebConferenceConfig> {
	public final static String BEAN_NAME = "viewScope.workplace_webconference_config_model";
	private String CONNECTION_PROVIDER_NAME = "WebCenterConferenceConnectionProvider";
	private static final String MBEAN_OBJECTNAME_PROP_NAME = "name";

	// JMX MBean property constants
	private static final String MBEAN_PROP_ADAPTERNAME = "AdapterName";
	private static final String MBEAN_PROP_CACHEEXPIRATIONTIMEINMIN = "CacheExpirationTimeInMin";
	private static final String MBEAN_PROP_CONNECTIONTIMEOUTINSEC = "ConnectionTimeoutInSec";
	private static final String MBEAN_PROP_EXTERNALAPPID = "ExternalAppId";
	private static final String MBEAN_PROP_SITEBASEURL = "SiteBaseUrl";
	private static final String MBEAN_PROP_WEBSERVICEURL = "WebServiceUrl";
	private static final String MBEAN_PROP_SITEID = "SiteId";
	private static final String MBEAN_PROP_PARTNER_ID = "PartnerId";
	private static final String MBEAN_PROP_STATE = "State";

	private static final String WC_WEBCONF_SERVICE_ID = "oracle.webcenter.collab.rtc.conference";

	/**
	 * The order of names here sets each value's position in the returned AttributeList. The INDEX
	 * constants below must match it, so adding or reordering a name means changing both.
	 */
	private static final String[] MBEAN_ATTRS = { MBEAN_PROP_ADAPTERNAME, MBEAN_PROP_SITEID, MBEAN_PROP_CACHEEXPIRATIONTIMEINMIN,
			MBEAN_PROP_CONNECTIONTIMEOUTINSEC, MBEAN_PROP_EXTERNALAPPID, MBEAN_PROP_SITEBASEURL, MBEAN_PROP_WEBSERVICEURL,
			MBEAN_PROP_PARTNER_ID, MBEAN_PROP_STATE };

	/**
	 * Positions in MBEAN_ATTRS; for example, SiteId is second in the array, so its index is 1.
	 */
	private static final int INDEX_PROP_ADAPTERNAME = 0;
	private static final int INDEX_PROP_SITEID = 1;
	private static final int INDEX_PROP_CACHEEXPIRATIONTIME = 2;
	private static final int INDEX_PROP_CONNECTIONTIMEOUT = 3;
	private static final int INDEX_PROP_EXTERNALAPPID = 4;
	private static final int INDEX_PROP_SITEBASEDURL = 5;
	private static final int INDEX_PROP_WEBSERVICEURL = 6;
	private static final int INDEX_PROP_PARTNERID = 7;
	private static final int INDEX_PROP_STATE = 8;

	/**
	 * Starts as an empty config, so getConfigObj does not return null.
	 */
	private WebConferenceConfig mConfigObj = new WebConferenceConfig();

	@Override
	public WebConferenceConfig getConfigObj() {
		return mConfigObj;
	}

	@Override
	public void setConfigObj(WebConferenceConfig configObj) {
		// A null argument is ignored and the current config is kept.
		if (configObj != null) {
			this.mConfigObj = configObj;
		}
	}

	public void setWebConferenceConfig(WebConferenceConfig configObj) {
		setConfigObj(configObj);
	}

	@Override
	protected String getConnectionProviderName() {
		return CONNECTION_PROVIDER_NAME;
	}

	@Override
	protected WebConferenceConfig getConfigFromMBean(MBeanServerConnection mbsc, ObjectName objName)
			throws JMException, IOException {

		// A fresh config is built, so nothing from mConfigObj carries into the values read.
		WebConferenceConfig wcc = new WebConferenceConfig();

		// set the connection name property
		wcc.setConnectionName(objName.getKeyProperty(MBEAN_OBJECTNAME_PROP_NAME));

		// get properties
		AttributeList attrList = mbsc.getAttributes(objName, MBEAN_ATTRS);

		Attribute propAttr = (Attribute) attrList.get(INDEX_PROP_ADAPTERNAME);
		String propValue = (String) propAttr.getValue();
		wcc.setAdapterName(propValue);

		propAttr = (Attribute) attrList.get(INDEX_PROP_CACHEEXPIRATIONTIME);
		propValue = (String) propAttr.getValue();
		wcc.setCacheExpirationTimeInMin(propValue);

		propAttr = (Attribute) attrList.get(INDEX_PROP_CONNECTIONTIMEOUT);
		propValue = (String) propAttr.getValue();
		wcc.setConnectionTimeoutInSec(propValue);

		propAttr = (Attribute) attrList.get(INDEX_PROP_EXTERNALAPPID);
		propValue = (String) propAttr.getValue();
		wcc.setExternalAppId(propValue);

		propAttr = (Attribute) attrList.get(INDEX_PROP_SITEBASEDURL);
		propValue = (String) propAttr.getValue();
		wcc.setSiteBaseUrl(propValue);

		propAttr = (Attribute) attrList.get(INDEX_PROP_WEBSERVICEURL);
		propValue = (String) propAttr.getValue();
		wcc.setWebServiceUrl(propValue);

		propAttr = (Attribute) attrList.get(INDEX_PROP_SITEID);		
		propValue = (String) propAttr.getValue();
		wcc.setSiteId(propValue);

		propAttr = (Attribute) attrList.get(INDEX_PROP_PARTNERID);		
		propValue = (String) propAttr.getValue();
		wcc.setPartnerId(propValue);

		propAttr = (Attribute) attrList.get(INDEX_PROP_STATE);		
		propValue = (String) propAttr.getValue();
		wcc.setState(propValue);
		
		// Runs after every field is set, so getDefaultConnection receives the fully filled config.
		wcc.setDefaultConnection(this.getDefaultConnection(mbsc, wcc));

		return wcc;
	}

	@Override
	protected void setMBeanFromConfig(MBeanServerConnection mbsc, WebConferenceConfig wcc, ObjectName objName)
			throws JMException, IOException {
		// Site name is not among these attributes, so it is neither read nor written through the
		// MBean here.
		AttributeList attributes = new AttributeList();

		attributes.add(new Attribute(MBEAN_PROP_ADAPTERNAME, wcc.getAdapterName()));
		attributes.add(new Attribute(MBEAN_PROP_CACHEEXPIRATIONTIMEINMIN, wcc.getCacheExpirationTimeInMin()));
		attributes.add(new Attribute(MBEAN_PROP_CONNECTIONTIMEOUTINSEC, wcc.getConnectionTimeoutInSec()));
		attributes.add(new Attribute(MBEAN_PROP_EXTERNALAPPID, wcc.getExternalAppId()));
		attributes.add(new Attribute(MBEAN_PROP_SITEBASEURL, wcc.getSiteBaseUrl()));
		attributes.add(new Attribute(MBEAN_PROP_WEBSERVICEURL, wcc.getWebServiceUrl()));
		attributes.add(new Attribute(MBEAN_PROP_SITEID, wcc.getSiteId()));
		attributes.add(new Attribute(MBEAN_PROP_PARTNER_ID, wcc.getPartnerId()));
		attributes.add(new Attribute(MBEAN_PROP_STATE, wcc.getState()));

		// All nine values are sent in one call; a getter that returns null is sent as a null
		// attribute value.
		mbsc.setAttributes(objName, attributes);
	}

	@Override
	public void reset() {
		// The base state is reset first, then the config is replaced with an empty one.
		super.reset();
		setConfigObj(new WebConferenceConfig());
	}

	@Override
	public String getWebCenterServiceId() {
		return WC_WEBCONF_SERVICE_ID;
	}
}
