/*
 * Builds the model behind the dialog that adds one instance to a cluster database monitoring
 * configuration. The constructor takes the wizard bean from page-flow scope. It then builds the
 * list shown in the dialog: the monitor credentials followed by the static properties of the
 * instance type, read from the repository. It also prepares a host selector limited to the
 * cluster's member hosts. The page reads rows through getProperties, binds the name and host
 * fields, and gets the host back through returnTargetSelector. isValidNewRacInstance checks the
 * input before getNewRacInstance builds the entity from the type property objects, which also
 * appear in the displayed list.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsgID;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * 
 * The page model class for add RAC instance dialog
 *
 */
public class RacInstanceMntrConfigAddDialogPageModel
{
	private static final Log4jLogger m_log = Log4jLogger.getLogger(RacInstanceMntrConfigAddDialogPageModel.class);
	/**
	 * Wizard state read from page-flow scope under bean_mntrconfigRacDb; each init step and
	 * getProperties dereference it, so a null here makes the constructor fail at its first use.
	 */
	private RacDbMntrConfigBean backingBean; 
	private String targetName;
	/**
	 * Set to oracle_database by the constructor and never reassigned; it picks which type's static
	 * properties are read from the repository and the type of the entity getNewRacInstance builds.
	 */
	private String targetType;
	private String hostName;
	private List<TargetEntityProperty> racInstanceProperties;                 // Used in add UI. It includes monitor credentials and instance properties
	private List<TargetEntityProperty> racInstanceTypeProperties;             // The instance properties without monitor credential properties, only properties for creating a Target of Instance type
	private TargetSelectorUIBean targetSelectorUIBean;
	/**
	 * Filled with the cluster's member host names by initTargetSelectorUIBean and read by the
	 * selector's filter; it stays empty when the query fails or returns no rows, and then the
	 * filter accepts every host.
	 */
	List<String> clusterHostList = new ArrayList<String>();
	
	private boolean showAPCS = false;
	private boolean showServiceName = false;

	/**
	 * The constructor of AddDialog page model
	 */
	public RacInstanceMntrConfigAddDialogPageModel()
	{
		// Order matters: initRacInstanceProperties reads the backing bean, the service-name flag
		// and targetType, so all three are set first, and initTargetSelectorUIBean also needs the
		// backing bean.
		initBackingBean();		
		showAPCS = DBUtil.showAPCS();
		showServiceName = DBUtil.showServiceName();
		targetName = "";
		targetType = "oracle_database";
		hostName = "";
		initRacInstanceProperties();
		initTargetSelectorUIBean();
	}

