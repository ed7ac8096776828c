/*
 * Backs the dialog that edits a pluggable database selected in a RAC database monitoring
 * configuration; the PDB comes from the RacDbMntrConfigBean held in the page flow scope. Each
 * getProperties call rebuilds the property list from the selected PDB's entity properties and
 * moves the preferred connect string and agent preferred connect string properties to the end,
 * creating blank ones when they are missing. It then returns rows for all but a few hidden
 * properties. getEditPdbAllProperties exposes the list built by the most recent getProperties
 * call.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Pluggable Backing class for Edit Pluggable DB Screen
 */
public class PdbRacDbMntrConfigEditDialogPageModel
{
  /**
   * Looked up once in the constructor and used by every getter below, so the bean must be in page
   * flow scope under "bean_mntrconfigRacDb" when this model is created.
   */
  private RacDbMntrConfigBean backingBean;

  private List<TargetEntityProperty> editPdbStaticProperties;
  /**
   * Null until the first getProperties call, so getEditPdbAllProperties returns null before then.
   */
  private List<TargetEntityProperty> editPdbAllProperties;

  private boolean showAPCS =  false;
  

  public PdbRacDbMntrConfigEditDialogPageModel()
  {
   
    initBackingBean();
  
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
   * The PDB being edited
   */
  protected PDBTargetEntity getSelectedPdb()
  {
    return backingBean.getSelectedPdb();
  }

  /**
   * Returns the Target Name of the selected Target for Monitoring
   * 
   */
  
  public String getTargetName()
   {
    String targetName = getSelectedPdb().getTargetName();
    return targetName;
  }
  
  
  /**
   * Returns the Target Type of the selected Target for Monitoring
   * 
   */

  public String getTargetType()
  {
    
    
    String targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(getSelectedPdb().getTargetType());
    return targetType;
  }

  /**
   * Returns list of all properties of the selected database
   * 
   */

  public List<PropTableUIRow> getProperties()
  {
    // Rebuilds on every call, so the rows follow the selected PDB's current properties and
    // showAPCS is reset from DBUtil.showAPCS, replacing any earlier setShowAPCS value.
    initializeProperties();
    List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();

    for (TargetEntityProperty prop : editPdbAllProperties)
    {   
      // These five properties get no row but remain in editPdbAllProperties.
      if(prop.getPropertyName().equals("container_name")||prop.getPropertyName().equals("is_app_pdb")||prop.getPropertyName().equals("is_app_root")||prop.getPropertyName().equals("TargetSource")||prop.getPropertyName().equals("PDB_Status"))
      continue;
      PropTableUIRow propRow = new PropTableUIRow(prop);
      propertyRows.add(propRow);
     
    }
      
    return propertyRows;
  }

  private void initializeProperties()
  {
	showAPCS = DBUtil.showAPCS();

    editPdbAllProperties = new ArrayList<TargetEntityProperty>();
    
    // Works directly on the list returned by the selected PDB, so the removals and appends below
    // reorder that list.
    editPdbStaticProperties = getSelectedPdb().getEntityProperties();
    
    // Order to show Preferred connect string property at the end
    TargetEntityProperty propPrefConnectString = null;
    TargetEntityProperty agentPCS = null;
    
	
    for (TargetEntityProperty prop : editPdbStaticProperties)
    {
     
      if ("PreferredConnectString".equals(prop.getPropertyName())) propPrefConnectString = prop;
      if ("AgentPreferredConnectString".equals(prop.getPropertyName())) agentPCS = prop;
      
    }
    
    // An existing property is removed and appended, and a missing one is created blank,
    // non-required and with a localized display name. Repeated calls therefore keep both connect
    // string properties at the end without adding another copy.
    if (propPrefConnectString != null)
    {
      editPdbStaticProperties.remove(propPrefConnectString);
    }
    else
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
      propPrefConnectString = new TargetEntityProperty("PreferredConnectString", "", resourceBundle.getString("PREF_CONNECT_STRING"),false);
    }
    editPdbStaticProperties.add(propPrefConnectString);
    
    if (agentPCS != null)
	   {
		   editPdbStaticProperties.remove(agentPCS);
	   }
	   else
	   {
		   ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		   agentPCS = new TargetEntityProperty("AgentPreferredConnectString", "", resourceBundle.getString("AGENT_PREF_CONNECT_STRING"),false);
		  
	   }
    editPdbStaticProperties.add(agentPCS);
    // editPdbAllProperties gets the same property objects in the same order, ending with
    // PreferredConnectString then AgentPreferredConnectString.
    editPdbAllProperties.addAll(editPdbStaticProperties);

  }

  /**
   * @return edited properties
   */
  public List<TargetEntityProperty> getEditPdbAllProperties()
  {
    return editPdbAllProperties;
  }

  /**
   * @param toShow
   * 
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
