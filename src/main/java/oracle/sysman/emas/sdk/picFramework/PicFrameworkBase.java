package oracle.sysman.emas.sdk.picFramework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.picFramework.configBinding.ComponentCategoryTypeImpl;
import oracle.sysman.emas.sdk.picFramework.configBinding.ComponentIDTypeImpl;
import oracle.sysman.emas.sdk.picFramework.configBinding.ComponentTypeImpl;
import oracle.sysman.emas.sdk.picFramework.configBinding.DisplayNameTypeImpl;
import oracle.sysman.emas.sdk.picFramework.configBinding.GroupTypeImpl;
import oracle.sysman.emas.sdk.picFramework.configBinding.IntegrationClassTypeImpl;
import oracle.sysman.emas.sdk.picFramework.configBinding.PostInstallConfigRegistration;
import oracle.sysman.emas.sdk.picFramework.deploy.Deployer;
import oracle.sysman.emas.sdk.progress.listener.MasProgressNotificationListener;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PicFrameworkBase
{
    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.postInstallConfig", "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");
	/**
	 * prefix for creation parameter names
	 */
	public static final String m_createComponentPrefix = "";
	/**
	 * Thread to create component
	 */
	private java.lang.Thread m_creationThread;

	/**
	 * Whether the creation is completed successfully
	 */
	private int m_creationResult;

	private StringBuffer m_statusBuffer;

	private EMASConnectionFactory m_connFactory;

	private MasProgressNotificationListener m_masProgressNotificationListener;
	/**
	 * The component category integration is integrating
	 */
	private String m_componentCategory;

	private MBeanServerConnection m_mBeanServerConnection;

	/**
	 * xml file is parsed, and get componentName
	 */
	private String m_displayName;

	/**
	 * The Java class name we use to integrate this type
	 */
	private String m_className;

	/**
	 * ComponentType Name
	 */
	private String m_componentType;

	/**
	 * navigation outcome to refresh the installed AS components
	 */
	public static final String m_installedASComponentsUrl = "goto_refreshInstalledASComponents";

	/**
	 * Object name of the created instance
	 */
	private String m_instanceObjectName;

	/**
	 * List of groups to join for this creation.
	 * Null if no group specified.
	 */

	private List<String> m_groups2join;

	/**
	 * ComponentName
	 */
	private String m_componentName;

	/**
	 * SecurePort
	 */
	private int m_securePort;

	/**
	 * NonSecurePort
	 */
	private int m_nonSecurePort;

	/**
	 * predefined for SimpleComponent, this is the url to call when selecting this component
	 * Can overwrite in different component class
	 */
	public String getSimpleComponentAction()
	{

		return "NoActionSet";
	}

	/**
	 * predefined for SysComps, this is the url to call when selecting this component at "getting-started"
	 * Can overwrite in different component class
	 */
	public String getComponentSpecificGettingStartedUrl()
	{

		return m_installedASComponentsUrl;
	}

	/**
	 * predefined for SysComps, this is the url to call when selecting this component at "config"
	 * Can overwrite in different component class
	 */
	public String getComponentSpecificConfigUrl()
	{

		return null;
	}

	/**
	 * Predefined for SysComps.
	 *
	 * @return em oracle home
	 */
	public String getEMOracleHome()
	{

		return "/home/emuser/src/";
	}

	/**
	 * Predefined for SysComps.
	 * If a SysComp wants to only display those entries which match certain criteria only,
	 * then overwrite this method, and put the logic here.
	 */
	public boolean oc4jListFilter(String oc4jObjectName)
	{
		// by default, true is returned, which means anything can be put in the
		// listbox
		return true;
	}

	/**
	 * Whether a config step is needed; true when groups to join were specified.
	 * Can overwrite in different component class.
	 */
	public boolean getNeedConfigTx()
	{
		// An empty list counts the same as null.
		if (null != m_groups2join && m_groups2join.size() > 0)
		{
			return true;
		}
		return false;
	}

	public String createComponent()
	{

		// Subclasses implement createComponent2; any checked or runtime failure is logged and
		// rethrown unchecked.
		try
		{
			return createComponent2();
		}
		catch (Exception e)
		{
			String m = "Create System Component Error";
			s_log.severe(m, e);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m), new LocalizedMessage(m), e);
		}
	}

	public String createComponent2() throws Exception
	{

		return "not used";
	}

	/**
	 * The parameter to create component
	 */
	private Map m_creationPara = null;

	/**
	 * deployment targets
	 */
	private List<String> m_deployTargetList;

	/**
	 * deployer to do deployment
	 */
	protected Deployer m_deployer;

	public void doCommonConfig4SystemComponent(ObjectName sc)
	{

		// nothing by default
	}

	public void doComponentSpecificConfig4SystemComponent(ObjectName scObjectName)
	{

		// nothing by default
	}

	public void setCreationParameter(Map creationPara)
	{
		this.m_creationPara = creationPara;
	}

	public String getComponentSpecificNonSecurePortEPName()
	{

		return null;
	}

	public String getComponentSpecificSecurePortEPName()
	{

		return null;
	}

	public String getEarFileLocation()
	{

		return null;
	}

	public void doComponentSpecificLongRunConfig4OracleApplication()
	{

		// by default, nothing
	}

	/**
	 * @return the deployment plan, null by default
	 */
	protected File getDeploymentPlan()
	{

		return null;
	}

	public void doComponentSpecificConfig4OracleApplication()
	{

		// by default, nothing
	}

	/**
	 * Do deployment
	 *
	 * @return null: success without error
	 */
	public String doDeployment()
	{

		return null;
	}

	public PicFrameworkBase()
	{
	}

	/**
	 * The fields are set from the registration first; the type is then set to cmptType even when
	 * no entry matched.
	 */
	public PicFrameworkBase(String cmptType)
	{
		readConfig(cmptType);
		this.setComponentType(cmptType);
	}

	/**
	 * Resolves the PIC framework page flow bean.
	 *
	 * @return PicFrameworkPageFlowBean
	 */
	public static synchronized Object getPicFwkFlowBean()
	{

		Object picFwkFlowBean = AdfUtil.resolveVariable("emas_model_postInstallConfig_fwk_PicFwkFlowBean");
		return picFwkFlowBean;

	}

	/**
	 *
	 * @param compName
	 * @return the component class name
	 */
	public static String getcompClass(String compName)
	{
		PicFrameworkBase picFrameworkBase = new PicFrameworkBase(compName);

		String compClass = picFrameworkBase.getClassName();

		return compClass;
	}

	private static void readOneConfigFile(List<ASComponentTypes> compList, List<PicGroup> picGroups, String stdXMLFile)
	{
		HashMap<String, Object> reg = new HashMap<String, Object>();

		try
		{
			// External entities are switched off below, so a registration file cannot pull in
			// outside content while it is parsed.
			File file = new File(stdXMLFile);
			//create a parser builder factory
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// external entities are not resolved in the registration files
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			//create a document builder
			DocumentBuilder builder = dbf.newDocumentBuilder();

			//parse
			Document doc = builder.parse(file);

			NodeList picCompList = doc.getElementsByTagName("Component");
			for (int i = 0; i < picCompList.getLength(); i++)
			{
				Node picCompNode = picCompList.item(i);
				NodeList compChildList = picCompNode.getChildNodes();
				ASComponentTypes compType = new ASComponentTypes();
				for (int j = 0; j < compChildList.getLength(); j++)
				{
					Node childNode = compChildList.item(j);
					if ("ComponentID".equals(childNode.getNodeName()))
						compType.setComponentType(childNode.getFirstChild().getNodeValue());
					if ("DisplayName".equals(childNode.getNodeName()))
						compType.setComponentName(childNode.getFirstChild().getNodeValue());
					if ("IntegrationClass".equals(childNode.getNodeName()))
						compType.setClassName(childNode.getFirstChild().getNodeValue());
					if ("ComponentCategory".equals(childNode.getNodeName()))
						compType.setComponentCategory(childNode.getFirstChild().getNodeValue());
				}
				// The integration class is instantiated for every entry, even when its category is
				// not SimpleComponent, so a missing or broken class makes the whole file fail
				// through the catch below.
				PicFrameworkBase frameworkImplClass = PicFrameworkBase.createPicClass(compType.getComponentType(),
						compType.getClassName());
				// now set some common fields
				if ("SystemComponent".equals(compType.getComponentCategory()))
				{
					compType.setComponentAction("goto_as/postInstallConfig/fwk/createPicFwkSysComp");
				}
				if ("OracleApplication".equals(compType.getComponentCategory()))
				{
					compType.setComponentAction("goto_as/postInstallConfig/fwk/createPicFwkOracleApp");
				}

				if ("SimpleComponent".equals(compType.getComponentCategory()))
				{
					// Only SimpleComponent asks the integration class for its action; the other
					// two categories use fixed outcomes.
					compType.setComponentAction(frameworkImplClass.getSimpleComponentAction());
				}
				// Components are appended in document order across all files, so a later file can
				// add a second entry with the same ComponentID.
				compList.add(compType);
			}

			// Groups are resolved after all components of this file are added, so a group can only
			// reference components from this file or from files read earlier.
			NodeList picGroupList = doc.getElementsByTagName("Group");

			for (int i = 0; i < picGroupList.getLength(); i++)
			{
				Node picGroupNode = picGroupList.item(i);
				NodeList groupChildList = picGroupNode.getChildNodes();
				ArrayList<ASComponentTypes> memberList = new ArrayList<ASComponentTypes>();
				for (int j = 0; j < groupChildList.getLength(); j++)
				{
					Node compIDNode = groupChildList.item(j);
					if ("ComponentID".equals(compIDNode.getNodeName()))
					{
						String memberID = compIDNode.getFirstChild().getNodeValue();
						ASComponentTypes memberRef = null;
						for (ASComponentTypes comp : compList)
						{
							// Member IDs match case-insensitively; the first match in the list
							// wins, and unknown IDs are silently dropped.
							if (0 == memberID.compareToIgnoreCase(comp.getComponentType()))
							{
								memberRef = comp;
								break;
							}

						}
						if (memberRef != null)
							memberList.add(memberRef);
					}
				}
				// memberList is never null here, so every Group element is added, even one with no
				// matching members.
				if (memberList != null)
				{
					PicGroup picGroup = new PicGroup();
					NamedNodeMap map = picGroupNode.getAttributes();
					Node groupNameNode = map.getNamedItem("name");
					// A Group without a "name" attribute throws here and ends processing of this
					// file.
					String nodeName = groupNameNode.getFirstChild().getNodeValue();
					picGroup.setGroupName(nodeName);
					picGroup.setMemberList(memberList);
					picGroups.add(picGroup);
				}
			}

		}
		catch (Exception ex)
		{
			// Errors are printed, not logged or rethrown, so a bad file yields a partial list and
			// reading continues with the next file.
			System.out.println(ex.getLocalizedMessage());
			ex.printStackTrace();
		}

	}

	/**
	 * Reads the same registration format through the JAXB binding instead of DOM. Unlike the DOM
	 * reader, the display name comes from the integration class, and a group with no members is
	 * skipped.
	 */
	private static void readOneConfigFile_jaxb(List<ASComponentTypes> compList, List<PicGroup> picGroups,
			String configLocation)
	{
		try
		{
			JAXBContext stdContext = JAXBContext
					.newInstance("oracle.sysman.emas.sdk.picFramework.configBinding");
			Unmarshaller uss = stdContext.createUnmarshaller();
			PostInstallConfigRegistration picRegistration = (PostInstallConfigRegistration) uss.unmarshal(new FileInputStream(
					configLocation));

			List componentList = picRegistration.getPostInstallConfigComponentList().getComponent();
			for (int i = 0; i < componentList.size(); i++)
			{
				ComponentTypeImpl component = (ComponentTypeImpl) componentList.get(i);
				ASComponentTypes compType = new ASComponentTypes();
				compType.setComponentType(((ComponentIDTypeImpl) (component.getComponentID())).getDOMNode().getText());
				compType.setComponentName(((DisplayNameTypeImpl) ((ComponentTypeImpl) componentList.get(i))
						.getDisplayName()).getDOMNode().getText());
				compType.setComponentCategory(((ComponentCategoryTypeImpl) ((ComponentTypeImpl) componentList.get(i))
						.getComponentCategory()).getDOMNode().getText());
				compType.setClassName(((IntegrationClassTypeImpl) ((ComponentTypeImpl) componentList.get(i))
						.getIntegrationClass()).getDOMNode().getText());

				PicFrameworkBase frameworkImplClass = PicFrameworkBase.createPicClass(compType.getComponentType(),
						compType.getClassName());
				//now set some common fields
				compType.setComponentName(frameworkImplClass.getComponentDisplayName(component));
				if ("SystemComponent".equals(compType.getComponentCategory()))
				{
					compType.setComponentAction("goto_as/postInstallConfig/fwk/createPicFwkSysComp");
				}
				if ("OracleApplication".equals(compType.getComponentCategory()))
				{
					compType.setComponentAction("goto_as/postInstallConfig/fwk/createPicFwkOracleApp");
				}

				if ("SimpleComponent".equals(compType.getComponentCategory()))
				{
					compType.setComponentAction(frameworkImplClass.getSimpleComponentAction());
				}
				compList.add(compType);
			}

			List groupListXML = picRegistration.getPostInstallConfigComponentList().getGroup();
			for (Iterator iter1 = groupListXML.iterator(); iter1.hasNext();)
			{
				GroupTypeImpl group = (GroupTypeImpl) iter1.next();
				System.out.println("" + group.getDisplayName());

				List members = group.getComponentID();
				ArrayList<ASComponentTypes> memberList = null;
				if (members.size() > 0)
				{
					memberList = new ArrayList<ASComponentTypes>();
					for (Iterator iter2 = members.iterator(); iter2.hasNext();)
					{
						ComponentIDTypeImpl member = (ComponentIDTypeImpl) iter2.next();
						String memberID = member.getDOMNode().getText();
						// Members with no text are skipped instead of failing the comparison.
						if (memberID == null)
							continue;
						ASComponentTypes memberRef = null;
						for (ASComponentTypes comp : compList)
						{
							if (0 == memberID.compareToIgnoreCase(comp.getComponentType()))
							{
								memberRef = comp;
								break;
							}

						}
						if (memberRef != null)
							memberList.add(memberRef);
					}
				}
				if (memberList != null)
				{
					PicGroup picGroup = new PicGroup();
					picGroup.setGroupName(group.getName());
					picGroup.setMemberList(memberList);
					picGroups.add(picGroup);
				}
			}

		}
		catch (Throwable t)
		{
			String m = "Error reading " + configLocation;
			s_log.fine(m, t);
			return;
		}
	}

	/**
	 * Import List of ComponentTypes, read from XML config files
	 *
	 * XML files to read are the PostInstallConfigRegistration*.xml files in the config directory of the Oracle home
	 *
	 * @param compList List to be populated
	 */
	public static void readAllConfig(List<ASComponentTypes> compList, List<PicGroup> groupList)
	{
		try
		{

			String configDir = ConfigManager.getConfigDirInOracleHome();

			File directory = new File(configDir);

			// Only files named PostInstallConfigRegistration*.xml are read; list order is not
			// guaranteed, so the order of components across files is not fixed.
			String[] configFiles = directory.list(new FilenameFilter()
			{
				public boolean accept(File dir, String name)
				{
					if (name != null && name.startsWith("PostInstallConfigRegistration") && name.endsWith(".xml"))
					{
						return true;
					}
					else
					{
						return false;
					}
				}
			});
			// list() returns null when the directory is missing or unreadable; then nothing is
			// read and the lists stay empty.
			if (null != configFiles)
			{
				for (String config : configFiles)
				{
					String stdXMLFile = configDir + "/" + config;
					readOneConfigFile(compList, groupList, stdXMLFile);
				}
			}
		}
		catch (Throwable t)
		{
			String m = "Error parsing PostInstallConfigRegistration*.xml";
			s_log.severe(m, t);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m), new LocalizedMessage(m), t);

		}
	}

	/**
	 * Reads the registration of the given component type into this instance
	 *
	 * @param compName
	 */
	public void readConfig(String compName)
	{
		List<ASComponentTypes> compList = new ArrayList<ASComponentTypes>();
		List<PicGroup> groupList = new ArrayList<PicGroup>();

		readAllConfig(compList, groupList);

		for (ASComponentTypes type : compList)
		{
			// A null compName throws NullPointerException here.
			if (0 == compName.compareTo(type.getComponentType()))
			{
				this.m_componentType = type.getComponentType();
				this.m_displayName = type.getComponentName();
				this.m_className = type.getClassName();
				this.m_componentCategory = type.getComponentCategory();
			}
		}
	}

	/**
	 * "ComponentType" attribute, reading the XML file sets this value
	 *
	 * @param componentType
	 */
	public void setComponentType(String componentType)
	{
		this.m_componentType = componentType;
	}

	public String getComponentType()
	{
		return m_componentType;
	}

	/**
	 * ComponentName (DisplayName)
	 *
	 * @param displayName
	 */
	public void setDisplayName(String displayName)
	{
		this.m_displayName = displayName;
	}

	public String getDisplayName()
	{
		return m_displayName;
	}

	/**
	 *
	 * @param className
	 *    className, tell instancized class name
	 */
	public void setClassName(String className)
	{
		this.m_className = className;
	}

	public String getClassName()
	{
		return m_className;
	}

	public void setComponentCategory(String componentCategory)
	{
		this.m_componentCategory = componentCategory;
	}

	public String getComponentCategory()
	{
		return m_componentCategory;
	}

	public void setInstanceObjectName(String instanceObjectName)
	{
		this.m_instanceObjectName = instanceObjectName;
	}

	public String getInstanceObjectName()
	{
		return m_instanceObjectName;
	}

	public void setComponentName(String componentName)
	{
		this.m_componentName = componentName;
	}

	public String getComponentName()
	{
		return m_componentName;
	}

	public void setSecurePort(int securePort)
	{
		this.m_securePort = securePort;
	}

	public int getSecurePort()
	{
		return m_securePort;
	}

	public void setNonSecurePort(int nonSecurePort)
	{
		this.m_nonSecurePort = nonSecurePort;
	}

	public int getNonSecurePort()
	{
		return m_nonSecurePort;
	}

	public void setDeployTargetList(List<String> deployTargetList)
	{
		this.m_deployTargetList = deployTargetList;
	}

	public List<String> getDeployTargetList()
	{
		return m_deployTargetList;
	}

	/**
	 * This method should be called when the connection is no longer needed
	 */
	public void releaseMBeanServerConnection()
	{
		if (m_mBeanServerConnection != null)
		{
			if (m_connFactory != null)
			{
				m_connFactory.releaseMBeanServerConnection(m_mBeanServerConnection);
			}
		}
	}

	/**
	 * The argument is discarded, so getMBeanServerConnection keeps returning the previous value.
	 */
	public void setMBeanServerConnection(MBeanServerConnection mBeanServerConnection)
	{
		// the connection is not stored
	}

	public MBeanServerConnection getMBeanServerConnection()
	{
		return m_mBeanServerConnection;
	}

	/**
	 * Deployment plan locations are not kept by the base class
	 *
	 * @param deploymentPlanLocations
	 */
	public void setDeploymentPlanLocations(List<String> deploymentPlanLocations)
	{
	}

	/**
	 * @return null, the base class keeps no deployment plan locations
	 */
	public List<String> getDeploymentPlanLocations()
	{
		return null;
	}

	public void setGroups2join(List<String> groups2join)
	{
		this.m_groups2join = groups2join;
	}

	public List<String> getGroups2join()
	{
		return m_groups2join;
	}

	/**
	 * Set the Deployer for PicFramework BEAN for this deployment
	 *
	 * @param deployer
	 */
	public void setDeployer(Deployer deployer)
	{
		this.m_deployer = deployer;
	}

	/**
	 * Get the Deployer assocated with PicFramework BEAN for this deployment
	 *
	 * @return the Deployer
	 */
	public Deployer getDeployer()
	{
		return m_deployer;
	}

	public void setCreationPara(Map creationPara)
	{
		this.m_creationPara = creationPara;
	}

	public Map getCreationPara()
	{
		return m_creationPara;
	}

	public void setCreationThread(java.lang.Thread creationThread)
	{
		this.m_creationThread = creationThread;
	}

	public java.lang.Thread getCreationThread()
	{
		return m_creationThread;
	}

	/**
	 *
	 * @param component
	 *            the registration entry from the xml file
	 */
	public String getComponentDisplayName(ComponentTypeImpl component)
	{
		return ((DisplayNameTypeImpl) component.getDisplayName()).getDOMNode().getText();
	}

	/**
	 * Any return logs at severe level and prints to stdout, including the normal not-alive case.
	 */
	public boolean getIsCreationThreadAlive()
	{

		java.lang.Thread thread = this.m_creationThread;
		if (thread != null && thread.isAlive())
		{
			{
				System.out.println("thread is alive");
				s_log.severe("thread is alive");
				return true;
			}
		}
		else
		{
			if (thread == null)
			{
				System.out.println("thread is null");
				s_log.severe("thread is null");
			}
			else
			{
				System.out.println("thread is not alive");
				s_log.severe("thread is not alive");
			}
			return false;
		}
	}

	public void setCreationResult(int creationResult)
	{
		this.m_creationResult = creationResult;
	}

	public int getCreationResult()
	{
		return m_creationResult;
	}

	public void setStatusBuffer(StringBuffer statusBuffer)
	{
		this.m_statusBuffer = statusBuffer;
	}

	public StringBuffer getStatusBuffer()
	{
		return m_statusBuffer;
	}

	public void setMasProgressNotificationListener(
			MasProgressNotificationListener masProgressNotificationListener)
	{
		this.m_masProgressNotificationListener = masProgressNotificationListener;
	}

	public MasProgressNotificationListener getMasProgressNotificationListener()
	{
		return m_masProgressNotificationListener;
	}

	/**
	 * Instancizes a PicFrameworkBase
	 *
	 * @param cmptType
	 *            the component type
	 * @param classString
	 *            the integration class name; if empty, it is looked up from the config
	 */
	public static PicFrameworkBase createPicClass(String cmptType, String classString)
	{
		String componentClassString = null;
		if (classString != null && classString.length() > 0)
		{
			componentClassString = classString;
		}
		else
		{
			// Reading the config instantiates every registered class through this method with a
			// class name, so this path does not recurse for entries that name their class.
			componentClassString = PicFrameworkBase.getcompClass(cmptType);
		}

		try
		{
			// A null class name, when the type is unregistered, is reported as a class that
			// cannot be found.
			if (componentClassString == null)
				throw new ClassNotFoundException(cmptType);
			Class classComponent = Class.forName(componentClassString);
			Class[] classArray = new Class[1];
			classArray[0] = String.class;

			Constructor constructor = null;
			PicFrameworkBase picFrameworkBase = null;

			if (classString != null && classString.length() > 0)
			{
				constructor = classComponent.getConstructor(null);
				picFrameworkBase = (PicFrameworkBase) constructor.newInstance();
			}
			else
			{
				constructor = classComponent.getConstructor(classArray);
				picFrameworkBase = (PicFrameworkBase) constructor.newInstance(cmptType);
			}

			// Records the class actually used, overriding anything the constructor set.
			picFrameworkBase.setClassName(componentClassString);

			return picFrameworkBase;

		}

		catch (InvocationTargetException e)
		{
			String msg2 = "InvocationTargetException:" + componentClassString;
			s_log.severe(msg2, e);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg2),
					new LocalizedMessage(e.getLocalizedMessage()), e);
		}
		catch (ClassNotFoundException e)
		{
			String msg2 = "ClassNotFoundException:" + componentClassString;
			s_log.severe(msg2, e);

			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg2),
					new LocalizedMessage(e.getLocalizedMessage()), e);
		}
		catch (NoSuchMethodException e)
		{
			String msg2 = "NoSuchMethodException:" + componentClassString;
			s_log.severe(msg2, e);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg2),
					new LocalizedMessage(e.getLocalizedMessage()), e);
		}
		catch (IllegalAccessException e)
		{
			String msg2 = "IllegalAccessException:" + componentClassString;
			s_log.severe(msg2, e);

			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg2),
					new LocalizedMessage(e.getLocalizedMessage()), e);
		}
		catch (InstantiationException e)
		{
			String msg2 = "InstantiationException:" + componentClassString;
			s_log.severe(msg2, e);

			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg2),
					new LocalizedMessage(e.getLocalizedMessage()), e);
		}
	}
}
