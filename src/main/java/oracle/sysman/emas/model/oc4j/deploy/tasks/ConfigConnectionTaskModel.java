/*
 * Builds an editable model of the connections declared in the deployment's
 * adf/META-INF/connections.xml and writes user edits back into those connection beans.
 * isTaskEnabled reports whether any declared connection has a class listed in
 * DISCOVERED_CONNECTIONS. getWebCenterConnections wraps each recognized bean in a DeployBean and
 * returns one map per connection. Each map holds per-property data maps that carry a "value" for
 * the UI to edit, an "existingValue" snapshot, and the owning DeployBean.
 * setWebCenterConnectionUpdatedStatus only flags changed properties. setWebCenterConnections
 * compares value against existingValue, calls the bean setters, and marks the deployer's
 * configuration as modified. Both setters therefore expect maps built earlier by
 * getWebCenterConnections.
 */
package oracle.sysman.emas.model.oc4j.deploy.tasks;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.xml.namespace.QName;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.adf.share.deploy.connection.AdfConnectionsType;
import oracle.adf.share.deploy.connection.extapp.ExtAppConnectionType;
import oracle.adf.share.deploy.connection.webservice.WebServiceConnectionType;
import oracle.adf.share.deploy.connection.webservice.WebServicePortType;
import oracle.adf.share.deploy.connection.webservice.WebServiceType;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployBean;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Uses the inherited _deployModel and getDeployModel() to reach the deployment whose connections
 * are being configured.
 */
public class  ConfigConnectionTaskModel extends oracle.sysman.emas.model.oc4j.deploy.tasks.DeployTaskModelBase {
	private static final LoggerWrapper s_log = LoggerWrapper.
			getLogger(ConfigConnectionTaskModel.class);

	public final static String BEAN_NAME =
			"pageFlowScope.emas_model_oc4j_deploy_task_ConfigConnectionTaskModel";
	/**
	 * Keys of the per-connection map that getWebCenterConnections builds and the setter methods
	 * read back.
	 */
	public final static String WEBCENTER_DIALOG_TITLE = "dialogTitle";
	public final static String WEBCENTER_CONN_ROWKEY = "rowKey";
	public final static String WEBCENTER_CONN_TYPE = "connType";
	public final static String WEBCENTER_CONN_NAME = "connName";
	public final static String WEBCENTER_CONN_TYPE_LABEL = "connTypeLabel";
	public final static String WEBCENTER_CONN_DESC = "connDesc";
	public final static String WEBCENTER_PROP_LIST = "propList";
	/**
	 * Used at two levels: on a connection map it starts FALSE and becomes TRUE once any property
	 * changes, and on a property data map it is added as TRUE only when that property changed.
	 */
	public final static String WEBCENTER_PROP_UPDATED = "updated";
	public final static String WEBCENTER_PROP_WSCONN_CONFIG_TREE =
			"wsconnConfigTree";
	public final static String WEBCENTER_PROP_EXTERNAL_APP_TAGS =
			"externalAppTags";
	/**
	 * Keys of each per-property data map; "value" is what the UI edits, while "existingValue"
	 * keeps the loaded string, and the pair is compared to decide whether to write.
	 */
	public final static String WEBCENTER_PROP_MAP_KEY_NAME = "name";
	public final static String WEBCENTER_PROP_MAP_KEY_TYPE = "type";
	public final static String WEBCENTER_PROP_MAP_KEY_BEAN = "bean";
	public final static String WEBCENTER_PROP_MAP_KEY_VALUE = "value";
	public final static String WEBCENTER_PROP_MAP_KEY_ISEMPTY = "isEmpty";
	public final static String WEBCENTER_PROP_MAP_KEY_DESC = "desc";
	public final static String WEBCENTER_PROP_MAP_KEY_TAGS = "tags";
	public final static String WEBCENTER_PROP_MAP_KEY_TEMP_VALUE = "tempValue";
	public final static String WEBCENTER_PROP_MAP_KEY_EXISTING_VALUE =
			"existingValue";
	/**
	 * Name of the synthetic property that holds an ExtAppConnectionType's extra fields. It is also
	 * used unchanged as its key in the property map, unlike real properties, whose keys are
	 * upper-cased.
	 */
	public final static String WEBCENTER_PROP_MAP_KEY_ADDIOTN_FILEDS =
			"additionalFields";
	/**
	 * Property names read by setWebCenterConnections; they are upper-cased before lookup to match
	 * the keys _getPropertyMap creates.
	 */
	public final static String WEBCENTER_PROP_NAME_STELLENT_CISTYPE =
			"cisSocketType";
	public final static String WEBCENTER_PROP_NAME_STELLENT_HOST = "serverHost";
	public final static String WEBCENTER_PROP_NAME_STELLENT_PORT = "serverPort";
	public final static String WEBCENTER_PROP_NAME_STELLENT_URL = "serverWebUrl";
	/**
	 * Connection type ids; each matches column 1 of a DISCOVERED_CONNECTIONS row and is stored
	 * under WEBCENTER_CONN_TYPE.
	 */
	public static final String WEBCENTER_CONN_TYPE_STELLENT =
			"StellentConnectionType";
	public static final String WEBCENTER_CONN_TYPE_GENERIC =
			"GenericConnectionType";
	public static final String WEBCENTER_CONN_TYPE_WS =
			"WebServiceConnectionType";
	public static final String WEBCENTER_CONN_TYPE_EXTERALAPP =
			"ExtAppConnectionType";
	public static final String WEBCENTER_CONN_TYPE_ESSBASE =
			"EssbaseConnectionType";
	public static final String WEBCENTER_CONN_TYPE_BISOAP =
			"BISoapConnectionType";
	