	/**
	 * Get the backing bean of the wizard
	 */
	private void initBackingBean()
	{
		 Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		 backingBean = ((RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb"));
	}
	
	/**
	 * Init rac instance properties
	 */
	private void initRacInstanceProperties()
	{

		// Start with the monitor credential properties
		
		racInstanceProperties = new ArrayList<TargetEntityProperty>();
		// Credentials go only into the displayed list, not into racInstanceTypeProperties, so
		// getNewRacInstance never copies them onto the new instance.
		List<TargetEntityProperty> mntrProperties = backingBean.getMntrCredentials();
		racInstanceProperties.addAll(mntrProperties);
		
		Connection conn = null;
		
		// Get the properties of the instance type
		try
		{
			// The connection serves only this lookup and is closed in finally whether or not the
			// lookup throws.
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// If this lookup throws, racInstanceTypeProperties starts out empty.
			racInstanceTypeProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, targetType);
		}
		catch(Exception ex)
		{
			m_log.error("RacInstanceMntrConfigAddDialogPageModel-initRacInstanceTypeProperties-error", ex);
			racInstanceTypeProperties = new ArrayList<TargetEntityProperty>();
		}
		finally 
		{
			JDBCUtil.close(conn);
		}
		
		// Group properties
		TargetEntityProperty propOracleHome = null;
		TargetEntityProperty propPrefConnectString = null;
		TargetEntityProperty propAgentPCS = null;
		TargetEntityProperty propServiceName = null;
		boolean protocolPropExists = false;
		// One pass records the properties that get repositioned below and normalizes Protocol in
		// place; for example tcp becomes TCP, and null or empty becomes TCP.
		for(TargetEntityProperty prop : racInstanceTypeProperties)
		{
			if("OracleHome".equals(prop.getPropertyName())) 
				propOracleHome = prop;			
			if("PreferredConnectString".equals(prop.getPropertyName()))
				propPrefConnectString = prop;
			if("AgentPreferredConnectString".equals(prop.getPropertyName()))
				propAgentPCS = prop;
			// ServiceName is picked up for moving only while the show flag is on; the target type
			// test always holds here because the constructor sets oracle_database before this
			// runs.
			if("ServiceName".equals(prop.getPropertyName()) && getShowServiceName() && (targetType.equals("oracle_database") || targetType.equals("oracle_farsync"))) 
				propServiceName = prop;
			if("Protocol".equals(prop.getPropertyName()))
			{
				protocolPropExists = true;
				String protocol = prop.getPropertyValue();				
				if ((protocol == null) || (protocol.equals("")))
					prop.setPropertyValue("TCP");
				else
					prop.setPropertyValue(protocol.toUpperCase(Locale.US));
			}
		}
        // A type without a Protocol property still gets one, with value TCP and display name
        // Protocol.
        if(protocolPropExists == false)
      	{
			TargetEntityProperty protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
			racInstanceTypeProperties.add(protocolProp);
      	}
		if (propOracleHome != null) 
		{
			racInstanceTypeProperties.remove(propOracleHome);
		}
		// The type's own OracleHome is dropped and replaced by the first edited instance's
		// OracleHome, if it has one, placed at index 0. This requires the edit list to hold at
		// least one instance.
		propOracleHome = ((RacInstanceTargetEntity)backingBean.getRacInstancesEditList().get(0)).getProperty("OracleHome");
		if (propOracleHome != null)
		{
			racInstanceTypeProperties.add(0, propOracleHome);
		}
		// PreferredConnectString, then AgentPreferredConnectString, then ServiceName are moved to
		// the tail in that order; for example [OracleHome, Port, PreferredConnectString, SID,
		// Protocol] becomes [OracleHome, Port, SID, Protocol, PreferredConnectString].
		if(propPrefConnectString != null)
		{
			racInstanceTypeProperties.remove(propPrefConnectString);
			racInstanceTypeProperties.add(propPrefConnectString);
		}
		// When the type has no PreferredConnectString, a blank one is added to the displayed list
		// only, so it is neither validated nor copied into the new instance.
		if(propPrefConnectString == null)
		{
			ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
			propPrefConnectString = new TargetEntityProperty("PreferredConnectString", "", resourceBundle.getString("PREF_CONNECT_STRING"), false);
			racInstanceProperties.add(propPrefConnectString);
		}
		if (propAgentPCS != null)
		{
			racInstanceTypeProperties.remove(propAgentPCS);
			racInstanceTypeProperties.add(propAgentPCS);
		}
		if(propServiceName != null && getShowServiceName()) 
		{
			racInstanceTypeProperties.remove(propServiceName);
			racInstanceTypeProperties.add(propServiceName);
		}

		// Insert the type properties
		racInstanceProperties.addAll(racInstanceTypeProperties);
		// A missing AgentPreferredConnectString is handled like PreferredConnectString above: a
		// blank entry goes into the displayed list only. It reuses the propPrefConnectString
		// variable, which is not read again.
		if(propAgentPCS == null)
		{
			ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
			propPrefConnectString = new TargetEntityProperty("AgentPreferredConnectString", "", resourceBundle.getString("AGENT_PREF_CONNECT_STRING"), false);
			racInstanceProperties.add(propPrefConnectString);
		}
		
	}
	
	/**
	 * Prepares a multi-select host search whose hidden filter keeps only hosts that belong to the
	 * cluster named by the wizard's ClusterName property.
	 */
	private void initTargetSelectorUIBean()
	{
		targetSelectorUIBean = new TargetSelectorUIBean();
		
		// Get the cluster host list, if the list is not empty, then get only these hosts in the TargetSelector list
		
		String clusterName = null;

		for(TargetEntityProperty p : backingBean.getAllProperties()) {
			if(p != null && "ClusterName".equals(p.getPropertyName())) {
				clusterName = p.getPropertyValue();
				break;
			}
		}

		// Without a ClusterName the bean is left as created, with no target types, parameters or
		// filter set.
		if(clusterName == null) {
			return;
		}
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		EMConnection repCon = null;
		
		try {

			// The statement, result set and repCon are closed in the finally block below.
			repCon = (EMConnection) Utils.getReposConnection();
			
                        // The cluster name is bound as a parameter rather than joined into the SQL
                        // text.
                        stmt = repCon.prepareStatement("SELECT member_target_name FROM mgmt$rac_memberships WHERE member_target_type = 'host' AND composite_target_type = 'cluster' AND composite_target_name = ?");

			stmt.setString(1, clusterName);
			
			result = stmt.executeQuery();
			
			while (result.next()) {
				// Names are trimmed before storing because the filter compares them with
				// contains(), which needs an exact match.
				String host = result.getString(1).trim();

				clusterHostList.add(host);
			}
		} catch (Exception e)
		{
			// A failure is only logged; the selector is still set up below with whatever hosts
			// were read before it, possibly none.
			m_log.error("Exception in getEmdUrl", e);
		}
		finally
		{
                        JDBCUtil.close(stmt, result);
                        JDBCUtil.close(repCon);
                }
			
		String[] searchTypes = {"host"};
		List<String> searchTypeList = Arrays.asList(searchTypes);
		targetSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
		targetSelectorUIBean.setSingleSelect(false);
		targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
		
		// Create java filter

		AbstractJavaTargetFilter filterTarget = new AbstractJavaTargetFilter() {
			// Reads clusterHostList through the enclosing instance each time a target is tested,
			// so it sees the list as filled above.
			public boolean accept(TargetSelectorTarget target) {
				if(clusterHostList.size() == 0) {
					return true;
				}
					
				if(clusterHostList.contains(target.getHostName()) ) {
					return true;
				}
								
				return false;
			}
		};
		
		
		// Use this list as the java filter
		LinkedList<AbstractTargetFilter> fgList = new LinkedList<AbstractTargetFilter>();
		fgList.add(filterTarget);
		targetSelectorUIBean.getSearchBean().setHiddenFilters(fgList);
	}

	
	 /**
	  * 
	  * @return Properties list grouped and ordered for display
	  */
	public List<PropTableUIRow> getProperties()
	{
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();

		
		//Craft the order in which properties are needed - this is used for grouping.
		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		// Reassigns racInstanceProperties to the ordered list on each call, so the order persists
		// and later calls reorder an already ordered list.
		racInstanceProperties = DiscoveryUtil.orderPropertiesForDisplay(racInstanceProperties, orderRequired);
			
		for(TargetEntityProperty prop : racInstanceProperties)
		{
			// Hide service name for database and far sync targets unless it is enabled
			if ((backingBean.getTargetType().equals("oracle_database") || backingBean.getTargetType().equals("oracle_farsync")) && prop.getPropertyName().equals("ServiceName")) {
				if (!getShowServiceName()) {
					continue;
				}
			}
			
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}
		
		return propertyRows;
	}
	
	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}
	
