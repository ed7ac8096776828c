/*
 * Models the dialog that adds a new instance to a RAC database being configured for monitoring. At
 * construction it reads the RacDbMntrConfigBean from page flow scope and builds the displayed
 * properties from the bean's monitoring credentials plus the "oracle_database" type's static
 * properties from the repository. It also prepares a host selector limited to the hosts of the
 * database's cluster. The dialog sets the name, the host (typed or picked through
 * returnTargetSelector) and the property values. isValidNewRacInstance checks them, and
 * getNewRacInstance builds a RacInstanceTargetEntity from the type properties, with the agent URL
 * looked up for the host.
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

public class RacInstanceMntrConfigAddDialogPageModel
{

  private static final Log4jLogger m_log = Log4jLogger.getLogger(RacInstanceMntrConfigAddDialogPageModel.class);
  /**
   * Read by both init steps in the constructor, so it must be set first; it supplies the
   * credentials, the existing instances and the ClusterName property.
   */
  private RacDbMntrConfigBean      backingBean;

  private String                   targetName;
  private String                   targetType;
  private String                   hostName;

  // all properties of the rac instance are captured in this list
  private List<TargetEntityProperty> racInstanceProperties;
  /**
   * The subset that is validated and copied into the new instance; racInstanceProperties adds the
   * credentials and any generated connect string properties for display.
   */
  private List<TargetEntityProperty> racInstanceTypeProperties;

  private TargetSelectorUIBean     targetSelectorUIBean;
  /**
   * Filled by initTargetSelectorUIBean with the cluster's host names; the selector's filter reads
   * this field each time accept is called.
   */
  List<String>                     clusterHostList = new ArrayList<String>();
  
  private boolean                  showAPCS;
  private boolean                  showServiceName;

  /**
   * Constructor
   */
  public RacInstanceMntrConfigAddDialogPageModel()
  {
    showAPCS = false;
    showServiceName = false;
    // The backing bean lookup comes first because initRacInstanceProperties and
    // initTargetSelectorUIBean both read it, and targetType must be set before
    // initRacInstanceProperties queries with it.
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
   * initialize the backing bean
   */
  private void initBackingBean()
  {

    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    backingBean = (RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb");

  }

  /**
   * initialize all the properties of the new rac instance
   */
  private void initRacInstanceProperties()
  {
    racInstanceProperties = new ArrayList<TargetEntityProperty>();
    // Credentials go only into the display list, not racInstanceTypeProperties, so
    // isValidNewRacInstance does not check them and getNewRacInstance does not copy them.
    List<TargetEntityProperty> mntrProperties = backingBean.getMntrCredentials();
    racInstanceProperties.addAll(mntrProperties);

    Connection conn = null;
    try
    {
      // Get properties from repository
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // If this throws, racInstanceTypeProperties starts out empty.
      racInstanceTypeProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, targetType);

    }
    catch (Exception ex)
    {
      m_log.error("RacInstanceMntrConfigAddDialogPageModel-initRacInstanceTypeProperties-error", ex);
      // Falls back to an empty list so the steps below still run and add the Protocol property.
      racInstanceTypeProperties = new ArrayList<TargetEntityProperty>();
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    // ReOrder to show Preferred connect string property at the end
    TargetEntityProperty propOracleHome = null;
    TargetEntityProperty propPrefConnectString = null;
    TargetEntityProperty propAgentPCS = null;
    boolean protocolPropExists = false;
    for (TargetEntityProperty prop : racInstanceTypeProperties)
    {
      if ("OracleHome".equals(prop.getPropertyName())) propOracleHome = prop;
      if ("PreferredConnectString".equals(prop.getPropertyName())) propPrefConnectString = prop;
      if ("AgentPreferredConnectString".equals(prop.getPropertyName())) propAgentPCS = prop;
      if ("Protocol".equals(prop.getPropertyName()))
      {
        protocolPropExists = true;
        String protocol = prop.getPropertyValue();
        // A null or empty protocol defaults to "TCP"; any other value is upper-cased with
        // Locale.US so the result does not depend on the default locale, e.g. "tcps" becomes
        // "TCPS".
        if (protocol == null || protocol.equals(""))
        {
          prop.setPropertyValue("TCP");
        }
        else
        {
          prop.setPropertyValue(protocol.toUpperCase(Locale.US));
        }
      }
    }

    // When the type defines no Protocol, a non-required one with value "TCP" is appended.
    if (!protocolPropExists)
    {
      TargetEntityProperty protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
      racInstanceTypeProperties.add(protocolProp);
    }

    if (propOracleHome != null)
    {
      racInstanceTypeProperties.remove(propOracleHome);
    }

    //get oracleHome from existing instances
    propOracleHome = ((RacInstanceTargetEntity)backingBean.getRacInstancesEditList().get(0)).getProperty("OracleHome");
    
    if (propOracleHome != null)
    {
      racInstanceTypeProperties.add(0,propOracleHome);
    }
    // Moves an existing PreferredConnectString to the end of the type properties.
    if (propPrefConnectString != null)
    {
      racInstanceTypeProperties.remove(propPrefConnectString);
      racInstanceTypeProperties.add(propPrefConnectString);
    }

    // A missing PreferredConnectString is created blank and added only to the display list, ahead
    // of the type properties, so it is neither validated nor part of the new instance.
    if (propPrefConnectString == null)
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
    // The display list now holds the credentials, any generated PreferredConnectString, then the
    // type properties.
    racInstanceProperties.addAll(racInstanceTypeProperties);
    
    // A missing AgentPreferredConnectString is likewise created blank and appended only to the
    // display list, after the type properties; the propPrefConnectString variable is reused to
    // hold it.
    if (propAgentPCS == null)
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
      propPrefConnectString = new TargetEntityProperty("AgentPreferredConnectString", "", resourceBundle.getString("AGENT_PREF_CONNECT_STRING"),false);
      racInstanceProperties.add(propPrefConnectString);
    }

   
  }

  /**
   * This method inits the target selector popup
   */
  private void initTargetSelectorUIBean()
  {
    targetSelectorUIBean = new TargetSelectorUIBean();

    // Get ClusterName from the backing bean properties
    String clusterName = null;
    // Takes the value of the first ClusterName property, skipping null entries.
    for (TargetEntityProperty p : backingBean.getAllProperties())
    {
      if (p != null && "ClusterName".equals(p.getPropertyName()))
      {
        clusterName = p.getPropertyValue();
        break;
      }
    }

    // Without a cluster name the method stops here, leaving a TargetSelectorUIBean without the
    // host type settings or filter configured below.
    if (clusterName == null) return;

    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection repCon = null;

    try
    {
      // The statement, result set and repCon are closed in the finally block.
      repCon = (EMConnection) Utils.getReposConnection();
      // The cluster name is bound as a parameter, and each returned host name is trimmed before it
      // is stored.
      stmt = repCon.prepareStatement("SELECT member_target_name FROM mgmt$rac_memberships WHERE member_target_type = 'host' AND composite_target_type = 'cluster' AND composite_target_name = ?");
      stmt.setString(1, clusterName);
      result = stmt.executeQuery();
      while (result.next())
      {
        String host = result.getString(1).trim();
        clusterHostList.add(host);
      }
    }
    catch (Exception e)
    {
      // Query errors are only logged; clusterHostList keeps whatever was read so far, and if it is
      // empty the filter accepts every host.
      m_log.error("Exception in getEmdUrl", e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(repCon);
    }

    // Restricts the selector to host targets and allows several selections, though
    // returnTargetSelector uses only the first.
    String[] searchTypes = new String[]
    {
      "host"
    };
    List<String> searchTypeList = Arrays.asList(searchTypes);

    targetSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
    targetSelectorUIBean.setSingleSelect(false);
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

    // filter target: only cluster hosts, or all hosts when none were found
    AbstractJavaTargetFilter filterTarget = new AbstractJavaTargetFilter() {
      public boolean accept(TargetSelectorTarget target)
      {
        // An empty list means no cluster hosts were found, so every host passes; otherwise a
        // target passes only if its host name is in the list. Example: with [h1, h2], a target on
        // h2 is accepted and one on h3 is rejected.
        if (clusterHostList.size() == 0) return true;

        if (clusterHostList.contains(target.getHostName()))
        {
          return true;
        }
        return false;
      }
    };
    LinkedList<AbstractTargetFilter> fgList = new LinkedList<AbstractTargetFilter>();
    fgList.add(filterTarget);

    targetSelectorUIBean.getSearchBean().setHiddenFilters(fgList);

  }

  /**
   * @return a list of PropertyTableUIRow object
   */
  public List<PropTableUIRow> getProperties()
  {
    List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
    Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
 
    // The ordered result is stored back into racInstanceProperties, so getRacInstanceProperties
    // returns the display order after this call.
    racInstanceProperties = DiscoveryUtil.orderPropertiesForDisplay(racInstanceProperties, orderRequired);
    for (TargetEntityProperty prop : racInstanceProperties)
    {
    
      // ServiceName stays in the list but gets no row.
      if(prop.getPropertyName().equals("ServiceName"))continue;
      PropTableUIRow propRow = new PropTableUIRow(prop);
      propertyRows.add(propRow);
    }
    return propertyRows;
  }

  /**
   * @param targetName
   *          the targetName to set
   */
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  /**
   * @return the targetName
   */
  public String getTargetName()
  {
    return targetName;
  }

  /**
   * @return the targetType
   */
  public String getTargetType()
  {
    // Returns the raw "oracle_database" type, not a localized label.
    return targetType;
  }

  /**
   * @param hostName
   *          the hostName to set
   */
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  /**
   * @return the hostName
   */
  public String getHostName()
  {
    return hostName;
  }

  /**
   * @return a Instance of RacInstance with all the property values.
   */
  public RacInstanceTargetEntity getNewRacInstance()
  {
    RacInstanceTargetEntity newRacInstance = new RacInstanceTargetEntity(targetName, targetType);
    newRacInstance.setHostName(hostName);
    // The agent URL is derived from hostName when the entity is built, so the host should be set
    // first; isValidNewRacInstance checks that it is not blank.
    String emdUrl = TargetDiscoveryUtil.getEmdUrl(hostName);
    newRacInstance.setEmdUrl(emdUrl);

    // Properties are added in their list order, with the OracleHome taken from the existing
    // instance first when one was found.
    for (TargetEntityProperty prop : racInstanceTypeProperties)
    {
      newRacInstance.addProperty(prop);
    }

    return newRacInstance;
  }

  /**
   * checks all property values.
   */
  public boolean isValidNewRacInstance()
  {
    boolean isValid = true;

    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

    // Each failed check shows its own error dialog and checking continues, so one call can raise
    // several. The name and host checks use message IDs, while blank required properties use the
    // PROP_VALUE_EMPTY bundle text with the display name filled in.
    if (targetName == null || targetName.trim().equals("") )
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "",ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB957, null));
      isValid = false;
    }
    
    if (hostName == null || hostName.trim().equals(""))
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "",ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB958, null));
      isValid = false;
    }

    if (racInstanceTypeProperties != null)
    {
      for (TargetEntityProperty prop : racInstanceTypeProperties)
      {
        String propDisplayName = prop.getPropertyDisplayName();
        String propValue = prop.getPropertyValue();

        // Validate if any required property value is empty
        if (prop.getIsPropertyRequired() && (propValue == null || propValue.trim().equals("")))
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MessageFormat.format(resourceBundle.getString("PROP_VALUE_EMPTY"), new String[]
          {
            propDisplayName
          }), null);
          isValid = false;
        }
      }
    }
    return isValid;
  }

  /**
   * @return all the instance properties
   */
  public List<TargetEntityProperty> getRacInstanceProperties()
  {
    return racInstanceProperties;
  }

  /**
   * Sets the host name from the first target chosen in the target selector
   * 
   * @param re
   */
  public void returnTargetSelector(ReturnEvent re)
  {
    TargetSelectorUIBean ret = (TargetSelectorUIBean) re.getReturnValue();
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();

    // Only the first selected target's name is used; a null or empty selection leaves hostName
    // unchanged.
    if (selTargets != null && selTargets.size() > 0)
    {
      hostName = selTargets.get(0).getTargetName();
    }

  }

  /**
   * @param targetSelectorUIBean
   *          the targetSelectorUIBean to set
   */
  public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean)
  {
    this.targetSelectorUIBean = targetSelectorUIBean;
  }

  /**
   * @return the targetSelectorUIBean
   */
  public TargetSelectorUIBean getTargetSelectorUIBean()
  {
    return targetSelectorUIBean;
  }

  /**
   * @param toShow
   */
  public void setShowAPCS(boolean toShow)
  {
    showAPCS = toShow;
  }

  /**
   * @return showAPCS
   */
  public boolean getShowAPCS()
  {
    return showAPCS;
  }
  
  /**
   * Overrides the value seeded from DBUtil.showServiceName in the constructor.
   */
  public void setShowServiceName(boolean toShow)
  {
    showServiceName=toShow;
  }
  
  public boolean getShowServiceName()
  {
    return showServiceName;
  }
}
