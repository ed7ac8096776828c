/*
 * Holds the bindings for the category table and the servers popup that ServerCategoryListPageModel
 * reaches through ClusterUiAdfUtil.getSCListVO. validateAndProceedForEdit checks the table's
 * selection before editing: it requires exactly one row that is not an internal category.
 */
package oracle.sysman.crs.cluster.ui.sc;

import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.crs.cluster.model.sc.ServerCategory;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class ServerCategoryListVO
{
  private static final Logger s_log = Logger.getLogger(ServerCategoryListVO.class.getName());
  
  /**
   * The table's selected rows drive the delete, edit and show-servers actions.
   */
  private RichTable scListTable;
  
  /**
   * Opened by queryServersInServerCategory to show a category's servers.
   */
  private RichPopup showServersPopup;
  
  
  public ServerCategoryListVO()
  {
  }

  
  public void setScListTable(RichTable scListTable)
  {
    this.scListTable = scListTable;
  }

  public RichTable getScListTable()
  {
    return scListTable;
  }
  
  
  public String validateAndProceedForEdit()
  {
   s_log.info("validateAndProceedForEdit  IN ....",new Object[0]);
 
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
    
    RowKeySet selKeys = scListTable.getSelectedRowKeys();
    
    // Multiple selections are rejected before empty ones, each with its own message and a null
    // outcome that keeps the page.
    if (selKeys.size() > 1) 
    {
      String msg = rscBundle.getString("EDIT_NO_MULTIPLE_SEL");
      
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
      
      return null;
    }
    
    if (selKeys.size() < 1) 
    {
      String msg = rscBundle.getString("SEL_ROW_FOR_EDIT");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
      return null;
    }    
    
    List<ServerCategory> scSel = ServerCategoryListPageModel.getSelectedObjects(scListTable);
    
    // get(0) is reached only with exactly one selected row.
    if(ClusterUiAdfUtil.isInternalServerCategory(scSel.get(0).getName()))
    {
      String msg = rscBundle.getString("NO_EDIT_DEL_ORA_SC");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
      return null;      
    }
    
  
    s_log.info("validateAndProceedForEdit  OUT ....",new Object[0]);
    
    
    // Navigation outcome used only once the selection has passed every check.
    return "prepare-edit-pm";
  }


  public void setShowServersPopup(RichPopup showServersPopup)
  {
    this.showServersPopup = showServersPopup;
  }

  public RichPopup getShowServersPopup()
  {
    return showServersPopup;
  }
}
