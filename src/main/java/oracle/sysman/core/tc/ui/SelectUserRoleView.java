/*
 * JSF handlers for the user and role picker. Each handler reaches the same SelectUserRoleModel
 * through the page-flow-scope bean name in getPageModel. Searching reloads the model and repaints
 * the "pc1:usrTb" table. Selection state is read straight from that table component.
 */
package oracle.sysman.core.tc.ui;

import java.util.HashSet;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class SelectUserRoleView{
    
    public void handleUserRoleSearch(ActionEvent action) {
        
           SelectUserRoleModel pageModel = this.getPageModel();
           pageModel.loadUserRoles();
           
           // Partial refresh, so the table shows the new displayUserRoleList without reloading the
           // page.
           AdfUtil.addPartialTarget("pc1:usrTb");            
    }
    
    public void handleUserRoleSelection(SelectionEvent select) {
        SelectUserRoleModel pageModel = this.getPageModel();
        
    }
    
    /**
     * Stays disabled when the table cannot be found or has no selected rows.
     */
    public boolean isSelectButtonDisabled() {
        
        String tableId = "pc1:usrTb";
        RichTable table = (RichTable)AdfUtil.findComponent(tableId);
        
        boolean result = true;
        
        if(table != null && table.getSelectedRowKeys() != null &&  table.getSelectedRowKeys().size()  > 0 )
                result = false;        
        
        return result;
    }
    
    public void handleSelect(ActionEvent e) {
        
        SelectUserRoleModel pageModel = this.getPageModel();
        
        String tableId = "pc1:usrTb";
        RichTable table = (RichTable)AdfUtil.findComponent(tableId);
                
        if(table != null && table.getSelectedRowKeys() != null &&  table.getSelectedRowKeys().size()  > 0 ) {
              // Adds the selected rows' data to the model's set, which is merged with earlier
              // picks rather than replacing them.
              pageModel.roleSelection(TableUtilBean.getSelectedRowData(table));                
        }        
    }
    
    public void handleCancel(ActionEvent e) {
        
        SelectUserRoleModel pageModel = this.getPageModel();
        // Swaps in an empty set, discarding every pick made so far.
        pageModel.setSelectedUserRole(new HashSet<UIUserRole>());
    }
    
    public SelectUserRoleModel getPageModel() {
        String pageModelName = "pageFlowScope.core_tc_selectUserModelBean";
        return ((SelectUserRoleModel) AdfUtil.resolveVariable(pageModelName));
    }
     
    
         
}
