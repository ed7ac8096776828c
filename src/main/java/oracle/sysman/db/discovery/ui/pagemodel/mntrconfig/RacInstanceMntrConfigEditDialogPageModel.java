/*
 * Builds the property table for a dialog that edits the monitoring settings of one selected RAC
 * instance. It reads that instance and the monitoring credentials from a bean that it takes from
 * page-flow scope under "bean_mntrconfigRacDb" and never creates. getProperties normalizes and
 * reorders the instance's static property list in place and adds any missing connect-string
 * entries. It then merges credentials and static properties into one list and turns that list into
 * display rows, leaving out hidden names. The two merged lists stay in fields, so the list getters
 * return what the most recent getProperties call produced.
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

public class RacInstanceMntrConfigEditDialogPageModel
{

	// backing model bean
	private RacDbMntrConfigBean backingBean;
	private List<TargetEntityProperty> racInstanceStaticProperties;
	private List<TargetEntityProperty> racInstanceAllProperties;

	
	  private boolean showAPCS = false;
	  private boolean showServiceName = false;
	 
	// constructor
	public RacInstanceMntrConfigEditDialogPageModel()
	{
		initBackingBean();
		// Both flags are read from DBUtil once, when the object is built; the setters below can
		// override them afterwards.
		this.showAPCS = DBUtil.showAPCS();
		this.showServiceName = DBUtil.showServiceName();
	}

	// initialise backing model bean
	@SuppressWarnings("unchecked")
	private void initBackingBean()
	{
	
		Map pageFlowScope = RequestContext.getCurrentInstance()
				.getPageFlowScope();
		// If nothing is stored under this key, backingBean stays null and every getter that
		// touches the selected instance fails.
		backingBean = (RacDbMntrConfigBean) pageFlowScope
				.get("bean_mntrconfigRacDb");
	}

	public String getTargetName()
	{
		return backingBean.getSelectedRacInstance().getTargetName();
	}

	public String getHostName()
	{
		return backingBean.getSelectedRacInstance().getHostName();
	}

	

	/**
	 * A new all-properties list is built on each call, but the static list is the one returned by
	 * the selected instance's getProperties(), so additions and moves made here change that list
	 * itself.
	 */
	public List<PropTableUIRow> getProperties()
	{
	
		// create the tables all properties
		racInstanceAllProperties = new ArrayList<TargetEntityProperty>();

        
        // Credentials are added first, so their rows come before every instance property.
        List<TargetEntityProperty> mntrProperties = backingBean.getMntrCredentials();
        racInstanceAllProperties.addAll(mntrProperties);
        
         
             
		racInstanceStaticProperties = backingBean.getSelectedRacInstance().getProperties();
		
		TargetEntityProperty propOracleHome = null ;
		TargetEntityProperty propPrefConnectString = null;
		TargetEntityProperty agentPCS = null ;
		TargetEntityProperty serviceName =  null ;
		
		boolean protocolPropExists = false ;
	
						
		// The loop never breaks, so if a name appears twice the later entry is the one kept.
		for(TargetEntityProperty prop: racInstanceStaticProperties) {
			
			if ("OracleHome".equals(prop.getPropertyName())) {
				 propOracleHome = prop;
			}
			
			if ("PreferredConnectString".equals(prop.getPropertyName())) {
				 propPrefConnectString = prop;
			}
			
			if ("AgentPreferredConnectString".equals(prop.getPropertyName())) {
				agentPCS  = prop ;
			}
			
			if ("ServiceName".equals(prop.getPropertyName())) {
				serviceName = prop ;
			}
			
			  if ("Protocol".equals(prop.getPropertyName())) {
				  protocolPropExists = true ;
		  // A present Protocol value is upper-cased with Locale.US, so "tcps" becomes "TCPS"; a
		  // null or empty value becomes "TCP".
		  String protocol = prop.getPropertyValue();  if (protocol != null &&
		  !protocol.equals("")) { prop.setPropertyValue(protocol .toUpperCase(java.util.Locale.US)); }
		  
		  else prop.setPropertyValue("TCP"); }
			 

		}
		
		// if protocol property does not exist already, create and initialize a protocol property
		
		if (!protocolPropExists) {	
			// A missing Protocol is appended with the value "TCP"; the moves below may later place
			// other entries after it.
			TargetEntityProperty protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
			racInstanceStaticProperties.add(protocolProp);
			}
			
			
		// reorder the static properties
		// remove OracleHome and add it as first property
		if (propOracleHome != null) {
			// Example: [A, PreferredConnectString, OracleHome, Protocol] ends as [OracleHome, A,
			// Protocol, PreferredConnectString], with AgentPreferredConnectString moved after it
			// when present.
			racInstanceStaticProperties.remove(propOracleHome);
			racInstanceStaticProperties.add(0, propOracleHome);
		}
		
		// move PreferredConnectString to the end
		if (propPrefConnectString != null) {
			racInstanceStaticProperties.remove(propPrefConnectString);
			racInstanceStaticProperties.add(propPrefConnectString);
		}
		
		if ( agentPCS != null) {
			  racInstanceStaticProperties.remove(agentPCS);
			  racInstanceStaticProperties.add(agentPCS);
		}
		
		// The reordered static list is copied at this point, so each entry added below must go
		// into both lists to appear in the rows.
		racInstanceAllProperties.addAll(racInstanceStaticProperties);
		

		// Initialize Service Name property with discovered value
		if ((serviceName == null) && (getShowServiceName())) {
			ResourceBundle resourceBundle = ResourceBundle.getBundle(
					"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
					NLSUtil.getClientLocale());
			
			// Looks up the first entry in getAllProperties whose property name is "ServiceName".
			if (backingBean.getAllProperties() != null) {
				for (TargetEntityProperty prop : backingBean.getAllProperties()) {
					if ((prop != null) && "ServiceName".equals(prop.getPropertyName())) {
						serviceName = prop;
						break;
					}
				}
			}
			// A ServiceName found only on the bean is added to both lists, but the row loop below
			// still skips it, so it never shows as a row.
			if (serviceName != null) {
				racInstanceStaticProperties.add(serviceName);
				racInstanceAllProperties.add(serviceName);
			}
		}
		
		//If PreferredConnectString property is not found, add it as a blank string
		if ( propPrefConnectString == null) {
			ResourceBundle resourceBundle = ResourceBundle.getBundle(
					"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
					NLSUtil.getClientLocale());
			// The value is blank and the label is localized, so the row can be edited even though
			// discovery supplied nothing.
			propPrefConnectString = new TargetEntityProperty("PreferredConnectString", 
					"", resourceBundle.getString("PREF_CONNECT_STRING"), false);	
			racInstanceStaticProperties.add(propPrefConnectString);
			racInstanceAllProperties.add(propPrefConnectString);
		}
		
		//If AgentPreferredConnectString property is not found, add it as a blank string
	   if (agentPCS == null)
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                                               NLSUtil.getClientLocale());

      agentPCS = new TargetEntityProperty("AgentPreferredConnectString", "", resourceBundle
                                          .getString("AGENT_PREF_CONNECT_STRING"), false);
      racInstanceStaticProperties.add(agentPCS);
      racInstanceAllProperties.add(agentPCS);
    }

       
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();

		// Rows follow list order; getPropertyName must be non-null for every entry, since equals
		// is called on it.
		for (TargetEntityProperty prop : racInstanceAllProperties) {
			if (prop.getPropertyName().equals("ServiceName") ||
			    prop.getPropertyName().equals("container_name") ||
			    prop.getPropertyName().equals("is_app_pdb") ||
      			    prop.getPropertyName().equals("is_app_root")) {
				//Do not show in the UI 
				continue;
			}
			
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}

		return propertyRows;
	}
	
	/**
	 * Null until getProperties has run once.
	 */
	public List<TargetEntityProperty> getRacInstanceAllProperties() {
		return racInstanceAllProperties;
	}

	public List<TargetEntityProperty> getRacInstanceStaticProperties() {
		return racInstanceStaticProperties;
	}

  public void setShowAPCS(boolean showAPCS) {
	  this.showAPCS = showAPCS;
	  }
	 
	  public boolean getShowAPCS() {
	  return this.showAPCS;
	  }
	 
	  public void setShowServiceName(boolean showService) {
		  this.showServiceName = showService;
	  }
	  
	  public boolean getShowServiceName() {
		  return this.showServiceName;
	  }
	 
}
