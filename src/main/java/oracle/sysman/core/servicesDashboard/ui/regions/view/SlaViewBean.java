/*
 * Backs an SLA dashboard region. It sets the region title and passes the target name and type, as
 * stored here, to the SLA model bean in page-flow scope. It also starts the model's data load and
 * reports the bound table's row count. The model's SLA data is presented as a tree whose children
 * come from each item's "sloData" property.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.servicesDashboard.regions.data.SlaData;
import oracle.sysman.core.servicesDashboard.regions.model.SlaRegionModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class SlaViewBean
{
  private String userDefinedTitle = null;
  private RichTable m_perfSloTable;
  private int rowCount = 0;
  private String m_targetName = null;
  private String m_targetType = null;
  private TreeModel treeModel;

  public SlaViewBean()
  {
    super();
  }

  public void setUserDefinedTitle(String userDefinedTitle)
  {
    this.userDefinedTitle = userDefinedTitle;
  }

  public String getUserDefinedTitle()
  {
    return userDefinedTitle;
  }


  public void doTitle()
  {
    ResourceBundle bundle  = ResourceBundle.getBundle("oracle.sysman.resources.eml.gensvc.GensvcResourceBundle", EMExecutionContext.getExecutionContext().getLocale() );

    // A null or empty user title falls back to the localized SVCD_SLA_DASH string, looked up for
    // the execution context's locale.
    if (getUserDefinedTitle() == null || getUserDefinedTitle().length() == 0)
      RegionUtil.setRegionTitle(bundle.getString("SVCD_SLA_DASH"));
    else
      RegionUtil.setRegionTitle(getUserDefinedTitle());

    getModelBean().setTargetName(getTargetName());

    getModelBean().setTargetType(getTargetType());
  }


  public void initializeData() throws Exception
  {
    getModelBean().initializeData();
  }

  public SlaRegionModel getModelBean()
  {
    return (SlaRegionModel)AdfUtil.resolveVariable("pageFlowScope.slaRegionModel");
  }
  public void setPerfSloTable(RichTable m_perfSloGroupTable)
  {
    this.m_perfSloTable = m_perfSloGroupTable;
  }

  public RichTable getPerfSloTable()
  {
    return m_perfSloTable;
  }
  public int getRowCount() {
    // With a bound table the cached count is refreshed from its estimated row count; otherwise the
    // last value, 0 at first, is returned.
    if((getPerfSloTable() != null)){
      this.setRowCount(this.getPerfSloTable().getEstimatedRowCount());
    }
    return rowCount;
  }

  public void setRowCount(int rowCount) {
    this.rowCount = rowCount;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
  
  public void setTreeModel(TreeModel treeModel) {
    this.treeModel = treeModel;
  }

  public TreeModel getTreeModel() {
    // Built on first use from the model's SLA list, then cached, so a new list in the model is not
    // picked up until setTreeModel replaces or clears the cached tree.
    if(treeModel==null){
      // instantiate our ChildPropertyModel
      List<SlaData> slaData = getModelBean().getSlaData();
      treeModel = new ChildPropertyTreeModel(slaData, "sloData");
    }
    return treeModel;
  }
}