	public String getTargetName()
	{
		return this.targetName;
	}
	
	public String getTargetType()
	{
		return this.targetType;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}
	
	public String getHostName()
	{
		return this.hostName;
	}
	
	public RacInstanceTargetEntity getNewRacInstance()
	{
		// Builds a fresh entity on each call from the current name and host; the EMD URL is looked
		// up from the host name.
		RacInstanceTargetEntity newRacInstance = new RacInstanceTargetEntity(targetName, targetType);
		newRacInstance.setHostName(hostName);
		String emdUrl = TargetDiscoveryUtil.getEmdUrl(hostName);
		newRacInstance.setEmdUrl(emdUrl);
			
		// Only racInstanceTypeProperties are attached, as the same objects listed for display;
		// credentials and blank connect-string entries added only to the display list are left
		// out.
		for(TargetEntityProperty prop : racInstanceTypeProperties)
			newRacInstance.addProperty(prop);
		
		return newRacInstance;
	}
	
	public boolean isValidNewRacInstance()
	{
		// All checks run, and each failure opens its own error dialog, so several messages can
		// appear for one submission.
		boolean isValid = true;
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		
		// Validate instance name
		if(targetName == null || targetName.trim().equals(""))
		{
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "", ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB957, null));
			isValid = false;
		}
		
		// Validate host name
		if(hostName == null || hostName.trim().equals(""))
		{
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "", ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB958, null));
			isValid = false;
		}
		
		// Validate propertyValue
		if(racInstanceTypeProperties != null)
		{
			// Only required type properties are checked; a value of spaces fails just like null.
			for(TargetEntityProperty prop : racInstanceTypeProperties)
			{
				String propDisplayName = prop.getPropertyDisplayName();
				String propValue = prop.getPropertyValue();			
				if(prop.getIsPropertyRequired() && (propValue == null || propValue.trim().equals("")))
				{
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MessageFormat.format(resourceBundle.getString("PROP_VALUE_EMPTY"), new String[]{propDisplayName}), null);
					isValid = false;
				}
			}
		}				
		return isValid;
	}
	
	public List<TargetEntityProperty> getRacInstanceProperties()
	{
		return racInstanceProperties;
	}
	
	public void returnTargetSelector(ReturnEvent re)
	{
		// The selector allows several hosts, but only the first selected target's name is kept; a
		// null or empty selection leaves hostName unchanged.
		TargetSelectorUIBean ret = (TargetSelectorUIBean) re.getReturnValue();
		List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
		if (selTargets != null && selTargets.size() > 0)
			this.hostName =  selTargets.get(0).getTargetName();
	}
	
	public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean)
	{
		this.targetSelectorUIBean = targetSelectorUIBean;
	}
	
	public TargetSelectorUIBean getTargetSelectorUIBean()
	{
		return this.targetSelectorUIBean;
	}


	public void setShowAPCS(boolean toShow)
	{
		this.showAPCS = toShow;
	}

	/**
	 * Starts from DBUtil.showAPCS in the constructor; the setter changes only this model's flag.
	 */
	public boolean getShowAPCS()
	{
		return this.showAPCS;
	}

	public void setShowServiceName(boolean toShow)
	{
		this.showServiceName = toShow;
	}

	/**
	 * Read during construction to place ServiceName and in getProperties to hide it, so changing
	 * it later through the setter affects only the row filtering.
	 */
	public boolean getShowServiceName()
	{
		return this.showServiceName;
	}

}
