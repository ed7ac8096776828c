package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Page model class for RAC database manual add flow - RAC instance screen
 * 
 */
public class RacInstanceAddDialogPageModel
{

	private static final Log4jLogger m_log           = Log4jLogger             .getLogger(RacInstanceAddDialogPageModel.class); ;

	private RacDbAddBean             backingBean;

	private String                   targetName;

	private String                   targetType;
	
	private String                   hostName;

	private List<TargetEntityProperty> racInstanceProperties;
	
	private List<TargetEntityProperty> racInstanceTypeProperties;

	// tells whether the APCS columns are shown in the property details screen
	private boolean                  showAPCS                 = false;
	
	private boolean                  showServiceName 					= false;

	/**
	 * Constructor
	 */
	public RacInstanceAddDialogPageModel()
	{
		try
		{
			m_log.debug("RacInstanceAddDialogPageModel : ");

			initBackingBean();

			showAPCS = DBUtil.showAPCS();
            showServiceName = DBUtil.showServiceName();
			
			targetName = "";

			targetType = "oracle_database";
			
			hostName = "";

			m_log.debug("RacInstanceAddDialogPageModel : calling initRacInstanceProperties");

			initRacInstanceProperties();

		}
		catch (Exception e)
		{
			m_log.info("Error while creating RacInstanceAddDialogPageModel");
			m_log.severe(e.toString(), e);
		}
	}

	/**
	 * Get factory method for backing bean
	 */
	private void initBackingBean()
	{

		RequestContext rctx = RequestContext.getCurrentInstance();
		Map pageFlowScope = rctx.getPageFlowScope();
		backingBean = (RacDbAddBean) pageFlowScope.get("bean_addRACDb");

		m_log.debug("initBackingBean : bean_addRACDb =>" + backingBean);
	}

