/*
 * Backs the GridLink instances tab of a data source page. On a tab disclosure event, it sets the
 * clicked item's disclosed state to match the event. If the item is expanded, it records the
 * component id as the selected tab in the model bean; if collapsed, it clears the selection.
 */
package oracle.sysman.as.wlsc.ui.view.jdbc;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.as.wlsc.model.jdbc.DSGridLinkMntInstancesModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * View Bean for GridLink Instance tab of JDBCDataSource page
 */
public class DSGridLinkMntInstancesViewBean extends BaseTableViewBean
{
    private static final Logger LOG = Logger.getLogger(DSGridLinkMntInstancesViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jdbc_DSGridLinkMntInstancesViewBean";
    private String JDBCMsgRscBundle = "oracle.sysman.emas.rsc.jdbc.JDBCMsg";

    public DSGridLinkMntInstancesViewBean()
    {
    }
    
    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_jdbc_DSGridLinkMntInstancesModelBean";
    }
    
    /**
     * Handle the TAB selected. 
     */
    @Override
    public void goTabSelected(DisclosureEvent event)
    {
        // The component is assumed to be a RichShowDetailItem; any other component makes the cast
        // throw a ClassCastException.
        UIComponent component = event.getComponent();
        RichShowDetailItem showDetailCompoment = (RichShowDetailItem) component;
        boolean expanded = event.isExpanded();
        // The disclosed state is updated before the model is consulted, so the tab still opens or
        // closes when no model bean is found.
        showDetailCompoment.setDisclosed(expanded);

        String id = component.getId();
        
        DSGridLinkMntInstancesModelBean model = (DSGridLinkMntInstancesModelBean) getModel();
        
        if (model != null)
        {
            // Expanding records the component id as the selected tab, while collapsing clears the
            // selection to null.
            if (expanded)
            {
                model.setTabSelected(id);
            }else {
                model.setTabSelected(null);
            }
        }
    }
}
