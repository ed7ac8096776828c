package oracle.sysman.core.mextjmx.view;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularType;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.rmi.ssl.SslRMIClientSocketFactory;
import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.Property;
import oracle.sysman.emSDK.emd.dtd.QueryDescriptor;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

import weblogic.security.Security;
import weblogic.servlet.security.ServletAuthentication;

public class BrowseJMXMBeanWizard extends AbstractTrainViewBean
{
	private String m_inputMbeanPattern = "*:*";
	private String m_attributes = null;
	private String m_targetType = "j2ee_application";
	private String m_targetName = "";
	private String m_serviceURL = null;
	private String m_username = null;
	private String m_password = null;
	private String m_machineName = null;
	private String m_port = null;
	private String m_protocol = null;
	private String m_service = null;
	private String m_emdUrl = null;
	private String m_userNamePrefix = null;
	private String m_additionalConnParams = null;
	private String m_useSSL = null;
	private String m_useSSLRegistry = null;
	private Map<String, Property> m_jmxPropsMap = new HashMap<>();
	private static Logger m_logger = Logger.getLogger(BrowseJMXMBeanWizard.class);

	private List m_allMBeanAttrList = null;
	private List<MBeanDetails> m_mbeanList = new ArrayList<>();
	private String m_currentSelectedMBean = null;
	private List<MBeanAttributeDetails> m_currentMBeanAttrList = null;
	private List<MBeanAttributeDetails> m_currentSelectedMBeanAttrList = null;
	private Map<String, MBeanAttributeDetails> m_mbeanAttrMap =
		new HashMap<>();

	public UserSelection getUserSelection()
	{
		UserSelection uSel =
			new UserSelection(m_currentSelectedMBean,
							  m_currentSelectedMBeanAttrList);
		uSel.setDefinedTgt(instance);
		uSel.setServerTgt(srvr_instance);
		return uSel;
	}

	public class UserSelection
	{
		private String mbeanName = null;
		private String attrNames = null;
		private TargetInstance definedTgt = null;
		private TargetInstance serverTgt = null;
		private List<MBeanAttributeDetails> attrList = null;
		private List<String> attrTypeList = null;

		public UserSelection(String mbean,
							 List<MBeanAttributeDetails> currentMBeanAttrList)
		{
			mbeanName = mbean;
			attrList = currentMBeanAttrList;
			int numAttrsSelected =
				(currentMBeanAttrList == null) ? 0 :
				currentMBeanAttrList.size();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < numAttrsSelected; i++)
			{
				MBeanAttributeDetails mad =
					currentMBeanAttrList.get(i);
				sb.append(mad.getAttributeName());
				if (i < numAttrsSelected - 1)
				{
					sb.append(";");
				}
			}

			attrNames = sb.toString();
		}

		public List<String> getMBeanAttrsType()
		{
			int numAttrs = 0;
			if (attrList != null)
			{
				numAttrs = attrList.size();
			}
			attrTypeList =
				new ArrayList<>();

			for (int p = 0; p < numAttrs; p++)
			{
				attrTypeList.add(attrList.get(p)
								 .getAttributeType());
			}
			return attrTypeList;
		}

		public void setMbeanName(String mbeanName)
		{
			this.mbeanName = mbeanName;
		}

		public String getMbeanName()
		{
			return mbeanName;
		}

		public void setAttrNames(String attrNames)
		{
			this.attrNames = attrNames;
		}

		public String getAttrNames()
		{
			return attrNames;
		}

		public void setDefinedTgt(TargetInstance definedTgt)
		{
			this.definedTgt = definedTgt;
		}

		public TargetInstance getDefinedTgt()
		{
			return definedTgt;
		}

		public void setServerTgt(TargetInstance serverTgt)
		{
			this.serverTgt = serverTgt;
		}