	/*  sequence:
	 *    1. classname ( type bean
	 *    2. enum values in the const 
	 * 	  3. msgID for short label
	 * 	  4. msgID for dailog title
	 *    5. msgID for description
	 */
	public static final String[][] DISCOVERED_CONNECTIONS =
		new String[][] { 
						 { "oracle.adf.share.deploy.connection.extapp.ExtAppConnectionType", WEBCENTER_CONN_TYPE_EXTERALAPP, "WEBCENTER_CONN_TYPE_LABEL_EXTAPP", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_EXTAPP", "WEBCENTER_CONN_TYPE_DESC_EXTAPP" },
						 { "oracle.adf.share.deploy.connection.portlet.WSRPProducerConnectionType", "WSRPProducerConnectionType", "WEBCENTER_CONN_TYPE_LABEL_PORTLET_WSPRPROD", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_PORTLET_WSPRPROD", "WEBCENTER_CONN_TYPE_DESC_PORTLET_WSPRPROD" },
						 { "oracle.adf.share.deploy.connection.url.HttpURLConnectionType", "HttpURLConnectionType", "WEBCENTER_CONN_TYPE_LABEL_PORTLET_WEBPROD", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_PORTLET_WEBPROD", "WEBCENTER_CONN_TYPE_DESC_PORTLET_WEBPROD" },
						 { "oracle.adf.share.deploy.connection.webcenter.bpel.BPELConnectionType", "BPELConnectionType", "WEBCENTER_CONN_TYPE_LABEL_BPEL", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_BPEL", "WEBCENTER_CONN_TYPE_DESC_PORTLET_BPEL" },
						 { "oracle.adf.share.deploy.connection.webcenter.calendar.CommunityEventConnectionType", "CommunityEventConnectionType", "WEBCENTER_CONN_TYPE_LABEL_COMMUNITY_EVENT", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_COMMUNITY_EVENT", "WEBCENTER_CONN_TYPE_DESC_PORTLET_COMMUNITY_EVENT" },
						 { "oracle.adf.share.deploy.connection.webcenter.doclib.StellentConnectionType", WEBCENTER_CONN_TYPE_STELLENT, "WEBCENTER_CONN_TYPE_LABEL_STELLENT", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_STELLENT", "WEBCENTER_CONN_TYPE_DESC_PORTLET_STELLENT" },
						 { "oracle.adf.share.deploy.connection.webcenter.doclib.GenericConnectionType", WEBCENTER_CONN_TYPE_GENERIC, "WEBCENTER_CONN_TYPE_LABEL_GENERIC", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_GENERIC", "WEBCENTER_CONN_TYPE_DESC_PORTLET_GENERIC" },
						 { "oracle.adf.share.deploy.connection.webcenter.forum.ForumConnectionType", "ForumConnectionType", "WEBCENTER_CONN_TYPE_LABEL_FORUM", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_FORUM", "WEBCENTER_CONN_TYPE_DESC_PORTLET_FORUM" },
						 { "oracle.adf.share.deploy.connection.webcenter.mail.MailConnectionType", "MailConnectionType", "WEBCENTER_CONN_TYPE_LABEL_MAIL", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_MAIL", "WEBCENTER_CONN_TYPE_DESC_PORTLET_MAIL" },
						 { "oracle.adf.share.deploy.connection.webcenter.rtc.RtcConnectionType", "RtcConnectionType", "WEBCENTER_CONN_TYPE_LABEL_RTC", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_RTC", "WEBCENTER_CONN_TYPE_DESC_PORTLET_RTC" },
						 { "oracle.adf.share.deploy.connection.webcenter.search.SesConnectionType", "SesConnectionType", "WEBCENTER_CONN_TYPE_LABEL_SEARCH", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_SEARCH", "WEBCENTER_CONN_TYPE_DESC_PORTLET_SEARCH" },
						 { "oracle.adf.share.deploy.connection.webservice.WebServiceConnectionType", WEBCENTER_CONN_TYPE_WS, "WEBCENTER_CONN_TYPE_LABEL_WEBSERVICE", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_WEBSERVICE", "WEBCENTER_CONN_TYPE_DESC_PORTLET_WEBSERVICE" },
						 { "oracle.adf.share.deploy.connection.essbase.EssbaseConnectionType", WEBCENTER_CONN_TYPE_ESSBASE, "WEBCENTER_CONN_TYPE_LABEL_ESSBASE", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_ESSBASE", "WEBCENTER_CONN_TYPE_DESC_PORTLET_ESSBASE" },
						 { "oracle.adf.share.deploy.connection.bi.presentation.BISoapConnectionType", WEBCENTER_CONN_TYPE_BISOAP, "WEBCENTER_CONN_TYPE_LABEL_BISOAP", "WEBCENTER_CONN_TYPE_DIALOG_TITLE_BISOAP", "WEBCENTER_CONN_TYPE_DESC_PORTLET_BISOAP" }
						};


	/**
	* Empty constructor.
	*/
	public ConfigConnectionTaskModel() {
	}

	/**
	 * @see oracle.sysman.emas.model.oc4j.deploy.tasks.DeployTaskModelBase#initializeData()
	 */
	@Override
	public void initializeData() {
		super.initializeData();
	}

	
	/**
	 * Linear search on column 0 by exact class name, returning -1 when nothing matches. Callers
	 * pass getClass().getName(), so a subclass of a listed type does not match.
	 */
	private static int _getMatchedConnectionIndex(String adfConnClassName){
		for(int i=0; i < DISCOVERED_CONNECTIONS.length;i++){
			if(DISCOVERED_CONNECTIONS[i][0].equals(adfConnClassName))
				return i;
		}
		return -1;
	}


	/**
	 * True only when the connections.xml provider bean exists, has a child collection, and at
	 * least one non-null child's runtime class is listed. A file holding only unlisted connection
	 * classes yields false.
	 */
	public static boolean isTaskEnabled(DeployModel deployModel) {
		// Uses the same path as getWebCenterConnections, so a true result here means that method
		// will find at least one connection.
		Object o =
			deployModel.getProviderDconfigBean("adf/META-INF/connections.xml");
		if (o == null) {
			return false;
		}
		
		AdfConnectionsType adfBean = (AdfConnectionsType) o;
		Collection<AdfConnectionsChildType> beans =
			adfBean.getAdfConnectionChildBeans();
		if (beans == null) {
			return false;
		}

		Iterator iter = beans.iterator();
		int count =0;
		while (iter.hasNext()) {
			AdfConnectionsChildType bean = (AdfConnectionsChildType)iter.next();
			if(bean ==null)
				continue;
			int ind = _getMatchedConnectionIndex(bean.getClass().getName());
			if(ind!=-1)
				count++;

        }
		// Only whether any listed connection was seen matters; the exact count is not used.
		return (count >0);

	}

	/**
	 * Looks up msgID in the bundle and swallows any lookup exception, such as a missing key. It
	 * then falls back to the bean's own description.
	 */
	private String _getBeanDesc(DeployBean bean, String msgID,
								ResourceBundle rb) {
		String msg = null;
		try {
			msg = rb.getString(msgID);
		} catch (Exception e) {
		}
		if (msg == null) {
			msg = bean.getBeanDesc();
		}

		return msg;
	}

	/**
	 * The bundle key combines type and property name; for example, type "MailConnectionType" and
	 * property "name" give "WEBCENTER_CONN_PROP_DESC_MailConnectionType_name". A missing key falls
	 * back to the bean's property description.
	 */
	private String _getBeanPropertyDesc(DeployBean bean, String type,
										String propName, ResourceBundle rb) {
		String msg = null;
		try {
			String id = "WEBCENTER_CONN_PROP_DESC_" + type + "_" + propName;
			msg = rb.getString(id);
		} catch (Exception e) {
		}

		if (msg == null) {
			msg = bean.getPropertyDesc(propName);
		}
		return msg;
	}

	/**
	 * Builds an ERROR-type EMSystemException whose detail message is the localized
	 * WEBCENTER_UPDATE_ERROR text for the failed attribute.
	 */
	private EMSystemException _createEMSysExceptionForAttrUpdateError(String attrName,
																	 String connLabel,
																	 String connName,
																	 Exception originalException) {
		ResourceBundle rscBundle =
			GeneralUtil.getResourceBundle(DeployMsg.class.getName());
		String temp = rscBundle.getString("WEBCENTER_UPDATE_ERROR");
		// Placeholder order is {0} attribute name, {1} connection type label, {2} connection name.
		String m = MessageFormat.format(temp, 
										new String[] { attrName, connLabel,
													   connName });
		LocalizedMessage msg = new LocalizedMessage(m);
		EMSystemException ex =
			new EMSystemException(MessageType.ERROR, new LocalizedMessage("Summay"),
								  msg);
		return ex;

	}

	/**
	 * Builds one data map per property the DeployBean lists, keyed by the upper-cased property
	 * name. value and existingValue start as the same string, so nothing counts as changed until
	 * the UI edits value.
	 */
	private Map<String, Object> _getPropertyMap(DeployBean dBean,
												String connType,
												ResourceBundle rb) {
		List<Object> propList = dBean.getPropertyList();
		Map<String, Object> propMap = new HashMap<String, Object>();
		for (int i = 0; i < propList.size(); i++) {
			String propName = (String)propList.get(i);
			Map<String, Object> propDataMap = new HashMap<String, Object>();
			String[] tags = dBean.getPropertyTags(propName);
			// Stays null when the bean declares no allowed values; otherwise it holds the
			// select-choice data built from the tags.
			List propTags = null;
			if (tags != null && tags.length > 0)
				propTags = GeneralUtil.getSelectChoiceUIData(tags);

			propDataMap.put(WEBCENTER_PROP_MAP_KEY_NAME, propName);
			propDataMap.put(WEBCENTER_PROP_MAP_KEY_DESC,
							_getBeanPropertyDesc(dBean, connType, propName, rb));
			propDataMap.put(WEBCENTER_PROP_MAP_KEY_TYPE,
							dBean.getPropertyTypeClass(propName));
			propDataMap.put(WEBCENTER_PROP_MAP_KEY_TAGS, propTags);
			// The string form is stored both as the editable value and as the snapshot used later
			// for change detection.
			String value = dBean.getPropertyStringValue(propName);

			propDataMap.put(WEBCENTER_PROP_MAP_KEY_VALUE, value);
			propDataMap.put(WEBCENTER_PROP_MAP_KEY_ISEMPTY,
							GeneralUtil.isEmpty(value));
			propDataMap.put(WEBCENTER_PROP_MAP_KEY_EXISTING_VALUE, value);
			propDataMap.put(WEBCENTER_PROP_MAP_KEY_BEAN, dBean);
			// For example, "serverHost" becomes "SERVERHOST". Two properties whose names differ
			// only in case share one key, and the later one wins.
			String propNameKey = propName.toUpperCase();
			propMap.put(propNameKey, propDataMap);
		}
		return propMap;
	}

	/**
	 * Writes back every property whose value differs from existingValue and returns true if any
	 * setter ran. HashMap iteration order is unspecified. The first setter failure throws, and
	 * writes made before it stay applied. existingValue is not refreshed, so each comparison is
	 * always against the value read at load time.
	 */
	private boolean _setPropertyMap(Map<String, Object> propertyList,
									String connLabel, String connName) {
		boolean result = false;

		Iterator iter = propertyList.keySet().iterator();
		while (iter.hasNext()) {
			String propNameKey = (String)iter.next();
			Map<String, Object> propDataMap =
				(Map<String, Object>)propertyList.get(propNameKey);
			String propName =
				(String)propDataMap.get(WEBCENTER_PROP_MAP_KEY_NAME);
			DeployBean bean =
				(DeployBean)propDataMap.get(WEBCENTER_PROP_MAP_KEY_BEAN);
			Object value =
				propDataMap.get(WEBCENTER_PROP_MAP_KEY_VALUE);
			Object existingValue =
				propDataMap.get(WEBCENTER_PROP_MAP_KEY_EXISTING_VALUE);

			// The additionalFields entry holds a list of per-field maps rather than one value, so
			// each field is compared and set separately on the underlying ExtAppConnectionType.
			if (bean != null &&
				(bean.getBean() instanceof ExtAppConnectionType) &&
				propName != null &&
				propName.equals(WEBCENTER_PROP_MAP_KEY_ADDIOTN_FILEDS)) {
				List<Map<String, String>> fieldNameList =
					(List<Map<String, String>>)value;
				if (fieldNameList != null) {
					for (int j = 0; j < fieldNameList.size(); j++) {
						Map<String, String> additionalFieldMasp =
							fieldNameList.get(j);
						String name =
							additionalFieldMasp.get(WEBCENTER_PROP_MAP_KEY_NAME);
						String val =
							additionalFieldMasp.get(WEBCENTER_PROP_MAP_KEY_VALUE);
						String existingVal =
							additionalFieldMasp.get(WEBCENTER_PROP_MAP_KEY_EXISTING_VALUE);
						// A field with an empty name or an empty value is skipped, so clearing a
						// field's value never reaches the bean.
						if (GeneralUtil.isEmpty(name) || GeneralUtil.isEmpty(val)) {
							// ignore empty field
						} else {
							if (GeneralUtil.valueChangedIgnorNull(val,
																  existingVal)) {
								try {
									((ExtAppConnectionType)bean.getBean()).setFieldValue(name,
																						 val);
									result = true;
									if (s_log.isDebugEnabled()) {
										s_log.debug("set additional field: " +
													name + " " + val);
									}

								} catch (Exception e) {
									// Reports the failure under the synthetic property name, not
									// under the individual field name.
									throw _createEMSysExceptionForAttrUpdateError(propName,
																				  connLabel,
																				  connName,
																				  e);
								}
							}
						}
					}
				}
			} else {
				if (GeneralUtil.valueChangedIgnorNull(value, existingValue)) {
					// An emptied externalAppId is skipped, which leaves the bean's existing id in
					// place.
					if (GeneralUtil.isEmpty(value) &&
						propName.equals("externalAppId")) { // ext app id cannot be empty
						continue;
					}
					try {
						// Values are passed to the bean as strings, and a null value is passed as
						// null.
						bean.setPropertyVal(propName,
											value == null ? null :
											value.toString());
						result = true;
						if (s_log.isDebugEnabled()) {
							s_log.debug("set property: " + propName + " " +
										value);
						}
					} catch (Exception e) {
						throw _createEMSysExceptionForAttrUpdateError(propName,
																	  connLabel,
																	  connName,
																	  e);
					}

				}
			}

		}
		return result;
	}

	/**
	 * Compare and set the updated status to propList 
	 * @return if any changes are found.
	 */
	private boolean _setPropertyUpdatedStatus(Map<String, Object> propertyList) {
		// Uses the same comparisons as _setPropertyMap but only flags changes and never calls a
		// setter. Unlike _setPropertyMap, it does not skip additional fields with an empty name or
		// value. Flags are only ever set to TRUE here and are never cleared.
		boolean result = false;

		Iterator iter = propertyList.keySet().iterator();
		while (iter.hasNext()) {
			String propNameKey = (String)iter.next();
			Map<String, Object> propDataMap =
				(Map<String, Object>)propertyList.get(propNameKey);
			String propName =
				(String)propDataMap.get(WEBCENTER_PROP_MAP_KEY_NAME);

			Object value =
				propDataMap.get(WEBCENTER_PROP_MAP_KEY_VALUE);
			Object existingValue =
				propDataMap.get(WEBCENTER_PROP_MAP_KEY_EXISTING_VALUE);

			DeployBean bean =
				(DeployBean)propDataMap.get(WEBCENTER_PROP_MAP_KEY_BEAN);

			if (bean != null &&
				(bean.getBean() instanceof ExtAppConnectionType) &&
				propName != null &&
				propName.equals(WEBCENTER_PROP_MAP_KEY_ADDIOTN_FILEDS)) {
				List<Map<String, String>> fieldNameList =
					(List<Map<String, String>>)value;
				if (fieldNameList != null) {
					for (int j = 0; j < fieldNameList.size(); j++) {
						Map<String, String> additionalFieldMasp =
							fieldNameList.get(j);
						String name =
							additionalFieldMasp.get(WEBCENTER_PROP_MAP_KEY_NAME);
						String val =
							additionalFieldMasp.get(WEBCENTER_PROP_MAP_KEY_VALUE);
						String existingVal =
							additionalFieldMasp.get(WEBCENTER_PROP_MAP_KEY_EXISTING_VALUE);

						// One changed field is enough to flag the whole additionalFields entry.
						if (GeneralUtil.valueChangedIgnorNull(val,
															  existingVal)) {
							propDataMap.put(WEBCENTER_PROP_UPDATED,
											Boolean.TRUE);
							result = true;
						}

					}
				}
			} else {
				if (GeneralUtil.valueChangedIgnorNull(value, existingValue)) {
					// Mirrors the write path: an emptied externalAppId is not flagged, because it
					// would not be written.
					if (GeneralUtil.isEmpty(value) &&
						propName.equals("externalAppId")) { // ext app id cannot be empty
						continue;
					}

					propDataMap.put(WEBCENTER_PROP_UPDATED, Boolean.TRUE);
					result = true;
				}
			}

		}
		return result;
	}

	/*
	 * The returned list includes all the connections in connections.xml. each
	 * element is a map with the following key:
	 * WEBCENTER_CONN_TYPE_LABEL
	 * WEBCENTER_CONN_NAME
	 * WEBCENTER_CONN_TYPE
	 * WEBCENTER_CONN_DESC
	 * WEBCENTER_PROP_LIST: The value is a map. The key of the map is property name. Each value is
	 *                      a map with the following key:
	 *                        WEBCENTER_PROP_MAP_KEY_NAME
	 *                        WEBCENTER_PROP_MAP_KEY_TYPE
	 *                        WEBCENTER_PROP_MAP_KEY_VALUE
	 *                        WEBCENTER_PROP_MAP_KEY_ISEMPTY
	 *                        WEBCENTER_PROP_MAP_KEY_DESC
	 *                        WEBCENTER_PROP_MAP_KEY_TAGS
	 *                        WEBCENTER_PROP_MAP_KEY_EXISTING_VALUE
	 *                        WEBCENTER_PROP_MAP_KEY_BEAN
	 *                        
	 * When any ExtApp type connection exists, every element has WEBCENTER_PROP_EXTERNAL_APP_TAGS
	 */
	public List<Map<String, Object>> getWebCenterConnections() {
		// Returns null when connections.xml has no provider bean or no children. Otherwise it
		// returns one map per recognized connection, ordered by rowKey.
		Object o =
			_deployModel.getProviderDconfigBean("adf/META-INF/connections.xml");
		if (o == null) {
			return null;
		}

		AdfConnectionsType adfBean = (AdfConnectionsType) o;
		Collection<AdfConnectionsChildType> beans =
			adfBean.getAdfConnectionChildBeans();
		if (beans == null) {
			return null;
		}

		ResourceBundle rscBundle =
			GeneralUtil.getResourceBundle(DeployMsg.class.getName());

		// A TreeMap sorts entries by rowKey string, so results come in type, name, then index
		// order rather than file order. Because the index is compared as text, "_10" sorts before
		// "_2" when type and name are equal.
		Map<String, Object> resultMap = new TreeMap<String, Object>();
		// Collects ExtApp connection names; these become a select-choice list attached to every
		// returned entry.
		List<String> externalAppIds = new ArrayList<String>();

		Iterator iter = beans.iterator();
		int index = 0;
		while (iter.hasNext()) {
			AdfConnectionsChildType bean = (AdfConnectionsChildType)iter.next();
			if(bean ==null)
				continue;
			int ind = _getMatchedConnectionIndex(bean.getClass().getName());
			// Unrecognized beans are skipped before index is incremented, so indices count only
			// recognized connections.
			if(ind==-1){
				if( s_log.isDebugEnabled()){
					s_log.debug(bean.getClass().getName() + " skipped");
				}

				continue;
			}
			String connType = DISCOVERED_CONNECTIONS[ind][1];

			// If a DeployBean cannot be built, the connection is left out and only a warning is
			// logged.
			DeployBean dBean = null;
			try {
				dBean = new DeployBean(bean);
			} catch (Exception e) {
				s_log.warn("Exception in creating DeployBean.", e);
				continue;
			}

			// These two lookups have no fallback, so a missing key throws out of the method. The
			// description instead falls back through _getBeanDesc.
			String connTypeLabel =
				rscBundle.getString(DISCOVERED_CONNECTIONS[ind][2]);
			String dialogTitle =
				rscBundle.getString(DISCOVERED_CONNECTIONS[ind][3]);
				
			String beanDesc =
				_getBeanDesc(dBean, DISCOVERED_CONNECTIONS[ind][4],rscBundle);
			// Uses the bean's "name" property; an unnamed connection shows its type label as its
			// name.
			String name =
				(String)dBean.getPropertyValue(WEBCENTER_PROP_MAP_KEY_NAME);
			if (name == null)
				name = connTypeLabel;

			if (s_log.isDebugEnabled()){
				s_log.debug(connTypeLabel +  ": "+ name + " discovered.");
			}

			Map<String, Object> propMap = _getPropertyMap(dBean, connType, rscBundle);

			// For ExtApp connections, each field's value is stored as both value and existingValue
			// inside a list. The wrapping entry has no existingValue, desc, type or tags, so only
			// the per-field comparison applies to it.
			if (bean instanceof ExtAppConnectionType) {
				// If the connection had no name, this adds the type-label fallback.
				externalAppIds.add(name);

				List<String> fieldNames =
					((ExtAppConnectionType)bean).getFieldNames();
				if (fieldNames != null) {
					Map<String, Object> propDataMap = new HashMap<String, Object>();
					List<Map<String, String>> fieldNameList =
						new ArrayList<Map<String, String>>();
					for (int j = 0; j < fieldNames.size(); j++) {
						String fieldValue =
							((ExtAppConnectionType)bean).getFieldValue(fieldNames.get(j));
						Map<String, String> additionalFieldMasp =
							new HashMap<String, String>();
						additionalFieldMasp.put(WEBCENTER_PROP_MAP_KEY_NAME,
												fieldNames.get(j));
						additionalFieldMasp.put(WEBCENTER_PROP_MAP_KEY_VALUE,
												fieldValue);
						additionalFieldMasp.put(WEBCENTER_PROP_MAP_KEY_EXISTING_VALUE,
												fieldValue);
						fieldNameList.add(additionalFieldMasp);
					}

					propDataMap.put(WEBCENTER_PROP_MAP_KEY_NAME,
									WEBCENTER_PROP_MAP_KEY_ADDIOTN_FILEDS);
					propDataMap.put(WEBCENTER_PROP_MAP_KEY_VALUE,
									fieldNameList);
					propDataMap.put(WEBCENTER_PROP_MAP_KEY_BEAN, dBean);
					// Stored under the literal key "additionalFields"; this replaces any real
					// property whose upper-cased name is "ADDITIONALFIELDS".
					propMap.put(WEBCENTER_PROP_MAP_KEY_ADDIOTN_FILEDS,
								propDataMap);

				}

			}

			// The running index keeps keys unique even when type and name repeat. For example, two
			// unnamed Mail connections become "MailConnectionType_<label>_0" and
			// "MailConnectionType_<label>_1".
			String rowKey = connType + "_" + name + "_" + index;
			index++;

			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put(WEBCENTER_DIALOG_TITLE, dialogTitle );
			dataMap.put(WEBCENTER_CONN_TYPE_LABEL, connTypeLabel);
			dataMap.put(WEBCENTER_CONN_TYPE, connType);
			dataMap.put(WEBCENTER_CONN_NAME, name);
			dataMap.put(WEBCENTER_CONN_DESC, beanDesc);
			dataMap.put(WEBCENTER_PROP_LIST, propMap);
			dataMap.put(WEBCENTER_CONN_ROWKEY, rowKey);
			// Every connection starts unflagged; only setWebCenterConnections or
			// setWebCenterConnectionUpdatedStatus turns this to TRUE.
			dataMap.put(WEBCENTER_PROP_UPDATED, Boolean.FALSE);

			// dataMap is stored by reference, so the tree added afterwards is still visible
			// through resultMap.
			resultMap.put(rowKey, dataMap);

			// Web service connections also carry a service/port tree whose port nodes hold their
			// own property maps.
			if (bean instanceof WebServiceConnectionType) {
				List<AbstractTreeNode> webServiceConfigTree =
					getWebServiceConnectionTree((WebServiceConnectionType)bean);
				dataMap.put(WEBCENTER_PROP_WSCONN_CONFIG_TREE,
							webServiceConfigTree);
			}

        }

		// The array is never null here; the length test alone decides whether tags are built.
		String[] externalApps =
			(String[])externalAppIds.toArray(new String[] { });
		List externalAppTags = null;
		if (externalApps != null && externalApps.length > 0)
			externalAppTags = GeneralUtil.getSelectChoiceUIData(externalApps);

		Object[] oo = resultMap.values().toArray();
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < oo.length; i++) {
			Map<String, Object> entry = (Map<String, Object>)oo[i];
			// Every entry receives the same tag list instance when at least one ExtApp connection
			// exists.
			if (externalAppTags != null)
				entry.put(WEBCENTER_PROP_EXTERNAL_APP_TAGS, externalAppTags);
			result.add(entry);

		}

		return result;
	}

	/*
	 * Builds one group node per service with its ports as children. The first
	 * port found is selected, and each port node holds its property map as data.
	 */
	public List<AbstractTreeNode> getWebServiceConnectionTree(WebServiceConnectionType wsConn) {
		// Services without a name are labelled "Service_<i>", and ports without a name use their
		// index. A single flag spans all services, so only the first port of the first service
		// that has ports is selected.
		List<AbstractTreeNode> result = new ArrayList<AbstractTreeNode>();

		wsConn.getName();
		ResourceBundle rscBundle =
			GeneralUtil.getResourceBundle(DeployMsg.class.getName());

		WebServiceType[] wsServices = wsConn.getServices();
		if (wsServices == null)
			return result;

		boolean fSelectedNodeSet = false;
		for (int i = 0; i < wsServices.length; i++) {
			QName o = wsServices[i].getServiceName();
			// The template is formatted with the service name as its only argument, {0}.
			String temp =
				rscBundle.getString("WEBCENTER_CONN_WS_SERVICE_NODE_TEMP");

			String serviceName =
				(o == null) ? "Service_" + Integer.toString(i) : o.getLocalPart();

			AbstractTreeNode serviceNode =
				new AbstractTreeNode(MessageFormat.format(temp, new String[] { serviceName }));
			serviceNode.setGroupNode(true);
			result.add(serviceNode);

			WebServicePortType[] ports = wsServices[i].getPorts();
			if (ports != null) {
				for (int j = 0; j < ports.length; j++) {
					QName p = ports[j].getPortName();
					String portName =
						(p == null) ? Integer.toString(j) : p.getLocalPart();

					AbstractTreeNode portNode =
						new AbstractTreeNode(portName);
					if (!fSelectedNodeSet) {
						portNode.setSelected(true);
						fSelectedNodeSet = true;
					}
					serviceNode.addChild(portNode);

					DeployBean dBean = null;
					try {
						dBean = new DeployBean(ports[j]);
					} catch (Exception e) {
						s_log.warn("Exception in creating DeployBean for ws port.",
								   e);
						// The port node stays in the tree with no data. _setWebServiceConnection
						// skips such a node.
						continue;
					}
					// Port properties use WEBCENTER_CONN_TYPE_WS for their description keys and
					// have the same data-map shape as connection properties.
					Map<String, Object> propMap =
						_getPropertyMap(dBean, WEBCENTER_CONN_TYPE_WS, rscBundle);
					portNode.setData(propMap);

				}
			}
		}

		return result;
    }

	/*
	 * if there is no user input, the data structure is untouched.
	 */
	public void setWebCenterConnections(List<Map<String, Object>> connections) {
		// Walks the maps that getWebCenterConnections returned. For each connection it applies the
		// WEBCENTER_CONN_TYPE_STELLENT adjustments, writes properties, then writes web service
		// ports. The deployer's modified flag is set once, at the end. An exception thrown midway
		// leaves earlier writes applied and skips setting that flag.
		boolean configUpdated = false;
		for (int i = 0; i < connections.size(); i++) {
			Map<String, Object> conn =
				connections.get(i);
			String typeLabel =
				(String)conn.get(WEBCENTER_CONN_TYPE_LABEL);
			String name = (String)conn.get(WEBCENTER_CONN_NAME);
			String type = (String)conn.get(WEBCENTER_CONN_TYPE);
			Map<String, Object> dataMap =
				(Map<String, Object>)conn.get(WEBCENTER_PROP_LIST);

			// For WEBCENTER_CONN_TYPE_STELLENT, the socket type decides which address fields
			// survive. "web" clears host and port, and any other non-null value clears the URL.
			// The cleared values then go through the normal comparison in _setPropertyMap.
			if (type != null && type.equals(WEBCENTER_CONN_TYPE_STELLENT)) {

				Map<String, Object> cisTypeDataMap =
					(Map<String, Object>)dataMap.get(WEBCENTER_PROP_NAME_STELLENT_CISTYPE.toUpperCase());
				Map<String, Object> hostDataMap =
					(Map<String, Object>)dataMap.get(WEBCENTER_PROP_NAME_STELLENT_HOST.toUpperCase());
				Map<String, Object> portDataMap =
					(Map<String, Object>)dataMap.get(WEBCENTER_PROP_NAME_STELLENT_PORT.toUpperCase());
				Map<String, Object> urlDataMap =
					(Map<String, Object>)dataMap.get(WEBCENTER_PROP_NAME_STELLENT_URL.toUpperCase());
				if (cisTypeDataMap != null) {
					Object value =
						cisTypeDataMap.get(WEBCENTER_PROP_MAP_KEY_VALUE);
					// The match is case-sensitive, so "Web" takes the else branch and clears the
					// URL instead.
					if (value != null &&
						value.toString().equals("web")) {
						//null out host and port
						if (hostDataMap != null)
							hostDataMap.put(WEBCENTER_PROP_MAP_KEY_VALUE, null);
						if (portDataMap != null)
							portDataMap.put(WEBCENTER_PROP_MAP_KEY_VALUE, null);
					} else if (value != null) {
						if (urlDataMap != null)
							urlDataMap.put(WEBCENTER_PROP_MAP_KEY_VALUE, null);
					}
				}

			}

			// Connection-level properties are written before any port properties.
			boolean updated = _setPropertyMap(dataMap, typeLabel, name);
			if (updated) {
				conn.put(WEBCENTER_PROP_UPDATED, Boolean.TRUE);
				configUpdated = true;
			}

			// A web service entry must still carry the tree that getWebCenterConnections attached,
			// because that tree is iterated without a null check.
			if (type != null && type.equals(WEBCENTER_CONN_TYPE_WS)) {
				List<AbstractTreeNode> webServiceConfigTree =
					(List<AbstractTreeNode>)conn.get(WEBCENTER_PROP_WSCONN_CONFIG_TREE);
				updated = _setWebServiceConnection(webServiceConfigTree, typeLabel, name);
				if (updated) {
					conn.put(WEBCENTER_PROP_UPDATED, Boolean.TRUE);
					configUpdated = true;
				}
			}


		}

		// Marks the deployment configuration as changed only when at least one setter actually
		// ran.
		if (configUpdated) {
			getDeployModel().getDeployer().setOracleConfigModified(true);
        }


		}


	/**
	 * Walks the two-level service/port tree and writes each port's property map. It keeps going
	 * after a change so that every port is written, and returns true if any port changed.
	 */
	private boolean _setWebServiceConnection(List<AbstractTreeNode> wsConfigTree, String connLabel, String connName) {
		boolean result = false;

		for (int i = 0; i < wsConfigTree.size(); i++) {
			AbstractTreeNode serviceNode = wsConfigTree.get(i);
			List children = serviceNode.getChildren();
			if (children != null) {
				for (int j = 0; j < children.size(); j++) {
					AbstractTreeNode portNode =
						(AbstractTreeNode)children.get(j);
					Map<String, Object> dataMap = portNode.getData();
					// Port nodes left without data, because their DeployBean failed, are skipped
					// by the short-circuit.
					boolean updated = dataMap != null &&
						_setPropertyMap(dataMap, connLabel, connName);
					if (updated)
						result = true;
				}
			}
		}

		return result;
	}
	
	/**
	 * Marks the connection as updated when any of its property values,
	 * including those of its web service ports, has changed.
	 * @param conn
	 */
	public void setWebCenterConnectionUpdatedStatus(Map<String, Object> conn){
		
		Map<String, Object> dataMap =
			(Map<String, Object>)conn.get(WEBCENTER_PROP_LIST);
			
		// Connection-level properties are checked first; the flag is set but never cleared.
		boolean updated = _setPropertyUpdatedStatus(dataMap);
		if (updated) {
			conn.put(WEBCENTER_PROP_UPDATED, Boolean.TRUE);
			
		}
		
			
		String type = (String)conn.get(WEBCENTER_CONN_TYPE);
		// Port maps are checked the same way, and any changed port flags the whole connection.
		if (type != null && type.equals(WEBCENTER_CONN_TYPE_WS)) {
			List<AbstractTreeNode> webServiceConfigTree =
				(List<AbstractTreeNode>)conn.get(WEBCENTER_PROP_WSCONN_CONFIG_TREE);
			for (int i = 0; i < webServiceConfigTree.size(); i++) {
				AbstractTreeNode serviceNode = webServiceConfigTree.get(i);
				List children = serviceNode.getChildren();
				if (children != null) {
					for (int j = 0; j < children.size(); j++) {
						AbstractTreeNode portNode =
							(AbstractTreeNode)children.get(j);
						Map<String, Object> portDataMap = portNode.getData();
						updated = portDataMap != null &&
							_setPropertyUpdatedStatus(portDataMap);
						// A later port without changes does not undo a TRUE set by an earlier one.
						if (updated)
							conn.put(WEBCENTER_PROP_UPDATED, Boolean.TRUE);
					}
				}
			}
		}
  }


}
