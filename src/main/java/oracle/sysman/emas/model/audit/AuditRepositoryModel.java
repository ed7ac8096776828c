/*
 * Reads and updates the audit loader configuration held by the JPS audit MBean, and lists the JDBC
 * data sources the audit loader can use, all through the connection returned by getMasConn.
 * initializeData must run first, because it loads the message bundle and resolves m_auditMbean,
 * which every other method uses. The bundle also supplies the text of each wrapped error.
 * getDatasourceDetails walks the JDBC system resource MBeans and builds one AuditDatasource per
 * qualifying JNDI name. It then asks the audit MBean, through validateDatasources, which names to
 * keep, and getDatasourceConfig narrows that result to one name. Read and write failures surface
 * as AuditServiceException or EMSystemException, each carrying a bundle message and the original
 * exception.
 */
package oracle.sysman.emas.model.audit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AuditRepositoryModel extends EMASObject {

	private static final LoggerWrapper s_log = LoggerWrapper
	.getLogger(AuditFilterModel.class);
	/**
	 * Server name read from the domain runtime service in initializeData and passed to AuditUtil
	 * when the audit MBean name is resolved.
	 */
	private String m_location = null;
	/**
	 * Object name of the audit configuration MBean; it stays null until initializeData has run.
	 */
	private ObjectName m_auditMbean;
	private ResourceBundle m_bundle;
	public static final String BEAN_NAME = "viewScope.emas_model_audit_AuditRepositoryModel";
	
	/**
	 * <B>Method</B>: Initialize Data
	 */
	 public void initializeData() {
		super.initializeData();
		// The bundle is loaded before the try so that the catch below, and the catch blocks of the
		// other methods, can look up their error text.
		m_bundle = ResourceBundle.getBundle(AuditUtil.BUNDLE, getLocale());
		try {
			
				// Any failure here, including a malformed MBean name, is rethrown as an unchecked
				// EMSystemException, so callers of initializeData handle no checked exception.
				this.m_location = (String) this.getMasConn().getAttribute(AuditUtil.getDomainServiceRuntimeMBean(), "ServerName");
				this.m_auditMbean = AuditUtil.getJPSAuditConfigMbean(this.m_location);									
   		}catch(Exception e) {
   			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_bundle.getString("MODEL_INITIALIZATION_ERROR_MSG")), new LocalizedMessage(""), e);
   		}
		s_log.debug("AuditRepositoryModel initialized");
	}
	
	/**
	 * To Get the Audit Configuration Settings
	 * @return
	 */
	public CompositeData getAuditLoaderConfiguration() throws AuditServiceException {
		CompositeData auditLoaderConfig = null;
		try {
			// The attribute value is cast directly, so a value that is not CompositeData raises a
			// ClassCastException, which is wrapped like any other failure.
			auditLoaderConfig = (CompositeData)  getMasConn().getAttribute(this.m_auditMbean, "AuditLoaderConfiguration");
		}catch(Exception e) {
			throw new AuditServiceException(new LocalizedMessage(m_bundle.getString("GET_AUDIT_LOADER_CONFIG_ERROR_MSG")), e);
		}
		return auditLoaderConfig;
	}
	
	/**
	 * To Set/Update the Audit Configuration Settings
	 * @param auditConfigCompositeType
	 * @param jndiName
	 * @param jdbcString
	 * @param interval
	 * @param timezone
	 * @param userName
	 * @param repositoryType
	 * @throws AuditServiceException
	 */
	public void setAuditLoaderConfiguration(CompositeType auditConfigCompositeType,String jndiName,String jdbcString,Long interval,String timezone, String userName, String repositoryType) throws AuditServiceException {
		try {
			// Item names and values are matched by position: interval pairs with the first name,
			// jndi with the second, and so on. The names must equal the items of
			// auditConfigCompositeType, or construction fails and is reported with the set-config
			// error message.
			CompositeDataSupport auditLoaderConfig = new CompositeDataSupport(
					auditConfigCompositeType,
					new String[] { "interval", "jndi", "jdbcString",
							"username", "repositoryType", "timezone" },
					new Object[] { interval, jndiName, jdbcString,userName,repositoryType, timezone });
			getMasConn().setAttribute(this.m_auditMbean, new Attribute("AuditLoaderConfiguration", auditLoaderConfig));
			// persist is invoked only after the attribute write succeeds, with no parameters and
			// no signature.
			JMXUtil.invokeOperation(getMasConn(),  this.m_auditMbean, "persist", null, null);
		}catch(Exception e) {
			throw new AuditServiceException(new LocalizedMessage(m_bundle.getString("SET_AUDIT_LOADER_CONFIG_ERROR_MSG")), e);
		}
	}
	
	/**
	 * Method to return Datasource details
	 * @param jndiName
	 * @return
	 */
	public AuditDatasource getDatasourceConfig(String jndiName) {
		AuditDatasource dataSource = null;
		// An empty or blank name returns a fresh AuditDatasource rather than null, while a name
		// with no valid match returns null because dataSource stays unset.
		if (AuditUtil.isNullOrEmpty(jndiName))
			return new AuditDatasource();
		// Only the first entry is used; with a non-blank name, the details list holds at most the
		// one matching entry.
		ArrayList<AuditDatasource> dsDetails = getDatasourceDetails(jndiName);
		if (!AuditUtil.isListEmpty(dsDetails))
			dataSource = dsDetails.get(0);
		return dataSource;
	}
	
	/**
	 * Method to return List of Datasources
	 * @param selectedJndi
	 * @return
	 */
	public ArrayList<AuditDatasource> getDatasourceDetails(String selectedJndi) {
		// dsDetailsList collects candidates, and only those confirmed by validateDatasources are
		// copied to validDsDetailsList, which is the normal result.
		ArrayList<AuditDatasource> dsDetailsList = new ArrayList<AuditDatasource>();
		ArrayList<AuditDatasource> validDsDetailsList = new ArrayList<AuditDatasource>();
		try {
			// JNDI names already turned into an entry, so a name exposed by several resources
			// appears once, taken from the first resource met.
			ArrayList<String> jndiNamesList = new ArrayList<String>();
			AuditDatasource dataSource = null;	
			// The pattern matches JDBCSystemResource MBeans in any domain and with any other key
			// properties.
			Set jdbcResources = getMasConn().queryNames(new ObjectName("*:Type=JDBCSystemResource,*"), null); 
			if (jdbcResources != null) {
				for (Iterator itr = jdbcResources.iterator(); itr.hasNext();) {
					ObjectName node = (ObjectName) itr.next();
					String dataSourceName = node.getKeyProperty("Name");
					ObjectName jdbcResorceMBean = (ObjectName) getMasConn().getAttribute(node, "JDBCResource");
					ObjectName jdbcDatasourceParamsMBean = (ObjectName) getMasConn().getAttribute(jdbcResorceMBean, "JDBCDataSourceParams");
					String datasourceList = (String) getMasConn().getAttribute(jdbcDatasourceParamsMBean, "DataSourceList");
					boolean isMultiDatasource = false;
					// A non-blank DataSourceList marks a multi data source. Such entries qualify
					// even without a URL, while ordinary ones need a non-blank Url.
					if (!AuditUtil.isNullOrEmpty(datasourceList))
						isMultiDatasource = true;
					String[] jndiNames = (String[]) getMasConn().getAttribute(jdbcDatasourceParamsMBean, "JNDINames");
					ObjectName jdbcDriverParamsMBean = (ObjectName) getMasConn().getAttribute(jdbcResorceMBean, "JDBCDriverParams");
					String url = (String) getMasConn().getAttribute(jdbcDriverParamsMBean, "Url");
					ObjectName propertiesMbean = (ObjectName) getMasConn().getAttribute(jdbcDriverParamsMBean, "Properties");
					ObjectName[] propertiesArrayMbean = (ObjectName[]) getMasConn().getAttribute(propertiesMbean, "Properties");
					HashMap<Object, Object> propertiesMap = null;
					for (int i = 0; i < jndiNames.length; i++) {
						// Example with selectedJndi null: resource A has the names jdbc/a and
						// jdbc/b and a URL, and resource B repeats jdbc/a. A yields two entries,
						// and B's jdbc/a is skipped as a duplicate.
						if ((AuditUtil.isNullOrEmpty(selectedJndi) || jndiNames[i].equals(selectedJndi))&&
								(isMultiDatasource||!AuditUtil.isNullOrEmpty(url))&&
								(!jndiNamesList.contains(jndiNames[i]))) {
							Object attrName = "";
							Object value = "";
							StringBuffer properties  = new StringBuffer();
							ArrayList<HashMap> list = new ArrayList<HashMap>();
							// Builds two things: a flat text such as user=audit,portNumber=1521,
							// using raw names with a comma between pairs but none after the last,
							// and a list of key/value maps whose key is the display name.
							for (int j = 0; j < propertiesArrayMbean.length; j++) {
								propertiesMap = new HashMap<Object, Object>();
								attrName = getAttribute(getMasConn(), propertiesArrayMbean[j], "Name");
								value = getAttribute(getMasConn(), propertiesArrayMbean[j], "Value");
								String attributeName = getAttributeDisplayName((String)attrName);
								propertiesMap.put("key", attributeName);
								propertiesMap.put("value", value);
								properties.append(attrName);
								properties.append("=");
								properties.append(value);
								if (j != (propertiesArrayMbean.length - 1))
									properties.append(",");
								list.add(propertiesMap);
							}
							// When a selected name matches, the list is cleared and that single
							// entry is returned at once, skipping later resources and the
							// validateDatasources filter.
							if (jndiNames[i].equalsIgnoreCase(selectedJndi)) {
								dataSource = new AuditDatasource();
								dataSource.setJndiName(selectedJndi);
								dataSource.setUrl(url);
								dataSource.setDataSourceName(dataSourceName);
								if (isMultiDatasource) {
									dataSource.setMultiDatasource(true);
									dataSource.setMultiDatasourceStatus(m_bundle.getString("YES"));
								} else {
									dataSource.setMultiDatasource(false);
									dataSource.setMultiDatasourceStatus(m_bundle.getString("NO"));
								}
								dataSource.setMultiDatasourcesList(datasourceList==null?"":datasourceList);
								dataSource.setProperties(properties.toString());
								dataSource.setPropertiesList(list);
								//overwrite list content and return the selected jndi configuration data
								dsDetailsList.clear();
								dsDetailsList.add(dataSource);
								return dsDetailsList;	
							} else {
								dataSource = new AuditDatasource();
								dataSource.setJndiName(jndiNames[i]);
								dataSource.setUrl(url);
								dataSource.setDataSourceName(dataSourceName);
								if (isMultiDatasource) {
									dataSource.setMultiDatasource(true);
									dataSource.setMultiDatasourceStatus(m_bundle.getString("YES"));
								} else {
									dataSource.setMultiDatasource(false);
									dataSource.setMultiDatasourceStatus(m_bundle.getString("NO"));
								}
								dataSource.setMultiDatasourcesList(datasourceList==null?"":datasourceList);
								dataSource.setProperties(properties.toString());
								dataSource.setPropertiesList(list);
								dsDetailsList.add(dataSource);
								jndiNamesList.add(jndiNames[i]);
							}
						}
					}
				}
				//keep only the datasources that the audit MBean reports as valid
				String[] jndiNames = new String[jndiNamesList.size()]; 
				// Copies the collected names into an array, the argument type the validation
				// operation expects.
				for(int i=0;i<jndiNamesList.size();i++) {
					jndiNames[i]=jndiNamesList.get(i);
				}
				String[] validJndiNames = validateDatasources(jndiNames);
				ArrayList<String> validJndiNamesList = new ArrayList<String>();
				// A null or empty answer leaves the valid list empty, so no data source is
				// returned.
				if(!AuditUtil.isArrayEmpty(validJndiNames))
					for(int i=0;i<validJndiNames.length;i++) {
						validJndiNamesList.add(validJndiNames[i]);
					}
				for(AuditDatasource auditDS:dsDetailsList) {
					if(validJndiNamesList.contains(auditDS.getJndiName())) {
						validDsDetailsList.add(auditDS);
					}
				}				
			}			
		} catch (Exception e) {
			// Every failure inside the try is rewrapped here with the loader-config message,
			// including the AuditServiceException from getAttribute and the EMSystemException from
			// validateDatasources.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_bundle.getString("GET_AUDIT_LOADER_CONFIG_ERROR_MSG")), new LocalizedMessage(""), e);
		}
		return validDsDetailsList;
	}
	
	/**
	 * Method to return the name for the JDBC props
	 * @param attrName
	 * @return
	 */
	private String getAttributeDisplayName(String attrName) {
		// Matching ignores case, so PORTNUMBER gives the PORT label; any name other than these
		// five comes back unchanged.
		if(attrName.equalsIgnoreCase("user")) {
			attrName = m_bundle.getString("USER");
		} else if(attrName.equalsIgnoreCase("portNumber")) {
			attrName = m_bundle.getString("PORT");
		} else if(attrName.equalsIgnoreCase("SID")) {
			attrName = m_bundle.getString("SERVICE_NAME");
		} else if(attrName.equalsIgnoreCase("serverName")) {
			attrName = m_bundle.getString("SERVER_NAME");
		} else if(attrName.equalsIgnoreCase("DatabaseName")) {
			attrName = m_bundle.getString("DATABASE_NAME");
		}
		return attrName;
	}
	
	/**
	 * Method to return the String value of a MBean Attribute
	 * @param connection
	 * @param mbean
	 * @param attribute
	 * @return
	 */
	private String getAttribute(MBeanServerConnection connection, ObjectName mbean, String attribute)throws AuditServiceException {
		String value = null;
		try {
			// A null attribute value yields null rather than the text "null".
			Object attrVal = connection.getAttribute(mbean, attribute);
			if (attrVal != null)
				value = attrVal.toString();
		} catch (Exception e) {
			throw new AuditServiceException(new LocalizedMessage(m_bundle.getString("GET_AUDIT_LOADER_CONFIG_ERROR_MSG")), e);
		}
		return value;
	}
	
	/**
	 * Method to Validate Datasources
	 * @param jndiNames
	 * @return
	 */
	private String[] validateDatasources(String[] jndiNames) {
		// The whole array is wrapped as the single operation argument. The signature is the JVM
		// type name of String[], which the MBean server uses to select the operation.
		Object[] params = { jndiNames };
		String[] signature = { "[Ljava.lang.String;" };
		String[] validJndiNames = null;
		try {
			validJndiNames = (String[]) JMXUtil.invokeOperation(getMasConn(),  this.m_auditMbean, "validateAuditDataSources", params, signature);
		} catch (Exception e) {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_bundle.getString("VALIDATE_DATASOURCE_ERROR_MSG")), new LocalizedMessage(""), e);
		}
		return validJndiNames;
	}
	
}
