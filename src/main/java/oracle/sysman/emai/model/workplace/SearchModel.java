/*
 * Reads and writes search-service connection settings over JMX and tracks which connection the
 * search configuration child MBean names as the default. getConfigFromMBean builds a SearchConfig
 * from a connection MBean's "name" key and its SoapUrl, AppUsername and AppPassword attributes. It
 * then sets the default flag through getDefaultConnection, which compares the connection name with
 * the child MBean's SesConnectionName attribute. setMBeanFromConfig writes the values back, and
 * setDefaultConnection writes or clears SesConnectionName to match the config's flag, then
 * validates and saves the configuration. testConnection is a separate TCP reachability check.
 */
package oracle.sysman.emai.model.workplace;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Represents the model to retrieve/store Search Service configuration values
 */
public class SearchModel extends 
	ServiceConfigModelBase<SearchConfig> {
	
	public static final String BEAN_NAME =  "viewScope.workplace_search_config_model";
	
	private final String CONNECTION_PROVIDER_NAME = "SesConnectionProvider";
	
	private static final String MBEAN_OBJECTNAME_PROP_NAME = "name";
	private static final String MBEAN_PROP_SOAPURL = "SoapUrl";
	private static final String MBEAN_PROP_APPUSERNAME = "AppUsername";
	private static final String MBEAN_PROP_APPPASSWORD = "AppPassword";
		
	private static final String SEARCH_ADF_CONFIG_COLLAB_CHILD_OBJ = "SearchConfiguration";
	
	/**
	 * ADF Connection Properties from ConnectionManager
	 */
	private static final String[] MBEAN_ATTRS = new String[] {
		MBEAN_PROP_SOAPURL, 
		MBEAN_PROP_APPUSERNAME,
		MBEAN_PROP_APPPASSWORD};


	
	/**
	 * The ADF Search config MBean name used in "setDefaultConnection" method
	 */
	private static final String SEARCH_ADF_CONFIG_COLLAB_CHILD_MBEAN = 
		"oracle.adf.mbean.share.config.runtime.webcenter.search.AdfSearchConfig";
	
	/**
	 * The property name for which selected connection used by Search is stored inside ADF
	 */
	private static final String ADFCONFIG_PROP_SELECTED_CONNECTION = "SesConnectionName";
	
	/**
	 * Only the selected-connection name is read from the search configuration child MBean.
	 */
	private static final String[] ADFCONFIG_MBEAN_ATTRS = new String[] {
		ADFCONFIG_PROP_SELECTED_CONNECTION};



	/**
	 * The config object associated with this model
	 */
	private SearchConfig mConfigObj = new SearchConfig();

	
	@Override
	public SearchConfig getConfigObj() {
		return mConfigObj;
	}


	@Override
	public void setConfigObj(SearchConfig configObj) {
		// Null is ignored, so mConfigObj keeps its last value and getConfigObj() can be
		// dereferenced without a null check.
		if (configObj != null) {
			this.mConfigObj = configObj;	
		}
	}
	
	
	/**
	 * Delegates to setConfigObj, so a null argument is ignored here as well.
	 */
	public void setSearchConfig(SearchConfig configObj) {
		this.setConfigObj(configObj);
	}

		
	@Override
	protected String getConnectionProviderName(){
		return this.CONNECTION_PROVIDER_NAME;
	}
	



	@Override
	protected SearchConfig getConfigFromMBean(
			MBeanServerConnection mbsc, ObjectName objName) throws JMException, IOException {

		SearchConfig cfg = new SearchConfig();
		// The connection name comes from the object name's "name" key, e.g. an object name
		// carrying name=MySes gives connection name MySes.
		cfg.setConnectionName(objName.getKeyProperty(MBEAN_OBJECTNAME_PROP_NAME));
		
		// JMX getAttributes returns only the attributes it could read, so the loop matches
		// whatever came back by name rather than by position.
		AttributeList adfConnAttrs = mbsc.getAttributes(objName, MBEAN_ATTRS);

		Attribute adfConnPropAttr = null;
		
		for (int j=0; j<adfConnAttrs.size(); j++){
			adfConnPropAttr = (Attribute) adfConnAttrs.get(j);

			// Entries with a null name or value are skipped, leaving the matching SearchConfig
			// field at its initial value.
			if (adfConnPropAttr != null &&
					adfConnPropAttr.getName() != null && 
					adfConnPropAttr.getValue() != null) {
				
				if (adfConnPropAttr.getName().equals(SearchModel.MBEAN_PROP_SOAPURL)){
					cfg.setSoapUrl((String)adfConnPropAttr.getValue());
				
				} else if (adfConnPropAttr.getName().equals(SearchModel.MBEAN_PROP_APPUSERNAME)){
					cfg.setAppUsername((String)adfConnPropAttr.getValue());
				
				} else if (adfConnPropAttr.getName().equals(SearchModel.MBEAN_PROP_APPPASSWORD)){
					cfg.setPasswordField((String)adfConnPropAttr.getValue());
				}	
			}				
		}		
		// This needs a second JMX lookup, and it yields false when the search configuration child
		// MBean does not exist.
		cfg.setDefaultConnection(getDefaultConnection(mbsc, cfg));		
		
		// Look up the ADF search config child MBean
		ObjectName readAdfConfigChildObjName = WorkplaceJMXUtil.getADFConfigChildMBean(mbsc,
				SearchModel.SEARCH_ADF_CONFIG_COLLAB_CHILD_MBEAN, 
				SearchModel.SEARCH_ADF_CONFIG_COLLAB_CHILD_OBJ, getTargetName(), getTargetType());
				
		return cfg;
	}


	@Override
	protected void setMBeanFromConfig(MBeanServerConnection mbsc,
			SearchConfig s, 
			ObjectName objName) throws JMException, IOException {
		
		AttributeList attributes = new AttributeList();
		
		// The password is sent only when the config reports it changed, so an untouched password
		// stays as stored in the MBean; username and SOAP URL are always written.
		if (s.isPasswordChanged()) attributes.add(new Attribute(MBEAN_PROP_APPPASSWORD, s.getPasswordField()));
		attributes.add(new Attribute(MBEAN_PROP_APPUSERNAME, s.getAppUsername()));
		attributes.add(new Attribute(MBEAN_PROP_SOAPURL, s.getSoapUrl()));
		
		// All attributes go in one setAttributes call on the connection MBean.
		mbsc.setAttributes(objName, attributes);	
		
		
	}



	@Override
	public void reset() {
		super.reset();
		// After the base reset, the config is replaced with a fresh SearchConfig rather than null,
		// because setConfigObj ignores null.
		this.setConfigObj(new SearchConfig());
	}



	@Override
	/**
	 * @see oracle.sysman.emai.model.workplace.ServiceConfigModelBase#setDefaultConnection(MBeanServerConnection)
	 */ 
	public void setDefaultConnection(MBeanServerConnection mbsc) {
		
		try {
			
			// Flag set: make this connection the stored default unless it already is. Flag clear:
			// unset the stored default only if it currently names this connection.
			if (getConfigObj().isDefaultConnection()) {
				boolean configAttrChanged = false;
				
				// read what is currently stored in the MBean
				ObjectName readAdfConfigChildObjName = 
					WorkplaceJMXUtil.getADFConfigChildMBean(mbsc,
							SearchModel.SEARCH_ADF_CONFIG_COLLAB_CHILD_MBEAN, 
							SearchModel.SEARCH_ADF_CONFIG_COLLAB_CHILD_OBJ, 
							getTargetName(), getTargetType());
				
				if (readAdfConfigChildObjName != null) {
					mbsc.getAttributes(readAdfConfigChildObjName, ADFCONFIG_MBEAN_ATTRS);
				}
				// Writing is skipped when SesConnectionName already equals this connection's name.
				if (!getDefaultConnection(mbsc, this.mConfigObj) || configAttrChanged) {
					// get-or-create is used because the child MBean may not exist before the first
					// default is set.
					ObjectName adfConfigChildObjName = WorkplaceJMXUtil.getOrCreateADFConfigChildMBean(mbsc,
							SearchModel.SEARCH_ADF_CONFIG_COLLAB_CHILD_MBEAN, 
							SearchModel.SEARCH_ADF_CONFIG_COLLAB_CHILD_OBJ, getTargetName(), getTargetType());
					
					AttributeList attributes = new AttributeList();
					attributes.add(new Attribute(ADFCONFIG_PROP_SELECTED_CONNECTION, getConfigObj().getConnectionName()));

					mbsc.setAttributes(adfConfigChildObjName, attributes);	
					
					// Validate and save the ADF configuration so the change takes effect
					ServiceConfigModelBase.validateAndSaveConfig(mbsc, 
							WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc, getTargetName(), getTargetType()));					
				}	
			} else { 
				
				//if this is the currently saved default connection then we need to unset our configuration in ADF
				if (getDefaultConnection(mbsc, getConfigObj())) {
					
					
					ObjectName adfConfigChildObjName = WorkplaceJMXUtil.getOrCreateADFConfigChildMBean(mbsc,
							SearchModel.SEARCH_ADF_CONFIG_COLLAB_CHILD_MBEAN, 
							SearchModel.SEARCH_ADF_CONFIG_COLLAB_CHILD_OBJ, getTargetName(), getTargetType());
					
					AttributeList attributes = new AttributeList();
					// A null value clears SesConnectionName, so no connection is the default
					// afterwards.
					attributes.add(new Attribute(ADFCONFIG_PROP_SELECTED_CONNECTION, null));

					mbsc.setAttributes(adfConfigChildObjName, attributes);		
					
					// Validate and save the ADF configuration so the change takes effect
					ServiceConfigModelBase.validateAndSaveConfig(mbsc,
							WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc, getTargetName(), getTargetType()));		
				}
			}
		} catch (JMException e) {
			WorkplaceJMXUtil.handleMBeanException(e);
		} catch (IOException e) {
			WorkplaceJMXUtil.handleMBeanException(e);
		}
	}

	
	@Override
	public boolean getDefaultConnection(MBeanServerConnection mbsc, SearchConfig configObj) {
		
		// false is the result for every mismatch, for a null stored value and after a handled JMX
		// or I/O failure.
		boolean defaultValue = false;
		
		ObjectName adfConfigChildObjName = WorkplaceJMXUtil.getADFConfigChildMBean(
				mbsc,
				SearchModel.SEARCH_ADF_CONFIG_COLLAB_CHILD_MBEAN, 
				SearchModel.SEARCH_ADF_CONFIG_COLLAB_CHILD_OBJ, 
				getTargetName(), 
				getTargetType());
		
		// This object name lookup can return null when no search configuration exists.
		if (adfConfigChildObjName == null) return false;
		
		try {
			String propValue = (String)mbsc.getAttribute(adfConfigChildObjName, 
					SearchModel.ADFCONFIG_PROP_SELECTED_CONNECTION);
			
			if (propValue == null) return defaultValue;
			
			// Trimming lets a stored value such as " MySes " still match the connection name
			// MySes.
			propValue = propValue.trim();
			
			// The match is case-sensitive String equality against the config's connection name.
			if (!configObj.getConnectionName().equals(propValue)) return defaultValue;
			
			return true;
			
		} catch (JMException e) {
			WorkplaceJMXUtil.handleMBeanException(e);
		} catch (IOException e) {
			WorkplaceJMXUtil.handleMBeanException(e);
		}
		
		return defaultValue;
	}

	
	/**
	 * Opens a plain TCP socket to host:port with a 2000 ms timeout; every failure, including an
	 * unresolvable host, yields false instead of an exception.
	 */
	public boolean testConnection(final String host, final int port)
			throws Exception {
		try {
			final int timeout = 2000;// 2 sec timeout
			Socket socket = new Socket();
			InetSocketAddress endPoint = new InetSocketAddress(host, port);
			// An unresolved address would fail on connect, so false is returned before any
			// connection attempt.
			if (endPoint.isUnresolved()) {
				return false;
			} else {
				try {
					// No data is exchanged; a completed connect is the only test, and the socket
					// is closed in the finally block.
					socket.connect(endPoint, timeout);
					return true;
				} catch (final Exception e) {
					return false;
				} finally {
					if (socket != null) { // clean up
						try {
							// A failure on close is ignored because the result is already decided.
							socket.close();
						} catch (IOException ioe) {
						}
					}
				}
			}
		} catch (final Exception e) {
			return false;
		}
	}
	
	
}
