/*
 * Backs the dialog that edits an instance already selected in the cluster database monitoring
 * wizard. Name and host are read directly from the wizard's selected instance. On each call,
 * getProperties rebuilds two lists: the selected instance's properties, normalized and reordered,
 * and a display list that puts the monitor credentials before them. The page reads the rows, and
 * callers can read either list through the getters after that.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * 
 * The page model class for edit RAC instance dialog
 *
 */
public class RacInstanceMntrConfigEditDialogPageModel
{
	/**
	 * Taken from page-flow scope in the constructor; every getter dereferences it and its selected
	 * instance.
	 */
	private RacDbMntrConfigBean backingBean = null;
	private List<TargetEntityProperty> racInstanceAllProperties; // Include monitor credential properties
	private List<TargetEntityProperty> racInstanceStaticProperties; // Include only static properties, not monitor credential properties

	private boolean showAPCS = false;
	private boolean showServiceName = false;
	
	/**
	 * The constructor of EditDialog page model
	 */
	public RacInstanceMntrConfigEditDialogPageModel()
	{
		// Unlike the add dialog, no properties are built here; that waits until getProperties is
		// called.
		initBackingBean();
		showAPCS = DBUtil.showAPCS();
		showServiceName = DBUtil.showServiceName();
	}
	
	/**
	 * Get the backing bean of the wizard
	 */
	private void initBackingBean()
	{
		 Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		 backingBean = ((RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb"));
	}
	
	public String getTargetName()
	{
		// Read live from the selected instance, so it follows whichever instance the wizard has
		// selected at the time of the call.
		return backingBean.getSelectedRacInstance().getTargetName();
	}
	
	public String getHostName()
	{
		return backingBean.getSelectedRacInstance().getHostName();
	}
	
	public List<PropTableUIRow> getProperties()
	{
		// Craft racInstanceAllProperties and racInstanceStaticProperties.
		
		// Set all properties
		racInstanceAllProperties = new ArrayList<TargetEntityProperty>();
		// Both lists are rebuilt on every call. The credentials list is new each time, while the
		// static list is whatever the selected instance's getProperties returns, changed in place
		// below.
		List<TargetEntityProperty> mntrProperties = backingBean.getMntrCredentials();
		racInstanceAllProperties.addAll(mntrProperties);
		
		// Set static properties
		racInstanceStaticProperties = backingBean.getSelectedRacInstance().getProperties();
		TargetEntityProperty propOracleHome = null;
		TargetEntityProperty propPrefConnectString = null;
		TargetEntityProperty agentPCS = null;
 		TargetEntityProperty serviceName = null;
		boolean protocolPropExists = false;
		// Records properties to reposition and normalizes Protocol, for example null or empty to
		// TCP and tcp to TCP; ServiceName is recorded only while the show flag is on.
		for(TargetEntityProperty prop : racInstanceStaticProperties)
		{
			if("OracleHome".equals(prop.getPropertyName())) 
				propOracleHome = prop;
			if("PreferredConnectString".equals(prop.getPropertyName()))
				propPrefConnectString = prop;
			if("AgentPreferredConnectString".equals(prop.getPropertyName()))
				agentPCS = prop;
			if("ServiceName".equals(prop.getPropertyName()) && getShowServiceName()) 
				serviceName = prop;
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

        // A list without Protocol gets one with the TCP default.
        if(protocolPropExists == false)
      	{
			TargetEntityProperty protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
			racInstanceStaticProperties.add(protocolProp);
      	}
		// OracleHome moves to the front and PreferredConnectString then
		// AgentPreferredConnectString to the end; for example [Port, PreferredConnectString,
		// OracleHome, Protocol] becomes [OracleHome, Port, Protocol, PreferredConnectString].
		if (propOracleHome != null) 
		{
			racInstanceStaticProperties.remove(propOracleHome);
			racInstanceStaticProperties.add(0, propOracleHome);
		}
		if(propPrefConnectString != null)
		{
			racInstanceStaticProperties.remove(propPrefConnectString);
			racInstanceStaticProperties.add(propPrefConnectString);
		}
		if (agentPCS != null)
		{
			racInstanceStaticProperties.remove(agentPCS);
			racInstanceStaticProperties.add(agentPCS);
		}
		if(serviceName != null) {
			if(!getShowServiceName())
				racInstanceStaticProperties.remove(serviceName);
		}
		
		// Set all properties
		racInstanceAllProperties.addAll(racInstanceStaticProperties);
		
		// With the flag on and no ServiceName present, a blank entry is appended to both lists.
		if(serviceName == null) {
			if(getShowServiceName()) { /* If previous this property was not present, add it now */
				ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
				serviceName = new TargetEntityProperty("ServiceName", "", resourceBundle.getString("SERVICE_NAME"), false);
				racInstanceStaticProperties.add(serviceName);
				racInstanceAllProperties.add(serviceName);
			}
		}
		
		// Missing connect-string properties are appended blank to both lists, after the static
		// properties. Unlike in the add dialog, they also reach racInstanceStaticProperties.
		if(propPrefConnectString == null)
		{
			ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
			propPrefConnectString = new TargetEntityProperty("PreferredConnectString", "", resourceBundle.getString("PREF_CONNECT_STRING"), false);
			racInstanceStaticProperties.add(propPrefConnectString);
			racInstanceAllProperties.add(propPrefConnectString);
		}
		if(agentPCS == null)
		{
			ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
			agentPCS = new TargetEntityProperty("AgentPreferredConnectString", "", resourceBundle.getString("AGENT_PREF_CONNECT_STRING"), false);
			racInstanceStaticProperties.add(agentPCS);
			racInstanceAllProperties.add(agentPCS);
		}
		
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		// Rows are only filtered here; a hidden ServiceName and the container_name, is_app_pdb and
		// is_app_root entries stay in both lists for callers of the getters.
		for(TargetEntityProperty prop : racInstanceAllProperties)
		{
			// Hide service name for database and far sync targets unless it is enabled
			if (!getShowServiceName() && (backingBean.getTargetType().equals("oracle_database") || backingBean.getTargetType().equals("oracle_farsync")) && prop.getPropertyName().equals("ServiceName")) {
				continue;
			}
					
			// Do not show internal properties
			if (prop.getPropertyName().equals("container_name") || prop.getPropertyName().equals("is_app_pdb") || prop.getPropertyName().equals("is_app_root")) {
				continue;
			}
				
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);				
		}
		
		return propertyRows;
	}
	
	/**
	 * Null until getProperties has run once; after that it reflects the most recent call.
	 */
	public List<TargetEntityProperty> getRacInstanceAllProperties()
	{
		return racInstanceAllProperties;
	}
	
	public List<TargetEntityProperty> getRacInstanceStaticProperties()
	{
		return racInstanceStaticProperties;
	}

	public void setShowAPCS(boolean toShow)
	{
		this.showAPCS = toShow;
	}

	public boolean getShowAPCS()
	{
		return this.showAPCS;
	}

	public void setShowServiceName(boolean toShow)
	{
		this.showServiceName = toShow;
	}

	public boolean getShowServiceName()
	{
		return this.showServiceName;
	}


}
