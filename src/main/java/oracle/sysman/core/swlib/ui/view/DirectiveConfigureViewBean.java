/*
 * Handles events for a directive configuration page whose page model lives in page-flow scope
 * under a fixed key. Adding or removing an argument delegates to the page model and then
 * re-renders the "cmdAg" component. Selecting a table row stores it as the selected argument and
 * re-renders the "tlBr" toolbar.
 */
package oracle.sysman.core.swlib.ui.view;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.swlib.ui.pagemodel.DirectiveConfigurePageModel;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DirectiveConfigureViewBean
{
    public DirectiveConfigureViewBean()
    {
        
    }
    
    public void handleAddArg(DialogEvent event)
    {
        DirectiveConfigurePageModel pm = getPageModel();
        pm.action();
        refreshPanelBox(event.getComponent());
    }
    
    public void handleArgSelection(org.apache.myfaces.trinidad.event.SelectionEvent event)
    {
        DirectiveConfigurePageModel pm = getPageModel();
        pm.setSelectedArg(TableUtilBean.getSelectedRowData(event));
        //refresh the table tool bar
        UIComponent comp = event.getComponent();
        // The toolbar is looked up from the table's parent rather than from the table itself, so
        // it is found as a sibling of the table.
        comp = comp.getParent();
        comp = comp.findComponent("tlBr");
        oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(comp);
    }
    
    public void handleRemoveArg(javax.faces.event.ActionEvent event)
    {
        DirectiveConfigurePageModel pm = getPageModel();
        pm.removeArg();
        refreshPanelBox(event.getComponent());
    }
    
    public void refreshPanelBox(UIComponent comp)
    {
        // The search is relative to the component that raised the event, so callers pass that
        // event source.
        UIComponent panelBox = comp.findComponent("cmdAg");
        oracle.sysman.emSDK.view.util.AdfUtil.addPartialTarget(panelBox);
    }
    private DirectiveConfigurePageModel getPageModel()
    {
        // The page model is resolved on every call rather than cached, so it always reflects the
        // current page flow.
        String pageModelName = "pageFlowScope.core_swlib_directive_config";
        return (DirectiveConfigurePageModel)AdfUtil.resolveVariable(pageModelName);
    }
}
