package oracle.sysman.emas.pagemodel.ohs;

import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.ohs.VhConfigModel;
import oracle.sysman.emas.model.ohs.VirtualHost;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Page model for the virtual host table; the row selection comes from the shared
 * TableSelectionState bean and the host list from the view-scoped VhConfigModel.
 */
public class VhConfigPageModel  extends EMASObject
{
  private static final Logger s_log = Logger.getLogger(VhConfigPageModel.class);
  private String vhSelected;
  private String serverName;
  private String vhType;

  /**
   * BEAN name constant for the data bean
   */
  public static final String BEAN_NAME = "viewScope."+"emas_pagemodel_ohs_VhConfigPageModel";

  /**
   * Selection bean for Table
   */
  private RowKeySet rowSelection;

  /**
   * Currently selected VirualHost obj
   */
  private VirtualHost selected;

  /**
   * Virtual Hosts defined for selected instance
   */
  private List<VirtualHost> virtualHosts;

  /**
   * Constructor
   */
  public VhConfigPageModel()
  {
  }

  /**
   * Initialize Model
   */
  @Override
  public void initializeData() {
    s_log.finest("###VhConfigPageModel initializeData ");

    // Takes the selection object from the shared state bean only once; later calls reuse the same
    // instance.
    if (rowSelection == null) {
      rowSelection = this.getStatesBean().getRowSelection();
    }
    // Clearing here means every initialization starts with no rows selected, even when the
    // selection object is reused.
    rowSelection.clear();

    VhConfigModel model =
      (VhConfigModel)EMObjectUtil.getEMObject("viewScope."+"emas_model_ohs_VhConfigModel");
    // The host list is only refreshed when the model renders; otherwise the previous list,
    // possibly null, is kept.
    if(model.isRender()) {
      virtualHosts = model.getVirtualHosts();
    }
  }

  public String getVirtualHost() {
    return this.vhSelected;
  }

  public void setVirtualHost(String vh){
    this.vhSelected = vh;
  }
  /**
   * Resolves the object name for the currently selected host name, which may be null if nothing
   * was chosen.
   */
  public String getVirtualHostObjectName() {
	  VhConfigModel model =
      (VhConfigModel)EMObjectUtil.getEMObject("viewScope."+"emas_model_ohs_VhConfigModel");
	  return model.getVirtualHostObjectName(vhSelected);
  }

  /**
   * Set Selected state for rows in table
   * @param rowSelection
   */
  public void setRowSelection(RowKeySet rowSelection) {
    this.rowSelection = rowSelection;
  }

  /**
   * Get Selected state for rows in table
   * @return
   */
  public RowKeySet getRowSelection() {
    return rowSelection;
  }

  /**
   * Set Currenly selected row
   * @param selected
   */
  public void setSelected(VirtualHost selected) {
    this.selected = selected;
  }

  /**
   * Get currently selected row
   */
  public VirtualHost getSelected() {
    return selected;
  }

  /**
   * Get Table selection state bean
   * @return
   */
  private TableSelectionState getStatesBean() {
    TableSelectionState statesBean = (TableSelectionState)
    EMObjectUtil.getEMObject("emas_pagemodel_ohs_TableSelectionState");

    return statesBean;
  }

  /**
   * Removes the host given by the name argument, then reloads the list so the table
   * reflects the removal.
   */
  public void deleteVirtualHost(String name) {
    VhConfigModel model =
      (VhConfigModel)EMObjectUtil.getEMObject("viewScope."+"emas_model_ohs_VhConfigModel");
    model.removeVirtualHost(name);
    virtualHosts = model.getVirtualHosts();
  }

  /**
   * @param virtualHosts the virtualHosts to set
   */
  public void setVirtualHosts(List<VirtualHost> virtualHosts) {
    this.virtualHosts = virtualHosts;
  }

  /**
   * @return the virtualHosts
   */
  public List<VirtualHost> getVirtualHosts() {
    return virtualHosts;
  }

  /**
   * Returns 0 rather than failing when the host list was never loaded.
   */
  public int getNoOfRows(){
    if(virtualHosts == null){return 0;}
    return virtualHosts.size();
  }

public String getServerName() {
	return serverName;
}

public void setServerName(String name) {
	this.serverName = name;
}

public String getVhType() {
	return vhType;
}

public void setVhType(String type) {
	this.vhType = type;
}
  
}
