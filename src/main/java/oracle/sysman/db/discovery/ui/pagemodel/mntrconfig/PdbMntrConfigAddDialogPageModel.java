/*
 * Builds the model behind a dialog that adds a pluggable database target. At construction it loads
 * the static properties of the "oracle_pdb" type from the repository and moves the preferred
 * connect string and agent preferred connect string properties to the end. The dialog reads
 * filtered rows through getProperties and sets the target name and property values. isValidNewPdb
 * reports blank required values in error dialogs, and getNewPluggableDb copies every property's
 * name and value into a new PDBTargetEntity. setPdbGuid fills the PDBGuid property, which the
 * dialog itself does not show.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsgID;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PdbMntrConfigAddDialogPageModel
{

  private static final Log4jLogger m_log = Log4jLogger.getLogger(PdbMntrConfigAddDialogPageModel.class);

  /**
   * Starts as an empty string, so isValidNewPdb fails until the dialog sets a name.
   */
  private String                   targetName;
  private String                   targetType;

  private List<TargetEntityProperty> pdbAllProperties;
  private List<TargetEntityProperty> pdbTypeProperties;
  
  /**
   * Seeded from DBUtil.showAPCS when the properties are initialized; setShowAPCS can override it
   * afterwards.
   */
  private boolean                  showAPCS;

  /**
   * Constructor
   */
  public PdbMntrConfigAddDialogPageModel()
  {
    targetName = "";
    // Must be set before initPdbProperties, which passes it to the repository query for the type's
    // static properties.
    targetType = "oracle_pdb";
    initPdbProperties();
    
  }

  /**
   * initialize all the properties of the pluggable database type
   */
  private void initPdbProperties()
  {
    showAPCS = DBUtil.showAPCS();
    pdbAllProperties = new ArrayList<TargetEntityProperty>();

    Connection conn = null;
    try
    {
      // Get properties from repository
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Any failure leaves pdbTypeProperties null and is only logged; the null check below then
      // starts from an empty list, so the dialog still offers the two connect string properties.
      pdbTypeProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, targetType);

    }
    catch (Exception ex)
    {
      m_log.error("RacInstanceMntrConfigAddDialogPageModel-initRacInstanceTypeProperties-error", ex);
    }
    finally
    {
      // Closed in finally so the repository connection is released whether or not the query
      // succeeds.
      JDBCUtil.close(conn);
    }
    if (pdbTypeProperties == null)
    {
      pdbTypeProperties = new ArrayList<TargetEntityProperty>();
    }

    // ReOrder to show Preferred connect string property at the end
    TargetEntityProperty propPrefConnectString = null;
    TargetEntityProperty propAgentPCS = null;

    // The two properties are only recorded here and removed after the loop, so the list is not
    // changed while it is being iterated.
    for (TargetEntityProperty prop : pdbTypeProperties)
    {
      if ("PreferredConnectString".equals(prop.getPropertyName())) propPrefConnectString = prop;
      if ("AgentPreferredConnectString".equals(prop.getPropertyName())) propAgentPCS = prop;
    }

    // Removing and re-adding moves an existing property to the end; when the repository has none,
    // a blank, non-required one with a localized display name is created. Example: [A,
    // PreferredConnectString, B] becomes [A, B, PreferredConnectString], and after the agent step
    // [A, B, PreferredConnectString, AgentPreferredConnectString].
    if (propPrefConnectString != null)
    {
      pdbTypeProperties.remove(propPrefConnectString);
    }
    else
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
      propPrefConnectString = new TargetEntityProperty("PreferredConnectString", "", resourceBundle.getString("PREF_CONNECT_STRING"), false);
    }

    pdbTypeProperties.add(propPrefConnectString);
    
    
    
    if (propAgentPCS != null)
	   {
		   pdbTypeProperties.remove(propAgentPCS);
	  
	   }
    else
    {
    
         ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
         propAgentPCS = new TargetEntityProperty("AgentPreferredConnectString", "", resourceBundle.getString("AGENT_PREF_CONNECT_STRING"),false);
    }
       pdbTypeProperties.add(propAgentPCS);
    // pdbAllProperties ends up holding the same property objects as pdbTypeProperties, in the same
    // order.
    pdbAllProperties.addAll(pdbTypeProperties);

  }

  /**
   * @return a list of PropertyTableUIRow object
   */
  public List<PropTableUIRow> getProperties()
  {
    List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
    
    for (TargetEntityProperty prop : pdbAllProperties)
    {
      PropTableUIRow propRow = new PropTableUIRow(prop);
  
      // These properties are not displayed on the pop-up
      if (propRow.getPropertyName().equals("PDBGuid") || propRow.getPropertyName().equals("CDBTargetGuid")
          || propRow.getPropertyName().equals("TargetSource"))
        continue;

      propertyRows.add(propRow);
    }
    return propertyRows;
  }

  
  /**
   * @return All Properties
   */
  public List<TargetEntityProperty> getPdbAllProperties()
  {
    // Returns the field itself, so callers see and can change the same list that validation and
    // getNewPluggableDb use.
    return pdbAllProperties;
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
    // Returns the localized display label, while getNewPluggableDb uses the raw "oracle_pdb" type.
    return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
  }

  
  /**
   * @return a Instance of Pluggable DB with all the property values.
   */
  public PDBTargetEntity getNewPluggableDb()
  {
    // Property order in the new entity follows pdbAllProperties, including any move made by
    // setPdbGuid.
    PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance(targetType, targetName));
    
    for (TargetEntityProperty prop : pdbAllProperties)
    {
      newPdb.addProperty(prop.getPropertyName(), prop.getPropertyValue());
    }

    return newPdb;
  }

  /**
   * checks all property values.
   */
  public boolean isValidNewPdb()
  {
    boolean isValid = true;
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

    
    // Each failed check shows its own error dialog and checking continues, so one call can raise
    // several dialogs; the result is false if any check failed.
    if (targetName == null || targetName.trim().equals(""))
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "",ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB957, null));
      isValid = false;
    }

    if (pdbAllProperties != null)
    {
      for (TargetEntityProperty prop : pdbAllProperties)
      {
        String propDisplayName = prop.getPropertyDisplayName();
        String propValue = prop.getPropertyValue();

        // Validate if any required property value is empty
        // except cdb target guid
        if (prop.getIsPropertyRequired() && (propValue == null || propValue.trim().equals("")) && !prop.getPropertyName().equals("CDBTargetGuid"))
        {
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "",ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB959, new String[]{propDisplayName}));
          isValid = false;
        }
      }
    }
    return isValid;
  }

  /**
   * sets pdb guid.
   */
  public void setPdbGuid(String pdbGuid)
  {
    // A null GUID is ignored, leaving any earlier value in place.
    if(pdbGuid==null)return;
    for (TargetEntityProperty prop : pdbAllProperties)
    {
      if (prop.getPropertyName().equals("PDBGuid"))
      {
        // Removing and appending moves PDBGuid to the end of the list; returning right away ends
        // the loop before the iterator moves past the change.
        pdbAllProperties.remove(prop);
       
        prop.setPropertyValue(pdbGuid);
        pdbAllProperties.add(prop);
        return;
      }
    }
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
}