		public TargetInstance getServerTgt()
		{
			return serverTgt;
		}
	}

	private TargetInstance instance = null;
	private TargetInstance srvr_instance = null;

	private JMXConnector jconn;
	private Subject origSub;

	private static final String PERL_BIN =
		"%perlbin%/perl";
	private static final String SCRIPTS_DIR =
		"%scriptsdir%";
	private static final String ME_JMX_SCRIPT =
		File.separator + "jmx_me_util.pl";
	private static final String NULL_STRING =
		"null";
	private static final String QUERY_NAMES =
		"QUERY_NAMES";
	private static final String GETATTRIBUTES =
		"GETATTRIBUTES";
	private static final int NO_STATUS_APPLICABLE =
		-1;
	public static final String HOST_CRED_SET_NAME =
		"HostCreds";
	int numMBeans = 2000;
	int numAttrs = 15;
	private String m_userNameProp = "UserName";
	private String m_passwordProp = "password";
	private String m_sslTrustStore = null;
	private String m_sslTrustStorePassword = "changeit";

	public class MBeanDetails
	{
		private String name = null, desc = null;

		public MBeanDetails(String name, String desc)
		{
			this.name = name;
			this.desc = desc;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		public void setDesc(String desc)
		{
			this.desc = desc;
		}

		public String getDesc()
		{
			return desc;
		}
	}

	public class MBeanAttributeDetails
	{
		private String mbeanName = null;
		private String attributeName = null;
		private String attributeDesc = null;
		private String attributeType = null;

		public MBeanAttributeDetails(String mbeanName, String name,
									 String type, String desc)
		{
			this.mbeanName = mbeanName;
			attributeName = name;
			attributeType = type;
			attributeDesc = desc;
		}

		public void setAttributeName(String attributeName)
		{
			this.attributeName = attributeName;
		}

		public String getAttributeName()
		{
			return attributeName;
		}

		public void setAttributeDesc(String attributeDesc)
		{
			this.attributeDesc = attributeDesc;
		}

		public String getAttributeDesc()
		{
			return attributeDesc;
		}

		public void setAttributeType(String attributeType)
		{
			this.attributeType = attributeType;
		}

		public String getAttributeType()
		{
			return attributeType;
		}

		public void setMbeanName(String mbeanName)
		{
			this.mbeanName = mbeanName;
		}

		public String getMbeanName()
		{
			return mbeanName;
		}
	}

	public void setMbeanList(List<MBeanDetails> m_mbeanList)
	{
		this.m_mbeanList = m_mbeanList;
	}

	public List<MBeanDetails> getMbeanList()
	{
		return m_mbeanList;
	}

	public void setCurrentSelectedMBean(String m_currentSelectedMBean)
	{
		this.m_currentSelectedMBean = m_currentSelectedMBean;
	}

	public String getCurrentSelectedMBean()
	{
		return m_currentSelectedMBean;
	}

	public void setCurrentMBeanAttrist(List<MBeanAttributeDetails> m_currentMBeanAttrList)
	{
		this.m_currentMBeanAttrList = m_currentMBeanAttrList;
	}

	public List<MBeanAttributeDetails> getCurrentMBeanAttrist()
	{
		MBeanAttributeDetails mad = null;

		if (m_currentMBeanAttrList == null)
		{
			m_currentMBeanAttrList =
				new ArrayList<>();
		}
		else
		{
			m_currentMBeanAttrList.clear();
		}

		if (m_allMBeanAttrList == null)
		{
			m_allMBeanAttrList =
				new ArrayList();
		}

		boolean found = false;
		for (int i = 0; i < m_allMBeanAttrList.size(); i++)
		{
			mad =
				(MBeanAttributeDetails)m_allMBeanAttrList.get(i);
			String mbeanName =
				mad.getMbeanName();
			if (mbeanName.equals(m_currentSelectedMBean))
			{
				m_currentMBeanAttrList.add(mad);
				found = true;
			}
		}

		return m_currentMBeanAttrList;
	}

	public void setMbeanAttrMap(Map<String, MBeanAttributeDetails> m_mbeanAttrMap)
	{
		this.m_mbeanAttrMap = m_mbeanAttrMap;
	}

	public Map<String, MBeanAttributeDetails> getMbeanAttrMap()
	{
		return m_mbeanAttrMap;
	}


	public BrowseJMXMBeanWizard()
	{
		super();
	}

	public Object getResult()
	{
		HashMap map = new HashMap();
		map.put("MBeanName", "*:type=JVMRuntime,*");
		map.put("Attributes", "HeapSizeCurrent,HeapFreeCurrent");
		return map;
	}

	public String getProcessName()
	{
		return getLocalizedString("BROWSE_MBEANS");
	}

	public void processCancel(ActionEvent actionEvent)
	{
	}

	public String getPropertyFromTarget(String propName, TargetInstance instance, EMDClient emdClient)
	{
		String propVal = null;
		if (instance != null)
		{
			propVal = instance.getProperty(propName);
		}
		if (propVal == null)
		{
			if (emdClient != null)
			{
				TargetInstance lFMWRootTarget = null;
				try
				{
					if (instance != null)
					{
						lFMWRootTarget = emdClient.getTarget(instance.getType(), instance.getName(), true);
					}
					else
					{
						lFMWRootTarget = emdClient.getTarget(m_targetType, m_targetName, true);
					}
				}
				catch (NoSuchTargetException e)
				{
					if (instance != null)
					{
						m_logger.warning("BrowseJMXMBeanWizard: NoSuchTargetException using emdclient in getting " +
										 instance.getType() + ":" + instance.getName(), e);
					}
				}
				catch (CommException e)
				{
					if (instance != null)
					{
						m_logger.warning("BrowseJMXMBeanWizard: CommException using emdclient in getting " +
										 instance.getType() + ":" + instance.getName(), e);
					}
				}
				// try root target
				if (lFMWRootTarget != null)
				{
					propVal = lFMWRootTarget.getProperty(propName);
				}
			}
		}
		return propVal;
	}

	public String getPropertyValue(String propName, TargetInstance instance, EMDClient emdClient,
								   Map<String, Property> jmxPropsMap)
	{
		String thisPropVal = null;

		if (instance == null)
		{
			return null;
		}

		if (emdClient == null || jmxPropsMap == null)
		{
			return instance.getProperty(propName);
		}

		Property thisProp = jmxPropsMap.get(propName);
		if (thisProp == null)
		{
			return null;
		}

		String actualPropName = thisProp.getContents();
		int scope = thisProp.getScopeId();
		if (scope == 0)
		{
			thisPropVal = actualPropName;
		}
		else if (scope == 1)
		{
			thisPropVal = getPropertyFromTarget(actualPropName, instance, emdClient);
		}
		else if (scope == 9)
		{
			String assn_name = thisProp.getAssocName();
			String assoc_propName = actualPropName;
			TargetInstance assocInstance = null;
			Collection<TargetInstance> tisColl = null;
			try
			{
				TargetManager tMgr = TargetManager.getInstance();
				tisColl =
						tMgr.getAssociatedTargets(m_targetName, m_targetType, assn_name);
				if (tisColl != null && !tisColl.isEmpty())
				{
					assocInstance = (TargetInstance)tisColl.toArray()[0];
					thisPropVal =
							getPropertyFromTarget(assoc_propName, assocInstance, emdClient);
				}
			}
			catch (TargetException e)
			{
				m_logger.fine("Error getting associated targets for " + m_targetName +
							  ":" + m_targetType + "using association managedServer ",
							  e);
			}
		}
		return thisPropVal;
	}

	public void doMBeanQuery(ActionEvent actionEvent)
	{

		m_logger.fine("BrowseJMXMBeanWizard: Called query of mbeans");

		if (m_allMBeanAttrList != null)
		{
			m_allMBeanAttrList.clear();
		}
		if (m_currentMBeanAttrList != null)
		{
			m_currentMBeanAttrList.clear();
		}
		m_mbeanList = new ArrayList<>();
		MBeanDetails mbd = null;
		TargetManager tMgr = TargetManager.getInstance();
		String lEMDUrl = null;
		String metricSource = null;
		try
		{
			instance = tMgr.getTargetInstance(m_targetName, m_targetType);
			lEMDUrl = instance.getEmdUrl();
			m_emdUrl = lEMDUrl;
		}
		catch (TargetException e)
		{
			m_logger.warning("BrowseJMXMBeanWizard: Error getting target instance/emd url for " +
							 m_targetName + ":" + m_targetType, e);
		}

		EMDClient lEMDClient = null;
		try
		{

			lEMDClient = EMDClient.createRemoteEMDClient(lEMDUrl);

			TargetMetadata tmd = null;
			tmd = lEMDClient.getTargetMetadata(m_targetType, m_targetName);
			Vector<Metric> allMetrics = tmd.getMetrics();

			// For a given JMX metric, get all properties for the target
			boolean foundJMX = false;
			for (int k = 0; k < allMetrics.size() && !foundJMX; k++)
			{
				Metric thisMetric = allMetrics.elementAt(k);

				if (thisMetric.hasQueryDescriptor())
				{
					Vector<QueryDescriptor> allQDs = thisMetric.getQueryDescriptors();
					// Only the first query descriptor of each metric is examined
					for (int p = 0; p < allQDs.size(); p++)
					{
						QueryDescriptor thisQD = allQDs.elementAt(p);
						if (thisQD.getFetchletId().equalsIgnoreCase("JMX"))
						{
							foundJMX = true;
							Vector<Property> props = thisQD.getProperties();
							for (int q = 0; q < props.size(); q++)
							{
								Property thisProp = props.elementAt(q);
								String propName = thisProp.getName();
								m_jmxPropsMap.put(propName, thisProp);
							}
						}
						break;
					}
				}
			}
		}
		catch (Exception ee)
		{
			ee.printStackTrace();
		}

		m_serviceURL = getPropertyValue("serviceURL", instance, lEMDClient, m_jmxPropsMap);

		String urlPath = null;
		if (m_serviceURL == null)
		{
			m_machineName = getPropertyValue("MachineName", instance, lEMDClient, m_jmxPropsMap);
			m_port = getPropertyValue("Port", instance, lEMDClient, m_jmxPropsMap);
			m_protocol = getPropertyValue("protocol", instance, lEMDClient, m_jmxPropsMap);
			m_service = getPropertyValue("service", instance, lEMDClient, m_jmxPropsMap);

			if (m_protocol == null)
			{
				m_protocol = "rmi";
			}
			if (m_service == null)
			{
				m_service = "jmxrmi";
			}

			urlPath =
					"/jndi/" + m_protocol + "://" + m_machineName + ":" + m_port + "/" + m_service;

			if (m_protocol != null && m_protocol.indexOf("t3") >= 0)
			{
				try
				{
					m_serviceURL =
							new JMXServiceURL(m_protocol, m_machineName, Integer.parseInt(m_port),
											  "/jndi/" + m_service).toString();
				}
				catch (Exception e)
				{
					m_logger.warning("BrowseJMXMBeanWizard: Error creating jmx serviceUrl for " +
									 m_machineName + ":" + m_port + " and protocol:service as " +
									 m_protocol + ":" + m_service, e);
				}
			}
			else if (m_service != null && m_service.indexOf("weblogic.management.mbeanserver") >= 0)
			{
				try
				{

					m_serviceURL = new JMXServiceURL("rmi", "", 0, urlPath).toString();
				}
				catch (Exception ex)
				{
					m_logger.warning("BrowseJMXMBeanWizard: Error creating jmx serviceUrl for " +
									 urlPath + " and protocol rmi ", ex);
				}
			}
			else
			{
				if (m_protocol != null)
				{
					try
					{
						m_serviceURL = new JMXServiceURL(m_protocol, "", 0, urlPath).toString();
					}
					catch (Exception ex)
					{
						m_logger.warning("BrowseJMXMBeanWizard: Error creating jmx serviceUrl for " +
										 urlPath + " and protocol " + m_protocol, ex);
					}
				}
			}
		}

		m_userNamePrefix = getPropertyValue("UserNamePrefix", instance, lEMDClient, m_jmxPropsMap);
		m_additionalConnParams =
				getPropertyValue("additionalConnectionParams", instance, lEMDClient, m_jmxPropsMap);
		m_useSSL = getPropertyValue("useSSL", instance, lEMDClient, m_jmxPropsMap);
		m_useSSLRegistry =
				getPropertyValue("useSSLRegistry", instance, lEMDClient, m_jmxPropsMap);
		m_sslTrustStore =
				getPropertyValue("SSLTrustStore", instance, lEMDClient, m_jmxPropsMap);

		if (m_userNamePrefix == null)
		{
			m_username =
					getPropertyValue("UserName", instance, lEMDClient, m_jmxPropsMap);
		}
		else
		{
			m_username =
					m_userNamePrefix + "\u0001" +
					getPropertyValue("UserName", instance, lEMDClient, m_jmxPropsMap);
		}

		m_password = getPropertyValue("password", instance, lEMDClient, m_jmxPropsMap);

		if (m_serviceURL != null &&
			(m_serviceURL.indexOf("jmx:t3") >= 0 || m_serviceURL.indexOf("weblogic") >= 0))
		{
			metricSource = "weblogic";
		}
		else
		{
			metricSource = "jvm";
		}

		queryMBeansAndUpdateAttr(metricSource);

	}

	private void queryMBeansAndUpdateAttr(String metricSource)
	{

		RichTable table = (RichTable)AdfUtil.findComponent("t1");
		if (table != null)
		{
			RowKeySet selectedRowKey = table.getSelectedRowKeys();
			if (selectedRowKey != null)
				selectedRowKey.clear();
		}

		table = (RichTable)AdfUtil.findComponent("t2");
		if (table != null)
		{
			RowKeySet selectedRowKey = table.getSelectedRowKeys();
			if (selectedRowKey != null)
				selectedRowKey.clear();
		}

		origSub = Security.getCurrentSubject();
		MBeanServerConnection conn = connectJVM(metricSource);

		Set<ObjectName> mbeans = null;
		int mbeanrows;
		try
		{
			m_mbeanList.clear();
			m_allMBeanAttrList.clear();
			String mbeanPat = this.getInputMBeanPattern();
			String stringMatchPat = null;
			if (mbeanPat == null)
			{
				mbeanPat = "*:*";
			}
			else if (mbeanPat.indexOf(":") < 0)
			{
				stringMatchPat = mbeanPat;
				mbeanPat = "*:*";
			}

			// Connection failures have already been reported to the user
			if (conn == null)
			{
				return;
			}

			mbeans = conn.queryNames(new ObjectName(mbeanPat.trim()), null);
			numMBeans = (mbeans != null) ? mbeans.size() : 0;
			Object[] objNames = mbeans.toArray();
			int attrrows = 0;
			mbeanrows = 0;
			for (int i = 0; i < numMBeans; i++)
			{
				ObjectName thisObj = (ObjectName)objNames[i];
				try
				{
					String thisObjName = thisObj.getCanonicalName();
					MBeanInfo thisMBeanInfo = conn.getMBeanInfo(thisObj);

					// Only show mbeans with pattern given
					if (stringMatchPat != null && thisObjName.indexOf(stringMatchPat) < 0)
					{
						continue;
					}

					MBeanAttributeInfo[] thisMBeanAttrInfo = thisMBeanInfo.getAttributes();

					// Add mbean attributes
					boolean hasAttributes = false;
					for (int k = 0; k < thisMBeanAttrInfo.length; k++)
					{

						if (thisMBeanAttrInfo[k] == null)
						{

							m_logger.fine("Attr Info at " + k + " is null for " + thisObjName);
						}
						else
						{
							hasAttributes = true;
							String attrType = thisMBeanAttrInfo[k].getType();
							if (attrType.indexOf("TabularData") >= 0)
							{
								try
								{
									TabularData attr =
										(TabularData)conn.getAttribute(thisObj,
																	   thisMBeanAttrInfo[k].getName());
									if (attr != null)
									{
										TabularType ttype = attr.getTabularType();
										CompositeType ctype = ttype.getRowType();
										Set<String> keys = ctype.keySet();
										Object[] keyVals = keys.toArray();
										for (int p = 0; p < keyVals.length; p++)
										{
											String thisKey = (String)keyVals[p];
											attrrows++;
											m_allMBeanAttrList.add(new MBeanAttributeDetails(thisObj.getCanonicalName(),
																							 thisMBeanAttrInfo[k].getName() +
																							 "/" +
																							 thisKey,
																							 ctype.getType(thisKey)
																							 .getClassName(),
																							 ctype.getDescription(thisKey)));

										}
									}
								}
								catch (MBeanException | AttributeNotFoundException e)
								{
								}
							}
							else if (attrType.indexOf("CompositeData") >= 0)
							{

								try
								{
									CompositeData attr = null;
									try
									{
										attr =
												(CompositeData)conn.getAttribute(thisObj,
																				 thisMBeanAttrInfo[k].getName());
									}
									catch (Exception ex)
									{
										CompositeData[] cda =
											(CompositeData[])conn.getAttribute(thisObj,
																								thisMBeanAttrInfo[k].getName());
										if (cda != null &&
											cda.length > 0)
										{
											attr = cda[0];
										}
									}

									if (attr != null)
									{
										CompositeType ctype = attr.getCompositeType();
										Set<String> keys = ctype.keySet();
										Object[] keyVals = keys.toArray();
										for (int p = 0; p < keyVals.length; p++)
										{
											String thisKey = (String)keyVals[p];
											attrrows++;
											m_allMBeanAttrList.add(new MBeanAttributeDetails(thisObj.getCanonicalName(),
																							 thisMBeanAttrInfo[k].getName() +
																							 "/" +
																							 thisKey,
																							 ctype.getType(thisKey)
																							 .getClassName(),
																							 ctype.getDescription(thisKey)));
										}
									}
									else
									{

										m_logger.fine("BrowseJMXMBeanWizard: Attr is null");
									}
								}
								catch (MBeanException | AttributeNotFoundException e)
								{
								}
							}
							else
							{
								attrrows++;
								m_allMBeanAttrList.add(new MBeanAttributeDetails(thisObj.getCanonicalName(),
																				 thisMBeanAttrInfo[k].getName(),
																				 thisMBeanAttrInfo[k].getType(),
																				 thisMBeanAttrInfo[k].getDescription()));
							}
						}
					}
					if (hasAttributes)
					{
						m_mbeanList.add(new MBeanDetails(thisObjName, thisMBeanInfo.getDescription()));
						mbeanrows++;
					}

				}
				catch (InstanceNotFoundException | IntrospectionException | ReflectionException e)
				{
				}
			}
			m_logger.fine("BrowseJMXMBeanWizard: Number of mbeans are : " + mbeanrows + " out of " +
						  numMBeans);
			m_logger.fine("BrowseJMXMBeanWizard: Number of mbean attrs are : " + attrrows);
		}
		catch (IOException e)
		{
			m_logger.warning("BrowseJMXMBeanWizard: Error querying mbeans", e);
			FacesContext.getCurrentInstance().addMessage("emT:selectedTarget",
				new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
								 getLocalizedString("CONNECT_ERR") + "\n" + e.toString()));
		}
		catch (MalformedObjectNameException e)
		{
			m_logger.warning("BrowseJMXMBeanWizard: Invalid mbean pattern", e);
			FacesContext.getCurrentInstance().addMessage("emT:selectedTarget",
				new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.toString()));
		}
		finally
		{
			if (jconn != null)
			{
				try
				{
					jconn.close();
					origSub.getPrincipals();
					Security.getCurrentSubject().getPrincipals();
					FacesContext context = FacesContext.getCurrentInstance();
					if (context != null)
					{
						HttpServletRequest req =
							(HttpServletRequest)context.getExternalContext().getRequest();
						HttpSession session = req.getSession();
						session.getServletContext();
						ServletAuthentication.runAs(origSub, req);
					}
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	private MBeanServerConnection connectJVM(String metricSource)
	{
		Map<String,Object> envMap = new HashMap<>();

		MBeanServerConnection mconn = null;
		JMXServiceURL serviceURL = null;
		Connection newConn = null;

		try
		{
			boolean isPaasAgent = false;
			if (m_emdUrl != null)
			{
				new PaasApi();
				try
				{
					newConn =
							EMExecutionContext.getExecutionContext().getConnection();
					isPaasAgent = PaasApi.isPaasAgent(m_emdUrl, newConn);
				}
				catch (Exception ee)
				{
					m_logger.fine("BrowseJMXMBeanWizard: Error checking if PaaS agent for " +
								  m_emdUrl, ee);
				}
			}
			serviceURL = new JMXServiceURL(m_serviceURL);

			if (isPaasAgent)
			{
				FacesContext fc = FacesContext.getCurrentInstance();
				FacesMessage message =
					new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
									 getLocalizedString("BROWSE_UNSUPPORTED_FOR_PAAS_ERR"));
				fc.addMessage("emT:selectedTarget", message);
				return mconn;
			}
		}
		catch (Exception e)
		{
			m_logger.warning("BrowseJMXMBeanWizard: Error creating jmx serviceURL for " +
							 m_serviceURL, e);
			FacesContext fc = FacesContext.getCurrentInstance();
			FacesMessage message =
				new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
								 getLocalizedString("CONNECT_ERR") + "\n" + e.toString());
			fc.addMessage("emT:selectedTarget", message);
			return mconn;
		}
		finally
		{
			if (newConn != null)
			{
				try
				{
					JDBCUtil.close(newConn);
				}
				catch (Exception jex)
				{
					m_logger.fine("BrowseJMXMBeanWizard: Error closing db connection after checking for PaaS agent ",
								  jex);
				}
			}
		}

		if (metricSource.equalsIgnoreCase("weblogic"))
		{
			envMap.put("jmx.remote.protocol.provider.pkgs",
					   "weblogic.management.remote");
			envMap.put("java.naming.security.principal", m_username);
			envMap.put("java.naming.security.credentials", m_password);

			envMap.put("jmx.remote.x.request.waiting.timeout",
					   new Long(60000));

		}
		else
		{
			if ((m_useSSL != null && m_useSSL.trim().equalsIgnoreCase("true")) ||
				m_sslTrustStore != null)
			{
				if (m_useSSLRegistry == null ||
					!m_useSSLRegistry.trim().equalsIgnoreCase("false"))
				{
					envMap.put("com.sun.jndi.rmi.factory.socket",
							   new SslRMIClientSocketFactory());
				}
			}

			String[] credentials = new String[] { m_username, m_password };
			envMap.put("jmx.remote.credentials", credentials);
		}

		if (m_additionalConnParams != null)
		{
			String[] props = m_additionalConnParams.split(";");
			for (int l = 0; l < props.length; l++)
			{
				String[] keyVal = props[l].split("=");
				if (keyVal.length > 1)
				{
					envMap.put(keyVal[0], keyVal[1]);
				}
			}
		}
		else
		{
			if (m_serviceURL != null && m_serviceURL.indexOf("jmxmp:") > 0)
			{
				envMap.put("jmx.remote.profiles", "TLS SASL/PLAIN");
			}
		}

		try
		{

			if (jconn != null)
			{
				try
				{
					jconn.close();
				}
				catch (Exception e)
				{
				}
			}

			jconn = JMXConnectorFactory.connect(serviceURL, envMap);
			mconn = jconn.getMBeanServerConnection();

		}
		catch (IOException e)
		{
			m_logger.warning("BrowseJMXMBeanWizard: Error creating jmx connection for " + serviceURL +
							 " with envMap " + envMap.keySet(), e);

			FacesContext fc = FacesContext.getCurrentInstance();
			FacesMessage message =
				new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
								 getLocalizedString("CONNECT_ERR") + "\n" + e.toString());
			fc.addMessage("emT:selectedTarget", message);
		}
		return mconn;
	}

	public void processSubmit(ActionEvent actionEvent)
	{
	}

	public void setInputMBeanPattern(String m_inputMbeanPattern)
	{
		this.m_inputMbeanPattern = m_inputMbeanPattern;
	}

	public String getInputMBeanPattern()
	{
		return m_inputMbeanPattern;
	}

	public void setAttributes(String m_attributes)
	{
		this.m_attributes = m_attributes;
	}

	public String getAttributes()
	{
		return m_attributes;
	}

	public void setTargetType(String m_targetType)
	{
		if (m_targetType != null)
		{
			this.m_targetType = m_targetType;
		}
	}

	public String getTargetType()
	{
		return m_targetType;
	}

	public void setTargetName(String m_targetName)
	{
		this.m_targetName = m_targetName;
		m_serviceURL = null;
		UIComponent listButton =
			(UIComponent)AdfUtil.findComponent("cb3");
		if (listButton != null)
		{
			AdfUtil.addPartialTarget(listButton);
		}
	}

	public String getTargetName()
	{
		return m_targetName;
	}

	public void setServiceURL(String m_serviceURL)
	{
		this.m_serviceURL = m_serviceURL;
	}

	public String getServiceURL()
	{
		return m_serviceURL;
	}

	public void launchTargetSelector(ActionEvent ae)
	{
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		targetSelectorUIBean.setSingleSelect(true);
		TargetSelectorSearchBean sb = new TargetSelectorSearchBean();

		List<AbstractTargetFilter> targetFilter =
			new ArrayList<>();
		String queryS =
			"(--CUR_STATUS--=" + AvailState.AVAIL_UP.getStatusCode() + " OR " +
			"--CUR_STATUS--" + "= " + NO_STATUS_APPLICABLE + ")";
		targetFilter.add(new SQLFragmentTargetFilter(queryS));
		sb.setHiddenFilters(targetFilter);

		List<String> targetTypeList =
			new ArrayList<>();
		String targetType = getTargetType();
		if (targetType == null)
		{
			targetType = "j2ee_application";
		}
		targetTypeList.add(targetType);
		sb.setTargetTypes(targetTypeList);
		sb.setTargetTypesToChooseFrom(targetTypeList);

		targetSelectorUIBean.setSearchBean(sb);

		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	public void submitChanges(ActionEvent event)
	{
		m_logger.fine("BrowseJMXMBeanWizard: Submit changes called ");
	}

	public String cancelChanges()
	{
		m_logger.fine("BrowseJMXMBeanWizard: Cancel changes called!");
		return "cancel";
	}

	public void returnFromTargetSelector(ReturnEvent re)
	{
		TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
		if (bean == null)
		{
			return;
		}

		List<TargetSelectorTarget> targets = bean.getSelectedTargets();
		if (targets != null && targets.size() > 0)
		{
			this.setTargetName(targets.get(0).getTargetName());
		}
		UIComponent targetText =
			((UIComponent)re.getSource()).findComponent("selectedTarget");
		if (targetText != null)
		{
			AdfUtil.addPartialTarget(targetText);
		}
	}

	public void processTableSelection(SelectionEvent selectionEvent)
	{
		RowKeySet rowKey = selectionEvent.getAddedSet();
		RichTable table = (RichTable)selectionEvent.getSource();
		if (rowKey == null)
		{
			return;
		}
		Iterator iter = rowKey.iterator();
		while (iter.hasNext())
		{
			Object row = iter.next();
			table.setRowKey(row);
			MBeanDetails data = (MBeanDetails)table.getRowData();
			if (data != null)
			{
				this.setCurrentSelectedMBean(data.getName());
			}
		}
	}

	private RichTable m_attrsTable = null;
	protected ActionEvent m_ae;

	public void processAttrsTableSelection(SelectionEvent selectionEvent)
	{
		m_attrsTable = (RichTable)selectionEvent.getSource();
	}

	public boolean isNoTgtSelected()
	{
		if (this.m_targetName != null && m_targetName.length() > 0)
		{
			return false;
		}

		return true;
	}

	public boolean isNoAttrsSelected()
	{
		if (this.m_attrsTable != null)
		{
			RowKeySet rks =
				m_attrsTable.getSelectedRowKeys();
			if (rks != null && rks.size() > 0)
			{
				return false;
			}
		}

		return true;
	}

	public String doCancel(ActionEvent actionEvent)
	{
		if (m_currentSelectedMBeanAttrList == null)
		{
			m_currentSelectedMBeanAttrList =
					new ArrayList<>();
		}
		else
		{
			m_currentSelectedMBeanAttrList.clear();
		}

		instance = null;

		return "cancel";
	}

	public String doSubmit(ActionEvent actionEvent)
	{

		if (m_currentSelectedMBeanAttrList == null)
		{
			m_currentSelectedMBeanAttrList =
					new ArrayList<>();
		}
		else
		{
			m_currentSelectedMBeanAttrList.clear();
		}

		if (this.m_attrsTable != null)
		{

			Iterator selection =
				(Iterator)m_attrsTable.getSelectedRowKeys().iterator();
			while (selection.hasNext())
			{
				Object rowKey = selection.next();
				m_attrsTable.setRowKey(rowKey);
				MBeanAttributeDetails rowData =
					(MBeanAttributeDetails)m_attrsTable.getRowData();
				m_currentSelectedMBeanAttrList.add(rowData);
			}
		}


		return "select";
	}

	private EMCredentialReferenceForCredSet createCredentialReferenceForSetName(String targetType,
																				String credSetName) throws EMCredentialException
	{
		Map<String, String> map =
			new HashMap<>();
		EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
		EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
		EMCredentialReferenceForCredSet ref =
			EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
																			credSetName,
																			extraInfo, activity);
		return ref;
	}

	public static String getLocalizedString(String key)
	{
		String msg = "";
		ResourceBundle rb = null;
		try
		{
			rb =
					ResourceBundle.getBundle("oracle.sysman.core.mextjmx.ui.CoreMextjmxUiMsg",
											 EMExecutionContext.getExecutionContext().getLocale());
			msg = rb.getString(key);
		}
		catch (MissingResourceException e)
		{
			m_logger.warning("BrowseJMXMBeanWizard: MissingResourceException getting resource bundle oracle.sysman.core.mextjmx.ui.CoreMextjmxUiMsg",
							 e);
		}
		catch (Exception e)
		{
			m_logger.warning("BrowseJMXMBeanWizard: Exception getting resource bundle oracle.sysman.core.mextjmx.ui.CoreMextjmxUiMsg",
							 e);
		}
		return msg;
	}
}