	/**
	 * Initializes RAC instance's property list
	 */
	private void initRacInstanceProperties()
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());

		m_log.info("initRacInstanceProperties : IN");

		racInstanceProperties = new ArrayList<TargetEntityProperty>();
		List<TargetEntityProperty> mntrProperties = backingBean.getMntrCredentials();
		racInstanceProperties.addAll(mntrProperties);
		
		
		Connection conn = null;
		
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			racInstanceTypeProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, targetType);
		}
		catch (Exception ex)
		{
			m_log.error("initRacInstanceProperties-initRacInstanceTypeProperties-error", ex);
			racInstanceTypeProperties = new ArrayList<TargetEntityProperty>();
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		
		
		TargetEntityProperty propOracleHome = null;
		TargetEntityProperty propServiceName = null;
		TargetEntityProperty propPrefConnectString = null;
		TargetEntityProperty agentPCS = null;
		boolean protocolPropExists = false;
		// If the static property lookup failed, this list is empty and only the default
		// properties added below are shown.
		for (TargetEntityProperty prop : racInstanceTypeProperties)
		{
			if ("OracleHome".equals(prop.getPropertyName()))
			{
				propOracleHome = prop;
			}
			if ("ServiceName".equals(prop.getPropertyName()))
			{
				propServiceName = prop;
			}
			if ("PreferredConnectString".equals(prop.getPropertyName()))
			{
				propPrefConnectString = prop;
			}
			if ("AgentPreferredConnectString".equals(prop.getPropertyName()))
			{
				agentPCS = prop;
			}
			// Protocol is normalized in place: a non-empty value is uppercased with Locale.US so
			// the result does not depend on the server locale, and an empty or null value becomes
			// "TCP".
			if ("Protocol".equals(prop.getPropertyName()))
			{
				protocolPropExists = true;
				String protocol = prop.getPropertyValue();
				if(protocol != null && !protocol.equals(""))
				{
					prop.setPropertyValue(protocol.toUpperCase(Locale.US));
				}
				else
				{
					prop.setPropertyValue("TCP"); //add "TCP" as the default protocol if not already set by user
				}
			}
		}
		// The constructor keeps going when the type declares no Protocol property, and this step
		// adds one with a TCP default so the field still appears on the page.
		if(protocolPropExists == false)
		{
			// add protocol as a property to the RAC instance target type property list if not present already
			// This will enable displaying of this property on the UI
			TargetEntityProperty protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
			racInstanceTypeProperties.add(protocolProp);
		}
		// The type-level OracleHome is always dropped and replaced below, so the instance takes
		// the home entered for the RAC database when one exists.
		if (propOracleHome != null)
		{
			racInstanceTypeProperties.remove(propOracleHome);
		}
		
		// check for ORACLE_HOME in the RAC DB properties
		propOracleHome = (TargetEntityProperty) backingBean.getRacDbAllPropertiesMap().get("OracleHome");
		if (propOracleHome == null)
		{
			propOracleHome = new TargetEntityProperty("OracleHome", "", resourceBundle.getString("ORACLE_HOME"), true);
		}
		// add ORACLE_HOME at the beginning of the list
		racInstanceTypeProperties.add(0, propOracleHome);
		
		// ServiceName follows the same rule as OracleHome, taken from the RAC database map when
		// present, but it is placed last instead of first.
		if (propServiceName != null)
		{
			racInstanceTypeProperties.remove(propServiceName);
		}
		// check for ServiceName in the RAC DB properties
		propServiceName = (TargetEntityProperty) backingBean.getRacDbAllPropertiesMap().get("ServiceName");
		if (propServiceName == null)
		{
			propServiceName = new TargetEntityProperty("ServiceName", "", resourceBundle.getString("SERVICE_NAME"), true);
		}
		// add ServiceName at the end of the list
		racInstanceTypeProperties.add(propServiceName);
		
		// Moving the connect strings after ServiceName is added keeps them as the final rows, with
		// AgentPreferredConnectString after PreferredConnectString.
		if (propPrefConnectString != null)
		{
			// move PreferredConnectString to the end of the properties list to keep the display make sense
			racInstanceTypeProperties.remove(propPrefConnectString);
			racInstanceTypeProperties.add(propPrefConnectString);
		}
		//move agent preferred conn string at the end
		if(agentPCS != null)
		{
			racInstanceTypeProperties.remove(agentPCS);
			racInstanceTypeProperties.add(agentPCS);
		}

		// Monitoring credentials come first, then the reordered type properties;
		// racInstanceTypeProperties stays separate because getNewRacInstance uses only that list.
		racInstanceProperties.addAll(racInstanceTypeProperties);
		
		// Connect strings missing from the type are added only to the display list, so they are
		// shown and can be edited but are never copied into the new instance entity.
		if (propPrefConnectString == null)
		{
			propPrefConnectString = new TargetEntityProperty("PreferredConnectString", "", resourceBundle.getString("PREF_CONNECT_STRING"), false);
			racInstanceProperties.add(propPrefConnectString);
		}
		
		if (agentPCS == null)
		{
			agentPCS = new TargetEntityProperty("AgentPreferredConnectString", "", resourceBundle.getString("AGENT_PREF_CONNECT_STRING"),false );
			racInstanceProperties.add(agentPCS);
		}
	}

	/**
	 * Get method for RAC instance's properties
	 * 
	 * @return a list of PropTableUIRow objects
	 */
	public List<PropTableUIRow> getProperties()
	{

		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		// This replaces the stored list with the reordered one on every call, so the order set up
		// during initialization is not kept.
		racInstanceProperties = DiscoveryUtil.orderPropertiesForDisplay(racInstanceProperties,orderRequired); 
		for (TargetEntityProperty prop : racInstanceProperties)
		{
			// ServiceName is hidden only for Oracle database types when the flag is off; every
			// other property is always returned.
			if (prop.getPropertyName().equals("ServiceName") && TargetUtils.isTargetOracleDBType(getTargetType()) 
					&& !getShowServiceName()){
				continue;
			}
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}
		return propertyRows;
	}
	/**
	 * Settor method for RAC instance's target name
	 * 
	 * @param targetName
	 */
	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	/**
	 * Get method for RAC instance's target name
	 * 
	 * @return targetName
	 */
	public String getTargetName()
	{
		return targetName;
	}

	/**
	 * Get method for RAC instance's target type
	 * 
	 * @return targetType
	 */
	public String getTargetType()
	{
		return targetType;
	}

	/**
	 * Settor method for RAC instance's host name
	 * 
	 * @param hostName
	 */
	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}
	
	/**
	 * Get method for RAC instance's host name
	 * 
	 * @return hostName
	 */
	public String getHostName(){
		return this.hostName;
	}

	/**
	 * Creates and returns RAC instance target entity object
	 */
	public RacInstanceTargetEntity getNewRacInstance()
	{

		// create the RAC instance entity
		RacInstanceTargetEntity newRacInstance = new RacInstanceTargetEntity(targetName, targetType);
		
		newRacInstance.setHostName(hostName);
		
		// The EMD URL is always derived from the host name, so set the host name before calling
		// this.
		String emdUrl = TargetDiscoveryUtil.getEmdUrl(hostName);
		newRacInstance.setEmdUrl(emdUrl);

		for (TargetEntityProperty prop : racInstanceTypeProperties)
		{
			newRacInstance.addProperty(prop);
		}

		return newRacInstance;
	}
	
	/**
	 * Set the show APCS flag
	 * @param toShow true if the APCS columns are shown
	 */
	public void setShowAPCS(boolean toShow)
	{
		this.showAPCS = toShow;
	}
	
	/**
	 * Get the show APCS flag
	 */
	public boolean getShowAPCS()
	{
		return this.showAPCS;
	}
	
	/**
	 * Set the show ServiceName flag
	 * @param toShow true if the ServiceName property is shown
	 */
	public void setShowServiceName(boolean toShow)
	{
		this.showServiceName = toShow;
	}
	
	/**
	 * Get the show ServiceName flag
	 */
	public boolean getShowServiceName()
	{
		return this.showServiceName;
	}
}
